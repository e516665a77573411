package web;

import android.content.Context;

import app.util.ServerUrls;

/** Addresses of the help pages, on the school's server. */
public final class WebUrlHelper {

    private WebUrlHelper() {
    }

    public static String getHelpUrl(Context context) {
        return ServerUrls.getBaseUrl() + "help/index.html";
    }

    public static String getHelpCenterUrl(Context context) {
        return ServerUrls.getBaseUrl() + "help/center.html";
    }
}
