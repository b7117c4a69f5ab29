/*
 * Backs the login screen's account list with an AccountRepository. Saved phones become Account
 * objects that carry the phone and its saved password, with the other three fields left null.
 * Lookups and the remember-password choice go straight to the repository. Login runs
 * asynchronously and reports back through a PresenterLoginCallback that wraps the caller's
 * UpdateView. The repository is built from the ContextProvider's context in the constructor, so
 * the provider must already yield a context at that point.
 */
package com.ixsalia.smartorder.login;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public class AccountListModel implements LoginContract {

    /**
     * Package-visible so LoginResultRunnable can reach this context for its message strings.
     */
    ContextProvider view;
    private AccountRepository repository;

    private final String successCode = "1";
    private final String passwordErrorCode = "-1";
    private final String networkErrorCode = "-2";

    public AccountListModel(ContextProvider view) {
        this.view = view;
        repository = new AccountRepository(this.view.getContext());
    }


    @Override
    public ArrayList<Account> getUsers() {
        ArrayList<Account> accounts = new ArrayList<>();
        for (String account : repository.getPhoneList()) {
            Account user = new Account(
                    account,
                    repository.getSavedPassword(account),
                    null,
                    null,
                    null
            );
            accounts.add(user);
        }
        return accounts;
    }

    @Nullable
    @Override
    public Account getCurrentUser() {
        ArrayList<String> users = repository.getPhoneList();
        // The first stored phone counts as the current user. Neither branch returns null: with no
        // saved phones, an account with an empty phone and password is returned.
        if (users.size() > 0) {
            Account user = new Account(
                    users.get(0),
                    repository.getSavedPassword(users.get(0)),
                    null,
                    null,
                    null
            );
            return user;
        }
        return new Account("","",null,null,null);
    }

    @Nullable
    @Override
    public Account findUser(String account, String password) {
        Account user = repository.findUser(account, password);
        return user;
    }

    @Override
    public void login(String account, String password, final UpdateView callback) {
        repository.loginAsync(account, password, new PresenterLoginCallback(this, callback));
    }

    @Override
    public void setUserSelected(Account account, boolean selected) {
        // The selected flag is stored with the phone and password; LoginButtonClickListener passes
        // the save-password checkbox state as that flag.
        repository.savePhone(account.getPhone(), account.getPassword(), selected);
    }

    @Override
    public void removeUser(Account account) {
        repository.removePhone(account.getPhone());
    }
}
