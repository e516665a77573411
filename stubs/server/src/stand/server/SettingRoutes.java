// School server stand-in (stubs/server): mine tab (the teacher's contribution header), address book, password, phone binding, feedback.
package stand.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * POST /v1/preview/TeacherContribution {TeacherId, SchoolId, WeekNo}
 *   -> ContributionBean {TermCount, WeekCount, Percentage, ScheduleText}, counted from the store: the
 *   teacher's "evaluations" and "awards" (TeacherId, SchoolId, TermId, CreateTime) in the school's current
 *   term, and of those the ones made in week WeekNo of that term (weeks as GetTermWeek numbers them).
 *   Percentage = TermCount / Goal of the teacher's "contributionGoals" item {TeacherId, TermId, Goal};
 *   -1 (and no ScheduleText) when the teacher has no goal for the term.
 * POST /v1/preview/GetAddressBook {ClassId} -> [AddressBookEntity {Id, Name, UserType, Gender, Photo, Remark, PhoneNumber}]:
 *   the class's teachers (from "teachings" and its head teacher) and its students; no ClassId: all teachers.
 * POST /v1/accountmanage/UpdateUserPassword {UserName, UserType, OldPassword, NewPassword} -> "修改成功" (old one must match).
 * POST /v1/accountmanage/UpdateUserPhoneNumber {UserId, UserType, PhoneNumber, VerifyCode} -> "绑定成功": the code must be
 *   the unused one issued (GetTellVerificationCode) for that user and phone; the account and the person get the phone.
 * POST /v1/preview/SubmitSuggest {OrgId, UserId, UserName, UserType, Content, Attachments, TermYear} -> "提交成功",
 *   kept in "suggestions" with a CreateTime.
 * A parent's children are the comma-separated ids in the parent's "StudentIds" (else its "StudentId"):
 * POST v1/accountmanage/MergeParentUser {CurrentUserId, LoginName, Password} -> UserBean of the parent with InfoStudentId
 *   and JZGLXX the children's ids: the
 *   student account (login name and password checked) is added to the parent's children.
 * POST v1/accountmanage/RemovePaBindStu {CurrentUserId, StudentId} -> the remaining children's ids (the last one stays).
 * POST /v1/accountmanage/VerifyUser {UserId} -> "确认成功": the parent confirmed the account's children (kept as Verified).
 * POST /v1/accountmanage/UpdateUserMessage {UserId, UserType, Name, Gender, ContractAdress, HeadImgUrl, Birthday, Hobbies}
 *   -> "修改成功": kept on the person as Name, Gender, Address, Map, Birthday, Hobby, the names getusermessage answers with, but
 *   a student's gender, address and birthday as its XBM, JTZZ, CSRQ and a teacher's gender as its Sex, which every answer reads.
 * POST /v1/accountmanage/UpdateUserHeadImg {UserId, UserType, HeadImgUrl} -> the url: the person's photo (Map, Photo,
 *   and the teacher's Picture / the student's ZP).
 * GET /help/index.html (the login screen's 帮助中心), /help/center.html (the mine tab's) -> a plain help page.
 */
final class SettingRoutes implements Routes {
    @Override
    public void register(Router r, Store store, SchoolServer server) {
        r.get("/help/index.html", req -> BaseRoutes.send(req, "text/html; charset=utf-8", page("登录帮助",
                "选择所在的区域和学校，输入账号和密码后登录；忘记密码时，由“忘记密码”向绑定的手机发送验证码后重设。")));
        r.get("/help/center.html", req -> BaseRoutes.send(req, "text/html; charset=utf-8", page("帮助中心",
                "首页的菜单进入评价、报表、兑换、荣誉等功能；“我的”中可修改个人信息、密码和绑定的手机，并提交意见与反馈。")));
        r.post("/v1/preview/TeacherContribution", req -> {
            String teacherId = req.str("TeacherId", "UserId");
            String schoolId = req.str("SchoolId");
            JsonObject term = currentTerm(store, schoolId);
            if (teacherId == null || term == null) return Json.fail("没有当前学期或教师");
            String termId = Json.str(term, "Id");
            List<JsonObject> own = new ArrayList<>();
            for (String collection : new String[]{"evaluations", "awards"}) {
                for (JsonObject o : HomeRoutes.inTerm(store, collection, schoolId, termId)) {
                    if (teacherId.equals(Json.str(o, "TeacherId"))) own.add(o);
                }
            }
            int weekNo = req.integer(0, "WeekNo");
            int weekCount = 0;
            for (JsonElement w : SchoolRoutes.weeks(term)) {
                JsonObject week = w.getAsJsonObject();
                if (Json.integer(week, 0, "WeekNumber") != weekNo) continue;
                String begin = Json.str(week, "BeginTime");
                String end = Json.str(week, "EndTime");
                for (JsonObject o : own) {
                    String at = String.valueOf(Json.str(o, "CreateTime"));
                    if (at.compareTo(begin) >= 0 && at.compareTo(end) <= 0) weekCount++;
                }
            }
            JsonObject goal = null;
            for (JsonObject g : store.where("contributionGoals", "TeacherId", teacherId)) {
                if (termId.equals(Json.str(g, "TermId"))) goal = g;
            }
            int target = goal == null ? 0 : Json.integer(goal, 0, "Goal");
            return Json.ok(Json.obj("TermCount", own.size(), "WeekCount", weekCount,
                    "Percentage", target > 0 ? (double) own.size() / target : -1.0,
                    "ScheduleText", target > 0 ? "目标" + target + "次，已完成" + own.size() + "次" : null));
        });
        r.post("/v1/preview/GetAddressBook", req -> {
            String classId = req.str("ClassId");
            List<JsonObject> rows = new ArrayList<>();
            java.util.Set<String> teacherIds = new java.util.LinkedHashSet<>();
            if (classId == null) {
                for (JsonObject t : store.all("teachers")) teacherIds.add(Json.str(t, "Id"));
            } else {
                JsonObject clazz = store.first("classes", "Id", classId);
                if (clazz != null && Json.str(clazz, "BZRID") != null) teacherIds.add(Json.str(clazz, "BZRID"));
                for (JsonObject t : store.where("teachings", "ClassId", classId)) teacherIds.add(Json.str(t, "TeacherId"));
            }
            for (String id : teacherIds) {
                JsonObject t = store.first("teachers", "Id", id);
                if (t == null) continue;
                rows.add(Json.obj("Id", id, "Name", Json.str(t, "Name"), "UserType", 1, "Gender", Json.integer(t, 1, "Sex"),
                        "Photo", Json.str(t, "Picture"), "Remark", Json.str(t, "Post"), "PhoneNumber", Json.str(t, "PhoneNumber")));
            }
            if (classId != null) {
                for (JsonObject st : store.where("students", "ClassId", classId)) {
                    rows.add(Json.obj("Id", Json.str(st, "Id"), "Name", Json.str(st, "Name"), "UserType", 2,
                            "Gender", Json.integer(st, 1, "XBM"), "Photo", Json.str(st, "ZP", "Photo"), "Remark", null,
                            "PhoneNumber", Json.str(st, "SJHM", "PhoneNumber")));
                }
            }
            return Json.ok(rows);
        });
        r.post("/v1/accountmanage/UpdateUserPassword", req -> {
            JsonObject account = Users.account(store, req.str("UserName", "LoginName", "DLM"));
            String old = req.str("OldPassword");
            String pwd = req.str("NewPassword");
            if (account == null) return Json.fail("用户不存在");
            if (old == null || !old.equals(Json.str(account, "Password"))) return Json.fail("原密码错误");
            if (pwd == null || pwd.length() < 6) return Json.fail("密码长度不能少于6位");
            store.put(account, "Password", pwd);
            return Json.ok("修改成功", "修改成功");
        });
        r.post("/v1/accountmanage/UpdateUserPhoneNumber", req -> {
            String userId = req.str("UserId");
            String phone = req.str("PhoneNumber");
            JsonObject account = Users.accountById(store, userId);
            if (account == null) return Json.fail("用户不存在");
            JsonObject code = store.first("authCodes", "UserId", userId);
            if (phone == null || code == null || !phone.equals(Json.str(code, "PhoneNumber"))
                    || Json.integer(code, 0, "Used") == 1 || !String.valueOf(Json.str(code, "Code")).equals(req.str("VerifyCode"))) {
                return Json.fail("验证码不正确");
            }
            JsonObject other = Users.account(store, phone);
            if (other != null && other != account) return Json.fail("该手机号已被其他账号绑定");
            store.put(code, "Used", true);
            store.put(account, "CellPhone", phone);
            JsonObject person = Users.person(store, userId, Users.type(account));
            if (person != null) store.put(person, "PhoneNumber", phone);
            return Json.ok("绑定成功", "绑定成功");
        });
        r.post("/v1/accountmanage/UpdateUserMessage", req -> {
            JsonObject person = Users.person(store, req.str("UserId"), req.integer(0, "UserType"));
            if (person == null) return Json.fail("用户不存在");
            boolean student = person.has("XBM");
            String[][] fields = {{"Name", "Name"}, {"ContractAdress", student ? "JTZZ" : "Address"}, {"HeadImgUrl", "Map"},
                    {"Birthday", student ? "CSRQ" : "Birthday"}, {"Hobbies", "Hobby"}};
            for (String[] f : fields) {
                if (Json.get(req.body, f[0]) != null) store.put(person, f[1], req.str(f[0]));
            }
            if (Json.get(req.body, "Gender") != null)
                store.put(person, student ? "XBM" : person.has("Sex") ? "Sex" : "Gender", req.integer(0, "Gender"));
            return Json.ok("修改成功", "修改成功");
        });
        r.post("/v1/accountmanage/UpdateUserHeadImg", req -> {
            JsonObject person = Users.person(store, req.str("UserId"), req.integer(0, "UserType"));
            String url = req.str("HeadImgUrl");
            if (person == null) return Json.fail("用户不存在");
            if (url == null || url.isEmpty()) return Json.fail("请选择头像");
            for (String f : new String[]{"Map", "Photo", person.has("ZP") ? "ZP" : "Picture"}) store.put(person, f, url);
            return Json.ok(url, "修改成功");
        });
        r.post("/v1/preview/SubmitSuggest", req -> {
            String content = req.str("Content");
            if (content == null || content.isEmpty()) return Json.fail("请输入反馈内容");
            JsonObject o = req.body.deepCopy();
            o.addProperty("Id", store.newId());
            o.addProperty("CreateTime", Store.now());
            store.add("suggestions", o);
            return Json.ok("提交成功", "提交成功");
        });
        r.post("/v1/accountmanage/MergeParentUser", req -> {
            String parentId = req.str("CurrentUserId", "UserId");
            JsonObject parentAccount = Users.accountById(store, parentId);
            JsonObject parent = parentAccount == null ? null : Users.person(store, parentId, 3);
            JsonObject student = LoginRoutes.checked(store, req.str("LoginName"), req.str("Password"));
            if (parent == null) return Json.fail("用户不存在");
            if (student == null || Users.type(student) != 2) return Json.fail("学生账号或密码错误");
            List<String> ids = childrenOf(parent);
            if (!ids.contains(Json.str(student, "UserId"))) ids.add(Json.str(student, "UserId"));
            store.put(parent, "StudentIds", String.join(",", ids));
            JsonObject bean = Users.userBean(store, parentAccount, Json.str(parentAccount, "LoginName"));
            bean.addProperty("InfoStudentId", String.join(",", ids));
            bean.addProperty("JZGLXX", String.join(",", ids)); // the linked-account screen reads the children from JZGLXX
            return Json.ok(bean, "关联成功");
        });
        r.post("/v1/accountmanage/RemovePaBindStu", req -> {
            JsonObject parent = Users.person(store, req.str("CurrentUserId", "UserId"), 3);
            if (parent == null) return Json.fail("用户不存在");
            List<String> ids = childrenOf(parent);
            if (ids.size() <= 1) return Json.fail("当前账号仅一个关联孩子，不能解除绑定!");
            if (!ids.remove(req.str("StudentId"))) return Json.fail("未关联该学生");
            store.put(parent, "StudentIds", String.join(",", ids));
            return Json.ok(String.join(",", ids), "解除成功");
        });
        r.post("/v1/accountmanage/VerifyUser", req -> {
            JsonObject account = Users.accountById(store, req.str("UserId"));
            if (account == null) return Json.fail("用户不存在");
            store.put(account, "Verified", true);
            return Json.ok("确认成功", "确认成功");
        });
    }

    static List<String> childrenOf(JsonObject parent) {
        List<String> ids = new ArrayList<>();
        String s = Json.str(parent, "StudentIds", "StudentId");
        if (s != null) for (String id : s.split(",")) if (!id.isEmpty()) ids.add(id);
        return ids;
    }

    /** The school's term marked IsCurrent, else the one whose dates hold today. */
    static JsonObject currentTerm(Store store, String schoolId) {
        String now = Store.now();
        JsonObject dated = null;
        for (JsonObject t : SchoolRoutes.bySchool(store, "terms", schoolId)) {
            if (Json.integer(t, 0, "IsCurrent") == 1) return t;
            String begin = String.valueOf(Json.str(t, "BeginTime"));
            String end = String.valueOf(Json.str(t, "EndTime"));
            if (dated == null && now.compareTo(begin) >= 0 && now.compareTo(end) <= 0) dated = t;
        }
        return dated;
    }

    private static byte[] page(String title, String text) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + text + "</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }
}
