/*
 * Handles a row's remove button: drops the tagged account from the adapter's list, notifies the
 * item listener, then resizes the list.
 */
package com.ixsalia.smartorder.login;

import android.view.View;

class UserRemoveClickListener implements View.OnClickListener {

    final /*synthetic*/ LoginActivity.LoginPhoneListAdapter adapter;

    UserRemoveClickListener(LoginActivity.LoginPhoneListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Account user = ((Account) v.getTag());
        adapter.users.remove(user);
        adapter.mItemListener.onUserSelected(user);
        // Runs after the removal, so getCount already excludes the removed account.
        adapter.loginActivity.restrictHeight(adapter.getCount());//调整列表高度
    }
}
