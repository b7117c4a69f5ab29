/*
 * Closes the CreateUserDialog given at construction whenever the view it is attached to is
 * clicked.
 */
package com.ixsalia.tableorder.auth;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
  final CreateUserDialog createUserDialog;

  DismissClickListener(CreateUserDialog createUserDialog) {
    this.createUserDialog = createUserDialog;
  }

  @Override
  public void onClick(View v) {
    createUserDialog.dismiss();
  }
}
