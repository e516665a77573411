/*
 * Lets the user pick a grade and then a class, and opens the per-student list for that class.
 * initData fills grades from Commons and shows the first grade's classes in a two-column grid.
 * Tapping the grade row opens a popup whose choice swaps in that grade's classes. Tapping a class
 * sends its id, name and grade number, plus the htmlPath from this screen's intent, to the student
 * list route.
 */
package com.albevik.grwothcompass4.home.ui.comprehensive

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IBaseActivity
import com.banzhi.lib.base.IView
import com.albevik.base.common.Commons
import com.albevik.base.entity.OrgEntity
import com.albevik.base.widget.ListPopupWindow
import com.albevik.grwothcompass4.home.R
import com.albevik.grwothcompass4.home.adapter.ComprehensiveReportClassAdapter
import router.RouterHelper

class CompositeReportClassSelectActivity : IBaseActivity<IView, BasePresenter<IView>, ViewDataBinding>() {

    private var htmlPath: String ?= null

    private val grades: MutableList<OrgEntity> = ArrayList()
    private lateinit var classAdapter: ComprehensiveReportClassAdapter
    /**
     * A var because onGradeItemClick replaces it with the chosen grade's own child list;
     * onClassItemClick reads it by adapter position, so it must always be the list last handed to
     * the adapter.
     */
    private var classes: MutableList<OrgEntity> = ArrayList()
    private var gradePopup: ListPopupWindow<OrgEntity> ?= null

    override fun getLayoutId(): Int {
        return R.layout.activity_composite_report_class_select
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        htmlPath = intent?.getStringExtra("htmlPath")
    }

    override fun initData() {
        grades.addAll(Commons.getInstance().getOrgEntities())
        // With no grades the grade label and class grid stay empty.
        if (grades.isNotEmpty()) {
            val firstGrade = grades.first()
            // A grade without a child list leaves classes empty.
            firstGrade.chidOrgList?.let { classes.addAll(it) }
            findViewById<TextView>(R.id.tvGrade).text = firstGrade.name
            classAdapter.notify(classes)
        }
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener(this::handleBackClick)

        // Both the row and its label route through processClick, so either opens the grade popup.
        setOnClick(findViewById<LinearLayout>(R.id.llGrade))
        setOnClick(findViewById<TextView>(R.id.tvGrade))

        classAdapter.setOnItemClickListener { view, position ->
            onClassItemClick(view,position)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar = findView(R.id.toolbar)
        setSupportActionBar(mToolbar)
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        mToolbar?.setBackgroundColor(Color.TRANSPARENT)
        setTitle("个人分析报告")

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2)
        classAdapter = ComprehensiveReportClassAdapter(classes)
        recyclerView.adapter = classAdapter
    }

    override fun processClick(v: View) {
        // Every view registered with setOnClick lands here, so any new clickable view registered
        // that way would also open the grade popup.
        showGradePopup()
    }

    private fun showGradePopup() {
        // Built once from grades and reused.
        if (gradePopup == null) {
            gradePopup = ListPopupWindow(this, 1.0f, LinearLayout.LayoutParams.WRAP_CONTENT)
            gradePopup?.setData(grades)
            gradePopup?.setGravity(Gravity.CENTER)
            gradePopup?.setOnItemClickListener{ view, position ->
                onGradeItemClick(view,position)
            }
        }

        // Anchored to the grade row, with the row's parent passed as the first view.
        gradePopup?.show((findViewById<LinearLayout>(R.id.llGrade).parent) as View, findViewById<LinearLayout>(R.id.llGrade))
    }

    fun handleBackClick(view: View) {
        onBackPressed()
    }

    fun onGradeItemClick(view: View, position: Int) {
        val grade = grades[position]
        findViewById<TextView>(R.id.tvGrade).text = grade.name
        // The grade's list is taken as it is rather than copied into the old one, so the notify
        // call below has to pass the new list to the adapter.
        classes = grade.chidOrgList
        classAdapter.notify(classes)
        gradePopup?.dismiss()
    }

    fun onClassItemClick(view: View, position: Int) {
        val clazz = classes[position]
        // htmlPath is passed on unchanged, so the student screen picks the web or the native
        // report from what this screen received.
        RouterHelper.getInstance().build("/home/CompositeReportByStudentActivity").withString("classId", clazz.id).withString("className", clazz.name).withInt("gradeNum", clazz.gradeNumber).withString("htmlPath", htmlPath).navigation()
    }

    // The layout brings its own toolbar, so the base layouts are not used
    override fun hasBaseLayout(): Boolean {
        return false
    }

    override fun hasToolbarLayout(): Boolean {
        return false
    }

}
