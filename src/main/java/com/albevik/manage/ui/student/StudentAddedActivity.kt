/*
 * Add and edit form for one student. When the launching intent carries an existing entity, the
 * form is prefilled and saving updates that object; otherwise saving builds a new one. Gender,
 * photo URL and ethnic choice are held in fields rather than read from views, because the radio
 * group, the upload callback and the popup set them asynchronously. Saving goes through the
 * presenter, which calls refresh() back on success to return RESULT_OK.
 */
package com.albevik.manage.ui.student

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.databinding.ViewDataBinding

import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.BarUtils
import com.banzhi.lib.utils.ToastUtils
import com.banzhi.lib.widget.view.CircleImageView
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.UserEntity
import com.albevik.base.widget.ListPopupWindow
import com.albevik.manage.R
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.yanzhenjie.album.Album
import io.reactivex.disposables.Disposable

import java.util.Calendar

import app.util.MediaUploader
import app.util.PortraitLoader
import app.util.DateUtils
import app.util.ServerUrls
import app.util.ThemeManager

import app.student.RefreshView
import app.student2.StudentAddPresenter

@Route(path = "/manage/StudentAddedActivity")
class StudentAddedActivity : BaseActivity<RefreshView, StudentAddPresenter, ViewDataBinding>(),
    RefreshView {


    /**
     * A null value here means add mode; a non-null value switches the title and prefills every
     * field in fillForm.
     */
    private var userEntity: UserEntity? = null
    /**
     * Written onto the saved entity and also used to look up the class org entity, whose parent id
     * becomes gradeId.
     */
    private var classId: String? = null
    /**
     * When present, this is shown in the number field in place of the entity's own bh.
     */
    private var number: String? = null
    private var userBean: UserBean? = null


    /**
     * The radio listener stores 1 for the man button and 2 for the woman button; 1 is also the
     * default when nothing is checked.
     */
    private var gender: Int = 1
    /**
     * Holds the server URL from the last successful upload, or the existing photo in edit mode; a
     * picked image that has not finished uploading is not reflected here.
     */
    private var photoPath: String? = null

    /**
     * Kept so that onDestroy can dispose a pending upload.
     */
    private var uploader: Disposable? = null
    private var birthPicker: TimePickerView? = null


    /**
     * Reads the optional entity, class id and number extras; any of them may be absent and stay
     * null.
     */
    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            this.userEntity = it.getSerializableExtra("entity") as UserEntity?
            this.classId = it.getStringExtra("classId")
            this.number = it.getStringExtra("number")
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_student_added
    }

    override fun initData() {
        userBean = Commons.getInstance().getUserBean()
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
        setOnClick(findViewById<CircleImageView>(R.id.ivHead))
        setOnClick(findViewById<TextView>(R.id.tvAdded))
        setOnClick(findViewById<TextView>(R.id.tvBirth))
        setOnClick(findViewById<TextView>(R.id.tvEthnic))
        findViewById<RadioGroup>(R.id.genderGroup).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.gender_man -> {
                    gender = 1
                }
                R.id.gender_woman -> {
                    gender = 2
                }
            }
        }
    }

    /**
     * The ethnic label is set before fillForm, so add mode shows the first list entry while edit
     * mode overwrites it with the stored nation.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setTitle("添加学生")
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        findViewById<TextView>(R.id.tvEthnic).text = ethnic
        fillForm()
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Every selected menu item triggers a save, not only the save action.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        saveStudent()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only the name is required; every other field is saved as typed, even when empty.
     */
    private fun saveStudent() {
        val name = findViewById<EditText>(R.id.etName).text.toString()
        val gender = this.gender
        val idNumber = findViewById<EditText>(R.id.etIdCard).text.toString()
        val number = findViewById<EditText>(R.id.etNumber).text.toString()
        val studentCode = findViewById<EditText>(R.id.etCode).text.toString()
        val nation = ethnic
        val phone = findViewById<EditText>(R.id.etPhone).text.toString()
        val place = findViewById<EditText>(R.id.etPlace).text.toString()
        val birthDay = findViewById<TextView>(R.id.tvBirth).text.toString()
        val address = findViewById<EditText>(R.id.etAddress).text.toString()
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("学生姓名不能为空!")
            return
        }
        // In add mode a fresh entity is created here; in edit mode the received object is changed
        // in place and submitted.
        if (userEntity == null) {
            userEntity = UserEntity()
        }
        // Both photo fields get the same URL, which may be null if no photo was ever uploaded.
        userEntity?.map = photoPath
        userEntity?.masterMap = photoPath
        userEntity?.name = name
        userEntity?.gender = gender
        userEntity?.idNumber = idNumber
        userEntity?.bh = number
        userEntity?.studentCode = studentCode
        userEntity?.nation = nation
        userEntity?.phone = phone
        userEntity?.nativePlace = place
        // An empty birth label falls back to January 1 of the current year, so year Y is saved as
        // Y-01-01.
        userEntity?.birthday = if (TextUtils.isEmpty(birthDay)) defaultBirthday() else birthDay
        userEntity?.address = address
        userEntity?.classId = classId
        val classEntity = Commons.getInstance().getOrgEntityById(classId)
        // If the class id matches no org entity, gradeId becomes null.
        userEntity?.gradeId = classEntity?.parentId
        mPresenter.submitStudent(userEntity)
    }


    /**
     * Runs only in edit mode, and the number field prefers the intent's number over the entity's
     * bh.
     */
    private fun fillForm() {
        userEntity?.let {
            setTitle("修改学生")
            PortraitLoader.loadStudentAvatarForActivity(
                this,
                it.photo, findViewById<CircleImageView>(R.id.ivHead), it.gender
            )
            photoPath = it.photo
            findViewById<EditText>(R.id.etName).setText(it.name)
            gender = it.gender
            when (gender) {
                // Any gender value other than 1 checks the woman button.
                1 -> findViewById<RadioButton>(R.id.gender_man).isChecked = true
                else -> findViewById<RadioButton>(R.id.gender_woman).isChecked = true
            }
            findViewById<EditText>(R.id.etNumber).setText(number ?: it.bh)
            findViewById<EditText>(R.id.etIdCard).setText(it.idNumber)
            findViewById<EditText>(R.id.etCode).setText(it.studentCode ?: "")
            // A null nation keeps the current ethnic value, which the label below shows.
            it.nation?.let { nation -> ethnic = nation }
            findViewById<TextView>(R.id.tvEthnic).text = ethnic
            findViewById<EditText>(R.id.etPhone).setText(it.phone)
            findViewById<EditText>(R.id.etPlace).setText(it.nativePlace)
            findViewById<TextView>(R.id.tvBirth).text = DateUtils.toDateString(it.birthday)
            findViewById<EditText>(R.id.etAddress).setText(it.address)
        }
    }


    /**
     * Matches the clicked view by comparing it against a fresh lookup of each registered view; the
     * head image and the add label both open the picker.
     */
    override fun processClick(v: View) {
        when (v) {
            findViewById<CircleImageView>(R.id.ivHead), findViewById<TextView>(R.id.tvAdded) -> {
                pickPhoto()
            }
            findViewById<TextView>(R.id.tvBirth) -> {
                showBirthPicker()
            }
            findViewById<TextView>(R.id.tvEthnic) -> {
                showEthnicPopup()
            }
        }
    }

    /**
     * Success callback from the presenter; it hands back the launching intent unchanged, together
     * with RESULT_OK.
     */
    override fun refresh() {
        ToastUtils.showShort("保存成功!")
        setResult(Activity.RESULT_OK, intent)
        onBackPressed()
    }

    private fun pickPhoto() {
        // Student and parent roles cannot change the photo, so the picker never opens for them.
        if (ThemeManager.getInstance().isStudentOrParent()) {
            return
        }

        // The chosen image is previewed from its local path right away, and photoPath changes only
        // once the upload succeeds.
        Album.image(this).singleChoice()
            .camera(true).columnCount(4)
            .onResult { result ->
                PortraitLoader.loadUserAvatarForContext(
                    context,
                    result[0].path,
                    findViewById<CircleImageView>(R.id.ivHead),
                    userEntity?.userType ?: 1,
                    userEntity?.gender ?: 1
                )
                uploadPhoto(result[0].path)
            }
            .start()
    }

    fun uploadPhoto(path: String) {
        uploader = MediaUploader.uploadWithNewId(
            applicationContext,
            path,
            object : MediaUploader.UploadCallback {
                override fun OnSuccess(url: String) {
                    // Relative paths returned by the upload get the file server prefix
                    photoPath = if (TextUtils.isEmpty(url) ||
                        (!url.startsWith("http://") &&
                                !url.startsWith("https://"))
                    ) ServerUrls.getWebFileUrl() + url else url
                }

                // On failure photoPath keeps its previous value, so the save will still carry the
                // old photo.
                override fun OnFail(msg: String?) {
                    ToastUtils.showShort(msg)
                }
            })
    }

    override fun onDestroy() {
        uploader?.dispose()
        super.onDestroy()
    }

    private fun defaultBirthday(): String {
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        return "$year-01-01"
    }


    /**
     * The picker is built on first use and then reused; it offers year, month and day only.
     */
    private fun showBirthPicker() {
        if (birthPicker == null) {
            birthPicker = TimePickerBuilder(this) { date, _ ->
                findViewById<TextView>(R.id.tvBirth).text = DateUtils.formatDate(date)
            }
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .build()
            birthPicker!!.setOnDismissListener {
                setStatusBarColor()
            }
        }
        // The status bar is tinted with alpha while the picker is shown, and the dismiss listener
        // restores the plain theme color.
        setStatusBarColorAlpha()
        birthPicker?.show()

    }

    private var ethnicPopup: ListPopupWindow<String>? = null

    /**
     * The popup is created once, with the full list; picking an item updates both the field and
     * the label and then closes the popup.
     */
    private fun showEthnicPopup() {
        if (ethnicPopup == null) {
            ethnicPopup = ListPopupWindow(this, 0.7f, 0.4f)
            ethnicPopup?.setData(ethnicList)
            ethnicPopup?.setOnItemClickListener { _, position ->
                ethnic = ethnicList[position]
                findViewById<TextView>(R.id.tvEthnic).text = ethnic
                ethnicPopup!!.dismiss()
            }
        }
        ethnicPopup?.show(mBaseLayout, findViewById<TextView>(R.id.tvEthnic))
    }

    private var ethnicList: MutableList<String> = mutableListOf(
        "汉族",
        "蒙古族",
        "回族",
        "藏族",
        "维吾尔族",
        "苗族",
        "彝族",
        "壮族",
        "布依族",
        "朝鲜族",
        "满族",
        "侗族",
        "瑶族",
        "白族",
        "土家族",
        "哈尼族",
        "哈萨克族",
        "傣族",
        "黎族",
        "傈僳族",
        "佤族",
        "畲族",
        "高山族",
        "拉祜族",
        "水族",
        "东乡族",
        "纳西族",
        "景颇族",
        "柯尔克孜族",
        "土族",
        "达斡尔族",
        "仫佬族",
        "羌族",
        "布朗族",
        "撒拉族",
        "毛南族",
        "仡佬族",
        "锡伯族",
        "阿昌族",
        "普米族",
        "塔吉克族",
        "怒族",
        "乌孜别克族",
        "俄罗斯族",
        "鄂温克族",
        "德昂族",
        "保安族",
        "裕固族",
        "京族",
        "塔塔尔族",
        "独龙族",
        "鄂伦春族",
        "赫哲族",
        "门巴族",
        "珞巴族",
        "基诺族"
    )

    /**
     * This line must stay below ethnicList, because property initializers run in order and the
     * list has to exist first.
     */
    private var ethnic = ethnicList[0]


    private fun setStatusBarColorAlpha() {
        BarUtils.setColorBar(this, ThemeManager.getInstance().getThemeColor(), 95, false)
    }

    private fun setStatusBarColor() {
        BarUtils.setColorBar(this, ThemeManager.getInstance().getThemeColor(), false)
    }
}
