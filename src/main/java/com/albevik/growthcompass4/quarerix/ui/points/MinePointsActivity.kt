/*
 * Shows one student's points and articles for a term. initParams reads the title, the Parcelable
 * userInfo and termId from the intent. initView builds two three-column grids and fills in the
 * student's name, class and avatar from userInfo. initData asks the view model to load, and
 * initListener observes its LiveData. Each emission sets the total, feeds both adapters and then
 * hides any section whose adapter is left empty. Both adapters are lateinit and assigned in
 * initView, so the observer relies on initView having run before data arrives.
 */
package com.albevik.growthcompass4.quarerix.ui.points

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.albevik.base.base.vm.BaseVMActivity
import com.albevik.growthcompass4.quarerix.adapter.MineArticleAdapter
import com.albevik.growthcompass4.quarerix.adapter.MinePointsAdapter
import com.albevik.growthcompass4.quarerix.bean.ReportUserInfo
import com.albevik.growthcompass4.grwothreport.R
import com.albevik.growthcompass4.grwothreport.databinding.ActivityMinePointsBinding

import app.util.PortraitLoader
import app.util.ThemeManager

@Route(path = "/quarerix/MinePointsActivity")
class MinePointsActivity : BaseVMActivity<ActivityMinePointsBinding, MinePointsViewModel>() {

    private var title: String? = null
    private var userInfo: ReportUserInfo? = null
    private var termId: String? = null

    private lateinit var pointsAdapter: MinePointsAdapter
    private lateinit var articleAdapter: MineArticleAdapter

    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.activity_mine_points

    override fun initParams() {
        intent?.run {
            title = getStringExtra("title")
            userInfo = getParcelableExtra("userInfo")
            termId = getStringExtra("termId")
        }
    }

    override fun initVariableId(): Int = -1

    override fun initData() {
        viewModel?.loadPoints(userInfo, termId)
    }

    override fun initListener() {
        viewModel?.run {
            getPointsLiveData().observe(this@MinePointsActivity) {
                // When the bean or its value is null the total reads ￥0; the lists themselves are
                // passed on as they are, nulls included.
                binding.tvPoints.text = "￥${it?.getJF() ?: 0}"
                pointsAdapter.notify(it?.getJFList())
                articleAdapter.notify(it?.getArticleList())
                // Runs after both adapters are updated, so the emptiness checks see the new data.
                refreshEmptyState()
            }
        }
    }

    override fun processClick(view: View) {}

    override fun initView() {
        // 设置标题
        setTitle(title)
        setNavigationIcon(R.drawable.icon_nav_back)
        rootBinding?.rootLayout?.setBackgroundColor(ThemeManager.getInstance().getThemeColor())

        // 积分列表
        binding.rvPoints.run {
            // Three items per row. Nested scrolling is off and the grid is not focusable in touch
            // mode, so it neither claims scroll gestures nor takes focus on touch.
            layoutManager = GridLayoutManager(this@MinePointsActivity, 3).apply {
                isSmoothScrollbarEnabled = true
                isAutoMeasureEnabled = true
            }
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            isFocusableInTouchMode = false
            // Created with null data; apply keeps a reference in pointsAdapter for the observer to
            // refresh.
            adapter = MinePointsAdapter(null).apply {
                pointsAdapter = this
            }
        }
        // 文章列表
        binding.rvArticle.run {
            // Same three-column setup as the points grid, so both sections lay out alike.
            layoutManager = GridLayoutManager(this@MinePointsActivity, 3).apply {
                isSmoothScrollbarEnabled = true
                isAutoMeasureEnabled = true
            }
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            isFocusableInTouchMode = false
            adapter = MineArticleAdapter(null).apply {
                articleAdapter = this
            }
        }
        // 学生姓名
        binding.tvStudentName.text = userInfo?.getStudentName()
        binding.tvClassName.text = userInfo?.getClazzName()
        // Gender falls back to 0 when userInfo is missing, and the name and class then show empty.
        PortraitLoader.loadStudentAvatarForActivity(this, userInfo?.getStudentPhoto(), binding.ivStudentPhoto, userInfo?.getGender() ?: 0)
    }

    /**
     * The two sections are judged separately, and each hides or shows its title together with its
     * grid, so no header is left above an empty list.
     */
    private fun refreshEmptyState() {
        // 积分为空
        if (pointsAdapter.getDatas().isEmpty()) {
            binding.pointsTitle.visibility = View.GONE
            binding.rvPoints.visibility = View.GONE
        } else {
            binding.pointsTitle.visibility = View.VISIBLE
            binding.rvPoints.visibility = View.VISIBLE
        }
        // 文章为空
        if (articleAdapter.getDatas().isEmpty()) {
            binding.articleTitle.visibility = View.GONE
            binding.rvArticle.visibility = View.GONE
        } else {
            binding.articleTitle.visibility = View.VISIBLE
            binding.rvArticle.visibility = View.VISIBLE
        }
    }
}
