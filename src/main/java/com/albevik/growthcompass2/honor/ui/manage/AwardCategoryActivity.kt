/*
 * Shows a four-column grid of award categories passed in by the caller and, on a tap, routes to
 * the honor-creation screen with the chosen category. initParams narrows the incoming
 * "categoryList" extra to categories whose type matches the "memberType" extra and that have at
 * least one level. It adds them to categoryList, which initView hands to the adapter. initListener
 * uses categoryAdapter, a lateinit that initView assigns, so initView has to run first. The
 * caller's other extras are forwarded along with the chosen category.
 */
package com.albevik.growthcompass2.honor.ui.manage

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.albevik.base.base.vm.BaseVMActivity
import com.albevik.base.entity.AwardCategory
import com.albevik.base.entity.AwardFieldsBean
import com.albevik.growthcompass2.honor.R
import com.albevik.growthcompass2.honor.adapter.AwardCategoryAdapter
import com.albevik.growthcompass2.honor.databinding.ActivityAwardCategoryBinding
import com.albevik.growthcompass2.honor.ui.manage.viewmodel.AwardManageViewModel
import app.listener.ItemClickListener
import router.RouterHelper
import app.util.ThemeManager

/**
 * Des: 荣誉类别加载页
 */
@Route(path = "/honor/AwardCategoryActivity")
class AwardCategoryActivity : BaseVMActivity<ActivityAwardCategoryBinding, AwardManageViewModel>() {


    /**
     * Filled by initParams; the adapter is built on this same list object.
     */
    val categoryList = ArrayList<AwardCategory>();
    lateinit var categoryAdapter: AwardCategoryAdapter

    /**
     * Shown by the adapter when filtering leaves no categories.
     */
    private fun createEmptyView(): TextView {
        return TextView(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            gravity = Gravity.CENTER
            text = "没有类别可选择!"
        }
    }

    private fun navigateToHonorCreate(item: AwardCategory) {
        // The category list is removed from the extras before they are forwarded; everything else,
        // such as memberType, travels with the route.
        val bundle = intent?.extras?.apply {
            this.remove("categoryList")
        }
        val from = RouterHelper.getInstance().build("/honor/HonorCreateActivity").with(bundle)
            .withParcelable("categoryBean", item)
        // fieldsList is cast to ArrayList so it can go as a parcelable list under "fields", next
        // to the category itself under "categoryBean".
        from.withParcelableArrayList("fields", item.fieldsList as ArrayList<AwardFieldsBean>)
            .navigation()
    }


    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_award_category
    }

    override fun initVariableId(): Int {
        return -1
    }

    override fun initData() {
    }

    override fun initParams() {
        intent?.let { intent ->
            val memberType = intent.getIntExtra("memberType", 1)
            intent.getParcelableArrayListExtra<AwardCategory>("categoryList")?.let {
                val cateList=it.filter {
                    // For example, with memberType 1, a category of type 2 is dropped, and so is a
                    // category of type 1 whose level list is null or empty.
                    it.categoryType == memberType&& !it.categoryLevelList.isNullOrEmpty()
                }.toList()
                categoryList.addAll(cateList)
            }
        }

    }

    override fun initView() {
        setNavigationIcon(R.drawable.icon_nav_back)
        setToolBarBackgroundColor(ThemeManager.getInstance().getThemeColor())
        setTitle("请选择类别")
        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(context, 4)
            categoryAdapter = AwardCategoryAdapter(categoryList).apply {
                setEmptyView(createEmptyView())
            }
            adapter = categoryAdapter
        }
    }

    override fun initListener() {
        categoryAdapter.setOnItemClickListener(object : ItemClickListener {
            override fun onItemClickListener(view: View, position: Int) {
                (categoryAdapter.getItem(position) as AwardCategory).let {
                    navigateToHonorCreate(it)
                }
            }
        })
    }

    override fun processClick(view: View) {

    }
}
