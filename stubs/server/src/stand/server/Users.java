// School server stand-in (stubs/server): accounts (login name, password, type) and the people they belong to.
package stand.server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.UUID;

/**
 * accounts: {UserId, UserType (1 teacher, 2 student, 3 parent), LoginName, Password (plain, test data), CellPhone}.
 * People: teachers / students / parents, each keyed by "Id" = the account's UserId.
 */
final class Users {
    private Users() {
    }

    static String collectionOf(int userType) {
        return userType == 1 ? "teachers" : userType == 2 ? "students" : "parents";
    }

    /** By login name, or by the bound phone number. */
    static JsonObject account(Store store, String loginNameOrPhone) {
        if (loginNameOrPhone == null || loginNameOrPhone.isEmpty()) return null;
        JsonObject a = store.first("accounts", "LoginName", loginNameOrPhone);
        return a != null ? a : store.first("accounts", "CellPhone", loginNameOrPhone);
    }

    static JsonObject accountById(Store store, String userId) {
        return userId == null ? null : store.first("accounts", "UserId", userId);
    }

    static JsonObject person(Store store, String userId, int userType) {
        if (userId == null) return null;
        JsonObject p = store.first(collectionOf(userType), "Id", userId);
        if (p != null) return p;
        for (String c : new String[]{"teachers", "students", "parents"}) {
            p = store.first(c, "Id", userId);
            if (p != null) return p;
        }
        return null;
    }

    static int type(JsonObject account) {
        return Json.integer(account, 1, "UserType");
    }

    static String schoolIdOf(Store store, JsonObject person) {
        String s = Json.str(person, "SchoolId");
        if (s != null) return s;
        JsonObject school = store.all("schools").isEmpty() ? null : store.all("schools").get(0);
        return Json.str(school, "Id");
    }

    /** The UserBean the login answers with; a new token is issued and kept on the account. */
    static JsonObject userBean(Store store, JsonObject account, String loginName) {
        String userId = Json.str(account, "UserId");
        int userType = type(account);
        JsonObject person = person(store, userId, userType);
        String schoolId = schoolIdOf(store, person);
        JsonObject school = store.first("schools", "Id", schoolId);
        String token = UUID.randomUUID().toString().replace("-", "");
        store.put(account, "Token", token);

        JsonObject u = new JsonObject();
        u.addProperty("UserId", userId);
        u.addProperty("UserType", userType);
        u.addProperty("Name", Json.str(person, "Name"));
        u.addProperty("UserName", Json.str(person, "Name"));
        u.addProperty("DLM", loginName);
        u.addProperty("OrgId", schoolId);
        u.addProperty("SchoolCode", Json.str(school, "SchoolCode"));
        u.addProperty("SchoolName", Json.str(school, "Name"));
        u.addProperty("Section", Json.integer(school, 1, "SSXDLX"));
        u.addProperty("Token", token);
        u.addProperty("ServerTime", Store.now());
        u.addProperty("CacheSeriesNo", cacheSeriesNo(store, schoolId));
        u.addProperty("FileServerApiPath", Json.str(school, "FileServerApiPath"));
        u.addProperty("WebFilePath", Json.str(school, "WebFilePath"));
        u.addProperty("Photo", Json.str(person, "Picture", "ZP", "Photo"));
        u.addProperty("JZGLXX", userId); // the signed-in person's own record (a parent's: the linked student, below)
        if (userType == 2) {
            u.addProperty("ClassId", Json.str(person, "ClassId"));
            u.addProperty("GradeId", Json.str(person, "GradeId"));
        } else if (userType == 3) {
            // A parent: JZGLXX is the linked student, whose class and grade the parent screens use.
            List<String> children = SettingRoutes.childrenOf(person);
            JsonObject child = store.first("students", "Id", children.isEmpty() ? null : children.get(0));
            u.addProperty("JZGLXX", Json.str(child, "Id"));
            u.addProperty("XSM", Json.str(child, "Name"));
            u.addProperty("ClassId", Json.str(child, "ClassId"));
            u.addProperty("GradeId", Json.str(child, "GradeId"));
            u.addProperty("InfoStudentId", String.join(",", children)); // the children the parent may pick from
            int signIns = Json.integer(account, 0, "DLCS"); // times signed in before this one
            store.put(account, "DLCS", signIns + 1);
            u.addProperty("DLCS", signIns);
        } else {
            u.addProperty("XSM", Json.str(person, "Name")); // the name the app signs a teacher's work with
            JsonObject headOf = store.first("classes", "BZRID", userId);
            if (headOf != null) u.addProperty("ClassId", Json.str(headOf, "Id"));
        }
        return u;
    }

    /** One number that changes when any cache series of the school changes. */
    static String cacheSeriesNo(Store store, String schoolId) {
        StringBuilder sb = new StringBuilder();
        for (JsonObject s : store.all("cacheSeries")) {
            String sid = Json.str(s, "SchoolId");
            if (sid == null || sid.equals(schoolId)) sb.append(Json.str(s, "CacheMode")).append(':').append(Json.str(s, "Version")).append(';');
        }
        return Integer.toHexString(sb.toString().hashCode());
    }
}
