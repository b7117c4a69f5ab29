/*
 * Concrete binding for the table info fragment layout that looks views up and binds no data.
 * Construction runs mapBindings once, casts each slot of the resulting array into the matching
 * parent field, then marks itself dirty. With no variables and no observed values, executeBindings
 * only clears the dirty flags and onFieldChange reports no change. Every pass therefore leaves the
 * views exactly as inflated.
 */
package com.ixsalia.opentable.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.opentable.R;
import com.ixsalia.ui.textView.IconFontTextView;

public class TableInfoFragmentBindingImpl extends TableInfoFragmentBinding  {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Every view here is found by id, and the value is its slot in the bindings array. For example,
   * R.id.btnSure in slot 23 becomes btnSure.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // views
  @NonNull
  private final LinearLayout mboundView0;

  static {
    sViewsWithIds.put(R.id.layout_keyboard, 1);
    sViewsWithIds.put(R.id.rl_table_title, 2);
    sViewsWithIds.put(R.id.tvTableName, 3);
    sViewsWithIds.put(R.id.tvTableMaxPerson, 4);
    sViewsWithIds.put(R.id.table_person_label, 5);
    sViewsWithIds.put(R.id.v_top_line, 6);
    sViewsWithIds.put(R.id.l_person, 7);
    sViewsWithIds.put(R.id.tv_person, 8);
    sViewsWithIds.put(R.id.etTablePerson, 9);
    sViewsWithIds.put(R.id.ll_order_note, 10);
    sViewsWithIds.put(R.id.tv_order_note, 11);
    sViewsWithIds.put(R.id.l_hourly_fee, 12);
    sViewsWithIds.put(R.id.tv_hourly_fee, 13);
    sViewsWithIds.put(R.id.etHourlyFee, 14);
    sViewsWithIds.put(R.id.ll_start_time, 15);
    sViewsWithIds.put(R.id.tv_start_time, 16);
    sViewsWithIds.put(R.id.iv_start_time, 17);
    sViewsWithIds.put(R.id.ll_end_time, 18);
    sViewsWithIds.put(R.id.tv_end_time, 19);
    sViewsWithIds.put(R.id.iv_end_time, 20);
    sViewsWithIds.put(R.id.ll_operation, 21);
    sViewsWithIds.put(R.id.btnCancel, 22);
    sViewsWithIds.put(R.id.btnSure, 23);
  }
  private long mDirtyFlags = -1L;

  public TableInfoFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                      @NonNull View root) {
    // 24 slots: slot 0 for the root plus ids 1-23 from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
  }

  private TableInfoFragmentBindingImpl(DataBindingComponent bindingComponent,
                                       View root, Object[] bindings) {
    // 0 observable slots. The casts must follow the parent constructor's parameter order, e.g.
    // slot 22 is btnCancel and slot 14 is etHourlyFee.
    super(bindingComponent, root, 0
            , (TextView) bindings[22]
            , (TextView) bindings[23]
            , (EditText) bindings[14]
            , (EditText) bindings[9]
            , (IconFontTextView) bindings[20]
            , (IconFontTextView) bindings[17]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[7]
            , (View) bindings[1]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[21]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[15]
            , (RelativeLayout) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[19]
            , (TextView) bindings[13]
            , (TextView) bindings[11]
            , (TextView) bindings[8]
            , (TextView) bindings[16]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (View) bindings[6]
    );
    // Root LinearLayout, held so that its binding tag can be cleared.
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A single bit is enough, since nothing is bound per field.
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
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The switch has no cases, so every emission falls through to false and schedules nothing.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
