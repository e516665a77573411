// School server stand-in (stubs/server): the report centre's analyses of part report2 (class data analysis).
package stand.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Computed from the evaluation records ("evaluations", see ReportRoutes) and the school's classes.
 *
 * POST /v1/ReportCenter/GetClassAnalysis_New {ssxx, xqId, txid, taskid} -> [{id, classId, score}]: for each class of the
 *   school, its records of the term added up, of the indexes that growth system txid counts (ReportRoutes.inSystem) when
 *   txid names one; taskid (a rank period of GetMemberSystemFrequency: a week's Id) keeps the records made in that week,
 *   any other taskid (or none) the whole term's
 * POST /v1/evaluationreport/GetStuEvaIndexDetail {evaId, courseId, ZBId, SSJG, SSJGLX, startDate, endDate} -> [{ZBId, ZBMC, ZBLX,
 *   PJCS}]: per index, how many of the activity's records gave it (indexRecords), most given first; ZBMC and ZBLX are the school
 *   index's Name and IndexType (evaluate's "indexes"), else the record's IndexName
 * POST /v1/evaluationreport/GetEvaIndexCount {same, ZBId the index, evaluatedObject} -> [{name, count}]: the index's records
 *   counted per student (per class when evaluatedObject is 3), most first
 * POST /v1/evaluationactivity/GetUserEvalutionRecord {evaltionId, userId, termId, orgId, dataId} -> [{id, collegeObjectId,
 *   collegePeople, SSZZJG, indexId, indexName, score, PJNR, createTime}]: the teacher's records of the activity in the class
 *   (or grade: orgId; all when none), one a record, newest first, 20 after the record dataId
 */
final class ReportAnalysisRoutes implements Routes {
    @Override
    public void register(Router r, Store store, SchoolServer server) {
        detailRoutes(r, store);
        classEvaluationRoutes(r, store);
        r.post("/v1/ReportCenter/GetClassAnalysis_New", req -> {
            String schoolId = req.str("ssxx");
            String[] period = period(store, schoolId, req.str("xqId"), req.str("taskid"));
            JsonObject system = req.str("txid") == null ? null : store.first("growthSystems", "Id", req.str("txid"));
            List<JsonObject> records = ReportRoutes.records(store, schoolId, req.str("xqId"));
            records.removeIf(e -> {
                String at = String.valueOf(Json.str(e, "CreateTime"));
                return period != null && (at.compareTo(period[0]) < 0 || at.compareTo(period[1]) > 0)
                        || system != null && !ReportRoutes.inSystem(system, e);
            });
            Map<String, Double> scores = classScores(records);
            JsonArray out = new JsonArray();
            for (JsonObject cls : SchoolRoutes.bySchool(store, "classes", schoolId)) {
                String classId = Json.str(cls, "Id");
                out.add(Json.obj("id", req.str("txid") + "-" + classId, "classId", classId, "score", scores.getOrDefault(classId, 0.0)));
            }
            return Json.ok(out);
        });
        r.post("/v1/evaluationreport/GetStuEvaIndexDetail", req -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            Map<String, JsonObject> first = new LinkedHashMap<>();
            for (JsonObject e : indexRecords(store, req)) {
                counts.merge(Json.str(e, "IndexId"), 1, Integer::sum);
                first.putIfAbsent(Json.str(e, "IndexId"), e);
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<String, Integer> en : ranked(counts)) {
                JsonObject index = store.first("indexes", "Id", en.getKey());
                out.add(Json.obj("ZBId", en.getKey(), "ZBMC", index != null ? Json.str(index, "Name") : Json.str(first.get(en.getKey()), "IndexName"),
                        "ZBLX", index == null ? null : Json.str(index, "IndexType"), "PJCS", en.getValue()));
            }
            return Json.ok(out);
        });
        r.post("/v1/evaluationreport/GetEvaIndexCount", req -> {
            boolean byClass = req.integer(1, "evaluatedObject") == 3;
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject e : indexRecords(store, req)) counts.merge(Json.str(e, byClass ? "ClassId" : "StudentId"), 1, Integer::sum);
            JsonArray out = new JsonArray();
            for (Map.Entry<String, Integer> en : ranked(counts)) {
                JsonObject who = store.first(byClass ? "classes" : "students", "Id", en.getKey());
                out.add(Json.obj("name", who == null ? en.getKey() : Json.str(who, "Name"), "count", en.getValue()));
            }
            return Json.ok(out);
        });
        r.post("/v1/evaluationactivity/GetUserEvalutionRecord", req -> {
            String active = req.str("evaltionId"), user = req.str("userId"), termId = req.str("termId"), org = req.str("orgId");
            List<JsonObject> records = new java.util.ArrayList<>(store.filter("evaluations", e -> active != null && active.equals(Json.str(e, "ActivityId"))
                    && (user == null || user.equals(Json.str(e, "TeacherId")))
                    && (termId == null || termId.equals(Json.str(e, "TermId")))
                    && (org == null || org.equals(Json.str(e, "ClassId")) || org.equals(Json.str(store.first("classes", "Id", Json.str(e, "ClassId")), "GradeId")))));
            java.util.Collections.reverse(records);
            records.sort((a, b) -> String.valueOf(Json.str(b, "CreateTime")).compareTo(String.valueOf(Json.str(a, "CreateTime"))));
            JsonArray out = new JsonArray();
            for (JsonObject e : EvaluateRoutes.pageAfter(records, "Id", req.str("dataId"))) {
                out.add(Json.obj("id", Json.str(e, "Id"), "collegeObjectId", Json.str(e, "StudentId"),
                        "collegePeople", Json.str(store.first("students", "Id", Json.str(e, "StudentId")), "Name"), "SSZZJG", Json.str(e, "ClassId"),
                        "indexId", Json.str(e, "IndexId"), "indexName", Json.str(e, "IndexName"), "score", ReportRoutes.score(e),
                        "PJNR", Json.str(e, "Remark"), "createTime", Json.str(e, "CreateTime")));
            }
            return Json.ok(out);
        });
    }

    /** The activity's records (evaId) of the course, index (ZBId), org (SSJG: a grade when SSJGLX is 1, else a class or the school) and days asked for. */
    static List<JsonObject> indexRecords(Store store, Router.Request req) {
        String active = req.str("evaId"), course = req.str("courseId"), index = req.str("ZBId"), org = req.str("SSJG");
        String from = req.str("startDate"), to = req.str("endDate");
        boolean grade = req.integer(0, "SSJGLX") == 1;
        return store.filter("evaluations", e -> {
            if (active != null && !active.equals(Json.str(e, "ActivityId"))) return false;
            if (course != null && !course.equals(Json.str(e, "CourseId"))) return false;
            if (index != null && !index.equals(Json.str(e, "IndexId"))) return false;
            if (org != null && !org.equals(Json.str(e, "ClassId")) && !org.equals(Json.str(e, "SchoolId"))) {
                JsonObject cls = grade ? store.first("classes", "Id", Json.str(e, "ClassId")) : null;
                if (cls == null || !org.equals(Json.str(cls, "GradeId"))) return false;
            }
            String at = String.valueOf(Json.str(e, "CreateTime"));
            return !(from != null && at.compareTo(from) < 0 || to != null && at.compareTo(to) > 0);
        });
    }

    static List<Map.Entry<String, Integer>> ranked(Map<String, Integer> counts) {
        List<Map.Entry<String, Integer>> list = new java.util.ArrayList<>(counts.entrySet());
        list.sort((a, b) -> b.getValue() - a.getValue());
        return list;
    }

    /** Each class's records' scores added up (the class data analysis and the class total report both rank classes by it). */
    static Map<String, Double> classScores(List<JsonObject> records) {
        Map<String, Double> scores = new LinkedHashMap<>();
        for (JsonObject e : records) scores.merge(Json.str(e, "ClassId"), ReportRoutes.score(e), Double::sum);
        return scores;
    }

    /** The bounds {BeginTime, EndTime} of the term's week with this Id, else null (the whole term). */
    static String[] period(Store store, String schoolId, String termId, String taskId) throws Exception {
        JsonObject term = ReportRoutes.term(store, schoolId, termId);
        if (term == null || taskId == null) return null;
        for (JsonElement w : SchoolRoutes.weeks(term)) {
            JsonObject week = w.getAsJsonObject();
            if (taskId.equals(Json.str(week, "Id"))) return new String[]{Json.str(week, "BeginTime"), Json.str(week, "EndTime")};
        }
        return null;
    }

    // POST /v1/ReportCenter/GetClassAnalysisDetail_New {ssxx, xqId, txid, bjid, dxlx, startDate, endDate, pagerInfo} -> [{userId, PJCYDXLX 1,
    //   parentId, indexClassify, indexName, studentId, score, pjrq, remark}]: the class's records of the term made between startDate and
    //   endDate, of the indexes that growth system txid counts (ReportRoutes.inSystem) when txid names one
    //   (dxlx 2: all that its class score adds up; 1: those on a student), newest first, one page; the index's name, parent and
    //   classification are the school index's (evaluate's "indexes") or the teacher's own (its "customIndexes", classified as its
    //   parent), else the record's IndexName
    static void detailRoutes(Router r, Store store) {
        r.post("/v1/ReportCenter/GetClassAnalysisDetail_New", req -> {
            String classId = req.str("bjid"), from = req.str("startDate"), to = req.str("endDate");
            boolean students = req.integer(2, "dxlx") == 1;
            JsonObject system = req.str("txid") == null ? null : store.first("growthSystems", "Id", req.str("txid"));
            List<JsonObject> list = ReportRoutes.records(store, req.str("ssxx"), req.str("xqId"));
            list.removeIf(e -> {
                String at = String.valueOf(Json.str(e, "CreateTime"));
                return classId == null || !classId.equals(Json.str(e, "ClassId")) || students && Json.str(e, "StudentId") == null
                        || from != null && at.compareTo(from) < 0 || to != null && at.compareTo(to) > 0
                        || system != null && !ReportRoutes.inSystem(system, e);
            });
            list.sort((a, b) -> String.valueOf(Json.str(b, "CreateTime")).compareTo(String.valueOf(Json.str(a, "CreateTime"))));
            List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject e : list) {
                JsonObject index = store.first("indexes", "Id", Json.str(e, "IndexId")), classified = index;
                if (index == null && (index = store.first("customIndexes", "Id", Json.str(e, "IndexId"))) != null) // classified as its parent
                    classified = store.first("indexes", "Id", String.valueOf(Json.str(index, "ParentId")));
                rows.add(Json.obj("userId", Json.str(e, "TeacherId"), "PJCYDXLX", 1,
                        "parentId", index == null ? null : Json.str(index, "ParentId"),
                        "indexClassify", Json.integer(classified, 0, "IndexClassify"),
                        "indexName", index == null ? Json.str(e, "IndexName") : Json.str(index, "Name"),
                        "studentId", Json.str(e, "StudentId"), "score", ReportRoutes.score(e), "pjrq", Json.str(e, "CreateTime"),
                        "remark", Json.str(e, "Remark")));
            }
            return Json.ok(ReportRoutes.page(req, rows));
        });
    }

    // ---- part ra: the evaluation analyses by class (classroom evaluation), by process and by stage. The activity's records are its "evaluations" and its
    // "classRecords" (seeded apart so the other reports' sums keep theirs); a class's timetable is its "teachings".
    // POST /v1/ReportCenter/GetClassAnalysisReport_New {ssxx, njId, hdId, xkId, startDate, endDate} -> EvaluateAnalysisRoot {jgsj,
    //   timetableInfoReport: [{bjId, bjNum (its students), timetable: [{kcId, jsId}]}] for each class of the grade njId,
    //   classAnalysisReport: [{classId, courseId, teacherId, evaCount (the teacher's records of the class in the course),
    //   notEvaCount (the class's students none of those names), totalCount (the class's records in the course, any teacher's)}]
    //   for each of its teachings}:
    //   the records of activity hdId (of course xkId when given) made between startDate and endDate
    static void classEvaluationRoutes(Router r, Store store) {
        r.post("/v1/ReportCenter/GetClassAnalysisReport_New", req -> {
            String course = req.str("xkId");
            List<JsonObject> records = activeRecords(store, req);
            records.removeIf(e -> course != null && !course.equals(Json.str(e, "CourseId")));
            JsonArray tables = new JsonArray(), report = new JsonArray();
            for (JsonObject cls : store.filter("classes", c -> req.str("njId") == null || req.str("njId").equals(Json.str(c, "GradeId")))) {
                String classId = Json.str(cls, "Id");
                List<JsonObject> students = store.where("students", "ClassId", classId);
                JsonArray timetable = new JsonArray();
                for (JsonObject t : store.where("teachings", "ClassId", classId)) {
                    String courseId = Json.str(t, "CourseId"), teacherId = Json.str(t, "TeacherId");
                    timetable.add(Json.obj("kcId", courseId, "jsId", teacherId));
                    java.util.Set<String> named = new java.util.HashSet<>();
                    int count = 0, total = 0;
                    for (JsonObject e : records) {
                        if (!classId.equals(Json.str(e, "ClassId")) || !courseId.equals(Json.str(e, "CourseId"))) continue;
                        total++;
                        if (!teacherId.equals(Json.str(e, "TeacherId"))) continue;
                        count++;
                        named.add(Json.str(e, "StudentId"));
                    }
                    long notEvaluated = students.stream().filter(st -> !named.contains(Json.str(st, "Id"))).count();
                    report.add(Json.obj("classId", classId, "courseId", courseId, "teacherId", teacherId,
                            "evaCount", count, "notEvaCount", notEvaluated, "totalCount", total));
                }
                tables.add(Json.obj("bjId", classId, "bjNum", students.size(), "timetable", timetable));
            }
            return Json.ok(Json.obj("jgsj", "统计时间：" + Store.now(), "timetableInfoReport", tables, "classAnalysisReport", report));
        });
        // POST /v1/ReportCenter/GetActivityAnalysisReport_New {njId, hdId, pjlx, startDate, endDate} -> EvaluateAnalysisRoot {jgsj,
        //   activityAnalysisReport: [{classId, className, evaCount (the class's records of the evaluation type pjlx: 4 a teacher's,
        //   1 a student's of itself, 2 of a classmate, else all), notEvaCount (its students none of those names), totalCount (the
        //   class's records, any type)}] for each class of the grade njId}: the records of activity hdId made between the dates
        r.post("/v1/ReportCenter/GetActivityAnalysisReport_New", req -> {
            int type = req.integer(7, "pjlx");
            List<JsonObject> records = activeRecords(store, req);
            JsonArray report = new JsonArray();
            for (JsonObject cls : store.filter("classes", c -> req.str("njId") == null || req.str("njId").equals(Json.str(c, "GradeId")))) {
                String classId = Json.str(cls, "Id");
                java.util.Set<String> named = new java.util.HashSet<>();
                int count = 0, total = 0;
                for (JsonObject e : records) {
                    if (!classId.equals(Json.str(e, "ClassId"))) continue;
                    total++;
                    String by = Json.str(e, "EvaluatorId");
                    int kind = by == null ? 4 : by.equals(Json.str(e, "StudentId")) ? 1 : 2;
                    if (type != 4 && type != 1 && type != 2 || kind == type) {
                        count++;
                        named.add(Json.str(e, "StudentId"));
                    }
                }
                long notEvaluated = store.where("students", "ClassId", classId).stream().filter(st -> !named.contains(Json.str(st, "Id"))).count();
                report.add(Json.obj("classId", classId, "className", Json.str(cls, "Name"), "evaCount", count, "notEvaCount", notEvaluated, "totalCount", total));
            }
            return Json.ok(Json.obj("jgsj", "统计时间：" + Store.now(), "activityAnalysisReport", report));
        });
        // POST /v1/ReportCenter/GetStageAnalysisReport_New {njId, hdId, pjlx, sfczkc, startDate, endDate (the stage's)} -> EvaluateAnalysisRoot
        //   {jgsj, stageAnalysisReport: [{classId, className, evaCount (its students, all to be evaluated), detailed: [{xkid, wps (its
        //   students no record of the type pjlx names, of the course xkid), sfwc (1 when wps is 0, else 2)}]: one a course of the
        //   activity's AllCourse when sfczkc is 1, else one for all}] for each class of the grade njId}
        r.post("/v1/ReportCenter/GetStageAnalysisReport_New", req -> {
            int type = req.integer(7, "pjlx");
            List<JsonObject> records = activeRecords(store, req);
            JsonObject active = store.first("actives", "Id", req.str("hdId"));
            List<String> courses = req.integer(2, "sfczkc") == 1 && active != null ? Json.strings(active, "AllCourse") : java.util.Collections.singletonList(null);
            JsonArray report = new JsonArray();
            for (JsonObject cls : store.filter("classes", c -> req.str("njId") == null || req.str("njId").equals(Json.str(c, "GradeId")))) {
                String classId = Json.str(cls, "Id");
                List<JsonObject> students = store.where("students", "ClassId", classId);
                JsonArray detailed = new JsonArray();
                for (String course : courses) {
                    java.util.Set<String> named = new java.util.HashSet<>();
                    for (JsonObject e : records) {
                        String by = Json.str(e, "EvaluatorId");
                        int kind = by == null ? 4 : by.equals(Json.str(e, "StudentId")) ? 1 : 2;
                        if (classId.equals(Json.str(e, "ClassId")) && (course == null || course.equals(Json.str(e, "CourseId")))
                                && (type != 4 && type != 1 && type != 2 || kind == type)) named.add(Json.str(e, "StudentId"));
                    }
                    long wps = students.stream().filter(st -> !named.contains(Json.str(st, "Id"))).count();
                    detailed.add(Json.obj("xkid", course, "wps", wps, "sfwc", wps == 0 ? 1 : 2));
                }
                report.add(Json.obj("classId", classId, "className", Json.str(cls, "Name"), "evaCount", students.size(), "detailed", detailed));
            }
            return Json.ok(Json.obj("jgsj", "统计时间：" + Store.now(), "stageAnalysisReport", report));
        });
    }

    /** The records of activity hdId ("evaluations" and "classRecords") made between startDate and endDate. */
    static List<JsonObject> activeRecords(Store store, Router.Request req) {
        String active = req.str("hdId"), from = req.str("startDate"), to = req.str("endDate");
        List<JsonObject> records = new java.util.ArrayList<>(store.all("evaluations"));
        records.addAll(store.all("classRecords"));
        records.removeIf(e -> {
            String at = String.valueOf(Json.str(e, "CreateTime"));
            return active == null || !active.equals(Json.str(e, "ActivityId")) || from != null && at.compareTo(from) < 0 || to != null && at.compareTo(to) > 0;
        });
        return records;
    }
}
