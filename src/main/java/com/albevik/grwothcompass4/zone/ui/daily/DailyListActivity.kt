/*
 * Hosts the logged-in user's daily list: initData reads the current user from the Commons
 * singleton, and initFragment places a DailyListFragment in dailyContainer with that user's id,
 * name and map, always as a non-visitor. The toolbar shows a back icon whose click calls
 * onBackPressed.
 */
package com.albevik.grwothcompass4.zone.ui.daily

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.UserEntity
import com.albevik.grwothcompass4.zone.R

@Route(path = "/zone/DailyListActivity")
class DailyListActivity:BaseActivity<IView, BasePresenter<IView>, ViewDataBinding>() {
    override fun getLayoutId(): Int  = R.layout.activity_daily_list

    override fun processClick(v: View) {
        
    }

    
    var currentUser: UserEntity?=null
    override fun initData() {
        currentUser = Commons.getInstance().userEntity
    }

    /**
     * currentUser is only set in initData, so if this runs before initData the fragment gets null
     * arguments.
     */
    override fun initFragment(savedInstanceState: Bundle?) {
        super.initFragment(savedInstanceState)
        smartFragmentReplace(R.id.dailyContainer, DailyListFragment.newInstance(
            currentUser?.userId,currentUser?.name,currentUser?.map,false))
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    override fun initView(savedInstanceState: Bundle?) {
        title = "我的日志"
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
    }

}
