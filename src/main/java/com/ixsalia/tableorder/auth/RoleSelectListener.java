/*
 * Applies a choice from the role list dialog to the staff form's tvAuth field.
 */
package com.ixsalia.tableorder.auth;

import com.ixsalia.ui.dialog.ChoiceDialog;

class RoleSelectListener implements ChoiceDialog.ChoiceListener {
  final ShowRoleListClickListener showRoleListClickListener;

  RoleSelectListener(ShowRoleListClickListener showRoleListClickListener) {
    this.showRoleListClickListener = showRoleListClickListener;
  }

  @Override
  public void onChoice(int nSelected) {
    // Choosing the already selected position changes nothing; otherwise position 2, for example,
    // shows arrRoles[2] and stores listRoleIDs.get(2) as a string tag.
    if (showRoleListClickListener.userManagement.nFinalSelectedPosition != nSelected) {
      showRoleListClickListener.userManagement.tvAuth
          .setText(showRoleListClickListener.userManagement.arrRoles[nSelected]);
      showRoleListClickListener.userManagement.tvAuth.setTag(""
          + showRoleListClickListener.userManagement.listRoleIDs.get(nSelected));
    }
  }
}
