/*
 * Shows the students who have not done a homework and lets the teacher tick single rows or all of
 * them. Tapping the finish text hands the ticked students to a StatusChangeListener. The host
 * pushes data in with setUnfinishedList and, once the change is made, takes the done students out
 * with removeFinishedItems. mList is the list the adapter was built over, so each change to it is
 * followed by notify, unticking the select-all box and updating the visibility of the controls.
 */
package com.albevik.growthcompass4.homework.ui.info

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.BaseFragment
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.homework.R
import com.albevik.growthcompass4.homework.adapter.HomeworkUnFinishedAdapter
import com.albevik.growthcompass4.homework.bean.HomeworkFinishedInfo

/**
 * Lists students who have not done the homework; the teacher checks some (or all) and marks them
 * done through the activity (StatusChangeListener).
 */
class HomeworkUnFinishedFragment : BaseFragment<IView, BasePresenter<IView>, ViewDataBinding>() {

    /**
     * processClick only passes the chosen students on; the fragment does not remove them itself
     * until removeFinishedItems is called.
     */
    interface StatusChangeListener {
        fun submitHomeworkStatus(list: List<HomeworkFinishedInfo>?)
    }

    /**
     * Stays null until setStatusChangeListener is called; until then a tap with students selected
     * does nothing.
     */
    private var listener: StatusChangeListener? = null
    private var mRvList: RecyclerView? = null
    private var cbAll: AppCompatCheckBox? = null
    private var tvFinished: TextView? = null
    /**
     * Changed only in place, and processClick maps selected positions back into it, so its order
     * must match the rows the adapter shows.
     */
    private val mList: MutableList<HomeworkFinishedInfo> = mutableListOf()
    private val mAdapter = HomeworkUnFinishedAdapter(mList)

    override fun getLayoutId(): Int = R.layout.fragment_homework_unfinished

    fun setStatusChangeListener(listener: StatusChangeListener?) {
        this.listener = listener
    }

    override fun initView() {
        mRvList = findView(R.id.recyclerView) as RecyclerView?
        mRvList?.layoutManager = LinearLayoutManager(mActivity)
        mRvList?.addItemDecoration(DiyDecoration(mActivity, 1, R.color.bg_main))
        mRvList?.adapter = mAdapter
        cbAll = findView(R.id.checkAll) as AppCompatCheckBox?
        tvFinished = findView(R.id.finishedAll) as TextView?
        updateEmptyState()
    }

    override fun initData() {
    }

    override fun loadData() {
    }

    override fun initListener() {
        setOnClick(tvFinished)
        // A tap flips that row's selection, sets the row's own box from the adapter's selection so
        // it matches without a rebind, and then sets the select-all box from isAllSelected.
        mAdapter.setOnItemClickListener { view, position ->
            mAdapter.toggleSelection(position)
            view.findViewById<AppCompatCheckBox>(R.id.checkbox)?.isChecked = mAdapter.getSelectedPositions().contains(position)
            cbAll?.isChecked = mAdapter.isAllSelected()
        }
        // The listener runs after the click has toggled the box, so selectAll receives the new
        // checked state; a null box falls back to false.
        cbAll?.setOnClickListener { mAdapter.selectAll(cbAll?.isChecked ?: false) }
    }

    override fun processClick(view: View) {
        // Positions map back to mList entries, so selected positions 0 and 2 of [A, B, C] give [A,
        // C], in the order getSelectedPositions returns them.
        val selected = mAdapter.getSelectedPositions().map { mList[it] }
        // With nothing ticked the user gets a toast and the listener is not called.
        if (selected.isEmpty()) {
            ToastUtils.showShort("请选择学生!")
            return
        }
        listener?.submitHomeworkStatus(selected)
    }

    /**
     * A null list leaves the view empty. The select-all box is unticked because the old state
     * belonged to the previous rows.
     */
    fun setUnfinishedList(list: List<HomeworkFinishedInfo>?) {
        mList.clear()
        list?.let { mList.addAll(it) }
        mAdapter.notify(mList)
        cbAll?.isChecked = false
        updateEmptyState()
    }

    fun removeFinishedItems(list: List<HomeworkFinishedInfo>?) {
        // Drops every row whose xsId equals that of any student in the list, so 5 rows with 2
        // matching ids leave 3. Two null xsIds also count as a match. A null list removes nothing
        // but still refreshes the view.
        list?.let { done -> mList.removeAll { item -> done.any { it.xsId == item.xsId } } }
        mAdapter.notify(mList)
        cbAll?.isChecked = false
        updateEmptyState()
    }

    private fun updateEmptyState() {
        // INVISIBLE rather than GONE keeps the controls' space, so the layout does not shift when
        // the list empties.
        val visibility = if (mList.isEmpty()) View.INVISIBLE else View.VISIBLE
        cbAll?.visibility = visibility
        tvFinished?.visibility = visibility
    }

    companion object {
        @JvmStatic
        fun newInstance(): HomeworkUnFinishedFragment = HomeworkUnFinishedFragment()
    }
}
