/*
 * Lets a teacher score one or more elective-course members against a set of indexes. handleIntent
 * reads the course, class, teacher and member extras; initData loads the current user and term and
 * asks the presenter for the index list; onIndexListLoaded turns each parent index into a tab
 * whose child indexes fill a four-column grid. Tapping a child item evaluates it at once or
 * through a score dialog, and a long press can first offer to attach material in
 * ElectiveIndexUploadActivity. Both paths end in a result dialog chosen by popType, after which
 * the activity finishes with RESULT_OK.
 */
package com.albevik.growthcompass4.elective.ui.teacher;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banzhi.lib.utils.StringUtils;
import com.banzhi.lib.utils.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.albevik.base.base.BaseActivity;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.ElectiveChildIndexBean;
import com.albevik.base.entity.ElectiveIndexBean;
import com.albevik.base.entity.ElectiveMember;
import com.albevik.base.entity.TermEntity;
import com.albevik.base.entity.UserBean;
import com.albevik.base.widget.ScoreResultDialog;
import com.albevik.growthcompass4.elective.R;
import com.albevik.growthcompass4.elective.adapter.ElectiveIndexAdapter;
import com.albevik.growthcompass4.elective.bean.ElectiveEvaluateRequest;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;

import elective.ElectiveEvaluateView;

import io.reactivex.Observable;

import elective.presenter.ElectiveEvaluatePresenter;

import io.reactivex.disposables.Disposable;

import app.rx.SchedulerUtils;

public class ElectiveEvaluateActivity extends BaseActivity<ElectiveEvaluateView, ElectiveEvaluatePresenter, ViewDataBinding> implements ElectiveEvaluateView {

    public String curriculaId;
    public String curriculaName;
    public String classId;
    /**
     * Members being evaluated; the whole list goes into every request, and when it holds exactly
     * one member the title names that member and the report menu item appears.
     */
    public ArrayList<ElectiveMember> members;
    public TabLayout tabLayout;
    /**
     * Parent indexes in tab order; the selected tab position is used as an index into this list,
     * so tabs must be added in the same order as the list.
     */
    public List<ElectiveIndexBean> indexList;
    public List<ElectiveChildIndexBean> childIndexList;
    public RecyclerView recyclerView;
    public ElectiveIndexAdapter adapter;
    /**
     * Request code for the upload screen; onActivityResult only shows the result dialog for
     * results that carry this code.
     */
    public int requestCode = 23;
    public UserBean user;
    /**
     * Chooses which result dialog to show: 1 for items with markType 2, otherwise 2. It is also
     * overwritten by the upload screen's returned value.
     */
    public int popType;
    public TermEntity term;
    /**
     * Kept so onDestroy can dispose the tab-building subscription if it is still running.
     */
    public Disposable indexSubscription;
    public boolean isEvaluateGroup;
    public String teacherId;
    public String teacherName;

    private void onItemClick(View view, int position) {
        evaluate(adapter.getItem(position));
    }

    /**
     * Offers the attach-material dialog for any item that has an index id, or whose name doesn't
     * begin with 添加. Only an item with no id and a 添加-prefixed name returns false, leaving the
     * long press unhandled.
     */
    private boolean onItemLongClick(View view, int position) {
        ElectiveChildIndexBean item = adapter.getItem(position);
        if (!StringUtils.isEmpty(item.getIndexId()) || !item.getIndexName().startsWith("添加")) {
            showAddMaterialDialog(item);
            return true;
        }
        return false;
    }

    /**
     * Runs once per parent index from the Observable in onIndexListLoaded, so tab positions line
     * up with indexList positions.
     */
    private void addIndexTab(ElectiveIndexBean indexBean) throws Exception {
        tabLayout.addTab(tabLayout.newTab().setText(indexBean.getParentIndexName()));
    }

    /**
     * Hands the original intent back with RESULT_OK so the caller knows an evaluation was saved,
     * then leaves through onBackPressed.
     */
    private void finishWithResult() {
        setResult(RESULT_OK, getIntent());
        onBackPressed();
    }

    /**
     * Forwards the same context extras this screen received, plus the chosen child and the
     * selected tab's parent index, so the upload screen can build the same request with
     * attachments added.
     */
    private void gotoIndexUpload(ElectiveChildIndexBean item, DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("members", members);
        bundle.putString("curriculaId", curriculaId);
        bundle.putString("curriculaName", curriculaName);
        bundle.putString("classId", classId);
        bundle.putString("teacherId", teacherId);
        bundle.putString("teacherName", teacherName);
        bundle.putBoolean("isEvaluateGroup", isEvaluateGroup);
        bundle.putParcelable("indexBean", item);
        bundle.putParcelable("parentIndex", indexList.get(tabLayout.getSelectedTabPosition()));
        gotoActivityForResult(ElectiveIndexUploadActivity.class, bundle, requestCode);
        dialog.dismiss();
    }

    private void evaluateDirectly(ElectiveChildIndexBean item, DialogInterface dialog, int which) {
        evaluate(item);
        dialog.dismiss();
    }

    /**
     * Opens the personal report for the first member; the menu item that triggers this is only
     * added when there is exactly one member.
     */
    public final void openReport() {
        ElectiveMember member = members.get(0);
        if (member == null) {
            return;
        }
        // curriculaId is sent both as activeId and as evalutionId. classId is the member's own class.
        ARouter.getInstance().build("/report/ReportPersonalActivity")
                .withString("activeId", curriculaId)
                .withString("classId", member.getClassId())
                .withString("personId", member.getMemberId())
                .withString("personName", member.getMemberName())
                .withString("termId", term.getId())
                .withString("evalutionId", curriculaId)
                .withInt("peroidType", 1)
                .withBoolean("isElective", true)
                .navigation();
    }

    /**
     * Items with evaluationMethod 2 need a teacher-entered score from the dialog; any other method
     * submits the item's current score directly.
     */
    public final void evaluate(ElectiveChildIndexBean child) {
        popType = child.getMarkType() == 2 ? 1 : 2;
        if (child.getEvaluationMethod() == 2) {
            showScoreDialog(child);
        } else {
            submitScore(child);
        }
    }

    /**
     * Builds one request that covers every member in members, using the child item for the index
     * data and the selected tab for the parent index.
     */
    public final void submitScore(ElectiveChildIndexBean child) {
        //评价
        popType = child.getMarkType() == 2 ? 1 : 2;
        ElectiveEvaluateRequest request = new ElectiveEvaluateRequest();
        request.setEvalautionMemberList(members);
        request.setTermId(term.getId());
        request.setSchoolId(user.getOrgId());
        request.setCurriculaId(curriculaId);
        request.setCurriculaName(curriculaName);
        request.setDimensionalityId(child.getDimensionalityId());
        request.setDimensionalityName(child.getDimensionalityName());
        request.setIndexId(child.getIndexId());
        request.setIndexName(child.getIndexName());
        request.setIndexIcon(child.getLogo());
        request.setMarkType(child.getMarkType());
        request.setIndexType(child.getIndexType());
        request.setMemberType(getFirstMemberType());
        double score = child.getScore();
        // markType 2 sends the score negated, e.g. a score of 3 goes out as -3, while any other
        // markType sends 3 unchanged.
        request.setScore(child.getMarkType() == 2 ? -score : score);
        request.setUserId(user.getUserId());
        request.setUserName(user.getXSM());
        // When the intent carried no teacher id or name, the logged-in user's id and display name
        // are used instead.
        request.setTeacherId(TextUtils.isEmpty(teacherId) ? user.getUserId() : teacherId);
        request.setTeacherName(TextUtils.isEmpty(teacherName) ? user.getXSM() : teacherName);
        request.setClassId(classId);
        // The parent index is read from the currently selected tab, so this relies on tabs already
        // having been added from indexList.
        ElectiveIndexBean parentIndex = indexList.get(tabLayout.getSelectedTabPosition());
        if (parentIndex != null) {
            request.setParentIndexId(parentIndex.getParentIndexId());
            request.setParentIndexName(parentIndex.getParentIndexName());
        }
        request.setTermYearStr(term.getTermYear());
        request.setTermYearType(term.getTermType());
        mPresenter.submitEvaluation(request);
    }

    /**
     * Returns the memberType of the first member, or 0 for a null or empty list; the loop body
     * returns on its first pass.
     */
    public final int getFirstMemberType() {
        if (members == null || members.isEmpty()) return 0;
        for (ElectiveMember member : members) {
            return member.getMemberType();
        }
        return 0;
    }

    /**
     * A single member is named in the title, falling back to the group name when the member name
     * is empty; otherwise the plain title is used.
     */
    public final void updateTitle() {
        if (members != null && members.size() == 1) {
            ElectiveMember member = members.get(0);
            setTitle("点评" + (TextUtils.isEmpty(member.getMemberName()) ? member.getGroupName() : member.getMemberName()));
        } else {
            setTitle("点评");
        }
    }

    public final void showScoreDialog(ElectiveChildIndexBean child) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_dialog_evaluation, null);
        TextView textView = view.findViewById(R.id.tv_tip);
        // The upper bound shown is fullScore, or the item's own score when fullScore is 0,
        // matching the max checked on confirm.
        textView.setText("请输入分数(0~" + (child.getFullScore() == 0 ? child.getScore() : child.getFullScore()) + "分)");
        EditText scoreInput = view.findViewById(R.id.et_score);
        scoreInput.setHint("请输入分数，不超过(" + (child.getFullScore() == 0 ? child.getScore() : child.getFullScore()) + "分");
        // Pre-fills the item's current score so confirming without edits resubmits it.
        scoreInput.setText("" + child.getScore());
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view).setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String scoreText = scoreInput.getText().toString();
                double input;
                try {
                    input = Double.parseDouble(scoreText);
                } catch (NumberFormatException ex) {
                    ToastUtils.showShort("请输入有效的分数!");
                    return;
                }
                // The score must lie within the shown range, 0 up to fullScore, or the index's
                // own score when fullScore is 0.
                double max = child.getFullScore() == 0 ? child.getScore() : child.getFullScore();
                if (input < 0) {
                    ToastUtils.showShort("请输入有效的分数!");
                    return;
                }
                // Example with max 5: -1 and 6 are rejected with different toasts and the dialog's
                // input is not submitted, while 5 is accepted.
                if (input > max) {
                    ToastUtils.showShort("输入分数不能超过最大分数!");
                    return;
                }
                // Writes the entered value into the item so submitScore reads it through getScore.
                child.setScore(input);
                submitScore(child);
            }
        });
        Dialog dialog = builder.create();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Dialog is 60% of the screen width, e.g. 648 px on a 1080 px wide display.
        lp.width = (int) (width * 0.6);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
        dialog.show();
    }

    public final void showResultDialog() {
        // finishWithResult is passed as the dialog's callback, so the screen closes only once that
        // callback runs.
        ScoreResultDialog.show(this, getRootBinding().rootLayout, popType, () -> finishWithResult());
    }

    /**
     * The positive choice opens the upload screen; the negative one evaluates the item just like a
     * tap.
     */
    public final void showAddMaterialDialog(ElectiveChildIndexBean item) {
        new AlertDialog.Builder(this)
                .setTitle("评价提醒")
                .setMessage("此评价可以添加材料，是否添加?")
                .setPositiveButton("添加材料", (dialog, which) -> gotoIndexUpload(item, dialog, which))
                .setNegativeButton("直接评价", (dialog, which) -> evaluateDirectly(item, dialog, which)).create().show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_elective_evaluate;
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            teacherId = bundle.getString("teacherId");
            teacherName = bundle.getString("teacherName");
            curriculaId = bundle.getString("curriculaId");
            curriculaName = bundle.getString("curriculaName");
            classId = bundle.getString("classId");
            // members stays null if the extra is missing; updateTitle and onCreateOptionsMenu
            // check for null.
            members = bundle.getParcelableArrayList("members");
            isEvaluateGroup = bundle.getBoolean("isEvaluateGroup");
        }
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void onEvaluateSuccess() {
        // Called by the presenter after a direct submission succeeds.
        showResultDialog();
    }

    @Override
    public void onIndexListLoaded(List<ElectiveIndexBean> list) {
        indexList = list;
        // More than four parent indexes switch the tabs to scrolling mode.
        if (indexList != null && indexList.size() > 4) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        if (indexList != null && indexList.size() > 0) {
            // Shows the first parent index's children before any tab is selected.
            childIndexList = indexList.get(0).getChildIndexList();
            adapter.notify(childIndexList);
        }
        // Adds one tab per parent index in list order through the shared scheduler transform; the
        // disposable is stored for onDestroy.
        indexSubscription = Observable.fromIterable(indexList).compose(SchedulerUtils.Companion.switchSchedulers()).subscribe(this::addIndexTab);
    }

    @Override
    public void initData() {
        user = Commons.Companion.getInstance().getUserBean();
        term = Commons.Companion.getInstance().getTermEntity();
        indexList = new ArrayList<>();
        childIndexList = new ArrayList<>();
        adapter = new ElectiveIndexAdapter(childIndexList);
        recyclerView.setAdapter(adapter);
        // Empty strings are sent when the user or term is missing.
        mPresenter.loadIndexList(curriculaId, user == null ? "" : user.getUserId(), term != null ? term.getTermYear() : "");
    }

    @Override
    public void initListener() {
        mToolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab swaps the grid contents to that parent index's children.
                int position = tab.getPosition();
                ElectiveIndexBean indexBean = indexList.get(position);
                childIndexList = indexBean.getChildIndexList();
                adapter.notify(childIndexList);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        adapter.setOnItemClickListener((view, position) -> onItemClick(view, position));
        adapter.setOnItemLongClickListener((view, position) -> onItemLongClick(view, position));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        updateTitle();
        mToolbar.setNavigationIcon(R.drawable.icon_nav_back);
        tabLayout = findView(R.id.tablayout);
        recyclerView = findView(R.id.recyclerView);
        // Index items are laid out four per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            // The upload screen returns its own popType; 2 is used if the extra is missing.
            this.popType = data.getIntExtra("popType", 2);
            showResultDialog();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The report item is added only for a single member, since openReport reports on one
        // person.
        if (members != null && members.size() == 1) {
            getMenuInflater().inflate(R.menu.menu_commit, menu);
            menu.findItem(R.id.menu_commit).setTitle("查看表现");
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (indexSubscription != null && !indexSubscription.isDisposed()) {
            indexSubscription.dispose();
        }
    }

    /**
     * Any selected menu item reaches openReport.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //查看表现
        openReport();
        return super.onOptionsItemSelected(item);
    }

}
