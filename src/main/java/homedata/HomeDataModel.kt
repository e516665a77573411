/*
 * Groups the home screen's data calls in one class. Tree coins, growth systems, interactive items,
 * tree levels and to-dos are delegated to a SchoolHomeModel instance. Picking up coins goes
 * straight to the api service with switchSchedulers applied. Callers receive Observables and
 * subscribe themselves.
 */
package homedata

import app.data.remote.SchoolHomeModel
import app.rx.SchedulerUtils
import app.service.ServiceModel
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.GrowthSystemEntity
import com.albevik.base.entity.InteractiveEntity
import com.albevik.base.entity.ToDoRequest
import com.albevik.base.entity.TodoEntity
import com.albevik.base.entity.TreeCoinRoot
import com.albevik.base.entity.TreeLevelEntity
import com.albevik.base.entity.TreeScoreAndCoinRequest
import com.albevik.parent.bean.PickUpCoinRequest
import io.reactivex.Observable

class HomeDataModel : ServiceModel() {

    val repository = SchoolHomeModel()

    fun getTreeCoinRoot(request: TreeScoreAndCoinRequest, useCache: Boolean) : Observable<BaseBean<TreeCoinRoot>> {
        // useCache is passed through unchanged, so any caching is decided inside the repository.
        return repository.loadTreeCoinWithCache(request, useCache)
    }

    fun getGrowthSystems(schoolId: String?) : Observable<MutableList<GrowthSystemEntity>>{
        // Always passes 0 as the second argument, so callers cannot choose it.
        return repository.loadGrowthSystems(schoolId, 0)
    }

    fun getInteractives(schoolId: String?): Observable<MutableList<InteractiveEntity>>{
        return repository.loadInteractiveList(schoolId)
    }

    fun getTreeLevels(schoolId: String?, gradeNum: Int) : Observable<List<TreeLevelEntity>>{
        return repository.loadSchoolTreeLevels(schoolId, gradeNum)
    }

    fun getTodos(request: ToDoRequest, isFirstLoad: Boolean) : Observable<List<TodoEntity>> {
        return repository.loadTodos(request, isFirstLoad)
    }

    fun pickUpCoins(request: PickUpCoinRequest) : Observable<BaseBean<String>> {
        // The only call here that bypasses the repository.
        return api.submitPickUp(request).compose(SchedulerUtils.switchSchedulers())
    }
}
