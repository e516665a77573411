/*
 * Holds the photo image view and name text view of the award member item layout. Instances come
 * from DataBindingUtil, either by inflating that layout or by binding an existing view of it.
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
 * Binding of layout/item_award_member.xml. Each view field is the view of the id of the same name.
 */
public abstract class ItemAwardMemberBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView photo;
    @NonNull
    public final android.widget.TextView name;

    protected ItemAwardMemberBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView photo, android.widget.TextView name) {
        super(_bindingComponent, _root, _localFieldCount);
        this.photo = photo;
        this.name = name;
    }

    @NonNull
    public static ItemAwardMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters; with true, the new view
        // is added to it.
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass2.honor.R.layout.item_award_member, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAwardMemberBinding bind(@NonNull View view) {
        // The cast throws when the view was inflated from some other binding layout.
        return (ItemAwardMemberBinding) DataBindingUtil.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
