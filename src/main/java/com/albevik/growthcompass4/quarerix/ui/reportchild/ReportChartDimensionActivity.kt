/*
 * Shows one report dimension for a student: a header with avatar, name and class, a bar chart
 * comparing the student's score with class and grade averages for each active, and a clickable
 * list of actives. handleIntent stores the userInfo parcel and dimensionId. initView styles the
 * chart and attaches the adapter over the shared dataList. initData looks up the dimension
 * template and its chart data in ReportStateHolder and passes both to bindDimensionData, which
 * builds chart entries and list rows in one pass before setupBarChart lays out one, two or three
 * bar series. Clicking a row opens a detail screen chosen by that row's dataType, passing along
 * the dimension id and user info.
 */
package com.albevik.growthcompass4.quarerix.ui.reportchild

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.banzhi.lib.widget.view.CircleImageView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.DefaultValueFormatter
import com.albevik.base.base.BaseActivity
import com.albevik.base.entity.quarerix.ActiveDataBean
import com.albevik.base.entity.quarerix.DimensionBean
import com.albevik.base.entity.quarerix.ReportActiveBean
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.quarerix.adapter.ActiveDataAdapter
import com.albevik.growthcompass4.quarerix.bean.ReportChartDataEntity
import com.albevik.growthcompass4.quarerix.bean.ReportChartStudyCourseBean
import com.albevik.growthcompass4.quarerix.bean.ReportUserInfo
import com.albevik.growthcompass4.grwothreport.R
import app.quarerix.model.ReportStateHolder
import util.ChartStyler
import app.util.PortraitLoader
import chart.AxisLabelFormatter
import router.RouterHelper

@Route(path = "/quarerix/ReportChartChildDimensionActivity")
class ReportChartDimensionActivity :
    BaseActivity<IView, BasePresenter<IView>, ViewDataBinding>() {

    /**
     * Null when the intent carries no extra; every use reads it through ?., so missing fields
     * become null text or null extras.
     */
    private var userInfo: ReportUserInfo? = null
    private var dimensionId: String? = null
    /**
     * Assigned only in initView; initListener and bindDimensionData read it, so initView must run
     * before either of them or the lateinit access throws.
     */
    private lateinit var mAdapter: ActiveDataAdapter
    /**
     * The same list instance is handed to the adapter in initView; bindDimensionData appends to it
     * and then notifies the adapter.
     */
    private val dataList = mutableListOf<ActiveDataBean>()

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        // A null intent leaves both fields null, so initData then looks up a null dimension id.
        intent?.let {
            userInfo = it.getParcelableExtra("userInfo")
            dimensionId = it.getStringExtra("dimensionId")
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_report_chart_child_dimension

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)

        ChartStyler.style(findViewById<BarChart>(R.id.barChart))

        bindStudentInfo()

        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DiyDecoration(context, 1, R.color.color_f6))
            adapter = ActiveDataAdapter(dataList).also { mAdapter = it }
        }
    }

    override fun initData() {
        // Both lookups use the same id: the template supplies names, types and codes, while the
        // chart entity supplies the per-active score and averages.
        val dimensionTemplate = ReportStateHolder.findDimensionBean(dimensionId)
        val dimensionData = ReportStateHolder.findChartEntity(dimensionId)

        setTitle(dimensionTemplate?.name)
        bindDimensionData(dimensionTemplate, dimensionData)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }

        // Routing depends on the row's mapped dataType: 0 opens the active detail, 2 opens the
        // setup detail with the score and user info, 3 opens the study detail for the row's
        // course, and anything else falls through to navigateToActive.
        mAdapter.setOnItemClickListener { _, position ->
            val item = mAdapter.getItem(position) as ActiveDataBean
            when (item.dataType) {
                0 -> RouterHelper.instance()
                    .build("/quarerix/ReportChartChildDimensionDetailActivity")
                    .withString("dimensionId", dimensionId)
                    .withString("activeName", item.name)
                    .withString("activeId", item.id)
                    .navigation()
                2 -> RouterHelper.instance()
                    .build("/quarerix/ReportChartChildSetupDetailActivity")
                    .withString("dimensionId", dimensionId)
                    .withString("activeId", item.id)
                    .withString("activeName", item.name)
                    .withString("termId", userInfo?.termId)
                    .withDouble("score", item.score)
                    .withParcelable("userInfo", userInfo)
                    .withInt("format", (item.sourceData as ReportActiveBean?)?.evaluatType ?: 1)
                    .navigation()
                3 -> {
                    // The course is looked up by the row's courseId in the report data; if none is
                    // found, a null bean is still sent.
                    val bean = findCourseBean(item.courseId)
                    RouterHelper.instance()
                        .build("/quarerix/ReportChartStudyDetailActivity")
                        .withParcelable("courseBean", bean)
                        .withString("classId", userInfo?.classId)
                        .withString("termId", userInfo?.termId)
                        .navigation()
                }
                else -> {
                    val source = item.sourceData
                    // The check also passes for null, and navigateToActive does nothing when the
                    // template is null.
                    if (source is ReportActiveBean?) {
                        navigateToActive(source)
                    }
                }
            }
        }
    }

    override fun processClick(v: View) {
    }

    private fun bindStudentInfo() {
        PortraitLoader.loadStudentAvatarForActivity(
            this, userInfo?.studentPhoto,
            findViewById<CircleImageView>(R.id.ivStudentHead), 1
        )
        findViewById<TextView>(R.id.tvStudentName).text = userInfo?.studentName
        findViewById<TextView>(R.id.tvStudentClass).text = userInfo?.clazzName
    }

    private fun bindDimensionData(
        dimensionTemplate: DimensionBean?,
        dimensionData: ReportChartDataEntity?
    ) {
        // The score text is only set when the value is non-empty; otherwise the layout's default
        // text stays.
        if (!TextUtils.isEmpty(dimensionData?.value)) {
            findViewById<TextView>(R.id.tvStudentScore).text =
                StringBuilder("学期总评:\n ").append(dimensionData?.value).toString()
        }
        // The report-wide sdMode decides which active types are charted and listed; it is separate
        // from the dimension's dataType, which later picks the bar series.
        val sdModel = ReportStateHolder.template?.chartBean?.sdMode
        val actives = dimensionTemplate?.actives
        val dcActives = dimensionData?.activeDataBeans

        val legends = mutableListOf<String>()
        val entries_0 = mutableListOf<BarEntry>()
        val entries_1 = mutableListOf<BarEntry>()
        val entries_2 = mutableListOf<BarEntry>()
        var hasNegative = false
        // Advances only for charted actives, so bar x positions run 0, 1, 2… in step with legends
        // even when some actives are listed but not charted.
        var index = 0

        dcActives?.forEach { dcActive ->
            // entries that carry a ZHD id are skipped
            if(dcActive.zhdId.isNullOrEmpty()){
                // Chart data is joined to the template by id; a data entry with no matching
                // template active yields neither a bar nor a row.
                val activeConfig = actives?.find { it.id == dcActive.id }
                if (activeConfig != null) {
                    // Charted when sdMode is 3 and activeType is 2, 4, or 3 with code
                    // AcademicJudgement, or when sdMode is 1 or 2 and activeType is 1. For
                    // example, under sdMode 2 an activeType 2 active gets no bar but is still
                    // listed below.
                    if (sdModel == 3 && (activeConfig.activeType == 2 ||activeConfig.activeType==4||
                                (activeConfig.activeType==3&&activeConfig.code=="AcademicJudgement"))
                        || sdModel == 2 && activeConfig.activeType == 1 ||
                        (sdModel == 1 && activeConfig.activeType == 1)
                    ) {
                        legends.add(activeConfig.name)
                        // All three series share the same x, so each index has one score, one cavg
                        // and one gavg bar.
                        entries_0.add(BarEntry(index.toFloat(), dcActive.score.toFloat()))
                        entries_1.add(BarEntry(index.toFloat(), dcActive.cavg.toFloat()))
                        entries_2.add(BarEntry(index.toFloat(), dcActive.gavg.toFloat()))
                        // Once any value is negative the flag stays true; setupBarChart then
                        // leaves the left axis minimum automatic so negative bars stay visible.
                        if (!hasNegative) {
                            hasNegative = dcActive.score < 0 || dcActive.cavg < 0 || dcActive.gavg < 0
                        }
                        index++
                    }

                    // A row is built for every matched active whether or not it was charted; its
                    // dataType, mapped from activeType and code, drives click routing.
                    val activeData = ActiveDataBean().apply {
                        id = activeConfig.id
                        name = activeConfig.name
                        courseId = activeConfig.courseId
                        dataType = ReportStateHolder.mapActiveType(activeConfig.activeType, activeConfig.code)
                        level = dcActive.value
                        score = dcActive.score
                        sourceData = activeConfig
                    }
                    // List inclusion differs from chart inclusion: activeType 1 is listed only
                    // under sdMode 1, type 2 only under sdMode 2 or 3, and every other type
                    // always.
                    when (activeConfig.activeType) {
                        1 -> if (sdModel == 1) {
                            dataList.add(activeData)
                        }
                        2 -> if (sdModel == 3 || sdModel == 2) {
                            dataList.add(activeData)
                        }
                        else -> dataList.add(activeData)
                    }
                }
            }
        }

        mAdapter.notify(dataList)
        // With nothing charted the whole chart card is hidden and setupBarChart is skipped.
        if (legends.isEmpty()) {
            findViewById<CardView>(R.id.chartContainer).visibility = View.GONE
        } else {
            setupBarChart(
                legends,
                entries_0,
                entries_1,
                entries_2,
                dimensionTemplate?.dataType,
                hasNegative
            )
        }
    }

    /**
     * The sdModel parameter receives the dimension's dataType. A value of 0 draws the score series
     * without grouping; 1 adds the class series (cavg), 2 adds the grade series (gavg), and 3 adds
     * both.
     */
    private fun setupBarChart(
        legends: List<String>,
        entries_0: List<BarEntry>,
        entries_1: List<BarEntry>,
        entries_2: List<BarEntry>,
        sdModel: Int?,
        hasNegative: Boolean
    ) {
        val barChart = findViewById<BarChart>(R.id.barChart)
        barChart.xAxis.apply {
            granularity = 1f
            labelCount = legends.size
            // Labels are centred under bar groups whenever grouping happens, which is any value
            // other than 0, including null.
            isCenterAxisLabels = if (sdModel == 0) false else true
            setDrawGridLines(false)
            setDrawLabels(true)
            position = XAxis.XAxisPosition.BOTTOM
            valueFormatter = AxisLabelFormatter(legends)
        }
        barChart.legend.apply {
            position = Legend.LegendPosition.BELOW_CHART_CENTER
            form = Legend.LegendForm.SQUARE
        }
        // Without negative values the bars start at zero; otherwise the axis minimum is left to
        // the chart.
        if (!hasNegative) {
            barChart.axisLeft.axisMinimum = 0f
        }
        barChart.axisLeft.isEnabled = false
        barChart.axisRight.isEnabled = false
        barChart.axisLeft.setDrawGridLines(false)
        barChart.isHighlightPerTapEnabled = false

        // Counts the data sets placed in the chart and is used below to split each group's width
        // among them.
        var groupCount = 1

        //数据集
        val set_0 = BarDataSet(entries_0, "个人")
        set_0.color = ContextCompat.getColor(this, R.color.color_gc_student)
        set_0.setDrawValues(false)

        val set_1 = BarDataSet(entries_1, "班级").apply {
            color = ContextCompat.getColor(this@ReportChartDimensionActivity, R.color.color_gc_class)
            setDrawValues(false)
        }

        val set_2 = BarDataSet(entries_2, "年级").apply {
            color = ContextCompat.getColor(this@ReportChartDimensionActivity, R.color.color_gc_grade)
            setDrawValues(false)
        }

        //数据
        val data = BarData(set_0).apply {
            setValueTextSize(10f)
            barWidth = 0.3f
            setValueFormatter(DefaultValueFormatter(2))
        }
        when (sdModel) {
            1 -> {
                groupCount++
                data.addDataSet(set_1)
            }
            2 -> {
                groupCount++
                data.addDataSet(set_2)
            }
            3 -> {
                groupCount += 2
                data.addDataSet(set_1)
                data.addDataSet(set_2)
            }
        }
        barChart.data = data

        barChart.description = null

        if (sdModel != 0) {
            val barSpace = 0f
            // Fewer actives get a wider gap so bars do not grow very wide. For example, one active
            // with two series gives a bar width of (1 − 0.6) / 2 = 0.2.
            val groupSpace = when (entries_0.size) {
                1 -> 0.6f
                2 -> 0.3f
                else -> 0.1f
            }
            // Example with sdModel 3 and four actives: groupCount is 3 and groupSpace is 0.1, so
            // the bar width is 0.9 / 3 = 0.3. The group width is 3 × (0.3 + 0) + 0.1 = 1.0, which
            // makes axisMaximum 4. Because groupCount matches the data set count, every group is 1
            // wide and group i spans [i, i+1].
            val singleBarWidth = ((1f - groupSpace) / groupCount) - barSpace
            barChart.barData.barWidth = singleBarWidth
            barChart.xAxis.axisMinimum = 0f
            barChart.xAxis.axisMaximum =
                0 + barChart.barData.getGroupWidth(groupSpace, barSpace) * entries_0.size
            // Repositions each group's bars side by side starting at x = 0, replacing the x values
            // given to the entries.
            barChart.groupBars(0f, groupSpace, barSpace)
        }

        barChart.invalidate()
        // Runs after invalidate so the new data animates in over 500 ms on both axes.
        barChart.animateXY(500, 500)
    }


    /**
     * The route is chosen by the active's code; a null template or a code without a route body
     * opens nothing.
     */
    private fun navigateToActive(templateBean: ReportActiveBean?) {
        when (templateBean?.code) {
            "HomeWork" -> {

            }
            "HomesShooling" -> {
            }
            "PhysicalFitness" -> {
                // Opens the physique screen with the student's identity fields; gender defaults to
                // 1 when userInfo or its gender is missing.
                RouterHelper.instance()
                    .build("/quarerix/PhysiqueActivity")
                    .withString("studentPhoto", userInfo?.studentPhoto)
                    .withString("studentId", userInfo?.studentId)
                    .withString("studentName", userInfo?.studentName)
                    .withString("classId", userInfo?.classId)
                    .withString("clazzName", userInfo?.clazzName)
                    .withString("termId", userInfo?.termId)
                    .withInt("gender", userInfo?.gender?:1)
                    .navigation()
            }
            "MentalHealth" -> {
            }
            "HealthExamination" -> {
                // Opens the health examination screen with the same extras as the physical fitness
                // route.
                RouterHelper.instance()
                    .build("/quarerix/PhysiqueExaminationActivity")
                    .withString("studentPhoto", userInfo?.studentPhoto)
                    .withString("studentId", userInfo?.studentId)
                    .withString("studentName", userInfo?.studentName)
                    .withString("classId", userInfo?.classId)
                    .withString("clazzName", userInfo?.clazzName)
                    .withString("termId", userInfo?.termId)
                    .withInt("gender", userInfo?.gender?:1)
                    .navigation()
            }


            "ReadTotalAmount" -> {
            }
            "TotalMovement" -> {
            }
            "WinningAmount" -> {
                // Opens the honor list titled with the active's name, with isReport set to true.
                RouterHelper.instance()
                    .build("/honor/HonorListByParentActivity")
                    .withString("termId", userInfo?.termId)
                    .withString("studentId", userInfo?.studentId)
                    .withString("studentName", userInfo?.studentName)
                    .withString("studentPhoto", userInfo?.studentPhoto)
                    .withString("classId", userInfo?.classId)
                    .withString("title", templateBean.name)
                    .withBoolean("isReport",true)
                    .navigation()
            }


            "CurriculaVariable" -> {

            }
        }

    }
    /**
     * Returns the first course in the report data whose id equals courseId, or null when there is
     * no report data or no match.
     */
    fun findCourseBean(courseId: String?): ReportChartStudyCourseBean? {
        return ReportStateHolder.reportData?.courseDatas?.find { it.id == courseId }
    }
}
