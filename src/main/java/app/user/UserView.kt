package app.user

import app.login.CacheStage
import com.banzhi.lib.base.IView
import com.albevik.base.entity.UserBean

/**
 * 用户的视图，具有显示用户、缓存的功能
 */
interface UserView :IView{

    /**
     * 展示用户
     */
    fun showUser(userBean: UserBean)

    /**
     * 展示缓存
     */
    fun showCache(cache: CacheStage)

}
