/*
 * Shows one evaluated person's star records for an evaluation activity, with a header for that
 * person and an optional course filter. It reads ids from the launching intent, resolves the term
 * and activity from caches, then either asks the presenter for a course table or loads records
 * straight away. The presenter answers through showCourseTable and showRecordRoot. Records are
 * paged through pageIndex and gathered into one list that the adapter shares. Picking a course or
 * pulling down resets paging and reloads.
 */
package com.albevik.growthcompass4.report.ui.star

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.BarUtils
import com.banzhi.lib.utils.ToastUtils
import com.banzhi.lib.widget.refresh.SwipeRefresh
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.banzhi.lib.widget.view.CircleImageView
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.CourseTableInfo
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.adapter.ReportStarPersonalAdapter
import com.albevik.growthcompass4.report.bean.ReportStarPersonalRecordInfo
import com.albevik.growthcompass4.report.bean.ReportStarPersonalRecordRoot
import app.report6.StudentReportPresenter
import app.util.ActiveEntityCache
import app.util.EvaluateHelper
import app.util.PortraitLoader
import app.util.SessionCache
import app.util.ThemeManager
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import reportview.RecordRootView

/**
 * The path string is how other modules open this screen through the ARouter router.
 */
@Route(path = "/report/ReportStarPersonalActivity")
class ReportStarPersonalActivity : BaseActivity<RecordRootView, StudentReportPresenter, ViewDataBinding>(), RecordRootView {
    /** 学期 */
    var termId: String? = null

    /** 学年 */
    var termYear: String? = null

    /** 评价计划周期 */
    var evaluationId: String? = null
    /**
     * activeId selects the activity entity in initData; an empty courseId on a course evaluation
     * triggers the course table load and the filter menu.
     */
    var activeId: String? = null
    var courseId: String? = null

    /** 评价对象 */
    var personId: String? = null
    var personName: String? = null

    var classId: String? = null

    var activeType: Int = 0

    /**
     * Overwritten from the intent with default 2, so the initializer of 1 only holds when no
     * intent is handled.
     */
    var periodType = 1

    /** 权限 */
    var permissionType: Int = 1

    /** 学期类型 */
    var termType: Int = 1
    /**
     * Page numbers start at 1; refresh and course changes reset to 1, pull-up increments, and
     * showRecordRoot clears the list only when this is 1.
     */
    var pageIndex = 1
    /**
     * Assigned in initView, which must run before any showRecordRoot callback uses it.
     */
    lateinit var mAdapter: ReportStarPersonalAdapter
    var activeEntity: ActiveEntity? = null
    var courseNameView: TextView? = null
    var coursePicker: OptionsPickerView<CourseTableInfo>? = null
    /**
     * The same instance is passed to the adapter, so it is mutated in place rather than replaced.
     */
    var records: MutableList<ReportStarPersonalRecordInfo> = mutableListOf()
    /**
     * Filled by showCourseTable; the picker reads an entry by the selected index.
     */
    var courses: MutableList<CourseTableInfo> = mutableListOf()
    override fun getLayoutId(): Int {
        return R.layout.activity_report_star_personal
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.apply {
            termId = getStringExtra("termId")
            // The extra keys are read exactly as spelled here, so callers must put values under
            // these same keys.
            evaluationId = getStringExtra("evalutionId")
            activeId = getStringExtra("activeId")
            courseId = getStringExtra("courseId")
            personId = getStringExtra("personId")
            personName = getStringExtra("personName")
            classId = getStringExtra("classId")
            activeType = getIntExtra("activeType", 0)
            periodType = getIntExtra("peroidType", 2)
            permissionType = getIntExtra("permissionType", 1)
        }
    }

    /**
     * Term year and type must be set before any load, because loadRecords passes them to the
     * presenter.
     */
    override fun initData() {
        //学期
        Commons.getInstance().getTermEntity(termId)?.let {
            this.termYear = it.termYear
            this.termType = it.termType
        }
        // 活动信息
        if (SessionCache.getInstance().get("isReport") == true) {
            activeEntity = ActiveEntityCache.getInstance().getCachedEntity(personId, activeId)
        } else {
            activeEntity = ActiveEntityCache.getInstance().getActiveEntity(activeId)
        }
        updateTitle()
        // 评价对象信息
        loadEvaluatedObjectInfo(activeEntity?.evaluatedObject)

        // A course evaluation with no course chosen waits for showCourseTable, which selects a
        // course and then loads records.
        if (EvaluateHelper.isCourseEvaluation(activeEntity) && TextUtils.isEmpty(courseId)) {
            mPresenter.loadCourseTable(
                    classId,
                    termId,
                    activeEntity?.allCourse,
                    permissionType
            )
        } else {
            refreshData()
        }
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }

        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).apply {
            setOnRefreshListener {
                // A pull-down restarts at page 1 so that showRecordRoot replaces the list instead
                // of appending.
                pageIndex = 1
                loadRecords()
            }
            setOnPullUpRefreshListener {
                pageIndex++;
                loadRecords()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // toolbar
        mToolbar = findView(R.id.toolbar)
        setSupportActionBar(mToolbar)
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        setTitle(personName)
        // collapsing toolbar
        findViewById<CollapsingToolbarLayout>(R.id.toolbarLayout).apply {
            setContentScrimColor(ThemeManager.getInstance().themeColor)
            setBackgroundColor(ThemeManager.getInstance().themeColor)
        }

        // swipe refresh
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).apply {
            setBackgroundColor(ThemeManager.getInstance().themeColor)
            // 设置模式
            setMode(SwipeRefresh.Mode.BOTH)
            // The presenter keeps this layout, presumably to end the refresh animation when a
            // request finishes.
            mPresenter.refreshLayout = this
        }

        // 记录列表
        findViewById<RecyclerView>(R.id.starRecordRecycler).apply {
            layoutManager = LinearLayoutManager(this.context)
            addItemDecoration(DiyDecoration(this.context, 2, R.color.color_f7))

            mAdapter = ReportStarPersonalAdapter(records)
            this.adapter = mAdapter
        }

    }

    /**
     * With 10 items on page 1 the list holds 10; page 2 with 10 more makes 20. A null root shows
     * "0" stars and appends nothing, yet page 1 still clears the list.
     */
    override fun showRecordRoot(root: ReportStarPersonalRecordRoot?) {
        val records = root?.detail
        // 星星总数
        findViewById<TextView>(R.id.starCount).text = root?.zf?.toString() ?: "0"
        if (pageIndex == 1) {
            this.records.clear()
        }
        if (records != null) {
            this.records.addAll(records)
        }

        mAdapter.notify(this.records)
    }

    /** 刷新数据 */
    fun refreshData() {
        // Does not reset pageIndex, so callers that want a first page set it themselves.
        loadRecords()
    }

    /** 加载记录 */
    fun loadRecords() {
        //根据评价活动个人获取评价星级信息
        mPresenter.loadPersonalRecord(
                personId,
                classId,
                evaluationId,
                termId,
                termYear,
                termType,
                courseId,
                activeType,
                activeEntity?.activeMode ?: 1,
                pageIndex
        )
    }

    /** 加载评价对象信息 */
    fun loadEvaluatedObjectInfo(eObjType: Int?) {
        // Type 2 shows a teacher, 1 a student; null or any other value hides the header.
        when (eObjType) {
            //老师
            2 -> {

                // Teachers have no class name, so the class line is hidden by showStudentInfo.
                Commons.getInstance().getTeachEntity(personId) { teacher ->
                    showStudentInfo(teacher.picture, null)
                }
            }
            //学生
            1 -> {

                // The class name comes from resolving the student's classId through the
                // organisation cache.
                Commons.getInstance().getUserEntity(2, personId) { userInfo ->
                    this.showStudentInfo(userInfo.photo,
                            Commons.getInstance().getOrgEntityById(userInfo.classId)?.getName())
                }
            }
            else -> {
                findViewById<LinearLayout>(R.id.userInfoView).visibility = View.GONE
            }
        }
    }

    /** 显示评价对象信息 */
    fun showStudentInfo(photo: String?, clazzName: String?) {
        PortraitLoader.loadStudentAvatarForActivity(this@ReportStarPersonalActivity, photo, findViewById<CircleImageView>(R.id.ivStudentHead), 1)
        findViewById<TextView>(R.id.tvStudentName).text = personName
        findViewById<TextView>(R.id.tvStudentClass).apply {
            text = clazzName
            // The class line is hidden for both null and empty names.
            visibility = if (TextUtils.isEmpty(clazzName)) View.GONE else View.VISIBLE
        }
    }

    /**
     * 更新标题
     */
    fun updateTitle() {
        //活动title
        if (activeEntity?.id == evaluationId) {
            // If evaluationId matches neither the activity nor any child period, the title is left
            // unchanged.
            title = activeEntity?.name
        } else {
            // 子活动（周期）
            activeEntity?.evaChildList?.firstOrNull { it.id == evaluationId }?.let {
                title = it.name
            }
        }
    }

    /**
     * 设置状态栏颜色
     */
    fun setStatusBarColor() {
        BarUtils.setColorBar(this, ThemeManager.getInstance().themeColor, false)
    }

    fun setTranslucentStatusBar() {
        // Used while the picker is open; the picker's dismiss listener restores the normal bar
        // through setStatusBarColor.
        BarUtils.setColorBar(this, ThemeManager.getInstance().themeColor, 95, false)
    }

    /**
     * 显示学科筛选
     */
    fun showCourseFilter() {
        if (courses.isNullOrEmpty()) {
            ToastUtils.showShort("无可筛选学科!")
            return
        }
        // The picker is built once and holds a reference to courses, so later contents of that
        // list show up without rebuilding it.
        if (this.coursePicker == null) {
            coursePicker = OptionsPickerBuilder(this) { options1, options2, options3, v ->
                courseId = courses[options1].courseId
                pageIndex = 1
                courseNameView?.text = courses[options1].courseName
                refreshData()
            }.setTitleText("选择学科").setContentTextSize(20).build<CourseTableInfo>().apply {
                setPicker(this@ReportStarPersonalActivity.courses)
                setOnDismissListener { setStatusBarColor() }
            }
        }
        coursePicker?.show()
        setTranslucentStatusBar()
    }

    /**
     * 学科列表
     */
    override fun showCourseTable(list: List<CourseTableInfo>?) {
        // The first course is selected automatically: for a table [A, B], courseId becomes A's id
        // and the menu label shows A's name.
        courses.clear()
        if (list != null) {
            courses.addAll(list)
        }
        if (courses.isNotEmpty()) {
            val course = courses[0]
            courseId = course.courseId
            courseNameView?.text = course.courseName
        }
        // Called even when the table is empty, in which case records load with courseId still
        // empty.
        refreshData()
    }

    /**
     * 标题栏菜单
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // 显示学科筛选
        if (EvaluateHelper.isCourseEvaluation(activeEntity) && TextUtils.isEmpty(courseId)) {
            // A custom action view does not deliver item clicks on its own, so its click listener
            // forwards to onOptionsItemSelected. The label starts as "全部".
            menuInflater.inflate(R.menu.menu_drop, menu)
            menu.findItem(R.id.menu_drop).apply {
                setActionView(R.layout.layout_menu_text)
                courseNameView = this.actionView as TextView
                courseNameView?.setOnClickListener { onOptionsItemSelected(this) }
                courseNameView?.text = "全部"
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * 标题栏菜单点击事件
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any selected menu item opens the filter. Back navigation does not reach here because the
        // toolbar's navigation listener handles it.
        showCourseFilter()
        return super.onOptionsItemSelected(item)
    }

    override fun hasToolbarLayout(): Boolean = false

    override fun processClick(v: View) {

    }

}
