/*
 * Loads zone feed lists and fills each ZoneBean with names or logos looked up from side data
 * fetched in parallel. Each fetch method zips the main list request with the school's active cache
 * and its type-0 indexes. The award variant also zips in award levels of types 1 and 3. All
 * results then pass to a companion enrich function that changes the beans in place. Output is
 * switched by SchedulerUtils, and an upstream error reaches subscribers as an empty BaseBean
 * instead of onError.
 */
package zonedata

import android.util.Log
import com.google.gson.Gson
import com.albevik.base.entity.ActiveCacheEntity
import com.albevik.base.entity.AwardLevel
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import com.albevik.grwothcompass4.zone.bean.ZoneBean
import com.albevik.grwothcompass4.zone.bean.ZoneRequest
import app.data.remote.EvaluationModel
import app.data.remote.SchoolDataRepository
import io.reactivex.Observable
import app.model.ApiModel
import app.rx.SchedulerUtils

/**
 * 成长罗盘界面请求数据
 */
class ZoneDataLoader : ApiModel() {


    /**
     * Supplies the active-cache entries and award levels used in the zips, next to indexRepo for
     * index names.
     */
    var dataFetcher = SchoolDataRepository()
    var indexRepo =EvaluationModel()

    /**
     * 点赞、收藏
     * @param request ZoneRequest
     * @return Observable<BaseBean<String>>
     */
    fun likeOrCollect(request: ZoneRequest): Observable<BaseBean<String>> {
        // A pass-through call with no onErrorReturn, so its failures do reach the subscriber.
        return apiService.executeAction(request).compose(SchedulerUtils.switchSchedulers())
    }


    fun fetchZoneWithAwards(request: ZoneRequest): Observable<BaseBean<List<ZoneBean>>> {
        // zip emits once it has one item from each of the five sources. If any source errors, the
        // whole zip errors and onErrorReturn substitutes an empty bean.
        return Observable.zip(
            apiService.getMyCollect(request),
            dataFetcher.loadActiveCache(request.getSchoolId()),
            indexRepo.fetchSchoolIndexesByType(request.getSchoolId(),0),
            dataFetcher.loadAwardLevels(
                request.getSchoolId(), 1
            ),
            dataFetcher.loadAwardLevels(
                request.getSchoolId(), 3
            )
        ) { bean, bean1, list, bean2, bean3 -> enrichZoneBeans(bean, bean1, list, bean2, bean3) }
            .compose(SchedulerUtils.switchSchedulers())
            .onErrorReturn { e -> emptyBeanOnError(e) }
    }

    fun fetchZoneWithLogos(request: ZoneRequest): Observable<BaseBean<List<ZoneBean>>> {
        // A three-way zip; award levels are not requested here.
        return Observable.zip(
            apiService.getDynamicData(request),
            dataFetcher.loadActiveCache(request.getSchoolId()),
            indexRepo.fetchSchoolIndexesByType(request.getSchoolId(),0)
        ) { bean, bean1, list -> enrichZoneDetails(bean, bean1,list) }
            .compose(SchedulerUtils.switchSchedulers()).onErrorReturn { e -> emptyBeanOnFailure(e) }
    }

    companion object {
        /**
         * Returns the same t1 after changing its items. Nothing changes when t1 is unsuccessful or
         * its target is null. Items whose msgType matches no branch pass through as they are.
         */
        private fun enrichZoneBeans(
            t1: BaseBean<List<ZoneBean>>, t2: BaseBean<List<ActiveCacheEntity>>,indexList:List<EvalutionIndexInfo>, t3: BaseBean<List<AwardLevel>>, t4: BaseBean<List<AwardLevel>>
        ): BaseBean<List<ZoneBean>> {
            //这里可以新增参与活动的数据
            if (t1.isSuccessful) {
                t1.getTarget()?.forEach { item ->
                    when (item.msgType) {
                        7 -> {
                            // Matches getCodeOrId against activityId; with no match the name is
                            // set to null.
                            val activityName = t2.getTarget()?.find { it.getCodeOrId() == item.activityId }?.name
                            item.setActivityName(activityName)
                            item.indexDataList?.forEach { data->
                                val indexName = indexList.find { it.getId() == data.indexId }?.name
                                data.setIndexName(indexName)
                            }
                            // Serializes the list after the names are set, so the JSON carries the
                            // looked-up names. A null list becomes the string "null".
                            item.setIndexData(Gson().toJson(item.indexDataList))
                        }
                        3 -> {
                            // Type 3 reads the type-1 levels in t3, and type 4 reads the type-3
                            // levels in t4. The first level with a matching id wins.
                            val awardLevelName = t3.getTarget()?.find {
                                it.getId() == item.awardLevelId
                            }?.getLevaeName()
                            item.setAwardLevelName(awardLevelName)
                        }
                        4 -> {
                            val awardLevelName = t4.getTarget()?.find {
                                it.getId() == item.awardLevelId
                            }?.getLevaeName()
                            item.setAwardLevelName(awardLevelName)
                        }
                    }
                }
            }
            return t1
        }

        /**
         * The subscriber gets a default-constructed BaseBean in place of the error. The log gets
         * an empty string when the error has no message.
         */
        private fun emptyBeanOnError(it: Throwable): BaseBean<List<ZoneBean>> {
            Log.e("eee",it.message?:"")
            return BaseBean()
        }

        /**
         * Works like enrichZoneBeans but without award data. Type 6 takes the logo of the cache
         * entry whose code or id is "Notice", and type 5 takes the logo and name of the item's
         * activity. Type 7 repeats the enrichZoneBeans logic.
         */
        private fun enrichZoneDetails(
            t1: BaseBean<List<ZoneBean>>,t2: BaseBean<List<ActiveCacheEntity>>,indexList:List<EvalutionIndexInfo>): BaseBean<List<ZoneBean>> {
            //通知、活动
            if (t1.isSuccessful) {
                t1.getTarget()?.forEach { item ->
                    when (item.msgType) {
                        6 -> {
                            val logo = t2.getTarget()?.find { it.getCodeOrId() == "Notice" }?.logo
                            item.setActivityLogo(logo)
                        }
                        5 -> {
                            val activity = t2.getTarget()?.find { it.getCodeOrId() == item.activityId }
                            item.setActivityLogo(activity?.logo)
                            item.setActivityName(activity?.name)
                        }
                        7 -> {
                            val activityName = t2.getTarget()?.find { it.getCodeOrId() == item.activityId }?.name
                            item.setActivityName(activityName)
                            item.indexDataList?.forEach { data->
                                val indexName = indexList.find { it.getId() == data.indexId }?.name
                                data.setIndexName(indexName)
                            }
                            item.setIndexData(Gson().toJson(item.indexDataList))
                        }
                    }
                }
            }
            return t1
        }

        /**
         * Does the same as emptyBeanOnError, but for fetchZoneWithLogos.
         */
        private fun emptyBeanOnFailure(it: Throwable): BaseBean<List<ZoneBean>> {
            Log.e("eee",it.message?:"")
            return BaseBean()
        }
    }
}
