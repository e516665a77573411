/*
 * Lists the exams of a chosen term, keeping only exams that include a grade the user may see under
 * the permissionType passed in the intent. initData takes the terms, the current term, the org
 * tree and the linked classes from Commons, then asks ExamPresenter for exams. The presenter
 * answers through showExamRoot, which filters the exams into examList and refreshes the adapter.
 * Choosing another term in the picker updates termId and termYear and reloads the exams. Tapping
 * an exam opens either the assistant teacher screen or the result screen. initView must run before
 * initData, because initData uses the lateinit adapter.
 */
package com.albevik.growthcompass2.exam.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.LinkedClassEntity
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.SchoolCourseEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass2.exam.R
import com.albevik.growthcompass2.exam.adapter.ExamListAdapter
import com.albevik.growthcompass2.exam.bean.ExamCourseGradeBean
import com.albevik.growthcompass2.exam.bean.ExamListBean
import com.albevik.growthcompass2.exam.bean.ExamRoot
import app.ui.exam.ExamRootView
import kotlinx.android.synthetic.main.activity_exam_list.*
import exam.presenter.ExamPresenter

/**
 * 功能：考试列表
 */
@Route(path = "/exam/ExamListActivity")
class ExamListActivity : BaseActivity<ExamRootView, ExamPresenter, ViewDataBinding>(), ExamRootView {
  private var title: String? = null
  /**
   * The default of 5 matches the intent's fallback and means lecturer or leader in
   * hasMatchingGrade.
   */
  private var permissionType = 5
  /**
   * This list is owned by the activity and shared with the adapter, so it is changed in place and
   * never replaced.
   */
  private var examList: MutableList<ExamListBean> = mutableListOf()
  private var terms:MutableList<TermEntity> = mutableListOf()
  private var courses:MutableList<SchoolCourseEntity> = mutableListOf()

  private lateinit var adapter: ExamListAdapter
  private var termId: String? = null
  private var termYear: String? = null
  private var orgEntities: List<OrgEntity>? = null
  private var linkedClass: LinkedClassEntity? = null
  private var termPicker: OptionsPickerView<TermEntity>? = null
  /**
   * When true, tapping an exam opens the assistant teacher screen instead of the exam result.
   */
  private var assistantSetting: Boolean = false


  override fun getLayoutId(): Int {
    return R.layout.activity_exam_list
  }

  override fun handleIntent(intent: Intent?) {
    super.handleIntent(intent)
    if (intent != null) {
      title = intent.getStringExtra("title")
      permissionType = intent.getIntExtra("permissionType", 5)
      assistantSetting = intent.getBooleanExtra("isAssistantSetting", false)
    }
  }

  override fun initData() {
    // Commons is read with safe calls; if it is null, terms stays empty and termId stays null when
    // loadExams runs.
    linkedClass = Commons.instance?.getLinkedClass()
    Commons.instance?.getTermEntities()?.let { terms.addAll(it) }
    Commons.instance?.termEntity?.let {
      termId = it.id
      termYear = it.termYear
      tvTerm.text = it.name
    }
    orgEntities = Commons.instance?.getOrgEntities()
    // The adapter receives the org list before the first load, so rows can be labelled once
    // results arrive.
    adapter.setOrgList(orgEntities)
    loadExams()
  }

  override fun initView(savedInstanceState: Bundle?) {
    mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
    // Falls back to a fixed title when the "title" extra is empty or missing.
    setTitle(if (TextUtils.isEmpty(title)) "成绩管理" else title)
    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    recyclerView.addItemDecoration(DiyDecoration(recyclerView.context, RecyclerView.VERTICAL, R.color.bg_main))
    adapter = ExamListAdapter(examList)
    recyclerView.adapter = adapter
  }

  override fun initListener() {
    mToolbar?.setNavigationOnClickListener {
      onBackPressed()
    }
    // The term row and its label both go to processClick, which opens the term picker.
    setOnClick(llTerm)
    setOnClick(tvTerm)
    adapter.setOnItemClickListener { _, position ->
      val examBean = examList[position]
      if(assistantSetting)
      {
        // This route passes fixed extras and does not use the tapped exam.
        ARouter.getInstance().build("/assistant/AssistantTeacherActivity")
          .withString("title", "考试列表")
        .withString("childId", null)
          .withInt("evaType", 9)
          .withBoolean("hasCourse", true)
          .navigation()
      }else {
        // The result screen gets the exam and the current term, plus the exam's course grade list
        // as a parcelable list.
        ARouter.getInstance().build("/exam/ExamResultActivity")
          .withString("examId", examBean.examId)
          .withString("termYear", termYear)
          .withString("examName", examBean.examName)
          .withString("termId", termId)
          .withInt("permissionType", permissionType)
          .withParcelableArrayList(
            "ExamCourseGradeList",
            examBean.courseGradeList as ArrayList<ExamCourseGradeBean>
          )
          .navigation()
      }
    }
  }

  /**
   * The picker is built once and bound to terms as they are at that time; later taps reuse it.
   */
  private fun showTermPicker() {
    // With no terms cached, tapping the term row does nothing.
    if (terms.isEmpty()) return
    if(termPicker == null){
      termPicker = OptionsPickerBuilder(this) { options1, option2, options3, v ->
        val term = terms[options1]
        tvTerm.text = term.name
        termId = term.id
        termYear = term.termYear
        loadExams()
        //返回的分别是三个级别的选中位置
      }
        .setTitleText("选择学期")
        .setContentTextSize(20)
        .build()
      termPicker?.setPicker(terms)
    }
    termPicker?.show()
  }

  /**
   * Only llTerm and tvTerm are registered, so any click here opens the picker.
   */
  override fun processClick(v: View) {
    showTermPicker()
  }

  private fun loadExams() {
    mPresenter.loadExams(termId)
  }

  /**
   * The course list is taken only while courses is still empty, so later responses reuse the first
   * non-empty list.
   */
  override fun showExamRoot(examRoot: ExamRoot) {
    if(courses.isEmpty()){
      examRoot.courseList?.let { courses.addAll(it) }
      adapter.setCourseList(courses)
    }
    examList.clear()
   // Exams are replaced on every response, so switching terms never mixes in results from the
   // previous term.
   examList.addAll(examRoot.examList.filter { hasMatchingGrade(it.courseGradeList) })
    adapter.notify(examList)
  }

  /**
   * Builds the set of grade numbers the user may see, then checks whether any course grade of the
   * exam is in it. permissionType 1 takes every org's grade. 3 takes grades with a class the user
   * lectures, 2 grades with a class the user leads, and 5 grades with either. Example: org grade 7
   * has a class the user leads and org grade 8 has none; with permissionType 2 the set is [7], so
   * an exam with grades [8, 9] is dropped and one with [7] is kept. Any other permissionType, a
   * null orgEntities or an empty courseGradeList gives false.
   */
  private fun hasMatchingGrade(courseGradeList: List<ExamCourseGradeBean>):Boolean{
    val gradeNumbers = mutableListOf<Int>()
    orgEntities?.forEach { orgEntity ->
      if (permissionType == 1) {
        gradeNumbers.add(orgEntity.gradeNumber)
      } else {
        orgEntity.chidOrgList?.forEach { cl ->
          when (permissionType) {
            3 -> {
              // The contains check keeps each grade at most once even when several of its classes
              // match.
              if (linkedClass?.isLecturer(cl.id) == true&&!gradeNumbers.contains(orgEntity.gradeNumber)) {
                gradeNumbers.add(orgEntity.gradeNumber)
              }
            }

            2 -> {
              if (linkedClass?.isLeader(cl.id) == true&&!gradeNumbers.contains(orgEntity.gradeNumber)) {
                gradeNumbers.add(orgEntity.gradeNumber)
              }
            }

            5 -> {
              if (linkedClass?.isLecturerOrLeader(cl.id) == true&&!gradeNumbers.contains(orgEntity.gradeNumber)) {
                gradeNumbers.add(orgEntity.gradeNumber)
              }
            }
          }
        }
      }
    }
    courseGradeList.forEach {
      // Returns on the first match, so the remaining course grades are not checked.
      if(gradeNumbers.contains(it.gradeNumber))return true
    }
    return false
  }

}
