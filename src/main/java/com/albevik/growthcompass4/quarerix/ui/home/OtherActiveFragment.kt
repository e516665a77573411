/*
 * Builds a list of report activities for one student and opens the matching screen when an entry
 * is tapped. The student info arrives through the arguments set in newInstance and is read in
 * onCreate. initView creates the adapter over the shared dataList, and initData and initListener
 * both use that adapter, so both must run after initView. Entries come from ReportStateHolder. A
 * click either routes by the entry's code, or joins the entry's base url with a linked entry's url
 * and opens the result as a PDF or a web page depending on linkType.
 */
package com.albevik.growthcompass4.quarerix.ui.home

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.quarerix.model.ReportStateHolder
import router.RouterHelper
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.banzhi.lib.utils.SizeUtils
import com.albevik.base.base.BaseFragment
import com.albevik.base.entity.quarerix.ActiveDataBean
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.quarerix.adapter.ActiveDataAdapter
import com.albevik.growthcompass4.quarerix.bean.ReportUserInfo
import com.albevik.growthcompass4.grwothreport.R

class OtherActiveFragment : BaseFragment<IView, BasePresenter<IView>, ViewDataBinding>() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var mAdapter: ActiveDataAdapter
    private var userInfo: ReportUserInfo? = null
    /**
     * This is the same list object passed to ActiveDataAdapter; loadActiveData clears and refills
     * it in place and then calls notify with it.
     */
    private val dataList: MutableList<ActiveDataBean> = mutableListOf()

    companion object {
        @JvmStatic
        fun newInstance(userInfo: ReportUserInfo?): OtherActiveFragment {
            val fragment = OtherActiveFragment()
            val args = Bundle()
            args.putParcelable("userInfo", userInfo)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_other_active

    override fun initView() {
        recyclerView = findView(R.id.recyclerView) as RecyclerView
        val layoutManager = LinearLayoutManager(mActivity)
        layoutManager.isSmoothScrollbarEnabled = true
        layoutManager.isAutoMeasureEnabled = true
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.isFocusableInTouchMode = false

        // The 8 dp item spacing is converted to pixels for the current density before it is passed
        // along with the color resource.
        val decoration = DiyDecoration(
            mActivity,
            SizeUtils.dp2px(8f),
            R.color.color_f6
        )
        recyclerView.addItemDecoration(decoration)

        mAdapter = ActiveDataAdapter(dataList)
        recyclerView.adapter = mAdapter
    }

    override fun initData() {
        loadActiveData()
    }

    /**
     * Clearing first keeps a repeated call from duplicating entries. Comment actives always come
     * before the other actives, so list positions follow that order.
     */
    private fun loadActiveData() {
        dataList.clear()
        val baseActives = ReportStateHolder.buildCommentActives()
        dataList.addAll(baseActives)
        val performance = ReportStateHolder.buildOtherActives()
        dataList.addAll(performance)
        mAdapter.notify(dataList)
    }

    override fun initListener() {
        mAdapter.setOnItemClickListener { view, position ->
            val item = mAdapter.getItem(position) as ActiveDataBean
            // Entries with dataType 4 are routed by their code alone. Every other entry opens a
            // document built from its own url and the url of the linked entry found by its id.
            if (item.dataType == 4) {
                navigateByCode(item)
            } else {
                val bean = ReportStateHolder.findLinkedData(item.id)
                val path = try {
                    // Joins the two parts with exactly one slash: base "a" with link "/b" gives
                    // "a/b", and base "a/" with link "b" also gives "a/b". When no linked entry is
                    // found, or its url is null, the path is the base url with a trailing slash.
                    val baseUrl = if (item.url.endsWith("/")) item.url else item.url + "/"
                    val link = bean?.url
                    val trimmedLink = if (link?.startsWith("/") == true) link.substring(1, link.length) else link ?: ""
                    baseUrl + trimmedLink
                } catch (exception: Exception) {
                    item.url + bean?.url
                }

                // linkType 1 opens the PDF screen with the student and term fields, 2 opens the
                // web screen flagged as an outside report, and any other value does nothing.
                if (item.linkType == 1) {
                    RouterHelper.router().build("/quarerix/PdfActivity")
                        .withString("path", path)
                        .withString("studentName", userInfo?.studentName)
                        .withString("termName", userInfo?.termName)
                        .withString("termId", userInfo?.termId)
                        .withString("activeName", item.name)
                        .withString("classId", userInfo?.classId)
                        .navigation()
                } else if (item.linkType == 2) {
                    RouterHelper.router().build("/base/WebActivity")
                        .withString("webPath", path)
                        .withBoolean("isOutReport", true)
                        .navigation()
                }
            }
        }
    }

    /**
     * Only three codes open a screen. The six listed codes and any unknown code fall through
     * without navigating, because this when is used as a statement and has no else branch. When
     * userInfo or its gender is null, gender is sent as 1.
     */
    private fun navigateByCode(item: ActiveDataBean) {
        when (item.code) {
            "PhysicalFitness" ->
                RouterHelper.router().build("/quarerix/PhysiqueActivity")
                    .withString("studentPhoto", userInfo?.studentPhoto)
                    .withString("studentId", userInfo?.studentId)
                    .withString("studentName", userInfo?.studentName)
                    .withString("classId", userInfo?.classId)
                    .withString("clazzName", userInfo?.clazzName)
                    .withString("termId", userInfo?.termId)
                    .withInt("gender", userInfo?.gender ?: 1)
                    .navigation()
            "HealthExamination" ->
                RouterHelper.router().build("/quarerix/PhysiqueExaminationActivity")
                    .withString("studentPhoto", userInfo?.studentPhoto)
                    .withString("studentId", userInfo?.studentId)
                    .withString("studentName", userInfo?.studentName)
                    .withString("classId", userInfo?.classId)
                    .withString("clazzName", userInfo?.clazzName)
                    .withString("termId", userInfo?.termId)
                    .withInt("gender", userInfo?.gender ?: 1)
                    .navigation()
            "WinningAmount" ->
                RouterHelper.router().build("/honor/HonorListByParentActivity")
                    .withString("termId", userInfo?.termId)
                    .withString("studentId", userInfo?.studentId)
                    .withString("studentName", userInfo?.studentName)
                    .withString("studentPhoto", userInfo?.studentPhoto)
                    .withString("classId", userInfo?.classId)
                    .withString("title", item.name)
                    .withBoolean("isReport", true)
                    .navigation()
            "MentalHealth",
            "ReadTotalAmount",
            "TotalMovement",
            "HomeWork",
            "HomesShooling",
            "CurriculaVariable" -> {}
        }
    }

    override fun processClick(v: View) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            userInfo = it.getParcelable("userInfo")
        }
    }

    override fun loadData() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
