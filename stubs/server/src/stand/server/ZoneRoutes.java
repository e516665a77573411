// School server stand-in (stubs/server): class zone tab (posts of the user's classes, likes and collects).
package stand.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * POST /v1/dynamicmessage/GetDynamicData {SchoolId, UserId, ClassIds, MsgType?|MsgTypes?, PagerInfo{PageIndex, PageSize}}
 *      -> [ZoneBean {Id, ClassId, UserId, UserName, Content, MsgType, CreateTime, LikeCount, CollectCount, IsLike, IsCollect}] newest first
 * POST /v1/dynamicmessage/GetMyCollect {UserId, PagerInfo}  -> posts the user collected
 * POST /v1/dynamicmessage/ExcuteAction {Id, UserId, ActionType (1 like, 2 collect), ExcuteType (1 do, other undo)} -> "操作成功"
 * Actions are kept in store "zoneActions" {ZoneId, UserId, ActionType}.
 */
final class ZoneRoutes implements Routes {
    @Override
    public void register(Router r, Store store, SchoolServer server) {
        r.post("/v1/dynamicmessage/GetDynamicData", req -> {
            List<String> types = req.strings("MsgTypes", "MsgType");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : posts(store, req.strings("ClassIds", "ClassId"))) {
                if (types.isEmpty() || types.contains(Json.str(p, "MsgType"))) list.add(p);
            }
            return Json.ok(page(view(store, list, req.str("UserId")), req.body));
        });
        r.post("/v1/dynamicmessage/GetMyCollect", req -> {
            String userId = req.str("UserId");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : posts(store, null)) if (has(store, Json.str(p, "Id"), userId, 2)) list.add(p);
            return Json.ok(page(view(store, list, userId), req.body));
        });
        r.post("/v1/dynamicmessage/ExcuteAction", req -> {
            String zoneId = req.str("Id", "ZoneId", "DynamicId");
            String userId = req.str("UserId");
            int action = req.integer(1, "ActionType");
            if (store.first("zones", "Id", zoneId) == null) return Json.fail("动态不存在");
            store.remove("zoneActions", a -> matches(a, zoneId, userId, action));
            if (req.integer(1, "ExcuteType") == 1) {
                store.add("zoneActions", Json.obj("ZoneId", zoneId, "UserId", userId, "ActionType", action, "CreateTime", Store.now()));
            }
            return Json.ok("操作成功", "操作成功");
        });
    }

    /** Posts of the given classes (all classes when none given), newest first. */
    static List<JsonObject> posts(Store store, List<String> classIds) {
        List<JsonObject> list = store.filter("zones", z -> classIds == null || classIds.isEmpty()
                || classIds.contains(Json.str(z, "ClassId")));
        list.sort((a, b) -> String.valueOf(Json.str(b, "CreateTime")).compareTo(String.valueOf(Json.str(a, "CreateTime"))));
        return list;
    }

    private static boolean matches(JsonObject a, String zoneId, String userId, int action) {
        return String.valueOf(zoneId).equals(Json.str(a, "ZoneId")) && String.valueOf(userId).equals(Json.str(a, "UserId"))
                && Json.integer(a, 0, "ActionType") == action;
    }

    private static boolean has(Store store, String zoneId, String userId, int action) {
        return !store.filter("zoneActions", a -> matches(a, zoneId, userId, action)).isEmpty();
    }

    private static List<JsonObject> view(Store store, List<JsonObject> posts, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : posts) {
            String id = Json.str(p, "Id");
            JsonObject v = p.deepCopy();
            v.addProperty("LikeCount", store.filter("zoneActions", a -> id.equals(Json.str(a, "ZoneId")) && Json.integer(a, 0, "ActionType") == 1).size());
            v.addProperty("CollectCount", store.filter("zoneActions", a -> id.equals(Json.str(a, "ZoneId")) && Json.integer(a, 0, "ActionType") == 2).size());
            v.addProperty("IsLike", has(store, id, userId, 1));
            v.addProperty("IsCollect", has(store, id, userId, 2));
            out.add(v);
        }
        return out;
    }

    /** One page of a list by PagerInfo {PageIndex (from 1), PageSize (default 10)}. */
    static <T> List<T> page(List<T> all, JsonObject body) {
        JsonElement pi = Json.get(body, "PagerInfo", "Pager");
        JsonObject pager = pi != null && pi.isJsonObject() ? pi.getAsJsonObject() : body;
        int index = Math.max(1, Json.integer(pager, 1, "PageIndex", "Page", "CurrentPage", "PageNum"));
        int size = Math.max(1, Json.integer(pager, 10, "PageSize", "Size", "Rows"));
        int from = Math.min(all.size(), (index - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
