/*
 * Shows a pull-to-refresh list of electives that a student can be signed up for or withdrawn from.
 * The fragment never loads data itself: pull-down, pull-up, the menu item and refreshList only
 * adjust pageIndex and call the callback set through setOnRefreshCallback, and the host hands
 * results back through showElectives. Item clicks call the presenter's signElective or
 * cancelElective. Results return through showStatusCode and showElective, which edit the electives
 * list that the adapter was built on.
 */
package com.albevik.growthcompass4.elective.ui.parent

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.banzhi.lib.utils.ToastUtils
import com.banzhi.lib.widget.refresh.SwipeRefresh
import com.albevik.base.base.BaseFragment
import com.albevik.base.common.Commons
import com.albevik.base.entity.ElectiveBean
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserEntity
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.elective.R
import com.albevik.growthcompass4.elective.adapter.ElectivesSignedAdapter
import com.albevik.growthcompass4.elective.databinding.FragmentElectiveSignUpListBinding

import elective.ElectiveDetailView
import elective.presenter.ElectiveSignPresenter2
import app.elective.ElectiveIdTracker
import util.ChartColors

/**
 *<pre>
 *   desc   : 选修课开放报名
 *</pre>
 */
class ElectiveSignUpListFragment : BaseFragment<ElectiveDetailView, ElectiveSignPresenter2, FragmentElectiveSignUpListBinding>(), ElectiveDetailView {
    @JvmField
    var beginTime: String? = null
    @JvmField
    var endTime: String? = null
    lateinit var mAdapter: ElectivesSignedAdapter
    /**
     * Set by the host. While it is null, reloadData does nothing, and the spinner turned on by
     * refreshList stays on until showElectives runs.
     */
    private var onRefresh: (() -> Unit)? = null
    private var onElectiveRemoved: ((ElectiveBean?) -> Unit)? = null

    private var userEntity: UserEntity? = null
    private var termEntity: TermEntity? = null
    private var orgEntity: OrgEntity? = null

    // 选修课列表数据
    private var electives = mutableListOf<ElectiveBean>()
    // 记录当前操作的Item位置
    private var selectedPosition = -1

    /**
     * Reset to 1 by pull-down and by refreshList, and raised by 1 on each pull-up.
     */
    private var pageIndex = 1
    /**
     * Receives the id of every elective shown by showElectives and of every one removed in
     * showElective.
     */
    private var idTracker = ElectiveIdTracker.getInstance()

    /**
     * Only status 1 is handled. It uses selectedPosition, which the last item click stored, sets
     * that bean's sigUpResult to 0 and redraws just that row.
     */
    override fun showStatusCode(statusCode: Int) {
        if (statusCode == 1) {
            // 注销成功：修改内存数据 -> 刷新UI
            val electiveBean = electives[selectedPosition]
            electiveBean.sigUpResult = 0
            mAdapter.notifyItemChanged(selectedPosition, electiveBean)
        }
    }


    companion object{
        /**
         * Both times go into the argument bundle under the keys that onCreate reads back. Null
         * values are stored as they are.
         */
        fun newInstance(beginTime: String?, endTime: String?):ElectiveSignUpListFragment{

            val electiveSignUpListFragment = ElectiveSignUpListFragment()

            val bundle = Bundle()
            bundle.putString("beginTime",beginTime)
            bundle.putString("endTime",endTime)

            electiveSignUpListFragment.arguments = bundle

            return electiveSignUpListFragment
        }
    }

    override fun getLayoutId(): Int {
       return R.layout.fragment_elective_sign_up_list
    }

    override fun loadData() {

    }

    override fun initData() {
        val userBean = Commons.instance.userBean
        userEntity = Commons.instance.getUserEntityByUserId(userBean?.JZGLXX, 2)
        // The !! throws if the lookup above found no user entity, so initialization stops here in
        // that case.
        orgEntity = Commons.instance.getOrgEntityById(userEntity!!.classId)
        termEntity = Commons.instance.termEntity
    }

    override fun initListener() {
        mBinding?.recyclerviewLayout?.swipeRefresh?.setOnRefreshListener {
            pageIndex = 1
            reloadData()
        }

        mBinding?.recyclerviewLayout?.swipeRefresh?.setOnPullUpRefreshListener {
            pageIndex += 1
            reloadData()
        }


        // sigUpResult 2, 3, 4 or 5, or 1 with auditStatus 3, counts as not signed up. Such an item
        // signs up only while currentCount < totalCount: 29 of 30 submits, 30 of 30 shows the
        // "full" toast. Any other state, such as 0, or 1 with another auditStatus, cancels.
        mAdapter.setOnItemChildClickListener { adapter, _, position ->
            val electiveBean = electives[position]
            selectedPosition = position
            if (electiveBean.sigUpResult == 2 || (electiveBean.sigUpResult == 1 && electiveBean.auditStatus == 3) ||
                electiveBean.sigUpResult == 3 || electiveBean.sigUpResult == 4||electiveBean.sigUpResult==5) {
                //未报名
                if (electiveBean.currentCount < electiveBean.totalCount){
                    submitSignUpWithVerify(electiveBean.id, electiveBean.categoryId, electiveBean.endTime,electiveBean.joinVerify)
                }
                else
                    ToastUtils.showShort("报名失败,该年级可报名人数已满!")
            } else {
                //注销
                cancelSignUp(electiveBean)
            }
        }

    }

    fun cancelSignUp(electiveBean: ElectiveBean){
        mPresenter?.cancelElective(electiveBean, userEntity?.schoolId,
            termEntity?.id, userEntity?.userId, userEntity?.classId, termEntity?.termYear, userEntity?.userName)
    }

    /** 提交报名，学生性别未知时按 1 处理 */
    fun submitSignUpWithVerify(
        curriculaId: String,
        categoryId: String,
        endTime: String,
        joinVerify: Int
    ) {

        mPresenter.signElective(
            userEntity?.classId,
            userEntity?.schoolId,
            userEntity?.userId,
            userEntity?.studentCode,
            userEntity?.gender ?: 1,
            curriculaId,
            categoryId,
            endTime,
            joinVerify
        )

    }

    /**
     * Removes the bean by equality and redraws the whole list. If the bean is null or not in the
     * list, nothing is removed, but the host callback and the tracker still receive it.
     */
    override fun showElective(electiveBean: ElectiveBean?) {
        electives.remove(electiveBean)
        mAdapter.notify(electives)
        onElectiveRemoved?.invoke(electiveBean)
        idTracker.add(electiveBean?.id)
    }

    override fun initView() {
        mBinding?.recyclerviewLayout?.swipeRefresh?.apply {
            mode = SwipeRefresh.Mode.PULL_FROM_START
            ChartColors.applyTo(this)
            mPresenter.setRefreshLayout(this)
        }
        mBinding?.recyclerviewLayout?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(mActivity)
            addItemDecoration(
                DiyDecoration(
                    mActivity,
                    6,
                    R.color.colorWhite
                )
            )
            // The adapter wraps this same list object, so later in-place clear, add and remove
            // calls are what it shows after notify. mAdapter is set only here, and initListener
            // uses it, so initView must run first.
            mAdapter = ElectivesSignedAdapter(this@ElectiveSignUpListFragment.electives)
            this.adapter = mAdapter
        }
    }

    override fun processClick(v: View) {

    }

    fun refreshList(){
        pageIndex = 1
        // Shows the spinner by code, because no gesture started it. showElectives turns it off.
        mBinding?.recyclerviewLayout?.swipeRefresh?.isRefreshing= true
        reloadData()
    }

    fun reloadData(){
        onRefresh?.invoke()
    }

    /**
     * Replaces the contents rather than appending. After a pull-up, where pageIndex goes from 1 to
     * 2, the list shows only what the host passes in.
     */
    fun showElectives(list: List<ElectiveBean>){
        this.electives.clear()
        list.forEach {
            this.electives.add(it)
            idTracker.add(it.id)
        }
        mAdapter.notify(this@ElectiveSignUpListFragment.electives)
        mBinding?.recyclerviewLayout?.swipeRefresh?.isRefreshing= false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            endTime=it.getString("endTime")
            beginTime=it.getString("beginTime")
        }
        // Without this call, onCreateOptionsMenu is not called and the refresh icon never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_commit,menu)
        menu.findItem(R.id.menu_commit).setIcon(R.drawable.icon_freshenl)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Every selected item triggers a refresh, not only menu_commit.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        refreshList()
        return super.onOptionsItemSelected(item)
    }

    /**
     * The callback receives no arguments.
     */
    fun setOnRefreshCallback(callback:() -> Unit){
        onRefresh = callback
    }

    fun setOnElectiveRemoved(callback:(ElectiveBean?) -> Unit){
        onElectiveRemoved = callback
    }


}
