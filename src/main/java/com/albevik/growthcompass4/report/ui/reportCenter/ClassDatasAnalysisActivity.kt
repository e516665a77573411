/*
 * Shows a class ranking for one growth system, grade group and time frequency, and can export that
 * ranking as a spreadsheet. initData asks the presenter for growth systems, and showGrowthSystems
 * applies the first one and requests class scores. showClassAnalysisData then rebuilds
 * allClassDatas from the organisation tree, sorted by score, and either refreshes the list or
 * exports it. The three dropdown tabs (system, group, frequency) change systemId, gradeNumbers and
 * taskId. Star flags and order numbers are written straight into the shared ClassAnalysisDataBean
 * objects, both for the screen and for each export sheet.
 */
package com.albevik.growthcompass4.report.ui.reportCenter

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.GrowthSystemEntity
import com.albevik.base.entity.GrowthSystemGroup
import com.albevik.base.entity.RankFrequencyEntity
import com.albevik.base.entity.SampleExcelCell
import com.albevik.base.widget.CustomProgressDialog
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.adapter.ClassDatasAnalysisAdapter
import com.albevik.growthcompass4.report.bean.ClassAnalysisDataBean
import app.report4.GrowthSystemPresenter
import app.signature.CoursePopupMenu
import app.util.ExcelExporter
import app.util.FileShare
import app.util.ThemeManager
import excel.ExcelHead
import report4.ReportDataView
import router.RouterHelper
import kotlinx.android.synthetic.main.activity_class_datas_analysis.*
import java.io.File

/**
 * Des：班级分析
 */
@Route(path = "/report/ClassDatasAnalysisActivity")
class ClassDatasAnalysisActivity : BaseActivity<ReportDataView, GrowthSystemPresenter, ViewDataBinding>(), ReportDataView {
    private lateinit var mAdapter: ClassDatasAnalysisAdapter
    private var startTime: String? = null
    private var endTime: String? = null
    private var systemId: String? = null
    private var systemName: String? = null
    /**
     * Stars need this score or more; whether equality counts depends on includeBoundary.
     */
    private var starThreshold = 0.0                         //星级阈值
    /**
     * In ratio mode this is a fraction of the filtered class count; otherwise it is the star quota
     * itself.
     */
    private var starRatio = 0.0                             //星级(比例或者数量)
    private var systemPopup: CoursePopupMenu<GrowthSystemEntity>? = null
    /**
     * The adapter is built on this list, but it later receives displayDatas through notify.
     */
    private var allClassDatas: MutableList<ClassAnalysisDataBean> = mutableListOf()         //全部的班级数据（包含所有群组的班级）
    private var displayDatas: MutableList<ClassAnalysisDataBean> = mutableListOf()          //显示的数据
    private var groupPopup: CoursePopupMenu<GrowthSystemGroup>? = null
    private var groupList: ArrayList<GrowthSystemGroup> = arrayListOf()
    private var includeBoundary = true                      //是否包含边界数据
    private var gradeNumbers = arrayListOf<Int>()           //选择的群组对应的gradeNumber
    private var starMode = 2                                  //星级计算方式：2为按比例，其他为按数量
    private var systemList: MutableList<GrowthSystemEntity> = mutableListOf()
    private var frequencyPopup: CoursePopupMenu<RankFrequencyEntity>? = null
    private var frequencyList: ArrayList<RankFrequencyEntity> = arrayListOf()
    private var progressDialog: CustomProgressDialog? = null
    /**
     * Read from the intent: 1 sees every group and class, 2 only the teacherClass, 3 only lecturer
     * classes; any other value sees nothing.
     */
    private var permissionType = 0
    /**
     * Stays null until applyFrequency runs, so the first score load may be sent without a task.
     */
    private var taskId: String? = null
    private var taskName: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_class_datas_analysis
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.apply {
            // If the extra is missing, the value is 0, which makes isGroupAccessible and
            // isClassVisible reject everything.
            permissionType = getIntExtra("permissionType", 0)
        }
    }

    override fun initData() {
        mPresenter.loadGrowthSystem()
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
        // Tab positions match the three labels set in initView: system, group, frequency.
        dropView?.setOnTabClickListener { view: View, position: Int ->
            when (position) {
                0 -> showSystemPopup(view)
                1 -> showGroupPopup(view)
                2 -> showFrequencyPopup(view)
                else -> {
                }
            }
        }
        mAdapter.setOnItemClickListener { _, position ->
            val entity = mAdapter.getItem(position)
            RouterHelper.getInstance().build("/report/ClassDatasDetailAnalysisActivity")
                    .withString("classId", entity.classId)
                    .withString("className", entity.className)
                    .withString("systemId", systemId)
                    .withString("startTime", startTime)
                    .withString("endTime", endTime)
                    .withBoolean("isLimitPermission", permissionType == 2)
                    .navigation()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        title = "班级体系分析"
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        ll.setBackgroundColor(ThemeManager.getInstance().getThemeColor())
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(DiyDecoration(this@ClassDatasAnalysisActivity, 1, R.color.lineColor))
        // The adapter must exist before initListener registers its click listener.
        mAdapter = ClassDatasAnalysisAdapter(allClassDatas)
        mAdapter.setEmptyView(createEmptyView())
        recyclerView.adapter = mAdapter
        dropView?.setTabs(3, arrayOf("全部", "全部", "-"))
    }

    override fun showClassAnalysisData(list: List<ClassAnalysisDataBean>?, isShared: Boolean) {
        allClassDatas.clear()
        // Every child class of every organisation gets a row, even without a score, so classes
        // with no data still appear with the bean's default score.
        Commons.instance.getOrgEntities().forEach { item ->
            item.chidOrgList?.forEach { clazz ->
                allClassDatas.add(ClassAnalysisDataBean().apply {
                    className = clazz.name
                    classId = clazz.id
                    gradeNum = item.gradeNumber
                    //填充该班级的分数数据
                    list?.lastOrNull { it.classId == clazz.id }?.let { data ->
                        id = data.id
                        score = data.score
                    }
                })
            }
        }
        if (allClassDatas.size > 1) {
            // Descending order here is what lets refreshDisplayList and buildGroupRanking treat
            // the first score bucket as the highest.
            allClassDatas.sortWith(compareByDescending<ClassAnalysisDataBean> { it.score })
        }
        if (isShared) {
            // When called from shareReport, the data goes straight to export and the on-screen
            // list is not refreshed.
            exportExcel(allClassDatas)
            return
        }
        refreshDisplayList()
    }

    private fun showProgress() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog(this@ClassDatasAnalysisActivity)
        }
        progressDialog?.show()
    }


    override fun showGrowthSystems(list: List<GrowthSystemEntity>?) {
        list?.apply {
            // Appends rather than replaces, so a second delivery would add duplicate systems.
            systemList.addAll(this)
        }

        systemList.firstOrNull()?.let {
            systemId = it.id
            systemName = it.name
            starThreshold = it.QSF.toDouble()
            // QSFLX equal to 1 makes the threshold exclusive; any other value includes it.
            includeBoundary = it.QSFLX != 1
            dropView.setTabText(0, it.name)
            applySystem(it)
        }

        // Called even when no system arrived, in which case systemId is null.
        loadClassData()
    }

    private fun showSystemPopup(view: View) {
        if (systemList.isEmpty()) {
            ToastUtils.showShort("无可筛选条件!")
            return
        }
        if (systemPopup == null) {
            // The popup is built once, so it keeps showing the systemList items from its first
            // opening.
            systemPopup = CoursePopupMenu(this@ClassDatasAnalysisActivity)
            systemPopup?.setItems(systemList)
            systemPopup?.setOnItemClickListener { _, position ->
                val systemEntity = systemList[position]
                dropView?.setTabText(0, systemEntity.name)
                systemId = systemEntity.id
                systemName = systemEntity.name
                starThreshold = systemEntity.QSF.toDouble()
                includeBoundary = systemEntity.QSFLX != 1
                // Rebuilds the group choices before reloading, so the new scores are filtered by
                // the new system's first group.
                applySystem(systemEntity)
                loadClassData()
            }
        }
        systemPopup?.show(view)
    }

    /**
     * Keeps only the groups the current permission may see, then selects the first one and copies
     * its grade numbers, star mode and quota. If no group is accessible, gradeNumbers stays empty
     * and refreshDisplayList shows nothing.
     */
    private fun applySystem(systemEntity: GrowthSystemEntity) {
        groupList.clear()
        gradeNumbers.clear()
        systemEntity.group?.forEach { group ->
            if (isGroupAccessible(group.gradeNumbers)) {
                groupList.add(group)
            }
        }

        if (groupList.isNotEmpty()) {
            val group = groupList.first()
            gradeNumbers.addAll(group.gradeNumbers)
            starMode = group.type
            starRatio = group.numbers
            dropView.setTabText(1, group.name)
        }
    }


    private fun loadClassData() {
        //加载班级系统数据
        mPresenter.loadAnalysisDatas(systemId, taskId)
    }

    private fun showGroupPopup(view: View) {
        if (groupList.isEmpty()) {
            ToastUtils.showShort("无可筛选条件!")
            return
        }
        if (groupPopup == null) {
            groupPopup = CoursePopupMenu(this@ClassDatasAnalysisActivity)
            groupPopup?.setItems(groupList)
            groupPopup?.setOnItemClickListener { _, position ->
                val item = groupList[position]
                gradeNumbers.clear()
                dropView?.setTabText(1, item.name)
                gradeNumbers.addAll(item.gradeNumbers)
                starMode = item.type
                starRatio = item.numbers
                // A group change needs no reload, because allClassDatas already holds every grade.
                refreshDisplayList()
            }
        } else {
            // The item list is reset on each later opening because applySystem may have replaced
            // groupList's contents.
            groupPopup?.setItems(groupList)
        }
        groupPopup?.show(view)
    }

    /**
     * Des:刷新展示的阵列并添加星级
     *
     */
    private fun refreshDisplayList() {
        // Groups classes of the selected grades by score and numbers them in sequence. A whole
        // score bucket gets a star while the quota is still positive. Example: 10 matching
        // classes, ratio 0.3 gives quota 3. Scores 95, 95, 90, 90 with threshold 80 put the first
        // bucket in (quota 3 to 1), and the second bucket also gets stars (quota 1 to -1), so four
        // classes are starred.
        displayDatas.clear()
        var countStarNum = 0

        val filterList = ArrayList<ClassAnalysisDataBean>()
        // Map to group items with the same score
        val scoreGroups = mutableMapOf<Double, MutableList<ClassAnalysisDataBean>>()

        // First pass: collect items matching gradeNumbers and group by score
        allClassDatas.forEach { item ->
            if (gradeNumbers.contains(item.gradeNum)) {
                // Counts classes before the visibility filter, so a class the user cannot see
                // still uses up ratio quota.
                countStarNum++
                filterList.add(item)
                // Buckets are keyed by exact Double equality. Because mutableMapOf keeps insertion
                // order, buckets follow the descending sort.
                scoreGroups.getOrPut(item.score) { mutableListOf() }.add(item)
            }
        }

        // Calculate how many items qualify for stars
        var starCounter = if (starMode == 2) {
            (countStarNum * starRatio).toInt()
        } else {
            // In count mode, a fractional quota is truncated, for example 2.7 becomes 2.
            starRatio.toInt()
        }

        // Process groups by score
        var order = 1
        scoreGroups.forEach { (score, items) ->
            val hasStar = (if (includeBoundary) score >= starThreshold else score > starThreshold) && starCounter > 0
            items.forEach { item ->
                item.order = order++
                item.isStar = hasStar
            }
            displayDatas.addAll(items)
            if (hasStar) {
                starCounter -= items.size
            }
        }

        // Filter by classes and notify adapter
        displayDatas = displayDatas.filter { data -> isClassVisible(data.classId) }.toMutableList()

        mAdapter.notify(displayDatas)
    }

    private fun createEmptyView(): View {
        val view = layoutInflater.inflate(R.layout.view_empty_record, null)
        return view
    }

    /**
     * 构建单个群组内部的班级排名：星级数量/比例基于组内班级数，
     * 星级按体系阈值计算
     */
    private fun buildGroupRanking(group: GrowthSystemGroup, groupDatas: List<ClassAnalysisDataBean>): List<ClassAnalysisDataBean> {
        // The quota is based on this group's own class count, not on the on-screen filter.
        val groupClassCount = groupDatas.size
        // 按分数分组
        val scoreGroups = mutableMapOf<Double, MutableList<ClassAnalysisDataBean>>()
        groupDatas.forEach { item ->
            scoreGroups.getOrPut(item.score) { mutableListOf() }.add(item)
        }
        // 星级名额：按组类型取群组 numbers 或按比例算
        var starCount = if (group.type == 2) {
            (groupClassCount * group.numbers).toInt()
        } else {
            group.numbers.toInt()
        }
        val orderedList = mutableListOf<ClassAnalysisDataBean>()
        var order = 1
        // Follows the same bucket and quota rules as refreshDisplayList, but it overwrites order
        // and isStar on the same beans the screen shows.
        scoreGroups.forEach { (score, items) ->
            // 按阈值与剩余名额判断是否为星级
            val isStar = (if (includeBoundary) score >= starThreshold else score > starThreshold) && starCount > 0
            items.forEach { item ->
                item.order = order++
                item.isStar = isStar
                // Hidden classes are still ranked and still use up quota; they are only left out
                // of the sheet.
                if (isClassVisible(item.classId)) {
                    orderedList.add(item)
                }
            }
            // 星级分数段占用名额
            if (isStar) {
                starCount -= items.size
            }
        }
        return orderedList
    }

    /**
     * ExcelExporter reports back here with the written file path in msg.obj. The progress dialog
     * started in shareReport is closed here before the file is shared.
     */
    private var exportHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            progressDialog?.dismiss()
            FileShare.shareFile(this@ClassDatasAnalysisActivity, File(msg.obj as String))
        }
    }

    /**
     * Des:导出excel，按候选群组分 sheet 输出
     * 每个候选群组一张 sheet，群组内班级独立排序（星级数量基于该组班级数）
     */
    private fun exportExcel(list: List<ClassAnalysisDataBean>?) {
        // 将班级按其所属群组分组
        val groupDatas = list?.groupBy { data ->
            groupList.firstOrNull { it.gradeNumbers.contains(data.gradeNum) }?.name
        }
        val sheetList = ArrayList<SampleExcelCell<ClassAnalysisDataBean>>()
        groupList.forEach { group ->
            val datas = groupDatas?.get(group.name)
            // A group with no classes, or with only hidden ones, produces no sheet.
            if (datas.isNullOrEmpty()) {
                return@forEach
            }
            val orderedList = buildGroupRanking(group, datas)
            if (orderedList.isEmpty()) {
                return@forEach
            }
            sheetList.add(SampleExcelCell(group.name, orderedList))
        }
        val heads = ArrayList<ExcelHead>()
        heads.add(ExcelHead("班级", "className", true))
        heads.add(ExcelHead("总分", "score", true))
        // The field keys name bean properties, so renaming className, score or isStarResult would
        // break these columns.
        heads.add(ExcelHead("星星班级", "isStarResult", true))
        if (sheetList.isEmpty()) {
            ToastUtils.showShort("没有数据可导出!")
            // Without this, the dialog opened by shareReport would stay up, because the handler is
            // never reached.
            progressDialog?.dismiss()
            return
        }
        ExcelExporter.export(sheetList, heads, "班级体系分析-$systemName-$taskName", exportHandler, this)
    }

    private fun showFrequencyPopup(view: View) {
        if (frequencyList.isEmpty()) {
            ToastUtils.showShort("无可筛选条件!")
            return
        }
        if (frequencyPopup == null) {
            frequencyPopup = CoursePopupMenu(this@ClassDatasAnalysisActivity)
            frequencyPopup?.setItems(frequencyList)
            frequencyPopup?.setOnItemClickListener { _, position ->
                val entity = frequencyList[position]
                applyFrequency(entity)
                // Re-ranks the existing data right away, then requests scores for the new task,
                // which arrive later through showClassAnalysisData.
                refreshDisplayList()
                loadClassData()
            }
        } else {
            frequencyPopup?.setItems(frequencyList)
        }

        frequencyPopup?.show(view)
    }

    private fun applyFrequency(entity: RankFrequencyEntity) {
        taskId = entity.id
        taskName = entity.itemText
        if (entity.frequencyType == 1) {
            // Frequency type 1 is labelled by week number; any other type by month.
            dropView.setTabText(2, entity.weekNo.toString() + "周")
        } else {
            dropView.setTabText(2, entity.month.toString() + "月")
        }
        startTime = entity.kssj
        endTime = entity.jssj
    }

    override fun showRankFrequency(list: List<RankFrequencyEntity>?) {
        list?.forEach { item ->
            if (item.isStarted) {
                frequencyList.add(item)
            }
            if (item.inWeek()) {
                // If several items report inWeek, the last one applied wins.
                applyFrequency(item)
            }
        }
        if (frequencyList.size > 1) {
            // Sorted by start time as a string comparison.
            frequencyList.sortWith(compareBy { it.kssj })
        }
    }

    /**
     * Des:根据权限判断群组是否可以选择（包含选择的班级）
     *
     * @param gradeNums
     * @return
     */
    private fun isGroupAccessible(gradeNums: List<Int>): Boolean {
        return when (permissionType) {
            1 -> true
            2 -> {
                // A head teacher can see a group only if it contains the grade of their single
                // teacherClass.
                val responsibleClass = Commons.instance.linkedClass?.teacherClass
                if (!responsibleClass.isNullOrEmpty()) {
                    // An unknown class falls back to grade 0, which matches only a group that
                    // lists grade 0.
                    val gradeNumber = Commons.instance.getOrgEntityById(responsibleClass)?.gradeNumber ?: 0
                    return gradeNums.contains(gradeNumber)
                }
                false
            }
            3 -> {
                // A lecturer can see a group if any of their classes falls in one of its grades.
                Commons.instance.linkedClass?.lecturerClass?.forEach {
                    val gradeNumber = Commons.instance.getOrgEntityById(it)?.gradeNumber ?: 0
                    if (gradeNums.contains(gradeNumber)) return true
                }
                false
            }
            else -> false
        }
    }



    /**
     * 校长，班主任，主讲老师权限判断班级是否存在
     *
     * @param classId
     * @return
     */
    private fun isClassVisible(classId: String): Boolean {
        return when (permissionType) {
            1 -> true
            2 -> {
                // Type 2 shows only classes the linked class says the user leads; with no linked
                // class, nothing is shown.
                return Commons.instance.linkedClass?.isLeader(classId) ?: false
            }
            3 -> {
                return Commons.instance.linkedClass?.isLecturer(classId) ?: false
            }
            else -> false
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_share, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every selected menu item starts a share.
        shareReport(systemId, taskId)
        return super.onOptionsItemSelected(item)
    }

    private fun shareReport(systemId: String?, taskId: String?) {
        // Shown before either branch; it is dismissed by exportHandler or by exportExcel when
        // there is nothing to export.
        showProgress()
        if (allClassDatas.isEmpty()){
            // The true flag sends the result through the export branch of showClassAnalysisData
            // instead of refreshing the screen.
            mPresenter.loadAnalysisDatas(systemId, taskId, true)
        } else {
            exportExcel(allClassDatas)
        }
    }

    override fun processClick(v: View) {
    }
}
