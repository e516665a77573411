/*
 * Lists students' homework entries and lets a teacher send one or more of them to
 * HomeworkVerifyActivity for evaluation. mList is the shared backing list for
 * HomeworkFinishedAdapter: setFinishedList replaces its contents, markFinished appends entries,
 * and onActivityResult rewrites the rows the verify screen reports back. Level choices reach
 * mLevelList through loadData and then showLevels, and are forwarded whenever the verify screen
 * opens. Tapping a row with zywcqk 2 toggles its selection, tapping one with zywcqk 3 reopens its
 * stored evaluation, and the finishedAll view submits all selected rows together.
 */
package com.albevik.growthcompass4.homework.ui.info

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.BaseFragment
import com.albevik.base.entity.Attachment
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.homework.R
import com.albevik.growthcompass4.homework.adapter.HomeworkFinishedAdapter
import com.albevik.growthcompass4.homework.bean.HomeworkFinishedInfo
import com.albevik.growthcompass4.homework.bean.HomeworkLevelInfo
import com.albevik.growthcompass4.homework.ui.verify.HomeworkVerifyActivity
import app.util.DateUtils
import growth.homework.HomeworkLevelPresenter
import growth.homework.HomeworkLevelView
import java.util.ArrayList
import java.util.Date

/**
 * Serves both as the fragment and as the HomeworkLevelView through which the presenter delivers
 * levels to showLevels.
 */
class HomeworkFinishedFragment : BaseFragment<HomeworkLevelView, HomeworkLevelPresenter, ViewDataBinding>(),
    HomeworkLevelView {

    /**
     * Set from the arguments newInstance writes: teacherId under "param1", homeworkId "param2", termId "param3", classId "param4".
     * HomeworkInfoActivity sets classId again when the user picks another class.
     */
    private var teacherId: String? = null
    private var homeworkId: String? = null
    private var termId: String? = null
    var classId: String? = null
    private var mRvList: RecyclerView? = null
    private var cbAll: AppCompatCheckBox? = null
    private var tvFinishedAll: TextView? = null
    private var mAdapter: HomeworkFinishedAdapter? = null
    /**
     * Adapter positions, both from row clicks and from getSelectedPositions, index straight into
     * this list, so its order must match what the adapter shows.
     */
    private val mList: MutableList<HomeworkFinishedInfo> = mutableListOf()
    /**
     * Stays empty until showLevels runs, in which case the verify screen receives an empty level
     * list.
     */
    private val mLevelList: MutableList<HomeworkLevelInfo> = mutableListOf()
    override fun getLayoutId(): Int = R.layout.fragment_homework_finished

    /**
     * Only tvFinishedAll is matched; any other clicked view does nothing here.
     */
    override fun processClick(view: View) {
        when (view) {
            tvFinishedAll -> submitEvaluation()
        }
    }

    /**
     * Views are cast to nullable types, so if one is missing from the layout, every later safe
     * call on it is skipped.
     */
    override fun initView() {
        mRvList = findView(R.id.recyclerView) as RecyclerView?
        mRvList?.layoutManager = LinearLayoutManager(mActivity)
        mRvList?.addItemDecoration(DiyDecoration(mActivity, 1, R.color.bg_main))
        cbAll = findView(R.id.checkAll) as AppCompatCheckBox?
        tvFinishedAll = findView(R.id.finishedAll) as TextView?
    }

    /**
     * mList itself is handed over; later methods change mList and then call notify(mList).
     */
    override fun initData() {
        mAdapter = HomeworkFinishedAdapter(mList)
        mRvList?.adapter = mAdapter
    }

    /**
     * mAdapter must already exist here, or the safe call leaves the row listener unattached.
     */
    override fun initListener() {
        setOnClick(tvFinishedAll)
        mAdapter?.setOnItemClickListener { view, position ->
            val homeworkFinishedInfo = mList[position]
            // The row's checkbox is flipped by hand next to the adapter's selection, and the
            // header checkbox then mirrors isAllSelected; rows with other zywcqk values besides 2
            // and 3 ignore taps.
            if (homeworkFinishedInfo.zywcqk == 2) {
                mAdapter?.toggleSelection(position)
                val checkBox = view.findViewById<AppCompatCheckBox>(R.id.checkbox)
                checkBox.isChecked = !checkBox.isChecked
                cbAll?.isChecked = mAdapter?.isAllSelected() ?: false
            } else if (homeworkFinishedInfo.zywcqk == 3) {
                val verify = homeworkFinishedInfo.zywcqk == 3
                // Opens the verify screen preloaded with this row's xsId, fjList, shbz and dj;
                // passing true makes only its stored dj go out as the level list.
                startVerifyActivity(
                    homeworkFinishedInfo.xsId,
                    mLevelList,
                    homeworkFinishedInfo.fjList,
                    homeworkFinishedInfo.shbz,
                    homeworkFinishedInfo.dj,
                    verify
                )
            }
        }
        // The header checkbox's state after the click is passed to selectUnreviewed.
        cbAll?.setOnClickListener {
            if (cbAll != null) {
                mAdapter?.selectUnreviewed(cbAll!!.isChecked)
            }
        }
    }

    override fun loadData() {
        // The presenter's answer arrives later in showLevels.
        mPresenter.loadLevels()
    }

    /**
     * Each entry is changed in place, with zywcqk set to 2 and wcrq set to the current time from
     * DateUtils.dateTimeFormat, then appended. Entries already in mList are not checked, so
     * passing one twice lists it twice. A null list adds nothing but still updates the bottom
     * controls.
     */
    fun markFinished(finishedList: List<HomeworkFinishedInfo>?) {
        val time = DateUtils.dateTimeFormat.format(Date())
        if (finishedList != null) {
            for (homeworkFinishedInfo in finishedList) {
                homeworkFinishedInfo.zywcqk = 2
                homeworkFinishedInfo.wcrq = time
                mList.add(homeworkFinishedInfo)
                mAdapter?.notify(mList)
            }
        }
        updateEmptyState()
    }

    /**
     * notify runs only for a non-null list, while the clear and the visibility update always run.
     */
    fun setFinishedList(finishedList: List<HomeworkFinishedInfo>?) {
        mList.clear()
        if (finishedList != null) {
            mList.addAll(finishedList)
            mAdapter?.notify(mList)
        }
        updateEmptyState()
    }

    /**
     * 初始化等级列表
     */
    override fun showLevels(data: List<HomeworkLevelInfo>?) {
        // Clearing first means a null answer leaves no levels instead of old ones.
        mLevelList.clear()
        if (data == null) return
        mLevelList.addAll(data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment not built through newInstance has no arguments, so all four ids stay null.
        if (arguments != null) {
            teacherId = requireArguments().getString(ARG_PARAM1)
            homeworkId = requireArguments().getString(ARG_PARAM2)
            termId = requireArguments().getString(ARG_PARAM3)
            classId = requireArguments().getString(ARG_PARAM4)
        }
    }

    /**
     * INVISIBLE is used instead of GONE, so the checkbox and button keep their layout space when
     * the list is empty.
     */
    private fun updateEmptyState() {
        if (mList.isEmpty()) {
            cbAll?.visibility = View.INVISIBLE
            tvFinishedAll?.visibility = View.INVISIBLE
        } else {
            cbAll?.visibility = View.VISIBLE
            tvFinishedAll?.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Collects xsId at each selected position and comma-joins them; for example, positions 0 and 2
     * holding xsId 12 and 34 give "12,34". Attachments are gathered only when exactly one row is
     * selected. With no selection a toast is shown and nothing opens.
     */
    private fun submitEvaluation() {
        val selectedPositions = mAdapter?.getSelectedPositions()
        val studentIds: MutableList<String> = mutableListOf()
        // 如果只选择一个则把附件也带进去
        val attachments: MutableList<Attachment> = mutableListOf()
        if (selectedPositions != null) {
            for (position in selectedPositions) {
                val homeworkFinishedInfo = mList[position]
                studentIds.add(homeworkFinishedInfo.xsId)
                if (selectedPositions.size == 1 && homeworkFinishedInfo.fjList != null) {
                    attachments.addAll(homeworkFinishedInfo.fjList)
                }
            }
        }
        if (studentIds.isEmpty()) {
            ToastUtils.showShort("请选择学生进行评价!")
            return
        }
        startVerifyActivity(TextUtils.join(",", studentIds), mLevelList, attachments, null, null, false)
    }

    /**
     * Adds the fragment's ids plus the given values as extras and starts with request code 1; the
     * reply is handled in onActivityResult.
     */
    private fun startVerifyActivity(
        studentId: String?,
        levelList: List<HomeworkLevelInfo>?,
        attachments: List<Attachment>?,
        remark: String?,
        level: String?,
        isEvaluated: Boolean
    ) {
        val intent = Intent(mActivity, HomeworkVerifyActivity::class.java)
        intent.putExtra("studentId", studentId)
        intent.putExtra("teacherId", teacherId)
        intent.putExtra("homeworkId", homeworkId)
        intent.putExtra("termId", termId)
        intent.putExtra("classId", classId)
        intent.putExtra("isEvaluated", isEvaluated)
        intent.putExtra("remark", remark)
        // When true, the level list is replaced by one HomeworkLevelInfo that carries only the
        // given level in dj.
        if (isEvaluated) {
            val parcelableArrayList: ArrayList<HomeworkLevelInfo> = arrayListOf()
            val levelInfo = HomeworkLevelInfo()
            levelInfo.dj = level
            parcelableArrayList.add(levelInfo)
            intent.putParcelableArrayListExtra("levelList", parcelableArrayList)
        } else if (levelList != null) {
            intent.putParcelableArrayListExtra("levelList", levelList as ArrayList<HomeworkLevelInfo>)
        }
        // submitEvaluation always passes a list, possibly empty, so its attachments extra is
        // always set.
        if (attachments != null) {
            intent.putParcelableArrayListExtra("attachments", attachments as ArrayList<Attachment>)
        }
        startActivityForResult(intent, 1)
    }

    /**
     * requestCode is not compared, so any RESULT_OK reply with data updates the matching rows.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            val studentIds = data.getStringExtra("studentId")
            val levelName = data.getStringExtra("levelName")
            val remark = data.getStringExtra("remark")
            for (finishedInfo in mList) {
                // The returned value is split on commas, so a comma-joined value like "12,34"
                // marks only the rows whose xsId equals one of its parts.
                val finished = studentIds?.split(",")?.contains(finishedInfo.xsId) ?: false
                if (finished) {
                    finishedInfo.dj = levelName
                    // After this, a tap on the row reopens the verify screen with the returned
                    // level and remark.
                    finishedInfo.zywcqk = 3
                    finishedInfo.shbz = remark
                }
            }
            // Called once, after every matching row has been updated.
            mAdapter?.notify(mList)
        }
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"

        @JvmStatic
        fun newInstance(teacherId: String?, homeworkId: String?, termId: String?, classId: String?): HomeworkFinishedFragment {
            val fragment = HomeworkFinishedFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, teacherId)
            args.putString(ARG_PARAM2, homeworkId)
            args.putString(ARG_PARAM3, termId)
            args.putString(ARG_PARAM4, classId)
            fragment.arguments = args
            return fragment
        }
    }
}
