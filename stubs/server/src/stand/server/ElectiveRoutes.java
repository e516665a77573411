// School server stand-in (stubs/server): electives (选课活动) — lists, the grade's sign-up rule, sign-up and withdrawal, a student's report.
package stand.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Collections: "electives" {Id, Name, Logo, Managers, TeacherIds[], TotalCount, BeginTime, EndTime, Description, TypeName,
 * TypeId (its category), SchoolId, SchoolAreaId, AllowGradeList[], MemberJoinType, JoinVerify, GenderLimit, TermId, TermYear};
 * "electiveRules" {SchoolId, GradeId, IsSet, Total, SignUpInfo {PeriodName, BeginDate, EndDate}, CategoryLimitList[]};
 * "electiveSignUps" {Id, ActivityId, StudentId, StudentCode, ClassId, GradeId, CategoryId, SigUpResult, AuditStatus, CreateTime}
 * (kept by SigUp, removed by CancelSigUp); "electiveIndexes" {Id, CurriculaId, ParentIndexId, ParentIndexName, Score};
 * "electiveRecords" {CurriculaId, StudentId, IndexId, IndexName, Icon, Score, EvaluationTime, Description, TeacherId}.
 * CurrentCount of an elective = its sign-ups with SigUpResult 1.
 * POST /v1/curriculavariable/GetCurriculaVariableForTeacher {TeacherId, TermId} -> the teacher's electives of the term.
 * POST /v1/curriculavariable/GetCurriculaVariableForStudent {StudentId, TermYearStr} -> the electives the student joined.
 * POST /v1/curriculavariable/GetCurriculaVariableByGrade {GradeId, TermYear} -> the electives open to the grade.
 * POST /v1/curriculavariable/GetSignUpRule {SchoolId, GradeId} -> ElectiveRule; SignUpInfo gets SecondSpan (seconds until
 *   BeginDate, 0 once open) and IsEnd (1 once EndDate passed).
 * POST /v1/curriculavariablelite/GetStudentSigUpRecord {StudentId} -> the student's sign-ups, each with its elective's fields.
 * POST /v1/curriculavariable/GetSigUpCount {StudentId, ActivityIds[], CategoryIds[]} -> {SigUpCount, Activities[{ActivityId,
 *   Count}], CategorySigUpCount[{CategoryId, Count}]} (the student's own sign-ups per category).
 * POST /v1/curriculavariable/SigUp {CurriculaId, StudentId, ...} -> {ResultCode, ResultMessage}: 12 already signed up,
 *   4 the elective is full, 3 the rule's total reached, 2 the category's limit reached, else 1 and the sign-up is kept.
 * POST /v1/curriculavariable/CancelSigUp {CurriculaId, StudentId} -> ResultCode 1 and the sign-up removed; -1 when none.
 * POST /v1/curriculavariable/GetIndexNew {CurriculaId, TeacherId} -> the elective's first indexes, each with the teacher's custom
 *   indexes under it (evaluate's "customIndexes" of the elective, AddUserEvalutionIndex) added to its ChildIndexList.
 * POST /v1/curriculavariable/GetStudentReport {CurriculaId, StudentId} -> [{ZBId, ZBMC, DF}]: the records summed by index.
 * POST /v1/curriculavariable/GetStudentReportRecord {CurriculaId, StudentId, IndexId, PagerInfo.PageIndex} -> records,
 *   newest first, 10 a page.
 * POST /v1/curriculavariable/GetAuditMembers {CurriculaId, AuditStatus (0 waiting, 1 audited), PagerInfo.PageIndex} -> the
 *   elective's sign-ups as members (MemberId, MemberName, ClassId, ClazzName, Gender, AuditStatus, SigUpDate, AuditDate,
 *   Remark), 20 a page; waiting = AuditStatus 1, audited = 2 (passed) or 3 (rejected).
 * POST /v1/curriculavariable/GetJoinMember {CurriculaId, JoinType, ClassId} -> the members: for JoinType 2 the students
 *   of the class, else the students whose sign-up passed its audit (AuditStatus 2), with MemberType 1 and TotalScore (the sum
 *   of the member's records in the elective).
 * POST /v1/curriculavariable/GetGroups {CurriculaId} -> "electiveGroups" {GroupId, GroupName, CurriculaId} of the elective.
 * POST /v1/curriculavariable/getjoinclass {CurriculaId} -> [{classId, clazzname}] of the classes of its members.
 * POST /v1/curriculavariable/AuditSigUp {CurriculaId, Ids[], AuditStatus, Remark} -> the sign-ups of those students get
 *   AuditStatus, AuditDate and Remark (AuditDecription for the parent's list).
 * POST /v1/curriculavariable/GetGradeLimit {CurriculaId} -> [{GradeId, GradeName, GradeJoinPersonLimit}] of its AllowGradeList.
 * POST /v1/curriculavariable/GetClassMembers {CurriculaId, ClassId} -> the class's students not yet members.
 * POST /v1/curriculavariable/AddMembers {CurriculaId, MemberList[{MemberId, ClassId, GradeId}]} -> {ResultCode 1, Success,
 *   Failed}: each student not yet in it gets a passed sign-up (AuditStatus 2); ResultCode 4 when the places run out.
 * POST /v1/curriculavariable/AddGroupMembers {CurriculaId, GroupId, Ids[]} -> "electiveGroupMembers" {CurriculaId, GroupId, MemberId}.
 * POST /v1/curriculavariable/GetMembers {CurriculaId} -> the members (as GetJoinMember).
 * POST /v1/curriculavariable/GetMemberReport {CurriculaId, BeginTime, EndTime, MemberJoinType, ClassId} -> [{BPJDXId, BPJDXMC,
 *   ClassId, Score}]: each member (of ClassId unless MemberJoinType is 1) with its records' scores between the dates summed.
 * POST /v1/curriculavariable/RemoveMembers {CurriculaId, MemberList[{MemberId}]} -> ResultCode 1 and their sign-ups removed.
 * POST /v1/curriculavariable/Evaluate {CurriculaId, EvalautionMemberList[{MemberId}], IndexId, IndexName, Score, Description,
 *   TeacherId} -> one "electiveRecords" row a member.
 * POST /v1/curriculavariable/GetEvaluationRecords {CurriculaId, TeacherId} -> its records, newest first.
 * POST /v1/curriculavariable/RevokeEvaluation {CurriculaId, EvaluationIdList[{EvaluationId}]} -> {Count} and those records removed.
 * POST /v1/curriculavariable/GetAttendance {CurriculaId, Date} -> the members absent that day ("electiveAttendances").
 * POST /v1/curriculavariable/SaveAttendance {CurriculaId, Date, MemberList[{MemberId, MemberName, ClassId}]} -> the day's
 *   absences are those of MemberList.
 * POST /v1/curriculavariable/RevokeAttendance {CurriculaId, Date, MemberId} -> that absence removed.
 * Groups: "electiveGroups" {GroupId, GroupName, CurriculaId, Logo}, "electiveGroupMembers" {CurriculaId, GroupId, MemberId}; a
 * group's records are its own (StudentId the group's id) and its members'; RQLX 2 takes the records of the last 7 days, else all.
 * A record's first index is its ParentIndexId, else the index whose ChildIndexList holds its IndexId, else IndexId.
 * POST /v1/curriculavariable/GetGroupReportChart {curriculaId, RQLX} -> {groupBarChart [{XZMC, DF (its records' scores summed),
 *   PJF (DF a member)}], groupRingdiagram [{XZMC, ZBId, ZBMC, DF}] (each group's scores by first index)}
 * POST /v1/curriculavariable/GetGroupRank {curriculaId, indexId (a first index, none: all), RQLX} -> [{Id, MC, TB, DF}] a group each
 * POST /v1/curriculavariable/GetGroupRankDetail {curriculaId, groupId, indexId, RQLX, pagerInfo} -> [{BPJDXLX (4 the group,
 *   1 a member), MC, TB, SJ, DF}] the group's records, newest first, 20 a page
 * POST /v1/curriculavariable/GetAttendanceReport {CurriculaId (none: every elective of TermYearStr), BeginTime, EndTime} ->
 *   [{HDId, XSId, memberName, classId, clazzName, AbNumber}]: each member's stored absences between the dates counted.
 */
final class ElectiveRoutes implements Routes {
    private static final String V = "/v1/curriculavariable/";

    @Override
    public void register(Router r, Store store, SchoolServer server) {
        r.post(V + "GetCurriculaVariableForTeacher", req -> {
            String teacherId = req.str("TeacherId");
            String termId = req.str("TermId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : store.all("electives")) {
                if (termId != null && !termId.equals(Json.str(e, "TermId"))) continue;
                if (teacherId != null && !Json.strings(e, "TeacherIds").contains(teacherId)) continue;
                rows.add(withCount(store, e));
            }
            return Json.ok(rows);
        });
        r.post(V + "GetCurriculaVariableForStudent", req -> {
            String studentId = req.str("StudentId");
            String termYear = req.str("TermYearStr");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject s : store.where("electiveSignUps", "StudentId", studentId)) {
                if (Json.integer(s, 0, "SigUpResult") != 1) continue;
                JsonObject e = store.first("electives", "Id", Json.str(s, "ActivityId"));
                if (e == null || (termYear != null && !termYear.equals(Json.str(e, "TermYear")))) continue;
                rows.add(withCount(store, e));
            }
            return Json.ok(rows);
        });
        r.post(V + "GetCurriculaVariableByGrade", req -> {
            String gradeId = req.str("GradeId");
            String termYear = req.str("TermYear");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : store.all("electives")) {
                if (termYear != null && !termYear.equals(Json.str(e, "TermYear"))) continue;
                if (gradeId != null && !Json.strings(e, "AllowGradeList").contains(gradeId)) continue;
                rows.add(withCount(store, e));
            }
            return Json.ok(rows);
        });
        r.post(V + "GetSignUpRule", req -> {
            String gradeId = req.str("GradeId");
            JsonObject rule = store.first("electiveRules", "GradeId", gradeId);
            if (rule == null) return Json.fail("该年级没有设置报名规则");
            JsonObject out = rule.deepCopy();
            JsonElement info = Json.get(out, "SignUpInfo");
            if (info != null && info.isJsonObject()) {
                JsonObject i = info.getAsJsonObject();
                i.addProperty("SecondSpan", (double) Math.max(secondsUntil(Json.str(i, "BeginDate")), 0));
                i.addProperty("IsEnd", secondsUntil(Json.str(i, "EndDate")) < 0 ? 1 : 0);
            }
            return Json.ok(out);
        });
        r.post("/v1/curriculavariablelite/GetStudentSigUpRecord", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject s : store.where("electiveSignUps", "StudentId", req.str("StudentId"))) {
                JsonObject e = store.first("electives", "Id", Json.str(s, "ActivityId"));
                JsonObject row = e == null ? new JsonObject() : withCount(store, e);
                row.addProperty("ActivityId", Json.str(s, "ActivityId"));
                row.addProperty("SigUpResult", Json.integer(s, 0, "SigUpResult"));
                row.addProperty("AuditStatus", Json.integer(s, 0, "AuditStatus"));
                row.addProperty("AuditDecription", Json.str(s, "AuditDecription"));
                row.addProperty("SigUpCount", Json.integer(row, 0, "CurrentCount"));
                rows.add(row);
            }
            return Json.ok(rows);
        });
        r.post(V + "GetSigUpCount", req -> {
            String studentId = req.str("StudentId");
            List<JsonObject> own = signedBy(store, studentId);
            JsonArray activities = new JsonArray();
            for (String id : req.strings("ActivityIds")) {
                activities.add(Json.obj("ActivityId", id, "Count", count(store, id)));
            }
            JsonArray categories = new JsonArray();
            for (String id : req.strings("CategoryIds")) {
                int n = 0;
                for (JsonObject s : own) if (id.equals(Json.str(s, "CategoryId"))) n++;
                categories.add(Json.obj("CategoryId", id, "Count", n));
            }
            return Json.ok(Json.obj("SigUpCount", own.size(), "Activities", activities, "CategorySigUpCount", categories));
        });
        r.post(V + "SigUp", req -> {
            String electiveId = req.str("CurriculaId");
            String studentId = req.str("StudentId");
            JsonObject e = store.first("electives", "Id", electiveId);
            if (e == null || studentId == null) return Json.fail("没有该选课活动");
            List<JsonObject> own = signedBy(store, studentId);
            for (JsonObject s : own) {
                if (electiveId.equals(Json.str(s, "ActivityId"))) return result(12, "已报名该活动");
            }
            if (count(store, electiveId) >= Json.integer(e, 0, "TotalCount")) return result(4, "报名失败,此活动人数已满");
            JsonObject rule = store.first("electiveRules", "GradeId", req.str("GradeId"));
            if (rule != null && Json.integer(rule, 0, "IsSet") == 1) {
                int total = Json.integer(rule, 0, "Total");
                if (total > 0 && own.size() >= total) return result(3, "报名失败,你的已报名数已达到上线");
                String categoryId = Json.str(e, "TypeId");
                JsonElement limits = Json.get(rule, "CategoryLimitList");
                if (limits != null && limits.isJsonArray()) {
                    for (JsonElement l : limits.getAsJsonArray()) {
                        JsonObject limit = l.getAsJsonObject();
                        int max = Json.integer(limit, 0, "CategoryLimit");
                        if (max <= 0 || categoryId == null || !categoryId.equals(Json.str(limit, "CategoryId"))) continue;
                        int n = 0;
                        for (JsonObject s : own) if (categoryId.equals(Json.str(s, "CategoryId"))) n++;
                        if (n >= max) return result(2, "报名失败，你在" + Json.str(e, "TypeName") + "类别已报名数已达到上限");
                    }
                }
            }
            boolean verify = Json.integer(e, 0, "JoinVerify") == 1;
            store.add("electiveSignUps", Json.obj("Id", store.newId(), "ActivityId", electiveId, "StudentId", studentId,
                    "StudentCode", req.str("StudentCode"), "ClassId", req.str("ClassId"), "GradeId", req.str("GradeId"),
                    "CategoryId", Json.str(e, "TypeId"), "SigUpResult", 1, "AuditStatus", verify ? 1 : 2,
                    "CreateTime", Store.now()));
            return result(1, "报名成功");
        });
        r.post(V + "CancelSigUp", req -> {
            String electiveId = req.str("CurriculaId");
            String studentId = req.str("StudentId");
            int removed = store.remove("electiveSignUps", s -> String.valueOf(electiveId).equals(Json.str(s, "ActivityId"))
                    && String.valueOf(studentId).equals(Json.str(s, "StudentId")));
            return removed > 0 ? result(1, "退选成功") : result(-1, "退选失败，数据异常");
        });
        registerAudit(r, store);
        registerMembers(r, store);
        registerTeacher(r, store);
        registerGroupReport(r, store);
        r.post(V + "GetIndexNew", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject first : store.where("electiveIndexes", "CurriculaId", req.str("CurriculaId"))) {
                JsonObject index = first.deepCopy();
                JsonArray children = Json.get(index, "ChildIndexList") == null ? new JsonArray() : Json.get(index, "ChildIndexList").getAsJsonArray();
                for (JsonObject c : store.filter("customIndexes", c -> String.valueOf(req.str("CurriculaId")).equals(Json.str(c, "EvaId"))
                        && String.valueOf(Json.str(first, "Id")).equals(Json.str(c, "ParentId"))
                        && (req.str("TeacherId") == null || req.str("TeacherId").equals(Json.str(c, "CJR"))))) {
                    children.add(Json.obj("IndexId", Json.str(c, "Id"), "IndexName", Json.str(c, "Name"), "Logo", Json.str(c, "Picture"),
                            "EvaluationMethod", Json.integer(first, 1, "EvaluationMethod"), "MarkType", Json.integer(c, 1, "IndexType"),
                            "Score", Json.get(c, "Score")));
                }
                index.add("ChildIndexList", children);
                out.add(index);
            }
            return Json.ok(out);
        });
        r.post(V + "GetStudentReport", req -> {
            Map<String, JsonObject> byIndex = new LinkedHashMap<>();
            for (JsonObject rec : records(store, req.str("CurriculaId"), req.str("StudentId"), null)) {
                String indexId = Json.str(rec, "IndexId");
                JsonObject row = byIndex.computeIfAbsent(indexId, k -> Json.obj("ZBId", k, "ZBMC", Json.str(rec, "IndexName"), "DF", 0.0));
                row.addProperty("DF", row.get("DF").getAsDouble() + Json.get(rec, "Score").getAsDouble());
            }
            return Json.ok(new ArrayList<>(byIndex.values()));
        });
        r.post(V + "GetStudentReportRecord", req -> {
            List<JsonObject> all = records(store, req.str("CurriculaId"), req.str("StudentId"), req.str("IndexId"));
            all.sort((a, b) -> String.valueOf(Json.str(b, "EvaluationTime")).compareTo(String.valueOf(Json.str(a, "EvaluationTime"))));
            JsonElement pager = Json.get(req.body, "PagerInfo");
            int page = pager != null && pager.isJsonObject() ? Math.max(1, Json.integer(pager.getAsJsonObject(), 1, "PageIndex")) : 1;
            List<JsonObject> rows = new ArrayList<>();
            for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) {
                JsonObject rec = all.get(i);
                rows.add(Json.obj("Icon", Json.str(rec, "Icon"), "IndexName", Json.str(rec, "IndexName"),
                        "Score", Json.get(rec, "Score"), "EvaluationTime", Json.str(rec, "EvaluationTime"),
                        "Description", Json.str(rec, "Description"), "AttachmentList", new JsonArray()));
            }
            return Json.ok(rows);
        });
    }

    private static void registerMembers(Router r, Store store) {
        r.post(V + "GetJoinMember", req -> {
            List<JsonObject> rows = new ArrayList<>();
            if (Json.integer(req.body, 1, "JoinType") == 2) {
                for (JsonObject st : store.where("students", "ClassId", req.str("ClassId"))) rows.add(member(store, st, Json.str(st, "ClassId")));
            } else {
                for (JsonObject s : store.where("electiveSignUps", "ActivityId", req.str("CurriculaId"))) {
                    if (Json.integer(s, 0, "AuditStatus") != 2) continue;
                    JsonObject st = store.first("students", "Id", Json.str(s, "StudentId"));
                    if (st != null) rows.add(member(store, st, Json.str(s, "ClassId")));
                }
            }
            for (JsonObject m : rows) {
                double total = 0;
                for (JsonObject rec : records(store, req.str("CurriculaId"), Json.str(m, "MemberId"), null)) total += Json.get(rec, "Score").getAsDouble();
                m.addProperty("TotalScore", total);
            }
            return Json.ok(rows);
        });
        r.post(V + "GetGroups", req -> Json.ok(store.where("electiveGroups", "CurriculaId", req.str("CurriculaId"))));
        r.post(V + "getjoinclass", req -> {
            Map<String, JsonObject> classes = new LinkedHashMap<>();
            for (JsonObject s : store.where("electiveSignUps", "ActivityId", req.str("CurriculaId"))) {
                JsonObject c = store.first("classes", "Id", Json.str(s, "ClassId"));
                if (c != null) classes.put(Json.str(c, "Id"), Json.obj("classId", Json.str(c, "Id"), "clazzname", Json.str(c, "Name")));
            }
            return Json.ok(new ArrayList<>(classes.values()));
        });
    }

    private static void registerTeacher(Router r, Store store) {
        r.post(V + "GetGradeLimit", req -> {
            JsonObject e = store.first("electives", "Id", req.str("CurriculaId"));
            if (e == null) return Json.fail("没有该选课活动");
            List<JsonObject> rows = new ArrayList<>();
            for (String gradeId : Json.strings(e, "AllowGradeList")) {
                JsonObject g = store.first("grades", "Id", gradeId);
                rows.add(Json.obj("GradeId", gradeId, "GradeName", g == null ? null : Json.str(g, "Name"),
                        "GradeJoinPersonLimit", Json.integer(e, 0, "TotalCount")));
            }
            return Json.ok(rows);
        });
        r.post(V + "GetClassMembers", req -> {
            String electiveId = req.str("CurriculaId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject st : store.where("students", "ClassId", req.str("ClassId"))) {
                if (joined(store, electiveId, Json.str(st, "Id")) == null) rows.add(member(store, st, Json.str(st, "ClassId")));
            }
            return Json.ok(rows);
        });
        r.post(V + "AddMembers", req -> {
            String electiveId = req.str("CurriculaId");
            JsonObject e = store.first("electives", "Id", electiveId);
            if (e == null) return Json.fail("没有该选课活动");
            int success = 0;
            int failed = 0;
            for (JsonObject m : objects(req.body, "MemberList")) {
                String studentId = Json.str(m, "MemberId");
                if (joined(store, electiveId, studentId) != null) {
                    failed++;
                    continue;
                }
                if (count(store, electiveId) >= Json.integer(e, 0, "TotalCount")) return result(4, "活动的总人数已满");
                JsonObject st = store.first("students", "Id", studentId);
                store.add("electiveSignUps", Json.obj("Id", store.newId(), "ActivityId", electiveId, "StudentId", studentId,
                        "StudentCode", st == null ? null : Json.str(st, "XH"), "ClassId", Json.str(m, "ClassId"),
                        "GradeId", Json.str(m, "GradeId"), "CategoryId", Json.str(e, "TypeId"), "SigUpResult", 1,
                        "AuditStatus", 2, "CreateTime", Store.now()));
                success++;
            }
            return Json.ok(Json.obj("ResultCode", 1, "ResultMessage", "操作成功", "Success", success, "Failed", failed));
        });
        r.post(V + "AddGroupMembers", req -> {
            String electiveId = req.str("CurriculaId");
            String groupId = req.str("GroupId");
            for (String id : req.strings("Ids")) {
                store.remove("electiveGroupMembers", g -> String.valueOf(electiveId).equals(Json.str(g, "CurriculaId"))
                        && id.equals(Json.str(g, "MemberId")));
                store.add("electiveGroupMembers", Json.obj("CurriculaId", electiveId, "GroupId", groupId, "MemberId", id));
            }
            return Json.ok("", "添加成功");
        });
        r.post(V + "GetMembers", req -> Json.ok(joinedMembers(store, req.str("CurriculaId"))));
        r.post(V + "GetMemberReport", req -> {
            String electiveId = req.str("CurriculaId");
            String classId = req.str("ClassId");
            String begin = req.str("BeginTime");
            String end = req.str("EndTime");
            boolean byClass = Json.integer(req.body, 1, "MemberJoinType") != 1 && classId != null;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : joinedMembers(store, electiveId)) {
                if (byClass && !classId.equals(Json.str(m, "ClassId"))) continue;
                double score = 0;
                for (JsonObject rec : records(store, electiveId, Json.str(m, "MemberId"), null)) {
                    String at = String.valueOf(Json.str(rec, "EvaluationTime"));
                    if (begin != null && at.compareTo(begin) < 0 || end != null && at.compareTo(end) > 0) continue;
                    score += Json.get(rec, "Score").getAsDouble();
                }
                rows.add(Json.obj("BPJDXId", Json.str(m, "MemberId"), "BPJDXMC", Json.str(m, "MemberName"),
                        "ClassId", Json.str(m, "ClassId"), "Score", score));
            }
            return Json.ok(rows);
        });
        r.post(V + "RemoveMembers", req -> {
            String electiveId = req.str("CurriculaId");
            int removed = 0;
            for (JsonObject m : objects(req.body, "MemberList")) {
                String studentId = Json.str(m, "MemberId");
                removed += store.remove("electiveSignUps", s -> String.valueOf(electiveId).equals(Json.str(s, "ActivityId"))
                        && String.valueOf(studentId).equals(Json.str(s, "StudentId")));
            }
            return removed > 0 ? result(1, "撤销成功") : result(-1, "该条数据已处理过了或不存在");
        });
        r.post(V + "Evaluate", req -> {
            List<JsonObject> members = objects(req.body, "EvalautionMemberList");
            if (members.isEmpty()) return Json.fail("未选择评价成员");
            String batch = store.newId();
            for (JsonObject m : members) {
                store.add("electiveRecords", Json.obj("Id", store.newId(), "CurriculaId", req.str("CurriculaId"),
                        "StudentId", Json.str(m, "MemberId"), "IndexId", req.str("IndexId"), "IndexName", req.str("IndexName"),
                        "Icon", req.str("IndexIcon"), "Score", Json.get(req.body, "Score"), "EvaluationTime", Store.now(),
                        "Description", req.str("Description"), "TeacherId", req.str("TeacherId"), "SJBS", batch,
                        "ParentIndexId", req.str("ParentIndexId"), "ParentIndexName", req.str("ParentIndexName")));
            }
            return Json.ok("", "评价成功");
        });
        r.post(V + "GetEvaluationRecords", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject rec : store.where("electiveRecords", "CurriculaId", req.str("CurriculaId"))) {
                if (Json.str(rec, "Id") == null) continue;
                JsonObject st = store.first("students", "Id", Json.str(rec, "StudentId"));
                JsonObject group = st != null ? null : store.first("electiveGroups", "GroupId", Json.str(rec, "StudentId"));
                rows.add(Json.obj("evaluationId", Json.str(rec, "Id"), "dataId", Json.str(rec, "Id"), "memberId", Json.str(rec, "StudentId"),
                        "memberName", st != null ? Json.str(st, "Name") : group == null ? null : Json.str(group, "GroupName"),
                        "indexName", Json.str(rec, "IndexName"), "score", Json.get(rec, "Score"),
                        "createTime", Json.str(rec, "EvaluationTime"), "SJBS", Json.str(rec, "SJBS"), "PJRC", 1));
            }
            rows.sort((a, b) -> String.valueOf(Json.str(b, "createTime")).compareTo(String.valueOf(Json.str(a, "createTime"))));
            return Json.ok(rows);
        });
        r.post(V + "RevokeEvaluation", req -> {
            int n = 0;
            for (JsonObject info : objects(req.body, "EvaluationIdList")) {
                String id = Json.str(info, "EvaluationId");
                n += store.remove("electiveRecords", rec -> id != null && id.equals(Json.str(rec, "Id")));
            }
            return n > 0 ? Json.ok(Json.obj("Count", n)) : Json.fail("该记录已撤销");
        });
        r.post(V + "GetAttendance", req -> {
            String electiveId = req.str("CurriculaId");
            String date = req.str("Date");
            return Json.ok(store.filter("electiveAttendances", a -> String.valueOf(electiveId).equals(Json.str(a, "CurriculaId"))
                    && String.valueOf(date).equals(Json.str(a, "Date"))));
        });
        r.post(V + "SaveAttendance", req -> {
            String electiveId = req.str("CurriculaId");
            String date = req.str("Date");
            store.remove("electiveAttendances", a -> String.valueOf(electiveId).equals(Json.str(a, "CurriculaId"))
                    && String.valueOf(date).equals(Json.str(a, "Date")));
            for (JsonObject m : objects(req.body, "MemberList")) {
                store.add("electiveAttendances", Json.obj("CurriculaId", electiveId, "Date", date, "MemberId", Json.str(m, "MemberId"),
                        "MemberName", Json.str(m, "MemberName"), "ClassId", Json.str(m, "ClassId"), "Attendance", 1));
            }
            return Json.ok("", "考勤成功");
        });
        r.post(V + "RevokeAttendance", req -> {
            String electiveId = req.str("CurriculaId");
            String date = req.str("Date");
            String memberId = req.str("MemberId");
            int n = store.remove("electiveAttendances", a -> String.valueOf(electiveId).equals(Json.str(a, "CurriculaId"))
                    && String.valueOf(date).equals(Json.str(a, "Date")) && String.valueOf(memberId).equals(Json.str(a, "MemberId")));
            return n > 0 ? Json.ok("", "撤销成功") : Json.fail("没有该缺勤");
        });
        r.post(V + "GetAttendanceReport", req -> {
            String electiveId = req.str("CurriculaId");
            String termYear = req.str("TermYearStr");
            String begin = day(req.str("BeginTime"));
            String end = day(req.str("EndTime"));
            Map<String, JsonObject> rows = new LinkedHashMap<>();
            for (JsonObject a : store.all("electiveAttendances")) {
                String id = Json.str(a, "CurriculaId");
                if (electiveId != null ? !electiveId.equals(id) : termYear != null && !electiveOfYear(store, id, termYear)) continue;
                String date = String.valueOf(Json.str(a, "Date"));
                if (begin != null && date.compareTo(begin) < 0 || end != null && date.compareTo(end) > 0) continue;
                String memberId = Json.str(a, "MemberId");
                JsonObject row = rows.get(id + "/" + memberId);
                if (row == null) {
                    JsonObject clazz = store.first("classes", "Id", Json.str(a, "ClassId"));
                    row = Json.obj("HDId", id, "XSId", memberId, "memberName", Json.str(a, "MemberName"), "classId", Json.str(a, "ClassId"),
                            "clazzName", clazz == null ? null : Json.str(clazz, "Name"), "AbNumber", 0);
                    rows.put(id + "/" + memberId, row);
                }
                row.addProperty("AbNumber", row.get("AbNumber").getAsInt() + 1);
            }
            return Json.ok(new ArrayList<>(rows.values()));
        });
    }

    /** The day ("yyyy-MM-dd") a time begins with; null stays null. */
    private static String day(String time) {
        return time == null || time.length() < 10 ? time : time.substring(0, 10);
    }

    private static boolean electiveOfYear(Store store, String electiveId, String termYear) {
        JsonObject e = store.first("electives", "Id", electiveId);
        return e != null && termYear.equals(Json.str(e, "TermYear"));
    }

    private static JsonObject joined(Store store, String electiveId, String studentId) {
        for (JsonObject s : store.where("electiveSignUps", "ActivityId", electiveId)) {
            if (String.valueOf(studentId).equals(Json.str(s, "StudentId")) && Json.integer(s, 0, "SigUpResult") == 1) return s;
        }
        return null;
    }

    private static List<JsonObject> joinedMembers(Store store, String electiveId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : store.where("electiveSignUps", "ActivityId", electiveId)) {
            if (Json.integer(s, 0, "AuditStatus") != 2) continue;
            JsonObject st = store.first("students", "Id", Json.str(s, "StudentId"));
            if (st != null) rows.add(member(store, st, Json.str(s, "ClassId")));
        }
        return rows;
    }

    private static List<JsonObject> objects(JsonObject body, String name) {
        List<JsonObject> rows = new ArrayList<>();
        JsonElement list = Json.get(body, name);
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) if (e.isJsonObject()) rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    private static JsonObject member(Store store, JsonObject student, String classId) {
        JsonObject clazz = store.first("classes", "Id", classId);
        return Json.obj("Id", Json.str(student, "Id"), "MemberId", Json.str(student, "Id"), "MemberName", Json.str(student, "Name"),
                "MemberType", 1, "ClassId", classId, "ClazzName", clazz == null ? null : Json.str(clazz, "Name"),
                "Gender", Json.integer(student, 0, "XBM"), "StudentCode", Json.str(student, "XH"));
    }

    private static void registerAudit(Router r, Store store) {
        r.post(V + "GetAuditMembers", req -> {
            boolean audited = Json.integer(req.body, 0, "AuditStatus") == 1;
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject s : store.where("electiveSignUps", "ActivityId", req.str("CurriculaId"))) {
                int status = Json.integer(s, 0, "AuditStatus");
                if (audited != (status == 2 || status == 3)) continue;
                JsonObject student = store.first("students", "Id", Json.str(s, "StudentId"));
                JsonObject clazz = store.first("classes", "Id", Json.str(s, "ClassId"));
                all.add(Json.obj("Id", Json.str(s, "Id"), "MemberId", Json.str(s, "StudentId"),
                        "MemberName", student == null ? null : Json.str(student, "Name"), "MemberType", 1,
                        "ClassId", Json.str(s, "ClassId"), "ClazzName", clazz == null ? null : Json.str(clazz, "Name"),
                        "Gender", student == null ? 0 : Json.integer(student, 0, "XBM"), "AuditStatus", status,
                        "SigUpDate", Json.str(s, "CreateTime"), "AuditDate", Json.str(s, "AuditDate"), "Remark", Json.str(s, "Remark")));
            }
            JsonElement pager = Json.get(req.body, "PagerInfo");
            int page = pager != null && pager.isJsonObject() ? Math.max(1, Json.integer(pager.getAsJsonObject(), 1, "PageIndex")) : 1;
            return Json.ok(new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * 20), Math.min(all.size(), page * 20))));
        });
        r.post(V + "AuditSigUp", req -> {
            int status = Json.integer(req.body, 0, "AuditStatus");
            List<String> ids = req.strings("Ids");
            if (ids.isEmpty()) return Json.fail("请选择审核的学生");
            int n = 0;
            for (JsonObject s : store.where("electiveSignUps", "ActivityId", req.str("CurriculaId"))) {
                if (!ids.contains(Json.str(s, "StudentId"))) continue;
                s.addProperty("AuditStatus", status);
                s.addProperty("AuditDate", Store.now());
                s.addProperty("Remark", req.str("Remark"));
                s.addProperty("AuditDecription", req.str("Remark"));
                n++;
            }
            return n > 0 ? Json.ok(n, "审核成功") : Json.fail("没有该报名");
        });
    }

    private static void registerGroupReport(Router r, Store store) {
        r.post(V + "GetGroupReportChart", req -> {
            JsonArray bars = new JsonArray();
            JsonArray rings = new JsonArray();
            for (JsonObject g : store.where("electiveGroups", "CurriculaId", req.str("CurriculaId"))) {
                Map<String, JsonObject> byIndex = new LinkedHashMap<>();
                double df = 0;
                for (JsonObject rec : groupRecords(store, req, Json.str(g, "GroupId"))) {
                    double score = Json.get(rec, "Score").getAsDouble();
                    df += score;
                    String[] index = firstIndex(store, rec);
                    JsonObject ring = byIndex.computeIfAbsent(index[0], k -> Json.obj("XZMC", Json.str(g, "GroupName"),
                            "ZBId", k, "ZBMC", index[1], "DF", 0.0));
                    ring.addProperty("DF", ring.get("DF").getAsDouble() + score);
                }
                int members = groupMembers(store, g).size();
                bars.add(Json.obj("XZMC", Json.str(g, "GroupName"), "DF", df, "PJF", members == 0 ? df : df / members));
                for (JsonObject ring : byIndex.values()) rings.add(ring);
            }
            return Json.ok(Json.obj("groupBarChart", bars, "groupRingdiagram", rings));
        });
        r.post(V + "GetGroupRank", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : store.where("electiveGroups", "CurriculaId", req.str("CurriculaId"))) {
                double df = 0;
                for (JsonObject rec : groupRecords(store, req, Json.str(g, "GroupId"))) df += Json.get(rec, "Score").getAsDouble();
                rows.add(Json.obj("Id", Json.str(g, "GroupId"), "MC", Json.str(g, "GroupName"), "TB", Json.str(g, "Logo"), "DF", df));
            }
            return Json.ok(rows);
        });
        r.post(V + "GetGroupRankDetail", req -> {
            String groupId = req.str("GroupId");
            JsonObject group = store.first("electiveGroups", "GroupId", groupId);
            List<JsonObject> list = groupRecords(store, req, groupId);
            list.sort((a, b) -> String.valueOf(Json.str(b, "EvaluationTime")).compareTo(String.valueOf(Json.str(a, "EvaluationTime"))));
            JsonElement pager = Json.get(req.body, "PagerInfo");
            int page = pager != null && pager.isJsonObject() ? Math.max(1, Json.integer(pager.getAsJsonObject(), 1, "PageIndex")) : 1;
            List<JsonObject> rows = new ArrayList<>();
            for (int i = (page - 1) * 20; i < Math.min(list.size(), page * 20); i++) {
                JsonObject rec = list.get(i);
                boolean own = String.valueOf(groupId).equals(Json.str(rec, "StudentId"));
                JsonObject st = own ? group : store.first("students", "Id", Json.str(rec, "StudentId"));
                rows.add(Json.obj("BPJDXLX", own ? 4 : 1, "MC", st == null ? null : Json.str(st, own ? "GroupName" : "Name"),
                        "TB", st == null ? null : Json.str(st, own ? "Logo" : "Photo"), "SJ", Json.str(rec, "EvaluationTime"),
                        "DF", Json.get(rec, "Score")));
            }
            return Json.ok(rows);
        });
    }

    private static List<String> groupMembers(Store store, JsonObject group) {
        List<String> ids = new ArrayList<>();
        for (JsonObject m : store.where("electiveGroupMembers", "GroupId", Json.str(group, "GroupId"))) {
            if (String.valueOf(Json.str(group, "CurriculaId")).equals(Json.str(m, "CurriculaId"))) ids.add(Json.str(m, "MemberId"));
        }
        return ids;
    }

    /** The group's own records and its members', of the request's first index and period. */
    private static List<JsonObject> groupRecords(Store store, Router.Request req, String groupId) {
        JsonObject group = store.first("electiveGroups", "GroupId", groupId);
        List<String> members = group == null ? new ArrayList<>() : groupMembers(store, group);
        String indexId = req.str("IndexId");
        String since = Json.integer(req.body, 1, "RQLX") == 2
                ? new SimpleDateFormat(Store.DATE_TIME, Locale.CHINA).format(new java.util.Date(System.currentTimeMillis() - 7 * 86400000L)) : null;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject rec : records(store, req.str("CurriculaId"), null, null)) {
            String who = Json.str(rec, "StudentId");
            if (!String.valueOf(groupId).equals(who) && !members.contains(who)) continue;
            if (indexId != null && !indexId.isEmpty() && !indexId.equals(firstIndex(store, rec)[0])) continue;
            if (since != null && String.valueOf(Json.str(rec, "EvaluationTime")).compareTo(since) < 0) continue;
            rows.add(rec);
        }
        return rows;
    }

    /** {id, name} of the record's first index. */
    private static String[] firstIndex(Store store, JsonObject rec) {
        if (Json.str(rec, "ParentIndexId") != null) return new String[]{Json.str(rec, "ParentIndexId"), Json.str(rec, "ParentIndexName")};
        String indexId = Json.str(rec, "IndexId");
        for (JsonObject index : store.where("electiveIndexes", "CurriculaId", Json.str(rec, "CurriculaId"))) {
            for (JsonObject child : objects(index, "ChildIndexList")) {
                if (String.valueOf(indexId).equals(Json.str(child, "IndexId"))) {
                    return new String[]{Json.str(index, "ParentIndexId"), Json.str(index, "ParentIndexName")};
                }
            }
        }
        return new String[]{indexId, Json.str(rec, "IndexName")};
    }

    private static JsonObject result(int code, String message) {
        return Json.ok(Json.obj("ResultCode", code, "ResultMessage", message));
    }

    private static JsonObject withCount(Store store, JsonObject elective) {
        JsonObject e = elective.deepCopy();
        e.addProperty("CurrentCount", count(store, Json.str(elective, "Id")));
        return e;
    }

    private static int count(Store store, String electiveId) {
        int n = 0;
        for (JsonObject s : store.where("electiveSignUps", "ActivityId", electiveId)) {
            if (Json.integer(s, 0, "SigUpResult") == 1) n++;
        }
        return n;
    }

    private static List<JsonObject> signedBy(Store store, String studentId) {
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject s : store.where("electiveSignUps", "StudentId", studentId)) {
            if (Json.integer(s, 0, "SigUpResult") == 1) own.add(s);
        }
        return own;
    }

    private static List<JsonObject> records(Store store, String electiveId, String studentId, String indexId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject rec : store.where("electiveRecords", "CurriculaId", electiveId)) {
            if (studentId != null && !studentId.equals(Json.str(rec, "StudentId"))) continue;
            if (indexId != null && !indexId.equals(Json.str(rec, "IndexId"))) continue;
            rows.add(rec);
        }
        return rows;
    }

    private static long secondsUntil(String dateTime) {
        try {
            long at = new SimpleDateFormat(Store.DATE_TIME, Locale.CHINA).parse(dateTime).getTime();
            return (at - System.currentTimeMillis()) / 1000;
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }
}
