/*
 * Shows one paged list of push messages loaded by the presenter. Pull-down sets the page back to 1
 * and pull-up raises it. showMessages replaces the list on page 1 and appends on later pages, then
 * notifies the adapter that wraps the same list. A tap passes the item's FJSX and XXNR to
 * PushNavigator. initListener and initData rely on the views and adapter set up in initView.
 */
package com.albevik.growthcompass4.message.ui.push

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.SPUtils
import com.banzhi.lib.widget.refresh.SwipeRefresh
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.albevik.base.base.BaseFragment
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.message.R
import com.albevik.growthcompass4.message.adapter.PushMessageAdapter
import com.albevik.growthcompass4.message.bean.MessagePushBean
import contract.RequestObservable
import contract.TeacherReportPresenter
import util.ChartColors
import app.util.PushNavigator
import app.util.RefreshNotifier
import app.util.ThemeManager

@Route(path = "/message/PushMessageFragment")
class PushMessageFragment : BaseFragment<TeacherReportPresenter, RequestObservable, ViewDataBinding>(), TeacherReportPresenter {

    private lateinit var toolbar: Toolbar

    private lateinit var refreshLayout: SwipeRefreshLayout

    private lateinit var recyclerView: RecyclerView

    private lateinit var mAdapter: PushMessageAdapter

    /**
     * Backing list shared by reference with mAdapter and mutated in place by showMessages.
     */
    private val pushMessages = mutableListOf<MessagePushBean>()

    /**
     * 1-based page sent with each request. It also tells showMessages whether to replace or
     * append.
     */
    private var page = 1

    private fun requestMessages(){
        mPresenter.loadPushMessages(page)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_push_message
    }

    override fun initData() {
        requestMessages()
    }

    override fun initListener() {
        mAdapter.setOnItemClickListener { view, position ->
            val item = mAdapter.getItem(position)
            // The current activity is passed along with the item's FJSX and XXNR values.
            PushNavigator.getInstance().handlePush(activity, item.FJSX, item.XXNR)
        }
        refreshLayout.setOnRefreshListener {
            page = 1
            requestMessages()
        }
        refreshLayout.setOnPullUpRefreshListener {
            // Raised before requesting, so page 1 becomes 2 and the result is appended to what is
            // shown.
            page++
            requestMessages()
        }

    }
    override fun initView() {
        toolbar = findView(R.id.toolbar) as Toolbar
        toolbar.title = ""
        toolbar.setBackgroundColor(ThemeManager.getInstance().getThemeColor())
        refreshLayout = findView(R.id.refreshLayout) as SwipeRefreshLayout
        refreshLayout.mode = SwipeRefresh.Mode.PULL_FROM_START
        ChartColors.applyTo(refreshLayout)
        mPresenter.setRefreshLayout(refreshLayout)
        recyclerView = findView(R.id.recyclerView) as RecyclerView
        val layoutManager = LinearLayoutManager(mActivity)
        recyclerView.layoutManager = layoutManager
        mAdapter = PushMessageAdapter(pushMessages)
        recyclerView.addItemDecoration(DiyDecoration(mActivity, 1, R.color.bg_main))
        recyclerView.adapter = mAdapter
    }

    override fun loadData() {

    }

    override fun processClick(v: View) {
    }
    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {

        }

    }

    override fun showMessages(list: List<MessagePushBean>?) {
        // On page 1 the list is cleared so a refresh replaces it. Only a non-empty first page
        // triggers the notification and stores the first item's id under "tip_message_id" in the
        // "dot_tip" preferences, with "tip_message" set to false.
        if (page == 1){
            pushMessages.clear()
            if (!list.isNullOrEmpty()){
                RefreshNotifier.instance.listener.onRefresh(2)
                // A null first element skips the preference writes.
                list[0]?.let {
                    val instance = SPUtils.getInstance("dot_tip")
                    instance.put("tip_message_id", it.id)
                    instance.put("tip_message", false)
                }
            }
        }
        // A null list adds nothing, and the adapter is still notified, so a cleared first page
        // shows as empty.
        list?.also {
            pushMessages.addAll(it)
        }
        mAdapter.notify(pushMessages)
    }

}
