/*
 * Merges a group response with an evaluation member list into one EvaluateMemberInfo per group,
 * for use as the zip combiner in loadGroupMembers.
 */
package evaluate.member

import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.GroupEntity
import com.albevik.base.entity.evaluate.EvaluateMemberInfo

import io.reactivex.functions.BiFunction

/**
 * 分组成员合并器
 * 将分组数据与成员评价数据进行合并。
 */
class GroupMemberMerger : BiFunction<BaseBean<List<GroupEntity>>, List<EvaluateMemberInfo>, List<EvaluateMemberInfo>> {

    /**
     * For each group, evaluation fields are copied from the member whose collegeObjectId equals
     * the group id, and that entry is marked evaluated. Groups without a match stay unevaluated.
     */
    override fun apply(
        t1: BaseBean<List<GroupEntity>>,
        memberList: List<EvaluateMemberInfo>
    ): List<EvaluateMemberInfo> {
        val groupList = ArrayList<EvaluateMemberInfo>()
        // A failed group response yields an empty list, whatever the member list holds.
        if (!t1.isSuccessful) return groupList

        for (groupEntity in t1.target) {
            val t = EvaluateMemberInfo.group2Member(groupEntity)
            // Linear search per group, where the first matching member wins.
            val evaluateMemberInfo = memberList.find { it.collegeObjectId == groupEntity.id }
            if (evaluateMemberInfo != null) {
                t.score = evaluateMemberInfo.score
                t.appraiser = evaluateMemberInfo.appraiser
                t.isEvaluate = true
                t.userEvaCount = evaluateMemberInfo.userEvaCount
            }
            // Set after group2Member, so the group logo always becomes the image.
            t.image = groupEntity.logo
            groupList.add(t)
        }
        return groupList
    }
}
