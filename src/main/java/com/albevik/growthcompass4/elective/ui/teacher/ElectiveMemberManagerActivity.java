/*
 * Shows an activity's current members in a four-column grid and lets the user remove them one at a
 * time after a confirmation. The list is filled by the presenter when the screen opens; a removal
 * request goes to cancelElective, and onMembersRemoved drops the row at the recorded position and
 * gathers the removed ids. Leaving by the toolbar arrow or the back key returns those ids under
 * "studentIds", but only when at least one removal reply arrived.
 */
package com.albevik.growthcompass4.elective.ui.teacher;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banzhi.lib.base.BaseRecyclerViewAdapter;
import com.albevik.base.base.BaseActivity;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.ElectiveMember;
import com.albevik.base.entity.TermEntity;
import com.albevik.base.entity.UserBean;
import com.albevik.growthcompass4.elective.R;
import com.albevik.growthcompass4.elective.adapter.ElectiveMemberManagerAdapter;

import java.util.ArrayList;
import java.util.List;

import elective.ElectiveCancelView;

import elective.presenter.ElectiveCancelPresenter;

/**
 * 成员管理，可以移除成员
 */
public class ElectiveMemberManagerActivity extends BaseActivity<ElectiveCancelView, ElectiveCancelPresenter, ViewDataBinding> implements ElectiveCancelView {

    public static final String KEY_MEMBERS = "members";
    /**
     * handleIntent reads this from the intent, but initData replaces it with an empty list that
     * loadMembers fills.
     */
    public ArrayList<ElectiveMember> members;

    /**
     * 活动id
     */
    public String curriculaId, curriculaName;

    /**
     * 小组id、班级id
     */
    public String groupId, classId;
    public String orgId;
    public int orgType;
    public String categoryId;
    public String categoryName;
    public RecyclerView recyclerView;
    public int sourceType;
    public ElectiveMemberManagerAdapter adapter;

    public UserBean user;
    public TermEntity term;

    /**
     * 是否执行了删除
     */
    public boolean changed;

    /**
     * Position of the row last offered for removal; -1 until a remove button is tapped.
     */
    public int selectedIndex = -1;

    /**
     * Ids reported removed, gathered without duplicates and returned as the result.
     */
    public ArrayList<String> studentIds = new ArrayList<>();
    public boolean editable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_elective_member_manager;
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        if (intent == null) return;
        Bundle bundle = intent.getExtras();
        if (bundle == null) return;
        members = bundle.getParcelableArrayList(KEY_MEMBERS);
        curriculaId = bundle.getString("curriculaId");
        curriculaName = bundle.getString("curriculaName");
        // The current field value is the fallback, which is null on first launch.
        categoryName = bundle.getString("categoryName", categoryName);
        categoryId = bundle.getString("categoryId", categoryId);
        groupId = bundle.getString("groupId");
        classId = bundle.getString("classId");
        orgId = bundle.getString("orgId");
        // orgType falls back to 2 and sourceType to 1; sourceType is passed on to cancelElective.
        orgType = bundle.getInt("orgType", 2);
        sourceType = bundle.getInt("sourceType", 1);
        editable = bundle.getBoolean("isEdit");
    }

    @Override
    public void initData() {
        user = Commons.Companion.getInstance().getUserBean();
        term = Commons.Companion.getInstance().getTermEntity();
        members = new ArrayList<>();
        adapter = new ElectiveMemberManagerAdapter(members);
        recyclerView.setAdapter(adapter);
        adapter.setEdit(editable);
        loadMembers();

    }

    @Override
    public void initListener() {
        mToolbar.setNavigationOnClickListener(v -> finishWithResult());
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onItemChildClick(adapter, view, position);
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle("学生管理");
        mToolbar.setNavigationIcon(R.drawable.icon_nav_back);
        recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void onMembersLoaded(ArrayList<ElectiveMember> members) {
        // Appends to the current list, so results from a second load would be added to the first.
        this.members.addAll(members);
        adapter.notify(this.members);
    }

    @Override
    public void onMembersRemoved(List<String> success) {
        // Set on any reply, even one with no ids, so a result is returned on exit.
        changed = true;
        if (selectedIndex > -1) {
            // Removes by the recorded position rather than by id, so the list must not change
            // between the tap and the reply.
            this.members.remove(selectedIndex);
            adapter.notify(this.members);
        }
        // Example: replies of ["s1"] and then ["s1", "s2"] leave studentIds as s1, s2.
        for (String item : success) {
            if (studentIds.contains(item)) continue;
            studentIds.add(item);
        }
    }

    public final void finishWithResult() {
        if (changed) {
            Intent intent = getIntent();
            intent.putStringArrayListExtra("studentIds", studentIds);
            setResult(RESULT_OK, intent);
        }
        // Calls the superclass directly, since the overridden onBackPressed calls back into this
        // method.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The system back key returns the removed ids as the toolbar arrow does.
        finishWithResult();
    }

    /**
     * 加载成员
     */
    public final void loadMembers() {
        mPresenter.loadMembers(categoryId, user.getOrgId(), term.getId(), curriculaId, term.getTermYear());
    }

    private void onItemChildClick(BaseRecyclerViewAdapter adapter, View view, int position) {
        // The position is recorded even if the dialog is then cancelled; only a reply from the
        // presenter acts on it.
        confirmRemoveMember(members.get(position));
        selectedIndex = position;
    }

    /**
     * 移除成员
     */
    public final void confirmRemoveMember(ElectiveMember member) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否将" + member.getMemberName() + "移除该活动?")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    removeMember(member, dialog, which);
                }).create().show();

    }

    private void removeMember(ElectiveMember member, DialogInterface dialog, int which) {
        // The presenter takes a list, so the single member is wrapped in one.
        List<ElectiveMember> list = new ArrayList<>();
        list.add(member);
        mPresenter.cancelElective(categoryId, user.getOrgId(), term.getId(), curriculaId, list, term.getTermYear(), term.getTermType(), sourceType, user.getSchoolCode());

    }

}
