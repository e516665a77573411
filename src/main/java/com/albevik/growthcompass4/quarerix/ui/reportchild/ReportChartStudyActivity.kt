/*
 * Shows one report dimension as two grouped bar charts, two wrapping course lists and a list of
 * activity rows, all filled from ReportStateHolder. handleIntent first stores the intent extras.
 * initView then styles the charts and builds the three adapters around the activity's own mutable
 * lists. initData fills those lists and draws the charts through loadCourseData and setupBarChart,
 * then builds the activity rows with showActiveData. initListener opens detail screens through
 * RouterHelper based on each row's data type or source code. The lateinit adapters are assigned
 * only in initView, so initView must run before initData and initListener, or the first adapter
 * access throws.
 */
package com.albevik.growthcompass4.quarerix.ui.reportchild

import chart.AxisLabelFormatter
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.growthchart.SchoolCourseView
import app.quarerix.model.ReportStateHolder
import util.ChartStyler
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.DefaultValueFormatter
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.albevik.base.base.BaseActivity
import com.albevik.base.entity.SchoolCourseEntity
import com.albevik.base.entity.quarerix.ActiveDataBean
import com.albevik.base.entity.quarerix.ReportActiveBean
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.quarerix.adapter.ActiveDataAdapter
import com.albevik.growthcompass4.quarerix.adapter.ReportChildCourseAdapter
import com.albevik.growthcompass4.quarerix.bean.ReportChartInfo
import com.albevik.growthcompass4.quarerix.bean.ReportChartStudyCourseBean
import com.albevik.growthcompass4.quarerix.bean.ReportUserInfo
import com.albevik.growthcompass4.quarerix.ui.reportchild.presenter.ReportChartChildSpecialPresenter
import com.albevik.growthcompass4.grwothreport.R
import router.RouterHelper

@Route(path = "/quarerix/ReportChartChildSpecialActivity")
class ReportChartStudyActivity : BaseActivity<SchoolCourseView, ReportChartChildSpecialPresenter, ViewDataBinding>(), SchoolCourseView {

    /**
     * Stays null when the extra is missing; callers that read it fall back to null strings or the
     * gender default of 1.
     */
    var userInfo: ReportUserInfo? = null
    /**
     * Used as the key for ReportStateHolder.findChartEntity and forwarded to the dimension and
     * setup detail screens.
     */
    var dimensionId: String? = null
    var dimensionName: String? = null
    var chartInfo: ReportChartInfo? = null
    lateinit var activeAdapter: ActiveDataAdapter
    lateinit var studyAdapter: ReportChildCourseAdapter
    lateinit var examAdapter: ReportChildCourseAdapter
    /**
     * The same list instance is handed to activeAdapter in initView and later filled by
     * showActiveData before notify.
     */
    var activeDataList: MutableList<ActiveDataBean> = ArrayList()
    /**
     * Holds every course from the report data in order, so a row position in studyAdapter matches
     * the x index in the study chart.
     */
    var studyCourses: MutableList<ReportChartStudyCourseBean> = ArrayList()
    /**
     * Holds only the courses with a non-empty kValue; its size at insert time becomes the x index
     * in the exam chart.
     */
    var examCourses: MutableList<ReportChartStudyCourseBean> = ArrayList()

    override fun getLayoutId(): Int = R.layout.activity_report_chart_child_special

    override fun processClick(v: View) {
    }

    /**
     * Each field is left untouched when the intent itself is null.
     */
    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.apply {
            userInfo = getParcelableExtra<ReportUserInfo?>("userInfo")
            dimensionId = getStringExtra("dimensionId")
            dimensionName = getStringExtra("dimensionName")
            chartInfo = getParcelableExtra<ReportChartInfo?>("chartInfo")
        }
    }

    /**
     * Courses are loaded before the activity rows; both read ReportStateHolder. If no dimension in
     * the template is flagged isStudy, showActiveData gets null and adds no rows.
     */
    override fun initData() {
        val template = ReportStateHolder.getTemplate()
        loadCourseData()
        // actives of the study dimension in the template
        val studyDimension = template?.chartBean?.dimensionBean?.firstOrNull { it.isStudy }
        showActiveData(studyDimension?.actives)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }

        // Positions index straight into the backing lists, which relies on each adapter showing
        // its list in the same order.
        studyAdapter.setOnItemClickListener { _, i -> navigateToCourseDetail(studyCourses[i]) }
        examAdapter.setOnItemClickListener { _, i -> navigateToCourseDetail(examCourses[i]) }

        activeAdapter.setOnItemClickListener { _, i ->
            val data = activeAdapter.getItem(i) as ActiveDataBean
            // dataType is set by ReportStateHolder.mapActiveType when the row is built; the values
            // 0, 2 and 3 have dedicated screens, and every other value, including 1, falls to the
            // code-based branch.
            when (data.dataType) {
                0 -> RouterHelper.getInstance()
                    .build("/quarerix/ReportChartChildDimensionDetailActivity")
                    .withString("dimensionId", dimensionId)
                    .withString("activeName", data.name)
                    .withString("activeId", data.id)
                    .navigation()

                2 -> RouterHelper.getInstance()
                    .build("/quarerix/ReportChartChildSetupDetailActivity")
                    .withString("dimensionId", dimensionId)
                    .withString("activeId", data.id)
                    .withString("activeName", data.name)
                    .withString("termId", userInfo?.termId)
                    .withDouble("score", data.score)
                    .withParcelable("userInfo", userInfo)
                    .withInt("format", (data.sourceData as ReportActiveBean?)?.evaluatType ?: 1)
                    .navigation()

                3 -> RouterHelper.getInstance()
                    .build("/quarerix/ReportChartStudyDetailActivity")
                    .withParcelable("courseBean", findCourseById(data.courseId))
                    .withString("classId", userInfo?.classId)
                    .withString("termId", userInfo?.termId)
                    .navigation()

                else -> {
                    // Only a ReportActiveBean or null source reaches navigateToActiveDetail, which
                    // returns at once for a null bean or code.
                    val sourceActive = data.sourceData
                    if (sourceActive is ReportActiveBean?) {
                        navigateToActiveDetail(sourceActive)
                    }
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle(dimensionName)
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)

        // Style charts
        ChartStyler.style(findViewById<BarChart>(R.id.studyBar))
        // Styling runs here, before initData calls setupBarChart, so the per-dataset settings
        // applied later sit on top of it.
        ChartStyler.style(findViewById<BarChart>(R.id.examBar))

        // Setup study recycler (FlexboxLayout)
        studyAdapter = ReportChildCourseAdapter(studyCourses).apply { setStudyMode(true) }
        // A wrapping row layout lets course items flow onto as many lines as needed instead of
        // scrolling sideways.
        findViewById<RecyclerView>(R.id.studyRecycler).run {
            layoutManager = FlexboxLayoutManager(context).apply {
                flexWrap = FlexWrap.WRAP
                flexDirection = FlexDirection.ROW
                alignItems = AlignItems.STRETCH
                justifyContent = JustifyContent.FLEX_START
            }
            adapter = studyAdapter
        }

        // Setup exam recycler (FlexboxLayout)
        examAdapter = ReportChildCourseAdapter(examCourses).apply { setStudyMode(false) }
        findViewById<RecyclerView>(R.id.examRecycler).run {
            layoutManager = FlexboxLayoutManager(context).apply {
                flexWrap = FlexWrap.WRAP
                flexDirection = FlexDirection.ROW
                alignItems = AlignItems.STRETCH
                justifyContent = JustifyContent.FLEX_START
            }
            adapter = examAdapter
        }

        // Active data recycler
        activeAdapter = ActiveDataAdapter(activeDataList)
        findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DiyDecoration(context, 2, R.color.color_f6))
            adapter = activeAdapter
        }
    }

    override fun showSchoolCourses(schoolCourse: List<SchoolCourseEntity>?) {
    }

    /**
     * Returns the first course whose id equals courseId, or null when there is no report data or
     * no match; a null courseId matches a course whose id is also null.
     */
    fun findCourseById(courseId: String?): ReportChartStudyCourseBean? {
        return ReportStateHolder.getReportData()?.courseDatas?.find { it.id == courseId }
    }

    /** Builds the active list from the chart data entries that match the given actives */
    fun showActiveData(actives: List<ReportActiveBean>?) {
        // Rows follow the order of the chart entity's activeDataBeans, not the order of actives;
        // an entry with no matching id in actives is skipped.
        val chartEntity = ReportStateHolder.findChartEntity(dimensionId)
        val sdMode = ReportStateHolder.getTemplate()?.chartBean?.sdMode

        val selectedActives = chartEntity?.activeDataBeans

        selectedActives?.forEach { selectActive ->
            val active = actives?.find { it.id == selectActive.id }
            if (active != null) {
                val bean = ActiveDataBean().apply {
                    id = active.id
                    name = active.name
                    courseId = active.courseId
                    dataType = ReportStateHolder.mapActiveType(active.activeType, active.code)
                    // level and score come from the chart entity entry, while id, name and type
                    // come from the template active.
                    level = selectActive.value
                    score = selectActive.score
                    sourceData = active
                }
                // Filters by sdMode. With sdMode 1, type 1 rows are kept and type 2 rows dropped.
                // With sdMode 2 or 3, type 2 rows are kept and type 1 rows dropped. Rows of any
                // other type are always kept.
                when (active.activeType) {
                    1 -> if (sdMode == 1) activeDataList.add(bean)
                    2 -> if (sdMode == 3 || sdMode == 2) activeDataList.add(bean)
                    else -> activeDataList.add(bean)
                }
            }
        }
        activeAdapter.notify(activeDataList)
    }

    /**
     * Each course bean taken from the report data gets courseName overwritten with the configured
     * name, which is also the chart label, or null when no config has the same id.
     */
    fun loadCourseData() {
        val selectedCourses = ReportStateHolder.getReportData()?.courseDatas
        val studyTemplate = ReportStateHolder.getTemplate()?.studyBean
        val courseConfigs = studyTemplate?.courseInfos
        val dataType = studyTemplate?.dataType

        val studyLabels = ArrayList<String>()
        val examLabels = ArrayList<String>()
        val xScoreEntries = ArrayList<BarEntry>()
        val xcAvgEntries = ArrayList<BarEntry>()
        val xgAvgEntries = ArrayList<BarEntry>()
        val kScoreEntries = ArrayList<BarEntry>()
        val kcAvgEntries = ArrayList<BarEntry>()
        val kgAvgEntries = ArrayList<BarEntry>()

        if (!selectedCourses.isNullOrEmpty()) {
            selectedCourses.forEachIndexed { index, course ->
                val config = courseConfigs?.find { it.id == course.id }
                val name = config?.name ?: ""
                studyLabels.add(name)
                course.courseName = config?.name
                studyCourses.add(course)

                // A missing score or average becomes a bar of height 0 rather than dropping the
                // course, so every label keeps its slot.
                xScoreEntries.add(BarEntry(index.toFloat(), course.xScore?.toFloat() ?: 0f))
                xcAvgEntries.add(BarEntry(index.toFloat(), course.xcavg?.toFloat() ?: 0f))
                xgAvgEntries.add(BarEntry(index.toFloat(), course.xgavg?.toFloat() ?: 0f))

                if (!course.kValue.isNullOrEmpty()) {
                    // The exam x index is examCourses.size before the add, so exam bars stay
                    // contiguous. For example, with courses A, B and C where only B and C have a
                    // kValue, study x values are 0, 1, 2 and exam x values are 0, 1.
                    kScoreEntries.add(BarEntry(examCourses.size.toFloat(), course.kScore?.toFloat() ?: 0f))
                    kcAvgEntries.add(BarEntry(examCourses.size.toFloat(), course.kcavg?.toFloat() ?: 0f))
                    kgAvgEntries.add(BarEntry(examCourses.size.toFloat(), course.kgavg?.toFloat() ?: 0f))
                    examLabels.add(config?.name ?: "")
                    examCourses.add(course)
                }
            }
        }

        // Study bar chart
        studyAdapter.notify(studyCourses)
        // The same template dataType drives both charts, so they always show the same set of
        // comparison series.
        setupBarChart(studyLabels, xScoreEntries, xcAvgEntries, xgAvgEntries, dataType, findViewById(R.id.studyBar))

        // Exam bar chart
        examAdapter.notify(examCourses)
        setupBarChart(examLabels, kScoreEntries, kcAvgEntries, kgAvgEntries, dataType, findViewById(R.id.examBar))

        // Hide exam card if no data
        if (examCourses.isEmpty()) {
            // The exam card is hidden only when no course has a kValue; it is never shown again
            // here.
            findViewById<CardView>(R.id.cardComosite).visibility = View.GONE
        }
    }

    /**
     * Draws the first entry list alone, or grouped with one or both of the other lists depending
     * on dataType. The three label lists must have equal length.
     */
    fun setupBarChart(labels: List<String>, studentEntries: List<BarEntry>, classEntries: List<BarEntry>, gradeEntries: List<BarEntry>, dataType: Int?, barChart: BarChart) {
        // X axis setup
        barChart.xAxis.apply {
            setDrawGridLines(false)
            granularity = 1f
            labelCount = labels.size
            // Labels are centred for any dataType other than 0, including null, matching the
            // centred groups that groupBars produces.
            setCenterAxisLabels(dataType != 0)
            setDrawLabels(true)
            valueFormatter = AxisLabelFormatter(labels)
            // Rotation kicks in earlier for non-zero dataType because grouped bars leave less room
            // per label. For example, 6 labels are rotated when dataType is 1 but not when it is
            // 0; 9 labels are always rotated.
            if ((dataType != 0 && labels.size > 5) || labels.size > 8) {
                labelRotationAngle = 45f
            }
        }

        // Legend setup
        barChart.legend.apply {
            position = Legend.LegendPosition.ABOVE_CHART_LEFT
            form = Legend.LegendForm.CIRCLE
        }

        // Chart config
        barChart.apply {
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.setDrawGridLines(false)
            axisRight.isEnabled = false
            axisLeft.isEnabled = false
            axisLeft.setDrawGridLines(false)
            // Tapping a bar highlights nothing, so the chart is display only.
            isHighlightPerTapEnabled = false
        }

        // Create datasets
        val studentSet = BarDataSet(studentEntries, "个人").apply {
            setColor(ContextCompat.getColor(this@ReportChartStudyActivity, R.color.color_gc_student))
            setDrawValues(false)
        }
        val classSet = BarDataSet(classEntries, "班级").apply {
            setColor(ContextCompat.getColor(this@ReportChartStudyActivity, R.color.color_gc_class))
            setDrawValues(false)
        }
        val gradeSet = BarDataSet(gradeEntries, "年级").apply {
            setColor(ContextCompat.getColor(this@ReportChartStudyActivity, R.color.color_gc_grade))
            setDrawValues(false)
        }

        // The first dataset is always present; dataType only decides which of the other two are
        // appended after it.
        val barData = BarData(studentSet).apply {
            setValueTextSize(10f)
            // Applies only to the ungrouped chart. When bars are grouped, barWidth is replaced
            // below.
            barWidth = 0.5f
            setValueFormatter(DefaultValueFormatter(2))
        }

        // dataType 0, null or any unlisted value leaves a single ungrouped series, and groupCount
        // stays at 1 to match.
        when (dataType) {
            1 -> { barData.addDataSet(classSet); }
            2 -> { barData.addDataSet(gradeSet); }
            3 -> { barData.addDataSet(classSet); barData.addDataSet(gradeSet) }
        }

        val groupCount = when (dataType) {
            1, 2 -> 2
            3 -> 3
            else -> 1
        }

        barChart.data = barData
        barChart.setDescription(null)

        if (groupCount > 1) {
            val itemCount = labels.size
            // A wider gap with few groups keeps one or two groups from stretching across the whole
            // chart.
            val groupSpace = when (itemCount) {
                1 -> 0.6f
                2 -> 0.3f
                else -> 0.1f
            }
            // Makes each group exactly one x unit wide. With 4 labels and dataType 3, groupSpace
            // is 0.1 and barWidth is 0.9 / 3 = 0.3, so the group width is 3 × 0.3 + 0.1 = 1.0 and
            // the axis runs from 0 to 4. With 1 label and dataType 1, the width is 2 × 0.2 + 0.6 =
            // 1.0.
            val barWidth = (1f - groupSpace) / groupCount - 0f
            barChart.barData.barWidth = barWidth
            barChart.xAxis.axisMinimum = 0f
            barChart.xAxis.axisMaximum = 0f + (barChart.barData.getGroupWidth(groupSpace, 0f)) * itemCount
            // groupBars moves every entry so that group i starts at x = i. It has to run after the
            // data, bar width and axis range are set, or the groups would not line up with the
            // centred labels.
            barChart.groupBars(0f, groupSpace, 0f)
        }
        barChart.invalidate()
        barChart.animateXY(500, 500)
    }

    fun navigateToCourseDetail(courseBean: ReportChartStudyCourseBean?) {
        RouterHelper.getInstance()
            .build("/quarerix/ReportChartStudyDetailActivity")
            .withParcelable("courseBean", courseBean)
            .withString("classId", userInfo?.classId)
            .withString("termId", userInfo?.termId)
            .navigation()
    }

    /**
     * Only three code values open a screen; any other code, or a null bean or code, does nothing.
     */
    fun navigateToActiveDetail(templateBean: ReportActiveBean?) {
        val code = templateBean?.code ?: return
        // The first and third branches send the same extras with a gender default of 1, and differ
        // only in their route.
        when (code) {
            "体检" -> RouterHelper.getInstance().build("/quarerix/PhysiqueExaminationActivity")
                .withString("studentPhoto", userInfo?.studentPhoto)
                .withString("studentId", userInfo?.studentId)
                .withString("studentName", userInfo?.studentName)
                .withString("classId", userInfo?.classId)
                .withString("clazzName", userInfo?.clazzName)
                .withString("termId", userInfo?.termId)
                .withInt("gender", userInfo?.gender ?: 1)
                .navigation()

            "WinningAmount" -> RouterHelper.getInstance().build("/honor/HonorListByParentActivity")
                .withString("termId", userInfo?.termId)
                .withString("studentId", userInfo?.studentId)
                .withString("studentName", userInfo?.studentName)
                .withString("studentPhoto", userInfo?.studentPhoto)
                .withString("classId", userInfo?.classId)
                .withString("title", templateBean?.name)
                .withBoolean("isReport", true)
                .navigation()

            "体质" -> RouterHelper.getInstance().build("/quarerix/PhysiqueActivity")
                .withString("studentPhoto", userInfo?.studentPhoto)
                .withString("studentId", userInfo?.studentId)
                .withString("studentName", userInfo?.studentName)
                .withString("classId", userInfo?.classId)
                .withString("clazzName", userInfo?.clazzName)
                .withString("termId", userInfo?.termId)
                .withInt("gender", userInfo?.gender ?: 1)
                .navigation()
        }
    }
}
