/*
 * Shows a growth report's composite chart, either a radar or a pie chart, followed by comment text
 * and a photo grid. The chart template and the report data come from ReportStateHolder. initView
 * finds and styles the views, then loadChartData binds the charts and comments. initListener
 * attaches the selection and touch handlers. Every chart tap goes through forwardSelection, which
 * posts a delayed message to patchHandler, and forwardNavigation then opens the detail screen for
 * the tapped dimension.
 */
package com.albevik.growthcompass4.quarerix.ui.home

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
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
import com.albevik.base.base.BaseFragment
import com.albevik.base.entity.quarerix.ChartBean
import com.albevik.growthcompass4.quarerix.adapter.ReportPhotoAdapter
import com.albevik.growthcompass4.quarerix.bean.ReportChartDataEntity
import com.albevik.growthcompass4.quarerix.bean.ReportDataEntity
import com.albevik.growthcompass4.quarerix.bean.ReportUserInfo
import com.albevik.growthcompass4.grwothreport.R
import chart.AxisLabelFormatter
import app.quarerix.model.ReportStateHolder
import router.RouterHelper
import util.ChartColors
import chartutil.ChartPointExtractor
import util.ChartStyler
import kotlin.math.abs

class CompositeFragment : BaseFragment<IView, BasePresenter<IView>, ViewDataBinding?>() {

    /**
     * Read from the fragment arguments in onCreate and passed unchanged to the detail screen on
     * every navigation; it stays null when the fragment is created without arguments.
     */
    private var userInfo: ReportUserInfo? = null
    private lateinit var tvComposite: TextView
    private lateinit var radarChart: RadarChart
    private lateinit var pieChart: PieChart
    private lateinit var tvContent: TextView
    private lateinit var photoRecycler: RecyclerView
    private lateinit var photoAdapter: ReportPhotoAdapter

    /**
     * Where the last ACTION_DOWN landed on the radar chart. The ACTION_UP branch hit-tests this
     * stored point rather than the point of release.
     */
    var radarX = 0f
    var radarY = 0f
    var pieTime = 0L
    var pieX = 0f
    var pieY = 0f
    private val pieHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                pieChart.id -> processClick(pieChart)
            }
        }
    }
    @SuppressLint("ClickableViewAccessibility")
    private val onPieTouchListener = View.OnTouchListener { v , event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                pieTime = System.currentTimeMillis()
                pieX = event.x
                pieY = event.y
            }
            MotionEvent.ACTION_UP -> {
                if (System.currentTimeMillis() - pieTime > 40 && abs(pieX - event.x) < 100 && abs(pieY - event.y) < 100) {
                    val message = pieHandler.obtainMessage()
                    message.what = v.id
                    pieHandler.sendMessageDelayed(message, 10)
                }
            }
        }
        false
    }

    /**
     * Used only as the message `what` code, so that removeMessages can find a pending selection.
     * The real wait is the 200 ms passed in forwardSelection.
     */
    private val REFRESH_DELAY = 788

    /**
     * 点击雷达图的某个维度或者饼图的某个部分时跳转到对应维度的详情页
     */
    private val patchHandler: Handler = object : Handler() {
        // Runs on the main thread after the delay. The message object is the entry's data, which
        // may be null.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            forwardNavigation(msg.obj as ReportChartDataEntity?)
        }
    }

    /**
     * Stores userInfo under the "userInfo" key, which onCreate reads back, so a recreated fragment
     * gets it again from its arguments.
     */
    companion object Factory {
        @JvmStatic
        fun newInstance(userInfo: ReportUserInfo?): CompositeFragment {
            val fragment = CompositeFragment()
            val args = Bundle()
            args.putParcelable("userInfo", userInfo)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, userInfo stays null and null is forwarded when navigating.
        arguments?.let {
            userInfo = it.getParcelable("userInfo") as ReportUserInfo?
        }
    }

    /**
     * A study dimension opens the special activity, and every other case, including a null entity,
     * opens the dimension activity. The dimension name is looked up by id, so it is null when
     * ReportStateHolder has no match.
     */
    fun forwardNavigation(entity: ReportChartDataEntity?) {
        val dimensionBean = ReportStateHolder.findDimensionBean(entity?.id)
        RouterHelper.builder()
            .withPath(
                if (entity != null && entity.isStudy) {
                    "/quarerix/ReportChartChildSpecialActivity"
                } else {
                    "/quarerix/ReportChartChildDimensionActivity"
                }
            )
            .withParcelable("userInfo", userInfo)
            .withString("dimensionId", entity?.id)
            .withString("dimensionName", dimensionBean?.name)
            .navigation()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_composite
    }

    /**
     * The views must be assigned here before loadChartData, because the bind methods use the
     * lateinit fields. The grid shows three photos per row and does not scroll itself, leaving
     * scrolling to its parent.
     */
    override fun initView() {
        tvComposite = findView(R.id.tvComposite) as TextView
        radarChart = findView(R.id.radarChart) as RadarChart
        pieChart = findView(R.id.pieChart) as PieChart
        ChartStyler.styleRadar(radarChart)
        ChartStyler.stylePie(pieChart)
        tvContent = findView(R.id.tvContent) as TextView
        photoRecycler = findView(R.id.photoRecycler) as RecyclerView
        val layoutManager = GridLayoutManager(requireActivity(), 3)
        layoutManager.isSmoothScrollbarEnabled = true
        layoutManager.isAutoMeasureEnabled = true
        photoRecycler.layoutManager = layoutManager
        photoRecycler.setHasFixedSize(true)
        photoRecycler.isNestedScrollingEnabled = false
        photoRecycler.isFocusableInTouchMode = false
        photoAdapter = ReportPhotoAdapter(null)
        photoRecycler.adapter = photoAdapter
        loadChartData()
    }

    private fun loadChartData() {
        val template = ReportStateHolder.getTemplate()
        val chartEntity = template?.chartBean
        val data = ReportStateHolder.getReportData()
        bindChartData(chartEntity, data)
        bindComments(chartEntity, data)
    }

    /**
     * A chartType of 1 selects the radar chart, and any other value on a non-null template selects
     * the pie. Without a template both charts are hidden, and the title is set to null.
     */
    private fun bindChartData(chartEntity: ChartBean?, data: ReportDataEntity?) {
        tvComposite.text = chartEntity?.name
        if (chartEntity == null) {
            radarChart.visibility = View.GONE
            pieChart.visibility = View.GONE
        } else if (chartEntity.chartType == 1) {
            radarChart.visibility = View.VISIBLE
            pieChart.visibility = View.GONE
            bindRadarChart(chartEntity, data?.chartEntity)
        } else {
            radarChart.visibility = View.GONE
            pieChart.visibility = View.VISIBLE
            bindPieChart(chartEntity, data?.chartEntity)
        }
    }

    /**
     * The template's dimensions define the axes and their order, and report values are matched to
     * them by id. Because of this, entry index i in every set belongs to label i, which the radar
     * touch listener relies on when it looks up an entry by point index.
     */
    private fun bindRadarChart(chartEntity: ChartBean, chartDataEntities: List<ReportChartDataEntity>?) {
        val labels = mutableListOf<String>()
        val entries1 = mutableListOf<RadarEntry>()
        val entries2 = mutableListOf<RadarEntry>()
        val entries3 = mutableListOf<RadarEntry>()
        chartEntity.dimensionBean?.forEach {
            labels.add(it.name)
            val data = chartDataEntities?.firstOrNull { chartData ->
                it.id == chartData.id
            }
            val entry1: RadarEntry
            val entry2: RadarEntry
            val entry3: RadarEntry
            // The matched data receives the template's isStudy flag, so forwardNavigation later
            // picks the right screen. Only the personal value is clamped: a df of -3 is drawn as
            // 0, while the class and grade averages are drawn unchanged.
            if (data != null) {
                data.isStudy = it.isStudy
                val df = data.df.toFloat()
                entry1 = RadarEntry(if (df < 0) 0f else df, data)
                entry2 = RadarEntry(data.cavg.toFloat(), data)
                entry3 = RadarEntry(data.gavg.toFloat(), data)
            } else {
                // A dimension with no report value still gets a zero point. The point carries a
                // placeholder entity holding the dimension id, so tapping it still navigates to
                // that dimension.
                val emptyData = ReportChartDataEntity()
                emptyData.id = it.id
                emptyData.isStudy = it.isStudy
                entry1 = RadarEntry(0f, emptyData)
                entry2 = RadarEntry(0f, emptyData)
                entry3 = RadarEntry(0f, emptyData)
            }
            entries1.add(entry1); entries2.add(entry2); entries3.add(entry3)
        }
        radarChart.xAxis.valueFormatter = AxisLabelFormatter(labels)
        val set1 = RadarDataSet(entries1, "个人")
        set1.color = requireActivity().resources.getColor(R.color.color_gc_student)
        set1.fillColor = requireActivity().resources.getColor(R.color.color_gc_student)
        set1.setDrawFilled(true)
        set1.fillAlpha = 85
        set1.lineWidth = 2f
        set1.setDrawHighlightCircleEnabled(true)
        set1.setDrawHighlightIndicators(false)

        val set2 = RadarDataSet(entries2, "班级")
        set2.color = requireActivity().resources.getColor(R.color.color_gc_class)
        set2.fillColor = requireActivity().resources.getColor(R.color.color_gc_class)
        set2.setDrawFilled(true)
        set2.fillAlpha = 85
        set2.lineWidth = 2f
        set2.setDrawHighlightCircleEnabled(true)
        set2.setDrawHighlightIndicators(false)

        val set3 = RadarDataSet(entries3, "年级")
        set3.color = requireActivity().resources.getColor(R.color.color_gc_grade)
        set3.fillColor = requireActivity().resources.getColor(R.color.color_gc_grade)
        set3.setDrawFilled(true)
        set3.fillAlpha = 85
        set3.lineWidth = 2f
        set3.setDrawHighlightCircleEnabled(true)
        set3.setDrawHighlightIndicators(false)

        // The personal set is always drawn. A dataType of 1 adds the class set, 2 adds the grade
        // set and 3 adds both, while any other value leaves the personal set alone.
        val dataSets = ArrayList<IRadarDataSet>()
        dataSets.add(set1)
        when (chartEntity.dataType) {
            1 -> {
                dataSets.add(set2)
            }
            2 -> {
                dataSets.add(set3)
            }
            3 -> {
                dataSets.add(set2);dataSets.add(set3)
            }
        }

        val data = RadarData(dataSets)
        data.setValueTextSize(8f)
        data.setDrawValues(false)
        data.setValueTextColor(Color.WHITE)

        radarChart.legend.isEnabled = true
        radarChart.legend.position = Legend.LegendPosition.BELOW_CHART_CENTER
        radarChart.data = data
        radarChart.invalidate()
    }

    /**
     * As with the radar, each template dimension becomes one slice, matched to report data by id.
     * The absolute value of df sets the slice size, so a df of -5 and a df of 5 give equal slices.
     * Unmatched dimensions get a zero slice with a placeholder entity.
     */
    private fun bindPieChart(chartEntity: ChartBean, chartDataEntity: List<ReportChartDataEntity>?) {
        val pieData = mutableListOf<PieEntry>()
        chartEntity.dimensionBean?.forEach {
            val data = chartDataEntity?.firstOrNull { chartData ->
                it.id == chartData.id
            }
            val pieEntry = if (data != null) {
                data.isStudy = it.isStudy
                PieEntry(abs(data.df.toFloat()), it.name, data)
            } else {
                val emptyData = ReportChartDataEntity()
                emptyData.id = it.id
                emptyData.isStudy = it.isStudy
                PieEntry(0f, it.name, emptyData)
            }
            pieData.add(pieEntry)
        }
        val dataSet = PieDataSet(pieData, "")
        dataSet.colors = ChartColors.colors()

        val data = PieData(dataSet)
        data.setValueFormatter(PercentFormatter())
        data.setValueTextSize(11f)
        data.setValueTextColor(Color.WHITE)

        pieChart.isDrawHoleEnabled = true
        pieChart.setHoleRadius(60f)
        pieChart.isHighlightPerTapEnabled = true
        pieChart.legend.position = Legend.LegendPosition.BELOW_CHART_CENTER

        pieChart.data = data
        pieChart.invalidate()
        pieChart.animateXY(500, 500)
    }

    /**
     * The photo grid is hidden when the report has no images. Each template comment has its "&&"
     * replaced by the remark at the same index, and the results are joined without a separator.
     * Only as many pairs as the shorter list holds are used. For example, comments ["A&&.",
     * "B&&."] with remarks ["x"] give "Ax.". If either list is null or empty, tvContent keeps its
     * previous text.
     */
    private fun bindComments(chartEntity: ChartBean?, data: ReportDataEntity?) {
        val commentEntity = data?.chartCommentEntity
        val populatePhotos = commentEntity?.images
        if (populatePhotos == null || populatePhotos.isEmpty()) {
            photoRecycler.visibility = View.GONE
        } else {
            photoRecycler.visibility = View.VISIBLE
            photoAdapter.notify(populatePhotos)
        }
        val comments = chartEntity?.comments
        val remarks = commentEntity?.remarks
        if (!comments.isNullOrEmpty() && !remarks.isNullOrEmpty()) {
            val size = if (comments.size < remarks.size) {
                comments.size
            } else {
                remarks.size
            }
            val list = mutableListOf<String>()
            for (i in 0 until size) {
                list.add(comments[i].replace("&&", remarks[i]))
            }
            tvContent.text = TextUtils.join("", list)
        }
    }

    override fun initData() {

    }

    override fun loadData() {

    }

    /**
     * This uses radarChart and pieChart, so it depends on initView having assigned them first, or
     * the lateinit access throws.
     */
    override fun initListener() {
        initChartListeners()
        bindPieListener()
    }

    private fun bindPieListener() {
        pieChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener{
            // The entry's data is the report or placeholder entity attached in bindPieChart.
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                forwardSelection(e?.data as ReportChartDataEntity?);
            }

            override fun onNothingSelected() {

            }

        })
    }

    /**
     * Cancels any selection still waiting and schedules this one 200 ms later. A single tap can
     * arrive both from a value-selected listener and from the radar touch listener, so only the
     * last one within the window navigates, and it navigates once.
     */
    private fun forwardSelection(dataEntity: ReportChartDataEntity?) {
        patchHandler.removeMessages(REFRESH_DELAY)
        val message = patchHandler.obtainMessage()
        message.what = REFRESH_DELAY
        message.obj = dataEntity
        patchHandler.sendMessageDelayed(message, 200)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initChartListeners() {
        initChartListener()
        initRadarTouchListener()
    }

    private fun initChartListener() {
        radarChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            // This also fires when the chart's own tap highlighting selects a point. The debounce
            // in forwardSelection merges it with the touch listener's call.
            override fun onValueSelected(e: Entry?, h: Highlight) {
                forwardSelection(e?.data as ReportChartDataEntity?)
            }

            override fun onNothingSelected() {

            }
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initRadarTouchListener() {
        // The dimension points are extracted from the chart again on every touch event, so they
        // follow the chart's current layout.
        radarChart.setOnTouchListener { _, motionEvent ->
            val radarPoints = ChartPointExtractor.extractPoints(radarChart)
            return@setOnTouchListener when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    radarX = motionEvent.x
                    radarY = motionEvent.y
                    // Returning false on ACTION_DOWN leaves the event to the chart, so its own
                    // gestures and highlighting keep working.
                    false
                }
                MotionEvent.ACTION_UP -> {
                    // 按下位置落在某个维度的点上时，跳转到该维度
                    val inIndex = radarPoints.indexOfFirst { it.isIn(radarX, radarY) }
                    if (inIndex >= 0) {
                        try {
                            // Only the first data set, the personal one, is read. It has one entry
                            // per dimension, so its entry at inIndex carries that dimension's
                            // entity. A failed lookup is logged, and navigation is skipped.
                            val radarEntry = radarChart.data.dataSets[0].getEntryForIndex(inIndex)
                            forwardSelection(radarEntry.data as ReportChartDataEntity?)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Log.e("error", e.message.toString())
                        }
                    }
                    // The ACTION_UP is consumed only when a point was hit, so a release away from
                    // every point still reaches the chart.
                    inIndex >= 0
                }
                else -> false
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun processClick(v: View) {

    }
}
