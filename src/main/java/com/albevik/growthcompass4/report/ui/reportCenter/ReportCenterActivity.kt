/*
 * Shows a three-column grid of report menu entries and, on a tap, opens a report screen through
 * the router, passing on the permission type from the launch intent. initData asks the presenter
 * to load report entities. showReportCenter stores them, appends the fixed menu and refreshes the
 * adapter. The stored entities are later searched by their hdLX value for the activity ids some
 * targets need. The grid position alone decides which screen opens.
 */
package com.albevik.growthcompass4.report.ui.reportCenter

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.BaseActivity
import com.albevik.base.entity.MenuEntity
import com.albevik.base.entity.ReportCenterEntity
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.adapter.ReportCenterAdapter
import report4.ReportCenterView
import app.report4.ReportCenterPresenter
import router.RouterHelper
import java.util.ArrayList

@Route(path = "/report/ReportCenterActivity")
class ReportCenterActivity : BaseActivity<ReportCenterView, ReportCenterPresenter, ViewDataBinding>(),ReportCenterView {
    /**
     * Title read from the launch intent; when it is null, initView falls back to the built-in
     * default title.
     */
    @JvmField
    var titleStr: String? = null

    /**
     * Permission type read from the launch intent, 0 when absent, and forwarded unchanged to each
     * report screen opened from the grid.
     */
    @JvmField
    var permissionType = 0

    /**
     * Created in initView, so initListener and showReportCenter rely on initView having run first.
     */
    private lateinit var mAdapter: ReportCenterAdapter

    /**
     * Backing list shared with the adapter; its order must match the position branches in
     * onItemClick.
     */
    private val menuList = mutableListOf<MenuEntity>()

    /**
     * Entities received through showReportCenter, searched by hdLX when items 0 and 1 are tapped.
     */
    private val reportEntities = mutableListOf<ReportCenterEntity>()
    override fun getLayoutId(): Int {
        return R.layout.activity_report_center
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        if (null != intent) {
            titleStr = intent.getStringExtra("titleStr")
            permissionType = intent.getIntExtra("permissionType", 0) //权限类型
        }
    }

    override fun processClick(v: View) {
    }

    override fun initData() {
       mPresenter.loadReportCenter()
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { view: View -> onNavigationClick(view) }
        mAdapter.setOnItemClickListener { view: View, pos: Int -> onItemClick(view, pos) }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle(if (null != titleStr) titleStr else "报表中心")
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        mAdapter = ReportCenterAdapter(menuList)
        recyclerView.adapter = mAdapter
    }


    /**
     * Chooses the target by position, not by the entry's name, so reordering buildMenu changes
     * which screen each entry opens.
     */
    private fun onItemClick(view: View, position: Int) {
        val menu = mAdapter.getItem(position)
        when (position) {
            0 -> {
                // Needs an entity with hdLX 3; with none loaded, for example after an empty list,
                // a toast is shown and no screen opens.
                val hdId = findFirstStageActivityId()
                if (hdId.isNullOrEmpty()) {
                    ToastUtils.showShort("未设置课堂评价活动!")
                    return
                }
                RouterHelper.getInstance().build("/report/EvaluateAnalysisByClassActivity")
                    .withString("titleStr", menu.name)
                    .withInt("permissionType",permissionType)
                    .navigation()
            }
            // Passes the ids of all entities with hdLX 1, which may be an empty list.
            1 -> RouterHelper.getInstance().build("/report/EvaluateAnalysisByProgressActivity")
                .withStringArrayList("activeIds",collectActivityIds(1))
                .withString("titleStr", menu.name)
                .withInt("permissionType",permissionType)
                .navigation()
            2 -> RouterHelper.getInstance().build("/report/EvaluateAnalysisActivesActivity")
                .withString("titleStr", menu.name)
                .withInt("permissionType",permissionType)
                .navigation()
            3 -> RouterHelper.getInstance().build("/report/StudentAnalysisBySystemActivity")
                .withInt("permissionType", permissionType)
                .navigation()
            4 -> RouterHelper.getInstance().build("/report/StudentDatasAnalysisActivity")
                .withInt("permissionType", permissionType)
                .navigation()
            5 -> RouterHelper.getInstance().build("/report/ClassDatasAnalysisActivity")
                .withInt("permissionType",permissionType)
                .navigation()
            6 -> RouterHelper.getInstance().build("/report/PlanAnalysisActivity")
                .withInt("permissionType", permissionType)
                .navigation()
        }

    }

    private fun onNavigationClick(view: View) {
        onBackPressed()
    }

    /**
     * Returns the hdId of the first entity whose hdLX is 3, or null when none matches.
     */
    private fun findFirstStageActivityId(): String? {
        return reportEntities.find { it.hdLX == 3 }?.hdId
    }

    /**
     * Keeps the entities' order and adds hdId even when it is null; for hdLX values 1, 3, 1 and
     * type 1, it returns the first and third ids.
     */
    private fun collectActivityIds(type: Int): ArrayList<String?> {
        val list = ArrayList<String?>()
        reportEntities.forEach {
            if (it.hdLX == type){
                list.add(it.hdId)
            }
        }
        return list
    }

    /**
     * Appends seven entries, so positions 0 to 6 line up with the branches of onItemClick.
     */
    private fun buildMenu() {
        var menu = MenuEntity()
        menu.apply {
            name="课堂评价分析"
            localLogo=R.drawable.ic_rc_class
        }
        menuList.add(menu)
        menu = MenuEntity()
        menu.apply {
            name="学生过程评价"
            localLogo=R.drawable.ic_rc_progress
        }
        menuList.add(menu)
        menu = MenuEntity()
        menu.apply {
            name="学生阶段评价"
            localLogo=R.drawable.ic_rc_stage
        }
        menuList.add(menu)
        menu = MenuEntity()
        menu.apply {
            name="学生榜单"
            localLogo=R.drawable.ic_rc_student_rank
        }
        menuList.add(menu)
        menu = MenuEntity()
        menu.apply {
            name="学生数据分析"
            localLogo=R.drawable.ic_rc_student_analysis
        }
        menuList.add(menu)
        menu = MenuEntity()
        menu.apply {
            name="班级数据分析"
            localLogo=R.drawable.ic_rc_class_analysis
        }
        menuList.add(menu)
        menu = MenuEntity()
        menu.apply {
            name="家校共育"
            localLogo=R.drawable.icon_reportcenter_jxgy
        }
        menuList.add(menu)

    }

    /**
     * A null list is ignored and leaves the grid empty. Each non-null call appends both the
     * entities and another seven menu entries, so a second call would show fourteen items.
     */
    override fun showReportCenter(list: List<ReportCenterEntity>?) {
        if (null!=list){
            reportEntities.addAll(list)
            buildMenu()
            mAdapter.notify(menuList)
        }
    }
}
