/*
 * Shows a class's members for one date in a four-column grid and lets the teacher record absences.
 * initData takes the member list that was put in SessionCache under "elective_attendance" and
 * removes it. It drops divider entries, resets each member's attendance to 2, sorts the list and
 * then calls loadAttendances. The presenter answers through showAttendanceList, which marks the
 * returned members as 1 and lists them first. A tap toggles the check on members still at 2, and
 * the button submits checked members plus those at 1. A long press asks whether to revoke, and
 * onMemberSigned moves a member back to 2. The date starts as today and can be changed with the
 * picker, which reloads the data.
 */
package com.albevik.growthcompass4.elective.ui.teacher;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banzhi.lib.utils.SizeUtils;
import com.banzhi.lib.utils.TimeUtils;
import com.albevik.base.base.BaseActivity;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.AfterSchoolAttendancesInfo;
import com.albevik.base.entity.ElectiveMember;
import com.albevik.base.entity.TermEntity;
import com.albevik.base.entity.UserBean;
import com.albevik.growthcompass4.elective.R;
import com.albevik.growthcompass4.elective.adapter.ElectiveAttendancesAdapter;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.bigkoo.pickerview.view.TimePickerView;

import elective.ElectiveAttendanceView;
import elective.presenter.ElectiveAttendancePresenter;

import app.util.EvalutionIndexInfoMapper;
import app.util.SessionCache;

public class ElectiveAttendanceActivity extends BaseActivity<ElectiveAttendanceView, ElectiveAttendancePresenter, ViewDataBinding> implements ElectiveAttendanceView {

    public RecyclerView recyclerView;
    public ElectiveAttendancesAdapter adapter;
    public List<ElectiveMember> members;
    public String curriculaId;
    public String classId;
    /**
     * Read with Bundle.getInt, so it is 0 when the extra is missing; it is only passed to
     * loadAttendanceList.
     */
    public int joinType;
    public TermEntity termEntity;
    /**
     * A "yyyy-MM-dd" string shared by load, submit and revoke, so all three always act on the date
     * shown in the subtitle.
     */
    public String date;
    public UserBean userBean;
    /**
     * Built on first use in showMonthPicker and reused after that.
     */
    public TimePickerView datePicker;

    @Override
    public int getLayoutId() {
        return R.layout.activity_attendance;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mToolbar.setNavigationIcon(R.drawable.icon_nav_back);
        setTitle("考勤");
        setSubTitle(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
    }

    @Override
    public void initData() {
        Commons commons = Commons.Companion.getInstance();
        userBean = commons.getUserBean();
        termEntity = commons.getTermEntity();
        date = TimeUtils.date2String(new Date(), new SimpleDateFormat("yyyy-MM-dd"));
        // Reading and then removing the cache entry makes this a one-time hand-off; if nothing was
        // cached, members stays empty.
        ArrayList<ElectiveMember> list = (ArrayList<ElectiveMember>) SessionCache.getInstance().get("elective_attendance");
        SessionCache.getInstance().remove("elective_attendance");
        members = new ArrayList<>();

        if (list != null) {
            for (ElectiveMember member : list) {
                // Divider rows are left out, and every kept member starts at attendance 2 until
                // the server list is applied.
                if (!member.isDivider()) {
                    member.setAttendance(2);
                    members.add(member);
                }
            }
        }
        // Sorts by ElectiveMember's own compareTo.
        Collections.sort(members);
        adapter = new ElectiveAttendancesAdapter(members);
        recyclerView.setAdapter(adapter);
        // Adds a blank full-width footer, 128dp tall, after the member cells.
        adapter.addFootView(createFootView());
        // Uses curriculaId, classId and joinType from handleIntent and the date set just above.
        loadAttendances();
    }

    @Override
    public void initListener() {
        mToolbar.setNavigationOnClickListener(v -> onNavBackClick(v));
        setOnClick(findView(R.id.btn_kaoqin));
        adapter.setOnItemClickListener((v, position) -> onItemClick(v, position));
        adapter.setOnItemLongClickListener((v, position) -> onItemLongClick(v, position));
    }

    private void onNavBackClick(View v) {
        onBackPressed();
    }

    private void onItemClick(View v, int position) {
        ElectiveMember member = adapter.getItem(position);
        // 已标记缺勤(1)的成员不能再勾选
        if (member.getAttendance() != 2) {
            return;
        }
        // The flag, the visible CheckBox and the adapter row are all updated, so the cell shows
        // the new state at once.
        member.setCheck(!member.isCheck());
        CheckBox checkBox = v.findViewById(R.id.cb_select);
        checkBox.setChecked(member.isCheck());
        adapter.updateItem(member, position);
    }

    private boolean onItemLongClick(View v, int position) {
        showRevokeDialog(adapter.getItem(position));
        // Returns true to report the long press as handled.
        return true;
    }

    @Override
    public void refreshData() {
        loadAttendances();
    }

    @Override
    public void processClick(View v) {
        submitAttendance();
    }

    public final void submitAttendance() {
        mPresenter.submitAttendance(curriculaId, termEntity.getId(), userBean.getUserId(), userBean.getXSM(), userBean.getOrgId(), date, buildAttendanceInfos(), classId);
    }

    /**
     * Orders by attendance value first, lower first, and breaks ties with compareTo; for example,
     * a member at 1 against one at 2 gives 1 - 2 = -1, so the member at 1 comes first.
     */
    public static int compareByAttendance(ElectiveMember member, ElectiveMember member1) {
        if (member.getAttendance() != member1.getAttendance()) {
            return member.getAttendance() - member1.getAttendance();
        }
        return member.compareTo(member1);
    }

    /**
     * Only the first member with a matching id is set to 2; if no member matches, the list is only
     * re-sorted and redrawn.
     */
    @Override
    public void onMemberSigned(String memberId) {
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).getMemberId().equals(memberId)) {
                members.get(i).setAttendance(2);
                break;
            }
        }
        // After the change, members at 1 stay ahead of those at 2.
        Collections.sort(members, (member, member1) -> compareByAttendance(member, member1));
        adapter.notify(members);
    }

    /**
     * Linear scan by id; showAttendanceList calls it once per member, so the cost grows with both
     * list sizes.
     */
    public final boolean containsMember(List<ElectiveMember> signedMembers, String memberId) {
        for (ElectiveMember m : signedMembers) {
            if (m.getMemberId().equals(memberId)) return true;
        }
        return false;
    }

    public final View createFootView() {
        TextView textView = new TextView(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                SizeUtils.dp2px(128));
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * Includes checked members still at 2 and every member at 1, and leaves out unchecked members
     * at 2; for example, A (2, checked), B (2, unchecked) and C (1) give [A, C].
     */
    public final List<AfterSchoolAttendancesInfo> buildAttendanceInfos() {
        List<AfterSchoolAttendancesInfo> memberInfos = new ArrayList<>();
        for (ElectiveMember member : members) {
            AfterSchoolAttendancesInfo info = new AfterSchoolAttendancesInfo(member.getMemberId(), member.getMemberName(), classId);
            if (member.isCheck() && member.getAttendance() == 2) {
                memberInfos.add(info);
            } else if (member.getAttendance() == 1) {
                memberInfos.add(info);
            }
        }
        return memberInfos;
    }

    public final void loadAttendances() {
        mPresenter.loadAttendanceList(userBean.getOrgId(), termEntity.getId(), curriculaId, classId, date, joinType, termEntity.getTermYear());
    }

    @Override
    public void showAttendanceList(List<ElectiveMember> signedMembers) {

        List<ElectiveMember> signedList = new ArrayList<>();
        List<ElectiveMember> unSignedList = new ArrayList<>();

        // Each member is copied through EvalutionIndexInfoMapper, reset to 2 and unchecked, so
        // check marks from before the reload are cleared.
        for (ElectiveMember member : members) {
            ElectiveMember memberCopy = EvalutionIndexInfoMapper.copy(member);
            memberCopy.setAttendance(2);
            memberCopy.setCheck(false);
            // Members returned by the server become 1, and returned ids that are not in members
            // are ignored.
            if (containsMember(signedMembers, memberCopy.getMemberId())) {
                memberCopy.setAttendance(1);
                signedList.add(memberCopy);
            } else {
                unSignedList.add(memberCopy);
            }
        }


        // Each group is sorted by compareTo and the 1s are placed before the 2s, which is the same
        // order compareByAttendance gives.
        Collections.sort(signedList);
        Collections.sort(unSignedList);


        final List<ElectiveMember> tempMembers = new ArrayList<>();
        tempMembers.addAll(signedList);
        tempMembers.addAll(unSignedList);
        // members now refers to the copies, so later submits and sign updates work on the reloaded
        // data.
        members = tempMembers;
        adapter.notify(tempMembers);
    }

    public final void revokeAttendance(String memberId) {
        // Revokes for the member on the currently selected date.
        mPresenter.revokeAttendance(memberId, curriculaId, date);
    }


    public final void showRevokeDialog(ElectiveMember member) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The negative button has no listener, so "取消" only closes the dialog.
        builder
                .setMessage("确定要撤销" + member.getMemberName() + "缺勤吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> onRevokeConfirmed(member, dialog, which));
        builder.create().show();
    }

    private void onRevokeConfirmed(ElectiveMember member, DialogInterface dialog, int which) {
        revokeAttendance(member.getMemberId());
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_month, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_month) {
            // The menu_month item opens the date picker, and every other item goes straight to
            // super.
            showMonthPicker();
        }
        return super.onOptionsItemSelected(item);
    }

    public final void showMonthPicker() {
        if (datePicker == null) {
            // The flags turn on year, month and day and turn off hour, minute and second, so a
            // whole date is picked.
            datePicker = new TimePickerBuilder(ElectiveAttendanceActivity.this, (date, v) -> onDateSelected(date, v))
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .build();
        }
        datePicker.show();
    }

    private void onDateSelected(Date date, View v) {
        // The picked date replaces the shared date string, the subtitle is updated and the records
        // are reloaded for that day.
        this.date = TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        setSubTitle(this.date);
        loadAttendances();
    }


    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        Bundle bundle = intent.getExtras();
        // When there are no extras, curriculaId and classId stay null and joinType stays 0.
        if (bundle != null) {
            curriculaId = bundle.getString("curriculaId");
            classId = bundle.getString("classId");
            joinType = bundle.getInt("joinType");
        }
    }
}
