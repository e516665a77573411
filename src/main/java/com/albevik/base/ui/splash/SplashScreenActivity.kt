/*
 * Splash screen that asks for consent on first launch and then routes to the login screen.
 * initData reads the "first_load" flag. If it is set, showProtocolDialog runs; its agree button
 * clears the flag, runs AppInitializer and calls checkLoginState, while decline opens
 * showUnAgreeTips, which offers tourist mode or agree again. checkLoginState navigates at once
 * when stored credentials and a recent login time exist; otherwise startCountdown navigates after
 * two one-second ticks. Both dialogs share privacyPageReturned, which onActivityResult sets, and
 * countdownDisposable is disposed when the countdown restarts and in onDestroy.
 */
package com.albevik.base.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.databinding.ViewDataBinding

import cn.jpush.android.api.JPushInterface

import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.banzhi.lib.utils.AppUtils
import com.banzhi.lib.utils.LogUtils
import com.banzhi.lib.utils.SPUtils
import com.banzhi.lib.utils.TimeUtils
import com.albevik.base.R
import com.albevik.base.base.BaseActivity
import com.albevik.base.ui.PrivacyPolicyActivity

import app.util.AppInitializer
import app.util.ThemeManager

import com.alibaba.android.arouter.launcher.ARouter

import io.reactivex.Observable

import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class SplashScreenActivity : BaseActivity<IView, BasePresenter<IView>, ViewDataBinding>() {
    private var countdownView: TextView? = null
    private var countdownDisposable: Disposable? = null
    private var splashImage: ImageView? = null
    /**
     * True just after a policy page returns, so the next key event in either dialog does not close
     * the screen. Every key event clears it again.
     */
    private var privacyPageReturned = false

    /**
     * The limit is 25*60*1000 = 1,500,000 ms. With logintime 1,000,000 and elapsedRealtime
     * 2,000,000, the gap is 1,000,000, so it navigates at once. The gap only means something if
     * logintime was saved from the same elapsedRealtime clock.
     */
    private fun checkLoginState() {
        val spUtils = SPUtils.getInstance("Account")
        val username = spUtils.getString("username")
        val password = spUtils.getString("password")
        val logintime = spUtils.getLong("logintime")
        val currentTime = SystemClock.elapsedRealtime()
        if (!TextUtils.isEmpty(username)
            && !TextUtils.isEmpty(password)
        ) {
            // Logged in within the last 25 minutes: skip the countdown
            if (currentTime - logintime < 25 * 60 * 1000) {
                ARouter.getInstance().build("/login/LoginActivity").navigation()
                finish()
                return
            }
        }
        // Reached when username or password is empty, or when the stored login is at least
        // 1,500,000 ms old.
        startCountdown()
    }


    private fun startCountdown() {
        LogUtils.i(TimeUtils.getNowString())
        // Disposes an earlier timer so that two countdowns cannot both navigate and finish.
        if (countdownDisposable != null) {
            countdownDisposable?.dispose();
            countdownDisposable = null;
        }
        // interval emits 0 after one second and 1 after two seconds, and take(2) stops there. The
        // label shows "2s" and then "1s", and navigation happens on the second tick, about two
        // seconds after the start.
        countdownDisposable = Observable.interval(1, TimeUnit.SECONDS)
            .take(2)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe { aLong ->
                countdownView?.text="${2 - aLong}s"
                LogUtils.i(aLong)
                LogUtils.i(TimeUtils.getNowString())
                // 2 - 1L is 1, the last value take(2) lets through.
                if (aLong == 2 - 1L) {
                    ARouter.getInstance().build("/login/LoginActivity").navigation()
                    finish()
                    countdownDisposable?.dispose()

                    // Writes the JPush registration ID and UDID to the error log after navigation.
                    Log.e(
                        "1MyApplication jpush==>",
                        "1getRegistrationID==>" + JPushInterface.getRegistrationID(getContext())
                    )
                    Log.e(
                        "1MyApplication jpush==>",
                        "getUdid==>" + JPushInterface.getUdid(getContext())
                    )
                }
            }
    }


    /**
     * The request code 0 and result code are not checked; any return triggers onActivityResult,
     * which sets privacyPageReturned.
     */
    private fun openPolicyPage(type: Int) {
        val intent = Intent(this, PrivacyPolicyActivity::class.java);
        intent.putExtra("type", type)
        startActivityForResult(intent, 0);
    }

    private fun showProtocolDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("欢迎使用" + AppUtils.getAppName() + "!")
        val contentView = LayoutInflater.from(this)
            .inflate(R.layout.layout_protocol, null);

        val tvUserAgreement = contentView.findViewById<TextView>(R.id.tvUserAgreement)
        tvUserAgreement.setTextColor(ThemeManager.getInstance().getThemeColor())
        val tvPrivacyPolicy = contentView.findViewById<TextView>(R.id.tvPrivacyPolicy)
        tvPrivacyPolicy.setTextColor(ThemeManager.getInstance().getThemeColor())
        // Routes taps on the two policy links to processClick, which opens the matching policy
        // page.
        setOnClick(tvUserAgreement)
        setOnClick(tvPrivacyPolicy)
        builder.setView(contentView)
        builder.setNegativeButton("不同意") { dialog, _ ->
            dialog.dismiss()
            showUnAgreeTips()
        }
        // Clearing first_load makes initData skip the dialog on later launches. The third
        // AppInitializer argument depends on ThemeManager's debug flag.
        builder.setPositiveButton("同意") { _, _ ->
            SPUtils.getInstance("first_load").put("first_load", false)
            AppInitializer.init(
                applicationContext,
                true,
                if (ThemeManager.getInstance().isDebug()) "APP_ID_PLACEHOLDER_A" else "APP_ID_PLACEHOLDER_B"
            )
            checkLoginState()
        }
        val dialog = builder.create()
        // With cancel and outside-touch disabled, the dialog closes only through its buttons. Back
        // is handled by the key listener below.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Back closes the screen unless it just came back from the policy page
        dialog.setOnKeyListener { _, _, event: KeyEvent ->
            if (event.keyCode == KeyEvent.KEYCODE_BACK && !privacyPageReturned) {
                onBackPressed();
            }
            privacyPageReturned = false;
            // Returning false leaves the event to the dialog's normal key handling.
            false;
        };
        dialog.show();
    }

    /**
     * Uses the same protocol layout, but fills tvContent with the unAgreeTips string formatted
     * with the app name, and keeps both policy links clickable.
     */
    private fun showUnAgreeTips() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("温馨提示")
        val contentView = LayoutInflater.from(this)
            .inflate(R.layout.layout_protocol, null);
        val tvContent = contentView.findViewById<TextView>(R.id.tvContent)
        tvContent.text = String.format(resources.getString(R.string.unAgreeTips), AppUtils.getAppName())

        val tvUserAgreement = contentView.findViewById<TextView>(R.id.tvUserAgreement)
        tvUserAgreement.setTextColor(ThemeManager.getInstance().getThemeColor())
        val tvPrivacyPolicy = contentView.findViewById<TextView>(R.id.tvPrivacyPolicy)
        tvPrivacyPolicy.setTextColor(ThemeManager.getInstance().getThemeColor())
        setOnClick(tvUserAgreement)
        setOnClick(tvPrivacyPolicy)
        builder.setView(contentView)
        // Tourist mode opens the PDF route with tourist.pdf, then onBackPressed leaves the splash
        // screen.
        builder.setNegativeButton("游客模式") { _, _ ->
            ARouter.getInstance().build("/quarerix/PdfActivity")
                .withString("path","tourist.pdf")
                .withString("termName", "游客模式")
                .withBoolean("isTourist", true)
                .navigation()
            onBackPressed()
        }
        // Same effect as agreeing in the first dialog: clears first_load, initializes and checks
        // login.
        builder.setPositiveButton("同意") { _, _ ->
            SPUtils.getInstance("first_load").put("first_load", false)
            AppInitializer.init(
                applicationContext,
                true,
                if (ThemeManager.getInstance().isDebug()) "APP_ID_PLACEHOLDER_A" else "APP_ID_PLACEHOLDER_B"
            )
            checkLoginState()
        }
        val dialog = builder.create()
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Same back-key rule as the first dialog, with the same shared flag.
        dialog.setOnKeyListener { _, _, event: KeyEvent ->
            if (event.keyCode == KeyEvent.KEYCODE_BACK && !privacyPageReturned) {
                onBackPressed();
            }
            privacyPageReturned = false;
            false;
        };
        dialog.show();
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_splash_screen
    }

    override fun initData() {
        // The default of true means a fresh install, with nothing stored yet, always sees the
        // consent dialog.
        if (SPUtils.getInstance("first_load").getBoolean("first_load", true)) {
            showProtocolDialog();
        } else {
            checkLoginState();
        }
    }

    override fun initListener() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        countdownView = findView<TextView>(R.id.tv_time)
        splashImage = findView<ImageView>(R.id.tv_splash)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set whatever the result, including cancel, so the dialog's next key event does not close
        // the screen.
        privacyPageReturned = true;
    }

    override fun processClick(v: View) {
        when (v.id) {
            // Each link passes its own type code to PrivacyPolicyActivity through the "type"
            // extra.
            R.id.tvUserAgreement -> openPolicyPage(1795);
            R.id.tvPrivacyPolicy -> openPolicyPage(788);
            else -> {}
        }
    }

    override fun hasBaseLayout(): Boolean {
        return false
    }

    override fun hasToolbarLayout(): Boolean {
        return false
    }

    override fun onDestroy() {
        // Stops a pending tick so it cannot navigate or touch the label after the screen is
        // destroyed.
        countdownDisposable?.dispose()
        countdownDisposable = null
        super.onDestroy()
    }
}
