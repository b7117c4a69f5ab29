/*
 * Pushes the table-name field's text into the tableName of the entity inside the table dialog view
 * model's LiveData whenever two-way binding reports an edit.
 */
package com.ixsalia.opentable.databinding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.ixsalia.entity.TableEntity;
import com.ixsalia.newopentable.dialog.TableDialogViewModel;

/**
 * Keeps only the binding; mViewModel is read on each call, so the listener follows whichever view
 * model is bound at the moment of the change.
 */
class TableNameInverseListener implements InverseBindingListener {
  final TableDialogBindingImpl binding;

  TableNameInverseListener(TableDialogBindingImpl binding) {
    this.binding = binding;
  }

  @Override
  public void onChange() {
    // Inverse of viewModel.tableEntity.tableName
    //         is viewModel.tableEntity.setTableName((java.lang.String) callbackArg_0)
    String textString = TextViewBindingAdapter.getTextString(binding.etTableName);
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

    viewModelJavaLangObjectNull = (viewModel) != (null);
    // Nothing is written when the view model, its LiveData or the current value is null, so edits
    // made before an entity is posted are lost rather than queued.
    if (viewModelJavaLangObjectNull) {

      viewModelTableEntity = viewModel.getTableEntity();

      viewModelTableEntityJavaLangObjectNull = (viewModelTableEntity) != (null);
      if (viewModelTableEntityJavaLangObjectNull) {

        viewModelTableEntityValue = viewModelTableEntity.getValue();

        viewModelTableEntityValueJavaLangObjectNull = (viewModelTableEntityValue) != (null);
        if (viewModelTableEntityValueJavaLangObjectNull) {

          // The value is changed in place and no setValue follows, so observers of the LiveData
          // are not triggered by typing.
          viewModelTableEntityValue.setTableName(((java.lang.String) (textString)));
        }
      }
    }
  }
}
