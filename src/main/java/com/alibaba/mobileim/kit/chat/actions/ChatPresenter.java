/*
 * Runs one chat screen. initView reads the launch Bundle to find or create the Conversation and
 * returns false after finishing the activity when it cannot. loadMessages then registers
 * listeners, fetches the first page into the shared messages list and posts a scroll task.
 * sendMessage records a usage event for each subtype and hands the message to the conversation's
 * receipt handler with a SendCallback, which broadcasts upload progress and results and refreshes
 * the adapter. Dialogs and menus pass this presenter to their listener objects. LoadCallback and
 * resendMessage use the adapter without a null check, so setAdapter must come before loading or
 * resending.
 */
package com.alibaba.mobileim.kit.chat.actions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.account.AccountInfo;
import app.account.AccountInfoFactory;
import app.image.AvatarBitmapCache;
import app.image.BitmapMemoryCache;
import app.image.ResourceUtils;
import app.image.StoragePaths;
import app.image.Toaster;
import app.message.ChatMessage;
import app.message.Conversation;
import app.message.ConversationManager;
import app.message.ConversationType;
import app.message.ImageMessage;
import app.message.Message2;
import app.message.MessageFilter;
import app.message.MessageState;
import app.message.MessageSyncCallback;
import app.message.ReceiptHandler;
import app.message.RichMessage;
import app.message.SendStatus;
import app.message.UserGroupKey;
import im.core.ImGlobals;
import im.core.ImKitFacade;
import im.log.LogFacade;
import im.login.LoginState;
import im.network.NetworkState;

import com.alibaba.mobileim.channel.listener.TaskListener;
import com.alibaba.mobileim.channel.util.ChannelUtil;
import com.alibaba.mobileim.channel.util.LogUtil;
import com.alibaba.mobileim.kit.chat.callback.ChatEventListener;
import com.alibaba.mobileim.kit.chat.callback.ChatStateListener;
import com.alibaba.mobileim.kit.common.ChatListAdapter;
import com.alibaba.mobileim.kit.common.UnreadNotifier;
import com.alibaba.mobileim.kit.imageviewer.ImageViewerLauncher;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ChatPresenter {
	private static final String TAG = "p";
	protected Activity context;
	protected Bundle bundle;
	protected app.callback.SendCallback messageService;
	protected Conversation conversation;
	/**
	 * Reset to empty whenever initView gives up; on success it is replaced by the conversation's
	 * own id, which is also used as the kit title.
	 */
	protected volatile String conversationId = "";
	/**
	 * List returned by fetchMessages and later extended by the load callbacks; positions from the
	 * list UI index into it, and it stays null if no conversation was bound.
	 */
	protected List<Message2> messages;
	/**
	 * Bound to the main looper, so the scroll and delayed tasks run on the UI thread whatever
	 * thread posts them.
	 */
	protected Handler handler = new Handler(Looper.getMainLooper());
	protected ChatStateListener mListView;
	protected View rootView;
	protected ConversationManager conversationManager;
	/** The tribe conversation's callback, removed again in onDestroy; null for other chats. */
	private ChatCallbackStub conversationCallback;
	private ChatEventListener view;
	/**
	 * Only read by updateListIfNeeded, which asks the list view to select the tab at the current
	 * message count.
	 */
	private boolean needRefresh;
	protected ChatListAdapter adapter;
	/**
	 * Page size for every fetch, read from an integer resource in initView; it is zero until
	 * initView runs.
	 */
	private int readBatchSize;

	protected String chatType;

	private NetworkState networkMonitor;

	private boolean checkcodeResending = false;
	/**
	 * Holds send times, not message ids: resendCheckcodeMsgs matches them against getSendTime of
	 * the loaded messages.
	 */
	protected List<Long> checkcodeMsgIds = new ArrayList<Long>();

	protected String userKey;

	public ChatPresenter(Activity activity, Bundle bundle, View rootView, ChatEventListener view) {
		this.context = activity;
		this.rootView = rootView;
		this.bundle = bundle;
		this.view = view;
		this.chatType = "Chat";
	}

	private void refreshChatView() {
		view.onConfirm();
	}

	public void setNeedRefresh(boolean needRefresh){
		this.needRefresh = needRefresh;
	}

	/**
	 * These listener objects are created with the presenter itself and registered in
	 * bindConversation, then removed again in onDestroy.
	 */
	private MessageFilter conversationListener = new P2pMessageListenerStub(this);
	private MessageSyncCallback messageSyncCallback = new MessageListenerStub(this);
	protected AuthCallback authCallback = new AuthCallback();
	protected LoadCallback loadCallback = new LoadCallback();
	protected TaskListener connectCallback = new TopConversationCallback(this);


	/**
	 * Builds a non-cancelable dialog, so the user must pick confirm (ClearMessagesListener) or
	 * cancel (DismissDialogListener) to close it.
	 */
	public void confirmClearMessages() {
		com.alibaba.mobileim.fundamental.widget.dialog.AlertDialogBuilder builder = new com.alibaba.mobileim.fundamental.widget.dialog.AlertDialogBuilder(context);
		builder.setMessage("清空的消息再次漫游时不会出现。你确定要清空聊天消息吗？");
		builder.setCancelable(false)
				.setPositiveButton(ResourceUtils.getIdentifierWithContext(context, "string", "aliwx_confirm"),
						new ClearMessagesListener(this))
				.setNegativeButton(ResourceUtils.getIdentifierWithContext(context, "string", "aliwx_cancel"),
						new DismissDialogListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	protected void bindConversation() {
		// The unread count is read before the listeners attach and the fetch runs, so the later
		// update reflects what was unread on entry.
		int unreadCount = 0;
		if (conversation != null) {
			unreadCount = conversation.getUnreadCount();
			conversation.getMessageManager().addMessageListener(conversationListener);
			((ReceiptHandler) conversation.getReceiptHandler()).addHandler(messageSyncCallback);
			// The returned list becomes the presenter's messages; loadCallback later reports when
			// its contents change.
			messages = conversation.getMessageManager().fetchMessages(readBatchSize, loadCallback);
		}
		// Runs even with no conversation, so the title is set to whatever conversationId holds.
		ImKitFacade.getInstance().setTitle(conversationId);

		// A positive count implies the conversation was non-null, so updateConversation always
		// receives a real conversation here.
		if (unreadCount > 0) {
			conversationManager.updateConversation(conversation);
			UnreadNotifier.getInstance().refresh();
		}
	}

	/**
	 * Called from AuthCallback.onSuccess; it asks for the next page of readBatchSize older
	 * messages, whose outcome arrives through loadCallback.
	 */
	public void reloadMessages() {
		mListView.onLoadFinished();
		if (conversation != null) {
			conversation.getMessageManager().fetchMoreMessages(readBatchSize, loadCallback);
		}
	}

	protected void requestRefresh() {
		// Cleared here and set again by LoadCallback.onSuccess, so the flag is true only after a
		// load has completed since the last refresh request.
		initialLoaded = false;
		handler.post(new MessageListScrollTask(this));
	}

	public void resendCheckcodeMsgs() {
		// Every loaded message whose send time matches a stored value is resent, so two messages
		// sharing a send time are both resent; the list is cleared afterwards either way.
		for (long msgId : checkcodeMsgIds) {
			LogUtil.d(TAG, "resendCheckcodeMsgs：" + msgId);
			for (Message2 tmpMsg : messages) {
				if (tmpMsg.getSendTime() == msgId) {
					resendMessage(tmpMsg);
				}
			}
		}
		checkcodeMsgIds.clear();
		checkcodeResending = false;
	}

	/**
	 * Unlike resendCheckcodeMsgs, this drops the stored send times without resending anything and
	 * only redraws the list.
	 */
	public void resetCheckcode() {
		LogUtil.d(TAG, "resetCheckcodeFlag");
		checkcodeResending = false;
		checkcodeMsgIds.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void updateListIfNeeded() {
		if (needRefresh) {
			mListView.onTabSelected(messages.size());
		}
	}

	public void openImageViewer(int position, View view) {
		// Positions outside the loaded list, such as -1 from a header, are ignored.
		if (position < 0 || position >= messages.size()) {
			return;
		}

		Message2 message = messages.get(position);
		if (message == null) {
			return;
		}
		int subType = message.getSubType();
		// 0 is a text message, 1 a picture and 4 a gif
		if (subType == 0) {
			return;
		}
		// Only subtypes 1 and 4 open the viewer; any other non-zero subtype falls through and does
		// nothing.
		if (subType == 1 || subType == 4) {
			View targetView = view.findViewById(ResourceUtils.getIdentifierWithContext(context, "id", "right_gif"));
			// Lookup order is right_gif, then left_gif when that is missing or GONE, then
			// right_image; the last candidate is used even if hidden, and the method aborts only
			// when it is absent.
			if (targetView == null || targetView.getVisibility() == View.GONE) {
				targetView = view.findViewById(ResourceUtils.getIdentifierWithContext(context, "id", "left_gif"));
			}
			if (targetView == null || targetView.getVisibility() == View.GONE) {
				targetView = view.findViewById(ResourceUtils.getIdentifierWithContext(context, "id", "right_image"));
			}
			if (targetView == null) {
				return;
			}
			// This uses the presenter's event listener field; the method's own view parameter
			// shadows it.
			this.view.onCancel();
			// The viewer opens only when the hosting activity implements ImageViewerLauncher;
			// otherwise the event listener is still notified but nothing opens.
			if (context instanceof ImageViewerLauncher) {
				((ImageViewerLauncher) context).showImage(24, conversationId, message);
			}
		}

	}

	public void syncMessages(boolean sync, boolean force) {
		// The force flag is not used; only sync is forwarded, with no callback.
		messageService.onBoolResult(sync, null);
	}

	public void showReceiveAgainDialog(Message2 message) {
		com.alibaba.mobileim.fundamental.widget.dialog.AlertDialogBuilder builder = new com.alibaba.mobileim.fundamental.widget.dialog.AlertDialogBuilder(context);

		builder.setTitle(ResourceUtils.getIdentifierWithContext(context, "string", "aliwx_receiver_again"));
		builder.setCancelable(false)
				.setNegativeButton(ResourceUtils.getIdentifierWithContext(context, "string", "aliwx_cancel"),
						new CancelDialogListener(this))
				.setPositiveButton(ResourceUtils.getIdentifierWithContext(context, "string", "aliwx_confirm"),
						new ResendDialogListener(this, message));

		AlertDialog dialog = builder.create();
		// The dialog is skipped when the activity is finishing, because showing a dialog on a
		// finishing activity can fail.
		if (!context.isFinishing() && !dialog.isShowing()) {
			dialog.show();
		}
	}

	public void showResendDialog(Message2 item) {
		com.alibaba.mobileim.fundamental.widget.dialog.AlertDialogBuilder builder = new com.alibaba.mobileim.fundamental.widget.dialog.AlertDialogBuilder(context);
		// Title choice: an unsent message (state init) asks to resend; a failed image (subtype 1)
		// or a failed subtype-2 message asks to re-sync; any other case shows no title.
		if (item != null && item.getMessageState() == MessageState.init) {
			builder.setTitle(ResourceUtils.getIdentifierWithContext(context, "string", "aliwx_re_send_msg"));
		} else if (item.getSubType() == 1
				&& ((ImageMessage) item.getMessageBody()).getSendStatus() == SendStatus.fail) {
			builder.setTitle(ResourceUtils.getIdentifierWithContext(context, "string", "aliwx_re_sync_msg"));
		} else if (item.getSubType() == 2
				&& ((ChatMessage) item.getMessageBody()).getSendStatus() == SendStatus.fail) {
			builder.setTitle(ResourceUtils.getIdentifierWithContext(context, "string", "aliwx_re_sync_msg"));
		}

		builder.setCancelable(false);
		builder.setNegativeButton(ResourceUtils.getIdentifierWithContext(context, "string", "aliwx_cancel"),
				new CancelPopupListener(this));
		builder.setPositiveButton(ResourceUtils.getIdentifierWithContext(context, "string", "aliwx_confirm"),
				new MessageRetryListener(this, item));
		AlertDialog dialog = builder.create();

		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void sendPendingMessage(String text, boolean isReq) {

		// Only non-request sends go out; the result arrives in authCallback, whose success reloads
		// messages.
		if (!isReq) {
			messageService.onResult(text, authCallback);
		}

	}

	/**
	 * The message must not be null: the logging is guarded, but every later line dereferences it.
	 */
	public void sendMessage(Message2 message) {
		if (message != null && message.getMessageBody() != null) {
			LogFacade.info("im@msgsend", "[MsgSend-sendMsg]开始发送消息："
					+ message.getMessageBody().getContent());
			LogFacade.debug("im@msgsend", "[MsgSend-sendMsg]start send  message type " + message.getSubType());
		}
		SendCallback listener = null;
		// Only image messages (subtype 1) get an upload-aware callback, keyed by the body's
		// current content, which is the local reference before upload.
		if (message.getSubType() == 1) {
			listener = new SendCallback(((ImageMessage) message.getMessageBody()).getContent(), message);
		} else {
			listener = new SendCallback();
		}
		// One usage event per subtype: 0 SendMessage, 2 SendAudioMessage, 1 SendPicture, 4
		// SendGif, 67 SendAutoReply; any other subtype sends without an event.
		if(message.getSubType() == 0){
			Map<String, String> map = new HashMap<String, String>();
			map.put("event", "SendMessage");
			com.alibaba.mobileim.channel.util.UsageTracker.commitEvent(24227, "OpenIM", 0l,
					map, "Chat");
		}else if(message.getSubType() == 2){
			Map<String, String> map = new HashMap<String, String>();
			map.put("event", "SendAudioMessage");
			com.alibaba.mobileim.channel.util.UsageTracker.commitEvent(24227, "OpenIM", 0l,
					map, "Chat");
		}else if(message.getSubType() == 1){
			Map<String, String> map = new HashMap<String, String>();
			map.put("event", "SendPicture");
			com.alibaba.mobileim.channel.util.UsageTracker.commitEvent(24227, "OpenIM", 0l,
					map, "Chat");
		}else if(message.getSubType() == 4){
			Map<String, String> map = new HashMap<String, String>();
			map.put("event", "SendGif");
			com.alibaba.mobileim.channel.util.UsageTracker.commitEvent(24227, "OpenIM", 0l,
					map, "Chat");
		}else if(message.getSubType() == 67){
			Map<String, String> map = new HashMap<String, String>();
			map.put("event", "SendAutoReply");
			com.alibaba.mobileim.channel.util.UsageTracker.commitEvent(24227, "OpenIM", 0l,
					map, "Chat");
		}
		conversation.getReceiptHandler().notifyReceipt(message, 120L, listener);
	}

	/**
	 * Returns false after finishing the activity when no conversation can be resolved. Callers
	 * must not call loadMessages in that case, because conversationId is then empty and
	 * conversation is null.
	 */
	public boolean initView() {
		int conversationType = bundle.getInt("conversationType");
		conversationId = bundle.getString("conversationId");
		String userId = bundle.getString("extraUserId");
		long tribeId = bundle.getLong("extraTribeId");
		String appKey = bundle.getString("extraAppKey");
		int groupId = bundle.getInt("extraGroupId");
		// A P2P or shop chat with neither a conversation id nor a user id cannot be resolved, so
		// the screen closes before any store access.
		if ((conversationType == ConversationType.P2P.getValue() || conversationType == ConversationType.SHOP.getValue())
				&& TextUtils.isEmpty(conversationId)
				&& TextUtils.isEmpty(userId)) {
			conversationId = "";
			context.finish();
			return false;
		}

		networkMonitor = ImGlobals.getInstance().getStatsCache();
		conversationManager = ImKitFacade.getInstance().getContactStore();
		if (conversationManager != null) {
			// Tribe chats are looked up by tribeId and all others by conversationId; if
			// conversationId is empty and the chat is not a tribe, lookup is skipped and creation
			// below decides.
			if (conversationType == ConversationType.Tribe.getValue()) {
				conversation = conversationManager.getConversationByIdLegacy(tribeId);
			} else if (!TextUtils.isEmpty(conversationId)) {
				conversation = conversationManager.getConversationByUserIdLegacy(conversationId);
			}
		}

		messageService = ImKitFacade.getInstance().getAppConfig();
		readBatchSize = context.getResources().getInteger(
				ResourceUtils.getIdentifierWithContext(context, "integer", "aliwx_once_read_msg_size"));

		// When no conversation is found and the store is available, one is created: a tribe by
		// tribeId. Otherwise, from userId, an account conversation if appKey is set, else a group
		// conversation if groupId > 0, else a plain one.
		if (conversation == null && conversationManager != null) {
			if (conversationType == ConversationType.Tribe.getValue()) {
				conversation = conversationManager.getConversationFactory().createTribeConversation(tribeId);
			} else if (!TextUtils.isEmpty(userId)) {
				if (!TextUtils.isEmpty(appKey)) {
					AccountInfo accountInfo = AccountInfoFactory.create(userId, appKey);
					conversation = conversationManager.getConversationFactory().createAccountConversation(accountInfo);
				} else if (groupId > 0) {
					UserGroupKey groupKey = new UserGroupKey(userId, groupId);
					conversation = conversationManager.getConversationFactory().createGroupConversation(groupKey);
				} else {
					conversation = conversationManager.getConversationFactory().createConversation(userId);
				}
			}
		}
		// Only tribe conversations get the extra conversation callback; onDestroy removes it using
		// the same field.
		if (conversationType == ConversationType.Tribe.getValue() && conversation != null) {

			conversationCallback = new ChatCallbackStub(this);
			conversation.getMessageManager().addConversationCallback(conversationCallback);
		}
		if (conversation == null) {
			conversationId = "";
			context.finish();
			return false;
		}
		// Example: with an empty conversationId, userId set and no appKey or groupId,
		// createConversation(userId) runs and conversationId becomes that conversation's id.
		conversationId = conversation.getConversationId();
		return true;
	}

	public void onDestroy() {
		// Undoes the registrations made in bindConversation and initView on the same conversation.
		if (conversation != null) {
			conversation.getMessageManager().removeMessageListener(conversationListener);
			conversation.getMessageManager().removeConversationCallback(conversationCallback);


			((ReceiptHandler) conversation.getReceiptHandler()).removeHandler(messageSyncCallback);
		}
	}

	public void onPause() {
		// The title is cleared on pause and restored from conversationId in onResume.
		ImKitFacade.getInstance().setTitle("");

		// The conversation is written back only while it still reports unread messages.
		if ((conversation != null ? conversation.getUnreadCount() : 0) > 0) {

			conversationManager.updateConversation(conversation);
		}
	}

	public void onResume() {
		ImKitFacade.getInstance().setTitle(conversationId);

	}

	public void resendMessage(Message2 item) {

		// The network check comes before the login check, so with no network the user sees only
		// the no-network toast.
		if (networkMonitor.isNoNetwork()) {
			Toast.makeText(
					context,
					ResourceUtils.getIdentifierWithContext(context, "string", "aliwx_net_null"),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (ImKitFacade.getInstance().getConnectionState() != LoginState.success) {
			Toast.makeText(
					context,
					ResourceUtils.getIdentifierWithContext(context, "string", "aliwx_server_unconnected"),
					Toast.LENGTH_SHORT).show();
			return;
		}

		// The list redraws before sending starts, so the item's state refreshes immediately.
		adapter.notifyDataSetChanged();
		sendMessage(item);
	}

	/**
	 * Order matters: the list view must be stored before bindConversation, because the fetch it
	 * starts reports back through loadCallback to mListView.
	 */
	public List<Message2> loadMessages(ChatStateListener listener) {
		this.mListView = listener;
		this.bindConversation();
		requestRefresh();
		return messages;
	}

	protected class AuthCallback implements TaskListener {

		@Override
		public void onSuccess(Object... value) {
			reloadMessages();
		}

		@Override
		public void onError(int code, String info) {
			if (!context.isFinishing()) {
				// Error code 60000 is silent; any other error on a live activity shows the
				// invalid-password toast and notifies the event listener.
				if (code != 60000) {
					Toaster.showResource(ResourceUtils.getIdentifierWithContext(context, "string", "aliwx_password_invalid"),
							context);
					refreshChatView();
				}
			}
		}

		@Override
		public void onProgress(int progress) {

		}
	}

	/**
	 * Package-visible flag set after each successful page load and cleared by requestRefresh.
	 */
	boolean initialLoaded;

	class LoadCallback implements TaskListener {
		final ChatPresenter presenter = ChatPresenter.this;

		/**
		 * Set when progress reaches 50, which shows the loading state; whichever of onSuccess or
		 * onError arrives next hides it and clears the flag.
		 */
		private boolean loadPending = false;
		/**
		 * Message count taken at each progress report, so onSuccess can tell how many messages the
		 * load added.
		 */
		private int previousCount = 0;

		@Override
		public void onSuccess(Object... values) {
			// Equal sizes mean the load added nothing, which the list view receives as
			// onFocusChanged(true).
			if (previousCount == messages.size()) {
				mListView.onFocusChanged(true);
			} else {
				mListView.onFocusChanged(false);
			}
			initialLoaded = true;
			if (loadPending) {
				mListView.onHide();
				loadPending = false;
			}
			adapter.notifyDataSetChanged();
			// Example: previousCount 20 and 35 messages after loading gives onPageSelected(35 - 20
			// + 1) = 16.
			mListView.onPageSelected(messages.size() - previousCount+1);
			handler.postDelayed(new HandlerPostTask(this), 100);
			mListView.onShow();
		}

		@Override
		public void onError(int code, String info) {

			if (!context.isFinishing()) {
				// Only code 5 notifies the event listener; the loading state is cleared for every
				// error.
				if (code == 5) {
					refreshChatView();
				}
			}

			if (loadPending) {
				mListView.onHide();
				loadPending = false;
			}
			mListView.onShow();
		}

		@Override
		public void onProgress(int progress) {
			if (messages != null) {
				previousCount = messages.size();
			}

			if (progress == 50) {
				mListView.onShow();
				mListView.onRefresh();
				loadPending = true;
			}

		}

	}

	public void setAdapter(ChatListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * With the no-argument constructor messageBody stays null, so broadcasts and cache moves are
	 * skipped and only the adapter refreshes.
	 */
	protected class SendCallback implements TaskListener {
		private String uploadKey;
		private Message2 mMessage;
		private ImageMessage messageBody;

		protected SendCallback(String uploadKey, Message2 message) {
			this.uploadKey = uploadKey;
			mMessage = message;
			this.messageBody = (ImageMessage) message.getMessageBody();
		}

		protected SendCallback() {

		}

		// Copies the bitmap cached under the local key to the uploaded content key
		private void updateBitmapCache() {
			if (messageBody != null) {
				// First the avatar cache entry under the local key is copied to the uploaded
				// content key.
				AvatarBitmapCache cache = AvatarBitmapCache.getInstance(2);
				if (cache != null) {
					Bitmap bitmap = cache.get(uploadKey);

					LogUtil.d(TAG, "get bitmapCache pre" + uploadKey);
					if (bitmap != null) {
						cache.put(messageBody.getContent(), bitmap);
						LogUtil.d(TAG, "get bitmapCache after" + messageBody.getContent());
					}
				}
				// The memory-cache entry moves only when the key is local (not starting with
				// "http") and the content has become an "http" URL different from it; the local
				// entry is removed, not copied.
				if (!TextUtils.isEmpty(uploadKey)
						&& !TextUtils.isEmpty(messageBody.getContent())
						&& !uploadKey.equals(messageBody.getContent())
						&& !uploadKey.startsWith("http")
						&& messageBody.getContent().startsWith("http")) {

					BitmapMemoryCache bitmapCache = BitmapMemoryCache.obtain(ImGlobals.getApplication(),
							StoragePaths.fileDirectory);
					if (bitmapCache != null) {
						Bitmap bitmap = bitmapCache.getBitmap(uploadKey);
						if (bitmap != null) {
							bitmapCache.remove(uploadKey);
							bitmapCache.putBitmap(messageBody.getContent(), bitmap);
						}
					}

				}
			}

		}

		@Override
		public void onSuccess(Object... value) {
			LogFacade.info("im@msgsend","发送消息成功！");
			LogFacade.debug("im@msgsend", "send message success！");
			if (messageBody != null) {
				// Listeners receive the final content, success true and the message's send time,
				// which serves as the message id in these broadcasts.
				Intent intent = new Intent("com.alibaba.mobileim.upload.result");
				intent.putExtra("upload_url", messageBody.getContent());
				intent.putExtra("upload_result", true);
				intent.putExtra("upload_msg_id", mMessage.getSendTime());
				LocalBroadcastManager.getInstance(ImGlobals.getApplication()).sendBroadcast(intent);
			}
			updateBitmapCache();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onError(int code, String info) {

			// Code -4 gets a dedicated log message for failing to reach the server; any other code
			// logs its value and text.
			if (code == -4 ) {
				LogFacade.info("im@msgsend", "发送消息失败,未能连接到服务器，请确认网络是否正常");
			}else{
				LogFacade.info("im@msgsend", "发送消息失败,错误码： "+ code + " 错误信息："+info);

			}
			LogFacade.debug("im@msgsend", "send message fail！ code=" + code+" info=" + info);
			if (messageBody != null) {
				Intent intent = new Intent("com.alibaba.mobileim.upload.result");
				intent.putExtra("upload_url", messageBody.getContent());
				intent.putExtra("upload_result", false);
				intent.putExtra("upload_msg_id", mMessage.getSendTime());
				LocalBroadcastManager.getInstance(ImGlobals.getApplication()).sendBroadcast(intent);
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}

		}

		@Override
		public void onProgress(int progress) {
			if (messageBody != null) {
				// Once the upload replaces the content so that it no longer equals uploadKey, each
				// progress report reapplies the cache move.
				if (messageBody.getContent() != null && !messageBody.getContent().equals(uploadKey)) {
					updateBitmapCache();
				}
			}

			if (messageBody != null) {
				// Progress broadcasts carry the same URL and send-time id as the result broadcast,
				// so receivers can match them.
				Intent intent = new Intent("com.alibaba.mobileim.progress");
				intent.putExtra("upload_url", messageBody.getContent());
				intent.putExtra("upload_progress", progress);
				intent.putExtra("upload_msg_id", mMessage.getSendTime());
				LocalBroadcastManager.getInstance(ImGlobals.getApplication()).sendBroadcast(intent);
			}

			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	protected void showMessageMenu(int position, String options, View view) {

		if (position < 0 || position >= messages.size()) {
			return;
		}
		final Message2 message = messages.get(position);
		if (message != null) {
			final List<String> list = new ArrayList<String>();
			// Delete is always the first entry; the entries below are added only when their
			// conditions hold.
			list.add(context.getResources().getString(
					ResourceUtils.getIdentifierWithContext(context, "string", "aliwx_del_message")));

			// Resend is offered only for the current user's own messages that are still in state
			// init.
			if (message.getMessageState() == MessageState.init && TextUtils.equals(ImKitFacade.getInstance().getLoginId(),
					message.getSenderName())) {
				list.add(context.getResources().getString(
						ResourceUtils.getIdentifierWithContext(context, "string", "aliwx_re_send")));
			}
			if (message.getSubType() == 0) {
				list.add(context.getResources().getString(
						ResourceUtils.getIdentifierWithContext(context, "string", "aliwx_copy")));
			}
			// Copy for images and gifs requires a successful send and a cached file named from the
			// URL in the storage file directory.
			if (message.getSubType() == 1 || message.getSubType() == 4) {
				if (((ImageMessage) message.getMessageBody()).getSendStatus() != null
						&& (((ImageMessage) message.getMessageBody()).getSendStatus() == SendStatus.success)
						&& new File(StoragePaths.fileDirectory, ChannelUtil.toFileName(((ImageMessage) message.getMessageBody()).getUrl())).exists()) {
					list.add(context.getResources().getString(
							ResourceUtils.getIdentifierWithContext(context, "string", "aliwx_copy")));
				}
			}
			// 重新接收
			if (message.getSubType() == 1 || message.getSubType() == 2) {
				// Receive again is offered only for failed image or subtype-2 messages sent by
				// someone else.
				if ((((RichMessage) message.getMessageBody()).getSendStatus() == SendStatus.fail)
						&& !TextUtils.equals(ImKitFacade.getInstance().getLoginId(), message.getSenderName())) {
					list.add(context.getResources().getString(
							ResourceUtils.getIdentifierWithContext(context, "string", "aliwx_receiver_again")));
				}
			}
			String[] menu = new String[list.size()];
			list.toArray(menu);

			com.alibaba.mobileim.fundamental.widget.dialog.AlertDialogBuilder builder = new com.alibaba.mobileim.fundamental.widget.dialog.AlertDialogBuilder(context);
			builder.setTitle(options);
			// The listener receives the built menu array with the message, so entry positions vary
			// with which options were added.
			builder.setItems(menu, new MessageOptionsListener(this, menu, message));
			builder.setNegativeButton(
					context.getResources()
							.getString(
									ResourceUtils.getIdentifierWithContext(context, "string", "aliwx_cancel")),
					new CancelOptionListener(this));
			builder.create().show();
		}
	}
}
