package app.group

/**
 * 加载分组成功，以及选择分组成功视图
 */
interface GroupSelectView :GroupListView{

    /**
     *  选择分组,position为分组的下标
     */
    fun selectGroup(position: Int)

    /**
     * 通知有数据变化
     */
    fun notifyDataChanged()

}
