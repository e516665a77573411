/*
 * Hosts MediumFragment inside medium_container. It passes along the activeId and evaluateInfo
 * extras read in handleIntent, titles the screen with evaluateInfo's evationName, and maps the
 * toolbar back arrow to onBackPressed.
 */
package com.albevik.growthcompass4.evaluate.ui.once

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

@Route(path = "/evaluate/MediumActivity")
class MediumActivity : BaseActivity<IView, BasePresenter<IView>, ViewDataBinding>() {
    private var activeId: String? = null
    private var evaluateInfo: EvaluateInfo? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_medium
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.apply {
            activeId = getStringExtra("activeId")
            evaluateInfo = getParcelableExtra<EvaluateInfo>("evaluateInfo")
        }
    }

    override fun initFragment(bundle: Bundle?) {
        super.initFragment(bundle)
        // isEvaluateByMe is not passed, so newInstance puts its default of true into the fragment
        // arguments.
        smartFragmentReplace(R.id.medium_container, MediumFragment.newInstance(activeId, evaluateInfo))
    }

    override fun initData() {

    }

    override fun processClick(v: View) {
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // If the evaluateInfo extra is absent, the title is set to null.
        title = evaluateInfo?.evationName
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
    }
}
