/*
 * Shows a four-column grid of comment menus built from the organisation's comment settings, and
 * routes each tap to the matching comment screen. initData reads the logged-in user from Commons
 * and asks the presenter for the settings by orgId. The presenter answers through
 * onCommentSetLoaded, which fills menuList and refreshes the adapter created in initView. A tap is
 * acted on only when the loaded settings report isEnable. Each route passes a commentType number,
 * the menu's name as title, and a class id chosen by user type.
 */
package com.albevik.growthcompass4.comment.ui.manage

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.growth.comment.view.CommentSetView
import app.growth.comment.CommentSetPresenter
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.GrowthCommentSetEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.UserEntity
import com.albevik.growthcompass4.comment.R
import com.albevik.growthcompass4.comment.adapter.CommentMenuAdapter
import com.albevik.growthcompass4.comment.bean.CommentMenu
import router.RouterHelper

@Route(path = "/comment/CommentManageActivity")
class CommentManageActivity :
    BaseActivity<CommentSetView, CommentSetPresenter, ViewDataBinding>(),
    CommentSetView {

    private var userBean: UserBean? = null
    /**
     * Looked up only when userType is 3. Otherwise it stays null, so the direct self-comment route
     * then sends a null studentName and classId.
     */
    private var userEntity: UserEntity? = null
    /**
     * buildMenus stores this before its null checks. A tap made before the settings load fails the
     * isEnable check and only shows the toast.
     */
    private var commentSetEntity: GrowthCommentSetEntity? = null

    lateinit var commentAdapter: CommentMenuAdapter

    private val menuList = mutableListOf<CommentMenu>()

    private var title: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_comment_manage
    }

    override fun handleIntent(mIntent: Intent?) {
        super.handleIntent(mIntent)
        if (mIntent != null) {
            title = mIntent.getStringExtra("title")
        }
    }

    override fun initData() {
        userBean = Commons.getInstance().userBean
        // Only userType 3 gets a UserEntity, found by jzglxx.
        if (userBean?.userType == 3) {
            userEntity = Commons.getInstance().getUserEntityByUserId(userBean?.jzglxx)
        }
        mPresenter.loadCommentSet(userBean?.orgId)
    }

    override fun onCommentSetLoaded(commentSet: GrowthCommentSetEntity?) {
        buildMenus(commentSet)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
        // position indexes menuList directly, so the adapter must show menuList in the same order.
        commentAdapter.setOnItemClickListener { view, position ->
            if (commentSetEntity?.isEnable == true) {
                openMenuTarget(position)
            } else {
                ToastUtils.showShort("未到活动开启时间!")
            }
        }
    }

    override fun processClick(v: View) {
    }


    override fun initView(savedInstanceState: Bundle?) {
        setTitle(title ?: "评语管理")
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 4)
        // The adapter is created here over menuList, so initView has to run before initListener
        // and before the settings arrive. Otherwise the lateinit access throws.
        commentAdapter = CommentMenuAdapter(menuList)
        recyclerView.adapter = commentAdapter
    }

    /**
     * Appends up to three menus in fixed order: sp only for userType 1, then hp, then zp. Each is
     * skipped when its text is empty, and the text becomes the menu name. Example: userType 3 with
     * sp, hp and zp all set gives two menus, student then self.
     */
    private fun buildMenus(commentSet: GrowthCommentSetEntity?) {
        this.commentSetEntity = commentSet
        // A null user or null settings leaves the list unchanged, but commentSetEntity has already
        // been stored.
        if (userBean == null) {
            return
        }
        commentSet ?: return
        if (userBean?.userType == 1 && !TextUtils.isEmpty(commentSet.sp)) {
            menuList.add(
                CommentMenu(
                    commentSet.sp,
                    "teacher",
                    R.drawable.teacher_comment
                )
            )
        }
        if (!TextUtils.isEmpty(commentSet.hp)) {
            menuList.add(
                CommentMenu(
                    commentSet.hp,
                    "student",
                    R.drawable.student_comments
                )
            )
        }
        if (!TextUtils.isEmpty(commentSet.zp)) {
            menuList.add(
                CommentMenu(
                    commentSet.zp,
                    "self",
                    R.drawable.student_my
                )
            )
        }
        commentAdapter.notify(menuList)
    }

    /**
     * Maps the menu code to a commentType: teacher 1, student 2, self 3, system 4. Every case
     * except self for a non-type-1 user opens the member list for the class from getClassId.
     */
    private fun openMenuTarget(position: Int) {
        val menu = menuList[position]
        when (menu.code) {
            "teacher" -> {
                RouterHelper.router()
                    .build("/comment/CommentMemberActivity")
                    .withInt("commentType", 1)
                    .withString("title", menu.name)
                    .withString("classId", getClassId())
                    .navigation()
            }
            "student" -> {
                RouterHelper.router()
                    .build("/comment/CommentMemberActivity")
                    .withInt("commentType", 2)
                    .withString("classId", getClassId())
                    .withString("title", menu.name)
                    .navigation()
            }
            "self" -> {
                if (userBean?.userType == 1) {
                    RouterHelper.router()
                        .build("/comment/CommentMemberActivity")
                        .withInt("commentType", 3)
                        .withString("classId", getClassId())
                        .withString("title", menu.name)
                        .navigation()
                } else {
                    // Other user types go straight to CommentActivity for themselves: jzglxx is
                    // sent as studentId, and the class comes from userEntity instead of
                    // getClassId.
                    RouterHelper.router()
                        .build("/comment/CommentActivity")
                        .withInt("commentType", 3)//自评
                        .withInt("userType", userBean?.userType ?: 3)//身份类型
                        .withString("studentId", userBean?.jzglxx)
                        .withString("title", menu.name)
                        .withString("studentName", userEntity?.name)
                        .withString("classId", userEntity?.classId)
                        .navigation()
                }
            }
            "system" -> {
                RouterHelper.router()
                    .build("/comment/CommentMemberActivity")
                    .withInt("commentType", 4)
                    .withString("title", menu.name)
                    .withString("classId", getClassId())
                    .navigation()
            }
        }

    }

    /**
     * For type 3 this is the user's own classId, for type 1 the teacherClass of
     * Commons.linkedClass, and for any other type null.
     */
    fun getClassId(): String? {
        return if (userBean?.userType == 3) {
            userBean?.classId
        } else {
            if (userBean?.userType == 1) {
                Commons.getInstance().linkedClass?.teacherClass
            } else {
                null
            }
        }
    }

}
