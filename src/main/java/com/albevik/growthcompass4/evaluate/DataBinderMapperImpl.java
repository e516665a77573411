/*
 * Resolves the evaluate module's data binding layouts in two directions. getDataBinder turns a
 * layout resource and an inflated root view into the matching binding class, and getLayoutId turns
 * a root tag back into the layout resource. Both rely on two tables filled in static blocks: one
 * maps resource ids to small internal ids for the switch, and the other maps tag strings to
 * resource ids. The module declares no dependency mappers and names only BR id 0.
 */
package com.albevik.growthcompass4.evaluate;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.albevik.growthcompass4.evaluate.databinding.FragmentClassListBindingImpl;
import com.albevik.growthcompass4.evaluate.databinding.FragmentCourseTableBindingImpl;
import com.albevik.growthcompass4.evaluate.databinding.FragmentEvaluateMemberBindingImpl;
import com.albevik.growthcompass4.evaluate.databinding.FragmentHorizontalEvalutionBindingImpl;
import com.albevik.growthcompass4.evaluate.databinding.FragmentVerticalEvalutionBindingImpl;
import com.albevik.growthcompass4.evaluate.databinding.FragmentStarsEvalutionBindingImpl;
import com.albevik.growthcompass4.evaluate.databinding.FragmentQuestionEvalutionBindingImpl;
import com.albevik.growthcompass4.evaluate.databinding.FragmentTeacherEvalutionBindingImpl;
import com.albevik.growthcompass4.evaluate.databinding.FragmentMediumBindingImpl;
import com.albevik.growthcompass4.evaluate.databinding.FragmentTeacherEvalutionMemberBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the evaluate module's binding layouts and their root tags to their binding classes. Layouts it
 * does not list give null or 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as a layout this mapper does not handle.
   */
  private static final int LAYOUT_FRAGMENTCOURSETABLE = 1;
  private static final int LAYOUT_FRAGMENTEVALUATEMEMBER = 2;
  private static final int LAYOUT_FRAGMENTCLASSLIST = 3;
  private static final int LAYOUT_FRAGMENTHORIZONTALEVALUTION = 4;
  private static final int LAYOUT_FRAGMENTVERTICALEVALUTION = 5;
  private static final int LAYOUT_FRAGMENTSTARSEVALUTION = 6;
  private static final int LAYOUT_FRAGMENTQUESTIONEVALUTION = 7;
  private static final int LAYOUT_FRAGMENTTEACHEREVALUTION = 8;
  private static final int LAYOUT_FRAGMENTMEDIUM = 9;
  private static final int LAYOUT_FRAGMENTTEACHEREVALUTIONMEMBER = 10;

  /**
   * Sized for the ten layouts. Each entry maps an R.layout value to one of the constants above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_course_table, LAYOUT_FRAGMENTCOURSETABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_evaluate_member, LAYOUT_FRAGMENTEVALUATEMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_class_list, LAYOUT_FRAGMENTCLASSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_horizontal_evalution, LAYOUT_FRAGMENTHORIZONTALEVALUTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vertical_evalution, LAYOUT_FRAGMENTVERTICALEVALUTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stars_evalution, LAYOUT_FRAGMENTSTARSEVALUTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_question_evalution, LAYOUT_FRAGMENTQUESTIONEVALUTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_teacher_evalution, LAYOUT_FRAGMENTTEACHEREVALUTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_medium, LAYOUT_FRAGMENTMEDIUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_teacher_evalution_member, LAYOUT_FRAGMENTTEACHEREVALUTIONMEMBER);
  }

  /**
   * Dispatch has two stages: the table narrows the resource id to an internal id, then the tag
   * confirms the variant before the binding is built.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_medium gives 9, while any layout resource not in the table
    // gives 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A listed layout whose root has no tag cannot be matched to a variant, so this throws
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the _0 tag, the single variant of each layout, and throws on any
      // other tag, so a mismatched view fails at once rather than being bound wrongly.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTCOURSETABLE: {
          if ("layout/fragment_course_table_0".equals(tag)) {
            return new FragmentCourseTableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course_table is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEVALUATEMEMBER: {
          if ("layout/fragment_evaluate_member_0".equals(tag)) {
            return new FragmentEvaluateMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_evaluate_member is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLASSLIST: {
          if ("layout/fragment_class_list_0".equals(tag)) {
            return new FragmentClassListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_class_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHORIZONTALEVALUTION: {
          if ("layout/fragment_horizontal_evalution_0".equals(tag)) {
            return new FragmentHorizontalEvalutionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_horizontal_evalution is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVERTICALEVALUTION: {
          if ("layout/fragment_vertical_evalution_0".equals(tag)) {
            return new FragmentVerticalEvalutionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vertical_evalution is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTARSEVALUTION: {
          if ("layout/fragment_stars_evalution_0".equals(tag)) {
            return new FragmentStarsEvalutionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stars_evalution is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQUESTIONEVALUTION: {
          if ("layout/fragment_question_evalution_0".equals(tag)) {
            return new FragmentQuestionEvalutionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_question_evalution is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEACHEREVALUTION: {
          if ("layout/fragment_teacher_evalution_0".equals(tag)) {
            return new FragmentTeacherEvalutionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_teacher_evalution is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEDIUM: {
          if ("layout/fragment_medium_0".equals(tag)) {
            return new FragmentMediumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_medium is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEACHEREVALUTIONMEMBER: {
          if ("layout/fragment_teacher_evalution_member_0".equals(tag)) {
            return new FragmentTeacherEvalutionMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_teacher_evalution_member is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper does not own the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here is bound from several root views, so the array form always returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0, the value for no layout, before the map is consulted.
    if (tag == null) {
      return 0;
    }
    // For example, the tag layout/fragment_class_list_0 gives R.layout.fragment_class_list. Any
    // tag not listed gives null from the map and therefore 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is known. SparseArray.get returns null for every other id.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Empty, so this mapper brings in no other module's mappers.
    return new ArrayList<DataBinderMapper>(0);
  }

  /**
   * Kept in a nested class, so the table is built only when it is first used.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the library's catch-all name for refreshing every binding.
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The keys are the same _0 tags that getDataBinder checks, so a root tag resolves to the
     * resource id that getDataBinder expects as layoutId.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/fragment_course_table_0", R.layout.fragment_course_table);
      sKeys.put("layout/fragment_evaluate_member_0", R.layout.fragment_evaluate_member);
      sKeys.put("layout/fragment_class_list_0", R.layout.fragment_class_list);
      sKeys.put("layout/fragment_horizontal_evalution_0", R.layout.fragment_horizontal_evalution);
      sKeys.put("layout/fragment_vertical_evalution_0", R.layout.fragment_vertical_evalution);
      sKeys.put("layout/fragment_stars_evalution_0", R.layout.fragment_stars_evalution);
      sKeys.put("layout/fragment_question_evalution_0", R.layout.fragment_question_evalution);
      sKeys.put("layout/fragment_teacher_evalution_0", R.layout.fragment_teacher_evalution);
      sKeys.put("layout/fragment_medium_0", R.layout.fragment_medium);
      sKeys.put("layout/fragment_teacher_evalution_member_0", R.layout.fragment_teacher_evalution_member);
    }
  }
}
