// Stand-in for the com.banzhi.lib library (not served by any registry): base Application that keeps the activity stack and runs the subclass's init hooks.
package com.banzhi.lib.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.banzhi.lib.utils.CrashUtils;
import com.banzhi.lib.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class App extends Application {

    /** Open activities, oldest first. */
    public static final List<Activity> apps = new ArrayList<>();

    /** The most recently created or resumed activity that is still open. */
    public static volatile Activity currentActivitly;

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        registerActivityLifecycleCallbacks(new StackKeeper());
        if (openCrash()) {
            CrashUtils.init(getCrashDir());
        }
        init();
    }

    /** Called once from onCreate, after the activity stack and crash handler are set up. */
    public abstract void init();

    /** Whether this library's own HTTP client is wanted; the stand-in has none to open. */
    public boolean openRxHttp() {
        return false;
    }

    public String getBaseUrl() {
        return null;
    }

    /** Where crash files go when openCrash() is true. */
    public String getCrashDir() {
        return null;
    }

    public boolean openCrash() {
        return false;
    }

    public static synchronized void addActivity(Activity activity) {
        if (!apps.contains(activity)) {
            apps.add(activity);
        }
        currentActivitly = activity;
    }

    public static synchronized void removeActivity(Activity activity) {
        apps.remove(activity);
        if (currentActivitly == activity) {
            currentActivitly = apps.isEmpty() ? null : apps.get(apps.size() - 1);
        }
    }

    /** Finishes every open activity. */
    public static synchronized void removeAll() {
        for (Activity activity : new ArrayList<>(apps)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        apps.clear();
        currentActivitly = null;
    }

    private static final class StackKeeper implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            addActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivitly = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            removeActivity(activity);
        }
    }
}
