/*
 * Loads growth-report terms, checks whether a report exists and loads tree levels, then publishes
 * each result into one of three SingleLiveData fields for the UI to observe. The user and school
 * are read from Commons once, at construction, and every request reads those saved copies. Each
 * request subscribes through a LifecyclerSubscriber bound to this ViewModel's lifecycle. On both
 * the success and error paths a value is posted, either false or an empty list, and errors also
 * show a toast.
 */
package com.albevik.growthcompass4.quarerix.ui.home.viewmodel

import android.app.Application

import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.vm.BaseViewModel
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.SchoolEntity
import com.albevik.base.entity.TreeLevelEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.event.SingleLiveData
import com.albevik.base.subscriber.LifecyclerSubscriber
import com.albevik.growthcompass4.quarerix.bean.QuareRixTermBean

import app.quarerix.repository.QuareRixRepository
import app.data.remote.SchoolHomeModel
import exception.ApiException

class QuareRixViewModel(application: Application) :
    BaseViewModel(application) {
    /**
     * Receives the term list, or an empty list when the request fails or the response is
     * unsuccessful.
     */
    val termsLiveData: SingleLiveData<List<QuareRixTermBean>> = SingleLiveData()
    val treeLevelsLiveData: SingleLiveData<List<TreeLevelEntity>> = SingleLiveData()
    /**
     * Receives the report-exists flag; a request error also posts false, so observers cannot tell
     * "no report" from a failed request.
     */
    val resultLiveData: SingleLiveData<Boolean> = SingleLiveData()

    private val repository: QuareRixRepository by lazy {
        QuareRixRepository()
    }

    /**
     * Saved in init; changes made later in Commons do not reach this ViewModel.
     */
    private var user: UserBean? = null
    private var school: SchoolEntity? = null

    init {
        user = Commons.getInstance().userBean
        school = Commons.getInstance().getSchoolEntity()
    }

    fun isTeacher(): Boolean {
        // Only a userType of 1 counts as a teacher; a null user gives false.
        return user?.userType == 1

    }

    /**
     * 检查成长报告是否存在
     */
    fun checkReportExists(termId: String?, studentId: String?, classId: String?) {
        // The school id here comes from the user's orgId, whereas loadTerms uses the saved
        // SchoolEntity's schoolId.
        val schoolId = user?.orgId
        // The fourth argument is the parent id of the class's org entity, and is null when Commons
        // has no entity for classId.
        repository.loadReportStatus(
            schoolId,
            termId,
            studentId,
            Commons.getInstance().getOrgEntityById(classId)?.parentId,
            classId
        ).subscribe(object : LifecyclerSubscriber<Boolean>(lifecycle) {
            override fun onNext(bean: Boolean) {
                super.onNext(bean)
                resultLiveData.postValue(bean)
            }

            override fun handleError(e: ApiException?) {
                resultLiveData.postValue(false)
                ToastUtils.showShort(e?.message)
            }
        })
    }


    /**
     * 加载学期信息
     */
    fun loadTerms() {
        repository.loadReportTerms(school?.schoolId)
            .subscribe(object : LifecyclerSubscriber<BaseBean<List<QuareRixTermBean>>>(
                lifecycle
            ) {
                override fun onNext(bean: BaseBean<List<QuareRixTermBean>>) {
                    super.onNext(bean)
                    // An unsuccessful response shows its own message and still posts an empty
                    // list, so observers are not left waiting.
                    if (bean.isSuccessful()) {
                        termsLiveData.postValue(bean.target)
                    } else {
                        bean.showMessage()
                        termsLiveData.postValue(ArrayList())
                    }
                }

                override fun handleError(e: ApiException?) {
                    termsLiveData.postValue(ArrayList())
                    ToastUtils.showShort(e?.message)
                }

            })

    }

    /**
     * 加载树形结构层级
     */
    fun loadTreeLevels(classId: String?) {
        // Tree levels come from a new SchoolHomeModel on each call, not from the repository.
        val schoolModel = SchoolHomeModel()
        val schoolId = user?.orgId
        // Falls back to grade 0 when the class is not found or has no gradeNumber.
        val gradeNumber =
            Commons.getInstance().getOrgEntityById(classId)?.gradeNumber ?: 0
        schoolModel.loadSchoolTreeLevels(schoolId, gradeNumber)
            .subscribe(object : LifecyclerSubscriber<List<TreeLevelEntity>>(lifecycle) {
                override fun onNext(t: List<TreeLevelEntity>) {
                    super.onNext(t)
                    // Posts a new mutable copy of the received list.
                    treeLevelsLiveData.postValue(t.toMutableList())
                }

                override fun handleError(e: ApiException?) {
                    treeLevelsLiveData.postValue(ArrayList())
                    ToastUtils.showShort(e?.message)
                }

            })

    }

}
