/*
 * Lets the user pick an evaluation activity and then opens the index-count report for it. A
 * top-level list fragment goes into the container first. Clicking an entry with isChildActive == 1
 * swaps in a child list fragment and shows the entry's name as the toolbar subtitle. Any other
 * entry, or any child entry, is turned into route extras by navigateToIndexCount. A back press
 * with more than one back stack entry pops the stack and clears the subtitle; otherwise the
 * activity finishes.
 */
package com.albevik.growthcompass4.report.ui.acitves

import android.os.Bundle
import android.util.Log
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.albevik.base.base.vm.BaseVMActivity
import com.albevik.base.entity.evaluate.ActiveChildEntity
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.evaluate.ActiveStageEntity
import com.albevik.base.entity.evaluate.UserEObjectEntity
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.databinding.ActivityReportEvaActivesBinding
import app.util.ThemeManager
import router.RouterHelper

@Route(path = "/report/ReportEvaluateActivesActivity")
class ReportEvaluateActivesActivity :
        BaseVMActivity<ActivityReportEvaActivesBinding, EvaActivesViewModel>() {
    /**
     * Set from the titleStr extra in initParams; initView shows a fixed fallback title when it is
     * null.
     */
    private var title: String? = null

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_report_eva_actives
    }

    override fun initVariableId(): Int {
        return -1
    }

    override fun processClick(v: View) {
    }

    override fun initFragment(savedInstanceState: Bundle?) {
        val evaluateFragment = EvaluateEvaActivesFragment.newInstance()
        // The clicked entity may be null. Only a non-null entity with isChildActive == 1 takes the
        // child branch, so a null click falls through to navigation with every value null or
        // defaulted.
        evaluateFragment.setOnActiveClickListener { actices ->
            if (actices?.isChildActive == 1) {
                setToolbarSubtitle(actices.name)
                val options =
                    actices.evaChildList as ArrayList<ActiveChildEntity>?
                val hasCourse = actices.courseTableType != 1
                showChildActives(options, hasCourse, actices.activeType, actices)
                return@setOnActiveClickListener
            }
            // Logs the clicked entity as JSON at error level before the extras are built.
            Log.e("initFragment", Gson().toJson(actices))
            val actEvaStage = actices?.actEvaStageList as ArrayList<ActiveStageEntity>?
            val courseIds = actices?.allCourse
            val gradeNums = actices?.gradeNumber
            val activeId = actices?.id
            val activeName = actices?.name
            // This is the same rule as the child branch, but a null actices makes the comparison
            // false, so hasCourse is true.
            val hasCourse = !(actices?.courseTableType == 1)
            // Falls back to 7 when actices or its activeType is null. A null user list likewise
            // becomes an empty list.
            val activeType = actices?.activeType ?: 7
            val userEObjectList = actices?.userEObjectList ?: arrayListOf()
            navigateToIndexCount(
                actEvaStage,
                courseIds,
                gradeNums,
                activeId,
                activeName,
                hasCourse,
                activeType,
                userEObjectList
            )
        }
        fragmentReplace(R.id.container, evaluateFragment, true)
    }

    private fun showChildActives(
        actices: ArrayList<ActiveChildEntity>?,
        hasCourse: Boolean,
        activeType: Int,
        parentActive: ActiveEntity
    ) {
        val evaluateChildFragment =
            EvaluateEvaChildActivesFragment.newInstance(
                actices,
                hasCourse,
                activeType
            )
        // The child fragment supplies hasCourse and activeType itself, so they are passed through
        // rather than recomputed from the child entity.
        evaluateChildFragment.setOnChildActiveClickListener { childActice, isHasCourse, activeType ->
            val actEvaStage = childActice?.actEvaStageList as ArrayList<ActiveStageEntity>?
            val courseIds = childActice?.allCourse as ArrayList<String>?
            val gradeNums = childActice?.gradeNumber as ArrayList<String>?
            val activeId = childActice?.id
            val activeName = childActice?.name
            val hasCourse = isHasCourse
            val activeType = activeType
            // Only a null child list inherits the parent's users. An empty child list is kept and
            // ends up as an empty extra.
            val userEObjectList =
                childActice?.userEObjectList ?: parentActive.userEObjectList
            navigateToIndexCount(
                actEvaStage,
                courseIds,
                gradeNums,
                activeId,
                activeName,
                hasCourse,
                activeType,
                userEObjectList
            )
        }
        // Uses the same container and the same flag as the top-level list in initFragment.
        fragmentReplace(R.id.container, evaluateChildFragment, true)
    }

    private fun navigateToIndexCount(
        actEvaStage: ArrayList<ActiveStageEntity>?,
        courseIds: List<String>?,
        gradeNums: List<String>?,
        activeId: String?,
        activeName: String?,
        hasCourse: Boolean,
        activeType: Int,
        userEObjectList: List<UserEObjectEntity>?
    ) {
        // Null and empty inputs both become a new empty ArrayList, and non-empty ones are copied
        // into one, because the route builder takes ArrayList types. These three extras are
        // therefore never null, while stageList is passed as given and may be null.
        val courseList = if (courseIds.isNullOrEmpty()) ArrayList() else ArrayList(courseIds)
        val gradeList = if (gradeNums.isNullOrEmpty()) ArrayList() else ArrayList(gradeNums)
        val userList =
            if (userEObjectList.isNullOrEmpty()) ArrayList() else ArrayList(userEObjectList)
        RouterHelper.getInstance().build("/report/IndexCountActivity")
            .withParcelableArrayList("stageList", actEvaStage)
            .withStringArrayList("courseIds", courseList)
            .withStringArrayList("gradeNums", gradeList)
            .withParcelableArrayList("userEObjectList", userList)
            .withString("activeId", activeId)
            .withString("activeName", activeName)
            .withBoolean("hasCourse", hasCourse)
            .withInt("activeType", activeType)
            .navigation()
    }

    override fun initParams() {
        intent?.apply {
            title = getStringExtra("titleStr")
        }
    }

    override fun initView() {
        setTitle(title ?: "活动列表")
        setNavigationIcon(R.drawable.icon_nav_back)
        setToolBarBackgroundColor(ThemeManager.getInstance().getThemeColor())
    }

    override fun initData() {
        // No additional data
    }

    override fun initListener() {
        // No additional listeners
    }

    /**
     * More than one back stack entry means a fragment sits above the first list. The subtitle set
     * by the child-list branch is cleared before popping back.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 1) {
            onFragmentBack()
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    /**
     * Only resets the toolbar subtitle to null, undoing the name shown by the child-list branch.
     */
    fun onFragmentBack() {
        setToolbarSubtitle(null)
    }

    private fun setToolbarSubtitle(name: String?) {
        // Does nothing when rootBinding or its toolbar is null.
        rootBinding?.toolbar?.subtitle = name
    }
}
