/*
 * getDataBinder turns a layout id into an internal number (1 or 2) through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the expected
 * "layout/<name>_0" string and builds the matching binding class. getLayoutId runs the other way,
 * from that tag string back to the layout id, through InnerLayoutIdLookup. convertBrIdToString
 * maps binding variable ids to names through InnerBrLookup, which holds only id 0.
 * collectDependencies returns an empty list, so no further mappers are consulted.
 */
package com.albevik.growthcompass4.exchange;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.albevik.growthcompass4.exchange.databinding.ActivityTransactionStudentsBindingImpl;
import com.albevik.growthcompass4.exchange.databinding.FragmentExchangeRecordsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the exchange module's binding layouts and their root tags to their binding classes. Layouts it
 * does not list give null or 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The internal numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0
   * means the layout is not one of this module's.
   */
  private static final int LAYOUT_FRAGMENTEXCHANGERECORDS = 1;
  private static final int LAYOUT_ACTIVITYTRANSACTIONSTUDENTS = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_exchange_records, LAYOUT_FRAGMENTEXCHANGERECORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_transaction_students, LAYOUT_ACTIVITYTRANSACTIONSTUDENTS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_transaction_students gives 2, while any unlisted layout gives
    // 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A listed layout whose root has no tag is an error, not a miss, so this throws rather
        // than returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTEXCHANGERECORDS: {
          // The tag must match exactly; any other tag for this layout throws
          // IllegalArgumentException.
          if ("layout/fragment_exchange_records_0".equals(tag)) {
            return new FragmentExchangeRecordsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_exchange_records is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRANSACTIONSTUDENTS: {
          if ("layout/activity_transaction_students_0".equals(tag)) {
            return new ActivityTransactionStudentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_transaction_students is invalid. Received: " + tag);
        }
      }
    }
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
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag gives 0 instead of a null Integer.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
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
      // These keys must be the same tag strings that getDataBinder compares against, or the two
      // lookups disagree.
      sKeys.put("layout/fragment_exchange_records_0", R.layout.fragment_exchange_records);
      sKeys.put("layout/activity_transaction_students_0", R.layout.activity_transaction_students);
    }
  }
}
