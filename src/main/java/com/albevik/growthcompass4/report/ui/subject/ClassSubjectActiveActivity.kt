/*
 * Shows a per-student score report for one evaluation activity in one term, with a class picker in
 * the toolbar and a header row of activity columns. Setup reads the intent, then `initData` picks
 * the class and grade, builds the header columns and asks the presenter for rows. The presenter
 * answers through `showClassSubjectActive`, which groups raw records into one row per student,
 * sums their scores, sorts rows by score and caches them under the class id. Picking another class
 * in the chain dialog reuses that cache or requests again.
 */
package com.albevik.growthcompass4.report.ui.subject

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.ResHelper
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.ui.ChainDialogFragment
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.adapter.SubjectActiveClassAdapter
import com.albevik.growthcompass4.report.adapter.SubjectActiveClassChildAdapter
import com.albevik.growthcompass4.report.bean.ClassSubjectActiveBean

import java.util.Collections

import app.subject.ClassSubjectActiveView
import app.presenter.ClassSubjectActivePresenter
import app.util.ActiveEntityCache
import app.util.ClassFilterHelper
import app.util.ReportNavigator
import app.util.ThemeManager

/**
 * Acts as both the presenter's view and the listener for the class chain dialog, so results and
 * class choices both arrive as callbacks on this activity.
 */
@Route(path = "/report/ClassSubjectActiveActivity")
class ClassSubjectActiveActivity : BaseActivity<ClassSubjectActiveView, ClassSubjectActivePresenter?, ViewDataBinding?>(), ClassSubjectActiveView, ChainDialogFragment.SelectionListener {
    private var mToolbarTitle: TextView? = null
    var termId: String? = null
    var termYear: String? = null
    /**
     * Defaults to 1 and is replaced by the term lookup in `initData`; `requestActiveData` sends
     * whatever value it holds when called.
     */
    var termType = 1
    var activeId: String? = null
    var orgId: String? = null
    /**
     * Zero means no grade filter: `updateTitleList` then keeps every header column regardless of
     * its grade list.
     */
    var gradeNumber = 0
    var stageId: String? = null
    /**
     * Defaults to 4, the same default used when the intent carries no value; 4 selects the
     * evaluation-based class list and 1 adds an all-grades entry.
     */
    var permissionType = 4

    var orgList: MutableList<OrgEntity> = ArrayList()

    /**
     * Rows currently shown by `mAdapter`; it is replaced or cleared whenever a class is chosen or
     * data arrives.
     */
    var beanList: MutableList<ClassSubjectActiveBean> = ArrayList()
    /**
     * Caches grouped and summed rows per class id so switching back to a class already loaded
     * needs no new request; the key may be null for the all-grades choice.
     */
    private var classBeanMap: MutableMap<String?, MutableList<ClassSubjectActiveBean>> = LinkedHashMap()
    lateinit var mAdapter: SubjectActiveClassAdapter

    /**
     * Header columns, one per report child of the activity; every student row is reshaped to these
     * same columns by `mergeTitleBeans`.
     */
    var titleBeans: MutableList<ClassSubjectActiveBean> = ArrayList()
    lateinit var mTitleAdapter: SubjectActiveClassChildAdapter
    lateinit var mTitleLayoutManager: GridLayoutManager
    var activeEntity: ActiveEntity? = null


    /**
     * Orders a student's raw records by class id, highest first, so the first record after sorting
     * supplies the row's class id.
     */
    internal class ClassBeanComparator : Comparator<ClassSubjectActiveBean?> {
        override fun compare(o1: ClassSubjectActiveBean?, o2: ClassSubjectActiveBean?): Int {
            return if (o1 == null || o2 == null) {
                0
            } else {
                compareValues(o2.getClassId(), o1.getClassId())
            }
        }
    }

    internal class BeanComparator : Comparator<ClassSubjectActiveBean?> {
        override fun compare(o1: ClassSubjectActiveBean?, o2: ClassSubjectActiveBean?): Int {
            return if (o1 == null || o2 == null) {
                0
            } else {
                try {
                    // Scores are compared with their fractional part, so 9.8 ranks above 9.1.
                    // Collections.sort is stable, so tied students keep their grouping order.
                    compareValues(o2.getTotalScore(), o1.getTotalScore())
                } catch (e: Exception) {
                    // A failing comparison counts as a tie rather than aborting the sort.
                    e.printStackTrace()
                    0
                }
            }
        }

    }
    override fun getLayoutId(): Int {
        return R.layout.activity_class_subject_active
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        if (intent != null) {
            termId = intent.getStringExtra("termId")
            activeId = intent.getStringExtra("activeId")
            stageId = intent.getStringExtra("stageId")
            permissionType = intent.getIntExtra("permissionType", 4)
        }
    }

    override fun initData() {
        Commons.getInstance().getTermEntity(termId) { item: TermEntity ->
            termYear = item.getTermYear()
            termType = item.termType
        }
        // The activity must already be in the cache under this id; when it is not, later checks
        // see a null entity and the request falls back to default object and mode values.
        activeEntity = ActiveEntityCache.getInstance().getActiveEntity(activeId)
        activeEntity?.apply {
            if (activeEntity?.getEvaluatedObject(
                ) == 3
            ) {
                findViewById<TextView>(R.id.tipName).text = "班级"
            }
        }

        // The class filter is skipped when the evaluated object is 2 or for a student or parent. The report
        // is then fixed to the user's own class.
        if (activeEntity?.getEvaluatedObject(
            ) != 2 && !ThemeManager.getInstance()
                .isStudentOrParent()
        ) {
            //初始化班级筛选
            initOrgFilter()
        } else {
            mToolbarTitle?.visibility = View.GONE
            title = "主活动报表"
            orgId = mPresenter!!.userBean?.getClassId()
        }
        // Runs after the class filter because `initOrgFilter` may set `gradeNumber`, which decides
        // which header columns survive.
        updateTitleList()
        //开始请求主活动报表
        requestActiveData()
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener(View.OnClickListener { v: View -> onBackClick(v) })
        setOnClick(mToolbarTitle)
        // `mAdapter` is lateinit and is only assigned in `initView`, so this listener needs
        // `initView` to have run first.
        mAdapter.setOnItemClickListener { view: View, position: Int -> onItemClick(view, position) }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Clears the default toolbar title so only the centered custom title view shows.
        title = ""
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        mToolbar?.addView(getMToolbarTitle())
        mToolbarTitle?.text = "全部年级"

        //主活动列表
        val titleRecycler: RecyclerView? = findViewById(R.id.titleRecycler)
        if (titleRecycler != null) {
            // Starts with one span; `updateTitleList` later sets the span count to the number of
            // columns so all headers sit in a single row.
            mTitleLayoutManager = GridLayoutManager(titleRecycler.context, 1, GridLayoutManager.VERTICAL, false)
            mTitleLayoutManager.isSmoothScrollbarEnabled = true
            mTitleLayoutManager.isAutoMeasureEnabled = true
            titleRecycler.layoutManager = mTitleLayoutManager
            titleRecycler.setHasFixedSize(true)
            titleRecycler.isNestedScrollingEnabled = false
            titleRecycler.isFocusableInTouchMode = false
            mTitleAdapter = SubjectActiveClassChildAdapter(titleBeans).apply {
                this.setHeaderEnabled(true)
            }
            titleRecycler.adapter = mTitleAdapter
        }
        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        //布局管理器
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)

        //分割线
        recyclerView.addItemDecoration(DiyDecoration(recyclerView.context, 1, R.color.bg_main))

        mAdapter = SubjectActiveClassAdapter(beanList)
        recyclerView.adapter = mAdapter
    }

    fun onBackClick(view: View?) {
        onBackPressed()
    }


    /**
     * Opens the personal report for the tapped student unless the evaluated object is 3, the same
     * case in which `initData` relabels the header as a class column.
     */
    fun onItemClick(view: View?, position: Int) {
        val item: ClassSubjectActiveBean = mAdapter.getItem(position);
        if(activeEntity?.getEvaluatedObject() == 3){
            return;
        }
        // With no class chosen (the all-grades entry leaves `orgId` null) the tapped row's own
        // class id is passed instead.
        ReportNavigator.openPersonalSubjectActive(activeId, termId, item.getXSId(), item.getXSXM(),orgId?: item.getClassId(), stageId)
    }
    /**
     * Builds one entry per header column in header order, copying `df`, `zf` and `totalCount` from
     * the student's record with the same activity id. Example: headers A and B with only a record
     * for B gives [A with default scores, B with B's scores], so every row has the same columns as
     * the header.
     */
    fun mergeTitleBeans(value: MutableList<ClassSubjectActiveBean>?): MutableList<ClassSubjectActiveBean> {
        val list: MutableList<ClassSubjectActiveBean> = ArrayList()
        titleBeans.forEach { entity ->
            val titleBean: ClassSubjectActiveBean = ClassSubjectActiveBean()
            titleBean.setHDId(entity.getHDId())
            titleBean.setHDMC(entity.getHDMC())
            var bean: ClassSubjectActiveBean? = value?.firstOrNull { it.getHDId() == entity.getHDId() }
            if (bean != null) {
                titleBean.df = bean.df
                titleBean.zf = bean.zf
                titleBean.totalCount = bean.totalCount
            }
            list.add(titleBean)
        }
        return list
    }
    /**
     * Adds up `df` over every record of a student, including records whose activity id has no
     * header column; for example, records with 3.5 and 4 give 7.5.
     */
    fun sumDf(list: MutableList<ClassSubjectActiveBean>?): Double {
        var total: Double = 0.0
        list?.forEach {
            total += it.df
        }
        return total
    }

    /**
     * Rebuilds the header from the activity's report children, skipping children whose grade list
     * lacks the current grade when a grade is set and skipping repeated ids. With no columns left
     * the header list is hidden.
     */
    fun updateTitleList() {
        titleBeans.clear()
        activeEntity?.reportTitleChildList?.forEach { entity ->
            if (gradeNumber != 0) {
                val grades: List<String>? = entity.gradeNumber
                if (grades == null || !grades.contains(gradeNumber.toString())) {
                    return@forEach
                }
            }
            if (titleBeans.none { it.getHDId() == entity.id }) {
                val titleBean: ClassSubjectActiveBean = ClassSubjectActiveBean()
                titleBean.setHDMC(entity.name)
                titleBean.setHDId(entity.id)
                titleBeans.add(titleBean)
            }
        }
        if (titleBeans.isNotEmpty()) {
            mTitleLayoutManager.spanCount = titleBeans.size
            mTitleAdapter.notify(titleBeans)
        } else {
            findViewById<RecyclerView>(R.id.titleRecycler).visibility = View.GONE
        }
    }
    /**
     * Permission 1 puts an all-grades entry with a null id first, so choosing it sets `orgId` to
     * null. Every other permission instead preselects the first child of the first org, taking its
     * id, grade and name.
     */
    fun initOrgFilter() {
        if (permissionType == 4) ClassFilterHelper.collectOrgsForEvaluation(orgList, activeEntity, activeId)
        else ClassFilterHelper.collectOrgsByPermission(permissionType, orgList)
        if (permissionType == 1) {
            //有数据则添加全部年级
            if (orgList.isNotEmpty()) {
                val entity = OrgEntity()
                entity.name = "全部年级"
                entity.chidOrgList = ArrayList()
                entity.id = null
                orgList.add(0, entity)
            }
        } else {
            if(orgList.isNotEmpty()){
                //显示第一个班级
                orgList.first().chidOrgList?.let {
                    if(!it.isNullOrEmpty()){
                        orgId = it.first().id;
                        gradeNumber = it.first().gradeNumber;
                        mToolbarTitle?.text = it.first().name;
                    }
                }
            }
        }
    }
    /**
     * Creates the toolbar title view once and returns the same instance on later calls; the
     * drawable at the end of the text marks it as a dropdown.
     */
    fun getMToolbarTitle(): TextView {
        if (mToolbarTitle == null) {
            mToolbarTitle = TextView(this)
            mToolbarTitle!!.gravity = Gravity.RIGHT
            mToolbarTitle!!.setTextColor(Color.WHITE)
            mToolbarTitle!!.setSingleLine()
            // Replaces the right gravity set a few lines above.
            mToolbarTitle!!.gravity = Gravity.CENTER_VERTICAL or Gravity.CENTER_HORIZONTAL
            mToolbarTitle!!.setCompoundDrawables(null, null, ResHelper.getDrawable(this, R.drawable.icon_bott_drag), null)
            mToolbarTitle!!.compoundDrawablePadding = 6
            mToolbarTitle!!.ellipsize = TextUtils.TruncateAt.END
            val params = Toolbar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
            params.gravity = Gravity.CENTER
            mToolbarTitle!!.layoutParams = params
        }
        return mToolbarTitle as TextView
    }

    /**
     * Opens the class chain dialog only when there is a real choice: no orgs, or a single org with
     * at most one child, just shows a toast.
     */
    override fun processClick(v: View) {
        if (orgList.isEmpty()) {
            ToastUtils.showShort("无可筛选班级!")
            return
        }
        val chidOrgs = orgList[0]?.chidOrgList
        if(orgList.size == 1 && (chidOrgs == null || chidOrgs.size <= 1)){
            ToastUtils.showShort("无可筛选班级!")
            return
        }
        val dialog = ChainDialogFragment.newInstanceWithSure(
            orgList, 2, true).setSelectionListener(this)
        dialog.show(supportFragmentManager, null)
    }

    /**
     * The last element of the chain is the deepest level picked, normally the class. The header is
     * rebuilt first because the picked class may carry a different grade.
     */
    override fun onSelected(list: ArrayList<OrgEntity>?) {
        list?.last()?.let {
            orgId = it.id
            gradeNumber = it.gradeNumber
            mToolbarTitle?.text = it.name
            updateTitleList();
            val dataList = classBeanMap[orgId]
            if (dataList != null && dataList.isNotEmpty()) {
                // copy so that later reloads do not overwrite the cached list
                beanList = ArrayList(dataList)
                if (beanList.size > 1) {
                    Collections.sort(beanList, BeanComparator())
                }
                mAdapter.notify(beanList)
            } else {
                requestActiveData()
            }
        }
    }

    /**
     * Groups records by "name:id" so one student with several activity records becomes one row.
     * Example: two records for one student, class c2 with df 3 and class c1 with df 4.5, give one
     * row with class c2 after the descending class sort, total 7.5, and scores laid out by header
     * column.
     */
    override fun showClassSubjectActive(classId: String?, list: List<ClassSubjectActiveBean>?) {
        if (list.isNullOrEmpty()) {
            // An empty result clears the shown rows but leaves the cache untouched, so choosing
            // this class again sends a new request.
            ToastUtils.showShort("无数据!")
            beanList.clear()
            mAdapter.notify(beanList)
        } else {
            beanList.clear()
            val map: MutableMap<String, MutableList<ClassSubjectActiveBean>> = LinkedHashMap()
            list.forEach { bean ->
                //按姓名分组
                val dataKey = "${bean.getXSXM()}:${bean.getXSId()}"
                var nameList = map[dataKey]
                if (nameList == null) {
                    nameList = ArrayList()
                    map[dataKey] = nameList
                }
                nameList.add(bean)
            }
            val filterList: MutableList<ClassSubjectActiveBean> = ArrayList()
            map.entries.forEach { entry ->
                //姓名，班级，得分，评价项等
                val firstNameArray = entry.key.split(":")
                val value = entry.value
                if (value.size > 1) {
                    Collections.sort(value, ClassBeanComparator())
                }
                val dataBean = ClassSubjectActiveBean()
                dataBean.setXSXM(firstNameArray[0])
                dataBean.setXSId(firstNameArray[1])
                dataBean.setClassId(value.firstOrNull()?.getClassId())
                dataBean.totalScore = sumDf(value)
                dataBean.list = mergeTitleBeans(value)
                filterList.add(dataBean)
            }
            if (filterList.isNotEmpty()) {
                // Only non-empty results are cached, under the class id the presenter reports
                // rather than the current `orgId`.
                classBeanMap[classId] = filterList
            }
            this.beanList.addAll(filterList)
            //根据分数倒排序
            if(this.beanList.size > 1){
                Collections.sort(this.beanList, BeanComparator())
            }
            mAdapter.notify(this.beanList)
        }
    }

    /**
     * When the activity entity is missing, evaluated object 1 and active mode 4 are sent; `orgId`
     * may be null to ask for all grades.
     */
    fun requestActiveData() {
        mPresenter!!.loadClassSubjectActive(activeId,
            termId,
            termYear,
            termType,
            orgId,
            activeEntity?.getEvaluatedObject()?:1,
            activeEntity?.getActiveMode()?:4)
    }

}
