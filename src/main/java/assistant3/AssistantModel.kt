/*
 * Wraps the remote calls that list, add and delete assistants and list elective classes, and
 * passes each one through SchedulerUtils.switchSchedulers() before returning it. Menu loading is
 * the only part with its own logic. It answers from menus that Commons already holds and fetches
 * from SchoolDataRepository only when none are held. Fetched menus are then flattened by the
 * recursive filterMenus. The class keeps no state between calls.
 */
package assistant3

import app.api.ApiModel
import app.data.remote.SchoolDataRepository
import app.rx.SchedulerUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.MenuEntity
import com.albevik.growthcompass4.assistant.bean.AssistantElectiveClassBean
import com.albevik.growthcompass4.assistant.bean.AssistantElectiveRequest
import com.albevik.growthcompass4.assistant.bean.AssistantRequest
import com.albevik.growthcompass4.assistant.bean.AssistantStudentBean
import io.reactivex.Observable

class AssistantModel : ApiModel() {

    fun loadAssistants(request: AssistantRequest): Observable<BaseBean<MutableList<AssistantStudentBean>>> {
        return service.fetchTeacherAssistants(request)
                .compose(SchedulerUtils.switchSchedulers())
    }

    fun loadTeacherClasses(request: AssistantElectiveRequest): Observable<BaseBean<MutableList<AssistantElectiveClassBean>>> {
        return service.fetchElectiveClasses(request)
                .compose(SchedulerUtils.switchSchedulers())
    }

    fun addAssistant(request: AssistantRequest): Observable<BaseBean<String>> {
        return service.addAssistant(request)
                .compose(SchedulerUtils.switchSchedulers())
    }

    fun deleteAssistant(request: AssistantRequest): Observable<BaseBean<String>> {
        return service.deleteAssistant(request)
                .compose(SchedulerUtils.switchSchedulers())
    }

    fun loadAssistantMenus(
            schoolId: String?,
            userId: String?,
            userType: Int,
            section: Int
    ): Observable<List<MenuEntity>> {
        // Menus already held for this user id and type are returned as they are, without
        // filterMenus. Only a null or empty result falls through to the network load, and nothing
        // here stores the fetched menus back.
        val menus: MutableList<MenuEntity>? = Commons.getInstance().getAssistantMenuEntities(userId, userType)
        if (!menus.isNullOrEmpty()) return Observable.just(menus)
        return SchoolDataRepository().loadMenus(schoolId, userType, userId, section)
                .flatMap { Observable.just(filterMenus(it.target)) }
    }

    /**
     * Walks the tree depth first and returns a flat list. A menuType 2 entry is kept only when its
     * moduleType is 2 or its codeOREId is one of the three listed codes, and its children are
     * never visited. Any other entry is not kept itself but adds whatever its childMenusList
     * yields. For example, a group holding a HomeWork item and an unlisted item yields just the
     * HomeWork item. A null list at any depth yields an empty list.
     */
    private fun filterMenus(list: List<MenuEntity>?): MutableList<MenuEntity> {
        val menus = mutableListOf<MenuEntity>()
        if (list == null) return menus
        list.forEach {
            if (it.menuType == 2) {
                if (it.moduleType == 2 || it.codeOREId == "HomeWork" || it.codeOREId == "CurriculaVariable" || it.codeOREId == "ScoreManager")
                    menus.add(it)
            } else {
                val childMenus = filterMenus(it.childMenusList)
                if (childMenus.isNotEmpty()) {
                    menus.addAll(childMenus)
                }
            }
        }
        return menus
    }
}
