package start;

import stand.server.SchoolServer;

/**
 * The host around the app in tests and the start: the school server stand-in on 127.0.0.1, the
 * app's central server setting (app.defaultBaseUrl, read by app.util.ServerUrls) pointed at it,
 * the http.agent property that Android's runtime sets and the app's header interceptor reads, and real
 * bound services (Robolectric's robolectric.bindRealServices).
 */
public final class AppHost {
    private static SchoolServer server;

    private AppHost() {
    }

    /** Starts the stand-in once per class loader; call before the app starts (@BeforeClass, main). */
    public static synchronized SchoolServer server() {
        if (server == null) {
            try {
                server = new SchoolServer(null).start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("app.defaultBaseUrl", server.baseUrl());
        }
        // bindService creates the real service and hands its binder to the caller, as the system does
        System.setProperty("robolectric.bindRealServices", "true");
        if (System.getProperty("http.agent") == null) {
            System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
        }
        return server;
    }
}
