/*
 * Shows the electives a parent can sign a child up for, filtered by category, gender and status,
 * and handles sign-up taps against per-category quotas. Setup arrives as Bundle arguments read in
 * onCreate, and user, term and class come from Commons. onElectivesLoaded stores the electives and
 * the already-signed ids, then requestSignInfo asks the presenter for sign counts.
 * showSignCountRoot turns those counts into remaining quotas and course head counts, then
 * refreshList rebuilds the visible list. Taps mark items optimistically and submit through the
 * presenter, and showSignCount settles the result.
 */
package com.albevik.growthcompass4.elective.ui.parent

import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.utils.SizeUtils
import com.banzhi.lib.utils.TimeUtils
import com.banzhi.lib.utils.ToastUtils
import com.banzhi.lib.widget.refresh.SwipeRefresh
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.albevik.base.base.BaseFragment
import com.albevik.base.common.Commons
import com.albevik.base.entity.ElectiveBean
import com.albevik.base.entity.ElectiveSignCountRoot
import com.albevik.base.entity.ElectiveSignedBean
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserEntity
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.elective.R
import com.albevik.growthcompass4.elective.adapter.ElectiveCategoryAdapter
import com.albevik.growthcompass4.elective.adapter.ElectivesSigningAdapter
import com.albevik.growthcompass4.elective.bean.CategoryLimit
import com.albevik.growthcompass4.elective.bean.ElectiveRule
import com.albevik.growthcompass4.elective.bean.SignUpDaTeSetInfo
import com.albevik.growthcompass4.elective.databinding.FragmentElectiveSignUpBinding

import app.elective.ElectiveIdTracker
import util.ChartColors
import elective.ElectiveSignCountView
import elective.presenter.ElectiveSignPresenter

import java.text.SimpleDateFormat
import java.util.Locale

class ElectiveSignUpFragment : BaseFragment<ElectiveSignCountView, ElectiveSignPresenter, FragmentElectiveSignUpBinding>(), ElectiveSignCountView {
    companion object {
        /**
         * Packs the arguments into a Bundle under string keys that onCreate reads back, so the
         * keys in both places must match.
         */
        fun newInstance(
            beginTime: String?,
            endTime: String?,
            signUpInfo: SignUpDaTeSetInfo?,
            totalCount: Int,
            rule: ElectiveRule?,
            isSignUp: Boolean
        ): ElectiveSignUpFragment {
            val instance = ElectiveSignUpFragment()
            val bundle = Bundle().apply {
                putString("beginTime", beginTime)
                putString("endTime", endTime)
                putBoolean("isSignUp", isSignUp)
                putInt("totalCount", totalCount)
                putParcelable("signUpInfo", signUpInfo)
                putParcelable("rule", rule)
            }
            instance.arguments = bundle
            return instance
        }
    }

    private var beginTime: String? = null
    var endTime: String? = null
    private var signUpInfo: SignUpDaTeSetInfo? = null
    private var rule: ElectiveRule? = null
    private var totalCount: Int = 0
    private lateinit var categoryAdapter: ElectiveCategoryAdapter
    private lateinit var mAdapter: ElectivesSigningAdapter
    /**
     * Null or empty means no category filter is applied in refreshList.
     */
    private var selectedCategoryId: String? = null
    private var user: UserEntity? = null
    private var term: TermEntity? = null
    private var org: OrgEntity? = null
    private var isSignUp: Boolean = false
    private var onRefreshFinished: (() -> Unit)? = null
    /**
     * Ids of electives counted as signed; refreshList uses it to set each item's isSignUp flag.
     */
    private val signedIds = mutableListOf<String?>()
    private val categories = arrayListOf<CategoryLimit>()
    private val elecs = mutableListOf<ElectiveBean>()
    /**
     * Pattern that beginTime and endTime are compared with in TimeUtils.compareTime.
     */
    private val dateformat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
    /**
     * Holds ids of submitted sign-ups: added on tap, removed when showSignCount reports a code
     * other than 1, and checked in requestSignInfo to keep those items marked.
     */
    private val signUpState = ElectiveIdTracker.getInstance()
    /**剩余额度*/
    private val orderCount = mutableMapOf<String, Int>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_elective_sign_up
    }

    override fun loadData() {}

    override fun initData() {
        val userBean = Commons.getInstance().userBean
        user = Commons.getInstance().getUserEntityByUserId(userBean?.jzglxx, 2)
        term = Commons.getInstance().termEntity
        org = Commons.getInstance().getOrgEntityById(user!!.classId)
    }


    /**
     * Both adapters are lateinit, so initView must have built them before these listeners are
     * attached.
     */
    override fun initListener() {
        mBinding?.recyclerviewLayout?.swipeRefresh?.setOnRefreshListener { onRefreshRequested() }
        categoryAdapter.setOnItemClickListener { view, position -> onCategoryClick(view, position) }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            onSignUpItemClick(
                adapter,
                view,
                position
            )
        }
    }

    override fun processClick(v: View) {}

    override fun initView() {
        val flexboxLayoutManager = FlexboxLayoutManager(mActivity)
        flexboxLayoutManager.apply {
            flexWrap = FlexWrap.WRAP
            flexDirection = FlexDirection.ROW
            alignItems = AlignItems.STRETCH
            justifyContent = JustifyContent.FLEX_START
        }
        mBinding?.categoryRecyclerView?.apply {
            layoutManager = flexboxLayoutManager
            categoryAdapter = ElectiveCategoryAdapter(categories)
            adapter = categoryAdapter
        }
        mBinding?.recyclerviewLayout?.swipeRefresh?.setMode(SwipeRefresh.Mode.PULL_FROM_START)
        ChartColors.applyTo(mBinding?.recyclerviewLayout?.swipeRefresh)
        mPresenter.refreshLayout = mBinding?.recyclerviewLayout?.swipeRefresh
        mBinding?.recyclerviewLayout?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(mActivity)
            addItemDecoration(
                DiyDecoration(
                    mActivity,
                    SizeUtils.dp2px(6f),
                    R.color.bg_main
                )
            )

            // beginTime and endTime are already set here because onCreate reads the arguments
            // before the view is built.
            mAdapter = ElectivesSigningAdapter(elecs, beginTime, endTime)
            adapter = mAdapter
        }
    }

    fun setSignUpEnabled(isSignUp: Boolean) {
        this.isSignUp = isSignUp
        refreshList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            endTime = bundle.getString("endTime")
            beginTime = bundle.getString("beginTime")
            isSignUp = bundle.getBoolean("isSignUp")
            totalCount = bundle.getInt("totalCount")
            signUpInfo = bundle.getParcelable("signUpInfo")
            rule = bundle.getParcelable("rule")
            // The prepended entry has no categoryId, so selecting it clears the filter; it is only
            // added when the rule has a category list.
            rule?.categoryLimitList?.let {
                categories.addAll(it)
                categories.add(0, CategoryLimit().apply {
                    categoryName = "全部"
                })
            }
        }
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_commit, menu)
        menu.findItem(R.id.menu_commit).setIcon(R.drawable.icon_freshenl)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item, including the refresh icon, triggers a refresh.
        triggerRefresh()
        return super.onOptionsItemSelected(item)
    }

    /**报名结果回调*/
    override fun showSignCount(code: Int, electiveId: String?, categoryId: String?) {
        //失败移出缓存
        if (code != 1) {
            signUpState.remove(electiveId)
            //更新显示的itemView
            updateItemSignState(false, electiveId)
        }
        // Codes 1 and 12 both record the id and use up one place in the category, so a remaining
        // quota of 2 becomes 1.
        when (code) {
            1 -> {
                signedIds.add(electiveId)
                categoryId?.let {
                    orderCount[categoryId] = (orderCount[categoryId] ?: 0) - 1
                }
            }
            12 -> {
                signedIds.add(electiveId)
                updateItemSignState(true, electiveId)
                categoryId?.let {
                    orderCount[categoryId] = (orderCount[categoryId] ?: 0) - 1
                }
            }
        }
    }

    /**提交报名*/
    fun submitSignUp(curriculaId: String, categoryId: String, endTime: String, joinVerify: Int) {
        mPresenter.submitElectiveSign(
            user?.classId,
            user?.schoolId,
            user?.userId,
            user?.studentCode,
            user?.gender ?: 1, curriculaId, categoryId, endTime, joinVerify
        )
    }

    /**更新item视图数据*/
    private fun updateItemSignState(isSign: Boolean, electiveId: String?) {
        // Each adapter item is cast to ElectiveBean; every item whose id matches is updated and
        // redrawn on its own.
        mAdapter.datas.forEachIndexed { index, any ->
                (any as ElectiveBean).apply {
                    //找到该itemView更新数据
                    if (id == electiveId) {
                        isSignUp = isSign
                        mAdapter.notifyItemChanged(index)
                    }
                }
            }
    }

    /**下拉刷新回调*/
    private fun onRefreshRequested() {
        requestSignInfo()
    }

    /**类别点击监听*/
    private fun onCategoryClick(view: View, position: Int) {
        selectedCategoryId = (categoryAdapter.getItem(position) as CategoryLimit).categoryId
        categoryAdapter.setSelectedPosition(position)
        refreshList()
    }

    /**Item点击监听*/
    private fun onSignUpItemClick(
        adapter: BaseRecyclerViewAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val item = mAdapter.getItem(position) as ElectiveBean
        // Taps on items already marked signed are ignored, which also stops repeat submits while a
        // request is pending.
        if (item.isSignUp) return
        //大于开始时间
        if (TimeUtils.compareTime(beginTime, dateformat) > 0 && isSignUp) {
            if (TimeUtils.compareTime(endTime, dateformat) >= 1) {
                ToastUtils.showShort("报名已结束!")
                return
            }
            if (item.currentCount >= item.totalCount) {
                ToastUtils.showShort("报名失败，该课程已满员！")
                return
            }
            // A category with no quota entry counts as 0, so sign-up fails until counts have
            // loaded.
            val count = orderCount[item.categoryId] ?: 0
            if (count <= 0) {
                ToastUtils.showShort("报名失败，可报名类别数量已满！")
                return
            }
            //更新itenView
            item.isSignUp = true
            signUpState.add(item.id)
            adapter.notifyItemChanged(position)
            submitSignUp(item.id, item.categoryId, item.endTime, item.joinVerify)
        } else {
            ToastUtils.showShort("未到报名时间!")
        }
    }

    /**上报撤销*/
    fun undoSignUp(electiveBean: ElectiveBean?) {
        electiveBean?.run {
            // Gives the place back to the category, so a quota of 0 becomes 1, then refilters to
            // unmark the item.
            signedIds.remove(id)
            val remainder = orderCount[categoryId] ?: 0
            orderCount[categoryId] = remainder + 1
            refreshList()
        }
    }

    fun onElectivesLoaded(electives: List<ElectiveBean>?, list: List<ElectiveSignedBean>?) {
        // elecs is filled only while empty, so later calls keep the first list and the same item
        // objects; only signedIds is replaced.
        if (elecs.isEmpty() && electives != null) {
            electives.forEach {
                elecs.add(it)
            }
        }
        signedIds.clear()
        list?.forEach {
            signedIds.add(it.activityId)
        }
        Log.e("addSignIds", signedIds.toString())
        requestSignInfo()
    }

    private fun refreshList() {
        val list = arrayListOf<ElectiveBean>()
        // Only an explicit false hides all items; with no rule the list is shown.
        if (rule?.canShowDatas() == false) {
            //不展示数据
            mAdapter.updateData(list, isSignUp)
            return
        }
        elecs.forEach {
            // Skips items with memberJoinType 2, ended items, items limited to the other gender (0
            // means any gender), and items outside the selected category.
            if (it.memberJoinType == 2) return@forEach
            if (it.isEnd) return@forEach
            if (it.genderLimit != 0 && it.genderLimit != user?.gender) return@forEach
            if (selectedCategoryId.isNullOrEmpty().not() && selectedCategoryId != it.categoryId) return@forEach
            if (signedIds.contains(it.id)) {
                it.setIsSignUp(true)
            } else {
                it.setIsSignUp(false)
            }
            list.add(it)
        }
        mAdapter.updateData(list, isSignUp)
    }

    fun setOnRefreshFinished(block: () -> Unit) {
        onRefreshFinished = block
    }


    fun requestSignInfo() {
        val activityIds = arrayListOf<String>()
        // Activity ids are sent only when sign-up is enabled or the rule says this is not the
        // first sign-up; otherwise the list stays empty.
        if (isSignUp || rule?.isFirstSign(signUpInfo) == false) {
            elecs.forEach {
                //已提交报名的课程标记为已报名
                if (signUpState.isSigned(it)) {
                    it.isSignUp = true
                }
                activityIds.add(it.id)
            }
        }
        val categoryIds = arrayListOf<String>()
        categories.forEach {
            // Skips the prepended entry, whose categoryId is null.
            if (it.categoryId.isNullOrEmpty()) return@forEach
            categoryIds.add(it.categoryId!!)
        }
        mPresenter.loadSignCount(user?.userId, user?.studentCode, activityIds, categoryIds)
    }

    private fun triggerRefresh() {
        // Shows the spinner and calls the hook set through setOnRefreshFinished; nothing is
        // reloaded here unless that hook does it.
        mBinding?.recyclerviewLayout?.swipeRefresh?.isRefreshing = true
        onRefreshFinished?.invoke()
    }

    override fun showSignCountRoot(rootBean: ElectiveSignCountRoot?) {
        val list = arrayListOf<ElectiveBean>()
        val signedCount = rootBean?.sigUpCount ?: 0
        // Once the number of sign-ups reaches totalCount the list is emptied and quotas are left
        // as they were; with a null root this compares 0 with totalCount.
        if (signedCount >= totalCount) {
            mAdapter.updateData(list, isSignUp)
            return
        }
        rootBean?.apply {
            val activites = this.activities
            val categoryLimits = this.categorySigUpCount
            this@ElectiveSignUpFragment.categories.forEach { category ->
                val signedInCategory =
                    categoryLimits?.firstOrNull { it.categoryId == category.categoryId }?.count
                        ?: 0
                category.categoryId?.let {
                    // A limit of -1 means unlimited and becomes Int.MAX_VALUE; a limit of 3 with 1
                    // signed gives 2 places left.
                    orderCount[it] = ((if (category.categoryLimit == -1) Int.MAX_VALUE else category.categoryLimit) - signedInCategory)
                }
            }
            this@ElectiveSignUpFragment.elecs.forEach {
                // Each course gets its sign count from the matching activity, or 0 when there is
                // none.
                it.currentCount = activites?.firstOrNull { count -> count.activityId == it.id }?.count
                    ?: 0
            }
        }
        // Rebuilds the list so the new counts and quotas are shown.
        refreshList()
    }
}
