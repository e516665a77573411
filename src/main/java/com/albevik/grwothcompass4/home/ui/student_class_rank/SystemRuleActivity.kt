/*
 * Shows the level rules of each growth system passed in through the intent, one tab per system,
 * with a list of levels beneath the tabs. handleIntent keeps the systems that have an id and reads
 * the rank type. initView then builds the tabs and fills the shared levelInfos list from the first
 * system. Only after that does it create the adapter over that list. Selecting a tab refills the
 * same list from that tab's system and passes it to the adapter, so levelInfos is the one list
 * that the tabs and the adapter share.
 */
package com.albevik.grwothcompass4.home.ui.student_class_rank

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ThemeManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.banzhi.lib.widget.view.CircleImageView
import com.google.android.material.tabs.TabLayout
import com.albevik.base.base.BaseActivity
import com.albevik.base.entity.GrowthSystemEntity
import com.albevik.base.entity.GrowthSystemInfo
import com.albevik.grwothcompass4.home.R
import com.albevik.grwothcompass4.home.adapter.SystemRuleAdapter
import image.ImageLoader

@Route(path = "/home/SystemRuleActivity")
class SystemRuleActivity :
    BaseActivity<IView, BasePresenter<IView>, ViewDataBinding>() {

    private lateinit var mAdapter: SystemRuleAdapter
    /**
     * Holds only systems with a non-empty id, in intent order, so a tab's position is also its
     * index here.
     */
    private val systemEntities = mutableListOf<GrowthSystemEntity>()
    /**
     * Decides how populateLevels builds levels: 1 filters the system's own level list, and any
     * other value uses the two entries made by buildLevels.
     */
    private var rankType: Int = 1


    override fun getLayoutId(): Int {
        return R.layout.activity_system_rule
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            // Systems without an id are dropped here, so they get no tab.
            val systems = it.getParcelableArrayListExtra<GrowthSystemEntity>("systems")
            systems?.forEach { system ->
                if (!TextUtils.isEmpty(system.id)) {
                    systemEntities.add(system)
                }
            }
            // Defaults to 1 when the extra is missing, which selects the levelType filter.
            rankType = it.getIntExtra("rankType", 1)
        }
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
        findViewById<TabLayout>(R.id.tablayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs were added in systemEntities order, so the tab position indexes the
                // matching system directly.
                val systemBean = systemEntities[tab.position]
                populateLevels(systemBean)
                mAdapter.notify(levelInfos)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        setTitle("体系说明")
        ThemeManager.getInstance().setTabLayoutTheme(findViewById<TabLayout>(R.id.tablayout))
        setupTabs()
        val recycler = findViewById<RecyclerView>(R.id.ruleRecycler)
        recycler.layoutManager = LinearLayoutManager(this)
        // Built after setupTabs, so the list it receives already holds the first system's levels.
        mAdapter = SystemRuleAdapter(levelInfos)
        recycler.adapter = mAdapter
    }

    override fun initData() {
    }

    /**
     * Cleared and refilled in place for each system rather than replaced.
     */
    private val levelInfos = mutableListOf<GrowthSystemInfo>()

    /**
     * Rebuilds levelInfos for one system; a null levelList under rank type 1 leaves the list
     * empty.
     */
    private fun populateLevels(systemBean: GrowthSystemEntity) {
        levelInfos.clear()
        if (rankType == 1) {
            systemBean.levelList?.forEach { info ->
                if (info.levelType == 1) {
                    levelInfos.add(info)
                }
            }
        } else {
            levelInfos.addAll(buildLevels(systemBean))
        }

        // The sort is skipped for zero or one entry, where order cannot change.
        if (levelInfos.size > 1) levelInfos.sortWith(LevelSortComparator())
    }


    /**
     * Makes two synthetic rows from the system itself: the basic row with count 0, and the
     * advanced row with the system's advanceCount.
     */
    private fun buildLevels(systemBean: GrowthSystemEntity): List<GrowthSystemInfo> {
        val data = mutableListOf<GrowthSystemInfo>()
        data.add(GrowthSystemInfo().apply {
            levelIcon = systemBean.basiceImage
            levelName = systemBean.name
            levelCount = 0
            remark = "无"
        })
        data.add(GrowthSystemInfo().apply {
            levelIcon = systemBean.advanceImage
            levelName = systemBean.name
            levelCount = systemBean.advanceCount
            remark = "无"
        })
        return data
    }


    private fun setupTabs() {
        // Fallback icons used while a system's logo loads or if it has none; they are picked by
        // index % 4, so the fifth system (index 4) reuses icon_qb.
        val iconArray = intArrayOf(
            R.drawable.icon_qb,
            R.drawable.icon_qyby,
            R.drawable.icon_yddr,
            R.drawable.icon_ydx
        )

        // With no systems the tab bar is hidden and levelInfos stays empty.
        if (systemEntities.size == 0) {
            findViewById<TabLayout>(R.id.tablayout).visibility = View.GONE
        } else {
            findViewById<TabLayout>(R.id.tablayout).visibility = View.VISIBLE
            val inflater = LayoutInflater.from(this);
            val size = systemEntities.size
            systemEntities.forEachIndexed { index, systemBean ->
                val tabItemView =
                    inflater.inflate(R.layout.item_rank_system, findViewById<TabLayout>(R.id.tablayout), false)
                val mLogo = tabItemView.findViewById<CircleImageView>(R.id.item_menu_logo)
                val menuText = tabItemView.findViewById<TextView>(R.id.item_menu_text)
                menuText.text = systemBean.name
                ImageLoader.getInstance()
                    .loadImage(this, systemBean.logo, mLogo, iconArray[index % 4])
                findViewById<TabLayout>(R.id.tablayout).addTab(findViewById<TabLayout>(R.id.tablayout).newTab().setCustomView(tabItemView))
                // Only the first system fills the list at setup, matching the tab shown first.
                if (index == 0) {
                    populateLevels(systemBean)
                }
            }
            // Up to four tabs keep the default mode; five or more switch to scrolling.
            if (size > 4) {
                // 可以滚动，，
                findViewById<TabLayout>(R.id.tablayout).tabMode = TabLayout.MODE_SCROLLABLE
            }
        }
    }


    override fun processClick(v: View) {

    }

}
