/*
 * Shows one growth report page: a radar or pie chart for the template's dimensions, attached
 * photos and comment text, all read from ReportStateHolder when the view is built. initView styles
 * both charts and the photo grid, then bindReportData hands the template's chart config and the
 * report data to bindChartView and bindComments. For a radar chart, prepareRadarData matches each
 * dimension to its score entity and chooses raw or scaled filling; setupRadarChart then stacks the
 * comparison sets and the personal set. Taps on a radar label or a pie slice go through
 * forwardSelection, a delayed Handler message, to gotoCompositeDetail, which routes to a detail
 * screen with the userInfo taken from the fragment arguments.
 */
package com.albevik.growthcompass4.quarerix.ui.home

import chart.AxisLabelFormatter
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.quarerix.model.ReportStateHolder
import util.ChartColors
import util.ChartStyler
import app.util.RadarLabelUtils
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.charts.RadarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet
import com.github.mikephil.charting.data.RadarEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.albevik.base.base.vm.BaseVMFragment
import com.albevik.base.entity.quarerix.ChartBean
import com.albevik.growthcompass4.grwothreport.R
import com.albevik.growthcompass4.grwothreport.databinding.FragmentCompositeVmBinding
import com.albevik.growthcompass4.quarerix.adapter.ReportPhotoAdapter
import com.albevik.growthcompass4.quarerix.bean.ReportChartDataEntity
import com.albevik.growthcompass4.quarerix.bean.ReportDataEntity
import com.albevik.growthcompass4.quarerix.bean.ReportUserInfo
import com.albevik.growthcompass4.quarerix.ui.home.viewmodel.QuareRixViewModel
import com.alibaba.android.arouter.launcher.ARouter
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * 成长报告综合图表页面
 * 展示雷达图或饼图、附件图片及评语
 */
class CompositeVMFragment :
    BaseVMFragment<FragmentCompositeVmBinding, QuareRixViewModel>() {

    companion object Factory {
        @JvmStatic
        fun newInstance(userInfo: ReportUserInfo?): CompositeVMFragment {
            val fragment = CompositeVMFragment()
            val args = Bundle()
            args.putParcelable("userInfo", userInfo)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Filled in onCreate from the arguments and passed on unchanged to every detail route; stays
     * null if no userInfo was given.
     */
    private var userInfo: ReportUserInfo? = null
    /**
     * Created in initView before bindReportData runs, which bindComments needs when the report has
     * photos.
     */
    private lateinit var photoAdapter: ReportPhotoAdapter

    // 雷达图触摸坐标
    private var touchX = 0f
    private var touchY = 0f
    /**
     * Time and position of the last ACTION_DOWN seen by touchListener, compared on ACTION_UP to
     * decide whether the release counts as a click.
     */
    private var pressTime: Long = 0
    private var pressX = 0f
    private var pressY = 0f

    /**
     * Value that scaleScore maps the anchor score (smallest nonzero average) to, so scores above
     * the anchor fill 50..100 and scores below it fall under 50.
     */
    private val plotOffset = 50f

    /**
     * Receives click messages whose what is the touched view's id; only the pie chart's id leads
     * on to processClick.
     */
    private val clickHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val what = msg.what
            val circleChart = binding?.ringLayout?.pieChart
            if (circleChart?.id == what) {
                processClick(binding?.ringLayout?.pieChart!!)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private var touchListener = View.OnTouchListener { view, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                pressTime = System.currentTimeMillis()
                pressX = event.x
                pressY = event.y
            }

            MotionEvent.ACTION_UP -> {
                // A release counts as a click when the press lasted more than 40 ms and moved less
                // than 100 px on each axis; e.g. down at (10,10), up 60 ms later at (80,50)
                // qualifies.
                if (System.currentTimeMillis() - pressTime > 40 &&
                    abs(pressX - event.x) < 100 && abs(pressY - event.y) < 100
                ) {
                    val obtain = clickHandler.obtainMessage()
                    obtain.what = view.id
                    clickHandler.sendMessageDelayed(obtain, 10)
                }
            }
        }
        // Returning false leaves the event to the view's own handling, so the chart still
        // processes the gesture.
        false
    }
    /**
     * Single id for pending selection messages, so forwardSelection can drop a queued one before
     * posting the next.
     */
    private val messageId = 0x314
    private val itemHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // obj is whatever forwardSelection stored; a null item is handled in
            // gotoCompositeDetail.
            val data = msg.obj as ReportChartDataEntity?
            gotoCompositeDetail(data)
        }
    }

    /**
     * 点击雷达图顶点标签时发送对应条目的选择事件
     */
    private fun onRadarTouch(v: View?, event: MotionEvent): Boolean {
        // Label hit areas are fetched on every event, so they follow the chart's current layout;
        // the position of a label in this list is taken as the index of the radar entry.
        val pointBeans = RadarLabelUtils.getRadarLabels(binding?.radarLayout?.radarChart)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Only the down position is kept and the up position is not checked, so a press
                // that starts on a label and is released elsewhere still selects it.
                touchX = event.x
                touchY = event.y
            }

            MotionEvent.ACTION_UP -> {
                pointBeans.forEachIndexed { index, pointBean ->
                    if (pointBean.isIn(touchX, touchY)) {
                        try {
                            // dataSets[0] is the class set for dataType 1, the grade set for 2 or
                            // 3, otherwise the personal set; all sets' entries at one index carry
                            // the same entity, so reading the first set is enough.
                            val radarData = binding!!.radarLayout.radarChart.data
                            val entry =
                                radarData.dataSets[0].getEntryForIndex(index) as RadarEntry
                            val data = entry.data as ReportChartDataEntity?
                            forwardSelection(data)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Log.e("error", e.message.toString())
                        }
                        // Consumes the release only when a label was hit; otherwise false lets the
                        // chart handle it as usual.
                        return true
                    }
                }
            }
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            userInfo = it.getParcelable("userInfo")
        }
    }

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_composite_vm
    }

    override fun initVariableId(): Int {
        return -1
    }

    override fun initData() {
    }

    override fun initView() {
        // Styling runs before bindReportData, which then adds the data and the chart-specific
        // settings.
        ChartStyler.initRadarChart(binding?.radarLayout?.radarChart)
        ChartStyler.initPieChart(binding?.ringLayout?.pieChart)
        binding?.photoRecycler?.run {
            // Three photos per row.
            val layoutManager = GridLayoutManager(requireActivity(), 3)
            layoutManager.setSmoothScrollbarEnabled(true)
            layoutManager.setAutoMeasureEnabled(true)
            this.layoutManager = layoutManager
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            isFocusableInTouchMode = false

            // Starts empty; bindComments fills it through notify when the report has images.
            photoAdapter = ReportPhotoAdapter(null)
            this.adapter = photoAdapter
        }

        // Data binds once here from ReportStateHolder; bindReportData must be called again to show
        // later changes to that holder.
        bindReportData()
    }

    override fun initListener() {
        setupRadarTouch()
        setupPieListener()
    }

    override fun processClick(v: View) {

    }

    /**
     * 设置雷达图触摸事件（用于识别点击顶点事件）
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupRadarTouch() {
        // onRadarTouch becomes the chart's touch listener, so it sees each event before the
        // chart's own touch handling.
        binding?.radarLayout?.radarChart?.setOnTouchListener(::onRadarTouch)
    }

    /**
     * 发送 Item 选择事件
     *
     * @param item 选中条目
     */
    private fun forwardSelection(item: ReportChartDataEntity?) {
        // Drops any selection still waiting, so of several selections within 200 ms only the last
        // one opens a detail screen.
        itemHandler.removeMessages(messageId)
        val message = itemHandler.obtainMessage()
        message.what = messageId
        message.obj = item
        itemHandler.sendMessageDelayed(message, 200)
    }

    /**
     * 前往选中维度的图表详情
     *
     * @param item 选中条目
     */
    private fun gotoCompositeDetail(item: ReportChartDataEntity?) {
        // Guards against an entry with no attached entity; nothing is opened in that case.
        if (item == null) {
            Log.e("gotoCompositeDetail=>", "无详细数据！")
            return
        }
        // el may be null when the holder has no matching dimension, and dimensionName is then
        // passed as null.
        val el = ReportStateHolder.findDimensionBean(item.id)
        // isStudy, copied from the template dimension while building chart data, picks the special
        // route over the dimension route.
        val path =
            if (item.isStudy) "/quarerix/ReportChartChildSpecialActivity" else "/quarerix/ReportChartChildDimensionActivity"
        ARouter.getInstance().build(path)
            .withParcelable("userInfo", userInfo)
            .withString("dimensionId", item.id)
            .withString("dimensionName", el?.name)
            .navigation()
    }

    /**
     * 读取当前报告模板与报告数据，绑定图表和评语
     */
    fun bindReportData() {
        // Either value may be null; bindChartView then hides both charts and bindComments skips
        // the missing parts.
        val cb = ReportStateHolder.template?.chartBean
        val report = ReportStateHolder.reportData
        bindChartView(cb, report)
        bindComments(cb, report)
    }

    /**
     * 初始化绑定图表页面视图内容（包括标题等相应内容）
     *
     * @param el        图表配置
     * @param ef        报告数据
     */
    private fun bindChartView(el: ChartBean?, ef: ReportDataEntity?) {
        // Title is set before the null check, so a missing config clears it.
        binding!!.tvComposite.text = el?.name
        if (el == null) {
            binding!!.radarLayout.radarChart.visibility = View.GONE
            binding!!.ringLayout.pieChart.visibility = View.GONE
            return
        }
        // chartType 1 means radar; every other value falls to the pie chart.
        if (el.chartType == 1) {
            binding!!.radarLayout.radarChart.visibility = View.VISIBLE
            binding!!.ringLayout.pieChart.visibility = View.GONE
            val radarChart = binding!!.radarLayout.radarChart
            setupRadarChart(radarChart, el, ef?.chartEntity)
        } else {
            binding!!.radarLayout.radarChart.visibility = View.GONE
            binding!!.ringLayout.pieChart.visibility = View.VISIBLE
            val pieChart = binding!!.ringLayout.pieChart
            setupPieChart(pieChart, el, ef?.chartEntity)
        }
    }

    /**
     * 设置饼图选中事件，选中扇区后发送对应条目的选择事件
     */
    private fun setupPieListener() {
        binding?.ringLayout?.run {
            pieChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    // Pie entries store a ReportChartDataEntity as data, so the cast recovers the
                    // selected dimension.
                    val data = e?.data as ReportChartDataEntity?
                    forwardSelection(data)
                }

                override fun onNothingSelected() {}
            })
        }
    }

    /**
     * 填充饼图数据，未匹配到数据的维度按 0 显示
     */
    private fun setupPieChart(
        pieChart: PieChart,
        el: ChartBean,
        chartEntity: List<ReportChartDataEntity>?
    ) {
        val entries = ArrayList<PieEntry>()
        var entry: PieEntry?
        el.dimensionBean?.forEach {
            // Report data is matched to each template dimension by id, so the order and count of
            // slices follow the template, not the report.
            val data = chartEntity?.firstOrNull { item ->
                it.id == item.id
            }
            if (data != null) {
                data.isStudy = it.isStudy
                // abs keeps slices non-negative: a df of -12.5 becomes a 12.5 slice.
                entry = PieEntry(abs(data.df.toFloat()), it.name, data)
            } else {
                // Placeholder carrying only id and isStudy, so a zero slice still routes to its
                // detail screen when selected.
                val new = ReportChartDataEntity()
                new.id = it.id
                new.isStudy = it.isStudy

                entry = PieEntry(0f, it.name, new)
            }
            entries.add(entry!!)
        }

        val dataSet = PieDataSet(entries, "")
        // Colors from ChartColors are applied in slice order.
        dataSet.colors = ChartColors.getColors()

        val pieData = PieData(dataSet)
        pieData.setValueFormatter(PercentFormatter())
        pieData.setValueTextSize(11f)
        pieData.setValueTextColor(Color.WHITE)

        pieChart.setDrawHoleEnabled(true)
        pieChart.setHoleRadius(60f)
        pieChart.setHighlightPerTapEnabled(true)
        val l = pieChart.legend
        l.position = Legend.LegendPosition.BELOW_CHART_CENTER

        pieChart.data = pieData
        pieChart.invalidate()
        pieChart.animateXY(500, 500)
    }

    /**
     * 配置雷达图样式：拼接雷达图所需数据并处理样式
     */
    private fun setupRadarChart(
        radarChart: RadarChart,
        el: ChartBean,
        chartEntities: List<ReportChartDataEntity>?
    ) {
        val xValues = ArrayList<String>()
        val studentEntries = java.util.ArrayList<RadarEntry>()
        val classEntries = java.util.ArrayList<RadarEntry>()
        val gradeEntries = java.util.ArrayList<RadarEntry>()
        // Fills the four lists in place; their shared index is the axis index used by the label
        // formatter and by onRadarTouch.
        prepareRadarData(
            radarChart,
            el,
            chartEntities,
            xValues,
            studentEntries,
            classEntries,
            gradeEntries
        )

        val xAxis = radarChart.xAxis
        // Maps each axis index to its dimension name from xValues.
        xAxis.valueFormatter = AxisLabelFormatter(xValues)

        // 个人
        val dataset = RadarDataSet(studentEntries, "个人")
        dataset.color = Color.parseColor("#FF8E4A")
        dataset.setFillColor(Color.parseColor("#FF8E4A"))
        dataset.setDrawFilled(true)
        dataset.lineWidth = 1f
        // 102 of 255 makes each filled area partly transparent so overlapping sets stay visible.
        dataset.fillAlpha = 102
        dataset.setDrawHighlightCircleEnabled(false)
        dataset.setDrawHighlightIndicators(false)

        // 班级
        val dataset2 = RadarDataSet(classEntries, "班级")
        dataset2.setFillColor(Color.parseColor("#B279FB"))
        dataset2.color = Color.parseColor("#B279FB")
        dataset2.setDrawFilled(true)
        dataset2.fillAlpha = 102
        dataset2.lineWidth = 1f
        dataset2.setDrawHighlightCircleEnabled(false)
        dataset2.setDrawHighlightIndicators(false)

        // 年级
        val dataset3 = RadarDataSet(gradeEntries, "年级")
        dataset3.color = Color.parseColor("#6ABBFF")
        dataset3.setFillColor(Color.parseColor("#6ABBFF"))
        dataset3.setDrawFilled(true)
        dataset3.fillAlpha = 102
        dataset3.lineWidth = 1f
        dataset3.setDrawHighlightCircleEnabled(false)
        dataset3.setDrawHighlightIndicators(false)

        val sets = java.util.ArrayList<IRadarDataSet>()
        // dataType 1 shows the class set, 2 the grade set, 3 both; any other value shows only the
        // personal set.
        when (el.dataType) {
            1 -> {
                sets.add(dataset2)
            }

            2 -> {
                sets.add(dataset3)
            }

            3 -> {
                sets.add(dataset3)
                sets.add(dataset2)
            }
        }
        // The personal set is added last, so it is drawn over the comparison sets.
        sets.add(dataset)

        val radarData = RadarData(sets)
        radarData.setValueTextSize(8f)
        radarData.setDrawValues(false)
        radarData.setValueTextColor(Color.BLACK)

        xAxis.textSize = 15f
        val yAxis = radarChart.yAxis
        // The axis starts at 0; its maximum was already set by fillRawRadar (reset to automatic)
        // or fillScaledRadar (fixed at 100).
        yAxis.axisMinimum = 0f
        yAxis.setLabelCount(5, true)
        yAxis.isEnabled = false

        val l = radarChart.legend
        l.isEnabled = true
        l.position = Legend.LegendPosition.BELOW_CHART_CENTER

        radarChart.data = radarData
        radarChart.invalidate()

    }

    /**
     * 绑定附件图片和评语，评语按模板替换 && 占位符：
     * 1. 默认隔项取评语，最后一条模板使用最后一条评语
     * 2. ZNPYSZ 为 1 时模板与评语一一对应
     */
    private fun bindComments(el: ChartBean?, ef: ReportDataEntity?) {
        val entity = ef?.chartCommentEntity
        val attachPhotos = entity?.images
        // Null or empty images hide the grid; otherwise the adapter is refreshed with the list.
        if (attachPhotos.isNullOrEmpty()) {
            binding?.photoRecycler?.visibility = View.GONE
        } else {
            binding?.photoRecycler?.visibility = View.VISIBLE
            photoAdapter.notify(attachPhotos)
        }

        val comments = el?.comments
        val items = entity?.remarks
        // If either list is missing or empty, tvContent is left as it was.
        if (!comments.isNullOrEmpty() && !items.isNullOrEmpty()) {
            val comment = ArrayList<String>()
            // In the one-to-one branch only as many templates as there are remarks are used; e.g.
            // 4 templates and 2 remarks give 2 sentences.
            val size = min(comments.size, items.size)
            // Any exception here is caught, and any text built before it is still shown.
            try {
                // With ZNPYSZ equal to 1, template j takes remark j, and every && in the template
                // is replaced by it.
                if (el?.ZNPYSZ == 1) {
                    for (j in 0 until size) {
                        val commentStr = comments[j]
                        val br = items[j]
                        comment.add(commentStr.replace("&&", br))
                        commentStr.replace("&&", br)
                    }
                } else {
                    // Otherwise templates 0..size-2 take remarks 0, 2, 4 and so on, capped at the
                    // last remark; e.g. 3 templates and 5 remarks pair template 0 with remark 0
                    // and template 1 with remark 2. When size is 1 only the last pair below is
                    // built.
                    for (j in 0 until size - 1) {
                        val commentStr = comments[j]
                        val br = items[min(j * 2, items.size - 1)]
                        comment.add(commentStr.replace("&&", br))
                        commentStr.replace("&&", br)
                    }
                    // The last template always takes the last remark, even when templates
                    // outnumber remarks, so middle templates can be skipped: 4 templates and 2
                    // remarks give sentences from templates 0 and 3.
                    val commentStr = comments.last()
                    val br = items.last()
                    comment.add(commentStr.replace("&&", br))
                    commentStr.replace("&&", br)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (comment.isEmpty())
                binding?.tvContent?.visibility = View.GONE
            else
                binding?.tvContent?.visibility = View.VISIBLE

            // Sentences are joined with no separator, and the block starts with four tab
            // characters.
            binding?.tvContent?.text = "\t\t\t\t" + TextUtils.join("", comment)
        }
    }

    /**
     * Builds one entity per template dimension in template order, records the axis names, and
     * chooses raw or scaled values for the whole chart.
     */
    private fun prepareRadarData(
        radarChart: RadarChart,
        el: ChartBean,
        chartEntities: List<ReportChartDataEntity>?,
        xValues: ArrayList<String>,
        studentEntries: java.util.ArrayList<RadarEntry>,
        classEntries: java.util.ArrayList<RadarEntry>,
        gradeEntries: java.util.ArrayList<RadarEntry>
    ) {
        // 是否存在超过 100 的分值
        var hasValue = false
        val radarChartDataList: MutableList<ReportChartDataEntity> = ArrayList()
        el.dimensionBean?.forEach {
            xValues.add(it.name)
            // Report data is matched by id; a dimension with no data gets a fresh entity with only
            // its id set.
            val m = chartEntities?.firstOrNull { item ->
                it.id == item.id
            } ?: ReportChartDataEntity().apply {
                this.id = it.id
            }
            // isStudy and name are written onto the matched entity itself, so objects inside the
            // report data change in place; fillRawRadar and fillScaledRadar later find entities by
            // this name.
            m.isStudy = it.isStudy
            m.name = it.name
            if (!hasValue)
                // Once any df, cavg or gavg exceeds 100 the flag stays true; e.g. scores 80, 95
                // and 120 on one axis force raw values for every axis.
                hasValue = max(m.df, max(m.cavg, m.gavg)) > 100

            radarChartDataList.add(m)
        }
        // 模板带版本信息且分值不超过 100 时按比例缩放显示
        val versions = ReportStateHolder.template?.versions
        // Raw values are used when the template has no versions or any score is over 100; scaled
        // values otherwise.
        if (versions.isNullOrEmpty() || hasValue)
            fillRawRadar(
                radarChart,
                radarChartDataList,
                el,
                xValues,
                studentEntries,
                classEntries,
                gradeEntries
            )
        else
            fillScaledRadar(
                radarChart,
                radarChartDataList,
                el,
                xValues,
                studentEntries,
                classEntries,
                gradeEntries
            )
    }


    // 填充原始数据
    private fun fillRawRadar(
        radarChart: RadarChart,
        radarChartDataList: List<ReportChartDataEntity>,
        el: ChartBean,
        xValues: ArrayList<String>,
        studentEntries: java.util.ArrayList<RadarEntry>,
        classEntries: java.util.ArrayList<RadarEntry>,
        gradeEntries: java.util.ArrayList<RadarEntry>
    ) {
        val yAxis = radarChart.yAxis
        xValues.forEach {
            // Lookup is by name, so two dimensions with the same name both get the first one's
            // entity.
            val entity = radarChartDataList.firstOrNull { item -> it == item.name }!!
            val studentEl = RadarEntry(entity.df.toFloat(), entity)
            // 班级
            val classEl = RadarEntry(
                entity.cavg.toFloat(),
                entity
            )
            // 年级
            val gradeEl = RadarEntry(entity.gavg.toFloat(), entity)
            studentEntries.add(studentEl)
            classEntries.add(classEl)
            gradeEntries.add(gradeEl)
        }
        // Lets the chart derive the top of the y axis from the raw data.
        yAxis.resetAxisMaximum()
    }

    // 填充缩放后的数据
    private fun fillScaledRadar(
        radarChart: RadarChart,
        radarChartDataList: List<ReportChartDataEntity>,
        el: ChartBean,
        xValues: ArrayList<String>,
        studentEntries: java.util.ArrayList<RadarEntry>,
        classEntries: java.util.ArrayList<RadarEntry>,
        gradeEntries: java.util.ArrayList<RadarEntry>
    ) {
        // Anchor for scaling: smallest nonzero class average when dataType is 1, otherwise
        // smallest nonzero grade average.
        val minValue = findMinValue(radarChartDataList, el)
        xValues.forEach {
            val entity = radarChartDataList.firstOrNull { item -> it == item.name }!!
            // Each entry is built from one score and then added to the list for that score: df
            // goes to studentEntries, cavg to classEntries and gavg to gradeEntries, all scaled
            // against the same anchor.
            val studentEl = RadarEntry(scaleScore(entity.cavg, minValue, 100f), entity)
            val classEl = RadarEntry(scaleScore(entity.gavg, minValue, 100f), entity)
            val gradeEl = RadarEntry(scaleScore(entity.df, minValue, 100f), entity)

            studentEntries.add(gradeEl)
            classEntries.add(studentEl)
            gradeEntries.add(classEl)
        }
        // Fixes the top at 100, the upper end of scaleScore's range for scores up to fullScore.
        radarChart.yAxis.axisMaximum = 100f
    }

    /**
     * Maps a score piecewise so the anchor lands at plotOffset: above it, linearly into
     * plotOffset..100 up to fullScore; below it, linearly from 0 at a score of 0 up to plotOffset.
     * With anchor 60: 80 gives 50 + 50*20/40 = 75, 30 gives 50 + 50*(-30)/60 = 25, and 60 gives
     * 50. With anchor 0, a score of 0 or below gives 0.
     */
    private fun scaleScore(realScore: Double, anchorScore: Double, fullScore: Float): Float {
        var result = 0.0
        val diff = realScore - anchorScore
        if (diff > 0) {
            result = plotOffset + (100f - plotOffset) * diff / (fullScore - anchorScore)
        } else if (anchorScore != 0.0) {
            result = plotOffset + (100f - plotOffset) * diff / anchorScore
        }
        return result.toFloat()
    }

    /**
     * 查找列表中非零的最小值，用于计算整体图表偏移率
     */
    fun findMinValue(datas: List<ReportChartDataEntity>, chartBean: ChartBean): Double {
        // 根据平均分类型取数
        val list = datas.filter {
            // Zero averages are dropped so a missing score does not become the anchor; dataType 1
            // reads cavg, any other value gavg.
            if (chartBean.dataType == 1) {
                it.cavg != 0.0
            } else it.gavg != 0.0
        }
        val select = list.minByOrNull {
            if (chartBean.dataType == 1) {
                it.cavg
            } else it.gavg
        }
        // Returns 0.0 when the list is empty or every chosen average is zero; scaleScore then maps
        // a positive score to 50 plus half the score.
        return if (chartBean.dataType == 1) {
            select?.cavg ?: 0.0
        } else select?.gavg ?: 0.0
    }

}
