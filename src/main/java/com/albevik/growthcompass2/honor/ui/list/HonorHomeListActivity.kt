/*
 * Shows a searchable, filterable, paged list of awards on a routed screen. initData reads the user
 * and term from Commons, builds the org filter tree and loads the first page; initView builds the
 * list adapter. initListener wires three drop-down tabs (a period popup, an award-type popup and
 * an org chain dialog), the search box, refresh gestures and item clicks. Each filter change
 * updates its field, resets page to 1 and calls loadData, which passes orgId, scopeType, keyword,
 * currentTermOnly and page to loadHonorList. Results arrive on awardList, and updateList either
 * replaces the list or appends to it.
 */
package com.albevik.growthcompass2.honor.ui.list

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.ToastUtils
import com.banzhi.lib.widget.refresh.SwipeRefresh
import com.albevik.base.R as BaseR
import com.albevik.base.base.vm.BaseVMActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.ui.ChainDialogFragment
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass2.honor.R
import com.albevik.growthcompass2.honor.adapter.HonorListAdapter
import com.albevik.growthcompass2.honor.bean.AwardBean
import com.albevik.growthcompass2.honor.databinding.ActivityHonorHomeListBinding
import com.albevik.growthcompass2.honor.ui.list.viewmodel.HonorHomeListViewModel
import kotlinx.android.synthetic.main.activity_honor_home_list.*
import app.listener.ItemClickListener
import app.signature.CoursePopupMenu
import router.RouterHelper
import util.ChartColors
import app.util.EvalutionIndexInfoMapper
import app.util.ThemeManager

@Route(path = "/honor/HonorHomeListActivity")
class HonorHomeListActivity : BaseVMActivity<ActivityHonorHomeListBinding, HonorHomeListViewModel>(), ChainDialogFragment.SelectionListener {

    private var user : UserBean? = null
    private var term : TermEntity? = null
    private var termId : String? = null
    private var termYear : String? = null
    /**
     * termType falls back to 1 when Commons has no term entity.
     */
    private var termType : Int = 1
    private lateinit var listAdapter : HonorListAdapter

    /**
     * scopeType takes 0, 1 or 2 from the award-type menu position.
     */
    private var scopeType: Int = 0
    /**
     * orgId stays null until onSelected sets it, and buildOrgOptions resets it to null.
     */
    private var orgId : String? = null

    private var keyword: String? = null

    /**
     * Both popups are created on the first tab click and then reused, so their item listeners are
     * attached only once.
     */
    private var periodPopup: CoursePopupMenu<String>? = null
    private var awardTypePopup: CoursePopupMenu<String>? = null

    /**
     * awards is the adapter's backing list; orgs holds the tree shown by ChainDialogFragment.
     */
    private val awards : MutableList<AwardBean> = ArrayList<AwardBean>()
    private val orgs: MutableList<OrgEntity> = ArrayList<OrgEntity>()
    private var page = 1

    /***true 本期 false 全部*/
    private var currentTermOnly = true

    /**
     * In periodOptions, index 0 sets currentTermOnly to true and index 1 sets it to false.
     */
    private val periodOptions = mutableListOf("本期", "全部")
    private val awardTypeOptions = mutableListOf("全部", "个人获奖", "教师获奖")

    override fun initVariableId(): Int {
        return -1
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_honor_home_list
    }

    override fun initParams() {
    }

    override fun initData() {
        val commons = Commons.instance
        user = commons.userBean
        term = commons.termEntity
        termId = term?.id
        termYear = term?.termYear
        termType = term?.termType ?: 1

        buildOrgOptions()

        loadData()
    }

    override fun initListener() {
        viewModel?.awardList?.observe(this, Observer {
            updateList(it)
        })
        // Tab indices 0, 1 and 2 open the period menu, the award-type menu and the org dialog, in
        // that order.
        dropView.setOnTabClickListener { view, position ->
            when (position) {
                0 -> showPeriodMenu(view)
                1 -> showAwardTypeMenu(view)
                2 -> {
                    // After buildOrgOptions has run, orgs always holds at least the all-grades
                    // node at index 0.
                    if (orgs.isEmpty()) {
                        ToastUtils.showShort("无可筛选班级!")
                    } else {
                        ChainDialogFragment.newInstance(orgs, 2)
                            .setSelectionListener(this).show(
                                supportFragmentManager, null
                            )
                    }
                }
                else -> {}
            }
        }

        binding.refreshLayout.setOnPullUpRefreshListener {
            page ++
            loadData()
        }
        binding.refreshLayout.setOnRefreshListener {
            page = 1
            loadData()
        }

        listAdapter.setOnItemClickListener(object : ItemClickListener{
            override fun onItemClickListener(view: View, position: Int) {
                // Unlike the audit fragment, this uses the item's own memberType and navigates
                // without a request code, so no result comes back here.
                val itemBean = awards[position]
                RouterHelper.getInstance().build("/honor/HonorInfoActivity")
                    .withParcelable("awardBean",itemBean)
                    .withInt("memberType",itemBean.memberType)
                    .navigation()
            }
        })

        binding.searchLayout.setOnSearchClickListener {
            // A new search replaces the previous keyword and restarts from page 1.
            keyword = it
            page = 1
            loadData()
        }
    }

    override fun initView() {
        setNavigationIcon(BaseR.drawable.icon_nav_back)
        setToolBarBackgroundColor(ThemeManager.getInstance().primaryColor)
        setTitle("获奖查询")

        // These starting labels match the default state: currentTermOnly is true, scopeType is 0
        // and orgId is null.
        binding.dropView.setTabs(3,  arrayOf("本期", "全部", "全部年级"))
        binding.refreshLayout.mode = SwipeRefresh.Mode.BOTH
        ChartColors.applyTo(refreshLayout)
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
        binding.recyclerView.addItemDecoration(
            DiyDecoration(
                binding.recyclerView.context,
                1, R.color.bg_main
            )
        )
        listAdapter = HonorListAdapter(awards)
        binding.recyclerView.adapter = listAdapter
    }

    /**
     * Each grade is deep-copied so that adding a synthetic "全部" child leaves the shared
     * Commons.instance.getOrgEntities() untouched. Calling this again would append duplicates to orgs.
     */
    private fun buildOrgOptions() {
        // For example, grade G with classes c1 and c2 becomes a copy whose children are [G全部
        // (parentId = G.id, no id), c1, c2].
        Commons.instance.getOrgEntities().forEach { grade ->
            val info = EvalutionIndexInfoMapper.deepCopy(grade)
            val classNode = OrgEntity()
            classNode.name = "${grade.name}全部"
            classNode.parentId = grade.id
            classNode.chidOrgList = mutableListOf<OrgEntity>()
            val children = ArrayList<OrgEntity>()
            children.add(classNode)
            children.addAll(grade.chidOrgList)
            info.chidOrgList = children
            orgs.add(info)
        }
        // This node has neither id nor parentId, so selecting it makes onSelected set orgId to
        // null.
        val all = OrgEntity()
        all.name = "全部年级"
        all.chidOrgList = mutableListOf<OrgEntity>()
        orgs.add(0, all)
        orgId = null
    }

    private fun loadData(){
        // The spinner is forced on only for the first page when it is not already refreshing;
        // pull-up loads use their own indicator.
        if (refreshLayout != null && page == 1 && !refreshLayout.isRefreshing){
            refreshLayout.isRefreshing = true
        }
        viewModel?.loadHonorList(orgId, scopeType, 1, keyword, currentTermOnly, page)
    }

    private fun showAwardTypeMenu(view: View) {
        if (awardTypePopup == null) {
            awardTypePopup = CoursePopupMenu<String>(this)
            awardTypePopup?.setItems(awardTypeOptions)
            awardTypePopup?.setOnItemClickListener { _, position ->
                val label = awardTypeOptions[position]
                dropView.setTabText(1, label)
                // For example, choosing the third option (position 2) sets scopeType to 2, while
                // position 0 sets it to 0.
                scopeType = when (position) {
                    1 -> 1
                    2 -> 2
                    else -> 0
                }
                page = 1
                loadData()
            }
        }
        awardTypePopup?.show(view)
    }

    private fun showPeriodMenu(view: View) {
        if (periodPopup == null) {
            periodPopup = CoursePopupMenu<String>(this)
            periodPopup?.setItems(periodOptions)
            periodPopup?.setOnItemClickListener { _, position ->
                val label = periodOptions[position]
                dropView.setTabText(0, label)
                // Position 0 sets currentTermOnly to true and position 1 sets it to false.
                currentTermOnly = position == 0
                page = 1
                loadData()
            }
        }
        periodPopup?.show(view)
    }

    /**
     * The parameter shadows the field, so this.awards refers to the backing list.
     */
    private fun updateList(awards : List<AwardBean>?){
        refreshLayout?.let {
            it.isRefreshing = false
            it.isPullUpRefreshing = false
        }
        // For example, a refresh on page 1 clears the old rows before adding the new ones, while
        // pull-up pages append.
        if (page == 1)
            this.awards.clear()
        if (awards != null)
            this.awards.addAll(awards)
        listAdapter.notify(this.awards)
    }

    override fun processClick(v: View) {
    }

    override fun onSelected(list: ArrayList<OrgEntity>?) {
        // Only the deepest node of the chosen path is used.
        val item = list?.last()
        if (item != null) {
            dropView.setTabText(2, item.name)
            // A synthetic "全部" child has no id, so it falls back to parentId and filters by its
            // grade; the all-grades node gives null.
            orgId = item.id ?: item.parentId
            page = 1
            loadData()
        }
    }
}
