/*
 * Shows a paged, filterable list of awards and opens an award's detail screen when a row is
 * tapped. onCreate reads the arguments. initView binds the adapter to awardList. initData seeds
 * the term, category and org filters and starts the first load, except for memberType 2, where the
 * load waits for categories. The ViewModel's LiveData sends results to showAwards and
 * showCategories. The pickers, the org dialog, the search box and refresh all change the shared
 * filter fields and pageIndex, then call loadAwards, which reads those fields. listAdapter must be
 * set by initView before initListener runs, or the lateinit access throws.
 */
package com.albevik.growthcompass2.honor.ui.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.banzhi.lib.utils.BarUtils
import com.banzhi.lib.utils.ToastUtils
import com.banzhi.lib.widget.refresh.SwipeRefresh
import com.albevik.base.base.vm.BaseVMFragment
import com.albevik.base.common.Commons
import com.albevik.base.entity.AwardCategory
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.ui.ChainDialogFragment
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass2.honor.R
import com.albevik.growthcompass2.honor.adapter.HonorListAdapter
import com.albevik.growthcompass2.honor.bean.AwardBean
import com.albevik.growthcompass2.honor.databinding.FragmentHonorListBinding
import com.albevik.growthcompass2.honor.ui.list.viewmodel.HonorListViewModel
import app.listener.ItemClickListener
import com.bigkoo.pickerview.view.OptionsPickerView
import router.RouterHelper
import util.ChartColors
import app.util.EvalutionIndexInfoMapper
import app.util.ThemeManager

/**
 * 荣誉列表
 */
class HonorListFragment : BaseVMFragment<FragmentHonorListBinding, HonorListViewModel>(),
    ChainDialogFragment.SelectionListener {

    /**
     * 组织机构id
     */
    var orgId: String? = null

    /**
     * 成员id
     */
    var memberId: String? = null

    /**
     * 搜索关键字
     */
    var searchKeyword: String? = null

    /**
     * 获奖类别id
     */
    var categoryId: String? = null

    /**
     * 获奖类型  1.个人获奖  2.荣誉个人
     */
    var starType = 1

    /**
     * 学期信息
     */
    var termId: String? = null
    /**
     * termYear and termType are sent to loadAwards together with termId and are always updated as
     * a set; termType falls back to 1 when no current term exists.
     */
    var termYear: String? = null
    var termType = 1

    /**
     * 成员类型
     */
    var memberType = 1

    /**
     * 创建权限
     */
    var createPermission = 1

    /**
     * 页码
     */
    var pageIndex = 1

    /**
     * 荣誉列表
     */
    lateinit var listAdapter: HonorListAdapter

    /**
     * Set to true by showAwards when any award result arrives.
     */
    var dataLoaded = false

    /**
     * 学期选择器
     */
    var termPicker: OptionsPickerView<TermEntity>? = null

    /**
     * 获奖类别选择器
     */
    var categoryPicker: OptionsPickerView<AwardCategory>? = null

    /**
     * Picker source, filled once in initData; picker callbacks index it by the selected option.
     */
    var termList: MutableList<TermEntity> = ArrayList()
    /**
     * For memberType 1 it holds two fixed entries whose positions map to starType 1 and 2; for
     * memberType 2 showCategories replaces its contents.
     */
    var categoryList: MutableList<AwardCategory> = ArrayList()
    /**
     * The same list instance is given to the adapter, and the click listener indexes it by row
     * position, so changes must go through showAwards to stay in step with the rows.
     */
    var awardList: MutableList<AwardBean> = ArrayList()
    /**
     * Tree passed to ChainDialogFragment; built only by loadOrgOptions, and may stay empty.
     */
    var orgList: MutableList<OrgEntity> = ArrayList()

    /**
     * 加载当前用户权限级的组织列表
     */
    fun loadOrgOptions() {
        // Only memberType 1 shows the grade filter; for the other types orgId keeps the value
        // passed in the arguments.
        if (memberType == 1) {
            binding?.flGrade?.visibility = View.VISIBLE
            // Permission 4 lists every grade; 2 and 3 list only the classes tied to the current
            // post. Any other value shows the filter with an empty orgList, so tapping it only
            // shows a toast.
            if (createPermission == 4) {
                // 每个年级的班级列表前加上该年级的“全部”选项
                val orgEntities = Commons.instance.getOrgEntities()
                orgEntities.forEach {
                    // Each grade's children are set on the entity returned by cloneOrg, using a
                    // new list: a synthetic "<grade>全部" entry first, then the grade's own classes.
                    val orgEntity = EvalutionIndexInfoMapper.cloneOrg(it)
                    val chidOrgList = arrayListOf<OrgEntity>()

                    // The synthetic entry has no id but has parentId set to the grade id.
                    // onSelected falls back to parentId, so choosing "grade g1 全部" sets orgId to
                    // "g1".
                    val curGradeOrg = OrgEntity()
                    curGradeOrg.name = it.name + "全部"
                    curGradeOrg.parentId = it.id
                    curGradeOrg.chidOrgList = arrayListOf()
                    chidOrgList.add(curGradeOrg)

                    chidOrgList.addAll(it.chidOrgList)
                    orgEntity.chidOrgList = chidOrgList

                    this.orgList.add(orgEntity)
                }
                // The root has neither id nor parentId, so choosing it sets orgId to null, meaning
                // no org filter. It is inserted at index 0 and shown as the initial selection.
                val root = OrgEntity()
                root.name = "全部年级"
                root.chidOrgList = arrayListOf()
                this.orgList.add(0, root)
                orgId = null
                binding?.tvGrade?.text = root.name
            } else if (createPermission == 2 || createPermission == 3) {
                val orgEntities = Commons.instance.getOrgEntities()
                // 当前岗位所在班级列表
                val linkedClassEntity = Commons.instance.linkedClass
                linkedClassEntity?.getLecturerClass()

                orgEntities.forEach {
                    val chidOrgList = arrayListOf<OrgEntity>()
                    val orgEntity = EvalutionIndexInfoMapper.cloneOrg(it)
                    // 一级班级信息
                    it.chidOrgList.forEach { classEntity ->
                        when (createPermission) {
                            // Permission 3 keeps classes where the post is lecturer or leader;
                            // permission 2 keeps only classes it leads.
                            3 -> {
                                if (linkedClassEntity?.isLecturerOrLeader(classEntity.id) == true) {
                                    chidOrgList.add(classEntity)
                                }
                            }
                            2 -> {
                                if (linkedClassEntity?.isLeader(classEntity.id) == true)
                                    chidOrgList.add(classEntity)
                            }
                        }

                    }
                    // Grades with no matching class are dropped, so orgList can end up empty.
                    if (chidOrgList.isNotEmpty()) {
                        orgEntity?.chidOrgList = chidOrgList
                        this.orgList.add(orgEntity!!)
                    }
                }
                // The default is the first class of the first kept grade; if no grade is kept,
                // orgId keeps its argument value.
                if (orgList.isNotEmpty()) {
                    val chidOrgList = orgList.first().chidOrgList
                    if (!chidOrgList.isNullOrEmpty()) {
                        val sClass = chidOrgList[0]
                        binding?.tvGrade?.text = sClass.name
                        orgId = sClass.id
                    }
                }
            }
        } else {
            binding?.flGrade?.visibility = View.GONE
        }
    }

    /**
     * 初始化获奖荣誉分类
     */
    fun initTypeFilter() {
        // For member types other than 1 and 2, categoryList stays empty and the category picker
        // only shows a toast.
        if (memberType == 4) {
            binding?.flType?.visibility = View.GONE
        } else {
            binding?.flType?.visibility = View.VISIBLE
        }
        when (memberType) {
            // Categories arrive asynchronously through viewModel.categoryList and are handled by
            // showCategories, which also triggers the first award load.
            2 -> {
                viewModel?.loadCategories(memberType)
            }
            1 -> {
                val personal = AwardCategory()
                personal.categoryName = "个人获奖"
                categoryList.add(personal)
                val personalStar = AwardCategory()
                personalStar.categoryName = "荣誉个人"
                categoryList.add(personalStar)
                binding?.tvType?.text = "个人获奖"
            }
        }
    }

    fun loadAwards() {
        // The top refresh indicator is shown only for page 1, and only if a pull-down has not
        // already shown it. The last flag passes whether createPermission is 2.
        if (pageIndex == 1 && binding?.refreshLayout?.isRefreshing != true)
            binding?.refreshLayout?.setRefreshing(true)
        viewModel?.loadAwards(
            termId, termYear, termType,
            orgId, categoryId, memberType,
            starType, memberId, searchKeyword,
            createPermission == 2, pageIndex
        )
    }

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_honor_list
    }

    override fun initData() {
        // 当前学期
        val curTermEntity = Commons.instance.termEntity
        termId = curTermEntity?.id
        termYear = curTermEntity?.termYear
        termType = curTermEntity?.termType ?: 1
        binding?.tvTerm?.text = curTermEntity?.name
        // 机构下的学期列表
        val termEntities = Commons.instance.getTermEntities()
        if (termEntities != null) {
            termList.addAll(termEntities)
        }
        val nameList = mutableListOf<String>()
        termList.forEach {
            nameList.add(it.name)
        }
        initTypeFilter()
        loadOrgOptions()
        // memberType 为 2 时等获奖类别加载完成后再请求
        if (memberType != 2) {
            loadAwards()
        }
    }

    override fun initListener() {
        // Each result stops both the pull-down and the pull-up indicators before being merged into
        // the list.
        viewModel?.awardList?.observe(this, Observer {
            binding?.refreshLayout?.apply {
                setRefreshing(false)
                setPullUpRefreshing(false)
            }
            showAwards(it)
        })
        viewModel?.categoryList?.observe(this, Observer {
            showCategories(it)
        })
        binding?.let {
            setOnClick(it.flTerm)
            setOnClick(it.tvTerm)
            setOnClick(it.flType)
            setOnClick(it.tvType)
            setOnClick(it.flGrade)
            setOnClick(it.tvGrade)
        }
        binding?.refreshLayout?.setOnPullUpRefreshListener {
            // pageIndex is raised before the load, so showAwards appends instead of replacing. For
            // example, page 3 results go after the rows of pages 1 and 2.
            pageIndex++
            loadAwards()
        }
        binding?.refreshLayout?.setOnRefreshListener {
            // Resetting to page 1 makes showAwards clear the list before adding results.
            pageIndex = 1
            loadAwards()
        }
        listAdapter.setOnItemClickListener(object : ItemClickListener {
            override fun onItemClickListener(view: View, position: Int) {
                // position indexes awardList directly. isStar is true only when starType is 2
                // (荣誉个人).
                val award = awardList[position]
                RouterHelper.getInstance().build("/honor/HonorInfoActivity")
                    .withParcelable("awardBean", award)
                    .withString("awardId", award.id)
                    .withBoolean("isStar", 2 == starType)
                    .withInt("memberType", memberType)
                    .navigation()
            }
        })
        binding?.searchView?.setOnSearchClickListener {
            // The keyword is kept for later pages and filter changes; a search always restarts
            // from page 1.
            searchKeyword = it
            pageIndex = 1
            loadAwards()
        }
    }

    override fun initView() {
        // BOTH enables pull-down refresh and pull-up loading of the next page.
        binding?.refreshLayout?.setMode(SwipeRefresh.Mode.BOTH)
        ChartColors.applyTo(binding?.refreshLayout)

        binding?.recyclerView?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.addItemDecoration(DiyDecoration(it.context, 1, R.color.bg_main))
            // The adapter receives awardList itself; showAwards changes that list and then calls
            // notify.
            listAdapter = HonorListAdapter(awardList)
            it.adapter = listAdapter
        }
    }

    /**
     * Page 1 replaces the rows and later pages append. A null result clears the list on page 1 and
     * leaves it unchanged on later pages.
     */
    fun showAwards(awards: List<AwardBean>?) {
        dataLoaded = true
        if (pageIndex == 1) {
            awardList.clear()
        }
        awards?.let { awardList.addAll(it) }
        listAdapter.notify(awardList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keys match those written by newInstance; missing ints default to 1. This runs before the
        // view is created, so the filters are set before initData uses them.
        arguments?.let {
            orgId = it.getString("orgId")
            memberId = it.getString("memberId")
            memberType = it.getInt("memberType", 1)
            createPermission = it.getInt("createPermission", 1)
        }
    }

    override fun initVariableId(): Int {
        return -1
    }

    override fun processClick(v: View) {
        when (v) {
            // The container and its text view are both registered in initListener, so either one
            // opens the same picker.
            binding?.flTerm, binding?.tvTerm -> {
                showTermPicker()
            }
            binding?.flType, binding?.tvType -> {
                showCategoryPicker()
            }
            binding?.flGrade, binding?.tvGrade -> {
                // Stops here when loadOrgOptions kept no grades or did not run for this member
                // type; otherwise the dialog reports the choice through onSelected.
                if (orgList.isEmpty()) {
                    ToastUtils.showShort("无可筛选班级!")
                    return
                }
                ChainDialogFragment.newInstance(orgList, 2)
                    .setSelectionListener(this)
                    .show(requireFragmentManager(), null)
            }
        }
    }

    override fun onSelected(orgs: ArrayList<OrgEntity>?) {
        // Uses the deepest chosen entry. orgId becomes its id, else its parentId (the "全部"
        // entries), else null (the root).
        val last = orgs?.last()
        if (last != null) {
            binding?.tvGrade?.text = last.name
            orgId = last.id ?: last.parentId
            pageIndex = 1
            loadAwards()
        }
    }

    fun showTermPicker() {
        if (termList.isEmpty()) {
            ToastUtils.showShort("无可筛选学期!")
            return
        }
        // The picker is built once, and setPicker runs only on that first build. Its callback
        // reads termList by index when an option is chosen.
        if (termPicker == null) {
            termPicker = OptionsPickerBuilder(
                requireActivity()
            ) { options1, _, _, _ ->
                val student = termList[options1]
                binding?.tvTerm?.text = student.name
                termId = student.id
                termYear = student.termYear
                termType = student.termType
                pageIndex = 1
                loadAwards()
            }.setTitleText("选择学期").setContentTextSize(20).build()
            termPicker?.setPicker(termList)
            // On dismiss the status bar goes back to the plain theme colour, undoing the picker
            // tint applied before show.
            termPicker?.setOnDismissListener {
                applyStatusBarColor()
            }
        }
        applyPickerStatusBarColor()
        termPicker?.show()
    }

    fun applyPickerStatusBarColor() {
        BarUtils.setColorBar(requireActivity(), ThemeManager.getInstance().getThemeColor(), 95, false)
    }

    fun applyStatusBarColor() {
        BarUtils.setColorBar(requireActivity(), ThemeManager.getInstance().getThemeColor(), false)
    }

    fun showCategoryPicker() {
        if (categoryList.isEmpty()) {
            ToastUtils.showShort("无可筛选条件")
            return
        }
        if (categoryPicker == null) {
            categoryPicker = OptionsPickerBuilder(
                requireActivity()
            ) { options1, _, _, _ ->
                val category =
                    categoryList[options1]
                // For memberType 2 the category id filters the list. Otherwise the position sets
                // starType: index 0 gives 1 (个人获奖), any other index gives 2 (荣誉个人), and categoryId
                // is left as is.
                if (memberType == 2) {
                    categoryId = category.id
                } else {
                    starType = if (options1 == 0) 1 else 2
                }
                binding?.tvType?.text = category.categoryName
                pageIndex = 1
                loadAwards()
            }.setTitleText("选择类别").setContentTextSize(20).build()
            categoryPicker?.setPicker(categoryList)
            categoryPicker?.setOnDismissListener {
                applyStatusBarColor()
            }
        }
        categoryPicker?.show()
        applyPickerStatusBarColor()
    }

    fun showCategories(categorys: List<AwardCategory>?) {
        // Replaces the categories, selects the first as the default and loads page data, which
        // finishes the load held back by initData for memberType 2. An empty or null result leaves
        // categoryId and the label null but still loads.
        categoryList.clear()
        categorys?.let { categoryList.addAll(it) }
        val category = categoryList.firstOrNull()
        this.categoryId = category?.id
        binding?.tvType?.text = category?.categoryName
        loadAwards()
    }

    /**
     * Packs the four values that onCreate reads back under the same keys.
     */
    companion object Factory {
        @JvmStatic
        fun newInstance(
            orgId: String?,
            memberId: String?,
            memberType: Int, createPermission: Int
        ): HonorListFragment {
            val honorFragment = HonorListFragment()
            val bundle = Bundle()
            bundle.putString("orgId", orgId)
            bundle.putString("memberId", memberId)
            bundle.putInt("memberType", memberType)
            bundle.putInt("createPermission", createPermission)
            honorFragment.arguments = bundle
            return honorFragment
        }
    }


}
