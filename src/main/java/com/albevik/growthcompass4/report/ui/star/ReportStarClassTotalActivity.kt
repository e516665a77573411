/*
 * Shows a pie chart and a list of how many people (or classes) reached each advancement level in
 * one activity, filtered by grade or class. handleIntent stores the filter extras. initView builds
 * the toolbar label, the chart and the list. initData then reads the activity from
 * ActiveEntityCache. It either fixes classId to the signed-in user's class or builds the
 * grade/class tree in orgList, and then asks the presenter for chart data. The presenter answers
 * through showCharList, which fills the chart and the shared list. Choosing a node in
 * ChainDialogFragment updates classId and reloads, and tapping the chart or the index title opens
 * the detail screen with the same filters.
 */
package com.albevik.growthcompass4.report.ui.star

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.ResHelper
import com.banzhi.lib.utils.ToastUtils
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.albevik.base.base.BaseActivity
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.ui.ChainDialogFragment
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.adapter.ReportStarClassTotalAdapter
import com.albevik.growthcompass4.report.bean.ReportStarCharInfo
import app.util.ActiveEntityCache
import util.ChartColors
import util.ChartStyler
import app.util.ClassFilterHelper
import app.util.ThemeManager
import app.report6.StarChartPresenter
import router.RouterHelper
import reportview.CharReportView

/**
 * 点赞汇总
 */
@Route(path = "/report/ReportStarClassTotalActivity")
class ReportStarClassTotalActivity :
        BaseActivity<CharReportView, StarChartPresenter, ViewDataBinding>(), CharReportView,
        ChainDialogFragment.SelectionListener {

    //学期Id
    private var termId: String? = null

    //活动Id
    private var activeId: String? = null

    //课程Id
    private var courseId: String? = null

    //评价类型
    private var activeType: Int = 0

    //班级Id
    private var classId: String? = null

    /**
     * Built once by getClassNameView and added to the toolbar; it is both the grade/class selector
     * and the source of the className extra sent to the detail screen, and every use goes through
     * a safe call so a null view is skipped.
     */
    private var classNameView: TextView? = null

    /**
     * Assigned in initView; showCharList calls it, so chart results must not arrive before
     * initView has run.
     */
    private lateinit var adapter: ReportStarClassTotalAdapter

    private var activeEntity:ActiveEntity?=null

    //触摸绘制按下的时间，抬起时的时间比较，控制点击范围
    private var touchDownTime: Long = 0

    //班级的权限类型
    private var permissionType: Int = 4

    /**
     * Filled by initOrgFilter and handed to the selector dialog; an empty list makes a tap on the
     * label show a toast instead of the dialog.
     */
    private val orgList = mutableListOf<OrgEntity>()

    /**
     * Shared by reference with the adapter; showCharList clears and refills it in place, with the
     * totals row at index 0.
     */
    private val starInfoList = mutableListOf<ReportStarCharInfo>()

    override fun getLayoutId(): Int {
        return R.layout.activity_report_star_class_total
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            termId = it.getStringExtra("termId")
            activeId = it.getStringExtra("activeId")
            courseId = it.getStringExtra("courseId")
            activeType = it.getIntExtra("activeType", 0)
            // A missing extra gives 4, which makes initOrgFilter collect organisations from the
            // activity's evaluation scope rather than by permission.
            permissionType = it.getIntExtra("permissionType", 4)
        }
    }

    override fun initData() {
        activeEntity = ActiveEntityCache.getInstance().getActiveEntity(activeId)
        // A null activeEntity makes the first comparison false, so only the student/parent check
        // can then skip the selector; in that branch classId comes from the presenter's user.
        if(activeEntity?.evaluatedObject==2
                ||ThemeManager.getInstance().isStudentOrParent()){
            classNameView?.visibility=View.GONE
            setTitle("总报表")
            classId=mPresenter.user?.classId
        }else{
            initOrgFilter()
        }
        // Runs in both branches; with permission type 1, classId stays null, which matches the
        // "全部年级" label.
        loadChart()
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
        setOnClick(classNameView)
        setOnClick(findViewById<TextView>(R.id.indexName))
        setOnClick(findViewById<PieChart>(R.id.starPie))
        // A press shorter than 1000 ms counts as a click: down at t and up at t+400 calls
        // processClick, while up at t+1200 does nothing. Returning false leaves the event for the
        // chart's own gesture handling.
        findViewById<PieChart>(R.id.starPie).setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                //触摸开始的时间
                touchDownTime = System.currentTimeMillis()
            } else if (motionEvent.action == MotionEvent.ACTION_UP) {
                // 按下到抬起不足1000毫秒视为点击
                if (System.currentTimeMillis() - touchDownTime < 1000) {
                    processClick(view)
                }
            }
            false
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        // The empty title leaves the toolbar space to the class-name label added just below.
        setTitle("")
        mToolbar?.run {
            addView(getClassNameView())
        }
        // Default label; initOrgFilter may replace it with the first class name unless
        // permissionType is 1.
        classNameView?.text = "全部年级"
        ChartStyler.initPieChart(findViewById<PieChart>(R.id.starPie))
        findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DiyDecoration(context, 1, R.color.bg_main))
            this@ReportStarClassTotalActivity.adapter = ReportStarClassTotalAdapter(starInfoList)
            this.adapter = this@ReportStarClassTotalActivity.adapter
        }
    }

    /**
     * Each slice's value is the bean's bL, and the legend label is empty; the view is looked up
     * again for the animation, the data assignment and the redraw.
     */
    private fun showPieChart(pieEntryList: List<PieEntry>) {
        val dataSet = PieDataSet(pieEntryList, "")
        dataSet.setColors(ChartColors.getColors())
        val data = PieData(dataSet)
        data.setValueFormatter(PercentFormatter())
        data.setValueTextSize(11f)
        data.setValueTextColor(Color.WHITE)
        findViewById<PieChart>(R.id.starPie).animateXY(1000, 1000)
        findViewById<PieChart>(R.id.starPie).data = data
        findViewById<PieChart>(R.id.starPie).invalidate()
    }

    /**
     * 设置年级班级下拉选择
     */
    private fun initOrgFilter() {
        // 按权限类型筛选年级班级
        if (permissionType == 4) ClassFilterHelper.collectOrgsForEvaluation(orgList, activeEntity, activeId)
        else ClassFilterHelper.collectOrgsByPermission(permissionType, orgList)
        // For permission type 1, each grade gets a "<grade>全部" child at index 0 that carries the
        // grade's own id, and a root "全部年级" with a null id goes first. For example, grade A with
        // classes a1 and a2 becomes [全部年级, A[A全部(id=A), a1, a2]].
        if (permissionType == 1) {
            if (orgList.isNotEmpty()) {
                orgList.forEach {
                    val chidOrgList = it.chidOrgList
                    val orgEntity = OrgEntity()
                    orgEntity.name = it.name + "全部"
                    orgEntity.chidOrgList = mutableListOf()
                    orgEntity.id = it.id
                    orgEntity.parentId = it.id
                    chidOrgList.add(0, orgEntity)
                }
                val orgEntity = OrgEntity()
                orgEntity.name = "全部年级"
                orgEntity.chidOrgList = mutableListOf()
                orgEntity.id = null
                orgList.add(0, orgEntity)
            }
        } else {
            // For the other types, the first class of the first grade becomes the default filter;
            // if that grade has no classes, classId stays null.
            if (orgList.isNotEmpty()) {
                val chidOrgList = orgList.first().chidOrgList
                if (!chidOrgList.isNullOrEmpty()) {
                    val org = chidOrgList.first()
                    classId = org.id
                    classNameView?.text = org.name
                }
            }
        }
    }

    /**
     * Creates the label only on the first call; the later CENTER gravity replaces the earlier
     * RIGHT, and the end ellipsis keeps long names on one line.
     */
    private fun getClassNameView(): TextView {
        if (classNameView == null) {
            classNameView = TextView(this).apply {
                gravity = Gravity.RIGHT
                setTextColor(Color.WHITE)
                setSingleLine()
                gravity = Gravity.CENTER
                setCompoundDrawables(
                        null,
                        null,
                        ResHelper.getDrawable(this@ReportStarClassTotalActivity, R.drawable.icon_bott_drag),
                        null)
                compoundDrawablePadding = 6
                ellipsize = TextUtils.TruncateAt.END
                layoutParams = Toolbar.LayoutParams(
                        Toolbar.LayoutParams.WRAP_CONTENT,
                        Toolbar.LayoutParams.MATCH_PARENT
                ).apply { gravity = Gravity.CENTER }
            }
        }
        return classNameView!!
    }

    private fun loadChart() {
        mPresenter.loadStarChart(classId, activeId, termId,courseId,activeType)
    }


    /**
     * For levels with jJRS 3 and 5, the slices are labelled "name:3人" and "name:5人" ("班" when
     * evaluatedObject is 3), and a totals row with 8 is inserted at index 0, giving three rows. A
     * null list leaves the rows empty and keeps the previous pie data.
     */
    override fun showCharList(personalList: List<ReportStarCharInfo>?) {
        starInfoList.clear()
        personalList?.let {
            var sum = 0
            val pieEntryList = mutableListOf<PieEntry>()
            it.forEach { bean ->
                sum += bean.jJRS
                // Each entry keeps its bean as the slice's data object.
                pieEntryList.add(PieEntry(bean.bL.toFloat(), "${bean.jJMC}:${bean.jJRS}${if (activeEntity?.evaluatedObject==3) "班" else "人"}", bean))
                starInfoList.add(bean)
            }
            showPieChart(pieEntryList)
            val beanSum = ReportStarCharInfo()
            beanSum.jJTB = ""
            beanSum.jJRS = sum
            beanSum.jJMC = if(activeEntity?.evaluatedObject==3)"参与总班数" else "参与总人数"
            starInfoList.add(0, beanSum)
        }
        // Called even for a null result, so the list shows empty rather than stale rows.
        adapter.notify(starInfoList)
    }

    override fun processClick(v: View) {
        when (v) {
            classNameView -> {
                // Nothing to choose when there are no grades, or a single grade with no classes or
                // only one child.
                if (orgList.isEmpty()) {
                    ToastUtils.showShort("无可筛选年级!")
                    return
                } else if (orgList.size == 1) {
                    if (orgList[0].chidOrgList.isNullOrEmpty() || orgList[0].chidOrgList.size == 1) {
                        ToastUtils.showShort("无可筛选年级!")
                        return
                    }
                }
                ChainDialogFragment.newInstanceWithSure(
                    orgList,
                    2,
                    true
                )
                    .setSelectionListener(this)
                    .show(getSupportFragmentManager(), null)
            }
            // Passes the current filters on; className is the label's text, so it shows the
            // current selection or the default label.
            findViewById<TextView>(R.id.indexName), findViewById<PieChart>(R.id.starPie) -> {
                RouterHelper.getInstance()
                    .build("/report/ReportStarClassTotalDetailActivity")
                    .withString("termId", termId)
                    .withString("activeId", activeId)
                    .withString("courseId", courseId)
                    .withInt("activeType", activeType)
                    .withString("classId", classId)
                    .withString("className", classNameView?.text.toString())
                    .navigation()
            }
        }
    }

    /**
     * The last element is the deepest node picked: a class id, a grade id for "<grade>全部", or null
     * for "全部年级". Its id becomes the chart filter before reloading.
     */
    override fun onSelected(list: ArrayList<OrgEntity>?) {
        list?.last()?.let {
            classId = it.id
            classNameView?.text = it.name
            loadChart()
        }
    }

}
