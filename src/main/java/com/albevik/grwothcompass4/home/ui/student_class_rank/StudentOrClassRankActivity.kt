/*
 * Shows a paged ranking of either students or classes, filtered by organisation, frequency and
 * growth-system tab. Filters live in fields (orgId, systemId, frequencyId, pageIndex), and every
 * load goes through loadRankData to the presenter, whose results return via showGrowthSystems,
 * showRankFrequencies and showRanks. Each filter change resets pageIndex to 1 before reloading, so
 * showRanks replaces rather than appends. The share menu requests unfiltered data; showRanks then
 * routes it to exportRankExcel. That builds one sheet per parent organisation and hands the work
 * to ExcelExporter, whose finished file path comes back through exportHandler to be shared.
 */
package com.albevik.grwothcompass4.home.ui.student_class_rank

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Parcelable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.ToastUtils
import com.banzhi.lib.widget.refresh.SwipeRefresh
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.banzhi.lib.widget.view.CircleImageView
import com.google.android.material.tabs.TabLayout
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.ui.classes.OrgEntityComparator
import com.albevik.base.entity.GrowthSystemEntity
import com.albevik.base.entity.GrowthSystemInfo
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.RankFrequencyEntity
import com.albevik.base.entity.SampleExcelCell
import com.albevik.base.entity.TermEntity
import com.albevik.base.widget.CustomProgressDialog
import com.albevik.base.widget.ListPopupWindow
import com.albevik.grwothcompass4.home.R
import com.albevik.grwothcompass4.home.adapter.StudentOrClassRankAdapter
import com.albevik.grwothcompass4.home.bean.RankRoot
import com.albevik.growthcompass4.report.ui.reportCenter.RankFrequencyComparator
import excel.ExcelHead
import app.rank.RankPresenter
import rank.RankView
import util.ChartColors
import app.util.ExcelExporter
import app.util.FileShare
import app.util.ThemeManager
import router.RouterHelper
import image.ImageLoader
import java.io.File

@Route(path = "/home/StudentOrClassRankActivity")
class StudentOrClassRankActivity : BaseActivity<RankView, RankPresenter, ViewDataBinding>(),
    RankView {
    /**
     * Assigned in initView; showRanks and refreshSystemTabs touch it, so they throw if reached
     * before initView has run.
     */
    lateinit var rankAdapter: StudentOrClassRankAdapter
    /**
     * Defaults in initData to the first org after sorting; changed only by the org popup.
     */
    var orgId: String? = null
    var frequencyId: String? = null
    var systemId: String? = null
    var beginTime: String? = null
    var endTime: String? = null
    var term: TermEntity? = null
    var frequencyPopup: ListPopupWindow<RankFrequencyEntity>? = null
    var orgPopup: ListPopupWindow<OrgEntity>? = null
    var progressDialog: CustomProgressDialog? = null
    /**
     * rankType also decides the export columns, the refresh mode and whether a frequency's id or
     * weekSetId is used.
     */
    var rankType = 1 //1个人 否则班级
    var systemList = mutableListOf<GrowthSystemEntity>()
    var frequencyList = mutableListOf<RankFrequencyEntity>()
    var orgList = mutableListOf<OrgEntity>()
    var rankList = mutableListOf<RankRoot>()
    /**
     * Set to 1 by refresh, tab change and popup picks, and raised by pull-up; at 1, showRanks
     * clears rankList before adding the new rows.
     */
    var pageIndex = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_student_or_class_rank
    }

    /**
     * A null intent or a missing extra leaves rankType at 1.
     */
    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.run {
            rankType = getIntExtra("rankType", 1)
        }
    }

    override fun initData() {
        // The term is read once; its begin and end times become fixed query bounds for every later
        // load, including export.
        term = Commons.instance.termEntity
        beginTime = term?.beginTime
        endTime = term?.endTime
        val orgArray = Commons.instance.getOrgEntities()
        if (orgArray.size > 1) {
            orgArray.sortWith(OrgEntityComparator())
        }
        orgList.addAll(orgArray)
        if (orgList.isNotEmpty()) {
            orgList.first().run {
                orgId = id
                findViewById<TextView>(R.id.tvGrade).text = name
            }
        }
        // systemId and frequencyId are still null here, so the first rank request carries only the
        // org filter.
        mPresenter.loadRankFrequency(rankType, term?.id)
        mPresenter.loadGrowthSystems(rankType)
        loadRankData()
    }

    override fun showGrowthSystems(list: List<GrowthSystemEntity>?) {
        // A null list is ignored; otherwise the systems are appended and the tabs rebuilt.
        list?.run {
            systemList.addAll(this)
            refreshSystemTabs()
        }
    }

    override fun showRankFrequencies(list: List<RankFrequencyEntity>?) {
        // The list is sorted into a copy, and each entry is marked with setIsTime(true) before it
        // is added.
        list?.sortedWith(RankFrequencyComparator())?.forEach {
            it.setIsTime(true)
            frequencyList.add(it)
        }
    }

    override fun showRanks(list: List<RankRoot>?, orgId: String?, isShared: Boolean) {
        // isShared separates an export result from a screen result; export data never touches
        // rankList.
        if(isShared) {
            exportRankExcel(list)
        } else {
            if (pageIndex == 1) {
                rankList.clear();

            }
            // The orgId parameter shadows the field. Ranks whose orgId matches a child of that org
            // get the child's name; others keep their orgName.
            val orgEntity = orgList.find { it.id == orgId }
            list?.forEach { rank ->
                val orgName = orgEntity?.chidOrgList?.find { rank.orgId == it.id }
                orgName?.run { rank.orgName = name }
                rankList.add(rank)
            }
            // The whole accumulated list goes to the adapter together with the current systemId.
            rankAdapter.filterBySystem(systemId, rankList)
        }
    }

    /**
     * Handler() binds to the looper of the thread building the activity. msg.obj must be a file
     * path String, or the cast throws.
     */
    private val exportHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            progressDialog?.dismiss()
            FileShare.shareFile(this@StudentOrClassRankActivity, File(msg.obj as String))
        }
    }

    /**
     * For student ranks, each item.orgId resolves to its class, whose name is written into the row
     * and whose parentId is the group key. For class ranks, memberId resolves to the org. Sheets
     * follow orgList order. Example: classes A1, A2 under A and B1 under B give sheets A (A1 and
     * A2 rows) and B (B1 rows). Groups whose key matches no org id, including a null key, are
     * dropped.
     */
    private fun exportRankExcel(list: List<RankRoot>?) {
        val sheets = mutableListOf<SampleExcelCell<RankRoot>>()
        val nameList = mutableListOf<ExcelHead>()
        val childRanks: Map<String?,MutableList<RankRoot>>? = list?.let {
            val childRank = mutableMapOf<String?,MutableList<RankRoot>>()
            it.forEach{item->
                var parentId: String? = ""
                if(rankType == 1) {
                    val chidOrgEntity = Commons.instance.getOrgEntityById(item.orgId)
                    item.orgName = chidOrgEntity?.name
                    parentId = chidOrgEntity?.parentId
                } else {
                    parentId = Commons.instance.getOrgEntityById(item.memberId)?.parentId
                }
                if (childRank[parentId] == null) {
                    childRank[parentId] = mutableListOf()
                }
                childRank[parentId]?.add(item)
            }
            childRank
        }
        orgList.forEach {
            childRanks?.get(it.id)?.run {
                sheets.add(SampleExcelCell(it.name ?: "未知", this))
            }
        }
        // Name is always a column and class only for student ranks; then there is one column per
        // system with a non-empty id.
        nameList.add(ExcelHead("姓名", "MemberName", true))
        if (rankType == 1) {
            nameList.add(ExcelHead("班级", "OrgName", true))
        }
        systemList.forEach {
            val systemId = it.id
            if(!systemId.isNullOrEmpty()) {
                nameList.add(ExcelHead(it.name, systemId))
            }
        }
        // No handler message comes when nothing is exported, so the dialog is dismissed here.
        if(sheets.isEmpty()) {
            ToastUtils.showShort("没有数据可导出!")
            progressDialog?.dismiss()
        } else {
            ExcelExporter.export(sheets, nameList, if (rankType == 1) "学生榜" else "班级榜", exportHandler, this)
        }
    }

    private fun refreshSystemTabs() {
        // colors[0] is the 'all' tab icon. Other tabs use colors[i % 4] while their logo loads;
        // tab 5 uses colors[1].
        val colors = intArrayOf(
            R.drawable.icon_qb,
            R.drawable.icon_qyby,
            R.drawable.icon_yddr,
            R.drawable.icon_ydx
        )
        if (systemList.size == 0) {
            findViewById<TabLayout>(R.id.tablayout).visibility = View.GONE
        } else {
            findViewById<TabLayout>(R.id.tablayout).visibility = View.VISIBLE
            val layoutInflater = LayoutInflater.from(this)
            val all = GrowthSystemEntity()
            all.name = "全部"
            // The inserted entry keeps tab positions equal to systemList indices, which
            // onTabSelected relies on.
            systemList.add(0, all)
            val size = systemList.size
            for (i in 0 until size) {
                val entity = systemList[i]
                val view = layoutInflater.inflate(R.layout.item_rank_system, findViewById(R.id.tablayout), false)
                val ivLogo = view?.findViewById<CircleImageView>(R.id.item_menu_logo)
                val tvTitle = view?.findViewById<TextView>(R.id.item_menu_text)
                tvTitle?.text = entity.name
                if (i == 0) {
                    ivLogo?.setImageResource(colors[0])
                } else {
                    ivLogo?.run {
                        ImageLoader.getInstance().load(this@StudentOrClassRankActivity, entity.logo, this, colors[i % 4])

                    }
                }
                findViewById<TabLayout>(R.id.tablayout).addTab(findViewById<TabLayout>(R.id.tablayout).newTab().setCustomView(view))

            }
            // With 'all' included, four or more tabs switch to scrollable mode.
            if (size > 3) {
                findViewById<TabLayout>(R.id.tablayout).tabMode = TabLayout.MODE_SCROLLABLE
            }
        }
        // The adapter receives the list including the inserted first entry, or an empty list when
        // there are no systems.
        rankAdapter.setSystemList(systemList)
    }

    private fun loadRankData() {
        // termType falls back to 1 when the term or its type is missing.
        mPresenter.loadRankDatas(rankType,orgId,systemId,frequencyId, beginTime,endTime,term?.id, term?.termYear,term?.termType?:1,pageIndex)
    }

    @SuppressLint("CheckResult")
    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener {
                // Pull-down starts again from page 1; pull-up only advances the page, and
                // showRanks appends its rows.
                pageIndex = 1
                loadRankData()

            }
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
            .setOnPullUpRefreshListener {
                pageIndex++
                loadRankData()
            }
        findViewById<TabLayout>(R.id.tablayout)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // position indexes systemList directly, which works because refreshSystemTabs
                    // put the 'all' entry at 0.
                    val position = tab.position
                    val gse = systemList[position]
                    systemId = gse.id
                    pageIndex = 1
                    // Position 0 clears the remark; other tabs show "name:levels;" built by
                    // formatLevelNames.
                    findViewById<TextView>(R.id.tvRemark).text = if (position == 0) null else gse.name + ":" + formatLevelNames(gse.levelList) + ";"
                    loadRankData()

                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        // Clicks on these views reach processClick through setOnClick.
        setOnClick(findViewById(R.id.llCount))
        setOnClick(findViewById(R.id.tvCount))
        setOnClick(findViewById(R.id.llGrade))
        setOnClick(findViewById(R.id.tvGrade))
        setOnClick(findViewById(R.id.tvRemark))

    }
    /**
     * Levels [A with remark x, B with null remark] give "A(x),B(无)"; a null or empty list gives
     * "无".
     */
    fun formatLevelNames(levelList: List<GrowthSystemInfo>?): String {
        val list = ArrayList<String?>()
        levelList?.forEach {
            list.add(it.levelName+("("+(it.remark ?: "无")+")"))
        }
        return if(list.isEmpty()) "无" else TextUtils.join(",", list)
    }
    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        setTitle(if (rankType == 1) "个人榜" else "班级榜")
        ThemeManager.getInstance().setTabLayoutTheme(findViewById<TabLayout>(R.id.tablayout))
        // The presenter keeps this layout reference.
        mPresenter.refreshLayout = findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        // Only the student ranking gets pull-down and pull-up; with class ranking it is disabled,
        // so pageIndex never moves past 1 there.
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
                .setMode(
                        if (rankType == 1)
                            SwipeRefresh.Mode.BOTH
                        else
                            SwipeRefresh.Mode.DISABLED
                )
        ChartColors.applyTo(findViewById<SwipeRefreshLayout>(R.id.refreshLayout))
        findViewById<RecyclerView>(R.id.recyclerView)
            .apply {
                layoutManager = LinearLayoutManager(context)
                rankAdapter = StudentOrClassRankAdapter(rankList)
                rankAdapter.setRankType(rankType)
                adapter = rankAdapter
            }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_share,menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // shareRank runs for every selected item, whatever its id.
        shareRank()
        return super.onOptionsItemSelected(item)
    }

    @SuppressLint("SetTextI18n")
    override fun processClick(v: View) {
        // Each branch compares v with freshly looked-up views, so the clicked view must be one of
        // these exact instances.
        when (v) {
            findViewById<LinearLayout>(R.id.llCount),
            findViewById<TextView>(R.id.tvCount) -> {
                showFrequencyPopup()
            }
            findViewById<LinearLayout>(R.id.llGrade),
            findViewById<TextView>(R.id.tvGrade) -> {
                showOrgPopup()
            }
            findViewById<TextView>(R.id.tvRemark) -> {
                // The first tab is 'all', which has no rules. Other tabs open the rules screen
                // with the full systemList, cast as an ArrayList of Parcelables.
                if(findViewById<TabLayout>(R.id.tablayout).selectedTabPosition == 0) return
                RouterHelper.get().build("/home/SystemRuleActivity")
                    .withParcelableArrayList("systems", systemList as ArrayList<out Parcelable>)
                    .withInt("rankType", rankType)
                    .navigation()
            }
        }
    }

    private fun shareRank() {
        showProgressDialog()
        // The export request drops org, system and frequency filters, asks for page 1, and passes
        // true as the last argument. The dialog closes in exportHandler or in the empty branch of
        // exportRankExcel.
        mPresenter.loadRankDatas(rankType,null,null,null, beginTime,endTime,term?.id,term?.termYear,term?.termType?:1,1,true)
    }

    private fun showFrequencyPopup() {
        // A list that is empty when the popup is first asked for gives a toast and no popup.
        if(frequencyList.isEmpty()){
            ToastUtils.showShort("无可筛选条件!")
            return
        }
        // The popup is built once; the blank first entry is inserted only then, so popup positions
        // keep matching frequencyList indices.
        if(frequencyPopup == null) {
            frequencyList.add(0, RankFrequencyEntity().apply {
                setIsTime(true)
            })
            frequencyPopup = ListPopupWindow<RankFrequencyEntity>(this, 0.5f, 0.5f).apply {
                setGravity(Gravity.CENTER)
                setData(frequencyList)
                setOnItemClickListener { _, position ->
                    pageIndex = 1
                    val fe = frequencyList[position]
                    // Student ranks filter by the entry's id, class ranks by its weekSetId. The
                    // adapter gets the same value.
                    frequencyId = if(rankType == 1) fe.id else fe.weekSetId
                    findViewById<TextView>(R.id.tvCount).text = fe.getItemText()
                    rankAdapter.setWeekId(frequencyId)
                    loadRankData()
                    frequencyPopup?.dismiss()
                }
            }
        }
        frequencyPopup?.show(findView(R.id.container), findViewById<LinearLayout>(R.id.llCount))
    }

    private fun showOrgPopup() {
        // Built once over orgList; a pick changes only orgId and the label, leaving the system and
        // frequency filters as they are.
        if(orgPopup == null) {
            orgPopup = ListPopupWindow<OrgEntity>(this, 0.5f, ViewGroup.LayoutParams.WRAP_CONTENT.toFloat()).apply {
                setGravity(Gravity.CENTER)
                setData(orgList)
                setOnItemClickListener { view, position ->
                    pageIndex = 1
                    val oe = orgList[position]
                    orgId = oe.id
                    findViewById<TextView>(R.id.tvGrade).text = oe.name
                    loadRankData()
                    orgPopup?.dismiss()
                }
            }
        }
        orgPopup?.show(findView(R.id.container), findViewById<LinearLayout>(R.id.llGrade))
    }

    private fun showProgressDialog() {
        // A single dialog is created once and reused for every export.
        if(progressDialog == null) {
            progressDialog = CustomProgressDialog(this)
        }
        progressDialog?.show()
    }
}
