/*
 * Holds the current school and term, taken from Commons when the object is built, and uses them to
 * fetch two things for the screen: the teacher's class ids for a curriculum and the report list.
 * Each result is posted to its SingleLiveData. Class ids are cached in classIdMap by curricula id
 * only, so selectTerm must run before loading for another term. Otherwise the cache returns the
 * old term's ids.
 */
package com.albevik.growthcompass4.elective.ui.report.report

import android.app.Application
import android.util.Log
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.vm.BaseViewModel
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.ElectiveRequest
import com.albevik.base.entity.SchoolEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.event.SingleLiveData
import com.albevik.base.subscriber.LifecyclerSubscriber
import com.albevik.growthcompass4.elective.bean.ClassBean
import com.albevik.growthcompass4.elective.bean.ElectiveReportInfo
import elective2.ElectiveRepository
import exception.ApiException

class ElectiveReportListViewModel(application: Application) : BaseViewModel(application) {

    /**
     * The repository is created on first use, so building the ViewModel makes no request.
     */
    val api by lazy { ElectiveRepository() }

    val reports = SingleLiveData<List<ElectiveReportInfo>>()
    val classIds = SingleLiveData<List<String>>()
    // Class ids already loaded, by curricula id
    val classIdMap = mutableMapOf<String?, List<String>>()
    var school: SchoolEntity? = null
    var term: TermEntity? = null

    init {
        school = Commons.instance.getSchoolEntity()
        term = Commons.instance.getTermEntity()
    }

    /**
     * This changes the term used by later requests and clears the cached class ids; it does not
     * reload anything.
     */
    fun selectTerm(termId: String?) {
        term = Commons.instance.getTermEntity(termId)
        classIdMap.clear()
    }

    fun loadClassIds(curriculaId: String?) {
        // This is a cache hit, and the cached list is posted again without a request. A null
        // curriculaId is a valid key because the map's keys are nullable.
        if (classIdMap.containsKey(curriculaId)) {
            classIds.postValue(classIdMap[curriculaId])
            return
        }
        val request = ElectiveRequest()
        request.schoolId = school?.schoolId
        request.curriculaId = curriculaId
        request.termId = term?.id
        request.termYearStr = term?.termYear

        api.loadTeacherClasses(request)
            .subscribe(object :
                LifecyclerSubscriber<BaseBean<List<ClassBean>>>(lifecycle) {
                override fun onNext(bean: BaseBean<List<ClassBean>>) {
                    super.onNext(bean)
                    // An unsuccessful response is neither cached nor posted, so the next call for
                    // the same id sends the request again.
                    if (bean.isSuccessful) {
                        // A null target becomes an empty list, and that empty list is still
                        // cached. Later calls for this curriculum then return empty without
                        // refetching until selectTerm clears the map.
                        val list = (bean.target?.map { it.classId } ?: mutableListOf<String>()) as MutableList<String>
                        classIdMap[curriculaId] = list
                        classIds.postValue(list)
                    }
                }

                override fun handleError(e: ApiException?) {
                }

            })
    }

    fun loadReports(
        curriculaId: String?,
        startTime: String?,
        endTime: String?,
        memberJoinType: Int,
        classId: String?
    ) {
        api.loadReportsWithStudents(
            curriculaId, startTime, endTime,
            school?.schoolId,
            term?.termYear, term?.termType ?: 1,
            memberJoinType, classId, school?.schoolCode
        )
            .subscribe(object :
                LifecyclerSubscriber<List<ElectiveReportInfo>>(lifecycle) {
                override fun onNext(list: List<ElectiveReportInfo>) {
                    super.onNext(list)
                    reports.postValue(list)
                }

                override fun handleError(e: ApiException?) {
                    // On error, reports gets no new value, so observers keep showing the previous
                    // list.
                    Log.e("error", e?.message ?: "error")
                    ToastUtils.showShort(e?.message)
                }
            })
    }
}
