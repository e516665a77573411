/*
 * Detail screen for one activity in a student's growth report. handleIntent reads the student
 * info, activity, term, dimension, score and format from the intent; format 2 selects star wording
 * and every other value selects score wording. initView paints the header in the theme color and
 * fills in the student's avatar, name and class, and initFragment puts a
 * ReportChartActiveDetailFragment in the container. As a GrowthStarView it receives showStarCount,
 * which replaces the count and label with server values, and showCourseTables, which builds the
 * course list.
 */
package com.albevik.growthcompass4.quarerix.ui.reportchild

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.widget.view.CircleImageView
import com.albevik.base.base.BaseActivity
import com.albevik.base.entity.CourseTableInfo
import com.albevik.growthcompass4.quarerix.bean.ReportUserInfo
import com.albevik.growthcompass4.quarerix.bean.StarCountInfo
import com.albevik.growthcompass4.quarerix.ui.reportchild.presenter.ReportChartChildSetupDetailPresenter
import com.albevik.growthcompass4.grwothreport.R

import app.growthchart.GrowthStarView

import app.util.PortraitLoader
import app.util.ThemeManager

@Route(path = "/quarerix/ReportChartChildSetupDetailActivity")
class ReportChartActiveDetailActivity : BaseActivity<GrowthStarView, ReportChartChildSetupDetailPresenter, ViewDataBinding>(), GrowthStarView {

    private var reportUserInfo: ReportUserInfo? = null
    private var activeId: String? = null
    private var activeName: String? = null
    /**
     * The default of 2 here and in handleIntent means a missing extra gives the star layout.
     */
    private var format = 2
    private var termId: String? = null
    private var dimensionId: String? = null
    /**
     * With no score extra the count shows "0.0", because a Double's toString is used.
     */
    private var score: Double = 0.0
    private val courseList = mutableListOf<CourseTableInfo>()
    /**
     * This is assigned only in initFragment, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fragment: Fragment

    override fun getLayoutId(): Int {
        return R.layout.activity_report_chart_active_detail
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            // With no userInfo extra this stays null, and every student field in the header is
            // then null.
            reportUserInfo = it.getParcelableExtra("userInfo")
            activeId = it.getStringExtra("activeId")
            activeName = it.getStringExtra("activeName")
            termId = it.getStringExtra("termId")
            dimensionId = it.getStringExtra("dimensionId")
            score = it.getDoubleExtra("score", 0.0)
            format = it.getIntExtra("format", 2)
        }
    }

    override fun initData() {
        // Both branches write the same score text, for example 12.0 as "12.0"; only the label
        // differs.
        if (format == 2) {
            findViewById<TextView>(R.id.starCount).text = score.toString()
            findViewById<TextView>(R.id.advanceName).text = "总得星"
        } else {
            findViewById<TextView>(R.id.starCount).text = score.toString()
            findViewById<TextView>(R.id.advanceName).text = "总得分"
        }

    }

    override fun initFragment(savedInstanceState: Bundle?) {
        super.initFragment(savedInstanceState)
        // The term and class come from reportUserInfo, not from the termId extra, so a null
        // reportUserInfo passes both as null.
        fragment = ReportChartActiveDetailFragment.newInstance(dimensionId, activeId,
                reportUserInfo?.termId, reportUserInfo?.classId, format)
        smartFragmentReplace(R.id.container, fragment)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackClick(it) }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        setTitle(activeName)

        findViewById<RelativeLayout>(R.id.fl).setBackgroundColor(ThemeManager.getInstance().getThemeColor())
        // This label wording differs from the one initData writes for the same format, so the
        // method that runs last decides the text.
        findViewById<TextView>(R.id.advanceName).text = if (format == 2)
            "总星数"
        else
            "总分数"
        // The label is shown from the start, so the header layout does not shift when the text
        // changes.
        findViewById<TextView>(R.id.advanceName).visibility = View.VISIBLE
        bindStudentInfo()
    }

    private fun bindStudentInfo() {
        PortraitLoader.loadStudentAvatar(context, reportUserInfo?.studentPhoto, findViewById<CircleImageView>(R.id.ivStudentHead), 1)
        findViewById<TextView>(R.id.tvStudentName).text = reportUserInfo?.studentName
        findViewById<TextView>(R.id.tvStudentClass).text = reportUserInfo?.clazzName
        // A null or empty class name hides the class line instead of leaving it blank.
        findViewById<TextView>(R.id.tvStudentClass).visibility = if (TextUtils.isEmpty(reportUserInfo?.clazzName)) View.GONE else View.VISIBLE
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    override fun processClick(v: View) {

    }

    override fun showStarCount(countInfo: StarCountInfo?) {
        // A null countInfo leaves the score and label written earlier unchanged.
        if (countInfo != null) {
            // With format 2 the count goes through toInt before display; any other format shows
            // getDXS as returned.
            if (format == 2) {
                findViewById<TextView>(R.id.starCount).text =
                    countInfo.getDXS().toInt().toString()
            } else {
                findViewById<TextView>(R.id.starCount).text =
                    countInfo.getDXS().toString()
            }
            // The server's label replaces the star or score wording set locally.
            findViewById<TextView>(R.id.advanceName).text = countInfo.getJJMC()
        }
    }

    // Puts an "all courses" entry first, then each course whose id is not listed yet
    override fun showCourseTables(courseTables: List<CourseTableInfo>?) {
        // Only courseName is set, so this entry's courseId keeps CourseTableInfo's default, and
        // the check below then skips any server course with that same id.
        val all = CourseTableInfo()
        all.courseName = "全部课程"
        courseList.add(all)
        // The first course with a given id wins: [A id 1, B id 1, C id 2] gives [all, A, C]. A
        // null list adds only the "all courses" entry.
        courseTables?.onEach { cr ->
            if (courseList.firstOrNull { it.courseId == cr.courseId } == null) {
                courseList.add(cr)
            }
        }
    }

}
