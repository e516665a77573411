/*
 * Loads the students of a school organisation unit, plus group-member, add, delete and
 * number-update calls, as RxJava streams over the inherited apiServer. The main path is
 * loadStudents. loadStudentsCached returns cached students when CacheSeriesManager reports no new
 * version for mode 6 and the stored cacheVersion stamps match the current one. Otherwise
 * fetchStudentsFromServer requests them, stamps each with the request's school, term, source,
 * organisation id, a unique id and the cache version, and saves them. loadStudentsByMode can then
 * filter that result to ungrouped students or to students not yet in a given group.
 */
package app.data.remote;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.albevik.base.base.BaseModel;
import com.albevik.base.entity.BaseBean;
import com.albevik.base.entity.StudentAddedRequest;
import com.albevik.base.entity.StudentAddedResponse;
import com.albevik.base.entity.StudentEntity;
import com.albevik.base.entity.StudentNumberRequest;
import com.albevik.base.entity.request.GroupRequest;
import com.albevik.base.entity.request.StudentRequest;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import retrofit2.Call;

import app.rx.SchedulerUtils;
import app.util.CacheManager;
import app.util.CacheSeriesManager;
import app.util.LogUtils2;

public class StudentModel extends BaseModel {

    /**
     * Map step for mode 1: keeps only students whose groupId is null or empty and replaces the
     * target list; an unsuccessful response is returned as is.
     */
    public static BaseBean filterUngroupedStudents(BaseBean response) throws Exception {
        if (response.isSuccessful()) {
            List<StudentEntity> students = (List<StudentEntity>) response.getTarget();
            List<StudentEntity> filtered = new ArrayList<>();
            for (StudentEntity student : students) {
                if (TextUtils.isEmpty(student.getGroupId())) {
                    filtered.add(student);
                }
            }
            response.setTarget(filtered);
        }
        return response;
    }

    /**
     * Zip combiner for mode 2. memberResponse carries the students and studentResponse the group's
     * member ids; students whose id is among those ids are removed. The result is a new BaseBean
     * with code 0. If either response failed, memberResponse is returned unchanged, so the
     * unfiltered list passes through.
     */
    public static BaseBean filterNewStudents(BaseBean memberResponse, BaseBean studentResponse) throws Exception {
        Log.e("TAG", "=================><");
        if (memberResponse.isSuccessful() && studentResponse.isSuccessful()) {
            List<StudentEntity> students = (List<StudentEntity>) memberResponse.getTarget();
            List<String> activeStudentIds = (List<String>) studentResponse.getTarget();
            List<StudentEntity> filtered = new ArrayList<>();
            for (StudentEntity student : students) {
                if (!activeStudentIds.contains(student.getId())) {
                    filtered.add(student);
                }
            }
            memberResponse = new BaseBean();
            memberResponse.setCode(0);
            memberResponse.setTarget(filtered);
        }
        return memberResponse;
    }

    /**
     * onErrorReturn fallback for mode 2: logs the message and emits a BaseBean with no target set.
     */
    public static BaseBean recoverEmptyStudentBean(Throwable throwable) throws Exception {
        LogUtils2.Companion.logWithCaller(throwable.getMessage());
        return new BaseBean();
    }

    /**
     * flatMap step of fetchStudentsFromServer. Each student of a successful response is stamped
     * with the request's term, school and source type, and with cacheVersion, which
     * loadStudentsCached later compares against the current version. The whole list is then saved
     * and mode 6 marked updated. A failed response passes on without saving.
     */
    public static ObservableSource applyStudentOrgFields(StudentRequest request, String cacheVersion, BaseBean apiResponse) throws Exception {
        if (apiResponse.isSuccessful()) {
            List<StudentEntity> students = (List<StudentEntity>) apiResponse.getTarget();
            int orgType = request.getOrgType();
            String schoolOrgId = request.getSchoolOrgId();
            String termYearStr = request.getTermYearStr();
            int sourceType = request.getSourceType();
            for (StudentEntity student : students) {
                student.setTermYear(termYearStr);
                student.setSchoolId(request.getSchoolId());
                student.setSourceType(sourceType);
                student.setCacheVersion(cacheVersion);
                // Source type 1 stores schoolOrgId in the field matching orgType: 1 sets grade, 2
                // class, 3 or 4 group, and any other value sets none. The unique id is the student
                // id followed by the class id as string concatenation; for example, "s1" and "c2"
                // give "s1c2".
                if (sourceType == 1) {
                    if (orgType == 1) {
                        student.setGradeId(schoolOrgId);
                    } else if (orgType == 2) {
                        student.setClassId(schoolOrgId);
                    } else if (orgType == 3) {
                        student.setGroupId(schoolOrgId);
                    } else if (orgType == 4) {
                        student.setGroupId(schoolOrgId);
                    }
                    student.setUniqueId(student.getId() + student.getClassId());
                } else {
                    // Any other source type treats schoolOrgId as a curricula id and appends it to
                    // the unique id when non-empty; for example, "s1", "c2" and "k3" give
                    // "s1c2k3".
                    student.setCurriculaId(schoolOrgId);
                    if (TextUtils.isEmpty(student.getCurriculaId())) {
                        student.setUniqueId(student.getId() + student.getClassId());
                    } else {
                        student.setUniqueId(student.getId() + student.getClassId() + student.getCurriculaId());
                    }
                }
            }
            CacheManager.getInstance().saveStudents(students);
            CacheSeriesManager.INSTANCE.markUpdated(6);
        }
        return Observable.just(apiResponse);
    }

    /**
     * onErrorReturn fallback for fetchStudentsFromServer; emits a fresh BaseBean with no target
     * set.
     */
    public static BaseBean recoverStudentError(Throwable throwable) throws Exception {
        LogUtils2.Companion.logWithCaller(throwable.getMessage());
        return new BaseBean();
    }

    /**
     * Fetches group member ids for mode 2, with fjId sent as the FJID field and groupId as the
     * course id.
     */
    public final Observable<BaseBean<List<String>>> fetchGroupMembers(String fjId, String groupId) {
        GroupRequest request = new GroupRequest();
        request.setFJID(fjId);
        request.setCourseId(groupId);
        return apiServer.getGroupedMembers(request).compose(SchedulerUtils.Companion.switchSchedulers());
    }

    public Observable<BaseBean<StudentAddedResponse>> addStudents(StudentAddedRequest request) {
        return apiServer.addStudentRecord(request).compose(SchedulerUtils.Companion.switchSchedulers());
    }

    /**
     * Sends the request through apiServer.deleteStudentRecord and returns its response.
     */
    public Observable<BaseBean<String>> submitStudentAdd(StudentAddedRequest request) {
        return apiServer.deleteStudentRecord(request).compose(SchedulerUtils.Companion.switchSchedulers());
    }

    /**
     * Mode 1 keeps only ungrouped students. Mode 2 removes students already in the group named by
     * courseTableId and groupId, and any other mode returns the cache-aware list unfiltered.
     * courseTableId and groupId are used only by mode 2, and only mode 2 recovers errors at this
     * level.
     */
    public Observable<BaseBean<List<StudentEntity>>> loadStudentsByMode(String schoolOrgId, String courseTableId, int orgType, int sourceType, String termYearStr, String schoolId, String groupId, int mode) {
        if (mode == 1) {
            return requestStudents(schoolOrgId, orgType, sourceType, termYearStr, schoolId).map(response -> (BaseBean<List<StudentEntity>>) filterUngroupedStudents(response));
        } else if (mode == 2) {
            return Observable.zip(requestStudents(schoolOrgId, orgType, sourceType, termYearStr, schoolId), fetchGroupMembers(courseTableId, groupId), (memberResponse, studentResponse) -> (BaseBean<List<StudentEntity>>) filterNewStudents(memberResponse, studentResponse)).onErrorReturn(e -> recoverEmptyStudentBean(e));
        } else {
            return requestStudents(schoolOrgId, orgType, sourceType, termYearStr, schoolId);
        }
    }

    /**
     * Returns the smallest cacheVersion under String.compareTo, which is lexicographic, so "10"
     * sorts before "9". The first non-empty version seeds the result, and later nulls count as
     * "-1", which sorts below any digit. For example, "5", "3", null steps through "5", "3" and
     * "-1". A null or empty list returns "".
     */
    public final String minCacheVersion(List<StudentEntity> students) {
        String minCacheVersion = "";
        if (students != null) {
            for (StudentEntity student : students) {
                if (TextUtils.isEmpty(minCacheVersion)) {
                    minCacheVersion = student.getCacheVersion();
                } else {
                    String cacheVersion = student.getCacheVersion();
                    if (cacheVersion == null) {
                        cacheVersion = "-1";
                    }
                    if (cacheVersion.compareTo(minCacheVersion) < 0) {
                        minCacheVersion = cacheVersion;
                    }
                }
            }
        }
        return minCacheVersion;
    }

    /**
     * The cache is served only when mode 6 has no new version, the cache is non-empty and the
     * cached stamps match the current version, with an empty stamp also counting as a match. For
     * orgType 0 every student's stamp is checked through minCacheVersion; for other orgTypes only
     * the first student's is checked. Otherwise the request goes to the server, with the current
     * version becoming the new stamp.
     */
    public Observable<BaseBean<List<StudentEntity>>> loadStudentsCached(StudentRequest request) {
        Log.e("TAG>>>>>>>>>>> 33", new Gson().toJson(request));
        int orgType = request.getOrgType();
        String schoolOrgId = request.getSchoolOrgId();
        int sourceType = request.getSourceType();
        String termYearStr = request.getTermYearStr();
        String schoolId = request.getSchoolId();
        List<StudentEntity> cachedStudents = CacheManager.getInstance().getStudents(schoolOrgId, orgType, sourceType, termYearStr, schoolId);
        CacheSeriesManager manager = CacheSeriesManager.INSTANCE;
        String cacheVersion = manager.getVersionByMode(6);
        if (!manager.hasNewVersionByMode(6) && cachedStudents != null && cachedStudents.size() > 0) {
            boolean needsServerRefresh = false;
            // For example, with current version "7", stamps "7" and "6" give a minimum of "6",
            // which differs, so orgType 0 refetches.
            if (orgType == 0) {
                String minCacheVersion = minCacheVersion(cachedStudents);
                if (TextUtils.isEmpty(minCacheVersion) || minCacheVersion.equals(cacheVersion)) {
                    needsServerRefresh = false;
                } else {
                    needsServerRefresh = true;
                }
            } else {
                String cacheVersionCurrent = cachedStudents.get(0).getCacheVersion();
                if (TextUtils.isEmpty(cacheVersionCurrent) || cacheVersionCurrent.equals(cacheVersion)) {
                    needsServerRefresh = false;
                } else {
                    needsServerRefresh = true;
                }
            }
            if (!needsServerRefresh) {
                BaseBean<List<StudentEntity>> baseResponse = new BaseBean<>();
                baseResponse.setCode(0);
                baseResponse.setTarget(cachedStudents);
                Log.e("TAG>>>>>>>>>>>", new Gson().toJson(baseResponse));
                return Observable.just(baseResponse);
            }
        }
        return fetchStudentsFromServer(request, cacheVersion);
    }

    /**
     * Applies switchSchedulers to both the cached and the server path.
     */
    public Observable<BaseBean<List<StudentEntity>>> loadStudents(StudentRequest request) {
        return loadStudentsCached(request).compose(SchedulerUtils.Companion.switchSchedulers());
    }

    /**
     * Builds the request and goes through the cache-aware loadStudents.
     */
    public Observable<BaseBean<List<StudentEntity>>> requestStudents(String schoolOrgId, int orgType, int sourceType, String termYearStr, String schoolId) {
        StudentRequest request = new StudentRequest();
        request.setSchoolOrgId(schoolOrgId);
        request.setSchoolId(schoolId);
        request.setOrgType(orgType);
        request.setSourceType(sourceType);
        request.setTermYearStr(termYearStr);
        Log.e(">>>>>>>>> 90", new Gson().toJson(request));
        return loadStudents(request);
    }

    /**
     * Returns an unexecuted Retrofit Call, so the caller chooses execute or enqueue; no cache or
     * stamping is involved.
     */
    public Call<BaseBean<List<StudentEntity>>> buildStudentCall(StudentRequest request) {
        return apiServer.getOrgStudentCall(request);
    }

    public Call<BaseBean<List<StudentEntity>>> buildStudentCallFromArgs(String schoolOrgId, int orgType, int sourceType, String termYearStr, String schoolId) {
        StudentRequest request = new StudentRequest();
        request.setSchoolOrgId(schoolOrgId);
        request.setSchoolId(schoolId);
        request.setOrgType(orgType);
        request.setSourceType(sourceType);
        request.setTermYearStr(termYearStr);
        return buildStudentCall(request);
    }

    /**
     * Server path of loadStudentsCached: applyStudentOrgFields does the stamping and saving, and
     * any error becomes an empty BaseBean.
     */
    public final Observable<BaseBean<List<StudentEntity>>> fetchStudentsFromServer(StudentRequest request, String cacheVersion) {
        return apiServer.getOrgStudents(request).flatMap(response -> (ObservableSource<BaseBean<List<StudentEntity>>>) applyStudentOrgFields(request, cacheVersion, response)).onErrorReturn(e -> recoverStudentError(e)).compose(SchedulerUtils.Companion.switchSchedulers());
    }

    /**
     * Direct server request with no cache read, stamping or saving; errors are not recovered.
     */
    public Observable<BaseBean<List<StudentEntity>>> fetchStudentsRemote(String schoolOrgId, int orgType, int sourceType, String termYearStr, String schoolId) {
        StudentRequest request = new StudentRequest();
        request.setOrgType(orgType);
        request.setSchoolOrgId(schoolOrgId);
        request.setSchoolId(schoolId);
        request.setTermYearStr(termYearStr);
        request.setSourceType(sourceType);
        return apiServer.getOrgStudents(request).compose(SchedulerUtils.Companion.switchSchedulers());
    }

    /**
     * Sends the request to updateStudentNumber and returns the raw response.
     */
    public Observable<BaseBean<String>> fetchStudentNumbers(StudentNumberRequest request) {
        return apiServer.updateStudentNumber(request).compose(SchedulerUtils.Companion.switchSchedulers());
    }
}
