/*
 * Shows a paged, filterable list of one student's awards, with a summary line of award totals
 * above it. Filters for term, level and category sit in three drop-down tabs. Each selection
 * updates the filter fields, resets pageIndex to 1 and calls loadFilters for the summary and
 * loadData for the list. The AwardView callbacks feed results back: showCategories and showLevels
 * fill the popup sources, showAwards replaces or extends awardBeans, and showPromotedAwards writes
 * the summary text. In report mode the creator filter and the add-award menu are left out.
 */
package com.albevik.growthcompass2.honor.ui.list

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import app.honor.presenter.AwardPresenter
import app.honor.view.AwardView
import app.listener.ItemClickListener
import router.RouterHelper
import app.signature.CoursePopupMenu
import util.ChartColors
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.ToastUtils
import com.banzhi.lib.widget.refresh.SwipeRefresh
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.AwardCategory
import com.albevik.base.entity.AwardLevel
import com.albevik.base.entity.TermEntity
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass2.honor.R
import com.albevik.growthcompass2.honor.adapter.HonorListAdapter
import com.albevik.growthcompass2.honor.bean.AwardBean
import com.albevik.growthcompass2.honor.bean.AwardPromotedBean
import kotlinx.android.synthetic.main.activity_honor_list_by_parent.*

@Route(path = "/honor/HonorListByParentActivity")
class HonorListByParentActivity : BaseActivity<AwardView, AwardPresenter, ViewDataBinding>(), AwardView {

    // One-based page number; showAwards treats 1 as a fresh load that clears the list and any
    // higher value as a page to append.
    private var pageIndex = 1
    private var termId: String? = null
    private var termYear: String? = null
    private var termType: Int = 1
    private var studentId: String? = null
    private var studentName: String? = null
    private var studentPhoto: String? = null
    private var classId: String? = null
    private var userId: String? = null
    private var title: String? = null
    // When true, initData leaves userId null and onCreateOptionsMenu inflates no menu.
    private var isReport: Boolean = false

    // Null means no filter on that field; these are set by the level and category popups.
    private var levelId: String? = null
    private var categoryId: String? = null

    // The same list instance is given to HonorListAdapter, so click positions index straight into
    // it.
    private val awardBeans: MutableList<AwardBean> = arrayListOf()
    private val termList: MutableList<TermEntity> = arrayListOf()

    private lateinit var mAdapter: HonorListAdapter
    private var termPopup: CoursePopupMenu<TermEntity>? = null
    private var levelPopup: CoursePopupMenu<AwardLevel>? = null
    private var categoryPopup: CoursePopupMenu<AwardCategory>? = null
    private var commitMenuItem: MenuItem? = null
    // Filled by showCategories; the first time the category popup opens, an extra catch-all entry
    // is inserted at index 0.
    private val categories: MutableList<AwardCategory> = arrayListOf()
    // Filled by showLevels; the first time the level popup opens, an extra catch-all entry is
    // appended at the end.
    private val levels: MutableList<AwardLevel> = arrayListOf()

    override fun getLayoutId(): Int {
        return R.layout.activity_honor_list_by_parent
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.apply {
            termId = getStringExtra("termId")
            studentId = getStringExtra("studentId")
            studentName = getStringExtra("studentName")
            studentPhoto = getStringExtra("studentPhoto")
            classId = getStringExtra("classId")
            title = getStringExtra("title")
            isReport = getBooleanExtra("isReport", false)
        }
    }

    // userId becomes a createUserId filter only outside report mode. The term's year and type come
    // from the entity matching the termId extra, with termType defaulting to 1 when no entity is
    // found. termList is filled through a callback, so the term popup has nothing to show until
    // that callback has run.
    override fun initData() {
        if(!isReport){
            userId = mPresenter.userBean?.userId
        }
        Commons.instance.getTermEntities { termList.addAll(it) }
        val termEntity = Commons.instance.getTermEntity(termId)
        termYear = termEntity?.termYear
        termType = termEntity?.termType ?: 1
        dropView.setTabText(0, termEntity?.name)
        mPresenter.loadCategories()
        mPresenter.loadLevels()
        loadFilters()
        loadData()
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle((title ?: studentName).toString())
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        // Tab positions 0, 1 and 2 are term, level and category, matching onTabClicked and the
        // setTabText calls in the selection handlers.
        dropView.setTabs(3, arrayOf("本期", "全部", "全部"))
        refreshLayout.setMode(SwipeRefresh.Mode.BOTH)
        ChartColors.applyTo(refreshLayout)
        mPresenter.refreshLayout = refreshLayout
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(DiyDecoration(this, 1, R.color.bg_main))
        mAdapter = HonorListAdapter(awardBeans)
        recyclerView.adapter = mAdapter
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackClicked(it)
        }
        dropView.setOnTabClickListener { view, position ->
            onTabClicked(view, position)
        }
        refreshLayout.setOnPullUpRefreshListener {
            onLoadMore()
        }
        refreshLayout.setOnRefreshListener {
            onRefreshed()
        }
        // Opens the detail screen for the tapped award, always as memberType 1.
        mAdapter.setOnItemClickListener(object : ItemClickListener {
            override fun onItemClickListener(itemView: View, position: Int) {
                val awardBean = awardBeans[position]
                RouterHelper.getInstance()
                        .build("/honor/HonorInfoActivity")
                        .withParcelable("awardBean", awardBean)
                        .withInt("memberType", 1)
                        .navigation()
            }
        })
    }

    override fun processClick(v: View) {

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (!isReport) {
            menuInflater.inflate(R.menu.menu_commit, menu)
            commitMenuItem = menu.findItem(R.id.menu_commit)
            commitMenuItem?.title = "添加获奖"
            commitMenuItem?.isVisible = false
        }
        return super.onCreateOptionsMenu(menu)
    }

    // Any selected item opens the create screen, and the call still falls through to the base
    // handling.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        openCreateHonor()
        return super.onOptionsItemSelected(item)
    }

    fun onBackClicked(view: View) {
        onBackPressed()
    }

    fun onTabClicked(view: View, position: Int) {
        when (position) {
            0 -> showTermPopup(view)
            1 -> showLevelPopup(view)
            2 -> showCategoryPopup(view)
        }
    }

    // Incrementing first means the next showAwards call appends rather than clears.
    fun onLoadMore(){
        pageIndex++
        loadData()
    }

    fun onRefreshed(){
        pageIndex = 1
        loadData()
    }

    // Positions come from the popup built over categories, so once the popup exists, index 0 is
    // the inserted catch-all entry.
    fun onCategorySelected(view:View, position:Int){
        val category = categories[position]
        dropView.setTabText(2, category.categoryName)
        categoryId = category.id
        pageIndex = 1
        loadFilters()
        loadData()
    }

    fun onLevelSelected(view:View, position:Int){
        val award = levels[position]
        dropView.setTabText(1,award.itemText)
        levelId = award.id
        pageIndex = 1
        loadFilters()
        loadData()
    }

    // Term id, year and type are changed together because loadData sends all three.
    private fun onTermSelected(view:View, position:Int){
        val termEntity = termList[position]
        dropView.setTabText(0,termEntity.itemText)
        termId = termEntity.id
        termYear = termEntity.termYear
        termType = termEntity.termType
        pageIndex = 1
        loadFilters()
        loadData()
    }

    // Passes the student and class taken from the launch intent, as memberType 1.
    private fun openCreateHonor() {
        RouterHelper.getInstance()
                .build("/honor/HonorCreateActivity")
                .withInt("memberType", 1)
                .withString("memberId", studentId)
                .withString("memberName", studentName)
                .withString("memberPhoto", studentPhoto)
                .withString("classId", classId)
                .navigation()
    }

    override fun showCategories(categorys: List<AwardCategory>?) {
        categories.clear()
        categorys?.apply { categories.addAll(this) }
    }

    override fun showLevels(levels: List<AwardLevel>?) {
        this.levels.clear()
        levels?.apply { this@HonorListByParentActivity.levels.addAll(this) }
    }

    // Example: with pageIndex 2 and three awards, those three are appended to the current list; a
    // null list on page 1 leaves it empty.
    override fun showAwards(awards: List<AwardBean>?) {
        if (pageIndex == 1) {
            awardBeans.clear()
        }
        awards?.apply {
            awardBeans.addAll(awards)
        }
        mAdapter.notify(awardBeans)
    }

    override fun showPromotedAwards(awards: List<AwardPromotedBean>?) {
        // Example: entries (HJDJMC "A", 2) and (HJDJMC "B", 3) give total 5 and the text
        // "本学期共获得5次奖项,其中A2项,B3项,详情如下:". sbTitle is rebuilt on every call.
        if (awards.isNullOrEmpty()) {
            // An empty or null summary hides the tip entirely.
            tvTip.visibility = View.GONE
        } else {
            tvTip.visibility = View.VISIBLE
            val sbTitle = StringBuilder()
            val sbContent = StringBuilder()

            var total = 0
            awards.forEach {
                total += it.awardCount
                sbContent.append("${it.HJDJMC}${it.awardCount}项,")
            }
            sbTitle.append("本学期共获得${total}次奖项,其中")
                .append(sbContent)
                .append("详情如下:")
            tvTip.text = sbTitle.toString()
        }
    }

    private fun loadData() {
        // Named arguments map the local filters onto the presenter's parameters: classId is sent
        // as orgId, studentId as memberId and userId as createUserId.
        mPresenter.loadAwards(termId, termYear, termType, orgId = classId, categoryId = categoryId, memberId = studentId, levelId = levelId, createUserId = userId, page = pageIndex)
    }

    private fun loadFilters(){
        // The summary request carries no page, so it reflects the filters alone.
        mPresenter.loadPromotedAwards(termId, studentId, levelId, categoryId)
    }

    private fun showCategoryPopup(view: View) {
        if (categories.isEmpty()) {
            ToastUtils.showShort("无可筛选条件!")
        } else {
            // Built once: the catch-all entry is added only on first open, and later opens reuse
            // the same popup and list without another insert.
            if (categoryPopup == null) {
                val category = AwardCategory()
                category.categoryName = "全部"
                categories.add(0, category)
                categoryPopup = CoursePopupMenu(this)
                categoryPopup?.setData(categories)
                categoryPopup?.setOnItemClickListener { view, position ->
                    onCategorySelected(view,position)
                }
            }
            categoryPopup?.show(view)
        }
    }

    private fun showLevelPopup(view: View) {
        if (levels.isEmpty()) {
            ToastUtils.showShort("无可筛选条件!")
        } else {
            if (levelPopup == null) {
                // Unlike categories, the extra level entry is appended at the end, so after
                // insertion its position is levels.size - 1.
                val award = AwardLevel()
                award.levaeName = "全部"
                levels.add(award)
                levelPopup = CoursePopupMenu(this)
                levelPopup?.setData(levels)
                levelPopup?.setOnItemClickListener { view, position ->
                    onLevelSelected(view,position)
                }
            }
            levelPopup?.show(view)
        }
    }

    private fun showTermPopup(view: View) {
        // Terms get no catch-all entry, so every popup position maps to a real term.
        if (termList.isEmpty()) {
            ToastUtils.showShort("无可筛选条件!")
        } else {
            if (termPopup == null) {
                termPopup = CoursePopupMenu(this)
                termPopup?.setData(termList)
                termPopup?.setOnItemClickListener { view, position ->
                    onTermSelected(view,position)
                }
            }
            termPopup?.show(view)
        }
    }

}
