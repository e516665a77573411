/*
 * Runs the reset-password screen of the forgot-password flow for the account passed in through
 * newInstance, showing its login name and a masked phone number. Tapping tvCode starts a 30-second
 * countdown on that label and asks AuthCodePresenter to send a code. The presenter returns the
 * code through showVerifyCodeResult, and the fragment keeps it in a field. Tapping btnSure checks
 * the typed code and both password fields against that value before calling resetPassword. Success
 * arrives through showSendCodeSuccess, which shows a toast and leaves the screen.
 */
package com.albevik.growthcompass4.login.ui.forget

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.banzhi.lib.utils.LogUtils
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.BaseFragment
import com.albevik.base.entity.request.ForgetPwdBean
import com.albevik.growthcompass4.login.R
import app.login.password.AuthCodePresenter
import app.rx.SchedulerUtils
import app.util.ThemeManager
import io.reactivex.Observable
import io.reactivex.Observer
import password2.VerifyCodeView
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class ResetPwdFragment : BaseFragment<VerifyCodeView, AuthCodePresenter, ViewDataBinding>(),
    VerifyCodeView {

    lateinit var tvUserName: TextView
    lateinit var tvPhoneNum: TextView
    lateinit var tvCode: TextView
    lateinit var etCode: EditText
    lateinit var etPwd: EditText
    lateinit var etPwdRepeat: EditText
    lateinit var btnSure: Button

    /**
     * Account data read back from the arguments in onCreate, which runs before the fragment's
     * views are created. When null, the name and phone labels are left unset and the presenter
     * receives null ids.
     */
    private var bean: ForgetPwdBean? = null
    /**
     * Verification code delivered by showVerifyCodeResult. It stays null until then, and a
     * non-null typed string never equals null, so any submit before that fails the code check.
     */
    private var code: String? = null
    /**
     * Countdown length in seconds. startCountDown takes one more tick than this, so the label
     * counts down from 30 to 0.
     */
    private val onCountTime = 30L


    companion object {
        /**
         * 创建新的实例
         */
        @JvmStatic
        fun newInstance(bean: ForgetPwdBean?): ResetPwdFragment {
            val fragment = ResetPwdFragment()
            val bundle = Bundle()
            // Stored under the same key that onCreate reads, so the two strings must stay in step.
            bundle.putParcelable("bean", bean)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun showSendCodeSuccess() {
        ToastUtils.showShort("密码修改成功!")
        mActivity?.onBackPressed()
    }

    override fun getLayoutId() = R.layout.fragment_reset_pwd

    override fun initListener() {
        setOnClick(tvCode)
        setOnClick(btnSure)
    }

    override fun initView() {
        tvUserName = findView(R.id.tvUserName)
        tvPhoneNum = findView(R.id.tvPhoneNum)
        tvCode = findView(R.id.tvCode)
        etCode = findView(R.id.etCode)
        etPwd = findView(R.id.etPwd)
        etPwdRepeat = findView(R.id.etPwdRepeat)
        btnSure = findView(R.id.btnSure)

        ThemeManager.getInstance().setThemeBackground(btnSure, 6F)
        ThemeManager.getInstance().setTextColor(btnSure, Color.WHITE)
        ThemeManager.getInstance().setThemeTextColor(tvCode)

        bean?.apply {
            tvUserName.text = loginName
            tvPhoneNum.text = phoneNumToStar(cellPhone)

        }
    }

    override fun initData() {

    }

    override fun loadData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            bean = it.getParcelable("bean")
        }
    }

    /**
     * 在发送验证码时调用
     */
    private fun requestCode(tvCode: TextView) {
        // The label is locked and counting down before the presenter call is made, whatever the
        // outcome of the send.
        startCountDown(tvCode)
        mPresenter.sendAuthCode(bean?.userId, bean?.cellPhone)
    }


    /**
     * Masks indices 3 to 6 with asterisks when the number has more than six characters, so
     * 12345678901 becomes 123****8901. Empty or shorter input is returned unchanged.
     */
    private fun phoneNumToStar(pNumber: String): String {
        try {
            if (!TextUtils.isEmpty(pNumber) && pNumber.length > 6) {
                val buffer = StringBuilder()
                for ((index, code) in pNumber.withIndex()) {
                    if (index in 3..6) {
                        buffer.append('*')
                    } else {
                        buffer.append(code)
                    }
                }
                return buffer.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return pNumber
    }

    override fun processClick(v: View) {
        when (v) {
            tvCode -> requestCode(tvCode)

            btnSure -> {
                val codeEtStr = etCode.text.toString()
                val pwdStr = etPwd.text.toString()
                val pwdRepeatStr = etPwdRepeat.text.toString()
                when {
                    // The checks run in this order and stop at the first failure, so only one
                    // field shows an error at a time.
                    codeEtStr != this.code -> {
                        etCode.error = "验证码输入有误!"
                        return
                    }
                    isPasswordTooShort(pwdStr) -> {
                        etPwd.error = getString(R.string.pwd_length_error)
                        return
                    }
                    isPasswordTooShort(pwdRepeatStr) -> {
                        etPwdRepeat.error = getString(R.string.pwd_length_error)
                        return
                    }
                    pwdStr != pwdRepeatStr -> {
                        etPwdRepeat.error = getString(R.string.Inconsistent_password_input_twice)
                        return
                    }
                    else -> mPresenter.resetPassword(bean, pwdStr, pwdRepeatStr)
                }

            }
        }
    }

    /**
     * Empty or under six characters counts as too short: abcde fails and abcdef passes.
     */
    private fun isPasswordTooShort(pwdStr: String) = TextUtils.isEmpty(pwdStr) || pwdStr.length < 6


    /**
     * 再次获取文本的倒计时
     */
    private fun startCountDown(tvCode: TextView) {
        //设置点击状态为无法点击
        tvCode.isClickable = false
        // interval emits 0, 1, 2 and so on, one second apart. take stops after 31 values (0 to
        // 30), and map turns them into 30 down to 0. When the sequence completes, the observer
        // restores the label and makes it clickable again.
        Observable
            .interval(1, TimeUnit.SECONDS)
            .take(onCountTime + 1)//计算次数
            .map { aLong ->
                onCountTime - aLong.toInt()
            }//这是控制时间
            .compose(SchedulerUtils.ioToMain())
            .`as`(bindAutoDispose())
            .subscribe(CountDownObserver(tvCode))
    }


    /**
     * Drives the countdown label: each tick writes the remaining seconds, and completion resets
     * the text and re-enables clicks. Errors are only logged.
     */
    class CountDownObserver(private val textView: TextView) : Observer<Long> {
        override fun onComplete() {
            textView.text = "重新获取"
            textView.isClickable = true
        }

        override fun onSubscribe(d: Disposable) {

        }

        override fun onNext(t: Long) {
            LogUtils.i(t)
            textView.text = "${t}秒后重试"
        }

        override fun onError(e: Throwable) {
            LogUtils.i(e.message)
        }
    }

    /**
     * Keeps the code reported by the presenter so processClick can compare it with what the user
     * typed.
     */
    override fun showVerifyCodeResult(code: String) {
        this.code = code
    }


}
