// School server stand-in (stubs/server): main screen loads (version check, dot badges, system notices).
package stand.server;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * POST /v1/home/GetSchoolAppVersions {SchoolId}      -> VersionBean {Versions, Description, AppPath, IsMust} (last of seed "appVersions")
 * POST /v1/preview/GetRedPoint {UserId, Src_CliqueId, Src_MsgId, ClassIds} -> DotBean {IsHasNewMsg, IsHasNewClique} (bean fields isHasNewMsg, isHasNewClique)
 * POST /v1/xxtzb/GetSchoolLatestMessage {AreaId}     -> [SystemNoticeBean {ID, XXNR, FSSJ, JZSJ, SFTZ, TZDZ}] newest first
 */
final class MainRoutes implements Routes {
    @Override
    public void register(Router r, Store store, SchoolServer server) {
        r.post("/v1/home/GetSchoolAppVersions", req -> {
            List<JsonObject> all = store.all("appVersions");
            return all.isEmpty() ? Json.ok(null, "已是最新版本") : Json.ok(all.get(all.size() - 1));
        });
        r.post("/v1/preview/GetRedPoint", req -> {
            String userId = req.str("UserId");
            List<String> classIds = req.strings("ClassIds");
            // A new message: one for this user not yet read. A new zone post: a post of the user's classes newer
            // than the one the app saw last (Src_CliqueId), or any post when it has seen none.
            boolean newMsg = !store.filter("messages", m -> userId != null && userId.equals(Json.str(m, "ReceiverId"))
                    && Json.integer(m, 0, "IsRead") == 0).isEmpty();
            List<JsonObject> posts = ZoneRoutes.posts(store, classIds);
            String seen = req.str("Src_CliqueId", "CliqueId");
            boolean newClique = !posts.isEmpty() && !Json.str(posts.get(0), "Id").equals(seen);
            return Json.ok(Json.obj("IsHasNewMsg", newMsg, "IsHasNewClique", newClique));
        });
        r.post("/v1/xxtzb/GetSchoolLatestMessage", req -> {
            String areaId = req.str("AreaId", "SSXQ");
            List<JsonObject> list = store.filter("systemNotices", n -> areaId == null || Json.str(n, "AreaId") == null
                    || areaId.equals(Json.str(n, "AreaId")));
            list.sort((a, b) -> String.valueOf(Json.str(b, "FSSJ")).compareTo(String.valueOf(Json.str(a, "FSSJ"))));
            return Json.ok(list);
        });
    }
}
