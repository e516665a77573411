/*
 * Singleton holder for one OnRefreshListener. setListener replaces any earlier listener, and
 * callers fetch it with getListener, which returns null until one is set, to call onRefresh with
 * an index.
 */
package app.util;

public class RefreshNotifier {
    public OnRefreshListener listener;

    public RefreshNotifier() {

    }

    public static RefreshNotifier getInstance() {
        return RefreshNotifierHolder.instance;
    }

    public OnRefreshListener getListener() {
        return listener;
    }

    public void setListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public interface OnRefreshListener {
        void onRefresh(int index);
    }

    public static class RefreshNotifierHolder {
        public static RefreshNotifier instance = new RefreshNotifier();
    }
}
