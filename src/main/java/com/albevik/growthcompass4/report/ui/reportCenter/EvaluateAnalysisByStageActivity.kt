/*
 * Shows per-class evaluation progress for one activity stage, lets the user narrow it by grade,
 * course, stage, evaluation type and completion state, and exports the rows to a spreadsheet that
 * is then shared. Intent extras fill the stage, course, grade and evaluation-object lists.
 * initView picks the first stage and first type as defaults, and initData either loads school
 * courses first (when hasCourse) or queries at once. Replies reach showStageEvaluation, which
 * expands classes into rows kept in evaluateBeans, and refreshDisplayBeans copies the rows that
 * match the current course and completion filters into displayBeans for the adapter. Stage, type
 * and grade changes query the presenter again, course and completion changes only refilter the
 * cached rows, and a reply marked isShared goes to exportSharedData instead of the list.
 */
package com.albevik.growthcompass4.report.ui.reportCenter

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.BarUtils
import com.banzhi.lib.utils.ToastUtils
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.CourseEntity
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.SampleExcelCell
import com.albevik.base.entity.SchoolCourseEntity
import com.albevik.base.entity.evaluate.ActiveStageEntity
import com.albevik.base.entity.evaluate.UserEObjectEntity
import com.albevik.base.widget.CustomProgressDialog
import com.albevik.base.widget.DiyDecoration
import com.albevik.base.widget.DropTabView
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.adapter.EvaluateAnalysisByStageAdapter
import com.albevik.growthcompass4.report.bean.EvaluateAnalysisByStageBean
import report4.StageEvaluateView
import excel.ExcelHead
import app.signature.CoursePopupMenu
import app.report4.CourseAnalysisPresenter
import app.util.ActiveEvaluationFilter
import app.util.DateUtils
import app.util.ExcelExporter
import app.util.FileShare
import app.util.ThemeManager
import java.io.File

@Route(path = "/report/EvaluateAnalysisByStageActivity")
class EvaluateAnalysisByStageActivity : BaseActivity<StageEvaluateView, CourseAnalysisPresenter, ViewDataBinding>(),
    StageEvaluateView {

    /**
     * Stages passed in by the caller; the first one is the default selection, and the stage picker
     * reads this list by position.
     */
    private val stageList = mutableListOf<ActiveStageEntity>()
    /**
     * Course ids allowed for this activity; showSchoolCourses keeps only school courses whose id
     * appears here, in this order.
     */
    private val courseIds = mutableListOf<String>()
    /**
     * Grade numbers as strings; initOrgList compares each org's gradeNumber through toString, so
     * grade 3 matches only the string "3".
     */
    private val gradeNums = mutableListOf<String>()
    /**
     * Sum of the codes of the evaluation types offered (1, 2 and 4), so 7 offers all three and 5
     * offers codes 4 and 1; see initActiveTypes.
     */
    private var activeType = 7
    /**
     * Evaluation objects that decide which courses the current grade may show; read by
     * isCourseAllowed.
     */
    private val userEObjects = mutableListOf<UserEObjectEntity>()
    /**
     * Type names for the type picker, built by initActiveTypes; every branch yields at least one
     * name, so initView can call first().
     */
    private lateinit var activeTypes: MutableList<String>
    /**
     * Grade orgs whose number is listed in gradeNums; both the grade picker and the export walk
     * this list in order.
     */
    private val orgList = mutableListOf<OrgEntity>()
    /**
     * Courses of this activity, with the "全部" entry (null courseId) at index 0; filled by
     * showSchoolCourses.
     */
    private val courseList = mutableListOf<CourseEntity>()
    /**
     * All rows of the last ordinary query, already split per course; refreshDisplayBeans filters
     * it.
     */
    private val evaluateBeans = mutableListOf<EvaluateAnalysisByStageBean>()
    /**
     * Rows on screen; the adapter is built on this same list, so it is cleared and refilled in
     * place rather than replaced.
     */
    private val displayBeans = mutableListOf<EvaluateAnalysisByStageBean>()
    /**
     * Courses the current grade may see, including the entry with an empty course id; rebuilt by
     * filterCourses when the grade changes.
     */
    private val filteredCourses = mutableListOf<CourseEntity>()
    /**
     * Index 0 maps to finishedFlag 2 and index 1 to finishedFlag 1 in showFinishStatePicker.
     */
    private val finishStates = mutableListOf("未完成", "已完成")
    /**
     * Current stage id and time window; set from the first stage in initView and from the stage
     * picker, and sent with every query.
     */
    private var stageId: String? = null
    private var startTime: String? = null
    private var endTime: String? = null
    /**
     * Selected grade org and its number; while orgId is null or empty, initOrgList takes the first
     * matching org as the default.
     */
    private var orgId: String? = null
    private var gradeNumber: Int = 0
    /**
     * Selected course id; null or empty lets rows of every course pass refreshDisplayBeans.
     */
    private var courseId: String? = null
    /**
     * Code sent to the presenter: 1, 2 or 4 for a single type, 7 when the name is not one of the
     * three.
     */
    private var evaluateType = 1
    private var activeId: String? = null
    private var activeName: String? = null
    // 1 = finished, 2 = not finished
    private var finishedFlag: Int = 2
    /**
     * When true, a course tab is added in front of the other tabs and each class is split into one
     * row per course.
     */
    private var hasCourse: Boolean = false
    /**
     * Popups are created on first use and reused afterwards.
     */
    private var coursePicker: CoursePopupMenu<CourseEntity>? = null
    private var stagePicker: CoursePopupMenu<ActiveStageEntity>? = null
    private var typePicker: CoursePopupMenu<String>? = null
    private var finishStatePicker: CoursePopupMenu<String>? = null
    private var orgPicker: OptionsPickerView<OrgEntity>? = null
    private lateinit var adapter: EvaluateAnalysisByStageAdapter
    private var progressDialog: CustomProgressDialog? = null
    private var filterView: TextView? = null
    /**
     * Receives the export result; msg.obj must hold the written file's path as a String, and the
     * dialog shown by exportData is closed before the file is shared.
     */
    private val exportHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            progressDialog?.dismiss()
            FileShare.shareFile(this@EvaluateAnalysisByStageActivity, File(msg.obj as String))
        }
    }

    /**
     * Missing list extras leave the lists empty, and activeType falls back to 7, meaning all three
     * types.
     */
    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            it.getParcelableArrayListExtra<ActiveStageEntity>("stageList")?.let(stageList::addAll)
            it.getStringArrayListExtra("courseIds")?.let(courseIds::addAll)
            it.getStringArrayListExtra("gradeNums")?.let(gradeNums::addAll)
            it.getParcelableArrayListExtra<UserEObjectEntity>("userEObjectList")?.let(userEObjects::addAll)
            activeId = it.getStringExtra("activeId")
            activeName = it.getStringExtra("activeName")
            hasCourse = it.getBooleanExtra("hasCourse", false)
            activeType = it.getIntExtra("activeType", 7)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_evaluate_analysis_by_stage

    /**
     * initOrgList runs first, so a matching grade is selected before either query. With courses,
     * the query waits until showSchoolCourses has built the course list and chosen a course.
     */
    override fun initData() {
        initOrgList()
        if (hasCourse) {
            mPresenter.loadSchoolCourses()
        } else {
            loadData()
        }
    }

    /**
     * Restores the plain theme colour to the status bar after the grade picker closes.
     */
    fun setStatusBarColor() {
        BarUtils.setColorBar(this, ThemeManager.getInstance().getThemeColor(), false)
    }

    /**
     * Dims the status bar with alpha 95 while the grade picker is showing.
     */
    fun setStatusBarColorWithAlpha() {
        BarUtils.setColorBar(this, ThemeManager.getInstance().getThemeColor(), 95, false)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }

        // filterView is non-null only if initFilterView has already run; otherwise no click
        // handler is attached to it here.
        filterView?.let { setOnClick(it) }
        setOnClick(findViewById<AppCompatTextView>(R.id.orderClassName))
        setOnClick(findViewById<AppCompatTextView>(R.id.tvCourseName))
        // the course tab only exists when hasCourse, shifting the other tabs by one
        findViewById<DropTabView>(R.id.dropView).setOnTabClickListener { view, position ->
            when (position) {
                0 -> if (hasCourse) showCoursePicker(view) else showStagePicker(view)
                1 -> if (hasCourse) showStagePicker(view) else showTypePicker(view)
                2 -> if (hasCourse) showTypePicker(view) else showFinishStatePicker(view)
                // Tab 3 exists only in the four-tab layout, so it is always the completion state.
                3 -> showFinishStatePicker(view)
            }
        }
    }

    fun createEmptyView(): View {
        return layoutInflater.inflate(R.layout.view_empty_record, null)
    }

    /**
     * Puts the stage's start and end dates on two lines; a null stage passes null dates to
     * DateUtils.
     */
    fun formatStageTime(entity: ActiveStageEntity?): String {
        return "${DateUtils.toDateString(entity?.kssj)}至\n${DateUtils.toDateString(entity?.jssj)}"
    }

    /**
     * Maps a type name to its code; any other name gives 7.
     */
    fun getEvaluateType(typeName: String): Int {
        return when (typeName) {
            "自评" -> 1
            "互评" -> 2
            "主评" -> 4
            else -> 7
        }
    }

    /**
     * Inverse of getEvaluateType for 1, 2 and 4; any other code, such as 7, gives an empty string,
     * which then shows as a blank type in the export file name.
     */
    fun getEvaluateTypeName(type: Int): String {
        return when (type) {
            1 -> "自评"
            2 -> "互评"
            4 -> "主评"
            else -> ""
        }
    }

    /**
     * Sets up the list and the tabs from the defaults: first stage, first allowed type, and the
     * first completion state, which matches finishedFlag's starting value of 2.
     */
    override fun initView(savedInstanceState: Bundle?) {
        title = activeName
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        findViewById<LinearLayout>(R.id.linearLayout).setBackgroundColor(ThemeManager.getInstance().getThemeColor())

        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@EvaluateAnalysisByStageActivity)
            addItemDecoration(DiyDecoration(this@EvaluateAnalysisByStageActivity, 1, R.color.lineColor))
            // The activity's adapter field and the RecyclerView's adapter property share a name,
            // hence the qualified receivers; the adapter is built on displayBeans itself.
            this@EvaluateAnalysisByStageActivity.adapter = EvaluateAnalysisByStageAdapter(displayBeans).apply {
                setHasCourse(hasCourse)
                setEmptyView(createEmptyView())
            }
            adapter = this@EvaluateAnalysisByStageActivity.adapter
        }

        findViewById<DropTabView>(R.id.dropView).setMinEms(4)
        // With no stages, the times and stageId stay null and the stage tab shows
        // formatStageTime(null).
        val stage = stageList.firstOrNull()
        startTime = stage?.kssj
        endTime = stage?.jssj
        stageId = stage?.id
        initActiveTypes()
        val selectedType = activeTypes.first()
        evaluateType = getEvaluateType(selectedType)
        if (hasCourse) {
            findViewById<AppCompatTextView>(R.id.tvCourseName).visibility = View.VISIBLE
            findViewById<DropTabView>(R.id.dropView).setTextSize(12)
            findViewById<DropTabView>(R.id.dropView).setPadding(12)
            // Four tabs: course (starting at "全部"), stage, type and completion state.
            findViewById<DropTabView>(R.id.dropView).setTabs(
                4, arrayOf(
                "全部",
                formatStageTime(stage),
                selectedType,
                finishStates[0])
            )
        } else {
            findViewById<AppCompatTextView>(R.id.tvCourseName).visibility = View.GONE
            findViewById<DropTabView>(R.id.dropView).setTabs(
                3, arrayOf(
                formatStageTime(stage),
                selectedType,
                finishStates[0])
            )
        }
        initFilterView()
    }

    /**
     * Each activeType is the sum of the codes of the types it lists, e.g. 6 = 4 + 2 lists the
     * names for codes 4 and 2. 7 and any unknown value offer all three.
     */
    fun initActiveTypes() {
        activeTypes = when (activeType) {
            1 -> mutableListOf("自评")
            2 -> mutableListOf("互评")
            3 -> mutableListOf("互评", "自评")
            4 -> mutableListOf("主评")
            5 -> mutableListOf("主评", "自评")
            6 -> mutableListOf("主评", "互评")
            7 -> mutableListOf("主评", "互评", "自评")
            else -> mutableListOf("主评", "互评", "自评")
        }
    }

    /**
     * Adds a right-aligned grade label to the toolbar, hidden until initOrgList picks a grade; it
     * shows the grade name and opens the grade picker on click.
     */
    fun initFilterView() {
        val filterButton = LayoutInflater.from(this).inflate(R.layout.layout_text_filter, mToolbar, false)
        filterView = filterButton.findViewById(R.id.tvFilter)
        val layoutParams = Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.gravity = Gravity.RIGHT
        filterButton.layoutParams = layoutParams
        mToolbar?.addView(filterButton)
        filterView?.visibility = View.INVISIBLE
    }

    /**
     * Keeps grades from the app-wide org list whose number is in gradeNums and copies their id,
     * name and number into new OrgEntity objects. The first match becomes the default grade; later
     * matches only join orgList. Example: gradeNums ["2","3"] with orgs of grades 1, 2 and 3 gives
     * an orgList of grades 2 and 3, with grade 2 selected.
     */
    fun initOrgList() {
        Commons.getInstance().orgEntities.orEmpty().forEach { org ->
            if (gradeNums.contains(org.gradeNumber.toString())) {
                if (orgId.isNullOrEmpty()) {
                    orgId = org.id
                    gradeNumber = org.gradeNumber
                    filterView?.visibility = View.VISIBLE
                    filterView?.text = org.name
                }
                orgList.add(
                    OrgEntity().apply {
                        id = org.id
                        name = org.name
                        gradeNumber = org.gradeNumber
                    }
                )
            }
        }
    }

    /**
     * True when some evaluation object both covers the current gradeNumber and lists this course
     * id, so the result changes when the grade changes.
     */
    fun isCourseAllowed(courseId: String?): Boolean {
        return userEObjects.any { eObject ->
            ActiveEvaluationFilter.containsGrade(eObject.gradeNumbers, gradeNumber) &&
                eObject.roleOrCourse.any { it.roleCourseId == courseId }
        }
    }

    /**
     * Entries with an empty course id, such as the leading "全部", are always kept, so the list has
     * at least one element once showSchoolCourses has run.
     */
    fun filterCourses() {
        filteredCourses.clear()
        courseList.forEach { course ->
            if (course.courseId.isNullOrEmpty() || isCourseAllowed(course.courseId)) {
                filteredCourses.add(course)
            }
        }
    }

    /**
     * Builds courseList from the school courses whose id is in courseIds, following courseIds
     * order and skipping ids with no match, then puts "全部" first. That entry has a null course id,
     * so it always survives filterCourses and becomes the first selection. As a result, courseId
     * starts as null and the first query covers every course.
     */
    override fun showSchoolCourses(courses: List<SchoolCourseEntity>?) {
        courseIds.forEach { courseId ->
            courses?.firstOrNull { it.id == courseId }?.let { schoolCourse ->
                courseList.add(
                    CourseEntity().apply {
                        this.courseId = schoolCourse.id
                        courseName = schoolCourse.name
                        gradeNumbers = schoolCourse.gradeStr
                    }
                )
            }
        }
        courseList.add(0, CourseEntity().apply { courseName = "全部" })
        filterCourses()
        filteredCourses.firstOrNull()?.let { first ->
            courseId = first.courseId
            findViewById<DropTabView>(R.id.dropView)?.setTabText(0, first.courseName)
        }
        loadData()
    }

    /**
     * Sends every current filter, including finishedFlag and courseId, although
     * refreshDisplayBeans also applies those two to the cached rows.
     */
    fun loadData() {
        mPresenter.loadEvaluateAnalysis(
            orgId,
            gradeNumber,
            activeId,
            courseId,
            evaluateType,
            finishedFlag,
            startTime,
            endTime,
            stageId,
            hasCourse
        )
    }

    /**
     * Same request as loadData for the given grade, plus a trailing true, with the progress dialog
     * shown first; exportSharedData or exportHandler closes it.
     */
    fun exportData(gradeId: String?, gradeNum: Int) {
        showProgressDialog()
        mPresenter.loadEvaluateAnalysis(
            gradeId,
            gradeNum,
            activeId,
            courseId,
            evaluateType,
            finishedFlag,
            startTime,
            endTime,
            stageId,
            hasCourse,
            true
        )
    }

    /**
     * Groups rows by the parent of each row's class org, writing the class org's name into each
     * row as a side effect. It then emits one sheet per grade in orgList order whose id is a group
     * key, with rows split per course as in showStageEvaluation. Example: classes A and B under
     * grade 2 and none under grade 3 give a single sheet named after grade 2, with rows for A and
     * B.
     */
    fun exportSharedData(list: List<EvaluateAnalysisByStageBean>?) {
        val groupedByParent = list?.groupBy {
            val classOrg = Commons.getInstance().getOrgEntityById(it.classId)
            it.className = classOrg?.name
            classOrg?.parentId
        }
        val exportCells = mutableListOf<SampleExcelCell<EvaluateAnalysisByStageBean>>()
        orgList.forEach { org ->
            val beans = groupedByParent?.get(org.id) ?: return@forEach
            val rows = mutableListOf<EvaluateAnalysisByStageBean>()
            beans.forEach { bean ->
                if (hasCourse) {
                    courseList.forEach { course ->
                        if (!course.courseId.isNullOrEmpty() && isCourseAllowed(course.courseId)) {
                            rows.add(
                                EvaluateAnalysisByStageBean().apply {
                                    classId = bean.classId
                                    className = bean.className
                                    courseId = course.courseId
                                    courseName = course.courseName
                                    evaCount = bean.evaCount
                                    // When no detail matches the course, the row keeps its default
                                    // counts and completion value.
                                    bean.detailed.firstOrNull { it.xkid == course.courseId }?.let {
                                        notEvaCount = it.wps
                                        isFinished = it.sfwc
                                    }
                                }
                            )
                        }
                    }
                } else {
                    rows.add(
                        EvaluateAnalysisByStageBean().apply {
                            classId = bean.classId
                            className = bean.className
                            evaCount = bean.evaCount
                            // Without courses, only the first detail entry is read.
                            bean.detailed.firstOrNull()?.let {
                                notEvaCount = it.wps
                                isFinished = it.sfwc
                            }
                        }
                    )
                }
            }
            if (rows.isNotEmpty()) {
                exportCells.add(SampleExcelCell(org.name, rows))
            }
        }

        // Each header pairs a caption with a bean property name; the course column appears only
        // when hasCourse is true.
        val exportHeaders = mutableListOf<ExcelHead>().apply {
            add(ExcelHead("班级", "className", true))
            if (hasCourse) {
                add(ExcelHead("课程", "courseName", true))
            }
            add(ExcelHead("是否完成", "finishStaus", true))
            add(ExcelHead("应评数", "evaCount", true))
            add(ExcelHead("未评数", "notEvaCount", true))
        }

        // The dialog is closed here because no message will reach exportHandler in this case.
        if (exportCells.isEmpty()) {
            ToastUtils.showShort("没有数据可导出!")
            progressDialog?.dismiss()
            return
        }

        // The file name joins activity name, stage window and type name, as name-start~end-type.
        ExcelExporter.export(
            exportCells,
            exportHeaders,
            "$activeName-$startTime~$endTime-${getEvaluateTypeName(evaluateType)}",
            exportHandler,
            this
        )
    }

    /**
     * Replies marked isShared feed the export and leave the on-screen list untouched.
     */
    override fun showStageEvaluation(
        tips: String?,
        list: List<EvaluateAnalysisByStageBean>?,
        isShared: Boolean
    ) {
        if (isShared) {
            exportSharedData(list)
            return
        }

        evaluateBeans.clear()
        findViewById<AppCompatTextView>(R.id.tvTips).text = tips
        // Child orgs of the selected grade supply class names for rows whose className is null or
        // empty.
        val childOrgList = Commons.getInstance().getOrgEntityById(orgId)?.chidOrgList
        list?.forEach { bean ->
            bean.className =
                bean.className.takeIf { !it.isNullOrEmpty() }
                    ?: childOrgList?.firstOrNull { org -> org.id == bean.classId }?.name

            // With courses, each class becomes one row per allowed course with a non-empty id; for
            // example, two classes and three allowed courses give six rows, and courseId later
            // chooses among them.
            if (hasCourse) {
                courseList.forEach { course ->
                    if (!course.courseId.isNullOrEmpty() && isCourseAllowed(course.courseId)) {
                        evaluateBeans.add(
                            EvaluateAnalysisByStageBean().apply {
                                classId = bean.classId
                                className = bean.className
                                courseId = course.courseId
                                courseName = course.courseName
                                evaCount = bean.evaCount
                                bean.detailed
                                    .firstOrNull { detail -> detail.xkid == course.courseId }
                                    ?.let {
                                        notEvaCount = it.wps
                                        isFinished = it.sfwc
                                    }
                            }
                        )
                    }
                }
            } else {
                evaluateBeans.add(
                    EvaluateAnalysisByStageBean().apply {
                        classId = bean.classId
                        className = bean.className
                        evaCount = bean.evaCount
                        bean.detailed.firstOrNull()?.let {
                            notEvaCount = it.wps
                            isFinished = it.sfwc
                        }
                    }
                )
            }
        }
        refreshDisplayBeans()
    }

    /**
     * Sorts in place by class name, with nulls first as compareBy orders them; a list of one row
     * or none is left as is but still redrawn.
     */
    fun orderByClassName() {
        if (displayBeans.size > 1) {
            displayBeans.sortWith(compareBy<EvaluateAnalysisByStageBean> { it.className })
        }
        adapter.notify(displayBeans)
    }

    /**
     * Same as orderByClassName but by course name, for the column that is visible only with
     * courses.
     */
    fun orderByCourseName() {
        if (displayBeans.size > 1) {
            displayBeans.sortWith(compareBy<EvaluateAnalysisByStageBean> { it.courseName })
        }
        adapter.notify(displayBeans)
    }

    /**
     * Data is reset on every opening because filteredCourses changes with the grade. Picking a
     * course only refilters the cached rows and sends no new query.
     */
    fun showCoursePicker(view: View) {
        if (filteredCourses.isEmpty()) {
            ToastUtils.showShort("无可筛选条件!")
            return
        }
        if (coursePicker == null) {
            coursePicker = CoursePopupMenu<CourseEntity>(this).apply {
                setOnItemClickListener { _, position ->
                    val course = filteredCourses[position]
                    findViewById<DropTabView>(R.id.dropView).setTabText(0, course.courseName)
                    courseId = course.courseId
                    refreshDisplayBeans()
                }
            }
        }
        coursePicker?.setData(filteredCourses)
        coursePicker?.show(view)
    }

    fun showStagePicker(view: View) {
        if (stageList.isEmpty()) {
            ToastUtils.showShort("无可筛选条件!")
            return
        }
        // Stage data is set once because stageList does not change after the intent is read; a new
        // stage queries again because the time window is part of the request.
        if (stagePicker == null) {
            stagePicker = CoursePopupMenu<ActiveStageEntity>(this).apply {
                setData(stageList)
                setOnItemClickListener { _, position ->
                    val stage = stageList[position]
                    val stageText = formatStageTime(stage)
                    if (hasCourse) {
                        findViewById<DropTabView>(R.id.dropView).setTabText(1, stageText)
                    } else {
                        findViewById<DropTabView>(R.id.dropView).setTabText(0, stageText)
                    }
                    stageId = stage.id
                    startTime = stage.kssj
                    endTime = stage.jssj
                    loadData()
                }
            }
        }
        stagePicker?.show(view)
    }

    fun showTypePicker(view: View) {
        if (activeTypes.isEmpty()) {
            ToastUtils.showShort("无可筛选条件!")
            return
        }
        // Picking a type queries again with the new code; the tab index depends on whether a
        // course tab is in front.
        if (typePicker == null) {
            typePicker = CoursePopupMenu<String>(this).apply {
                setData(activeTypes)
                setOnItemClickListener { _, position ->
                    val type = activeTypes[position]
                    if (hasCourse) {
                        findViewById<DropTabView>(R.id.dropView).setTabText(2, type)
                    } else {
                        findViewById<DropTabView>(R.id.dropView).setTabText(1, type)
                    }
                    evaluateType = getEvaluateType(type)
                    loadData()
                }
            }
        }
        typePicker?.show(view)
    }

    fun showFinishStatePicker(view: View) {
        if (finishStates.isEmpty()) {
            ToastUtils.showShort("无可筛选条件!")
            return
        }
        if (finishStatePicker == null) {
            finishStatePicker = CoursePopupMenu<String>(this).apply {
                setData(finishStates)
                setOnItemClickListener { _, position ->
                    val finishState = finishStates[position]
                    if (hasCourse) {
                        findViewById<DropTabView>(R.id.dropView).setTabText(3, finishState)
                    } else {
                        findViewById<DropTabView>(R.id.dropView).setTabText(2, finishState)
                    }
                    // Position 0 is the unfinished entry and maps to 2; completion is filtered
                    // locally, without a new query.
                    finishedFlag = if (position == 0) 2 else 1
                    refreshDisplayBeans()
                }
            }
        }
        finishStatePicker?.show(view)
    }

    /**
     * Keeps rows whose course matches courseId, or rows of every course when courseId is null or
     * empty, and whose isFinished equals finishedFlag. Example: courseId null and finishedFlag 1
     * keep only the finished rows of all courses.
     */
    fun refreshDisplayBeans() {
        displayBeans.clear()
        evaluateBeans.forEach { bean ->
            if ((courseId.isNullOrEmpty() || bean.courseId == courseId) &&
                bean.isFinished == finishedFlag
            ) {
                displayBeans.add(bean)
            }
        }
        adapter.notify(displayBeans)
    }

    /**
     * Does nothing when no grade matched. After a pick, the course list is refiltered for the new
     * grade; if the current course is no longer in it, the first entry ("全部") is selected, and
     * then the data is loaded again.
     */
    fun showOrgPicker() {
        if (orgList.isEmpty()) {
            return
        }
        if (orgPicker == null) {
            orgPicker = OptionsPickerBuilder(this) { options1, _, _, _ ->
                val org = orgList[options1]
                filterView?.text = org.name
                orgId = org.id
                gradeNumber = org.gradeNumber
                filterCourses()
                if (filteredCourses.none { it.courseId == courseId }) {
                    filteredCourses.firstOrNull()?.let { first ->
                        courseId = first.courseId
                        findViewById<DropTabView>(R.id.dropView)?.setTabText(0, first.courseName)
                    }
                }
                loadData()
            }.setTitleText("选择年级")
                .setContentTextSize(20)
                .build()
            orgPicker?.setPicker(orgList)
            orgPicker?.setOnDismissListener {
                setStatusBarColor()
            }
        }
        orgPicker?.show()
        setStatusBarColorWithAlpha()
    }

    /**
     * One dialog instance is reused across exports.
     */
    fun showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog(this)
        }
        progressDialog?.show()
    }

    /**
     * Matches by view identity; the sort headers are looked up again on each click.
     */
    override fun processClick(v: View) {
        when (v) {
            filterView -> showOrgPicker()
            findViewById<AppCompatTextView>(R.id.orderClassName) -> orderByClassName()
            findViewById<AppCompatTextView>(R.id.tvCourseName) -> orderByCourseName()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_share, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Every menu item starts an export of the selected grade.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        exportData(orgId, gradeNumber)
        return super.onOptionsItemSelected(item)
    }
}
