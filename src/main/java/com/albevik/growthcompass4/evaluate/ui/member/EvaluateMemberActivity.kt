/*
 * Hosts the member screen for one evaluation. handleIntent copies evaluateName, activeId,
 * isHistory and evaluateInfo from the launching intent into fields. initFragment hands those same
 * values to EvaluateMemberFragment inside container_member. initView uses evaluateName as the
 * title, so the fields must be filled before either method reads them. The toolbar back arrow runs
 * onBackPressed.
 */
package com.albevik.growthcompass4.evaluate.ui.member

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.albevik.base.base.BaseActivity
import com.albevik.base.entity.evaluate.EvaluateMemberInfo
import com.albevik.base.entity.request.EvaluateInfo
import com.albevik.growthcompass4.evaluate.R
import app.evaluate.presenter.EvaluatePresenter
import app.evaluate.view2.EvaluateMemberView

@Route(path = "/evaluate/EvaluateMemberActivity")
class EvaluateMemberActivity : BaseActivity<EvaluateMemberView, EvaluatePresenter, ViewDataBinding>(), EvaluateMemberView {

    private var evaluateName: String? = null
    private var activeId: String? = null
    private var evaluateInfo : EvaluateInfo? = null
    private var isHistory = false
    override fun getLayoutId() = R.layout.activity_evaluate_member

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.apply {
            evaluateName = getStringExtra("evaluateName")
            activeId = getStringExtra("activeId")
            // When the launcher omits the flag, the screen is treated as not historical.
            isHistory = getBooleanExtra("isHistory", false)
            evaluateInfo = getParcelableExtra<EvaluateInfo>("evaluateInfo")
        }
    }

    override fun initFragment(bundle: Bundle?) {
        super.initFragment(bundle)
        // The non-null assertions make the evaluateName, activeId and evaluateInfo extras
        // required. If any of them is missing, a NullPointerException is thrown here.
        smartFragmentReplace(R.id.container_member,
            EvaluateMemberFragment.newInstance(evaluateName!!, activeId!!,evaluateInfo!!,isHistory))
    }

    override fun processClick(v: View) {

    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    override fun initView(savedInstanceState: Bundle?) {
        title = evaluateName
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
    }

    override fun initData() {

    }

    override fun showMembers(members: List<EvaluateMemberInfo>?) {

    }

    override fun showSelectedMembers(members: List<EvaluateMemberInfo>?) {

    }

    override fun showNoMembers() {

    }
}
