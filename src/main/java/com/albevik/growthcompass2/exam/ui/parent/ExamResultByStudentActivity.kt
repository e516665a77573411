/*
 * Shows one exam's per-subject results for a student as a grid and as a bar chart that compares
 * the student's score with class and grade averages. handleIntent reads the exam and term
 * identifiers from the intent, and initData passes them to the presenter. The presenter returns
 * the rows through showExamResults, which refills the results list that the adapter holds. It then
 * fits the grid's column count and rebuilds the chart. dataType picks which average series are
 * drawn beside the student's own bars.
 */
package com.albevik.growthcompass2.exam.ui.parent

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.exam.ExamResultListView
import app.exam2.ExamResultPresenter
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.DefaultValueFormatter
import com.albevik.base.base.BaseActivity
import com.albevik.base.entity.ExamResultEntity
import com.albevik.growthcompass2.exam.R
import com.albevik.growthcompass2.exam.adapter.ExamResultByParentAdapter
import chart.AxisLabelFormatter
import util.ChartStyler

@Route(path = "/exam/ExamResultByStudentActivity")
class ExamResultByStudentActivity : BaseActivity<ExamResultListView, ExamResultPresenter, ViewDataBinding>(),
    ExamResultListView {

    private var examId: String? = null
    private var examName: String? = null
    private var termYear: String? = null
    private var termId: String? = null
    private var termType = 1
    /**
     * Holds 3 only while no intent is handled; with an intent, a missing "dataType" extra becomes
     * 0, which draws the student series alone.
     */
    private var dataType = 3
    private val results: MutableList<ExamResultEntity> = ArrayList()

    private lateinit var adapter: ExamResultByParentAdapter
    private lateinit var layoutManager: GridLayoutManager


    /**
     *初始化barChart公告部分
     */
    private fun setupBarChart(
        barChart: BarChart,
        subjects: List<String>,
        individualData: List<BarEntry>,
        classData: List<BarEntry>,
        sectionData: List<BarEntry>
    ) {
        //设置坐标轴
        val xAxis: AxisBase = barChart.getXAxis()

        xAxis.setDrawGridLines(false)//是否绘制坐标轴上的网格（竖线）
        xAxis.setGranularity(1f);//一个刻度间隔需要为1个以上单位，避免重复。
        xAxis.setLabelCount(subjects.size)//设置坐标个数
        // Centered labels only make sense for grouped bars (dataType 1 to 3), where each label
        // sits under the middle of its group.
        xAxis.setCenterAxisLabels(dataType in 1..3)//设置居中坐标轴值
        xAxis.setDrawLabels(true)//显示坐标轴文字
        // The formatter receives subject names in the same index order as the entries' x values
        // built in showChart.
        xAxis.setValueFormatter(AxisLabelFormatter(subjects))
        //设置图例
        barChart.getLegend().setPosition(Legend.LegendPosition.BELOW_CHART_CENTER)//展示位置（左下角还是右上角，是否竖直排版等等）
        barChart.getLegend().setForm(Legend.LegendForm.CIRCLE)//子项样式（支持方形、线、圆形）
        //X轴相关设置
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM)//设置值展示在X轴的底部
        barChart.getXAxis().setDrawGridLines(false)//不显示X轴格子的线

        //左轴相关设置
        barChart.getAxisLeft().setAxisMinimum(0f)//最小值是0
        barChart.getAxisLeft().setEnabled(false)//不显示Y轴
        barChart.getAxisRight().setEnabled(false)//不显示右轴
        barChart.getAxisLeft().setDrawGridLines(false);//不显示左轴格子的线
        val individual = BarDataSet(individualData, "个人")//数据
        individual.setColor(resources.getColor(R.color.color_gc_student))//数据条颜色
        individual.setDrawValues(false)//是否在条上显示值

        val class_ = BarDataSet(classData, "班级")//数据
        class_.setColor(resources.getColor(R.color.color_gc_class))//数据条颜色
        class_.setDrawValues(false)//是否在条上显示值

        val section = BarDataSet(sectionData, "年级")//数据
        section.setColor(resources.getColor(R.color.color_gc_grade))//数据条颜色
        section.setDrawValues(false)//是否在条上显示值
        // 数据条上显示的值，就是每条的顶部显示的值区域数字大小；格式；颜色等等

        val data = BarData(individual)
        data.setValueTextSize(10f)
        // This width is only kept when a single data set is shown; in grouped mode it is overwritten below.
        data.setBarWidth(0.3f)//每个条的宽度
        //自定义设置柱状体上面的数值的显示规则
        data.setValueFormatter(DefaultValueFormatter(2))
        // Number of series in the chart: 0 means student only, 1 adds the class average, 2 adds
        // the grade average, 3 adds both, and any other value falls back to student only.
        val componentCount = when (dataType) {
            0 -> {
                1
            }
            1 -> {
                data.addDataSet(class_)
                2
            }
            2 -> {
                data.addDataSet(section)
                2
            }
            3 -> {
                data.addDataSet(class_)
                data.addDataSet(section)
                3
            }
            else -> {
                1
            }
        }
        barChart.setData(data)
        //不显示描述
        barChart.setDescription(null)

        // Grouping only runs with two or more series; a single series keeps the 0.3 width, with
        // one bar per x index.
        if (componentCount > 1) {
            val barSpace = 0f
            // Fewer subjects get a wider gap, so a lone group of bars doesn't fill the whole
            // chart.
            val groupSpace = when (subjects.size) {
                1 -> {
                    0.6f
                }
                2 -> {
                    0.3f
                }
                else -> {
                    0.1f
                }
            }
            val groupCount = subjects.size
            val startYear = 0

            //每组内各条平分除组间距外的宽度
            val newWidth =
                ((1f - groupSpace) / componentCount) - barSpace

            // The group width is count × (bar width + bar space) + group space, which here always
            // sums to 1. Example: 4 subjects with dataType 3 give groupSpace 0.1 and a bar width
            // of (1 − 0.1) / 3 = 0.3, so the group is 3 × 0.3 + 0.1 = 1.0.
            barChart.getBarData().setBarWidth(newWidth)

            barChart.getXAxis().setAxisMinimum(startYear.toFloat()) //设置柱状体 开始刻度 为 0
            // Because each group is 1 unit wide, the axis spans 0 to groupCount, for example 0 to
            // 4 for four subjects.
            barChart.getXAxis()
                .setAxisMaximum(startYear + barChart.getBarData().getGroupWidth(groupSpace, barSpace) * groupCount)

            //分组显示柱状图
            barChart.groupBars(0f, groupSpace, barSpace)
        }
        // 刷新图表
        barChart.invalidate()
        //立即执行动画
        barChart.animateXY(500, 500)
    }

    private fun showChart() {
        // With no results the chart keeps whatever visibility the layout gave it, and no data is
        // set.
        if (results.isEmpty()) {
            return
        }

        val barChart = findViewById<BarChart>(R.id.barChart)
        barChart.visibility = View.VISIBLE
        val subjects = ArrayList<String>()
        val individualData = ArrayList<BarEntry>()
        val classData = ArrayList<BarEntry>()
        val sectionData = ArrayList<BarEntry>()
        // Result i puts all three series at x = i, so the student, class and grade bars of one
        // subject share a position before grouping.
        results.forEachIndexed { index, item ->
            subjects.add(item.courseName)

            individualData.add(BarEntry(index.toFloat(), item.score.toFloat()))
            classData.add(BarEntry(index.toFloat(), item.classAvg.toFloat()))
            sectionData.add(BarEntry(index.toFloat(), item.gradeAVG.toFloat()))
        }
        setupBarChart(findViewById(R.id.barChart), subjects, individualData, classData, sectionData)
    }

    override fun showExamResults(list: List<ExamResultEntity>?) {
        results.clear()
        if (list != null) {
            results.addAll(list)
        }
        // Columns equal the number of results, capped at 5: 3 results give 3 columns, 8 give 5. An
        // empty list leaves the previous count, which starts at 5.
        if (results.size > 5) {
            layoutManager.spanCount = 5
        } else if (results.size != 0) {
            layoutManager.spanCount = results.size
        }
        adapter.notify(results)
        showChart()
    }

    override fun initData() {
        mPresenter.loadExamResult(termId, termYear, termType, examId)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_exam_result_by_student
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        setTitle(examName)

        val recyclerView = findViewById<RecyclerView>(R.id.topRecycler)
        // Starts with 5 columns; showExamResults narrows this to the number of results.
        layoutManager = GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        adapter = ExamResultByParentAdapter(results)
        recyclerView.adapter = adapter

        val barChart: BarChart = findViewById(R.id.barChart)
        ChartStyler.initLineChart(barChart)
    }

    override fun processClick(v: View) {

    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            examId = it.getStringExtra("examId")
            examName = it.getStringExtra("examName")
            termYear = it.getStringExtra("termYear")
            termId = it.getStringExtra("termId")
            termType = it.getIntExtra("termType", 1)
            // The default here is 0, not the field's initial 3, so a missing extra shows only the
            // student's bars.
            dataType = it.getIntExtra("dataType", 0)
        }
    }
}
