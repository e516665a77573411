/*
 * Maps this module's layout resource ids and view tags to their generated binding classes for the
 * data-binding runtime. getDataBinder turns a resource id into a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks that the root view's tag is the expected "layout/<name>_0"
 * string, and builds the matching binding. getLayoutId does the reverse through
 * InnerLayoutIdLookup, and convertBrIdToString reads InnerBrLookup. The static tables are filled
 * once when the class loads and are only read after that. collectDependencies returns the mappers
 * of the two libraries this module builds on.
 */
package com.albevik.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.albevik.base.databinding.ActivityClassSelectBindingImpl;
import com.albevik.base.databinding.ActivityScanLoginBindingImpl;
import com.albevik.base.databinding.BaseLayoutRootBindingImpl;
import com.albevik.base.databinding.FragmentStudentsBindingBindingImpl;
import com.albevik.base.databinding.ItemClassSelectVmBindingImpl;
import com.albevik.base.databinding.ItemHomeMenuNewBindingImpl;
import com.albevik.base.databinding.ItemHomeMenuUsedManageBindingImpl;
import com.albevik.base.databinding.ItemLayoutClassesBindingBindingImpl;
import com.albevik.base.databinding.ItemLayoutGradeBindingBindingImpl;
import com.albevik.base.databinding.ItemManageStudentBindingBindingImpl;
import com.albevik.base.databinding.ItemManageStudentBindingImpl;
import com.albevik.base.databinding.ItemMemberDividerBindingBindingImpl;
import com.albevik.base.databinding.ItemMemberDividerBindingImpl;
import com.albevik.base.databinding.LayoutSignatureBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1, not 0, because SparseIntArray.get returns 0 for a missing key, so 0 can
   * only mean "not a layout of this module".
   */
  private static final int LAYOUT_ACTIVITYCLASSSELECT = 1;

  private static final int LAYOUT_ACTIVITYSCANLOGIN = 2;

  private static final int LAYOUT_BASELAYOUTROOT = 3;

  private static final int LAYOUT_FRAGMENTSTUDENTSBINDING = 4;

  private static final int LAYOUT_ITEMCLASSSELECTVM = 5;

  private static final int LAYOUT_ITEMHOMEMENUNEW = 6;

  private static final int LAYOUT_ITEMHOMEMENUUSEDMANAGE = 7;

  private static final int LAYOUT_ITEMLAYOUTCLASSESBINDING = 8;

  private static final int LAYOUT_ITEMLAYOUTGRADEBINDING = 9;

  private static final int LAYOUT_ITEMMANAGESTUDENT = 10;

  private static final int LAYOUT_ITEMMANAGESTUDENTBINDING = 11;

  private static final int LAYOUT_ITEMMEMBERDIVIDER = 12;

  private static final int LAYOUT_ITEMMEMBERDIVIDERBINDING = 13;

  private static final int LAYOUT_LAYOUTSIGNATURE = 14;

  /**
   * The capacity of 14 matches the 14 entries put in the static block below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // R.layout ids are large and not contiguous, so each one is translated to a dense local number
    // from 1 to 14 that the switch in getDataBinder can branch on.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_class_select, LAYOUT_ACTIVITYCLASSSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan_login, LAYOUT_ACTIVITYSCANLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_layout_root, LAYOUT_BASELAYOUTROOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_students_binding, LAYOUT_FRAGMENTSTUDENTSBINDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_class_select_vm, LAYOUT_ITEMCLASSSELECTVM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_menu_new, LAYOUT_ITEMHOMEMENUNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_menu_used_manage, LAYOUT_ITEMHOMEMENUUSEDMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_layout_classes_binding, LAYOUT_ITEMLAYOUTCLASSESBINDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_layout_grade_binding, LAYOUT_ITEMLAYOUTGRADEBINDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_manage_student, LAYOUT_ITEMMANAGESTUDENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_manage_student_binding, LAYOUT_ITEMMANAGESTUDENTBINDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_member_divider, LAYOUT_ITEMMEMBERDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_member_divider_binding, LAYOUT_ITEMMEMBERDIVIDERBINDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_signature, LAYOUT_LAYOUTSIGNATURE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown resource id yields 0, which skips the whole block and returns null, so a caller
    // can tell that this mapper has no binding for the layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The binding can only be built from a view that carries the tag written for a data-binding
      // layout; a view inflated without one has a null tag and fails here.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, the layout name with the "_0" suffix. Any other
      // tag throws IllegalArgumentException naming the layout, so a view inflated from a different
      // layout is not bound to the wrong class.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCLASSSELECT: {
          if ("layout/activity_class_select_0".equals(tag)) {
            return new ActivityClassSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_class_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCANLOGIN: {
          if ("layout/activity_scan_login_0".equals(tag)) {
            return new ActivityScanLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan_login is invalid. Received: " + tag);
        }
        case  LAYOUT_BASELAYOUTROOT: {
          if ("layout/base_layout_root_0".equals(tag)) {
            return new BaseLayoutRootBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_layout_root is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTUDENTSBINDING: {
          if ("layout/fragment_students_binding_0".equals(tag)) {
            return new FragmentStudentsBindingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_students_binding is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCLASSSELECTVM: {
          if ("layout/item_class_select_vm_0".equals(tag)) {
            return new ItemClassSelectVmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_class_select_vm is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEMENUNEW: {
          if ("layout/item_home_menu_new_0".equals(tag)) {
            return new ItemHomeMenuNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_menu_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEMENUUSEDMANAGE: {
          if ("layout/item_home_menu_used_manage_0".equals(tag)) {
            return new ItemHomeMenuUsedManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_menu_used_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLAYOUTCLASSESBINDING: {
          if ("layout/item_layout_classes_binding_0".equals(tag)) {
            return new ItemLayoutClassesBindingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_layout_classes_binding is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLAYOUTGRADEBINDING: {
          if ("layout/item_layout_grade_binding_0".equals(tag)) {
            return new ItemLayoutGradeBindingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_layout_grade_binding is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMANAGESTUDENT: {
          if ("layout/item_manage_student_0".equals(tag)) {
            return new ItemManageStudentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_manage_student is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMANAGESTUDENTBINDING: {
          if ("layout/item_manage_student_binding_0".equals(tag)) {
            return new ItemManageStudentBindingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_manage_student_binding is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEMBERDIVIDER: {
          if ("layout/item_member_divider_0".equals(tag)) {
            return new ItemMemberDividerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_member_divider is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEMBERDIVIDERBINDING: {
          if ("layout/item_member_divider_binding_0".equals(tag)) {
            return new ItemMemberDividerBindingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_member_divider_binding is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSIGNATURE: {
          if ("layout/layout_signature_0".equals(tag)) {
            return new LayoutSignatureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_signature is invalid. Received: " + tag);
        }
      }
    }
    // Only reached when the id is unknown, because every case in the switch either returns or
    // throws, and the lookup table holds only the values 1 to 14.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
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
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value as an unknown tag, which means "no layout".
    if (tag == null) {
      return 0;
    }
    // Reverse of the tag check in getDataBinder: for example "layout/item_home_menu_new_0" gives
    // R.layout.item_home_menu_new. A missing key gives a null Integer, which is turned into 0
    // rather than unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is mapped, to "_all"; SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for exactly the two library mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.banzhi.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table of binding-variable ids to names, read by convertBrIdToString.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Inverse of the tag strings tested in getDataBinder. A key here and the string compared in the
   * matching case must stay identical, or a tag resolved by getLayoutId would then be rejected in
   * getDataBinder.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      sKeys.put("layout/activity_class_select_0", R.layout.activity_class_select);
      sKeys.put("layout/activity_scan_login_0", R.layout.activity_scan_login);
      sKeys.put("layout/base_layout_root_0", R.layout.base_layout_root);
      sKeys.put("layout/fragment_students_binding_0", R.layout.fragment_students_binding);
      sKeys.put("layout/item_class_select_vm_0", R.layout.item_class_select_vm);
      sKeys.put("layout/item_home_menu_new_0", R.layout.item_home_menu_new);
      sKeys.put("layout/item_home_menu_used_manage_0", R.layout.item_home_menu_used_manage);
      sKeys.put("layout/item_layout_classes_binding_0", R.layout.item_layout_classes_binding);
      sKeys.put("layout/item_layout_grade_binding_0", R.layout.item_layout_grade_binding);
      sKeys.put("layout/item_manage_student_0", R.layout.item_manage_student);
      sKeys.put("layout/item_manage_student_binding_0", R.layout.item_manage_student_binding);
      sKeys.put("layout/item_member_divider_0", R.layout.item_member_divider);
      sKeys.put("layout/item_member_divider_binding_0", R.layout.item_member_divider_binding);
      sKeys.put("layout/layout_signature_0", R.layout.layout_signature);
    }
  }
}
