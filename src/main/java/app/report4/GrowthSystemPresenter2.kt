/*
 * Fetches the growth-system list for the signed-in user's organisation through
 * ReportAnalysisRepository and shows it in the GrowthSystemView. Failures are logged under the
 * ERROR tag.
 */
package app.report4

import android.util.Log
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.GrowthSystemEntity
import com.albevik.base.entity.UserBean
import report4.GrowthSystemView
import exception.ApiException
import observer.ApiObserver
import app.report3.ReportAnalysisRepository

class GrowthSystemPresenter2 : BasePresenter<GrowthSystemView>() {
    private val model: ReportAnalysisRepository by lazy { ReportAnalysisRepository() }
    var userBean: UserBean? = Commons.instance.userBean

    /**
     * 加载系统列表
     *
     */
    fun loadGrowthSystem() {
        model
            .loadSchoolGrowthSystems(userBean?.orgId, 2)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<List<GrowthSystemEntity>>(view.context) {
                override fun onNext(t: List<GrowthSystemEntity>) {
                    super.onNext(t)
                    view.showGrowthSystemList(t)
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    Log.e("ERROR", "loadGrowthSystem===>${e?.message}")
                }
            })
    }
}
