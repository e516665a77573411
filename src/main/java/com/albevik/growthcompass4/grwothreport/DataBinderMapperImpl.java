/*
 * Maps the growth report module's layouts to their binding classes for the data binding library. A
 * static table turns each global layout resource id into a small local number. getDataBinder uses
 * that number to pick a binding, but only after checking that the view's tag names the same
 * layout. getLayoutId goes the other way, from a tag string to a layout id. The BR lookup knows
 * only id 0. The mapper reports no dependent mappers. The two static tables must stay in step:
 * every layout in the id table needs a matching tag entry.
 */
package com.albevik.growthcompass4.grwothreport;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.albevik.growthcompass4.grwothreport.databinding.ActivityQuareRixNewBindingImpl;
import com.albevik.growthcompass4.grwothreport.databinding.FragmentOtherActiveBindingImpl;
import com.albevik.growthcompass4.grwothreport.databinding.ItemFeatureSystemBindingImpl;
import com.albevik.growthcompass4.grwothreport.databinding.LayoutChartRadarBindingImpl;
import com.albevik.growthcompass4.grwothreport.databinding.LayoutChartRingBindingImpl;
import com.albevik.growthcompass4.grwothreport.databinding.FragmentCompositeVmBindingImpl;
import com.albevik.growthcompass4.grwothreport.databinding.ActivityReportTagVmactivityBindingImpl;
import com.albevik.growthcompass4.grwothreport.databinding.ActivityFeatureInfoBindingImpl;
import com.albevik.growthcompass4.grwothreport.databinding.ActivityGrowthTendencyBindingImpl;
import com.albevik.growthcompass4.grwothreport.databinding.ActivityMinePointsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local numbers start at 1 because SparseIntArray.get returns 0 for a missing key.
   * getDataBinder therefore treats 0 as an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYGROWTHREPORTNEW = 1;

  private static final int LAYOUT_FRAGMENTOTHERACTIVE = 2;

  private static final int LAYOUT_ITEMFEATURESYSTEM = 3;

  private static final int LAYOUT_LAYOUTCHARTRADAR = 4;

  private static final int LAYOUT_LAYOUTCHARTRING = 5;

  private static final int LAYOUT_FRAGMENTCOMPOSITEVM = 6;

  private static final int LAYOUT_ACTIVITYREPORTTAGVMACTIVITY = 7;

  private static final int LAYOUT_ACTIVITYFEATUREINFO = 8;

  private static final int LAYOUT_ACTIVITYGROWTHTENDENCY = 9;

  private static final int LAYOUT_ACTIVITYMINEPOINTS = 10;

  /**
   * Built once in the static initializer and only read afterwards. The capacity of 10 matches the
   * ten entries put into it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_growth_report_new, LAYOUT_ACTIVITYGROWTHREPORTNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_other_active, LAYOUT_FRAGMENTOTHERACTIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feature_system, LAYOUT_ITEMFEATURESYSTEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_chart_radar, LAYOUT_LAYOUTCHARTRADAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_chart_ring, LAYOUT_LAYOUTCHARTRING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_composite_vm, LAYOUT_FRAGMENTCOMPOSITEVM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report_tag_vmactivity, LAYOUT_ACTIVITYREPORTTAGVMACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feature_info, LAYOUT_ACTIVITYFEATUREINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_growth_tendency, LAYOUT_ACTIVITYGROWTHTENDENCY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mine_points, LAYOUT_ACTIVITYMINEPOINTS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layout id that is not in the table yields 0. The check below fails, and the
    // method returns null, so an unknown layout never throws here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root carries no tag cannot be checked, so it fails fast instead of
      // binding the wrong view.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYGROWTHREPORTNEW: {
          // The expected tag is "layout/" plus the layout name plus "_0". A tag that names any
          // other layout falls through to the IllegalArgumentException below, and the message
          // includes the received tag.
          if ("layout/activity_growth_report_new_0".equals(tag)) {
            return new ActivityQuareRixNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_growth_report_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOTHERACTIVE: {
          if ("layout/fragment_other_active_0".equals(tag)) {
            return new FragmentOtherActiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_other_active is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFEATURESYSTEM: {
          if ("layout/item_feature_system_0".equals(tag)) {
            return new ItemFeatureSystemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feature_system is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCHARTRADAR: {
          if ("layout/layout_chart_radar_0".equals(tag)) {
            return new LayoutChartRadarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_chart_radar is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCHARTRING: {
          if ("layout/layout_chart_ring_0".equals(tag)) {
            return new LayoutChartRingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_chart_ring is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMPOSITEVM: {
          if ("layout/fragment_composite_vm_0".equals(tag)) {
            return new FragmentCompositeVmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_composite_vm is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORTTAGVMACTIVITY: {
          if ("layout/activity_report_tag_vmactivity_0".equals(tag)) {
            return new ActivityReportTagVmactivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report_tag_vmactivity is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEATUREINFO: {
          if ("layout/activity_feature_info_0".equals(tag)) {
            return new ActivityFeatureInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feature_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROWTHTENDENCY: {
          if ("layout/activity_growth_tendency_0".equals(tag)) {
            return new ActivityGrowthTendencyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_growth_tendency is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMINEPOINTS: {
          if ("layout/activity_mine_points_0".equals(tag)) {
            return new ActivityMinePointsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mine_points is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for an unknown layout, because every known layout either returns a binding or
    // throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null at once, before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout, only the first view's tag is checked, and only for null. Whether or
      // not the layout is known, this method ends in null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map; HashMap would also accept a null key.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/item_feature_system_0" gives R.layout.item_feature_system, while an unknown
    // tag gets null from the map and is returned as 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so any id other than 0 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // An empty list means this mapper pulls in no other module's mappers.
    return new ArrayList<DataBinderMapper>(0);
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 maps to "_all", the only BR name this module knows.
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The keys must match the tag strings that getDataBinder compares against, or getLayoutId
     * returns 0 for a valid tag.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/activity_growth_report_new_0", R.layout.activity_growth_report_new);
      sKeys.put("layout/fragment_other_active_0", R.layout.fragment_other_active);
      sKeys.put("layout/item_feature_system_0", R.layout.item_feature_system);
      sKeys.put("layout/layout_chart_radar_0", R.layout.layout_chart_radar);
      sKeys.put("layout/layout_chart_ring_0", R.layout.layout_chart_ring);
      sKeys.put("layout/fragment_composite_vm_0", R.layout.fragment_composite_vm);
      sKeys.put("layout/activity_report_tag_vmactivity_0", R.layout.activity_report_tag_vmactivity);
      sKeys.put("layout/activity_feature_info_0", R.layout.activity_feature_info);
      sKeys.put("layout/activity_growth_tendency_0", R.layout.activity_growth_tendency);
      sKeys.put("layout/activity_mine_points_0", R.layout.activity_mine_points);
    }
  }
}
