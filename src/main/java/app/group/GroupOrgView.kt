package app.group

import com.banzhi.lib.base.IView
import com.albevik.base.entity.GroupEntity

/**
 * 分组所属机构的视图
 */
interface GroupOrgView :IView{

    /**
     * 展示机构信息
     */
    fun showOrgEntity(orgEntity: GroupEntity)

}
