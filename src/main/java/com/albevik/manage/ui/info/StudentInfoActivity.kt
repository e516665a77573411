/*
 * Shows one student's profile loaded by id from SchoolDataRepository. From it the user can reset
 * the student's or a parent's password, edit the profile, capture a face or call the listed phone
 * number. Name, number, photo and class id come from intent extras, and the remaining fields come
 * from the UserEntity kept in student, which the edit, face and call actions read. The edit and
 * face screens are opened for a result. onActivityResult either closes this screen after an edit
 * or updates the face label and avatar after a capture. Password resets go through
 * ResetPwdPresenter and are confirmed in onResetSuccess.
 */
package com.albevik.manage.ui.info

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.databinding.ViewDataBinding

import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.ToastUtils
import com.banzhi.permission_kt.AndPermisstion
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.UserEntity
import com.albevik.manage.R

import kotlinx.android.synthetic.main.activity_student_info_new.*
import app.data.remote.SchoolDataRepository
import app.password2.ResetPwdPresenter
import app.util.DateUtils
import app.util.PortraitLoader
import router.RouterHelper
import app.password.ResetPwdView

@Route(path = "/manage/StudentInfoActivity")
class StudentInfoActivity : BaseActivity<ResetPwdView, ResetPwdPresenter, ViewDataBinding>(),
    ResetPwdView {

    private var classId: String? = null
    private var studentId: String? = null
    private var studentName: String? = null
    private var studentPhoto: String? = null
    private var number: String? = null
    /**
     * Controls whether the face button is shown at all (see onCreate).
     */
    private var hasFace: Boolean = false

    /**
     * Null until loadStudent succeeds. Until then the edit screen receives a null entity, face
     * registration is sent as false and the phone icon does nothing.
     */
    private var student: UserEntity? = null
    /**
     * The two request codes differ so that onActivityResult can tell the edit result from the face
     * result.
     */
    private val editRequestCode = 1795
    private val faceRequestCode = 788

    override fun getLayoutId(): Int = R.layout.activity_student_info_new


    override fun processClick(v: View) {
        when (v) {
            // userType 2 resets the student's password and 3 resets the parent's. The parent
            // variant adds a suffix to the name shown in the dialog.
            tvResetStudent -> confirmResetPassword(2, studentName)
            tvResetParent -> confirmResetPassword(3, studentName + "家长")
            tvUpdate -> RouterHelper.getInstance().build("/manage/StudentAddedActivity")
                .withString("classId", classId)
                .withString("number", number)
                .withSerializable("entity",student)
                .navigation(this, editRequestCode)

            tvFace -> {
               RouterHelper.getInstance().build("/base/FaceDetectionActivity")
                   .withString("titleStr", "人脸采集")
                   .withString("studentId", studentId)
                   .withBoolean("isFaceRegister",student?.isCollectFace?:false)
                   .navigation(this,faceRequestCode)
            }


            ivPhone ->{
                // let already excludes null, and the inner check also skips an empty string.
                student?.phone?.let {
                    if (!it.isNullOrEmpty()){
                        callParent(it)
                    }
                }
            }
        }
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            classId = intent.getStringExtra("classId")
            studentId = intent.getStringExtra("studentId")
            studentName = intent.getStringExtra("studentName")
            studentPhoto = intent.getStringExtra("studentPhoto")
            number = intent.getStringExtra("number")
            // Defaults to false, which hides the face button.
            hasFace = intent.getBooleanExtra("hasFace",false)
        }
    }

    override fun initData() {
        loadStudent()
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
        setOnClick(tvResetStudent)
        setOnClick(tvResetParent)
        setOnClick(tvUpdate)
        setOnClick(tvFace)
        setOnClick(ivPhone)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar = findView(R.id.toolbar)
        setSupportActionBar(mToolbar)
        title = ""
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
    }

    @SuppressLint("AutoDispose")
    private fun loadStudent() {
        val repository = SchoolDataRepository()
        // A failed response is ignored, and the views keep their layout defaults.
        repository.loadUserEntityById(studentId, 2, true)
            .`as`(bindAutoDispose())
            .subscribe { resp ->
                if (!resp.isSuccessful) return@subscribe
                student = resp.target
                student?.let {
                    Log.e("photo===>","${student?.photo}")
                    // The photo from the intent takes priority over the loaded one. Gender falls
                    // back to 1 when it is unknown.
                    PortraitLoader.loadStudentAvatarForActivity(this,
                        studentPhoto ?: student?.photo, ivStudentPhoto,student?.gender?:1)
                    // The name and number shown come from the intent, not from the loaded entity.
                    tvStudentName.text = studentName
                    // Shows an empty string when Commons has no org with this class id.
                    tvClassName.text = Commons.getInstance().getOrgEntityById(classId)?.name ?: ""
                    tvParentUmber.text = it.pLNumber
                    // A gender of 1 gets one label and any other value gets the other.
                    tvGender.text = if (it.gender == 1) "男" else "女"
                    tvNumber.text = number
                    tvPhone.text = it.phone
                    if (it.phone.isNullOrEmpty()){
                        ivPhone.visibility = View.GONE
                    }else{
                        ivPhone.visibility = View.VISIBLE
                    }
                    tvPlace.text = it.nativePlace
                    tvAddress.text = it.address
                    tvBirth.text = DateUtils.toDateString(it.birthday)
                    // The label only switches to the update text here. After a capture,
                    // onActivityResult sets it either way.
                    if (it.isCollectFace){
                        tvFace.text = "更新人脸"
                    }
                }
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == editRequestCode){
                // A successful edit is passed on to the caller and this screen closes, so the
                // caller can reload.
                setResult(Activity.RESULT_OK, intent)
                onBackPressed()
            }
            else if (requestCode == faceRequestCode){
                 // The label follows the isCollect extra, and a missing extra counts as not
                 // collected. The avatar is reloaded from avatarPath, which may be null, and the
                 // screen stays open with RESULT_OK set for the caller.
                 if (data?.getBooleanExtra("isCollect",false) == true){
                     tvFace.text = "更新人脸"
                 }else{
                     tvFace.text = "人脸采集"
                 }
                val avatarPath = data?.getStringExtra("avatarPath")
                PortraitLoader.loadStudentAvatarForActivity(this,avatarPath,ivStudentPhoto,student?.gender?:1)
                setResult(Activity.RESULT_OK, intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mToolbar?.setBackgroundResource(R.color.transparent)
        // Reads hasFace after super.onCreate. If the extra was not read by then, it stays false
        // and the button is hidden.
        tvFace.visibility = if (hasFace) View.VISIBLE else View.GONE
    }

    private fun callParent(phoneNum:String){
        // Asks for CALL_PHONE, with a tip shown, and gives the number and this activity to
        // CallPhonePermission as the request callback.
        AndPermisstion.getInstance().newBuilder()
            .permissions(Manifest.permission.CALL_PHONE).setShowTip(true)
            .request(CallPhonePermission(phoneNum,this))
    }

    private fun confirmResetPassword(userType: Int, name: String?) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("是否将" + name + "密码重置为\"123456\"吗？")
        builder.setPositiveButton("确定") { dialog, which ->

            mPresenter.resetPassword(userType, mutableListOf(studentId?:""))
        }
        builder.setNegativeButton("取消", null)
        builder.create().show()
    }

    override fun onResetSuccess() {
        ToastUtils.showShort("密码重置成功!")
    }

    override fun hasBaseLayout(): Boolean {
        return false
    }

    override fun hasToolbarLayout(): Boolean {
        return false
    }
}
