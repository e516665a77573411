/*
 * Builds a DailyAddedRequest from the cached user and term, then sends new or edited daily records
 * through ZoneRepository. Saved records go to DailyView.onDailySaved. Each request is bound to the
 * view's auto-dispose scope and shows a LoadingDialog while it runs. An isSubmitting flag blocks a
 * second submitDaily until the first one completes or fails.
 */
package zone

import android.util.Log
import app.signature.LoadingDialog
import app.zone5.ZoneRepository
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.Attachment
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.grwothcompass4.zone.bean.DailyAddedRequest
import com.albevik.grwothcompass4.zone.bean.DailyBean
import exception.ApiException
import observer.ApiObserver
import contract.DailyView

class DailyPresenter : BasePresenter<DailyView>() {


    val apiModel: ZoneRepository by lazy {
        ZoneRepository()
    }

    /**
     * userBean and termEntity are read from Commons once, when the presenter is created, so later
     * changes in Commons are not seen here.
     */
    var userBean: UserBean? = Commons.getInstance().userBean
        private set

    private var termEntity: TermEntity? = Commons.getInstance().termEntity

    /**
     * 是否正在提交
     */
    private var isSubmitting = false


    /**
     * 提交
     * @param isPublic Boolean
     * @param content String
     */
    fun submitDaily(isPublic: Boolean, content: String?, classIds: List<String?>?, fileList: List<Attachment>?) {
        // The flag is cleared only in onComplete, which onError also calls, so a stuck request
        // keeps blocking new submits.
        if (isSubmitting) {
            ToastUtils.showShort("请求正在提交,请稍后...")
            return
        }
        isSubmitting = true
        val request = DailyAddedRequest()
        // userType 1 sends userId. Any other type, or a null user, sends jzglxx with userType 2.
        if (userBean?.userType == 1) {
            request.userId = userBean?.userId
            request.userType = 1
        } else {
            request.userId = userBean?.jzglxx
            request.userType = 2
        }
        // With no cached term, the school-year and term-type fields stay unset.
        if (termEntity != null) {
            request.sSXN = termEntity?.termYear
            request.xQLX = termEntity?.termType
        }
        // true maps to 1 and false to 2.
        request.isPublic = if (isPublic) 1 else 2
        request.schoolId = userBean?.orgId
        request.classIds = classIds
        request.content = content
        request.attachments = fileList
        apiModel.addDailyRecord(request).`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<DailyBean>>(view.context, LoadingDialog()) {
                override fun onNext(bean: BaseBean<DailyBean>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        val dailyBean = bean.target
                        // The local fileList is attached to the returned record before the view
                        // gets it.
                        dailyBean.setFJList(fileList)
                        view.onDailySaved(dailyBean)
                    }
                }

                override fun onError(ex: ApiException?) {
                    super.onError(ex)
                    Log.e("TAG", ex.toString())
                    // Without this call a failed submit would leave isSubmitting true for good.
                    onComplete()
                }

                override fun onComplete() {
                    super.onComplete()
                    isSubmitting = false
                }
            })
    }

    /**
     * 编辑
     * @param daily DailyBean?
     */
    fun submitRecord(daily: DailyBean?) {
        val request = DailyAddedRequest()
        // Copies the edited record into the request, then overwrites the user and school fields;
        // no term fields are set on this path.
        request.setYHRZBInfo(daily)
        if (userBean?.userType == 1) {
            request.userId = userBean?.userId
            request.userType = 1
        } else {
            request.userId = userBean?.jzglxx
            request.userType = 2
        }
        request.schoolId = userBean?.orgId
        apiModel.editDailyRecord(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<String>>(view.context, LoadingDialog()) {
                override fun onNext(bean: BaseBean<String>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        // The view receives the caller's daily object, not a copy from the server.
                        view.onDailySaved(daily)
                    }
                }
            })
    }


}
