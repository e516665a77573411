/*
 * Shows one person's evaluation records for an activity as a paged list under a total-score
 * header. The list can be filtered by an index tab row and, for course evaluations opened without
 * a course, by a course picker in the toolbar. handleIntent stores the ids, initView builds the
 * adapter and status layout, and initData reads the term and the cached activity before loading.
 * The presenter calls back into showPenultIndexes, showCourseTable and showPersonalRecord. The
 * shared pageIndex decides whether a result replaces the list (1) or is appended to it (higher
 * values).
 */
package com.albevik.growthcompass4.report.ui.member

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.BarUtils
import com.banzhi.lib.utils.ToastUtils
import com.banzhi.lib.widget.refresh.SwipeRefresh
import com.google.android.material.tabs.TabLayout
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.CourseTableInfo
import com.albevik.base.entity.PenultIndexInfo
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.adapter.ReportPersonalAdapter
import com.albevik.growthcompass4.report.bean.ReportPersonalRecordInfo
import com.albevik.growthcompass4.report.bean.ReportPersonalRecordRoot
import kotlinx.android.synthetic.main.activity_report_personal.*
import app.report.presenter3.ReportPresenter
import app.util.ActiveEntityCache
import util.ChartColors
import app.util.EvaluateHelper
import app.util.SessionCache
import app.util.ThemeManager
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.view.OptionsPickerView
import report3.ReportView
import statuslayout.StatusLayoutHelper
import java.text.DecimalFormat

/**
 * 报表 个人详情 页面
 */
@Route(path = "/report/ReportPersonalActivity")
class ReportPersonalActivity : BaseActivity<ReportView, ReportPresenter, ViewDataBinding>(), ReportView {

    //班级ID
    private var classId: String? = null
    //活动ID
    private var activeId: String? = null
    //个人姓名
    private var personName: String? = null
    //个人ID
    private var personId: String? = null
    //学期ID
    private var termId: String? = null
    /**
     * Filled from the term entity in initData; if no term is found, termYear stays null and
     * termType stays 1.
     */
    private var termYear: String? = null
    private var termType: Int = 1
    //评价方案ID、课程ID
    private var evalutionId: String? = null
    /**
     * When this is empty for a course evaluation, the toolbar picker appears and showCourseTable
     * selects the first course.
     */
    private var courseId: String? = null

    //周期
    private var peroidType: Int = 2

    //权限类型
    private var permissionType: Int = 1

    //活动类型
    private var activeType: Int = 0

    //指标ID
    private var indexId: String? = null

    /**
     * Passed unchanged to loadPersonalReport.
     */
    private var stageId: String? = null

    /**
     * Page sent by loadRecords; showPersonalRecord clears the list only when this is 1.
     */
    private var pageIndex = 1

    /**
     * Set only if the session cache holds an "isReport" value; passed to loadIndexes.
     */
    private var reportFlag = false

    /**
     * When true, indexes are loaded even for evalutionFormat 3.
     */
    private var elective = false

    /**
     * Switches between the record container and a "no record" text view.
     */
    private var stateLayoutManager: StatusLayoutHelper? = null
    private var courseList: MutableList<CourseTableInfo> = mutableListOf()
    private var indexList: MutableList<PenultIndexInfo> = mutableListOf()
    private var recordList: MutableList<ReportPersonalRecordInfo> = mutableListOf()
    /**
     * Created in initView, so initData and initListener must run after it, or they throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: ReportPersonalAdapter
    /**
     * Read from ActiveEntityCache in initData; its format, evaluated object and mode drive labels,
     * click handling and request parameters.
     */
    private var activeEntity: ActiveEntity? = null



    /**
     * Rebuilds the tabs with a leading "全部" entry whose id is a new PenultIndexInfo's default, so
     * a tab's position equals its index in indexList. A null list leaves no tabs.
     */
    override fun showPenultIndexes(indexs: List<PenultIndexInfo>?) {
        indexTab.removeAllTabs()
        indexList.clear()
        if (indexs != null) {
            val allInfo = PenultIndexInfo()
            allInfo.name = "全部"
            indexTab.addTab(indexTab.newTab().setText(allInfo.name))
            indexList.add(allInfo)
            for (info in indexs) {
                indexTab.addTab(indexTab.newTab().setText(info.name))
                indexList.add(info)
            }
            // More than five entries, e.g. four indexes plus "全部", switches the tabs to scrollable
            // mode.
            if (indexList.size > 5) {
                indexTab.tabMode = TabLayout.MODE_SCROLLABLE
            }

        }
    }

    /**
     * Restores the plain theme color once the course picker is dismissed.
     */
    private fun setStatusBarColor() {
        BarUtils.setColorBar(this, ThemeManager.getInstance().getThemeColor(), false)
    }

    /**
     * Replaces the course list, selects the first course and shows its name in the menu. Records
     * load even when the list is empty, keeping the previous courseId.
     */
    override fun showCourseTable(info: List<CourseTableInfo>?) {
        courseList.clear()
        if (info != null) {
            courseList.addAll(info)
        }
        if (courseList.isNotEmpty()) {
            val item = courseList[0]
            courseId = item.courseId
            menuTextView?.text = item.courseName
        }
        refreshRecords()
    }

    /**
     * Same theme color as setStatusBarColor with an extra 0x5f value passed to BarUtils; used
     * while the picker is open.
     */
    private fun setStatusBarColorTranslucent() {
        BarUtils.setColorBar(this, ThemeManager.getInstance().getThemeColor(), 0x5f, false)
    }

    /**
     * Built lazily on first use and reused afterwards; setPicker receives courseList at build
     * time.
     */
    private var coursePicker: OptionsPickerView<CourseTableInfo>? = null
    private fun showCoursePicker() {
        // A toast and no picker when there are no courses.
        if (courseList.isEmpty()) {
            ToastUtils.showShort("无可筛选学科!")
            return
        }
        if (coursePicker == null) {
            // Choosing a course resets to page 1 and to the default index id (the same as "全部"),
            // then reloads both the index tabs and the records.
            coursePicker = OptionsPickerBuilder(this) { i, _, _, _ ->
                val item = courseList[i]
                this.courseId = item.courseId
                this@ReportPersonalActivity.pageIndex = 1
                this@ReportPersonalActivity.indexId = PenultIndexInfo().id
                menuTextView?.text = item.courseName
                loadStatistics()
                refreshRecords()
            }.setTitleText("选择学科")
                    .setContentTextSize(20)
                    .build()
            coursePicker?.setPicker(courseList)
            coursePicker?.setOnDismissListener { setStatusBarColor() }
        }
        coursePicker?.show()
        setStatusBarColorTranslucent()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_report_personal
    }

    /**
     * Defaults: peroidType 2, permissionType 1, activeType 4; activeType 4 differs from the
     * field's initial 0.
     */
    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.apply {
            activeId = getStringExtra("activeId")
            classId = getStringExtra("classId")
            personId = getStringExtra("personId")
            personName = getStringExtra("personName")
            termId = getStringExtra("termId")
            evalutionId = getStringExtra("evalutionId")
            stageId = getStringExtra("stageId")
            courseId = getStringExtra("courseId")
            peroidType = getIntExtra("peroidType", 2)
            permissionType = getIntExtra("permissionType", 1)
            activeType = getIntExtra("activeType", 4)
            elective = getBooleanExtra("isElective", false)
            // The cached value is cast to Boolean when present.
            val flag = SessionCache.getInstance().get("isReport")
            if (flag != null) {
                reportFlag = flag as Boolean
            }
        }
    }

    override fun initData() {
        val term = Commons.getInstance().getTermEntity(termId)
        if (term != null) {
            termYear = term.termYear
            termType = term.termType
        }
        // A null or false value keeps signatures shown; only evaluated object 2 in a personal
        // report hides them.
        val isPersonalReport: Boolean? = SessionCache.getInstance().get("isPersonalReport") as Boolean?
        activeEntity = ActiveEntityCache.getInstance().getActiveEntity(activeId)
        if (true == isPersonalReport) {
            if (activeEntity?.evaluatedObject == 2) {
                mAdapter.setShowSignature(false)
            }
        }
        // Format 2 labels the total as stars, any other format as score.
        tvText.text = if (activeEntity?.evalutionFormat == 2) "总得星" else "总得分"
        // Records load at once unless this is a course evaluation without a course. In that case
        // the course table loads first, and showCourseTable then loads the records. Permission 1
        // is sent when the theme uses default permission.
        if (!EvaluateHelper.isCourseEvaluation(activeEntity) || !TextUtils.isEmpty(courseId)) {
            refreshRecords()
        } else {
            mPresenter.loadCourseTable(classId, termId, activeEntity?.allCourse, if (ThemeManager.getInstance().useDefaultPermission()) 1 else permissionType)
        }
        // For format 3 without elective, no indexes load and the tab row is hidden.
        if (elective || activeEntity?.evalutionFormat != 3) {
            loadStatistics()
        } else {
            indexTab.visibility = View.GONE
        }
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
        indexTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val position = tab.position
                // Guards the lookup while indexList is still empty, before showPenultIndexes has
                // filled it.
                if (indexList.size > 0) {
                    indexId = indexList[position].id
                    pageIndex = 1
                    loadRecords()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // Pull-up requests the next page; pull-down below restarts at page 1.
        refreshLayout.setOnPullUpRefreshListener {
            pageIndex++
            loadRecords()
        }
        refreshLayout.setOnRefreshListener {
            pageIndex = 1
            loadRecords()
        }
        // Only format 3 records open the per-question detail. The course and question ids come
        // from the record itself, not from this screen's fields.
        mAdapter.setOnItemClickListener { _, position ->
            if (activeEntity?.evalutionFormat != 3) return@setOnItemClickListener
            val item = mAdapter.getItem(position)
            ARouter.getInstance().build("/report/ReportQuestionPersonalInfoActivity")
                    .withString("glId", item.sjglbsId)
                    .withString("termId", termId)
                    .withString("activeId", activeId)
                    .withString("evalutionId", evalutionId)
                    .withString("courseId", item.fjid)
                    .withString("personId", personId)
                    .withString("personName", personName)
                    .withString("classId", classId)
                    .withString("questionId", item.zbId)
                    .withInt("activeType", activeType)
                    .navigation()
        }
    }

    override fun processClick(v: View) {}
    override fun initView(savedInstanceState: Bundle?) {
        title = personName
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        ThemeManager.getInstance().setTabLayoutTheme(indexTab)
        refreshLayout.mode = SwipeRefresh.Mode.BOTH
        ChartColors.applyTo(refreshLayout)
        fl.setBackgroundColor(ThemeManager.getInstance().getThemeColor())
        // Hands the refresh layout to the presenter.
        mPresenter.refreshLayout = refreshLayout
        mAdapter = ReportPersonalAdapter(recordList)
        recyclerView.adapter = mAdapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // The empty view replaces the container when showPersonalRecord finds no records.
        stateLayoutManager = StatusLayoutHelper.StatusLayoutBuilder(this)
                .setContentView(container)
                .setEmptyView(TextView(this).apply { setText(R.string.report_no_record) })
                .build()
        stateLayoutManager?.setListener(this)
    }

    private var menuTextView: TextView? = null
    /**
     * The course dropdown exists only for a course evaluation opened without a course; it starts
     * with "全部".
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (EvaluateHelper.isCourseEvaluation(activeEntity) && TextUtils.isEmpty(courseId)) {
            menuInflater.inflate(R.menu.menu_drop, menu)
            val menuItem = menu.findItem(R.id.menu_drop)
            menuItem.setActionView(R.layout.layout_menu_text)
            menuTextView = menuItem.actionView as TextView
            // Tapping the custom action view forwards to onOptionsItemSelected, which opens the
            // picker.
            menuTextView?.setOnClickListener { onOptionsItemSelected(menuItem) }
            menuTextView?.text = "全部"
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Any selected menu item opens the course picker before deferring to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        showCoursePicker()
        return super.onOptionsItemSelected(item)
    }

    /**
     * On page 1 the list is cleared and the total is formatted to two decimals, e.g. 87.5 becomes
     * "87.50". Later pages append details. A null root on page 1 leaves the list empty.
     */
    override fun showPersonalRecord(rootInfo: ReportPersonalRecordRoot?) {
        if (pageIndex == 1) {
            recordList.clear()
        }
        if (rootInfo != null) {
            if (pageIndex == 1) {
                starCount.text = DecimalFormat("0.00").format(rootInfo.zdf)
            }
            rootInfo.detail?.apply { recordList.addAll(this) }
        }
        mAdapter.notify(recordList)
        // Empty after the update shows the empty view, otherwise the content.
        if (recordList.isNullOrEmpty()) stateLayoutManager?.showEmpty() else stateLayoutManager?.showContent()
    }

    /**
     * Does not reset pageIndex; callers that change filters reset it themselves.
     */
    private fun refreshRecords() {
        loadRecords()
    }

    /**
     * Sends the class's parent org id along with the current course, term year and flags.
     */
    private fun loadStatistics() {
        val gradeInfo = Commons.getInstance().getOrgEntityById(classId)
        mPresenter.loadIndexes(activeEntity, activeId,
                gradeInfo?.parentId, activeType, courseId, termYear,
                reportFlag, elective)
    }

    /**
     * A missing activity entity sends 1 for format, evaluated object and mode.
     */
    private fun loadRecords() {
        mPresenter.loadPersonalReport(classId, activeId, evalutionId, personId,
                courseId, termId, termYear, termType, peroidType,
                indexId, activeType, activeEntity?.evalutionFormat
                ?: 1, activeEntity?.evaluatedObject ?: 1, activeEntity?.activeMode
                ?: 1, stageId, elective, pageIndex)
    }
}
