/*
 * Collects one written remark for a group of people chosen earlier, shows those people in a
 * five-column grid, and hands the remark to a registered submit listener. newInstance stores the
 * people as a serializable list under "param1". onCreate reads that list back into people before
 * initView builds the adapter over the same list. On submit, a remark that is empty after trimming
 * is refused with a toast. Otherwise the remark is written into every person, and the list and the
 * remark go to the listener. The listener is optional; without one, submit only sets the remarks.
 */
package com.albevik.growthcompass4.evaluate.ui.evaluate

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.BaseFragment
import com.albevik.base.entity.CollegePeople
import com.albevik.growthcompass4.evaluate.R
import com.albevik.growthcompass4.evaluate.adapter.TeacherEvaluateInputAdapter

/**
 * 描述：项目评价-测评、选人后填写评价内容（问卷的文字题）
 */
class TeacherEvalutionInputFragment : BaseFragment<IView, BasePresenter<IView>, ViewDataBinding>() {
    /**
     * Filled once in onCreate and shared with the grid adapter; submit writes the remark into
     * these same objects.
     */
    private val people = mutableListOf<CollegePeople>()
    private var submitListener: ((List<CollegePeople>, String?) -> Unit)? = null

    /**
     * filterIsInstance drops anything that is not a CollegePeople, so a missing or wrongly typed
     * argument leaves people empty instead of throwing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (arguments?.getSerializable("param1") as? ArrayList<*>)?.filterIsInstance<CollegePeople>()?.let { people.addAll(it) }
    }

    override fun getLayoutId(): Int = R.layout.fragment_teacher_evalution_input

    override fun initView() {
        findView<RecyclerView>(R.id.peopleRecycler).apply {
            layoutManager = GridLayoutManager(mActivity, 5)
            adapter = TeacherEvaluateInputAdapter(people)
        }
        // One person: the remark given before is shown to be changed.
        if (people.size == 1) findView<EditText>(R.id.etRemark).setText(people[0].remark)
    }

    override fun initListener() {
        setOnClick(findView<View>(R.id.btnSubmit))
    }

    override fun initData() {
    }

    override fun loadData() {
    }

    override fun processClick(v: View) {
        if (v.id == R.id.btnSubmit) {
            // Trimming makes a whitespace-only entry count as empty, so "   " is refused like "".
            val remark = findView<EditText>(R.id.etRemark).text.toString().trim()
            if (remark.isEmpty()) {
                ToastUtils.showShort("请输入评价内容")
                return
            }
            // Remarks are set before the listener runs, so the listener sees the updated people as
            // well as the separate remark string.
            people.forEach { it.remark = remark }
            submitListener?.invoke(people, remark)
        }
    }

    /**
     * Replaces any earlier listener; only the last one set is called on submit.
     */
    fun setOnSubmitListener(listener: (List<CollegePeople>, String?) -> Unit) {
        submitListener = listener
    }

    companion object {
        @JvmStatic
        fun newInstance(people: ArrayList<CollegePeople>) = TeacherEvalutionInputFragment().apply {
            // The key must match the one read in onCreate, or the fragment opens with no people.
            arguments = Bundle().apply { putSerializable("param1", people) }
        }
    }
}
