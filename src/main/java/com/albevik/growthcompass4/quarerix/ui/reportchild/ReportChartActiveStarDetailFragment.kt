/*
 * Shows a student's activity detail as a list of cards built from the flat list of index records
 * that the presenter delivers through showActiveDetails. Each card is one activity and one
 * evaluation type. The launch arguments read in onCreate decide whether records are split into one
 * activity per hdId (hasChildren) and whether tapping a card opens a personal report (format 2).
 * Each delivery clears all three collections first, so old cards never pile up across calls.
 */
package com.albevik.growthcompass4.quarerix.ui.reportchild

import android.os.Bundle
import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.base.BaseFragment
import com.albevik.growthcompass4.quarerix.bean.ChartActiveDetailInfo
import com.albevik.growthcompass4.quarerix.bean.ChartActiveIndexDetailBean
import com.albevik.growthcompass4.grwothreport.R
import app.growthchart.ChartActiveView
import app.growthchart.presenter.QuareRixPresenter
import app.util.EvalutionIndexInfoMapper
import app.util.ReportNavigator

class ReportChartActiveStarDetailFragment :
    BaseFragment<ChartActiveView, QuareRixPresenter, ViewDataBinding>(), ChartActiveView  {

    private var activeId: String? = null
    var studentId: String? = null
    var studentName: String? = null
    var termId: String? = null
    var classId: String? = null
    var stageId: String? = null
    var courseId: String? = null
    /**
     * Defaults to 1; only the value 2 makes openDetail navigate when an item is tapped.
     */
    private var format = 1
    /**
     * When true, records are grouped per hdId into separate activity cards with per-activity
     * totals; when false, every record shares one blank info object and no total is set.
     */
    private var hasChildren = false

    private lateinit var recyclerView: RecyclerView
    private lateinit var mAdapter: BaseRecyclerViewAdapter<ChartActiveDetailInfo,BaseViewHolder>
    private val detailList = mutableListOf<ChartActiveDetailInfo>()
    /**
     * Linked maps keep activities in the order their hdId first appears in the data, and that
     * becomes the card order on screen.
     */
    private val indexListsByHdId = linkedMapOf<String, MutableList<ChartActiveIndexDetailBean>>()
    private val infoByHdId = linkedMapOf<String, ChartActiveDetailInfo>()

    override fun initData() {

    }

    override fun initListener() {

        mAdapter.setOnItemClickListener { view, i -> openDetail(this,view, i) }
    }

    override fun initView() {

        recyclerView = findView(R.id.recyclerView) as RecyclerView
        recyclerView.isNestedScrollingEnabled = true
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        initAdapter()
        recyclerView.adapter = mAdapter


    }

    override fun loadData() {

    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_report_chart_active_star_detail
    }

    override fun processClick(v: View) {
    }

    override fun showActiveDetails(datas: List<ChartActiveIndexDetailBean>?) {
        detailList.clear()
        indexListsByHdId.clear()
        infoByHdId.clear()
        if (hasChildren) {
            groupByHdId(datas)
        } else {
            addTypeInfos(datas as MutableList<ChartActiveIndexDetailBean>?, ChartActiveDetailInfo())
        }
        mAdapter.notify(detailList)
    }

    private fun initAdapter() {

    }

    private fun groupByHdId(datas: List<ChartActiveIndexDetailBean>?) {
        datas?.forEach { item ->
            val list = indexListsByHdId[item.hdId]?.takeIf { it.isNotEmpty() } ?: mutableListOf()
            list.add(item)
            indexListsByHdId[item.hdId] = list
            // Name and hdtp come from the first record seen for each hdId; later records with the
            // same hdId do not change them.
            if (!infoByHdId.containsKey(item.hdId)) {
                infoByHdId[item.hdId] = ChartActiveDetailInfo(item.hdId, item.hdmc, item.hdtp)
            }
        }
        // Example: records A(type 1, df 2.0), B(type 2, df 1.0), A(type 4, df 3.5) give cards A/1,
        // A/4, B/2, and both A cards carry totalScore 5.5.
        indexListsByHdId.forEach { (hdId, values) ->
            val info = infoByHdId[hdId]
            info?.totalScore = sumDF(values)
            addTypeInfos(values, info)
        }
    }

    /**
     * Emits at most one card per type, in the fixed order 1, 2, 4; records whose hdxs has any
     * other value appear on no card.
     */
    private fun addTypeInfos(datas: List<ChartActiveIndexDetailBean>?, info: ChartActiveDetailInfo?) {
        buildTypeInfo(datas, 1, info)?.let { detailList.add(it) }
        buildTypeInfo(datas, 2, info)?.let { detailList.add(it) }
        buildTypeInfo(datas, 4, info)?.let { detailList.add(it) }
    }

    private fun buildTypeInfo(datas: List<ChartActiveIndexDetailBean>?, type: Int, info: ChartActiveDetailInfo?): ChartActiveDetailInfo? {
        info ?: return null
        val filtered = datas?.filter { it.hdxs == type } ?: return null
        if (filtered.isEmpty()) {
            return null
        }
        // The same info object is the template for up to three cards, so each card gets a copy;
        // setting the fields on the shared object would leave every card showing the last type
        // built.
        return EvalutionIndexInfoMapper.deepCopy(info).apply {
            activeType = type
            indexList = filtered
        }
    }

    private fun sumDF(datas: List<ChartActiveIndexDetailBean>?): Double {
        // A null or empty list sums to 0.0.
        return datas?.fold(0.0) { total, item -> total + item.df } ?: 0.0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            activeId = it.getString("activeId")
            studentId = it.getString("studentId")
            studentName = it.getString("studentName")
            termId=it.getString("termId")
            classId=it.getString("classId")
            stageId=it.getString("stageId")
            courseId=it.getString("courseId")

            format = it.getInt("format", 1)
            hasChildren= it.getBoolean("hasChildren",false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }



    companion object {
        private fun openDetail(
            fragment: ReportChartActiveStarDetailFragment,
            view1: View,
            position: Int
        ) {
            val item = fragment.mAdapter.getItem(position)
            // Only format 2 reacts to a tap, passing both this fragment's activeId and the tapped
            // card's activeId; other formats ignore the tap.
            if (fragment.format == 2) {
                ReportNavigator.openPersonalReportSimple(
                    fragment.mActivity,
                    2,
                    1,
                    fragment.termId,
                    fragment.activeId,
                    item.activeId,
                    fragment.courseId,
                    fragment.studentId,
                    fragment.studentName,
                    0,
                    fragment.classId,
                    fragment.stageId,
                )
            }
        }
    }
}
