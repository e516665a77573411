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
 *    PreviewStudentSystemCount, PreviewClassSystemCount}
 *   ("evaluations" / "awards" items carry SchoolId, TermId, CreateTime, TeacherId; "growthSystems" items carry Kind student|class)
 * POST /v1/preview/GetStudentOrClassTopThree {schoolId, termId} -> [CompositeTopBean {Type (1 class, 2 student), MemberId,
 *   MemberName, Photo}]: the term's "compositeTops" of the school, each kind in OrderNumber order, three at most
 * POST /v1/preview/GetSportDetail and /v1/preview/GetReadDetail {schoolId, termId?} -> [[GalriVanBean {Label, Value}] by
 *   weekday (1-7, this week, when no termId) or by month (within the term), [GalriVanBean] by grade id]: the sums of the
 *   Values of the school's "sportRecords" / "readRecords" {SchoolId, GradeId, Date, Value} in that time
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
                    "PreviewClassSystemCount", systems.stream().filter(s -> "class".equals(Json.str(s, "Kind"))).count()));
        });
        topThree(r, store);
        amounts(r, store, "/v1/preview/GetSportDetail", "sportRecords");
        amounts(r, store, "/v1/preview/GetReadDetail", "readRecords");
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
