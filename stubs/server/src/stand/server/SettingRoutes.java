// School server stand-in (stubs/server): mine tab (the teacher's contribution header).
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
 */
final class SettingRoutes implements Routes {
    @Override
    public void register(Router r, Store store, SchoolServer server) {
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
}
