/*
 * Lists exchanged items filtered by term and keyword, and reflects changes made on an item's
 * detail screen back into the list. `initData` copies the terms from `Commons`, takes the one
 * flagged current as the starting filter, and runs the first query. The presenter answers through
 * `showRecords`, which replaces `records` and refreshes the adapter. The search button and the
 * term picker only change the filter fields and then call the same `loadRecords`. Tapping a row
 * opens `ExchangeQueryDetailActivity` for a result, passing the filters and the row position. On
 * return, the screen either lowers that row's `JYSL` or reloads everything. The adapter is
 * lateinit and is created in `initView`, so `initListener` and `showRecords` need it to exist
 * first.
 */
package com.albevik.growthcompass4.exchange.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ThemeManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.BarUtils
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.TermEntity
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.exchange.R
import exchange.ExchangeRecordView2
import com.albevik.growthcompass4.exchange.adapter.ExchangeQueryAdapter
import com.albevik.growthcompass4.exchange.bean.ExchangeQueryRecordBean
import exchange.presenter.ExchangeRecordPresenter
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView

/**
 * 兑换查询，展示兑换物品列表
 */
@Route(path = "/exchange/ExchangeQueryActivity")
class ExchangeQueryActivity : BaseActivity<ExchangeRecordView2, ExchangeRecordPresenter, ViewDataBinding>(),
    ExchangeRecordView2 {

    /**
     * Read from the intent, shown in the toolbar, and forwarded to the detail screen as
     * "titleStr".
     */
    private var title: String? = null
    /** 搜索关键字 */
    private var searchKeyword: String? = null
    /** 开始时间 */
    private var startTime: String? = null
    /** 结束时间 */
    private var endTime: String? = null
    /**
     * Term filter sent with every query. `termType` stays 1 until a term is picked or found as
     * current.
     */
    private var termId: String? = null
    private var termYear: String? = null
    private var termType: Int = 1

    private lateinit var adapter: ExchangeQueryAdapter
    private var termPicker: OptionsPickerView<TermEntity>? = null

    private val records: MutableList<ExchangeQueryRecordBean> = mutableListOf()
    /**
     * Ties the detail screen's result to this screen in `onActivityResult`.
     */
    private val requestCode: Int = 1795
    /**
     * Its indices line up with the picker's option indices, because the picker is built from this
     * list.
     */
    private val terms: MutableList<TermEntity> = mutableListOf()

    override fun getLayoutId(): Int {
        return R.layout.activity_exchange_query
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.apply {
            title = getStringExtra("title")
        }
    }

    override fun initData() {
        var entityTerms = Commons.instance.getTermEntities()
        if(entityTerms != null){
            for(item in entityTerms){
                // If several terms are flagged current, the last one wins. If none is, the filters
                // stay at their defaults and the query still runs.
                if(item.isCurrent == 1){
                    termId = item.id
                    termYear = item.termYear
                    termType = item.termType
                    startTime = item.beginTime
                    endTime = item.endTime
                    setSubTitle(item.name)
                }
                // Every term is added, not just the current one, so the picker offers them all.
                terms.add(item)
            }
        }
        loadRecords()
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
        // Registering the button routes its clicks to `processClick`.
        setOnClick(findViewById<AppCompatButton>(R.id.btnSearch))

        adapter.setOnItemClickListener { view, position ->
            var item = adapter.getItem(position) as ExchangeQueryRecordBean

            // The detail screen gets the current filters plus the row position, and is expected to
            // send "position" and "count" back.
            var intent = Intent(this, ExchangeQueryDetailActivity::class.java)
            intent.putExtra("articleId", item.WPId)
            intent.putExtra("articleName", item.WPMC)
            intent.putExtra("termId", termId)
            intent.putExtra("termYear", termYear)
            intent.putExtra("termType", termType)
            intent.putExtra("startTime", startTime)
            intent.putExtra("endTime", endTime)
            intent.putExtra("titleStr", title)
            intent.putExtra("position", position)

            startActivityForResult(intent, requestCode)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle(title)
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        val mRecyclerView: RecyclerView = findViewById(R.id.recyclerView)

        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.addItemDecoration(
            DiyDecoration(
                this, 1,
                R.color.color_14d089
            )
        )


        adapter = ExchangeQueryAdapter(records)
        mRecyclerView.adapter = adapter

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with another request code, a non-OK code, or null data are ignored.
        if(resultCode == RESULT_OK && requestCode == this.requestCode){
            if(data != null){
                val position = data.getIntExtra("position",-1)
                val count = data.getIntExtra("count",0)
                // A missing "position" defaults to -1, which triggers a full reload. A missing
                // "count" defaults to 0, which leaves the row unchanged.
                if(position < 0){
                    loadRecords()
                }else{
                    updateRecordCount(position,count)
                }
            }

        }
    }

    /**
     * 加载记录
     */
    private fun loadRecords(){
        // Any filter may be null. For example, the keyword stays null until the search button is
        // first pressed.
        mPresenter.queryRecords(searchKeyword,startTime, endTime, termId,termYear,termType)
    }


    /**
     * 更新条目数量
     */
    private fun updateRecordCount(position:Int,count: Int){
        // The returned position must still be a valid index into `records`.
        val item = records[position]
        // For example, `JYSL` 5 minus count 2 leaves 3, so the row stays. Count 5 leaves 0, so the
        // row is removed.
        item.JYSL = item.JYSL.minus(count)
        if(item.JYSL <= 0){
            records.removeAt(position)
        }else{
            records[position] = item
        }
        // The adapter is handed the whole list after either change.
        adapter.notify(records)
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_filter_screen, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // No item id is checked, so any item routed here opens the term picker.
        showTermPicker()
        return super.onOptionsItemSelected(item)
    }

    /**
     * 学年学期筛选
     */
    private fun showTermPicker(){
        // The picker is built once, on the first show, and reused afterwards. Its options are the
        // `terms` list at that moment.
        if (termPicker == null){
            termPicker = OptionsPickerBuilder(this) { options1, options2, options3, v ->
                var selectTerm = terms[options1]
                termId = selectTerm.id
                termYear = selectTerm.termYear
                termType = selectTerm.termType
                startTime = selectTerm.beginTime
                endTime = selectTerm.endTime

                this.setSubTitle(selectTerm.name)

                loadRecords()
                // Dismissing the picker also fires the dismiss listener below, which restores the
                // plain status bar color.
                termPicker?.dismiss()
            }.setTitleText("选择学期")
                .setCancelText("取消")
                .setSubmitText("确定")
                .setSubmitColor(Color.BLUE)
                .setCancelColor(Color.BLACK)
                .setContentTextSize(20)
                .isDialog(true)
                .build<TermEntity>().apply {
                    setOnDismissListener {
                        applyStatusBarColor()
                    }
                }
            termPicker?.setPicker(terms)
        }

        // The translucent bar color is set before every show. The block passed to setOnDismissListener puts back the
        // plain theme color.
        applyTranslucentStatusBar()
        termPicker?.show()
    }

    private fun applyStatusBarColor() {
        BarUtils.setColorBar(this, ThemeManager.getInstance().getThemeColor(), false)
    }

    private fun applyTranslucentStatusBar() {
        // Same theme color as `applyStatusBarColor`, with the extra value 95 passed to `BarUtils`
        // for the translucent variant.
        BarUtils.setColorBar(this, ThemeManager.getInstance().getThemeColor(), 95, false)
    }

    override fun processClick(v: View) {
        val edtSearch: AppCompatEditText = findViewById(R.id.etSearch)
        // An empty field gives an empty string here, not null, and a query is sent either way.
        this.searchKeyword = edtSearch.text.toString()
        loadRecords()
    }

    override fun showRecords(lstRecords: MutableList<ExchangeQueryRecordBean>?) {
        // A null result clears the list, so the screen shows no rows.
        records.clear()
        if(lstRecords!=null){
            records.addAll(lstRecords)
        }
        adapter.notify(records)
    }
}
