// School server stand-in (stubs/server): a student's growth report (the quarerix screens).
package stand.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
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
 * <li>POST /v1/preview/StudentComprehensiveReport {classId, termId} -> the class's "compositeStudents" of the term
 *   [{StudentId, Score, TXFSList [{systemId, score}]}] (each student's growth scores, for the class's report list).</li>
 * <li>POST /v1/accountmanage/GetSchoolGrowthSystem {schoolId, growthSystemType} -> the school's "growthSystems"
 *   [GrowthSystemEntity {Id, Name, PXH, GrowthSystemType, LevelList, ..}] of that type (0: every type).</li>
 * <li>POST /v1/accountmanage/GetSchoolPersonClassTree {schoolId, growthTreeType} -> the school's "treeLevels"
 *   [TreeLevelEntity {Id, Level, Mode, TreeType, Score, Path, Kznj, ..}] of that tree type (0: every type).</li>
 * <li>GET /quarerix/tree/{file} -> a tree level's picture (the Path of a seeded "treeLevels" item): a plain green PNG.</li>
 * <li>GET /quarerix/h5/report.html?xsid= -> the web report (the parents' 成长报告 menu's H5Path): the student's name and,
 *   for each term of its "reportData", its dimensions' scores, as an HTML page.</li>
 * <li>POST /v1/growthbrochure/GetStudentPoints {studentId, termId} -> the student's points {JF (the exchange balance),
 *   JFList [{Name, ScoreChange}] (the gains), ArticleList [{ExchangeArticleName, ChangeNumber}] (the term's exchanges not revoked)}.</li>
 * <li>GET /quarerix/pdf/{studentId}/{termId} -> the student's "reportData" of the term as a PDF document: a page of
 *   its dimension scores, then a page per comment (404 when the student has no report that term).</li>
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
        r.get("/quarerix/pdf/{student}/{term}", req -> {
            JsonObject data = null;
            for (JsonObject o : store.all("reportData")) {
                if (req.params.get("student").equalsIgnoreCase(Json.str(o, "XSId")) && req.params.get("term").equalsIgnoreCase(Json.str(o, "TermId"))) data = o;
            }
            if (data == null) {
                req.exchange.sendResponseHeaders(404, -1);
                req.exchange.close();
                return null;
            }
            List<List<String>> pages = new ArrayList<>();
            List<String> scores = new ArrayList<>();
            scores.add("Growth report " + Json.str(data, "XSId") + " " + Json.str(data, "TermId"));
            JsonElement chart = data.get("chartEntity");
            if (chart != null && chart.isJsonArray()) {
                for (JsonElement e : chart.getAsJsonArray()) scores.add(Json.str(e.getAsJsonObject(), "id") + ": " + Json.str(e.getAsJsonObject(), "df"));
            }
            pages.add(scores);
            JsonElement comments = data.get("commentEntities");
            if (comments != null && comments.isJsonArray()) {
                for (JsonElement e : comments.getAsJsonArray()) pages.add(List.of("Comment " + Json.str(e.getAsJsonObject(), "id")));
            }
            byte[] pdf = pdf(pages);
            req.exchange.getResponseHeaders().set("Content-Type", "application/pdf");
            req.exchange.sendResponseHeaders(200, pdf.length);
            try (OutputStream os = req.exchange.getResponseBody()) {
                os.write(pdf);
            }
            return null;
        });
        r.get("/quarerix/h5/report.html", req -> {
            String studentId = req.query.get("xsid");
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>成长报告</title></head><body>");
            for (JsonObject st : store.where("students", "Id", String.valueOf(studentId))) html.append("<h1>").append(Json.str(st, "Name")).append("</h1>");
            for (JsonObject o : store.where("reportData", "XSId", String.valueOf(studentId))) {
                html.append("<h2>").append(Json.str(o, "TermId")).append("</h2><ul>");
                JsonElement chart = o.get("chartEntity");
                if (chart != null && chart.isJsonArray()) {
                    for (JsonElement e : chart.getAsJsonArray()) html.append("<li>").append(Json.str(e.getAsJsonObject(), "name")).append(": ").append(Json.str(e.getAsJsonObject(), "df")).append("</li>");
                }
                html.append("</ul>");
            }
            byte[] page = html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
            req.exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            req.exchange.sendResponseHeaders(200, page.length);
            try (OutputStream os = req.exchange.getResponseBody()) {
                os.write(page);
            }
            return null;
        });
        r.post("/v1/accountmanage/GetSchoolGrowthSystem", req -> ofType(store, "growthSystems",
                req.str("schoolId", "SchoolId"), "GrowthSystemType", req.integer(0, "growthSystemType")));
        r.post("/v1/accountmanage/GetSchoolPersonClassTree", req -> ofType(store, "treeLevels",
                req.str("schoolId", "SchoolId"), "TreeType", req.integer(0, "growthTreeType")));
        r.get("/quarerix/tree/{file}", req -> {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(new java.awt.Color(0x8BC34A));
            g.fillRect(0, 0, 40, 40);
            g.dispose();
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", png);
            req.exchange.getResponseHeaders().set("Content-Type", "image/png");
            req.exchange.sendResponseHeaders(200, png.size());
            try (OutputStream os = req.exchange.getResponseBody()) {
                png.writeTo(os);
            }
            return null;
        });
        r.post("/v1/preview/StudentComprehensiveReport", req -> {
            String classId = req.str("classId");
            String termId = req.str("termId");
            List<JsonObject> scores = new ArrayList<>();
            for (JsonObject s : store.filter("compositeStudents", s -> String.valueOf(classId).equals(Json.str(s, "ClassId"))
                    && (termId == null || termId.equals(Json.str(s, "TermId"))))) {
                scores.add(Json.without(s, "ClassId", "TermId"));
            }
            return Json.ok(scores);
        });
        r.post("/v1/growthbrochure/GetStudentPoints", req -> {
            String studentId = String.valueOf(req.str("studentId"));
            String termId = req.str("termId");
            List<JsonObject> gains = new ArrayList<>();
            for (JsonObject change : store.where(ExchangeRoutes.BALANCES, "StudentId", studentId)) {
                if (Json.integer(change, 1, "ChangeType") != 2) gains.add(Json.obj("Name", Json.str(change, "Name"), "ScoreChange", change.get("ScoreChange")));
            }
            List<JsonObject> articles = new ArrayList<>();
            for (JsonObject rec : store.where(ExchangeRoutes.RECORDS, "StudentId", studentId)) {
                if (Json.integer(rec, 1, "ExChangeStatus") == 2 || (termId != null && !termId.equals(Json.str(rec, "TermId")))) continue;
                articles.add(Json.obj("ExchangeArticleName", Json.str(rec, "ExchangeArticleName"), "ChangeNumber", rec.get("ChangeNumber")));
            }
            return Json.ok(Json.obj("JF", (int) ExchangeRoutes.balance(store, studentId), "JFList", gains, "ArticleList", articles));
        });
    }

    /** A PDF document of one page per list of lines (Helvetica, ASCII text). */
    static byte[] pdf(List<List<String>> pages) {
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) kids.append(4 + 2 * i).append(" 0 R ");
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < pages.size(); i++) {
            StringBuilder text = new StringBuilder("BT /F1 14 Tf 50 780 Td 18 TL");
            for (String line : pages.get(i)) text.append(" (").append(line.replaceAll("[^ -~]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
            text.append(" ET");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * i) + " 0 R >>");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(b.length());
            b.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) b.append(String.format("%010d 00000 n \n", off));
        b.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** The school's items of the collection whose typeKey is type (type 0: all), without their SchoolId. */
    static JsonObject ofType(Store store, String collection, String schoolId, String typeKey, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : SchoolRoutes.bySchool(store, collection, schoolId)) {
            if (type == 0 || Json.integer(o, 0, typeKey) == type) out.add(Json.without(o, "SchoolId", "Kind"));
        }
        return Json.ok(out);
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
