/*
 * Lists per-person or per-class star totals for one activity and class, with an optional filter by
 * advancement level. handleIntent takes the filters passed from the summary screen. initData hides
 * one column based on evaluatedObject, then requests the level list and the first page of records.
 * showAdvanceList stores levels for the popup menu, and showTotalPersonalList fills the list the
 * adapter shares. Picking a level in the menu sets selectedIndexId and requests the records again.
 */
package com.albevik.growthcompass4.report.ui.star

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.BaseActivity
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.adapter.ReportStarClassTotalDetailAdapter
import com.albevik.growthcompass4.report.bean.ReportAdvanceInfo
import com.albevik.growthcompass4.report.bean.ReportStarTotalPersonalInfo
import app.util.ActiveEntityCache
import app.signature.CoursePopupMenu
import app.report6.AdvanceReportPresenter
import reportview.AdvanceReportView

/**
 * @Description: 点赞班级汇总--详情
 */
@Route(path = "/report/ReportStarClassTotalDetailActivity")
class ReportStarClassTotalDetailActivity :
    BaseActivity<AdvanceReportView, AdvanceReportPresenter, ViewDataBinding>(), AdvanceReportView {

    /**
     * Null means no level filter; the "全部" menu entry is created without setting an id.
     */
    private var selectedIndexId: String? = null // 当前选择的晋级设置
    private var termId: String? = null //学期Id
    private var activeId: String? = null //活动Id
    private var courseId: String? = null //课程Id
    private var classId: String? = null //班级id
    private var className: String? = null //班级名称
    private var activeType: Int = 0
    private var activeEntity: ActiveEntity? = null
    private lateinit var adapter: ReportStarClassTotalDetailAdapter
    private var indexPopupMenu: CoursePopupMenu<ReportAdvanceInfo>? = null //晋级选择
    /**
     * While this is 1, showTotalPersonalList replaces the rows; any higher value makes it append.
     */
    private var pageIndex: Int = 1
    private val orgList = mutableListOf<OrgEntity>()
    /**
     * Filled by showAdvanceList and read only when the menu is first built, so a tap before the
     * levels arrive finds it empty.
     */
    private val advanceInfoList = mutableListOf<ReportAdvanceInfo>()
    /**
     * Shared by reference with the adapter and changed in place.
     */
    private val starTotalList = mutableListOf<ReportStarTotalPersonalInfo>()

    override fun getLayoutId(): Int {
        return R.layout.activity_report_star_class_total_detail
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            termId = it.getStringExtra("termId")
            activeId = it.getStringExtra("activeId")
            courseId = it.getStringExtra("courseId")
            classId = it.getStringExtra("classId")
            className = it.getStringExtra("className")
            activeType = it.getIntExtra("activeType", 0)
        }
    }

    override fun initData() {
        activeEntity = ActiveEntityCache.getInstance().getActiveEntity(activeId)
        // A value of 3 hides tipName, 2 hides tvClass, and any other value or a null entity keeps
        // both; the adapter is told the same value so its rows can match.
        if (activeEntity?.evaluatedObject == 3) {
            findViewById<TextView>(R.id.tipName).visibility = View.GONE
        } else if (activeEntity?.evaluatedObject == 2) {
            findViewById<TextView>(R.id.tvClass).visibility = View.GONE
        }
        adapter.setEvaluatedObject(activeEntity?.evaluatedObject)
        // Two independent requests; neither depends on the other's answer.
        mPresenter.loadAdvanceInfo(activeId)
        loadRecord()
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
        setOnClick(findViewById<FrameLayout>(R.id.indexView))
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle("详情")
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        findViewById<RecyclerView>(R.id.starTotalRecycler).run {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                DiyDecoration(
                    context,
                    1,
                    R.color.color_f7
                )
            )
            this@ReportStarClassTotalDetailActivity.adapter = ReportStarClassTotalDetailAdapter(starTotalList)
            this.adapter = this@ReportStarClassTotalDetailActivity.adapter
        }
    }

    /**
     * 请求记录
     */
    private fun loadRecord() {
        mPresenter.loadStarTotalRecord(
            activeId,
            courseId,
            termId,
            classId,
            selectedIndexId,
            activeType,
            pageIndex
        )
    }

    /**
     * 记载晋级列表
     */
    override fun showAdvanceList(advanceList: List<ReportAdvanceInfo>?) {
        // Appends without clearing, so each callback adds to the levels already held.
        advanceList?.let {
            advanceInfoList.addAll(it)
        }
    }

    /**
     * Page 1 clears old rows before adding; a null list then leaves the list empty.
     */
    override fun showTotalPersonalList(list: List<ReportStarTotalPersonalInfo>?) {
        if (pageIndex == 1)
            starTotalList.clear()
        list?.let {
            starTotalList.addAll(it)
        }
        adapter.notify(starTotalList)
    }

    override fun processClick(v: View) {
        when (v) {
            findViewById<FrameLayout>(R.id.indexView) -> showIndexMenu()
        }
    }

    private fun showIndexMenu() {
        // The menu is built once, on the first tap with levels available; an empty list gives a
        // toast and leaves the menu null, so a later tap tries again.
        if (indexPopupMenu == null) {
            if (advanceInfoList.isNullOrEmpty()) {
                ToastUtils.showShort("无晋级可筛选")
                return
            }

            val advanceInfo = ReportAdvanceInfo()
            advanceInfo.jJMC = "全部"
            // Putting "全部" at index 0 of the same list that backs the menu lets a click position
            // index advanceInfoList directly.
            advanceInfoList.add(0, advanceInfo)
            indexPopupMenu = CoursePopupMenu(this)
            indexPopupMenu?.setData(advanceInfoList)
            indexPopupMenu?.setOnItemClickListener { _, position ->
                val info = advanceInfoList[position]
                selectedIndexId = info.id
                findViewById<TextView>(R.id.textIndex).text = info.jJMC
                loadRecord()
            }
        }
        indexPopupMenu?.show(findViewById<FrameLayout>(R.id.indexView))
    }
}
