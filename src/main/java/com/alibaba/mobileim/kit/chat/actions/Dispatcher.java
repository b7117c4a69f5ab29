package com.alibaba.mobileim.kit.chat.actions;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import im.core.ImKitFacade;
import app.account.AccountInfo;
import app.account.AccountProvider;
import app.account.AccountRegistry;
import app.conversation.manager.MessageFetcher;
import app.message.AttachmentExtra;
import app.message.Message2;
import app.message.Conversation;
import app.message.ConversationType;
import app.message.MessageFilter;
import app.message.SenderExtra;

import com.alibaba.mobileim.channel.protocol.InputState;
import com.alibaba.mobileim.channel.util.LogUtil;
import com.alibaba.mobileim.kit.chat.callback.ChatPanelListener;
import com.alibaba.mobileim.kit.chat.callback.ChatStateListener;

import java.util.List;

/**
 * Chat presenter that tracks which input kind (text, picture or audio) is active and caches the
 * chat's display name in userKey.
 */
public class Dispatcher extends ChatPresenter {
    private static final String TAG = "v";
    private boolean prepared = false;
    private app.message.ConversationListener messageStateListener = new MessageListener(this);
    private MessageFilter mListener = new ConversationListener(this);
    private Runnable textTimeoutTask = new ResetFlagTask(this);
    private Runnable pictureTimeoutTask = new ResetSendingTask(this);
    private ChatPanelListener view;
    boolean textActive;
    boolean pictureActive;
    private boolean audioActive;

    public Dispatcher(Activity context, Bundle args, View jsView, ChatPanelListener chatView) {
        super(context, args, jsView, chatView);
        view = chatView;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public void closeChat() {
        context.finish();
        context.overridePendingTransition(0, 0);
        if (conversationManager != null) {
            conversationManager.addListener(messageStateListener);
        }
    }

    private void refreshTitle() {
        view.onInput(getDisplayName());
    }

    /**
     * Returns the cached userKey when it is non-empty. Otherwise it resolves the name and caches
     * it. With no conversation it returns an empty string and caches nothing, so a later call
     * resolves again.
     */
    public String getDisplayName() {
        if (!TextUtils.isEmpty(userKey)) {
            return userKey;
        }
        Conversation conversation1 = conversation;
        if (conversation1 == null) {
            return "";
        }
        // Tribe chats take the name from the attachment. Other chats start with the sender's user
        // id and switch to the first non-empty session key found.
        if (conversation1.getConversationType() == ConversationType.Tribe) {
            AttachmentExtra extra = (AttachmentExtra)conversation.getExtra();
            userKey = extra.getAttachment().getNickname();
        } else {
            SenderExtra extra1 = (SenderExtra)conversation.getExtra();
            AccountInfo sender = extra1.getSender();
            String userId = sender.getUserId();
            String appKey = sender.getAppKey();
            userKey = userId;
            // The conversation store is consulted only when the message store is null. getUserInfo
            // is the last fallback in both cases.
            AccountRegistry messageStore = ImKitFacade.getInstance().getMessageStore();
            AccountInfo accountInfo = null;
            if (messageStore != null) {
                accountInfo = messageStore.createAccountInfo(userId, appKey);
                if (accountInfo != null && !TextUtils.isEmpty(accountInfo.getSessionKey())) {
                    userKey = accountInfo.getSessionKey();
                    return userKey;
                }
            } else {
                AccountProvider accountProvider = ImKitFacade.getInstance().getConversationStore();
                if (accountProvider != null) {
                    accountInfo = accountProvider.getAccountInfo(userId);
                    if (accountInfo != null && !TextUtils.isEmpty(accountInfo.getSessionKey())) {
                        userKey = accountInfo.getSessionKey();
                        return userKey;
                    }
                }
            }
            accountInfo = ImKitFacade.getInstance().getUserInfo(userId);
            if (accountInfo != null && !TextUtils.isEmpty(accountInfo.getSessionKey())) {
                userKey = accountInfo.getSessionKey();
            }
        }
        return userKey;
    }

    @Override
    public void openImageViewer(int pos, View clickView) {
        // Positions outside the message list are ignored rather than throwing.
        if (pos >= 0 && pos < messages.size()) {
            Message2 message = messages.get(pos);
            if (message == null) {
                return;
            }
            // Subtype 2 messages go to the panel along with the clicked view's parent. All others
            // use the default viewer.
            if (message.getSubType() == 2) {
                view.bindView(message, (View)clickView.getParent(), pos);
            } else {
                super.openImageViewer(pos, clickView);
            }
        }
    }

    public void showPopup(int pos, View view) {
        super.showMessageMenu(pos, getDisplayName(), view);
    }

    /**
     * Ids are 0 for text, 1 for picture and 2 for audio. Repeating the active id only logs. A
     * switch clears the other flags and cancels their timeouts. Text and picture post a reset
     * after 30 s (30000 ms); audio posts none. The conversation must be a MessageFetcher.
     */
    public void prepareInput(int id) {
        if (!textActive && id == 0) {
            textActive = true;
            pictureActive = false;
            audioActive = false;
            handler.removeCallbacks(pictureTimeoutTask);
            ((MessageFetcher)conversation).fetchMessages(InputState.inputText);
            handler.postDelayed(textTimeoutTask, 1000 * 30);
        } else if (!pictureActive && id == 1) {
            pictureActive = true;
            audioActive = false;
            textActive = false;
            handler.removeCallbacks(textTimeoutTask);
            ((MessageFetcher)conversation).fetchMessages(InputState.inputPicture);
            handler.postDelayed(pictureTimeoutTask, 1000 * 30);
        } else if (!audioActive && id == 2) {
            audioActive = true;
            pictureActive = false;
            textActive = false;
            handler.removeCallbacks(textTimeoutTask);
            handler.removeCallbacks(pictureTimeoutTask);
            ((MessageFetcher)conversation).fetchMessages(InputState.inputAudio);
        }
        LogUtil.d(TAG, "onPrepareMsg" + id);
    }

    public void onItemSelected(int pos) {

    }


    @Override
    public boolean initView() {
        // If base init fails, stop before touching the panel.
        if (!super.initView()) {
            return false;
        }
        view.onDataChanged();
        refreshTitle();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (conversationManager != null) {
            conversationManager.addListener(messageStateListener);
        }
        if (conversation != null && conversation.getMessageManager() != null) {
            conversation.getMessageManager().removeMessageListener(mListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (conversationManager != null) {
            conversationManager.addListener(messageStateListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshTitle();
    }

    @Override
    public List<Message2> loadMessages(ChatStateListener chatListener) {
        if (conversation != null) {
            // This filter is removed again in onDestroy.
            conversation.getMessageManager().addMessageListener(mListener);
        }
        int unread = 0;
        if (conversationManager != null) {
            conversationManager.removeListener(messageStateListener);
            // The count excludes this chat's own unread messages. For example, 12 in total with 5
            // here shows 7.
            unread = conversationManager.getTotalUnread() - conversation.getUnreadCount();
        }
        view.onItemSelected(unread);
        return super.loadMessages(chatListener);
    }

}
