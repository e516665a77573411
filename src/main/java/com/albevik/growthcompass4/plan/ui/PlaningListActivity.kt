/*
 * Shows a paged list of plans for the current user's class and term, loads each page through the
 * presenter and opens a detail screen when a row is tapped. initData reads the user, the term and,
 * for userType 1, the linked class from Commons. requestPlanList then sends organization, term,
 * class, user type and pageIndex to mPresenter.loadExtracurricular. Results come back through
 * showPlans, which fills the shared planList that initView handed to the adapter. Pull-to-refresh
 * resets pageIndex to 1 so the next result replaces the list, while pull-up increments it so the
 * next result is appended.
 */
package com.albevik.growthcompass4.plan.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.LinkedClassEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.plan.R
import com.albevik.growthcompass4.plan.adapter.PlaningAdapter
import com.albevik.growthcompass4.plan.bean.PlanInfo
import kotlinx.android.synthetic.main.activity_planing_list.*
import app.plan.PlanListView
import app.plan.presenter.ExtracurricularPresenter
import router.RouterHelper

/**
 * description ：规划列表列表
 */
@Route(path = "/plan/PlaningListActivity")
class PlaningListActivity : BaseActivity<PlanListView, ExtracurricularPresenter, ViewDataBinding>(),PlanListView {

    /**
     * Read from the "title" intent extra in handleIntent; a null or empty value falls back to the
     * home_school string in initView.
     */
    private var title: String? = null

    private var adapter: PlaningAdapter? = null


    private var user: UserBean? = null
    private var term: TermEntity? = null
    private var linkedClass: LinkedClassEntity? = null
    /**
     * 1-based page number sent with every request; showPlans clears planList only when this is 1.
     */
    private var pageIndex = 1
    /**
     * The same list instance is given to PlaningAdapter in initView and is indexed by position in
     * the item click handler, so its order must match the rows on screen.
     */
    private val planList :MutableList<PlanInfo> = ArrayList()


    private fun requestPlanList() {
        val organizationId = user?.orgId
        val termId = term?.id
        // userType 1 takes the class from the linked class loaded in initData, and every other
        // type uses the user's own classId.
        val classId = if(user?.userType == 1) linkedClass?.teacherClass else user?.classId
        mPresenter.loadExtracurricular(organizationId, termId, classId,user?.userType,pageIndex)
    }

    override fun showPlans(list: List<PlanInfo>?) {
        // A null list leaves planList and the adapter unchanged. For example, page 1 with 10 items
        // gives 10 rows, and a following page 2 with 10 items appends them to give 20.
        if (list != null) {
            if (pageIndex == 1) {
                planList.clear()
            }
            planList.addAll(list)
            adapter?.notify(planList)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_planing_list
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            title = it.getStringExtra("title")
        }
    }

    override fun initData() {
        user = Commons.instance.userBean
        term = Commons.instance.termEntity
        // The linked class is fetched only for userType 1, because requestPlanList reads it only
        // for that type.
        if(user?.userType == 1){
            linkedClass = Commons.instance.linkedClass
        }
        requestPlanList()
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }

        refreshLayout.setOnRefreshListener {
            pageIndex = 1
            requestPlanList()
        }

        refreshLayout.setOnPullUpRefreshListener {
            pageIndex++
            requestPlanList()
        }
        // This null-safe call registers nothing unless initView has already created the adapter.
        adapter?.setOnItemClickListener { view, i ->
            val planInfo = planList[i]
            // userType 1 gets the whole PlanInfo as a parcelable, while other types get only the
            // id, jflbId and planName strings.
            if(user?.userType == 1) {
                RouterHelper.getInstance().build("/plan/PlanParentDetailActivity")
                    .withParcelable("planInfo", planInfo)
                    .navigation()
            }else{
                RouterHelper.getInstance().build("/plan/PlanTeacherDetailActivity")
                    .withString("planId", planInfo.id)
                    .withString("jflbId", planInfo.jflbId)
                    .withString("planName", planInfo.planName)
                    .navigation()
            }
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        setTitle(if (TextUtils.isEmpty(title)) getString(R.string.home_school) else title)
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        adapter = PlaningAdapter(planList)
        recyclerView.adapter = adapter
        mPresenter.setRefreshLayout(refreshLayout)

    }

    override fun processClick(v: View) {

    }

}
