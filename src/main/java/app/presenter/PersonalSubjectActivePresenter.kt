/*
 * Presenter that builds a member-level ReportRequest, carrying memberId and activeType rather than
 * classId, and loads one PersonalSubjectActiveInfo through SubjectActiveModel.loadPersonalReport.
 * Responses go through an ApiObserver given a LoadingDialog, and failures log the exception
 * message under the tag error. Only a successful BaseBean reaches showPersonalSubjectActive;
 * otherwise its message is shown.
 */
package app.presenter

import app.signature.LoadingDialog
import app.subject.PersonalSubjectActiveView
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.LogUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.report.bean.PersonalSubjectActiveInfo
import com.albevik.growthcompass4.report.bean.ReportRequest
import report.subject.SubjectActiveModel
import exception.ApiException
import observer.ApiObserver

class PersonalSubjectActivePresenter : BasePresenter<PersonalSubjectActiveView>() {

    private val service: SubjectActiveModel by lazy { SubjectActiveModel() }
    /**
     * Captured once at construction; with no stored user, schoolId and schoolCode go out as null.
     */
    private val userBean: UserBean? = Commons.getInstance().userBean

    fun loadPersonalSubjectActive(
        activeId: String?,
        termId: String?,
        termYear: String?,
        termType: Int,
        memberId: String?,
        activeType: Int,
        activeMode: Int
    ) {
        val request = ReportRequest().apply {
            this.activeId = activeId
            this.termId = termId
            this.memberId = memberId
            this.schoolId = userBean?.orgId
            this.termType = termType
            this.termYear = termYear
            this.schoolCode = userBean?.schoolCode
            // The period type is always 1 here, as in the class-level presenter.
            this.peroidType = 1
            this.activeType = activeType
            this.activeMode = activeMode
        }
        service
            .loadPersonalReport(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<PersonalSubjectActiveInfo>>(view.context, LoadingDialog()) {
                override fun onFailure(e: ApiException?) {
                    super.onFailure(e)
                    // e?.message.toString() turns a missing exception or message into the text
                    // null instead of failing.
                    LogUtils.e("error", e?.message.toString())
                }

                override fun onNext(bean: BaseBean<PersonalSubjectActiveInfo>) {
                    super.onNext(bean)

                    if (!bean.isSuccessful) {
                        bean.showMessage()
                        return
                    }

                    view.showPersonalSubjectActive(bean.target)
                }
            })
    }

}
