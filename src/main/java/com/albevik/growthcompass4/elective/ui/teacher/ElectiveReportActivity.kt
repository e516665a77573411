/*
 * Shows one elective course's members and their total scores, for a teacher. The course, term,
 * class, join type and the allowed class ids are read from the intent. A class filter is added to
 * the toolbar unless joinType is 1. The org tree is turned into an id-to-name map for labels and
 * into a filter tree limited to the allowed classes. Member loads go through
 * ElectiveReportViewModel, and each result replaces the shared list, is sorted by total score and
 * is pushed to the adapter. Picking a class in the chain dialog reloads the members for that
 * class.
 */
package com.albevik.growthcompass4.elective.ui.teacher

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.vm.BaseVMActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.ElectiveMember
import com.albevik.base.entity.OrgEntity
import com.albevik.base.ui.ChainDialogFragment
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.elective.R
import com.albevik.growthcompass4.elective.adapter.ElectiveReportListAdapter
import com.albevik.growthcompass4.elective.databinding.ActivityElectiveReportBinding
import com.albevik.growthcompass4.elective.ui.report.report.ElectiveReportViewModel
import app.util.ThemeManager
import router.RouterHelper

class ElectiveReportActivity :
    BaseVMActivity<ActivityElectiveReportBinding, ElectiveReportViewModel>(),
    ChainDialogFragment.SelectionListener {

    private var curriculaId: String? = null
    private var curriculaName: String? = null
    private var termId: String? = null
    private var classId: String? = null
    private val classIdList = mutableListOf<String>()
    /**
     * A value of 1 removes the class filter from the toolbar. Any other value is also sent with
     * each member request.
     */
    private var joinType = 0
    /**
     * The adapter is given this same list, so the observer changes it in place instead of
     * replacing it.
     */
    private var members = mutableListOf<ElectiveMember>()

    private lateinit var adapter: ElectiveReportListAdapter

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_elective_report
    }

    override fun initVariableId(): Int {
        return -1
    }

    override fun initParams() {
        val intent = intent
        curriculaId = intent.getStringExtra("curriculaId")
        curriculaName = intent.getStringExtra("curriculaName")
        termId = intent.getStringExtra("termId")
        classId = intent.getStringExtra("classId")
        joinType = intent.getIntExtra("joinType", 0)
        val classIds = intent.getStringArrayListExtra("classIdList")
        if (classIds != null) {
            classIdList.addAll(classIds)
        }
    }

    private var filterView: TextView? = null

    override fun initView() {
        setNavigationIcon(R.drawable.icon_nav_back)
        setToolBarBackgroundColor(ThemeManager.getInstance().getThemeColor())

        setTitle(curriculaName)
        binding.recyclerviewLayout.let {
            val recyclerView = it.recyclerView
            recyclerView.layoutManager = LinearLayoutManager(this)
            recyclerView.addItemDecoration(DiyDecoration(this))
            adapter = ElectiveReportListAdapter(members)
            recyclerView.adapter = adapter
        }
        addFilterText()
    }

    private fun addFilterText() {
        if (joinType == 1) {
            return
        }
        // The toolbar is passed only so the layout gets suitable params; attachToRoot is false,
        // and the view is added by hand below.
        val view = LayoutInflater.from(this).inflate(R.layout.layout_text_filter, rootBinding?.toolbar, false)
        filterView = view.findViewById<TextView?>(R.id.tvFilter)
        val params = Toolbar.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        params.gravity = Gravity.RIGHT
        view.layoutParams = params
        rootBinding?.toolbar?.addView(view)
    }

    override fun initData() {
        collectOrgNames(Commons.instance.getOrgEntities(), orgNames)
        // If classId is null or has no entry in orgNames, the filter label is left empty.
        filterView?.text = orgNames[classId]
        buildFilterOrgs(classIdList)
        // The adapter gets the same map instance, so it looks up class names from it rather than
        // from a copy.
        adapter.classNames = orgNames
        reloadMembers()
    }

    override fun initListener() {
        filterView?.let { setOnClick(it) }
        binding.flTotal.let { setOnClick(it) }

        // Each delivery also flips the sort direction through sortMembers. The first load is shown
        // highest score first, and the next load lowest score first.
        viewModel?.members?.observe(this) {
            members.clear()
            members.addAll(it)
            sortMembers()
            adapter.notify(members)
        }

        // curriculaId is sent as both activeId and evalutionId. classId is the member's own class.
        adapter.setOnItemClickListener { view, position ->
            val item = adapter.getItem(position) as ElectiveMember
            RouterHelper.getInstance()
                .build("/report/ReportPersonalActivity")
                .withString("activeId", curriculaId)
                .withString("classId", item.classId)
                .withString("personId", item.memberId)
                .withString("personName", item.memberName)
                .withString("termId", termId)
                .withString("evalutionId", curriculaId)
                .withInt("peroidType", 1)
                .withBoolean("isElective", true)
                .navigation()
        }
    }

    override fun processClick(v: View) {
        // Tapping the total header reverses the current order and redraws the list.
        if (v == binding.flTotal) {
            sortMembers()
            adapter.notify(members)
        } else if (v == filterView) {
            showFilterDialog()
        }
    }

    /**
     * Starts false, so the first sort is descending.
     */
    var sortReversed: Boolean = false

    // Switches between the two orderings on every call
    private fun sortMembers() {
        sortReversed = !sortReversed
        if (sortReversed) {
            // With zero or one member there is nothing to sort, but the flag above still flips.
            if (members.size > 1) {
                members.sortWith(
                    compareByDescending { it.totalScore }
                )
            }
        } else {
            if (members.size > 1) {
                members.sortWith(
                    compareBy { it.totalScore }
                )
            }
        }
    }


    private val orgNames = mutableMapOf<String, String>()
    /**
     * Walks the org tree depth first, adding every node at every level to the map. If an id
     * appears twice, the later node's name wins. Every org must have a non-null id and name, or
     * the !! operators throw.
     */
    private fun collectOrgNames(orgEntities: List<OrgEntity>?, orgMap: MutableMap<String, String>) {
        if (orgEntities != null) {
            orgEntities.forEach { org ->
                orgMap[org.id!!] = org.name!!
                if (! org.chidOrgList.isNullOrEmpty())  {
                    collectOrgNames(org.chidOrgList, orgMap)
                }
            }
        }
    }

    private val filterOrgs = mutableListOf<OrgEntity>()

    /**
     * Looks only at top-level orgs and their direct children. For example, a top-level org with
     * children c1, c2 and c3, given orgIds [c1, c3], becomes a new copy whose children are [c1,
     * c3]. Orgs with no matching child are dropped. The source tree is not changed because copies
     * are made.
     */
    private fun buildFilterOrgs(orgIds: MutableList<String>) {
        filterOrgs.clear()
        Commons.instance.getOrgEntities().forEach { org ->
            val children = mutableListOf<OrgEntity>()
            org.chidOrgList?.forEach {
                if (orgIds.contains(it.id)) {
                    children.add(it)
                }
            }
            if (children.isNotEmpty()) {
                val mOrg = OrgEntity()
                mOrg.id = org.id
                mOrg.name = org.name
                mOrg.chidOrgList = children
                mOrg.parentId = org.parentId
                filterOrgs.add(mOrg)
            }
        }
    }

    private fun showFilterDialog() {
        if (filterOrgs.isEmpty()) {
            ToastUtils.showShort("无可筛选班级!")
            return
        }
        // A single group with no children, or with only one child, gives nothing to choose
        // between, so the same toast is shown.
        if (filterOrgs.size == 1 && (filterOrgs[0].chidOrgList == null || filterOrgs[0].chidOrgList?.size == 1)) {
            ToastUtils.showShort("无可筛选班级!")
            return
        }
        ChainDialogFragment.newInstanceWithSure(filterOrgs, 2, true)
            .setSelectionListener(this)
            .show(supportFragmentManager, null)
    }

    override fun onSelected(list: java.util.ArrayList<OrgEntity>?) {
        // The last entry in the selection is taken as the chosen class. A null or empty selection
        // changes nothing.
        list?.lastOrNull()?.let {
            classId = it.id
            filterView?.text = it.name
            reloadMembers()
        }
    }

    private fun reloadMembers() {
        // Sends the classId currently set, which starts from the intent and changes with each
        // filter selection.
        viewModel?.loadMembers(curriculaId, classId, joinType)
    }
}
