/*
 * Fetches attendance report rows for one activity and time window through ElectiveRepository and
 * pushes each result list into a SingleLiveData that the screen observes. The school and term are
 * read from Commons when the model is built. loadTerm can replace the term before a load, and
 * every request sends the current term's year. Failed requests are only logged.
 */
package com.albevik.growthcompass4.elective.ui.report.attendance

import android.app.Application
import android.util.Log
import com.albevik.base.base.vm.BaseViewModel
import com.albevik.base.common.Commons
import com.albevik.base.entity.SchoolEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.event.SingleLiveData
import com.albevik.base.subscriber.LifecyclerSubscriber
import com.albevik.growthcompass4.elective.bean.ElectiveAttendanceReportBean
import elective2.ElectiveRepository
import exception.ApiException

class AttendanceViewModel(application: Application) : BaseViewModel(application) {
    /**
     * The repository is created on the first read of getApi and then reused.
     */
    private val apiLazy  = lazy {
        ElectiveRepository()
    }
    val getApi get() = apiLazy.value
    private val reportData: SingleLiveData<List<ElectiveAttendanceReportBean>> = SingleLiveData<List<ElectiveAttendanceReportBean>>()
    val getReportData: SingleLiveData<List<ElectiveAttendanceReportBean>> get()  = reportData

    private var school: SchoolEntity? = null

    private var term: TermEntity? = null
    val getTerm: TermEntity? get() = term

    init {
        // These defaults exist from construction; only the term can be replaced later, by
        // loadTerm.
        school = Commons.getInstance().getSchoolEntity()
        term = Commons.getInstance().getTermEntity()
    }

    fun loadTerm(termId:String?){
        term = Commons.getInstance().getTermEntity(termId)
    }

    /**
     * Null arguments are passed straight through, and schoolId or the term year is null when
     * Commons returned no school or term.
     */
    fun loadAttendanceReport(actId: String?, beginTime: String?, endTime: String?) {
        this.getApi.loadAttendanceWithStudents(actId,beginTime,endTime,this.school?.schoolId,this.term?.getTermYear())
            .subscribe(object : LifecyclerSubscriber<List<ElectiveAttendanceReportBean>>(lifecycle) {
                override fun handleError(apiException: ApiException?) {
                    // On failure reportData gets no value, so the screen keeps showing its
                    // previous rows.
                    Log.e("onError", apiException?.message.toString())
                }

                override fun onNext(t: List<ElectiveAttendanceReportBean>) {
                    super.onNext(t)
                    // postValue delivers the list to observers on the main thread whatever thread
                    // onNext runs on.
                    getReportData.postValue(t)
                }
            })
    }
}
