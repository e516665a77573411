// School server stand-in (stubs/server): honors and awards (the school's award settings, a teacher's roles).
package stand.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Collections: "awardCategories" {Id, CategoryName, SchoolId, CategoryType 1 student | 2 teacher | 3 class | 4 team, HQLB,
 * FieldsList [{ZDBM, ZDMC}]}, "awardLevels" {Id, LevaeName, SchoolId, CategoryId, HQLB}, "awardPermissions" {SchoolId,
 * AwradPermissionStatus 1 none | 2 own | 3 classes led | 4 by role, AwardPermissionType 1 create student | 2 audit student |
 * 3 create teacher | 4 audit teacher, CreateAuditMode, RoleStr}, "teacherRoles" {TeacherId, RoleIds [..]}.
 *
 * POST /v1/evaluationactivity/GetTeacherSign {teacherId, schoolId} -> TeacherRole {classTeacher: the classes the teacher
 *      heads (BZRID), roleIds: the teacher's roles}
 * POST /v1/awards/GetXXHJJCSZ {SSXX, HQLB} -> AwardCacheEntity {SchoolId, CategoryList: the school's categories of kind HQLB
 *      (0 all), each with its CategoryLevelList, PermissionList: the school's award permissions}
 */
final class HonorRoutes implements Routes {
    @Override
    public void register(Router r, Store store, SchoolServer server) {
        r.post("/v1/evaluationactivity/GetTeacherSign", req -> {
            String teacherId = req.str("teacherId", "TeacherId");
            JsonArray led = new JsonArray();
            for (JsonObject c : store.where("classes", "BZRID", String.valueOf(teacherId))) led.add(Json.str(c, "Id"));
            JsonArray roles = new JsonArray();
            for (JsonObject t : store.where("teacherRoles", "TeacherId", String.valueOf(teacherId))) {
                for (String role : Json.strings(t, "RoleIds")) roles.add(role);
            }
            return Json.ok(Json.obj("classTeacher", led, "roleIds", roles));
        });
        r.post("/v1/awards/GetXXHJJCSZ", req -> {
            String schoolId = req.str("SSXX", "SchoolId");
            int kind = req.integer(0, "HQLB");
            List<JsonObject> categories = new ArrayList<>();
            for (JsonObject c : store.where("awardCategories", "SchoolId", String.valueOf(schoolId))) {
                if (kind != 0 && Json.integer(c, 0, "CategoryType", "HQLB") != kind) continue;
                JsonObject copy = c.deepCopy();
                JsonArray levels = new JsonArray();
                for (JsonObject l : store.where("awardLevels", "CategoryId", Json.str(c, "Id"))) levels.add(l);
                copy.add("CategoryLevelList", levels);
                categories.add(copy);
            }
            return Json.ok(Json.obj("SchoolId", schoolId, "CategoryList", categories,
                    "PermissionList", store.where("awardPermissions", "SchoolId", String.valueOf(schoolId))));
        });
    }
}
