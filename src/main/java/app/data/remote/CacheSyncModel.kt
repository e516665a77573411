/*
 * Keeps a remote cache-series value in step with the server. loadCacheSeries is the reactive path
 * through the shared apiServer. syncCache is a blocking path that throttles itself with a
 * timestamp kept in SharedPreferences. It gets its Call from buildCacheCall, which builds its own
 * Retrofit client on each call.
 */
package app.data.remote

import android.text.TextUtils
import app.util.CacheSeriesManager
import app.util.ServerUrls
import api3.ApiService
import com.banzhi.lib.utils.SPUtils
import com.albevik.base.base.BaseModel
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.CacheSeriesEntity
import com.albevik.base.entity.CacheSyncRequest
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import app.rx.SchedulerUtils

class CacheSyncModel : BaseModel() {

    /**
     * Throttle window for syncCache: 10 * 60 * 1000 = 600000 ms, ten minutes.
     */
    @JvmField
    val cacheExpireMillis = 10 * 60 * 1000

    fun loadCacheSeries(ssxxNo: String?): Observable<BaseBean<List<CacheSeriesEntity>>> {
        val cacheSyncRequest = CacheSyncRequest(ssxxNo)
        return apiServer.getSchoolCacheSeriesNo(cacheSyncRequest)
            .compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * 缓存刷新
     */
    @Synchronized
    fun syncCache(ssxxNo: String?, token: String?) {
        val spUtils = SPUtils.getInstance("cache_load_time")

        try {
            val lastLoadTime = spUtils.getLong("cache_load_time", 0)
            // A stored 0 means never loaded, so the sync goes ahead; for example, a load 300000 ms
            // ago is under 600000, so the method returns early.
            if (lastLoadTime != 0L && System.currentTimeMillis() - lastLoadTime < cacheExpireMillis) {
                return
            }

            if (TextUtils.isEmpty(token)) {
                return
            }

            val call = buildCacheCall(ssxxNo, token)
            // execute() blocks the calling thread, so syncCache must run off the main thread;
            // @Synchronized keeps two syncs from overlapping.
            val response = call.execute()

            if (response.isSuccessful) {
                val bean = response.body()
                val cacheSeriesEntities = bean?.target
                if (cacheSeriesEntities != null) {
                    CacheSeriesManager.updateCacheVersion(cacheSeriesEntities)
                    // The time is stored only after a usable body, so a failed or empty reply
                    // leaves the window open and the next call retries.
                    spUtils.put("cache_load_time", System.currentTimeMillis())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    @Synchronized
    fun buildCacheCall(ssxxNo: String?, token: String?): Call<BaseBean<String>> {
        var baseUrl = ServerUrls.getBaseUrl()

        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = ServerUrls.DEFAULT_BASE_PATH
        }

        val api = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)

        val request = CacheSyncRequest().apply {
            sSXX = ssxxNo
            this.token = token
        }

        return api.getSpecialCacheSeriesNo(request)
    }

}
