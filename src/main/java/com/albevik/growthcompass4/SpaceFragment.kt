/*
 * When the spacebtn button is clicked, the fragment runs a five-second count from 0 to 100 and
 * writes each value into the spacetext TextView. Both views are looked up in initView, and the
 * click handler reads valueText at each animation frame.
 */
package com.albevik.growthcompass4

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IBaseFragment
import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.parent.R

class SpaceFragment:IBaseFragment<IView,BasePresenter<IView>,ViewDataBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_space
    }

    companion object{
    }
    var valueText:TextView?=null
    var button:Button?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
    }


    override fun initView() {
        valueText = findView(R.id.spacetext)
        button = findView(R.id.spacebtn)
        button?.setOnClickListener{view->
            val animator = ValueAnimator.ofInt(0, 100)
            animator.duration = 5000
            // animatedValue holds an Int between 0 and 100, shown via toString, with the default
            // interpolator easing the start and end.
            animator.addUpdateListener { animation-> valueText?.text = animation.animatedValue.toString() }
            animator.start()
        }
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun loadData() {
    }

    override fun processClick(v: View) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
