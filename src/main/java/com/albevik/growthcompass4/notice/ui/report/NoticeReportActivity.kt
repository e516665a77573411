/*
 * Hosts the notice report screen and picks the fragment that fills noticeContainer from the
 * receiveType extra. For type 3 it first shows NoticeReportCheckFragment and waits for
 * onUserTypeSelected to set userType. For other types it derives userType directly and shows
 * NoticeReportFragment at once. The extras read in handleIntent are forwarded unchanged to the
 * report fragment.
 */
package com.albevik.growthcompass4.notice.ui.report

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.databinding.ViewDataBinding

import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.albevik.base.base.BaseActivity
import com.albevik.growthcompass4.notice.R
import com.albevik.growthcompass4.notice.bean.NoticeReceiveBean

@Route(path = "/notice/NoticeReportActivity")
class NoticeReportActivity : BaseActivity<IView, BasePresenter<IView>, ViewDataBinding>(), NoticeReportCheckFragment.OnUserTypeListener {
    private var title: String? = null
    private var noticeId: String? = null
    /**
     * Defaults to 2 when the extra is missing, which maps to userType 1.
     */
    private var receiveType: Int = 2
    private var receiveList: ArrayList<NoticeReceiveBean>? = null
    private var userType = 1
    override fun getLayoutId(): Int {
        return R.layout.activity_notice_report
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.run {
            title = getStringExtra("title")
            noticeId = getStringExtra("noticeId")
            receiveType = getIntExtra("receiveType", 2)
            receiveList = getParcelableArrayListExtra("receiveList")
        }
    }

    override fun initData() {

    }

    override fun initFragment(savedInstanceState: Bundle?) {
        super.initFragment(savedInstanceState)
        // Type 3 leaves the choice to the user, so the report fragment is loaded later from
        // onUserTypeSelected.
        if (receiveType == 3) {
            fragmentReplace(R.id.noticeContainer, NoticeReportCheckFragment.newInstance(), true)
            return
        }
        // Only type 2 maps to userType 1; any other value, such as 1, gives userType 2.
        userType = when (receiveType) {
            2 -> 1
            else -> 2
        }
        loadReportFragment()
    }

    private fun loadReportFragment() {
        val fragment = NoticeReportFragment.newInstance(noticeId, userType, receiveType, receiveList)
        fragmentReplace(R.id.noticeContainer, fragment, true)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle(title)
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
    }

    override fun processClick(v: View) {
    }

    override fun onUserTypeSelected(userType: Int) {
        // Stores the chosen type, then replaces the check fragment in the same container with the
        // report fragment.
        this.userType = userType
        loadReportFragment()
    }
}
