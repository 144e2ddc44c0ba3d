/*
 * Maps this module's layout resource ids and layout tags to data binding classes, and maps binding
 * ids to their names. getDataBinder turns a layout resource id into a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the expected tag string
 * before it builds a binding. getLayoutId goes the other way, from a tag to a layout resource id,
 * through LayoutTagIds. All the static tables are filled once when the class loads and are only
 * read after that.
 */
package com.renlenix.spotbroslib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renlenix.spotbroslib.databinding.RoundedCardBinding;
import com.renlenix.spotbroslib.databinding.RadioItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ITEM_BACKGROUND = 1;

  private static final int LAYOUT_ROWCONTACTCHECKED = 2;

  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * means the layout does not belong to this module.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_background, LAYOUT_ITEM_BACKGROUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_contact_checked, LAYOUT_ROWCONTACTCHECKED);
  }

  /**
   * Adds the base adapters mapper to the returned list, so its bindings are looked up alongside
   * the ones here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.row_contact_checked maps to 2 and takes the second case. Any layout
    // missing from the table gives 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // A tag that is present but does not equal the layout's exact tag string throws instead of
      // returning null.
      switch(localizedLayoutId) {
        case  LAYOUT_ITEM_BACKGROUND: {
          if ("layout/item_background_0".equals(tag)) {
            return new RadioItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_background is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWCONTACTCHECKED: {
          if ("layout/row_contact_checked_0".equals(tag)) {
            return new RoundedCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_contact_checked is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup. For a known layout, only the first
    // view's tag is checked for presence.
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
    // A null tag and an unknown tag both give 0, the same value that means no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagIds.TAG_TO_LAYOUT_ID.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id missing from BindingNames gives null, for example 4, while 2 gives "contact".
    String tmpVal = BindingNames.ID_TO_NAME.get(localId);
    return tmpVal;
  }

  private static class LayoutTagIds {
    static final HashMap<String, Integer> TAG_TO_LAYOUT_ID = new HashMap<String, Integer>(2);
    static {
      TAG_TO_LAYOUT_ID.put("layout/item_background_0", R.layout.item_background);
      TAG_TO_LAYOUT_ID.put("layout/row_contact_checked_0", R.layout.row_contact_checked);
    }
  }
  private static class BindingNames {
    static final SparseArray<String> ID_TO_NAME = new SparseArray<String>(4);

    static {
      ID_TO_NAME.put(BindingIds.ALL, "_all");
      ID_TO_NAME.put(BindingIds.BACKGROUND_ITEM, "background_item");
      ID_TO_NAME.put(BindingIds.CONTACT, "contact");
      ID_TO_NAME.put(BindingIds.LISTENER, "listener");
    }
  }
}
