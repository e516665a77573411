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
    }

    static List<JsonObject> inTerm(Store store, String collection, String schoolId, String termId) {
        return store.filter(collection, o -> (schoolId == null || schoolId.equals(Json.str(o, "SchoolId")))
                && (termId == null || Json.str(o, "TermId") == null || termId.equals(Json.str(o, "TermId"))));
    }
}
