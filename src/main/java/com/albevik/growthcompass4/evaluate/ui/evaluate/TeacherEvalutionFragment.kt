/*
 * Shows the indicator questions of one activity, marks each one complete once answer records exist
 * for it, and opens a follow-up screen when an indicator is tapped. onCreate reads the arguments
 * packed by newInstance into indexList, activeId, evaluateInfo and questionIds. mAdapter is
 * lateinit and is only assigned in initView, so initView has to run before initListener attaches
 * the click listener. loadData asks the presenter for records by questionIds, and
 * showQuestionRecords attaches them to the matching indicators before refreshing the adapter. A
 * RESULT_OK return from a screen this fragment opened runs loadData again.
 */
package com.albevik.growthcompass4.evaluate.ui.evaluate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.evaluate5.EvaluateCallback
import com.albevik.base.base.BaseFragment
import com.albevik.base.entity.QuestionRecordBean
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.evaluate.QuestionInfo
import com.albevik.base.entity.request.EvaluateInfo
import com.albevik.growthcompass4.evaluate.R
import com.albevik.growthcompass4.evaluate.adapter.TeacherEvalutionQuestionAdapter
import com.albevik.growthcompass4.evaluate.databinding.FragmentTeacherEvalutionBinding
import app.evaluate.view.QuestionRecordView
import app.util.ActiveEntityCache
import app.util.EvaluateHelper
import evaluate2.QuestionRecordPresenter
import router.RouterHelper
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * 描述：考核查看、评价fragment
 */
class TeacherEvalutionFragment : BaseFragment<QuestionRecordView,QuestionRecordPresenter,FragmentTeacherEvalutionBinding>(),QuestionRecordView {
    override fun getLayoutId(): Int {
        return R.layout.fragment_teacher_evalution
    }

    /**
     * Filled from the ARG_PARAM1 argument; showQuestionRecords mutates these same objects and
     * hands the list to the adapter.
     */
    var indexList = mutableListOf<QuestionInfo>()
    /**
     * Passed to the presenter in loadData to select which answer records are fetched; stays empty
     * if the argument was absent.
     */
    var questionIds = mutableListOf<String>()
    private var activeId: String? = null
    private var evaluateInfo: EvaluateInfo? = null
    var activeEntity: ActiveEntity? = null
    var indexSelectListener: EvaluateCallback? = null//指标选择监听
    lateinit var mAdapter: TeacherEvalutionQuestionAdapter
    /**
     * A fixed locale keeps the yyyy-MM-dd output the same whatever the device locale is.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    /**
     * Formatted once, when the fragment is constructed; initView shows it as the picker's default.
     */
    var evalutionTime = dateFormat.format(Date())

    override fun initListener() {
        // The picked date is also written into evaluateInfo, so screens opened after the selection
        // receive it in their extras; if evaluateInfo is null, only the local field changes.
        mBinding?.timeView?.setOnTimeSelectListener {
            evalutionTime = it
            evaluateInfo?.evalutionTime = evalutionTime
        }
        mAdapter.setOnItemClickListener{view, position ->
            val questionInfo: QuestionInfo = mAdapter.getItem(position) as QuestionInfo
            // An indicator with sslb 3 opens the member-selection screen, and every other value
            // opens the answer screen; both get the same extras and are started with requestCode
            // so onActivityResult can recognise the return.
            if (questionInfo.sslb == 3) {
                RouterHelper.getInstance().build("/evaluate/TeacherEvalutionMemberActivity")
                    .withParcelable("evaluateInfo", evaluateInfo)
                    .withParcelable("questionInfo", questionInfo)
                    .withString("activeId", activeId)
                    .navigation(mActivity, requestCode)
            } else {
                RouterHelper.getInstance().build("/evaluate/TeacherEvalutionAnswerActivity")
                    .withParcelable("evaluateInfo", evaluateInfo)
                    .withParcelable("questionInfo", questionInfo)
                    .withString("activeId", activeId)
                    .navigation(mActivity, requestCode)
            }
        }
    }

    override fun initView() {
        mBinding?.timeView?.setDefault(evalutionTime)
        mBinding?.timeView?.setLabelsVisible(false)
        mBinding?.recyclerView?.run {
            layoutManager = LinearLayoutManager(mActivity)
            // The adapter starts empty; showQuestionRecords supplies indexList later through
            // notify.
            mAdapter = TeacherEvalutionQuestionAdapter(null)
            adapter = mAdapter
        }
    }

    override fun loadData() {
        mPresenter.loadQuestionRecords(questionIds,evaluateInfo)
    }

    override fun initData() {
        // The picker is visible only when the helper finds button type 8 in the course table of
        // the cached activity for activeId.
        activeEntity = ActiveEntityCache.getInstance().getActiveEntity(activeId)
        mBinding?.timeView?.isVisible = EvaluateHelper.EvaluateRules.hasButtonType8InCourseTable(activeEntity)
    }

    override fun processClick(v: View) {

    }

    override fun showQuestionRecords(records: List<QuestionRecordBean>) {
        // With an empty result the indicators keep their previous records and completion flags,
        // but the adapter is still refreshed.
        if (records.isNotEmpty()) {
            // 按题目 id 分组
            val questionRecordMap = HashMap<String, MutableList<QuestionRecordBean>?>()
            records.forEach {
                // Records with a null tmId are all collected under one shared fallback key.
                val tmId = it.tmId ?: ""
                // Appends to the existing group or starts a new one; for example, records with
                // tmId A, A, B give A with two records and B with one.
                questionRecordMap[tmId] = (questionRecordMap[tmId] ?: mutableListOf()).apply {
                    add(it)
                }
            }
            indexList.forEach {
                // An indicator whose id has no group gets null records and isComplete false; in
                // the example above, an indicator with id C stays incomplete.
                val records = questionRecordMap[it.id]
                it.answerRecords = records
                it.isComplete = !records.isNullOrEmpty()
            }
        }
        mAdapter.notify(indexList)
    }

    /**
     * onActivityResult 的 requestCode
     */
    private val requestCode = 1795

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for this fragment's request code reloads, so a cancelled return leaves
        // the list unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            loadData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each argument is read independently; a missing list simply leaves indexList or
        // questionIds empty.
        if (arguments != null) {
            arguments?.getParcelableArrayList<QuestionInfo>(ARG_PARAM1)
                ?.let { indexList.addAll(it) }
            activeId = arguments?.getString(ARG_PARAM2)
            evaluateInfo = arguments?.getParcelable(ARG_PARAM3)
            arguments?.getStringArrayList(ARG_PARAM4)?.let { questionIds.addAll(it) }
        }
        setHasOptionsMenu(true)
    }

    fun setOnIndexSelectListener(indexSelectListener: EvaluateCallback?) {
        this.indexSelectListener = indexSelectListener
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * 页面参数 1
         */
        private const val ARG_PARAM1 = "param1"

        /**
         * 页面参数 2
         */
        private const val ARG_PARAM2 = "param2"

        /**
         * 页面参数 3
         */
        private const val ARG_PARAM3 = "param3"

        /**
         * 页面参数 4
         */
        private const val ARG_PARAM4 = "param4"

        /**
         * 实例化方法
         *
         * @param indexList 指标集合
         * @return TeacherEvalutionFragment
         */
        @JvmStatic
        fun newInstance(
            indexList: ArrayList<QuestionInfo>?,
            activeId: String?,
            evaluateInfo: EvaluateInfo?,
            questionIds: java.util.ArrayList<String>?
        ): TeacherEvalutionFragment {
            // The keys must match the ones onCreate reads: ARG_PARAM1 for the indicators, 2 for
            // activeId, 3 for evaluateInfo, 4 for questionIds.
            val fragment = TeacherEvalutionFragment()
            val args = Bundle()
            args.putParcelableArrayList(ARG_PARAM1, indexList)
            args.putString(ARG_PARAM2, activeId)
            args.putParcelable(ARG_PARAM3, evaluateInfo)
            args.putStringArrayList(ARG_PARAM4, questionIds)
            fragment.arguments = args
            return fragment
        }
    }
}
