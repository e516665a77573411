/*
 * Shows a ranked list of student scores. initData asks the presenter to load scores, and the
 * presenter hands them to showRanks. showRanks sorts them with ScoreRankComparator and copies them
 * into studentScores, the list behind the adapter. The RecyclerView and adapter are set up in
 * initListener, not initView, so showRanks needs initListener to have run first.
 */
package com.albevik.growthcompass4.exchange.ui

import android.os.Bundle
import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.albevik.base.base.BaseActivity
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.exchange.R
import com.albevik.growthcompass4.exchange.adapter.ExchangeScoreRankAdapter
import com.albevik.growthcompass4.exchange.bean.StudentScoreInfo

import exchange.ScoreRankView
import exchange.presenter.ScoreListPresenter

@Route(path = "/exchange/ExchangeScoreRankActivity")
class ExchangeScoreRankActivity : BaseActivity<ScoreRankView, ScoreListPresenter, ViewDataBinding>(),
    ScoreRankView {

    /**
     * Sorts the received list in place and skips the sort when it has 0 or 1 entries. A null list
     * only clears the old rows.
     */
    override fun showRanks(ranks: MutableList<StudentScoreInfo>?) {
        studentScores.clear()
        if(ranks!=null&&ranks.size>1) {
            ranks.sortWith(ScoreRankComparator())
        }
        if(ranks!=null) {
            studentScores.addAll(ranks)
        }
        adapter.notify(studentScores)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_exchange_score_rank
    }

    override fun initData() {
        mPresenter.loadScores()
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.addItemDecoration(DiyDecoration(this, 1, R.color.color_e6))
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = ExchangeScoreRankAdapter(studentScores)
        recyclerView.adapter = adapter
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle("积分榜")
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
    }

    lateinit var adapter: ExchangeScoreRankAdapter

    /**
     * No clickable views are registered on this screen, so this does nothing.
     */
    override fun processClick(v: View) {
    }

    private var studentScores = mutableListOf<StudentScoreInfo>()
}
