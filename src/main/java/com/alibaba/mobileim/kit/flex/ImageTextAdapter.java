/*
 * Renders chat rows for template messages in three shapes chosen by message type: a vertical
 * image-text card (20011), a horizontal image-text item (20010), and a header card followed by a
 * horizontal list (20012). createItemView inflates a row once and stores a ViewHolder as the row's
 * plain tag. bindItemView reads that tag on every bind, hides all three sections, fills the one
 * matching the type, and then binds avatars, the time header, the source text and the send state.
 * Each clickable view shares contentClickListener and carries its action strings under a keyed
 * tag. executeActions turns such a list into a single JSON action call and dispatches it
 * asynchronously.
 */
package com.alibaba.mobileim.kit.flex;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b.a.a.a.p;
import b.a.a.a.a.m;
import b.a.a.a.a.q;
import im.core.ImGlobals;
import im.core.ImKitFacade;
import app.image.BitmapMemoryCache;
import app.image.BitmapTransforms;
import app.image.StoragePaths;
import app.message.Message2;
import app.message.MessageState;
import app.im.template.TemplateMessage;
import ui.card.widget.CardHeader;
import ui.card.widget.InfoBlock;
import ui.card.widget.InfoItem;
import ui.card.widget.TemplateContent;
import ui.card.widget.TextLink;
import ui.card.widget.TitleDescription;

import com.alibaba.mobileim.channel.util.LogUtil;
import com.alibaba.mobileim.fundamental.widget.WXNetworkImageView;
import com.alibaba.mobileim.gingko.plugin.action.ActionCall;
import com.alibaba.mobileim.gingko.plugin.action.ActionCallback;
import com.alibaba.mobileim.gingko.plugin.action.ActionManager;
import com.alibaba.mobileim.kit.avatar.AvatarLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图文混排适配器
 */
public class ImageTextAdapter extends BaseTemplateViewManager {

	/**
	 * Action set handed to the constructor and stored as given; it is protected so subclasses can
	 * reach it.
	 */
	protected Set<String> actionSet;
	/**
	 * Inflater obtained from the constructor's context; addHorizontalItem uses it to inflate each
	 * child of the horizontal list.
	 */
	private LayoutInflater mInflater;
	/**
	 * Optional long-click listener. When it is non-null, it is attached to each content view, and
	 * that view's plain tag is set to the row position. The plain tag does not clash with the
	 * action list, which setActionTag stores under a separate keyed tag.
	 */
	private OnLongClickListener longClickListener;
	/**
	 * Resend listener, attached once per row to sendState in createItemView; it stays unset when
	 * null.
	 */
	private OnClickListener resendClickListener;
	/**
	 * One listener instance shared by every content view of every row. It is built with this
	 * adapter as its argument.
	 */
	protected OnClickListener contentClickListener = new TemplateActionClickListener(
			this);

	/**
	 * Avatar click listener, attached to both head views once per row in createItemView, and only
	 * when it is non-null.
	 */
	private OnClickListener clickListener;

	/**
	 * Image loader created once in the constructor and passed to every loadImage call, so all rows
	 * share it.
	 */
	private m imageLoader;

	/**
	 * Keeps the three listeners as given; any of them may be null, and later code checks each one
	 * before attaching it. It also builds the shared image loader before any row is bound.
	 */
	public ImageTextAdapter(Context context, List<Message2> messages,Set<String> actionSet,
			             OnLongClickListener longClickListener,OnClickListener clickListener,
			             OnClickListener resendClickListener) {
		super(context, messages);
		this.actionSet=actionSet;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.longClickListener = longClickListener;
		this.clickListener = clickListener;
		this.resendClickListener = resendClickListener; 
		p context2 = q.r(ImGlobals.getApplication());
		// The bitmap memory cache is obtained for this context and StoragePaths.fileDirectory, and
		// then handed to the loader built on the next line.
		BitmapMemoryCache bitmapCache = BitmapMemoryCache.obtain(context, StoragePaths.fileDirectory);
        imageLoader = new m(context2, bitmapCache);
        imageLoader.Xb(0);
        
	}


	/**
	 * 执行action
	 */
	final void executeActions(List<String> actionUris) {
		// A null or empty list dispatches nothing. Otherwise, all URIs go out together in one
		// asynchronous ActionCall that runs on the adapter's context, rather than one call per
		// URI.
		if (actionUris != null && actionUris.size() > 0) {
			ActionCall action = new ActionCall();
			action.setAsync(true);
			action.setContext(mContext);					
			// The whole list is packed into one JSON string; for example, ["a","b"] becomes
			// {"action":["a","b"]}.
			String actionUri = buildActionJson(actionUris);
			action.setUri(actionUri);
			// A fresh callback is created for each dispatch. Of its three methods, only onResult
			// acts.
			ActionCallback callback = new ActivityCallback();
			ActionManager.getInstance().dispatch(action, callback);
		}
	}

	/**
	 * Writes the actions into a JSONArray at indexes 0..n-1 in list order, and stores that array
	 * under the key "action" in a new object. A JSONException is caught and printed, and the
	 * object is still serialized, so the method always returns a string.
	 */
	private String buildActionJson(List<String> actions){
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			for(int i = 0;i < actions.size();i++){
				jsonArray.put(i, actions.get(i));
			}
			jsonObject.put("action",jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
	
	/**
	 * Receives the outcome of a dispatched action. onResult starts the returned Intent from
	 * mContext. ActivityNotFoundException is caught and printed, so an Intent with no matching
	 * activity does not propagate. Success and error reports are ignored.
	 */
	private class ActivityCallback implements ActionCallback {

		@Override
		public void onResult(int requestCode, Intent intent) {
			try {
				mContext.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onSuccess(Map<String, Object> responseMap) {

		}

		@Override
		public void onError(int code, String msg) {

		}

	}

	/**
	 * Caches every child view of one row so that binds skip the findViewById lookups;
	 * createItemView fills all fields once. The fields fall into three groups that each belong to
	 * one section (vertical card, flow header plus list, horizontal item), plus the shared sender,
	 * time and send-state views.
	 */
	private class ViewHolder {
		protected TextView time;
		protected ImageView line;
		protected TextView leftName;
		protected WXNetworkImageView leftHead;
		protected WXNetworkImageView rightHead;
		protected View contentLayout;

		/**
		 * Root of the vertical card section (type 20011); its children are looked up inside it.
		 */
		protected View verticalMsg;
		protected TextView shareTitle; // 标题
		protected WXNetworkImageView shareImg; // 头图 为空不显示
		protected TextView shareImgDescription;
		protected TextView shareText; // 副标题
		protected Button button1;
		protected Button button2;
		protected Button button3;
		protected Button button4;
		protected View btnLayout;
		protected RelativeLayout verticalShareFirstLayout;

		/**
		 * Root of the header-plus-list section (type 20012). bindInfoList makes it visible.
		 */
		protected View flowMsg;

		protected RelativeLayout flowShareFirstLayout;
		protected TextView flowShareTitle; // 标题
		protected TextView flowShareDescription;
		protected WXNetworkImageView flowShareImg; // 头图 为空不显示
		/**
		 * bindInfoList empties this container and refills it on every bind, one divider plus one
		 * inflated child per qualifying item.
		 */
		protected LinearLayout childItemRoot; // horizontal列表根节点
		protected TextView flowVerticalText; // header下面的文本
		protected View flowBtnLayout;

		protected Button flowButton1;
		protected Button flowButton2;
		protected Button flowButton3;
		protected Button flowButton4;
		protected TextView unknownTypeTip;
		protected View bubbleLayout;

		// 发送状态
		public View sendState;
		/**
		 * Progress view shown while the message state is sending; sendState above it is the view
		 * that carries the resend listener.
		 */
		public View sendStateProgress;

		/**
		 * Root of the single horizontal item section (type 20010); its image, title and
		 * description views are looked up inside it.
		 */
		private View horizontalMsg;
		private WXNetworkImageView shareLeftImg;
		private WXNetworkImageView shareRightImg;
		private TextView titleText;
		private TextView descriptionText;
		
		/**
		 * Source line, filled from the payload's from value when that value is non-empty.
		 */
		private TextView fromText;
	}

	/**
	 * Fills a recycled or new row for the message at position. The row must come from
	 * createItemView, because the holder is read from its plain tag. The order is: reset
	 * visibility, find the type and payload, bind one section, then bind the sender block. It
	 * always returns true, including when it bails out early.
	 */
	@Override
	public boolean bindItemView(final View view, final int position,
			AvatarLoader avatarLoader) {

		ViewHolder holder = (ViewHolder) view.getTag();
		// Sections and the time views are hidden first, because a recycled row still shows
		// whatever the previous message turned on.
		holder.verticalMsg.setVisibility(View.GONE);
		holder.horizontalMsg.setVisibility(View.GONE);
		holder.flowMsg.setVisibility(View.GONE);
        holder.time.setVisibility(View.GONE);
        holder.line.setVisibility(View.GONE);
        
		// A null list or an out-of-range position leaves the row with everything hidden and
		// returns true.
		if (this.messages == null || position >= this.messages.size()
				|| holder == null) {
			return true;
		}

		Message2 message = this.messages.get(position);

		// For a message that is not a TemplateMessage, content stays null and msgType stays 0. No
		// section branch matches, and the sender block below is skipped, so the row shows an empty
		// content area.
		TemplateContent content = null;
		int msgType = 0;
		boolean isTaobaoSide = false;
		if (message instanceof TemplateMessage) {
			TemplateMessage taobaoMsg = (TemplateMessage) message;
			content = taobaoMsg.getPayload();
			msgType = taobaoMsg.getMsgType();
			String msgLayout = taobaoMsg.getLayout();
			// The side flag is true only when the layout string equals "side", ignoring case.
			// Later it picks narrower image sizes and the avatar-and-bubble presentation.
			if (!TextUtils.isEmpty(msgLayout)
					&& msgLayout.equalsIgnoreCase("side")) {
				isTaobaoSide = true;
			}
		}

		holder.contentLayout.setVisibility(View.VISIBLE);
		// The unknown-type tip is hidden for every message, including types that match no branch.
		holder.unknownTypeTip.setVisibility(View.GONE);
		holder.horizontalMsg.setVisibility(View.GONE);
		holder.verticalMsg.setVisibility(View.GONE);
		holder.flowMsg.setVisibility(View.GONE);

		// 竖排图文
		if (msgType == 20011) {
			// The bubble background is set before the payload type is checked, so a 20011 message
			// whose payload is not a CardHeader shows an empty bubble. bindSenderState later
			// replaces this background when an avatar loader is supplied.
			holder.bubbleLayout.setBackgroundResource(ImGlobals
					.getResourceId("drawable", "aliwx_weitao_msg_bg"));
			if (content instanceof CardHeader) {
				CardHeader template = (CardHeader) content;
				// 竖排 头部样式
				holder.verticalMsg.setVisibility(View.VISIBLE);
				// The section root carries only the header's own actions. Its child views below
				// add their own actions in front of these.
				holder.verticalMsg.setOnClickListener(contentClickListener);
				if (longClickListener != null) {
					holder.verticalMsg.setOnLongClickListener(longClickListener);
					holder.verticalMsg.setTag(position);
				}
				// collectActions runs even when the header has no actions. It then returns an
				// empty list, so the keyed tag is never null.
				List<String> mainHeaderAction = collectActions(template
						.getAction());
				setActionTag(holder.verticalMsg, mainHeaderAction);

				TextLink shareTitle = template.getTitle();
				// A missing title or an empty label hides the title view. It keeps its old text
				// and listeners, but it stays hidden.
				if (shareTitle == null
						|| TextUtils.isEmpty(shareTitle.getLabel())) {
					holder.shareTitle.setVisibility(View.GONE);
				} else {
					holder.shareTitle.setVisibility(View.VISIBLE);
					holder.shareTitle.setText(shareTitle.getLabel());
					holder.shareTitle.setOnClickListener(contentClickListener);
					// Child actions come first, then the header's. For example, title ["x"] and
					// header ["y","z"] give ["x","y","z"].
					List<String> actions = collectActions(shareTitle.getAction(),template.getAction());
					setActionTag(holder.shareTitle, actions);
					bindTextStyle(shareTitle, holder.shareTitle);
					if(longClickListener != null){
						holder.shareTitle.setOnLongClickListener(longClickListener);
						// Setting the plain tag to position replaces whatever plain tag the view
						// held. The keyed action tag set just above is kept.
						holder.shareTitle.setTag(position);
					}
				}

				// The description view follows the same rules as the title: a null link or an
				// empty label hides it, and its actions are its own, followed by the header's.
				TextLink shareText = template.getDescription();
				if (shareText == null
						|| TextUtils.isEmpty(shareText.getLabel())) {
					holder.shareText.setVisibility(View.GONE);
				} else {
					holder.shareText.setVisibility(View.VISIBLE);
					holder.shareText.setText(shareText.getLabel());
					holder.shareText.setOnClickListener(contentClickListener);
					List<String> actions = collectActions(shareText.getAction(),template.getAction());
					setActionTag(holder.shareText, actions);
					bindTextStyle(shareText, holder.shareText);
					if(longClickListener != null){
						holder.shareText.setOnLongClickListener(longClickListener);
						holder.shareText.setTag(position);
					}
				}
				// The footer is shown with a fixed height of 45dp. Its width is 235dp in side
				// layout and 320dp otherwise, converted by dpToPx. Unlike the title, it gets no
				// click listener or action tag here.
				TextLink shareImgDescription = template.getFooter();
				if (shareImgDescription == null
						|| TextUtils.isEmpty(shareImgDescription.getLabel())) {
					holder.shareImgDescription.setVisibility(View.GONE);
				} else {
					String shareImgDescriptionStr = shareImgDescription
							.getLabel();
					holder.shareImgDescription
							.setText(shareImgDescriptionStr);
					holder.shareImgDescription.setVisibility(View.VISIBLE);

					if (isTaobaoSide) {
						LayoutParams lp = holder.shareImgDescription.getLayoutParams();
						lp.height = dpToPx(mContext, 45);
						lp.width = dpToPx(mContext, 235);
						holder.shareImgDescription.setLayoutParams(lp);
					} else {
						LayoutParams lp = holder.shareImgDescription.getLayoutParams();
						lp.height = dpToPx(mContext, 45);
						lp.width = dpToPx(mContext, 320);
						holder.shareImgDescription.setLayoutParams(lp);
					}
				}

				// 图片
				TextLink t4ShareImg = template.getImage();
				// The image is shown only when the link exists and its URL is non-empty.
				if (t4ShareImg == null || TextUtils.isEmpty(t4ShareImg.getUrl())) {
					holder.shareImg.setVisibility(View.GONE);
				} else {
					holder.shareImg.setVisibility(View.VISIBLE);
					// The side layout uses a 235x139dp box and the normal layout uses 320x190dp.
					// The size is set before loading, so the image draws into its final bounds.
					if (isTaobaoSide) {
						LayoutParams lp = holder.shareImg.getLayoutParams();
						lp.height = dpToPx(mContext, 139);
						lp.width = dpToPx(mContext, 235);
						holder.shareImg.setLayoutParams(lp);
					} else {
						LayoutParams lp = holder.shareImg.getLayoutParams();
						lp.height = dpToPx(mContext, 190);
						lp.width = dpToPx(mContext, 320);
						holder.shareImg.setLayoutParams(lp);
					}
					loadImage(holder.shareImg, t4ShareImg.getUrl());
					holder.shareImg.setOnClickListener(contentClickListener);
					List<String> actions = collectActions(t4ShareImg.getAction(),template.getAction());
					setActionTag(holder.shareImg, actions);
					if(longClickListener != null){
						holder.shareImg.setOnLongClickListener(longClickListener);
						holder.shareImg.setTag(position);
					}
				}
				// 底部按钮,最多四个按钮
				TextLink[] t4Btns = template.getButtons();
				// One to four buttons are shown. An array that is null, empty or longer than four
				// hides the whole bar. For example, five buttons show none at all.
				if (t4Btns != null && t4Btns.length > 0 && t4Btns.length <= 4) {
					holder.btnLayout.setVisibility(View.VISIBLE);
					// All four buttons are reset to hidden before the first n are shown. For
					// example, a recycled row that showed four buttons now hides the last two when
					// the message has two.
					holder.button1.setVisibility(View.GONE);
					holder.button2.setVisibility(View.GONE);
					holder.button3.setVisibility(View.GONE);
					holder.button4.setVisibility(View.GONE);
					for (int i = 0; i < t4Btns.length; i++) {
						if (i == 0) {
							TextLink t4Button1 = t4Btns[i];
							// 第一个按钮
							holder.button1.setVisibility(View.VISIBLE);
							holder.button1.setText(t4Button1.getLabel());
							holder.button1.setOnClickListener(contentClickListener);
							// Button actions come only from the button itself. The header's
							// actions are not appended, unlike for the text and image views.
							List<String> actionList = collectActions(t4Button1.getAction());
							setActionTag(holder.button1, actionList);
							int t4Button1Type = t4Button1.getType();
							// The button type picks the background through setButtonStyle.
							setButtonStyle(holder.button1, t4Button1Type);
						} else if (i == 1) {
							// 第2个按钮
							TextLink t4Button2 = t4Btns[i];
							holder.button2.setVisibility(View.VISIBLE);
							holder.button2.setText(t4Button2.getLabel());
							holder.button2.setOnClickListener(contentClickListener);
							List<String> actionList = collectActions(t4Button2.getAction());
							setActionTag(holder.button2, actionList);
							int t4Button2Type = t4Button2.getType();
							setButtonStyle(holder.button2, t4Button2Type);
						} else if (i == 2) {
							// 第3个按钮
							TextLink t4Button3 = t4Btns[i];
							holder.button3.setVisibility(View.VISIBLE);
							holder.button3.setText(t4Button3.getLabel());
							holder.button3.setOnClickListener(contentClickListener);
							List<String> actionList = collectActions(t4Button3.getAction());
							setActionTag(holder.button3, actionList);
							int t4Button3Type = t4Button3.getType();
							setButtonStyle(holder.button3, t4Button3Type);
						} else if (i == 3) {
							// 第4个按钮
							TextLink t4Button4 = t4Btns[i];
							holder.button4.setVisibility(View.VISIBLE);
							holder.button4.setText(t4Button4.getLabel());
							holder.button4.setOnClickListener(contentClickListener);
							List<String> actionList = collectActions(t4Button4.getAction());
							setActionTag(holder.button4, actionList);
							int t4Button4Type = t4Button4.getType();
							setButtonStyle(holder.button4, t4Button4Type);
						}
					}
				} else {
					holder.btnLayout.setVisibility(View.GONE);
				}
				// The subtitle acts as the image position: "top", "center" (also used when empty)
				// or "down", compared ignoring case. Any other value is logged and no layout
				// params are replaced, so a recycled row keeps its previous arrangement.
				String imageAlign = template.getSubtitle();
				if(!TextUtils.isEmpty(imageAlign) && imageAlign.equalsIgnoreCase("top")){
					//图片在顶部的话
					RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					// The top order is image block, title, description, then buttons, each 10dp
					// below the previous one. Fresh LayoutParams objects are created so that BELOW
					// rules from an earlier alignment on a recycled row do not linger.
					lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					lp1.topMargin = dpToPx(mContext, 10);
					holder.verticalShareFirstLayout.setLayoutParams(lp1);
					RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					lp2.addRule(RelativeLayout.BELOW, ImGlobals.getResourceId("id",
									"vertical_share_first_layout"));
					lp2.topMargin = dpToPx(mContext, 10);
					holder.shareTitle.setLayoutParams(lp2);
					RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					lp3.addRule(RelativeLayout.BELOW, ImGlobals.getResourceId("id", "share_title"));
					lp3.topMargin = dpToPx(mContext, 10);
					holder.shareText.setLayoutParams(lp3);
					RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					lp4.addRule(RelativeLayout.BELOW, ImGlobals.getResourceId("id", "share_text"));
					lp4.topMargin = dpToPx(mContext, 10);
					holder.btnLayout.setLayoutParams(lp4);
				}else if((!TextUtils.isEmpty(imageAlign) && imageAlign.equalsIgnoreCase("center")) || TextUtils.isEmpty(imageAlign)){
					//不设置默认为center
					RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					// The center order is title, image block, description, then buttons. The
					// anchors are looked up by resource name, so the ids must match the row
					// layout.
					lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					lp1.topMargin = dpToPx(mContext, 10);
					holder.shareTitle.setLayoutParams(lp1);
					RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					lp2.addRule(RelativeLayout.BELOW, ImGlobals.getResourceId("id", "share_title"));
					lp2.topMargin = dpToPx(mContext, 10);
					holder.verticalShareFirstLayout.setLayoutParams(lp2);
					RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					lp3.addRule(RelativeLayout.BELOW, ImGlobals.getResourceId("id",
									"vertical_share_first_layout"));
					lp3.topMargin = dpToPx(mContext, 10);
					holder.shareText.setLayoutParams(lp3);
					RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					lp4.addRule(RelativeLayout.BELOW, ImGlobals.getResourceId("id", "share_text"));
					lp4.topMargin = dpToPx(mContext, 10);
					holder.btnLayout.setLayoutParams(lp4);
				}
				else if(!TextUtils.isEmpty(imageAlign) && imageAlign.equalsIgnoreCase("down")){
					//图片在底部的话
					RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					// The down order is title, description, image block, then buttons, each with a
					// 10dp top margin.
					lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					lp1.topMargin = dpToPx(mContext, 10);
					holder.shareTitle.setLayoutParams(lp1);
					RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					lp2.addRule(RelativeLayout.BELOW, ImGlobals.getResourceId("id", "share_title"));
					lp2.topMargin = dpToPx(mContext, 10);
					holder.shareText.setLayoutParams(lp2);
					RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					lp3.addRule(RelativeLayout.BELOW, ImGlobals.getResourceId("id", "share_text"));
					lp3.topMargin = dpToPx(mContext, 10);
					holder.verticalShareFirstLayout.setLayoutParams(lp3);
					RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					lp4.topMargin = dpToPx(mContext, 10);
					lp4.addRule(RelativeLayout.BELOW, ImGlobals.getResourceId("id", "vertical_share_first_layout"));
					holder.btnLayout.setLayoutParams(lp4);
				}else{
					LogUtil.w("ImageTextViewManager", "Unspported imageAlign type");
				}
			}
		// 横排图文
		} else if (msgType == 20010) {
			// The horizontal item is filled only when the payload is an InfoItem. Otherwise only
			// the bubble background changes.
			holder.bubbleLayout.setBackgroundResource(ImGlobals
					.getResourceId("drawable", "aliwx_weitao_msg_bg"));
			if (content instanceof InfoItem) {
				InfoItem item = (InfoItem) content;
				holder.horizontalMsg.setVisibility(View.VISIBLE);
				holder.horizontalMsg.setOnClickListener(contentClickListener);
				if(longClickListener != null){
					holder.horizontalMsg.setOnLongClickListener(longClickListener);
					holder.horizontalMsg.setTag(position);
				}
				// The section root gets the item-level actions. The title, description and image
				// then prepend their own actions.
				List<String> mainHeaderAction = collectActions(item.getAction());
				setActionTag(holder.horizontalMsg, mainHeaderAction);
				
				// With no detail, both text views are emptied.
				TitleDescription td = item.getDetail();
				if (td != null) {
					TextLink title = td.getTitle();
					TextLink descriptionText = td.getDescription();
					if(title != null){
						holder.titleText.setVisibility(View.VISIBLE);
						holder.titleText.setText(title.getLabel());
						holder.titleText.setOnClickListener(contentClickListener);
						// The action order is title, then detail, then item. For example, ["t"],
						// ["d"] and ["i"] give ["t","d","i"].
						List<String> actions = collectActions(title.getAction(),td.getAction(),item.getAction());
						setActionTag(holder.titleText, actions);
						bindTextStyle(title, holder.titleText);
						if(longClickListener != null){
							holder.titleText.setOnLongClickListener(longClickListener);
							holder.titleText.setTag(position);
						}
						TextPaint titleText = holder.titleText.getPaint();
						// Styling depends on whether a description exists. Without one, the title
						// takes the whole height: up to 3 lines, #666666, 13sp, not bold. With
						// one, it is a single bold black line at 15sp. These calls run after
						// bindTextStyle, so for color and size these values are the ones that
						// stay.
						if(descriptionText == null){
							titleText.setFakeBoldText(false);
							holder.titleText.setMaxLines(3);
							holder.titleText.setTextColor(Color.parseColor("#666666"));
							holder.titleText.setTextSize(13);
							LayoutParams layoutParams = holder.titleText
									.getLayoutParams();
							layoutParams.height = LayoutParams.MATCH_PARENT;
						}else{
							titleText.setFakeBoldText(true);
							holder.titleText.setMaxLines(1);
							holder.titleText.setTextColor(Color.BLACK);
							holder.titleText.setTextSize(15);
							LayoutParams layoutParams = holder.titleText
									.getLayoutParams();
							layoutParams.height = LayoutParams.WRAP_CONTENT;
						}
					}else{
						holder.titleText.setVisibility(View.GONE);
						holder.titleText.setText("");
					}
					// A description is shown whenever its link is non-null, even with an empty
					// label. Its actions are its own, then the detail's, then the item's.
					if(descriptionText != null){
						holder.descriptionText.setVisibility(View.VISIBLE);
						holder.descriptionText.setText(descriptionText.getLabel());
						holder.descriptionText.setOnClickListener(contentClickListener);
						List<String> actions = collectActions(descriptionText.getAction(),td.getAction(),item.getAction());
						setActionTag(holder.descriptionText, actions);
						bindTextStyle(descriptionText, holder.descriptionText);
						if(longClickListener != null){
							holder.descriptionText.setOnLongClickListener(longClickListener);
							holder.descriptionText.setTag(position);
						}
					}else{
						holder.descriptionText.setText("");
						holder.descriptionText.setVisibility(View.GONE);
					}
				}else{
					holder.titleText.setText("");
					holder.descriptionText.setText("");
				}
				// The image goes right only when the subtitle is exactly "right", case-sensitive
				// unlike the vertical card. Any other value, including null, puts it on the left.
				String imgAlign = item.getSubtitle();
				TextLink textLink = item.getImage();
				// imgUrl stays null when the item has no image link, and loadImage is still called
				// with that null.
				String imgUrl = null;
				if(textLink != null){
				  imgUrl = textLink.getUrl();
				}
				if(!TextUtils.isEmpty(imgAlign) && "right".equals(imgAlign)){
					holder.shareLeftImg.setVisibility(View.GONE);
					holder.shareRightImg.setVisibility(View.VISIBLE);
					holder.shareRightImg.setOnClickListener(contentClickListener);
					loadImage(holder.shareRightImg, imgUrl);
					// The image's action tag is written only when an image link exists; its
					// actions are the image's own followed by the item's.
					if(textLink != null){
						List<String> actions = collectActions(textLink.getAction(),item.getAction());
						setActionTag(holder.shareRightImg, actions);
					}
					if(longClickListener != null){
						holder.shareRightImg.setOnLongClickListener(longClickListener);
						holder.shareRightImg.setTag(position);
					}
				}else{
					holder.shareLeftImg.setVisibility(View.VISIBLE);
					holder.shareRightImg.setVisibility(View.GONE);
					holder.shareLeftImg.setOnClickListener(contentClickListener);
					loadImage(holder.shareLeftImg, imgUrl);
					if(textLink != null){
						List<String> actions = collectActions(textLink.getAction(),item.getAction());
						setActionTag(holder.shareLeftImg, actions);
					}
					if(longClickListener != null){
						holder.shareLeftImg.setOnLongClickListener(longClickListener);
						holder.shareLeftImg.setTag(position);
					}
				}
			}
		// 头部加横排列表
		} else if (msgType == 20012) {
			// The header-plus-list branch runs only for an InfoBlock payload. bindInfoList does
			// the section work, and the section root gets the long-click listener.
			holder.bubbleLayout.setBackgroundResource(ImGlobals
					.getResourceId("drawable", "aliwx_weitao_msg_bg"));
			if (content instanceof InfoBlock) {
				InfoBlock template = (InfoBlock) content;
				bindInfoList(holder, template, position, message);
				if(longClickListener != null){
					holder.flowMsg.setOnLongClickListener(longClickListener);
					holder.flowMsg.setTag(position);
				}
			}
		} 
		// The sender block runs only for template messages and only when an avatar loader is
		// supplied. Without a loader, avatars, the time header, the source text and the send state
		// are all left untouched.
		if(message instanceof TemplateMessage){
			 if(avatarLoader != null){
				 // The current login id decides own versus other messages inside bindSenderState.
				 String mLoginId = ImKitFacade.getInstance().getLoginId();
				 bindSenderState(avatarLoader, holder, (TemplateMessage) message,mLoginId);
				 // bindTimeHeader runs after the time and line views were hidden at the top of
				 // this method, so it alone decides whether they reappear.
				 bindTimeHeader(position, holder.time, holder.line);
			
				 // The source line is set only when content is non-null. The from value is shown
				 // when non-empty and hidden otherwise.
				 if(content != null){
					 String from = content.getFrom();
					 if(!TextUtils.isEmpty(from)){
						 holder.fromText.setText(from);
						 holder.fromText.setVisibility(View.VISIBLE);
					 }else{
						 holder.fromText.setVisibility(View.GONE);
					 }
				 }
				 // The state is checked for every template message, whoever sent it: init shows
				 // the resend mark, sending shows progress, and any other state hides both.
				 // bindSenderState has already hidden both and set the resend tag for the user's
				 // own messages.
				 if(message.getMessageState() == MessageState.init){
					 holder.sendState.setVisibility(View.VISIBLE);
				 }else if(message.getMessageState() == MessageState.sending){
					 holder.sendStateProgress.setVisibility(View.VISIBLE);
				 }else{
					 holder.sendState.setVisibility(View.GONE);
					 holder.sendStateProgress.setVisibility(View.GONE);
				 }
			}
		}
		// Every path returns true. The caller gets no signal that a row was left blank.
		return true;
	}

	/**
	 * Inflates one row with no parent and looks up each child once by resource name through
	 * ImGlobals.getResourceId. It stores the ViewHolder as the row's plain tag for bindItemView to
	 * read. Listeners that never change per message, namely the avatar click and the resend click,
	 * are attached here rather than on every bind.
	 */
	@Override
	public View createItemView() {

		View myView = View.inflate(mContext, ImGlobals.getResourceId("layout",
				"aliwx_template_image_text_item"), null);

		ViewHolder holder = new ViewHolder();
		holder.time = (TextView) myView.findViewById(ImGlobals.getResourceId("id","show_time"));
        holder.line = (ImageView) myView.findViewById(ImGlobals.getResourceId("id","line"));
        holder.leftName = (TextView) myView.findViewById(ImGlobals.getResourceId("id",
				"left_name"));
		holder.leftHead = (WXNetworkImageView) myView
				.findViewById(ImGlobals.getResourceId("id","left_head"));
		holder.rightHead = (WXNetworkImageView) myView
				.findViewById(ImGlobals.getResourceId("id","right_head"));
		// Both heads share one click listener. bindSenderState later stores the sender id in their
		// tags.
		if (clickListener != null) {
			holder.leftHead.setOnClickListener(clickListener);
			holder.rightHead.setOnClickListener(clickListener);
		}
		holder.contentLayout = myView.findViewById(ImGlobals.getResourceId("id",
				"content_layout"));
		// This lookup searches the whole row rather than within verticalMsg. bindItemView later
		// positions this view relative to the title and text.
		holder.verticalShareFirstLayout = (RelativeLayout) myView.findViewById(ImGlobals.getResourceId("id",
				"vertical_share_first_layout"));
		//竖排文本
		holder.verticalMsg = myView.findViewById(ImGlobals.getResourceId(
				"id", "vertical_msg"));
		// The vertical card's children are searched inside verticalMsg, so these ids resolve
		// within that section even if the same names appear elsewhere in the row.
		holder.shareTitle = (TextView) holder.verticalMsg
				.findViewById(ImGlobals.getResourceId(
						"id", "share_title"));
		holder.shareImg = (WXNetworkImageView) holder.verticalMsg
				.findViewById(ImGlobals.getResourceId(
						"id", "share_img"));
		holder.shareImgDescription = (TextView) holder.verticalMsg
				.findViewById(ImGlobals.getResourceId(
						"id",
						"share_img_description"));
		holder.shareText = (TextView) holder.verticalMsg
				.findViewById(ImGlobals.getResourceId(
						"id", "share_text"));
		holder.button1 = (Button) holder.verticalMsg
				.findViewById(ImGlobals.getResourceId(
						"id", "button1"));
		holder.button2 = (Button) holder.verticalMsg
				.findViewById(ImGlobals.getResourceId(
						"id", "button2"));
		holder.button3 = (Button) holder.verticalMsg
				.findViewById(ImGlobals.getResourceId(
						"id", "button3"));
		holder.button4 = (Button) holder.verticalMsg
				.findViewById(ImGlobals.getResourceId(
						"id", "button4"));
		holder.btnLayout = holder.verticalMsg.findViewById(ImGlobals
				.getResourceId("id",
						"btn_layout"));
		// 水平列表
		holder.flowMsg = myView.findViewById(ImGlobals.getResourceId(
				"id", "flow_msg"));
		// The flow section's header, text, buttons and list root are all searched inside flowMsg.
		holder.flowShareFirstLayout = (RelativeLayout) holder.flowMsg.findViewById(ImGlobals.getResourceId("id", "flow_share_first_layout"));
		holder.flowShareTitle = (TextView) holder.flowMsg
				.findViewById(ImGlobals.getResourceId(
						"id",
						"flow_share_title"));
		holder.flowShareDescription = (TextView) holder.flowMsg
				.findViewById(ImGlobals.getResourceId(
						"id",
						"flow_share_description"));
		holder.flowShareImg = (WXNetworkImageView) holder.flowMsg
				.findViewById(ImGlobals.getResourceId(
						"id",
						"flow_share_img"));
		holder.flowVerticalText = (TextView) holder.flowMsg
				.findViewById(ImGlobals.getResourceId(
						"id",
						"flow_vertical_text"));
		holder.flowBtnLayout = holder.flowMsg.findViewById(ImGlobals
				.getResourceId("id",
						"flow_btn_layout"));
		holder.flowButton1 = (Button) holder.flowMsg
				.findViewById(ImGlobals.getResourceId(
						"id",
						"flow_button1"));
		holder.flowButton2 = (Button) holder.flowMsg
				.findViewById(ImGlobals.getResourceId(
						"id",
						"flow_button2"));
		holder.flowButton3 = (Button) holder.flowMsg
				.findViewById(ImGlobals.getResourceId(
						"id",
						"flow_button3"));
		holder.flowButton4 = (Button) holder.flowMsg
				.findViewById(ImGlobals.getResourceId(
						"id",
						"flow_button4"));
		holder.childItemRoot = (LinearLayout) holder.flowMsg
				.findViewById(ImGlobals.getResourceId(
						"id",
						"child_item_root"));

		holder.unknownTypeTip = (TextView) myView.findViewById(ImGlobals
				.getResourceId("id",
						"unknow_type_tip"));
		holder.bubbleLayout = myView.findViewById(ImGlobals.getResourceId(
				"id", "bubble_layout"));

		// 重发标记
		holder.sendState = myView.findViewById(ImGlobals.getResourceId(
				"id", "send_state"));
		// sendState and sendStateProgress are found on the whole row. bindSenderState and
		// bindItemView switch their visibility per message state.
		holder.sendStateProgress = myView.findViewById(ImGlobals.getResourceId(
				"id", "send_state_progress"));
		// The resend listener is attached once. bindSenderState puts the message in sendState's
		// tag for the user's own unsent messages.
		if (resendClickListener != null) {
			holder.sendState.setOnClickListener(resendClickListener);
		}
		//水平文本
		holder.horizontalMsg = myView.findViewById(ImGlobals.getResourceId("id", "horizontal_msg"));
		// The horizontal section's image and text views are searched inside horizontalMsg. They
		// reuse the ids title_text and description_text, which the list children in
		// addHorizontalItem also use.
		holder.shareLeftImg = (WXNetworkImageView) holder.horizontalMsg.findViewById(ImGlobals.getResourceId("id", "share_left_img"));
		holder.shareRightImg = (WXNetworkImageView) holder.horizontalMsg.findViewById(ImGlobals.getResourceId("id", "share_right_img"));
		holder.titleText = (TextView) holder.horizontalMsg.findViewById(ImGlobals.getResourceId("id", "title_text"));
		holder.descriptionText = (TextView) holder.horizontalMsg.findViewById(ImGlobals.getResourceId("id", "description_text"));
		 //来源 
	    holder.fromText = (TextView) myView.findViewById(ImGlobals.getResourceId("id", "left_from"));
		// The holder becomes the row's plain tag. bindItemView casts it back, so that tag must not
		// be replaced on the row view itself.
		myView.setTag(holder);
		return myView;
	}

	/**
	 * Binds the header card of a type 20012 message into the flow views. It follows the vertical
	 * card's pattern: each part shows only when its label or URL is non-empty, its actions are its
	 * own followed by the header's, and it is then positioned by the subtitle value. Buttons are
	 * handled last, because their branch moves the list container again.
	 */
	private void bindFlowContent(ViewHolder holder, CardHeader template, boolean isTaobaoSide,int position) {
		// The image block is always made visible, even when the image itself is hidden below.
		holder.flowShareFirstLayout.setVisibility(View.VISIBLE);
		TextLink shareTitle = template.getTitle();
		if (shareTitle == null || TextUtils.isEmpty(shareTitle.getLabel())) {
			holder.flowShareTitle.setVisibility(View.GONE);
		} else {
			holder.flowShareTitle.setVisibility(View.VISIBLE);
			holder.flowShareTitle.setText(shareTitle.getLabel());
			holder.flowShareTitle.setOnClickListener(contentClickListener);
			List<String> actions = collectActions(shareTitle.getAction(),template.getAction());
			setActionTag(holder.flowShareTitle, actions);
			bindTextStyle(shareTitle, holder.flowShareTitle);
			if(longClickListener != null){
				holder.flowShareTitle.setOnLongClickListener(longClickListener);
				holder.flowShareTitle.setTag(position);
			}
		}
		// The image block carries the header's actions alone as its keyed tag.
		List<String> mainHeaderAction = collectActions(template
				.getAction());
		setActionTag(holder.flowShareFirstLayout, mainHeaderAction);

		TextLink shareImgDescription = template.getFooter();
		if (shareImgDescription == null
				|| TextUtils.isEmpty(shareImgDescription.getLabel())) {
			holder.flowShareDescription.setVisibility(View.GONE);
		} else {
			if (isTaobaoSide) {
				LayoutParams lp = holder.flowShareDescription.getLayoutParams();
				lp.height = dpToPx(mContext, 45);
				lp.width = dpToPx(mContext, 235);
				holder.flowShareDescription.setLayoutParams(lp);
			} else {
				LayoutParams lp = holder.flowShareDescription.getLayoutParams();
				lp.height = dpToPx(mContext, 45);
				lp.width = dpToPx(mContext, 320);
				holder.flowShareDescription.setLayoutParams(lp);
			}
			// White is set before bindTextStyle, so any color that call applies takes precedence.
			holder.flowShareDescription.setTextColor(Color.WHITE);
			holder.flowShareDescription.setVisibility(View.VISIBLE);
			holder.flowShareDescription.setText(shareImgDescription.getLabel());
			holder.flowShareDescription.setOnClickListener(contentClickListener);
			bindTextStyle(shareImgDescription, holder.flowShareDescription);
			if(longClickListener != null){
				holder.flowShareDescription.setOnLongClickListener(longClickListener);
				holder.flowShareDescription.setTag(position);
			}
			List<String> actions = collectActions(shareImgDescription.getAction(),template.getAction());
			setActionTag(holder.flowShareDescription, actions);
		}

		// The header's description shows as the text under the header, with the same empty-label
		// rule as the title.
		TextLink text = template.getDescription();
		if (text == null || TextUtils.isEmpty(text.getLabel())) {
			holder.flowVerticalText.setVisibility(View.GONE);
		} else {
			holder.flowVerticalText.setVisibility(View.VISIBLE);
			holder.flowVerticalText.setText(text.getLabel());
			holder.flowVerticalText.setOnClickListener(contentClickListener);
			List<String> actions = collectActions(text.getAction(),template.getAction());
			setActionTag(holder.flowVerticalText, actions);
			bindTextStyle(text, holder.flowVerticalText);
			if(longClickListener != null){
				holder.flowVerticalText.setOnLongClickListener(longClickListener);
				holder.flowVerticalText.setTag(position);
			}
		}

		// 图片
		TextLink t4ShareImg = template.getImage();
		// The image sizes match the vertical card: 235x139dp in side layout and 320x190dp
		// otherwise.
		if (t4ShareImg == null || TextUtils.isEmpty(t4ShareImg.getUrl())) {
			holder.flowShareImg.setVisibility(View.GONE);
		} else {
			holder.flowShareImg.setVisibility(View.VISIBLE);
			if (isTaobaoSide) {
				LayoutParams lp = holder.flowShareImg.getLayoutParams();
				lp.height = dpToPx(mContext, 139);
				lp.width = dpToPx(mContext, 235);
				holder.flowShareImg.setLayoutParams(lp);
			} else {
				LayoutParams lp = holder.flowShareImg.getLayoutParams();
				lp.height = dpToPx(mContext, 190);
				lp.width = dpToPx(mContext, 320);
				holder.flowShareImg.setLayoutParams(lp);
			}
			loadImage(holder.flowShareImg, t4ShareImg.getUrl());
			holder.flowShareImg.setOnClickListener(contentClickListener);
			List<String> actions = collectActions(t4ShareImg.getAction(),template.getAction());
			setActionTag(holder.flowShareImg, actions);
			if(longClickListener != null){
				holder.flowShareImg.setOnLongClickListener(longClickListener);
				holder.flowShareImg.setTag(position);
			}
		}

		String imageAlign = template.getSubtitle();
		if(!TextUtils.isEmpty(imageAlign) && imageAlign.equalsIgnoreCase("top")){
			//图片在顶部的话
			RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// The top order is image block, title, text, then the list container. The header parts
			// get 10dp margins on the top, left and right; the list gets none.
			lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lp1.topMargin = dpToPx(mContext, 10);
			lp1.rightMargin = dpToPx(mContext, 10);
			lp1.leftMargin = dpToPx(mContext, 10);
			holder.flowShareFirstLayout.setLayoutParams(lp1);
			RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp2.addRule(RelativeLayout.BELOW,ImGlobals.getResourceId("id", "flow_share_first_layout"));
			lp2.topMargin = dpToPx(mContext, 10);
			lp2.rightMargin = dpToPx(mContext, 10);
			lp2.leftMargin = dpToPx(mContext, 10);
			holder.flowShareTitle.setLayoutParams(lp2);
			RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp3.addRule(RelativeLayout.BELOW, ImGlobals.getResourceId("id", "flow_share_title"));
			lp3.leftMargin = dpToPx(mContext, 10);
			lp3.rightMargin = dpToPx(mContext, 10);
			lp3.topMargin = dpToPx(mContext, 10);
			holder.flowVerticalText.setLayoutParams(lp3);
			RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp4.addRule(RelativeLayout.BELOW,ImGlobals.getResourceId("id","flow_vertical_text"));
			holder.childItemRoot.setLayoutParams(lp4);
		}else if((!TextUtils.isEmpty(imageAlign) && imageAlign.equalsIgnoreCase("center")) || TextUtils.isEmpty(imageAlign)){
			//不设置默认为center
			RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// The center order, also used when the subtitle is empty, is title, image block, text,
			// then list.
			lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lp1.topMargin = dpToPx(mContext, 10);
			lp1.leftMargin = dpToPx(mContext, 10);
			lp1.rightMargin = dpToPx(mContext, 10);
			holder.flowShareTitle.setLayoutParams(lp1);
			RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp2.addRule(RelativeLayout.BELOW, ImGlobals.getResourceId("id", "flow_share_title"));
			lp2.topMargin = dpToPx(mContext, 10);
			lp2.leftMargin = dpToPx(mContext, 10);
			lp2.rightMargin = dpToPx(mContext, 10);
			holder.flowShareFirstLayout.setLayoutParams(lp2);
			RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp3.addRule(RelativeLayout.BELOW,ImGlobals.getResourceId("id", "flow_share_first_layout"));
			lp3.leftMargin = dpToPx(mContext, 10);
			lp3.rightMargin = dpToPx(mContext, 10);
			lp3.topMargin = dpToPx(mContext, 10);
			holder.flowVerticalText.setLayoutParams(lp3);
			RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp4.addRule(RelativeLayout.BELOW,ImGlobals.getResourceId("id", "flow_vertical_text"));
			holder.childItemRoot.setLayoutParams(lp4);
		}
		else if(!TextUtils.isEmpty(imageAlign) && imageAlign.equalsIgnoreCase("down")){
			//图片在底部的话
			RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// The down order is title, text, image block, then list. Here the image block has only
			// a top margin, with no side margins.
			lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lp1.topMargin = dpToPx(mContext, 10);
			lp1.leftMargin = dpToPx(mContext, 10);
			lp1.rightMargin = dpToPx(mContext, 10);
			holder.flowShareTitle.setLayoutParams(lp1);
			RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp2.addRule(RelativeLayout.BELOW, ImGlobals.getResourceId("id", "flow_share_title"));
			lp2.leftMargin = dpToPx(mContext, 10);
			lp2.rightMargin = dpToPx(mContext, 10);
			lp2.topMargin = dpToPx(mContext, 10);
			holder.flowVerticalText.setLayoutParams(lp2);
			RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp3.addRule(RelativeLayout.BELOW,ImGlobals.getResourceId("id","flow_vertical_text"));
			lp3.topMargin = dpToPx(mContext, 10);
			holder.flowShareFirstLayout.setLayoutParams(lp3);
			RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp4.addRule(RelativeLayout.BELOW, ImGlobals.getResourceId("id", "flow_share_first_layout"));
			holder.childItemRoot.setLayoutParams(lp4);
		}else{
			// For an unsupported subtitle, the flow views keep the layout params from their
			// previous bind.
			LogUtil.w("ImageTextViewManager", "Unspported imageAlign type");
		}
		
		// 底部按钮,最多四个按钮
		TextLink[] t4Btns = template.getButtons();
		// The same 1..4 rule as the vertical card applies. When buttons show, the list container
		// is re-anchored below the button bar, replacing the anchor the alignment step just set.
		// This is why buttons are bound after alignment.
		if (t4Btns != null && t4Btns.length > 0 && t4Btns.length <= 4) {
			holder.flowBtnLayout.setVisibility(View.VISIBLE);
			holder.flowButton1.setVisibility(View.GONE);
			holder.flowButton2.setVisibility(View.GONE);
			holder.flowButton3.setVisibility(View.GONE);
			holder.flowButton4.setVisibility(View.GONE);
			RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp4.addRule(RelativeLayout.BELOW,ImGlobals.getResourceId("id", "flow_btn_layout"));
			holder.childItemRoot.setLayoutParams(lp4);
			for (int i = 0; i < t4Btns.length; i++) {
				if (i == 0) {
					TextLink t4Button1 = t4Btns[i];
					// 第一个按钮
					holder.flowButton1.setVisibility(View.VISIBLE);
					// Flow buttons take actions only from the button itself and pick their
					// background through setButtonStyle, like the vertical card's buttons.
					holder.flowButton1.setText(t4Button1.getLabel());
					holder.flowButton1.setOnClickListener(contentClickListener);
					List<String> actionList = collectActions(t4Button1.getAction());
					setActionTag(holder.flowButton1, actionList);
					int t4Button1Type = t4Button1.getType();
					setButtonStyle(holder.flowButton1, t4Button1Type);
				} else if (i == 1) {
					// 第2个按钮
					TextLink t4Button2 = t4Btns[i];
					holder.flowButton2.setVisibility(View.VISIBLE);
					holder.flowButton2.setText(t4Button2.getLabel());
					holder.flowButton2.setOnClickListener(contentClickListener);
					List<String> actionList = collectActions(t4Button2.getAction());
					setActionTag(holder.flowButton2, actionList);
					int t4Button2Type = t4Button2.getType();
					setButtonStyle(holder.flowButton2, t4Button2Type);
				} else if (i == 2) {
					// 第3个按钮
					TextLink t4Button3 = t4Btns[i];
					holder.flowButton3.setVisibility(View.VISIBLE);
					holder.flowButton3.setText(t4Button3.getLabel());
					holder.flowButton3.setOnClickListener(contentClickListener);
					List<String> actionList = collectActions(t4Button3.getAction());
					setActionTag(holder.flowButton3, actionList);
					int t4Button3Type = t4Button3.getType();
					setButtonStyle(holder.flowButton3, t4Button3Type);
				} else if (i == 3) {
					// 第4个按钮
					TextLink t4Button4 = t4Btns[i];
					holder.flowButton4.setVisibility(View.VISIBLE);
					holder.flowButton4.setText(t4Button4.getLabel());
					holder.flowButton4.setOnClickListener(contentClickListener);
					List<String> actionList = collectActions(t4Button4.getAction());
					setActionTag(holder.flowButton4, actionList);
					int t4Button4Type = t4Button4.getType();
					setButtonStyle(holder.flowButton4, t4Button4Type);
				}
			}
		} else {
			holder.flowBtnLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds one list child for an InfoItem and appends it under childItemRoot with a divider. A
	 * child is added only when the item has both a detail and an image link. For example, an item
	 * with text but no image adds nothing, not even its divider.
	 */
	private void addHorizontalItem(InfoItem item, ViewHolder holder,int position) {

		// A new 1px-high divider is created on every call, because a view can have only one
		// parent.
		View divisor = new View(mContext);
		divisor.setBackgroundColor(Color.parseColor("#dddddd"));
		// attachToRoot is false, so the child takes its layout params from childItemRoot without
		// being added yet. The actual add happens only after the content checks.
		View childHolder = mInflater.inflate(ImGlobals.getResourceId("layout",
				"aliwx_template_horizontal_item"), holder.childItemRoot,
				false);
		TextView titleText = childHolder.findViewById(ImGlobals.getResourceId(
				"id", "title_text"));
		TextView descriptionText = childHolder.findViewById(ImGlobals.getResourceId(
				"id", "description_text"));
		WXNetworkImageView shareLeft = childHolder.findViewById(ImGlobals.getResourceId(
				"id", "share_left_img"));
		WXNetworkImageView shareRight = childHolder.findViewById(ImGlobals.getResourceId(
				"id", "share_right_img"));
		
		TitleDescription td = item.getDetail();

		if (td != null) {
			TextLink title = td.getTitle();
			TextLink descriptionLink = td.getDescription();
			if(title != null){
				titleText.setVisibility(View.VISIBLE);
				titleText.setText(title.getLabel());
				titleText.setOnClickListener(contentClickListener);
				bindTextStyle(title, titleText);
				// The action order is title, then detail, then item. The views here have their
				// style bound before their action tag, which has no effect on the result.
				List<String> actionList = collectActions(title.getAction(), td.getAction(), item.getAction());
				setActionTag(titleText, actionList);
				if(longClickListener != null){
					titleText.setOnLongClickListener(longClickListener);
					titleText.setTag(position);
				}
			}else{
				titleText.setVisibility(View.GONE);
			}
			if(descriptionLink != null){
				descriptionText.setVisibility(View.VISIBLE);
				descriptionText.setText(descriptionLink.getLabel());
				descriptionText.setOnClickListener(contentClickListener);
				bindTextStyle(descriptionLink, descriptionText);
				List<String> actionList = collectActions(descriptionLink.getAction(), td.getAction(), item.getAction());
				setActionTag(descriptionText, actionList);
				if(longClickListener != null){
					descriptionText.setOnLongClickListener(longClickListener);
					descriptionText.setTag(position);
				}
			}else{
				descriptionText.setVisibility(View.GONE);
			}

			String imgAlign = item.getSubtitle();
			TextLink imgLink = item.getImage();
			if(imgLink != null){
				String url = imgLink.getUrl();
				// As in the single horizontal item, only an exact "right" moves the image to the
				// right.
				if(!TextUtils.isEmpty(imgAlign) && "right".equals(imgAlign)){
					shareLeft.setVisibility(View.GONE);
					shareRight.setVisibility(View.VISIBLE);
					shareRight.setOnClickListener(contentClickListener);
					loadImage(shareRight, url);
					List<String> actionList = collectActions(imgLink.getAction(),item.getAction());
					setActionTag(shareRight, actionList);
					if(longClickListener!=null){
						shareRight.setOnLongClickListener(longClickListener);
						shareRight.setTag(position);
					}
				}else{
					shareLeft.setVisibility(View.VISIBLE);
					shareRight.setVisibility(View.GONE);
					shareLeft.setOnClickListener(contentClickListener);
					loadImage(shareLeft, url);
					List<String> actionList = collectActions(imgLink.getAction(),item.getAction());
					setActionTag(shareLeft, actionList);
					if(longClickListener != null){
						shareLeft.setOnLongClickListener(longClickListener);
						shareLeft.setTag(position);
					}
				}
				// The divider is added before each child, so the first child also has a line above
				// it, for example giving divider, child, divider, child for two items.
				holder.childItemRoot.addView(divisor, LayoutParams.MATCH_PARENT, 1);
				holder.childItemRoot.addView(childHolder);
				if(longClickListener != null){
					// The list root gets the long-click listener, and its plain tag is set to the
					// row position.
					holder.childItemRoot.setOnLongClickListener(longClickListener);
					holder.childItemRoot.setTag(position);
				}
			}
		}
	}

	/**
	 * Rebuilds the whole 20012 section. It clears the old children, binds the header, then appends
	 * one child per item. Both getHeader and getInfo must be non-null here, because
	 * bindFlowContent and the loop use them directly.
	 */
	private void bindInfoList(ViewHolder holder, InfoBlock template,int position,Message2 message) {
		// BitmapTransforms.recycleImages runs on the previous children before removeAllViews,
		// while they are still attached. Without the removal, a recycled row would stack children
		// from every earlier bind.
		BitmapTransforms.recycleImages(holder.childItemRoot);
		holder.childItemRoot.removeAllViews();
		holder.flowMsg.setVisibility(View.VISIBLE);
        // The side flag is recomputed from the message here, with the same case-insensitive "side"
        // test as bindItemView.
        boolean isTaobaoSide = false;
        if(message instanceof TemplateMessage){
            TemplateMessage taobaoMsg = (TemplateMessage) message;
            String msgLayout = taobaoMsg.getLayout();
            if (!TextUtils.isEmpty(msgLayout)
                    && msgLayout.equalsIgnoreCase("side")) {
                isTaobaoSide = true;
            }
        }
		// The header is bound before the children are added, so the list container's position is
		// settled before it is filled.
		bindFlowContent(holder, template.getHeader(), isTaobaoSide,position);
		InfoItem[] infoList = template.getInfo();
		InfoItem item;
		// The items are added in array order. Items that fail the checks in addHorizontalItem
		// leave no gap.
		for (int i = 0; i < infoList.length; i++) {
			item = infoList[i];
			addHorizontalItem(item, holder,position);
		}
	}
    /**
     * Every image view gets the adapter's shared loader together with the URL, and the same grey
     * drawable resource id is passed to the two calls that follow.
     */
    private void loadImage(WXNetworkImageView imageView, String imgUrl) {
    	imageView.setEnable(true);
    	imageView.a(imgUrl, imageLoader);
    	imageView.hb(ImGlobals.getResourceId("drawable", "aliwx_wq_common_grey_btn_bg"));
    	imageView.ib(ImGlobals.getResourceId("drawable", "aliwx_wq_common_grey_btn_bg"));
	}

	/**
	 * Actions go under the keyed tag template_item_action. The plain tag stays free for the row
	 * position set by the long-click code.
	 */
	private void setActionTag(View v, List<String> actions){
		v.setTag(ImGlobals.getResourceId("id", "template_item_action"), actions);
	}
	
	/**
	 * Flattens the given arrays in argument order. It skips null arrays, empty arrays, and null or
	 * empty strings, and keeps duplicates. For example, (["a",""], null, ["b","a"]) gives
	 * ["a","b","a"]. It never returns null; with nothing usable, it returns an empty list.
	 */
	private List<String> collectActions(String[]... actionArray){
		List<String> actions = new ArrayList<String>();
		if(actionArray != null){
			for(String[] itemArray : actionArray){
				if(itemArray != null && itemArray.length > 0){
					for(String action: itemArray){
						if(!TextUtils.isEmpty(action)){
							actions.add(action);
						}
					}
				}
			}
		}
		return actions;
	}
	
	/**
	 * Sets up avatars, bubble and send state by comparing the login id with getSenderId2 through
	 * TextUtils.equals. There are four cases: own or other message, crossed with side layout or
	 * not. Each case sets the bubble background, replacing the one bindItemView chose for the
	 * message type.
	 */
	protected void bindSenderState(AvatarLoader avatarLoader, ViewHolder holder, TemplateMessage message,String mLoginId) {
		boolean isTaobaoSide = false;

		String msgLayout = message.getLayout();
		if (!TextUtils.isEmpty(msgLayout)
				&& msgLayout.equalsIgnoreCase("side")) {
			isTaobaoSide = true;
		}

		// Both send-state views are hidden first, so only the one matching the current state turns
		// visible below.
		holder.sendState.setVisibility(View.GONE);
		holder.sendStateProgress.setVisibility(View.GONE);
		if (TextUtils.equals(mLoginId, message.getSenderId2())) {
			if (isTaobaoSide) {
				// The sender's avatar loads into the right head. The sender id is stored both as
				// the plain tag and under the keyed id head, and the resource name given for that
				// key is head.
				avatarLoader.loadAvatarByKey(holder.rightHead, message
						.getSenderId2(), message.getSenderId(), false);// 加载头像
				//设置头像控件的tag为userId
				holder.rightHead.setTag(message.getSenderId2());
				holder.rightHead.setVisibility(View.VISIBLE);
				//设置头像的tag
				holder.rightHead.setTag(
						ImGlobals.getResourceId("id", "head"),
						message.getSenderId2());
				holder.bubbleLayout.setBackgroundResource(ImGlobals
						.getResourceId("drawable", "aliwx_comment_r_nested"));
				// The left head becomes INVISIBLE rather than GONE, so it still takes up space
				// beside the bubble.
				holder.leftHead.setVisibility(View.INVISIBLE);
				if (message.getMessageState() == MessageState.init) {
					holder.sendState.setVisibility(View.VISIBLE);
					// Only own unsent messages get the message object in sendState's tag.
					holder.sendState.setTag(message);
				} else if (message.getMessageState() == MessageState.sending) {
					holder.sendStateProgress.setVisibility(View.VISIBLE);
				}
			} else {
				// Outside the side layout, both heads are GONE and the common bubble drawable is
				// used.
				holder.rightHead.setVisibility(View.GONE);
				holder.leftHead.setVisibility(View.GONE);
				holder.bubbleLayout.setBackgroundResource(ImGlobals
						.getResourceId("drawable", "aliwx_weitao_msg_bg"));
			}
			// The content layout's existing params are changed in place, placing it right of
			// left_head and left of right_head. Both branches add the same two rules.
			RelativeLayout.LayoutParams myLayoutParams = (RelativeLayout.LayoutParams) holder.contentLayout
					.getLayoutParams();
			myLayoutParams.addRule(RelativeLayout.RIGHT_OF, ImGlobals
					.getResourceId("id", "left_head"));
			myLayoutParams.addRule(RelativeLayout.LEFT_OF, ImGlobals
					.getResourceId("id", "right_head"));
			// The state check also runs for own messages outside the side layout, so those too can
			// show the resend mark with the message in its tag.
			if (message.getMessageState() == MessageState.init) {
				holder.sendState.setVisibility(View.VISIBLE);
				holder.sendState.setTag(message);
			} else if (message.getMessageState() == MessageState.sending) {
				holder.sendStateProgress.setVisibility(View.VISIBLE);
			}

			// For own messages, the view named line inside the vertical section is painted white
			// when it exists. The null check covers layouts without it.
			if (holder.verticalMsg != null
					&& holder.verticalMsg.findViewById(ImGlobals.getResourceId(
							"id", "line")) != null) {
				holder.verticalMsg.findViewById(
						ImGlobals.getResourceId("id",
								"line")).setBackgroundColor(
						Color.WHITE);
			}
		} else {
			
			if (isTaobaoSide) {
				// For other senders in side layout, the sender id goes under the keyed head tag
				// before the avatar loads into the left head. The right head becomes INVISIBLE,
				// keeping its space.
				holder.leftHead.setTag(ImGlobals.getResourceId(
						"id", "head"), message.getSenderId2());
				avatarLoader.loadAvatarByKey(holder.leftHead, message
						.getSenderId2(), message.getSenderId(), false);// 加载头像
				holder.leftHead.setVisibility(View.VISIBLE);
				holder.rightHead.setVisibility(View.INVISIBLE);
				holder.bubbleLayout.setBackgroundResource(ImGlobals
						.getResourceId("drawable",
								"aliwx_comment_l_nested"));
				// The sender's name is bound only in side layout for other senders. In the other
				// cases leftName is not touched here.
				bindSenderName(holder.leftName, message);
			} else {
				holder.leftHead.setVisibility(View.GONE);
				holder.rightHead.setVisibility(View.GONE);
				holder.bubbleLayout.setBackgroundResource(ImGlobals
						.getResourceId("drawable", "aliwx_weitao_msg_bg"));
			}
			RelativeLayout.LayoutParams myLayoutParams = (RelativeLayout.LayoutParams) holder.contentLayout
					.getLayoutParams();
			myLayoutParams.addRule(RelativeLayout.RIGHT_OF, ImGlobals
					.getResourceId("id", "left_head"));
			myLayoutParams.addRule(RelativeLayout.LEFT_OF, ImGlobals
					.getResourceId("id", "right_head"));
		}
	}
	
	/**
	 * 设置指令按钮样式
	 */
	private void setButtonStyle(Button button, int type){
		// Maps the button type to a background: 1 gives the grey drawable, 2 the blue drawable,
		// and 3 removes the background. Any other value falls back to grey; for example, 0 or 7
		// give grey.
		if(type == 1){
			button.setBackgroundResource(ImGlobals.getResourceId("drawable", "aliwx_common_grey_btn_bg"));
		}else if(type == 2){
			button.setBackgroundResource(ImGlobals.getResourceId("drawable", "aliwx_common_blue_btn_bg"));
		}else if(type == 3){
			button.setBackgroundDrawable(null);
		}else{
			button.setBackgroundResource(ImGlobals.getResourceId("drawable", "aliwx_common_grey_btn_bg"));
		}
	}
}
