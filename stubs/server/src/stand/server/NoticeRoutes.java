// School server stand-in (stubs/server): notices (list for a reader, detail, create, edit, delete, read report).
package stand.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Store "notices": {Id, SchoolId, TermId, Title, Content, CreateTime, CreateUserId, NoticeType (1 notice), ReceiveType
 *   (1 students of picked grades, 2 teachers, 3 whole school, 4 picked classes), AttendList [{receiveId, receiveName,
 *   receiveType}], SendType, SendTime, FJList, FJBS}; "noticeReads": {NoticeId, UserId, ReadTime}.
 * POST /v1/notice/GetListForMe {UserId, UserType, ClassId, SchoolId, PagerInfo} -> [NoticeBean] the reader receives or
 *   wrote, newest first, with ReadStatus and IsCreator
 * POST /v1/notice/GetSingle {Id, UserId, ClassId} -> the notice with ReadCount/UnReadCount, now read by UserId;
 *   null Target when it was deleted
 * POST /v1/notice/Add | Edit {NoticeCreateRequest: Id, Title, Content, FJStr, ReceiveType, ReceiveUsers (JSON), ...}
 * POST /v1/notice/Delete {Id}
 * POST /v1/notice/GetReadReport {NoticeId, UserType (1 teachers, 2 students)} -> [{UserId, UserName, OrgName, ReadStatus, ReadTime}]
 * Questionnaires (NoticeType 2, questions in WjtmList [{Id, Tmmc, Sslb, Pxh, Answers [{Id, Damc, Pxh}]}]); store
 *   "questionAnswers": {NoticeId, UserId, TmId, DaId, Danr}:
 * POST /v1/notice/GetQuestionnaireDetail {NoticeId} -> the notice with its questions
 * POST /v1/notice/GetQuestionnaireAnswer {NoticeId, UserId} -> [{TmId, DaId, Danr}] the user's answers
 * POST /v1/notice/SaveQuestionnaire {NoticeId, UserId, DaArrStr [{TmId, DaId, Danr}]} -> stores them; answering
 *   reads the notice
 * Surveys (NoticeType 3); store "surveys": {Id (the notice's), Kssj, Jssj, Bz, WjtmList, WjdaList, XKList, WjDataList},
 *   "surveyResults": {DCId, XSId, YJTJY, AnswerList [{PjxId, KcId, JsId, DaId, Pjnr}]}:
 * POST /v1/survey/GetSurveyForAppNew {Id} -> the survey
 * POST /v1/survey/GetMySurveResult {DCId, XSId} -> the student's result, null Target before answering
 * POST /v1/survey/SaveSurve {DCId, XSId, BJId, YJTJY, DCNR (JSON [{QuestionId, CourseId, TeacherId, DAList
 *   [{AnswerId, Input}]}])} -> stores the result (once); answering reads the notice
 * POST /v1/patriarchindex/GetTotalAgenda {StudentId, ClassId, SchoolId, TermId, GetAgendaData} -> the parent home's
 *   to-dos of one kind (0 all): 1 ActivityList [{Id, Name, EvaType 1, IsEva, evaluateTime}] the activities the student
 *   takes part in; 2 NoticeList [{Id, BT, NR, XXFL (the notice type), CJSJ, ReadStatus}];
 *   3 GrowthFootPrintStatus {StudentId, Zp, Hp} (1 done, 2 not: the child's self and mutual comments of the term);
 *   4 PlanList [{Id, Jhmc, JFLBId, StudentId}] the class's plans of the term;
 *   5 HomeWorList [TodoHomeworkInfo] the class's homework the child has not handed in
 */
final class NoticeRoutes implements Routes {
    @Override
    public void register(Router r, Store store, SchoolServer server) {
        registerQuestionnaire(r, store);
        registerSurvey(r, store);
        registerAgenda(r, store);
        r.post("/v1/notice/GetListForMe", req -> {
            String userId = req.str("UserId");
            int userType = req.integer(1, "UserType");
            String classId = req.str("ClassId");
            String schoolId = req.str("SchoolId");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject n : store.all("notices")) {
                if (schoolId != null && !schoolId.equals(Json.str(n, "SchoolId"))) continue;
                boolean creator = userId != null && userId.equals(Json.str(n, "CreateUserId"));
                if (!creator && !receives(store, n, userType, classId)) continue;
                JsonObject row = n.deepCopy();
                row.addProperty("IsCreator", creator);
                row.addProperty("ReadStatus", readBy(store, n, userId) != null ? 1 : 0);
                list.add(row);
            }
            list.sort((a, b) -> String.valueOf(Json.str(b, "CreateTime")).compareTo(String.valueOf(Json.str(a, "CreateTime"))));
            return Json.ok(ZoneRoutes.page(list, req.body));
        });
        r.post("/v1/notice/GetSingle", req -> {
            JsonObject n = store.first("notices", "Id", req.str("Id", "NoticeId"));
            if (n == null) return Json.ok(null);
            String userId = req.str("UserId");
            markRead(store, n, userId);
            List<JsonObject> receivers = report(store, n, 1);
            receivers.addAll(report(store, n, 2));
            int read = 0;
            for (JsonObject u : receivers) read += Json.integer(u, 0, "ReadStatus");
            JsonObject row = n.deepCopy();
            row.addProperty("IsCreator", userId != null && userId.equals(Json.str(n, "CreateUserId")));
            row.addProperty("ReadStatus", 1);
            row.addProperty("ReadCount", read);
            row.addProperty("UnReadCount", receivers.size() - read);
            return Json.ok(row);
        });
        r.post("/v1/notice/Add", req -> {
            JsonObject n = fill(new JsonObject(), req.body);
            n.addProperty("Id", store.newId());
            n.addProperty("NoticeType", 1);
            n.addProperty("CreateUserId", req.str("CreateUserId"));
            n.addProperty("SchoolId", req.str("SchoolId"));
            n.addProperty("TermId", req.str("TermId"));
            n.addProperty("CreateTime", Store.now());
            store.add("notices", n);
            return Json.ok("");
        });
        r.post("/v1/notice/Edit", req -> {
            JsonObject n = store.first("notices", "Id", req.str("Id"));
            if (n == null) return Json.fail("公告不存在");
            fill(n, req.body);
            return Json.ok("");
        });
        r.post("/v1/notice/Delete", req -> {
            String id = req.str("Id", "NoticeId");
            if (store.remove("notices", n -> id != null && id.equals(Json.str(n, "Id"))) == 0) return Json.fail("公告不存在");
            return Json.ok("");
        });
        r.post("/v1/notice/GetReadReport", req -> {
            JsonObject n = store.first("notices", "Id", req.str("NoticeId", "Id"));
            if (n == null) return Json.fail("公告不存在");
            return Json.ok(report(store, n, req.integer(1, "UserType")));
        });
    }

    private static void registerQuestionnaire(Router r, Store store) {
        r.post("/v1/notice/GetQuestionnaireDetail", req -> {
            JsonObject n = store.first("notices", "Id", req.str("NoticeId", "Id"));
            if (n == null) return Json.fail("问卷不存在");
            return Json.ok(n);
        });
        r.post("/v1/notice/GetQuestionnaireAnswer", req -> {
            String userId = req.str("UserId");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : store.where("questionAnswers", "NoticeId", req.str("NoticeId"))) {
                if (userId != null && userId.equals(Json.str(a, "UserId"))) list.add(a);
            }
            return Json.ok(list);
        });
        r.post("/v1/notice/SaveQuestionnaire", req -> {
            String noticeId = req.str("NoticeId");
            String userId = req.str("UserId");
            JsonObject n = store.first("notices", "Id", noticeId);
            if (n == null) return Json.fail("问卷不存在");
            if (userId == null) return Json.fail("用户不存在");
            JsonElement answers = Json.get(req.body, "DaArrStr");
            if (answers == null || !answers.isJsonArray() || answers.getAsJsonArray().size() == 0) return Json.fail("请完成问卷");
            store.remove("questionAnswers", a -> noticeId.equals(Json.str(a, "NoticeId")) && userId.equals(Json.str(a, "UserId")));
            for (JsonElement e : answers.getAsJsonArray()) {
                JsonObject a = e.getAsJsonObject();
                store.add("questionAnswers", Json.obj("NoticeId", noticeId, "UserId", userId,
                        "TmId", Json.str(a, "TmId"), "DaId", Json.str(a, "DaId"), "Danr", Json.str(a, "Danr")));
            }
            markRead(store, n, userId);
            return Json.ok("");
        });
    }

    private static void registerSurvey(Router r, Store store) {
        r.post("/v1/survey/GetSurveyForAppNew", req -> {
            JsonObject survey = store.first("surveys", "Id", req.str("Id", "NoticeId"));
            if (survey == null) return Json.fail("问卷不存在");
            return Json.ok(survey);
        });
        r.post("/v1/survey/GetMySurveResult", req -> Json.ok(result(store, req.str("DCId"), req.str("XSId"))));
        r.post("/v1/survey/SaveSurve", req -> {
            String dcId = req.str("DCId");
            String xsId = req.str("XSId");
            JsonObject n = store.first("notices", "Id", dcId);
            if (n == null || store.first("surveys", "Id", dcId) == null) return Json.fail("问卷不存在");
            if (xsId == null) return Json.fail("学生不存在");
            if (result(store, dcId, xsId) != null) return Json.fail("已提交过调查");
            String dcnr = req.str("DCNR");
            JsonArray answers = new JsonArray();
            for (JsonElement e : dcnr == null ? new JsonArray() : JsonParser.parseString(dcnr).getAsJsonArray()) {
                JsonObject q = e.getAsJsonObject();
                JsonElement list = Json.get(q, "DAList");
                if (list == null || !list.isJsonArray()) continue;
                for (JsonElement a : list.getAsJsonArray()) {
                    answers.add(Json.obj("PjxId", Json.str(q, "QuestionId"), "KcId", Json.str(q, "CourseId"),
                            "JsId", Json.str(q, "TeacherId"), "DaId", Json.str(a.getAsJsonObject(), "AnswerId"),
                            "Pjnr", Json.str(a.getAsJsonObject(), "Input")));
                }
            }
            if (answers.size() == 0) return Json.fail("请完成调查");
            store.add("surveyResults", Json.obj("DCId", dcId, "XSId", xsId, "BJId", req.str("BJId"),
                    "YJTJY", req.str("YJTJY"), "AnswerList", answers));
            markRead(store, n, xsId);
            return Json.ok("");
        });
    }

    private static JsonObject result(Store store, String dcId, String xsId) {
        for (JsonObject x : store.where("surveyResults", "DCId", dcId)) {
            if (xsId != null && xsId.equals(Json.str(x, "XSId"))) return x;
        }
        return null;
    }

    private static void registerAgenda(Router r, Store store) {
        r.post("/v1/patriarchindex/GetTotalAgenda", req -> {
            int kind = req.integer(0, "GetAgendaData");
            JsonObject root = new JsonObject();
            if (kind == 0 || kind == 1) {
                root.add("ActivityList", activityAgenda(store, req.str("SchoolId"), req.str("StudentId"), req.str("ClassId"), req.str("TermId")));
            }
            String child = HomeworkRoutes.student(store, req.str("StudentId"));
            if (kind == 0 || kind == 3) {
                root.add("GrowthFootPrintStatus", Json.obj("StudentId", child,
                        "Zp", EvaluateRoutes.state(store, req.str("TermId"), child, 3),
                        "Hp", EvaluateRoutes.state(store, req.str("TermId"), child, 2)));
            }
            if (kind == 0 || kind == 4) {
                JsonArray plans = new JsonArray();
                for (JsonObject p : PlanRoutes.forClass(store, req.str("SchoolId"), req.str("TermId"), req.str("ClassId"))) {
                    plans.add(Json.obj("Id", Json.str(p, "Id"), "Jhmc", Json.str(p, "PlanName"), "JFLBId", Json.str(p, "JflbId"),
                            "StudentId", req.str("StudentId")));
                }
                root.add("PlanList", plans);
            }
            if (kind == 0 || kind == 5) {
                String classId = req.str("ClassId");
                if (classId == null) classId = Json.str(store.first("students", "Id", child), "ClassId");
                JsonArray homework = new JsonArray();
                for (JsonObject hw : HomeworkRoutes.forClass(store, classId)) {
                    if (HomeworkRoutes.done(store, Json.str(hw, "Id"), child) != null) continue;
                    JsonObject row = Json.obj("ZYId", Json.str(hw, "Id"), "KCId", Json.str(hw, "KCId"), "KCMC", Json.str(hw, "KCMC"),
                            "ZYNR", Json.str(hw, "ZYNR"), "TJNR", Json.integer(hw, 1, "TJNR"), "BZSJ", Json.str(hw, "CJSJ"),
                            "ZYTJJZRQ", Json.str(hw, "ZYTJJZRQ"), "ZYWCQK", 1, "studentId", child);
                    row.add("FjList", hw.get("FJList"));
                    homework.add(row);
                }
                root.add("HomeWorList", homework);
            }
            if (kind != 0 && kind != 2) return Json.ok(root);
            String studentId = req.str("StudentId");
            String schoolId = req.str("SchoolId");
            JsonArray list = new JsonArray();
            for (JsonObject n : store.all("notices")) {
                if (schoolId != null && !schoolId.equals(Json.str(n, "SchoolId"))) continue;
                if (!receives(store, n, 2, req.str("ClassId"))) continue;
                list.add(Json.obj("Id", Json.str(n, "Id"), "BT", Json.str(n, "Title"), "NR", Json.str(n, "Content"),
                        "XXFL", Json.integer(n, 1, "NoticeType"), "CJSJ", Json.str(n, "CreateTime"),
                        "ReadStatus", readBy(store, n, studentId) != null ? 1 : 0));
            }
            root.add("NoticeList", list);
            return Json.ok(root);
        });
    }

    /**
     * The activities the student takes part in, as TodoActiveInfo: the school's "actives" that evaluate the class
     * (EvaClassList) with an object of the students' own for its grade (objectType 1 self or 2 mutual, no teacher's role in
     * roleOrCourse); IsEva is the number of evaluations the student made in one this term, evaluateTime the last one's time.
     */
    private static JsonArray activityAgenda(Store store, String schoolId, String studentId, String classId, String termId) {
        JsonArray list = new JsonArray();
        JsonObject cls = store.first("classes", "Id", classId);
        if (cls == null) return list;
        String grade = String.valueOf(Json.integer(cls, 0, "GradeNumber"));
        for (JsonObject a : SchoolRoutes.bySchool(store, "actives", schoolId)) {
            if (!Json.strings(a, "EvaClassList").contains(classId)) continue;
            JsonElement objects = Json.get(a, "UserEObjectList");
            boolean takesPart = false;
            for (JsonElement o : objects == null ? new JsonArray() : objects.getAsJsonArray()) {
                int type = Json.integer(o.getAsJsonObject(), 0, "objectType");
                JsonElement roles = Json.get(o.getAsJsonObject(), "roleOrCourse");
                takesPart |= (type == 1 || type == 2) && Json.strings(o.getAsJsonObject(), "gradeNumbers").contains(grade)
                        && (roles == null || roles.getAsJsonArray().size() == 0);
            }
            if (!takesPart) continue;
            String id = Json.str(a, "Id");
            String last = null;
            for (JsonObject e : EvaluateRoutes.evaluations(store, id, studentId, termId)) {
                if (last == null || last.compareTo(Json.str(e, "CreateTime")) < 0) last = Json.str(e, "CreateTime");
            }
            list.add(Json.obj("Id", id, "Name", Json.str(a, "Name"), "EvaType", 1,
                    "IsEva", EvaluateRoutes.evaluationCount(store, id, studentId, termId), "evaluateTime", last));
        }
        return list;
    }

    /** Records that userId has read (or answered) the notice. */
    static void markRead(Store store, JsonObject n, String userId) {
        if (userId != null && readBy(store, n, userId) == null) {
            store.add("noticeReads", Json.obj("NoticeId", Json.str(n, "Id"), "UserId", userId, "ReadTime", Store.now()));
        }
    }

    /** Copies what the create and edit screens send onto the stored notice. */
    private static JsonObject fill(JsonObject n, JsonObject body) {
        n.addProperty("Title", Json.str(body, "Title"));
        n.addProperty("Content", Json.str(body, "Content"));
        n.addProperty("ReceiveType", Json.integer(body, 3, "ReceiveType"));
        n.addProperty("SendType", Json.integer(body, 1, "SendType"));
        n.addProperty("SendTime", Json.str(body, "SendTime"));
        n.addProperty("FJBS", Json.str(body, "FJBS"));
        JsonElement fj = Json.get(body, "FJStr");
        n.add("FJList", fj != null && fj.isJsonArray() ? fj : new JsonArray());
        String users = Json.str(body, "ReceiveUsers");
        n.add("AttendList", users == null ? new JsonArray() : JsonParser.parseString(users));
        return n;
    }

    private static JsonObject readBy(Store store, JsonObject n, String userId) {
        for (JsonObject x : store.where("noticeReads", "NoticeId", Json.str(n, "Id"))) {
            if (userId != null && userId.equals(Json.str(x, "UserId"))) return x;
        }
        return null;
    }

    /** Whether a reader (teacher: userType 1; student or parent: the class) receives the notice. */
    private static boolean receives(Store store, JsonObject n, int userType, String classId) {
        int type = Json.integer(n, 3, "ReceiveType");
        if (type == 3) return true;
        if (userType == 1) return type == 2;
        JsonObject cls = store.first("classes", "Id", classId);
        return type != 2 && cls != null && picked(n, classId, Json.str(cls, "ParentId", "GradeId"));
    }

    /** A class is picked by its id (class notices), its grade's id or a select-all entry (no id). */
    private static boolean picked(JsonObject n, String classId, String gradeId) {
        JsonElement list = Json.get(n, "AttendList");
        if (list == null || !list.isJsonArray()) return false;
        for (JsonElement e : list.getAsJsonArray()) {
            String id = Json.str(e.getAsJsonObject(), "ReceiveId");
            if (id == null || id.equals(classId) || id.equals(gradeId)) return true;
        }
        return false;
    }

    /** The receivers of one kind (1 teachers, 2 students) with whether each has read the notice. */
    private static List<JsonObject> report(Store store, JsonObject n, int userType) {
        int type = Json.integer(n, 3, "ReceiveType");
        String schoolId = Json.str(n, "SchoolId");
        List<JsonObject> rows = new ArrayList<>();
        if (userType == 1 && (type == 2 || type == 3)) {
            for (JsonObject t : SchoolRoutes.bySchool(store, "teachers", schoolId)) rows.add(row(store, n, t, null));
        } else if (userType == 2 && type != 2) {
            for (JsonObject s : SchoolRoutes.bySchool(store, "students", schoolId)) {
                if (type == 3 || picked(n, Json.str(s, "ClassId"), Json.str(s, "GradeId"))) {
                    JsonObject cls = store.first("classes", "Id", Json.str(s, "ClassId"));
                    rows.add(row(store, n, s, cls == null ? null : Json.str(cls, "Name")));
                }
            }
        }
        return rows;
    }

    private static JsonObject row(Store store, JsonObject n, JsonObject user, String orgName) {
        JsonObject read = readBy(store, n, Json.str(user, "Id"));
        return Json.obj("UserId", Json.str(user, "Id"), "UserName", Json.str(user, "Name"), "OrgName", orgName,
                "ReadStatus", read != null ? 1 : 0, "ReadTime", read == null ? null : Json.str(read, "ReadTime"));
    }
}
