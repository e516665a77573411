/*
 * Shows the profile of the logged-in user, or of a linked student, and lets the user change
 * gender, birthday, hobby, address, phone and avatar. initData chooses whose profile to load from
 * the logged-in user's type, stores it in currentUser and fills the views through bindUserInfo.
 * Each field edit updates currentUser and then calls submitUserInfo, which copies the whole entity
 * into a UserInfoBean for mPresenter.updateUserInfo. Avatar changes take a separate path:
 * permission request, album pick, MediaUploader upload, mPresenter.uploadAvatar, then the
 * onAvatarUpdated callback. Going back returns the current photo and name to the caller.
 */
package com.albevik.growthcompass4.setting.ui.userinfo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.growth.account.ProfilePresenter
import app.growth.account.ProfileView
import app.util.DateUtils
import app.util.MediaUploader
import app.util.PortraitLoader
import app.util.ServerUrls
import app.util.ThemeManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.BarUtils
import com.banzhi.lib.utils.TimeUtils
import com.banzhi.permission_kt.AndPermisstion
import com.banzhi.permission_kt.PermissionCallback
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.UserEntity
import com.albevik.base.entity.UserInfoBean
import com.albevik.growthcompass4.setting.R
import com.yanzhenjie.album.AlbumFile
import java.util.Date
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.yanzhenjie.album.Album
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/setting/UserInfoActivity")
class UserInfoActivity : BaseActivity<ProfileView, ProfilePresenter, ViewDataBinding>(), ProfileView {

    /**
     * Set to true in onUserInfoUpdated, after the presenter reports a successful profile update.
     */
    private var userInfoUpdated = false
    /**
     * The profile being edited. For user types 2 and 3 this is the entity fetched in initData, not
     * the logged-in entity. It stays null until initData's callback runs, so edits made before
     * then change nothing.
     */
    var currentUser: UserEntity? = null
    /**
     * Built on the first showBirthdayPicker call, then reused so the picker keeps its listeners.
     */
    private var timePicker: TimePickerView? = null
    /**
     * Holds the pending avatar upload so onDestroy can cancel it.
     */
    private var disposable: io.reactivex.disposables.Disposable? = null
    /**
     * Formats picked birthdays as year-month-day with zero padding, for example 2010-03-07.
     */
    private val dateFormat = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA)

    companion object {
        // Request code for the phone-binding screen. onActivityResult matches it.
        private const val PHONE_REQUEST = 774
    }

    // ========== 权限处理 ==========

    private fun requestAvatarPermission() {
        // Avatar editing needs camera and storage access. openAlbum runs only when these
        // permissions are granted; a denial leaves the screen unchanged.
        AndPermisstion.getInstance().newBuilder().permissions(
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE
        ).setPurposeOfUse("在使用过程中，本应用需要访问相机权限，用于拍摄照片修改头像、二维码扫描、修改头像、用户反馈的拍摄等功能;需要读取存储权限，用于选取照片上传。").setShowTip(true).request(object : PermissionCallback {
            override fun onGranted() = openAlbum()
            override fun onDenied(list: List<String>) {}
        })
    }

    // ========== 相册和头像 ==========

    private fun openAlbum() {
        // Students and parents may be blocked by their school's setting. In that case the album
        // never opens and no message is shown.
        if (ThemeManager.getInstance().isStudentOrParent) {
            val school = mPresenter.getSchoolEntity2()
            if (school != null && !school.canUpdateAvatar()) {
                return
            }
        }
        // singleChoice means the result list carries one file, so onAlbumSelected reads only index
        // 0.
        Album.image(this).singleChoice().camera(true).columnCount(4).onResult { result -> onAlbumSelected(result) }.start()
    }

    private fun onAlbumSelected(list: java.util.ArrayList<AlbumFile>) {
        // Shows the picked local image right away, before the upload finishes. userType and gender
        // default to 1 when no profile is loaded.
        PortraitLoader.loadUserAvatarForContext(context, list[0].path, findViewById(R.id.iv_avatar), currentUser?.userType ?: 1, currentUser?.gender ?: 1)
        uploadPhoto(list[0].path)
    }

    // ========== 编辑弹窗 ==========

    private fun showEditDialog(type: Int, currentValue: String?) {
        // type selects the field: 1 is name, 2 is address, and any other value is hobby. The same
        // code drives the hint, the title, the length cap and the save branch in saveField.
        val editText = android.widget.EditText(this)
        val hint = when (type) {
            1 -> "请输入姓名"       // NAME
            2 -> "请输入地址(不超过100字)"  // ADDRESS
            else -> "请输入爱好(不超过50字)" // HOBBY
        }
        editText.hint = hint
        // Name is prefilled from currentUser. The other fields use the value passed in by
        // processClick.
        editText.setText(if (type == 1) currentUser?.name else currentValue)
        val maxLen = if (type == 2) 100 else 50
        editText.maxEms = maxLen
        // LengthFilter stops input at 100 characters for address and at 50 for the other fields.
        editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLen))
        val title = when (type) {
            1 -> "请输入姓名"
            2 -> "请输入地址"
            else -> "请输入爱好"
        }
        androidx.appcompat.app.AlertDialog.Builder(this).setTitle(title).setIcon(android.R.drawable.ic_dialog_info).setView(editText).setPositiveButton("确定") { _, _ -> onInputConfirmed(editText, type) }.setNegativeButton("取消") { _, _ -> onDialogDismissed() }.show()
    }

    /**
     * Input with unsupported characters is never saved as typed. The user must agree to strip
     * those characters, or the edit is dropped.
     */
    private fun onInputConfirmed(editText: EditText, type: Int) {
        val input = editText.text.toString()
        if (hasUnsupportedChars(input)) {
            confirmReplaceContent(input, type)
            return
        }
        saveField(type, input)
    }

    // ========== 字段保存 ==========

    private fun saveField(type: Int, input: String) {
        // Each branch updates both the visible TextView and currentUser before the shared submit
        // at the end. A length failure returns early, so nothing is changed or sent.
        when (type) {
            1 -> {
                findViewById<TextView>(R.id.tv_name).text = input
                currentUser?.name = input
            }

            2 -> {
                // saveField also receives text from onReplaceConfirmed, so it checks length here
                // and does not rely only on the dialog's filter.
                if (input.length > 100) {
                    com.banzhi.lib.utils.ToastUtils.showShort("地址内容不能超过100字!")
                    return
                }
                findViewById<TextView>(R.id.tv_address).text = input
                currentUser?.address = input
            }

            else -> {
                if (input.length > 50) {
                    com.banzhi.lib.utils.ToastUtils.showShort("爱好内容不能超过50字!")
                    return
                }
                findViewById<TextView>(R.id.tv_hobby).text = input
                currentUser?.hobby = input
            }
        }
        // Every field edit submits the full profile, not just the changed field.
        submitUserInfo()
    }

    private fun confirmReplaceContent(input: String, type: Int) {
        androidx.appcompat.app.AlertDialog.Builder(this).setMessage("输入的内容包含不支持内容，比如表情图像、乱码文字等!是否将其替换?").setPositiveButton("确定") { _, _ -> onReplaceConfirmed(input, type) }.setNegativeButton("取消") { _, _ -> onReplaceCancelled() }.show()
    }

    /**
     * Keeps only the characters that isInvalidChar accepts. For example, "hi" followed by an emoji
     * becomes "hi", because each surrogate half of the emoji is rejected.
     */
    private fun onReplaceConfirmed(input: String, type: Int) {
        val cleaned = StringBuilder()
        for (i in input.indices) {
            val c = input[i]
            if (!isInvalidChar(c)) cleaned.append(c)
        }
        saveField(type, cleaned.toString())
    }

    // ========== 对话框回调 ==========

    private fun onDialogDismissed() {
    }

    /**
     * Cancelling the replace prompt discards the input; no field is saved.
     */
    private fun onReplaceCancelled() {
    }

    // ========== 性别 ==========

    private fun onGenderSelected(genders: Array<String>, which: Int) {
        findViewById<TextView>(R.id.tv_sex).text = genders[which]
        // Maps dialog index 0, the first label, to gender 1. Every other index maps to gender 2.
        // This matches the preselection in processClick.
        if (which == 0) {
            currentUser?.gender = 1
        } else {
            currentUser?.gender = 2
        }
        submitUserInfo()
    }

    // ========== 生日 ==========

    private fun showBirthdayPicker() {
        if (timePicker == null) {
            val builder = TimePickerBuilder(this) { date, _ -> onBirthdaySelected(date) }
            // Only year, month and day are shown; the three time columns are off.
            val type = booleanArrayOf(true, true, true, false, false, false)
            timePicker = builder.setType(type)


                    .build()
            timePicker?.setOnDismissListener { onTimePickerDismiss() }
        }

        // Dims the status bar to alpha 95 while the picker is open. onTimePickerDismiss restores
        // the solid theme color.
        timePicker!!.show()
        applyStatusBarAlpha()
    }

    /**
     * The formatted string is stored on the entity as well as shown, so submitUserInfo sends the
     * same text.
     */
    private fun onBirthdaySelected(date: Date) {
        val dateStr = TimeUtils.date2String(date, dateFormat)
        findViewById<TextView>(R.id.tv_birthday).text = dateStr
        currentUser?.birthday = dateStr
        submitUserInfo()
    }

    private fun onTimePickerDismiss() {
        // Undoes the dimming from applyStatusBarAlpha.
        applyStatusBar()
    }

    // ========== 状态栏 ==========

    private fun applyStatusBar() {
        BarUtils.setColorBar(this, ThemeManager.getInstance().getThemeColor(), false)
    }

    private fun applyStatusBarAlpha() {
        BarUtils.setColorBar(this, ThemeManager.getInstance().getThemeColor(), 95, false)
    }

    // ========== 基类实现 ==========

    override fun getLayoutId(): Int = R.layout.activity_user_info

    /**
     * User types 2 and 3 load a separate profile through an async lookup. Type 2 uses userId and
     * type 3 uses JZGLXX. Type 1 edits the logged-in entity directly. Any other type, or no user
     * bean, leaves the screen empty.
     */
    override fun initData() {
        val userBean = Commons.getInstance().getUserBean()
        if (userBean != null && (userBean.userType == 3 || userBean.userType == 2)) {
            val userId = if (userBean.userType == 2) userBean.userId else userBean.JZGLXX
            Commons.getInstance().getUserEntity(userId, 2) { user ->
                if (user == null || user.isEmpty) {
                    com.banzhi.lib.utils.ToastUtils.showShort("未匹配到该学生!")
                }
                currentUser = user
                // The phone number always comes from the logged-in entity, even when a different
                // user's profile is shown.
                val userEntity = Commons.getInstance().getUserEntity()
                bindUserInfo(user, userEntity?.phone)
            }
        } else if (userBean != null && userBean.userType == 1) {
            val userEntity = Commons.getInstance().getUserEntity()
            currentUser = userEntity
            bindUserInfo(userEntity, userEntity?.phone)
        }
    }

    private fun bindUserInfo(user: UserEntity?, phone: String?) {
        findViewById<TextView>(R.id.tv_name).text = user?.name
        // A null phone shows the unbound label. Any other value is masked by maskPhone.
        findViewById<TextView>(R.id.tv_phone).text = if (phone == null) "未绑定" else maskPhone(phone)
        findViewById<TextView>(R.id.tv_birthday).text = if (TextUtils.isEmpty(user?.birthday)) "未设置" else DateUtils.toDateString(user?.birthday)
        findViewById<TextView>(R.id.tv_hobby).text = if (TextUtils.isEmpty(user?.hobby)) "" else user?.hobby
        findViewById<TextView>(R.id.tv_address).text = user?.address
        PortraitLoader.loadUserAvatarForActivity(this, user?.photo, findViewById(R.id.iv_avatar), user?.userType ?: 1, user?.gender ?: 1)
        // Any gender other than 1, including a missing profile, is shown as the second label.
        findViewById<TextView>(R.id.tv_sex).text = if (user != null && user.gender == 1) "男" else "女"
        val userType = user?.userType
        if (userType == 1) {
            // Type 1 profiles hide the birthday, hobby and address rows by hiding each TextView's
            // parent row.
            findViewById<TextView>(R.id.tv_birthday).parent.let { (it as View).visibility = View.GONE }
            findViewById<TextView>(R.id.tv_hobby).parent.let { (it as View).visibility = View.GONE }
            findViewById<TextView>(R.id.tv_address).parent.let { (it as View).visibility = View.GONE }
        }
    }

    /**
     * Each row routes through the base class's setOnClick to processClick. The toolbar back arrow
     * uses the same onBackPressed path as the system back key, so both return a result.
     */
    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onNavigateBack(it) }
        setOnClick(findViewById<View>(R.id.iv_avatar))
        setOnClick(findViewById<View>(R.id.rl_editName))
        setOnClick(findViewById<View>(R.id.rl_sex))
        setOnClick(findViewById<View>(R.id.rl_address))
        setOnClick(findViewById<View>(R.id.rl_phone))
        setOnClick(findViewById<View>(R.id.rl_birthday))
        setOnClick(findViewById<View>(R.id.rl_hobby))
    }

    private fun onNavigateBack(view: View) {
        onBackPressed()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        title = getString(R.string.user_info)
    }

    // 判断字符是否不在 XML 合法字符范围内（如表情等）
    private fun isInvalidChar(c: Char): Boolean = c != '\u0000'
            && c != '\t'
            && c != '\n'
            && c != '\r'
            && c !in ' '..'\uD7FF'
            && c !in '\uE000'..'\uFFFD'
            && c.code !in 0x10000..0x10FFFF

    /**
     * Returns true as soon as one character is rejected. An empty string returns false.
     */
    private fun hasUnsupportedChars(s: String): Boolean {
        for (i in 0 until s.length) {
            val c = s[i]
            if (isInvalidChar(c)) {
                return true
            }
        }
        return false
    }

    /**
     * An empty URL reloads the avatar from the stored map value, which replaces the local preview
     * from onAlbumSelected. A non-empty URL is saved on the entity and persisted through Commons.
     */
    override fun onAvatarUpdated(avatarUrl: String?) {
        if (TextUtils.isEmpty(avatarUrl)) {
            PortraitLoader.loadUserAvatarForContext(context, currentUser?.map, findViewById(R.id.iv_avatar), currentUser?.userType ?: 1, currentUser?.gender ?: 1)
        } else {
            currentUser?.map = avatarUrl
            Commons.getInstance().updateUserEntity(currentUser)
        }
    }

    /**
     * Persists the edited entity locally only after the presenter confirms the update.
     */
    override fun onUserInfoUpdated() {
        userInfoUpdated = true
        Commons.getInstance().updateUserEntity(currentUser)
    }

    private fun submitUserInfo() {
        // Nothing is sent until a profile has been loaded.
        if (currentUser == null) return
        val userInfoBean = UserInfoBean()
        userInfoBean.setUserId(currentUser?.userId)
        userInfoBean.setName(currentUser?.name)
        // Only userType 1 is sent as 1. Any other type is sent as 2.
        userInfoBean.setUserType(if (currentUser != null && currentUser?.userType == 1) 1 else 2)
        // The `!!` requires the gender to be non-null here, otherwise this throws. It is
        // reached only after a field edit.
        userInfoBean.setGender(currentUser?.gender!!)
        // Every field, including the avatar URL from map, is copied from currentUser on each
        // submit, so the server gets a complete snapshot.
        userInfoBean.setContractAdress(currentUser?.address)
        userInfoBean.setHeadImgUrl(currentUser?.map)
        userInfoBean.setBirthday(currentUser?.birthday)
        userInfoBean.setHobbies(currentUser?.hobby)
        mPresenter.updateUserInfo(userInfoBean)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return that carries data changes the phone. The phone is updated
        // locally and masked, but it is not sent through submitUserInfo.
        if (requestCode == PHONE_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            val phone = data.getStringExtra("phone")
            currentUser?.phone = phone
            findViewById<TextView>(R.id.tv_phone).text = maskPhone(phone)
        }
    }

    override fun onBackPressed() {
        // The result reuses the intent that started this activity, with the extras added. photo
        // may be null if no profile was loaded.
        intent.putExtra("photo", currentUser?.photo)
        intent.putExtra("name", currentUser?.name)
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }

    // ========== 头像上传 ==========

    private fun uploadPhoto(photoPath: String) {
        disposable = MediaUploader.uploadWithNewId(applicationContext, photoPath, object : MediaUploader.UploadCallback {
            override fun OnFail(e: String?) {
                com.banzhi.lib.utils.ToastUtils.showShort(e)
            }

            override fun OnSuccess(url: String) {
                // Relative or empty paths get the web file base URL prefixed; absolute http or
                // https URLs pass through. For example, "img/a.jpg" becomes the base URL followed
                // by "img/a.jpg".
                val imageUrl = if (TextUtils.isEmpty(url) || !url.startsWith("http://") && !url.startsWith("https://")) {
                    ServerUrls.getWebFileUrl() + url
                } else {
                    url
                }
                mPresenter.uploadAvatar(imageUrl)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Copied to a local val so the null check and the dispose act on the same reference.
        val d = disposable
        if (d != null && !d.isDisposed()) {
            d.dispose()
        }
    }

    // ========== 工具 ==========

    private fun maskPhone(phone: String?): String? {
        try {
            // Numbers of six characters or fewer are returned unmasked.
            if (TextUtils.isEmpty(phone) || phone == null || phone.length <= 6) return phone
            val masked = StringBuilder()
            for (i in 0 until phone.length) {
                val c = phone[i]
                // Replaces indices 3 through 6 with stars. For example, "13812345678" becomes
                // "138****5678", and the 7-character "1234567" becomes "123****".
                if (i in 3..6) {
                    masked.append('*')
                } else {
                    masked.append(c)
                }
            }
            return masked.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return phone
    }

    override fun processClick(view: View) {
        when (view.id) {
            R.id.iv_avatar -> requestAvatarPermission()
            R.id.rl_editName -> {}
            R.id.rl_sex -> {
                val genders = arrayOf("男", "女")
                // Preselects the first label when gender is 1, and the second otherwise. Picking
                // an item closes the dialog and saves at once.
                androidx.appcompat.app.AlertDialog.Builder(this).setTitle(getString(R.string.select_gender)).setIcon(android.R.drawable.ic_dialog_info).setSingleChoiceItems(genders, if (currentUser != null && currentUser?.gender == 1) 0 else 1) { dialog, which ->
                    dialog.dismiss()
                    onGenderSelected(genders, which)
                }.setNegativeButton("取消", null).show()
            }

            R.id.rl_address -> showEditDialog(2, currentUser?.address)
            // Opens the phone-binding screen for a result. onActivityResult picks up the new
            // number using PHONE_REQUEST.
            R.id.rl_phone -> ARouter.getInstance().build("/setting/BindPhoneActivity").navigation(this, PHONE_REQUEST)
            R.id.rl_birthday -> showBirthdayPicker()
            // Type 3 selects the hobby branch in showEditDialog and saveField.
            R.id.rl_hobby -> showEditDialog(3, currentUser?.hobby)
        }
    }
}
