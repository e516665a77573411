/*
 * Opens a route-registered class list screen for one evaluation activity. handleIntent copies the
 * launch extras into fields, and initView uses the separate evaluateName extra as the title and
 * sets a back icon. initFragment passes those fields to a ClassListFragment in the classes
 * container. The back arrow calls onBackPressed, so it behaves like the system back. Fields must
 * be filled by handleIntent before initFragment runs, or the fragment gets nulls and defaults.
 */
package com.albevik.growthcompass4.evaluate.ui.classes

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

@Route(path = "/evaluate/ClassListAcvitity")
class ClassListAcvitity : BaseActivity<IView, BasePresenter<IView>, ViewDataBinding>() {

    private var activeId: String? = null
    private var permissionType = 5
    private var evaluateInfo: EvaluateInfo? = null
    private var evaluateName: String? = null
    private var isHistory: Boolean = false

    private var termId: String? = null

    private var reportMode: Int = 0

    /**
     * Sent as its own extra and passed to the fragment separately from evaluateInfo.
     */
    private var evalutionId: String? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_class_list_acvitity
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            activeId = intent.getStringExtra("activeId")
            evaluateName = intent.getStringExtra("evaluateName")
            termId = intent.getStringExtra("termId")
            evalutionId = intent.getStringExtra("evalutionId")

            reportMode = intent.getIntExtra("reportMode", 0)

            // Falls back to 5, the same as the field's initial value, so a missing extra and a
            // missing intent give the same result.
            permissionType = intent.getIntExtra(
                "permissionType",
                5
            )

            isHistory = intent.getBooleanExtra("isHistory", false)
            evaluateInfo = intent.getParcelableExtra("evaluateInfo")
        }
    }


    override fun initFragment(savedInstanceState: Bundle?) {
        super.initFragment(savedInstanceState)
        // Arguments are positional and several share a type: termId and evalutionId are both
        // String?, and reportMode and permissionType are both Int. A swap would still compile, so
        // the order must match ClassListFragment.newInstance.
        smartFragmentReplace(
            R.id.container_classes,
            ClassListFragment.newInstance(
                activeId, evaluateInfo, termId, isHistory, reportMode,
                evalutionId, permissionType
            )
        )
    }


    override fun initView(savedInstanceState: Bundle?) {
        title = evaluateName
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
}
