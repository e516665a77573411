// School server stand-in (stubs/server): honors and awards (the school's award settings, a teacher's roles).
package stand.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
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
 * Honors ("awards", one record a member, in AwardBean's names):
 * POST /v1/awards/AddAward {HonorAddedRequest: members, awardName, awardCategory(Name), awardLevel(Name), score, auditStatus,
 *      awardTime, remark, attachments, term, creator} -> {ids}: one record a member
 * POST /v1/awards/GetAwardForStudent {memberType, termId, orgId (class or grade), categoryId, memberId, createUserId, searchName,
 *      awardType, audit (auditStatus wanted), pagerInfo} -> the matching records, newest first, a page of 20
 * POST /v1/awards/GetAwardListForVerify {memberType, termId, orgId, verifyStatus 1 to audit | 2 audited, pagerInfo} -> those records
 * POST /v1/awards/GetAward {id} -> the record; DeleteAward {id} removes it; VerifyAward {id, auditStatus, auditRemark, score,
 *      auditUserId} stores the audit
 * A child's honors as the parent sees them: the approved records (auditStatus 2) of the student and term; awardType 1 is an
 * award, awardType 2 a star ("荣誉个人", promotedType 1 class star | 2 school star):
 * POST /v1/awards/GetAwardCount {studentId, termId} -> AwardChartBean {promotedList [{hjdjmc, awardCount}] stars by level,
 *      awardList [{hjjb, awardCount}] awards by level}
 * POST /v1/awards/GetAwardCountReport {studentId, termId, categoryId, levelId} -> [{HJJB, HJDJMC, awardCount}] the awards by level
 *      (the level name under both names: the chart reads HJJB, the report's award list HJDJMC)
 * POST /v1/awards/GetPromotedCountReport {studentId, termId, promotedType (0 all)} -> [{HJDJMC, awardCount}] the stars by level
 * POST /v1/awards/GetPromotedCountReportList {same, pagerInfo} -> those star records, newest first, a page of 20
 * Teams ("awardTeams" {id, teamName, logo, SchoolId, TeamType}):
 * POST /v1/awards/GetCustomGroup {orgId (the school), termId, userId, teamType} -> the school's teams of that type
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

        r.post("/v1/awards/AddAward", req -> {
            JsonArray ids = new JsonArray();
            JsonArray members = req.body.has("members") && req.body.get("members").isJsonArray() ? req.body.getAsJsonArray("members") : new JsonArray();
            if (members.size() == 0) return Json.fail("请选择获奖人员");
            // The record also carries the shared "awards" keys (SchoolId, TermId, CreateTime, TeacherId) the home and mine counts read.
            JsonObject creator = store.first("teachers", "Id", String.valueOf(req.str("createUserId")));
            for (JsonElement m : members) {
                JsonObject member = m.getAsJsonObject();
                String id = store.newId();
                JsonObject award = Json.obj("id", id, "awardName", req.str("awardName"), "memberId", Json.str(member, "id"),
                        "memberName", Json.str(member, "xm"), "memberType", req.integer(1, "memberType"), "photo", Json.str(member, "photo"),
                        "classId", Json.str(member, "bjId"), "gradeId", Json.str(member, "njId"),
                        "categoryId", req.str("awardCategory"), "categoryName", req.str("awardCategoryName"),
                        "levelId", req.str("awardLevel"), "levelName", req.str("awardLevelName"), "score", req.body.get("score"),
                        "remark", req.str("remark"), "awardTime", req.str("awardTime"), "createTime", Store.now(),
                        "createUserId", req.str("createUserId"), "createUserType", req.integer(1, "createUserType"),
                        "auditStatus", req.integer(1, "auditStatus"), "awardType", 1, "termId", req.str("termId"),
                        "SchoolId", creator == null ? null : Json.str(creator, "SchoolId"), "TeacherId", creator == null ? null : Json.str(creator, "Id"),
                        "attachments", req.body.has("attachments") ? req.body.get("attachments") : new JsonArray());
                store.add("awards", award);
                ids.add(id);
            }
            return Json.ok(Json.obj("ids", ids));
        });
        r.post("/v1/awards/GetAwardForStudent", req -> Json.ok(page(req, store.filter("awards", a -> matches(req, a)
                && same(req.str("categoryId"), Json.str(a, "categoryId")) && same(req.str("memberId"), Json.str(a, "memberId"))
                && same(req.str("createUserId"), Json.str(a, "createUserId"))
                && (req.integer(0, "awardType") == 0 || req.integer(0, "awardType") == Json.integer(a, 1, "awardType"))
                && (req.integer(0, "audit") == 0 || req.integer(0, "audit") == Json.integer(a, 0, "auditStatus"))
                && (req.str("searchName") == null || String.valueOf(Json.str(a, "memberName")).contains(req.str("searchName"))
                    || String.valueOf(Json.str(a, "awardName")).contains(req.str("searchName")))))));
        r.post("/v1/awards/GetAwardListForVerify", req -> Json.ok(page(req, store.filter("awards", a -> matches(req, a)
                && (req.integer(0, "verifyStatus") == 0 || (req.integer(0, "verifyStatus") == 1) == (Json.integer(a, 0, "auditStatus") <= 1))))));
        r.post("/v1/awards/GetAward", req -> {
            JsonObject a = store.first("awards", "id", req.str("id"));
            return a == null ? Json.fail("荣誉不存在") : Json.ok(a);
        });
        r.post("/v1/awards/DeleteAward", req -> store.remove("awards", a -> String.valueOf(req.str("id")).equals(Json.str(a, "id"))) > 0
                ? Json.ok("撤销成功") : Json.fail("荣誉不存在"));
        r.post("/v1/awards/GetAwardCount", req -> Json.ok(Json.obj(
                "promotedList", countByLevel(childHonors(req, store, 2), "hjdjmc"), "awardList", countByLevel(childHonors(req, store, 1), "hjjb"))));
        r.post("/v1/awards/GetAwardCountReport", req -> Json.ok(countByLevel(childHonors(req, store, 1), "HJJB", "HJDJMC")));
        r.post("/v1/awards/GetPromotedCountReport", req -> Json.ok(countByLevel(childHonors(req, store, 2), "HJDJMC")));
        r.post("/v1/awards/GetPromotedCountReportList", req -> Json.ok(page(req, childHonors(req, store, 2))));
        r.post("/v1/awards/GetCustomGroup", req -> {
            int type = req.integer(0, "teamType");
            return Json.ok(store.filter("awardTeams", t -> String.valueOf(req.str("orgId")).equals(Json.str(t, "SchoolId"))
                    && Json.integer(t, 0, "TeamType") == type));
        });
        r.post("/v1/awards/VerifyAward", req -> {
            JsonObject a = store.first("awards", "id", req.str("id"));
            if (a == null) return Json.fail("荣誉不存在");
            store.put(a, "auditStatus", req.integer(0, "auditStatus"));
            store.put(a, "auditRemark", req.str("auditRemark"));
            store.put(a, "score", req.body.get("score"));
            store.put(a, "auditUserId", req.str("auditUserId"));
            store.put(a, "auditTime", Store.now());
            return Json.ok("审核成功");
        });
    }

    /** Member type (0 any), term and org (the class or grade of a student) the request asks for. */
    private static boolean matches(Router.Request req, JsonObject a) {
        String org = req.str("orgId");
        int memberType = req.integer(0, "memberType");
        return (memberType == 0 || memberType == Json.integer(a, 1, "memberType")) && same(req.str("termId"), Json.str(a, "termId"))
                && (org == null || org.equals(Json.str(a, "classId")) || org.equals(Json.str(a, "gradeId")));
    }

    /** The approved honors of one kind (1 award, 2 star) of the student and term asked for, by category, level and star type. */
    private static List<JsonObject> childHonors(Router.Request req, Store store, int awardType) {
        int promoted = req.integer(0, "promotedType");
        return store.filter("awards", a -> Json.integer(a, 1, "awardType") == awardType && Json.integer(a, 0, "auditStatus") == 2
                && same(req.str("studentId"), Json.str(a, "memberId")) && same(req.str("termId"), Json.str(a, "termId"))
                && same(req.str("categoryId"), Json.str(a, "categoryId")) && same(req.str("levelId"), Json.str(a, "levelId"))
                && (promoted == 0 || promoted == Json.integer(a, 0, "promotedType")));
    }

    /** How many of the honors each level name has, in the order the levels first come: [{nameKey: level, awardCount}]. */
    private static JsonArray countByLevel(List<JsonObject> honors, String... nameKeys) {
        java.util.Map<String, Integer> counts = new java.util.LinkedHashMap<>();
        for (JsonObject a : honors) counts.merge(String.valueOf(Json.str(a, "levelName")), 1, Integer::sum);
        JsonArray result = new JsonArray();
        counts.forEach((level, count) -> {
            JsonObject row = Json.obj("awardCount", count);
            for (String key : nameKeys) row.addProperty(key, level);
            result.add(row);
        });
        return result;
    }

    private static boolean same(String wanted, String have) {
        return wanted == null || wanted.isEmpty() || wanted.equals(have);
    }

    /** Newest first, the page asked for in pagerInfo (20 a page). */
    private static List<JsonObject> page(Router.Request req, List<JsonObject> all) {
        List<JsonObject> list = new ArrayList<>(all);
        Collections.reverse(list);
        JsonObject pager = req.body.has("pagerInfo") && req.body.get("pagerInfo").isJsonObject() ? req.body.getAsJsonObject("pagerInfo") : null;
        int index = Math.max(1, Json.integer(pager, 1, "pageIndex")), size = 20;
        int from = Math.min(list.size(), (index - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }
}
