/*
 * Hosts a two-step drill-down in R.id.container: a system list fragment first, then a data
 * fragment for the chosen entry. Tapping an entry sets the subtitle to its name and swaps in the
 * data fragment built from its id and name. Going back through onFragmentBack clears the subtitle
 * again.
 */
package com.albevik.growthcompass4.report.ui.reportCenter

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.albevik.base.base.BaseActivity
import com.albevik.base.entity.GrowthSystemEntity
import com.albevik.growthcompass4.report.R

@Route(path = "/report/StudentAnalysisBySystemActivity")
class StudentAnalysisBySystemActivity :
    BaseActivity<IView, BasePresenter<@JvmSuppressWildcards IView>, ViewDataBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_student_analysis_by_system
    }

    override fun processClick(v: View) {
    }

    override fun initData() {

    }

    override fun initFragment(savedInstanceState: Bundle?) {
        super.initFragment(savedInstanceState)
        val fragment=StudentAnalysisSystemFragment.newInstance()
        // A null entity gives a null subtitle and passes a null id and name to the data fragment.
        fragment.itemClickListener = { entity ->
            setSubTitle(entity?.name)
            showSystemAnalysis(entity)
        }
        fragmentReplace(R.id.container,fragment,true)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { view: View -> onNavigationClick(view) }
    }

    override fun onFragmentBack() {
        super.onFragmentBack()
        // Clears the subtitle set on item selection once a fragment is popped.
        setSubTitle(null)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle("学生榜单分析")
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
    }



    private fun showSystemAnalysis(entity: GrowthSystemEntity?) {
        fragmentReplace(R.id.container,StudentAnalysisDatasFragment.newInstance(entity?.id,entity?.name),true)
    }

    private fun onNavigationClick(view: View) {
        onBackPressed()
    }
}
