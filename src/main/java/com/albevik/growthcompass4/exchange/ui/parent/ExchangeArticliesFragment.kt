/*
 * Shows the parent-side list of redeemable items in a two-column staggered grid, loaded page by
 * page from ExchangeSearchPresenter and narrowed on the device by keyword, type and category.
 * Student and class details arrive through the arguments built by newInstance and are read in
 * onCreate. They are passed on unchanged to ExchangeDetailForParentActivity when an item is
 * tapped. Every onResume reloads from page 1, and each page the presenter delivers to
 * showExchangeList is appended to exchanges, the one list that every local filter reads from
 * before handing a result to the adapter. Categories arrive separately through showCategories
 * after initData asks for them.
 */
package com.albevik.growthcompass4.exchange.ui.parent

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.banzhi.lib.utils.ToastUtils
import com.banzhi.lib.widget.refresh.SwipeRefresh
import com.albevik.base.base.BaseFragment
import com.albevik.growthcompass4.exchange.R
import com.albevik.growthcompass4.exchange.adapter.ExchangeArticliesAdapter
import com.albevik.growthcompass4.exchange.bean.ExchangeBean
import com.albevik.growthcompass4.exchange.bean.ExchangeCategory
import com.albevik.growthcompass4.exchange.databinding.FragmentExchangeRecordsBinding
import com.albevik.growthcompass4.exchange.ui.ExchangeDetailForParentActivity
import exchange.ExchangeArticlesView
import exchange.presenter.ExchangeSearchPresenter
import app.exchange.cache.ExchangeQuotaManager
import util.ChartColors
import app.signature.CoursePopupMenu
import pinyin.PinyinUtils

/**
 * 家长端-可兑换物品列表，支持关键字搜索及按类型、目录筛选
 */
class ExchangeArticliesFragment : BaseFragment<ExchangeArticlesView, ExchangeSearchPresenter, FragmentExchangeRecordsBinding>(), ExchangeArticlesView {
    /**
     * Read from the arguments; when false, requestList sends -1.0 in place of the score.
     */
    private var canExchange: Boolean = false
    private var studentId: String? = null
    private var studentName: String? = null
    private var classId: String? = null
    private var className: String? = null

    /**
     * Not used for filtering here; it is only forwarded to the detail screen.
     */
    private var isFast: Boolean = false
    private lateinit var mAdapter: ExchangeArticliesAdapter

    private var typePopup: CoursePopupMenu<String>? = null
    /**
     * The position in this list is compared directly with ExchangeBean.articleType in filterList,
     * so index 0 means no type filter and indexes 1 and 2 must equal the item type codes.
     */
    var typeNames: MutableList<String> = mutableListOf("全部", "实物", "非实物")
    private var currentTypeIndex = 0

    private var categoryPopup: CoursePopupMenu<ExchangeCategory>? = null

    /**
     * Page to request next; refreshFromStart resets it to 1, and showExchangeList clears the old
     * items only when it is 1.
     */
    private var currentPage: Int = 1
    private var searchKey: String? = null
    /**
     * Set by onCategorySelected; it filters the local list and is also sent with every later
     * request.
     */
    private var articleCategoryId: String? = null
    /**
     * Starts as the argument value and is replaced whenever setScore is called; it goes both to
     * the request and to the detail screen.
     */
    private var score: Double = 0.0

    /**
     * Every item loaded so far across pages, unfiltered; the adapter receives either this list or
     * a filtered list built from it.
     */
    private var exchanges: MutableList<ExchangeBean> = ArrayList()
    /**
     * After showCategories runs with data, index 0 is the 全部 entry it inserts, so popup positions
     * map straight onto this list.
     */
    private var categories: MutableList<ExchangeCategory> = ArrayList()
    fun setScore(score1: Double) {
        score = score1
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_exchange_records
    }

    override fun initData() {
        mPresenter.loadCategories()

    }

    override fun initListener() {
        mBinding?.dropTabView?.setOnTabClickListener { v, index ->
            onTabClicked(
                v,
                index
            )
        }

        mBinding?.searchView?.setOnSearchClickListener { query ->
            onSearchSubmitted(
                query
            )
        }

        mBinding?.refreshLayout?.setOnRefreshListener {
            refreshFromStart()
        }


        mBinding?.refreshLayout?.setOnPullUpRefreshListener {
            loadNextPage()
        }

        // 列表项点击事件
        mAdapter.setOnItemClickListener { view, position ->
            onItemClicked(
                view,
                position
            )
        }
    }

    private fun refreshFromStart() {
        currentPage = 1

        requestList()

    }

    private fun loadNextPage() {
        currentPage++
        requestList()
    }

    /**
     * 标签页点击
     */
    private fun onTabClicked(view: View, index: Int) {
        // Tab 0 is the type filter and tab 1 the category filter, matching the two labels set in
        // initView; any other index does nothing.
        when (index) {
            0 -> {
                showTypePopup(view)
            }

            1 -> {
                showCategoryPopup(view)
            }
        }
    }

    /**
     * 搜索关键字
     */
    private fun onSearchSubmitted(query: String?) {
        // An empty query restores the full loaded list, which also drops any type or category
        // filter from the screen until filterList runs again.
        if (query.isNullOrEmpty()) {
            mAdapter.notify(exchanges)
            return
        }
        // An item matches if its name contains the query, if the pinyin of its name contains the
        // query (so Latin letters can match Chinese names), or if it contains the pinyin of the
        // query. It searches all loaded items without regard to the type and category chosen, so
        // with 实物 selected, a matching 非实物 item still appears.
        val filteredList =
            exchanges.filter { item ->
                item.name.contains(query) || PinyinUtils.getChineseToPinyin(item.name)?.contains(
                    query
                ) == true || PinyinUtils.getChineseToPinyin(item.name)
                    ?.contains(PinyinUtils.getChineseToPinyin(query) ?: "") == true
            }
        mAdapter.notify(filteredList)
    }

    private fun onItemClicked(view: View?, position: Int) {
        val data = mAdapter.getItem(position)
        // ExchangeQuotaManager decides whether this item may be opened for the class; when it
        // returns false nothing is launched.
        if (!ExchangeQuotaManager.checkExchangeAllowed(data, classId)){
            return
        }
        val bundle = Bundle()
        bundle.putSerializable("data", data)
        // The status sent to the detail screen is always 2 from this list.
        bundle.putInt("status", 2)
        bundle.putInt("position", position)
        bundle.putDouble("score", score)
        bundle.putString("studentId" , studentId)
        bundle.putString("studentName" , studentName)
        bundle.putString("classId" , classId)
        bundle.putString("className" , className)
        bundle.putBoolean("isFast" , isFast)
      gotoActivityForResult(ExchangeDetailForParentActivity::class.java, bundle, 1)
    }

    /**
     * 显示目录筛选
     */
    private fun showCategoryPopup(anchorView: View) {
        // Empty only when showCategories has not run or got null; otherwise it holds at least the
        // 全部 entry, so the popup opens.
        if (categories.isEmpty()) {

            ToastUtils.showShort("无可筛选条件!")
            return
        }

        // The popup is built once, on the first tap, and is handed the categories list at that
        // point.
        if (categoryPopup == null) {
            categoryPopup = CoursePopupMenu(mActivity)
            categoryPopup?.setItems(categories)
            categoryPopup?.setOnItemClickListener { view: View, i: Int ->
                onCategorySelected(
                    view,
                    i
                )
            }
        }
        categoryPopup?.show(anchorView)
    }

    /**
     * 显示类型筛选
     */
    private fun showTypePopup(anchorView: View) {
        if (typePopup == null) {
            typePopup = CoursePopupMenu(mActivity)
            typePopup?.setItems(typeNames)
            typePopup?.setOnItemClickListener { view: View, i: Int ->
                onTypeSelected(
                    view,
                    i
                )
            }
        }
        typePopup?.show(anchorView)
    }

    /**
     * 筛选目录
     */
    private fun onCategorySelected(view: View, index: Int) {
        val category: ExchangeCategory = categories[index]
        mBinding?.dropTabView?.setTabText(1, category.articleCategoryName)
        // The new id replaces any earlier category, while the chosen type is kept, so both filters
        // apply together.
        articleCategoryId = category.id
        filterList()
    }

    /**
     * 按类型筛选
     */
    private fun onTypeSelected(view: View, index: Int) {
        val category: String = typeNames[index]
        mBinding?.dropTabView?.setTabText(0, category)
        // Example: picking 非实物 sets index 2, so filterList keeps only items whose articleType is
        // 2.
        currentTypeIndex = index
        filterList()
    }

    override fun initView() {
        mBinding?.dropTabView?.setTabs(2, arrayOf("全部", "全部"))
        mBinding?.searchView?.setHint("请输入关键字")
        mBinding?.searchView?.setTextSize(12f)
        // mAdapter is assigned only inside this block. If the binding or recyclerView is null it
        // stays uninitialised, and initListener or any filter would then throw on first use of the
        // lateinit.
        mBinding?.recyclerView?.apply {
            // 初始化瀑布流布局管理器
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

            // The adapter starts out with the exchanges list itself.
            mAdapter = ExchangeArticliesAdapter(exchanges)
            mAdapter.setEmptyView(createEmptyView())
            adapter = mAdapter
        }

        mBinding?.refreshLayout?.setMode(SwipeRefresh.Mode.BOTH)
        ChartColors.applyTo(mBinding?.refreshLayout)
        mPresenter.setRefreshLayout(mBinding?.refreshLayout)
    }

    private fun createEmptyView(): View {
        val textView = TextView(mActivity)
        textView.layoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        textView.gravity = Gravity.CENTER
        textView.text = "没有可兑换的物品!"
        return textView
    }

    override fun showCategories(categories: List<ExchangeCategory>?) {
        this.categories.clear()
        // A null result leaves the list empty with no 全部 entry, so the category tab shows a toast
        // instead of a popup.
        if (null != categories) {
            this.categories.addAll(categories)
            val defaultCategory: ExchangeCategory = ExchangeCategory()
            defaultCategory.articleCategoryName = "全部"
            this.categories.add(0, defaultCategory)
        }
    }

    /**
     * 本地筛选处理
     */
    private fun filterList() {
        // With no category and type 0 the whole list is shown without building a filtered one.
        if (articleCategoryId.isNullOrEmpty() && currentTypeIndex == 0) {
            mAdapter.notify(exchanges)
            return
        }
        val filteredList =
            exchanges.filter { item ->
                (articleCategoryId.isNullOrEmpty() || articleCategoryId == item.articleCategoryId) &&
                        (currentTypeIndex == 0 || currentTypeIndex == item.articleType)
            }
        mAdapter.notify(filteredList)
    }

    override fun showExchangeList(list: List<ExchangeBean>) {
        // Page 1 replaces the list and later pages append; the combined list is then filtered
        // again with the current selections.
        if (currentPage == 1) {
            this.exchanges.clear()
        }
        this.exchanges.addAll(list)
        filterList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These keys must match the ones written by newInstance.
        val bundle = arguments
        if (bundle != null) {
            canExchange = bundle.getBoolean("canExchange")
            score = bundle.getDouble("score")
            studentId = bundle.getString("studentId")
            studentName = bundle.getString("studentName")
            className = bundle.getString("className")
            classId = bundle.getString("classId")
            isFast = bundle.getBoolean("isFast")
        }
    }


    override fun loadData() {
    }
    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the detail screen, and reloads the list
        // from page 1.
        refreshFromStart()
    }
    private fun requestList() {
        // searchKey, the chosen category id and the current page go with each request, and -1.0
        // replaces the score when canExchange is false.
        mPresenter.searchExchanges(searchKey, articleCategoryId, if (canExchange) score else -1.0, currentPage)
    }

    override fun processClick(v: View) {
    }

    companion object {
        /**
         * 创建 [ExchangeArticliesFragment] 实例
         *
         * @param canExchange
         * 是否可兑换
         * @param score 学生积分
         * @param studentId 学生id
         * @param studentName 学生姓名
         * @param classId 班级id
         * @param className 班级名称
         * @return [ExchangeArticliesFragment] 实例
         */
        @JvmStatic
         fun newInstance(canExchange: Boolean, score: Double, studentId: String?, studentName: String?, classId: String?, className: String?,isFast:Boolean): ExchangeArticliesFragment {
            val fragment = ExchangeArticliesFragment()
            // Each value is stored under the key that onCreate reads back.
            val args = Bundle()
            args.putBoolean("canExchange", canExchange)
            args.putBoolean("isFast", isFast)
            args.putDouble("score", score)
            args.putString("studentId", studentId)
            args.putString("studentName", studentName)
            args.putString("classId", classId)
            args.putString("className", className)
            fragment.setArguments(args)
            return fragment
        }
    }
}
