// Stand-in for the com.banzhi.permission_kt library (not served by any registry): grants when ContextCompat.checkSelfPermission says so, else asks through the current activity.
package com.banzhi.permission_kt;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AndPermisstion {

    /** Kotlin-style companion, for Java callers written against the Kotlin library. */
    public static final Companion Companion = new Companion();

    private static final AndPermisstion INSTANCE = new AndPermisstion();
    private static Application sApp;
    private static WeakReference<Activity> sResumed = new WeakReference<>(null);

    private AndPermisstion() {
    }

    public static AndPermisstion getInstance() {
        return INSTANCE;
    }

    /** Keeps the application and follows which activity is in front, to ask from it. */
    public static void init(Application application) {
        if (sApp != null) {
            return;
        }
        sApp = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                sResumed = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sResumed = new WeakReference<>(activity);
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
                if (sResumed.get() == activity) {
                    sResumed = new WeakReference<>(null);
                }
            }
        });
    }

    public Builder newBuilder() {
        return new Builder();
    }

    public static final class Companion {
        private Companion() {
        }

        public AndPermisstion getInstance() {
            return INSTANCE;
        }

        public void init(Application application) {
            AndPermisstion.init(application);
        }
    }

    public static final class Builder {
        private final List<String> permissions = new ArrayList<>();
        private String purposeOfUse;
        private boolean showTip;

        private Builder() {
        }

        public Builder permissions(String... permissions) {
            this.permissions.addAll(Arrays.asList(permissions));
            return this;
        }

        /** Text shown before asking, when setShowTip(true). */
        public Builder setPurposeOfUse(String purposeOfUse) {
            this.purposeOfUse = purposeOfUse;
            return this;
        }

        public Builder setShowTip(boolean showTip) {
            this.showTip = showTip;
            return this;
        }

        /**
         * onGranted at once when every permission is already granted; otherwise asks from the
         * front activity (after the purpose tip, if set) and reports what the user decided.
         */
        public void request(PermissionCallback callback) {
            Activity activity = sResumed.get();
            if (sApp == null && activity == null) {
                throw new IllegalStateException("AndPermisstion.init(application) has not been called");
            }
            List<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(sApp != null ? sApp : activity, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            if (denied.isEmpty()) {
                callback.onGranted();
                return;
            }
            if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
                callback.onDenied(denied);
                return;
            }
            FragmentActivity host = (FragmentActivity) activity;
            if (showTip && purposeOfUse != null && !purposeOfUse.isEmpty()) {
                new AlertDialog.Builder(host)
                        .setMessage(purposeOfUse)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> ask(host, denied, callback))
                        .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.onDenied(denied))
                        .show();
            } else {
                ask(host, denied, callback);
            }
        }

        private static void ask(FragmentActivity host, List<String> asked, PermissionCallback callback) {
            RequestFragment fragment = new RequestFragment();
            fragment.asked = asked;
            fragment.callback = callback;
            host.getSupportFragmentManager().beginTransaction()
                    .add(fragment, "AndPermisstion")
                    .commitNowAllowingStateLoss();
        }
    }

    /** Headless fragment that asks for the permissions and reports the answer once. */
    public static final class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x5a1;
        List<String> asked;
        PermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (asked == null || callback == null) {
                // Recreated by the system without a caller to report to.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(asked.toArray(new String[0]), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            if (permissions.length == 0) {
                denied.addAll(asked);
            }
            PermissionCallback reported = callback;
            callback = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty()) {
                reported.onGranted();
            } else {
                reported.onDenied(denied);
            }
        }
    }
}
