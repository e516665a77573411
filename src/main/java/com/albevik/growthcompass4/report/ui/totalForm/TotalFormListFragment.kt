/*
 * Shows one class's total-form ranking as a list that can be filtered by period, activity and
 * course, switched between two member types, and exported to an Excel file that is then shared.
 * onCreate reads the class id and name from the arguments, initView builds the toolbar, list and
 * drop tabs, and initData fills the week choices from the current term. loadData asks
 * ReportPresenter for the activity list and the ranking, and the results come back through
 * showActiveForms and showTotalForms. Each filter change rewrites the shared fields beginTime,
 * endTime, activeId, courseId or memberType and then calls requestTotalForm. Export goes through
 * exportTotalForm, exportExcel and ExcelExporter, and ends in the handler, which shares the file.
 */
package com.albevik.growthcompass4.report.ui.totalForm

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.BaseFragment
import com.albevik.base.common.Commons
import com.albevik.base.entity.SampleExcelCell
import com.albevik.base.entity.SchoolCourseEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.WeekEntity
import com.albevik.base.widget.CustomProgressDialog
import com.albevik.base.widget.DropTabView
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.adapter.TotalFormListAdapter
import com.albevik.growthcompass4.report.bean.TotalFormActiveBean
import com.albevik.growthcompass4.report.bean.TotalFormBean

import excel.ExcelHead

import app.report.api2.TotalFormView
import app.report9.ReportPresenter
import app.signature.CoursePopupMenu
import app.util.AnimationHelper
import app.util.DateUtils
import app.util.ExcelExporter
import app.util.FileShare
import app.util.ThemeManager

import statuslayout.StatusLayoutHelper

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView

import java.io.File

/**
 * Implements TotalFormView itself, so the presenter's callbacks land in showTotalForms and
 * showActiveForms on this fragment.
 */
class TotalFormListFragment : BaseFragment<TotalFormView, ReportPresenter, ViewDataBinding>(), TotalFormView {

    private lateinit var mToolbar: Toolbar
    private lateinit var dropView: DropTabView
    private lateinit var dateContainer: LinearLayout
    private lateinit var tvStartDate: TextView
    private lateinit var tvEndDate: TextView
    private lateinit var recyclerView: RecyclerView
    private var statusLayout: StatusLayoutHelper? = null
    private lateinit var mAdapter: TotalFormListAdapter
    private var periodGroup: RadioGroup? = null

    private var beginTime: String? = null
    private var endTime: String? = null

    private var weekPicker: CoursePopupMenu<WeekEntity>? = null
    private var activePicker: CoursePopupMenu<TotalFormActiveBean>? = null
    private var coursePicker: CoursePopupMenu<SchoolCourseEntity>? = null
    private var timePicker: TimePickerView? = null
    private var progressDialog: CustomProgressDialog? = null

    /**
     * The same list instance is handed to the adapter and to the detail screen, so it is cleared
     * and refilled in place rather than replaced.
     */
    private var totalForms: MutableList<TotalFormBean> = ArrayList()
    /**
     * Once activities are loaded, index 0 holds the synthetic all-activities entry, and picker
     * positions index straight into this list.
     */
    private var activeList: MutableList<TotalFormActiveBean> = ArrayList()

    private var weekLabel = "全部"
    private var activeLabel = "全部"
    private var courseLabel = "全部"

    /**
     * After initData the order is: the whole-term entry at 0, the custom-range entry at 1, then
     * current and later weeks in week order.
     */
    private var weeks: MutableList<WeekEntity> = ArrayList()
    /**
     * Rebuilt on every activity selection; when it is filled, index 0 is an all-courses entry
     * whose id is null.
     */
    private var courses: MutableList<SchoolCourseEntity> = ArrayList()

    private var term: TermEntity? = null

    private var classId: String? = null
    private var className: String? = null
    private var activeId: String? = null
    private var courseId: String? = null
    /**
     * Set to 1 by the first radio button and 4 by the second; it is sent to the presenter and also
     * picks the export file name suffix.
     */
    private var memberType: Int = 1

    /**
     * Only compared with msg.what, to tell a delayed reload apart from an export result.
     */
    private val refreshWhat = 1795
    private val refreshDelay = 1000L

    /**
     * The same handler serves two purposes: debounced list reloads and the message that finishes
     * an export.
     */
    private var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == refreshWhat) {
                requestTotalForm()
                return
            }
            // any other message carries the path of the exported file
            progressDialog?.dismiss()
            // requireActivity throws once the fragment is detached, so the share step is skipped
            // in that case while the dialog is still dismissed.
            if (!isAdded) return
            FileShare.shareFile(requireActivity(), File(msg.obj as String))
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_total_form_list

    override fun initView() {
        mToolbar = findView(R.id.toolbar) as Toolbar
        mToolbar.title = className.toString()
        mToolbar.setNavigationIcon(R.drawable.icon_nav_back)
        mToolbar.setBackgroundColor(ThemeManager.getInstance().getThemeColor())
        mActivity?.setSupportActionBar(mToolbar)
        dateContainer = findView(R.id.dateContainer) as LinearLayout
        tvStartDate = findView(R.id.tvStartDate) as TextView
        tvEndDate = findView(R.id.tvEndDate) as TextView
        // INVISIBLE keeps the row's space reserved; it is shown only when the custom-range week
        // entry is picked.
        dateContainer.visibility = View.INVISIBLE
        addPeriodSwitcher()
        recyclerView = findView(R.id.recyclerView) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        mAdapter = TotalFormListAdapter(totalForms)
        recyclerView.adapter = mAdapter
        dropView = findView(R.id.dropView) as DropTabView
        // Starts with two tabs; a third course tab appears only after picking an activity whose
        // courseType is not 1.
        dropView.setTabs(2, arrayOf(weekLabel, activeLabel))
        statusLayout = StatusLayoutHelper.StatusLayoutBuilder(mActivity).setContentView(recyclerView).setEmptyView(createEmptyView()).build()
        statusLayout?.setListener(this)
    }

    override fun initListener() {
        mToolbar.setNavigationOnClickListener { v ->
            mActivity?.onBackPressed()
        }
        // A switch reloads at once, using the current date range and course.
        periodGroup?.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.peroidWeek -> memberType = 1
                R.id.peroidTerm -> memberType = 4
            }
            requestTotalForm()
        }
        // Position 2 can only be clicked after setTabs(3, ...) has added the course tab.
        dropView.setOnTabClickListener { v, position ->
            when (position) {
                0 -> showWeekDropDown(v)
                1 -> showActiveDropDown(v)
                2 -> showCourseDropDown(v)
            }
        }
        setOnClick(tvStartDate)
        setOnClick(tvEndDate)
        // The clicked position is ignored; the detail screen gets every current filter plus the
        // full activity and ranking lists. activeId is sent under two keys.
        mAdapter.setOnItemClickListener { _, position ->
            startActivity(Intent(mActivity, TotalFormDetailActivity::class.java).apply {
                putExtra("filterActiveId", activeId)
                putExtra("classId", classId)
                putExtra("className", className)
                putExtra("activeId", activeId)
                putExtra("courseId", courseId)
                putExtra("memberType", memberType)
                putExtra("beginTime", beginTime)
                putExtra("endTime", endTime)
                // These casts hold because both fields are created as ArrayList and are never
                // reassigned.
                putParcelableArrayListExtra("actives", activeList as ArrayList<out Parcelable>)
                putParcelableArrayListExtra("datas", totalForms as ArrayList<out Parcelable>)
            })
        }
    }

    private fun addPeriodSwitcher() {
        // Inflated against the toolbar without attaching, so its own Toolbar.LayoutParams can be
        // set before addView.
        val inflatedView = LayoutInflater.from(mActivity).inflate(R.layout.layout_peroid, mToolbar, false)
        periodGroup = inflatedView.findViewById(R.id.peroidGroup)
        inflatedView.layoutParams = Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .apply { this.gravity = Gravity.RIGHT }
        mToolbar.addView(inflatedView)
        // Child order is assumed from the layout, and checking the first child matches the initial
        // memberType of 1.
        periodGroup!!.getChildAt(0).apply {
            (this as RadioButton).text = "个人榜"
            isChecked = true
        }
        periodGroup!!.getChildAt(1).apply {
            (this as RadioButton).text = "小组榜"
        }
    }

    override fun initData() {
        term = Commons.instance.termEntity
        // The range starts as the whole term, and the date views show the same strings.
        beginTime = DateUtils.toDateString(term?.beginTime)
        endTime = DateUtils.toDateString(term?.endTime)
        tvStartDate.text = beginTime
        tvEndDate.text = endTime
        // Only the current week and later weeks are kept; sortedBy returns a new list, so the
        // shared week list is not reordered.
        Commons.instance.getWeeks()?.sortedBy { it.weekNumber }?.forEach {
            if (it.inWeek() || it.isAfter) {
                weeks.add(it)
            }
        }
        // The two synthetic entries are added only when at least one real week survived; otherwise
        // the picker is empty.
        if (!weeks.isNullOrEmpty()) {
            // -999 marks the custom date range entry
            weeks.add(0, WeekEntity().apply { this.weekNumber = -999 })
            // -1 covers the whole term
            weeks.add(0, WeekEntity().apply {
                this.weekNumber = -1
                this.beginTime = term?.beginTime
                this.endTime = term?.endTime
            })
        }
    }

    override fun loadData() {
        mPresenter.loadActiveTotal()
        this.requestTotalForm()
    }

    /**
     * activeId is not sent; the activity filter is applied on the client by sortByActive in
     * showTotalForms.
     */
    private fun requestTotalForm() {
        mPresenter.loadTotalFormList(classId, courseId, memberType, beginTime, endTime)
    }

    /**
     * isShared marks a result fetched for export, so the displayed list stays untouched in that
     * case.
     */
    override fun showTotalForms(list: List<TotalFormBean>?, memberType: Int, isShared: Boolean) {
        if (isShared) {
            exportExcel(list as MutableList<TotalFormBean>?)
            return
        }
        this.totalForms.clear()
        list?.let {
            this.totalForms.addAll(it)
        }
        // Uses the memberType from the callback, not the field, so the adapter matches the data
        // that actually came back.
        mAdapter.refreshData(this.totalForms, memberType)
        mAdapter.sortByActive(activeId)
        if (this.totalForms.isNullOrEmpty()) {
            statusLayout?.showEmpty()
        } else {
            statusLayout?.showContent()
        }
    }

    /**
     * Columns are the name, one per activity with a non-empty hdId, and the score; the list
     * becomes a single sheet titled with the class name.
     */
    private fun exportExcel(allBeans: MutableList<TotalFormBean>?) {
        if (allBeans.isNullOrEmpty()) {
            progressDialog?.dismiss()
            ToastUtils.showShort("无数据可导出")
            return
        }
        //单个数据源
        val excelCellList: MutableList<SampleExcelCell<TotalFormBean>> = ArrayList()
        excelCellList.add(SampleExcelCell(className, allBeans))
        //列
        val headList: MutableList<ExcelHead> = ArrayList()
        headList.add(ExcelHead("姓名", "name", true))
        for (bean in activeList) {
            if (!bean.hdId.isNullOrEmpty()) {
                val head = ExcelHead(bean.activeName, bean.hdId!!, false)
                head.headValue = "0"
                headList.add(head)
            }
        }
        headList.add(ExcelHead("得分", "df", true))
        // Passing handler lets the exporter's finishing message reach handleMessage, which
        // dismisses the progress dialog and shares the file.
        ExcelExporter.export(
                excelCellList,
                headList,
                "总表单-" + if (memberType == 1) "学生" else "小组",
                handler,
                requireContext()
        )
    }

    /**
     * Debounces reloads: a pending reload is dropped before a new one is queued. For example,
     * picking a start date at 0 s and an end date at 0.5 s gives a single request at 1.5 s.
     */
    private fun scheduleRefresh() {
        handler.removeMessages(refreshWhat)
        handler.sendEmptyMessageDelayed(refreshWhat, refreshDelay)
    }

    private fun showDatePicker(v: View) {
        // A new picker is built on every open; the type array enables year, month and day only.
        timePicker = TimePickerBuilder(mActivity) { date, _ ->
            if (v == tvStartDate) {
                beginTime = DateUtils.formatDate(date)
                tvStartDate.text = beginTime
            } else if (v == tvEndDate) {
                endTime = DateUtils.formatDate(date)
                tvEndDate.text = endTime
            }
            // Any date pick queues a reload, even when the week tab is not on the custom entry.
            scheduleRefresh()
        }.setType(booleanArrayOf(true, true, true, false, false, false)).build()
        timePicker?.show()
    }

    private fun showWeekDropDown(v: View) {
        // Created once and handed the weeks list by reference, since that list is not rebuilt
        // after initData.
        if (weekPicker == null) {
            weekPicker = CoursePopupMenu(mActivity)
            weekPicker?.setData(weeks)
            weekPicker?.setOnItemClickListener { _, position ->
                val week = weeks[position]
                // For example, weekNumber 5 gives "第5周 " with a trailing space; position 0 is the
                // whole-term entry.
                weekLabel = if (week.weekNumber == -999) "自定义周期" else if (position == 0) "全部" else "第${week.weekNumber}周 "
                dropView.setTabText(0, weekLabel)
                // The custom entry takes whatever dates the two text views show and debounces the
                // reload; a real week uses its exact bounds and reloads at once.
                if (week.weekNumber == -999) {
                    beginTime = tvStartDate.text.toString()
                    endTime = tvEndDate.text.toString()
                    AnimationHelper.show(dateContainer)
                    scheduleRefresh()
                } else {
                    beginTime = DateUtils.toDateString(week.beginTime)
                    endTime = DateUtils.toDateString(week.endTime)
                    AnimationHelper.hide(dateContainer)
                    requestTotalForm()
                }
            }
        }
        weekPicker?.show(v)
    }

    private fun showActiveDropDown(v: View) {
        // Created once with activeList by reference, which stays valid because showActiveForms
        // refills that list in place.
        if (activePicker == null) {
            activePicker = CoursePopupMenu(mActivity)
            activePicker?.setData(activeList)
            activePicker?.setOnItemClickListener { _, position ->
                val activeBean = activeList[position]
                activeId = activeBean.hdId
                activeLabel = activeBean.activeName
                // Picking a new activity always clears the course filter, so a course from the
                // previous activity is never reused.
                courseId = null
                courseLabel = "全部"
                courses = mutableListOf()
                // courseType 1 drops the course tab; any other value loads that activity's courses
                // behind an all-courses entry and shows three tabs.
                if (activeBean.courseType == 1) {
                    dropView.setTabs(2, arrayOf(weekLabel, activeLabel))
                } else {
                    activeBean.courseList?.let {
                        courses.addAll(it)
                    }
                    courses.add(0, SchoolCourseEntity().apply {
                        this.id = null
                        this.name = "全部"
                    })
                    dropView.setTabs(3, arrayOf(weekLabel, activeLabel, courseLabel))
                }
                requestTotalForm()
            }
        }
        activePicker?.show(v)
    }

    private fun showCourseDropDown(v: View) {
        if (coursePicker == null) {
            coursePicker = CoursePopupMenu(mActivity)
            coursePicker?.setOnItemClickListener { _, position ->
                val course = courses[position]
                courseLabel = course.name
                courseId = course.id
                dropView.setTabText(2, courseLabel)
                requestTotalForm()
            }
        }
        // Data is set on every open because courses is replaced with a new list each time an
        // activity is picked.
        coursePicker?.setData(courses)
        coursePicker?.show(v)
    }

    override fun showActiveForms(list: List<TotalFormActiveBean>?) {
        activeList.clear()
        if (list != null) {
            for (bean in list) {
                activeList.add(bean)
            }
        }
        // The synthetic first entry has courseType 1, so picking it goes back to two tabs; its
        // hdId is left unset.
        if (activeList.isNotEmpty()) {
            val allActive = TotalFormActiveBean().apply {
                this.activeName = "全部"
                this.hdlx = 0
                this.courseType = 1
            }
            activeList.add(0, allActive)
        }
    }

    private fun showProgress() {
        // Created once and reused for every export.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog(requireActivity())
        }
        progressDialog?.show()
    }

    /**
     * Reads the arguments stored by newInstance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            classId = it.getString("classId")
            className = it.getString("className")
        }
        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onDestroy() {
        // A null token removes every pending reload and export message, so none run after destroy.
        handler.removeCallbacksAndMessages(null)
        progressDialog?.dismiss()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_share, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every selected menu item starts an export.
        exportTotalForm()
        return super.onOptionsItemSelected(item)
    }

    private fun exportTotalForm() {
        showProgress()
        // The shown list is reused only when the range equals the whole term and no course is set.
        // Otherwise the whole term is fetched again with no course and isShared true, keeping the
        // current memberType.
        if (DateUtils.toDateString(term?.beginTime) == beginTime &&
                DateUtils.toDateString(term?.endTime) == endTime &&
                courseId.isNullOrEmpty()) {
            exportExcel(totalForms)
        } else {
            mPresenter.loadTotalFormList(classId, null, memberType, DateUtils.toDateString(term?.beginTime), DateUtils.toDateString(term?.endTime ?: null), true)
        }
    }

    override fun processClick(v: View) {
        when (v) {
            tvStartDate -> showDatePicker(tvStartDate)
            tvEndDate -> showDatePicker(tvEndDate)
        }
    }

    /**
     * Inflated with no parent; the status helper decides where it goes.
     */
    private fun createEmptyView(): View {
        return layoutInflater.inflate(R.layout.view_empty_record, null)
    }

    companion object {
        @JvmStatic
        fun newInstance(classId: String?, className: String?): TotalFormListFragment = TotalFormListFragment().apply {
            arguments = Bundle().apply {
                putString("classId", classId)
                putString("className", className)
            }
        }
    }
}
