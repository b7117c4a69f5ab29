/*
 * Wraps a caller's TaskListener around a user query: on success it registers each returned
 * ImAccount with the loader's AccountRegistry, then passes the result on unchanged; errors are
 * passed on and progress is dropped.
 */
package im.contact.loader;

import app.account.AccountRegistry;
import im.model.account.ImAccount;

import com.alibaba.mobileim.channel.listener.TaskListener;

import java.util.List;

/**
 * 联系人列表加载回调
 *
 */
class ContactListCallback implements TaskListener {
    final ContactLoader loader;
    final TaskListener callback;

    ContactListCallback(ContactLoader loader, TaskListener callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object... result) {
        // Registration runs only for a single List result; the cast is unchecked, so a
        // non-ImAccount element fails in the loop.
        if (result != null && result.length == 1 && result[0] instanceof List<?>) {
            List<ImAccount> infos = (List<ImAccount>) result[0];

            if (infos != null && infos.size() > 0) {
                AccountRegistry registry = loader.getAccountRegistry();

                for (ImAccount p : infos) {
                    if (registry != null) {
                        registry.registerListener(p);
                    }
                }
            }
        }
        // The caller is told after registration, whatever the result held.
        if (callback != null) callback.onSuccess(result);
    }

    @Override
    public void onError(int errorCode, String info) {
        if (callback != null) callback.onError(errorCode, info);
    }

    @Override
    public void onProgress(int i) {
    }
}
