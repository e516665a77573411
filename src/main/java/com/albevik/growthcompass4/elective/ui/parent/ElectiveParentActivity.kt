/*
 * Shows a parent the elective activities of one term: the current term, or a chosen past term when
 * the screen is opened with the history extra. initData gathers the user, the class's terms and
 * the current term from Commons, picks a term through setTerm and calls requestData, which hands
 * the org, term, user and pageIndex to the presenter. The presenter answers through showElectives
 * and showRule. handleIntent must set isHistory before initView and initData read it, and initView
 * must create the adapter before initListener registers on it.
 */
package com.albevik.growthcompass4.elective.ui.parent

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.SizeUtils
import com.banzhi.lib.utils.ToastUtils
import com.banzhi.lib.widget.refresh.SwipeRefresh
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.ElectiveBean
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.UserEntity
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.elective.R
import com.albevik.growthcompass4.elective.adapter.ElectivesByTeacherAdapter
import com.albevik.growthcompass4.elective.bean.ElectiveRule
import elective.ElectiveView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import elective.presenter.ElectiveRulePresenter
import util.ChartColors

/**
 * @描述 选课活动--家长视角
 */
@Route(path = "/elective/ElectiveParentActivity")
class ElectiveParentActivity : BaseActivity<ElectiveView, ElectiveRulePresenter, ViewDataBinding>(), ElectiveView {

    private var title: String? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: ElectivesByTeacherAdapter

    private var userBean: UserBean? = null
    private var userEntity: UserEntity? = null
    private var termEntity: TermEntity? = null
    private var orgEntity: OrgEntity? = null

    /**
     * Read from the "history" extra and false when that extra is absent; it switches between
     * current-term mode and past-term mode.
     */
    private var isHistory = false

    /**
     * Kept equal to termEntity.id by setTerm, and compared in onTermSelected so that picking the
     * active term again does not reload the list.
     */
    private var termId: String? = null
    private var termPicker: OptionsPickerView<TermEntity>? = null
    private val electiveBeans: MutableList<ElectiveBean> = mutableListOf()
    /**
     * Starts at 1, and the value 1 tells showElectives to replace the list instead of appending to
     * it.
     */
    private var pageIndex = 1
    private val termEntities: MutableList<TermEntity> = mutableListOf()

    fun onBackClick(view: View) {
        onBackPressed()
    }

    fun onRefresh() {
        pageIndex = 1
        requestData()
    }

    fun onLoadMore() {
        // The page is advanced before the request is sent, so the reply for page 2 is appended
        // after the rows of page 1.
        pageIndex++
        requestData()
    }

    fun onItemClick(view: View, position: Int) {
        val item = adapter.getItem(position)
        val id = item.id
        val name = item.name
        val userId = userEntity!!.userId
        val userName = userEntity!!.name
        val termId = termEntity!!.id

        // Opens the report for the tapped activity with the current user and term; the user and
        // term must already be set by initData.
        ElectiveStudentReportActivity.start(this, id, name, userId, userName, 1, termId)
    }

    fun onTermSelected(option1: Int, option2: Int, option3: Int, view: View?) {
        // option1 indexes the same list that was handed to setPicker, so picker positions match
        // list positions.
        val selectedTerm = termEntities[option1]
        if (termId != selectedTerm.id) {
            setTerm(selectedTerm)
            pageIndex = 1

            // 重新获取选课列表
            requestData()
        }

        // The picker is dismissed whether or not the term changed.
        termPicker?.dismiss()
    }

    fun requestData() {
        // Any of these values may be null, for example when no term was chosen, and they are
        // passed on unchanged.
        mPresenter.loadElectives(userBean?.orgId, termId, userEntity?.userId, userEntity?.classId, userBean?.schoolCode, termEntity?.termYear, userEntity?.userName, pageIndex)
    }

    private fun setTerm(termBean: TermEntity?) {
        termEntity = termBean
        termId = termBean?.id
        findViewById<TextView>(R.id.tv_term).text = termBean?.name
    }

    private fun showTermPicker() {
        // With one term or none there is nothing else to switch to, so the picker is not shown.
        if (termEntities.size <= 1) {
            ToastUtils.showShort("没有更多学期!")
            return
        }

        // The picker is built once and then reused; its options come from termEntities, which does
        // not change after initData.
        if (termPicker == null) {
            termPicker = OptionsPickerBuilder(this) { option1, option2, option3, v -> onTermSelected(option1, option2, option3, v) }
                    .setTitleText("选择学期")
                    .setContentTextSize(20)
                    .build()
            termPicker?.setPicker(termEntities)
        }
        termPicker?.show()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_elective_parent
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        if (intent != null) {
            val extras = intent.extras
            // Without extras, isHistory stays false and title stays null.
            isHistory = extras?.getBoolean("history") ?: false
            title = extras?.getString("title", "选课活动")
        }
    }

    override fun initData() {
        userBean = Commons.getInstance().userBean

        // 学期数据源
        val termEntities = Commons.getInstance().getTermEntities(userBean?.classId)
        if (termEntities != null)
            this.termEntities.addAll(termEntities)

        // 学期信息
        val currentTerm = Commons.getInstance().termEntity
        if (isHistory) {
            findViewById<LinearLayout>(R.id.ll_term).visibility = View.VISIBLE
            // 去掉当前学期
            this.termEntities.remove(currentTerm)
            // With no past terms left, no term is set, termId stays null, and the request is still
            // sent.
            if (this.termEntities.size > 0)
                setTerm(this.termEntities[0])
        } else {
            findViewById<LinearLayout>(R.id.ll_term).visibility = View.GONE
            setTerm(currentTerm)
        }
        userEntity = Commons.getInstance().getUserEntityByUserId(userBean!!.jzglxx, 2)
        orgEntity = Commons.getInstance().getOrgEntityById(userBean!!.classId)

        // 获取选课列表信息
        requestData()
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { view -> onBackClick(view) }
        // The term row and its label both open the picker, and the sign-up button loads the rule;
        // processClick tells these apart.
        setOnClick(findViewById<LinearLayout>(R.id.ll_term))
        setOnClick(findViewById<TextView>(R.id.tv_term))
        setOnClick(findViewById<Button>(R.id.btn_sign_up))

        val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        refreshLayout.setOnRefreshListener { onRefresh() }
        refreshLayout.setOnPullUpRefreshListener { onLoadMore() }
        adapter.setOnItemClickListener { view, position -> onItemClick(view, position) }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        setTitle(title)

        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(DiyDecoration(this, SizeUtils.dp2px(6f), R.color.bg_main))

        adapter = ElectivesByTeacherAdapter(electiveBeans)
        recyclerView.adapter = adapter

        val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        // Pull-up loading is still wired in initListener; this only sets the pull direction mode.
        refreshLayout.mode = SwipeRefresh.Mode.PULL_FROM_START

        ChartColors.applyTo(refreshLayout)

        mPresenter.setRefreshLayout(refreshLayout)


        // Past-term mode hides the sign-up button, and onCreateOptionsMenu also omits the history
        // menu item in that mode.
        if (isHistory) {
            findViewById<Button>(R.id.btn_sign_up).visibility = View.GONE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (!isHistory) {
            menuInflater.inflate(R.menu.menu_commit, menu)
            menu.findItem(R.id.menu_commit).title = "往期活动"
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Every selected item opens a new copy of this screen in history mode with the same title; the
     * item id is not checked.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putBoolean("history", true)
        gotoActivity(ElectiveParentActivity::class.java, bundle)
        return super.onOptionsItemSelected(item)
    }

    override fun processClick(v: View) {
        // Each click is matched by comparing the clicked view against the views looked up by id.
        if (v == findViewById<LinearLayout>(R.id.ll_term) || v == findViewById<TextView>(R.id.tv_term)) {
            showTermPicker()
        } else if (v == findViewById<Button>(R.id.btn_sign_up)) {
            val schoolId = userEntity?.schoolId
            val schoolCode = userBean?.schoolCode
            // The org is looked up again by the class id here, and its parentId is sent along with
            // the school values.
            val orgEntityById = Commons.getInstance().getOrgEntityById(userBean?.classId)
            mPresenter.loadRule(schoolId, schoolCode, orgEntityById?.parentId)
        }
    }

    override fun showElectives(list: List<ElectiveBean>?) {
        // With pages of 10 rows, page 1 leaves 10 rows, page 2 leaves 20, and a refresh goes back
        // to 10.
        if (pageIndex == 1) { // 第一页时从零开始
            electiveBeans.clear()
        }
        if (list != null) {
            electiveBeans.addAll(list)
        }
        // A null list still triggers the adapter update, so on page 1 it leaves an empty list.
        adapter.notify(electiveBeans)
    }

    /**
     * A null rule is ignored. A rule without sign-up info shows a closed notice. Otherwise the
     * rule and its sign-up info are both passed as Parcelables to the sign-up screen.
     */
    override fun showRule(rule: ElectiveRule?) {
        if (rule == null) return

        rule.signUpInfo?.let {
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putParcelable("rule", rule)
            bundle.putParcelable("signUpInfo", it)
            gotoActivity(ElectiveSignUpActivity::class.java, bundle)
        } ?: ToastUtils.showShort("报名时间已截止!")
    }
}
