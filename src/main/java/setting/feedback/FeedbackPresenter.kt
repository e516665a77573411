/*
 * Checks the feedback text, fills a ProblemRequest from the user and term in Commons, and submits
 * it through ProblemRepository, reporting through FeedbackObserver with a new LoadingDialog.
 */
package setting.feedback

import android.text.TextUtils
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.Attachment
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.setting.bean.ProblemRequest

class FeedbackPresenter : BasePresenter<FeedbackView>(){
    val repository by lazy { ProblemRepository() }
    var userBean: UserBean? = Commons.getInstance().userBean
    fun commitFeedback(content:String?,attachmentList:List<Attachment>?){
        // Null or empty text shows a toast and sends nothing; a null attachment list is passed
        // along as is.
        if (TextUtils.isEmpty(content)){
            ToastUtils.showShort("请输入您宝贵得意见!")
            return
        }
        val request = ProblemRequest()
        // With no user, the user fields stay unset but the request is still sent.
        userBean?.let {
            request.orgId = it.orgId
            request.userId = it.userId
            request.userName = it.xsm
            request.userType =it.userType
            request.schCode = it.schoolCode
        }
        request.content = content
        request.attachments = attachmentList
        request.termYear = Commons.getInstance().termEntity?.termYear
        repository.commitProblem(request).`as`(view.bindAutoDispose()).subscribe(FeedbackObserver(view.context, LoadingDialog()))
    }
}
