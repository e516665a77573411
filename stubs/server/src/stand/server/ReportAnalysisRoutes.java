// School server stand-in (stubs/server): the report centre's analyses of part report2 (class data analysis).
package stand.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Computed from the evaluation records ("evaluations", see ReportRoutes) and the school's classes.
 *
 * POST /v1/ReportCenter/GetClassAnalysis_New {ssxx, xqId, txid, taskid} -> [{id, classId, score}]: for each class of the
 *   school, its records of the term added up; taskid (a rank period of GetMemberSystemFrequency: a week's Id) keeps the
 *   records made in that week, any other taskid (or none) the whole term's
 */
final class ReportAnalysisRoutes implements Routes {
    @Override
    public void register(Router r, Store store, SchoolServer server) {
        r.post("/v1/ReportCenter/GetClassAnalysis_New", req -> {
            String schoolId = req.str("ssxx");
            String[] period = period(store, schoolId, req.str("xqId"), req.str("taskid"));
            List<JsonObject> records = ReportRoutes.records(store, schoolId, req.str("xqId"));
            JsonArray out = new JsonArray();
            for (JsonObject cls : SchoolRoutes.bySchool(store, "classes", schoolId)) {
                String classId = Json.str(cls, "Id");
                double score = 0;
                for (JsonObject e : records) {
                    if (!classId.equals(Json.str(e, "ClassId"))) continue;
                    String at = String.valueOf(Json.str(e, "CreateTime"));
                    if (period != null && (at.compareTo(period[0]) < 0 || at.compareTo(period[1]) > 0)) continue;
                    score += ReportRoutes.score(e);
                }
                out.add(Json.obj("id", req.str("txid") + "-" + classId, "classId", classId, "score", score));
            }
            return Json.ok(out);
        });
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
}
