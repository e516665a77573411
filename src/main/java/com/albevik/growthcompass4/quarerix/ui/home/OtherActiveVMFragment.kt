/*
 * Shows the report's other activity entries as a list and opens a matching screen when one is
 * tapped. The student info comes in through the arguments that newInstance writes and onCreate
 * reads. initView builds the RecyclerView and its adapter over activeList, initListener routes
 * taps to onItemClick, and initData fills the list from ReportStateHolder. Taps on items with
 * dataType 4 go to openActiveByCode, which picks a route from the item's code. Other taps build a
 * URL from the item and its linked data and route by linkType, and routes pass userInfo fields as
 * extras.
 */
package com.albevik.growthcompass4.quarerix.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.quarerix.model.ReportStateHolder
import router.RouterHelper
import com.banzhi.lib.utils.SizeUtils
import com.albevik.base.base.vm.BaseVMFragment
import com.albevik.base.entity.quarerix.ActiveDataBean
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.quarerix.adapter.ActiveDataAdapter
import com.albevik.growthcompass4.quarerix.bean.ReportUserInfo
import com.albevik.growthcompass4.quarerix.ui.home.viewmodel.QuareRixViewModel
import com.albevik.growthcompass4.grwothreport.R
import com.albevik.growthcompass4.grwothreport.databinding.FragmentOtherActiveBinding

/**
 * 其他数据 — MVVM 版。
 *
 * 数据来自 [ReportStateHolder]。
 */
class OtherActiveVMFragment : BaseVMFragment<FragmentOtherActiveBinding, QuareRixViewModel>() {
    /**
     * Read from the arguments in onCreate and may be null; every extra taken from it is then
     * passed as null, except gender, which falls back to 1.
     */
    var userInfo: ReportUserInfo? = null
    /**
     * Created in initView. initListener and loadActives read it, so they must run after initView
     * has found a non-null binding, or the lateinit access throws.
     */
    lateinit var listAdapter: ActiveDataAdapter
    /**
     * Backing list handed to the adapter; loadActives refills this same instance in place.
     */
    val activeList: MutableList<ActiveDataBean> = mutableListOf()

    private fun onItemClick(view: View, position: Int) {
        // position indexes the adapter's items, so it must be within the list that loadActives
        // filled.
        val item = listAdapter.getItem(position)
        if (item.dataType == 4) {
            openActiveByCode(item)
            return
        } else {
            // 通过 ReportStateHolder 取得关联数据，拼接跳转 url
            val dataBean = ReportStateHolder.findLinkedData(item.id)
            val url = try {
                buildString {
                    append(item.url)
                    append(if (item.url.endsWith("/")) "" else "/")
                    append(
                        if (dataBean?.url?.startsWith("/") == true) {
                            // Only the first character is dropped, so a linked url of "//a.pdf"
                            // still keeps one leading slash.
                            dataBean.url.substring(1, dataBean.url.length)
                        } else {
                            dataBean?.url ?: ""
                        }
                    )
                }
            } catch (e: Exception) {
                "${item.url}${dataBean?.url}"
            }

            // linkType 1 opens the URL in the PDF screen with student and term details. linkType 2
            // opens it in the web screen, flagged with isOutReport. Any other value does nothing.
            when (item.linkType) {
                // PDF
                1 -> {
                    RouterHelper.getRouter()
                        .build("/quarerix/PdfActivity")
                        .withString("path", url)
                        .withString("studentName", userInfo?.studentName)
                        .withString("termName", userInfo?.termName)
                        .withString("termId", userInfo?.termId)
                        .withString("activeName", item.name)
                        .withString("classId", userInfo?.classId)
                        .navigation()
                }
                // web
                2 -> {
                    RouterHelper.getRouter()
                        .build("/base/WebActivity")
                        .withString("webPath", url)
                        .withBoolean("isOutReport", true)
                        .navigation()
                }
            }
        }
    }

    /**
     * Chooses a destination from item.code. A null code returns at once, and both the codes listed
     * without a route and any unknown code do nothing.
     */
    fun openActiveByCode(item: ActiveDataBean) {
        val code = item.code ?: return
        when (code) {
            "StudentExchangeArticle",
            "ExchangeCenter" -> {
                // Both exchange codes open the same points screen, passing the whole userInfo
                // parcel with the item name as title.
                RouterHelper.getRouter().build("/quarerix/MinePointsActivity")
                    .withParcelable("userInfo", userInfo)
                    .withString("termId", userInfo?.termId)
                    .withString("title", item.name)
                    .navigation()
            }

            "MentalHealth",
            "TotalMovement",
            "HomesShooling",
            "ReadTotalAmount",
            "HomeWork",
            "CurriculaVariable" -> {
                // 无跳转
            }

            "PhysicalFitness" -> {
                // Gender is sent as 1 when userInfo is null. The examination route below passes
                // the same set of extras to a different screen.
                RouterHelper.getRouter().build("/quarerix/PhysiqueActivity")
                    .withString("studentPhoto", userInfo?.studentPhoto)
                    .withString("studentId", userInfo?.studentId)
                    .withString("studentName", userInfo?.studentName)
                    .withString("classId", userInfo?.classId)
                    .withString("clazzName", userInfo?.clazzName)
                    .withString("termId", userInfo?.termId)
                    .withInt("gender", userInfo?.gender ?: 1)
                    .navigation()
            }

            "HealthExamination" -> {
                RouterHelper.getRouter().build("/quarerix/PhysiqueExaminationActivity")
                    .withString("studentPhoto", userInfo?.studentPhoto)
                    .withString("studentId", userInfo?.studentId)
                    .withString("studentName", userInfo?.studentName)
                    .withString("classId", userInfo?.classId)
                    .withString("clazzName", userInfo?.clazzName)
                    .withString("termId", userInfo?.termId)
                    .withInt("gender", userInfo?.gender ?: 1)
                    .navigation()
            }

            "WinningAmount" -> {
                // 使用 HonorListByParentActivity 展示荣誉列表
                RouterHelper.getRouter().build("/honor/HonorListByParentActivity")
                    .withString("termId", userInfo?.termId)
                    .withString("studentId", userInfo?.studentId)
                    .withString("studentName", userInfo?.studentName)
                    .withString("studentPhoto", userInfo?.studentPhoto)
                    .withString("classId", userInfo?.classId)
                    .withString("title", item.name)
                    .withBoolean("isReport", true)
                    .navigation()
            }

            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // Reads the parcel stored under the same key by newInstance; without arguments
            // userInfo stays null.
            userInfo = getParcelable("userInfo")
        }
    }

    override fun initContentView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): Int = R.layout.fragment_other_active

    override fun initVariableId(): Int = -1

    override fun initView() {
        binding?.recyclerView?.run {
            val layoutManager = LinearLayoutManager(requireActivity());
            layoutManager.isSmoothScrollbarEnabled = true;
            layoutManager.isAutoMeasureEnabled = true;
            setLayoutManager(layoutManager)
            setHasFixedSize(true)
            setNestedScrollingEnabled(false)
            setFocusableInTouchMode(false)
            // Adds an 8dp gap drawn in color_f6 between items.
            addItemDecoration(DiyDecoration(requireActivity(), SizeUtils.dp2px(8f), R.color.color_f6))
            // The adapter is built over activeList here, so loadActives can refill that list and
            // then notify this adapter.
            listAdapter = ActiveDataAdapter(activeList)
            setAdapter(listAdapter)
        }
    }

    override fun initListener() {
        listAdapter.setOnItemClickListener { view, position -> onItemClick(view, position) }
    }

    override fun initData() {
        loadActives()
    }

    /**
     * Clears first so that repeated calls don't duplicate entries. Comment actives come first and
     * the other actives follow, and then the adapter is told to refresh with the same list.
     */
    fun loadActives() {
        activeList.clear()
        activeList.addAll(ReportStateHolder.buildCommentActives())
        activeList.addAll(ReportStateHolder.buildOtherActives())
        listAdapter.notify(activeList)
    }

    override fun processClick(v: View) {}

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(userInfo: ReportUserInfo?): OtherActiveVMFragment =
            OtherActiveVMFragment().apply {
                // The key must match the one read in onCreate.
                arguments = Bundle().apply { putParcelable("userInfo", userInfo) }
            }
    }
}
