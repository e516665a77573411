/*
 * Shows a student's name, class and avatar, and lets non-student users open the user-info screen
 * to edit them. Values arrive through the arguments built by newInstance and read in onCreate, or
 * later through setUserInfo and setPhotoPath. Views are looked up in initView and filled by
 * updateViews, which uses safe calls so it can run before the views exist. When the user-info
 * screen returns RESULT_OK with the matching request code, the new name and photo are shown, and
 * the session cache's avatar listener is told of the new path.
 */
package com.albevik.growthcompass4.setting.ui.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.banzhi.lib.widget.view.CircleImageView
import com.albevik.base.base.BaseFragment
import com.albevik.base.common.Commons
import com.albevik.growthcompass4.setting.R
import router.RouterHelper
import app.util.PortraitLoader
import app.util.SessionCache

/** 学生个人页 */
class StudentMineFragment : BaseFragment<IView, BasePresenter<IView>, ViewDataBinding>(){



    private var userName: String? = null
    private var clazzName: String? = null
    /**
     * Defaults to 1, the same fallback onCreate uses when the gender argument is absent.
     */
    private var gender: Int = 1
    private var photoPath: String? = null

    fun setUserInfo(userName: String?, clazzName: String?,photoPath: String?, gender:Int) {
        this.userName = userName
        this.clazzName = clazzName
        this.gender = gender
        this.photoPath = photoPath
        // 无论如何都更新视图
        updateViews()
    }

    /**
     * These stay null until initView runs, so updateViews and onActivityResult reach them only
     * through safe calls.
     */
    private var avatarView: CircleImageView?=null
    private var userNameView: TextView?=null
    private var classView: TextView?=null

    fun updateViews() {
        userNameView?.text = userName
        classView?.text = clazzName
        PortraitLoader.loadStudentAvatarForFragment(this, photoPath, avatarView, gender)
    }

    /**
     * This evaluates to 1795, and onActivityResult reacts only to results that carry this code.
     */
    private val requestCode = 1230 + 565


    override fun initListener() {
        setOnClick(findView(R.id.studentContainer))
    }
    fun isStudent():Boolean{
        // True only when the user bean exists and its userType is 2; a null bean makes the safe
        // call yield null, so the check gives false.
        return Commons.getInstance().userBean?.userType == 2
    }
    override fun initView() {
        avatarView = findView(R.id.ivUserIcon) as CircleImageView?
        userNameView = findView(R.id.tvUserName) as TextView?
        classView = findView(R.id.tvClass) as TextView?
        if (isStudent()) {
            (findView(R.id.ivNext) as View).visibility = View.INVISIBLE
        }
    }

    override fun initData() {
        Log.e("TAG", ">>>>>>>>>>>>>>>>>>>>$photoPath")
        updateViews()
    }

    override fun processClick(v: View) {
        // Students get no navigation here, which matches the arrow that initView hides for them.
        if (isStudent()) return
        RouterHelper.getInstance().build("/setting/UserInfoActivity").navigation(mActivity,requestCode)
    }

    override fun getLayoutId(): Int = R.layout.fragment_student_mine

    override fun loadData() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the name and photo are refreshed, while class and gender keep their earlier values;
        // an extra missing from the Intent sets its field to null.
        if (resultCode == Activity.RESULT_OK&&requestCode==this.requestCode) {
            data?.let {
                val avatar = it.getStringExtra("photo")
                val name = it.getStringExtra("name")
                userName = name
                photoPath = avatar
                userNameView?.text = name
                PortraitLoader.loadStudentAvatarForFragment(this, photoPath, avatarView, gender)
                // 通知头像已更新
                SessionCache.getInstance().avatarListener?.onAvatarChanged(photoPath)
            }
        }
    }

    companion object {
        /**
         * 创建StudentMineFragment实例
         * @param userName 用户姓名
         * @param clazzName 班级名称
         * @param avatarUrl 头像URL
         */
        @JvmStatic
        fun newInstance(userName: String?, clazzName: String?, avatarUrl: String?, gender: Int): StudentMineFragment {
            val fragment = StudentMineFragment()
            val bundle = Bundle()
            bundle.putString("userName", userName)
            bundle.putString("clazzName", clazzName)
            bundle.putInt("gender", gender)
            bundle.putString("photoPath", avatarUrl)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * When arguments are present they overwrite the fields, so values set through setUserInfo
     * before this point are replaced.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 从Bundle中获取数据
        arguments?.let {
            userName = it.getString("userName")
            clazzName = it.getString("clazzName")
            gender = it.getInt("gender", 1)
            photoPath = it.getString("photoPath")
        }
    }

    fun setPhotoPath(avatarPath: String?) {
        this.photoPath = avatarPath
        updateViews()
    }
}
