/*
 * Holds typed references to the views of the honor list item: a photo, a check image, and text
 * views for audit text, title, role, grade, time and delete. The fields are final and set once by
 * the protected constructor, which a concrete subclass calls with views it found by id. inflate
 * and bind obtain an instance through DataBindingUtil with the default component.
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
 * Binding of layout/item_honor_list_item.xml. Each view field is the view of the id of the same name.
 */
public abstract class ItemHonorListItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView photo;
    @NonNull
    public final android.widget.TextView itemHonorAuditText;
    @NonNull
    public final android.widget.TextView itemHonorListItemTitle;
    @NonNull
    public final android.widget.TextView itemHonorListItemRole;
    @NonNull
    public final android.widget.TextView itemHonorListItemGrade;
    @NonNull
    public final android.widget.TextView itemHonorListItemTime;
    @NonNull
    public final android.widget.ImageView itemHonorListItemCheck;
    @NonNull
    public final android.widget.TextView btnDelete;

    /**
     * Six TextViews and two ImageViews arrive in field order, so swapping two of the same type
     * compiles but shows content in the wrong view.
     */
    protected ItemHonorListItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView photo, android.widget.TextView itemHonorAuditText, android.widget.TextView itemHonorListItemTitle, android.widget.TextView itemHonorListItemRole, android.widget.TextView itemHonorListItemGrade, android.widget.TextView itemHonorListItemTime, android.widget.ImageView itemHonorListItemCheck, android.widget.TextView btnDelete) {
        super(_bindingComponent, _root, _localFieldCount);
        this.photo = photo;
        this.itemHonorAuditText = itemHonorAuditText;
        this.itemHonorListItemTitle = itemHonorListItemTitle;
        this.itemHonorListItemRole = itemHonorListItemRole;
        this.itemHonorListItemGrade = itemHonorListItemGrade;
        this.itemHonorListItemTime = itemHonorListItemTime;
        this.itemHonorListItemCheck = itemHonorListItemCheck;
        this.btnDelete = btnDelete;
    }

    @NonNull
    public static ItemHonorListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates item_honor_list_item; root becomes the parent only when attachToRoot is true,
        // and otherwise just supplies layout parameters.
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass2.honor.R.layout.item_honor_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHonorListItemBinding bind(@NonNull View view) {
        // The cast throws if the view was inflated from another binding layout.
        return (ItemHonorListItemBinding) DataBindingUtil.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
