/*
 * Opens the role choice dialog for a staff member after a network check, loading the roles on
 * first use and preselecting the role currently shown in tvAuth.
 */
package com.ixsalia.tableorder.auth;

import android.view.View;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.ChoiceDialog;

/***
 * 为员工设置角色的选择点击监听
 */
class ShowRoleListClickListener implements View.OnClickListener {
	final UserManagement userManagement;

	ShowRoleListClickListener(UserManagement userManagement) {
		this.userManagement = userManagement;
	}

	@Override
	public void onClick(View v) {
		if(!userManagement.checkNetwork()) {
			return;
		}

		// Roles are loaded the first time the list is opened.
		if (null == userManagement.arrRoles) {
			userManagement.initRoles();
		}
		// With only one role there is nothing to choose, so no dialog is shown.
		if (userManagement.arrRoles.length == 1) {
			return;
		}

		/**
		 * 弹出时标记之前选择的角色
		 */
		int selectedRoleIndex = -1;
		// Preselection matches the displayed name after trimming; if no name matches, the index
		// stays -1.
		String currentSelectedRole = userManagement.tvAuth.getText().toString().trim();
		for (int i = 0; i < userManagement.arrRoles.length; i++) {
			if(currentSelectedRole.equals(userManagement.arrRoles[i]))
			{
				selectedRoleIndex = i;
				break;
			}
		}
        userManagement.nFinalSelectedPosition = selectedRoleIndex;
		// The dialog is built once with the roles array current at that time and then reused;
		// setSelect refreshes the highlight on each opening.
		if (null == userManagement.authListDialog) {
            userManagement.authListDialog = new ChoiceDialog(userManagement, userManagement.arrRoles,
                    new RoleSelectListener(this));
            userManagement.authListDialog.setTitle(userManagement.getString(R.string.pos_auth_select_dialog_title));
		}
        userManagement.authListDialog.setSelect(userManagement.nFinalSelectedPosition);
        userManagement.authListDialog.show();
	}
}
