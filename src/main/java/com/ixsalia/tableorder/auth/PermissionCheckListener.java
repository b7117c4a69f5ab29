/*
 * Copies a permission checkbox change into the adapter item at the position given at construction.
 */
package com.ixsalia.tableorder.auth;

import com.ixsalia.ui.ImageCheckBox;

class PermissionCheckListener implements ImageCheckBox.OnCheckedChangeListener {
  final UserManagement.PermissionAdapter permissionAdapter;
  final int position;

  PermissionCheckListener(UserManagement.PermissionAdapter permissionAdapter,
                               int position) {
    this.permissionAdapter = permissionAdapter;
    this.position = position;
  }

  @Override
  public void onCheckedChanged(ImageCheckBox imageCheckBox, boolean isChecked) {
    permissionAdapter.items.get(position).checked = isChecked;
    // notifyDataSetChanged redraws the list so the views match the updated item state.
    permissionAdapter.notifyDataSetChanged();
  }
}
