/*
 * Queries exchange records, details, reports and score ranks through the inherited api. Several of
 * these queries join the server result with a student list fetched through StudentModel. The joins
 * use Observable.zip, so both requests must emit before a merge method runs, and an error from
 * either request ends the combined stream. The merge methods write display fields such as names,
 * photos and class names into the server beans in place. They look up students by id and classes
 * through the Commons organisation cache. A merge fills fields only when both responses report
 * success; otherwise it returns an empty list or the exchange bean unchanged.
 */
package app.exchange;

import com.albevik.base.common.Commons;
import com.albevik.base.entity.BaseBean;
import com.albevik.base.entity.OrgEntity;
import com.albevik.base.entity.StudentEntity;
import com.albevik.growthcompass4.exchange.bean.ExchangeBean;
import com.albevik.growthcompass4.exchange.bean.ExchangeQueryDetailBean;
import com.albevik.growthcompass4.exchange.bean.ExchangeQueryRecordBean;
import com.albevik.growthcompass4.exchange.bean.ExchangeQueryRequest;
import com.albevik.growthcompass4.exchange.bean.ExchangeRecordBean;
import com.albevik.growthcompass4.exchange.bean.ExchangeRecordRoot;
import com.albevik.growthcompass4.exchange.bean.ExchangeReportBean;
import com.albevik.growthcompass4.exchange.bean.ExchangeRequest;
import com.albevik.growthcompass4.exchange.bean.ScoreRankRequest;
import com.albevik.growthcompass4.exchange.bean.StudentScoreInfo;
import com.albevik.growthcompass4.exchange.bean.TransactionByMoreRequet;

import app.data.remote.StudentModel;
import app.rx.SchedulerUtils;
import app.util.StudentLookup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

public class ExchangeQueryModel extends ExchangeModel{

    public Observable<BaseBean<List<ExchangeQueryRecordBean>>> queryExchangeRecords(String ssxx, String xxBM,
                                                                                      String wpmc, String startDate,
                                                                                      String end, String termId,
                                                                                      String xn,
                                                                                      int xqlx) {
        ExchangeQueryRequest request=new ExchangeQueryRequest();
        request.setSSXX(ssxx);
        request.setWPMC(wpmc);
        request.setStartDate(startDate);
        request.setEndDate(end);
        request.setTermId(termId);
        request.setXQLX(xqlx);
        request.setSSXN(xn);
        request.setXXBM(xxBM);
        return api.getQueryRecords(request)
                .compose(SchedulerUtils.Companion.switchSchedulers());
    }


    /**
     * Filters by item id (WPId) rather than item name, and adds student and class names to each
     * returned detail.
     */
    public Observable<List<ExchangeQueryDetailBean>> queryExchangeDetails(String ssxx,
                                                                                      String xxbm,
                                                                                      String wpId,
                                                                                      String startDate,
                                                                                      String end,
                                                                                      String termId,
                                                                                      String xn,
                                                                                      int xqlx) {
        ExchangeQueryRequest request=new ExchangeQueryRequest();
        request.setSSXX(ssxx);
        request.setWPId(wpId);
        request.setStartDate(startDate);
        request.setEndDate(end);
        request.setTermId(termId);
        request.setSSXN(xn);
        request.setXXBM(xxbm);
        request.setXQLX(xqlx);
        // ssxx is passed both as the organisation id and as the last argument, with type 0.
        StudentModel requestModel = new StudentModel();
        Observable<BaseBean<List<StudentEntity>>> studentEntityObservable
                = requestModel.requestStudents(ssxx, 0, 1,
                xn, ssxx);
        // zip pairs the student response with the details response. The merge result is cast back
        // to the typed list because mergeQueryDetails returns a raw ArrayList.
        return Observable.zip(studentEntityObservable, api.getQueryDetails(request)
                , (studentBean, exchangeBean) -> {
                    return (List<ExchangeQueryDetailBean>) mergeQueryDetails(studentBean, exchangeBean);
                }).compose(SchedulerUtils.Companion.switchSchedulers());
    }

    // Fills each detail with the student name and the cached class name
    private ArrayList mergeQueryDetails(BaseBean studentBean, BaseBean exchangeBean) throws Exception {
        // Starts empty, so a failed response from either side gives an empty list rather than a
        // stream error.
        ArrayList<ExchangeQueryDetailBean> list=new ArrayList<>();
        if (studentBean.isSuccessful() && exchangeBean.isSuccessful()) {
            // orgMap lives only for this call and caches class names, so each distinct class id
            // reaches Commons once. For example, ten details sharing class "B1" cost one lookup.
            HashMap<String, String> orgMap=new HashMap<>();
            List<StudentEntity> students = (List<StudentEntity>) studentBean.getTarget();
            List<ExchangeQueryDetailBean> details = (List<ExchangeQueryDetailBean>) exchangeBean.getTarget();
            for (ExchangeQueryDetailBean bean : details) {
                // Linear search per detail, so n details against m students take up to n*m
                // comparisons. A detail with no matching student keeps the name it already had.
                StudentEntity student = findStudentById(students, bean.getXSId());
                if (student!=null){
                    bean.setStudentName(student.getName());
                }
                // The class name is set even when the lookup fails; getClassName then returns null
                // and overwrites any earlier value with null.
                String className=getClassName(orgMap,bean.getBJId());
                bean.setClazzName(className);
                list.add(bean);
            }

        }
        return list;
    }

    /**
     * Returns the cached name for bjId, loading it from Commons on a miss. A class that Commons
     * does not know is never cached, so it is looked up again on every call and null is returned
     * each time.
     */
    public final String getClassName(Map<String, String> orgMap, String bjId) {
        if (!orgMap.containsKey(bjId)){
            OrgEntity org = Commons.Companion.getInstance().getOrgEntityById(bjId);
            if (org!=null){
                orgMap.put(bjId, org.getName());
            }
        }
        return orgMap.get(bjId);
    }

    /**
     * Returns the first student whose id equals id, or null when none matches or id is null. It
     * throws when lists is null or a student has a null id; inside a zip function, that becomes an
     * error on the stream.
     */
    public final StudentEntity findStudentById(List<StudentEntity> lists, String id) {
        for (StudentEntity student : lists) {
            if (student.getId().equals(id)) {
                return student;
            }
        }
        return null;
    }

    public Observable<BaseBean<List<ExchangeBean>>> queryExchangeItems(ExchangeRequest request) {
        return api.getExchangeItems(request)
                .compose(SchedulerUtils.Companion.switchSchedulers());
    }

    public Observable<BaseBean<ExchangeReportBean>> queryReportByTerm(ExchangeRequest request) {
        return api.getReport(request)
                .compose(SchedulerUtils.Companion.switchSchedulers());
    }

    /**
     * Runs the record request alone with schedulers applied; queryRecordRoot builds on it.
     */
    public final Observable<BaseBean<ExchangeRecordRoot>> fetchRecordRoot(ExchangeRequest request) {
        return api.getRecordRoot(request)
                .compose(SchedulerUtils.Companion.switchSchedulers());
    }


    /**
     * Loads the students of the request's class with type 2 and merges their names into the record
     * list.
     */
    public Observable<BaseBean<ExchangeRecordRoot>> queryRecordRoot(ExchangeRequest request) {

        StudentModel requestModel = new StudentModel();
        Observable<BaseBean<List<StudentEntity>>> studentEntityObservable
                = requestModel.requestStudents(request.getClassId(), 2, 1,
                request.getTermYearStr(), request.getSchoolId());

        // Only the record stream from fetchRecordRoot has switchSchedulers applied. The zipped
        // stream is returned without it, so the merge runs on whichever thread delivers the later
        // of the two responses.
        return Observable.zip(studentEntityObservable,fetchRecordRoot(request),
                (studentBean, exchangeBean) -> {
                    return mergeRecordRoot(studentBean, exchangeBean);
                });
    }

    // Fills the exchange records with student names; without students the records are returned as they are
    private BaseBean mergeRecordRoot(BaseBean studentBean, BaseBean exchangeBean) throws Exception {
        // Both responses are checked. When either failed, the exchange bean is returned
        // unchanged.
        if (studentBean.isSuccessful() && exchangeBean.isSuccessful()) {
            // Names are written onto the record beans in place, so root and exchangeBean already
            // carry them before the two setters below. A null record list would throw and surface
            // as a stream error.
            List<StudentEntity> students = (List<StudentEntity>) studentBean.getTarget();
            ExchangeRecordRoot root = (ExchangeRecordRoot) exchangeBean.getTarget();
            List<ExchangeRecordBean> list = root.getExchangeRecordList();
            for (ExchangeRecordBean bean : list) {
                StudentEntity student = findStudentById(students, bean.getStudentId());
                if (student!=null){
                    bean.setStudentName(student.getName());
                }
            }
            root.setExchangeRecordList(list);
            exchangeBean.setTarget(root);
        }
        return exchangeBean;
    }

    public Observable<BaseBean> cancelTransaction
            (ExchangeRequest request) {

        // Delegates to postRequest with the fixed cancel endpoint path.
        return postRequest(request,"/v1/StudentExchangeArticle/canceltransaction");
    }

    /**
     * Posts the request to the endpoint given by suffix, which lets one api method serve several
     * actions.
     */
    public Observable<BaseBean> postRequest(ExchangeRequest request, String suffix) {
        return api.postByUrl( suffix,request)
                .compose(SchedulerUtils.Companion.switchSchedulers());
    }

    public Observable<BaseBean> queryExchangeStatus(ExchangeRequest request) {

        return api.getExchangeStatus(request)
                .compose(SchedulerUtils.Companion.switchSchedulers());
    }

    public Observable<List<StudentScoreInfo>> queryStudentScoreRank(String orgId
            , String tokenId) {

        Observable<BaseBean<List<StudentScoreInfo>>> queryScoreRankObservable=api.getScoreRank(new ScoreRankRequest(orgId));
        StudentModel requestModel = new StudentModel();
        Observable<BaseBean<List<StudentEntity>>> studentEntityObservable
                = requestModel.requestStudents(orgId, 0, 1,
                tokenId, orgId);

        // The first zip argument is the score response and the second is the student response.
        // This matches the parameter order of mergeStudentScores, whatever the lambda's parameter
        // names say.
        return Observable.zip(queryScoreRankObservable, studentEntityObservable,
                (studentBean, exchangeBean) -> {
                    return (List<StudentScoreInfo>) mergeStudentScores(studentBean, exchangeBean);
                }).compose(SchedulerUtils.Companion.switchSchedulers());
    }

    // Fills each score entry with the student's photo, name, class and gender
    public static List mergeStudentScores(BaseBean scoreBean, BaseBean studentBean) throws Exception {
        // Every score entry is kept, matched or not. The result has as many entries as the score
        // list when both responses succeed, and none otherwise.
        List list = new ArrayList();
        if (scoreBean.isSuccessful() && studentBean.isSuccessful()) {
            List<StudentScoreInfo> scoreList = (List<StudentScoreInfo>) scoreBean.getTarget();
            List<StudentEntity> studentList = (List<StudentEntity>) studentBean.getTarget();
            for(StudentScoreInfo scoreInfo : scoreList) {
                // Uses StudentLookup rather than this class's findStudentById, so null handling
                // follows that helper.
                StudentEntity studentEntity = StudentLookup.Companion.findStudentById(studentList, scoreInfo.getStudentId());
                if (studentEntity != null){
                    // The class comes from the student's class id. When Commons has no such class,
                    // photo, name, class id and gender are still copied, but clazzName keeps the
                    // value the server sent.
                    OrgEntity orgEntity = Commons.Companion.getInstance().getOrgEntityById(studentEntity.getClassId());
                    scoreInfo.setPhoto(studentEntity.getPhoto());
                    scoreInfo.setStudentName(studentEntity.getName());
                    scoreInfo.setClassId(studentEntity.getClassId());
                    scoreInfo.setGender(studentEntity.getGender());
                    if(orgEntity != null) {
                        scoreInfo.setClazzName(orgEntity.getName());
                    }
                }
                list.add(scoreInfo);
            }
        }
        return list;
    }

    public Observable<BaseBean<String>> submitBatchTransaction(TransactionByMoreRequet request) {
        return api.transactionByMore(request)
                .compose(SchedulerUtils.Companion.switchSchedulers());
    }
}
