/*
 * Sends notice create and update requests through NoticeRepository after stamping them with the
 * current user and term. Each call subscribes with an ApiObserver that shows a LoadingDialog and
 * is bound to the view via bindAutoDispose, and a successful BaseBean tells the view to show the
 * plan list. createNotice uses a flag to turn away a second submission while one is in flight.
 */
package app.notice

import android.util.Log
import exception.ApiException
import observer.ApiObserver
import app.plan.view.NoticeCreateView
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.LogUtils
import com.banzhi.lib.utils.ToastUtils
import com.google.gson.Gson
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserEntity
import com.albevik.growthcompass4.notice.bean.NoticeCreateRequest
import notice.NoticeRepository

class NoticeCreatePresenter : BasePresenter<NoticeCreateView>() {
    private val repository = NoticeRepository()
    /**
     * User and term are read once, when the presenter is created.
     */
    private var userEntity: UserEntity? = Commons.instance.userEntity
    private var termEntity: TermEntity? = Commons.instance.termEntity
    /**
     * Set when createNotice sends a request and cleared only in its observer's onComplete.
     */
    private var submitting = false

    fun createNotice(request: NoticeCreateRequest) {
        if (submitting) {
            ToastUtils.showShort("请求正在提交,请稍后...")
            return
        }
        submitting = true
        request.createUserId = userEntity?.userId
        request.schoolId = userEntity?.schoolId
        request.termId = termEntity?.id
        // Term year and type are copied only when a term exists; otherwise the request keeps its
        // own values.
        termEntity?.let {
            request.termYear = it.termYear
            request.termType = it.termType
        }
        Log.e("TAG>>>>>>", Gson().toJson(request) )
        repository.createNotice(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object :
                ApiObserver<BaseBean<String>>(view.context, LoadingDialog()) {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    LogUtils.e(e.toString())
                    // Rx does not call onComplete after onError, so this call is what clears the
                    // submitting flag after a failed request.
                    onComplete()
                }

                override fun onNext(bean: BaseBean<String>) {
                    super.onNext(bean)
                    // Only successful responses move the view on; other responses are left to
                    // ApiObserver's handling.
                    if (bean.isSuccessful) {
                        view.showPlanList()
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    submitting = false
                }
            })
    }

    /**
     * Unlike createNotice, this has no in-flight flag, so each call sends its own update request.
     */
    fun submitCreatorInfo(request: NoticeCreateRequest) {
        request.cjrxm = userEntity?.name
        request.cjrtx = userEntity?.phone
        repository.updateNotice(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object :
                ApiObserver<BaseBean<String>>(view.context, LoadingDialog()) {
                override fun onNext(bean: BaseBean<String>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        view.showPlanList()
                    }
                }
            })
    }
}
