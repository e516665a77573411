/*
 * Builds evaluation index lists and per-student stage details by fetching remote data and
 * reshaping it in private companion helpers. loadSchoolIndexes fetches every index of a type and
 * keeps only the requested classify and ids. loadEvaluationIndexes zips that filtered list with an
 * evaluation's own indexes and appends the second to the first. loadQuestionIndexes turns course
 * question rows into one sorted index per question. loadPersonalListByStage pairs a class roster
 * with star details. The helpers only transform the values handed to them and share no state.
 */
package report.index

import app.data.remote.EvaluationModel as IndexModel
import app.data.remote.StudentModel
import app.rx.SchedulerUtils
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.StudentEntity
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import com.albevik.base.entity.evaluate.QuestionInfo
import com.albevik.base.entity.evaluate.UserEObjectEntity
import com.albevik.growthcompass4.report.bean.PersonalListByStageBean
import com.albevik.growthcompass4.report.bean.PersonalListByStageRequest
import evaluation.EvaluationModel
import io.reactivex.Observable

class EvaluationIndexRepository : EvaluationModel() {

    fun loadSchoolIndexes(
        schoolId: String?,
        evaluaType: Int,
        indexs: List<String>
    ): Observable<List<EvalutionIndexInfo>> {
        // An empty id list could match nothing in the filter, so this returns an empty list at
        // once and sends no request.
        if (indexs.isEmpty()) {
            return Observable.just(mutableListOf())
        }
        return IndexModel().fetchIndexesByType(evaluaType, schoolId)
            .map {
                filterIndexesByClassifyAndIds(evaluaType, indexs, it)
            }
            .compose(SchedulerUtils.ioToMain())
    }

    fun loadEvaluationIndexes(
        schoolId: String?,
        evaluaType: Int,
        indexs: List<String>,
        userId: String?,
        evaltionId: String?
    ): Observable<List<EvalutionIndexInfo>> {
        // zip emits once both sources have produced a value. When indexs is empty the first list
        // is empty, so the result holds only the evaluation's own indexes.
        return Observable.zip(
            loadSchoolIndexes(schoolId, evaluaType, indexs),
            IndexModel().fetchEvaluationIndexes(userId, evaltionId)
        ) { t1, t2 ->
            appendIndexTargets(t1.toMutableList(), t2)
        }.compose(SchedulerUtils.ioToMain())
    }

    fun loadPersonalListByStage(
        request: PersonalListByStageRequest
    ): Observable<List<PersonalListByStageBean>> {
        // The result lists only enabled students from the roster, each carrying whatever star
        // details the second response has for them.
        return Observable.zip(
            StudentModel().requestStudents(
                request.bjId,
                2,
                1,
                request.ssxn,
                request.ssxx
            ),
            api.getStudentStarDetails(request).compose(SchedulerUtils.ioToMain())
        ) { t1: BaseBean<MutableList<StudentEntity>>, t2: BaseBean<List<PersonalListByStageBean>> ->
            combineStudentDetails(t1, t2)
        }
    }

    fun loadQuestionIndexes(
        questionIds: List<String>?,
        classId: String?,
        termId: String?,
        schoolId: String?,
        courseIds: String?,
        eobjs: List<UserEObjectEntity>,
        eobjType: Int
    ): Observable<List<EvalutionIndexInfo>> {
        // The question rows are reduced to index entries by toSortedIndexes on whichever thread
        // the fetch emits on.
        return IndexModel().fetchQuestionsForCourse(
            questionIds,
            classId,
            termId,
            schoolId,
            courseIds,
            eobjs,
            eobjType
        ).map { toSortedIndexes(it) }
    }

    companion object {

        /**
         * Keeps the first row seen for each questionId, so repeated rows for one question collapse
         * into a single entry. For example, rows A(pxh 3), B(pxh 1), A(pxh 3) become [B, A] after
         * sorting.
         */
        private fun toSortedIndexes(
            questions: MutableList<QuestionInfo>
        ): MutableList<EvalutionIndexInfo> {
            val indexList: MutableList<EvalutionIndexInfo> = mutableListOf()
            questions.forEach { question ->
                val targetIndex = indexList.firstOrNull {
                    it.id == question.questionId
                }
                if (targetIndex == null) {
                    val indexInfo = EvalutionIndexInfo()
                    indexInfo.id = question.questionId
                    indexInfo.name = question.questionName
                    indexInfo.orderNubmer = question.pxh
                    indexList.add(indexInfo)
                }
            }
            // sortBy is stable, so entries with equal orderNubmer keep the order they first
            // appeared in.
            if (indexList.size > 1) {
                indexList.sortBy {
                    it.orderNubmer
                }
            }
            return indexList
        }

        /**
         * Returns fresh objects that copy only id, indexClassify and name, so any other fields of
         * the fetched entries are dropped. For example, with evaluaType 1 and ids ["a"], an entry
         * with id "a" and classify 2 is skipped.
         */
        private fun filterIndexesByClassifyAndIds(
            evaluaType: Int,
            indexs: List<String>,
            infos: MutableList<EvalutionIndexInfo>
        ): MutableList<EvalutionIndexInfo> {
            val list = mutableListOf<EvalutionIndexInfo>()
            infos.forEach {
                if (it.indexClassify == evaluaType && indexs.contains(it.id)) {
                    val info = EvalutionIndexInfo()
                    info.id = it.id
                    info.indexClassify = it.indexClassify
                    info.name = it.name
                    list.add(info)
                }
            }
            return list
        }

        /**
         * A failed response or a null target leaves indexList as it was, so the school indexes
         * still come through.
         */
        private fun appendIndexTargets(
            indexList: MutableList<EvalutionIndexInfo>,
            customBase: BaseBean<MutableList<EvalutionIndexInfo>>
        ): MutableList<EvalutionIndexInfo> {
            if (customBase.isSuccessful) {
                customBase.target?.let {
                    indexList.addAll(it)
                }
            }
            return indexList
        }

        /**
         * Returns an empty list unless both responses succeeded.
         */
        private fun combineStudentDetails(
            t1: BaseBean<MutableList<StudentEntity>>,
            t2: BaseBean<List<PersonalListByStageBean>>
        ): MutableList<PersonalListByStageBean> {
            val detailBeans: MutableList<PersonalListByStageBean> = mutableListOf()
            if (t1.isSuccessful && t2.isSuccessful) {
                val personalListByStageBeans = t2.target
                t1.target.forEach {
                    if (it.isEnable) {
                        val studentBean = PersonalListByStageBean()
                        studentBean.xsId = it.id
                        studentBean.studentName = it.name
                        // The first detail entry whose xsId matches wins, and later duplicates are
                        // ignored.
                        val detailBean = personalListByStageBeans.firstOrNull { detailBean ->
                            detailBean.xsId == it.id
                        }
                        // Students with no matching detail get an empty list rather than null.
                        val details = detailBean?.details ?: mutableListOf()
                        studentBean.details = details
                        detailBeans.add(studentBean)
                    }
                }
            }
            return detailBeans
        }
    }
}
