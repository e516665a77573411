/*
 * Shows a four-column grid of exchange menu tiles, built from the `MenuEntity` list in the
 * intent's "childList" extra, and opens a tile's target when it is tapped. `handleIntent` turns
 * each entity into an `ExchangeManagerBean`, gives known codes a drawable and a fallback name, and
 * appends the bean to `managerBeans`. `initView` then wraps that same list in the adapter, and
 * `initListener` registers the click handler on it. So the code needs `handleIntent` to run before
 * `initView`, and `initView` before `initListener`, because `menuAdapter` is lateinit. A click
 * converts the bean back to a `MenuEntity` and hands it, with the current user's id, to
 * `MenuNavigator`.
 */
package com.albevik.growthcompass4.exchange.ui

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
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.MenuEntity
import com.albevik.growthcompass4.exchange.R
import com.albevik.growthcompass4.exchange.adapter.ExchangeCenterManagerAdapter
import com.albevik.growthcompass4.exchange.bean.ExchangeManagerBean

@Route(path = "/exchange/ExchangeCenterActivity")
class ExchangeCenterActivity : BaseActivity<IView, BasePresenter<IView>,ViewDataBinding>() {

    private var title: String? = null
    private lateinit var menuAdapter:ExchangeCenterManagerAdapter

    // 将兑换菜单项转换为菜单实体
    private fun ExchangeManagerBean.toMenuEntity(): MenuEntity {
        return MenuEntity().apply {
            // The label is needed because inside `apply` a bare `name` means the `MenuEntity`'s
            // own field, so the line would assign that field to itself.
            name = this@toMenuEntity.name
            codeOREId = code
            menuId = ""
            parentId = ""
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_exchange_center
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.apply {
            title = getStringExtra("title")

            // A missing or null extra leaves `managerBeans` empty, and the grid then shows no
            // tiles.
            val tmpChildList = getParcelableArrayListExtra<MenuEntity>("childList")
            tmpChildList?.forEach {
                var localManagerBean = ExchangeManagerBean().apply {
                    code = it.codeOREId
                    logoPath = it.logo
                    name = it.name
                }
                // Only these seven codes get a drawable. Any other code keeps the bean's default
                // logo and whatever name the entity carried. The fallback name is used only when
                // the passed name is null or empty. For example, code "Scoreboard" with name ""
                // gets `ic_exchange_score_rank` and the name 积分榜.
                when(it.codeOREId){
                    "ExchangeTransaction" -> {
                        localManagerBean.logo = R.drawable.ic_exchange_deal
                        if (localManagerBean.name.isNullOrEmpty()) {
                            localManagerBean.name = "完成交易"
                        }
                    }
                    "TransactionRecord"->{
                        localManagerBean.logo=R.drawable.ic_exchange
                        if (localManagerBean.name.isNullOrEmpty()) {
                            localManagerBean.name = "交易记录"
                        }
                    }
                    "CancelTransaction"->{
                        localManagerBean.logo=R.drawable.ic_deal_l
                        if (localManagerBean.name.isNullOrEmpty()) {
                            localManagerBean.name = "撤销交易"
                        }
                    }
                    "Scoreboard"->{
                        localManagerBean.logo=R.drawable.ic_exchange_score_rank
                        if (localManagerBean.name.isNullOrEmpty()) {
                            localManagerBean.name = "积分榜"
                        }
                    }
                    "ChangeTheQuery"->{
                        localManagerBean.logo=R.drawable.ic_exchange_query
                        if (localManagerBean.name.isNullOrEmpty()) {
                            localManagerBean.name = "兑换查询"
                        }
                    }
                    "TransactionFace"->{
                        localManagerBean.logo=R.drawable.icon_exchange_face
                        if (localManagerBean.name.isNullOrEmpty()) {
                            localManagerBean.name = "人脸兑换"
                        }
                    }
                    "TransactionClass"->{
                        localManagerBean.logo=R.drawable.icon_exchange_class
                        if (localManagerBean.name.isNullOrEmpty()) {
                            localManagerBean.name = "兑换查询-班级"
                        }
                    }
                }
                // Beans are added in the order of "childList", and duplicates are not filtered.
                managerBeans.add(localManagerBean)
            }
        }
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
        // `position` indexes the adapter's items, which are the `managerBeans` list. The user id
        // passed on is null when `Commons` has no user bean.
        menuAdapter.setOnItemClickListener { view, position ->
            var managerBean = menuAdapter.getItem(position) as ExchangeManagerBean
            MenuNavigator.navigateToMenuTarget(
                managerBean.toMenuEntity(),
                Commons.instance.getUserBean()?.userId
            )
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle(title)
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        var gridLayoutManager:GridLayoutManager= GridLayoutManager(recyclerView.context,4)
        recyclerView.layoutManager=gridLayoutManager
        // The adapter gets `managerBeans` itself, so it shows whatever `handleIntent` has already
        // added to it.
        menuAdapter= ExchangeCenterManagerAdapter(managerBeans)
        recyclerView.adapter= menuAdapter
    }

    override fun initData() {

    }

    override fun processClick(v: View) {

    }

    /**
     * Property initializers run at construction whatever their place in the class body, so this
     * list exists before any lifecycle callback uses it.
     */
    private val managerBeans: MutableList<ExchangeManagerBean> = mutableListOf()
}
