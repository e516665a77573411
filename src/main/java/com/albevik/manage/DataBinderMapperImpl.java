/*
 * Links the manage module's three data-binding layouts in both directions. getDataBinder turns a
 * layout resource id into a small local number through INTERNAL_LAYOUT_ID_LOOKUP, checks the root
 * view's tag, and then builds the matching Impl class. getLayoutId runs the other way, from a root
 * tag string back to the resource id, through InnerLayoutIdLookup. All the tables are static and
 * are filled once in static blocks.
 */
package com.albevik.manage;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.albevik.manage.databinding.ActivityStudentNumberBindingImpl;
import com.albevik.manage.databinding.ActivityStudentsBindingBindingImpl;
import com.albevik.manage.databinding.ActivityTeachersBindingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the manage module's binding layouts and their root tags to their binding classes. Layouts it
 * does not list give null or 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean a layout that is not listed here.
   */
  private static final int LAYOUT_ACTIVITYSTUDENTNUMBER = 1;
  private static final int LAYOUT_ACTIVITYSTUDENTSBINDING = 2;
  private static final int LAYOUT_ACTIVITYTEACHERSBINDING = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_student_number, LAYOUT_ACTIVITYSTUDENTNUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_students_binding, LAYOUT_ACTIVITYSTUDENTSBINDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_teachers_binding, LAYOUT_ACTIVITYTEACHERSBINDING);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_students_binding gives 2 and reaches the second case. Any
    // other id gives 0, fails the test below and ends at the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root's tag must name the same layout the caller asked for. A null tag, or the tag of
      // another layout, throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSTUDENTNUMBER: {
          if ("layout/activity_student_number_0".equals(tag)) {
            return new ActivityStudentNumberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_student_number is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTUDENTSBINDING: {
          if ("layout/activity_students_binding_0".equals(tag)) {
            return new ActivityStudentsBindingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_students_binding is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEACHERSBINDING: {
          if ("layout/activity_teachers_binding_0".equals(tag)) {
            return new ActivityTeachersBindingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_teachers_binding is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This returns null for every layout, so none of these layouts is bound from several root
    // views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A tag that is not listed here, such as one from another module, also maps to 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0, named _all, is known; any other id gives null.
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
      sKeys.put("layout/activity_student_number_0", R.layout.activity_student_number);
      sKeys.put("layout/activity_students_binding_0", R.layout.activity_students_binding);
      sKeys.put("layout/activity_teachers_binding_0", R.layout.activity_teachers_binding);
    }
  }
}
