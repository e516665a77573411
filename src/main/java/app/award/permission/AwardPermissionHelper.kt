/*
 * Decides a user's award audit level and create mode from permission entries plus the cached role
 * ids and led classes. Both resolvers sort the caller's list in place, highest permission status
 * first, then return on the first entry whose condition holds, so a higher-status match wins over
 * a lower one. Status 4 needs a role match, status 3 needs any led class, and status 2 follows
 * each resolver's own rule.
 */
package app.award.permission

import app.util.ThemeManager
import com.albevik.base.entity.AwardCacheEntity
import com.albevik.base.entity.AwardPermissionBean

/**
 * 奖励权限处理类
 */
class AwardPermissionHelper {

    companion object AwardPermissionResolver {
        /**
         * 获取当前的最大权限
         * @param awradPermissionBeans 奖励权限列表
         * @param awardCacheEntity 奖励权限缓存:包括 所属角色和所带班级
         * @return 4、3、2 中匹配到的权限，都不匹配时为 1
         */
        fun resolveAuditMode(awradPermissionBeans: MutableList<AwardPermissionBean>?, awardCacheEntity: AwardCacheEntity?): Int {
            // A null list skips the loop and yields 1, as does an empty list or one where no entry
            // meets its condition.
            awradPermissionBeans?.apply {
                if (this.size > 1) {//进行优先级排序
                    sortWith(AwardStatusSortB())
                }
                //按权限状态从高到低依次匹配
                for (awardPermissionBean in this) {
                    if (awardPermissionBean.awradPermissionStatus == 4 && matchesRole(awardPermissionBean,awardCacheEntity?.roleIds)) {
                        return 4
                    }
                    if (awardPermissionBean.awradPermissionStatus == 3 && hasLeaderClasses(
                            awardPermissionBean, awardCacheEntity?.leaderClasses)) {
                        return 3
                    }
                    if (awardPermissionBean!!.awradPermissionStatus == 2) {
                        // Status 2 gives 2 only for type 1 when ThemeManager reports teacher audit
                        // enabled, or type 3 when grade audit is not disabled; any other type
                        // falls through to the next entry.
                        if (awardPermissionBean.awardPermissionType == 1 && ThemeManager.getInstance().isTeacherAuditEnabled()) {
                            return 2
                        } else if (awardPermissionBean.awardPermissionType == 3 && !ThemeManager.getInstance().isGradeAuditDisabled()) {
                            return 2
                        }

                    }
                }
            }
            return 1
        }
        /**
         * 获取评价权限
         * @param awradPermissionBeans 奖励权限列表
         * @param awardCacheEntity 奖励权限缓存
         */
        fun resolveCreateMode(awradPermissionBeans: MutableList<AwardPermissionBean>?, awardCacheEntity: AwardCacheEntity?): Int {
            // Example: entries with status 2 and status 4 (role matched) are sorted to [4, 2], so
            // the status-4 entry's createAuditMode is returned rather than 1.
            awradPermissionBeans?.apply {
                if (this.size > 1) {
                    sortWith(AwardStatusSortA())
                }

                for (awardPermissionBean in awradPermissionBeans!!) {
                    if (awardPermissionBean!!.awradPermissionStatus == 4 && matchesRole(
                            awardPermissionBean, awardCacheEntity?.roleIds)) {
                        return awardPermissionBean!!.createAuditMode
                    }

                    if (awardPermissionBean!!.awradPermissionStatus == 3 && hasLeaderClasses(awardPermissionBean,awardCacheEntity?.leaderClasses)) {
                        return awardPermissionBean!!.createAuditMode
                    }

                    // The first status-2 entry ends the search with 1 whatever its type; a null or
                    // empty list, or no match at all, gives 3.
                    if (awardPermissionBean!!.awradPermissionStatus == 2) {
                        return 1
                    }
                }
            }

            return 3
        }
        /**
         * 按权限状态降序排列
         */
        class AwardStatusSortA : Comparator<AwardPermissionBean> {
            override fun compare(p0: AwardPermissionBean, p1: AwardPermissionBean): Int {
               // Arguments are swapped so the larger status sorts first.
               return compareValues(p1.awradPermissionStatus,p0.awradPermissionStatus)
            }
        }
        /**
         * 按权限状态降序排列
         */
        class AwardStatusSortB : Comparator<AwardPermissionBean> {
            override fun compare(p0: AwardPermissionBean, p1: AwardPermissionBean): Int {
                return compareValues(p1.awradPermissionStatus,p0.awradPermissionStatus)

        }
        }
        /**
         * 是否有班级权限
         */
        fun hasLeaderClasses(
            awardPermissionBean: AwardPermissionBean, leaderClasses: MutableList<String>?
        ): Boolean {
            // True only when the list is non-null and holds at least one entry.
            return leaderClasses?.isEmpty() == false
        }
        /**
         * 是否存在匹配的角色
         */
        fun matchesRole(awardPermissionBean: AwardPermissionBean, roleIds: MutableList<String>?): Boolean {
            var roles:String? = null;
            roleIds?.forEach {
                // Each role id is tested as a substring of roleStr; return@forEach only moves on
                // to the next id, so roles ends as the last contained id, and any containment
                // yields true.
                if (awardPermissionBean.roleStr.contains(it)){
                    roles = it;
                    return@forEach;
                }
            }
            return roles != null
        }
    }
}
