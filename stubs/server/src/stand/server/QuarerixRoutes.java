// School server stand-in (stubs/server): a student's growth report (the quarerix screens).
package stand.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The growth report of a student, answered from the store (seed-quarerix.json):
 * <ul>
 * <li>POST /v1/Growth/GetQuareRixTerm {schoolId} -> the school's "reportTerms" [{xqId, sfkf}] (terms with a report,
 *   and who may open them: 1 everyone, 2 teachers).</li>
 * <li>POST /v1/Growth/GetTemplate {ssxx, xqid} -> the school's "reportTemplates" item of the term (else the school's
 *   item without TermId): its Template, sent as a JSON string as the app decodes it.</li>
 * <li>POST /v1/Growth/GetDataTemplate {ssxx, xqid, xsid} -> the student's "reportData" item of the term.</li>
 * <li>Physique: POST /v1/growthreport/GetPhysicaExaminationFream (Frame), GetStudentHeightWeight (Form),
 *   GetStudentTermVitalCapacity (Function), GetStudentPhysicalFitness (Quality), GetPhysicaExaminationReport
 *   (Examination) {studentId, termId} -> that part of the student's "physiqueReports" item of the term.</li>
 * <li>POST /v1/accountmanage/GetSchoolPhysicalFitnessLevel {gradeNumber, fitnessTypes} -> "fitnessLevels" of that
 *   grade and type.</li>
 * <li>POST /v1/extracurricular/GetGrowthPlan {studentId, termId, status} -> the student's "growthPlans" of the term
 *   with that status.</li>
 * <li>POST /v1/growthreport/GetStudentPormotedList {studentId, termId} -> the student's "growthLabels" of the term
 *   [{MC, CJSJ}] (the tags and when they were got), newest first.</li>
 * <li>POST /v1/curriculavariable/GetGrowthReporLevel {studentId, termId} -> the student's "electiveReports" item of
 *   the term (its level and the electives taken).</li>
 * </ul>
 */
final class QuarerixRoutes implements Routes {
    private static final String[][] PHYSIQUE = {
            {"/v1/growthreport/GetPhysicaExaminationFream", "Frame"},
            {"/v1/growthreport/GetStudentHeightWeight", "Form"},
            {"/v1/growthreport/GetStudentTermVitalCapacity", "Function"},
            {"/v1/growthreport/GetStudentPhysicalFitness", "Quality"},
            {"/v1/growthreport/GetPhysicaExaminationReport", "Examination"},
    };

    @Override
    public void register(Router r, Store store, SchoolServer server) {
        r.post("/v1/Growth/GetQuareRixTerm", req -> {
            String schoolId = req.str("schoolId", "SchoolId");
            List<JsonObject> terms = new ArrayList<>();
            for (JsonObject t : SchoolRoutes.bySchool(store, "reportTerms", schoolId)) {
                terms.add(Json.without(t, "SchoolId"));
            }
            return Json.ok(terms);
        });
        r.post("/v1/Growth/GetTemplate", req -> {
            String schoolId = req.str("ssxx", "SchoolId");
            String termId = req.str("xqid", "TermId");
            JsonObject found = null;
            for (JsonObject t : SchoolRoutes.bySchool(store, "reportTemplates", schoolId)) {
                String forTerm = Json.str(t, "TermId");
                if (termId != null && termId.equals(forTerm)) found = t;
                else if (found == null && forTerm == null) found = t;
            }
            if (found == null || !found.has("Template")) return Json.fail("学校还没有成长报告模板");
            return Json.ok(Json.GSON.toJson(found.get("Template")));
        });
        r.post("/v1/Growth/GetDataTemplate", req -> {
            JsonObject data = ofStudent(store, "reportData", req.str("xsid", "StudentId"), req.str("xqid", "TermId"));
            if (data == null) return Json.fail("数据暂未生成!");
            req.plain = true;
            return Json.ok(Json.without(data, "TermId"));
        });
        for (String[] p : PHYSIQUE) {
            String part = p[1];
            r.post(p[0], req -> {
                JsonObject report = ofStudent(store, "physiqueReports", req.str("studentId"), req.str("termId"));
                JsonElement value = report == null ? null : report.get(part);
                if (value == null || value.isJsonNull()) return Json.fail("暂无体质健康数据");
                req.plain = true;
                return Json.ok(value);
            });
        }
        r.post("/v1/accountmanage/GetSchoolPhysicalFitnessLevel", req -> {
            int grade = req.integer(0, "gradeNumber");
            int type = req.integer(0, "fitnessTypes");
            List<JsonObject> levels = store.filter("fitnessLevels", l ->
                    Json.integer(l, 0, "GradeNumber") == grade && Json.integer(l, 0, "FitnessType") == type);
            req.plain = true;
            return Json.ok(levels);
        });
        r.post("/v1/extracurricular/GetGrowthPlan", req -> {
            String studentId = req.str("studentId");
            String termId = req.str("termId");
            int status = req.integer(0, "status");
            List<JsonObject> plans = store.filter("growthPlans", pl -> String.valueOf(studentId).equals(Json.str(pl, "StudentId"))
                    && String.valueOf(termId).equals(Json.str(pl, "TermId")) && Json.integer(pl, 0, "status") == status);
            req.plain = true;
            return Json.ok(plans);
        });
        r.post("/v1/growthreport/GetStudentPormotedList", req -> {
            String studentId = req.str("studentId");
            String termId = req.str("termId");
            List<JsonObject> labels = new ArrayList<>();
            for (JsonObject l : store.filter("growthLabels", l -> String.valueOf(studentId).equals(Json.str(l, "StudentId"))
                    && (termId == null || termId.equals(Json.str(l, "TermId"))))) {
                labels.add(Json.without(l, "StudentId", "TermId"));
            }
            labels.sort((a, b) -> String.valueOf(Json.str(b, "CJSJ")).compareTo(String.valueOf(Json.str(a, "CJSJ"))));
            req.plain = true;
            return Json.ok(labels);
        });
        r.post("/v1/curriculavariable/GetGrowthReporLevel", req -> {
            JsonObject report = ofStudent(store, "electiveReports", req.str("studentId"), req.str("termId"));
            if (report == null) return Json.ok(Json.obj("level", "暂无", "activityList", new JsonArray()));
            req.plain = true;
            return Json.ok(Json.without(report, "StudentId", "TermId"));
        });
    }

    /** The item of the collection that belongs to the student (XSId or StudentId) in the term (TermId). */
    static JsonObject ofStudent(Store store, String collection, String studentId, String termId) {
        if (studentId == null) return null;
        for (JsonObject o : store.all(collection)) {
            String owner = Json.str(o, "XSId", "StudentId");
            if (studentId.equals(owner) && (termId == null || termId.equals(Json.str(o, "TermId")))) return o;
        }
        return null;
    }
}
