/*
 * Abstract binding for the table info fragment layout. It exposes the fragment's views as final
 * public fields and declares no bindable variables, so its only job is to spare callers their own
 * view lookups. A subclass constructor finds each view and passes it in once, and the fields never
 * change afterwards. The field types include IconFontTextView for ivStartTime and ivEndTime, and
 * plain View for layoutKeyboard and vTopLine.
 */
package com.ixsalia.opentable.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.ui.textView.IconFontTextView;

public abstract class TableInfoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSure;

  @NonNull
  public final EditText etHourlyFee;

  @NonNull
  public final EditText etTablePerson;

  @NonNull
  public final IconFontTextView ivEndTime;

  @NonNull
  public final IconFontTextView ivStartTime;

  @NonNull
  public final LinearLayout llHourlyFee;

  @NonNull
  public final LinearLayout llPerson;

  /**
   * Typed as plain View, so callers must cast it before using anything beyond View methods.
   */
  @NonNull
  public final View layoutKeyboard;

  @NonNull
  public final LinearLayout llEndTime;

  @NonNull
  public final LinearLayout llOperation;

  @NonNull
  public final LinearLayout llOrderNote;

  @NonNull
  public final LinearLayout llStartTime;

  @NonNull
  public final RelativeLayout rlTableTitle;

  @NonNull
  public final TextView tablePersonLabel;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvHourlyFee;

  @NonNull
  public final TextView tvOrderNote;

  @NonNull
  public final TextView tvPerson;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTableMaxPerson;

  @NonNull
  public final TextView tvTableName;

  /**
   * Also a plain View, so it offers only View methods without a cast.
   */
  @NonNull
  public final View vTopLine;

  /**
   * Arguments are stored one to one, in parameter order. localFieldCount is the number of
   * observable slots the subclass registers; TableInfoFragmentBindingImpl passes 0.
   */
  protected TableInfoFragmentBinding(Object bindingComponent, View root, int localFieldCount, TextView btnCancel,
      TextView btnSure, EditText etHourlyFee, EditText etTablePerson, IconFontTextView ivEndTime,
      IconFontTextView ivStartTime, LinearLayout llHourlyFee, LinearLayout llPerson, View layoutKeyboard,
      LinearLayout llEndTime, LinearLayout llOperation, LinearLayout llOrderNote, LinearLayout llStartTime,
      RelativeLayout rlTableTitle, TextView tablePersonLabel, TextView tvEndTime, TextView tvHourlyFee,
      TextView tvOrderNote, TextView tvPerson, TextView tvStartTime, TextView tvTableMaxPerson,
      TextView tvTableName, View vTopLine) {
    super(bindingComponent, root, localFieldCount);
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
    this.etHourlyFee = etHourlyFee;
    this.etTablePerson = etTablePerson;
    this.ivEndTime = ivEndTime;
    this.ivStartTime = ivStartTime;
    this.llHourlyFee = llHourlyFee;
    this.llPerson = llPerson;
    this.layoutKeyboard = layoutKeyboard;
    this.llEndTime = llEndTime;
    this.llOperation = llOperation;
    this.llOrderNote = llOrderNote;
    this.llStartTime = llStartTime;
    this.rlTableTitle = rlTableTitle;
    this.tablePersonLabel = tablePersonLabel;
    this.tvEndTime = tvEndTime;
    this.tvHourlyFee = tvHourlyFee;
    this.tvOrderNote = tvOrderNote;
    this.tvPerson = tvPerson;
    this.tvStartTime = tvStartTime;
    this.tvTableMaxPerson = tvTableMaxPerson;
    this.tvTableName = tvTableName;
    this.vTopLine = vTopLine;
  }
}
