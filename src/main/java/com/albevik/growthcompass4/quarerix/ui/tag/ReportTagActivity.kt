/*
 * Shows a student's growth tree above a paged list of growth labels. handleIntent copies the
 * extras into fields, and addStudentTreeFragment forwards them through the router to the tree
 * fragment. Label pages come from the presenter via loadPage and return through showGrowthLabels,
 * which merges them into the list shared with the adapter. Pull-down resets the page to 1 and
 * pull-up advances it. Refresh starts disabled, and each page's size decides whether loading more
 * stays possible.
 */
package com.albevik.growthcompass4.quarerix.ui.tag

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.banzhi.lib.widget.refresh.SwipeRefresh
import com.albevik.base.base.BaseActivity
import com.albevik.base.entity.GrowthLableBean
import com.albevik.growthcompass4.quarerix.adapter.ReportTagAdapter
import com.albevik.growthcompass4.grwothreport.R

import kotlinx.android.synthetic.main.activity_report_tag.*

import app.growth.view.GrowthLabelListView

import app.growthlabel.GrowthLabelListPresenter

import util.ChartColors

import router.RouterHelper

/**
 * 成长报告标签界面：顶部嵌入学生成长树，下方分页显示成长标签
 */
class ReportTagActivity : BaseActivity<GrowthLabelListView, GrowthLabelListPresenter, ViewDataBinding>(),
    GrowthLabelListView {
    @JvmField
    var userId: String? = null
    @JvmField
    var userName: String? = null
    @JvmField
    var photoPath: String? = null
    @JvmField
    var classId: String? = null
    @JvmField
    var clazzName: String? = null
    @JvmField
    var termId: String? = null


    //树结构参数
    @JvmField
    var treePath: String? = null
    @JvmField
    var treeName: String? = null

    @JvmField
    var treeLevel: Int = 0

    //性别
    private var gender = 1

    /**
     * The adapter holds this same list; showGrowthLabels mutates it in place and then notifies.
     */
    private var tags = mutableListOf<GrowthLableBean>()

    private lateinit var mAdapter: ReportTagAdapter

    /**
     * A one-based page number; page 1 replaces the list, while any later page appends to it.
     */
    private var page = 1


    override fun hasToolbarLayout() = false

    override fun getLayoutId(): Int {
        return R.layout.activity_report_tag
    }

    override fun hasBaseLayout(): Boolean {
        return false
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            userId = intent.getStringExtra("userId")
            userName = intent.getStringExtra("userName")
            photoPath = intent.getStringExtra("photoPath")
            classId = intent.getStringExtra("classId")
            clazzName = intent.getStringExtra("clazzName")
            termId = intent.getStringExtra("termId")

            // A missing extra gives gender 1; treeLevel below likewise defaults to 0.
            gender = intent.getIntExtra("gender", 1)

            treePath = intent.getStringExtra("treePath")
            treeName = intent.getStringExtra("treeName")
            treeLevel = intent.getIntExtra("treeLevel", 0)
        }
    }

    override fun initData() {
        loadTags()
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackClick(it)
        }

        refreshLayout.setOnRefreshListener {
            onRefresh()
        }
        refreshLayout.setOnPullUpRefreshListener {
            onLoadMore()
        }
    }

    fun onBackClick(view: View) {
        onBackPressed()
    }


    override fun initView(savedInstanceState: Bundle?) {
        // The layout may lack a toolbar, so the toolbar and every later use of mToolbar are
        // nullable.
        val toolbar: Toolbar? = findView(R.id.toolbar)
        mToolbar = toolbar
        toolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        setSupportActionBar(mToolbar)
        title = ""
        collapsingToolbar.title = ""
        addStudentTreeFragment()

        // The presenter gets the refresh layout; refresh is disabled until the first page arrives
        // and showGrowthLabels sets a mode.
        mPresenter.setRefreshLayout(refreshLayout)
        refreshLayout.mode = SwipeRefresh.Mode.DISABLED
        ChartColors.initRefreshLayout(refreshLayout)

        recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ReportTagActivity.getAdapter()
        }

    }

    /**
     * Assigns the lateinit mAdapter as a side effect, so initView must run before showGrowthLabels
     * touches it.
     */
    private fun getAdapter(): ReportTagAdapter {
        this.mAdapter = ReportTagAdapter(tags)
        return this.mAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Zero as an ARGB colour is fully transparent.
        mToolbar?.setBackgroundColor(0)
    }

    /**
     * 添加树切换界面
     */
    private fun addStudentTreeFragment() {
        // The router builds the fragment by path; the cast throws if navigation returns null or a
        // non-Fragment.
        val currentTreeFragment =
            RouterHelper.getInstance()
                .build("/quarerix/StudentTreeFragment")
                .withString("userId", userId)
                .withString("termId", termId)
                .withString("userName", userName)
                .withString("classId", classId)
                .withString("clazzName", clazzName)
                .withInt("userType", 2)
                .withInt("gender", gender)
                .withString("photoPath", photoPath)

                .withString("treePath", treePath)
                .withString("treeName", treeName)
                .withInt("treeLevel", treeLevel)
                .navigation() as Fragment
        // The tree fragment is added without a back-stack entry.
        supportFragmentManager.beginTransaction().apply {
            add(R.id.tagContainer, currentTreeFragment)
            commit()
        }
    }


    override fun showGrowthLabels(labels: List<GrowthLableBean>?) {
        // A null result leaves the list and refresh mode unchanged.
        labels?.let {
            if (page == 1) {
                tags.clear()
            }
            tags.addAll(it)
            mAdapter.notify(tags)

            // A full page is taken to be 20 items: 20 keeps both directions (BOTH), while 7 means
            // the last page, so only pull-down remains.
            if (it.size < 20) {
                refreshLayout.mode =
                    SwipeRefresh.Mode.PULL_FROM_START
            } else {
                refreshLayout.mode =
                    SwipeRefresh.Mode.BOTH
            }
        }
    }


    override fun processClick(v: View) {
    }

    private fun onRefresh() {
        page = 1
        loadTags()
    }

    private fun onLoadMore() {
        // Advanced before the request, so loadTags asks the presenter for the next page.
        page++
        loadTags()
    }

    private fun loadTags() {
        mPresenter.loadPage(userId, termId, page)
    }

}
