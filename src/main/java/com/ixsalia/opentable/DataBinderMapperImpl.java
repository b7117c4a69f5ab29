/*
 * Maps this module's layout resource IDs to their generated binding classes, and binding variable
 * IDs to their names. getDataBinder turns a layout ID into a private constant via
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against the one string expected for that
 * layout and builds the matching binding. getLayoutId goes the other way, from tag to layout ID,
 * through LayoutIdLookup. The three lookup tables are filled once in static initializers and only
 * read afterwards, and collectDependencies returns mappers from other modules for layouts this one
 * does not know.
 */
package com.ixsalia.opentable;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.opentable.databinding.ActivityTableListBindingImpl;
import com.ixsalia.opentable.databinding.AreaDialogBindingImpl;
import com.ixsalia.opentable.databinding.TableDialogBindingImpl;
import com.ixsalia.opentable.databinding.TableInfoFragmentBindingImpl;
import com.ixsalia.opentable.databinding.TableListAreaItemBindingImpl;
import com.ixsalia.opentable.databinding.TableListDialogAreaItemBindingImpl;
import com.ixsalia.opentable.databinding.TableListDialogBindingImpl;
import com.ixsalia.opentable.databinding.TableListTableItemBindingImpl;
import com.ixsalia.opentable.databinding.TableMessageFragmentBindingImpl;
import com.ixsalia.opentable.databinding.TableNumberItemBindingImpl;
import com.ixsalia.opentable.databinding.TableOrderHeaderItemBindingImpl;
import com.ixsalia.opentable.databinding.TableOrderInfoFragmentBindingImpl;
import com.ixsalia.opentable.databinding.TableOrderProductItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keyed by R.layout ID, valued by a LAYOUT_ constant from 1 to 13; a missing key reads as 0,
   * which getDataBinder takes to mean the layout is not handled here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Three further mappers, from the base adapters library and the infrastructure and payment
    // modules, so their layouts and variables can be resolved alongside this module's; a new list
    // and new mapper instances are made on each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ixsalia.infrastructure.DataBinderMapperImpl());
    result.add(new com.ixsalia.payment.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Looks up the name for a binding variable ID, so 4 gives "onClickPresenter"; an ID not in
    // BrIdLookup yields null.
    return BrIdLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An R.layout ID that is not in this module reads as 0 and falls through to return null,
    // leaving it to another mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag names the layout file and its variant, and a binding cannot be matched
      // without it, so a null tag is an error rather than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string. For example, R.layout.table_dialog maps to 3,
      // and only the tag "layout/table_dialog_0" builds a TableDialogBindingImpl; any other tag on
      // that layout throws IllegalArgumentException naming the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYTABLELIST: {
          if ("layout/activity_table_list_0".equals(tag)) {
            return new ActivityTableListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_table_list is invalid. Received: " + tag);
        }
        case  LAYOUT_AREADIALOG: {
          if ("layout/area_dialog_0".equals(tag)) {
            return new AreaDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for area_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_TABLEDIALOG: {
          if ("layout/table_dialog_0".equals(tag)) {
            return new TableDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for table_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_TABLEINFOFRAGMENT: {
          if ("layout/table_info_fragment_0".equals(tag)) {
            return new TableInfoFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for table_info_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TABLELISTAREAITEM: {
          if ("layout/table_list_area_item_0".equals(tag)) {
            return new TableListAreaItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for table_list_area_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TABLELISTDIALOG: {
          if ("layout/table_list_dialog_0".equals(tag)) {
            return new TableListDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for table_list_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_TABLELISTDIALOGAREAITEM: {
          if ("layout/table_list_dialog_area_item_0".equals(tag)) {
            return new TableListDialogAreaItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for table_list_dialog_area_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TABLELISTTABLEITEM: {
          if ("layout/table_list_table_item_0".equals(tag)) {
            return new TableListTableItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for table_list_table_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TABLEMESSAGEFRAGMENT: {
          if ("layout/table_message_fragment_0".equals(tag)) {
            return new TableMessageFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for table_message_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TABLENUMBERITEM: {
          if ("layout/table_number_item_0".equals(tag)) {
            return new TableNumberItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for table_number_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TABLEORDERHEADERITEM: {
          if ("layout/table_order_header_item_0".equals(tag)) {
            return new TableOrderHeaderItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for table_order_header_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TABLEORDERINFOFRAGMENT: {
          if ("layout/table_order_info_fragment_0".equals(tag)) {
            return new TableOrderInfoFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for table_order_info_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TABLEORDERPRODUCTITEM: {
          if ("layout/table_order_product_item_0".equals(tag)) {
            return new TableOrderProductItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for table_order_product_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout ID is unknown here; every known ID either returns a binding or
    // throws above.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value as a tag that matches nothing.
    if (tag == null) {
      return 0;
    }
    // Exact string match against the tags in LayoutIdLookup, so "layout/area_dialog_0" gives
    // R.layout.area_dialog; a missing key returns null, which is turned into 0 before unboxing.
    Integer tmpVal = LayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Variant for layouts whose root is several views; null or empty input returns null before any
    // lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout of this module is listed here, so for a known layout ID with a tagged first view
      // the method still ends by returning null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  private static class LayoutIdLookup {
    /**
     * Maps tag strings to R.layout IDs for the same thirteen layouts as INTERNAL_LAYOUT_ID_LOOKUP;
     * each tag must stay identical to the string tested in the matching getDataBinder case.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/activity_table_list_0", R.layout.activity_table_list);
      sKeys.put("layout/area_dialog_0", R.layout.area_dialog);
      sKeys.put("layout/table_dialog_0", R.layout.table_dialog);
      sKeys.put("layout/table_info_fragment_0", R.layout.table_info_fragment);
      sKeys.put("layout/table_list_area_item_0", R.layout.table_list_area_item);
      sKeys.put("layout/table_list_dialog_0", R.layout.table_list_dialog);
      sKeys.put("layout/table_list_dialog_area_item_0", R.layout.table_list_dialog_area_item);
      sKeys.put("layout/table_list_table_item_0", R.layout.table_list_table_item);
      sKeys.put("layout/table_message_fragment_0", R.layout.table_message_fragment);
      sKeys.put("layout/table_number_item_0", R.layout.table_number_item);
      sKeys.put("layout/table_order_header_item_0", R.layout.table_order_header_item);
      sKeys.put("layout/table_order_info_fragment_0", R.layout.table_order_info_fragment);
      sKeys.put("layout/table_order_product_item_0", R.layout.table_order_product_item);
    }
  }
  private static class BrIdLookup {
    /**
     * ID-to-name table used by convertBrIdToString; the IDs 0 to 9 and their names must agree with
     * the constants in BindingVariables.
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

  /**
   * Values start at 1 because 0 is what SparseIntArray.get returns for a missing key, and
   * getDataBinder tests localizedLayoutId > 0. A new layout needs a distinct positive value, a
   * case in the switch, and entries in both lookup tables.
   */
  private static final int LAYOUT_ACTIVITYTABLELIST = 1;
  private static final int LAYOUT_AREADIALOG = 2;
  private static final int LAYOUT_TABLEDIALOG = 3;
  private static final int LAYOUT_TABLEINFOFRAGMENT = 4;
  private static final int LAYOUT_TABLELISTAREAITEM = 5;
  private static final int LAYOUT_TABLELISTDIALOG = 6;
  private static final int LAYOUT_TABLELISTDIALOGAREAITEM = 7;
  private static final int LAYOUT_TABLELISTTABLEITEM = 8;
  private static final int LAYOUT_TABLEMESSAGEFRAGMENT = 9;
  private static final int LAYOUT_TABLENUMBERITEM = 10;
  private static final int LAYOUT_TABLEORDERHEADERITEM = 11;
  private static final int LAYOUT_TABLEORDERINFOFRAGMENT = 12;
  private static final int LAYOUT_TABLEORDERPRODUCTITEM = 13;

  static {
    // Runs when the class is initialized, so the table is full before any getDataBinder call; keys
    // are resource IDs, and values are the local constants above.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_table_list, LAYOUT_ACTIVITYTABLELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.area_dialog, LAYOUT_AREADIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.table_dialog, LAYOUT_TABLEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.table_info_fragment, LAYOUT_TABLEINFOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.table_list_area_item, LAYOUT_TABLELISTAREAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.table_list_dialog, LAYOUT_TABLELISTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.table_list_dialog_area_item, LAYOUT_TABLELISTDIALOGAREAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.table_list_table_item, LAYOUT_TABLELISTTABLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.table_message_fragment, LAYOUT_TABLEMESSAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.table_number_item, LAYOUT_TABLENUMBERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.table_order_header_item, LAYOUT_TABLEORDERHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.table_order_info_fragment, LAYOUT_TABLEORDERINFOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.table_order_product_item, LAYOUT_TABLEORDERPRODUCTITEM);
  }

}
