/*
 * Drives the class album screen: it loads paged records, publishes a post and deletes records or
 * photos, and reports success to the AlbumView. Each call builds a request from its arguments plus
 * the user taken from Commons, sends it through the lazily created AlbumModel, ties the stream to
 * the view with bindAutoDispose, and handles the result in an ApiObserver with a LoadingDialog.
 * Publishing chains two requests: the user lookup's result feeds buildPostRequest through flatMap.
 */
package app.zone3

import android.text.TextUtils
import app.album.AlbumModel
import app.album.view.AlbumView
import app.data.remote.SchoolDataRepository
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.PagerInfo
import com.albevik.base.entity.UserEntity
import com.albevik.grwothcompass4.zone.bean.AlbumDeleteBean
import com.albevik.grwothcompass4.zone.bean.AlbumRecordBean
import com.albevik.grwothcompass4.zone.bean.AlbumRecordDeleteRequest
import com.albevik.grwothcompass4.zone.bean.ZoneRequest
import exception.ApiException
import observer.ApiObserver
import io.reactivex.ObservableSource

class ZonePresenter : BasePresenter<AlbumView>() {
    /**
     * Set from outside. If it is left null, loadAlbumRecords does not reset any pull-to-refresh
     * state.
     */
    var refreshLayout: SwipeRefreshLayout? = null
    val model by lazy {
        AlbumModel()
    }
    /**
     * Read once when the presenter is created, so a later change in Commons is not seen here.
     * Every use goes through ?. because the value may be null.
     */
    private var userBean =
            Commons.getInstance().userBean

    /**
     * page is wrapped in PagerInfo, and the school id and school code come from the stored user
     * rather than from the arguments.
     */
    fun loadAlbumRecords(classId: String?, termId: String?,
                         endTime: String?, studentId: String?,
                         termYear: String?, page: Int) {
        model.loadAlbumRecords(ZoneRequest().apply {
            this.classId = classId
            this.termEndTime = endTime
            this.termId = termId
            schoolId = userBean?.orgId
            this.userId = studentId
            schCode = this@ZonePresenter.userBean?.schoolCode
            this.termYearStr = termYear
            pagerInfo =
                    PagerInfo(page)
        }).`as`(this.view.bindAutoDispose())
                .subscribe(object : ApiObserver<BaseBean<List<AlbumRecordBean>>>(view.context, LoadingDialog()) {
                    // Calling onComplete here makes the refresh indicators stop after a failure as
                    // well.
                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        onComplete()
                    }

                    override fun onNext(t: BaseBean<List<AlbumRecordBean>>) {
                        super.onNext(t)
                        if (t.isSuccessful) {
                            view.showRecords(t.target)
                        }

                    }

                    override fun onComplete() {
                        super.onComplete()
                        this@ZonePresenter.refreshLayout?.apply {
                            setPullUpRefreshing(false)
                            isRefreshing = false
                        }
                    }
                })
    }

    /**
     * The user type resolves like this: 3 becomes 2, any other non-null type stays as it is, and a
     * null user or null type becomes 1 through the elvis. The post is sent only after the lookup
     * emits a UserEntity.
     */
    fun publishPost(classId: String?, termId: String?,
                    content: String?, photos: List<String>?) {
        // user type 3 is looked up through JZGLXX as user type 2
        SchoolDataRepository().loadUserByUserId(if (userBean?.userType == 3) userBean?.jzglxx else userBean?.userId,
                if (userBean?.userType == 3) 2 else userBean?.userType ?: 1)
                .flatMap { buildPostRequest(this, classId, termId, content, photos, it) }
                .`as`(this.view.bindAutoDispose())
                .subscribe(object : ApiObserver<BaseBean<String>>(view.context, LoadingDialog()) {
                    override fun onNext(t: BaseBean<String>) {
                        super.onNext(t)
                        if (t.isSuccessful)
                            view.showLoading()
                    }
                })
    }

    companion object {
        /**
         * School, user id and name come from the presenter's stored user, while studentId, photo
         * and userType come from the looked-up user.
         */
        private fun buildPostRequest(presenter: ZonePresenter, classId: String?, termId: String?,
                                     content: String?, photos: List<String>?, user: UserEntity):
                ObservableSource<BaseBean<String>> = ZoneRequest().apply {
            this.schoolId = presenter.userBean?.orgId
            this.userId = presenter.userBean?.userId
            this.userName = presenter.userBean?.xsm
            this.classId = classId
            this.termId = termId
            // ssxn and xqlx are set only if getTermEntity runs this callback.
            Commons.getInstance().getTermEntity(termId) {
                this.ssxn = it.termYear
                this.xqlx = it.termType
            }
            this.studentId = user.userId
            this.content = content
            this.pictures = photos
            // isEmpty is true for both null and "", so a missing photo is sent as an empty string.
            this.userPhoto = if (TextUtils.isEmpty(user.photo)) "" else user.photo
            this.userType = user.userType
        }.run {
            presenter.model.addPhotos(this)
        }
    }


    fun deleteRecords(ids: List<String>?) {
        model.deletePhotoRecord(AlbumRecordDeleteRequest(ids))
                .`as`(this.view.bindAutoDispose())
                .subscribe(object : ApiObserver<BaseBean<String>>(view.context, LoadingDialog()) {
                    override fun onNext(t: BaseBean<String>) {
                        super.onNext(t)
                        if (t.isSuccessful) {
                            view.hideLoading()
                        }
                    }
                })
    }

    /**
     * Unlike the record load, this request has no school id or class id. The photos go into ids,
     * and a successful delete shows the view's empty state.
     */
    fun deletePhotos(photos: List<AlbumDeleteBean>?, termYear: String?) {
        model.deletePhotos(ZoneRequest().apply {
            this.ids = photos
            this.userId = this@ZonePresenter.userBean?.userId
            this.userName = this@ZonePresenter.userBean?.xsm
            schCode = this@ZonePresenter.userBean?.schoolCode
            this.termYearStr = termYear
        }).`as`(this.view.bindAutoDispose())
                .subscribe(object : ApiObserver<BaseBean<String>>(view.context, LoadingDialog()) {
                    override fun onNext(t: BaseBean<String>) {
                        super.onNext(t)
                        if (t.isSuccessful) {
                            view.showEmpty()
                        }
                    }
                })
    }

}
