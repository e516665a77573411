/*
 * Draws a line chart comparing one student's overall evaluation result with the class average,
 * term by term, since enrolment. initData fills three lists. It builds the activity filter list
 * from the shared report template, with a "全部" entry first. It collects the report's evaluations
 * plus one summed TendencyBean. It loads the class's terms sorted by begin time up to the current
 * term, tagging each with a computed grade number. renderChart picks the evaluation whose HDId
 * equals selectedActivityId and reads one value pair per term from it. Choosing an entry in the
 * popup changes that id and redraws the chart.
 */
package com.albevik.growthcompass4.quarerix.ui.tendency

import chart.AxisLabelFormatter
import chart.DashedXAxisRenderer
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.quarerix.model.ReportStateHolder
import app.util.ChartScrollBinder
import util.ChartStyler
import app.util.DateUtils
import app.util.EvalutionIndexInfoMapper
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.ScreenUtils
import com.banzhi.lib.utils.SizeUtils
import com.banzhi.lib.utils.TimeUtils
import com.banzhi.lib.utils.ToastUtils
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.albevik.base.base.vm.BaseVMActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.quarerix.ReportTemplateEntity
import com.albevik.base.entity.quarerix.TendencyActivityBean
import com.albevik.base.widget.RoundListPopupWindow
import com.albevik.growthcompass4.quarerix.bean.TendencyBean
import com.albevik.growthcompass4.grwothreport.R
import com.albevik.growthcompass4.grwothreport.databinding.ActivityGrowthTendencyBinding
import java.util.Calendar

@Route(path = "/quarerix/GrowthTendencyActivity")
class GrowthTendencyActivity : BaseVMActivity<ActivityGrowthTendencyBinding, GrowthTendencyViewModel>() {
    // 当前模板的所有参加过的评价活动
    private val activities: MutableList<TendencyActivityBean> = mutableListOf()
    // 选中的评价活动信息
    private var selectedActivityId: String? = null
    // 学生入学以来的所有参加过的评价活动的综合评定结果
    private var evaluations = mutableListOf<TendencyBean>()
    private var classId: String? = null
    private var termId: String? = null
    // 学生自入园以来的所有学期
    private val terms = mutableListOf<TermEntity>()
    private var activityPopup: RoundListPopupWindow<TendencyActivityBean>? = null

    /**
     * With no matching evaluation the chart is cleared. Otherwise each term becomes one x
     * position, its index in terms.
     */
    private fun renderChart(data: TendencyBean? = findSelectedTendency()) {
        if (data == null) {
            binding.lineChart.clear()
            return
        }
        var entries1 = mutableListOf<Entry>()
        var entries2 = mutableListOf<Entry>()
        var labels = mutableListOf<String>()
        for ((index, term) in terms.withIndex()) {
            var studentValue = 0f
            var calssValue = 0f
            // gradeNum picks the field pair, and termType 1 picks the …JS fields while any other
            // type picks the …JX fields. A gradeNum outside 1 to 9 leaves both values at 0.
            when (term.gradeNum) {
                1 -> {
                    studentValue = (if (term.termType == 1) data.YNJS else data.YNJX).toFloat()
                    calssValue = (if (term.termType == 1) data.YNJSAvg else data.YNJXAvg).toFloat()
                }
                2 -> {
                    studentValue = (if (term.termType == 1) data.ENJS else data.ENJX).toFloat()
                    calssValue = (if (term.termType == 1) data.ENJSAvg else data.ENJXAvg).toFloat()
                }
                3 -> {
                    studentValue = (if (term.termType == 1) data.SNJS else data.SNJX).toFloat()
                    calssValue = (if (term.termType == 1) data.SNJSAvg else data.SNJXAvg).toFloat()
                }
                4 -> {
                    studentValue = (if (term.termType == 1) data.FNJS else data.FNJX).toFloat()
                    calssValue = (if (term.termType == 1) data.FNJSAvg else data.FNJXAvg).toFloat()
                }
                5 -> {
                    studentValue = (if (term.termType == 1) data.WNJS else data.WNJX).toFloat()
                    calssValue = (if (term.termType == 1) data.WNJSAvg else data.WNJXAvg).toFloat()
                }
                6 -> {
                    studentValue = (if (term.termType == 1) data.LNJS else data.LNJX).toFloat()
                    calssValue = (if (term.termType == 1) data.LNJSAvg else data.LNJXAvg).toFloat()
                }
                7 -> {
                    studentValue = (if (term.termType == 1) data.QNJS else data.QNJX).toFloat()
                    calssValue = (if (term.termType == 1) data.QNJSAvg else data.QNJXAvg).toFloat()
                }
                8 -> {
                    studentValue = (if (term.termType == 1) data.BNJS else data.BNJX).toFloat()
                    calssValue = (if (term.termType == 1) data.BNJSAvg else data.BNJXAvg).toFloat()
                }
                9 -> {
                    studentValue = (if (term.termType == 1) data.JNJS else data.JNJX).toFloat()
                    calssValue = (if (term.termType == 1) data.JNJSAvg else data.JNJXAvg).toFloat()
                }
            }
            entries1.add(Entry(index.toFloat(), studentValue))
            entries2.add(Entry(index.toFloat(), calssValue))
            // Names of 6 or more characters are split into two lines at the midpoint. An
            // 8-character name becomes 4 and 4, and a 7-character name becomes 3 and 4.
            var labelName = if (term.name.length < 6) term.name else term.name.substring(0, term.name.length / 2) + "\n" + term.name.substring(term.name.length / 2)
            labels.add(labelName)
        }
        var dataSet1 = LineDataSet(entries1, "我的表现")
        styleDataSet(dataSet1, "#0F92FF", ContextCompat.getDrawable(this, R.drawable.chart_student))
        var dataSet2 = LineDataSet(entries2, "班级平均")
        styleDataSet(dataSet2, "#14D089", ContextCompat.getDrawable(this, R.drawable.chart_class))
        var dataSets = ArrayList<ILineDataSet>()
        dataSets.add(dataSet1)
        dataSets.add(dataSet2)
        var lineData: LineData = LineData(dataSets)
        lineData.setDrawValues(false)
        binding.lineChart.xAxis.apply {
            valueFormatter = AxisLabelFormatter(labels)
            // One more label than there are terms.
            labelCount = labels.size + 1
        }
        binding.lineChart.data = lineData
        binding.lineChart.invalidate()
        binding.lineChart.animateXY(500, 500)

        // Scales with the number of terms; 12 terms pass 2.0 and 3 terms pass 0.5.
        val initialVisibleRange = labels.size / 6f
        ChartScrollBinder(binding.lineChart, binding.blockView, initialVisibleRange)
    }

    /**
     * Uses only the calendar years of the register time and the term's begin time, both parsed
     * with DateUtils.dateTimeFormat. With a register year Y, a termType 1 term beginning in Y
     * gives 1. A term of another type beginning in Y+1 also gives 1, so both terms of a school
     * year share a grade. The difference is taken as absolute, so a term before registration still
     * yields a positive grade.
     */
    private fun computeGradeNum(registerYear: String?, termEntity: TermEntity?): Int {
        var registerDate = TimeUtils.string2Date(registerYear, DateUtils.dateTimeFormat)
        var termDate = TimeUtils.string2Date(termEntity?.beginTime, DateUtils.dateTimeFormat)
        var startCalendar = Calendar.getInstance().apply {
            time = registerDate
        }
        var endCalendar = Calendar.getInstance().apply {
            time = termDate
        }
        return if (termEntity?.termType == 1) {
            Math.abs(endCalendar.get(Calendar.YEAR) - startCalendar.get(Calendar.YEAR)) + 1
        } else {
            Math.abs(endCalendar.get(Calendar.YEAR) - startCalendar.get(Calendar.YEAR))
        }
    }

    /**
     * Returns the first evaluation with an equal HDId. The initial null selection and the "全部"
     * entry (also null) therefore match the first evaluation whose HDId is null.
     */
    private fun findSelectedTendency(): TendencyBean? {
        return this.evaluations.firstOrNull {
            it.HDId == this.selectedActivityId
        }
    }

    /**
     * The same color is used for line and circles, and the drawable fills the area under the line.
     */
    private fun styleDataSet(dataSet: LineDataSet, colorStr: String, drawable: Drawable?) {
        dataSet.apply {
            lineWidth = 1f

            setCircleRadius(2f)
            color = Color.parseColor(colorStr)
            setCircleColor(Color.parseColor(colorStr))
            fillDrawable = drawable
            setDrawFilled(true)
        }
    }

    private fun setupFullScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.rootLayout.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE) or
                    (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            window.statusBarColor = Color.TRANSPARENT
        }
        supportActionBar?.hide()
    }


    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_growth_tendency
    }

    override fun initVariableId(): Int {
        return -1
    }

    override fun hasToolbar(): Boolean {
        return false
    }

    /**
     * Reads classId and termId, so initParams must have set them before this runs.
     */
    override fun initData() {
        // 可筛选的所有评价活动
        var template: ReportTemplateEntity? = ReportStateHolder.template
        if (template != null) {
            // The activities list stays empty when the template or its list is null, which is what
            // makes showActivityFilter show its toast.
            var acts =template?.tendencyActivityList
            if (acts != null) {
                activities.addAll(acts)
                var item = TendencyActivityBean()
                item.HDId = null
                item.pjhdmc = "全部"
                activities.add(0, item)
            }
        }

        // Accumulates every evaluation through sum and is appended last. findSelectedTendency
        // reaches it only when no earlier evaluation has the selected HDId.
        var tendency = TendencyBean()
        ReportStateHolder.reportData?.run {
            evaDataList?.forEach {
                tendency.sum(it)
                evaluations.add(it)
            }
        }
        // With no evaluations the summed bean is left out, so renderChart clears the chart.
        if (evaluations.isNotEmpty()) {
            evaluations.add(tendency)
        }

        val registerYear = Commons.getInstance().getRegisterYear(classId)
        Commons.getInstance().getTermEntities(classId){termEntities ->
            termEntities
                .sortedBy { it.beginTime }
                .forEach {
                    // The term is deep-cloned before gradeNum is set, so the shared term entity is
                    // not modified.
                    terms.add(EvalutionIndexInfoMapper.deepCloneObject(it).apply {
                        gradeNum = computeGradeNum(registerYear, it)
                    })
                    // Stops after adding the term whose id equals termId, so later terms never
                    // appear on the chart.
                    if (it.id == termId) {
                        return@getTermEntities
                    }
                }
        }

        // Draws with the initial null selection, using the terms list as filled at this point.
        renderChart()
    }

    override fun initListener() {
        setOnClick(binding.ivBack)
        setOnClick(binding.tvActive)
    }

    override fun initParams() {
        intent?.run {
            termId = getStringExtra("termId")
            classId = getStringExtra("classId")
        }
    }

    override fun initView() {
        setupFullScreen()
        ChartStyler.initLineChart(binding.lineChart)
        binding.lineChart.run {
            xAxis
            xAxis.gridColor = Color.parseColor("#BAFBE3")
            xAxis.enableGridDashedLine(20f, 10f, 0f)
            axisLeft.setDrawLabels(false)
            axisLeft.setDrawAxisLine(false)
            axisLeft.gridColor = Color.parseColor("#BAFBE3")
            axisLeft.enableGridDashedLine(20f, 10f, 0f)
            legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER)
            // 均从0开始，不设负数
            axisLeft.axisMinimum = -0.00001f
            setHighlightPerTapEnabled(false)
            setScaleEnabled(false)

            // The default x-axis renderer is replaced with one built from the chart's own viewport
            // handler, x axis and left-axis transformer.
            setXAxisRenderer(DashedXAxisRenderer(viewPortHandler, xAxis, getTransformer(YAxis.AxisDependency.LEFT)))
        }
    }

    override fun processClick(v: View) {
        when (v) {
            binding.ivBack -> {
                onBackPressed()
            }
            binding.tvActive -> {
                showActivityFilter(v)
            }
            else -> {}
        }
    }


    /**
     * The popup is built once and reused, so the list and click handler are bound to the
     * activities list as it was on first open.
     */
    private fun showActivityFilter(v: View) {
        if (activities.isEmpty()) {
            ToastUtils.showShort("无可筛选活动!")
            return
        }
        if (activityPopup == null) {
            // The width is passed as a fraction of screen width, so a 270 px view on a 1080 px
            // screen gives 0.25. More than four entries cap the height at 130 dp; otherwise the
            // popup wraps its content.
            activityPopup = RoundListPopupWindow(this, v.measuredWidth * 1f / ScreenUtils.getScreenWidth(),
                if (activities.size > 4) SizeUtils.dp2px(130f) else ViewGroup.LayoutParams.WRAP_CONTENT)
            activityPopup?.setData(activities)
            activityPopup?.setTextGravity(3)
            activityPopup?.setTextSize(14f)
            activityPopup?.setSelectedColor(Color.parseColor("#14D089"))
            activityPopup?.setTextColor(resources.getColor(R.color.textColorDark))
            activityPopup?.setOnItemClickListener { view, position ->
                var activity = activities[position]
                // A null HDId (the "全部" entry) sends renderChart back to the first evaluation with
                // a null HDId.
                selectedActivityId = activity.HDId
                binding.tvActive.text = activity.pjhdmc
                activityPopup?.dismiss()
                renderChart()
            }
        }

        val location = IntArray(2)
        v.getLocationOnScreen(location)
        // The popup's top-left is placed 8 dp below the view's bottom edge, using its on-screen
        // position.
        activityPopup?.showAtLocation(binding.rootLayout, Gravity.LEFT or Gravity.TOP,
            location[0], location[1] + v.measuredHeight + SizeUtils.dp2px(8f))
    }
}
