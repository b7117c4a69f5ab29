/*
 * Copies the text of the area-name edit field back into the area entity held by the dialog's view
 * model whenever data binding reports that the field changed. It walks from the view model to its
 * LiveData and then to the LiveData's value, and stops without writing at the first null.
 */
package com.ixsalia.opentable.databinding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.ixsalia.entity.AreaEntity;
import com.ixsalia.newopentable.dialog.AreaDialogViewModel;

/**
 * Holds only the binding it serves and reads that binding's views and view model afresh on every
 * change, so a view model bound later is picked up without creating a new listener.
 */
class AreaNameInverseListener implements InverseBindingListener {
  final AreaDialogBindingImpl binding;

  AreaNameInverseListener(AreaDialogBindingImpl binding) {
    this.binding = binding;
  }

  @Override
  public void onChange() {
    // Inverse of viewModel.areaEntity.areaName
    //         is viewModel.areaEntity.setAreaName((java.lang.String) callbackArg_0)
    String textString = TextViewBindingAdapter.getTextString(binding.etAreaName);
    // viewModel
    AreaDialogViewModel viewModel = binding.viewModel;
    // viewModel.areaEntity
    LiveData<AreaEntity> viewModelAreaEntity = null;
    // viewModel.areaEntity != null
    boolean viewModelAreaEntityJavaLangObjectNull = false;
    // viewModel.areaEntity.getValue()
    AreaEntity viewModelAreaEntityValue = null;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel.areaEntity.getValue() != null
    boolean viewModelAreaEntityValueJavaLangObjectNull = false;

    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {

      viewModelAreaEntity = viewModel.getAreaEntity();

      viewModelAreaEntityJavaLangObjectNull = (viewModelAreaEntity) != (null);
      if (viewModelAreaEntityJavaLangObjectNull) {

        viewModelAreaEntityValue = viewModelAreaEntity.getValue();

        viewModelAreaEntityValueJavaLangObjectNull = (viewModelAreaEntityValue) != (null);
        if (viewModelAreaEntityValueJavaLangObjectNull) {

          // Mutates the entity held by the LiveData in place; because setValue is not called,
          // LiveData observers are not notified of this edit.
          viewModelAreaEntityValue.setAreaName(((java.lang.String) (textString)));
        }
      }
    }
  }
}
