/*
 * Turns the parcelable child-menu list from the intent into grid cards, one per entry, and sends a
 * tapped card to the award-person page together with the award cache that the view model loads.
 * initParams must run before initView, because the adapter is created over beanList as it stands
 * at that point. initListener needs menuAdapter, which initView assigns. A tap navigates only once
 * awardLiveData holds a value, so taps before loadAwards delivers one do nothing.
 */
package com.albevik.growthcompass2.honor.ui.manage

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.albevik.base.base.vm.BaseVMActivity
import com.albevik.base.entity.AwardCacheEntity
import com.albevik.base.entity.MenuEntity
import com.albevik.growthcompass2.honor.R
import com.albevik.growthcompass2.honor.adapter.AwardManagerAdapter
import com.albevik.growthcompass2.honor.bean.AwardManagerBean
import com.albevik.growthcompass2.honor.databinding.ActivityAwardManagerBinding
import com.albevik.growthcompass2.honor.ui.manage.viewmodel.AwardManageViewModel
import app.listener.ItemClickListener
import router.RouterHelper
import app.util.ThemeManager

/**
 * 荣誉管理主入口，展示学生/教师/班级/团队的获奖入口卡片。
 */
@Route(path = "/honor/AwardManagerActivity")
class AwardManagerActivity : BaseVMActivity<ActivityAwardManagerBinding, AwardManageViewModel>() {

    /**
     * Filled once in initParams and passed by reference to the adapter in initView.
     */
    private val beanList: MutableList<AwardManagerBean> = arrayListOf()
    /**
     * Read from the intent extra; when it is null, initView falls back to the default heading.
     */
    private var title: String? = null

    private lateinit var menuAdapter: AwardManagerAdapter

    override fun initVariableId() = -1

    override fun initContentView(savedInstanceState: Bundle?) = R.layout.activity_award_manager

    override fun initParams() {
        intent?.let {
            title = it.getStringExtra("title")
            //解析子菜单参数
            val childs = it.getParcelableArrayListExtra<MenuEntity>("childList")
            // A missing extra leaves beanList empty, so the grid shows no cards.
            childs?.forEach { menu ->
                val manageBean = AwardManagerBean().apply {
                    // The menu's logo path and name are set first; a recognised code then
                    // overwrites the name and adds a local drawable and memberType.
                    logoPath = menu.logo
                    name = menu.name
                }
                // Codes other than these four keep the menu's own name and the bean's default
                // memberType and logo, and are still added to the list.
                when (menu.codeOREId) {
                    "StudentHornor" -> {
                        manageBean.apply {
                            memberType = 1
                            logo = R.drawable.icon_studenthonor
                            name = "学生获奖"
                        }
                    }
                    "TeacherHornor" -> {
                        manageBean.apply {
                            memberType = 2
                            logo = R.drawable.icon_teacherindividualaward
                            name = "教师获奖"
                        }
                    }
                    "ClassHornor" -> {
                        manageBean.apply {
                            memberType = 3
                            logo = R.drawable.icon_classhonor
                            name = "班级获奖"
                        }
                    }
                    "TeamHornor" -> {
                        manageBean.apply {
                            memberType = 4
                            logo = R.drawable.icon_teamaward
                            name = "团队获奖"
                        }
                    }
                }
                beanList.add(manageBean)
            }
        }
    }

    override fun initView() {
        setNavigationIcon(R.drawable.icon_nav_back)
        setToolBarBackgroundColor(ThemeManager.getInstance().getThemeColor())
        setTitle(title ?: "荣誉管理")
        //适配器
        binding.rvAwardManager.run {
            layoutManager = GridLayoutManager(context, 4)
            // also stores the adapter in menuAdapter, so initListener can attach the click handler
            // to it.
            adapter = AwardManagerAdapter(beanList).also { menuAdapter = it }
        }
    }

    override fun initData() {
        viewModel?.loadAwards()
    }

    override fun initListener() {
        menuAdapter.setOnItemClickListener(object : ItemClickListener {
            override fun onItemClickListener(view: View, position: Int) {
                // The cast holds because beanList is the only source of the adapter's items.
                val bean = menuAdapter.getItem(position) as AwardManagerBean
                val awardCacheEntity = viewModel?.awardLiveData?.value
                // Taps made while the cache has not loaded are dropped silently rather than
                // queued.
                if (awardCacheEntity != null) {
                    navigateToAwardPerson(bean, viewModel?.awardLiveData?.value!!)
                }
            }
        })
        // The observer body is empty; it only registers an observer on awardLiveData for this
        // activity's lifecycle.
        viewModel?.awardLiveData?.observe(this) {
        }
    }

    /**
     * The extras title, memberType and awardCache match the keys that
     * AwardPersonActivity.initParams reads.
     */
    private fun navigateToAwardPerson(bean: AwardManagerBean, awardCacheEntity: AwardCacheEntity) {
        RouterHelper.getInstance()
            .build("/honor/AwardPersonActivity")
            .withString("title", bean.name)
            .withInt("memberType", bean.memberType)
            .withParcelable("awardCache", awardCacheEntity)
            .navigation()
    }

    override fun processClick(view: View) {
    }
}
