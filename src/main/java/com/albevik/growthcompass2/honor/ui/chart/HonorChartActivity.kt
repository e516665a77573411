/*
 * Shows a student's honor statistics as two donut pie charts, one for star counts and one for
 * prize counts, and lets the user switch terms, open the detail lists or start adding an award.
 * Launch extras supply the student, class and term ids. In report mode the chart loads at once;
 * otherwise the term list is fetched and, for user type 3, the student and current term are looked
 * up before loading. The view model's chart LiveData feeds showChartData, and its permission
 * LiveData reveals the add-award menu item.
 */
package com.albevik.growthcompass2.honor.ui.chart

import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.ToastUtils
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.google.gson.Gson
import com.albevik.base.R as BaseR
import com.albevik.base.base.vm.BaseVMActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserEntity
import com.albevik.growthcompass2.honor.R
import com.albevik.growthcompass2.honor.bean.AwardMemberBean
import com.albevik.growthcompass2.honor.bean.AwardChartBean
import com.albevik.growthcompass2.honor.bean.AwardChartPrizeBean
import com.albevik.growthcompass2.honor.bean.AwardChartStarBean
import com.albevik.growthcompass2.honor.databinding.ActivityHonorChartBinding
import com.albevik.growthcompass2.honor.ui.chart.viewmodel.HonorChartViewModel
import router.RouterHelper
import app.signature.CoursePopupMenu
import util.ChartColors
import util.ChartStyler
import app.util.ThemeManager

@Route(path = "/honor/HonorChartActivity")
class HonorChartActivity :
    BaseVMActivity<ActivityHonorChartBinding, HonorChartViewModel>() {

    /**
     * Assigned in onCreateOptionsMenu; until then the permission observer's safe call does
     * nothing.
     */
    private var commitMenuItem: MenuItem? = null
    /**
     * Filled asynchronously by getTermEntities; showTermPicker indexes it by the popup's item
     * position.
     */
    private var termList = mutableListOf<TermEntity>()
    private var studentId: String? = null
    private var studentName: String? = null
    private var studentPhoto: String? = null
    private var classId: String? = null
    private var termId: String? = null
    /**
     * When true, the term tab is hidden and the chart uses only the ids from the extras.
     */
    private var isReport = false
    /**
     * Built on the first tab click and reused after that.
     */
    private var termPopup: CoursePopupMenu<TermEntity>? = null

    override fun initContentView(savedInstanceState: Bundle?) = R.layout.activity_honor_chart

    override fun initParams() {
        intent?.apply {
            studentId = getStringExtra("studentId")
            studentName = getStringExtra("studentName")
            studentPhoto = getStringExtra("studentPhoto")
            classId = getStringExtra("classId")
            termId = getStringExtra("termId")
            isReport = getBooleanExtra("isReport", false)
        }
    }

    override fun initVariableId() = -1

    override fun initData() {
        // Report mode has no term picker, so it loads straight away with the launch extras.
        if (isReport) {
            binding.dropTabView.visibility = View.GONE
            loadAwards()
        }else{
            binding.dropTabView.visibility = View.VISIBLE
            // Entries are appended to the list; the picker shows a toast until this callback has
            // run.
            Commons.getInstance().getTermEntities { termList.addAll(it) }
            // For other user types nothing loads here. The first load comes from picking a term,
            // and it uses the studentId from the extras.
            if (viewModel?.user?.userType == 3) {
                Commons.getInstance().getUserEntity(2, viewModel?.user?.jzglxx) { userEntity: UserEntity ->
                        this@HonorChartActivity.studentId = userEntity.userId
                        this@HonorChartActivity.studentName = userEntity.name
                        this@HonorChartActivity.studentPhoto = userEntity.map
                        this@HonorChartActivity.classId = userEntity.classId
                        // The term lookup is nested inside the user callback, so loadAwards runs
                        // only after both studentId and termId are set.
                        Commons.getInstance().getTermEntity { term: TermEntity ->
                            termId = term.id
                            binding.dropTabView.setTabText(0, term.name)
                            loadAwards()
                        }
                    }
            }
        }
    }

    override fun initView() {
        setNavigationIcon(BaseR.drawable.icon_nav_back)
        setToolBarBackgroundColor(ThemeManager.getInstance().getThemeColor())
        setTitle("我的荣誉")
        binding.dropTabView.setTabCount(1)
        ChartStyler.initPieChart(binding.starPie)
        ChartStyler.initPieChart(binding.prizePie)
        // Both pies use the same hole radius, so the two charts look alike.
        binding.starPie.setDrawHoleEnabled(true)
        binding.starPie.setHoleRadius(48f)
        binding.prizePie.setDrawHoleEnabled(true)
        binding.prizePie.setHoleRadius(48f)
    }

    override fun initListener() {
        // A true value only shows the item; a false value never hides it again.
        viewModel?.getHasAwardPermission()?.observe(this) { has ->
            if (has) commitMenuItem?.isVisible = true
        }
        viewModel?.getChartData()?.observe(this) { data ->
            showChartData(data)
        }
        binding.dropTabView.setOnTabClickListener { v, _ -> showTermPicker(v) }
        setOnClick(binding.starDetail)
        setOnClick(binding.prizeDetail)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_commit, menu)
        commitMenuItem = menu.findItem(R.id.menu_commit)
        commitMenuItem?.title = "添加获奖"
        commitMenuItem?.isVisible = false
        // Loading starts only after the menu item exists, so the permission result has an item to
        // reveal.
        viewModel?.loadAwardCache()
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        openAwardCategory()
        return super.onOptionsItemSelected(item)
    }

    override fun processClick(v: View) {
        val router = RouterHelper.getInstance()
            .build("/honor/HonorParentListActivity")
            .withString("studentId", studentId)
            .withString("classId", classId)
            .withString("termId", termId)
        // The clicked view is matched against the two detail labels registered in initListener;
        // isStar picks which list the target screen shows.
        when (v) {
            findViewById<TextView>(R.id.starDetail) -> router.withBoolean("isStar", true)
            findViewById<TextView>(R.id.prizeDetail) -> router.withBoolean("isStar", false)
        }
        router.navigation()
    }

    fun drawPrizePie(data: List<AwardChartPrizeBean>?) {
        val entries = mutableListOf<PieEntry>()
        // Each prize level becomes one slice. For example, awardCount 3 gives a slice of value 3f
        // labelled with the level and "3次", and the bean itself is kept as the entry's data.
        data?.forEach { entries.add(PieEntry(it.awardCount.toFloat(), "${it.hjjb}:${it.awardCount}次", it)) }
        val dataSet = PieDataSet(entries, "")
        dataSet.colors = ChartColors.getColors()
        val pieData = PieData(dataSet).apply {
            setValueFormatter(PercentFormatter())
            setValueTextSize(11f)
            setValueTextColor(Color.WHITE)
        }
        // The animation is started before the new data is assigned, and invalidate then redraws
        // the chart.
        binding.prizePie.animateXY(500, 500)
        binding.prizePie.data = pieData
        binding.prizePie.invalidate()
    }

    fun drawStarPie(data: List<AwardChartStarBean>?) {
        val entries = mutableListOf<PieEntry>()
        // Same construction as drawPrizePie, but each slice is labelled by star name from hjdjmc.
        data?.forEach { entries.add(PieEntry(it.awardCount.toFloat(), "${it.hjdjmc}:${it.awardCount}次", it)) }
        val dataSet = PieDataSet(entries, "")
        dataSet.colors = ChartColors.getColors()
        val pieData = PieData(dataSet).apply {
            setValueFormatter(PercentFormatter())
            setValueTextSize(11f)
            setValueTextColor(Color.WHITE)
        }
        binding.starPie.animateXY(500, 500)
        binding.starPie.data = pieData
        binding.starPie.invalidate()
    }

    fun loadAwards() {
        viewModel?.loadChart(termId, studentId)
    }

    fun showChartData(data: AwardChartBean?) {
        // A null result leaves both charts as they were.
        data?.let {
            drawStarPie(it.promotedList)
            drawPrizePie(it.awardList)
        }
    }

    fun openAwardCategory() {
        RouterHelper.getInstance()
            .build("/honor/AwardCategoryActivity")
            .withInt("memberType", 1)
            .withInt("permissionStatus", 2)
            .withInt("createAuditMode", viewModel?.getAuditMode()?.value ?: 3) // 传递审批模式
            .withParcelableArrayList("categoryList", viewModel?.getCategoryList())
            .let {
                // Navigation waits for this callback. If no member is found, the screen still
                // opens, only without the member extra.
                Commons.getInstance().getUserEntity(2, viewModel?.user?.jzglxx) { member ->
                    if (member != null) {
                            it.withParcelable("member", AwardMemberBean(member.userId, member.name, member.photo, member.classId, member.gradeId))
                    }
                    it.navigation()
                }
            }
    }

    fun showTermPicker(v: View) {
        // Shows a toast instead of a popup while no terms are loaded.
        if (termList.isEmpty()) return ToastUtils.showShort("无可筛选条件!")
        if (termPopup == null) {
            termPopup = CoursePopupMenu<TermEntity>(this).also {
                it.setData(termList)
            }
            // Picking a term updates the tab label and termId, then reloads both charts for that
            // term.
            termPopup?.setOnItemClickListener { _, position ->
                val term = termList[position]
                binding.dropTabView.setTabText(0, term.name)
                termId = term.id
                loadAwards()
            }
        }
        termPopup?.show(v)
    }
}
