/*
 * Loads one page of class analysis details, using the current user's org and term together with
 * the caller's filters. When dxlx is 1, the detail call is zipped with a student lookup for the
 * class so that each row gets a student name and photo. For any other dxlx the detail call runs
 * alone. A target is passed to the view only when the response is successful; otherwise its
 * message is shown. The optional refreshLayout shows a spinner for page 1 and is cleared once a
 * result or an error arrives.
 */
package app.report4

import android.util.Log
import app.data.remote.StudentModel
import exception.ApiException
import observer.ApiObserver
import report4.ClassAnalysisDetailView
import app.report3.ReportAnalysisRepository
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.PagerInfo
import com.albevik.base.entity.StudentEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.report.bean.ClassAnalysisDetailBean
import com.albevik.growthcompass4.report.bean.EvaluateAnalysisRequest
import io.reactivex.Observable

class ClassAnalysisPresenter : BasePresenter<ClassAnalysisDetailView>() {
    /**
     * lazy实现模型
     */
    private val model by lazy {
        ReportAnalysisRepository()
    }

    /**
     * 当前用户
     */
    var userBean: UserBean? = null
    var termEntity: TermEntity? = null

    /**
     * Must be assigned before loadClassAnalysis for any refresh indicator to change; while it is
     * null, every refresh call is skipped.
     */
    var refreshLayout: SwipeRefreshLayout? = null

    init {
        userBean = Commons.instance.userBean
        termEntity = Commons.instance.termEntity
    }

    /**
     * Mutates t2 in place and returns it. A row whose studentId has no match keeps its current
     * name and photo. A null student list or a null detail list leaves the rows unchanged.
     */
    private fun mergeStudentInfo(
        t1: BaseBean<List<StudentEntity>>,
        t2: BaseBean<List<ClassAnalysisDetailBean>>
    ): BaseBean<List<ClassAnalysisDetailBean>> {
        val students = t1.target
        t2.target?.forEach { item ->
            val student = students?.find { it.id == item.studentId }
            student?.let {
                item.studentName = it.name
                item.studentPhoto = it.photo
            }
        }
        return t2
    }

    fun loadClassAnalysis(
        systemId: String?,
        classId: String?,
        startTime: String?,
        endTime: String?,
        dxlx: Int,
        page: Int
    ) {
        val request = EvaluateAnalysisRequest()
        request.ssxx = userBean?.orgId
        // With no termEntity, xqId, ssxn and xqlx stay unset and the request is still sent.
        termEntity?.let {
            request.xqId = it.id
            request.ssxn = it.termYear
            request.xqlx = it.termType
        }
        request.dxlx = dxlx
        request.txid = systemId
        request.bjid = classId
        request.startDate = startTime
        request.endDate = endTime
        request.pagerInfo = PagerInfo(page)

        val observable =
            if (dxlx == 1) {
                Observable.zip(
                    StudentModel().requestStudents(
                        classId,
                        2,
                        1,
                        termEntity?.termYear,
                        userBean?.orgId
                    ), model.loadClassAnalysisDetail(request)
                ) { t1, t2 ->
                    mergeStudentInfo(t1, t2)
                }
            } else {
                model.loadClassAnalysisDetail(request)
            }

        observable.`as`(view.bindAutoDispose())
            .subscribe(object :
                ApiObserver<BaseBean<List<ClassAnalysisDetailBean>>>(view.context) {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    Log.e("ERROR", "=====>" + e?.message)
                    // Calling onComplete by hand here clears both the pull-down and pull-up
                    // indicators after a failure as well.
                    onComplete()
                }

                override fun onNext(bean: BaseBean<List<ClassAnalysisDetailBean>>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        view.showClassAnalysisDetails(bean.target)
                    } else {
                        bean.showMessage()
                    }
                    // Clears the indicators as soon as the result is handled, whether the response
                    // succeeded or not.
                    onComplete()
                }

                override fun onStart() {
                    super.onStart()
                    // The spinner starts only for page 1 and only when it is not already
                    // refreshing. For example, a page 2 load or a pull-to-refresh already in
                    // progress leaves it alone.
                    if (refreshLayout != null && !refreshLayout!!.isRefreshing && page == 1) {
                        refreshLayout?.setRefreshing(true)
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    refreshLayout?.setRefreshing(false)
                    refreshLayout?.setPullUpRefreshing(false)
                }
            })
    }
}
