/*
 * Loads and saves the current user's frequently used menus, and publishes each resulting list to
 * MenuLiveData.menuListLiveData so observers see both server loads and local saves. The user and
 * school are read from Commons once, when the view model is built, and both operations use those
 * values.
 */
package com.albevik.grwothcompass4.home.ui.used

import android.app.Application
import app.data.remote.SchoolDataRepository
import app.util.CacheManager
import app.util.MenuLiveData
import com.albevik.base.base.vm.BaseViewModel
import com.albevik.base.common.Commons
import com.albevik.base.entity.MenuEntity
import com.albevik.base.entity.SchoolEntity
import com.albevik.base.entity.UsedMenuEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.subscriber.LifecyclerSubscriber
import exception.ApiException

class CommonUsedViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Read only at construction, so if Commons later holds a different user, this field keeps the
     * old one unless it is reassigned.
     */
    var userBean: UserBean? = Commons.instance.userBean
    var schoolEntity: SchoolEntity? = Commons.instance.getSchoolEntity()

    fun loadUsedMenus(){

        // When userBean is null, userType and section fall back to 1, while schoolId and userId
        // are passed as null.
        SchoolDataRepository()
            .loadUsedMenus(
                schoolEntity?.schoolId,
                userBean?.userType ?: 1,
                userBean?.userId,
                userBean?.section?: 1
            )
            .subscribe(object :LifecyclerSubscriber<List<MenuEntity>>(lifecycle){
                // The subscriber is tied to lifecycle, so delivery follows that lifecycle.
                override fun onNext(t: List<MenuEntity>) {
                    super.onNext(t)
                    // postValue can be called from any thread, so this works on whatever thread
                    // the result arrives on.
                    MenuLiveData.menuListLiveData.postValue(t)
                }

                override fun handleError(e: ApiException?) {
                    // errors are ignored
                }

            })
    }

    fun saveUsedMenus(usedMenus: List<MenuEntity>){
        // Each menu's index becomes its orderNum, so the saved order is the order of the given
        // list, starting at 0.
        var usedList = arrayListOf<UsedMenuEntity>()
        usedMenus.forEachIndexed { index, menu ->

            usedList.add( UsedMenuEntity().apply {
                schoolId = schoolEntity?.schoolId
                setUserIdAndMenuId(userBean?.userId,menu.menuId)
                orderNum = index
            })
        }

        CacheManager.getInstance().saveUsedMenus(usedList,userBean?.userId)
        // Posts the caller's MenuEntity list, not usedList, so observers get the same type a load
        // delivers.
        MenuLiveData.menuListLiveData.postValue(usedMenus)
    }
}
