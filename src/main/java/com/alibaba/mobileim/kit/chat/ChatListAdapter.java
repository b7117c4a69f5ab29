/*
 * Drives a chat ListView by turning each message in a shared list into a row. getItemViewType
 * picks a view type from the message subtype or template type: types 1 to 9 go to renderer
 * objects, extension types go to an optional extension adapter, and type 0 rows are built by
 * createItemView and filled by bindItemView and bindChatContent. Voice playback keeps its state in
 * fields (player, playing row views, last position, auto-play flags), and onCompletion chains into
 * autoPlayNextAudio. Downloads found while binding are queued in sets and only started in onPause.
 * The constructor registers a local broadcast receiver that recycle unregisters.
 */
package com.alibaba.mobileim.kit.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import im.core.ImGlobals;
import im.core.ImKitFacade;
import app.account.AccountInfo;
import app.account.AccountProvider;
import app.account.AccountRegistry;
import im.sdk.core.gif.decoder.GifFrame;
import app.message.ChatMessage;
import app.message.Conversation;
import app.message.ConversationType;
import app.message.ImageMessage;
import app.message.Message2;
import app.message.MessageState;
import app.message.ReadStatus;
import app.message.RichMessage;
import app.message.SendStatus;
import app.im.template.BaseMessage;
import app.im.template.TemplateMessage;
import app.image.AvatarBitmapCache;
import app.image.BitmapMemoryCache;
import app.image.CameraIntents;
import im.sdk.core.util.ImageSizeUtils;
import app.image.MessageUtils;
import app.image.PrefsHelper;
import app.image.ResourceUtils;
import app.image.SmileyHelper;
import app.image.StoragePaths;
import im.sdk.net.http.ImRequestQueue;
import im.sdk.net.http.image.ImServiceLocator;
import im.sdk.net.http.image.ImageRequestLoader;

import com.alibaba.mobileim.aop.AspectChattingFragment;
import com.alibaba.mobileim.channel.captcha.CaptchaSizePolicy;
import com.alibaba.mobileim.channel.util.ChannelUtil;
import com.alibaba.mobileim.channel.util.LogUtil;
import com.alibaba.mobileim.channel.util.NameFormatter;
import com.alibaba.mobileim.fundamental.widget.GifView;
import com.alibaba.mobileim.fundamental.widget.ProgressWheel;
import com.alibaba.mobileim.fundamental.widget.WXNetworkImageView;
import com.alibaba.mobileim.kit.UrlRouter;
import com.alibaba.mobileim.kit.avatar.AvatarLoader;
import com.alibaba.mobileim.kit.chat.actions.Dispatcher;
import com.alibaba.mobileim.kit.chat.download.GoodsCardLoader;
import com.alibaba.mobileim.kit.chat.download.MessageImageLoader;
import com.alibaba.mobileim.kit.common.AudioPlayer;
import com.alibaba.mobileim.kit.common.BaseListAdapter;
import com.alibaba.mobileim.kit.flex.AudioViewManager;
import com.alibaba.mobileim.kit.flex.CloudReplyViewManager;
import com.alibaba.mobileim.kit.flex.FlexMessageAdapter;
import com.alibaba.mobileim.kit.flex.ImageTextAdapter;
import com.alibaba.mobileim.kit.flex.TextHtmlViewManager;
import com.alibaba.mobileim.kit.flex.TextViewManager;
import com.alibaba.mobileim.ui.chat.ChatExtensionAdapter;
import com.alibaba.mobileim.ui.chat.ChatLinkHandler;
import com.alibaba.mobileim.ui.chat.ChatStyleHelper;
import com.alibaba.mobileim.ui.chat.ChatUiManager;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;

@SuppressWarnings({ "deprecation", "deprecation" })
public class ChatListAdapter extends BaseListAdapter implements OnCompletionListener {
	private static final String TAG = "l";

	private SmileyHelper smileyHelper;
	private Dispatcher mPresenter;
	private List<Message2> list;
	private LayoutInflater inflater;
	private Activity context;
	Conversation conversation;
	// Screen density read in the constructor and used to turn dp values into pixels; at density 2,
	// 30 dp becomes 60 px.
	private float scale;
	// Id of the logged-in account; a message whose sender name equals it is drawn on the right, as
	// the user's own.
	private String selfId;
    // The 80 defaults are replaced in the constructor by the size policy's minimum steps; they
    // size GIFs and images whose message has no usable dimensions.
    private int imageWidth = 80, imageHeight = 80;
	// Set by setVisibleItemCount; it is passed along when the pending download sets are trimmed,
	// and it sets the scroll threshold in autoPlayNextAudio.
	private int visibleItemCount;
	private OnClickListener headClickListener;
	private OnClickListener sendStateClickListener, receiveStateClickListener, contentClickListener;
	// Filled while binding (voice messages still in init status, plus some GIF placeholder cases),
	// handed to download tasks in downloadPendingVoices, then cleared; the linked set drops
	// duplicates and keeps insertion order.
	private Set<Message2> pendingVoiceMessages;
	// Link preview image keys (URL plus self flag) that were missing from bitmapCache when a text
	// row was bound; downloadPendingImages starts their loads.
	private Set<String> pendingImageUrls;
	private Bitmap defaultBitmap;
	// Set when auto-play started a voice message whose row was off screen; the next bind of that
	// position consumes it to show the playing animation.
	private boolean pendingAutoPlay = false;
	// List index of the voice message played last; autoPlayNextAudio searches for the next unread
	// one after this index.
	private int lastAudioPosition;
	// False while playback started by this adapter is running; onCompletion reads it to decide
	// whether to play the completion sound. It is only read and written through the synchronized
	// accessors.
	private boolean isIdle = true;
	// Set by playAudioMessage only when the tapped message was an unread incoming one; when false,
	// finishing a clip does not chain into the next unread clip.
	private boolean hasUnreadAudio = false;
	private AudioPlayer audioPlayer;
	// Flipper and idle icon of the row currently shown as playing; they are swapped together
	// whenever playback moves to another row.
	private ViewFlipper audioFlipper;
	private ImageView audioPlayingIcon;
	// Created lazily on the first completion that needs it, and released and set to null in
	// recycle.
	private MediaPlayer completionSound;
	private ListView listView;

	private OnLongClickListener contentLongClickListener;

	AspectChattingFragment chattingFragment;
	private OnTouchListener touchListener;

	private AvatarBitmapCache bitmapCache;

	private TextHtmlViewManager textRenderer;

	private FlexMessageAdapter goodsRenderer;
	private AudioViewManager bannerRenderer;
	private ChatExtensionAdapter extensionAdapter;
	private ChatStyleHelper styleHelper;
	private ChatLinkHandler linkHandler;

	// Holds the sub-views of one type 0 row; createItemView stores it as the row's tag, and
	// bindItemView only binds views whose tag is one of these.
	class ViewHolder {
		private ImageView line;
		private TextView time;
		private View sendStateView;
		private RelativeLayout leftContent;
		private WXNetworkImageView leftHead;
		private TextView leftText;
		private GifView leftGif;
		private LinearLayout leftGeoView;
		private LinearLayout leftCustomView;
		private RelativeLayout leftAudioLayout;
		private ImageView audioUnreadIcon;
		private ImageView leftAudioNotPlaying;
		private ViewFlipper leftAudioFlipper;
		private ProgressWheel downloadImageProgress;
		private TextView systemMessage;
		private ProgressBar downloadAudioProgress;
		private ImageView downloadAudioFail;
		private View receiveStateView;
		private RelativeLayout rightView;
		private WXNetworkImageView rightHead;
		private TextView rightText;
		private GifView rightImage;
		private GifView rightGif;
		private ProgressWheel rightImageProgress;
		private LinearLayout rightGeoView;
		private LinearLayout rightCustomView;
		private RelativeLayout rightAudioLayout;
		private ImageView rightAudioNotPlaying;
		private TextView audioLeftTime;
		private TextView rightAudioTime;
		private ProgressBar downloadRightAudioProgress;
		private ViewFlipper rightAudioFlipper;
		private ImageView downloadRightAudioFail;
		private RelativeLayout sendStateProgress;
		private TextView leftName;
		private TextView leftFrom;
        public TextView rightFrom;

		private ViewHolder() {
		}
	}

	// Delegates to the main constructor first, because imageLoader is created there; the
	// auto-rotate and scale settings can only be applied after that call returns.
	public ChatListAdapter(AspectChattingFragment fragment, Activity context,
								  List<Message2> list, ListView listView,
								  OnClickListener headClickListener, OnTouchListener touchListener,
								  OnClickListener sendStateClickListener,
								  OnClickListener receiveStateClickListener, OnClickListener contentClickListener,
								  OnLongClickListener contentLongClickListener, Dispatcher presenter,
								  String selfId, Conversation conversation, boolean autoRotate, float scale) {
		this(fragment, context, list, listView, headClickListener, touchListener, sendStateClickListener, receiveStateClickListener
				, contentClickListener, contentLongClickListener, presenter, selfId, conversation);
		imageLoader.setAutoRotate(autoRotate);
        imageLoader.setScale(scale);
	}

	// Builds the renderers, copies the arguments into fields, sets up image loading and registers
	// the progress receiver. Field initializers such as progressWheels and localReceiver run
	// before this body, so the receiver already exists when it is registered.
	public ChatListAdapter(AspectChattingFragment fragment, Activity context,
			List<Message2> list, ListView listView, OnClickListener headClickListener,
			OnTouchListener touchListener, OnClickListener sendStateClickListener,
			OnClickListener receiveStateClickListener, OnClickListener contentClickListener,
			OnLongClickListener contentLongClickListener, Dispatcher presenter,
			String selfId, Conversation conversation) {
		this.chattingFragment = fragment;

		// Every renderer gets the same list and listeners, so a position passed to getView indexes
		// the same message whichever renderer binds it.
		textRenderer = new TextHtmlViewManager(fragment, context, list, contentLongClickListener, headClickListener, sendStateClickListener);
		imageRenderer = new CloudReplyViewManager(context, list, contentLongClickListener, headClickListener, sendStateClickListener, presenter);
		goodsRenderer = new FlexMessageAdapter(context, list, contentLongClickListener, headClickListener, sendStateClickListener);
		customRenderer = new ImageTextAdapter(context, list, new LinkedHashSet<>(), contentLongClickListener, headClickListener, sendStateClickListener);
		tipRenderer = new TextViewManager(context, list, contentLongClickListener, headClickListener, sendStateClickListener);
		bannerRenderer = new AudioViewManager(context, list, this, contentLongClickListener, headClickListener, sendStateClickListener);

		// The extension adapter, style helper and link handler come from a shared manager and may
		// be null; each use below checks for null first.
		extensionAdapter = ChatUiManager.getInstance().getExtensionAdapter();
		styleHelper = ChatUiManager.getInstance().getStyleHelper();
		linkHandler = ChatUiManager.getInstance().getLinkHandler();

		this.list = list;
		this.context = context;
		this.conversation = conversation;
		this.scale = this.context.getResources().getDisplayMetrics().density;
		this.listView = listView;
		this.headClickListener = headClickListener;
        this.touchListener = touchListener;
		// The own-side test compares sender names against the login id taken here.
		this.selfId = ImKitFacade.getInstance().getLoginId();
		this.smileyHelper = SmileyHelper.getInstance();
		this.contentClickListener = contentClickListener;
		this.contentLongClickListener = contentLongClickListener;
		this.sendStateClickListener = sendStateClickListener;
		this.receiveStateClickListener = receiveStateClickListener;
		// Must run after the list, context and listeners are assigned, since it passes them to
		// extensionAdapter.init and reads context to get the inflater.
		initWithPresenter(presenter);

        // Image boxes default to the policy's minimum width and height steps; bindImageMessage
        // overrides them with computed sizes when the message carries dimensions.
        CaptchaSizePolicy policy=new CaptchaSizePolicy(ImGlobals.getApplication());
        imageWidth = policy.getMinWidthStep();
        imageHeight = policy.getMinHeightStep();
		mQueue = ImServiceLocator.getRequestQueue(ImGlobals.getApplication());
		imageCache = BitmapMemoryCache.obtain(context, StoragePaths.fileDirectory);
		// All image loads share this queue and memory cache; bindImageMessage reads the same cache
		// first so a cached bitmap is shown without a request.
		imageLoader = new ImageRequestLoader(mQueue, imageCache);
		imageLoader.setPriority(0);
		mHelper = new AvatarLoader(context, this);

		// These actions report transfer progress and results; the receiver stays registered until
		// recycle unregisters it.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.alibaba.mobileim.contentLength");
		intentFilter.addAction("com.alibaba.mobileim.currentCount");
		intentFilter.addAction("com.alibaba.mobileim.result");
		intentFilter.addAction("com.alibaba.mobileim.upload.result");
		intentFilter.addAction("com.alibaba.mobileim.progress");
		LocalBroadcastManager.getInstance(context).registerReceiver(localReceiver, intentFilter);
	}

	private ImRequestQueue mQueue;
	private BitmapMemoryCache imageCache;
	private ImageRequestLoader imageLoader;
	private AvatarLoader mHelper;

	// Finishes setup that needs the presenter and the listeners: extension init, inflater, player
	// and pending sets. The adapter becomes the player's completion listener, so onCompletion
	// fires when a clip ends.
	private void initWithPresenter(Dispatcher presenter) {
		this.mPresenter = presenter;
		
		if(extensionAdapter != null)
		    extensionAdapter.init(context, list, contentLongClickListener, headClickListener);

		this.bitmapCache = AvatarBitmapCache.getInstance(2);
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		pendingVoiceMessages = new LinkedHashSet<Message2>();
		audioPlayer = new AudioPlayer();
		audioPlayer.setOnCompletionListener(this);
		pendingImageUrls = new LinkedHashSet<String>();
		// Only warns with a short toast when external storage is not mounted; setup still
		// completes and playback or downloads may fail later.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			Toast.makeText(
					context,
					ResourceUtils.getIdentifierWithContext(context, "string", "aliwx_insert_sdcard"),
					Toast.LENGTH_SHORT).show();
		}
	}

	// Fills a recycled type 0 row for one message. Tags are set first so the shared click
	// listeners can find the message or position from the clicked view. GIF views are disabled and
	// cleared because a reused row may still hold a previous animation.
	private void bindChatContent(ViewHolder viewHolder, Message2 message,
			boolean isSelf, int position) {
		viewHolder.receiveStateView.setTag(message);
		viewHolder.rightView.setTag(position);
		viewHolder.sendStateView.setTag(message);
		viewHolder.leftContent.setTag(position);
		viewHolder.rightText.setTag(position);
		viewHolder.leftText .setTag(position);
		viewHolder.rightImage.setEnable(false);
		viewHolder.leftGif.setEnable(false);
		viewHolder.leftGif.clearState();
		viewHolder.rightGif.clearState();
		viewHolder.rightGif.setEnable(false);
		// A null message leaves the row with only tags set; bindItemView has already hidden every
		// part.
		if(message==null)
			return;     

		// Subtypes -1 and -3 show only the centred system text and return before either bubble is
		// made visible.
		if ((message.getSubType() == -1 || message.getSubType() == -3) ) {
			viewHolder.systemMessage.setVisibility(View.VISIBLE);
			viewHolder.systemMessage
			.setText(message.getMessageBody().getContent());
			return;
		} else {
			viewHolder.receiveStateView.setTag(message);
		}

		if (isSelf) {
			viewHolder.rightView.setTag(position);
			viewHolder.sendStateProgress.setVisibility(View.GONE);
			viewHolder.sendStateView.setVisibility(View.GONE);
			// Init shows the send-state view (tagged with the message for the resend listener);
			// sending shows the progress view instead.
			if (message.getMessageState() == MessageState.init || message.getMessageState() == MessageState.sending) {
				switch (message.getMessageState()) {
				case init:
					viewHolder.sendStateView.setVisibility(View.VISIBLE);
					viewHolder.sendStateView.setTag(message);
					viewHolder.sendStateProgress.setVisibility(View.GONE);
					break;
				case sending:
					viewHolder.sendStateProgress
							.setVisibility(View.VISIBLE);
					viewHolder.sendStateView.setVisibility(View.GONE);
					break;

				default:
					break;
				}
			} else if (message.getSubType() == 2
					|| message.getSubType() == 4
					|| message.getSubType() == 1) {
			    RichMessage richMessage = (RichMessage) message.getMessageBody();
				SendStatus sendStatus = richMessage.getSendStatus();
				if (sendStatus == SendStatus.fail) {
					viewHolder.sendStateView.setVisibility(View.VISIBLE);
					viewHolder.sendStateView.setTag(message);
					viewHolder.sendStateProgress.setVisibility(View.GONE);
				}
			}
			viewHolder.rightView.setVisibility(View.VISIBLE);

			viewHolder.rightHead.setVisibility(View.VISIBLE);
			// Loads the own avatar; the tags set next let headClickListener know whose head was
			// tapped.
			mHelper.loadAvatarByKey(viewHolder.rightHead, selfId, message.getSenderId(), false);

			// tag keys: head key and account id
			viewHolder.rightHead.setTag(2131361918, selfId);
			viewHolder.rightHead.setTag(2131361912, message.getSenderId());

			viewHolder.rightImageProgress.setVisibility(View.GONE);
			viewHolder.leftGif.setVisibility(View.GONE);
			viewHolder.rightGif.setVisibility(View.GONE);
			viewHolder.rightImageProgress.setTag(message);
		} else {
			viewHolder.leftContent.setTag(position);  
			viewHolder.leftContent.setVisibility(View.VISIBLE);
			viewHolder.leftHead.setVisibility(View.VISIBLE);  
			viewHolder.sendStateProgress.setVisibility(View.GONE);
			viewHolder.sendStateView.setVisibility(View.GONE);
			viewHolder.leftGif.setVisibility(View.GONE);
			String senderName = message.getSenderName();
			mHelper.loadAvatarByKey(viewHolder.leftHead, senderName, message.getSenderId(), false);
			viewHolder.leftHead.setTag(2131361918, senderName);
			viewHolder.leftHead.setTag(2131361912, message.getSenderId());
			viewHolder.rightGif.setVisibility(View.GONE);	
			viewHolder.downloadImageProgress.setTag(message);
			// Only shop and tribe chats show a sender name above incoming bubbles. The name is
			// looked up in the conversation store, then in the user info; without that store, the
			// message store is used. An empty session key falls back to the formatted sender name.
			if (conversation != null && (conversation.getConversationType() == ConversationType.SHOP || conversation.getConversationType() == ConversationType.Tribe)) {
				AccountProvider conversationStore = ImKitFacade.getInstance().getConversationStore();
				String ywName = "";
				if (conversationStore != null) {
					AccountInfo senderInfo = conversationStore
							.getAccountInfo(message.getSenderName());
					if (senderInfo == null) {
						senderInfo = ImKitFacade.getInstance().getUserInfo(message.getSenderName());
					}
					if (senderInfo != null) {
						ywName = senderInfo.getSessionKey();
					}
				} else {
					AccountRegistry messageStore = ImKitFacade.getInstance().getMessageStore();
					if (messageStore != null) {
						AccountInfo senderInfo = messageStore.createAccountInfo(message.getSenderName(), message.getSenderId());
						if (senderInfo == null) {
							senderInfo = ImKitFacade.getInstance().getUserInfo(message.getSenderName());
						}
						if (senderInfo != null) {
							ywName = senderInfo.getSessionKey();
						}
					}
				}
				
				viewHolder.leftName.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(ywName)) {
					viewHolder.leftName.setText(ywName);
				} else {
					viewHolder.leftName.setText(NameFormatter.formatDisplayName(message.getSenderName()));
				}
			}
		}

		switch (message.getSubType()) {
		case 0: // text
			// Style helper backgrounds are applied first and the fragment's ones after, so a
			// positive fragment value wins; a value of 0 or less means keep what is already set.
			if(styleHelper != null) {
				if(isSelf && styleHelper.getRightBubbleBackground() > 0) {
					viewHolder.rightView.setBackgroundResource(styleHelper.getRightBubbleBackground());
				} else if(styleHelper.getLeftBubbleBackground() > 0) {
					viewHolder.leftContent.setBackgroundResource(styleHelper.getLeftBubbleBackground());
				}
			}
			if(isSelf && chattingFragment.getRightBubbleBackground() > 0) {
				viewHolder.rightView.setBackgroundResource(chattingFragment.getRightBubbleBackground());
			}
			if(!isSelf && chattingFragment.getLeftBubbleBackground() > 0) {
				viewHolder.leftContent.setBackgroundResource(chattingFragment.getLeftBubbleBackground());
			}
			bindTextContent(viewHolder, message, isSelf, position);
			break;
		case 1: // image
			if(styleHelper != null) {
				if(isSelf && styleHelper.getRightImageBackground() > 0) {
					viewHolder.rightView.setBackgroundResource(styleHelper.getRightImageBackground());
				} else if(styleHelper.getLeftImageBackground() > 0) {
					viewHolder.leftContent.setBackgroundResource(styleHelper.getLeftImageBackground());
				}
			}
			if(isSelf && chattingFragment.getRightImageBackground() > 0) {
				viewHolder.rightView.setBackgroundResource(chattingFragment.getRightImageBackground());
			}
			if(!isSelf && chattingFragment.getLeftImageBackground() > 0) {
				viewHolder.leftContent.setBackgroundResource(chattingFragment.getLeftImageBackground());
			}
			// Own image: the URL tag identifies the image view, and the progress wheel shows while
			// the message is still sending.
			if (isSelf) {
				LogUtil.debug(TAG, "msgId = " + message.getSendTime() + "sendState = " + message.getMessageState());
				viewHolder.rightImage.setTag(((ImageMessage) message
						.getMessageBody()).getUrl());
				if (message.getMessageState() == MessageState.sending) {
					viewHolder.rightImageProgress.setVisibility(View.VISIBLE);    					
				}
				viewHolder.rightImage.setVisibility(View.VISIBLE);

				viewHolder.rightText.setVisibility(View.GONE);
				viewHolder.rightAudioLayout.setVisibility(View.GONE);
				viewHolder.rightGeoView.setVisibility(View.GONE);
				viewHolder.rightCustomView.setVisibility(View.GONE);

				// Passing true sizes the view from the message's own width and height whenever
				// ImageSizeUtils returns positive values.
				bindImageMessage(message, viewHolder.rightImage, viewHolder.rightImageProgress, viewHolder.sendStateView, true, position, isSelf);
			} else {
				viewHolder.leftGif.setVisibility(View.GONE);
				viewHolder.leftGif.setTag(((ImageMessage) message
						.getMessageBody()).getUrl());  
				viewHolder.leftText.setVisibility(View.GONE);
				viewHolder.leftAudioLayout.setVisibility(View.GONE);
				viewHolder.receiveStateView.setVisibility(View.GONE);
				viewHolder.downloadImageProgress.setVisibility(View.GONE);
				viewHolder.leftGeoView.setVisibility(View.GONE);
				viewHolder.leftCustomView.setVisibility(View.GONE);

				bindImageMessage(message, viewHolder.leftGif, viewHolder.downloadImageProgress, viewHolder.receiveStateView, true, position, isSelf);
			}
			break;
		case 4: // gif
			if(isSelf && chattingFragment.getRightBubbleBackground() > 0) {
				viewHolder.rightView.setBackgroundResource(chattingFragment.getRightBubbleBackground());
			}
			if(!isSelf && chattingFragment.getLeftBubbleBackground() > 0) {
				viewHolder.leftContent.setBackgroundResource(chattingFragment.getLeftBubbleBackground());
			}
			if (isSelf) {
				viewHolder.rightText.setVisibility(View.GONE);
				viewHolder.rightImage.setVisibility(View.GONE);
				viewHolder.rightImageProgress.setVisibility(View.GONE);
				viewHolder.rightAudioLayout.setVisibility(View.GONE);
				viewHolder.downloadImageProgress.setVisibility(View.GONE);
				viewHolder.rightImageProgress.setVisibility(View.GONE);
				viewHolder.rightGeoView.setVisibility(View.GONE);
				viewHolder.rightCustomView.setVisibility(View.GONE);
				viewHolder.rightGif.setVisibility(View.VISIBLE); 

				if (message.getMessageState() == MessageState.sending){
					viewHolder.rightImageProgress.setVisibility(View.VISIBLE);
				}
					
				// A null content layout tells bindGifMessage this is the user's own message;
				// incoming rows pass leftContent instead.
				bindGifMessage(viewHolder.rightGif, message, null, viewHolder.sendStateView, position, null);
			} else {
				viewHolder.receiveStateView.setVisibility(View.GONE);
				viewHolder.downloadImageProgress.setVisibility(View.GONE);
				viewHolder.leftText.setVisibility(View.GONE);
				viewHolder.leftAudioLayout.setVisibility(View.GONE);
				viewHolder.leftGeoView.setVisibility(View.GONE);
				viewHolder.leftCustomView.setVisibility(View.GONE);
				viewHolder.leftGif.setVisibility(View.VISIBLE);

				bindGifMessage(viewHolder.leftGif, message, viewHolder.downloadImageProgress, viewHolder.receiveStateView, position, viewHolder.leftContent);
			}
			break;
		case 2: // audio
			if(isSelf && chattingFragment.getRightBubbleBackground() > 0) {
				viewHolder.rightView.setBackgroundResource(chattingFragment.getRightBubbleBackground());
			}
			if(!isSelf && chattingFragment.getLeftBubbleBackground() > 0) {
				viewHolder.leftContent.setBackgroundResource(chattingFragment.getLeftBubbleBackground());
			}
			// The status code is used as the clip length: it is printed with a trailing quote mark
			// and, capped at 60, sets the bubble width. At density 2, 10 gives
			// (10×1.6949+54)×2+0.5 → 142 px; 90 is capped at 60 and gives 311 px; the height is
			// 30×2+0.5 → 60 px.
			ChatMessage mess = (ChatMessage) message.getMessageBody();
			int time = mess.getStatusCode();
			String text = time + "\"";
			int len = time;
			if (len > 60)
				len = 60;
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					(int) (scale * (len * 1.694915254237288 + 30 + 24) + 0.5f),
					(int) (scale * 30 + 0.5f));

			if (isSelf) {
				viewHolder.rightAudioLayout.setLayoutParams(lp);
				viewHolder.rightAudioLayout.setVisibility(View.VISIBLE);
				viewHolder.rightText.setVisibility(View.GONE);
				viewHolder.rightAudioTime.setVisibility(View.VISIBLE);
				viewHolder.rightImage.setVisibility(View.GONE);
				viewHolder.rightImageProgress.setVisibility(View.GONE);
				viewHolder.rightAudioFlipper.setTag(mess.getContent());
				viewHolder.rightAudioTime.setText(text);
				viewHolder.receiveStateView.setVisibility(View.GONE);
				viewHolder.downloadRightAudioFail.setVisibility(View.GONE);
				viewHolder.downloadRightAudioProgress.setVisibility(View.GONE);
				viewHolder.rightAudioNotPlaying.setVisibility(View.GONE);
				viewHolder.rightGeoView.setVisibility(View.GONE);
				viewHolder.rightCustomView.setVisibility(View.GONE);

				// Init status queues the message for download and shows a spinner; fail shows the
				// fail icon. Otherwise the idle icon shows only while the player is not playing
				// any clip.
				if (mess.getSendStatus() == SendStatus.init) {
					pendingVoiceMessages.add(message);
					viewHolder.downloadRightAudioProgress
							.setVisibility(View.VISIBLE);
					viewHolder.downloadRightAudioFail.setVisibility(View.GONE);
				} else if (mess.getSendStatus() == SendStatus.fail) {
					viewHolder.downloadRightAudioFail
							.setVisibility(View.VISIBLE);
				} else {
					if (!isPlaying()) {
						viewHolder.rightAudioNotPlaying
								.setVisibility(View.VISIBLE);
					}
				}

			} else {
				viewHolder.leftAudioLayout.setLayoutParams(lp);
				viewHolder.leftAudioLayout.setVisibility(View.VISIBLE);
				viewHolder.audioLeftTime.setVisibility(View.VISIBLE);
				viewHolder.downloadAudioProgress.setVisibility(View.GONE);
				viewHolder.downloadAudioFail.setVisibility(View.GONE);
				viewHolder.leftText.setVisibility(View.GONE);
				viewHolder.downloadImageProgress.setVisibility(View.GONE);
				viewHolder.audioLeftTime.setText(text);
				viewHolder.leftGeoView.setVisibility(View.GONE);
				viewHolder.leftCustomView.setVisibility(View.GONE);

				if (mess.getSendStatus() == SendStatus.init) {
					viewHolder.downloadAudioProgress.setVisibility(View.VISIBLE);
					pendingVoiceMessages.add(message);
					viewHolder.receiveStateView.setVisibility(View.GONE);
				} else if (mess.getSendStatus() == SendStatus.fail) {
					viewHolder.receiveStateView.setVisibility(View.VISIBLE);
					viewHolder.downloadAudioFail.setVisibility(View.VISIBLE);
				} else {
					viewHolder.receiveStateView.setVisibility(View.GONE);
					viewHolder.leftAudioNotPlaying.setVisibility(View.VISIBLE);

					// The unread dot shows until playback or a pending auto-play marks the message
					// read.
					if (mess.getReadStatus() != ReadStatus.read) {
						viewHolder.audioUnreadIcon.setVisibility(View.VISIBLE);
					}
					// the audio started while this row was off screen: show it as playing
					if (position == lastAudioPosition && pendingAutoPlay) {
						// Cleared before use so later binds of this position do not restart the
						// animation; the row's views become the current playing views, and the
						// read state is saved.
						pendingAutoPlay = false;
						audioPlayingIcon = viewHolder.leftAudioNotPlaying;
						audioFlipper = viewHolder.leftAudioFlipper;
						audioFlipper.setVisibility(View.VISIBLE);
						audioPlayingIcon.setVisibility(View.GONE);
						audioFlipper.startFlipping();
						viewHolder.audioUnreadIcon.setVisibility(View.GONE);
						((ChatMessage) message.getMessageBody()).setReadStatus(ReadStatus.read);
						conversation.getMessageManager().updateMessage(message);
					}
				}
			}
			break;
		case 8: // location
			if(isSelf && chattingFragment.getRightBubbleBackground() > 0) {
				viewHolder.rightView.setBackgroundResource(chattingFragment.getRightBubbleBackground());
			}
			if(!isSelf && chattingFragment.getLeftBubbleBackground() > 0) {
				viewHolder.leftContent.setBackgroundResource(chattingFragment.getLeftBubbleBackground());
			}
			
			// The fragment supplies the location view; when it returns null, the message is shown
			// as plain text instead.
			View locationView = chattingFragment.createLocationView(chattingFragment, message);
			if(locationView == null) {
				bindTextContent(viewHolder, message, isSelf, position);
				break;
			}
			if (isSelf) {
				viewHolder.rightGeoView.setVisibility(View.VISIBLE);
				viewHolder.rightCustomView.setVisibility(View.GONE);
				viewHolder.rightImage.setVisibility(View.GONE);
				viewHolder.rightText.setVisibility(View.GONE);
				viewHolder.rightAudioLayout.setVisibility(View.GONE);

				LinearLayout llContent = viewHolder.rightGeoView;
				if (locationView != null) {
					// A view the fragment returns may still sit in another parent, and Android's
					// addView throws for a child that already has a parent, so the old parent is
					// emptied before the view is added here.
					ViewGroup contentParent = (ViewGroup) locationView
							.getParent();
					if (contentParent != null && contentParent.getChildCount() > 0) {
						contentParent.removeAllViews();
					}
					llContent.removeAllViews();
					llContent.addView(locationView);
					// Click and long-click handlers are built per bind, so each one holds the
					// message of this row rather than reading a tag.
					llContent.setOnClickListener(new MessageClickListener(this, message));
					llContent.setOnLongClickListener(new MessageLongClickListener(this, message));
				}

			} else {
				viewHolder.leftGeoView.setVisibility(View.VISIBLE);
				viewHolder.leftCustomView.setVisibility(View.GONE);
				viewHolder.leftGif.setVisibility(View.GONE);
				viewHolder.leftText.setVisibility(View.GONE);
				viewHolder.leftAudioLayout.setVisibility(View.GONE);
				viewHolder.receiveStateView.setVisibility(View.GONE);
				viewHolder.downloadImageProgress.setVisibility(View.GONE);
				LinearLayout llContent = viewHolder.leftGeoView;
				if (locationView != null) {
					ViewGroup contentParent = (ViewGroup) locationView
							.getParent();
					if (contentParent != null && contentParent.getChildCount() > 0) {
						contentParent.removeAllViews();
					}
					llContent.removeAllViews();
					llContent.addView(locationView);
					llContent.setOnClickListener(new MessageClickHandler(this, message));
					llContent.setOnLongClickListener(new MessageLongClickHandler(this, message));
				}

			}
			break;
		// Subtype 11 reuses the left GIF view at the content layout's size to show a fixed
		// input-status drawable.
		case 11: // input status
			viewHolder.leftGif.getLayoutParams().height = viewHolder.leftContent.getLayoutParams().height;
			viewHolder.leftGif.getLayoutParams().width = viewHolder.leftContent.getLayoutParams().width;
			viewHolder.leftGif.setVisibility(View.VISIBLE);
			viewHolder.downloadImageProgress.setVisibility(View.GONE);
			viewHolder.leftText.setVisibility(View.GONE);
			viewHolder.leftAudioLayout.setVisibility(View.GONE);
			viewHolder.receiveStateView.setVisibility(View.GONE);
			viewHolder.leftGif.setImageResource(ResourceUtils.getIdentifierWithContext(context, "drawable",
					"aliwx_input_status_image"));
			viewHolder.downloadImageProgress.setVisibility(View.GONE);
			break;
        // These subtypes use a view from the fragment, placed the same way as location views, and
        // fall back to text when the fragment returns null.
        case 17:
        case 20:
        case 52:
        case 55:
        case 66: // custom
			if(isSelf && chattingFragment.getRightBubbleBackground() > 0) {
				viewHolder.rightView.setBackgroundResource(chattingFragment.getRightBubbleBackground());
			}
			if(!isSelf && chattingFragment.getLeftBubbleBackground() > 0) {
				viewHolder.leftContent.setBackgroundResource(chattingFragment.getLeftBubbleBackground());
			}
        	View customView = chattingFragment.createCustomMessageView(chattingFragment, message);
        	if(customView == null) {
        		bindTextContent(viewHolder, message, isSelf, position);
        		break;
        	}
        	if (isSelf) {
				viewHolder.rightCustomView.setVisibility(View.VISIBLE);
				viewHolder.rightGeoView.setVisibility(View.GONE);
				viewHolder.rightImage.setVisibility(View.GONE);
				viewHolder.rightText.setVisibility(View.GONE);
				viewHolder.rightAudioLayout.setVisibility(View.GONE);

				LinearLayout llContent = viewHolder.rightCustomView;
				if (customView != null) {
					ViewGroup contentParent = (ViewGroup) customView
							.getParent();
					if (contentParent != null && contentParent.getChildCount() > 0) {
						contentParent.removeAllViews();
					}
					llContent.removeAllViews();
					llContent.addView(customView);
					llContent.setOnClickListener(new ResendClickListener(this, message));
					llContent.setOnLongClickListener(new ResendLongClickListener(this, message));
				}

			} else {
				viewHolder.leftCustomView.setVisibility(View.VISIBLE);
				viewHolder.leftGeoView.setVisibility(View.GONE);
				viewHolder.leftGif.setVisibility(View.GONE);
				viewHolder.leftText.setVisibility(View.GONE);
				viewHolder.leftAudioLayout.setVisibility(View.GONE);
				viewHolder.receiveStateView.setVisibility(View.GONE);
				viewHolder.downloadImageProgress.setVisibility(View.GONE);
				LinearLayout llContent = viewHolder.leftCustomView;
				if (customView != null) {
					ViewGroup contentParent = (ViewGroup) customView
							.getParent();
					if (contentParent != null && contentParent.getChildCount() > 0) {
						contentParent.removeAllViews();
					}
					llContent.removeAllViews();
					llContent.addView(customView);
					llContent.setOnClickListener(new ResendClickHandler(this, message));
					llContent.setOnLongClickListener(new ResendLongPressHandler(this, message));
				}
			}
				
			break;
		// Unknown subtypes: incoming rows show a not-supported string, and own rows hide all
		// content views.
		default:
			if(isSelf && chattingFragment.getRightBubbleBackground() > 0) {
				viewHolder.rightView.setBackgroundResource(chattingFragment.getRightBubbleBackground());
			}
			if(!isSelf && chattingFragment.getLeftBubbleBackground() > 0) {
				viewHolder.leftContent.setBackgroundResource(chattingFragment.getLeftBubbleBackground());
			}
			if (isSelf) {
				viewHolder.rightText.setVisibility(View.GONE);
				viewHolder.rightImage.setVisibility(View.GONE);
				viewHolder.rightImageProgress.setVisibility(View.GONE);
				viewHolder.rightAudioLayout.setVisibility(View.GONE);
				viewHolder.rightText.setTag(position);
				viewHolder.rightCustomView.setVisibility(View.GONE);

			} else {
				viewHolder.leftText.setVisibility(View.VISIBLE);
				viewHolder.leftText.setText(ResourceUtils
						.getIdentifierWithContext(context, "string", "aliwx_msg_not_support"));
				viewHolder.leftText.setTag(position);
				viewHolder.leftGif.setVisibility(View.GONE);
				viewHolder.leftAudioLayout.setVisibility(View.GONE);
				viewHolder.downloadImageProgress.setVisibility(View.GONE);
				viewHolder.leftCustomView.setVisibility(View.GONE);
			}
			break;
		}
	}

	// Shows a GIF or sticker message. Frames already decoded by smileyHelper are animated at the
	// default box size and the message is marked success. Otherwise a placeholder resource is
	// shown when one exists; with none, the URL is loaded like an image. An empty URL shows
	// defaultBitmap.
	private void bindGifMessage(GifView iv,Message2 message, ProgressWheel progressWheel, View sendStateView, int position, RelativeLayout llContent) {
		if(iv==null ||message==null)
			return;
		// A non-null content layout marks an incoming message and is made visible; a null one
		// means the user's own message.
		boolean isSelf = true;
		if(llContent != null) {
			llContent.setVisibility(View.VISIBLE);
			isSelf = false;
		}
		ImageMessage imageMessage = (ImageMessage)message.getMessageBody();
		String url = imageMessage.getUrl();
		iv.reset();
		iv.setGifUrl(url);
		if(!TextUtils.isEmpty(url)){
			List<GifFrame> frames = smileyHelper.getFrames(url);
			if(frames != null){
				iv.getLayoutParams().width = imageWidth;
				iv.getLayoutParams().height = imageHeight;
	            iv.setVisibility(View.VISIBLE);
	            iv.setFrames(frames);
	            iv.start();
	            imageMessage.setSendStatus(SendStatus.success);
			}else{
				iv.setVisibility(View.VISIBLE);
				int placeHolder = smileyHelper.getPlaceholderRes(url);
				if(placeHolder != 0){
					iv.getLayoutParams().width = imageWidth;
					iv.getLayoutParams().height = imageHeight;
					iv.setImageResource(placeHolder);

					MessageState messageState = message.getMessageState();
					// Download status is only checked once the message has left init and sending;
					// before that, the send-state handling in bindChatContent applies.
					if(messageState != MessageState.init && messageState != MessageState.sending){
	                    SendStatus sendStatus = imageMessage.getSendStatus();
	                    if (sendStatus == SendStatus.init) {
	                        pendingVoiceMessages.add(message);
	                        updateProgress(progressWheel, imageMessage);
	                        if (sendStateView != null)
	                            sendStateView.setVisibility(View.GONE);
	                    } else if (sendStatus == SendStatus.fail) {
	                        if (sendStateView != null) {
	                            sendStateView.setVisibility(View.GONE);
	                            sendStateView.setTag(message);
	                        }
	                        if (progressWheel != null) {
	                            progressWheel.setVisibility(View.GONE);
	                        }
	                    } else {
							pendingVoiceMessages.add(message);
	                        if (progressWheel != null)
	                            progressWheel.setVisibility(View.GONE);
	                        if (sendStateView != null) {
	                            if (message.getMessageState() != MessageState.init)
	                                sendStateView.setVisibility(View.GONE);
	                        }
	                    }
					}
				}else{
					LogUtil.debug("test1", "GIF setBitmapToImageView" + url);
					// Passing false keeps the fixed default box when the message has no
					// dimensions, since a GIF URL here lacks a decoded size.
					bindImageMessage(message, iv, progressWheel, sendStateView, false, position, isSelf);
				}
			}
		} else {
			iv.setImageBitmap(defaultBitmap); 
		}
	}

	// Shows an image message: it sizes the view, shows a cached bitmap or starts a load, then sets
	// the progress and state views from the message and download state. The isCompleteURL flag
	// only affects sizing.
	private void bindImageMessage(Message2 message, GifView imageView,
								  ProgressWheel progressWheel, View sendStateView,
								  boolean isCompleteURL, int position, boolean isSelf) {
		if(message==null ||imageView==null)
			return;
		imageView.setEnable(true);
		ImageMessage imageMessage = (ImageMessage)message.getMessageBody();
		String url = imageMessage.getUrl();
		imageView.setGifUrl(url);
		if (progressWheel!=null)
		{
			// Keyed by URL, so when two rows bind the same URL, the later wheel replaces the
			// earlier one in the map.
			progressWheels.put(url, progressWheel);
		}
		// The condition comes down to "not a complete URL and a width or height of 0 or less":
		// that case keeps the default box, and every other case uses the computed size.
		if (!isCompleteURL && (isCompleteURL || imageMessage.getWidth() <= 0 || imageMessage.getHeight() <= 0)) {
            if (!isCompleteURL) {
				imageView.getLayoutParams().width = imageWidth;
				imageView.getLayoutParams().height = imageHeight;
            }
		} else {
			int[] size = ImageSizeUtils.computeSize(imageMessage.getWidth(), imageMessage.getHeight());
			if (size[0] > 0 && size[1] > 0) {
				imageView.getLayoutParams().width = size[0];
				imageView.getLayoutParams().height = size[1];
			}
		}
		imageView.setVisibility(View.VISIBLE);

		if (!TextUtils.isEmpty(url)) {
			LogUtil.debug(TAG, "get bitmapCache" + url);
			// A memory-cache hit is shown at once. On the last row the presenter is asked to
			// refresh the list, and a stored fail status is changed to success and saved, since
			// the bitmap exists.
			String key  = ChannelUtil.getCacheKey(url);
			Bitmap bitmap=imageCache.getFromMemory(key);
			if (bitmap != null) {
				if (position == list.size() - 1) {
					mPresenter.updateListIfNeeded();
				}
				imageView.setImageBitmap(bitmap);
				SendStatus downloadState = imageMessage.getSendStatus();
				if (downloadState == SendStatus.fail) {
					imageMessage.setSendStatus(SendStatus.success);
					conversation.getMessageManager().updateMessage(message);
					LogUtil.debug("test1", "DownloadState suc" + url);
				}
			} else {
					// On a cache miss, side-specific default and fail drawables are set before
					// load, so a placeholder shows while loading and a fail image shows if the
					// load fails; any exception is only printed.
					try{
						if (isSelf){
							imageView.setDefaultImage(ResourceUtils.getIdentifierWithContext(context, "drawable", "aliwx_default_photo_right"));
							imageView.setFailImage(ResourceUtils.getIdentifierWithContext(context, "drawable", "aliwx_fail_photo_right"));
						}else{
							imageView.setDefaultImage(ResourceUtils.getIdentifierWithContext(context, "drawable", "aliwx_default_photo"));
							imageView.setFailImage(ResourceUtils.getIdentifierWithContext(context, "drawable", "aliwx_fail_photo_left"));
						}
						imageView.load(url, imageLoader);
					}catch (Exception e){
						e.printStackTrace();
					}
			}
			SendStatus sendStatus = imageMessage.getSendStatus();
			MessageState messageState = message.getMessageState();
			// While the message is sending, the wheel shows the body's message type as progress;
			// after that, every download status hides the wheel and the state view, and a fail
			// also tags the state view with the message.
			if (messageState == MessageState.init
					|| messageState == MessageState.sending) {
				if (messageState == MessageState.sending && progressWheel != null) {
					progressWheel.setVisibility(View.VISIBLE);
					progressWheel.setProgress(imageMessage.getMessageType());
                }
			} else if (sendStatus == SendStatus.init) {
				if (sendStateView != null)
					sendStateView.setVisibility(View.GONE);
			} else if (sendStatus == SendStatus.fail) {
				if (sendStateView != null) {
					sendStateView.setVisibility(View.GONE);
					sendStateView.setTag(message);
				}
				if (progressWheel != null) {
					progressWheel.setVisibility(View.GONE);
				}
			} else {
				if (sendStateView != null)
					sendStateView.setVisibility(View.GONE);  
				if (progressWheel != null)
					progressWheel.setVisibility(View.GONE);
			}
		} else {
			// With an empty URL the view is still shown and a load is attempted, so the
			// side-specific default or fail drawable appears; the wheel is hidden.
			imageView.setVisibility(View.VISIBLE);
				try{
					if (isSelf){
						imageView.setDefaultImage(ResourceUtils.getIdentifierWithContext(context, "drawable", "aliwx_default_photo_right"));
						imageView.setFailImage(ResourceUtils.getIdentifierWithContext(context, "drawable", "aliwx_fail_photo_right"));
					}else{
						imageView.setDefaultImage(ResourceUtils.getIdentifierWithContext(context, "drawable", "aliwx_default_photo"));
						imageView.setFailImage(ResourceUtils.getIdentifierWithContext(context, "drawable", "aliwx_fail_photo_left"));
					}
					imageView.load(url, imageLoader);
				}catch (Exception e){
					e.printStackTrace();
				}
			if (progressWheel != null) {
				progressWheel.setVisibility(View.GONE);
			}
		}
	}

	// Shows the wheel with the body's message type as progress while that value is below 100 and
	// the status is init. A value of 45 shows 45; 100 or any other status resets the wheel to 0
	// and hides it.
	private final void updateProgress(ProgressWheel progressWheel, RichMessage imageMessage) {

		if (imageMessage.getMessageType() < 100 && imageMessage.getSendStatus() == SendStatus.init && progressWheel != null) {
				progressWheel.setVisibility(View.VISIBLE);
				progressWheel.setProgress(imageMessage.getMessageType());
		}else{
				if (progressWheel != null) {
					progressWheel.setProgress(0);
					progressWheel.setVisibility(View.GONE);
				}
		}
	}
	// Fills the side's text view. Smileys are parsed at the column width dimension; subtypes 66
	// and 17 always show the summary, even when parsing succeeds, and otherwise the raw content is
	// used when parsing returns null. URL spans are rewritten afterwards, then sibling content
	// views are hidden.
	private void bindTextContent(ViewHolder viewHolder, Message2 message, boolean isSelf, int position) {
		String content = message.getMessageBody().getContent();
		CharSequence summary = message.getMessageBody().getSummary();
		int width = (int)context.getResources().getDimension(ResourceUtils.getIdentifierWithContext(context, "dimen", "aliwx_smily_column_width"));
		if(isSelf) {
			if(smileyHelper != null){
				CharSequence text = smileyHelper.parseSmileys(context, content, width, true);
				if(text != null) {
					if(message.getSubType() == 66 || message.getSubType() == 17) {
						text = summary;
					}
					viewHolder.rightText.setText(text);
				} else if(message.getSubType() == 66 ||message.getSubType() == 17) {
					viewHolder.rightText.setText(summary);
				} else {
					viewHolder.rightText.setText(content);
				}
			} else if(message.getSubType() == 66 || message.getSubType() == 17) {
				viewHolder.rightText.setText(summary);
			} else {
				viewHolder.rightText.setText(content);
			}
			applyUrlSpans(viewHolder.rightText, true, isSelf, message);
			viewHolder.rightText.setTag(position);
			viewHolder.rightText.setVisibility(View.VISIBLE);
			viewHolder.rightImage.setVisibility(View.GONE);
			viewHolder.rightAudioLayout.setVisibility(View.GONE);
			viewHolder.rightGeoView.setVisibility(View.GONE);
			viewHolder.rightCustomView.setVisibility(View.GONE);
		} else {
			if(smileyHelper != null){
				CharSequence text = smileyHelper.parseSmileys(context, content, width, true);
				if(text != null) {
					if(message.getSubType() == 66 || message.getSubType() == 17) {
						text = summary;
					}
					viewHolder.leftText.setText(text);
				} else if(message.getSubType() == 66 || message.getSubType() == 17) {
					viewHolder.leftText.setText(summary);
				} else {
					viewHolder.leftText.setText(content);
				}
			} else if(message.getSubType() == 66 || message.getSubType() == 17) {
				viewHolder.leftText.setText(summary);
			} else {
				viewHolder.leftText.setText(content); 
			}
			applyUrlSpans(viewHolder.leftText, false, isSelf, message);
			viewHolder.leftText.setTag(position);
			viewHolder.leftText.setVisibility(View.VISIBLE);
			viewHolder.leftAudioLayout.setVisibility(View.GONE);
			viewHolder.downloadImageProgress.setVisibility(View.GONE);
			viewHolder.leftGeoView.setVisibility(View.GONE);
			viewHolder.leftCustomView.setVisibility(View.GONE);
		}
	}

	// Sizes are dp values scaled by density, so at density 3 the bar is 9 px, the rim 12 px and
	// the radius 15 px.
	private void styleProgressWheel(ProgressWheel pw) {
		pw.setBarColor(context.getResources().getColor(android.R.color.white));
		pw.setBarWidth((int)(3 * scale));
		pw.setRimWidth((int)(4 * scale));
		pw.setRimColor(context.getResources().getColor(ResourceUtils
				.getIdentifierWithContext(context, "color", "aliwx_rim_color")));
		pw.setCircleRadius((int)(5 * scale));
		pw.setTextPadding((int)(3 * scale));
		pw.setText("Click\none of the\nbuttons");
		pw.setTextColor(-14540254);
		pw.setTextSize((int)(14 * scale));
	}

	// Inflates a type 0 row without a parent, wires the shared listeners once, and caches every
	// sub-view in a ViewHolder. bindItemView sets the list layout params later, since no parent
	// supplied them here.
	private View createItemView() {
		View view = inflater.inflate(ResourceUtils.getIdentifierWithContext(context, "layout", "aliwx_chatting_detail_item"), null);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.leftContent = (RelativeLayout) view
				.findViewById(ResourceUtils.getIdentifierWithContext(context, "id", "left_content_layout"));
		viewHolder.leftContent.setOnClickListener(contentClickListener);
		viewHolder.leftContent.setOnLongClickListener(contentLongClickListener);
		viewHolder.leftHead = (WXNetworkImageView) view.findViewById(ResourceUtils.getIdentifierWithContext(context, "id", "left_head"));
		viewHolder.leftHead.setOnClickListener(headClickListener);
		viewHolder.leftName = (TextView) view.findViewById(ResourceUtils.getIdentifierWithContext(context, "id", "left_name"));
		viewHolder.leftText = (TextView) view.findViewById(ResourceUtils.getIdentifierWithContext(context, "id", "left_text"));
		viewHolder.leftText.setOnTouchListener(touchListener);
		viewHolder.leftText.setOnLongClickListener(contentLongClickListener);
		viewHolder.leftAudioFlipper = (ViewFlipper) view
				.findViewById(ResourceUtils.getIdentifierWithContext(context, "id", "left_audio"));
		viewHolder.leftAudioNotPlaying = (ImageView) view.findViewById(ResourceUtils.getIdentifierWithContext(context, "id", "left_audio_notplaying"));
		viewHolder.leftGif = (GifView) view.findViewById(ResourceUtils.getIdentifierWithContext(context, "id", "left_gif"));
		viewHolder.leftGeoView = (LinearLayout) view.findViewById(ResourceUtils.getIdentifierWithContext(context, "id", "left_geo_msg"));
		viewHolder.leftCustomView = (LinearLayout) view.findViewById(ResourceUtils.getIdentifierWithContext(context, "id", "left_custom_msg"));
		viewHolder.audioUnreadIcon = (ImageView) view
				.findViewById(ResourceUtils.getIdentifierWithContext(context, "id", "audio_unread"));
		viewHolder.systemMessage = (TextView) view.findViewById(ResourceUtils.getIdentifierWithContext(context, "id", "sysmsg"));
		viewHolder.rightAudioNotPlaying = (ImageView) view
				.findViewById(ResourceUtils.getIdentifierWithContext(context,
						"id", "right_audio_notplaying"));

		viewHolder.rightView = (RelativeLayout) view
				.findViewById(ResourceUtils.getIdentifierWithContext(context, "id", "right_content_layout"));
		viewHolder.rightView.setOnClickListener(contentClickListener);
		viewHolder.rightView
				.setOnLongClickListener(contentLongClickListener);
		viewHolder.rightHead = (WXNetworkImageView) view
				.findViewById(ResourceUtils.getIdentifierWithContext(context,
						"id", "right_head"));
		viewHolder.rightHead.setOnClickListener(headClickListener);
		viewHolder.rightText = (TextView) view.findViewById(ResourceUtils
				.getIdentifierWithContext(context, "id", "right_text"));
		viewHolder.rightText.setOnTouchListener(touchListener);
		viewHolder.rightText.setOnLongClickListener(contentLongClickListener);
		viewHolder.rightImage = (GifView) view.findViewById(ResourceUtils
				.getIdentifierWithContext(context, "id", "right_image"));
		viewHolder.rightGif = (GifView) view.findViewById(ResourceUtils.getIdentifierWithContext(context, "id", "right_gif"));
		viewHolder.rightImageProgress = (ProgressWheel) view
				.findViewById(ResourceUtils.getIdentifierWithContext(context,
						"id", "right_image_progress"));
		styleProgressWheel(viewHolder.rightImageProgress);
		viewHolder.rightImageProgress.setVisibility(View.GONE);
		viewHolder.rightGeoView = (LinearLayout) view.findViewById(ResourceUtils
				.getIdentifierWithContext(context, "id", "right_geo_msg")); 
		viewHolder.rightCustomView = (LinearLayout) view.findViewById(ResourceUtils
				.getIdentifierWithContext(context, "id", "right_custom_msg"));
		viewHolder.line = (ImageView) view.findViewById(ResourceUtils
				.getIdentifierWithContext(context, "id", "line"));
		viewHolder.time = (TextView) view.findViewById(ResourceUtils
				.getIdentifierWithContext(context, "id", "show_time"));
		viewHolder.sendStateView = view.findViewById(ResourceUtils
				.getIdentifierWithContext(context, "id", "send_state"));
		// State listeners are optional; when one is null, the state view keeps no click handler.
		if (sendStateClickListener != null)
			viewHolder.sendStateView.setOnClickListener(sendStateClickListener);
		viewHolder.receiveStateView = (TextView) view.findViewById(ResourceUtils
				.getIdentifierWithContext(context, "id", "receive_state"));
		if (receiveStateClickListener != null)
			viewHolder.receiveStateView.setOnClickListener(receiveStateClickListener);
		viewHolder.leftAudioLayout = (RelativeLayout) view
				.findViewById(ResourceUtils.getIdentifierWithContext(context,
						"id", "left_audio_layout"));
		viewHolder.rightAudioLayout = (RelativeLayout) view
				.findViewById(ResourceUtils.getIdentifierWithContext(context,
						"id", "right_audio_layout"));
		viewHolder.audioLeftTime = (TextView) viewHolder.leftAudioLayout
				.findViewById(ResourceUtils.getIdentifierWithContext(context,
						"id", "audio_left_time"));
		viewHolder.rightAudioTime = 
			(TextView) view.findViewById(ResourceUtils.getIdentifierWithContext(context,
					"id", "audio_right_time"));
		viewHolder.rightAudioFlipper = (ViewFlipper) view
				.findViewById(ResourceUtils.getIdentifierWithContext(context,
						"id", "right_audio"));
		viewHolder.downloadImageProgress = (ProgressWheel) view
				.findViewById(ResourceUtils.getIdentifierWithContext(context,
						"id", "download_image_progress"));
		styleProgressWheel(viewHolder.downloadImageProgress);

		viewHolder.downloadAudioProgress = (ProgressBar) view
				.findViewById(ResourceUtils.getIdentifierWithContext(context,
						"id", "download_audio_progress"));
		viewHolder.downloadAudioFail = (ImageView) view
				.findViewById(ResourceUtils.getIdentifierWithContext(context,
						"id", "download_audio_fail"));

		viewHolder.downloadRightAudioProgress = (ProgressBar) view
				.findViewById(ResourceUtils.getIdentifierWithContext(context,
						"id", "download_right_audio_progress"));

		viewHolder.downloadRightAudioFail = (ImageView) view
				.findViewById(ResourceUtils.getIdentifierWithContext(context,
						"id", "download_right_audio_fail"));

		viewHolder.sendStateProgress = (RelativeLayout)  view.findViewById(ResourceUtils.getIdentifierWithContext(context,
				"id", "send_state_progress"));
		viewHolder.leftFrom = (TextView) view.findViewById(ResourceUtils.getIdentifierWithContext(context,
				"id", "left_from"));
		viewHolder.rightFrom = (TextView) view.findViewById(ResourceUtils.getIdentifierWithContext(context,
				"id", "right_from"));
	
		// Storing the holder as tag is what lets bindItemView accept this view; a view tagged
		// otherwise is left untouched.
		view.setTag(viewHolder);
		
		return view;
    }

	Map<String,ProgressWheel>progressWheels=new HashMap<String,ProgressWheel>();
	// Binds a type 0 row. Because ListView reuses rows, every part that any message type may show
	// is hidden first, then the time label and content are bound for the message at p.
	private void bindItemView(View view, int p) {
		if (!(view.getTag() instanceof ViewHolder)) {
			return;
		}
		ViewHolder viewHolder = (ViewHolder) view.getTag();


		// If either bubble has lost its background, both get the default left and right drawables
		// before binding applies any style.
		if(viewHolder.leftContent.getBackground() == null || viewHolder.rightView.getBackground() == null) {
			viewHolder.leftContent.setBackgroundResource(ResourceUtils.getIdentifierWithContext(context, "drawable", "aliwx_comment_l_bg"));
			viewHolder.rightView.setBackgroundResource(ResourceUtils.getIdentifierWithContext(context, "drawable", "aliwx_comment_r_bg"));
		}
		viewHolder.leftContent.setVisibility(View.GONE);
		viewHolder.rightView.setVisibility(View.GONE);
		viewHolder.line.setVisibility(View.GONE);
		viewHolder.time.setVisibility(View.GONE);
		viewHolder.sendStateView.setVisibility(View.GONE);
		viewHolder.leftHead.setVisibility(View.GONE);
		viewHolder.rightHead.setVisibility(View.GONE);
		viewHolder.leftName.setVisibility(View.GONE);
		viewHolder.downloadAudioProgress.setVisibility(View.GONE);
		viewHolder.downloadRightAudioProgress.setVisibility(View.GONE);
		viewHolder.audioUnreadIcon.setVisibility(View.GONE);
		viewHolder.leftAudioNotPlaying.setVisibility(View.GONE);
		viewHolder.systemMessage.setVisibility(View.GONE);
		viewHolder.leftAudioFlipper.setVisibility(View.GONE);
		viewHolder.downloadImageProgress.setVisibility(View.GONE);
		viewHolder.receiveStateView.setVisibility(View.GONE);
		viewHolder.leftFrom.setVisibility(View.GONE);
		viewHolder.rightFrom.setVisibility(View.GONE);
		// An out-of-range position or a null message leaves the row with every part hidden.
		if(list != null && p < list.size()) {
			Message2 message = list.get(p);
			if (message != null) {

				bindTimeAndLine(p, viewHolder.time, viewHolder.line);

				String senderName = message.getSenderName();
				// The side is chosen by comparing the sender name with the login id; a null sender
				// name leaves only the time label bound.
				if (senderName != null) {
					if (TextUtils.equals(senderName, selfId)) {
						bindChatContent(viewHolder, message, true, p);
					} else {
						bindChatContent(viewHolder, message, false, p);
					}
				}
				// Rows are inflated without a parent, so list layout params are set here to fill
				// the width and wrap the height.
				view.setLayoutParams(new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				view.setVisibility(View.VISIBLE);
			}
		}
	}


	// Both accessors lock on the adapter, so playback code and onCompletion read and write the
	// idle flag under the same lock.
	private synchronized void setIdle(boolean isIdle) {
		this.isIdle = isIdle;
	}

	private synchronized boolean isIdle() {
		return this.isIdle;
	}

	// The set and visibleItemCount are passed to MessageUtils.trimSet, and then a
	// MessageImageLoader task starts for each message that has content and is not already marked
	// by checkAndMarkMessage. A rejected task is logged, and the set is cleared, so that message
	// waits until a later bind queues it again.
	private void downloadPendingVoices() {
		if (pendingVoiceMessages.size() > 0) {
			MessageUtils.trimSet(pendingVoiceMessages, visibleItemCount);
			for (Message2 message : pendingVoiceMessages) {
				if (message != null && !TextUtils.isEmpty(message.getMessageBody().getContent()) && !MessageImageLoader.checkAndMarkMessage(message)) {
					try {
					    new MessageImageLoader(this).execute(message);
                    } catch (RejectedExecutionException e) {
                        LogUtil.warn(TAG, e);
                    }
				}
			}
			pendingVoiceMessages.clear();
		}
	}

	// Same flow for link preview images: trim, skip URLs already marked by GoodsCardLoader, start
	// a loader into bitmapCache, log rejections, and clear the set.
	private void downloadPendingImages() {
		if (pendingImageUrls.size() > 0) {
			MessageUtils.trimSet(pendingImageUrls, visibleItemCount);
			for (String url : pendingImageUrls) {
				if (url != null && !TextUtils.isEmpty(url) && !GoodsCardLoader.checkAndMarkUrl(url)) {
                    try {
                        new GoodsCardLoader(bitmapCache, this, context).execute(url);
                    } catch (RejectedExecutionException e) {
                        LogUtil.warn(TAG, e);
                    }
				}
			}
			pendingImageUrls.clear();
		}
	}

	// Queued downloads only start here: pending images and voices are flushed, the fragment is
	// told, and avatar loading and the type 9 renderer's pending work are started.
	@Override
	public void onPause() {
		downloadPendingImages();
		downloadPendingVoices();
		this.chattingFragment.onPause();
		mHelper.setMaxVisible(visibleItemCount);
		mHelper.startRefresh();
		if(bannerRenderer != null) {
			bannerRenderer.downloadPending();
		}
	}

    // Pauses only when a playing row's flipper is known, and restores its idle icon; audio in the
    // type 9 renderer is stopped either way.
    public void pausePlayback() {
	    if(audioPlayer != null && audioPlayer.isPlaying()) {
            if (audioFlipper != null) {
                audioFlipper.stopFlipping();
                audioFlipper.setDisplayedChild(0);
                audioFlipper.setVisibility(View.GONE);
                if (audioPlayingIcon!=null)
                    audioPlayingIcon.setVisibility(View.VISIBLE);
                audioPlayer.pause();
            }
        }

        if(bannerRenderer != null) {
            bannerRenderer.stopAudio();
        }

    }

	@Override
	public int getCount() {
		if (list != null) {
			return list.size();
		} else {
			return 0;
		}
	}

	// Positions past the end give null rather than throwing.
	@Override
	public Object getItem(int position) {
		if (list != null && list.size() > position)
			return list.get(position);
		else
			return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}



// Subtypes 66, 17, 56 and 57 get their type from the extension adapter when one exists; subtype 65
// template messages map their template type to 1 to 9; everything else is type 0. Without an
// extension adapter, 66 and 17 therefore reach bindChatContent as custom messages.
@Override
public int getItemViewType(int position) {
	if(list != null && position >= 0 && position < list.size()) {
		Message2 message = list.get(position);
		int subType = message.getSubType();
		if((subType == 66 || subType == 17 || subType == 56 || subType == 57) && extensionAdapter != null){
			return extensionAdapter.getViewType(message);
		} else if (subType == 65 && message instanceof TemplateMessage) {
			int templateType = ((TemplateMessage)message).getMsgType();
			if (templateType == 20002) {
				return 1;
			} else if (templateType == 20001) {
				return 2;
			} else if(templateType == 20014) {
				return 3;
			} else if(templateType == 20003) {
				return 8;

			} else if(templateType == 20013) {
				return 4;
            }else if(templateType == 20006){
		        return 9;
            }else if(templateType == 20011) {
				return 6;
			}else if(templateType == 20010) {
				return 5;
			} else if(templateType == 20012) {
				return 7;
			}
		}
	}
	return 0;
}
private ImageTextAdapter customRenderer;
private TextViewManager tipRenderer;
private CloudReplyViewManager imageRenderer;

// Reports the 10 built-in types plus as many as the extension adapter declares, so ListView keeps
// a separate recycle pool for each.
@Override
	public int getViewTypeCount() {
		if(extensionAdapter != null) {
			return 10 + extensionAdapter.getViewTypeCount();
		}
		return 10;
	}

	// Creates a view for the type when none is given, lets the extension adapter supply the view
	// for types it supports, and also replaces a recycled view that has no tag. After binding, a
	// failed bind returns an empty View, so a half-filled row is never shown.
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		View view = convertView;
		if(view == null) {
			switch (viewType) {
				case 0:
					view = createItemView();
					break;
				case 1:
				case 2:
					view = textRenderer.createItemView();
					break;
				case 3:
					view = goodsRenderer.createItemView();
					break;
				case 4:
					view = imageRenderer.createView();
					break;
				case 5:
				case 6:
				case 7:
					view = customRenderer.createItemView();
					break;
				case 8:
					view = tipRenderer.createView();
					break;
				case 9:
					view = bannerRenderer.createView();
					break;
				default:
					break;
			}
			if(extensionAdapter != null && extensionAdapter.supportsViewType(viewType)) {
				view = extensionAdapter.createExtensionView(viewType);
			}
		} else if(view.getTag() == null) {
			if(extensionAdapter != null && extensionAdapter.supportsViewType(viewType)) {
				view = extensionAdapter.createExtensionView(viewType);
			}
		}
		boolean success = true;
		switch (viewType) {
			case 0: {
				bindItemView(view, position);
				break;
			}
			case 1:
			case 2: {
				textRenderer.bindItemView(view, position, mHelper);
				break;
			}
			case 3:
				success = goodsRenderer.bindItemView(view, position, mHelper);
				break;
			case 4:
				success = imageRenderer.bindView(view, position, mHelper);
				break;
			case 5:
			case 6:
			case 7:
				success = customRenderer.bindItemView(view, position, mHelper);
				break;
			case 8:
				tipRenderer.bindView(view, position, 20003, mHelper);
				break;
			case 9:
				bannerRenderer.bindItemView(view, position, mHelper);
				break;
			default:
				break;
		}
		if(extensionAdapter != null && extensionAdapter.supportsViewType(viewType)) {
			success = extensionAdapter.bindExtensionView(view, position, mHelper, viewType);
		}
		if (success) {
			return view;
		} else {
			return new View(context);
		}
	}

	public void setDragging(boolean state) {
	}

	// Stored for trimming the pending sets and for the auto-play scroll check, and passed on to
	// smileyHelper.
	public void setVisibleItemCount(int count) {
		visibleItemCount = count;
		smileyHelper.setVisibleCount(count);
	}

	// The message's extra string is the time label; when it is empty, both the label and the
	// divider are hidden. The first row gets a 12 dp top margin and later rows none, so at density
	// 2 the first label has 24 px above and 28 px below.
	private void bindTimeAndLine(int position,
			TextView timeTextView, ImageView line) {
		BaseMessage lastMessage = (BaseMessage) list.get(position);
		String timeText = lastMessage.getExtra();

		if (TextUtils.isEmpty(timeText)) {
			timeTextView.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
		} else {
			line.setVisibility(View.VISIBLE);
			timeTextView.setVisibility(View.VISIBLE);
			timeTextView.setText(timeText);
			if (position == 0) {
				RelativeLayout.LayoutParams timeLayoutParams = new RelativeLayout.LayoutParams(
						timeTextView.getLayoutParams());
				timeLayoutParams.topMargin = (int) (12 * scale);
				timeLayoutParams.bottomMargin = (int) (14 * scale);
				timeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				timeTextView.setLayoutParams(timeLayoutParams);
			} else {
				RelativeLayout.LayoutParams timeLayoutParams = new RelativeLayout.LayoutParams(
						timeTextView.getLayoutParams());
				timeLayoutParams.topMargin = 0;
				timeLayoutParams.bottomMargin = (int) (14 * scale);
				timeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				timeTextView.setLayoutParams(timeLayoutParams);
			}
		}
		line.setVisibility(View.GONE);
	}

	public boolean isPlaying() {
		if(audioPlayer!=null)
			return audioPlayer.isPlaying();
		else
			return false;
	}

	// Frees the player, smiley resources and completion sound and unregisters the progress
	// receiver; without this call the receiver stays registered to the context.
	public void recycle() {
		if (audioPlayer != null) {
			audioPlayer.recycle();
		}
		if (smileyHelper != null) {
			smileyHelper.recycle();
		}
		if (completionSound != null) {
			completionSound.release();
			completionSound = null;
		}
        LocalBroadcastManager.getInstance(context).unregisterReceiver(localReceiver);
    }

	// After an unread incoming clip finishes, plays the next incoming voice message that is unread
	// and downloaded. When that row lies past the visible window minus three, the list scrolls to
	// it: with one header, index 5 becomes list position 6, which with first visible 0 and 8
	// visible is above 5, so it scrolls.
	private void autoPlayNextAudio() {
		if (!hasUnreadAudio) {
			return;
		}

		for (int i = lastAudioPosition + 1, count = getCount(); i < count; ++i) {
			Message2 message = list.get(i);
			String senderName = message.getSenderName();
			if (message.getSubType() == 2 && senderName != null
					&& !TextUtils.equals(senderName, selfId) 
					&& ((ChatMessage) message.getMessageBody()).getReadStatus() != ReadStatus.read
					&& ((RichMessage) message.getMessageBody()).getSendStatus() == SendStatus.success) {
				int last = i + listView.getHeaderViewsCount();
				if(last > listView.getFirstVisiblePosition() + visibleItemCount - 3) {
					listView.setSelection(last);
				}

				View view = listView
						.getChildAt(last - listView.getFirstVisiblePosition());

				// A row on screen plays with its animation; otherwise the file plays directly, and
				// pendingAutoPlay lets the next bind of that index show it as playing.
				if (view != null) {
					playAudioMessage(message, view, i);
				} else {												 
                    pendingAutoPlay = true;
                    lastAudioPosition = i;
					setIdle(false);
					String filePath = message.getMessageBody().getContent();
					// A path outside the app's file directory is rebuilt as that directory plus
					// the path's file name.
					if (!TextUtils.isEmpty(filePath) && !filePath.startsWith(StoragePaths.fileDirectory)) {
						filePath = StoragePaths.fileDirectory + File.separator + ChannelUtil.getFileName(filePath);
					}
					audioPlayer.play(filePath);
				}
				break;
			}
		}
	}

	// Plays a voice message from its row view. An unread message is marked read and saved, its
	// unread dot is hidden, and the file path is mapped into the app's file directory. The output
	// stream follows the earpiece setting, and animations are swapped to this row.
	public void playAudioMessage(Message2 message, View view, int position) {

		ChatMessage mess = (ChatMessage) message.getMessageBody();
		String senderName = message.getSenderName();
		// Chaining to the next clip is enabled only when this clip was unread and sent by someone
		// else.
		if (mess.getReadStatus() != ReadStatus.read &&
				senderName != null && !TextUtils.equals(senderName, selfId)) {
			hasUnreadAudio = true;
		} else {
			hasUnreadAudio = false;

		}

		if (mess.getReadStatus() != ReadStatus.read) {
			mess.setReadStatus(ReadStatus.read);
			conversation.getMessageManager().updateMessage(message);
			ImageView icon = view.findViewById(
					ResourceUtils.getIdentifierWithContext(context, "id", "audio_unread"));
			if(icon != null) {
				icon.setVisibility(View.GONE);
			}
		}
		lastAudioPosition = position;
		String filePath = message.getMessageBody().getContent();
		if (!TextUtils.isEmpty(filePath) && !filePath.startsWith(StoragePaths.fileDirectory)) {
			String fileName = ChannelUtil.getFileName(filePath);
			filePath = StoragePaths.fileDirectory + File.separator + fileName;
		}

		ViewFlipper flipper;
		ImageView image;
		// Own and incoming rows use different flipper and icon ids, so the side must match the
		// layout half being shown.
		if (TextUtils.equals(message.getSenderName(), selfId)) {
			flipper = (ViewFlipper) view.findViewById(ResourceUtils
					.getIdentifierWithContext(context, "id", "right_audio"));
			image = (ImageView) view.findViewById(ResourceUtils
					.getIdentifierWithContext(context, "id", "right_audio_notplaying"));
		} else {
			flipper = (ViewFlipper) view.findViewById(ResourceUtils
					.getIdentifierWithContext(context, "id", "left_audio"));
			image = (ImageView) view.findViewById(ResourceUtils
					.getIdentifierWithContext(context, "id", "left_audio_notplaying"));
		}
		
		int streamType = PrefsHelper.getFlag(context, "earpiece_mode") ? 
					AudioPlayer.STREAM_EARPIECE : AudioPlayer.STREAM_SPEAKER;
		audioPlayer.setAudioStreamType(streamType);
		// While a clip plays, the current row's animation stops and the player pauses. Only a
		// different row then starts its own clip, so tapping the playing row again just stops it.
		if(audioPlayer.isPlaying()) {
			if(audioFlipper != null) {
				audioFlipper.stopFlipping();
				audioFlipper.setDisplayedChild(0);
				audioFlipper.setVisibility(View.GONE);
				if (audioPlayingIcon != null) {
					audioPlayingIcon.setVisibility(View.VISIBLE);
				}
				audioPlayer.pause();
			}
			
			if (flipper != audioFlipper) {
				audioFlipper = flipper;
				audioFlipper.setVisibility(View.VISIBLE);
				audioFlipper.startFlipping();
				
				if (image != audioPlayingIcon) {
					audioPlayingIcon = image;
					audioPlayingIcon.setVisibility(View.GONE);
				}
				setIdle(false);
				audioPlayer.play(filePath);
			}
		} else {
			audioFlipper = flipper;
			audioPlayingIcon = image;
			audioFlipper.setVisibility(View.VISIBLE);
			audioPlayingIcon.setVisibility(View.GONE);
			audioFlipper.startFlipping();
			setIdle(false);
			audioPlayer.play(filePath);
		}
	}

	// Restores the idle icon of the finished row. When this adapter started the playback and the
	// row was still animating, the animation is reset and a short completion sound plays, created
	// on first use. Idle is then set before trying the next unread clip, which sets it false again
	// if one plays.
	@Override
	public void onCompletion(MediaPlayer mp) {
		if (audioFlipper != null) {
			audioFlipper.setVisibility(View.GONE);
		}
		if (audioPlayingIcon != null) {
			audioPlayingIcon.setVisibility(View.VISIBLE);
		}
		if (!isIdle() && audioFlipper != null && audioFlipper.isFlipping()) {
			audioFlipper.stopFlipping();
			audioFlipper.setDisplayedChild(0);
			if (completionSound == null) {
				if (context != null) {
					completionSound = MediaPlayer.create(context, ResourceUtils
							.getIdentifierWithContext(context, "raw", "aliwx_play_completed"));
				}
			}
			if (completionSound != null) {
				completionSound.setLooping(false);
				completionSound.start();
			}
		}
		setIdle(true);
		autoPlayNextAudio();
	}

	// Only text that is already Spannable, as smiley parsing returns, is changed. URL spans with
	// http or https get a LinkSpan over the same range. For WX accounts, a cached preview image
	// replaces the link text and is put on its own line by newlines inserted before and after it;
	// a preview not yet cached is queued for download.
	private void applyUrlSpans(TextView textView, boolean selfStyle, boolean isSelf, Message2 message) {
		CharSequence text = textView.getText();
		if(!(text instanceof Spannable)) {
			return;
		}
		int end = text.length();
		SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText());
        URLSpan[] spans = builder.getSpans(0, end, URLSpan.class);

        if (spans.length == 0)
        	return;


		for(URLSpan span : spans) {
        	String url = span.getURL();
        	
			if (url.contains("http:") || url.contains("https:")) {
				int spEnd = builder.getSpanEnd(span);
				int spStart = builder.getSpanStart(span);
				if(spEnd != -1 && spStart != -1) {
					builder.setSpan(new LinkSpan(url, selfStyle, message), spStart, spEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				}
			}

			if(!TextUtils.isEmpty(url) && ImKitFacade.getInstance().isWxAccount()) {
				Bitmap bitmap = bitmapCache.get(MessageUtils.addSelfFlag(url, isSelf));
				if(bitmap == null) {
					pendingImageUrls.add(MessageUtils.addSelfFlag(url, isSelf));
				} else {
					ImageSpan imageSpan = new ImageSpan(context, bitmap);
					int loc = builder.getSpanStart(span);
					// Inserting the newline before the span moves its start, so the span bounds
					// are read again after each insertion before the ImageSpan is set.
					if(loc != -1 && loc != 0) {
						builder.insert(loc, "\n");
					}
					loc = builder.getSpanEnd(span);
					if(loc != -1 && loc != builder.length()) {
						builder.insert(loc, "\n");
					}
					int spStart = builder.getSpanStart(span);
					int spEnd = builder.getSpanEnd(span);
					if(spStart != -1 && spEnd != -1) {
						builder.setSpan(imageSpan, spStart, spEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					}
				}
			}
		}
        
		textView.setText(builder);
	}

    // Click handler for a link in a message. Handlers are tried in order: the fragment, the link
    // handler, the WX URL resolver with the router, and finally an ACTION_VIEW intent, which
    // starts only when some app can handle it.
    class LinkSpan extends ClickableSpan {

        private String url;
        private boolean isSelf;
		private Message2 mMessage;

        public LinkSpan(String url, boolean isSelf, Message2 message) {
            this.url = url;
            this.isSelf = isSelf;
			this.mMessage = message;
        }

        @Override
        public void onClick(View widget) {
			if(chattingFragment.onLinkClick(mMessage, url, mPresenter.getConversation()))
				return;
			if(linkHandler != null && linkHandler.handleLink(url, mMessage, context)) {
				return;
			}

			if(ImKitFacade.getInstance().isWxAccount()) {
				String openUrl = GoodsCardLoader.infoResolver.resolveInfo(url);
				if(!TextUtils.isEmpty(openUrl)) {
					if(UrlRouter.route(context, "", openUrl)) {
						return;
					}
				}
			}

            Uri uri = Uri.parse(url);
            Intent urlIntent = new Intent(Intent.ACTION_VIEW, uri);
            if (CameraIntents.canHandle(context, urlIntent))
                context.startActivity(urlIntent);
        }

        /**
         * The empty override keeps the text paint unchanged, so links get none of ClickableSpan's
         * default link colour or underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }

    // Receives the progress and result actions registered in the constructor and is unregistered
    // in recycle.
    private BroadcastReceiver localReceiver = new ProgressBroadcastReceiver(this);

}
