/*
 * An account session that answers user lookups through a ConversationPresenter given to
 * setImService; until one is set, queries fail with error 2 and getAccountInfo returns null. Query
 * results go through a ContactListCallback, so accounts are registered before the caller sees
 * them.
 */
package im.contact.loader;

import app.account.AccountSession;
import app.conversation.data.ConversationEntry;
import app.conversation.presenter.ConversationPresenter;

import com.alibaba.mobileim.channel.listener.TaskListener;

import java.util.ArrayList;
import java.util.List;

public class ContactLoader extends AccountSession {

    private ConversationPresenter imService;

    public void setImService(ConversationPresenter imService) {
        this.imService = imService;
    }

    @Override
    public void queryUsers(List<String> userIds, TaskListener callback) {
        if (imService != null) {
            // Copies the ids into a new list before handing them to the data store; a null userIds
            // throws here.
            List<String> users = new ArrayList<String>();
            for (String u : userIds)
                users.add(u);

            imService.getDataStore().queryUsers(users, new ContactListCallback(this, callback));

        } else {
            if (callback != null) {
                // Code 2 is reported whenever no presenter has been set.
                callback.onError(2, "账号未登录");
            }
        }
    }

    @Override
    public ConversationEntry getAccountInfo(String accountId) {
        if (imService != null) {
            // stored ids carry the presenter's prefix
            accountId = imService.getPrefix() + accountId;
            // With prefix "p" and id "42", the data store is asked for "p42".
            return imService.getDataStore().getAccountInfo(accountId);
        }
        return null;
    }


}
