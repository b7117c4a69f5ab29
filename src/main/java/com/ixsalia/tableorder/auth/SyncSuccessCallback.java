/*
 * Upload callback that, on success, runs AppInitializer again using the application context of the
 * UserManagement screen.
 */
package com.ixsalia.tableorder.auth;

import com.ixsalia.common.init.AppInitializer;

import app.upload2.UploadCallback;

class SyncSuccessCallback implements UploadCallback {
  final UserManagement userManagement;

  SyncSuccessCallback(final UserManagement userManagement) {
    this.userManagement = userManagement;
  }

  @Override
  public void onSuccess() {
    AppInitializer.init(userManagement.getApplicationContext());
  }
}
