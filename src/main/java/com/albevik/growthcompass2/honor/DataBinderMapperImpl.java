/*
 * Resolves data binding classes for the honor module's layouts. A layout resource id is first
 * mapped through INTERNAL_LAYOUT_ID_LOOKUP to a local number from 1 to 16; getDataBinder switches
 * on that number and checks the root view's tag against the one tag string accepted for that
 * layout before creating its binding. getLayoutId goes the other way, from tag string to layout
 * resource id, through InnerLayoutIdLookup. The tables are static, filled once when their classes
 * load, and no other mapper is chained in.
 */
package com.albevik.growthcompass2.honor;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.albevik.growthcompass2.honor.databinding.ActivityAwardManagerBindingImpl;
import com.albevik.growthcompass2.honor.databinding.ActivityAwardPersonBindingImpl;
import com.albevik.growthcompass2.honor.databinding.ActivityAwardCategoryBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the honor module's binding layouts and their root tags to their binding classes. Layouts it
 * does not list give null or 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean a layout this mapper does not know.
   */
  private static final int LAYOUT_ACTIVITYAWARDMANAGER = 1;
  private static final int LAYOUT_ACTIVITYAWARDPERSON = 2;
  private static final int LAYOUT_ACTIVITYAWARDCATEGORY = 3;
  private static final int LAYOUT_ACTIVITYHONORCREATE = 4;
  private static final int LAYOUT_ITEMAWARDMEMBER = 5;
  private static final int LAYOUT_FRAGMENTHONORLIST = 6;
  private static final int LAYOUT_FRAGMENTHONORAUDIT = 7;
  private static final int LAYOUT_ITEMHONORLISTITEM = 8;
  private static final int LAYOUT_ACTIVITYHONORINFO = 9;
  private static final int LAYOUT_LAYOUTHONORINFO = 10;
  private static final int LAYOUT_LAYOUTHONORSTAR = 11;
  private static final int LAYOUT_ACTIVITYHONORHOMELIST = 12;
  private static final int LAYOUT_ACTIVITYPARENTHONORRECORD = 13;
  private static final int LAYOUT_ACTIVITYHONORCHART = 14;
  private static final int LAYOUT_FRAGMENTHONORPARENTSTAR = 15;
  private static final int LAYOUT_FRAGMENTHONORPARENTLIST = 16;

  /**
   * Sized for the sixteen layouts; each layout resource id maps to exactly one local number.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // A layout added to the module needs an entry here, a constant above, a case in getDataBinder
    // and a tag in InnerLayoutIdLookup; without the entry here its id resolves to null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_award_manager, LAYOUT_ACTIVITYAWARDMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_award_person, LAYOUT_ACTIVITYAWARDPERSON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_award_category, LAYOUT_ACTIVITYAWARDCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_honor_create, LAYOUT_ACTIVITYHONORCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_award_member, LAYOUT_ITEMAWARDMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_honor_list, LAYOUT_FRAGMENTHONORLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_honor_audit, LAYOUT_FRAGMENTHONORAUDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_honor_list_item, LAYOUT_ITEMHONORLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_honor_info, LAYOUT_ACTIVITYHONORINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_honor_info, LAYOUT_LAYOUTHONORINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_honor_star, LAYOUT_LAYOUTHONORSTAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_honor_home_list, LAYOUT_ACTIVITYHONORHOMELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_parent_honor_record, LAYOUT_ACTIVITYPARENTHONORRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_honor_chart, LAYOUT_ACTIVITYHONORCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_honor_parent_star, LAYOUT_FRAGMENTHONORPARENTSTAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_honor_parent_list, LAYOUT_FRAGMENTHONORPARENTLIST);
  }

  /**
   * For a single root view: a known layout returns its binding or throws, an unknown one returns
   * null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id gives 0 here, which skips straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout must arrive with a tag on its root; a missing tag throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the tag ending in _0 for its own layout; any other tag, including
      // one for a different layout, throws with the received value in the message.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAWARDMANAGER: {
          // equals is called on the constant, so a tag of any type is compared without a cast and
          // a non-String tag just fails the match.
          if ("layout/activity_award_manager_0".equals(tag)) {
            return new ActivityAwardManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_award_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAWARDPERSON: {
          if ("layout/activity_award_person_0".equals(tag)) {
            return new ActivityAwardPersonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_award_person is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAWARDCATEGORY: {
          if ("layout/activity_award_category_0".equals(tag)) {
            return new ActivityAwardCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_award_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHONORCREATE: {
          if ("layout/activity_honor_create_0".equals(tag)) {
            // This and the cases after it name the binding class by its full package instead of an
            // import; the result is the same kind of binding.
            return new com.albevik.growthcompass2.honor.databinding.ActivityHonorCreateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_honor_create is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDMEMBER: {
          if ("layout/item_award_member_0".equals(tag)) {
            return new com.albevik.growthcompass2.honor.databinding.ItemAwardMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_award_member is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHONORLIST: {
          if ("layout/fragment_honor_list_0".equals(tag)) {
            return new com.albevik.growthcompass2.honor.databinding.FragmentHonorListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_honor_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHONORAUDIT: {
          if ("layout/fragment_honor_audit_0".equals(tag)) {
            return new com.albevik.growthcompass2.honor.databinding.FragmentHonorAuditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_honor_audit is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHONORLISTITEM: {
          if ("layout/item_honor_list_item_0".equals(tag)) {
            return new com.albevik.growthcompass2.honor.databinding.ItemHonorListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_honor_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHONORINFO: {
          if ("layout/activity_honor_info_0".equals(tag)) {
            return new com.albevik.growthcompass2.honor.databinding.ActivityHonorInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_honor_info is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHONORINFO: {
          if ("layout/layout_honor_info_0".equals(tag)) {
            return new com.albevik.growthcompass2.honor.databinding.LayoutHonorInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_honor_info is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHONORSTAR: {
          if ("layout/layout_honor_star_0".equals(tag)) {
            return new com.albevik.growthcompass2.honor.databinding.LayoutHonorStarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_honor_star is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHONORHOMELIST: {
          if ("layout/activity_honor_home_list_0".equals(tag)) {
            return new com.albevik.growthcompass2.honor.databinding.ActivityHonorHomeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_honor_home_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPARENTHONORRECORD: {
          if ("layout/activity_parent_honor_record_0".equals(tag)) {
            return new com.albevik.growthcompass2.honor.databinding.ActivityParentHonorRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_parent_honor_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHONORCHART: {
          if ("layout/activity_honor_chart_0".equals(tag)) {
            return new com.albevik.growthcompass2.honor.databinding.ActivityHonorChartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_honor_chart is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHONORPARENTSTAR: {
          if ("layout/fragment_honor_parent_star_0".equals(tag)) {
            return new com.albevik.growthcompass2.honor.databinding.FragmentHonorParentStarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_honor_parent_star is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHONORPARENTLIST: {
          if ("layout/fragment_honor_parent_list_0".equals(tag)) {
            return new com.albevik.growthcompass2.honor.databinding.FragmentHonorParentListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_honor_parent_list is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts missing from the table, since every case above returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The array form covers a layout bound over several root views; a null or empty array gives no
    // binding.
    if(views == null || views.length == 0) {
      return null;
    }
    // No layout here is built in this form: a known layout only has its first view checked for a
    // tag, and the result is null either way.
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
    // A null tag maps to 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // e.g. "layout/fragment_honor_list_0" gives R.layout.fragment_honor_list. The null check comes
    // before unboxing, so an unknown tag returns 0 instead of throwing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, as "_all"; any other id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // An empty list: this mapper resolves only its own layouts and pulls in no others.
    return new ArrayList<DataBinderMapper>(0);
  }

  /**
   * Binding-variable id to name table, filled when this nested class is first used.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Inverse of the switch in getDataBinder, from tag string to layout resource id. Its entries are
   * in a different order from INTERNAL_LAYOUT_ID_LOOKUP, which has no effect on a hash map lookup.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With the default load factor of 0.75 the map grows once it passes 12 entries; lookups give
     * the same results.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      sKeys.put("layout/activity_award_manager_0", R.layout.activity_award_manager);
      sKeys.put("layout/activity_award_person_0", R.layout.activity_award_person);
      sKeys.put("layout/activity_award_category_0", R.layout.activity_award_category);
      sKeys.put("layout/item_honor_list_item_0", R.layout.item_honor_list_item);
      sKeys.put("layout/fragment_honor_audit_0", R.layout.fragment_honor_audit);
      sKeys.put("layout/fragment_honor_list_0", R.layout.fragment_honor_list);
      sKeys.put("layout/item_award_member_0", R.layout.item_award_member);
      sKeys.put("layout/activity_honor_create_0", R.layout.activity_honor_create);
      sKeys.put("layout/activity_honor_info_0", R.layout.activity_honor_info);
      sKeys.put("layout/layout_honor_info_0", R.layout.layout_honor_info);
      sKeys.put("layout/layout_honor_star_0", R.layout.layout_honor_star);
      sKeys.put("layout/activity_honor_home_list_0", R.layout.activity_honor_home_list);
      sKeys.put("layout/activity_parent_honor_record_0", R.layout.activity_parent_honor_record);
      sKeys.put("layout/activity_honor_chart_0", R.layout.activity_honor_chart);
      sKeys.put("layout/fragment_honor_parent_star_0", R.layout.fragment_honor_parent_star);
      sKeys.put("layout/fragment_honor_parent_list_0", R.layout.fragment_honor_parent_list);
    }
  }
}
