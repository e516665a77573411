/*
 * Shows one student's awards for a term in a pull-to-refresh list, with a summary line of award
 * counts by level above it. The term and student ids come from the fragment arguments. Each load
 * sends them to the view model together with the selected category index and page number. Two
 * LiveData streams from the view model feed back the summary and the award pages. The shared
 * pageNum decides whether an arriving page replaces or extends the list, so it must be set before
 * a load is triggered. Picking a category resets to page one and reloads both the summary and the
 * list.
 */
package com.albevik.growthcompass2.honor.ui.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.banzhi.lib.utils.BarUtils
import com.banzhi.lib.widget.refresh.SwipeRefresh
import com.albevik.base.base.vm.BaseVMFragment
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass2.honor.R
import com.albevik.growthcompass2.honor.adapter.HonorStarAdapter
import com.albevik.growthcompass2.honor.bean.AwardBean
import com.albevik.growthcompass2.honor.bean.AwardPromotedBean
import com.albevik.growthcompass2.honor.databinding.FragmentHonorParentStarBinding
import com.albevik.growthcompass2.honor.ui.list.viewmodel.HonorParentStarViewModel
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import util.ChartColors
import app.util.ThemeManager

class HonorParentStarFragment
    : BaseVMFragment<FragmentHonorParentStarBinding, HonorParentStarViewModel>() {

    // newInstance stores termId under "param1" and studentId under "param2", and onCreate reads
    // them back under the same keys, so both places must change together.
    companion object {
        @JvmStatic
        fun newInstance(termId: String?, studentId: String?): HonorParentStarFragment {
            val fragment = HonorParentStarFragment()
            val args = Bundle()
            args.putString("param1", termId)
            args.putString("param2", studentId)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var adapter: HonorStarAdapter
    private var typePicker: OptionsPickerView<String>? = null
    // Index of the entry chosen in categories, starting at 0 for the first entry; the index itself
    // is what gets sent to the view model as the type.
    private var selectedType = 0
    private val categories = listOf("全部", "班级星", "校级星")
    // Backing list handed to the adapter in initView; updateAwards clears and fills this same
    // instance rather than replacing it.
    private val awards = mutableListOf<AwardBean>()


    // Page number for the next load; a value of 1 means the arriving result replaces the list
    // instead of being appended.
    private var pageNum = 1
    private var termId: String? = null
    private var studentId: String? = null

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = R.layout.fragment_honor_parent_star

    override fun initVariableId() = -1

    override fun initData() {
        // Both requests start with selectedType 0 and pageNum 1, so the first screen shows the
        // unfiltered summary and the first page.
        requestAwards()
        loadAwardPage()
    }

    override fun initListener() {
        viewModel?.getPromotedAwardsLiveData()?.observe(this){
            showPromotedSummary(it)
        }
        viewModel?.getAwardsLiveData()?.observe(this) {
            updateAwards(it)
        }
        // Clicks on either view reach processClick, which opens the category picker.
        binding?.let {
            setOnClick(it.flType)
            setOnClick(it.tvType)
        }
        // Pull-up asks for the next page, while pull-down resets to page 1 so the reply replaces
        // everything shown.
        binding?.refreshLayout?.setOnPullUpRefreshListener {
            pageNum = pageNum.inc()
            loadAwardPage()
        }
        binding?.refreshLayout?.setOnRefreshListener {
            pageNum = 1
            loadAwardPage()
        }
    }

    override fun initView() {
        binding?.refreshLayout?.setMode(SwipeRefresh.Mode.BOTH)
        ChartColors.applyTo(binding?.refreshLayout)
        binding?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DiyDecoration(context, LinearLayoutManager.VERTICAL, R.color.bg_main))
            // The adapter gets the same awards list, and its reference is kept for updateAwards to
            // notify.
            adapter = HonorStarAdapter(awards).also { this@HonorParentStarFragment.adapter = it }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            termId = it.getString("param1")
            studentId = it.getString("param2")
        }
    }

    fun loadAwardPage() {
        viewModel?.loadAwards(termId, studentId, selectedType, pageNum)
    }

    override fun processClick(view: View) {
        if (view == binding?.flType || view == binding?.tvType)
            showTypePicker()
    }

    fun updateAwards(it: List<AwardBean>?) {
        // the first page replaces the list, later pages are appended
        if (pageNum == 1) {
            awards.clear()
        }
        if (it != null) {
            awards.addAll(it)
        }
        adapter.notify(awards)
        // Both refresh indicators are cleared after every reply, including a null one, so a failed
        // page still stops the spinner.
        binding?.refreshLayout?.setRefreshing(false)
        binding?.refreshLayout?.setPullUpRefreshing(false)
    }

    fun showPromotedSummary(it: List<AwardPromotedBean>?) {
        if (it.isNullOrEmpty()) {
            binding?.tvSummary?.visibility = View.GONE
        } else {
            binding?.tvSummary?.visibility = View.VISIBLE
            // Sums awardCount over all entries while building one text segment per entry; for
            // example, entries with counts 2 and 3 give a total of 5 and two segments, each ending
            // in a comma.
            var totalCounts = 0
            val levels = StringBuilder()
            it.forEach { award ->
                totalCounts += award.awardCount
                levels.append("${award.hjdjmc}${award.awardCount}项,")
            }
            val summary = StringBuilder("本学期共获得${totalCounts}次奖项,其中")
                .append(levels).append("详情如下:")
            binding?.tvSummary?.text = summary.toString()
        }
    }

    fun requestAwards() {
        // The summary request carries no page number, so it is only repeated on start and after a
        // category change.
        viewModel?.loadPromotedAwards(termId,studentId,selectedType)
    }

    fun setStatusBarColor() {
        BarUtils.setColorBar(requireActivity(), ThemeManager.getInstance().getThemeColor(), false)
    }

    fun setStatusBarColorWithAlpha() {
        BarUtils.setColorBar(requireActivity(), ThemeManager.getInstance().getThemeColor(), 95, false)
    }

    fun showTypePicker() {
        // The picker is built once and reused, so later calls only show it again.
        if (typePicker == null) {
            typePicker = OptionsPickerBuilder(requireContext()) { options1: Int, _: Int, _: Int, _: View? ->
                    binding?.tvType?.text = categories[options1]
                    selectedType = options1
                    // The page is reset before both reloads so the reply for the new category
                    // replaces the current list instead of being appended to it.
                    pageNum = 1
                    requestAwards()
                    loadAwardPage()
                }
                .setTitleText("选择类别")
                .setContentTextSize(20)
                .build<String>()
                .also { picker ->
                    picker.setPicker(categories)
                    picker.setOnDismissListener {
                        setStatusBarColor()
                    }
                }
        }
        // The status bar is tinted with alpha 95 while the picker is open, and the dismiss
        // listener set above restores the plain theme color.
        setStatusBarColorWithAlpha()
        typePicker?.show()
    }
}
