/*
 * Shows the evaluation questions for one activity and turns the user's answers into an
 * EvaluateInfo submission. onCreate reads the arguments packed by newInstance. initView creates
 * the list adapter, and initData then fills it either directly or, when the activity mode is 2,
 * through the presenter's stage records, which come back in showStageRecords. When the back button
 * is tapped, the answers become EvalutionIndex entries plus one QuestionInfoRequest per
 * questionnaire, are written into the shared evaluateInfo, and are passed to the registered
 * EvaluateCallback. With the feature switch on and evaluated object 2, the indexes are grouped per
 * teacher instead.
 */
package com.albevik.growthcompass4.evaluate.ui.evaluate

import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.albevik.base.base.BaseFragment
import com.albevik.base.common.Commons
import com.albevik.base.entity.CollegePeople
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.evaluate.QuestionInfo
import com.albevik.base.entity.request.EvaluateInfo
import com.albevik.base.entity.request.EvalutionIndex
import com.albevik.base.entity.request.QuestionCourseInfo
import com.albevik.base.entity.request.QuestionInfoRequest
import com.albevik.growthcompass4.evaluate.R
import com.albevik.growthcompass4.evaluate.adapter.QuestionAdapter
import com.albevik.growthcompass4.evaluate.bean.StageRecordBean
import com.albevik.growthcompass4.evaluate.databinding.FragmentQuestionEvalutionBinding
import app.evaluate.ButtonHelper
import app.evaluate.view.StageRecordView
import app.evaluate5.EvaluateCallback
import app.util.ActiveEntityCache
import app.util.ReportNavigator
import app.util.EvaluateHelper
import app.util.ThemeManager
import evaluate2.StageRecordPresenter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Bundle keys used by both newInstance and onCreate: param1 holds the question list, param2 the
 * active id and param3 the EvaluateInfo.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
private const val ARG_PARAM3 = "param3"

/**
 * The fragment is its own StageRecordView, so the result of the presenter's loadStageRecords comes
 * back to showStageRecords on this instance.
 */
class QuestionEvalutionFragment : BaseFragment<StageRecordView, StageRecordPresenter, FragmentQuestionEvalutionBinding>(), StageRecordView {
    
    /**
     * Read from the arguments and pushed to the adapter, either in initData or after stage records
     * arrive; it stays null when no list was passed.
     */
    private var questions: List<QuestionInfo>? = null
    private var activeId: String? = null
    /**
     * Shared request object that collectEvaluateInfo and buildIndexesPerTeacher change in place;
     * the callback and the report menu read this same instance.
     */
    private var evaluateInfo: EvaluateInfo? = null
    /**
     * Assigned in initView; being lateinit, any use in initData or showStageRecords before
     * initView runs would throw.
     */
    private lateinit var questionAdapter: QuestionAdapter
    /**
     * Null until initData fetches it from ActiveEntityCache by activeId; the time view, the mode
     * check, the per-teacher rule and the menu all read it.
     */
    private var activeEntity: ActiveEntity? = null

    private var indexSelectListener: EvaluateCallback? = null
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    /**
     * Starts as the creation-day date in yyyy-MM-dd form; the time selector set up in initListener
     * overwrites it, and collectEvaluateInfo copies it into evaluateInfo.
     */
    private var evaluationTime = dateFormat.format(Date())

    override fun getLayoutId(): Int = R.layout.fragment_question_evalution

    override fun loadData() {
    }

    /**
     * Groups earlier stage records by parent id plus a course part, hands the groups to the
     * adapter, then redraws the questions so that they can show those records.
     */
    override fun showStageRecords(indexs: List<StageRecordBean>?) {
        val questionRecords = mutableMapOf<String, MutableList<StageRecordBean>>()
        indexs?.let {
            it.forEach { item ->
                val courseId = item.couserId
                val id = evaluateInfo?.courseId
                // The course part is the record's own course id only when evaluateInfo has no
                // course id; otherwise the literal text "null" is used. For example, prentId P1
                // and couserId C1 give key P1C1 when evaluateInfo.courseId is empty, and P1null
                // when it is X.
                val keyCourseId = if (id == null || id.isEmpty()) courseId else "null"
                questionRecords.getOrPut("${item.prentId}$keyCourseId") { mutableListOf() }.add(item)
            }
        }
        questionAdapter.setStageRecords(questionRecords)
        questions?.let { questionAdapter.notify(it) }
    }

    override fun initData() {
        activeEntity = ActiveEntityCache.getInstance().getActiveEntity(activeId)
        mBinding?.timeView?.visibility =
            if (EvaluateHelper.EvaluateRules.hasButtonType8InCourseTable(activeEntity)) View.VISIBLE else View.GONE
        // Mode 2 makes answers editable and loads stored stage records first; the question list is
        // then drawn from showStageRecords rather than here.
        if (activeEntity?.activeMode == 2) {
            questionAdapter.setEditable(true)
            mPresenter.loadStageRecords(activeEntity, evaluateInfo)
        } else {
            questions?.let { questionAdapter.notify(it) }
        }
    }

    override fun initView() {
        // The picker starts at the default date with its labels hidden; the whole view is shown
        // only when the course-table rule in initData allows it.
        mBinding?.timeView?.setDefault(evaluationTime)
        mBinding?.timeView?.setLabelsVisible(false)
        mBinding?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(mActivity)
            questionAdapter = QuestionAdapter(null)
            adapter = questionAdapter
        }
    }

    override fun initListener() {
        mBinding?.timeView?.setOnTimeSelectListener { time ->
            evaluationTime = time
        }
        mBinding?.backButton?.let { setOnClick(it) }
    }

    /**
     * Only the back button is registered in initListener, so any click here is a submit request;
     * with no listener set, nothing is collected.
     */
    override fun processClick(v: android.view.View) {
        indexSelectListener?.let {
            // Returns without calling the listener when no answers were collected, or when the
            // index list is empty outside per-teacher mode.
            val info = collectEvaluateInfo() ?: return
            // Passes the filled evaluateInfo together with the fixed value -999.
            it.onIndexLoaded(info, -999)
        }
    }

    /**
     * 判断是否按老师分组构建索引
     * 条件：功能开关开启 + 评价对象为 2
     */
    private fun shouldUseSpecialIndexes(): Boolean {
        // Both conditions must hold; while activeEntity is null the result is false.
        val featureOpen = ThemeManager.getInstance().isEnabled()
        return featureOpen && activeEntity?.evaluatedObject == 2
    }

    private fun collectEvaluateInfo(): EvaluateInfo? {
        val startTime = System.currentTimeMillis()
        
        val indexes = buildEvalutionIndexes()
        // In per-teacher mode an empty list is accepted, because buildIndexesPerTeacher returns
        // nothing when it stores the indexes on newly built CollegePeople entries instead.
        if (indexes == null || (indexes.isEmpty() && !shouldUseSpecialIndexes())) {
            return null
        }
        
        // pjwjList receives the requests field itself rather than a copy, so the next call to
        // buildEvalutionIndexes clears and refills the list that evaluateInfo holds.
        evaluateInfo?.ealvtionindexList = indexes
        evaluateInfo?.pjwjList = requests
        evaluateInfo?.remark = null
        evaluateInfo?.evalutionTime = evaluationTime
        
        val endTime = System.currentTimeMillis()
        // Logs the milliseconds taken to build the indexes and write them into evaluateInfo.
        Log.e("time", "耗时====》${(endTime - startTime)}")
        return evaluateInfo
    }

    /**
     * One entry per distinct questionnaire id, rebuilt on every submit.
     */
    private val requests = mutableListOf<QuestionInfoRequest>()
    private fun buildEvalutionIndexes(): List<EvalutionIndex>? {
        requests.clear()
        val indexes = mutableListOf<EvalutionIndex>()
        val checkList = questionAdapter.collectAnswers()
        // With no answers collected, null makes collectEvaluateInfo abort the submit.
        if (checkList.isNullOrEmpty()) return null

        val questionMap = mutableMapOf<String, QuestionInfoRequest>()
        
        // 按老师分组生成索引
        if (shouldUseSpecialIndexes()) {
            // Returns null when a new CollegePeople list was created, and then only the
            // questionnaire records are added.
            val specialIndexes = buildIndexesPerTeacher(checkList, questionMap)
            specialIndexes?.let { indexes.addAll(it) }
            requests.addAll(questionMap.values)
            return indexes
        }

        for (question in checkList) {
            // Category 3 questions yield one index carrying the typed text with mark type 2; any
            // other question yields one index per chosen answer, carrying that answer's score,
            // mark type and picture.
            if (question.sslb == 3) {
                val evalutionIndex = EvalutionIndex().apply {
                    id = question.id
                    indexName = question.tmmc
                    indexType = 3
                    objectId = question.objectId
                    pIndexId = question.id
                    wjId = question.questionId
                    wjCourseId = question.courseId
                    this.description = question.inputText
                    MarkType = 2
                }
                indexes.add(evalutionIndex)
            } else {
                question.answers?.forEach { answer ->
                    val evalutionIndex = EvalutionIndex().apply {
                        id = answer.id
                        indexName = answer.damc
                        indexType = 3
                        objectId = question.objectId
                        pIndexId = question.id
                        wjId = question.questionId
                        wjCourseId = question.courseId
                        Description = answer.inputText
                        MarkType = answer.fxlx
                        Score = answer.df
                        indexPicture = answer.tb
                    }
                    indexes.add(evalutionIndex)
                }
            }
            // 构建问卷记录
            val questionRequest = questionMap.getOrPut(question.questionId) {
                QuestionInfoRequest().apply {
                    cpdx = question.objectId
                    wjid = question.questionId
                    wjName = question.questionName
                    wjCoure = mutableListOf()
                }
            }
            
            val courseName = question.courseName
            // A course is added only once per questionnaire and only when it has a non-empty id.
            // For example, three questions for course C1 leave one C1 entry.
            if (questionRequest.wjCoure.firstOrNull { it.courseId == question.courseId } == null && !question.courseId.isNullOrEmpty()) {
                questionRequest.wjCoure.add(QuestionCourseInfo().apply {
                    courseId = question.courseId
                    this.courseName = courseName
                })
            }
            
            questionMap[question.questionId] = questionRequest
        }
        // Map insertion order is kept, so the requests follow the order in which each
        // questionnaire first appears.
        requests.addAll(questionMap.values)
        return indexes
    }

    /**
     * 按老师分组构建索引
     */
    private fun buildIndexesPerTeacher(
        checkList: List<QuestionInfo>?,
        questionMap: MutableMap<String, QuestionInfoRequest>
    ): List<EvalutionIndex>? {
        // Key is teacherId:teacherName; every question with the same pair shares one index list,
        // in order of first appearance.
        val teacherIndexesMap = mutableMapOf<String, MutableList<EvalutionIndex>>()
        checkList?.forEach { question ->
            val teacherKey = "${question.teacherId}:${question.teacherName}"
            val indexes = teacherIndexesMap.getOrPut(teacherKey) { mutableListOf() }
            // 构建索引
            if (question.sslb == 3) {
                indexes.add(EvalutionIndex().apply {
                    id = question.id
                    indexName = question.tmmc
                    indexType = 3
                    objectId = question.objectId
                    pIndexId = question.id
                    wjId = question.questionId
                    wjCourseId = question.courseId
                    this.description = question.inputText
                    MarkType = 2
                })
            } else {
                question.answers?.forEach { answer ->
                    indexes.add(EvalutionIndex().apply {
                        id = answer.id
                        indexName = answer.damc
                        indexType = 3
                        Score = answer.df
                        pIndexId = question.id
                        wjId = question.questionId
                        wjCourseId = question.courseId
                        Description = answer.inputText
                        objectId = question.objectId
                        MarkType = answer.fxlx
                        indexPicture = answer.tb
                    })
                }
            }
            teacherIndexesMap[teacherKey] = indexes
            // 构建问卷记录
            val questionRequest = questionMap.getOrPut(question.questionId) {
                QuestionInfoRequest().apply {
                    cpdx = question.objectId
                    wjid = question.questionId
                    wjName = question.questionName
                    wjCoure = mutableListOf()
                }
            }
            val courseName = question.courseName
            if (questionRequest.wjCoure.firstOrNull { it.courseId == question.courseId } == null && !question.courseId.isNullOrEmpty()) {
                questionRequest.wjCoure.add(QuestionCourseInfo().apply {
                    courseId = question.courseId
                    this.courseName = courseName
                })
            }
            questionMap[question.questionId] = questionRequest
        }
        // 构建 CollegePeople 列表
        val collegePeopleList = evaluateInfo?.collegePeopleList
        // With no existing people list, one CollegePeople is built per teacher key and given that
        // teacher's indexes, and null is returned so that no flat index list is sent.
        if (collegePeopleList.isNullOrEmpty()) {
            // 创建新的 CollegePeople 列表
            val newCollegePeopleList = teacherIndexesMap.mapNotNull { (teacherKey, indexes) ->
                try {
                    // The key is split back at the colon into id and name; an entry that throws
                    // while being built is logged and left out.
                    val parts = teacherKey.split(":")
                    CollegePeople(parts[0], parts[1]).apply {
                        ealvtionindexList = indexes
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
            evaluateInfo?.collegePeopleList = newCollegePeopleList
            return null
        } else {
            // 已存在 CollegePeople 列表时，合并所有索引
            val allIndexes = mutableListOf<EvalutionIndex>()
            // 合并所有索引
            teacherIndexesMap.values.forEach { indexes ->
                allIndexes.addAll(indexes)
            }
            return allIndexes
        }
    }

    /**
     * Used only for the report: the id of the first college person, or null when there is none.
     */
    private fun getFirstCollegePeopleId(): String? {
        val collegePeopleList = evaluateInfo?.collegePeopleList
        return if (collegePeopleList.isNullOrEmpty()) {
            null
        } else {
            collegePeopleList[0].collegePeopleId
        }
    }
    /**
     * Name of the same first college person, or null when the list is empty.
     */
    private fun getFirstPeopleName(): String? {
        val collegePeopleList = evaluateInfo?.collegePeopleList
        return if (collegePeopleList.isNullOrEmpty()) {
            null
        } else {
            collegePeopleList.get(0).peopleName
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(indexList:ArrayList<QuestionInfo>?, activeId: String?,evaluateInfo: EvaluateInfo?) =
            QuestionEvalutionFragment().apply {
                // Packs the three values under the keys that onCreate reads back.
                arguments = Bundle().apply {
                    putParcelableArrayList(ARG_PARAM1, indexList)
                    putString(ARG_PARAM2, activeId)
                    putParcelable(ARG_PARAM3, evaluateInfo)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            questions = it.getParcelableArrayList(ARG_PARAM1)
            activeId = it.getString(ARG_PARAM2)
            evaluateInfo =  it.getParcelable(ARG_PARAM3)
        }
        // 设置需要菜单
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val hasScan = ButtonHelper.hasScanButton(activeEntity?.evaltionButtonList)
        val hasEvaluateInfo = evaluateInfo?.collegePeopleList
        // The report menu appears only when the activity has a scan button and exactly one college
        // person, which matches the first-person lookups used in onOptionsItemSelected.
        if (hasScan && !hasEvaluateInfo.isNullOrEmpty() && hasEvaluateInfo.size == 1) {
            inflater.inflate(R.menu.menu_report, menu)
        }
    }

    /**
     * Any selected item opens the personal report for the first college person and then falls
     * through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val mActivity = mActivity
        val activeEntity = activeEntity
        val termId = Commons.getInstance().getTermId()
        val evalutionId = evaluateInfo?.evationId
        val isSign = evaluateInfo?.redundancy
        val collegePeopleId = getFirstCollegePeopleId()
        val collegePeopleName = getFirstPeopleName()
        // The period defaults to 1 when evaluateInfo or its hdxx value is null.
        val period = evaluateInfo?.hdxx ?: 1
        val classId = evaluateInfo?.classId
        val stageId = evaluateInfo?.stageId
        ReportNavigator.openPersonalReportByEntitySimple(
            mActivity,
            activeEntity,
            termId,
            evalutionId,
            isSign,
            collegePeopleId,
            collegePeopleName,
            period,
            classId,
            stageId
        )
        return super.onOptionsItemSelected(item)
    }

    /**
     * Stores the callback that processClick calls with the collected evaluateInfo; passing null
     * turns the submit off.
     */
    fun setOnIndexSelectListener(listener: EvaluateCallback?) {
        this.indexSelectListener = listener
    }
}
