/*
 * Validates the old password, the new password and its repeat, then hands the old and new pair to
 * the presenter. The confirm button runs checkAndUpdatePassword, the forget link routes to the
 * login module's reset screen, and the toolbar arrow goes back. When the presenter reports success
 * through onPasswordChanged, a one-second RxJava timer sets RESULT_OK with isUpdatePwd true and
 * closes the screen. The timer's Disposable is kept so onDestroy can cancel it.
 */
package com.albevik.growthcompass4.setting.ui.password

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.textfield.TextInputLayout
import com.albevik.base.base.BaseActivity
import com.albevik.growthcompass4.setting.R
import password.PasswordPresenter
import password.PasswordView
import router.RouterHelper
import kotlinx.android.synthetic.main.activity_update_password.*
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import app.util.ThemeManager
import java.util.concurrent.TimeUnit

/**
 * 修改密码
 */
@Route(path = "/setting/UpdatePasswordActivity")
class UpdatePasswordActivity : BaseActivity<PasswordView, PasswordPresenter, ViewDataBinding>(),
    PasswordView {

    /* 原密码layout */
    private var oldPasswordLayout: TextInputLayout? = null
    /* 原密码 */
    private var oldPasswordEt: EditText? = null
    /* 新密码layout */
    private var newPasswordLayout: TextInputLayout? = null
    /* 新密码 */
    private var newPasswordEt: EditText? = null
    /* 重复新密码layout */
    private var renewPasswordLayout: TextInputLayout? = null
    /* 重复新密码 */
    private var renewPasswordEt: EditText? = null
    /* 确定 */
    private var btPositive: Button? = null
    /* 计时器 */
    private var mDisposable: Disposable? = null

    override fun getLayoutId(): Int = R.layout.activity_update_password

    override fun initListener() {
        setOnClick(btPositive)
        setOnClick(tv_forget_password)
        // The safe call skips wiring the back action when there is no toolbar.
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 设置标题栏
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        setTitle(getString(R.string.update_pwd))
        // 初始化界面
        oldPasswordLayout = findView(R.id.input_password) as TextInputLayout?
        oldPasswordEt = findView(R.id.et_password) as EditText?
        newPasswordLayout = findView(R.id.input_password_new) as TextInputLayout?
        newPasswordEt = findView(R.id.et_password_new) as EditText?
        renewPasswordLayout = findView(R.id.input_repassword_new) as TextInputLayout?
        renewPasswordEt = findView(R.id.et_repassword_new) as EditText?
        btPositive = findView(R.id.btn_positive) as Button?

        ThemeManager.getInstance().setThemeBackground(btPositive, 6f)
    }

    override fun initData() {

    }

    /**
     * RxJava's timer emits on a background scheduler, so setting the result and the back press are
     * posted to the UI thread. The Disposable is stored so onDestroy can cancel it.
     */
    override fun onPasswordChanged() {
        // 密码设置成功，页面回退
        mDisposable = Observable.timer(1, TimeUnit.SECONDS)
            .subscribe {
                runOnUiThread {
                    // The caller can read isUpdatePwd from the returned Intent to learn that the
                    // password changed.
                    setResult(RESULT_OK, Intent().putExtra("isUpdatePwd", true))
                    onBackPressed()
                }
            }
    }

    override fun processClick(v: View) {
        when(v) {
            btPositive -> {
                checkAndUpdatePassword()
            }
            tv_forget_password -> {
                // 忘记密码
                RouterHelper.getInstance().build("/login/ForgetActivity").navigation()
            }
            else -> {}
        }
    }

    /**
     * The checks run in a fixed order and stop at the first failure. A field's error is cleared
     * only once its own check passes, so errors left on later fields from earlier attempts stay
     * until those checks are reached. For example, an old password of "abc12" (5 characters) marks
     * the old field and returns. New "abcdef" with repeat "abcdeg" passes all three length checks
     * and then fails the equality check on the repeat field.
     */
    fun checkAndUpdatePassword() {
        // 验证输入
        val oldPasswordStr = oldPasswordEt?.text.toString()
        val newPasswordStr = newPasswordEt?.text.toString()
        val renewPasswordStr = renewPasswordEt?.text.toString()
        if (isPasswordTooShort(oldPasswordStr)) {
            // 输入原密码过短
            oldPasswordLayout?.error = getString(R.string.pwd_length_error)
            return
        }
        oldPasswordLayout?.isErrorEnabled = false
        if (isPasswordTooShort(newPasswordStr)) {
            // 输入新密码过短
            newPasswordLayout?.error = getString(R.string.pwd_length_error)
            return
        }
        newPasswordLayout?.isErrorEnabled = false
        if (isPasswordTooShort(renewPasswordStr)) {
            // 输入重复新密码过短
            renewPasswordLayout?.error = getString(R.string.pwd_length_error)
            return
        }
        renewPasswordLayout?.isErrorEnabled = false
        // This comparison runs only after all three lengths pass, and the mismatch error is shown
        // on the repeat field.
        if (newPasswordStr != renewPasswordStr) {
            // 两次输入的密码不一致
            renewPasswordLayout?.error = getString(R.string.Inconsistent_password_input_twice)
            return
        }
        renewPasswordLayout?.isErrorEnabled = false
        // 修改密码
        mPresenter.updatePassword(oldPasswordStr, newPasswordStr)
    }

    fun isPasswordTooShort(password: String): Boolean {
        // An empty string counts as too short, and any length of 6 or more passes; for example
        // "12345" fails and "123456" passes.
        return TextUtils.isEmpty(password) || password.length < 6
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a pending one-second timer so it cannot set a result or call onBackPressed after
        // the activity is destroyed.
        if (mDisposable != null && mDisposable?.isDisposed == false) {
            mDisposable?.dispose()
        }
    }

}
