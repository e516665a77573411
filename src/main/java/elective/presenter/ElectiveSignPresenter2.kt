/*
 * Sends a student's elective sign-up and withdrawal requests through ElectiveRepository and
 * reports the outcome on the bound ElectiveDetailView and in toasts. Both requests get back an
 * ElectiveResultBean. Withdrawal turns its result code into fixed messages and updates the view
 * only on success, while sign-up passes the code and the server's message through unchanged. The
 * current user and term are captured from Commons when the presenter is created and fill the
 * school code and term year of sign-up requests, while withdrawal takes those values as arguments.
 */
package elective.presenter

import exception.ApiException
import observer.ApiObserver
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.ElectiveBean
import com.albevik.base.entity.ElectiveRequest
import com.albevik.base.entity.ElectiveSignRequest
import com.albevik.growthcompass4.elective.bean.ElectiveResultBean
import elective.ElectiveDetailView
import elective2.ElectiveRepository

class ElectiveSignPresenter2:BasePresenter<ElectiveDetailView>() {
    private var refreshLayout: SwipeRefreshLayout?=null
    var electiveModel=ElectiveRepository()
    /**
     * Captured at construction; sign-up reads schoolCode from it, so a null user leaves schCode
     * null.
     */
    var user=Commons.getInstance().userBean
    /**
     * Captured at construction and used only for the sign-up term year.
     */
    var term=Commons.getInstance().termEntity

    fun setRefreshLayout(refreshLayout: SwipeRefreshLayout?) {
        this.refreshLayout = refreshLayout
    }


    fun cancelElective(elective: ElectiveBean?, schoolId: String?, termId: String?, studentId: String?, classId: String?, termYear: String?, studentCode: String?) {
        val request= ElectiveRequest().apply {
            this.schoolId=schoolId
            categoryId=elective?.categoryId
            this.termId=termId
            this.studentId=studentId
            this.classId=classId
            curriculaId=elective?.id
            // Example: an elective with auditStatus 2 sends cancelType 1; auditStatus 1, any other
            // status or a null elective sends 0.
            cancelType=if (elective!==null&&elective.auditStatus==2) 1 else 0
            termYearStr=termYear
            this.studentCode=studentCode
        }

        electiveModel.cancelElective(request).`as`(view.bindAutoDispose()).subscribe(object :ApiObserver<BaseBean<ElectiveResultBean>>(view.context, LoadingDialog()){
            // Only the toast handles the error because the base onError is not invoked.
            override fun onError(e: ApiException) {
                ToastUtils.showShort("$e")
            }

            override fun onNext(value: BaseBean<ElectiveResultBean>) {
                if (value.isSuccessful){
                    val result=value.target
                    // Only 1 counts as a successful withdrawal. -1 and every other code is a failure.
                    if (result.resultCode != 1){
                            // Example: resultCode -1 toasts that the withdrawal failed on abnormal
                            // data, while 0 or 2 toasts that the record was already audited or
                            // does not exist.
                            ToastUtils.showShort(if (result.resultCode == -1) "退选失败，数据异常" else "该条数据已审核过了或不存在")

                    }else{
                        // elective may be null here, because the request is still sent with null fields.
                        view.showElective(elective)
                        ToastUtils.showShort("选课退选成功!")
                    }
                }else{
                    // A response that is not successful shows the server's message through the
                    // bean, and the result codes are not read.
                    value.showMessage()
                }

            }
        })
    }



    fun signElective(classId: String?, schoolId: String?, studentId: String?, studentCode: String?, gender: Int, curriculaId: String?,
                     categoryId: String?, endtime: String?, joinVerify: Int) {
        val request = ElectiveSignRequest().apply {
            this.classId = classId
            // The grade is the parent of the class looked up by id; an unknown classId leaves
            // gradeId null.
            val classBean = Commons.getInstance().getOrgEntityById(classId)
            this.gradeId = classBean?.parentId
            this.schoolId = schoolId
            this.schCode = user?.schoolCode
            this.termYearStr = term?.termYear
            this.studentId = studentId
            this.studentCode = studentCode
            this.curriculaId = curriculaId
            this.categoryId = categoryId
            this.endTime = endtime
            this.joinVerify = joinVerify
        }
        // Unlike withdrawal, every result code reaches the view through showStatusCode, and the
        // server's resultMessage is toasted whatever the code is.
        electiveModel.signUpElective(request).`as`(view.bindAutoDispose())
                .subscribe(object : ApiObserver<BaseBean<ElectiveResultBean>>(view.context, LoadingDialog()){
                    override fun onError(e: ApiException) {
                        ToastUtils.showShort("$e")
                    }

                    override fun onNext(value: BaseBean<ElectiveResultBean>) {
                        if (value.isSuccessful){
                            val result=value.target
                            view.showStatusCode(result.resultCode)
                            ToastUtils.showShort(result.resultMessage)
                        }else{
                            value.showMessage()
                        }

                    }
                })
    }


}
