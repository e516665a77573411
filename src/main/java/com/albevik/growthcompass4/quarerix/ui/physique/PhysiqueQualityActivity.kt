/*
 * Shows a student's physical-quality screen: a trend chart comparing personal and grade scores, an
 * analysis text and a list of score cards. handleIntent stores the launch extras, and initView
 * sets up the chart axis, the list and the header. initData asks the presenter for the data, and
 * showPhysiqueQuality renders the result. The card list is backed by qualityInfos, and the adapter
 * holds that same list instance.
 */
package com.albevik.growthcompass4.quarerix.ui.physique

import chart.AxisLabelFormatter
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import util.ChartColors
import util.ChartStyler
import app.util.PortraitLoader
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.quarerix.adapter.PhysiqueQualityAdapter
import com.albevik.growthcompass4.quarerix.bean.PhysiqueQualityBean
import com.albevik.growthcompass4.quarerix.bean.PhysiqueQualityInfo
import com.albevik.growthcompass4.quarerix.bean.PhysiqueValueInfo
import com.albevik.growthcompass4.quarerix.ui.physique.presenter.PhysiqueQualityPresenter
import com.albevik.growthcompass4.grwothreport.R
import quarerix.PhysiqueQualityView
import kotlinx.android.synthetic.main.activity_physique_quality.*

@Route(path = "/quarerix/PhysiqueQualityActivity")
class PhysiqueQualityActivity : BaseActivity<PhysiqueQualityView, PhysiqueQualityPresenter, ViewDataBinding>(),
PhysiqueQualityView {

    // Filled from Intent extras in handleIntent and null when absent; unlike the form screen there
    // is no gender here.
    private var studentId: String? = null
    private var studentName: String? = null
    private var studentPhoto: String? = null
    private var classId: String? = null
    private var clazzName: String? = null
    private var termId: String? = null

    // Assigned in initView. showPhysiqueQuality calls it, so that callback must arrive after
    // initView or Kotlin throws UninitializedPropertyAccessException.
    lateinit var mAdapter: PhysiqueQualityAdapter

    // Given to the adapter in initView as the same instance. Rows are only ever appended, so each
    // showPhysiqueQuality call adds its scoreList after the rows already there.
    var qualityInfos: MutableList<PhysiqueQualityInfo> = ArrayList()

    // Lays points out as in the form screen (point i at x = i, labelled by mc), but with fixed
    // series labels. A null or empty list returns early and leaves the chart as it was.
    private fun bindTrendChart(lineChart: LineChart, datas: List<PhysiqueValueInfo>?) {
        if (datas.isNullOrEmpty()) return
        val chartTags = ArrayList<String>()
        val personEntities = ArrayList<Entry>()
        val gradeEntities = ArrayList<Entry>()
        datas.forEachIndexed { index, physiqueValueInfo ->
            personEntities.add(Entry(index.toFloat(), physiqueValueInfo.score.toFloat()))
            gradeEntities.add(Entry(index.toFloat(), physiqueValueInfo.nScore.toFloat()))
            chartTags.add(physiqueValueInfo.mc)
        }
        val personDataSet = LineDataSet(personEntities, "个人身体素质")
        styleDataSet(personDataSet, 0)
        val gradeDataSet = LineDataSet(gradeEntities, "年级身体素质")
        styleDataSet(gradeDataSet, 1)
        val dataSets = ArrayList<ILineDataSet>()
        dataSets.add(personDataSet)
        dataSets.add(gradeDataSet)
        val xAxis = lineChart.xAxis
        xAxis.valueFormatter = AxisLabelFormatter(chartTags)
        // The label count is size + 1 here, one less than on the form screen; four points give 5
        // labels.
        xAxis.labelCount = chartTags.size + 1
        lineChart.data = LineData(dataSets)
        lineChart.invalidate()
        lineChart.animateXY(500, 500)
    }

    private fun bindStudentInfo() {
        PortraitLoader.loadStudentAvatarForActivity(this, studentPhoto, ivStudentHead, 1)
        tvStudentName.text = studentName
        tvStudentClass.text = clazzName
    }

    override fun processClick(v: View) {
    }

    // Index 0 and 1 take the first two ChartColors entries, so the two series differ in color.
    private fun styleDataSet(dataSet: LineDataSet, index: Int) {
        val color = ChartColors.getColors()[index]
        dataSet.lineWidth = 2.5f
        dataSet.circleRadius = 3f
        dataSet.color = color
        dataSet.valueTextColor = color
        dataSet.setCircleColor(color)
        dataSet.valueTextSize = 8f
    }

    override fun getLayoutId(): Int = R.layout.activity_physique_quality

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            studentId = it.getStringExtra("studentId")
            studentName = it.getStringExtra("studentName")
            studentPhoto = it.getStringExtra("studentPhoto")
            classId = it.getStringExtra("classId")
            clazzName = it.getStringExtra("clazzName")
            termId = it.getStringExtra("termId")
        }
    }

    // A missing term falls back to termType 1 and a null termYear; no grade number is passed for
    // this screen.
    override fun initData() {
        val termEntity = Commons.getInstance().getTermEntity(termId)
        mPresenter.loadPhysiqueQuality(classId, studentId, termId, termEntity?.termYear, termEntity?.termType ?: 1)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        title = "我的身体素质"

        ChartStyler.styleXAxis(qualityChart)
        // Nested scrolling is off and setHasFixedSize is on, so the list is measured as part of
        // its scrolling parent.
        recyclerView.run {
            val linearLayoutManager = LinearLayoutManager(recyclerView.context)
            linearLayoutManager.isSmoothScrollbarEnabled = true
            linearLayoutManager.isAutoMeasureEnabled = true
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            layoutManager = linearLayoutManager
            addItemDecoration(
                DiyDecoration(
                    recyclerView.context,
                    1, R.color.bg_main
                )
            )
            // The adapter and qualityInfos share one list, so appending to qualityInfos changes
            // what the adapter shows.
            mAdapter = PhysiqueQualityAdapter(qualityInfos)
            adapter = mAdapter
        }

        bindStudentInfo()
    }

    override fun showPhysiqueQuality(bean: PhysiqueQualityBean?) {
        bean?.let {
            // Assigned as is, without the placeholder the form screen uses for empty text.
            tvContent.text = it.analysisContent
            bindTrendChart(qualityChart,bean.qualitytList)
            // A null or empty scoreList hides the whole card, and any rows appended earlier stay
            // in qualityInfos.
            if(it.scoreList.isNullOrEmpty()){
                cardList.visibility = View.GONE
            } else {
                cardList.visibility = View.VISIBLE
                qualityInfos.addAll(it.scoreList)
                mAdapter.notify(qualityInfos)
            }
        }
    }
}
