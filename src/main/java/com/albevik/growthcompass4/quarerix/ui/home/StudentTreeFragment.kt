/*
 * Shows a user's header (avatar, name, class) and their growth tree inside a routed fragment.
 * onCreate copies the arguments into fields, initView binds the views, and initData then fills the
 * header and calls showTree. Teachers (userType 1 or 4) get a name suffix and a hidden background
 * image, while other users get their class name. showTree either draws a bundled level drawable or
 * downloads a tree image from a comma-separated path list, and it passes the remaining paths to
 * setupSystemTabs as icon tabs. A SessionCache term listener reloads data through the presenter,
 * whose result lands in showTreeLevels, and onDetach clears that listener.
 */
package com.albevik.growthcompass4.quarerix.ui.home

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.widget.view.CircleImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.tabs.TabLayout
import com.albevik.base.base.BaseFragment
import com.albevik.base.entity.TreeLevelEntity
import com.albevik.growthcompass4.grwothreport.R
import app.util.LogUtils2
import app.util.PortraitLoader
import app.util.SessionCache
import app.overview.TreeLevelPresenter
import views.TreeLevelView
import image.ImageLoader
import router.RouterHelper

@Route(path = "/quarerix/StudentTreeFragment")
class StudentTreeFragment : BaseFragment<TreeLevelView, TreeLevelPresenter, ViewDataBinding>(),
    TreeLevelView {

    private lateinit var rootLayout: ConstraintLayout
    private lateinit var ivUserIcon: CircleImageView // 用户头像
    private lateinit var tvUserName: TextView        // 用户名称
    private lateinit var tvClass: TextView           // 用户班级
    private lateinit var ivLevel: ImageView          // 等级状态标识
    private lateinit var ivBackground: ImageView     // 背景图片
    private lateinit var ivTree: ImageView           // 树
    private lateinit var tvTreeName: TextView        // 树名称
    private lateinit var flSystem: FrameLayout       // 成长体系
    private lateinit var systemTab: TabLayout
    private var termId: String? = null
    private var userId: String? = null
    private var userName: String? = null    // 用户姓名
    private var classId: String? = null
    private var clazzName: String? = null    // 班级名称
    private var userType: Int = 1           // 用户类型
    private var gender: Int = 1              // 用户性别
    private var photoPath: String? = null    // 用户头像
    private var treePath: String? = null    // 成长树路径
    private var treeName: String? = null    // 成长树 name
    private var treeLevel: Int = 0          // 成长树 level
    private var isMine: Boolean = false     // 是否为自己

    /**
     * Passed to navigation in processClick and matched in onActivityResult, so only results from
     * the user info screen refresh the header.
     */
    private val requestCode: Int = 1795

    /**
     * Tab icons are chosen by tab index modulo 4, so the fifth tab (index 4) reuses the first
     * icon.
     */
    private val treeIcons = intArrayOf(
        R.drawable.icon_qb,
        R.drawable.icon_qyby,
        R.drawable.icon_yddr,
        R.drawable.icon_ydx
    )

    private var levelTextViews: SparseArray<TextView> = SparseArray()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every key is optional, and missing ints default to userType 1, gender 1 and treeLevel 0.
        // A fragment with no arguments therefore takes the teacher branch and has no tree level.
        if (arguments != null) {
            termId = arguments!!.getString("termId")
            userId = arguments!!.getString("userId")
            userName = arguments!!.getString("userName")
            classId = arguments!!.getString("classId")
            clazzName = arguments!!.getString("clazzName")
            userType = arguments!!.getInt("userType", 1)
            gender = arguments!!.getInt("gender", 1)
            photoPath = arguments!!.getString("photoPath")
            treePath = arguments!!.getString("treePath")
            treeName = arguments!!.getString("treeName")
            treeLevel = arguments!!.getInt("treeLevel", 0)
            isMine = arguments!!.getBoolean("isMine", false)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_zone_student
    }

    /**
     * Touches the lateinit views, so it must run after initView has bound them.
     */
    override fun initData() {
        Log.e("TAG", ">>>>>>>>>>>>>>>>>>>>$photoPath")
        if (userType == 1 || userType == 4) {
            tvUserName.text = userName + " 教师"
            ivBackground.visibility = View.INVISIBLE
            PortraitLoader.loadTeacherAvatarForFragment(this, photoPath, ivUserIcon, gender)
        } else {
            tvUserName.text = userName
            tvClass.text = clazzName
            PortraitLoader.loadStudentAvatarForFragment(this, photoPath, ivUserIcon, gender)
        }
        // Uses the argument values, so the tree is drawn once here and is not redrawn by loadData.
        showTree(treePath, treeName, treeLevel)
    }

    /**
     * The avatar and name only react to taps on the user's own profile.
     */
    override fun initListener() {
        if (isMine) {
            setOnClick(ivUserIcon)
            setOnClick(tvUserName)
        }

        // 学期切换监听
        SessionCache.getInstance().setUserListener { termId, _ ->
            this.termId = termId
            // The new termId is stored, but loadTreeLevels takes no arguments, so the reload does
            // not receive it.
            loadData()
        }
    }

    /**
     * Clicks are only registered when isMine, so this check repeats that guard.
     */
    override fun processClick(v: View) {
        if (isMine) {
            RouterHelper.getInstance().build("/setting/UserInfoActivity").navigation(
                mActivity, requestCode
            )
        }
    }

    override fun initView() {
        rootLayout = findView(R.id.rl) as ConstraintLayout
        ivUserIcon = findView(R.id.ivUserIcon) as CircleImageView
        tvUserName = findView(R.id.tvUserName) as TextView
        tvClass = findView(R.id.tvClass) as TextView
        ivLevel = findView(R.id.ivLevel) as ImageView
        ivBackground = findView(R.id.ivBackground) as ImageView
        ivTree = findView(R.id.ivTree) as ImageView
        tvTreeName = findView(R.id.tvTreeName) as TextView
        flSystem = findView(R.id.flSystem) as FrameLayout
        systemTab = findView(R.id.systemTab) as TabLayout
        // Fixed mode spreads the tabs evenly across the width instead of scrolling.
        systemTab.tabMode = TabLayout.MODE_FIXED
    }

    /**
     * The presenter's result comes back through showTreeLevels.
     */
    override fun loadData() {
        mPresenter.loadTreeLevels()
    }

    /**
     * The header updates only on RESULT_OK with this fragment's request code and non-null data.
     * The avatar is reloaded with the same teacher/student split as initData.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == this.requestCode) {
                if (data != null) {
                    val photoPath0: String? = data.getStringExtra("photo")
                    this.userName = data.getStringExtra("name")
                    this.photoPath = photoPath0
                    tvUserName.text = userName
                    if (userType == 1 || userType == 4) {
                        PortraitLoader.loadTeacherAvatarForFragment(this, photoPath, ivUserIcon, gender)
                    } else {
                        PortraitLoader.loadStudentAvatarForFragment(this, photoPath, ivUserIcon, gender)
                    }
                }
            }
        }
    }

    /**
     * A positive level shows a bundled level drawable and turns every path into a tab. Otherwise
     * the first path is downloaded as the tree image and the rest become tabs.
     */
    fun showTree(treePaths: String?, levelName: String?, treeLevel: Int) {
        LogUtils2.log(treePaths.toString())
        if (treeLevel > 0) {
            ivTree.visibility = View.VISIBLE
            Glide.with(requireActivity())
                .asBitmap()
                .load(getTreeLevelDrawableId(treeLevel))
                .into(object : SimpleTarget<Bitmap?>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        val drawable = BitmapDrawable(resource)
                        ivTree.setImageDrawable(drawable)
                    }
                })

            // 成长体系;
            if (treePaths != null && treePaths.isNotEmpty()) {
                // For example, "a,b" gives the tabs a and b. Kotlin's split keeps empty pieces, so
                // "a," also yields an empty second entry.
                val splits: List<String> = treePaths.split(",").toMutableList()
                setupSystemTabs(splits)
            }
        } else {
            // 层级为0
            if (treePaths == null || treePaths.isEmpty()) {
                ivTree.visibility = View.INVISIBLE
                return
            }

            ivTree.visibility = View.VISIBLE

            val paths = treePaths.split(",").toMutableList()
            // For "t,a,b", t becomes the tree image and a and b go to the tabs below.
            val bottomPath = paths.firstOrNull()

            // SIZE_ORIGINAL keeps the source pixel size, so the density adjustment in the callback
            // controls the displayed size.
            Glide.with(requireActivity())
                .asBitmap()
                .load(bottomPath)
                .override(Target.SIZE_ORIGINAL)
                .into(object : SimpleTarget<Bitmap?>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        val drawable = BitmapDrawable(resource)
                        // requireActivity throws if the fragment is detached when the image
                        // arrives. The catch still lets the drawable be set.
                        try {
                            LogUtils2.log("====>" + requireActivity().resources.displayMetrics.densityDpi)
                            // 图片宽度不足100时放大
                            val scale = 100f / drawable.intrinsicWidth.toFloat()
                            drawable.setTargetDensity(
                                (requireActivity().resources.displayMetrics.densityDpi * if (scale < 1.0f) 1.0f else scale).toInt()
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Log.e("error", e.message.toString())
                        }
                        ivTree.visibility = View.VISIBLE
                        ivTree.setImageDrawable(drawable)
                    }
                })

            // A single path leaves no tabs, and passing null hides the tab area.
            if (paths.size > 1) {
                val treeEntities: MutableList<String> = mutableListOf()
                paths.forEachIndexed { index, s ->
                    if (index > 0) {
                        treeEntities.add(s)
                    }
                }
                setupSystemTabs(treeEntities)
            } else {
                setupSystemTabs(null)
            }
        }

        // Without a name, the level indexes tree_levels modulo 23, so level 25 picks entry 2.
        tvTreeName.text =
            levelName ?: resources.getStringArray(R.array.tree_levels)[treeLevel % 23]
        // A null name counts as length 0. Names of five or more characters shrink to 9.
        if ((levelName?.length ?: 0) > 4) {
            tvTreeName.setTextSize(9.0f)
        }
    }

    /**
     * Clamps the level to 1..22 before building the resource name, so 0 maps to img_level_1 and 30
     * maps to img_level_22. getIdentifier returns 0 when no such drawable exists.
     */
    fun getTreeLevelDrawableId(level: Int): Int {
        var treeLevelValue = level
        if (treeLevelValue > 22) {
            treeLevelValue = 22
        } else if (treeLevelValue < 1) {
            treeLevelValue = 1
        }
        //根据数值获取到对应的ID;
        return resources.getIdentifier(
            "img_level_$treeLevelValue",
            "drawable",
            context?.packageName
        )
    }

    // 成长体系;
    fun setupSystemTabs(trees: List<String>?) {
        // Clears the old tabs first so repeated calls do not stack tabs.
        systemTab.removeAllTabs()

        // A null or empty list hides the whole tab container.
        if (trees == null || trees.isEmpty()) {
            flSystem.visibility = View.GONE
        } else {
            flSystem.visibility = View.VISIBLE
        }

        if (trees != null && trees.isNotEmpty()) {
            for ((index, treeBO) in trees.iterator().withIndex()) {
                val tab = systemTab.newTab()
                val rootView =
                    LayoutInflater.from(mActivity).inflate(R.layout.item_tab_growth_report, null)
                val lav_tab_img = rootView.findViewById<AppCompatImageView>(R.id.lav_tab_img)
                //根据数值获取到对应的背景显示;
                ImageLoader.getInstance().loadWithFragment(this, treeBO, lav_tab_img, treeIcons[index % treeIcons.size])
                tab.setCustomView(rootView)
                this.systemTab.addTab(tab)
            }
        }
    }

    /**
     * Uses the first entity with mode 3. If the list is null or no entity matches, a null path is
     * passed along with img_report_bg_middle.
     */
    override fun showTreeLevels(levels: List<TreeLevelEntity>?) {
        // Set background image
        val middle = levels?.find { e: TreeLevelEntity ->
            e.mode == 3
        }
        ImageLoader.getInstance().loadWithContext(
            context, middle?.path, ivBackground, R.drawable.img_report_bg_middle
        )
    }

    /**
     * Removes the term listener set in initListener so SessionCache no longer calls loadData on a
     * detached fragment.
     */
    override fun onDetach() {
        super.onDetach()
        SessionCache.getInstance().clearUserListener()
    }

    companion object
}
