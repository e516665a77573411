/*
 * Shows a star-rating form for evaluation indexes, collects a score per index, a remark,
 * attachments and a date, and packs them into an EvaluateInfo for a caller-supplied callback.
 * Indexes that carry child lists become tabs, and only the selected tab's children fill
 * displayIndexes, the list the adapter shows. Arguments are read in onCreate, and initView must
 * create starsAdapter before initData or initListener touch it. loadData calls
 * refreshEvaluateState, which can ask the presenter for saved stage records and templates; these
 * come back through showStageRecords and showTemplates. The options menu offers a personal report
 * and a revoke screen, and a successful revoke reloads the records.
 */
package com.albevik.growthcompass4.evaluate.ui.evaluate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.LinearLayoutManager

import com.banzhi.lib.utils.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.albevik.base.base.BaseFragment
import com.albevik.base.common.Commons
import com.albevik.base.entity.Attachment
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import com.albevik.base.entity.evaluate.StarIndexRemarkBean
import com.albevik.base.entity.evaluate.TemplateInfo
import com.albevik.base.entity.request.EvaluateInfo
import com.albevik.base.entity.request.EvalutionIndex
import com.albevik.growthcompass4.evaluate.R
import com.albevik.growthcompass4.evaluate.adapter.StarsEvalutionAdapter
import com.albevik.growthcompass4.evaluate.bean.StageRecordBean
import com.albevik.growthcompass4.evaluate.databinding.FragmentStarsEvalutionBinding
import com.albevik.growthcompass4.evaluate.widget.TemplateDialog

import app.evaluate.EvaluateCodes
import app.evaluate.ButtonHelper
import app.evaluate.view.TemplateView
import app.evaluate5.EvaluateCallback
import app.util.ActiveEntityCache
import app.util.EvaluateHelper
import app.util.ReportNavigator
import app.util.ThemeManager
import evaluate2.StageRecordPresenter2

import kotlinx.android.synthetic.main.fragment_stars_evalution.*

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class StarsEvalutionFragment : BaseFragment<TemplateView, StageRecordPresenter2, FragmentStarsEvalutionBinding>(),
    TemplateView {

    /**
     * Top-level indexes from the "param1" argument; if any has a non-empty childList, each entry
     * becomes a tab whose children are the scored rows.
     */
    private var indexList: List<EvalutionIndexInfo>? = null
    var activeId: String? = null
    var evaluateInfo: EvaluateInfo? = null
    /**
     * Replaced from ActiveEntityCache in initData, so code running earlier sees only the value set
     * from outside.
     */
    var activeEntity: ActiveEntity? = null
    var isEvaluated: Boolean = false //是否已经评价
    /**
     * Receives the built EvaluateInfo on commit; while null, pressing commit does nothing.
     */
    private var indexSelectListener: EvaluateCallback? = null
    /**
     * Cache behind starRemarkList, filled on first access.
     */
    private var starRemarks: List<StarIndexRemarkBean>? = null
    private lateinit var starsAdapter: StarsEvalutionAdapter
    /**
     * Built on the first template tap and reused afterwards.
     */
    private var templateDialog: TemplateDialog? = null
    /**
     * The first non-empty fjbs from matched stage records in tabbed mode; buildEvaluateInfo sends
     * it back only in mode 2 when the attachments are unchanged.
     */
    private var fileRecordId: String? = null
    /**
     * Set in onCreateOptionsMenu; updateReportMenu reads it, so it must not run before the menu
     * exists.
     */
    private lateinit var menuReport: MenuItem
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    /**
     * Starts as today's date, e.g. "2024-03-05", and is replaced by whatever the time picker
     * reports.
     */
    private var evaluateDate: String = dateFormat.format(Date())
    /**
     * The same list instance is handed to the adapter in initView, so it is cleared and refilled
     * in place, never reassigned.
     */
    private var displayIndexes = mutableListOf<EvalutionIndexInfo>()
    private var templates = mutableListOf<TemplateInfo>()
    /**
     * Ids of the attachments last shown, in display order, used by isAttachmentChanged.
     */
    private val attachmentIds = mutableListOf<String>()

    private val starRemarkList: List<StarIndexRemarkBean>?
        get() {
            // When findStarRemarks returns an empty list it is cached as empty, so each later
            // access searches again; a null result leaves the cache untouched.
            if (starRemarks == null || starRemarks!!.isEmpty()) {
                findStarRemarks()?.let { remarks ->
                    ArrayList<StarIndexRemarkBean>().apply {
                        addAll(remarks)
                        starRemarks = this
                    }
                }
            }
            return starRemarks
        }

    /**
     * Only displayed indexes with a non-zero input score are sent, so in tabbed mode only the
     * selected tab's children can be submitted.
     */
    private val inputIndexs: List<EvalutionIndex>
        get() = displayIndexes
            .filter { it.inputScore != 0.0 }
            .map { info ->
                EvalutionIndex().apply {
                    pIndexId = info.parentId
                    id = info.id
                    AattachmentList = info.attachments
                    Description = info.inputText
                    MarkType = info.indexType
                    objectId = info.objectId
                    indexType = info.indexClassify
                    indexName = info.name
                    indexPicture = info.picture
                    starScore = info.score
                    var score = info.inputScore
                    // Indexes of type 2 always carry a non-positive score: an input of 3.0 becomes
                    // -3.0, and -2.0 stays -2.0.
                    if (info.indexType == 2 && score >= 0) score = -score
                    Score = score
                }
            }

    /**
     * A child evaluation whose id equals evationId wins; its starIndexRemark is returned even when
     * null, with no fallback to the active entity's own list.
     */
    private fun findStarRemarks(): List<StarIndexRemarkBean>? {
        activeEntity?.evaChildList
            ?.find { it.id == evaluateInfo?.evationId }
            ?.let { return it.starIndexRemark }
        return activeEntity?.starIndexRemark
    }

    /**
     * False for a null or empty list; true as soon as one index has a non-empty childList.
     */
    private fun hasChildIndexes(indexes: List<EvalutionIndexInfo>?): Boolean {
        var hasChild = false
        indexes?.forEach { if (!it.childList.isNullOrEmpty()) hasChild = true }
        return hasChild
    }

    /**
     * Ids are recorded before the view gets the list; a null list clears the ids and the view's
     * attachments.
     */
    private fun showAttachments(attachList: List<Attachment>?) {
        attachmentIds.clear()
        attachList?.forEach { attachmentIds.add(it.id) }
        uploadView.setHasAdded(true)
        uploadView.setAttachments(attachList)
    }

    private fun refreshIndexList() {
        val hasChildIndex = hasChildIndexes(indexList)
        // Tabbed mode rebuilds every tab and shows the first index's children; the tab bar is
        // hidden when there is only one tab.
        if (hasChildIndex) {
            starsTab.removeAllTabs()
            indexList?.forEachIndexed { index, indexInfo ->
                if (index == 0) {
                    displayIndexes.clear()
                    if (!indexInfo.childList.isNullOrEmpty()) {
                        displayIndexes.addAll(indexInfo.childList!!)
                    }
                }
                starsTab.addTab(starsTab.newTab().setText(indexInfo.name))
            }
            starsTab.visibility =
                if (indexList != null && indexList!!.size == 1) View.GONE else View.VISIBLE
        } else {
            starsTab.visibility = View.GONE
            // A null indexList leaves displayIndexes as it was.
            indexList?.let {
                displayIndexes.clear()
                displayIndexes.addAll(it)
            }
        }
        starsAdapter.notify(displayIndexes)
    }

    override fun showStageRecords(indexs: List<StageRecordBean>?) {
        // Records are written into the index objects first, so the refreshed rows show the saved
        // scores.
        fillStageRecords(indexs)
        refreshIndexList()
    }

    private fun fillStageRecords(indexs: List<StageRecordBean>?) {
        // Each child is matched by parent id and index id. Only the first tab pushes attachments
        // and remark into the views; other tabs keep them on their indexInfo for when they are
        // selected.
        if (hasChildIndexes(indexList)) {
            indexList?.forEachIndexed { index, indexInfo ->
                indexInfo.childList?.forEach { child ->
                    if (indexs.isNullOrEmpty()) {
                        indexInfo.attachments = null
                        indexInfo.inputText = null
                        fileRecordId = null
                        child.inputScore = 0.0
                        if (index == 0) clearInputs()
                        return@forEach
                    }
                    val matched =
                        indexs.find { it.prentId == indexInfo.id && it.indexId == child.id }
                    matched?.let {
                        child.inputScore = it.df
                        if (index == 0) {
                            if (!it.attachList.isNullOrEmpty()) showAttachments(it.attachList)
                            if (!TextUtils.isEmpty(it.pjnr)) setRemark(it.pjnr)
                        }
                        // Per tab, the first matching record with attachments or text is kept, and
                        // later matches do not overwrite it.
                        if (indexInfo.attachments.isNullOrEmpty()) indexInfo.attachments =
                            it.attachList
                        if (indexInfo.inputText.isNullOrEmpty()) indexInfo.inputText = it.pjnr
                        if (fileRecordId.isNullOrEmpty()) fileRecordId = it.fjbs
                    }
                }
            }
        } else {
            // Flat mode: each matching record rewrites the shared views, so the last match with
            // attachments or text is what stays on screen.
            indexList?.forEach { indexInfo ->
                if (indexs.isNullOrEmpty()) {
                    indexInfo.attachments = null
                    indexInfo.inputText = null
                    fileRecordId = null
                    indexInfo.inputScore = 0.0
                    clearInputs()
                    return@forEach
                }
                val matched = indexs.find { it.indexId == indexInfo.id }
                matched?.let {
                    indexInfo.inputScore = it.df
                    if (!it.attachList.isNullOrEmpty()) showAttachments(it.attachList)
                    if (!TextUtils.isEmpty(it.pjnr)) setRemark(it.pjnr)
                }
            }
        }
    }

    /**
     * Only the first entry of collegePeopleList is used; empty or missing gives null.
     */
    private val collegePeopleId: String?
        get() {
            val records = evaluateInfo?.collegePeopleList
            return if (!records.isNullOrEmpty()) records[0].collegePeopleId else null
        }

    /**
     * The comparison depends on order: shown ids [a, b] against [b, a] count as changed, as does
     * any difference in size.
     */
    private fun isAttachmentChanged(list: List<Attachment>): Boolean {
        if (list.size != attachmentIds.size) return true
        for (i in list.indices) {
            if (list[i].id != attachmentIds[i]) return true
        }
        return false
    }

    fun refreshEvaluateState() {
        // In mode 2 with exactly one person, saved records are loaded and the display refreshes
        // later in showStageRecords; with zero or several people the list is redrawn without
        // scores.
        if (activeEntity?.activeMode == 2) {
            val collegePeopleSize = evaluateInfo?.collegePeopleList?.size ?: 0
            if (collegePeopleSize == 1) {
                mPresenter.loadStageRecords(activeEntity, evaluateInfo)
            } else {
                refreshIndexList()
            }
        }
        // Templates are fetched only when there are no star remarks; otherwise the template button
        // is made invisible but still takes space.
        if (starRemarkList.isNullOrEmpty()) {
            mPresenter.loadTemplate(activeId, evaluateInfo?.pjr)
        } else {
            starsTemplate.visibility = View.INVISIBLE
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_stars_evalution

    override fun initData() {
        activeEntity = ActiveEntityCache.getInstance().getActiveEntity(activeId)
        starsAdapter.setShowRemark(activeEntity?.isShowRemark ?: false)
        timeView.visibility =
            if (EvaluateHelper.EvaluateRules.hasButtonType8InCourseTable(activeEntity)) View.VISIBLE else View.GONE
        showRemark()
        // Mode 1 never loads stage records, so the list is shown right away.
        if (activeEntity?.activeMode == 1) refreshIndexList()
    }

    override fun initListener() {
        timeView.setOnTimeSelectListener { evaluateDate = it }
        setOnClick(starsTemplate)
        setOnClick(imageCommit)
        starsTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Switching tabs swaps in that tab's children and restores the attachments and remark
            // saved on it, overwriting what the remark field held.
            override fun onTabSelected(tab: TabLayout.Tab) {
                val index = tab.position
                val tabInfo = indexList?.get(index)
                if (tabInfo != null) {
                    displayIndexes.clear()
                    if (!tabInfo.childList.isNullOrEmpty()) {
                        displayIndexes.addAll(tabInfo.childList!!)
                    }
                    showAttachments(tabInfo.attachments)
                    setRemark(tabInfo.inputText)
                    starsAdapter.notify(displayIndexes)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // For the row's index id and the chosen star number, the matching remark text goes into
        // the remark field; when nothing matches, null is written.
        starsAdapter.setOnStarSelectListener { star, position ->
            val starRemarkBeans = starRemarkList
            if (!starRemarkBeans.isNullOrEmpty()) {
                val data = starsAdapter.getItem(position) as EvalutionIndexInfo
                val starText = starRemarkBeans.firstOrNull { it.zBId == data.id }
                    ?.indexStarList?.find { it.number == star }?.remark
                setRemarkText(starText)
            }
        }
    }

    override fun initView() {
        mBinding?.timeView?.setDefault(evaluateDate)
        mBinding?.timeView?.setLabelsVisible(false)
        ThemeManager.getInstance().applyTo(mBinding?.starsRoot)
        mBinding?.starsInfo?.let {
            // The list is laid out in a nested, non-scrolling RecyclerView, so it measures its
            // full height inside the page's own scroll.
            it.layoutManager = LinearLayoutManager(mActivity).apply {
                isSmoothScrollbarEnabled = true
                isAutoMeasureEnabled = true
            }
            it.setHasFixedSize(true)
            it.isNestedScrollingEnabled = false
            it.isFocusableInTouchMode = false
            starsAdapter = StarsEvalutionAdapter(displayIndexes)
            it.adapter = starsAdapter
        }
        // The upload view is cast to LifecycleObserver and tied to this fragment's lifecycle.
        lifecycle.addObserver(mBinding?.uploadView as LifecycleObserver)
        mBinding?.uploadView?.setHasAdded(true)
        mBinding?.uploadView?.setSelectType(7)
        hideTabsIfEmpty()
    }

    override fun loadData() {
        refreshEvaluateState()
    }

    private val collegePeopleName: String?
        get() {
            val records = evaluateInfo?.collegePeopleList
            return if (!records.isNullOrEmpty()) records[0].peopleName else null
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful revoke reloads records and templates, so cleared scores disappear from the
        // form.
        if (resultCode == Activity.RESULT_OK && requestCode == EvaluateCodes.revokeCode)
            refreshEvaluateState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The keys must match those written by newInstance; the result is cast to a mutable
            // list.
            indexList = it.getParcelableArrayList<EvalutionIndexInfo>("param1") as MutableList<EvalutionIndexInfo>
            activeId = it.getString("param2")
            evaluateInfo = it.getParcelable("param3")
            isEvaluated = it.getBoolean("param4")
        }
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_report_revoke, menu)
        val menuRevoke = menu.findItem(R.id.menu_revoke)
        menuReport = menu.findItem(R.id.menu_report)
        // The revoke entry uses hdxx, defaulting to 1 when there is no evaluateInfo.
        menuRevoke.isVisible = EvaluateHelper.EvaluateRules.isEvaluableActive(
            evaluateInfo?.hdxx ?: 1,
            activeEntity
        )
        val records = evaluateInfo?.collegePeopleList
        val hasScanBtn = ButtonHelper.hasScanButton(activeEntity?.evaltionButtonList)
        // The report entry is hidden unless there is a scan button, the theme is not enabled with
        // evaluated object 2, the object is not 3, and there is exactly one person; with hdxx 2 it
        // also requires isEvaluated.
        if (!hasScanBtn) {
            menuReport.isVisible = false
            return
        }
        if (ThemeManager.getInstance().isEnabled() && activeEntity?.evaluatedObject == 2) {
            menuReport.isVisible = false
            return
        }
        if (activeEntity?.evaluatedObject == 3
            || records.isNullOrEmpty()
            || records.size != 1
        ) {
            menuReport.isVisible = false
            return
        }
        if (evaluateInfo?.hdxx == 2) {
            menuReport.isVisible = isEvaluated
        } else {
            menuReport.isVisible = true
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_report) {
            // The report is opened for the single person from collegePeopleList, with hdxx
            // defaulting to 0.
            ReportNavigator.openPersonalReportByEntitySimple(
                mActivity,
                activeEntity,
                Commons.Companion.getInstance().getTermId(),
                evaluateInfo?.evationId,
                evaluateInfo?.redundancy,
                collegePeopleId,
                collegePeopleName,
                evaluateInfo?.hdxx ?: 0,
                evaluateInfo?.classId,
                evaluateInfo?.stageId
            )
        } else if (item.itemId == R.id.menu_revoke) {
            // Nulls fall back to evaluation format 2 and evaluated object 1.
            EvaluateCodes.navigateToRevoke(
                activeId,
                evaluateInfo?.evationId,
                evaluateInfo?.pjr,
                evaluateInfo?.redundancy,
                evaluateInfo?.classId,
                evaluateInfo?.gradeId,
                evaluateInfo?.stageId,
                activeEntity?.evalutionFormat ?: 2,
                1,
                activeEntity?.evaluatedObject ?: 1,
                requireActivity()
            )
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns null after a toast when no index has a star. Otherwise it writes into the existing
     * evaluateInfo and returns that same object, which is null if no evaluateInfo was given.
     */
    fun buildEvaluateInfo(): EvaluateInfo? {
        val evaluateIndexes = inputIndexs
        if (evaluateIndexes.isEmpty()) {
            ToastUtils.showShort("请给指标打星!")
            return null
        }
        evaluateInfo?.ealvtionindexList = evaluateIndexes
        evaluateInfo?.remark = starsContent.text.toString()
        val attachments = uploadView.attachments
        // Every uploaded attachment is tagged with sslx 1 before it is attached.
        attachments?.forEach { it.sslx = 1 }
        evaluateInfo?.aattachmentList = attachments
        evaluateInfo?.evalutionTime = evaluateDate
        // The old file record id is reused only in mode 2 and only when the attachment ids still
        // match in number and order.
        if (activeEntity?.activeMode == 2 && !isAttachmentChanged(attachments)) {
            evaluateInfo?.fjbs = fileRecordId
        }
        return evaluateInfo
    }

    override fun processClick(v: View) {
        if (v == starsTemplate) {
            showTemplateDialog()
        } else if (v == imageCommit) {
            // Commit stops silently without a listener, and stops with a toast when no star was
            // given.
            val listener = indexSelectListener ?: return
            val info = buildEvaluateInfo() ?: return
            if (activeEntity?.isMustAttachment == true && info.aattachmentList.isNullOrEmpty()) {
                ToastUtils.showShort("此活动需要提交附件,请先上传附件后在提交!")
                return
            }
            // When the upload view wants a tip, the callback runs only from the dialog's confirm
            // handler; -999 is passed in both paths.
            if (uploadView.shouldShowTip()) {
                uploadView.tipDialog { _, _ ->
                    listener.onIndexLoaded(info, -999)
                }
            } else {
                listener.onIndexLoaded(info, -999)
            }
        }
    }

    /**
     * The list is copied into the field, so the dialog later reads this fragment's list.
     */
    override fun showTemplates(templates: List<TemplateInfo>) {
        this.templates.clear()
        this.templates.addAll(templates)
    }

    private fun showTemplateDialog() {
        if (templates.isEmpty()) {
            ToastUtils.showShort("没有可使用模板!")
            return
        }
        // The dialog is created with the templates present at the first tap.
        if (templateDialog == null) {
            templateDialog = TemplateDialog(requireActivity()).setTemplates(templates)
                .setOnTemplateSelectListener { fillTemplateDescribe(it) }
        }
        templateDialog?.show()
    }

    private fun fillTemplateDescribe(info: TemplateInfo) {
        mBinding?.starsContent?.setText(info.describe)
    }

    private fun setRemark(remark: String?) {
        mBinding?.starsContent?.setText(remark)
    }

    /**
     * Called after an evaluation is saved. It returns early, leaving isEvaluated false, when the
     * theme is enabled and the evaluated object is 2; otherwise it repeats the menu's report rules
     * without the scan-button check.
     */
    fun updateReportMenu() {
        val themeEnable = ThemeManager.getInstance().isEnabled()
        if (themeEnable && activeEntity?.evaluatedObject == 2) return
        isEvaluated = true
        val records = evaluateInfo?.collegePeopleList
        if (evaluateInfo?.hdxx == 2) {
            menuReport.isVisible = (isEvaluated
                    && activeEntity?.evaluatedObject != 3
                    && !records.isNullOrEmpty()
                    && records.size == 1)
        } else {
            menuReport.isVisible = (activeEntity?.evaluatedObject != 3
                    && !records.isNullOrEmpty()
                    && records.size == 1)
        }
    }

    fun setRemarkText(notes: String?) {
        mBinding?.starsContent?.setText(notes)
    }

    fun setOnIndexSelectListener(indexSelectListener: EvaluateCallback?) {
        this.indexSelectListener = indexSelectListener
    }

    /**
     * Clears the attachment ids as well, so a later isAttachmentChanged compares against an empty
     * list.
     */
    private fun clearInputs() {
        attachmentIds.clear()
        uploadView.setAttachments(null)
        mBinding?.starsContent?.setText(null)
    }

    private fun showRemark() {
        // When evaluating the active itself its remark is shown; otherwise the matching child
        // evaluation's description is shown, and an empty result hides the block.
        val description = if (evaluateInfo?.evationId == activeId) {
            activeEntity?.remark
        } else {
            activeEntity?.evaChildList?.firstOrNull { it.id == evaluateInfo?.evationId }
                ?.description
        }
        if (description.isNullOrEmpty()) {
            llRemark.visibility = View.GONE
        } else {
            llRemark.visibility = View.VISIBLE
            tvRemark.text = description
        }
    }

    /**
     * Tabs are hidden up front when there is nothing to show; refreshIndexList changes them later.
     */
    private fun hideTabsIfEmpty() {
        if (indexList.isNullOrEmpty()) {
            starsTab.visibility = View.GONE
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(
            indexList: ArrayList<EvalutionIndexInfo>?,
            activeId: String?,
            evaluateInfo: EvaluateInfo?,
            isEvaluated: Boolean
        ): StarsEvalutionFragment {
            // The keys written here are the ones onCreate reads, and onCreate's cast means
            // indexList must not be null.
            return StarsEvalutionFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList("param1", indexList)
                    putString("param2", activeId)
                    putParcelable("param3", evaluateInfo)
                    putBoolean("param4", isEvaluated)
                }
            }
        }
    }
}
