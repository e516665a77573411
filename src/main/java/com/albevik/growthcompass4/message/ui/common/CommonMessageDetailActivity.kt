/*
 * Shows one common message in detail. The launching intent carries a MessageCommonBean under
 * "info", which names the title and the ids for the detail request. The presenter loads the detail
 * with those ids and hands it back through showDetail. showDetail then fills containerMessage with
 * either the honor fragment or the evaluation fragment.
 */
package com.albevik.growthcompass4.message.ui.common

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.albevik.base.base.BaseActivity
import com.albevik.growthcompass4.message.R
import com.albevik.growthcompass4.message.bean.MessageCommonBean
import com.albevik.growthcompass4.message.bean.MessageDetailBean
import mvp.CommonMessageDetailPresenter
import mvp.CommonMessageDetailView

@Route(path = "/message/CommonMessageDetailActivity")
class CommonMessageDetailActivity : BaseActivity<CommonMessageDetailView, CommonMessageDetailPresenter, ViewDataBinding>(), CommonMessageDetailView {

    /**
     * Stays null when the intent lacks the "info" extra, in which case the title and the detail
     * request get null values.
     */
    private var messageInfo: MessageCommonBean? = null

    override fun processClick(v: View) {
    }

    override fun getLayoutId() = R.layout.activity_common_message_detail

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            messageInfo = it.getParcelableExtra("info")
        }
    }

    override fun initData() {
        // Any of the three ids may be null if messageInfo was never set, and they are passed to
        // the presenter as they are.
        mPresenter.loadMessageDetail(messageInfo?.id, messageInfo?.HDId, messageInfo?.GLId)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Kotlin string templates print null as "null", so a missing message gives the title
        // "null详情".
        title = "${messageInfo?.activeName}详情"
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
    }

    override fun showDetail(bean: MessageDetailBean?) {
        // Honor records use their own detail layout; everything else is an evaluation
        if (bean?.HDId == "Hornor") {
            // Only a non-null bean can reach this branch, because a null bean makes the HDId
            // comparison false.
            smartFragmentReplace(R.id.containerMessage, MessageHonorDetailFragment.newInstance(bean))
        } else {
            // A null bean also ends up here and is passed unchanged to the evaluation fragment.
            smartFragmentReplace(R.id.containerMessage, MessageEvaluateDetailFragment.newInstance(bean))
        }
    }
}
