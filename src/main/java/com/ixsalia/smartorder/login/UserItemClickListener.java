/*
 * Click handler for an account row: reads the row's ViewHolder from the clicked view's tag and
 * asks the activity to show that account.
 */
package com.ixsalia.smartorder.login;

import android.view.View;

class UserItemClickListener implements View.OnClickListener {

    final /*synthetic*/ LoginActivity.LoginPhoneListAdapter adapter;

    UserItemClickListener(LoginActivity.LoginPhoneListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The cast relies on the adapter having stored its ViewHolder as the row's tag; any other
        // tag throws ClassCastException.
        LoginActivity.LoginPhoneListAdapter.ViewHolder holder = (LoginActivity.LoginPhoneListAdapter.ViewHolder) v.getTag();
        adapter.loginActivity.showUser(holder.getUser());
    }
}
