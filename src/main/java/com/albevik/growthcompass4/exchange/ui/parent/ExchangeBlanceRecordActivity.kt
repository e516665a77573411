/*
 * Shows a student's balance records in a paged vertical list with dividers, fetched from
 * BalanceRecordPresenter for the studentId taken from the launching Intent. Pull-down reloads page
 * 1 and pull-up asks for the next page. The presenter answers through showRecords, which merges
 * the page into records and switches between the empty and content views. loadedPage tracks the
 * last page that returned rows, so a pull-up never moves past a page that came back empty.
 */
package com.albevik.growthcompass4.exchange.ui.parent

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.widget.refresh.SwipeRefresh
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.albevik.base.base.BaseActivity
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.exchange.R
import com.albevik.growthcompass4.exchange.adapter.ExchangeBlanceRecordsAdapter
import com.albevik.growthcompass4.exchange.bean.BlanceRecordBean
import exchange.BalanceRecordView
import exchange.presenter.BalanceRecordPresenter
import util.ChartColors

/**
 * 家长端-学生余额明细列表
 */
@Route(path = "/exchange/ExchangeBlanceRecordActivity")
class ExchangeBlanceRecordActivity : BaseActivity<BalanceRecordView, BalanceRecordPresenter, ViewDataBinding>(),
    BalanceRecordView {
    /**
     * Null when the Intent has no studentId extra; it is passed to the presenter as is.
     */
    private var studentId: String? = null
    private var recyclerView: RecyclerView? = null
    private var refreshLayout: SwipeRefreshLayout? = null

    private var adapter: ExchangeBlanceRecordsAdapter? = null
    private var currentPage: Int = 1
    /**
     * 0 means no page has returned records since the last refresh; only showRecords changes it.
     */
    private var loadedPage: Int = 0
    private var records: MutableList<BlanceRecordBean> = ArrayList()
    override fun getLayoutId(): Int {
        return R.layout.activity_exchange_blance_record
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        studentId = intent?.getStringExtra("studentId")
    }

    override fun initData() {
        // recyclerView is assigned in initView; if it is still null here, the adapter is not
        // attached.
        adapter = ExchangeBlanceRecordsAdapter(records)
        recyclerView?.adapter = adapter
        requestRecords()
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { view: View? ->
            this.onNavigationClick(
                view
            )
        }

        refreshLayout?.setOnRefreshListener { refreshFromStart() }

        refreshLayout?.setOnPullUpRefreshListener { loadNextPage() }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        setTitle("余额明细")
        mToolbar?.setBackgroundResource(R.drawable.img_top_back_np)
        refreshLayout = findView<SwipeRefreshLayout>(R.id.refreshLayout)
        refreshLayout?.setMode(SwipeRefresh.Mode.BOTH)
        ChartColors.applyTo(refreshLayout)
        recyclerView = findView<RecyclerView>(R.id.recyclerView)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        val itemDecoration: DiyDecoration = DiyDecoration(this, 1, R.color.color_ec)
        recyclerView?.addItemDecoration(itemDecoration)
        mPresenter?.setRefreshLayout(refreshLayout)
    }

    /**
     * Retries with the current page, which after a refresh is page 1.
     */
    public override fun onEmptyViewClick() {
        super.onEmptyViewClick()
        requestRecords()
    }


    override fun showRecords(list: List<BlanceRecordBean>) {
        if (currentPage == 1) {
            this.records.clear()
            // A first-page response starts the list over, so an empty page 1 leaves loadedPage at
            // 0 and the next pull-up asks for page 1.
            loadedPage = 0
        }
        // Example: pages 1 and 2 returned rows and page 3 came back empty, so loadedPage stays 2
        // and the next pull-up requests page 3 again.
        if (list.isNotEmpty()) {
            loadedPage = currentPage
        }
        this.records.addAll(list)
        adapter?.notify(this.records)
        // The choice is made on the merged list, so an empty later page keeps the earlier rows on
        // screen.
        if (this.records.isEmpty()) {
            showEmptyView()
        } else {
            showContentView()
        }
    }

    private fun onNavigationClick(view: View?) {
        onBackPressed()
    }

    private fun refreshFromStart() {
        currentPage = 1
        requestRecords()
    }

    private fun loadNextPage() {
        // The page after the last one that returned records is requested, so the response is
        // appended to the records already shown.
        currentPage = loadedPage + 1
        requestRecords()
    }

    private fun requestRecords() {
        mPresenter?.loadRecords(studentId, currentPage)
    }

    override fun processClick(v: View) {
    }
}
