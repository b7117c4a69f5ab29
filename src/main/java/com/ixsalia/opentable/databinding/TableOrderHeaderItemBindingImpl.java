/*
 * Builds the table-order header binding by mapping every identified view in the layout into a
 * fixed-size array and casting each slot into the parent's typed fields. A static id-to-index
 * table drives that mapping, and index 0 holds the root ConstraintLayout. With no bound variables,
 * the dirty flag only records that a rebind is pending. executeBindings clears the flag without
 * touching any view.
 */
package com.ixsalia.opentable.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.opentable.R;
import com.ixsalia.ui.textView.IconFontTextView;

public class TableOrderHeaderItemBindingImpl extends TableOrderHeaderItemBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. For example, R.id.v_print_icon goes to
    // slot 4, which the constructor casts to IconFontTextView and passes as printIcon. Slot 0 is
    // kept for the root, so indices run from 1 to 29.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rl_table_title, 1);
    sViewsWithIds.put(R.id.tv_person_label, 2);
    sViewsWithIds.put(R.id.tv_person, 3);
    sViewsWithIds.put(R.id.v_print_icon, 4);
    sViewsWithIds.put(R.id.rl_serial_number_title, 5);
    sViewsWithIds.put(R.id.tv_serial_number_label, 6);
    sViewsWithIds.put(R.id.tv_serial_number, 7);
    sViewsWithIds.put(R.id.rl_order_time_title, 8);
    sViewsWithIds.put(R.id.tv_order_time_label, 9);
    sViewsWithIds.put(R.id.tv_order_time, 10);
    sViewsWithIds.put(R.id.rl_order_note, 11);
    sViewsWithIds.put(R.id.tv_order_note_label, 12);
    sViewsWithIds.put(R.id.tv_order_note, 13);
    sViewsWithIds.put(R.id.v_one_line, 14);
    sViewsWithIds.put(R.id.rl_billing_start_time_title, 15);
    sViewsWithIds.put(R.id.tv_billing_start_time_label, 16);
    sViewsWithIds.put(R.id.tv_billing_start_time, 17);
    sViewsWithIds.put(R.id.rl_billing_end_time_title, 18);
    sViewsWithIds.put(R.id.tv_billing_end_time_label, 19);
    sViewsWithIds.put(R.id.tv_billing_end_time, 20);
    sViewsWithIds.put(R.id.rl_elapsed_time_title, 21);
    sViewsWithIds.put(R.id.tv_elapsed_time_label, 22);
    sViewsWithIds.put(R.id.tv_elapsed_time, 23);
    sViewsWithIds.put(R.id.rl_hourly_rate_title, 24);
    sViewsWithIds.put(R.id.tv_hourly_rate_label, 25);
    sViewsWithIds.put(R.id.tv_hourly_rate, 26);
    sViewsWithIds.put(R.id.v_two_line, 27);
    sViewsWithIds.put(R.id.v_settlement_icon, 28);
    sViewsWithIds.put(R.id.v_pay_icon, 29);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public TableOrderHeaderItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size 30 must exceed the highest index in sViewsWithIds, which is 29, with slot 0
    // taken by the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
  }
  private TableOrderHeaderItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in the parent's parameter order, not index order. For example, bindings[3]
    // (tv_person) goes in as personValue and bindings[2] (tv_person_label) as personLabel. Each
    // cast throws ClassCastException if the layout's view has another type.
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[18]
        , (RelativeLayout) bindings[15]
        , (RelativeLayout) bindings[21]
        , (RelativeLayout) bindings[24]
        , (RelativeLayout) bindings[11]
        , (RelativeLayout) bindings[8]
        , (RelativeLayout) bindings[5]
        , (RelativeLayout) bindings[1]
        , (TextView) bindings[20]
        , (TextView) bindings[19]
        , (TextView) bindings[17]
        , (TextView) bindings[16]
        , (TextView) bindings[23]
        , (TextView) bindings[22]
        , (TextView) bindings[26]
        , (TextView) bindings[25]
        , (TextView) bindings[13]
        , (TextView) bindings[12]
        , (TextView) bindings[10]
        , (TextView) bindings[9]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[7]
        , (TextView) bindings[6]
        , (View) bindings[14]
        , (IconFontTextView) bindings[29]
        , (IconFontTextView) bindings[4]
        , (IconFontTextView) bindings[28]
        , (View) bindings[27]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the tag the layout placed on the root, then setRootTag attaches this binding to the
    // root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules a first pass, replacing the -1 set by the field
    // initializer, which runs before this constructor body.
    invalidateAll();
  }

  // dirty flag
  private  long mDirtyFlags = -1;

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the only bit used here; any nonzero value makes hasPendingBindings return true
      // until executeBindings runs.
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
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads and clears the flags under the same lock as invalidateAll, so a rebind requested
    // during a pass is not lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
