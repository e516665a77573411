/*
 * Shows a class's evaluation report as a pie chart of scores and a grouped list of index items,
 * and opens detail screens on taps. handleIntent fills the filter fields from intent extras.
 * initData then either asks the presenter for a course table or calls reloadData directly;
 * showCourseTable picks the first course and reloads. reloadData makes two presenter requests
 * whose results return through showBarChart, which draws the pie chart, and showPieChart, which
 * groups items by parentId for the adapter. Choosing a course or a period radio button changes
 * courseId or peroidType and reloads with the new filters.
 */
package com.albevik.growthcompass4.report.ui.classes

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.RadioGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.ToastUtils
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.google.gson.Gson
import com.albevik.base.base.BaseActivity
import com.albevik.base.entity.CourseTableInfo
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.adapter.ReportClassesChartAdapter
import com.albevik.growthcompass4.report.bean.ReportChartInfo
import com.albevik.growthcompass4.report.bean.ReportChartRoot
import app.report5.ReportChartView
import kotlinx.android.synthetic.main.activity_report_classes_chart.*
import app.data.remote.EvaluationModel
import app.signature.CoursePopupMenu
import app.report.presenter.ReportChartPresenter
import router.RouterHelper
import app.util.ActiveEntityCache
import util.ChartColors
import util.ChartStyler
import app.util.EvaluateHelper
import app.util.TermChecker
import kotlin.math.abs

@Route(path = "/report/ReportClassesChartActivity")
class ReportClassesChartActivity : BaseActivity<ReportChartView, ReportChartPresenter, ViewDataBinding>(), ReportChartView {

    private var activeId: String? = null
    private var classId: String? = null
    private var className: String? = null
    private var termId: String? = null
    private var evaluationId: String? = null
    private var courseId: String? = null
    /**
     * Period filter: the week button sets 2 and the term button sets 1, and initData forces 1 for
     * a term that is not current; the value goes to both presenter loads and to both detail
     * screens.
     */
    private var peroidType: Int = 2
    private var activeType = 0
    private var permissionType = 1

    private var periodRadioGroup: RadioGroup? = null
    /**
     * Time of the last ACTION_DOWN on the pie chart, used to tell a short press from a long one.
     */
    private var clickTime: Long = 0

    private var courseMenu: CoursePopupMenu<CourseTableInfo>?=null
    private lateinit var chartAdapter: ReportClassesChartAdapter
    /**
     * Copied from the active entity in initData, or 0 when there is none, and passed unchanged to
     * both presenter loads.
     */
    private var evaluationFormat = 0
    /**
     * Filled by showCourseTable; it feeds the popup menu, and its items are read back by position
     * when one is chosen.
     */
    private var courseList = mutableListOf<CourseTableInfo>()
    /**
     * The adapter is built on this same list, so showPieChart refills it in place instead of
     * replacing it.
     */
    private var chartRoots = mutableListOf<ReportChartRoot>()

    override fun getLayoutId(): Int {
        return R.layout.activity_report_classes_chart
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.apply {
            activeId = getStringExtra("activeId")
            classId = getStringExtra("classId")
            className = getStringExtra("className")
            termId = getStringExtra("termId")
            // The extra key keeps the spelling evaltionId, and both detail routes send it onward
            // under the same spelling.
            evaluationId = getStringExtra("evaltionId")
            courseId = getStringExtra("courseId")
            peroidType = getIntExtra("peroidType", 2)
            activeType = getIntExtra("activeType", 0)
            permissionType =
                    getIntExtra("permissionType", 1)
        }
    }

    override fun initData() {
        val active = ActiveEntityCache.getInstance().getActiveEntity(activeId)
        // A term other than the current one has no weekly view, so the period becomes the term (1)
        // and indexes are loaded for the activity if they are absent.
        if (!TermChecker.isCurrentTerm(termId)) {
            peroidType = 1
            EvaluationModel().loadIndexesIfAbsent(activeId, mPresenter.schoolId)
        }
        evaluationFormat = active?.evalutionFormat ?: 0
        // An elective activity with no course given shows the course tab and waits for
        // showCourseTable to load data. Every other case loads at once with the courseId from the
        // intent, which may be null.
        if (EvaluateHelper.isElective(active) && TextUtils.isEmpty(courseId)) {
            dropView.visibility = View.VISIBLE
            dropView.setTabCount(1)
            mPresenter.loadCourseTable(classId, termId, active?.allCourse, permissionType)
        } else {
            reloadData()
        }
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
        periodRadioGroup?.setOnCheckedChangeListener { radioGroup, checkedId ->
            if (checkedId == R.id.peroidWeek) {
                peroidType = 2
            } else if (checkedId == R.id.peroidTerm) {
                peroidType = 1
            }
            reloadData()
        }
        dropView.setOnTabClickListener { view, _ ->
            showCourseMenu(view)
        }
        setOnClick(classesPieView)
        // Returning false leaves the event to the chart for its own gestures. A release within
        // 1000 ms of the press counts as a click, for example down at 5000 and up at 5600 gives
        // 600 < 1000, so processClick opens the rank screen.
        classesPieChart.setOnTouchListener(View.OnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                clickTime = System.currentTimeMillis()
            } else if (motionEvent.action == MotionEvent.ACTION_UP) {
                if (System.currentTimeMillis() - clickTime < 1000) {
                    processClick(view)
                }
            }
            return@OnTouchListener false
        })

        // Tapping a list item opens the per-index screen with the current filters plus that item's
        // id and name.
        chartAdapter.listener = object : ReportClassesChartAdapter.OnInfoSelectedListener {
            override fun onInfoSelected(info: ReportChartInfo) {
                RouterHelper
                        .getInstance()
                        .build("/report/ReportClassePersonalCountOrTimeActivity")
                        .withString("activeId", activeId)
                        .withString("classId", classId)
                        .withString("className", className)
                        .withString("termId", termId)
                        .withString("evaltionId", evaluationId)
                        .withString("courseId", courseId)
                        .withString("indexId", info.id)
                        .withString("indexName", info.name)
                        .withInt("peroidType", peroidType)
                        .navigation()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Falls back to "报表" when the intent carried no class name.
        title = className ?: "报表"
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        ChartStyler.initPieChart(classesPieChart)
        classesPieChart.setDrawHoleEnabled(true)

        with(classesChartRecycler) {
            val layoutManager = LinearLayoutManager(context)
            layoutManager.setSmoothScrollbarEnabled(true)
            layoutManager.isAutoMeasureEnabled = true
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            isFocusableInTouchMode = false

            setLayoutManager(layoutManager)
            // The adapter is given chartRoots, which showPieChart later clears and refills.
            chartAdapter =
                    ReportClassesChartAdapter(chartRoots)
            adapter = chartAdapter

        }

    }

    /**
     * Each item becomes one slice sized by the absolute value of its score, labelled "name:score分"
     * (blank name when empty), and carries the item as its data. The center text sums the signed
     * scores, so scores 3 and -2 give slices of 3 and 2 but a center of 1.0. A null list gives an
     * empty data set and a center of 0.0.
     */
    private fun renderPieChart(pieChart: PieChart, pieDatas: List<ReportChartInfo>?) {
        //图表显示的数据对象
        val dataSet = mutableListOf<PieEntry>()
        var centerText = 0.toDouble()
        pieDatas?.apply {
            forEach {
                centerText += it.score
                dataSet.add(PieEntry(abs(it.score.toFloat()), "${if (TextUtils.isEmpty(it.name)) "" else it.name}:${it.score}分", it))
            }
        }
        val pieDataSet = PieDataSet(dataSet,"")
        pieDataSet.colors = ChartColors.getColors()
        val data = PieData(pieDataSet)
        data.setValueFormatter(PercentFormatter())
        data.setValueTextSize(11f)
        data.setValueTextColor(Color.WHITE)
        pieChart.animateXY(1000, 1000)
        pieChart.setData(data)
        pieChart.invalidate()
        pieChart.setCenterText(buildCenterText(centerText))
    }

    /**
     * The spans run from 0 to length-2, which covers the number and the newline and leaves the
     * two-character label in the default style. For score 12.5 the text is "12.5\n总分", length 7,
     * so the span covers indices 0 to 5, "12.5\n".
     */
    private fun buildCenterText(score: Double): SpannableString {

        val str = "${score}\n总分"
        val ss = SpannableString(str)
        val colorSpan = ForegroundColorSpan(resources.getColor(R.color.color_14d089))
        val relativeSizeSpan = RelativeSizeSpan(1.2f)
        ss.setSpan(colorSpan, 0, str.length - 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        ss.setSpan(relativeSizeSpan, 0, str.length - 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return ss
    }

    /**
     * Despite the callback's name, this data is drawn on the pie chart.
     */
    override fun showBarChart(barDatas: List<ReportChartInfo>?) {
        renderPieChart(classesPieChart, barDatas)
    }

    override fun showPieChart(pieDatas: List<ReportChartInfo>?) {
        // Each response replaces the earlier groups rather than adding to them.
        chartRoots.clear()
        // LinkedHashMap keeps groups in the order their parentId first appears, and a null
        // parentId forms its own group.
        val groups = LinkedHashMap<String?, MutableList<ReportChartInfo>>()
        val groupNames = LinkedHashMap<String?, String>()
        pieDatas?.forEach {

            //分组
            val parentId = it.parentId

            if (groups.containsKey(parentId)) {
                val list = groups.get(parentId)
                list?.add(it)
                groups[parentId] = list!!
            } else {
                val list = mutableListOf<ReportChartInfo>()
                list.add(it)
                groups[parentId] = list
            }

            // Only the first non-empty parentName seen for a parentId is kept.
            if ((!groupNames.containsKey(parentId) && !TextUtils.isEmpty(it.parentName))) {
                groupNames[parentId] = it.parentName!!
            }

        }
        // Groups with no name get "". For items A(p1,"X"), B(p2,null) and C(p1,"Y") this builds p1
        // "X" with [A, C] and then p2 "" with [B].
        for (entry in groups.entries) {
            val root = ReportChartRoot()
            val key = entry.key
            root.id = key
            var parentName = groupNames[key]
            if (TextUtils.isEmpty(parentName)) {
                parentName = ""
            }
            root.name = parentName
            root.infoList = entry.value
            chartRoots.add(root)
        }
        chartAdapter.notify(chartRoots)

    }

    /**
     * Opens the rank screen with the current filters. This route also sends activeType, which the
     * per-index route does not.
     */
    override fun processClick(v: View) {
        RouterHelper
                .getInstance()
                .build("/report/ReportClassesPersonalRankActivity")
                .withString("activeId", activeId)
                .withString("classId", classId)
                .withString("className", className)
                .withString("termId", termId)
                .withString("evaltionId", evaluationId)
                .withString("courseId", courseId)
                .withInt("peroidType", peroidType)
                .withInt("activeType", activeType)
                .navigation()
    }

    /**
     * An empty course list only shows a toast. The menu is built on the first open and reused
     * after that, and picking a course updates the tab text and courseId, then reloads.
     */
    private fun showCourseMenu(view:View) {
        if (courseList.isEmpty()) {
            ToastUtils.showShort("无可筛选条件!")
            return
        }

        if (courseMenu == null) {
            courseMenu = CoursePopupMenu<CourseTableInfo>(this)
            courseMenu!!.setItems(courseList)
            courseMenu?.setOnItemClickListener { _, pos ->
                val course = courseList.get(pos)
                dropView.setTabText(0,course.courseName)
                courseId = course.courseId
                reloadData()
            }
        }
        courseMenu?.show(view)
    }

    /**
     * Both requests use the same filters, so any change to courseId or peroidType must be made
     * before this call.
     */
    private fun reloadData() {
        mPresenter.loadPeriodChart(evaluationId, classId, courseId, termId, peroidType, evaluationFormat)
        mPresenter.loadChartReport(evaluationId, classId, courseId, termId, peroidType, evaluationFormat)
    }

    /**
     * Replaces the course list and selects the first course. It reloads even when the list is
     * empty, and courseId then keeps its earlier value.
     */
    override fun showCourseTable(list: List<CourseTableInfo>?) {
        Log.e("TAG+++++>>>", Gson().toJson(list))
        courseList.clear()
        list?.apply {
            courseList.addAll(list)
        }
        if (courseList.isNotEmpty()) {
            val course = courseList.get(0)
            courseId = course.courseId
            dropView.setTabText(0,course.courseName)
        }
        reloadData()
    }

}
