/*
 * Facade over the presenter's ConversationService. Each public operation checks its arguments,
 * many of them check that they run on the Android main thread, and then the operation delegates to
 * the service when a presenter is set. Until setPresenter is called, calls that need the service
 * return null or zero or skip the delegation; syncConversations is the exception and needs the
 * presenter. addPushListener and addListener pass their listeners to the service and also keep
 * them in local sets. Creation goes through ConversationCreator, which builds keys and calls back
 * into createConversation here; ConversationCreator also shares groupIdMap with GroupIdCallback.
 */
package app.conversation.manager;

import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.listener.TaskListener;
import com.alibaba.mobileim.channel.exception.ChannelException;
import com.alibaba.mobileim.channel.util.LogUtil;

import app.PushListener;
import app.conversation.presenter.ConversationPresenter;
import app.message.Conversation;
import app.message.ConversationManager;
import app.message.ConversationFactory;
import app.message.ConversationListener;
import app.message.ConversationType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 会话管理
 *
 */
public class ConversationManagerImpl implements ConversationManager {
    /**
     * Log tag, also used by ConversationCreator.
     */
    static final String TAG = "h";

    /**
     * Null until setPresenter; package-visible so that ConversationCreator can read its prefix and
     * self id.
     */
    ConversationPresenter presenter;

    /**
     * Listeners are kept here as well as registered with the service; because this is a set,
     * adding one twice keeps a single copy.
     */
    private Set<PushListener> pushListeners = new HashSet<PushListener>();
    private Set<Object> contactListeners = new HashSet<Object>();
    private Set<Object> groupListeners = new HashSet<Object>();
    private Set<ConversationListener> conversationListeners = new HashSet<ConversationListener>();

    /**
     * Last group id successfully sent for each "selfId---userKey" pair; GroupIdCallback writes it
     * and ConversationCreator reads it.
     */
    Map<String, Integer> groupIdMap = new HashMap<String, Integer>();

    /**
     * Built with this manager so that the factory routes creation back through createConversation.
     */
    private ConversationFactory conversationCreator = new ConversationCreator(this);

    public ConversationManagerImpl() {
    }

    public void setPresenter(ConversationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public List<Conversation> getConversations() {
        // Returns null, not an empty list, when no presenter is set.
        if (presenter != null) {
            return presenter.getConversationService().getAllConversations();
        }
        return null;
    }

    public Conversation getConversation(String key) {
        // Off the main thread this throws ChannelException instead of returning.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new ChannelException("getConversation 方法必须在UI线程调用");
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (presenter != null) {
            return presenter.getConversationService().findConversationByKey(key);
        }
        return null;
    }

    @Override
    public void syncConversations(final TaskListener callback) {
        // Requires setPresenter to have been called first. Loads with 20 as the first argument and
        // both flags true; the wrapping callback then runs loadAll when conversations come back.
        presenter.getConversationService().loadConversations(20, true, true, new PresenterResultCallback(callback, presenter));
    }

    @Override
    public void deleteConversation(final Conversation conversation) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new ChannelException("deleteConversation 方法必须在UI线程调用");
        }
        if (conversation == null) {
            return;
        }
        LogUtil.i(TAG, "deleteConversation");
        // Marks the conversation read before deleting it, which runs the main-thread and null
        // checks a second time.
        updateConversation(conversation);
        if (presenter != null) {
            presenter.getConversationService().deleteConversation(conversation);
        }
    }

    @Override
    public void updateConversation(final Conversation conversation) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new ChannelException("markReaded 方法必须在UI线程调用");
        }
        if (conversation == null) {
            return;
        }
        LogUtil.i(TAG, "markReaded");
        if (presenter != null) {
            // updateConversation only marks the conversation read through the service.
            presenter.getConversationService().markRead(conversation);
        }
    }

    public void removeTopConversation(Conversation conversation) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new ChannelException("removeTopConversation 方法必须在UI线程调用");
        }
        if (conversation == null) {
            return;
        }
        if (presenter != null) {
            // Unpins by calling setTop with false and no callback, so the outcome is not reported.
            presenter.getConversationService().setTop(conversation, false, null);
        }
    }

    @Deprecated
    @Override
    public Conversation getConversationByUserIdLegacy(String key) {
        // Same behaviour and main-thread rule as getConversation.
        return getConversation(key);
    }

    @Override
    public int getTotalUnread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new ChannelException("getAllUnreadCount 方法必须在UI线程调用");
        }
        if (presenter != null) {
            return presenter.getConversationService().getAllUnreadCount();
        }
        // Returns zero when no presenter is set.
        return 0;
    }

    @Override
    public Conversation getConversationByIdLegacy(long id) {
        // Same "tribe" plus id key as ConversationCreator.createTribeConversation.
        return getConversation("tribe" + id);
    }

    @Override
    public ConversationFactory getConversationFactory() {
        return conversationCreator;
    }

    public void addPushListener(PushListener pushListener) {
        if (pushListener == null) {
            return;
        }
        LogUtil.i(TAG, "addPushListener");
        if (presenter != null) {
            // Registered with the service only if a presenter exists at this moment; the local set
            // keeps the listener either way.
            presenter.getConversationService().addPushListener(pushListener);
        }
        pushListeners.add(pushListener);
    }

    @Override
    public void addListener(ConversationListener cvsListener) {
        if (cvsListener == null) {
            return;
        }
        LogUtil.i(TAG, "addConversationListener");
        if (presenter != null) {
            presenter.getConversationService().addConversationListener(cvsListener);
        }
        conversationListeners.add(cvsListener);
    }

    /**
     * Shared creation path for ConversationCreator. It requires the main thread and returns null
     * for an empty key or a missing presenter. Otherwise it asks the service to create the
     * conversation, passing the type's int value.
     */
    public Conversation createConversation(String key, ConversationType type) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new ChannelException("createConversationIfNotExist 方法必须在UI线程调用");
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        LogUtil.i(TAG, "createConversationIfNotExist");
        if (presenter != null) {
            // A key from another site is converted to the own-site id form, so the service only
            // receives own-site keys.
            if (com.alibaba.mobileim.channel.util.AccountIdUtil.isOtherSiteId(key)) {

                String wxId = com.alibaba.mobileim.channel.util.AccountIdUtil.toOwnSiteId(key);
                key = wxId;

            }
            return presenter.getConversationService().createConversation(key, type.getValue());
        }
        return null;
    }

    @Override
    public void pinConversation(Conversation conversation) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new ChannelException("setTopConversation 方法必须在UI线程调用");
        }
        if (conversation == null) {
            return;
        }
        if (presenter != null) {
            // Pins with no callback, so the outcome is not reported.
            presenter.getConversationService().setTop(conversation, true, null);
        }
    }

    @Override
    public void removeListener(ConversationListener cvsListener) {
        if (cvsListener == null) {
            return;
        }
        LogUtil.i(TAG, "removeConversationListener");
        if (presenter != null) {
            // Removed from the service only when a presenter exists, but always removed from the
            // local set.
            presenter.getConversationService().removeConversationListener(cvsListener);
        }
        conversationListeners.remove(cvsListener);
    }
}
