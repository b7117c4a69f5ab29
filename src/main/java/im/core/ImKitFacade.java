/*
 * Singleton entry point that routes each call to one of two ImUiApi instances from ImUiApiHolder,
 * mostly through that api's kit. The open api is selected at construction and setAccountType
 * switches it. Loading this class builds the singleton, which loads ImUiApiHolder and so
 * reflectively builds both apis. ImGlobals.prepare must therefore run first, or those apis come
 * back null. Some values are fixed: custom login and push always report false.
 */
package im.core;

import android.content.Intent;
import android.view.View;

import app.account.AccountInfo;
import app.account.AccountProvider;
import app.account.AccountRegistry;
import app.callback.SendCallback;
import im.login.LoginEvent;
import im.login.LoginHandler;
import im.login.LoginState;
import app.message.ConversationManager;
import app.message.MessageSender;
import com.alibaba.mobileim.channel.listener.TaskListener;
import com.alibaba.mobileim.kit.chat.actions.UiListener;

import java.util.List;

public class ImKitFacade {
    private static ImKitFacade instance = new ImKitFacade();

    /**
     * Stays null until setAccountType, so isWxAccount is false before then.
     */
    private AccountType mType;

    private ImUiApi uiApi;

    /**
     * Touching ImUiApiHolder here triggers creation of both the open and wx apis.
     */
    private ImKitFacade() {

        uiApi = ImUiApiHolder.getOpenUiApi();

    }

    public AccountProvider getConversationStore() {
        return uiApi.getConversationStore();
    }

    public ConversationManager getContactStore() {
        return uiApi.getImKit().getSettings();
    }

    public AccountRegistry getMessageStore() {
        return uiApi.getMessageStore();
    }

    public MessageSender getAccountNotifier() {
        return uiApi.getImKit().getNotifier();
    }

    public LoginHandler getPresenceInfo() {
        return uiApi.getPresenceInfo();
    }

    public String getLoginId() {
        return uiApi.getImKit().getLoginId();
    }

    public String getLoginIdRaw() {
        return uiApi.getImKit().getLoginIdRaw();
    }

    public Intent getLaunchIntent() {
        return uiApi.getLaunchIntent();
    }

    public boolean isWxAccount() {
        return mType == AccountType.wx;
    }

    public void clearCustomView() {
        uiApi.clearCustomView();
    }

    public LoginState getConnectionState() {
        return uiApi.getImKit().getConnectionState();
    }

    public long getLastConnectedTime() {
        return uiApi.getImKit().getLastConnectedTime();
    }

    /**
     * Any type other than open, including null, selects the wx api while mType keeps the given
     * value. So setAccountType(null) routes to wx but isWxAccount stays false.
     */
    public void setAccountType(AccountType type) {
        if (type == AccountType.open) {
            uiApi = ImUiApiHolder.getOpenUiApi();
        } else {
            uiApi = ImUiApiHolder.getWxUiApi();
        }
        mType = type;
    }

    public boolean isCustomLoginSupported() {
        return false;
    }

    /**
     * Goes through the contact loader of the selected kit, so results follow the current account
     * type.
     */
    public void queryUsers(List<String> ids, TaskListener callback) {
        uiApi.getImKit().getConversationStoreImpl().queryUsers(ids, callback);
    }

    /**
     * Chooses an api by the argument without changing the current selection. A null type resolves
     * to wx, as in setAccountType.
     */
    public int getResIdForType(AccountType type) {
        ImUiApi uiApi;
        if (type == AccountType.open) {
            uiApi = ImUiApiHolder.getOpenUiApi();
        } else {
            uiApi = ImUiApiHolder.getWxUiApi();
        }
        return uiApi.getResId();
    }

    /**
     * 获取用户信息
     */
    public AccountInfo getUserInfo(String userId) {

        return uiApi.getImKit().getConversationStoreImpl().getAccountInfo(userId);

    }

    public View getCustomView() {
        return uiApi.getCustomView();
    }

    public void setTitle(String title) {
        uiApi.setTitle(title);
    }

    public boolean isPushEnabled() {
        return false;
    }

    public SendCallback getAppConfig() {
        return uiApi.getImKit().getAppConfig();
    }

    public void removeConnectionListener(LoginEvent listener) {
        uiApi.getImKit().removeConnectionListener(listener);
    }

    /**
     * Same selection rule as getResIdForType: open maps to the open api and anything else to wx.
     */
    public String getAppName(AccountType type) {
        ImUiApi uiApi;
        if (type == AccountType.open) {
            uiApi = ImUiApiHolder.getOpenUiApi();
        } else {
            uiApi = ImUiApiHolder.getWxUiApi();
        }
        return uiApi.getAppName();
    }

    public void addConnectionListener(LoginEvent listener) {
        uiApi.getImKit().addConnectionListener(listener);
    }

    public void checkAccount(String userId, TaskListener listener) {
        ImChannelHelper.checkAccount(userId, listener);
    }

    /**
     * The int scale and level widen to float, and addr is passed on as the helper's image URL
     * argument.
     */
    public void sendLocation(String userId, String addr,
                             int scale, int level, float latitude,
                             float longitude, TaskListener listener) {

        // The helper reports error 2 to the listener when the kit is null.
        ImChannelHelper.sendGeoMessage(uiApi.getImKit(), userId, addr, scale, level, latitude, longitude, listener);
    }

    public static ImKitFacade getInstance() {
        return instance;
    }

    public void addUiListener(UiListener uiCallback) {
        uiApi.addUiListener(uiCallback);
    }

    public void removeUiListener(UiListener uiCallback) {
        uiApi.removeUiListener(uiCallback);
    }

}
