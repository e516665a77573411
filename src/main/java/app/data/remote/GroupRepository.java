/*
 * Loads and edits student groups through apiServer, and every remote call gets SchedulerUtils'
 * scheduler switch. Group lists come from the local database when the first cached group's version
 * matches CacheSeriesManager's current version for that group type. Otherwise they are fetched,
 * sorted by number and saved with that version, and lists other than class groups are narrowed to
 * the requested course. Member lists are zipped with a student list so each member gets a name,
 * gender and photo. Only members whose student is found and enabled are kept.
 */
package app.data.remote;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.albevik.base.base.BaseModel;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.BaseBean;
import com.albevik.base.entity.GroupEntity;
import com.albevik.base.entity.StudentEntity;
import com.albevik.base.entity.TermEntity;
import com.albevik.base.entity.request.GroupMember;
import com.albevik.base.entity.request.GroupRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import app.util.CacheSeriesManager;

import app.rx.SchedulerUtils;

public class GroupRepository extends BaseModel {

    /**
     * Scans the list in order and returns the first student whose id equals studentId, or null if
     * none does. Every element needs a non-null id, since getId().equals is called on it.
     */
    public final StudentEntity findStudent(List<StudentEntity> list, String studentId) {
        for (StudentEntity se : list) {
            if (se.getId().equals(studentId)) {
                return se;
            }
        }
        return null;
    }

    // fills member details from the students and drops members of disabled students
    private BaseBean<List<GroupMember>> mergeMembers(BaseBean<List<StudentEntity>> target1, BaseBean<List<GroupMember>> target2) throws Exception {
        // If either response failed, target2 comes back with its members neither filled nor
        // filtered.
        if (target1.isSuccessful() && target2.isSuccessful()) {
            List<StudentEntity> students = target1.getTarget();
            List<GroupMember> members = target2.getTarget();
            List<GroupMember> filter = new ArrayList<>();
            for (GroupMember item : members) {
                // Members with no matching student are dropped as well as disabled ones. Each
                // lookup scans the whole student list, so the cost grows with members times
                // students.
                StudentEntity ent = findStudent(students, item.getStudentId());
                if (ent != null) {
                    item.setName(ent.getName());
                    item.setGender(ent.getGender());
                    item.setPhoto(ent.getPhoto());
                    if (ent.isEnable()) {
                        filter.add(item);
                    }
                }
            }
            target2.setTarget(filter);
        }

        return target2;
    }

    /**
     * Each request method here passes the request to one apiServer method: getGroup to
     * addStudentGroup, createGroup to addGroupMember, modifyGroup to editStudentGroup and
     * deleteGroup to deleteGroup.
     */
    public Observable<BaseBean<GroupEntity>> getGroup(GroupRequest request) {
        return apiServer.addStudentGroup(request).compose(SchedulerUtils.Companion.switchSchedulers());
    }

    public Observable<BaseBean<String>> createGroup(GroupRequest request) {
        return apiServer.addGroupMember(request).compose(SchedulerUtils.Companion.switchSchedulers());
    }

    public Observable<BaseBean<String>> modifyGroup(GroupRequest request) {
        return apiServer.editStudentGroup(request).compose(SchedulerUtils.Companion.switchSchedulers());
    }

    public Observable<BaseBean<String>> deleteGroup(GroupRequest request) {
        return apiServer.deleteGroup(request).compose(SchedulerUtils.Companion.switchSchedulers());
    }

    /**
     * appId goes into the evaId position and the type is fixed at 2, so the query carries the
     * evaluation id and the course filter can apply.
     */
    public Observable<BaseBean<List<GroupEntity>>> loadGroupsByEva(String appId, String userId, String classId, String courseId) {
        return queryGroups(appId, classId, courseId, userId, 2);
    }

    /**
     * Reads cached groups keyed by user, group type, class, eva id, course id and the
     * ignore-course flag. loadGroups treats a null or empty result as a cache miss.
     */
    public List<GroupEntity> getLocalGroups(GroupRequest request) {
        return Commons.Companion.getInstance().getGroupsFromDb(request.getUserId(), request.getGroupType(),
                request.getClassId(), request.getEvaId(), request.getCourseId(), request.isIgoreCourse());
    }

    public Observable<BaseBean<List<GroupMember>>> getGroupMembers(GroupRequest request) {
        return apiServer.getGroupMembers(request).compose(SchedulerUtils.Companion.switchSchedulers());
    }

    public Observable<BaseBean<List<GroupMember>>> getGroupMembersWithStudents(GroupRequest request, String studentClassId, int pageNo, int pageSize) {
        TermEntity termEntity = Commons.Companion.getInstance().getTermEntity(request.getTermId());
        StudentModel studentModel = new StudentModel();
        // The studentClassId argument is used only when pageSize is 2. Any other page size, for
        // example 20, loads the request's own class instead.
        if (pageSize != 2) {
            studentClassId = request.getClassId();
        }
        Observable<BaseBean<List<StudentEntity>>> students = studentModel.requestStudents(studentClassId, pageNo, pageSize, termEntity.getTermYear(), request.getSchoolId());
        Observable<BaseBean<List<GroupMember>>> groups = getGroupMembers(request);
        // zip pairs the student and member emissions in order and runs mergeMembers on each pair.
        // An exception thrown there is delivered downstream as an error.
        return Observable.zip(students, groups, (target1, target2) -> mergeMembers(target1, target2));

    }

    public Observable<BaseBean<List<GroupEntity>>> queryGroups(String evaId, String classId, String courseId, String userId, int type) {
        return queryGroupsFiltered(evaId, classId, courseId, userId, type, false);
    }

    public Observable<BaseBean<List<GroupEntity>>> queryGroupsFiltered(String evaId, String classId, String courseId, String userId, int type, boolean ignoreCourse) {
        GroupRequest request = new GroupRequest();
        request.setUserId(userId);
        request.setClassId(classId);
        request.setCourseId(courseId);
        // Type 1 means a class group with no eva id. Any other type, such as 3, is sent as type 2
        // with evaId set.
        if (type == 1) {
            request.setGroupType(1);
        } else {
            request.setEvaId(evaId);
            request.setGroupType(2);
        }
        request.setIgoreCourse(ignoreCourse);

        return loadGroups(request);
    }

    public Observable<BaseBean<List<GroupEntity>>> loadClassGroups(String classId, String userId) {
        return queryGroups(null, classId, null, userId, 1);
    }

    public Observable<BaseBean<List<GroupEntity>>> loadGroups(GroupRequest request) {
        List<GroupEntity> localGroups = getLocalGroups(request);
        int groupType = request.getGroupType();
        // Class groups read version mode 2 and all others read mode 7. version must not be null,
        // since equals is called on it below.
        String version = CacheSeriesManager.INSTANCE.getVersionByMode(groupType == 1 ? 2 : 7);
        if (localGroups != null && localGroups.size() > 0) {

            // Cached groups are sorted ascending by number and wrapped in a result with code 0
            // before the version is checked.
            Collections.sort(localGroups, (o1, o2) -> compareByNumber(o1, o2));
            BaseBean<List<GroupEntity>> result = new BaseBean<>();
            result.setCode(0);
            result.setTarget(localGroups);
            Log.e("TAG>>>>>>>>>>>", new Gson().toJson(result));
            // the local groups are used only while their cache version is current
            if (version.equals(localGroups.get(0).getCacheVersion())) {
                return Observable.just(result).compose(SchedulerUtils.Companion.switchSchedulers());
            }
        }
        // setIsDelete changes the caller's request, then a new GroupRequest built from it is sent.
        // The original request is kept for handleRemoteGroups.
        request.setIsDelete(1);
        Observable<BaseBean<List<GroupEntity>>> groups = apiServer.getStudentGroups(new GroupRequest(request)).compose(SchedulerUtils.Companion.switchSchedulers());
        return groups.flatMap(response -> handleRemoteGroups(request, version, response));
    }

    // sorts and stores the loaded groups, then keeps only the requested course for non-class groups
    public static ObservableSource<BaseBean<List<GroupEntity>>> handleRemoteGroups(GroupRequest request, String version, BaseBean<List<GroupEntity>> response) throws Exception {
        if (response.isSuccessful()) {
            List<GroupEntity> groupEntities = response.getTarget();
            Collections.sort(groupEntities, (o1, o2) -> compareByOrderNumber(o1, o2));
            Commons.Companion.getInstance().saveGroups(groupEntities, request.getUserId(), request.getGroupType(),
                    request.getClassId(), request.getEvaId(), version);

            // The course filter is skipped for class groups and when no course id is set. Groups
            // whose course id is null are dropped.
            if (!TextUtils.isEmpty(request.getCourseId()) && request.getGroupType() != 1) {
                final List<GroupEntity> groupFiltered = new ArrayList<>();
                for (GroupEntity g : groupEntities) {
                    if (g.getCourseId() != null && g.getCourseId().equals(request.getCourseId())) {
                        groupFiltered.add(g);
                    }
                }
                response.setTarget(groupFiltered);
            }
        }
        return Observable.just(response);
    }

    /**
     * Numbers 3 and 7 give -1 and equal numbers give 0, so sorting puts lower numbers first.
     */
    public static int compareByOrderNumber(GroupEntity o1, GroupEntity o2) {
        return o1.getNumber() == o2.getNumber() ? 0 : (o1.getNumber() < o2.getNumber() ? -1 : 1);
    }

    /**
     * Gives the same ordering as compareByOrderNumber; this one sorts cached groups and the other
     * sorts fetched ones.
     */
    public static int compareByNumber(GroupEntity o1, GroupEntity o2) {
        return o1.getNumber() == o2.getNumber() ? 0 : (o1.getNumber() < o2.getNumber() ? -1 : 1);
    }

    public Observable<BaseBean<String>> uploadGroups(GroupRequest request) {
        return apiServer.uploadGroups(request).compose(SchedulerUtils.Companion.switchSchedulers());
    }
}
