/*
 * Lets a teacher choose students to add to an elective activity, in one of three modes read from
 * the intent's memberType. In mode 0 it first loads grade limits, narrows the shared org tree to
 * limited grades and area-matched classes, selects the first such class and loads its members;
 * other modes load addable members straight away. Loaded members are filtered against the ids
 * passed in under "members", shown in the adapter and checked by tapping, with a confirmation
 * first when a tap in modes 1 and 2 would pull a member from another group. The menu action sends
 * the checked members to the presenter (modes 0 and 1) or returns them to the caller (mode 2).
 * initData needs handleIntent to have set memberType and initView to have found the views.
 */
package com.albevik.growthcompass4.elective.ui.teacher;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.banzhi.lib.utils.ToastUtils;
import com.albevik.base.base.BaseActivity;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.ElectiveMember;
import com.albevik.base.entity.OrgEntity;
import com.albevik.base.entity.StudentEntity;
import com.albevik.base.entity.TermEntity;
import com.albevik.base.entity.UserBean;
import com.albevik.base.entity.WheelBean;
import com.albevik.growthcompass4.elective.R;
import com.albevik.growthcompass4.elective.adapter.ElectiveMemberAddedAdapter;
import com.albevik.growthcompass4.elective.bean.ElectiveGradeLimit;

import app.elective.DividerDecorationBuilder;
import app.util.EvalutionIndexInfoMapper;
import app.util.OrgWheelPicker;

import elective.ElectiveAddView;
import elective.presenter.ElectiveAddPresenter;

import java.util.ArrayList;
import java.util.List;

import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * 选课/添加成员
 * <p>
 * memberType 0 班级成员
 * 1 小组成员
 * 2 其他成员
 */
public class ElectiveMemberListActivity extends BaseActivity<ElectiveAddView, ElectiveAddPresenter, ViewDataBinding> implements ElectiveAddView {
    public String curriculaId;
    public String curriculaName;
    public String groupId;

    /**
     * 活动分类id
     */
    public String categoryId;
    public String categoryName;

    /**
     * Ids of members already in the activity, from the intent; refreshMembers and appendMembers
     * leave these out of the list.
     */
    public ArrayList<String> memberIds;
    public List<ElectiveMember> members;
    public ElectiveMemberAddedAdapter adapter;

    /**
     * Starts as the shared org tree from Commons; showGradeLimits replaces it with a filtered
     * copy, which is what the class picker shows.
     */
    public List<OrgEntity> orgEntities;
    public String classId;
    /**
     * Grade of the selected class; addMembersToClass uses it to find the grade limit, so it is
     * kept in step with selectedClassId.
     */
    public String gradeId;
    public String selectedClassName;
    public String selectedClassId;

    /**
     * 班级成员布局
     */
    public FrameLayout classLayout;
    public TextView classText;
    public RecyclerView recyclerView;

    public UserBean user;
    public TermEntity term;

    /**
     * 参与年级限制
     */
    public List<ElectiveGradeLimit> gradeLimits = new ArrayList<>();
    public String endTime;
    public String areaId;

    /**
     * Built lazily by showClassPicker; null means it must be built again from the current
     * orgEntities.
     */
    public OptionsPickerView<WheelBean> picker;
    /**
     * 成员类型
     */
    public int memberType;

    /**
     * Remaining places, from the "count" extra; Bundle.getInt gives 0 when it is absent, so any
     * non-empty selection is then refused in mode 0.
     */
    public int maxCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_elective_member_list;
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        if (intent == null) return;
        Bundle bundle = intent.getExtras();
        if (bundle == null) return;
        memberIds = bundle.getStringArrayList("members");
        curriculaId = bundle.getString("curriculaId");
        curriculaName = bundle.getString("curriculaName");
        categoryId = bundle.getString("categoryId");
        categoryName = bundle.getString("categoryName");

        groupId = bundle.getString("groupId");
        classId = bundle.getString("classId");
        endTime = bundle.getString("endTime");
        areaId = bundle.getString("areaId");
        // An absent memberType means class mode (0).
        memberType = bundle.getInt("memberType", 0);
        maxCount = bundle.getInt("count");
    }

    @Override
    public void appendMembers(List<ElectiveMember> members) {
        // Unlike refreshMembers, this keeps the current list and only appends, still skipping ids
        // already in the activity.
        for (ElectiveMember member : members) {
            if (!memberIds.contains(member.getMemberId())) {
                this.members.add(member);
            }
        }
        adapter.notify(this.members);

    }

    @Override
    public void initData() {
        orgEntities = Commons.Companion.getInstance().getOrgEntities();
        user = Commons.Companion.getInstance().getUserBean();
        term = Commons.Companion.getInstance().getTermEntity();
        members = new ArrayList<>();
        adapter = new ElectiveMemberAddedAdapter(members);
        recyclerView.setAdapter(adapter);
        // Class mode loads no members here; showGradeLimits picks a default class and loads its
        // members once the limits arrive.
        if (memberType == 0) {
            classLayout.setVisibility(View.VISIBLE);
            loadGradeLimits();
        } else {
            classLayout.setVisibility(View.GONE);
            loadInitialMembers();
        }
    }

    @Override
    public void initListener() {
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        setOnClick(classLayout);
        setOnClick(classText);
        adapter.setOnItemClickListener((v, position) -> onMemberItemClick(v, position));
    }

    /**
     * In class mode a tap always toggles. Otherwise a member with no groupId, or one already
     * checked, toggles at once; an unchecked member with a groupId (say from group "g2") gets a
     * move dialog and is checked only if the user confirms.
     */
    private void onMemberItemClick(View v, int position) {
        ElectiveMember member = adapter.getItem(position);
        if (memberType == 0) {
            toggleMemberCheck(v, member);
        } else {
            if (TextUtils.isEmpty(member.getGroupId()) || member.isCheck()) {
                toggleMemberCheck(v, member);
            } else {
                confirmMoveMember(v, member);
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle("添加成员");
        mToolbar.setNavigationIcon(R.drawable.icon_nav_back);
        classLayout = findView(R.id.rl_class);
        classText = findView(R.id.tv_class);
        recyclerView = findView(R.id.recyclerView);
        new DividerDecorationBuilder.DividerBuilder(recyclerView).setSpacing(4, 1).build();

        // setCompoundDrawables draws nothing without bounds, so the arrow is given its intrinsic
        // size first.
        Drawable drawable = getResources().getDrawable(R.drawable.btn_downclass);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        classText.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_commit, menu);
        menu.findItem(R.id.menu_commit).setTitle("确定");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action depends only on memberType; a value other than 0, 1 or 2 submits nothing.
        if (memberType == 0) {
            addMembersToClass();
        } else if (1 == memberType) {
            addMembersToGroup();
        } else if (2 == memberType) {
            submitSelectedMembers();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void processClick(View v) {
        int viewId = v.getId();
        // Both the class row and its label open the same picker.
        if (viewId == R.id.rl_class || viewId == R.id.tv_class) {
            showClassPicker();
        }
    }

    @Override
    public void refreshMembers(List<ElectiveMember> members) {
        // Replaces the whole list; a null result leaves it empty, and members already in the
        // activity are dropped.
        this.members.clear();
        if (members != null) {
            for (ElectiveMember member : members) {
                if (!memberIds.contains(member.getMemberId())) {
                    this.members.add(member);
                }
            }
        }
        adapter.notify(this.members);
    }

    @Override
    public void showGradeLimits(List<ElectiveGradeLimit> gradeLimits) {
        // A null result ends here with a toast and no members loaded. An empty list instead
        // matches no grade, so the "no grade" toast shows further down.
        if (gradeLimits == null) {
            ToastUtils.showShort("该互动无年级可参与，请联系管理员检查配置!");
            return;
        }
        // Limits are appended, never cleared, so findGradeLimit returns the first match from the
        // earliest call.
        this.gradeLimits.addAll(gradeLimits);
        List<OrgEntity> newGradeList = new ArrayList<>();
        if (orgEntities != null) {
            for (OrgEntity orgEntity : orgEntities) {
                // Grades with no limit entry are left out of the picker tree.
                ElectiveGradeLimit gradeLimit = findGradeLimit(orgEntity.getId());
                if (gradeLimit == null) continue;
                String gradeId = orgEntity.getId();
                OrgEntity newOrgEntity = EvalutionIndexInfoMapper.copyOrg(orgEntity);
                List<OrgEntity> classes = filterOrgsByArea(orgEntity.getChidOrgList());
                newOrgEntity.setChidOrgList(classes);
                newGradeList.add(newOrgEntity);
                // Only the first grade with any class left after area filtering sets the default.
                // Example: grade A keeps no classes and grade B keeps c1 and c2, so gradeId
                // becomes B and the selected class c1.
                if (selectedClassId == null && classes != null && classes.size() > 0) {
                    this.gradeId = gradeId;
                    OrgEntity firstClass = classes.get(0);
                    this.selectedClassId = firstClass.getId();
                    this.selectedClassName = firstClass.getName();
                    classText.setText(selectedClassName);
                }
            }
            // The picker is built from this filtered copy, so it offers only limited grades and
            // area-matched classes; a picker built earlier is dropped here and rebuilt on open.
            orgEntities = newGradeList;
            picker = null;
            if (selectedClassId != null) {
                loadMembersOfClass(selectedClassId);
            } else {
                ToastUtils.showShort("无参与年级!");
            }
        }
    }


    @Override
    public void onSaveSuccess() {
        // The launching intent is returned unchanged as the result.
        setResult(RESULT_OK, getIntent());
        onBackPressed();
    }

    /**
     * 添加班级成员
     */
    public final void addMembersToClass() {
        // Checks run in order: a limit exists for gradeId, the count is within that grade's limit,
        // then within maxCount. Example: limit 5, maxCount 3 and 4 checked passes the grade check
        // and is refused by maxCount, after the selected class has already been written onto the
        // members.
        ArrayList<ElectiveMember> checkedMembers = adapter.getCheckedMembers();
        if (checkedMembers == null) return;
        ElectiveGradeLimit gradeLimit = findGradeLimit(gradeId);
        if (gradeLimit == null) {
            ToastUtils.showShort("无参与年级!");
            return;
        }
        if (gradeLimit.getGradeJoinPersonLimit() < checkedMembers.size()) {
            ToastUtils.showShort("所选人数超过年级限制最大人数!当前年级限" + gradeLimit.getGradeJoinPersonLimit() + "人参与!");
            return;
        }
        for (ElectiveMember member : checkedMembers) {
            member.setClazzName(selectedClassName);
            member.setClassId(selectedClassId);
        }
        if (checkedMembers.size() > maxCount) {
            ToastUtils.showShort("所选人数超过最大人数!当前剩余可参与人数" + maxCount + "人!");
            return;
        }
        mPresenter.addMembers(curriculaId, term.getId(), user.getOrgId(), checkedMembers, categoryId, categoryName, selectedClassId, user.getUserId(), user.getXSM(), term.getTermYear());
    }

    /**
     * 按地点过滤班级
     */
    public final List<OrgEntity> filterOrgsByArea(List<OrgEntity> chidOrgList) {
        List<OrgEntity> newChildOrgList = new ArrayList<>();
        // An empty areaId keeps every class; otherwise only classes whose areaId equals it are
        // kept, and classes with no areaId are dropped.
        for (OrgEntity clazz : chidOrgList) {
            if (TextUtils.isEmpty(areaId)) {
                newChildOrgList.add(clazz);
            } else {
                if (!TextUtils.isEmpty(clazz.getAreaId()) && clazz.getAreaId().equals(areaId)) {
                    newChildOrgList.add(clazz);
                }
            }
        }
        return newChildOrgList;
    }


    /**
     * The third wheel value is not used; grade and class are stored together so the grade limit
     * checked at submit belongs to the picked class.
     */
    private void onPickerSelected(WheelBean grade, WheelBean clazz, WheelBean team) {
        gradeId = grade.getId();
        this.selectedClassName = clazz.getItemText();
        this.selectedClassId = clazz.getId();
        classText.setText(clazz.getItemText());
        loadMembersOfClass(clazz.getId());
    }

    /**
     * Returns the first limit whose gradeId matches, or null when none does.
     */
    public final ElectiveGradeLimit findGradeLimit(String gradeId) {
        ElectiveGradeLimit gradeLimit = null;
        for (ElectiveGradeLimit limit : gradeLimits) {
            // A null gradeId matches no limit.
            if (gradeId != null && gradeId.equals(limit.getGradeId())) {
                gradeLimit = limit;
                break;
            }
        }
        return gradeLimit;
    }

    /**
     * 获取选中成员id，以逗号分隔
     */
    public final String getSelectedMemberIds() {
        // Example: checked ids "a" and "b" give "a,b"; with nothing checked the result is an empty
        // string.
        ArrayList<ElectiveMember> checkedMembers = adapter.getCheckedMembers();
        List<String> memberIds = new ArrayList<>();
        for (ElectiveMember member : checkedMembers) {
            memberIds.add(member.getMemberId());
        }
        return TextUtils.join(",", memberIds);
    }

    /**
     * 添加小组成员
     */
    public final void addMembersToGroup() {
        // Group mode sends only the joined ids and applies no grade or count limit here.
        mPresenter.addByIds(curriculaId, term.getId(), user.getOrgId(), groupId, getSelectedMemberIds());
    }

    /**
     * 初始化成员
     */
    public final void loadInitialMembers() {
        // Uses the classId from the intent, not a class chosen in the picker.
        mPresenter.loadAddableMembers(curriculaId, term.getId(), user.getOrgId(), classId, term.getTermYear());
    }

    /**
     * 获取参与年级限制
     */
    public final void loadGradeLimits() {
        mPresenter.loadGradeLimits(curriculaId, term.getTermYear());
    }


    /**
     * 加载班级成员
     */
    public final void loadMembersOfClass(String classId) {
        mPresenter.loadMembersByCategory(curriculaId, categoryId, term.getId(), user.getOrgId(), classId, term.getTermYear(), endTime);
    }

    @Override
    public void onStudentsSelected(List<StudentEntity> list) {
        // The selected students go back under "students" on the launching intent, and the screen
        // closes.
        Intent intent = getIntent();
        intent.putParcelableArrayListExtra("students", (ArrayList<? extends Parcelable>) list);
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    /**
     * 提交已选人员
     */
    public final void submitSelectedMembers() {
        // Mode 2 saves nothing itself; the checked members go back to the caller under "members".
        ArrayList<ElectiveMember> checkedMembers = adapter.getCheckedMembers();
        Intent intent = getIntent();
        intent.putParcelableArrayListExtra("members", checkedMembers);
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    /**
     * Changes the model flag and the row's checkbox directly, without rebinding, so v must be the
     * tapped item view holding item_member_check.
     */
    public final void toggleMemberCheck(View v, ElectiveMember member) {
        member.setCheck(!member.isCheck());
        AppCompatCheckBox checkBox = v.findViewById(R.id.item_member_check);
        checkBox.setChecked(member.isCheck());
    }

    /**
     * 班级选择器
     */
    public final void showClassPicker() {
        // Built from orgEntities as it is at that moment, and built again after showGradeLimits
        // replaces orgEntities.
        if (picker == null) {
            picker = OrgWheelPicker.buildPicker(this, orgEntities, (grade, clazz, team) -> {
                onPickerSelected(grade, clazz, team);
            });
        }
        picker.show();
    }

    /**
     * 确认将已在其他小组的成员调至当前小组
     */
    public final void confirmMoveMember(View v, ElectiveMember member) {
        // Cancelling leaves the member unchecked and in its current group.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("该学生已经加入'" + member.getGroupName() + "'，是否将该学生调至当前小组?")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog1, which) -> {
                    onConfirmMove(v, member, dialog1, which);
                }).create().show();
    }

    /**
     * 移动成员确定回调
     */
    private void onConfirmMove(View v, ElectiveMember member, DialogInterface dialog, int which) {
        // Confirming only checks the member; the move takes effect when the selection is
        // submitted.
        toggleMemberCheck(v, member);

    }
}
