// School server stand-in (stubs/server): the school's base data that login caches (user, terms, weeks, teachers, orgs, menus...).
package stand.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * POST /v1/accountmanage/getusermessage {UserId, UserType}   -> UserEntity (the person, with UserId/UserType/LoginName;
 *      a student's XBM, SJHM, JG, JTZZ, CSRQ, MZ, JZZH, SFZH, XJH, ZP as Gender, Phone, NativePlace, Address, Birthday, Nation,
 *      pLNumber, IdNumber, StudentCode, Photo; a teacher's Sex as Gender; Phone else the account's bound CellPhone)
 * POST /v1/accountmanage/GetTerm {SchoolId}                  -> [TermEntity {Id, Name, TermYear, TermType, IsCurrent, BeginTime, EndTime}]
 * POST /v1/accountmanage/GetTermWeek {TermId}                -> [WeekEntity {Id, WeekNumber, BeginTime, EndTime, TermId}] (the term's weeks,
 *      Monday to Sunday, the first from the term's first day)
 * POST /v1/accountmanage/GetSchoolTeacher {SchoolId}         -> [TeacherEntity]
 * POST /v1/accountmanage/GetSchoolMessageBasic {SchoolId}    -> SchoolEntity
 * POST /v1/accountmanage/GetSchoolOrg {SchoolId | GradeId}   -> [OrgEntity grade {.., ChidOrgList:[OrgEntity class]}]
 * POST /v1/accountmanage/GetOrgStudent {schoolOrgId (a school, grade or class; with sourceType 2 an elective), orgType,
 *      sourceType, schoolId} -> [StudentEntity] of that org (of an elective: its members whose sign-up passed)
 * POST /v1/accountmanage/GetTeaherManageClass {UserId}       -> LinkedClassEntity {TeacherClass, LecturerClass:[..], Courses:[..]}
 * POST /v1/accountmanage/GetSchoolCurriculum {SchoolId}      -> [SchoolCourseEntity]
 * POST /v1/menus/GetUserMenus {SchoolId, UserType}           -> [MenuEntity] of that user type
 * POST /v1/home/GetSchoolCacheSeriesNO {SSXX}                -> [CacheSeriesEntity {CacheMode, Version}]
 * POST /v1/home/GetSchoolSpecialCacheSeriesNo                -> the school's cache series number (string)
 * POST /v1/accountmanage/GetSchoolModuleOrEva                -> [ActiveCacheEntity] (seed "activeCaches")
 * POST /v1/evaluationactivity/GetSchoolEindex                -> [EvalutionIndexInfo] (seed "indexes")
 * POST /v1/awards/GetHJDJList {HQLB}, /v1/awards/GetHJLBList {HQLB} -> award levels / categories of that kind
 */
final class SchoolRoutes implements Routes {
    @Override
    public void register(Router r, Store store, SchoolServer server) {
        r.post("/v1/accountmanage/getusermessage", req -> {
            String userId = req.str("UserId", "Id");
            int type = req.integer(0, "UserType");
            JsonObject person = Users.person(store, userId, type);
            if (person == null) return Json.fail("用户不存在");
            JsonObject account = Users.accountById(store, userId);
            JsonObject u = person.deepCopy();
            u.addProperty("UserId", userId);
            u.addProperty("UserType", account != null ? Users.type(account) : type);
            // A student's record keeps its own names; UserEntity reads them under these.
            String[][] names = {{"XBM", "Gender"}, {"SJHM", "Phone"}, {"JG", "NativePlace"}, {"JTZZ", "Address"}, {"CSRQ", "Birthday"},
                    {"MZ", "Nation"}, {"JZZH", "pLNumber"}, {"SFZH", "IdNumber"}, {"XJH", "StudentCode"}, {"ZP", "Photo"}};
            for (String[] n : names) if (Json.get(person, n[0]) != null) u.add(n[1], Json.get(person, n[0]));
            // A teacher's Sex is its Gender (UpdateUserMessage keeps a change there too).
            if (Json.get(person, "Sex") != null) u.add("Gender", Json.get(person, "Sex"));
            if (account != null) {
                u.addProperty("LoginName", Json.str(account, "LoginName"));
                u.addProperty("CellPhone", Json.str(account, "CellPhone"));
                if (Json.get(u, "Phone") == null) u.addProperty("Phone", Json.str(account, "CellPhone")); // none of its own: the bound phone
            }
            return Json.ok(u);
        });
        r.post("/v1/accountmanage/GetTerm", req -> Json.ok(bySchool(store, "terms", req.str("SchoolId", "SSXX", "OrgId"))));
        r.post("/v1/accountmanage/GetTermWeek", req -> {
            JsonObject term = store.first("terms", "Id", req.str("TermId", "Id"));
            if (term == null) return Json.fail("学期不存在");
            return Json.ok(weeks(term));
        });
        r.post("/v1/accountmanage/GetSchoolTeacher", req -> Json.ok(bySchool(store, "teachers", req.str("SchoolId", "SSXX", "OrgId"))));
        r.post("/v1/accountmanage/GetSchoolMessageBasic", req -> {
            String id = req.str("SchoolId", "SSXX", "OrgId", "Id");
            JsonObject school = id == null ? first(store.all("schools")) : store.first("schools", "Id", id);
            return school == null ? Json.fail("学校不存在") : Json.ok(school);
        });
        r.post("/v1/accountmanage/GetSchoolOrg", req -> Json.ok(orgTree(store, req.str("SchoolId", "SSXX", "OrgId"), req.str("GradeId"))));
        r.post("/v1/accountmanage/GetOrgStudent", req -> {
            String org = req.str("SchoolOrgId", "ClassId", "OrgId", "SSZZJG", "GradeId", "SchoolId");
            if (req.integer(1, "SourceType") != 1) { // the org is an elective: its members whose sign-up passed
                List<JsonObject> members = new ArrayList<>();
                for (JsonObject s : store.where("electiveSignUps", "ActivityId", org)) {
                    JsonObject st = Json.integer(s, 0, "AuditStatus") == 2 ? store.first("students", "Id", Json.str(s, "StudentId")) : null;
                    if (st != null) members.add(st);
                }
                return Json.ok(members);
            }
            return Json.ok(store.filter("students", s -> org == null || org.equals(Json.str(s, "ClassId"))
                    || org.equals(Json.str(s, "GradeId")) || org.equals(Json.str(s, "SchoolId"))));
        });
        r.post("/v1/accountmanage/GetTeaherManageClass", req -> Json.ok(linkedClass(store, req.str("UserId", "TeacherId"))));
        r.post("/v1/accountmanage/GetSchoolCurriculum", req -> Json.ok(bySchool(store, "courses", req.str("SchoolId", "SSXX", "OrgId"))));
        r.post("/v1/menus/GetUserMenus", req -> {
            int type = req.integer(1, "UserType");
            List<JsonObject> menus = store.filter("menus", m -> Json.integer(m, type, "UserType") == type);
            // In the order the school set (OrderNumber); the seed files of the parts come in any order.
            menus.sort(java.util.Comparator.comparingInt(m -> Json.integer(m, Integer.MAX_VALUE, "OrderNumber")));
            return Json.ok(menus);
        });
        r.post("/v1/home/GetSchoolCacheSeriesNO", req -> Json.ok(bySchool(store, "cacheSeries", req.str("SSXX", "SchoolId", "SSXXNo"))));
        r.post("/v1/home/GetSchoolSpecialCacheSeriesNo",
                req -> Json.ok(Users.cacheSeriesNo(store, req.str("SSXX", "SchoolId", "SSXXNo"))));
        r.post("/v1/accountmanage/GetSchoolModuleOrEva", req -> Json.ok(bySchool(store, "activeCaches", req.str("SchoolId"))));
        r.post("/v1/evaluationactivity/GetSchoolEindex", req -> Json.ok(bySchool(store, "indexes", req.str("SchoolId", "SSXX"))));
        r.post("/v1/awards/GetHJDJList", req -> Json.ok(ofKind(store, "awardLevels", req.integer(0, "HQLB"))));
        r.post("/v1/awards/GetHJLBList", req -> Json.ok(ofKind(store, "awardCategories", req.integer(0, "HQLB"))));
    }

    static JsonObject first(List<JsonObject> l) {
        return l.isEmpty() ? null : l.get(0);
    }

    /** Items of the school (items without SchoolId belong to every school); no school asked = all. */
    static List<JsonObject> bySchool(Store store, String collection, String schoolId) {
        return store.filter(collection, o -> schoolId == null || Json.str(o, "SchoolId") == null
                || schoolId.equals(Json.str(o, "SchoolId")));
    }

    private static List<JsonObject> ofKind(Store store, String collection, int kind) {
        return store.filter(collection, o -> kind == 0 || Json.integer(o, kind, "HQLB") == kind);
    }

    static JsonArray weeks(JsonObject term) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat(Store.DATE_TIME, Locale.ROOT);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        Date begin = day.parse(Json.str(term, "BeginTime"));
        Date end = f.parse(Json.str(term, "EndTime").length() == 10 ? Json.str(term, "EndTime") + " 23:59:59" : Json.str(term, "EndTime"));
        JsonArray out = new JsonArray();
        Calendar next = Calendar.getInstance();
        int n = 1;
        for (long t = begin.getTime(); t <= end.getTime(); t = next.getTimeInMillis(), n++) {
            next.setTimeInMillis(t); // weeks run Monday to Sunday; the first from the term's first day
            do next.add(Calendar.DAY_OF_MONTH, 1); while (next.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY);
            long last = Math.min(next.getTimeInMillis() - 1000, end.getTime());
            out.add(Json.obj("Id", Json.str(term, "Id") + "-W" + n, "WeekNumber", n, "BeginTime", f.format(new Date(t)),
                    "EndTime", f.format(new Date(last)), "TermId", Json.str(term, "Id")));
        }
        return out;
    }

    /** Grades of the school (or the one grade asked for; Hierarchy 1, the top level Commons reads), each with its classes (Hierarchy 2) as ChidOrgList. */
    static JsonArray orgTree(Store store, String schoolId, String gradeId) {
        JsonArray out = new JsonArray();
        for (JsonObject g : bySchool(store, "grades", schoolId)) {
            if (gradeId != null && !gradeId.equals(Json.str(g, "Id"))) continue;
            JsonObject grade = org(g, 1);
            JsonArray classes = new JsonArray();
            for (JsonObject c : store.where("classes", "GradeId", Json.str(g, "Id"))) classes.add(org(c, 2));
            grade.add("ChidOrgList", classes);
            out.add(grade);
        }
        return out;
    }

    private static JsonObject org(JsonObject o, int hierarchy) {
        JsonObject c = o.deepCopy();
        if (Json.get(c, "Hierarchy") == null) c.addProperty("Hierarchy", hierarchy);
        c.addProperty("schoolId", Json.str(o, "SchoolId")); // OrgEntity's own field name
        if (hierarchy == 2) c.add("ChidOrgList", new JsonArray());
        return c;
    }

    static JsonObject linkedClass(Store store, String teacherId) {
        JsonObject head = store.first("classes", "BZRID", teacherId);
        Set<String> lectures = new LinkedHashSet<>();
        List<JsonObject> courses = new ArrayList<>();
        for (JsonObject t : store.where("teachings", "TeacherId", teacherId)) {
            lectures.add(Json.str(t, "ClassId"));
            courses.add(t);
        }
        return Json.obj("TeacherClass", head == null ? null : Json.str(head, "Id"),
                "LecturerClass", new ArrayList<>(lectures), "Courses", courses);
    }
}
