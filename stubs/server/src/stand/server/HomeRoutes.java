// School server stand-in (stubs/server): home tab loads (banners, preview counts).
package stand.server;

import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * POST /v1/pageview/GetList {SchoolId}            -> [BannerEntity] of the school
 * POST /v1/preview/GetPreviewData {SchoolId, TermId} -> PreviewBean counted from the store:
 *   {EvaluationTotal, EvaluationToday, EvaluationTeacherCount, AwardTotal, AwardToday,
 *    PreviewStudentSystemCount, PreviewClassSystemCount, SportToday, SportTotal, ReadToday, ReadTotal}
 *   (sports and reading: the sums of the Values of the school's "sportRecords" / "readRecords" of today / all)
 *   ("evaluations" / "awards" items carry SchoolId, TermId, CreateTime, TeacherId; "growthSystems" items carry Kind student|class)
 * POST /v1/preview/GetStudentOrClassTopThree {schoolId, termId} -> [CompositeTopBean {Type (1 class, 2 student), MemberId,
 *   MemberName, Photo}]: the term's "compositeTops" of the school, each kind in OrderNumber order, three at most
 * POST /v1/preview/GetSportDetail and /v1/preview/GetReadDetail {schoolId, termId?} -> [[SportOrReadDetailBean {Label, Value}] by
 *   weekday (1-7, this week, when no termId) or by month (within the term), [SportOrReadDetailBean] by grade id]: the sums of the
 *   Values of the school's "sportRecords" / "readRecords" {SchoolId, GradeId, Date, Value} in that time
 * POST /v1/accountmanage/GetSchoolTeacherGroup {SchoolId} -> [TeacherGroupEntity {Id, Name, Teachers}] the school's "teacherGroups"
 * Evaluation counts of a period (peroidType 1 this week, else the school's current term) from the school's "evaluations"
 * records; a record whose TeacherId is one of the "parents" counts as a parent's, its class's grade from "classes":
 * POST /v1/preview/GetEvaluationCountAnalysis {schoolId, peroidType} -> EvalutionNumberRoot {ActivityEvaCount [{ActivityId,
 *   Count}] by teachers, ParentEvaCount [{ActivityId, Count}] by parents, GradeEvaCount [{GradeId, GradeName, Count}]}
 * POST v1/preview/GetEvaluationCountDetailNew {schoolId, peroidType} -> [TeacherEvaCountBean {TeacherId, TeacherName, Count,
 *   GroupIds, ActivityEvaCount}] one per teacher who evaluated
 * POST /v1/preview/GetParentEvaluationCountDetail {schoolId, peroidType} -> [ParentEvaCountBean {ActivityId, NJList [{BJId,
 *   NJId, PJL}]}] the parents' counts of each activity by class
 * POST /v1/evaluationactivity/GetEvaluationActivityTeacher {idOrCodeS} -> [ActiveTeacherBean {EvaIdOrCode, EvaTeacherS}] for
 *   each of those "actives" that names its evaluating teachers (EvaTeacherS)
 * POST /v1/preview/GetPreviewMemberHallListRw {schoolId, growthStarsMemberType (1 students, else classes), orgId (a grade or
 *   class), growthId?, xqId (term), startDate?, endDate?, pagerInfo {pageIndex, pageSize}} -> [RankRoot {MemberId, OrgId (the
 *   class), TotalStarNumber, TotalScore, GrowthSystemList [RankBean {GrowthId, TotalStarNumber, TotalScore, IsStandard}]}]:
 *   each student (class) of the school with the stars of its "growthStars" records {SchoolId, TermId, MemberId, GrowthId,
 *   Count, Date} in the term and dates, by growth system (IsStandard 1 once the system's AdvanceCount is reached), and the
 *   sum of the Scores of its "evaluations" in the term
 * POST /v1/preview/GetMyReport {teacherId, schoolId, termId, classId (the head teacher's class), startDate, endDate (the week)}
 *   -> the teacher's TeacherReportBean of that week's "evaluations": {EvaluationCount (theirs),
 *   ImproveTeacherCout (teachers with fewer), NoEvaluationCount ("teachings" they made no record of), StudentByEvaluationCount
 *   (records of the class's students), ImproveClassCout (classes with fewer), HeadTeacherActivityEvaluationScore [{ActivityId,
 *   ActivityName, Type (1 students, 2 the class), Score}] of the class, AwardAuditCount ("awards" of the term waiting, auditStatus 1)}
 * POST /v1/preview/GetClassEvaluationReport {schoolId, termId, gradeId} -> CompositeClassBean {Record [{ClassId,
 *   ClassEvaluationCountRecord [{ActivityId, ActivityName, ActivityType, Count}]}], Report [{ClassId,
 *   GetClassEvaluationReportByDimension [{DimensionId, Score}]}]}: for each class of the grade, its term's "evaluations" counted
 *   by activity, and their Scores summed by the top dimension of the "dimensions" whose IndexIds names the record's IndexId
 * POST /v1/accountmanage/GetAreaDimensionality {SchoolId} -> [DimensionEntity {Id, Name, ParentId, IsParent}] the school's "dimensions"
 */
final class HomeRoutes implements Routes {
    @Override
    public void register(Router r, Store store, SchoolServer server) {
        r.post("/v1/pageview/GetList", req -> Json.ok(SchoolRoutes.bySchool(store, "banners", req.str("SchoolId", "SSXX"))));
        r.post("/v1/preview/GetPreviewData", req -> {
            String schoolId = req.str("SchoolId");
            String termId = req.str("TermId");
            String today = Store.now().substring(0, 10);
            List<JsonObject> evals = inTerm(store, "evaluations", schoolId, termId);
            List<JsonObject> awards = inTerm(store, "awards", schoolId, termId);
            Set<String> teachers = new HashSet<>();
            for (JsonObject e : evals) teachers.add(Json.str(e, "TeacherId"));
            List<JsonObject> systems = SchoolRoutes.bySchool(store, "growthSystems", schoolId);
            return Json.ok(Json.obj(
                    "EvaluationTotal", evals.size(),
                    "EvaluationToday", evals.stream().filter(e -> String.valueOf(Json.str(e, "CreateTime")).startsWith(today)).count(),
                    "EvaluationTeacherCount", teachers.size(),
                    "AwardTotal", awards.size(),
                    "AwardToday", awards.stream().filter(e -> String.valueOf(Json.str(e, "CreateTime")).startsWith(today)).count(),
                    "PreviewStudentSystemCount", systems.stream().filter(s -> "student".equals(Json.str(s, "Kind"))).count(),
                    "PreviewClassSystemCount", systems.stream().filter(s -> "class".equals(Json.str(s, "Kind"))).count(),
                    "SportToday", sum(inTerm(store, "sportRecords", schoolId, termId), today), "SportTotal", sum(inTerm(store, "sportRecords", schoolId, termId), ""),
                    "ReadToday", sum(inTerm(store, "readRecords", schoolId, termId), today), "ReadTotal", sum(inTerm(store, "readRecords", schoolId, termId), "")));
        });
        topThree(r, store);
        amounts(r, store, "/v1/preview/GetSportDetail", "sportRecords");
        amounts(r, store, "/v1/preview/GetReadDetail", "readRecords");
        evaluationCounts(r, store);
        memberHall(r, store);
        myReport(r, store);
        classReport(r, store);
        r.post("/v1/accountmanage/GetAreaDimensionality", req -> Json.ok(SchoolRoutes.bySchool(store, "dimensions", req.str("SchoolId"))));
    }

    /** The sum of the records' Values whose Date starts with the day ("" for all). */
    private static int sum(List<JsonObject> records, String day) {
        return records.stream().filter(o -> String.valueOf(Json.str(o, "Date")).startsWith(day)).mapToInt(o -> Json.integer(o, 0, "Value")).sum();
    }

    private static void classReport(Router r, Store store) {
        r.post("/v1/preview/GetClassEvaluationReport", req -> {
            String schoolId = req.str("schoolId", "SchoolId");
            String gradeId = req.str("gradeId");
            List<JsonObject> evals = inTerm(store, "evaluations", schoolId, req.str("termId", "TermId"));
            List<JsonObject> dimensions = SchoolRoutes.bySchool(store, "dimensions", schoolId);
            List<JsonObject> records = new java.util.ArrayList<>();
            List<JsonObject> reports = new java.util.ArrayList<>();
            for (JsonObject c : SchoolRoutes.bySchool(store, "classes", schoolId)) {
                String classId = Json.str(c, "Id");
                if (gradeId != null && !gradeId.equals(Json.str(c, "GradeId")) && !gradeId.equals(Json.str(c, "ParentId"))) continue;
                java.util.Map<String, JsonObject> counts = new java.util.LinkedHashMap<>();
                java.util.Map<String, Double> scores = new java.util.LinkedHashMap<>();
                for (JsonObject e : evals) {
                    if (!classId.equals(Json.str(e, "ClassId"))) continue;
                    String activity = Json.str(e, "ActivityId");
                    JsonObject active = store.first("actives", "Id", activity);
                    JsonObject row = counts.computeIfAbsent(activity, k -> Json.obj("ActivityId", activity, "ActivityName",
                            active == null ? null : Json.str(active, "Name"), "ActivityType", active == null ? 0 : Json.integer(active, 0, "HdLX"), "Count", 0));
                    row.addProperty("Count", row.get("Count").getAsInt() + 1);
                    String dimension = topDimension(dimensions, Json.str(e, "IndexId"));
                    if (dimension != null) scores.merge(dimension, Json.get(e, "Score") == null ? 0 : Json.get(e, "Score").getAsDouble(), Double::sum);
                }
                records.add(Json.obj("ClassId", classId, "ClassEvaluationCountRecord", new java.util.ArrayList<>(counts.values())));
                List<JsonObject> byDimension = new java.util.ArrayList<>();
                scores.forEach((d, score) -> byDimension.add(Json.obj("DimensionId", d, "Score", score)));
                reports.add(Json.obj("ClassId", classId, "GetClassEvaluationReportByDimension", byDimension));
            }
            return Json.ok(Json.obj("Record", records, "Report", reports));
        });
    }

    /** The dimension whose IndexIds names the index, followed up its ParentIds to the top one; null when none names it. */
    private static String topDimension(List<JsonObject> dimensions, String indexId) {
        JsonObject d = dimensions.stream().filter(o -> Json.strings(o, "IndexIds").contains(indexId)).findFirst().orElse(null);
        for (int depth = 0; d != null && depth < 10; depth++) {
            String parent = Json.str(d, "ParentId");
            JsonObject up = dimensions.stream().filter(o -> Json.str(o, "Id").equals(parent)).findFirst().orElse(null);
            if (up == null) return Json.str(d, "Id");
            d = up;
        }
        return null;
    }

    private static void myReport(Router r, Store store) {
        r.post("/v1/preview/GetMyReport", req -> {
            String teacherId = req.str("teacherId");
            if (teacherId == null) return Json.fail("not signed in");
            String schoolId = req.str("schoolId", "SchoolId");
            String termId = req.str("termId", "TermId");
            String classId = req.str("classId");
            java.time.LocalDate today = java.time.LocalDate.parse(Store.now().substring(0, 10));
            String from = req.str("startDate") != null ? req.str("startDate") : today.minusDays(today.getDayOfWeek().getValue() - 1).toString();
            String to = req.str("endDate") != null ? req.str("endDate") : today.plusDays(7 - today.getDayOfWeek().getValue()).toString();
            List<JsonObject> week = inTerm(store, "evaluations", schoolId, termId);
            week.removeIf(e -> Json.str(e, "CreateTime") == null || !inRange(Json.str(e, "CreateTime"), from, to));
            java.util.Map<String, Integer> byTeacher = new java.util.HashMap<>();
            java.util.Map<String, Integer> byClass = new java.util.HashMap<>();
            java.util.Map<String, JsonObject> scores = new java.util.LinkedHashMap<>();
            for (JsonObject e : week) {
                if (Json.str(e, "TeacherId") != null) byTeacher.merge(Json.str(e, "TeacherId"), 1, Integer::sum);
                if (Json.str(e, "StudentId") != null && Json.str(e, "ClassId") != null) byClass.merge(Json.str(e, "ClassId"), 1, Integer::sum);
                if (classId == null || !classId.equals(Json.str(e, "ClassId"))) continue;
                int type = Json.str(e, "StudentId") != null ? 1 : 2;
                String activity = Json.str(e, "ActivityId");
                JsonObject active = store.first("actives", "Id", activity);
                JsonObject row = scores.computeIfAbsent(activity + "/" + type, k -> Json.obj("ActivityId", activity,
                        "ActivityName", active == null ? null : Json.str(active, "Name"), "Type", type, "Score", 0.0));
                row.addProperty("Score", row.get("Score").getAsDouble() + (Json.get(e, "Score") == null ? 0 : Json.get(e, "Score").getAsDouble()));
            }
            int mine = byTeacher.getOrDefault(teacherId, 0);
            long teachersBelow = SchoolRoutes.bySchool(store, "teachers", schoolId).stream()
                    .filter(t -> !Json.str(t, "Id").equals(teacherId) && byTeacher.getOrDefault(Json.str(t, "Id"), 0) < mine).count();
            // a lesson (class and course the teacher teaches) is unevaluated when the teacher made no record of it this week
            long unevaluated = store.where("teachings", "TeacherId", teacherId).stream().filter(t -> week.stream().noneMatch(e ->
                    teacherId.equals(Json.str(e, "TeacherId")) && Json.str(t, "ClassId").equals(Json.str(e, "ClassId"))
                            && (Json.str(t, "CourseId") == null || Json.str(t, "CourseId").equals(Json.str(e, "CourseId"))))).count();
            int classCount = classId == null ? 0 : byClass.getOrDefault(classId, 0);
            long classesBelow = classId == null ? 0 : SchoolRoutes.bySchool(store, "classes", schoolId).stream()
                    .filter(c -> !classId.equals(Json.str(c, "Id")) && byClass.getOrDefault(Json.str(c, "Id"), 0) < classCount).count();
            long audits = store.filter("awards", a -> Json.integer(a, 0, "auditStatus") == 1
                    && (termId == null || Json.str(a, "termId") == null || termId.equals(Json.str(a, "termId")))).size();
            return Json.ok(Json.obj("EvaluationCount", mine, "ImproveTeacherCout", teachersBelow, "NoEvaluationCount", unevaluated,
                    "StudentByEvaluationCount", classCount, "ImproveClassCout", classesBelow,
                    "HeadTeacherActivityEvaluationScore", new java.util.ArrayList<>(scores.values()), "AwardAuditCount", audits));
        });
    }

    private static void memberHall(Router r, Store store) {
        r.post("/v1/preview/GetPreviewMemberHallListRw", req -> {
            String schoolId = req.str("schoolId", "SchoolId");
            boolean students = req.integer(1, "growthStarsMemberType") == 1;
            String orgId = req.str("orgId");
            String growthId = req.str("growthId");
            String termId = req.str("xqId", "termId");
            String from = req.str("startDate");
            String to = req.str("endDate");
            List<JsonObject> members = SchoolRoutes.bySchool(store, students ? "students" : "classes", schoolId);
            members.removeIf(m -> orgId != null && !orgId.equals(Json.str(m, "Id")) && !orgId.equals(Json.str(m, "ClassId"))
                    && !orgId.equals(Json.str(m, "GradeId")) && !orgId.equals(Json.str(m, "ParentId")));
            List<JsonObject> out = new java.util.ArrayList<>();
            for (JsonObject m : members) {
                String id = Json.str(m, "Id");
                java.util.Map<String, Integer> stars = new java.util.LinkedHashMap<>();
                for (JsonObject g : store.filter("growthStars", g -> id.equals(Json.str(g, "MemberId"))
                        && (termId == null || Json.str(g, "TermId") == null || termId.equals(Json.str(g, "TermId")))
                        && (growthId == null || growthId.equals(Json.str(g, "GrowthId")))
                        && inRange(Json.str(g, "Date"), from, to))) {
                    stars.merge(Json.str(g, "GrowthId"), Json.integer(g, 0, "Count"), Integer::sum);
                }
                double score = 0;
                for (JsonObject e : store.filter("evaluations", e -> id.equals(Json.str(e, students ? "StudentId" : "ClassId"))
                        && (termId == null || Json.str(e, "TermId") == null || termId.equals(Json.str(e, "TermId"))))) {
                    score += Json.get(e, "Score") == null ? 0 : Json.get(e, "Score").getAsDouble();
                }
                final double total = score;
                List<JsonObject> systems = new java.util.ArrayList<>();
                stars.forEach((system, count) -> {
                    JsonObject gs = store.first("growthSystems", "Id", system);
                    int advance = gs == null ? 0 : Json.integer(gs, 0, "AdvanceCount");
                    systems.add(Json.obj("GrowthId", system, "TotalStarNumber", count, "TotalScore", total,
                            "IsStandard", advance > 0 && count >= advance ? 1 : 0));
                });
                out.add(Json.obj("MemberId", id, "MemberName", Json.str(m, "Name"), "OrgId", students ? Json.str(m, "ClassId") : id,
                        "TotalStarNumber", stars.values().stream().mapToInt(Integer::intValue).sum(), "TotalScore", total,
                        "GrowthSystemList", systems));
            }
            // Most stars first, then the highest score, so pages follow the rank.
            out.sort(java.util.Comparator.comparingInt((JsonObject o) -> -Json.integer(o, 0, "TotalStarNumber"))
                    .thenComparingDouble(o -> -Json.get(o, "TotalScore").getAsDouble()));
            JsonObject pager = Json.get(req.body, "pagerInfo") != null && Json.get(req.body, "pagerInfo").isJsonObject()
                    ? Json.get(req.body, "pagerInfo").getAsJsonObject() : null;
            int size = pager == null ? out.size() : Math.max(1, Json.integer(pager, out.size(), "pageSize"));
            int first = pager == null ? 0 : (Math.max(1, Json.integer(pager, 1, "pageIndex")) - 1) * size;
            return Json.ok(out.subList(Math.min(first, out.size()), Math.min(first + size, out.size())));
        });
    }

    private static boolean inRange(String date, String from, String to) {
        if (date == null) return true;
        String day = date.substring(0, Math.min(10, date.length()));
        return (from == null || from.length() < 10 || day.compareTo(from.substring(0, 10)) >= 0)
                && (to == null || to.length() < 10 || day.compareTo(to.substring(0, 10)) <= 0);
    }

    private static void evaluationCounts(Router r, Store store) {
        r.post("/v1/accountmanage/GetSchoolTeacherGroup", req -> Json.ok(SchoolRoutes.bySchool(store, "teacherGroups", req.str("SchoolId", "SSXX"))));
        r.post("/v1/preview/GetEvaluationCountAnalysis", req -> {
            java.util.Map<String, Integer> byTeachers = new java.util.LinkedHashMap<>();
            java.util.Map<String, Integer> byParents = new java.util.LinkedHashMap<>();
            java.util.Map<String, Integer> byGrade = new java.util.LinkedHashMap<>();
            for (JsonObject e : inPeriod(store, req.str("schoolId", "SchoolId"), req.integer(1, "peroidType"))) {
                (byParent(store, e) ? byParents : byTeachers).merge(String.valueOf(Json.str(e, "ActivityId")), 1, Integer::sum);
                JsonObject cls = store.first("classes", "Id", Json.str(e, "ClassId"));
                if (cls != null) byGrade.merge(Json.str(cls, "GradeId", "ParentId"), 1, Integer::sum);
            }
            List<JsonObject> grades = new java.util.ArrayList<>();
            byGrade.forEach((id, count) -> {
                JsonObject grade = store.first("grades", "Id", id);
                grades.add(Json.obj("GradeId", id, "GradeName", grade == null ? null : Json.str(grade, "Name"), "Count", count));
            });
            return Json.ok(Json.obj("ActivityEvaCount", counts(byTeachers), "ParentEvaCount", counts(byParents), "GradeEvaCount", grades));
        });
        r.post("/v1/preview/GetEvaluationCountDetailNew", req -> {
            java.util.Map<String, java.util.Map<String, Integer>> byTeacher = new java.util.LinkedHashMap<>();
            for (JsonObject e : inPeriod(store, req.str("schoolId", "SchoolId"), req.integer(1, "peroidType"))) {
                if (byParent(store, e) || Json.str(e, "TeacherId") == null) continue;
                byTeacher.computeIfAbsent(Json.str(e, "TeacherId"), k -> new java.util.LinkedHashMap<>())
                        .merge(String.valueOf(Json.str(e, "ActivityId")), 1, Integer::sum);
            }
            List<JsonObject> out = new java.util.ArrayList<>();
            byTeacher.forEach((id, activities) -> {
                JsonObject teacher = store.first("teachers", "Id", id);
                List<String> groups = new java.util.ArrayList<>();
                for (JsonObject g : store.all("teacherGroups")) if (Json.strings(g, "Teachers").contains(id)) groups.add(Json.str(g, "Id"));
                out.add(Json.obj("TeacherId", id, "TeacherName", teacher == null ? null : Json.str(teacher, "Name"),
                        "Count", activities.values().stream().mapToInt(Integer::intValue).sum(), "GroupIds", groups, "ActivityEvaCount", counts(activities)));
            });
            return Json.ok(out);
        });
        r.post("/v1/preview/GetParentEvaluationCountDetail", req -> {
            java.util.Map<String, java.util.Map<String, Integer>> byActivity = new java.util.LinkedHashMap<>();
            for (JsonObject e : inPeriod(store, req.str("schoolId", "SchoolId"), req.integer(1, "peroidType"))) {
                if (!byParent(store, e)) continue;
                byActivity.computeIfAbsent(String.valueOf(Json.str(e, "ActivityId")), k -> new java.util.LinkedHashMap<>())
                        .merge(String.valueOf(Json.str(e, "ClassId")), 1, Integer::sum);
            }
            List<JsonObject> out = new java.util.ArrayList<>();
            byActivity.forEach((activity, classes) -> {
                List<JsonObject> rows = new java.util.ArrayList<>();
                classes.forEach((classId, count) -> {
                    JsonObject cls = store.first("classes", "Id", classId);
                    rows.add(Json.obj("BJId", classId, "NJId", cls == null ? null : Json.str(cls, "GradeId", "ParentId"), "PJL", count));
                });
                out.add(Json.obj("ActivityId", activity, "NJList", rows));
            });
            return Json.ok(out);
        });
        r.post("/v1/evaluationactivity/GetEvaluationActivityTeacher", req -> {
            String ids = req.str("idOrCodeS");
            List<JsonObject> out = new java.util.ArrayList<>();
            if (ids != null) for (String id : ids.split(",")) {
                JsonObject active = store.first("actives", "Id", id);
                if (active != null && Json.get(active, "EvaTeacherS") != null)
                    out.add(Json.obj("EvaIdOrCode", id, "EvaTeacherS", Json.strings(active, "EvaTeacherS")));
            }
            return Json.ok(out);
        });
    }

    /** The school's evaluation records of this week (peroidType 1) or of its current term. */
    private static List<JsonObject> inPeriod(Store store, String schoolId, int peroidType) {
        java.time.LocalDate today = java.time.LocalDate.parse(Store.now().substring(0, 10));
        JsonObject term = SettingRoutes.currentTerm(store, schoolId);
        String from = today.minusDays(today.getDayOfWeek().getValue() - 1).toString();
        String to = today.plusDays(7 - today.getDayOfWeek().getValue()).toString();
        if (peroidType != 1 && term != null) {
            from = Json.str(term, "BeginTime").substring(0, 10);
            to = Json.str(term, "EndTime").substring(0, 10);
        }
        final String begin = from, end = to;
        List<JsonObject> out = inTerm(store, "evaluations", schoolId, peroidType != 1 && term != null ? Json.str(term, "Id") : null);
        out.removeIf(e -> Json.str(e, "CreateTime") == null || Json.str(e, "CreateTime").substring(0, 10).compareTo(begin) < 0
                || Json.str(e, "CreateTime").substring(0, 10).compareTo(end) > 0);
        return out;
    }

    private static boolean byParent(Store store, JsonObject evaluation) {
        String by = Json.str(evaluation, "TeacherId");
        return by != null && store.first("parents", "Id", by) != null;
    }

    private static List<JsonObject> counts(java.util.Map<String, Integer> byActivity) {
        List<JsonObject> out = new java.util.ArrayList<>();
        byActivity.forEach((id, count) -> out.add(Json.obj("ActivityId", id, "Count", count)));
        return out;
    }

    private static void amounts(Router r, Store store, String path, String collection) {
        r.post(path, req -> {
            String termId = req.str("termId", "TermId");
            JsonObject term = termId == null ? null : store.first("terms", "Id", termId);
            java.time.LocalDate today = java.time.LocalDate.parse(Store.now().substring(0, 10));
            String from = term != null ? Json.str(term, "BeginTime").substring(0, 10) : today.minusDays(today.getDayOfWeek().getValue() - 1).toString();
            String to = term != null ? Json.str(term, "EndTime").substring(0, 10) : today.plusDays(7 - today.getDayOfWeek().getValue()).toString();
            java.util.Map<String, Double> byTime = new java.util.TreeMap<>();
            java.util.Map<String, Double> byGrade = new java.util.TreeMap<>();
            for (JsonObject o : SchoolRoutes.bySchool(store, collection, req.str("schoolId", "SchoolId"))) {
                String date = String.valueOf(Json.str(o, "Date")).substring(0, 10);
                if (date.compareTo(from) < 0 || date.compareTo(to) > 0) continue;
                java.time.LocalDate d = java.time.LocalDate.parse(date);
                String label = String.valueOf(term != null ? d.getMonthValue() : d.getDayOfWeek().getValue());
                double value = Json.get(o, "Value") == null ? 0 : Json.get(o, "Value").getAsDouble();
                byTime.merge(label, value, Double::sum);
                byGrade.merge(Json.str(o, "GradeId"), value, Double::sum);
            }
            return Json.ok(java.util.Arrays.asList(beans(byTime), beans(byGrade)));
        });
    }

    private static List<JsonObject> beans(java.util.Map<String, Double> sums) {
        List<JsonObject> out = new java.util.ArrayList<>();
        sums.forEach((label, value) -> out.add(Json.obj("Label", label, "Value", value)));
        return out;
    }

    private static void topThree(Router r, Store store) {
        r.post("/v1/preview/GetStudentOrClassTopThree", req -> {
            String schoolId = req.str("schoolId", "SchoolId");
            String termId = req.str("termId", "TermId");
            List<JsonObject> out = new java.util.ArrayList<>();
            for (int type = 1; type <= 2; type++) {
                final int kind = type;
                List<JsonObject> tops = store.filter("compositeTops", t -> Json.integer(t, 0, "Type") == kind
                        && (schoolId == null || schoolId.equals(Json.str(t, "SchoolId")))
                        && (termId == null || termId.equals(Json.str(t, "TermId"))));
                tops.sort(java.util.Comparator.comparingInt(t -> Json.integer(t, 0, "OrderNumber")));
                out.addAll(tops.subList(0, Math.min(3, tops.size())));
            }
            return Json.ok(out);
        });
    }

    static List<JsonObject> inTerm(Store store, String collection, String schoolId, String termId) {
        return store.filter(collection, o -> (schoolId == null || schoolId.equals(Json.str(o, "SchoolId")))
                && (termId == null || Json.str(o, "TermId") == null || termId.equals(Json.str(o, "TermId"))));
    }
}
