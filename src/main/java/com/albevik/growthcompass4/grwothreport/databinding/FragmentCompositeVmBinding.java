/*
 * Abstract data binding for the composite tab layout. It exposes the layout's views and two nested
 * chart bindings as public final fields. Its static factories either inflate the layout or attach
 * to a view that is already inflated. Every factory ends in DataBindingUtil, which returns the
 * concrete binding for the layout as this type. The overloads without a component use
 * DataBindingUtil's default component.
 */
package com.albevik.growthcompass4.grwothreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_composite_vm.xml (the composite tab of the growth report: radar and ring charts, the comment and its photos). Each view field is the view of the id given in the layout.
 */
public abstract class FragmentCompositeVmBinding extends ViewDataBinding {
    /**
     * The ring and radar charts live in their own nested layouts, so their chart views are reached
     * through these bindings (ringLayout.pieChart, radarLayout.radarChart) rather than as direct
     * fields of this class.
     */
    @NonNull
    public final com.albevik.growthcompass4.grwothreport.databinding.LayoutChartRingBinding ringLayout;
    @NonNull
    public final com.albevik.growthcompass4.grwothreport.databinding.LayoutChartRadarBinding radarLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView photoRecycler;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvComposite;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvContent;

    /**
     * A subclass calls this once it has found each view; _localFieldCount tells ViewDataBinding
     * how many observed fields to track.
     */
    protected FragmentCompositeVmBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.albevik.growthcompass4.grwothreport.databinding.LayoutChartRingBinding ringLayout, com.albevik.growthcompass4.grwothreport.databinding.LayoutChartRadarBinding radarLayout, androidx.recyclerview.widget.RecyclerView photoRecycler, androidx.appcompat.widget.AppCompatTextView tvComposite, androidx.appcompat.widget.AppCompatTextView tvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ringLayout = ringLayout;
        this.radarLayout = radarLayout;
        this.photoRecycler = photoRecycler;
        this.tvComposite = tvComposite;
        this.tvContent = tvContent;
    }

    @NonNull
    public static FragmentCompositeVmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCompositeVmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With attachToRoot true the new view is added to root; with false, root only supplies
        // layout parameters and may be null.
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass4.grwothreport.R.layout.fragment_composite_vm, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCompositeVmBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCompositeVmBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast assumes view is the root of fragment_composite_vm; the root of another binding
        // layout gives another binding class, and the cast throws.
        return (FragmentCompositeVmBinding) DataBindingUtil.bind(view, component);
    }
}
