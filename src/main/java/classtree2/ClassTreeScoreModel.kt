/*
 * Works out a class's growth tree state. It zips the tree levels for the class's grade with the
 * class's score from the API. When the score call succeeds with a target, fillTreeScore writes
 * progress, level, image paths and load time into that target, and CacheManager saves it.
 * fillTreeScore finds the pair of score-sorted mode 1 levels around the score. calcPercent then
 * turns the score's position within that pair into a rounded percentage. A result is emitted only
 * once both sources have emitted.
 */
package classtree2

import android.util.Log
import app.model.ApiModel
import app.data.remote.SchoolHomeModel
import app.rx.SchedulerUtils
import app.util.CacheManager
import app.util.DateUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.ClassTreeScoreEntity
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.TreeLevelEntity
import com.albevik.grwothcompass4.zone.bean.ClassTreeRequest
import java.util.Date
import kotlin.comparisons.compareValues
import io.reactivex.Observable

/**
 * 班级树积分数据管理
 */
class ClassTreeScoreModel : ApiModel() {

    private val levelModel = SchoolHomeModel()

    fun getClassTreeScore(classId: String?,
                          termYear: String?,
                          termId: String?,
                          termType: Int,
                          schoolId: String?,
                          schoolCode: String?
    ): Observable<BaseBean<ClassTreeScoreEntity>> {
        val param = ClassTreeRequest().apply {
            setBJId(classId)
            setSSXN(termYear)
            setSSXQ(termId)
            setXQLX(termType)
            setSSXX(schoolId)
            setXXBM(schoolCode)
        }

        // A class id that Commons does not know gives grade 0 for the level lookup.
        val entity: OrgEntity? = Commons.getInstance().getOrgEntityById(classId)
        val gradeNumber = entity?.gradeNumber ?: 0

        // Beans that are unsuccessful or have a null target are passed on unchanged and are not
        // cached.
        return Observable.zip(loadTreeLevels2(schoolId, gradeNumber),
                loadClassTreeScore(param),
                { levels, scoreBean ->
                    val target = scoreBean.target
                    if (scoreBean.isSuccessful && target != null) {
                        val data = fillTreeScore(target, levels)
                        CacheManager.getInstance().saveClassTreeScore(data)
                        scoreBean.target = data
                    }
                    scoreBean
                })
                .doOnEach { notification ->
                    Log.e("loadClassTreeScore", "${notification.value}")
                }
    }

    private fun loadClassTreeScore(param: ClassTreeRequest): Observable<BaseBean<ClassTreeScoreEntity>> {
        return apiService.getClassGrowthTreeScore(param)
                .compose(SchedulerUtils.switchSchedulers())
    }


    /**
     * Calls loadTreeLevels with a fixed third argument of 2.
     */
    private fun loadTreeLevels2(scoolId: String?, gradeNum: Int): Observable<List<TreeLevelEntity>> {
        return levelModel.loadTreeLevels(scoolId, gradeNum, 2)
    }

    /**
     * Orders levels by ascending score.
     */
    class TreeLevelComparator : Comparator<TreeLevelEntity> {
        override fun compare(o1: TreeLevelEntity, o2: TreeLevelEntity): Int {
            return compareValues(o1.score, o2.score)
        }
    }

    /**
     * 填充该班级在该层级的完成度
     */
    private fun fillTreeScore(scoreEntity: ClassTreeScoreEntity,
                              lengths: List<TreeLevelEntity>?): ClassTreeScoreEntity {
        val currentJf = scoreEntity.jf.toDouble()
        val time = DateUtils.dateFormat.format(Date())
        // With no levels, only the load time is set and progress and level are zeroed. Any paths
        // already on the entity are left untouched.
        if (lengths == null || lengths.isEmpty()) {
            scoreEntity.apply {
                loadTime = time
                progress = 0
                level = 0
            }
            return scoreEntity
        }
        var currentLayer = 0
        var currentTreePath: String? = null
        var treeBgPath: String? = null //树状图背景

        // With exactly one level, the level is 1 whatever that entry's mode is. For example, score
        // 200 and jf 50 give progress 25. The tree path is set only for a mode 1 level whose score
        // has been reached.
        if (lengths.size == 1) {
            lengths[0].let {
                if (it.mode == 2) treeBgPath = it.path
                else if (it.mode == 1 && currentJf >= it.score) currentTreePath = it.path
                val singleProgress = calcPercent(it.score, currentJf)
                currentLayer = 1
                scoreEntity.apply {
                    progress = singleProgress
                    this.treeBgPath = treeBgPath
                    treePath = currentTreePath
                    loadTime = time
                    level = currentLayer
                }
            }
            return scoreEntity
        }
        // The first mode 2 entry is the background.
        var bgLevel: TreeLevelEntity? = null
        for (treeLevel in lengths) {
            if (treeLevel.mode == 2) {
                bgLevel = treeLevel
                break
            }
        }
        if (bgLevel != null) {
            treeBgPath = bgLevel.path
        }

        // Only mode 1 levels take part. If fewer than two remain, the loop below never runs, so
        // progress and level end as 0 and the tree path stays null.
        val results = lengths
                .filter { it.mode == 1 }
                .sortedWith(TreeLevelComparator())
        val levels: Array<TreeLevelEntity?> = arrayOfNulls(2)

        // Ranges are inclusive, so a score on a boundary matches the lower pair first and the loop
        // breaks. For example, with scores 0, 100 and 300 and jf 150, the pair 100..300 matches,
        // giving level 2 and progress calcPercent(200, 50) = 25. Above the top score, the last
        // pair is used with the higher level's path and level results.size.
        for (index in 1 until results.size) {
            val left = results[index - 1]
            val right = results[index]
            when {
                currentJf in left.score.rangeTo(right.score) -> {
                    levels[0] = left
                    levels[1] = right
                    currentTreePath = left.path
                    currentLayer = index
                    break
                }
                currentJf > right.score && index == results.size - 1 -> {
                    levels[0] = left
                    levels[1] = right
                    currentTreePath = right.path
                    currentLayer = index + 1
                }
            }
        }

        val low = levels[0]
        val high = levels[1]
        var progress = if (low == null || high == null) 0
                else calcPercent(high.score - low.score, currentJf - low.score)
        // A score exactly on an upper bound, such as jf 100 between 0 and 100, gives 100 at level
        // 1, which becomes 0 at level 2. At the top level the value is kept, so jf 400 over a
        // 100..300 pair gives 150.
        if (progress >= 100 && currentLayer < results.size) {
            progress = 0
            currentLayer += 1
        }

        scoreEntity.apply {
            this.progress = progress
            this.treeBgPath = treeBgPath
            treePath = currentTreePath
            loadTime = time
            level = currentLayer
        }
        return scoreEntity
    }

    /** 计算 score 占 maxScore 的百分比（四舍五入） */
    private fun calcPercent(maxScore: Double, score: Double): Int {
        // Rounds half up by adding 0.5 before truncating, so calcPercent(300, 100) gives 33.83,
        // which truncates to 33. A score of 0 gives 0 even when maxScore is 0. A nonzero score
        // with maxScore 0 gives 100.
        var progress = 0
        if (score != 0.0) {
            progress = if (maxScore == 0.0) 100 else (score * 100f / maxScore + 0.5f).toInt()
        }
        return progress
    }

}
