/*
 * Shows how many times each index of one evaluation activity was used, filtered by a date range, a
 * course tab and a grade or class, and exports the rows as a spreadsheet. Intent extras fill the
 * filter state and the allowed grades, classes and courses. The view model returns courses and
 * index counts through LiveData. Every filter change ends in loadIndexData, which sends the whole
 * current filter state. Courses depend on the selected grade, so each org change rebuilds
 * filteredCourses before reloading. One Handler carries both the delayed reload after a date pick
 * and the exported file path to share.
 */
package com.albevik.growthcompass4.report.ui.indexCount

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
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.banzhi.lib.utils.BarUtils
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.vm.BaseVMActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.CourseEntity
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.SampleExcelCell
import com.albevik.base.entity.SchoolCourseEntity
import com.albevik.base.entity.evaluate.UserEObjectEntity
import com.albevik.base.ui.ChainDialogFragment
import com.albevik.base.widget.CustomProgressDialog
import com.albevik.base.widget.DiyDecoration
import com.albevik.base.widget.DropTabView
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.adapter.IndexEvaCountAdapter
import com.albevik.growthcompass4.report.bean.IndexEvaCountBean
import com.albevik.growthcompass4.report.databinding.ActivityIndexCountBinding
import com.albevik.growthcompass4.report.ui.indexCount.viewModel.IndexCountViewModel
import app.listener.ItemClickListener
import app.signature.CoursePopupMenu
import app.util.ActiveEvaluationFilter
import app.util.DateUtils
import app.util.ExcelExporter
import app.util.FileShare
import app.util.SessionCache
import app.util.ThemeManager
import excel.ExcelHead
import java.io.File
import java.util.Date

/**
 * Opened through ARouter at this path; the caller supplies the extras read in initParams.
 */
@Route(path = "/report/IndexCountActivity")
class IndexCountActivity : BaseVMActivity<ActivityIndexCountBinding, IndexCountViewModel>(),
    ChainDialogFragment.SelectionListener {
    private var activeName: String? = null
    private var activeId: String? = null
    /**
     * Read from the intent; when true the course tab is shown, and the first index load waits for
     * the course list (see initData).
     */
    private var hasCourse = false
    private var startTime: String? = null
    private var endTime: String? = null
    private var currentCourseId: String? = null
    private var extraFilter: String? = null
    /**
     * Sent as SJGSLX: setSelectedOrg uses 1 when a whole grade is selected and 2 when a class or a
     * grade's first child is; it stays 0 until an org is chosen.
     */
    private var objectType = 0
    private var currentClassId: String? = null
    private var orgName: String? = null
    /**
     * Grade of the selected org; hasCourseForGrade compares it with each evaluation object to
     * decide which courses the tab offers.
     */
    private var gradeNumber = 0
    private var datePicker: TimePickerView? = null
    /**
     * 1 makes loadOrgs and filterOrgEntity add 全部 entries and keep every class; any other value
     * keeps only the classes listed in evaClasses.
     */
    private var permissionType = 0
    private lateinit var adapter: IndexEvaCountAdapter
    private var filterView: TextView? = null
    private var courseFilterPopup: CoursePopupMenu<CourseEntity>?=null
    private var orgPicker: OptionsPickerView<OrgEntity>? = null
    private var userEObjects = mutableListOf<UserEObjectEntity>()
    private var gradeNums = mutableListOf<String>()
    /**
     * Course ids from the intent; initCourses drops every school course whose id is not listed
     * here.
     */
    private var courseIds = mutableListOf<String>()
    /**
     * Filled only when permissionType is not 1; it then decides which classes filterOrgEntity
     * keeps.
     */
    private var evaClasses = mutableListOf<String>()
    private var progressDialog: CustomProgressDialog? = null
    /**
     * Defaults to 1. A value of 2 skips the org filter and uses the school id as the class id; 3
     * makes the toolbar filter pick whole grades.
     */
    private var evaluatedObject = 1
    private var activeMode = 1

    override fun initVariableId(): Int {
        return -1
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_index_count
    }

    override fun initData() {
        // The term's begin and end dates form the default range; without a term entity both stay
        // null and are sent as null.
        viewModel?.termEntity?.let {
            startTime = DateUtils.toDateString(it.beginTime)
            endTime = DateUtils.toDateString(it.endTime)
            binding.tvStartDate.text = startTime
            binding.tvEndDate.text = endTime
        }
        // With courses, the course LiveData observer starts the index load once a default course
        // is set, so loading here would run without a course filter.
        if (hasCourse) {
            loadCourses()
        } else {
            loadIndexData()
        }
    }

    override fun initListener() {
        setOnClick(binding.tvStartDate)
        setOnClick(binding.tvEndDate)
        // filterView is created only in initView when evaluatedObject is not 2, so initView must
        // already have run for this click to be registered.
        filterView?.let { setOnClick(it) }
        binding.dropView.setOnTabClickListener { view: View, index: Int ->
            showCourseFilter(view)
        }
        // Each course delivery appends to courses and then loads index counts with whatever course
        // initCourses chose.
        viewModel?.getCourseLiveData()?.observe(this) { schoolCourses ->
            initCourses(schoolCourses)
            loadIndexData()
        }
        viewModel?.getIndexLiveData()?.observe(this) { data ->
            this.indexCounts.clear()
            this.indexCounts.addAll(data)
            // Sorts by PJCS in descending order, so the most evaluated index comes first.
            if (indexCounts.size > 1) {
                indexCounts.sortWith { o1, o2 -> compareValues(o2.PJCS, o1.PJCS) }
            }
            adapter.notify(indexCounts)
        }
        adapter.setOnItemClickListener(object : ItemClickListener {
            override fun onItemClickListener(view: View, position: Int) {
                // position indexes the sorted indexCounts, the same list the adapter was built on,
                // so the clicked row maps to this bean.
                val indexEvaCountBean = indexCounts[position]
                ARouter.getInstance().build("/report/IndexCountInfoActivity")
                    .withString("activeId", activeId)
                    .withInt("evaluatedObject", evaluatedObject)
                    .withInt("activeMode", activeMode)
                    .withInt("SJGSLX", objectType)
                    .withString("courseId", currentCourseId)
                    .withString("indexId", indexEvaCountBean.zBId)
                    .withString("startTime", startTime)
                    .withString("endTime", endTime)
                    .withString("SSJG", currentClassId)
                    .withString("SSJGMC", orgName)
                    .withString("indexName", indexEvaCountBean.zBMC)
                    .navigation()
            }
        })
    }

    override fun initParams() {
        // Everything read here is needed before initView, which reads evaluatedObject, gradeNums
        // and permissionType.
        intent?.apply {
            activeName = getStringExtra("activeName")
            activeId = getStringExtra("activeId")
            currentCourseId = getStringExtra("currentCourseId")
            currentClassId = getStringExtra("currentclassId")
            getStringArrayListExtra("courseIds")?.let {
                courseIds.addAll(it)
            }
            getStringArrayListExtra("gradeNums")?.let {
                gradeNums.addAll(it)
            }
            getParcelableArrayListExtra<UserEObjectEntity>("userEObjectList")?.let {
                userEObjects.addAll(it)
            }
            hasCourse = getBooleanExtra("hasCourse", false)
            evaluatedObject = getIntExtra("evaluatedObject", 1)
            activeMode = getIntExtra("activeMode", 1)
            permissionType = getIntExtra("permissionType", 0)
            if (permissionType != 1) {
                evaClasses.addAll(getStringArrayListExtra("evaClasses") ?: mutableListOf())
            }
        }
    }

    override fun initView() {
        setNavigationIcon(R.drawable.icon_nav_back)
        setToolBarBackgroundColor(ThemeManager.getInstance().getThemeColor())
        // A one-shot title from SessionCache wins over activeName; also removes the key even when
        // it was absent, so a later screen cannot reuse it.
        setTitle((SessionCache.getInstance().get("titleStr") as String?).also {
            SessionCache.getInstance().remove("titleStr")
        }?:activeName)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.addItemDecoration(
            DiyDecoration(this, LinearLayoutManager.VERTICAL, R.color.lineColor)
        )
        // The adapter holds the same indexCounts list that the LiveData observer clears and
        // refills.
        adapter = IndexEvaCountAdapter(indexCounts)
        adapter.setEmptyView(layoutInflater.inflate(R.layout.view_empty_record, null))
        binding.recyclerView.adapter = adapter
        initTabs()
        if (evaluatedObject != 2) {
            addFilterView()
            loadOrgs()
            // orgName was set by loadOrgs through initDefaultOrg; it stays null when no default
            // org was found.
            filterView?.text = this.orgName
        } else {
            // With evaluatedObject 2 there is no org filter, and the school id is sent as the
            // class id for every load.
            currentClassId = viewModel?.schoolEntity?.schoolId
        }
    }

    private fun initCourses(schoolCourses: List<SchoolCourseEntity>) {
        // Keeps only the school courses whose id appears in courseIds and copies them into
        // CourseEntity, carrying their grade string.
        for (schoolCourse in schoolCourses) {
            if (courseIds.contains(schoolCourse.id)) {
                val courseEntity = CourseEntity()
                courseEntity.courseId = schoolCourse.id
                courseEntity.courseName = schoolCourse.name
                courseEntity.gradeNumbers = schoolCourse.gradeStr
                courses.add(courseEntity)
            }
        }
        // 全部 has a null courseId, so refreshCourseFilter always keeps it, and it sits at index 0
        // of filteredCourses.
        val allCourseEntity = CourseEntity()
        allCourseEntity.courseName = "全部"
        courses.add(0, allCourseEntity)

        refreshCourseFilter()

        // With no preset course, the first filtered entry is 全部, so currentCourseId stays null and
        // the tab reads 全部.
        if (currentCourseId.isNullOrEmpty()) {
            filteredCourses.firstOrNull()?.let { courseEntity ->
                this.currentCourseId = courseEntity.courseId
                binding.dropView.setTabText(0, courseEntity.courseName)
            }
        } else {
            filteredCourses.firstOrNull { it.courseId == currentCourseId }?.let { courseEntity ->
                binding.dropView.setTabText(0, courseEntity.courseName)
            }
        }
    }

    private fun initDefaultOrg() {
        // Without a preset class the first org is chosen; with one, it is looked up globally, and
        // if not found orgName and gradeNumber stay unset.
        if (currentClassId.isNullOrEmpty()) {
            orgs.firstOrNull()?.let {
                setSelectedOrg(it)
            }
        } else {
            Commons.getInstance().getOrgEntityById(currentClassId)?.let { orgEntity ->
                this.currentClassId = orgEntity.id
                this.orgName = orgEntity.name
                this.gradeNumber = orgEntity.gradeNumber
            }
        }
    }

    private fun initTabs() {
        binding.dropView.setMinEms(4)
        // One tab starting as 全部; initCourses and the course popup later replace its text.
        binding.dropView.setTabs(1,"全部")
        binding.dropView.setVisibility(if (hasCourse) View.VISIBLE else View.GONE)
    }

    private fun addFilterView() {
        // Passing the toolbar as parent with attachToRoot false lets the layout resolve sizes
        // without attaching; the view is added once the Toolbar params are set.
        val view = LayoutInflater.from(this)
            .inflate(R.layout.layout_text_filter, rootBinding?.toolbar, false)
        filterView = view.findViewById(R.id.tvFilter)
        val params: ActionBar.LayoutParams = Toolbar.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Right gravity places the filter at the toolbar's right edge, opposite the navigation
        // icon.
        params.gravity = Gravity.RIGHT
        view.layoutParams = params

        rootBinding?.toolbar?.addView(view)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_share, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any menu item shows the progress dialog and exports the rows currently in indexCounts.
        showProgressDialog()
        exportExcel(indexCounts)
        return super.onOptionsItemSelected(item)
    }

    private fun showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog(this)
        }
        progressDialog?.show()
    }

    override fun processClick(view: View) {
        when (view) {
            filterView -> {
                // evaluatedObject 3 selects whole grades in a single-level picker; other values
                // open the chained grade-and-class dialog.
                if (evaluatedObject == 3) {
                    showOrgPicker()
                } else {
                    showClassFilter()
                }
            }

            binding.tvStartDate -> {
                showDatePicker(view)
            }

            binding.tvEndDate -> {
                showDatePicker(view)
            }
        }
    }

    private fun showDatePicker(view: View) {
        // A new picker is built on every call, and the clicked view decides whether the start or
        // the end date is replaced.
        datePicker = TimePickerBuilder(this) { date: Date, v: View ->
            when (view) {
                binding.tvStartDate -> {
                    startTime = DateUtils.formatDate(date)
                    binding.tvStartDate.text = startTime
                }

                binding.tvEndDate -> {
                    endTime = DateUtils.formatDate(date)
                    binding.tvEndDate.text = endTime
                }
            }
            // A date change only schedules a reload, so picking both dates in quick succession
            // results in one load.
            scheduleStatusBarUpdate()
        }.setType(booleanArrayOf(true, true, true, false, false, false))
            .setTitleText(
                "选择${
                    if (view == binding.tvStartDate) {
                        "开始"
                    } else {
                        "结束"
                    }
                }时间"
            ).build()
        datePicker?.show()
    }

    private fun showOrgPicker() {
        if (orgs.isEmpty()) {
            return
        }
        // Built once on the first show and reused; options1 indexes orgs, the list handed to
        // setPicker.
        if (orgPicker == null) {
            orgPicker = OptionsPickerBuilder(
                this
            ) { options1: Int, options2: Int, options3: Int, v: View ->
                val orgEntity = orgs[options1]
                filterView?.text = orgEntity.name
                orgName = orgEntity.name
                currentClassId = orgEntity.id
                gradeNumber = orgEntity.gradeNumber
                // refreshCourseFilter must run first because keepAllowedCourse reads
                // filteredCourses, and both come before loadIndexData so the load uses the allowed
                // course.
                refreshCourseFilter()
                keepAllowedCourse()
                loadIndexData()
            }
                .setTitleText("选择年级")
                .setContentTextSize(20)
                .build()
            orgPicker?.setPicker(orgs)
            // The status bar is recolored while the picker is open and restored when it is
            // dismissed.
            orgPicker?.setOnDismissListener { setStatusBarLight() }
        }
        orgPicker?.show()
        setStatusBarColor()
    }

    fun showClassFilter() {
        if (orgs.isEmpty()) {
            ToastUtils.showShort("无可筛选班级!")
            return
        }
        // A single grade whose children are null or just one entry offers nothing to choose, e.g.
        // one grade holding a single evaluable class.
        if (orgs.size == 1) {
            val orgEntity = orgs[0]
            if (orgEntity.chidOrgList == null || orgEntity.chidOrgList.size == 1) {
                ToastUtils.showShort("无可筛选班级!")
                return
            }
        }
        ChainDialogFragment.newInstanceWithSure(orgs, 2, true)
            .setSelectionListener(this)
            .show(supportFragmentManager, null)
    }

    override fun onSelected(list: ArrayList<OrgEntity>?) {
        list?.let {
            val last = it.last()
            // `===` compares references. If the list holds a grade followed by its 全部 child,
            // filterOrgEntity gave both the same id String, so objectType is 1; a real class gives
            // 2.
            objectType = if(last.id === it.firstOrNull()?.id){
                1
            }else{
                2
            }
            currentClassId = last.id
            orgName = last.name
            filterView?.text = last.name
            gradeNumber = last.gradeNumber
            refreshCourseFilter()
            keepAllowedCourse()
            loadIndexData()
        }
    }

    private fun showCourseFilter(view: View) {
        // An empty filteredCourses happens only before initCourses has run, because 全部 is always
        // kept.
        if (filteredCourses.isEmpty()) {
            ToastUtils.showShort("无可筛选条件!")
            return
        }
        // The popup is built once; its click handler reads filteredCourses at click time, so it
        // follows later grade changes.
        if (courseFilterPopup == null) {
            courseFilterPopup = CoursePopupMenu<CourseEntity>(this).apply {
                setOnItemClickListener { _, position ->
                    val course = filteredCourses[position]
                    findViewById<DropTabView>(R.id.dropView).setTabText(0, course.courseName)
                    currentCourseId = course.courseId
                    loadIndexData()
                }
            }
        }
        // Items are reset on every show because filteredCourses is rebuilt whenever the grade
        // changes.
        courseFilterPopup?.setItems(filteredCourses)
        courseFilterPopup?.showAt(view)
    }

    private fun setSelectedOrg(orgEntity: OrgEntity) {
        // A grade picker selects the grade itself with objectType 1.
        if (evaluatedObject == 3) {
            objectType = 1
            currentClassId =  orgEntity.id
            orgName =  orgEntity.name
            gradeNumber =  orgEntity.gradeNumber
        } else {
            // Otherwise the first child is used, or the org itself when it has none. The
            // permissionType 1 全部年级 entry has no children, so it is used with a null id.
            objectType = 2
            currentClassId = (orgEntity.chidOrgList?.firstOrNull() ?: orgEntity).id
            orgName = (orgEntity.chidOrgList?.firstOrNull() ?: orgEntity).name
            gradeNumber =  (orgEntity.chidOrgList?.firstOrNull() ?: orgEntity).gradeNumber
        }
    }

    private val orgs = mutableListOf<OrgEntity>()
    private fun loadOrgs() {
        // Keeps orgs whose grade number, as text, is in gradeNums; filterOrgEntity may still drop
        // a grade.
        for(org in Commons.getInstance().getOrgEntities()){
            if(gradeNums.contains(org.gradeNumber.toString())){
                filterOrgEntity(org)?.let { orgs.add(it) }
            }
        }
        // The 全部年级 entry goes first, with a null id and grade 0, so setSelectedOrg picks it by
        // default.
        if(permissionType == 1){
            val allOrgEntity = OrgEntity()
            allOrgEntity.id = null
            allOrgEntity.name = "全部年级"
            allOrgEntity.gradeNumber = 0
            allOrgEntity.chidOrgList = mutableListOf()
            orgs.add(0,allOrgEntity)
        }
        initDefaultOrg()
    }

    private fun filterOrgEntity(orgEntity: OrgEntity): OrgEntity? {
        val newOrgEntity = OrgEntity()
        newOrgEntity.id = orgEntity.id
        newOrgEntity.name = orgEntity.name
        newOrgEntity.gradeNumber = orgEntity.gradeNumber
        // 全部
        if(permissionType == 1){
            // The grade's own id gets a "name全部" child placed before the real classes, so picking
            // it selects the whole grade.
            val newChildren = mutableListOf<OrgEntity>()
            val allOrg = OrgEntity()
            allOrg.id = orgEntity.id
            allOrg.name = "${orgEntity.name}全部"
            allOrg.gradeNumber = orgEntity.gradeNumber
            allOrg.chidOrgList = null
            newChildren.add(allOrg)
            newChildren.addAll(orgEntity.chidOrgList)
            newOrgEntity.chidOrgList = newChildren
        }else{
            // Copies only the classes listed in evaClasses, without their children; e.g. children
            // A and B with evaClasses [B] leave only B.
            val newChildren = orgEntity.chidOrgList?.let { children ->
                children.mapNotNull { child ->
                    if (evaClasses.contains(child.id)) {
                        OrgEntity().apply {
                            id = child.id
                            name = child.name
                            gradeNumber = child.gradeNumber
                            chidOrgList = null
                        }
                    } else {
                        null
                    }
                }
            }
            newOrgEntity.chidOrgList = newChildren
            // A grade with no allowed class is dropped from orgs entirely.
            if(newChildren.isNullOrEmpty()) return null
        }
        return newOrgEntity
    }

    private val courses = mutableListOf<CourseEntity>()
    private val indexCounts = mutableListOf<IndexEvaCountBean>()
    private fun loadCourses() {
        viewModel?.loadCourses()
    }

    private fun loadIndexData() {
        // Sends the current filter state as it is at call time; results arrive through
        // getIndexLiveData.
        viewModel?.loadIndexEvaluations(
            evaluatedObject,
            currentCourseId,
            currentClassId,
            objectType,
            activeId,
            extraFilter,
            activeMode,
            startTime,
            endTime
        )
    }

    private val filteredCourses = mutableListOf<CourseEntity>()
    private fun refreshCourseFilter() {
        filteredCourses.clear()
        for (course in courses) {
            // A null or empty courseId (the 全部 entry) is always kept; others need a matching role
            // course for the current gradeNumber.
            if (course.courseId.isNullOrEmpty() || hasCourseForGrade(course.courseId)) {
                filteredCourses.add(course)
            }
        }
    }

    /** A course that the new grade does not allow falls back to the first filtered course. */
    private fun keepAllowedCourse() {
        // With 全部 present and currentCourseId null, the null ids match, so the selection is left
        // alone.
        if (filteredCourses.none { it.courseId == currentCourseId }) {
            filteredCourses.firstOrNull()?.let { courseEntity ->
                currentCourseId = courseEntity.courseId
                binding.dropView.setTabText(0, courseEntity.courseName)
            }
        }
    }

    private fun hasCourseForGrade(courseId: String?): Boolean {
        // Returns true at the first evaluation object that covers gradeNumber, as judged by
        // ActiveEvaluationFilter, and lists courseId among its role courses.
        for (userEObject in userEObjects) {
            if (ActiveEvaluationFilter.containsGrade(userEObject.gradeNumbers, gradeNumber)) {
                for (roleCourse in userEObject.roleOrCourse) {
                    if (roleCourse.roleCourseId == courseId) {
                        return true
                    }
                }
            }
        }
        return false
    }

    private fun setStatusBarLight() {
        BarUtils.setColorBar(this, ThemeManager.getInstance().getThemeColor(), false)
    }

    private fun setStatusBarColor() {
        // Unlike setStatusBarLight, this passes an extra 95 argument; it is used only while the
        // org picker is open.
        BarUtils.setColorBar(this, ThemeManager.getInstance().getThemeColor(), 95, false)
    }

    private val refreshMessage = 1795
    private val delayMillis = 2000L
    private fun scheduleStatusBarUpdate() {
        // Removing any pending reload first restarts the 2000 ms wait, e.g. picks at 0 s and 1.5 s
        // give a single load at 3.5 s.
        handler.removeMessages(refreshMessage)
        handler.sendEmptyMessageDelayed(refreshMessage, delayMillis)
    }

    // 日期变更后延迟刷新数据；其他消息携带导出文件路径
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Any other message is treated as export output: msg.obj must be the file path as a
            // String.
            if (msg.what == refreshMessage) {
                loadIndexData()
            } else {
                progressDialog?.dismiss()
                FileShare.shareFile(
                    this@IndexCountActivity,
                    File(msg.obj as String)
                )
            }
        }
    }


    private fun exportExcel(list: List<IndexEvaCountBean>) {
        // With no rows, the dialog shown by onOptionsItemSelected is dismissed here, since no
        // message will reach the handler.
        if (list.isEmpty()) {
            progressDialog?.dismiss()
            ToastUtils.showShort("无数据可导出")
            return
        }
        val tableCells: MutableList<SampleExcelCell<IndexEvaCountBean>> = ArrayList()
        // One sheet named after the selected org, or 教师评价 when none is set, holding every row.
        tableCells.add(SampleExcelCell(orgName?:"教师评价", list))
        val headers: MutableList<ExcelHead> = ArrayList()
        // Each header maps a column title to a field of IndexEvaCountBean: name, type and
        // evaluation count.
        headers.add(ExcelHead("末级指标", "ZBMC", true))
        headers.add(ExcelHead("指标类型", "ZBLX", true))
        headers.add(ExcelHead("次数", "PJCS", true))
        ExcelExporter.export(
            tableCells,
            headers,
            activeName.toString(),
            handler,
            this
        )
    }

}
