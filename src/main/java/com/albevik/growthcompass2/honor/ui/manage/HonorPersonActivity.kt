/*
 * Shows a grid of actions for one member category and routes either to the award creation screen
 * or to the award list. handleIntent reads memberType, the AwardPermission parcel and the title.
 * initData builds menuItems from the permission flags, initView wraps menuItems in
 * PrizePersonAdapter, and initListener wires the taps. Taps are matched by item text, so the
 * strings added in initData and those compared in onMenuItemClicked must stay identical. If no
 * permission arrives, menuItems stays empty and the grid has nothing to tap.
 */
package com.albevik.growthcompass2.honor.ui.manage

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.feature.honor.module.constant.AwardListTypes
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.UserEntity
import com.albevik.growthcompass2.honor.R
import com.albevik.growthcompass2.honor.adapter.PrizePersonAdapter
import com.albevik.growthcompass2.honor.bean.AwardPermission

@Route(path = "/honor/HonorPersonActivity")
class HonorPersonActivity : BaseActivity<IView,BasePresenter<IView>>() {

    private var userEntity: UserEntity? = null
    /**
     * Defaults to 1, which is also the fallback used when the intent lacks "memberType".
     */
    private var memberType: Int = 1
    private var awardPermission: AwardPermission? = null
    private val menuItems: MutableList<String> = ArrayList()
    private lateinit var menuAdapter: PrizePersonAdapter
    var titleStr: String? = null

    /**
     * Any text other than the two matched labels falls through to the audit list, which is how the
     * audit item is handled.
     */
    fun onMenuItemClicked(v: View, position: Int) {
        val chooseItem = menuItems[position]
        when (chooseItem) {
            "新增个人获奖" -> {
                //新增个人获奖
                navigateToCreate()
            }
            "获奖查询" -> navigateToList(AwardListTypes.queryListType())
            else -> navigateToList(AwardListTypes.auditListType())
        }
    }

    fun onNavigationClicked(v: View) {
        onBackPressed()
    }

    private fun setAwardPermission(awardPermission: AwardPermission?) {
        this.awardPermission = awardPermission
    }

    private fun setMemberType(memberType: Int) {
        this.memberType = memberType
    }

    private fun setPrizeAdapter(prizeAdapter: PrizePersonAdapter) {
        this.menuAdapter = prizeAdapter
    }

    /**
     * The title is chosen by comparing listType with the query type, so any other type is labelled
     * as audit. The three permission extras are added only when a permission exists; without one
     * the target gets none of them.
     */
    private fun navigateToList(listType:Int) {
        val postcard=ARouter.getInstance()
                .build("/honor/HonorListActivity")
                .withString("title",if(listType==AwardListTypes.queryListType())"获奖查询" else "获奖审核")
                .withInt("memberType",memberType)
                .withInt("listType", listType)
        awardPermission?.let {
            postcard.withInt("createPermission",it.createPermission)
                    .withInt("auditPermission",it.auditPermission)
                    .withInt("advanceAuditPermission",it.advanceAuditPermission)
        }
        postcard.navigation()

    }

    fun getAwardPermission(): AwardPermission?{
        return awardPermission
    }

    private fun getMenuItems(): MutableList<String>{
        return menuItems
    }

    private fun getMemberType(): Int {
        return memberType
    }

    private fun getPrizeAdapter(): PrizePersonAdapter {
        return menuAdapter
    }

    override fun processClick(v: View?) {

    }

    override fun getLayoutId(): Int = R.layout.activity_honor_person

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            setMemberType(it.getIntExtra("memberType",1))
            // May be null when the extra is absent; initData then adds no menu items.
            setAwardPermission(it.getParcelableExtra<AwardPermission>("awardPermission"))
            titleStr=it.getStringExtra("title")
        }
    }

    override fun initData() {
        userEntity = Commons.getInstance().userEntity
        getAwardPermission()?.let {
            // A memberType other than 1 or 2 adds nothing, leaving an empty grid.
            if(getMemberType()==1){
                //学生
                if(it.createPermission!=1){
                    getMenuItems()?.add("新增个人获奖")
                }
                getMenuItems()?.add("获奖查询")
                if(it.auditPermission!=1){
                    //审核
                    getMenuItems()?.add("获奖审核")
                }
            }else if(getMemberType()==2){
                //教师
                if(it.createPermission!=1||it.advanceCreatePermission!=1){
                    getMenuItems()?.add("新增个人获奖")
                }
                getMenuItems()?.add("获奖查询")
                if(it.auditPermission!=1||it.advanceAuditPermission!=1){
                    //审核
                    getMenuItems()?.add("获奖审核")
                }
            }
        }
    }

    override fun initListener() {
        mToolbar.setNavigationOnClickListener { onNavigationClicked(it) }
        // Relies on initView having set the lateinit adapter first; otherwise the property access
        // throws.
        getPrizeAdapter().setOnItemClickListener { view, position ->
            onMenuItemClicked(view, position)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Unlike the manager screen, there is no fallback here, so a missing title extra sets a
        // null title.
        title=titleStr
        mToolbar.setNavigationIcon(R.drawable.icon_nav_back)
        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        val gridLayoutManager = GridLayoutManager(recyclerView.context, 4)
        recyclerView.layoutManager = gridLayoutManager
        setPrizeAdapter(PrizePersonAdapter(getMenuItems()))
        recyclerView.adapter = getPrizeAdapter()
    }

    private fun navigateToCreate(){
        val postcard=ARouter.getInstance()
                .build("/honor/HonorCreateActivity")
                .withInt("memberType",memberType)
        // The create flags are passed under the key names "permissionType" and
        // "advancePermissionType", which differ from the field names.
        awardPermission?.let {
            postcard.withInt("permissionType",it.createPermission)
                    .withInt("advancePermissionType",it.advanceCreatePermission)
        }
        if(memberType==2){
            //教师且创建权限为2时,直接带入当前用户信息
            if(awardPermission?.createPermission==2){
                postcard.withString("memberId",userEntity?.userId)
                        .withString("memberName",userEntity?.name)
                        .withString("memberPhoto",userEntity?.photo)
            }
        }
        postcard.navigation()
    }

}
