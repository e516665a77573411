/*
 * Drives the homework detail screen. Each method builds a `HomeworkRequest` carrying the term and
 * the cached user's school id, sends it through `HomeworkModel`, and on success calls the matching
 * `HomeworkDetailView` callback; otherwise it shows the server message. The calls are independent
 * and share only the cached user. `finishHomework` returns the caller's own list to the view, so
 * the screen can update without reloading.
 */
package growth.homework

import android.text.TextUtils
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.homework.bean.HomeworkDetailInfo
import com.albevik.growthcompass4.homework.bean.HomeworkFinishedInfo
import com.albevik.growthcompass4.homework.bean.HomeworkRequest
import app.signature.LoadingDialog
import observer.ApiObserver

class HomeworkPresenter : BasePresenter<HomeworkDetailView>() {
    var repository = HomeworkModel()
    var user: UserBean? = Commons.instance.userBean

    /**
     * The homework is keyed here by `id`, whereas `loadFinishedList` and `finishHomework` send it
     * as `zyId`.
     */
    fun loadDetail(id: String?, termId: String?) {
        val request = HomeworkRequest()
        request.id = id
        request.ssxq = termId
        request.ssxx = user?.orgId
        repository.loadDetail(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<HomeworkDetailInfo>>(view.context, LoadingDialog()) {
                override fun onNext(t: BaseBean<HomeworkDetailInfo>) {
                    super.onNext(t)
                    if (t.isSuccessful) {
                        view.showDetail(t.target)
                    } else {
                        t.showMessage()
                    }
                }
            })
    }

    /**
     * Also narrowed to one class through `bjId`.
     */
    fun loadFinishedList(id: String?, classId: String?, termId: String?) {
        val request = HomeworkRequest()
        request.zyId = id
        request.bjId = classId
        request.ssxq = termId
        request.ssxx = user?.orgId
        repository.loadFinishedList(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object :
                ApiObserver<BaseBean<List<HomeworkFinishedInfo>>>(view.context, LoadingDialog()) {
                override fun onNext(t: BaseBean<List<HomeworkFinishedInfo>>) {
                    super.onNext(t)
                    if (t.isSuccessful) {
                        view.showFinishedList(t.target)
                    } else {
                        t.showMessage()
                    }
                }
            })
    }

    fun finishHomework(
        id: String?,
        termId: String?,
        userId: String?,
        classId: String?,
        finished: List<HomeworkFinishedInfo>?
    ) {
        // Student ids are joined with commas, so two students "s1" and "s2" give "s1,s2". A null
        // or empty list gives an empty string.
        val students = arrayListOf<String>()
        finished?.forEach { students.add(it.xsId) }
        val request = HomeworkRequest()
        request.zyId = id
        request.ssxq = termId
        request.xsIds = TextUtils.join(",", students)
        // The creator falls back to the cached user when no `userId` is passed.
        request.cjr = userId ?: user?.userId
        request.bjId = classId
        // The grade id is the parent of the classId argument's class entity.
        request.njId = Commons.instance.getOrgEntityById(classId)?.parentId
        request.ssxx = user?.orgId
        repository.finishHomework(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<String>>(view.context, LoadingDialog()) {
                override fun onNext(t: BaseBean<String>) {
                    super.onNext(t)
                    if (t.isSuccessful) {
                        t.showMessage()
                        // The view receives the list that was submitted, not data from the
                        // response.
                        view.onFinishSucceeded(finished)
                    } else {
                        t.showMessage()
                    }
                }
            })
    }

    fun deleteHomework(id: String?, termId: String?) {
        val request = HomeworkRequest()
        request.id = id
        request.ssxq = termId
        request.ssxx = user?.orgId
        // The deleting user is always the cached user, not a caller argument.
        request.yhId = user?.userId
        repository.deleteHomework(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<String>>(view.context, LoadingDialog()) {
                override fun onNext(t: BaseBean<String>) {
                    super.onNext(t)
                    if (t.isSuccessful) {
                        t.showMessage()
                        view.onDeleteSucceeded()
                    } else {
                        t.showMessage()
                    }
                }
            })
    }
}
