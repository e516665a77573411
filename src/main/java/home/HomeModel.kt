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
import lg.n_2

/**
 * Requests go through apiServer inherited from api2.ApiModel, not the apiService of
 * model.ApiModel.
 */
class HomeModel:ApiModel() {

    /**
     * @param body ActiveTeachersRequest
     */
    fun loadActiveTeachers(body: ActiveTeachersRequest): n_2<BaseBean<List<ActiveTeacherBean>>> {
        // Every loader returns the call already composed with SchedulerUtils.switchSchedulers, so
        // callers subscribe to that stream directly.
        return apiServer.loadActiveTeachers(body)
            .compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * 成长统计
     * @param body HomeRequest
     * @return n_2<BaseBean<EvalutionNumberRoot>>
     */
    fun loadEvaluationNumber(body: HomeRequest): n_2<BaseBean<EvalutionNumberRoot>> {
        // The body is passed on unchanged, so the caller must fill every field the endpoint needs.
        return apiServer.loadNumberOfEvaluation(body)
            .compose(SchedulerUtils.switchSchedulers())

    }

    /**
     * 教师评议排名
     * @param body HomeRequest
     * @return n_2<BaseBean<List<TeacherEvaCountBean>>>
     */
    fun loadTeacherEvaCount(body: HomeRequest): n_2<BaseBean<List<TeacherEvaCountBean>>> {
        return apiServer.loadNumberOfEvaluationTeacher(body)
            .compose(SchedulerUtils.switchSchedulers())

    }

    /**
     * 家长评议排名
     * @param body HomeRequest
     * @return n_2<BaseBean<List<ParentEvaCountBean>>>
     */
    fun loadParentEvaCount(body: HomeRequest): n_2<BaseBean<List<ParentEvaCountBean>>> {
        return apiServer.loadNumberOfEvaluationParent(body)
            .compose(SchedulerUtils.switchSchedulers())

    }


}
