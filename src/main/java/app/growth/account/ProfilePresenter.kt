/*
 * Uploads a new avatar or edits profile data through UserInfoApi, then copies the new picture into
 * the locally cached teacher or student record held by CacheManager. userBean and schoolEntity are
 * read from Commons once, when the presenter is created, so later changes in Commons are not seen
 * here. uploadAvatar always answers through onAvatarUpdated, with the path on success and null on
 * failure. updateUserInfo calls onUserInfoUpdated only on success.
 */
package app.growth.account

import app.util.CacheManager
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.SchoolEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.UserInfoBean
import app.signature.LoadingDialog
import exception.ApiException
import observer.ApiObserver
import observer.RequestObserver

class ProfilePresenter : BasePresenter<ProfileView>() {
    /**
     * Receives the server's returned target after a successful avatar upload.
     */
    var headImgUrl: String? = null

    val api: UserInfoApi by lazy { UserInfoApi() }
    var userBean: UserBean? = Commons.instance.userBean
    var schoolEntity: SchoolEntity? = Commons.instance.getSchoolEntity()


    fun getSchoolEntity2(): SchoolEntity? {
        return schoolEntity
    }

    fun setHeadImgUrl2(headImgUrl: String?) {
        this.headImgUrl = headImgUrl
    }


    fun uploadAvatar(path: String) {
        val request = UserInfoBean().apply {
            // For userType 3 the request sends jzglxx as the id and type 2. Every other type,
            // including null, sends userId and type 1. For example, a user of type 3 uploads as
            // type 2 and is cached as a student.
            userId = (if (userBean?.userType == 3) userBean?.jzglxx else userBean?.userId)
            userType = (if (userBean?.userType == 3) 2 else 1)
            headImgUrl = (path)
            schoolId = userBean?.orgId
            gradeId = userBean?.gradeId
            classId = userBean?.classId
        }
        api.updateAvatar(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object : RequestObserver<BaseBean<String>>() {
                override fun onNext(bean: BaseBean<String>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        setHeadImgUrl2(bean.target)
                        // The cache gets the path that was sent in the request, not the
                        // bean.target value returned by the server.
                        updateLocalUser(request.userId, request.headImgUrl, request.userType)
                        // Both failure paths pass null instead of the path, so the view can tell a
                        // failed upload from a successful one.
                        view.onAvatarUpdated(path)
                    } else {
                        view.onAvatarUpdated(null)
                        bean.showMessage()
                    }
                }

                override fun onError(e: ApiException?) {
                    view.onAvatarUpdated(null)
                    ToastUtils.showShort(e?.message)
                }
            })
    }

    /**
     * Type 1 updates the teacher's picture and saves it with saveTeacher; any other type updates
     * the student's photo with updateStudent. When the cached value already equals photo, the
     * method returns early and writes nothing.
     */
    private fun updateLocalUser(userId: String?, photo: String?, userType: Int) {
        val cacheManager = CacheManager.getInstance()
        if (userType == 1) {
            val teacherEntity = cacheManager.queryTeacher(userBean?.orgId,userId)
            if (teacherEntity.picture == photo) return
            teacherEntity.picture = photo
            cacheManager.saveTeacher(teacherEntity)
        } else {
            var termYear = Commons.instance.termEntity?.termYear
            // The student is looked up by the school id, the current term year from Commons and
            // userId.
            val studentEntity = cacheManager.queryStudent(userBean?.orgId,0, 1, termYear,userBean?.orgId,userId)
            if (studentEntity.photo == photo) return
            studentEntity.photo = photo
            cacheManager.updateStudent(studentEntity)
        }
    }

    fun updateUserInfo(userInfoBean: UserInfoBean) {
        api.updateUserInfo(userInfoBean)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<String>>(view.getContext(), LoadingDialog()) {
                override fun onError(e: ApiException) {
                    ToastUtils.showShort(e.message)
                }

                override fun onNext(bean: BaseBean<String>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        // The caller's userInfoBean decides which cached record changes. Its
                        // userType must be 1 to reach the teacher branch.
                        updateLocalUser(
                            userInfoBean.userId,
                            userInfoBean.headImgUrl,
                            userInfoBean.userType
                        )
                        view.onUserInfoUpdated()
                    } else {
                        bean.showMessage()
                    }
                }

            })
    }

}
