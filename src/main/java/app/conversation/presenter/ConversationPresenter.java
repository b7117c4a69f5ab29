package app.conversation.presenter;

import com.alibaba.mobileim.channel.protocol.g_2;
import com.alibaba.mobileim.channel.listener.d_2;
import com.alibaba.mobileim.channel.c_2;

import app.conversation.manager.ConversationService;
import app.conversation.data.ConversationStore;
import im.login.LoginEvent;

/**
 * 会话业务对象
 */
public class ConversationPresenter implements d_2, PresenterMarker {

    private static final String[] serverAddresses = {"ims.im.example:443", "ims.im.example:80"};
    private static final Object lock = new Object();

    public ConversationService getConversationService() { throw null; }

    public String getSelfId() { throw null; }

    public ConversationStore getDataStore() { throw null; }

    public g_2 getChannel() { throw null; }

    public long getServerTime() { throw null; }

    public void registerListener(LoginEvent loginEvent) { throw null; }

    public void unregisterListener(LoginEvent loginEvent) { throw null; }

    public String getPrefix() { throw null; }

    public c_2 getMessageSender() { throw null; }
}
