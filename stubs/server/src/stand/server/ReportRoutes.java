// School server stand-in (stubs/server): the report screens (report centre, analyses, class/group/personal/star reports).
package stand.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reports are computed from the store: the school's activities ("actives": Id, Name, HdLX, SchoolId, TermId)
 * and the evaluation records ("evaluations": SchoolId, TermId, ActivityId, ClassId, StudentId, IndexId, PIndexId (its first-level
 * index, when the evaluate screens give one), IndexName, Score, TeacherId, CreateTime), seeded in seed-report.json and added by
 * the evaluate screens. A growth system counts a record when its IndexIds hold the record's IndexId or PIndexId (inSystem).
 *
 * POST /v1/ReportCenter/GetActivity {ssxx, xqId} -> [ReportCenterEntity {HdId, HdName, HdLX}] of the school's activities in the term
 * POST /v1/preview/GetMemberSystemFrequency {schoolId, termId} -> [RankFrequencyEntity]: "全部" (PeriodNum 0, the whole term),
 *   then each week of the term (PeriodNum = weekNo = week number, frequencyType 1, kssj/jssj its bounds; also under the names
 *   RankFrequencyEntity reads: WeekNo, ZXPC, KSSJ, JSSJ)
 * POST /v1/ReportCenter/GetStudentAnalysisDetail_New {ssxx, xqId, txid, njId, startDate, endDate}
 *   -> EvaluateAnalysisRoot {studentAnalysisDetail: [{studentId, classId, className, df}]}: each student's evaluation
 *   scores added up (records of the school and term, made between startDate and endDate when given, of the students of
 *   grade or class njId when given, of the indexes that growth system txid counts, its "growthSystems" item's IndexIds
 *   (inSystem), when given), highest df first
 * (GetEvaluationActivity, answered from the same "actives", is in EvaluateRoutes)
 * POST /v1/evaluationreport/GetClassTotalScoreList_New {schoolId, gradeId, activeId, termId, indexId, courseId, startDate, endDate}
 *   -> [{bJId, bJMC, df}]: each class's evaluation scores added up (the activity's records, of the index and course when given,
 *   made between startDate and endDate when given)
 * POST /v1/evaluationreport/GetClassTotalScoreDetailListSimple_New {classId, activeId, ..., pagerInfo {pageIndex, pageSize}}
 *   -> the class's records, newest first, one page (20 a page unless pageSize says): {zbId, ZBMC, DF, PJSJ, PJR (teacher id),
 *   pjcydxlx 1, PJNR}
 * POST /v1/ReportCenter/GetJXGYAnalysis {njid, hdid, ssxx, ssxq, xqlx, startDate, endDate} -> EvaluateAnalysisRoot {jxgyAnalysisReport:
 *   [{BJID, XSZS, WWCXSS, YWCCI}]}: for each class of the plan hdid (of grade njid when given), its students, those with no
 *   check-in of the plan between startDate and endDate, and the check-ins in that period (PlanRoutes' "plans", "planRecords");
 *   none when term type xqlx is given and is not that of the plan's term
 * POST /v1/evaluationreport/ClassRingdiagramSimple, /v1/evaluationreport/GetClassPieChartSimple {schoolId, activeId, classId,
 *   courseId, termId, peroidType} -> [{id (index), name, score, count}]: per index, the class's scores added up and the students
 *   evaluated on it (peroidType 2: the records of the last 7 days; else the term's)
 * POST /v1/evaluationreport/GetStudentRankList {..., indexId} -> [{id, mc, photo, score}]: each student of the class with the
 *   scores added up (of the index when given)
 * POST /v1/evaluationreport/GetStudentTimeList {..., indexId, pagerInfo} -> [{id, name, photo, time, count 1}] the records, newest first;
 *   GetStudentCountList -> [{id, name, photo, count, time (latest)}] per student, most records first; one page each (20 a page)
 * POST /v1/evaluationreport/GetGroupRankList_New {activeId, SSZZJG (the class), indexId, courseId, peroidType} -> [{id, MC, TB, DF}]:
 *   each group of the class (BaseRoutes' "groups", GroupType 1) with its members' scores added up, in the store's order
 * POST /v1/evaluationreport/GetGroupRankDetailList {activeId, groupId, indexId, peroidType, pagerInfo} -> [{MC, TB, SJ, DF,
 *   BPJDXLX 1}] the records of the group's members, newest first, one page
 * POST /v1/evaluationreport/GetGroupBarChart {activeId, classId, ...} -> [{id, memberName, score, average}] per group of the class:
 *   its members' scores added up and that per member; GetGroupRingdiagramSimple -> [{id (index), name, memberName (group), score}]
 * POST /v1/evaluationreport/GetWater_New {hdId, zhdId, xsId, kcId, fzbId, pagerInfo} -> {zdf, detail: [{zBId, zBMC, zBTB, df, pjsj,
 *   PJR, userType 1, bz, fjid, hdxs}]}: the student's records of the activity (hdId, else zhdId), of the course and index when
 *   given, newest first, one page; zdf adds up all of them; a questionnaire activity's submissions follow, one row each
 *   (sjglbsId the GLId, zBId the questionnaire, df its answers' scores added up)
 */
final class ReportRoutes implements Routes {
    @Override
    public void register(Router r, Store store, SchoolServer server) {
        groupRoutes(r, store);
        starRoutes(r, store);
        personalRoutes(r, store);
        questionRoutes(r, store);
        totalFormRoutes(r, store);
        subjectRoutes(r, store);
        r.post("/v1/ReportCenter/GetActivity", req -> {
            String schoolId = req.str("ssxx", "SchoolId");
            String termId = req.str("xqId", "TermId");
            JsonArray out = new JsonArray();
            for (JsonObject a : SchoolRoutes.bySchool(store, "actives", schoolId)) {
                String t = Json.str(a, "TermId");
                if (termId != null && t != null && !termId.equals(t)) continue;
                out.add(Json.obj("HdId", Json.str(a, "Id"), "HdName", Json.str(a, "Name"), "HdLX", Json.integer(a, 0, "HdLX")));
            }
            return Json.ok(out);
        });
        r.post("/v1/preview/GetMemberSystemFrequency", req -> {
            JsonObject term = term(store, req.str("schoolId", "SchoolId"), req.str("termId", "TermId"));
            JsonArray out = new JsonArray();
            if (term == null) return Json.ok(out);
            out.add(Json.obj("Id", Json.str(term, "Id") + "-ALL", "PeriodNum", 0, "frequencyType", 1, "ZXPC", 1,
                    "kssj", Json.str(term, "BeginTime"), "jssj", Json.str(term, "EndTime"), "KSSJ", Json.str(term, "BeginTime"), "JSSJ", Json.str(term, "EndTime")));
            for (com.google.gson.JsonElement w : SchoolRoutes.weeks(term)) {
                JsonObject week = w.getAsJsonObject();
                int n = Json.integer(week, 0, "WeekNumber");
                out.add(Json.obj("Id", Json.str(week, "Id"), "PeriodNum", n, "weekNo", n, "frequencyType", 1, "WeekNo", n, "ZXPC", 1,
                        "kssj", Json.str(week, "BeginTime"), "jssj", Json.str(week, "EndTime"), "KSSJ", Json.str(week, "BeginTime"), "JSSJ", Json.str(week, "EndTime")));
            }
            return Json.ok(out);
        });
        r.post("/v1/ReportCenter/GetStudentAnalysisDetail_New", req -> {
            String org = req.str("njId", "bjid");
            String from = req.str("startDate");
            String to = req.str("endDate");
            String txid = req.str("txid");
            JsonObject system = txid == null ? null : store.first("growthSystems", "Id", txid);
            Map<String, Double> scores = new LinkedHashMap<>();
            Map<String, JsonObject> students = new LinkedHashMap<>();
            for (JsonObject s : store.all("students")) {
                if (org == null || org.equals(Json.str(s, "ClassId")) || org.equals(Json.str(s, "GradeId"))
                        || org.equals(Json.str(s, "SchoolId"))) students.put(Json.str(s, "Id"), s);
            }
            for (JsonObject e : records(store, req.str("ssxx"), req.str("xqId"))) {
                String at = String.valueOf(Json.str(e, "CreateTime"));
                if (from != null && at.compareTo(from) < 0 || to != null && at.compareTo(to) > 0) continue;
                String sid = Json.str(e, "StudentId");
                if (!students.containsKey(sid)) continue;
                if (system != null && !inSystem(system, e)) continue;
                scores.merge(sid, score(e), Double::sum);
            }
            List<Map.Entry<String, Double>> ranked = new ArrayList<>(scores.entrySet());
            ranked.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
            JsonArray detail = new JsonArray();
            for (Map.Entry<String, Double> en : ranked) {
                JsonObject st = students.get(en.getKey());
                JsonObject cls = store.first("classes", "Id", Json.str(st, "ClassId"));
                detail.add(Json.obj("studentId", en.getKey(), "classId", Json.str(st, "ClassId"),
                        "className", cls == null ? null : Json.str(cls, "Name"), "df", en.getValue()));
            }
            return Json.ok(Json.obj("studentAnalysisDetail", detail));
        });
        r.post("/v1/ReportCenter/GetJXGYAnalysis", req -> {
            String grade = req.str("njid");
            String planId = req.str("hdid");
            String from = req.str("startDate");
            String to = req.str("endDate");
            JsonObject plan = planId == null ? null : store.first("plans", "Id", planId);
            JsonObject term = plan == null ? null : store.first("terms", "Id", Json.str(plan, "TermId"));
            String termType = req.str("xqlx");
            if (term != null && termType != null && !termType.equals(Json.str(term, "TermType"))) plan = null;
            JsonArray out = new JsonArray();
            if (plan != null) {
                for (String classId : Json.strings(plan, "ClassIds")) {
                    JsonObject cls = store.first("classes", "Id", classId);
                    if (grade != null && cls != null && !grade.equals(Json.str(cls, "GradeId"))) continue;
                    int students = 0, unfinished = 0, done = 0;
                    for (JsonObject st : store.where("students", "ClassId", classId)) {
                        students++;
                        int mine = 0;
                        for (JsonObject rec : store.where("planRecords", "XsId", Json.str(st, "Id"))) {
                            if (!planId.equals(Json.str(rec, "ActiveId"))) continue;
                            String at = String.valueOf(Json.str(rec, "WCRQ"));
                            if (from != null && at.compareTo(from) < 0 || to != null && at.compareTo(to) > 0) continue;
                            mine++;
                        }
                        done += mine;
                        if (mine == 0) unfinished++;
                    }
                    out.add(Json.obj("BJID", classId, "XSZS", students, "WWCXSS", unfinished, "YWCCI", done));
                }
            }
            return Json.ok(Json.obj("jxgyAnalysisReport", out));
        });
        r.post("/v1/evaluationreport/GetClassTotalScoreList_New", req -> {
            Map<String, Double> scores = ReportAnalysisRoutes.classScores(classRecords(store, req));
            JsonArray out = new JsonArray();
            for (Map.Entry<String, Double> en : scores.entrySet()) {
                JsonObject cls = store.first("classes", "Id", en.getKey());
                String grade = req.str("gradeId");
                if (grade != null && cls != null && !grade.equals(Json.str(cls, "GradeId"))) continue;
                out.add(Json.obj("bJId", en.getKey(), "bJMC", cls == null ? null : Json.str(cls, "Name"), "df", en.getValue()));
            }
            return Json.ok(out);
        });
        r.post("/v1/evaluationreport/GetClassTotalScoreDetailListSimple_New", req -> {
            List<JsonObject> list = classRecords(store, req);
            list.sort((a, b) -> String.valueOf(Json.str(b, "CreateTime")).compareTo(String.valueOf(Json.str(a, "CreateTime"))));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : list) {
                rows.add(Json.obj("zbId", Json.str(e, "IndexId"), "ZBMC", Json.str(e, "IndexName"), "DF", score(e),
                        "PJSJ", Json.str(e, "CreateTime"), "PJR", Json.str(e, "TeacherId"), "pjcydxlx", 1,
                        "PJNR", Json.str(e, "Remark")));
            }
            return Json.ok(page(req, rows));
        });
        r.post("/v1/evaluationreport/ClassRingdiagramSimple", req -> Json.ok(indexChart(store, req)));
        r.post("/v1/evaluationreport/GetClassPieChartSimple", req -> Json.ok(indexChart(store, req)));
        r.post("/v1/evaluationreport/GetStudentRankList", req -> {
            Map<String, Double> scores = new LinkedHashMap<>();
            for (JsonObject st : store.where("students", "ClassId", req.str("classId"))) scores.put(Json.str(st, "Id"), 0.0);
            for (JsonObject e : periodRecords(store, req)) scores.merge(Json.str(e, "StudentId"), score(e), Double::sum);
            JsonArray out = new JsonArray();
            for (Map.Entry<String, Double> en : scores.entrySet()) {
                JsonObject st = store.first("students", "Id", en.getKey());
                out.add(Json.obj("id", en.getKey(), "mc", st == null ? null : Json.str(st, "Name"),
                        "photo", st == null ? null : Json.str(st, "Photo"), "score", en.getValue()));
            }
            return Json.ok(out);
        });
        r.post("/v1/evaluationreport/GetStudentTimeList", req -> {
            List<JsonObject> list = periodRecords(store, req);
            list.sort((a, b) -> String.valueOf(Json.str(b, "CreateTime")).compareTo(String.valueOf(Json.str(a, "CreateTime"))));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : list) rows.add(studentRow(store, Json.str(e, "StudentId"), 1, Json.str(e, "CreateTime")));
            return Json.ok(page(req, rows));
        });
        r.post("/v1/evaluationreport/GetStudentCountList", req -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            Map<String, String> latest = new LinkedHashMap<>();
            for (JsonObject e : periodRecords(store, req)) {
                String sid = Json.str(e, "StudentId");
                counts.merge(sid, 1, Integer::sum);
                String at = String.valueOf(Json.str(e, "CreateTime"));
                if (latest.get(sid) == null || at.compareTo(latest.get(sid)) > 0) latest.put(sid, at);
            }
            List<Map.Entry<String, Integer>> sorted = new ArrayList<>(counts.entrySet());
            sorted.sort((a, b) -> b.getValue() - a.getValue());
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<String, Integer> en : sorted) rows.add(studentRow(store, en.getKey(), en.getValue(), latest.get(en.getKey())));
            return Json.ok(page(req, rows));
        });
    }

    static void groupRoutes(Router r, Store store) {
        r.post("/v1/evaluationreport/GetGroupRankList_New", req -> {
            List<JsonObject> recs = periodRecords(store, req);
            JsonArray out = new JsonArray();
            for (JsonObject g : classGroups(store, req.str("SSZZJG", "classId"))) {
                java.util.Set<String> members = members(store, Json.str(g, "Id"));
                double df = 0;
                for (JsonObject e : recs) if (members.contains(Json.str(e, "StudentId"))) df += score(e);
                out.add(Json.obj("id", Json.str(g, "Id"), "MC", Json.str(g, "Name"), "TB", Json.str(g, "Logo"), "DF", df));
            }
            return Json.ok(out);
        });
        r.post("/v1/evaluationreport/GetGroupRankDetailList", req -> {
            java.util.Set<String> members = members(store, req.str("groupId"));
            List<JsonObject> list = periodRecords(store, req);
            list.removeIf(e -> !members.contains(Json.str(e, "StudentId")));
            list.sort((a, b) -> String.valueOf(Json.str(b, "CreateTime")).compareTo(String.valueOf(Json.str(a, "CreateTime"))));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : list) {
                JsonObject st = store.first("students", "Id", Json.str(e, "StudentId"));
                rows.add(Json.obj("MC", st == null ? null : Json.str(st, "Name"), "TB", st == null ? null : Json.str(st, "Photo"),
                        "SJ", Json.str(e, "CreateTime"), "DF", score(e), "BPJDXLX", 1));
            }
            return Json.ok(page(req, rows));
        });
        r.post("/v1/evaluationreport/GetGroupBarChart", req -> {
            List<JsonObject> recs = periodRecords(store, req);
            JsonArray out = new JsonArray();
            for (JsonObject g : classGroups(store, req.str("classId"))) {
                java.util.Set<String> members = members(store, Json.str(g, "Id"));
                double df = 0;
                for (JsonObject e : recs) if (members.contains(Json.str(e, "StudentId"))) df += score(e);
                out.add(Json.obj("id", Json.str(g, "Id"), "memberName", Json.str(g, "Name"), "score", df,
                        "average", members.isEmpty() ? 0 : df / members.size()));
            }
            return Json.ok(out);
        });
        r.post("/v1/evaluationreport/GetGroupRingdiagramSimple", req -> {
            List<JsonObject> recs = periodRecords(store, req);
            JsonArray out = new JsonArray();
            for (JsonObject g : classGroups(store, req.str("classId"))) {
                java.util.Set<String> members = members(store, Json.str(g, "Id"));
                Map<String, Double> scores = new LinkedHashMap<>();
                Map<String, String> names = new LinkedHashMap<>();
                for (JsonObject e : recs) {
                    if (!members.contains(Json.str(e, "StudentId"))) continue;
                    scores.merge(Json.str(e, "IndexId"), score(e), Double::sum);
                    names.put(Json.str(e, "IndexId"), Json.str(e, "IndexName"));
                }
                for (Map.Entry<String, Double> en : scores.entrySet()) {
                    out.add(Json.obj("id", en.getKey(), "name", names.get(en.getKey()), "memberName", Json.str(g, "Name"),
                            "score", en.getValue()));
                }
            }
            return Json.ok(out);
        });
        r.post("/v1/evaluationreport/GetWater_New", req -> {
            String activity = req.str("hdId");
            if (activity == null) activity = req.str("zhdId");
            String student = req.str("xsId");
            String course = req.str("kcId");
            String index = req.str("fzbId");
            List<JsonObject> list = new ArrayList<>();
            double total = 0;
            List<JsonObject> source = records(store, req.str("ssxx"), null);
            if ("true".equals(req.str("SFKFHD"))) {
                // An elective's report reads the elective's own records ("electiveRecords"), under the records' names.
                source = new ArrayList<>();
                for (JsonObject e : store.all("electiveRecords")) {
                    source.add(Json.obj("ActivityId", Json.str(e, "CurriculaId"), "StudentId", Json.str(e, "StudentId"),
                            "IndexId", Json.str(e, "IndexId"), "IndexName", Json.str(e, "IndexName"), "Score", Json.get(e, "Score"),
                            "CreateTime", Json.str(e, "EvaluationTime"), "Remark", Json.str(e, "Description"),
                            "TeacherId", Json.str(e, "TeacherId")));
                }
            }
            for (JsonObject e : source) {
                if (activity != null && !activity.equals(Json.str(e, "ActivityId"))) continue;
                if (student == null || !student.equals(Json.str(e, "StudentId"))) continue;
                if (course != null && !course.equals(Json.str(e, "CourseId"))) continue;
                if (index != null && !index.equals(Json.str(e, "IndexId"))) continue;
                list.add(e);
                total += score(e);
            }
            list.sort((a, b) -> String.valueOf(Json.str(b, "CreateTime")).compareTo(String.valueOf(Json.str(a, "CreateTime"))));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : list) {
                rows.add(Json.obj("zBId", Json.str(e, "IndexId"), "zBMC", Json.str(e, "IndexName"), "df", score(e),
                        "pjsj", Json.str(e, "CreateTime"), "PJR", Json.str(e, "TeacherId"), "userType", 1,
                        "bz", Json.str(e, "Remark"), "fjid", Json.str(e, "CourseId"), "hdxs", 4));
            }
            // A questionnaire activity's rows are the student's submissions (questionRoutes' "questionAnswers", one GLId each).
            Map<String, JsonObject> sent = new LinkedHashMap<>();
            for (JsonObject a : answers(store, activity, student, course)) {
                JsonObject wj = store.first("questionnaires", "Id", Json.str(a, "WjId"));
                JsonObject row = sent.computeIfAbsent(Json.str(a, "GLId"), k -> Json.obj("zBId", Json.str(a, "WjId"),
                        "zBMC", wj == null ? null : Json.str(wj, "Name"), "df", 0.0, "pjsj", Json.str(a, "CreateTime"), "userType", 1,
                        "fjid", Json.str(a, "KcId"), "hdxs", Json.integer(a, 4, "Hdxs"), "sjglbsId", k));
                double df = Json.get(a, "Df") == null ? 0 : Json.get(a, "Df").getAsDouble();
                row.addProperty("df", row.get("df").getAsDouble() + df);
                total += df;
            }
            rows.addAll(sent.values());
            JsonArray detail = new JsonArray();
            detail.addAll(page(req, rows));
            return Json.ok(Json.obj("zdf", total, "detail", detail));
        });
    }

    /** The class's groups (GroupType 1), in the store's order. */
    static List<JsonObject> classGroups(Store store, String classId) {
        return store.filter("groups", g -> classId != null && classId.equals(Json.str(g, "ClassId")) && Json.integer(g, 1, "GroupType") == 1);
    }

    static java.util.Set<String> members(Store store, String groupId) {
        java.util.Set<String> out = new java.util.HashSet<>();
        for (JsonObject m : store.where("groupMembers", "GroupId", groupId)) out.add(Json.str(m, "StudentId"));
        return out;
    }

    /** Per index of the class's records in the period: {id, name, score (added up), count (students evaluated on it)}. */
    static JsonArray indexChart(Store store, Router.Request req) {
        Map<String, Double> scores = new LinkedHashMap<>();
        Map<String, java.util.Set<String>> students = new LinkedHashMap<>();
        Map<String, String> names = new LinkedHashMap<>();
        for (JsonObject e : periodRecords(store, req)) {
            String index = Json.str(e, "IndexId");
            scores.merge(index, score(e), Double::sum);
            students.computeIfAbsent(index, k -> new java.util.HashSet<>()).add(Json.str(e, "StudentId"));
            names.put(index, Json.str(e, "IndexName"));
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Double> en : scores.entrySet()) {
            out.add(Json.obj("id", en.getKey(), "name", names.get(en.getKey()), "score", en.getValue(),
                    "count", students.get(en.getKey()).size()));
        }
        return out;
    }

    /** The class records of the request (classRecords) in its period: peroidType 2 keeps the last 7 days' records. */
    static List<JsonObject> periodRecords(Store store, Router.Request req) {
        List<JsonObject> list = classRecords(store, req);
        if (Json.integer(req.body, 0, "peroidType") == 2) {
            String since = new java.text.SimpleDateFormat(Store.DATE_TIME, java.util.Locale.ROOT)
                    .format(new java.util.Date(System.currentTimeMillis() - 7 * 86_400_000L));
            list.removeIf(e -> String.valueOf(Json.str(e, "CreateTime")).compareTo(since) < 0);
        }
        return list;
    }

    static JsonObject studentRow(Store store, String studentId, int count, String time) {
        JsonObject st = store.first("students", "Id", studentId);
        return Json.obj("id", studentId, "name", st == null ? null : Json.str(st, "Name"),
                "photo", st == null ? null : Json.str(st, "Photo"), "count", count, "time", time);
    }

    /** One page of rows (pagerInfo {pageIndex, pageSize}; 20 a page unless pageSize says). */
    static JsonArray page(Router.Request req, List<JsonObject> rows) {
        com.google.gson.JsonElement pager = Json.get(req.body, "pagerInfo");
        int page = 1, size = 20;
        if (pager != null && pager.isJsonObject()) {
            page = Math.max(1, Json.integer(pager.getAsJsonObject(), 1, "pageIndex"));
            int s = Json.integer(pager.getAsJsonObject(), 0, "pageSize");
            if (s > 0) size = s;
        }
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) out.add(rows.get(i));
        return out;
    }

    /** Records of an activity for the class reports: filtered by the request's class, index, course and dates. */
    static List<JsonObject> classRecords(Store store, Router.Request req) {
        List<JsonObject> out = new ArrayList<>();
        String active = req.str("activeId");
        String cls = req.str("classId");
        String index = req.str("indexId");
        String course = req.str("courseId");
        String from = req.str("startDate");
        String to = req.str("endDate");
        for (JsonObject e : records(store, req.str("schoolId"), req.str("termId"))) {
            if (active != null && !active.equals(Json.str(e, "ActivityId"))) continue;
            if (cls != null && !cls.equals(Json.str(e, "ClassId"))) continue;
            if (index != null && !index.equals(Json.str(e, "IndexId"))) continue;
            if (course != null && !course.equals(Json.str(e, "CourseId"))) continue;
            String at = String.valueOf(Json.str(e, "CreateTime"));
            if (from != null && at.compareTo(from) < 0 || to != null && at.compareTo(to) > 0) continue;
            out.add(e);
        }
        return out;
    }

    /** The term asked for, else the school's current one. */
    static JsonObject term(Store store, String schoolId, String termId) {
        if (termId != null) {
            JsonObject t = store.first("terms", "Id", termId);
            if (t != null) return t;
        }
        return SettingRoutes.currentTerm(store, schoolId);
    }

    /** A record's score (Score, else 1 for a record without one). */
    static double score(JsonObject e) {
        com.google.gson.JsonElement v = Json.get(e, "Score");
        return v == null ? 1 : v.getAsDouble();
    }

    /** Evaluation records of the school (and term, when given). */
    static List<JsonObject> records(Store store, String schoolId, String termId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : SchoolRoutes.bySchool(store, "evaluations", schoolId)) {
            String t = Json.str(e, "TermId");
            if (termId != null && t != null && !termId.equals(t)) continue;
            out.add(e);
        }
        return out;
    }

    /** Whether the growth system's IndexIds hold the record's index or its first-level index (PIndexId). */
    static boolean inSystem(JsonObject system, JsonObject record) {
        List<String> ids = Json.strings(system, "IndexIds");
        return ids.contains(Json.str(record, "IndexId")) || ids.contains(Json.str(record, "PIndexId"));
    }

    /** The school's and term's records with the seeded star records ("starRecords") added. */
    static List<JsonObject> starRecords(Store store, String schoolId, String termId) {
        List<JsonObject> out = records(store, schoolId, termId);
        out.addAll(store.all("starRecords"));
        return out;
    }

    // Questionnaire activities (EvalutionFormat 3): the questionnaires ("questionnaires": {Id, Name, CourseIds, TmLis [{id, tmmc,
    // sslb (3 a written answer), pxh, answers [{id, damc, fxlx, df, orderNum}]}]}) and the answers, kept in "questionAnswers" as
    // the notice questionnaires keep theirs (UserId, TmId, DaId, Danr), with ActiveId, GLId (one submission), ClassId, KcId,
    // Hdxs (1 self, 2 mutual, 4 teacher), Df and CreateTime; a written answer has DaId = TmId and its text in Danr.
    // POST /v1/evaluationactivity/GetQuestionnaire {questionnaireIds} -> the questionnaires of those ids
    // POST /v1/evaluationreport/GetStudentQuestionnaireList {classId, activeId, courseId} -> [{xsId, xsxm, zip, hp, zp}] the
    //   class itself (a class questionnaire's answers are the class's) and its students with answers in the activity or its
    //   child activities (of the course when given), the submissions per evaluator kind
    // POST /v1/evaluationreport/GetStudentQuestionnaireDetailSimple {memberId, activeId, courseId} -> the member's answers
    //   [{tmId, question, pxh, daId, da, sm, hdxs, df, pjsj, kcId}] (da the answer's damc, else the written text)
    // POST v1/evaluationactivity/GetBPRQuestionnaireAnswer {GLId} -> the submission's answers [{tmId, fxId, ms, kcId, hdxs, df, pjsj}]

    static void questionRoutes(Router r, Store store) {
        r.post("/v1/evaluationactivity/GetQuestionnaire", req -> {
            List<String> ids = req.strings("questionnaireIds");
            return Json.ok(store.filter("questionnaires", q -> ids.contains(Json.str(q, "Id"))));
        });
        r.post("/v1/evaluationreport/GetStudentQuestionnaireList", req -> {
            JsonArray out = new JsonArray();
            List<JsonObject> members = store.where("classes", "Id", req.str("classId"));
            members.addAll(store.where("students", "ClassId", req.str("classId")));
            for (JsonObject st : members) {
                Map<Integer, java.util.Set<String>> sent = new java.util.HashMap<>();
                for (JsonObject a : answers(store, req.str("activeId"), Json.str(st, "Id"), req.str("courseId"))) {
                    sent.computeIfAbsent(Json.integer(a, 4, "Hdxs"), k -> new java.util.HashSet<>()).add(Json.str(a, "GLId"));
                }
                if (sent.isEmpty()) continue;
                out.add(Json.obj("xsId", Json.str(st, "Id"), "xsxm", Json.str(st, "Name"), "zip", sent.getOrDefault(1, java.util.Set.of()).size(),
                        "hp", sent.getOrDefault(2, java.util.Set.of()).size(), "zp", sent.getOrDefault(4, java.util.Set.of()).size()));
            }
            return Json.ok(out);
        });
        r.post("/v1/evaluationreport/GetStudentQuestionnaireDetailSimple", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : answers(store, req.str("activeId"), req.str("memberId"), req.str("courseId"))) {
                JsonObject q = question(store, Json.str(a, "TmId"));
                JsonObject da = null;
                for (JsonElement e : q == null ? new JsonArray() : q.getAsJsonArray("answers")) {
                    if (Json.str(e.getAsJsonObject(), "id").equals(Json.str(a, "DaId"))) da = e.getAsJsonObject();
                }
                out.add(Json.obj("tmId", Json.str(a, "TmId"), "question", q == null ? null : Json.str(q, "tmmc"),
                        "pxh", q == null ? 0 : Json.integer(q, 0, "pxh"), "daId", Json.str(a, "DaId"),
                        "da", da == null ? Json.str(a, "Danr") : Json.str(da, "damc"), "sm", Json.str(a, "Danr"),
                        "hdxs", Json.integer(a, 4, "Hdxs"), "df", Json.get(a, "Df"), "pjsj", Json.str(a, "CreateTime"),
                        "kcId", Json.str(a, "KcId")));
            }
            return Json.ok(out);
        });
        r.post("/v1/evaluationactivity/GetBPRQuestionnaireAnswer", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : store.where("questionAnswers", "GLId", req.str("GLId"))) {
                out.add(Json.obj("tmId", Json.str(a, "TmId"), "fxId", Json.str(a, "DaId"), "ms", Json.str(a, "Danr"),
                        "kcId", Json.str(a, "KcId"), "hdxs", Json.integer(a, 4, "Hdxs"), "df", Json.get(a, "Df"),
                        "pjsj", Json.str(a, "CreateTime")));
            }
            return Json.ok(out);
        });
    }

    /** The member's answers in the activity or its child activities (of the course when given), in the store's order. */
    static List<JsonObject> answers(Store store, String activeId, String userId, String courseId) {
        Map<String, JsonObject> children = childActives(store, activeId);
        return store.filter("questionAnswers", a -> activeId != null && (activeId.equals(Json.str(a, "ActiveId")) || children.containsKey(Json.str(a, "ActiveId")))
                && userId != null && userId.equals(Json.str(a, "UserId"))
                && (courseId == null || courseId.isEmpty() || courseId.equals(Json.str(a, "KcId"))));
    }

    /** The question of that id in any questionnaire, or null. */
    static JsonObject question(Store store, String tmId) {
        for (JsonObject wj : store.all("questionnaires")) {
            for (JsonElement e : wj.getAsJsonArray("TmLis")) {
                if (e.getAsJsonObject().has("id") && Json.str(e.getAsJsonObject(), "id").equals(tmId)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- star reports: stars are the Score of a star activity's records ("evaluations", and "starRecords" seeded apart so the
    // other reports' sums keep theirs); "starAdvances" (Id, HdId, JJMC, JJTB, XS) are its
    // advance levels (晋级), a member reaching one when its stars add up to XS. A record's evaluator: EvaluatorId missing
    // (a teacher, TeacherId) gives zp, EvaluatorId equal to StudentId gives zip (self), another student's gives hp (mutual).
    // POST /v1/evaluationreport/GetHDJJList {activeId} -> [{id, JJMC, JJTB, XS}] the activity's levels, fewest stars first
    // POST /v1/evaluationreport/GetStudentStarList {activeId, jjhdId, classId} -> [{xsId, zp, hp, zip, zs, jjmc, jjjl}]
    //   per student with records (jjjl 1: reached a level)
    // POST /v1/evaluationreport/GetStarTotalList {activeId, gradeId (a class or grade id, or none for all)}
    //   -> [{JJMC, JJTB, JJRS, BL}] per level: the members at it and their share (percent) of the members with stars
    // POST /v1/evaluationreport/GetStarTotalDetail {activeId, classId, jjId, pagerInfo} -> [{xsId, xsxm, xstb, bjmc, zs, jjmc,
    //   jjtb}] the members (at level jjId when given), most stars first, one page
    // POST /v1/evaluationreport/GetStudentStarDetails {bjId, hdID, xkID, jdID, ssxx, xqId} -> [{xsId, details: [{zbId, df}]}]
    //   per student of the class with records of the activity (of the course when given), the scores added up per index
    //   (the records carry no stage, so jdID keeps them all)

    static void starRoutes(Router r, Store store) {
        r.post("/v1/evaluationreport/GetHDJJList", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : advances(store, req.str("activeId"))) {
                out.add(Json.obj("id", Json.str(a, "Id"), "JJMC", Json.str(a, "JJMC"), "JJTB", Json.str(a, "JJTB"),
                        "XS", Json.integer(a, 0, "XS")));
            }
            return Json.ok(out);
        });
        r.post("/v1/evaluationreport/GetStudentStarList", req -> {
            List<JsonObject> levels = advances(store, req.str("jjhdId", "activeId"));
            JsonArray out = new JsonArray();
            for (Map.Entry<String, int[]> en : stars(store, req, req.str("classId")).entrySet()) {
                int[] s = en.getValue();
                JsonObject level = level(levels, s[3]);
                out.add(Json.obj("xsId", en.getKey(), "zp", s[0], "zip", s[1], "hp", s[2], "zs", s[3],
                        "jjmc", level == null ? null : Json.str(level, "JJMC"), "jjjl", level == null ? 0 : 1));
            }
            return Json.ok(out);
        });
        r.post("/v1/evaluationreport/GetStudentStarDetails", req -> Json.ok(stageDetails(store, req)));
        r.post("/v1/evaluationreport/GetStarTotalList", req -> {
            List<JsonObject> levels = advances(store, req.str("activeId"));
            Map<String, int[]> stars = stars(store, req, req.str("gradeId"));
            JsonArray out = new JsonArray();
            for (JsonObject l : levels) {
                int n = 0;
                for (int[] s : stars.values()) if (level(levels, s[3]) == l) n++;
                out.add(Json.obj("JJMC", Json.str(l, "JJMC"), "JJTB", Json.str(l, "JJTB"), "JJRS", n,
                        "BL", stars.isEmpty() ? 0.0 : Math.round(n * 1000.0 / stars.size()) / 10.0));
            }
            return Json.ok(out);
        });
        r.post("/v1/evaluationreport/GetStarTotalDetail", req -> {
            List<JsonObject> levels = advances(store, req.str("activeId"));
            String jj = req.str("jjId");
            List<Map.Entry<String, int[]>> members = new ArrayList<>(stars(store, req, req.str("classId")).entrySet());
            members.sort((a, b) -> b.getValue()[3] - a.getValue()[3]);
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<String, int[]> en : members) {
                JsonObject level = level(levels, en.getValue()[3]);
                if (jj != null && (level == null || !jj.equals(Json.str(level, "Id")))) continue;
                JsonObject st = store.first("students", "Id", en.getKey());
                JsonObject cls = st == null ? null : store.first("classes", "Id", Json.str(st, "ClassId"));
                rows.add(Json.obj("xsId", en.getKey(), "xsxm", st == null ? null : Json.str(st, "Name"),
                        "xstb", st == null ? null : Json.str(st, "Photo"), "bjmc", cls == null ? null : Json.str(cls, "Name"),
                        "zs", en.getValue()[3], "jjmc", level == null ? null : Json.str(level, "JJMC"),
                        "jjtb", level == null ? null : Json.str(level, "JJTB")));
            }
            return Json.ok(page(req, rows));
        });
    }

    static List<JsonObject> stageDetails(Store store, Router.Request req) {
        String active = req.str("hdID");
        String cls = req.str("bjId");
        String course = req.str("xkID");
        Map<String, Map<String, Double>> scores = new LinkedHashMap<>();
        List<JsonObject> recs = starRecords(store, req.str("ssxx"), req.str("xqId"));
        for (JsonObject e : recs) {
            if (active == null || !active.equals(Json.str(e, "ActivityId"))) continue;
            if (cls != null && !cls.equals(Json.str(e, "ClassId"))) continue;
            if (course != null && !course.isEmpty() && !course.equals(Json.str(e, "CourseId"))) continue;
            scores.computeIfAbsent(Json.str(e, "StudentId"), k -> new LinkedHashMap<>())
                    .merge(Json.str(e, "IndexId"), score(e), Double::sum);
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, Double>> en : scores.entrySet()) {
            JsonArray details = new JsonArray();
            for (Map.Entry<String, Double> d : en.getValue().entrySet()) details.add(Json.obj("zbId", d.getKey(), "df", d.getValue()));
            out.add(Json.obj("xsId", en.getKey(), "details", details));
        }
        return out;
    }

    static List<JsonObject> advances(Store store, String activeId) {
        List<JsonObject> out = store.where("starAdvances", "HdId", activeId);
        out.sort((a, b) -> Json.integer(a, 0, "XS") - Json.integer(b, 0, "XS"));
        return out;
    }

    /** The level reached with these stars: the one needing the most stars not above them, else none. */
    static JsonObject level(List<JsonObject> levels, int stars) {
        JsonObject out = null;
        for (JsonObject l : levels) if (Json.integer(l, 0, "XS") <= stars) out = l;
        return out;
    }

    /** Per student of the org (a class, a grade, or all when null) with records of the activity (activeId or jjhdId): {zp, zip, hp, zs}. */
    static Map<String, int[]> stars(Store store, Router.Request req, String org) {
        String active = req.str("activeId");
        String main = req.str("jjhdId");
        Map<String, int[]> out = new LinkedHashMap<>();
        List<JsonObject> recs = starRecords(store, null, req.str("termId"));
        for (JsonObject e : recs) {
            String hd = Json.str(e, "ActivityId");
            if (hd == null || !(hd.equals(active) || hd.equals(main))) continue;
            String cls = Json.str(e, "ClassId");
            JsonObject c = cls == null ? null : store.first("classes", "Id", cls);
            if (org != null && !org.equals(cls) && (c == null || !org.equals(Json.str(c, "GradeId")))) continue;
            String sid = Json.str(e, "StudentId");
            String by = Json.str(e, "EvaluatorId");
            int[] s = out.computeIfAbsent(sid, k -> new int[4]);
            int n = (int) score(e);
            s[by == null ? 0 : by.equals(sid) ? 1 : 2] += n;
            s[3] += n;
        }
        return out;
    }
    // POST /v1/evaluationreport/GetStudentStarRecentSimple_New {memberId, activeId, pagerInfo} -> {zf, detail: [{pjr, pjcydxlx,
    //   pjsj, pjnr, fjid, hdxs, indexList: [{zbId, xs}]}]}: the member's stars in all and its star records of the activity,
    //   newest first, one page (evaluator: a teacher, pjcydxlx 1, hdxs 3; the member itself, 2 and hdxs 1; a classmate, 2 and hdxs 2)
    // POST /v1/evaluationreport/GetBPJDXZFB {evaId, courseId, startDate, endDate} -> {HDYJZB: [{YJZBId, YJZBMC, Sort}],
    //   DXZBDFS: [{BPJDXId, ZBId, DXZBDF}]}: the first-level indexes of the activity's records (the columns) and each
    //   member's score summed per index given, of the course and date range when given
    static void personalRoutes(Router r, Store store) {
        r.post("/v1/evaluationreport/GetBPJDXZFB", req -> {
            String active = req.str("evaId");
            String course = req.str("courseId");
            String from = req.str("startDate");
            String to = req.str("endDate");
            Map<String, JsonObject> columns = new LinkedHashMap<>();
            Map<String, Double> scores = new LinkedHashMap<>();
            for (JsonObject e : records(store, null, null)) {
                String time = Json.str(e, "CreateTime");
                if (active == null || !active.equals(Json.str(e, "ActivityId"))) continue;
                if (course != null && !course.isEmpty() && !course.equals(Json.str(e, "CourseId"))) continue;
                if (from != null && time != null && time.compareTo(from) < 0) continue;
                if (to != null && time != null && time.compareTo(to) > 0) continue;
                String indexId = Json.str(e, "IndexId");
                JsonObject top = store.first("indexes", "Id", indexId);
                while (top != null && Json.str(top, "ParentId") != null && !"0".equals(Json.str(top, "ParentId"))) {
                    JsonObject parent = store.first("indexes", "Id", Json.str(top, "ParentId"));
                    if (parent == null) break;
                    top = parent;
                }
                String topId = top == null ? indexId : Json.str(top, "Id");
                if (!columns.containsKey(topId)) {
                    columns.put(topId, Json.obj("YJZBId", topId, "YJZBMC", top == null ? Json.str(e, "IndexName") : Json.str(top, "Name"),
                            "Sort", columns.size() + 1));
                }
                scores.merge(Json.str(e, "StudentId") + "\n" + indexId, score(e), Double::sum);
            }
            JsonArray scored = new JsonArray();
            for (Map.Entry<String, Double> en : scores.entrySet()) {
                String[] key = en.getKey().split("\n", 2);
                scored.add(Json.obj("BPJDXId", key[0], "ZBId", key[1], "DXZBDF", en.getValue()));
            }
            return Json.ok(Json.obj("HDYJZB", new ArrayList<>(columns.values()), "DXZBDFS", scored));
        });
        r.post("/v1/evaluationreport/GetStudentStarRecentSimple_New", req -> {
            String member = req.str("memberId");
            String active = req.str("activeId");
            List<JsonObject> recs = starRecords(store, null, req.str("termId"));
            List<JsonObject> rows = new ArrayList<>();
            int total = 0;
            for (JsonObject e : recs) {
                if (member == null || !member.equals(Json.str(e, "StudentId")) || active == null
                        || !active.equals(Json.str(e, "ActivityId"))) continue;
                String by = Json.str(e, "EvaluatorId");
                int n = (int) score(e);
                total += n;
                JsonArray indexes = new JsonArray();
                indexes.add(Json.obj("zbId", Json.str(e, "IndexId"), "xs", n));
                rows.add(Json.obj("pjr", by == null ? Json.str(e, "TeacherId") : by, "pjcydxlx", by == null ? 1 : 2,
                        "pjsj", Json.str(e, "CreateTime"), "pjnr", Json.str(e, "Remark"), "fjid", Json.str(e, "CourseId"),
                        "hdxs", by == null ? 3 : by.equals(member) ? 1 : 2, "indexList", indexes));
            }
            rows.sort((a, b) -> String.valueOf(Json.str(b, "pjsj")).compareTo(String.valueOf(Json.str(a, "pjsj"))));
            return Json.ok(Json.obj("zf", total, "detail", page(req, rows)));
        });
    }

    // ---- total form (综合表): each member's scores per activity, from the evaluation records ("evaluations").
    // POST /v1/patriarchindex/GetActivityList {ssxx, ssxq} -> [{HdId, HdLX, CourseType, AllCourse}] the school's activities of the
    //   term (CourseType 1, of all courses, unless the activity stores CourseType and its courses, AllCourse)
    // POST v1/ReportCenter/GetTotalAnnouncement {ssxx, ssxq, bjid, bpjdxlx, kcid, startDate, endDate} -> [{Id, HDId, DF}]: per
    //   student of class bjid (bpjdxlx 4: per group of the class, GroupType 1, with its members' records) and activity, the
    //   scores of the records made between the dates (on course kcid when given) added up

    static void totalFormRoutes(Router r, Store store) {
        r.post("/v1/patriarchindex/GetActivityList", req -> {
            String termId = req.str("ssxq", "xqid");
            JsonArray out = new JsonArray();
            for (JsonObject a : SchoolRoutes.bySchool(store, "actives", req.str("ssxx"))) {
                if (termId == null || !termId.equals(Json.str(a, "TermId"))) continue;
                JsonArray courses = new JsonArray();
                for (String c : Json.strings(a, "AllCourse")) courses.add(c);
                out.add(Json.obj("HdId", Json.str(a, "Id"), "HdLX", Json.integer(a, 0, "HdLX"),
                        "CourseType", Json.integer(a, 1, "CourseType"), "AllCourse", courses));
            }
            return Json.ok(out);
        });
        r.post("/v1/ReportCenter/GetTotalAnnouncement", req -> {
            String classId = req.str("bjid");
            String course = req.str("kcid", "courseId");
            String from = req.str("startDate");
            String to = req.str("endDate");
            // member of the form (the student, or with bpjdxlx 4 the student's group) by student id
            Map<String, String> memberOf = new LinkedHashMap<>();
            if (req.integer(1, "bpjdxlx") == 4) {
                for (JsonObject g : store.where("groups", "ClassId", classId)) {
                    if (Json.integer(g, 1, "GroupType") != 1) continue;
                    for (JsonObject m : store.where("groupMembers", "GroupId", Json.str(g, "Id"))) {
                        memberOf.put(Json.str(m, "StudentId"), Json.str(g, "Id"));
                    }
                }
            } else {
                for (JsonObject st : store.where("students", "ClassId", classId)) memberOf.put(Json.str(st, "Id"), Json.str(st, "Id"));
            }
            Map<String, Double> sums = new LinkedHashMap<>();
            for (JsonObject e : records(store, req.str("ssxx"), req.str("ssxq", "xqid"))) {
                String member = memberOf.get(Json.str(e, "StudentId"));
                if (member == null || course != null && !course.equals(Json.str(e, "CourseId"))) continue;
                String at = String.valueOf(Json.str(e, "CreateTime"));
                if (from != null && at.compareTo(from) < 0 || to != null && at.compareTo(to) > 0) continue;
                sums.merge(member + "\n" + Json.str(e, "ActivityId"), score(e), Double::sum);
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<String, Double> en : sums.entrySet()) {
                String[] key = en.getKey().split("\n", 2);
                out.add(Json.obj("Id", key[0], "HDId", key[1], "DF", en.getValue()));
            }
            return Json.ok(out);
        });
    }

    // ---- subject activity reports: a main activity's child activities ("actives" item's EvaChildList: Id, Name, Picture) and
    // the records of those children ("evaluations", and "subjectRecords" seeded apart so the other reports' sums keep theirs).
    // POST /v1/evaluationreport/SubaActivityReport_New {activeId, classId, termId} -> [{XSId, XSXM, ClassId, HDId, HDMC, DF, ZF,
    //   TotalCount}]: per member (of the class when given) and child activity, its scores added up (DF) and its records
    //   (TotalCount); ZF adds up the child's scores of all those members
    // POST /v1/evaluationreport/QuareRixTotalScoreListSimple_new {activeId, memberId, termId} -> {zF, detail: [{hDId, hDMC, hDTP,
    //   pJList: [{indexList: [{zBId, zBMC, dF}]}]}]}: the member's scores in all, and per child activity with records its
    //   evaluations (the records of one submission, BatchId, make one), newest first
    static void subjectRoutes(Router r, Store store) {
        r.post("/v1/evaluationreport/SubaActivityReport_New", req -> {
            Map<String, JsonObject> children = childActives(store, req.str("activeId"));
            String classId = req.str("classId");
            Map<String, JsonObject> rows = new LinkedHashMap<>();
            Map<String, Double> childTotals = new LinkedHashMap<>();
            for (JsonObject e : subjectRecords(store, req.str("termId"), children)) {
                if (classId != null && !classId.isEmpty() && !classId.equals(Json.str(e, "ClassId"))) continue;
                String member = Json.str(e, "StudentId");
                String child = Json.str(e, "ActivityId");
                JsonObject row = rows.computeIfAbsent(member + "\n" + child, k -> Json.obj("XSId", member, "XSXM", memberName(store, member),
                        "ClassId", Json.str(e, "ClassId"), "HDId", child, "HDMC", Json.str(children.get(child), "Name"), "DF", 0, "TotalCount", 0));
                row.addProperty("DF", row.get("DF").getAsDouble() + score(e));
                row.addProperty("TotalCount", row.get("TotalCount").getAsInt() + 1);
                childTotals.merge(child, score(e), Double::sum);
            }
            for (JsonObject row : rows.values()) row.addProperty("ZF", childTotals.get(Json.str(row, "HDId")));
            return Json.ok(new ArrayList<>(rows.values()));
        });
        r.post("/v1/evaluationreport/QuareRixTotalScoreListSimple_new", req -> {
            Map<String, JsonObject> children = childActives(store, req.str("activeId"));
            String member = req.str("memberId");
            Map<String, Map<String, JsonArray>> evaluations = new LinkedHashMap<>();
            for (String child : children.keySet()) evaluations.put(child, new LinkedHashMap<>());
            List<JsonObject> recs = subjectRecords(store, req.str("termId"), children);
            recs.sort((a, b) -> String.valueOf(Json.str(b, "CreateTime")).compareTo(String.valueOf(Json.str(a, "CreateTime"))));
            double total = 0;
            for (JsonObject e : recs) {
                if (member == null || !member.equals(Json.str(e, "StudentId"))) continue;
                String batch = Json.str(e, "BatchId") != null ? Json.str(e, "BatchId") : Json.str(e, "Id");
                evaluations.get(Json.str(e, "ActivityId")).computeIfAbsent(batch, k -> new JsonArray())
                        .add(Json.obj("zBId", Json.str(e, "IndexId"), "zBMC", Json.str(e, "IndexName"), "dF", score(e)));
                total += score(e);
            }
            JsonArray detail = new JsonArray();
            for (Map.Entry<String, Map<String, JsonArray>> en : evaluations.entrySet()) {
                if (en.getValue().isEmpty()) continue;
                JsonArray pj = new JsonArray();
                for (JsonArray indexes : en.getValue().values()) pj.add(Json.obj("indexList", indexes));
                JsonObject child = children.get(en.getKey());
                detail.add(Json.obj("hDId", en.getKey(), "hDMC", Json.str(child, "Name"), "hDTP", Json.str(child, "Picture"), "pJList", pj));
            }
            return Json.ok(Json.obj("zF", total, "detail", detail));
        });
    }

    /** The child activities of a main activity, by id, in its order. */
    static Map<String, JsonObject> childActives(Store store, String activeId) {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        JsonObject active = activeId == null ? null : store.first("actives", "Id", activeId);
        com.google.gson.JsonElement list = active == null ? null : Json.get(active, "EvaChildList");
        if (list != null && list.isJsonArray()) {
            for (com.google.gson.JsonElement c : list.getAsJsonArray()) out.put(Json.str(c.getAsJsonObject(), "Id"), c.getAsJsonObject());
        }
        return out;
    }

    /** The records of the term (when given) made in one of the child activities. */
    static List<JsonObject> subjectRecords(Store store, String termId, Map<String, JsonObject> children) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> recs = records(store, null, termId);
        recs.addAll(store.all("subjectRecords"));
        for (JsonObject e : recs) {
            String t = Json.str(e, "TermId");
            if (termId != null && t != null && !termId.equals(t)) continue;
            if (children.containsKey(Json.str(e, "ActivityId"))) out.add(e);
        }
        return out;
    }

    /** A member's name: a student's, else a teacher's (activities that evaluate teachers). */
    static String memberName(Store store, String id) {
        JsonObject m = store.first("students", "Id", id);
        if (m == null) m = store.first("teachers", "Id", id);
        return m == null ? null : Json.str(m, "Name");
    }
}
