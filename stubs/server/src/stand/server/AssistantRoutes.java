// School server stand-in (stubs/server): assistants (students a teacher makes assistants for an activity or course).
package stand.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * assistants: {Id, TeacherId, StudentId, SchoolId, ClassId, CourseId, Gdhdbm (HomeWork, CurriculaVariable, ...), Glid, ZhdId,
 *   KcId, Name, Logo}.
 * POST /v1/accountmanage/GetAssistantEva {StudentId, SchoolId} -> [AssistantActiveBean]: the student's (a parent's id: the
 *   children's) assistant tasks, each
 *   with its CourseName from "courses".
 * POST /v1/accountmanage/GetTeacherAssistant {TeacherId, ClassId, CourseId} -> [AssistantStudentBean {Id, StudentId,
 *   StudentName, Zp, Gender}] of that teacher (and class / course when sent).
 * POST /v1/accountmanage/TeacherAddAssistant {UserId, StudentTrs "id,id", XZSSZInfo {BJId, NJId, KCId, GLID, ZHDId, ...}}
 *   -> "保存成功": one record a student.
 * POST /v1/accountmanage/TeacherDeleteAssistant {Ids "id,id"} -> "删除成功".
 */
final class AssistantRoutes implements Routes {
    @Override
    public void register(Router r, Store store, SchoolServer server) {
        r.post("/v1/accountmanage/GetAssistantEva", req -> {
            List<JsonObject> rows = new ArrayList<>();
            String id = req.str("StudentId", "UserId");
            JsonObject parent = store.first("parents", "Id", id);
            List<String> students = parent == null ? Arrays.asList(id) : SettingRoutes.childrenOf(parent);
            for (JsonObject a : store.filter("assistants", x -> students.contains(Json.str(x, "StudentId")))) {
                JsonObject row = a.deepCopy();
                JsonObject course = store.first("courses", "Id", Json.str(a, "KcId", "CourseId"));
                row.addProperty("CourseName", Json.str(course, "Name"));
                rows.add(row);
            }
            return Json.ok(rows);
        });
        r.post("/v1/accountmanage/GetTeacherAssistant", req -> {
            String classId = req.str("ClassId");
            String courseId = req.str("CourseId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : store.where("assistants", "TeacherId", req.str("TeacherId", "UserId"))) {
                if (classId != null && !classId.equals(Json.str(a, "ClassId"))) continue;
                if (courseId != null && !courseId.equals(Json.str(a, "CourseId", "KcId"))) continue;
                JsonObject student = store.first("students", "Id", Json.str(a, "StudentId"));
                rows.add(Json.obj("Id", Json.str(a, "Id"), "StudentId", Json.str(a, "StudentId"),
                        "StudentName", Json.str(student, "Name"), "Zp", Json.str(student, "ZP", "Photo"),
                        "Gender", Json.integer(student, 1, "XBM")));
            }
            return Json.ok(rows);
        });
        r.post("/v1/accountmanage/TeacherAddAssistant", req -> {
            String teacherId = req.str("UserId", "TeacherId");
            String ids = req.str("StudentTrs");
            if (teacherId == null || ids == null || ids.isEmpty()) return Json.fail("请选择学生");
            JsonObject info = req.body.has("XZSSZInfo") && req.body.get("XZSSZInfo").isJsonObject()
                    ? req.body.getAsJsonObject("XZSSZInfo") : new JsonObject();
            for (String studentId : ids.split(",")) {
                store.add("assistants", Json.obj("Id", store.newId(), "TeacherId", teacherId, "StudentId", studentId,
                        "SchoolId", Json.str(info, "SSXX"), "ClassId", Json.str(info, "BJId"), "CourseId", Json.str(info, "KCId"),
                        "KcId", Json.str(info, "KCId"), "Glid", Json.str(info, "GLID"), "ZhdId", Json.str(info, "ZHDId"),
                        "Gdhdbm", Json.str(info, "GDHDBM"), "Name", Json.str(info, "Name", "MC")));
            }
            return Json.ok("保存成功", "保存成功");
        });
        r.post("/v1/accountmanage/TeacherDeleteAssistant", req -> {
            List<String> ids = Arrays.asList(String.valueOf(req.str("Ids", "Id")).split(","));
            int n = store.remove("assistants", a -> ids.contains(Json.str(a, "Id")));
            return n == 0 ? Json.fail("助理不存在") : Json.ok("删除成功", "删除成功");
        });
    }
}
