/*
 * Shows elective report rows for one activity within a date range, sorted by score, and opens a
 * person's report when a row is tapped. initParams reads the term id and activity list, initView
 * builds the list and the toolbar class filter, and initData fills the term dates and selects the
 * first activity. selectActivity either loads reports at once (memberJoinType 1), reuses an org
 * list cached in activeOrgs, or asks the view model for class ids, whose observer runs filterOrgs.
 * Class, activity and date changes all end in loadReportData, which sends the current field values
 * as one query; date changes are debounced through refreshHandler.
 */
package com.albevik.growthcompass4.elective.ui.report.report

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.vm.BaseVMActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.ElectiveBean
import com.albevik.base.entity.OrgEntity
import com.albevik.base.ui.ChainDialogFragment
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.elective.R
import com.albevik.growthcompass4.elective.adapter.ElectiveReportsAdapter
import com.albevik.growthcompass4.elective.bean.ElectiveReportInfo
import com.albevik.growthcompass4.elective.databinding.ActivityElectiveReportListBinding
import app.listener.ItemClickListener
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import app.signature.CoursePopupMenu
import router.RouterHelper
import app.util.DateUtils
import app.util.ThemeManager

@Route(path = "/elective/ElectiveReportListActivity")
class ElectiveReportListActivity : BaseVMActivity<ActivityElectiveReportListBinding, ElectiveReportListViewModel>(), ChainDialogFragment.SelectionListener {
    
    /**
     * Message id for the debounced reload, so removeMessages in scheduleRefresh and onDestroy only
     * cancels this reload.
     */
    private val refreshWhat = 1795
    private val refreshDelay = 1000L
    /**
     * The no-argument Handler constructor binds to the creating thread's Looper, so loadReportData
     * runs on that thread.
     */
    private val refreshHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == refreshWhat) loadReportData()
        }
    }
    
    // Reloads the report once the dates have stopped changing for a moment
    fun scheduleRefresh() {
        // Dropping the pending message first means picks close together cause one load: picks at 0
        // ms and 600 ms load once, at 1600 ms.
        refreshHandler.removeMessages(refreshWhat)
        refreshHandler.sendEmptyMessageDelayed(refreshWhat, refreshDelay)
    }
    
    private lateinit var adapter: ElectiveReportsAdapter
    private var filterPopup: CoursePopupMenu<ElectiveBean>? = null
    private var filterView: TextView? = null
    
    /**
     * termId, activityId, startDate, endDate, memberJoinType and classId together form the query
     * that loadReportData sends.
     */
    private var termId: String? = null
    var activityId: String? = null
    private var activityName: String? = null
    private var startDate: String? = null
    private var endDate: String? = null
    /**
     * A value of 1 takes the branch in selectActivity that loads without resolving orgs.
     */
    private var memberJoinType: Int = 0
    var classId: String? = null
    
    /**
     * Filled once in initParams; its order sets the default activity and the popup positions.
     */
    private val electiveActiveBeans = mutableListOf<ElectiveBean>()
    private val reportInfos = mutableListOf<ElectiveReportInfo>()
    
    private var timePicker: TimePickerView? = null
    /**
     * Flattened id-to-name map of the whole global org tree, handed to the adapter.
     */
    private val orgNameMap = mapOf<String, String>().toMutableMap()
    // Org lists already resolved per activity id
    private val activeOrgs = mutableMapOf<String?, MutableList<OrgEntity>>()
    /**
     * Org tree for the selected activity: parents holding only matching children. It feeds the
     * class dialog and the default classId.
     */
    private val currentOrgs = mutableListOf<OrgEntity>()

    override fun initParams() {
        intent?.apply {
            termId = getStringExtra("termId")
            getParcelableArrayListExtra<ElectiveBean>("activeList")?.let {
                electiveActiveBeans.addAll(it)
            }
        }
    }

    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.activity_elective_report_list

    override fun initVariableId(): Int = -1

    override fun initView() {
        setNavigationIcon(R.drawable.icon_nav_back)
        setToolBarBackgroundColor(ThemeManager.getInstance().getThemeColor())
        setTitle("数据报表")

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@ElectiveReportListActivity)
            addItemDecoration(DiyDecoration(this@ElectiveReportListActivity, 1, R.color.lineColor))
            // The adapter shares reportInfos, which the reports observer clears and refills before
            // notifying.
            adapter = ElectiveReportsAdapter(reportInfos).apply {
                setEmptyView(this@ElectiveReportListActivity.layoutInflater.inflate(R.layout.view_empty_record, null))
                // The initial filter matches the activity that initData selects first.
                setFilter(electiveActiveBeans.firstOrNull()?.name)
            }.also { this@ElectiveReportListActivity.adapter = it }
        }
        
        addFilterView()
        setupTabs()
    }

    override fun initData() {
        // selectTerm must run before term is read; the term's begin and end times become the
        // default date range.
        viewModel?.selectTerm(termId)
        viewModel?.term?.let { term ->
            startDate = term.beginTime
            endDate = term.endTime
            binding.tvStartDate.text = term.beginTime
            binding.tvEndDate.text = term.endTime
        }
        // Selecting the first activity starts the first load; with an empty activity list nothing
        // loads.
        electiveActiveBeans.firstOrNull()?.let {
            binding.tabView.setTabText(0, it.name)
            selectActivity(it)
        }
        collectOrgNames(Commons.instance.orgEntities, orgNameMap)
        adapter.setOrgNameMap(orgNameMap)
    }

    override fun initListener() {
        filterView?.let { setOnClick(it) }
        setOnClick(binding.tvStartDate)
        setOnClick(binding.tvEndDate)
        
        binding.tabView.setOnTabClickListener { view, _ ->
            showFilterPopup(view)
        }
        
        // Rows are sorted by score, highest first: scores 70, 95, 82 are shown as 95, 82, 70.
        viewModel?.reports?.observe(this) { reports ->
            reportInfos.clear()
            reports?.let {
                reportInfos.addAll(it)
                if (reportInfos.size > 1) reportInfos.sortByDescending { report -> report.score }
                adapter.notify(reportInfos)
            }
        }
        
        // Class ids arrive here after selectActivity calls loadClassIds on a cache miss.
        viewModel?.classIds?.observe(this) { classIds ->
            filterOrgs(classIds)
        }
        
        adapter.setOnItemClickListener(object : ItemClickListener {
            override fun onItemClickListener(view: View, position: Int) {
                val reportInfo = adapter.getItem(position) as ElectiveReportInfo
                // The activity id is sent both as activeId and evalutionId; classId comes from the
                // tapped row, not from the current filter.
                RouterHelper.getInstance().build("/report/ReportPersonalActivity")
                    .withString("activeId", activityId)
                    .withString("classId", reportInfo.classId)
                    .withString("personId", reportInfo.bPJDXId)
                    .withString("personName", reportInfo.bPJDXMC)
                    .withString("termId", termId)
                    .withString("evalutionId", activityId)
                    .withInt("peroidType", 1)
                    .withBoolean("isElective", true)
                    .navigation()
            }
        })
    }

    /**
     * Walks the tree depth-first; if an id repeats, the later name overwrites the earlier.
     */
    fun collectOrgNames(orgEntities: List<OrgEntity>?, orgMap: MutableMap<String, String>) {
        orgEntities?.forEach { org ->
            orgMap[org.id] = org.name
            if (!org.chidOrgList.isNullOrEmpty()) {
                collectOrgNames(org.chidOrgList, orgMap)
            }
        }
    }

    fun setupTabs() {
        binding.tabView.apply {
            setMinEms(4)
            setTabs(1, "全部")
        }
    }

    fun addFilterView() {
        // Inflated against the toolbar for its layout params but not attached, so it can be added
        // below with right gravity.
        val filterLayout = LayoutInflater.from(this).inflate(R.layout.layout_text_filter, rootBinding?.toolbar, false)
        filterView = filterLayout.findViewById(R.id.tvFilter)
        val layoutParams = Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT)
        // Placeholder until updateSelectedOrg sets a class name.
        filterView?.text = "-"
        layoutParams.gravity = Gravity.RIGHT
        filterLayout.layoutParams = layoutParams
        rootBinding?.toolbar?.addView(filterLayout)
    }

    fun showFilterPopup(view: View) {
        if (electiveActiveBeans.isEmpty()) {
            ToastUtils.showShort("无可筛选条件!")
            return
        }
        // With exactly one activity the tap does nothing, since that activity is already selected.
        if (electiveActiveBeans.size != 1) {
            if (filterPopup == null) {
                // The popup is built once; setData runs before every show, so position indexes
                // electiveActiveBeans.
                filterPopup = CoursePopupMenu<ElectiveBean>(this).apply {
                    setOnItemClickListener { _, position ->
                        val selectedActive = electiveActiveBeans[position]
                        binding.tabView.setTabText(0, selectedActive.name)
                        selectActivity(selectedActive)
                        this@ElectiveReportListActivity.adapter.setFilter(selectedActive.name)
                    }
                }
            }
            filterPopup?.setData(electiveActiveBeans)
            filterPopup?.show(view)
        }
    }

    fun selectActivity(bean: ElectiveBean) {
        activityId = bean.id
        activityName = bean.name
        // Type 1 needs no class: the filter is hidden and the org list cleared before loading.
        if (bean.memberJoinType == 1) {
            memberJoinType = bean.memberJoinType
            filterView?.visibility = View.INVISIBLE
            currentOrgs.clear()
            loadReportData()
        } else {
            memberJoinType = bean.memberJoinType
            // A cached list is restored without calling the view model again.
            if (activeOrgs.containsKey(activityId)) {
                currentOrgs.clear()
                currentOrgs.addAll(activeOrgs[activityId]!!)
                updateSelectedOrg()
                loadReportData()
            } else {
                // The result comes back through the classIds observer, which runs filterOrgs and
                // then loads.
                viewModel?.loadClassIds(activityId)
            }
        }
    }

    /**
     * Builds a two-level copy of the global org tree, keeping only children whose id is in classIds
     * and dropping parents with no match, so the shared tree is left untouched.
     */
    fun filterOrgs(classIds: List<String>) {
        currentOrgs.clear()
        // Example: parent A with children 1, 2, 3 and classIds [2] gives a copy of A holding only
        // child 2; a parent with no matching child is dropped. Grandchildren are not checked.
        Commons.instance.orgEntities?.forEach { parentOrg ->
            val filteredChildren = mutableListOf<OrgEntity>()
            parentOrg.chidOrgList?.forEach { child ->
                if (classIds.contains(child.id)) filteredChildren.add(child)
            }
            if (filteredChildren.isNotEmpty()) {
                val newParent = OrgEntity().apply {
                    id = parentOrg.id
                    name = parentOrg.name
                    chidOrgList = filteredChildren
                    parentId = parentOrg.parentId
                }
                currentOrgs.add(newParent)
            }
        }
        updateSelectedOrg()
        loadReportData()
    }

    fun updateSelectedOrg() {
        // Defaults the class to the first child of the first parent.
        currentOrgs.firstOrNull()?.chidOrgList?.firstOrNull()?.let { selectedClass ->
            classId = selectedClass.id
            filterView?.text = selectedClass.name
        }
        // No matching orgs: classId is cleared, the filter hidden, and this list is stored in
        // activeOrgs under the activity id.
        if (currentOrgs.isEmpty()) {
            ToastUtils.showShort("活动无年级参与,请查看其他活动")
            classId = null
            filterView?.visibility = View.INVISIBLE
            activeOrgs[activityId] = currentOrgs
        } else {
            filterView?.visibility = View.VISIBLE
        }
    }

    /**
     * Reads the fields when called, so callers must update them first.
     */
    fun loadReportData() {
        viewModel?.loadReports(activityId, startDate, endDate, memberJoinType, classId)
    }

    override fun processClick(view: View) {
        when (view) {
            // Views are matched by equality, which for views is identity.
            filterView -> showClassDialog()
            binding.tvStartDate, binding.tvEndDate -> showTimePicker(view)
        }
    }

    fun showClassDialog() {
        if (currentOrgs.isEmpty()) {
            ToastUtils.showShort("无可筛选班级!")
            return
        }
        // A single parent with no children or one child leaves nothing to choose.
        if (currentOrgs.size == 1 && (currentOrgs[0].chidOrgList == null || currentOrgs[0].chidOrgList.size == 1)) {
            ToastUtils.showShort("无可筛选班级!")
            return
        }
        // The choice returns through onSelected, as this activity is the SelectionListener.
        ChainDialogFragment.newInstanceWithSure(currentOrgs, 2, true)
            .setSelectionListener(this)
            .show(supportFragmentManager, null)
    }

    fun showTimePicker(tvTime: View) {
        // A new picker is built on each tap; setType shows year, month and day and hides hours,
        // minutes and seconds.
        timePicker = TimePickerBuilder(this) { date, _ ->
            when (tvTime) {
                binding.tvStartDate -> {
                    // Start is padded to 00:00:00 and end to 23:59:59, so picking the same day for
                    // both covers that whole day.
                    startDate = "${DateUtils.formatDate(date)} 00:00:00"
                    binding.tvStartDate.text = startDate
                }
                binding.tvEndDate -> {
                    endDate = "${DateUtils.formatDate(date)} 23:59:59"
                    binding.tvEndDate.text = endDate
                }
            }
            scheduleRefresh()
        }
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setTitleText("选择${if (tvTime === binding.tvStartDate) "开始" else "结束"}时间")
            .build()
        timePicker?.show()
    }

    override fun onSelected(list: ArrayList<OrgEntity>?) {
        // The last entry of the chosen chain is the most specific org, used as classId.
        list?.lastOrNull()?.let {
            classId = it.id
            filterView?.text = it.name
            loadReportData()
        }
    }

    override fun onDestroy() {
        // Cancels a pending reload so it cannot run after the activity is destroyed.
        refreshHandler.removeMessages(refreshWhat)
        super.onDestroy()
    }
}
