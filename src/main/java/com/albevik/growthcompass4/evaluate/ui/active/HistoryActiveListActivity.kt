/*
 * Shows the past child records of one activity for a term other than the current one, and starts
 * an evaluation or report when a row is tapped. The intent extras supply activeId, which initView
 * uses to fetch the ActiveEntity from ActiveEntityCache, so the extras must be read first.
 * initData keeps only the non-current terms and loads the first of them through the presenter.
 * Results come back in onLoadHistoryActive, which refills the shared childEntities list and the
 * cache. Picking another term resets historyTermId and reloads, and onDestroy flushes the cache's
 * temporary list for this activity.
 */
package com.albevik.growthcompass4.evaluate.ui.active

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.active.contract.HistoryActiveView

import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.CollegePeople
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.evaluate.ActiveChildEntity
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.request.EvaluateInfo
import com.albevik.growthcompass4.evaluate.R
import com.albevik.growthcompass4.evaluate.adapter.ActiveAdapter

import app.active.HistoryActivePresenter

import app.evaluate.EvaluateNavigator

import app.util.ActiveEntityCache
import app.util.EvaluateHelper
import app.util.ReportNavigator
import app.util.ThemeManager

/**
 * History active childActive list.
 * 历史活动记录列表
 */
@Route(path = "/evaluate/HistoryActiveListActivity")
class HistoryActiveListActivity : BaseActivity<HistoryActiveView, HistoryActivePresenter, ViewDataBinding>(), HistoryActiveView {

    private var activeId: String? = null
    private var menuName: String? = null
    private var teacherId: String? = null
    /**
     * Both default to 1 when the extra is missing; userType goes only to the presenter and
     * permissionType only to navigateByObjectType.
     */
    private var userType: Int = 1
    private var permissionType: Int = 1

    private var activeEntity: ActiveEntity? = null
    private var childEntities = mutableListOf<ActiveChildEntity>()
    private var adapter: ActiveAdapter? = null

    private var termEntities = mutableListOf<TermEntity>()
    /**
     * This is the term being shown; it is set before every loadRecords call, because loadRecords,
     * buildEvaluateInfo and the report route all read it.
     */
    private var historyTermId: String? = null
    private var userBean: UserBean? = null
    /**
     * The picker is built on first use and then reused.
     */
    private var termPicker: com.bigkoo.pickerview.view.OptionsPickerView<TermEntity>? = null

    override fun getLayoutId(): Int = R.layout.activity_history_active_list

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            activeId = it.getStringExtra("activeId")
            menuName = it.getStringExtra("menuName")
            teacherId = it.getStringExtra("teacherId")
            userType = it.getIntExtra("userType", 1)
            permissionType = it.getIntExtra("permissionType", 1)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // If the cache has no entity for activeId, the adapter gets null stages and every fallback
        // below applies.
        activeEntity = ActiveEntityCache.getInstance().getActiveEntity(activeId)
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        setTitle(menuName)

        val rv = findViewById<RecyclerView>(R.id.recyclerView)
        rv.layoutManager = LinearLayoutManager(rv.context)
        // The adapter holds this same list instance, which onLoadHistoryActive changes in place.
        adapter = ActiveAdapter(childEntities, activeEntity?.actEvaStageList)
        rv.adapter = adapter
    }

    override fun initData() {
        userBean = Commons.getInstance().userBean
        Commons.getInstance().getTermEntities()?.forEach {
            // return@forEach skips only the current term; for terms [A current, B, C] the list
            // becomes [B, C] and B loads first.
            if (it.isCurrent == 1) return@forEach
            termEntities.add(it)
        }
        if (termEntities.size > 0) {
            termEntities[0].let {
                historyTermId = it.id
                findViewById<TextView>(R.id.tv_term).text = it.name
                loadRecords(it.beginTime, it.endTime)
            }
        } else {
            // With no past term nothing is requested, so the list stays empty.
            findViewById<TextView>(R.id.tv_term).text = "选择学期"
        }
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
        setOnClick(findViewById<LinearLayout>(R.id.ll_term))
        setOnClick(findViewById<TextView>(R.id.tv_term))
        // position indexes childEntities, the same list the adapter shows.
        adapter?.setOnItemClickListener { _, position ->
            val activeChildEntity = childEntities[position]
            // For special activities, users of type 2 or 3 open the simple personal report for the
            // user found by getJZGLXX and go no further; the format, object and type default to 1,
            // 1 and 4.
            if (EvaluateNavigator.isSpecialActive(activeEntity) &&
                (userBean?.userType == 3 || userBean?.userType == 2)) {
                val userEntity = Commons.getInstance().getUserEntityByUserId(userBean?.getJZGLXX())
                ReportNavigator.openPersonalReportSimple(
                    context,
                    activeEntity?.evalutionFormat ?: 1,
                    activeEntity?.evaluatedObject ?: 1,
                    historyTermId,
                    activeId,
                    activeChildEntity.id,
                    null,
                    userEntity?.userId,
                    userEntity?.name,
                    activeEntity?.activeType ?: 4,
                    null,
                    userEntity?.classId
                )
                return@setOnItemClickListener
            }
            // Students and parents evaluate at level 2 for their own class; if that class is not
            // found as an org entity, the tap does nothing.
            if (ThemeManager.getInstance().isStudentOrParent) {
                var evaluateInfo = buildEvaluateInfo(activeChildEntity.id, activeChildEntity.name, 2, activeEntity?.evFrequency ?: 2)
                evaluateInfo.classId = userBean?.classId
                val orgEntity = Commons.getInstance().getOrgEntityById(userBean?.classId)
                if (orgEntity != null) {
                    evaluateInfo.className = orgEntity.name
                    evaluateInfo.gradeId = orgEntity.parentId
                    // An evaluated object of 3 sets hdxx to 4 with the class as the single college
                    // entry.
                    if (activeEntity?.evaluatedObject == 3) {
                        evaluateInfo.hdxx = 4
                        evaluateInfo.collegePeopleList = mutableListOf(CollegePeople(userBean?.classId, orgEntity.name))
                    }
                    EvaluateNavigator.navigateToEvaluate(this@HistoryActiveListActivity, activeId, activeEntity, evaluateInfo, true)
                }
            } else {
                startEvaluation(activeChildEntity.id, activeChildEntity.name, activeEntity?.evFrequency ?: 2)
            }
        }
    }

    fun startEvaluation(evaluateId: String?, evaluateName: String?, evFrequency: Int) {
        val evaluateInfo = buildEvaluateInfo(evaluateId, evaluateName, 2, evFrequency)
        EvaluateNavigator.navigateByObjectType(this@HistoryActiveListActivity, activeId, historyTermId, activeEntity, evaluateInfo, true, permissionType)
    }

    /**
     * evalutionLevel!! throws on null; both callers pass 2.
     */
    fun buildEvaluateInfo(evaluateId: String?, evaluateName: String?, evalutionLevel: Int?, evFrequency: Int): EvaluateInfo {
        val evaluateInfo = EvaluateInfo()
        evaluateInfo.mainEvationId = activeId
        evaluateInfo.evalutionLevel = evalutionLevel!!
        evaluateInfo.pjr = this@HistoryActiveListActivity.teacherId
        evaluateInfo.evationId = evaluateId
        evaluateInfo.evationName = evaluateName
        evaluateInfo.evFrequency = evFrequency
        evaluateInfo.historyTerm = this@HistoryActiveListActivity.historyTermId
        return evaluateInfo
    }

    /**
     * A null list leaves the old rows in place, while an empty list clears them.
     */
    override fun onLoadHistoryActive(list: List<ActiveChildEntity>?) {
        if (list == null) return
        childEntities.clear()
        childEntities.addAll(list)
        adapter?.notify(childEntities)
        // The cached child list is what flushTempList clears in onDestroy.
        ActiveEntityCache.getInstance().updateChildList(activeId, list)
    }

    /**
     * Both the term row and its label route here.
     */
    override fun processClick(v: View) {
        showTermPicker()
    }

    fun showTermPicker() {
        // A size of 1 means the only term is the one already shown, so the picker is not opened.
        if (termEntities.size == 1) {
            ToastUtils.showShort("没有更多学期!")
            return
        }
        if (termEntities.isEmpty()) {
            ToastUtils.showShort("没有可筛选学期!")
            return
        }
        if (null == termPicker) {
            // options1 is an index into termEntities, because the picker rows follow the list
            // order.
            termPicker = com.bigkoo.pickerview.builder.OptionsPickerBuilder(context) { options1, option2, options3, v ->
                val entity = termEntities[options1]
                historyTermId = entity.id
                findViewById<TextView>(R.id.tv_term).text = entity.name
                loadRecords(entity.beginTime, entity.endTime)
            }
                .setTitleText("选择学期")
                .setContentTextSize(20)
                .build()
            termPicker?.setPicker(termEntities)
        }
        termPicker?.show()
    }

    fun loadRecords(beginTime: String?, endTime: String?) {
        // Each value defaults to 1 when activeEntity is null.
        val courseTableType = activeEntity?.courseTableType ?: 1
        val evaluatedObject = activeEntity?.evaluatedObject ?: 1
        val activeMode = activeEntity?.activeMode ?: 1
        mPresenter.loadHistoryActive(activeId, courseTableType, evaluatedObject, activeMode, historyTermId, teacherId, userType, beginTime, endTime)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The flush runs after super.onDestroy, keyed by the same activeId used in
        // updateChildList.
        ActiveEntityCache.getInstance().flushTempList(activeId)
    }
}
