/*
 * Turns a push notification payload into in-app navigation. handlePush parses the extra string
 * into a PushExtraBean, tests its module code against a series of substrings, opens the ARouter
 * route of the first match and returns. For evaluation pushes it either fetches the student and
 * opens a student page, or calls requestActive. requestActive builds its request from the cached
 * user and term and loads the activity report through SchoolDataRepository. handleActive then
 * chooses a report screen or shows a toast. The user, the term and the single outstanding report
 * subscription are instance state shared by these steps.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.banzhi.lib.utils.ToastUtils;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.ActiveRequest;
import com.albevik.base.entity.OrgEntity;
import com.albevik.base.entity.PushExtraBean;
import com.albevik.base.entity.TermEntity;
import com.albevik.base.entity.UserBean;
import com.albevik.base.entity.UserEntity;
import com.albevik.base.entity.evaluate.ActiveEntity;
import com.albevik.base.entity.evaluate.ReportEntity;

import java.util.List;

import app.data.remote.SchoolDataRepository;
import app.rx.SchedulerUtils;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;

public class PushNavigator {

    /**
     * Refreshed from Commons at the start of handlePush and requestActive. navigateToGrowthTree
     * and handleActive read these fields later, after asynchronous work has finished.
     */
    public UserBean userBean;
    public TermEntity termEntity;
    /**
     * Holds the latest report load. requestActive disposes an unfinished one before starting
     * another, so only the newest response can navigate.
     */
    public Disposable disposable;

    //单例
    public static PushNavigator getInstance() {
        return PushNavigatorHolder.instance;
    }

    /**
     * This holder class is initialized on the first getInstance call, which creates the instance
     * lazily. Class initialization runs only once, so concurrent first calls still share one
     * instance.
     */
    public static class PushNavigatorHolder {
        public static PushNavigator instance = new PushNavigator();
    }

    /**
     * User and term references are read when the singleton is created, and are read again at the
     * start of each handlePush and requestActive call.
     */
    private PushNavigator() {
        userBean = Commons.Companion.getInstance().getUserBean();
        termEntity = Commons.Companion.getInstance().getTermEntity();
    }
    /**
     * The checks run from top to bottom and use contains, so a module code holding several of
     * these substrings goes to the first one tested. A code that matches none of them falls
     * through without any navigation.
     */
    public void handlePush(Context context, String extra, String title) throws Exception {
        userBean = Commons.Companion.getInstance().getUserBean();
        termEntity = Commons.Companion.getInstance().getTermEntity();
        PushExtraBean pushExtraBean = PushExtraBean.objectFromData(extra);
        //通知公告
        if (pushExtraBean.getModelCode().contains("Notice")) {
            // This is the only route here that passes the context to navigation; the other routes
            // call navigation with no context.
            ARouter.getInstance().build("/notice/NoticeInfoActivity")
                    .withString("noticeId", pushExtraBean.getContentId())
                    .withInt("recordType", 1)
                    .navigation(context);
            return;
        }
        //荣誉榜
        if (pushExtraBean.getModelCode().contains("Hornor")) {
            ARouter.getInstance().build("/honor/HonorInfoActivity")
                    .withString("awardId", pushExtraBean.getContentId())
                    .navigation();
            return;
        }
        //选修课
        if (pushExtraBean.getModelCode().contains("CurriculaVariable")) {
            if (pushExtraBean.getSecondModelCode().contains("SigUpPreview")) {
                // The title passed on is the push title cut before the first occurrence of the
                // character 的. The title must contain that character, or substring(0, -1) throws
                // and the exception leaves handlePush.
                ARouter.getInstance().build("/elective/ElectiveSignUpActivity")
                        .withString("title", title.substring(0, title.indexOf("的")))
                        .navigation();
            } else if (pushExtraBean.getSecondModelCode().contains("Evaluation")) {//评价
                    // Opens the report for the current term. getJZGLXX() is used both as the
                    // studentId extra and as the key for the name lookup, and peroidType is fixed
                    // at 1.
                    ARouter.getInstance().build("/elective/ElectiveStudentReportActivity")
                            .withString("curriculaId", pushExtraBean.getContentId())
                            .withString("curriculaName", pushExtraBean.getDescription())
                            .withString("studentId", userBean.getJZGLXX())
                            .withString("termId", termEntity.getId())
                            .withString("studentName", Commons.Companion.getInstance().getUserEntityByUserId(userBean.getJZGLXX()).getName())
                            .withInt("peroidType", 1)
                            .navigation();
            }
            return;
        }
        //综合评价
        if (pushExtraBean.getModelCode().contains("General")) {
            // With the special theme, the UserEntity is fetched with type 2 and the callback opens
            // the student page. Otherwise the content id is used as the evaluation activity id.
            if(ThemeManager.getInstance().isSpecialTheme()){
                Commons.Companion.getInstance().getUserEntity(2, userBean.getJZGLXX(),
                        userEntity -> navigateToGrowthTree(userEntity));
            }else {
                requestActive(context, pushExtraBean.getContentId(), pushExtraBean.getDescription());
            }
            return;
        }
        if (pushExtraBean.getModelCode().contains("HomesShooling")) {
            // An empty content id opens the plan list. Otherwise the plan detail opens, named
            // after the module name when the description ends with the module code text, and after
            // the description in every other case.
            if (TextUtils.isEmpty(pushExtraBean.getContentId())) {
                ARouter.getInstance().build("/plan/PlaningListActivity")
                        .withString("title", pushExtraBean.getModelName())
                        .navigation();
            } else {
                ARouter.getInstance().build("/plan/PlanTeacherDetailActivity")
                        .withString("planId", pushExtraBean.getContentId())
                        .withString("planName", pushExtraBean.getDescription().endsWith("HomesShooling") ? pushExtraBean.getModelName() : pushExtraBean.getDescription())
                        .navigation();

            }
            return;

        }
        //班级作业
        if (pushExtraBean.getModelCode().contains("HomeWork")) {
            // The title extra is a fixed string and is not taken from the payload.
            ARouter.getInstance().build("/homework/HomeworkListByParentActivity")
                    .withString("title","作业")
                    .navigation();
            return;
        }
    }

    /**
     * Under the special theme, the request carries the JZGLXX id with user type 2. Otherwise it
     * carries the logged-in user's own id and type.
     */
    public final void requestActive(Context context, String activeId, String title) throws Exception {
        userBean = Commons.Companion.getInstance().getUserBean();
        termEntity = Commons.Companion.getInstance().getTermEntity();
        ActiveRequest activeRequest = new ActiveRequest();
        activeRequest.setEvalutionActiveId(activeId);
        activeRequest.setTermId(termEntity.getId());
        if(ThemeManager.getInstance().isSpecialTheme()){
            activeRequest.setUserId(userBean.getJZGLXX());
            activeRequest.setUserType(2);
        }else {
            activeRequest.setUserId(userBean.getUserId());
            activeRequest.setUserType(userBean.getUserType());
        }
        activeRequest.setTermBeginTime(termEntity.getBeginTime());
        activeRequest.setTermEndTime(termEntity.getEndTime());
        activeRequest.setSchoolId(userBean.getOrgId());
        // The grade number is added only for user types 2 and 3, and only when an OrgEntity exists
        // for the user's class.
        if (userBean.getUserType() == 3 || userBean.getUserType()==2) {
            if (userBean != null) {
                OrgEntity orgEntity = Commons.Companion.getInstance().getOrgEntityById(userBean.getClassId());
                if (orgEntity != null) activeRequest.setGradeNumber(orgEntity.getGradeNumber());
            }
        }
        // Disposing the earlier subscription stops a slower, older response from navigating after
        // a newer request has been made.
        if(disposable != null && !disposable.isDisposed()) disposable.dispose();
        // The load receives the logged-in user's id, type, class and school together with the term
        // bounds. Load errors are only printed, so a failed load leaves the user on the current
        // screen.
        disposable = new SchoolDataRepository().loadReportActive(userBean.getUserId(), userBean.getUserType(), userBean.getClassId(), activeId, termEntity.getId(), termEntity.getBeginTime(), termEntity.getEndTime(), userBean.getOrgId(), userBean.getSchoolCode(), true)
                .compose(SchedulerUtils.Companion.ioToMain())
                .subscribe(activeEntity -> handleActive(context, title, activeId, activeEntity), Throwable::printStackTrace);
    }

    private void handleActive(Context context, String title, String activeId, ActiveEntity activeEntity) throws Exception {
        // A response with a null id ends handling with no navigation and no toast. The isReport
        // flag is set in SessionCache only after this check passes.
        if (activeEntity.getId() == null) return;
        SessionCache.getInstance().put("isReport", true);
        if (ThemeManager.getInstance().isSpecialTheme()) {
            // For example, reports with BBXZ values 3, 5 and 1 give type 5, because the first
            // value that is 1, 5 or 7 wins. A result of 0 means no report matched and leads to the
            // empty toast.
            int reportType = getReportType(activeEntity.getEvalutionReportList());
            if (reportType == 1 || reportType == 5 || reportType==7) {
                ActivityNavigator.toActiveReport(context, activeEntity, reportType, title);
            } else {
                ToastUtils.showShort("暂无内容");
            }
        } else {
            // Other themes require a report whose BBXZ is 9. That report opens the class report
            // for the teacher's linked class and the current term.
            if (activeEntity.getEvalutionReportList() != null && hasReportType9(activeEntity.getEvalutionReportList())) {
                String teacherClass = Commons.Companion.getInstance().getLinkedClass().getTeacherClass();
                String className = Commons.Companion.getInstance().getOrgEntityById(teacherClass).getName();
                ActivityNavigator.toClassReport(context, termEntity.getId(), activeId, title, null, 1, teacherClass, className);
            } else {
                ToastUtils.showShort("暂无内容");
            }
        }
    }

    /**
     * Returns a Unit-typed null so that the method fits the Kotlin callback of getUserEntity,
     * which expects a function returning Unit.
     */
    private Unit navigateToGrowthTree(UserEntity userEntity) {
        ARouter.getInstance().build("/parent/WeldaViaActivity")
                .withString("studentId", userBean.getJZGLXX())
                .withString("studentName", userEntity.getName())
                .withString("classId", userBean.getClassId())
                .navigation();
        return null;
    }

    /**
     * Stops at the first BBXZ equal to 9. The list must not be null, which handleActive checks
     * before calling.
     */
    public final boolean hasReportType9(List<ReportEntity> evalutionReportList) {
        boolean hasReportType9=false;
        for (ReportEntity report:evalutionReportList
             ) {
            if(report.getBBXZ()==9){
                hasReportType9=true;
                break;
            }
        }
        return hasReportType9;
    }

    /**
     * Returns the BBXZ of the first report whose value is 1, 5 or 7. It returns 0 for a null or
     * empty list or when no report matches.
     */
    public final int getReportType(List<ReportEntity> evalutionReportListBean) {
        int reportType = 0;
        if (evalutionReportListBean != null) {
            for (ReportEntity reportEntity : evalutionReportListBean) {
                if (reportEntity.getBBXZ() == 1 || reportEntity.getBBXZ() == 5|| reportEntity.getBBXZ()==7) {
                    reportType = reportEntity.getBBXZ();
                    break;
                }
            }
        }
        return reportType;
    }

}
