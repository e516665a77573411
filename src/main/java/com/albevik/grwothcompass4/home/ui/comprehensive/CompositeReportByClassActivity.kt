/*
 * Shows, for one grade at a time, two bar charts over that grade's classes: evaluation counts per
 * class, which can be filtered by activity, and each class's summed dimension score beside the
 * grade average. initData sorts the grades by id, selects the first one, fills childOrgList with
 * its classes and asks the presenter to load. The presenter's callback showCompositeClass caches
 * the result per grade id in classBeans, draws both charts and rebuilds the activity filter list.
 * Switching grades reuses a cached result if there is one and reloads otherwise. Tapping a card or
 * a chart puts the grade's data into SessionCache and routes to a detail screen; a chart tap is
 * detected in a touch listener and then delivered through a Handler message.
 */
package com.albevik.grwothcompass4.home.ui.comprehensive

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding

import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.base.IBaseActivity
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.DefaultValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.albevik.base.common.Commons
import com.albevik.base.entity.ActiveCacheEntity
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.SimplePopInfo
import com.albevik.base.entity.TermEntity
import com.albevik.base.widget.ListPopupWindow
import com.albevik.grwothcompass4.home.R
import com.albevik.grwothcompass4.home.bean.ClassEvaluationCountRecordBean
import com.albevik.grwothcompass4.home.bean.CompositeClassBean
import com.albevik.grwothcompass4.home.bean.CompositeClassRecordBean
import com.albevik.grwothcompass4.home.bean.CompositeClassReportBean
import com.albevik.grwothcompass4.home.bean.ReportByDimensionBean

import app.view.CompositeClassView
import home3.CompositeClassPresenter
import util.ChartColors
import util.ChartStyler
import app.util.SessionCache
import router.RouterHelper
import chart.AxisLabelFormatter

import kotlinx.android.synthetic.main.activity_composite_report_by_class.*
import kotlin.math.abs

@Route(path = "/home/CompositeReportByClassActivity")
class CompositeReportByClassActivity : IBaseActivity<CompositeClassView,CompositeClassPresenter,ViewDataBinding>(), CompositeClassView {
    /**
     * Read once in initData; its id, type and year go with every load request, and termType falls
     * back to 1 when the term is null.
     */
    private var term: TermEntity? = null
    /**
     * Key into classBeans and the grade passed to the detail screens; it stays null when there are
     * no grades, and loadReport is then called with a null grade.
     */
    private var gradeId: String? = null
    private var gradeName: String? = null
    /**
     * Activity filter for the count chart; null or empty means records of every activity are
     * counted.
     */
    private var activityId: String? = null
    /**
     * Set on ACTION_DOWN and compared on ACTION_UP in onChartTouch to tell a tap from a drag.
     */
    private var touchDownTime = 0L
    private var touchDownX = 0f
    private var touchDownY = 0f
    private var gradePopup: ListPopupWindow<OrgEntity>? = null
    private var activePopup: ListPopupWindow<SimplePopInfo>? = null
    /**
     * Sorted by id, so popup item indices map straight into this list.
     */
    private val gradeList = mutableListOf<OrgEntity>()
    /**
     * Classes of the selected grade; their order gives the x position and label of each bar in
     * both charts, so it must be refilled before either chart is rendered.
     */
    private val childOrgList = mutableListOf<OrgEntity>()
    /**
     * Results cached per grade id (a null key is allowed), filled only by showCompositeClass and
     * checked by onGradeSelected before reloading.
     */
    private val classBeans = mutableMapOf<String?, CompositeClassBean>()
    /**
     * Items of the activity popup; after buildActivityList, index 0 is always "全部" with a null id.
     */
    private val activityList = mutableListOf<SimplePopInfo>()
    /**
     * The message's what field carries the touched chart's view id; ids that match neither chart
     * are ignored.
     */
    private val handler = object :Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == countChart.id){
                processClick(countChart)
            }else if (msg.what == pandectChart.id){
                processClick(pandectChart)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_composite_report_by_class

    override fun initData() {
        term = Commons.getInstance().termEntity
        val orgEntities = Commons.getInstance().getOrgEntities()
        // compareValues sorts grades with a null id before all the others.
        val gradeSort = orgEntities.sortedWith(OrgEntityComparator())
        gradeList.addAll(gradeSort)
        if (gradeList.isNotEmpty()){
            val gradeOrg = gradeList.first()
            gradeId = gradeOrg.id
            gradeName = gradeOrg.name
            tvGrade.text = gradeOrg.name
            gradeOrg.chidOrgList?.let { childOrgList.addAll(it) }
        }
        // Only the first grade is loaded here; the other grades are loaded when they are first
        // selected.
        loadReport()
    }


    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackClicked(it) }
        // The listener returns false, so the chart's own touch handling (highlighting, dragging)
        // still runs.
        countChart.setOnTouchListener(touchListener)
        pandectChart.setOnTouchListener(touchListener)
        setOnClick(cardCount)
        setOnClick(cardpPandect)
        setOnClick(llGrade)
        setOnClick(tvGrade)
        setOnClick(llActive)
        setOnClick(tvActive)
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    @SuppressLint("ClickableViewAccessibility")
    private val touchListener = View.OnTouchListener { view, event ->
        onChartTouch(view,event)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar = findView(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back);
        title = "班级分析报告"
        ChartStyler.style(countChart)
        ChartStyler.style(pandectChart)
    }

    /**
     * Handles both the views registered through setOnClick and the chart views forwarded by the
     * handler.
     */
    override fun processClick(v: View) {
        if (v === llGrade || v === tvGrade) {
            showGradePopup()
        }else  if (v === llActive || v === tvActive) {
            showActivityPopup()
        }
        else if (v === cardCount || v === countChart) {
            // If the grade's load has not returned yet, classBean is null and null is stored as
            // "datas".
            val classBean = classBeans[gradeId]
            SessionCache.getInstance().put("datas", classBean?.record)
            SessionCache.getInstance().put("activeList", activityList)
            RouterHelper.getInstance().build("/home/CompositeReportByClassCountDetailActivity")
                .withString("gradeName", gradeName)
                .withString("gradeId", gradeId)
                .navigation()
        }else if (v === cardpPandect || v === pandectChart) {
            val classBean = classBeans[gradeId]
            SessionCache.getInstance().put("datas", classBean?.report)
            RouterHelper.getInstance().build("/home/CompositeReportByClassPendectDetailActivity")
                .withString("gradeName", gradeName)
                .withString("gradeId", gradeId)
                .navigation()
        }
    }

    /**
     * index points into activityList, so picking index 0 ("全部") sets a null id and clears the
     * filter. Only the count chart is redrawn, because the score chart does not depend on the
     * activity.
     */
    private fun onActivitySelected(view: View, index: Int) {
        val activeBean = activityList[index]
        activityId = activeBean.id
        if (TextUtils.isEmpty(activityId)) {
            tvActive.text = "全部"
        } else {
            tvActive.text = activeBean.name
        }
        val classBean = classBeans[gradeId]
        renderCountChart(classBean?.record)
        activePopup?.dismiss()
    }

    /**
     * childOrgList is refilled before any rendering because both charts iterate it. The cached
     * path resets the filter to all activities here, while the uncached path leaves that reset to
     * showCompositeClass when the data arrives.
     */
    private fun onGradeSelected(view: View, index: Int) {
        val gradeBean = gradeList[index]
        tvGrade.text = gradeBean.name
        gradeId = gradeBean.id
        gradeName = gradeBean.name
        childOrgList.clear()
        gradeBean.chidOrgList?.let { childOrgList.addAll(it)}
        if (classBeans.containsKey(gradeId)) {
            val classBean = classBeans[gradeId]
            tvActive.text = "全部"
            activityId = null
            renderCountChart(classBean?.record)
            renderPandectChart(classBean?.report)
            buildActivityList(classBean?.record, classBean?.activeList)
        } else {
            loadReport()
        }
        gradePopup?.dismiss()
    }

    /**
     * A tap is a press held longer than 40 ms that moves less than 100 px on each axis. Example:
     * down at (200,300) and up at (260,350) after 120 ms gives dx 60 and dy 50, so a message is
     * posted with a 10 ms delay; a 30 ms press is ignored.
     */
    private fun onChartTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownTime = System.currentTimeMillis()
                touchDownX = event.x
                touchDownY = event.y
            }
            MotionEvent.ACTION_UP -> if (System.currentTimeMillis() - touchDownTime > 40) {
                if (abs(touchDownX - event.x) < 100f && abs(touchDownY - event.y) < 100f) {
                    val msg = handler.obtainMessage()
                    msg.what = view.id
                    handler.sendMessageDelayed(msg, 10)
                }
            }
        }
        return false
    }

    /**
     * One bar per class at x = index in childOrgList order; a class with no matching record gets a
     * bar of 0. The record itself is attached to the entry, and the counts use the current
     * activityId.
     */
    private fun renderCountChart(datas: MutableList<CompositeClassRecordBean>?) {
        val labels = mutableListOf<String>()
        val dataSets = mutableListOf<IBarDataSet>()
        val entries = mutableListOf<BarEntry>()
        for ((index, it) in childOrgList.withIndex()) {
            val classRecordBean = datas?.firstOrNull { bean -> bean.classId == it.id }
            val classEvaluationCountRecord = classRecordBean?.classEvaluationCountRecord
            val count = countActivityRecords(classEvaluationCountRecord)
            entries.add(BarEntry(index.toFloat(), count.toFloat(), classRecordBean))
            labels.add(it.name)
        }
        Log.e("TAG",entries.toString())
        val set1 = BarDataSet(entries, "评价量")
        set1.setDrawIcons(false)
        //不在柱子上显示数值
        set1.setDrawValues(false)
        set1.color = ChartColors.getColors()[0]
        dataSets.add(set1)
        val barData = BarData(dataSets)
        barData.run {
            setValueTextSize(10f)
            setBarWidth(0.6f)
        }
        countChart.xAxis.run {
            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(false)
            // Granularity 1 with one label per class makes AxisLabelFormatter map each integer x
            // back to a class name.
            setGranularity(1f)
            labelCount = labels.size
            valueFormatter = AxisLabelFormatter(labels)
        }
        countChart.axisLeft.setDrawGridLines(false)
        countChart.legend.run {
            position = Legend.LegendPosition.ABOVE_CHART_LEFT
            form = Legend.LegendForm.CIRCLE
        }
        countChart.data = barData
        countChart.animateXY(500, 500)
    }

    /**
     * Draws two grouped bar sets, the class's summed score and the grade average repeated for
     * every class, so each class shows its own bar beside the mean.
     */
    private fun renderPandectChart(reports: MutableList<CompositeClassReportBean>?) {
        // With null or empty reports the chart is cleared.
        if (reports == null || reports.isEmpty()) {
            pandectChart.clear()
            return
        }
        // barWidth works out to 0.45, so one group is 2 × (0.45 + 0) + 0.1 = 1.0 wide. With 5
        // classes the x axis runs from 0 to 5, and class i's group fills [i, i+1] with its label
        // centred in it.
        val classCount = childOrgList.size.toFloat()
        //设置分组后x轴的起始位置
        var groupSpace = 0.1f
        var barSpace = 0f
        var groupStart = 0f
        var barWidth = 0.9f / 2 - barSpace
        val labels = mutableListOf<String>()
        val yValues1 = mutableListOf<BarEntry>()
        val yValues2 = mutableListOf<BarEntry>()
        // The total covers every report, including reports whose classId matches no class in
        // childOrgList, divided by the number of classes. Example: scores 80, 90 and 70 over 3
        // classes give 80.
        val avageScore = averageScore(reports,childOrgList.size)
        for ((index,it) in childOrgList.withIndex()){
            val classReportBean = reports.firstOrNull { bean -> bean.classId == it.id }
            val dimensionScores = sumDimensionScores(classReportBean?.getClassEvaluationReportByDimension)
            yValues1.add(BarEntry(index.toFloat(), dimensionScores.toFloat(),classReportBean))
            yValues2.add(BarEntry(index.toFloat(), avageScore.toFloat()))
            labels.add(it.name)
        }
        pandectChart.run {
            xAxis.run {
                setDrawGridLines(false)
                setGranularity(1f)
                labelCount = classCount.toInt()
                isCenterAxisLabels = true
                setDrawLabels(true)
                valueFormatter = AxisLabelFormatter(labels)
            }
            legend.run {
                position = Legend.LegendPosition.ABOVE_CHART_LEFT
                form = Legend.LegendForm.CIRCLE
            }
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.setDrawGridLines(false)
//            y轴右边的标签
            axisRight.isEnabled = false
            //折线（竖分隔线）
            axisLeft.setDrawGridLines(false)

        }
        // When the chart already holds data from an earlier grade, the first two sets get the new
        // values instead of being rebuilt, and both data and chart are told that they changed.
        if (pandectChart.data != null && pandectChart.data.dataSetCount > 0) {
            val set1 = pandectChart.data.getDataSetByIndex(0) as BarDataSet
            val set2 = pandectChart.data.getDataSetByIndex(1) as BarDataSet
            set1.values = yValues1
            set2.values = yValues2
            pandectChart.data.notifyDataChanged()
            pandectChart.notifyDataSetChanged()
        } else {
            //创建BarDataSet对象
            val set1 = BarDataSet(yValues1, "班级得分")
            set1.color = ChartColors.getColors()[0]
            val set2 = BarDataSet(yValues2, "均值")
            set2.color = ChartColors.getColors()[1]
            //隐藏值
            set1.setDrawValues(false)
            set2.setDrawValues(false)
            //组装BarData
            val data = BarData(set1, set2)
            data.run {
                setValueTextSize(10f)
                // This width is replaced below by barWidth before the bars are grouped.
                setBarWidth(0.6f)
                setValueFormatter(DefaultValueFormatter(2))
            }
            pandectChart.data = data
        }
        //设置柱子间距占比
        pandectChart.description = null
        pandectChart.getBarData().setBarWidth(barWidth)
        //(起始点、柱子间距、柱子之间间距)
        pandectChart.getXAxis().setAxisMinimum(groupStart)
        //设置柱状图x轴的最大值
        pandectChart.getXAxis().setAxisMaximum(groupStart + pandectChart.getBarData().getGroupWidth(groupSpace, barSpace) * classCount)
        // groupBars moves the entries from x = index to their group positions, so it has to run
        // after the bar width and the axis range are set.
        pandectChart.groupBars(groupStart, groupSpace, barSpace)
        pandectChart.invalidate()
        pandectChart.animateXY(500, 500)
    }

    private fun averageScore(reports: MutableList<CompositeClassReportBean>?, classCount: Int): Double {
        var sum = 0.0
        reports?.forEach {
            sum += sumDimensionScores(it.getClassEvaluationReportByDimension)
        }
        // With zero classes the raw sum is returned instead of dividing by zero.
        return if (classCount == 0)sum else sum/classCount
    }

    /**
     * Example: records (a, 3) and (b, 5) count 8 with no filter and 5 with the filter set to b.
     */
    private fun countActivityRecords(classEvaluationCountRecord: MutableList<ClassEvaluationCountRecordBean>?): Int {
        var count = 0
        classEvaluationCountRecord?.forEach {
            if (TextUtils.isEmpty(activityId)) {
                count += it.count
            } else if (activityId == it.activityId) {
                count += it.count
            }
        }
        return count
    }

    /**
     * A null list gives 0.0, so a class with no report gets a zero-height bar.
     */
    private fun sumDimensionScores(classEvaluationReport: MutableList<ReportByDimensionBean>?): Double {
        var sum = 0.0
        classEvaluationReport?.forEach {
            sum += it.score
        }
        return sum
    }

    private fun loadReport() {
        mPresenter.loadCompositeClasses(term?.id, term?.termType ?: 1, term?.termYear, gradeId)
    }

    /**
     * Collects each distinct activity id across all the class records, in the order first seen.
     * The name comes from the cache entry whose codeOrId matches, or "" when there is none. "全部"
     * with a null id is then put at the front.
     */
    private fun buildActivityList(records: MutableList<CompositeClassRecordBean>?,cacheList: MutableList<ActiveCacheEntity>?) {
        activityList.clear()
        records?.forEach {
            it.classEvaluationCountRecord?.forEach { it1 ->
                val activeBean = activityList.find { bean -> bean.id == it1.activityId }
                if (activeBean == null) {
                    val active = cacheList?.firstOrNull { bean -> bean.codeOrId == it1.activityId }
                    SimplePopInfo().apply {
                        this.id = it1.activityId
                        this.name = active?.name ?: ""
                        activityList?.add(this)
                    }
                }
            }
        }
        SimplePopInfo().apply {
            this.name = "全部"
            activityList.add(0,this)
        }
    }

    /**
     * A new popup is built on every call, so it always shows the current activityList.
     */
    private fun showActivityPopup() {
        activePopup = ListPopupWindow(this, 0.5f, ViewGroup.LayoutParams.WRAP_CONTENT)
        activePopup?.apply {
            setGravity(Gravity.CENTER)
            setOnItemClickListener { view, index -> onActivitySelected(view, index) }
            setData(activityList)
            show(findView<View>(R.id.container)?.parent as View, llActive)
        }
    }

    /**
     * Built once and then reused, since gradeList does not change after initData.
     */
    private fun showGradePopup() {
        if (gradePopup == null){
            gradePopup = ListPopupWindow<OrgEntity>(this, 0.5f, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                setData(gradeList)
                setGravity(Gravity.CENTER)
                setOnItemClickListener { view, index ->  onGradeSelected(view, index) }
            }
        }
        gradePopup?.apply {
            show(findView<View>(R.id.container)?.parent as View, llGrade)}
        }

    /**
     * A null bean is ignored and the charts keep their previous contents. A result is cached under
     * the gradeId passed in with it, and the activity filter is reset to all.
     */
    override fun showCompositeClass(bean: CompositeClassBean?, gradeId: String?) {
        if (bean != null) {
            classBeans[gradeId] = bean
            renderCountChart(bean.record)
            renderPandectChart(bean.report)
            activityList.clear()
            tvActive.text = "全部"
            activityId = null
            buildActivityList(bean.record, bean.activeList)
        }
    }

    override fun hasBaseLayout(): Boolean = false

    override fun hasToolbarLayout(): Boolean =false

    /**
     * Orders grades by id; compareValues puts null ids first.
     */
    private class OrgEntityComparator : Comparator<OrgEntity> {
        override fun compare(first: OrgEntity, second: OrgEntity): Int = compareValues(first.id, second.id)
    }
}
