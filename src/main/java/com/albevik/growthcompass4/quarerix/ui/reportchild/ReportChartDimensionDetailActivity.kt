/*
 * Shows the per-index scores of one activity within a report dimension, titled with the activity
 * name from the launching Intent. handleIntent reads the extras, and initView builds the list with
 * an adapter over the shared activeInfos list. initData fills that list by joining cached report
 * data, so initView must run before initData or the lateinit adapter throws. showActiveCaches
 * later overwrites the name and logo of rows whose id matches a cache entry, then refreshes the
 * adapter with the same list.
 */
package com.albevik.growthcompass4.quarerix.ui.reportchild

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.albevik.base.base.BaseActivity
import com.albevik.base.entity.ActiveCacheEntity
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.quarerix.adapter.ReportChartChildDimensionDetailAdapter
import com.albevik.growthcompass4.quarerix.bean.ReportChartActiveInfo
import com.albevik.growthcompass4.grwothreport.R
import app.growthchart.ActiveCacheView
import app.growthchart.presenter.ActiveCachePresenter
import app.quarerix.model.ReportStateHolder

@Route(path = "/quarerix/ReportChartChildDimensionDetailActivity")
class ReportChartDimensionDetailActivity :
    BaseActivity<ActiveCacheView, ActiveCachePresenter, ViewDataBinding>(), ActiveCacheView {

    private var termId: String? = null
    private var dimensionId: String? = null
    private var activeId: String? = null
    private var activeName: String? = null
    private var score: Double? = null

    private lateinit var adapter: ReportChartChildDimensionDetailAdapter

    private var activeInfos: MutableList<ReportChartActiveInfo> = mutableListOf()

    override fun getLayoutId(): Int = R.layout.activity_report_chart_child_dimension_detail

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        if (intent == null) return
        termId = intent.getStringExtra("termId")
        dimensionId = intent.getStringExtra("dimensionId")
        activeId = intent.getStringExtra("activeId")
        activeName = intent.getStringExtra("activeName")
        // getDoubleExtra falls back to 0.0 when the extra is absent, so after handleIntent runs
        // with a non-null Intent, score is never null.
        score = intent.getDoubleExtra("score", 0.0)
    }

    override fun initData() {
        // Index definitions supply display names and the active data bean below supplies values;
        // both are looked up by the same dimensionId and activeId pair.
        val indexList = ReportStateHolder.findReportActive(dimensionId, activeId)?.indexList

        val indexdatas = ReportStateHolder.findActiveDataBean(dimensionId, activeId)?.indexdatas
        indexdatas?.forEach {
            // Only values with a matching index definition become rows. For example, values for
            // ids a and b with only a defined yield one row, named from a's definition, and b is
            // dropped. If indexList is null, no rows are produced.
            val index = indexList?.find { i ->
                i.id == it.id
            }
            if (index != null) {
                val activeInfo = ReportChartActiveInfo()
                activeInfo.id = it.id
                activeInfo.name = index.name
                activeInfo.score = it.value
                activeInfos.add(activeInfo)
            }
        }

        adapter.notify(activeInfos)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)

        setTitle(activeName)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        adapter = ReportChartChildDimensionDetailAdapter(activeInfos)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(
            DiyDecoration(
                recyclerView.context,
                1,
                R.color.color_f6
            )
        )
    }

    override fun processClick(v: View) {
    }

    override fun showActiveCaches(activeCacheBeans: List<ActiveCacheEntity>?) {
        // Rows are matched by their id against codeOrId. Unmatched rows keep the name set in
        // initData and get no logo here, and so do all rows when activeCacheBeans is null.
        activeInfos.forEach {
            val activeCacheBean = activeCacheBeans?.find { b ->
                b.codeOrId == it.id
            }
            if (activeCacheBean != null) {
                it.logo = activeCacheBean.logo
                it.name = activeCacheBean.name
            }
        }
        adapter.notify(activeInfos)
    }
}
