// School server stand-in (stubs/server): the report screens (report centre, analyses, class/group/personal/star reports).
package stand.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports are computed from the store: the school's activities ("actives": Id, Name, HdLX, SchoolId, TermId)
 * and the evaluation records ("evaluations": SchoolId, TermId, ActivityId, ClassId, StudentId, IndexId, IndexName,
 * Score, TeacherId, CreateTime), seeded in seed-report.json and added by the evaluate screens.
 *
 * POST /v1/ReportCenter/GetActivity {ssxx, xqId} -> [ReportCenterEntity {HdId, HdName, HdLX}] of the school's activities in the term
 */
final class ReportRoutes implements Routes {
    @Override
    public void register(Router r, Store store, SchoolServer server) {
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
}
