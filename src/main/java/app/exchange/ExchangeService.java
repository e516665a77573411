/*
 * Wraps the exchange endpoints of the inherited api and applies switchSchedulers to each single
 * request. queryStudentsWithScore also zips the exchange student list with a StudentModel student
 * list. mergeStudentInfo then copies name, photo, class and grade onto each exchange student. The
 * merge edits beans in place and returns the exchange response itself. Callers therefore get the
 * server bean whether or not the student request succeeded, as long as neither stream errors.
 */
package app.exchange;

import android.text.TextUtils;

import com.albevik.base.entity.BaseBean;
import com.albevik.base.entity.StudentEntity;
import com.albevik.growthcompass4.exchange.bean.BlanceRecordBean;
import com.albevik.growthcompass4.exchange.bean.ExchangeArticleNumBean;
import com.albevik.growthcompass4.exchange.bean.ExchangeBean;
import com.albevik.growthcompass4.exchange.bean.ExchangeCategory;
import com.albevik.growthcompass4.exchange.bean.ExchangeRequest;
import com.albevik.growthcompass4.exchange.bean.ExchangeStudentBean;

import app.data.remote.StudentModel;
import app.rx.SchedulerUtils;

import java.util.List;

import io.reactivex.Observable;

public class ExchangeService extends ExchangeModel {

    public Observable<BaseBean<ExchangeBean>> queryExchange(
            ExchangeRequest request, String tokenId) {
        return api.postExchangeByUrl(tokenId, request)
                .compose(SchedulerUtils.Companion.switchSchedulers());
    }

    public Observable<BaseBean<List<BlanceRecordBean>>> queryBalanceRecords(ExchangeRequest request) {
        return api.getBlanceRecords(request)
                .compose(SchedulerUtils.Companion.switchSchedulers());
    }

    /**
     * Builds a request that carries only the term year and term type; every other field keeps the
     * request class's default.
     */
    public Observable<BaseBean<List<ExchangeArticleNumBean>>> queryArticleNum(String year,int term) {
        ExchangeRequest request=new ExchangeRequest();
        request.setTermType(term);
        request.setTermYear(year);
        return api.getArticleNums(request)
                .compose(SchedulerUtils.Companion.switchSchedulers());
    }

    public Observable<BaseBean<List<ExchangeBean>>> queryExchangeList(ExchangeRequest request) {
        return api.getExchangeList(request)
                .compose(SchedulerUtils.Companion.switchSchedulers());
    }


    public Observable<BaseBean<List<ExchangeBean>>> queryExchanges(ExchangeRequest request) {
        return api.getExchanges(request)
                .compose(SchedulerUtils.Companion.switchSchedulers());
    }

    public Observable<BaseBean<List<ExchangeBean>>> queryExchangeHistory(ExchangeRequest request) {
        return api.getExchangeHistory(request)
                .compose(SchedulerUtils.Companion.switchSchedulers());
    }

    public Observable<BaseBean<BaseBean>> submitExchange(ExchangeRequest request) {
        return api.submitExchange(request)
                .compose(SchedulerUtils.Companion.switchSchedulers());
    }

    public Observable<BaseBean<Double>> queryTotalScore(ExchangeRequest request) {
        return api.getTotalScore(request)
                .compose(SchedulerUtils.Companion.switchSchedulers());
    }

    // Fills the exchange students with name, photo, class and grade from the student list
    private BaseBean mergeStudentInfo(BaseBean exchangeBean, BaseBean studentBean) throws Exception {
        // Beans are changed only when both responses succeed; otherwise the exchange response
        // passes through unchanged. Exchange students with no matching student keep their
        // server-side fields.
        if (exchangeBean.isSuccessful() && studentBean.isSuccessful()) {
            List<ExchangeStudentBean> exchangeStudents = (List<ExchangeStudentBean>) exchangeBean.getTarget();
            List<StudentEntity> students = (List<StudentEntity>) studentBean.getTarget();
            for (ExchangeStudentBean bean : exchangeStudents) {
                StudentEntity student = findStudentById(students, bean.getStudentId());
                if (student != null) {
                    bean.setStudentName(student.getName());
                    bean.setPhoto(student.getPhoto());
                    bean.setClassId(student.getClassId());
                    bean.setGradeId(student.getGradeId());

                }
            }
            // Sets back the same list object, so the content edited above is not changed by this
            // line.
            exchangeBean.setTarget(exchangeStudents);
        }
        return exchangeBean;
    }

    /**
     * Same linear search as in ExchangeQueryModel, except that any exception is printed and turned
     * into null instead of failing the stream. Examples are a null list or a student with a null
     * id.
     */
    public final StudentEntity findStudentById(List<StudentEntity> lists, String id) {
        try {
            for (StudentEntity student : lists) {
                if (student.getId().equals(id)) {
                    return student;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public Observable<BaseBean<List<ExchangeStudentBean>>> queryStudentsWithScore(
            ExchangeRequest request) {
        Observable<BaseBean<List<ExchangeStudentBean>>> exchangeStudentObservable
                = queryStudentList(request);
        StudentModel requestModel = new StudentModel();
        // A null or empty class id switches to a school-wide lookup. For example, class id "" with
        // school id "S1" requests "S1" with type 0, while class id "C3" requests "C3" with type 2.
        String id = TextUtils.isEmpty(request.getClassId()) ?
                request.getSchoolId() : request.getClassId();
        int type = TextUtils.isEmpty(request.getClassId()) ? 0 : 2;
        Observable<BaseBean<List<StudentEntity>>> studentEntityObservable
                = requestModel.requestStudents(id, type, 1,
                request.getTermYearStr(), request.getSchoolId());

        // queryStudentList already applies switchSchedulers, but the zipped result is returned
        // without it here.
        return Observable.zip(exchangeStudentObservable, studentEntityObservable,
                (exchangeBean, studentBean) -> {
                    return mergeStudentInfo(exchangeBean, studentBean);
                });
    }

    public Observable<BaseBean<List<ExchangeStudentBean>>> queryStudentList(ExchangeRequest request) {
        return api.getExchangeStudents(request)
                .compose(SchedulerUtils.Companion.switchSchedulers());
    }

    public Observable<BaseBean<List<ExchangeCategory>>> queryCategories(ExchangeRequest request) {
        return api.getCategories(request)
                .compose(SchedulerUtils.Companion.switchSchedulers());
    }

    public Observable<BaseBean<ExchangeBean>> getExchangeDetail(ExchangeRequest request) {
        return api.getExchangeDetail(request)
                .compose(SchedulerUtils.Companion.switchSchedulers());
    }
}
