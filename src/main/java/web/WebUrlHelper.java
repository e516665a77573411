package web;

import android.content.Context;

import app.util.ServerUrls;

/** Addresses of the help pages and of the menus' H5 pages, on the school's server. */
public final class WebUrlHelper {

    private WebUrlHelper() {
    }

    public static String getHelpUrl(Context context) {
        return ServerUrls.getBaseUrl() + "help/index.html";
    }

    public static String getHelpCenterUrl(Context context) {
        return ServerUrls.getBaseUrl() + "help/center.html";
    }

    /** An H5 page of the school's server by its path (a menu's H5Path). */
    public static String getHtmlUrl(Context context, String htmlPath) {
        return ServerUrls.getBaseUrl() + (htmlPath == null ? "" : htmlPath.replaceFirst("^/", ""));
    }
}
