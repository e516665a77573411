/*
 * Shows a student's body-measurement screen: two trend charts for height and weight, a panel
 * placing the student's weight among graded levels, and an analysis text. handleIntent copies the
 * launch extras into the fields, and initView and initData read them, so the extras must be in
 * place before either runs. initData asks the presenter to load the form. The data comes back
 * through the two view callbacks: showPhysiqueForm fills the charts and text, and
 * showPhysiqueLevels fills the panel.
 */
package com.albevik.growthcompass4.quarerix.ui.physique

import chart.AxisLabelFormatter
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.ViewDataBinding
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
import com.albevik.base.widget.PanelView
import com.albevik.growthcompass4.quarerix.bean.PhysiqueFormBean
import com.albevik.growthcompass4.quarerix.bean.PhysiqueLevelBean
import com.albevik.growthcompass4.quarerix.bean.PhysiqueValueInfo
import com.albevik.growthcompass4.quarerix.ui.physique.presenter.PhysiqueFormPresenter
import com.albevik.growthcompass4.grwothreport.R
import quarerix.PhysiqueFormView
import kotlinx.android.synthetic.main.activity_physique_form.*
import kotlin.math.abs

@Route(path = "/quarerix/PhysiqueFormActivity")
class PhysiqueFormActivity : BaseActivity<PhysiqueFormView, PhysiqueFormPresenter, ViewDataBinding>(),
    PhysiqueFormView {

    /**
     * Filled from Intent extras in handleIntent; each stays null when its extra is absent, and
     * null is passed on to the loader and presenter as is.
     */
    private var studentId: String? = null
    private var studentName: String? = null
    private var studentPhoto: String? = null
    private var classId: String? = null
    private var clazzName: String? = null
    private var termId: String? = null
    /**
     * Matched against each level's xsxb in showPhysiqueLevels, so a wrong value leaves the panel
     * empty; defaults to 1 when the extra is missing.
     */
    private var gender = 1

    /**
     * Point i of both series sits at x = i, with the i-th mc as its axis label. For example, three
     * values give x = 0, 1, 2 and a label count of 5. A null or empty list returns early and
     * leaves whatever the chart already shows.
     */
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
        // The label depends on which chart this is, by identity with heightChart; every other
        // chart, weightChart included, gets the second label.
        val personDataSet = LineDataSet(personEntities, if (lineChart == heightChart) "个人身高" else "个人体重")
        // Index 0 and 1 select the first two entries of ChartColors.getColors(), so the two series
        // always differ in color.
        styleDataSet(personDataSet, 0)
        val gradeDataSet = LineDataSet(gradeEntities, if (lineChart == heightChart) "同龄身高" else "同龄体重")
        styleDataSet(gradeDataSet, 1)
        val dataSets = ArrayList<ILineDataSet>()
        dataSets.add(personDataSet)
        dataSets.add(gradeDataSet)
        val xAxis = lineChart.xAxis
        xAxis.valueFormatter = AxisLabelFormatter(chartTags)
        xAxis.labelCount = chartTags.size + 2
        lineChart.data = LineData(dataSets)
        // invalidate redraws with the new data right away, and animateXY then replays the drawing
        // over 500 ms on each axis.
        lineChart.invalidate()
        lineChart.animateXY(500, 500)
    }

    private fun bindStudentInfo() {
        PortraitLoader.loadStudentAvatarForActivity(this, studentPhoto, ivStudentHead, 1)
        tvStudentName.text = studentName
        tvStudentClass.text = clazzName
    }

    /**
     * Only levels whose xsxb equals gender are used. Sorted by kszs, each level becomes a panel
     * segment weighted by |jszs - kszs|. For the needle, every level counts as an equal share 1/n.
     * With levels [10,20) and [20,30) and weight 25, the second level matches: 1/2 + 1/2 * 5/10
     * gives percent 0.75.
     */
    override fun showPhysiqueLevels(levelList: List<PhysiqueLevelBean>?, weight: Double) {
        if (levelList.isNullOrEmpty()) return
        val list = ArrayList<PhysiqueLevelBean>()
        levelList.forEach {
            if (it.xsxb == gender) {
                list.add(it)
            }
        }
        // If no level matches the gender, the panel is left untouched.
        if (list.isEmpty()) return
        // Sorting makes the list index equal the segment's position, and the percent formula
        // relies on that.
        list.sortBy { it.kszs }
        val entries = ArrayList<PanelView.PanelEntry>()
        var percent = 0f
        var desc:String? = null
        list.forEachIndexed { index, physiqueLevelBean ->
            val discrep = abs((physiqueLevelBean.jszs - physiqueLevelBean.kszs).toFloat())
            entries.add(PanelView.PanelEntry(physiqueLevelBean.djmc,discrep))
            // The ranges are half-open, so a weight equal to jszs falls into the next level. If
            // ranges overlap, the last matching level wins, because later matches overwrite desc
            // and percent.
            if (weight >= physiqueLevelBean.kszs && weight < physiqueLevelBean.jszs) {
                desc = physiqueLevelBean.djmc
                // share of the panel covered by the lower levels plus the position inside this level
                percent = (index * 1f / list.size + 1f / list.size * abs((physiqueLevelBean.kszs - weight)) / discrep).toFloat()
            }
        }
        // At or above the top of the last level the needle is pinned to the end, and exactly at it
        // that level's name is shown. Below the first kszs, percent stays 0 and desc stays null.
        if (weight >= list.last().jszs) {
            percent = 1f
            if (weight == list.last().jszs) desc = list.last().djmc
        }
        panelView.setData(entries)
        panelView.setMean(true)
        panelView.setPercent(percent)
        // Shows the raw Double text, so 25 shows as "25.0".
        panelView.setCenterText1(weight.toString())
        panelView.setCenterText2(desc)
    }

    /**
     * A null bean changes nothing. An empty or null analysisContent shows the fixed placeholder
     * string instead of blank text.
     */
    override fun showPhysiqueForm(bean: PhysiqueFormBean?) {
        bean?.let {
            bindTrendChart(heightChart, it.heightList)
            bindTrendChart(weightChart, it.weightList)
            tvContent.text = if (TextUtils.isEmpty(it.analysisContent)) "无" else it.analysisContent
        }
    }

    override fun processClick(v: View) {
    }

    /**
     * Applies the same line width, point size and text size to both series; only the color varies
     * with index.
     */
    private fun styleDataSet(dataSet: LineDataSet, index: Int) {
        val color = ChartColors.getColors()[index]
        dataSet.lineWidth = 2.5f
        dataSet.circleRadius = 3f
        dataSet.color = color
        dataSet.valueTextColor = color
        dataSet.setCircleColor(color)
        dataSet.valueTextSize = 8f
    }

    override fun getLayoutId(): Int = R.layout.activity_physique_form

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

    /**
     * Looks up the term and class in the Commons cache. A missing term falls back to termType 1
     * and passes a null grade. A missing class passes gradeNumber 0 into getRealGradeNum.
     */
    override fun initData() {
        val termEntity = Commons.getInstance().getTermEntity(termId)
        val orgEntity = Commons.getInstance().getOrgEntityById(classId)
        mPresenter.loadPhysiqueForm(
            classId,
            studentId,
            termId,
            termEntity?.termYear,
            termEntity?.termType ?: 1,
            termEntity?.getRealGradeNum(orgEntity?.gradeNumber ?: 0),
            1
        )
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        title = "我的身体形态"

        // Uses the name, class and photo set in handleIntent.
        bindStudentInfo()

        // Styles the chart axes now, before any data arrives; bindTrendChart only sets labels and
        // data later.
        ChartStyler.styleXAxis(heightChart)
        ChartStyler.styleXAxis(weightChart)
    }
}
