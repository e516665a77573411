/*
 * Lets a user review elective sign-up applications, split across a pending tab and an audited tab,
 * each loaded one page at a time through the presenter. The shared fields tabPosition and
 * pageIndex decide what loadMembers requests and which list showMembers fills when results arrive.
 * On the pending tab, rows can be checked one by one or all at once, then passed or rejected
 * through a dialog that submits every checked member. On the audited tab, tapping a row opens a
 * read-only result dialog. initView must run before initData, because initData attaches the
 * adapter to the RecyclerView found in initView.
 */
package com.albevik.growthcompass4.elective.ui.teacher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banzhi.lib.utils.KeyboardUtils;
import com.banzhi.lib.utils.ToastUtils;
import com.banzhi.lib.widget.refresh.SwipeRefresh;
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout;
import com.google.android.material.tabs.TabLayout;
import com.albevik.base.base.BaseActivity;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.ElectiveMember;
import com.albevik.base.entity.TermEntity;
import com.albevik.base.entity.UserBean;
import com.albevik.base.widget.DiyDecoration;
import com.albevik.base.widget.SearchView;
import com.albevik.growthcompass4.elective.R;
import com.albevik.growthcompass4.elective.adapter.ElectiveAuditAdapter;
import com.albevik.growthcompass4.elective.widget.ElectiveAuditResultDialog;

import java.util.ArrayList;
import java.util.List;

import elective.ElectiveAuditView;
import elective.presenter.ElectiveAuditPresenter;

import pinyin.PinyinUtils;

import app.util.DateUtils;

public class ElectiveAuditActivity extends BaseActivity<ElectiveAuditView, ElectiveAuditPresenter, ViewDataBinding>
        implements ElectiveAuditView {
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ElectiveAuditAdapter adapter;
    public ImageView ivCheck;
    /**
     * Starts at 1. A tab switch or a pull-down resets it to 1 and a pull-up increments it.
     * showMembers treats the value 1 as a signal to replace its list instead of appending.
     */
    public int pageIndex = 1;
    public String curriculaId;
    public String categoryId;
    public SearchView searchView;
    public TabLayout tabLayout;
    /**
     * The value is also passed unchanged to the presenter as the status filter for loading.
     */
    public int tabPosition = 0;//0 待审核,1已审核
    /**
     * Both tabs keep their own loaded list, so switching tabs can show the earlier results at once
     * while the reload is in flight.
     */
    public List<ElectiveMember> pendingMembers;
    public List<ElectiveMember> auditedMembers;
    public UserBean userBean;
    public TermEntity termEntity;
    /**
     * Shown only while the pending tab is selected.
     */
    public View llContainer;
    /**
     * Assigned in onCreateOptionsMenu; onTabSelected dereferences it, so the menu must exist
     * before any tab change.
     */
    public MenuItem menuCommit;


    @Override
    public void initData() {
        // User and term come from the shared Commons instance. Both are dereferenced in every
        // loadMembers and commitAudit call.
        userBean = Commons.Companion.getInstance().getUserBean();
        termEntity = Commons.Companion.getInstance().getTermEntity();
        pendingMembers = new ArrayList<>();
        auditedMembers = new ArrayList<>();
        // The adapter starts on the pending list because tabPosition begins at 0.
        adapter = new ElectiveAuditAdapter(pendingMembers);
        recyclerView.setAdapter(adapter);
        adapter.setEdit(tabPosition == 0);
        loadMembers();
    }


    @Override
    public void initListener() {
        // The back arrow reports RESULT_OK, with the incoming intent, only after at least one
        // passing audit was submitted here.
        mToolbar.setNavigationOnClickListener(view -> {
            if (hasAudited) {
                setResult(Activity.RESULT_OK, getIntent());
            }
            onBackPressed();
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs swaps the list shown and turns edit mode, the select-all bar and
                // the audit menu on only for pending. It then reloads starting from page one.
                tabPosition = tab.getPosition();
                pageIndex = 1;
                if (tabPosition == 0) {
                    llContainer.setVisibility(View.VISIBLE);
                    // The cached list is shown immediately; loadMembers below then replaces it
                    // through showMembers.
                    adapter.notify(pendingMembers);
                } else {
                    llContainer.setVisibility(View.GONE);
                    adapter.notify(auditedMembers);
                }
                adapter.setEdit(tabPosition == 0);
                menuCommit.setVisible(tabPosition == 0);
                loadMembers();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Taps on ivCheck are routed to processClick.
        setOnClick(ivCheck);
        searchView.setOnSearchClickListener(this::filterMembers);
        refreshLayout.setOnRefreshListener(this::reloadMembers);
        refreshLayout.setOnPullUpRefreshListener(this::loadMoreMembers);
        adapter.setOnItemClickListener(this::onMemberItemClick);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle("申请审核");
        mToolbar.setNavigationIcon(R.drawable.icon_nav_back);
        tabLayout = findView(R.id.tablayout);
        tabLayout.addTab(tabLayout.newTab().setText("待审核"));
        tabLayout.addTab(tabLayout.newTab().setText("已审核"));
        refreshLayout = findView(R.id.refreshLayout);
        // BOTH enables pull-down, which calls reloadMembers, and pull-up, which calls
        // loadMoreMembers.
        refreshLayout.setMode(SwipeRefresh.Mode.BOTH);
        mPresenter.setRefreshLayout(refreshLayout);
        recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DiyDecoration(this, 1, R.color.bg_main));
        llContainer = findView(R.id.ll_container);
        ivCheck = findView(R.id.iv_check);
        searchView = findView(R.id.searchView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_commit, menu);
        menuCommit = menu.findItem(R.id.menu_commit);
        menuCommit.setTitle("审核");
        // The menu matches the tab selected when the menu is created; later changes are made in
        // onTabSelected.
        menuCommit.setVisible(tabPosition == 0);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item id is not checked, so selecting any menu item opens the audit dialog.
        showAuditDialog();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_elective_audit;
    }

    @Override
    public void processClick(View view) {
        if (view.getId() == R.id.iv_check) {
            // Select-all does nothing on the audited tab.
            if (tabPosition != 0) {
                return;
            }
            adapter.selectAll();
        }
    }

    @Override
    public void reload() {
        loadMembers();
    }

    public final void loadMembers() {
        // The current tab doubles as the status filter sent with the page number. Results come
        // back through showMembers.
        mPresenter.loadAuditMembers(userBean.getOrgId(), termEntity.getId(), curriculaId, tabPosition, termEntity.getTermYear(), pageIndex);
    }

    private void reloadMembers() {
        pageIndex = 1;
        loadMembers();
    }

    private void loadMoreMembers() {
        // For example, two pull-ups after a reload request pages 2 and then 3.
        pageIndex += 1;
        loadMembers();
    }

    @Override
    public void showMembers(List<ElectiveMember> members) {
        // Results go to whichever tab is selected when they arrive. Page 1 clears the list and
        // later pages append: 20 rows on page 1 plus 5 on page 2 gives 25.
        if (tabPosition == 0) {
            if (pageIndex == 1) {
                pendingMembers.clear();
            }
            pendingMembers.addAll(members);
            adapter.setEdit(true);
            adapter.notify(pendingMembers);
        } else {
            if (pageIndex == 1) {
                auditedMembers.clear();
            }
            auditedMembers.addAll(members);
            adapter.setEdit(false);
            adapter.notify(auditedMembers);
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Either extra stays null if the bundle lacks it; curriculaId is sent with every
                // load and every submission.
                curriculaId = bundle.getString("curriculaId");
                categoryId = bundle.getString("categoryId");
            }
        }

    }

    /**
     * Filtering applies only to the pending tab. An empty query restores the full pending list. A
     * non-empty query filters the full pending list.
     */
    private void filterMembers(String name) {
        if (tabPosition != 0) {
            return;
        }
        if (TextUtils.isEmpty(name)) {
            adapter.notify(pendingMembers);
            return;
        }
        // The filtered list holds the same member objects as pendingMembers, so checking a row
        // while filtered also marks it in the full list.
        List<ElectiveMember> members = new ArrayList<>();
        for (ElectiveMember member : pendingMembers) {
            if (matchMember(member, name)) {
                members.add(member);
            }

        }
        adapter.notify(members);
    }

    public final boolean matchMember(ElectiveMember member, String name) {
        String memberName = member.getMemberName();
        // The query matches either the raw name or its pinyin. Only the pinyin side ignores case:
        // a query of "ZH" is lowered to "zh" before the pinyin check.
        String pinyin = PinyinUtils.getChineseToPinyin(memberName).toLowerCase();
        return memberName.contains(name) || pinyin.contains(name.toLowerCase());
    }


    private void onMemberItemClick(View view, int position) {
        // The position refers to the list the adapter currently shows, which may be a filtered
        // one.
        ElectiveMember member = adapter.getItem(position);
        if (tabPosition == 0) {
            // The flag and the row's checkbox are updated directly, without rebinding the adapter.
            member.setCheck(!member.isCheck());
            AppCompatCheckBox checkBox = view.findViewById(R.id.checkbox);
            checkBox.setChecked(member.isCheck());
        } else {
            showMemberResult(member);
        }
    }

    public final void showMemberResult(ElectiveMember member) {
        ElectiveAuditResultDialog auditResultDialog = new ElectiveAuditResultDialog(this);
        auditResultDialog.show();
        StringBuilder memberInfoBuilder = new StringBuilder();
        // Class, name and gender are joined by double tabs. A gender of 1 maps to the first label
        // and any other value to the second.
        memberInfoBuilder.append(member.getClazzName())
                .append("\t\t")
                .append(member.getMemberName())
                .append("\t\t")
                .append(member.getGender() == 1 ? "男" : "女");
        auditResultDialog.setMemberInfo(memberInfoBuilder.toString());
        auditResultDialog.setSignUpDate(DateUtils.toDateString(member.getSigUpDate()));
        auditResultDialog.setAuditDate(DateUtils.toDateString(member.getAuditDate()));
        auditResultDialog.setAuditStatus(member.getAuditStatust());
        // A null or empty remark is replaced by a placeholder text.
        auditResultDialog.setRemark(TextUtils.isEmpty(member.getRemark()) ? "无" : member.getRemark());

    }


    //region 审核相关

    public boolean hasAudited;
    /**
     * A new dialog and a new set of views are created on every showAuditDialog call; these fields
     * always point to the latest ones.
     */
    public AlertDialog auditDialog;
    public RadioGroup radioGroup;
    public EditText resultEditText;
    public TextView tvCancel;
    public TextView tvSure;
    public int auditStatus;//0 未审核,2通过,3 不通过

    public final void showAuditDialog() {//显示审核对话框
        // The status is reset so that confirming without a choice hits the toast in commitAudit.
        auditStatus = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_elective_audit, null);
        builder.setView(rootView);
        bindDialogViews(rootView);
        auditDialog = builder.create();
        // A transparent window background lets the inflated layout supply the dialog's visible
        // background.
        auditDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setAttributes(this.getWindow().getAttributes());
        auditDialog.show();
    }

    public final void bindDialogViews(View contentView) {
        radioGroup = contentView.findViewById(R.id.radio);
        resultEditText = contentView.findViewById(R.id.et_result);
        // The remark box stays hidden until the reject option is chosen.
        resultEditText.setVisibility(View.INVISIBLE);
        tvCancel = contentView.findViewById(R.id.tv_cancle);
        tvSure = contentView.findViewById(R.id.tv_sure);
        bindDialogListeners();
    }

    public final void bindDialogListeners() {
        radioGroup.setOnCheckedChangeListener(this::onAuditTypeChanged);
        resultEditText.setOnClickListener(this::onResultEditClick);
        resultEditText.setOnFocusChangeListener(this::onResultEditFocusChanged);
        tvCancel.setOnClickListener(this::dismissDialog);
        tvSure.setOnClickListener(this::confirmAudit);
    }

    private void onAuditTypeChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rbtn_pass) {//审核通过
            // Switching back to pass hides the remark box but keeps its text, and commitAudit
            // still sends that text.
            auditStatus = 2;
            resultEditText.setVisibility(View.INVISIBLE);
        } else if (checkedId == R.id.rbtn_unpass) {//驳回
            auditStatus = 3;
            resultEditText.setVisibility(View.VISIBLE);
        }
    }

    private void onResultEditClick(View view) {
        // Focusability is enabled on click and focus is requested; the focus listener then opens
        // the soft keyboard.
        resultEditText.setFocusable(true);
        resultEditText.setFocusableInTouchMode(true);
        resultEditText.requestFocus();
    }

    private void onResultEditFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            KeyboardUtils.showSoftInput(resultEditText);
        }
    }

    private void dismissDialog(View view) {
        auditDialog.dismiss();
    }

    private void confirmAudit(View view) {
        commitAudit();
        // The dialog closes after commitAudit returns, including the case where it only showed the
        // toast.
        auditDialog.dismiss();
    }

    public final void commitAudit() {
        // The remark is read whatever the chosen status is, and it may be empty.
        String remark = resultEditText.getText().toString();
        if (auditStatus == 0) {
            ToastUtils.showShort("请选择审核情况");
            return;
        }
        // A passing audit marks the screen as changed (a later rejection does not undo it), and the
        // toolbar back button then returns RESULT_OK to the caller.
        hasAudited = hasAudited || auditStatus == 2;
        // Sends every member the adapter reports as checked, with the chosen status, the remark
        // and the user's identifiers.
        mPresenter
                .submitAudit(userBean.getOrgId(), termEntity.getId(), curriculaId,
                        categoryId, adapter.getCheckedMembers(), auditStatus, remark, userBean.getUserId(), userBean.getXSM(), curriculaId, termEntity.getTermYear());
        // Hides the keyboard that the remark field may have opened.
        KeyboardUtils.hideSoftInput(this);

    }



    //endregion
}
