/*
 * Shows the ranking of groups in one class for an activity and term, with a tab for each
 * evaluation index behind a leading "all" tab. Intent extras and the session cache fill the filter
 * fields, and initData resolves term and activity details from shared caches, asks the presenter
 * for the index list and requests a first ranking. The presenter answers through showIndexList and
 * showRankList. Selecting a tab stores that index's id in indexId and reloads, and every request
 * reads the filter fields as they stand at that moment.
 */
package com.albevik.growthcompass4.report.ui.group

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import app.report.presenter2.GroupReportPresenter
import app.report.view.ReportIndexRankView
import app.util.ActiveEntityCache
import app.util.SessionCache
import app.util.ThemeManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.PenultIndexInfo
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.adapter.ReportGroupRankAdapter
import com.albevik.growthcompass4.report.bean.ReportGroupRankInfo
import kotlinx.android.synthetic.main.activity_report_group_rank.*

@Route(path = "/report/ReportGroupRankActivity")
class ReportGroupRankActivity : BaseActivity<ReportIndexRankView, GroupReportPresenter, ViewDataBinding>(),
    ReportIndexRankView {
    var classId: String? = null
    var className: String? = null
    var termId: String? = null
    var termYear: String? = null
    var evaltionId: String? = null
    var activeId: String? = null
    var courseId: String? = null
    var indexId: String? = null
    // Set only from the session cache entry "isReport", never from the intent, and stays false
    // when that entry is absent.
    var isReport: Boolean = false
    var adapter: ReportGroupRankAdapter? = null
    // termType and termYear keep their defaults until the getTermEntity callback in initData
    // replaces them; peroidType defaults to 2 when the intent lacks it.
    var termType: Int = 1
    var peroidType: Int = 2
    var activeMode: Int = 1
    // Mirrors the tabs one to one: entry 0 is the "all" placeholder and entry i backs tab i, so a
    // tab position can index this list directly.
    val indexList: MutableList<PenultIndexInfo> = mutableListOf()
    private val rankList: MutableList<ReportGroupRankInfo> = mutableListOf()
    override fun getLayoutId(): Int {
        return R.layout.activity_report_group_rank
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)

        intent?.apply {
            classId=getStringExtra("classId")
            className=getStringExtra("className")
            termId=getStringExtra("termId")
            evaltionId=getStringExtra("evaltionId")
            activeId=getStringExtra("activeId")
            courseId=getStringExtra("courseId")
            peroidType=getIntExtra("peroidType",2)
            // The cached value is cast to Boolean, so this entry must hold a Boolean.
            SessionCache.getInstance().get("isReport")?.let { isReport = it as Boolean }

        }
    }

    override fun initData() {
        // The callback sets termYear and termType, and loadRankData below reads them, so the first
        // request carries these values only if the callback has run before that call.
        Commons.getInstance().getTermEntity(termId){
            termYear=it.termYear
            termType=it.termType
        }
        val activeEntity = ActiveEntityCache.getInstance().getActiveEntity(activeId)
        activeMode=activeEntity.activeMode
        adapter = ReportGroupRankAdapter(rankList)
        groupRankRecycler.adapter=adapter
        val orgEntityById = Commons.getInstance().getOrgEntityById(classId)
        // Passes the parent of the class's org entity, or null when classId matches none, along
        // with the fixed 7 and isReport.
        mPresenter.loadIndexInfo(
            activeEntity,
            orgEntityById?.parentId,
            7,
            courseId,
            isReport
        )

        // This first request goes out with indexId still null, before any tab has been chosen.
        loadRankData()

    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }


        indexTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {

                    val position = tab.position
                    // TabLayout selects the first tab as it is added, and showIndexList adds that
                    // tab before filling indexList, so this guard skips the load that would
                    // otherwise run against an empty list.
                    if (indexList.isNotEmpty()){
                        indexList[position].apply {
                            // Choosing the "all" tab passes the id of the blank placeholder entry.
                            indexId=id
                            loadRankData()
                        }
                    }

            }
        })

        adapter?.setOnItemClickListener { _, _ ->

        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle(className)
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        ThemeManager.getInstance().setTabLayoutTheme(indexTab)

        groupRankRecycler.layoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(this)
        groupRankRecycler.addItemDecoration(
            DiyDecoration(
                this,
                1,
                R.color.color_f7
            )
        )

    }

    override fun processClick(v: View) {
    }

    override fun showIndexList(list: List<PenultIndexInfo>?) {
        list?.apply {
            indexTab.removeAllTabs()
            // Leading "all" tab ahead of the loaded indexes
            indexTab.addTab(indexTab.newTab().setText("全部"))
            val indexEntity = PenultIndexInfo()
            indexEntity.name="全部"
            indexList.add(indexEntity)
            forEach {
                indexTab.addTab(indexTab.newTab().setText(it.name))
                indexList.add(it)
            }
            // The count includes the "all" entry: for example, 5 loaded indexes plus "all" make 6
            // entries, so the tabs become scrollable.
            if (indexList.size>5){
                indexTab.tabMode=TabLayout.MODE_SCROLLABLE
            }
        }
    }



    override fun showRankList(list: List<ReportGroupRankInfo>?) {
        // Cleared first, so a null or empty result leaves the list empty rather than still showing
        // the previous index's ranking.
        rankList.clear()
        list?.apply {
            // sortedWith returns a new sorted list and leaves the presenter's list unchanged.
            val collection = sortedWith(RankComparator())
            if (collection.isNotEmpty()){
                rankList.addAll(collection)
            }
        }
        adapter?.notify(rankList)
    }

    // Sends the filter fields as they stand, so changing indexId before this call decides which
    // index is ranked; the two 4s are passed as fixed arguments.
    fun loadRankData() {
        mPresenter.loadGroupReport(
            activeId,
            evaltionId,
            classId,
            courseId,
            termId,
            termYear,
            termType,
            peroidType,
            indexId,
            4,
            4,
            activeMode
        )
    }

}
