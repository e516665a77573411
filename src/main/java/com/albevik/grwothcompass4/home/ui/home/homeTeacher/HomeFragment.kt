/*
 * Renders a home screen: a paged grid of menu entries, an auto-turning banner, and statistic and
 * report tiles whose visibility follows the menu codes found in the cached menus. initView binds
 * the views and installs a paging layout manager. initData attaches the menu adapter, fills the
 * menus and asks the presenter for preview data. loadData asks for banners, and initListener wires
 * page indicators, menu clicks and tile clicks into processClick. menuList is shared by the
 * adapter, the indicators and the click listener. onResume restarts the banner and posts a one-off
 * delayed preview refresh through the handler, which onDestroy cancels.
 */
package com.albevik.grwothcompass4.home.ui.home.homeTeacher

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.base.IBaseFragment
import com.bigkoo.convenientbanner.ConvenientBanner
import com.albevik.base.adapter.HomeMenuAdapter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BannerEntity
import com.albevik.base.entity.MenuEntity
import com.albevik.base.ui.directory.MenuEntityComparator
import com.albevik.base.widget.NestedRecyclerView
import com.albevik.base.widget.PageLayoutManager
import com.albevik.grwothcompass4.home.R
import com.albevik.grwothcompass4.home.bean.PreviewBean
import app.home3.HomeView
import app.home5.HomePresenter
import app.util.CacheStateManager
import app.util.MenuNavigator
import banner.BannerViewHolder
import router.RouterHelper

/**
 * 描述：教师首页
 */
@Route(path = "/home/HomeFragment")
class HomeFragment : IBaseFragment<HomeView, HomePresenter, ViewDataBinding>(), HomeView {
    private var bannerView: ConvenientBanner<BannerEntity>? = null
    private var recyclerView: NestedRecyclerView? = null
    private var pageLayoutManager: PageLayoutManager? = null
    private var pageRadioGroup: RadioGroup? = null

    //评价
    private var evaluationLayout: LinearLayout? = null
    private var evaluateCountView: TextView? = null
    private var evaluateTotalView: TextView? = null

    //运动
    private var sportLayout: LinearLayout? = null
    private var sportCountView: TextView? = null
    private var sportTotalView: TextView? = null

    //阅读
    private var readLayout: LinearLayout? = null
    private var readCountView: TextView? = null
    private var readTotalView: TextView? = null

    //获奖信息
    private var awardLayout: LinearLayout? = null
    private var prizeCountView: TextView? = null//获奖个数(今日)
    private var prizeTotalView: TextView? = null//获奖总个数

    //我的报表
    private var personLayout: LinearLayout? = null
    private var personCountView: TextView? = null//人
    private var classLayout: LinearLayout? = null
    private var classCountView: TextView? = null//班

    //综合排行
    private var compositeLayout: LinearLayout? = null
    private var compositeView: TextView? = null

    //我的综合报表
    private var reportLayout: LinearLayout? = null
    private var reportView: TextView? = null
    private var menuAdapter: HomeMenuAdapter? = null
    /**
     * Set to true on every showPreview call, even when the bean is null.
     */
    private var hasPreview: Boolean = false

    /**
     * Together with columnCount this gives 2 × 4 = 8 entries per page, used both by the layout
     * manager and by the indicator count.
     */
    private val rowCount = 2
    private val columnCount = 4
    /**
     * Re-evaluated on each access from the cached user, so it is false when no user is cached.
     */
    private val isTeacher: Boolean get() = Commons.getInstance().userBean?.userType == 1

    /**
     * The same list instance is handed to the adapter and indexed by the click listener, so
     * reloadMenus clears and refills it instead of replacing it.
     */
    private var menuList: MutableList<MenuEntity> = ArrayList()
    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun initData() {
        // recyclerView must already have been found by initView; while it is null the safe call
        // skips attaching the adapter.
        menuAdapter = HomeMenuAdapter(menuList)
        recyclerView?.adapter = menuAdapter
        // Menus are built before the preview request, so tile visibility is settled from local
        // data while the preview loads.
        reloadMenus()
        mPresenter.loadPreview()
    }

    override fun initListener() {
        // Keeps the indicator dots in step with paging; the size guard skips positions beyond the
        // dots built by rebuildPageIndicators, e.g. position 3 with only 3 dots.
        pageLayoutManager?.setOnPageSelectListener { position ->
            if ((pageRadioGroup?.childCount ?: 0) > position) {
                (pageRadioGroup?.getChildAt(position) as RadioButton?)?.isChecked = true
            }
        }
        menuAdapter?.setOnItemClickListener { itemView, position ->
            val menu = menuList[position]
            val commons = Commons.getInstance()
            val userBean = commons.userBean
            // This local flag shadows the property: a user of type 3 sends jzglxx as id and 2 as
            // type, anyone else sends userId and their own type, defaulting to 1 when the user is
            // null.
            val isTeacher = userBean != null && userBean.userType == 3
            val userId = if (isTeacher) userBean?.jzglxx else userBean?.userId
            val userType = if (isTeacher) 2 else userBean?.userType ?: 1
            MenuNavigator.navigateMenu(mActivity, menu, userId, userType)
        }
        //轮播图
        bannerView?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        //点击
        bannerView?.setOnItemClickListener { position -> }
        // The evaluation, sport and read tiles get click handling only when isTeacher holds; the
        // remaining tiles are always registered.
        if (isTeacher) {
            setOnClick(evaluationLayout)
            setOnClick(sportLayout)
            setOnClick(readLayout)
        }
        setOnClick(awardLayout)
        setOnClick(personLayout)
        setOnClick(personCountView)
        setOnClick(classLayout)
        setOnClick(classCountView)
        setOnClick(compositeLayout)
        setOnClick(reportLayout)
    }

    override fun initView() {
        // Unchecked cast; the generic banner type is only asserted here, not checked at runtime.
        bannerView = findView(R.id.banner) as ConvenientBanner<BannerEntity>?
        recyclerView = findView(R.id.recyclerView) as NestedRecyclerView?
        recyclerView?.apply {
            // Created here so initListener can attach its page listener, and reused by the
            // indicator sync.
            pageLayoutManager = PageLayoutManager(rowCount, columnCount)
            layoutManager = pageLayoutManager
        }
        pageRadioGroup = findView(R.id.rg_page) as RadioGroup?

        evaluationLayout = findView(R.id.ll_evaluation) as LinearLayout?
        evaluateCountView = findView(R.id.tv_evluate_count) as TextView?
        evaluateTotalView = findView(R.id.tv_evluate_total) as TextView?

        sportLayout = findView(R.id.ll_sport) as LinearLayout?
        sportCountView = findView(R.id.tv_sport_count) as TextView?
        sportTotalView = findView(R.id.tv_sport_total) as TextView?

        readLayout = findView(R.id.ll_read) as LinearLayout?
        readCountView = findView(R.id.tv_read_count) as TextView?
        readTotalView = findView(R.id.tv_read_total) as TextView?

        awardLayout = findView(R.id.ll_award) as LinearLayout?
        prizeCountView = findView(R.id.tv_prize_count) as TextView?
        prizeTotalView = findView(R.id.tv_prize_total) as TextView?

        personLayout = findView(R.id.ll_person) as LinearLayout?
        personCountView = findView(R.id.tv_person_count) as TextView?

        classLayout = findView(R.id.ll_class) as LinearLayout?
        classCountView = findView(R.id.tv_class_count) as TextView?

        compositeLayout = findView(R.id.ll_composite) as LinearLayout?
        compositeView = findView(R.id.tv_composite) as TextView?

        reportLayout = findView(R.id.ll_report) as LinearLayout?
        reportView = findView(R.id.tv_report) as TextView?

        compositeView?.text =
            if (isTeacher) getString(R.string.composite_rank) else "我的报表"
    }

    override fun loadData() {
        mPresenter.loadBanners()
    }

    /**
     * Keeps every type-1 menu and the type-2 menus whose code is not in the tile list below; menus
     * of any other type are dropped. E.g. a type-2 WinningAmount menu is left out of the grid and
     * surfaces only as the award tile.
     */
    private fun reloadMenus() {
        menuList.clear()
        val menus = Commons.getInstance().getMenuEntities()
        menus?.forEach {
            if (it.menuType == 1) {
                menuList.add(it)
            } else if (it.menuType == 2) {
                //统计和报表入口单独显示，不放入菜单
                if ("EvaluationTotal,TotalMovement,ReadTotalAmount,WinningAmount,PersonalList,ClassList,PersonaReport,SynthesisReport,StudentExchangeArticle".split(",").contains(
                        it.codeOREId
                    )
                ) {

                } else {
                    menuList.add(it)
                }
            }
        }

        // Sorting is skipped for zero or one entry, where order cannot change.
        if (menuList.size > 1) {
            menuList.sortWith(MenuEntityComparator())
        }
        menuAdapter?.notify(menuList)

        rebuildPageIndicators()
        // Receives the unfiltered menus, so tiles can be enabled by codes that were kept out of
        // the grid, including nested child codes.
        updatePreviewVisibility(menus)
    }

    private fun rebuildPageIndicators() {
        // Without an activity nothing is rebuilt, and the old dots stay in place.
        val ctx = mActivity ?: return
        pageRadioGroup?.removeAllViews()
        val pageSize = rowCount * columnCount
        // Ceiling division: 9 menus give 9 / 8 = 1 plus 1 for the remainder = 2 pages; 8 give 1; 0
        // give 0.
        val pageCount = menuList.size / pageSize + if (menuList.size % pageSize > 0) 1 else 0
        for (i in 0 until pageCount) {
            val rb = RadioButton(ctx)
            // Dots only display the current page; paging drives them through the listener set in
            // initListener.
            rb.isClickable = false
            // Ids start at 1 and follow page order, so dot i has id i + 1.
            rb.id = i + 1
            val drawable = ctx.resources.getDrawable(R.drawable.selector_page)
            rb.setButtonDrawable(null)
            // The first page starts selected, matching the layout manager's initial position.
            rb.isChecked = i == 0
            rb.background = drawable
            // Raw pixel sizes: each dot is 20 by 4 with 6 on each side.
            val lp = RadioGroup.LayoutParams(20, 4)
            lp.leftMargin = 6
            lp.rightMargin = 6
            rb.layoutParams = lp
            pageRadioGroup?.addView(rb)
        }
        // Only exactly one page hides the dots; with no menus pageCount is 0 and the empty group
        // stays visible.
        if (pageCount == 1) {
            pageRadioGroup?.visibility = View.GONE
        } else {
            pageRadioGroup?.visibility = View.VISIBLE
        }
    }

    /**
     * 根据菜单中出现的编码显示统计和报表入口
     */
    private fun updatePreviewVisibility(menus: List<MenuEntity>?) {
        // Every tile code starts false; markMenuCodes flips a code to true when it finds it
        // anywhere in the menu tree.
        val codeMap = mutableMapOf(
            "EvaluationTotal" to false,
            "TotalMovement" to false,
            "ReadTotalAmount" to false,
            "WinningAmount" to false,
            "PersonalList" to false,
            "ClassList" to false,
            "PersonaReport" to false,
            "SynthesisReport" to false
        )
        markMenuCodes(menus, codeMap)
        evaluationLayout?.visibility = if (codeMap["EvaluationTotal"] == true) View.VISIBLE else View.GONE
        sportLayout?.visibility = if (codeMap["TotalMovement"] == true) View.VISIBLE else View.GONE
        readLayout?.visibility = if (codeMap["ReadTotalAmount"] == true) View.VISIBLE else View.GONE
        awardLayout?.visibility = if (codeMap["WinningAmount"] == true) View.VISIBLE else View.GONE
        // The parent row of the first three tiles is hidden only when none of them is present; the
        // award tile is not part of this test.
        if (codeMap["EvaluationTotal"] == false && codeMap["TotalMovement"] == false
            && codeMap["ReadTotalAmount"] == false
        ) {
            (evaluationLayout?.parent as View?)?.visibility = View.GONE
        } else {
            (evaluationLayout?.parent as View?)?.visibility = View.VISIBLE
        }
        personLayout?.visibility = if (codeMap["PersonalList"] == true) View.VISIBLE else View.GONE
        classLayout?.visibility = if (codeMap["ClassList"] == true) View.VISIBLE else View.GONE
        compositeLayout?.visibility = if (codeMap["SynthesisReport"] == true) View.VISIBLE else View.GONE
        // The label is searched only among top-level menus, so a code found solely in a child menu
        // shows its tile with the default label.
        compositeView?.text = menus?.firstOrNull { it.codeOREId == "SynthesisReport" }?.name ?: "综合报表"
        reportLayout?.visibility = if (codeMap["PersonaReport"] == true) View.VISIBLE else View.GONE
        reportView?.text = menus?.firstOrNull { it.codeOREId == "PersonaReport" }?.name ?: "我的报告"
        // The report row's parent is hidden only when all four report codes are absent.
        if (codeMap["PersonalList"] == false && codeMap["ClassList"] == false
            && codeMap["PersonaReport"] == false
            && codeMap["SynthesisReport"] == false
        ) {
            (personLayout?.parent as View?)?.visibility = View.GONE
        } else {
            (personLayout?.parent as View?)?.visibility = View.VISIBLE
        }
    }

    /**
     * 递归查找子菜单，把出现的编码标记为true
     */
    private fun markMenuCodes(menus: List<MenuEntity>?, codeMap: MutableMap<String, Boolean>) {
        // Depth-first search: a menu whose code is a key is marked and not descended into, while
        // any other menu has its children searched. Null or empty children end that branch, and
        // repeated codes just set true again.
        menus?.forEach {
            if (!TextUtils.isEmpty(it.codeOREId) && codeMap.containsKey(it.codeOREId)) {
                codeMap[it.codeOREId] = true
            } else {
                // If reading childMenusList throws, children are looked up by menuId instead, so
                // one bad entry does not abort the whole scan.
                val childMenus = try {
                    it.childMenusList
                } catch (e: Exception) {
                    e.printStackTrace()
                    Commons.getInstance().getMenuEntitesByParentId(it.menuId)
                }
                if (!childMenus.isNullOrEmpty()) {
                    markMenuCodes(childMenus, codeMap)
                }
            }
        }
    }


    /**
     * 视图可见触发
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        Log.e("setUserVisibleHint", "================>".plus(isVisibleToUser))
        // Menus are rebuilt only when another part of the app flagged them as changed. The flag is
        // cleared afterwards, so later calls skip the rebuild until it is set again.
        if (CacheStateManager.getInstance().isMenuUpdated) {
            reloadMenus()
            CacheStateManager.getInstance().isMenuUpdated = false
        }
    }

    /**
     * Without a bound banner view nothing happens; null or empty data hides the banner.
     */
    override fun showBanners(bannerEntities: List<BannerEntity>?) {
        val banner = bannerView ?: return

        if (bannerEntities.isNullOrEmpty()) {
            banner.visibility = View.GONE
        } else {
            banner.visibility = View.VISIBLE
            banner.setPages({ BannerViewHolder() }, bannerEntities)
            // The isTurning check avoids restarting the 5000 ms rotation when new pages arrive
            // while it is already turning.
            if (!banner.isTurning) {
                banner.startTurning(5000)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private val previewMessageWhat = 1795


    /**
     * 预览数据
     */
    override fun showPreview(previewBean: PreviewBean?) {
        hasPreview = true

        previewBean?.let {
            // Evaluation, sport, read and award figures are filled only when isTeacher holds,
            // whereas the person and class counts are always shown; a null bean changes nothing.
            if (isTeacher) {
                val evaluateToday: Int = it.evaluationToday
                val evaluateTotal: Int = it.evaluationTotal
                val evaluationTeacherCount = it.evaluationTeacherCount
                //评价
                showEvaluation(evaluateToday, evaluateTotal, evaluationTeacherCount)

                //体育
                showSport(it.sportToday, it.sportTotal)
                //阅读
                showRead(it.readToday, it.readTotal)
                //获奖
                showAward(it.awardToday, it.awardTotal)
            }
            //我的报表
            personCountView?.text = "${it.previewStudentSystemCount}人"
            classCountView?.text = "${it.previewClassSystemCount}班"

        }
    }

    /**
     * Enlarges the number before the unit to 38 px. E.g. count 25 gives "25分钟", indexOf returns 2,
     * and the span covers "25".
     */
    private fun showSport(count: Int, sportTotal: Int) {
        val value = "$count" + "分钟"
        val span = SpannableString(value)
        span.setSpan(
            AbsoluteSizeSpan(38),
            0,
            value.indexOf("分钟"),
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        sportCountView?.text = span
        sportTotalView?.let {
            // The shared format takes the activity label and the total, so sport and read differ
            // only in the label they pass.
            val formatTotal = resources.getString(R.string.sport_read_count)
            val text = String.format(formatTotal, "运动", sportTotal)
            it.text = text
        }
    }

    /**
     * Same layout as showSport: readToday 40 gives "40分钟", with indices 0 to 2 enlarged.
     */
    private fun showRead(readToday: Int, readTotal: Int) {
        val value = "$readToday" + "分钟"
        val span = SpannableString(value)
        span.setSpan(
            AbsoluteSizeSpan(38),
            0,
            value.indexOf("分钟"),
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        readCountView?.text = span
        readTotalView?.let {
            val formatTotal = resources.getString(R.string.sport_read_count)
            val text = String.format(formatTotal, "阅读", readTotal)

            it.text = text
        }
    }

    private fun showEvaluation(
        evaluateToday: Int,
        evaluateTotal: Int,
        evaluationTeacherCount: String
    ) {
        // The formatted resource must contain 次; the large-size span runs from the start up to its
        // first occurrence.
        val formatString = resources.getString(R.string.evaluation_num_today)
        val value = String.format(formatString, evaluateToday, evaluationTeacherCount)
        val span = SpannableString(value)
        span.setSpan(
            AbsoluteSizeSpan(38),
            0,
            value.indexOf("次"),
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        evaluateCountView?.text = span

        val formatTotal = resources.getString(R.string.evaluation_count_total)
        val text = String.format(formatTotal, evaluateTotal)
        // The total format carries HTML markup, so it is parsed rather than set as plain text.
        evaluateTotalView?.text = Html.fromHtml(text)

    }

    private fun showAward(awardToday: Int, awardTotal: Int) {
        // Plain text, without the size span used by the other tiles.
        prizeCountView?.text = "${awardToday}个"
        prizeTotalView?.text = "奖牌总数:${awardTotal}个"
    }

    /**
     * 处理点击事件
     */
    override fun processClick(v: View) {
        // Matches by equality against the tile fields. The count views registered in initListener
        // match no branch, so clicking them does nothing here.
        when (v) {
            evaluationLayout -> {
                //评价
                RouterHelper.getInstance().build("/home/NumberOfEvaluationsActivity").navigation()
            }
            sportLayout -> {
                //体育
                RouterHelper.getInstance().build("/home/SportOrReadAnalyzeActivity")
                    .withInt("analyzeType", 1).navigation()
            }
            readLayout -> {
                //阅读
                RouterHelper.getInstance().build("/home/SportOrReadAnalyzeActivity")
                    .withInt("analyzeType", 2).navigation()
            }
            awardLayout -> {
                //获奖
                RouterHelper.getInstance().build("/honor/HonorHomeListActivity").navigation()
            }
            personLayout -> {
                //我的报表
                RouterHelper.getInstance().build("/home/StudentOrClassRankActivity")
                    .withInt("rankType", 1).navigation()
            }
            classLayout -> {
                //我的报表
                RouterHelper.getInstance().build("/home/StudentOrClassRankActivity")
                    .withInt("rankType", 3).navigation()
            }
            compositeLayout -> {
                //综合排行
                RouterHelper.getInstance().build("/home/ComprehensiveReportActivity").navigation()
            }
            reportLayout -> {
                //我的综合报表
                RouterHelper.getInstance().build("/home/TeacherReportActivity").navigation()
            }
        }
    }

    /**
     * Uses the looper of the thread that builds the fragment and reacts only to
     * previewMessageWhat, issuing one preview request per message without rescheduling.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == previewMessageWhat) {
                Log.e("handleMessage", "loadPreviewData")
                mPresenter.loadPreview()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the banner while the screen is paused; onResume starts it again.
        bannerView?.stopTurning()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending refresh so the presenter is not called after the fragment is
        // destroyed.
        handler.removeMessages(previewMessageWhat)
    }

    override fun onResume() {
        super.onResume()
        // Assigning the hint runs the override above, so a pending menu change is applied on every
        // resume.
        userVisibleHint = true
        //开始轮播
        bannerView?.startTurning(5000)

        //10秒后刷新预览数据
        scheduleRefresh()
    }

    /**
     * 延时刷新预览信息
     */
    private fun scheduleRefresh() {
        // Removing first leaves at most one pending refresh when onResume runs repeatedly; the
        // delay is 1000 × 10 = 10000 ms.
        handler.removeMessages(previewMessageWhat)
        val message = handler.obtainMessage()
        message.what = previewMessageWhat
        handler.sendEmptyMessageDelayed(message.what, 1000 * 10)
    }
}
