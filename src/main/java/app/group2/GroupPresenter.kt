/*
 * Presenter for group selection: it builds GroupRequest objects from its arguments and the
 * logged-in user held by Commons, then sends them through GroupRepository, bound to the view's
 * lifecycle. Loading shows only enabled groups. Saving one group hands the reply to
 * GroupSaveObserver, and uploading a list hands it to GroupListSaveObserver; both reach back
 * through requireView. The public calls read view, so they need it attached.
 */
package app.group2

import android.util.Log
import observer.ApiObserver
import app.data.remote.GroupRepository
import app.group.GroupSelectView
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.google.gson.Gson
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.GroupEntity
import com.albevik.base.entity.request.GroupBean
import com.albevik.base.entity.request.GroupRequest

class GroupPresenter : BasePresenter<GroupSelectView>() {

    private val repository: GroupRepository = GroupRepository()

    // Gives the observers access to the protected view.
    fun requireView(): GroupSelectView = view

    fun saveGroup(
        classId: String?,
        groupId: String?,
        evaluateId: String?,
        groupType: Int,
        courseId: String?,
        position: Int
    ) {
        val groupRequest = GroupRequest()
        // The single group id travels in the ids field. GroupSaveObserver gets the same id and the
        // position, so it can cache the id and select that row.
        groupRequest.ids = groupId

        groupRequest.groupType = groupType
        groupRequest.evaId = evaluateId
        groupRequest.classId = classId
        val userBean = Commons.getInstance().userBean
        groupRequest.userId = userBean?.userId
        groupRequest.schoolId = Commons.getInstance().userBean?.orgId
        groupRequest.courseId = courseId

        repository.modifyGroup(groupRequest)
            .`as`(view.bindAutoDispose())
            .subscribe(
                GroupSaveObserver(
                    groupId,
                    groupType,
                    this, position, view.context, LoadingDialog()
                )
            )

    }

    /**
     * Maps each entity to a request bean carrying its id, name and number, plus the shared
     * groupType and the current user id. A null or empty list yields an empty list; three entities
     * become three beans in the same order.
     */
    private fun toGroupBeans(orgEntities: List<GroupEntity>?, groupType: Int): List<GroupBean> {
        val groupBeans = mutableListOf<GroupBean>()

        val userId = Commons.getInstance().userBean?.userId

        if (orgEntities != null && orgEntities.isNotEmpty()) {
            orgEntities.forEach {
                groupBeans.add(GroupBean().apply {
                    id = it.id
                    GroupName = it.name
                    GroupType = groupType
                    OrderNumber = it.number
                    setUserId(userId)
                })
            }
        }

        return groupBeans
    }

    fun loadGroups(
        org: String?,
        courseId: String?,
        evaId: String?,
        userId: String?,
        groupType: Int
    ) {
        val groupRequest = GroupRequest()
        groupRequest.classId = org
        groupRequest.courseId = courseId
        groupRequest.evaId = evaId
        groupRequest.userId = userId
        groupRequest.groupType = groupType

        repository.loadGroups(groupRequest)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<GroupEntity>>>(
                view.context,
                LoadingDialog()
            ) {
                override fun onNext(bean: BaseBean<List<GroupEntity>>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        val groups = bean.target
                        Log.e("GROUPS", Gson().toJson(groups))
                        // Keeps only groups whose isEnable is true, in server order; if two of
                        // three are enabled, the view gets those two.
                        val linkedList = mutableListOf<GroupEntity>()
                        groups.forEach {
                            if (it.isEnable) {
                                linkedList.add(it)
                            }
                        }
                        requireView().showGroups(linkedList)
                    } else {
                        bean.showMessage()
                    }
                }
            })
    }

    fun submitGroups(
        orgEntities: List<GroupEntity>?,
        orgId:String?,
        groupType: Int,
        evalId: String?,
        courseId: String?,
    ) {


        // With nothing to upload, the view is still told to refresh, and no request is made.
        if (orgEntities.isNullOrEmpty()) {
            view.notifyDataChanged()
            return
        }

        // The first entity's eIdOrCId serves as the group id for the cache entry written after a
        // successful upload.
        val groupId = orgEntities[0].eIdOrCId

        val groupRequest = GroupRequest()
        groupRequest.userId = Commons.getInstance().userBean?.userId
        groupRequest.groupType = groupType
        groupRequest.evaId = evalId
        groupRequest.classId = orgId

        groupRequest.schoolId = Commons.getInstance().userBean?.orgId
        // The list is converted here so every bean carries the same groupType as the request.
        groupRequest.groupList = toGroupBeans(orgEntities, groupType)

        repository.uploadGroups(groupRequest)
            .`as`(view.bindAutoDispose())
            .subscribe(
                GroupListSaveObserver(
                    orgEntities, groupId, groupType, courseId,
                    this, view.context, LoadingDialog()
                )
            )

    }
}
