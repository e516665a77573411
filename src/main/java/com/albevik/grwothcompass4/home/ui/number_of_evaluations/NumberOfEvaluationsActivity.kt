/*
 * Shows evaluation-count statistics for a chosen period as a pie chart by activity and a bar chart
 * by grade. initData reads the organisation list and asks the presenter for counts using
 * periodType. The presenter answers through showHomeStats, which stores the group and activity
 * lists, builds the pie slices in showActivityCount and builds the grade bars in bindGradeChart.
 * The period popup changes periodType and reloads. The options menu hands the stored lists and the
 * collected otherIds to a list screen.
 */
package com.albevik.grwothcompass4.home.ui.number_of_evaluations

import chart.AxisLabelFormatter
import chart.IntegerValueFormatter
import chart.PercentAxisFormatter
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import app.home6.HomeStatsView
import util.ChartColors
import util.ChartStyler
import app.util.SessionCache
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.ActiveCacheEntity
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.TeacherGroupEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.widget.ListPopupWindow
import com.albevik.grwothcompass4.home.R
import com.albevik.grwothcompass4.home.bean.ActivityEvaCountBean
import com.albevik.grwothcompass4.home.bean.EvalutionNumberRoot
import com.albevik.grwothcompass4.home.bean.GradeEvaCountBean
import kotlinx.android.synthetic.main.activity_number_of_evaluations.*
import home2.EvaluationPresenter
import router.RouterHelper

@Route(path = "/home/NumberOfEvaluationsActivity")
class NumberOfEvaluationsActivity :
    BaseActivity<HomeStatsView, EvaluationPresenter, ViewDataBinding>(), HomeStatsView {
    private var termEntity: TermEntity? = null
    /**
     * Enabled organisations decide which grades get a bar; bindGradeChart reads this, so it must
     * be set before results arrive.
     */
    private var orgEntities: List<OrgEntity>? = null
    /**
     * Created on the first tap and reused afterwards.
     */
    private var periodPopupWindow: ListPopupWindow<String>? = null
    private val evalutionNumberRoots = mutableListOf<EvalutionNumberRoot>()
    /**
     * Replaced on every showHomeStats and only forwarded through SessionCache when the menu is
     * used.
     */
    private val teacherGroups = mutableListOf<TeacherGroupEntity>()
    private var activeCaches = mutableListOf<ActiveCacheEntity>()
    /**
     * Index 0 maps to periodType 1 and index 1 to periodType 2 in onPeriodSelected.
     */
    private val periodNames = mutableListOf("本周", "本期")
    /**
     * Sent to the presenter, and also picks the period label in both chart descriptions.
     */
    private var periodType: Int = 1
    /**
     * Ids of activities that have no named cache entry. showActivityCount rebuilds this list and
     * the menu joins it into a route extra.
     */
    private var otherIds = mutableListOf<String>()

    override fun getLayoutId(): Int {
        return R.layout.activity_number_of_evaluations
    }

    /**
     * Both values come from the shared Commons instance before loading, so grade names and order
     * are available when showHomeStats runs.
     */
    override fun initData() {
        termEntity = Commons.instance.getTermEntity()
        orgEntities = Commons.instance.getOrgEntities()
        loadData()

    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { v: View ->
            onNavigationClick(v)
        }
        // Both the period row and its text lead to the popup, because processClick treats any
        // click as a period request.
        setOnClick(llPeroid)
        setOnClick(tvPeroid)
    }

    override fun initView(savedInstanceState: Bundle?) {
        title = "评价量分析"
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        // 饼图
        ChartStyler.initPieChart(evalutionNumberPieChart)
        // 按组统计的柱状图
        ChartStyler.style(teacherGroupBarChart)
        // Taps on bars do not highlight them, and the same holds for the grade chart below.
        teacherGroupBarChart.setHighlightFullBarEnabled(false)
        teacherGroupBarChart.setHighlightPerTapEnabled(false)
        // 按年级统计
        ChartStyler.style(gradeBarChart)
        gradeBarChart.setHighlightFullBarEnabled(false)
        gradeBarChart.setHighlightPerTapEnabled(false)
        gradeBarChart.axisLeft.valueFormatter =
                null
    }

    private fun onNavigationClick(v: View) {
        onBackPressed()
    }


    /**
     * Returns early on a null or empty list and leaves the previous bars and description in place.
     * Max and min are seeded from the first grade and updated from the second grade onward. Ties
     * are joined with commas.
     */
    fun showGradeBarChart(
        gradeCountList: List<GradeEvaCountBean>?,
        barChart: BarChart
    ) {
        if (gradeCountList.isNullOrEmpty()) return
        val gradeNames = mutableListOf<String>()
        var barEntries = mutableListOf<BarEntry>()
        val get = gradeCountList[0]
        var maxCount = get.count
        var gradeName = get.gradeName
        var minCount = get.count
        var minGradeName = get.gradeName
        for ((index, countBean) in gradeCountList.withIndex()) {
            val name = countBean.gradeName ?: "-"
            gradeNames.add(name)
            barEntries.add(BarEntry(index.toFloat(), countBean.count.toFloat()))
            if (index != 0) {
                // Zero counts never become the maximum. For counts A=3, B=5, C=5, D=0 the maximum
                // is "B,C" with 5 and the minimum is D with 0.
                if (countBean.count >= maxCount && countBean.count != 0) {
                    gradeName = if (countBean.count > maxCount) name else "$gradeName,$name"
                    maxCount = countBean.count
                }
                // Any equal count appends to the minimum names. The strict less-than case replaces
                // them.
                if (countBean.count <= minCount) {
                    minGradeName = if (countBean.count < minCount) name else "$minGradeName,$name"
                    minCount = countBean.count
                }
                if (countBean.count == 0) {

                }
            }

        }
        val barDataSet = BarDataSet(barEntries,
            "")
        barDataSet.valueFormatter =
            IntegerValueFormatter()
        val barData = BarData(barDataSet)
        // Sets the x-axis labels before the data so each bar index already has a name when the
        // chart draws.
        setupXAxis(gradeNames, barChart)
        barChart.animateXY(500, 500)
        barChart.data = barData
        barChart.invalidate()
        // 描述
        gradeBarChartDescription.text = Html.fromHtml(
            String.format(
                getString(R.string.evaluate_count_by_grade_new),
                if (periodType == 1) "本周" else "本期", gradeName, maxCount, minGradeName, minCount
            )
        )
    }

    /**
     * Builds one bean per enabled organisation rather than per reported count. Counts whose
     * gradeId matches no enabled organisation are dropped. Grades without a reported count keep
     * the count the bean is constructed with.
     */
    private fun bindGradeChart(item: EvalutionNumberRoot) {

        val gradeCounts = item.gradeEvaCount
        if (gradeCounts.isEmpty()) {
            cardGrade.visibility = View.GONE
        } else {
            cardGrade.visibility = View.VISIBLE
            val gradeList = mutableListOf<GradeEvaCountBean>()
            // If orgEntities is null, gradeList stays empty and showGradeBarChart returns without
            // drawing, even though the card was just made visible.
            orgEntities?.forEach {
                if (it.isEnable()) {
                    val item = gradeCounts.find { countBean -> countBean.gradeId == it.id }
                    val countBean = GradeEvaCountBean()
                    countBean.gradeName = it.name
                    countBean.order = it.gradeNumber
                    countBean.gradeId = it.id
                    item?.let { countBean.count = item.count }
                    gradeList.add(countBean)
                }

            }
            if (gradeList.size > 1) {
                // Orders bars by the organisation's gradeNumber.
                gradeList.sortWith(compareBy { it.order })
            }
            // 按年级统计图表
            showGradeBarChart(gradeList, gradeBarChart)
        }

    }

    /**
     * A null list sums to 0.
     */
    private fun sumCounts(list: List<ActivityEvaCountBean>?): Int {
        var sum = 0
        list?.let {
            for (bean in it) {
                sum += bean.count
            }
        }
        return sum
    }

    /**
     * Returns the first cached activity whose codeOrId equals the id, or null when the list is
     * null or nothing matches.
     */
    private fun findActiveEntity(
        activeCaches: List<ActiveCacheEntity>?,
        activeId: String?
    ): ActiveCacheEntity? {
        return activeCaches?.find { it.codeOrId == activeId }
    }

    /**
     * Keys are "id:name", so two activities with the same name still get separate slices. Every
     * activity without a named cache entry goes into one "other:其他" slice. Example: teacher a=3
     * (named Reading) and x=2 (unnamed), plus parent a=1 and y=4 (unnamed), give Reading 4, 其他 6,
     * and otherIds [x, y].
     */
    private fun showActivityCount(
        item: EvalutionNumberRoot,
        activeCaches: List<ActiveCacheEntity>?
    ) {
        otherIds.clear()
        val activityEvaCount = item.activityEvaCount
        val parentEvaCount = item.parentEvaCount
        var counts = mutableMapOf<String, Int>()
        for (activityCountBean in activityEvaCount) {
            val activityId = activityCountBean.activityId
            val activeEntity = this.findActiveEntity(activeCaches, activityId)
            if (activeEntity != null && !TextUtils.isEmpty(activeEntity.name)) {
                // Teacher counts are assigned to the key, while parent counts below are added to
                // whatever is already there.
                counts["$activityId:${activeEntity.name}"] = activityCountBean.count
            } else {
                if (!otherIds.contains(activityId)) otherIds.add(activityId)
                // 没名称的活动id，单独处理
                counts["other:${"其他"}"] =
                        (counts["other:${"其他"}"] ?: 0) + activityCountBean.count
            }
        }

        parentEvaCount?.forEach { activityCountBean ->
            run {
                val activityId = activityCountBean.activityId
                val activeEntity = this.findActiveEntity(activeCaches, activityId)
                if (activeEntity != null && !TextUtils.isEmpty(activeEntity.name)) {
                    val key = "$activityId:${activeEntity.name}"
                    counts[key] = (counts[key] ?: 0) + activityCountBean.count
                } else {
                    if (!otherIds.contains(activityId)) otherIds.add(activityId)
                    // 没名称的活动id，单独处理
                    counts["other:${"其他"}"] =
                            (counts["other:${"其他"}"] ?: 0) + activityCountBean.count
                }
            }
        }
        // 绘制图表
        if (counts.isEmpty()) {
            cardNumber.visibility = View.GONE
        } else {
            cardNumber.visibility = View.VISIBLE
        }
        // Totals come from the raw lists, so they include counts that went into the "other" slice.
        val teacherCount = sumCounts(activityEvaCount)
        val parentCount = sumCounts(parentEvaCount)
        showPieChart(counts, teacherCount, parentCount)
    }

    private fun showPieChart(counts: MutableMap<String, Int>, teacherCount: Int, parentCount: Int) {
        val entries = mutableListOf<PieEntry>()
        // The slice label is the segment after the first colon plus the count, for example
        // "Reading:4".
        counts.forEach { entries.add(PieEntry(it.value.toFloat(), it.key.split(":")[1] + ":" + it.value)) }
        val pieDataSet = PieDataSet(entries, "")
        // 设置颜色
        pieDataSet.setColors(ChartColors.getColors())
        val data = PieData(pieDataSet)
        data.setValueFormatter(
                PercentFormatter()
        )
        data.setValueTextSize(11f)
        data.setValueTextColor(Color.WHITE)
        evalutionNumberPieChart.animateXY(500, 500)
        evalutionNumberPieChart.data = data
        evalutionNumberPieChart.invalidate()
        // 描述
        evalutionNumberDescription.text = String.format(
                getString(R.string.evaluate_count_str_pre),
                if (periodType == 1) "本周" else "本期", teacherCount + parentCount, teacherCount, parentCount
        )
    }

    /**
     * Results arrive later through showHomeStats.
     */
    private fun loadData() {
        mPresenter.loadEvaluationNumbers(periodType)
    }

    private fun setupXAxis(gradeNames: MutableList<String>, barChart: BarChart) {
        val xAxis = barChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        // Granularity 1 and one label per name keep the labels on the whole-number x values 0 to
        // n-1 used by the BarEntry objects.
        xAxis.granularity = 1f
        xAxis.labelCount = gradeNames.size
        xAxis.valueFormatter =
                AxisLabelFormatter(gradeNames)
    }

    override fun processClick(v: View) {
        showPeriodPopup()
    }

    private fun showPeriodPopup() {
        if (periodPopupWindow == null) {
            // Data and listener are attached only once, when the window is first built.
            periodPopupWindow = ListPopupWindow(this, 1f, ViewGroup.LayoutParams.WRAP_CONTENT)
            periodPopupWindow?.setData(periodNames)
            periodPopupWindow?.setGravity(Gravity.CENTER)
            periodPopupWindow?.setOnItemClickListener { view, position -> onPeriodSelected(view, position) }
        }
        periodPopupWindow?.show(mBaseLayout, llPeroid)
    }

    /**
     * Updates the shown period, maps the position to periodType, and reloads. The new results
     * redraw both charts through showHomeStats.
     */
    private fun onPeriodSelected(view: View?, position: Int) {
        tvPeroid.text = periodNames[position]
        periodType = if (position == 0) 1 else 2
        mPresenter.loadEvaluationNumbers(periodType)
        periodPopupWindow?.dismiss()
    }

    /**
     * Clears and refills the stored lists so the menu forwards the latest data. A null item leaves
     * the charts as they were.
     */
    override fun showHomeStats(item: EvalutionNumberRoot?, groupList: List<TeacherGroupEntity>?, activityList: List<ActiveCacheEntity>?) {
        teacherGroups.clear()
        groupList?.let {
            teacherGroups.addAll(it)
        }
        activeCaches.clear()
        activityList?.let {
            activeCaches.addAll(activityList)
        }
        if (item != null) {
            // 指标
            showActivityCount(item, activityList)
            // 分组情况
            cardGroup.visibility = View.GONE
            // 年级情况
            bindGradeChart(item)
        }
    }

    /**
     * Reuses the commit menu layout with its item retitled.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_commit, menu)
        menu.findItem(R.id.menu_commit).title = "详情"
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Any item handled here stores the group and activity lists in SessionCache under fixed keys.
     * It then opens the list screen with otherIds joined by commas, for example "x,y".
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val cache = SessionCache.getInstance()
        cache.put("groupList", teacherGroups)
        cache.put("activeCacheList", activeCaches)
        RouterHelper.getInstance().build("/home/NumberOfEvaluiationListActivity")
            .withString("otherIds", TextUtils.join(",", otherIds)).navigation()
        return super.onOptionsItemSelected(item)
    }

}
