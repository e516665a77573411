/*
 * Builds an add, query and audit card grid for one member type, using the permission list inside
 * the award cache passed from the previous page. Taps are routed to the category page or the honor
 * list page. initParams reads the extras, initView creates the adapter over menuItems, and
 * initData fills menuItems and refreshes the adapter, so they must run in that order. Permission
 * entries are first split by memberType into create and audit sets. Each set is resolved to a
 * status by AwardPermissionResolver, and those statuses decide which cards appear and which extras
 * are forwarded on a tap.
 */
package com.albevik.growthcompass2.honor.ui.manage

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.vm.BaseVMActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.AwardCacheEntity
import com.albevik.base.entity.AwardCategory
import com.albevik.base.entity.AwardPermissionBean
import com.albevik.base.entity.UserEntity
import com.albevik.base.listener.InitDataCallback
import com.albevik.growthcompass2.honor.R
import com.albevik.growthcompass2.honor.adapter.AwardManagerAdapter
import com.albevik.growthcompass2.honor.bean.AwardManagerBean
import com.albevik.growthcompass2.honor.databinding.ActivityAwardPersonBinding
import com.albevik.growthcompass2.honor.ui.manage.viewmodel.AwardManageViewModel
import app.config.IdConstants
import app.listener.ItemClickListener
import app.award.permission.AwardPermissionHelper
import router.RouterHelper
import app.util.ThemeManager

/**
 * 个人/班级/团队获奖入口卡片页，根据权限动态展示子菜单。
 */
@Route(path = "/honor/AwardPersonActivity")
class AwardPersonActivity : BaseVMActivity<ActivityAwardPersonBinding, AwardManageViewModel>() {

    /**
     * Filled only in initData and shared with the adapter by reference.
     */
    private var menuItems: MutableList<AwardManagerBean> = arrayListOf()
    private var title: String? = null
    /**
     * Defaults to 1 when the extra is absent.
     */
    private var memberType = 1
    /**
     * Filled lazily by getCategories and reused on later taps.
     */
    private var categories: ArrayList<AwardCategory> = arrayListOf()
    private var currentCache: AwardCacheEntity? = null

    /**
     * These tags are only compared with AwardManagerBean.tag in the click handler to choose a
     * route, so they only need to differ from one another.
     */
    val newAwardTag = 1795
    val queryAwardTag = 788
    val auditAwardTag = 774

    private lateinit var menuAdapter: AwardManagerAdapter
    override fun initVariableId() = -1

    override fun initContentView(savedInstanceState: Bundle?) = R.layout.activity_award_person

    override fun initParams() {
        intent?.let {
            memberType = it.getIntExtra("memberType",1)
            currentCache = it.getParcelableExtra<AwardCacheEntity>("awardCache")
            title = it.getStringExtra("title")
        }
    }



    override fun initView() {
        setNavigationIcon(R.drawable.icon_nav_back)
        setToolBarBackgroundColor(ThemeManager.getInstance().getThemeColor())
        setTitle(title)
        binding.rvAwardManager.run {
            layoutManager = GridLayoutManager(context, 4)
            adapter = AwardManagerAdapter(menuItems).also { menuAdapter = it }
        }
    }

    override fun initData() {
        // With a null cache, both filters return null and the resolver receives null lists.
        val permissionList = currentCache?.permissionList
        val resolver = AwardPermissionHelper.AwardPermissionResolver
        //创建权限
        val createPermissionList = filterCreatePermissions(permissionList, memberType)
        //创建权限状态
        val createPermission = resolver.resolveAuditMode(createPermissionList?.toMutableList(), currentCache)
        //审核权限
        val auditPermissionList = filterAuditPermissions(permissionList, memberType)
        //审核权限状态
        val auditPermissionStatus = resolver.resolveAuditMode(auditPermissionList?.toMutableList(), currentCache)
        //创建审核模式
        val createAuditMode = resolver.resolveAuditMode(auditPermissionList?.toMutableList(), currentCache)

        //无新增权限，则不显示
        if (createPermission != 1) {
            // The add and query cards are added together whenever the create status is anything
            // but 1. Both carry the same three statuses so the click handler can forward them.
            menuItems.add(AwardManagerBean().apply {
                name = "新增个人获奖"
                logo = R.drawable.icon_newaward
                tag = newAwardTag
                permissionStatus = createPermission
                this.createAuditMode = createAuditMode
                this.auditPermissionStatus = auditPermissionStatus
                // With status 3 the card also carries the cache's leader classes, following the
                // inline note about partial class management.
                if (createPermission == 3) {
                    //部分班级可以管理
                    classList = currentCache?.leaderClasses
                }
            })
            menuItems.add(AwardManagerBean().apply {
                name = "获奖查询"
                logo = R.drawable.icon_honoquery
                tag = queryAwardTag
                permissionStatus = createPermission
                this.createAuditMode = createAuditMode
                this.auditPermissionStatus = auditPermissionStatus
                if (createPermission == 3) {
                    //部分班级可以管理
                    classList = currentCache?.leaderClasses
                }
            })
        }
        //无审核权限，则不显示
        if (auditPermissionStatus != 1) {
            // This card is shown based on the audit status, yet it stores the create status as
            // permissionStatus, and openHonorList forwards that value as createPermission.
            menuItems.add(AwardManagerBean().apply {
                name = "获奖审核"
                logo = R.drawable.icon_awardsaudit
                tag = auditAwardTag
                permissionStatus = createPermission
                this.createAuditMode = createAuditMode
                this.auditPermissionStatus = auditPermissionStatus
                // Here classList follows the audit status instead of the create status.
                if (auditPermissionStatus == 3) {
                    classList = currentCache?.leaderClasses
                }
            })
        }

        // This is reached when both statuses equal 1; the grid then stays empty after the toast.
        if (menuItems.isEmpty()) {
            ToastUtils.showShort("无权限操作此功能!")
        }
        // The adapter was built over the then-empty menuItems, so this refresh is what makes the
        // new cards appear.
        menuAdapter.notify(menuItems)
    }

    /**
     * Because && binds tighter than ||, each memberType pairs with one type. For example,
     * memberType 1 keeps entries of awardPermissionType 2 and memberType 2 keeps type 4. Any other
     * memberType returns an empty list, not null.
     */
    private fun filterAuditPermissions(permissionList: List<AwardPermissionBean>?,memberType: Int): List<AwardPermissionBean>? {
        if (permissionList == null) return null
        val result = arrayListOf<AwardPermissionBean>()
        permissionList.forEach {
            if (memberType == 1 && it.awardPermissionType == 2 || memberType == 2 && it.awardPermissionType == 4) {
                result.add(it)
            }
        }
        return result
    }

    /**
     * Same shape as the audit filter, but memberType 1 keeps type 1 and memberType 2 keeps type 3.
     */
    private fun filterCreatePermissions(permissionList: List<AwardPermissionBean>?,memberType: Int):  List<AwardPermissionBean>? {
        if (permissionList == null) return null
        val result = arrayListOf<AwardPermissionBean>()
        permissionList.forEach {
            if (memberType == 1 && it.awardPermissionType == 1
                        || memberType == 2 && it.awardPermissionType == 3) {
                result.add(it)
            }
        }
        return result
    }

    override fun initListener() {
        menuAdapter.setOnItemClickListener(object : ItemClickListener {
            override fun onItemClickListener(view: View, position: Int) {
                val bean = menuAdapter.getItem(position) as AwardManagerBean
                // A tag matching none of the three branches leads to no action.
                when (bean.tag) {
                    newAwardTag -> {
                        //新增个人获奖
                        openAwardCategory(bean.permissionStatus, bean.createAuditMode)
                    }
                    queryAwardTag -> {
                        //获奖查询
                        openHonorList(bean.permissionStatus, bean.auditPermissionStatus, IdConstants.ONE)
                    }
                    auditAwardTag -> {
                        //获奖审核
                        openHonorList(bean.permissionStatus, bean.auditPermissionStatus, IdConstants.TWO)
                    }
                }
            }
        })
    }

    /**
     * IdConstants.ONE selects the query title; any other listType selects the audit title.
     * memberType is the value this page received.
     */
    private fun openHonorList(createPermission: Int, auditPermission: Int, listType: Int) {
        RouterHelper.getInstance()
            .build("/honor/HonorListActivity")
            .withString("title", if (listType == IdConstants.ONE) "获奖查询" else "获奖审核")
            .withInt("memberType", memberType)
            .withInt("listType", listType)//	标识是查询还是审核列表
            .withInt("createPermission", createPermission)
            .withInt("auditPermission", auditPermission)
            .navigation()
    }

    /**
     * The parameter named auditPermission receives the card's createAuditMode and is sent under
     * the createAuditMode key.
     */
    private fun openAwardCategory(createPermission: Int, auditPermission: Int) {
        RouterHelper.getInstance()
            .build("/honor/AwardCategoryActivity")
            .withInt("memberType", memberType)
            .withInt("permissionStatus", createPermission)
            .withInt("createAuditMode", auditPermission)
            .withParcelableArrayList("categoryList", getCategories())
            .let { awardCategoryActivityARouter ->
                when (createPermission) {
                    // Status 2 fetches the user first and navigates inside the callback, so the
                    // jump waits for that call. The secondary-account check picks both the type
                    // argument, 2 or 1, and which user id is sent.
                    2 -> {
                        //拉取用户信息后再跳转
                        Commons.getInstance().getUserEntity(if (ThemeManager.getInstance().isSecondaryAccount()) 2 else 1,
                            if (ThemeManager.getInstance().isSecondaryAccount()) viewModel?.user?.jzglxx else viewModel?.user?.userId,object :
                            InitDataCallback<UserEntity> {
                            // If data or its class list is null, the safe calls give null, and
                            // navigation still happens without a class list.
                            override fun setData(data: UserEntity?) {
                                awardCategoryActivityARouter
                                    .withStringArrayList("classList", data?.classGradeList?.map { it.classId } as ArrayList<String>?)
                                    .navigation()
                            }
                        })
                    }
                    // Status 3 forwards the leader classes from the cache instead of fetching the
                    // user.
                    3 -> {
                        //所带班级信息
                        awardCategoryActivityARouter
                            .withStringArrayList("classList", currentCache?.leaderClasses as ArrayList<String>)
                            .navigation()
                    }
                    else -> {
                        // Any other status navigates without a class list.
                        awardCategoryActivityARouter.navigation()
                    }
                }
            }
    }

    private fun getCategories(): ArrayList<AwardCategory> {
        // Returns the kept list once it has entries; if nothing matched before, the filter runs
        // again on each call.
        if(categories.isNotEmpty()) return categories
        currentCache?.categoryList?.forEach {
            // Keeps only the categories whose categoryType equals this page's memberType.
            if (memberType == it.categoryType) {
                categories.add(it)
            }
        }
        return categories
    }


    override fun processClick(v: View) {
    }
}
