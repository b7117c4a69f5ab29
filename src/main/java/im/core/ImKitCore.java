/*
 * Per-account kit state: it owns the settings manager, notifier, contact loader, login handler and
 * callback dispatcher, and binds them to a ConversationPresenter connection. setConnection pushes
 * the connection into the settings manager and contact loader and registers every remembered
 * LoginEvent on it. Listener add and remove act on the current connection and also update a set,
 * so listeners added before login are attached once a connection arrives. Login ids, state and
 * time come from the connection, with fixed fallbacks when there is none.
 */
package im.core;

import android.os.Handler;
import android.os.Looper;

import app.account.AccountSession;
import app.callback.CallbackDispatcher;
import app.callback.SendCallback;
import im.contact.loader.ContactLoader;
import app.conversation.manager.ConversationManagerImpl;
import com.alibaba.mobileim.internal.conversation.manager.ConversationNotifier;
import app.conversation.presenter.ConversationPresenter;
import com.alibaba.mobileim.channel.LocalLogin;
import im.login.LoginEvent;
import im.login.LoginHandler;
import im.login.LoginState;
import app.message.ConversationManager;
import app.message.MessageSender;

import java.util.HashSet;
import java.util.Set;

public class ImKitCore implements ImKitCallback {
    private static final String TAG = "e";
    /**
     * Remembered listeners, replayed onto each new connection. A HashSet holds each listener once.
     */
    private Set<LoginEvent> connectionListeners = new HashSet<LoginEvent>();
    private ConversationManagerImpl settingsHolder = new ConversationManagerImpl();
    private ConversationNotifier accountNotifier = new ConversationNotifier();
    private ContactLoader conversationStore = new ContactLoader();
    private LoginHandler presenceInfo = new LocalLogin(this);
    private CallbackDispatcher emoticonConfig = new CallbackDispatcher();
    private ConversationPresenter connection;
    /**
     * Volatile so login-id reads on other threads see the latest setConnection.
     */
    private volatile boolean connected;
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean pendingInit = false;
    private String mPrefix;

    protected ImKitCore(String prefix) {
        mPrefix = prefix;
    }

    @Deprecated
    public ConversationManager getSettings() {
        return settingsHolder;
    }

    public MessageSender getNotifier() {
        return accountNotifier;
    }

    public String getLoginId() {
        // Short form of the self id via AccountIdUtil. It is an empty string while no connection
        // is set.
        return (connection != null && connected) ? com.alibaba.mobileim.channel.util.AccountIdUtil.getShortId(connection.getSelfId()) : "";
    }


    public String getLoginIdRaw() {
        // Full self id without shortening, with the same empty fallback as getLoginId.
        return (connection != null && connected) ? connection.getSelfId() : "";
    }


    public AccountSession getConversationStoreImpl() {
        return conversationStore;
    }

    public LoginHandler getPresenceInfoImpl() {
        return presenceInfo;
    }

    protected ConversationPresenter getConnection() {
        return connection;
    }

    /**
     * Called by the login with the account's connection: the kit's conversations, contacts and
     * login ids work through it from then on.
     */
    public void setConnection(ConversationPresenter connection) {
        this.connection = connection;
        // A null connection clears the flag and detaches both helpers below. Nothing is registered
        // in that case.
        this.connected = connection != null;
        settingsHolder.setPresenter(connection);
        conversationStore.setImService(connection);
        if (connection != null) {
            // Replays listeners added while disconnected so they start receiving login events from
            // this connection.
            for (LoginEvent listener : connectionListeners) {
                connection.registerListener(listener);
            }
        }
    }

    public LoginState getConnectionState() {
        // Converts the channel's int value through LoginState.valueOf. The result is idle when no
        // connection exists.
        return connection != null ? LoginState.valueOf(connection.getChannel().getValue()) : LoginState.idle;
    }

    public long getLastConnectedTime() {
        // Uses server time when connected, otherwise the device clock in milliseconds.
        return connection != null ? connection.getServerTime() : System.currentTimeMillis();
    }

    public void addConnectionListener(final LoginEvent listener) {

        if (listener == null) {
            return;
        }
        com.alibaba.mobileim.channel.util.LogUtil.i(TAG, "addConnectionListener ");

        // Registers immediately if already connected. The set below covers later connections.
        if (connection != null) {
            connection.registerListener(listener);
        }

        connectionListeners.add(listener);
    }

    public void removeConnectionListener(final LoginEvent listener) {

        if (listener == null) {
            return;
        }
        com.alibaba.mobileim.channel.util.LogUtil.i(TAG, "removeConnectionListener ");

        // Detaches from the live connection, and removal from the set keeps it off future
        // connections too.
        if (connection != null) {
            connection.unregisterListener(listener);
        }

        connectionListeners.remove(listener);

    }

    public SendCallback getAppConfig() {
        return emoticonConfig;
    }

    protected ImKitCore() {
    }
}
