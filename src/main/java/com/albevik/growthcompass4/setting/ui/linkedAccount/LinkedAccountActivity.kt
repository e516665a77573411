/*
 * Links a child account to the signed-in parent by username and password, then returns the linked
 * students to the caller. The confirm button checks that both fields are filled before asking the
 * presenter to link them under the current user's id. The presenter answers through onLinked with
 * a comma-separated list of student ids. onLinked stores that list on the cached user, resolves
 * the ids to student records, and finishes with RESULT_OK carrying them.
 */
package com.albevik.growthcompass4.setting.ui.linkedAccount

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatButton
import androidx.databinding.ViewDataBinding
import app.util.ThemeManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.StudentEntity
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.setting.R
import linkaccount2.LinkAccountPresenter
import linkaccount2.LinkAccountView

@Route(path = "/setting/LinkedAccountActivity")
class LinkedAccountActivity : BaseActivity<LinkAccountView, LinkAccountPresenter, ViewDataBinding>(), LinkAccountView {

    private var userBean: UserBean? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_linked_account
    }

    /**
     * The user is read once here. onLinked updates this same object and writes it back to Commons.
     */
    override fun initData() {
        userBean = Commons.getInstance().userBean
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
        setOnClick(findViewById<AppCompatButton>(R.id.btnConfirm))
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        setTitle("添加孩子")
        ThemeManager.getInstance().setThemeBackground(findViewById<AppCompatButton>(R.id.btnConfirm), 6F)
        ThemeManager.getInstance().setTextColor(findViewById<AppCompatButton>(R.id.btnConfirm), resources.getColor(R.color.colorWhite))
    }

    override fun processClick(v: View) {
        if (v == findViewById<AppCompatButton>(R.id.btnConfirm)) {
            val userName = findViewById<EditText>(R.id.etUserName).text.toString()
            // Username is checked before password. Each empty field shows its own toast and stops
            // the request.
            if (userName.isEmpty()) {
                ToastUtils.showShort("请输入用户名!")
            } else {
                val pwd = findViewById<EditText>(R.id.etPwd).text.toString()
                if (pwd.isEmpty()) {
                    ToastUtils.showShort("请输入密码!")
                } else {
                    // Sends a null userId when no user is cached.
                    mPresenter.linkAccount(userBean?.userId, userName, pwd)
                }
            }
        }
    }

    /**
     * The returned ids replace infoStudentIds rather than being appended to them.
     */
    override fun onLinked(studentIds: String?) {
        userBean?.infoStudentIds = studentIds
        userBean?.run {
            Commons.getInstance().userBean = this
        }
        // Ids such as "12,34" are split into ["12", "34"] before lookup. When the callback runs,
        // the students go into the activity's own intent as "childrens", and the activity returns
        // RESULT_OK and closes.
        Commons.getInstance().getStudentsFromIds(studentIds?.split(",")?.toMutableList()) {
            intent.putParcelableArrayListExtra("childrens", it as ArrayList<StudentEntity>)
            setResult(Activity.RESULT_OK, intent)
            onBackPressed()
        }
        ToastUtils.showShort("账号关联成功!")
    }
}
