/*
 * Maps two layout resources to their generated binding classes and checks that an inflated root
 * view carries the expected layout tag before building a binding. It also translates a layout tag
 * back to its resource id and a local binding id to its name, and names the base-adapters mapper
 * as a dependency. The lookups are static tables filled when the classes load.
 */
package com.cylaria.abroad.dongbysdk;

import android.databinding.DataBinderMapper;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.cylaria.abroad.dongbysdk.databinding.PullToListBinding;
import com.cylaria.abroad.dongbysdk.databinding.ToolbarFragmentBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * These codes start at 1 because SparseIntArray.get returns 0 for a missing key, and 0 therefore
   * means the layout is not handled here.
   */
  private static final int LAYOUT_ACTIVITYTOOLBARFRAGMENT = 1;

  private static final int LAYOUT_LAYOUTPULLTOLIST = 2;

  private static final SparseIntArray layouts = new SparseIntArray(2);

  static {
    layouts.put(com.cylaria.abroad.component.R.layout.activity_toolbar_fragment, LAYOUT_ACTIVITYTOOLBARFRAGMENT);
    layouts.put(com.cylaria.abroad.component.R.layout.layout_pull_to_list, LAYOUT_LAYOUTPULLTOLIST);
  }

  @Override
  public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layouts.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root without a tag cannot be matched to a layout variant, so this throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYTOOLBARFRAGMENT: {
          // Only the variant tagged with the _0 suffix is accepted; any other tag throws
          // IllegalArgumentException rather than returning null.
          if("layout/activity_toolbar_fragment_0".equals(tag)) {
            return new ToolbarFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_toolbar_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPULLTOLIST: {
          if("layout/layout_pull_to_list_0".equals(tag)) {
            return new PullToListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_pull_to_list is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root form: an empty or null array yields null. For a registered layout it still throws
    // when the first root has no tag, and otherwise returns null because no case matches.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layouts.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A null or unknown tag maps to 0, which means no layout.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is in the table, and SparseArray.get returns null for any other id.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base-adapters mapper is returned as the one this mapper depends on for bindings that it
    // does not cover itself.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Nested holders are initialized by the JVM on first use, so the tables are not filled until a
     * lookup needs them.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);
    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);
    static {
      sKeys.put("layout/activity_toolbar_fragment_0", com.cylaria.abroad.component.R.layout.activity_toolbar_fragment);
      sKeys.put("layout/layout_pull_to_list_0", com.cylaria.abroad.component.R.layout.layout_pull_to_list);
    }
  }
}
