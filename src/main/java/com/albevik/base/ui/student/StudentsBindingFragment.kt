/*
 * Shows an organization's enabled students in a four-column grid, grouped under uppercase
 * first-letter divider rows, and passes picked students to a registered callback. onCreate reads
 * the arguments. initView builds the grid, adapter and index bar. initData asks the view model to
 * load students. The observer registered in initListener filters and sorts each result, rebuilds
 * the shared students list and refreshes the index bar and adapter. The adapter is lateinit, so
 * initView must run before initListener touches it.
 */
package com.albevik.base.ui.student

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.indexrecyclerview.decoration.LevitationDecoration
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.R
import com.albevik.base.adapter.StudentsBindingAdapter
import com.albevik.base.base.vm.BaseRecyclerViewBindingAdapter
import com.albevik.base.base.vm.BaseVMFragment
import com.albevik.base.databinding.FragmentStudentsBindingBinding
import com.albevik.base.entity.StudentEntity
import com.albevik.base.viewmodel.StudentViewModel
import app.listener.ItemClickListener
import pinyin.PinyinSorter
import pinyin.PinyinUtils

@Route(path = "/base/StudentsBindingFragment")
class StudentsBindingFragment : BaseVMFragment<FragmentStudentsBindingBinding, StudentViewModel>() {
    private var orgId: String? = null
    private lateinit var adapter: StudentsBindingAdapter
    /**
     * Stays 2 only when there are no arguments; otherwise onCreate overwrites it.
     */
    private var orgType = 2
    private var selectionCallback: ((List<StudentEntity>) -> Unit)? = null
    /**
     * Holds divider rows and members in display order; the adapter, span lookup and index bar all
     * read this one list, so it is refilled in place rather than replaced.
     */
    private val students = mutableListOf<StudentEntity>()
    private var singleSelect: Boolean = true
    /**
     * Filled from the "isSingle" argument; students whose id is listed here are left out of the
     * grid.
     */
    private val excludedIds = mutableListOf<String>()

    companion object

    /**
     * 同一类群体的拼音
     */
    private fun isSameGroup(s1: String?, s2: String?): Boolean {
        return PinyinUtils.getFirstLetter(s1) == PinyinUtils.getFirstLetter(s2)
    }

    /**
     * 获取索引list
     */
    private fun buildIndexedList(memberList: MutableList<StudentEntity>?) {
        // Sorting by orderName puts null orderNames first. For example, "bo", "an", "bai" becomes
        // divider A, an, divider B, bai, bo.
        students.clear()
        memberList?.sortBy { it.orderName }
        memberList?.forEachIndexed { index, member ->
            if (index == 0) {
                val divider = StudentEntity()
                divider.isDivider = true
                // A null or empty orderName is grouped under the letter derived from "#".
                divider.name = PinyinUtils.getFirstLetter(if (member.orderName.isNullOrEmpty()) "#" else member.orderName)?.toUpperCase()
                students.add(divider)
                // isChar marks the first member after each divider.
                member.isChar = true
                students.add(member)
            } else {
                val preMember = students.last()
                if (preMember.isDivider) {
                    member.isChar = true
                    students.add(member)
                } else if (!isSameGroup(preMember.orderName, member.orderName)) {
                    val divider = StudentEntity()
                    divider.isDivider = true
                    divider.name =
                        PinyinUtils.getFirstLetter(if (member.orderName.isNullOrEmpty()) "#" else member.orderName)?.toUpperCase()
                    students.add(divider)
                    member.isChar = true
                    students.add(member)
                } else {
                    students.add(member)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            orgId = it.getString("orgId")
            // getInt returns 0 when "orgType" is missing, so the default of 2 is lost whenever any
            // arguments exist.
            orgType = it.getInt("orgType")
            // Singular selection is the default when "checkedList" is absent.
            singleSelect = it.getBoolean("checkedList", true)
            excludedIds.clear()
            val list = it.getStringArrayList("isSingle")
            if (!list.isNullOrEmpty())
                excludedIds.addAll(list)
        }
    }

    override fun initVariableId(): Int = -1
    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_students_binding
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initData() {
        loadStudents()
    }

    private fun loadStudents() {
        viewModel?.loadStudents(orgId, orgType)
    }

    override fun initListener() {
        // Observing with the fragment as owner delivers results only while it is active.
        viewModel?.getStudents()?.observe(this) { list: List<StudentEntity>? ->
            students.clear()
            val orgMemberEntities: MutableList<StudentEntity> = arrayListOf()
            list?.forEach {
                // Keeps only enabled students that are not in excludedIds.
                if (it.isEnable && !excludedIds.contains(it.id)) {
                    orgMemberEntities.add(it)
                }
            }
            PinyinSorter().sort(orgMemberEntities)
            buildIndexedList(orgMemberEntities)
            binding?.indexBar?.initIndex()
            binding?.indexBar?.setOrderly(true)
            binding?.indexBar?.setSourceDatas(students)
            adapter.notify(students)
        }
        adapter.setSpanSizeLookup(object : BaseRecyclerViewBindingAdapter.SpanSizeLookup() {
            override fun getSpanSize(gridLayoutManager: GridLayoutManager?, position: Int): Int {
                // A divider fills a whole row (spanCount, or 4 if no manager), and a member takes
                // one cell.
                return if (students[position].isDivider) gridLayoutManager?.spanCount ?: 4 else 1
            }
        })
        adapter.setOnItemClickListener(object : ItemClickListener {
            override fun onItemClickListener(view: View, position: Int) {
                val data = adapter.getItem(position) as StudentEntity
                if (!data.isDivider) {
                    // Single-select mode delivers the tapped student at once.
                    if(singleSelect){
                        deliverSelection(mutableListOf(data))
                    }else{
                        // Multi-select mode only toggles the flag and the visible checkbox,
                        // without notifying the adapter.
                        data.isSelect = !data.isSelect
                        view.findViewById<AppCompatCheckBox>(R.id.item_student_check).isChecked = data.isSelect
                    }
                }
            }
        })
    }

    override fun initView() {
        binding?.recyclerView?.let { recyclerView ->
            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 4)
            recyclerView.addItemDecoration(LevitationDecoration(recyclerView.context))
            // The adapter is given the shared students list, which starts out empty.
            adapter = StudentsBindingAdapter(students)
            recyclerView.adapter = adapter
        }
        // The index bar scrolls this recycler view and shows the current letter in textView.
        binding?.indexBar?.attachRecyclerView(binding?.recyclerView)
        binding?.indexBar?.setTextView(binding?.textView)
    }

    override fun processClick(view: View) {
    }

    fun deliverSelection(selectStudents: List<StudentEntity>?) {
        // A null or empty selection shows a toast and does not invoke the callback.
        if (selectStudents.isNullOrEmpty()) {
            ToastUtils.showShort("请至少选择一个学生!")
            return
        }
        // If no callback has been set, the selection is dropped silently.
        selectionCallback?.invoke(selectStudents)
    }

    fun setSelectionCallback(callback: (List<StudentEntity>) -> Unit) {
        this.selectionCallback = callback
    }


}
