/*
 * Pushes text typed into the max-person view back into the table entity held by the dialog's view
 * model, completing the two-way binding for that field. On each change, onChange reads the view's
 * current text, then walks viewModel, its tableEntity LiveData and that LiveData's current value,
 * stopping silently at the first null, and only then calls setMaxPerson. The text is stored as a
 * String, with no parsing or validation here.
 */
package com.ixsalia.opentable.databinding;

class MaxPersonInverseBindingListener implements androidx.databinding.InverseBindingListener {
    /**
     * Owning binding; both the maxPerson view and mViewModel are read from it afresh on every
     * change.
     */
    final TableDialogBindingImpl binding;

    MaxPersonInverseBindingListener(TableDialogBindingImpl binding) {
        this.binding = binding;
    }

    @Override
    public void onChange() {
        // Writes the edited max person text back into viewModel.tableEntity.getValue()
        java.lang.String maxPersonandroidTextAttrChanged = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(binding.maxPerson);
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.ixsalia.newopentable.dialog.TableDialogViewModel viewModel = binding.mViewModel;
        // viewModel.tableEntity != null
        boolean viewModelTableEntityJavaLangObjectNull = false;
        // viewModel.tableEntity.getValue()
        com.ixsalia.entity.TableEntity viewModelTableEntityGetValue = null;
        // viewModel.tableEntity
        androidx.lifecycle.LiveData<com.ixsalia.entity.TableEntity> viewModelTableEntity = null;
        // viewModel.tableEntity.getValue() != null
        boolean viewModelTableEntityGetValueJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModelTableEntity = viewModel.getTableEntity();

            viewModelTableEntityJavaLangObjectNull = (viewModelTableEntity) != (null);
            if (viewModelTableEntityJavaLangObjectNull) {




                // getValue returns the LiveData's current value, so nothing is written while no
                // entity has been set.
                viewModelTableEntityGetValue = viewModelTableEntity.getValue();

                viewModelTableEntityGetValueJavaLangObjectNull = (viewModelTableEntityGetValue) != (null);
                if (viewModelTableEntityGetValueJavaLangObjectNull) {


                    viewModelTableEntityGetValue.setMaxPerson(((java.lang.String) maxPersonandroidTextAttrChanged));
                }
            }
        }
    }
}
