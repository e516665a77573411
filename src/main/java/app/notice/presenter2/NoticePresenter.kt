/*
 * Loads a notice together with its questionnaire and submits questionnaire answers, passing the
 * results to a NoticeQuestionView. The user and term are read from Commons once, at construction,
 * and supply the org, term and user ids for every request. Both calls are bound to the view's
 * lifecycle through autoDispose and report through ApiObserver.
 */
package app.notice.presenter2

import app.notice.data.NoticeQuestionRepository
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.notice.bean.NoticeQuestionBean
import com.albevik.growthcompass4.notice.bean.QuestionInfo
import com.albevik.growthcompass4.notice.bean.QuestionRequest
import com.albevik.growthcompass4.notice.bean.QuestionTempBean
import notice3.NoticeQuestionView
import observer.ApiObserver

class NoticePresenter : BasePresenter<NoticeQuestionView>() {
    var user: UserBean? = null
    var term: TermEntity? = null

    private val noticeModel by lazy {
        NoticeQuestionRepository()
    }

    init {
        user = Commons.instance.userBean
        term = Commons.instance.termEntity
    }

    val model: NoticeQuestionRepository
        get() = noticeModel

    /**
     * 获取问题数据
     */
    fun loadNoticeQuestions(id: String?) {
        val observable = model.loadNotice(id, user?.orgId, term?.id)
        val observable2 = model.loadQuestionnaire(id, user?.orgId, term?.id, user?.userId)
        // zipWith waits for both requests and pairs their envelopes, so the view gets the notice
        // and its questions in a single call. If either request errors, the combined stream errors
        // and showQuestions is not called.
        observable.zipWith(observable2) { t, u  ->
            val noticeQuestionBean: NoticeQuestionBean? = t.target

            val questions = u.target

            val temp = QuestionTempBean()
            temp.bean = noticeQuestionBean
            temp.list = questions
            temp
        }
                .`as`(view.bindAutoDispose())
                .subscribe(object : ApiObserver<QuestionTempBean>(view.context) {
                    override fun onNext(t: QuestionTempBean) {
                        super.onNext(t)
                        view.showQuestions(t.bean, t.list)
                    }

                })

    }

    /**
     * 提交问题答案
     */
    fun submitQuestions(id: String?, orgId: String?, list: List<QuestionInfo>) {
        val request = QuestionRequest()
        request.userId = user?.userId
        request.noticeId = id
        request.orgId = orgId
        // schoolId takes the user's orgId, while orgId comes from the caller's argument.
        request.schoolId = user?.orgId
        request.termId = term?.id
        request.daArrStr = list

        model.saveQuestionnaire(request)
                .`as`(view.bindAutoDispose())
                .subscribe(object : ApiObserver<BaseBean<String>>(view.context) {
                    override fun onNext(t: BaseBean<String>) {
                        super.onNext(t)
                        // The view is updated only after a successful save; an unsuccessful
                        // envelope is ignored here.
                        if (t.isSuccessful) {
                            view.showNoAnswer()
                        }
                    }

                })
    }
}
