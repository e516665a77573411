/*
 * Shows per-teacher evaluation counts in a list that can be filtered by period, teacher group and
 * activity, and sorted either way. onCreate reads otherIds and the activity caches from the
 * arguments. initData takes the group list from SessionCache and asks the presenter for active
 * teachers and counts. Presenter results come back through showActiveTeachers and
 * showTeacherCounts, and the latter rebuilds the activity options and calls refreshList to fill
 * the adapter. A new period reloads from the presenter, while group and activity choices only
 * re-filter cached data, and the share menu reloads with an export flag that ends in an Excel file
 * the handler shares.
 */
package com.albevik.grwothcompass4.home.ui.number_of_evaluations

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banzhi.lib.utils.ResHelper
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.BaseFragment
import com.albevik.base.entity.ActiveCacheEntity
import com.albevik.base.entity.SampleExcelCell
import com.albevik.base.entity.SimplePopInfo
import com.albevik.base.entity.TeacherGroupEntity
import com.albevik.base.widget.CustomProgressDialog
import com.albevik.base.widget.ListPopupWindow
import com.albevik.grwothcompass4.home.R
import com.albevik.grwothcompass4.home.adapter.EvaluationNumberAdapter
import com.albevik.grwothcompass4.home.bean.ActiveTeacherBean
import com.albevik.grwothcompass4.home.bean.ActivityEvaCountBean
import com.albevik.grwothcompass4.home.bean.TeacherEvaCountBean
import excel.ExcelHead
import home2.TeacherPresenter
import app.home6.TeacherView
import app.util.ExcelExporter
import app.util.FileShare
import app.util.SessionCache
import java.io.File

/**
 * Acts as the TeacherView, so the presenter delivers its results through showTeacherCounts and
 * showActiveTeachers.
 */
class NumberOfEvaluiationListByTeacherFragment : BaseFragment<TeacherView, TeacherPresenter, ViewDataBinding>(), TeacherView {

    private lateinit var periodLayout: View
    private lateinit var periodText: TextView
    private lateinit var groupLayout: View
    private lateinit var groupText: TextView
    private lateinit var indexLayout: View
    private lateinit var indexText: TextView
    private lateinit var orderLayout: View
    private lateinit var orderText: TextView
    private lateinit var recyclerView: RecyclerView

    private lateinit var listAdapter: EvaluationNumberAdapter
    private var periodPopup: ListPopupWindow<String>? = null
    private var groupPopup: ListPopupWindow<TeacherGroupEntity>? = null
    private var indexPopup: ListPopupWindow<SimplePopInfo>? = null
    private var progressDialog: CustomProgressDialog? = null



    /**
     * Receives the result of ExcelExporter.export and expects msg.obj to be the exported file
     * path. The dialog is dismissed before the activity check, so it closes even when the fragment
     * is already detached.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            progressDialog?.dismiss()
            val hostActivity = activity ?: return
            val filePath = msg.obj as String
            FileShare.shareFile(hostActivity, File(filePath))
        }
    }

    /**
     * Creates the dialog lazily once and reuses the same instance for later exports.
     */
    private fun showProgress() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog(requireActivity())
        }
        progressDialog?.show()
    }

    /**
     * When bool is true, the data came from an export request and goes straight to the export,
     * leaving the list and filter options unchanged. Otherwise both lists are rebuilt from
     * scratch. Only activity ids with a non-empty name in activeCaches become filter options, and
     * an entry already present in indexList is not added twice.
     */
    override fun showTeacherCounts(list: List<TeacherEvaCountBean>?, bool: Boolean) {
        if (bool) {
            exportSharedCounts(list as MutableList<TeacherEvaCountBean>?)
            return
        }
        indexList.clear()
        teacherCountList.clear()
        list?.forEach {  teacherCounts ->
            teacherCountList.add(teacherCounts)
            teacherCounts.activityEvaCount?.forEach { evaCt ->
                val item = activeCaches.firstOrNull { info -> info.codeOrId==evaCt.activityId }
                val info = SimplePopInfo(evaCt.activityId, item?.name)
                if (!indexList.contains(info) && !TextUtils.isEmpty(info.name)) {
                    indexList.add(info)
                }
            }
        }
        // The "全部" entry has an empty id, so picking it makes countForActivity sum every activity.
        indexList.add(0, SimplePopInfo("", "全部"))
        if (!TextUtils.isEmpty(otherIds)) {
            // The "其他" entry uses the whole otherIds string as its id, so selecting it makes
            // selectedIndexId equal otherIds, which countForActivity and refreshList both test
            // for.
            indexList.add(SimplePopInfo(otherIds, "其他"))
        }
        refreshList()
    }

    /**
     * Appends without clearing, so repeated deliveries accumulate in activeTeachers.
     */
    override fun showActiveTeachers(actives: List<ActiveTeacherBean>?) {
        actives?.let {
            activeTeachers.addAll(it)
        }
    }

    /**
     * Looked up in refreshList by evaIdOrCode to limit an activity's rows to its evaluating
     * teachers.
     */
    private val activeTeachers = mutableListOf<ActiveTeacherBean>()
    /**
     * Unfiltered data from the last load, which refreshList reads to build each displayed list.
     */
    private val teacherCountList= mutableListOf<TeacherEvaCountBean>()
    private val groupList = mutableListOf<TeacherGroupEntity>()
    /**
     * Holds the activity cache passed in the arguments and supplies names for the activity
     * options.
     */
    private val activeCaches = mutableListOf<ActiveCacheEntity>()



    private val periodList = mutableListOf("本周", "本期")
    /**
     * 1 本周 2 本期
     */
    private var periodType = 1
    /**
     * Position in groupList. Position 0 is the "全部" entry added in initData and turns off group
     * filtering.
     */
    private var groupIndex = 0
    private val indexList = mutableListOf<SimplePopInfo>()

    /**
     * 活动评价code id
     */
    private var selectedIndexId: String? = ""
    /**
     * Passed to the adapter on every update and on every toggle.
     */
    private var orderDescending = true



    /**
     * Set to null when the argument is empty, so an empty string never acts as the "其他" id.
     */
    private var otherIds:String? = null
    /**
     * Comma-joined codeOrId values of activeCaches. For example, codes a and b give "a,b", and an
     * empty cache list gives an empty string.
     */
    private var activeIds:String? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_number_of_evaluiation_list_by_teacher
    }

    /**
     * The cached group list is removed after reading, so it is consumed once. The "全部" group is
     * only inserted when a list was present, which leaves groupList empty otherwise.
     */
    override fun initData() {
        val groupList = SessionCache.getInstance().get("groupList")
        if (groupList != null) {
            groupList as MutableList<TeacherGroupEntity>
            this.groupList.addAll(groupList)
            this.groupList.add(0, TeacherGroupEntity().apply { name = "全部" })
        }
        SessionCache.getInstance().remove("groupList")
        mPresenter.loadActiveTeachers(activeIds)
        mPresenter.loadTeacherCounts(periodType)
    }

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
        periodText = findView(R.id.tvPeroid) as TextView
        groupLayout = findView(R.id.llGroup)
        groupText = findView(R.id.tvGroup) as TextView
        indexLayout = findView(R.id.llIndex)
        indexText = findView(R.id.tvIndex) as TextView
        orderLayout = findView(R.id.flOrder)
        orderText = findView(R.id.tvOrder) as TextView
        recyclerView = findView(R.id.recyclerView) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // The adapter is built on teacherCountList, but refreshList later passes it freshly built
        // lists through updateDatas.
        listAdapter = EvaluationNumberAdapter(teacherCountList)
        recyclerView.adapter = listAdapter

    }

    /**
     * 筛选活动下的评价量 指定活动需要筛选到教师
     */
    private fun countForActivity(list: List<ActivityEvaCountBean>?, selectedIndex: String? = ""): Int {
        // Example: counts A=3, B=2 and C=5 with otherIds "B,C". Selecting A gives 3, selecting
        // otherIds gives 7, and an empty or null selection gives 10. TextUtils.isEmpty treats null
        // as empty, so the export's null argument also sums everything.
        var count = 0
        list?.forEach {
            if (!TextUtils.isEmpty(selectedIndex)) {
                if (it.activityId == selectedIndex || (selectedIndex == otherIds && isFilteredActivity(
                        it.activityId
                    ))
                ) {
                    count += it.count
                }
            } else {
                count += it.count
            }
        }
        return count
    }



    /**
     * Only flips the flag and swaps the arrow icon. processClick then asks the adapter to re-sort.
     */
    private fun toggleOrder() {
        orderDescending = !orderDescending
        val drawable = ResHelper.getDrawable(mActivity, if (orderDescending) R.drawable.desc_btn else R.drawable.asc_btn)
        orderText.setCompoundDrawables(null, null, drawable, null)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both values come from the bundle written by newInstance.
        arguments?.let {
            otherIds = it.getString("otherIds")
            if (TextUtils.isEmpty(otherIds)) {
                otherIds = null
            }
            val activeCaches =
                it.getParcelableArrayList<ActiveCacheEntity>("activeCaches")

            val ids = mutableListOf<String>()
            activeCaches?.forEach { ent ->
                ids.add(ent.codeOrId)
                this@NumberOfEvaluiationListByTeacherFragment.activeCaches.add(ent)
            }
            activeIds = TextUtils.join(",", ids)

        }
        //将Menu纳入生命周期管理
        setHasOptionsMenu(true)
    }
    /**
     * Adds the share menu, which setHasOptionsMenu(true) lets this fragment contribute.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_share,menu)
    }
    /**
     * Shows progress and requests counts for the current period with the export flag. The reply
     * reaches showTeacherCounts with bool true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        showProgress()
        mPresenter.loadTeacherCounts(periodType, true)
        return super.onOptionsItemSelected(item)
    }

    /**
     * Totals every activity for each teacher, ignoring the group and activity filters. It sorts by
     * count, highest first, and writes one sheet with the name and count headings. The file name
     * follows periodType.
     */
    private fun exportSharedCounts(list: MutableList<TeacherEvaCountBean>?) {
        list?.forEach {
            it.count = countForActivity(it.activityEvaCount, null)
        }
        if (list!=null&&list.size>1){
            list.sortByDescending { it.count }
        }

        Log.e("TAG", "sharedCounts: "+list )

        val sampleList = mutableListOf<SampleExcelCell<TeacherEvaCountBean>>()
        sampleList.add(SampleExcelCell("教师评价量", list))
        val sValues = mutableListOf(
        ExcelHead("姓名", "TeacherName", true),
        ExcelHead("评价量", "Count", true))
        val fileName = if (periodType == 1) "教师评价量-本周" else "教师评价量-本期"
        ExcelExporter.export(sampleList, sValues, fileName, handler,requireContext())
    }


    /**
     * Matches by substring against the comma-joined otherIds. For example, otherIds "a1,b2" and id
     * "a1" gives true. Empty input or an empty otherIds gives false.
     */
    private fun isFilteredActivity(activityId: String?): Boolean {
        if(TextUtils.isEmpty(activityId)){
            return false
        }
        if(TextUtils.isEmpty(otherIds))
        {
            return false
        }
        return otherIds!!.contains(activityId!!)
    }

    /**
     * Builds new beans holding the id, name and filtered count, so teacherCountList keeps its
     * per-activity data for later filters.
     */
    private fun refreshList() {
        val tmpList = mutableListOf<TeacherEvaCountBean>()

        teacherCountList.forEach {
            val count = TeacherEvaCountBean()
            count.teacherId = it.teacherId
            count.teacherName = it.teacherName
            //教师组筛选
            if (groupIndex != 0) {
                // A teacher is dropped when the chosen group has no teachers or does not list this
                // teacher.
                val group = groupList[groupIndex]
                if (group.teachers == null || group.teachers.isEmpty() || !group.teachers.contains(it.teacherId))
                    return@forEach
            }
            count.count = countForActivity(it.activityEvaCount, selectedIndexId)
            //指定活动筛选
            if (!TextUtils.isEmpty(selectedIndexId) && it.teacherId != "QRCode") {
                //是指定活动显示调用开关
                val isIncludeTeacher = activeTeachers.firstOrNull { it1 -> it1.evaIdOrCode==selectedIndexId }
                // A teacher is dropped only when a matching ActiveTeacherBean exists and its
                // evaTeacherS lacks the teacher. With no match, the safe call yields null, which
                // is not false, so the row stays.
                if (isIncludeTeacher?.evaTeacherS?.contains(it.teacherId) == false) {
                    return@forEach
                }
            }
            // Zero-count rows are hidden for the QRCode row, for the ids that isSpecialIndex
            // lists, and for the "其他" selection. Zero rows stay for other activities and for "全部".
            if (count.count == 0 && it.teacherId == "QRCode")
                return@forEach
            if(count.count == 0 && isSpecialIndex())
            {
                return@forEach
            }
            if (count.count == 0 && selectedIndexId == otherIds)
            {
                return@forEach
            }
            tmpList.add(count)
        }
        // Always sorted highest first here, and the current order flag is handed to the adapter
        // alongside.
        if (tmpList.size > 1)
            tmpList.sortByDescending { it.count }
        listAdapter.updateDatas(orderDescending,tmpList)
    }

    /**
     * Period changes reload from the presenter. Group and activity changes re-filter cached data,
     * and order changes re-sort in the adapter without rebuilding.
     */
    override fun processClick(v: View) {
        when (v) {
            periodLayout, periodText -> {
                showPeriodPopup()
            }
            groupLayout, groupText -> {
                showGroupPopup()
            }
            indexLayout, indexText -> {
                showIndexPopup()
            }
            orderLayout, orderText -> {
                toggleOrder()
                listAdapter.sort(orderDescending)
            }
        }
    }

    private fun showIndexPopup() {
        // After the first load indexList holds at least "全部", so this toast can only appear before
        // data arrives.
        if (indexList.isEmpty()) {
            ToastUtils.showShort("无可筛选条件")
            return
        }
        if (indexPopup == null) {
            indexPopup = ListPopupWindow<SimplePopInfo>(mActivity, 0.33333334f, 0.33333334f).apply {
                setGravity(Gravity.CENTER)
                setOnItemClickListener { view, position ->
                    val item = indexList[position]
                    selectedIndexId = item.id
                    indexText.setText(item.name)
                    refreshList()
                    indexPopup?.dismiss()
                }
            }
        }
        // Data is set on every show because indexList is rebuilt on each load, while the popup
        // itself is created once.
        indexPopup?.setData(indexList)
        indexPopup?.show(mRootView, indexLayout)
    }
    /**
     * Returns true for the four ids listed here, whose zero-count rows refreshList hides.
     */
    private fun isSpecialIndex(): Boolean {
            if ("CashManagement"==selectedIndexId
                ||"HomeWork"==selectedIndexId
                ||"CommentManagement"==selectedIndexId
                ||"Hornor"==selectedIndexId)
            {return true}
        return false
    }
    private fun showGroupPopup() {
        if (groupList.isEmpty()) {
            ToastUtils.showShort("无可筛选条件")
            return
        }
        if (groupPopup == null) {
            groupPopup = ListPopupWindow<TeacherGroupEntity>(mActivity, 0.33333334f, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                // Data is set only at creation because groupList does not change after initData.
                setData(groupList)
                setGravity(Gravity.CENTER)
                setOnItemClickListener { view, position ->
                    val item = groupList[position]
                    groupIndex = position
                    groupText.text = item.name
                    refreshList()
                    groupPopup?.dismiss()
                }
            }
        }
        groupPopup?.show(mRootView, groupLayout)
    }

    /**
     * Position 0 maps to periodType 1, and any other position maps to 2. The list refreshes when
     * showTeacherCounts returns, and the group and activity selections are kept across the reload.
     */
    private fun showPeriodPopup() {
        if (periodPopup == null) {
            periodPopup = ListPopupWindow<String>(mActivity, 0.33333334f, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                setData(periodList)
                setGravity(Gravity.CENTER)
                setOnItemClickListener { v, position ->
                    periodType = if (position == 0) 1 else 2
                    periodText.text = periodList[position]
                    mPresenter.loadTeacherCounts(periodType)
                    periodPopup?.dismiss()
                }
            }
        }
        periodPopup?.show(mRootView, periodLayout)
    }

    override fun loadData() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(otherIds:String?,activeCaches:List<ActiveCacheEntity>?) =
            NumberOfEvaluiationListByTeacherFragment().apply {
                // Stores the two values under the keys that onCreate reads back.
                arguments =Bundle().apply { putString("otherIds",otherIds)
                    putParcelableArrayList("activeCaches",
                        activeCaches as ArrayList<out Parcelable>
                    )}
            }
    }
}
