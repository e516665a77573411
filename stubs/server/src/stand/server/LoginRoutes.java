// School server stand-in (stubs/server): login, token, push channel, and the forgotten-password flow.
package stand.server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;

/**
 * POST /v1/home/TeacherEncLogin, /v1/home/ParentStuEncLogin  {UserName, Password, ...} -> UserBean
 * POST /v1/home/GetTokenBYPassword {UserName, Password} -> token string
 * POST /v1/home/UpdateUserChannelId {UserId, ChannelId|RegistrationId} -> UserBean
 * POST /v1/home/ForgetPassword {LoginName, UserType} -> ForgetPwdBean {UserId, UserType, CellPhone, LoginName}
 * POST /v1/home/GetTellVerificationCode {UserId, PhoneNumber} -> the code (kept in store "authCodes")
 * POST /v1/home/ResetPasswords {UserId, UserType, NewPassword} -> "重置成功" (needs a code issued for that user, or
 *      the token of a signed-in parent of that student: 我的 → 设置 → 重置学生密码)
 */
final class LoginRoutes implements Routes {
    static final String[] LOGIN_NAME = {"UserName", "LoginName", "DLM", "Account", "UserAccount"};
    static final String[] PASSWORD = {"Password", "PassWord", "Pwd", "DLMM"};
    private static final long CODE_TTL_MS = 10 * 60 * 1000L;
    private final SecureRandom random = new SecureRandom();

    @Override
    public void register(Router r, Store store, SchoolServer server) {
        r.post("/v1/home/TeacherEncLogin", req -> login(store, req, true));
        r.post("/v1/home/ParentStuEncLogin", req -> login(store, req, false));
        r.post("/v1/home/GetTokenBYPassword", req -> {
            JsonObject account = checked(store, req.str(LOGIN_NAME), req.str(PASSWORD));
            if (account == null) return Json.fail("用户名或密码错误");
            return Json.ok(Json.str(Users.userBean(store, account, req.str(LOGIN_NAME)), "Token"));
        });
        r.post("/v1/home/UpdateUserChannelId", req -> {
            JsonObject account = Users.accountById(store, req.str("UserId"));
            if (account == null) return Json.fail("用户不存在");
            store.put(account, "ChannelId", req.str("ChannelId", "RegistrationId", "JPushId", "DeviceId"));
            // The signed-in session keeps its token (the app goes on sending the one its login gave it).
            String token = Json.str(account, "Token");
            JsonObject user = Users.userBean(store, account, Json.str(account, "LoginName"));
            store.put(account, "Token", token);
            user.addProperty("Token", token);
            return Json.ok(user, "更新成功");
        });
        r.post("/v1/home/ForgetPassword", req -> {
            JsonObject account = Users.account(store, req.str("LoginName", "UserName", "DLM", "PhoneNumber"));
            int wantType = req.integer(0, "UserType");
            // The teacher app asks with type 1, the parent app with 3; a student account answers as type 2.
            if (account == null || (wantType == 1) != (Users.type(account) == 1)) return Json.fail("用户名不存在");
            return Json.ok(Json.obj("UserId", Json.str(account, "UserId"), "UserType", Users.type(account),
                    "CellPhone", Json.str(account, "CellPhone"), "LoginName", Json.str(account, "LoginName")));
        });
        r.post("/v1/home/GetTellVerificationCode", req -> {
            JsonObject account = Users.accountById(store, req.str("UserId"));
            if (account == null) return Json.fail("用户不存在");
            String phone = req.str("PhoneNumber", "CellPhone", "Phone");
            // A phone other than the account's own is taken only when no other account has it (binding a new phone).
            if (phone == null || !phone.equals(Json.str(account, "CellPhone")) && Users.account(store, phone) != null) return Json.fail("手机号码与账号不符");
            String code = String.format("%06d", random.nextInt(1_000_000));
            store.remove("authCodes", c -> req.str("UserId").equals(Json.str(c, "UserId")));
            store.add("authCodes", Json.obj("UserId", req.str("UserId"), "PhoneNumber", phone, "Code", code,
                    "IssuedAt", System.currentTimeMillis(), "Used", false));
            System.out.println("[SMS to " + phone + "] 验证码 " + code);
            return Json.ok(code, "验证码已发送");
        });
        r.post("/v1/home/ResetPasswords", req -> {
            String userId = req.str("UserId");
            JsonObject account = Users.accountById(store, userId);
            String pwd = req.str("NewPassword", "Password", "NewPwd");
            if (account == null) return Json.fail("用户不存在");
            if (pwd == null || pwd.length() < 6) return Json.fail("密码长度不能少于6位");
            String token = req.header("token");
            JsonObject caller = token == null || token.isEmpty() ? null : store.first("accounts", "Token", token);
            boolean parent = caller != null && Users.type(caller) == 3
                    && SettingRoutes.childrenOf(Users.person(store, Json.str(caller, "UserId"), 3)).contains(userId);
            if (!parent) {
                JsonObject code = store.first("authCodes", "UserId", userId);
                if (code == null || Json.integer(code, 0, "Used") == 1
                        || System.currentTimeMillis() - Long.parseLong(Json.str(code, "IssuedAt")) > CODE_TTL_MS) {
                    return Json.fail("请先获取验证码");
                }
                store.put(code, "Used", true);
            }
            store.put(account, "Password", pwd);
            return Json.ok("重置成功", "重置成功");
        });
    }

    static JsonObject checked(Store store, String loginName, String password) {
        JsonObject account = Users.account(store, loginName);
        if (account == null || password == null || !password.equals(Json.str(account, "Password"))) return null;
        return account;
    }

    private static JsonObject login(Store store, Router.Request req, boolean teacherApp) {
        String name = req.str(LOGIN_NAME);
        JsonObject account = checked(store, name, req.str(PASSWORD));
        if (account == null) return Json.fail("用户名或密码错误");
        int type = Users.type(account);
        if (teacherApp != (type == 1)) return Json.fail(teacherApp ? "请使用教师账号登陆" : "请使用家长或学生账号登陆");
        String device = req.str("RegistrationId", "ChannelId", "DeviceId", "JPushId");
        if (device != null) store.put(account, "ChannelId", device);
        return Json.ok(Users.userBean(store, account, name), "登录成功");
    }
}
