/*
 * Shows a paged list of class record details for one class and week. handleIntent copies the ids
 * from the launching intent. initData then fills the term year, type and date range from the
 * cached term and week data. loadData asks the presenter for one page using those values plus the
 * cached active entity's format and mode. The presenter answers through showDetailList, which
 * either replaces or extends detailList, the list the adapter was built on, so pageIndex is the
 * shared state that decides whether results replace or append.
 */
package com.albevik.growthcompass4.report.ui.classes

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.widget.refresh.SwipeRefresh
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.adapter.ReportClassesTotalDetailAdapter
import com.albevik.growthcompass4.report.bean.ReportClassesRecordDetailInfo

import app.report5.ReportDetailView
import app.report.presenter.ClassRecordPresenter
import app.util.ActiveEntityCache
import util.ChartColors

import kotlinx.android.synthetic.main.activity_report_classes_total_detail.*

/**
 * <pre>
 *     desc:    全班总体情况的明细
 * </pre>
 */
@Route(path = "/report/ReportClassesTotalDetailActivity")
class ReportClassesTotalDetailActivity : BaseActivity<ReportDetailView,ClassRecordPresenter,ViewDataBinding>(),ReportDetailView {
    private var termId: String? = null
    private var termYear: String? = null
    // Stays 1 unless initData finds a term entity for termId.
    private var termType: Int = 1

    private var activeId: String? = null
    private var evaluationId: String? = null
    private var courseId: String? = null
    private var weekId: String? = null
    private var beginTime: String? = null
    private var endTime: String? = null
    private var weekName: String? = null
    private var indexId: String? = null
    private var classId: String? = null
    private var className: String? = null
    // Page sent to the presenter: 1 means a fresh load, and higher values are pages appended to
    // what is already shown.
    private var pageIndex: Int = 1
    // The same list instance is handed to the adapter in initView, so it is changed in place
    // rather than replaced.
    private val detailList: MutableList<ReportClassesRecordDetailInfo> = mutableListOf()
    private lateinit var adapter : ReportClassesTotalDetailAdapter

    private var activeMode = 1

    // On page 1 the old rows are dropped first; on later pages new rows are added after them, e.g.
    // 20 rows on screen plus a page of 10 gives 30. A null list adds nothing, but it still clears
    // on page 1 and still notifies the adapter.
    override fun showDetailList(list: List<ReportClassesRecordDetailInfo>?) {
        if(pageIndex==1){
            detailList.clear()
        }
        list?.let{
            detailList.addAll(it)
        }
        adapter.notify(detailList)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_report_classes_total_detail
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        // Only ids and labels come from the intent; term year, type and the date range are filled
        // in initData.
        intent?.run {
            termId = getStringExtra("termId")

            activeId = getStringExtra("activeId")
            evaluationId = getStringExtra("evaluationId")
            courseId = getStringExtra("courseId")
            weekId = getStringExtra("weekId")
            weekName = getStringExtra("weekName")
            indexId = getStringExtra("indexId")
            classId = getStringExtra("classId")
            className = getStringExtra("className")
        }

    }

    override fun initData() {
        // The term's own dates are the default range, and the loop below narrows it to the
        // matching week.
        Commons.getInstance().getTermEntity(termId)?.let {
            termYear = it.termYear
            termType = it.termType
            beginTime = it.beginTime
            endTime = it.endTime
        }

        // If weekId is null or matches no week, the term range stays; if several weeks match, the
        // last one wins.
        Commons.getInstance().getWeeks(termId)?.forEach {
            if(it.id==weekId){
                beginTime = it.beginTime
                endTime = it.endTime
            }
        }

        loadData()
    }

    private fun loadData() {
        // Read again on every load, so a changed mode or format is picked up on refresh and
        // paging. adapter is lateinit, so initView must have run before this.
        val activeEntity = ActiveEntityCache.getInstance().getActiveEntity(activeId)
        activeMode = activeEntity.activeMode
        // Format 3 turns sub-indexes on in the adapter; any other format turns them off.
        adapter.showSubIndex = activeEntity.evalutionFormat == 3
        mPresenter.loadClassRecords(courseId,classId,weekId,beginTime,endTime,indexId,evaluationId,termId,termYear,termType,activeEntity.evalutionFormat,activeMode,pageIndex)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }

        refreshLayout.setOnRefreshListener {
            pageIndex = 1
            loadData()
        }

        refreshLayout.setOnPullUpRefreshListener {
            // The counter is advanced before loading, so the presenter receives the next page
            // number and showDetailList appends.
            pageIndex ++
            loadData()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Class name and week name, separated by a tab.
        title = "${className}\t$weekName"
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        ChartColors.applyTo(refreshLayout)
        refreshLayout.setMode(SwipeRefresh.Mode.BOTH)
        // The presenter is given this refresh layout to hold.
        mPresenter.refreshLayout = refreshLayout

        recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DiyDecoration(context, LinearLayoutManager.VERTICAL,R.color.bg_main))
            // Inside run, a plain adapter means the RecyclerView's property, so the activity field
            // needs the qualified this to be assigned before it is attached on the next line.
            this@ReportClassesTotalDetailActivity.adapter = ReportClassesTotalDetailAdapter(detailList)
            adapter = this@ReportClassesTotalDetailActivity.adapter
        }
    }

    override fun processClick(v: View) {

    }
}
