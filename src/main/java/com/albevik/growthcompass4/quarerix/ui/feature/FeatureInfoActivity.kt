/*
 * Shows one score entry passed in by intent: the system name as title, the score against an
 * average as two progress bars, an optional level remark, and index counts in a three-column grid.
 * initParams reads a TreeScoreBean under "data" and a double under "avgScore". showScore calls
 * mAdapter, which initView assigns, so initView must run before initData. The back button is the
 * only click handled.
 */
package com.albevik.growthcompass4.quarerix.ui.feature

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.albevik.base.base.vm.BaseVMActivity
import com.albevik.growthcompass4.quarerix.bean.IndexCountBean
import com.albevik.base.entity.TreeScoreBean
import com.albevik.growthcompass4.quarerix.adapter.IndexCountAdapter
import com.albevik.growthcompass4.grwothreport.R
import com.albevik.growthcompass4.grwothreport.databinding.ActivityFeatureInfoBinding

import java.util.ArrayList

@Route(path = "/quarerix/FeatureInfoActivity")
class FeatureInfoActivity:BaseVMActivity<ActivityFeatureInfoBinding,FeatureInfoViewModel>() {

    private var treeScore: TreeScoreBean? = null
    private var averageScore: Double = 0.0
    private lateinit var mAdapter: IndexCountAdapter

    /**
     * Stays empty unless the tree score has a bean with a non-null list, which then replaces it by
     * reference.
     */
    private var indexCounts: List<IndexCountBean> = ArrayList()

    override fun initContentView(savedInstanceState: Bundle?): Int  = R.layout.activity_feature_info
    override fun initVariableId(): Int = -1

    override fun hasToolbar(): Boolean  = false

    override fun initParams() {
        intent?.let {
            treeScore = it.getParcelableExtra("data")
            averageScore = it.getDoubleExtra("avgScore",0.0)
        }
    }

    override fun initView() {
        setupFullScreen()
        binding.tvTitle.text = treeScore?.systemName
        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(this@FeatureInfoActivity,3).apply {
                isSmoothScrollbarEnabled = true
                isAutoMeasureEnabled = true
            }
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            isFocusableInTouchMode = false
            // Starts without data; showScore hands the list over through notify.
            adapter = IndexCountAdapter(null)
            this@FeatureInfoActivity.mAdapter = adapter as IndexCountAdapter
        }
    }

    override fun initData() {
        treeScore?.bean?.let {
            it.list?.let { list -> indexCounts = list }
        }
        // A missing tree score or score becomes 0.0, as does an absent "avgScore" extra.
        showScore(treeScore?.score ?: 0.0, averageScore, treeScore?.levelRemark)
    }

    override fun initListener() {
        setOnClick(binding.ivBack)
    }

    override fun processClick(view: View) {
        when(view) {
            binding.ivBack -> onBackPressed()
        }
    }

    private fun setupFullScreen() {
        //设置沉浸式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.contentLayout.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            window.statusBarColor = Color.TRANSPARENT
        }
        supportActionBar?.hide()
    }

    private fun showScore(score: Double, aveScore: Double, levelRemark: String?) {
        // Both bars scale against the larger value, so it fills 100. For example, score 80 and
        // average 64 give 100 and 80. If both are 0.0 the ratio is NaN, and toInt gives 0.
        val ratio = 100 * score / Math.max(score, aveScore)
        binding.pbScore.progress = ratio.toInt()
        binding.tvScore.text = "$score"
        val aveRatio = 100 * aveScore / Math.max(score, aveScore)
        binding.pbAve.progress = aveRatio.toInt()
        binding.tvAve.text = "$aveScore"

        //等级评语
        binding.tvRemark.text = levelRemark
        // GONE removes the remark's space when it is null or empty.
        binding.tvRemark.visibility = if (levelRemark.isNullOrEmpty()) View.GONE else View.VISIBLE
        mAdapter.notify(indexCounts)
    }
}
