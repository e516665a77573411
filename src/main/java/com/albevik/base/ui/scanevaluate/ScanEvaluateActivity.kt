package com.albevik.base.ui.scanevaluate

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.databinding.ViewDataBinding

import app.ui.presenter.ScanEvaluatePresenter
import app.ui.view.ResultView

import com.alibaba.android.arouter.facade.annotation.Route
import com.albevik.base.R
import com.albevik.base.base.BaseActivity

/**
 * Evaluates the student by a scanned code of type 3 (evaluation) or 4 (elective), as CodeCaptureActivity hands it on:
 * a new code with its activity and evaluated object (isNewCode), an old one with its id and course; with isBind the
 * code is bound to the student instead. The result is shown on the screen.
 */
@Route(path = "/base/ScanEvaluateActivity")
class ScanEvaluateActivity : BaseActivity<ResultView, ScanEvaluatePresenter, ViewDataBinding>(), ResultView {
    private var codeId: String? = null
    private var courseId: String? = null
    private var activeCode: String? = null
    private var objCode: String? = null
    private var isNewCode = false
    private var isBind = false
    private var codeType = 3

    override fun getLayoutId(): Int {
        return R.layout.activity_scan_evaluate
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.run {
            codeId = getStringExtra("codeId")
            courseId = getStringExtra("courseId")
            activeCode = getStringExtra("activeCode")
            objCode = getStringExtra("objCode")
            isNewCode = getBooleanExtra("isNewCode", false)
            isBind = getBooleanExtra("isBind", false)
            codeType = getIntExtra("codeType", 3)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        setTitle("扫码评价")
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    override fun initData() {
        when {
            isBind -> mPresenter.bindQrCode(codeId)
            isNewCode -> mPresenter.loadActiveThenScan(codeId, courseId, codeType, activeCode, objCode)
            else -> mPresenter.submitScan(codeId, courseId, codeType)
        }
    }

    override fun processClick(v: View) {

    }

    override fun showSuccessResult(code: Int, result: String?, message: String?) {
        showResult(result, message)
    }

    override fun showFailureResult(code: Int, result: String?, message: String?) {
        showResult(result, message)
    }

    private fun showResult(result: String?, message: String?) {
        findViewById<TextView>(R.id.tv_result).text = result
        findViewById<TextView>(R.id.tv_message).text = message
    }
}
