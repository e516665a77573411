/*
 * Lets the user pick one or several enabled students of a class and hands the picks back to the
 * launching screen. initParams reads the launch extras, initData chooses the class list and
 * current class, and loadStudents asks the view model for students. Each LiveData emission goes
 * through bindStudents, which filters, pre-checks and groups the students into the shared students
 * list behind letter dividers. The adapter, the span lookup and the side bar all read that one
 * list, so it is cleared and refilled in place rather than replaced. Single-choice taps finish at
 * once; multi-choice taps toggle isSelect flags, which are collected when a menu item is pressed.
 */
package com.albevik.manage.ui.member

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.indexrecyclerview.decoration.LevitationDecoration
import com.banzhi.lib.utils.ToastUtils
import com.google.gson.Gson
import com.albevik.base.base.vm.BaseRecyclerViewBindingAdapter
import com.albevik.base.base.vm.BaseVMActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.StudentEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.ui.ChainDialogFragment
import com.albevik.manage.R
import com.albevik.manage.adapter.BindingStudentsAdapter
import com.albevik.manage.databinding.ActivityStudentsBindingBinding
import config.ClassTypeConfig
import app.listener.AdapterItemClickListener
import app.listener.ItemClickListener
import pinyin.PinyinSorter
import pinyin.PinyinUtils
import app.util.ClassFilterHelper
import app.util.ThemeManager
import java.util.Locale

@Route(path = "/manage/BindingStudentsActivity")
class BindingStudentsActivity : BaseVMActivity<ActivityStudentsBindingBinding, StudentsViewModel>(), ChainDialogFragment.SelectionListener {

    private var orgId: String? = null
    /**
     * Defaults to single choice when the launcher passes no flag; this also controls the adapter's
     * edit mode and whether the complete menu is shown.
     */
    private var singleChoice: Boolean = true
    private var checkedIds: ArrayList<String>? = null
    private var leaderClassIds: ArrayList<String>? = null
    private lateinit var mAdapter: BindingStudentsAdapter
    private var term: TermEntity? = null
    private var orgList: List<OrgEntity>? = null
    private var classType: Int = ClassTypeConfig.defaultClassType()
    /**
     * Positions here must match adapter positions, because the span lookup indexes this list
     * directly by position.
     */
    private val students = mutableListOf<StudentEntity>()

    override fun initParams() {
        intent?.let {
            orgId = it.getStringExtra("orgId")
            singleChoice = it.getBooleanExtra("singleChoise", true)
            checkedIds = it.getStringArrayListExtra("checkedList")
            leaderClassIds = it.getStringArrayListExtra("leaderClassList")
            classType = it.getIntExtra("classType", ClassTypeConfig.defaultClassType())
        }
    }

    override fun initView() {
        setNavigationIcon(R.drawable.icon_nav_back)
        setToolBarBackgroundColor(ThemeManager.getInstance().getThemeColor())
        title = "学生"

        binding.run {
            // Four cells per row; divider rows are widened to the full row by the span lookup set
            // in initListener.
            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 4)
            recyclerView.addItemDecoration(LevitationDecoration(recyclerView.context))
            mAdapter = BindingStudentsAdapter(students).apply {
                setEdit(!singleChoice)
            }
            recyclerView.adapter = mAdapter

            sideBar.attachRecyclerView(findViewById<RecyclerView>(R.id.recyclerView))
            sideBar.setTextView(findViewById<TextView>(R.id.tvSideBarHint))
        }
    }


    override fun initData() {
        term = Commons.instance.getTermEntity()

        // A non-empty leader class list limits the choice to those classes; otherwise every org is
        // offered. Both branches then pick a default class through updateClassName before the
        // first load.
        leaderClassIds?.takeIf { it.isNotEmpty() }?.let {
            orgList = ClassFilterHelper.getOrgsForClassIds(leaderClassIds)
            updateClassName()
        } ?: run {
            orgList = Commons.instance.getOrgEntities()
            updateClassName()
        }

        loadStudents()
    }

    override fun initListener() {
        // Every emission fully rebuilds the grid, so switching class replaces the previous class's
        // rows.
        viewModel?.studentsLiveData?.observe(this) { list: List<StudentEntity> ->
            bindStudents(list.toMutableList())
        }

        setOnClick(findViewById<FrameLayout>(R.id.flClassName))
        setOnClick(findViewById<TextView>(R.id.tvClassName))

        mAdapter.setSpanSizeLookup(object : BaseRecyclerViewBindingAdapter.SpanSizeLookup() {
            override fun getSpanSize(gridLayoutManager: GridLayoutManager?, position: Int): Int {
                // A divider takes the whole row, using the manager's spanCount or 4 if the manager
                // is null; a student takes one cell.
                return if (students[position].isDivider) gridLayoutManager?.spanCount ?: 4 else 1
            }
        })

        mAdapter.setOnItemChildClickListener(object : AdapterItemClickListener {
            override fun onItemClick(
                adapter: BaseRecyclerViewBindingAdapter<*, *>?,
                view: View?,
                position: Int
            ) {
                // In single-choice mode the tapped student is returned at once; in multi-choice
                // mode the flag is flipped and the visible checkbox is set directly instead of
                // rebinding the row.
                val studentEntity = mAdapter.getItem(position) as StudentEntity

                if (singleChoice) {
                    finishWithSelection(arrayListOf(studentEntity))
                } else {
                    val checked = !studentEntity.isSelect
                    studentEntity.isSelect = checked
                    view?.findViewById<AppCompatCheckBox>(R.id.item_student_check)?.isChecked = checked
                }
            }
        })

        mAdapter.setOnItemClickListener(object : ItemClickListener {
            override fun onItemClickListener(view: View, position: Int) {
                val item = mAdapter.getItem(position) as StudentEntity
                // Taps on letter dividers are ignored.
                if (item.isDivider) return

                if (singleChoice) {
                    finishWithSelection(arrayListOf(item))
                } else {
                    val checked = !item.isSelect
                    item.isSelect = checked
                    view.findViewById<AppCompatCheckBox>(R.id.item_student_check).isChecked = checked
                }
            }
        })
    }

    override fun processClick(v: View) {
        when (v) {
            binding.tvClassName, binding.flClassName -> {
                // With no classes, only a toast is shown and no picker opens.
                if (orgList.isNullOrEmpty()) {
                    ToastUtils.showShort("无可选班级")
                    return
                }

                // The chosen chain of orgs comes back through onSelected.
                ChainDialogFragment.newInstance(orgList, 2)
                    .setSelectionListener(this)
                    .show(supportFragmentManager, null)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Only multi-choice mode needs an explicit confirm action.
        if (!singleChoice) {
            menuInflater.inflate(R.menu.menu_complete, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any menu item finishes with the current selection; an empty selection keeps the screen
        // open via finishWithSelection.
        finishWithSelection(getSelectedStudents())
        return super.onOptionsItemSelected(item)
    }

    private fun updateClassName() {
        // Each org with children overwrites the choice, so the last such org's first child wins.
        // Example: orgs A [a1, a2], B [], C [c1] give orgId c1.
        orgList?.forEach {
            val chidOrgList = it.chidOrgList
            if (!chidOrgList.isNullOrEmpty()) {
                val org = chidOrgList[0]
                orgId = org.id
                findViewById<TextView>(R.id.tvClassName).text = org.name
            }
        }
    }

    private fun loadStudents() {
        viewModel?.loadStudents(orgId)
    }

    private fun bindStudents(studentList: List<StudentEntity>?) {
        // Logs the whole incoming list as JSON at error level.
        Log.e("TAG", Gson().toJson(studentList))
        students.clear()
        val enabledStudents = mutableListOf<StudentEntity>()
        // Disabled students are dropped. Students whose id is in the launcher's checked list get
        // isSelect set; any other existing isSelect value is left unchanged.
        studentList?.forEach { student ->
            if (student.isEnable) {
                if (checkedIds?.contains(student.id) == true) {
                    student.isSelect = true
                }
                enabledStudents.add(student)
            }
        }
        PinyinSorter().invoke(enabledStudents)
        buildIndexedList(enabledStudents)
        // The side bar index is reset and pointed at the rebuilt list so its letters line up with
        // the new dividers.
        binding.sideBar.initIndex()
        binding.sideBar.setOrderly(true)
        binding.sideBar.setSourceDatas(students)
        mAdapter.notify(students)
    }

    // Rebuilds the displayed list, inserting a letter divider before each group of names sharing an initial.
    private fun buildIndexedList(memberList: MutableList<StudentEntity>?) {
        students.clear()
        // Kotlin's sortBy puts null orderName values first.
        memberList?.sortBy { it.orderName }
        // Example: if getFirstLetter gives a, b, b for three sorted names, the result is [divider
        // A, first, divider B, second, third], and only the first student of each group gets
        // isChar.
        memberList?.forEachIndexed { index, member ->
            when {
                index == 0 -> {
                    students.add(StudentEntity().apply {
                        this.isDivider = true
                        // A null or empty orderName is labelled from "#".
                        this.name = PinyinUtils.getFirstLetter(if (member.orderName.isNullOrEmpty()) "#" else member.orderName)?.uppercase(Locale.getDefault())
                    })
                    member.isChar = true
                    students.add(member)
                }
                students.last().isDivider -> {
                    member.isChar = true
                    students.add(member)
                }
                // Compares with the previous student, since the last entry here is always the
                // student added on the prior pass.
                !isSameInitial(students.last().orderName, member.orderName) -> {
                    students.add(StudentEntity().apply {
                        this.isDivider = true
                        this.name = PinyinUtils.getFirstLetter(if (member.orderName.isNullOrEmpty()) "#" else member.orderName)?.uppercase(Locale.getDefault())
                    })
                    member.isChar = true
                    students.add(member)
                }
                else -> students.add(member)
            }
        }
    }

    private fun isSameInitial(upperName: String?, name: String?): Boolean {
        return PinyinUtils.getFirstLetter(upperName) == PinyinUtils.getFirstLetter(name)
    }

    /**
     * Keeps isSelect students with a non-empty id; for a repeated id, only the first occurrence is
     * kept.
     */
    private fun getSelectedStudents(): ArrayList<StudentEntity> {
        val selects = arrayListOf<StudentEntity>()
        val ids = arrayListOf<String>()

        mAdapter.getDatas().forEach { student ->
            if (student.isSelect && !TextUtils.isEmpty(student.id) && !ids.contains(student.id)) {
                student.id?.let { ids.add(it) }
                selects.add(student)
            }
        }

        return selects
    }

    private fun finishWithSelection(selectStudents: ArrayList<StudentEntity>?) {
        // A null or empty selection shows a toast and keeps the screen open.
        if (selectStudents.isNullOrEmpty()) {
            ToastUtils.showShort(getString(R.string.choose_at_least_one_student))
            return
        }

        setResult(Activity.RESULT_OK, intent)
        // The picks go back under "selects" in the activity's own intent, and onBackPressed closes
        // the screen.
        intent.putParcelableArrayListExtra("selects", selectStudents)
        onBackPressed()
    }

    override fun onSelected(list: ArrayList<OrgEntity>?) {
        // The deepest level of the picked chain becomes the current class and triggers a reload; a
        // null list changes nothing.
        val org = list?.last()
        org?.let {
            orgId = it.id
            binding.tvClassName.text = it.name
            loadStudents()
        }
    }

    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.activity_students_binding

    override fun initVariableId(): Int = -1
}
