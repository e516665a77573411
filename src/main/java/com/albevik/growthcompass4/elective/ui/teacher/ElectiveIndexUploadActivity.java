/*
 * Lets a teacher attach media and a description to one child index before evaluating the members
 * passed from ElectiveEvaluateActivity. The 评价 menu item, after the upload view's tip dialog when
 * it asks for one, copies the description and markType onto each attachment, then either asks for
 * a score or submits at once through the presenter. When the presenter calls onSave, popType is
 * returned in the result intent so the calling screen shows the matching result dialog.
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

import com.banzhi.lib.utils.ToastUtils;
import com.albevik.base.base.BaseActivity;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.Attachment;
import com.albevik.base.entity.ElectiveChildIndexBean;
import com.albevik.base.entity.ElectiveIndexBean;
import com.albevik.base.entity.ElectiveMember;
import com.albevik.base.entity.TermEntity;
import com.albevik.base.entity.UserBean;
import com.albevik.base.widget.MediaRecyclerView;
import com.albevik.growthcompass4.elective.R;
import com.albevik.growthcompass4.elective.bean.ElectiveEvaluateRequest;

import java.util.List;

import elective.ElectiveIndexUploadView;

import elective.presenter.ElectiveEvaluatePresenter2;

public class ElectiveIndexUploadActivity extends BaseActivity<ElectiveIndexUploadView, ElectiveEvaluatePresenter2, ViewDataBinding> implements ElectiveIndexUploadView {

    public MediaRecyclerView uploadView;
    public ElectiveChildIndexBean indexBean;//指标
    /**
     * Snapshot of the upload view's attachments, taken just before submission.
     */
    public List<Attachment> attachments;
    public List<ElectiveMember> members;
    public String curriculaId;
    public String curriculaName;
    public String classId;
    /**
     * Shown in the description field when the view is created.
     */
    public String indexTitle;
    public UserBean user;
    public TermEntity term;
    public EditText titleEdit;
    /**
     * 2 when markType is 1, otherwise 1; returned to the caller from onSave.
     */
    public int popType;
    public ElectiveIndexBean parentIndex;
    public boolean isEvaluateGroup;
    public String teacherId;
    public String teacherName;

    private void onCloseClick(View view) {
        onBackPressed();
    }

    /**
     * Callback for the upload view's tip dialog; continues the same submission that runs when no
     * tip is needed.
     */
    private void uploadAttachments(DialogInterface dialog, int which) {
        attachments = uploadView.getAttachments();
        submitByMethod(indexBean);
    }

    public final void onSubmitClick() {
        // The upload view decides whether a confirmation tip must be shown before the attachments
        // are taken.
        if (uploadView.shouldShowTip()) {
            uploadView.tipDialog(this::uploadAttachments);
        } else {
            attachments = uploadView.getAttachments();
            submitByMethod(indexBean);
        }
    }

    public final void submitByMethod(ElectiveChildIndexBean child) {
        // Without an index item nothing can be submitted, so the screen shows a toast and closes.
        if (child == null) {
            ToastUtils.showShort("数据获取异常!");
            onBackPressed();
            return;
        }
        // Example: markType 1 gives popType 2, while markType 2 or any other value gives 1.
        popType = child.getMarkType() == 1 ? 2 : 1;
        if (attachments != null) {
            // Every attachment gets the same description text and the item's markType.
            for (Attachment attachment : attachments) {
                attachment.setDescription(titleEdit.getText().toString());
                attachment.setSSLX(child.getMarkType());
            }
        }
        // evaluationMethod 1 asks for a score first; any other method submits the item's current
        // score.
        if (child.getEvaluationMethod() == 1) {
            showScoreDialog(child);
        } else {
            submitRequest(child);
        }
    }

    /**
     * Builds the request for all members with the description and attachment list added. markType
     * 2 negates the score, e.g. 4 goes out as -4.
     */
    public final void submitRequest(ElectiveChildIndexBean child) {
        popType = child.getMarkType() == 1 ? 2 : 1;
        ElectiveEvaluateRequest request = new ElectiveEvaluateRequest();
        request.setDescription(titleEdit.getText().toString());
        request.setAttachmentPathList(attachments);
        request.setEvalautionMemberList(members);
        request.setTermId(term.getId());
        request.setSchoolId(user.getOrgId());
        request.setCurriculaId(curriculaId);
        request.setCurriculaName(curriculaName);
        request.setDimensionalityId(child.getDimensionalityId());
        request.setDimensionalityName(child.getDimensionalityName());
        request.setIndexId(child.getIndexId());
        request.setIndexName(child.getIndexName());
        request.setMarkType(child.getMarkType());
        double score = child.getScore();
        request.setScore(child.getMarkType() == 2 ? -score : score);
        request.setUserId(user.getUserId());
        request.setUserName(user.getXSM());
        // Missing teacher id or name extras fall back to the logged-in user's id and display name.
        request.setTeacherId(TextUtils.isEmpty(teacherId) ? user.getUserId() : teacherId);
        request.setTeacherName(TextUtils.isEmpty(teacherName) ? user.getXSM() : teacherName);
        request.setClassId(classId);
        // parentIndex comes from the intent extras and is skipped when absent.
        if (parentIndex != null) {
            request.setParentIndexId(parentIndex.getParentIndexId());
            request.setParentIndexName(parentIndex.getParentIndexName());
        }
        request.setTermYearStr(term.getTermYear());
        request.setTermYearType(term.getTermType());
        mPresenter.submitEvaluation(request);
    }

    public final void showScoreDialog(ElectiveChildIndexBean child) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_dialog_evaluation, null);
        TextView textView = view.findViewById(R.id.tv_tip);
        textView.setText("请输入分数(0~" + (child.getFullScore() == 0 ? child.getScore() : child.getFullScore()) + "分)");
        EditText scoreInput = view.findViewById(R.id.et_score);
        scoreInput.setHint("请输入分数，不超过(" + (child.getFullScore() == 0 ? child.getScore() : child.getFullScore()) + "分");
        // Pre-fills the item's current score so confirming without edits keeps it.
        scoreInput.setText("" + child.getScore());
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view).setNegativeButton("取消", null).setPositiveButton("确定", (dialog, which) -> {
            String scoreText = scoreInput.getText().toString();
            double input;
            try {
                input = Double.parseDouble(scoreText);
            } catch (NumberFormatException ex) {
                ToastUtils.showShort("请输入有效的分数!");
                return;
            }
            // The entered score must lie within the range shown in the tip.
            double max = child.getFullScore() == 0 ? child.getScore() : child.getFullScore();
            // Negative and over-maximum values get the same toast; e.g. with fullScore 0 and score
            // 3 the max is 3, so 3.5 is rejected.
            if (input < 0 || input > max) {
                ToastUtils.showShort("输入分数不能超过最大分数!");
                return;
            }
            // Stores the entered value on the item so submitRequest reads it through getScore.
            child.setScore(input);
            submitRequest(child);
        });
        Dialog dialog = builder.create();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Dialog is 60% of the screen width.
        lp.width = (int) (width * 0.6);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
        dialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_index_upload;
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
            members = bundle.getParcelableArrayList("members");
            indexBean = bundle.getParcelable("indexBean");
            parentIndex = bundle.getParcelable("parentIndex");
            isEvaluateGroup = bundle.getBoolean("isEvaluateGroup");
        }
    }

    @Override
    public void processClick(View view) {

    }

    @Override
    public void onSave() {
        // Reuses the launching intent so the caller gets popType back with RESULT_OK for its
        // requestCode check.
        Intent intent = getIntent();
        intent.putExtra("popType", popType);
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    @Override
    public void initData() {
        user = Commons.Companion.getInstance().getUserBean();
        term = Commons.Companion.getInstance().getTermEntity();
    }

    @Override
    public void initListener() {
        mToolbar.setNavigationOnClickListener(this::onCloseClick);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle("添加附件");
        // initListener also installs a navigation listener; both simply call onBackPressed.
        mToolbar.setNavigationOnClickListener(this::onCancelClick);
        uploadView = findView(R.id.uploadview);
        uploadView.setHasAdded(true);
        // Registers the upload view as a lifecycle observer so it receives this activity's
        // lifecycle events.
        getLifecycle().addObserver(uploadView);
        titleEdit = findView(R.id.index_title);
        titleEdit.setText(indexTitle);
    }

    private void onCancelClick(View view) {
        onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The 评价 item is always added here, unlike the calling screen's single-member report item.
        getMenuInflater().inflate(R.menu.menu_commit, menu);
        menu.findItem(R.id.menu_commit).setTitle("评价");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected menu item starts the submission.
        onSubmitClick();
        return super.onOptionsItemSelected(item);
    }
}
