/*
 * Shows the evaluation counts for one index as a list that can be sorted by count. initParams
 * copies the intent extras into fields, and initView and initData both read those fields, so the
 * extras must be read first. initData asks IndexCountInfoViewModel to load. The resultLiveData
 * observer refills indexEvaCountList and calls refreshList, which sorts the list in place and
 * hands it to the adapter. Tapping llOrder flips sortDescending and sorts the same list again,
 * with no new request.
 */
package com.albevik.growthcompass4.report.ui.indexCount

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.ThemeManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.albevik.base.base.vm.BaseVMActivity
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.adapter.IndexEvaCountInfoAdapter
import com.albevik.growthcompass4.report.bean.IndexEvaCountBean
import com.albevik.growthcompass4.report.databinding.ActivityIndexCountInfoBinding
import com.albevik.growthcompass4.report.ui.indexCount.viewModel.IndexCountInfoViewModel

@Route(path = "/report/IndexCountInfoActivity")
class IndexCountInfoActivity : BaseVMActivity<ActivityIndexCountInfoBinding, IndexCountInfoViewModel>() {

    private var activeId: String? = null
    private var startTime: String? = null
    private var endTime: String? = null
    private var courseId: String? = null
    private var indexId: String? = null
    private var ssjg: String? = null
    private var sjgslx: Int = 0
    private var ssjgmc: String? = null
    private var indexName: String? = null

    /**
     * The value 1 is also the default that initParams passes to getIntExtra, so a missing extra
     * and the field's initial value agree.
     */
    private var evaluatedObject = 1
    private var activeMode = 1

    /**
     * The list is cleared and refilled, never reassigned, so the instance given to the adapter in
     * initView stays the one that gets sorted.
     */
    private var indexEvaCountList = mutableListOf<IndexEvaCountBean>()
    /**
     * Assigned only inside initView. refreshList would throw UninitializedPropertyAccessException
     * if it ran before that.
     */
    private lateinit var adapter: IndexEvaCountInfoAdapter
    /**
     * When true, the highest count comes first.
     */
    private var sortDescending = true

    override fun initVariableId() = -1

    override fun initContentView(savedInstanceState: Bundle?) = R.layout.activity_index_count_info

    override fun initData() {
        viewModel?.loadIndexData(
            evaluatedObject,
            courseId,
            ssjg,
            activeId,
            indexId,
            activeMode,
            startTime,
            endTime
        )
    }

    override fun initListener() {

        setOnClick(binding.llOrder)

        viewModel?.apply {
           // Each emission replaces the whole list, so an empty result clears the screen.
           resultLiveData.observe(this@IndexCountInfoActivity) {


                indexEvaCountList.clear()
                indexEvaCountList.addAll(it)

                refreshList()
            }
        }
    }

    override fun initParams() {
        intent?.apply {
            activeId = getStringExtra("activeId")
            evaluatedObject = getIntExtra("evaluatedObject", 1)
            activeMode = getIntExtra("activeMode", 1)
            sjgslx = getIntExtra("SJGSLX", 0)
            startTime = getStringExtra("startTime")
            endTime = getStringExtra("endTime")
            courseId = getStringExtra("courseId")
            indexId = getStringExtra("indexId")
            ssjg = getStringExtra("SSJG")
            ssjgmc = getStringExtra("SSJGMC")
            indexName = getStringExtra("indexName")
        }
    }

    override fun initView() {
        setNavigationIcon(R.drawable.icon_nav_back)
        setToolBarBackgroundColor(ThemeManager.getInstance().getThemeColor())
        setTitle(indexName)
        rootBinding?.toolbar?.subtitle = ssjgmc
        binding.rvIndex.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = IndexEvaCountInfoAdapter(indexEvaCountList).apply {
                // Inside apply, this is the adapter, so the qualified this stores it in the
                // activity field. The adapter assignment on the line above sets the RecyclerView's
                // own adapter.
                this@IndexCountInfoActivity.adapter = this
                val empty =
                    layoutInflater.inflate(R.layout.view_empty_record, null)
                this.emptyView = empty

                setOrgName(ssjgmc)
            }
        }

        binding.tvSubtitle.visibility = if (ssjgmc.isNullOrEmpty()) View.GONE else View.VISIBLE

        // Only evaluatedObject 3 gets the first header label; every other value gets the second.
        binding.tvCourse.text = if (evaluatedObject == 3) {
            "班级"
        } else {
            "姓名"
        }
    }

    /**
     * Only llOrder is registered, so the view is not checked.
     */
    override fun processClick(view: View) {
        sortDescending = !sortDescending
        refreshList()
    }


    /**
     * Updates the arrow icon and then sorts by count, for example [3, 7, 5] becomes [7, 5, 3] when
     * descending and [3, 5, 7] when ascending. Lists with 0 or 1 items skip sorting. sortWith is
     * stable, so equal counts keep the order the server sent.
     */
    private fun refreshList() {

        binding?.ivOrder?.setImageResource(
            if (sortDescending) {
                R.drawable.icon_sort_bott
            } else {
                R.drawable.icon_sort_top
            }
        )

        if (sortDescending) {
            if (indexEvaCountList.size > 1) {
                indexEvaCountList.sortWith(compareByDescending { it.count })
            }
        } else {
            if (indexEvaCountList.size > 1) {
                indexEvaCountList.sortWith(compareBy { it.count })
            }
        }
        adapter.notify(indexEvaCountList)
    }
}
