/*
 * Shows one student's awards for a term as a paged, pull-to-refresh list, with a summary line and
 * two drop-down filters for category and level. The view model's three LiveData streams drive the
 * UI: categories build the filter options, promoted counts fill the summary, and award pages fill
 * the list. Picking a filter resets paging to the first page and reloads both the summary and the
 * awards with the current termId, studentId, classId, categoryId and levelId. initView must run
 * before initListener because the listener setup uses the lateinit adapter that initView creates.
 */
package com.albevik.growthcompass2.honor.ui.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.banzhi.lib.utils.ToastUtils
import com.banzhi.lib.widget.refresh.SwipeRefresh
import com.albevik.base.base.vm.BaseVMFragment
import com.albevik.base.common.Commons
import com.albevik.base.entity.AwardCategory
import com.albevik.base.entity.AwardLevel
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass2.honor.R
import com.albevik.growthcompass2.honor.adapter.HonorListAdapter
import com.albevik.growthcompass2.honor.bean.AwardBean
import com.albevik.growthcompass2.honor.bean.AwardPromotedBean
import com.albevik.growthcompass2.honor.databinding.FragmentHonorParentListBinding
import com.albevik.growthcompass2.honor.ui.list.viewmodel.HonorParentListViewModel
import app.listener.ItemClickListener
import app.signature.CoursePopupMenu
import util.ChartColors
import app.util.EvalutionIndexInfoMapper
import router.RouterHelper

class HonorParentListFragment : BaseVMFragment<FragmentHonorParentListBinding, HonorParentListViewModel>() {

    private var levelPopup: CoursePopupMenu<AwardLevel>? = null
    private var categoryPopup: CoursePopupMenu<AwardCategory>? = null

    var termId: String? = null
    var studentId: String? = null
    private var classId: String? = null
    lateinit var mAdapter: HonorListAdapter
    /**
     * Page 1 has a special role: updateAwardList replaces the list instead of appending, and
     * loadAwards shows the refresh spinner.
     */
    private var pageIndex = 1
    var levelId: String? = null
    var categoryId: String? = null
    private var termYear: String? = null
    /**
     * Used when the term entity lookup returns null or has no termType.
     */
    private var termType: Int = 1

    private val categories = mutableListOf<AwardCategory>()
    private val levels = mutableListOf<AwardLevel>()

    /**
     * Handed to the adapter when it is created and refilled in place by updateAwardList; item
     * clicks look up beans here by adapter position.
     */
    private var awards = mutableListOf<AwardBean>()


    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_honor_parent_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            termId = it.getString("termId")
            studentId = it.getString("studentId")
            classId = it.getString("classId")
        }
    }

    override fun initData() {
        // termYear and termType must be resolved here, before the first loadAwards call, because
        // that request sends both.
        val termBean = Commons.getInstance().getTermEntity(termId)
        termYear = termBean?.termYear
        termType = termBean?.termType ?: 1
        viewModel?.loadCategories()
        loadStatistics()
        loadAwards()
    }

    override fun initListener() {
        viewModel?.categoryList?.observe(this, Observer {
            setCategories(it)
        })
        viewModel?.promotedList?.observe(this, Observer {
            showPromotedSummary(it)
        })
        viewModel?.awardList?.observe(this, Observer {
            updateAwardList(it)
        })
        binding?.dropTabView?.setOnTabClickListener { v, position ->
            if (position == 0) {
                showCategoryPopup(v)
            } else if (position == 1) {
                showLevelPopup(v)
            }
        }
        // Load-more advances the page, so the result is appended; pull-down resets to page 1, so
        // the result replaces the list.
        binding?.refreshLayout?.setOnPullUpRefreshListener {
            ++pageIndex
            loadAwards()
        }
        binding?.refreshLayout?.setOnRefreshListener {
            pageIndex = 1
            loadAwards()
        }

        // mAdapter is lateinit; calling this before initView assigns it throws
        // UninitializedPropertyAccessException.
        mAdapter.setOnItemClickListener(object : ItemClickListener {
            override fun onItemClickListener(view: View, position: Int) {
                awards[position].apply {
                    RouterHelper.getInstance()
                            .build("/honor/HonorInfoActivity")
                            .withParcelable("awardBean", this)
                            .withInt("memberType", 1)
                            .navigation()
                }
            }
        })
    }

    /**
     * 展示获奖总计，获奖情况
     */
    private fun showPromotedSummary(list: List<AwardPromotedBean>?) {
        // A null or empty result hides the summary instead of showing a zero total.
        if (list == null || list.isEmpty()) {
            binding?.tvSummary?.visibility = View.GONE
            return
        }

        var total = 0
        val detailBuilder = StringBuilder()
        list.forEach {
            total += it.awardCount
            // Each entry's label is HJJB, or HJDJMC when HJJB is null, followed by its count. For
            // example, counts 2 and 3 give a total of 5 with two labelled parts.
            detailBuilder.append((it.HJJB ?: it.HJDJMC)).append(it.awardCount).append("项,")
        }

        val builder = StringBuilder()
        builder.append("本学期共获得").append(total).append("次奖项,其中").append(detailBuilder).append("详情如下:")

        binding?.tvSummary?.visibility = View.VISIBLE
        binding?.tvSummary?.text = builder.toString()
    }

    private fun loadStatistics() {
        viewModel?.loadPromotedAwards(termId, studentId, levelId, categoryId)
    }

    private fun loadAwards() {
        // The spinner is forced on only for a first-page load that isn't already showing it, as it
        // is after a pull-down; load-more pages rely on the pull-up indicator.
        if (binding?.refreshLayout != null
                && pageIndex == 1
                && !binding?.refreshLayout!!.isRefreshing) {
            binding?.refreshLayout?.isRefreshing = true
        }
        viewModel?.loadAwards(termId, termYear, termType, classId, categoryId, studentId, levelId, pageIndex)
    }

    override fun initView() {
        // Both tabs start with the same label as the unfiltered entries that setCategories and
        // buildLevels prepend.
        binding?.dropTabView?.setTabs(2, arrayOf("全部", "全部"))
        // BOTH enables pull-down refresh and pull-up load-more, which map to the two listeners in
        // initListener.
        binding?.refreshLayout?.mode = SwipeRefresh.Mode.BOTH
        ChartColors.applyTo(binding?.refreshLayout)
        binding?.recyclerView?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.addItemDecoration(DiyDecoration(it.context, 1, R.color.bg_main))
            mAdapter = HonorListAdapter(awards)
            it.adapter = mAdapter
        }

    }

    override fun initVariableId(): Int {
        return -1
    }


    /**
     * Prepends a name-only entry to act as the unfiltered choice at position 0. Because that entry
     * is always first, firstOrNull is never null and the initial levels are built from it.
     */
    private fun setCategories(categories: List<AwardCategory>?) {
        this.categories.clear()
        if (categories != null) {
            this.categories.addAll(categories)
        }
        val categoryBean = AwardCategory().apply {
            categoryName = "全部"
        }
        this.categories.add(0, categoryBean)

        val allCategory = this.categories.firstOrNull()
        if (allCategory != null) {
            buildLevels(allCategory)
        }
    }

    private fun showCategoryPopup(view: View) {
        // categories stays empty until categoryList first emits, so an early tap only shows a
        // toast.
        if (categories.isEmpty()) {
            ToastUtils.showShort("无可筛选条件!")
            return
        }
        // The popup is built once and receives its items only here; the level popup, by contrast,
        // resets its items on every show.
        if (categoryPopup == null) {
            categoryPopup = CoursePopupMenu(requireContext())
            categoryPopup?.run {
                setItems(this@HonorParentListFragment.categories)
                this.setOnItemClickListener { _, position ->
                    val category = categories[position]
                    binding?.dropTabView?.setTabText(0, category.categoryName)
                    categoryId = category.id
                    // A level chosen under the previous category may not exist under the new one,
                    // so the level filter and its tab are reset before the levels are rebuilt.
                    levelId = null
                    binding?.dropTabView?.setTabText(1, "全部")
                    buildLevels(category)
                    pageIndex = 1
                    loadStatistics()
                    loadAwards()
                }
            }
        }
        categoryPopup?.show(view)
    }


    private fun showLevelPopup(view: View) {
        if (levels.isEmpty()) {
            ToastUtils.showShort("无可筛选条件!")
            return
        }
        if (levelPopup == null) {
            levelPopup = CoursePopupMenu(requireContext())
            levelPopup?.run {
                this.setOnItemClickListener { _, position ->
                    val level = levels[position]
                    binding?.dropTabView?.setTabText(1, level.itemText)
                    levelId = level.id
                    pageIndex = 1
                    loadStatistics()
                    loadAwards()
                }
            }
        }
        // The items are reset on every show because buildLevels rebuilds levels whenever the
        // category changes.
        levelPopup?.setItems(levels)
        levelPopup?.show(view)
    }

    /**
     * Both spinners stop whatever the outcome. A null page beyond the first leaves the current
     * list unchanged.
     */
    private fun updateAwardList(data: List<AwardBean>?) {
        binding?.refreshLayout?.run {
            isRefreshing = false
            isPullUpRefreshing = false
        }
        if (pageIndex == 1) {
            awards.clear()
        }
        data?.let {
            awards.addAll(it)
        }
        mAdapter.notify(awards)
    }


    /**
     * Turns the category's flat level list into top-tier entries with children, then prepends the
     * unfiltered entry. For example, with A(cj 1, id 1), B(cj 1, id 2) and C(cj 2, fid 1): A and B
     * are listed, C goes into A's children, and B receives a copy of itself as its only child.
     */
    private fun buildLevels(category: AwardCategory) {
        levels.clear()

        val categoryLevels = category.getCategoryLevelList()
        if (categoryLevels?.size ?: 0 > 1) {
            categoryLevels?.sortWith(compareBy { it.cj })
        }

        // Levels on the first tier become the list; deeper ones are grouped under their parent by fid
        (category.getCategoryLevelList())?.let { items ->
            items.firstOrNull()?.let { item ->
                val childrenByFid: MutableMap<String, MutableList<AwardLevel>> = mutableMapOf()
                items.forEach {
                    // The first item's cj marks the top tier, so any level at or above that tier
                    // is listed and every deeper level is grouped by its fid.
                    if (it.cj <= item.cj) {
                        levels.add(it)
                    } else {
                        val childList: MutableList<AwardLevel> = childrenByFid[it.fid]
                                ?: ArrayList()
                        childList.add(it)
                        childrenByFid[it.fid] = childList
                    }
                }

                levels.forEach {
                    it.childrens = childrenByFid[it.id]
                    // Levels that end up with no children get a one-element list holding a copy of
                    // themselves, so every listed level has a non-empty childrens list.
                    if (it.childrens.isNullOrEmpty()) {
                        it.childrens = mutableListOf(EvalutionIndexInfoMapper.copy(it))
                    }
                }

                if (levels.size > 1) {
                    levels.sortWith(compareBy { it.id })
                }
            }
        }

        // Added after the id sort so that it always sits at index 0, matching the position-0 check
        // used by the level popup.
        levels.add(0, AwardLevel().apply { levaeName = "全部" })
    }


    companion object {

        /**
         * The argument keys must match the keys read back in onCreate.
         */
        @JvmStatic
        fun newInstance(termId: String?, studentId: String?, classId: String?)
                : HonorParentListFragment {
            val fragment = HonorParentListFragment()
            val bundle = Bundle()
            bundle.putString("termId", termId)
            bundle.putString("studentId", studentId)
            bundle.putString("classId", classId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun processClick(v: View) {

    }
}
