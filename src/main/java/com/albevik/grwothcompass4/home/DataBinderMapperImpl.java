/*
 * Turns a layout id and an inflated view into the matching binding for three home layouts.
 * getDataBinder first maps the R.layout id to a local number through INTERNAL_LAYOUT_ID_LOOKUP. It
 * then checks that the root view's tag names the same layout before building the binding.
 * getLayoutId runs the other way, from tag to R.layout id, through InnerLayoutIdLookup, so the tag
 * strings in both places must agree.
 */
package com.albevik.grwothcompass4.home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.albevik.grwothcompass4.home.databinding.FragmentHomeVmBindingImpl;
import com.albevik.grwothcompass4.home.databinding.LayoutUsedEmptyBindingImpl;
import com.albevik.grwothcompass4.home.databinding.ActivityCommonUsedMenuBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the home module's binding layouts and their root tags to their binding classes. Layouts it
 * does not list give null or 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means a
   * layout outside this list.
   */
  private static final int LAYOUT_FRAGMENTHOMEVM = 1;

  private static final int LAYOUT_LAYOUTUSEDEMPTY = 2;

  private static final int LAYOUT_ACTIVITYCOMMONUSEDMENU = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_vm, LAYOUT_FRAGMENTHOMEVM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_used_empty, LAYOUT_LAYOUTUSEDEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_common_used_menu, LAYOUT_ACTIVITYCOMMONUSEDMENU);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.layout_used_empty gives 2, while a layout not listed here gives 0 and
    // falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A listed layout whose root has no tag is an error rather than a null result.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTHOMEVM: {
          // Only the exact tag for this layout builds the binding; any other tag throws with the
          // tag it received.
          if ("layout/fragment_home_vm_0".equals(tag)) {
            return new FragmentHomeVmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_vm is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTUSEDEMPTY: {
          if ("layout/layout_used_empty_0".equals(tag)) {
            return new LayoutUsedEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_used_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMMONUSEDMENU: {
          if ("layout/activity_common_used_menu_0".equals(tag)) {
            return new ActivityCommonUsedMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_common_used_menu is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Listed layouts also end here after the tag check, so none of the three is built from several
    // views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A null or unknown tag gives 0; for example, "layout/fragment_home_vm_0" gives
    // R.layout.fragment_home_vm.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only 0 is known, mapping to "_all"; any other id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Reports no dependent mappers.
    return new ArrayList<DataBinderMapper>(0);
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/fragment_home_vm_0", R.layout.fragment_home_vm);
      sKeys.put("layout/layout_used_empty_0", R.layout.layout_used_empty);
      sKeys.put("layout/activity_common_used_menu_0", R.layout.activity_common_used_menu);
    }
  }
}
