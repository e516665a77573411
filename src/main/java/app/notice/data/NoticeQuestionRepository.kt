/*
 * Wraps three questionnaire endpoints of the api inherited from SettingModel. Each method either
 * builds a request from its arguments or takes a prebuilt one. It returns the api's Observable
 * after composing SchedulerUtils.switchSchedulers(), so callers subscribe to a stream whose
 * threading is already set. The repository holds no state of its own.
 */
package app.notice.data

import app.rx.SchedulerUtils
import app.setting.SettingModel
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.notice.bean.NoticeQuestionBean
import com.albevik.growthcompass4.notice.bean.NoticeRequest
import com.albevik.growthcompass4.notice.bean.QuestionAnserBean
import com.albevik.growthcompass4.notice.bean.QuestionRequest
import io.reactivex.Observable

/**
 * 问卷管理
 */
class NoticeQuestionRepository : SettingModel() {

    /**
     * 加载问卷答案
     */
    fun loadQuestionnaire(noticeId:String?,schoolId:String?,termId:String?,userId:String?): Observable<BaseBean<MutableList<QuestionAnserBean>>> {
        // Null arguments are copied into the request as they are; nothing is checked here.
        var request=QuestionRequest()
        request.noticeId=noticeId
        request.schoolId=schoolId
        request.termId=termId
        request.userId=userId
        return api.loadQuestionnaireAnswers(request).compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * 加载问卷通知
     */
    fun loadNotice(noticeId:String?,schoolId:String?,termId:String?): Observable<BaseBean<NoticeQuestionBean>> {
        // Unlike loadQuestionnaire, this request carries no userId, so the notice detail is looked
        // up only by notice, school and term.
        var request=NoticeRequest()
        request.noticeId=noticeId
        request.schoolId=schoolId
        request.termId=termId
        return api.loadQuestionnaireDetail(request).compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * 保存问卷
     */
    fun saveQuestionnaire(request: QuestionRequest): Observable<BaseBean<String>> {
        // The caller builds the full request, so this method only forwards it and applies the
        // scheduler transform.
        return api.saveQuestionnaire(request).compose(SchedulerUtils.switchSchedulers())
    }
}
