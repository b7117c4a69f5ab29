/*
 * Concrete binding for the table dialog. It fills the dialog's fields and visibility from four
 * LiveData values of TableDialogViewModel and writes three edited texts back into the held
 * TableEntity. Each click on a button or on the area label goes to the presenter. Setters and
 * LiveData emissions set bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits, re-reads only the affected values, re-registers the matching LiveData slot
 * and updates the affected views. The click listeners are ItemClickListener instances that call
 * back into onItemClick with a numeric source id.
 */
package com.ixsalia.opentable.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ixsalia.entity.AreaEntity;
import com.ixsalia.entity.TableEntity;
import com.ixsalia.newopentable.dialog.TableDialog;
import com.ixsalia.newopentable.dialog.TableDialogViewModel;
import com.ixsalia.opentable.BindingVariables;
import com.ixsalia.opentable.R;
import com.ixsalia.opentable.ui.listener.ItemClickListener;

public class TableDialogBindingImpl extends TableDialogBinding implements ItemClickListener.ItemClickCallback {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Views without binding tags are found by id, and the value is their slot in the bindings array.
   * For example, R.id.operation lands in slot 20, which the private constructor casts to the
   * operation FrameLayout.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.parameter, 15);
    sViewsWithIds.put(R.id.product_info, 16);
    sViewsWithIds.put(R.id.table_name_l, 17);
    sViewsWithIds.put(R.id.table_max_person_l, 18);
    sViewsWithIds.put(R.id.aera_l, 19);
    sViewsWithIds.put(R.id.operation, 20);
  }

  /**
   * Runs on every text change of etAreaName once executeBindings has attached the watcher. It
   * mutates the object held by the table LiveData instead of calling setValue, so observers are
   * not notified and typing does not start a rebind that would overwrite the field. With no view
   * model, no LiveData or a null value, the edit is dropped.
   */
  private InverseBindingListener etAreaNameandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Writes the edited text back to viewModel.getTableEntity().getValue()
      String callbackArg_0 = TextViewBindingAdapter.getTextString(etAreaName);
      TableDialogViewModel viewModel = mViewModel;
      if (viewModel != null) {
        LiveData<TableEntity> viewModelTableEntity = viewModel.getTableEntity();
        if (viewModelTableEntity != null && viewModelTableEntity.getValue() != null) {
          viewModelTableEntity.getValue().setHourFee(callbackArg_0);
        }
      }
    }
  };
  /**
   * Same write-back path for etTableName, into the held TableEntity's table name. Edits are
   * dropped under the same null cases.
   */
  private InverseBindingListener etTableNameandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Writes the edited text back to viewModel.getTableEntity().getValue()
      String callbackArg_0 = TextViewBindingAdapter.getTextString(etTableName);
      TableDialogViewModel viewModel = mViewModel;
      if (viewModel != null) {
        LiveData<TableEntity> viewModelTableEntity = viewModel.getTableEntity();
        if (viewModelTableEntity != null && viewModelTableEntity.getValue() != null) {
          viewModelTableEntity.getValue().setTableName(callbackArg_0);
        }
      }
    }
  };
  /**
   * Same write-back path for maxPerson. The raw text is passed as a String with no parsing, so an
   * empty or non-numeric entry reaches the entity unchanged.
   */
  private InverseBindingListener maxPersonandroidTextAttrChanged = new InverseBindingListener() {
      @Override
      public void onChange() {
          // Writes the edited text back to viewModel.getTableEntity().getValue()
          String callbackArg_0 = TextViewBindingAdapter.getTextString(maxPerson);
          TableDialogViewModel viewModel = mViewModel;
          if (viewModel != null) {
              LiveData<TableEntity> viewModelTableEntity = viewModel.getTableEntity();
              if (viewModelTableEntity != null && viewModelTableEntity.getValue() != null) {
                  viewModelTableEntity.getValue().setMaxPerson(callbackArg_0);
              }
          }
      }
  };
  // views
  @NonNull
  private final RelativeLayout mboundView0;
  /**
   * Click listeners built once in the constructor. The number given to each ItemClickListener, not
   * the field's name, selects the branch in onItemClick.
   */
  @Nullable
  private final View.OnClickListener mCallback7;
  @Nullable
  private final View.OnClickListener mCallback9;
  @Nullable
  private final View.OnClickListener mCallback4;
  @Nullable
  private final View.OnClickListener mCallback6;
  @Nullable
  private final View.OnClickListener mCallback2;
  @Nullable
  private final View.OnClickListener mCallback8;
  @Nullable
  private final View.OnClickListener mCallback5;
  /**
   * Bit set of pending work, guarded by this. Bits 0x1-0x8 are the four LiveData slots, 0x10 is
   * the view model, 0x20 the presenter and 0x40 a full invalidate. The constructor's invalidateAll
   * replaces the initial -1 with 0x40.
   */
  private long mDirtyFlags = -1L;

  public TableDialogBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                @NonNull View root) {
    // mapBindings walks the inflated layout into a 21-entry array. The root goes in slot 0, tagged
    // views go in their tag's slot, and the views in sViewsWithIds go in their mapped slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }

  private TableDialogBindingImpl(DataBindingComponent bindingComponent,
                                 View root, Object[] bindings) {
    // 4 is the number of LiveData slots later passed to updateLiveDataRegistration. The
    // slot-to-parameter pairing must match the layout, e.g. bindings[8] becomes canal and
    // bindings[19] becomes aeraL.
    super(bindingComponent, root, 4
            , (LinearLayout) bindings[19]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (EditText) bindings[6]
            , (EditText) bindings[2]
            , (EditText) bindings[3]
            , (FrameLayout) bindings[20]
            , (RelativeLayout) bindings[15]
            , (GridLayout) bindings[16]
            , (TextView) bindings[10]
            , (LinearLayout) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
    );
    // Clear the binding tags that mapBindings used to find these views, now that they are held as
    // fields.
    this.canal.setTag(null);
    this.delete.setTag(null);
    this.etAreaName.setTag(null);
    this.etTableName.setTag(null);
    this.maxPerson.setTag(null);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.sure.setTag(null);
    this.llAddActions.setTag(null);
    this.tvCancelAdd.setTag(null);
    this.tvSaveAndOpen.setTag(null);
    this.tvOpenTable.setTag(null);
    this.llHourFee.setTag(null);
    this.llUpdateActions.setTag(null);
    this.title.setTag(null);
    this.tvAreaName.setTag(null);
    setRootTag(root);
    // listeners
    mCallback7 = new ItemClickListener(this, 6);
    mCallback9 = new ItemClickListener(this, 2);
    mCallback4 = new ItemClickListener(this, 5);
    mCallback6 = new ItemClickListener(this, 1);
    mCallback2 = new ItemClickListener(this, 4);
    mCallback8 = new ItemClickListener(this, 7);
    mCallback5 = new ItemClickListener(this, 3);
    // Marks everything dirty, so the first executeBindings attaches the listeners and fills every
    // view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Plain assignment is enough, because every mask tested in executeBindings includes 0x40.
      mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit, including a presenter-only change, counts as pending.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Unknown variable ids return false and leave both variables untouched.
    if (BindingVariables.tableDialogViewModel == variableId) {
      setViewModel((TableDialogViewModel) variable);
    }
    else if (BindingVariables.onClickPresenter == variableId) {
      setOnClickPresenter((TableDialog.DialogActions) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable TableDialogViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x10 falls inside every value mask in executeBindings, so all four LiveData are re-read
      // and re-registered against the new view model.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BindingVariables.tableDialogViewModel);
    super.requestRebind();
  }
  @Override
  public void setOnClickPresenter(@Nullable TableDialog.DialogActions OnClickPresenter) {
    this.mOnClickPresenter = OnClickPresenter;
    synchronized(this) {
      // 0x20 is outside the 0x5f mask, so the pass this schedules changes no view. Clicks still
      // reach the new presenter because onItemClick reads the field each time.
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BindingVariables.onClickPresenter);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The base class calls this when an observed LiveData emits; localFieldId is the slot given to
    // updateLiveDataRegistration. Returning true makes the base class schedule a rebind, and
    // unknown slots return false.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelAreaEntity((MutableLiveData<AreaEntity>) object, fieldId);
      case 1 :
        return onChangeViewModelTableInfo((MutableLiveData<TableEntity>) object, fieldId);
      case 2 :
        return onChangeViewModelIsNew((MutableLiveData<Boolean>) object, fieldId);
      case 3 :
        return onChangeViewModelVisibility((MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelAreaEntity(MutableLiveData<AreaEntity> ViewModelAreaEntity, int fieldId) {
    // Only the whole-value change id marks the slot; any other field id is ignored. The other
    // three handlers follow the same rule.
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelTableInfo(MutableLiveData<TableEntity> ViewModelTableInfo, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelIsNew(MutableLiveData<Boolean> ViewModelIsNew, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelVisibility(MutableLiveData<Boolean> ViewModelVisibility, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Take and clear the flags under the lock, so bits raised while binding are kept for the next
    // pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    TableDialogViewModel viewModel = mViewModel;
    TableDialog.DialogActions onClickPresenter = mOnClickPresenter;
    String viewModelAreaEntityGetValueAreaName = null;
    String stringValueOfViewModelTableInfoHourFee = null;
    String stringValueOfViewModelTableInfoTableName = null;
    String stringValueOfViewModelTableInfoMaxPerson = null;
    String titleText = null;
    int updateActionsVisibility = 0;
    int addActionsVisibility = 0;
    int hourFeeVisibility = 0;
    LiveData<AreaEntity> viewModelAreaEntity = null;
    AreaEntity viewModelAreaEntityGetValue = null;
    LiveData<TableEntity> viewModelTableInfo = null;
    TableEntity viewModelTableInfoGetValue = null;
    LiveData<Boolean> viewModelIsNew = null;
    boolean viewModelIsNewGetValueBoolean = false;
    LiveData<Boolean> viewModelVisibility = null;
    boolean viewModelVisibilityGetValueBoolean = false;

    // 0x5f is 0x40, 0x10 and 0x0f together. When only the presenter bit 0x20 is set, all value
    // reads are skipped.
    if ((dirtyFlags & 0x5fL) != 0) {


      // 0x51 means full invalidate, new view model or an emission on area slot 0.
      if ((dirtyFlags & 0x51L) != 0) {

        if (viewModel != null) {
          // read viewModel.areaEntity
          viewModelAreaEntity = viewModel.getAreaEntity();
        }
        // Points slot 0 at the current LiveData, or clears it when null, so a replaced view
        // model's LiveData stops triggering rebinds.
        updateLiveDataRegistration(0, viewModelAreaEntity);


        if (viewModelAreaEntity != null) {
          // read viewModel.areaEntity.getValue()
          viewModelAreaEntityGetValue = viewModelAreaEntity.getValue();
        }
        if (viewModelAreaEntityGetValue != null) {
          // read viewModel.areaEntity.getValue().areaName
          viewModelAreaEntityGetValueAreaName = viewModelAreaEntityGetValue.getAreaName();
        }
      }
      // 0x52 adds slot 1, the table LiveData. The same read feeds all three edit fields.
      if ((dirtyFlags & 0x52L) != 0) {

        if (viewModel != null) {
          // read viewModel.tableInfo
          viewModelTableInfo = viewModel.getTableEntity();
        }
        updateLiveDataRegistration(1, viewModelTableInfo);


        if (viewModelTableInfo != null) {
          // read viewModel.tableInfo.getValue()
          viewModelTableInfoGetValue = viewModelTableInfo.getValue();
        }


        // With a null entity all three strings stay null, and the edit fields are set to empty
        // text.
        if (viewModelTableInfoGetValue != null) {
          // read viewModel.tableInfo.getValue().getHourFee()
          stringValueOfViewModelTableInfoHourFee = viewModelTableInfoGetValue.getHourFee();
          // read viewModel.tableInfo.getValue().maxPerson
          stringValueOfViewModelTableInfoMaxPerson = viewModelTableInfoGetValue.getMaxPerson();
          // read viewModel.tableInfo.getValue().tableName
          stringValueOfViewModelTableInfoTableName = viewModelTableInfoGetValue.getTableName();
        }
      }
      if ((dirtyFlags & 0x54L) != 0) {

        if (viewModel != null) {
          // read viewModel.isNew
          viewModelIsNew = viewModel.getIsCreate();
        }
        updateLiveDataRegistration(2, viewModelIsNew);


        // safeUnbox turns a missing or null value into false, so an unset create flag is treated
        // like editing an existing table.
        viewModelIsNewGetValueBoolean = ViewDataBinding.safeUnbox(viewModelIsNew != null ? viewModelIsNew.getValue() : null);
        if((dirtyFlags & 0x54L) != 0) {
          if(viewModelIsNewGetValueBoolean) {
            dirtyFlags |= 0x100L;
            dirtyFlags |= 0x400L;
            dirtyFlags |= 0x1000L;
          }
          else {
            dirtyFlags |= 0x80L;
            dirtyFlags |= 0x200L;
            dirtyFlags |= 0x800L;
          }
          }




        // Example: a create flag holding true gives update actions GONE, add actions VISIBLE and
        // the add title. False or null gives the reverse and the update title.
        updateActionsVisibility = ((viewModelIsNewGetValueBoolean) ? (View.GONE) : (View.VISIBLE));
        titleText = title.getResources().getString(viewModelIsNewGetValueBoolean
            ? R.string.pos_new_open_table_title_add : R.string.pos_open_table_title_update);
        addActionsVisibility = ((viewModelIsNewGetValueBoolean) ? (View.VISIBLE) : (View.GONE));
      }
      if ((dirtyFlags & 0x58L) != 0) {

        if (viewModel != null) {
          // read viewModel.visibility
          viewModelVisibility = viewModel.getHourFeeEnabled();
        }
        updateLiveDataRegistration(3, viewModelVisibility);


        // Same unboxing for the hour-fee flag: a null value hides the fee row.
        viewModelVisibilityGetValueBoolean = ViewDataBinding.safeUnbox(viewModelVisibility != null ? viewModelVisibility.getValue() : null);
        if((dirtyFlags & 0x58L) != 0) {
          if(viewModelVisibilityGetValueBoolean) {
            dirtyFlags |= 0x4000L;
          }
          else {
            dirtyFlags |= 0x2000L;
          }
          }




        hourFeeVisibility = ((viewModelVisibilityGetValueBoolean) ? (View.VISIBLE) : (View.GONE));
      }
    }
    // Listeners are attached only on passes carrying 0x40, which invalidateAll sets. Setting a
    // variable or a LiveData emission never reattaches them.
    if ((dirtyFlags & 0x40L) != 0) {
      this.canal.setOnClickListener(mCallback9);
      this.delete.setOnClickListener(mCallback5);
      // setTextWatcher installs a watcher that calls the inverse listener after each change. This
      // connects typing to the write-back listeners above.
      TextViewBindingAdapter.setTextWatcher(this.etAreaName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etAreaNameandroidTextAttrChanged);
      TextViewBindingAdapter.setTextWatcher(this.etTableName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etTableNameandroidTextAttrChanged);
      TextViewBindingAdapter.setTextWatcher(this.maxPerson, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, maxPersonandroidTextAttrChanged);
      this.sure.setOnClickListener(mCallback2);
      this.tvCancelAdd.setOnClickListener(mCallback4);
      this.tvSaveAndOpen.setOnClickListener(mCallback7);
      this.tvOpenTable.setOnClickListener(mCallback8);
      this.tvAreaName.setOnClickListener(mCallback6);
    }
    // TextViewBindingAdapter.setText leaves a view alone when its text is unchanged, so a rebind
    // does not reset the cursor in a field being edited.
    if ((dirtyFlags & 0x52L) != 0) {
      TextViewBindingAdapter.setText(this.etAreaName, stringValueOfViewModelTableInfoHourFee);
      TextViewBindingAdapter.setText(this.etTableName, stringValueOfViewModelTableInfoTableName);
      TextViewBindingAdapter.setText(this.maxPerson, stringValueOfViewModelTableInfoMaxPerson);
    }
    // Example: turning the create flag from false to true hides llUpdateActions, shows
    // llAddActions and swaps the title string in one pass.
    if ((dirtyFlags & 0x54L) != 0) {
      this.llAddActions.setVisibility(addActionsVisibility);
      this.llUpdateActions.setVisibility(updateActionsVisibility);
      TextViewBindingAdapter.setText(this.title, titleText);
    }
    // Only the hour-fee row depends on slot 3.
    if ((dirtyFlags & 0x58L) != 0) {
      this.llHourFee.setVisibility(hourFeeVisibility);
    }
    // A null area or area name blanks the label that opens area selection.
    if ((dirtyFlags & 0x51L) != 0) {
      TextViewBindingAdapter.setText(this.tvAreaName, viewModelAreaEntityGetValueAreaName);
    }
  }

  /**
   * Dispatch target for every ItemClickListener built in the constructor. The presenter is read at
   * click time, a null presenter makes the click a no-op, and unknown ids fall to the default
   * branch.
   */
  @Override
  public final void onItemClick(int sourceId , View callbackArg_0) {
    switch(sourceId) {
      case 1: {
        // onClickPresenter
        TableDialog.DialogActions onClickPresenter = mOnClickPresenter;
        if (onClickPresenter != null) {
          onClickPresenter.onSelectArea();
        }
        break;
      }
      // Ids 2 and 5 both cancel: 2 comes from canal and 5 from tvCancelAdd in the add-actions row.
      case 2: {
        // onClickPresenter
        TableDialog.DialogActions onClickPresenter = mOnClickPresenter;
        if (onClickPresenter != null) {
          onClickPresenter.onCancel();
        }
        break;
      }
      case 3: {
        // onClickPresenter
        TableDialog.DialogActions onClickPresenter = mOnClickPresenter;
        if (onClickPresenter != null) {
          onClickPresenter.onDelete();
        }
        break;
      }
      case 4: {
        // onClickPresenter
        TableDialog.DialogActions onClickPresenter = mOnClickPresenter;
        if (onClickPresenter != null) {
          onClickPresenter.onConfirm();
        }
        break;
      }
      case 5: {
        // onClickPresenter
        TableDialog.DialogActions onClickPresenter = mOnClickPresenter;
        if (onClickPresenter != null) {
          onClickPresenter.onCancel();
        }
        break;
      }
      case 6: {
        // onClickPresenter
        TableDialog.DialogActions onClickPresenter = mOnClickPresenter;
        if (onClickPresenter != null) {
          onClickPresenter.onSaveAndOpen();
        }
        break;
      }
      case 7: {
        // onClickPresenter
        TableDialog.DialogActions onClickPresenter = mOnClickPresenter;
        if (onClickPresenter != null) {
          onClickPresenter.onOpenTable();
        }
        break;
      }
      default:
        break;
    }
  }
}
