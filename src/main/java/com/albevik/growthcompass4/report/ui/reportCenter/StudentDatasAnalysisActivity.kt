/*
 * Shows a paged list of per-student analysis results, filtered by grade, growth system and
 * frequency period, and can export the results as a spreadsheet to share. initData loads grades
 * locally and asks the presenter for systems, frequencies and the first page. The presenter
 * answers through showGrowthSystemList, showRankFrequencyList and showStudentAnalysis. Each filter
 * choice updates the shared fields systemId, orgId, startTime, endTime and frequencyId, resets
 * page to 1 and calls requestData. The share menu calls the same presenter request with a true
 * flag, which routes the result to exportStudentData; the file is shared once the handler receives
 * its path.
 */
package com.albevik.growthcompass4.report.ui.reportCenter

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.BarUtils
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.GrowthSystemEntity
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.RankFrequencyEntity
import com.albevik.base.entity.SampleExcelCell
import com.albevik.base.entity.TermEntity
import com.albevik.base.widget.CustomProgressDialog
import com.albevik.base.widget.DiyDecoration
import com.albevik.base.widget.DropTabView
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.adapter.StudentAnalysisDatasAdapter
import com.albevik.growthcompass4.report.bean.StudentAnalysisBySystemBean

import excel.ExcelHead

import report4.CombinedView

import app.report4.GrowthHomePresenter

import util.ChartColors
import app.util.ExcelExporter
import app.util.FileShare
import app.util.ThemeManager

import app.signature.CoursePopupMenu

import com.bigkoo.pickerview.builder.OptionsPickerBuilder

import java.io.File

import kotlinx.android.synthetic.main.activity_student_datas_analysis.*

import com.bigkoo.pickerview.view.OptionsPickerView

//学生数据分析
@Route(path = "/report/StudentDatasAnalysisActivity")
class StudentDatasAnalysisActivity : BaseActivity<CombinedView, GrowthHomePresenter, ViewDataBinding>(), CombinedView {
    /**
     * Wraps the same beans list, so each notify call redraws from the accumulated pages.
     */
    private lateinit var mAdapter: StudentAnalysisDatasAdapter
    /**
     * Created in addFilterView during initView, so it exists before initListener registers its
     * click and before loadOrgs sets its text.
     */
    private var filterView: TextView?=null
    private var term: TermEntity? = null
    private var gradePicker: OptionsPickerView<OrgEntity>? = null
    private var progressDialog: CustomProgressDialog? = null

    /**
     * Cleared only when a response arrives for page 1; later pages are appended.
     */
    private val beans = mutableListOf<StudentAnalysisBySystemBean>()    //条目数据
    private val orgs = mutableListOf<OrgEntity>()   //年级
    private val systems = mutableListOf<GrowthSystemEntity>()  //模块
    private val frequencies =  mutableListOf<RankFrequencyEntity>()  //频次

    /**
     * Starts at 1. Pull-up adds one, while pull-down refresh and every filter choice reset it to
     * 1.
     */
    private var page = 1
    private var systemId :String?=null
    private var systemPopup : CoursePopupMenu<GrowthSystemEntity>?=null
    private var frequencyPopup : CoursePopupMenu<RankFrequencyEntity>?=null
    /**
     * Set to the first grade by loadOrgs before the first request, then replaced by grade picker
     * choices.
     */
    private var orgId : String?=null
    /**
     * These three values stay null until a frequency is picked, and all three are sent with every
     * list request.
     */
    private var startTime : String?=null
    private var endTime : String?=null
    private var frequencyId : String?=null

    private fun setStatusBarColor() {
        BarUtils.setColorBar(this, ThemeManager.getInstance().getThemeColor(), false)
    }
    /**
     * Uses an alpha of 95 while the grade picker is open; the picker's dismiss listener restores
     * the plain color.
     */
    private fun setStatusBarColorWithAlpha() {
        BarUtils.setColorBar(this, ThemeManager.getInstance().getThemeColor(), 95, false)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_student_datas_analysis
    }

    override fun initView(savedInstanceState: Bundle?) {
        title = "学生数据分析"
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        ChartColors.applyTo(refreshLayout)
        // Set here, before initData issues any presenter request.
        mPresenter.refreshLayout = refreshLayout
        recyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = StudentAnalysisDatasAdapter(beans).apply { setStarred(false) }
        recyclerView.addItemDecoration(DiyDecoration(this, LinearLayoutManager.VERTICAL, R.color.lineColor))
        mAdapter.setEmptyView(createEmptyView())
        recyclerView.adapter = mAdapter

        dropView?.setMinEms(6)
        // Tab 0 is the growth system filter and tab 1 the frequency filter, matching the positions
        // handled in initListener.
        dropView?.setTabs(2, arrayOf("全部", "全部"))
        addFilterView()
    }

    override fun processClick(v: View) {
        if (v == filterView) showGradePicker()
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener{ onBackPressed() }
        filterView?.let { setOnClick(it) }
        // The next page's response is appended because page is then above 1.
        refreshLayout?.setOnPullUpRefreshListener{
            page++
            requestData()
        }
        refreshLayout?.setOnRefreshListener {
            page = 1
            requestData()
        }
        dropView?.setOnTabClickListener {view, position ->
            when(position){
                0 -> showSystemFilter(view)
                1 -> showFrequencyFilter(view)
            }
        }

    }

    override fun initData() {
        term = Commons.getInstance().termEntity

        // Runs before requestData so that orgId already holds the first grade when the first list
        // request goes out.
        loadOrgs()
        mPresenter.loadGrowthSystems()
        mPresenter.loadRankFrequency()
        requestData()
    }

    private fun requestData() {

        // Uses the same leading constant 2 as requestShareData, with no share flag.
        mPresenter.loadTaskAnalysis(2, systemId, orgId, startTime, endTime, frequencyId, page)

    }

    override fun showStudentAnalysis(list: List<StudentAnalysisBySystemBean>?, isShared: Boolean) {
        // Shared results go only to the export and leave the on-screen list untouched.
        if (isShared) {
            exportStudentData(list)
            return
        }

        if (page == 1) beans.clear()
        // Child orgs of the selected grade. A row with classId "c1" and a blank className takes
        // the name of the child whose id is "c1"; if there is no match, it stays null.
        val chidOrgList = Commons.getInstance().getOrgEntityById(orgId)?.chidOrgList
        list?.forEach { bean ->
            if (bean.className.isNullOrEmpty()) bean.className = chidOrgList?.find {it.id == bean.classId}?.name
            beans.add(bean)
        }
        mAdapter.notify(beans)
    }


    override fun showGrowthSystemList(list: List<GrowthSystemEntity>?) {
        list?.let { systems.addAll(it) }
        // Inserted at index 0, so popup position 0 means "all". No id is set on it, so choosing it
        // passes that entity's default id.
        val entity = GrowthSystemEntity().apply { name = "全部" }
        systems.add(0, entity)
    }

    override fun showRankFrequencyList(list: List<RankFrequencyEntity>?) {
        // Sorted by RankFrequencyComparator and flagged as time items before the placeholder with
        // periodNum 0 is put first.
        list?.sortedWith(RankFrequencyComparator())?.forEach {
            it.setIsTime(true)
            frequencies.add(it)
        }
        val entity = RankFrequencyEntity().apply { periodNum = 0 }
        frequencies.add(0, entity)
    }



    /**
     * 筛选项
     */
    private fun showSystemFilter(view: View){
        // Empty only until the presenter's callback has filled the list.
        if (systems.isEmpty()) {
            ToastUtils.showShort("无可筛选条件!")
            return
        }

        // Built once and bound to the systems list. The click position indexes that same list, so
        // the order must not change after creation.
        if (systemPopup == null) {
            systemPopup = CoursePopupMenu<GrowthSystemEntity>(this).apply {
                setData(systems)
                setOnItemClickListener{ _, pos ->
                    val entity = systems[pos]
                    dropView?.setTabText(0, entity.name)
                    systemId = entity.id
                    page =1
                    requestData()
                }
            }
        }
        systemPopup?.show(view)
    }

    private fun showFrequencyFilter(view: View) {
        if (frequencies.isEmpty()) {
            ToastUtils.showShort("无可筛选条件!")
            return
        }

        if (frequencyPopup == null) {
            frequencyPopup = CoursePopupMenu<RankFrequencyEntity>(this).apply {
                setData(frequencies)
                setOnItemClickListener{ _, pos ->
                    val entity = frequencies[pos]
                    // The item's kssj and jssj become the period bounds sent with the request.
                    dropView?.setTabText(1, entity.itemText)
                    startTime = entity.kssj
                    endTime = entity.jssj
                    frequencyId = entity.id
                    page =1
                    requestData()
                }
            }
        }
        frequencyPopup?.show(view)
    }

    /**
     * 年级筛选
     */
    private fun addFilterView(){
        // The toolbar is passed only to resolve layout params; the view is attached manually below
        // with right gravity.
        val view = LayoutInflater.from(this).inflate(R.layout.layout_text_filter, mToolbar, false)
        filterView = view.findViewById(R.id.tvFilter)
        val params = Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT)
        params.gravity = Gravity.RIGHT
        view.layoutParams = params
        mToolbar?.addView(view)
        // Stays hidden until loadOrgs finds at least one grade.
        filterView?.visibility = View.INVISIBLE
    }

    private fun loadOrgs() {
        Commons.getInstance().getOrgEntities().forEach{
            // Only the first grade sets the selection, since orgId is non-empty afterwards. For
            // grades A and B, orgId becomes A's id and the label shows A, while both grades go
            // into orgs.
            if (orgId.isNullOrEmpty()) {    //加载第一个
                orgId = it.id
                filterView?.text = it.name
                filterView?.visibility = View.VISIBLE
            }
            // Copies only the id and name of each grade.
            orgs.add(OrgEntity().apply { this.id = it.id; this.name = it.name })
        }
    }
    private fun showGradePicker() {
        if (orgs.isEmpty()) return
        if (gradePicker == null) {
            // Built once. The callback's first index selects from orgs.
            gradePicker = OptionsPickerBuilder(this) { i, _, _, _ ->
                val entity = orgs[i]
                filterView?.text = entity.name
                orgId = entity.id
                page = 1
                requestData()
            }
                    .setTitleText("选择年级")
                    .setTextSize(20).build<OrgEntity>()
            gradePicker?.apply {
                setPicker(orgs)
                setOnDismissListener{ setStatusBarColor() }
            }
        }
        gradePicker?.show()
        // Darkens the status bar while the picker is open.
        setStatusBarColorWithAlpha()
    }

    /**
    * 所有数据分享
    **/
    private fun requestShareData(gradeId :String?, systemId :String?){
        // Dismissed by the handler after export, or in exportStudentData when there is nothing to
        // export.
        showProgress()
        // Time and frequency are passed as null, and the trailing true makes the presenter answer
        // through showStudentAnalysis with isShared set.
        mPresenter.loadTaskAnalysis(2, systemId, gradeId, null, null, null, page, true)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_share, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item starts the share with the current grade and no system, so the system and
        // frequency filters are not applied to the export.
        requestShareData(orgId, null)
        return super.onOptionsItemSelected(item)
    }

    private fun exportStudentData(list: List<StudentAnalysisBySystemBean>?) {
        // Groups rows by the parent id of each row's class org. As a side effect, each className
        // is overwritten with that org's name, or null if the class is unknown.
        val groups = list?.groupBy {
            val orgEntityById = Commons.getInstance().getOrgEntityById(it.classId)
            it.className = orgEntityById?.name
            orgEntityById?.parentId
        }
        // Creates one sheet cell per grade, in picker order. Only grades that have rows are
        // included, and each grade's rows are sorted by StudentAnalysisComparator.
        val datas = mutableListOf<SampleExcelCell<StudentAnalysisBySystemBean>>().apply {
            orgs.forEach { org ->
                groups?.get(org.id)?.let { tasks ->
                    add(SampleExcelCell(org.name, tasks.sortedWith(StudentAnalysisComparator())))
                }
            }
        }

        // Each head pairs a column title with the bean field name that fills it.
        val headList = mutableListOf<ExcelHead>().apply {
            add(ExcelHead("姓名", "studentName", true))
            add(ExcelHead("班级", "className", true))
            add(ExcelHead("得分", "df", true))
        }
        if (datas.isEmpty()) {
            ToastUtils.showShort("没有数据可导出!")
            progressDialog?.dismiss()
            return
        }
        // The exporter reports back through the handler.
        ExcelExporter.export(datas, headList, "学生数据分析", handler, this)
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity.
     * msg.obj is expected to be the exported file path as a String.
     */
    private  val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            progressDialog?.dismiss()
            FileShare.shareFile(this@StudentDatasAnalysisActivity, File(msg.obj as String))
        }
    }
    private fun showProgress() {
        // Created once and reused for later shares.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog(this)
        }
        progressDialog?.show()
    }

    private fun createEmptyView(): View {
        // Inflated without a parent; the adapter places it when the list is empty.
        return layoutInflater.inflate(R.layout.view_empty_record, null)
    }
}
