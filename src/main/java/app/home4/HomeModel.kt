package app.home4

import api2.ApiModel
import app.data.remote.SchoolDataRepository
import app.rx.SchedulerUtils
import com.albevik.base.entity.BannerEntity
import com.albevik.base.entity.BaseBean
import com.albevik.grwothcompass4.home.bean.PreviewBean
import com.albevik.grwothcompass4.home.bean.PreviewRequest
import io.reactivex.Observable

/**
 * 首页接口的Model实现
 */
class HomeModel : ApiModel() {
    /**
     * 广告滚动轮播图
     */
    fun loadBanners(schoolId: String?): Observable<BaseBean<List<BannerEntity>>> {
        // Banners come from SchoolDataRepository rather than apiServer, but both methods apply the same
        // SchedulerUtils transform before returning.
        return SchoolDataRepository().loadBanners(schoolId)
            .compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * 加载预览数据
     */
    fun loadPreview(request: PreviewRequest): Observable<BaseBean<PreviewBean>> {
        return api.loadPreviewData(request)
            .compose(SchedulerUtils.switchSchedulers())
    }
}
