/*
 * Builds a request from the logged-in user's ids, asks ActiveListLoader for the active assistants
 * and hands a successful list to the view. Errors are only logged.
 */
package app.assistant2

import android.util.Log

import app.assistant.AssistantView
import assistant.ActiveListLoader
import app.signature.LoadingDialog

import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.assistant.bean.AssistantActiveBean
import com.albevik.growthcompass4.assistant.bean.AssistantRequest

import exception.ApiException
import observer.ApiObserver

class AssistantPresenter : BasePresenter<AssistantView>() {

    private val model by lazy { ActiveListLoader() }
    /**
     * Read once when the presenter is constructed, so a later login or logout is not seen here. A
     * null user sends null studentId and schoolId.
     */
    private val userBean: UserBean? = Commons.getInstance().userBean

    fun loadActiveAssistants() {
        val request = AssistantRequest().apply {
            studentId = userBean?.userId
            schoolId =userBean?.orgId
        }
        // The loader's stream goes through the view's bindAutoDispose() before it is subscribed
        // to. A LoadingDialog is given to the observer.
        model.loadAssistantData(request).`as`(view.bindAutoDispose())
                .subscribe(object : ApiObserver<BaseBean<MutableList<AssistantActiveBean>>>(view.context, LoadingDialog()) {
                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        Log.e("TAG", "$e")
                    }

                    override fun onNext(t: BaseBean<MutableList<AssistantActiveBean>>) {
                        super.onNext(t)
                        // A response that is not successful is dropped without telling the view.
                        if (t.isSuccessful) {
                            view.showActiveAssistants(t.target)
                        }
                    }

                })
    }
}
