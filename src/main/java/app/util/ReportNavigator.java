/*
 * Turns evaluation-report requests into router navigations: each method either builds one route
 * path with its extras and navigates, or fills in fixed defaults and delegates to a fuller
 * overload. routeToEvaluate and dispatchReport are the branching entry points; the first picks a
 * path from the activity's evaluated object and report model, the second from a numeric report id,
 * and both end in one of the route builders. Current user, term and org lookups are only read from
 * the Commons singleton. Extra keys differ per route (evalutionId, evaltionId, evaluationId), so
 * each must match what its target screen reads.
 */
package app.util;

import android.content.Context;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.banzhi.lib.utils.LogUtils;
import com.banzhi.lib.utils.ToastUtils;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.OrgEntity;
import com.albevik.base.entity.UserEntity;
import com.albevik.base.entity.evaluate.ActiveChildEntity;
import com.albevik.base.entity.evaluate.ActiveEntity;

import java.util.ArrayList;

import router.RouterHelper;

/**
 * 评价报表统一导航入口。
 */
public class ReportNavigator {

    /**
     * Shortcut that opens the star class total screen with permission type 4.
     */
    public static void openStarClassTotal(Context context,
                                         String termId,
                                         String commentId,
                                         String stageId,
                                         String subjectId,
                                         int isStageOrSubject) {
        openStarClassTotalWithPermission(context, termId, commentId, stageId, subjectId, isStageOrSubject, 4);
    }

    /**
     * The comment id travels as activeId, the stage id as evalutionId and the subject id as
     * courseId, and isStageOrSubject goes in as activeType; navigation uses the given Context.
     */
    public static void openStarClassTotalWithPermission(Context context,
                                         String termId,
                                         String commentId,
                                         String stageId,
                                         String subjectId,
                                         int isStageOrSubject,
                                         int permissionType) {
        RouterHelper.getInstance().build("/report/ReportStarClassTotalActivity")
                .withString("termId", termId)
                .withString("activeId", commentId)
                .withString("evalutionId", stageId)
                .withString("courseId", subjectId)
                .withInt("activeType", isStageOrSubject)
                .withInt("permissionType", permissionType)
                .navigation(context);
    }

    /**
     * Pure pass-through to routeToEvaluate with the same arguments.
     */
    public static void openActiveEvaluation(Context context,
                                           ActiveEntity activeEntity,
                                           int id,
                                           String evalutionId,
                                           int isStageOrSubject) {
        routeToEvaluate(context, activeEntity, id, evalutionId, isStageOrSubject);
    }

    /**
     * Reports on the signed-in user: the user id and the getXSM value from Commons become the
     * person id and name, the permission type is passed on as dispatchReport's isStageOrSubject,
     * and the stage id is always null. Null class id and name are allowed; for report id 9 a null
     * class id sends the user to the class list instead of a class detail.
     */
    public static void openEvaluationForUser(Context context,
                                            ActiveEntity activeEntity,
                                            int id,
                                            String evalutionId,
                                            String classId,
                                            String className,
                                            int permissionType) {
        dispatchReport(context,
                activeEntity,
                id,
                evalutionId,
                Commons.Companion.getInstance().getUserBean().getUserId(),
                classId,
                className,
                Commons.Companion.getInstance().getUserBean().getXSM(),
                permissionType,
                null);
    }

    /**
     * Maps a short type code to a report: 1 opens the classes total with the comment id reused as
     * evaluationId and fromType 4, 2 opens the star class total with no stage or subject,
     * activeType 0 and permission 4, 3 opens the question list with full permission, and any other
     * code does nothing.
     */
    public static void openReportByType(Context context,
                                        int id,
                                        String termId,
                                        String commentId) {
        switch (id) {
            case 1:
                openClassesTotalActivity(context, termId, commentId, commentId, null, 4);
                break;
            case 2:
                openStarClassTotalWithPermission(context, termId, commentId, null, null, 0, 4);
                break;
            case 3:
                openQuestionPersonalList(context, termId, commentId, null);
                break;
            default:
                break;
        }
    }

    /**
     * Same as openPersonalTotalScore with a null term id.
     */
    public static void openPersonalTotal(String commentId,
                                         String evaluateId,
                                         String stageId,
                                         String subjectId,
                                         String classId,
                                         int isStageOrSubject) {
        openPersonalTotalScore(commentId, evaluateId, null, stageId, subjectId, classId, isStageOrSubject);
    }

    /**
     * Navigates without a Context, unlike the overloads that pass one; isStageOrSubject is sent as
     * activeType.
     */
    public static void openPersonalTotalScore(String commentId,
                                               String evaluateId,
                                               String termId,
                                               String stageId,
                                               String subjectId,
                                               String classId,
                                               int isStageOrSubject) {
        RouterHelper.getInstance().build("/report/PersonalTotalScoreActivity")
                .withString("activeId", commentId)
                .withString("evaluateId", evaluateId)
                .withString("termId", termId)
                .withString("stageId", stageId)
                .withString("courseId", subjectId)
                .withString("classId", classId)
                .withInt("activeType", isStageOrSubject)
                .navigation();
    }

    /**
     * Linear scan of the activity's child list that returns the first child whose id equals
     * commentId, or null when the list is null or no child matches; activeEntity must be non-null.
     */
    public static ActiveChildEntity findChildById(ActiveEntity activeEntity, String commentId) {
        if (activeEntity.getEvaChildList() == null) {
            return null;
        }
        for (int i = 0; i < activeEntity.getEvaChildList().size(); i++) {
            ActiveChildEntity activeChildEntity = activeEntity.getEvaChildList().get(i);
            if (activeChildEntity.getId().equals(commentId)) {
                return activeChildEntity;
            }
        }
        return null;
    }

    /**
     * Picks a report from the evaluated object: 2 goes straight to the user's own report with no
     * class; for 1 and 3 the checks run in order, special report model first, then ids 1, 5, 7 and
     * 10 which only show a toast, then a report list containing type 14 which opens the index
     * count, and otherwise the class list. Any other evaluated object does nothing. Because the
     * special-model check comes first, an id that passes isSpecialReportModel reaches
     * openEvaluationForUser even if it is 1, 5, 7 or 10.
     */
    public static void routeToEvaluate(Context context,
                                        ActiveEntity activeEntity,
                                        int id,
                                        String evalutionId,
                                        int isStageOrSubject) {
        int evaluatedObject = activeEntity.getEvaluatedObject();
        switch (evaluatedObject) {
            case 2:
                LogUtils.e("评价教师");
                openEvaluationForUser(context, activeEntity, id, evalutionId, null, null, isStageOrSubject);
                break;
            case 1:
            case 3:
                LogUtils.e("评价学生/班级");
                if (EvaluateHelper.EvaluateRules.isSpecialReportModel(id)) {
                    // With a bound class, the user's class id and the matching org name are
                    // passed, a missing org giving an empty name; without one, both are null.
                    if (ThemeManager.getInstance().hasBoundClass()) {
                        String currentClassId = Commons.Companion.getInstance().getUserBean().getClassId();
                        OrgEntity classInfo = Commons.Companion.getInstance().getOrgEntityById(currentClassId);
                        String name = classInfo == null ? "" : classInfo.getName();
                        openEvaluationForUser(context, activeEntity, id, evalutionId, currentClassId, name, isStageOrSubject);
                    } else {
                        openEvaluationForUser(context, activeEntity, id, evalutionId, null, null, isStageOrSubject);
                    }
                } else if (id == 1 || id == 5 || id == 7 || id == 10) {
                    ToastUtils.showShort("不支持的活动类型!");
                } else if (EvaluateHelper.EvaluateRules.hasReportType14(activeEntity.getEvalutionReportList())) {
                    openIndexCount(activeEntity, evalutionId, isStageOrSubject);
                } else {
                    openClassListActivity(context, activeEntity, id, evalutionId, isStageOrSubject);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the index count with no current course or class.
     */
    public static void openIndexCount(ActiveEntity activeEntity,
                                      String evalutionId,
                                      int isStageOrSubject) {
        openIndexCountWithCourse(activeEntity, evalutionId, isStageOrSubject, null, null);
    }

    /**
     * Collects the stage, course, grade, evaluated-object and class lists from the activity itself
     * when evalutionId equals its id, or otherwise from the matching child; null lists are
     * skipped, and if no child matches every list stays empty and the name stays empty.
     * evalutionId must be non-null since equals is called on it.
     */
    public static void openIndexCountWithCourse(ActiveEntity activeEntity,
                                                String evalutionId,
                                                int isStageOrSubject,
                                                @Nullable String courseId,
                                                @Nullable String classId) {
        ArrayList activeStageEntities = new ArrayList<>();
        ArrayList<String> gradeNumbers = new ArrayList<>();
        ArrayList<String> allCourseString = new ArrayList<>();
        ArrayList<String> evaClasses = new ArrayList<>();
        ArrayList userEObjects = new ArrayList<>();
        String activeName = "";
        if (evalutionId.equals(activeEntity.getId())) {
            if (activeEntity.getActEvaStageList() != null) {
                activeStageEntities.addAll(activeEntity.getActEvaStageList());
            }
            if (activeEntity.getAllCourse() != null) {
                allCourseString.addAll(activeEntity.getAllCourse());
            }
            if (activeEntity.getGradeNumber() != null) {
                gradeNumbers.addAll(activeEntity.getGradeNumber());
            }
            if (activeEntity.getUserEObjectList() != null) {
                userEObjects.addAll(activeEntity.getUserEObjectList());
            }
            // The class list is only copied when isStageOrSubject is not 1, so with 1 the screen
            // gets an empty evaClasses list.
            if (activeEntity.getEvaClassList() != null && isStageOrSubject != 1) {
                evaClasses.addAll(activeEntity.getEvaClassList());
            }

            activeName = activeEntity.getName();
        } else {
            ActiveChildEntity activeChildEntity = findChildById(activeEntity, evalutionId);
            if (activeChildEntity != null) {
                if (activeChildEntity.getActEvaStageList() != null) {
                    activeStageEntities.addAll(activeChildEntity.getActEvaStageList());
                }
                if (activeChildEntity.getAllCourse() != null) {
                    allCourseString.addAll(activeChildEntity.getAllCourse());
                }
                if (activeChildEntity.getGradeNumber() != null) {
                    gradeNumbers.addAll(activeChildEntity.getGradeNumber());
                }
                if (activeChildEntity.getUserEObjectList() != null) {
                    userEObjects.addAll(activeChildEntity.getUserEObjectList());
                }
                if (activeChildEntity.getEvaClassList() != null && isStageOrSubject != 1) {
                    evaClasses.addAll(activeChildEntity.getEvaClassList());
                }
                activeName = activeChildEntity.getName();
            }
        }
        // activeType, evaluatedObject and the course-table flag always come from the parent entity
        // even when the lists came from a child; hasCourse is true for any course table type other
        // than 1, and isStageOrSubject is sent as permissionType.
        RouterHelper.getInstance().build("/report/IndexCountActivity")
                .withParcelableArrayList("stageList", activeStageEntities)
                .withStringArrayList("courseIds", allCourseString)
                .withStringArrayList("gradeNums", gradeNumbers)
                .withStringArrayList("evaClasses", evaClasses)
                .withParcelableArrayList("userEObjectList", userEObjects)
                .withString("activeId", evalutionId)
                .withString("activeName", activeName)
                .withString("currentCourseId", courseId)
                .withString("currentclassId", classId)
                .withBoolean("hasCourse", activeEntity.getCourseTableType()!=1)
                .withInt("activeType", activeEntity.getActiveType())
                .withInt("permissionType", isStageOrSubject)
                .withInt("evaluatedObject", activeEntity.getEvaluatedObject())
                .navigation();
    }

    /**
     * Opens the class list with permission type 4.
     */
    public static void openClassListDefault(Context context,
                                            ActiveEntity activeEntity,
                                            int id,
                                            String evalutionId) {
        openClassListActivity(context, activeEntity, id, evalutionId, 4);
    }

    /**
     * activeId and evaluateName come from the entity, the term id from Commons, and the report id
     * travels as reportMode.
     */
    public static void openClassListActivity(Context context,
                                             ActiveEntity activeEntity,
                                             int id,
                                             String evalutionId,
                                             int isStageOrSubject) {
        RouterHelper.getInstance().build("/evaluate/ClassListAcvitity")
                .withString("activeId", activeEntity.getId())
                .withString("evalutionId", evalutionId)
                .withString("termId", Commons.Companion.getInstance().getTermId())
                .withString("evaluateName", activeEntity.getName())
                .withInt("reportMode", id)
                .withInt("permissionType", isStageOrSubject)
                .navigation(context);
    }

    /**
     * Opens the classes total with fromType 5.
     */
    public static void openClassesTotal(Context context,
                                        String termId,
                                        String commentId,
                                        String stageId,
                                        String subjectId) {
        openClassesTotalActivity(context, termId, commentId, stageId, subjectId, 5);
    }

    /**
     * fromType is sent under the permissionType key and stageId under evaluationId; both nullable
     * ids may be passed as null.
     */
    public static void openClassesTotalActivity(Context context,
                                                String termId,
                                                String commentId,
                                                @Nullable String stageId,
                                                @Nullable String subjectId,
                                                int fromType) {
        RouterHelper.getInstance().build("/report/ReportClassesTotalActivity")
                .withString("termId", termId)
                .withString("activeId", commentId)
                .withString("evaluationId", stageId)
                .withString("courseId", subjectId)
                .withInt("permissionType", fromType)
                .navigation(context);
    }

    /**
     * Opens a report for the user found by getJZGLXX and that user's class: class and user names
     * fall back to empty strings when Commons finds no matching entity, permission type is fixed
     * at 5, and no stage id is passed.
     */
    public static void openCurrentTeacherEvaluation(final Context context,
                                                    ActiveEntity activeEntity,
                                                    int id,
                                                    String evalutionId) {
        final String userId = Commons.Companion.getInstance().getUserBean().getJZGLXX();
        String classId = Commons.Companion.getInstance().getUserBean().getClassId();
        OrgEntity classEntity = Commons.Companion.getInstance().getOrgEntityById(classId);
        String className = classEntity == null ? "" : classEntity.getName();
        UserEntity userEntity = Commons.Companion.getInstance().getUserEntityByUserId(userId);
        String userName = userEntity == null ? "" : userEntity.getName();
        dispatchReport(context,
                activeEntity,
                id,
                evalutionId,
                userId,
                classId,
                className,
                userName,
                5,
                null);
    }

    /**
     * Routes on the report id, reading the current term from Commons each time. isStageOrSubject
     * is forwarded only by ids 3, 4, 6, 8, 11 and 14, and by 9 when classId is null; the rest
     * ignore it. stageId reaches only ids 1, 5, 7, 6, 10 and 12. Id 13 and any id not listed do
     * nothing.
     */
    public static void dispatchReport(Context context,
                                      ActiveEntity activeEntity,
                                      int id,
                                      String evalutionId,
                                      String userId,
                                      String classId,
                                      String className,
                                      String personName,
                                      int isStageOrSubject,
                                      String stageId) {
        String termId = Commons.Companion.getInstance().getTermId();
        switch (id) {
            case 1:
            case 5:
            case 7:
                // Through the Simple, Default and ByEntity overloads this ends in
                // openPersonalReport with the entity id as activeId, evalutionId as the stage id,
                // no subject, activeType 0, no period extra (-1) and permission 1, while stageId
                // travels as the stageId extra.
                openPersonalReportByEntitySimple(context, activeEntity, termId, evalutionId, null, userId, personName, 0, classId,stageId);
                break;
            case 2:
                // The group rank gets the entity's evaluation format as evaluatType.
                openGroupRank(termId, activeEntity.getId(), evalutionId, classId, className, null, 0, activeEntity.getEvalutionFormat());
                break;
            case 3:
                openClassesChartWithPermission(activeEntity.getId(), termId, evalutionId, classId, className, null, 0,isStageOrSubject);
                break;
            case 4:
                // The entity id fills both the comment and stage slots.
                openStarClassTotalWithPermission(context, termId, activeEntity.getId(), activeEntity.getId(), null, 0,isStageOrSubject);
                break;
            case 6:
                openStarClassReport(termId, activeEntity.getId(), evalutionId, classId, className, null, 0,isStageOrSubject,stageId);
                break;
            case 8:
                openClassesTotalActivity(context, termId, activeEntity.getId(), evalutionId, null,isStageOrSubject);
                break;
            case 9:
                // Without a class id the class list opens with report mode 9; with one, the class
                // detail opens directly with activeType 0.
                if (classId == null) {
                    openClassListActivity(context, activeEntity, id, evalutionId,isStageOrSubject);
                } else {
                    openClassesTotalDetail(context, termId, activeEntity.getId(), evalutionId, null, 0, classId, className);
                }
                break;
            case 10:
                openPersonalSubjectActive(activeEntity.getId(), termId, userId, personName, classId,stageId);
                break;
            case 11:
                openClassSubjectActive(activeEntity.getId(), termId,isStageOrSubject);
                break;
            case 12:
                // Here the fixed 4 lands in the activeType extra, since openPersonalTotalScore has
                // no permission parameter.
                openPersonalTotalScore(activeEntity.getId(), evalutionId, termId, stageId, null, classId, 4);
                break;
            case 14:
                openIndexCount(activeEntity, evalutionId,isStageOrSubject);
                break;
            default:
                break;
        }
    }

    /**
     * isStageOrSubject is sent as permissionType, and navigation runs without a Context.
     */
    public static void openClassSubjectActive(String commentId,
                                               String termId,
                                               int isStageOrSubject) {
        RouterHelper.getInstance().build("/report/ClassSubjectActiveActivity")
                .withString("activeId", commentId)
                .withString("termId", termId)
                .withInt("permissionType",isStageOrSubject)
                .navigation();
    }

    /**
     * personId and personName are sent as memberId and memberName.
     */
    public static void openPersonalSubjectActive(String commentId,
                                                 String termId,
                                                 String personId,
                                                 String personName,
                                                 String classId,
                                                 String stageId) {
        RouterHelper.getInstance().build("/report/PersonalSubjectActiveActivity")
                .withString("activeId", commentId)
                .withString("termId", termId)
                .withString("memberName", personName)
                .withString("memberId", personId)
                .withString("classId", classId)
                .withString("stageId", stageId)
                .navigation();
    }

    /**
     * stageId is sent as evalutionId while statisType is sent under the stageId key;
     * isStageOrSubject becomes activeType and isStageOrSubject1 permissionType.
     */
    public static void openStarClassReport(String termId,
                                           String commentId,
                                           String stageId,
                                           String classId,
                                           String className,
                                           String subjectId,
                                           int isStageOrSubject,
                                           int isStageOrSubject1,
                                           String statisType) {
        RouterHelper.getInstance().build("/report/ReportStarClassActivity")
                .withString("termId", termId)
                .withString("activeId", commentId)
                .withString("evalutionId", stageId)
                .withString("courseId", subjectId)
                .withString("classId", classId)
                .withString("className", className)
                .withInt("activeType", isStageOrSubject)
                .withInt("permissionType", isStageOrSubject1)
                .withString("stageId", statisType)
                .navigation();
    }

    /**
     * Its isStageOrSubject1 argument becomes activeType and permissionType is fixed at 4, e.g.
     * passing 2 yields activeType 2 and permissionType 4.
     */
    public static void openStarClassReportDefault(String termId,
                                                  String commentId,
                                                  String stageId,
                                                  String classId,
                                                  String className,
                                                  String subjectId,
                                                  int isStageOrSubject1,
                                                  String statisType) {
        openStarClassReport(termId, commentId, stageId, classId, className, subjectId, isStageOrSubject1, 4, statisType);
    }

    /**
     * stageId travels under evaltionId, and evaluatType is passed through unchanged.
     */
    public static void openGroupRank(String termId,
                                     String commentId,
                                     String stageId,
                                     String classId,
                                     String className,
                                     String subjectId,
                                     int isStageOrSubject,
                                     int evaluatType) {
        RouterHelper.getInstance().build("/report/ReportGroupRankActivity")
                .withString("termId", termId)
                .withString("activeId", commentId)
                .withString("evaltionId", stageId)
                .withString("classId", classId)
                .withString("className", className)
                .withString("courseId", subjectId)
                .withInt("activeType", isStageOrSubject)
                .withInt("evaluatType",evaluatType)
                .navigation();
    }

    /**
     * Opens the classes chart with permission type 1.
     */
    public static void openClassesChart(String commentId,
                                        String termId,
                                        String stageId,
                                        String classId,
                                        String className,
                                        String subjectId,
                                        int isStageOrSubject) {
        openClassesChartWithPermission(commentId, termId, stageId, classId, className, subjectId, isStageOrSubject, 1);
    }

    /**
     * stageId is sent as evaltionId; isStageOrSubject becomes activeType and isStageOrSubject1
     * permissionType.
     */
    public static void openClassesChartWithPermission(String commentId,
                                        String termId,
                                        String stageId,
                                        String classId,
                                        String className,
                                        String subjectId,
                                        int isStageOrSubject,
                                        int isStageOrSubject1) {
        RouterHelper.getInstance().build("/report/ReportClassesChartActivity")
                .withString("activeId", commentId)
                .withString("termId", termId)
                .withString("evaltionId", stageId)
                .withString("classId", classId)
                .withString("className", className)
                .withString("courseId", subjectId)
                .withInt("activeType", isStageOrSubject)
                .withInt("permissionType", isStageOrSubject1)
                .navigation();
    }

    /**
     * Picks the route in order: source report type 2 gives the star personal screen, 3 the
     * question personal detail, otherwise evaluated object 3 gives the class detail and anything
     * else the personal report. So type 2 with evaluated object 3 still opens the star screen. The
     * shared extras are then added to whichever postcard was chosen.
     */
    public static void openPersonalReport(Context context,
                                          int sourceReportType,
                                          int evaluationObject,
                                          String termId,
                                          String commentId,
                                          String stageId,
                                          String subjectId,
                                          String personId,
                                          String personName,
                                          int isStageOrSubject,
                                          String classId,
                                          int peroodType,
                                          int isStageOrSubject1,
                                          String statisType) {
        Postcard postcard;
        if (sourceReportType == 2) {
            postcard = RouterHelper.getInstance().build("/report/ReportStarPersonalActivity")
                    .withString("personId", personId)
                    .withString("personName", personName);
        } else if (sourceReportType == 3) {
            postcard = RouterHelper.getInstance().build("/report/ReportQuestionPersonalDetailActivity")
                    .withString("personId", personId)
                    .withString("personName", personName);
        } else if (evaluationObject == 3) {
            // The person id and name are sent as class id and name, and classId is reassigned so
            // the shared classId extra added below carries the same value instead of the caller's.
            classId = personId;
            postcard = RouterHelper.getInstance().build("/report/ReportClassesTotalDetailActivity")
                    .withString("classId", personId)
                    .withString("className", personName)
                    .withString("evaluationId", stageId)
                    .withString("weekId", "")
                    .withString("weekName", "");
        } else {
            postcard = RouterHelper.getInstance().build("/report/ReportPersonalActivity")
                    .withString("personId", personId)
                    .withString("personName", personName);
        }
        postcard.withString("termId", termId)
                .withString("evalutionId", stageId)
                .withString("activeId", commentId)
                .withString("classId", classId)
                .withString("courseId", subjectId)
                .withString("stageId", statisType)
                .withInt("permissionType",isStageOrSubject1)
                .withInt("activeType",isStageOrSubject);
        // Only positive period types are added, so the -1 passed by the Simple overloads leaves
        // peroidType out.
        if (peroodType > 0) {
            postcard.withInt("peroidType", peroodType);
        }
        postcard.navigation(context);
    }

    /**
     * Fixes the permission type at 1.
     */
    public static void openPersonalReportDefault(Context context,
                                                 int sourceReportType,
                                                 int evaluationObject,
                                                 String termId,
                                                 String commentId,
                                                 String stageId,
                                                 String subjectId,
                                                 String personId,
                                                 String personName,
                                                 int isStageOrSubject,
                                                 String classId,
                                                 int peroodType,
                                                 String statisType) {
        openPersonalReport(context, sourceReportType, evaluationObject, termId, commentId, stageId, subjectId,
                personId, personName, isStageOrSubject, classId, peroodType, 1, statisType);
    }

    /**
     * Passes no period type (-1) and, through the Default overload, permission 1.
     */
    public static void openPersonalReportSimple(Context context,
                                                int sourceReportType,
                                                int evaluationObject,
                                                String termId,
                                                String commentId,
                                                String stageId,
                                                String subjectId,
                                                String personId,
                                                String personName,
                                                int isStageOrSubject,
                                                String classId,
                                                String statisType) {
        openPersonalReportDefault(context, sourceReportType, evaluationObject, termId, commentId, stageId, subjectId,
                personId, personName, isStageOrSubject, classId, -1, statisType);
    }

    /**
     * Derives the source report type from the first report type in the entity's list: 5 maps to 2,
     * the star personal screen, and 1, 7 or any other value gives 1, which falls through to the
     * evaluated-object check. The entity id becomes the comment id and this method's commentId is
     * passed as the stage id; e.g. a first report type of 5 opens the star personal route with
     * evalutionId set to commentId.
     */
    public static void openPersonalReportByEntity(Context context,
                                                  ActiveEntity activeEntity,
                                                  String termId,
                                                  String commentId,
                                                  String subjectId,
                                                  String personId,
                                                  String personName,
                                                  int isStageOrSubject,
                                                  String classId,
                                                  int peroodType,
                                                  int isStageOrSubject1,
                                                  String statisType) {
        int evaluationFormat = 1;
        if (EvaluateHelper.EvaluateRules.getFirstReportType(activeEntity.getEvalutionReportList()) == 1) {
            evaluationFormat = 1;
        } else if (EvaluateHelper.EvaluateRules.getFirstReportType(activeEntity.getEvalutionReportList()) == 5) {
            evaluationFormat = 2;
        } else if (EvaluateHelper.EvaluateRules.getFirstReportType(activeEntity.getEvalutionReportList()) == 7) {
            evaluationFormat = 1;
        }
        openPersonalReport(context, evaluationFormat, activeEntity.getEvaluatedObject(), termId, activeEntity.getId(), commentId, subjectId,
                personId, personName, isStageOrSubject, classId, peroodType, isStageOrSubject1, statisType);
    }

    /**
     * Fixes the permission type at 1 before deriving the report route from the entity.
     */
    public static void openPersonalReportByEntityDefault(Context context,
                                                          ActiveEntity activeEntity,
                                                          String termId,
                                                          String commentId,
                                                          String subjectId,
                                                          String personId,
                                                          String personName,
                                                          int isStageOrSubject,
                                                          String classId,
                                                          int peroodType,
                                                          String statisType) {
        openPersonalReportByEntity(context, activeEntity, termId, commentId, subjectId, personId, personName,
                isStageOrSubject, classId, peroodType, 1, statisType);
    }

    /**
     * Passes no period type (-1), so peroidType is left out, and permission 1 through the Default
     * overload.
     */
    public static void openPersonalReportByEntitySimple(Context context,
                                                        ActiveEntity activeEntity,
                                                        String termId,
                                                        String commentId,
                                                        String subjectId,
                                                        String personId,
                                                        String personName,
                                                        int isStageOrSubject,
                                                        String classId,
                                                        String statisType) {
        openPersonalReportByEntityDefault(context, activeEntity, termId, commentId, subjectId, personId,
                personName, isStageOrSubject, classId, -1, statisType);
    }

    /**
     * Opens the question list with hasAllPermission set to true.
     */
    public static void openQuestionPersonalList(Context context,
                                                String termId,
                                                String commentId,
                                                String subjectId) {
        openQuestionPersonalListWithPermission(context, termId, commentId, subjectId, true);
    }

    /**
     * The comment id fills both activeId and evaltionId, and the boolean goes in as
     * hasAllPermission.
     */
    public static void openQuestionPersonalListWithPermission(Context context,
                                               String termId,
                                               String commentId,
                                               String subjectId,
                                               boolean isStageOrSubject) {
        RouterHelper.getInstance().build("/report/ReportQuestionPersonalListActivity")
                .withString("termId", termId)
                .withString("activeId", commentId)
                .withString("evaltionId", commentId)
                .withString("courseId", subjectId)
                .withBoolean("hasAllPermission", isStageOrSubject)
                .navigation(context);
    }

    /**
     * weekId and weekName are always sent empty; isStageOrSubject becomes activeType and the
     * subject id courseId.
     */
    public static void openClassesTotalDetail(Context context,
                                              String termId,
                                              String commentId,
                                              String stageId,
                                              String subjectId,
                                              int isStageOrSubject,
                                              String classId,
                                              String className) {
        RouterHelper.getInstance().build("/report/ReportClassesTotalDetailActivity")
                .withString("weekId", "")
                .withString("weekName", "")
                .withString("termId", termId)
                .withString("evaluationId", stageId)
                .withString("activeId", commentId)
                .withInt("activeType", isStageOrSubject)
                .withString("classId", classId)
                .withString("className", className)
                .withString("courseId", subjectId)
                .navigation(context);
    }
}
