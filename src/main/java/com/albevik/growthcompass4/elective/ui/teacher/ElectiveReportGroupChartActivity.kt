/*
 * Shows a grouped bar chart of each group's score beside its average score, plus a list of
 * indicator breakdowns, for one class, term and course. The extras read in handleIntent feed
 * loadData, which asks the presenter for the report. The presenter answers through
 * showGroupReport, which sends one part of the result to the bar chart and the other to the
 * recycler list. The period switch in the toolbar changes peroidType and reloads, and a short tap
 * on the chart opens the rank screen with the same filters.
 */
package com.albevik.growthcompass4.elective.ui.teacher

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.DefaultValueFormatter
import com.albevik.base.base.BaseActivity
import com.albevik.growthcompass4.elective.R
import com.albevik.growthcompass4.elective.adapter.ElectiveReportGroupChartAdapter
import com.albevik.growthcompass4.elective.bean.ElectiveGroupReportBean
import com.albevik.growthcompass4.elective.bean.ElectiveGroupReportChartInfo
import com.albevik.growthcompass4.elective.bean.ElectiveReportChartRoot
import elective.ElectiveGroupReportView
import elective.presenter.ElectiveReportPresenter
import chart.AxisLabelFormatter
import util.ChartColors
import util.ChartStyler
import app.util.TermChecker

class ElectiveReportGroupChartActivity : BaseActivity<ElectiveGroupReportView, ElectiveReportPresenter, ViewDataBinding>(), ElectiveGroupReportView {

    /**
     * Identifiers from the launching intent, passed unchanged to the presenter and to the rank
     * screen.
     */
    private var classId: String? = null
    private var termId: String? = null
    private var curriculaId: String? = null

    private var peroidRadioGroup: RadioGroup? = null

    /**
     * Set on ACTION_DOWN and compared on ACTION_UP to tell a tap from a long press.
     */
    private var touchDownTime = 0L
    private var adapter: ElectiveReportGroupChartAdapter?=null

    /**
     * 2 means week and 1 means term, matching the two radio buttons; 2 stays in force when no
     * switch is shown.
     */
    private var peroidType: Int = 2
    /**
     * Read from the intent with a default of 1; it is only forwarded to the rank screen, never to
     * loadData.
     */
    private var joinType: Int = 1

    /**
     * The same instance is handed to the adapter, so it is cleared and refilled in place rather
     * than replaced.
     */
    private var rootList: MutableList<ElectiveReportChartRoot>  = mutableListOf()
    override fun getLayoutId(): Int {
        return R.layout.activity_elective_report_group_chart
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.extras?.let {
            classId = it.getString("classId")
            termId = it.getString("termId")
            curriculaId = it.getString("curriculaId")
            joinType = it.getInt("joinType",1)
        }
    }

    override fun initData() {
        // The adapter must exist before loadData so that setPieChartData has something to notify.
        adapter = ElectiveReportGroupChartAdapter(rootList)
        this.findViewById<RecyclerView>(R.id.groupChartRecycler).adapter=adapter
        loadData()
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
        // An unknown checked id keeps the current period but still triggers a reload.
        peroidRadioGroup?.setOnCheckedChangeListener { radioGroup, checkedId ->
            peroidType = if (checkedId == R.id.peroidWeek) {
                2
            } else if (checkedId == R.id.peroidTerm) {
                1
            } else {
                peroidType
            }
            loadData()
        }
        setOnClick(findViewById<LinearLayout>(R.id.groupBarView))
        // A press released within 1000 ms counts as a click and opens the rank screen, like a
        // click on groupBarView.
        this.findViewById<BarChart>(R.id.groupBarChart).setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                touchDownTime = System.currentTimeMillis()
            } else if (motionEvent.action == MotionEvent.ACTION_UP) {
                if (System.currentTimeMillis() - touchDownTime < 1000) {
                    processClick(view)
                }
            }
            // Returning false leaves the event unconsumed, so the chart still runs its own gesture
            // handling.
            false
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        this.setTitle("小组报表")
        this.mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        initPeroidSwitch()
        val barChart = this.findViewById<BarChart>(R.id.groupBarChart)
        ChartStyler.style(barChart)
        // Highlighting is turned off so that taps do not mark bars; taps are handled by the touch
        // listener instead.
        barChart.setHighlightFullBarEnabled(false)
        barChart.isHighlightPerTapEnabled=false
        val linearLayoutManager=LinearLayoutManager(this)
        linearLayoutManager.isSmoothScrollbarEnabled=true
        linearLayoutManager.isAutoMeasureEnabled =true
        this.findViewById<RecyclerView>(R.id.groupChartRecycler).apply {
            setHasFixedSize(true)
            isNestedScrollingEnabled=false
            isFocusableInTouchMode=false
            layoutManager=linearLayoutManager
        }

    }

    override fun processClick(v: View) {
        val intent = Intent(this, ElectiveReportGroupRankActivity::class.java)
        intent.putExtra("classId", classId)
        intent.putExtra("termId", termId)
        intent.putExtra("curriculaId", curriculaId)
        intent.putExtra("peroidType", peroidType)
        intent.putExtra("joinType", joinType)
        startActivity(intent)
    }

    /**
     * A null bean is ignored, which leaves both charts showing their previous data.
     */
    override fun showGroupReport(bean: ElectiveGroupReportBean?) {
        bean?.let {
            setBarChartData(it.groupBarChart)
            setPieChartData(it.groupRingdiagram)
        }
    }

    fun setBarChartData(barDatas: List<ElectiveGroupReportChartInfo>?) {

        barDatas?.let {
            val groupCount = it.size

            val axisList = mutableListOf<String>()
            val yDfList = mutableListOf<BarEntry>()
            val yPjfList = mutableListOf<BarEntry>()
            for (i in it.indices) {
                val bean = it[i]
                // The x value starts as the index i and is moved later by groupBars; the bean is
                // attached to the entry as its data object.
                yDfList.add(BarEntry(i.toFloat(), bean.df.toFloat(), bean))
                yPjfList.add(BarEntry(i.toFloat(), bean.pjf.toFloat(), bean))

                // A null group name becomes an empty label, so labels stay aligned with the
                // entries by index.
                axisList.add(bean.xzmc ?: "")
            }
            val barChart = this.findViewById<BarChart>(R.id.groupBarChart)
            // The existing sets are reused by position: index 0 is the score and index 1 the
            // average, in the order they are created below.
            if (barChart.data != null && barChart.data.dataSetCount > 0) {

                val dfly = barChart.data.getDataSetByIndex(0) as BarDataSet
                val pjfly = barChart.data.getDataSetByIndex(1) as BarDataSet
                dfly.values = yDfList
                pjfly.values = yPjfList
                barChart.data.notifyDataChanged()
                barChart.notifyDataSetChanged()
            } else {
                val dfly = BarDataSet(yDfList, "得分")
                dfly.color = ChartColors.getColors()[0]
                val pjfly = BarDataSet(yPjfList, "平均分")
                pjfly.color = ChartColors.getColors()[1]
                dfly.setDrawValues(false)
                pjfly.setDrawValues(false)
                val data = BarData(dfly, pjfly)
                //设置值得字的大小
                data.setValueTextSize(10f)
                //设置柱状宽度
                data.barWidth = 0.6f
                data.setValueFormatter(
                    DefaultValueFormatter(2)

                )
                barChart.setData(data)
            }
            setupXAxis(groupCount, axisList)
            setupBarGroup(groupCount)
            barChart.invalidate()


        }


    }

    fun setPieChartData(pieDatas: List<ElectiveGroupReportChartInfo>?) {

        // The list is cleared before the null check, so a null input empties the list shown.
        rootList.clear()
        pieDatas?.apply {

            val rootMap = mutableMapOf<String, MutableList<ElectiveGroupReportChartInfo>>()
            this.forEach{
                // Entries are grouped by id and name; mutableMapOf keeps insertion order. For
                // example, (A,x),(B,y),(A,z) gives root A with two items, then root B with one.
                val key="${it.zbId}:${it.zbmc}"
                val list = rootMap.getOrPut(key){
                    mutableListOf()
                }
                list.add(it)
            }
            rootMap.forEach {

                val root=ElectiveReportChartRoot()
                val keyArr=it.key.split(":")
                root.id=keyArr[0]
                root.name=keyArr[1]
                root.infoList=it.value
                rootList.add(root)
            }


        }
        // Notifies the adapter even when the list is empty, so stale rows do not stay.
        adapter?.notify(rootList)

    }

    fun initPeroidSwitch() {
        // For any term other than the current one, no switch is added, peroidRadioGroup stays
        // null, no listener is attached and the period stays 2.
        if (!TermChecker.isCurrentTerm(termId)) {
            return
        }
        // The toolbar is passed only for layout parameters; the view is attached explicitly with
        // addView below.
        val peroidView = LayoutInflater.from(this).inflate(R.layout.layout_peroid, mToolbar, false)

        peroidRadioGroup = peroidView.findViewById(R.id.peroidGroup)
        val layoutParams = Toolbar.LayoutParams(
            Toolbar.LayoutParams.WRAP_CONTENT,
            Toolbar.LayoutParams.MATCH_PARENT
        )
        layoutParams.gravity = Gravity.RIGHT
        peroidView.layoutParams = layoutParams
        mToolbar?.addView(peroidView)

        (peroidRadioGroup?.getChildAt(if (peroidType == 2) 0 else 1) as RadioButton).isChecked = true
    }

    fun loadData() {
        mPresenter.loadGroupReport(curriculaId, termId, classId,peroidType)
    }

    fun setupXAxis(size:Int,axisList:List<String>){

        val barChart = this.findViewById<BarChart>(R.id.groupBarChart)
        barChart.apply {
            this.xAxis.apply {
                this.setDrawGridLines(false)
                this.granularity=1f
                // One label per group, with granularity 1 so that labels fall on whole x values.
                this.setLabelCount(size)
                // Centered labels sit between ticks i and i+1, in the middle of each group once
                // groupBars has laid the bars out.
                this.setCenterAxisLabels(true)
                this.setDrawLabels(true)
                this.valueFormatter= AxisLabelFormatter(axisList)
            }
            this.legend.apply {
                this.position=Legend.LegendPosition.ABOVE_CHART_LEFT
                this.form=Legend.LegendForm.CIRCLE
            }
            xAxis.apply {
                this.setPosition(XAxis.XAxisPosition.BOTTOM)
                this.setDrawGridLines(false)
            }
            axisRight.isEnabled=false
            axisLeft.apply {
                this.setDrawGridLines(false)

            }

        }
    }

    fun setupBarGroup(size:Int){
        val barChart = this.findViewById<BarChart>(R.id.groupBarChart)
        barChart.apply {
            this.barData.apply {
                // Two bars of 0.45 plus a group space of 0.1 give a group width of exactly 1.0.
                barWidth= 0.9f / 2 - 0f
            }

            this.xAxis.apply {
                axisMinimum = 0F
                // getGroupWidth(0.1, 0) = (0.45 + 0) * 2 + 0.1 = 1.0, so with 4 groups the axis
                // runs from 0 to 4.
                axisMaximum = 0 + barChart.barData.getGroupWidth(0.1f, 0F ) * size
            }

            this.xAxis.apply {
                setSpaceMin(0F )//留白
                setSpaceMax(barChart.barData.getGroupWidth(0.1f, 0F ) * size) //设置右侧留白宽度
            }

            // Starting at x = 0, each group takes [i, i+1]. Group 0 places the score bar centred
            // at 0.05 + 0.225 = 0.275 and the average bar at 0.725.
            this.groupBars(0F, 0.1f, 0F)
            //留白宽度：0F .
            //两组直接的间隔宽度：0.1f .
            //组内柱子间隔宽度：0F .
            this.animateY(500)
        }
    }
}
