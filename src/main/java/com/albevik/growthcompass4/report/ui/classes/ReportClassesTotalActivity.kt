/*
 * Shows a per-class total score table for one evaluation activity, with four filters: week, index,
 * class and course. handleIntent reads the ids that are passed in. initData builds the week and
 * class filters and then asks the presenter for indexes, courses and class records. The presenter
 * answers through showGradeCourses, showIndexList and showScoreList, which fill the lists behind
 * the popup menus and the table. Each popup selection writes its id into the shared filter fields
 * and reloads what depends on it. showScoreList filters the records by role, ranks them and
 * re-sorts them in the direction chosen on the header. mAdapter is lateinit and is assigned in
 * initView, so initListener needs initView to have run first.
 */
package com.albevik.growthcompass4.report.ui.classes

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.ResHelper
import com.banzhi.lib.utils.TimeUtils
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.CourseTableInfo
import com.albevik.base.entity.LinkedClassEntity
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.PenultIndexInfo
import com.albevik.base.entity.WeekEntity
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.adapter.ReportClassesTotalAdapter
import com.albevik.growthcompass4.report.bean.ReportClassesRecordInfo

import app.report5.ReportClassesView
import app.report.presenter.CourseReportPresenter
import app.signature.CoursePopupMenu
import app.util.ActiveEntityCache
import app.util.ClassFilterHelper
import app.util.DateFormats
import app.util.EvaluateHelper
import app.util.SessionCache
import app.util.ThemeManager

import router.RouterHelper

import kotlinx.android.synthetic.main.activity_report_classes_total.*

@Route(path = "/report/ReportClassesTotalActivity")
class ReportClassesTotalActivity : BaseActivity<ReportClassesView, CourseReportPresenter, ViewDataBinding>(),
        ReportClassesView {
    // Filter values start as null and are changed only by initData and the popup handlers.
    // loadScores sends their current values on every reload.
    private var termId: String? = null
    private var termYear: String? = null
    private var activeId: String? = null
    private var evaluationId: String? = null
    private var courseId: String? = null
    private var weekId: String? = null
    private var weekBeginTime: String? = null
    private var weekEndTime: String? = null
    // weekName is sent to the detail screen only when a week id is set; otherwise an empty string
    // is sent.
    private var weekName: String? = "全部"
    private var indexId: String? = null
    //当前班级
    private var orgId: String? = null
    private var gradeNumber: String? = null

    // Stays false unless SessionCache holds an "isReport" entry. It is passed to loadPenultIndex,
    // and the cache entry is removed when a row is opened.
    private var isReport: Boolean = false

    private lateinit var mAdapter: ReportClassesTotalAdapter
    private var mActiveEntity: ActiveEntity? = null
    private var mLinkedClass: LinkedClassEntity? = null

    // Flipped before each sortRecords call from a header click. It starts false, so the first
    // click sorts in descending order.
    private var desc = false
    private var mDropdownCourse: CoursePopupMenu<CourseTableInfo>? = null
    private var mDropdownWeek: CoursePopupMenu<WeekEntity>? = null
    private var mDropdownIndex: CoursePopupMenu<PenultIndexInfo>? = null
    private var mDropdownOrg: CoursePopupMenu<OrgEntity>? = null
    // Falls back to 1 when no term entity is found for termId.
    private var termType: Int = 1

    // 1 shows every record and adds an "全部" class entry. 2, 3 and 5 filter through the linked
    // class. Any other value, 4 by default, filters by the activity's class list.
    private var mPermissionType = 4 //当前角色身份
    override fun getLayoutId(): Int = R.layout.activity_report_classes_total

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.apply {
            termId = getStringExtra("termId")
            activeId = getStringExtra("activeId")
            evaluationId = getStringExtra("evaluationId")
            courseId = getStringExtra("courseId")
            mPermissionType = getIntExtra("permissionType", 4)

            // The cached value is read only if present; otherwise isReport keeps its previous
            // value.
            val report = SessionCache.getInstance().get("isReport")
            if (report != null) {
                isReport = report as Boolean
            }
        }

    }

    override fun initData() {
        mLinkedClass = Commons.getInstance().getLinkedClass()
        mActiveEntity = ActiveEntityCache.getInstance().getActiveEntity(activeId)
        // Only activities that are not course-table based get the fourth, course tab. Format 3
        // hides the index tab at position 1.
        if (EvaluateHelper.isNotCourseTable(mActiveEntity)) {
            tabView.visibility = View.VISIBLE
            tabView.setTabs(4, arrayOf("全部", "全部", "全部", "全部"))
        } else {
            tabView.setTabs(3, arrayOf("全部", "全部", "全部"))
        }
        if (mActiveEntity?.evalutionFormat == 3) {
            tabView.setTabVisibility(1, View.GONE)
        }
        // The term's begin and end times are the week range used until a week is picked from the
        // week popup.
        val termEntity = Commons.getInstance().getTermEntity(termId)
        weekBeginTime = termEntity?.beginTime
        weekEndTime = termEntity?.endTime
        termYear = termEntity?.termYear
        termType = termEntity?.termType ?: 1

        //加载当前周
        initWeekFilter()


        // Students and parents cannot pick a class. The tab is hidden and orgId is the parentId of
        // the user's own class entity. If that entity or its gradeNumber is null, gradeNumber
        // becomes the text "null".
        if (ThemeManager.getInstance().isStudentOrParent()) {
            tabView.setTabVisibility(2, View.GONE)
            val user = mPresenter.user
            val entity = Commons.getInstance().getOrgEntityById(user?.classId)
            orgId = entity?.parentId
            gradeNumber = Commons.getInstance().getOrgEntityById(user?.classId)?.gradeNumber.toString()
        } else {
            initOrgFilter()
        }
        // Courses are first requested for grade "0". loadCourses does nothing for course-table
        // activities.
        loadIndexes()
        loadCourses("0")
        loadScores()
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
        setOnClick(orderView)
        setOnClick(orderScore)
        tabView.setOnTabClickListener { v, position ->
            when (position) {
                0 -> {
                    //周筛选
                    showWeekDropdown(v)
                }
                1 -> {
                    //维度筛选
                    showIndexDropdown(v)
                }
                2 -> {
                    //班级筛选
                    showOrgDropdown(v)
                }
                3 -> {
                    //课程筛选
                    showCourseDropdown(v)
                }
            }
        }


        // The row's class id and name go to the detail screen together with the current filters.
        mAdapter.setOnItemClickListener { _, position ->
            SessionCache.getInstance().remove("isReport")
            val entity = mRecords[position]
            RouterHelper.getInstance().build("/report/ReportClassesTotalDetailActivity")
                    .withString("termId", termId)
                    .withString("activeId", activeId)
                    .withString("evaluationId", evaluationId)
                    .withString("courseId", courseId)
                    .withString("indexId", indexId)
                    .withString("classId", entity.bJId)
                    .withString("className", entity.bJMC)
                    .withString("weekId", weekId)
                    .withString("weekName", if (TextUtils.isEmpty(weekId)) "" else weekName)
                    .navigation()
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        title = "班级总分表"
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)

        classesTotalRecycler.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DiyDecoration(context, 1, R.color.bg_main))
            // The adapter receives the list object held at this moment. sortRecords later replaces
            // mRecords and hands each new list over through notify.
            mAdapter = ReportClassesTotalAdapter(mRecords)
            adapter = mAdapter
        }
    }

    // Both headers share one toggle, so a click on either header reverses the current order.
    override fun processClick(v: View) {
        if (v == orderView || v == orderScore) {
            desc = !desc
            sortRecords(desc)
        }
    }

    private var mOrgList: MutableList<OrgEntity> = ArrayList()
    private var mIndexList: MutableList<PenultIndexInfo> = ArrayList()
    private var mCourseList: MutableList<CourseTableInfo> = ArrayList()
    private var mRecords: MutableList<ReportClassesRecordInfo> = ArrayList()
    private var mWeekList: MutableList<WeekEntity> = ArrayList()

    // Course lists keyed by grade number, each with "全部" at index 0. loadCourses reuses an entry
    // here instead of calling the presenter again.
    private var mCourseTableTeacherList: MutableMap<String, MutableList<CourseTableInfo>> = mutableMapOf()

    /**
     * 加载年级课表
     * */
    override fun showGradeCourses(gradeNum: String?, list: MutableList<CourseTableInfo>?) {
        // Keeps only courses whose courseId is in the activity's allCourse. For example, 5 courses
        // with 2 matching give 3 entries after "全部" is added. If none match, nothing is added and
        // the course popup shows a toast.
        mCourseList.clear()
        var courses: MutableList<CourseTableInfo> = mutableListOf()
        val courseIds = mActiveEntity?.allCourse
        list?.forEach {
            if (courseIds?.contains(it.courseId) == true) {
                mCourseList.add(it)
                courses.add(it)
            }
        }
        if (mCourseList.isNotEmpty()) {
            // The same "全部" entity is placed in both lists, and its courseId is left unset.
            val list = CourseTableInfo().apply { courseName = "全部" }
            mCourseList.add(0, list)
            courses.add(0, list)
        }
        gradeNum?.let {
            mCourseTableTeacherList[gradeNum] = courses
        }
    }

    // True only for permission 4 when the collected class count equals the size of every class
    // known to Commons.
    private fun hasAllOrgs(): Boolean {
        if (mPermissionType == 4) {
            val orgEntities = Commons.getInstance().getOrgEntities()
            return orgEntities != null && mOrgList.size == orgEntities.size
        }
        return false
    }

    /**
     * 加载年级班级下拉列表
     */
    private fun initOrgFilter() {
        // Permission 4 collects classes from the evaluation; other roles collect them by
        // permission.
        if (mPermissionType == 4) ClassFilterHelper.collectOrgsForEvaluation(mOrgList, mActiveEntity, evaluationId)
        else ClassFilterHelper.collectOrgsByPermission(mPermissionType, mOrgList)
        // The "全部" entry has no id set, so choosing it sends orgId as set by OrgEntity's default.
        if (mPermissionType == 1 || hasAllOrgs()) {
            mOrgList.add(0, OrgEntity().apply {
                chidOrgList = mutableListOf()
                name = "全部"
            })
        }
        // The first entry is the default selection. When "全部" was prepended, the default is all
        // classes.
        if (mOrgList.isNotEmpty()) {
            val orgEntity = mOrgList.first()
            orgId = orgEntity.id
            tabView.setTabText(2, orgEntity.name)
        }
    }

    /**
     * 加载周次
     */
    private fun initWeekFilter() {
        //加载当前周次
        val weeks = Commons.getInstance().getWeeks()
        // Each week is kept when TimeUtils.compareTime on either its begin time or its end time
        // returns 0 or more.
        weeks?.forEach {
            Log.e("TAG", "${it.weekNumber}===>${it.beginTime}--${it.endTime}")

            if (TimeUtils.compareTime(it.beginTime, DateFormats.dateTimeFormat) > -1) {
                mWeekList.add(it)
            } else {
                if (TimeUtils.compareTime(it.endTime, DateFormats.dateTimeFormat) > -1) {
                    mWeekList.add(it)
                }
            }
        }
        // Weeks are ordered by weekNumber. An entry with weekNumber -1 is then put first, and only
        // when at least one week was kept.
        if (mWeekList.size > 1) mWeekList.sortWith(compareBy { it.weekNumber })
        if (mWeekList.isNotEmpty()) {
            mWeekList.add(0, WeekEntity().apply { weekNumber = -1 })
        }
    }

    /**
     * 加载课程下拉列表
     */
    private fun loadCourses(gradeNum: String) {
        val evaluateRules = EvaluateHelper
        if (evaluateRules.isNotCourseTable(mActiveEntity)) {
            // A cached list replaces the course choices and resets the course tab and courseId.
            // Otherwise the presenter loads the list, and the result arrives in showGradeCourses.
            if (mCourseTableTeacherList.containsKey(gradeNum) && !mCourseTableTeacherList[gradeNum].isNullOrEmpty()) {
                mCourseList.clear()
                mCourseList.addAll(mCourseTableTeacherList[gradeNum] ?: mutableListOf())
                tabView.setTabText(3, "全部")
                courseId = null
            } else {
                mPresenter.loadCourseTable(gradeNum, termId, mActiveEntity?.allCourse, evaluateRules.hasCourseTableTeacher(mActiveEntity))
            }
        }
    }

    private fun loadScores() {
        mPresenter.loadClassRecords(orgId, weekId, weekBeginTime, weekEndTime, indexId, evaluationId, termId, termYear, termType, courseId)
    }

    private fun loadIndexes() {
        mPresenter.loadPenultIndex(mActiveEntity, orgId, 7, courseId, isReport)
    }

    /**
     * 列表排序
     */
    private fun sortRecords(desc: Boolean) {
        // Each call builds a new sorted list and does not touch the pm ranks. For scores 90, 80
        // and 70 with ranks 1, 2 and 3, ascending order shows 70 (rank 3) first.
        if (desc) {
            //降序排列
            orderScore.setCompoundDrawables(null, null, ResHelper.getDrawable(this, R.drawable.icon_sort_top), null)
            mRecords = mRecords.sortedWith(compareByDescending { it.score }).toMutableList()
        } else {
            mRecords = mRecords.sortedWith(compareBy { it.score }).toMutableList()
            //升序排列
            orderScore.setCompoundDrawables(null, null, ResHelper.getDrawable(this, R.drawable.icon_sort_bott), null)
        }
        mAdapter.notify(mRecords)
    }

    /**
     * 显示课程列表
     */
    private fun showCourseDropdown(v: View) {
        // An empty list shows a toast instead of an empty popup. The same check guards the other
        // three dropdowns.
        if (mCourseList.isEmpty()) {
            ToastUtils.showShort("无可筛选条件!")
            return
        }
        // The popup is created once. The listener reads mCourseList at click time, and setItems
        // runs on every show because the course list can be replaced.
        if (mDropdownCourse == null) {
            mDropdownCourse = CoursePopupMenu(this)
            mDropdownCourse?.setOnItemClickListener { _, position ->
                val entity = mCourseList[position]
                tabView.setTabText(3, entity.courseName)
                courseId = entity.courseId
                loadIndexes()
                loadScores()
            }
        }
        mDropdownCourse?.setItems(mCourseList)
        mDropdownCourse?.show(v)
    }

    // A null result leaves the list empty, which makes the index popup show a toast. A non-null
    // result, even an empty one, gets "全部" at the front.
    override fun showIndexList(list: List<PenultIndexInfo>?) {
        mIndexList.clear()
        list?.apply {
            mIndexList.addAll(this)
            mIndexList.add(0, PenultIndexInfo().apply {
                name = "全部"
            })
        }
    }

    /**
     * 显示班级列表
     */
    private fun showOrgDropdown(v: View) {
        if (mOrgList.isEmpty()) {
            ToastUtils.showShort("无可筛选条件!")
            return
        }
        if (mDropdownOrg == null) {
            // This check against the first name stops a second "全部" when initOrgFilter already
            // added one for permission 1.
            if (mOrgList.isNotEmpty() && mPermissionType == 1 && mOrgList.first().name != "全部")
                mOrgList.add(0, OrgEntity().apply { name = "全部" })
            mDropdownOrg = CoursePopupMenu(this)
            mDropdownOrg?.setItems(mOrgList)
            mDropdownOrg?.setOnItemClickListener { _, position ->
                val entity = mOrgList[position]
                tabView.setTabText(2, entity.name)
                orgId = entity.id
                // A class change reloads the courses for its grade, then the indexes and scores,
                // because both depend on orgId.
                gradeNumber = entity.gradeNumber.toString()
                loadCourses(gradeNumber.toString())
                loadIndexes()
                loadScores()
            }
        }
        mDropdownOrg?.show(v)
    }


    /**
     * 显示维度列表
     */
    private fun showIndexDropdown(v: View) {
        if (mIndexList.isEmpty()) {
            ToastUtils.showShort("无可筛选条件!")
            return
        }
        // Items are set on every show because showIndexList can refill mIndexList after each
        // course or class change.
        if (mDropdownIndex == null) {
            mDropdownIndex = CoursePopupMenu(this)
            mDropdownIndex?.setOnItemClickListener { _, position ->
                val entity = mIndexList[position]
                tabView.setTabText(1, entity.name)
                indexId = entity.id
                // Picking an index reloads only the scores. Courses and the index list stay as
                // they are.
                loadScores()
            }
        }
        mDropdownIndex?.setItems(mIndexList)
        mDropdownIndex?.show(v)
    }


    /**
     * 显示周次列表
     */
    private fun showWeekDropdown(v: View) {
        if (mWeekList.isEmpty()) {
            ToastUtils.showShort("无可筛选条件!")
            return
        }
        // Items are set once, since mWeekList is filled only in initData.
        if (mDropdownWeek == null) {
            mDropdownWeek = CoursePopupMenu(this)
            mDropdownWeek?.setItems(mWeekList)
            mDropdownWeek?.setOnItemClickListener { _, position ->
                val entity = mWeekList[position]
                tabView.setTabText(0, entity.itemText)
                weekId = entity.id
                // The chosen week's range replaces the term range used by loadScores.
                weekBeginTime = entity.beginTime
                weekEndTime = entity.endTime
                weekName = entity.itemText
                loadScores()
            }
        }
        mDropdownWeek?.show(v)
    }

    override fun showScoreList(scoreList: List<ReportClassesRecordInfo>?) {
        mRecords.clear()
        var recordList = scoreList
        recordList?.forEach {

            // Students and parents see only their own class.
            if (ThemeManager.getInstance().isStudentOrParent()) {
                if (mPresenter.user?.classId == it.bJId) mRecords.add(it)
            } else {
                when (mPermissionType) {
                    1 -> {
                        mRecords.add(it)
                    }
                    5 -> {
                        if (mLinkedClass?.isLecturerOrLeader(it.bJId) == true) {
                            mRecords.add(it)
                        }
                    }
                    2 -> {
                        if (mLinkedClass?.isLeader(it.bJId) == true) {
                            mRecords.add(it)
                        }
                    }
                    3 -> {
                        if (mLinkedClass?.isLecturer(it.bJId) == true) {
                            mRecords.add(it)
                        }
                    }
                    else -> {
                        //按活动的评价班级过滤
                        if (mActiveEntity?.evaClassList.isNullOrEmpty() ||
                                (mActiveEntity?.evaClassList?.contains(it.bJId) == true)) {
                            mRecords.add(it)
                        }
                    }
                }
            }
        }
        // Ranks follow a descending score sort, and ties still get distinct ranks. For example,
        // 95, 88 and 88 become ranks 1, 2 and 3.
        mRecords?.let {
            if (it.size > 1) {
                it.sortWith(compareByDescending { record -> record.score })
                mRecords = it
            }
        }

        mRecords?.let {
            var pm = 1
            for (any in it) {
                any.pm = pm++
            }
        }
        // Applies the direction chosen on the header, so the order the user picked is kept after a
        // reload.
        sortRecords(desc)
    }
}
