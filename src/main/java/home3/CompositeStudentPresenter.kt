/*
 * Builds the ranked student list for one class and term by zipping four requests: the class's
 * students, their per-system scores, the school's tree levels for the grade and the growth
 * systems. For each enabled student with a name, it sums the system scores into stars, keeps an
 * icon entry for each system that yields one, and picks the highest tree level the student
 * reaches. findLevelIcon, isLevelReached and allGradesMet do these per-student checks. The sorted
 * list replaces the score result's target, so that result's status decides whether the view gets
 * the list or a message.
 */
package home3

import android.util.Log
import app.data.remote.SchoolHomeModel
import app.data.remote.StudentModel
import app.home2.HomeModel
import observer.ApiObserver
import app.signature.LoadingDialog
import pinyin.PinyinSorter
import app.view.CompositeStudentView
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.GrowthSystemEntity
import com.albevik.base.entity.GrowthSystemInfo
import com.albevik.base.entity.TreeGradeSetInfo
import com.albevik.base.entity.TreeLevelEntity
import com.albevik.grwothcompass4.home.bean.CompositeStudentBean
import com.albevik.grwothcompass4.home.bean.CompositeStudentInfoBean
import com.albevik.grwothcompass4.home.bean.HomeRequest
import io.reactivex.Observable
import io.reactivex.Observer

class CompositeStudentPresenter : BasePresenter<CompositeStudentView>() {

    val model by lazy {
        HomeModel()
    }
    var user = Commons.getInstance().getUserBean()

    fun loadStudents(
        classId: String?,
        termYear: String?,
        termType: Int,
        termId: String?,
        gradeNum: Int
    ) {
        val request = HomeRequest()
        request.schoolId = user?.orgId
        request.classId = classId
        request.termYearStr = termYear
        request.termType = termType
        request.termId = termId


        val n1 = StudentModel()
            .requestStudents(classId, 2, 1, termYear, user?.orgId)

        val n2 = model.loadCompositeStudent(request)


        val n3 = SchoolHomeModel()
            .loadSchoolTreeLevels(
                user?.orgId, gradeNum
            )

        val n4 = SchoolHomeModel()
            .loadGrowthSystems(
                user?.orgId,
                2
            )



        // merges students, their scores, the tree levels and the growth systems
        Observable.zip(n1, n2, n3, n4) { t1, t2, t3, t4 ->
            // the student list is used whether or not the request succeeded
            t1.isSuccessful
            val studentList = t1.target

            // Matched to students by studentId; a student without an entry scores 0.0 in every
            // system.
            val studentTreeList = t2.target
            val levelList = mutableListOf<TreeLevelEntity>()
            // Only levels with mode 1 take part, sorted by ascending score so that a later index
            // is a higher level.
            t3.forEach {
                if (it.mode == 1) {
                    levelList.add(it)
                }
            }
            val sortedLevelList = levelList.sortedWith(Comparator { o1, o2 -> o1.score.compareTo(o2.score) })
            val list = mutableListOf<CompositeStudentBean>()
            studentList.forEach {
                if (it.isEnable && it.name?.isNotEmpty() == true) {
                    val studentTree = studentTreeList.find { student ->
                        student.studentId == it.id
                    }
                    val studentBean = CompositeStudentBean(
                        it.id, it.name,
                        it.photo, it.gender,
                        it.xmpy
                    )
                    val infoList = mutableListOf<CompositeStudentInfoBean>()
                    // stars takes every system's score, including systems without an icon; e.g.
                    // scores 3.0 and 5.0 add 8.0.
                    t4.forEach { system ->
                        val score = (studentTree?.txfsList?.find { scoreList ->
                            system.id == scoreList.systemId
                        }?.score ?: 0.0)
                        studentBean.stars += score
                        val iconPath = findLevelIcon(system, score)
                        // Only systems that yield an icon enter infoList, so allGradesMet treats a
                        // system without one as unscored.
                        if (!iconPath.isNullOrEmpty()) {
                            val scoreBean = CompositeStudentInfoBean()
                            scoreBean.score = score
                            scoreBean.systemId = system.id
                            scoreBean.path = iconPath
                            infoList.add(scoreBean)
                        }
                    }
                    studentBean.txfsList = infoList

                    // the highest reached level wins
                    var level = 0
                    var max = 0.0
                    var target: TreeLevelEntity? = null
                    // Because the list is ascending and the check uses >=, the last level reached
                    // is kept; e.g. level scores 10, 20 and 30 with 25 stars and no grade sets
                    // give index 1.
                    sortedLevelList.forEachIndexed { index, treeEntity ->
                        if (isLevelReached(
                                treeEntity, studentBean.stars,
                                studentBean.txfsList
                            ) && treeEntity.score >= max
                        ) {
                            level = index
                            max = treeEntity.score
                            target = treeEntity
                        }
                    }

                    // When no level is reached, a negative stars value in the score result still
                    // gets the lowest level's logo, while level stays 0.
                    if (target == null) {
                        if ((studentTree?.stars ?: 0.0) < 0) {
                            target = sortedLevelList.firstOrNull()
                        }

                    }
                    if (target != null) {
                        studentBean.logo = target?.smallPath
                    }

                    // The index is zero-based, so the first level shows as 1; a student who
                    // reached no level also gets 1.
                    studentBean.level = level + 1

                    list.add(studentBean)
                }
            }

            // Sorted in place by PinyinSorter, then stored in the score result so that its code
            // and message travel with the list.
            PinyinSorter().sort(list)
            t2.target = list
            t2

        }.doOnError {
            Log.e(
                "TAG", it.toString()
            )
        }
            // on error a failed result is emitted instead
            .onErrorResumeNext { observer: Observer<in BaseBean<List<CompositeStudentBean>>> ->
                Log.e("TAG??", observer.toString())
                // A new BaseBean with code 2 and a message is emitted and the stream completes, so
                // the subscriber still gets one onNext.
                val emptyTarget = BaseBean<List<CompositeStudentBean>>()
                emptyTarget.message = "操作失败"
                emptyTarget.code = 2
                observer.onNext(emptyTarget)
                observer.onComplete()
            }
            .`as`(view.bindAutoDispose())
            .subscribe(object: ApiObserver<BaseBean<List<CompositeStudentBean>>>(view.context, LoadingDialog()) {
                override fun onNext(t: BaseBean<List<CompositeStudentBean>>) {
                    super.onNext(t)
                    if (t.isSuccessful) {
                        view.showCompositeStudents(t.target)
                    } else {
                        t.showMessage()
                    }
                }
            })
    }

    /**
     * A level without grade sets needs only totalScore at or above its score. A level with grade
     * sets also needs every one of those sets met in scoreList. Example: level score 20 with a
     * grade set on system A needs 20 stars and an A entry that passes isOverly.
     */
    fun isLevelReached(
        treeEntity: TreeLevelEntity,
        totalScore: Double,
        scoreList: List<CompositeStudentInfoBean>?
    ): Boolean {

        val gradeSetList = treeEntity.gradeSetList
        if (gradeSetList.isNullOrEmpty()) {
            return totalScore >= treeEntity.score
        }
        if (totalScore < treeEntity.score) {
            return false
        }
        return allGradesMet(scoreList, gradeSetList)
    }

    fun allGradesMet(
        scoreList: List<CompositeStudentInfoBean>?,
        gradeSetList: List<TreeGradeSetInfo>
    ): Boolean {
        // A null or empty list fails every level that has grade sets.
        if (scoreList.isNullOrEmpty()) return false

        // Each grade set needs an entry with the same systemId whose score its isOverly accepts;
        // the first missing or rejected set returns false.
        gradeSetList.forEach { gradeSetInfo ->
            val studentGradeSetInfo = scoreList.find {
                gradeSetInfo?.id == it.systemId
            }

            if (studentGradeSetInfo == null
                || !gradeSetInfo.isOverly(studentGradeSetInfo.score)
            ) {
                return false
            }
        }
        return true
    }


    class StartScoreComparator : Comparator<GrowthSystemInfo> {
        override fun compare(info: GrowthSystemInfo, nextInfo: GrowthSystemInfo): Int {
            return compareValues(info.startScore, nextInfo.startScore)
        }
    }


    /**
     * Sorts the entity's levelList in place by startScore. It then keeps the icon of the last
     * levelType 2 entry whose startScore the score reaches, which after sorting is the highest
     * such threshold. Example: startScores 0, 10 and 20 with score 15 give the icon of the 10
     * entry. A null entity or list, or no match, gives null.
     */
    fun findLevelIcon(entity: GrowthSystemEntity?, score: Double): String? {
        val list = entity?.levelList
        if (!list.isNullOrEmpty() && list.size > 1) {
            list.sortWith(StartScoreComparator())
        }
        var iconPath: String? = null
        list?.forEach { info ->
            if (info.levelType == 2 && score >= info.startScore) {
                iconPath = info.levelIcon
            }
        }
        return iconPath
    }
}
