package app.group

import com.banzhi.lib.base.IView
import com.albevik.base.entity.GroupEntity

/**
 * 上课分组列表的视图
 */
interface GroupListView :IView{

    /**
     * 展示分组
     */
    fun showGroups(groups: MutableList<GroupEntity>)

}
