/*
 * Builds a points ranking of classes, either for one grade or for all grades, by merging the org
 * tree cached in Commons with scores fetched from the server. The constructor snapshots the user,
 * term and org tree. loadRanks builds its request from those snapshots and the chosen grade id. On
 * success, getRanksForGrade walks the child orgs of each matching grade, creates one rank bean per
 * class with the server's jf, and sorts the beans from high to low. getClassOrgs separately
 * supplies the grade list for selection, headed by an extra "全部" entry.
 */
package growth.rank

import app.signature.LoadingDialog
import app.util.EvalutionIndexInfoMapper
import app.view.rank.ClassRankView
import classrank.ClassRankModel
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.grwothcompass4.zone.bean.ClassRankRequest
import com.albevik.grwothcompass4.zone.bean.ClassesRankBean
import observer.ApiObserver

class ClassRankPresenter : BasePresenter<ClassRankView>() {
    private val classModel = ClassRankModel()
    private var classOrgs = mutableListOf<OrgEntity>()
    var userBean: UserBean? = null
    var termEntity: TermEntity? = null
    var orgEntities: List<OrgEntity>? = null

    init {
        userBean = Commons.getInstance().userBean
        termEntity = Commons.getInstance().termEntity
        orgEntities = Commons.getInstance().orgEntities
    }

    /**
     * Emits one bean per org entity, in the org list's order, so a class the server did not score
     * still appears with jf 0.0. If classesRanks repeats an id, find takes the first match. A null
     * entities list yields an empty list.
     */
    private fun buildRankList(
        entities: List<OrgEntity>?,
        classesRanks: List<ClassesRankBean>?
    ): List<ClassesRankBean> {
        val classesRankBeans = ArrayList<ClassesRankBean>()
        entities?.forEach {
            val classesRankBean = ClassesRankBean()
            classesRankBean.id = it.id
            classesRankBean.name = it.name
            classesRankBean.jf = classesRanks?.find { classRank ->
                classRank.id == it.id
            }?.jf ?: 0.0
            classesRankBeans.add(classesRankBean)
        }
        return classesRankBeans
    }

    private fun getRanksForGrade(
        ranks: List<ClassesRankBean>?,
        gradeId: String?
    ): List<ClassesRankBean> {
        val classesRankBeans = ArrayList<ClassesRankBean>()
        orgEntities?.forEach {
            // A null or empty gradeId takes the classes of every grade. Otherwise only the grade
            // whose id equals gradeId contributes.
            if (gradeId.isNullOrEmpty() || it.id == gradeId) {
                val orgRankBeans = buildRankList(it.chidOrgList, ranks)
                if (orgRankBeans.isNotEmpty()) classesRankBeans.addAll(orgRankBeans)
            }
        }
        if (classesRankBeans.size > 1) {
            classesRankBeans.sortWith(RankJfComparator())
        }
        return classesRankBeans
    }

    // 按积分从高到低排序
    private class RankJfComparator : Comparator<ClassesRankBean> {
        /**
         * Reverses the arguments so the sort is descending, with null jf treated as 0.0. For
         * example, o1 = 3.5 and o2 = 7.0 gives 7.0.compareTo(3.5) = 1, so the 7.0 class comes
         * first.
         */
        override fun compare(o1: ClassesRankBean, o2: ClassesRankBean): Int {
            return (o2.jf ?: 0.0).compareTo(o1.jf ?: 0.0)
        }
    }

    fun getClassOrgs(): List<OrgEntity> {
        // The list is filled only while it is empty, so later calls return the same list without
        // rebuilding it.
        if (classOrgs.isEmpty()) {
            orgEntities?.forEach {
                val entity = EvalutionIndexInfoMapper.deepCloneObject(it) as OrgEntity
                classOrgs.add(entity)
            }
            // The "全部" entry, with an empty child list, is inserted at index 0 only when at least
            // one org was copied.
            if (classOrgs.isNotEmpty()) {
                val allOrgEntity = OrgEntity()
                allOrgEntity.name = "全部"
                allOrgEntity.chidOrgList = arrayListOf()
                classOrgs.add(0, allOrgEntity)
            }
        }
        return classOrgs
    }

    fun loadRanks(gradeId: String?) {
        val request = ClassRankRequest()
        request.setNJId(gradeId)
        termEntity?.let {
            request.setSSXN(it.termYear)
            request.setSSXQ(it.id)
            request.setXQLX(it.termType)
        }
        request.setXXBM(userBean?.schoolCode)
        request.setSSXX(userBean?.orgId)
        classModel.loadClassRank(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<ClassesRankBean>>>(
                view.context,
                LoadingDialog()
            ) {
                override fun onNext(t: BaseBean<List<ClassesRankBean>>) {
                    super.onNext(t)
                    // Only a successful response updates the view. An unsuccessful one shows no
                    // ranking here.
                    if (t.isSuccessful) {
                        view.showClassesRank(getRanksForGrade(t.target, gradeId))
                    }
                }
            })
    }
}
