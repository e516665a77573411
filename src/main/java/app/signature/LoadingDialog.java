package app.signature;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The "please wait" dialog an ApiObserver shows while its request runs. Made without a context, it
 * is shown with the observer's context.
 */
public class LoadingDialog {

    private Context context;
    private String message = "数据加载中,请稍后...";
    private ProgressDialog dialog;

    public LoadingDialog() {
    }

    public LoadingDialog(Context context, String message) {
        this.context = context;
        if (message != null) {
            this.message = message;
        }
    }

    public void show(Context fallback) {
        Context ctx = context != null ? context : fallback;
        if (ctx == null || isShowing()) {
            return;
        }
        dialog = new ProgressDialog(ctx);
        dialog.setMessage(message);
        // Neither the back key nor a touch outside closes it; the observer dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
