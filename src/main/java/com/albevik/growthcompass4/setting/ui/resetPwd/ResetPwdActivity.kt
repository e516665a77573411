/*
 * Collects a new student password twice and checks both entries. Only when both pass does it hand
 * the value to the presenter's resetPassword, and the presenter answers through onPasswordReset,
 * which shows a success toast. The toolbar back arrow and the confirm button are wired in
 * initListener, and initView themes the button.
 */
package com.albevik.growthcompass4.setting.ui.resetPwd

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.databinding.ViewDataBinding
import app.password.PasswordPresenter
import app.password.PasswordView
import app.util.ThemeManager
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.BaseActivity
import com.albevik.growthcompass4.setting.R

class ResetPwdActivity : BaseActivity<PasswordView, PasswordPresenter, ViewDataBinding>(), PasswordView {

    override fun getLayoutId(): Int =
        R.layout.activity_reset_pwd

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
        setOnClick(findViewById<Button>(R.id.btnSure))
    }

    override
    fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(com.albevik.growthcompass4.setting.R.drawable.icon_nav_back)
        setTitle("重置学生密码")
        ThemeManager.getInstance().setThemeBackground(findViewById<Button>(R.id.btnSure), 6f)
        ThemeManager.getInstance().setTextColor(findViewById<Button>(R.id.btnSure), Color.WHITE)
    }

    /**
     * Checks run in order and stop at the first failure, so only one field shows an error at a
     * time: first entry too short, then second entry too short, then mismatch. For example
     * "abc123" and "abc124" both pass the length checks and fail equality, so the error lands on
     * the repeat field.
     */
    override fun processClick(v: View) {
        val pwd =  findViewById<EditText>(R.id.etPwd)
        val pwdRepeat =  findViewById<EditText>(R.id.etPwdRepeat)
        val pwdStr = pwd!!.text.toString()
        val pwdRepeatStr = pwdRepeat!!.text.toString()
        if (isPasswordInvalid(pwdStr)) {
            pwd!!.error = getString(com.albevik.growthcompass4.setting.R.string.pwd_length_error)
            return
        }
        if (isPasswordInvalid(pwdRepeatStr)) {
            pwdRepeat!!.error = getString(com.albevik.growthcompass4.setting.R.string.pwd_length_error)
            return
        }
        if (pwdStr != pwdRepeatStr) {
            pwdRepeat!!.error = getString(com.albevik.growthcompass4.setting.R.string.Inconsistent_password_input_twice)
            return
        }
        mPresenter.resetPassword(pwdStr)
    }

    override fun onPasswordReset() {
        ToastUtils.showShort("学生密码修改成功!")
    }

    /**
     * Length is counted in UTF-16 chars. An empty string or anything under six, such as "12345",
     * is invalid, while "123456" passes.
     */
    private fun isPasswordInvalid(password: String): Boolean {
        return TextUtils.isEmpty(password) || password.length < 6
    }
}
