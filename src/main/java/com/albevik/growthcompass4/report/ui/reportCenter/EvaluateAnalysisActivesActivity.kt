/*
 * Hosts browsing of evaluation activities and sends a chosen activity to the stage analysis
 * screen. initFragment places the activity list fragment in the container. Selecting an activity
 * that has child activities opens a child list fragment; any other activity goes straight to
 * openStageAnalysis. openStageAnalysis copies the lists into ArrayLists and navigates to
 * "/report/EvaluateAnalysisByStageActivity" with them as extras. onFragmentBack clears the
 * subtitle that was set for the child list.
 */
package com.albevik.growthcompass4.report.ui.reportCenter

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.google.gson.Gson
import com.albevik.base.base.BaseActivity
import com.albevik.base.entity.evaluate.ActiveChildEntity
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.evaluate.ActiveStageEntity
import com.albevik.base.entity.evaluate.UserEObjectEntity
import com.albevik.growthcompass4.report.R
import router.RouterHelper

@Route(path = "/report/EvaluateAnalysisActivesActivity")
class EvaluateAnalysisActivesActivity:BaseActivity<IView,BasePresenter<IView>, ViewDataBinding>(){


    /**
     * Filled from the "titleStr" extra in handleIntent; initView falls back to a default title
     * when it is null.
     */
    private var title: String?=null

    override fun getLayoutId(): Int = R.layout.activity_evaluate_analysis_actives

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            title = it.getStringExtra("titleStr")
        }
    }

    override fun initData() {
    }

    override fun initFragment(savedInstanceState: Bundle?) {
        super.initFragment(savedInstanceState)
        val fragment = EvaluateAnalysisActivesFragment.create()
        fragment.setItemSelectListener {
            // Only isChildActive == 1 opens the child list. A null entity takes the else path:
            // null != 1 makes hasCourse true, activeType falls back to 7, and the user object list
            // becomes empty.
            if (it?.isChildActive==1){
                setSubTitle(it.name)
                // hasCourse is true for any courseTableType other than 1, including null.
                showChildFragment(it.evaChildList as ArrayList<ActiveChildEntity>?, it.courseTableType != 1, it.activeType,it)

            }else{
                Log.e("initFragment", Gson().toJson(it))
                openStageAnalysis(it?.actEvaStageList as ArrayList<ActiveStageEntity>?,
                    it?.allCourse, it?.gradeNumber, it?.id, it?.name,
                    it?.courseTableType!=1, it?.activeType?:7,it?.userEObjectList?: ArrayList()
                )

            }
        }
        fragmentReplace(R.id.container,fragment,true)
    }

    override fun initListener() {
         mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle(title?:"阶段评价分析")
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
    }
    override fun processClick(v: View) {
    }

    private fun showChildFragment(
        childActives:ArrayList<ActiveChildEntity>?,
        hasCourse:Boolean,
        activeType:Int,
        activeEntity: ActiveEntity
    ){
        val childFragment = EvaluateAnalysisChildActivesFragment.newInstance(childActives, hasCourse,activeType)
        // When the selected child has no user object list, the parent entity's list is used
        // instead.
        childFragment.setItemSelectListener { ac, hasCourse, activeType ->
            openStageAnalysis(ac?.actEvaStageList as ArrayList<ActiveStageEntity>?,
                ac?.allCourse as ArrayList<String>?,ac?.gradeNumber as ArrayList<String>?,
                ac?.id,ac?.name,hasCourse,activeType,ac?.userEObjectList?:activeEntity.userEObjectList)

        }
        fragmentReplace(R.id.container,childFragment,true)
    }

    private fun openStageAnalysis(
        stageList: java.util.ArrayList<ActiveStageEntity>?,
        allCourse: List<String>?,
        gradeNumber: List<String>?,
        id: String?,
        name: String?,
        hasCourse: Boolean,
        activeType: Int,
        selectUserEObjectList: List<UserEObjectEntity>
    ) {
        // Null or empty inputs become new empty ArrayLists, and non-empty inputs are copied into
        // fresh ones, so these three extras are never null; stageList is passed through unchanged
        // and may be null.
        val courseIds: java.util.ArrayList<String> =
            if (allCourse.isNullOrEmpty()) java.util.ArrayList() else java.util.ArrayList(allCourse)
        val gradeNums: java.util.ArrayList<String> =
            if (gradeNumber.isNullOrEmpty()) java.util.ArrayList() else java.util.ArrayList(gradeNumber)
        val userEObjects: java.util.ArrayList<UserEObjectEntity> =
            if (selectUserEObjectList.isNullOrEmpty()) java.util.ArrayList() else java.util.ArrayList(selectUserEObjectList)
        RouterHelper.getInstance()
            .build("/report/EvaluateAnalysisByStageActivity")
            .withParcelableArrayList("stageList",stageList)
            .withStringArrayList("courseIds", courseIds)
            .withStringArrayList("gradeNums",gradeNums)
            .withParcelableArrayList("userEObjectList",userEObjects)
            .withString("activeId",id)
            .withString("activeName",name)
            .withBoolean("hasCourse",hasCourse)
            .withInt("activeType",activeType)
            .navigation()
    }
    override fun onFragmentBack() {
        super.onFragmentBack()
        // Removes the subtitle that showChildFragment set from the parent activity's name.
        setSubTitle(null)
    }
}
