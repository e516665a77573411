/*
 * Shows the current teacher's evaluation records as a paged list, with a grade/class filter when
 * no class was passed in. handleIntent fills the filter fields. initView wires the list to
 * recordList. initData loads the cached activity, builds the filter tree and sends the first
 * request once the term arrives. Pull-down, pull-up and dialog selections all change pageIndex,
 * lastRecordId, classId or allClasses and call requestRecords again. The presenter answers in
 * showEvaluationRecords, which resolves display names and appends to or replaces recordList.
 */
package com.albevik.growthcompass4.report.ui.record

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.widget.refresh.SwipeRefresh
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.evaluate.EvaluateMemberInfo
import com.albevik.base.ui.ChainDialogFragment
import com.albevik.base.ui.classes.OrgEntityComparator
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.adapter.EvalutionRecordAdapter
import com.albevik.growthcompass4.report.bean.EvalutionRecordInfo
import app.growth.evaluation.EvaluationRecordView
import kotlinx.android.synthetic.main.activity_evalution_record.*
import app.evaluation.EvaluationRecordPresenter
import router.RouterHelper
import app.util.ActiveEntityCache
import util.ChartColors
import app.util.CloneUtils.deepCloneObject
import app.util.EvaluateHelper
import app.util.SessionCache

@Route(path = "/report/EvalutionRecordActivity")
class EvalutionRecordActivity :
    BaseActivity<EvaluationRecordView, EvaluationRecordPresenter, ViewDataBinding>(),
    ChainDialogFragment.SelectionListener,
    EvaluationRecordView {
    private var activeId: String? = null
    private var evaluationId: String? = null
    private var teacherId: String? = null
    private var evaluateType: Int = 1
    private var objectType: Int = 1
    /**
     * Id of the last record received, sent with each request; it is null for the first page and
     * set again by showEvaluationRecords.
     */
    private var lastRecordId: String? = null
    private var periodType: Int = 1
    private var classId: String? = null
    /**
     * True when the request covers all classes rather than the single classId; handleIntent and
     * onSelected recompute it.
     */
    private var allClasses: Boolean = true
    private lateinit var recordAdapter: EvalutionRecordAdapter
    private var activeEntity: ActiveEntity? = null
    private var termEntity: TermEntity? = null
    private var menuTextView: TextView? = null
    private var activeType: Int = 0
    /**
     * One-based page number; showEvaluationRecords clears recordList only when it is 1.
     */
    private var pageIndex: Int = 1
    /**
     * The adapter gets this same list at construction, so it is changed in place and then passed
     * to notify.
     */
    private var recordList = mutableListOf<EvalutionRecordInfo>()
    private var courseId:String?=null
    /**
     * Filled once by loadOrgTree and handed unchanged to the filter dialog.
     */
    private val orgEntities: MutableList<OrgEntity> = mutableListOf()
    override fun getLayoutId(): Int {
        return R.layout.activity_evalution_record
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            activeId = it.getStringExtra("activeId")
            evaluationId = it.getStringExtra("evaltionId")
            courseId=it.getStringExtra("courseId")
            teacherId = it.getStringExtra("teacherId")
            evaluateType = it.getIntExtra("evaluateType", 1)
            objectType = it.getIntExtra("eObjType", 1)
            periodType = it.getIntExtra("peroidType", 1)
            activeType = it.getIntExtra("activeType", 0)
            classId = it.getStringExtra("classId")
            // A missing or empty "classId" extra gives allClasses = true, so the request starts
            // unfiltered.
            allClasses = classId == null || classId!!.isEmpty()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        setTitle("我的评价记录")
        val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        refreshLayout.setMode(SwipeRefresh.Mode.BOTH)
        mPresenter.refreshLayout = refreshLayout
        ChartColors.applyTo(refreshLayout)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        val layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(
                DiyDecoration(
                        recyclerView.context,
                        1,
                        R.color.color_f2
                )
        )
        recordAdapter = EvalutionRecordAdapter(recordList)
        recyclerView.adapter = recordAdapter
    }

    override fun initData() {
        // Must come before loadOrgTree and requestRecords, because getClassIds, buildQuery and
        // getCurrentStageId all read activeEntity.
        activeEntity = ActiveEntityCache.getInstance().getActiveEntity(activeId)
        loadOrgTree()
        // The first request is sent only inside this callback, so it always carries the term's id,
        // year and type.
        Commons.instance.getTermEntity {
            termEntity = it
            requestRecords()
        }
        // For object types other than 2 and 3 the header shows the name of the org entity for
        // classId, or null if none is found.
        if (objectType != 3 && objectType != 2) {
            val orgEntity = Commons.instance.getOrgEntityById(classId)
            recordAdapter.setHeaderName(orgEntity?.name)
        }
        recordAdapter.setObjectType(objectType)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
        // Pull-down restarts from page one with no cursor, so the list is replaced rather than
        // extended.
        refreshLayout.setOnRefreshListener {
            pageIndex=1
            lastRecordId=null
            requestRecords()
        }
        refreshLayout.setOnPullUpRefreshListener {
            // Pull-up keeps lastRecordId from the previous page as the cursor for the next one.
            pageIndex++
            requestRecords()
        }
        recordAdapter.setOnItemClickListener { _, i ->
            val recordInfo = recordAdapter.getItem(i)
            // The "activeId" and "recordInfo" keys are the ones EvalutionRecordDetailActivity
            // reads in handleIntent.
            RouterHelper.getInstance().build("/report/EvalutionRecordDetailActivity")
                .withString("activeId",activeId)
                .withParcelable("recordInfo",recordInfo).navigation()
        }
    }

    /**
     * Classes of the selected child evaluation, falling back to the classes of the whole activity.
     */
    private fun getClassIds(): List<String?>? {
        activeEntity?.evaChildList?.let { evaluations ->
            evaluations.firstOrNull { it.id == evaluationId }?.let {
                return it.evaClassList
            }
        }
        return activeEntity?.evaClassList
    }

    override fun processClick(v: View) {

    }

    private fun buildQuery(): String? {
        return EvaluateHelper.joinEObjectIds(activeEntity, activeType, evaluationId, courseId, classId)
    }

    /**
     * Builds the grade/class tree for the filter dialog, keeping only the classes of this evaluation.
     */
    private fun loadOrgTree() {
        val allOrgEntities = Commons.instance.getOrgEntities()
        // Sorted with OrgEntityComparator before filtering, so grades appear in comparator order;
        // a list of zero or one entry is left as it is.
        if (allOrgEntities.size > 1) {
            allOrgEntities.sortWith(OrgEntityComparator())
        }
        val evaluationClassIds = getClassIds()
        allOrgEntities.forEach { orgEntity ->
            val classEntities = mutableListOf<OrgEntity>()
            // The tree is built on clones, and chidOrgList is replaced on the clone rather than on
            // orgEntity.
            val copyOrgEntity = deepCloneObject(orgEntity)
            orgEntity.chidOrgList.forEach { clazz ->
                if (!evaluationClassIds.isNullOrEmpty() && !evaluationClassIds.contains(clazz.id)) {
                    return@forEach
                }
                classEntities.add(deepCloneObject(clazz))
            }
            // Grades left with no classes are dropped. Each kept grade gets a leading "全部班级" entry
            // that carries the grade's own id.
            if (classEntities.isNotEmpty()) {
                val classEntity = OrgEntity().apply {
                    name = "全部班级"
                    id = orgEntity.id
                }
                classEntities.add(0, classEntity)
                copyOrgEntity?.chidOrgList = classEntities
                // Throws if deepCloneObject returned null for this grade.
                orgEntities.add(copyOrgEntity!!)
            }
        }
        if (orgEntities.isNotEmpty()) {
            val gradeEntity = OrgEntity().apply {
                name = "全部年级"
                chidOrgList = mutableListOf()
            }
            // A leading "全部年级" entry with no children is added only when at least one grade
            // survived.
            orgEntities.add(0, gradeEntity)
        }
    }

    private fun requestRecords() {

        val requestId = evaluationId
        // evaluationId serves both as the request id and as the key for looking up the current
        // stage.
        val requestType = EvaluateHelper.getCurrentStageId(activeEntity, requestId)
        val activeMode = activeEntity?.activeMode
        val recordTeacherId=teacherId
        val pTermId = termEntity?.id
        val pTermYear = termEntity?.termYear
        // Falls back to 1 when no term is loaded or it has no type.
        val pTermType = termEntity?.termType ?: 1

        mPresenter.loadEvaluationRecords(
            requestId,
            requestType,
            activeMode,
            recordTeacherId,
            evaluateType,
            pTermId,
            pTermYear,
            pTermType,
            lastRecordId,
            buildQuery(),
            courseId,
            classId,
            objectType,
            allClasses,
            pageIndex
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // With a fixed classId there is no dropdown, so the filter cannot be changed.
        if (TextUtils.isEmpty(classId)) {
            menuInflater.inflate(R.menu.menu_drop, menu)
            val dropMenuItem = menu.findItem(R.id.menu_drop)
            dropMenuItem.setActionView(R.layout.layout_menu_text)
            menuTextView = dropMenuItem.actionView as TextView
            // The custom action view consumes taps, so they are routed to onOptionsItemSelected by
            // hand.
            menuTextView?.setOnClickListener {
                onOptionsItemSelected(dropMenuItem)
            }
            menuTextView?.text = "全部"
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Every menu item that reaches here opens the filter dialog.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        showOrgDialog()
        return super.onOptionsItemSelected(item)
    }

    private fun showOrgDialog() {
        ChainDialogFragment.newInstanceWithSure(orgEntities, 2, true)
            .setSelectionListener(this).show(supportFragmentManager, null)
    }

    override fun onSelected(orgEntities: ArrayList<OrgEntity>?) {
        // The reset happens before the null check, so an empty selection resets paging without
        // sending a request.
        pageIndex=1
        lastRecordId=null
        val lastOrgEntity = orgEntities?.lastOrNull()
        val firstOrgEntity = orgEntities?.firstOrNull()
        lastOrgEntity?.let {
            classId = it.id
            menuTextView?.text = it.name
            // Example: picking grade G then its "全部班级" entry gives [G, entry with id G], so the
            // ids match and allClasses is true. Picking G then class C gives classId = C and
            // allClasses false.
            val lastIsClass = orgEntities?.size == 1
            // Selecting the "all" entry of a level, or a single entry, means all classes
            allClasses = if (it.id==firstOrgEntity?.id)  {
                true
            } else false
            allClasses=allClasses||lastIsClass
            requestRecords()
        }
    }

    override fun showEvaluationRecords(evalutionRecordInfos: List<EvalutionRecordInfo>?) {
        if(pageIndex==1){
            recordList.clear()
        }
        // For object type 3 the person's name comes from the org entity with the record's
        // collegeObjectId. Other types look it up in the cached "members" list.
        if (objectType == 3) {
            evalutionRecordInfos?.forEach {
                Commons.instance.getOrgEntityById(it.collegeObjectId)?.let { entity ->
                    it.collegePeople = entity.name
                }
                recordList.add(it)
            }
        } else {
            // If "members" is absent, the cast yields null and collegePeople stays unset.
            val members = SessionCache.getInstance().get("members") as MutableList<EvaluateMemberInfo>?
            evalutionRecordInfos?.forEach {
                members?.firstOrNull { item -> item.collegeObjectId == it.collegeObjectId }?.let { entity ->
                    it.collegePeople = entity.name
                }
                it.clazzName = Commons.instance.getOrgEntityById(it.SSZZJG)?.name
                recordList.add(it)
            }
        }
        // An empty or null page leaves lastRecordId unchanged, so the next pull-up sends the same
        // cursor.
        if (evalutionRecordInfos?.isNotEmpty() == true){
            lastRecordId = evalutionRecordInfos.last().id
        }
        recordAdapter.notify(recordList)
    }
}
