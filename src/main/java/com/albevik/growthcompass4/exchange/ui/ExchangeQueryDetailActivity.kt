/*
 * Lists the detail rows for one article and term, lets the user tick rows one at a time or all at
 * once, and submits the ticked rows through the presenter. handleIntent reads the query values
 * from the launching intent, initView builds the adapter over the shared dataList, and initData
 * sends those values to the presenter. The presenter reports back through showDetailList, which
 * refills the list, and showNameList, which removes rows by id. selectedCount adds up across
 * submissions and goes back to the caller with position when the user leaves. adapter is lateinit
 * and assigned in initView, so initListener and both callbacks need initView to have run first.
 */
package com.albevik.growthcompass4.exchange.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.banzhi.lib.utils.ResHelper
import com.albevik.base.base.BaseActivity
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.exchange.R
import com.albevik.growthcompass4.exchange.adapter.ExchangeQueryDetailAdapter
import com.albevik.growthcompass4.exchange.bean.ExchangeQueryDetailBean

import exchange.ExchangeDetailView
import exchange.presenter.ExchangeDetailPresenter

class ExchangeQueryDetailActivity : BaseActivity<ExchangeDetailView, ExchangeDetailPresenter, ViewDataBinding>(),
    ExchangeDetailView {

    /**
     * Replaces the whole contents instead of appending, so a null list leaves the screen empty.
     */
    override fun showDetailList(list: List<ExchangeQueryDetailBean>?) {
        dataList.clear()
        if(list!=null) {
            dataList.addAll(list)
        }
        adapter.notify(dataList)
    }

    private var titleText: String? = null

    private var articleId: String? = null

    private var articleName: String? = null

    private var termId: String? = null

    private var termYear: String? = null

    /**
     * Falls back to 1 when the intent has no termType extra.
     */
    private var termType: Int = 1

    private var startTime: String? = null

    private var endTime: String? = null

    /**
     * Index of this entry in the caller's screen, returned unchanged in onBackPressed.
     */
    private var position: Int = 0

    /**
     * Running total of ids passed to showNameList; two calls with 3 and 2 ids give 5.
     */
    private var selectedCount = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_exchange_query_detail
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            titleText = it.getStringExtra("titleStr")
            articleId = it.getStringExtra("articleId")
            articleName = it.getStringExtra("articleName")
            termId = it.getStringExtra("termId")
            termYear = it.getStringExtra("termYear")
            termType = it.getIntExtra("termType", 1)
            startTime = it.getStringExtra("startTime")
            endTime = it.getStringExtra("endTime")
            position = it.getIntExtra("position", 0)
        }
    }

    override fun initData() {
        mPresenter.queryDetails(articleId,startTime,endTime,termId,termYear,termType)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
        // The lambda's position parameter hides the field of the same name. After the toggle,
        // allChecked is read back from the adapter so the header icon follows it; ticking the last
        // unticked row turns it on.
        adapter.setOnItemClickListener { _, position ->
            adapter.toggleItem(position)
            allChecked = adapter.isAllSelected()
            val ivAll = findViewById<AppCompatTextView>(R.id.ivAll)
            ivAll.setCompoundDrawables(ResHelper.getDrawable(this, if (allChecked) R.drawable.icon_opt_sty else R.drawable.icon_opt), null, null, null)
        }
        setOnClick(findViewById<AppCompatTextView>(R.id.ivAll))
        setOnClick(findViewById<AppCompatButton>(R.id.btnTransaction))
    }

    /**
     * Select-all state of the header; processClick flips it, and each row toggle recomputes it
     * from the adapter.
     */
    private  var allChecked = false

    lateinit var adapter: ExchangeQueryDetailAdapter
    override fun initView(savedInstanceState: Bundle?) {
        setTitle(titleText)
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(DiyDecoration(this, 1, R.color.color_14d089))
        adapter = ExchangeQueryDetailAdapter(dataList)
        recyclerView.adapter = adapter
    }

    /**
     * Backing list given to the adapter when it is built and on each notify; both callbacks change
     * it in place.
     */
    private var dataList = mutableListOf<ExchangeQueryDetailBean>()


    /**
     * Reuses the launching intent as the result, so its original extras go back along with count
     * and position. setResult has to come before super finishes the screen, or the caller does not
     * get it.
     */
    override fun onBackPressed() {
        intent.putExtra("count", selectedCount)
        intent.putExtra("position", position)
        setResult(Activity.RESULT_OK,intent)
        super.onBackPressed()
    }

    /**
     * Finds which view was clicked by comparing it with freshly looked-up views.
     */
    override fun processClick(v: View) {
        val ivAll = findViewById<AppCompatTextView>(R.id.ivAll)
        if(v==ivAll){
            allChecked = allChecked.not()
            ivAll.setCompoundDrawables(ResHelper.getDrawable(this, if (allChecked) R.drawable.icon_opt_sty else R.drawable.icon_opt), null, null, null)
            adapter.selectAll(allChecked)
        }else if(v==findViewById<AppCompatButton>(R.id.btnTransaction)){
            // Sends only the rows the adapter reports as ticked, along with the term year and
            // type.
            mPresenter.submitTransactions(adapter.getSelectedItems(),termYear,termType)
        }
    }

    /**
     * Adds the number of returned ids to selectedCount, then walks dataList with its iterator so
     * rows can be removed during the walk. Example: rows a, b, c with idList [b] leave a and c,
     * and the count goes up by 1. A null idList adds 0 and removes nothing.
     */
    override fun showNameList(idList: List<String>?) {
        selectedCount += idList?.size?:0
        dataList.iterator().let {
            while (it.hasNext()) {
                val next = it.next()
                if (idList?.contains(next.id) == true) {
                    it.remove()
                }
            }
        }
        adapter.notify(dataList)
    }
}
