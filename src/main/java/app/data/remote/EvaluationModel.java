/*
 * Builds evaluation data streams over the inherited apiServer as RxJava Observables: school
 * evaluation indexes, custom and elective indexes, and questionnaires. School indexes and
 * questions are cache-first. fetchSchoolIndexes and fetchQuestions return the cached list when
 * CacheStateManager or CacheSeriesManager report no refresh and the cache is non-empty. Otherwise
 * they request the server and write a successful result back through CacheManager. Composite
 * results come from zipping streams and merging them in static helpers, which match names, scores
 * and parents by id and change the response entities in place. Most stream errors are turned into
 * empty lists by the recover* helpers, so subscribers get an empty result instead of an error.
 */
package app.data.remote;

import android.text.TextUtils;
import android.util.Log;

import com.banzhi.lib.utils.LogUtils;
import com.google.gson.Gson;
import com.albevik.base.base.BaseModel;
import com.albevik.base.entity.BaseBean;
import com.albevik.base.entity.CourseTableEntity;
import com.albevik.base.entity.ElectiveChildIndexBean;
import com.albevik.base.entity.ElectiveIndexBean;
import com.albevik.base.entity.ElectiveRequest;
import com.albevik.base.entity.PenultIndexInfo;
import com.albevik.base.entity.evaluate.EvalutionIndexInfo;
import com.albevik.base.entity.evaluate.QuestionEntity;
import com.albevik.base.entity.evaluate.QuestionInfo;
import com.albevik.base.entity.evaluate.QuestionRequest;
import com.albevik.base.entity.evaluate.UserEObjectEntity;
import com.albevik.base.entity.request.EvaluateInfo;
import com.albevik.base.entity.request.EvalutionIndexRequest;
import com.albevik.base.entity.request.SchoolIndexRequest;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import app.rx.SchedulerUtils;
import app.util.CacheManager;
import app.util.CacheSeriesManager;
import app.util.CacheStateManager;
import app.util.EvaluationApi;
import app.util.IndexInfoHelper;

/**
 * The static helpers are the bodies of the map, zip and onErrorReturn lambdas in the instance
 * methods; they take raw List and BaseBean values and cast targets to the expected entity types.
 */
public class EvaluationModel extends BaseModel {

    /**
     * No-op consumer for loadIndexesIfAbsent, whose fetch runs only for its caching side effect.
     */
    public static void ignoreResult(List list) throws Exception {
    }

    /**
     * onErrorReturn fallback for loadScannedIndexes: logs the message and emits an empty list so
     * the stream completes normally.
     */
    public static List recoverEmptyScanIndexes(Throwable throwable) throws Exception {
        LogUtils.e(throwable.getMessage());
        return new ArrayList();
    }

    /**
     * onErrorReturn fallback for loadCourseQuestions, with the same empty-list recovery.
     */
    public static List recoverEmptyQuestions(Throwable throwable) throws Exception {
        Log.e("Error==>", "" + throwable.getMessage());
        return new ArrayList();
    }

    /**
     * Zip combiner for fetchElectiveIndexes. When beanResponse is unsuccessful it is returned
     * untouched; otherwise its elective beans are changed in place and the same list is set back
     * as the target.
     */
    public static BaseBean fillElectiveIndexNames(List schoolIndexes, BaseBean beanResponse, BaseBean childIndexResponse) throws Exception {
        if (beanResponse.isSuccessful()) {
            List<ElectiveIndexBean> items = (List<ElectiveIndexBean>) beanResponse.getTarget();
            List<EvalutionIndexInfo> electiveIndexes = (List<EvalutionIndexInfo>) childIndexResponse.getTarget();
            for (ElectiveIndexBean bean : items) {
                // Parent names come only from the school indexes; a parentIndexId with no match
                // leaves the name unset.
                EvalutionIndexInfo parent = IndexInfoHelper.Finder.findIndexInfoById(schoolIndexes, bean.getParentIndexId());
                if (parent != null) {
                    bean.setParentIndexName(parent.getName());
                }
                List<ElectiveChildIndexBean> children = bean.getChildIndexList();
                if (children != null) {
                    for (ElectiveChildIndexBean child : children) {
                        // Child lookup searches both the school indexes and the custom indexes
                        // from fetchEvaluationIndexes; an unmatched child keeps its server values.
                        EvalutionIndexInfo matchedIndex = IndexInfoHelper.Finder.findIndexInfo(schoolIndexes, electiveIndexes, child.getIndexId());
                        if (matchedIndex != null) {
                            child.setIndexName(matchedIndex.getName());
                            child.setLogo(matchedIndex.getPicture());
                            child.setEvaluationMethod(matchedIndex.getScoringManner());
                            child.setFullScore(matchedIndex.getMaxScore());
                            child.setScore(matchedIndex.getScore());
                            child.setMarkType(matchedIndex.getIndexType());
                        }
                    }
                }
                bean.setChildIndexList(children);
            }
            beanResponse.setTarget(items);
        }
        return beanResponse;
    }

    /**
     * Requests the custom indexes of a user (teacherId) for a curricula id; the raw BaseBean is
     * returned, so callers check success themselves.
     */
    public Observable<BaseBean<List<EvalutionIndexInfo>>> fetchEvaluationIndexes(String teacherId, String curriculaId) {
        EvalutionIndexRequest request = new EvalutionIndexRequest();
        request.setUserId(teacherId);
        request.setEvaltionId(curriculaId);
        return apiServer.getUserCustomIndexes(request).compose(SchedulerUtils.Companion.switchSchedulers()).compose(SchedulerUtils.Companion.switchSchedulers());
    }

    /**
     * Returns the indexes whose parentId equals parentId and changes each match in place, setting
     * objectId to evaluationId and indexClassify to 4, so the same objects inside allIndexes
     * change too. Every index must have a non-null parentId, or getParentId().equals throws.
     */
    public final List<EvalutionIndexInfo> filterChildIndexes(String parentId, String evaluationId, List<EvalutionIndexInfo> allIndexes) {
        List<EvalutionIndexInfo> children = new ArrayList<>();
        for (EvalutionIndexInfo index : allIndexes) {
            if (index.getParentId().equals(parentId)) {
                index.setObjectId(evaluationId);
                index.setIndexClassify(4);
                children.add(index);
            }
        }
        return children;
    }

    /**
     * Map step of fetchSchoolIndexes. On success the list is cached under the request's school id
     * and its index type is marked refreshed, which lets later fetchSchoolIndexes calls serve the
     * cache.
     */
    public static List cacheSchoolIndexes(SchoolIndexRequest request, BaseBean response) throws Exception {
        List<EvalutionIndexInfo> data = null;
        if (response.isSuccessful()) {
            data = (List<EvalutionIndexInfo>) response.getTarget();
            CacheManager.getInstance().saveSchoolIndexes(data, request.getSchoolId());
            CacheStateManager.getInstance().markRefreshed(request.getIndexType());
        }
        // The target is returned whether or not the call succeeded, with a null target becoming an
        // empty list; for example, a failed response with no target emits [].
        return response.getTarget() == null ? new ArrayList() : (List) response.getTarget();
    }

    /**
     * onErrorReturn fallback for fetchSchoolIndexes; the empty list it emits is not cached.
     */
    public static List recoverEmptySchoolIndexes(Throwable throwable) throws Exception {
        Log.e("throwable=>schoolIndexs", "" + throwable.getMessage());
        return new ArrayList();
    }

    /**
     * Zip combiner for loadCourseQuestions. Both responses must succeed or an empty list is
     * returned; otherwise EvaluationHelper.collectCourseQuestions fills infos from the questions,
     * course table, user objects and courseType.
     */
    public static List buildCourseQuestions(List userEObjects, int courseType, BaseBean courseResp, BaseBean questionResp) throws Exception {
        List<QuestionInfo> infos = new ArrayList<>();
        if (questionResp.isSuccessful() && courseResp.isSuccessful()) {
            CourseTableEntity courses = (CourseTableEntity) courseResp.getTarget();
            List<QuestionEntity> questions = (List<QuestionEntity>) questionResp.getTarget();
            EvaluationApi.EvaluationHelper.collectCourseQuestions(questions, courses, infos, userEObjects, courseType);
        }
        return infos;
    }

    /**
     * Zips the course table, loaded through SchoolDataRepository with first argument 2, with the
     * questions; zip waits for one item from each. An error from either source or from the
     * combiner yields an empty list.
     */
    public final Observable<List<QuestionInfo>> loadCourseQuestions(String teacherId, String classId, String openCourseId, List<String> questionIds, List<UserEObjectEntity> userEObjects, int courseType) {
        return Observable.zip(new SchoolDataRepository().loadCourseTable(2, classId, teacherId, openCourseId), fetchQuestions(questionIds),
                (courseResp, questionResp) -> (List<QuestionInfo>) buildCourseQuestions(userEObjects, courseType, courseResp, questionResp)).onErrorReturn(throwable -> recoverEmptyQuestions(throwable)).compose(SchedulerUtils.Companion.switchSchedulers());
    }

    /**
     * Map step of fetchIndexesByEvaluation. On success the list is cached with saveEvaIndexes and
     * refresh state 4 is marked. The target is returned even when the call is unsuccessful, with
     * null becoming an empty list.
     */
    public static List cacheSchoolIndexList(String schoolId, BaseBean response) throws Exception {
        List<EvalutionIndexInfo> data = (List<EvalutionIndexInfo>) response.getTarget();
        if (response.isSuccessful()) {
            CacheManager.getInstance().saveEvaIndexes(data, schoolId);
            CacheStateManager.getInstance().markRefreshed(4);
        }
        return data == null ? new ArrayList() : data;
    }

    /**
     * Requests and caches the custom indexes of one evaluation without reading the cache first
     * (see loadIndexesIfAbsent); errors are not recovered and reach the subscriber.
     */
    public Observable<List<EvalutionIndexInfo>> fetchIndexesByEvaluation(String evaId, String schoolId) {
        EvalutionIndexRequest request = new EvalutionIndexRequest();
        request.setEvaId(evaId);
        request.setSchoolId(schoolId);
        return apiServer.getCustomEvaluateIndexes(request).map(response -> (List<EvalutionIndexInfo>) cacheSchoolIndexList(schoolId, response)).compose(SchedulerUtils.Companion.switchSchedulers());
    }

    /**
     * Warms the cache. If queryEvaIndexes already holds an entry for this school and evaluation,
     * nothing happens; otherwise a fetch starts, its result is discarded and errors are only
     * logged. The subscription isn't kept, so it cannot be cancelled.
     */
    public void loadIndexesIfAbsent(String evalId, String schoolId) {
        List<EvalutionIndexInfo> evalItems = CacheManager.getInstance().queryEvaIndexes(schoolId, evalId);
        if (evalItems != null && evalItems.size() > 0) {
            return;
        }
        fetchIndexesByEvaluation(evalId, schoolId).subscribe(indexes -> ignoreResult(indexes), throwable -> LogUtils.e(throwable.getMessage()));
    }

    /**
     * Combines three sources, merged by fillElectiveIndexNames: school indexes of type 1, the
     * elective beans and the teacher's custom indexes.
     */
    public Observable<BaseBean<List<ElectiveIndexBean>>> fetchElectiveIndexes(ElectiveRequest request) {
        String schoolId = request.getSchoolId();
        // schoolId is read first and then cleared, so getElectiveIndexes receives the request
        // without it; the caller's request object stays changed.
        request.setSchoolId(null);
        return Observable.zip(fetchSchoolIndexesByType(schoolId, 1), fetchElectiveIndexBeans(request), fetchEvaluationIndexes(request.getTeacherId(), request.getCurriculaId()), (schoolIndexes, beanResponse, childIndexResponse) -> (BaseBean<List<ElectiveIndexBean>>) fillElectiveIndexNames(schoolIndexes, beanResponse, childIndexResponse));
    }

    public Observable<BaseBean<List<ElectiveIndexBean>>> fetchElectiveIndexBeans(ElectiveRequest request) {
        return apiServer.getElectiveIndexes(request).compose(SchedulerUtils.Companion.switchSchedulers());
    }

    /**
     * Zip combiner for fetchPenultIndexes: turns each elective bean into a PenultIndexInfo holding
     * its parent school index's id and name. Beans without a matching parent are skipped, and
     * beans sharing a parent produce repeated entries because nothing is deduplicated.
     */
    public static List toPenultIndexes(List schoolIndexes, BaseBean beansResponse) throws Exception {
        List<PenultIndexInfo> penults = new ArrayList<>();
        if (beansResponse.isSuccessful()) {
            List<ElectiveIndexBean> beans = (List<ElectiveIndexBean>) beansResponse.getTarget();
            for (ElectiveIndexBean bean : beans) {
                EvalutionIndexInfo parent = IndexInfoHelper.Finder.findIndexInfoById(schoolIndexes, bean.getParentIndexId());
                if (parent != null) {
                    PenultIndexInfo info = new PenultIndexInfo();
                    info.setId(parent.getId());
                    info.setName(parent.getName());
                    penults.add(info);
                }
            }
        }
        return penults;
    }

    /**
     * Handles schoolId as fetchElectiveIndexes does: the id selects type-1 school indexes and is
     * removed from the request sent to getElectiveIndexes.
     */
    public Observable<List<PenultIndexInfo>> fetchPenultIndexes(ElectiveRequest request) {
        String schoolId = request.getSchoolId();
        request.setSchoolId(null);
        return Observable.zip(fetchSchoolIndexesByType(schoolId, 1), fetchElectiveIndexBeans(request), (schoolIndexes, beansResponse) -> (List<PenultIndexInfo>) toPenultIndexes(schoolIndexes, beansResponse)).compose(SchedulerUtils.Companion.switchSchedulers());
    }

    /**
     * Map step of loadScannedIndexes. An index is kept only if it is enabled, its classify equals
     * classify, its id is in ids, its indexType is 1 and its parentId equals parentId. Each kept
     * index gets objectId set in place. A null parentId makes equals throw, which
     * loadScannedIndexes turns into an empty list; a null schoolIndexes gives an empty list.
     */
    public static List filterScannedIndexes(int classify, List ids, String parentId, String objectId, List schoolIndexes) throws Exception {
        List<EvalutionIndexInfo> result = new ArrayList<>();
        if (schoolIndexes != null) {
            for (EvalutionIndexInfo info : (List<EvalutionIndexInfo>) schoolIndexes) {
                if (info.isEnable() && info.getIndexClassify() == classify && ids.contains(info.getId())) {
                    if (info.getIndexType() == 1 && parentId.equals(info.getParentId())) {
                        info.setObjectId(objectId);
                        result.add(info);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Resolves scanned ids against the school indexes of indexClassify. An empty scanIds returns
     * an empty list at once without touching cache or network, and any later error also ends in an
     * empty list.
     */
    public Observable<List<EvalutionIndexInfo>> loadScannedIndexes(String schoolId, int indexClassify, String objectId, List<String> scanIds, String parentId) {
        if (scanIds.isEmpty()) {
            return Observable.just(new ArrayList());
        }
        Log.e("loadEvaIndexByScan", new Gson().toJson(scanIds));
        return fetchIndexesByType(indexClassify, schoolId).map(schoolIndexes -> (List<EvalutionIndexInfo>) filterScannedIndexes(indexClassify, scanIds, parentId, objectId, schoolIndexes)).compose(SchedulerUtils.Companion.switchSchedulers()).onErrorReturn(e -> recoverEmptyScanIndexes(e));
    }

    /**
     * Map step of loadIndexesByList. Classify 3 builds child indexes from the selection through
     * buildChildIndexes, and any other classify builds a tree through buildIndexTree. A null
     * allIndexes gives an empty list.
     */
    public static List collectIndexesByType(int indexClassify, List selectedIndexes, List allIndexes) throws Exception {
        List<EvalutionIndexInfo> filtered = new ArrayList<>();
        if (allIndexes != null) {
            if (indexClassify == 3) {
                filtered.addAll(EvaluationApi.EvaluationHelper.buildChildIndexes(allIndexes, selectedIndexes));
            } else {
                filtered.addAll(EvaluationApi.EvaluationHelper.buildIndexTree(allIndexes, selectedIndexes));
            }
        }
        return filtered;
    }

    /**
     * onErrorReturn fallback for loadIndexesByList: logs the message and emits an empty list.
     */
    public static List recoverEmptyIndexes(Throwable throwable) throws Exception {
        LogUtils.e(throwable.getMessage());
        return new ArrayList();
    }

    /**
     * Expands the selected indexes against the school indexes of the given classify. An empty
     * selection short-circuits to an empty list, and errors also yield one.
     */
    public Observable<List<EvalutionIndexInfo>> loadIndexesByList(String schoolId, int indexClassify, List<EvalutionIndexInfo> indexList) {
        if (indexList.isEmpty()) {
            return Observable.just(new ArrayList());
        }
        return fetchIndexesByType(indexClassify, schoolId).map(schoolIndexes -> (List<EvalutionIndexInfo>) collectIndexesByType(indexClassify, indexList, schoolIndexes)).compose(SchedulerUtils.Companion.switchSchedulers()).onErrorReturn(throwable -> recoverEmptyIndexes(throwable));
    }

    /**
     * Zip combiner for loadIndexesWithChildren. For each group index, the custom indexes whose
     * parentId is the group's id are re-stamped by filterChildIndexes with the group's objectId
     * and classify 4, then appended to the group's existing child list. A group with a null child
     * list gets no children, and an unsuccessful response leaves every group unchanged.
     */
    private List attachChildIndexes(List groupIndexes, BaseBean resp) throws Exception {
        if (resp.isSuccessful()) {
            List<EvalutionIndexInfo> all = (List<EvalutionIndexInfo>) resp.getTarget();
            for (EvalutionIndexInfo index : (List<EvalutionIndexInfo>) groupIndexes) {
                List<EvalutionIndexInfo> child = filterChildIndexes(index.getId(), index.getObjectId(), all);
                List<EvalutionIndexInfo> indexlist = index.getChildList();
                if (indexlist != null) {
                    indexlist.addAll(child);
                    index.setChildList(indexlist);
                }
            }
        }
        return groupIndexes;
    }

    /**
     * Because loadIndexesByList recovers to an empty list, an error there gives an empty result,
     * while an error from fetchEvaluationIndexes propagates to the subscriber.
     */
    public Observable<List<EvalutionIndexInfo>> loadIndexesWithChildren(String schoolId, int evaType, List<EvalutionIndexInfo> indexlist, String teacherId, String curriculaId) {
        return Observable.zip(loadIndexesByList(schoolId, evaType, indexlist), fetchEvaluationIndexes(teacherId, curriculaId), (groupIndexes, resp) -> (List<EvalutionIndexInfo>) attachChildIndexes(groupIndexes, resp)).compose(SchedulerUtils.Companion.switchSchedulers());
    }

    /**
     * Cache-first questionnaire load. The cache is used only when CacheSeriesManager reports no
     * new version for mode 17 and the query returns at least one question; the cached list is then
     * wrapped in a BaseBean with code 0. Otherwise the server response is cached by
     * saveQuestionnaires. switchSchedulers is applied here only on the network path.
     */
    public Observable<BaseBean<List<QuestionEntity>>> fetchQuestions(List<String> questionIds) {
        List<QuestionEntity> cachedQuestions = CacheManager.getInstance().queryQuestions(questionIds);
        CacheSeriesManager manager = CacheSeriesManager.INSTANCE;
        if (!manager.hasNewVersionByMode(17) && cachedQuestions != null && cachedQuestions.size() > 0) {
            BaseBean<List<QuestionEntity>> baseResponse = new BaseBean<>();
            baseResponse.setCode(0);
            baseResponse.setTarget(cachedQuestions);
            return Observable.just(baseResponse);
        } else {
            QuestionRequest request = new QuestionRequest();
            request.setQuestionnaireIds(questionIds);
            return apiServer.getQuestionnaire(request).map(response -> (BaseBean<List<QuestionEntity>>) saveQuestionnaires(response)).compose(SchedulerUtils.Companion.switchSchedulers());
        }
    }

    /**
     * Map step of fetchQuestionInfos. An unsuccessful response yields an empty list; otherwise
     * EvaluationHelper.collectQuestions fills the list from the questions and user objects.
     */
    public static List toQuestionInfos(List userEObjects, BaseBean response) throws Exception {
        List<QuestionInfo> transformed = new ArrayList<>();
        if (response.isSuccessful()) {
            EvaluationApi.EvaluationHelper.collectQuestions((List<QuestionEntity>) response.getTarget(), transformed, userEObjects);
        }
        return transformed;
    }

    public final Observable<List<QuestionInfo>> fetchQuestionInfos(List<String> questionIds, List<UserEObjectEntity> userEObjects) {
        return fetchQuestions(questionIds).map(response -> (List<QuestionInfo>) toQuestionInfos(userEObjects, response));
    }

    /**
     * On success, stores the questions and marks mode 17 updated, which fetchQuestions checks
     * before trusting the cache; the response passes through unchanged.
     */
    public static BaseBean saveQuestionnaires(BaseBean response) throws Exception {
        if (response.isSuccessful()) {
            CacheManager.getInstance().saveQuestions((List<QuestionEntity>) response.getTarget());
            CacheSeriesManager.INSTANCE.markUpdated(17);
        }
        return response;
    }

    /**
     * A non-empty courseTableId selects the path that also loads the course table; courseTableId
     * only picks the branch and is not passed on. classId, openCourseId, teacherId and courseType
     * go unused on the other branch.
     */
    public Observable<List<QuestionInfo>> fetchQuestionsForCourse(List<String> questionIds, String classId, String openCourseId, String teacherId, String courseTableId, List<UserEObjectEntity> userEObjects, int courseType) {
        if (!TextUtils.isEmpty(courseTableId)) {
            return loadCourseQuestions(teacherId, classId, openCourseId, questionIds, userEObjects, courseType);
        } else {
            return fetchQuestionInfos(questionIds, userEObjects);
        }
    }

    /**
     * Converts the classify to a school index type before the cache-aware fetch; for example,
     * classify 2 requests type 2 and classify 4 requests type 0.
     */
    public Observable<List<EvalutionIndexInfo>> fetchIndexesByType(int indexClassify, String schoolId) {
        return fetchSchoolIndexesByType(schoolId, toSchoolIndexType(indexClassify));
    }

    /**
     * Maps an index classify to the school index type; unknown values map to 0.
     */
    public final int toSchoolIndexType(int indexClassify) {
        int type;
        switch (indexClassify) {
            case 1:
                type = 1;
                break;
            case 2:
                type = 2;
                break;
            case 3:
                type = 3;
                break;
            default:
                type = 0;
        }
        return type;
    }

    /**
     * Cache-first school index load keyed by school id and index type. The cache is skipped when
     * CacheStateManager says the type needs a refresh, or when the cached list is null or empty.
     * The network result is cached by cacheSchoolIndexes, and errors become an empty list.
     */
    public Observable<List<EvalutionIndexInfo>> fetchSchoolIndexes(SchoolIndexRequest request) {
        if (!CacheStateManager.getInstance().needsRefresh(request.getIndexType())) {
            List<EvalutionIndexInfo> cached = CacheManager.getInstance().querySchoolIndexes(request.getSchoolId(), request.getIndexType());
            if (cached != null && cached.size() > 0) {
                return Observable.just(cached);
            }
        }
        return apiServer.getSchoolEvaluateIndexes(request).map(response -> (List<EvalutionIndexInfo>) cacheSchoolIndexes(request, response)).onErrorReturn(e -> recoverEmptySchoolIndexes(e)).compose(SchedulerUtils.Companion.switchSchedulers());
    }

    /**
     * Builds the SchoolIndexRequest for fetchSchoolIndexes.
     */
    public Observable<List<EvalutionIndexInfo>> fetchSchoolIndexesByType(String schoolId, int indexType) {
        SchoolIndexRequest request = new SchoolIndexRequest();
        request.setSchoolId(schoolId);
        request.setIndexType(indexType);
        return fetchSchoolIndexes(request);
    }

    /**
     * Sends the evaluation through saveEvaluation and returns the raw response; errors are not
     * recovered.
     */
    public Observable<BaseBean<Integer>> submitEvaluation(EvaluateInfo evaluateInfo) {
        return apiServer.saveEvaluation(evaluateInfo).compose(SchedulerUtils.Companion.switchSchedulers());
    }
}
