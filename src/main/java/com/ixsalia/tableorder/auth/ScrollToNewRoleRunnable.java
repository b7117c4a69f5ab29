/*
 * Scrolls the role list down by screenHeight, selects the last custom role entry, and then shows
 * the save button.
 */
package com.ixsalia.tableorder.auth;

import android.view.View;

class ScrollToNewRoleRunnable implements Runnable {
    final AuthSetting authSetting;

    ScrollToNewRoleRunnable(AuthSetting authSetting) {
      this.authSetting = authSetting;
    }

    @Override
    public void run() {
      authSetting.svAuth.scrollTo(0, authSetting.screenHeight);
      // The last child of llDefinedAuth is taken as the newest role, which relies on new roles
      // being appended at the end.
      View newroleView = authSetting.llDefinedAuth
          .getChildAt(authSetting.llDefinedAuth.getChildCount() - 1);
      authSetting.performClick(newroleView);
      authSetting.nBtSaveVisibility = View.VISIBLE;
      authSetting.btSave.setVisibility(authSetting.nBtSaveVisibility);
    }
  }
