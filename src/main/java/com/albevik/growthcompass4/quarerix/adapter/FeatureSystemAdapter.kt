/*
 * Binds tree-score items through data binding and loads only each item's logo into ivLogo.
 */
package com.albevik.growthcompass4.quarerix.adapter

import androidx.databinding.ViewDataBinding

import com.albevik.base.base.vm.BaseBindingViewHolder
import com.albevik.base.base.vm.BaseRecyclerViewBindingAdapter
import com.albevik.base.entity.TreeScoreBean
import com.albevik.growthcompass4.grwothreport.R
import com.albevik.growthcompass4.grwothreport.databinding.ItemFeatureSystemBinding
import image.ImageLoader

class FeatureSystemAdapter(datas: MutableList<TreeScoreBean>?) :
    BaseRecyclerViewBindingAdapter<TreeScoreBean, BaseBindingViewHolder>(datas) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_feature_system
    }

    override fun bindView(holder: BaseBindingViewHolder, item: ViewDataBinding?, t: TreeScoreBean, position: Int) {
        (item as? ItemFeatureSystemBinding)?.let {
            ImageLoader.getInstance().loadImage(
                it.ivLogo.context,
                t.logoPath,
                it.ivLogo,
                R.drawable.ic_system_def
            )
        }
    }
}
