/*
 * Runs the login screen: it restores a saved account, reuses a recent session or logs in again,
 * and sends a manual login through LoginPresenter. Success comes back through showUser, which
 * saves the credentials. For parents, showUser first settles which child is selected, then
 * loadMenus loads the menus and navigateToMain opens the home screen. The userName and password
 * fields, the Commons userBean singleton and the "CHILDREN" preference store are shared along this
 * path. School branding comes from the "school_name" store or from the AreaActivity result. A
 * layout listener slides the form up while the soft keyboard shrinks the scroll view.
 */
package com.albevik.growthcompass4.login.ui.login

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.base.AbsBaseActivity
import com.banzhi.lib.utils.BarUtils
import com.banzhi.lib.utils.KeyboardUtils
import com.banzhi.lib.utils.LogUtils
import com.banzhi.lib.utils.SPUtils
import com.banzhi.lib.utils.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.StudentEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.ui.PrivacyPolicyActivity
import com.albevik.growthcompass4.login.R
import app.login.CacheStage
import app.login.LoginPresenter
import app.user.UserView
import app.util.AnimationHelper
import app.util.CacheSeriesManager
import app.util.LoginTimeRecorder
import app.util.ThemeManager
import web.WebUrlHelper
import router.RouterHelper
import exception.ApiException
import observer.ApiObserver
import image.ImageLoader
import kotlin.math.min

/**
 * Registered under this ARouter path, so other screens open it by route string rather than by
 * class.
 */
@Route(path = "/login/LoginActivity")
class LoginActivity : BaseActivity<UserView, LoginPresenter, ViewDataBinding>(), UserView {

    companion object {
        /**
         * Request code for the school picker; onActivityResult matches on it. The first privacy
         * link also passes this value as its "type" extra.
         */
        const val REQUEST_CODE_AREA = 1795
        /**
         * Request code for the child-selection screen, whose result carries classId, gradeId and
         * childrenId.
         */
        const val REQUEST_CODE_CHILD = 0x306
    }

    /**
     * Preference store "Account" holding username, password and logintime. It is assigned in
     * initData, so showUser needs initData to have run first.
     */
    private lateinit var spUtils: SPUtils
    /**
     * Credentials come from the intent, the Account store or the edit texts. doLogin sends them,
     * and showUser persists them once the server accepts them.
     */
    private var userName: String? = null
    private var password: String? = null
    lateinit var view: View
    /**
     * Two fifths of the screen height, set in initView; for example, 2400 px gives 960.
     */
    private var contentOffset: Int = 0
    /**
     * Stays 0 unless initData gets past its early returns and finds a navigation bar.
     */
    private var navigationBarHeight: Int = 0
    /**
     * Added to the upward shift when the keyboard appears.
     */
    private var statusBarHeight: Int = 0
    private var schoolName: String? = null
    private var schoolBg: String? = null
    private var schoolLogo: String? = null
    /**
     * Chooses the logo in applySchoolBranding: 0 hides it, 2 and 3 use bundled icons, 4 loads
     * schoolLogo, and anything else uses the default logo.
     */
    private var schoolMode: Int = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    /**
     * Teacher accounts always count as selected. Parents count only when the "CHILDREN" store
     * holds a non-empty child id, so null or "" gives false.
     */
    fun isChildSelected(): Boolean {
        if (!ThemeManager.getInstance().isParent()) {
            return true
        }
        val sp = SPUtils.getInstance("CHILDREN")
        val str = sp.getString("CHILDREN")
        return !(str == null || str.isEmpty())

    }

    /**
     * Missing extras set the fields to null, because getStringExtra returns null for absent keys.
     */
    override fun handleIntent(data: Intent?) {
        super.handleIntent(data)
        data?.apply {
            userName = getStringExtra("userName")
            password = getStringExtra("password")
        }
    }

    /**
     * Auto-login decision. The stored username and password must both be non-empty. A parent must
     * also already have a child stored. The logintime value then decides between reusing the
     * cached session and logging in again.
     */
    override fun initData() {
        spUtils = SPUtils.getInstance("Account")
        userName = spUtils.getString("username")
        password = spUtils.getString("password")
        val loginTime = spUtils.getLong("logintime")
        //获取系统时间。注意获得的此时间是从开机到现在的毫秒数
        val elapsedRealtime = SystemClock.elapsedRealtime()

        //判断账号密码是否存在
        if (!userName.isNullOrEmpty() && !password.isNullOrEmpty()) {
            // A parent without a stored child stays on the form. This return also skips the
            // navigation bar measurement at the end.
            if (!isChildSelected()) {
                return
            }
            // The saved values are written into the fields before branching, so the re-login path
            // below reads them back from the views.
            KeyboardUtils.hideSoftInput(this)
            findViewById<EditText>(R.id.et_userName).setText(userName)
            findViewById<EditText>(R.id.et_password).setText(password)

            //判断时间间隔
            if (elapsedRealtime - loginTime < 25 * 60 * 1000L) {
                // Reusing a session still requires the agreement box to be checked; otherwise the
                // user stays on the form.
                if (!findViewById<AppCompatCheckBox>(R.id.protocolCheck).isChecked) {
                    ToastUtils.showShort("请同意用户协议与隐私政策!")
                    return
                }
                val userBean = Commons.getInstance().userBean
                // Without a cached userBean in Commons there is nothing to reuse, so the screen
                // stays open.
                if (userBean == null) return
                val childId = SPUtils.getInstance("CHILDREN").getString("CHILDREN")
                if(ThemeManager.getInstance().isParent()){
                    val infoStudentId = userBean.infoStudentId
                    // The stored child must be one of the comma-separated ids. For example,
                    // "11,12" contains "12", so the student is looked up and its class, grade and
                    // id are saved before navigating. The return stops the direct navigation below
                    // from firing too. If the id is not found, control falls through and navigates
                    // without changing the selection.
                    if (infoStudentId.split(",").contains(childId)){
                        Commons.getInstance().getStudentFromId(childId) {
                            saveUserBeanSelection(classId = it.classId, gradeId = it.gradeId, childrenId = it.id)
                            LoginTimeRecorder.record(userBean.serverTime,loginTime)
                            navigateToMain(userBean)
                        }
                        return
                    }
                }
                LoginTimeRecorder.record(userBean.serverTime, loginTime)
                navigateToMain(userBean)
                return
            } else {
                // The session is too old, so the same credentials are sent again and the outcome
                // arrives in showUser.
                userName = findViewById<EditText>(R.id.et_userName).text.toString()
                password = findViewById<EditText>(R.id.et_password).text.toString()
                doLogin()
            }
        }
        // This measurement is reached only when neither auto-login path returned early.
        if (BarUtils.checkDeviceHasNavigationBar(this)) {
            navigationBarHeight = BarUtils.getNavigationHeight(this)
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun initListener() {
        setOnClick(findViewById<TextView>(R.id.tvSchoolName))
        val scrollView = findViewById<ScrollView>(R.id.scrollView)
        // Returning true consumes every touch, so ScrollView's own touch handling never receives
        // them; performClick keeps click accessibility intact.
        scrollView.setOnTouchListener { v, event ->
            v.performClick()
            true
        }
        // The scroll view's bottom edge changes when the keyboard opens or closes, and the
        // direction of that change picks the animation.
        scrollView.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            LogUtils.e("bottom=$bottom,  oldBottom=$oldBottom")
            LogUtils.e("loginBottom=${findViewById<Button>(R.id.btn_login).bottom}")
            LogUtils.e("loginTop=${findViewById<Button>(R.id.btn_login).top}")
            // The login button's bottom edge is the lowest point that must stay visible.
            val max = findViewById<Button>(R.id.btn_login).bottom * 1f //最大可显示区域
            // This skips layouts where neither the old nor the new bottom has been measured yet.
            if (bottom == 0 && oldBottom == 0) {
                return@addOnLayoutChangeListener
            }
            when {
                bottom < oldBottom -> {//软键盘显示
                    // Example: status bar 60, button bottom 1500, bottom shrinking from 2000 to
                    // 1200. min gives 1200, so translationY = -(60 + 1500 - 1200) = -360 and the
                    // content rises 360 px. llGroup gets the raw change of -800 and the values 1
                    // to 0.
                    val translationY = -(statusBarHeight + max - min(oldBottom, bottom)) * 1f
                    animateContentTranslation(0f, translationY)
                    AnimationHelper.translateAndFade(
                        findViewById<LinearLayout>(R.id.llGroup),
                        0f,
                        (bottom - oldBottom) * 1f,
                        1f,
                        0f
                    )
                }

                bottom > oldBottom -> {//软键盘隐藏
                    //                下移
                    animateContentTranslation(
                        findViewById<LinearLayout>(R.id.ll_content).translationY,
                        0f
                    )
                    // llGroup is restored only if ll_content still reads a non-zero offset at this
                    // moment.
                    if (findViewById<LinearLayout>(R.id.ll_content).translationY != 0f)
                        AnimationHelper.translateAndFade(
                            findViewById<LinearLayout>(R.id.llGroup),
                            findViewById<LinearLayout>(R.id.llGroup).translationY,
                            0f,
                            0f,
                            1f
                        )
                }
            }
        }
        // 设置复选框状态变化监听器，实现密码的显示和隐藏
        findViewById<CheckBox>(R.id.cb_visible)
            .setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                if (isChecked) {
                    // 如果复选框被选中，显示密码
                    findViewById<EditText>(R.id.et_password).transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                } else {
                    // 如果复选框未被选中，隐藏密码
                    findViewById<EditText>(R.id.et_password).transformationMethod =
                        PasswordTransformationMethod.getInstance()
                }
            }
        // These views, together with tvSchoolName above, are the ones processClick compares
        // against.
        setOnClick(findViewById<Button>(R.id.btn_login))
        setOnClick(findViewById<TextView>(R.id.tv_forget_password))
        setOnClick(findViewById<TextView>(R.id.tv_helpCenter))
    }

    override fun initView(savedInstanceState: Bundle?) {
        view = findViewById(R.id.rl)
        findViewById<TextView>(R.id.tvVersionName).text =
            if (ThemeManager.getInstance().isParent()) "家长端" else "教师端"
        findViewById<EditText>(R.id.et_userName).setText(userName)
        findViewById<EditText>(R.id.et_password).setText(password)
        // 获取屏幕高度
        val screenHeight = resources.displayMetrics.heightPixels
        LogUtils.e("screenHeight=$screenHeight")
        statusBarHeight = BarUtils.getStatusBarHeight()
        // Example: a 2000 px screen gives 800.
        contentOffset = screenHeight * 2 / 5
        //设置主题颜色
        ThemeManager.getInstance().setThemeBackground(findViewById<Button>(R.id.btn_login), 6f)
        setupPrivacyText()
        val spSchoolInfo = SPUtils.getInstance("school_name")
        schoolName = spSchoolInfo.getString("school_name")
        schoolBg = spSchoolInfo.getString("school_bg")
        schoolLogo = spSchoolInfo.getString("school_logo")
        schoolMode = spSchoolInfo.getInt("school_mode", 1)
        // With no school saved, the picker opens and its result returns through onActivityResult;
        // otherwise the stored branding is shown immediately.
        if (TextUtils.isEmpty(schoolName)) {
            // 跳转到学校选择页面
            RouterHelper.getInstance().build("/base/AreaActivity")
                .navigation(this, REQUEST_CODE_AREA)
        } else {
            applySchoolBranding()
        }

    }

    /**
     * Builds the agreement text with two themed, clickable phrases. The checkbox starts from the
     * "protocol" flag, which showUser sets to true after a successful login.
     */
    private fun setupPrivacyText() {
        val sp = SPUtils.getInstance("protocol")
        val isAgreed = sp.getBoolean("protocol", false)
        findViewById<AppCompatCheckBox>(R.id.protocolCheck).isChecked = isAgreed

        val full = resources.getString(R.string.privacy_policy)
        val key1 = resources.getString(R.string.privacy_tips_key1)
        val key2 = resources.getString(R.string.privacy_tips_key2)
        // Both key strings must occur in the full text, because these indexOf positions are used
        // directly as span bounds.
        val idx1 = full.indexOf(key1)
        val idx2 = full.indexOf(key2)
        val spb = SpannableString(full).apply {
            setSpan(ForegroundColorSpan(ThemeManager.getInstance().getThemeColor()), idx1, idx1 + key1.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            setSpan(ForegroundColorSpan(ThemeManager.getInstance().getThemeColor()), idx2, idx2 + key2.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            // The true flag makes 13 a dip size rather than pixels.
            setSpan(AbsoluteSizeSpan(13, true), idx1, idx1 + key1.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            setSpan(AbsoluteSizeSpan(13, true), idx2, idx2 + key2.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            setSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    Log.e(AbsBaseActivity.TAG, "onClick: ")
                    startPrivacyPolicy(REQUEST_CODE_AREA)
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Keeps the theme colour but removes the default link underline.
                    ds.isUnderlineText = false
                }
            }, idx1, idx1 + key1.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            setSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    Log.e(AbsBaseActivity.TAG, "onClick: ")
                    startPrivacyPolicy(0x314)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }, idx2, idx2 + key2.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        findViewById<TextView>(R.id.protocolText).apply {
            // LinkMovementMethod is what delivers taps to the ClickableSpans, and the transparent
            // highlight hides the pressed-link background.
            highlightColor = Color.TRANSPARENT
            movementMethod = LinkMovementMethod.getInstance()
            text = spb
        }
    }

    /**
     * The value only travels as the "type" extra; the activity is started without waiting for a
     * result.
     */
    private fun startPrivacyPolicy(request: Int) {
        val intent = Intent(this, PrivacyPolicyActivity::class.java)
        intent.putExtra("type", request)
        startActivity(intent)
    }

    /**
     * Login success callback from the presenter. A successful login also records agreement.
     * Accounts flagged isLeaveSchool go through loadUserEntity and skip saving the credentials.
     * All others save them first, since userName and password were filled before doLogin ran.
     */
    override fun showUser(it: UserBean) {
        SPUtils.getInstance("protocol").put("protocol", true)
        if (it.isLeaveSchool){
            loadUserEntity(it)
            return
        }
        spUtils.put("username", userName!!)
        spUtils.put("password", password!!)
        // When ThemeManager requires a child choice, navigation waits until a child is resolved.
        if(ThemeManager.getInstance().needSelectChild()){
            checkChildrenAndNavigate(it)
        }else{
            navigateToMain(it)
        }
        Log.e("TAG", "onSuccess")
    }

    /**
     * Loads the menu cache through the presenter, with the subscription bound by bindAutoDispose.
     * Errors are only logged, so the screen stays open. On success, a cache series is marked
     * according to the original bean's userType (1, 3 or other), then the emitted bean is used for
     * navigation.
     */
    private fun loadMenus(it: UserBean) {
        mPresenter.loadMenuCache(it)
            .`as`(bindAutoDispose()).subscribe(object : ApiObserver<UserBean>(this) {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    Log.e("onError", "loadMenus==>${e?.message}")
                }

                override fun onNext(u: UserBean) {
                    super.onNext(u)
                    CacheSeriesManager.markUpdated(
                        when (it.userType) {
                            1 -> 28
                            3 -> 26
                            else -> 27
                        })
                    navigateToMain(u)
                }
            })
    }

    /**
     * Cache progress is only logged here.
     */
    override fun showCache(it: CacheStage) {
        Log.e("TAG", it.toString())
    }

    /**
     * Login requires a chosen school and a checked agreement box, in that order; each failure
     * shows a toast and sends nothing.
     */
    override fun processClick(view: View) {
        KeyboardUtils.hideSoftInput(this)
        if (view == findViewById<Button>(R.id.btn_login)) {
            KeyboardUtils.hideSoftInput(this)
            userName = findViewById<EditText>(R.id.et_userName).text.toString()
            password = findViewById<EditText>(R.id.et_password).text.toString()
            if (TextUtils.isEmpty(schoolName)) {
                ToastUtils.showShort("请先选择学校!")
                return
            }
            if (!findViewById<AppCompatCheckBox>(R.id.protocolCheck).isChecked) {
                ToastUtils.showShort("请同意用户协议与隐私政策!")
                return
            }
            doLogin()
        } else if (view == findViewById<TextView>(R.id.tv_forget_password)) {
            RouterHelper.getInstance().build("/login/ForgetActivity").navigation()
        } else if (view == findViewById<TextView>(R.id.tvSchoolName)) {
            RouterHelper.getInstance().build("/base/AreaActivity").navigation(this, REQUEST_CODE_AREA)
        } else if (view == findViewById<TextView>(R.id.tv_helpCenter)) {  // 帮助中心
            RouterHelper.getInstance().build("/base/WebActivity")
                .withString(
                    "webPath",
                    WebUrlHelper.getHelpUrl(this)
                )
                .withBoolean("isOutReport", true)
                .withString("reportName", "帮助中心")
                .navigation()
        }
    }


    private fun doLogin() {
        // Removes tabs and spaces from the user name, so " ab c\t" becomes "abc". The password is
        // sent unchanged.
        userName = userName?.replace("\t", "")?.replace(" ", "")
        mPresenter.login(userName, password)
    }

    /**
     * Resolves the child for a parent after login, in three cases. A stored child that still
     * belongs to the account is reused. A single linked student is chosen automatically when DLCS
     * is non-zero. Otherwise all students are fetched and the picker opens.
     */
    private fun checkChildrenAndNavigate(userBean: UserBean) {
        val sp = SPUtils.getInstance("CHILDREN")
        var childId = sp.getString("CHILDREN")
        val infoStudentId = userBean.infoStudentId
        val students = infoStudentId.split(",")
        if (!childId.isNullOrEmpty() && students.contains(childId)) {
            Commons.getInstance().getStudentFromId(childId) {
                saveUserBeanSelection(classId = it.classId, gradeId = it.gradeId, childrenId = it.id)
                loadMenus(userBean)
            }
            return
        } else {
            // A stored id that is no longer linked to this account is cleared so it cannot be
            // reused later.
            SPUtils.getInstance("CHILDREN").remove("CHILDREN")
        }
        // An empty infoStudentId splits into one empty entry, so it also reaches this branch when
        // DLCS is non-zero.
        if (students.size == 1 && userBean.DLCS!=0) {
            childId = students[0]
            SPUtils.getInstance("CHILDREN").put("CHILDREN", childId)
            Commons.getInstance().getStudentFromId(childId) {
                saveUserBeanSelection(classId = it.classId, gradeId = it.gradeId, childrenId = it.id)
                loadMenus(userBean)
            }
            return
        }
        Commons.getInstance().getStudentsFromIds(students.toMutableList()) {
            navigateToChildren(it,userBean)
        }
    }

    /**
     * The cast requires getStudentsFromIds to hand over an ArrayList; any other List type throws
     * ClassCastException here. isFirst is true when DLCS is 0.
     */
    private fun navigateToChildren(students: List<StudentEntity>,it:UserBean) {
        RouterHelper.getInstance().build("/setting/ChildrensActivity").withParcelableArrayList(
            "childrens",
            students as java.util.ArrayList<out Parcelable>
        )
            .withString("phoneNumber",Commons.getInstance().userEntity?.phone)
            .withBoolean("isFirst",it.DLCS==0)
            .navigation(this,REQUEST_CODE_CHILD)
    }

    /**
     * Only a parent build with userType 3 opens the parent home; a null bean counts as type 0.
     * finish removes the login screen from the back stack.
     */
    private fun navigateToMain(userBean: UserBean?) {
        RouterHelper.getInstance().build(
            if (ThemeManager.getInstance().isParent() && (userBean?.userType ?: 0) == 3) "/parent/ParentHomeActivity"
            else "/app/MainActivity"
        ).navigation()
        finish()
    }

    /**
     * Does nothing for a null bean. Otherwise it loads the user entity for JZGLXX with the value
     * 2, then continues to loadMenus.
     */
    private fun loadUserEntity(userBean: UserBean?) {
        userBean?.let {
            Commons.getInstance().getUserEntity(userBean.JZGLXX, 2) {
                loadMenus(userBean)
            }
        }

    }

    /**
     * A 300 ms linear slide of ll_content's translationY.
     */
    private fun animateContentTranslation(from: Float, to: Float) {
        val animator = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_content), "translationY", from, to)
        animator.duration = 300
        animator.interpolator = LinearInterpolator()
        animator.start()
    }

    /**
     * Shows the school name, background and logo. A remote background replaces the default only
     * once Glide delivers the bitmap.
     */
    private fun applySchoolBranding() {
        findViewById<TextView>(R.id.tvSchoolName).text = schoolName

        // 背景
        if (schoolBg.isNullOrEmpty()) {
            findViewById<RelativeLayout>(R.id.rl).setBackgroundResource(R.drawable.login_bg)
        } else {
            Glide.with(this).asBitmap().load(schoolBg).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    val drawable = BitmapDrawable(resource)
                    findViewById<RelativeLayout>(R.id.rl).background = drawable
                }
            })
        }

        // Logo
        val ivLogo = findViewById<ImageView>(R.id.iv_logo)
        // INVISIBLE keeps the logo's space in the layout, so mode 0 does not shift the form.
        ivLogo.visibility =
            if (schoolMode == (0)) View.INVISIBLE else View.VISIBLE
        when (schoolMode) {
            2 -> ivLogo.setImageResource(
                if (ThemeManager.getInstance().isParent()) R.mipmap.icon_logo_parent_bs
                else R.mipmap.icon_logo_teacher_bs
            )

            3 -> ivLogo.setImageResource(
                if (ThemeManager.getInstance().isParent()) R.mipmap.icon_logo_parent_np
                else R.mipmap.icon_logo_teacher_np
            )

            // Loads the URL in schoolLogo, passing R.drawable.logo alongside it.
            4 -> ImageLoader.getInstance().load(this, schoolLogo, ivLogo, R.drawable.logo)
            else -> ivLogo.setImageResource(R.drawable.logo)
        }
    }

    /**
     * Only RESULT_OK results with data are handled. A school result replaces the four school
     * fields in memory, reapplies the branding and resets the presenter's common model. A child
     * result saves the selection, then loads menus for the cached bean.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_AREA) {
                if (data != null) {
                    schoolName = data.getStringExtra("schoolName")
                    schoolBg = data.getStringExtra("schoolBg")
                    schoolLogo = data.getStringExtra("schoolLogo")
                    schoolMode = data.getIntExtra("schoolMode", 1)
                    applySchoolBranding()
                    mPresenter.resetCommonModel()
                }
            }
            else if (requestCode == REQUEST_CODE_CHILD){
                if (data!=null){
                    val classId = data.getStringExtra("classId")
                    val gradeId = data.getStringExtra("gradeId")
                    val childrenId = data.getStringExtra("childrenId")
                    saveUserBeanSelection(classId = classId, gradeId = gradeId, childrenId = childrenId)
                    val userBean = Commons.getInstance().userBean
                    userBean?.apply {
                        loadMenus(this)
                    }
                }
            }
        }
    }

    /**
     * Writes the chosen class, grade and child id into the cached Commons userBean; the child id
     * goes into JZGLXX. For parents, section comes from the org entity of classId, or 1 when none
     * is found. Without a cached bean nothing changes.
     */
    private fun saveUserBeanSelection(classId: String?, gradeId: String?, childrenId: String?) {
        val userBean = Commons.getInstance().userBean
        userBean?.let {
            it.classId = classId
            it.gradeId = gradeId
            it.JZGLXX = childrenId
            if (ThemeManager.getInstance().isParent()){
                val orgEntityById = Commons.getInstance().getOrgEntityById(classId)
                it.section = orgEntityById?.section?:1
            }
            Commons.getInstance().userBean = it
        }
    }

    override fun hasToolbarLayout(): Boolean {
        return false
    }

    override fun hasBaseLayout(): Boolean {
        return false
    }
}
