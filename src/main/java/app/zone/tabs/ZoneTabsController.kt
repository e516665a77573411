/*
 * Drives a zone screen's tab bar, which holds a news feed tab, an optional class album tab and a
 * collection tab. It swaps two fragments in one container, or routes to a separate album screen.
 * bind must run first to supply the views and FragmentManager; init then loads session data from
 * Commons, builds both fragments, registers the tab listener and adds the tabs. Each fragment
 * reports collect or like changes here, and the controller passes them to the other fragment so
 * both lists stay in step.
 */
package app.zone.tabs

import android.content.res.Resources
import android.text.TextUtils
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.banzhi.lib.base.AbsBaseActivity
import com.banzhi.lib.utils.ResHelper
import com.banzhi.lib.utils.SizeUtils
import com.google.android.material.tabs.TabLayout
import com.albevik.base.common.Commons
import com.albevik.base.entity.LinkedClassEntity
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.UserBean
import com.albevik.grwothcompass4.zone.R
import com.albevik.grwothcompass4.zone.ui.news.CollectFragment
import com.albevik.grwothcompass4.zone.ui.news.NewsFragment
import router.RouterHelper

class ZoneTabsController : CollectFragment.OnCollectLikeOrCollectListener,
    NewsFragment.OnCollectOrLikeListener {


    override fun onCollectOrLike(id: String, actionType: Int, excuteType: Int) {
        collectFragment.onCollectResult(id, actionType, excuteType)
    }


    override fun onLikeOrCollect(id: String, actionType: Int, excuteType: Int) {
        newsFragment.updateItemState(id, actionType, excuteType)
    }


    private lateinit var tabLayout: TabLayout
    private lateinit var mActivity: AbsBaseActivity<*>
    private var linkedClass: LinkedClassEntity? = null
    private var userBean: UserBean? = null
    private var orgEntities = mutableListOf<OrgEntity>()
    private var currentFragment: Fragment? = null
    private var containerId: Int = 0
    private lateinit var manager: FragmentManager
    private lateinit var newsFragment: NewsFragment
    private lateinit var collectFragment: CollectFragment
    private var initialized = false

    fun onResume() {
    }

    fun onPause() {
    }

    /**
     * Searches the child orgs of every org entity and returns the first name whose id matches.
     * Gives null for a null classId or when nothing matches.
     */
    fun getClassName(classId: String?): String? {
        return orgEntities.flatMap { it.chidOrgList }
            .firstOrNull { it.id == classId }
            ?.name
    }

    private fun getVisibleClassIds(): ArrayList<String> {
        val visibleClassIds = arrayListOf<String>()
        // User types 3 and 2 see only their own class, or an empty string when classId is null.
        // Other users get the teacher class first, then lecturer classes with duplicates skipped:
        // teacherClass "A" and lecturerClass [A, B] give [A, B].
        if (userBean?.userType == 3 || userBean?.userType == 2) {
            visibleClassIds.add(userBean?.classId ?: "")
        } else {
            linkedClass?.let {
                if (!TextUtils.isEmpty(it.teacherClass)) visibleClassIds.add(it.teacherClass)
                it.lecturerClass?.forEach { cls ->
                    if (!visibleClassIds.contains(cls)) visibleClassIds.add(cls)
                }
            }
        }
        return visibleClassIds
    }

    fun addTabs() {
        // Clearing first keeps repeated calls from duplicating tabs. Each tab's tag, 0 to 2, is
        // the id that onTabSelected and getTabIcon switch on.
        tabLayout.removeAllTabs()
        val tab: TabLayout.Tab = createTab("圈子动态", 0)
        tabLayout.addTab(tab)

        userBean?.let {
            // The album tab needs a non-null userBean, so tag 1 can be absent; after that, tab
            // indexes no longer equal tags.
            if (it.userType == 3 || it.userType == 2 || !linkedClass?.lecturerClass.isNullOrEmpty()) {
                tabLayout.addTab(createTab("班级相册", 1))
            }
        }

        val like: TabLayout.Tab = createTab("我的收藏", 2)
        tabLayout.addTab(like)
    }

    fun getTabIcon(tag: Int): Int {
        return when (tag) {
            0 -> R.drawable.selector_zone_dynamic
            1 -> R.drawable.selector_zone_album
            else -> R.drawable.selector_zone_like
        }
    }

    private fun getResources(): Resources = mActivity.resources


    /**
     * The flag lets onVisibilityChanged skip the lateinit fragments until they exist. Each
     * fragment gets its own freshly built class id list.
     */
    private fun initFragments() {
        initialized = true
        newsFragment = NewsFragment.newInstance(userBean?.userId, getVisibleClassIds())
        newsFragment.setOnNewsCollectOrLikeListener(this)
        collectFragment = CollectFragment.newInstance(userBean?.userId, getVisibleClassIds())
        collectFragment.setOnCollectLikeOrCollectListener(this)
    }

    /**
     * Must be called before init, because init and createTab read these lateinit fields.
     */
    fun bind(
        tabLayout: TabLayout,
        mActivity: AbsBaseActivity<*>,
        manager: FragmentManager,
        containerId: Int
    ) {
        this.tabLayout = tabLayout
        this.manager = manager
        this.mActivity = mActivity
        this.containerId = containerId
    }

    fun init() {
        linkedClass = Commons.getInstance().getLinkedClass()
        userBean = Commons.getInstance().getUserBean()
        // addAll appends, so a second init duplicates entries; getClassName still returns the
        // first match.
        orgEntities.addAll(Commons.getInstance().getOrgEntities())
        initFragments()

        // Registering before addTabs means the automatic selection of the first tab added reaches
        // onTabSelected and shows the news fragment.
        tabLayout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    try {
                        // If the custom view is not a TextView, the cast throws; the error is only
                        // printed and the fragment switch below still runs.
                        val textView = tab.customView as TextView
                        textView.setTextColor(getResources().getColor(R.color.color_15d089))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    if (!tab.isSelected) return
                    // The tag comes from createTab; any tag other than 0, 1 or 2 selects nothing.
                    val tag = tab.tag as Int
                    when (tag) {
                        0 -> switchFragment(containerId, newsFragment)
                        1 -> openAlbum()
                        2 -> switchFragment(containerId, collectFragment)
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    try {
                        val textView = tab.customView as TextView
                        textView.setTextColor(getResources().getColor(R.color.textColorDark))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            }
        )
        addTabs()
    }

    /**
     * position serves as both the tab's tag and its icon choice in getTabIcon.
     */
    fun createTab(text: String, position: Int): TabLayout.Tab {
        val tab = tabLayout.newTab()
        val textview = TextView(mActivity)
        textview.gravity = Gravity.CENTER
        val icon = ResHelper.getDrawable(mActivity, getTabIcon(position))
        textview.setCompoundDrawables(icon, null, null, null)
        textview.text = text
        textview.compoundDrawablePadding = SizeUtils.dp2px(6f)
        tab.customView = textview
        tab.tag = position
        return tab
    }

    fun createMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_create_icon, menu)
    }

    /**
     * The item is ignored: any selected item opens the same route, with request code 1795.
     */
    fun onMenuItemSelected(item: MenuItem) {
        RouterHelper.getInstance()
            .build("/zone/DailyAddedActivity")
            .navigation(mActivity, 1795)
    }

    /**
     * Only fragments currently shown receive the new visibility hint.
     */
    fun onVisibilityChanged(isVisibleToUser: Boolean) {
        if (initialized) {
            if (newsFragment.isVisible) newsFragment.setUserVisibleHint(isVisibleToUser)
            if (collectFragment.isVisible) collectFragment.setUserVisibleHint(isVisibleToUser)
        }
    }

    private fun openAlbum() {
        val routerHelper = RouterHelper.getInstance().build("/zone/ZoneAlbumActivity")
        // User type 1 gets album type 1795 with no class data. Every other type gets 788 plus its
        // class id and the class name from getClassName.
        if (userBean?.userType == 1) {
            routerHelper.withInt("albumType", 1795)
        } else {
            routerHelper.withInt("albumType", 788)
            routerHelper.withString("classId", userBean?.classId)
            routerHelper.withString("className", getClassName(userBean?.classId))
        }
        routerHelper.withString("userId", userBean?.userId)
        routerHelper.navigation()
        // The album opens as its own screen, so fall back to the first tab
        tabLayout.getTabAt(0)?.select()
    }

    /**
     * Fragments are tagged by simple class name. One already in the manager is shown again rather
     * than added, so target only matters on the first add. Hiding currentFragment first means that
     * choosing the fragment already shown hides it and shows it again in the same transaction.
     */
    fun switchFragment(target: Int, toFragment: Fragment) {
        val simpleName = toFragment.javaClass.simpleName
        val transaction = manager.beginTransaction()
        currentFragment?.let {
            transaction.hide(it)
        }
        val fragmentByTag = manager.findFragmentByTag(simpleName)
        if (fragmentByTag != null) transaction.show(fragmentByTag)
        else transaction.add(target, toFragment, simpleName)
        transaction.commit()
        currentFragment = toFragment
    }

    fun onClick(v: View) {
    }


}
