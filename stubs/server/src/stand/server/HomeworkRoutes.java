// School server stand-in (stubs/server): homework (set by teachers for classes, handed in by students, graded by teachers), and the class schedule.
package stand.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * homework: {Id, ZYNR, KCId, KCMC, CJR, CJSJ, ZYTJJZRQ, TJNR, SSXQ, SSXX, BJList [{BJId, BJMC}], FJList}.
 * homeworkDone: {Id, ZYId, XSId, ZYWCQK (2 done, 3 graded), WCRQ, FJList, FJBS, ZYDJId, DJ, SHBZ, SHR, SHRQ}.
 * homeworkLevels: {Id, DJ, SchoolId}.
 * POST /v1/evaluationactivity/GetClassSchedule {UserId | ClassId, ClassScheduleType 1 teacher / 2 class}
 *   -> {Jc periods, Week days (at least 5), MaxWeekNumber, ClassScheduleList [{classId, className, courseId, courseName, teacherId,
 *   teacherName, week, num, kklx}]} from "teachings", each placed by its "lessons" item {ClassId, CourseId, Week, Num, Kklx 1}
 *   (week and num 0, off the table, when it has none), CourseList the ids of the courses in it}.
 * POST /v1/homework/Add {ZYNR, BJIds "[{BjId, NjId}]", KCId, JZRQ, TJNR, FJArr, CJR, SSXQ, SSXX} -> "发布成功".
 * POST /v1/homework/GetListForTeacher {CJR, SSXQ, BeginTime, EndTime, PagerInfo (PageSize 0: 10)} -> [homework + WCRS, ZRS], newest first.
 * POST /v1/homework/GetXSZYBById {Id} -> homework.   POST /v1/homework/Delete {Id} -> "删除成功".
 * POST /v1/homework/GetZYFinishedList {ZYId, BJId} -> [{XSId, XSXM, ZP, ZYWCQK (1 not done), WCRQ, DJ, SHBZ, FJList}] a student of the class.
 * POST /v1/homework/FinishHomeWork (and TeacherFinishHomeWork) {ZYId, XSIds "id,id", FJArr} -> "提交成功": the students' hand-ins (a parent's id: its child's, as for GetHomeworkList).
 * POST /v1/homework/EditFinishHomeWork {ZYWCId, FJArr} -> "修改成功".
 * POST /v1/homework/TeacherVerifyHomeWork {ZYId, XSIds [id], ZYDJId, SHBZ, SHR} -> "评价成功": grades hand-ins.
 * POST /v1/homework/GetHomeworkList {XSId, BJId, SSXQ, BeginTime, EndTime, PagerInfo} -> [{ZYId, KCMC, ZYNR, TJNR, CJR, JZRQ,
 *   ZYWCQK, DJ, ZYWCId, ZYWCFJBS, SHRQ, WcFjList}] of the student's class.
 * POST /v1/homework/GetReportList {BJId, KCId, RQLX 1 this week / 4 term, SSXQ} -> [{XSId, XSXM, ZYZS, WCS, YPJS}].
 * POST /v1/homework/GetHomeWorkJudge {SSXX} -> the school's levels.
 */
final class HomeworkRoutes implements Routes {
    @Override
    public void register(Router r, Store store, SchoolServer server) {
        r.post("/v1/evaluationactivity/GetClassSchedule", req -> {
            boolean byClass = req.integer(1, "ClassScheduleType") == 2;
            String id = byClass ? req.str("ClassId") : req.str("UserId");
            JsonArray rows = new JsonArray();
            int days = 5, periods = 0;
            for (JsonObject t : store.where("teachings", byClass ? "ClassId" : "TeacherId", id)) {
                JsonObject cls = store.first("classes", "Id", Json.str(t, "ClassId"));
                JsonObject course = store.first("courses", "Id", Json.str(t, "CourseId"));
                JsonObject teacher = store.first("teachers", "Id", Json.str(t, "TeacherId"));
                JsonObject lesson = store.filter("lessons", l -> Json.str(t, "ClassId").equals(Json.str(l, "ClassId"))
                        && Json.str(t, "CourseId").equals(Json.str(l, "CourseId"))).stream().findFirst().orElse(null);
                int day = Json.integer(lesson, 0, "Week"), period = Json.integer(lesson, 0, "Num");
                days = Math.max(days, day);
                periods = Math.max(periods, period);
                rows.add(Json.obj("classId", Json.str(t, "ClassId"), "className", Json.str(cls, "Name"),
                        "courseId", Json.str(t, "CourseId"), "courseName", Json.str(course, "Name"),
                        "teacherId", Json.str(t, "TeacherId"), "teacherName", Json.str(teacher, "Name"),
                        "week", day, "num", period, "kklx", Json.integer(lesson, 1, "Kklx")));
            }
            JsonArray courses = new JsonArray();
            for (JsonElement row : rows) {
                JsonElement course = row.getAsJsonObject().get("courseId");
                if (!courses.contains(course)) courses.add(course);
            }
            JsonObject table = Json.obj("Jc", periods, "Week", days, "MaxWeekNumber", days, "CourseList", courses);
            table.add("ClassScheduleList", rows);
            return Json.ok(table);
        });
        r.post("/v1/homework/Add", req -> {
            String content = req.str("ZYNR");
            String classes = req.str("BJIds");
            if (content == null || content.isEmpty()) return Json.fail("作业内容不能为空");
            JsonArray bjList = new JsonArray();
            if (classes != null) {
                for (JsonElement e : JsonParser.parseString(classes).getAsJsonArray()) {
                    String classId = Json.str(e.getAsJsonObject(), "BjId", "BJId");
                    bjList.add(Json.obj("BJId", classId, "BJMC", Json.str(store.first("classes", "Id", classId), "Name")));
                }
            }
            if (bjList.size() == 0) return Json.fail("请选择班级");
            JsonObject hw = Json.obj("Id", store.newId(), "ZYNR", content, "KCId", req.str("KCId"),
                    "KCMC", Json.str(store.first("courses", "Id", req.str("KCId")), "Name"), "CJR", req.str("CJR"),
                    "CJSJ", Store.now(), "ZYTJJZRQ", withSeconds(req.str("JZRQ")), "TJNR", req.integer(1, "TJNR"),
                    "SSXQ", req.str("SSXQ"), "SSXX", req.str("SSXX"));
            hw.add("BJList", bjList);
            hw.add("FJList", array(Json.get(req.body, "FJArr")));
            store.add("homework", hw);
            return Json.ok("发布成功", "发布成功");
        });
        r.post("/v1/homework/GetListForTeacher", req -> {
            String begin = req.str("BeginTime");
            String end = req.str("EndTime");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject hw : store.where("homework", "CJR", req.str("CJR"))) {
                String created = Json.str(hw, "CJSJ");
                if (begin != null && created.compareTo(begin) < 0) continue;
                if (end != null && !end.startsWith("null") && created.compareTo(end) > 0) continue;
                JsonObject row = hw.deepCopy();
                int total = 0;
                for (JsonElement c : hw.getAsJsonArray("BJList")) total += store.where("students", "ClassId", Json.str(c.getAsJsonObject(), "BJId")).size();
                row.addProperty("ZRS", total);
                row.addProperty("WCRS", store.where("homeworkDone", "ZYId", Json.str(hw, "Id")).size());
                rows.add(row);
            }
            rows.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "CJSJ")).reversed());
            return Json.ok(page(rows, req.body));
        });
        r.post("/v1/homework/GetXSZYBById", req -> {
            JsonObject hw = store.first("homework", "Id", req.str("Id", "ZYId"));
            return hw == null ? Json.fail("作业不存在") : Json.ok(hw);
        });
        r.post("/v1/homework/Delete", req -> {
            String id = req.str("Id", "ZYId");
            if (store.remove("homework", h -> id != null && id.equals(Json.str(h, "Id"))) == 0) return Json.fail("作业不存在");
            store.remove("homeworkDone", d -> id.equals(Json.str(d, "ZYId")));
            return Json.ok("删除成功", "删除成功");
        });
        r.post("/v1/homework/GetZYFinishedList", req -> {
            String homeworkId = req.str("ZYId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject s : store.where("students", "ClassId", req.str("BJId"))) {
                JsonObject done = done(store, homeworkId, Json.str(s, "Id"));
                JsonObject row = Json.obj("XSId", Json.str(s, "Id"), "XSXM", Json.str(s, "Name"), "ZP", Json.str(s, "ZP", "Photo"),
                        "ZYWCQK", done == null ? 1 : Json.integer(done, 2, "ZYWCQK"), "WCRQ", Json.str(done, "WCRQ"),
                        "DJ", Json.str(done, "DJ"), "SHBZ", Json.str(done, "SHBZ"));
                row.add("FJList", done == null ? new JsonArray() : done.get("FJList"));
                rows.add(row);
            }
            return Json.ok(rows);
        });
        Router.Handler finish = req -> {
            String homeworkId = req.str("ZYId");
            String ids = req.str("XSIds", "XSId");
            if (store.first("homework", "Id", homeworkId) == null) return Json.fail("作业不存在");
            if (ids == null || ids.isEmpty()) return Json.fail("请选择学生");
            for (String id : ids.split(",")) {
                String studentId = student(store, id);
                JsonObject done = done(store, homeworkId, studentId);
                if (done == null) {
                    done = store.add("homeworkDone", Json.obj("Id", store.newId(), "ZYId", homeworkId, "XSId", studentId, "ZYWCQK", 2));
                }
                store.put(done, "WCRQ", Store.now());
                store.put(done, "FJBS", store.newId());
                store.put(done, "FJList", array(Json.get(req.body, "FJArr")));
            }
            return Json.ok("提交成功", "提交成功");
        };
        r.post("/v1/homework/FinishHomeWork", finish);
        r.post("/v1/homework/TeacherFinishHomeWork", finish);
        r.post("/v1/homework/EditFinishHomeWork", req -> {
            JsonObject done = store.first("homeworkDone", "Id", req.str("ZYWCId"));
            if (done == null) return Json.fail("提交记录不存在");
            store.put(done, "FJList", array(Json.get(req.body, "FJArr")));
            return Json.ok("修改成功", "修改成功");
        });
        r.post("/v1/homework/TeacherVerifyHomeWork", req -> {
            JsonObject level = store.first("homeworkLevels", "Id", req.str("ZYDJId"));
            if (level == null) return Json.fail("请选择评价等级");
            List<JsonObject> records = new ArrayList<>();
            for (String studentId : req.strings("XSIds")) {
                JsonObject done = done(store, req.str("ZYId"), studentId);
                if (done == null) return Json.fail("学生未完成作业");
                records.add(done);
            }
            if (records.isEmpty()) return Json.fail("请选择学生");
            for (JsonObject done : records) {
                store.put(done, "ZYWCQK", 3);
                store.put(done, "ZYDJId", Json.str(level, "Id"));
                store.put(done, "DJ", Json.str(level, "DJ"));
                store.put(done, "SHBZ", req.str("SHBZ"));
                store.put(done, "SHR", req.str("SHR"));
                store.put(done, "SHRQ", Store.now());
            }
            return Json.ok("评价成功", "评价成功");
        });
        r.post("/v1/homework/GetHomeworkList", req -> {
            String studentId = student(store, req.str("XSId"));
            String classId = req.str("BJId");
            if (classId == null) classId = Json.str(store.first("students", "Id", studentId), "ClassId");
            String begin = req.str("BeginTime");
            String end = req.str("EndTime");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject hw : forClass(store, classId)) {
                String created = Json.str(hw, "CJSJ");
                if (begin != null && created.compareTo(begin) < 0) continue;
                if (end != null && created.compareTo(end) > 0) continue;
                JsonObject done = done(store, Json.str(hw, "Id"), studentId);
                JsonObject row = Json.obj("ZYId", Json.str(hw, "Id"), "KCMC", Json.str(hw, "KCMC"), "ZYNR", Json.str(hw, "ZYNR"),
                        "TJNR", Json.integer(hw, 1, "TJNR"), "CJR", Json.str(hw, "CJR"), "JZRQ", Json.str(hw, "ZYTJJZRQ"), "CJSJ", created,
                        "ZYWCQK", done == null ? 1 : Json.integer(done, 2, "ZYWCQK"), "DJ", Json.str(done, "DJ"),
                        "ZYWCId", Json.str(done, "Id"), "ZYWCFJBS", Json.str(done, "FJBS"), "SHRQ", Json.str(done, "SHRQ"));
                row.add("WcFjList", done == null ? new JsonArray() : done.get("FJList"));
                rows.add(row);
            }
            rows.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "CJSJ")).reversed());
            return Json.ok(page(rows, req.body));
        });
        r.post("/v1/homework/GetReportList", req -> {
            String courseId = req.str("KCId");
            String since = req.integer(4, "RQLX") == 1 ? Store.format("yyyy-MM-dd", -6) : "";
            List<JsonObject> set = new ArrayList<>();
            for (JsonObject hw : forClass(store, req.str("BJId"))) {
                if (courseId != null && !courseId.equals(Json.str(hw, "KCId"))) continue;
                if (Json.str(hw, "CJSJ").compareTo(since) < 0) continue;
                set.add(hw);
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject s : store.where("students", "ClassId", req.str("BJId"))) {
                int done = 0, graded = 0;
                for (JsonObject hw : set) {
                    JsonObject d = done(store, Json.str(hw, "Id"), Json.str(s, "Id"));
                    if (d != null) done++;
                    if (d != null && Json.integer(d, 2, "ZYWCQK") == 3) graded++;
                }
                rows.add(Json.obj("XSId", Json.str(s, "Id"), "XSXM", Json.str(s, "Name"), "ZYZS", set.size(), "WCS", done, "YPJS", graded));
            }
            return Json.ok(rows);
        });
        r.post("/v1/homework/GetHomeWorkJudge", req -> Json.ok(store.where("homeworkLevels", "SchoolId", req.str("SSXX"))));
    }

    static JsonObject done(Store store, String homeworkId, String studentId) {
        for (JsonObject d : store.where("homeworkDone", "ZYId", homeworkId)) {
            if (studentId != null && studentId.equals(Json.str(d, "XSId"))) return d;
        }
        return null;
    }

    static List<JsonObject> forClass(Store store, String classId) {
        return store.filter("homework", hw -> {
            for (JsonElement c : hw.getAsJsonArray("BJList")) {
                if (classId != null && classId.equals(Json.str(c.getAsJsonObject(), "BJId"))) return true;
            }
            return false;
        });
    }

    /** One page by PagerInfo {PageIndex from 1, PageSize}; the app sends PageSize 0 for the default of 10. */
    private static List<JsonObject> page(List<JsonObject> all, JsonObject body) {
        JsonElement pi = Json.get(body, "PagerInfo");
        JsonObject pager = pi != null && pi.isJsonObject() ? pi.getAsJsonObject() : new JsonObject();
        int index = Math.max(1, Json.integer(pager, 1, "PageIndex"));
        int size = Json.integer(pager, 10, "PageSize");
        if (size <= 0) size = 10;
        int from = Math.min(all.size(), (index - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static JsonArray array(JsonElement e) {
        return e != null && e.isJsonArray() ? e.getAsJsonArray().deepCopy() : new JsonArray();
    }

    /** "yyyy-MM-dd HH:mm" as the app picks it, stored with seconds. */
    private static String withSeconds(String time) {
        return time != null && time.length() == 16 ? time + ":00" : time;
    }

    /** A parent's id stands for the parent's current child (the parent app sends the signed-in user's id). */
    static String student(Store store, String id) {
        JsonObject parent = store.first("parents", "Id", id);
        return parent == null ? id : Json.str(parent, "StudentId");
    }
}
