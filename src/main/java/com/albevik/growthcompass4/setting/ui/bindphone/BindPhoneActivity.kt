/*
 * Binds a phone number to the logged-in account, or replaces one already bound, as an MVP view
 * whose presenter sends SMS codes and submits the binding. Three panels take turns on screen:
 * ll_verify checks a code sent to the current number, ll_account checks the stored login password,
 * and ll_bind takes the new number and its code. initData picks the first panel from whether the
 * cached user has a phone, and the click handlers move between panels and set accountVerified. The
 * presenter calls back onAuthCodeSent, whose codes are compared locally, and onPhoneBound, which
 * updates the cached user and closes the screen.
 */
package com.albevik.growthcompass4.setting.ui.bindphone

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.databinding.ViewDataBinding

import app.growth.account.BindPhonePresenter
import app.growth.account.BindPhoneView
import app.rx.SchedulerUtils
import app.util.BindPhoneChecker
import app.util.ThemeManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.LogUtils
import com.banzhi.lib.utils.RegexUtils
import com.banzhi.lib.utils.SPUtils
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.growthcompass4.setting.R
import com.albevik.growthcompass4.setting.bean.BindPhoneRequest

import java.util.concurrent.TimeUnit

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_bind_phone.*

@Route(path = "/setting/BindPhoneActivity")
class BindPhoneActivity : BaseActivity<BindPhoneView, BindPhonePresenter, ViewDataBinding>(),BindPhoneView{

    override fun getLayoutId() = R.layout.activity_bind_phone

    // Set from the "isSkip" extra; when true the skip menu is shown and the toolbar gets no back
    // icon.
    var skippable: Boolean = false
    // Code that submitBinding compares with et_code for the new number.
    var verifyCode: String? = null
    // Length of the resend countdown; startCountdown shows the values 30 down to 0.
    val countdownSeconds = 30L
    // Set by submitBinding before the bind request, then read by onPhoneBound, so it must be
    // assigned before the presenter reports success.
    lateinit var mineNumber: String
    // Code for the already bound number, which btn_vertify compares with et_vertify_code.
    var pendingCode: String?=null

    // From the "checkAccount" extra; only matters when no phone is bound yet, choosing the
    // password panel over the bind panel.
    var checkAccount=true
    var boundPhone: String? = null
    var accountPassword: String? = null
    // True only after btn_confirm accepts the password; tvNotCode and tvForgetPwd reset it.
    var accountVerified=false

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            skippable = it.getBooleanExtra("isSkip", false)
            checkAccount=it.getBooleanExtra("checkAccount",false)
        }
    }

    // With no bound phone the screen opens on the password or bind panel, otherwise on ll_verify
    // showing the masked current number.
    override fun initData() {
        boundPhone = Commons.instance.userEntity?.phone
        if (TextUtils.isEmpty(boundPhone)){
            if (checkAccount){
                ll_verify.visibility= View.GONE
                ll_account.visibility= View.VISIBLE
            }else{
                ll_verify.visibility=View.GONE
                ll_bind.visibility=View.VISIBLE
            }
            title = getString(R.string.bind_phone)
        }else{
            ll_verify.visibility=View.VISIBLE
            ll_bind.visibility=View.GONE
            tv_phone.text=maskPhone(boundPhone!!)
            title = "更改绑定"
        }

        // The forgot-password link leads to ll_verify, which needs a bound number to send a code
        // to, so it is hidden without one.
        if (boundPhone.isNullOrEmpty()) tvForgetPwd.visibility = View.INVISIBLE

        loadAccountInfo()
    }

    // Username and password come from the "Account" preferences; the password is kept for the
    // local comparison in btn_confirm.
    fun loadAccountInfo() {
        val spUtils = SPUtils.getInstance("Account")
        tv_account.text="登录账号:${spUtils.getString("username")}"
        accountPassword=spUtils.getString("password")
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onToolbarBack(it) }
        setOnClick(tv_vertify_code)
        setOnClick(btn_vertify)
        setOnClick(tvNotCode)
        setOnClick(btn_confirm)
        setOnClick(tvForgetPwd)
        setOnClick(tv_code)
        setOnClick(btn_positive)
    }

    // Reports RESULT_OK even though nothing was bound, so callers cannot tell a back press from a
    // success by the result code alone.
    fun onToolbarBack(view: View?) {
        setResult(Activity.RESULT_OK)
        onBackPressed()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A skippable screen must be left through the skip menu, so no back icon is set.
        if (!skippable) mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)

        ThemeManager.getInstance().setThemeBackground(btn_vertify, 6f)
        ThemeManager.getInstance().setThemeBackground(btn_confirm, 6f)
        ThemeManager.getInstance().setThemeBackground(btn_positive, 6f)
        ThemeManager.getInstance().setTextColor(tv_code, resources.getColor(R.color.textColor))
        ThemeManager.getInstance().setTextColor(tvNotCode, resources.getColor(R.color.textColorLight))
        ThemeManager.getInstance().setTextColor(tvForgetPwd, resources.getColor(R.color.textColorLight))
        ThemeManager.getInstance().setTextColor(tv_vertify_code, resources.getColor(R.color.textColor))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (skippable) menuInflater.inflate(R.menu.skip, menu)
        return super.onCreateOptionsMenu(menu)
    }

    // Any selected item runs the check: if the checker says reminders are off for good or for
    // today, the screen closes at once, otherwise the user picks how to skip.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val utils = BindPhoneChecker()
        if (utils.isBindForever() || utils.isBoundToday()) {
            onBackPressed()
        } else {
            showSkipDialog(utils)
        }
        return super.onOptionsItemSelected(item)
    }

    // Each of the three buttons closes the screen; they differ only in what they record in the
    // checker first.
    fun showSkipDialog(utils: BindPhoneChecker) {
        val builder = AlertDialog.Builder(this)
        builder.setIcon(R.mipmap.ic_launcher_round)
        builder.setMessage("是否跳过绑定手机")
        builder.setPositiveButton("本次跳过") { di, i -> onSkipOnce(di, i) }
        builder.setNegativeButton("今日不提醒") { di, i -> onSkipToday(utils, di, i) }
        builder.setNeutralButton("永不提醒") { di, i -> onNeverRemind(utils, di, i) }
        builder.create().show()
    }

    fun onSkipOnce(di: DialogInterface?, i: Int) {
        onBackPressed()
    }

    fun onSkipToday(utils: BindPhoneChecker, di: DialogInterface, i: Int) {
        utils.saveBindTime()
        onBackPressed()
    }

    fun onNeverRemind(utils: BindPhoneChecker, di: DialogInterface, i: Int) {
        utils.markBindForever()
        onBackPressed()
    }

    // With a phone already bound, codes sent while the old number's check shows check the old number,
    // later ones the new number.
    override fun onAuthCodeSent(code: String) {
        // Without a bound phone only the new number gets codes, so each code goes to verifyCode.
        if (TextUtils.isEmpty(boundPhone))
            this.verifyCode=code
        else{
            // After the password check the code can only be for the new number, so both fields get
            // it and either comparison passes.
            if (accountVerified&& et_phoneNumber.text.toString().isNotEmpty()){
                this.pendingCode=code
                this.verifyCode=code
                return
            }

            // Example: the user taps tv_vertify_code, pendingCode is null, so the code goes to
            // pendingCode; after btn_vertify hides ll_verify, a code from tv_code finds
            // pendingCode set and the panel gone, and goes to verifyCode.
            if (pendingCode==null || ll_verify.visibility==View.VISIBLE){
                this.pendingCode=code
            }else{
                this.verifyCode=code
            }

        }
    }

    // The updated user entity is written back through Commons, and the new number is returned to
    // the caller as the "phone" extra.
    override fun onPhoneBound() {
        val userEntity = Commons.instance.userEntity
        userEntity?.apply {
            phone = mineNumber
        }
        Commons.instance.updateUserEntity(userEntity)
        intent.putExtra("phone", mineNumber)
        setResult(Activity.RESULT_OK, intent)
        onBackPressed()
        ToastUtils.showShort("绑定成功!")
    }

    override fun processClick(v: View) {
        when(v.id){
            R.id.tv_code->{
                val phoneNumber = et_phoneNumber.text.toString()
                // validatePhone returns true when the number is rejected, so this returns early.
                if (validatePhone(phoneNumber))return
                requestCode(tv_code,phoneNumber)
            }
            R.id.btn_vertify->{
                if (TextUtils.isEmpty(et_vertify_code.text.toString())) {
                    ToastUtils.showShort("请输入验证码!")
                    return
                }
                // Checks against the code for the old number; a match slides from ll_verify to
                // ll_bind.
                if (pendingCode==et_vertify_code.text.toString()){
                    ll_bind.animation = AnimationUtils.loadAnimation(this,R.anim.slide_fade_right_enter)
                    ll_verify.animation = AnimationUtils.loadAnimation(this,R.anim.slide_fade_left_exit)
                    ll_bind.visibility= View.VISIBLE
                    ll_verify.visibility = View.GONE
                    title = getString(R.string.bind_phone)
                }else{
                    ToastUtils.showShort("验证码不正确!")
                }
            }
            R.id.tvNotCode->{
                // Leaves the code path for the password panel and clears the earlier password
                // result.
                accountVerified=false
                ll_account.animation = AnimationUtils.loadAnimation(this,R.anim.slide_fade_right_enter)
                ll_verify.animation = AnimationUtils.loadAnimation(this,R.anim.slide_fade_left_exit)
                ll_account.visibility= View.VISIBLE
                ll_verify.visibility = View.GONE
            }
            R.id.btn_confirm->{
                if (TextUtils.isEmpty(et_pwd.text.toString())){
                    ToastUtils.showShort("请输入密码!")
                    return
                }
                // The password is checked against the value read in loadAccountInfo, with no
                // server call.
                if (accountPassword==et_pwd.text.toString()){
                    ll_bind.animation = AnimationUtils.loadAnimation(this,R.anim.slide_fade_right_enter)
                    ll_account.animation = AnimationUtils.loadAnimation(this,R.anim.slide_fade_left_exit)
                    ll_bind.visibility= View.VISIBLE
                    ll_account.visibility = View.GONE
                    title = getString(R.string.bind_phone)
                    accountVerified=true
                }else{
                    ToastUtils.showShort("密码不正确!")
                }
            }

            R.id.tvForgetPwd->{
                accountVerified=false
                ll_account.animation = AnimationUtils.loadAnimation(this,R.anim.slide_fade_right_exit)
                ll_verify.animation = AnimationUtils.loadAnimation(this,R.anim.slide_fade_left_enter)
                ll_verify.visibility = View.VISIBLE
                ll_account.visibility= View.GONE
            }

            R.id.tv_vertify_code->{
                // Sends the code to the bound number, so boundPhone must be non-null here.
                requestCode(tv_vertify_code,boundPhone)

            }

            R.id.btn_positive->submitBinding()
        }
    }

    // Rejects the submit on an invalid number, an empty code, or a code different from verifyCode;
    // only then is the presenter asked to bind.
    fun submitBinding(){
        mineNumber = et_phoneNumber.text.toString()
        if (validatePhone(mineNumber))return
        val userCode = et_code.text.toString()
        if (TextUtils.isEmpty(userCode) || userCode != verifyCode) {
            input_code.error = "验证码输入有误!"
            return
        }
        input_code.isErrorEnabled = false

        val request = BindPhoneRequest()
        request.phoneNumber = mineNumber
        request.verifyCode = verifyCode
        mPresenter.bindPhone(mineNumber,verifyCode)
    }

    // Shows each countdown value on the button it was given and makes it clickable again once the
    // stream completes.
    class CountdownObserver(val textView: TextView) : Observer<Long> {
        override fun onComplete() {
            textView.text = "重新获取"
            textView.isClickable = true
        }

        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(t: Long) {
            showCountdown(t)
        }

        fun showCountdown(value: Long) {
            LogUtils.i(value)
            textView.text = "${value}秒后重试"
        }

        override fun onError(e: Throwable) {
            LogUtils.i(e.message)
        }
    }

    // The countdown starts before the request, so the button is locked even if the request fails;
    // number must be non-null.
    fun requestCode(textView: TextView,number: String?) {
        startCountdown(textView)
        mPresenter.requestAuthCode(number!!)
    }

    // interval emits 0, 1, 2, ... one second apart; take(31) stops after 31 values and map turns
    // them into 30, 29, ... 0, the first shown after one second. Each tap starts a new countdown.
    fun startCountdown(textView: TextView) {
        textView.isClickable = false
        Observable.interval(1, TimeUnit.SECONDS)
            .take(countdownSeconds + 1)
            .map { countdownSeconds - it.toInt() }
            .compose(SchedulerUtils.switchSchedulers())
            .`as`(bindAutoDispose())
            .subscribe(CountdownObserver(textView))
    }

    // Returns true when the number is rejected, after setting an error on input_phoneNumber; false
    // means valid and clears the error.
    fun validatePhone(phoneNumber: String): Boolean {
        if (TextUtils.isEmpty(phoneNumber)) {
            input_phoneNumber.error = "手机号不能为空!"
            return true
        }
        input_phoneNumber.isErrorEnabled = false
        if (!RegexUtils.isMobileSimple(phoneNumber)) {
            input_phoneNumber.error = "请输入正确的手机号!"
            return true
        }
        input_phoneNumber.isErrorEnabled = false
        return false
    }

    // Replaces the characters at indices 3 to 6 with stars, for example 13812345678 becomes
    // 138****5678; numbers of six characters or fewer are returned unchanged.
    fun maskPhone(pNumber: String): String {
        return try {
            if (TextUtils.isEmpty(pNumber) || pNumber.length<=6)return pNumber
            val builder = StringBuilder()
            for ((index, value) in pNumber.withIndex()) {
                if (index in 3..6) {
                    builder.append("*")
                } else {
                    builder.append(value)
                }
            }
            builder.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            pNumber
        }
    }
}
