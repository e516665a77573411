/*
 * Holds the growth-tree state as a singleton Observable: tree display info, a running score total
 * and a coin root of coin, score, level and system lists. loadCoinRoot fills this state from
 * loaded data. addCoin and addScore change it, notify observers with a NotifyCodes value and save
 * it. Picking marks coins rather than removing them; submitCoinRoot saves only unpicked coins, and
 * removePickedCoins later drops the picked ones from memory.
 */
package app.util

import com.albevik.base.entity.GrowthSystemEntity
import com.albevik.base.entity.SystemScoreBean
import com.albevik.base.entity.TreeCoinBean
import com.albevik.base.entity.TreeCoinRoot
import com.albevik.base.entity.TreeLevelEntity
import com.albevik.base.entity.TreeScoreBean
import java.util.Observable

object TreeCoinManager : Observable() {
    var treePath: String? = null
    var treeLevel: Int = 0
    var treeName: String? = null
    var totalScore: Double = 0.0
    var coinRoot: TreeCoinRoot = TreeCoinRoot(ArrayList(), ArrayList(), ArrayList(), ArrayList())

    /**
     * The getters return coinRoot's live lists; after clearCoinRoot swaps in a new root, earlier
     * references no longer track it.
     */
    fun getCoinList(): MutableList<TreeCoinBean>? {
        return coinRoot.coinList
    }

    fun getSystemEntities(): MutableList<GrowthSystemEntity>? {
        return coinRoot.systemEntities
    }

    fun getEvaTotalPoints(): MutableList<TreeScoreBean>? {
        return coinRoot.evaTotalPoints
    }

    fun getTreeLevelList(): MutableList<TreeLevelEntity>? {
        return coinRoot.treeLevels
    }

    fun addCoin(coinBean: TreeCoinBean) {
        getCoinList()?.add(0, coinBean)
        setChanged()
        notifyObservers(NotifyCodes.pickedCode)
        submitCoinRoot()
    }

    //清空
    fun clearCoinRoot() {
        // Leaves totalScore and the tree path, name and level unchanged.
        coinRoot = TreeCoinRoot(ArrayList(), ArrayList(), ArrayList(), ArrayList())
    }

    fun findSystemScore(systemId: String?): SystemScoreBean? {
        return coinRoot.tXAVGDataS?.find { it.tXId == systemId }
    }

    /**
     * Marks every coin from position to the end as picked and returns them; with four coins,
     * position 1 returns three. An empty list, or a position at or past the end, returns an empty
     * list.
     */
    fun pickUpCoins(position: Int): MutableList<TreeCoinBean>? {
        val size = getCoinList()?.size ?: 0
        val pickCoins = mutableListOf<TreeCoinBean>()
        if (size == 0) {
            return pickCoins
        }
        for (index in position until size) {
            getCoinList()?.get(index)?.apply {
                isPickUp = true
                pickCoins.add(this)
            }
        }
        return pickCoins
    }

    fun findTreeScore(systemId: String?): TreeScoreBean? {
        return coinRoot.evaTotalPoints?.find { it.systemId == systemId }
    }

    /**
     * Copies fields into the existing root and recomputes totalScore from type 2 scores only: 3.0
     * (type 2), 5.0 (type 1) and 2.5 (type 2) give 5.5. Observers are not notified.
     */
    fun loadCoinRoot(coinRoot: TreeCoinRoot) {
        totalScore = 0.0
        this.coinRoot.evaTotalPoints = coinRoot.evaTotalPoints
        coinRoot.evaTotalPoints?.forEach {
            if (it.growthSystemType == 2) {
                totalScore += it.score
            }
        }
        this.coinRoot.treeLevels = coinRoot.treeLevels
        this.coinRoot.coinList = coinRoot.coinList
        this.coinRoot.tXAVGDataS = coinRoot.tXAVGDataS
        this.coinRoot.loadTime = coinRoot.loadTime
        this.coinRoot.studentId = coinRoot.studentId
        this.coinRoot.systemEntities = coinRoot.systemEntities
    }

    fun removePickedCoins() {
        getCoinList()?.let { coins ->
            val iterator = coins.iterator()
            while (iterator.hasNext()) {
                val coin = iterator.next()
                if (coin.isPickUp) {
                    iterator.remove()
                }
            }
        }

    }

    fun setTreeInfo(treePath: String?, treeName: String?, treeLevel: Int) {
        this.treePath = treePath
        this.treeLevel = treeLevel
        this.treeName = treeName
    }

    /**
     * The saved root leaves out picked coins, even while they stay in memory.
     */
    fun submitCoinRoot() {
        val coins = mutableListOf<TreeCoinBean>()
        getCoinList()?.forEach { coin ->
            if (!coin.isPickUp) {
                coins.add(coin)
            }
        }
        //予以保留
        val coinRoot = TreeCoinRoot(
            coinRoot.evaTotalPoints,
            coins,
            coinRoot.tXAVGDataS,
            coinRoot.loadTime,
            coinRoot.studentId
        )
        CacheManager.getInstance().saveTreeCoinRoot(coinRoot)
    }

    fun pickUpCoin(position: Int) {
        // With three coins, position 3 gives 4 > 3 and returns early; a null list counts as empty.
        if (position + 1 > coinRoot.coinList?.size ?: 0) {
            return
        }
        coinRoot.coinList?.get(position)?.apply {
            isPickUp = true
        }
        submitCoinRoot()
    }

    fun addScore(score: Double) {
        totalScore += score
        setChanged()
        notifyObservers(NotifyCodes.addedCode)
        submitCoinRoot()
    }
}
