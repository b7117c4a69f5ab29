/*
 * Links the first two permission items when the box at position 1 changes: unchecking it also
 * unchecks item 0, while checking it sets only item 1.
 */
package com.ixsalia.tableorder.auth;

import com.ixsalia.ui.ImageCheckBox;

class SecondPermissionCheckListener implements ImageCheckBox.OnCheckedChangeListener {
  final UserManagement.PermissionAdapter permissionAdapter;
  final int position;

  SecondPermissionCheckListener(UserManagement.PermissionAdapter permissionAdapter,
                               int position) {
    this.permissionAdapter = permissionAdapter;
    this.position = position;
  }

  @Override
  public void onCheckedChanged(ImageCheckBox imageCheckBox, boolean isChecked) {
    // Other positions are ignored; together with the position-0 listener, item 0 can be checked
    // only while item 1 is checked.
    if (position == 1) {
      if (!isChecked) {
        permissionAdapter.items.get(0).checked = false;
        permissionAdapter.items.get(1).checked = false;
      } else {
        permissionAdapter.items.get(1).checked = true;
      }
      permissionAdapter.notifyDataSetChanged();
    }
  }
}
