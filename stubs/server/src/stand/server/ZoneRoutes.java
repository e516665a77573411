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
 * Class album, store "albumRecords" {Id, SchoolId, BjId (class), Ssxq (term), Cjr, Cjrxm, Cjsj, Ms, XsId, Urls [{Id, Url}]}:
 * POST /v1/picturemanager/GetPictures {classId, termId, userId?, pagerInfo} -> [AlbumRecordBean] of the class and term
 *      (of that uploader or student when userId is given), newest first
 * POST /v1/picturemanager/SavePictures {schoolId, userId, userName, classId, termId, studentId, content, pictures [path]} -> "上传成功"
 *      (each picture kept by its address: an upload's path after the school's WebFilePath, as the album shows it)
 * POST /v1/picturemanager/DelPictures {ids [{id, pictures [{id}]}]} -> the pictures taken out of their records
 * POST /v1/picturemanager/DelRecord {ids [record id]} -> the records removed
 * Dailies, store "diaries" {id, userId, content, createTime, bJIds [class id], isPublic,
 *   FJList [Attachment {FJLJ, SSLX}]}:
 * POST /v1/diarymanager/GetDiary {userId, pagerInfo} -> [DailyBean] of that user, newest first
 * POST /v1/diarymanager/AddDiary {userId, content, classIds, isPublic, attachments} -> the stored DailyBean
 * POST /v1/diarymanager/DelDiary {id, userId} -> "删除成功" (only the owner's)
 * POST /v1/diarymanager/UpdateDiary {userId, YHRZBInfo {id, content, BJId (JSON array of class ids), sfgk, FJList}}
 *   -> the owner's daily changed
 * POST v1/patriarchindex/GetClassGrowthTreeRankList {SSXX (school), NJId (grade, optional), SSXQ (term)}
 *   -> [ClassesRankBean {Id, Name, JF}] each class of the school (of the grade), JF the sum of the "evaluations" Scores
 *   its students got in the term
 * POST v1/patriarchindex/GetClassHonorList {bjId (class), SSXQ (term)} -> [ClassesRankBean {Id, JF}] each student of the
 *   class with the sum of the "evaluations" Scores they got in the term
 * POST v1/patriarchindex/GetClassGrowthTreeScore {BJId (class), SSXQ (term)} -> ClassTreeScoreEntity {ClassId, Jf}: Jf the
 *   sum of the "evaluations" Scores the class's students got in the term
 */
final class ZoneRoutes implements Routes {
    @Override
    public void register(Router r, Store store, SchoolServer server) {
        r.post("/v1/dynamicmessage/GetDynamicData", req -> {
            List<String> types = req.strings("MsgTypes", "MsgType");
            types.remove("0"); // type 0: every kind of post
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
        albumRoutes(r, store);
        diaryRoutes(r, store);
        r.post("/v1/patriarchindex/GetClassGrowthTreeRankList", req -> {
            String grade = req.str("NJId");
            String termId = req.str("SSXQ");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : SchoolRoutes.bySchool(store, "classes", req.str("SSXX", "SchoolId"))) {
                if (grade != null && !grade.isEmpty() && !grade.equals(Json.str(c, "GradeId", "ParentId"))) continue;
                double jf = 0;
                for (JsonObject s : store.where("students", "ClassId", Json.str(c, "Id"))) jf += points(store, Json.str(s, "Id"), termId);
                out.add(Json.obj("Id", Json.str(c, "Id"), "Name", Json.str(c, "Name"), "JF", jf));
            }
            return Json.ok(out);
        });
        r.post("/v1/patriarchindex/GetClassHonorList", req -> {
            String termId = req.str("SSXQ");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : store.where("students", "ClassId", req.str("BjId", "ClassId"))) {
                out.add(Json.obj("Id", Json.str(s, "Id"), "JF", points(store, Json.str(s, "Id"), termId)));
            }
            return Json.ok(out);
        });
        r.post("/v1/patriarchindex/GetClassGrowthTreeScore", req -> {
            String classId = req.str("BJId", "BjId", "ClassId");
            double jf = 0;
            for (JsonObject s : store.where("students", "ClassId", classId)) jf += points(store, Json.str(s, "Id"), req.str("SSXQ"));
            return Json.ok(Json.obj("ClassId", classId, "Jf", Math.round(jf)));
        });
    }

    /** The sum of the "evaluations" Scores a student got in the term (any term when termId is null). */
    private static double points(Store store, String studentId, String termId) {
        double jf = 0;
        for (JsonObject e : store.filter("evaluations", e -> studentId != null && studentId.equals(Json.str(e, "StudentId"))
                && (termId == null || termId.equals(Json.str(e, "TermId"))))) {
            jf += Json.get(e, "Score") == null ? 0 : Json.get(e, "Score").getAsDouble();
        }
        return jf;
    }

    private static void diaryRoutes(Router r, Store store) {
        r.post("/v1/diarymanager/GetDiary", req -> {
            String userId = req.str("userId", "UserId");
            List<JsonObject> list = store.filter("diaries", d -> String.valueOf(userId).equals(Json.str(d, "userId")));
            list.sort((a, b) -> String.valueOf(Json.str(b, "createTime")).compareTo(String.valueOf(Json.str(a, "createTime"))));
            return Json.ok(page(list, req.body));
        });
        r.post("/v1/diarymanager/AddDiary", req -> {
            com.google.gson.JsonArray classIds = new com.google.gson.JsonArray();
            for (String id : req.strings("classIds", "ClassIds")) classIds.add(id);
            JsonObject d = Json.obj("id", store.newId(), "userId", req.str("userId", "UserId"), "content", req.str("content", "Content"),
                    "createTime", Store.now(), "bJIds", classIds, "isPublic", req.integer(0, "isPublic", "IsPublic"),
                    "FJList", Json.get(req.body, "attachments"));
            store.add("diaries", d);
            return Json.ok(d, "保存成功");
        });
        r.post("/v1/diarymanager/UpdateDiary", req -> {
            JsonElement info = Json.get(req.body, "YHRZBInfo");
            if (info == null || !info.isJsonObject()) return Json.fail("日志不存在");
            JsonObject in = info.getAsJsonObject();
            String id = Json.str(in, "id", "Id");
            String userId = req.str("userId", "UserId");
            List<JsonObject> mine = store.filter("diaries", d -> String.valueOf(id).equals(Json.str(d, "id")) && String.valueOf(userId).equals(Json.str(d, "userId")));
            if (mine.isEmpty()) return Json.fail("日志不存在");
            JsonObject d = mine.get(0);
            String content = Json.str(in, "content", "RZNR");
            if (content == null || content.isEmpty()) return Json.fail("日志内容不能为空");
            store.put(d, "content", content);
            String classes = Json.str(in, "BJId");
            if (classes != null) d.add("bJIds", com.google.gson.JsonParser.parseString(classes));
            store.put(d, "isPublic", Json.integer(in, 1, "sfgk"));
            if (in.has("FJList")) d.add("FJList", in.get("FJList"));
            return Json.ok("保存成功", "保存成功");
        });
        r.post("/v1/diarymanager/DelDiary", req -> {
            String id = req.str("id", "Id");
            String userId = req.str("userId", "UserId");
            if (store.filter("diaries", d -> String.valueOf(id).equals(Json.str(d, "id")) && String.valueOf(userId).equals(Json.str(d, "userId"))).isEmpty()) {
                return Json.fail("日志不存在");
            }
            store.remove("diaries", d -> String.valueOf(id).equals(Json.str(d, "id")));
            return Json.ok("删除成功", "删除成功");
        });
    }

    private static void albumRoutes(Router r, Store store) {
        r.post("/v1/picturemanager/GetPictures", req -> {
            String classId = req.str("classId", "ClassId");
            String termId = req.str("termId", "TermId");
            String userId = req.str("userId", "UserId");
            List<JsonObject> list = store.filter("albumRecords", a -> (classId == null || classId.equals(Json.str(a, "BjId")))
                    && (termId == null || termId.equals(Json.str(a, "Ssxq")))
                    && (userId == null || userId.equals(Json.str(a, "Cjr")) || userId.equals(Json.str(a, "XsId"))));
            list.sort((a, b) -> String.valueOf(Json.str(b, "Cjsj")).compareTo(String.valueOf(Json.str(a, "Cjsj"))));
            return Json.ok(page(list, req.body));
        });
        r.post("/v1/picturemanager/SavePictures", req -> {
            List<String> pictures = req.strings("pictures", "Pictures");
            if (pictures.isEmpty()) return Json.fail("请选择照片");
            com.google.gson.JsonArray urls = new com.google.gson.JsonArray();
            for (String url : pictures) urls.add(Json.obj("Id", store.newId(), "Url", BaseRoutes.fileUrl(store, req.str("schoolId", "SchoolId"), url)));
            store.add("albumRecords", Json.obj("Id", store.newId(), "SchoolId", req.str("schoolId", "SchoolId"),
                    "BjId", req.str("classId", "ClassId"), "Ssxq", req.str("termId", "TermId"),
                    "Cjr", req.str("userId", "UserId"), "Cjrxm", req.str("userName", "UserName"), "Cjsj", Store.now(),
                    "Ms", req.str("content", "Content"), "XsId", req.str("studentId", "StudentId"), "Urls", urls));
            return Json.ok("上传成功", "上传成功");
        });
        r.post("/v1/picturemanager/DelPictures", req -> {
            JsonElement ids = Json.get(req.body, "ids", "Ids");
            int removed = 0;
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement e : ids.getAsJsonArray()) {
                    JsonObject delete = e.getAsJsonObject();
                    JsonObject record = store.first("albumRecords", "Id", Json.str(delete, "id", "Id"));
                    JsonElement pictures = Json.get(delete, "pictures", "Pictures");
                    if (record == null || pictures == null || !pictures.isJsonArray()) continue;
                    List<String> gone = new ArrayList<>();
                    for (JsonElement p : pictures.getAsJsonArray()) gone.add(Json.str(p.getAsJsonObject(), "id", "Id"));
                    com.google.gson.JsonArray kept = new com.google.gson.JsonArray();
                    for (JsonElement u : record.getAsJsonArray("Urls")) {
                        if (gone.contains(Json.str(u.getAsJsonObject(), "Id"))) removed++;
                        else kept.add(u);
                    }
                    store.put(record, "Urls", kept);
                }
            }
            return removed == 0 ? Json.fail("没有要删除的照片") : Json.ok("删除成功", "删除成功");
        });
        r.post("/v1/picturemanager/DelRecord", req -> {
            List<String> ids = req.strings("ids", "Ids");
            store.remove("albumRecords", a -> ids.contains(Json.str(a, "Id")));
            return Json.ok("删除成功", "删除成功");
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
        int size = Json.integer(pager, 10, "PageSize", "Size", "Rows");
        if (size <= 0) size = 10; // a pager that names no size (PagerInfo(pageIndex)) gets the default page
        int from = Math.min(all.size(), (index - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
