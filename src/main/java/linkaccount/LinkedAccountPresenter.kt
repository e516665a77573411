/*
 * Builds LinkedAccountRequest objects, sends them through LinkedAccountModel, and turns the
 * responses into LinkedAccountView callbacks. Each subscription is bound to the view's AutoDispose
 * scope, so it ends with the view's lifecycle. Errors go to ApiObserver's own handling and are
 * also logged. An unsuccessful BaseBean shows its own message instead of reaching the view.
 */
package linkaccount

import android.util.Log
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.setting.bean.LinkedAccountRequest
import exception.ApiException
import observer.ApiObserver
import app.signature.LoadingDialog

class LinkedAccountPresenter : BasePresenter<LinkedAccountView>() {

    /**
     * Created on first use, so a presenter that never sends a request never builds the model.
     */
    private val model: LinkedAccountModel by lazy { LinkedAccountModel() }

    /**
     * 断开关联
     * @param id String
     */
    fun disassociateStudent(id: String, currentUserId: String?) {
        val request = LinkedAccountRequest()
        request.setCurrentUserId(currentUserId) //当前被操作的人员id
        request.setStudentId(id) //学生id
        model.disassociate(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<String>>(view.getContext()) {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    Log.e("error", e?.message.toString())
                }

                override fun onNext(bean: BaseBean<String>) {
                    super.onNext(bean)
                    // On success, the returned target string replaces the cached user's student
                    // ids before the view is told. Later reads of Commons therefore see the new
                    // value. If no user is cached, only the view is notified.
                    if (bean.isSuccessful) {
                        //保存账户信息
                        val userBean = Commons.getInstance().userBean
                        userBean?.let {
                            it.setInfoStudentIds(bean.getTarget())
                            Commons.getInstance().userBean = it
                        }
                        //通知已关联
                        view.onStudentLinked(id)
                    } else {
                        bean.showMessage()
                    }
                }
            })
    }

    /**
     * 虚拟自己
     * @param userId String?
     */
    fun addVirtualStudent(userId: String?) {
        val request = LinkedAccountRequest()
        request.setUserId(userId) //当前账户
        // Unlike disassociateStudent, this call passes a LoadingDialog to ApiObserver. On success
        // it only calls onStudentUnlinked and does not touch the cached user.
        model.virtualizeStudent(request).`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<String>>(
                view.getContext(), LoadingDialog(view.getContext(), "请稍后...")
            ) {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    Log.e("error", e?.message.toString())
                }

                override fun onNext(bean: BaseBean<String>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        //通知已关联
                        view.onStudentUnlinked()
                    } else {
                        bean.showMessage()
                    }
                }
            })
    }
}
