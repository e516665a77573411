// School server stand-in (stubs/server): plans (在校在家) and their check-ins.
package stand.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * "plans" items: PlanInfo {Id (a number: the parent home's to-do reads it as one), SchoolId, TermId, ClassIds: [..],
 *   PlanName, PlanContent, Mode, Count, Frequency, CreateUserName, StartDate, EndDate, GKZS, BTFJ, BTWZ,
 *   InputList: [{Srfslx, Fjnr}]};
 * "planRecords" items: {Id, ActiveId, XsId, YWCRQ (day due), WCRQ (done at), WCZT (1 on time, 2 late), Wcnr, Ms, FjList, JsId, IsLike}.
 * POST /v1/extracurricular/GetJXGYForTeacher|GetJXGYForParent {SchoolId, TermId, ClassId, PagerInfo} -> the class's plans, a page of 10
 * POST /v1/extracurricular/GetJXGYForApp {Id | ActiveId}          -> the plan
 * POST /v1/extracurricular/FinishJXGY PlanFinishedBean            -> stores a check-in; {Time, State}
 * POST /v1/extracurricular/GetFinishedForParent {ActiveId, StudentId, StartDate, EndDate} -> the student's check-ins (PlanAttendanceBean)
 * POST /v1/extracurricular/GetFinishedForTeacher {ActiveId, StartDate, EndDate} -> per student and state {xsId, wczt, totalCount} (PlanCompletionBean's names): check-ins due in the range
 * POST /v1/extracurricular/GetFinishedRecentListForParent {ActiveId, StudentId?, PagerInfo} -> check-ins, newest first (PlanRecordBean)
 * POST /v1/extracurricular/GetFinishedRecentListForTeacher {ActiveId, ClassId?, PeroidType 1 term | 2 this week} -> per student of the
 *      class (else of the plan's classes) {xsId, xsxm, zp, gender, finishedCount (on time), lagCount (late)} (PlanStatisticsBean)
 * POST /v1/extracurricular/EditFinishJXGY {Id, Ms, Wcnr, FJList}  -> changes a check-in
 * POST /v1/extracurricular/TeacherComment {HDId, CJR, XSList, startYWCRQ, endYWCRQ} -> praises the students' check-ins of the plan
 *      due between the two dates
 * POST /v1/extracurricular/TeacherRemind {HDId, XSList}           -> "" (a reminder is sent)
 */
final class PlanRoutes implements Routes {
    private static final int PAGE = 10;

    @Override
    public void register(Router r, Store store, SchoolServer server) {
        for (String who : new String[]{"GetJXGYForTeacher", "GetJXGYForParent"}) {
            r.post("/v1/extracurricular/" + who, req -> {
                List<JsonObject> plans = forClass(store, req.str("SchoolId"), req.str("TermId"), req.str("ClassId"));
                JsonElement pager = Json.get(req.body, "PagerInfo");
                int page = pager != null && pager.isJsonObject() ? Math.max(1, Json.integer(pager.getAsJsonObject(), 1, "PageIndex")) : 1;
                int from = Math.min(plans.size(), (page - 1) * PAGE);
                return Json.ok(new ArrayList<>(plans.subList(from, Math.min(plans.size(), from + PAGE))));
            });
        }
        r.post("/v1/extracurricular/GetJXGYForApp", req -> {
            JsonObject plan = store.first("plans", "Id", req.str("Id", "ActiveId"));
            return plan == null ? Json.fail("计划不存在") : Json.ok(plan);
        });
        r.post("/v1/extracurricular/FinishJXGY", req -> {
            String planId = req.str("ActiveId");
            String studentId = req.str("StudentId");
            String day = req.str("FinishDate");
            if (store.first("plans", "Id", planId) == null || studentId == null || day == null) return Json.fail("打卡信息不全");
            for (JsonObject o : records(store, planId, studentId)) {
                if (String.valueOf(Json.str(o, "YWCRQ")).startsWith(day)) return Json.fail("该日期已打卡");
            }
            String now = Store.now();
            int state = now.startsWith(day) ? 1 : 2;
            JsonArray files = new JsonArray();
            String attachment = req.str("Attachment");
            if (attachment != null && attachment.startsWith("[")) files = JsonParser.parseString(attachment).getAsJsonArray();
            store.add("planRecords", Json.obj("ActiveId", planId, "XsId", studentId, "YWCRQ", day + " 00:00:00", "WCRQ", now,
                    "WCZT", state, "Wcnr", req.str("Content"), "Ms", req.str("Remark"), "FjList", files, "FJBS", null,
                    "JsId", null, "IsLike", false, "CreateUserId", req.str("CreateUserId")));
            return Json.ok(Json.obj("Time", day, "State", state));
        });
        r.post("/v1/extracurricular/GetFinishedForParent", req -> {
            String begin = req.str("StartDate");
            String end = req.str("EndDate");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : records(store, req.str("ActiveId"), req.str("StudentId"))) {
                String due = String.valueOf(Json.str(o, "YWCRQ")).substring(0, 10);
                if (begin != null && due.compareTo(begin.substring(0, 10)) < 0) continue;
                if (end != null && due.compareTo(end.substring(0, 10)) > 0) continue;
                out.add(o);
            }
            return Json.ok(out);
        });
        r.post("/v1/extracurricular/GetFinishedForTeacher", req -> {
            String begin = req.str("StartDate");
            String end = req.str("EndDate");
            java.util.Map<String, JsonObject> rows = new java.util.LinkedHashMap<>();
            for (JsonObject o : records(store, req.str("ActiveId"), null)) {
                String due = String.valueOf(Json.str(o, "YWCRQ")).substring(0, 10);
                if (begin != null && due.compareTo(begin.substring(0, 10)) < 0) continue;
                if (end != null && due.compareTo(end.substring(0, 10)) > 0) continue;
                String key = Json.str(o, "XsId") + "/" + Json.str(o, "WCZT");
                JsonObject row = rows.computeIfAbsent(key, k -> Json.obj("xsId", Json.str(o, "XsId"), "wczt", Json.integer(o, 0, "WCZT"), "totalCount", 0));
                row.addProperty("totalCount", Json.integer(row, 0, "totalCount") + 1);
            }
            return Json.ok(new ArrayList<>(rows.values()));
        });
        r.post("/v1/extracurricular/GetFinishedRecentListForParent", req -> {
            List<JsonObject> all = records(store, req.str("ActiveId"), req.str("StudentId"));
            all.sort((a, b) -> String.valueOf(Json.str(b, "WCRQ")).compareTo(String.valueOf(Json.str(a, "WCRQ"))));
            JsonElement pager = Json.get(req.body, "PagerInfo");
            int page = pager != null && pager.isJsonObject() ? Math.max(1, Json.integer(pager.getAsJsonObject(), 1, "PageIndex")) : 1;
            int from = Math.min(all.size(), (page - 1) * PAGE);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : all.subList(from, Math.min(all.size(), from + PAGE))) {
                JsonObject s = store.first("students", "Id", Json.str(o, "XsId"));
                JsonObject row = o.deepCopy();
                row.addProperty("Zp", s == null ? null : Json.str(s, "Photo"));
                out.add(row);
            }
            return Json.ok(out);
        });
        r.post("/v1/extracurricular/GetFinishedRecentListForTeacher", req -> {
            JsonObject plan = store.first("plans", "Id", req.str("ActiveId"));
            if (plan == null) return Json.fail("计划不存在");
            String classId = req.str("ClassId");
            List<String> classes = classId == null || classId.isEmpty() ? Json.strings(plan, "ClassIds") : java.util.Collections.singletonList(classId);
            String since = req.integer(2, "PeroidType") == 2
                    ? java.time.LocalDate.now().with(java.time.DayOfWeek.MONDAY).toString() : "";
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject s : store.filter("students", st -> classes.contains(Json.str(st, "ClassId")))) {
                int onTime = 0, late = 0;
                for (JsonObject o : records(store, Json.str(plan, "Id"), Json.str(s, "Id"))) {
                    if (String.valueOf(Json.str(o, "YWCRQ")).compareTo(since) < 0) continue;
                    if (Json.integer(o, 0, "WCZT") == 1) onTime++;
                    else late++;
                }
                rows.add(Json.obj("xsId", Json.str(s, "Id"), "xsxm", Json.str(s, "Name"), "zp", Json.str(s, "Photo"),
                        "gender", Json.integer(s, 1, "XBM"), "finishedCount", onTime, "lagCount", late));
            }
            return Json.ok(rows);
        });
        r.post("/v1/extracurricular/EditFinishJXGY", req -> {
            JsonObject rec = store.first("planRecords", "Id", req.str("Id"));
            if (rec == null) return Json.fail("记录不存在");
            store.put(rec, "Ms", req.str("Ms"));
            store.put(rec, "Wcnr", req.str("Wcnr"));
            JsonElement files = Json.get(req.body, "FJList");
            if (files != null) store.put(rec, "FjList", files);
            return Json.ok("");
        });
        r.post("/v1/extracurricular/TeacherComment", req -> {
            String planId = req.str("HDId");
            List<String> students = req.strings("XSList");
            String begin = req.str("startYWCRQ");
            String end = req.str("endYWCRQ");
            int n = 0;
            for (String studentId : students) {
                for (JsonObject o : records(store, planId, studentId)) {
                    String due = String.valueOf(Json.str(o, "YWCRQ")).substring(0, 10);
                    if (begin != null && due.compareTo(begin.substring(0, 10)) < 0) continue;
                    if (end != null && due.compareTo(end.substring(0, 10)) > 0) continue;
                    store.put(o, "JsId", req.str("CJR"));
                    store.put(o, "IsLike", true);
                    n++;
                }
            }
            return Json.ok("", n == 0 ? "没有可点赞的打卡" : "点赞成功");
        });
        r.post("/v1/extracurricular/TeacherRemind", req -> Json.ok("", "已提醒" + req.strings("XSList").size() + "人"));
    }

    /** The check-ins of a plan, of one student when studentId is given. */
    private static List<JsonObject> records(Store store, String planId, String studentId) {
        return store.filter("planRecords", o -> planId != null && planId.equals(Json.str(o, "ActiveId"))
                && (studentId == null || studentId.equals(Json.str(o, "XsId"))));
    }

    /** The school's plans of the term for the class (any school, term or class where one is null). */
    static List<JsonObject> forClass(Store store, String schoolId, String termId, String classId) {
        return store.filter("plans", p -> (schoolId == null || schoolId.equals(Json.str(p, "SchoolId")))
                && (termId == null || termId.equals(Json.str(p, "TermId")))
                && (classId == null || Json.strings(p, "ClassIds").contains(classId)));
    }
}
