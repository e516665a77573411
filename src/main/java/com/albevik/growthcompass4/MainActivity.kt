/*
 * Main screen that pairs a bottom navigation bar with a ViewPager of fragments built through
 * ARouter. Students get two pages (home, mine) and everyone else gets four (home, zone, message,
 * mine), plus red dot badges on the zone and message items. Dot state is cached in the "dot_tip"
 * preferences, refreshed through the presenter's loadDots on an Rx interval, shown by showDot and
 * cleared by RefreshNotifier callbacks. Menu item order doubles as the page index, so the menu
 * labels and the fragment list must stay in the same order.
 */
package com.albevik.growthcompass4

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.banzhi.lib.utils.SPUtils
import com.banzhi.lib.widget.view.BadgeView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.DotBean
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.SystemNoticeBean
import com.albevik.base.entity.request.VersionBean
import com.albevik.base.widget.SystemMessageDialog
import com.albevik.growthcompass4.parent.R
import kotlinx.android.synthetic.main.activity_main.*
import io.reactivex.Observable
import main.MainPresenter
import app.message.MessageView
import io.reactivex.disposables.Disposable
import app.update.UpdateManager
import app.util.BindPhoneChecker
import app.util.CacheSyncStarter
import app.util.RefreshNotifier
import app.util.ThemeManager
import java.util.concurrent.TimeUnit

/**
 * 项目主界面，底部显示导航栏，包含四个Item：首页、空间、消息、我的
 */
@Route(path = "/app/MainActivity")
class MainActivity : BaseActivity<MessageView, MainPresenter, ViewDataBinding>(), MessageView, RefreshNotifier.OnRefreshListener {

    var updateManager: UpdateManager? = null
    /**
     * Created only by attachDotBadges for non-student users, so any access on the student path
     * throws an uninitialized lateinit error.
     */
    lateinit var circleDotBadge: BadgeView
    lateinit var messageDotBadge: BadgeView
    lateinit var pageAdapter: PagerAdapter
    lateinit var fragments: List<Fragment>
    /**
     * Assigned only in restoreTipState; requestDotStatus reads it, so it must not run before
     * restoreTipState.
     */
    lateinit var tipSp: SPUtils
    var timerDisposable: Disposable? = null

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun hasBaseLayout(): Boolean = false

    override fun hasToolbarLayout(): Boolean = false

    companion object{
        @JvmField
        var resumed = false
    }

    /**
     * The fragment lists must match the menu order built in setupStudentMenu and setupTeacherMenu,
     * because item.order is used directly as the ViewPager index.
     */
    override fun initData() {
        val teacherClass = getTeacherOrg()
        val isStudent = isStudentUser()
        fragments = if (isStudent) {
            mutableListOf(
                ARouter.getInstance().build("/home/HomeFragment")
                    .navigation() as Fragment,
                ARouter.getInstance().build("/setting/MineFragment")
                    .navigation() as Fragment
            )
        } else {
            mutableListOf(
                ARouter.getInstance().build("/home/HomeVMFragment")
                    .navigation() as Fragment,
                ARouter.getInstance().build("/zone/ZoneFragment")
                    .withString("classId", teacherClass?.id)
                    .withString("className", teacherClass?.name)
                    .navigation() as Fragment,
                ARouter.getInstance().build("/message/CommonMessageFragment")
                    .navigation() as Fragment,
                ARouter.getInstance().build("/setting/MineFragment")
                    .navigation() as Fragment
            )
        }
        pageAdapter = PagerAdapter(supportFragmentManager, fragments)
        viewpager.adapter = pageAdapter
        // With a limit of 3 and at most four pages, every page stays alive once created.
        viewpager.offscreenPageLimit = 3

        floatingView.setTextColor(ThemeManager.getInstance().getThemeColor())
        updateFloatingVisibility(0)
        RefreshNotifier.getInstance().setListener(this)
        CacheSyncStarter().startCacheSync(this)
        requestVersionCheck()
        // This is skipped for students because their badges never exist and restoreTipState
        // toggles them.
        if (!isStudentUser()) restoreTipState()
        BindPhoneChecker().scheduleBindPrompt()
    }

    override fun initListener() {
        // Returning false tells BottomNavigationView not to mark the item itself; onPageSelected
        // checks it once the pager changes page.
        bottomView.setOnNavigationItemSelectedListener { item ->
            viewpager.currentItem = item.order
            updateFloatingVisibility(item.order)
            false
        }

        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // This keeps the bar in sync when the user swipes instead of tapping.
                bottomView.menu.getItem(position).isChecked = true
                updateFloatingVisibility(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        setOnClick(floatingView)
    }



    override fun initView(savedInstanceState: Bundle?) {
        updateManager = UpdateManager(this)
        if (isStudentUser()) {
            setupStudentMenu()
        } else {
            setupTeacherMenu()
            setupBottomColors()
            attachDotBadges()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        updateManager?.unbindDownloadService()
        // Disposing stops interval callbacks from calling the presenter after the activity is
        // gone.
        timerDisposable?.let { if (!it.isDisposed) it.dispose() }
        // RefreshNotifier is a singleton, so the listener is cleared to stop it from holding this
        // activity.
        RefreshNotifier.getInstance().setListener(null)
    }

    override fun onPause() {
        resumed = false
        super.onPause()
    }

    override fun onResume() {
        resumed = true
        super.onResume()
        mPresenter.loadSystemNotice()
    }

    override fun showSystemNotice(entity: SystemNoticeBean?) {
        entity?.let { SystemMessageDialog(this, it).show() }
    }

    override fun processClick(v: View) {
        when (v) {
            floatingView -> ARouter.getInstance()
                .build("/setting/ProblemFeedActivity")
                .withBoolean("isHome", true)
                .navigation()
        }
    }


    /**
     * interval fires first after `time` seconds and then every `time` seconds; for example, 30
     * gives requests at 30 s, 60 s and so on. The old subscription is disposed first, so only one
     * timer runs. Ticks are observed on the main thread because they update badges.
     */
    fun startTipTimer(time: Int) {
        if (time <= 0) return
        timerDisposable?.dispose()
        timerDisposable = Observable
            .interval(time.toLong(), TimeUnit.SECONDS)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe { requestDotStatus() }
    }

    fun restoreTipState() {
        tipSp = SPUtils.getInstance("dot_tip")
        val time = tipSp.getInt("tip_time")
        val lastTime = tipSp.getLong("tip_save_time")
        // tip_time is in seconds and the saved stamp is in milliseconds. For example, with time 60
        // and a save 40 s ago, 40000 < 60000, so the cached flags are shown and the timer restarts
        // with a full 60 s interval.
        if (System.currentTimeMillis() - lastTime < time * 1000) {
            circleDotBadge.toggle(tipSp.getBoolean("tip_zone"))
            messageDotBadge.toggle(tipSp.getBoolean("tip_message"))
            startTipTimer(time)
        } else {
            // If the cache is stale, a fresh status is requested straight away instead.
            requestDotStatus()
        }
    }

    /**
     * The text and background share the same red, so the "1" blends in and the badge reads as a
     * plain dot.
     */
    fun createDotBadge(): BadgeView = BadgeView(this).apply {
        text = "1"
        setTextColor(Color.parseColor("#d3321b"))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 6f)
        setPadding(5, 0, 5, 0)
        setBackground(6, Color.parseColor("#d3321b"))
        setBadgeMargin(0, 8, 16, 0)
    }

    /**
     * Returns null when no linked teacher class resolves, and ZoneFragment then receives null
     * classId and className extras.
     */
    fun getTeacherOrg(): OrgEntity? {
        val linkedClass = Commons.getInstance().linkedClass
        return Commons.getInstance().getOrgEntityById(linkedClass?.teacherClass)
    }

    fun attachDotBadges() {
        // The first child of BottomNavigationView is its menu view, and children 1 and 2 are the
        // zone and message items.
        val menuView = bottomView.getChildAt(0) as BottomNavigationMenuView
        circleDotBadge = createDotBadge().apply {
            setTargetView(menuView.getChildAt(1))
            toggle(true)
        }
        messageDotBadge = createDotBadge().apply {
            setTargetView(menuView.getChildAt(2))
            toggle(true)
        }
    }

    fun setupTeacherMenu() {
        val menu = bottomView.menu
        val labels = resources.getStringArray(R.array.bottom_menus)
        val icons = arrayOf(
            R.drawable.icon_home, R.drawable.icon_space,
            R.drawable.icon_news, R.drawable.icon_my
        )
        // icons holds four entries, so bottom_menus must not list more than four labels or
        // icons[i] goes out of bounds.
        for (i in labels.indices) {
            menu.add(0, i, i, labels[i])
            menu.getItem(i).setIcon(icons[i])
        }
    }

    fun setupBottomColors() {
        // A negative attribute means "not checked". ColorStateList picks the first matching state,
        // so unchecked items show color_98 and checked items show the theme color.
        val states = arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked))
        val colors = intArrayOf(
            ContextCompat.getColor(this, R.color.color_98),
            ThemeManager.getInstance().getThemeColor()
        )
        val csl = ColorStateList(states, colors)
        bottomView.apply {
            itemTextColor = csl
            itemIconTintList = csl
        }
    }

    fun setupStudentMenu() {
        val menu = bottomView.menu
        val labels = resources.getStringArray(R.array.bottom_menus_student)
        // Two icons here, so bottom_menus_student must hold at most two labels.
        val icons = arrayOf(R.drawable.icon_home, R.drawable.icon_my)
        for (i in labels.indices) {
            menu.add(0, i, i, labels[i])
            menu.getItem(i).setIcon(icons[i])
        }
    }

    /**
     * A null presenter or user makes the comparison false, which selects the teacher layout.
     */
    fun isStudentUser(): Boolean =
        mPresenter?.userBean?.userType == 2

    fun requestVersionCheck() {
        mPresenter.checkVersion()
    }

    /**
     * Sends the stored zone and message ids so the presenter can report whether anything newer
     * exists.
     */
    fun requestDotStatus() {
        val cliqueId = tipSp.getString("tip_zone_id")
        val msgId = tipSp.getString("tip_message_id")
        mPresenter.loadDots(cliqueId, msgId)
    }

    /**
     * Index 1 and index 2 match the zone and message pages the badges are attached to; other
     * indexes are ignored.
     */
    override fun onRefresh(index: Int) {
        when (index) {
            1 -> circleDotBadge.toggle(false)
            2 -> messageDotBadge.toggle(false)
        }
    }

    /**
     * The feedback button shows only on page 0, and only for the school codes "bc" and "bcex".
     */
    fun updateFloatingVisibility(index: Int) {
        val isBCEX = Commons.getInstance().getSchoolEntity()?.schoolCode == "bc" ||
                Commons.getInstance().getSchoolEntity()?.schoolCode == "bcex"
        floatingView.visibility = if (isBCEX && index == 0) View.VISIBLE else View.GONE
    }

    /**
     * 显示新消息的小圆点
     */
    override fun showDot(bean: DotBean?) {
        // A null bean leaves both badges unchanged.
        bean?.also {
            circleDotBadge.toggle(it.isHasNewClique)
            messageDotBadge.toggle(it.isHasNewMsg)
        }
    }


    /**
     * If updateManager is still null, the version result is dropped.
     */
    override fun showVersion(versionBean: VersionBean) {
        updateManager?.checkVersion(versionBean)
    }
}
