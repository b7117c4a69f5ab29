/*
 * Links the first two permission items when the box at position 0 changes: checking it also checks
 * item 1, while unchecking it clears only item 0.
 */
package com.ixsalia.tableorder.auth;

import com.ixsalia.ui.ImageCheckBox;

class FirstPermissionCheckListener implements ImageCheckBox.OnCheckedChangeListener {
  final UserManagement.PermissionAdapter permissionAdapter;
  final int position;

  FirstPermissionCheckListener(UserManagement.PermissionAdapter permissionAdapter,
                               int position) {
    this.permissionAdapter = permissionAdapter;
    this.position = position;
  }

  @Override
  public void onCheckedChanged(ImageCheckBox imageCheckBox, boolean isChecked) {
    // Boxes at other positions are ignored, and the list is refreshed only after a position-0
    // change.
    if (position == 0) {
      if (isChecked) {
        permissionAdapter.items.get(0).checked = true;
        permissionAdapter.items.get(1).checked = true;
      } else {
        permissionAdapter.items.get(0).checked = false;
      }
      permissionAdapter.notifyDataSetChanged();
    }
  }
}
