/*
 * Inflates its layout once in the constructor and keeps the five text views, so each setter can
 * fill a field before or after the dialog is shown. The confirm view only dismisses the dialog.
 */
package com.albevik.growthcompass4.elective.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.albevik.growthcompass4.elective.R;

/**
 * Read-only result of one audited sign-up: who, when signed up and audited, the outcome and remark.
 */
public class ElectiveAuditResultDialog extends AlertDialog {
    private final TextView memberInfo;
    private final TextView signUpDate;
    private final TextView auditDate;
    private final TextView auditStatus;
    private final TextView remark;

    public ElectiveAuditResultDialog(@NonNull Context context) {
        super(context);
        // Inflated with no parent, because the dialog supplies its own container through setView.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_elective_audit_result, null);
        memberInfo = view.findViewById(R.id.tv_member_info);
        signUpDate = view.findViewById(R.id.tv_sign_up_date);
        auditDate = view.findViewById(R.id.tv_audit_date);
        auditStatus = view.findViewById(R.id.tv_audit_status);
        remark = view.findViewById(R.id.tv_remark);
        view.findViewById(R.id.tv_sure).setOnClickListener(v -> dismiss());
        setView(view);
    }

    public void setMemberInfo(String text) {
        memberInfo.setText(text);
    }

    public void setSignUpDate(String date) {
        // Each date setter adds a fixed label in front, so callers pass only the date text.
        signUpDate.setText("报名时间：" + date);
    }

    public void setAuditDate(String date) {
        auditDate.setText("审核时间：" + date);
    }

    /** 2 passed, 3 rejected. */
    public void setAuditStatus(int status) {
        // Any status other than 2 or 3, such as 0 or 1, shows the third label.
        auditStatus.setText(status == 2 ? "审核通过" : status == 3 ? "审核不通过" : "待审核");
    }

    public void setRemark(String text) {
        remark.setText("备注：" + text);
    }
}
