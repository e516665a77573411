package app.group

import com.banzhi.lib.base.IView
import com.albevik.base.entity.request.GroupMember

/**
 * 分组成员添加的视图
 */
interface GroupMemberView :IView{

    /**
     * 展示成员
     */
    fun showMembers(memberList: List<GroupMember>?)

    /**
     * 移除成员
     * @param position 移除成员的下标
     */
    fun removeMember(position: Int)

    /**
     * 展示搜索的成员
     */
    fun showSearchedMembers(memberList: List<GroupMember>?)

}
