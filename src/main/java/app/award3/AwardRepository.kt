/*
 * Fetches award data through the inherited api and returns each call as an RxJava Observable
 * composed with SchedulerUtils.switchSchedulers(). Most methods forward a single request. The
 * award-detail load instead zips the award list with school student and teacher lists, and passes
 * the three responses to mergeAwardMembers, which writes member photos and creator names into the
 * award beans before they are emitted. The class keeps no state of its own, so its calls can be
 * made in any order.
 */
package app.award3

import com.albevik.base.entity.AwardRequest
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.StudentEntity
import com.albevik.base.entity.TeacherEntity
import com.albevik.growthcompass2.honor.bean.AwardBean
import com.albevik.growthcompass2.honor.bean.AwardPromotedBean
import app.data.remote.StudentModel
import app.data.remote.TeacherModel
import app.rx.SchedulerUtils
import io.reactivex.Observable
import servicemodel.ServiceModel

class AwardRepository : ServiceModel() {

    /**
     * 加载发布的表彰信息
     *
     * @param awardRequest 查询参数
     * @return BaseBean<List<AwardBean>> Observable
     */
    fun loadAwardAudit(
        awardRequest: AwardRequest
    ): Observable<BaseBean<List<AwardBean>>> {
        return api
            .getAwardListForVerify(awardRequest)
            .compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * 加载表彰详情列表
     *
     * @param awardRequest 查询参数
     * @return BaseBean<List<AwardBean>> Observable
     */
    fun loadAwardDetails(
        awardRequest: AwardRequest
    ): Observable<BaseBean<List<AwardBean>>> {
        // zip emits only after each of the three requests has produced a response, and it combines
        // their first items; if any one of them fails, the combined stream fails and no merged
        // list is emitted.
        return Observable.zip(
            api
                .getAwardForStudent(awardRequest),
            StudentModel()
                .requestStudents(
                    awardRequest.schoolId,
                    0, 1,
                    awardRequest.termYear, awardRequest.schoolId
                ),
            TeacherModel()
                .loadTeachers(awardRequest.schoolId)
        ) { t1, t2, t3 -> mergeAwardMembers(t1, t2, t3) }
            .compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * 加载提示信息列表
     *
     * @param awardRequest 查询参数
     * @return BaseBean<List<AwardPromotedBean>> Observable
     */
    fun loadPrizeTip(
        awardRequest: AwardRequest
    ): Observable<BaseBean<List<AwardPromotedBean>>> {
        return api
            .getAwardCountReport(awardRequest)
            .compose(SchedulerUtils.switchSchedulers())
    }


    /**
     * 撤销表彰
     *
     * @param awardId 奖励id
     * @return BaseBean<String> Observable
     */
    fun revokeAward(
        awardId: String?,
        termYear: String?,
        classId: String?
    ): Observable<BaseBean<String>> {
        return api
            .deleteAward(
                AwardRequest().apply {
                    this.id = awardId
                    this.termYear = termYear
                    this.bjId = classId
                }
            )
            .compose(SchedulerUtils.switchSchedulers())
    }

    companion object {

        /**
         * 合并表彰成员的头像和创建者
         *
         * @param t1 列表
         * @param t2 学生
         * @param t3 老师
         */
        fun mergeAwardMembers(
            t1: BaseBean<List<AwardBean>>,
            t2: BaseBean<List<StudentEntity>>,
            t3: BaseBean<List<TeacherEntity>>
        ): BaseBean<List<AwardBean>> {
            // On a failed award response t1 is returned untouched. The student and teacher
            // responses are used without checking their own success, and a null target is treated
            // as an empty list.
            if (t1.isSuccessful) {
                val students = t2.target ?: emptyList()
                val teachers = t3.target ?: emptyList()
                (t1.target ?: emptyList()).forEach {
                    // memberType 1 takes the matching student's photo and 2 takes the matching
                    // teacher's picture; any other type leaves photo as it was, and a type with no
                    // matching id writes null.
                    if (it.memberType == 1) {
                        val studentEntity =
                            students.firstOrNull { student ->
                                student.id == it.memberId
                            }
                        it.photo = studentEntity?.photo
                    } else if (it.memberType == 2) {
                        val teachEntity =
                            teachers.firstOrNull { teacher ->
                                teacher.id == it.memberId
                            }
                        it.photo = teachEntity?.picture
                    }
                    // createUserType 2 looks the creator up among students, and every other value,
                    // including 1, uses the teachers. Example: createUserType 1 with createUserId
                    // t3 takes teacher t3's name, or null if no teacher has that id.
                    if (it.createUserType == 2) {
                        val studentEntity =
                            students.firstOrNull { student ->
                                student.id == it.createUserId
                            }
                        it.createUserName = studentEntity?.name
                    } else {
                        val teachEntity =
                            teachers.firstOrNull { teacher ->
                                teacher.id == it.createUserId
                            }
                        it.createUserName = teachEntity?.name
                    }
                }
            }
            // The beans are changed in place, so the object returned is the same t1 that was
            // passed in.
            return t1
        }
    }
}
