// School server stand-in (stubs/server): starts the REST stand-in on 127.0.0.1 with the seed loaded.
package stand.server;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;

/**
 * Usage: {@code SchoolServer s = new SchoolServer(); s.start(0); s.baseUrl(); ... s.stop();}
 * or standalone: {@code java -cp <classes>:gson.jar stand.server.SchoolServer [port] [seed.json path]}.
 * The seed path may also be given as -Dstand.server.seed=...; without one, "seed.json" on the class path.
 */
public final class SchoolServer {
    /** One entry per app part; a new part adds its routes class here. */
    static List<Routes> parts() {
        return List.of(
                new AreaRoutes(),
                new LoginRoutes(),
                new SchoolRoutes(),
                new MainRoutes(),
                new HomeRoutes(),
                new ZoneRoutes(),
                new MessageRoutes(),
                new SettingRoutes(),
                new EvaluateRoutes(),
                new BaseRoutes(),
                new ExchangeRoutes(),
                new ReportRoutes(),
                new ReportAnalysisRoutes(),
                new AttendanceRoutes(),
                new ExamRoutes(),
                new PlanRoutes(),
                new QuarerixRoutes(),
                new AssistantRoutes(),
                new ElectiveRoutes(),
                new HonorRoutes(),
                new NoticeRoutes(),
                new HomeworkRoutes(),
                new Base2Routes());
    }

    private HttpServer http;
    private Store store;
    private final Router router = new Router();
    private final String seedPath;

    public SchoolServer() {
        this(System.getProperty("stand.server.seed"));
    }

    public SchoolServer(String seedPath) {
        this.seedPath = seedPath;
    }

    /** Binds 127.0.0.1:port (0 picks a free port), loads the seed with this server's address, serves. */
    public synchronized SchoolServer start(int port) throws IOException {
        if (http != null) throw new IllegalStateException("already started");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = Store.load(seedPath, baseUrl());
        router.get("/stand/health", req -> Json.ok("up"));
        router.get("/stand/store/{name}", req -> {
            req.plain = true;
            return readBack(req.params.get("name"));
        });
        for (Routes part : parts()) {
            store.merge(Store.read(seedPath, "seed-" + part.getClass().getSimpleName().replace("Routes", "").toLowerCase() + ".json"), baseUrl());
            part.register(router, store, this);
        }
        http.createContext("/", router::serve);
        http.start();
        return this;
    }

    /** A collection or object of the store, as stored (key case as in the seed), for tests and the start. */
    private JsonElement readBack(String name) {
        for (String key : store.snapshot().keySet()) {
            if (key.equalsIgnoreCase(name)) return Json.ok(store.snapshot().get(key));
        }
        return Json.fail("no such collection: " + name);
    }

    /** e.g. "http://127.0.0.1:40123/" (with the trailing slash Retrofit wants). */
    public String baseUrl() {
        if (http == null) throw new IllegalStateException("not started");
        InetSocketAddress a = http.getAddress();
        return "http://" + a.getAddress().getHostAddress() + ":" + a.getPort() + "/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public Router router() {
        return router;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String seed = args.length > 1 ? args[1] : System.getProperty("stand.server.seed");
        SchoolServer s = new SchoolServer(seed).start(port);
        System.out.println("school server stand-in at " + s.baseUrl());
        System.out.flush();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
    }
}
