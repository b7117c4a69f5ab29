/*
 * Abstract base exposing an AccountProvider and an AccountRegistry. Subclasses implement
 * queryUsers, which answers through a TaskListener, and getAccountInfo by app key.
 */
package app.account;

import java.util.List;

import com.alibaba.mobileim.channel.listener.TaskListener;

public abstract class AccountSession {
    private AccountProvider accountProvider;

    private AccountRegistry accountRegistry;

    public AccountProvider getAccountProvider() {
        return accountProvider;
    }

    public AccountRegistry getAccountRegistry() {
        return accountRegistry;
    }

    public abstract void queryUsers(List<String> appKeys,
            TaskListener listener);

    public abstract AccountInfo getAccountInfo(String appKey);

}
