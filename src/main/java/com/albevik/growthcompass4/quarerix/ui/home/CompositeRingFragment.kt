/*
 * Shows a composite report section: a ring chart whose slices come from the chart list in the
 * fragment arguments, a caption, a text block and a three-column photo grid. onCreate copies the
 * arguments into fields, and initView then binds the views and calls refreshView, so the arguments
 * must be read before the views are built. Each pie entry carries its ReportChartInfo as entry
 * data. Tapping a slice reads that item back, and navigateToChart either opens a chart screen
 * chosen by getChartRoute or, for a lone non-special child whose id has no Chinese characters,
 * looks up that active through ActiveVacancyHelper and opens its detail screen.
 */
package com.albevik.growthcompass4.quarerix.ui.home

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.quarerix.model.EventLogger
import util.ChartColors
import util.ChartStyler
import app.util.ActiveVacancyHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.gson.Gson
import com.albevik.base.base.BaseFragment
import com.albevik.growthcompass4.quarerix.adapter.ReportPhotoAdapter
import com.albevik.growthcompass4.quarerix.bean.ReportChartInfo
import com.albevik.growthcompass4.quarerix.bean.ReportUserInfo
import com.albevik.growthcompass4.grwothreport.R

class CompositeRingFragment : BaseFragment<IView, BasePresenter<IView>, ViewDataBinding>() {

    private var userInfo: ReportUserInfo? = null
    private var showName: String? = null
    private var content: String? = null
    /**
     * Slices of the ring, in argument order; filled once in onCreate and never cleared.
     */
    private var chartList: MutableList<ReportChartInfo> = mutableListOf()

    private var specialJson: String? = null
    private var specialRemark: String? = null
    private var specialActiveId: String? = null
    /**
     * For non-special items, 2 selects the dimension chart route in getChartRoute, and any other
     * value, including the default 1, selects the setup route.
     */
    private var reportType: Int = 1
    private var childMode: Int = 3
    /**
     * Keeps 7 when the arguments carry no "specialRadarType".
     */
    private var specialRadarType: Int = 7
    /**
     * Photo URLs split from the comma-separated "images" argument; initView passes this list to
     * the ReportPhotoAdapter constructor.
     */
    private var images: MutableList<String> = mutableListOf()
    private lateinit var tvComposite: TextView
    private lateinit var reportPie: PieChart
    private lateinit var tvContent: TextView
    private lateinit var photoRecycler: RecyclerView
    private lateinit var photoAdapter: ReportPhotoAdapter

    /**
     * The inclusive range 0x4E00..0x9FA5 lies in the CJK Unified Ideographs block; CJK punctuation
     * and full-width letters fall outside it and count as non-Chinese.
     */
    private fun isChineseChar(c: Char): Boolean {
        return c.code in 0x4E00..0x9FA5
    }

    /**
     * Null and empty strings give false, so a missing id is treated like a plain code; "A12" gives
     * false.
     */
    private fun containsChinese(str: String?): Boolean {
        return str?.any { isChineseChar(it) } ?: false
    }

    /**
     * isSpecial == 1 takes precedence over reportType; a null item is not special, so it falls
     * through to the reportType check.
     */
    private fun getChartRoute(item: ReportChartInfo?): String {
        val isSpecial = item?.isSpecial == 1
        return if (isSpecial) "/quarerix/ReportChartChildSpecialActivity"
        else if (reportType == 2) "/quarerix/ReportChartChildDimensionActivity"
        else "/quarerix/ReportChartChildSetupActivity"
    }

    /**
     * forwardToFragment gets idOfMC, the term and student ids from userInfo and the fixed value 2;
     * when the helper reports an entity, the listener opens the setup detail screen with its name
     * and evalutionFormat, and sets hasCourse only when allCourse is non-empty.
     */
    private fun fetchActive(idOfMC: String?) {
        ActiveVacancyHelper.getInstance()
            .bindFragment(this)
            .setListener { entity ->
                Log.e("tag", Gson().toJson(entity))
                ARouter.getInstance()
                    .build("/quarerix/ReportChartChildSetupDetailActivity")
                    .withParcelable("userInfo", userInfo)
                    .withString("activeId", idOfMC)
                    .withString("activeName", entity.name)
                    .withInt("format", entity.evalutionFormat)
                    .withBoolean("hasCourse", !entity.allCourse.isNullOrEmpty())
                    .navigation()
            }
            .forwardToFragment(idOfMC, userInfo?.termId, userInfo?.studentId, 2)
    }

    private fun navigateToChart(item: ReportChartInfo?) {
        val sData = item?.sData
        // The shortcut applies only to exactly one child of a non-special item; zero or several
        // children, or isSpecial == 1, go to a chart screen.
        if (sData != null && sData.size == 1 && item?.isSpecial != 1) {
            val singleChild = sData[0]
            // A single child without Chinese characters is opened as an active
            if (!containsChinese(singleChild.idOrMC)) {
                // When EventLogger.matches is true nothing opens, because the return below runs
                // either way. Example: idOrMC "A12" with a match does nothing on tap; without a
                // match it calls fetchActive("A12").
                if (!EventLogger.matches(singleChild.idOrMC, userInfo)) {
                    fetchActive(singleChild.idOrMC)
                }
                return
            }
        }

        // These extras are shared by all three chart routes; with a null item, dimensionName and
        // chartInfo are null.
        val postcard = ARouter.getInstance().build(getChartRoute(item))
            .withParcelable("userInfo", userInfo)
            .withString("dimensionName", item?.mc)
            .withParcelable("chartInfo", item)
            .withInt("reportType", reportType)
            .withInt("childMode", childMode)
        // Only the special route receives the special extras.
        if (item?.isSpecial == 1) {
            postcard.withString("specialJson", specialJson)
                .withString("specialRemark", specialRemark)
                .withString("specialActiveId", specialActiveId)
                .withInt("specialRadarType", specialRadarType)
        }
        postcard.navigation()
    }

    override fun processClick(v: View) {

    }

    override fun initListener() {
        reportPie.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                // refreshView stores the ReportChartInfo as entry data, so this cast recovers the
                // tapped item; a null entry gives a null item, which then navigates by reportType.
                val item = e?.data as ReportChartInfo?
                navigateToChart(item)
            }

            override fun onNothingSelected() {
            }

        })
    }

    /**
     * The lateinit views are bound here before refreshView reads them together with the fields set
     * in onCreate.
     */
    override fun initView() {
        tvComposite = findView(R.id.tvComposite)
        reportPie = findView(R.id.reportPie)
        ChartStyler.setup(reportPie)
        reportPie.isDrawHoleEnabled = true
        reportPie.isHighlightPerTapEnabled = true
        tvContent = findView(R.id.compositeContent)
        photoRecycler = findView(R.id.photoRecycler)
        photoRecycler.layoutManager = GridLayoutManager(mActivity, 3)
        photoAdapter = ReportPhotoAdapter(images)
        photoRecycler.adapter = photoAdapter
        refreshView()
    }

    override fun initData() {

    }

    override fun loadData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_composite_ring
    }

    /**
     * The arguments are copied before the view exists; with a null bundle every field keeps its
     * default and the chart has no slices.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            userInfo = arguments.getParcelable("userInfo")
            showName = arguments.getString("showName")
            content = arguments.getString("content")
            reportType = arguments.getInt("reportType", 1)
            childMode = arguments.getInt("childMode", 3)
            val chartList =
                arguments.getParcelableArrayList<ReportChartInfo>("chartList")
            // Appends to the existing list rather than replacing it.
            chartList?.apply { this@CompositeRingFragment.chartList.addAll(this) }
            specialJson = arguments.getString("specialJson")
            specialRemark = arguments.getString("specialRemark")
            specialActiveId = arguments.getString("specialActiveId")
            val imgs = arguments.getString("images")

            // An empty or missing string adds no images; "a.jpg,b.jpg" adds two entries.
            if (!TextUtils.isEmpty(imgs)) {
                imgs?.split(",")?.let {
                    images.addAll(it)
                }
            }

            specialRadarType = arguments.getInt("specialRadarType", specialRadarType)
        }
    }

    private fun refreshView() {
        tvComposite.text = showName
        photoRecycler.visibility = if (images.isEmpty()) View.GONE else View.VISIBLE
        photoAdapter.notify(images)
        val entries = mutableListOf<PieEntry>()
        chartList.map {
            // The slice size is df as a float and the label is mc's text; the item itself travels
            // as entry data for the selection listener.
            entries.add(PieEntry(it.df.toFloat(), it.mc.toString(), it))
        }
        val pieDataSet = PieDataSet(entries, "")
        pieDataSet.setColors(*ChartColors.colors())
        val data = PieData(pieDataSet)
        data.setValueFormatter(PercentFormatter())
        data.setValueTextSize(11f)
        data.setValueTextColor(Color.WHITE)
        // Data is set before invalidate and the 500 ms x/y animation, so the animation draws the
        // new slices.
        reportPie.setData(data)
        reportPie.invalidate()
        reportPie.animateXY(500, 500)
        tvContent.text = content
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {
    }


}
