/*
 * Shows the children linked to the signed-in account in a two-column grid and lets the user pick
 * the active child, unlink others and link more. Flags read from the launching intent decide which
 * panel initView shows: the first-login option panel or the added-children panel. A chosen child's
 * id is saved under the "CHILDREN" preference key. It is then either handed back to the caller as
 * result extras or, in switch mode, written into the shared user bean before menus are reloaded.
 * Unlink requests go to the presenter, and the onStudentLinked callback drops the child from the
 * list and refreshes the adapter.
 */
package com.albevik.growthcompass4.setting.ui.children

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.albevik.base.adapter.ChildrensAdapter
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.StudentEntity
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.setting.R
import kotlinx.android.synthetic.main.activity_childrens.*
import linkaccount.LinkedAccountPresenter
import linkaccount.LinkedAccountView
import app.data.remote.SchoolDataRepository
import router.RouterHelper
import app.util.CacheSeriesManager
import app.util.CacheStateManager
import app.util.ThemeManager
import com.banzhi.lib.utils.SPUtils
import com.banzhi.lib.utils.ToastUtils

@Route(path = "/setting/ChildrensActivity")
class ChildrensActivity :
    BaseActivity<LinkedAccountView, LinkedAccountPresenter, ViewDataBinding>(), LinkedAccountView {

    override fun getLayoutId(): Int = R.layout.activity_childrens

    /**
     * When true, initView shows llOption and onCreateOptionsMenu hides the link menu item; both
     * are undone by btnConfirm with several children or by a successful phone binding.
     */
    var isFirst = false
    var phoneNumber: String? = null

    /**
     * The same list object is given to ChildrensAdapter in initView, so every update clears and
     * refills it in place rather than reassigning it, then calls notify.
     */
    var students = mutableListOf<StudentEntity>()//关联学生信息
    lateinit var mAdapter: ChildrensAdapter//关联学生适配器
    var isSwitch: Boolean = false//是否切换学生

    /**
     * Both request codes are matched in onActivityResult, and only RESULT_OK results are acted on.
     */
    val linkAccountRequestCode = 1030
    val bindPhoneRequestCode = 1795//请求码

    //选中的StudentId
    var currentChildId: String? = null


    /**
     * initView and onCreateOptionsMenu read the values set here, so this must run first; a missing
     * "childrens" extra keeps the current list, and missing booleans default to false.
     */
    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            //获取关联的学生信息
            val entities = it.getParcelableArrayListExtra<StudentEntity>("childrens")

            entities?.let {
                students.clear()
                students.addAll(it)
            }
            //是否是切换用户
            isSwitch = it.getBooleanExtra("isSwitch", false)
            isFirst = it.getBooleanExtra("isFirst", false)

            phoneNumber = it.getStringExtra("phoneNumber")
        }

    }

    /**
     * Reads the same preference key that selectChild writes, so the child chosen last time is
     * marked again; mAdapter must already exist from initView.
     */
    override fun initData() {
        val childrenId = SPUtils.getInstance("CHILDREN").getString("CHILDREN")
        currentChildId = childrenId
        mAdapter.selectById(currentChildId)
    }

    override fun initListener() {
        //导航按钮的点击回调
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
        //点击事件
        setOnClick(btnConfirm)
        setOnClick(btnUpdatePhone)
        setOnClick(btnExit)
        setOnClick(btnSure)

        //点击事件
        mAdapter.setOnItemClickListener { view, position ->
            mAdapter.selectedPosition = position
        }

        //长按删除
        mAdapter.setOnItemLongClickListener { view, position ->
            //当前只有一个绑定的学生，不能删除
            if (students.size == 1) {
                showTips("当前账号仅一个关联孩子，不能解除绑定!")
            } else {
                // Reached only with two or more children; the active child is refused, so the
                // account always keeps its current child linked.
                val item = mAdapter.getItem(position) as StudentEntity
                //判断是否是当前主使用学生
                if (currentChildId == item.id) {
                    showTips(
                        "解除的孩子为当前主使用孩子,请把当前的主使用孩子设置为其他孩子后，" +
                                "在尝试解除绑定!"
                    )
                } else {
                    showUnbindDialog(item)
                }
            }
            // Returning true marks the long press as consumed.
            true
        }
    }

    /**
     * The presenter reports success through onStudentLinked, which updates the list.
     */
    fun unbindAccount(studentId: String, userId: String?) {
        mPresenter.disassociateStudent(studentId, userId)
    }

    /**
     * Removes the last entry whose id matches, then re-applies the selection by currentChildId
     * because positions shift after a removal, and only then notifies the adapter.
     */
    override fun onStudentLinked(id: String) {
        val indexOfLast = students.indexOfLast {
            it.id == id
        }
        students.removeAt(indexOfLast)
        mAdapter.selectById(currentChildId)
        mAdapter.notify(students)
    }

    fun showTips(tips: String) {
        AlertDialog.Builder(this)
            .setTitle("温馨提示:")
            .setMessage(tips)
            .setPositiveButton("确定", null)
            .create()
            .show()

    }

    /**
     * The positive button passes the shared user's id, which is null when no user bean is set.
     */
    fun showUnbindDialog(studentEntity: StudentEntity) {
        val builder = AlertDialog.Builder(this)
            .setTitle("温馨提示:")
            .setMessage("是否解除与${studentEntity.name}的账号关联?")
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { dialog, _ ->
                unbindAccount(studentEntity.id, Commons.instance.userBean?.userId)
            }
        builder.create().show()

    }

    /**
     * The isSwitch check runs after the isFirst check, so switch mode wins: with both flags true,
     * llOption ends GONE and llAdded VISIBLE.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        setTitle("请确认")
        //初始化RecyclerView
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        //初始化适配器
        mAdapter = ChildrensAdapter(students)
        recyclerView.adapter = mAdapter
        //首次登录选择按钮
        if (isFirst) {
            llOption.visibility = View.VISIBLE
            llAdded.visibility = View.GONE
        } else {
            llOption.visibility = View.GONE
        }

        //初始化电话号码
        if (phoneNumber.isNullOrEmpty()) {
            tvPhonenumber.text = "手机号:未绑定"
        } else {
            tvPhonenumber.text = "手机号:$phoneNumber"
        }


        if (isSwitch) {
            llOption.visibility = View.GONE
            llAdded.visibility = View.VISIBLE
        }

        ThemeManager.getInstance().setThemeBackground(btnSure, 6f)
    }


    /**
     * A linking result replaces the whole list with the children returned by the linking screen; a
     * phone-binding result leaves first-login mode by swapping panels and revealing the link menu
     * item.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                //关联更多学生返回
                linkAccountRequestCode -> {
                    //返回已关联的学生数据
                    data?.let { it ->
                        //获取关联的学生信息
                        val studentsEntities = it.getParcelableArrayListExtra<StudentEntity>("childrens")
                        studentsEntities?.let {
                            students.clear()
                            students.addAll(it)
                            mAdapter.notify(students)
                        }
                    }
                }

                //绑定手机号返回
                bindPhoneRequestCode -> {
                    llOption.visibility = View.GONE
                    llAdded.visibility = View.VISIBLE
                    menuItemLinked?.isVisible = true
                }
            }
        }
    }


    //菜单按钮
    var menuItemLinked: MenuItem? = null
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_linked, menu)
        // The item is kept in a field so onActivityResult and processClick can show it later.
        menuItemLinked = menu?.findItem(R.id.menu_linked)
        if (isFirst) {
            menuItemLinked?.isVisible = false
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Every menu selection is checked against the limit of four linked children. With 3 children
     * it navigates to the linking screen; with 4 it shows a toast and returns false without
     * navigating.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (students.size >= 4) {
            ToastUtils.showShort("最多只能关联4个学生!")
            return false
        }
        RouterHelper.getInstance().build("/setting/LinkedAccountActivity")
            .navigation(this, linkAccountRequestCode)
        return super.onOptionsItemSelected(item)
    }

    /**
     * btnConfirm and btnUpdatePhone both first ask the presenter to add a virtual student for the
     * current user. On confirm, a single child is selected at once; with several, the grid panel
     * and link item are shown so the user can choose.
     */
    override fun processClick(v: View) {
        when (v) {
            //确认
            btnConfirm -> {
                mPresenter.addVirtualStudent(Commons.instance.userBean?.userId)
                if (students.size == 1) {
                    selectChild(students[0])
                } else {
                    llOption.visibility = View.GONE
                    menuItemLinked?.isVisible = true
                    llAdded.visibility = View.VISIBLE
                }
            }
            //修改更新手机号
            btnUpdatePhone -> {
                mPresenter.addVirtualStudent(Commons.instance.userBean?.userId)
                RouterHelper.getInstance().build("/setting/BindPhoneActivity")
                    .withBoolean("checkAccount", true)
                    .navigation(this, bindPhoneRequestCode)
            }
            //退出
            btnExit -> {
                onBackPressed()
            }
            //确定
            btnSure -> {
                // A null selection only shows a toast, and the screen stays open.
                val selectedItem = mAdapter.getSelected()
                selectedItem?.let {
                    selectChild(it)
                } ?: ToastUtils.showShort("请选择一个孩子!")

            }
        }
    }

    /**
     * The id is persisted before branching, so initData marks this child next time in both modes.
     */
    fun selectChild(entity: StudentEntity) {
        Log.e("hasChildren", "hasChildren===================" + entity.id)
        SPUtils.getInstance("CHILDREN").put("CHILDREN", entity.id)
        if (isSwitch) {//切换学生
            switchToChild(entity.classId, entity.gradeId, entity.id)
        } else {
            //普通传值给主页面
            intent.putExtra("childrenId", entity.id)
            intent.putExtra("classId", entity.classId)
            intent.putExtra("gradeId", entity.gradeId)
            //返回结果UI
            setResult(Activity.RESULT_OK, intent)
            onBackPressed()
        }
    }

    override fun onStudentUnlinked() {

    }

    /**
     * Every update sits inside apply on the shared user bean. If that bean is null, nothing runs:
     * no result is set and the screen stays open.
     */
    fun switchToChild(oClassId: String?, oGradeId: String?, oId: String?) {
        //记录当前选中孩子
        currentChildId = oId
        Commons.instance.userBean?.apply {
            //刷新班级和年级id
            classId = oClassId
            gradeId = oGradeId
            //刷新选中孩子
            jzglxx = oId
            //刷新学段
            if (ThemeManager.getInstance().isMultiSection()) {
                // In multi-section mode the section comes from the org entity of the new class,
                // and falls back to 1 when no entity is found.
                section = Commons.instance.getOrgEntityById(oClassId)?.section ?: 1
            }

            Commons.instance.userBean = this

            //重新加载菜单数据
            loadMenus(this)

            setResult(Activity.RESULT_OK, intent)
            onBackPressed()

        }


    }

    /***
     * 加载菜单数据
     */
    fun loadMenus(userBean: UserBean) {
        //先从数据库中获取菜单
        val menuEntitiesFromDb = Commons.instance.getMenuEntitiesFromDb(userBean.userId, userBean.userType, userBean.section)
        //检查是不是有新版本，如果有则需要更新数据
        if (!CacheSeriesManager.hasNewVersionByMode(26)) {
            //如果没有新版本，UI缓存也有，则直接使用UI缓存,不需要更新数据
            menuEntitiesFromDb?.let { menusFromDb ->
                if (menusFromDb.isNotEmpty()) {
                    // Used only when the version check reports no new version and the database
                    // returned a non-empty list. The early return skips the network load.
                    Commons.instance.setMenuEntities(menusFromDb)
                    CacheStateManager.getInstance().setMenuUpdated(true)
                    return
                }
            }
        }

        // Reached when a new version exists or the database has no menus. The updated flag is set
        // only when the repository stream emits, not when the call is made.
        SchoolDataRepository().loadMenuEntities(userBean.orgId, userBean.userType, userBean.userId, userBean.section).subscribe {

            CacheStateManager.getInstance().setMenuUpdated(true)
        }

    }
}
