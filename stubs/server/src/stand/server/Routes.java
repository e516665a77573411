// School server stand-in (stubs/server): one implementation per app part registers that part's endpoints.
package stand.server;

public interface Routes {
    void register(Router router, Store store, SchoolServer server);
}
