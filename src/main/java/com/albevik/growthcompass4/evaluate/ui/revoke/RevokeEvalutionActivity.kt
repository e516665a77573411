/*
 * Shows a paged, pull-to-refresh list of evaluation records, lets the user revoke one at a time,
 * and hands the change back to the caller on exit. handleIntent reads the query fields from the
 * launch extras. initData loads the cached ActiveEntity and makes the first request through the
 * presenter. The presenter answers through showRecords, which fills in display names and adds to
 * recordList, and through removeRecord after a confirmed revoke. Paging depends on pageNo and
 * lastRecordId, and a pull-down refresh resets both. After any removal, scoresChanged makes back
 * navigation return RESULT_OK.
 */
package com.albevik.growthcompass4.evaluate.ui.revoke

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.evaluate4.EvaluationRecordView
import app.util.ActiveEntityCache
import app.util.SessionCache
import app.util.ThemeManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.widget.refresh.SwipeRefresh
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.evaluate.EvaluateMemberInfo
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.evaluate.R
import com.albevik.growthcompass4.evaluate.adapter.EvaluationRevokeAdapter
import com.albevik.growthcompass4.report.bean.EvalutionRecordInfo
import growth.evaluate.EvaluateRevokePresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Route(path = "/evaluate/RevokeEvaluateActivity")
class RevokeEvalutionActivity : BaseActivity<EvaluationRecordView, EvaluateRevokePresenter,ViewDataBinding>(),
    EvaluationRecordView {
    private var evaluationId: String? = null
    private var activeId: String? = null
    private var teacherId: String? = null
    private var courseId: String? = null
    private var classId: String? = null
    private var gradeId: String? = null
    private var stageId: String? = null
    /**
     * These defaults match the ones handleIntent uses when an extra is missing.
     */
    private var evaluateType: Int = 1
    private var activeType = 4
    /**
     * A value of 3 takes the org-lookup branch in showRecords, which is checked before activeType.
     */
    var objType = 1
    private lateinit var adapter: EvaluationRevokeAdapter
    /**
     * Paging cursor: the id of the last record held. It is sent with each request and cleared on
     * pull-down refresh.
     */
    private var lastRecordId: String? = null
    var activeEntity: ActiveEntity? = null
    /**
     * Set only by removeRecord. Once set, it makes back navigation report RESULT_OK.
     */
    private var scoresChanged = false
    /**
     * The adapter is built over this same list instance, and every update is pushed to it with
     * adapter.notify.
     */
    private val recordList: MutableList<EvalutionRecordInfo> = mutableListOf()
    private var pageNo = 1
    /**
     * The position is the one given to revokeActivity from the dialog. For example, removing index
     * 1 from [A, B, C] leaves [A, C], and lastRecordId becomes C's id. If the list becomes empty,
     * the old cursor is kept.
     */
    override fun removeRecord(sfyccfName: String?, position: Int) {
        scoresChanged = true
        recordList.removeAt(position)
        if (recordList.isNotEmpty()) {
            lastRecordId = recordList.last().id
        }
        adapter.notify(recordList)
    }

    private fun requestRecords() {
        // With no cached ActiveEntity, activeMode is 1 and evaluatedObject is 1.
        val activeMode = activeEntity?.activeMode ?: 1
        mPresenter.revokeRecords(
            evaluationId,
            teacherId,
            courseId,
            classId,
            stageId,
            lastRecordId,
            activeType,
            activeMode,activeEntity?.evaluatedObject?:1,pageNo
        )
    }

    private fun revokeRecord(id: String?, evaluatedObject: Int, position: Int) {
        // Without an ActiveEntity, the format falls back to 2 and yxbjpj to 0.
        val evalType = activeEntity?.evalutionFormat ?: 2
        val activeMode = activeEntity?.activeMode ?: 1
        mPresenter.revokeActivity(
            activeEntity,
            id,
            stageId,
            courseId,
            classId,
            teacherId,
            activeType,
            evalType,
            evaluationId,
            activeId,
            activeMode,
            evaluatedObject, activeEntity?.yxbjpj ?: 0,
            position
        )
    }

    /**
     * The revoke is sent only from the positive button. The record's sJBS is passed as the id and
     * bpjdxlx as the evaluated object type.
     */
    private fun confirmRevoke(item: EvalutionRecordInfo, position: Int) {
        AlertDialog.Builder(this)
            .setMessage("是否撤销此条评价记录?")
            .setPositiveButton("确定") { _, _ ->
                revokeRecord(item.sJBS, item.bpjdxlx, position)
            }
            .setNegativeButton("取消", null)
            .create()
            .show()
    }

    override fun showRecords(records: List<EvalutionRecordInfo>?) {
        // Page 1 replaces the list and later pages append to it. For example, refresh sets pageNo
        // to 1, and one pull-up makes it 2.
        if (pageNo == 1) {
            recordList.clear()
        }
        when {
            objType == 3 -> {
                // A null records list adds nothing, but the adapter is still notified below.
                records?.let { list ->
                    list.forEach {
                        val info = Commons.getInstance().getOrgEntityById(it.collegePeopleId)
                        // A record with no matching org entity keeps its own name and is still
                        // added.
                        info?.let { r -> it.collegePeopleName = r.name }
                        recordList.add(it)
                    }
                }
            }
            activeType == 1 -> {
                if (ThemeManager.getInstance().isTeacher()) {
                    val bean = mPresenter.user
                    // Records are added only inside this callback, and only those whose
                    // collegePeopleId matches the teacher's own record (JZGLXX, looked up as the
                    // self evaluation's entry was, by user); unmatched records are dropped. The
                    // extra Main-thread notify shows them even if the callback runs after the
                    // notify at the end of this method.
                    Commons.getInstance().getUserEntity(bean?.jzglxx, 2) {
                        records?.forEach {r->
                            if (r.collegePeopleId == it.userId) {
                                r.collegePeopleName = it.name
                                recordList.add(r)
                            }
                        }
                        GlobalScope.launch(Dispatchers.Main) {
                            adapter.notify(recordList)
                        }
                    }
                } else {
                    // For a non-teacher, every record gets the current user's xsm as its display
                    // name.
                    val bean = mPresenter.user
                    records?.forEach {
                        it.collegePeopleName = bean?.xsm
                        recordList.add(it)
                    }
                }
            }
            else -> {
                // Cached members are matched by collegeObjectId against the record's
                // collegePeopleId, and divider entries are skipped.
                val member = SessionCache.getInstance()["members"] as MutableList<EvaluateMemberInfo?>?
                records?.forEach { record ->
                    Log.e("TAG===>", "${record}.collegePeopleId}")
                    val bean = member?.find { !it!!.isDivider && it.collegeObjectId == record.collegePeopleId }
                    bean?.let {
                        // A match copies both the class and the name. Records without a match are
                        // still added unchanged.
                        record.classId = bean.classId
                        record.collegePeopleName = bean.name
                    }
                    recordList.add(record)
                }
            }
        }

        // In the teacher branch the callback may not have added its records yet, so the cursor can
        // still point at the earlier last record.
        if(!recordList.isEmpty()) {
            var entity = recordList.last()
            lastRecordId = entity.id
        }
        adapter.notify(recordList)
    }




    override fun getLayoutId(): Int {
        return R.layout.activity_revoke_evalution
    }

    /**
     * The extra keys are read exactly as spelled here ("evaltionId", "evaluatType", "eObjType"),
     * so callers must use the same spellings.
     */
    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            evaluationId = it.getStringExtra("evaltionId")
            activeId = it.getStringExtra("activeId")
            teacherId = it.getStringExtra("teacherId")
            courseId = it.getStringExtra("courseId")
            classId = it.getStringExtra("classId")
            gradeId = it.getStringExtra("gradeId")
            stageId = it.getStringExtra("stageId")
            evaluateType = it.getIntExtra("evaluatType", 1)
            activeType = it.getIntExtra("activeType", 4)
            objType = it.getIntExtra("eObjType", 1)
        }
    }

    override fun initData() {
        activeEntity = ActiveEntityCache.getInstance().getActiveEntity(activeId)
        // The button is themed, then hidden.
        findViewById<Button>(R.id.btn_revoke).setBackgroundColor(ThemeManager.getInstance().getThemeColor())
        findViewById<Button>(R.id.btn_revoke).visibility = View.GONE
        requestRecords()
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
        setOnClick( findViewById<Button>(R.id.btn_revoke))
        // Pull-down clears both the cursor and the page so that showRecords replaces the list.
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            lastRecordId = null
            pageNo = 1
            requestRecords()
        }

        // Pull-up advances only the page and keeps lastRecordId from the current last record.
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnPullUpRefreshListener {
            pageNo++
            requestRecords()
        }

        // The adapter is lateinit and created in initView, so that method must run before this
        // listener is set.
        adapter.setOnItemClickListener { _, position ->
            val item = adapter.getItem(position) as EvalutionRecordInfo
            confirmRevoke(item, position)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        setTitle("撤销评价")
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.addItemDecoration(DiyDecoration(recyclerView.context, 1, R.color.lineColor))
        adapter = EvaluationRevokeAdapter(recordList)
        // evaluateType from the launch extras sets the adapter's mode.
        adapter.setMode(evaluateType)
        recyclerView.adapter = adapter

        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setMode(SwipeRefresh.Mode.BOTH)
        // The presenter keeps a reference to the same layout whose refresh listeners initListener
        // sets.
        mPresenter.refreshLayout = findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
    }

    override fun processClick(v: View) {

    }

    override fun onBackPressed() {
        if(scoresChanged) {
            // The member list built by the presenter is returned under "scores" in this activity's
            // own intent.
            intent.putParcelableArrayListExtra("scores", mPresenter.buildMemberList())
            setResult(Activity.RESULT_OK, intent)
        }
        super.onBackPressed()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if(keyCode == KeyEvent.KEYCODE_BACK && scoresChanged) {
            // Here RESULT_OK is set on the intent as it stands, without adding "scores".
            setResult(Activity.RESULT_OK, intent)
        }
        return super.onKeyDown(keyCode, event)
    }
}
