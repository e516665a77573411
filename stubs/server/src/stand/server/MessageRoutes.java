// School server stand-in (stubs/server): message tab (general, interactive and push messages of a user).
package stand.server;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Store "messages": {Id, Kind (general|interactive|push), SchoolId, ReceiverId, ClassId, CJR, CJRLX, CJSJ, HDId, HDNR,
 *   ActiveName, DXLX, PJL, Logo, IsInteractive, IsRead}.
 * POST v1/preview/GetGeneralMessage {TeacherId|UserId, SchoolId, PagerInfo}     -> [MessageCommonBean] newest first
 * POST v1/preview/GetInteractiveMessage {TeacherId|UserId, PagerInfo}           -> [MessageInteractiveBean]
 * POST v1/preview/GetPushMessage {ClassId, DeviceId}                            -> [MessagePushBean] of the class
 * POST v1/preview/GetGeneralMessageDetailNew {Id}                               -> the message, now marked read
 */
final class MessageRoutes implements Routes {
    @Override
    public void register(Router r, Store store, SchoolServer server) {
        r.post("/v1/preview/GetGeneralMessage", req -> Json.ok(ZoneRoutes.page(mine(store, "general", req), req.body)));
        r.post("/v1/preview/GetInteractiveMessage", req -> Json.ok(ZoneRoutes.page(mine(store, "interactive", req), req.body)));
        r.post("/v1/preview/GetPushMessage", req -> {
            String classId = req.str("ClassId");
            return Json.ok(store.filter("messages", m -> "push".equals(Json.str(m, "Kind"))
                    && (classId == null || Json.str(m, "ClassId") == null || classId.equals(Json.str(m, "ClassId")))));
        });
        r.post("/v1/preview/GetGeneralMessageDetailNew", req -> {
            JsonObject m = store.first("messages", "Id", req.str("Id", "MsgId", "MessageId"));
            if (m == null) return Json.fail("消息不存在");
            store.put(m, "IsRead", 1);
            return Json.ok(m);
        });
    }

    private static List<JsonObject> mine(Store store, String kind, Router.Request req) {
        String user = req.str("TeacherId", "UserId", "ReceiverId");
        List<JsonObject> list = store.filter("messages", m -> kind.equals(Json.str(m, "Kind"))
                && (user == null || user.equals(Json.str(m, "ReceiverId"))));
        list.sort((a, b) -> String.valueOf(Json.str(b, "CJSJ")).compareTo(String.valueOf(Json.str(a, "CJSJ"))));
        return list;
    }
}
