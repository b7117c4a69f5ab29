/*
 * Abstract binding for the table dialog layout. It holds the dialog's views as final public
 * fields, plus two bindable variables: a TableDialogViewModel and a TableDialog.DialogActions
 * presenter. A subclass constructor, which has already located the views in the inflated layout,
 * hands them in once. The subclass also implements the setters, which store the variable and
 * schedule a rebind. Callers read the view fields directly and set both variables before the
 * pending bind runs.
 */
package com.ixsalia.opentable.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.newopentable.dialog.TableDialog;
import com.ixsalia.newopentable.dialog.TableDialogViewModel;

public abstract class TableDialogBinding extends ViewDataBinding {
  /**
   * Source of the area, table and flag LiveData read during binding. When it is null, every read
   * falls back to null text or false flags.
   */
  @Bindable
  protected TableDialogViewModel mViewModel;

  /**
   * Receives the click callbacks. TableDialogBindingImpl reads it again on each click, so
   * replacing it needs no view update.
   */
  @Bindable
  protected TableDialog.DialogActions mOnClickPresenter;

  @NonNull
  public final LinearLayout aeraL;

  @NonNull
  public final TextView canal;

  @NonNull
  public final TextView delete;

  @NonNull
  public final EditText etAreaName;

  @NonNull
  public final EditText etTableName;

  @NonNull
  public final EditText maxPerson;

  @NonNull
  public final FrameLayout operation;

  @NonNull
  public final RelativeLayout parameter;

  @NonNull
  public final GridLayout productInfo;

  @NonNull
  public final TextView sure;

  @NonNull
  public final LinearLayout llAddActions;

  @NonNull
  public final TextView tvCancelAdd;

  @NonNull
  public final TextView tvSaveAndOpen;

  @NonNull
  public final TextView tvOpenTable;

  @NonNull
  public final LinearLayout llHourFee;

  @NonNull
  public final LinearLayout tableMaxPersonL;

  @NonNull
  public final LinearLayout tableNameL;

  @NonNull
  public final LinearLayout llUpdateActions;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvAreaName;

  /**
   * localFieldCount tells the base class how many observable slots the subclass will register.
   * Each view argument is stored as given, in parameter order.
   */
  protected TableDialogBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout aeraL,
      TextView canal, TextView delete, EditText etAreaName, EditText etTableName, EditText maxPerson,
      FrameLayout operation, RelativeLayout parameter, GridLayout productInfo, TextView sure,
      LinearLayout llAddActions, TextView tvCancelAdd, TextView tvSaveAndOpen, TextView tvOpenTable,
      LinearLayout llHourFee, LinearLayout tableMaxPersonL, LinearLayout tableNameL,
      LinearLayout llUpdateActions, TextView title, TextView tvAreaName) {
    super(bindingComponent, root, localFieldCount);
    this.aeraL = aeraL;
    this.canal = canal;
    this.delete = delete;
    this.etAreaName = etAreaName;
    this.etTableName = etTableName;
    this.maxPerson = maxPerson;
    this.operation = operation;
    this.parameter = parameter;
    this.productInfo = productInfo;
    this.sure = sure;
    this.llAddActions = llAddActions;
    this.tvCancelAdd = tvCancelAdd;
    this.tvSaveAndOpen = tvSaveAndOpen;
    this.tvOpenTable = tvOpenTable;
    this.llHourFee = llHourFee;
    this.tableMaxPersonL = tableMaxPersonL;
    this.tableNameL = tableNameL;
    this.llUpdateActions = llUpdateActions;
    this.title = title;
    this.tvAreaName = tvAreaName;
  }

  /**
   * The implementation stores the presenter and requests a rebind. A null presenter turns every
   * click into a no-op.
   */
  public abstract void setOnClickPresenter(@Nullable TableDialog.DialogActions onClickPresenter);

  @Nullable
  public TableDialog.DialogActions getOnClickPresenter() {
    return mOnClickPresenter;
  }

  /**
   * The implementation stores the view model, marks its bit dirty and requests a rebind, so every
   * value it supplies is read again.
   */
  public abstract void setViewModel(@Nullable TableDialogViewModel viewModel);
}
