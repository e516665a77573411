/*
 * Builds ranking lists for the home screen. One path zips a student list with rank rows, copying
 * name, photo, gender and code onto each row. Another expands the org tree in Commons into one
 * entry per child org and fills its stars, score and systems from the response. Both sort by
 * stars, then total score, both descending, then ascend by a tiebreaker. Frequency and
 * growth-system loads are plain delegations to other models.
 */
package home.rank

import api2.ApiModel
import app.data.remote.SchoolDataRepository
import app.data.remote.SchoolHomeModel
import app.data.remote.StudentModel
import app.rx.SchedulerUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.GrowthSystemEntity
import com.albevik.base.entity.RankFrequencyEntity
import com.albevik.base.entity.StudentEntity
import com.albevik.grwothcompass4.home.bean.HomeRequest
import com.albevik.grwothcompass4.home.bean.RankRoot
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import kotlin.ReplaceWith

/**
 * Extends ApiModel, whose api property supplies loadRankRoot.
 */
class RankRepository : ApiModel() {


    /**
     * 加载排名信息，并同学生信息拼装
     */
    fun loadRankWithStudents(request: HomeRequest): Observable<BaseBean<List<RankRoot>>> {
        //请求学生信息，获取成长罗盘排名数据
        return Observable.zip(
            StudentModel().requestStudents(
                request.schoolId,
                0,
                1,
                request.termYear,
                request.schoolId
            ),
            loadRankDatas(request),
            RankStudentZipper()
        )
    }

    /**
     * 加载排名统计数据
     */
    @Deprecated("弃用", ReplaceWith("TreeModel().loadSchoolGrowthSystems(schoolId, mode)"))
    fun loadRankDatas(request: HomeRequest): Observable<BaseBean<List<RankRoot>>> {
        // Returns rank rows as the server sends them, with only the scheduler switch applied.
        return api.loadRankRoot(request).compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * 加载排名数据，并排序
     */
    fun loadSortedRankDatas(request: HomeRequest): Observable<BaseBean<List<RankRoot>>> {
        //排序数据
        return api.loadRankRoot(request).compose(
            SchedulerUtils.switchSchedulers()
        ).map { bean ->
            val entities = bean.target
            val rankEntityList =
                mutableListOf<RankRoot>()
            // If the org list is null or the chosen org is missing, rankEntityList stays empty and
            // the returned bean's target becomes an empty list, whatever the response held.
            val orgEntityList = Commons.getInstance().orgEntities
            // With an orgId, only that org's children are ranked; without one, the children of
            // every top-level org are ranked.
            if (!request.orgId.isNullOrEmpty()) {
                val targetOrg =
                    orgEntityList?.firstOrNull { it1 -> it1.id == request.orgId }
                targetOrg?.chidOrgList?.forEach {
                    val root = RankRoot()
                    root.memberId = it.id
                    root.memberName = it.name
                    root.orgId = it.id
                    root.orgName = it.name
                    // The org's number becomes order, the last tiebreaker in the sort.
                    root.order = it.number
                    // Child orgs with no matching response row keep RankRoot's default stats, and
                    // response rows that match no child org are dropped.
                    val firstOrNull =
                        entities.firstOrNull { it1 -> it1.orgId == it.id }
                    if (firstOrNull != null) {
                        root.totalStarNumber = firstOrNull.totalStarNumber
                        root.totalScore = firstOrNull.totalScore
                        root.growthSystemList = firstOrNull.growthSystemList
                    }

                    rankEntityList.add(root)
                }
            } else {
                orgEntityList?.forEach {
                    it.chidOrgList?.forEach {
                        val root = RankRoot()
                        root.memberId = it.id
                        root.memberName = it.name
                        root.orgId = it.id
                        root.orgName = it.name
                        root.order = it.number
                        val firstOrNull =
                            entities.firstOrNull { it1 -> it1.orgId == it.id }
                        if (firstOrNull != null) {
                            root.totalStarNumber = firstOrNull.totalStarNumber
                            root.totalScore = firstOrNull.totalScore
                            root.growthSystemList = firstOrNull.growthSystemList
                        }

                        rankEntityList.add(root)
                    }
                }
            }


            // For example, A (5 stars, score 80, order 2), B (5, 90, 1) and C (6, 10, 3) sort as
            // C, B, A.
            val starComparator = compareByDescending<RankRoot> {
                it.totalStarNumber
            }

            val scoreComparator =
                starComparator.thenByDescending { it.totalScore }

            val itemComparator =
                scoreComparator.thenBy { it.order }

            rankEntityList.sortWith(itemComparator)
            // Replaces the target inside the same response bean, so its status fields pass through
            // unchanged.
            bean.target = rankEntityList
            return@map bean
        }
    }

    /**
     * 加载排名排行
     */
    fun loadRankFrequency(
        schoolId: String?,
        termId: String?,
        rankType: Int
    ): Observable<BaseBean<List<RankFrequencyEntity>>> {
        return SchoolDataRepository().loadRankFrequency(schoolId, termId, rankType)
    }

    /**
     * 加载成长罗盘体系
     */
    fun loadGrowthSystems(
        schoolId: String?,
        mode: Int
    ): Observable<MutableList<GrowthSystemEntity>> {
        return SchoolHomeModel().loadGrowthSystems(schoolId, mode)
    }


    /**
     * 将学生信息拼装到排名数据中，并按星数、总分、学号排序
     */
    class RankStudentZipper :
        BiFunction<BaseBean<List<StudentEntity>>, BaseBean<List<RankRoot>>,
                BaseBean<List<RankRoot>>> {
        /**
         * zip calls this once for each pair of emissions. If the student response failed, the rank
         * bean is returned untouched and unsorted.
         */
        override fun apply(t: BaseBean<List<StudentEntity>>, u: BaseBean<List<RankRoot>>):
                BaseBean<List<RankRoot>> {
            if (!t.isSuccessful)
                return u
            val studentList = t.target
            val rankEntityList = u.target
            val transform = mutableListOf<RankRoot>()
            // Each rank row is copied into a new RankRoot, but order and the row's own memberName
            // are not copied.
            rankEntityList.forEach {
                val rankRoot = RankRoot()
                rankRoot.totalStarNumber = it.totalStarNumber
                rankRoot.totalScore = it.totalScore
                rankRoot.orgId = it.orgId
                rankRoot.orgName = it.orgName
                rankRoot.memberId = it.memberId
                rankRoot.growthSystemList = it.growthSystemList
                // memberName, photo, gender and studentCode are set only when a student with the
                // same id exists; otherwise they keep RankRoot's defaults.
                val studentEntity = studentList.firstOrNull { s -> s.id == it.memberId }
                if (studentEntity != null) {
                    rankRoot.memberName = studentEntity.name
                    rankRoot.photo = studentEntity.photo
                    rankRoot.gender = studentEntity.gender
                    rankRoot.studentCode = studentEntity.xh
                }

                transform.add(rankRoot)
            }
            val scoreComparator = compareByDescending<RankRoot> { it.totalStarNumber }
            val totalScoreComparator =
                scoreComparator.thenByDescending { it.totalScore }
            // Rows tied on stars and score are ordered by studentCode ascending.
            val codeComparator = totalScoreComparator.thenBy { it.studentCode }
            transform.sortWith(codeComparator)

            // Overwrites u's list and returns u itself, keeping the rank response's status.
            u.target = transform

            return u
        }
    }
}
