/*
 * Shows a RecyclerView of 16 items above a five-item bottom navigation bar, and overlays a yellow
 * TextView inside content_container wherever a child view of an item is clicked. On each scroll
 * event the overlay's top margin is shifted by the scroll delta so it follows the list. It is
 * removed once it moves past the container's top or beyond the screen height. floatTextView is the
 * shared state between the click and scroll listeners: at most one overlay exists, each click
 * replaces it, and it is nulled on removal.
 */
package com.albevik.growthcompass4

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.DateUtils
import app.util.RequestObservable
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IBaseActivity
import com.banzhi.lib.base.IView
import com.banzhi.lib.utils.LogUtils
import com.banzhi.lib.utils.ScreenUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.albevik.base.widget.FloatViewManager
import com.albevik.growthcompass4.parent.R

class MainActivity2:IBaseActivity<IView,BasePresenter<IView>,ViewDataBinding>() {

    var bottomNavigationView:BottomNavigationView?=null
    var recyclerView: RecyclerView?=null
    var adapter: TestAdapter?=null
    /**
     * Filled by loadItems and handed to TestAdapter as the same list instance.
     */
    var items :MutableList<DateUtils> = mutableListOf()
    /**
     * Null means no overlay is currently attached; both listeners check this before touching it.
     */
    var floatTextView:TextView?=null
    override fun initData() {

    }

    override fun processClick(v: View) {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main2
    }

    override fun initView(savedInstanceState: Bundle?) {
        bottomNavigationView = findView(R.id.bottomView)
        recyclerView = findView(R.id.recyclerview)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        // Items are added before the adapter is built, so the first layout already sees all 16
        // rows without a change notification.
        loadItems()
        adapter = TestAdapter(items)
        recyclerView?.adapter = adapter
        initBottomMenu()
        bottomNavigationView?.setItemBackgroundResource(R.drawable.bottom_select)
        initItemColors()
    }

    override fun initListener() {
        // The listener is attached only if adapter is non-null here, which depends on initView
        // having run first.
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            val location = IntArray(2)
            // Window coordinates of the clicked view; only its x and y are used for placement.
            view.getLocationInWindow(location)
            val rect = Rect()
            view.getLocalVisibleRect(rect)
            LogUtils.e("left=${rect.left}   top=${rect.top}   right=${rect.right}   bottom=${rect.bottom}")
            var container =  findView<FrameLayout>(R.id.content_container)
            // Drops any previous overlay so that a second click never leaves two on screen.
            if(floatTextView!=null){
                container?.removeView(floatTextView)
            }
            val location2 = IntArray(2)
            // The !! throws if the layout has no content_container.
            container!!.getLocationInWindow(location2)
            floatTextView =  FloatViewManager.createFloatView(context) as TextView?
            floatTextView?.text = "添加的view"
            floatTextView?.gravity = Gravity.CENTER
            floatTextView?.setBackgroundColor(Color.YELLOW)
            // Copies the clicked view's layout width and height, which may be MATCH_PARENT or
            // WRAP_CONTENT rather than pixel sizes.
            val layoutParams = FrameLayout.LayoutParams(view.layoutParams.width, view.layoutParams.height)
            layoutParams.leftMargin = location[0]
            // Converts window y to container-relative y, e.g. a view at window y 600 in a
            // container at 200 gets topMargin 400; leftMargin keeps the raw window x.
            layoutParams.topMargin = location[1]-location2[1]
            floatTextView?.layoutParams = layoutParams
            container.addView(floatTextView)
        }
        recyclerView?.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                LogUtils.e("dx=${dx},  dy=${dy}")
                if(floatTextView!=null){
                    val lp = floatTextView?.layoutParams as FrameLayout.LayoutParams
                    // A positive dy moves the content up, so the overlay moves up too: dy 30 takes
                    // topMargin 400 to 370.
                    lp.topMargin -= dy
                    LogUtils.e("textview==>${lp.topMargin}")
                    floatTextView?.setLayoutParams(lp)

                    // Removes the overlay once its bottom edge reaches the container top
                    // (topMargin -120 with height 120) or its top reaches the screen height.
                    if((lp.topMargin+floatTextView!!.height)<=0||lp.topMargin>=ScreenUtils.getScreenHeight()){
                        //移出屏幕后移除浮动view
                        var parent = floatTextView?.parent as ViewGroup
                        parent.removeView(floatTextView)
                        // Clearing the reference stops later scroll events from moving a detached
                        // view.
                        floatTextView = null
                    }
                }
            }
        })
    }

    fun initBottomMenu(){
        val menu: Menu? = bottomNavigationView?.menu
        // 添加五个菜单项
        for (i in 0..4) {
            // Item id and order both equal i, giving ids 0 to 4.
            menu?.add(Menu.NONE, i, i, "标题$i")
        }
        // The !! throws here if bottomNavigationView was not found.
        for (i in 0 until menu!!.size()) {
            menu.getItem(i)?.setIcon(R.drawable.load_error)
        }

        // Called after the items exist, so the setup receives a fully populated menu.
        RequestObservable.setup(bottomNavigationView!!)
    }

    fun loadItems(){
        for (i in 0 until 16){
            // Appends rather than replaces, so a second call would give 32 entries.
            items.add(DateUtils(i))
        }
    }

    fun initItemColors() {

        val states = Array(2) { IntArray(1) }
        // A negated state id matches when that state is absent, so row 0 covers unchecked items.
        states[0][0] = -android.R.attr.state_checked
        states[1][0] = android.R.attr.state_checked
        // Colors pair with states by index: unchecked gets red, checked gets green.
        val colors = intArrayOf(
            ContextCompat.getColor(this, R.color.red)
            ,
            ContextCompat.getColor(this,R.color.green)
        )
        val list = ColorStateList(
            states,
            colors
        )
        bottomNavigationView?.setItemTextColor(list)
        // The same list tints both text and icons, so they switch colour together.
        bottomNavigationView?.setItemIconTintList(list)
    }
}
