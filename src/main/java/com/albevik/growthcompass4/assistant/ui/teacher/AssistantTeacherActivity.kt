/*
 * Lets a teacher see, add and remove student assistants for one evaluation, filtered by class and,
 * when courses apply, by course. handleIntent reads the evaluation settings. initData uses evaType
 * to choose one of three paths: load a course table, load elective classes, or go straight to the
 * student list. Each path ends in loadStudents once classId and courseId are set. Presenter
 * callbacks fill the shared classList, courseList and studentList and update the tab texts. New
 * assistants come back from the student picker under studentPickRequestCode and go to
 * submitAssistants; deletions pass through a confirm dialog first.
 */
package com.albevik.growthcompass4.assistant.ui.teacher

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.assistant3.AssistantPresenter
import app.signature.CoursePopupMenu
import app.util.ActiveEntityCache
import app.util.ClassFilterHelper
import app.util.ThemeManager
import assistant2.AssistantView
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.CourseTableInfo
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.StudentEntity
import com.albevik.base.ui.ChainDialogFragment
import com.albevik.base.widget.DropTabView
import com.albevik.growthcompass4.assistant.R
import com.albevik.growthcompass4.assistant.adapter.AssistantTeacherAdapter
import com.albevik.growthcompass4.assistant.bean.AssistantClassInfo
import com.albevik.growthcompass4.assistant.bean.AssistantElectiveClassBean
import com.albevik.growthcompass4.assistant.bean.AssistantInfo
import com.albevik.growthcompass4.assistant.bean.AssistantStudentBean
import router.RouterHelper

@Route(path = "/assistant/AssistantTeacherActivity")
class AssistantTeacherActivity :
    BaseActivity<AssistantView, AssistantPresenter, ViewDataBinding>(),
    AssistantView, ChainDialogFragment.SelectionListener {

    private var title: String? = null
    /**
     * Defaults to 1 when the extra is missing. initData tests the values 1, 2, 3 and 9, and
     * openStudentPicker tests 3.
     */
    private var evaType = 1
    private var evaId: String? = null
    private var mainId: String? = null
    private var childId: String? = null
    /**
     * isChild and joinType both default to 2. isChild is only passed on to loadEvaluationStudents,
     * and joinType is only read when evaType is 3.
     */
    private var isChild = 2
    private var joinType = 2
    /**
     * When true with evaType 1, initData takes the course-table path, and the course tab follows
     * the courses of the selected class.
     */
    private var hasCourse = false

    /**
     * The current filter sent with every loadStudents call. courseId stays null unless the
     * course-table path or the course popup sets it.
     */
    private var classId: String? = null
    private var courseId: String? = null

    /**
     * Assigned in initView; initListener reads it, so initView must run first or the lateinit
     * access throws.
     */
    lateinit var mAdapter: AssistantTeacherAdapter
    /**
     * Both popups are built on first show and then reused. Changing the class with hasCourse set
     * resets coursePopup to null, so it is rebuilt from the new courseList.
     */
    private var classPopup: CoursePopupMenu<AssistantClassInfo>? = null
    private var coursePopup: CoursePopupMenu<CourseTableInfo>? = null
    /**
     * Flipped by any options item and passed to the adapter.
     */
    private var editMode = false
    private var managerMenuItem: MenuItem? = null

    private var orgList: MutableList<OrgEntity> = mutableListOf()
    private var classList: MutableList<AssistantClassInfo> = mutableListOf()
    private var courseList: MutableList<CourseTableInfo> = mutableListOf()
    /**
     * The adapter gets this same list instance, so in-place changes followed by mAdapter.notify
     * refresh the grid. After showStudents it always ends with one empty bean.
     */
    private var studentList: MutableList<AssistantStudentBean> = mutableListOf()

    /**
     * Matched in onActivityResult against the result of openStudentPicker.
     */
    private val studentPickRequestCode = 1795

    override fun getLayoutId(): Int = R.layout.activity_assistant_teacher

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.apply {
            title = getStringExtra("title")
            evaType = getIntExtra("evaType", 1)
            evaId = getStringExtra("evaId")
            mainId = getStringExtra("mainId")
            childId = getStringExtra("childId")
            isChild = getIntExtra("isChild", 2)
            joinType = getIntExtra("joinType", 2)
            hasCourse = getBooleanExtra("hasCourse", false)
        }
    }

    override fun initData() {
        when {
            // evaType 1 with hasCourse is caught here, so the later evaType == 1 branch only runs
            // without courses. showCourseTable then picks the first class and loads students.
            evaType == 2 || evaType == 9 || (evaType == 1 && hasCourse) -> {
                mPresenter.loadCourseTable()
            }
            evaType == 3 -> {
                // joinType 2 hides the course tab and loads elective classes. Any other joinType
                // hides the whole tab bar and loads students with classId still null; the picker
                // then uses mainId as its org.
                if (joinType == 2) {
                    findViewById<DropTabView>(R.id.tabView).apply {
                        setTabVisibility(1, View.GONE)
                    }
                    mPresenter.loadElectiveClasses(mainId)
                } else {
                    findViewById<DropTabView>(R.id.tabView).apply {
                        visibility = View.GONE
                    }
                    loadStudents()
                }
            }
            evaType == 1 -> {
                findViewById<DropTabView>(R.id.tabView).apply {
                    visibility = View.VISIBLE
                    setTabVisibility(1, View.GONE)
                }
                // Fills orgList from the active entity for mainId. The first child of the first
                // org becomes the default class, and without such a child classId stays null.
                ClassFilterHelper.collectOrgsForEvaluation(orgList, ActiveEntityCache.getInstance().getActiveEntity(mainId), childId)
                if (orgList.isNotEmpty()) {
                    val child = orgList[0].getChidOrgList()
                    if (child != null && child.isNotEmpty()) {
                        val first = child[0]
                        classId = first.id
                        findViewById<DropTabView>(R.id.tabView).apply {
                            setTabText(0, first.name)
                        }
                    }
                }
                loadStudents()
            }
        }
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
        // Tab 0 filters by class/organization, tab 1 by course
        findViewById<DropTabView>(R.id.tabView).setOnTabClickListener { v, position ->
            when (position) {
                0 -> {
                    // The filter dialog opens only when there is something to choose. For example,
                    // one org with one child gives the toast, one org with two children opens the
                    // dialog, and an empty orgList also gives the toast.
                    if (evaType == 1 && !hasCourse) {
                        if (orgList.isEmpty() || orgList.size == 1) {
                            val child = orgList.firstOrNull()?.getChidOrgList()
                            if (child == null || child.isEmpty() || child.size == 1) {
                                ToastUtils.showShort("无可筛选条件!")
                                return@setOnTabClickListener
                            }
                        }
                        // The user's choice comes back through onSelected, because this activity
                        // is set as the selection listener.
                        ChainDialogFragment
                            .newInstanceWithSure(orgList, 2, true)
                            .setSelectionListener(this)
                            .show(supportFragmentManager, null)
                    } else {
                        showClassPopup(v)
                    }
                }
                1 -> {
                    showCoursePopup(v)
                }
            }
        }
        mAdapter.setOnItemClickListener { view, position ->
            val item = mAdapter.getItem(position) as AssistantStudentBean
            // The trailing empty item acts as the "add" button
            if (TextUtils.isEmpty(item.studentId) && studentList.size - 1 == position) {
                processClick(view)
            }
        }
        // Child clicks (such as a delete control shown in edit mode) go through confirmDelete,
        // whatever the position.
        mAdapter.setOnItemChildClickListener { _, _, position ->
            val item = mAdapter.getItem(position) as AssistantStudentBean
            confirmDelete(item)
        }
        // processClick ignores its view and always opens the picker, so clicking this text view
        // does the same as the trailing add cell.
        setOnClick(
            findViewById<TextView>(R.id.tvAddedAssistant)
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle(title)
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        findViewById<DropTabView>(R.id.tabView).apply {
            setTabCount(2)
        }
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            // Shows students four per row; the empty bean at the end occupies the last cell.
            layoutManager = GridLayoutManager(context, 4)
            adapter = AssistantTeacherAdapter(studentList).also {
                mAdapter = it
            }
        }
        ThemeManager.getInstance().setThemeBackground(findViewById<TextView>(R.id.tvAddedAssistant), 6f)
        ThemeManager.getInstance().setTextColor(findViewById<TextView>(R.id.tvAddedAssistant), Color.WHITE)
    }

    override fun showCourseTable(courses: List<CourseTableInfo>?) {
        // Group courses by class, skipping duplicate courses within a class
        val map = linkedMapOf<String, MutableList<CourseTableInfo>>()
        courses?.forEach {
            // Example: courses (A,c1), (A,c1), (A,c2), (B,c1) give A → [c1, c2] and B → [c1]. The
            // put on the following lines is needed to store newly created lists.
            val classCourses = map[it.classId] ?: mutableListOf()
            val sameCourse = classCourses.firstOrNull { tc ->
                tc.courseId == it.courseId
            }
            if (sameCourse == null) {
                classCourses.add(it)
            }
            map[it.classId] = classCourses
        }
        map.forEach { (_, value) ->
            if (value.isNotEmpty()) {
                // The first course of each group provides the class id and name, and the whole
                // group becomes that class's courseList.
                val clazz = value[0]
                classList.add(
                    AssistantClassInfo().apply {
                        classId = clazz.classId
                        clazzName = clazz.className
                        courseList = value
                    }
                )
            }
        }
        if (classList.isNotEmpty()) {
            if (classList.size > 1) {
                // Sorting by name makes the alphabetically first class the default filter.
                classList.sortWith(compareBy { it.clazzName })
            }
            val firstClass = classList.first()
            classId = firstClass.classId
            findViewById<DropTabView>(R.id.tabView).apply {
                setTabText(0, firstClass.clazzName)
            }
            // Only with hasCourse does the first course become the default courseId and fill
            // courseList for the course popup.
            if (hasCourse) {
                val infoList = firstClass.courseList
                if (!infoList.isNullOrEmpty()) {
                    courseId = infoList[0]?.courseId
                    findViewById<DropTabView>(R.id.tabView).apply {
                        setTabText(1, infoList[0]?.courseName)
                    }
                    courseList.addAll(infoList)
                }
            }
            // Students are loaded only when at least one class was built; a null or empty table
            // leaves the list unloaded here.
            loadStudents()
        }
    }

    override fun showElectiveClasses(classes: List<AssistantElectiveClassBean>?) {
        // Replaces the classes. Elective classes carry no courses, so courseId and courseList are
        // left as they were.
        classList.clear()
        classes?.forEach {
            classList.add(
                AssistantClassInfo().apply {
                    classId = it.classId
                    clazzName = it.clazzname
                }
            )
        }
        if (classList.isNotEmpty()) {
            val firstClass = classList.first()
            classId = firstClass.classId
            findViewById<DropTabView>(R.id.tabView).apply {
                setTabText(0, firstClass.clazzName)
            }
            loadStudents()
        }
    }

    override fun showEmpty() {
        // With no data, falls back to loading students with the current filter.
        loadStudents()
    }

    override fun showStudents(students: List<AssistantStudentBean>?) {
        studentList.clear()
        students?.apply {
            studentList.addAll(this)
        }
        // Appended after the data, so even a null result shows one add cell.
        studentList.add(AssistantStudentBean())
        mAdapter.notify(studentList)
    }

    override fun showSelectedIds(idList: List<String>?) {
        // Walks backwards so removeAt does not shift items that are still to be checked. Items are
        // matched on id, not studentId.
        for (i in studentList.indices.reversed()) {
            val item = studentList[i]
            if (idList != null && idList.contains(item.id)) {
                studentList.removeAt(i)
            }
        }
        mAdapter.notify(studentList)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks are ignored, and an empty selection submits nothing.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == studentPickRequestCode) {
            val selects = data?.getParcelableArrayListExtra<StudentEntity>("selects")
            if (selects != null && selects.isNotEmpty()) {
                submitAssistants(selects)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_manager, menu)
        managerMenuItem = menu.findItem(R.id.menu_manager)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any options item toggles edit mode, since only the manager menu is inflated. The title
        // switches between cancel and manage text.
        editMode = !editMode
        mAdapter.setEdit(editMode)
        managerMenuItem?.title = if (editMode) {
            "取消"
        } else {
            "管理"
        }
        return super.onOptionsItemSelected(item)
    }

    override fun processClick(v: View) {
        openStudentPicker()
    }

    fun openStudentPicker() {
        val req = RouterHelper.getInstance().build("/manage/StudentsActivity")
        when {
            // Elective evaluations joined this way have no class filter, so the picker is scoped
            // to mainId with sourceType 2. Every other case uses the current classId.
            evaType == 3 && joinType == 1 -> {
                req.withString("orgId", mainId).withInt("sourceType", 2)
            }
            else -> {
                req.withString("orgId", classId)
            }
        }
        // Multi-choice picker, with the current students passed as already checked.
        req.withBoolean("singleChoise", false)
            .withStringArrayList("checkedList", getCheckedStudentIds())
            .navigation(this, studentPickRequestCode)
    }

    /**
     * Collects distinct studentId values in list order. contains keeps each id only once.
     */
    fun getCheckedStudentIds(): ArrayList<String> {
        val ids = arrayListOf<String>()
        studentList.forEach {
            if (!ids.contains(it.studentId)) {
                ids.add(it.studentId)
            }
        }
        return ids
    }

    override fun onSelected(list: ArrayList<OrgEntity>?) {
        if (list.isNullOrEmpty()) return
        // The last entry of the returned list is taken as the chosen org and becomes the class
        // filter.
        val orgEntity = list[list.size - 1]
        classId = orgEntity.id
        findViewById<DropTabView>(R.id.tabView).setTabText(0, orgEntity.name)
        loadStudents()
    }

    fun loadStudents() {
        // Sends the full current filter; classId and courseId may be null depending on the path
        // taken in initData.
        mPresenter.loadEvaluationStudents(evaType, evaId, classId, courseId, isChild)
    }

    fun showClassPopup(v: View) {
        if (classList.isEmpty()) {
            ToastUtils.showShort("无可筛选条件!")
            return
        }
        if (classPopup == null) {
            classPopup = CoursePopupMenu<AssistantClassInfo>(this).also {
                it.setData(classList)
                // Reads classList by position when clicked, so the popup's order must match
                // classList.
                it.setOnItemClickListener { _, position ->
                    val entity = classList[position]
                    findViewById<DropTabView>(R.id.tabView).setTabText(0, entity.clazzName)
                    classId = entity.classId
                    if (hasCourse) {
                        // Switching class swaps in that class's courses and picks the first one as
                        // courseId. If the new class has no courses, courseId keeps its earlier
                        // value.
                        courseList = entity.courseList
                        coursePopup = null
                        if (courseList.isNotEmpty()) {
                            courseId = courseList.first().courseId
                        }
                    }
                    loadStudents()
                }
            }
        }
        classPopup?.show(v)
    }

    fun showCoursePopup(v: View) {
        if (courseList.isEmpty()) {
            ToastUtils.showShort("无可筛选条件!")
            return
        }
        // Built once from the current courseList. showClassPopup clears it after a class change so
        // it is rebuilt.
        if (coursePopup == null) {
            coursePopup = CoursePopupMenu<CourseTableInfo>(this).also {
                it.setData(courseList)
                it.setOnItemClickListener { _, position ->
                    val item = courseList[position]
                    findViewById<DropTabView>(R.id.tabView).setTabText(1, item.courseName)
                    courseId = item.courseId
                    loadStudents()
                }
            }
        }
        coursePopup?.show(v)
    }

    fun submitAssistants(selectStudents: ArrayList<StudentEntity>) {
        // Only the picked ids are sent. The record's ids come from the current filter, and NJId is
        // the parent of the class org in the Commons lookup, or null if that org isn't found.
        val studentIds = selectStudents.map { it.id }
        val assistantInfo = AssistantInfo().apply {
            BJId = classId
            NJId = Commons.getInstance().getOrgEntityById(BJId)?.parentId
            setKCId(courseId)
            setGLID(mainId)
            setZHDId(childId)
            setQXLX(evaType)
        }
        mPresenter.saveAssistantInfo(assistantInfo, studentIds)
    }

    fun deleteAssistant(studentId: String) {
        // The presenter takes a list, so the single id is wrapped.
        mPresenter.deleteAssistants(arrayListOf(studentId))
    }

    fun confirmDelete(item: AssistantStudentBean) {
        val builder = AlertDialog.Builder(this)
        // Deletion passes item.id, the same field showSelectedIds matches on, not studentId.
        builder.setMessage("是否删${item.studentName}的小助手权限?")
            .setPositiveButton("确定") { _, _ ->
                deleteAssistant(item.id)
            }
            .setNegativeButton("取消", null)

        builder.create().show()
    }
}
