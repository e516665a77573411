/*
 * Shows one growth system's scores as two grouped bar charts and a level progress bar. The intent
 * extras are read in initParams into the four fields, and the base activity's later hooks use
 * them. initView styles the charts. initData first turns the score and average beans into JSON
 * objects keyed "W<weekNumber>" and draws the weekly chart from them. It then draws the
 * total-score chart and defers refreshGrowthLevel until progressBg has been laid out.
 * refreshGrowthLevel picks a target level, and showLevelInfo passes it to showLevelTips and
 * updateLevelProgress, which write the tip text and the bar width.
 */
package com.albevik.parent.ui.systemInfo

import chart.AxisLabelFormatter
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import app.util.ChartScrollBinder
import util.ChartStyler
import app.util.ThemeManager
import app.util.TreeCoinManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.DefaultValueFormatter
import com.google.gson.Gson
import com.albevik.base.R
import com.albevik.base.base.vm.BaseVMActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.GrowthSystemInfo
import com.albevik.base.entity.SystemScoreBean
import com.albevik.base.entity.TreeScoreBean
import com.albevik.base.entity.WeekEntity
import com.albevik.parent.databinding.ActivityCustomSystemInfoBinding
import com.albevik.parent.ui.systemInfo.viewmodel.SystemViewModel
import image.ImageLoader
import org.json.JSONObject
import kotlin.math.min

@Route(path = "/parent/CustomSystemInfoActivity")
class CustomSystemInfoActivity : BaseVMActivity<ActivityCustomSystemInfoBinding, SystemViewModel>() {

    /**
     * All four fields are nullable and stay null when the extra is absent, and later code falls
     * back to 0.0 or the "no level" path.
     */
    var treeScoreBean: TreeScoreBean? = null
    var systemAvgBean: SystemScoreBean? = null
    var systemName: String? = null
    var systemId: String? = null

    override fun initParams() {
        intent?.let {
            treeScoreBean = it.getParcelableExtra("treeScoreBean")
            systemAvgBean = it.getParcelableExtra("avgBean")
            systemName = it.getStringExtra("systemName")
            systemId = it.getStringExtra("systemId")
        }
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return com.albevik.parent.R.layout.activity_custom_system_info
    }

    override fun initVariableId(): Int = -1

    override fun initView() {
        setNavigationIcon(com.albevik.parent.R.drawable.icon_nav_back)
        setToolBarBackgroundColor(ThemeManager.getInstance().getThemeColor())
        setTitle(systemName)
        setupScoreChart()
        // The tap-highlight flag is set after ChartStyler.style, so this value replaces whatever
        // the styler set.
        ChartStyler.style(binding.barChart)
        binding.barChart.isHighlightPerTapEnabled = false
    }

    fun setupScoreChart() {
        ChartStyler.style(binding.scoreChart)
        binding.scoreChart.isHighlightPerTapEnabled = false
        binding.scoreChart.axisLeft.isEnabled = false
    }

    override fun initData() {
        // A null week list from Commons becomes an empty list, and the weekly chart is then
        // skipped entirely. Otherwise weeks are ordered by weekNumber and kept only if isAfter or
        // inWeek() is true.
        val weeks = Commons.getInstance().getWeeks()?.sortedWith(compareBy<WeekEntity> { it.weekNumber })?.filter { it.isAfter || it.inWeek() }?.toMutableList() ?: mutableListOf()
        val systemScoreInfo = if (treeScoreBean != null && treeScoreBean!!.jfJsom != null) {
            JSONObject(treeScoreBean!!.jfJsom!!)
        } else null
        // Gson serialises the average bean so that its fields can be looked up by name, the same
        // way as the parsed jfJsom, through optDouble("W<n>").
        val maxWeekAvgScore = if (systemAvgBean != null) JSONObject(Gson().toJson(systemAvgBean!!)) else null
        if (weeks.isNotEmpty()) {
            bindWeekBarChart(weeks, systemScoreInfo, maxWeekAvgScore)
        }
        // 初始化等级数据: once, when the bar has its width (the update sets the bar's size, which lays it out again)
        binding.progressBg.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.progressBg.viewTreeObserver.removeOnGlobalLayoutListener(this)
                refreshGrowthLevel()
            }
        })
        // Missing beans draw the total chart with 0.0 for both bars.
        bindScoreBarChart(treeScoreBean?.score ?: 0.0, systemAvgBean?.jf ?: 0.0)
    }

    /**
     * 绑定每周数据柱状图
     */
    fun bindWeekBarChart(weeks: List<WeekEntity>, systemScoreInfo: JSONObject?, maxWeekAvgScore: JSONObject?) {
        Log.e("bindBarDatas", Gson().toJson(weeks))
        val weekCount = weeks.size
        var groupSpace = 0.1f
        val barSpace = 0.05f
        // Fewer weeks get wider gaps so that the bars stay narrow. With one week, groupSpace 0.6
        // gives barWidth (0.4)/2 - 0.05 = 0.15. The default 0.1 gives 0.4.
        if (weekCount == 1) {
            groupSpace = 0.6f
        } else if (weekCount == 2) {
            groupSpace = 0.3f
        }
        // MPAndroidChart's group width is dataSets × (barWidth + barSpace) + groupSpace. With two
        // sets this formula always makes each group exactly 1.0 wide.
        val barWidth = (1f - groupSpace) / 2 - barSpace
        val labels = ArrayList<String>()
        val entries = ArrayList<BarEntry>()
        val scoreEntries = ArrayList<BarEntry>()
        weeks.forEachIndexed { index, weekEntity ->
            entries.add(BarEntry(index.toFloat(), systemScoreInfo?.optDouble("W${weekEntity.weekNumber}", 0.0)?.toFloat() ?: 0f))
            scoreEntries.add(BarEntry(index.toFloat(), maxWeekAvgScore?.optDouble("W${weekEntity.weekNumber}", 0.0)?.toFloat() ?: 0f))
            // labels is indexed the same way as the entries, so AxisLabelFormatter receives one
            // label per group position.
            labels.add(weekEntity.itemText)
        }
        Log.e("bindBarDatas", Gson().toJson(labels))
        binding.barChart.xAxis.let {
            it.setDrawGridLines(false) // 隐藏X轴刻度竖线
            // 设置X轴上显示的标签数
            it.granularity = 1f
            it.labelCount = weekCount
            // 使X轴标签居中
            it.setCenterAxisLabels(true)
            it.setDrawLabels(true)
            // 格式化X轴的刻度文字
            it.valueFormatter = AxisLabelFormatter(labels)
        }
        val l = binding.barChart.legend
        l.position = Legend.LegendPosition.BELOW_CHART_CENTER
        l.form = Legend.LegendForm.CIRCLE
        binding.barChart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        binding.barChart.xAxis.setDrawGridLines(false)
        binding.barChart.axisRight.isEnabled = false
        binding.barChart.axisLeft.setDrawGridLines(false)
        val scoreSet = BarDataSet(entries, "我的得分")
        val avgSet = BarDataSet(scoreEntries, "年级平均分")
        scoreSet.color = Color.parseColor("#FF7ED3F4")
        avgSet.color = Color.parseColor("#FFEE6666")
        scoreSet.setDrawValues(false)
        avgSet.setDrawValues(false)
        val data = BarData(scoreSet, avgSet)
        data.run {
            setValueTextSize(10f)
            this.barWidth = 0.3f
            setValueFormatter(DefaultValueFormatter(2))
        }
        binding.barChart.data = data
        binding.barChart.description = null
        binding.barChart.barData.barWidth = barWidth
        binding.barChart.xAxis.axisMinimum = 0f
        // Because each group is 1.0 wide, the axis spans 0 to weekCount. For example, 5 weeks give
        // an axis maximum of 5.
        binding.barChart.xAxis.axisMaximum = 0 + binding.barChart.barData.getGroupWidth(groupSpace, barSpace) * weekCount
        // groupBars moves each entry so that group i starts at i × groupWidth. Centred axis labels
        // then sit under each pair.
        binding.barChart.groupBars(0f, groupSpace, barSpace)
        binding.barChart.invalidate()
        binding.barChart.animateXY(500, 500)
        binding.barChart.setScaleEnabled(false)
        // Twelve weeks give a block of 2.0 and three weeks give 0.5.
        val block = weeks.size / 6f
        ChartScrollBinder(binding.barChart, binding.blockView, block)
    }

    /**
     * 绑定总分数柱状图
     */
    fun bindScoreBarChart(yTotal: Double, yAverage: Double) {
        val entries = mutableListOf<BarEntry>()
        val scoreEntities = mutableListOf<BarEntry>()
        val xValues = ArrayList<String>()
        val groupSpace = 0.3f
        val barSpace = 0.05f
        // groupSpace 0.3 gives barWidth 0.3, so the single group is 1.0 wide and the axis runs
        // from 0 to 1.
        val barWidth = (1f - groupSpace) / 2 - barSpace
        entries.add(BarEntry(0f, yTotal.toFloat()))
        scoreEntities.add(BarEntry(0f, yAverage.toFloat()))
        binding.scoreChart.xAxis.let {
            it.setDrawGridLines(false) // 隐藏X轴刻度竖线
            // 设置X轴上显示的标签数
            it.granularity = 1f
            it.labelCount = 1
            // 使X轴标签居中
            it.setCenterAxisLabels(true)
            it.setDrawLabels(true)
            // 格式化X轴的刻度文字
            it.valueFormatter = AxisLabelFormatter(xValues)
        }
        val l = binding.scoreChart.legend
        l.position = Legend.LegendPosition.BELOW_CHART_CENTER
        l.form = Legend.LegendForm.CIRCLE
        binding.scoreChart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        binding.scoreChart.xAxis.setDrawGridLines(false)
        binding.scoreChart.axisRight.isEnabled = false
        binding.scoreChart.axisLeft.setDrawGridLines(false)
        // The legend shows the raw Double, so a score of 85 appears as "85.0".
        val scoreSet = BarDataSet(entries, "我的得分:$yTotal")
        val avgSet = BarDataSet(scoreEntities, "年级平均分:$yAverage")
        scoreSet.color = Color.parseColor("#FF7ED3F4")
        avgSet.color = Color.parseColor("#FF91CC75")
        scoreSet.setDrawValues(false)
        avgSet.setDrawValues(false)
        val data = BarData(scoreSet, avgSet)
        data.run {
            setValueTextSize(10f)
            this.barWidth = barWidth
            setValueFormatter(DefaultValueFormatter(2))
        }
        binding.scoreChart.data = data
        binding.scoreChart.barData.barWidth = barWidth
        binding.scoreChart.xAxis.axisMinimum = 0f
        binding.scoreChart.xAxis.axisMaximum = 0 + binding.scoreChart.barData.getGroupWidth(groupSpace, barSpace) * 1
        binding.scoreChart.groupBars(0f, groupSpace, barSpace)
        binding.scoreChart.invalidate()
        binding.scoreChart.animateXY(500, 500)
    }

    override fun initListener() {

    }

    override fun processClick(view: View) {
    }

    /**
     * 刷新成长等级
     */
    fun refreshGrowthLevel() {
        val systemScore = treeScoreBean?.score ?: 0.0
        val system = TreeCoinManager.getSystemEntities()?.firstOrNull {
            it.id == systemId
        }
        // Only levels with levelType 2 are considered. A missing system or a null level list falls
        // through to the top-level tip with a full bar.
        val levelInfos = system?.levelList?.filter {
            it.levelType == 2
        }?.toMutableList()
        if (null == system || null == levelInfos) {
            // A difference of -1.0 makes showLevelTips show the highest-level message.
            this.showLevelTips(-1.0, null)
            this.updateLevelProgress(100, systemScore)
            return
        }
        if (levelInfos.isEmpty()) {
            this.showLevelTips(-1.0, null)
            this.updateLevelProgress(100, systemScore)
            return
        }
        if (levelInfos.size == 1) {
            val first = levelInfos.first()
            if (first.levelType == 2) {
                this.showLevelInfo(first, first.levelIcon, systemScore)
            } else {
                this.showLevelTips(-1.0, null)
                this.updateLevelProgress(100, systemScore)
            }
            return
        } else if (levelInfos.size > 1) {
            // 按起始分从大到小排序
            levelInfos.sortWith(compareByDescending { it.startScore })
        }
        // Scanning from the highest startScore down finds the highest level the score has reached.
        // If that is the top level, the level itself is shown, giving a non-positive difference
        // and a percent of at least 100. Otherwise the next higher level is the target and the
        // reached level's icon is shown. For example, with levels 300/200/100 and a score of 250,
        // level 200 matches, the target is 300, the difference is 50 and the percent is 83.
        for ((index, info) in levelInfos.withIndex()) {
            if (systemScore >= info.startScore) {
                if (index == 0) {
                    showLevelInfo(info, info.levelIcon, systemScore)
                } else {
                    // 上一个更高的等级
                    val lastInfo = levelInfos[index - 1]
                    showLevelInfo(lastInfo, info.levelIcon, systemScore)
                }
                return
            }
        }
        // When the score is below every level, the lowest level becomes the target and its own
        // icon is used.
        val lastInfo = levelInfos.last()
        showLevelInfo(lastInfo, lastInfo.levelIcon, systemScore)
    }

    fun showLevelInfo(info: GrowthSystemInfo, icon: String?, score: Double) {
        // 显示展示星级信息
        showLevelTips(info.startScore - score, info.levelName)
        // The percent is rounded to the nearest integer by adding 0.5 before truncation. For
        // example, 250 of 300 gives 83.83, which becomes 83. updateLevelProgress caps it at 100.
        updateLevelProgress(((score * 100) / info.startScore + 0.5).toInt(), score)
        ImageLoader.getInstance().load(this, icon, binding.icon, R.drawable.icon_group_default)
    }

    /**
     * 距下一等级的分数提示
     */
    fun showLevelTips(diffScore: Double, levelName: String?) {
        // Zero or a negative difference means the target level has already been reached. The other
        // branch fills the string resource with a signed difference, such as "+50.0", and the
        // level name, then parses it as HTML.
        if (diffScore <= 0.0) {
            binding.tipsText.text = "你已经成长为最高等级"
        } else {
            val message = String.format(getString(com.albevik.parent.R.string.system_info_tips), "+$diffScore", levelName)
            binding.tipsText.text = Html.fromHtml(message)
        }
    }

    /**
     * 总分进度
     */
    fun updateLevelProgress(percent: Int, systemScore: Double) {
        val cappedPercent = min(100, percent)
        // The score is truncated for display, so 85.9 shows as "85".
        binding.levelScore.text = "${systemScore.toInt()}"
        // This is the measured width, which is 0 before layout. That is why initData calls
        // refreshGrowthLevel from the layout listener.
        val bgWidth: Int = binding.progressBg.getWidth()
        val params = binding.progress.layoutParams
        // This is cappedPercent percent of the background width. A width of 400 with cappedPercent 75 gives 300.
        val progressWidth = (bgWidth - (1 - cappedPercent / 100f) * bgWidth).toInt()
        // The progress view is never narrower than the levelScore view, even at a low percent.
        params.width = if (progressWidth < binding.levelScore.width) binding.levelScore.width else progressWidth
        binding.progress.layoutParams = params
        binding.progress.postInvalidate()
    }
}
