/*
 * Fetches the class rank list through apiService and applies switchSchedulers, so the request runs
 * on io and results arrive on the main thread.
 */
package app.zone.presenter

import app.model.ApiModel
import app.rx.SchedulerUtils
import com.albevik.base.entity.BaseBean
import com.albevik.grwothcompass4.zone.bean.ClassRankRequest
import com.albevik.grwothcompass4.zone.bean.ClassesRankBean
import io.reactivex.Observable

class ClassRankRepository : ApiModel(){


    /**
     * 加载班级榜
     */
    fun  loadClassRank(
        request : ClassRankRequest
    ):Observable<BaseBean<List<ClassesRankBean>>> = apiService.getClassHonorList(request)
        .compose(SchedulerUtils.switchSchedulers())

}
