/*
 * Hosts the fragment for adding a custom index under a parent index, and is opened through its
 * ARouter path. handleIntent reads activeId and indexInfo from the launch intent, and initFragment
 * passes them into CustomIndexFragment with a null course id. The toolbar's back arrow closes the
 * screen.
 */
package com.albevik.growthcompass4.index.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.albevik.base.base.BaseActivity
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import com.albevik.growthcompass4.index.R

@Route(path = "/index/CustomElectiveIndexActivity")
class CustomElectiveIndexActivity :
    BaseActivity<IView, BasePresenter<IView>, ViewDataBinding>() {

    private var activeId: String? = null
    private var indexInfo: EvalutionIndexInfo? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_custom_elective_index
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            activeId = it.getStringExtra("activeId")
            indexInfo = it.getParcelableExtra("indexInfo")
        }
    }

    override fun initFragment(savedInstanceState: Bundle?) {
        super.initFragment(savedInstanceState)
        // The fragment needs indexInfo, because its initData dereferences the parent index with !!
        // to build the score options.
        fragmentReplace(R.id.container,CustomIndexFragment.newInstance(activeId,indexInfo,null),true)
    }

    override fun initListener() {
        // mToolbar may be null, so the back handler is attached only when a toolbar exists.
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        title = "添加指标"
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
    }

    override fun initData() {
    }

    override fun processClick(v: View) {
    }
}
