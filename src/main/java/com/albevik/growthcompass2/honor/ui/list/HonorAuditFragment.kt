/*
 * Shows a tabbed, paged list of award records that it loads through HonorAuditListViewModel.
 * onCreate reads the arguments that newInstance packs, initView builds the adapter over the shared
 * awards list, and initListener wires the tabs, the two refresh gestures and item clicks. Every
 * load goes through loadData with the current tabType and page. Results come back on the awardList
 * LiveData, and updateList either replaces the list (page 1) or appends to it. Opening an item
 * starts the detail route with a request code, and a RESULT_OK reply that carries a position
 * removes that row.
 */
package com.albevik.growthcompass2.honor.ui.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.banzhi.lib.widget.refresh.SwipeRefresh
import com.google.android.material.tabs.TabLayout
import com.albevik.base.base.vm.BaseVMFragment
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass2.honor.R
import com.albevik.growthcompass2.honor.adapter.HonorAuditAdapter
import com.albevik.growthcompass2.honor.bean.AwardBean
import com.albevik.growthcompass2.honor.databinding.FragmentHonorAuditBinding
import com.albevik.growthcompass2.honor.ui.list.viewmodel.HonorAuditListViewModel
import app.listener.ItemClickListener
import router.RouterHelper

/**
 * 获奖审批tab页面
 */
class HonorAuditFragment:BaseVMFragment<FragmentHonorAuditBinding,HonorAuditListViewModel>(){

    /**
     * orgId stays null when no arguments bundle is set, and memberType keeps 1 in that case.
     */
    private var orgId : String? = null
    private var memberType : Int = 1

    /**
     * permission and advancePermission stay 0 when there is no bundle at all, but become 1 when a
     * bundle exists without the key.
     */
    var permission = 0

    var advancePermission = 0

    lateinit var auditAdapter : HonorAuditAdapter
    /**
     * This is the single backing list for auditAdapter; updateList and onActivityResult change it
     * in place and then notify the adapter.
     */
    val awards : MutableList<AwardBean> = ArrayList<AwardBean>()

    /**
     * These tabType values go to loadAuditList: tab position 0 maps to auditTab (1), and any other
     * position maps to historyTab (2).
     */
    val auditTab = 1
    val historyTab = 2
    var tabType = auditTab
    /**
     * page is 1-based; page 1 replaces the list and higher pages append to it.
     */
    var page = 1
    private val detailRequestCode = 1795

    override fun initVariableId(): Int {
        return -1
    }

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_honor_audit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null){
            orgId = bundle.getString("orgId")
            memberType = bundle.getInt("memberType",1)

            permission = bundle.getInt("permission",1)
            advancePermission = bundle.getInt("advancePermission",1)
        }
    }

    override fun initData() {
        loadData()
    }

    override fun initListener() {
        viewModel?.awardList?.observe(this, Observer {
            binding?.refreshLayout?.isRefreshing = false
            binding?.refreshLayout?.isPullUpRefreshing = false
            updateList(it)
        })

        binding?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // For example, selecting the second tab (position 1) sets tabType to 2 and reloads
            // from page 1.
            override fun onTabSelected(tab: TabLayout.Tab) {
                tabType = when(tab.position){
                    0 -> auditTab
                    else -> historyTab
                }
                page = 1
                loadData()
            }
        })

        binding?.refreshLayout?.setOnPullUpRefreshListener {
            // page is raised before loading so that updateList appends the next page instead of
            // clearing.
            page ++
            loadData()
        }

        binding?.refreshLayout?.setOnRefreshListener {
            page = 1
            loadData()
        }

        // auditAdapter is lateinit and is assigned in initView, so this line throws if initView
        // has not run first.
        auditAdapter.setOnItemClickListener(object : ItemClickListener{
            override fun onItemClickListener(view: View, position: Int) {
                val itemBean = awards[position]
                // isAudit comes from the selected tab, and position is sent so the detail screen
                // can return it for removal.
                RouterHelper.getInstance().build("/honor/HonorInfoActivity")
                    .withBoolean("isAudit",binding?.tabLayout?.selectedTabPosition == 0)
                    .withParcelable("awardBean",itemBean)
                    .withInt("position",position)
                    .withInt("memberType",memberType)
                    .navigation(requireActivity(),detailRequestCode)
            }
        })
    }

    override fun initView() {
        binding?.refreshLayout?.mode = SwipeRefresh.Mode.BOTH
        binding?.recyclerView?.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.addItemDecoration(DiyDecoration(recyclerView.context,
                1,R.color.bg_main))
            auditAdapter = HonorAuditAdapter(awards)
            recyclerView.adapter = auditAdapter
        }
    }

    fun loadData(){
        val refreshLayout = binding?.refreshLayout
        // The spinner is forced on only for the first page, and only when it is not already
        // showing.
        if (refreshLayout != null && page == 1 && !refreshLayout.isRefreshing){
            refreshLayout.isRefreshing = true
        }
        viewModel?.loadAuditList(orgId, memberType, tabType, permission, advancePermission, page)
    }

    fun updateList(list : List<AwardBean>?){
        // For example, page 3 with 10 new items grows a 20-row list to 30; a null list keeps the
        // existing rows but still notifies.
        if (page == 1)
            awards.clear()
        if (list != null)
            awards.addAll(list)
        auditAdapter.notify(awards)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == detailRequestCode && data != null){
            // A reply without "position" gives -1, and that value leaves the list unchanged.
            val position = data.getIntExtra("position",-1)
            if (position > -1) {
                // The index is the click-time position, so it refers to rows as they were when the
                // detail screen opened.
                awards.removeAt(position)
                auditAdapter.notify(awards)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(orgId : String?, memberType : Int, permission : Int, advancePermission : Int): HonorAuditFragment {
            val fragment = HonorAuditFragment()
            val bundle = Bundle()
            bundle.putString("orgId", orgId)
            bundle.putInt("memberType",memberType)
            bundle.putInt("permission",permission)
            bundle.putInt("advancePermission",advancePermission)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun processClick(v: View) {
    }


}
