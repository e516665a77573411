/*
 * Shows the students of one organisation in a single-selection picker fragment, with the
 * organisation name as the toolbar title. initParams reads orgId, orgName and orgType from the
 * launching intent. initView then either reuses a fragment the fragment manager already holds in
 * flContent or builds a new one through the router with those values. initParams must run before
 * initView, because the router call and the title read the fields it fills. initListener must run
 * after initView, because reading the lateinit studentFragment before it is assigned throws.
 */
package com.albevik.growthcompass4.exchange.ui.transaction

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.albevik.base.R as BaseR
import com.albevik.base.base.vm.BaseVMActivity
import com.albevik.base.ui.student.StudentsBindingFragment
import com.albevik.base.viewmodel.StudentViewModel
import com.albevik.growthcompass4.exchange.R
import com.albevik.growthcompass4.exchange.databinding.ActivityTransactionStudentsBinding
import app.util.ThemeManager
import router.RouterHelper

@Route(path = "/exchange/TransactionStudentsActivity")
class TransactionStudentsActivity : BaseVMActivity<ActivityTransactionStudentsBinding, StudentViewModel>() {
    private lateinit var studentFragment: Fragment
    private var orgId: String? = null
    private var orgName: String? = null
    /**
     * Fallback organisation type, used when the intent is missing or has no "orgType" extra.
     */
    private var orgType: Int = 2

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_transaction_students
    }

    override fun initVariableId(): Int {
        return -1
    }

    override fun initListener() {
        val fragment = studentFragment
        if (fragment is StudentsBindingFragment) {
            fragment.setSelectionCallback { }
        }
    }

    override fun initData() {

    }

    override fun initParams() {
        intent?.let {
            orgId = it.getStringExtra("orgId")
            orgName = it.getStringExtra("orgName")
            // Missing extras leave orgId and orgName null and orgType at 2.
            orgType = it.getIntExtra("orgType", 2)
        }
    }

    override fun initView() {
        title = orgName
        setNavigationIcon(BaseR.drawable.icon_nav_back)
        setToolBarBackgroundColor(ThemeManager.getInstance().getThemeColor())
        // After the activity is recreated, the fragment manager restores the fragment already in
        // the container. Reusing it here keeps a second copy from being added on top of it.
        val restored = supportFragmentManager.findFragmentById(binding.flContent.id)
        if (restored != null) {
            studentFragment = restored
            return
        }
        // The cast throws if the router returns null or something that is not a Fragment.
        studentFragment = RouterHelper.getInstance().build("/base/StudentsBindingFragment")
            .withString("orgId", orgId)
            .withInt("orgType", orgType)
            .withBoolean("isSingle", true)
            .navigation() as Fragment
        studentFragment.let { showFragment(it) }
    }



    override fun processClick(view: View) {
    }

    /**
     * Uses add rather than replace, so each call stacks one more fragment in flContent, tagged
     * with its simple class name.
     */
    fun showFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(binding.flContent.id, fragment, fragment.javaClass.simpleName)
        transaction.commit()
    }

}
