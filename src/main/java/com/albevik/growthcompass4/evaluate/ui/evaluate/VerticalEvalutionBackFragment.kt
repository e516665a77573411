/*
 * Shows an activity's evaluation indexes as one flat, checkable list, with optional bottom
 * buttons, and on a menu tap passes the checked indexes to a host callback. onCreate reads the
 * indexes, an active-entity id, the EvaluateInfo and a mode flag from the arguments. initView
 * flattens the indexes into flatIndexList and creates the adapter. initData and initListener read
 * the lateinit indexAdapter, which initView sets only when the binding and its list exist, so they
 * must run after it. An item click opens an attachment page, and its result writes attachments and
 * text back onto the same row.
 */
package com.albevik.growthcompass4.evaluate.ui.evaluate

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.evaluate.EvaluateCodes
import app.evaluate.view.StageRecordView
import app.evaluate5.EvaluateCallback
import app.util.ActiveEntityCache
import app.util.EvaluateHelper
import app.util.EvalutionIndexInfoMapper
import app.util.ReportNavigator
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.BaseFragment
import com.albevik.base.common.Commons
import com.albevik.base.entity.Attachment
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.evaluate.ButtonEntity
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import com.albevik.base.entity.request.EvaluateInfo
import com.albevik.base.entity.request.EvalutionIndex
import com.albevik.growthcompass4.evaluate.R
import com.albevik.growthcompass4.evaluate.adapter.VerticalEvalutionAdapter
import com.albevik.growthcompass4.evaluate.bean.StageRecordBean
import com.albevik.growthcompass4.evaluate.databinding.FragmentVerticalEvalutionBinding
import evaluate2.StageRecordPresenter
import router.RouterHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 纵向维度评价Fragment
 */
class VerticalEvalutionBackFragment : BaseFragment<StageRecordView, StageRecordPresenter, FragmentVerticalEvalutionBinding>(), StageRecordView {

    override fun getLayoutId(): Int = R.layout.fragment_vertical_evalution

    /**
     * Nested parent indexes from the arguments; null leaves flatIndexList empty, so the list shows
     * no rows.
     */
    private var indexInfos: List<EvalutionIndexInfo>? = null
    private var activeEntityId: String? = null
    private var evaluateInfo: EvaluateInfo? = null
    private var activeEntity: ActiveEntity? = null
    private var isVerticalMode: Boolean = false

    private lateinit var indexAdapter: VerticalEvalutionAdapter
    private var componentActivity: EvaluateCallback? = null

    /**
     * Bundle keys for the four arguments read in onCreate; whoever builds the arguments must use
     * the same strings.
     */
    private val keyIndexInfos = "param1"
    private val keyActiveId = "param2"
    private val keyEvaluateInfo = "param3"
    private val keyVerticalMode = "param4"

    /**
     * Ties the attachment-page navigation in initListener to the result check in onActivityResult.
     */
    private val indexRequestCode = 1795
    private val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    /**
     * Starts as today's date in yyyy-MM-dd form; the time-select listener replaces it, and
     * collectEvaluateInfo sends whatever value it holds at submit.
     */
    private var evaluationTime = sdf.format(Date())

    /**
     * 展平的指标列表（父节点 + 子节点）
     */
    private var flatIndexList: MutableList<EvalutionIndexInfo> = ArrayList()

    override fun loadData() {

    }

    override fun showStageRecords(indexs: List<StageRecordBean>?) {
    }

    override fun initView() {
        mBinding?.c?.setDefault(evaluationTime)

        mBinding?.b?.let { rv ->
            rv.layoutManager = LinearLayoutManager(mActivity)
            val divider = DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL)
            divider.setDrawable(ColorDrawable(rv.resources.getColor(R.color.color_fa)))
            rv.addItemDecoration(divider)

            // 展平指标：父节点 + 所有子节点平铺
            flattenIndexInfos()

            // The adapter is built on flatIndexList itself, so the list must be filled first; row
            // positions later sent to and returned from the attachment page index this same order.
            indexAdapter = VerticalEvalutionAdapter(flatIndexList)
            rv.adapter = indexAdapter
        }
    }

    /**
     * 将嵌套的 indexInfos 展平为平铺列表
     * 父节点也加入列表（标记为 isNode=true），子节点紧跟其后
     */
    private fun flattenIndexInfos() {
        Commons.getInstance().schoolIndexs
        val infos = this.indexInfos ?: return
        for (topIndex in infos) {
            // 父节点也加入列表
            topIndex.isNode = true
            // isNode is set on the original parent in indexInfos before copying, so that object is
            // changed too.
            val mapped = EvalutionIndexInfoMapper.copy(topIndex)
            val rawChildren = mapped.childList
            // The copy's childList is cleared because its children are added as rows of their own
            // right after it. For example, parents with 2 and 1 children give 5 rows: P1, c, c,
            // P2, c. This loop leaves the children's isNode untouched.
            mapped.childList = null
            flatIndexList.add(mapped)
            // 平铺子节点
            rawChildren?.let { flatIndexList.addAll(it) }
        }
    }

    override fun initData() {
        activeEntity = ActiveEntityCache.getInstance().getActiveEntity(activeEntityId)
        // With no cached entity for activeEntityId, remarks stay hidden.
        indexAdapter.isShowRemark = activeEntity?.isShowRemark ?: false

        // 设置时间区域可见性
        mBinding?.c?.visibility = if (EvaluateHelper.EvaluateRules.hasButtonType8InCourseTable(activeEntity)) View.VISIBLE else View.GONE

        // 设置底部按钮可见性
        if (EvaluateHelper.EvaluateRules.isTeacherObjectEvaluable(activeEntity)
            || EvaluateHelper.EvaluateRules.isActiveTypeOne(evaluateInfo?.HDXX ?: 1)
            || isEvaluateButtonHidden()
        ) {
            // The bar is shown when any of the three rules holds; HDXX falls back to 1 when
            // evaluateInfo or its value is null. The list it receives may still be empty.
            mBinding?.a?.setButtonEntities(collectVisibleButtons())
            mBinding?.a?.visibility = View.VISIBLE
        } else {
            mBinding?.a?.visibility = View.GONE
        }
    }

    /**
     * 判断是否隐藏普通评价按钮
     */
    private fun isEvaluateButtonHidden(): Boolean {
        // True only when all four values match and both objects are present. Example: activeMode
        // 1, evaluatedObject 2, HDCPR 1, HDXX 4 gives true. In that case initData shows the bar,
        // but collectVisibleButtons drops type-2 buttons, so only type-12 buttons appear.
        return activeEntity != null &&
                activeEntity!!.activeMode == 1 &&
                activeEntity!!.evaluatedObject == 2 &&
                activeEntity!!.HDCPR == 1 &&
                evaluateInfo?.HDXX == 4
    }

    /**
     * 收集可见按钮
     * 始终包含 type=12 的按钮；
     * type=2 的按钮根据隐藏规则决定；
     * 其他按钮不在此处显示
     */
    private fun collectVisibleButtons(): List<ButtonEntity> {
        // Keeps the entity's button order; a null entity or button list yields an empty list.
        val visibleButtons = ArrayList<ButtonEntity>()
        activeEntity?.getEvaltionButtonList()?.forEach { button ->
            when {
                // Buttons of any type other than 12 or 2 match no branch and are left out.
                button.buttonType == 12 -> {
                    visibleButtons.add(button)
                }
                button.buttonType == 2 -> {
                    if (!isEvaluateButtonHidden()) {
                        visibleButtons.add(button)
                    }
                }
            }
        }
        return visibleButtons
    }

    override fun initListener() {
        // 点击指标项 → 打开指标附件页
        indexAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = indexAdapter.getItem(position) as EvalutionIndexInfo
            // The position is a row in flatIndexList, parent rows included. It is sent along so
            // the result can be written back to the same row.
            RouterHelper.getInstance()
                .build("/evaluate/IndexAttachmentActivity")
                .withInt("position", position)
                .withParcelable("indexBean", item)
                .withBoolean("isVertical", true)
                .navigation(mActivity, indexRequestCode)
        }

        // 底部按钮点击
        mBinding?.a?.setOnItemClickListener { entity, position ->
            when (entity.buttonType) {
                // Revoke receives the current evaluation context; format, HDXX and evaluatedObject
                // default to 1 when unknown.
                2 -> {
                    EvaluateCodes.ButtonCompanion.navigateToRevoke(
                        activeEntityId,
                        evaluateInfo?.evationId,
                        evaluateInfo?.PJR,
                        evaluateInfo?.redundancy,
                        evaluateInfo?.classId,
                        evaluateInfo?.gradeId,
                        evaluateInfo?.stageId,
                        activeEntity?.evalutionFormat ?: 1,
                        evaluateInfo?.HDXX ?: 1,
                        activeEntity?.evaluatedObject ?: 1,
                        requireActivity()
                    )
                }
                // The personal report opens for the first person in collegePeopleList, or with
                // null id and name when the list is null or empty.
                12 -> {
                    ReportNavigator.openPersonalReportByEntitySimple(
                        mActivity,
                        activeEntity,
                        Commons.getInstance().termId,
                        evaluateInfo?.evationId,
                        evaluateInfo?.redundancy,
                        firstCollegePeopleId(),
                        firstCollegePeopleName(),
                        evaluateInfo?.HDXX ?: 1,
                        evaluateInfo?.classId,
                        evaluateInfo?.stageId
                    )
                }
            }
        }

        mBinding?.c?.setOnTimeSelectListener { time ->
            evaluationTime = time
        }
        mBinding?.c?.let { setOnClick(it) }
    }

    /**
     * 构建评价指标列表
     */
    private fun buildEvalutionIndexes(): List<EvalutionIndex> {
        // A null result from getCheckedItems leaves the returned list empty, which
        // collectEvaluateInfo treats as nothing checked.
        val charIndexes = indexAdapter.getCheckedItems()
        val evalutionIndexes = ArrayList<EvalutionIndex>()
        charIndexes?.forEach { char ->
            val evalutionIndex = EvalutionIndex()
            evalutionIndex.setPIndexId(char.parentId)
            evalutionIndex.id = char.id
            char.attachments?.forEach {
                // Each attachment is tagged with its index's indexType before the list is
                // attached.
                it.setSSLX(char.indexType)
            }
            evalutionIndex.AattachmentList = char.attachments
            evalutionIndex.Description = char.inputText
            evalutionIndex.MarkType = char.indexType
            evalutionIndex.objectId = char.objectId
            evalutionIndex.indexType = char.indexClassify
            evalutionIndex.indexName = char.name
            evalutionIndex.indexPicture = char.picture
            // An inputScore of exactly 0.0 counts as no input, so the preset score is used.
            // Example: score 3, inputScore 0.0 gives 3; with indexType 2 it becomes -3. A score
            // that is already negative keeps its value.
            var score = if (char.inputScore == 0.0) char.score else char.inputScore
            Log.e("score", "${char.score} -=====- ${char.inputScore}")
            if (char.indexType == 2 && score >= 0) {
                score = -score
            }
            evalutionIndex.Score = score
            evalutionIndexes.add(evalutionIndex)
        }
        return evalutionIndexes
    }

    /**
     * 收集评价信息
     */
    private fun collectEvaluateInfo(): EvaluateInfo? {
        val evalutionIndexes = buildEvalutionIndexes()
        // The list is never null here, so this fires only when no row is checked; the user sees a
        // toast and null goes to the callback.
        if (evalutionIndexes.isNullOrEmpty()) {
            ToastUtils.showShort("请至少勾选一项!")
            return null
        }
        // Updates the EvaluateInfo from the arguments in place and clears its remark. If
        // evaluateInfo is null, null is returned without a toast even when rows are checked.
        evaluateInfo?.ealvtionindexList = evalutionIndexes
        evaluateInfo?.evalutionTime = evaluationTime
        evaluateInfo?.remark = null
        return evaluateInfo
    }

    /**
     * 获取第一个被评价人ID
     */
    private fun firstCollegePeopleId(): String? {
        val people = evaluateInfo?.collegePeopleList
        return if (!people.isNullOrEmpty() && people.isNotEmpty()) people[0].collegePeopleId else null
    }

    /**
     * 获取第一个被评价人姓名
     */
    private fun firstCollegePeopleName(): String? {
        val people = evaluateInfo?.collegePeopleList
        return if (!people.isNullOrEmpty() && people.isNotEmpty()) people[0].peopleName else null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for this fragment's own request with data is applied.
        if (resultCode == Activity.RESULT_OK && requestCode == indexRequestCode && data != null) {
            // A missing position gives -1, and the result is ignored.
            val position = data.getIntExtra("position", -1)
            val content = data.getStringExtra("content")
            val attachment = data.getParcelableArrayListExtra<Attachment>("attachment")
            if (position > -1) {
                // Attachments and text replace the row's values, even when the result extras are
                // null.
                val index = indexAdapter.getDatas()?.get(position)
                index?.attachments = attachment
                index?.inputText = content
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Without arguments, all five fields keep their defaults.
            indexInfos = it.getParcelableArrayList<EvalutionIndexInfo>(keyIndexInfos) as MutableList<EvalutionIndexInfo>
            activeEntityId = it.getString(keyActiveId)
            evaluateInfo = it.getParcelable<EvaluateInfo?>(keyEvaluateInfo)
            isVerticalMode = it.getBoolean(keyVerticalMode)
        }
        // Needed so onCreateOptionsMenu is called and the commit menu appears.
        setHasOptionsMenu(true)
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_commit, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any menu item submits, with -999 as the second value. When no callback has been set, the
        // safe call skips collectEvaluateInfo, so no toast appears either.
        componentActivity?.onIndexLoaded(collectEvaluateInfo(), -999)
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun processClick(v: View) {
    }

    /**
     * Until a callback is set here, menu taps do nothing.
     */
    fun setOnIndexSelectListener(componentActivity: EvaluateCallback?) {
        this.componentActivity = componentActivity
    }

    companion object
}
