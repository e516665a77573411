/*
 * Puts ARouter behind one class: static set-up calls for logging, debugging and init, plus several
 * ways to reach the router or a Postcard. Every accessor ends at ARouter.getInstance(), so all of
 * them share one router and differ only in name.
 */
package router;

import android.app.Application;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The app's one way into ARouter: set-up at start, and the route lookups screens navigate with.
 */
public final class RouterHelper {

    /**
     * Created when the class loads; the private constructor keeps it the only instance.
     */
    private static final RouterHelper INSTANCE = new RouterHelper();

    private RouterHelper() {
    }

    public static RouterHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Call before init, since ARouter takes its log and debug switches at set-up.
     */
    public static void enableLog() {
        ARouter.openLog();
    }

    public static void enableDebug() {
        ARouter.openDebug();
    }

    public static void init(Application application) {
        ARouter.init(application);
    }

    /** The postcard for a route path; callers add extras and call navigation(). */
    public Postcard build(String path) {
        return ARouter.getInstance().build(path);
    }

    /**
     * Returns exactly what build(path) returns.
     */
    public Postcard getNavigation(String path) {
        return build(path);
    }

    public static ARouter getRouter() {
        return ARouter.getInstance();
    }

    public static ARouter get() {
        return ARouter.getInstance();
    }

    public static ARouter instance() {
        return ARouter.getInstance();
    }

    public static ARouter router() {
        return ARouter.getInstance();
    }

    public static ARouter navigator() {
        return ARouter.getInstance();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public Postcard withPath(String path) {
            return ARouter.getInstance().build(path);
        }
    }
}
