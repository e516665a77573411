/*
 * Shows per-class evaluation counts, filtered by period, org group and activity and sorted by pjl,
 * and can export the same data to a spreadsheet for sharing. ParentCountPresenter.loadParentCounts
 * reports back through showParentCounts. In export mode the beans go to exportExcel. Otherwise
 * they are cached in evaCountBeans, the activity options are rebuilt, and refreshList aggregates
 * and displays them. A period change reloads from the presenter, while group and activity changes
 * only re-aggregate the cached beans; orgEntities, filled once in initData, feeds both the group
 * popup and the row skeleton, so only classes found under it ever produce rows.
 */
package com.albevik.grwothcompass4.home.ui.number_of_evaluations

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banzhi.lib.utils.ResHelper
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.BaseFragment
import com.albevik.base.common.Commons
import com.albevik.base.entity.ActiveCacheEntity
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.SampleExcelCell
import com.albevik.base.entity.SimplePopInfo
import com.albevik.base.widget.CustomProgressDialog
import com.albevik.base.widget.ListPopupWindow
import com.albevik.grwothcompass4.home.R
import com.albevik.grwothcompass4.home.adapter.EvaluationNumberByParentAdapter
import com.albevik.grwothcompass4.home.bean.ParentEvaCountBean
import com.albevik.grwothcompass4.home.bean.ParentEvaCountInfo
import app.home6.ParentCountPresenter
import app.home6.ParentCountView
import excel.ExcelHead
import home2.HomePresenter
import app.util.ExcelExporter
import app.util.FileShare
import java.io.File

/**
 * The lateinit view fields are bound in initView and must be set before initListener, processClick
 * or a presenter callback touches them.
 */
class NumberOfEvaluiationListByParentFragment : BaseFragment<ParentCountView, HomePresenter, ViewDataBinding>(), ParentCountView {

    private lateinit var periodLayout: View
    private lateinit var periodText: TextView

    private lateinit var groupLayout: View
    private lateinit var groupText: TextView

    private lateinit var indexLayout: View
    private lateinit var indexText: TextView

    private lateinit var orderLayout: View
    private lateinit var orderText: TextView

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: EvaluationNumberByParentAdapter

    /**
     * Built on first tap and reused afterwards, so its data is set only once from periodOptions.
     */
    private var periodPopup: ListPopupWindow<String>? = null

    /**
     * Read from arguments in onCreate, where an empty string is turned into null.
     */
    private var otherIds: String? = null
    private var progressDialog: CustomProgressDialog? = null
    /**
     * Filled from arguments; showParentCounts matches its codeOrId against each bean's activityId
     * to find an option's display name.
     */
    private val activeCaches: MutableList<ActiveCacheEntity> = mutableListOf()
    /**
     * Last list-mode result, kept so group and activity filter changes can re-aggregate without
     * another presenter call.
     */
    private val evaCountBeans: MutableList<ParentEvaCountBean> = mutableListOf()

    /**
     * Declared read-only but filled through casts in initData: the synthetic "全部" entry at index
     * 0, followed by the org entities sorted by name.
     */
    private val orgEntities: List<OrgEntity> = mutableListOf()
    /**
     * Position 0 maps to periodType 1 and position 1 to periodType 2 in onPeriodItemSelected.
     */
    private val periodOptions = mutableListOf("本周", "本期")
    /**
     * Either 1 or 2; it is sent to the presenter and also picks the export file name.
     */
    private var periodType: Int = 1

    private var groupPopup: ListPopupWindow<OrgEntity>? = null

    /**
     * Null or empty disables the group filter in both aggregation passes; otherwise it must match
     * a bean entry's NJId and an org entity's id.
     */
    private var selectedGroupId: String? = null

    private var indexPopup: ListPopupWindow<SimplePopInfo>? = null
    /**
     * Rebuilt on every list-mode result; position 0 is always the "全部" option with an empty id.
     */
    private val indexOptions: MutableList<SimplePopInfo> = mutableListOf()

    /**
     * Empty means every activity is counted, since each activity check first tests
     * TextUtils.isEmpty.
     */
    private var selectedActivityId: String? = ""

    /**
     * Shared by toggleOrder, processClick and refreshList, so later rebuilds keep the last chosen
     * direction.
     */
    private var descending: Boolean = true

    companion object {

        @JvmStatic
        fun newInstance(otherIds: String?, activeCaches: List<ActiveCacheEntity>?): NumberOfEvaluiationListByParentFragment {
            return NumberOfEvaluiationListByParentFragment()
                    .apply {
                        arguments = Bundle().apply {
                            putString("otherIds", otherIds)
                            putParcelableArrayList("activeCaches", activeCaches as ArrayList<ActiveCacheEntity>)
                        }
                    }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_number_of_evaluiation_list_by_teacher
    }

    /**
     * The "全部" entry is given an empty child list, so it adds no rows when the org entities are
     * walked. It still appears first in the group popup. The load started here uses list mode, so
     * its result ends in refreshList.
     */
    override fun initData() {
        Commons.instance.getOrgEntities(false)?.let { list ->
            list.forEach {
                (orgEntities as MutableList).add(it)
            }
        }
        // Sorting happens before the "全部" entry is inserted, so that entry stays at index 0
        // regardless of names.
        if (orgEntities.size > 1) {
            (orgEntities as MutableList).sortWith(compareBy { it.name })
        }
        val entity = OrgEntity()
        entity.name = "全部"
        entity.chidOrgList = mutableListOf()
        (orgEntities as MutableList).add(0, entity)

        (mPresenter as ParentCountPresenter).loadParentCounts(periodType, false)
    }

    override fun loadData() {
    }

    /**
     * Both the container and its text are registered because processClick compares the clicked
     * view by identity against either one.
     */
    override fun initListener() {
        setOnClick(periodLayout)
        setOnClick(periodText)

        setOnClick(groupLayout)
        setOnClick(groupText)

        setOnClick(indexLayout)
        setOnClick(indexText)

        setOnClick(orderLayout)
        setOnClick(orderText)

    }

    override fun initView() {

        periodLayout = findView(R.id.llPeroid)
        periodText = findView(R.id.tvPeroid)

        groupLayout = findView(R.id.llGroup)
        groupText = findView(R.id.tvGroup)

        indexLayout = findView(R.id.llIndex)
        indexText = findView(R.id.tvIndex)

        orderLayout = findView(R.id.flOrder)
        orderText = findView(R.id.tvOrder)

        recyclerView = findView(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        adapter = EvaluationNumberByParentAdapter(null)
        recyclerView.adapter = adapter
    }

    /**
     * Only flips the flag and swaps the icon; the row order itself is changed by the caller in
     * processClick.
     */
    private fun toggleOrder() {
        descending = !descending
        val drawableId = if (descending) R.drawable.desc_btn else R.drawable.asc_btn
        val drawable = ResHelper.getDrawable(mActivity, drawableId)
        orderText.setCompoundDrawables(null, null, drawable, null)
    }

    /**
     * The popup takes a third of the screen width and wraps its height; it is anchored to
     * periodLayout.
     */
    private fun showPeriodPopup() {
        if (periodPopup == null) {
            periodPopup = ListPopupWindow(
                mActivity, 1F / 3,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            periodPopup?.setData(periodOptions)
            periodPopup?.setGravity(Gravity.CENTER)
            periodPopup?.setItemClickListener { view, position ->
                onPeriodItemSelected(view, position)
            }
        }
        periodPopup?.show(mRootView, periodLayout)
    }

    /**
     * Example: tapping the second option sets periodType to 2. It then reloads in list mode, which
     * replaces the cached beans and the activity options.
     */
    private fun onPeriodItemSelected(view: View?, i: Int) {
        periodType = if (0 == i) 1 else 2
        periodText.text = periodOptions[i]
        (mPresenter as ParentCountPresenter).loadParentCounts(periodType, false)
        periodPopup?.dismiss()
    }

    /**
     * Cached entities are appended, not replaced, to activeCaches.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            otherIds = bundle.getString("otherIds")
            otherIds = if (TextUtils.isEmpty(otherIds)) null else otherIds
            bundle.getParcelableArrayList<ActiveCacheEntity>("activeCaches")?.let {
                it.forEach { entity ->
                    activeCaches.add(entity)
                }
            }
        }

        // Needed so onCreateOptionsMenu is called and the share menu appears.
        setHasOptionsMenu(true)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_share, menu)
    }

    /**
     * Any menu item starts an export-mode load; the progress dialog shown here is dismissed in
     * fileHandler once the exporter reports a file path.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        showProgressDialog()
        mPresenter.loadParentCounts(periodType, true)
        return super.onOptionsItemSelected(item)
    }

    /**
     * An export result leaves the cached beans, the options and the current filters untouched. A
     * list result replaces them, but the selected group and activity ids are kept across reloads.
     */
    override fun showParentCounts(list: List<ParentEvaCountBean>?, isExcel: Boolean) {
        if (isExcel) {
            exportExcel(list)
        } else {
            evaCountBeans.clear()
            indexOptions.clear()
            list?.let {
                it.forEach { evaCountBean ->
                    evaCountBeans.add(evaCountBean)
                    // Bean activityIds with no matching cache entry get a null name and are then
                    // left out of the options.
                    val scoreRecord = activeCaches.find { item ->
                        item.codeOrId == evaCountBean.activityId
                    }
                    val simplePopInfo = SimplePopInfo(evaCountBean.activityId, scoreRecord?.name)
                    // Example: beans with activityIds A, A and B, where only A is named in
                    // activeCaches, give the options "全部" and A's name. The second A is dropped by
                    // contains, which relies on SimplePopInfo's equality.
                    if (!indexOptions.contains(simplePopInfo) && !TextUtils.isEmpty(simplePopInfo.name)) {
                        indexOptions.add(simplePopInfo)
                    }
                }
            }
            indexOptions.add(0, SimplePopInfo("", "全部"))
            refreshList()
        }
    }

    /**
     * Rows come from buildCountInfos with the current filters, in org-tree order, on one sheet.
     * The two heads map the columns to the className and pjl fields of each row.
     */
    private fun exportExcel(list: List<ParentEvaCountBean>?) {
        val sheets = mutableListOf<SampleExcelCell<ParentEvaCountInfo>>()
        val infoList = buildCountInfos(list)
        sheets.add(SampleExcelCell("班级评价量", infoList))
        val headList = mutableListOf<ExcelHead>()
        headList.add(ExcelHead("班级", "className", true))
        headList.add(ExcelHead("评价量", "pjl", true))
        val fileName = if (periodType == 1) "家长评价量-本周" else "家长评价量-本期"
        ExcelExporter.export(sheets, headList, fileName, fileHandler, requireContext())
    }

    // Receives the exported file path, hides the progress dialog and shares the file.
    private val fileHandler = object : Handler() {
        // The dialog is dismissed before the isAdded check, so it closes even when the fragment is
        // no longer attached. msg.obj is expected to be the exported file's path as a String.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            progressDialog?.dismiss()
            if (!isAdded) return
            val path = msg.obj as String
            FileShare.shareFile(requireActivity(), File(path))
        }
    }

    /**
     * One dialog instance is created lazily and reused for every export.
     */
    private fun showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog(requireActivity())
        }
        progressDialog?.show()
    }

    /**
     * Works in two passes. First it sums pjl per BJId over the beans and entries that pass the
     * activity and NJId filters. Then it walks the children of each org entity that passes the
     * group filter and emits a row when the class is enabled or has pjl above 0.
     */
    private fun buildCountInfos(originList: List<ParentEvaCountBean>?): List<ParentEvaCountInfo> {
        val evaMap = mutableMapOf<String, ParentEvaCountInfo>()
        val totalCounts = mutableListOf<ParentEvaCountInfo>()

        originList?.let { list ->
            list.forEach { bean ->
                if (!TextUtils.isEmpty(selectedActivityId) && selectedActivityId != bean.activityId) {
                    return@forEach
                }
                bean.getnJList().forEach {
                    if (!TextUtils.isEmpty(selectedGroupId) && it.getNJId() != selectedGroupId) {
                        return@forEach
                    }
                    // The first entry for a BJId creates the info; later entries for the same BJId
                    // add to it. Example: pjl 3 and 4 for class c1 total 7.
                    val entity = evaMap[it.getBJId()] ?: ParentEvaCountInfo().apply {
                        setBJId(it.getBJId())
                        setNJId(it.getNJId())
                    }

                    entity.pjl += it.pjl
                    evaMap[it.getBJId()] = entity
                }
            }
        }

        // Counts whose BJId matches no child id are dropped here, because rows come only from the
        // org tree.
        orgEntities.forEach { entity ->
            if (!TextUtils.isEmpty(selectedGroupId) && entity.id != selectedGroupId) {
                return@forEach
            }
            entity.chidOrgList?.forEach {
                val existEntity = evaMap[it.id]
                val pjl = existEntity?.pjl ?: 0
                // Example: a disabled class with pjl 7 is still listed, while a disabled class
                // with 0 is omitted.
                if (it.isEnable() || pjl > 0) {
                    val info = ParentEvaCountInfo().apply {
                        setBJId(it.id)
                        setNJId(it.parentId)
                        this.pjl = pjl
                        className = it.name
                        state = getEntityState(it)
                    }
                    totalCounts.add(info)
                }
            }

        }

        return totalCounts
    }

    /**
     * Uses the same aggregation as buildCountInfos, but over evaCountBeans, and then sorts the
     * rows by pjl before handing them to the adapter.
     */
    private fun refreshList() {
        val totalCounts = mutableListOf<ParentEvaCountInfo>()
        val evaMap = mutableMapOf<String, ParentEvaCountInfo>()

        evaCountBeans.forEach { bean ->
            if (!TextUtils.isEmpty(selectedActivityId) && selectedActivityId != bean.activityId) {
                return@forEach
            }
            bean.getnJList().forEach {
                if (!TextUtils.isEmpty(selectedGroupId) && it.getNJId() != selectedGroupId) {
                    return@forEach
                }
                val entity = evaMap[it.getBJId()] ?: ParentEvaCountInfo().apply {
                    setBJId(it.getBJId())
                    setNJId(it.getNJId())
                }

                entity.pjl += it.pjl
                evaMap[it.getBJId()] = entity
            }
        }

        orgEntities.forEach { entity ->
            if (!TextUtils.isEmpty(selectedGroupId) && entity.id != selectedGroupId) {
                return@forEach
            }
            entity.chidOrgList?.forEach {
                val existEntity = evaMap[it.id]
                val pjl = existEntity?.pjl ?: 0
                if (it.isEnable() || pjl > 0) {
                    val info = ParentEvaCountInfo().apply {
                        setBJId(it.id)
                        setNJId(it.parentId)
                        this.pjl = pjl
                        className = it.name
                        state = getEntityState(it)
                    }
                    totalCounts.add(info)
                }
            }

        }
        // Sorts by pjl in the currently selected order. The export rows from buildCountInfos
        // keep org-tree order instead.
        if (totalCounts.size > 1) {
            totalCounts.sortWith(
                if (descending) compareByDescending<ParentEvaCountInfo> { it.pjl }
                else compareBy<ParentEvaCountInfo> { it.pjl }
            )
        }


        // The adapter receives the complete filtered and sorted list on every refresh.
        adapter.notify(totalCounts)
    }

    /**
     * Taps on the group and activity controls open popups whose selections call refreshList, while
     * a period selection first reloads from the presenter.
     */
    override fun processClick(v: View) {
        when {
            v === periodLayout || v === periodText -> {
                showPeriodPopup()
            }
            v === groupLayout || v === groupText -> {
                showGroupPopup()
            }
            v === indexLayout || v === indexText -> {
                showIndexPopup()
            }
            // The adapter re-sorts its current rows in place rather than rebuilding them.
            v === orderLayout || v === orderText -> {
                toggleOrder()
                adapter.sort(descending)
            }
        }
    }

    /**
     * After initData the list holds at least the "全部" entry, so the toast only appears if this
     * runs before then. The popup data is set once, which works because orgEntities is not
     * refilled afterwards.
     */
    private fun showGroupPopup() {
        if (orgEntities.isEmpty()) {
            ToastUtils.showShort("无可筛选条件")
            return
        }

        if (groupPopup == null) {
            groupPopup = ListPopupWindow(
                mActivity, 1F / 3,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            groupPopup?.setData(orgEntities)
            groupPopup?.setGravity(Gravity.CENTER)
            groupPopup?.setItemClickListener { view, position ->
                onGroupItemSelected(view, position)
            }
        }
        groupPopup?.show(mRootView, groupLayout)
    }

    /**
     * The position indexes orgEntities directly, which matches because the popup was given that
     * same list.
     */
    private fun onGroupItemSelected(view: View?, position: Int) {
        val item = orgEntities[position]
        selectedGroupId = item.id
        groupText.text = item.name
        refreshList()
        groupPopup?.dismiss()

    }

    /**
     * Unlike the other popups, this one also limits its height to a third of the screen.
     */
    private fun showIndexPopup() {
        if (indexOptions.isEmpty()) {
            ToastUtils.showShort("无可筛选条件")
            return
        }

        if (indexPopup == null) {
            indexPopup = ListPopupWindow(
                mActivity, 1F / 3,
                1F / 3
            )
            indexPopup?.setGravity(Gravity.CENTER)
            indexPopup?.setItemClickListener { view, position ->
                onIndexItemSelected(view, position)
            }
        }
        // Set on every show because indexOptions is rebuilt after each list-mode load.
        indexPopup?.setData(indexOptions)
        indexPopup?.show(mRootView, indexLayout)

    }

    /**
     * Choosing position 0 sets an empty id, which turns the activity filter off in refreshList.
     */
    private fun onIndexItemSelected(view: View?, position: Int) {
        val item = indexOptions[position]
        selectedActivityId = item.id
        indexText.text = item.name
        refreshList()
        indexPopup?.dismiss()

    }

    // Maps the org's enable/delete flags to the state code shown by the adapter.
    private fun getEntityState(selectedOrg: OrgEntity): Int {
        // An enabled org gives 1. A disabled one gives 2 when isDelete is 1, otherwise 3 when
        // getIsEnable() returns 1, and otherwise stays 1.
        var state = 1
        if (!selectedOrg.isEnable()) {
            if (selectedOrg.isDelete == 1) {
                state = 2
            } else if (selectedOrg.getIsEnable() == 1) {
                state = 3
            }
        }
        return state
    }


}
