/*
 * Declares what the login presenter offers: managing the stored accounts (list, find, select,
 * remove, current) and logging in by phone and password.
 */
package com.ixsalia.smartorder.login;

import java.util.ArrayList;

public interface LoginContract {

    ArrayList<Account> getUsers();
    /**
     * The outcome of the attempt is reported back through the given UpdateView.
     */
    void login(String userPhone, String userPassword, UpdateView updateView);

    /**
     * 从list中删除account
     * @param user
     */
    void removeUser(Account user);

    /**
     * 从list中选择account
     * @param user
     * @param selected 选择或取消
     */
    void setUserSelected(Account user, boolean selected);

    Account findUser(String userPhone, String shopId);

    Account getCurrentUser();
}
