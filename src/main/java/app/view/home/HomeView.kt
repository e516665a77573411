package app.view.home

import app.ui.view.VersionView
import com.banzhi.lib.base.IView
import com.albevik.base.entity.InteractiveEntity
import com.albevik.base.entity.SystemNoticeBean
import com.albevik.base.entity.TodoEntity
import com.albevik.base.entity.TreeCoinBean
import com.albevik.base.entity.TreeCoinRoot

/**
 * 首页视图
 */
interface HomeView : IView, VersionView {

    fun showTodos(targetBeans: List<TodoEntity>?)

    fun showCoinRoot(coinRootResponse: TreeCoinRoot?)

    /**
     * 隐藏正在刷新
     *
     */
    fun hideRefresh()

    /**
     * 显示互动
     *
     * @param list
     * @param coins
     */
    fun showInteractiveAndCoins(list: List<InteractiveEntity>?, coins: List<TreeCoinBean>?)

    /**
     * 显示系统公告
     *
     * @param systemNotice
     */
    fun showSystemNotice(systemNotice: SystemNoticeBean?)
}
