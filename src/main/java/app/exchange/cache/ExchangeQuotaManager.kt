/*
 * Tracks app-wide how many times each article has been exchanged, plus a running score, and
 * decides whether another exchange fits the per-grade limit. Counts live in a SingleLiveData map
 * keyed by article id: updateArticleCounts replaces it from server data, addArticleCount adjusts
 * one entry, and checkExchangeAllowed reads it. Score changes are pushed to java.util.Observable
 * observers.
 */
package app.exchange.cache

import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.common.Commons
import com.albevik.base.event.SingleLiveData
import com.albevik.growthcompass4.exchange.bean.ExchangeArticleNumBean
import com.albevik.growthcompass4.exchange.bean.ExchangeBean
import app.util.ThemeManager
import java.math.BigDecimal
import java.util.Observable

object ExchangeQuotaManager: Observable() {

    private val articleCounts: SingleLiveData<Map<String, Int>> by lazy {
        SingleLiveData<Map<String, Int>>()
    }

    var totalScore = 0.00

    fun checkExchangeAllowed(exchangeBean: ExchangeBean, classId: String?): Boolean {
        val org = Commons.instance.getOrgEntityById(classId)
        val grade = org?.gradeNumber

        // The limit is the dhsl of the first entry whose nj equals the class's grade; no class, no
        // grade or no match gives 0, which allows any number of exchanges. With a limit of 3, a
        // count of 3 is refused.
        val limit = exchangeBean.limits?.find {
            grade != null && it.nj == grade
        }?.dhsl ?: 0

        if (limit == 0) {
            return true
        }

        val currentCount = getArticleExchangeCount(exchangeBean.id)
        if (currentCount >= limit) {
            ToastUtils.showShort("该物品的可兑换次数已达到兑换上限!")
            return false
        }

        return true
    }

    fun getArticleExchangeCount(articleId: String?): Int {
        return articleCounts.value?.get(articleId) ?: 0
    }

    fun getArticleCountLiveData(): SingleLiveData<Map<String, Int>> {
        return articleCounts
    }

    fun updateArticleCounts(list: List<ExchangeArticleNumBean>) {
        val map = mutableMapOf<String, Int>()
        list.forEach {
            map[it.wpId] = it.num
        }
        articleCounts.postValue(map)
    }

    fun addArticleCount(articleId: String?, delta: Int) {
        if (!ThemeManager.getInstance().isEnabled()) {
            return
        }
        // the current map is updated in place
        val counts = articleCounts.value as MutableMap<String, Int>? ?: mutableMapOf()
        val key = articleId.orEmpty()
        val current = counts[articleId] ?: 0
        // Counts never go below zero: a current value of 1 with a delta of -3 stores 0.
        counts[key] = maxOf(0, current + delta)
        articleCounts.postValue(counts)
    }

    fun addScore(score: Double) {
        val sum = totalScore + score
        // The sum is rounded half-up to two decimals, so 0.1 plus 0.2 is stored as 0.3.
        totalScore = BigDecimal(sum).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
        setChanged()
        notifyObservers()
    }
}
