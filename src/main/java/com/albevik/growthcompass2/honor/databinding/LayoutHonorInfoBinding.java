/*
 * Holds typed references to the 25 views of the honor info layout. These cover the prize's details
 * and an Attachment banner, the member, creator and auditor each with a photo and name, an audit
 * status image and remark, and two text views named prizeVertifyUnpass and prizeVertifyPass. The
 * protected constructor stores each view once in a final field. inflate and bind produce an
 * instance through DataBindingUtil with the default component.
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
 * Binding of layout/layout_honor_info.xml. Each view field is the view of the id of the same name.
 */
public abstract class LayoutHonorInfoBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ScrollView infoContent;
    @NonNull
    public final android.widget.FrameLayout bannerLayout;
    /**
     * The banner's generic type is Attachment, so code that sets its pages must supply Attachment
     * items.
     */
    @NonNull
    public final com.bigkoo.convenientbanner.ConvenientBanner<com.albevik.base.entity.Attachment> prizeBanner;
    @NonNull
    public final android.widget.TextView prizeCount;
    @NonNull
    public final android.widget.TextView prizeName;
    @NonNull
    public final android.widget.TextView prizeDate;
    @NonNull
    public final android.widget.TextView prizeTime;
    @NonNull
    public final android.widget.TextView prizeCategory;
    @NonNull
    public final android.widget.TextView prizeLevel;
    @NonNull
    public final android.widget.TextView prizeScore;
    @NonNull
    public final android.widget.ImageView memberPhoto;
    @NonNull
    public final android.widget.TextView memberName;
    @NonNull
    public final android.widget.TextView prizeRemark;
    @NonNull
    public final android.widget.ImageView creatorPhoto;
    @NonNull
    public final android.widget.TextView creatorName;
    @NonNull
    public final android.widget.TextView createTime;
    /**
     * auditGroup and auditLayout share a type and a prefix but are separate views, each bound to
     * the view with its own id.
     */
    @NonNull
    public final android.widget.LinearLayout auditGroup;
    @NonNull
    public final android.widget.ImageView auditorPhoto;
    @NonNull
    public final android.widget.TextView auditorName;
    @NonNull
    public final android.widget.TextView auditTime;
    /**
     * Audit status is held in an ImageView here, unlike auditTime and auditRemark, which are
     * TextViews.
     */
    @NonNull
    public final android.widget.ImageView auditStatusImage;
    @NonNull
    public final android.widget.TextView auditRemark;
    @NonNull
    public final android.widget.LinearLayout auditLayout;
    @NonNull
    public final android.widget.TextView prizeVertifyUnpass;
    @NonNull
    public final android.widget.TextView prizeVertifyPass;

    /**
     * Takes the 25 views in field order. Sixteen of them are TextViews and four are ImageViews, so
     * a misordered argument still compiles and shows data in the wrong place. A subclass must pass
     * each view from the slot its id maps to.
     */
    protected LayoutHonorInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.ScrollView infoContent, android.widget.FrameLayout bannerLayout, com.bigkoo.convenientbanner.ConvenientBanner<com.albevik.base.entity.Attachment> prizeBanner, android.widget.TextView prizeCount, android.widget.TextView prizeName, android.widget.TextView prizeDate, android.widget.TextView prizeTime, android.widget.TextView prizeCategory, android.widget.TextView prizeLevel, android.widget.TextView prizeScore, android.widget.ImageView memberPhoto, android.widget.TextView memberName, android.widget.TextView prizeRemark, android.widget.ImageView creatorPhoto, android.widget.TextView creatorName, android.widget.TextView createTime, android.widget.LinearLayout auditGroup, android.widget.ImageView auditorPhoto, android.widget.TextView auditorName, android.widget.TextView auditTime, android.widget.ImageView auditStatusImage, android.widget.TextView auditRemark, android.widget.LinearLayout auditLayout, android.widget.TextView prizeVertifyUnpass, android.widget.TextView prizeVertifyPass) {
        super(_bindingComponent, _root, _localFieldCount);
        this.infoContent = infoContent;
        this.bannerLayout = bannerLayout;
        this.prizeBanner = prizeBanner;
        this.prizeCount = prizeCount;
        this.prizeName = prizeName;
        this.prizeDate = prizeDate;
        this.prizeTime = prizeTime;
        this.prizeCategory = prizeCategory;
        this.prizeLevel = prizeLevel;
        this.prizeScore = prizeScore;
        this.memberPhoto = memberPhoto;
        this.memberName = memberName;
        this.prizeRemark = prizeRemark;
        this.creatorPhoto = creatorPhoto;
        this.creatorName = creatorName;
        this.createTime = createTime;
        this.auditGroup = auditGroup;
        this.auditorPhoto = auditorPhoto;
        this.auditorName = auditorName;
        this.auditTime = auditTime;
        this.auditStatusImage = auditStatusImage;
        this.auditRemark = auditRemark;
        this.auditLayout = auditLayout;
        this.prizeVertifyUnpass = prizeVertifyUnpass;
        this.prizeVertifyPass = prizeVertifyPass;
    }

    @NonNull
    public static LayoutHonorInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates layout_honor_info; attachToRoot true adds the result to root, while false
        // leaves root as a source of layout parameters only.
        return DataBindingUtil.inflate(inflater, com.albevik.growthcompass2.honor.R.layout.layout_honor_info, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutHonorInfoBinding bind(@NonNull View view) {
        // Returns the binding for a view already inflated from this layout; the cast throws when
        // the view came from a different binding layout.
        return (LayoutHonorInfoBinding) DataBindingUtil.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
