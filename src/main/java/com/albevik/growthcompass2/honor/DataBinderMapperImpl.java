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
  private static final int LAYOUT_ACTIVITYAWARDMANAGER = 1;
  private static final int LAYOUT_ACTIVITYAWARDPERSON = 2;
  private static final int LAYOUT_ACTIVITYAWARDCATEGORY = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_award_manager, LAYOUT_ACTIVITYAWARDMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_award_person, LAYOUT_ACTIVITYAWARDPERSON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_award_category, LAYOUT_ACTIVITYAWARDCATEGORY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAWARDMANAGER: {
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
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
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
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_award_manager_0", R.layout.activity_award_manager);
      sKeys.put("layout/activity_award_person_0", R.layout.activity_award_person);
      sKeys.put("layout/activity_award_category_0", R.layout.activity_award_category);
    }
  }
}
