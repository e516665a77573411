/*
 * Holds the handles for the honor-creation form: two RecyclerViews, a run of EditText inputs and
 * TextViews, several LinearLayout containers, a MediaRecyclerView and a commit TextView. The
 * constructor stores the 21 views once and the fields are final, so they are never reassigned.
 * inflate builds the form from its layout resource and bind wraps an already inflated root, both
 * through the default DataBindingComponent, and both hand back the library-created subclass.
 */
package com.albevik.growthcompass2.honor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_honor_create.xml. Each view field is the view of the id of the same name.
 */
public abstract class ActivityHonorCreateBinding extends ViewDataBinding {
    /**
     * Fields are public and final, so callers reach each view directly through them instead of
     * looking it up by id.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvMember;
    @NonNull
    public final android.widget.TextView tvSelectMember;
    @NonNull
    public final android.widget.EditText etHonorName;
    @NonNull
    public final android.widget.TextView tvAwardTime;
    @NonNull
    public final android.widget.TextView tvAwardLevel;
    @NonNull
    public final android.widget.LinearLayout llScorePercent;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvScorePercent;
    @NonNull
    public final android.widget.LinearLayout llZbdw;
    @NonNull
    public final android.widget.EditText etZbdw;
    @NonNull
    public final android.widget.LinearLayout llPublish;
    @NonNull
    public final android.widget.EditText etWhh;
    @NonNull
    public final android.widget.LinearLayout llSource;
    @NonNull
    public final android.widget.EditText tvSponsor;
    @NonNull
    public final android.widget.LinearLayout llClassName;
    @NonNull
    public final android.widget.EditText etClass;
    @NonNull
    public final android.widget.LinearLayout llHeadTeacher;
    @NonNull
    public final android.widget.EditText etHeadTeacher;
    @NonNull
    public final android.widget.LinearLayout llRemark;
    @NonNull
    public final android.widget.EditText etHonorRemark;
    /**
     * A widget from the shared base module rather than the platform; the subclass casts slot 20 to
     * it.
     */
    @NonNull
    public final com.albevik.base.widget.MediaRecyclerView mediaRecyclerView;
    @NonNull
    public final android.widget.TextView tvCommit;

    /**
     * Parameter order is a contract with the subclass, which passes bindings[1] through
     * bindings[21] in exactly this sequence; reordering two parameters of the same type still
     * compiles but hands those views to the wrong fields.
     */
    protected ActivityHonorCreateBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvMember, android.widget.TextView tvSelectMember, android.widget.EditText etHonorName, android.widget.TextView tvAwardTime, android.widget.TextView tvAwardLevel, android.widget.LinearLayout llScorePercent, androidx.recyclerview.widget.RecyclerView rvScorePercent, android.widget.LinearLayout llZbdw, android.widget.EditText etZbdw, android.widget.LinearLayout llPublish, android.widget.EditText etWhh, android.widget.LinearLayout llSource, android.widget.EditText tvSponsor, android.widget.LinearLayout llClassName, android.widget.EditText etClass, android.widget.LinearLayout llHeadTeacher, android.widget.EditText etHeadTeacher, android.widget.LinearLayout llRemark, android.widget.EditText etHonorRemark, com.albevik.base.widget.MediaRecyclerView mediaRecyclerView, android.widget.TextView tvCommit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvMember = rvMember;
        this.tvSelectMember = tvSelectMember;
        this.etHonorName = etHonorName;
        this.tvAwardTime = tvAwardTime;
        this.tvAwardLevel = tvAwardLevel;
        this.llScorePercent = llScorePercent;
        this.rvScorePercent = rvScorePercent;
        this.llZbdw = llZbdw;
        this.etZbdw = etZbdw;
        this.llPublish = llPublish;
        this.etWhh = etWhh;
        this.llSource = llSource;
        this.tvSponsor = tvSponsor;
        this.llClassName = llClassName;
        this.etClass = etClass;
        this.llHeadTeacher = llHeadTeacher;
        this.etHeadTeacher = etHeadTeacher;
        this.llRemark = llRemark;
        this.etHonorRemark = etHonorRemark;
        this.mediaRecyclerView = mediaRecyclerView;
        this.tvCommit = tvCommit;
    }

    @NonNull
    public static ActivityHonorCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated form is added to root or only sized by its
        // layout parameters; root may be null.
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass2.honor.R.layout.activity_honor_create, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityHonorCreateBinding bind(@NonNull View view) {
        // Returns the binding for the given layout root, or creates one if none exists yet.
        return (ActivityHonorCreateBinding) DataBindingUtil.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
