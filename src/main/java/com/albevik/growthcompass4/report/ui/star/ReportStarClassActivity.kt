/*
 * Shows a class-level star report for one evaluation activity, with pickers for class and, in
 * course evaluations, subject. Intent extras fill the filter fields in handleIntent, initData
 * resolves the cached ActiveEntity and picks a default class, then either asks the presenter for
 * the course table or loads the report directly. The presenter answers through showCourseTable,
 * which chooses a course and calls loadStarReport, and through showPersonalList, which fills
 * personalList. personalList is the list the adapter was built with, is re-sorted in place by the
 * total-order toggle, and is indexed by adapter row position on item clicks.
 */
package com.albevik.growthcompass4.report.ui.star

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.banzhi.lib.utils.ResHelper
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.CourseTableInfo
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.WheelBean
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.evaluate.ButtonEntity
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.adapter.ReportStarClassAdapter
import com.albevik.growthcompass4.report.bean.ReportStarPersonalInfo
import app.report6.CourseTablePresenter
import reportview.PersonalListView
import app.util.ActiveEntityCache
import app.util.ClassFilterHelper
import app.util.EvaluateHelper
import app.util.OrgWheelPicker
import app.util.ReportNavigator
import app.util.ThemeManager
import java.util.Collections

@Route(path = "/report/ReportStarClassActivity")
class ReportStarClassActivity : BaseActivity<PersonalListView, CourseTablePresenter, ViewDataBinding>(),
    PersonalListView {

    /**
     * Filled only by showCourseTable when no course was preselected; the course picker shows this
     * same list and indexes it by selected option.
     */
    var courseList = mutableListOf<CourseTableInfo>()

    var termId: String? = null
    var termYear: String? = null
    /**
     * Default term type until the term lookup in initData supplies one.
     */
    var termType = 1
    var activeId: String? = null
    var evaluationId: String? = null
    var courseId: String? = null
    /**
     * Fallback used only when activeEntity or its activeType is null.
     */
    var activeType = 0
    /**
     * Defaults to 4 when the intent has no extra; 4 takes the evaluation-based org collection in
     * selectDefaultClass.
     */
    var permissionType = 4
    var classId: String? = null
    var className: String? = null
    var stageId: String? = null
    var activeEntity: ActiveEntity? = null

    var classView: TextView? = null
    var orgList = mutableListOf<OrgEntity>()
    lateinit var adapter: ReportStarClassAdapter
    var personalList = mutableListOf<ReportStarPersonalInfo>()
    /**
     * Built lazily on first use and then reused; it is never rebuilt even when orgList changes.
     */
    var classPicker: OptionsPickerView<WheelBean>? = null
    /**
     * Reset to null when the class changes so the next open rebuilds it over the new courseList.
     */
    var coursePicker: OptionsPickerView<CourseTableInfo>? = null
    /**
     * Only created by onCreateOptionsMenu, so it stays null when the subject menu is not inflated.
     */
    var courseView: TextView? = null
    var courseName: String? = null
    var sortAscending = true
    /**
     * Set once in initData for course evaluations; from then on a class change reloads the course
     * table before the report.
     */
    var allCourseLoaded = false


    override fun showPersonalList(personalList: List<ReportStarPersonalInfo>?) {
        // Cleared before the null check, so a null response empties the list but leaves the
        // adapter unrefreshed.
        this.personalList.clear()
        personalList?.let {
            if (it.isNotEmpty()) {
                // Only the first row's jjjl flag decides whether advanceView is shown for the
                // whole list.
                val reportStarPersonalInfo = it[0]
                findViewById<TextView>(R.id.advanceView).visibility =
                    if (reportStarPersonalInfo.jjjl == 1) View.VISIBLE else View.GONE
            }
            this.personalList.addAll(it)
            if (this.personalList.size > 1)
                Collections.sort(this.personalList, InitialOrderComparator())
            // Passes the same list instance the adapter was built with, so click positions index
            // personalList directly.
            adapter.setNewData(this.personalList, className)
        }
    }
    
    fun hasButtonType(buttonList: List<ButtonEntity>?): Boolean {
        if (buttonList == null) {
            return false
        }
        // True when at least one button has type 12; this gates opening the personal report from a
        // row.
        return buttonList.any { it.buttonType == 12 }
    }
    
    fun getTitleView(): TextView {
        // Created once and cached; initView adds it to the toolbar and initListener registers its
        // click, so both depend on this instance.
        if (classView == null) {
            classView = TextView(this)
            classView?.run {
                gravity = Gravity.RIGHT
                setTextColor(Color.WHITE)
                setSingleLine()
                // The drop-down icon is attached only when no class was preselected by the intent.
                if (TextUtils.isEmpty(classId)) {
                    setCompoundDrawables(
                        null, null, ResHelper.getDrawable(this@ReportStarClassActivity, R.drawable.icon_bott_drag), null
                    )
                }
                compoundDrawablePadding = 6
                ellipsize = TextUtils.TruncateAt.END
                gravity = Gravity.CENTER
                layoutParams = Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                    gravity = Gravity.CENTER
                }
            }
        }
        // Non-null here because the branch above assigns it whenever it was null.
        return classView!!
    }

    /**
     * 选择默认班级
     */
    fun selectDefaultClass() {
        // Either helper fills orgList in place; the first org's first child becomes the default
        // class, and nothing changes when that child list is null or empty.
        if (permissionType == 4) ClassFilterHelper.collectOrgsForEvaluation(orgList, activeEntity, evaluationId)
        else ClassFilterHelper.collectOrgsByPermission(permissionType, orgList)
        if (orgList.isNotEmpty() && !orgList[0].chidOrgList.isNullOrEmpty()) {
            val orgEntity = orgList[0].chidOrgList[0]
            classId = orgEntity.id
            className = orgEntity.name
            classView?.text = className
        }
    }

    /**
     * 加载 starReport
     */
    fun loadStarReport() {

        // Entity values take priority; without an entity the intent's activeType is used and
        // evaluatedObject and activeMode both default to 1.
        mPresenter.loadStarReport(
            classId, evaluationId, activeId,
            termId, termYear, termType, courseId,
            activeEntity?.activeType ?: activeType,
            activeEntity?.evaluatedObject ?: 1, activeEntity?.activeMode ?: 1,
            stageId
        )
    }

    fun setStatusBarColor() {
        com.banzhi.lib.utils.BarUtils.setColorBar(
            this,
            ThemeManager.getInstance().getPrimaryColor(), false
        )
    }

    fun setStatusBarAlpha() {
        // Same primary colour as setStatusBarColor with alpha 95, used while a picker is open;
        // each picker's dismiss listener restores the plain colour.
        com.banzhi.lib.utils.BarUtils.setColorBar(
            this,
            ThemeManager.getInstance().getPrimaryColor(), 95, false
        )
    }

    fun updateVisibilityByType(activeType: Int?) {
        // The values act as bit flags: 1 shows selfView, 2 shows hpView, 4 shows zpView; for
        // example 6 = 2 + 4 shows hpView and zpView. Any other value, null included, returns
        // without touching the views.
        val (selfVisibility, zpVisibility, hpVisibility) = when (activeType) {
            1 -> Triple(View.VISIBLE, View.GONE, View.GONE)
            2 -> Triple(View.GONE, View.GONE, View.VISIBLE)
            3 -> Triple(View.VISIBLE, View.GONE, View.VISIBLE)
            4 -> Triple(View.GONE, View.VISIBLE, View.GONE)
            5 -> Triple(View.VISIBLE, View.VISIBLE, View.GONE)
            6 -> Triple(View.GONE, View.VISIBLE, View.VISIBLE)
            7 -> Triple(View.VISIBLE, View.VISIBLE, View.VISIBLE)
            else -> return
        }
        findViewById<TextView>(R.id.selfView).visibility = selfVisibility
        findViewById<TextView>(R.id.zpView).visibility = zpVisibility
        findViewById<TextView>(R.id.hpView).visibility = hpVisibility
    }


    fun showClassPicker() {
        if (classPicker == null) {
            // Checked only on first build, because later calls reuse the cached picker.
            if (orgList.isEmpty()) {
                ToastUtils.showShort("无班级可筛选")
                return
            }
            // Only the second-level selection is used, as the class id and name.
            classPicker = OrgWheelPicker.buildPicker(this, orgList) { _, second, _ ->
                classId = second.id
                className = second.itemText
                classView?.text = className
                // In course evaluations the course list depends on the class, so the table is
                // reloaded and showCourseTable then loads the report.
                if (allCourseLoaded) {
                    // Clearing courseId makes showCourseTable select the first course of the new
                    // table; without a subject menu the existing courseId is kept.
                    if (courseView != null) {
                        courseId = null
                        coursePicker = null
                    }
                    mPresenter.loadCourseTable(classId, termId, activeEntity?.allCourse, permissionType)
                } else {
                    loadStarReport()
                }
            }
            classPicker?.setOnDismissListener { setStatusBarColor() }

        }
        classPicker?.show()
        setStatusBarAlpha()
    }

    override fun showCourseTable(courseTableList: List<CourseTableInfo>?) {

        // With no course chosen, the first course becomes the selection; when the table is empty
        // courseId stays empty and the report loads without a course.
        if (TextUtils.isEmpty(courseId)) {
            courseList.clear()
            courseTableList?.let {
                courseList.addAll(it)
            }
            if (courseList.isNotEmpty()) {
                courseList.elementAt(0).let {
                    courseId = it.courseId
                    courseName = it.courseName
                    courseView?.text = it.courseName
                }
            }
        } else {
            // With a preselected course only its name is looked up; it becomes null if the course
            // is not in the new table.
            courseName = courseTableList?.let {
                it.firstOrNull { tableInfo -> tableInfo.courseId == courseId }?.courseName
            }
        }
        // Runs on every response, empty or null included, so the report always follows the course
        // table.
        loadStarReport()
    }

    fun showCoursePicker() {
        if (courseList.isEmpty()) {
            ToastUtils.showShort("无可筛选学科!")
            return
        }
        if (coursePicker == null) {
            coursePicker = OptionsPickerBuilder(this) { options1: Int, _: Int, _: Int, _: View? ->
                val courseEntity = courseList[options1]
                courseId = courseEntity.courseId
                courseView?.text = courseEntity.courseName
                courseName = courseEntity.courseName
                loadStarReport()

            }.setTitleText("选择学科").setContentTextSize(20).build<CourseTableInfo>().apply {
                setPicker(courseList)
                setOnDismissListener { setStatusBarColor() }
            }
        }
        coursePicker?.show()
        setStatusBarAlpha()

    }


    /**
     * Layout must contain every view id looked up by findViewById in this class.
     */
    override fun getLayoutId(): Int = R.layout.activity_report_star_class

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.run {
            // Reads the extra under the key "evalutionId" into evaluationId.
            termId = getStringExtra("termId")
            activeId = getStringExtra("activeId")
            evaluationId = getStringExtra("evalutionId")
            courseId = getStringExtra("courseId")
            activeType = getIntExtra("activeType", 0)
            permissionType = getIntExtra("permissionType", 4)
            classId = getStringExtra("classId")
            className = getStringExtra("className")
            stageId = getStringExtra("stageId")

        }
    }


    override fun initData() {
        // Fills termYear and termType from the term entity for termId; loadStarReport sends these
        // values.
        Commons.getInstance().getTermEntity(termId) {
            termYear = it.termYear
            termType = it.termType
        }

        activeEntity = ActiveEntityCache.getInstance().getActiveEntity(activeId)
        // For evaluation format 2 the total column header text is replaced.
        if (activeEntity?.evalutionFormat == 2) findViewById<TextView>(R.id.totalOrder).text = "总星"
        // Any evaluatedObject other than 2, null included, uses the class filter; 2 hides the
        // class title and index column.
        if (activeEntity?.evaluatedObject != 2) {
            if (TextUtils.isEmpty(classId)) {
                selectDefaultClass()
            } else {
                classView?.text = className
            }
            findViewById<TextView>(R.id.tvClassIndex).visibility = View.VISIBLE
        } else {
            classView?.visibility = View.GONE
            title = "班级报表"
            findViewById<TextView>(R.id.tvClassIndex).visibility = View.GONE
        }
        updateVisibilityByType(activeEntity?.activeType)
        activeEntity?.run {
            adapter.setActiveType(activeType)
            adapter.setEvaluatedObject(evaluatedObject)
        }

        // Course evaluations load the course table first; the report is then requested from
        // showCourseTable.
        if (EvaluateHelper.isCourseEvaluation(activeEntity)) {
            allCourseLoaded = true
            mPresenter.loadCourseTable(classId, termId, activeEntity?.allCourse, permissionType)
        } else {
            loadStarReport()
        }
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
        setOnClick(classView)
        setOnClick(findViewById<FrameLayout>(R.id.totalOrderView))
        setOnClick(findViewById<TextView>(R.id.totalOrder))
        // Activity mode 2 opens the personal list for the whole class; otherwise a row opens a
        // student's report only when a type-12 button exists.
        adapter.setOnItemClickListener { _, position ->

            if (activeEntity?.activeMode == 2) {
                ARouter.getInstance()
                    .build("/report/ReportPersonalListActivity")
                    .withString("classId", classId)
                    .withString("courseId", courseId)
                    .withString("courseName", courseName)
                    .withString("activeId", activeId)
                    .withString("evaluationId", evaluationId)
                    .withString("stageId", stageId)
                    .withString("termId", termId)
                    .withInt("activeType", activeType)
                    .withInt("permissionType", permissionType)
                    .navigation()
            } else {
                if (hasButtonType(activeEntity?.evaltionButtonList)) {
                    // Position indexes personalList, which matches the adapter's rows as long as
                    // both share the same list.
                    val personalInfo = personalList[position]
                    ReportNavigator.openPersonalReportByEntity(
                        this,
                        activeEntity,
                        if (TextUtils.isEmpty(termId)) Commons.getInstance().getTermId() else termId,
                        evaluationId,
                        courseId,
                        personalInfo.xsId,
                        personalInfo.xsxm,
                        0,
                        classId,
                        1,
                        permissionType,
                        stageId
                    )
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        title = ""
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        findViewById<RecyclerView>(R.id.starRecycler).run {

            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DiyDecoration(context, 1, R.color.color_f2))
            // Inside run this assigns the RecyclerView's adapter; the apply block also stores it
            // in the lateinit field, which must happen before showPersonalList, initData or
            // initListener uses it.
            adapter = ReportStarClassAdapter(personalList).apply {
                this@ReportStarClassActivity.adapter = this

            }
        }
        // Adding the title view here creates classView, which initData and initListener then rely
        // on.
        mToolbar?.addView(
            getTitleView()
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        // The subject drop-down appears only for course evaluations started without a fixed
        // course.
        if (EvaluateHelper.isCourseEvaluation(activeEntity) && TextUtils.isEmpty(courseId)) {
            menuInflater.inflate(R.menu.menu_drop, menu)
            val item = menu.findItem(R.id.menu_drop)
            item.run {
                setActionView(R.layout.layout_menu_text)
                courseView = actionView as TextView
                courseView?.run {
                    // Tapping the action view forwards to onOptionsItemSelected, which opens the
                    // course picker.
                    setOnClickListener { onOptionsItemSelected(item) }

                    text = "全部"
                }

            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Opens the course picker for every menu item selection, not only the drop-down.
        showCoursePicker()
        return super.onOptionsItemSelected(item)
    }

    override fun processClick(v: View) {
        if (v == classView) {
            if (orgList.isEmpty()) {
                ToastUtils.showShort("无可筛选班级!")
                return
            }
            val chidOrgList = orgList[0].chidOrgList
            // A single org with no child list or at most one class leaves nothing to choose, so
            // the picker is not opened.
            if (orgList.size == 1 && (chidOrgList == null || chidOrgList.size <= 1)) {
                ToastUtils.showShort("无可筛选班级!")
                return
            }
            showClassPicker()
        } else if (v == findViewById<FrameLayout>(R.id.totalOrderView) || v == findViewById<TextView>(R.id.totalOrder)) {

            // Starts true, so the first tap switches to descending: ReverseTotalOrderComparator
            // with the sort-top icon; the next tap restores TotalOrderComparator and the
            // sort-bottom icon.
            sortAscending = !sortAscending
            findViewById<TextView>(R.id.totalOrder).setCompoundDrawables(
                null, null,
                ResHelper.getDrawable(
                    this@ReportStarClassActivity,
                    if (sortAscending) R.drawable.icon_sort_bott else R.drawable.icon_sort_top
                ), null
            )
            if (sortAscending) {
                if (personalList.size > 1)
                    Collections.sort(personalList, TotalOrderComparator())
            } else {
                if (personalList.size > 1)
                    Collections.sort(personalList, ReverseTotalOrderComparator())
            }
            // Sorting happens in place on the adapter's own list, so only a refresh is needed.
            adapter.notify(personalList)
        }
    }

}
