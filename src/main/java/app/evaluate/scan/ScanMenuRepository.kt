/*
 * Builds the menu list for the scan feature: school menus and scan activity ids are loaded
 * together, and the menu tree is flattened to the entries whose id is among the scan ids.
 */
package app.evaluate.scan

import app.data.remote.SchoolDataRepository
import app.evaluate.model.EvaluationModel
import io.reactivex.Observable
import app.rx.SchedulerUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.MenuEntity
import com.albevik.growthcompass4.evaluate.bean.ScanActiveRequest

class ScanMenuRepository : EvaluationModel() {
    /**
     * 过滤菜单
     */
    fun filterMenus(scanIds: MutableList<String>?, menus: MutableList<MenuEntity>?): MutableList<MenuEntity> {
        val scanMenus = mutableListOf<MenuEntity>()
        menus?.forEach {
            // A matched menu with reportModel 0 is kept whole and its children are not searched;
            // any other menu is replaced by its matching descendants.
            if (scanIds?.contains(it.codeOREId) == true && it.reportModel == 0) {
                scanMenus.add(it)
            } else {
                val childMenus = try {
                    filterMenus(scanIds, it.childMenusList)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Commons.getInstance().getMenuEntitesByParentId(it.codeOREId)
                }
                if (!childMenus.isNullOrEmpty()) {
                    scanMenus.addAll(childMenus)
                }
            }
        }
        return scanMenus
    }

    fun loadScanMenus(request: ScanActiveRequest, userId: String?, section: Int): Observable<MutableList<MenuEntity>> {
        // zip pairs one emission from each source, so the merge runs only once both loads have
        // delivered.
        return Observable.zip(SchoolDataRepository().loadMenus(request.schoolId, 1, userId, section),
            loadScanActiveIds(request), { t1, t2 -> mergeMenus(t1, t2) })
    }

    /**
     * 加载扫一扫的主题
     */
    fun loadScanActiveIds(request: ScanActiveRequest): Observable<BaseBean<List<String>>> {
        return api.loadSchoolActiveList(request).compose(SchedulerUtils.switchSchedulers())
    }

    private fun mergeMenus(t1: BaseBean<List<MenuEntity>>, t2: BaseBean<List<String>>): MutableList<MenuEntity> {
        val menus = mutableListOf<MenuEntity>()
        // Both responses must succeed; otherwise an empty list is returned.
        if (t1.isSuccessful && t2.isSuccessful) {
            filterMenus(t2.target?.toMutableList(), t1.target?.toMutableList())?.apply {
                menus.addAll(this)
            }
        }
        return menus
    }
}
