package app.conversation.presenter;

import com.alibaba.mobileim.channel.protocol.ConnectionState;
import com.alibaba.mobileim.channel.listener.AccountEventListener;
import com.alibaba.mobileim.channel.ChannelMessageSender;

import app.conversation.manager.ConversationService;
import app.conversation.data.ConversationStore;
import im.login.LoginEvent;

import java.util.HashSet;
import java.util.Set;

/**
 * 会话业务对象
 */
public class ConversationPresenter implements AccountEventListener, PresenterMarker {
    private static final String[] serverAddresses = {"ims.im.example:443", "ims.im.example:80"};
    private static final Object lock = new Object();

    private final String prefix;
    private final String selfId;
    private final ConversationService conversationService;
    private final ConversationStore dataStore;
    private final ChannelMessageSender messageSender = new ChannelMessageSender();
    private final Set<LoginEvent> listeners = new HashSet<LoginEvent>();
    private final long loginTime = System.currentTimeMillis();

    /**
     * The login builds one for the account: selfId is the full id, the prefix followed by the
     * account's own id.
     */
    public ConversationPresenter(String prefix, String selfId, ConversationService conversationService,
                                 ConversationStore dataStore) {
        this.prefix = prefix;
        this.selfId = selfId;
        this.conversationService = conversationService;
        this.dataStore = dataStore;
    }

    public ConversationService getConversationService() { return conversationService; }

    public String getSelfId() { return selfId; }

    public ConversationStore getDataStore() { return dataStore; }

    /** A presenter exists only after a login, so its channel is logged in. */
    public ConnectionState getChannel() { return ConnectionState.success; }

    /** The server's clock is this device's, from the login on. */
    public long getServerTime() { return Math.max(loginTime, System.currentTimeMillis()); }

    public void registerListener(LoginEvent loginEvent) { synchronized (lock) { listeners.add(loginEvent); } }

    public void unregisterListener(LoginEvent loginEvent) { synchronized (lock) { listeners.remove(loginEvent); } }

    public String getPrefix() { return prefix; }

    public ChannelMessageSender getMessageSender() { return messageSender; }
}
