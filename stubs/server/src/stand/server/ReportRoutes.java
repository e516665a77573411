// School server stand-in (stubs/server): the report screens (report centre, analyses, class/group/personal/star reports).
package stand.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reports are computed from the store: the school's activities ("actives": Id, Name, HdLX, SchoolId, TermId)
 * and the evaluation records ("evaluations": SchoolId, TermId, ActivityId, ClassId, StudentId, IndexId, IndexName,
 * Score, TeacherId, CreateTime), seeded in seed-report.json and added by the evaluate screens.
 *
 * POST /v1/ReportCenter/GetActivity {ssxx, xqId} -> [ReportCenterEntity {HdId, HdName, HdLX}] of the school's activities in the term
 * POST /v1/preview/GetMemberSystemFrequency {schoolId, termId} -> [RankFrequencyEntity]: "全部" (PeriodNum 0, the whole term),
 *   then each week of the term (PeriodNum = weekNo = week number, frequencyType 1, kssj/jssj its bounds)
 * POST /v1/ReportCenter/GetStudentAnalysisDetail_New {ssxx, xqId, njId, startDate, endDate}
 *   -> EvaluateAnalysisRoot {studentAnalysisDetail: [{studentId, classId, className, df}]}: each student's evaluation
 *   scores added up (records of the school and term, made between startDate and endDate when given, of the students of
 *   grade or class njId when given), highest df first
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
        r.post("/v1/preview/GetMemberSystemFrequency", req -> {
            JsonObject term = term(store, req.str("schoolId", "SchoolId"), req.str("termId", "TermId"));
            JsonArray out = new JsonArray();
            if (term == null) return Json.ok(out);
            out.add(Json.obj("Id", Json.str(term, "Id") + "-ALL", "PeriodNum", 0, "frequencyType", 1,
                    "kssj", Json.str(term, "BeginTime"), "jssj", Json.str(term, "EndTime")));
            for (com.google.gson.JsonElement w : SchoolRoutes.weeks(term)) {
                JsonObject week = w.getAsJsonObject();
                int n = Json.integer(week, 0, "WeekNumber");
                out.add(Json.obj("Id", Json.str(week, "Id"), "PeriodNum", n, "weekNo", n, "frequencyType", 1,
                        "kssj", Json.str(week, "BeginTime"), "jssj", Json.str(week, "EndTime")));
            }
            return Json.ok(out);
        });
        r.post("/v1/ReportCenter/GetStudentAnalysisDetail_New", req -> {
            String org = req.str("njId", "bjid");
            String from = req.str("startDate");
            String to = req.str("endDate");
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
}
