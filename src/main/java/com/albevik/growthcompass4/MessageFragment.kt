/*
 * A fragment whose only behavior is supplying fragment_message as its layout id to the
 * IBaseFragment base; the remaining overrides either call the superclass or are empty.
 */
package com.albevik.growthcompass4

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IBaseFragment
import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.parent.R

class MessageFragment :IBaseFragment<IView,BasePresenter<IView>,ViewDataBinding>() {


    override fun onDestroyView() {
        super.onDestroyView()
    }
    companion object{

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_message
    }

    override fun initView() {
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun loadData() {
    }


    override fun processClick(v: View) {
    }


}
