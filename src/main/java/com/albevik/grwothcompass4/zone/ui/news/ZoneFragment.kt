/*
 * Shows a zone screen whose tab strip, options menu, clicks and visibility changes are all passed
 * to a ZoneTabsController, with a class tree header on top when a class is given. onCreate reads
 * classId and className from the arguments before initView uses them for the title and the header.
 * initView sets the toolbar as the action bar, binds the controller to the tab layout, activity,
 * child fragment manager and coordinator container, and only then calls init. Later lifecycle and
 * menu callbacks just forward to that same controller.
 */
package com.albevik.grwothcompass4.zone.ui.news

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.albevik.base.base.BaseFragment
import com.albevik.grwothcompass4.zone.R
import com.albevik.grwothcompass4.zone.ui.tree.ClassTreeFragment
import app.zone.tabs.ZoneTabsController
import app.util.ThemeManager

@Route(path = "/zone/ZoneFragment")
class ZoneFragment : BaseFragment<IView, BasePresenter<IView>, ViewDataBinding>() {
    /**
     * Both stay null when the fragment has no arguments or the keys are missing, which selects the
     * generic title and skips the header.
     */
    private var classId: String? = null
    private var className: String? = null
    private var pageHelper = ZoneTabsController()
    /**
     * Child fragments are keyed by their simple class name. An existing one is shown again and the
     * new instance is dropped, so its arguments are not applied. add is used instead of replace,
     * so other fragments in the container stay.
     */
    fun showFragment(target: Int, toFragment: Fragment) {
        val ft = childFragmentManager.beginTransaction()
        val tag = toFragment.javaClass.simpleName
        val existing = childFragmentManager.findFragmentByTag(tag)
        if (existing != null) ft.show(existing) else ft.add(
            target,
            toFragment,
            tag
        )
        ft.commit()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_zone
    }

    var toolbar: Toolbar? = null
    override fun initListener() {
        pageHelper.onResume()

    }

    override fun initView() {
        toolbar = findView(R.id.toolbar) as Toolbar?
        toolbar?.setBackgroundColor(ThemeManager.getInstance().getThemeColor())
        mActivity?.setSupportActionBar(toolbar!!)
        mActivity?.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        mActivity?.supportActionBar?.title = ""

        (findView(R.id.tvTitle) as TextView).text =
            if (TextUtils.isEmpty(className)) "圈子" else "$className" + "的班级圈"
        val toolbarLayout = findView(R.id.toolbarLayout) as CollapsingToolbarLayout
        toolbarLayout.setContentScrimColor(ThemeManager.getInstance().getThemeColor())
        val tabLayout = findView(R.id.tabLayout) as TabLayout
        // bind comes before init so the controller has its views and fragment manager when it sets
        // up.
        pageHelper.bind(
            tabLayout,
            mActivity!!,
            childFragmentManager,
            R.id.coordinatorLayout
        )
        pageHelper.init()
        // Class tree header, only when a class was passed in
        if (!TextUtils.isEmpty(classId)) {
            showFragment(R.id.containerHead, ClassTreeFragment.newInstance(classId, className))
        }
    }

    override fun loadData() {
        pageHelper.onPause()
    }

    override fun initData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            classId = it.getString("classId")
            className = it.getString("className")
        }
        // Without this flag the host never calls onCreateOptionsMenu or onOptionsItemSelected on
        // this fragment, so the controller would get no menu.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        pageHelper.createMenu(menu, inflater)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The controller's handling does not decide the result; the returned value always comes
        // from the superclass.
        pageHelper.onMenuItemSelected(item)
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        Log.e("TAG", "zone============>onPause")
    }

    override fun onResume() {
        super.onResume()
        Log.e("TAG", "zone============>onResume")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun hasBaseLayout(): Boolean {
        return false
    }

    override fun processClick(v: View) {
        pageHelper.onClick(v)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Forwarded after the superclass so the fragment's own visibility state is already updated
        // when the controller reacts.
        pageHelper.onVisibilityChanged(isVisibleToUser)
    }

    companion object {

    }

}
