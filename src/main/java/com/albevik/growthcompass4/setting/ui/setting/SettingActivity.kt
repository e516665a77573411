/*
 * Drives the settings screen: it shows the version and cache size, reveals the face row for parent
 * users whose entity reports collected face data, and turns each row click into navigation or a
 * presenter call. Presenter results come back through the MainView callbacks. onTimeTick finishes
 * a cache clear started in processClick and closes its dialog, showVersion passes version data to
 * a lazily built UpdateManager, and onFaceDeleted hides the face row. Sign-out clears session and
 * cached state and reopens login on a fresh task.
 */
package com.albevik.growthcompass4.setting.ui.setting

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.base.AbsBaseActivity
import com.banzhi.lib.utils.SPUtils
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.app.LibApplication
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.request.VersionBean
import com.albevik.base.ui.PrivacyPolicyActivity
import com.albevik.base.widget.CustomProgressDialog
import com.albevik.growthcompass4.setting.R
import com.albevik.growthcompass4.setting.ui.resetPwd.ResetPwdActivity
import kotlinx.android.synthetic.main.activity_setting.*
import app.update.UpdateManager
import router.RouterHelper
import mainview.MainPresenter
import mainview.MainView
import app.util.ActiveEntityCache
import app.util.CacheManager
import app.util.CacheSeriesManager
import util.CacheSizeHelper
import app.util.CacheStateManager
import app.util.CourseTableCache
import app.util.MenuLiveData
import app.util.ThemeManager
import app.util.TreeCoinManager

@Route(path = "/setting/SettingActivity")
class SettingActivity : BaseActivity<MainView, MainPresenter, ViewDataBinding>(), MainView {

    override fun getLayoutId(): Int =
        R.layout.activity_setting

    /**
     * Built on the first showVersion call and reused afterwards; onDestroy unbinds its download
     * service when it exists.
     */
    private var updateHelper: UpdateManager? = null

    /**
     * 清理缓存进度
     */
    private var progressDialog: CustomProgressDialog? = null

    /**
     * Passed when opening the password update screen; onActivityResult reacts only to results
     * carrying this code.
     */
    private val updatePwdRequestCode = 1795

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        setTitle(R.string.setting)
        tvCheckVersion.setTextColor(ThemeManager.getInstance().getThemeColor())

        // Only parent users query their entity, by type 2 and jzglxx; the face row changes to
        // visible only when the callback sees isCollectFace set.
        if (ThemeManager.getInstance().isParent()) {
            Commons.instance.getUserEntity(
                2,
                Commons.instance.userBean?.jzglxx
            ) {
                if (it.isCollectFace) llFace.visibility =View.VISIBLE
            }
        }
        setupPrivacyText()
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        tv_version.text = "v" + versionName
        // The cache size label is computed here once and recomputed only in onTimeTick after a
        // clear.
        tv_clear_cache.text = CacheSizeHelper.getInstance().getCacheSize(this)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
        setOnClick(findView(R.id.tv_update_pwd))
        setOnClick(findView(R.id.tv_bind_phone))
        setOnClick(tvRemoveFace)
        setOnClick(tvResetPwd)
        setOnClick(findView(R.id.tv_sign_out))
        setOnClick(tv_clear_cache)
        setOnClick(tvCheckVersion)
    }

    /**
     * 获取版本名
     *
     * @return 当前应用的版本名
     */
    private val versionName: String?
        get() {
            val packageManager = this.packageManager
            var packageInfo: PackageInfo?
            var versionName: String? = null
            // Reads this app's own package info; on NameNotFoundException the trace is printed and
            // null is returned instead of the exception propagating.
            try {
                packageInfo = packageManager.getPackageInfo(this.packageName, 0)
                versionName = packageInfo!!.versionName

            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            return versionName
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // All three conditions must hold (OK result, the password request code, a non-null intent)
        // before the isUpdatePwd extra is read, with false as its default.
        if (resultCode == Activity.RESULT_OK && requestCode == updatePwdRequestCode && data != null) {
            data.getBooleanExtra("isUpdatePwd", false)
        }
    }

    /**
     * Views are matched by identity against the synthetic view references, and only the first
     * matching branch runs.
     */
    override fun processClick(v: View) {
        if (v === tv_update_pwd) {
            RouterHelper.getInstance().build("/setting/UpdatePasswordActivity").navigation(this,updatePwdRequestCode)

        }
        else if (v === tv_bind_phone) {
            RouterHelper.getInstance().build("/setting/BindPhoneActivity").navigation()
        } else if (v === tvResetPwd) {
            gotoActivity(ResetPwdActivity::class.java)
        } else if (v === tvRemoveFace) {
            mPresenter.deleteFaceData()
        } else if (v === tv_clear_cache) {
            // The dialog is shown before the reset calls so it covers the presenter work that
            // follows; it closes later in onTimeTick or onUserLoadFailed.
            showClearCacheProgress()
            mPresenter.updateUsedMenus(false)
            CacheManager.getInstance().refresh()
            ActiveEntityCache.getInstance().clearCache()
            Commons.instance.reset()
            CourseTableCache.instance.clearCache()
            mPresenter.login()
            // The shared refresh flag is set to true after the reload starts, while sign-out sets
            // it to false.
            CacheStateManager.getInstance().setNeedRefresh(true)
        } else if (v == tvCheckVersion) {
            mPresenter.checkVersion()
        } else if (v === tv_sign_out) {
            // The refresh flag and menu data are cleared before signOut tears down the session.
            CacheStateManager.getInstance().setNeedRefresh(false)
            MenuLiveData.clearMenus()
            signOut()
        }
    }

    /**
     * 注销登录
     */
    private fun signOut() {
        saveFirstLoadFlag()
        Commons.instance.reset()
        val instance = SPUtils.getInstance("Account")
        // The stored username and password are read into the login route's extras before
        // instance.clear() empties the Account store; swapping those steps would not pass the
        // saved values.
        RouterHelper.getInstance().build("/login/LoginActivity")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .withString("userName", instance.getString("username"))
            .withString("password", instance.getString("password"))
            .navigation()
        instance.clear()
        (application as LibApplication).initVideoRecorder()
        SPUtils.getInstance("cache_load_time").clear()
        CacheSeriesManager.clearCache()
        mPresenter.uploadRegistrationId()

    }

    /**
     * 显示清除缓存的刷新提示框
     */
    private fun showClearCacheProgress() {
        // Each call creates and stores a fresh dialog, so only the latest one can be dismissed by
        // the callbacks.
        progressDialog = CustomProgressDialog(this)
        progressDialog?.setMessageText("缓存清理中,请稍后...")
        progressDialog?.show()
    }

    /**
     * 显示版本信息
     * @param versionBean VersionBean 版本信息类
     */
    override fun showVersion(versionBean: VersionBean) {
        // The manager is created once per activity; every check passes true for both flags.
        if (updateHelper == null)
            updateHelper = UpdateManager(this)
        updateHelper?.checkVersion(versionBean, true, true)
    }

    override fun onTimeTick() {
        // The helper's clear runs here rather than at click time, then the label is recomputed
        // from the same helper so it reflects the cleared size.
        CacheSizeHelper.getInstance().clearCache(this)
        ToastUtils.showLong("缓存清理成功")
        tv_clear_cache.text = CacheSizeHelper.getInstance().getCacheSize(this)
        progressDialog?.dismiss()
    }

    override fun onUserLoadFailed() {
        progressDialog?.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        updateHelper?.unbindDownloadService()
    }

    override fun onFaceDeleted() {
        llFace.visibility = View.GONE
    }

    /**
     * 设置隐私政策文字
     */
    private fun setupPrivacyText() {
        val protocol = resources.getString(R.string.privacy_policy2)
        val privacyKey = resources.getString(R.string.privacy_tips_key1)
        val privacyOaKey = resources.getString(R.string.privacy_tips_key2)
        // Both keys are located by indexOf inside the full privacy text, and each span covers
        // [index, index + key length). The string resources must contain both keys, since a -1
        // index is not a valid span start.
        val protocolKeyIndex = protocol.indexOf(privacyKey)
        val protocolOaKeyIndex = protocol.indexOf(privacyOaKey)

        val spannableString = SpannableString(protocol)
        // Each key gets the theme colour, a size of 13 with dip units (the true flag) and a click
        // target. For example, a key at index 10 with length 4 spans chars 10 to 13.
        spannableString.setSpan(
            ForegroundColorSpan(ThemeManager.getInstance().getThemeColor()),
            protocolKeyIndex,
            protocolKeyIndex + privacyKey.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        spannableString.setSpan(
            ForegroundColorSpan(ThemeManager.getInstance().getThemeColor()),
            protocolOaKeyIndex,
            protocolOaKeyIndex + privacyOaKey.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        spannableString.setSpan(
            AbsoluteSizeSpan(13, true),
            protocolKeyIndex,
            protocolKeyIndex + privacyKey.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        spannableString.setSpan(
            AbsoluteSizeSpan(13, true),
            protocolOaKeyIndex,
            protocolOaKeyIndex + privacyOaKey.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        // Taps open PrivacyPolicyActivity with a type extra: 1795 for the first key and 788 for
        // the second. updateDrawState turns off the default link underline.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                Log.e(AbsBaseActivity.TAG, "onClick: ")
                startPrivacyPolicy(1795)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, protocolKeyIndex, protocolKeyIndex + privacyKey.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                Log.e(AbsBaseActivity.TAG, "onClick: ")
                startPrivacyPolicy(788)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, protocolOaKeyIndex, protocolOaKeyIndex + privacyOaKey.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        // LinkMovementMethod is needed for ClickableSpan to receive taps, and the transparent
        // highlight hides the pressed-link background.
        protocolText.highlightColor = Color.TRANSPARENT
        protocolText.movementMethod = LinkMovementMethod.getInstance()
        protocolText.text = spannableString
    }

    /**
     * 启动隐私政策页
     */
    private fun startPrivacyPolicy(type: Int) {
        val intent = Intent(this, PrivacyPolicyActivity::class.java)
        intent.putExtra("type", type)
        startActivity(intent)
    }

    /**
     * 将首次加载标志存入缓存
     */
    private fun saveFirstLoadFlag() {
        // Runs only for parent users. It clears the coin root and stores true under the user's
        // jzglxx, or under "first_load" when that is null.
        if (ThemeManager.getInstance().isParent()) {
            TreeCoinManager.clearCoinRoot()
            SPUtils.getInstance("first_load").put(mPresenter.getUserBean()?.jzglxx
                ?: "first_load", true)
        }
    }
}
