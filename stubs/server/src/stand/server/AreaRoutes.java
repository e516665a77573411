// School server stand-in (stubs/server): area list and the schools of an area (AreaActivity / AreaSchoolActivity).
package stand.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * POST /v1/home/GetAreaData {}               -> [AreaBean {Id, Name, ParentId, ChildList:[...]}] (top level, children nested)
 * POST /v1/home/GetAreaSchoolData {AreaCode} -> [AreaBean of each school of that area {Id, Name, Type:1, ApiAddress, ...}]
 * A school entry's ApiAddress is "${baseUrl}" in the seed, i.e. this server.
 */
final class AreaRoutes implements Routes {
    @Override
    public void register(Router r, Store store, SchoolServer server) {
        r.post("/v1/home/GetAreaData", req -> Json.ok(children(store, null)));
        r.post("/v1/home/GetAreaSchoolData", req -> {
            String code = req.str("AreaCode", "AreaId", "Id");
            return Json.ok(store.filter("schools",
                    s -> code == null || code.equals(Json.str(s, "AreaId")) || code.equals(Json.str(s, "SSXQ"))));
        });
    }

    private static JsonArray children(Store store, String parentId) {
        JsonArray out = new JsonArray();
        for (JsonObject a : store.filter("areas", x -> parentId == null ? Json.str(x, "ParentId") == null
                : parentId.equals(Json.str(x, "ParentId")))) {
            JsonObject c = a.deepCopy();
            c.add("ChildList", children(store, Json.str(a, "Id")));
            out.add(c);
        }
        return out;
    }
}
