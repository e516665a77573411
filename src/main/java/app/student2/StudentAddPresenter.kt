/*
 * Presenter that submits one new student to the server, then stores the returned record in
 * CacheManager and asks the RefreshView to refresh. A submitting flag blocks a second submit while
 * one is in flight: it is set before the request and cleared in the observer's onComplete. The
 * request copies fields from the given UserEntity, along with the school, user id and xsm of the
 * user read from Commons at construction. On success, the response fields are remapped into a
 * StudentEntity with the term year attached, and that entity is what gets cached.
 */
package app.student2

import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.StudentAddedInfo
import com.albevik.base.entity.StudentAddedRequest
import com.albevik.base.entity.StudentAddedResponse
import com.albevik.base.entity.StudentEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.UserEntity
import app.data.remote.StudentModel
import exception.ApiException
import observer.ApiObserver
import app.util.CacheManager
import app.student.RefreshView

class StudentAddPresenter : BasePresenter<RefreshView>() {
    /**
     * True from the start of a submit until onComplete runs; a call made while it is true shows a
     * toast and sends nothing.
     */
    private var submitting = false
    private val studentService by lazy { StudentModel() }
    private var term: TermEntity? = null
    private var user: UserBean? = null

    init {
        term = Commons.getInstance().termEntity
        user = Commons.getInstance().userBean
    }

    fun submitStudent(student: UserEntity?) {
        if (submitting) {
            ToastUtils.showShort("请求正在提交,请稍后...")
            return
        }
        submitting = true

        val studentInfo = StudentAddedInfo()
        // A null student still sends a request, with studentInfo left at its defaults. schoolId
        // comes from the cached user, not from the student.
        student?.let {
            studentInfo.id = (it.userId)
            studentInfo.name = (it.name)
            studentInfo.code  = (it.studentCode)
            studentInfo.idNumber = (it.idNumber)
            studentInfo.gender = (it.gender)
            studentInfo.phoneNumber = (it.phone)
            studentInfo.place = (it.nativePlace)
            studentInfo.birth = (it.birthday)
            studentInfo.location = (it.address)
            studentInfo.schoolId =(user?.orgId)
            studentInfo.classId = (it.classId)
            studentInfo.gradeId = (it.gradeId)
            studentInfo.photo  =(it.photo)
            studentInfo.nation = (it.nation)
            studentInfo.bh =(it.bh)
        }
        val addedRequest = StudentAddedRequest()
            addedRequest.xsxxbInfo = studentInfo
            addedRequest.userId = (user?.userId)
            addedRequest.userName = (user?.xsm)


        studentService.addStudents(addedRequest).`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<StudentAddedResponse?>?>(view.context) {
                public override fun onNext(baseBean: BaseBean<StudentAddedResponse?>) {
                    super.onNext(baseBean)
                    if (baseBean.isSuccessful) {
                        // A successful bean with a null target throws here because of the !!
                        // operator.
                        val response = baseBean.target!!
                        val manager =
                            CacheManager.getInstance()

                        val student = StudentEntity()
                        student.id =(response.id)
                        student.name =(response.xm)
                        student.classId =(response.ssbj)
                        student.gradeId =(response.ssnj)
                        student.patriarchAccountNumber =(response.jzzh)
                        student.syzt =(response.syzt)
                        student.sfsc  =(response.sfsc)
                        student.schoolId =(response.ssxx)
                        student.gender = (response.xbm)
                        student.qrCodeId =(response.ewm)
                        student.photo =(response.zp)
                        student.xh =(response.xh)
                        // sourceType is fixed at 1 for every student saved through this path.
                        // uniqueId is built with + from the returned id and ssbj.
                        student.sourceType = (1)
                        student.termYear =(term?.termYear)
                        student.uniqueId = (response.id + response.ssbj)

                        manager.saveStudents(listOf(student))

                        view.refresh()
                    } else {
                        baseBean.showMessage()
                        // onComplete is called directly so that a failed response also clears
                        // submitting and the user can submit again.
                        onComplete()
                    }
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    // Errors get the same treatment; otherwise the flag would stay true and block
                    // every later submit.
                    onComplete()
                }

                // After a successful response, the flag is cleared only when the stream itself
                // delivers onComplete.
                override fun onComplete() {
                    super.onComplete()
                    submitting = false
                }
            })
    }
}
