/*
 * Loads the activity linked to a report for the signed-in user and hands a valid result to
 * ActiveVacancyHelper. The user comes from the Commons singleton, either in onCreate or when
 * loadActivities runs first. The term's begin and end times also come from Commons before the
 * repository call. The running subscription is kept in disposable and disposed in onDestroy.
 */
package com.albevik.base.ui.active;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.banzhi.lib.utils.ToastUtils;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.TermEntity;
import com.albevik.base.entity.UserBean;
import com.albevik.base.entity.evaluate.ActiveEntity;

import app.data.remote.SchoolDataRepository;
import app.rx.SchedulerUtils;
import app.util.ActiveVacancyHelper;

import io.reactivex.disposables.Disposable;

public class ActiveVacancyFragment extends Fragment {
    public UserBean currentUser;
    public Disposable disposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (currentUser == null) {
            currentUser = Commons.Companion.getInstance().getUserBean();
        }
    }


    /**
     * Re-reads currentUser so the method also works when called before onCreate. An unknown termId
     * passes null begin and end times to the repository. Each call replaces disposable, so
     * onDestroy disposes only the latest subscription.
     */
    public void loadActivities(String nodeIndex, String termId, String reportId, int evaluateType) {
        if (currentUser == null) {
            currentUser = Commons.Companion.getInstance().getUserBean();
        }
        TermEntity termEntity = Commons.Companion.getInstance().getTermEntity(termId);
        String beginTime = termEntity == null ? null : termEntity.getBeginTime();
        String endTime = termEntity == null ? null : termEntity.getEndTime();

        disposable = new SchoolDataRepository().loadReportActive(reportId, evaluateType, currentUser.getClassId(), nodeIndex, termId, beginTime, endTime, currentUser.getOrgId(), currentUser.getSchoolCode(), true)
                .compose(SchedulerUtils.Companion.switchSchedulers())
                .subscribe(ActiveVacancyFragment::saveActivity, throwable -> ToastUtils.showShort("活动信息获取失败!"));
    }


    /**
     * A result whose id is null shows the same failure toast as a stream error. Otherwise the
     * evaluation child list is copied into the report-title child list before the helper is
     * notified.
     */
    public static void saveActivity(ActiveEntity entity) throws Exception {
        if (entity.getId() != null) {
            entity.setReportTitleChildList(entity.getEvaChildList());
            ActiveVacancyHelper.getInstance().notifySelected(entity);
        } else {
            ToastUtils.showShort("活动信息获取失败!");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // disposable is null if loadActivities never ran.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
