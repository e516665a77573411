package com.albevik.parent.ui.home

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.SPUtils
import com.banzhi.lib.widget.view.CircleImageView
import com.banzhi.permission_kt.AndPermisstion
import com.google.android.material.tabs.TabLayout
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.GrowthSystemInfo
import com.albevik.base.entity.InteractiveEntity
import com.albevik.base.entity.MenuEntity
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.StudentEntity
import com.albevik.base.entity.SystemNoticeBean
import com.albevik.base.entity.TodoActiveInfo
import com.albevik.base.entity.TodoEntity
import com.albevik.base.entity.TodoHomeworkInfo
import com.albevik.base.entity.TodoNoticeInfo
import com.albevik.base.entity.TreeCoinBean
import com.albevik.base.entity.TreeCoinRoot
import com.albevik.base.entity.TreeLevelEntity
import com.albevik.base.entity.TreeScoreBean
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.UserEntity
import com.albevik.base.entity.request.VersionBean
import com.albevik.base.widget.CoinLayoutManager
import com.albevik.base.widget.FloatingView
import com.albevik.base.widget.SystemMessageDialog
import com.albevik.base.widget.TextProgressBar
import com.albevik.parent.R
import com.albevik.parent.adapter.CoinAdapter
import com.albevik.parent.adapter.FeatureGrowthSystemAdapter
import com.albevik.parent.adapter.TodoAdapter
import com.albevik.parent.bean.PickUpCoinInfo
import app.view.home.HomeView
import app.parent.dialog.CoinPickupDialog
import app.parent.dialog.MenuDialog
import io.reactivex.disposables.Disposable
import image.ImageLoader
import app.listener.ItemClickListener
import io.reactivex.Observable as Observable2
import growth.tree.TreeCoinPresenter
import router.RouterHelper
import app.rx.SchedulerUtils
import app.update.UpdateManager
import app.util.BindPhoneChecker
import app.util.CacheStateManager
import app.util.CacheSyncStarter
import app.util.ChildrenNotifier
import app.util.NotifyCodes
import app.util.PortraitLoader
import app.util.RefreshCodes
import app.util.SessionCache
import app.util.TodoManager
import app.util.TreeCoinManager
import classtree2.ClassTreeScoreModel.TreeLevelComparator
import com.albevik.base.ui.directory.MenuEntityComparator
import java.util.Observable
import java.util.Observer
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**
 * Implements HomeView so the presenter can deliver results, and java.util.Observer so
 * TreeCoinManager can notify it through update().
 */
@Route(path = "/parent/ParentHomeActivity")
class ParentHomeActivity : BaseActivity<HomeView, TreeCoinPresenter, ViewDataBinding>(), HomeView,
    Observer {
    /**
     * Created in initView; used to check a fetched version and to unbind the download service in
     * onDestroy.
     */
    private var updateManager: UpdateManager? = null

    private lateinit var coinAdapter: CoinAdapter

    private lateinit var featureAdapter: FeatureGrowthSystemAdapter

    private lateinit var todoAdapter: TodoAdapter

    /**
     * Kept false while refreshGrowthSystems rebuilds the tabs. TabLayout selects the first tab
     * added to an empty layout, and that selection must not open a detail screen.
     */
    private var featureLoaded = false

    private var classEntity: OrgEntity? = null

    private var userBean: UserBean? = null
    /**
     * Filled asynchronously by the Commons.getUserEntity callback and null until then, so the
     * avatar listener and openExchange skip student data while it is missing.
     */
    private var studentEntity: UserEntity? = null

    /**
     * Handle of the repeating coin reload; replaced by scheduleRefresh and disposed in onDestroy.
     */
    private var timerDisposable: Disposable? = null

    private var menuDialog: MenuDialog? = null
    /**
     * Built lazily on the first pickup and reused afterwards, so the student name it captures is
     * the one shown at that first pickup.
     */
    private var pickUpCoinDialog: CoinPickupDialog? = null

    /**
     * Background and tree image paths from the last refreshTreeLevels; bgPath keeps its old value
     * when no mode-2 entry arrives.
     */
    private var bgPath: String? = null
    private var treePath: String? = null

    /**
     * Backing list of featureAdapter, cleared and refilled by refreshGrowthSystems.
     */
    private val featureList = mutableListOf<TreeScoreBean>()
    /**
     * Interactions offered in the pickup dialog; an empty list makes reportCoins fetch them from
     * the presenter first.
     */
    private val interactiveList = mutableListOf<InteractiveEntity>()


    /**
     * Menus shown by MenuDialog, rebuilt by refreshMenus.
     */
    private val menuList = mutableListOf<MenuEntity>()

    /**
     * Passed when opening the children screen and matched in onActivityResult to detect a
     * confirmed switch.
     */
    private val requestCode: Int = 0x703

    /**
     * Pair of tree levels: index 0 is the level reached, index 1 the next target. Written by
     * refreshTreeLevels and read by calcTreeProgress and calcScoreGap; the parameter of
     * refreshTreeLevels shadows it, hence this.treeLevels there.
     */
    private val treeLevels = arrayOfNulls<TreeLevelEntity>(2)

    /**
     * Layout text size of the level label in pixels, captured on the first updateTreeView so short
     * names can return to it after a 9sp switch.
     */
    private var levelTextSizePx = 0f

    /**
     * Placeholder drawables for tab icons while the level icon loads, picked as tabIndex modulo
     * the array size.
     */
    private val tabIcons = intArrayOf(
        R.drawable.icon_qb, R.drawable.icon_qyby, R.drawable.icon_yddr, R.drawable.icon_ydx
    )


    override fun getLayoutId(): Int {
        return R.layout.activity_parent_home
    }

    override fun showVersion(versionBean: VersionBean) {
        updateManager?.checkVersion(versionBean)
    }

    override fun initData() {
        Log.e("junfa======>", "initData")
        val treeCoinManager = TreeCoinManager
        // Clearing first keeps this activity registered once even though initData runs again after
        // each child switch; it also drops any other TreeCoinManager observer.
        treeCoinManager.deleteObservers()
        //添加观察者
        treeCoinManager.addObserver(this)


        this.userBean = Commons.instance.userBean
        // infoStudentId is a comma-separated id list: "a,b" gives 2 and shows the switch-children
        // icon, one id or a null value (size 0) hides it.
        val size = userBean?.infoStudentId?.split(",")?.toMutableList()?.size ?: 0
        if (size > 1) {
            findViewById<AppCompatImageView>(R.id.ivChildren).visibility = View.VISIBLE
        } else {
            findViewById<AppCompatImageView>(R.id.ivChildren).visibility = View.GONE

        }
        classEntity = Commons.instance.getOrgEntityById(userBean?.classId)

        // The callback arrives later, so studentEntity stays null until then and showStudentInfo
        // fills name, avatar and class there.
        Commons.instance.getUserEntity(userBean?.JZGLXX, 2) {
            studentEntity = it
            showStudentInfo(it)
        }
        // When the session cache reports a new avatar value, it is stored on the student and the
        // avatar is reloaded; nothing is drawn if the student has not loaded yet.
        SessionCache.getInstance().setAvatarListener {
            Log.e("junfa======>", "setAvatarListener")
            studentEntity?.map = it
            studentEntity?.let { info ->
                PortraitLoader.loadStudentAvatarForActivity(
                    this@ParentHomeActivity,
                    it,
                    findViewById<CircleImageView>(R.id.ivHead),
                    info.gender
                )
            }
        }

        refreshMenus()
        // The interval starts with zero delay, so coins and tree data load at once and then every
        // 40 minutes.
        scheduleRefresh(true)

        // The flag is read per student key from the "first_load" preferences and defaults to true;
        // a missing student id falls back to the key "first_load".
        loadHomeData(
            SPUtils.getInstance("first_load").getBoolean(userBean?.JZGLXX ?: "first_load", true)
        )
        mPresenter.checkVersion()

    }


    override fun initListener() {
        val childrensManager = ChildrenNotifier
        Log.e("albevik=====>", "countObservers===>" + childrensManager.countObservers())
        // Old observers are removed so only one initData reload runs per child change.
        childrensManager.deleteObservers()

        childrensManager.addObserver { o, arg ->
            Log.e("albevik=====>", "ChildrensManager===>" + ChildrenNotifier.countObservers())
            initData()
        }

        // The views registered here are the ones processClick compares against.
        setOnClick(findViewById<CircleImageView>(R.id.ivHead))
        setOnClick(findViewById<TextView>(R.id.tvClassName))
        setOnClick(findViewById<TextView>(R.id.tvStudentName))
        setOnClick(findViewById<AppCompatImageView>(R.id.ivScan))
        setOnClick(findViewById<AppCompatImageView>(R.id.ivMenu))
        setOnClick(findViewById<AppCompatImageView>(R.id.ivChildren))
        setOnClick(findViewById<AppCompatImageView>(R.id.ivScore))
        setOnClick(findViewById<TextView>(R.id.tvScore))
        setOnClick(findViewById<TextView>(R.id.tvTip))
        setOnClick(findViewById<AppCompatImageView>(R.id.ivZone))
        setOnClick(findViewById<AppCompatImageView>(R.id.ivBg))
        setOnClick(findViewById<AppCompatImageView>(R.id.ivExchange))
        setOnClick(findViewById<TextView>(R.id.tvExchange))
        setOnClick(findViewById<FloatingView>(R.id.floatingView))
        setOnClick(findViewById<ImageView>(R.id.ivRefresh))
        // Feature items are always opened with isFeature true, which routes to the feature detail
        // screen.
        featureAdapter.setOnItemClickListener(object : ItemClickListener {
            override fun onItemClickListener(view: View, position: Int) {
                val evaIndexEntity = featureAdapter.getItem(position) as TreeScoreBean
                openSystemDetail(evaIndexEntity.systemId, evaIndexEntity, true)
            }
        })

        findViewById<RecyclerView>(R.id.coinRecycler).setOnClickListener {
            Log.e("EEE", "coinRecycler")
        }
        // Finished items do nothing. Types 1 to 5 each open a different screen; any other type is
        // ignored.
        todoAdapter.setOnItemClickListener { view, position ->
            val itemEntity = todoAdapter.getItem(position)
            if (!itemEntity.isFinished) {
                when (itemEntity.type) {
                    1 -> {
                        openActiveDetail(itemEntity.targetEntity as TodoActiveInfo?)
                    }
                    2 -> {
                        val targetEntity = itemEntity.targetEntity as TodoNoticeInfo?
                        if (targetEntity?.xxfl == 4) {
                            RouterHelper.getInstance()
                                .build("/elective/ElectiveSignUpActivity")
                                .withString("title", itemEntity.name)
                                .navigation()
                        } else {
                            openNotice(
                                targetEntity?.xxfl ?: 1, itemEntity.id, itemEntity.name
                            )
                        }
                    }
                    3 -> {
                        RouterHelper.getInstance()
                            .build("/comment/CommentManageActivity")
                            .navigation()
                    }
                    4 -> {
                        RouterHelper.getInstance()
                            .build("/plan/PlanTeacherDetailActivity")
                            .withString("planId", itemEntity.id)
                            .withString("jflbId", itemEntity.getJFLBId())
                            .withString("planName", itemEntity.name)
                            .navigation()
                    }
                    5 -> {
                        val targetEntity = itemEntity.targetEntity as TodoHomeworkInfo
                        RouterHelper.getInstance()
                            .build("/homework/HomeworkFinishedActivity")
                            .withString("termId", mPresenter.getTermEntity4()?.id)
                            .withString("homeworkId", itemEntity.id)
                            .withString("courseName", itemEntity.name)
                            .withString("homeworkContent", targetEntity.zynr)
                            .withInt("type", targetEntity.tjnr)
                            .navigation(this)
                    }
                }
            }
        }

        val todoManager = TodoManager
        todoManager.deleteObservers()
        todoManager.addObserver { o, arg ->
            val position = arg as Int
            if (position < 0) {
                loadHomeData(position == RefreshCodes.refreshCode)
            } else {
                todoAdapter.notifyItemChanged(position)
            }
        }

        // Every click animates the tapped coin. Position 4 reports the list returned by
        // TreeCoinManager.pickUpCoins(4); any other position reports just the tapped coin.
        coinAdapter.setOnItemClickListener { view, position ->
            val coinEntity = coinAdapter.getItem(position)
            coinAdapter.animateCoin(view, position)
            if (position == 4) {
                reportCoins(TreeCoinManager.pickUpCoins(position))
            } else {
                reportCoins(mutableListOf(coinEntity))
            }
        }

        findViewById<TabLayout>(R.id.systemTab).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            // The tab tag holds the system id set in refreshGrowthSystems; these tabs open the
            // custom detail screen (isFeature false).
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (!featureLoaded) return
                val systemId = tab?.tag as String?
                val systemScoreBean = TreeCoinManager.findTreeScore(systemId)
                openSystemDetail(systemId, systemScoreBean, false)
            }

            // Reselecting a tab opens the same detail again, since selection alone would not fire
            // a second time.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                onTabSelected(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }
        })


    }

    /**
     * Starts cache sync, creates the update manager and all three adapters, then hides the score
     * group and sets the floating view.
     */
    override fun initView(savedInstanceState: Bundle?) {
        CacheSyncStarter().startCacheSync(this)
        updateManager = UpdateManager(this)

        findViewById<RecyclerView>(R.id.featureRecycler).apply {
            layoutManager = LinearLayoutManager(this@ParentHomeActivity)
            featureAdapter = FeatureGrowthSystemAdapter(featureList)
            adapter = featureAdapter
        }

        findViewById<RecyclerView>(R.id.coinRecycler).apply {
            layoutManager = CoinLayoutManager()
            coinAdapter = CoinAdapter(null)
            adapter = coinAdapter
        }

        findViewById<RecyclerView>(R.id.recyclerView).apply {
            this.layoutManager = LinearLayoutManager(this@ParentHomeActivity)
            todoAdapter = TodoAdapter(null)
            todoAdapter.setEmptyView(layoutInflater.inflate(R.layout.item_todo_empty, null))
            this.adapter = todoAdapter
        }
        findViewById<Group>(R.id.scoreGroup).visibility = View.GONE
        BindPhoneChecker().scheduleBindPrompt()
        // Index 0 is passed, so the floating view shows only for the two school codes checked in
        // updateFloatingView.
        updateFloatingView(0)
    }


    /**
     * Rebuilds menuList from the cached menus: all type-1 menus, type-2 menus not excluded by the
     * rule below, and nothing of other types. Sorting is done in place on the shared Commons list.
     * It also sets the scan and exchange entries from menu presence.
     */
    private fun refreshMenus() {
        menuList.clear()
        val menus = Commons.instance.menuEntities
        if (menus?.size ?: 0 > 1) {
            menus?.sortWith(MenuEntityComparator())
        }

        menus?.forEach { menu ->
            if (menu.menuType == 1) {
                menuList.add(menu)
            }
            else if (menu.menuType == 2)
            {
                // Type 2 menus are dropped for face recognition and for the listed codes.
                if (menu.codeOREId != "FaceRecognition" &&
                    !"EvaluationTotal,TotalMovement,ReadTotalAmount,WinningAmount,PersonalList,ClassList,PersonaReport,SynthesisReport,StudentExchangeArticle".split(",").contains(
                        menu.codeOREId
                    )
                ) {
                    menuList.add(menu)
                }
            }

        }

        // INVISIBLE rather than GONE keeps the scan icon's space in the layout.
        findViewById<AppCompatImageView>(R.id.ivScan).visibility =
            if (Commons.instance.getMenuEntityByCode("Scan") == null) View.INVISIBLE else View.VISIBLE

        val exchangeMenu = Commons.instance.getMenuEntityByCode("StudentExchangeArticle")
        if (exchangeMenu == null) {
            findViewById<AppCompatImageView>(R.id.ivExchange).visibility = View.GONE
            findViewById<TextView>(R.id.tvExchange).visibility = View.GONE
        } else {
            findViewById<AppCompatImageView>(R.id.ivExchange).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvExchange).run {
                this.visibility = View.VISIBLE
                // The exchange label keeps its layout text when the menu has no name.
                exchangeMenu.name?.let { name ->
                    this.text = name
                }
            }
        }
    }

    /**
     * Cancels any running timer and starts a new one. isFirst is captured once, so every tick of a
     * timer started from initData sends true, while one started by the refresh button sends false.
     */
    private fun scheduleRefresh(isFirst: Boolean) {
        timerDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
                timerDisposable = null
            }
        }
        // interval(0, 40, MINUTES) emits at once and then every 40 minutes; ioToMain moves the
        // callback to the main thread.
        timerDisposable = Observable2.interval(0L, 40L, TimeUnit.MINUTES)
            .compose(SchedulerUtils.ioToMain())
            .subscribe {
                mPresenter.loadTreeCoins(
                    userBean?.JZGLXX,
                    userBean?.classId,
                    userBean?.schoolCode,
                    userBean?.orgId,
                    10, isFirst
                )
            }

    }

    /**
     * A RESULT_OK from the children screen (started with requestCode) announces the switch; the
     * ChildrenNotifier observer from initListener then re-runs initData.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            ChildrenNotifier.notifyChildrenChanged()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The translucent status flag lets the layout draw under the status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }


    /**
     * The manager singletons outlive this activity, so their observers are cleared and the avatar
     * listener is replaced with an empty one to drop references to it.
     */
    override fun onDestroy() {
        super.onDestroy()
        timerDisposable?.let {
            if (!it.isDisposed) {
                timerDisposable?.dispose()
            }
        }
        TreeCoinManager.deleteObservers()
        TodoManager.deleteObservers()
        ChildrenNotifier.deleteObservers()
        SessionCache.getInstance().setAvatarListener { }
        updateManager?.unbindDownloadService()
    }

    /**
     * Each resume resets the coin views and asks for a system notice, which showSystemNotice shows
     * only when one exists.
     */
    override fun onResume() {
        super.onResume()
        coinAdapter.resetCoins()

        mPresenter.loadSystemNotice()
    }

    override fun showSystemNotice(systemNoticeBean: SystemNoticeBean?) {
        systemNoticeBean?.let {
            SystemMessageDialog(this, it).show()
        }
    }

    /**
     * Compares the clicked view against each registered view by looking it up again, and routes to
     * that view's target.
     */
    override fun processClick(v: View) {
        if (v == findViewById<CircleImageView>(R.id.ivHead) || v == findViewById<TextView>(R.id.tvClassName) || v == findViewById<TextView>(
                R.id.tvStudentName
            )
        ) {
            RouterHelper.getInstance().build("/setting/MineActivity").navigation()
        } else if (v == findViewById<AppCompatImageView>(R.id.ivScan)) {
            // Scanning first asks for camera permission with a purpose text; the result goes to
            // PermissionCallback.
            AndPermisstion.getInstance().newBuilder().permissions(
                Manifest.permission.CAMERA
            ).setShowTip(true).setPurposeOfUse(
                "在使用过程中，本应用需要访问相机权限，用于拍摄照片以进行附件上传、二维码扫描、修改头像、用户反馈的拍摄等功能。"
            ).request(PermissionCallback())
        } else if (v == findViewById<AppCompatImageView>(R.id.ivMenu)) {
            showMenuDialog()
        } else if (v == findViewById<AppCompatImageView>(R.id.ivChildren)) {
            // Resolves every id in the comma-separated list to students and opens the children
            // screen in switch mode, expecting a result for requestCode.
            val infoStudentId = userBean?.infoStudentId
            val studentIds = infoStudentId?.split(",")?.toMutableList()
            Commons.instance.getStudentsFromIds(studentIds) {
                val build = RouterHelper.getInstance().build("/setting/ChildrensActivity")
                    .withParcelableArrayList("childrens", it as ArrayList<StudentEntity>)
                    .withBoolean("isSwitch", true)
                build.navigation(this@ParentHomeActivity, requestCode)
            }
        } else if (v == findViewById<AppCompatImageView>(R.id.ivScore) || v == findViewById<TextView>(
                R.id.tvScore
            ) || v == findViewById<TextView>(
                R.id.tvTip
            )
        ) {
            RouterHelper.getInstance()
                .build("/exchange/ExchangeBlanceRecordActivity")
                .navigation()
        } else if (v == findViewById<AppCompatImageView>(R.id.ivZone)) {
            RouterHelper.getInstance().build("/zone/ZoneActivity")
                .withString("classId", classEntity?.id)
                .withString("className", classEntity?.name)
                .navigation()
        } else if (v == findViewById<AppCompatImageView>(R.id.ivBg)) {
            RouterHelper.getInstance().build("/parent/WeldaViaActivity")
                .withString("studentId", userBean?.JZGLXX)
                .withString("studentName", findViewById<TextView>(R.id.tvStudentName).text.toString())
                .withString("classId", userBean?.classId)
                .navigation()
        } else if (v == findViewById<ImageView>(R.id.ivRefresh)) {
            scheduleRefresh(false)
            loadHomeData(true)
        } else if (v == findViewById<AppCompatImageView>(R.id.ivExchange) || v == findViewById<TextView>(R.id.tvExchange)) {
            openExchange()
        } else if (v == findViewById<FloatingView>(R.id.floatingView)) {
            RouterHelper.getInstance().build("/setting/ProblemFeedActivity")
                .withBoolean("isHome", true)
                .navigation()
        }
    }

    private fun loadHomeData(isFirst: Boolean) {
        mPresenter.loadTodos(
            userBean?.orgId,
            userBean?.schoolCode,
            userBean?.JZGLXX,
            classEntity?.id,
            classEntity?.parentId,
            classEntity?.gradeNumber ?: 0,
            0, isFirst
        )
    }

    /**
     * isFeature picks the feature or custom detail screen. The system average comes from
     * findSystemScore and the name from the matching system entity; either may be null if the id
     * is unknown.
     */
    private fun openSystemDetail(systemId: String?, treeScoreBean: TreeScoreBean?, isFeature: Boolean) {
        val treeCoinManager = TreeCoinManager
        val systemScoreBean = treeCoinManager.findSystemScore(systemId)

        val evaSystemEntity = treeCoinManager.getSystemEntities()?.firstOrNull { it.id == systemId }
        val builder = if (isFeature) RouterHelper.getInstance()
            .build("/parent/FeatureSystemInfoActivity") else RouterHelper.getInstance()
            .build("/parent/CustomSystemInfoActivity")
        builder.withParcelable("treeScoreBean", treeScoreBean)
            .withParcelable("avgBean", systemScoreBean)
            .withString("systemName", evaSystemEntity?.name)
            .withString("systemName", evaSystemEntity?.name)
            .withString("systemId", systemId)
            .navigation()
    }

    /**
     * Draws the tree: progress capped at 100, background and tree images with drawable fallbacks,
     * the level label, and the state handed back to TreeCoinManager.
     */
    private fun updateTreeView(
        treeBgPath: String?, treePath: String?, levelName: String?,
        progress: Int, level: Int, tips: String?
    ) {
        val treeLevels = resources.getStringArray(R.array.tree_levels)
        val progressBar = findViewById<TextProgressBar>(R.id.progressBar)
        progressBar.progress = if (progress > 100) 100 else progress
        Log.e("error", "$tips")
        progressBar.setProgressText(tips)

        ImageLoader.getInstance().load(
            this,
            treeBgPath,
            findViewById<AppCompatImageView>(R.id.ivBg),
            R.drawable.img_parent_home_bg
        )

        Log.e("treePath==>", "==>${treePath}")

        ImageLoader.getInstance().load(
            this, treePath, findViewById<AppCompatImageView>(R.id.ivTree),
            getLevelImageRes(level)
        )
        val tvTreeLevel = findViewById<TextView>(R.id.tvTreeLevel)
        if (levelTextSizePx == 0f) levelTextSizePx = tvTreeLevel.textSize
        // Only a null name uses the array; an empty name is shown as is. Level 24 picks index 1
        // (24 % 23).
        tvTreeLevel.text = levelName ?: treeLevels[level % 23]
        // Names longer than four characters switch the label to 9sp; shorter names use the layout size.
        if ((levelName?.length ?: 0) > 4) {
            tvTreeLevel.textSize = 9f
        } else {
            tvTreeLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, levelTextSizePx)
        }
        // Stores the label text actually displayed, so a fallback name from the array is what
        // TreeCoinManager receives.
        TreeCoinManager.setTreeInfo(treePath, tvTreeLevel.text.toString(), level)
    }

    @SuppressLint("SetTextI18n")
    private fun bindTreeScore() {
        val treeCoinManager = TreeCoinManager
        Log.e("bindTreeView", "score==${treeCoinManager.totalScore}")
        findViewById<TextView>(R.id.tvScore).text = "${treeCoinManager.totalScore}分"
        refreshTreeLevels(
            treeCoinManager.totalScore,
            treeCoinManager.getEvaTotalPoints(),
            treeCoinManager.getTreeLevelList()
        )
    }

    /**
     * Returns the points still missing for the next level. Without per-system requirements it is
     * the next level score minus the total, which can be negative. Otherwise each required system
     * adds its positive shortfall, a system with no score adds its full SZFS, and the larger of
     * that sum and the overall gap wins. Example: A needs 50 and has 30 (20), B needs 20 and is
     * absent (20), sum 40; next level 100 with total 80 gives 20, so 40 is returned.
     */
    private fun calcScoreGap(
        totalScore: Double,
        maxEntity: TreeLevelEntity?,
        evaTotalPoints: MutableList<TreeScoreBean>?
    ): Double {
        val maxGradeSet = maxEntity?.gradeSetList
        var maxGap = 0.0
        if (maxGradeSet.isNullOrEmpty()) {
            maxGap = (treeLevels[1]?.score ?: 0.0) - totalScore
        } else {
            maxGradeSet.forEach { systemScore ->
                val treeScoreBean = evaTotalPoints?.firstOrNull { it.systemId == systemScore.id }
                treeScoreBean?.let {
                    val curGap = systemScore.SZFS - it.score
                    if (curGap > 0) {
                        maxGap += curGap
                    }
                } ?: run {
                    if (systemScore.SZFS > 0) {
                        maxGap += systemScore.SZFS
                    }
                }
            }
            // The overall gap always uses this.treeLevels[1], not maxEntity.
            maxGap = max(maxGap, (treeLevels[1]?.score ?: 0.0) - totalScore)
        }
        return maxGap

    }

    /**
     * Presenter reply to loadInteractives; it replaces the stored interactions and shows the
     * dialog for the coins passed through.
     */
    override fun showInteractiveAndCoins(interactives: List<InteractiveEntity>?, coins: List<TreeCoinBean>?) {
        interactiveList.clear()
        // only interaction types 1 and 3 are offered when picking up coins
        interactives?.forEach {
            if (it.type == 1 || it.type == 3) {
                interactiveList.add(it)
            }
        }
        showPickUpDialog(coins)
    }

    /**
     * With no stored interactions, the coins go through the presenter and come back via
     * showInteractiveAndCoins; if filtering leaves the list empty, each pickup fetches again.
     */
    private fun reportCoins(coins: MutableList<TreeCoinBean>?) {
        if (interactiveList.isEmpty()) {
            mPresenter.loadInteractives(userBean?.orgId, coins)
        } else {
            showPickUpDialog(coins)
        }
    }

    /**
     * The dialog is shown before setCoins is called, and every later pickup reuses the same
     * instance.
     */
    private fun showPickUpDialog(coins: List<TreeCoinBean>?) {
        if (pickUpCoinDialog == null)
            pickUpCoinDialog = CoinPickupDialog(
                this, interactiveList,
                findViewById<TextView>(R.id.tvStudentName).text.toString()
            ) {
                submitPickUp(it)
            }
        pickUpCoinDialog?.show()
        pickUpCoinDialog?.setCoins(coins)
    }

    /**
     * Sends the choices from the dialog for the current student, school and org.
     */
    private fun submitPickUp(it: List<PickUpCoinInfo>) {
        mPresenter.pickUpCoins(
            userBean?.JZGLXX, userBean?.schoolCode,
            userBean?.orgId, it
        )
    }

    /**
     * Rounded percentage capped at 100. A score of zero or less gives 0 and a max of 0 gives 100.
     * Example: max 200, score 55 gives 27.5 + 0.5, truncated to 28.
     */
    private fun calcProgressPercent(maxScore: Double, score: Double): Int {
        if (score <= 0) return 0
        return if (maxScore == 0.0) 100 else minOf(((score * 100 / maxScore) + 0.5).toInt(), 100)

    }

    /**
     * Without per-system requirements, progress is the share of the step between the current and
     * next level: levels 100 and 300 with score 160 give 60 of 200, so 30. Otherwise each system's
     * percent, capped at 100, is divided by the system count before summing. A missing system adds
     * 0, and three full systems give 33 × 3 = 99.
     */
    private fun calcTreeProgress(score: Double, evaTotalPoints: MutableList<TreeScoreBean>?): Int {
        val maxScore = treeLevels[1]?.score ?: 0.0
        val levelGap = maxScore - (treeLevels[0]?.score ?: 0.0)
        val maxGradeSet = treeLevels[1]?.gradeSetList
        return if (maxGradeSet.isNullOrEmpty()) {
            calcProgressPercent(
                levelGap, score - (treeLevels[0]?.score ?: 0.0)
            )
        } else {
            var progressTotal = 0
            maxGradeSet.forEach { systemScore ->
                val treeScoreBean = evaTotalPoints?.firstOrNull { it.systemId == systemScore.id }

                treeScoreBean?.let {
                    val curProgress = if (it.score >= systemScore.SZFS) 100 else
                        (it.score * 100 / systemScore.SZFS).toInt()
                    progressTotal += curProgress / maxGradeSet.size
                }
            }
            progressTotal
        }
    }

    /**
     * evaType 1 opens the activity itself; any other type opens the parent activity with this one
     * as child.
     */
    private fun openActiveDetail(activeInfo: TodoActiveInfo?) {
        activeInfo ?: return
        val build = RouterHelper.getInstance().build("/evaluate/ActiveListActivity")
            .withString("termId", mPresenter.getTermEntity4()?.id)
            .withString("teacherId", userBean?.JZGLXX)
            .withInt("userType", userBean?.userType ?: 3)
        if (activeInfo.evaType == 1) {
            build.withString("activeId", activeInfo.id)
                .withString("menuName", activeInfo.name)
        } else {
            build.withString("activeId", activeInfo.parentId)
                .withString("menuName", activeInfo.name)
                .withString("childActiveId", activeInfo.id)
        }

        build.navigation()
    }

    /**
     * Notice type 1 opens the notice page, 2 the question page, and any other value the survey
     * page.
     */
    private fun openNotice(noticeType: Int, noticeId: String?, noticeTitle: String?) {

        if (noticeType == 1) {
            RouterHelper.getInstance().build("/notice/NoticeInfoActivity")
                .withString("noticeId", noticeId).withInt("permissionType", 0)
                .withInt("recordType", 1)
                .navigation(this)
        } else if (noticeType == 2) {
            RouterHelper.getInstance().build("/notice/QuestionActivity")
                .withString("noticeId", noticeId)
                .withString("titleStr", noticeTitle)
                .navigation()
        } else {
            RouterHelper.getInstance().build("/notice/SurveyActivity")
                .withString("noticeId", noticeId)
                .withString("titleStr", noticeTitle)
                .navigation(this)
        }
    }

    /**
     * Sorts the list in place and returns the first levelType-2 entry whose start score the score
     * reaches, in comparator order, or null.
     */
    private fun findGrowthLevel(
        score: Double, levelList: MutableList<GrowthSystemInfo>?
    ): GrowthSystemInfo? {
        if (levelList?.size ?: 0 > 1) {
            levelList?.sortWith(GrowthLevelComparator())
        }
        levelList?.forEach {
            if (it.levelType == 2 && score >= it.startScore) {
                return it
            }
        }
        return null
    }

    /**
     * A mode-2 entry supplies the background; mode-1 entries, sorted by TreeLevelComparator, form
     * the level ladder. No ladder draws level 1 with no tree image. One entry draws it at level 1
     * with progress and gap taken from the stored this.treeLevels pair. Several entries walk
     * adjacent pairs to find the level reached.
     */
    private fun refreshTreeLevels(
        score: Double,
        evaTotalPoints: MutableList<TreeScoreBean>?,
        treeLevels: MutableList<TreeLevelEntity>?
    ) {
        val bgLevels = treeLevels?.firstOrNull { it.mode == 2 }
        bgLevels?.let {
            bgPath = it.path
        }
        val treeOnlyLevels =
            treeLevels?.filter { it.mode == 1 }?.sortedWith(TreeLevelComparator())
        if (treeOnlyLevels.isNullOrEmpty()) {
            updateTreeView(bgPath, null, "", 0, 1, null)
        } else {
            val lastLevel = treeOnlyLevels.lastOrNull()
            val level = lastLevel?.level ?: 0
            if (treeOnlyLevels.size == 1) {
                val treeLevelEntity = treeOnlyLevels[0]
                treePath = treeLevelEntity.path
                var levelName = treeLevelEntity.remark
                val progress = calcTreeProgress(score, evaTotalPoints)
                var scoreGap = calcScoreGap(score, this.treeLevels[1], evaTotalPoints)
                // Gaps with a fraction are raised so truncation rounds up: 12.3 becomes 13.3,
                // shown as 13; 12.0 stays 12.
                val tipsName = if (progress < 100) {
                    scoreGap =
                        if (scoreGap - scoreGap.toInt() > 0) scoreGap + 1 else scoreGap
                    "再+" + scoreGap.toInt() + "，你就可以成长为--'${levelName}'"
                } else {
                    "你已成长为--”“最高等级的${levelName}"
                }
                updateTreeView(bgPath, treePath, levelName, progress, 1, tipsName)
            } else {
                var tipsName: String
                var levelName: String? = ""
                var lastLv = 0
                // The first pair is always stored, and a score below the first level stops there
                // at level 1. Each later pair whose lower level isAdvance is stored with lastLv =
                // index. If the last pair's upper level also advances, that level becomes current
                // with lastLv = size. The walk stops at the first level that does not advance.
                // Example with L1..L3 where only L1 advances: the pair (L1, L2) stays and lastLv
                // is 1.
                for (index in 1 until treeOnlyLevels.size) {
                    val lastLevelTree = treeOnlyLevels[index - 1]
                    val curLevelTree = treeOnlyLevels[index]
                    if (index == 1) {
                        lastLv = 1
                        this.treeLevels[0] = lastLevelTree
                        this.treeLevels[1] = curLevelTree
                        treePath = lastLevelTree.path
                        levelName = lastLevelTree.remark
                        if (score < lastLevelTree.score) {
                            break
                        }
                    }
                    if (lastLevelTree.isAdvance(score, evaTotalPoints)) {
                        this.treeLevels[0] = lastLevelTree
                        this.treeLevels[1] = curLevelTree

                        treePath = lastLevelTree.path
                        levelName = lastLevelTree.remark
                        lastLv = index
                        if (curLevelTree.isAdvance(score, evaTotalPoints) &&
                            index == (treeOnlyLevels.size - 1)
                        ) {
                            treePath = curLevelTree.path
                            levelName = curLevelTree.remark
                            lastLv = index + 1
                        }
                    } else {
                        break
                    }
                }
                var progress = calcTreeProgress(score, evaTotalPoints)
                // A full progress bar below the top level moves the display up one level and
                // starts progress from 0.
                if (progress >= 100 && lastLv < treeOnlyLevels.size) {
                    lastLv += 1
                    progress = 0
                }
                var scoreGap = calcScoreGap(score, this.treeLevels[1], evaTotalPoints)
                scoreGap =
                    if (scoreGap - scoreGap.toInt() > 0) scoreGap + 1 else scoreGap
                // When not at the top, a zero gap is shown as 1. lastLv is a 1-based position in
                // the ladder, compared with the level field of the last entry.
                if (scoreGap == 0.0 && lastLv != level) scoreGap += 1
                tipsName = if (lastLv == level) {
                    "你已成长为--最高等级的${this.treeLevels[1]?.remark}"
                } else {
                    "再+${scoreGap.toInt()}且均衡发展，你就可以成长为--'${this.treeLevels[1]?.remark}'"
                }
                updateTreeView(bgPath, treePath, levelName, progress, lastLv, tipsName)
            }
        }
    }

    /**
     * Clamps the level to 1..22 and resolves img_level_N by name: 30 maps to img_level_22 and 0 to
     * img_level_1. getIdentifier returns 0 when no such drawable exists.
     */
    private fun getLevelImageRes(level: Int): Int {
        var mLevel = if (level > 22) 22 else level
        if (mLevel < 1) mLevel = 1
        return resources.getIdentifier("img_level_$mLevel", "drawable", packageName)
    }

    /**
     * Called by TreeCoinManager. addedCode re-binds score and tree; pickedCode refreshes the coins
     * from the manager's current list; other codes are ignored.
     */
    override fun update(
        o: Observable?,
        arg: Any?
    ) {
        if (arg == NotifyCodes.addedCode) {
            bindTreeScore()
        } else if (arg == NotifyCodes.pickedCode) {
            val coins = TreeCoinManager.getCoinList()
            coins?.let {
                coinAdapter.notify(it)
            }
        }
    }

    /**
     * The class name is set only when classEntity was found in initData.
     */
    private fun showStudentInfo(studentEntity: UserEntity) {
        PortraitLoader.loadStudentAvatarForActivity(
            this,
            studentEntity.photo,
            findViewById<CircleImageView>(R.id.ivHead),
            studentEntity.gender
        )

        findViewById<TextView>(R.id.tvStudentName).text = studentEntity.name

        classEntity?.let { findViewById<TextView>(R.id.tvClassName).text = it.name }
    }

    override fun showTodos(datas: List<TodoEntity>?) {
        val todoManager = TodoManager

        todoManager.setTodos(datas)

        todoAdapter.notify(todoManager.getTodos())
    }

    /**
     * A null root skips the manager and score update, yet the growth systems are still rebuilt
     * from whatever the manager holds.
     */
    override fun showCoinRoot(coinRoot: TreeCoinRoot?) {
        coinRoot?.let {
            TreeCoinManager.loadCoinRoot(it)
            bindTreeScore()
            coinAdapter.notify(it.coinList)
        }
        refreshGrowthSystems()
    }

    /**
     * Rebuilds the tabs and feature list from the sorted growth systems. Systems with no growth
     * level reached, or a level without an icon, are skipped. Type 2 becomes a tab, type 1 a
     * feature item; a system with no score gets a new bean with 0.
     */
    private fun refreshGrowthSystems() {
        featureLoaded = false
        findViewById<TabLayout>(R.id.systemTab).removeAllTabs()
        featureList.clear()
        val growthSystems = TreeCoinManager.getSystemEntities()

        if (growthSystems?.size ?: 0 > 1) {
            growthSystems?.sortWith(GrowthSystemEntityComparator())
        }

        var tabIndex = 0
        growthSystems?.forEach { evaSystemEntity ->
            val treeScoreBean =
                TreeCoinManager.getEvaTotalPoints()
                    ?.find { evaSystemEntity.id == it.systemId }
                    ?: TreeScoreBean().also { it.score = 0.0 }
            val curGrowthLevel = findGrowthLevel(treeScoreBean.score, evaSystemEntity.levelList)
            curGrowthLevel?.let {
                if (!it.levelIcon.isNullOrEmpty()) {
                    if (evaSystemEntity.growthSystemType == 2) {
                        // at most five systems are shown as tabs
                        tabIndex++
                        if (tabIndex > 5) return@forEach
                        findViewById<TabLayout>(R.id.systemTab).newTab().also { tab ->
                            val tabItem = LayoutInflater.from(this)
                                .inflate(R.layout.item_tab_parent_home, null)

                            ImageLoader.getInstance().load(
                                this,
                                it.levelIcon,
                                tabItem.findViewById<AppCompatImageView>(R.id.lav_tab_img),
                                tabIcons[tabIndex % tabIcons.size]
                            )
                            tab.customView = tabItem
                            tab.tag = evaSystemEntity.id
                            Log.e("systemTab1", "${System.currentTimeMillis()}=====================>")
                            findViewById<TabLayout>(R.id.systemTab).addTab(tab)
                        }
                    } else if (evaSystemEntity.growthSystemType == 1) {
                        // The score bean is filled with the system's name, id, type and icon
                        // before joining the feature list.
                        treeScoreBean.also { score ->
                            score.systemName = evaSystemEntity.name
                            score.systemId = evaSystemEntity.id
                            score.growthSystemType = evaSystemEntity.growthSystemType
                            score.logoPath = it.levelIcon
                            featureList.add(score)
                        }

                    }
                }
            }
        }
        // Re-enabled after all tabs are added, so the automatic first-tab selection above is
        // ignored.
        featureLoaded = true
        featureAdapter.notify(featureList)
    }

    override fun hideRefresh() {

    }

    override fun hasBaseLayout(): Boolean {
        return false
    }

    override fun hasToolbarLayout(): Boolean {
        return false
    }

    /**
     * Student fields are added only when studentEntity has loaded; the class id and name are
     * always sent, possibly null.
     */
    private fun openExchange() {
        val exchangeBuilder =
            RouterHelper.getInstance().build("/exchange/ExchangeActivity")

        studentEntity?.let {
            exchangeBuilder
                .withString("studentId", it.userId)
                .withString("studentCode", it.userName)
                .withString("studentName", it.name)
                .withString("photoPath", it.photo)
                .withInt("gender", it.gender)
        }
        exchangeBuilder
            .withString("classId", classEntity?.id)
            .withString("clazzName", classEntity?.name)
            .navigation()
    }

    /**
     * The floating view shows only for school codes "bc" or "bcex" and only when selectedIndex is
     * 0; in every other case it is hidden.
     */
    private fun updateFloatingView(selectedIndex: Int){
        if (Commons.instance.getSchoolEntity()?.schoolCode == "bc" || Commons.instance.getSchoolEntity()?.schoolCode == "bcex"){
            if (selectedIndex == 0){
                findViewById<FloatingView>(R.id.floatingView).visibility = View.VISIBLE
            }else{
                findViewById<FloatingView>(R.id.floatingView).visibility = View.GONE
            }
        }else{
            findViewById<FloatingView>(R.id.floatingView).visibility = View.GONE
        }
    }

    /**
     * The dialog is built once around menuList. When CacheStateManager reports stale data, the
     * menus are rebuilt after the dialog is shown and passed to it.
     */
    private fun showMenuDialog() {
        if (menuDialog == null) menuDialog = MenuDialog(this, menuList)
        menuDialog?.show()
        if (CacheStateManager.getInstance().needsRefresh()) {
            refreshMenus()
            menuDialog?.setMenus(menuList)

        }
    }
}
