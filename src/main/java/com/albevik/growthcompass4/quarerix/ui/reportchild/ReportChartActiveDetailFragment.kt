/*
 * Shows the score details of one activity within a report dimension, as either a per-index summary
 * or a per-activity itemized list, chosen by the format argument. newInstance packs the ids and
 * format into the fragment arguments, and onCreate reads them back. initData then calls
 * dispatchLoad, which reads the report activity and chart entity from ReportStateHolder. It builds
 * adapter rows from them and sets them on the single RecyclerView. The summary path also adds a
 * footer with the remark, photos and index counts.
 */
package com.albevik.growthcompass4.quarerix.ui.reportchild

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.albevik.base.base.BaseFragment
import com.albevik.base.entity.quarerix.ReportActiveBean
import com.albevik.growthcompass4.quarerix.adapter.IndexCountAdapter
import com.albevik.growthcompass4.quarerix.adapter.ReportPhotoAdapter
import com.albevik.growthcompass4.quarerix.adapter.SetupDetailCustomAdapter
import com.albevik.growthcompass4.quarerix.adapter.SetupDetailStarAdapter
import com.albevik.growthcompass4.quarerix.bean.ChartActiveDetailInfo
import com.albevik.growthcompass4.quarerix.bean.ChartActiveIndexDetailBean
import com.albevik.growthcompass4.quarerix.bean.IndexCountBean
import com.albevik.growthcompass4.quarerix.bean.ReportIndexDataBean
import com.albevik.growthcompass4.grwothreport.R
import app.growthchart.ChartActiveView
import app.growthchart.presenter.QuareRixPresenter
import app.quarerix.model.ReportStateHolder

class ReportChartActiveDetailFragment : BaseFragment<ChartActiveView, QuareRixPresenter, ViewDataBinding>(),
    ChartActiveView {
    private var dimensionId: String? = null
    private var activeId: String? = null
    private var termId: String? = null
    private var classId: String? = null
    private lateinit var recyclerView:RecyclerView
    private var format: Int = 1 // 1=汇总  2=逐项
    override fun getLayoutId(): Int {
        return R.layout.fragment_report_chart_active_detail
    }

    /**
     * recyclerView is lateinit and both load paths assign its adapter, so initView must already
     * have run when this is called, or the access throws.
     */
    override fun initData() {
        // 数据由 dispatchLoad 直接加载
         dispatchLoad()
    }

    override fun initView() {
        recyclerView = findView(R.id.recyclerView)
        recyclerView.isNestedScrollingEnabled = true
        recyclerView.layoutManager= LinearLayoutManager(mActivity)
    }
   override fun loadData() {

    }
    override fun initListener() {

    }

    override fun processClick(v: View) {

    }

    /**
     * This view callback has an empty body, so the shown rows come only from the ReportStateHolder
     * lookups in dispatchLoad.
     */
    override fun showActiveDetails(data: List<ChartActiveIndexDetailBean>?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments every id stays null and format stays 1. A missing "format" key also
        // falls back to 1, so the summary view is shown.
        arguments?.let {
            dimensionId = it.getString("dimensionId")
            activeId = it.getString("activeId")
            termId = it.getString("termId")
            classId = it.getString("classId")
            format = it.getInt("format", 1)
        }
    }

    /**
     * A null list and an empty list both give 0.0. For example, df values 3.5 and 4.0 sum to 7.5.
     */
    private fun sumScore(indexList: List<ChartActiveIndexDetailBean>?): Double {
        return indexList?.sumOf { it.df } ?: 0.0
    }

    private fun dispatchLoad() {
        // Only 2 selects the itemized view; 1 and any other value fall through to the summary.
        if (format == 2) showItemDetails()
        else showIndexSummary()
    }

    /**
     * 逐项明细：按活动构建指标详情列表，指标名称与活动名称来自 reportActive。
     */
    private fun buildIndexDetails(
        childActiveId: String?,
        childActiveName: String?,
        indexdatas: List<ReportIndexDataBean>?,
        reportActive: ReportActiveBean?
    ): MutableList<ChartActiveIndexDetailBean> {
        // Each ReportIndexDataBean becomes one detail bean. The index name is looked up by id, and
        // stays null when reportActive has no matching index.
        val indexList = reportActive?.indexList
        val childActives = reportActive?.childActives
        return indexdatas?.map {
            ChartActiveIndexDetailBean().apply {
                hdId = childActiveId
                df = it.value
                zbId = it.id
                zbmc = indexList?.find { b -> b.id == it.id }?.name
                // Uses the child activity's name when childActiveId matches a child; otherwise it
                // falls back to the passed childActiveName. The image has no fallback and stays
                // null.
                hdmc = childActives?.find { b -> b.id == childActiveId }?.name ?: childActiveName
                hdtp = childActives?.find { b -> b.id == childActiveId }?.image
                activeType = it.activeType
            }
        }?.toMutableList() ?: mutableListOf()
    }

    /**
     * 汇总：按指标名称汇总各类型得分。
     */
    private fun showIndexSummary() {
        // Maps index name to a map from activeType to the summed score. Index ids that share a
        // name therefore merge into one row.
        val typeMap: MutableMap<String, MutableMap<Int?, Double?>> = mutableMapOf()
        val indexdatas = mutableListOf<ReportIndexDataBean>()
        val reportActive = ReportStateHolder.findReportActive(dimensionId, activeId)
        val chartActiveItem = ReportStateHolder.findChartEntity(dimensionId)?.activeDataBeans?.find { it.id == activeId }

        // Indexes missing from reportActive.indexList are skipped. Matched ones get their name
        // written onto the bean held by the chart item.
        chartActiveItem?.indexdatas?.forEach { index ->
            val matchedIndex = reportActive?.indexList?.find { b -> b.id == index.id }
            if (matchedIndex != null) {
                index.name = matchedIndex.name
                val typeScores = typeMap[matchedIndex.name] ?: mutableMapOf()
                // Two type-1 entries for the same index, with values 3.0 and 2.0, give a selfScore
                // of 5.0.
                typeScores[index.activeType] = (typeScores[index.activeType] ?: 0.0) + index.value
                typeMap[matchedIndex.name] = typeScores
            }
        }
        val mergedCounts = mutableListOf<IndexCountBean>()
        // Sorts the list held on the chart item in place, by ascending id, so the change stays on
        // that shared object.
        if (chartActiveItem?.indexCountList != null && chartActiveItem.indexCountList?.size?:0 > 1)
            chartActiveItem.indexCountList?.sortWith(compareBy<IndexCountBean> { it.id })

        chartActiveItem?.indexCountList?.forEach { bean ->
            reportActive?.indexList?.find { it.id == bean.id }?.let {
                bean.name = it.name
                bean.indexType = it.pjxs
            }
            mergedCounts.add(bean)
        }
        // 类型：1=自评 2=互评 4=主动
        for ((key, scores) in typeMap) {
            // Rows follow the order in which each name first appeared, since mutableMapOf keeps
            // insertion order. Scores under type codes other than 1, 2 and 4 are summed but not
            // shown.
            indexdatas.add(ReportIndexDataBean().apply {
                name = key
                selfScore = scores[1] ?: 0.0
                mutualScore = scores[2] ?: 0.0
                proactiveScore = scores[4] ?: 0.0
            })
        }

        val adapter = SetupDetailCustomAdapter(indexdatas)
        recyclerView.adapter =adapter
        // The footer is added only when there is a remark, an image list or at least one count.
        // Otherwise the list has no footer.
        if(!chartActiveItem?.remark.isNullOrEmpty()||!chartActiveItem?.images .isNullOrEmpty()||
            mergedCounts.isNotEmpty()) adapter.addFootView(addFooter(chartActiveItem?.remark, chartActiveItem?.images,mergedCounts))
    }

    private fun addFooter(comment:String?,imageUrls :List<String>?,indexCountList : List<IndexCountBean>?): View {
        val footerView= layoutInflater
            .inflate(R.layout.item_chart_active_detail_custom_comment, recyclerView, false)
        val countContainer = footerView.findViewById<View>(R.id.countContainer)
        val countRecycler = footerView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.countRecycler)
        countRecycler.layoutManager = androidx.recyclerview.widget.GridLayoutManager(mActivity, 3)
        countRecycler.adapter = IndexCountAdapter(indexCountList)
        // Each part hides on its own: counts when the list is empty, text when the comment is
        // empty, and photos when there are no URLs.
        countContainer.visibility = if (!indexCountList.isNullOrEmpty()) View.VISIBLE else View.GONE

        val photoContainer = footerView.findViewById<View>(R.id.photoContainer)
        val tvContent = footerView.findViewById<TextView>(R.id.tvContent)
        tvContent.text = comment
        tvContent.visibility = if (!comment.isNullOrEmpty()) View.VISIBLE else View.GONE

        val photoRecycler = footerView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.photoRecycler)
        photoRecycler.layoutManager = androidx.recyclerview.widget.GridLayoutManager(mActivity, 3)
        photoRecycler.adapter = ReportPhotoAdapter(imageUrls)
        photoRecycler.visibility = if (!imageUrls.isNullOrEmpty()) View.VISIBLE else View.GONE
        // The shared photo container is hidden only when both the comment and the images are
        // empty.
        if(comment.isNullOrEmpty()&&imageUrls.isNullOrEmpty()){
            photoContainer.visibility=View.GONE
        }else{
            photoContainer.visibility=View.VISIBLE
        }
        return footerView

    }

    private fun showItemDetails() {
        /**
         * 逐项明细
         */
        val details = mutableListOf<ChartActiveDetailInfo>()

        val reportActive = ReportStateHolder.findReportActive(dimensionId, activeId)
        val entity = ReportStateHolder.findChartEntity(dimensionId)

        entity?.activeDataBeans?.forEach { item ->
            if ((item.id == activeId && reportActive?.childActives.isNullOrEmpty()) || item.zhdId == activeId) {
                if (!item.indexdatas.isNullOrEmpty()) {
                    val detail = ChartActiveDetailInfo().apply {
                        activeId = item.id
                        // Inside apply, a bare activeId refers to the detail's property, which was
                        // just set to item.id. The qualifier reaches the fragment's requested id
                        // instead.
                        activeName = if (item.id == this@ReportChartActiveDetailFragment.activeId && reportActive?.childActives.isNullOrEmpty()) reportActive?.name
                        else reportActive?.childActives?.find { child -> child.id == item.id }?.let {
                                // The let block sets the logo and name on the detail and returns
                                // that name, which is assigned again. With no matching child, the
                                // name becomes null.
                                activeLogo = it.image
                                activeName = it.name
                                activeName
                            }
                        // Falls back to type 2 when the report activity or its activeType is null.
                        activeType = reportActive?.activeType ?: 2
                        indexList = buildIndexDetails(item.id, reportActive?.name, item.indexdatas, reportActive)
                        // Sums the df of the just-built index list, so it must come after
                        // indexList is assigned.
                        totalScore = sumScore(indexList)

                        comment = item.remark
                        images = item.images
                    }
                    if (!detail.indexList.isNullOrEmpty()) {
                        details.add(detail)
                    }
                }
            }
        }

        Log.e("error", Gson().toJson(details))

        recyclerView.adapter = SetupDetailStarAdapter(details)

    }

    companion object {
        @JvmStatic
        fun newInstance(
            dimensionId: String?,
            activeId: String?,
            termId: String?,
            classId: String?,
            format: Int
        ): ReportChartActiveDetailFragment {
            // These argument keys must match the ones onCreate reads.
            val fragment = ReportChartActiveDetailFragment()
            val args = Bundle()
            args.putString("dimensionId", dimensionId)
            args.putString("activeId", activeId)
            args.putString("termId", termId)
            args.putString("classId", classId)
            args.putInt("format", format)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
