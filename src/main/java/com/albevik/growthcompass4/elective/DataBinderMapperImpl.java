/*
 * Turns an Android layout resource id into a binding for the elective module's six binding
 * layouts. getDataBinder first maps the resource id through INTERNAL_LAYOUT_ID_LOOKUP to a local
 * constant from 1 to 6, then checks that the view's tag is the matching layout marker string
 * before building that layout's Impl class. getLayoutId works the other way, from marker string
 * back to resource id through InnerLayoutIdLookup. convertBrIdToString knows only id 0. The tables
 * are static and filled once, when each class is initialized.
 */
package com.albevik.growthcompass4.elective;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.albevik.growthcompass4.elective.databinding.ActivityElectiveReportBindingImpl;
import com.albevik.growthcompass4.elective.databinding.ActivityElectiveReportListBindingImpl;
import com.albevik.growthcompass4.elective.databinding.ActivityElectiveAttendanceReportBindingImpl;
import com.albevik.growthcompass4.elective.databinding.FragmentElectiveSignUpBindingImpl;
import com.albevik.growthcompass4.elective.databinding.FragmentElectiveSignUpListBindingImpl;
import com.albevik.growthcompass4.elective.databinding.RecyclerviewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the elective module's binding layouts and their root tags to their binding classes. Layouts it
 * does not list give null or 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is
   * left to mean a layout this mapper does not know.
   */
  private static final int LAYOUT_FRAGMENTELECTIVESIGNUP = 1;
  private static final int LAYOUT_FRAGMENTELECTIVESIGNUPLIST = 2;
  private static final int LAYOUT_RECYCLERVIEW = 3;
  private static final int LAYOUT_ACTIVITYELECTIVEREPORT = 4;
  private static final int LAYOUT_ACTIVITYELECTIVEREPORTLIST = 5;
  private static final int LAYOUT_ACTIVITYELECTIVEATTENDANCEREPORT = 6;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_elective_sign_up, LAYOUT_FRAGMENTELECTIVESIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_elective_sign_up_list, LAYOUT_FRAGMENTELECTIVESIGNUPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recyclerview, LAYOUT_RECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_elective_report, LAYOUT_ACTIVITYELECTIVEREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_elective_report_list, LAYOUT_ACTIVITYELECTIVEREPORTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_elective_attendance_report, LAYOUT_ACTIVITYELECTIVEATTENDANCEREPORT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example R.layout.recyclerview gives 3 and goes to the LAYOUT_RECYCLERVIEW case, while
    // any other resource id gives 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root has no tag is an error rather than a miss, so this throws
        // instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTELECTIVESIGNUP: {
          // The literal's equals is called with the tag, so a tag that is not a String, or that
          // names another layout, compares false and reaches the throw below.
          if ("layout/fragment_elective_sign_up_0".equals(tag)) {
            return new FragmentElectiveSignUpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_elective_sign_up is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTELECTIVESIGNUPLIST: {
          if ("layout/fragment_elective_sign_up_list_0".equals(tag)) {
            return new FragmentElectiveSignUpListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_elective_sign_up_list is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEW: {
          if ("layout/recyclerview_0".equals(tag)) {
            return new RecyclerviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYELECTIVEREPORT: {
          if ("layout/activity_elective_report_0".equals(tag)) {
            return new ActivityElectiveReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_elective_report is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYELECTIVEREPORTLIST: {
          if ("layout/activity_elective_report_list_0".equals(tag)) {
            return new ActivityElectiveReportListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_elective_report_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYELECTIVEATTENDANCEREPORT: {
          if ("layout/activity_elective_attendance_report_0".equals(tag)) {
            return new ActivityElectiveAttendanceReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_elective_attendance_report is invalid. Received: " + tag);
        }
      }
    }
    // Null means the resource id is not one of the six layouts listed above.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Always null: no binding is built from several root views here.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same answer as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example "layout/recyclerview_0" gives R.layout.recyclerview; a missing key gives null,
    // which becomes 0 here before any unboxing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is stored, as "_all"; any other id returns null from SparseArray.get.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns a new empty list on each call, because this mapper depends on no other mapper.
    return new ArrayList<DataBinderMapper>(0);
  }

  /**
   * Kept in nested classes so each table is filled on first use, when Java initializes that class.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      // Each key must match the tag string tested in getDataBinder for the same layout, or
      // getLayoutId and getDataBinder disagree.
      sKeys.put("layout/fragment_elective_sign_up_0", R.layout.fragment_elective_sign_up);
      sKeys.put("layout/fragment_elective_sign_up_list_0", R.layout.fragment_elective_sign_up_list);
      sKeys.put("layout/recyclerview_0", R.layout.recyclerview);
      sKeys.put("layout/activity_elective_report_0", R.layout.activity_elective_report);
      sKeys.put("layout/activity_elective_report_list_0", R.layout.activity_elective_report_list);
      sKeys.put("layout/activity_elective_attendance_report_0", R.layout.activity_elective_attendance_report);
    }
  }
}
