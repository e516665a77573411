// School server stand-in (stubs/server): student attendance (in school / left school) and its report.
package stand.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * "attendances" items: {ClassId, StudentId, Date (yyyy-MM-dd), InSchool, LeaveSchool, InSchoolTime, LeaveSchoolTime, TeacherId, TermId}.
 * POST /v1/studentattendance/StudentAttendanceSet {ClassId, TermId, TeacherId, Students: [{StudentId, RecordDate, InSchool, LeaveSchool}]}
 *   -> "" ; marks each student in school / left school on the day of RecordDate (one item per student and day).
 * POST /v1/studentattendance/GetNoAttendList {ClassId, Date} -> [{StudentId, IsInSchool, IsLeaveSchool}] of that day.
 * POST /v1/studentattendance/GetRecord {ClassId, BeginTime, EndTime}
 *   -> {TotalDays, Students: [{StudentId, StudentName, StudentCode, InSchoolDays, LeaveSchoolDays, AbsentDays}]}:
 *   TotalDays = days in the period on which anyone of the class was marked; absent = TotalDays - days in school.
 */
final class AttendanceRoutes implements Routes {
    @Override
    public void register(Router r, Store store, SchoolServer server) {
        r.post("/v1/studentattendance/StudentAttendanceSet", req -> {
            String classId = req.str("ClassId");
            JsonElement students = Json.get(req.body, "Students");
            if (classId == null || students == null || !students.isJsonArray() || students.getAsJsonArray().size() == 0) {
                return Json.fail("未选择考勤学生");
            }
            for (JsonElement e : students.getAsJsonArray()) {
                JsonObject s = e.getAsJsonObject();
                String studentId = Json.str(s, "StudentId");
                String at = Json.str(s, "RecordDate");
                if (at == null) at = Store.now();
                String day = at.substring(0, 10);
                JsonObject rec = null;
                for (JsonObject o : store.where("attendances", "StudentId", studentId)) {
                    if (day.equals(Json.str(o, "Date")) && classId.equals(Json.str(o, "ClassId"))) rec = o;
                }
                if (rec == null) {
                    rec = store.add("attendances", Json.obj("ClassId", classId, "StudentId", studentId, "Date", day,
                            "InSchool", 0, "LeaveSchool", 0, "TermId", req.str("TermId"), "TeacherId", req.str("TeacherId")));
                }
                if (Json.integer(s, 0, "InSchool") == 1) {
                    store.put(rec, "InSchool", 1);
                    store.put(rec, "InSchoolTime", at);
                }
                if (Json.integer(s, 0, "LeaveSchool") == 1) {
                    store.put(rec, "LeaveSchool", 1);
                    store.put(rec, "LeaveSchoolTime", at);
                }
            }
            return Json.ok("");
        });
        r.post("/v1/studentattendance/GetNoAttendList", req -> {
            String classId = req.str("ClassId");
            String date = req.str("Date");
            String day = date == null ? Store.now().substring(0, 10) : date.substring(0, Math.min(10, date.length()));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : store.where("attendances", "ClassId", classId)) {
                if (!day.equals(Json.str(o, "Date"))) continue;
                out.add(Json.obj("StudentId", Json.str(o, "StudentId"),
                        "IsInSchool", Json.integer(o, 0, "InSchool"), "IsLeaveSchool", Json.integer(o, 0, "LeaveSchool")));
            }
            return Json.ok(out);
        });
        r.post("/v1/studentattendance/GetRecord", req -> {
            String classId = req.str("ClassId");
            String begin = day(req.str("BeginTime"), "0000-00-00");
            String end = day(req.str("EndTime"), "9999-99-99");
            List<JsonObject> inPeriod = store.filter("attendances", o -> classId != null && classId.equals(Json.str(o, "ClassId"))
                    && String.valueOf(Json.str(o, "Date")).compareTo(begin) >= 0 && String.valueOf(Json.str(o, "Date")).compareTo(end) <= 0);
            TreeSet<String> days = new TreeSet<>();
            for (JsonObject o : inPeriod) days.add(Json.str(o, "Date"));
            JsonArray rows = new JsonArray();
            for (JsonObject s : store.where("students", "ClassId", classId)) {
                String id = Json.str(s, "Id");
                int in = 0, leave = 0;
                for (JsonObject o : inPeriod) {
                    if (!id.equals(Json.str(o, "StudentId"))) continue;
                    in += Json.integer(o, 0, "InSchool");
                    leave += Json.integer(o, 0, "LeaveSchool");
                }
                rows.add(Json.obj("StudentId", id, "StudentName", Json.str(s, "Name"), "StudentCode", Json.str(s, "XH"),
                        "InSchoolDays", in, "LeaveSchoolDays", leave, "AbsentDays", days.size() - in));
            }
            return Json.ok(Json.obj("TotalDays", days.size(), "Students", rows));
        });
    }

    /** The yyyy-MM-dd part of a date or date-time, else def. */
    private static String day(String dateTime, String def) {
        return dateTime == null || dateTime.length() < 10 ? def : dateTime.substring(0, 10);
    }
}
