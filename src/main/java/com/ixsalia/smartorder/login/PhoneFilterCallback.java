/*
 * When an account is picked for removal from the phone dropdown, removes it through the presenter,
 * then re-runs the phone field's autocomplete filtering with the current trimmed text.
 */
package com.ixsalia.smartorder.login;

import android.widget.AutoCompleteTextView;

import java.lang.reflect.Method;

class PhoneFilterCallback implements LoginActivity.UserSelectListener {

    final /*synthetic*/ LoginActivity loginActivity;

    PhoneFilterCallback(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onUserSelected(Account user) {
        loginActivity.mPresenter.removeUser(user);
        // 通过反射重新触发自动补全的过滤，刷新下拉列表
        try {
            Class[] paramTypes = {CharSequence.class, Integer.TYPE};
            // performFiltering is a protected method of AutoCompleteTextView, so it is looked up
            // by reflection with its (CharSequence, int) signature.
            Method method = AutoCompleteTextView.class.getDeclaredMethod("performFiltering", paramTypes);
            method.setAccessible(true);
            method.invoke(loginActivity.userPhoneEditText, loginActivity.userPhoneEditText.getText().toString().trim(), 0);
            method.setAccessible(false);
        } catch (Exception e) {
            // Any reflection failure is only logged: the account is still removed, but the
            // dropdown is not refreshed.
            e.printStackTrace();
        }
    }
}
