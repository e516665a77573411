/*
 * Shows a paged list of zone posts in a pull-to-refresh RecyclerView and lets the user like or
 * collect each one. Pull-down sets page to 1 and pull-up increments it. Both then call
 * requestData, and the presenter answers through showTree, which replaces the list on page 1 and
 * appends on later pages. A tap on like or collect changes the item and its view at once, then
 * queues a ZoneRequest on a Handler for 500 ms. A newer tap for the same post and action replaces
 * the queued one, and the handler passes the request to the presenter's submitAction. The zones
 * list is shared with the adapter built in initView, and the lateinit views and adapter set there
 * must exist before initListener or showTree run.
 */
package com.albevik.grwothcompass4.zone.ui.news

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banzhi.lib.utils.ResHelper
import com.banzhi.lib.utils.SPUtils
import com.banzhi.lib.widget.refresh.SwipeRefresh
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.albevik.base.base.BaseFragment
import com.albevik.base.common.Commons
import com.albevik.base.entity.TermEntity
import com.albevik.grwothcompass4.zone.R
import com.albevik.grwothcompass4.zone.adapter.ZoneAdapter
import com.albevik.grwothcompass4.zone.bean.ZoneBean
import com.albevik.grwothcompass4.zone.bean.ZoneRequest
import app.zone.ZoneTreeView
import app.zone2.ZoneLogListPresenter
import util.ChartColors
import app.util.RefreshNotifier

class NewsFragment : BaseFragment<ZoneTreeView, ZoneLogListPresenter, ViewDataBinding>(),
    ZoneTreeView {


    /**
     * Read from the arguments in onCreate and passed unchanged to every loadZones call.
     */
    private var userId: String? = null
    private var classIds: List<String>? = null

    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var recyclerView: RecyclerView
    lateinit var zoneAdapter: ZoneAdapter

    private var zones = arrayListOf<ZoneBean>()
    private var termEntity: TermEntity? = null
    private var listener: OnCollectOrLikeListener? = null
    /**
     * One-based page index. While it is 1, the next showTree result replaces the list instead of
     * extending it.
     */
    private var page = 1
    /**
     * Tags the delayed action messages; removeMessages matches on this plus the request object.
     */
    private val REQUEST_WHAT = 0x703
    // The last request made for each post and action, so a newer one replaces only that one.
    private val pendingRequests = mutableMapOf<String, ZoneRequest>()

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param userId Parameter 1.
         * @param classIds Parameter 2.
         * @return A new instance of fragment NewsFragment.
         */
        @JvmStatic
        fun newInstance(userId: String?, classIds: ArrayList<String>?): NewsFragment {
            val fragment = NewsFragment()
            val args = Bundle()
            // These keys must match the ones read in onCreate.
            args.putString("param1", userId)
            args.putStringArrayList("param2", classIds)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, userId and classIds stay null and loadZones receives nulls.
        arguments?.let {
            userId = it.getString("param1")
            classIds = it.getStringArrayList("param2")

        }
    }

    override fun processClick(v: View) {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_news
    }

    override fun initData() {
        // Read once. Its termYear goes into list loads and its id into action requests; both are
        // null if there is no term.
        termEntity = Commons.getInstance().termEntity
    }

    override fun initListener() {
        // The next page is appended by showTree because page is now above 1.
        refreshLayout.setOnPullUpRefreshListener {
            page++
            requestData()
        }
        refreshLayout.setOnRefreshListener {
            page = 1
            requestData()
        }
        zoneAdapter.setOnItemChildClickListener { adapter, view, i ->
            val zoneBean = zoneAdapter.getItem(i) as ZoneBean
            when (view.id) {
                R.id.tvLike -> {
                    // Example: isIsLike false with likeCount 4 becomes true with 5, shows the
                    // hover icon and sends excuteType 1; a second tap restores false and 4 and
                    // sends excuteType 2.
                    zoneBean.isIsLike = !zoneBean.isIsLike
                    zoneBean.likeCount = if (zoneBean.isIsLike) zoneBean.likeCount + 1 else zoneBean.likeCount - 1
                    // The clicked view already has id tvLike, so this lookup returns that same
                    // view.
                    val view = view.findViewById<TextView>(R.id.tvLike)
                    view.setText(zoneBean.likeCount.toString())
                    view.setCompoundDrawables(
                        ResHelper.getDrawable(
                            mActivity,
                            if (zoneBean.isIsLike) R.drawable.fabulous_icon_hover else R.drawable.fabulous_icon
                        ), null, null, null
                    )
                    // actionType 1 marks a like; 2 on the collect branch marks a collect.
                    sendActionRequest(
                        zoneBean.classId, 1,
                        if (zoneBean.isIsLike) 1 else 2, zoneBean.id,
                        zoneBean.snowFlakeIds, zoneBean.msgType
                    );
                }
                R.id.tvCollcetion -> {
                    // Same toggle as the like branch, applied to the collect flag, count and icon.
                    zoneBean.isCollect = !zoneBean.isCollect
                    zoneBean.collectCount = if (zoneBean.isCollect) zoneBean.collectCount + 1 else zoneBean.collectCount - 1
                    val view = view.findViewById<TextView>(R.id.tvCollcetion)
                    view.setText(zoneBean.collectCount.toString())
                    view.setCompoundDrawables(
                        ResHelper.getDrawable(
                            mActivity,
                            if (zoneBean.isCollect) R.drawable.collection_icon_hover else R.drawable.collection_icon
                        ), null, null, null
                    )
                    sendActionRequest(
                        zoneBean.classId, 2,
                        if (zoneBean.isCollect) 1 else 2, zoneBean.id,
                        zoneBean.snowFlakeIds, zoneBean.msgType
                    )
                }
            }
        }


    }

    /**
     * 初始化view
     */
    override fun initView() {
        refreshLayout = findView(R.id.refreshLayout)
        // Handed to the presenter before any load is requested.
        mPresenter.refreshLayout = refreshLayout
        // Enables both gestures, so both listeners in initListener can fire.
        refreshLayout.setMode(SwipeRefresh.Mode.BOTH)
        ChartColors.applyTo(refreshLayout)
        recyclerView = findView(R.id.recyclerView)
        val layoutManager = LinearLayoutManager(mActivity)
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.layoutManager = layoutManager
        // The adapter receives the same zones list, so clear and addAll in showTree change its
        // data before notify.
        zoneAdapter = ZoneAdapter(zones)
        recyclerView.adapter = zoneAdapter

    }

    override fun showTree(list: List<ZoneBean>?) {
        // Example: page 1 returning 10 posts leaves 10 items; page 2 returning 10 more leaves 20.
        if (page == 1) {
            zones.clear()
            if (!list.isNullOrEmpty()) {
                // Only on a non-empty first page: calls the shared RefreshNotifier listener with 1
                // and stores the first post's id and a false flag in the "dot_tip" preferences.
                val listener = RefreshNotifier.getInstance().listener
                listener?.onRefresh(1)
                val it = list[0]
                val instance = SPUtils.getInstance("dot_tip")
                instance.put("tip_zone_id", it.id)
                instance.put("tip_zone", false)
            }
        }
        // A null list adds nothing; on page 1 the list then stays empty.
        list?.let { zones.addAll(it) }
        zoneAdapter.notify(zones)
    }

    override fun loadData() {
        requestData()
    }

    /**
     * 请求数据
     */
    fun requestData() {
        mPresenter.loadZones(userId, classIds, termEntity?.termYear, page)
    }


    /**
     * 执行操作1.点赞，2.收藏
     * excuteType 1激活 2取消
     */
    override fun executeAction(zoneId: String?, actionType: Int, excuteType: Int) {
        // A null or empty id is ignored, and nothing happens until a listener is set.
        if (!TextUtils.isEmpty(zoneId)) {
            listener?.onCollectOrLike(zoneId!!, actionType, excuteType)
        }
    }

    /**
     * 更新点赞、收藏状态
     */
    fun updateItemState(id: String, actionType: Int, excuteType: Int) {
        // Every item with a matching id is changed, and counts move by exactly one. Example:
        // collectCount 3 with actionType 2 and excuteType 1 becomes 4 with isCollect true.
        zones.forEach {
            if (it.id == id) {
                // Any actionType other than 2 is treated as a like.
                if (actionType == 2) {
                    it.isCollect = excuteType == 1
                    it.collectCount = if (excuteType == 1) it.collectCount + 1 else it.collectCount - 1
                } else {
                    it.isIsLike = excuteType == 1
                    it.likeCount = if (excuteType == 1) it.likeCount + 1 else it.likeCount - 1
                }
            }
        }
        zoneAdapter.notify(zones)
    }

    /**
     * 请求操作：点赞、收藏（延迟发送，每条动态的每种操作只提交最后一次）
     */
    fun sendActionRequest(
        classId: String?,
        actionType: Int, excuteType: Int, zoneId: String?,
        snowFlakeIds: List<String>?,
        msgType: Int
    ) {
        val request = ZoneRequest()
        request.classId = classId
        // A single-element list holding classId, even when classId is null.
        request.classIds = mutableListOf(classId)
        request.termId = termEntity?.id
        request.actionType = actionType
        request.excuteType = excuteType
        request.id = zoneId
        request.snowFlakeIds = snowFlakeIds
        request.msgType = msgType
        // Clears the post's action of the same type still waiting, so within 500 ms only its last tap
        // is submitted. A like and then an unlike within that time sends only the unlike
        // (excuteType 2); other posts' waiting actions still go out.
        pendingRequests.put("$zoneId/$actionType", request)?.let { handler.removeMessages(REQUEST_WHAT, it) }
        val message = handler.obtainMessage()
        message.what = REQUEST_WHAT
        // The request object is the message's obj, which lets the next tap for the same key find
        // and remove this message.
        message.obj = request
        handler.sendMessageDelayed(message, 500)
    }

    /**
     * Created with the Looper of the thread that builds the fragment; handleMessage runs on that
     * thread.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Only action messages are handled; any other what value is ignored.
            if (msg.what == REQUEST_WHAT) {
                val zoneRequest = msg.obj as ZoneRequest
                mPresenter.submitAction(zoneRequest)
            }
        }
    }

    /**
     * Until this is called, executeAction forwards nothing.
     */
    fun setOnNewsCollectOrLikeListener(listener: OnCollectOrLikeListener) {
        this.listener = listener
    }

    interface OnCollectOrLikeListener {
        //actionType 1:点赞  2:收藏
        //excuteType 1激活 2取消
        fun onCollectOrLike(id: String, actionType: Int, excuteType: Int)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.e("error", "isVisibleToUser===========>$isVisibleToUser")
        // Reloads from the first page whenever visibility changes, both when shown and when hidden.
        page = 1
        requestData()
        // When hidden, the adapter's onInvisible also runs, after the reload request.
        if (!isVisibleToUser) {
            this.zoneAdapter
                .onInvisible();
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
