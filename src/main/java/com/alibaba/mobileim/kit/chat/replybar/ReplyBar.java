/*
 * Drives a chat reply bar: a text box with a send button, a voice-record toggle, smiley and gif
 * panels, an attachment grid, and handling of image results from other activities. The constructor
 * only stores its collaborators. configure, through initViews, must run before anything else,
 * because it looks up the views, the inflater and the input method manager, and restores saved
 * state. Delayed messages 2 and 5 on the handler open the attachment grid and the face panel, and
 * keyboard and touch actions cancel them. onPause saves the chosen tab and pages and the unsent
 * text, keyed by cacheKey plus login id, and initViews reads them back; every outgoing message
 * goes through reply.sendMessage.
 */
package com.alibaba.mobileim.kit.chat.replybar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import im.core.ImGlobals;
import im.core.ImKitFacade;
import app.image.BitmapMemoryCache;
import app.image.BitmapTransforms;
import im.sdk.core.util.ImageResizer;
import app.image.LimitedLinkedHashMap;
import app.image.PrefsHelper;
import app.image.ResourceUtils;
import app.image.SmileyHelper;
import app.image.StoragePaths;
import app.image.Toaster;
import app.message.Message2;
import app.message.MessageFactory;

import com.alibaba.mobileim.aop.AspectChattingFragment;
import com.alibaba.mobileim.channel.util.LogUtil;
import com.alibaba.mobileim.fundamental.widget.PageControlView;
import com.alibaba.mobileim.fundamental.widget.RecordButton;
import com.alibaba.mobileim.fundamental.widget.ViewScroller;
import com.alibaba.mobileim.kit.chat.actions.Dispatcher;
import com.alibaba.mobileim.kit.imageviewer.ImageViewerActivity;
import com.alibaba.mobileim.ui.chat.voice.RecordReply;
import com.alibaba.mobileim.ui.chat.voice.VoiceRecordController;
import com.alibaba.mobileim.ui.common.clipboard.ClipboardEditText;
import com.alibaba.mobileim.ui.common.clipboard.ClipboardPasteHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

public class ReplyBar implements View.OnTouchListener{
	/**
	 * Weakly bound handler. Message 2 opens the attachment grid and message 5 opens the face
	 * panel; showKeyboard, hideReplyGrid and onTouch remove these messages so a queued open cannot
	 * appear after the user has moved on.
	 */
	public Handler handler = new ReplyHandler(this);
	Runnable pendingRunnable = new RepeatRunnable(this);
	final static String TAG = "q";
	/**
	 * Static, so the draft store is shared by every ReplyBar and survives the instance; keys are
	 * cacheKey plus login id, and the constructor argument 20 sizes the map.
	 */
	private static Map<String, String> savedInputs = new LimitedLinkedHashMap<String, String>(20);
	private String cacheKey;
	/**
	 * Static and shared by all instances; when false, initViews starts in voice mode, showKeyboard
	 * does nothing and afterTextChanged keeps the send button hidden.
	 */
	static boolean inputEnabled = true;
	/**
	 * 记录Gif标签选中的是第几页
	 */
	int selectedGifPage;

	/**
	 * 记录表情标签选中的是第几页
	 */
	int selectedSmilyPage, selectedSmilyTab;
	private ReplyAdapter replyAdapter;
	private View radioGroup;
	Activity context;
	Fragment mFragment;
	AspectChattingFragment chatFragment;
	RecordReply reply;

	private LayoutInflater layoutInflater;

	private InputMethodManager imm;

	int maxInputLines;
	private ViewGroup smileLayout;

	SmileyHelper smilyManager;
	ClipboardEditText inputText;
	VoiceRecordController recordBar;
	CheckBox expandCheckBox, faceCheckBox, recordCheckBox;
	Button sendButton;
	private ViewScroller smilyScroller;
	private PageControlView pageControl;
	private GridView replyGridView;
	RadioButton smilyRadio, gifRadio;
	private RadioButton selectedRadio;
	/**图库和相机对应的集合*/
	private ArrayList<HashMap<String, Object>> replyItems;
	/**
	 * Filled from the chat fragment in buildReplyItems; each entry must hold an Integer under
	 * "order" and the "id", "ItemImage" and "ItemText" keys the adapter reads.
	 */
	ArrayList<HashMap<String, Object>> extraReplyItems;
	Dispatcher mPresenter;
	/**
	 * Read when request code 1 comes back and always cleared afterwards, so a stale camera file is
	 * never shown twice.
	 */
	File cameraFile;
	private String chatTag;
	private int screenWidth;
	private ViewScroller gifScroller;
	private View mContentView;
	/**
	 * Screen height minus 32dp, used as the height bound when resizing picked photos; for example
	 * 1920 px at density 3 gives 1920 - 96 = 1824.
	 */
	private int panelHeight;
	private float cornerRadius;
	/**
	 * Set by configure; rounded caching and the image viewer calls only use cornerRadius together
	 * with this flag.
	 */
	private boolean roundCorners;

	/**
	 * Only stores references and screen-derived sizes; no view is looked up here, so the bar is
	 * unusable until configure or initViews runs.
	 */
	public ReplyBar(Activity context, Fragment fragment2, View mContentView, RecordReply reply, String cacheKey, Dispatcher presenter) {
		this.cacheKey = cacheKey;
		this.reply = reply;
		this.mFragment = fragment2;
		if (mFragment instanceof AspectChattingFragment) {
			this.chatFragment = (AspectChattingFragment) mFragment;
		}
		smilyManager = SmileyHelper.getInstance();
		this.context = context;
		this.mContentView = mContentView;
		this.mPresenter = presenter;
		chatTag = "Chat";
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		panelHeight = (int) (context.getResources().getDisplayMetrics().heightPixels - 32 * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * Sends the backspace key to input text
	 */
	final void sendBackspace() {
		// Only a down event is sent, and the EditText deletes one character or the selection on
		// it, so each call removes one step.
		KeyEvent dk_down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
		getInputText().dispatchKeyEvent(dk_down);
	}

	private void sendTextMessage(String text) {
		Message2 m = MessageFactory.createTextMessage(text);
		// The reply state is reset to 0 before the message is handed to reply for sending.
		reply.setState(0);
		reply.sendMessage(m);
	}

	final EditText getInputText() {
		return inputText;
	}

	/**
	 * Hides the speech recognition layout.
	 */
	final void hideAsrLayout() {
		// The layout is looked up on every call and may be absent, in which case nothing happens.
		View asrLayout = mContentView.findViewById(ResourceUtils.getIdentifierWithContext(context,"id", "asrLayout"));
		if (asrLayout != null) {
			asrLayout.setVisibility(View.GONE);
		}
	}

	final void uncheckExpandButton() {
		expandCheckBox.setChecked(false);
	}

	// Show or hide the gif panel
	final void showGifPanel(int vis) {
		// The gif pages are built once, the first time the panel is shown visible; after that the
		// method only toggles visibility. Each page is a vertical stack of rows, 4 columns by 2
		// rows, so 8 gifs per page. For example, with 10 gifs, page 0 holds items 0-7 in two rows
		// and page 1 holds items 8-9 in one short row. Pages and rows are attached when their last
		// item arrives, and children added later still show because the containers are the same
		// objects.
		if (gifScroller == null && smilyManager != null && vis == View.VISIBLE) {
			int position=0;
			gifScroller = (ViewScroller) smileLayout.findViewById(ResourceUtils.getIdentifierWithContext(context,"id", "gif_smily_scroller"));
			int ids[] = smilyManager.gifIds;
			if (ids != null) {
				int cnt = ids.length;
				int col = 4, row = 2, itemPerView = col * row;
				LinearLayout.LayoutParams btnPara = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,
						1.0f);
				LinearLayout.LayoutParams rowPara = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
				LinearLayout.LayoutParams pagePara = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				LinearLayout llPage = null;
				LinearLayout ll = null;
				for (int i = 0; i < cnt; ++i) {
					if ((i) % itemPerView == 0) {
						llPage = new LinearLayout(context);
						llPage.setOrientation(LinearLayout.VERTICAL);
						llPage.setWeightSum(row);
					}
					if ((i + 1) == cnt || (i + 1) % itemPerView == 0) {
						gifScroller.addView(llPage, pagePara);
					}
					if (i % col == 0) {
						ll = new LinearLayout(context);
						ll.setOrientation(LinearLayout.HORIZONTAL);
						ll.setWeightSum(col);
					}
					if ((i + 1) % col == 0 || (i + 1) == cnt) {
						llPage.addView(ll, rowPara);
					}
					LinearLayout gifItem = (LinearLayout) layoutInflater.inflate(ResourceUtils.getIdentifierWithContext(context,
							"layout", "aliwx_gif_smily_item"), null);
					// The item id is its index into gifIds, so a touch can tell which gif was
					// picked.
					gifItem.setId(i);
					ImageView iv = gifItem.findViewById(ResourceUtils.getIdentifierWithContext(context,"id", "gif"));
					iv.setImageResource(ids[i]);
					gifItem.setOnTouchListener(new ItemTouchListener(this));
					ll.addView(gifItem, btnPara);
				}
				// Reopens on the page saved in preferences under the login id.
				position = this.selectedGifPage;
				gifScroller.setCurrentPage(position);
			}
		}
		if(vis==View.VISIBLE){
			// The shared page indicator follows whichever scroller is being shown.
			pageControl.bindScroller(gifScroller);
		}
		// gifScroller stays null when the panel is hidden before it was ever built, hence the
		// check.
		if (gifScroller != null) {
			gifScroller.setVisibility(vis);
		}
	}

	final void uncheckFaceButton() {
		faceCheckBox.setChecked(false);
	}

	// Show or hide the smily panel
	final void showSmilyPanel(int vis) {
		// Built once, on the first call, whatever vis is. Each page has 7 columns by 3 rows, with
		// one slot kept for the delete button, so 20 smileys fit per page (itemPerView = 20).
		if (smilyScroller == null) {
			smilyScroller = (ViewScroller) smileLayout.findViewById(ResourceUtils.getIdentifierWithContext(context,"id",
					"smily_scroller"));
			String smilyCodes[] = smilyManager.getSmilyNames();
			String smilies[] = smilyManager.getSmilyCodes();
			if (smilyCodes != null && smilies != null) {
				int cnt = smilies.length;
				int col = 7, row = 3, itemPerView = col * row - 1;
				LinearLayout.LayoutParams btnPara = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,
						1.0f);
				LinearLayout.LayoutParams delBtnPara = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,
						1.0f);
				LinearLayout.LayoutParams rowPara = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
				LinearLayout.LayoutParams pagePara = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				LinearLayout llPage = null;
				LinearLayout ll = null;
				int pageCount = 0;
				for (int i = 0; i < cnt; ++i) {
					if (i % itemPerView == 0) {
						llPage = new LinearLayout(context);
						llPage.setOrientation(LinearLayout.VERTICAL);
						llPage.setWeightSum(row);
					}
					// Closing a page raises pageCount before the row checks below, so the delete
					// button's slot is counted in the current row.
					if ((i + 1) == cnt || (i + 1) % itemPerView == 0) {
						smilyScroller.addView(llPage, pagePara);
						pageCount++;
					}
					// Each added page shifts the row index by its delete button slot
					if ((i + pageCount) % col == 0) {
						ll = new LinearLayout(context);
						ll.setOrientation(LinearLayout.HORIZONTAL);
						ll.setWeightSum(col);
					}
					if ((i + 1 + pageCount) % col == 0 || (i + 1) == cnt) {
						llPage.addView(ll, rowPara);
					}
					LinearLayout smilyItem = (LinearLayout) layoutInflater.inflate(ResourceUtils.getIdentifierWithContext(context,
							"layout", "aliwx_smily_item"), null);
					smilyItem.setId(i);
					ImageView iv = smilyItem.findViewById(ResourceUtils.getIdentifierWithContext(context,"id", "image"));
					iv.setImageResource(smilyManager.smilyIds[i]);
					// Each smiley gets the whole code array; its view id (the index) selects the
					// code to insert.
					smilyItem.setOnTouchListener(new TextInsertTouchListener(this, smilies));
					ll.addView(smilyItem, btnPara);
					// Add delete button when reaches the limit of one page
					if ((i + 1) == cnt || (i + 1) % itemPerView == 0) {
						View rl = layoutInflater.inflate(ResourceUtils.getIdentifierWithContext(context,"layout", "aliwx_smily_delete_button"), null);
						Button del = rl.findViewById(ResourceUtils.getIdentifierWithContext(context,"id", "deleteButton"));
						// The delete button uses a touch listener and a long-click listener, both
						// tied to this bar, for single and held presses.
						del.setOnTouchListener(new RepeatTouchListener(this));
						del.setOnLongClickListener(new RepeatLongClickListener(this));
						ll.addView(rl, delBtnPara);
					}
				}
				int position = this.selectedSmilyPage;
				smilyScroller.setCurrentPage(position);
			}
		}
		if(vis==View.VISIBLE){
			pageControl.bindScroller(smilyScroller);
		}
		smilyScroller.setVisibility(vis);
	}

	// Hide the reply grid view
	final void hideReplyGrid() {
		if (replyGridView != null) {
			// Drops a pending open-grid message so a delayed message 2 cannot reopen the grid just
			// after it was hidden.
			handler.removeMessages(2);
			replyGridView.setVisibility(View.GONE);
		}
	}

	/**
	 * Hide the phrase list
	 * @return true 仅当短语列表已显示
	 */
	final boolean hidePhraseList() {
		// The first call inflates the stub, which replaces it in the hierarchy; later calls no
		// longer find the stub and look the list up by its own id. It returns true only when a
		// visible list was hidden.
		ViewStub stub = mContentView.findViewById(ResourceUtils.getIdentifierWithContext(context,"id",
				"phraseListStub"));
		View phraseList = null;
		if (stub != null)
			phraseList = stub.inflate();
		else
			phraseList = mContentView.findViewById(ResourceUtils.getIdentifierWithContext(context,"id", "phraseList"));
		if (phraseList != null && phraseList.getVisibility() == View.VISIBLE) {
			phraseList.setVisibility(View.GONE);
			return true;
		}
		return false;
	}

	/**
	 * 输入框显示
	 */
	final void showTextInput() {
		recordCheckBox.setChecked(false);
		inputText.setVisibility(View.VISIBLE);
		recordBar.setVisibility(View.GONE);
		inputText.setMaxLines(this.maxInputLines);
		// The send button and the record toggle are never visible together; which one shows
		// depends on whether the box holds any text.
		if (inputText.getText().length() > 0) {
			sendButton.setVisibility(View.VISIBLE);
			recordCheckBox.setVisibility(View.GONE);

		} else {
			recordCheckBox.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.GONE);
		}
	}

	final void hidePanels() {
		if (radioGroup == null) {
			// Looked up by id when the face panel has not yet been opened by this instance; every
			// step is null-safe, so calling this early does nothing harmful.
			radioGroup = mContentView.findViewById(ResourceUtils.getIdentifierWithContext(context,"id", "radioGroup"));
		}
		if (radioGroup != null) {
			radioGroup.setVisibility(View.GONE);
		}

		if (pageControl != null && smilyScroller != null && radioGroup != null) {
			pageControl.setVisibility(View.GONE);
			smilyScroller.setVisibility(View.GONE);
			radioGroup.setVisibility(View.GONE);
		}
		if (gifScroller != null && pageControl != null && radioGroup != null) {
			gifScroller.setVisibility(View.GONE);
			pageControl.setVisibility(View.GONE);
			radioGroup.setVisibility(View.GONE);
		}
		if (this.smileLayout == null) {
			this.smileLayout = (ViewGroup) mContentView.findViewById(ResourceUtils.getIdentifierWithContext(context,"id",
					"smile_layout"));
		}
		if (this.smileLayout != null) {
			this.smileLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Order of the grid: extra items with order 0 first, then camera (id 3), album (id 4), then
	 * every extra item with a non-zero order, each group in the list's order. For example, extras
	 * A(order 0) and B(order 2) give [A, camera, album, B]. A missing "order" fails on unboxing.
	 */
	private void buildReplyItems() {
		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("ItemImage", ResourceUtils.getIdentifierWithContext(context,"drawable", "aliwx_reply_bar_camera"));// 图像资源
		map1.put("ItemText", context.getString(ResourceUtils.getIdentifierWithContext(context,"string", "aliwx_reply_bar_camera")));
		map1.put("id", 3);
		HashMap<String, Object> map2 = new HashMap<String, Object>();
		map2.put("ItemImage", ResourceUtils.getIdentifierWithContext(context,"drawable", "aliwx_reply_bar_album"));// 图像资源
		map2.put("ItemText", context.getString(ResourceUtils.getIdentifierWithContext(context,"string", "aliwx_reply_bar_album")));
		map2.put("id", 4);

		if(mFragment instanceof AspectChattingFragment){
			// Only a chatting fragment can supply extra items; for other fragments,
			// extraReplyItems stays as it was.
			extraReplyItems = ((AspectChattingFragment) mFragment).getExtraReplyItems(mPresenter.getConversation());
		}

		if(extraReplyItems!=null && !extraReplyItems.isEmpty()){
			for(HashMap<String , Object> item:extraReplyItems){
				int order=(Integer)item.get("order");
				if(order==0){
					this.replyItems.add(item);
				}
			}
		}

		this.replyItems.add(map1);
		this.replyItems.add(map2);
		if(extraReplyItems!=null && !extraReplyItems.isEmpty()){
			for(HashMap<String , Object> item:extraReplyItems){
				int order=(Integer)item.get("order");
				if(order!=0){
					this.replyItems.add(item);
				}
			}
		}


	}

	/**
	 * Text made only of spaces, tabs, CR or LF counts as empty and shows a toast; otherwise the
	 * box is cleared and the original text, whitespace included, is sent. For example, "  hi\n" is
	 * sent as is, and " \n" stays in the box.
	 */
	final void sendInput() {
		EditText inputText = getInputText();
		String text = inputText.getText().toString();
		if (!TextUtils.isEmpty(text)) {
			if (!TextUtils.isEmpty(text.replace(" ", "").replace("\n", "").replace("\r", "").replace("\t", ""))) {
				inputText.setText("");
				sendTextMessage(text);
				return;
			}
		}
		Toaster.showResource(ResourceUtils.getIdentifierWithContext(context,"string", "aliwx_msg_empty"), context);
	}

	private void restoreSavedInput() {
		// The draft is removed as it is read, so it is restored once; the key matches the one
		// written in onPause.
		String content = savedInputs.remove(cacheKey + ImKitFacade.getInstance().getLoginId());
		if (smilyManager != null && content != null) {
			// Smiley codes are rendered through buildSmilyText at the smiley column width; if that
			// returns null, the plain text is used, and the caret goes to the end of the content.
			CharSequence cs = smilyManager.buildSmilyText(context,
					content, (int) context.getResources().getDimension(ResourceUtils.getIdentifierWithContext(context,"dimen", "aliwx_smily_column_width")));
			if (cs != null) {
				getInputText().setText(cs);
			} else {
				getInputText().setText(content);
			}
			getInputText().setSelection(content.length());
		}
	}

	/**
	 * 刷新输入框内容，主要是重新渲染表情
	 */
	final void refreshInputText() {
		// 刷新输入框内容
		EditText inputText = getInputText();
		this.inputText.setMaxLines(maxInputLines);
		// Re-renders from inputString, which the text watcher updates on every edit; an empty
		// string leaves the box untouched.
		if (smilyManager != null && !TextUtils.isEmpty(this.inputString)) {
			CharSequence cs = smilyManager.buildSmilyText(context,
					this.inputString, (int) context.getResources().getDimension(ResourceUtils.getIdentifierWithContext(context,"dimen", "aliwx_smily_column_width")));
			if (cs != null) {
				inputText.setText(cs);
			}else{
				inputText.setText(this.inputString);

			}
			inputText.setSelection(this.inputString.length());
		}
	}

	String inputString;

	private void showReplyGrid() {
		// The stub is inflated and the item list built only on the first call, because a ViewStub
		// can be inflated only once.
		if (replyGridView == null) {
			replyGridView = (GridView) ((ViewStub) mContentView.findViewById(ResourceUtils.getIdentifierWithContext(context,"id",
					"reply_gridview_stub"))).inflate();
			replyItems = new ArrayList<HashMap<String, Object>>();

			buildReplyItems();

			replyAdapter = new ReplyAdapter();
			replyGridView.setAdapter(replyAdapter);
			replyGridView.setOnItemClickListener(new AttachmentItemClickListener(this));
		}
		replyGridView.setVisibility(View.VISIBLE);
	}

	class ReplyAdapter extends BaseAdapter {
		public ReplyAdapter() {
		}

		@Override
		public int getCount() {
			return replyItems.size();
		}

		@Override
		public Object getItem(int position) {
			return replyItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The grid item id is the "id" value of the map, 3 for camera and 4 for album.
			return (Integer) replyItems.get(position).get("id");
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Reuses a recycled row and its holder when one is given, so findViewById runs once
			// per row view.
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = View.inflate(context,
						ResourceUtils.getIdentifierWithContext(context,"layout", "aliwx_reply_bar_select"), null);

				holder.icon = (ImageView) convertView.findViewById(ResourceUtils.getIdentifierWithContext(context,"id", "bar_select_icon"));
				holder.text = (TextView) convertView.findViewById(ResourceUtils.getIdentifierWithContext(context,"id",
						"bar_select_text"));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			HashMap<String, Object> item = replyItems.get(position);
			holder.icon.setImageResource((Integer) item.get("ItemImage"));
			holder.text.setText((String) item.get("ItemText"));
			return convertView;
		}
	}

	class ViewHolder {
		ImageView icon;
		TextView text;
	}

	/**
	 * 显示键盘
	 */
	final void showKeyboard() {
		// Pending grid and face-panel opens are cancelled so they cannot cover the keyboard once
		// it shows.
		handler.removeMessages(2);
		handler.removeMessages(5);

		// In voice mode the keyboard is never requested.
		if (inputEnabled) {
			inputText.requestFocus();
			// 可以直接使用imm进行输入法的显示或者隐藏
			imm.showSoftInput(inputText, InputMethodManager.SHOW_FORCED);
		}

	}

	private void showFacePanel() {
		hideReplyGrid();
		uncheckExpandButton();
		// The smiley layout and the radio group come from stubs that inflate once, so the whole
		// setup is guarded by smileLayout being null.
		if (this.smileLayout == null) {
			this.smileLayout = (ViewGroup) ((ViewStub) mContentView.findViewById(ResourceUtils.getIdentifierWithContext(context,"id",
					"smile_layout_stub"))).inflate();
			pageControl = (PageControlView) this.smileLayout.findViewById(ResourceUtils.getIdentifierWithContext(context,"id",
					"scrollerControl"));
			pageControl.setOnPageChangeListener(new PageChangeListener(this));

			this.radioGroup = ((ViewStub) mContentView.findViewById(ResourceUtils.getIdentifierWithContext(context,"id",
					"radioGroupStub"))).inflate();
			smilyRadio = (RadioButton) radioGroup.findViewById(ResourceUtils.getIdentifierWithContext(context,"id", "smily_radio"));
			smilyRadio.setOnCheckedChangeListener(new FaceTabCheckedListener(this));
			gifRadio = (RadioButton) radioGroup.findViewById(ResourceUtils.getIdentifierWithContext(context,"id", "gif_radio"));
			gifRadio.setOnCheckedChangeListener(new PictureTabCheckedListener(this));
		}
		// Accounts where isWxAccount is false get only the smiley panel, with no tabs or page
		// dots.
		if (!ImKitFacade.getInstance().isWxAccount()) {
			radioGroup.setVisibility(View.GONE);
			pageControl.setVisibility(View.GONE);
			smilyRadio.setVisibility(View.GONE);
			gifRadio.setVisibility(View.GONE);
			showSmilyPanel(View.VISIBLE);
			showGifPanel(View.GONE);
		} else {

			radioGroup.setVisibility(View.VISIBLE);
			pageControl.setVisibility(View.VISIBLE);
			// With no tab checked, the saved tab choice is used (0 means smiley), and setChecked
			// fires the tab's change listener; otherwise the checked tab decides which scroller
			// shows.
			if (!smilyRadio.isChecked() && !gifRadio.isChecked()) {
				if (selectedSmilyTab == 0) {
					smilyRadio.setChecked(true);
				} else {
					gifRadio.setChecked(true);
				}
			} else {
				if (gifRadio.isChecked()) {
					showSmilyPanel(View.GONE);
					showGifPanel(View.VISIBLE);
				} else if (smilyRadio.isChecked()) {
					showSmilyPanel(View.VISIBLE);
					showGifPanel(View.GONE);
				}
			}
		}
		if (selectedRadio != null) {
			selectedRadio.setChecked(true);
		}
		smileLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 插入表情到输入框游标所在位置
	 */
	final void insertAtCursor(String text, EditText editText) {
		// Rejects, without notice, any insert that would make the text longer than 1024
		// characters. The inserted text replaces the current selection, and the caret is placed
		// after it. For example, content "ab" with the caret at 1 and text "/:)" gives "a/:)b"
		// with the caret at 4.
		if (editText != null && smilyManager != null && !TextUtils.isEmpty(text)) {
			String content = editText.getText().toString();
			if ((content.length() + text.length()) > 1024) {
				return;
			}

			int selectionStart = editText.getSelectionStart();
			int selectionEnd = editText.getSelectionEnd();
			int len = text.length();
			String newContent = content.substring(0, selectionStart) + text + content.substring(selectionEnd);
			CharSequence cs = smilyManager.buildSmilyText(context,
					newContent, (int) context.getResources().getDimension(ResourceUtils.getIdentifierWithContext(context,"dimen", "aliwx_smily_column_width")));
			if (cs != null) {
				editText.setText(cs);
			} else {
				editText.setText(newContent);
			}
			editText.setSelection(selectionStart + len);
		}

	}

	/**
	 * Builds a gif message from the name; empty or null names send nothing.
	 */
	final void sendRawText(String emotionName) {
		if (!TextUtils.isEmpty(emotionName)) {
			Message2 m = MessageFactory.createGifMessage(emotionName);
			reply.sendMessage(m);
		}
	}

	public void hideKeyboard() {
		// The window token comes from whatever view has focus; with no focused view, the keyboard
		// is left as it is.
		View v = context.getCurrentFocus();
		if (v != null)
			imm.hideSoftInputFromWindow(v.getWindowToken(),
					0);
	}

	/**
	 * Returns true when the back press was used up, checking in this order: smiley or gif panel,
	 * voice mode, attachment grid, page indicator, phrase list. Only the first match acts.
	 */
	public boolean handleBackPressed() {
		// 先判断是否现在已经显示了相应的ViewStub
		if (smilyScroller != null && smilyScroller.getVisibility() == View.VISIBLE) {
			uncheckFaceButton();
			showTextInput();
			hidePanels();
			return true;
		}
		if (gifScroller != null && gifScroller.getVisibility() == View.VISIBLE) {
			uncheckFaceButton();
			showTextInput();
			hidePanels();
			return true;
		}

		if (recordCheckBox.isChecked()) {
			// setChecked does not fire the toggle's click listener, so only the checkbox state
			// changes here.
			recordCheckBox.setChecked(false);
			return true;
		}
		if (replyGridView != null && replyGridView.getVisibility() == View.VISIBLE) {
			uncheckExpandButton();
			hideReplyGrid();
			hideKeyboard();
			return true;
		}
		if (pageControl != null && pageControl.getVisibility() == View.VISIBLE) {
			hideKeyboard();
			return true;
		}
		if (hidePhraseList()) {
			hideKeyboard();
			return true;
		}

		return false;
	}

	/**
	 * Must run before the other methods; configure calls it. The saved tab and page are read with
	 * the same login-id keys that onPause writes.
	 */
	public void initViews() {
		RecordButton btn = mContentView.findViewById(ResourceUtils.getIdentifierWithContext(context,"id",
				"chat_record"));
		ViewStub inertRoot = mContentView.findViewById(ResourceUtils.getIdentifierWithContext(context,"id",
				"record_dialog_stub"));
		recordBar = new VoiceRecordController(context, btn, inertRoot, reply);
		selectedGifPage = PrefsHelper.getIntDefault(context, "replybar_selected_gif_page" + ImKitFacade.getInstance().getLoginId());
		selectedSmilyTab = PrefsHelper.getIntDefault(context, "replybar_selected_smily" + ImKitFacade.getInstance().getLoginId());
		selectedSmilyPage = PrefsHelper.getIntDefault(context, "replybar_selected_smily_page" + ImKitFacade.getInstance().getLoginId());
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		maxInputLines = context.getResources().getInteger(ResourceUtils.getIdentifierWithContext(context,"integer",
				"aliwx_max_chat_inputtext_lines"));
		expandCheckBox = (CheckBox) mContentView.findViewById(ResourceUtils.getIdentifierWithContext(context,"id", "reply_bar_expand"));
		expandCheckBox.setOnClickListener(new SendClickListener(this));
		recordCheckBox = (CheckBox) mContentView.findViewById(ResourceUtils.getIdentifierWithContext(context,"id", "reply_bar_record"));
		if(chatFragment != null){
			int recordBg =chatFragment.getRecordBackground(mPresenter.getConversation());
	        // A background of 0 keeps the layout default.
	        if(recordBg!=0){
	        	recordCheckBox.setBackgroundResource(recordBg);
	        }
		}
		
		recordCheckBox.setOnClickListener(new RecordToggleListener(this));
		faceCheckBox = (CheckBox) mContentView.findViewById(ResourceUtils.getIdentifierWithContext(context,"id", "face_button"));
        if(chatFragment != null){
            int faceBg =chatFragment.getFaceBackground(mPresenter.getConversation());
			// A positive face background replaces the default, a negative one hides the face
			// button, and 0 keeps the default.
			if(faceBg>0){
				faceCheckBox.setBackgroundResource(faceBg);
			}else if(faceBg<0){
				faceCheckBox.setVisibility(View.GONE);
			}
        }

		faceCheckBox.setOnClickListener(new FaceToggleListener(this));
		inputText = (ClipboardEditText) mContentView.findViewById(ResourceUtils.getIdentifierWithContext(context,"id",
				"chat_inputtext"));
		// Only an ImageViewerActivity context receives pasted images; other contexts get no listener.
		ImagePasteHandler clipboardHanlder = new ImagePasteHandler(context instanceof ImageViewerActivity ? (ImageViewerActivity) context : null);
		// The text watcher is attached before the draft is restored, so restoring also updates
		// inputString and the send/record buttons.
		inputText.requestFocus();
		inputText.setOnTouchListener(this);
		inputText.addTextChangedListener(new InputTextWatcher());
		inputText.setPasteHandler(clipboardHanlder);
		inputText.setOnClickListener(new ClearTextClickListener(this));

		sendButton = (Button) mContentView.findViewById(ResourceUtils.getIdentifierWithContext(context,"id", "chat_send"));
		sendButton.setOnClickListener(new ActionClickListener(this));

		// Restored before showTextInput, which decides between send button and record toggle from
		// the text length.
		restoreSavedInput();

		if (inputEnabled) {
			//显示文字输入框和发送按钮
			showTextInput();
		} else {
			//显示语音输入框
			this.inputText.setVisibility(View.GONE);
			this.inputText.setMaxLines(1);
			this.recordBar.setVisibility(View.VISIBLE);

			this.sendButton.setVisibility(View.GONE);
			recordCheckBox.setChecked(true);
		}
	}

	/**
	 * Returns the bar to plain text-entry state by closing every panel, the speech layout and the
	 * phrase list.
	 */
	public void hideWindow() {
		//隐藏扩展栏
		uncheckExpandButton();
		//显示输入框
		showTextInput();

		//隐藏扩展栏
		hideReplyGrid();
		//隐藏表情框、Gif框
		hidePanels();
		uncheckFaceButton();
		//隐藏语音识别文本框
		hideAsrLayout();
		//隐藏短语条
		hidePhraseList();
	}
    public void onPause(){
        if (smilyManager != null) {
            // Releases smiley resources while paused.
            smilyManager.recycle();
        }
        PrefsHelper.putInt(context, "replybar_selected_gif_page" + ImKitFacade.getInstance().getLoginId(), selectedGifPage);
        PrefsHelper.putInt(context, "replybar_selected_smily" + ImKitFacade.getInstance().getLoginId(), selectedSmilyTab);
        PrefsHelper.putInt(context, "replybar_selected_smily_page" + ImKitFacade.getInstance().getLoginId(), selectedSmilyPage);
        // Saves the current text even when empty, so the next restore for this key sets it to
        // exactly what was there.
        savedInputs.put(cacheKey + ImKitFacade.getInstance().getLoginId(), getInputText().getText().toString());
        hideKeyboard();

    }

	/**
	 * Touching the text box cancels pending panel opens, closes every panel and cancels recording.
	 * It returns false so the EditText still gets the touch for focus and the caret.
	 */
	@Override
	public boolean onTouch(View v,
			MotionEvent event) {
		handler.removeMessages(2);
		handler.removeMessages(5);
		hideWindow();
		hidePanels();
		reply.cancelRecord();
		return false;
	}


	/**
	 * Static and holding only a weak reference, so queued messages do not keep the bar alive;
	 * messages that arrive after collection are dropped.
	 */
	private static class ReplyHandler extends Handler {
		private final WeakReference<ReplyBar> activityRef;

		public ReplyHandler(ReplyBar service) {
			activityRef = new WeakReference<ReplyBar>(service);
		}

		// Message 2 shows the reply grid, message 5 shows the face panel
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch ( msg.what) {
			case 2:
				ReplyBar replyBar = activityRef.get();
				if(replyBar == null){
					return;
				}

				replyBar.showReplyGrid();
				break;

			case 5:
				replyBar = activityRef.get();
				if(replyBar == null){
					return;
				}
				replyBar.showFacePanel();
				break;

			default:
				break;
			}
		}


	}

	public void recycle(){
		
		// Needs initViews to have created recordBar.
		recordBar.recycle();
	}

	private class InputTextWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
			LogUtil.d(TAG, "TextWatcher afterTextChanged dev.note");
			LogUtil.d(TAG, "TextWatcher "+s.toString()+" dev.note");
			// Kept for refreshInputText, which re-renders this string.
			inputString = s.toString();

			reply.showState(0);

			// The send button shows only when there is text and text input is enabled; otherwise
			// the record toggle shows.
			if (s.length() > 0 && inputEnabled) {

				recordCheckBox.setVisibility(View.GONE);

				sendButton.setVisibility(View.VISIBLE);
			} else {

				recordCheckBox.setVisibility(View.VISIBLE);

				sendButton.setVisibility(View.GONE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start,
				int count, int after) {
			LogUtil.d(TAG, "TextWatcher beforeTextChanged dev.note");
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	}

	private static class ImagePasteHandler extends ClipboardPasteHandler {

		/**
		 * Matches, ignoring case, an absolute path without whitespace that ends in .gif, .jpg,
		 * .png or .bmp, or any path under the app's file directory. For example, "/sdcard/a.PNG"
		 * matches, but "/sdcard/a b.png" does not.
		 */
		private final static String IMAGE_PATH_PATTERN = "(^/(\\S)+[.]{1}(gif|jpg|png|bmp)$)|(^" + StoragePaths.fileDirectory
				+ File.separator + "(\\S)+)";
		private ImageViewerActivity mListener;

		@Override
		protected boolean isImagePath(String path) {
			return Pattern.compile(IMAGE_PATH_PATTERN, Pattern.CASE_INSENSITIVE).matcher(path).find();
		}

		@Override
		protected void onImagePasted(Context context, File imageFile) {
			Uri imageUri = Uri.fromFile(imageFile);
			if (mListener != null) {
				// A pasted image is shown without rounded corners (false, 0) under the album
				// action code.
				mListener.showImageFromUri(4, "action_show_album", imageUri, false, 0.0F);
			}
		}

		private ImagePasteHandler(ImageViewerActivity listener) {
			mListener = listener;
		}

	}

	private void cacheBitmap(String path, Bitmap bitmap){
		BitmapMemoryCache cache = BitmapMemoryCache.obtain(context, StoragePaths.fileDirectory);
		// Rounded corners are applied only when enabled and the radius is positive; the time taken
		// is logged.
		if(roundCorners && cornerRadius>0){
			long start = System.currentTimeMillis();
			cache.putBitmap(path, BitmapTransforms.roundedRectSized(bitmap, bitmap.getWidth(), bitmap.getHeight(), cornerRadius));
			long end = System.currentTimeMillis();
			LogUtil.d(TAG, "单图浏览Fragment,裁减出圆角的Time Cost："+(end-start)+"ms");
		}else{
			cache.putBitmap(path,bitmap);
		}
	}

	/**
	 * For each picked path, the method records the original file size (0 if it is not a file) and
	 * resizes the image, with its orientation applied, into a new random file. It then crops by
	 * computeCrop's four values, writes the crop as JPEG quality 60 to a "_comp" file, caches it
	 * and sends both paths. A failed resize or crop skips that image.
	 */
	private void handleMultiPhotoResult(Intent data) {
		ArrayList<String> resultList = data == null ? null : data.getStringArrayListExtra("result_list");
		if(resultList==null){
			return;
		}
		for(String path : resultList){
			File file = new File(path);
			int size = 0;
			if(file.exists() && file.isFile()){
				size = (int) file.length();
			}
			String newPath = StoragePaths.fileDirectory + File.separator + UUID.randomUUID().toString();
			Bitmap newBitmap = null;
			int degree = BitmapTransforms.getOrientation(path, context, null);
			newBitmap = ImageResizer.resizeToFile(path, screenWidth, panelHeight, degree, newPath);
			if(newBitmap==null){
				continue;
			}
			String oriPath = newPath;
			newPath = StoragePaths.fileDirectory + File.separator + UUID.randomUUID().toString() + "_comp";
			int[] extra = ImageResizer.computeCrop(newBitmap.getWidth(), newBitmap.getHeight());
			Bitmap compBitmap = ImageResizer.cropBitmap(newBitmap, extra[0], extra[1], extra[2], extra[3], false);
			if(compBitmap==null){
				continue;
			}
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(newPath);
				compBitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
			} catch (FileNotFoundException e) {
				LogUtil.w(TAG, e);
				// The finally block closes the stream before continue moves on to the next path.
				continue;
			} finally {
				try {
					if (fos != null) {
						fos.close();
					}
				} catch (IOException ignore) {
				}
			}
			// On a FileNotFoundException the image is skipped, so it is neither cached nor
			// sent.
			cacheBitmap(newPath, compBitmap);
			// The original rect describes the resized image, not the file on disk.
			Rect rectOri = new Rect(), rectComp = new Rect();
			rectOri.set(0, 0, newBitmap.getWidth(), newBitmap.getHeight());
			rectComp.set(0, 0, compBitmap.getWidth(), compBitmap.getHeight());
			sendImage(oriPath, newPath, "jpg", size, rectOri, rectComp);
		}

	}
	private void handleCropResult(Intent data) {
		if (data == null) {
			return;
		}

		String oriPath = data.getStringExtra("image_ori");
		// A path given but missing on disk shows a read-error toast and sends nothing; absent
		// paths fall through to the empty check below.
		if (oriPath != null && !new File(oriPath).exists()) {
			Toaster.showResource(ResourceUtils.getIdentifierWithContext(context,"string", "aliwx_file_read_err"),
					ImGlobals.getApplication());
			return;
		}

		String newPath = data.getStringExtra("image_comp");
		if (newPath != null && !new File(newPath).exists()) {
			Toaster.showResource(ResourceUtils.getIdentifierWithContext(context,"string", "aliwx_file_read_err"),
					ImGlobals.getApplication());
			return;
		}

		if (TextUtils.isEmpty(oriPath) || TextUtils.isEmpty(newPath)) {
			return;
		}

		// Rect and type come from the result extras, and the size defaults to 0 when absent.
		Rect rectOri = data.getParcelableExtra("image_ori_rect");
		Rect rectComp = data.getParcelableExtra("image_comp_rec");

		String type = data.getStringExtra("image_type");
		int size = data.getIntExtra("image_size", 0);

		sendImage(oriPath, newPath, type, size, rectOri, rectComp);
	}

	/**
	 * Views are set up before the corner settings are stored; the integer radius is kept as a
	 * float.
	 */
	public void configure(boolean roundCorner, int radius) {
		initViews();
		this.roundCorners = roundCorner;
		this.cornerRadius = radius;
	}

	/**
	 * Request codes: 2 shows a picked album image and 1 shows the camera file, each only when the
	 * context is an ImageViewerActivity. 4 and 3 send a cropped image (4 hides the panels first, 3
	 * after). 10 sends multi-selected photos. Other codes are ignored.
	 */
	public void handleActivityResult(int requestCode, Intent data) {
		if (requestCode == 2) {
			if (data != null) {
				Uri imageUri = data.getData();
				if (context instanceof ImageViewerActivity) {
					((ImageViewerActivity) context).showImageFromUri(4,
							"action_show_album", imageUri, roundCorners, cornerRadius);
				}
			}
		} else if (requestCode == 1) {

			if (cameraFile != null) {
				if (context instanceof ImageViewerActivity) {
					((ImageViewerActivity) context).showImageFromPath(3,
							"action_show_photo", cameraFile.getAbsolutePath(), roundCorners, cornerRadius);
				}
			}

			// Cleared even when nothing was shown, so a later result cannot reuse an old camera
			// file.
			cameraFile = null;
		} else if (requestCode == 4) {
			hideWindow();
			handleCropResult(data);
		} else if (requestCode == 3) {
			handleCropResult(data);
			hideWindow();
		}else if(requestCode == 10){
			hideWindow();
			handleMultiPhotoResult(data);
		}
	}

	public void sendImage(String tempPath, String newPath, String type, int size, Rect rectOri, Rect rectComp) {
		// Width and height in the message come from the original rect; sending is handed to reply.
		Message2 m = MessageFactory.createImageMessage(tempPath, newPath, rectOri.width(), rectOri.height(), size, type);
		reply.sendMessage(m);
	}
}
