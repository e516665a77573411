/*
 * Sends an add-group request and blocks repeat submissions while one is still running. On success
 * it fills the returned group with request fields and the logged-in user's org id, caches the
 * group and, for type 1, its members, then hands it to the view. The submitting flag is the only
 * state shared between calls.
 */
package app.group2

import app.data.remote.GroupRepository
import app.group.GroupOrgView
import observer.ApiObserver
import app.signature.LoadingDialog
import app.util.CacheManager
import app.util.CacheSeriesManager
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.GroupEntity
import com.albevik.base.entity.request.GroupRequest

class GroupAddPresenter : BasePresenter<GroupOrgView>() {

    private val model by lazy(GroupModelProvider)
    /**
     * Set before the request and cleared when it ends; while it is true, addGroup only
     * shows a toast and returns.
     */
    private var submitting = false

    fun addGroup(groupInfo: GroupRequest) {
        if (submitting) {
            ToastUtils.showShort("请求正在处理,请稍后!")
            return
        }
        submitting = true
        // doFinally runs after completion, error or disposal, so the guard reopens even when
        // bindAutoDispose ends the stream early.
        model.getGroup(groupInfo)
            .doFinally { submitting = false }
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<GroupEntity>>(view.context, LoadingDialog()) {
                override fun onNext(t: BaseBean<GroupEntity>) {
                    super.onNext(t)
                    if (t.isSuccessful) {
                        t.showMessage("添加成功")
                        val group = t.target
                        val userBean = Commons.getInstance().userBean
                        // Read before the fields are set, but used only when the group type is 1.
                        val semShowVersionCache = CacheSeriesManager.getVersionByMode(2)
                        group.schoolId = userBean?.orgId
                        group.classId = groupInfo.classId
                        group.eIdOrCId = groupInfo.evaId
                        group.userId = groupInfo.userId
                        group.groupType = groupInfo.groupType
                        group.courseId = groupInfo.courseId
                        // Type 1 groups take the cached version for mode 2, and any other type
                        // stores "0"; e.g. groupType 3 gives cacheVersion "0".
                        if (groupInfo.groupType != 1) {
                            group.cacheVersion = "0"
                        } else {
                            group.cacheVersion = semShowVersionCache

                        }
                        // 保存组到本地缓存
                        CacheManager.getInstance().saveGroup(group)
                        // 保存组成员到本地缓存
                        if (groupInfo.groupType == 1) {
                            // Members come from the request, not the response, and are keyed by
                            // the id the server returned for the new group.
                            CacheManager.getInstance()
                                    .saveGroupMembers(groupInfo.groupStudentList, group.id)
                        }
                        //添加成功后把组交给界面显示
                        viewOf(this@GroupAddPresenter).showOrgEntity(group)
                    } else {
                        // On failure it shows the server's own message, and nothing is cached or
                        // sent to the view.
                        t.showMessage()
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                }
            })
    }

    companion object {
        /**
         * Lets the anonymous observer reach the presenter's view.
         */
        private fun viewOf(presenter: GroupAddPresenter) = presenter.view

        /**
         * Passed to lazy, so the repository is created on first use of model.
         */
        private object GroupModelProvider : () -> GroupRepository {
            override fun invoke() = GroupRepository()
        }
    }
}
