/*
 * Shows one composite report section: a title, a radar chart comparing personal, class-average and
 * grade-average scores per dimension, a text block and a three-column photo grid. Arguments read
 * in onCreate fill the fields and lists, initView wires the views and then draws everything
 * through bindChartData, and initListener adds two ways to open a dimension's detail. Tapping a
 * plotted value or a dimension's axis label leads to openChartDetail. That method either looks up
 * an activity through ActiveVacancyHelper and then navigates, or builds a router postcard whose
 * target route depends on isSpecial and reportType.
 */
package com.albevik.growthcompass4.quarerix.ui.home

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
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
import com.github.mikephil.charting.charts.RadarChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet
import com.github.mikephil.charting.data.RadarEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.gson.Gson
import com.albevik.base.base.BaseFragment
import com.albevik.growthcompass4.quarerix.adapter.ReportPhotoAdapter
import com.albevik.growthcompass4.quarerix.bean.ReportChartInfo
import com.albevik.growthcompass4.quarerix.bean.ReportUserInfo
import com.albevik.growthcompass4.grwothreport.R
import app.util.ActiveVacancyHelper
import util.ChartColors
import util.ChartStyler
import app.util.RadarLabelUtils
import app.quarerix.model.EventLogger
import router.RouterHelper
import chart.AxisLabelFormatter

class CompositeRadarFragment :
    BaseFragment<IView, BasePresenter<IView>, ViewDataBinding>() {

    @JvmField
    var userInfo: ReportUserInfo? = null

    @JvmField
    var showName: String? = null

    @JvmField
    var content: String? = null

    @JvmField
    var specialJson: String? = null

    @JvmField
    var specialRemark: String? = null

    @JvmField
    var specialActiveId: String? = null

    private lateinit var tvComposite: TextView
    private lateinit var reportRadar: RadarChart
    private lateinit var tvContent: TextView
    private lateinit var photoRecycler: RecyclerView
    private lateinit var photoAdapter: ReportPhotoAdapter

    /**
     * Set on ACTION_DOWN and read on ACTION_UP, so the label hit test uses where the finger went
     * down, not where it was lifted.
     */
    private var touchX = 0f
    private var touchY = 0f
    /**
     * Index i here matches label i and entry i of every dataset; the touch listener relies on this
     * order to map a tapped label back to its item.
     */
    private val chartList = mutableListOf<ReportChartInfo>()

    /**
     * Value 2 sends non-special items to the dimension detail route. Any other value uses the
     * setup route. It is also forwarded as an extra.
     */
    @JvmField
    var reportType: Int = 1

    @JvmField
    var childMode: Int = 3

    private val photos = mutableListOf<String>()

    /**
     * Chooses which of the three datasets bindChartData draws; see the when block there.
     */
    @JvmField
    var radarType: Int = 1

    @JvmField
    var specialRadarType: Int = 1

    override fun getLayoutId(): Int = R.layout.fragment_composite_radar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When arguments are absent, every field keeps its declared default and both lists stay
        // empty.
        arguments?.let { args ->
            userInfo = args.getParcelable("userInfo")
            showName = args.getString("showName")
            content = args.getString("content")
            reportType = args.getInt("reportType", 1)
            childMode = args.getInt("childMode", 3)
            args.getParcelableArrayList<ReportChartInfo>("chartList")?.let { list ->
                chartList.addAll(list)
            }
            specialJson = args.getString("specialJson")
            specialRemark = args.getString("specialRemark")
            specialActiveId = args.getString("specialActiveId")
            // A comma-separated list, so "a,b" gives two photos. An empty string is skipped, so
            // the grid gets no blank entry.
            args.getString("images")?.let { images ->
                if (!TextUtils.isEmpty(images)) {
                    photos.addAll(images.split(","))
                }
            }
            radarType = args.getInt("radarType", 1)
            specialRadarType = args.getInt("specialRadarType", 1)
        }
    }

    override fun initView() {
        tvComposite = findView(R.id.tvComposite)
        reportRadar = findView(R.id.radarChart)
        ChartStyler.style(reportRadar)
        tvContent = findView(R.id.tvContent)
        photoRecycler = findView(R.id.photoRecycler)
        val layoutManager = GridLayoutManager(mActivity, 3)
        layoutManager.isSmoothScrollbarEnabled = true
        layoutManager.isAutoMeasureEnabled = true
        photoRecycler.layoutManager = layoutManager
        photoRecycler.setHasFixedSize(true)
        photoRecycler.isNestedScrollingEnabled = false
        photoRecycler.isFocusableInTouchMode = false
        photoAdapter = ReportPhotoAdapter(photos)
        photoRecycler.adapter = photoAdapter
        // Must stay last: bindChartData writes to the lateinit views assigned above.
        bindChartData()
    }

    private fun bindChartData() {
        tvComposite.text = showName
        // With no photos the grid is removed from layout entirely rather than left as empty space.
        if (photos.isEmpty())
            photoRecycler.visibility = View.GONE
        else
            photoRecycler.visibility = View.VISIBLE
        photoAdapter.notify(photos)
        val labels = mutableListOf<String>()
        //个人
        val entriesUser = ArrayList<RadarEntry>()
        //班级平均值
        val entriesClass = ArrayList<RadarEntry>()
        //年级平均值
        val entriesGrade = ArrayList<RadarEntry>()
        // Each entry carries its ReportChartInfo as data, which onValueSelected later casts back
        // to open the detail view.
        chartList.forEach {
            entriesUser.add(RadarEntry(it.df.toFloat(), it))
            entriesClass.add(RadarEntry(it.cavg.toFloat(), it))
            entriesGrade.add(RadarEntry(it.gavg.toFloat(), it))
            labels.add(it.mc)
        }
        reportRadar.xAxis.valueFormatter = AxisLabelFormatter(labels)
        //个人
        val userSet = RadarDataSet(entriesUser, "个人").apply {
            color = ChartColors.colors()[0]
            fillColor = ChartColors.colors()[0]
            setDrawFilled(true)
            fillAlpha = 85
            lineWidth = 2f
            isDrawHighlightCircleEnabled = true
            setDrawHighlightIndicators(false)
        }

        //班级
        val classSet = RadarDataSet(entriesClass, "班级平均值").apply {
            color = ChartColors.colors()[1]
            fillColor = ChartColors.colors()[1]
            setDrawFilled(true)
            fillAlpha = 85
            lineWidth = 2f
            isDrawHighlightCircleEnabled = true
            setDrawHighlightIndicators(false)
        }
        //年级
        val gradeSet = RadarDataSet(entriesGrade, "年级平均值").apply {
            color = ChartColors.colors()[3]
            fillColor = ChartColors.colors()[3]
            setDrawFilled(true)
            fillAlpha = 85
            lineWidth = 2f
            isDrawHighlightCircleEnabled = true
            setDrawHighlightIndicators(false)
        }

        val iSets = ArrayList<IRadarDataSet>()
        // Values 1–6 pick one or two datasets. Any other value, such as 0 or 7, draws all three in
        // grade, class, user order.
        when (radarType) {
            1 -> iSets.add(userSet)
            2 -> iSets.add(classSet)
            3 -> {
                iSets.add(userSet)
                iSets.add(classSet)
            }
            4 -> iSets.add(gradeSet)
            5 -> {
                iSets.add(userSet)
                iSets.add(gradeSet)
            }
            6 -> {
                iSets.add(classSet)
                iSets.add(gradeSet)
            }
            else -> {
                iSets.add(gradeSet)
                iSets.add(classSet)
                iSets.add(userSet)
            }
        }
        val data = RadarData(iSets)
        data.setValueTextSize(8f)
        // Point values are hidden, so the text size and color set around this call have no visible
        // effect while drawing stays off.
        data.setDrawValues(false)
        data.setValueTextColor(Color.WHITE)
        reportRadar.legend.isEnabled = true
        reportRadar.data = data
        reportRadar.invalidate()
        tvContent.text = content
    }

    override fun initData() {}

    @SuppressLint("ClickableViewAccessibility")
    override fun initListener() {
        reportRadar.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight) {
                // Entries built in bindChartData always hold a ReportChartInfo. A null entry
                // passes null on, which openChartDetail routes by reportType.
                val chartInfo = e?.data as ReportChartInfo?
                openChartDetail(chartInfo)
            }

            override fun onNothingSelected() {}
        })

        reportRadar.setOnTouchListener { view, event ->
            val pointBeans = RadarLabelUtils.getRadarLabels(reportRadar)
        
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchX = event.x
                    touchY = event.y
                }
                MotionEvent.ACTION_MOVE -> {}
                MotionEvent.ACTION_UP -> {
                    // The label's index is used directly as the chartList index, and every label
                    // containing the press point opens its item.
                    pointBeans.forEachIndexed { index, it ->
                        if (it.isIn(touchX, touchY)) {
                            if (chartList.isNotEmpty()) {
                                val item = chartList[index]
                                openChartDetail(item)
                            }
                        }
                    }
                }
        
            }
            // Returning false lets the chart still handle the gesture, so its own value selection
            // and highlighting keep working alongside the label hit test.
            false
        }
    }

    override fun loadData() {}

    override fun processClick(v: View) {}

    companion object

    private fun getDetailRoute(item: ReportChartInfo?): String {
        // The special check wins over reportType. A null item counts as not special and is routed
        // by reportType alone.
        return if (item?.isSpecial == 1) {
            "/quarerix/ReportChartChildSpecialActivity"
        } else if (reportType == 2) {
            "/quarerix/ReportChartChildDimensionActivity"
        } else {
            "/quarerix/ReportChartChildSetupActivity"
        }
    }

    /**
     * Returns false for null or empty input, and true if any character falls in the CJK ideograph
     * range tested below.
     */
    fun containsChinese(str: String?): Boolean {
        if (str == null) return false
        return str.any { isChineseChar(it) }
    }

    private fun isChineseChar(char: Char): Boolean {
        return char in '\u4E00'..'\u9FA5'
    }

    private fun loadActiveEntity(activeId: String) {
        // The listener receives the looked-up activity and navigates with its name, its
        // evalutionFormat and whether allCourse is non-empty. The result is also logged as JSON.
        ActiveVacancyHelper.getInstance()
            .bindFragment(this)
            .setListener {
                Log.e("tag", Gson().toJson(it))
                RouterHelper.getRouter()
                    .build("/quarerix/ReportChartChildSetupDetailActivity")
                    .withParcelable("userInfo", userInfo)
                    .withString("activeId", activeId)
                    .withString("activeName", it.name)
                    .withInt("format", it.evalutionFormat)
                    .withBoolean("hasCourse", !it.allCourse.isNullOrEmpty())
                    .navigation()
            }
            .forwardToFragment(
                activeId,
                userInfo?.termId,
                userInfo?.studentId,
                2
            )
    }

    private fun openChartDetail(item: ReportChartInfo?) {
        // A non-special item with exactly one sub-item gets a shortcut. If that sub-item's idOrMC
        // has no CJK characters, it is treated as an activity id, for example "123", and the
        // generic route below is skipped.
        if (item?.sData?.size == 1 && item.isSpecial != 1) {
            val subItem = item.sData!![0]
            if (!containsChinese(subItem.idOrMC)) {
                // When EventLogger already reports this id as recorded for the user, the method
                // returns without navigating at all.
                if (!EventLogger.isRecorded(subItem.idOrMC, userInfo)) {
                    loadActiveEntity(subItem.idOrMC)
                }
                return
            }
        }
        // Reached for special items, items with zero or several sub-items, or a single sub-item
        // whose idOrMC contains CJK text.
        val route = getDetailRoute(item)
        val postcard = RouterHelper.getRouter().build(route)
            .withParcelable("userInfo", userInfo)
            .withParcelable("chartInfo", item)
            .withString("dimensionName", item?.mc)
            .withInt("reportType", reportType)
            .withInt("childMode", childMode)
        // Only special items get the four special-report extras. Other items get just the common
        // extras above.
        if (item?.isSpecial == 1) {
            postcard.withString("specialJson", specialJson)
        }
        if (item?.isSpecial == 1) {
            postcard.withString("specialRemark", specialRemark)
        }
        if (item?.isSpecial == 1) {
            postcard.withString("specialActiveId", specialActiveId)
        }
        if (item?.isSpecial == 1) {
            postcard.withInt("specialRadarType", specialRadarType)
        }
        postcard.navigation()
    }
}
