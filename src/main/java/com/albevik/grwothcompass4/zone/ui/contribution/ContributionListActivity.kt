/*
 * Shows a class contribution ranking, with an empty-state view when there are no entries.
 * handleIntent reads the class id and name, and initView builds the RecyclerView, its adapter over
 * rankList and a StatusLayoutHelper. initData asks the presenter for the ranks of classId. The
 * result returns through showClassesRank, which refills rankList, sorts it, pushes it to the
 * adapter and switches between the content and empty states. mAdapter is lateinit and set in
 * initView, so showClassesRank must not run before initView.
 */
package com.albevik.grwothcompass4.zone.ui.contribution

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.albevik.base.base.BaseActivity
import com.albevik.base.widget.DiyDecoration
import com.albevik.grwothcompass4.zone.R
import com.albevik.grwothcompass4.zone.adapter.ContributionAdapter
import com.albevik.grwothcompass4.zone.bean.ClassesRankBean
import com.albevik.grwothcompass4.zone.ui.rank.ClassesRankComparator
import app.rank2.ClassRankPresenter
import app.zone4.ClassesRankView
import statuslayout.StatusLayoutHelper
import marker.RefreshMarker

/**
 * 班级贡献榜
 */
@Route(path = "/zone/ContributionListActivity")
class ContributionListActivity : BaseActivity<ClassesRankView,ClassRankPresenter,ViewDataBinding>() ,ClassesRankView{
    /**
     * Assigned inside initView. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: ContributionAdapter

    private var classId: String? = null
    private var className: String? = null
    /**
     * Stays null until initView builds it, and the safe calls in showClassesRank skip the state
     * switch while it is null.
     */
    private var emptyView: StatusLayoutHelper? = null
    /**
     * The same list object is given to the adapter's constructor and to each notify call, and it
     * is refilled in place.
     */
    private var rankList= mutableListOf<ClassesRankBean>()
    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            classId = it.getStringExtra("classId")
            className = it.getStringExtra("className")
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_contribution_list
    }
    @RefreshMarker
    override fun initData() {
        // classId is passed through even when the extra was missing and it is null.
        mPresenter.loadRanks(classId)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        // A null className renders as the text "null" in both the title and tvClass.
        title = "${className}的贡献榜"
        findViewById<TextView>(R.id.tvClass).text = className
        findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(this@ContributionListActivity)
            addItemDecoration(
                DiyDecoration(
                    this@ContributionListActivity,
                    1,
                    R.color.color_e6
                )
            )
            // Also keeps the adapter in mAdapter so that showClassesRank can refresh it later.
            adapter = ContributionAdapter(rankList).also {
                this@ContributionListActivity.mAdapter = it
            }
            // Within run, this is the RecyclerView, so it becomes the content view. The empty
            // layout is inflated with no parent and then swapped in by the helper.
            emptyView = StatusLayoutHelper.StatusLayoutBuilder(this@ContributionListActivity)
                .setContentView(this)
                .setEmptyView(
                    layoutInflater.inflate(
                        R.layout.view_empty_record,
                        null
                    )
                )
                .build().also { it.setListener(this@ContributionListActivity) }
        }


    }

    override fun processClick(v: View) {
    }

    /**
     * Incoming ranks replace rankList and the list is sorted in place with ClassesRankComparator.
     * A null list leaves it empty, and sorting is skipped for fewer than two entries.
     */
    override fun showClassesRank(list: List<ClassesRankBean>?) {
        rankList.clear()
        list?.let {
            rankList.addAll(it)
        }
        if (rankList.size > 1) {
            rankList.sortWith(ClassesRankComparator())
        }
        // The adapter is refreshed before the empty or content state is chosen.
        mAdapter.notify(rankList)
        // This is reached empty both for a null list and for an empty one.
        if (rankList.isEmpty()){
            emptyView?.showEmpty()
        }else{
            emptyView?.showContent()
        }
    }
}
