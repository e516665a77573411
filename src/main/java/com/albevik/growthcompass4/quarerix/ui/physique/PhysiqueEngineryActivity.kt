/*
 * Shows a student's vital-capacity history as two lines, the student's own values against the
 * same-age average, together with a gauge that places one measured value within level bands.
 * handleIntent fills the fields from the launch extras. initView draws the student header and
 * styles the chart. initData asks the presenter for data, and the presenter answers through two
 * callbacks. showPhysiqueEnergy feeds the chart and analysis text, and showPhysiqueLevels feeds
 * the gauge. The gender read from the intent decides which level bands the gauge uses.
 */
package com.albevik.growthcompass4.quarerix.ui.physique

import chart.AxisLabelFormatter

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.databinding.ViewDataBinding

import com.alibaba.android.arouter.facade.annotation.Route
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.widget.PanelView
import com.albevik.growthcompass4.quarerix.bean.PhysiqueEngineryBean
import com.albevik.growthcompass4.quarerix.bean.PhysiqueLevelBean
import com.albevik.growthcompass4.quarerix.bean.PhysiqueValueInfo
import com.albevik.growthcompass4.quarerix.ui.physique.presenter.PhysiqueEngineryPresenter
import com.albevik.growthcompass4.grwothreport.R

import quarerix.PhysiqueEnergyView

import kotlinx.android.synthetic.main.activity_physique_enginery.*

import util.ChartColors
import util.ChartStyler
import app.util.PortraitLoader

@Route(path = "/quarerix/PhysiqueEngineryActivity")
class PhysiqueEngineryActivity : BaseActivity<PhysiqueEnergyView, PhysiqueEngineryPresenter, ViewDataBinding>(), PhysiqueEnergyView {
    private var studentId: String? = null
    private var studentName: String? = null
    private var studentPhoto: String? = null
    private var classId: String? = null
    private var clazzName: String? = null
    private var termId: String? = null
    /**
     * Defaults to 1. showPhysiqueLevels keeps only the bands whose xsxb equals this value.
     */
    private var gender: Int = 1
    override fun getLayoutId(): Int = R.layout.activity_physique_enginery

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            studentId = it.getStringExtra("studentId")
            studentName = it.getStringExtra("studentName")
            studentPhoto = it.getStringExtra("studentPhoto")
            classId = it.getStringExtra("classId")
            clazzName = it.getStringExtra("clazzName")
            termId = it.getStringExtra("termId")
            gender = it.getIntExtra("gender", 1)
        }
    }

    override fun initData() {
        // Either lookup may return null. A missing class grade becomes 0 before the term converts
        // it, and a missing term makes the grade argument null. The term type falls back to 1, and
        // the final 2 is passed as a fixed argument.
        val termEntity = Commons.getInstance()?.getTermEntity(termId)
        val orgEntityById = Commons.getInstance()?.getOrgEntityById(classId)
        mPresenter.loadPhysiqueEnginery(classId,studentId,termId,termEntity?.termYear,termEntity?.termType?:1,
                termEntity?.getRealGradeNum(orgEntityById?.gradeNumber?:0),2)

    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.run {
            setNavigationIcon(R.drawable.icon_nav_back)
        }
        setTitle("我的身体机能")
        showStudentInfo()
        ChartStyler.initLineChart(engineryChart)
    }

    private fun showStudentInfo() {
        PortraitLoader.loadStudentAvatarForActivity(this,studentPhoto,ivStudentHead,1)
        tvStudentName.text = studentName
        tvStudentClass.text = clazzName
    }

    override fun processClick(v: View) {
    }

    override fun showPhysiqueEnergy(bean: PhysiqueEngineryBean?) {
        bean?.let {
            // A null infoList makes showLineChart return early, so the chart keeps whatever it
            // showed before.
            showLineChart(engineryChart,it.infoList)
            tvContent.text =if(TextUtils.isEmpty(it.analysisContent)) "无" else it.analysisContent
        }

    }

    private fun showLineChart(lineChart: LineChart, datas: List<PhysiqueValueInfo>?) {
        if (datas.isNullOrEmpty()) return
        val xAxisArray = ArrayList<String>()
        val value = ArrayList<Entry>()
        val nValue = ArrayList<Entry>()
        // The x value is the item's position, so both lines and the labels line up by index. For
        // example, three items give x = 0, 1, 2, and each label is that item's mc.
        datas.forEachIndexed { index, info ->
            value.add(Entry(index.toFloat(), info.score.toFloat()))
            nValue.add(Entry(index.toFloat(), info.nScore.toFloat()))
            xAxisArray.add(info.mc)
        }
        // Style indexes 0 and 1 take the first two palette colours, so the two lines are drawn in
        // different colours.
        val set = LineDataSet(value, "个人肺活量").also {lineDataSet ->
            styleDataSet(lineDataSet,0)
        }
        val nSet = LineDataSet(nValue, "同龄肺活量均值").also { lineDataSet ->
            styleDataSet(lineDataSet,1)
        }
        val sets: MutableList<ILineDataSet> = ArrayList()
        sets.add(set)
        sets.add(nSet)
        val axis = lineChart.xAxis
        axis.valueFormatter = AxisLabelFormatter(xAxisArray)
        // The label count is set to one more than the number of points.
        axis.labelCount = xAxisArray.size+1
        lineChart.data = LineData(sets)
        lineChart.invalidate()
        lineChart.animateXY(500, 500)
    }

    private fun styleDataSet(dataSet: LineDataSet, index:Int) {
        // The palette needs at least two colours, because the second data set asks for index 1.
        val color = ChartColors.getColors().get(index)
        dataSet.lineWidth = 2.5f
        dataSet.circleRadius = 3f
        dataSet.color = color
        dataSet.setValueTextColor(color)
        dataSet.setCircleColor(color)
        dataSet.valueTextSize = 8f
    }

    /**
     * Bands of the student's gender are sorted by their start kszs, and each becomes a panel
     * segment weighted by its width.
     */
    override fun showPhysiqueLevels(levelList: List<PhysiqueLevelBean>?, weight: Double) {
        if(levelList.isNullOrEmpty())return
        val genderLevels = levelList.filter { it.xsxb==gender }
        if(genderLevels.isEmpty())return
        val sortedLevels = genderLevels.sortedBy { it.kszs }
        var levelText:String? = null
        // If the weight lies below the first band or in a gap between bands, percent stays 0 and
        // levelText stays null.
        var percent = 0f
        val panelEntries = ArrayList<PanelView.PanelEntry>()
        // If bands overlap, the last band that contains the weight decides the text and percent.
        for (index in sortedLevels.indices) {
            val bean = sortedLevels[index]
            val interval = Math.abs(bean.jszs - bean.kszs).toFloat()
            panelEntries.add(PanelView.PanelEntry(bean.djmc, interval))
            // A band whose start equals its end can never match here, so its zero interval is
            // never used as a divisor. Worked example: bands [0,10), [10,20) and [20,30) with
            // weight 15. The weight matches index 1, so percent = 1/3 + 1/3 × 5/10 = 0.5.
            if(weight>=bean.kszs&&weight<bean.jszs){
                levelText = bean.djmc
                // Each level takes an equal share of the panel; add the part of this level below the weight
                percent = (index * 1f /sortedLevels.size+1f/sortedLevels.size* Math.abs(bean.kszs-weight)/interval).toFloat()
            }
        }
        // A weight at or beyond the top of the highest band fills the panel, and exactly at it
        // that band's name is shown.
        if(weight >= sortedLevels.last().jszs){
            percent = 1f
            if(weight == sortedLevels.last().jszs) levelText = sortedLevels.last().djmc
        }
        panelView.setData(panelEntries)
        panelView.setMean(true)
        panelView.setPercent(percent)
        // The weight is shown as its Double string, so 3200 appears as "3200.0".
        panelView.setCenterText1("$weight")
        panelView.setCenterText2(levelText)
    }

}
