/*
 * Hosts one of two honor fragments in awardParentContainer, chosen by the isStar intent flag. The
 * star fragment receives the term and student ids, and the list fragment also receives the class
 * id. handleIntent copies the intent extras into fields that initFragment and initView read later,
 * so those values only take effect if the intent is handled before those two run.
 */
package com.albevik.growthcompass2.honor.ui.list

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.albevik.base.base.BaseActivity
import com.albevik.growthcompass2.honor.R

@Route(path = "/honor/HonorParentListActivity")
class HonorParentListActivity : BaseActivity<IView, BasePresenter<IView>, ViewDataBinding>() {
    private var classId: String? = null
    private var studentId: String? = null
    private var termId: String? = null
    /**
     * Defaults to true, and getBooleanExtra also falls back to true, so a caller that omits the
     * flag gets the star fragment and the star title.
     */
    private var isStar = true

    override fun getLayoutId(): Int {
        return R.layout.activity_honor_parent_list
    }

    override fun initData() {
    }

    override fun initFragment(savedInstanceState: Bundle?) {
        super.initFragment(savedInstanceState)
        if (isStar) {
            smartFragmentReplace(R.id.awardParentContainer, HonorParentStarFragment.Companion.newInstance(termId, studentId))
        } else {
            smartFragmentReplace(R.id.awardParentContainer,
                    HonorParentListFragment.newInstance(termId, studentId, classId))
        }
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            termId = it.getStringExtra("termId")
            studentId = it.getStringExtra("studentId")
            classId = it.getStringExtra("classId")
            isStar = it.getBooleanExtra("isStar", true)
        }
    }

    override fun initListener() {
        // mToolbar may be null, in which case no back handler is attached; otherwise the
        // navigation icon set in initView triggers onBackPressed.
        mToolbar?.setNavigationOnClickListener {
            goBack(it)
        }
    }

    private fun goBack(view: View?) {
        onBackPressed()
    }

    override fun initView(savedInstanceState: Bundle?) {
        title = if (isStar) "我的星级个人" else "我的获奖详情"
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
    }

    override fun processClick(v: View) {

    }
}
