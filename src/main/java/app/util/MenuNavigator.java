/*
 * Turns a menu entry into a page launch through ARouter route paths. navigateMenu is the entry
 * point: it sends directory menus to a directory page, module type 1 to navigateToMenuTarget, type
 * 2 to the active list, type 3 through ActiveVacancyHelper into openReport, and type 4 to a web
 * page. navigateToMenuTarget matches codeOREId against fixed strings and builds a Postcard with
 * page-specific extras. Most branches leave that Postcard to a shared tail, which adds title and
 * permission extras and then navigates. The report flows set and clear SessionCache keys such as
 * "isReport" and "isPersonalReport" before routing, so the order of those puts and removes
 * matters.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.constants.AppConstants;

import com.alibaba.android.arouter.facade.Postcard;
import com.banzhi.lib.utils.ToastUtils;
import com.banzhi.permission_kt.AndPermisstion;
import com.banzhi.permission_kt.PermissionCallback;
import com.google.gson.Gson;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.MenuEntity;
import com.albevik.base.entity.OrgEntity;
import com.albevik.base.entity.UserBean;
import com.albevik.base.entity.UserEntity;
import com.albevik.base.entity.evaluate.ActiveEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import router.RouterHelper;

/**
 * Holds only static methods and keeps no fields of its own; all state it reads comes from
 * ThemeManager, Commons and SessionCache.
 */
public class MenuNavigator {

    /**
     * 根据菜单 codeOREId 路由到对应的页面
     */
    public static void navigateToMenuTarget(MenuEntity menu, String teacherId) {
        // card stays null for unknown codes and for the codes whose branches are empty (Sports,
        // Read, ValueWeekAttendance, WinningAmount, StudentExchangeArticle). In those cases the
        // null check at the end skips navigation and nothing opens.
        Postcard card = null;
        // Each test puts the constant on the left, so a null codeOREId fails every branch without
        // throwing and leaves card null.
        if (("CurriculaVariable").equals(menu.getCodeOREId())) {
            //选课
            if (ThemeManager.getInstance().isParent() && !menu.isAssistant()) {
                card = RouterHelper.getInstance().build("/elective/ElectiveParentActivity");
            } else {
                card = RouterHelper.getInstance().build("/elective/ElectiveTeacherActivity").withString("teacherId", teacherId);
            }
        } else if (("Sports").equals(menu.getCodeOREId()) || ("Read").equals(menu.getCodeOREId())) {

        }
        //判断是否是在校在家
        else if ("HomesShooling".equals(menu.getCodeOREId())) {
            card = RouterHelper.getInstance().build("/plan/PlaningListActivity");
        }
        //判断是否是查成绩
        else if ("ScoreManager".equals(menu.getCodeOREId())) {
            if (ThemeManager.getInstance().isParent()) {
                //家长查询成绩
                card = RouterHelper.getInstance().build("/exam/ExamListByParentActivity");
            } else {
                //老师查成绩
                card = RouterHelper.getInstance().build("/exam/ExamListActivity");
            }
        }
        //判断是否是考勤
        else if ("StudentAttendance".equals(menu.getCodeOREId())) {
            // This branch navigates at once and leaves card null, so the attendance page gets none
            // of the title or permission extras that the tail adds.
            RouterHelper.getInstance().build("/attendance/AttendanceActivity").navigation();
        }
        //判断是否是通知公告
        else if ("Notice".equals(menu.getCodeOREId())) {
            card = RouterHelper.getInstance().build("/notice/NoticeListActivity");
            // hasPermission is true only when the menu has at least one child; a Notice menu with
            // two children gives true, and an empty or null list gives false. If reading the child
            // list throws, the catch looks up the children by menuId in Commons and applies the
            // same test.
            try {
                List<MenuEntity> childMenus = menu.getRealChildMenusList();
                boolean hasPermission = childMenus != null && !childMenus.isEmpty();
                card.withBoolean("hasPermission", hasPermission);
            } catch (Exception e) {
                e.printStackTrace();
                List<MenuEntity> menuEntities = Commons.Companion.getInstance().getMenuEntitesByParentId(menu.getMenuId());
                card.withBoolean("hasPermission", menuEntities != null && !menuEntities.isEmpty());
            }
        }
        //判断是否是我的课表
        else if ("MySchedule".equals(menu.getCodeOREId())) {
            card = RouterHelper.getInstance().build("/evaluate/CourseTableActivity");
            // The title put here is written again by the shared tail from the same menu name, so
            // the page ends up with the same value either way.
            card.withString("title", menu.getName())
                    .withString("termId", Commons.Companion.getInstance().getTermId())
                    .withBoolean("isCourseTable", true);
            // Students and parents look up the timetable by class id with courseType 2; everyone
            // else uses their own user id with courseType 1.
            if (ThemeManager.getInstance().isStudentOrParent()) {
                card.withString("courseRequestId", Commons.Companion.getInstance().getUserBean().getClassId())
                        .withInt("courseType", 2);
            } else {
                card.withString("courseRequestId", Commons.Companion.getInstance().getUserBean().getUserId())
                        .withInt("courseType", 1);
            }
        }
        //判断是否是查看照片
        else if ("SignPics".equals(menu.getCodeOREId())) {
            card = RouterHelper.getInstance().build(ThemeManager.getInstance().isParent() ? "/assistant/AssistantStudentActivity" : "/assistant/AssistantManagerActivity");
        }
        //判断是否是扫一扫
        else if ("Scan".equals(menu.getCodeOREId()) || "StuEWMBD".equals(menu.getCodeOREId())) {
            // The scan menus build their own Postcard and return early, so the shared tail never
            // adds title, permission or htmlPath extras to it. isBind is true only for the
            // StuEWMBD code.
            Postcard scanCard = RouterHelper.getInstance().build("/base/CodeCaptureActivity");
            scanCard.withString("code", "Scan");
            scanCard.withString("title", menu.getName());
            scanCard.withBoolean("isBind", "StuEWMBD".equals(menu.getCodeOREId()));
            // The capture page opens only from onGranted. When the camera permission is denied the
            // callback does nothing, so the tap has no visible result.
            AndPermisstion.Companion.getInstance().newBuilder()
                    .permissions(Manifest.permission.CAMERA)
                    .setPurposeOfUse("在使用过程中，本应用需要访问相机权限，用于拍摄照片以进行附件上传、二维码扫描、修改头像、用户反馈的拍摄等功能。")
                    .setShowTip(true)
                    .request(new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            scanCard.navigation();
                        }

                        @Override
                        public void onDenied(List<String> deniedList) {
                        }
                    });
            return;
        }
        //个人排行榜
        else if ("PersonalList".equals(menu.getCodeOREId())) {
            card = RouterHelper.getInstance().build("/home/StudentOrClassRankActivity");
            // rankType 1 opens the personal ranking on the shared rank page, and the ClassList
            // branch uses rankType 3 on the same page.
            card.withInt("rankType", 1);
        }
        //班级排行榜
        else if ("ClassList".equals(menu.getCodeOREId())) {
            card = RouterHelper.getInstance().build("/home/StudentOrClassRankActivity");
            card.withInt("rankType", 3);
        }
        //判断是否是查看个人成长报告
        else if ("PersonaReport".equals(menu.getCodeOREId())) {
            card = RouterHelper.getInstance().build("/home/TeacherReportActivity");
        }
        //判断是否是综合成长报告
        else if ("SynthesisReport".equals(menu.getCodeOREId())) {
            card = RouterHelper.getInstance().build("/home/ComprehensiveReportActivity");
        }
        //评语管理
        else if ("CommentManagement".equals(menu.getCodeOREId())) {
            card = RouterHelper.getInstance().build("/comment/CommentManageActivity");
        }
        else if ("ValueWeekAttendance".equals(menu.getCodeOREId())) {
        }
        else if ("WinningAmount".equals(menu.getCodeOREId())) {
        }
        //判断现金管理
        else if ("CashManagement".equals(menu.getCodeOREId())) {
            card = RouterHelper.getInstance().build("/exchange/ExchangeManagerActivity");
        }
        //判断交易中心
        else if ("ExchangeCenter".equals(menu.getCodeOREId())) {
            card = RouterHelper.getInstance().build("/exchange/ExchangeCenterActivity");
            try {
                // If reading the children throws, including a ClassCastException from the
                // ArrayList cast, the catch reloads them by menuId from Commons and casts that
                // list the same way.
                card.withParcelableArrayList("childList", (ArrayList<MenuEntity>) menu.getRealChildMenusList());
            } catch (Exception e) {
                e.printStackTrace();
                List<MenuEntity> menuEntities = Commons.Companion.getInstance().getMenuEntitesByParentId(menu.getMenuId());
                card.withParcelableArrayList("childList", (ArrayList<MenuEntity>) menuEntities);
            }
        }
        //判断完成交易
        else if ("ExchangeTransaction".equals(menu.getCodeOREId())) {
            Postcard scanCard = RouterHelper.getInstance().build("/base/CodeCaptureActivity");
            // Extras are written straight into the Postcard's Bundle instead of through the
            // withString calls. This branch passes code "EXCHANGE" where the Scan branch passes
            // "Scan", and it has no isBind extra.
            Bundle arguments = scanCard.getExtras();
            arguments.putString("title", "完成交易");
            arguments.putString("code", "EXCHANGE");
            AndPermisstion.Companion.getInstance().newBuilder()
                    .permissions(Manifest.permission.CAMERA)
                    .setPurposeOfUse("在使用过程中，本应用需要访问相机权限，用于拍摄照片以进行附件上传、二维码扫描、修改头像、用户反馈的拍摄等功能。")
                    .setShowTip(true)
                    .request(new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            scanCard.navigation();
                        }

                        @Override
                        public void onDenied(List<String> deniedList) {
                        }
                    });
            // The early return keeps the shared tail from running, as in the Scan branch, so the
            // capture page opens only if the permission is granted.
            return;
        }
        //判断交易记录
        else if ("TransactionRecord".equals(menu.getCodeOREId())) {
            card = RouterHelper.getInstance().build("/exchange/ExchangeRecordByTeacherActivity");
        }
        //判断取消交易
        else if ("CancelTransaction".equals(menu.getCodeOREId())) {
            card = RouterHelper.getInstance().build("/exchange/ExchanteTeacherRevokeActivity");
        }
        //判断分数榜
        else if ("Scoreboard".equals(menu.getCodeOREId())) {
            card = RouterHelper.getInstance().build("/exchange/ExchangeScoreRankActivity");
        }
        //判断查询变更
        else if ("ChangeTheQuery".equals(menu.getCodeOREId())) {
            card = RouterHelper.getInstance().build("/exchange/ExchangeQueryActivity");
        }
        else if ("Hornor".equals(menu.getCodeOREId())) {
            // Parents open the honor chart with no extras of their own. Other users open award
            // management with the child menu list, and that list falls back to a lookup by menuId
            // when reading it fails.
            if (ThemeManager.getInstance().isParent()) {
                card = RouterHelper.getInstance().build("/honor/HonorChartActivity");
            } else {
                card = RouterHelper.getInstance().build("/honor/AwardManagerActivity");
                try {
                    List<MenuEntity> childMenus = menu.getRealChildMenusList();
                    card.withParcelableArrayList("childList", (ArrayList<MenuEntity>) childMenus);
                } catch (Exception e) {
                    e.printStackTrace();
                    List<MenuEntity> menuEntities = Commons.Companion.getInstance().getMenuEntitesByParentId(menu.getMenuId());
                    card.withParcelableArrayList("childList", (ArrayList<MenuEntity>) menuEntities);
                }
            }
        }
        //成长报告
        else if ("QuareRix".equals(menu.getCodeOREId())) {
            if (ThemeManager.getInstance().isParent()) {
                // For parents, a menu without an H5 path opens the native growth report page; a
                // menu with one opens the web page, with that path as htmlPath.
                card = TextUtils.isEmpty(menu.getH5Path()) ?
                        RouterHelper.getInstance().build("/quarerix/GrwothReportActivity")
                        :
                        RouterHelper.getInstance().build("/quarerix/QuareRixWebActivity")
                                .withString("htmlPath", menu.getH5Path());
                UserBean userBean = Commons.Companion.getInstance().getUserBean();
                // finalCard is an effectively final copy of card, which the anonymous callback
                // needs in order to use it. Navigation happens inside the callback only when a
                // user entity comes back, so a null entity means nothing opens; the 2 passed to
                // getUserEntity matches the userType 2 put on the card.
                Postcard finalCard = card;
                Commons.Companion.getInstance().getUserEntity(userBean.getJZGLXX(), 2, new Function1<UserEntity, Unit>() {
                    @Override
                    public Unit invoke(UserEntity userEntity) {
                        if (userEntity != null) {
                            OrgEntity clazzOrgEntity = Commons.Companion.getInstance().getOrgEntityById(userEntity.getClassId());
                            finalCard.withString("userId", userEntity.getUserId())
                                    .withString("userName", userEntity.getName())
                                    .withInt("userType", 2)
                                    .withString("photoPath", userEntity.getMap())
                                    .withInt("gender", userEntity.getGender())
                                    .withString("classId", userEntity.getClassId())
                                    .withString("clazzName", clazzOrgEntity.getName())
                                    .withInt("gradeNum", clazzOrgEntity.getGradeNumber())
                                    .navigation();
                        }
                        return null;
                    }
                });
            } else {
                // Non-parents open the class composite report only when the linked class has a
                // teacherClass id, whose org entity supplies the class name and grade number; with
                // a null teacherClass nothing opens.
                Postcard compositeCard = RouterHelper.getInstance().build("/home/CompositeReportByStudentActivity");
                String teacherClass = Commons.Companion.getInstance().getLinkedClass().getTeacherClass();
                if (teacherClass != null) {
                    OrgEntity orgEntity = Commons.Companion.getInstance().getOrgEntityById(teacherClass);
                    compositeCard.withString("classId", teacherClass)
                            .withString("className", orgEntity.getName())
                            .withInt("gradeNum", orgEntity.getGradeNumber())
                            .navigation();
                }
            }
            // Both paths above navigate on their own, so returning here keeps the tail from
            // navigating card a second time for parents.
            return;
        }
        //成长对话
        else if ("Growthdialogue".equals(menu.getCodeOREId())) {
            card = RouterHelper.getInstance().build("/comment/CommentManageActivity");
        }
        else if ("EvaluationTotal".equals(menu.getCodeOREId())) {
            card = RouterHelper.getInstance().build("/home/NumberOfEvaluationsActivity");
        }
        else if ("TotalMovement".equals(menu.getCodeOREId())) {
            card = RouterHelper.getInstance().build("/home/SportOrReadAnalyzeActivity");
            // TotalMovement and ReadTotalAmount share one analysis page and differ only by
            // analyzeType, which is 1 here and 2 in the next branch.
            card.withInt("analyzeType", 1);
        }
        else if ("ReadTotalAmount".equals(menu.getCodeOREId())) {
            card = RouterHelper.getInstance().build("/home/SportOrReadAnalyzeActivity");
            card.withInt("analyzeType", 2);
        }
        //学生管理
        else if ("StundentManage".equals(menu.getCodeOREId())) {
            card = RouterHelper.getInstance().build("/manage/StudentManagerActivity");
        }

        else if ("StudentExchangeArticle".equals(menu.getCodeOREId())) {
        } else if ("HomeWork".equals(menu.getCodeOREId())) {
            // Assistant homework menus open the manager page with the "assistant_filter" value
            // from SessionCache, the isAssistan flag, and the user bean's classId when a user bean
            // exists. The filter value is cast to String, so it must be a String or null.
            if (menu.isAssistant()) {
                card = RouterHelper.getInstance().build("/homework/HomeworkManagerActivity");
                card.withString("filterCourse", (String) SessionCache.getInstance().get("assistant_filter"));
                card.withString("teacherId", teacherId);
                card.withBoolean("isAssistan", true);
                UserBean userBean = Commons.Companion.getInstance().getUserBean();
                if (userBean != null) {
                    card.withString("assistanClass", userBean.getClassId());
                }
            } else {
                // Non-assistant menus choose the page by role: students and parents get the list
                // page and everyone else the manager page.
                card = RouterHelper.getInstance().build(ThemeManager.getInstance().isStudentOrParent() ? "/homework/HomeworkListByParentActivity" : "/homework/HomeworkManagerActivity");
            }
            // teacherId is put for every homework path, so the assistant path writes this key
            // twice with the same value.
            card.withString("teacherId", teacherId);
        }
        //活动综合数据
        else if ("ActivityDataAll".equals(menu.getCodeOREId())) {
            card = RouterHelper.getInstance().build("/report/TotalFormActivity");
            // The report-center group of branches below each passes the menu name as titleStr, in
            // addition to the title the tail adds.
            card.withString("titleStr", menu.getName());
        }
        //人脸识别
        else if ("FaceRecognition".equals(menu.getCodeOREId())) {
            card = RouterHelper.getInstance().build("/base/FaceDetectionActivity");
            // Face recognition and face transaction share the detection page; here isSearch is
            // true, while TransactionFace sets isExchange true and isSearch false.
            card.withString("titleStr", menu.getName()).withBoolean("isSearch", true);
        }
        //报表中心
        else if ("ReportCenter".equals(menu.getCodeOREId())) {
            card = RouterHelper.getInstance().build("/report/ReportCenterActivity");
            card.withString("titleStr", menu.getName());
        }
        //课堂分析
        else if ("ClassroomAnalysis".equals(menu.getCodeOREId())) {
            card = RouterHelper.getInstance().build("/report/EvaluateAnalysisByClassActivity");
            card.withString("titleStr", menu.getName());
        }
        //学生过程评价
        else if ("StuProcessEvaluation".equals(menu.getCodeOREId())) {
            card = RouterHelper.getInstance().build("/report/EvaluateAnalysisByProgressActivity");
            card.withString("titleStr", menu.getName());
        }
        //学生阶段评比
        else if ("StuStageEvaluation".equals(menu.getCodeOREId())) {
            card = RouterHelper.getInstance().build("/report/ReportEvaluateActivesActivity");
            card.withString("titleStr", menu.getName());
        }
        //学生列表
        else if ("StudentList".equals(menu.getCodeOREId())) {
            card = RouterHelper.getInstance().build("/report/StudentAnalysisBySystemActivity");
            card.withString("titleStr", menu.getName());
        }
        //学生数据解析
        else if ("StudentDataAnalysis".equals(menu.getCodeOREId())) {
            card = RouterHelper.getInstance().build("/report/StudentDatasAnalysisActivity");
            card.withString("titleStr", menu.getName());
        }
        //班级数据解析
        else if ("ClassDataAnalysis".equals(menu.getCodeOREId())) {
            card = RouterHelper.getInstance().build("/report/ClassDatasAnalysisActivity");
            card.withString("titleStr", menu.getName());
        }
        //在校在家协同数据解析
        else if ("HomeSchoolCoEducation".equals(menu.getCodeOREId())) {
            card = RouterHelper.getInstance().build("/report/PlanAnalysisActivity");
            card.withString("titleStr", menu.getName());
        }
        //人脸交易
        else if ("TransactionFace".equals(menu.getCodeOREId())) {
            card = RouterHelper.getInstance().build("/base/FaceDetectionActivity");
            card.withString("titleStr", menu.getName()).withBoolean("isExchange", true)
                    .withBoolean("isSearch", false);
        }
        //班级交易
        else if ("TransactionClass".equals(menu.getCodeOREId())) {
            // The class selection page gets its type from AppConstants.classTransactionType and
            // then receives the usual tail extras.
            card = RouterHelper.getInstance().build("/base/ClassSelectActivity").withInt("type", AppConstants.classTransactionType);
            card.withString("titleStr", menu.getName());
        }
        //动态报表
        else if ("devReport".equals(menu.getCodeOREId())) {
            // Dynamic reports pass QXDJLX rather than QXDJ as permissionType and return before the
            // tail, so they get no title or htmlPath extras.
            RouterHelper.getInstance().build("/base/WebActivity")
                    .withString("webPath", menu.getH5Path())
                    .withInt("permissionType", menu.getQXDJLX())
                    .withString("reportName", menu.getName())
                    .navigation();
            return;
        }

        // This is the shared tail for every branch that left card set. It adds the menu name as
        // title, QXDJ as permissionType, permission true only when QXDJ equals 1, and the H5 path
        // as htmlPath. For example, QXDJ 3 gives permissionType 3 and permission false. These puts
        // replace earlier extras with the same key.
        if (null != card) {
            card.withString("title", menu.getName())
                    .withInt("permissionType", menu.getQXDJ())
                    .withBoolean("permission", menu.getQXDJ() == 1)
                    .withString("htmlPath", menu.getH5Path())
                    .navigation();
        }
    }

    /**
     * titleStr and isReport go into SessionCache before any branch runs, so they are set even on
     * the paths that end in a toast. The item is logged as JSON first.
     */
    public static void openReport(MenuEntity menu, Context context, ActiveEntity item) {
        Log.e("TAG==>", new Gson().toJson(item));
        SessionCache.getInstance().put("titleStr", menu.getName());
        SessionCache.getInstance().put("isReport", true);
        // For special report models, a student or parent with QXDJ 5 and no lecturer classes gets
        // a toast and nothing opens. Otherwise, models other than 4 and 11 that have child
        // evaluations open the current user's active list. Models 4 and 11, or items without
        // children, open the activity evaluation, except an item with activeMode 2 under model 9,
        // which also goes to the active list. Example: model 9 with no children and activeMode 2
        // goes to openReportForCurrentUser.
        if (EvaluateHelper.EvaluateRules.isSpecialReportModel(menu.getReportModel())) {
            if (ThemeManager.getInstance().isStudentOrParent()
                    && (menu.getQXDJ() == 5)
                    && isCollectionEmpty(Commons.Companion.getInstance().getLinkedClass().getLecturerClass())) {
                ToastUtils.showShort("无权限查看此报表!");
                return;
            }
            if (menu.getReportModel() != 4 && menu.getReportModel() != 11
                    && item.getEvaChildList() != null && item.getEvaChildList().size() > 0) {
                openReportForCurrentUser(menu);
            } else {
                if (item.getActiveMode() == 2 && menu.getReportModel() == 9) {
                    openReportForCurrentUser(menu);
                } else
                    ReportNavigator.openActiveEvaluation(context, item, menu.getReportModel(), item.getId(), menu.getQXDJ());
            }
            return;
        }
        // For other models with child evaluations, model 10 chooses by evaluatedObject. A value of
        // 1 opens for students and parents only, a value of 2 for other users only, and any other
        // value does nothing. Models other than 10 mark the personal report flag and open the
        // active list.
        if (item.getEvaChildList() != null && item.getEvaChildList().size() > 0) {
            if (menu.getReportModel() == 10) {
                if (item.getEvaluatedObject() == 1) {
                    if (ThemeManager.getInstance().isStudentOrParent()) {
                        ReportNavigator.openCurrentTeacherEvaluation(context,
                                item, menu.getReportModel(), item.getId());
                    } else {
                        ToastUtils.showShort("不支持的活动类型");
                    }
                } else if (item.getEvaluatedObject() == 2) {
                    if (ThemeManager.getInstance().isStudentOrParent()) {
                        ToastUtils.showShort("不支持的活动类型");
                    } else {
                        ReportNavigator.openActiveEvaluation(context, item, menu.getReportModel(), item.getId(), menu.getQXDJ());
                    }
                }
            } else {
                markPersonalReport(menu);
                openReportForCurrentUser(menu);
            }
        } else {
            // Without child evaluations, students and parents see the teacher evaluation; others
            // mark the personal report flag first and then open the activity evaluation with QXDJ.
            if (ThemeManager.getInstance().isStudentOrParent()) {
                ReportNavigator.openCurrentTeacherEvaluation(context, item, menu.getReportModel(), item.getId());
            } else {
                markPersonalReport(menu);
                ReportNavigator.openActiveEvaluation(context, item, menu.getReportModel(), item.getId(), menu.getQXDJ());
            }
        }
    }

    public static void navigateMenu(android.content.Context context, MenuEntity menu, String teacherId, int userTypeCode) {
        // menuType 1 is checked first, so a directory menu opens as a directory whatever its
        // moduleType is. Module types outside 1 to 4 do nothing.
        if (menu.getMenuType() == 1) {//目录菜单
            openDirectory(context, menu);
        } else if (menu.getModuleType() == 1) {
            // A module 1 menu with children goes to its own page only for Hornor, ExchangeCenter,
            // Notice, HomeWork, CurriculaVariable and ScoreManager; any other code with children
            // opens as a directory. A menu without children always goes to navigateToMenuTarget.
            if (hasChildMenus(menu)) {
                if ("Hornor".equals(menu.getCodeOREId())) {
                    navigateToMenuTarget(menu, teacherId);
                } else if ("ExchangeCenter".equals(menu.getCodeOREId())) {
                    navigateToMenuTarget(menu, teacherId);
                } else if ("Notice".equals(menu.getCodeOREId())) {
                    navigateToMenuTarget(menu, teacherId);
                } else if ("HomeWork".equals(menu.getCodeOREId())
                        || ("CurriculaVariable").equals(menu.getCodeOREId())
                        || ("ScoreManager").equals(menu.getCodeOREId())) {
                    navigateToMenuTarget(menu, teacherId);
                } else {
                    openDirectory(context, menu);
                }
            } else {
                navigateToMenuTarget(menu, teacherId);
            }
        } else if (menu.getModuleType() == 2) {
            // Both report flags are removed before the active list opens, so values left by an
            // earlier openReport call are gone from SessionCache.
            SessionCache.getInstance().remove("isPersonalReport");
            SessionCache.getInstance().remove("isReport");
            openActiveList(menu, teacherId, userTypeCode);
        } else if (menu.getModuleType() == 3) {
            Log.e("TAG==>", new Gson().toJson(menu));
            SessionCache.getInstance().remove("isPersonalReport");
            // The context is cast to FragmentActivity, so this branch needs an activity as the
            // caller. The listener hands the chosen activity to openReport. The user id and type
            // code come from getCurrentUserId and getUserTypeCode, not from the teacherId and
            // userTypeCode parameters. Only isPersonalReport is cleared here, because openReport
            // sets isReport again itself.
            ActiveVacancyHelper.getInstance().bindActivity((FragmentActivity) context).setListener(activeEntity -> {
                openReport(menu, context, activeEntity);
            }).forwardToFragment(menu.getCodeOREId(), Commons.Companion.getInstance().getTermId(),
                    getCurrentUserId(), getUserTypeCode());
        } else if (menu.getModuleType() == 4) {//在线网页
            // Online web menus pass codeOREId as reportId and QXDJ as permissionType, and open
            // without going through navigateToMenuTarget.
            RouterHelper.getInstance().build("/base/WebActivity")
                    .withString("webPath", menu.getH5Path()).withString("reportId", menu.getCodeOREId())
                    .withString("reportName", menu.getName()).withInt("permissionType", menu.getQXDJ())
                    .navigation();
        }
    }

    public static void markPersonalReport(MenuEntity item) {
        // Only report models 1, 5 and 7 set isPersonalReport. Other models leave whatever value
        // SessionCache already holds, which navigateMenu clears for module types 2 and 3.
        if (item.getReportModel() == 1 || item.getReportModel() == 5 || item.getReportModel() == 7) {
            SessionCache.getInstance().put("isPersonalReport", true);
        }
    }

    public static void openReportForCurrentUser(MenuEntity item) {
        UserBean userBean = Commons.Companion.getInstance().getUserBean();
        // A user of type 3 is looked up by JZGLXX and any other user by userId. The raw user type
        // is passed on as the type code, so it can be 3 here, while getUserTypeCode gives only 1
        // or 2.
        String teacherId = userBean.getUserType() == 3 ? userBean.getJZGLXX() : userBean.getUserId();
        openActiveList(item, teacherId, userBean.getUserType());
    }

    public static boolean hasChildMenus(MenuEntity menu) {
        boolean hasChild = false;
        // hasChildMenus falls back to a lookup by menuId in Commons when reading the child list
        // throws. An empty menuId returns false without that lookup.
        try {
            List<MenuEntity> childMenus = menu.getRealChildMenusList();
            hasChild = childMenus != null && !childMenus.isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
            if (TextUtils.isEmpty(menu.getMenuId())) {
                return false;
            }
            List<MenuEntity> menuEntities = Commons.Companion.getInstance().getMenuEntitesByParentId(menu.getMenuId());
            hasChild = !(menuEntities == null || menuEntities.isEmpty());
        }
        return hasChild;
    }

    /**
     * 获取当前用户ID
     */
    public static String getCurrentUserId() {
        // Uses the same role split as getUserTypeCode, taken from ThemeManager rather than from
        // the user bean's type.
        return ThemeManager.getInstance().isStudentOrParent() ? Commons.Companion.getInstance().getUserBean().getJZGLXX()
                : Commons.Companion.getInstance().getUserBean().getUserId();
    }

    public static int getUserTypeCode() {
        // Gives 2 for a student or parent and 1 for everyone else.
        return ThemeManager.getInstance().isStudentOrParent() ? 2 : 1;
    }

    public static void openActiveList(MenuEntity menuItem, String teacherId, int userTypeCode) {
        // Opens the active list with isTeacherScan false; openActiveListPage takes the flag when a
        // caller needs it set.
        openActiveListPage(menuItem, teacherId, userTypeCode, false);
    }

    public static void openActiveListPage(MenuEntity menuItem, String teacherId, int userTypeCode, boolean isTeacherScan) {
        // The term id is read from Commons at call time, so the list shows whatever term is
        // current when the menu is tapped.
        String termId = Commons.Companion.getInstance().getTermId();
        RouterHelper.getInstance().build("/evaluate/ActiveListActivity")
                .withString("activeId", menuItem.getCodeOREId())
                .withString("menuName", menuItem.getName())
                .withString("termId", termId)
                .withString("teacherId", teacherId)
                .withInt("userType", userTypeCode)
                .withInt("repotMode", menuItem.getReportModel())
                .withInt("permissionType", ThemeManager.getInstance().isParent() ? 1 : menuItem.getReportModel() == 0 ? 4 : menuItem.getQXDJ())
                .withBoolean("isTeacherScan", isTeacherScan)
                .navigation();
    }

    public static void openDirectory(android.content.Context context, MenuEntity menu) {
        // parentId and title are always set. childList is added only when reading and casting the
        // children succeed; a failure is just logged, and the page still opens with parentId
        // alone.
        Postcard directoryCard = RouterHelper.getInstance().build("/base/DirectoryActivity")
                .withString("parentId", menu.getMenuId())
                .withString("title", menu.getName());
        try {
            List<MenuEntity> childMenus = menu.getRealChildMenusList();
            directoryCard.withParcelableArrayList("childList", (ArrayList<MenuEntity>) childMenus);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike the other routes, this one navigates with the caller's context.
        directoryCard.navigation(context);
    }

    public static <E> boolean isCollectionEmpty(Collection<E> fmList) {
        // Treats null the same as an empty collection, so callers need no separate null check.
        return fmList == null || fmList.isEmpty();
    }
}
