/*
 * Hosts one of two award fragments in R.id.honorContainer, chosen from launch extras. handleIntent
 * stores the title, member type, three permission levels and listType. initData caches the
 * signed-in user and, for userType 3, a related user entity. initFragment then places either the
 * list fragment or the audit fragment. Both fragment builders derive a class id and/or user id
 * from memberType and the permission values, with getTeacherOrg supplying the teacher's linked
 * class as an organisation.
 */
package com.albevik.growthcompass2.honor.ui.list

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import app.config.IdConstants
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.UserEntity
import com.albevik.growthcompass2.honor.R

@Route(path = "/honor/HonorListActivity")
class HonorListActivity : BaseActivity<IView, BasePresenter<IView>, ViewDataBinding>() {

    private var memberType: Int = 1
    private var title: String = "获奖查询"
    private var createPermission: Int = 1
    private var auditPermission: Int = 1
    private var advanceAuditPermission: Int = 1
    /**
     * Any value other than IdConstants.ONE here or in the extra opens the audit fragment
     * instead of the list.
     */
    private var listType: Int = IdConstants.ONE

    private var userBean: UserBean? = null
    private var userEntity: UserEntity? = null
    private var listFragment: HonorListFragment? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_honor_list
    }

    /**
     * Each extra falls back to the same default as its field, except title, which becomes an empty
     * string when the extra is absent.
     */
    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.apply {
            title = getStringExtra("title") ?: ""
            memberType = getIntExtra("memberType", 1)
            createPermission = getIntExtra("createPermission", 1)
            auditPermission = getIntExtra("auditPermission", 1)
            advanceAuditPermission = getIntExtra("advanceAuditPermission", 1)
            listType = getIntExtra("listType", IdConstants.ONE)
        }
    }

    override fun initData() {
        userBean = Commons.instance.userBean
        userBean?.apply {
            // Only a userType of 3 looks up a second user entity, keyed by the bean's JZGLXX
            // value; for any other type userEntity stays null.
            if (userType == 3) {
                userEntity = Commons.instance.getUserEntityByUserId(JZGLXX)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle(title)
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
    }

    override fun initFragment(savedInstanceState: Bundle?) {
        super.initFragment(savedInstanceState)
        if (listType == IdConstants.ONE) {
            showListFragment()
        } else {
            showAuditFragment()
        }
    }

    /**
     * With memberType 1 and a userType-3 user, the list is scoped by that user's classId and
     * JZGLXX. With memberType 1 and any other user, the teacher's class is used only when
     * createPermission is 2. With memberType 2 and createPermission 2, the user's own userId is
     * used. Example: memberType 2 with createPermission 1 passes null for both ids.
     */
    private fun showListFragment() {
        var classId: String? = null
        var userId: String? = null
        if (memberType == 1) {
            if (userBean != null && userBean?.userType == 3) {
                classId = userBean?.classId
                userId = userBean?.JZGLXX
            } else if (createPermission == 2) {
                classId = getTeacherOrg()?.id
            }
        } else if (memberType == 2 && createPermission == 2) {
            userId = userBean?.userId
        }
        val fragment = HonorListFragment.newInstance(classId, userId, memberType, createPermission)
        // The activity keeps a reference to the list fragment it placed; the audit fragment is not
        // stored.
        listFragment = fragment
        smartFragmentReplace(R.id.honorContainer, fragment)
    }

    private fun showAuditFragment() {
        // A class id is sent only for memberType 1 with auditPermission 3; every other combination
        // passes null.
        val classId = if (memberType == 1 && auditPermission==3) {
            getTeacherOrg()?.id
        } else {
            null
        }
        smartFragmentReplace(
            R.id.honorContainer,
            HonorAuditFragment.newInstance(classId, memberType, auditPermission, advanceAuditPermission)
        )
    }

    /**
     * Resolves the teacher's class through the shared linkedClass; a null linkedClass passes a
     * null id to the lookup.
     */
    private fun getTeacherOrg(): OrgEntity? {
        val linkedClass = Commons.instance.linkedClass
        val teacherClassId = linkedClass?.teacherClass
        return Commons.instance.getOrgEntityById(teacherClassId)
    }

    override fun initListener() {
        this.mToolbar?.setNavigationOnClickListener{
            onBackClicked(it)
        }
    }

    override fun processClick(v: View) {

    }

    fun onBackClicked(view: View) {
        onBackPressed()
    }
}
