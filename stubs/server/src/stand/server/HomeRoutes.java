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
