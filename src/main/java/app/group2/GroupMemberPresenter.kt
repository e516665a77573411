/*
 * Drives three group-member requests: create, delete and load. Each builds a GroupRequest, sends
 * it through a lazily created GroupRepository and binds the stream to the view's lifecycle.
 * Successful create and delete update both the view and the local member cache, while load only
 * updates the view. Create and delete show the server message on failure; a failed load is
 * ignored.
 */
package app.group2

import android.util.Log
import app.data.remote.GroupRepository
import app.group.GroupMemberView
import app.member.GroupMemberHelper
import observer.ApiObserver
import app.signature.LoadingDialog
import app.util.CacheManager
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.StudentEntity
import com.albevik.base.entity.request.GroupMember
import com.albevik.base.entity.request.GroupRequest

class GroupMemberPresenter : BasePresenter<GroupMemberView>() {

    /**
     * The repository is built by the provider object on first access.
     */
    private val model by lazy(GroupMemberModelProvider)


    fun createGroup(
        groupId: String?,
        students: ArrayList<StudentEntity>?, groupType: Int?,
        orgId: String?,
        evaluationId: String?,
        courseId: String?,
    ) {
        // Members are built once before sending and reused on success, so the cache and the view
        // get exactly the list that was sent.
        val members = GroupMemberHelper.buildGroupStudents(students, orgId)
        val groupRequest = GroupRequest()
        groupRequest.groupId = groupId
        groupRequest.userId = Commons.getInstance().userBean?.userId
        // !! throws NullPointerException when groupType is null, before any request is made; the
        // same holds in the other two methods.
        groupRequest.groupType = groupType!!
        groupRequest.groupStudentList = members
        // The evaluation id travels in the fjid field.
        groupRequest.fjid = evaluationId
        groupRequest.courseId = courseId
        groupRequest.schoolId = Commons.getInstance().userBean?.orgId
        //创建组服务器成功添加到本地缓存
        model.createGroup(groupRequest)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<String>>(
                view.context,
                LoadingDialog()
            ) {
                override fun onNext(t: BaseBean<String>) {
                    super.onNext(t)
                    Log.e("TAG", ">>>>>>>>>>>>>>>>>${t.message}")
                    if (t.isSuccessful) {
                        // Cached under the groupId passed in, not any id from the response.
                        CacheManager.getInstance().saveGroupMembers(
                            members,
                            groupId
                        )
                        // The view gets the sent member list, not data from the response, whose
                        // target is a String.
                        viewOf(this@GroupMemberPresenter).showSearchedMembers(members)
                        t.showMessage("添加成功!")
                    } else {
                        t.showMessage()
                    }
                }
            })
    }

    /**
     * 删除组成员
     */
    fun deleteMembers(groupId: String?, ids: String?, groupType: Int?, position: Int) {
        val groupRequest = GroupRequest()
        groupRequest.groupId = groupId
        groupRequest.ids = ids
        groupRequest.userId = Commons.getInstance().userBean?.userId
        groupRequest.groupType = groupType!!
        groupRequest.schoolId = Commons.getInstance().userBean?.orgId
        model.deleteGroup(groupRequest)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<String>>(
                view.context, LoadingDialog()
            ) {
                override fun onNext(t: BaseBean<String>) {
                    super.onNext(t)
                    if (t.isSuccessful) {
                        // The row at the given position leaves the view before the cache is
                        // updated.
                        viewOf(this@GroupMemberPresenter).removeMember(position)
                        val members = ArrayList<GroupMember>()
                        // The cache update carries one member whose studentId is the raw ids
                        // string, with a null group id.
                        val groupMember = GroupMember()
                        groupMember.studentId = ids
                        members.add(groupMember)
                        CacheManager.getInstance().saveGroupMembers(members, null)
                    }
                    // Runs on success and failure alike.
                    t.showMessage()
                }
            })
    }

    /**
     * 获取组内成员
     */
    fun loadMembers(
        groupId: String?,
        classId: String?,
        termId: String?,
        schoolId: String?,
        groupType: Int?, evaluationId: String?,
        orgType: Int,
        sourceType: Int,

    ) {
        val groupRequest = GroupRequest()
        groupRequest.groupId = groupId
        groupRequest.schoolId = schoolId
        groupRequest.classId = classId
        groupRequest.termId = termId
        groupRequest.groupType = groupType!!
        // evaluationId, orgType and sourceType go to the repository beside the request rather than
        // inside it.
        model.getGroupMembersWithStudents(groupRequest, evaluationId, orgType, sourceType)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<GroupMember>>>(
                view.context,
                LoadingDialog()
            ) {
                override fun onNext(t: BaseBean<List<GroupMember>>) {
                    super.onNext(t)
                    if (t.isSuccessful) {
                        // The cast expects target to be a MutableList; on failure the view is left
                        // untouched and no message is shown.
                        viewOf(this@GroupMemberPresenter).showMembers(t.target as MutableList<GroupMember>)
                    }
                }
            })
    }

    companion object {
        private fun viewOf(presenter: GroupMemberPresenter) = presenter.view

        private object GroupMemberModelProvider : () -> GroupRepository {
            override fun invoke() = GroupRepository()
        }
    }
}
