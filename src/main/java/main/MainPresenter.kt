/*
 * Presenter behind MessageView that fetches red-dot counts, the app version and system notices
 * from SchoolDataRepository. Each request is built from the user, term and school entities that
 * were read from Commons when the presenter was created. Each subscription is bound to the view's
 * auto-dispose scope and passes only usable results to the view. A view must be attached before
 * any method runs, because every call reads view.context.
 */
package main

import android.util.Log
import cn.jpush.android.api.JPushInterface
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.DotBean
import com.albevik.base.entity.DotRequest
import com.albevik.base.entity.SchoolEntity
import com.albevik.base.entity.SystemNoticeBean
import com.albevik.base.entity.SystemNoticeRequest
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.UserEntity
import com.albevik.base.entity.request.VersionBean
import com.albevik.base.entity.request.VersionRequest
import app.data.remote.SchoolDataRepository
import app.message.MessageView
import app.util.ThemeManager
import exception.ApiException
import observer.ApiObserver

class MainPresenter : BasePresenter<MessageView>() {

    /**
     * The repository is created on the first request, not when the presenter is built.
     */
    private val noticeModel by lazy { SchoolDataRepository() }
    public var userBean: UserBean? = Commons.getInstance().userBean
    public var termEntity: TermEntity? = Commons.getInstance().termEntity
    public var userEntity: UserEntity? = Commons.getInstance().userEntity
    private var schoolEntity: SchoolEntity? = Commons.getInstance().getSchoolEntity()

    /**
     * 加载红点
     */
    fun loadDots(cliqueId: String, msgId: String) {
        val dotRequest = DotRequest()
        dotRequest.setSchoolId(userBean?.orgId)
        dotRequest.setUserId(userBean?.userId)
        dotRequest.setSchCode(userBean?.schoolCode)
        // userType and termType fall back to 1 when the user or term entity is missing.
        dotRequest.setUserType(userBean?.userType ?: 1)
        dotRequest.setTermType(termEntity?.termType ?: 1)
        dotRequest.setTermYearStr(termEntity?.termYear)
        dotRequest.setDeviceId(JPushInterface.getRegistrationID(view.context))
        dotRequest.setSrc_CliqueId(cliqueId)
        dotRequest.setSrc_MsgId(msgId)
        // Parent accounts send their single class and also a grade; the other branch sends only a
        // class list and leaves the grade unset.
        if (ThemeManager.getInstance().isParent()) {
            dotRequest.setClassIds(mutableListOf(userBean?.classId))
            dotRequest.setGradeId(userBean?.gradeId)
        } else {
            val linkedClass = Commons.getInstance().linkedClass
            val classIds = mutableListOf<String>()
            // lecturerClass adds all its ids and teacherClass adds one, so lecturer ["c1","c2"]
            // plus teacher "c3" gives ["c1","c2","c3"]. If both are null, an empty list is sent.
            linkedClass?.lecturerClass?.let { classIds.addAll(it) }
            linkedClass?.teacherClass?.let { classIds.add(it) }
            dotRequest.setClassIds(classIds)
        }
        noticeModel.loadDots(dotRequest)
                .`as`(view.bindAutoDispose())
                .subscribe(object : ApiObserver<BaseBean<DotBean>>(view.context) {
                    override fun onNext(t: BaseBean<DotBean>) {
                        super.onNext(t)
                        if (t.isSuccessful) {
                            // Unsuccessful responses are dropped silently here, whereas
                            // checkVersion shows their message.
                            view.showDot(t.target)
                        }
                    }
                })
    }

    /**
     * 检测版本
     */
    fun checkVersion() {
        noticeModel.loadAppVersion(VersionRequest(userBean?.orgId))
                .`as`(view.bindAutoDispose())
                .subscribe(object : ApiObserver<BaseBean<VersionBean>>(view.context) {
                    override fun onNext(t: BaseBean<VersionBean>) {
                        super.onNext(t)
                        if (t.isSuccessful) {
                            val target = t.target
                            // A successful response with no target shows nothing.
                            if (target != null) {
                                view.showVersion(target)
                            }
                        } else {
                            t.showMessage()
                        }
                    }

                    override fun onError(e: ApiException) {
                        super.onError(e)
                        // Version errors are only logged after the base handling, under the
                        // "VERSION==>" tag.
                        Log.e("VERSION==>", e.message ?: "")
                    }
                })
    }

    /**
     * 加载系统通知
     */
    fun loadSystemNotice() {
        noticeModel.loadSystemNotices(SystemNoticeRequest().apply {
            areaId = schoolEntity?.areaId
        }).`as`(view.bindAutoDispose())
                .subscribe(object : ApiObserver<List<SystemNoticeBean>>(view.context) {
                    override fun onNext(t: List<SystemNoticeBean>) {
                        super.onNext(t)
                        // Only the first notice that is both within its effective time and unread
                        // is shown; if none qualifies, the view is not called.
                        t.firstOrNull { it.isEffectiveTime && !it.isRead() }?.let {
                            view.showSystemNotice(it)
                        }
                    }
                })
    }
}
