/*
 * Keeps one process-wide cache series list loaded from CacheManager and holds it through a
 * SoftReference, so the garbage collector may drop it; getSeriesList reloads it whenever the
 * reference is missing or cleared. Lookups by mode, version checks and update checks all go
 * through getSeriesList, and markUpdated writes a changed series back through CacheManager.
 * Separately, as a java.util.Observable, it tracks a version string and notifies observers when a
 * greater one arrives.
 */
package app.util

import android.util.Log
import com.albevik.base.entity.CacheSeriesEntity
import java.lang.ref.SoftReference
import java.util.Observable

/**
 * @description 缓存信息
 */
object CacheSeriesManager : Observable() {

    var cachedSeries: SoftReference<List<CacheSeriesEntity>>? = null

    var cacheVersion = ""

    /**
     * 清除缓存列表
     *
     */
    fun clearCache() {
        // Clearing the referent makes the next getSeriesList query CacheManager again.
        cachedSeries?.clear()
    }

    /**
     * 获取指定缓存模式的缓存实体
     *
     */
    fun getSeriesByMode(mode: Int): CacheSeriesEntity? {
        return getSeriesList()?.firstOrNull { it.cacheMode == mode }
    }

    /**
     * 获取缓存列表
     *
     */
    fun getSeriesList(): List<CacheSeriesEntity>? {
        if (cachedSeries == null || cachedSeries?.get() == null) {
            cachedSeries = SoftReference(CacheManager.getInstance().queryCacheSeriesList())
        }
        return cachedSeries?.get()
    }

    /**
     * 获取指定缓存模式的版本号
     */
    fun getVersionByMode(mode: Int): String {
        val seriesList = getSeriesList()
        if (seriesList == null || seriesList.isEmpty()) return "0"
        // Returns "0" both when the list is empty and when no series has this mode.
        return seriesList.firstOrNull { it.cacheMode == mode }?.getVersion() ?: "0"
    }

    /**
     * 是否有新的版本
     */
    fun hasNewVersionByMode(mode: Int): Boolean {
        val seriesList = getSeriesList()
        if (seriesList == null || seriesList.isEmpty()) return false
        return seriesList.firstOrNull { it.cacheMode == mode }?.hasNewVersion() ?: false
    }

    /**
     * 设置缓存列表
     *
     */
    fun setSeriesList(seriesList: List<CacheSeriesEntity>?) {
        this.cachedSeries = SoftReference(seriesList)
    }

    /**
     * 判断需要更新
     *
     */
    fun needsUpdate(cacheMode: Int): Boolean {
        val seriesList = getSeriesList()
        if (seriesList == null || seriesList.isEmpty()) return false
        val series =
            seriesList.firstOrNull { it.cacheMode == cacheMode }
        val nowDate = DateUtils.nowDateString()
        if (null != series?.loadTime) {
            val monthAndDay = series.loadTime ?: return false
            // True only when today's date string sorts after the stored loadTime and the series
            // reports a new version; a series with no loadTime yields false.
            return nowDate.compareTo(monthAndDay) > 0 && series.hasNewVersion()
        }
        return false
    }

    /**
     * 已更新
     *
     */
    fun markUpdated(cacheMode: Int) {
        // The series is an element of the cached list, so the changes below are also seen by later
        // lookups.
        val series = getSeriesByMode(cacheMode)
        if (null != series) {
            series.isUpdate = true
            series.oldVersion = series.version
            series.loadTime = DateUtils.nowDateString()
            CacheManager.getInstance().updateCacheSeries(series)
        }
    }

    @Synchronized
    fun updateCacheVersion(newVersion: String) {
        Log.e("updateCacheVersion", "newVersion=$newVersion   cacheVersion=$cacheVersion")
        // The versions compare as strings: "20" against "19" is greater because '2' sorts after
        // '1'.
        if (newVersion.compareTo(cacheVersion) > 0) {
            Log.e("updateCacheVersion", "info")
            cacheVersion = newVersion
            // notifyObservers does nothing unless setChanged is called first, and it clears the
            // flag afterwards.
            setChanged()
            notifyObservers()
        }
    }
}
