/*
 * Presenter that builds report queries from the cached user and term and sends the results to
 * TotalFormView. It is also the TotalFormSource that the view calls to load totals. User and term
 * are copied from Commons once, at construction. loadTotalFormList maps its arguments and the term
 * into a TotalFormRequest, while loadActiveTotal passes the term's fields straight to the model.
 * Both calls bind their subscription to the view and forward only successful responses; a failed
 * response gets no handling here beyond what ApiObserver does.
 */
package app.report9

import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.report.bean.TotalFormActiveBean
import com.albevik.growthcompass4.report.bean.TotalFormBean
import com.albevik.growthcompass4.report.bean.TotalFormRequest
import observer.ApiObserver
import app.report.api2.TotalFormSource
import app.report.api2.TotalFormView
import app.report.total.TotalFormModel
import app.signature.LoadingDialog

class ReportPresenter : BasePresenter<TotalFormView>(), TotalFormSource {

    private val reportModel = TotalFormModel()
    var user: UserBean? = null
    private var term: TermEntity? = null


    init {
        user = Commons.getInstance().userBean
        term = Commons.getInstance().termEntity
    }

    override fun loadTotalFormList(
        classId: String?, courseId: String?, bpjdxlx: Int, beginTime: String?,
        endTime: String?, isShared: Boolean
    ) {
        val request = TotalFormRequest()
        request.courseId = courseId
        // The course id is written to both courseId and kcid, and below the term id goes to both
        // ssxq and xqid, so each value is sent under two field names.
        request.kcid = courseId
        request.ssxx = user?.orgId
        request.xxbm = user?.schoolCode

        // If term is null, none of the four term fields is set.
        term?.let {
            request.ssxn = it.termYear
            request.ssxq = it.id
            request.xqid = it.id
            request.xqlx = it.termType
        }
        request.bjid = classId
        request.bpjdxlx = bpjdxlx
        // Widens the range to whole days: a day D goes out as "D 00:00:00", and the end day E as
        // "E 23:59:59". A Kotlin template renders a null value as the word null.
        request.startDate = "$beginTime 00:00:00"
        request.endDate = "$endTime 23:59:59"

        reportModel.loadForms(request).`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<MutableList<TotalFormBean>>>(
                view.context, LoadingDialog(
                    view.context, "数据加载中..."
                )
            ) {
                public override fun onNext(bean: BaseBean<MutableList<TotalFormBean>>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        // bpjdxlx and isShared are echoed back so the view can tell which request
                        // these rows answer.
                        view.showTotalForms(bean.target, bpjdxlx, isShared)
                    }
                }
            })
    }



    fun loadActiveTotal() {
        // The term fields use safe calls, so with no term all four arrive as null. This observer
        // gets no LoadingDialog.
        reportModel.loadActiveList(user?.orgId, term?.termYear, term?.id,term?.beginTime,term?.endTime)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<MutableList<TotalFormActiveBean>>>(view.context) {
                public override fun onNext(baseBean: BaseBean<MutableList<TotalFormActiveBean>>) {
                    super.onNext(baseBean)
                    if (baseBean.isSuccessful) {
                        view.showActiveForms(baseBean.target)
                    }
                }
            })
    }
}
