/*
 * Declares typed handles for the table-order info screen. These cover a title row with the table
 * name and new-table label, a list of table numbers, a list of order details, and an operation bar
 * whose entries each pair an icon and text with a divider line. The protected constructor receives
 * every view from a concrete subclass and stores it in a public final field. No variables are
 * declared, so the class serves only as a view holder.
 */
package com.ixsalia.opentable.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.ui.textView.IconFontTextView;

/**
 * Every field is final and NonNull and is set exactly once by the constructor, so callers can
 * attach adapters and click listeners without null checks.
 */
public abstract class TableOrderInfoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btMore;

  @NonNull
  public final LinearLayout btSettlement;

  @NonNull
  public final IconFontTextView icAddOrSubtractItem;

  @NonNull
  public final IconFontTextView icClear;

  @NonNull
  public final IconFontTextView icSettlementAndClearTable;

  @NonNull
  public final LinearLayout llAddOrSubtractItem;

  @NonNull
  public final LinearLayout llChangTable;

  @NonNull
  public final LinearLayout llClear;

  @NonNull
  public final LinearLayout operationLayout;

  @NonNull
  public final LinearLayout llSettlementAndClearTable;

  @NonNull
  public final LinearLayout llUpdateTableInfo;

  /**
   * orderInfoList and rvTableNumber are RecyclerView handles with no adapter or layout manager set
   * here, so the owning screen must supply both before either list shows items.
   */
  @NonNull
  public final RecyclerView orderInfoList;

  @NonNull
  public final RelativeLayout tableTitleLayout;

  @NonNull
  public final RecyclerView rvTableNumber;

  @NonNull
  public final TextView tvAddOrSubtractItem;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView newTableLabel;

  @NonNull
  public final TextView tvSettlementAndClearTable;

  @NonNull
  public final TextView tvTableName;

  @NonNull
  public final View vAddOrSubtractItemLine;

  @NonNull
  public final View vChangTableLine;

  @NonNull
  public final View vClearLine;

  @NonNull
  public final View vMoreLine;

  @NonNull
  public final View vSettlementLine;

  @NonNull
  public final View topLineDivider;

  @NonNull
  public final View vUpdateTableInfoLine;

  /**
   * Parameters are assigned to fields by name. A subclass must follow this exact parameter order,
   * because many neighbouring parameters share a type, and a swap would compile yet bind the wrong
   * view.
   */
  protected TableOrderInfoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btMore, LinearLayout btSettlement, IconFontTextView icAddOrSubtractItem,
      IconFontTextView icClear, IconFontTextView icSettlementAndClearTable,
      LinearLayout llAddOrSubtractItem, LinearLayout llChangTable, LinearLayout llClear,
      LinearLayout operationLayout, LinearLayout llSettlementAndClearTable,
      LinearLayout llUpdateTableInfo, RecyclerView orderInfoList, RelativeLayout tableTitleLayout,
      RecyclerView rvTableNumber, TextView tvAddOrSubtractItem, TextView tvClear,
      TextView newTableLabel, TextView tvSettlementAndClearTable, TextView tvTableName,
      View vAddOrSubtractItemLine, View vChangTableLine, View vClearLine, View vMoreLine,
      View vSettlementLine, View topLineDivider, View vUpdateTableInfoLine) {
    // The local field count goes to ViewDataBinding to size its observer table; the subclass shown
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btMore = btMore;
    this.btSettlement = btSettlement;
    this.icAddOrSubtractItem = icAddOrSubtractItem;
    this.icClear = icClear;
    this.icSettlementAndClearTable = icSettlementAndClearTable;
    this.llAddOrSubtractItem = llAddOrSubtractItem;
    this.llChangTable = llChangTable;
    this.llClear = llClear;
    this.operationLayout = operationLayout;
    this.llSettlementAndClearTable = llSettlementAndClearTable;
    this.llUpdateTableInfo = llUpdateTableInfo;
    this.orderInfoList = orderInfoList;
    this.tableTitleLayout = tableTitleLayout;
    this.rvTableNumber = rvTableNumber;
    this.tvAddOrSubtractItem = tvAddOrSubtractItem;
    this.tvClear = tvClear;
    this.newTableLabel = newTableLabel;
    this.tvSettlementAndClearTable = tvSettlementAndClearTable;
    this.tvTableName = tvTableName;
    this.vAddOrSubtractItemLine = vAddOrSubtractItemLine;
    this.vChangTableLine = vChangTableLine;
    this.vClearLine = vClearLine;
    this.vMoreLine = vMoreLine;
    this.vSettlementLine = vSettlementLine;
    this.topLineDivider = topLineDivider;
    this.vUpdateTableInfoLine = vUpdateTableInfoLine;
  }
}
