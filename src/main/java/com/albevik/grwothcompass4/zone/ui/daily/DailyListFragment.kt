/*
 * Shows one user's daily entries as a paged, pull-to-refresh list and lets the owner add, edit and
 * delete them. onCreate reads the newInstance arguments, initView builds the views and the
 * adapter, and page requests go to ZonePresenter, which answers through showDailyList and
 * onDeleteSuccess. pageIndex is the shared paging state: refresh resets it to 1, load-more
 * increments it, and showDailyList uses it to choose between replacing and appending. Add and edit
 * open a routed screen for a result, and the returned bean is patched into dailyList locally
 * instead of reloading.
 */
package com.albevik.grwothcompass4.zone.ui.daily

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.widget.refresh.SwipeRefresh
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.albevik.base.base.BaseFragment
import com.albevik.grwothcompass4.zone.R
import com.albevik.grwothcompass4.zone.adapter.DailyAdapter
import com.albevik.grwothcompass4.zone.bean.DailyBean
import com.albevik.grwothcompass4.zone.bean.ZoneRequest
import zone.ZonePresenter
import router.RouterHelper
import kotlin.jvm.JvmStatic
import contract.ZoneView

class DailyListFragment: BaseFragment<ZoneView, ZonePresenter, ViewDataBinding>(), ZoneView {


    override fun getLayoutId(): Int {
        return R.layout.fragment_daily_list
    }

    override fun processClick(v: View) {
    }
    override fun showMessage(msg: String?) {
    }

    private var userId: String?=null
    private var userName: String?=null
    private var photoPath: String?=null
    private var isVisitor:Boolean=false
    /**
     * These lateinit fields are assigned in initView, and initData and initListener read them, so
     * initView must run first or an UninitializedPropertyAccessException is thrown.
     */
    lateinit var recyclerView: RecyclerView
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var dailyAdapter: DailyAdapter

    /**
     * Backing list shared with the adapter; every change here is followed by dailyAdapter.notify.
     */
    private var dailyList: MutableList<DailyBean> = mutableListOf()
    /**
     * 1-based page number sent to the presenter; on page 1 the list is replaced rather than
     * extended.
     */
    private var pageIndex = 1
    /**
     * Request codes that onActivityResult uses to tell a new entry from an edited one.
     */
    val addRequestCode = 1795
    val editRequestCode = 788


    companion object{

        /**
         * Packs the four values into arguments so they survive fragment re-creation; onCreate
         * reads them back under the same keys.
         */
        @JvmStatic
        fun newInstance(
            userId: String?,
            userName: String?,
            photoPath: String?,
            isVisitor:Boolean
        ): DailyListFragment {
            return DailyListFragment().apply {
                arguments = Bundle().apply {
                    putString("userId", userId)
                    putString("userName", userName)
                    putString("photoPath", photoPath)
                    putBoolean("isVisitor", isVisitor)
                }
            }
        }
    }

    // Message type whose obj carries a ZoneRequest to be saved
    private val messageWhat: Int = 1795

    /**
     * For messages of type messageWhat, casts obj to ZoneRequest and passes it to the presenter's
     * saveZone; any other message type is ignored.
     */
    private val handler =  object:Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == messageWhat){
                val zoneRequest = msg.obj as ZoneRequest
                mPresenter.saveZone(zoneRequest)
            }
        }
    }

    override fun initData() {
        dailyAdapter.setUserName(userName)
        dailyAdapter.setPhotoPath(photoPath)
        requestPage()

    }

    private fun requestPage() {
        mPresenter.loadZonePage(userId,pageIndex)
    }

    override fun initListener() {
        refreshLayout.setOnPullUpRefreshListener { onLoadMore() }
        refreshLayout.setOnRefreshListener { onRefresh() }
        dailyAdapter.setOnItemChildClickListener { adapter, view, i -> onItemChildClick(adapter, view, i) }
    }

    /**
     * Advances before requesting, so after pages 1 and 2 a pull-up asks for page 3 and
     * showDailyList appends it.
     */
    private fun onLoadMore() {
        pageIndex++
        requestPage()
    }

    private fun onItemChildClick(
        adapter: BaseRecyclerViewAdapter<*, *>?,
        view: View,
        i: Int
    ) {
        dailyAdapter.getItem(i)
        if (view.id == R.id.ivMore) {
            showMoreDialog(i, dailyAdapter.getItem(i))
        }
    }

    private fun showMoreDialog(index: Int,item: DailyBean?) {

        val dialog = BottomSheetDialog(mActivity!!)
        val moreView: View = LayoutInflater.from(mActivity).inflate(R.layout.layout_zone_bottom_more, null)
        moreView.findViewById<View>(R.id.ivClose).setOnClickListener { dialog.dismiss() }
        moreView.findViewById<View>(R.id.tvEdit).setOnClickListener {
            toAddDaily(index,item,editRequestCode)
            dialog.dismiss()
        }
        moreView.findViewById<View>(R.id.tvDelete).setOnClickListener {
            showDeleteDialog(item?.id,item?.bJIds)
            dialog.dismiss()
        }
        moreView.findViewById<View>(R.id.tvCancle).setOnClickListener { dialog.dismiss() }
        dialog.setContentView(moreView)
        dialog.show()
    }

    private fun toAddDaily(position:Int,item: DailyBean?,reqeustCode: Int) {
        val zoneAddPath = RouterHelper.getInstance().build("/zone/DailyAddedActivity")
        // Extras are only added for an existing bean; from the menu the item is null, so the
        // screen opens without dailyBean or position extras.
        item?.let{
            zoneAddPath.withParcelable("dailyBean", item).withInt("position", position)
        }
        zoneAddPath.navigation(mActivity,reqeustCode)
    }

    private fun onRefresh() {
        // Resets paging so the next showDailyList clears the old entries before adding the fresh
        // first page.
        pageIndex = 1
        requestPage()
    }

    override fun initView() {
        refreshLayout = findView(R.id.refreshLayout)
        recyclerView = findView(R.id.recyclerView)
        // The presenter gets the refresh layout directly; BOTH enables pull-down refresh and
        // pull-up load-more.
        mPresenter.refreshLayout = refreshLayout
        refreshLayout.mode = SwipeRefresh.Mode.BOTH
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        dailyAdapter = DailyAdapter(dailyList)
        recyclerView.adapter = dailyAdapter
    }

    override fun loadData() {
        requestPage()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with no data or a non-OK code are ignored. A new entry goes to the top; an edit
        // replaces the entry at the returned position, e.g. position 2 overwrites the third item,
        // while a missing position (default -1) leaves the list untouched.
        if (resultCode == AppCompatActivity.RESULT_OK&&data!=null){
            if (requestCode == addRequestCode){
                val dailyBean = data.getParcelableExtra<DailyBean?>("dailyBean")
                dailyBean?.let { dailyList.add(0, it) }
                dailyAdapter.notify(dailyList)
            }else if (requestCode == editRequestCode){
                val dailyBean = data.getParcelableExtra<DailyBean?>("dailyBean")
                val position = data.getIntExtra("position", -1)
                if (position>-1){
                    dailyBean?.let { dailyList.set(position, it) }
                    dailyAdapter.notify(dailyList)
                }
            }
        }
    }

    override fun showDailyList(data: List<DailyBean>?) {
        // On page 1 the old entries are cleared first; later pages are appended, and a null page
        // only triggers a redraw.
        if (pageIndex==1){
            dailyList.clear()
        }
        data?.let { dailyList.addAll(it) }
        dailyAdapter.notify(dailyList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            userId = getString("userId")
            userName = getString("userName")
            photoPath = getString("photoPath")
            isVisitor = getBoolean("isVisitor")
        }    
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        // Visitors get no create icon, and their option selections are not handled, so they cannot
        // add entries.
        if (isVisitor){
            return
        }
        menuInflater.inflate(R.menu.menu_create_icon,menu)
        super.onCreateOptionsMenu(menu, menuInflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (isVisitor){
            return false
        }
        // Opens the add screen with index -1 and no bean under addRequestCode, so its result is
        // inserted at the top.
        toAddDaily(-1,null,addRequestCode)
        return super.onOptionsItemSelected(item)
    }

    fun showDeleteDialog(id: String?,bJIds: List<String>?) {
        val builder = AlertDialog.Builder(mActivity!!)
        builder.setMessage("是否删除这条日志?")
            .setPositiveButton("确定") { di: DialogInterface?, i: Int -> onDeleteConfirmed(id, bJIds,di,i) }
            .setNegativeButton("取消", null)
        builder.create().show()
    }
    fun onDeleteConfirmed(
        id: String?,
        bJIds: List<String>?,
        di: DialogInterface?,
        i: Int
    ) {
        deleteDaily(id, bJIds)
    }

    private fun deleteDaily(
        id: String?,
        bJIds: List<String>?
    ) {
        // The delete goes through the presenter's addClassMember with the entry id, its bJIds and
        // the current user's id and name; the list changes only when onDeleteSuccess arrives.
        mPresenter.addClassMember(id,bJIds, userId, userName)
    }

    override fun onDeleteSuccess(result: String?) {
        // Removes every entry whose id equals result, using the iterator so that removal during
        // the loop is allowed.
        val iterator = dailyList.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().id == result) {
                iterator.remove()
            }
        }
        dailyAdapter.notify(dailyList)
    }
}
