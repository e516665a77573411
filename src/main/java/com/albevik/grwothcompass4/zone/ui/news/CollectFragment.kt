/*
 * Shows a paged, pull-to-refresh list of zone items that the presenter loads by class ids, term
 * year and page number. Tapping like or the collect control changes the item on screen at once and
 * queues a ZoneRequest, which the handler passes to the presenter 500 ms later. showZones receives
 * each page and either replaces or extends the list depending on pageIndex, and executeAction
 * passes the presenter's action results to the registered listener. refreshLayout and zoneAdapter
 * are lateinit and set in initView, so initView must run before initListener or showZones.
 */
package com.albevik.grwothcompass4.zone.ui.news

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banzhi.lib.utils.ResHelper
import com.banzhi.lib.widget.refresh.SwipeRefresh
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.albevik.base.base.BaseFragment
import com.albevik.base.common.Commons
import com.albevik.base.entity.TermEntity
import com.albevik.grwothcompass4.zone.R
import com.albevik.grwothcompass4.zone.adapter.ZoneAdapter
import com.albevik.grwothcompass4.zone.bean.ZoneBean
import com.albevik.grwothcompass4.zone.bean.ZoneRequest
import app.zone.ZoneListView
import app.zone2.ZoneListPresenter
import util.ChartColors

/**
 * 收藏
 */
class CollectFragment : BaseFragment<ZoneListView, ZoneListPresenter, ViewDataBinding>(), ZoneListView {
    companion object {
        @JvmStatic
        fun newInstance(userId: String?, classIds: ArrayList<String>?): CollectFragment {
            val fragment = CollectFragment()
            val args = Bundle()
            args.putString("param1", userId)
            args.putStringArrayList("param2", classIds)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Receives the action results that executeAction forwards, with the id, actionType and
     * excuteType passed through unchanged.
     */
    interface OnCollectLikeOrCollectListener{
        fun onLikeOrCollect(id:String,actionType:Int,excuteType: Int)
    }

    private var userId: String? = null
    private var classIds: List<String>? = null
    private lateinit var refreshLayout:SwipeRefreshLayout
    private lateinit var recyclerView:RecyclerView
    private lateinit var zoneAdapter:ZoneAdapter
    private var termEntity:TermEntity?=null
    private var listener: OnCollectLikeOrCollectListener? = null
    /**
     * Becomes true when the first page arrives in showZones. Until then onCollectResult ignores
     * every call.
     */
    private var dataLoaded = false

    /**
     * This same list object is handed to zoneAdapter in initView, and showZones and
     * onCollectResult change it in place.
     */
    private var zoneBeans:MutableList<ZoneBean>  = mutableListOf()
    /**
     * Counts pages from 1. refresh resets it to 1 and nextPage raises it before asking for data.
     * showZones then reads it to choose between replacing the list and appending to it.
     */
    private var pageIndex = 1
    /**
     * Marks the delayed submit messages. sendCollectRequest also uses it together with the request
     * object to cancel one pending message.
     */
    private val REQUEST_WHAT = 1795
    // The last request made for each item and action, so a newer one replaces only that one.
    private val pendingRequests = mutableMapOf<String, ZoneRequest>()
    private var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == REQUEST_WHAT) {
                // Runs on the looper of the thread that created the fragment, 500 ms after the
                // last call to sendCollectRequest for the same item and action.
                mPresenter.submitAction(msg.obj as ZoneRequest)
            }
        }
    }

    override fun getLayoutId(): Int {
       return R.layout.fragment_collect
    }

    override fun initData() {
        termEntity = Commons.getInstance().termEntity
    }

    override fun initListener() {
        refreshLayout.setOnPullUpRefreshListener {
            nextPage()
        }
        refreshLayout.setOnRefreshListener {
            refresh()
        }
        // The item is read from the adapter at the tapped position, so it is the same object held
        // in zoneBeans.
        zoneAdapter.setOnItemChildClickListener { _, view, position ->
            val data = zoneAdapter.getItem(position) as ZoneBean
            when (view.id) {
                R.id.tvCollcetion->{
                    showRemoveDialog(position, data)
                }
                R.id.tvLike->{
                    // Flips the like state and moves the count by one. For example, an unliked
                    // item with 5 likes becomes liked with 6 and sends excuteType 1. A second tap
                    // brings it back to 5 and queues excuteType 2.
                    data.isIsLike=!data.isIsLike
                    data.likeCount=if (data.isIsLike) data.likeCount+1 else data.likeCount-1
                    // The clicked child here is the tvLike view itself, so this lookup returns
                    // that view.
                    val tvView=view.findViewById<TextView>(R.id.tvLike)
                    tvView.text=data.likeCount.toString()
                    tvView.setCompoundDrawables(ResHelper.getDrawable(mActivity,if (data.isIsLike) R.drawable.fabulous_icon_hover else R.drawable.fabulous_icon),null,null,null)
                    sendCollectRequest(data.classId, 1, if (data.isIsLike) 1 else 2,data.id,data.snowFlakeIds,data.msgType)
                }
            }
        }
    }

    /**
     * Confirming sends a collect action (actionType 2) with excuteType 2 and removes the row.
     * Cancelling changes nothing.
     */
    private fun showRemoveDialog(position: Int, data: ZoneBean) {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setMessage("是否从收藏中移除?")
            .setPositiveButton("确定") { _: DialogInterface?, _: Int ->
                sendCollectRequest(data.classId, 2, 2,data.id,data.snowFlakeIds,data.msgType)
                // Uses the position captured when the dialog opened, not when the button is
                // pressed.
                zoneAdapter.removeItem(position)
            }
            .setNegativeButton("取消", null)
        builder.create().show()
    }

    private fun refresh() {
        pageIndex = 1
        requestData()
    }

    private fun nextPage() {
        pageIndex++
        requestData()
    }

    override fun initView() {
        refreshLayout = findView(R.id.refreshLayout) as SwipeRefreshLayout
        // Hands the refresh layout to the presenter.
        mPresenter.refreshLayout=refreshLayout
        // BOTH turns on pull-down and pull-up, matching the refresh and next-page listeners set in
        // initListener.
        refreshLayout.mode=SwipeRefresh.Mode.BOTH
        ChartColors.applyTo(refreshLayout)


        recyclerView = findView(R.id.recyclerView) as RecyclerView

        val layoutManager: LinearLayoutManager = LinearLayoutManager(mActivity)
        layoutManager.isSmoothScrollbarEnabled = true
        layoutManager.isAutoMeasureEnabled = true
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = layoutManager
        zoneAdapter = ZoneAdapter(zoneBeans)
        recyclerView.adapter = zoneAdapter
    }

    override fun loadData() {
        requestData()
    }

    override fun processClick(v: View) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            userId = it.getString("param1")
            classIds = it.getStringArrayList("param2")
        }
    }

    override fun showZones(list: List<ZoneBean>?) {
        dataLoaded = true
        // After refresh the first page replaces the old items. Pages 2 and later are appended. A
        // null list adds nothing, but the adapter is still notified.
        if (pageIndex == 1) zoneBeans.clear()
        if (list != null) zoneBeans.addAll(list)
        zoneAdapter.notify(zoneBeans)
    }


    override fun executeAction(content: String?, actionType: Int, excuteType: Int) {
        // A null or empty content is dropped here, so the listener never receives an empty id.
        if (TextUtils.isEmpty(content)) return
        listener?.onLikeOrCollect(content?:"",actionType,excuteType)
    }

    /**
     * 赞或收藏，延迟500毫秒提交请求
     */
    private fun sendCollectRequest(classId: String?, actionType: Int, excuteType: Int, id: String?, snowFlakeIds: List<String?>?,msgType: Int) {
        val zoneRequest = ZoneRequest()
        zoneRequest.classId = classId
        // The request carries only this item's classId, as a one-element list.
        zoneRequest.classIds = mutableListOf(classId)
        zoneRequest.termId = termEntity?.id
        zoneRequest.actionType = actionType
        zoneRequest.excuteType = excuteType
        zoneRequest.id = id
        zoneRequest.snowFlakeIds = snowFlakeIds
        zoneRequest.msgType=msgType

        // Dropping the item's pending request for the same action first debounces taps: only the
        // last such request made within 500 ms is submitted. Two quick like taps (like, then
        // unlike) send just the unlike; other items' pending requests still go out.
        pendingRequests.put("$id/$actionType", zoneRequest)?.let { handler.removeMessages(REQUEST_WHAT, it) }

        val message = handler.obtainMessage()
        message.what = REQUEST_WHAT
        // The message holds the request object itself, so removeMessages with that object cancels
        // exactly this message.
        message.obj = zoneRequest
        handler.sendMessageDelayed(message, 500)
    }

    private fun requestData() {
        // Uses the classIds from the arguments and the year of the term read in initData. If there
        // is no term, the year is passed as null.
        mPresenter.loadZones(classIds,termEntity?.termYear,pageIndex)
    }

    /**
     * Applies a like or collect change made outside this list. For a like result, every item with
     * the matching id is updated. For example, excuteType 1 on an item with 3 likes makes it liked
     * with 4, and any other excuteType marks it unliked with the count lowered by one.
     */
    fun onCollectResult(id: String, actionType: Int, excuteType: Int) {
        if (!dataLoaded) return
        // A collect change (actionType 2) can change which items belong here, so the list is
        // reloaded from the first page. Other actions only update the matching items in place.
        if (actionType == 2) {
            refresh()
        } else {
            for (zoneBean in zoneBeans) {
                if (zoneBean.id == id) {
                    zoneBean.isIsLike=(excuteType==1)
                    zoneBean.likeCount = if (excuteType == 1) zoneBean.likeCount + 1 else zoneBean.likeCount - 1
                }
            }
            zoneAdapter.notify(zoneBeans)
        }
    }

    /**
     * Only one listener is kept, and a new call replaces the old one.
     */
    fun setOnCollectLikeOrCollectListener(listener: OnCollectLikeOrCollectListener){
        this.listener=listener
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Reloads from the first page on every visibility change, whether the fragment is shown or
        // hidden.
        refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
