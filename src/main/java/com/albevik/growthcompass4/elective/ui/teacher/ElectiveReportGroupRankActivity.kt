/*
 * Shows a teacher's ranking of groups for one course and term, filtered by index tabs. Course,
 * class, term, period and join type come in as intent extras. initData asks the presenter for the
 * index list and for a first ranking with no index chosen. The presenter answers through
 * onIndexList, which builds the tabs, and showRankList, which sorts and shows the groups. Choosing
 * a tab stores that index's id and reloads the ranking, and tapping a group opens the detail
 * screen with the current filters.
 */
package com.albevik.growthcompass4.elective.ui.teacher

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.ElectiveIndexBean
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.elective.R
import com.albevik.growthcompass4.elective.adapter.ElectiveReportGroupRankAdapter
import com.albevik.growthcompass4.elective.bean.ElectiveGroupReportRankInfo
import elective.ElectiveGroupRankView
import kotlinx.android.synthetic.main.activity_elective_report_group_rank.*
import elective.presenter.ElectiveReportPresenter2
import app.util.ThemeManager

/**
 * @ description: 社团报告——小组排名
 */
class ElectiveReportGroupRankActivity : BaseActivity<ElectiveGroupRankView, ElectiveReportPresenter2, ViewDataBinding>(), ElectiveGroupRankView {

    /**
     * Aligned with the tabs of indexTab: entry n holds the bean for tab n, with the added 全部 bean
     * at position 0, so onTabSelected can read it by tab position.
     */
    private val indexList = mutableListOf<ElectiveIndexBean>()
    private var classId: String? = null
    private var termId: String? = null
    private var curriculaId: String? = null
    private var peroidType: Int = 2
    private var joinType: Int = 1
    /**
     * Null until a tab is selected, so the first load from initData asks for the ranking with no
     * index filter.
     */
    private var indexId: String? = null
    private var adapter: ElectiveReportGroupRankAdapter? = null
    private var rankList = mutableListOf<ElectiveGroupReportRankInfo>()

    override fun processClick(v: View) {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_elective_report_group_rank
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.run {
            classId = getStringExtra("classId")
            termId = getStringExtra("termId")
            curriculaId = getStringExtra("curriculaId")

            peroidType = getIntExtra(
                "peroidType",
                2
            )
            joinType = getIntExtra("joinType", 1)
        }
    }


    override fun initData() {
        adapter = ElectiveReportGroupRankAdapter(rankList)
        groupRankRecycler.adapter = adapter
        // The term year comes from the shared term lookup by termId and is passed as null when
        // that lookup returns nothing.
        mPresenter.loadElectiveIndex(curriculaId, termId, Commons.getInstance().getTermEntity(termId)?.termYear)
        loadRankData()
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener(this::onBackClick)
        indexTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val position = tab.position
                // The first addTab in onIndexList selects that tab before its bean is added, so
                // this list is still empty then. Returning here avoids an out-of-range read and an
                // extra reload.
                if (indexList.isNullOrEmpty())
                    return
                val indexBean = indexList[position]
                // For the 全部 tab this takes whatever a freshly built bean holds, since onIndexList
                // sets only its name.
                indexId = indexBean.parentIndexId
                reloadRank()
            }
        })
        adapter?.setOnItemClickListener { view, position ->
            onItemClick(view, position)
        }
    }

    private fun reloadRank() {
        loadRankData()
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle("小组排名")
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        ThemeManager.getInstance().setTabLayoutTheme(indexTab)
        groupRankRecycler.layoutManager = LinearLayoutManager(this)
        groupRankRecycler.addItemDecoration(DiyDecoration(this, RecyclerView.VERTICAL, R.color.color_f7))
    }

    private fun onItemClick(view: View, position: Int) {
        val item = adapter?.getItem(position)
        startActivity(
            Intent(
                this,
                ElectiveReportGroupRankDetailActivity::class.java
            ).apply {
                // The detail screen reads these same keys, and the selected indexId goes with them
                // so the detail matches the shown tab; classId is not forwarded.
                putExtra("groupId", item?.id)
                putExtra("groupName", item?.mc)
                putExtra("termId", termId)
                putExtra("curriculaId", curriculaId)
                putExtra("indexId", indexId)
                putExtra("peroidType", peroidType)
                putExtra("joinType", joinType)
            }
        )
    }

    override fun onIndexList(data: List<ElectiveIndexBean>) {
        // The parameter is declared non-null, but a Java caller can still pass null, so this check
        // guards against it.
        if (data == null)
            return
        indexTab.removeAllTabs()
        indexTab.addTab(indexTab.newTab().setText("全部"))
        val elective = ElectiveIndexBean()
        elective.parentIndexName = "全部"
        // The 全部 bean goes in before the server beans so that list positions keep matching tab
        // positions.
        indexList.add(elective)
        data.forEach {
            indexTab.addTab(indexTab.newTab().setText(it.parentIndexName))
            indexList.add(it)
        }

        // With the 全部 entry counted, five server indices give six entries and switch the tabs to
        // scrolling, while four or fewer keep the default mode.
        if (indexList.size > 5) {
            indexTab.tabMode = TabLayout.MODE_SCROLLABLE
        }

    }

    fun loadRankData() {
        mPresenter.loadGroupReport(
            curriculaId,
            classId,
            termId,
            peroidType,
            indexId
        )
    }

    fun getIndexList(): List<ElectiveIndexBean> {
        return indexList
    }

    fun setIndexId(indexId: String?) {
        this.indexId = indexId
    }


    override fun showRankList(data: List<ElectiveGroupReportRankInfo>?) {
        // The list is cleared first, so a null or empty response shows no groups instead of the
        // previous ranking.
        rankList.clear()
        // sortedWith returns a new list in ElectiveGroupRankComparator order, and the adapter
        // shows the groups in that order.
        data?.sortedWith(ElectiveGroupRankComparator())?.run {
            if (isNotEmpty())
                rankList.addAll(this)
        }
        adapter?.notify(rankList)
    }


}
