/*
 * Shows the students of one class for a chosen term as an alphabetically indexed list and opens a
 * report for the student that is tapped. handleIntent reads the class and report path, and
 * initData takes the term list and the current term from Commons before loadReport asks the
 * presenter for students. The presenter answers through showCompositeStudents, which refills the
 * shared students list and hands it to the adapter, the index bar and the sticky-header
 * decoration. Picking a term from the options menu replaces termYear, termType and termId and
 * reloads the list.
 */
package com.albevik.grwothcompass4.home.ui.comprehensive

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.indexrecyclerview.widget.IndexBar
import com.banzhi.lib.utils.BarUtils
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.TermEntity
import com.albevik.base.widget.SuspensionDecoration
import com.albevik.grwothcompass4.home.R
import com.albevik.grwothcompass4.home.adapter.CompositeReportByStudentAdapter
import com.albevik.grwothcompass4.home.bean.CompositeStudentBean
import app.view.CompositeStudentView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import home3.CompositeStudentPresenter
import router.RouterHelper
import app.util.ThemeManager

@Route(path = "/home/CompositeReportByStudentActivity")
class CompositeReportByStudentActivity : BaseActivity<CompositeStudentView, CompositeStudentPresenter, ViewDataBinding>(),
        CompositeStudentView {

    private var classId: String ?= null
    private var className: String ?= null
    /**
     * Stays 0 when the intent carries no gradeNum extra; it is passed to the presenter unchanged.
     */
    private var gradeNum: Int = 0
    /**
     * Decides which screen a tapped student opens: a null or empty value picks the native report
     * route, and any other value picks the web route and forwards this path.
     */
    private var htmlPath : String ?= null

    /**
     * The term filter sent with every load; if Commons has no current term, the first load goes
     * out with a null year and id and termType 1.
     */
    private var termYear: String ?= null
    private var termType: Int = 1
    private var termId: String ?= null
    /**
     * Built on the first menu tap and reused afterwards, so it keeps the terms it was given then.
     */
    private var termPicker: OptionsPickerView<TermEntity> ?= null

    /**
     * The same instance is passed to the adapter and the decoration in initView;
     * showCompositeStudents clears and refills it in place rather than reassigning it.
     */
    private val students: MutableList<CompositeStudentBean> = ArrayList()
    /**
     * Rows of the term picker; onTermSelected reads it by the picker's first index, so its order
     * must match the order the picker shows.
     */
    private val terms: MutableList<TermEntity> = ArrayList()
    private lateinit var studentAdapter: CompositeReportByStudentAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var suspensionDecoration: SuspensionDecoration

    override fun getLayoutId(): Int {
        return R.layout.activity_composite_report_by_student
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        if (intent != null) {
            classId = intent.getStringExtra("classId")
            className = intent.getStringExtra("className")
            gradeNum = intent.getIntExtra("gradeNum", 0)
            htmlPath = intent.getStringExtra("htmlPath")
        }
    }

    override fun initData() {
        // This local shadows the field, which is why the field is written as this.terms on the
        // next lines.
        val terms = Commons.getInstance().getTermEntities(classId)
        if (terms != null) {
            this.terms.addAll(terms)
        }

        val local = Commons.getInstance().termEntity
        if (local != null) {
            termYear = local.termYear
            termType = local.termType
            termId = local.id
            setSubTitle(local.name)
        }
        // Runs after the term fields are set, so the first request already uses the stored term.
        loadReport()
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener(this::handleBackClick)
        // studentAdapter is lateinit, so initView must have created it before this runs or access
        // throws.
        studentAdapter.setOnItemClickListener { view, position ->
            onStudentItemClick(view, position)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle(className)
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)

        linearLayoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.layoutManager = linearLayoutManager
        suspensionDecoration = SuspensionDecoration(recyclerView.context, students)

        studentAdapter = CompositeReportByStudentAdapter(students)
        recyclerView.adapter = studentAdapter
        recyclerView.addItemDecoration(suspensionDecoration)
        recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL))

        val indexBar = findViewById<IndexBar>(R.id.indexBar)
        indexBar.attachRecyclerView(findViewById<RecyclerView>(R.id.recyclerView))
        indexBar.setTextView(findViewById<TextView>(R.id.tvSideBarHint))
        indexBar.initIndex()
        indexBar.setOrderly(true)

    }

    override fun processClick(v: View) {
    }

    private fun loadReport() {
        mPresenter.loadStudents(classId, termYear, termType, termId, gradeNum)
    }

    override fun showCompositeStudents(list: List<CompositeStudentBean>?) {
        // The list is cleared before the null check, so a null result empties the screen instead
        // of leaving the previous term's students shown.
        students.clear()
        if (list != null) {
            students.addAll(list)
        }
        studentAdapter.notify(students)

        // The index bar and the decoration get the refreshed list as well, so letters and section
        // headers follow the new students.
        findViewById<IndexBar>(R.id.indexBar).setSourceDatas(students)

        suspensionDecoration.setData(students)
    }

    fun handleBackClick(view: View) {
        onBackPressed()
    }

    fun onStudentItemClick(view: View, position: Int) {
        val student = studentAdapter.getItem(position)
        // For example, an intent without htmlPath opens GrwothReportActivity, while one with a
        // path opens QuareRixWebActivity carrying that path.
        val build = if(htmlPath.isNullOrEmpty()){
            RouterHelper.getInstance().build("/quarerix/GrwothReportActivity")
        }else{
            RouterHelper.getInstance()
                    .build("/quarerix/QuareRixWebActivity").withString("htmlPath", htmlPath)
        }
        // Both routes receive the same student and class extras, so either screen can be picked
        // without changing this chain.
        build
                .withString("userId", student.studentId)
                .withString("userName", student.studentName)
                .withInt("userType", 2)
                .withString("photoPath", student.photo)
                .withInt("gender", student.gender)
                .withString("classId", classId)
                .withString("clazzName", className)
                .navigation()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any selected options item opens the term picker before the base handling runs.
        showTermPicker()
        return super.onOptionsItemSelected(item)
    }

    private fun setStatusBarColor() {
        BarUtils.setColorBar(this, ThemeManager.getInstance().themeColor, false)
    }

    private fun setStatusBarColorAlpha() {
        BarUtils.setColorBar(this, ThemeManager.getInstance().themeColor, 95, false)
    }

    private fun showTermPicker() {
        if (termPicker == null) {
            termPicker = OptionsPickerBuilder(this) { options1, options2, options3, view -> onTermSelected(options1, options2, options3, view) }
                    .setTitleText("选择学期")
                    .setContentTextSize(20)
                    .build<TermEntity>()

            termPicker?.setPicker(terms)
            // The status bar is dimmed while the picker is shown and restored on dismiss
            termPicker?.setOnDismissListener { onTermPickerDismiss(it) }
        }
        termPicker?.show()
        // Dims the status bar while the picker is up; onTermPickerDismiss restores the full theme
        // color.
        setStatusBarColorAlpha()
    }

    private fun onTermPickerDismiss(o: Any?) {
        setStatusBarColor()
    }

    private fun onTermSelected(options1: Int, options2: Int, options3: Int, v: View?) {
        // Only the first index is used because the picker has a single level; choosing the third
        // row gives options1 = 2 and reads terms[2].
        val termEntity = terms[options1]
        termYear = termEntity.termYear
        termType = termEntity.termType
        termId = termEntity.id
        setSubTitle(termEntity.name)
        loadReport()
    }
}
