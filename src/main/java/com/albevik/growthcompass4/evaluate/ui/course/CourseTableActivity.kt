/*
 * Opens a route-registered course table screen. handleIntent copies the launch extras into fields,
 * and initView shows the passed title in the toolbar with a back icon. initFragment builds a
 * CourseTableFragment from the same fields in the course container. Navigation back goes through
 * onBackPressed. The title and ids only hold real values once handleIntent has run before initView
 * and initFragment.
 */
package com.albevik.growthcompass4.evaluate.ui.course

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.databinding.ViewDataBinding

import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.albevik.base.base.BaseActivity
import com.albevik.base.entity.request.EvaluateInfo
import com.albevik.growthcompass4.evaluate.R

@Route(path = "/evaluate/CourseTableActivity")
class CourseTableActivity : BaseActivity<IView, BasePresenter<IView>, ViewDataBinding>() {

    private var activeId: String? = null
    /**
     * Inside the class, this private field shadows the Activity's own title property, so reads of
     * title here get the extra rather than the window title.
     */
    private var title: String? = null
    private var termId: String? = null
    private var courseRequestId: String? = null
    private var isHistory: Boolean = false
    private var isCourseTable: Boolean = false
    private var evaluateInfo: EvaluateInfo? = null

    /**
     * Defaults to 1, both here and when the intent lacks the courseType extra.
     */
    private var courseType: Int = 1


    override fun getLayoutId(): Int {
        return R.layout.activity_course_table
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Passes the extra read from "title" on to the Activity's setTitle; a null extra leaves
        // the toolbar without a title.
        setTitle(title)
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onNavigationBack(it)
        }
    }

    override fun initData() {
    }

    override fun processClick(v: View) {

    }

    private fun onNavigationBack(view: View) {
        onBackPressed()
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            activeId = intent.getStringExtra("activeId")
            title = intent.getStringExtra("title")
            isHistory = intent.getBooleanExtra("isHistory", false)
            isCourseTable = intent.getBooleanExtra("isCourseTable", false)
            courseType = intent.getIntExtra("courseType", 1)
            termId = intent.getStringExtra("termId")
            courseRequestId = intent.getStringExtra("courseRequestId")
            evaluateInfo = intent.getParcelableExtra("evaluateInfo")
        }
    }

    override fun initFragment(savedInstanceState: Bundle?) {
        super.initFragment(savedInstanceState)
        // The call is positional: isHistory and isCourseTable are both Boolean, and the two ids
        // are both String?. Their order must match CourseTableFragment.newInstance exactly.
        smartFragmentReplace(R.id.courseContainer, CourseTableFragment.newInstance(activeId, termId, courseType, courseRequestId, evaluateInfo, isHistory, isCourseTable))
    }
}
