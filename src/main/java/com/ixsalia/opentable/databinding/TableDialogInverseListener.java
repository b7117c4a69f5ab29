/*
 * Writes the current text of the binding's etAreaName view into the hourFee of the table entity
 * inside the table dialog view model each time data binding signals a text change. The write is
 * skipped when the view model, its LiveData or the LiveData's value is null.
 */
package com.ixsalia.opentable.databinding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.ixsalia.entity.TableEntity;
import com.ixsalia.newopentable.dialog.TableDialogViewModel;

class TableDialogInverseListener implements InverseBindingListener {
  final TableDialogBindingImpl binding;

  TableDialogInverseListener(TableDialogBindingImpl binding) {
    this.binding = binding;
  }

  @Override
  public void onChange() {
    // Inverse of viewModel.tableEntity.hourFee
    //         is viewModel.tableEntity.setHourFee((java.lang.String) callbackArg_0)
    String textString = TextViewBindingAdapter.getTextString(binding.etAreaName);
    // viewModel
    TableDialogViewModel viewModel = binding.mViewModel;
    // viewModel.tableEntity
    LiveData<TableEntity> viewModelTableEntity = null;
    // viewModel.tableEntity != null
    boolean viewModelTableEntityJavaLangObjectNull = false;
    // viewModel.tableEntity.getValue()
    TableEntity viewModelTableEntityValue = null;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel.tableEntity.getValue() != null
    boolean viewModelTableEntityValueJavaLangObjectNull = false;

    // Each null check guards the next dereference, so a dialog whose view model or entity is not
    // yet set drops the typed text instead of throwing.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {

      viewModelTableEntity = viewModel.getTableEntity();

      viewModelTableEntityJavaLangObjectNull = (viewModelTableEntity) != (null);
      if (viewModelTableEntityJavaLangObjectNull) {

        viewModelTableEntityValue = viewModelTableEntity.getValue();

        viewModelTableEntityValueJavaLangObjectNull = (viewModelTableEntityValue) != (null);
        if (viewModelTableEntityValueJavaLangObjectNull) {

          // Updates the entity object in place without setValue, so LiveData observers see no new
          // emission from this edit.
          viewModelTableEntityValue.setHourFee(((java.lang.String) (textString)));
        }
      }
    }
  }
}
