// School server stand-in (stubs/server): comments on students (teacher, mutual, self and system comments), the school's comment set, and teachers' custom indexes.
package stand.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * POST /v1/customactivityset/GetGrowthCommentSet {SchoolId} -> GrowthCommentSetEntity {SchoolId, Sp, Hp, Zp, IsEnable}
 *   ("growthCommentSets" item of the school).
 * Comments are "comments" items {Id, SchoolId, TermId, StudentId, ClassId, GradeId, CommentType (1 teacher, 2 mutual, 3 self),
 * Content, CreateUserId, CreateUserName, CreateTime}; system comments "systemComments" {Id, SchoolId, TermId, XsId, Pynr, Zpslt, Sczt}.
 * POST /v1/comment/GetCommentMembers {TermId, ClassId, CommentType} -> [CommentMember] the class's students, each with
 *   TeacherCommentType / StudentCommentType / SelfCommentType / SystemCommentType 1 (done) or 2 (not yet) for the term.
 * POST /v1/comment/GetCommentedList {StudentId, TermId} -> [CommentedBean {Id, XsId, Pjrlx 2}] mutual comments the student wrote.
 * POST /v1/comment/GetSystemCommentList {TermId, Ssbj} -> [CommentSystemBean] of the class's students.
 * POST /v1/comment/GetSystemComment {TermId, StudentId} -> CommentSystemBean (null when none).
 * POST /v1/comment/Create {SchoolId, TermId, StudentId, ClassId, GradeId, CommentType, Content, CreateUserId} -> CommentBean stored.
 * POST /v1/comment/GetComments {TermId, StudentId, CommentType} -> [CommentBean] on the student.
 * POST /v1/comment/Update {TermId, StudentId, CommentType, Content, CreateUserId} -> "" (the student's comment of that type;
 *   for mutual comments the one written by CreateUserId).
 * POST /v1/comment/Revoke {Id} -> "".
 * POST /v1/comment/UpdateSystemComment {SchoolId, TermId, StudentId, Pynr, UserId} -> "" (stored or replaced, marked generated).
 * Custom indexes a teacher adds under an index of an activity: "customIndexes" items
 * {Id, Name, ParentId, Picture, IndexType (1 add, 2 deduct), Score, EvaId (the activity), SchoolId, CJR (the teacher)}.
 * POST /v1/evaluationactivity/AddUserEvalutionIndex {IndexInfo {ActiveId, SchoolId, ParentId, IndexName, IndexLogo, IndexType, Score,
 *   CreateUserName}, UserId|TeacherId} -> IndexInfo with the new Id.
 * POST /v1/evaluationactivity/GetUserCustomIndex {EvaltionId, TeacherId|UserId} -> [EvalutionIndexInfo] the teacher's for the activity.
 * POST /v1/evaluationactivity/DeleteUserCustomIndex {IndexInfo {Id}} -> "".
 * Activities that may be evaluated by scanning a student's code: "scanActives" items {SchoolId, EvaluatedObject, ActiveId}.
 * POST /v1/evaluationactivity/GetSchoolZDYHDSZB {SchoolId, EvaluatedObject} -> [String] the school's activity ids for that object.
 * Evaluation activities: "actives" items in the shape of ActiveEntity (Id, Name, ActiveMode, ActiveType,
 * EvaluatedObject, EvalutionFormat, IndexViewType, IsChildActive, EvaClassList, UserEObjectList, ...), with SchoolId.
 * POST /v1/evaluationactivity/GetEvaluationActivity {evaIds, schoolId} -> [ActiveEntity] the school's activities of those ids.
 * POST /v1/evaluationactivity/GetEvalutionHDXSData {evaltionId, SSZZJG (the class), termId} -> [EvaluateMemberInfo
 *   {collegeObjectId, name, bh, image, gender, userType 2, score, userEvaCount, isEvaluate}] the class's students with
 *   the scores of the activity's "evaluations" records in the term.
 * POST /v1/evaluationactivity/GetUserEvalutionCount {evaltionId, userId, termId} -> Int: evaluations the user made in the activity this term
 *   (the records of one submission, BatchId, count once).
 * POST /v1/evaluationactivity/GetChaildEvaluationActivity {evalutionActiveId, termId} -> [ActiveChildEntity] the activity's child
 *   activities ("actives" item's EvaChildList) of that term (a child's TermId).
 * POST /v1/evaluationactivity/SaveUserEvalutionContent EvaluateInfo {evationId, userId, schoolId, termId, classId, courseId, remark,
 *   collegePeopleList [{collegePeopleId}], ealvtionindexList [{id, indexName, Score, Description}]} -> Int (as GetUserEvalutionCount):
 *   one "evaluations" record per person and index, in the shape the reports read (ActivityId, StudentId, IndexId, PIndexId (the
 *   index's first-level index, pIndexId), IndexName, Score, TeacherId, ...).
 *   A person may carry indexes of their own (collegePeopleList [{collegePeopleId, ealvtionindexList}], a questionnaire answered
 *   per person), used in place of the evaluation's. An index with a wjId is a questionnaire answer (pIndexId the question, id the
 *   option, or the question again for a written answer, Description the text): it is kept in "questionAnswers" as the report
 *   routes read them (ActiveId, WjId, GLId the submission, ClassId, UserId the person, KcId, TmId, DaId, Danr, Hdxs, Df,
 *   CreateTime) with PjrId the evaluator, not as an "evaluations" record.
 * POST v1/evaluationactivity/GetUserQuestionnaireAnswer {evaId, userId, wjId} -> [QuestionRecordBean {tmId, bpjr, fxId, ms}]
 *   the answers the user gave in the activity (to that questionnaire when given).
 * POST /v1/evaluationactivity/GetUserEvalutionDataByDay {evaltionId, userId, termId, classId, evaluatedObject, dataId} ->
 *   [EvalutionRecordInfo {id, sJBS (the BatchId), bpjdxlx, collegePeopleId, collegePeopleName, classId, pjrc, indexId, indexName, zbs, createTime}]
 *   the user's submissions in the activity, newest first, 20 after the record dataId.
 * POST /v1/evaluationactivity/RevocationUserEvalutionData {sjbs} -> RevocationBean {sjbs, bpjdxDataList [{bpjdxId, df, xs}],
 *   residueNumber (as GetUserEvalutionCount)}: the submission's records are removed.
 * Describe templates (a remark the teacher picks in the star form): "describeTemplates" items {id, describe, SchoolId, EvaId}.
 * POST /v1/evaluationactivity/GetDescribeTemplate {ssxx, evaltionId, userId} -> [TemplateInfo {id, describe}] the school's for the activity.
 */
final class EvaluateRoutes implements Routes {
    @Override
    public void register(Router r, Store store, SchoolServer server) {
        r.post("/v1/evaluationactivity/GetEvaluationActivity", req -> {
            List<String> ids = req.strings("evaIds");
            String school = req.str("SchoolId");
            return Json.ok(store.filter("actives", o -> ids.contains(Json.str(o, "Id"))
                    && (school == null || school.equals(Json.str(o, "SchoolId")))));
        });
        r.post("/v1/evaluationactivity/GetEvalutionHDXSData", req -> {
            String activity = req.str("EvaltionId");
            String termId = req.str("TermId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : store.where("students", "ClassId", req.str("SSZZJG"))) {
                String id = Json.str(s, "Id");
                double score = 0;
                int count = 0;
                for (JsonObject e : store.filter("evaluations", e -> id.equals(Json.str(e, "StudentId"))
                        && activity != null && activity.equals(Json.str(e, "ActivityId"))
                        && (termId == null || termId.equals(Json.str(e, "TermId"))))) {
                    score += Json.get(e, "Score") == null ? 0 : Json.get(e, "Score").getAsDouble();
                    count++;
                }
                out.add(Json.obj("collegeObjectId", id, "name", Json.str(s, "Name"), "bh", Json.str(s, "BH"),
                        "image", Json.str(s, "ZP", "Photo"), "gender", Json.integer(s, 0, "XBM"), "userType", 2,
                        "score", score, "userEvaCount", count, "isEvaluate", count > 0));
            }
            return Json.ok(out);
        });
        r.post("/v1/evaluationactivity/GetUserEvalutionCount", req -> {
            String activity = req.str("EvaltionId");
            String user = req.str("UserId");
            String termId = req.str("TermId");
            return Json.ok(evaluationCount(store, activity, user, termId));
        });
        r.post("/v1/evaluationactivity/GetChaildEvaluationActivity", req -> {
            JsonObject active = store.first("actives", "Id", req.str("evalutionActiveId"));
            String termId = req.str("termId");
            List<JsonObject> out = new ArrayList<>();
            JsonElement children = active == null ? null : Json.get(active, "EvaChildList");
            if (children != null && children.isJsonArray()) {
                for (JsonElement c : children.getAsJsonArray()) {
                    if (termId == null || termId.equals(Json.str(c.getAsJsonObject(), "TermId"))) out.add(c.getAsJsonObject());
                }
            }
            return Json.ok(out);
        });
        r.post("/v1/evaluationactivity/SaveUserEvalutionContent", req -> {
            JsonElement people = Json.get(req.body, "collegePeopleList");
            JsonElement indexes = Json.get(req.body, "ealvtionindexList");
            if (people == null || !people.isJsonArray() || people.getAsJsonArray().size() == 0) return Json.fail("请选择评价对象");
            for (JsonElement p : people.getAsJsonArray()) {
                JsonElement list = indexesOf(p, indexes);
                if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) return Json.fail("请选择评价项");
            }
            String activity = req.str("evationId");
            String user = req.str("userId");
            String termId = req.str("termId");
            String batch = java.util.UUID.randomUUID().toString();
            for (JsonElement p : people.getAsJsonArray()) {
                for (JsonElement i : indexesOf(p, indexes).getAsJsonArray()) {
                    JsonObject index = i.getAsJsonObject();
                    if (Json.str(index, "wjId") != null) {
                        store.add("questionAnswers", Json.obj("ActiveId", activity, "WjId", Json.str(index, "wjId"), "GLId", batch,
                                "ClassId", req.str("classId"), "UserId", Json.str(p.getAsJsonObject(), "collegePeopleId"), "PjrId", user,
                                "KcId", req.str("courseId"), "TmId", Json.str(index, "pIndexId"), "DaId", Json.str(index, "id"),
                                "Danr", Json.str(index, "Description"), "Hdxs", req.integer(4, "hdxx"),
                                "Df", Json.get(index, "Score") == null ? 0 : Json.get(index, "Score").getAsDouble(), "CreateTime", Store.now()));
                        continue;
                    }
                    store.add("evaluations", Json.obj("SchoolId", req.str("schoolId"), "TermId", termId, "ActivityId", activity,
                            "ClassId", req.str("classId"), "StudentId", Json.str(p.getAsJsonObject(), "collegePeopleId"),
                            "CourseId", req.str("courseId"), "IndexId", Json.str(index, "id"), "PIndexId", Json.str(index, "pIndexId"),
                            "IndexName", Json.str(index, "indexName"),
                            "Score", Json.get(index, "Score") == null ? 0 : Json.get(index, "Score").getAsDouble(),
                            "Remark", Json.str(index, "Description") != null ? Json.str(index, "Description") : req.str("remark"),
                            "TeacherId", user, "BatchId", batch, "CreateTime", Store.now()));
                }
            }
            return Json.ok(evaluationCount(store, activity, user, termId));
        });
        r.post("/v1/evaluationactivity/GetDescribeTemplate", req -> {
            String activity = req.str("evaltionId");
            return Json.ok(SchoolRoutes.bySchool(store, "describeTemplates", req.str("ssxx")).stream()
                    .filter(t -> activity != null && activity.equals(Json.str(t, "EvaId"))).collect(java.util.stream.Collectors.toList()));
        });
        r.post("/v1/evaluationactivity/GetUserQuestionnaireAnswer", req -> {
            String activity = req.str("evaId");
            String user = req.str("userId");
            String wj = req.str("wjId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : store.filter("questionAnswers", a -> activity != null && activity.equals(Json.str(a, "ActiveId"))
                    && user != null && user.equals(Json.str(a, "PjrId")) && (wj == null || wj.equals(Json.str(a, "WjId"))))) {
                out.add(Json.obj("tmId", Json.str(a, "TmId"), "bpjr", Json.str(a, "UserId"), "fxId", Json.str(a, "DaId"), "ms", Json.str(a, "Danr")));
            }
            return Json.ok(out);
        });
        r.post("/v1/evaluationactivity/GetUserEvalutionDataByDay", req -> {
            String activity = req.str("evaltionId");
            String user = req.str("userId");
            String termId = req.str("termId");
            String classId = req.str("classId");
            // One record per submission (BatchId), newest first.
            java.util.Map<String, List<JsonObject>> batches = new java.util.LinkedHashMap<>();
            for (JsonObject e : store.filter("evaluations", e -> activity != null && activity.equals(Json.str(e, "ActivityId"))
                    && user != null && user.equals(Json.str(e, "TeacherId"))
                    && (termId == null || termId.equals(Json.str(e, "TermId")))
                    && (classId == null || classId.equals(Json.str(e, "ClassId"))))) {
                String batch = Json.str(e, "BatchId") != null ? Json.str(e, "BatchId") : Json.str(e, "Id");
                batches.computeIfAbsent(batch, k -> new ArrayList<>()).add(e);
            }
            List<JsonObject> records = new ArrayList<>();
            for (java.util.Map.Entry<String, List<JsonObject>> b : batches.entrySet()) {
                List<JsonObject> es = b.getValue();
                JsonObject first = es.get(0);
                java.util.Set<String> people = new java.util.LinkedHashSet<>();
                java.util.Set<String> indexes = new java.util.LinkedHashSet<>();
                for (JsonObject e : es) {
                    people.add(Json.str(e, "StudentId"));
                    indexes.add(Json.str(e, "IndexId"));
                }
                records.add(0, Json.obj("id", b.getKey(), "sJBS", b.getKey(), "bpjdxlx", req.integer(1, "evaluatedObject"),
                        "collegePeopleId", Json.str(first, "StudentId"),
                        "collegePeopleName", Json.str(store.first("students", "Id", Json.str(first, "StudentId")), "Name"), "classId", Json.str(first, "ClassId"), "pjrc", people.size(),
                        "indexId", Json.str(first, "IndexId"), "indexName", Json.str(first, "IndexName"), "zbs", indexes.size(),
                        "createTime", Json.str(first, "CreateTime")));
            }
            return Json.ok(pageAfter(records, "id", req.str("dataId")));
        });
        r.post("/v1/evaluationactivity/RevocationUserEvalutionData", req -> {
            String batch = req.str("sjbs");
            List<JsonObject> es = store.filter("evaluations", e -> batch != null && (batch.equals(Json.str(e, "BatchId")) || batch.equals(Json.str(e, "Id"))));
            if (es.isEmpty()) return Json.fail("评价记录不存在");
            java.util.Map<String, Double> scores = new java.util.LinkedHashMap<>();
            for (JsonObject e : es) {
                double score = Json.get(e, "Score") == null ? 0 : Json.get(e, "Score").getAsDouble();
                scores.merge(Json.str(e, "StudentId"), score, Double::sum);
            }
            JsonObject first = es.get(0);
            store.remove("evaluations", es::contains);
            com.google.gson.JsonArray data = new com.google.gson.JsonArray();
            for (java.util.Map.Entry<String, Double> sc : scores.entrySet()) {
                data.add(Json.obj("bpjdxId", sc.getKey(), "df", sc.getValue(), "xs", 1));
            }
            return Json.ok(Json.obj("sjbs", batch, "bpjdxDataList", data,
                    "residueNumber", evaluationCount(store, Json.str(first, "ActivityId"), Json.str(first, "TeacherId"), Json.str(first, "TermId"))));
        });
        r.post("/v1/evaluationactivity/AddUserEvalutionIndex", req -> {
            JsonObject info = Json.get(req.body, "IndexInfo") == null ? null : Json.get(req.body, "IndexInfo").getAsJsonObject();
            String name = info == null ? null : Json.str(info, "IndexName");
            if (name == null || name.isEmpty()) return Json.fail("请输入指标名称");
            String teacher = req.str("UserId", "TeacherId");
            if (teacher == null) teacher = Json.str(info, "CreateUserId", "CreateUserName", "CJR");
            JsonObject stored = store.add("customIndexes", Json.obj("Name", name, "ParentId", Json.str(info, "ParentId"),
                    "Picture", Json.str(info, "IndexLogo"), "IndexType", Json.integer(info, 1, "IndexType"),
                    "Score", Json.get(info, "Score") == null ? 0 : Json.get(info, "Score").getAsDouble(),
                    "EvaId", Json.str(info, "ActiveId"), "SchoolId", Json.str(info, "SchoolId"), "CJR", teacher,
                    "CreateTime", Store.now()));
            JsonObject out = info.deepCopy();
            out.addProperty("Id", Json.str(stored, "Id"));
            return Json.ok(out);
        });
        r.post("/v1/evaluationactivity/GetUserCustomIndex", req -> {
            String evaId = req.str("EvaltionId", "EvaId");
            String teacher = req.str("TeacherId", "UserId");
            return Json.ok(store.filter("customIndexes", o -> (evaId == null || evaId.equals(Json.str(o, "EvaId")))
                    && (teacher == null || teacher.equals(Json.str(o, "CJR")))));
        });
        r.post("/v1/evaluationactivity/GetSchoolZDYHDSZB", req -> {
            String school = req.str("SchoolId");
            int object = Json.integer(req.body, 1, "EvaluatedObject");
            List<String> ids = new ArrayList<>();
            for (JsonObject o : store.filter("scanActives", o -> (school == null || school.equals(Json.str(o, "SchoolId")))
                    && Json.integer(o, 1, "EvaluatedObject") == object)) {
                ids.add(Json.str(o, "ActiveId"));
            }
            return Json.ok(ids);
        });
        r.post("/v1/evaluationactivity/DeleteUserCustomIndex", req -> {
            JsonObject info = Json.get(req.body, "IndexInfo") == null ? null : Json.get(req.body, "IndexInfo").getAsJsonObject();
            String id = info == null ? null : Json.str(info, "Id");
            return store.remove("customIndexes", o -> id != null && id.equals(Json.str(o, "Id"))) > 0 ? Json.ok("") : Json.fail("指标不存在");
        });
        r.post("/v1/customactivityset/GetGrowthCommentSet", req -> {
            String schoolId = req.str("SchoolId");
            JsonObject set = store.first("growthCommentSets", "SchoolId", schoolId);
            return set == null ? Json.fail("未设置成长对话") : Json.ok(set);
        });
        r.post("/v1/comment/GetCommentMembers", req -> {
            String termId = req.str("TermId");
            String classId = req.str("ClassId", "Ssbj");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : store.where("students", "ClassId", classId)) {
                String id = Json.str(s, "Id");
                out.add(Json.obj("Id", id, "Name", Json.str(s, "Name"), "Photo", Json.str(s, "Photo"),
                        "TeacherCommentType", state(store, termId, id, 1),
                        "StudentCommentType", state(store, termId, id, 2),
                        "SelfCommentType", state(store, termId, id, 3),
                        "SystemCommentType", systemComment(store, termId, id) == null ? 2 : 1));
            }
            return Json.ok(out);
        });
        r.post("/v1/comment/GetCommentedList", req -> {
            String writer = req.str("StudentId");
            String termId = req.str("TermId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : comments(store, termId, null, 2)) {
                if (writer != null && writer.equals(Json.str(c, "CreateUserId"))) {
                    out.add(Json.obj("Id", Json.str(c, "Id"), "XsId", Json.str(c, "StudentId"), "Pjrlx", 2));
                }
            }
            return Json.ok(out);
        });
        r.post("/v1/comment/GetSystemCommentList", req -> {
            String termId = req.str("TermId");
            String classId = req.str("Ssbj", "ClassId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : store.where("students", "ClassId", classId)) {
                JsonObject c = systemComment(store, termId, Json.str(s, "Id"));
                if (c != null) out.add(c);
            }
            return Json.ok(out);
        });
        r.post("/v1/comment/GetSystemComment", req -> Json.ok(systemComment(store, req.str("TermId"), req.str("StudentId"))));
        r.post("/v1/comment/Create", req -> {
            String content = req.str("Content");
            String studentId = req.str("StudentId");
            if (content == null || studentId == null) return Json.fail("评语内容不能为空");
            String userId = req.str("CreateUserId");
            JsonObject c = store.add("comments", Json.obj("SchoolId", req.str("SchoolId"), "TermId", req.str("TermId"),
                    "StudentId", studentId, "ClassId", req.str("ClassId"), "GradeId", req.str("GradeId"),
                    "CommentType", req.integer(1, "CommentType"), "Content", content, "CreateUserId", userId,
                    "CreateUserName", nameOf(store, userId), "CreateTime", Store.now()));
            return Json.ok(c);
        });
        r.post("/v1/comment/GetComments", req -> Json.ok(comments(store, req.str("TermId"), req.str("StudentId"), req.integer(0, "CommentType"))));
        r.post("/v1/comment/Update", req -> {
            int type = req.integer(1, "CommentType");
            String userId = req.str("CreateUserId");
            for (JsonObject c : comments(store, req.str("TermId"), req.str("StudentId"), type)) {
                if (type != 2 || userId == null || userId.equals(Json.str(c, "CreateUserId"))) {
                    store.put(c, "Content", req.str("Content"));
                    store.put(c, "CreateTime", Store.now());
                    return Json.ok("");
                }
            }
            return Json.fail("评语不存在");
        });
        r.post("/v1/comment/Revoke", req -> {
            String id = req.str("Id");
            return store.remove("comments", c -> id != null && id.equals(Json.str(c, "Id"))) > 0 ? Json.ok("") : Json.fail("评语不存在");
        });
        r.post("/v1/comment/UpdateSystemComment", req -> {
            String termId = req.str("TermId");
            String studentId = req.str("StudentId");
            if (studentId == null) return Json.fail("没有学生");
            JsonObject c = systemComment(store, termId, studentId);
            if (c == null) {
                store.add("systemComments", Json.obj("SchoolId", req.str("SchoolId"), "TermId", termId, "XsId", studentId,
                        "Pynr", req.str("Pynr"), "Sczt", 1, "UpdateUserId", req.str("UserId")));
            } else {
                store.put(c, "Pynr", req.str("Pynr"));
                store.put(c, "UpdateUserId", req.str("UserId"));
            }
            return Json.ok("");
        });
    }

    /** The evaluations the user made in the activity in the term (any term when termId is null). */
    static List<JsonObject> evaluations(Store store, String activity, String user, String termId) {
        return store.filter("evaluations", e -> activity != null && activity.equals(Json.str(e, "ActivityId"))
                && user != null && user.equals(Json.str(e, "TeacherId"))
                && (termId == null || termId.equals(Json.str(e, "TermId"))));
    }

    /** Evaluations the user made in the activity in the term: the records of one submission count once. */
    static int evaluationCount(Store store, String activity, String user, String termId) {
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (JsonObject e : evaluations(store, activity, user, termId)) {
            String batch = Json.str(e, "BatchId");
            seen.add(batch != null ? batch : Json.str(e, "Id"));
        }
        return seen.size();
    }

    /** Comments of the term (any when termId is null) on the student (any when null) of the type (any when 0). */
    static List<JsonObject> comments(Store store, String termId, String studentId, int type) {
        return store.filter("comments", c -> (termId == null || termId.equals(Json.str(c, "TermId")))
                && (studentId == null || studentId.equals(Json.str(c, "StudentId")))
                && (type == 0 || Json.integer(c, 0, "CommentType") == type));
    }

    static int state(Store store, String termId, String studentId, int type) {
        return comments(store, termId, studentId, type).isEmpty() ? 2 : 1;
    }

    static JsonObject systemComment(Store store, String termId, String studentId) {
        for (JsonObject c : store.where("systemComments", "XsId", studentId)) {
            if (studentId != null && (termId == null || termId.equals(Json.str(c, "TermId")))) return c;
        }
        return null;
    }

    /** A teacher's or student's name by id. */
    static String nameOf(Store store, String id) {
        JsonObject p = store.first("teachers", "Id", id);
        if (p == null) p = store.first("students", "Id", id);
        return p == null ? null : Json.str(p, "Name");
    }

    /** The page of 20 records after the one whose key is the last id the screen holds (after; null: the first page). */
    static List<JsonObject> pageAfter(List<JsonObject> records, String key, String after) {
        int from = 0;
        for (int i = 0; after != null && i < records.size(); i++) {
            if (after.equals(Json.str(records.get(i), key))) from = i + 1;
        }
        return records.subList(from, Math.min(records.size(), from + 20));
    }

    /** A person's own indexes (a questionnaire answered per person) where given, else the evaluation's. */
    private static JsonElement indexesOf(JsonElement person, JsonElement indexes) {
        JsonElement own = Json.get(person.getAsJsonObject(), "ealvtionindexList");
        return own != null && own.isJsonArray() ? own : indexes;
    }
}
