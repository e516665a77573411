/*
 * Gives typed access to a data-binding layout of thirteen views: a banner, two plain Views, five
 * TextViews, a TabLayout, three RecyclerViews and a RadioGroup. A binding comes from inflate,
 * which passes the layout id to DataBindingUtil, or from bind on a view already inflated; the
 * overloads without a component use the default one. FragmentHomeVmBindingImpl finds the views and
 * hands them to the protected constructor.
 */
package com.albevik.grwothcompass4.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_home_vm.xml (the teacher home page). Each view field is the view of the id of the same name.
 */
public abstract class FragmentHomeVmBinding extends ViewDataBinding {
    /**
     * The banner's type comes from a separate library, so this module needs that dependency to
     * compile the binding.
     */
    @NonNull
    public final com.bigkoo.convenientbanner.ConvenientBanner banner;

    /**
     * Typed only as View, so anything beyond View's own methods needs a cast.
     */
    @NonNull
    public final android.view.View cardEvaluation;

    @NonNull
    public final android.widget.TextView tvEvaluationToday;

    @NonNull
    public final android.widget.TextView tvWeekTeacherCount;

    @NonNull
    public final android.widget.TextView tvEvaluationTotal;

    @NonNull
    public final android.view.View cardHonor;

    @NonNull
    public final android.widget.TextView tvAwardToday;

    @NonNull
    public final android.widget.TextView tvAwardTotal;

    @NonNull
    public final com.google.android.material.tabs.TabLayout tabMenu;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvMenu;

    /**
     * The binding only exposes this RadioGroup; it links it to no list or scroll position.
     */
    @NonNull
    public final android.widget.RadioGroup rgPageIndicator;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvRank;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvUsed;

    /**
     * Arguments follow the Impl's slots 1 to 13 in order; inserting a view shifts every later
     * argument, so both classes change together.
     */
    protected FragmentHomeVmBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.bigkoo.convenientbanner.ConvenientBanner banner, android.view.View cardEvaluation, android.widget.TextView tvEvaluationToday, android.widget.TextView tvWeekTeacherCount, android.widget.TextView tvEvaluationTotal, android.view.View cardHonor, android.widget.TextView tvAwardToday, android.widget.TextView tvAwardTotal, com.google.android.material.tabs.TabLayout tabMenu, androidx.recyclerview.widget.RecyclerView rvMenu, android.widget.RadioGroup rgPageIndicator, androidx.recyclerview.widget.RecyclerView rvRank, androidx.recyclerview.widget.RecyclerView rvUsed) {
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
        this.cardEvaluation = cardEvaluation;
        this.tvEvaluationToday = tvEvaluationToday;
        this.tvWeekTeacherCount = tvWeekTeacherCount;
        this.tvEvaluationTotal = tvEvaluationTotal;
        this.cardHonor = cardHonor;
        this.tvAwardToday = tvAwardToday;
        this.tvAwardTotal = tvAwardTotal;
        this.tabMenu = tabMenu;
        this.rvMenu = rvMenu;
        this.rgPageIndicator = rgPageIndicator;
        this.rvRank = rvRank;
        this.rvUsed = rvUsed;
    }

    @NonNull
    public static FragmentHomeVmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeVmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // DataBindingUtil picks the binding class registered for this layout id; with attachToRoot
        // false, root only supplies layout params.
        return DataBindingUtil.inflate(inflater, com.albevik.grwothcompass4.home.R.layout.fragment_home_vm, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentHomeVmBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeVmBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast fails with ClassCastException if the view is bound to another layout.
        return (FragmentHomeVmBinding) DataBindingUtil.bind(view, component);
    }
}
