/*
 * Hosts the class circle screen. It reads classId and className from the launching Intent, titles
 * a collapsing toolbar and puts a ClassTreeFragment in the header container. Tabs, menu items,
 * clicks and pause or resume visibility are forwarded to a ZoneTabsController, which is bound to
 * the tab layout and fragment manager before its init.
 */
package com.albevik.grwothcompass4.zone.ui.news

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.albevik.base.base.BaseActivity
import com.albevik.grwothcompass4.zone.R
import com.albevik.grwothcompass4.zone.ui.tree.ClassTreeFragment
import app.zone.tabs.ZoneTabsController
import app.util.ThemeManager

/**
 * Navigation through this ARouter path opens the activity.
 */
@Route(path = "/zone/ZoneActivity")
class ZoneActivity : BaseActivity<IView, BasePresenter<IView>, ViewDataBinding>() {

    private var classId: String? = null
    private var className: String? = null

    /**
     * One controller for the activity's life, receiving tab, menu, click and visibility events.
     */
    private val delegate = ZoneTabsController()

    fun showFragment(target: Int, toFragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()

        // The tag is the class's simple name. If a fragment of that class already exists, it is
        // shown and toFragment is not added.
        val toTag = toFragment::class.java.simpleName
        val fragmentTo = supportFragmentManager.findFragmentByTag(toTag)
        if (fragmentTo != null) {
            transaction.show(fragmentTo)
        } else {
            transaction.add(target, toFragment, toTag)
        }
        transaction.commit()
    }

    override fun onPause() {
        super.onPause()
        // Reports the screen as hidden; onResume reports it visible again.
        delegate.onVisibilityChanged(false)
    }

    override fun onResume() {
        super.onResume()
        delegate.onVisibilityChanged(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_zone
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            // Missing extras leave these null; the title then falls back to "圈子".
            classId = it.getStringExtra("classId")
            className = it.getStringExtra("className")
        }
    }

    override fun initData() {
        // initData calls the controller's onPause and initListener its onResume; BaseActivity
        // decides when these run.
        delegate.onPause()
    }

    override fun initListener() {
        delegate.onResume()
    }

    override fun initView(savedInstanceState: Bundle?) {

        mToolbar = findView(R.id.toolbar)
        setSupportActionBar(mToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        // Example: className "3A" gives "3A的班级圈"; a null or empty name gives "圈子".
        supportActionBar?.title = if (TextUtils.isEmpty(className)) "圈子" else "${className}的班级圈"
        val toolbarLayout = findViewById<CollapsingToolbarLayout>(R.id.toolbarLayout)
        toolbarLayout.setContentScrimColor(ThemeManager.getInstance().themeColor)
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)

        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)

        val fa = supportFragmentManager
        // Bound first, because init follows and works on what bind supplies.
        delegate.bind(tabLayout, this, fa, R.id.coordinatorLayout)
        delegate.init()

        // Receives the classId and className read in handleIntent.
        val fragment = ClassTreeFragment.newInstance(classId, className)
        showFragment(R.id.containerHead, fragment)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val menuInflater = menuInflater
        delegate.createMenu(menu!!, menuInflater)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's navigation icon arrives here as home and acts like Back. Every other item
        // goes to the controller, and the base result is always returned.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        } else {
            delegate.onMenuItemSelected(item)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun processClick(v: View) {
        delegate.onClick(v)
    }

    /**
     * The toolbar in use is the one found in activity_zone during initView.
     */
    override fun hasBaseLayout(): Boolean {
        return false
    }

    override fun hasToolbarLayout(): Boolean {
        return false
    }


}
