/*
 * Gives typed access to the seven views with ids in a student evaluation record row: a photo
 * image, a media list and five text views. The constructor stores each view handed over by the
 * subclass in a final field. inflate creates the row from its layout resource and bind wraps an
 * existing row, both through DataBindingUtil with the default component, which picks the concrete
 * subclass.
 */
package com.albevik.growthcompass4.report.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/item_class_analysis_detail_by_student.xml (a student's evaluation record in the class data analysis detail).
 */
public abstract class ItemClassAnalysisDetailByStudentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivStudentPhoto;
    @NonNull
    public final com.albevik.base.widget.MediaRecyclerView mediaView;
    @NonNull
    public final android.widget.TextView indexName;
    @NonNull
    public final android.widget.TextView evalutionContent;
    @NonNull
    public final android.widget.TextView indexScore;
    @NonNull
    public final android.widget.TextView evalutionTime;
    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * Views arrive in the order ivStudentPhoto, mediaView, indexName, evalutionContent,
     * indexScore, evalutionTime, tvTitle, matching slots 1 to 7 that the subclass casts. Swapping
     * two of the five TextView parameters would still compile but would bind the wrong views.
     */
    protected ItemClassAnalysisDetailByStudentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivStudentPhoto, com.albevik.base.widget.MediaRecyclerView mediaView, android.widget.TextView indexName, android.widget.TextView evalutionContent, android.widget.TextView indexScore, android.widget.TextView evalutionTime, android.widget.TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivStudentPhoto = ivStudentPhoto;
        this.mediaView = mediaView;
        this.indexName = indexName;
        this.evalutionContent = evalutionContent;
        this.indexScore = indexScore;
        this.evalutionTime = evalutionTime;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ItemClassAnalysisDetailByStudentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the row is added to root at once, and DataBindingUtil still
        // returns the binding for the new row rather than for root.
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass4.report.R.layout.item_class_analysis_detail_by_student, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemClassAnalysisDetailByStudentBinding bind(@NonNull View view) {
        // view must be the root of this row layout; the root of another layout comes back as a
        // different binding type, and the cast throws.
        return (ItemClassAnalysisDetailByStudentBinding) DataBindingUtil.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
