/*
 * Shows a student's growth-report tag screen: initParams copies intent extras into the public
 * fields, initView builds the list and its adapter, initData fills the header and starts the first
 * tag load, and initListener wires refresh gestures and the tags observer. Tag pages come from the
 * view model's loadTags, and the observer merges each result into labels according to pageIndex.
 * Tree images are loaded with Glide once a layout pass has run, and their density is set from the
 * measured width of binding.l. The observer calls the lateinit adapter, so it must not fire before
 * initView has assigned it.
 */
package com.albevik.growthcompass4.quarerix.ui.tag

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.LogUtils2
import app.util.PortraitLoader
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.widget.refresh.SwipeRefresh
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.albevik.base.base.vm.BaseVMActivity
import com.albevik.base.entity.GrowthLableBean
import com.albevik.growthcompass4.quarerix.adapter.ReportTagAdapter
import com.albevik.growthcompass4.quarerix.ui.tag.viewmodel.ReportTagViewModel
import com.albevik.growthcompass4.grwothreport.R
import com.albevik.growthcompass4.grwothreport.databinding.ActivityReportTagVmactivityBinding
import image.ImageLoader

@Route(path = "/quarerix/ReportTagActivity")
class ReportTagVMActivity : BaseVMActivity<ActivityReportTagVmactivityBinding, ReportTagViewModel>() {

    @JvmField
    var userId: String? = null

    @JvmField
    var userName: String? = null

    @JvmField
    var photoPath: String? = null

    @JvmField
    var classId: String? = null

    @JvmField
    var clazzName: String? = null

    @JvmField
    var termId: String? = null

    @JvmField
    var treePath: String? = null

    @JvmField
    var treeName: String? = null

    @JvmField
    var treeBg: String? = null

    /**
     * 0 (the default) makes showTreePath read the first comma-separated tree path as the image; a
     * positive level uses a bundled level drawable instead.
     */
    @JvmField
    var treeLevel: Int = 0

    private lateinit var adapter: ReportTagAdapter

    override fun initVariableId(): Int {
        return -1
    }

    /**
     * An empty or null path falls back to the level drawable, so the image is always loaded from
     * some source.
     */
    private fun loadTreeImage(path: String?, level : Int) {
        val builder = Glide.with(this).asBitmap()
        if (path.isNullOrEmpty()) {
            builder.load(levelDrawableId(level))
        }else{
            builder.load(path)
        }
        builder.into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val bitmapDrawable = BitmapDrawable(resource)
                // With a measured width of 540 px and an intrinsic width of 270 px, the density is
                // 540 / 270 * 160 = 320. If anything in this block throws, the error is logged and
                // the drawable is still shown at its default density.
                try {
                    // 最终 dpi = (imageWidth/imageDrawable宽px*160)
                    val densityDpi =
                        (binding.l.measuredWidth * 1.0f / bitmapDrawable.intrinsicWidth * 160).toInt()
                    // 设置为指定的dpi
                    bitmapDrawable.setTargetDensity(densityDpi)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e("error",e.message.toString())
                }
                binding.i.let {
                    it.setImageDrawable(bitmapDrawable)
                    it.visibility = View.VISIBLE
                }
            }

        })
    }

    /**
     * Deferred to a global layout callback so that binding.l has a measured width when
     * loadTreeImage computes the density.
     */
    private fun loadTreeImageOnLayout(treeLevel : Int,treePath: String?) {
        binding.l.viewTreeObserver.addOnGlobalLayoutListener {
            loadTreeImage(treePath,treeLevel)
        }
    }

    /**
     * For a positive level, every comma-separated path becomes a tab. Otherwise, "a,b,c" shows "a"
     * as the image and "b" and "c" as tabs. An empty value hides the image and returns before the
     * level text is set.
     */
    private fun showTreePath(treePaths: String?, levelName: String?, treeLevel: Int) {
        LogUtils2.logWithCaller("$treePaths===>$treeLevel")
        //成为一颗树
        if (treeLevel > 0) {
            loadTreeImageOnLayout(treeLevel,null)
            if (!treePaths.isNullOrEmpty()) {
                setTabs(treePaths.split(","))
            }
        }else{
            if (treePaths.isNullOrEmpty()){
                binding.i.visibility = View.INVISIBLE
                return
            }else{
                binding.i.visibility = View.VISIBLE
                val treePathList = treePaths.split(",")
                loadTreeImageOnLayout(treeLevel,treePathList.firstOrNull())
                if (treePathList.isNotEmpty() && treePathList.size > 1) {
                    setTabs(treePathList.drop(1))
                }else{
                    setTabs(null)
                }
            }
        }

        // Without a levelName, the text comes from the tree_levels array, and the index wraps:
        // level 25 reads index 25 % 23 = 2.
        binding.v.text = levelName ?: resources.getStringArray(R.array.tree_levels)[treeLevel % 23]
        // Only a supplied levelName can shrink the text. Fallback names from the array keep the
        // default size.
        if ((levelName?.length ?: 0) > 4) {
            binding.v.textSize = 9f
        }
    }

    private fun setTabs(trees: List<String>?) {
        addTabs(trees)
    }

    /**
     * Clamps the level into 1..22, so 30 loads img_level_22 and 0 loads img_level_1. getIdentifier
     * returns 0 when no such drawable exists.
     */
    private fun levelDrawableId(level: Int) :Int{
        val newLevel = when{
            level > 22 -> 22
            level < 1 -> 1
            else -> level
        }
        return resources.getIdentifier("img_level_$newLevel", "drawable", packageName)
    }

    var gender: Int = 1
    var labels = mutableListOf<GrowthLableBean>()
    /**
     * 1 marks the first page. A result that arrives while it is 1 replaces labels instead of being
     * appended to it.
     */
    var pageIndex = 1
    private fun loadLabels(){
        viewModel?.loadTags(
            userId, termId, pageIndex
        )
    }

    override fun initData() {

        binding.s.text = userName
        binding.r.text = clazzName

        PortraitLoader.loadStudentAvatarForActivity(this, photoPath, binding.g, gender)
        ImageLoader.getInstance()
            .loadImage(this@ReportTagVMActivity, treeBg, binding.f, R.drawable.img_gc_bg)
        //树的等级
        showTreePath(treePath, treeName, treeLevel)

        loadLabels()
    }

    override fun initListener() {
        setOnClick(binding.e)

        // Pull-down restarts from page 1, so the next result clears the list.
        binding.n.setOnRefreshListener {
            pageIndex = 1
            loadLabels()
        }
        // Pull-up asks for the following page. The result is appended because pageIndex is then
        // above 1.
        binding.n.setOnPullUpRefreshListener {
            pageIndex++
            loadLabels()
        }

        viewModel?.tags?.observe(this) {
            // pageIndex is read when the result arrives, not when the request was made.
            if (pageIndex == 1) {
                labels.clear()
            }
            labels.addAll(it)
            adapter.notify(labels)
            // Both refresh indicators are stopped, whichever gesture triggered the load.
            binding.n.setPullUpRefreshing(false)
            binding.n.setRefreshing(false)
            // A page with fewer than 20 items is taken as the last one, so pull-up is turned off.
            // A full page of 20 or more enables both directions.
            if (it.size < 20) {
                findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setMode(
                    SwipeRefresh.Mode.PULL_FROM_START)
            } else {
                findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setMode(
                    SwipeRefresh.Mode.BOTH)
            }
        }


    }

    private fun hideActionBar() {
        // From API 21, the content is laid out under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.o.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            window.statusBarColor = Color.TRANSPARENT
        }
        supportActionBar?.hide()
    }

    override fun initParams() {
        intent?.run {
            userId = getStringExtra("userId")
            userName = getStringExtra("userName")
            photoPath = getStringExtra("photoPath")
            classId = getStringExtra("classId")
            clazzName = getStringExtra("clazzName")
            termId = getStringExtra("termId")
            // 1 is used both here and in the field default when no gender is passed.
            gender = getIntExtra("gender", 1)

            treePath = getStringExtra("treePath")
            treeName = getStringExtra("treeName")
            treeBg = getStringExtra("treeBg")
            treeLevel = getIntExtra("treeLevel", 0)
        }
    }

    private fun addTabs(trees: List<String>?) {
        // Existing tabs are cleared first, so repeated calls replace the tabs instead of adding to
        // them.
        binding.p.removeAllTabs()

        // binding.d is shown only when there is at least one tree to add.
        if (trees.isNullOrEmpty()){
            binding.d.visibility = View.GONE
        }else{
            binding.d.visibility = View.VISIBLE
        }

        trees?.forEach {
            val tab = binding.p.newTab()
            //装载Tab布局
            val tabView = LayoutInflater.from(this@ReportTagVMActivity)
                .inflate(R.layout.item_tab_growth_report, null)
            val img = tabView.findViewById<AppCompatImageView>(R.id.lav_tab_img)
            ImageLoader.getInstance().loadImage(this, it, img, R.drawable.ic_system_def)
            tab.customView = tabView
            binding.p.addTab(tab)
        }
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_report_tag_vmactivity
    }

    override fun hasToolbar(): Boolean {
        return false
    }

    override fun initView() {
        hideActionBar()
        binding.u.text = ""

        // Refresh gestures stay disabled until the first tags result sets a mode in the observer.
        binding.n.setMode(SwipeRefresh.Mode.DISABLED)

        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this.context)
            // The adapter is stored in the field so the tags observer can call notify with the
            // same labels list.
            adapter = ReportTagAdapter(labels).also {
                this@ReportTagVMActivity.adapter = it
            }
        }

    }

    /**
     * Only binding.e is registered through setOnClick, and it closes the screen like the back
     * button.
     */
    override fun processClick(view: View) {
        when (view) {
            binding.e -> {
                onBackPressed()
            }
        }
    }

}
