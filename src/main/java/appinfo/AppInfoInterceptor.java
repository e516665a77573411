/*
 * This OkHttp interceptor reads the app's version name, version code and package name once, when
 * it is constructed. It then sets them as the appVersion, appVersionCode and appPackage headers on
 * each request before passing the request down the chain.
 */
package appinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Adds the app's version and package to every request. */
public class AppInfoInterceptor implements Interceptor {

    private final String versionName;
    private final String versionCode;
    private final String packageName;

    public AppInfoInterceptor(Context context) {
        String name = "";
        String code = "";
        packageName = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // If the package lookup fails, both version values stay empty strings. A null
            // versionName also becomes empty, since OkHttp rejects null header values.
            name = info.versionName == null ? "" : info.versionName;
            code = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        versionName = name;
        versionCode = code;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any value of the same name that the request already carries, rather
        // than adding a second one.
        Request request = chain.request().newBuilder()
                .header("appVersion", versionName)
                .header("appVersionCode", versionCode)
                .header("appPackage", packageName)
                .build();
        return chain.proceed(request);
    }
}
