/*
 * Builds and binds chat rows that show a template message inside a hybrid web view. createItemView
 * inflates the row and stores a TextHtmlViewHolder as the root view's tag, which bindItemView
 * casts back, so bound views must come from createItemView. Binding parses the message content as
 * JSON, loads its text either as a page URL or as inline HTML, and hands any non-empty from value
 * to bindMessage. Each load shows the holder's progress view. The web view client hides that view
 * when the page finishes, finding it through the web view's tag.
 */
package com.alibaba.mobileim.kit.flex;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import app.im.template.TemplateMessage;
import app.message.Message2;

import com.alibaba.mobileim.aop.AspectChattingFragment;
import com.alibaba.mobileim.channel.util.LogUtil;
import com.alibaba.mobileim.extra.xblink.webview.HybridWebViewClient;
import com.alibaba.mobileim.extra.xblink.webview.XBHybridWebView;
import com.alibaba.mobileim.fundamental.widget.WXNetworkImageView;
import com.alibaba.mobileim.kit.avatar.AvatarLoader;

import im.core.ImKitFacade;
import im.core.ResourceIdHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TextHtmlViewManager extends BaseTemplateViewManager {
    private Context context;
    private final int previewLimit = 80;
    private final int viewTypeText = 0x00000001;
    @SuppressWarnings("unused")
    private final int viewTypeNone = 0x00000000;
    private View.OnLongClickListener longClickListener;
    private View.OnClickListener headClickListener;
    private View.OnClickListener sendStateClickListener;
    AspectChattingFragment mFragment;


    /**
     * Any listener may be null. createItemView then skips attaching the head or send-state
     * listener, while the long-click listener is set as given on every bind.
     */
    public TextHtmlViewManager(AspectChattingFragment fragment, Context context,
                               List<Message2> messages,
                               View.OnLongClickListener longClickListener,
                               View.OnClickListener headClickListener,
                               View.OnClickListener sendStateClickListener) {
        super(context, messages);
        this.context = context;
        mFragment = fragment;
        this.longClickListener = longClickListener;
        this.headClickListener = headClickListener;
        this.sendStateClickListener = sendStateClickListener;
    }

    public boolean bindItemView(View convertView, int position, AvatarLoader avatarLoader) {
        TextHtmlViewHolder holder = (TextHtmlViewHolder) convertView.getTag();
        // The time header and divider start hidden on every bind, and they are handed to
        // bindTimeHeader only when an avatar loader is given.
        holder.time.setVisibility(View.GONE);
        holder.dividerLine.setVisibility(View.GONE);
        if (messages == null || position >= messages.size() || holder == null) {
            return true;
        }
        Message2 message = messages.get(position);
        if (message == null) {
            return true;
        }
        // Messages that are not TemplateMessage get no content or sender binding, yet the method
        // still returns true.
        if (message instanceof TemplateMessage) {
            holder.contentLayout.setOnLongClickListener(longClickListener);
            // Both the layout and the web view carry the row position as their tag and share one
            // long-click listener, so a press on either reports the same position.
            holder.contentLayout.setTag(position);
            holder.content.setOnLongClickListener(longClickListener);
            holder.content.setTag(position);
            TemplateMessage templateMessage = (TemplateMessage) message;
            // The content goes through String.valueOf, so null becomes the text null, which
            // JSONObject rejects; parsing then fails and no from value is returned.
            String from = loadWebContent(holder, String.valueOf(templateMessage.getContent2()), templateMessage.getMsgType());
            // Without an avatar loader, the web content still loads, but bindMessage and
            // bindTimeHeader are skipped.
            if (avatarLoader != null) {
                String uid = ImKitFacade.getInstance().getLoginId();
                bindMessage(avatarLoader, holder, templateMessage, uid, from);
                bindTimeHeader(position, holder.time, holder.dividerLine);
            }
        }
        return true;
    }

    public View createItemView() {
        TextHtmlViewHolder holder = new TextHtmlViewHolder();
        View rootView = View.inflate(mContext,
                ResourceIdHelper.getResourceId("layout", "aliwx_template_webview_item"), null);
        holder.contentLayout = rootView.findViewById(ResourceIdHelper.getResourceId("id", "content_layout"));
        holder.content = (XBHybridWebView) rootView.findViewById(ResourceIdHelper.getResourceId("id", "webview"));
        holder.time = (TextView) rootView.findViewById(ResourceIdHelper.getResourceId("id", "show_time"));
        holder.dividerLine = (ImageView) rootView.findViewById(ResourceIdHelper.getResourceId("id", "line"));
        holder.leftHeadView = (WXNetworkImageView) rootView
                .findViewById(ResourceIdHelper.getResourceId("id", "left_head"));
        holder.rightHeadView = (WXNetworkImageView) rootView
                .findViewById(ResourceIdHelper.getResourceId("id", "right_head"));
        holder.sendStateView = rootView.findViewById(ResourceIdHelper.getResourceId("id", "send_state"));
        holder.sendStateProgressView = rootView.findViewById(ResourceIdHelper.getResourceId("id", "send_state_progress"));
        holder.leftFromView = (TextView) rootView.findViewById(ResourceIdHelper.getResourceId("id", "left_from"));
        holder.rightFromView = (TextView) rootView.findViewById(ResourceIdHelper.getResourceId("id", "right_from"));
        holder.leftNameView = (TextView) rootView.findViewById(ResourceIdHelper.getResourceId("id", "left_name"));
        holder.progress = rootView.findViewById(ResourceIdHelper.getResourceId("id", "plugin_msg_loading"));

        // Head and send-state listeners are attached once, when the row is created, not on each
        // bind. The head listener serves both the left and the right avatar.
        if (headClickListener != null) {
            holder.leftHeadView.setOnClickListener(headClickListener);
            holder.rightHeadView.setOnClickListener(headClickListener);
        }

        if (sendStateClickListener != null) {
            holder.sendStateView.setOnClickListener(sendStateClickListener);
        }
        rootView.setTag(holder);

        return rootView;
    }

    private String loadWebContent(final TextHtmlViewHolder holder, String msgPara, int msgType) {

        // Each bind sets a new client and listener and tags the web view with this row's progress
        // view under a resource id looked up by name. The page-finished callback reads the view
        // back with the same key, so it hides the right indicator.
        holder.progress.setVisibility(View.VISIBLE);
        holder.content.setWebViewClient(new TextHtmlWebViewClient(context));
        holder.content.setHybridWebViewListener(new HybridWebViewListener(this));
        holder.content.setTag(ResourceIdHelper.getResourceId("id", "pubplat_list_position"), holder.progress);
        // 20001 carries a page URL, 20002 carries inline HTML
        if (msgType == 20001) {
            if(msgPara != null){
                try {
                    JSONObject jsonObject1 = new JSONObject(msgPara);
                    if (jsonObject1.has("text")) {
                        String text = jsonObject1.getString("text");
                        holder.content.loadUrl(text);
                        // Only this branch makes the web view visible; the inline HTML branch
                        // leaves its visibility as the layout set it.
                        holder.content.setVisibility(View.VISIBLE);
                    }
                    if (jsonObject1.has("from")) {
                        String from = jsonObject1.getString("from");
                        if (!TextUtils.isEmpty(from)) {
                            return from;
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is logged and null is returned, so bindMessage gets no from
                    // value.
                    LogUtil.e("TextHtmlViewManager", e.getMessage(), e);
                }
            }

        } else if (msgType == 20002) {
            if(msgPara != null){
                try {
                    // Example: type 20002 with content {"text":"<b>hi</b>","from":"shop"} loads
                    // that HTML and returns shop. Without a text field nothing loads and the
                    // progress view stays shown, since only onPageFinished hides it.
                    JSONObject jsonObject = new JSONObject(msgPara);
                    if (jsonObject.has("text")) {
                        String text = jsonObject.getString("text");
                        holder.content.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
                    }
                    if (jsonObject.has("from")) {
                        String from = jsonObject.getString("from");
                        if (!TextUtils.isEmpty(from)) {
                            return from;
                        }
                    }
                } catch (JSONException e) {
                    LogUtil.e("TextHtmlViewManager", e.getMessage(), e);
                }
            }

        }
        // Other message types load nothing, leave the progress view visible and give no from
        // value.
        return null;
    }

    /**
     * Web view client that keeps navigation inside the web view and hides the row's progress view
     * once a page finishes.
     */
    private class TextHtmlWebViewClient extends HybridWebViewClient {

        public TextHtmlWebViewClient(Context context1) {
            super(context1);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            return false;
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // Reads back the progress view that loadWebContent tagged under the same key; a web
            // view without that tag yields null here.
            super.onPageFinished(webView, url);
            ((View) webView.getTag(ResourceIdHelper.getResourceId("id", "pubplat_list_position")))
                    .setVisibility(View.GONE);

        }

        /**
         * Load errors neither reach the base client nor change the row, so the progress view keeps
         * its current visibility.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
        }
    }

    static class TextHtmlViewHolder extends BaseTemplateViewManager.TemplateViewHolder {
        XBHybridWebView content;
        View progress;
    }
}
