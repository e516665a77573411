/*
 * Lists one row per receiver with the name and a read or unread label. loadData builds a
 * NoticeRequest from the fragment arguments and the logged-in user's orgId. It then calls
 * loadReadReport through SchedulerUtils.switchSchedulers, with auto-dispose bound to this
 * fragment. Each result replaces the contents of the rows list, which the adapter shares, and then
 * refreshes the adapter. The adapter is lateinit and set in initView, so a result must not arrive
 * before initView has run.
 */
package com.albevik.growthcompass4.notice.ui.report

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.rx.SchedulerUtils
import app.setting.SettingModel
import app.util.ThemeManager
import com.albevik.base.base.BaseFragment
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.notice.R
import com.albevik.growthcompass4.notice.bean.NoticeReceiveBean
import com.albevik.growthcompass4.notice.bean.NoticeReportBean
import com.albevik.growthcompass4.notice.bean.NoticeRequest
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.base.IView
import observer.ApiObserver

/**
 * The read report of a notice for one kind of receiver (userType 1 teachers, 2 students): who has
 * read it and who has not.
 */
class NoticeReportFragment : BaseFragment<IView, BasePresenter<IView>, ViewDataBinding>() {
    /**
     * The adapter is built over this very list, and onNext refills it in place rather than
     * replacing it.
     */
    private val rows = mutableListOf<NoticeReportBean>()
    private lateinit var adapter: BaseRecyclerViewAdapter<NoticeReportBean, BaseViewHolder>

    override fun getLayoutId(): Int = R.layout.fragment_notice_report

    override fun initView() {
        val recyclerView = findView(R.id.recyclerView) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        adapter = object : BaseRecyclerViewAdapter<NoticeReportBean, BaseViewHolder>(rows) {
            override fun getLayoutId(viewType: Int): Int = R.layout.item_notice_report

            override fun bindView(holder: BaseViewHolder, item: NoticeReportBean, position: Int) {
                holder.setText(R.id.tvName, item.userName)
                val status = holder.getView(R.id.tvStatus) as TextView
                // readStatus 1 shows as read in the theme colour. Any other value, including the
                // default 0, shows as unread in red.
                if (item.readStatus == 1) {
                    status.text = "已阅"
                    status.setTextColor(ThemeManager.getInstance().getThemeColor())
                } else {
                    status.text = "未阅"
                    status.setTextColor(Color.RED)
                }
            }
        }
        recyclerView.adapter = adapter
    }

    override fun initListener() {
    }

    override fun initData() {
    }

    override fun loadData() {
        val request = NoticeRequest()
        request.noticeId = arguments?.getString("noticeId")
        // Falls back to 1 when the argument is missing or there are no arguments at all.
        request.userType = arguments?.getInt("userType", 1) ?: 1
        // schoolId stays null when there is no user bean.
        request.schoolId = Commons.getInstance().userBean?.orgId
        SettingModel().api.loadReadReport(request)
                .compose(SchedulerUtils.switchSchedulers())
                .`as`(bindAutoDispose())
                .subscribe(object : ApiObserver<BaseBean<List<NoticeReportBean>>>(mActivity) {
                    override fun onNext(bean: BaseBean<List<NoticeReportBean>>) {
                        super.onNext(bean)
                        // Clearing first keeps repeated loads from piling up rows. A null target
                        // leaves the list empty.
                        rows.clear()
                        bean.target?.let { rows.addAll(it) }
                        adapter.notify(rows)
                    }
                })
    }

    override fun processClick(v: View) {
    }

    companion object {
        @JvmStatic
        fun newInstance(noticeId: String?, userType: Int, receiveType: Int, receiveList: ArrayList<NoticeReceiveBean>?): NoticeReportFragment {
            // The values go into the arguments bundle so they survive the fragment being
            // recreated. loadData reads noticeId and userType back by the same keys.
            val fragment = NoticeReportFragment()
            val args = Bundle()
            args.putString("noticeId", noticeId)
            args.putInt("userType", userType)
            args.putInt("receiveType", receiveType)
            args.putParcelableArrayList("receiveList", receiveList)
            fragment.arguments = args
            return fragment
        }
    }
}
