// School server stand-in (stubs/server): school management (a class's groups and their members, students, password resets).
package stand.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * "groups" items: {Id, Name, Number, IsEnable, GroupType, ClassId, EIdOrCId, CourseId, UserId, SchoolId};
 * "groupMembers" items: {GroupId, StudentId, Name, Photo, Gender, IsLeader}.
 *
 * POST /v1/accountmanage/GetStudentGroup {classId, groupType, evaId?, courseId?} -> [GroupEntity] by Number
 * POST /v1/accountmanage/AddStudentGroup {groupName, classId, groupType, evaId, courseId, userId, schoolId,
 *      groupStudentList: [GroupMember]}                                 -> the new GroupEntity (members stored)
 * POST /v1/accountmanage/EditStudentGroup {ids, groupName?}      -> renames the groups of ids, or without a name
 *      takes them off (the groups screen's delete sends it that way)
 * POST /v1/accountmanage/UploadStudentGroups {groupList: [{id, GroupName, OrderNumber}]} -> names and order saved
 * POST /v1/accountmanage/GetGroupMember {groupId}                -> [GroupMember]
 * POST /v1/accountmanage/GetGroupedMember {classId, groupType}   -> [student id] already in a group of the class
 * POST /v1/accountmanage/AddGroupMember {groupId, groupStudentList} -> members added (a student once per group)
 * POST /v1/accountmanage/DeleteGroup|DeleteGroupMember {groupId, ids} -> those members taken off the group
 * POST /v1/student/AddXSXXB {userId, xsxxbInfo: StudentAddedInfo}  -> StudentAddedResponse: the student added to
 *      its class in "students" (or, with an Id, changed)
 * POST /v1/student/DeleteXSXXB {id}                              -> the student taken off its class ("students")
 * POST /v1/accountmanage/UpDateStudentBH {ssxx, bjid, strudentList: [StudentEntity]} -> each listed student's BH
 *      saved in "students"
 * POST /v1/accountmanage/BindingStuQR {qrId, studentId, classId, gradeId, schoolId} -> the student's code (EWM) in
 *      "students" set to qrId
 * POST /v1/accountmanage/BatchResetPassword {ids, userType}      -> password "123456" for those students (2)
 *      or for their parents (3: each parent whose StudentIds, else StudentId, holds one), in "accounts"
 * POST /v1/home/QRCodeLoginNew {key, value, userId, userType, schoolId} -> the scanned login code confirmed
 *      for that user: stored in "qrLogins" {Key, Value, UserId, UserType, SchoolId, ConfirmedAt}
 * POST /v1/fileservice/FileUploadByBrPoContinuation {FileExten, FileBaseString | FileBytes + FileKey + Offset, ...}
 *      -> UploadResponse {FilePath, FileKey}: the file (or the next chunk of it) stored in "uploads"
 *      {Id, FileKey, FileExten, AttachType, SchoolId, ClassId, FilePath, Data (its bytes, base64), Size, Complete};
 *      FilePath ("upload/<id><ext>") is relative to the school's WebFilePath, which the app puts before it
 * GET /upload/{file} -> the bytes of the upload whose FilePath is upload/{file} (404 when there is none)
 * POST /v1/patriarchindex/GetStudentTreeDetailList {XSId, HDId?, HDLX, SSXQ?, PagerInfo {pageIndex, pageSize}} -> [GrowthTreeRecordBean]:
 *      for the evaluation modes (HDLX 1-3) the student's "evaluations" (of the activity HDId) in the term, newest first,
 *      a page at a time (10 when no size is sent)
 * POST v1/patriarchindex/StudentPickupOrEva {StudentId, SchoolId, TermId, OperationDataS: [{Id, DataType, OperationType, OperationId}]}
 *      -> each coin marked picked up in "treeCoins" and the pick-up stored in "coinPickups"
 * POST v1/patriarchindex/GetStudentEvaOrTotalPointsAll {StudentId} -> TreeCoinRoot {CoinList: the student's
 *      "treeCoins" not picked up, EvaTotalPoints: the student's "treeScores" {SystemId, Score, JfJsom (weekly
 *      scores by "W<n>"), Bean {List: index counts}}, TXAVGDataS: the grade's mean score per system and per week "W<n>", TreeLevels: []}
 * GET /app/{file}  -> the update package of the "appVersions" item whose AppPath ends in /app/{file}: the bytes of its
 *      File (the package's path on this machine)
 */
final class BaseRoutes implements Routes {
    static final String DEFAULT_PASSWORD = "123456";

    @Override
    public void register(Router r, Store store, SchoolServer server) {
        r.get("/app/{file}", req -> {
            String name = "/app/" + req.params.get("file");
            JsonObject version = store.filter("appVersions", v -> String.valueOf(Json.str(v, "AppPath")).toLowerCase().endsWith(name)
                    && Json.str(v, "File") != null).stream().findFirst().orElse(null);
            if (version == null) return Json.fail(404, "no package " + name);
            byte[] apk = java.nio.file.Files.readAllBytes(java.nio.file.Path.of(Json.str(version, "File")));
            req.exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            req.exchange.sendResponseHeaders(200, apk.length);
            try (java.io.OutputStream os = req.exchange.getResponseBody()) {
                os.write(apk);
            }
            return null;
        });
        r.get("/upload/{file}", req -> {
            JsonObject file = store.first("uploads", "FilePath", "upload/" + req.params.get("file"));
            if (file == null) {
                req.exchange.sendResponseHeaders(404, -1);
                req.exchange.close();
                return null;
            }
            return send(req, java.net.URLConnection.guessContentTypeFromName(req.path), java.util.Base64.getDecoder().decode(Json.str(file, "Data")));
        });
        r.post("/v1/accountmanage/GetStudentGroup", req -> {
            String classId = req.str("classId", "ClassId");
            int type = req.integer(1, "groupType", "GroupType");
            String evaId = req.str("evaId", "EvaId", "FJID");
            String courseId = req.str("courseId", "CourseId");
            List<JsonObject> out = new ArrayList<>(store.filter("groups", g ->
                    same(classId, Json.str(g, "ClassId")) && Json.integer(g, 1, "GroupType") == type
                            && (type == 1 || same(evaId, Json.str(g, "EIdOrCId")))
                            && (type == 1 || courseId == null || same(courseId, Json.str(g, "CourseId")))));
            out.sort((a, b) -> Integer.compare(Json.integer(a, 0, "Number"), Json.integer(b, 0, "Number")));
            return Json.ok(out);
        });
        r.post("/v1/accountmanage/AddStudentGroup", req -> {
            String name = req.str("groupName", "GroupName");
            if (name == null || name.trim().isEmpty()) return Json.fail("小组名称不能为空");
            String classId = req.str("classId", "ClassId");
            int type = req.integer(1, "groupType", "GroupType");
            int number = store.filter("groups", g -> same(classId, Json.str(g, "ClassId"))).size();
            JsonObject group = store.add("groups", Json.obj("Name", name.trim(), "Number", number, "IsEnable", true,
                    "GroupType", type, "ClassId", classId, "EIdOrCId", req.str("evaId", "FJID"),
                    "CourseId", req.str("courseId"), "UserId", req.str("userId", "UserId"), "SchoolId", req.str("schoolId", "SchoolId")));
            addMembers(store, Json.str(group, "Id"), req.body);
            return Json.ok(group, "添加成功");
        });
        r.post("/v1/accountmanage/EditStudentGroup", req -> {
            List<String> ids = req.strings("ids", "Ids", "groupId");
            String name = req.str("groupName", "GroupName");
            if (ids.isEmpty()) return Json.fail("没有选择小组");
            if (name == null) return Json.ok(String.valueOf(removeGroups(store, ids)), "删除成功");
            for (JsonObject g : store.filter("groups", g -> ids.contains(Json.str(g, "Id")))) store.put(g, "Name", name);
            return Json.ok("修改成功", "修改成功");
        });
        r.post("/v1/accountmanage/UploadStudentGroups", req -> {
            JsonElement list = Json.get(req.body, "groupList", "GroupList");
            if (list == null || !list.isJsonArray()) return Json.fail("没有小组");
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                JsonObject g = store.first("groups", "Id", Json.str(item, "id", "Id"));
                if (g == null) continue;
                String name = Json.str(item, "GroupName", "groupName");
                if (name != null) store.put(g, "Name", name);
                store.put(g, "Number", Json.integer(item, Json.integer(g, 0, "Number"), "OrderNumber"));
            }
            return Json.ok("保存成功", "保存成功");
        });
        r.post("/v1/accountmanage/GetGroupMember", req ->
                Json.ok(store.where("groupMembers", "GroupId", req.str("groupId", "GroupId"))));
        r.post("/v1/accountmanage/GetGroupedMember", req -> {
            String classId = req.str("classId", "ClassId");
            int type = req.integer(1, "groupType", "GroupType");
            List<String> out = new ArrayList<>();
            for (JsonObject g : store.filter("groups", g -> same(classId, Json.str(g, "ClassId")) && Json.integer(g, 1, "GroupType") == type)) {
                for (JsonObject m : store.where("groupMembers", "GroupId", Json.str(g, "Id"))) out.add(Json.str(m, "StudentId"));
            }
            return Json.ok(out);
        });
        r.post("/v1/accountmanage/AddGroupMember", req -> {
            String groupId = req.str("groupId", "GroupId");
            if (store.first("groups", "Id", groupId) == null) return Json.fail("小组不存在");
            return Json.ok(String.valueOf(addMembers(store, groupId, req.body)), "添加成功");
        });
        for (String route : new String[]{"DeleteGroup", "DeleteGroupMember"}) r.post("/v1/accountmanage/" + route, req -> {
            String groupId = req.str("groupId", "GroupId");
            List<String> ids = req.strings("ids", "Ids");
            int n = store.remove("groupMembers", m -> same(groupId, Json.str(m, "GroupId")) && ids.contains(Json.str(m, "StudentId")));
            return n == 0 ? Json.fail("没有这些成员") : Json.ok(String.valueOf(n), "删除成功");
        });
        r.post("/v1/student/AddXSXXB", req -> {
            JsonElement infoEl = Json.get(req.body, "xsxxbInfo", "XSXXBInfo");
            if (infoEl == null || !infoEl.isJsonObject()) return Json.fail("缺少学生信息");
            JsonObject info = infoEl.getAsJsonObject();
            String name = Json.str(info, "Name");
            if (name == null || name.trim().isEmpty()) return Json.fail("学生姓名不能为空");
            String id = Json.str(info, "Id");
            JsonObject s = id == null ? null : store.first("students", "Id", id);
            String classId = Json.str(info, "ClassId");
            if (s == null) {
                int n = store.filter("students", x -> same(classId, Json.str(x, "ClassId"))).size() + 1;
                s = store.add("students", Json.obj("ClassId", classId, "GradeId", Json.str(info, "GradeId"),
                        "SchoolId", Json.str(info, "SchoolId"), "XH", String.format("%02d", n), "SFSC", 0, "SYZT", 1));
                store.put(s, "EWM", Json.str(s, "Id"));
            }
            store.put(s, "Name", name.trim());
            store.put(s, "XBM", Json.integer(info, 1, "Gender"));
            store.put(s, "BH", Json.str(info, "BH"));
            store.put(s, "XJH", Json.str(info, "Code"));
            store.put(s, "SFZH", Json.str(info, "IdNumber"));
            store.put(s, "MZ", Json.str(info, "Nation"));
            store.put(s, "CSRQ", Json.str(info, "Birth"));
            store.put(s, "SJHM", Json.str(info, "PhoneNumber"));
            store.put(s, "JG", Json.str(info, "Place"));
            store.put(s, "JTZZ", Json.str(info, "Location"));
            store.put(s, "ZP", Json.str(info, "Photo"));
            return Json.ok(Json.obj("Id", Json.str(s, "Id"), "XM", Json.str(s, "Name"), "SSBJ", Json.str(s, "ClassId"),
                    "SSNJ", Json.str(s, "GradeId"), "JZZH", Json.str(s, "JZZH"), "SYZT", Json.integer(s, 1, "SYZT"),
                    "SFSC", Json.integer(s, 0, "SFSC"), "SSXX", Json.str(s, "SchoolId"), "XBM", Json.integer(s, 1, "XBM"),
                    "EWM", Json.str(s, "EWM"), "ZP", Json.str(s, "ZP"), "XH", Json.str(s, "XH")), "保存成功");
        });
        r.post("/v1/student/DeleteXSXXB", req -> {
            String id = req.str("id", "Id");
            int n = store.remove("students", s -> same(id, Json.str(s, "Id")));
            store.remove("groupMembers", m -> same(id, Json.str(m, "StudentId")));
            return n == 0 ? Json.fail("学生不存在") : Json.ok("删除成功", "删除成功");
        });
        r.post("/v1/accountmanage/UpDateStudentBH", req -> {
            com.google.gson.JsonElement list = req.body.get("strudentList");
            int n = 0;
            if (list != null && list.isJsonArray()) {
                for (com.google.gson.JsonElement e : list.getAsJsonArray()) {
                    JsonObject s = store.first("students", "Id", Json.str(e.getAsJsonObject(), "Id", "id"));
                    if (s == null) continue;
                    store.put(s, "BH", Json.str(e.getAsJsonObject(), "BH", "bh"));
                    n++;
                }
            }
            return n == 0 ? Json.fail("没有可保存的学号") : Json.ok(String.valueOf(n), "保存成功");
        });
        r.post("/v1/accountmanage/BindingStuQR", req -> {
            String qrId = req.str("qrId", "QrId");
            JsonObject s = store.first("students", "Id", req.str("studentId", "StudentId"));
            if (s == null) return Json.fail("学生不存在");
            if (qrId == null || qrId.isEmpty()) return Json.fail("二维码无效");
            store.put(s, "EWM", qrId);
            return Json.ok(qrId, "绑定成功");
        });
        r.post("/v1/accountmanage/BatchResetPassword", req -> {
            List<String> ids = req.strings("ids", "Ids");
            int userType = req.integer(2, "userType", "UserType");
            List<String> users = new ArrayList<>();
            if (userType == 3) {
                for (JsonObject p : store.filter("parents", p -> SettingRoutes.childrenOf(p).stream().anyMatch(ids::contains))) {
                    users.add(Json.str(p, "Id"));
                }
            } else {
                users.addAll(ids);
            }
            int n = 0;
            for (JsonObject a : store.filter("accounts", a -> users.contains(Json.str(a, "UserId")))) {
                store.put(a, "Password", DEFAULT_PASSWORD);
                n++;
            }
            return n == 0 ? Json.fail("没有可重置的账号") : Json.ok(String.valueOf(n), "重置成功");
        });
        registerScanLogin(r, store);
        registerScanEvaluate(r, store);
    }

    static void registerScanLogin(Router r, Store store) {
        r.post("/v1/home/QRCodeLoginNew", req -> {
            String key = req.str("key", "Key");
            String userId = req.str("userId", "UserId");
            if (key == null || key.isEmpty()) return Json.fail("二维码无效");
            if (Users.accountById(store, userId) == null) return Json.fail("用户不存在");
            store.add("qrLogins", Json.obj("Key", key, "Value", req.str("value", "Value"), "UserId", userId,
                    "UserType", req.integer(1, "userType", "UserType"), "SchoolId", req.str("schoolId", "SchoolId"),
                    "ConfirmedAt", Store.now()));
            return Json.ok("登录成功", "登录成功");
        });
        r.post("/v1/fileservice/FileUploadByBrPoContinuation", req -> {
            String key = req.str("FileKey");
            JsonObject file = key == null ? null : store.first("uploads", "FileKey", key);
            if (file == null) {
                file = store.add("uploads", Json.obj("FileExten", req.str("FileExten"), "AttachType", req.integer(0, "AttachType"),
                        "SchoolId", req.str("SchoolId"), "ClassId", req.str("ClassId"), "Size", 0));
                String id = Json.str(file, "Id");
                store.put(file, "FileKey", id);
                store.put(file, "FilePath", "upload/" + id + (req.str("FileExten") == null ? "" : req.str("FileExten")));
            }
            String base64 = req.str("FileBaseString");
            JsonElement bytes = Json.get(req.body, "FileBytes");
            java.io.ByteArrayOutputStream data = new java.io.ByteArrayOutputStream();
            if (Json.str(file, "Data") != null) data.writeBytes(java.util.Base64.getDecoder().decode(Json.str(file, "Data")));
            if (base64 != null) data.writeBytes(java.util.Base64.getMimeDecoder().decode(base64));
            else if (bytes != null && bytes.isJsonArray()) for (JsonElement b : bytes.getAsJsonArray()) data.write(b.getAsInt());
            store.put(file, "Data", java.util.Base64.getEncoder().encodeToString(data.toByteArray()));
            store.put(file, "Size", data.size());
            store.put(file, "Complete", base64 != null || req.integer(0, "FileStatus") == 5
                    || Json.integer(file, 0, "Size") >= req.integer(Integer.MAX_VALUE, "FileSize"));
            return Json.ok(Json.obj("FilePath", Json.str(file, "FilePath"), "FileKey", Json.str(file, "FileKey")), "上传成功");
        });
        r.post("/v1/patriarchindex/GetStudentEvaOrTotalPointsAll", req -> {
            String studentId = req.str("StudentId");
            JsonObject root = Json.obj("StudentId", studentId);
            root.add("CoinList", new com.google.gson.Gson().toJsonTree(store.filter("treeCoins",
                    c -> same(studentId, Json.str(c, "StudentId")) && Json.integer(c, 0, "IsPickUp") == 0)));
            List<JsonObject> points = new ArrayList<>();
            for (JsonObject t : store.where("treeScores", "StudentId", studentId)) points.add(Json.without(t, "StudentId"));
            root.add("EvaTotalPoints", Json.tree(points));
            root.add("TXAVGDataS", Json.tree(gradeAverages(store, studentId)));
            root.add("TreeLevels", new com.google.gson.JsonArray());
            return Json.ok(root);
        });
        r.post("/v1/patriarchindex/GetStudentTreeDetailList", req -> {
            String studentId = req.str("XSId");
            String activeId = req.str("HDId");
            String termId = req.str("SSXQ");
            int mode = req.integer(1, "HDLX");
            List<JsonObject> out = new ArrayList<>();
            if (mode >= 1 && mode <= 3) {
                for (JsonObject e : store.filter("evaluations", e -> same(studentId, Json.str(e, "StudentId"))
                        && (termId == null || same(termId, Json.str(e, "TermId"))) && (activeId == null || same(activeId, Json.str(e, "ActivityId"))))) {
                    out.add(Json.obj("Id", Json.str(e, "Id"), "DataTableType", 1, "HDMC", Json.str(e, "ActivityId"), "CourseId", Json.str(e, "CourseId"),
                            "XQ", Json.str(e, "IndexId"), "DF", Json.get(e, "Score"), "FSSJ", Json.str(e, "CreateTime"), "MS", Json.str(e, "Remark"),
                            "FJList", new com.google.gson.JsonArray()));
                }
            }
            out.sort((a, b) -> String.valueOf(Json.str(b, "FSSJ")).compareTo(String.valueOf(Json.str(a, "FSSJ"))));
            JsonElement pager = Json.get(req.body, "PagerInfo");
            int page = pager != null && pager.isJsonObject() ? Math.max(1, Json.integer(pager.getAsJsonObject(), 1, "pageIndex")) : 1;
            int size = pager != null && pager.isJsonObject() ? Json.integer(pager.getAsJsonObject(), 0, "pageSize") : 0;
            if (size <= 0) size = 10;
            return Json.ok(out.subList(Math.min(out.size(), (page - 1) * size), Math.min(out.size(), page * size)));
        });
        r.post("/v1/patriarchindex/StudentPickupOrEva", req -> {
            JsonElement list = Json.get(req.body, "OperationDataS");
            if (list == null || !list.isJsonArray()) return Json.fail("没有拾取的果实");
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject op = e.getAsJsonObject();
                JsonObject coin = store.first("treeCoins", "Id", Json.str(op, "Id"));
                if (coin != null) store.put(coin, "IsPickUp", 1);
                store.add("coinPickups", Json.obj("StudentId", req.str("StudentId"), "SchoolId", req.str("SchoolId"),
                        "TermId", req.str("TermId"), "CoinId", Json.str(op, "Id"), "DataType", Json.integer(op, 0, "DataType"),
                        "OperationType", Json.integer(op, 1, "OperationType"), "OperationId", Json.str(op, "OperationId")));
            }
            return Json.ok("拾取成功");
        });
    }

    /**
     * Per growth system, the mean score of the "treeScores" of the students in the student's grade, and per week
     * "W<n>" the mean of their weekly scores (JfJsom; a student with no score that week counts 0): [{TXId, Jf, W1, ...}].
     */
    static List<JsonObject> gradeAverages(Store store, String studentId) {
        JsonObject student = store.first("students", "Id", studentId);
        String gradeId = student == null ? null : Json.str(student, "GradeId");
        java.util.Map<String, double[]> sums = new java.util.LinkedHashMap<>();
        java.util.Map<String, java.util.Map<String, Double>> weekSums = new java.util.HashMap<>();
        for (JsonObject t : store.all("treeScores")) {
            JsonObject owner = store.first("students", "Id", Json.str(t, "StudentId"));
            if (owner == null || !same(gradeId, Json.str(owner, "GradeId"))) continue;
            double[] sum = sums.computeIfAbsent(Json.str(t, "SystemId"), k -> new double[2]);
            sum[0] += t.get("Score").getAsDouble();
            sum[1]++;
            java.util.Map<String, Double> weeks = weekSums.computeIfAbsent(Json.str(t, "SystemId"), k -> new java.util.TreeMap<>());
            String weekly = Json.str(t, "JfJsom");
            if (weekly == null || weekly.isEmpty()) continue;
            for (java.util.Map.Entry<String, JsonElement> w : com.google.gson.JsonParser.parseString(weekly).getAsJsonObject().entrySet()) {
                weeks.merge(w.getKey(), w.getValue().getAsDouble(), Double::sum);
            }
        }
        List<JsonObject> out = new ArrayList<>();
        sums.forEach((id, sum) -> {
            JsonObject avg = Json.obj("TXId", id, "Jf", sum[0] / sum[1]);
            weekSums.get(id).forEach((week, total) -> avg.addProperty(week, total / sum[1]));
            out.add(avg);
        });
        return out;
    }

    /** The activity whose UserEObjectList holds the evaluated object eObjectId, else null. */
    static JsonObject activeOfObject(Store store, String eObjectId) {
        for (JsonObject a : store.all("actives")) {
            JsonElement objects = Json.get(a, "UserEObjectList");
            if (objects == null || !objects.isJsonArray()) continue;
            for (JsonElement o : objects.getAsJsonArray()) {
                if (same(eObjectId, Json.str(o.getAsJsonObject(), "eObjectId"))) return a;
            }
        }
        return null;
    }

    /** A file's address: a path on the file server (an upload's FilePath) after the school's WebFilePath, as the app joins them. */
    static String fileUrl(Store store, String schoolId, String path) {
        String web = Json.str(store.first("schools", "Id", String.valueOf(schoolId)), "WebFilePath");
        return path == null || web == null || path.startsWith("http://") || path.startsWith("https://") ? path : web + path;
    }

    /** Sends the bytes as the whole answer (a file or a page), in place of a JSON envelope. */
    static JsonElement send(Router.Request req, String type, byte[] body) throws java.io.IOException {
        req.exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        req.exchange.sendResponseHeaders(200, body.length);
        try (java.io.OutputStream os = req.exchange.getResponseBody()) {
            os.write(body);
        }
        return null;
    }

    static boolean same(String a, String b) {
        return a != null && a.equals(b);
    }

    /** Stores the request's groupStudentList as members of groupId; a student already in it is skipped. */
    static int addMembers(Store store, String groupId, JsonObject body) {
        JsonElement list = Json.get(body, "groupStudentList", "GroupStudentList");
        if (list == null || !list.isJsonArray()) return 0;
        int n = 0;
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject m = e.getAsJsonObject();
            String studentId = Json.str(m, "studentId", "StudentId");
            if (studentId == null || store.filter("groupMembers", x -> same(groupId, Json.str(x, "GroupId"))
                    && studentId.equals(Json.str(x, "StudentId"))).size() > 0) continue;
            store.add("groupMembers", Json.obj("Id", store.newId(), "GroupId", groupId, "StudentId", studentId,
                    "Name", Json.str(m, "name", "Name"), "Photo", Json.str(m, "photo", "Photo"),
                    "Gender", Json.integer(m, 1, "gender", "Gender"), "IsLeader", Json.integer(m, 2, "isLeader", "IsLeader")));
            n++;
        }
        return n;
    }

    static int removeGroups(Store store, List<String> ids) {
        int n = store.remove("groups", g -> ids.contains(Json.str(g, "Id")));
        store.remove("groupMembers", m -> ids.contains(Json.str(m, "GroupId")));
        return n;
    }

    /**
     * POST /v1/evaluationactivity/GetActivityByBM {BM, SSXX} -> [ActiveEntity]: the school's "actives" whose Code is BM
     *      (a scanned evaluation code names its activity by code).
     * POST /v1/qrcodegenerate/SolveQrCodeContent {id (the code), ssxx, ssxq, bjId, jsId, xsId, zbList: [{id, df, pjcydxId,
     *      indexType, zbmc}]} -> ScanEvaluateInfo {Score, IndexId, IndexType, IndexName, EvaName, EvationId, DataSign}:
     *      one "evaluations" record for the student per index, in the activity that holds the evaluated object pjcydxId.
     *      A code of type 3 or 4 (zbjb 1, no zbList) names its index itself: a "scanCodes" item {Id, ActiveId, IndexId,
     *      IndexName, IndexType, Score}, whose activity is an "actives" item (the record goes to "evaluations") or, for type 4, an
     *      "electives" item that the student takes part in (xscykfhd; the record goes to "electiveRecords"); the activity
     *      must be running (BeginTime..EndTime)
     */
    static void registerScanEvaluate(Router r, Store store) {
        r.post("/v1/evaluationactivity/GetActivityByBM", req -> {
            String code = req.str("BM");
            String school = req.str("SSXX", "SchoolId");
            List<JsonObject> out = store.filter("actives", a -> code != null && code.equals(Json.str(a, "Code"))
                    && (school == null || school.equals(Json.str(a, "SchoolId"))));
            return out.isEmpty() ? Json.fail("没有这个活动") : Json.ok(out);
        });
        r.post("/v1/qrcodegenerate/SolveQrCodeContent", req -> {
            if (req.integer(2, "zbjb") == 1) return solveCode(store, req);
            JsonElement list = Json.get(req.body, "zbList");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) return Json.fail("请选择评价项");
            String studentId = req.str("xsId");
            if (store.first("students", "Id", studentId) == null) return Json.fail("学生不存在");
            JsonObject info = null;
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject index = e.getAsJsonObject();
                String eObject = Json.str(index, "pjcydxId");
                JsonObject active = activeOfObject(store, eObject);
                if (active == null) return Json.fail("二维码无效");
                double score = Json.get(index, "df") == null ? 0 : Json.get(index, "df").getAsDouble();
                JsonObject record = store.add("evaluations", Json.obj("SchoolId", req.str("ssxx"), "TermId", req.str("ssxq"),
                        "ActivityId", Json.str(active, "Id"), "ClassId", req.str("bjId"), "StudentId", studentId,
                        "IndexId", Json.str(index, "id"), "IndexName", Json.str(index, "zbmc"), "Score", score,
                        "TeacherId", req.str("jsId"), "CodeId", req.str("id"), "CreateTime", Store.now()));
                info = Json.obj("Score", score, "IndexId", Json.str(index, "id"), "IndexType", Json.integer(index, 1, "indexType"),
                        "IndexName", Json.str(index, "zbmc"), "EvaName", Json.str(active, "Name"), "EvationId", Json.str(active, "Id"),
                        "DataSign", Json.str(record, "Id"));
            }
            return Json.ok(info, "评价成功");
        });
    }

    /** SolveQrCodeContent for a code of type 3 or 4: the code's own index scored for the student xsId. */
    static JsonObject solveCode(Store store, Router.Request req) {
        JsonObject code = store.first("scanCodes", "Id", req.str("id"));
        String studentId = req.str("xsId");
        if (code == null || store.first("students", "Id", studentId) == null) return Json.fail("二维码无效");
        String activeId = Json.str(code, "ActiveId");
        JsonObject elective = store.first("electives", "Id", activeId);
        JsonObject active = elective != null ? elective : store.first("actives", "Id", activeId);
        String now = Store.now();
        String begin = active == null ? null : Json.str(active, "BeginTime");
        String end = active == null ? null : Json.str(active, "EndTime");
        if (active == null || (begin != null && begin.compareTo(now) > 0) || (end != null && end.compareTo(now) < 0)) {
            return Json.fail("活动不在进行中");
        }
        if (elective != null && !req.strings("xscykfhd").contains(activeId)) return Json.fail("未参加该选修活动");
        double score = Json.get(code, "Score").getAsDouble();
        JsonObject record = elective != null ? store.add("electiveRecords", Json.obj("CurriculaId", activeId, "StudentId", studentId,
                "IndexId", Json.str(code, "IndexId"), "IndexName", Json.str(code, "IndexName"), "Score", score, "EvaluationTime", now,
                "CodeId", Json.str(code, "Id")))
                : store.add("evaluations", Json.obj("SchoolId", req.str("ssxx"), "TermId", req.str("ssxq"),
                "ActivityId", activeId, "ClassId", req.str("bjId"), "StudentId", studentId, "IndexId", Json.str(code, "IndexId"),
                "IndexName", Json.str(code, "IndexName"), "Score", score, "TeacherId", req.str("jsId"), "CourseName", req.str("kcmc"),
                "CodeId", Json.str(code, "Id"), "CreateTime", now));
        return Json.ok(Json.obj("Score", score, "IndexId", Json.str(code, "IndexId"), "IndexType", Json.integer(code, 1, "IndexType"),
                "IndexName", Json.str(code, "IndexName"), "EvaName", Json.str(active, "Name"), "EvationId", activeId,
                "DataSign", Json.str(record, "Id")), "评价成功");
    }
}
