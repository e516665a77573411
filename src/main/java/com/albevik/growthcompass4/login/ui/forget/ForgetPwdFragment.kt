/*
 * Takes a user name or phone number, asks the presenter to start a password reset, and decides
 * from the returned bean whether the user may continue. processClick validates the input and calls
 * sendResetRequest. The presenter's answer arrives in showForgetResult, which either shows a toast
 * or hands the bean to the ForgetPwdListener through onVerified. Views are bound in initView and
 * must exist before any click or result is handled.
 */
package com.albevik.growthcompass4.login.ui.forget

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.databinding.ViewDataBinding
import com.banzhi.lib.utils.ToastUtils
import com.google.android.material.textfield.TextInputLayout
import com.albevik.base.base.BaseFragment
import com.albevik.base.entity.request.ForgetPwdBean
import com.albevik.growthcompass4.login.R
import app.login.password.ForgetPwdPresenter
import app.util.ThemeManager
import password2.ForgetPwdView

class ForgetPwdFragment : BaseFragment<ForgetPwdView, ForgetPwdPresenter, ViewDataBinding>(),
    ForgetPwdView {

    /**
     * These lateinit views are assigned in initView; touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var inputUserName: TextInputLayout
    private lateinit var etUserName: EditText
    private lateinit var btnVertity: Button
    private var listener: ForgetPwdListener? = null

    interface ForgetPwdListener {
        fun onVerified(bean: ForgetPwdBean)
    }

    companion object {
        @JvmStatic
        fun newInstance(): ForgetPwdFragment {
            val fragment = ForgetPwdFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    fun setOnForgetPwdListener(listener: ForgetPwdListener) {
        this.listener = listener
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_forget_pwd
    }

    /**
     * A null bean, a userType other than 1, 2 or 3, or a missing listener all end without any
     * visible reaction from this method.
     */
    override fun showForgetResult(bean: ForgetPwdBean?) {
        if (bean != null) {
            when (bean.userType) {
                // userType 2 never proceeds; it only shows a message.
                2 -> {
                    ToastUtils.showShort("请家长使用家长端里的我的->设置->重置学生密码进行密码重置!");
                }
                1 -> {
                    if (ThemeManager.getInstance().isUserNameValid) {
                        ToastUtils.showShort("用户名错误!")
                    } else if (TextUtils.isEmpty(bean.cellPhone)) {
                        ToastUtils.showShort("该用户名未绑定手机号码。请联系教务处重置密码!")
                    } else {
                        listener?.onVerified(bean)
                    }
                }
                // For userType 3 the bean is passed on only when ThemeManager reports the user
                // name valid and the bean carries a non-empty cellPhone. For example, a valid name
                // with an empty cellPhone shows the bound-phone message and stops.
                3 -> {
                    if (!ThemeManager.getInstance().isUserNameValid) {
                        ToastUtils.showShort("用户名错误!")
                        return
                    } else if (TextUtils.isEmpty(bean.cellPhone)) {
                        ToastUtils.showShort("该用户名未绑定手机号码。请联系班主任重置密码!")
                    } else {
                        listener?.onVerified(bean)
                    }
                }

            }
        }
    }

    override fun initListener() {
        setOnClick(btnVertity)
    }

    override fun initView() {
        inputUserName = findView(R.id.inputUserName) as TextInputLayout
        etUserName = findView(R.id.etUserName) as EditText
        btnVertity = findView(R.id.btnVertify) as Button

        ThemeManager.getInstance().setThemeBackground(btnVertity, 6.0f)
        ThemeManager.getInstance().setTextColor(btnVertity, Color.WHITE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {

        }
    }

    override fun initData() {

    }

    override fun processClick(v: View) {
        // processClick does not inspect v, so every click routed here is treated as a verify
        // request.
        var text = etUserName.text.toString()
        if (TextUtils.isEmpty(text)) {
            inputUserName.error = "用户名、手机号码不能为空!"
            return
        }
        // Clears an error left by an earlier empty submission before the request is sent.
        inputUserName.setErrorEnabled(false)
        mPresenter.sendResetRequest(text)
    }

    override fun loadData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
