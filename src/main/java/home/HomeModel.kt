/*
 * Wraps four home-screen service calls, one per method, and gives the caller an RxJava Observable
 * of the BaseBean-wrapped reply. Each method passes its request body unchanged to the inherited
 * api. It then applies the same SchedulerUtils.switchSchedulers() transformer. Nothing is sent
 * until a caller subscribes, and that caller owns the disposal.
 */
package home

import api2.ApiModel
import app.rx.SchedulerUtils
import com.albevik.base.entity.BaseBean
import com.albevik.grwothcompass4.home.bean.ActiveTeacherBean
import com.albevik.grwothcompass4.home.bean.ActiveTeachersRequest
import com.albevik.grwothcompass4.home.bean.EvalutionNumberRoot
import com.albevik.grwothcompass4.home.bean.HomeRequest
import com.albevik.grwothcompass4.home.bean.ParentEvaCountBean
import com.albevik.grwothcompass4.home.bean.TeacherEvaCountBean
import io.reactivex.Observable

class HomeModel:ApiModel() {

    /**
     * @param body ActiveTeachersRequest
     */
    fun loadActiveTeachers(body: ActiveTeachersRequest): Observable<BaseBean<List<ActiveTeacherBean>>> {
        // compose applies the shared scheduler transformer, so every method here gives back a
        // stream with the same threading setup.
        return api.loadActiveTeachers(body)
            .compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * 成长统计
     * @param body HomeRequest
     * @return Observable<BaseBean<EvalutionNumberRoot>>
     */
    fun loadEvaluationNumber(body: HomeRequest): Observable<BaseBean<EvalutionNumberRoot>> {
        // The reply carries growth statistics, as an EvalutionNumberRoot.
        return api.loadEvaluationNumber(body)
            .compose(SchedulerUtils.switchSchedulers())

    }

    /**
     * 教师评议排名
     * @param body HomeRequest
     * @return Observable<BaseBean<List<TeacherEvaCountBean>>>
     */
    fun loadTeacherEvaCount(body: HomeRequest): Observable<BaseBean<List<TeacherEvaCountBean>>> {
        // The teacher ranking comes back as a list inside BaseBean.
        return api.loadTeacherEvaCount(body)
            .compose(SchedulerUtils.switchSchedulers())

    }

    /**
     * 家长评议排名
     * @param body HomeRequest
     * @return Observable<BaseBean<List<ParentEvaCountBean>>>
     */
    fun loadParentEvaCount(body: HomeRequest): Observable<BaseBean<List<ParentEvaCountBean>>> {
        // The parent ranking has the same shape as loadTeacherEvaCount but a different element
        // type.
        return api.loadParentEvaCount(body)
            .compose(SchedulerUtils.switchSchedulers())

    }


}
