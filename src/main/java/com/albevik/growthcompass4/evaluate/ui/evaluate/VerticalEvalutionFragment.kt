/*
 * Shows an evaluation's indexes as an expandable vertical list, lets the user attach text and
 * files to child indexes, and hands the finished evaluation to a registered callback. newInstance
 * packs the index list, active id, group flag and evaluation info into arguments, and onCreate
 * unpacks them. initView builds the adapter, initData reads the cached active entity to set up the
 * time picker and bottom buttons, and initListener wires the clicks. A child click opens the
 * attachment screen for a result, which onActivityResult writes back onto that child. Selecting
 * any options menu item collects the adapter's items into the evaluation info and passes it to the
 * callback.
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
import com.albevik.growthcompass4.evaluate.adapter.VerticalEvalutionExpandAdapter
import com.albevik.growthcompass4.evaluate.bean.StageRecordBean
import com.albevik.growthcompass4.evaluate.databinding.FragmentVerticalEvalutionBinding
import app.evaluate.EvaluateCodes
import app.evaluate.view.StageRecordView
import app.evaluate5.EvaluateCallback
import app.util.ActiveEntityCache
import util.toEvaluationIndex
import app.util.EvaluateHelper
import app.util.ReportNavigator
import evaluate2.StageRecordPresenter
import com.alibaba.android.arouter.launcher.ARouter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.JvmStatic

class VerticalEvalutionFragment : BaseFragment<StageRecordView, StageRecordPresenter, FragmentVerticalEvalutionBinding>(), StageRecordView {
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back;
     * both sides must use the same key for each value.
     */
    private val indexListKey="param1"
    private val activeIdKey="param2"
    private val evaluateInfoKey="param3"
    private val isGroupKey = "param4"
    private var indexList: List<EvalutionIndexInfo>? = null
    private var activeId: String? = null
    private var evaluateInfo: EvaluateInfo? = null
    private var activeEntity: ActiveEntity? = null
    private var isGroupEvaluate: Boolean = false

    /**
     * Sent with the attachment screen launch and checked in onActivityResult, so only results from
     * that screen are applied.
     */
    private val requestCode = 1795

    private var indexSelectListener: EvaluateCallback? = null
    /**
     * Assigned only in initView; initData, initListener, onActivityResult and collectIndexes all
     * touch it, so initView must run before any of them.
     */
    private lateinit var expandAdapter: VerticalEvalutionExpandAdapter
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

    private var  flatIndexList = mutableListOf<EvalutionIndexInfo>()

    /**
     * Defaults to today's date formatted as year-month-day, and is replaced whenever the time view
     * reports a selection; buildEvaluateInfo copies it into the evaluation.
     */
    private var evaluationTime = dateFormat.format(Date())
    companion object {
        @JvmStatic
        fun newInstance(
            indexList: ArrayList<EvalutionIndexInfo>?,
            activeId: String?,
            isGroupEvaluate: Boolean,
            evaluateInfo: EvaluateInfo?
        ): VerticalEvalutionFragment {
            // The key properties are instance members, so they are read inside apply on the new
            // fragment rather than from the companion.
            return VerticalEvalutionFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(indexListKey, indexList)
                    putString(activeIdKey, activeId)
                    putParcelable(evaluateInfoKey, evaluateInfo)
                    putBoolean(isGroupKey,isGroupEvaluate)
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_vertical_evalution

    override fun initData() {
        activeEntity = ActiveEntityCache.getInstance().getActiveEntity(activeId)
        // With no cached entity or no isShowRemark flag, items start collapsed.
        expandAdapter.setExpandAll(activeEntity?.isShowRemark ?: false)
        // Show or hide the time selector
        mBinding?.timeView?.visibility = if (EvaluateHelper.EvaluateRules.hasButtonType8InCourseTable(activeEntity))  View.VISIBLE else View.GONE

        // The bottom bar is hidden unless the active has a course table teacher, the activity type
        // counts as type one, or isSpecialEvaluation holds; a null HDXX is checked as 1.
        if (!EvaluateHelper.EvaluateRules.hasCourseTableTeacher(activeEntity) && !EvaluateHelper.EvaluateRules.isActiveTypeOne(evaluateInfo?.HDXX?:1) &&!isSpecialEvaluation()){
            mBinding?.bottomView?.visibility = View.GONE
            return
        }
        mBinding?.bottomView?.setButtonEntities(getBottomButtons())
        mBinding?.bottomView?.visibility = View.VISIBLE
    }

    override fun initListener() {
        // Only stores the picked time; nothing else is refreshed until the evaluation is built.
        mBinding?.timeView?.setOnTimeSelectListener{time->
            evaluationTime = time
        }
        mBinding?.timeView?.let { setOnClick(it) }
        // The parent and child positions go out with the request and come back in the result,
        // which is how onActivityResult finds the same child again.
        expandAdapter.setOnChildClickListener { parentIndex, childIndex ->
           val info = expandAdapter.getItem(parentIndex) as EvalutionIndexInfo
           val index = info.childList?.get(childIndex)
            ARouter.getInstance()
                .build("/evaluate/IndexAttachmentActivity").withInt("position", parentIndex)
                .withInt("childPosition", childIndex)
                .withParcelable("indexBean", index).withBoolean(
                    "isVertical",
                    true
                ).navigation(mActivity, requestCode)
        }

        // Bottom button clicks
        mBinding?.bottomView?.setOnItemClickListener { button: ButtonEntity, _: Int ->
            when(button.buttonType){
                // Revoke button; null evalutionFormat, HDXX and evaluatedObject values are sent as
                // 1.
                2->{
                    EvaluateCodes.navigateToRevoke(
                        activeId,
                        evaluateInfo?.evationId,
                        evaluateInfo?.pjr,
                        evaluateInfo?.redundancy,
                        evaluateInfo?.classId,
                        evaluateInfo?.gradeId,
                        evaluateInfo?.stageId ?: null,
                        activeEntity?.evalutionFormat ?: 1,
                        evaluateInfo?.HDXX ?: 1,
                        activeEntity?.evaluatedObject ?: 1,
                        requireActivity()
                    )
                }
                // Personal report button; it uses the first entry of collegePeopleList, or null
                // ids when that list is missing or empty.
                12->{
                    ReportNavigator.openPersonalReportByEntitySimple(
                        mActivity,
                        activeEntity,
                        Commons.getInstance().getTermId(),
                        evaluateInfo?.evationId,
                        evaluateInfo?.redundancy,
                        getFirstPeopleId(),
                        getFirstPeopleName(),
                        evaluateInfo?.HDXX ?: 1,
                        evaluateInfo?.classId,
                        evaluateInfo?.stageId ?: null
                    )
                }
                else->{}
            }
        }
    }
    override fun initView() {
        mBinding?.timeView?.setDefault(evaluationTime)
        mBinding?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(mActivity)
            val dividerItemDecoration = DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL)
            dividerItemDecoration.setDrawable(ColorDrawable(resources.getColor(R.color.color_fa)))
            addItemDecoration(dividerItemDecoration)
            // Marks and flattens the parents before the adapter is created, so the single-parent
            // expand flag is already set when the adapter first sees the list.
            flattenIndexList()
            // The adapter is given indexList itself, not flatIndexList.
            expandAdapter = VerticalEvalutionExpandAdapter(indexList)
            adapter = expandAdapter
        }
    }


    override fun loadData() {
    }

    /**
     * Builds flatIndexList in order as each parent followed by its children; for parents A(a1,a2)
     * and B(b1) it holds A, a1, a2, B, b1.
     */
    private fun flattenIndexList() {
        Commons.getInstance().getSchoolIndexs()
        indexList?.forEachIndexed { index,parentIndex->
            if (indexList!!.size ==1&&index==0){
                parentIndex.expand =true
            }
            // Mark as a parent node
            parentIndex.node =true
            // Keep the child list aside and detach it from the parent
            val parentEntity: EvalutionIndexInfo = parentIndex.toEvaluationIndex()
            // Children are read before childList is cleared on the converted parent, so they are
            // still appended after it.
            val mChildList = parentEntity.childList
            parentEntity.childList = null
            // Add the parent, then its children, to the flat list
            flatIndexList.add(parentEntity)
            if (mChildList != null) {
                flatIndexList.addAll(mChildList)
            }
        }
    }

    override fun processClick(v: View) {
    }

    override fun showStageRecords(indexs: List<StageRecordBean>?) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
       if (requestCode==this.requestCode&&resultCode==Activity.RESULT_OK&&data!=null){
           // A missing extra falls back to -1, which the check below treats as "no target".
           val position = data.getIntExtra("position",-1)
           val childPosition = data.getIntExtra("childPosition",-1)
           val content = data.getStringExtra("content")
           val attachments = data.getParcelableArrayListExtra<Attachment>("attachment")

           if (position > -1 && childPosition > -1){
               var info: EvalutionIndexInfo? = expandAdapter.datas?.get(position)
               info?.let {
                   // Replaces the parent with its child at childPosition; if the parent has no
                   // childList, info becomes null and nothing is written.
                   info = info?.childList?.get(childPosition)

               }
               info?.let {
                   it.attachments = attachments
                   it.inputText = content
               }
           }
        }
    }

    /**
     * Whether the active has mode 1, evaluated object 2 and HDCPR 1, with HDXX 4 on the evaluation.
     * Used to decide which bottom buttons are shown.
     */
    private fun isSpecialEvaluation(): Boolean {
        return activeEntity?.activeMode==1
                &&activeEntity?.evaluatedObject == 2
                &&activeEntity?.HDCPR==1
                &&evaluateInfo?.HDXX ==4

    }

    /**
     * Builds the evaluation info:
     * - collects the evaluation indexes
     * - sets the evaluation time
     */
    private fun buildEvaluateInfo(): EvaluateInfo? {
        // collectIndexes never returns null, so this check only stops an empty adapter; the
        // callback then receives null.
        val indexs = collectIndexes()
        if (indexs.isNullOrEmpty()){
            ToastUtils.showShort("\u8bf7\u81f3\u5c11\u52fe\u9009\u4e00\u9879!")
            return null

        }
        // Changes the evaluateInfo taken from the arguments in place and clears its remark; if
        // that info is null the method returns null even when indexes exist.
        evaluateInfo?.apply {
            ealvtionindexList = indexs
            evalutionTime = evaluationTime
            remark = null
        }
        return evaluateInfo
    }

    /**
     * Returns the bottom buttons, filtered by button type and evaluation type.
     * @return the button entities
     */
    private fun getBottomButtons(): MutableList<ButtonEntity>? {
        // Keeps the order of evaltionButtonList; buttons of types other than 12 and 2 are dropped,
        // and a null active entity gives an empty list.
        val buttons = mutableListOf<ButtonEntity>()
        activeEntity?.evaltionButtonList?.forEach {
            // Type 12 is always added
            if (it.buttonType == 12) {
                buttons.add(it)
                return@forEach
            }
            // Type 2 is left out for special evaluations
            if (it.buttonType == 2 && !isSpecialEvaluation()) {
                buttons.add(it)
            }
        }

        return buttons
    }

    /**
     * Builds one EvalutionIndex for each adapter item, copying ids, names, picture, text,
     * attachments and score.
     */
    private fun  collectIndexes(): List<EvalutionIndex> {
        val indexes = mutableListOf<EvalutionIndex>()
        expandAdapter.getAllItems().forEach {

            EvalutionIndex().apply {
                pIndexId = it.parentId
                id = it.id
                val files = it.attachments
                // Every attachment is tagged with its index's indexType before the list is
                // attached.
                files?.let { datas ->
                    datas.forEach {
                            attachment -> attachment.sslx = it.indexType
                    }
                }
                AattachmentList = files
                Description = it.inputText
                MarkType = it.indexType
                objectId = it.objectId
                indexType = it.indexClassify
                indexName = it.name
                indexPicture = it.picture
                // An inputScore of exactly 0.0 counts as "not entered", so the preset score is
                // used; score 3.0 with inputScore 0.0 gives 3.0, while inputScore 5.0 gives 5.0.
                var score = if (it.inputScore == 0.0) it.score else it.inputScore
                Log.e("score","${it.score} -=====- ${it.inputScore}")
                // Index type 2 is stored with a negative score
                if (it.indexType == 2 && score >= 0.0) {
                    score = -score
                }
                Score = score
                indexes.add(this)
            }
        }
        return indexes
    }

    /**
     * Returns the first person's id, or null when collegePeopleList is null or empty;
     * getFirstPeopleName follows the same rule for the name.
     */
    private fun getFirstPeopleId():String?{
      val collegePeopleList =  evaluateInfo?.collegePeopleList
        return  if (!collegePeopleList.isNullOrEmpty() && collegePeopleList.size >0){
            collegePeopleList[0].collegePeopleId
        }else{
          null
        }
    }
    private fun getFirstPeopleName():String?{
        val collegePeopleList =  evaluateInfo?.collegePeopleList
        return  if (!collegePeopleList.isNullOrEmpty() && collegePeopleList.size >0){
            collegePeopleList[0].peopleName
        }else{
            null
        }
    }

    /**
     * Reacts to every menu item alike: it builds the evaluation, which may be null, hands it to
     * the listener with -999 as the second argument, and then defers to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        indexSelectListener?.onIndexLoaded(buildEvaluateInfo(),-999)
        return super.onOptionsItemSelected(item)
    }

    /**
     * Restores the constructor arguments before any view work and enables the options menu that
     * holds the commit action.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            indexList = it.getParcelableArrayList<EvalutionIndexInfo>(indexListKey)
            activeId = it.getString(activeIdKey)
            evaluateInfo = it.getParcelable(evaluateInfoKey)
            isGroupEvaluate = it.getBoolean(isGroupKey)
        }
        setHasOptionsMenu(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_commit, menu)
    }
    /**
     * The listener is held until it is replaced; with no listener set, menu selections still build
     * the evaluation but deliver it nowhere.
     */
    fun setOnIndexSelectListener(listener: EvaluateCallback?) {
        indexSelectListener = listener
    }
}
