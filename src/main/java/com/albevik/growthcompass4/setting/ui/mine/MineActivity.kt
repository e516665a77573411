/*
 * Hosts the "mine" screen: initView sets the back icon and the title and places a new MineFragment
 * in mineContainer, and initListener turns the toolbar's navigation button into a back press.
 */
package com.albevik.growthcompass4.setting.ui.mine

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.albevik.base.base.BaseActivity
import com.albevik.growthcompass4.setting.R

@Route(path = "/setting/MineActivity")
class MineActivity : BaseActivity<IView, BasePresenter<IView>, ViewDataBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_mine
    }

    override fun initData() {

    }

    override fun processClick(v: View) {

    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    /**
     * The toolbar calls are null-checked, so when mToolbar is null the icon and back handling are
     * skipped and only the title and fragment are set.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        title = "我的"
        smartFragmentReplace(R.id.mineContainer, MineFragment.newInstance())
    }

}
