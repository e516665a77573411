/*
 * Holds the five id'd views of layout_honor_star and offers two ways to get a binding. inflate
 * builds the views through DataBindingUtil with the default component, and bind attaches to a view
 * already inflated from that layout. In both cases the implementing subclass maps the views and
 * hands them to the protected constructor.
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
 * Binding of layout/layout_honor_star.xml. Each view field is the view of the id of the same name.
 */
public abstract class LayoutHonorStarBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout starContent;
    @NonNull
    public final android.widget.TextView starName;
    @NonNull
    public final android.widget.TextView starMember;
    @NonNull
    public final android.widget.TextView starScore;
    @NonNull
    public final android.widget.TextView starCreator;

    /**
     * Views arrive already cast; _localFieldCount is the number of observed fields, which the
     * implementing subclass passes as 0.
     */
    protected LayoutHonorStarBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout starContent, android.widget.TextView starName, android.widget.TextView starMember, android.widget.TextView starScore, android.widget.TextView starCreator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.starContent = starContent;
        this.starName = starName;
        this.starMember = starMember;
        this.starScore = starScore;
        this.starCreator = starCreator;
    }

    @NonNull
    public static LayoutHonorStarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, a non-null root only supplies layout parameters, as with
        // LayoutInflater.
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass2.honor.R.layout.layout_honor_star, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutHonorStarBinding bind(@NonNull View view) {
        // The cast holds only for a view inflated from layout_honor_star; a view of another
        // binding layout yields another binding class and a ClassCastException.
        return (LayoutHonorStarBinding) DataBindingUtil.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
