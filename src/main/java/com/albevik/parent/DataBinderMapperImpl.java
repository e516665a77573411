/*
 * Links the parent module's two data-binding layouts in both directions. getDataBinder maps a
 * layout resource id to a local number through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's
 * tag, and then builds the matching Impl class. getLayoutId reverses this, turning a root tag
 * string into the resource id through InnerLayoutIdLookup. The tables are static and are filled
 * once.
 */
package com.albevik.parent;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.albevik.parent.databinding.ActivityCustomSystemInfoBindingImpl;
import com.albevik.parent.databinding.ActivityFeatureSystemInfoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the parent module's binding layouts and their root tags to their binding classes. Layouts it
 * does not list give null or 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local numbers begin at 1 because SparseIntArray.get answers 0 for an absent key, so 0
   * marks an unlisted layout.
   */
  private static final int LAYOUT_ACTIVITYCUSTOMSYSTEMINFO = 1;

  private static final int LAYOUT_ACTIVITYFEATURESYSTEMINFO = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_custom_system_info, LAYOUT_ACTIVITYCUSTOMSYSTEMINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feature_system_info, LAYOUT_ACTIVITYFEATURESYSTEMINFO);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_feature_system_info gives 2 and reaches the second case; an
    // unlisted id gives 0 and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root's tag must be the one for the requested layout; a missing or different tag
      // throws.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCUSTOMSYSTEMINFO: {
          if ("layout/activity_custom_system_info_0".equals(tag)) {
            return new ActivityCustomSystemInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_custom_system_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEATURESYSTEMINFO: {
          if ("layout/activity_feature_system_info_0".equals(tag)) {
            return new ActivityFeatureSystemInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feature_system_info is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Every layout gives null here, so none of them is bound from several root views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag, like a null one, gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0, named _all, is known; other ids give null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    return new ArrayList<DataBinderMapper>(0);
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_custom_system_info_0", R.layout.activity_custom_system_info);
      sKeys.put("layout/activity_feature_system_info_0", R.layout.activity_feature_system_info);
    }
  }
}
