/*
 * Shows a class's students in a four-column grid, grouped under letter divider rows, and lets the
 * user pick one or several to hand back to the caller as the activity result. Intent extras fill
 * the query fields, initData may choose a class list and a default orgId, and loadStudents asks
 * the presenter for data. The reply arrives in showStudents, which filters, sorts and rebuilds the
 * shared students list that the adapter, the span lookup and the index bar all read. Picking a
 * class in the chain dialog resets orgId and reloads. In single-choice mode a tap returns at once;
 * otherwise taps toggle isSelect and the menu item returns the selection.
 */
package com.albevik.manage.ui.member

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.indexrecyclerview.decoration.LevitationDecoration
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.utils.ToastUtils
import com.google.gson.Gson
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.StudentEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.ui.ChainDialogFragment
import com.albevik.manage.R
import com.albevik.manage.adapter.StudentsAdapter
import config.ClassTypeConfig
import contract.StudentView
import kotlinx.android.synthetic.main.activity_students.*
import pinyin.PinyinSorter
import pinyin.PinyinUtils
import presenter.StudentPresenter
import app.util.ClassFilterHelper
import java.util.Locale

@Route(path = "/manage/StudentsActivity")
class StudentsActivity : BaseActivity<StudentView, StudentPresenter, ViewDataBinding?>(), StudentView, ChainDialogFragment.SelectionListener {
    //组织id
    @JvmField
    var orgId:String? = null
    //评价Id
    @JvmField
    var evaluationId: String? = null
    //科目ID
    @JvmField
    var courseId: String? = null

    //获取数据类型
    @JvmField
    var orgType = 2

    //多选还是单选
    @JvmField
    var singleChoice = true
    //已选学生
    @JvmField
    var checkedList: ArrayList<String>? = null
    //数据来源
    @JvmField
    var sourceType = 1
    //扩展参数，便于区分不同情况
    @JvmField
    var groupType = 0

    //班级
    @JvmField
    var classType = ClassTypeConfig.defaultClassType()
    /**
     * Flattened rows, with divider entries and students mixed, that the adapter was built on. It
     * is cleared and refilled in place so that the adapter, the span lookup and the index bar keep
     * pointing at the same list.
     */
    private val students: MutableList<StudentEntity> = mutableListOf()
    private var adapter: StudentsAdapter? = null
    private var termEntity: TermEntity? = null
    /**
     * Class tree offered by the chain dialog. It stays null unless classType is the term or org
     * type, and processClick then only shows a toast.
     */
    private var orgEntities: List<OrgEntity>? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_students
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        if (intent != null) {
            // The extra keys are read exactly as spelled here, for example "evaltionId" and
            // "singleChoise", so callers must use the same strings.
            orgId = intent.getStringExtra("orgId")
            evaluationId = intent.getStringExtra("evaltionId")
            courseId = intent.getStringExtra("courseId")
            orgType = intent.getIntExtra("orgType", 2)
            sourceType = intent.getIntExtra("sourceType", 1)
            singleChoice = intent.getBooleanExtra("singleChoise", true)
            // Null when the caller sends no list; showStudents then excludes no one.
            checkedList = intent.getStringArrayListExtra("checkedList")
            classType = intent.getIntExtra("classType", ClassTypeConfig.defaultClassType())
            groupType = intent.getIntExtra("groupType", 0)
        }
    }

    override fun initData() {
        termEntity = Commons.instance.termEntity
        // Only the term and org class types load a class list and pick a default class; any other
        // type keeps the orgId from the intent.
        if (classType == ClassTypeConfig.termClassType()) {
            orgEntities = ClassFilterHelper.getLecturerOrgs(termId = termEntity?.id)
            // Runs before loadStudents so that the first fetch already uses the default class
            // chosen here.
            setDefaultClass()
        } else if (classType == ClassTypeConfig.orgClassType()) {
            orgEntities = Commons.instance.orgEntities
            setDefaultClass()
        }
        loadStudents()
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
        setOnClick(flClassName)
        setOnClick(tvClassName)
        adapter?.setSpanSizeLookup(object : BaseRecyclerViewAdapter.SpanSizeLookup() {
            override fun getSpanSize(gridLayoutManager: GridLayoutManager, position: Int): Int {
                // Divider rows span every column, so each letter heading gets a row of its own.
                // The lookup indexes students directly, which relies on adapter positions matching
                // that list.
                return if (students[position].isDivider) gridLayoutManager.getSpanCount() else 1
            }
        })
        adapter?.setOnItemChildClickListener { _, view: View, position: Int ->
            val student = adapter!!.getItem(position) as StudentEntity
            // Single choice returns the tapped student at once. Multi-choice flips isSelect and
            // updates the checkbox inside the given view to match.
            if (singleChoice) {
                returnSelected(arrayListOf(student))
            } else {
                student.isSelect = !student.isSelect
                view.findViewById<AppCompatCheckBox>(R.id.item_student_check).isChecked = student.isSelect
            }
        }
        adapter?.setOnItemClickListener { view: View, position: Int ->
            val student = adapter!!.getItem(position) as StudentEntity
            // Divider rows are headings only and are never selected or returned.
            if (student.isDivider) {
                return@setOnItemClickListener
            }
            if (singleChoice) {
                returnSelected(arrayListOf(student))
            } else {
                student.isSelect = !student.isSelect
                view.findViewById<AppCompatCheckBox>(R.id.item_student_check).isChecked = student.isSelect
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        setTitle("学生")
        // The class picker row is shown only when a class type other than the default is in use.
        if (classType != ClassTypeConfig.defaultClassType()) {
            flClassName.visibility = View.VISIBLE
        }
        recyclerView.setLayoutManager(GridLayoutManager(this, 4))
        recyclerView.setLayoutManager(GridLayoutManager(recyclerView.getContext(), 4))
        val levitationDecoration = LevitationDecoration(recyclerView.getContext())
        recyclerView.addItemDecoration(levitationDecoration)
        adapter = StudentsAdapter(students)
        //编辑模式
        adapter?.setEdit(!singleChoice)
        recyclerView.setAdapter(adapter)
        // The index bar only gets its data in showStudents, after the list has been built.
        indexBar.attachRecyclerView(recyclerView)
        indexBar.setTextView(tvSideBarHint)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Only multi-choice mode needs the confirm menu, because single choice returns on tap.
        if (!singleChoice) {
            menuInflater.inflate(R.menu.menu_complete, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every options item routes here. With nothing selected, returnSelected only toasts and
        // the screen stays open.
        returnSelected(selectedStudents)
        return super.onOptionsItemSelected(item)
    }

    override fun processClick(v: View) {
        if (v === flClassName || v === tvClassName) {
            // The toast reads "no class available". The dialog is opened only when there is at
            // least one class to show.
            if (null == orgEntities || orgEntities!!.isEmpty()) {
                ToastUtils.showShort("无可选班级")
                return
            }
            ChainDialogFragment.newInstance(orgEntities, 2).setSelectionListener(this).show(supportFragmentManager, null)
        }
    }

    /**
     * Scans the adapter data for selected entries with a non-empty id and keeps the first entry
     * for each id. For example, A(id "1", selected), B(id "1", selected) and C(id "", selected)
     * give [A]. When nothing matches, the result is an empty list rather than null.
     */
    private val selectedStudents: ArrayList<StudentEntity>?
         get() {
            val arrayList: ArrayList<StudentEntity> = arrayListOf()
            val retList: MutableList<String?> = mutableListOf()
             adapter?.getDatas()?.forEach {
                if (it.isSelect && !TextUtils.isEmpty(it.id)) {
                    if (!retList.contains(it.id)) {
                        retList.add(it.id)
                        arrayList.add(it)
                    }
                }
            }
            return arrayList
        }

    override fun showStudents(studentList: List<StudentEntity>?) {
        Log.e("TAG", Gson().toJson(studentList))
        students.clear()
        //增加过滤
        val list: MutableList<StudentEntity> = mutableListOf()
        //不记录前面已经选择的
        studentList?.forEach {
            // Keeps enabled students whose id is not in checkedList. With checkedList ["7"], an
            // enabled student with id "7" is dropped.
            if (it.isEnable && (null == checkedList || !checkedList!!.contains(it.id))
            ) {
                list.add(it)
            }
        }
        PinyinSorter().sort(list)
        fillIndexedList(list)
        // The index bar is reset and re-fed only after fillIndexedList has rebuilt students.
        indexBar.initIndex()
        indexBar.setOrderly(true)
        indexBar.setSourceDatas(students)
        adapter?.notify(students)
    }

    /**
     * Inserts a divider before each run of students with the same initial and marks the first
     * student of each run with isChar. For example, if getFirstLetter gives "a" for "an" and "b"
     * for both "bo" and "bu", the result is [A, an, B, bo, bu]. A null or empty orderName is
     * labelled through "#".
     */
    private fun fillIndexedList(memberList: MutableList<StudentEntity>?) {
        students.clear()
        // Lists with zero or one entry need no sorting.
        if (null != memberList && memberList.size > 1) {
            memberList.sortWith(compareBy { it.orderName })
        }
        memberList?.forEachIndexed { index, student ->
            if (index == 0) {
                //加一个汉字索引到list中
                val orderEntity = StudentEntity()
                orderEntity.isDivider = true
                orderEntity.name = PinyinUtils.getFirstLetter(if (student.orderName.isNullOrEmpty()) "#" else student.orderName)?.uppercase(
                    Locale.getDefault()
                )
                students.add(orderEntity)
                student.isChar=true
                students.add(student)
            } else {
                // The previous row is either a divider or the previous student.
                val lastStudent = students.last()
                //如果上一个item是添加的汉字item，则直接添加
                if (lastStudent.isDivider) {
                    student.isChar = true
                    students.add(student)
                } else {//上一个不是合成的tag
                    //上一个Item和当前Item的首字母不同，则进行处理
                    if (!isSameInitial(lastStudent.orderName, student.orderName)) {
                        //加一个汉字索引到list中
                        val item = StudentEntity().apply {
                            isDivider = true
                        }
                        // The divider is named from the current student, whose initial starts the
                        // new run.
                        item.name= PinyinUtils.getFirstLetter(if (student.orderName.isNullOrEmpty()) "#" else student.orderName)?.uppercase(
                            Locale.getDefault()
                        )
                        students.add(item)
                        student.isChar = true
                    }
                    students.add(student)
                }
            }
        }
    }
    private fun setDefaultClass() {
        // The loop does not stop early, so the first child of the last org that has children wins.
        // With [X(c1), Y(d1)], orgId ends as d1's id. With no children anywhere, orgId and the
        // label stay unchanged.
        orgEntities?.forEach {
            if (!it.chidOrgList.isNullOrEmpty()) {
                val orgEntity = it.chidOrgList?.get(0)!!
                orgId = orgEntity.id
                tvClassName.text = orgEntity.name
            }
        }
    }
    private fun loadStudents() {
        // termYear is null when Commons holds no term.
        mPresenter.fetchStudents(orgId, evaluationId, orgType, termEntity?.termYear, sourceType, courseId, groupType)
    }

    private fun isSameInitial(upperName: String?, name: String?): Boolean {
        return PinyinUtils.getFirstLetter(upperName) == PinyinUtils.getFirstLetter(name)
    }
    private fun returnSelected(selectStudents: ArrayList<StudentEntity>?) {
        // A null or empty selection only shows a toast and keeps the screen open.
        return if (selectStudents.isNullOrEmpty()) {
            ToastUtils.showShort(getString(R.string.choose_at_least_one_student))
        } else {
            val intent = intent
            setResult(Activity.RESULT_OK, intent)
            // The list goes back under the "selects" key on the activity's own launch intent, with
            // RESULT_OK.
            intent.putParcelableArrayListExtra("selects", selectStudents)
            onBackPressed()
        }
    }

    override fun onSelected(list: ArrayList<OrgEntity>?) {
        // The last entry of the chosen path becomes the class, and the list is reloaded for it. A
        // null list does nothing.
        list?.last()?.let {
            orgId = it.id
            tvClassName.text = it.name
            loadStudents()
        }
    }
}
