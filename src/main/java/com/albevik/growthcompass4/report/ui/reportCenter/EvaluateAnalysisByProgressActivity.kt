/*
 * Shows an evaluation analysis for one grade, broken down by class. Results can be filtered by
 * active or child active, by time range and by evaluation type, and can be exported as a
 * spreadsheet to share. initData sets the term as the default range and asks the presenter for the
 * actives. showActiveList then applies the first active's type, grade list and selection, and
 * starts the first query. Every filter writes into the shared fields (orgId, timePicker,
 * selectingBegin, viewCache, endDate, activeTypeCode) before it calls loadAnalysis. Results come
 * back in showClassEvaluation, which either refills the list or builds an export file whose path
 * arrives through the handler.
 */
package com.albevik.growthcompass4.report.ui.reportCenter

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.BarUtils
import com.banzhi.lib.utils.ToastUtils
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.google.gson.Gson
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.SampleExcelCell
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.WeekEntity
import com.albevik.base.entity.evaluate.ActiveChildEntity
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.widget.CustomProgressDialog
import com.albevik.base.widget.DiyDecoration
import com.albevik.base.widget.DropTabView
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.adapter.EvaluateAnalysisByProgressAdapter
import com.albevik.growthcompass4.report.bean.EvaluateAnalysisByClassBean
import com.albevik.growthcompass4.report.widget.ChildActiveDialog
import report4.ClassEvaluateView
import report4.GradeAnalysisLoader
import excel.ExcelHead
import app.signature.CoursePopupMenu
import app.report4.ProgressAnalysisPresenter
import app.util.DateUtils
import app.util.ExcelExporter
import app.util.FileShare
import app.util.ThemeManager
import java.io.File
import java.util.Date

/**
 * Registered with ARouter under this path, so other screens open it by route. The title can come
 * from the "titleStr" intent extra.
 */
@Route(path = "/report/EvaluateAnalysisByProgressActivity")
class EvaluateAnalysisByProgressActivity : BaseActivity<ClassEvaluateView, ProgressAnalysisPresenter, ViewDataBinding>(), ClassEvaluateView {
    /**
     * Copies of the actives that showActiveList received. New ones are appended without clearing
     * the list, and the active popup and initFirstActive both read from it.
     */
    private val activeEntityList = mutableListOf<ActiveEntity>()
    /**
     * Grade orgs allowed by the current active's grade numbers. This list feeds the grade picker
     * and sets the order of the groups in an export.
     */
    private val classId = arrayListOf<OrgEntity>()
    /**
     * Backing list of the adapter. showClassEvaluation clears and refills it on each non-share
     * result.
     */
    private val listAdapter = mutableListOf<EvaluateAnalysisByClassBean>()
    private lateinit var mAdapter: EvaluateAnalysisByProgressAdapter
    /**
     * TextView in the toolbar that shows the selected grade's name and opens the grade picker. It
     * stays invisible until loadGrades selects a grade.
     */
    private var pageIndex: TextView? = null
    /**
     * Popup listing activeEntityList. It is built once, on the first tap of tab 0.
     */
    private var beginTime: CoursePopupMenu<ActiveEntity>? = null
    /**
     * Popup of the time-mode labels in termId. It is built once, on the first tap of tab 1.
     */
    private var endTime: CoursePopupMenu<String>? = null
    /**
     * Time-mode labels. The chosen index is stored in finishRequestCode: 0 uses the term range, 1
     * a week and 2 a month.
     */
    private var termId = arrayListOf<String>("全部", "按周", "按月")
    /**
     * Current time mode (0, 1 or 2), set from the termId popup. onTimeClick reads it to choose the
     * week picker, the month picker or nothing.
     */
    private var finishRequestCode = 0
    /**
     * Id of the selected grade org sent with each query. It is reset to null when the active's
     * grades exclude it.
     */
    private var orgId: String? = null
    /**
     * Grade number of the selected org, passed as the second query argument. It is 0 when no grade
     * is selected.
     */
    private var timePicker = 0
    /**
     * Id of the selected active or child active sent with each query.
     */
    private var selectingBegin: String? = null
    /**
     * Start of the query range as a date-time string. It is paired with endDate.
     */
    private var viewCache: String? = null
    private var endDate: String? = null
    /**
     * Current term, taken from Commons in initData. A null term makes setTermRange produce a null
     * range.
     */
    private var term: TermEntity? = null
    /**
     * Weeks that are current or upcoming (isAfter or inWeek), sorted by weekNumber.
     */
    private val weekList = mutableListOf<WeekEntity>()
    private var weekPicker: OptionsPickerView<WeekEntity>? = null
    private var datePicker: TimePickerView? = null
    private var classPicker: OptionsPickerView<OrgEntity>? = null
    /**
     * Evaluation type names that the current active allows. Until applyActiveType runs it stays
     * uninitialised, which showActiveTypeFilter checks for.
     */
    private lateinit var activeTypes: List<String>
    /**
     * Type code sent with the query. It is derived from a name by toActiveTypeCode, so it is
     * always 4, 1, 2 or 7.
     */
    private var activeTypeCode = 4
    private var activeTypeMenu: CoursePopupMenu<String>? = null
    private var progressDialog: CustomProgressDialog? = null
    private var titleStr: String? = null
    /**
     * Builds the week picker on first use only, over weekList. Picking a week sets its range and
     * reloads. With no weeks the call does nothing, so a tap in week mode is ignored.
     */
    private fun showWeekPicker() {
        if (weekList.isEmpty()) return
        if (weekPicker == null) {
            weekPicker = OptionsPickerBuilder(this) { options1, _, _, _ ->
                val week = weekList[options1]
                setWeekRange(week)
                loadAnalysis()
            }
                    .setContentTextSize(20)
                    .build()
            weekPicker?.setPicker(weekList)
            // While a picker is open the status bar uses the BarUtils overload with the extra 95
            // argument. Dismissing the picker restores the plain theme colour.
            weekPicker?.setOnDismissListener { setStatusBarColor() }
        }
        weekPicker?.show()
        showPickerStatusBar()
    }

    /**
     * Sets the range to the whole month that contains the date. The time of day is appended so the
     * range runs from the first moment to the last moment of the month's days, and the month is
     * shown in tvTime.
     */
    private fun setDateRange(data: Date) {
        viewCache = DateUtils.formatMonthStart(data) + " 00:00:00"
        endDate = DateUtils.formatMonthEnd(data) + " 23:59:59"
        val filterTime = findViewById<TextView>(R.id.tvTime)
        filterTime.text=(DateUtils.formatMonth(data))
    }

    /**
     * Uses the term's own begin and end strings, with no added time of day.
     */
    private fun setTermRange() {
        viewCache = term?.beginTime
        endDate = term?.endTime
        val filterTime = findViewById<TextView>(R.id.tvTime)
        filterTime.text=(DateUtils.toDateString(viewCache) + "~" + DateUtils.toDateString(endDate))
    }

    /**
     * Leaves the range and tvTime unchanged when given null. This happens, for example, when week
     * mode is chosen while weekList is empty, and the query then reuses the previous range.
     */
    private fun setWeekRange(weekEntity: WeekEntity?) {
        if (weekEntity != null) {
            viewCache = weekEntity.beginTime
            endDate = weekEntity.endTime
            findViewById<TextView>(R.id.tvTime).text=("第${weekEntity.weekNumber}周(" + DateUtils.toDateString(viewCache) + "~" + DateUtils.toDateString(endDate) + ")")
        }
    }

    /**
     * Receives the presenter's actives. Each one is copied, and evaChildList is carried over only
     * when isChildActive == 1, so other actives never expose children.
     */
    override fun showActiveList(activeEntities: List<ActiveEntity>?) {
        if (activeEntities != null) {
            for (activeEntity in activeEntities) {
                val activeEntity1 = ActiveEntity()
                activeEntity1.id = activeEntity.id
                activeEntity1.name = activeEntity.name
                activeEntity1.gradeNumber = activeEntity.gradeNumber
                activeEntity1.isChildActive = activeEntity.isChildActive
                activeEntity1.activeType = activeEntity.activeType
                if (activeEntity.isChildActive == 1) {
                    activeEntity1.evaChildList = activeEntity.evaChildList
                }
                activeEntityList.add(activeEntity1)
            }
        }
        // The first active's type is applied before its first request, so the list and the type tab agree.
        initActiveType()
        initFirstActive()
    }

    /**
     * Maps a type name back to its code. Only the three names that applyActiveType can produce
     * give 4, 1 or 2, and any other name gives 7.
     */
    private fun toActiveTypeCode(typeName: String): Int {
        return when (typeName) {
            "主评" -> 4
            "自评" -> 1
            "互评" -> 2
            else -> 7
        }
    }

    private fun createEmptyView(): View {
        return layoutInflater.inflate(R.layout.view_empty_record, null)
    }

    /**
     * Receives the export result: msg.obj must be the file path as a String. It closes the
     * progress dialog and hands the file to FileShare.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            progressDialog?.dismiss()
            FileShare.shareFile(this@EvaluateAnalysisByProgressActivity, File(msg.obj as String))
        }
    }

    /**
     * Builds the export in the order of classId: one sheet cell per grade, named after the grade
     * and holding its classes' beans. Beans whose class's parent matches no grade in classId are
     * left out. An empty result shows a toast and closes the progress dialog, because the handler
     * will never be called.
     */
    private fun exportClassEvaluation(list: List<EvaluateAnalysisByClassBean>?) {
        // Groups the beans by the parent (grade) of their class and fills in the class names
        val groupBy = list?.groupBy {
            val org = Commons.instance.getOrgEntityById(it.classId)
            it.className = org?.name
            org?.parentId
        }
        val cells = arrayListOf<SampleExcelCell<EvaluateAnalysisByClassBean>>()
        classId.forEach {
            val list = arrayListOf<EvaluateAnalysisByClassBean>()
            groupBy?.get(it.id)?.let { it1 -> list.addAll(it1) }
            if (list.isNotEmpty()){
                cells.add(SampleExcelCell(it.name,list))

            }
        }
        val heads = arrayListOf<ExcelHead>()
        // Each head gives a column title and the bean property that fills that column.
        heads.add(ExcelHead("班级","className", true))
        heads.add(ExcelHead("评价次数","evaCount", true))
        heads.add(ExcelHead("未评学生数","notEvaCount", true))
        heads.add(ExcelHead("评价总量","totalCount", true))
        if (cells.isEmpty()) {
            ToastUtils.showShort("没有数据可导出!")
            progressDialog?.dismiss()
            return
        }
        ExcelExporter.export(cells, heads,titleStr?:"过程评价分析", handler,this)
    }

    /**
     * Expands the active's type code into its type names. 3, 5 and 6 combine the names for 1, 2
     * and 4, 7 lists all three, and any other value (including 0 when there is no active) also
     * lists all three. The first name becomes both the query code and the text of tab 2. Example:
     * type 3 gives the 互评 and 自评 names, so activeTypeCode becomes 2. Type 6 starts with 主评, so
     * activeTypeCode becomes 4.
     */
    private fun applyActiveType(type: Int) {
        activeTypes = when (type) {
            1 -> mutableListOf("自评")
            2 -> mutableListOf("互评")
            3 -> mutableListOf("互评", "自评")
            4 -> mutableListOf("主评")
            5 -> mutableListOf("主评", "自评")
            6 -> mutableListOf("主评", "互评")
            7 -> mutableListOf("主评", "互评", "自评")
            else -> mutableListOf("主评", "互评", "自评")
        }
        activeTypeCode = toActiveTypeCode(activeTypes.first())
        val dropView = findViewById<DropTabView>(R.id.dropView)
        dropView.setTabText(2, activeTypes.first())

    }


    /**
     * Selects the first active and starts the first query. first() throws on an empty list, and
     * the catch turns that into null. A null active still queries, with a null active id and all
     * grades.
     */
    fun initFirstActive() {
        val activeEntity = try {
            activeEntityList.first()
        } catch (e: Exception) {
            null
        }
        val dropView = findViewById<DropTabView>(R.id.dropView)
        dropView.setTabText(0, activeEntity?.name)

        if (activeEntity != null) {
            // For a parent active with children, the first child is selected and its grades set
            // the grade list. Children with no grades of their own inherit the parent's grades
            // first, so loadGrades never gets an empty list from them by accident.
            if (activeEntity.isChildActive == 1 && !activeEntity.evaChildList.isNullOrEmpty()) {
                // Child actives without their own grades inherit the parent's grades
                activeEntity.evaChildList?.forEach {
                    if (it.gradeNumber.isNullOrEmpty()) {
                        it.gradeNumber = activeEntity.gradeNumber
                    }
                }
                val first = activeEntity.evaChildList?.first()
                if (first != null) {
                    selectingBegin = first.id
                    setSubTitle(first.name)
                    loadGrades(first.gradeNumber)
                    loadAnalysis()
                }
            } else {
                selectingBegin = activeEntity.id
                setSubTitle(null)
                loadGrades(activeEntity.gradeNumber)
                loadAnalysis()
            }
        } else {
            selectingBegin = activeEntity?.id
            setSubTitle(null)
            loadGrades(activeEntity?.gradeNumber)
            loadAnalysis()
        }
    }

    /**
     * Uses the first active's type, or 0 when there is none. 0 falls through to the all-types
     * branch.
     */
    private fun initActiveType() {
        val activeEntity = activeEntityList.firstOrNull()
        applyActiveType(activeEntity?.activeType ?: 0)
    }

    /**
     * Adds the grade selector to the right end of the toolbar. It stays invisible until loadGrades
     * picks a grade, so no empty label is shown.
     */
    private fun addFilterView() {
        val filterView = LayoutInflater.from(this).inflate(R.layout.layout_text_filter, mToolbar, false)
        pageIndex = filterView.findViewById(R.id.tvFilter)
        val layoutParams = Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.gravity = Gravity.RIGHT
        filterView.layoutParams = layoutParams
        mToolbar?.addView(filterView)
        pageIndex?.visibility = View.INVISIBLE
    }

    /**
     * Rebuilds classId from every org in Commons that passes the filter. A null or empty list
     * keeps every org. If the selected grade is not covered, the selection is cleared and the
     * first kept org becomes the new selection. Example: with grades ["1","2"] and grade 3
     * selected, the orgs for grades 1, 2 and 3 become classId = [grade1, grade2], and orgId
     * becomes grade1's id.
     */
    private fun loadGrades(gradeNumbers: MutableList<String>?) {
        classId.clear()
        val gradeEntities = Commons.instance.orgEntities.orEmpty()
        val orgEntityById = Commons.instance.getOrgEntityById(orgId)
        val tempGrade = orgEntityById?.gradeNumber ?: 0
        // Drop the selected grade when the active doesn't cover it
        if (!gradeNumbers.isNullOrEmpty() && !gradeNumbers.contains(tempGrade.toString())) {
            orgId = null
            timePicker = 0
        }
            for (org in gradeEntities) {
                if (!gradeNumbers.isNullOrEmpty() && !gradeNumbers.contains(org.gradeNumber.toString())) {
                    continue
                }
                if (orgId.isNullOrEmpty()) {
                    orgId = org.id
                    timePicker = org.gradeNumber
                    pageIndex?.visibility = View.VISIBLE
                    pageIndex?.text = org.name
                }
                val orgEntity = OrgEntity()
                orgEntity.id = org.id
                orgEntity.name = org.name
                orgEntity.gradeNumber = org.gradeNumber
                classId.add(orgEntity)
            }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_evaluate_analysis_by_progress
    }

    /**
     * Sends the current filter fields as one query, with no share flag, so the result only
     * refreshes the list. The caller must update the fields first.
     */
    private fun loadAnalysis() {
        (mPresenter as GradeAnalysisLoader).loadAnalysisByGrade(orgId, timePicker, selectingBegin, viewCache, endDate, activeTypeCode)
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        if (intent != null) {
            titleStr=intent.getStringExtra("titleStr")

        }
    }

    /**
     * Same query, but with the share flag set. showClassEvaluation then exports instead of
     * refreshing, and the progress dialog opened here is closed by the export path.
     */
    private fun loadAnalysisByGradeAndActive(orgId: String?, timeId: Int, activeId: String?) {
        showProgress()
        mPresenter.loadAnalysisByGrade(orgId, timeId, activeId, viewCache, endDate, activeTypeCode, true)
    }

    /**
     * Sets the term range as the default before the actives are requested. That way the first
     * query, which runs once showActiveList is called, already has a time range.
     */
    override fun initData() {
        term = Commons.instance.termEntity
        val weeks = Commons.instance.getWeeks()
        if (weeks != null) {
            for (week in weeks) {
                if (week.isAfter || week.inWeek()) {
                    weekList.add(week)
                }
            }
        }
        if (weekList.size > 1) {
            // Sorted by weekNumber, so lastOrNull() in the time filter gives the latest week still
            // kept.
            weekList.sortWith(compareBy { it.weekNumber })
        }
        setTermRange()
        mPresenter.loadActiveEntities()

    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
        pageIndex?.let { setOnClick(it) }
        val dropView = findViewById<DropTabView>(R.id.dropView)
        // Tab positions: 0 opens the active filter, 1 the time mode and 2 the evaluation type.
        // These match the three tabs set in initView.
        dropView.setOnTabClickListener { view, pos ->
            when (pos) {
                0 -> {
                    showActiveFilter(view)
                }
                1 -> {
                    showTermFilter(view)
                }
                2 -> {
                    showActiveTypeFilter(view)
                }
            }
        }
        setOnClick(findViewById<TextView>(R.id.tvTime))
    }


    override fun initView(savedInstanceState: Bundle?) {
        setTitle(titleStr?:"活动评价分析")
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        findViewById<LinearLayout>(R.id.ll).setBackgroundColor(ThemeManager.getInstance().getThemeColor())
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(DiyDecoration(this, DividerItemDecoration.VERTICAL, R.color.lineColor))
        mAdapter= EvaluateAnalysisByProgressAdapter(listAdapter)

        mAdapter.setEmptyView(createEmptyView())
        recyclerView.adapter = mAdapter
        val dropView = findViewById<DropTabView>(R.id.dropView)
        dropView.setMinEms(4)
        // Tab 2 starts empty. applyActiveType fills it once the first active is known.
        dropView.setTabs(3, arrayOf("全部活动", "全部", ""))


        addFilterView()
    }

    private fun setStatusBarColor() {
        BarUtils.setColorBar(this, ThemeManager.getInstance().getThemeColor(),false)
    }

    private fun showPickerStatusBar() {
        BarUtils.setColorBar(this, ThemeManager.getInstance().getThemeColor(),95, false)
    }

    /**
     * Mode 0 (term) has no picker, so a tap on tvTime then does nothing.
     */
    private fun onTimeClick() {
        when (finishRequestCode) {
            1 -> showWeekPicker() // 周
            2 -> // 月
                showTimePicker()
        }
    }

    /**
     * With isShared the result goes only to export, and the list on screen is left unchanged.
     * Otherwise a missing className is filled from the selected grade's child orgs, matched by
     * classId.
     */
    override fun showClassEvaluation(tips: String?, list: List<EvaluateAnalysisByClassBean>?, isShared: Boolean) {
        if (isShared) {
            exportClassEvaluation(list)
            return
        }
        progressDialog?.dismiss()
        listAdapter?.clear()
        findViewById<AppCompatTextView>(R.id.tvTips).text=(tips)
        val chidOrgList = Commons.instance.getOrgEntityById(orgId)?.chidOrgList
        if (list != null) {
            for (bean in list) {
                if (bean.className.isNullOrEmpty()) {
                    bean.className = chidOrgList?.firstOrNull { it.id==bean.classId }?.name
                }
                listAdapter?.add(bean)
            }
        }
        mAdapter.notify(listAdapter)
    }


    /**
     * Child actives apply their type right away but only open the child dialog. Grades and the
     * query wait for a child to be chosen. For other actives, the grades and the type are both set
     * before loadAnalysis, so the request carries the new active's type code.
     */
    private fun showActiveFilter(view: View) {
        if (activeEntityList.isEmpty()) {
            ToastUtils.showShort("无可筛选条件!")
            return
        }
        if (beginTime == null) {
            beginTime = CoursePopupMenu(this@EvaluateAnalysisByProgressActivity)
            beginTime?.setData(activeEntityList)
            beginTime?.setOnItemClickListener(object : CoursePopupMenu.OnItemClickListener {
                override fun onItemClick(v: View?, pos: Int) {
                    val activeEntity = activeEntityList[pos]
                    val dropView = findViewById<DropTabView>(R.id.dropView)
                    dropView.setTabText(0, activeEntity?.name)
                    if (activeEntity?.isChildActive == 1 && !activeEntity.evaChildList.isNullOrEmpty()) {
                        activeEntity.evaChildList?.forEach {
                            if (it.gradeNumber.isNullOrEmpty()) {
                                it.gradeNumber = activeEntity.gradeNumber
                            }
                        }
                        applyActiveType(activeEntity.activeType)
                        showChildActiveDialog(activeEntity.evaChildList)
                    } else {
                        selectingBegin = activeEntity?.id
                        setSubTitle(null)
                        loadGrades(activeEntity?.gradeNumber)
                        applyActiveType(activeEntity?.activeType ?: 0)
                        loadAnalysis()
                    }
                }
            })
        }
        beginTime?.show(view)
    }

    /**
     * The month picker is built once and shows only year and month. Confirming sets that month's
     * range, and a null date reloads with the range unchanged.
     */
    private fun showTimePicker() {
        if (datePicker == null) {
            datePicker = TimePickerBuilder(this@EvaluateAnalysisByProgressActivity) { date, v ->
                if (date != null) {
                    setDateRange(date)
                }
                loadAnalysis()
            }
                .setType(booleanArrayOf(true, true, false, false, false, false))
                .build()
            datePicker?.setOnDismissListener { setStatusBarColor()}
        }
        datePicker?.show()
        showPickerStatusBar()
    }

    /**
     * Choosing a child selects it, sets the subtitle, narrows the grades to the child's own
     * (inherited earlier if it had none) and reloads.
     */
    private fun showChildActiveDialog(evaChildList: MutableList<ActiveChildEntity>?) {
        val dialog = ChildActiveDialog(this)
        dialog.setOnChildSelectedListener { childActiveEntity: ActiveChildEntity? ->
            Log.e("ERROR", Gson().toJson(childActiveEntity?.gradeNumber))
            selectingBegin = childActiveEntity?.id
            setSubTitle(childActiveEntity?.name)
            loadGrades(childActiveEntity?.gradeNumber)
            loadAnalysis()
        }
        dialog.show()
        dialog.setData(evaChildList)
    }

    /**
     * Builds the grade picker over classId on first use only. Picking a grade sets orgId and its
     * grade number together, because the query needs both.
     */
    private fun showClassPicker() {
        if (classId.isEmpty()) {
            return
        }

        if(classPicker==null){
            classPicker=OptionsPickerBuilder(this) { options1, option2, options3, v ->
                val option = classId[options1]
                pageIndex?.text=(option.name)
                orgId = option.id
                timePicker = option.gradeNumber
                loadAnalysis()
            }
                .setTitleText("选择年级")
                .setContentTextSize(20)
                .build()
            classPicker?.setPicker(classId)
            classPicker?.setOnDismissListener { setStatusBarColor() }
        }
        classPicker?.show()
        showPickerStatusBar()

    }

    /**
     * The progress dialog is created lazily. It is closed by showClassEvaluation, by the
     * empty-export path or by the handler.
     */
    private fun showProgress() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog(this)
        }
        progressDialog?.show()
    }

    /**
     * activeTypes is lateinit. Before applyActiveType has run, this tab only shows a toast.
     */
    private fun showActiveTypeFilter(view: View) {
        if (!::activeTypes.isInitialized || activeTypes.isEmpty()) {
            ToastUtils.showShort("无可筛选条件!")
            return
        }
        // The listener is created once, but the data is set again on each open because
        // applyActiveType replaces activeTypes whenever the active changes.
        if (activeTypeMenu == null) {
            activeTypeMenu = CoursePopupMenu(this)
            activeTypeMenu?.setOnItemClickListener { v1, pos ->
                val activeTypeName = activeTypes[pos]
                val dropView = findViewById<DropTabView>(R.id.dropView)
                dropView.setTabText(2, activeTypeName)
                activeTypeCode = toActiveTypeCode(activeTypeName)
                loadAnalysis()
            }
        }
        activeTypeMenu?.setData(activeTypes)
        activeTypeMenu?.show(view)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_share, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Any selected menu item starts a share request that uses the current grade and active.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        loadAnalysisByGradeAndActive(orgId, timePicker, selectingBegin)
        return super.onOptionsItemSelected(item)
    }


    override fun processClick(v: View) {
        // Matches by view identity, so tvTime is looked up again here and compared to the clicked
        // view.
        when (v) {
            pageIndex -> {
                showClassPicker()
            }
            findViewById<TextView>(R.id.tvTime) -> onTimeClick()
        }
    }

    /**
     * Choosing a mode stores its index and resets the range: the term range, the latest kept week,
     * or the current month. The data then reloads at once.
     */
    private fun showTermFilter(view: View) {
        if (termId.isEmpty()) {
            ToastUtils.showShort("无可筛选条件!")
            return
        }
        if (endTime == null) {
            endTime = CoursePopupMenu(this@EvaluateAnalysisByProgressActivity)
            endTime?.setData(termId)
            endTime?.setOnItemClickListener(object : CoursePopupMenu.OnItemClickListener {
                override fun onItemClick(v: View?, pos: Int) {
                    val teamName = termId[pos]
                    findViewById<DropTabView>(R.id.dropView).setTabText(1, teamName)
                    finishRequestCode = pos
                    when (pos) {
                        0 -> {
                            setTermRange()
                        }
                        1 -> {
                            setWeekRange(weekList.lastOrNull())
                        }
                        2 -> {
                            setDateRange(Date())
                        }
                    }
                    loadAnalysis()
                }
            })
        }
        endTime?.show(view)
    }
}
