// School server stand-in (stubs/server): the school's exams and their results.
package stand.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * "exams" items: {Id, SchoolId, TermId, KSMC (name), LRJSSJ (end of score entry), ZSFW, GradeCourse: [{GradeNumber, CourseId}]};
 * "examScores" items: {ExamId, StudentId, CourseId, Score}.
 * POST v1/examination/GetSchoolExamination {SchoolId, TermId} -> the exams as stored (ExamEntity).
 * POST v1/examination/GetExaminationList {SchoolId, TermId}
 *   -> [{ExamId, ExamName, ExamDate, CourseGradeList: [{CourseId, CourseName, GradeNumber}]}]
 * POST v1/examination/GetGradeExamResult {ExaminationId, GradeId}
 *   -> per student of the grade with scores: {StudentId, StudentCode, ClassId, ClazzName, Score (sum),
 *      Details: [{StudentId, ClassId, CourseId, CourseName, Score}]}
 * POST v1/examination/GetStuExamResult {StudentId, ExaId} -> the student's score of each course of the exam with the
 *   averages of the course in the student's class and grade: [{Id, ExamId, CourseId, Score, ClassAvg, GradeAVG}]
 */
final class ExamRoutes implements Routes {
    @Override
    public void register(Router r, Store store, SchoolServer server) {
        r.post("/v1/examination/GetSchoolExamination", req -> Json.ok(exams(store, req.str("SchoolId"), req.str("TermId"))));
        r.post("/v1/examination/GetExaminationList", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : exams(store, req.str("SchoolId"), req.str("TermId"))) {
                JsonArray grades = new JsonArray();
                JsonElement gc = Json.get(e, "GradeCourse");
                if (gc != null && gc.isJsonArray()) {
                    for (JsonElement g : gc.getAsJsonArray()) {
                        String courseId = Json.str(g.getAsJsonObject(), "CourseId");
                        grades.add(Json.obj("CourseId", courseId, "CourseName", courseName(store, courseId),
                                "GradeNumber", Json.integer(g.getAsJsonObject(), 0, "GradeNumber")));
                    }
                }
                out.add(Json.obj("ExamId", Json.str(e, "Id"), "ExamName", Json.str(e, "KSMC"),
                        "ExamDate", Json.str(e, "LRJSSJ"), "CourseGradeList", grades));
            }
            return Json.ok(out);
        });
        r.post("/v1/examination/GetGradeExamResult", req -> {
            String examId = req.str("ExaminationId", "ExamId");
            String gradeId = req.str("GradeId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : store.filter("students", o -> gradeId == null || gradeId.equals(Json.str(o, "GradeId")))) {
                String id = Json.str(s, "Id");
                String classId = Json.str(s, "ClassId");
                JsonObject cls = store.first("classes", "Id", classId);
                String className = cls == null ? null : Json.str(cls, "Name");
                JsonArray details = new JsonArray();
                double total = 0;
                for (JsonObject sc : store.where("examScores", "StudentId", id)) {
                    if (!String.valueOf(examId).equals(Json.str(sc, "ExamId"))) continue;
                    double score = Json.get(sc, "Score").getAsDouble();
                    total += score;
                    String courseId = Json.str(sc, "CourseId");
                    details.add(Json.obj("StudentId", id, "ClassId", classId, "ClazzName", className,
                            "CourseId", courseId, "CourseName", courseName(store, courseId), "Score", score));
                }
                if (details.size() == 0) continue;
                out.add(Json.obj("StudentId", id, "StudentCode", Json.str(s, "XH"), "ClassId", classId,
                        "ClazzName", className, "Score", total, "Details", details));
            }
            return Json.ok(out);
        });
        r.post("/v1/examination/GetStuExamResult", req -> {
            String examId = req.str("ExaId", "ExamId");
            JsonObject student = store.first("students", "Id", req.str("StudentId"));
            List<JsonObject> out = new ArrayList<>();
            if (student == null) return Json.ok(out);
            for (JsonObject sc : store.where("examScores", "StudentId", Json.str(student, "Id"))) {
                if (!String.valueOf(examId).equals(Json.str(sc, "ExamId"))) continue;
                String courseId = Json.str(sc, "CourseId");
                out.add(Json.obj("Id", examId + "/" + courseId, "ExamId", examId, "CourseId", courseId,
                        "Score", Json.get(sc, "Score").getAsDouble(),
                        "ClassAvg", average(store, examId, courseId, "ClassId", Json.str(student, "ClassId")),
                        "GradeAVG", average(store, examId, courseId, "GradeId", Json.str(student, "GradeId"))));
            }
            return Json.ok(out);
        });
    }

    /** The mean score of one course of an exam among the students whose key (ClassId or GradeId) is value. */
    private static double average(Store store, String examId, String courseId, String key, String value) {
        double sum = 0;
        int n = 0;
        for (JsonObject sc : store.filter("examScores", o -> String.valueOf(examId).equals(Json.str(o, "ExamId"))
                && String.valueOf(courseId).equals(Json.str(o, "CourseId")))) {
            JsonObject s = store.first("students", "Id", Json.str(sc, "StudentId"));
            if (s == null || !String.valueOf(value).equals(Json.str(s, key))) continue;
            sum += Json.get(sc, "Score").getAsDouble();
            n++;
        }
        return n == 0 ? 0 : sum / n;
    }

    private static List<JsonObject> exams(Store store, String schoolId, String termId) {
        return store.filter("exams", e -> (schoolId == null || schoolId.equals(Json.str(e, "SchoolId")))
                && (termId == null || termId.equals(Json.str(e, "TermId"))));
    }

    private static String courseName(Store store, String courseId) {
        JsonObject c = courseId == null ? null : store.first("courses", "Id", courseId);
        return c == null ? null : Json.str(c, "Name");
    }
}
