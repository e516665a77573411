/*
 * Exposes the content container, timer, info list, text input and media upload list of the stars
 * evaluation layout. starsRoot is a LinearLayout field separate from the layout's ScrollView root,
 * which the subclass keeps on its own. inflate builds fragment_stars_evalution and returns its
 * binding. bind returns the binding of a tree that is already inflated. Both use the default
 * DataBindingComponent. Each field is final and set once in the constructor.
 */
package com.albevik.growthcompass4.evaluate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_stars_evalution.xml. Each view field is the view of the id of the same name.
 */
public abstract class FragmentStarsEvalutionBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout starsRoot;
    @NonNull
    public final com.albevik.growthcompass4.evaluate.widget.TimeView timeView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView starsInfo;
    @NonNull
    public final android.widget.EditText starsContent;
    @NonNull
    public final com.albevik.base.widget.MediaRecyclerView uploadView;

    /**
     * The five views arrive in slot order 1 to 5 from the subclass; swapping two arguments of the
     * same type would fail silently, because the compiler cannot catch it.
     */
    protected FragmentStarsEvalutionBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            android.widget.LinearLayout starsRoot, com.albevik.growthcompass4.evaluate.widget.TimeView timeView, androidx.recyclerview.widget.RecyclerView starsInfo, android.widget.EditText starsContent, com.albevik.base.widget.MediaRecyclerView uploadView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.starsRoot = starsRoot;
        this.timeView = timeView;
        this.starsInfo = starsInfo;
        this.starsContent = starsContent;
        this.uploadView = uploadView;
    }

    /**
     * root gives layout parameters; the tree is added to it only when attachToRoot is true.
     */
    @NonNull
    public static FragmentStarsEvalutionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass4.evaluate.R.layout.fragment_stars_evalution, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A view bound for a different layout makes the cast throw ClassCastException.
     */
    @NonNull
    public static FragmentStarsEvalutionBinding bind(@NonNull View view) {
        return (FragmentStarsEvalutionBinding) DataBindingUtil.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
