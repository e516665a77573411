/*
 * Screen that binds a scanned device to the current user's linked class. initParams reads the
 * device code and code type from the launching intent. initData labels the buttons and asks the
 * view model for the linked class. The observers set up in initListener store the class id,
 * refresh the prompt, close the screen after a successful bind and toast errors. Confirming sends
 * the stored class id and the device code to the view model.
 */
package com.albevik.base.ui.scanhandle

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.R
import com.albevik.base.base.vm.BaseVMActivity
import com.albevik.base.common.Commons
import com.albevik.base.databinding.ActivityScanHandleBinding

@Route(path = "/base/ScanHandleActivity")
class ScanHandleActivity : BaseVMActivity<ActivityScanHandleBinding, ScanHandleViewModel>() {
    /**
     * 扫描的硬件号
     */
    private var codeValue: String? = null

    /**
     * 代码类型
     * 0:绑定
     */
    private var codeType = 0

    private var classId: String? = null

    /**
     * Builds the confirmation text from the stored class id, looking up the class name in the
     * shared org data.
     */
    private fun buildBindPrompt(): String {
        if (classId.isNullOrEmpty()) {
            return "无班级可绑定!"
        }
        val bjName = Commons.getInstance().getOrgEntityById(classId)?.name
        return "是否将班级${bjName}与设备绑定?"
    }

    companion object {
        /**
         * These are declared as activity extensions so the observers can update the activity's
         * private class id and prompt.
         */
        private fun ScanHandleActivity.onClassIdChanged(classId: String) {
            this.classId = classId
            binding.tvPrompt.text = buildBindPrompt()
        }

        private fun ScanHandleActivity.onBindResult(isBindSuccess: Boolean) {
            // Only a successful result closes the screen; failures reach the user through the
            // error observer.
            if (isBindSuccess) {
                ToastUtils.showShort("绑定成功")
                onBackPressed()
            }
        }

        private fun showMessage(errorMsg: String) {
            ToastUtils.showShort(errorMsg)
        }
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_scan_handle
    }

    override fun initVariableId(): Int {
        return -1
    }

    private fun updateButtonLabels() {
        // Only type 0 sets labels; any other type keeps the layout's default text.
        if (codeType == 0) {
            binding.tvSure.text = "确认绑定"
            binding.tvCancel.text = "放弃绑定"
        }
    }

    override fun initData() {
        updateButtonLabels()
        viewModel?.loadLinkedClass()
    }

    override fun initListener() {
        viewModel?.messageLiveData?.observe(this, Observer<String> { onClassIdChanged(it) })
        viewModel?.bindResultLiveData?.observe(this, Observer<Boolean> { onBindResult(it) })
        viewModel?.errorLiveData?.observe(this, Observer<String> { showMessage(it) })
    }

    override fun initParams() {
        intent?.let {
            codeValue = it.getStringExtra("codeValue")
            codeType = it.getIntExtra("codeType", 0)
        }
    }

    override fun initView() {
        setOnClick(binding.tvBack)
        setOnClick(binding.tvSure)
        setOnClick(binding.tvCancel)
    }

    override fun processClick(view: View) {
        when (view) {
            binding.tvBack, binding.tvCancel -> {
                onBackPressed()
            }
            binding.tvSure -> {
                // Confirming is refused until the view model has delivered a class id.
                if (classId.isNullOrEmpty()) {
                    ToastUtils.showShort("无班级可绑定!")
                    return
                }
                // codeValue stays null if the intent lacked it, and it is passed through
                // unchanged.
                viewModel?.bindDevice(classId, codeValue)
            }
        }
    }

    override fun hasToolbar() = false
}
