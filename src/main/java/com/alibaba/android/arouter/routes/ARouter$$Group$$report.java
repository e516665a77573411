/*
 * Registers the report module's screens with ARouter by filling a path-to-route table that the
 * router passes in. The single method adds one entry per screen, keyed by a mixed-case path string
 * under the "/report/" prefix and valued with a RouteMeta that names the activity class to open.
 * The class keeps no state, so every call writes the same 36 entries, and nothing here depends on
 * the order in which the entries are added, because no key is used twice.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.albevik.growthcompass4.report.ui.acitves.ReportEvaluateActivesActivity;
import com.albevik.growthcompass4.report.ui.classes.ReportClassePersonalCountOrTimeActivity;
import com.albevik.growthcompass4.report.ui.classes.ReportClassesChartActivity;
import com.albevik.growthcompass4.report.ui.classes.ReportClassesPersonalRankActivity;
import com.albevik.growthcompass4.report.ui.classes.ReportClassesTotalActivity;
import com.albevik.growthcompass4.report.ui.classes.ReportClassesTotalDetailActivity;
import com.albevik.growthcompass4.report.ui.group.ReportGroupChartActivity;
import com.albevik.growthcompass4.report.ui.group.ReportGroupRankActivity;
import com.albevik.growthcompass4.report.ui.group.ReportGroupRankDetailActivity;
import com.albevik.growthcompass4.report.ui.indexCount.IndexCountActivity;
import com.albevik.growthcompass4.report.ui.indexCount.IndexCountInfoActivity;
import com.albevik.growthcompass4.report.ui.member.ReportPersonalActivity;
import com.albevik.growthcompass4.report.ui.plan.PlanAnalysisActivity;
import com.albevik.growthcompass4.report.ui.question.ReportQuestionPersonalDetailActivity;
import com.albevik.growthcompass4.report.ui.question.ReportQuestionPersonalInfoActivity;
import com.albevik.growthcompass4.report.ui.question.ReportQuestionPersonalListActivity;
import com.albevik.growthcompass4.report.ui.record.EvalutionRecordActivity;
import com.albevik.growthcompass4.report.ui.record.EvalutionRecordDetailActivity;
import com.albevik.growthcompass4.report.ui.reportCenter.ClassDatasAnalysisActivity;
import com.albevik.growthcompass4.report.ui.reportCenter.ClassDatasAnalysisDetailActivity;
import com.albevik.growthcompass4.report.ui.reportCenter.EvaluateAnalysisActivesActivity;
import com.albevik.growthcompass4.report.ui.reportCenter.EvaluateAnalysisByClassActivity;
import com.albevik.growthcompass4.report.ui.reportCenter.EvaluateAnalysisByProgressActivity;
import com.albevik.growthcompass4.report.ui.reportCenter.EvaluateAnalysisByStageActivity;
import com.albevik.growthcompass4.report.ui.reportCenter.ReportCenterActivity;
import com.albevik.growthcompass4.report.ui.reportCenter.StudentAnalysisBySystemActivity;
import com.albevik.growthcompass4.report.ui.reportCenter.StudentDatasAnalysisActivity;
import com.albevik.growthcompass4.report.ui.star.ReportPersonalListActivity;
import com.albevik.growthcompass4.report.ui.star.ReportStarClassActivity;
import com.albevik.growthcompass4.report.ui.star.ReportStarClassTotalActivity;
import com.albevik.growthcompass4.report.ui.star.ReportStarClassTotalDetailActivity;
import com.albevik.growthcompass4.report.ui.star.ReportStarPersonalActivity;
import com.albevik.growthcompass4.report.ui.subject.ClassSubjectActiveActivity;
import com.albevik.growthcompass4.report.ui.subject.PersonalSubjectActiveActivity;
import com.albevik.growthcompass4.report.ui.total.PersonalTotalScoreActivity;
import com.albevik.growthcompass4.report.ui.totalForm.TotalFormActivity;

import java.util.Map;

/**
 * Implements IRouteGroup, the ARouter contract for one route group, here the group named "report".
 * Every route below belongs to that group, and every one is an activity route. With no fields, an
 * instance needs no setup before loadInto is called.
 */
public class ARouter$$Group$$report implements IRouteGroup {
  /**
   * Writes straight into the caller's map and returns nothing. Calling it again puts a new
   * RouteMeta with the same content under each key, so repeated loading leaves the map's size
   * unchanged. A null atlas fails with a NullPointerException on the first put, before any entry
   * is added.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The RouteMeta.build arguments are, in order: route type, destination class, path, group,
    // parameter-type map, priority, and extra. Here the map is null, so no parameter types are
    // attached to the route. Priority is -1 and extra is Integer.MIN_VALUE, the same values every
    // entry in this method uses.
    atlas.put("/report/ClassDatasAnalysisActivity", RouteMeta.build(RouteType.ACTIVITY, ClassDatasAnalysisActivity.class, "/report/classdatasanalysisactivity", "report", null, -1, Integer.MIN_VALUE));
    // The key's word order ("ClassDatasDetailAnalysis") differs from the class name
    // ("ClassDatasAnalysisDetail"). A caller must use the key exactly as written here; a path
    // built from the class name would not match this entry.
    atlas.put("/report/ClassDatasDetailAnalysisActivity", RouteMeta.build(RouteType.ACTIVITY, ClassDatasAnalysisDetailActivity.class, "/report/classdatasdetailanalysisactivity", "report", null, -1, Integer.MIN_VALUE));
    atlas.put("/report/ClassSubjectActiveActivity", RouteMeta.build(RouteType.ACTIVITY, ClassSubjectActiveActivity.class, "/report/classsubjectactiveactivity", "report", null, -1, Integer.MIN_VALUE));
    atlas.put("/report/EvaluateAnalysisActivesActivity", RouteMeta.build(RouteType.ACTIVITY, EvaluateAnalysisActivesActivity.class, "/report/evaluateanalysisactivesactivity", "report", null, -1, Integer.MIN_VALUE));
    atlas.put("/report/EvaluateAnalysisByClassActivity", RouteMeta.build(RouteType.ACTIVITY, EvaluateAnalysisByClassActivity.class, "/report/evaluateanalysisbyclassactivity", "report", null, -1, Integer.MIN_VALUE));
    atlas.put("/report/EvaluateAnalysisByProgressActivity", RouteMeta.build(RouteType.ACTIVITY, EvaluateAnalysisByProgressActivity.class, "/report/evaluateanalysisbyprogressactivity", "report", null, -1, Integer.MIN_VALUE));
    atlas.put("/report/EvaluateAnalysisByStageActivity", RouteMeta.build(RouteType.ACTIVITY, EvaluateAnalysisByStageActivity.class, "/report/evaluateanalysisbystageactivity", "report", null, -1, Integer.MIN_VALUE));
    // Both this key and the next use the same spelling as their class names, "Evalution". Any
    // caller navigating to these screens has to use that spelling verbatim.
    atlas.put("/report/EvalutionRecordActivity", RouteMeta.build(RouteType.ACTIVITY, EvalutionRecordActivity.class, "/report/evalutionrecordactivity", "report", null, -1, Integer.MIN_VALUE));
    atlas.put("/report/EvalutionRecordDetailActivity", RouteMeta.build(RouteType.ACTIVITY, EvalutionRecordDetailActivity.class, "/report/evalutionrecorddetailactivity", "report", null, -1, Integer.MIN_VALUE));
    atlas.put("/report/IndexCountActivity", RouteMeta.build(RouteType.ACTIVITY, IndexCountActivity.class, "/report/indexcountactivity", "report", null, -1, Integer.MIN_VALUE));
    atlas.put("/report/IndexCountInfoActivity", RouteMeta.build(RouteType.ACTIVITY, IndexCountInfoActivity.class, "/report/indexcountinfoactivity", "report", null, -1, Integer.MIN_VALUE));
    atlas.put("/report/PersonalSubjectActiveActivity", RouteMeta.build(RouteType.ACTIVITY, PersonalSubjectActiveActivity.class, "/report/personalsubjectactiveactivity", "report", null, -1, Integer.MIN_VALUE));
    atlas.put("/report/PersonalTotalScoreActivity", RouteMeta.build(RouteType.ACTIVITY, PersonalTotalScoreActivity.class, "/report/personaltotalscoreactivity", "report", null, -1, Integer.MIN_VALUE));
    atlas.put("/report/PlanAnalysisActivity", RouteMeta.build(RouteType.ACTIVITY, PlanAnalysisActivity.class, "/report/plananalysisactivity", "report", null, -1, Integer.MIN_VALUE));
    // The puts run in ascending order of their keys, with uppercase letters sorting before
    // lowercase. Because no key repeats, the order has no effect on what the map ends up holding,
    // so a new route may go anywhere in the list.
    atlas.put("/report/ReportCenterActivity", RouteMeta.build(RouteType.ACTIVITY, ReportCenterActivity.class, "/report/reportcenteractivity", "report", null, -1, Integer.MIN_VALUE));
    // Each entry carries two forms of the same path. The map key keeps its mixed case,
    // "/report/ReportClassePersonalCountOrTimeActivity", while the RouteMeta path is that string
    // fully lowercased, "/report/reportclassepersonalcountortimeactivity". Map lookups on String
    // keys use String.equals, which is case-sensitive, so only the mixed-case form finds this
    // entry.
    atlas.put("/report/ReportClassePersonalCountOrTimeActivity", RouteMeta.build(RouteType.ACTIVITY, ReportClassePersonalCountOrTimeActivity.class, "/report/reportclassepersonalcountortimeactivity", "report", null, -1, Integer.MIN_VALUE));
    atlas.put("/report/ReportClassesChartActivity", RouteMeta.build(RouteType.ACTIVITY, ReportClassesChartActivity.class, "/report/reportclasseschartactivity", "report", null, -1, Integer.MIN_VALUE));
    atlas.put("/report/ReportClassesPersonalRankActivity", RouteMeta.build(RouteType.ACTIVITY, ReportClassesPersonalRankActivity.class, "/report/reportclassespersonalrankactivity", "report", null, -1, Integer.MIN_VALUE));
    atlas.put("/report/ReportClassesTotalActivity", RouteMeta.build(RouteType.ACTIVITY, ReportClassesTotalActivity.class, "/report/reportclassestotalactivity", "report", null, -1, Integer.MIN_VALUE));
    atlas.put("/report/ReportClassesTotalDetailActivity", RouteMeta.build(RouteType.ACTIVITY, ReportClassesTotalDetailActivity.class, "/report/reportclassestotaldetailactivity", "report", null, -1, Integer.MIN_VALUE));
    atlas.put("/report/ReportEvaluateActivesActivity", RouteMeta.build(RouteType.ACTIVITY, ReportEvaluateActivesActivity.class, "/report/reportevaluateactivesactivity", "report", null, -1, Integer.MIN_VALUE));
    atlas.put("/report/ReportGroupChartActivity", RouteMeta.build(RouteType.ACTIVITY, ReportGroupChartActivity.class, "/report/reportgroupchartactivity", "report", null, -1, Integer.MIN_VALUE));
    atlas.put("/report/ReportGroupRankActivity", RouteMeta.build(RouteType.ACTIVITY, ReportGroupRankActivity.class, "/report/reportgrouprankactivity", "report", null, -1, Integer.MIN_VALUE));
    atlas.put("/report/ReportGroupRankDetailActivity", RouteMeta.build(RouteType.ACTIVITY, ReportGroupRankDetailActivity.class, "/report/reportgrouprankdetailactivity", "report", null, -1, Integer.MIN_VALUE));
    atlas.put("/report/ReportPersonalActivity", RouteMeta.build(RouteType.ACTIVITY, ReportPersonalActivity.class, "/report/reportpersonalactivity", "report", null, -1, Integer.MIN_VALUE));
    // The route path does not show the package the class lives in. This class comes from the star
    // package, not from the member package that holds ReportPersonalActivity. Its key is what sets
    // it apart from the neighbouring entries.
    atlas.put("/report/ReportPersonalListActivity", RouteMeta.build(RouteType.ACTIVITY, ReportPersonalListActivity.class, "/report/reportpersonallistactivity", "report", null, -1, Integer.MIN_VALUE));
    atlas.put("/report/ReportQuestionPersonalDetailActivity", RouteMeta.build(RouteType.ACTIVITY, ReportQuestionPersonalDetailActivity.class, "/report/reportquestionpersonaldetailactivity", "report", null, -1, Integer.MIN_VALUE));
    atlas.put("/report/ReportQuestionPersonalInfoActivity", RouteMeta.build(RouteType.ACTIVITY, ReportQuestionPersonalInfoActivity.class, "/report/reportquestionpersonalinfoactivity", "report", null, -1, Integer.MIN_VALUE));
    atlas.put("/report/ReportQuestionPersonalListActivity", RouteMeta.build(RouteType.ACTIVITY, ReportQuestionPersonalListActivity.class, "/report/reportquestionpersonallistactivity", "report", null, -1, Integer.MIN_VALUE));
    atlas.put("/report/ReportStarClassActivity", RouteMeta.build(RouteType.ACTIVITY, ReportStarClassActivity.class, "/report/reportstarclassactivity", "report", null, -1, Integer.MIN_VALUE));
    atlas.put("/report/ReportStarClassTotalActivity", RouteMeta.build(RouteType.ACTIVITY, ReportStarClassTotalActivity.class, "/report/reportstarclasstotalactivity", "report", null, -1, Integer.MIN_VALUE));
    // Three star routes (class, total, total detail) map to three separate activities. They share
    // a prefix, but each is a distinct key, so none replaces another.
    atlas.put("/report/ReportStarClassTotalDetailActivity", RouteMeta.build(RouteType.ACTIVITY, ReportStarClassTotalDetailActivity.class, "/report/reportstarclasstotaldetailactivity", "report", null, -1, Integer.MIN_VALUE));
    atlas.put("/report/ReportStarPersonalActivity", RouteMeta.build(RouteType.ACTIVITY, ReportStarPersonalActivity.class, "/report/reportstarpersonalactivity", "report", null, -1, Integer.MIN_VALUE));
    atlas.put("/report/StudentAnalysisBySystemActivity", RouteMeta.build(RouteType.ACTIVITY, StudentAnalysisBySystemActivity.class, "/report/studentanalysisbysystemactivity", "report", null, -1, Integer.MIN_VALUE));
    atlas.put("/report/StudentDatasAnalysisActivity", RouteMeta.build(RouteType.ACTIVITY, StudentDatasAnalysisActivity.class, "/report/studentdatasanalysisactivity", "report", null, -1, Integer.MIN_VALUE));
    // To add a screen, import its class and add one more put. Use a key under "/report/", its
    // lowercased copy as the path, and "report" as the group, so the new entry matches the group
    // this class registers.
    atlas.put("/report/TotalFormActivity", RouteMeta.build(RouteType.ACTIVITY, TotalFormActivity.class, "/report/totalformactivity", "report", null, -1, Integer.MIN_VALUE));
  }
}
