/*
 * Runs a home screen fragment that fills a paged menu grid, a grid of frequently used menus,
 * ranking cards, a banner and evaluation and award counters from view-model and shared LiveData
 * sources. initData asks for cached menus, used menus, banners and preview counts, and the
 * observers set up in initListener pass each result to a render method. Incoming menus are split
 * into fixed-code entries, which decide the ranking cards and whether the counter cards show, and
 * the rest, which become either tabs with child menus or a filtered flat list in currentMenus. The
 * adapters are built around the fragment's own mutable lists, so each render clears or refills a
 * list and then notifies its adapter. Once a preview has arrived, each resume schedules one
 * preview reload ten seconds later through a Handler.
 */
package com.albevik.grwothcompass4.home.ui.home.homeTeacher

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.SizeUtils
import com.google.android.material.tabs.TabLayout
import com.albevik.base.adapter.HomeMenuBindingAdapter
import com.albevik.base.base.vm.BaseVMFragment
import com.albevik.base.common.Commons
import com.albevik.base.entity.BannerEntity
import com.albevik.base.entity.MenuEntity
import com.albevik.base.widget.PageLayoutManager
import com.albevik.grwothcompass4.home.R
import com.albevik.grwothcompass4.home.adapter.RankMenuAdapter
import com.albevik.grwothcompass4.home.bean.PreviewBean
import com.albevik.grwothcompass4.home.databinding.FragmentHomeVmBinding
import com.albevik.grwothcompass4.home.databinding.LayoutUsedEmptyBinding
import com.albevik.grwothcompass4.home.ui.home.viewmodel.HomeViewModel
import banner.BannerViewHolder
import com.alibaba.android.arouter.launcher.ARouter
import app.listener.ItemClickListener
import app.util.MenuLiveData
import app.util.MenuNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Registered under this path so the fragment can be built through ARouter.
 */
@Route(path = "/home/HomeVMFragment")
class HomeVMFragment : BaseVMFragment<FragmentHomeVmBinding, HomeViewModel>() {

    /**
     * Empty-state view for the used-menu grid, inflated in initUsedEmptyView. processClick
     * compares clicks against its frame, and the manage entry reuses that frame to reach the same
     * page.
     */
    private var usedEmptyBinding: LayoutUsedEmptyBinding?=null

    private lateinit var menuAdapter: HomeMenuBindingAdapter

    /**
     * Set in initView only when rvMenu exists. While it is null, the page-slide and page-listener
     * calls are skipped.
     */
    private var pageLayoutManager: PageLayoutManager? = null
    /**
     * rowCount × columnCount = 8 menus per page, the same 8 that renderPageIndicators divides by.
     */
    private val rowCount = 2 //行数
    private val columnCount = 4 //列数

    /**
     * Maps each top-level menu id, which is also the tab tag, to its child menus. It is rebuilt in
     * renderTabs and read when a tab is selected.
     */
    private val childMenusMap: MutableMap<String?, MutableList<MenuEntity?>?> =
        LinkedHashMap<String?, MutableList<MenuEntity?>?>()

    /**
     * Backing list of menuAdapter. Item clicks index straight into it, so it must match what the
     * adapter was last notified with.
     */
    private val currentMenus: MutableList<MenuEntity?> = mutableListOf()

    private lateinit var usedAdapter: HomeMenuBindingAdapter

    /**
     * Backing list of usedAdapter. When non-empty it ends with a synthetic manage entry.
     */
    private val usedMenus: MutableList<MenuEntity?> = ArrayList<MenuEntity?>()

    private lateinit var rankAdapter: RankMenuAdapter

    /**
     * Backing list of rankAdapter, rebuilt on each pass of updateUsedMenus.
     */
    private val rankMenus: MutableList<MenuEntity> = ArrayList<MenuEntity>()

    companion object {

    }

    /**
     * Message code for preview refreshes, so removeMessages cancels only these.
     */
    private val refreshWhat = 1795

    /**
     * Set by the first preview delivery. It keeps onResume from scheduling a reload before any
     * preview has loaded.
     */
    private var previewLoaded = false


    /**
     * Built when the fragment is constructed, so it handles messages on that thread's looper. The
     * reload result comes back through the preview observer.
     */
    private val refreshHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == refreshWhat) {
                viewModel?.loadPreviewData()
            }
        }
    }


    /**
     * Appends the kept entries to currentMenus without clearing it, so callers must clear it
     * first. It hides the tab bar because this path shows one flat grid.
     */
    private suspend fun filterCurrentMenus(menuEntities: MutableList<MenuEntity?>?) {
        // filterCurrentMenus is called from the menu coroutine, and the view change runs on the
        // main thread.
        withContext(Dispatchers.Main){
            binding?.tabMenu?.visibility = View.GONE
        }

        if (menuEntities != null) {
            for (menuEntity in menuEntities) {
                // menuType 1 entries are always kept. menuType 2 entries are kept unless their
                // code is one of the fixed codes, and all other types are dropped. A null entry
                // throws.
                if (menuEntity!!.menuType != 1) {
                    if (menuEntity.menuType != 2) {
                        continue
                    }
                    // Same fixed-code list as splitMenus, so entries that reach here have usually
                    // been split off already.
                    if ("EvaluationTotal,TotalMovement,ReadTotalAmount,WinningAmount,PersonalList,ClassList,PersonaReport,SynthesisReport,StudentExchangeArticle".split(",").contains(
                            menuEntity.getCodeOREId()
                        )
                    ) {
                        continue
                    }
                }

                currentMenus.add(menuEntity)
            }
        }
    }

    /**
     * Formats today's award count and enlarges the text before the first 个 to 24sp. The formatted
     * string must contain 个, or indexOf returns -1 and the span range is invalid.
     */
    private fun renderAwardCount(awardToday: Int, awardTotal: Int) {
        val awardString: String =
            String.format(this.resources.getString(R.string.award_num_today), awardToday)
        val awardSpanString = SpannableString(awardString)
        awardSpanString.setSpan(
            AbsoluteSizeSpan(
                SizeUtils.sp2px(
                    24f
                )
            ), 0, awardString.indexOf("个"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        binding?.tvAwardToday?.text = awardSpanString
        binding?.tvAwardTotal?.text = String.format(
            this.resources.getString(R.string.awardn_count_total),
            awardTotal
        )

    }


    /**
     * Same pattern as renderAwardCount. The teacher count fills both the formatted today line and
     * the week label. The text before the first 次 is enlarged, so the string must contain it.
     */
    private fun renderEvaluationCount(
        todayCount: Int,
        totalCount: Int,
        teacherCount: String
    ) {
        val evaluationString: String = String.format(
            this@HomeVMFragment.resources.getString(R.string.evaluation_num_today),
            todayCount, teacherCount
        )
        val evaluationSpanString =
            SpannableString(evaluationString)
        evaluationSpanString.setSpan(
            AbsoluteSizeSpan(SizeUtils.sp2px(24f)), 0,
            evaluationString.indexOf("次"),
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        binding?.tvEvaluationToday?.text = evaluationSpanString
        // The teacher count is shown as given in the parentheses, for example "本周(5)".
        binding?.tvWeekTeacherCount?.text = "本周($teacherCount)"
        val totalString = String.format(
            this@HomeVMFragment.resources.getString(R.string.evaluation_count_total),
            totalCount
        )
        binding?.tvEvaluationTotal?.text = totalString
    }

    /**
     * Rebuilds the menu grid from a full menu list. Fixed-code entries go to rank handling. The
     * rest are shown as tabs only when there are at most three and all have menuType 1; otherwise
     * they are filtered flat. Example: five entries are filtered, two type-1 entries become tabs,
     * and two entries that include a type 2 are filtered. An empty list fails isAllTypeOne and is
     * filtered to nothing.
     */
    private fun classifyMenus(menus: List<MenuEntity?>) {

        // GlobalScope is not tied to the fragment's lifecycle, hence the isAdded check before
        // touching views.
        GlobalScope.launch(Dispatchers.Main) {
            currentMenus.clear()
            val menuDatas: MutableList<MenuEntity?> = ArrayList<MenuEntity?>()
            val fixMenus: MutableList<MenuEntity?> = ArrayList<MenuEntity?>()
            splitMenus(menus, menuDatas, fixMenus)
            if (menuDatas.size > 3) {
                filterCurrentMenus(menuDatas)
            } else if (isAllTypeOne(menuDatas)) {
                withContext(Dispatchers.Main){
                    renderTabs(menuDatas)
                }

            } else {
                filterCurrentMenus(menuDatas)
            }
            // Sorts by orderNumber for both paths, including tab children copied in by renderTabs.
            if (currentMenus.size > 1) {
                currentMenus.sortWith(compareBy { it?.orderNumber })
            }

            // 更新ui应该在主线程中执行
            withContext(Dispatchers.Main){
                // Skips the UI update if the fragment was detached while the coroutine was
                // running.
                if (!isAdded) return@withContext
                menuAdapter.notify(currentMenus)
                renderPageIndicators()
                // Receives only the fixed-code entries. These drive the rank cards and the
                // visibility of the two counter cards.
                updateUsedMenus(fixMenus)
            }
        }
    }


    private fun splitMenus(
        menuEntities: List<MenuEntity?>?,
        menuDatas: MutableList<MenuEntity?>,
        fixMenus: MutableList<MenuEntity?>
    ) {
        menuEntities?.let {
            menuEntities.forEach {
                if (it?.codeOREId?.isNotEmpty() == true && "EvaluationTotal,TotalMovement,ReadTotalAmount,WinningAmount,PersonalList,ClassList,PersonaReport,SynthesisReport,StudentExchangeArticle".split(",").contains(
                        it.codeOREId!!
                    )
                ) {
                    fixMenus.add(it)
                } else {
                    menuDatas.add(it)
                }
            }

        }

    }


    /**
     * One indicator per page of 8 menus, rounded up. Example: 11 menus give 11/8 = 1 plus 1 for
     * the remainder, so 2 indicators. The first indicator starts checked.
     */
    private fun renderPageIndicators() {
        binding?.rgPageIndicator?.removeAllViews()
        val size = currentMenus.size / 8 + (if (currentMenus.size % 8 > 0) 1 else 0)
        for (i in 0 until size) {
            val rbPageIndicator = RadioButton(requireActivity())
            rbPageIndicator.isClickable = false
            // Gives each button a distinct non-zero id, which the RadioGroup uses to keep only one
            // button checked.
            rbPageIndicator.id = i + 1
            rbPageIndicator.setButtonDrawable(null)
            rbPageIndicator.isChecked = i == 0
            rbPageIndicator.background = resources.getDrawable(
                R.drawable.selector_page
            )
            val params =
                RadioGroup.LayoutParams(20, 4)
            params.leftMargin = 6
            params.rightMargin = 6
            rbPageIndicator.layoutParams = params
            binding?.rgPageIndicator?.addView(rbPageIndicator)
        }
        // Hidden, but still taking up space, when there is only one page or no menus.
        binding?.rgPageIndicator?.visibility =
            if (size == 1 || currentMenus.isEmpty()) View.INVISIBLE else View.VISIBLE

    }


    /**
     * Adds one tab per top-level menu and records its children under its menuId so tab selection
     * can swap them in. It does not clear currentMenus; classifyMenus does that.
     */
    private fun renderTabs(menuEntities: MutableList<MenuEntity?>?) {
        childMenusMap.clear()
        binding?.tabMenu?.removeAllTabs()

        if (menuEntities == null || menuEntities.isEmpty()) {
            binding?.tabMenu?.visibility = View.GONE
        } else {
            binding?.tabMenu?.visibility =
                if (menuEntities.size == 1) View.GONE else View.VISIBLE
            for (entity in menuEntities) {
                binding?.tabMenu?.addTab(
                    binding?.tabMenu!!.newTab().setText(entity?.name)
                        .setTag(entity?.menuId)
                )
                //子菜单和指定的一级菜单Id的对应关系
                childMenusMap[entity?.menuId] = entity?.childMenusList
            }
            // The first tab's children fill the grid at first.
            menuEntities.firstOrNull()?.let {
                currentMenus.addAll(it.childMenusList)
            }
        }
    }


    /**
     * Inflated without a parent because the used-menu adapter hosts it as its empty view.
     * processClick handles its frame by opening the common-used menu page.
     */
    private fun initUsedEmptyView() {
        usedEmptyBinding= DataBindingUtil.inflate(layoutInflater, R.layout.layout_used_empty,null,false)
        usedEmptyBinding?.flUsedEmpty?.let { setOnClick(it) }
    }

    /**
     * True only for a non-null, non-empty list whose entries all have menuType 1. Example: types
     * [1, 1] give true, [1, 2] give false and [] gives false. A null entry throws.
     */
    private fun isAllTypeOne(menuEntities: MutableList<MenuEntity?>?): Boolean {
        var result = true
        if (menuEntities == null || menuEntities.isEmpty()) {
            result = false
        } else {
            for (e in menuEntities) {
                if (e!!.menuType != 1) {
                    result = false
                }
            }
        }

        return result
    }

    /**
     * Pushes the cached menus into the shared LiveData so the observer in initListener runs
     * classifyMenus on them. Nothing is posted when there is no cache.
     */
    private fun loadCachedMenus() {
        val menuEntities = Commons.getInstance().menuEntities
        if (menuEntities != null) {

            MenuLiveData.menusLiveData.postValue(menuEntities)
        }
    }

    /**
     * Removing pending messages first keeps at most one reload queued, however often the fragment
     * resumes. The reload fires 10 × 1000 = 10000 ms later.
     */
    private fun scheduleRefresh() {
        //刷新数据
        refreshHandler.removeMessages(refreshWhat)
        val message = refreshHandler.obtainMessage()
        message.what = refreshWhat
        refreshHandler.sendEmptyMessageDelayed(refreshWhat, 10 * 1000L)
    }

    /**
     * Example: a user with userType 3 navigates with jzglxx and type 2. A user with userType 1
     * uses userId and type 1. A missing user, or a missing type, falls back to type 1.
     */
    private fun openMenuItem(item: MenuEntity?) {
        val user = viewModel?.user
        val activity = requireActivity()
        // 家长用户（userType 为 3）改用 jzglxx 作为目标 Id
        val targetId = if (user?.userType == 3) user?.jzglxx else user?.userId
        val targetType = if (user?.userType == 3) 2 else user?.userType ?: 1
        MenuNavigator.navigateMenu(activity, item, targetId, targetType)

    }


    /**
     * Builds the rank cards from the fixed-code entries and shows the evaluation or honor card
     * when its code is present. Codes get starting orders of PersonalList 1, SynthesisReport 2,
     * ClassList 3 and PersonaReport 40. Other fixed codes are ignored.
     */
    private fun updateUsedMenus(fixMenus: MutableList<MenuEntity?>?) {
        rankMenus.clear()
        val rankList: MutableList<MenuEntity> = java.util.ArrayList<MenuEntity>()
        fixMenus?.forEach {
            when (it!!.codeOREId) {
               "PersonalList"-> {
                    it.orderNumber=1
                    rankList.add(it)
                }
                "EvaluationTotal"->{
                    binding?.cardEvaluation?.visibility = View.VISIBLE
                }
                "PersonaReport"->{
                    it.orderNumber=40
                    rankList.add(it)
                }
                "SynthesisReport"->{
                    it.orderNumber=2
                    rankList.add(it)
                }
                "WinningAmount"->{
                    binding?.cardHonor?.visibility = View.VISIBLE
                }
                "ClassList"->{
                    it.orderNumber=3
                    rankList.add(it)
                }
            }
        }

        if (rankList.size > 1) {
            rankList.sortWith(compareBy { it.orderNumber })
        }

        // With three cards, slot 0 is PersonalList (or ClassList), slot 1 is SynthesisReport (or
        // PersonaReport), and the one left over goes last. Any three of the four codes include one
        // of each pair, so the indices are valid. Example: Personal, Class and PersonaReport end
        // up ordered Personal, PersonaReport, Class.
        if (rankList.size == 3) {
            val personMenu =
                rankList.firstOrNull { it.codeOREId == "PersonalList" }
            val classMenu =
                rankList.firstOrNull { it.codeOREId == "ClassList" }
            val reportMenu =
                rankList.firstOrNull { it.codeOREId == "SynthesisReport" }
            val reportTeacherMenu =
                rankList.firstOrNull { it.codeOREId == "PersonaReport" }

            if (personMenu != null) {
                personMenu.orderNumber=1
                rankMenus.add(0, personMenu)
            } else {
                if (classMenu != null) {
                    classMenu.orderNumber=1
                }
                if (classMenu != null) {
                    rankMenus.add(0, classMenu)
                }
            }
            if (reportMenu != null) {
                reportMenu.orderNumber=2
                rankMenus.add(1, reportMenu)
            } else {
                if (reportTeacherMenu != null) {
                    reportTeacherMenu.orderNumber=2
                }
                if (reportTeacherMenu != null) {
                    rankMenus.add(1, reportTeacherMenu)
                }
            }


            //未放入前两位的班级排名或教师报表放到第三位
            val finalClassMenu =
                rankMenus.firstOrNull { it.codeOREId == "ClassList" }
            if (finalClassMenu == null && classMenu != null) {
                rankMenus.add(2, classMenu)
            }

            val finalReportTeacherMenu =
                rankMenus.firstOrNull { it.codeOREId == "PersonaReport" }
            if (finalReportTeacherMenu == null && reportTeacherMenu != null) {
                rankMenus.add(2, reportTeacherMenu)
            }
        } else {
            // With 2 or 4+ cards, ClassList gets 2 and SynthesisReport gets 3. Example: Class with
            // Synthesis sorts as 2 then 3, and all four sort as 1, 2, 3, 40. A single card keeps
            // its order.
            if (rankList.size != 1) {
                //调整排序序号
                for (it in rankList) {
                    if (it?.codeOREId == "ClassList") {
                        it.orderNumber=2
                        continue
                    }
                    if (it?.codeOREId == "SynthesisReport") {
                        it.orderNumber=3
                        continue
                    }
                }
            }
            rankMenus.addAll(rankList)
        }

        // Sorts by the orders set above, so the insertion positions only matter before this sort.
        if (rankMenus.size>1){
            rankMenus.sortWith(compareBy { it.orderNumber })
        }

        // A single rank card spans the full width. The cast relies on the
        // StaggeredGridLayoutManager set in initView; otherwise the span count goes back to 2.
        if (rankMenus.size == 1) {
            val layoutManager =
                binding?.rvRank?.layoutManager as StaggeredGridLayoutManager
            layoutManager.spanCount = 1
        } else {
            (binding?.rvRank?.layoutManager as? StaggeredGridLayoutManager)?.spanCount = 2
        }
        rankAdapter.notify(rankMenus)
    }

    /**
     * Hides the banner for a null or empty list. startTurning runs only when the banner is not
     * already turning, so repeated updates do not restart the 5000 ms cycle.
     */
    private fun renderBanners(list: List<BannerEntity>?) {
        binding?.banner?.let {
            if (list == null || list.isEmpty()) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                it.setPages({ this.createBannerHolder() }, list)
                if (!it.isTurning) {
                    it.startTurning(5000)
                }
            }
        }
    }

    private fun createBannerHolder(): BannerViewHolder {
        return BannerViewHolder()
    }

    /**
     * A null bean leaves every counter as it was. The preview student and class counts go to
     * rankAdapter for the rank cards.
     */
    private fun renderPreview(bean: PreviewBean?) {
        if (bean != null) {
            val evaluationToday = bean.evaluationToday
            val evaluationTotal = bean.evaluationTotal
            val evaluationTeacherCount = bean.evaluationTeacherCount
            renderEvaluationCount(evaluationToday, evaluationTotal, evaluationTeacherCount)
            renderAwardCount(bean.awardToday, bean.awardTotal)
            rankAdapter.setPreviewCounts(
                bean.previewStudentSystemCount,
                bean.previewClassSystemCount
            )
        }
    }

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_home_vm
    }

    override fun initVariableId(): Int {
        return -1
    }

    /**
     * Each request answers through LiveData observed in initListener, so the observers must be
     * registered before the results are delivered.
     */
    override fun initData() {

        loadCachedMenus()
        //加载常用菜单
        viewModel?.loadUsedMenus()
        //请求顶部banner
        viewModel?.loadBanners()
        //请求概览数据
        viewModel?.loadPreviewData()
    }

    /**
     * Uses the lateinit adapters, so it must run after initView has assigned them.
     */
    override fun initListener() {
        viewModel?.banners?.observe(this@HomeVMFragment) { list: List<BannerEntity>? ->
        renderBanners(list)
        }

        viewModel?.preview?.observe(this@HomeVMFragment) { bean: PreviewBean? ->
            previewLoaded = true
        renderPreview(bean)
        }

        // menusLiveData is shared, so posts from loadCachedMenus or elsewhere reach this observer
        // while the fragment is active. A null list throws here.
        MenuLiveData.menusLiveData.observe(this@HomeVMFragment) { menus: List<MenuEntity>? ->
            Log.e("eee", "=========================menusLiveData.observe" + menus!!.size)
            classifyMenus(menus)
        }

        // The manage entry is added only to a non-empty list. Its maximum order keeps it last, and
        // an empty list leaves the adapter's empty view showing.
        MenuLiveData.menuListLiveData.observe(this@HomeVMFragment) { menus: List<MenuEntity>? ->
            usedMenus.clear()
            usedMenus.addAll(menus!!)
           if (usedMenus.size>0){
               val manageMenu = MenuEntity()
               manageMenu.name = "管理"
               manageMenu.localLogo = R.drawable.icon_home_function_manage
               manageMenu.isManage = true
               manageMenu.orderNumber=Int.MAX_VALUE
               usedMenus.add(manageMenu)
           }
            usedAdapter.notify(usedMenus)
        }

        binding?.tabMenu?.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            // Goes back to the first page and swaps currentMenus for the children stored under the
            // tab's menuId tag. An unknown tag leaves the grid empty.
            override fun onTabSelected(tab: TabLayout.Tab) {
                pageLayoutManager?.slideToPage(0)
                val tag = tab.tag
                currentMenus.clear()
                val menus: MutableList<MenuEntity?>? =
                    childMenusMap.get(tag)
                if (menus != null) {
                    currentMenus.addAll(menus)
                }
                //点击以后，显示圆点数量
                renderPageIndicators()
                menuAdapter.notify(currentMenus)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })

        // Checks the indicator for the new page. A position past the indicator count is ignored.
        pageLayoutManager?.setOnPageSelectListener { position ->
            val childCount = binding?.rgPageIndicator?.childCount?:0
            if (childCount > position) {
                val child =
                    binding?.rgPageIndicator?.getChildAt(position) as RadioButton?
                child?.isChecked = true
            }
        }

        menuAdapter.setOnItemClickListener(object : ItemClickListener {
            override fun onItemClickListener(view: View, position: Int) {
                // Positions index currentMenus, the same list the adapter displays.
                val item = currentMenus[position]
                openMenuItem(item)
            }
        })

       usedAdapter.setOnItemClickListener(object : ItemClickListener {
           override fun onItemClickListener(view: View, position: Int) {
               //跳转到常用菜单更新页面
               val item = usedAdapter.getItem(position) as MenuEntity
               // The manage entry has no destination of its own. Passing the empty view's frame
               // makes processClick open the common-used menu page.
               if (item.isManage){
                   processClick(usedEmptyBinding?.flUsedEmpty!!)
               }else{
                   openMenuItem(item)
               }
           }
       })

        rankAdapter.setOnItemClickListener(object : ItemClickListener {
            override fun onItemClickListener(view: View, position: Int) {
                //排名
                val item = rankAdapter.getItem(position) as MenuEntity
                // PersonalList and ClassList open the same rank page with rankType 1 and 3.
                // SynthesisReport passes its h5Path as htmlPath. Other codes do nothing.
                when (item.codeOREId) {
                    "PersonalList"->{
                        ARouter.getInstance().build("/home/StudentOrClassRankActivity")
                            .withInt("rankType", 1).navigation()
                    }
                    "PersonaReport"->{
                        //教师个人报表
                        ARouter.getInstance().build("/home/TeacherReportActivity").navigation()
                    }
                    "SynthesisReport"->{
                        //综合报表
                        val h5Path = item.h5Path
                        ARouter.getInstance().build("/home/ComprehensiveReportActivity")
                            .withString("htmlPath", h5Path).navigation()
                    }
                    "ClassList"->{
                        ARouter.getInstance().build("/home/StudentOrClassRankActivity")
                            .withInt("rankType", 3).navigation()

                    }
                }
            }
        })

        // Both cards are handled in processClick.
        binding?.cardEvaluation?.let { setOnClick(it) }
        binding?.cardHonor?.let { setOnClick(it) }
    }

    /**
     * Each block runs only when that RecyclerView exists in the binding. Every adapter wraps one
     * of the fragment's lists, so later list changes plus notify update the screen.
     */
    override fun initView() {
        binding?.rvMenu?.let {
            //比较特殊的GridLayout实现
            pageLayoutManager = PageLayoutManager(rowCount, columnCount)
            it.layoutManager = pageLayoutManager
            menuAdapter = HomeMenuBindingAdapter(currentMenus)
            it.adapter = menuAdapter

        }
        binding?.rvUsed?.let {
            it.layoutManager = GridLayoutManager(it.context, 4)
            usedAdapter = HomeMenuBindingAdapter(usedMenus)
            // The empty view must be inflated before it is handed to the adapter, and before any
            // click on the manage entry dereferences it.
            initUsedEmptyView()
            usedEmptyBinding?.let { view->
                usedAdapter.setEmptyView(view.root)
            }
            it.adapter = usedAdapter

        }

        binding?.rvRank?.let {
            // Two spans in vertical orientation (1). updateUsedMenus later switches between 1 and
            // 2 spans and relies on this manager type.
            it.layoutManager = StaggeredGridLayoutManager(2, 1)
            rankAdapter = RankMenuAdapter(rankMenus)
            it.adapter = rankAdapter
        }


    }

    /**
     * Maps the evaluation card, the honor card and the used-menu empty frame to their routes.
     * Other views are ignored.
     */
    override fun processClick(view: View) {
        //考评总数
        if (view == binding?.cardEvaluation) {
            ARouter.getInstance().build("/home/NumberOfEvaluationsActivity").navigation()
            //本周获奖
        } else if (view == binding?.cardHonor) {
            ARouter.getInstance().build("/honor/HonorHomeListActivity").navigation()
        }else if (view == usedEmptyBinding?.flUsedEmpty){
            ARouter.getInstance().build("/home/CommonUsedMenuActivity").navigation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }

    }



    /**
     * Drops any queued reload so no refresh is requested after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        refreshHandler.removeMessages(refreshWhat)
    }

    /**
     * Schedules the delayed preview reload only after the first preview has been delivered.
     */
    override fun onResume() {
        super.onResume()
        if (previewLoaded) {
            scheduleRefresh()
        }
    }
}
