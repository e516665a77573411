/*
 * Fetches student and group data through StudentModel and GroupRepository, reshapes it and hands
 * it to the attached StudentGroupView. Each request is bound to the view's auto-dispose scope and
 * delivered through an ApiObserver built with the view's Context and a new LoadingDialog, so
 * getView() must be non-null when a method is called. The ids sent come from the user read from
 * Commons when the presenter is created.
 */
package app.student2;

import app.data.remote.GroupRepository;
import app.data.remote.StudentModel;
import app.signature.LoadingDialog;
import app.student.StudentGroupView;
import app.util.CacheManager;

import com.banzhi.lib.base.BasePresenter;
import com.banzhi.lib.utils.ToastUtils;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.BaseBean;
import com.albevik.base.entity.GroupEntity;
import com.albevik.base.entity.StudentAddedRequest;
import com.albevik.base.entity.StudentEntity;
import com.albevik.base.entity.UserBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;

import observer.ApiObserver;

import org.jetbrains.annotations.Nullable;

import io.reactivex.functions.BiFunction;

public class StudentPresenter extends BasePresenter<StudentGroupView> {

    /**
     * Read once when the presenter is created, so if Commons later holds a different user bean,
     * this field still points to the old one.
     */
    public UserBean user = Commons.Companion.getInstance().getUserBean();
    public StudentModel studentRepo = new StudentModel();
    public GroupRepository groupRepo = new GroupRepository();

    public void loadStudentsWithPhotos(String groupId, String termId) {
        Observable<BaseBean<List<StudentEntity>>> studentsObservable = studentRepo.requestStudents(user.getOrgId(), 0, 1, termId, user.getOrgId());
        Observable<BaseBean<List<StudentEntity>>> photosObservable = studentRepo.fetchStudentsRemote(groupId, 2, 1, termId, user.getOrgId());

        // zip pairs the first emission of each request and calls apply once both arrive; an error
        // from either goes to ApiObserver and skips onNext.
        Observable.zip(
                studentsObservable,
                photosObservable,
                new BiFunction<BaseBean<List<StudentEntity>>, BaseBean<List<StudentEntity>>, List<StudentEntity>>() {
                    @Override
                    public List<StudentEntity> apply(BaseBean<List<StudentEntity>> listBaseBean, BaseBean<List<StudentEntity>> listBaseBean2) throws Exception {
                        List<StudentEntity> filtered = new ArrayList<>();
                        // If either response is unsuccessful, an empty list is returned, so the
                        // view is told to show no students.
                        if (listBaseBean.isSuccessful() && listBaseBean2.isSuccessful()) {
                            List<StudentEntity> students = listBaseBean.getTarget();
                            if (students != null) {
                                for (StudentEntity student : students) {
                                    // This is a linear search per student: 40 students against 40
                                    // entries costs up to 1,600 id comparisons.
                                    StudentEntity p = findStudent(listBaseBean2.getTarget(), student.getId());
                                    if (p != null) {
                                        // Fields are copied onto the first list's objects before
                                        // the enable check, so students that are filtered out
                                        // still carry the merged values.
                                        student.setPhoto(p.getPhoto());
                                        student.setName(p.getName());
                                        student.setSFCJRL(p.getSFCJRL());
                                        student.setBH(p.getBH());
                                        // A student is kept only if it is present and enabled in
                                        // the second list; e.g. students A, B, C with second-list
                                        // entries A enabled and C disabled give [A].
                                        if (p.isEnable()) {
                                            filtered.add(student);
                                        }
                                    }
                                }
                                // The whole first list is cached, including students dropped from
                                // the returned list.
                                CacheManager.getInstance().saveStudents(students);
                            }
                        }
                        return filtered;
                    }
                }).as(getView().bindAutoDispose())
                .subscribe(new ApiObserver<List<StudentEntity>>(getView().getContext(), new LoadingDialog()) {
                    @Override
                    public void onNext(List<StudentEntity> bean) {
                        super.onNext(bean);
                        getView().showStudents(bean);
                    }
                });
    }

    /**
     * Returns the first entry whose id equals id, or null for a null list or no match; an entry
     * with a null id throws NullPointerException.
     */
    public final StudentEntity findStudent(List<StudentEntity> results, String id) {
        if (results == null) {
            return null;
        }
        for (StudentEntity student : results) {
            if (student.getId().equals(id)) {
                return student;
            }
        }
        return null;
    }

    public void deleteStudent(@Nullable String studentId, String classId, String termId, int position) {
        StudentAddedRequest request = new StudentAddedRequest();
        request.setId(studentId);
        request.setUserId(user.getUserId());
        request.setUserName(user.getXSM());
        studentRepo.submitStudentAdd(request)
                .as(getView().bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean<String>>(getView().getContext(), new LoadingDialog()) {
                    @Override
                    public void onNext(BaseBean<String> baseBean) {
                        super.onNext(baseBean);
                        if (baseBean.isSuccessful()) {
                            // The cache changes only after the server reports success; otherwise
                            // the response's own message is shown and highlightPosition is not
                            // called.
                            CacheManager.getInstance().deleteStudents(classId, 2, 1, termId, user.getOrgId(), Arrays.asList(studentId));
                            ToastUtils.showShort("刪除成功!");
                            getView().highlightPosition(position);
                        } else {
                            baseBean.showMessage();
                        }
                    }
                });
    }

    /**
     * Passes only enabled groups to showGroups; a null target yields an empty list, while an
     * unsuccessful response passes null, so the view must handle both.
     */
    public void loadGroups(String classId) {
        groupRepo.loadClassGroups(classId, user.getUserId()).as(getView().bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean<List<GroupEntity>>>(getView().getContext(), new LoadingDialog()) {
                    @Override
                    public void onNext(BaseBean<List<GroupEntity>> baseBean) {
                        super.onNext(baseBean);
                        if (baseBean.isSuccessful()) {
                            List<GroupEntity> results = baseBean.getTarget() != null ? baseBean.getTarget() : new ArrayList<GroupEntity>();
                            List<GroupEntity> enableResults = new ArrayList<>();
                            for (GroupEntity group : results) {
                                if (group.isEnable()) {
                                    enableResults.add(group);
                                }
                            }
                            getView().showGroups(enableResults);
                        } else {
                            getView().showGroups(null);
                        }
                    }
                });
    }

}
