package im.contact.loader;

import app.account.AccountRegistry;
import im.model.account.ImAccount;

import com.alibaba.mobileim.channel.listener.f_2;

import java.util.List;

/**
 * 联系人列表加载回调
 *
 */
class ContactListCallback implements f_2 {
    final ContactLoader loader;
    final f_2 callback;

    ContactListCallback(ContactLoader loader, f_2 callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void b(Object... result) {
        // Listeners are registered only when the result is exactly one List; any other result
        // shape is passed through untouched.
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
        // The wrapped callback always receives the original result array, after any registration.
        if (callback != null) callback.b(result);
    }

    @Override
    public void onError(int errorCode, String info) {
        if (callback != null) callback.onError(errorCode, info);
    }

    /**
     * Progress is not forwarded to the wrapped callback.
     */
    @Override
    public void onProgress(int i) {
    }
}
