/*
 * Loads a class ranking by zipping two requests, the class's student list and its rank records,
 * and merges them into one BaseBean for ClassesRankView. mergeRanks keeps only records with
 * positive jf whose matching student exists and is enabled, copies gender, name and photo onto
 * them, and sorts by jf descending. User and term are read from Commons once at construction and
 * fill the request.
 */
package app.rank2

import app.data.remote.StudentModel
import app.signature.LoadingDialog
import app.zone.presenter.ClassRankRepository
import app.zone4.ClassesRankView
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.StudentEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.grwothcompass4.zone.bean.ClassRankRequest
import com.albevik.grwothcompass4.zone.bean.ClassesRankBean
import kotlin.comparisons.compareValues
import io.reactivex.Observable
import observer.ApiObserver

/**
 * 班级达人Presenter
 */
class ClassRankPresenter : BasePresenter<ClassesRankView>() {
    val rankRepository = ClassRankRepository()

    var user: UserBean? = null
    var term: TermEntity? = null

    init {
        user = Commons.instance.userBean
        term = Commons.instance.termEntity
    }

    /**
     * 加载班级达人
     */
    fun loadRanks(classId: String?) {
        val request = ClassRankRequest()
        request.bjId = classId
        // With no term, ssxn, ssxq and xqlx stay unset on the request.
        term?.let {
            request.ssxn = it.termYear
            request.ssxq = it.id
            request.xqlx = it.termType
        }
        request.xxbm = user?.schoolCode
        request.ssxx = user?.orgId

        // zip emits only after both requests emit, and an error from either fails the whole load.
        Observable.zip(
            StudentModel()
                .requestStudents(classId, 2, 1, term?.termYear, user?.orgId),
            rankRepository.loadClassRank(request)) { t1: BaseBean<List<StudentEntity>>, t2: BaseBean<List<ClassesRankBean>> ->
                mergeRanks(t1, t2)
            }
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<ClassesRankBean>>>(view.context, LoadingDialog()) {
                override fun onNext(t: BaseBean<List<ClassesRankBean>>) {
                    super.onNext(t)
                    if (t.isSuccessful()) {
                        view.showClassesRank(t.target)
                    }
                }
            })
    }


    companion object {

        /**
         * 过滤掉 未启用或获分为0的 学生
         */
        private fun mergeRanks(t1: BaseBean<List<StudentEntity>>,
                               t2: BaseBean<List<ClassesRankBean>>):
            BaseBean<List<ClassesRankBean>> {
            // Only when both beans succeed is t2's target replaced; if only the student call
            // failed, t2 passes through unfiltered.
            if (t1.isSuccessful() && t2.isSuccessful()) {
                val students = t1.target
                val records = t2.target
                val result = mutableListOf<ClassesRankBean>()
                for (record in records) {
                    if (record.jf > 0) {
                        // Matched by id with a linear search per record; duplicate student ids
                        // resolve to the first.
                        val filter = students.firstOrNull { it.id == record.id }
                        if (filter != null && filter.isEnable) {
                            // 完善实体内容
                            record.gender = filter.gender
                            record.name = filter.name
                            record.photo = filter.photo
                            result.add(record)
                        }
                    }
                }
                // 手动排序
                if (result.size > 1) {
                    // compareValues(o2, o1) gives descending order, e.g. jf 3, 9, 5 becomes 9, 5,
                    // 3.
                    result.sortWith(Comparator { o1, o2 ->
                        return@Comparator compareValues(o2.jf, o1.jf)
                    })
                }
                // t2 itself carries the merged list back to the zip result.
                t2.target = result
            }
            return t2
        }

    }
}
