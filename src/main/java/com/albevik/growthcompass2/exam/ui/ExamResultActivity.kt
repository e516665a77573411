/*
 * Shows one exam's student scores and lets the user pick a grade or class from a chained dialog
 * and a course from a wrapping chip list. Intent extras supply the exam and its grade-course list,
 * and initData asks the presenter for the course table. Its callback builds the permitted grade
 * tree, selects a default and requests results. Arriving results are cached per grade id and
 * filtered into resultList. Both adapters hold the same list objects that are cleared and refilled
 * in place, so every change is followed by notify.
 */
package com.albevik.growthcompass2.exam.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.CourseTableInfo
import com.albevik.base.entity.LinkedClassEntity
import com.albevik.base.entity.OrgEntity
import com.albevik.base.ui.ChainDialogFragment
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass2.exam.R
import com.albevik.growthcompass2.exam.adapter.ExamCourseAdapter
import com.albevik.growthcompass2.exam.adapter.ExamResultAdapter
import com.albevik.growthcompass2.exam.bean.ExamCourseBean
import com.albevik.growthcompass2.exam.bean.ExamCourseGradeBean
import com.albevik.growthcompass2.exam.bean.ExamResultBean
import kotlinx.android.synthetic.main.activity_exam_result.*
import exam.presenter.ExamResultPresenter
import app.util.EvalutionIndexInfoMapper
import app.ui.exam.CourseExamView

@Route(path = "/exam/ExamResultActivity")
class ExamResultActivity : BaseActivity<CourseExamView, ExamResultPresenter, ViewDataBinding>(),
    CourseExamView, ChainDialogFragment.SelectionListener {

    private var examId: String? = null
    private var examName: String? = null
    private var termId: String? = null
    private var termYear: String? = null
    private lateinit var courseAdapter: ExamCourseAdapter
    private lateinit var examResultAdapter: ExamResultAdapter
    private var gradeId: String? = null
    private var classId: String? = null
    private var gradeNumber:Int=0
    private var linkedClass: LinkedClassEntity? = null
    private var selectedCourseId: String? = null
    /**
     * Defaults to 5 when the extra is missing. Value 1 lists every exam grade, adds "全部" grade and
     * course entries and shows every course. Values 2 and 5 show every course only to a leader of
     * the chosen class. Any other case is limited to courses found in the course table.
     */
    private var permissionType = 5
    private var gradeOrgList = mutableListOf<OrgEntity>()
    private var courseList = mutableListOf<ExamCourseBean>()
    private var gradeCourseList = mutableListOf<ExamCourseGradeBean>()
    /**
     * Keyed by grade id and written only the first time a grade's results arrive, so later
     * arrivals for that grade do not replace the entry. Grade and course switches filter this
     * cache instead of sending a new request.
     */
    private val resultsByGrade = mutableMapOf<String, MutableList<ExamResultBean>>()
    private var courseTableInfos = mutableListOf<CourseTableInfo>()
    private var resultList = mutableListOf<ExamResultBean>()
    /**
     * True means the next sort tap sorts ascending. loadResults always leaves the list in
     * descending order, which is why a course or grade change resets this to true.
     */
    private var ascendingOrder=true

    override fun getLayoutId(): Int {
        return R.layout.activity_exam_result
    }

    /**
     * The grade-course list is appended to gradeCourseList, not assigned, and hasGrade and
     * refreshCourses read it later.
     */
    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)

        intent?.let {
            examId = intent.getStringExtra("examId")
            examName = intent.getStringExtra("examName")
            permissionType = intent.getIntExtra("permissionType", 5)

            termId = intent.getStringExtra("termId")
            termYear = intent.getStringExtra("termYear")

            val examCourseGradeList =
                intent.getParcelableArrayListExtra<ExamCourseGradeBean>("ExamCourseGradeList")
            examCourseGradeList?.let { list ->
                gradeCourseList.addAll(list)
            }
        }
    }

    override fun initData() {
        // Read before the course table loads because refreshGrades and refreshCourses check the
        // user's roles through linkedClass.
        linkedClass = Commons.instance.getLinkedClass()
        mPresenter.loadCourseTable(termId)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
        setOnClick(flGrade)
        setOnClick(tvGrade)
        setOnClick(gradeOrder)
        setOnClick(tvGradeOrder)

        courseAdapter.setOnItemClickListener { _, position ->
            ascendingOrder=true
            courseAdapter.setSelectedPosition(position)
            val item = courseAdapter.getItem(position) as ExamCourseBean
            selectedCourseId = item.courseId
            // If no cache entry exists yet for gradeId, loadResults returns before clearing, so
            // the previous results stay on screen and only the chip selection changes.
            loadResults(selectedCourseId, resultsByGrade[gradeId])
            examResultAdapter.notify(resultList)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        setTitle(examName)

        // Wrapping rows let the course chips flow onto several lines instead of scrolling
        // sideways.
        courseRecycler.layoutManager = FlexboxLayoutManager(courseRecycler.context).apply {
            flexWrap = FlexWrap.WRAP
            flexDirection = FlexDirection.ROW
            alignItems = AlignItems.STRETCH
            justifyContent = JustifyContent.FLEX_START
        }
        courseAdapter = ExamCourseAdapter(courseList)
        courseRecycler.adapter = courseAdapter

        examResultRecycler.layoutManager =
            LinearLayoutManager(examResultRecycler.context)
        examResultRecycler.addItemDecoration(
            DiyDecoration(
                examResultRecycler.context,
                1,
                R.color.bg_main
            )
        )
        examResultAdapter = ExamResultAdapter(resultList)
        examResultRecycler.adapter = examResultAdapter
    }

    /**
     * refreshGrades runs even when the list is null, so the grade tree is still built, and subject
     * teachers then match no courses.
     */
    override fun showCourseTables(list: List<CourseTableInfo>?) {
        list?.also {
            courseTableInfos.addAll(it)
        }
        refreshGrades()
    }

    override fun showExamResultsByGrade(gradeId:String?,list: List<ExamResultBean>?) {
        // Cleared before the null check, so a null list leaves the screen empty.
        resultList.clear()
        list?.let {
            gradeId?.let {id->
                if(!resultsByGrade.containsKey(id)){
                    resultsByGrade[id] =list as MutableList<ExamResultBean>
                }
            }
            // Filtered by whichever course and class are currently selected.
            loadResults(selectedCourseId, list)
        }
        examResultAdapter.notify(resultList)
    }

    override fun processClick(v: View) {
        if (v == flGrade || v == tvGrade) {
            showGradeDialog()
        } else if (v == gradeOrder || v == tvGradeOrder) {
            //排序
            if(ascendingOrder){
                // With shown scores 90, 80, 70 the first tap gives 70, 80, 90 and the second tap
                // restores 90, 80, 70.
                resultList.sortBy { it.score }
            }else{
                resultList.sortByDescending { it.score }
            }
            ascendingOrder=!ascendingOrder
            examResultAdapter.notify(resultList)
        }
    }

    /**
     * The list is the chain chosen in the dialog: the first entry is the grade and the last is the
     * chosen child. Equal ids mean the whole grade was picked, so classId is cleared. Picking the
     * "全部" child also yields a null classId because that entry's id is null.
     */
    override fun onSelected(selectList: ArrayList<OrgEntity>?) {
        ascendingOrder=true
        val first = selectList?.first()
        val last = selectList?.last()
        if (first?.id == last?.id) {
            classId = null
            gradeNumber=first?.gradeNumber?:0
        } else {
            classId = last?.id
            gradeNumber=last?.gradeNumber?:0
        }
        // Runs before gradeId is set, which works because refreshCourses reads only gradeNumber
        // and classId. It also resets selectedCourseId, which the filtering below then uses.
        refreshCourses()
        gradeId=first?.id
        tvGrade.text = last?.name

        if(gradeId!=null){
            if(resultsByGrade.containsKey(gradeId)){
                resultList.clear()
                resultsByGrade[gradeId]?.let {
                    loadResults(selectedCourseId, it)
                    examResultAdapter.notify(resultList)
                }
            }else{
                // The response comes back through showExamResultsByGrade, which caches and filters
                // it.
                requestResults()
            }
        }
    }

    /**
     * Rebuilds the course chips for the current gradeNumber, skipping exam courses of other
     * grades.
     */
    private fun refreshCourses() {

        courseList.clear()
        gradeCourseList.forEach foreach@{
            if(it.gradeNumber!=gradeNumber){
                return@foreach
            }

            val examCourseBean = ExamCourseBean().apply {
                courseId = it.courseId
                courseName = it.courseName
            }
            if (permissionType == 1) {
                courseList.add(examCourseBean)
            } else if ((permissionType == 2 || permissionType == 5) && linkedClass?.isLeader(classId) == true) {
                //班主任或者年级主任
                courseList.add(examCourseBean)
            } else {
                //科任老师
                val matchingCourse = courseTableInfos.firstOrNull { tempCourse ->
                    tempCourse.courseId == it.courseId
                    && (TextUtils.isEmpty(classId) || tempCourse.classId == classId)
                }
                // A subject teacher sees a course only if the course table has the same course id
                // and, when a class is chosen, the same class. An empty classId matches any class.
                if (matchingCourse != null) {
                    courseList.add(examCourseBean)
                }
            }
        }

        //班主任需要有全部的科目选项
        if (permissionType == 1 || linkedClass?.isLeader(classId) == true) {
            // This entry has a null courseId, which loadResults treats as the student's overall
            // record. Putting it at index 0 makes it the default selection below.
            val examCourseBean = ExamCourseBean().apply {
                courseName = "全部"
            }
            courseList.add(0, examCourseBean)
        }

        // An empty list gives null here, which also makes loadResults show overall records.
        selectedCourseId = courseList.firstOrNull()?.courseId
        courseAdapter.notify(courseList)
    }

    /**
     * Example: with classId C1 and course M, a C1 student whose details hold an M entry
     * contributes that entry. A C1 student with no details contributes the overall record. A C1
     * student whose details lack M is dropped, and students of other classes are skipped.
     */
    private fun loadResults(courseId: String?, list: List<ExamResultBean>?) {
        if (list == null) return
        resultList.clear()
        list.forEach {
            if (TextUtils.isEmpty(classId) || it.classId == classId) {
                val examResultBean: ExamResultBean? = if (TextUtils.isEmpty(courseId)) {
                    //全部
                    it
                } else {
                    val details = it.details
                    if (details.isNullOrEmpty()) {
                        it
                    } else {
                        findCourseResult(courseId, it.details)
                    }
                }
                if (examResultBean != null) {
                    // Sets the names on the detail object itself, which is the same object held
                    // inside the cached list.
                    examResultBean.clazzName = it.clazzName
                    examResultBean.studentName = it.studentName
                    resultList.add(examResultBean)
                }
            }
        }
        resultList.sortByDescending { it.score }
    }

    /**
     * Returns the first entry with a matching courseId, or null when the list is null or has no
     * match.
     */
    private fun findCourseResult(
        courseId: String?,
        list: MutableList<ExamResultBean>?
    ): ExamResultBean? {
        list?.forEach {
            if (courseId == it.courseId) return it
        }
        return null
    }

    private fun refreshGrades() {
        // Sorted by gradeNumber, so the default chosen below is the lowest grade number.
        Commons.instance.getOrgEntities().sortedBy { it.gradeNumber }.forEach {
            //全部权限
            if (permissionType == 1) {
                // Only grades that appear in the exam's grade-course list are offered. Here `it`
                // is still the org grade, not the receiver of run.
                gradeCourseList.firstOrNull { t -> t.gradeNumber == it.gradeNumber }?.run {
                    val deepCopy = EvalutionIndexInfoMapper.deepCopy(it)
                    val childCloneList = it.childCloneList
                    val orgEntity = OrgEntity().apply {
                        parentId = deepCopy.parentId
                        gradeNumber = deepCopy.gradeNumber
                        chidOrgList = mutableListOf<OrgEntity>()
                        id = null
                        name = "全部"
                    }
                    // The "全部" child with a null id lets the dialog pick the whole grade.
                    childCloneList.add(0, orgEntity)
                    deepCopy.chidOrgList = childCloneList
                    gradeOrgList.add(deepCopy)
                }
            } else {
                //班级权限
                if (!hasGrade(it.gradeNumber)) {
                    return@forEach
                }
                // Keeps only classes where the user is a lecturer or leader, and a grade left with
                // no classes is skipped.
                val list = mutableListOf<OrgEntity>()
                it.chidOrgList?.forEach { next ->
                    //班主任或年级组长
                    if(linkedClass?.isLecturerOrLeader(next.id) == true){
                        list.add(next)
                    }
                }
                if (list.isNotEmpty()) {
                    val deepCopy = EvalutionIndexInfoMapper.deepCopy(it)
                    deepCopy.chidOrgList=list
                    gradeOrgList.add(deepCopy)
                }
            }
        }
        // Defaults to the first grade. For permission 1 classId is not set here, so the whole
        // grade is shown. Other permissions select the grade's first allowed class.
        if (gradeOrgList.isNotEmpty()) {
            gradeOrgList[0].apply {
                gradeId = id
                this@ExamResultActivity.gradeNumber = gradeNumber
                tvGrade.text = name
                //非全部
                if(permissionType != 1){
                    if (null!=chidOrgList && chidOrgList.isNotEmpty()) {
                        chidOrgList.first().apply {
                            this@ExamResultActivity.classId = id
                            tvGrade.text = name
                        }
                    }
                }
                refreshCourses()
            }
        }
        // Also runs when no grade was built, and then gradeId stays unset and gradeNumber stays at
        // its current value.
        requestResults()
    }

    private fun hasGrade(gradeNum: Int): Boolean {
        return gradeCourseList.any { t -> t.gradeNumber==gradeNum }
    }

    private fun requestResults() {
        mPresenter.loadExamResults(termId, termYear, examId, gradeId,gradeNumber)
    }

    private fun showGradeDialog() {
        // Does nothing until refreshGrades has produced at least one grade, and the user's choice
        // returns through onSelected.
        if (gradeOrgList.isEmpty()) return
        ChainDialogFragment.newInstance(
            gradeOrgList,
            2
        ).setSelectionListener(this)
            .show(supportFragmentManager, null)
    }
}
