/*
 * Hub screen for homework management with three entries: adding homework, reviewing by teacher,
 * and a report. handleIntent stores the incoming extras in fields, and initView uses the title and
 * assistant flag from them. processClick forwards them to the route matching the tapped view. When
 * no teacher id arrived, the logged-in user's id is sent instead.
 */
package com.albevik.growthcompass4.homework.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.growthcompass4.homework.R
import router.RouterHelper

@Route(path = "/homework/HomeworkManagerActivity")
class HomeworkManagerActivity :BaseActivity<IView, BasePresenter<IView>, ViewDataBinding>() {

    private var title:String? = null
    private var assistantClass:String? = null
    private var isAssistant:Boolean = false
    private var teacherId:String? = null
    private var filterCourse:String? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_homework_manager
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.apply {
            title = getStringExtra("title")
            teacherId = getStringExtra("teacherId")
            // Extras are read under the same keys that processClick sends onward, such as
            // "isAssistan" and "assistanClass".
            isAssistant = getBooleanExtra("isAssistan",false)
            assistantClass = getStringExtra("assistanClass")
            filterCourse = getStringExtra("filterCourse")
        }
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { navigateBack(it) }
        setOnClick(findViewById<TextView>(R.id.tvAdded))
        setOnClick(findViewById<TextView>(R.id.tvVertify))
        setOnClick(findViewById<TextView>(R.id.tvReport))
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A missing title falls back to a fixed default heading.
        setTitle(title?:"作业管理")
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        // Assistants lose the report entry; INVISIBLE keeps its space in the layout.
        if (isAssistant)findViewById<TextView>(R.id.tvReport).visibility = View.INVISIBLE
    }

    override fun initData() {
    }

    override fun processClick(v: View) {
        // Matches the clicked view against fresh lookups of the three ids, so a view other than
        // these does nothing.
        when (v) {
            findViewById<TextView>(R.id.tvAdded) -> {
                // An empty or null teacherId is replaced by the current user's id, which is null
                // when no user bean exists.
                RouterHelper.getInstance().build("/homework/HomeworkAddedActivity")
                    .withString("teacherId",if(TextUtils.isEmpty(teacherId))Commons.getInstance().getUserBean()?.userId else teacherId)
                    .withBoolean("isAssistan",isAssistant)
                    .withString("assistanClass",assistantClass)
                    .withString("filterCourse",filterCourse)
                    .navigation()
            }
            findViewById<TextView>(R.id.tvVertify) -> {
                RouterHelper.getInstance().build("/homework/HomeworkListByTeacherActivity")
                    .withString("teacherId",if(TextUtils.isEmpty(teacherId))Commons.getInstance().getUserBean()?.userId else teacherId)
                    .withString("assistanClass",assistantClass)
                    .withString("filterCourse",filterCourse)
                    .navigation()
            }
            // The report route receives only the teacher id, not the assistant or course extras.
            findViewById<TextView>(R.id.tvReport) -> {
                RouterHelper.getInstance().build("/homework/HomeworkReportActivity")
                    .withString("teacherId",if(TextUtils.isEmpty(teacherId))Commons.getInstance().getUserBean()?.userId else teacherId)
                    .navigation()
            }
        }
    }

    /**
     * The view argument is unused; going back is left to onBackPressed.
     */
    private fun navigateBack(view: View) {
        onBackPressed()
    }
}
