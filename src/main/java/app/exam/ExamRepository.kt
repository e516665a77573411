/*
 * Exposes the exam list and exam result calls of the API server, applying
 * SchedulerUtils.switchSchedulers to each returned Observable before handing it to the caller.
 */
package app.exam

import app.rx.SchedulerUtils
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass2.exam.bean.ExamListBean
import com.albevik.growthcompass2.exam.bean.ExamRequest
import com.albevik.growthcompass2.exam.bean.ExamResultBean
import com.albevik.growthcompass2.exam.bean.ExamResultRequest
import com.albevik.base.base.BaseModel
import io.reactivex.Observable

/**
 * apiServer comes from BaseModel and is used unchanged apart from the scheduler switch.
 */
class ExamRepository : BaseModel() {
    fun getExamList(request: ExamRequest): Observable<BaseBean<List<ExamListBean>>> {
        return apiServer.loadExamList(request).compose(SchedulerUtils.switchSchedulers())
    }

    fun getExamResult(request: ExamResultRequest): Observable<BaseBean<List<ExamResultBean>>> {
        return apiServer.loadExamResult(request).compose(SchedulerUtils.switchSchedulers())
    }

}
