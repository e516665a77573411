/*
 * Lists the records the current user has submitted, page by page with pull-to-refresh in both
 * directions, and lets each record be opened or revoked. Term data and the user are read from the
 * shared Commons instance, and memberType comes from the launching intent. Each load sends
 * memberType and pageNum to the view model, whose LiveData returns either pages of records or a
 * position to remove. A revoke goes through a confirmation dialog and then the view model. A
 * detail screen opened for result can also report a position that should be removed.
 */
package com.albevik.growthcompass2.honor.ui.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.widget.refresh.SwipeRefresh
import com.albevik.base.base.vm.BaseRecyclerViewBindingAdapter
import com.albevik.base.base.vm.BaseVMActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.UserBean
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass2.honor.R
import com.albevik.growthcompass2.honor.adapter.HonorRecordAdapter
import com.albevik.growthcompass2.honor.bean.AwardBean
import com.albevik.growthcompass2.honor.databinding.ActivityParentHonorRecordBinding
import com.albevik.growthcompass2.honor.ui.list.viewmodel.ParentHonorRecordViewModel
import kotlinx.android.synthetic.main.activity_parent_honor_record.refreshLayout
import app.listener.AdapterItemClickListener
import app.listener.ItemClickListener
import router.RouterHelper
import util.ChartColors
import app.util.ThemeManager

@Route(path = "/honor/ParentHonorRecordActivity")
class ParentHonorRecordActivity : BaseVMActivity<ActivityParentHonorRecordBinding, ParentHonorRecordViewModel>() {

    private lateinit var adapter: HonorRecordAdapter
    private var user: UserBean? = null
    private var termId: String? = null
    private var termYear: String? = null
    private var memberType:Int = 1
    /**
     * Request code for the detail screen; onActivityResult checks it before removing a row.
     */
    val requestCode = 0x703
    private var termType: Int = 1
    private var pageNum = 1
    /**
     * Backing list shared with the adapter; showRecords clears and fills this same instance.
     */
    private val awards = mutableListOf<AwardBean>()

    override fun initContentView(savedInstanceState: Bundle?): Int =
            R.layout.activity_parent_honor_record


    override fun initVariableId(): Int = -1

    override fun initData() {
        val termBean = Commons.instance.termEntity
        if (termBean != null) {
            termId = termBean.id
            termYear = termBean.termYear
            termType = termBean.termType
        }
        user = Commons.instance.userBean
        loadRecords()
    }

    override fun initListener() {
        viewModel?.getAwardsLiveData()?.observe(this) {
            showRecords(it)
        }
        viewModel?.getDeleteResultLiveData()?.observe(this){
            // The delete result is used as the adapter position to drop, matching the position
            // passed along with the id in revokeAward.
            adapter.removeItem(it)
        }
        // Pull-up requests the next page, while pull-down resets to page 1 so the reply replaces
        // the list.
        binding.refreshLayout.setOnPullUpRefreshListener {
            pageNum = pageNum.inc()
            loadRecords()
        }
        binding.refreshLayout.setOnRefreshListener {
            pageNum = 1
            loadRecords()
        }
        adapter.setOnItemClickListener(object : ItemClickListener{
            override fun onItemClickListener(view: View, position: Int) {
                val bean = adapter.getItem(position)
                // Opens the detail screen for result, passing the row's position so the screen can
                // hand it back when that record should be removed.
                RouterHelper.getInstance().build("/honor/HonorInfoActivity")
                    .withParcelable("awardBean", bean)
                    .withBoolean("isRecord", true)
                    .withInt("memberType", 1)
                    .withInt("position",position)
                    .navigation(this@ParentHonorRecordActivity,requestCode)
            }
        })
        // A click on a child view inside a row starts the revoke flow for that row.
        adapter.setOnItemChildClickListener(object : AdapterItemClickListener{
            override fun onItemClick(recyclerAdapter: BaseRecyclerViewBindingAdapter<*, *>?, view: View?, position: Int) {
                val bean = adapter.getItem(position)
                confirmRevoke(bean, position)
            }
        })
    }

    override fun initParams() {
        intent?.run {
            memberType = getIntExtra("memberType",1)
        }
    }

    override fun initView(){
        setNavigationIcon(R.drawable.icon_nav_back)
        setToolBarBackgroundColor(ThemeManager.getInstance().getThemeColor())
        setTitle("我的提交记录")
        binding.refreshLayout.setMode(SwipeRefresh.Mode.BOTH)
        ChartColors.applyTo(refreshLayout)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DiyDecoration(context, LinearLayoutManager.VERTICAL, R.color.bg_main))
            adapter = HonorRecordAdapter(awards).also { this@ParentHonorRecordActivity.adapter = it }
        }
    }
    fun loadRecords() {
        val refresh = refreshLayout
        // The spinner is turned on only for a first-page load that is not already refreshing,
        // since a pull-down has already shown it.
        if (refresh != null && pageNum == 1 && !refresh.isRefreshing)
            refresh.isRefreshing = true
        viewModel?.loadHonorRecords(memberType, pageNum)
    }

    fun showRecords(it: List<AwardBean>?) {
        // Both indicators are cleared on every reply, null included, before the list is updated.
        refreshLayout?.run {
            isRefreshing = false
            setPullUpRefreshing(false)
        }
        // the first page replaces the list, later pages are appended
        if (pageNum == 1) {
            awards.clear()
        }
        if(it != null){
            awards.addAll(it)
        }
        adapter.notify(awards)
    }

    fun confirmRevoke(bean: AwardBean, position: Int) {
        // Only the positive button revokes; the negative button just closes the dialog.
        AlertDialog.Builder(this)
            .setMessage("是否撤销'${bean.memberName}'-${bean.awardName}的记录")
            .setNegativeButton("取消",null)
            .setPositiveButton("确定"){_,_ ->
                revokeAward(bean,position)
            }.create().show()
    }

    fun revokeAward(it: AwardBean, position: Int) {
        // The position travels with the id so the delete result can tell the observer which row to
        // remove.
        viewModel?.deleteRecord(it.id,position)
    }

    override fun processClick(v: View) {
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == this.requestCode && resultCode == Activity.RESULT_OK){
            // A missing intent or extra yields -1, which skips the removal.
            val position = data?.getIntExtra("position",-1) ?: -1
            if(position > -1){
                adapter.removeItem(position)
            }
        }
    }
}
