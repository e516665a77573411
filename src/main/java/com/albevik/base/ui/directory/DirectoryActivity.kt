/*
 * Shows a four-column grid of menu entries under one parent and routes a tapped entry through
 * MenuNavigator, using an id and user type derived from the logged-in user. Entries come first
 * from the childList extra read in handleIntent. Only if that leaves menuList empty does initData
 * fall back to the Commons menus for parentId. Both paths keep menuType 1 entries and menuType 2
 * entries whose codeOREId is not in a fixed exclusion list. initData creates menuAdapter, so
 * initListener attaches the click handler only if it runs afterwards; before that the safe call
 * skips it.
 */
package com.albevik.base.ui.directory

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.MenuNavigator
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.albevik.base.R
import com.albevik.base.adapter.HomeMenuAdapter
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.MenuEntity

/**
 * 目录页
 */
@Route(path = "/base/DirectoryActivity")
class DirectoryActivity : BaseActivity<IView, BasePresenter<IView>, ViewDataBinding>() {

    private var parentId: String? = null
    private var title: String? = null
    private var menuAdapter: HomeMenuAdapter? = null
    private var menuList = mutableListOf<MenuEntity>()
    override fun getLayoutId(): Int {
        return R.layout.activity_directory
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            parentId = it.getStringExtra("parentId")
            title = it.getStringExtra("title")
            // Example: a type 1 entry is kept, a type 2 entry with code ClassList is skipped, a
            // type 2 entry with any other code is kept, and a type 3 entry is dropped by the else
            // branch.
            it.getParcelableArrayListExtra<MenuEntity>("childList")?.let {
                for (entity in it) {
                    when (entity.menuType) {
                        2 -> {
                            val candidates = "EvaluationTotal,TotalMovement,ReadTotalAmount,WinningAmount,PersonalList,ClassList,PersonaReport,SynthesisReport,StudentExchangeArticle"
                            val contains = candidates.split(",").contains(entity.codeOREId)
                            if (contains) {
                                continue
                            }
                        }
                        1 -> {
                        }
                        else -> {
                            continue
                        }
                    }
                    menuList.add(entity)
                }
            }
        }
    }

    override fun initData() {
        // An empty list covers both a missing childList extra and one whose entries were all
        // filtered out; in either case the Commons menus are used instead.
        if (menuList.isEmpty()) {
            Commons.getInstance().getMenuEntitesByParentId(parentId)?.let {
                for (entity in it) {
                    // Carries the skip decision out of the when so the loop can continue after it,
                    // giving the same filter as handleIntent.
                    var continueLoop = false
                    when (entity.menuType) {
                        2 -> {
                            // 忽略指定的菜单
                            val candidates =
                                "EvaluationTotal,TotalMovement,ReadTotalAmount,WinningAmount,PersonalList,ClassList,PersonaReport,SynthesisReport,StudentExchangeArticle"
                            val contains = candidates.split(",").contains(entity.codeOREId)
                            if (contains) {
                                continueLoop = true
                            }
                        }
                        1 -> {
                        }
                        else -> continueLoop = true
                    }
                    if (continueLoop) continue

                    menuList.add(entity)
                }
            }
        }
        // Sorting applies to the final list whichever source filled it, before the adapter is
        // built over it.
        if(menuList.size>1){
            menuList.sortWith(MenuEntityComparator())
        }
        menuAdapter = HomeMenuAdapter(menuList)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = menuAdapter
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
        menuAdapter?.setOnItemClickListener { view: View?, i: Int ->
            val menuEntity = menuList[i]

            var bean = Commons.getInstance().userBean
            // A type 3 user is routed as type 2 with JZGLXX as the id; other users keep their
            // userId and userType, and with no user the id is null and the type is 1. Example:
            // userType 3 gives (JZGLXX, 2), and userType 1 gives (userId, 1).
            val isUserTypeThree: Boolean = if (bean == null)
                false
            else
                bean.userType == 3

            val userId: String?= if (isUserTypeThree)
                bean?.JZGLXX
            else bean?.userId
            val userType: Int = if (isUserTypeThree)
                2
            else bean?.userType ?: 1

            MenuNavigator.navigateMenu(this,menuEntity,userId,userType)
        }
    }

    override fun processClick(v: View) {

    }


    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        // title comes from the intent in handleIntent, so it is null unless that has already run.
        setTitle(title)
        this.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(this, 4)
    }
}
