/*
 * Supplies the data-binding lookups for this module, which has no generated bindings of its own.
 * Both getDataBinder overloads always return null, and every layout tag resolves to 0.
 * collectDependencies names the two other mappers that data binding also consults, and
 * binding-variable ids 0 to 3 resolve to names through a lazily built table.
 */
package com.renlenix.enterprise;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Empty, so get returns its default 0 for every layout id and the tag checks below never throw.
   */
  private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.renlenix.spotbroslib.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    if (tagRequiredIds.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Null or empty arrays return here before views[0] is read.
    if (views == null || views.length == 0 || 0 >= tagRequiredIds.get(layoutId)) {
      return null;
    }
    if (views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // idByName is empty, so every tag gives 0, as a null tag does.
    Integer tmpVal = tag == null ? null : IdByNameHolder.idByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = NameByIdHolder.nameById.get(localId);
    return tmpVal == null ? null : tmpVal;
  }

  /**
   * The holder classes build their tables only on first use, through Java's lazy class
   * initialization.
   */
  private static class NameByIdHolder {
    static final SparseArray<String> nameById = new SparseArray<String>(4);

    static {
      nameById.put(0, "_all");
      nameById.put(1, "background_item");
      nameById.put(2, "contact");
      nameById.put(3, "listener");
    }
  }

  private static class IdByNameHolder {
    static final HashMap<String, Integer> idByName = new HashMap<String, Integer>(0);
  }
}
