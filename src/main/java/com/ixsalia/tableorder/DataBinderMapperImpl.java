/*
 * Links this module's data-binding lookups into one mapper and lists five other mappers as
 * dependencies. Its own tables map no layouts and no tag names, so the `getDataBinder` overloads
 * here return null and `getLayoutId` returns 0. Only `convertBrIdToString` resolves anything:
 * binding ids 0 to 9 become variable names through `IdNameMap`.
 */
package com.ixsalia.tableorder;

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
   * Holds no entries, so every `get` on it returns the default 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 matches the five mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ixsalia.infrastructure.DataBinderMapperImpl());
    result.add(new com.ixsalia.opentable.DataBinderMapperImpl());
    result.add(new com.ixsalia.payment.DataBinderMapperImpl());
    result.add(new com.ixsalia.takeaway.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // `SparseIntArray.get` gives 0 for a missing key, so only a positive value means the layout
    // belongs to this module.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before the lookup, because `views[0]` is read below.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    // A null tag maps to 0, the same "no layout" value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // `NameIdMap` has no entries, so any non-null tag also ends up returning 0.
    Integer tmpVal = NameIdMap.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // `SparseArray.get` returns null for an id with no entry, for example 10.
    String tmpVal = IdNameMap.sKeys.get(localId);
    return tmpVal;
  }

  private static class IdNameMap {
    /**
     * Holds ten entries, ids 0 to 9, and id 0 names "_all".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(11);
    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "tableDialogViewModel");
      sKeys.put(2, "areaEntity");
      sKeys.put(3, "areaDialogViewModel");
      sKeys.put(4, "onClickPresenter");
      sKeys.put(5, "isSelectID");
      sKeys.put(6, "tableProductEntity");
      sKeys.put(7, "tableListViewModel");
      sKeys.put(8, "tableNumber");
      sKeys.put(9, "tableEntity");
    }
  }

  private static class NameIdMap {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
    static {
    }
  }
}
