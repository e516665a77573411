/*
 * Shows evaluation indexes as a four-column grid, with one tab per top-level index group, and
 * turns a chosen index into a submitted evaluation. Arguments are read in onCreate, the grid and
 * adapter are built in initView, and initData fills the tabs and childIndexList, which is the one
 * list the adapter shows and which every tab switch refills in place. A tap goes to an attachment
 * screen, submits directly or opens a score dialog, and each path that completes ends in
 * submitIndexEvaluation. That method fills the shared evaluateInfo through buildEvaluateInfo and
 * hands it to onIndexSelectListener. The options menu offers a personal report and a revoke
 * action, whose visibility depends on the active entity, the people list and whether an evaluation
 * has been made.
 */
package com.albevik.growthcompass4.evaluate.ui.evaluate

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager

import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.banzhi.lib.utils.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.albevik.base.base.BaseFragment
import com.albevik.base.common.Commons
import com.albevik.base.entity.CollegePeople
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import com.albevik.base.entity.request.EvaluateInfo
import com.albevik.base.entity.request.EvalutionIndex
import com.albevik.growthcompass4.evaluate.R
import com.albevik.growthcompass4.evaluate.adapter.HorizontalEvalutionAdapter
import com.albevik.growthcompass4.evaluate.databinding.FragmentHorizontalEvalutionBinding

import app.evaluate.ButtonHelper
import app.evaluate.EvaluateCodes
import app.evaluate5.EvaluateCallback
import app.util.ActiveEntityCache
import app.util.EvaluateHelper
import app.util.ReportNavigator
import app.util.ThemeManager

import router.RouterHelper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HorizontalEvalutionFragment : BaseFragment<IView, BasePresenter<IView>, FragmentHorizontalEvalutionBinding>() {
    /**
     * Top-level index groups from argument param1; the grid shows the childList of the selected
     * group, never these groups themselves.
     */
    private var indexList: List<EvalutionIndexInfo>? = null
    var activeId: String? = null
    var evaluateInfo: EvaluateInfo? = null
    var activeEntity: ActiveEntity? = null
    var isGroupEvaluate = false
    var isEvaluated = false

    var onIndexSelectListener: EvaluateCallback? = null
    private lateinit var mAdapter: HorizontalEvalutionAdapter
    /**
     * Time of the last accepted submission; submitIndexEvaluation drops any call made within 1000
     * ms of it.
     */
    var lastClickTime: Long = 0
    /**
     * Assigned only in onCreateOptionsMenu, and only when this is not a group evaluation.
     */
    lateinit var menuReport: MenuItem

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    /**
     * Defaults to the date on which the fragment was constructed, as yyyy-MM-dd; only a selection
     * in timeView replaces it.
     */
    private var evaluationTime: String? = dateFormat.format(Date())
    /**
     * initView hands this same instance to the adapter, so the code clears and refills it rather
     * than reassigning it.
     */
    private var childIndexList = ArrayList<EvalutionIndexInfo>()
    /** 指标类型 */
    private var indexType = -999

    override fun getLayoutId(): Int {
        return R.layout.fragment_horizontal_evalution
    }

    override fun initData() {
        // Looked up by activeId and may be null; later checks treat a null entity as having no
        // mandatory attachment, no signature and no scan button.
        activeEntity = ActiveEntityCache.getInstance().getActiveEntity(activeId)
        
        // When the date picker is hidden, evaluationTime keeps its default date.
        mBinding?.timeView?.visibility = if (EvaluateHelper.EvaluateRules.hasButtonType8InCourseTable(activeEntity)) {
            View.VISIBLE
        } else {
            View.GONE
        }
        
        // A null or empty argument leaves no tabs and an empty grid.
        if (indexList.isNullOrEmpty()) {
            indexList = ArrayList()
        } else {
            setupTabs()
        }
        // mAdapter is lateinit and assigned in initView, so that method must have run before this
        // line and before initListener.
        mAdapter.notify(childIndexList)
    }

    private fun setupTabs() {
        // With exactly one group the tab bar is hidden and its children fill the grid directly; no
        // tab is added, so the tab listener never fires.
        if (indexList?.size == 1) {
            mBinding?.tabLayout?.visibility = View.GONE
            childIndexList.clear()
            indexList?.get(0)?.childList?.let { childIndexList.addAll(it) }
            return
        }
        
        // More than four groups switch the tabs to scrolling mode.
        if ((indexList?.size ?: 0) > 4) {
            mBinding?.tabLayout?.tabMode = TabLayout.MODE_SCROLLABLE
        }
        
        indexList?.forEachIndexed { index, indexBean ->
            mBinding?.tabLayout?.let { tabs ->
                tabs.addTab(tabs.newTab().setText(indexBean.name))
            }
            // Group 0's children are loaded directly, so the grid matches the first tab whether or
            // not the selection listener fires for it.
            if (index == 0) {
                childIndexList.clear()
                indexBean.childList?.let { childIndexList.addAll(it) }
            }
        }
    }

    override fun initListener() {
        mBinding?.timeView?.setOnTimeSelectListener { data -> evaluationTime = data }
        
        mBinding?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs were added in list order, so a tab's position is also its index in
                // indexList.
                val i = tab.position
                val indexBean = indexList?.get(i)
                childIndexList.clear()
                indexBean?.childList?.let { childIndexList.addAll(it) }
                mAdapter.notify(childIndexList)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        
        // Activities that require attachments always go to the attachment screen first. Otherwise
        // scoringManner 1 submits the index as it is, and any other value asks for a score.
        mAdapter.setOnItemClickListener { view, position ->
            val indexBean = mAdapter.getItem(position)
            val activeObj = activeEntity
            
            if (activeObj != null && activeObj.isMustAttachment) {
                openAttachmentActivity(position, indexBean, true)
                return@setOnItemClickListener
            }
            
            // Throws if the adapter returns no item for this position.
            if (indexBean!!.scoringManner == 1) {
                // submitIndexEvaluation方法中已包含频次检查
                submitIndexEvaluation(indexBean)
            } else {
                showScoreInputDialog(indexBean)
            }
        }

        // Returning true consumes the long press, so a normal click does not follow it.
        mAdapter.setOnItemLongClickListener { view, position ->
            val indexBean = mAdapter.getItem(position)
            showEvaluateOptionDialog(position, indexBean)
            true
        }
    }

    override fun initView() {
        ThemeManager.getInstance().applyTo(mBinding?.tabLayout)
        
        mBinding?.recyclerView?.let {
            // The grid has four columns per row.
            it.layoutManager = GridLayoutManager(mActivity, 4)
            mAdapter = HorizontalEvalutionAdapter(childIndexList)
            it.adapter = mAdapter
        }
    }

    override fun loadData() {}

    override fun processClick(v: View) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 790 is the request code that openAttachmentActivity passes; the result carries the index
        // as the attachment screen returned it, plus an optional signature.
        if (resultCode == Activity.RESULT_OK && requestCode == 790 && data != null) {
            val indexBeanTemp = data.getParcelableExtra<EvalutionIndexInfo>("indexBean")
            val signature = data.getStringExtra("signature")
            
            // An empty or missing signature leaves any earlier qm value in place.
            if (!signature.isNullOrEmpty()) {
                evaluateInfo?.qm = signature
            }
            
            submitIndexEvaluation(indexBeanTemp)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // These keys must match the ones written in newInstance.
            indexList = requireArguments().getParcelableArrayList("param1")
            activeId = requireArguments().getString("param2")
            evaluateInfo = requireArguments().getParcelable("param3")
            isGroupEvaluate = requireArguments().getBoolean("param4")
            isEvaluated = requireArguments().getBoolean("param5")
        }
        // Without this call onCreateOptionsMenu is never invoked.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Group evaluation gets no menu, and menuReport stays unassigned.
        if (isGroupEvaluate) return
        
        inflater.inflate(R.menu.menu_report_revoke, menu)
        val itemRevoke = menu.findItem(R.id.menu_revoke)
        menuReport = menu.findItem(R.id.menu_report)
        
        // 根据规则判断是否允许撤销
        val canRevoke = EvaluateHelper.EvaluateRules.isEvaluableActive(
            evaluateInfo?.hdxx ?: 1,
            activeEntity
        )
        // Revoke visibility comes from isEvaluableActive, with hdxx defaulting to 1 when
        // evaluateInfo is null.
        itemRevoke.isVisible = canRevoke
        
        val list: List<CollegePeople>? = evaluateInfo?.collegePeopleList
        val hasScanButton = ButtonHelper.hasScanButton(activeEntity?.evaltionButtonList)
        
        // Without a scan button the report is hidden. A student or parent role with
        // evaluatedObject 2 also hides it. Exactly one person with evaluatedObject other than 3
        // shows it, except that hdxx 2 shows it only once evaluated. Every other case hides it.
        // Example: hdxx 2, one person, isEvaluated false gives hidden until
        // updateReportMenuVisibility runs.
        if (hasScanButton) {
            if (ThemeManager.getInstance().isStudentOrParent
                && activeEntity?.evaluatedObject == 2) {
                menuReport.isVisible = false
            } else if (activeEntity?.evaluatedObject != 3 &&
                list != null && list.isNotEmpty() && list.size == 1) {
                if (evaluateInfo?.hdxx == 2) {
                    menuReport.isVisible = isEvaluated
                } else {
                    menuReport.isVisible = true
                }
            } else {
                menuReport.isVisible = false
            }
        } else {
            menuReport.isVisible = false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_report) {
            // The report targets the first person in collegePeopleList, or null values when the
            // list is empty.
            ReportNavigator.openPersonalReportByEntitySimple(
                mActivity,
                activeEntity,
                Commons.getInstance().getTermId(),
                evaluateInfo?.evationId,
                evaluateInfo?.redundancy,
                getFirstPeopleId(),
                getFirstPeopleName(),
                evaluateInfo?.hdxx ?: 1,
                evaluateInfo?.classId,
                evaluateInfo?.stageId
            )
        } else if (item.itemId == R.id.menu_revoke) {
            // The revoke screen gets the current evaluation's identifiers; format and evaluated
            // object default to 1 when activeEntity is null.
            EvaluateCodes.ButtonCompanion.navigateToRevoke(
                activeId,
                evaluateInfo?.evationId,
                evaluateInfo?.pjr,
                evaluateInfo?.redundancy,
                evaluateInfo?.classId,
                evaluateInfo?.gradeId,
                evaluateInfo?.stageId,
                activeEntity?.evalutionFormat ?: 1,
                1,
                activeEntity?.evaluatedObject ?: 1,
                requireActivity()
            )
        }
        // The super result is returned even after one of the two items has been handled here.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Mutates and returns the shared evaluateInfo itself: each call replaces its index list,
     * clears remark and stamps the current evaluationTime. Returns null when evaluateInfo is null.
     */
    fun buildEvaluateInfo(indexInfo: EvalutionIndexInfo?): EvaluateInfo? {
        evaluateInfo?.ealvtionindexList = buildIndexList(indexInfo)
        evaluateInfo?.remark = null
        evaluateInfo?.evalutionTime = evaluationTime
        return evaluateInfo
    }

    /**
     * Always returns a one-element list; a null indexInfo yields a blank EvalutionIndex and leaves
     * the indexType field unchanged.
     */
    fun buildIndexList(indexInfo: EvalutionIndexInfo?): MutableList<EvalutionIndex> {
        val indexList = mutableListOf<EvalutionIndex>()
        val evalutionIndex = EvalutionIndex()
        
        if (indexInfo != null) {
            evalutionIndex.pIndexId = indexInfo.parentId
            evalutionIndex.id = indexInfo.id
            
            val attachments = indexInfo.attachments
            // Each attachment is tagged in place with the index's type.
            attachments?.forEach { it.sslx = indexInfo.indexType }
            evalutionIndex.AattachmentList = attachments
            
            evalutionIndex.Description = indexInfo.inputText
            evalutionIndex.MarkType = indexInfo.indexType
            evalutionIndex.indexType = indexInfo.indexClassify
            evalutionIndex.indexName = indexInfo.name
            evalutionIndex.indexPicture = indexInfo.picture
            evalutionIndex.objectId = indexInfo.objectId
            
            // An inputScore of exactly 0.0 counts as not entered: score 3 with inputScore 0 gives
            // 3, while inputScore 5 gives 5.
            var score = if (indexInfo.inputScore == 0.0) {
                indexInfo.score
            } else {
                indexInfo.inputScore
            }
            
            // Type 2 scores are sent as negative: 3 becomes -3, and a score that is already
            // negative stays as it is.
            if (indexInfo.indexType == 2 && score >= 0) {
                score = -score
            }
            evalutionIndex.Score = score
            // submitIndexEvaluation reads this field after buildEvaluateInfo returns, because
            // Kotlin evaluates arguments left to right, so it carries this index's type.
            indexType = indexInfo.indexType
        }
        
        indexList.add(evalutionIndex)
        return indexList
    }

    /**
     * Request code 790 routes the result back to onActivityResult, which submits the returned
     * index.
     */
    fun openAttachmentActivity(position: Int, indexBean: EvalutionIndexInfo?, isMustAttachment: Boolean = false) {
        RouterHelper.getInstance()
            .build("/evaluate/IndexAttachmentActivity")
            .withInt("position", position)
            .withParcelable("indexBean", indexBean)
            .withBoolean("isMustAttachment", isMustAttachment)
            .withBoolean("needSignature", activeEntity?.isNeedSign ?: false)
            .navigation(mActivity, 790)
    }

    fun submitIndexEvaluation(item: EvalutionIndexInfo?) {
        val currentTimeMillis = System.currentTimeMillis()
        // Example: two taps 400 ms apart submit once. The check covers every path, including
        // dialog confirmation and attachment results.
        if (currentTimeMillis - lastClickTime < 1000) {
            return
        }
        lastClickTime = currentTimeMillis
        onIndexSelectListener?.onIndexLoaded(buildEvaluateInfo(item), indexType)
    }

    @SuppressLint("InflateParams")
    fun showScoreInputDialog(indexBean: EvalutionIndexInfo) {
        val inflate = LayoutInflater.from(mActivity).inflate(R.layout.view_dialog_evaluation, null)
        val tipView = inflate.findViewById<TextView>(R.id.tv_tip)
        val tvSymbol = inflate.findViewById<TextView>(R.id.tvSymbol)
        
        val maxScore = indexBean.maxScore
        // Type 1 allows 0 to maxScore, type 2 allows -maxScore to 0, and other types allow
        // -maxScore to maxScore. For type 2 with maxScore 5, the tip reads -5.0 to 0.0.
        val minScore = if (indexBean.indexType == 1) 0.0 else -maxScore
        val scoreUnit = if (indexBean.indexType == 2) 0.0 else maxScore
        
        tvSymbol.visibility = if (indexBean.indexType == 2) View.VISIBLE else View.INVISIBLE
        tipView.text = "请输入分数($minScore~ ${scoreUnit}分"
        
        val scoreEditText = inflate.findViewById<EditText>(R.id.et_score)
        scoreEditText.hint = "请输入分数"
        
        // A stored score of 0.0 counts as none and leaves the field empty.
        if (indexBean.score != 0.0) {
            scoreEditText.setText(indexBean.score.toString())
        } else {
            scoreEditText.setText(null as String?)
        }
        
        val builder = AlertDialog.Builder(requireActivity())
        builder.setView(inflate)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { di, i ->
                val scoreText = scoreEditText.text.toString()
                // Returning here only skips submission; the dialog still closes, because
                // AlertDialog buttons dismiss it by default.
                if (scoreText.toDoubleOrNull() == null) {
                    ToastUtils.showShort("请输入分数!")
                    return@setPositiveButton
                }
                // The checks compare against maxScore and minScore, and a maxScore of 0.0 skips
                // both. Example: type 2, maxScore 5, input 3 passes, because 3 ≤ 5 and 3 ≥ -5.
                if (indexBean.maxScore != 0.0 && scoreText.toDouble() > indexBean.maxScore) {
                    ToastUtils.showShort("输入分数不能超过最大分数!")
                    return@setPositiveButton
                }
                if (indexBean.maxScore != 0.0 && scoreText.toDouble() < minScore) {
                    ToastUtils.showShort("输入分数不能低于最小分数!")
                    return@setPositiveButton
                }
                // Written into the adapter's own item, so the value also pre-fills the dialog the
                // next time it opens.
                indexBean.score = scoreText.toDouble()
                submitIndexEvaluation(indexBean)
            }
        
        val alertDialog = builder.create()
        val dm = DisplayMetrics()
        mActivity?.windowManager?.defaultDisplay?.getMetrics(dm)
        val width = dm.widthPixels
        val lp = alertDialog.window!!.attributes
        // The dialog is 60% of screen width, so 1080 px gives 648 px.
        lp.width = (width * 0.6).toInt()
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT
        alertDialog.window!!.attributes = lp
        alertDialog.window!!.setBackgroundDrawableResource(R.drawable.bg_dialog)
        alertDialog.show()
    }

    /**
     * Adding materials opens the attachment screen without the mandatory flag. Evaluating directly
     * follows the same scoringManner split as a tap.
     */
    fun showEvaluateOptionDialog(position: Int, indexBean: EvalutionIndexInfo?) {
        AlertDialog.Builder(requireActivity())
            .setTitle("评价提醒")
            .setMessage("此评价可以添加材料，是否添加?")
            .setPositiveButton("添加材料") { di, i ->
                openAttachmentActivity(position, indexBean)
                di.dismiss()
            }
            .setNegativeButton("直接评价") { di, i ->
                if (indexBean?.scoringManner == 1) {
                    submitIndexEvaluation(indexBean)
                } else {
                    // Throws if the long-pressed item was null.
                    showScoreInputDialog(indexBean!!)
                }
                di.dismiss()
            }
            .create()
            .show()
    }

    /**
     * Returns null when evaluateInfo or its people list is null or empty.
     */
    fun getFirstPeopleId(): String? {
        evaluateInfo?.collegePeopleList?.let { list ->
            if (list.isNotEmpty() && list.size > 0) {
                return list[0].collegePeopleId
            }
        }
        return null
    }

    /**
     * Returns null in the same cases as getFirstPeopleId.
     */
    fun getFirstPeopleName(): String? {
        evaluateInfo?.collegePeopleList?.let { list ->
            if (list.isNotEmpty() && list.size > 0) {
                return list[0].peopleName
            }
        }
        return null
    }

    /**
     * Marks the fragment as evaluated and recomputes report visibility. Unlike onCreateOptionsMenu
     * it does not check for a scan button. For hdxx 2 with an ineligible people list it returns
     * early and leaves the current visibility unchanged.
     */
    fun updateReportMenuVisibility() {
        if (isGroupEvaluate) return
        
        if (ThemeManager.getInstance().isStudentOrParent && 
            activeEntity?.evaluatedObject == 2) {
            return
        }
        
        isEvaluated = true
        val collegePeopleList = evaluateInfo?.collegePeopleList
        
        if (evaluateInfo?.hdxx == 2) {
            if (activeEntity?.evaluatedObject == 3 || 
                collegePeopleList == null || collegePeopleList.isEmpty() || 
                collegePeopleList.size != 1) {
                return
            }
            // isEvaluated was just set to true, so this shows the item.
            menuReport.isVisible = isEvaluated
        } else {
            menuReport.isVisible = !(
                activeEntity?.evaluatedObject == 3 || 
                collegePeopleList == null || collegePeopleList.isEmpty() || 
                collegePeopleList.size != 1
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Writes the arguments under param1 to param5; onCreate reads them back under the same
         * keys.
         */
        @JvmStatic
        fun newInstance(indexList: ArrayList<EvalutionIndexInfo?>?, activeId: String?, 
                       isGroupEvaluate: Boolean, isEvaluated: Boolean, 
                       evaluateInfo: EvaluateInfo?): HorizontalEvalutionFragment {
            val fragment = HorizontalEvalutionFragment()
            val args = Bundle()
            args.putParcelableArrayList("param1", indexList)
            args.putString("param2", activeId)
            args.putParcelable("param3", evaluateInfo)
            args.putBoolean("param4", isGroupEvaluate)
            args.putBoolean("param5", isEvaluated)
            fragment.arguments = args
            return fragment
        }
    }
}
