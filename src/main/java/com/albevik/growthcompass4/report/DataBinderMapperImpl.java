/*
 * Resolves data-binding classes for this module's ten layouts. layoutIds turns a layout resource
 * id into a local number from 1 to 10, getDataBinder checks the root view's tag against the
 * expected layout/<name>_0 string and builds the matching binding, and getLayoutId does the
 * reverse lookup from tag to resource id. Layouts it does not know yield null or 0, and
 * collectDependencies names three other mappers. convertBrIdToString answers from a one-entry
 * table.
 */
package com.albevik.growthcompass4.report;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.albevik.growthcompass4.report.databinding.ActivityIndexCountBindingImpl;
import com.albevik.growthcompass4.report.databinding.ActivityIndexCountInfoBindingImpl;
import com.albevik.growthcompass4.report.databinding.ActivityPersonalTotalScoreBindingImpl;
import com.albevik.growthcompass4.report.databinding.ActivityReportEvaActivesBindingImpl;
import com.albevik.growthcompass4.report.databinding.ActivityTotalFormDetailBindingImpl;
import com.albevik.growthcompass4.report.databinding.FragmentEvaActivesBindingImpl;
import com.albevik.growthcompass4.report.databinding.FragmentEvaChildActivesBindingImpl;
import com.albevik.growthcompass4.report.databinding.ItemClassAnalysisDetailByStudentBindingImpl;
import com.albevik.growthcompass4.report.databinding.ItemLayoutIndexCountBindingImpl;
import com.albevik.growthcompass4.report.databinding.ItemLayoutIndexCountInfoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are layout resource ids, values the local case numbers used in getDataBinder; a missing
   * key reads as 0, which both getDataBinder methods treat as not belonging to this module.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(10);

  static {
    // Numbers follow the alphabetical order of the layout names; they only need to match the case
    // labels in getDataBinder.
    layoutIds.put(R.layout.activity_index_count, 1);
    layoutIds.put(R.layout.activity_index_count_info, 2);
    layoutIds.put(R.layout.activity_personal_total_score, 3);
    layoutIds.put(R.layout.activity_report_eva_actives, 4);
    layoutIds.put(R.layout.activity_total_form_detail, 5);
    layoutIds.put(R.layout.fragment_eva_actives, 6);
    layoutIds.put(R.layout.fragment_eva_child_actives, 7);
    layoutIds.put(R.layout.item_class_analysis_detail_by_student, 8);
    layoutIds.put(R.layout.item_layout_index_count, 9);
    layoutIds.put(R.layout.item_layout_index_count_info, 10);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added: the androidx base-adapters one, one from
    // com.banzhi.library and one from com.albevik.base.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.banzhi.library.DataBinderMapperImpl());
    result.add(new com.albevik.base.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is stored, mapped to _all; any other id returns null from SparseArray.get.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for an unknown id, so layouts of other modules skip the switch
    // and end in null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A layout bound here must carry its layout tag on the root view; without it the binding
      // cannot be checked and this throws.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // E.g. an activity_index_count root tagged layout/activity_index_count_0 gets
          // ActivityIndexCountBindingImpl; the same layout with any other tag throws
          // IllegalArgumentException quoting the tag. Cases 2 to 10 follow the same pattern for
          // their layouts.
          if ("layout/activity_index_count_0".equals(tag)) {
            return new ActivityIndexCountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_index_count is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_index_count_info_0".equals(tag)) {
            return new ActivityIndexCountInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_index_count_info is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_personal_total_score_0".equals(tag)) {
            return new ActivityPersonalTotalScoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal_total_score is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_report_eva_actives_0".equals(tag)) {
            return new ActivityReportEvaActivesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report_eva_actives is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_total_form_detail_0".equals(tag)) {
            return new ActivityTotalFormDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_total_form_detail is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/fragment_eva_actives_0".equals(tag)) {
            return new FragmentEvaActivesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eva_actives is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/fragment_eva_child_actives_0".equals(tag)) {
            return new FragmentEvaChildActivesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eva_child_actives is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/item_class_analysis_detail_by_student_0".equals(tag)) {
            return new ItemClassAnalysisDetailByStudentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_class_analysis_detail_by_student is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/item_layout_index_count_0".equals(tag)) {
            return new ItemLayoutIndexCountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_layout_index_count is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/item_layout_index_count_info_0".equals(tag)) {
            return new ItemLayoutIndexCountInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_layout_index_count_info is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the layout id is not one of the ten above.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Null and unknown tags both give 0; e.g. layout/fragment_eva_actives_0 gives
    // R.layout.fragment_eva_actives, while any other string gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root variant: a null or empty array returns null before any lookup, and only the tag
    // of views[0] is checked.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout with a tagged first view still falls through to
      // null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  public static class InnerBrLookup {
    /**
     * Maps binding-variable ids to names; capacity 1 for the single entry.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Tag string to layout resource id, the inverse of the tag checks in getDataBinder; each of
     * the ten tags appears once.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      // Same ten layouts in the same order as layoutIds.
      sKeys.put("layout/activity_index_count_0", R.layout.activity_index_count);
      sKeys.put("layout/activity_index_count_info_0", R.layout.activity_index_count_info);
      sKeys.put("layout/activity_personal_total_score_0", R.layout.activity_personal_total_score);
      sKeys.put("layout/activity_report_eva_actives_0", R.layout.activity_report_eva_actives);
      sKeys.put("layout/activity_total_form_detail_0", R.layout.activity_total_form_detail);
      sKeys.put("layout/fragment_eva_actives_0", R.layout.fragment_eva_actives);
      sKeys.put("layout/fragment_eva_child_actives_0", R.layout.fragment_eva_child_actives);
      sKeys.put("layout/item_class_analysis_detail_by_student_0", R.layout.item_class_analysis_detail_by_student);
      sKeys.put("layout/item_layout_index_count_0", R.layout.item_layout_index_count);
      sKeys.put("layout/item_layout_index_count_info_0", R.layout.item_layout_index_count_info);
    }
  }
}
