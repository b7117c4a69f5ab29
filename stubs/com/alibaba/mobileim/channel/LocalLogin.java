package com.alibaba.mobileim.channel;

import android.app.Activity;

import com.alibaba.mobileim.channel.listener.TaskListener;
import com.alibaba.mobileim.channel.util.AccountIdUtil;
import com.ixsalia.basic.RootApplication;

import app.conversation.presenter.ConversationPresenter;
import im.core.ImGlobals;
import im.core.ImKitCore;
import im.login.LoginHandler;

/**
 * Stand-in for the IM SDK's login (not served by any registry; it would log in to the maker's IM
 * server). The kit logs in on this device as the shop account that is logged in to the app, with
 * its conversations kept by a LocalConversationService.
 */
public class LocalLogin implements LoginHandler {
    private final ImKitCore kit;

    public LocalLogin(ImKitCore kit) {
        this.kit = kit;
    }

    @Override
    public void login(Activity activity, TaskListener listener) {
        String userName = RootApplication.getIxsaliaPreferenceManager().getUsername();
        if (userName == null || userName.isEmpty()) {
            if (listener != null) {
                listener.onError(2, "账号未登录");
            }
            return;
        }
        String prefix = AccountIdUtil.getSitePrefix(ImGlobals.getVersionCode());
        LocalConversationService service = new LocalConversationService();
        kit.setConnection(new ConversationPresenter(prefix, prefix + userName, service, service));
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
