/*
 * Shows per-class analysis for one grade, plan and week, and exports the same data as a
 * spreadsheet to share. initData loads the weeks and grades and then asks the presenter for plans.
 * The presenter answers with showPlanList, which picks a plan and calls loadData, and then with
 * showAnalysis, which fills the list. The share menu repeats that request with the shared flag, so
 * showAnalysis passes the rows to exportSharedReport. The export replies through the handler,
 * which closes the progress dialog and shares the file.
 */
package com.albevik.growthcompass4.report.ui.plan

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.report.analysis.AnalysisPresenter
import app.report.analysis.AnalysisView
import app.signature.CoursePopupMenu
import util.ChartColors
import app.util.DateUtils
import app.util.ExcelExporter
import app.util.FileShare
import app.util.ThemeManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.BarUtils
import com.banzhi.lib.utils.ToastUtils
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.SampleExcelCell
import com.albevik.base.entity.WeekEntity
import com.albevik.base.widget.CustomProgressDialog
import com.albevik.base.widget.DiyDecoration
import com.albevik.base.widget.DropTabView
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.adapter.PlanAnalysisDatasAdapter
import com.albevik.growthcompass4.report.bean.AnalysisPlanInfo
import com.albevik.growthcompass4.report.bean.PlanAnalysisBean
import excel.ExcelHead
import kotlinx.android.synthetic.main.activity_plan_analysis.*
import java.io.File

@Route(path = "/report/PlanAnalysisActivity")
class PlanAnalysisActivity : BaseActivity<AnalysisView, AnalysisPresenter, ViewDataBinding>()
    , AnalysisView {

    /**
     * Wraps planBeans, the same list that showAnalysis clears and refills, so notify redraws from
     * that list.
     */
    private lateinit var adapter: PlanAnalysisDatasAdapter

    private var orgPicker: OptionsPickerView<OrgEntity>? = null
    /**
     * Rebuilt by loadWeeks, and the week popup reads it by position, so its order must match the
     * popup items.
     */
    private val weeks: MutableList<WeekEntity> = mutableListOf()
    /**
     * Filled once by loadOrgs. Its order sets both the grade picker index and the order of sheets
     * in the export.
     */
    private val orgs: MutableList<OrgEntity> = mutableListOf()

    /**
     * These four filter values go to the presenter on every loadData call.
     */
    private var gradeId: String? = null
    private var beginTime: String? = null
    private var endTime: String? = null
    private var planId: String? = null

    private var planPicker: CoursePopupMenu<AnalysisPlanInfo>? = null
    private var weekPicker: CoursePopupMenu<WeekEntity>? = null
    private var filterView: TextView? = null


    private var planName: String? = null

    private var progressDialog: CustomProgressDialog? = null
    /**
     * Each message carries the exported file path as a String in obj, which is cast before the
     * file is shared.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            progressDialog?.dismiss()
            FileShare.shareFile(this@PlanAnalysisActivity, File(msg.obj as String))
        }
    }

    private var title: String? = null
    private var planBeans=mutableListOf<PlanAnalysisBean>()
    private var plans = mutableListOf<AnalysisPlanInfo>()
    override fun getLayoutId(): Int = R.layout.activity_plan_analysis

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        title = intent?.getStringExtra("titleStr")
    }

    override fun initData() {
        loadWeeks(DateUtils.nowDateTimeString(), DateUtils.nowDateTimeString())
        loadOrgs()
        requestPlanList()
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
        filterView?.let { setOnClick(it) }
        dropView.setOnTabClickListener { v, position ->
            when(position){
                0 -> showPlanPicker(v)
                1 -> showWeekPicker(v)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle(title ?: "家校共育")
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        refreshLayout.run {
            ChartColors.applyTo(this)
            mPresenter.refreshLayout = refreshLayout
        }
        recyclerView.run {
            layoutManager = LinearLayoutManager(this@PlanAnalysisActivity)
            // Inside run, plain adapter means RecyclerView.adapter, so the activity field is
            // qualified here and on the following lines.
            this@PlanAnalysisActivity.adapter = PlanAnalysisDatasAdapter(planBeans)
            addItemDecoration(DiyDecoration(this@PlanAnalysisActivity, 1, R.color.lineColor))
            this@PlanAnalysisActivity.adapter.apply {
                setEmptyView(createEmptyView())
            }
            adapter = this@PlanAnalysisActivity.adapter
        }

        dropView?.run {
            setMinEms(6)
            // Tab 0 holds the plan and tab 1 the week, matching the positions in the tab listener.
            // Their text is replaced once a plan or week is chosen.
            setTabs(2, arrayOf("", "全部"))
        }
        addFilterView()

    }

    /**
     * The shared flag separates an export reply from a normal refresh. An export leaves the shown
     * list untouched.
     */
    override fun showAnalysis(list: MutableList<PlanAnalysisBean>?, isShared: Boolean) {
        if (isShared) {
            //分享
            exportSharedReport(list)
            return
        }

        planBeans.clear()
        list?.apply {
            for (planAnalysisBean in this) {
                // BJID is looked up as an org id. If no org matches, className becomes null.
                val org = Commons.instance.getOrgEntityById(planAnalysisBean.BJID)
                planAnalysisBean.className = org?.name
                planBeans.add(planAnalysisBean)
            }
        }

        adapter.notify(planBeans)
    }

    override fun showPlanList(list: MutableList<AnalysisPlanInfo>?) {
        plans.clear()
        list?.forEach {
            plans.add(it)
        }

        // The current plan is kept if the new list still contains its id; otherwise the first plan
        // is chosen. For example, with planId p2 and a new list [p1, p3], planId becomes p1 and
        // the weeks follow p1's dates. An empty list sets planId to null and leaves the weeks as
        // they are.
        if (plans.firstOrNull { it.id == planId } == null) {
            val plan = plans.firstOrNull()
            planId = plan?.id
            planName = plan?.planName
            dropView.setTabText(0, plan?.planName ?: "")
            plan?.run { loadWeeks(plan.startDate, plan.endDate) }
        }
        // Data is reloaded on every plan list reply, even when the plan did not change.
        loadData()
    }

    private fun loadData() {
        mPresenter.loadAnalysisDatas(gradeId, planId, beginTime, endTime)
    }

    private fun requestPlanList() {
        mPresenter.loadPlanList(gradeId)
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_share, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Every item that reaches this method starts an export with the current filters.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        exportReport(gradeId, planId)
        return super.onOptionsItemSelected(item)
    }

    private fun exportReport(gradeId: String?, planId: String?) {
        showProgress()
        mPresenter.loadAnalysisDatas(gradeId, planId, beginTime, endTime, true)
    }

    private fun exportSharedReport(list: MutableList<PlanAnalysisBean>?) {
        // Rows are grouped by the parent id of their class org, and className is filled along the
        // way. A row whose class has no known parent ends up under a null key and is never
        // exported.
        val classifyList = list?.groupBy { planAnalysisBeanItem ->
            val classInfo = Commons.instance.getOrgEntityById(planAnalysisBeanItem.BJID)
            planAnalysisBeanItem.className = classInfo?.name
            classInfo?.parentId
        }

        val sampleExcelCells = mutableListOf<SampleExcelCell<PlanAnalysisBean>>()
        // Builds one sheet per grade in orgs order, and grades without classes are skipped. For
        // example, classes A and B under G1 and C under G2 give two cells, G1 with [A, B] and then
        // G2 with [C].
        orgs.forEach {
            val value = classifyList?.get(it.id)
            if (value.isNullOrEmpty()) {
                return@forEach
            }
            sampleExcelCells.add(SampleExcelCell(it.name, value))
        }
        val excelHeads = mutableListOf<ExcelHead>().apply {
            // The second argument of each head names a PlanAnalysisBean property, so renaming a
            // bean field breaks its column.
            add(ExcelHead("班级", "className", true))
            add(ExcelHead("学生总数", "XSZS", true))
            add(ExcelHead("未完成学生数", "WWCXSS", true))
            add(ExcelHead("已完成次数", "YWCCI", true))
        }

        // Without data no message reaches the handler, so the dialog opened by exportReport has to
        // be closed here.
        if (sampleExcelCells.isEmpty()) {
            ToastUtils.showShort("没有数据可导出!")
            progressDialog?.dismiss()
            return
        }
        ExcelExporter.export(sampleExcelCells, excelHeads, "$title-${planName ?: ""}-$beginTime~$endTime", handler, this)
    }

    override fun processClick(v: View) {
        // Only the toolbar filter label is handled.
        if (v == filterView)
            showOrgPicker()
    }

    private fun createEmptyView(): View {
        return layoutInflater.inflate(R.layout.view_empty_record, null)
    }


    private fun addFilterView() {
        // The toolbar is passed only to resolve layout params. The view is attached later with
        // right gravity, and it stays hidden until loadOrgs finds a grade.
        val tabView = LayoutInflater.from(this).inflate(R.layout.layout_text_filter, mToolbar, false)
        filterView = tabView.findViewById(R.id.tvFilter)
        val layoutParams = Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.gravity = Gravity.RIGHT
        tabView.layoutParams = layoutParams
        mToolbar?.addView(tabView)
        filterView?.visibility = View.INVISIBLE
    }
    /**
     * Copies each shared org into a new entity. The first one becomes the starting gradeId and
     * filter label; with no orgs, gradeId stays null.
     */
    private fun loadOrgs() {
        Commons.instance.getOrgEntities().forEach {
            val orgEntity = OrgEntity()
            orgEntity.id = it.id
            orgEntity.name = it.name
            orgEntity.gradeNumber = it.gradeNumber
            orgs.add(orgEntity)
        }
        orgs.firstOrNull()?.run {
            filterView?.visibility = View.VISIBLE
            gradeId = id
            filterView?.text = name
        }
    }

    /**
     * The list is rebuilt from the shared weeks. The lowest weekNumber becomes the selected range
     * and the tab 1 label. If nothing matches, beginTime and endTime keep their previous values.
     */
    private fun loadWeeks(beginTime: String, endTime: String) {
        weeks.clear()
        Commons.instance.getWeeks()?.forEach {
            // weeks inside the given range, plus the current week
            if ((!it.isAfter(beginTime) && it.isAfter(endTime) && it.isAfter()) || it.inWeek()) {
                val weekEntity = WeekEntity()
                weekEntity.beginTime = it.beginTime
                weekEntity.endTime = it.endTime
                weekEntity.id = it.id
                weekEntity.weekNumber = it.weekNumber
                weekEntity.termId = it.termId
                weekEntity.isShowTime = true
                weeks.add(weekEntity)
            }
        }
        if (weeks.size > 1) {
            weeks.sortWith(compareBy { it.weekNumber })
        }
        weeks.firstOrNull()?.run {
            this@PlanAnalysisActivity.beginTime = this.beginTime
            this@PlanAnalysisActivity.endTime = this.endTime
            dropView.setTabText(1, pickerViewText)
        }
    }

    /**
     * Restores the opaque theme color when the grade picker closes.
     */
    private fun setStatusBarColor() {
        BarUtils.setColorBar(this, ThemeManager.getInstance().getThemeColor(), false)
    }

    /**
     * Uses alpha 95 on the theme color while the picker is shown.
     */
    private fun setStatusBarColorAlpha() {
        BarUtils.setColorBar(this, ThemeManager.getInstance().getThemeColor(), 95, false)
    }
    /**
     * The picker is built once, and options1 indexes orgs. Picking a grade reloads the plan list,
     * and showPlanList then reloads the data.
     */
    private fun showOrgPicker() {
        if (orgs.isEmpty()) return
        //选项选择器
        if (orgPicker == null) {
            orgPicker = OptionsPickerBuilder(this) { options1, _, _, _ ->
                val entity = orgs[options1]
                filterView?.text = entity.name
                gradeId = entity.id
                requestPlanList()
            }
                    .setTitleText("选择年级")
                    .setContentTextSize(20).build()
            orgPicker?.setPicker(orgs)

            orgPicker?.setOnDismissListener { setStatusBarColor() }
        }

        orgPicker?.show()
        setStatusBarColorAlpha()
    }

    /**
     * The popup is created once, but its items are reset on every show, so a position always
     * indexes the current plans.
     */
    private fun showPlanPicker(v: View) {
        if (plans.isEmpty()) {
            ToastUtils.showShort("无可筛选条件!")
            return
        }
        if (planPicker == null) {
            planPicker = CoursePopupMenu(this)
            planPicker?.setOnItemClickListener { _, position ->
                val plan = plans[position]
                dropView.setTabText(0, plan.planName)

                planId = plan.id
                planName = plan.planName

                // A plan without an id has no dates of its own, so the weeks are built around the
                // current time instead.
                if (plan.id.isNullOrEmpty()) {
                    loadWeeks(DateUtils.nowDateTimeString(), DateUtils.nowDateTimeString())
                } else {
                    loadWeeks(plan.startDate, plan.endDate)
                }
                loadData()
            }
        }
        planPicker?.setItems(plans)
        planPicker?.show(v)
    }

    /**
     * As with plans, items are refreshed on each show. Picking a week narrows the range and
     * reloads the data without changing the plan.
     */
    private fun showWeekPicker(v: View) {
        if (weeks.isEmpty()) {
            ToastUtils.showShort("无可筛选条件!")
            return
        }
        if (weekPicker == null) {
            weekPicker = CoursePopupMenu(this)
            weekPicker?.setOnItemClickListener { _, position ->
                val it = weeks[position]
                dropView.setTabText(1, it.pickerViewText)

                beginTime = it.beginTime
                endTime = it.endTime
                loadData()
            }
        }
        weekPicker?.setItems(weeks)
        weekPicker?.show(v)
    }
    /**
     * One dialog is reused. It is closed either by the handler or by the empty-export branch.
     */
    private fun showProgress() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog(this)
        }
        progressDialog?.show()
    }


}
