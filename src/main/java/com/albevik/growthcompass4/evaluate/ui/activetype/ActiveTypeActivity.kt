/*
 * Opens a route-registered screen for one evaluation activity. handleIntent copies the launch
 * extras into fields, and initView titles the toolbar with the evaluation's name and sets a back
 * icon. initFragment then hands the same fields to an ActiveTypeFragment placed in the layout's
 * container. The fields are only read after handleIntent fills them, so if it has not run first,
 * the fragment receives the initial values below.
 */
package com.albevik.growthcompass4.evaluate.ui.activetype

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

@Route(path = "/evaluate/ActiveTypeActivity")
class ActiveTypeActivity : BaseActivity<IView, BasePresenter<IView>, ViewDataBinding>() {

    private var activeId: String? = null
    private var evaluateInfo: EvaluateInfo? = null
    /**
     * Stays 5 only when no intent is delivered; an intent without the extra sets it to 4 in
     * handleIntent.
     */
    private var permissionType = 5
    private var activeType = 7
    private var isHistory: Boolean = false
    private var reportMode = 0


    override fun getLayoutId(): Int {
        return R.layout.activity_active_type
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Null when no evaluateInfo extra was sent, which leaves the toolbar without a title.
        title = evaluateInfo?.evationName
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            // Routes the toolbar arrow to onBackPressed, so it behaves like the system back key.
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
            evaluateInfo = intent.getParcelableExtra("evaluateInfo")
            activeType = intent.getIntExtra("activeType", 7)

            isHistory = intent.getBooleanExtra("isHistory", false)
            permissionType = intent.getIntExtra("permissionType", 4)
            // Read from the extra key "repotMode"; an absent extra gives 0.
            reportMode=intent.getIntExtra("repotMode", 0)
        }
    }

    override fun initFragment(savedInstanceState: Bundle?) {
        super.initFragment(savedInstanceState)

        // Arguments are positional, so their order must match ActiveTypeFragment.newInstance;
        // isHistory goes last even though it is read earlier.
        smartFragmentReplace(R.id.container_activeType, ActiveTypeFragment.newInstance(activeId, evaluateInfo, activeType, permissionType, reportMode, isHistory))
    }

}
