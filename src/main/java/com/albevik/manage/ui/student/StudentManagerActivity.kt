/*
 * Shows a class's students and groups in one four-column grid, swapping between two adapters when
 * the tab changes. The presenter delivers data through showStudents and showGroups. Students are
 * sorted and mixed with divider entries, one per initial letter, in the shared students list. That
 * list backs the student adapter, the index bar and the span lookup, so its indexes are adapter
 * positions. initView must run before initListener, because the listeners are set on the lateinit
 * adapters that initView creates.
 */
package com.albevik.manage.ui.student

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.indexrecyclerview.decoration.LevitationDecoration
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.google.android.material.tabs.TabLayout
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.GroupEntity
import com.albevik.base.entity.StudentEntity
import com.albevik.base.widget.BottomManagerDialog
import com.albevik.manage.R
import com.albevik.manage.adapter.GroupAdapter
import com.albevik.manage.adapter.StudentsManagerAdapter

import app.student.StudentGroupView
import app.student2.StudentPresenter
import app.util.ThemeManager
import router.RouterHelper
import pinyin.PinyinUtils
import pinyin.PinyinSorter

import java.util.Collections

import kotlinx.android.synthetic.main.activity_student_manager.*

@Route(path = "/manage/StudentManagerActivity")
class StudentManagerActivity : BaseActivity<StudentGroupView, StudentPresenter, ViewDataBinding>() ,StudentGroupView{
    // Request codes tell apart the screens whose results come back to onActivityResult, so each
    // value must be different from the others.
    private val addGroupRequestCode = 0x703
    private val groupsRequestCode = 0x314
    private val addStudentRequestCode = 0x306
    private val studentInfoRequestCode = 0x712
    private val studentNumberRequestCode = 0x818

    private lateinit var studentAdapter: StudentsManagerAdapter
    private lateinit var groupAdapter: GroupAdapter
    // Read from Commons in initData; it may stay null and is then passed to the presenter and
    // routes as null.
    private var classId: String? = null
    private var termYear: String? = null
    // True when the "FaceRecognition" menu entry exists; it is sent to the student info screen.
    private var hasFace = false
    // Holds student rows and divider rows together, so any position from the adapter indexes
    // straight into this list.
    val students = ArrayList<StudentEntity>()
    val groups = ArrayList<GroupEntity>()

    override fun getLayoutId(): Int {
        return R.layout.activity_student_manager
    }

    // Reads class, term and menu state before loading, because both presenter calls take classId
    // and the student load also takes termYear.
    override fun initData() {
        val linkedClass = Commons.getInstance().getLinkedClass()
        classId = linkedClass?.getTeacherClass()
        val termEntity = Commons.getInstance().getTermEntity()
        termYear = termEntity?.getTermYear()
        val menuEntity = Commons.getInstance().getMenuEntityByCode("FaceRecognition")
        hasFace = menuEntity != null
        reloadStudents()
        mPresenter.loadGroups(classId)
    }

    override fun initListener() {
        // While edit mode is on, the back arrow only leaves edit mode and hides the tip; a second
        // press leaves the screen.
        mToolbar?.setNavigationOnClickListener { v ->
            if (studentAdapter.isEdit()) {
                tvTip.visibility = View.GONE
                studentAdapter.isEdit = false
            } else {
                onBackPressed()
            }
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // Any tab change hides the edit tip, and going back to the student tab also turns edit
            // mode off.
            override fun onTabSelected(tab: TabLayout.Tab) {
                tvTip.visibility = View.GONE
                when (tab.position) {
                    0 -> {
                        recyclerView.adapter = studentAdapter
                        studentAdapter.isEdit = false
                    }
                    else -> {
                        recyclerView.adapter = groupAdapter
                    }
                }
            }
        })

        // Dividers span the whole row: with 4 columns a divider takes 4 spans and a student takes
        // 1. This reads students by position, so the list must match what the adapter shows.
        studentAdapter.setSpanSizeLookup(object : BaseRecyclerViewAdapter.SpanSizeLookup() {
            override fun getSpanSize(gridLayoutManager: GridLayoutManager, position: Int): Int {
                return if (students[position].isDivider) {
                    gridLayoutManager.spanCount
                } else {
                    1
                }
            }
        })
        // Opens the student info screen and waits for a result; a RESULT_OK return reloads the
        // students.
        studentAdapter.setOnItemClickListener { view, position ->
            val studentEntity: StudentEntity = studentAdapter.getItem(position) as StudentEntity
            RouterHelper.getInstance()
                    .build("/manage/StudentInfoActivity")
                    .withString("classId", classId)
                    .withString("studentId", studentEntity.getId())
                    .withString("studentName", studentEntity.getName())
                    .withString("studentPhoto", studentEntity.getPhoto())
                    .withString("number", studentEntity.getBH())
                    .withBoolean("hasFace", hasFace)
                    .navigation(this, studentInfoRequestCode)
        }

        // A child-view click and a long press both lead to the same delete confirmation.
        studentAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = studentAdapter.getItem(position) as StudentEntity
            confirmDeleteStudent(bean, position)
        }

        studentAdapter.setOnItemLongClickListener { view, position ->
            val bean = studentAdapter.getItem(position) as StudentEntity
            confirmDeleteStudent(bean, position)
            // Returning true consumes the long press.
            true
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle("学生管理");
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        ThemeManager.getInstance().setTabLayoutTheme(tabLayout)
        tabLayout.addTab(tabLayout.newTab().setText("学生"))
        tabLayout.addTab(tabLayout.newTab().setText("小组"))
        // Four columns; the span lookup above relies on this span count for divider rows.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 4)
        recyclerView.addItemDecoration(LevitationDecoration(recyclerView.context))

        // Both adapters wrap the activity's own lists, which is why the show methods clear and
        // refill those lists instead of replacing them.
        studentAdapter = StudentsManagerAdapter(students)
        // Looks up the menu again here instead of reading hasFace.
        studentAdapter.setShowFaceStatus(hasFaceRecognitionMenu())
        groupAdapter = GroupAdapter(groups)
        recyclerView.adapter = studentAdapter
        indexBar.attachRecyclerView(recyclerView)
        indexBar.setTextView(tvSideBarHint)
    }

    private fun reloadStudents() {
        mPresenter.loadStudentsWithPhotos(classId, termYear)
    }

    private fun hasFaceRecognitionMenu(): Boolean {
        val menuEntity = Commons.getInstance().getMenuEntityByCode("FaceRecognition")
        return menuEntity != null
    }

    // A null list leaves the student list empty but still resets the index bar and sets the tab
    // title to "学生(0)". The tab count leaves out divider rows.
    override fun showStudents(students: List<StudentEntity?>?) {
        this.students.clear()
        if (students != null) {
            // The list is sorted here by PinyinSorter, and buildIndexedStudents sorts it again
            // with StudentComparator before grouping.
            PinyinSorter().sort(students)
            buildIndexedStudents(students)
        }
        indexBar.initIndex()
        indexBar.setOrderly(true)
        indexBar.setSourceDatas(this.students)
        studentAdapter.notify(this.students)
        // The adapter is attached again only when the student tab is selected, so data arriving
        // later does not replace the group view.
        if (tabLayout.selectedTabPosition == 0)
            recyclerView.adapter = studentAdapter
        tabLayout.getTabAt(0)?.text = "学生(${countStudents()})"
    }

    // Copies the groups into the shared list, which the group adapter wraps, and shows their count
    // in the second tab's title.
    override fun showGroups(groups: List<GroupEntity>?) {
        this.groups.clear()
        if (groups != null)
            this.groups.addAll(groups)
        groupAdapter.notify(this.groups)
        if (tabLayout.selectedTabPosition == 1) {
            recyclerView.adapter = groupAdapter
        }
        tabLayout.getTabAt(1)?.text = "小组(${this.groups.size})"
    }

    // The negative button has no listener, so it only closes the dialog. The positive button
    // passes the row position on to the delete call.
    private fun confirmDeleteStudent(bean: StudentEntity, position: Int) {
        AlertDialog.Builder(this)
                .setMessage("是否将" + bean.name + " 删除?")
                .setNegativeButton(getString(R.string.cancle), null)
                .setPositiveButton(getString(R.string.sure)) { dialog, which ->
                    onDeleteConfirmed(bean, position, dialog, which)
                }
                .create()
                .show()
    }

    private fun onDeleteConfirmed(bean: StudentEntity, position: Int, dialog: DialogInterface, which: Int) {
        deleteStudent(bean.id, position)
    }

    private fun deleteStudent(studentId: String?, position: Int) {
        // The row position is passed along with the ids, so the row can be removed later by its
        // index in students.
        mPresenter.deleteStudent(studentId, classId, termYear, position)
    }

    // Builds the indexed list from sorted members. A divider is inserted before the first member
    // and again wherever the initial letter changes, and each member that follows a divider gets
    // isChar. For example, order names An, Bai, Bo give [A divider, An*, B divider, Bai*, Bo],
    // where * marks isChar.
    private fun buildIndexedStudents(memberList: List<StudentEntity?>?) {
        students.clear()
        memberList?.let {
            // Sorting is skipped for zero or one member, since there is nothing to order.
            if (it.size > 1) {
                Collections.sort(it, StudentComparator())
            }
        }
        memberList?.forEachIndexed { index, studentEntity ->
            if (index == 0) {
                val divider = StudentEntity()
                divider.isDivider = true
                // The divider title is the uppercase first letter of the order name, and an empty
                // or null order name is labelled "#".
                divider.name = PinyinUtils.getFirstLetter(if (studentEntity!!.orderName.isNullOrEmpty()) "#" else studentEntity.orderName)?.toUpperCase()
                students.add(divider)
                studentEntity.isChar = true
                students.add(studentEntity)
            } else {
                // The list can't be empty here, since index 0 always adds two entries.
                val previousEntity = students.last()
                if (previousEntity.isDivider) {
                    studentEntity?.isChar = true
                    students.add(studentEntity!!)
                } else {
                    // Add a divider when the index key changes
                    if (!isSameInitial(previousEntity.orderName, studentEntity!!.orderName)) {
                        val divider = StudentEntity()
                        divider.isDivider = true
                        divider.name = PinyinUtils.getFirstLetter(if (studentEntity.orderName.isNullOrEmpty()) "#" else studentEntity.orderName)?.toUpperCase()
                        students.add(divider)
                        studentEntity.isChar = true
                    }
                    students.add(studentEntity)
                }
            }
        }
    }

    // Two names count as one group when PinyinUtils gives them the same first letter. This
    // compares the raw order names, without the "#" substitution used for divider titles.
    private fun isSameInitial(upperName: String?, name: String?): Boolean {
        val upperInitial = PinyinUtils.getFirstLetter(upperName)
        val currentInitial = PinyinUtils.getFirstLetter(name)
        return upperInitial == currentInitial
    }

    // Removes the row at a students index, which includes dividers. It then removes the divider
    // before it when that divider is left with no members. Example: [A div, An, B div, Bo] with
    // position 1 becomes [A div, B div, Bo]. Index 0 is a divider and index 1 is a divider, so A
    // div goes too, leaving [B div, Bo].
    override fun highlightPosition(position: Int) {
        students.removeAt(position)
        // position == students.size covers removing the last member of the final group, where no
        // next entry exists.
        if (position > 0 && students[position - 1].isDivider && (position == students.size || students[position].isDivider)) {
            students.removeAt(position - 1)
        }
        studentAdapter.notify(students)
        // The index bar must be given the changed list so that its letters match the remaining
        // dividers.
        indexBar.setSourceDatas(students)
        tabLayout.getTabAt(0)?.text = "学生(${countStudents()})"
    }

    // Counts only real students, not divider rows, for the tab title.
    private fun countStudents(): Int {
        var count = 0
        for (student in students) {
            if (!student.isDivider) {
                count++
            }
        }
        return count
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored, so cancelled screens change nothing.
        if (resultCode == RESULT_OK) {
            when {
                requestCode == addGroupRequestCode -> {
                    data?.let {
                        // A new group is added to the local list with no reload, and the tab count
                        // is updated by hand.
                        val group = data.getParcelableExtra<GroupEntity>("data")
                        group?.let { e ->
                            groups.add(e)
                        }
                        tabLayout.getTabAt(1)?.text = "小组(${groups.size})"
                        notifyAdapters()
                    }
                }
                requestCode == groupsRequestCode -> {
                    data?.let {
                        val isChange = it.getBooleanExtra("isChange", false)
                        if (isChange) {
                            // Groups are reloaded only when the groups screen reports a change
                            // through "isChange".
                            mPresenter.loadGroups(classId)
                        }
                    }
                }
                // Adding a student, editing one, or editing numbers all trigger a full reload,
                // which rebuilds the dividers.
                requestCode == addStudentRequestCode || requestCode == studentInfoRequestCode -> {
                    reloadStudents()
                }
                requestCode == studentNumberRequestCode -> {
                    reloadStudents()
                }
            }
        }

    }

    // Refreshes only the adapter that is attached now. The other one is refreshed when its show
    // method or a tab switch attaches it.
    private fun notifyAdapters() {
        val adapter = recyclerView.adapter
        if (adapter is StudentsManagerAdapter) {
            studentAdapter.notify(students)
        }
        if (adapter is GroupAdapter) {
            groupAdapter.notify(groups)
        }
    }

    override fun processClick(v: View) {
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_more, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any item in the options menu opens the manage dialog.
        showManagerDialog()
        return super.onOptionsItemSelected(item)
    }

    // Each dialog item is routed by its type code. Edit mode is turned off before the chosen
    // action runs, and the dialog is closed after every pick.
    private fun showManagerDialog() {
        val mManageDialog = BottomManagerDialog(this)
        mManageDialog.setItems(BottomManagerDialog.defaultItems())
        mManageDialog.setOnItemClickListener { view, position ->
            if (studentAdapter.isEdit) {
                tvTip.visibility = View.GONE
                studentAdapter.isEdit = false
            }
            when (mManageDialog.getItem(position).type) {
                1 -> {
                    // Type 2 opens the groups screen for management and waits for a result; type 3
                    // opens it without management and expects nothing back.
                    RouterHelper.getInstance()
                            .build("/manage/AddedGroupActivity")
                            .withInt("groupType", 1)
                            .withString("classId", classId)
                            .withString("orgId", classId)
                            .navigation(this, addGroupRequestCode)
                }
                2 -> {
                    RouterHelper.getInstance()
                            .build("/manage/GroupsActivity")
                            .withInt("groupType", 1)
                            .withString("classId", classId)
                            .withBoolean("isManage", true)
                            .navigation(this, groupsRequestCode)
                }
                3 -> {
                    RouterHelper.getInstance()
                            .build("/manage/GroupsActivity")
                            .withInt("groupType", 1)
                            .withString("classId", classId)
                            .withString("orgId", classId)
                            .withBoolean("isManage", false)
                            .navigation()
                }
                8 -> {
                    RouterHelper.getInstance()
                            .build("/manage/StudentAddedActivity")
                            .withString("classId", classId)
                            .navigation(this, addStudentRequestCode)
                }
                9 -> {
                    // 编辑模式,仅学生列表可用
                    if (tabLayout.selectedTabPosition == 0) {
                        // Edit mode shows the tip; it ends through the back arrow, a tab change,
                        // or the next dialog pick.
                        tvTip.visibility = View.VISIBLE
                        studentAdapter.isEdit = true
                    }
                }
                15 -> {
                    RouterHelper.getInstance()
                            .build("/manage/StudentNumberActivity")
                            .withParcelableArrayList("students", getStudentsWithoutDividers())
                            .navigation(this, studentNumberRequestCode)
                }
                14 -> {
                    RouterHelper.getInstance()
                            .build("/manage/AccountNumberActivity")
                            .withParcelableArrayList("students", students)
                            .withString("classId", classId)
                            .navigation()
                }
                12 -> {
                    RouterHelper.getInstance()
                            .build("/manage/ResetPwdActivity")
                            .withInt("userType", 2)
                            .withParcelableArrayList("students", students)
                            .navigation()
                }
                11 -> {
                    RouterHelper.getInstance()
                            .build("/manage/ResetPwdActivity")
                            .withInt("userType", 3)
                            .withParcelableArrayList("students", students)
                            .navigation()
                }
            }
            mManageDialog.dismiss()
        }
        mManageDialog.show()
    }

    // Makes a new list of real students only; the shared students list is not changed.
    private fun getStudentsWithoutDividers(): ArrayList<StudentEntity?> {
        val data = ArrayList<StudentEntity?>()
        for (student in students) {
            if (!student.isDivider) {
                data.add(student)
            }
        }
        return data
    }
}
