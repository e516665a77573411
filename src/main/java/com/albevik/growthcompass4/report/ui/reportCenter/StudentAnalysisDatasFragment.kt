/*
 * Shows a paged ranking of student scores for one growth system, filtered by an organisation and a
 * ranking period picked from two drop-down tabs, and can export the data to Excel and share the
 * file. The system id and name come from the fragment arguments. The organisation list is copied
 * from Commons. The periods arrive from the presenter in showRankFrequencyList, which picks the
 * first period and makes the first request. Every request passes the shared page counter to
 * loadTaskAnalysis, and results come back in showStudentAnalysis, which either fills the list or,
 * for a share request, builds the workbook; the exporter gets handler, whose message carries the
 * written file's path.
 */
package com.albevik.growthcompass4.report.ui.reportCenter

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banzhi.lib.utils.ToastUtils
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.albevik.base.base.BaseFragment
import com.albevik.base.common.Commons
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.RankFrequencyEntity
import com.albevik.base.entity.SampleExcelCell
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.WeekEntity
import com.albevik.base.widget.CustomProgressDialog
import com.albevik.base.widget.DiyDecoration
import com.albevik.base.widget.DropTabView
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.adapter.StudentAnalysisDatasAdapter
import com.albevik.growthcompass4.report.bean.StudentAnalysisBySystemBean
import app.report4.StudentAnalysisPresenter
import app.signature.CoursePopupMenu
import util.ChartColors
import app.util.ExcelExporter
import app.util.FileShare
import excel.ExcelHead
import report4.StudentAnalysisView
import java.io.File

class StudentAnalysisDatasFragment :
    BaseFragment<StudentAnalysisView, StudentAnalysisPresenter, ViewDataBinding>(),
    StudentAnalysisView {
    override fun processClick(v: View) {

    }

    /**
     * Both are read from the arguments in onCreate; systemName also names the exported workbook.
     */
    private var systemId: String? = null
    private var systemName: String? = null
    /**
     * Organisation filter sent with each request; while it is empty, initOrgList takes the first
     * organisation's id.
     */
    private var selectedOrgId: String? = null
    /**
     * startTime, endTime and rangeId are always set together from one RankFrequencyEntity (kssj,
     * jssj, id).
     */
    private var startTime: String? = null
    private var rangeId: String? = null
    private var endTime: String? = null
    private var dropTabView: DropTabView? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private lateinit var mAdapter: StudentAnalysisDatasAdapter
    private var orgPicker: CoursePopupMenu<OrgEntity>? = null
    private var frequencyPicker: CoursePopupMenu<RankFrequencyEntity>? = null

    private var term: TermEntity? = null

    private var progressDialog: CustomProgressDialog? = null

    /**
     * Backing list handed to mAdapter; a page 1 response replaces it and later pages append to it.
     */
    private val analysisList = mutableListOf<StudentAnalysisBySystemBean>()
    private val orgEntities = mutableListOf<OrgEntity>()
    private val rankFrequencies = mutableListOf<RankFrequencyEntity>()
    /**
     * One-based page sent with each request; it is reset to 1 on refresh or a new filter and
     * incremented on pull-up.
     */
    private var page = 1
    private var weeks = mutableListOf<WeekEntity>()

    override fun getLayoutId() = R.layout.fragment_student_analysis_datas

    override fun initData() {
        term = Commons.instance.getTermEntity()
        Commons.instance.getWeeks()?.forEach {
            // Keeps only weeks that are current (inWeek) or flagged isAfter, then orders them by
            // beginTime.
            if (it.isAfter || it.inWeek()) {
                weeks.add(it)
            }
        }
        if (weeks.size > 1) {
            weeks.sortBy { it.beginTime }
        }
        initOrgList()
    }

    private fun initOrgList() {
        for (org in Commons.instance.getOrgEntities()) {
            // Only the first organisation becomes the default selection and the tab 0 label,
            // unless an id was already chosen, but every organisation is copied into orgEntities.
            if (selectedOrgId.isNullOrEmpty()) {
                selectedOrgId = org.id
                dropTabView?.setTabText(0, org.name)
            }
            val entity = OrgEntity()
            entity.id = org.id
            entity.name = org.name
            orgEntities.add(entity)
        }
    }

    override fun initListener() {
        refreshLayout?.run {
            setOnPullUpRefreshListener {
                onLoadMore()
            }
            setOnRefreshListener {
                onRefresh()
            }
        }
        // Tab 0 opens the organisation picker and tab 1 the ranking-period picker, matching the
        // two tabs created in initView.
        dropTabView?.setOnTabClickListener { parent: View, pos: Int ->
            when (pos) {
                0 -> {
                    showOrgPopup(parent)
                }

                1 -> {
                    showRankPopup(parent)
                }
            }
        }
    }

    private fun showRankPopup(parent: View) {
        // The picker is created and wired on first use only, and later taps reuse it.
        if (frequencyPicker == null) {
            frequencyPicker = CoursePopupMenu(mActivity)
            frequencyPicker!!.setItems(rankFrequencies)
            frequencyPicker!!.setOnItemClickListener { view: View, position: Int ->
                val frequencyEntity = rankFrequencies[position]
                dropTabView?.setTabText(1, frequencyEntity.itemText)
                startTime = frequencyEntity.kssj
                endTime = frequencyEntity.jssj
                rangeId = frequencyEntity.id
                // A new period restarts paging so that the response replaces the list instead of
                // appending to it.
                page = 1
                requestData()
            }
        }
        frequencyPicker!!.showAt(parent)
    }

    private fun showOrgPopup(parent: View) {
        // With no organisations the picker is not shown, and a short toast says there is nothing
        // to filter.
        if (orgEntities.isEmpty()) {
            ToastUtils.showShort("无可筛选条件!")
            return
        }
        if (orgPicker == null) {
            orgPicker = CoursePopupMenu(mActivity)
            orgPicker!!.setItems(orgEntities)
            orgPicker!!.setOnItemClickListener { view: View, position: Int ->
                val organEntity = orgEntities[position]
                dropTabView?.setTabText(0, organEntity.name)
                selectedOrgId = organEntity.id
                page = 1
                requestData()
            }
        }
        orgPicker!!.showAt(parent)
    }

    override fun initView() {
        dropTabView = findView(R.id.dropView)
        refreshLayout = findView(R.id.refreshLayout)
        ChartColors.applyTo(refreshLayout)
        mPresenter.setRefreshLayout(refreshLayout)

        recyclerView = findView(R.id.recyclerView)
        // mAdapter is assigned only when the RecyclerView is found, and showStudentAnalysis
        // depends on it being initialised.
        if (recyclerView != null) {
            recyclerView!!.layoutManager = LinearLayoutManager(mActivity)
            mAdapter = StudentAnalysisDatasAdapter(analysisList)
            recyclerView!!.addItemDecoration(
                DiyDecoration(
                    mActivity,
                    LinearLayoutManager.VERTICAL,
                    R.color.lineColor
                )
            )
            mAdapter.setEmptyView(createEmptyView())
            recyclerView!!.adapter = mAdapter
        }
        dropTabView?.setMinEms(6)
        // The organisation tab starts as "全部" and the period tab as "-"; setTabText replaces both
        // labels once real values exist.
        dropTabView?.setTabs(2, arrayOf("全部", "-"))
    }

    override fun showStudentAnalysis(
        list: List<StudentAnalysisBySystemBean>?,
        isShared: Boolean
    ) {
        // A share response skips the on-screen list and goes straight to the export path.
        if (isShared) {
            // 导出Excel
            exportToExcel(list)
            return
        }
        if (page == 1) {
            analysisList.clear()
        }
        // A row with no class name takes it from the selected organisation's child organisations
        // by matching classId; with no match the name stays null.
        val orgEntity = Commons.instance.getOrgEntityById(selectedOrgId)
        val chidOrgList = orgEntity?.chidOrgList
        list?.forEach {
            if (it.className.isNullOrEmpty()) {
                it.className = chidOrgList?.find { org -> org.id == it.classId }?.name
            }
            analysisList.add(it)
        }
        mAdapter.notify(analysisList)
    }

    private fun exportToExcel(list: List<StudentAnalysisBySystemBean>?) {
        // 以班级的上级组织id为key, 返回分组集合
        val map = list?.groupBy {
            // Overwrites each row's className with the name of its class organisation and keys the
            // row by that class's parentId, so a class unknown to Commons gives a null name and a
            // null key.
            val orgEntity = Commons.instance.getOrgEntityById(it.classId)
            it.className = orgEntity?.name
            orgEntity?.parentId
        }
        // 组织和组织下的学生集合
        val sampleExcelList = mutableListOf<SampleExcelCell<StudentAnalysisBySystemBean>>()
        // Sheets follow orgEntities order, and only organisations whose id is a group key get one.
        // For example, with classes under parents P1 and P2 and only P1 in orgEntities, there is
        // one cell named after P1 with its rows sorted by df from highest down. The P2 rows and
        // the null-key rows are left out.
        orgEntities.forEach { entity ->
            val orgList = map?.get(entity.id)?.sortedByDescending { it.df }
            orgList?.run {
                sampleExcelList.add(SampleExcelCell(entity.name, orgList))
            }
        }
        // Excel表头
        val theads = mutableListOf<ExcelHead>()
        // Each ExcelHead pairs a column title with the bean property it reads: student name, class
        // name and score.
        theads.add(ExcelHead("姓名", "studentName", true))
        theads.add(ExcelHead("班级", "className", true))
        theads.add(ExcelHead("得分", "df", true))
        // With nothing to export, the exporter is never called, so no handler message will come to
        // close the progress dialog; it is dismissed here.
        if (sampleExcelList.isNotEmpty()) {
            //Excel名称
            val fileName = systemName ?: "学生榜单分析"
            ExcelExporter.export(
                sampleExcelList,
                theads,
                fileName,
                handler,
                requireActivity()
            )
        } else {
            ToastUtils.showShort("没有数据可导出!")
            progressDialog?.dismiss()
        }
    }

    override fun loadData() {
        // Only the periods are requested here; the ranking data follows from showRankFrequencyList
        // once a period exists.
        mPresenter.loadRankFrequency()
    }

    /**
     * Used by the share menu item. Unlike requestData, it passes null start and end times plus a
     * trailing true argument, along with the selected organisation, rangeId and the current page.
     */
    fun loadByOrg(orgId: String?) {
        mPresenter.loadTaskAnalysis(
            1,
            systemId,
            orgId,
            null,
            null,
            rangeId,
            page,
            true
        )
    }

    override fun showRankFrequencyList(list: List<RankFrequencyEntity>?) {
        // Periods are sorted by kssj before they are appended, so the earliest becomes the default
        // below; setTime(true) is applied to each one.
        list?.sortedBy { it.kssj }?.forEach {
            it.setTime(true)
            rankFrequencies.add(it)
        }
        val rankFrequencyEntity = rankFrequencies.firstOrNull()
        // With no periods, nothing is requested and tab 1 keeps its "-" placeholder.
        if (rankFrequencyEntity != null) {
            startTime = rankFrequencyEntity.kssj
            endTime = rankFrequencyEntity.jssj
            rangeId = rankFrequencyEntity.id
            dropTabView?.setTabText(1, rankFrequencyEntity.itemText)
            requestData()
        }
    }

    private fun requestData() {
        mPresenter.loadTaskAnalysis(
            1,
            systemId,
            selectedOrgId,
            startTime,
            endTime,
            rangeId,
            page
        )
    }

    private fun onLoadMore() {
        // Advances the page; because page is no longer 1, the response is appended.
        page++
        requestData()
    }

    private fun onRefresh() {
        page = 1
        requestData()
    }

    fun createEmptyView(): View {
        return layoutInflater.inflate(R.layout.view_empty_record, null)
    }

    /**
     * 导出Excel的处理器
     */
    private var handler: Handler = object : Handler() {
        // Dismisses the progress dialog, reads msg.obj as the exported file's path and shares that
        // file.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            progressDialog?.dismiss()
            val filePath = msg.obj as String
            // Checking isAdded first avoids requireActivity, which throws once the fragment is
            // detached.
            if (!isAdded) return
            FileShare.shareFile(requireActivity(), File(filePath))
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(systemId: String?, systemName: String?): StudentAnalysisDatasFragment {
            val fragment = StudentAnalysisDatasFragment()
            val args = Bundle()
            // These keys must match the ones read back in onCreate.
            args.putString("systemId", systemId)
            args.putString("systemName", systemName)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            systemId = it.getString("systemId")
            systemName = it.getString("systemName")
        }
        // Without this, onCreateOptionsMenu is not called and the share menu never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_share, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any menu item starts the export. The dialog shown here is closed either by handler or by
        // the empty-data branch of exportToExcel.
        showProgress()
        loadByOrg(selectedOrgId)
        return super.onOptionsItemSelected(item)
    }

    private fun showProgress() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog(requireActivity())
        }
        progressDialog?.show()
    }
}
