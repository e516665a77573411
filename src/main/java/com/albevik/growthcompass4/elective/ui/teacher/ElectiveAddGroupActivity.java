/*
 * Lets a teacher create a group for one course: the group name is typed in, and members are picked
 * on ElectiveMemberListActivity, which is opened for a result with request code 226 and shown here
 * in a four-column grid. handleIntent stores the course, category, class and end-time extras, and
 * openMemberList forwards them unchanged together with the ids already chosen. The save menu item
 * checks the name, joins the member ids into a ClubDetailRequest and passes it to the presenter.
 * onGroupAdded then sets RESULT_OK and leaves. initListener uses adapter and peopleLayout, so
 * initView must already have created them.
 */
package com.albevik.growthcompass4.elective.ui.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banzhi.lib.utils.ToastUtils;
import com.albevik.base.base.BaseActivity;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.ElectiveMember;
import com.albevik.base.entity.TermEntity;
import com.albevik.base.entity.UserBean;
import com.albevik.growthcompass4.elective.R;
import com.albevik.growthcompass4.elective.adapter.ElectiveAddGroupAdapter;
import com.albevik.growthcompass4.elective.bean.ClubDetailRequest;

import java.util.ArrayList;
import java.util.List;

import elective.ElectiveAddGroupView;
import elective.presenter.ElectiveAddGroupPresenter;

public class ElectiveAddGroupActivity extends BaseActivity<ElectiveAddGroupView, ElectiveAddGroupPresenter, ViewDataBinding> implements ElectiveAddGroupView {


    /**
     * Its text becomes the group name; an empty value blocks submitGroup.
     */
    public EditText nameEditText;//小组名称

    public UserBean userBean;
    public TermEntity termEntity;
    /**
     * The String fields below come from the intent extras; each stays null when its extra or the
     * whole bundle is missing.
     */
    public String curriculaId;
    public String curriculaName;
    public String categoryName;
    public String categoryId;
    public String classId;
    public String endTime;

    public RelativeLayout peopleLayout;//添加成员
    public RecyclerView recyclerView;
    /**
     * The same list instance is given to the adapter, so onActivityResult appends to it and then
     * calls adapter.notify.
     */
    public List<ElectiveMember> members;
    public ElectiveAddGroupAdapter adapter;

    public MenuItem addedMenuItem;
    public MenuItem saveMenuItem;

    public ClubDetailRequest clubDetailRequest;


    @Override
    public int getLayoutId() {
        return R.layout.activity_elective_add_group;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mToolbar.setNavigationIcon(R.drawable.icon_nav_back);
        setTitle("添加小组");
        nameEditText = findViewById(R.id.et_name);
        // Read once here and used in submitGroup for the term id.
        termEntity = Commons.Companion.getInstance().getTermEntity();
        peopleLayout = findViewById(R.id.rl_people);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        members = new ArrayList<>();
        adapter = new ElectiveAddGroupAdapter(members);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                curriculaId = bundle.getString("curriculaId");
                curriculaName = bundle.getString("curriculaName");
                categoryId = bundle.getString("categoryId");
                categoryName = bundle.getString("categoryName");
                classId = bundle.getString("classId");
                endTime = bundle.getString("endTime");

            }
        }
    }

    @Override
    public void initData() {
        userBean = Commons.Companion.getInstance().getUserBean();
    }


    @Override
    public void initListener() {
        setOnClick(peopleLayout);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        // A tap on a grid cell removes that member through the adapter.
        adapter.setOnItemClickListener((v, position) -> removeMemberAt(v, position));
    }


    /**
     * peopleLayout is the only view this class registers with setOnClick, so the clicked view is
     * not checked.
     */
    @Override
    public void processClick(View v) {
        openMemberList();
    }

    private void removeMemberAt(View v, int position) {
        adapter.removeItem(position);
    }

    public final void openMemberList() {
        Bundle bundle = new Bundle();

        bundle.putString("curriculaId", curriculaId);
        bundle.putString("curriculaName", curriculaName);
        bundle.putString("categoryName", categoryName);
        bundle.putString("categoryId", categoryId);
        bundle.putString("classId", classId);
        bundle.putString("endTime", endTime);

        bundle.putInt("memberType", 2);
        // Sends the ids already in the group, so the list screen receives the current selection.
        bundle.putStringArrayList("members", getMemberIds());
        // Request code 226 must match the check in onActivityResult, or the picked members are
        // ignored.
        gotoActivityForResult(ElectiveMemberListActivity.class, bundle, 226);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the member-list request is handled; a cancel or any other
        // request code leaves members unchanged.
        if (requestCode == 226 && resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            List<ElectiveMember> arrayList = bundle.getParcelableArrayList("members");
            if (arrayList != null) {
                // Returned members are appended to the ones already shown with no de-duplication,
                // so a member returned twice appears twice.
                members.addAll(arrayList);
                adapter.notify(members);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_write, menu);
        addedMenuItem = menu.findItem(R.id.menu_added);
        saveMenuItem = menu.findItem(R.id.menu_save);
        // menu_write is reused: the save item is relabelled and the added item is hidden, leaving
        // one confirm action.
        saveMenuItem.setTitle(R.string.sure);
        addedMenuItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_save) {
            submitGroup();
        }
        return super.onOptionsItemSelected(item);
    }

    public final void submitGroup() {

        // A fresh request is built on every attempt, even when the name check then returns early.
        clubDetailRequest = new ClubDetailRequest();

        String groupName = nameEditText.getText().toString();
        // TextUtils.isEmpty rejects only null or zero-length text, so a name of spaces passes.
        if (TextUtils.isEmpty(groupName)) {
            ToastUtils.showLong("小组名称不能为空!");
            return;
        }

        // Ids are comma-joined in list order; for example, ids "a" and "b" give "a,b", and no
        // members give an empty string.
        clubDetailRequest.setIds(TextUtils.join(",", getMemberIds()));
        clubDetailRequest.setActivityId(curriculaId);
        clubDetailRequest.setGraoupName(groupName);
        clubDetailRequest.setClassId(classId);
        // The activity type is read from a static field of ElectiveMemberActivity, not from this
        // screen's extras.
        clubDetailRequest.setActivityType(ElectiveMemberActivity.activityType);
        clubDetailRequest.setTermId(termEntity.getId());
        clubDetailRequest.setSchoolId(userBean.getOrgId());

        mPresenter.addGroup(clubDetailRequest);
    }

    /**
     * Members whose id is null or empty are skipped, order is kept and duplicates stay; the result
     * feeds both the picker bundle and the request ids.
     */
    public final ArrayList<String> getMemberIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (ElectiveMember member : members) {
            if (!TextUtils.isEmpty(member.getMemberId())) {
                ids.add(member.getMemberId());
            }
        }
        return ids;
    }

    @Override
    public void onGroupAdded() {
        ToastUtils.showLong("添加成功");
        // The original intent is returned with RESULT_OK so the caller can tell a group was added.
        setResult(RESULT_OK, getIntent());
        onBackPressed();
    }
}
