/*
 * Declares the callbacks a home screen view implements to receive preview data and banner entries.
 */
package app.home3

import com.banzhi.lib.base.IView
import com.albevik.base.entity.BannerEntity
import com.albevik.grwothcompass4.home.bean.PreviewBean

interface HomeView : IView {
    /**
     * 显示预览
     */
    fun showPreview(bean: PreviewBean?)

    /**
     * 显示轮播
     */
    fun showBanners(urls: List<BannerEntity>?)
}
