/*
 * Shows a timetable of courses for one evaluation activity and turns a tapped cell into the right
 * evaluation or report screen. Arguments read in onCreate set the mode flags, and initData loads
 * the cached activity, builds the adapter over the shared courseTableInfos list and asks the
 * presenter for the timetable. The showCourseTable callback then rebuilds that list in place,
 * blanking cells the current user may not evaluate, and draws the weekday header. Cell taps,
 * bottom buttons and the overflow dialog all read and write the same evaluateInfo object, filling
 * week, period, course, class and class-hour data before handing it to a navigator or factory.
 */
package com.albevik.growthcompass4.evaluate.ui.course

import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.coursetable.CourseTableView
import app.course.presenter.CoursePresenter
import app.evaluate.EvaluateCodes.ButtonCompanion
import app.evaluate2.EvaluateCountCache
import app.evaluate2.EvaluateRouter
import app.evaluate2.ActiveFragmentFactory
import app.evaluate.EvaluateNavigator
import router.RouterHelper
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.BaseFragment
import com.albevik.base.common.Commons
import com.albevik.base.entity.ClassHourInfo
import com.albevik.base.entity.CollegePeople
import com.albevik.base.entity.CourseTableEntity
import com.albevik.base.entity.CourseTableInfo
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.evaluate.ButtonEntity
import com.albevik.base.entity.evaluate.UserEObjectEntity
import com.albevik.base.entity.request.EvaluateInfo
import com.albevik.base.widget.EvaluateBottomDialog
import com.albevik.base.widget.PageLayoutManager
import com.albevik.growthcompass4.evaluate.R
import com.albevik.growthcompass4.evaluate.adapter.CourseTableAdapter
import com.albevik.growthcompass4.evaluate.databinding.FragmentCourseTableBinding
import app.util.ActiveEvaluationFilter
import app.util.CourseTableCache
import app.util.EvaluateHelper
import app.util.ActiveEntityCache
import app.util.ReportNavigator
import app.util.SessionCache
import app.util.ThemeManager

/**
 * Both the Android fragment host and the presenter's view target; the presenter calls back through
 * the CourseTableView overrides such as showCourseTable.
 */
class CourseTableFragment : BaseFragment<CourseTableView, CoursePresenter, FragmentCourseTableBinding>(),
   CourseTableView {

    /**
     * Key used to look the activity up in ActiveEntityCache; also passed on to every evaluation
     * and report screen.
     */
    var activeId: String? = null
    /**
     * Sent unchanged to the adapter and to loadCourseTable; 1 when the argument is missing.
     */
    private var courseType = 1
    /**
     * When true the grid is view-only: taps are ignored, no automatic submit happens and cells are
     * not checked for permission.
     */
    var isCourseTable = false

    private var courseRequestId: String? = null
    private var termId: String? = null
    private var evaluateInfo: EvaluateInfo? = null
    private var isHistory: Boolean = false
    private var isTeacherScan: Boolean = false
    /**
     * Only 0 shows the bottom buttons; newInstance never sets it, so it stays 0 unless the
     * arguments carry "reportMode" some other way.
     */
    private var reportMode: Int = 0
    private var activeEntity: ActiveEntity? = null
    private var adapter: CourseTableAdapter? = null
    /**
     * Index 0 is Sunday so that getWeekName can map day n with n % 7, making day 7 wrap back to
     * Sunday.
     */
    private val weekNames = listOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")
    /**
     * The same list object is handed to the adapter, so showCourseTable clears and refills it
     * rather than replacing it.
     */
    private var courseTableInfos: MutableList<CourseTableInfo> = mutableListOf()
    private var courseTableEntity: CourseTableEntity? = null
    /**
     * Built once by getEvaluateBundle and reused for every evaluation start.
     */
    private var bundle: Bundle? = null
    /**
     * Filled lazily from the session by getAssistantCourseId; null means every course is kept.
     */
    private var assistantCourseId: String? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_course_table
    }

    override fun initView() {

    }

    /**
     * Must run before initListener reaches the adapter, because the cell click listener is
     * attached through adapter?. and is skipped if the adapter does not exist yet.
     */
    override fun initData() {
        // The activity entity must be loaded first, since the bottom buttons, the submit rule and
        // every later click branch read it.
        activeEntity = ActiveEntityCache.getInstance().getActiveEntity(activeId)
        if (reportMode == 0) {
            refreshBottomButtons()
        }

        adapter = CourseTableAdapter(courseTableInfos, courseType)
        mBinding?.recyclerView?.adapter = adapter
        // Results come back through showCourseTable, which fills the list the adapter already
        // holds.
        mPresenter.loadCourseTable(courseType, courseRequestId, termId)

        // Outside plain timetable mode, an evaluation is submitted as soon as the count cache
        // allows it; evaluatedObject falls back to 1 and the term comes from Commons rather than
        // the termId argument.
        if (!isCourseTable && EvaluateCountCache.isAvailableForInfo(
                evaluateInfo,
                activeEntity
            )
        ) {
            mPresenter.submitEvaluate(
                activeEntity?.evaluatedObject ?: 1, evaluateInfo, Commons.getInstance().getTermId(),
                EvaluateHelper.EvaluateRules.getEvaluationResultType(
                    activeEntity,
                    evaluateInfo?.hdxx,
                    evaluateInfo?.evationId,
                    evaluateInfo?.courseId,
                    evaluateInfo?.classId
                )
            )
        }
    }

    override fun initListener() {
        mBinding?.groupButtonView?.setOnItemClickListener { entity, position ->
            onBottomButtonClick(entity, position)
        }

        // A tap is handled in four steps: ignore view-only mode and cells without a course, then a
        // teacher-scan branch, then a switch on evaluatedObject, where 2 goes to college
        // evaluation, 3 checks the activity window and evaluation count, and any other value
        // evaluates the course directly.
        adapter?.setOnItemClickListener { view, position ->
            if (this.isCourseTable) {
                return@setOnItemClickListener
            }
            val courseTableInfo = adapter?.getItem(position)
            if (TextUtils.isEmpty(courseTableInfo?.courseId)) {
                return@setOnItemClickListener
            }
            // Scan branch order matters: the not-started check comes first, so an activity that
            // has not opened shows that toast even in history mode.
            if (this.isTeacherScan) {
                //检查活动是否已开始
                if (!EvaluateHelper.EvaluateRules.isEvaluationOpen(activeEntity, evaluateInfo?.evationId)) {
                    ToastUtils.showShort("活动未开始!")
                    return@setOnItemClickListener
                }
                //活动未结束时填充课程信息并进入评价
                if (!this.isHistory && !EvaluateHelper.EvaluateRules.isEvaluationEnd(activeEntity, evaluateInfo?.evationId)) {
                    // Class hours are counted before the course fields are written, using the
                    // tapped cell's courseId passed in directly.
                    fillClassHourList(courseTableInfo?.courseId, evaluateInfo)
                    evaluateInfo?.week = courseTableInfo?.week ?: 0
                    evaluateInfo?.jc = courseTableInfo?.num ?: 0
                    evaluateInfo?.redundancy = courseTableInfo?.courseId
                    evaluateInfo?.courseId = courseTableInfo?.courseId
                    EvaluateRouter.evaluateStudent(requireActivity(), evaluateInfo?.evationId, activeEntity, evaluateInfo)
                    // The table closes itself after routing, so going back from the evaluation
                    // skips this grid.
                    mActivity?.onBackPressed()
                    return@setOnItemClickListener
                }

                // Reached when history mode is on or the activity has ended; students and parents
                // only get a toast, while other roles are sent to the personal report.
                if (ThemeManager.getInstance().isStudentOrParent()) {
                    ToastUtils.showShort("活动已结束!!")
                } else {
                    startEvaluation(courseTableInfo)
                }
                return@setOnItemClickListener
            }

            // A null activity entity falls to the else branch and evaluates the course directly.
            when (activeEntity?.evaluatedObject) {
                2 -> startCollegeEvaluation(courseTableInfo)
                3 -> {
                    //检查活动是否已开始
                    if (!EvaluateHelper.EvaluateRules.isEvaluationOpen(activeEntity, evaluateInfo?.evationId)) {
                        ToastUtils.showShort("活动未开始!")
                        return@setOnItemClickListener
                    }
                    //检查活动是否已结束
                    if (this.isHistory || EvaluateHelper.EvaluateRules.isEvaluationEnd(activeEntity, evaluateInfo?.evationId)) {
                        if (ThemeManager.getInstance().isStudentOrParent()) {
                            ToastUtils.showShort("活动已结束!!")
                        } else {
                            startEvaluation(courseTableInfo)
                        }
                        return@setOnItemClickListener
                    }

                    // When the count cache says the activity is open for this info, the per-class
                    // limit is checked first; otherwise the course is evaluated without that
                    // check.
                    if (EvaluateCountCache.isAvailableForInfo(
                            evaluateInfo,
                            activeEntity
                        )
                    ) {
                        checkAndEvaluateCourse(courseTableInfo)
                    } else {
                        evaluateCourse(courseTableInfo)
                    }
                }
                else -> {
                    evaluateCourse(courseTableInfo)
                }
            }
        }

    }

    override fun loadData() {

    }

    override fun onSubmitSuccess() {

    }

    override fun processClick(v: View) {

    }

    /**
     * All mode flags come from the arguments here, before initData runs, so a fragment created
     * without newInstance keeps the field defaults, such as courseType 1 and reportMode 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            activeId = bundle.getString("activeId")
            isHistory = bundle.getBoolean("isHistory", false)
            isCourseTable = bundle.getBoolean("isCourseTable", false)
            courseType = bundle.getInt("courseType", 1)
            termId = bundle.getString("termId")
            courseRequestId = bundle.getString("courseRequestId")
            evaluateInfo = bundle.getParcelable("evaluateInfo")
            isTeacherScan = bundle.getBoolean("isTeacherScan", false)
            reportMode = bundle.getInt("reportMode", 0)
        }

        // Enables onCreateOptionsMenu, which adds the "more" menu only under the conditions
        // checked there.
        setHasOptionsMenu(true)
    }


    /**
     * The menu is added only when evaluatedObject is 3, courseTableType is 2 and hdxx is 4; any
     * other combination leaves the toolbar without it.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (activeEntity?.evaluatedObject == 3) {
            if (activeEntity?.courseTableType == 2 && evaluateInfo?.hdxx == 4)
            inflater.inflate(R.menu.menu_more, menu)
        }
    }

    /**
     * Whichever item is chosen, the evaluation dialog is shown before the base handling runs.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        showEvaluateDialog()
        return super.onOptionsItemSelected(item)
    }

    // 可选的创建方法
    companion object {
        /**
         * Packs the arguments that onCreate later reads back; isCourseTable and isTeacherScan
         * default to false for callers that omit them.
         */
        @JvmStatic
        fun newInstance(
            activeId: String?,
            termId: String?,
            courseType: Int,
            courseRequestId: String?,
            evaluateInfo: EvaluateInfo?,
            isHistory: Boolean,
            isCourseTable: Boolean = false,
            isTeacherScan: Boolean = false
        ): CourseTableFragment {
            return CourseTableFragment().apply {
                arguments = Bundle().apply {
                    putString("activeId", activeId)
                    putString("termId", termId)
                    putInt("courseType", courseType)
                    putString("courseRequestId", courseRequestId)
                    putParcelable("evaluateInfo", evaluateInfo)
                    putBoolean("isHistory", isHistory)
                    putBoolean("isCourseTable", isCourseTable)
                    putBoolean("isTeacherScan", isTeacherScan)
                }
            }
        }
    }

    /**
     * A null entity is stored and the method returns before anything is drawn, so the grid keeps
     * whatever it showed before.
     */
    override fun showCourseTable(courseBean: CourseTableEntity?) {
        courseTableEntity = courseBean
        if (courseTableEntity == null) {
            return
        }
        // The page layout is sized from the entity: jc rows of periods by week columns.
        mBinding?.recyclerView?.layoutManager =
            PageLayoutManager(courseTableEntity!!.jc, courseTableEntity!!.week)
        courseTableInfos.clear()
        // CourseTableCache builds the cells from the schedule, limited to the allowed class ids,
        // the current class id and the selected course ids; nothing is added when
        // classScheduleList is null.
        courseTableEntity?.classScheduleList?.also {
            courseTableInfos.addAll(
                CourseTableCache.instance.buildCourseTable(
                    courseTableEntity!!, getAllowedClassIds(), evaluateInfo?.classId, getSelectedIds()
                )
            )
        }

        // 动态加载周信息表头
        buildWeekHeader(Math.max(courseTableEntity!!.maxWeekNumber,5))

        // The permission pass runs only in evaluation mode and only when evaluatedObject is
        // neither 2 nor 3, because those objects route taps through their own checks.
        if (!isCourseTable && !(activeEntity?.evaluatedObject == 2 || activeEntity?.evaluatedObject == 3)) {
            //检查课程是否合法
            var hasError = true
            // Each rule blanks a cell in place by clearing class and course ids, names and kklx,
            // so later rules and the final hasError test see an empty cell; hasError stays true
            // unless at least one cell keeps both a class id and a course id.
            for (courseTableInfo in courseTableInfos) {
                //检查是否教师
                if (isCurrentUserTeacher()) {
                    //检查课程是否非班主任可评班级
                    if (!TextUtils.isEmpty(courseTableInfo.classId) && courseTableInfo.classId != mPresenter.user?.classId) {
                        // A teacher may keep only cells of the class whose id matches the
                        // presenter user's classId; cells with no class id are left alone here.
                        courseTableInfo.classId = null
                        courseTableInfo.className = null
                        courseTableInfo.courseId = null
                        courseTableInfo.courseName = null
                        courseTableInfo.kklx = 0
                    }
                    //只保留指定的助教课程
                    if (getAssistantCourseId() != null && courseTableInfo.courseId != getAssistantCourseId()) {
                        // Example: with assistant course "A", a cell for course "B" is blanked,
                        // and a cell already blanked above has a null courseId, which also differs
                        // from "A".
                        courseTableInfo.classId = null
                        courseTableInfo.className = null
                        courseTableInfo.courseId = null
                        courseTableInfo.courseName = null
                        courseTableInfo.kklx =0
                    }
                }
                //检查班级id存在但班级名称为空的情况
                if (!TextUtils.isEmpty(courseTableInfo.classId) && TextUtils.isEmpty(courseTableInfo.className)) {
                    // A class id without a class name is treated as unusable and blanked.
                    courseTableInfo.classId = null
                    courseTableInfo.className = null
                    courseTableInfo.courseId = null
                    courseTableInfo.courseName = null
                    courseTableInfo.kklx =0
                }
                //检查当前课程是否是不可评课程
                if (!TextUtils.isEmpty(courseTableInfo.classId) && !TextUtils.isEmpty(courseTableInfo.courseId)) {
                    //检查是否是可评课程
                    if (!isCourseAllowedForGrade(courseTableInfo)) {
                        // Only cells that still have both ids are checked against the grade rules,
                        // so cells blanked above are not checked again.
                        courseTableInfo.classId = null
                        courseTableInfo.className = null
                        courseTableInfo.courseId = null
                        courseTableInfo.courseName = null
                        courseTableInfo.kklx = 0
                    }
                }
                if (!TextUtils.isEmpty(courseTableInfo.classId) && !TextUtils.isEmpty(courseTableInfo.courseId)) {
                    hasError = false
                }
            }

            if (hasError) {
                ToastUtils.showShort("无任课课程参与活动!")
            }
        }
        // The adapter is notified with the same list even when the permission pass is skipped.
        adapter?.notify(courseTableInfos)
    }

    /**
     * 获取允许的班级ID
     */
    private fun getAllowedClassIds(): List<String> {
        //扫码评价时只保留当前班级
        val classIdList = mutableListOf<String>()
        // Gathers every class id configured for the current evaluation; in teacher-scan mode only
        // the id equal to evaluateInfo's classId is kept, so the result has one entry or none. A
        // null lookup yields an empty list.
        EvaluateHelper.EvaluateRules.findEvaClassList(activeEntity, evaluateInfo?.evationId)?.let {
            for (id in it) {
                if (!this.isTeacherScan) {
                    classIdList.add(id)
                } else if (id == evaluateInfo?.classId) {
                    classIdList.add(id)
                }
            }
        }
        return classIdList
    }

    /**
     * 是否是教师
     */
    private fun isCurrentUserTeacher(): Boolean {
        // Requires both the app theme to be the teacher role and the presenter's user to have
        // userType 2.
        return ThemeManager.getInstance().isTeacher() && mPresenter.user?.userType == 2
    }

    /**
     * 检查当前课程是否是允许评价的课程
     */
    private fun isCourseAllowedForGrade(info: CourseTableInfo): Boolean {
        // A class whose org entity cannot be found is checked as grade 0. With no
        // evaluation-object list, every course is refused.
        val gradeNum = Commons.getInstance().getOrgEntityById(info.classId)?.gradeNumber ?: 0
        val eObjects: List<UserEObjectEntity>? = getUserEObjectList()
        if (eObjects != null) {
            for (eObject in eObjects) {
                val courses = eObject.gradeNumbers
                // The grade must equal one of the numbers listed in gradeNumbers. The course must
                // also belong to that same entry.
                if (ActiveEvaluationFilter.containsGrade(courses, gradeNum) && eObject.isContains(info.courseId)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 获取当前评价的评价对象列表
     */
    private fun getUserEObjectList(): List<UserEObjectEntity>? {
        // The top-level activity's list is used when its id equals evationId; otherwise the first
        // child activity with that id supplies it, and null is returned when none match.
        if (activeEntity?.id == evaluateInfo?.evationId) {
            return activeEntity?.userEObjectList
        }
        activeEntity?.evaChildList?.also {
            for (activeChildEntity in it) {
                if (activeChildEntity.id == evaluateInfo?.evationId) {
                    return activeChildEntity.userEObjectList
                }
            }
        }
        return null
    }

    //学会评教
    private fun startCollegeEvaluation(it: CourseTableInfo?) {
        // Replaces collegePeopleList with the teachers of the tapped cell, then starts the
        // evaluation; the double-bang on evaluateInfo means this path assumes the argument was
        // given.
        evaluateInfo?.collegePeopleList = buildTeacherList(it)
        ActiveFragmentFactory.getInstance()
            .startEvaluate(mActivity, activeId, activeEntity, evaluateInfo!!, getEvaluateBundle())
    }
    //构建教师列表
    private fun buildTeacherList(it: CourseTableInfo?): MutableList<CollegePeople> {
        // Pairs teacherIds with teacherNames by position. Example: ids [t1, t2] with names [n1]
        // gives t1 named n1, while reading the name for t2 throws, is caught, and t2 is still
        // added with no name. A null cell or id list returns an empty list.
        val teacherList = mutableListOf<CollegePeople>()
        var pos = 0
        it?.teacherIds?.also { list ->
            for (id in list) {
                val collegePeople = CollegePeople()
                collegePeople.collegePeopleId = id
                try {
                    collegePeople.peopleName = it?.teacherNames?.get(pos)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                teacherList.add(collegePeople)
                pos++
            }
        }
        return teacherList
    }

    //进入评价页面
    private fun startEvaluation(it: CourseTableInfo?) {
        // Opens the personal report screen rather than an evaluation form, with evalutionFormat
        // defaulting to 1, the object fixed at 3 and hdxx defaulting to 4; the class id is passed
        // twice.
        ReportNavigator.openPersonalReportSimple(
            context,
            this.activeEntity?.evalutionFormat ?: 1,//活动类型
            3,//评价对象，评班级
            this.termId,//学期id
            this.activeId,//活动id
            this.evaluateInfo?.evationId,//活动详情id
            it?.courseId,//课程id
            evaluateInfo?.classId,//班级id
            evaluateInfo?.className,//班级名称
            this.evaluateInfo?.hdxx ?: 4,
            this.evaluateInfo?.classId,
            this.evaluateInfo?.stageId)
    }

    //检查我能否对某个班级进行评价
    private fun checkAndEvaluateCourse(it: CourseTableInfo?) {
        // When the count cache refuses another evaluation, students and parents and activities
        // with evaluatedObject 3 get a toast, while other cases open the report; otherwise the
        // course is evaluated.
        if (!EvaluateCountCache.canEvaluate(evaluateInfo, activeEntity)) {
            if (ThemeManager.getInstance().isStudentOrParent()) {
                ToastUtils.showShort("您的班级已经被进行过评价!")
            } else if (activeEntity?.evaluatedObject == 3) {
                ToastUtils.showShort("此班级已被评价!")
            } else {
                startEvaluation(it)
            }
        } else {
            evaluateCourse(it)
        }
    }

    //对课程进行评价
    private fun evaluateCourse(it: CourseTableInfo?) {
        // Writes the tapped cell into the shared evaluateInfo, so later buttons and reports read
        // this course; a null cell does nothing.
        it?.let {
            evaluateInfo?.week = it.week
            evaluateInfo?.jc = it.num
            // courseId is stored in both redundancy and courseId; the dialog routes read
            // redundancy as the course id.
            evaluateInfo?.redundancy = it.courseId
            evaluateInfo?.courseId = it.courseId
            //填充班级课时信息
            fillClassHourList(it.courseId, evaluateInfo)

            // For activities that isNotCourseTable reports as not timetable-based, the class and
            // grade are taken from the cell, with the grade being the parent of the class's org
            // entity.
            if (EvaluateHelper.EvaluateRules.isNotCourseTable(activeEntity)) {
                evaluateInfo?.classId = it.classId
                evaluateInfo?.className = it.className
                evaluateInfo?.gradeId =
                    Commons.getInstance().getOrgEntityById(it.classId)?.parentId
            }

            // evaluatedObject 3 starts the evaluation through the factory; other objects try the
            // college path and fall back to the member navigator when it does not apply.
            if (activeEntity?.evaluatedObject == 3) {
                ActiveFragmentFactory.getInstance()
                        .startEvaluate(mActivity, activeId, activeEntity, evaluateInfo!!, getEvaluateBundle())
            } else {
                if (!submitCollegeEvaluation(evaluateInfo, it))
                    EvaluateNavigator.navigateToMember(
                        requireActivity(),
                        activeEntity,
                        evaluateInfo,
                        activeId,
                        isHistory
                    )
            }
        }
    }

    //按课程教师进行评教，已处理时返回true
    private fun submitCollegeEvaluation(evaluateInfo: EvaluateInfo?, courseInfo: CourseTableInfo?): Boolean {
        // Applies only when evaluatedObject is 2, courseTableType is 2 and hdxx is 4; then it sets
        // the cell's teacher list on the info, starts the evaluation and returns true so the
        // caller skips navigateToMember.
        if (activeEntity?.evaluatedObject == 2 && activeEntity?.courseTableType == 2
            && evaluateInfo != null && evaluateInfo.hdxx == 4
        ) {
            val teacherList = mutableListOf<CollegePeople>()
            // Names are matched to teacher ids by index, as in buildTeacherList.
            courseInfo?.teacherIds?.forEachIndexed { index, id ->
                val collegePeople = CollegePeople()
                collegePeople.collegePeopleId = id
                collegePeople.peopleName = courseInfo.teacherNames?.get(index)
                teacherList.add(collegePeople)
            }
            evaluateInfo.collegePeopleList = teacherList
            ActiveFragmentFactory.getInstance()
                .startEvaluate(mActivity, activeId, activeEntity, evaluateInfo, getEvaluateBundle())
            return true
        }
        return false
    }

    /**
     * 按年级统计当前课程的课时信息
     */
    private fun fillClassHourList(
        courseId: String?,
        evaluateInfo: EvaluateInfo?
    ) {
        // 只在课表类型为3时填充课时信息
        if (activeEntity?.courseTableType != 3) return
        
        // Counts, per grade, how many timetable slots of this course the allowed classes have in
        // odd and even weeks, and sets the result as hourList in insertion order of grades.
        val classHourList = mutableListOf<ClassHourInfo>()
        // A linked map keeps grades in the order they are first met, and that order carries into
        // hourList.
        val gradeClassHourMap = linkedMapOf<Int, ClassHourInfo>()
        
        // 遍历班级课表，找出允许评价且与当前课程匹配的班级
        courseTableEntity?.classScheduleList?.forEach { classSchedule ->
            // 检查班级是否被允许评价
            val allowedClassIds = getAllowedClassIds()
            // A slot counts only if its class is in getAllowedClassIds and its course matches the
            // requested one; the allowed list is rebuilt for every schedule entry.
            if (classSchedule.classId in allowedClassIds && 
                classSchedule.courseId == courseId) {
                
                // 获取班级年级
                val orgInfo = Commons.getInstance().getOrgEntityById(classSchedule.classId)
                // Unknown classes are counted under grade 0. Example: two grade-7 slots, one with
                // kklx 2 and one with kklx 0, give singularLesson 2 and evenLesson 1 for grade 7.
                val grade = orgInfo?.gradeNumber ?: 0
                
                // 初始化年级课时信息
                val classHour = gradeClassHourMap.getOrPut(grade) {
                    ClassHourInfo().apply {
                        gradeNum = grade
                    }
                }
                
                // 根据开课类型更新课时
                when (classSchedule.kklx) {
                    2 -> { // 单周
                        classHour.singularLesson++  // 单周课时+1
                    }
                    3 -> { // 双周
                        classHour.evenLesson++      // 双周课时+1
                    }
                    else -> { // 单双周
                        classHour.singularLesson++  // 单周课时+1
                        classHour.evenLesson++      // 双周课时+1
                    }
                }
            }
        }
        
        // 将课时信息添加到列表
        gradeClassHourMap.forEach { (_, classHour) ->
            classHourList.add(classHour)
        }
        
        // 设置到评价信息中
        evaluateInfo?.hourList = classHourList
    }
    /**
     * 获取选中的id列表
     */
    private fun getSelectedIds(): List<String> {
        // Copies the course ids that EvaluateHelper lists for the current evaluation into a new
        // list; a null lookup yields an empty list.
        val guids = mutableListOf<String>()
        EvaluateHelper.EvaluateRules.getAllCourseList(activeEntity, evaluateInfo?.evationId)?.let {
            for (guid in it) {
                guids.add(guid)
            }
        }
        return guids
    }

    private fun showEvaluateDialog() {
        // History mode or an ended activity only shows a toast and opens no dialog.
        if (this.isHistory || EvaluateHelper.EvaluateRules.isEvaluationEnd(activeEntity, evaluateInfo?.evationId)) {
            ToastUtils.showShort("活动已结束!")
            return
        }

        // The dialog is new on each call and is dismissed by onDialogButtonClick after any choice.
        val dialog = EvaluateBottomDialog(requireActivity())
        dialog.setButtons(getEvaluateButtons())
        dialog.setItemClickListener { entity, position ->
            onDialogButtonClick(dialog, entity, position)
        }
        dialog.show()
    }

    private fun getEvaluateButtons(): List<ButtonEntity> {
        activeEntity?.evaltionButtonList
        val list = ArrayList<ButtonEntity>()
        // Uses the same filter arguments as the bottom bar for evaluatedObject 3, so the dialog
        // and the bar offer the same buttons; a null result gives an empty list.
        val showButtonEntities = ButtonCompanion.filterButtons(
            activeEntity?.evaltionButtonList,
            3,
            evaluateInfo?.hdxx,
            activeEntity?.groupParticipationType,
            activeEntity?.evalutionFormat,
            3
        )
        if (showButtonEntities != null) {
            list.addAll(showButtonEntities)
        }
        return list
    }


    private fun onDialogButtonClick(dialog: EvaluateBottomDialog, entity: ButtonEntity, position: Int) {
        // buttonType 9 opens a report, 3 opens an index screen chosen by index, and every other
        // type goes to ButtonCompanion with the current evaluateInfo.
        when (entity.buttonType) {
            9 -> {
                // 报告查看
                if (EvaluateHelper.EvaluateRules.hasReportType3(activeEntity?.evalutionReportList)) {
                    // The report is picked by the first matching report type in the order 3, 12,
                    // 14, falling back to the default class report.
                    ReportNavigator.openClassesChart(
                        this.activeId,
                        this.termId,
                        this.evaluateInfo?.evationId,
                        this.evaluateInfo?.classId,
                        this.evaluateInfo?.className,
                        this.evaluateInfo?.redundancy,
                        this.evaluateInfo?.hdxx ?: 0
                    )
                } else if (EvaluateHelper.EvaluateRules.hasReportType12(activeEntity?.evalutionReportList)) {
                    ReportNavigator.openPersonalTotal(
                        this.activeId,
                        this.evaluateInfo?.evationId,
                        this.evaluateInfo?.stageId,
                        this.evaluateInfo?.courseId,
                        this.evaluateInfo?.classId,
                        this.evaluateInfo?.hdxx ?: 4
                    )
                } else if (EvaluateHelper.EvaluateRules.hasReportType14(activeEntity?.evalutionReportList)) {
                    ReportNavigator.openIndexCount(
                        activeEntity,
                        this.evaluateInfo?.evationId,
                        5
                    )
                } else {
                    ReportNavigator.openStarClassReportDefault(
                        this.termId,
                        this.activeId,
                        this.evaluateInfo?.evationId,
                        this.evaluateInfo?.classId,
                        this.evaluateInfo?.className,
                        this.evaluateInfo?.redundancy,
                        this.evaluateInfo?.hdxx ?: 0,
                        this.evaluateInfo?.stageId
                    )
                }
            }
            3 -> {
                // Index 0 opens the index screen with activeType 4, and index 1 opens the custom
                // index manager with the evaluation objects found for the class; other indexes do
                // nothing but close the dialog.
                when (entity.index) {
                    0 -> {
                        RouterHelper.getInstance().build("/index/IndexActivity")
                            .withString("activeId", activeId)
                            .withString("evaltionId", evaluateInfo?.evationId)
                            .withString("teacherId", evaluateInfo?.pjr)
                            .withString("classId", evaluateInfo?.classId)
                            .withString("gradeId", evaluateInfo?.gradeId)
                            .withString("courseId", evaluateInfo?.redundancy)
                            .withInt("activeType", 4)
                            .navigation()
                    }
                    1 -> {
                        RouterHelper.getInstance().build("/index/CustomIndexManagerActivity")
                            .withString("evaltionId", evaluateInfo?.evationId)
                            .withString("teacherId", evaluateInfo?.pjr)
                            .withString("courseId", evaluateInfo?.redundancy)?.withParcelableArrayList("eObjects", EvaluateHelper.EvaluateRules.findUserEObjectsByOrg(activeEntity, 4, evaluateInfo?.evationId, null, evaluateInfo?.classId) as ArrayList<out Parcelable>)
                            ?.navigation()
                    }
                }
            }
            else -> {
                // Nothing is opened when evaluateInfo is null; evalutionFormat is asserted
                // non-null here.
                evaluateInfo?.let {
                    ButtonCompanion.navigateByButton(
                        requireActivity(),
                        entity,
                        activeEntity?.evalutionFormat!!,
                        it.evationId,
                        it.pjr,
                        it.redundancy,
                        it.hdxx,
                        this.activeId,
                        it.evaluatedObject,
                        it.classId,
                        it.gradeId,
                        it.stageId
                    )
                }
            }
        }
        // Runs after every branch, so the dialog closes even when no screen was opened.
        dialog.dismiss()
    }

    private fun getEvaluateBundle(): Bundle {
        // The bundle is built on first use, so it carries the isHistory value from that moment.
        if (bundle == null) {
            bundle = Bundle().apply {
                putBoolean("isHistory", isHistory)
            }
        }
        return bundle!!
    }

    private fun getAssistantCourseId(): String? {
        // The session lookup runs only for the teacher theme with a Commons user of type 2, and
        // only while no id is cached; a null result is retried on the next call.
        if (ThemeManager.getInstance().isTeacher()) {
            val userBean = Commons.getInstance().userBean
            if (userBean?.userType == 2 && assistantCourseId == null) {
                assistantCourseId = SessionCache.getInstance().get("assistant_course") as String?
            }
        }
        return assistantCourseId
    }

    /**
     * 构建星期表头，动态添加分隔线
     */
    private fun buildWeekHeader(count: Int) {
        // Adds count weighted day labels starting at Monday, with a one-pixel divider between
        // neighbours but not after the last. Example: maxWeekNumber 3 becomes max(3, 5) = 5,
        // giving Monday to Friday and four dividers.
        val container = mBinding?.header
        // Views are added to the existing header without clearing it first.
        for (i in 1..count) {
            val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                weight = 1f
            }
            val tv = TextView(mActivity).apply {
                layoutParams = params
                text = getWeekName(i)
                gravity = android.view.Gravity.CENTER
            }
            container?.addView(tv, params)
            if (i != count) {
                val dividerParams = LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT)
                val divider = View(mActivity).apply {
                    setBackgroundColor(resources.getColor(R.color.color_f7))
                    layoutParams = dividerParams
                }
                container?.addView(divider, dividerParams)
            }
        }
    }

    private fun getWeekName(weekNum: Int): String {
        // Example: weekNum 1 gives 星期一, and weekNum 7 gives 7 % 7 = 0, which is 星期日.
        return weekNames[weekNum % 7]
    }

    private fun getButtonsOfType5(): List<ButtonEntity>? {
        // Keeps only buttons of type 5 from the activity's list; returns null when the activity or
        // its list is missing.
        return activeEntity?.evaltionButtonList?.filter { it.buttonType == 5 }?.toMutableList()
    }

    /**
     * evaluatedObject 3 shows the filtered buttons, 1 shows the type-5 buttons or hides the bar
     * when there are none, and any other value hides the bar.
     */
    private fun refreshBottomButtons() {
        val evaluatedObject = activeEntity?.evaluatedObject

        if (evaluatedObject == 3) {
            // 评价对象为班级时展示过滤后的按钮
            mBinding?.groupButtonView?.visibility = View.VISIBLE
            mBinding?.groupButtonView?.setButtonEntities(
                ButtonCompanion.filterButtons(
                    activeEntity?.evaltionButtonList,
                    3,
                    evaluateInfo?.hdxx,
                    activeEntity?.groupParticipationType,
                    activeEntity?.evalutionFormat,
                    3
                )
            )
            return
        }

        if (evaluatedObject == 1) {
            val buttons = getButtonsOfType5()
            if (buttons.isNullOrEmpty()) {
                mBinding?.groupButtonView?.visibility = View.GONE
            } else {
                mBinding?.groupButtonView?.visibility = View.VISIBLE
                mBinding?.groupButtonView?.setButtonEntities(buttons)
            }
            return
        }

        // 其它对象暂不展示底部按钮
        mBinding?.groupButtonView?.visibility = View.GONE
    }

    //底部按钮点击
    private fun onBottomButtonClick(entity: ButtonEntity, position: Int) {
        // Only type 5 buttons react; other button types shown in the bar for evaluatedObject 3 are
        // ignored here.
        if (entity.buttonType == 5) {
            //学生按钮
            val savedClassId = evaluateInfo?.classId
            val savedGradeId = evaluateInfo?.gradeId
            evaluateInfo?.apply {
                classId = null
                gradeId = null
            }
            evaluateInfo?.let {
                ButtonCompanion.navigateByButton(
                    requireActivity(),
                    entity,
                    activeEntity?.evalutionFormat!!,
                    it.evationId,
                    it.pjr,
                    it.redundancy,
                    it.hdxx,
                    this.activeId,
                    it.evaluatedObject,
                    it.classId,
                    it.gradeId,
                    it.stageId
                )
            }
            evaluateInfo?.apply {
                classId = savedClassId
                gradeId = savedGradeId
            }
        }
    }
}
