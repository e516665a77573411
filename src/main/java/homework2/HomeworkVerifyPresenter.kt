/*
 * Builds a homework review request from the caller's arguments and the stored user, then sends it
 * through HomeworkModel. A LoadingDialog is shown while the request runs, and the subscription is
 * bound to the view's auto-dispose scope. On success, the bound HomeworkVerifyView receives the
 * same level, ids and remark that were sent.
 */
package homework2

import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.homework.bean.HomeworkVertifyRequest
import growth.homework.HomeworkModel
import exception.ApiException
import observer.ApiObserver
import app.signature.LoadingDialog

/**
 * 描     述：作业点评Presenter
 */
class HomeworkVerifyPresenter : BasePresenter<HomeworkVerifyView>() {

    private val model = HomeworkModel()
    /**
     * Read once when the presenter is built, so a later change to the stored user is not seen
     * here.
     */
    private var userBean = Commons.getInstance().userBean

    /**
     * 点评作业
     * @param teacherId 教师ID
     * @param homeworkId 作业ID
     * @param levelId 点评等级ID
     * @param userIds 学生ID
     * @param levelName 点评等级名称
     * @param classId 班级ID
     * @param verifyRemark 点评内容
     */

    fun submitVerify(teacherId: String?, homeworkId: String?, termId: String?, levelId: String?,
                     userIds: String?, levelName: String?, classId: String?, verifyRemark: String?) {
        val homeworkVerifyRequest = HomeworkVertifyRequest()
        homeworkVerifyRequest.shr = userBean?.userId
        homeworkVerifyRequest.jsId = teacherId
        homeworkVerifyRequest.zydjId = levelId
        // userIds is comma-separated, so "a,b" becomes ["a","b"]; a null string leaves xsIds null.
        homeworkVerifyRequest.xsIds = userIds?.split(",")
        homeworkVerifyRequest.zyId = homeworkId
        homeworkVerifyRequest.ssxq = termId
        homeworkVerifyRequest.ssxx = userBean?.orgId
        homeworkVerifyRequest.shbz = verifyRemark
        // The grade id is the parent id of the class's org entity; if that lookup yields null,
        // njId stays null.
        homeworkVerifyRequest.njId = Commons.getInstance().getOrgEntityById(classId)?.parentId

        model.verifyHomework(homeworkVerifyRequest)
                .`as`(view.bindAutoDispose())
                .subscribe(object : ApiObserver<BaseBean<String>>(view.context, LoadingDialog()) {
                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        ToastUtils.showShort(e?.message)
                    }

                    override fun onNext(t: BaseBean<String>) {
                        super.onNext(t)
                        // Both branches show the server message, but only success notifies the
                        // view, and it passes the original comma-joined userIds rather than the
                        // split list.
                        if (t.isSuccessful) {
                            t.showMessage()
                            view.onVerifySuccess(levelName, levelId, userIds, verifyRemark)
                        } else {
                            t.showMessage()
                        }
                    }
                })
    }
}
