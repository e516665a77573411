/*
 * Shows one student's growth report for a chosen term. Intent extras become fields and a
 * ReportUserInfo, and the data flow is chained through the view model. initData fetches tree
 * levels and the class's terms. The terms observer keeps only terms with an open report, picks the
 * newest, and asks whether a report exists. The result observer then reads the shared
 * ReportStateHolder to draw the tree label, the tabs, the feature grid and two fragments.
 * featureAdapter is created in initView and must exist before initListener registers its click
 * listener, or the lateinit access throws.
 */
package com.albevik.growthcompass4.quarerix.ui.home

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.tabs.TabLayout
import com.albevik.base.base.vm.BaseVMActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.TreeScoreBean
import com.albevik.base.entity.quarerix.FeatureInfoBean
import com.albevik.base.entity.quarerix.FeatureLevelBean
import com.albevik.base.entity.quarerix.FeatureSystemBean
import com.albevik.growthcompass4.quarerix.adapter.FeatureSystemAdapter
import com.albevik.growthcompass4.quarerix.bean.ReportUserInfo
import com.albevik.growthcompass4.quarerix.ui.home.viewmodel.QuareRixViewModel
import com.albevik.growthcompass4.grwothreport.R
import com.albevik.growthcompass4.grwothreport.databinding.ActivityQuareRixNewBinding
import app.listener.ItemClickListener
import app.quarerix.model.ReportStateHolder
import app.util.LogUtils2
import app.util.PortraitLoader
import app.util.SessionCache
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import router.RouterHelper
import image.ImageLoader

@Route(path = "/quarerix/GrwothReportActivity")
class QuareRixNewActivity : BaseVMActivity<ActivityQuareRixNewBinding, QuareRixViewModel>() {


    var userId: String? = null
    var userName: String? = null
    var photoPath: String? = null
    var classId: String? = null
    var clazzName: String? = null
    var termId: String? = null
    /**
     * Defaults to 1; initParams overwrites it from the "gender" extra, which also falls back to 1.
     */
    var gender: Int = 1
    private var userInfo: ReportUserInfo? = null

    private var treePath: String? = null
    private var treeLevel: Int = 0
    private var treeName: String? = null
    private var treeBg: String? = null

    private lateinit var featureAdapter: FeatureSystemAdapter
    private var currentTerm: TermEntity? = null
    /**
     * Holds the subset of allTerms that has a viewable report, newest first; the picker indexes
     * into it.
     */
    private var termList = mutableListOf<TermEntity>()
    /**
     * Every term of the class, appended by the Commons callback; the terms observer filters from
     * this list.
     */
    private var allTerms = mutableListOf<TermEntity>()
    /**
     * Set by each report-existence result; processClick opens the tag page only while it is true.
     */
    private var hasReportData = false
    /**
     * Stays false while addTabs rebuilds the TabLayout, so the selection fired by adding the first
     * tab does not navigate.
     */
    private var tabsReady = false
    /**
     * Kept after the first report so later results refresh the existing fragment instead of
     * creating a new one.
     */
    private var compositeFragment: CompositeVMFragment? = null
    private var otherActiveFragment: OtherActiveVMFragment? = null
    /**
     * Built on the first picker request and reused afterwards.
     */
    private var termPicker: OptionsPickerView<TermEntity>? = null


    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.activity_growth_report_new

    override fun initVariableId(): Int = -1

    override fun hasToolbar(): Boolean = false


    override fun initData() {
        // Started at once and independent of the term chain; its result fills treeBg and
        // binding.h.
        viewModel?.loadTreeLevels(classId) // 需要拿到那个树的背景

        // loadTerms runs only inside the callback because the terms observer filters allTerms,
        // which must be filled first.
        Commons.instance.getTermEntities(classId) {
            allTerms.addAll(it)
            viewModel?.loadTerms()
        }

        binding.y.text = userInfo?.studentName ?: ""
        binding.v.text = clazzName

        PortraitLoader.loadStudentAvatarForActivity(
            this,
            userInfo?.studentPhoto,
            binding.j,
            gender
        )
    }

    override fun initListener() {
        setOnClick(binding.g)
        setOnClick(binding.A)
        setOnClick(binding.h)
        setOnClick(binding.e)
        setOnClick(binding.t)
        setOnClick(binding.u)
        setOnClick(binding.w)
        setOnClick(binding.i)

        // Keeps a term when any report entry has the same xqId and sfkf 1, or sfkf 2 for a
        // teacher. Example: sfkf 2 is kept for a teacher and dropped otherwise; any other sfkf
        // value is always dropped.
        viewModel?.termsLiveData?.observe(this) {
            termList.clear()
            allTerms.forEach { term ->
                val shouldAdd = it.any { report ->
                    report.xqId == term.id && when (report.sfkf) {
                        1 -> true
                        2 -> viewModel?.isTeacher() == true
                        else -> false
                    }
                }
                if (shouldAdd) {
                    termList.add(term)
                }
            }
            // Newest beginTime comes first, so first() becomes the default current term.
            termList.sortByDescending { term -> term.beginTime }

            if (termList.isNotEmpty()) {
                currentTerm = termList.first()
                setCurrentTerm(currentTerm)
                loadReport()
                binding.c.visibility = View.GONE
                binding.o.visibility = View.VISIBLE
            } else {
                binding.c.visibility = View.VISIBLE
                binding.o.visibility = View.GONE
                ToastUtils.showShort("暂无已经生成成长报告的学期!")
            }
        }
        // Each existence check lands here; a false result shows binding.c and hides binding.o with
        // the message.
        viewModel?.resultLiveData?.observe(this) {
            hasReportData = it
            if (!it) {
                ToastUtils.showShort("数据暂未生成!")
                binding.c.visibility = View.VISIBLE
                binding.o.visibility = View.GONE
                findViewById<TextView>(R.id.tvMessage).text = "数据暂未生成!"
            } else {
                binding.c.visibility = View.GONE
                binding.o.visibility = View.VISIBLE

                // INVISIBLE rather than GONE keeps binding.f's layout space when the template has
                // no tendency activities.
                val tendencyList = ReportStateHolder.template?.tendencyActivityList
                if (tendencyList.isNullOrEmpty()) {
                    binding.f.visibility = View.INVISIBLE
                } else {
                    binding.f.visibility = View.VISIBLE
                }

                // Tree fields are cached here so openReportTag can forward them to the tag page.
                val data = ReportStateHolder.reportData
                data?.let { entity ->
                    treePath = entity.treePath
                    treeLevel = entity.treeLevel
                    treeName = entity.treeName
                    updateTreeLabel(treePath, treeName, treeLevel)
                }
                bindFeatureSystems()

                showCompositeFragment()
                showOtherActiveFragment()
            }
        }

        viewModel?.treeLevelsLiveData?.observe(this) {
            // Only the first level entry with mode 3 is used; its path becomes treeBg, with
            // img_gc_bg as the fallback image.
            val treeConfig = it?.firstOrNull { level -> level.mode == 3 }
            treeBg = treeConfig?.path
            ImageLoader.getInstance().load(this, treeConfig?.path, binding.h, R.drawable.img_gc_bg)
        }


        // tab 选中回调
        binding.t.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Forwarding reselection lets a tap on the already selected tab still open the tag
            // page.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                onTabSelected(tab)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (!tabsReady) {
                    return
                }
                openReportTag()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

        })

        // 功能点击回调

        featureAdapter.setOnItemClickListener(object : ItemClickListener {
            override fun onItemClickListener(view: View, position: Int) {
                // The adapter is assumed to hold TreeScoreBean items; the page also receives that
                // system's class average from getAvgScore.
                val item = featureAdapter.getItem(position) as TreeScoreBean
                val route = RouterHelper.getInstance()
                    .build("/quarerix/FeatureInfoActivity")
                    .withParcelable("data", item)
                route.withDouble("avgScore", getAvgScore(item.systemId))
                    .navigation()
            }


        })


    }


    /**
     * The same userInfo instance is later handed to both fragments, and setCurrentTerm mutates it.
     */
    override fun initParams() {
        intent?.apply {
            userId = getStringExtra("userId")
            userName = getStringExtra("userName")
            photoPath = getStringExtra("photoPath")
            classId = getStringExtra("classId")
            clazzName = getStringExtra("clazzName")
            termId = getStringExtra("termId")
            gender = getIntExtra("gender", 1)
            userInfo = ReportUserInfo(
                userId,
                userName,
                photoPath,
                classId,
                clazzName,
                termId,
                gender
            )

        }

    }

    override fun initView() {

        setupStatusBar()


        binding.B.text = "${userName}的成长报告"


        // 设置奖励特征

        binding.s.apply {
            // Four rows laid out horizontally in reverse order.
            layoutManager =
                GridLayoutManager(this@QuareRixNewActivity, 4, GridLayoutManager.HORIZONTAL, true).apply {
                    isSmoothScrollbarEnabled = true
                    isAutoMeasureEnabled = true
                }
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            isFocusableInTouchMode = false
            // Starts with no data; bindFeatureSystems fills it once a report arrives.
            featureAdapter = FeatureSystemAdapter(null)
            adapter = featureAdapter
        }


    }

    /**
     * 加载成长报告
     */
    private fun loadReport() {
        // Uses the current term id; the answer comes back through resultLiveData, not as a return
        // value.
        viewModel?.checkReportExists(currentTerm?.id, userId, userInfo?.classId)
    }


    /**
     * 跳转成长报告标签页
     */
    private fun openReportTag() {
        // userType is fixed at 2, and termId reflects the most recent setCurrentTerm.
        val route = RouterHelper.getInstance()
            .build("/quarerix/ReportTagActivity")
            .withString("userId", userId)
            .withString("userName", userName)
            .withInt("userType", 2)
            .withString("photoPath", photoPath)
            .withString("termId", termId)
            .withString("classId", classId)
            .withInt("gender", gender)
            .withString("clazzName", clazzName)

            .withString("treePath", treePath)
            .withString("treeName", treeName)
            .withString("treeBg", treeBg)
            .withInt("treeLevel", treeLevel)

        route.navigation()

    }

    private fun setupStatusBar() {
        // statusBarColor exists only from Lollipop, so older devices just hide the action bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 设置Activity全屏，但不影响状态栏显示
            binding.r.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            // 设置状态栏透明
            window.statusBarColor = Color.TRANSPARENT
        }
        supportActionBar?.hide()
    }


    /**
     * With a level above 0, the icon comes from the level drawable and every path segment becomes
     * a tab. Otherwise the first segment is the icon and the rest are tabs. Example: path "a,b,c"
     * at level 5 gives img_level_5 and tabs a,b,c; at level 0 it gives icon a and tabs b,c. An
     * empty path at level 0 or below hides binding.l and returns before the label is set.
     */
    private fun updateTreeLabel(path: String? = null, name: String? = null, level: Int) {
        LogUtils2.logWithCaller("$path===>$level")
        if (level > 0) {
            loadTreeBackground(level)
            if (!path.isNullOrEmpty()) {
                updateTabs(path.split(","))
            }
        } else {
            if (path.isNullOrEmpty()) {
                binding.l.visibility = View.INVISIBLE
                return
            } else {
                binding.l.visibility = View.VISIBLE
                val segments = path.split(",")
                loadTreeBackground(level, segments.firstOrNull())
                if (segments.size > 1) {
                    updateTabs(segments.drop(1))
                } else {
                    updateTabs()
                }
            }
        }


        // Without a name, level % 23 indexes tree_levels; for example, level 25 reads index 2.
        binding.C.text =
            name ?: resources.getStringArray(R.array.tree_levels).get(level % 23)

        // Names longer than 4 characters shrink the label to 9sp; shorter ones get the layout's 12sp back.
        if (name?.length ?: 0 > 4) {
            binding.C.textSize = 9f
        } else {
            binding.C.textSize = 12f
        }
    }


    /**
     * Glide loads the bitmap, and the custom target resizes it before binding.l shows it.
     */
    private fun loadTreeBackground(level: Int, iconPath: String? = null) {

        Glide.with(this)
            .asBitmap()
            .run {
                if (iconPath.isNullOrEmpty()) {
                    load(getLevelIconRes(level))
                } else {
                    load(iconPath)
                }
            }
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {

                    // The target density scales the drawable to binding.q's measured width.
                    // Example: width 1080 and intrinsic width 540 give 1080/540*160 = 320.
                    val bitmapDrawable = BitmapDrawable(resource)

                    try {
                        bitmapDrawable
                            .setTargetDensity((1.0F * binding.q.measuredWidth / bitmapDrawable.intrinsicWidth * 160).toInt())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.e("error", e.message.toString())
                    }
                    binding.l.setImageDrawable(bitmapDrawable)
                    binding.l.visibility = View.VISIBLE

                }

            })


    }

    /**
     * Only delegates to addTabs, with no further processing.
     */
    private fun updateTabs(trees: List<String>? = null) {
        addTabs(trees)
    }


    /**
     * Looks up the class average for a system by txId; it is 0.0 when no report data is held or no
     * entry matches.
     */
    private fun getAvgScore(systemId: String): Double {
        return ReportStateHolder.reportData?.txavgDataS?.firstOrNull { it.txId == systemId }?.jf
            ?: 0.0
    }


    /**
     * Clears all tabs first, so repeated reports do not stack tabs. binding.e is hidden when there
     * are no segments. Each segment is treated as an image path for a custom tab view, with
     * ic_system_def as the fallback.
     */
    private fun addTabs(trees: List<String>? = null) {
        tabsReady = false
        binding.t.removeAllTabs()
        if (trees.isNullOrEmpty()) {
            binding.e.visibility = View.GONE
        } else {
            binding.e.visibility = View.VISIBLE
        }
        trees?.forEach {
            val tab = binding.t.newTab()
            val tabView =
                LayoutInflater.from(this).inflate(R.layout.item_tab_growth_report, null)
            val iconImage = tabView.findViewById<AppCompatImageView>(R.id.lav_tab_img)
            ImageLoader.getInstance().load(this, it, iconImage, R.drawable.ic_system_def)
            tab.customView = tabView
            binding.t.addTab(tab)
        }
        tabsReady = true
    }


    /**
     * Clamps the level to 1..22 before building the resource name. Example: 30 gives img_level_22
     * and 0 gives img_level_1. getIdentifier returns 0 when no such drawable exists.
     */
    private fun getLevelIconRes(level: Int): Int {
        val l = when {
            level > 22 -> 22
            level < 1 -> 1
            else -> level
        }
        return resources.getIdentifier("img_level_$l", "drawable", packageName)
    }

    /**
     * The first report creates the fragment and replaces it into llContainer; later reports only
     * call bindReportData.
     */
    private fun showCompositeFragment() {
        compositeFragment?.run {
            bindReportData()
        } ?: let {
            val latestReportFragment = CompositeVMFragment.newInstance(userInfo)
            compositeFragment = latestReportFragment
            smartFragmentReplace(R.id.llContainer, latestReportFragment, false)
        }

    }


    /**
     * Same create-once pattern as showCompositeFragment, but later calls reload the activities.
     */
    private fun showOtherActiveFragment() {
        otherActiveFragment?.run {
            loadActives()
        } ?: let {
            val otherActiveVMFragment = OtherActiveVMFragment.newInstance(userInfo)
            otherActiveFragment = otherActiveVMFragment
            smartFragmentReplace(R.id.llContainer, otherActiveVMFragment, false)
        }

    }


    /** 按得分绑定特征图标，并把等级描述写入 TreeScoreBean */
    private fun bindFeatureSystems() {

        // Output follows the template's system order; score entries that no template system
        // matches are left out.
        val systemJson = ReportStateHolder.template?.systemBeans

        val systems = ReportStateHolder.reportData?.txWeekScore


        // With no weekly scores, the adapter is emptied.
        if (systems.isNullOrEmpty()) {
            featureAdapter.notify(null)
            return
        }


        val fullSystems = mutableListOf<TreeScoreBean>() // 完整的实体类

        systemJson?.forEach { json ->


            json.jjjSon?.run {
                if (size > 1) {
                    // The sort is in place on the template list held by ReportStateHolder.
                    // Ascending qsf is what lets findLogoPath end on the highest threshold passed.
                    sortWith(compareBy<FeatureInfoBean> { it.qsf })
                }
            }

            systems.firstOrNull { it.systemId == json.id }?.let {


                // A system is listed only when its score is above at least one qsf. Example:
                // thresholds 0, 60 and 80 with score 70 give the 60 entry's tplj.
                findLogoPath(json, it.score)?.let { logo ->
                    it.logoPath = logo


                    val level = findLevel(json.djJson, it.score)

                    it.levelRemark = level?.ms
                    it.systemName = json.mc

                    fullSystems.add(it)
                }
            }
        }


        // Only systems that got a logo reach the adapter.
        featureAdapter.notify(fullSystems)

    }


    /** 选择当前学期对象 */
    private fun setCurrentTerm(termEntity: TermEntity?) {
        termId = termEntity?.id
        userInfo?.termId = termEntity?.id
        userInfo?.termYear = termEntity?.termYear
        userInfo?.termName = termEntity?.name
        binding.A.text = termEntity?.name
    }


    /**
     * The picker is built once over termList. A selection makes that entry current, reports the
     * change to the SessionCache listener, and reloads the report.
     */
    private fun showTermPicker() {
        if (termList.isEmpty()) {
            ToastUtils.showShort("暂无已经生成成长报告的学期!")
            return
        }
        if (termPicker == null) {
            val optionsPickerView = OptionsPickerBuilder(this, { options1: Int, _, _, _ ->
                currentTerm = termList[options1]
                setCurrentTerm(currentTerm)
                SessionCache.getInstance().userListener?.onTermChanged(termId, currentTerm?.name)
                loadReport()
                termPicker?.dismiss()
            })
                .setTitle("选择学期")
                .setCancelText("取消")
                .setSubmitText("确定")
                .setSubmitColor(Color.BLUE)
                .setCancelColor(Color.BLACK)
                .setTextSize(20)
                .setCyclic(true)

                .build<TermEntity>()
            termPicker = optionsPickerView
            optionsPickerView?.setPicker(termList)
        }
        termPicker!!.show()
    }

    private fun findLevel(
        levels: List<FeatureLevelBean>,
        score: Double
    ): FeatureLevelBean? {
        // zdf is inclusive and zgf exclusive, so score 80 with bands [60,80) and [80,100) picks
        // the second. With no match the result is null and levelRemark is null.
        return levels.firstOrNull { score >= it.zdf && score < it.zgf }
    }

    private fun findLogoPath(featureSystemBean: FeatureSystemBean, score: Double): String? {
        var logoPath: FeatureInfoBean? = null
        featureSystemBean.jjjSon.forEach {
            // The comparison is strict: a score equal to qsf does not reach that entry. The last
            // qualifying entry wins, which depends on the earlier ascending sort.
            if (score > it.qsf) {
                logoPath = it
            }
        }

        return logoPath?.tplj
    }

    /**
     * Each listener set in initListener is routed here, comparing by view identity.
     */
    override fun processClick(view: View) {
        if (view == binding.g) {
            onBackPressed()
        } else if (view == binding.A) {
            showTermPicker()
        } else if (view == binding.h || view == binding.e || view == binding.t || view == binding.u) {
            // 树背景，体系区域，体系tab，体系tab遮罩
            if (hasReportData) {
                openReportTag()
            }
        } else if (view == binding.i || view == binding.w) {
            // 成长轨迹
            RouterHelper.getInstance().build("/quarerix/GrowthTendencyActivity")
                .withString("termId", termId)
                .withString("classId", classId)
                .navigation()
        }

    }


}
