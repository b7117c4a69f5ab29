/*
 * Locates each identified view of the table-order info layout and feeds it into the parent's typed
 * fields. The static table assigns ids to slots 1 to 26. mapBindings fills a 27-slot array with
 * the root LinearLayout in slot 0, and the private constructor casts the slots into the parent's
 * parameter order. Dirty flags only record that a pass is pending, since no variables or
 * expressions are bound.
 */
package com.ixsalia.opentable.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.opentable.R;
import com.ixsalia.ui.textView.IconFontTextView;

public class TableOrderInfoFragmentBindingImpl extends TableOrderInfoFragmentBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // For example, R.id.rl_order_info maps to slot 6, which the constructor casts to RecyclerView
    // and passes as orderInfoList. R.id.tv_new_table maps to slot 3 and becomes newTableLabel.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rl_table_title, 1);
    sViewsWithIds.put(R.id.tv_table_name, 2);
    sViewsWithIds.put(R.id.tv_new_table, 3);
    sViewsWithIds.put(R.id.v_top_line, 4);
    sViewsWithIds.put(R.id.rv_table_number, 5);
    sViewsWithIds.put(R.id.rl_order_info, 6);
    sViewsWithIds.put(R.id.ll_operation, 7);
    sViewsWithIds.put(R.id.btMore, 8);
    sViewsWithIds.put(R.id.vMoreLine, 9);
    sViewsWithIds.put(R.id.btSettlement, 10);
    sViewsWithIds.put(R.id.vAddOrSubtractItemLine, 11);
    sViewsWithIds.put(R.id.llAddOrSubtractItem, 12);
    sViewsWithIds.put(R.id.icAddOrSubtractItem, 13);
    sViewsWithIds.put(R.id.tvAddOrSubtractItem, 14);
    sViewsWithIds.put(R.id.vClearLine, 15);
    sViewsWithIds.put(R.id.llClear, 16);
    sViewsWithIds.put(R.id.icClear, 17);
    sViewsWithIds.put(R.id.tvClear, 18);
    sViewsWithIds.put(R.id.vUpdateTableInfoLine, 19);
    sViewsWithIds.put(R.id.llUpdateTableInfo, 20);
    sViewsWithIds.put(R.id.vChangTableLine, 21);
    sViewsWithIds.put(R.id.llChangTable, 22);
    sViewsWithIds.put(R.id.vSettlementLine, 23);
    sViewsWithIds.put(R.id.llSettlementAndClearTable, 24);
    sViewsWithIds.put(R.id.icSettlementAndClearTable, 25);
    sViewsWithIds.put(R.id.tvSettlementAndClearTable, 26);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public TableOrderInfoFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 27 is one more than the highest index, 26, with slot 0 left for the root; adding an id above
    // 26 requires raising this count.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
  }
  private TableOrderInfoFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A slot whose view has a different type from its cast throws ClassCastException here, at
    // construction time.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[8]
        , (LinearLayout) bindings[10]
        , (IconFontTextView) bindings[13]
        , (IconFontTextView) bindings[17]
        , (IconFontTextView) bindings[25]
        , (LinearLayout) bindings[12]
        , (LinearLayout) bindings[22]
        , (LinearLayout) bindings[16]
        , (LinearLayout) bindings[7]
        , (LinearLayout) bindings[24]
        , (LinearLayout) bindings[20]
        , (RecyclerView) bindings[6]
        , (RelativeLayout) bindings[1]
        , (RecyclerView) bindings[5]
        , (TextView) bindings[14]
        , (TextView) bindings[18]
        , (TextView) bindings[3]
        , (TextView) bindings[26]
        , (TextView) bindings[2]
        , (View) bindings[11]
        , (View) bindings[21]
        , (View) bindings[15]
        , (View) bindings[9]
        , (View) bindings[23]
        , (View) bindings[4]
        , (View) bindings[19]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // The root's tag is cleared before setRootTag links this binding to the root, so later lookups
    // from the view resolve to this instance.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  // dirty flag
  private  long mDirtyFlags = -1;

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The single bit 0x1 stands for the whole binding and overwrites the -1 left by the field
      // initializer.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no field change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are read and reset under the lock shared with invalidateAll, so a request arriving
    // during the pass sets them again and schedules another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
