/*
 * Shows one evaluation record passed by EvalutionRecordActivity through the "recordInfo" extra.
 * handleIntent reads the extra, and initView binds it once with bindRecord. The view shows a title
 * line, the creation time, the content text and the attachments. The content view is hidden when
 * PJNR is empty, and mediaRecyclerView is registered as a lifecycle observer of the activity.
 */
package com.albevik.growthcompass4.report.ui.record

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.albevik.base.base.BaseActivity
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.bean.EvalutionRecordInfo
import kotlinx.android.synthetic.main.activity_evalution_record_detail.*

@Route(path = "/report/EvalutionRecordDetailActivity")
class EvalutionRecordDetailActivity : BaseActivity<IView, BasePresenter<IView>, ViewDataBinding>() {
    private var activeId: String? = null
    private var recordInfo: EvalutionRecordInfo? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_evalution_record_detail
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            activeId = it.getStringExtra("activeId")
            // If the extra is missing, recordInfo stays null and bindRecord leaves every view
            // unchanged.
            recordInfo = it.getParcelableExtra<EvalutionRecordInfo>("recordInfo")
        }
    }

    override fun initData() {

    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle("详情")
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        // Attachments are passed in with setHasAdded(false) before being set in bindRecord.
        mediaRecyclerView.setHasAdded(false)
        lifecycle.addObserver(mediaRecyclerView)
        bindRecord()
    }

    override fun processClick(v: View) {

    }

    private fun bindRecord() {
        recordInfo?.let {
            evalutionRecordTitle.text = buildTitle(it)
            evalutionRecordTime.text = it.createTime
            evalutionRecordContent.text = it.PJNR
            evalutionRecordContent.visibility = if (TextUtils.isEmpty(it.PJNR)) View.GONE else View.VISIBLE
            mediaRecyclerView.setAttachments(it.attachList)
        }

    }

    fun buildTitle(info: EvalutionRecordInfo): String? {
        // Fields are joined by tabs, and a null field prints as "null". Example: collegePeople
        // "A", indexName "Reading" and score 5 give "A\tReading\t5".
        return "${info.collegePeople}\t${info.indexName}\t${info.score}"
    }
}
