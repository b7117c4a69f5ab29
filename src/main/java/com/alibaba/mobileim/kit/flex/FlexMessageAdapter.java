/*
 * Turns a tree of LayoutElement nodes from a template card message into nested Android views
 * inside a chat-list row. createItemView inflates the row and stores a ViewHolder as its tag.
 * bindItemView reads that holder and, for a TemplateMessage of type 20014 with a CardParser
 * payload, clears the content area and passes the root element to addContainerView, which drives
 * the recursive addChildViews. Sizes and offsets are grid units scaled by pixelsPerUnit, computed
 * once from the screen width, then converted with dpToPx. Clickable views keep their action
 * strings in a keyed tag, and dispatchActions sends such a list as JSON to ActionManager.
 */
package com.alibaba.mobileim.kit.flex;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import im.core.ImGlobals;
import im.core.ImKitFacade;
import app.image.BitmapMemoryCache;
import app.image.StoragePaths;
import app.im.template.TemplateMessage;
import app.message.Message2;
import app.message.MessageState;
import im.sdk.core.plugin.action.H5Action;
import im.sdk.core.plugin.action.P2pConversationAction;
import ui.card.widget.CardParser;
import ui.card.widget.LayoutElement;
import ui.card.widget.TemplateContent;
import ui.card.widget.TextElement;

import com.alibaba.mobileim.fundamental.widget.DividerLineView;
import com.alibaba.mobileim.fundamental.widget.EllipsizingTextView;
import com.alibaba.mobileim.fundamental.widget.WXNetworkImageView;
import com.alibaba.mobileim.gingko.plugin.action.ActionCall;
import com.alibaba.mobileim.gingko.plugin.action.ActionManager;
import com.alibaba.mobileim.gingko.plugin.action.JsObjectRegistry;
import com.alibaba.mobileim.kit.avatar.AvatarLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mContext, messages, dpToPx, pxToDp and bindTimeHeader are used here but not declared, so they
 * come from BaseTemplateViewManager. createItemView and bindItemView work as a pair: bindItemView
 * casts the view's tag to the ViewHolder that createItemView stored, so it only accepts views made
 * by createItemView.
 */
public class FlexMessageAdapter extends BaseTemplateViewManager {

    /**
     * Optional. When non-null it is set on the content layout and on every generated card view
     * except divider lines. Each of those views also gets its list position as its plain tag.
     */
    private View.OnLongClickListener longClickListener;
    /**
     * Optional. It is attached to both avatar views once, in createItemView, so rebinding a
     * recycled row does not attach it again.
     */
    private View.OnClickListener avatarClickListener;
    /**
     * Optional. It is attached to the send_state view in createItemView. bindMessageState only
     * makes that view visible for outgoing messages still in MessageState.init.
     */
    private View.OnClickListener sendStateClickListener;
    /**
     * One shared instance is set on every view that has a non-empty action list. Those views
     * differ only in the list that setActionTags stores under the template_item_action key. It is
     * created with this adapter, which exposes dispatchActions at package level.
     */
    protected View.OnClickListener itemClickListener = new ReplyActionClickListener(this);
    /**
     * Built in the constructor over the shared queue and a BitmapMemoryCache. loadImageView hands
     * it to each WXNetworkImageView it fills.
     */
    private ImageLoader imageLoader;
    /**
     * Static, so one queue serves every instance of this class for the life of the process. Only
     * getSharedRequestQueue assigns it.
     */
    private static RequestQueue sharedRequestQueue;

    /**
     * Lazily creates the queue on the first call. The method is static synchronized, so concurrent
     * first calls from different threads still produce a single queue. It is built from
     * ImGlobals.getApplication() rather than from an adapter's context, which matches its
     * process-wide lifetime.
     */
    private static synchronized RequestQueue getSharedRequestQueue() {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(ImGlobals.getApplication());
        }
        return sharedRequestQueue;
    }

    /**
     * Stores the three optional listeners, registers two action handlers, builds the image loader
     * and computes the grid scale. The three grid fields are assigned only here and never change
     * afterwards, so a later change in screen width is not reflected until a new adapter is made.
     */
    public FlexMessageAdapter(Context context, List<Message2> messages, View.OnLongClickListener longClickListener, View.OnClickListener avatarClickListener, View.OnClickListener sendStateClickListener) {
        super(context, messages);
        this.longClickListener = longClickListener;
        this.avatarClickListener = avatarClickListener;
        this.sendStateClickListener = sendStateClickListener;
        // Runs on every construction, so the names p2pconversation and h5 are registered again
        // each time an adapter is made. Whether a repeat replaces the earlier handler depends on
        // JsObjectRegistry.
        JsObjectRegistry.getInstance().register("p2pconversation", new P2pConversationAction());
        JsObjectRegistry.getInstance().register("h5", new H5Action());
        // All adapters share one request queue. Images are cached through the
        // BitmapMemoryCache obtained for StoragePaths.IMAGE_CACHE_DIR.
        RequestQueue requestQueue = getSharedRequestQueue();
        // Obtained with the adapter's own context, unlike the queue, which uses the application.
        BitmapMemoryCache bitmapMemoryCache = BitmapMemoryCache.obtain(context, StoragePaths.IMAGE_CACHE_DIR);
        imageLoader = new ImageLoader(requestQueue, bitmapMemoryCache);
        // Volley's ImageLoader normally holds finished responses for a short batching delay before
        // delivering them. A delay of zero delivers each bitmap as soon as it is ready.
        imageLoader.setBatchedResponseDelay(0);
        // Raw pixel width of the display at construction time. contentWidth is the same width
        // passed through pxToDp.
        screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        contentWidth = BaseTemplateViewManager.pxToDp(mContext, screenWidth);
        // Takes a fixed 15 and 9 off the width and divides the rest into a 12-unit grid. Example:
        // if contentWidth is 360, pixelsPerUnit = (360 - 15 - 9) / 12 = 28, so an element 6 units
        // wide measures 168 before dpToPx.
        pixelsPerUnit = (float) (contentWidth - 15 - 9) / 12f;
    }

    /**
     * Every product with this value is passed through dpToPx, so it is a size per grid unit on the
     * scale of contentWidth, not in device pixels.
     */
    private float pixelsPerUnit;
    /**
     * Only read in the constructor, where it feeds contentWidth.
     */
    private int screenWidth;
    private int contentWidth;

    /**
     * Converts a size string in grid units to the scale of pixelsPerUnit. An em suffix is cut off
     * at its last occurrence, so "1.5em" and "1.5" both parse as 1.5. Null or empty gives 0. Any
     * other non-numeric text throws NumberFormatException from Float.parseFloat.
     */
    private float parseSize(String size, boolean isAlignLeft) {
        float parsedSize = 0;
        if (!TextUtils.isEmpty(size)) {
            int index = size.lastIndexOf("em");
            if (index != -1) {
                parsedSize = Float.parseFloat(size.substring(0, index));
            } else {
                parsedSize = Float.parseFloat(size);
            }
        }
        // With isAlignLeft true the parsed value is discarded and 0 is returned. Parsing still
        // happens first, so a malformed string throws either way. With false, "1.5em" and a
        // pixelsPerUnit of 28 yield 42.
        if (!isAlignLeft) {
            return parsedSize * pixelsPerUnit;
        }
        return 0;
    }

    /**
     * Maps a cross-axis keyword to a gravity for the given LinearLayout orientation. fs is the
     * start edge, fe the end edge and ct the centre, each on the axis perpendicular to the
     * orientation: TOP, BOTTOM or CENTER_VERTICAL for a row, LEFT, RIGHT or CENTER_HORIZONTAL for
     * a column. Null, empty or unknown keywords, or an orientation that is neither constant, give
     * 0, which adds nothing when OR-ed into a gravity.
     */
    private int parseCrossAxisGravity(String align, int orientation) {
        int gravity = 0;
        if (!TextUtils.isEmpty(align)) {
            if (align.equalsIgnoreCase("fs")) {
                if (orientation == LinearLayout.HORIZONTAL) {
                    gravity = Gravity.TOP;
                } else if (orientation == LinearLayout.VERTICAL) {
                    gravity = Gravity.LEFT;
                }
            } else if (align.equalsIgnoreCase("fe")) {
                if (orientation == LinearLayout.HORIZONTAL) {
                    gravity = Gravity.BOTTOM;
                } else if (orientation == LinearLayout.VERTICAL) {
                    gravity = Gravity.RIGHT;
                }
            } else if (align.equalsIgnoreCase("ct")) {
                if (orientation == LinearLayout.HORIZONTAL) {
                    gravity = Gravity.CENTER_VERTICAL;
                } else if (orientation == LinearLayout.VERTICAL) {
                    gravity = Gravity.CENTER_HORIZONTAL;
                }
            } else if (align.equalsIgnoreCase("st")) {
                // st is not a gravity. The value -3 marks stretch, which callers handle by leaving
                // it out of setGravity and turning the FIT sizes of children into MATCH_PARENT.
                // Real Gravity constants are positive, so a negative marker cannot collide with
                // them.
                gravity = -3;
            }
        }
        return gravity;
    }

    /**
     * Counterpart for the main axis. fs, fe and ct give the start, end and centre along the
     * orientation itself: LEFT, RIGHT or CENTER_HORIZONTAL for a row, TOP, BOTTOM or
     * CENTER_VERTICAL for a column. Inputs that the cross-axis method maps to 0 give 0 here too.
     */
    private int parseMainAxisGravity(String alignment, int orientation) {
        int gravity = 0;
        if (!TextUtils.isEmpty(alignment)) {
            if (alignment.equalsIgnoreCase("fs")) {
                if (orientation == LinearLayout.HORIZONTAL) {
                    gravity = Gravity.LEFT;
                } else if (orientation == LinearLayout.VERTICAL) {
                    gravity = Gravity.TOP;
                }
            } else if (alignment.equalsIgnoreCase("fe")) {
                if (orientation == LinearLayout.HORIZONTAL) {
                    gravity = Gravity.RIGHT;
                } else if (orientation == LinearLayout.VERTICAL) {
                    gravity = Gravity.BOTTOM;
                }
            } else if (alignment.equalsIgnoreCase("ct")) {
                if (orientation == LinearLayout.HORIZONTAL) {
                    gravity = Gravity.CENTER_HORIZONTAL;
                } else if (orientation == LinearLayout.VERTICAL) {
                    gravity = Gravity.CENTER_VERTICAL;
                }
            } else if (alignment.equalsIgnoreCase("sa")) {
                // sa returns the marker -2. addChildViews answers it with a weight-1 spacer before
                // and after every child.
                gravity = -2;
            } else if (alignment.equalsIgnoreCase("sb")) {
                // sb returns the marker -1. addChildViews puts weight-1 spacers only between
                // children. Neither marker is ever passed to setGravity.
                gravity = -1;
            }
        }
        return gravity;
    }

    /**
     * Does nothing for a null or empty list. Otherwise the whole list travels as one call:
     * buildActionJson wraps its strings, the result becomes the ActionCall URI, and the adapter's
     * context is attached. ActionManager receives a fresh LaunchIntentCallback for each dispatch.
     */
    final void dispatchActions(List<String> actions) {
        if (actions != null && actions.size() > 0) {
            ActionCall actionCall = new ActionCall();
            actionCall.setAsync(true);
            actionCall.setContext(mContext);
            String actionJson = buildActionJson(actions);
            actionCall.setUri(actionJson);
            LaunchIntentCallback actionCallback = new LaunchIntentCallback();
            ActionManager.getInstance().dispatch(actionCall, actionCallback);
        }
    }

    /**
     * Receives the outcome of one dispatchActions call. onResult starts the Intent it is given
     * from mContext.
     */
    private class LaunchIntentCallback implements com.alibaba.mobileim.gingko.plugin.action.ActionCallback {
        @Override
        public void onSuccess(Map<String, Object> result) {

        }

        @Override
        public void onError(int errorCode, String errorMessage) {

        }

        @Override
        public void onResult(int requestCode, Intent data) {
            // If no activity can handle the Intent, the exception is printed and swallowed, and
            // the tap has no further effect.
            try {
                mContext.startActivity(data);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Wraps the strings, in order, as the array value of one key. Example: ["a", "b"] becomes
     * {"action":["a","b"]}. If a put throws JSONException, it is printed and the object built so
     * far is still returned. That object is {} when the array had not yet been attached.
     */
    private String buildActionJson(List<String> actions) {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < actions.size(); i++) {
                jsonArray.put(i, actions.get(i));
            }
            jsonObject.put("action", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Passes isAlignLeft = true, so the result is always 0 whatever the string says, though a
     * non-numeric string still throws. Labels, buttons, lines and the root container read their
     * paddings through this method. Images and nested containers call parseSize with false and get
     * real values.
     */
    private float parseOffset(String size) {
        return parseSize(size, true);
    }

    /**
     * Binds one row. It hides the timestamp and divider, and returns early for a position outside
     * messages. It rebuilds the card content only for type 20014 with a CardParser payload. Then,
     * for any TemplateMessage when an AvatarLoader is given, it binds the send state, the time
     * header and the from line. It returns true on every path.
     */
    @Override
    public boolean bindItemView(View view, int position, AvatarLoader avatarLoader) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Reset first because rows are recycled. bindTimeHeader, called further down, receives
        // both views and decides what to show for this position.
        holder.time.setVisibility(View.GONE);
        holder.dividerView.setVisibility(View.GONE);
        // A null list or a stale position leaves the row with only the header hidden and its
        // previous card content in place.
        if (messages == null || position >= messages.size()) {
            return true;
        }
        Message2 message = messages.get(position);
        TemplateContent templateContent = null;
        int type = 0;
        if (message instanceof TemplateMessage) {
            TemplateMessage templateMessage = (TemplateMessage) message;
            templateContent = templateMessage.getPayload();
            type = templateMessage.getMsgType();
        }
        // The loop body runs exactly once, and each break just leaves the block. An unsupported
        // type, a payload that is not a CardParser and a build failure all continue to the binding
        // below.
        do {
            holder.contentLayout.setVisibility(View.VISIBLE);
            // Stores the position under a keyed tag, which survives the plain setTag(position)
            // below. ImGlobals.getResourceId resolves the id name at run time.
            holder.contentLayout.setTag(ImGlobals.getResourceId("id", "pubplat_list_position"), position);
            // Only type 20014 is rendered as a card. Other types leave contentLayout visible but
            // with its contents untouched.
            if (type == 20014) {
                if (templateContent instanceof CardParser) {
                    CardParser cardParser = (CardParser) templateContent;
                    holder.contentLayout.setBackgroundResource(ImGlobals.getResourceId("drawable", "aliwx_weitao_msg_bg"));
                    // Only the bottom gets padding: dpToPx(mContext, 1) below the card and none on
                    // the other sides.
                    holder.contentLayout.setPadding(0, 0, 0, dpToPx(mContext, 1));
                    holder.contentLayout.setVisibility(View.VISIBLE);
                    if (longClickListener != null) {
                        holder.contentLayout.setOnLongClickListener(longClickListener);
                        holder.contentLayout.setTag(position);
                    }
                    // Required before building. A recycled row still holds the previous message's
                    // card, and addContainerView only ever adds views.
                    holder.contentLayout.removeAllViews();
                    try {
                        // Several exceptions stop the build, such as NumberFormatException from a
                        // size string, IllegalArgumentException from Color.parseColor, or
                        // ClassCastException for a child of the wrong class. Views already added
                        // stay in place, so the card may be only partly drawn.
                        addContainerView(holder.contentLayout, cardParser.getView(), position);
                    } catch (Exception e) {
                        break;
                    }
                    break;
                }
            }
            break;
        } while (true);
        // Runs for every TemplateMessage, card or not, but only when an AvatarLoader is supplied.
        // Without one, the send-state views and the from line keep whatever a recycled row last
        // showed.
        if (message instanceof TemplateMessage) {
            if (avatarLoader != null) {
                String leftFromTxt = null;
                String tmpFrom = null;
                // The current login id decides, in bindMessageState, whether this row is drawn as
                // sent or received.
                String loginId = ImKitFacade.getInstance().getLoginId();
                bindMessageState(avatarLoader, holder, (TemplateMessage) message, loginId);
                bindTimeHeader(position, holder.time, holder.dividerView);
                // A message without a payload leaves tmpFrom null, so fromText is hidden.
                if (templateContent != null) {
                    tmpFrom = templateContent.getFrom();
                }
                leftFromTxt = tmpFrom;
                if (!TextUtils.isEmpty(leftFromTxt)) {
                    holder.fromText.setText(leftFromTxt);
                    holder.fromText.setVisibility(View.VISIBLE);
                } else {
                    holder.fromText.setVisibility(View.GONE);
                }
            }
        }
        return true;
    }

    /**
     * Estimates the pixel height of one text line from font metrics. top is negative above the
     * baseline and descent is positive below it, so their difference spans the tallest glyph plus
     * the descent. The result is rounded up and padded by 2. Example: top -20.2 and descent 5.1
     * give ceil(25.3) + 2 = 28. A fresh Paint with the default typeface is measured, not the
     * TextView's own paint.
     */
    public int measureLineHeight(float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }


    /**
     * Inflates the row layout and looks up its views by names resolved through
     * ImGlobals.getResourceId. It packs them into a ViewHolder set as the view's tag, which
     * bindItemView later casts back. Listeners that do not depend on the message are attached
     * here, once per view.
     */
    @Override
    public View createItemView() {
        View convertView = View.inflate(mContext, ImGlobals.getResourceId("layout", "aliwx_template_flex_grid_item"), null);
        ViewHolder holder = new ViewHolder();
        holder.time = (TextView) convertView.findViewById(ImGlobals.getResourceId("id", "show_time"));
        holder.dividerView = (ImageView) convertView.findViewById(ImGlobals.getResourceId("id", "line"));

        holder.leftHead = (WXNetworkImageView) convertView.findViewById(ImGlobals.getResourceId("id", "left_head"));
        holder.rightHead = (WXNetworkImageView) convertView.findViewById(ImGlobals.getResourceId("id", "right_head"));
        if (avatarClickListener != null) {
            holder.leftHead.setOnClickListener(avatarClickListener);
            holder.rightHead.setOnClickListener(avatarClickListener);
        }
        holder.contentLayout = (RelativeLayout) convertView.findViewById(ImGlobals.getResourceId("id", "content_layout"));

        holder.sendStateView = convertView.findViewById(ImGlobals.getResourceId("id", "send_state"));
        holder.sendProgressView = convertView.findViewById(ImGlobals.getResourceId("id", "send_state_progress"));
        if (sendStateClickListener != null) {
            holder.sendStateView.setOnClickListener(sendStateClickListener);
        }

        holder.fromText = (TextView) convertView.findViewById(ImGlobals.getResourceId("id", "left_from"));
        holder.leftName = (TextView) convertView.findViewById(ImGlobals.getResourceId("id", "left_name"));
        convertView.setTag(holder);
        return convertView;

    }

    /**
     * Maps a named size to a number that setTextSize treats as scaled pixels (sp): xl 26, l 22, m
     * 18, s 14, xs 10, matched without regard to case. Null, empty or unknown names give 14, the
     * same as s.
     */
    public float parseTextSize(String size) {
        if (!TextUtils.isEmpty(size)) {
            if (size.equalsIgnoreCase("xl")) {
                return 26;
            } else if (size.equalsIgnoreCase("l")) {
                return 22;
            } else if (size.equalsIgnoreCase("m")) {
                return 18;
            } else if (size.equalsIgnoreCase("s")) {
                return 14;
            } else if (size.equalsIgnoreCase("xs")) {
                return 10;
            }
        }
        return 14;
    }

    /**
     * Builds the outermost view of a card from the root element and adds it to parent, the row's
     * RelativeLayout. A fix root becomes a RelativeLayout whose children are placed by margins. A
     * flex root becomes a LinearLayout whose children flow along one axis. Any other type adds
     * nothing. In grid units, the width comes from getMarginBottom(), the height from
     * getMarginLeft(), the top offset from getMarginRight() and the left offset from
     * getMarginTop().
     */
    private void addContainerView(ViewGroup parent, LayoutElement layoutElement,
                                  int position) {
        if (layoutElement.getType().equalsIgnoreCase("fix")) {
            RelativeLayout relativeLayout = new RelativeLayout(mContext);
            // All four paddings come from parseOffset and are therefore 0 here, so each size and
            // offset reduces to units times pixelsPerUnit.
            float pt = parseOffset(layoutElement.getPaddingTop());
            float pl = parseOffset(layoutElement.getPaddingLeft());
            float pb = parseOffset(layoutElement.getPaddingBottom());
            float pr = parseOffset(layoutElement.getPaddingRight());
            // Both size strings must be numeric for a fix root, because this branch has no FIT
            // case. Example: with pixelsPerUnit 28, a getMarginBottom() of 12 and a
            // getMarginLeft() of 4 give dpToPx of 336 and 112.
            int width = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(layoutElement.getMarginBottom()) - pr - pl);
            int height = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(layoutElement.getMarginLeft()) - pb - pt);
            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(width, height);

            // The offsets are getMarginRight() units down and getMarginTop() units across, each
            // plus the matching padding. Example: 1 and 0.5 with pixelsPerUnit 28 give topMargin
            // dpToPx(28) and leftMargin dpToPx(14).
            containerParams.topMargin = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(layoutElement.getMarginRight()) + pt);
            containerParams.leftMargin = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(layoutElement.getMarginTop()) + pl);
            if (!TextUtils.isEmpty(layoutElement.getBgColor())) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                // A solid fill with corners rounded by dpToPx(mContext, 4). The colour string must
                // be accepted by Color.parseColor, for example #RRGGBB or #AARRGGBB, or it throws
                // IllegalArgumentException.
                gradientDrawable.setCornerRadius(BaseTemplateViewManager.dpToPx(mContext, 4));
                gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                gradientDrawable.setColor(Color.parseColor(layoutElement.getBgColor()));
                relativeLayout.setBackgroundDrawable(gradientDrawable);
            }
            // Only the root's own actions count here, as it has no parent. An empty list leaves
            // the view without the action tag and without this click listener.
            List<String> actionList = toNonEmptyList(layoutElement.getAction());
            if (actionList != null && actionList.size() > 0) {
                setActionTags(relativeLayout, actionList);
                relativeLayout.setOnClickListener(itemClickListener);
            }
            if (longClickListener != null) {
                relativeLayout.setOnLongClickListener(longClickListener);
                relativeLayout.setTag(position);
            }
            if (layoutElement.getChildren() != null && layoutElement.getChildren().size() > 0) {
                // Children of a fix root are positioned absolutely. -4 is passed for main gravity,
                // cross gravity and orientation, a value that matches none of the flex markers or
                // orientation constants. The root's own actions go along for the children to
                // inherit.
                addChildViews(relativeLayout, layoutElement.getChildren(), -4, -4, -4, "fix", layoutElement.getAction(), position);
            }
            // The container is added only after its children, so the whole subtree is complete
            // before it enters the row.
            parent.addView(relativeLayout, containerParams);

        } else if (layoutElement.getType().equalsIgnoreCase("flex")) {
            // Flex root: a LinearLayout whose gravity comes from getJustifyContent() and from the
            // cross-axis keyword returned by getImage().
            LinearLayout linearLayout = new LinearLayout(mContext);
            float pt = parseOffset(layoutElement.getPaddingTop());
            float pl = parseOffset(layoutElement.getPaddingLeft());
            float pb = parseOffset(layoutElement.getPaddingBottom());
            float pr = parseOffset(layoutElement.getPaddingRight());
            // A flexDirection other than row or column keeps LinearLayout's default orientation,
            // which is horizontal.
            if (!TextUtils.isEmpty(layoutElement.getFlexDirection()) && layoutElement.getFlexDirection().equalsIgnoreCase("row")) {
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            } else if (!TextUtils.isEmpty(layoutElement.getFlexDirection()) && layoutElement.getFlexDirection().equalsIgnoreCase("column")) {
                linearLayout.setOrientation(LinearLayout.VERTICAL);
            }
            int width = 0;
            int height = 0;
            // FIT in getMarginBottom() makes the width WRAP_CONTENT, and FIT in getMarginLeft()
            // does the same for the height. Only one may be FIT: when getMarginBottom() is FIT,
            // the first branch still parses getMarginLeft() as a number.
            if (layoutElement.getMarginBottom().equalsIgnoreCase("FIT")) {
                width = ViewGroup.LayoutParams.WRAP_CONTENT;
                height = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(layoutElement.getMarginLeft()) - pb - pt);
            } else if (layoutElement.getMarginLeft().equalsIgnoreCase("FIT")) {
                width = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(layoutElement.getMarginBottom()) - pr - pl);
                height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {

                width = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(layoutElement.getMarginBottom()) - pr - pl);
                height = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(layoutElement.getMarginLeft()) - pb - pt);
            }
            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(width, height);
            containerParams.topMargin = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(layoutElement.getMarginRight()) + pt);
            containerParams.leftMargin = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(layoutElement.getMarginTop()) + pl);
            List<String> actionList = toNonEmptyList(layoutElement.getAction());
            if (actionList != null && actionList.size() > 0) {
                setActionTags(linearLayout, actionList);
                linearLayout.setOnClickListener(itemClickListener);
            }
            linearLayout.setOnClickListener(itemClickListener);
            if (longClickListener != null) {
                linearLayout.setOnLongClickListener(longClickListener);
                linearLayout.setTag(position);
            }
            // getOrientation() is read after setOrientation above, so both keywords are resolved
            // against the final axis.
            int mainAxisGravity = parseMainAxisGravity(layoutElement.getJustifyContent(), linearLayout.getOrientation());
            int crossAxisGravity = parseCrossAxisGravity(layoutElement.getImage(), linearLayout.getOrientation());
            // Space markers (-2, -1) are realised by spacer views, so only the cross gravity is
            // applied. Stretch (-3) is realised on the children, so only the main gravity is
            // applied. Otherwise both are OR-ed. Example on a row: ct with fs gives
            // CENTER_HORIZONTAL | TOP, and sb with ct gives just CENTER_VERTICAL. With a space
            // marker and stretch together, no gravity is set at all.
            if (mainAxisGravity == -2 || mainAxisGravity == -1) {
                if (crossAxisGravity != -3) {
                    linearLayout.setGravity(crossAxisGravity);
                }
            } else {
                if (crossAxisGravity == -3) {
                    linearLayout.setGravity(mainAxisGravity);
                } else {
                    linearLayout.setGravity(mainAxisGravity | crossAxisGravity);
                }
            }
            if (!TextUtils.isEmpty(layoutElement.getBgColor())) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(BaseTemplateViewManager.dpToPx(mContext, 4));
                gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                gradientDrawable.setColor(Color.parseColor(layoutElement.getBgColor()));
                linearLayout.setBackgroundDrawable(gradientDrawable);
            }
            // Children of a flex root receive the computed gravities and orientation, so they can
            // add spacers and honour stretch.
            if (layoutElement.getChildren() != null && layoutElement.getChildren().size() > 0) {
                addChildViews(linearLayout, layoutElement.getChildren(), mainAxisGravity, crossAxisGravity, linearLayout.getOrientation(), "flex", layoutElement.getAction(), position);
            }
            parent.addView(linearLayout, containerParams);
        }
    }

    /**
     * Creates one view per child element, in list order, and adds it to parent. layoutType says
     * what parent is. For flex, children get LinearLayout params with optional per-child alignment
     * plus the parent's spacing and stretch markers. For fix, they get RelativeLayout params with
     * margin offsets only. Nested fix and flex elements recurse with their own actions as
     * parentAction, so a child inherits actions from its direct container only. Children of an
     * unknown type are skipped, but spacers around them are still added.
     */
    private void addChildViews(ViewGroup parent,
                               ArrayList<LayoutElement> childs, int parentMainAxisGravity, int parentCrossAxisGravity, int orientation, String layoutType, String[] parentAction, int position) {
        View parentView = (View) parent;
        for (int i = 0; i < childs.size(); i++) {
            // Space-around: a weight-1 spacer goes before every child here and another after it
            // below, so neighbours share two spacers and the edges get one. Example with two
            // children on a row: spacer, A, spacer, spacer, B, spacer, giving gaps in the ratio
            // 1:2:1. A zero size on the axis with weight 1 makes the spacers split the leftover
            // space equally.
            if (parentMainAxisGravity == -2 && layoutType.equalsIgnoreCase("flex")) {
                View tmpView = new View(mContext);
                if (orientation == LinearLayout.HORIZONTAL) {
                    LinearLayout.LayoutParams tmpParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                    tmpParams.weight = 1.0f;
                    ((ViewGroup) parentView).addView(tmpView, tmpParams);
                } else if (orientation == LinearLayout.VERTICAL) {
                    LinearLayout.LayoutParams tmpParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                    tmpParams.weight = 1.0f;
                    ((ViewGroup) parentView).addView(tmpView, tmpParams);
                }
            }
            // Label: an EllipsizingTextView. The element must be a TextElement or the cast throws.
            if (childs.get(i).getType().equalsIgnoreCase("lbl")) {
                TextElement labelElement = (TextElement) childs.get(i);
                // Zero paddings from parseOffset. pb and pr still feed the bottom and right
                // margins below.
                float pt = parseOffset(labelElement.getPaddingTop());
                float pl = parseOffset(labelElement.getPaddingLeft());
                float pb = parseOffset(labelElement.getPaddingBottom());
                float pr = parseOffset(labelElement.getPaddingRight());
                int width = 0;
                int height = 0;
                // Same FIT rules as the containers. A FIT dimension becomes WRAP_CONTENT, which is
                // negative (-2); the other becomes units times pixelsPerUnit through dpToPx.
                if (labelElement.getMarginBottom().equalsIgnoreCase("FIT")) {
                    height = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(labelElement.getMarginLeft()) - pb - pt);
                    width = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else if (labelElement.getMarginLeft().equalsIgnoreCase("FIT")) {
                    width = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(labelElement.getMarginBottom()) - pr - pl);
                    height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    width = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(labelElement.getMarginBottom()) - pr - pl);
                    height = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(labelElement.getMarginLeft()) - pb - pt);
                }
                EllipsizingTextView textView = new EllipsizingTextView(mContext);
                if (!TextUtils.isEmpty(labelElement.getColor())) {
                    textView.setTextColor(Color.parseColor(labelElement.getColor()));
                }
                // Without a textSize the view keeps its default text size.
                if (!TextUtils.isEmpty(labelElement.getTextSize())) {
                    textView.setTextSize(parseTextSize(labelElement.getTextSize()));
                }
                if (width > 0 && height > 0) {
                    textView.setMaxLines((int) Math.round((double) width / measureLineHeight(textView.getTextSize())));
                }

                String text = labelElement.getContent();
                // Decorations are substring tests on one string, so several can combine: ul adds
                // underline, lt adds strike-through and bold adds fake bold, all on the view's own
                // paint. Example: "ul bold" turns on underline and fake bold.
                if (!TextUtils.isEmpty(labelElement.getTextDecoration()) && labelElement.getTextDecoration().contains("ul")) {
                    TextPaint paint = textView.getPaint();
                    paint.setFlags(paint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
                }
                if (!TextUtils.isEmpty(labelElement.getTextDecoration()) && labelElement.getTextDecoration().contains("lt")) {
                    TextPaint paint = textView.getPaint();
                    paint.setFlags(paint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
                if (!TextUtils.isEmpty(labelElement.getTextDecoration()) && labelElement.getTextDecoration().contains("bold")) {
                    TextPaint paint = textView.getPaint();
                    paint.setFakeBoldText(true);
                }
                textView.setText(text);
                // Only a label with a fixed width and height is clipped, because WRAP_CONTENT
                // dimensions are negative and fail this test. The line count is the height divided
                // by measureLineHeight of the current pixel text size, rounded down but at least
                // 1. Text beyond that ends in an ellipsis. Example: a height of 90 and a line
                // height of 28 give 3 lines.
                if (width > 0 && height > 0) {
                    textView.setMaxLines(Math.max(1, (int) Math.floor((double) height / measureLineHeight(textView.getTextSize()))));
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                }

                // The label's own actions come first, then the container's, with empty strings
                // dropped. Example: own ["a", ""] and parent ["b"] give ["a", "b"].
                List<String> actionList = toNonEmptyList(labelElement.getAction(), parentAction);
                if (actionList != null && actionList.size() > 0) {
                    setActionTags(textView, actionList);
                    textView.setOnClickListener(itemClickListener);
                }
                if (longClickListener != null) {
                    textView.setOnLongClickListener(longClickListener);
                    textView.setTag(position);
                }
                // In a flex parent the offsets become LinearLayout margins, so they shift this
                // child and push the children after it along the axis. The bottom and right
                // margins come from the paddings.
                if (layoutType.equalsIgnoreCase("flex")) {
                    LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(width, height);
                    labelParams.topMargin = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(labelElement.getMarginRight()) + pt);
                    labelParams.leftMargin = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(labelElement.getMarginTop()) + pl);
                    labelParams.bottomMargin = BaseTemplateViewManager.dpToPx(mContext, pb);
                    labelParams.rightMargin = BaseTemplateViewManager.dpToPx(mContext, pr);
                    // A child's own align sets its layout gravity across the parent's axis, using
                    // the same keywords as parseCrossAxisGravity. st turns a FIT cross size into
                    // MATCH_PARENT: the height on a row, the width on a column. A numeric size is
                    // kept.
                    if (!TextUtils.isEmpty(labelElement.getAlign())) {
                        if (labelElement.getAlign().equalsIgnoreCase("fs")) {
                            if (orientation == LinearLayout.HORIZONTAL) {
                                labelParams.gravity = Gravity.TOP;
                            } else if (orientation == LinearLayout.VERTICAL) {
                                labelParams.gravity = Gravity.LEFT;
                            }
                        } else if (labelElement.getAlign().equalsIgnoreCase("fe")) {
                            if (orientation == LinearLayout.HORIZONTAL) {
                                labelParams.gravity = Gravity.BOTTOM;
                            } else if (orientation == LinearLayout.VERTICAL) {
                                labelParams.gravity = Gravity.RIGHT;
                            }
                        } else if (labelElement.getAlign().equalsIgnoreCase("ct")) {
                            if (orientation == LinearLayout.HORIZONTAL) {
                                labelParams.gravity = Gravity.CENTER_VERTICAL;
                            } else if (orientation == LinearLayout.VERTICAL) {
                                labelParams.gravity = Gravity.CENTER_HORIZONTAL;
                            }
                        } else if (labelElement.getAlign().equalsIgnoreCase("st")) {
                            if (orientation == LinearLayout.HORIZONTAL) {
                                if (labelElement.getMarginLeft().equalsIgnoreCase("FIT")) {
                                    labelParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                }
                            } else if (orientation == LinearLayout.VERTICAL) {
                                if (labelElement.getMarginBottom().equalsIgnoreCase("FIT")) {
                                    labelParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                }
                            }
                        }
                    } else {
                        // With no align of its own, the child inherits stretch when the parent's
                        // cross keyword was st (-3), under the same FIT rule. Other parent cross
                        // gravities already apply through the parent's setGravity.
                        if (parentCrossAxisGravity == -3) {
                            if (orientation == LinearLayout.HORIZONTAL) {
                                if (labelElement.getMarginLeft().equalsIgnoreCase("FIT")) {
                                    labelParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                }
                            } else if (orientation == LinearLayout.VERTICAL) {
                                if (labelElement.getMarginBottom().equalsIgnoreCase("FIT")) {
                                    labelParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                }
                            }
                        }
                    }
                    ((ViewGroup) parentView).addView(textView, labelParams);
                } else if (layoutType.equalsIgnoreCase("fix")) {
                    // In a fix parent the margins are absolute offsets from the parent's top-left
                    // corner, and align is ignored.
                    RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(width, height);
                    labelParams.topMargin = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(labelElement.getMarginRight()) + pt);
                    labelParams.leftMargin = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(labelElement.getMarginTop()) + pl);
                    labelParams.bottomMargin = BaseTemplateViewManager.dpToPx(mContext, pb);
                    labelParams.rightMargin = BaseTemplateViewManager.dpToPx(mContext, pr);
                    ((ViewGroup) parentView).addView(textView, labelParams);
                }
            } else if (childs.get(i).getType().equalsIgnoreCase("btn")) {
                // Button: missing offsets default to 0. A missing or zero size defaults to 2 units
                // wide by 1 unit high. The defaults are written back into the element, so they
                // persist on the element across later binds.
                TextElement buttonElement = (TextElement) childs.get(i);
                float pt = parseOffset(buttonElement.getPaddingTop());
                float pl = parseOffset(buttonElement.getPaddingLeft());
                float pb = parseOffset(buttonElement.getPaddingBottom());
                float pr = parseOffset(buttonElement.getPaddingRight());
                if (TextUtils.isEmpty(buttonElement.getMarginTop())) {
                    buttonElement.setMarginTop("0");
                }
                if (TextUtils.isEmpty(buttonElement.getMarginRight())) {
                    buttonElement.setMarginRight("0");
                }
                // Example: an empty width and height with pixelsPerUnit 28 give a 56 by 28 button
                // before dpToPx, since the paddings are 0.
                if (TextUtils.isEmpty(buttonElement.getMarginBottom()) || buttonElement.getMarginBottom().equalsIgnoreCase("0")) {
                    buttonElement.setMarginBottom("2");
                }
                if (TextUtils.isEmpty(buttonElement.getMarginLeft()) || buttonElement.getMarginLeft().equalsIgnoreCase("0")) {
                    buttonElement.setMarginLeft("1");
                }
                int width = 0;
                int height = 0;
                if (buttonElement.getMarginBottom().equalsIgnoreCase("FIT")) {
                    height = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(buttonElement.getMarginLeft()) - pb - pt);
                    width = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else if (buttonElement.getMarginLeft().equalsIgnoreCase("FIT")) {
                    width = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(buttonElement.getMarginBottom()) - pr - pl);
                    height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {

                    width = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(buttonElement.getMarginBottom()) - pr - pl);
                    height = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(buttonElement.getMarginLeft()) - pb - pt);
                }
                Button button = new Button(mContext);
                // The styles bb, bg and bn each pick one of three background drawables and white
                // text. Any other or empty style keeps the platform Button look.
                if (!TextUtils.isEmpty(buttonElement.getButtonStyle())) {
                    if (buttonElement.getButtonStyle().equalsIgnoreCase("bb")) {
                        button.setBackgroundResource(ImGlobals.getResourceId("drawable", "aliwx_common_blue_btn_bg"));
                        button.setTextColor(Color.WHITE);
                    } else if (buttonElement.getButtonStyle().equalsIgnoreCase("bg")) {
                        button.setBackgroundResource(ImGlobals.getResourceId("drawable", "aliwx_common_grey_btn_bg"));
                        button.setTextColor(Color.WHITE);
                    } else if (buttonElement.getButtonStyle().equalsIgnoreCase("bn")) {
                        button.setBackgroundResource(ImGlobals.getResourceId("drawable", "aliwx_transparent_button_bg_n"));
                        button.setTextColor(Color.WHITE);
                    }
                }
                if (buttonElement.getContent() != null) {
                    button.setText(buttonElement.getContent());
                }
                // Unlike labels, a button without a textSize gets an explicit 14.
                if (!TextUtils.isEmpty(buttonElement.getTextSize())) {
                    button.setTextSize(parseTextSize(buttonElement.getTextSize()));
                } else {
                    button.setTextSize(14f);
                }
                // Same merge as for labels: the button's own actions first, then the container's.
                List<String> actionList = toNonEmptyList(buttonElement.getAction(), parentAction);
                if (actionList != null && actionList.size() > 0) {
                    setActionTags(button, actionList);
                    button.setOnClickListener(itemClickListener);
                }
                if (longClickListener != null) {
                    button.setOnLongClickListener(longClickListener);
                    button.setTag(position);
                }
                // Placement mirrors the label branch: margins, per-child align and inherited
                // stretch in a flex parent, and plain offsets in a fix parent.
                if (layoutType.equalsIgnoreCase("flex")) {
                    LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(width, height);
                    buttonParams.topMargin = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(buttonElement.getMarginRight()) + pt);
                    buttonParams.leftMargin = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(buttonElement.getMarginTop()) + pl);
                    buttonParams.bottomMargin = BaseTemplateViewManager.dpToPx(mContext, pb);
                    buttonParams.rightMargin = BaseTemplateViewManager.dpToPx(mContext, pr);
                    if (!TextUtils.isEmpty(buttonElement.getAlign())) {
                        if (buttonElement.getAlign().equalsIgnoreCase("fs")) {
                            if (orientation == LinearLayout.HORIZONTAL) {
                                buttonParams.gravity = Gravity.TOP;
                            } else if (orientation == LinearLayout.VERTICAL) {
                                buttonParams.gravity = Gravity.LEFT;
                            }
                        } else if (buttonElement.getAlign().equalsIgnoreCase("fe")) {
                            if (orientation == LinearLayout.HORIZONTAL) {
                                buttonParams.gravity = Gravity.BOTTOM;
                            } else if (orientation == LinearLayout.VERTICAL) {
                                buttonParams.gravity = Gravity.RIGHT;
                            }
                        } else if (buttonElement.getAlign().equalsIgnoreCase("ct")) {
                            if (orientation == LinearLayout.HORIZONTAL) {
                                buttonParams.gravity = Gravity.CENTER_VERTICAL;
                            } else if (orientation == LinearLayout.VERTICAL) {
                                buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
                            }
                        } else if (buttonElement.getAlign().equalsIgnoreCase("st")) {
                            if (orientation == LinearLayout.HORIZONTAL) {
                                if (buttonElement.getMarginLeft().equalsIgnoreCase("FIT")) {
                                    buttonParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                }
                            } else if (orientation == LinearLayout.VERTICAL) {
                                if (buttonElement.getMarginBottom().equalsIgnoreCase("FIT")) {
                                    buttonParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                }
                            }
                        }
                    } else {
                        if (parentCrossAxisGravity == -3) {
                            if (orientation == LinearLayout.HORIZONTAL) {
                                if (buttonElement.getMarginLeft().equalsIgnoreCase("FIT")) {
                                    buttonParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                }
                            } else if (orientation == LinearLayout.VERTICAL) {
                                if (buttonElement.getMarginBottom().equalsIgnoreCase("FIT")) {
                                    buttonParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                }
                            }
                        }
                    }
                    ((ViewGroup) parentView).addView(button, buttonParams);
                } else if (layoutType.equalsIgnoreCase("fix")) {
                    RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(width, height);
                    buttonParams.topMargin = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(buttonElement.getMarginRight()) + pt);
                    buttonParams.leftMargin = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(buttonElement.getMarginTop()) + pl);
                    buttonParams.bottomMargin = BaseTemplateViewManager.dpToPx(mContext, pb);
                    buttonParams.rightMargin = BaseTemplateViewManager.dpToPx(mContext, pr);
                    ((ViewGroup) parentView).addView(button, buttonParams);
                }
            } else if (childs.get(i).getType().equalsIgnoreCase("line")) {
                // Divider line between two points. getMarginTop() and getMarginRight() act as the
                // start x and y, and getOffsetX() and getOffsetY() as the end x and y, all in grid
                // units and all required to be numeric. No action tag or long-click listener is
                // attached to lines.
                TextElement lineElement = (TextElement) childs.get(i);
                float pt = parseOffset(lineElement.getPaddingTop());
                float pl = parseOffset(lineElement.getPaddingLeft());
                float pb = parseOffset(lineElement.getPaddingBottom());
                float pr = parseOffset(lineElement.getPaddingRight());
                DividerLineView lineView = new DividerLineView(mContext);
                int width = 0;
                int height = 0;
                // Only axis-aligned lines get a size. If the x values match the line is vertical;
                // otherwise, if the y values match, it is horizontal. If neither matches, width
                // and height stay 0 and the view takes no space. Equal x and equal y give a
                // vertical line of height 0.
                if (Float.parseFloat(lineElement.getOffsetX()) - Float.parseFloat(lineElement.getMarginTop()) == 0.0f) {
                    // 起止横坐标相同：竖线
                    height = Math.max(0, BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * (Float.parseFloat(lineElement.getOffsetY()) - Float.parseFloat(lineElement.getMarginRight())) - pt - pb));
                    // The length is the y span times pixelsPerUnit, less the top and bottom
                    // padding (both 0 here), clamped at 0. Example: y from 1 to 3 with
                    // pixelsPerUnit 28 gives dpToPx(56).
                    lineView.setOrientation(1);
                    // The thickness of 2 is in raw pixels and does not go through dpToPx.
                    width = 2;
                } else if (Float.parseFloat(lineElement.getOffsetY()) - Float.parseFloat(lineElement.getMarginRight()) == 0.0f) {
                    // 起止纵坐标相同：横线
                    width = Math.max(0, BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * (Float.parseFloat(lineElement.getOffsetX()) - Float.parseFloat(lineElement.getMarginTop())) - pl - pr));
                    // Horizontal counterpart: the length comes from the x span less the left and
                    // right padding, and the thickness is again 2 raw pixels.
                    lineView.setOrientation(2);
                    height = 2;
                }
                if (!TextUtils.isEmpty(lineElement.getColor())) {
                    lineView.setColor(Color.parseColor(lineElement.getColor()));
                }
                // stock and dot select styles 4 and 3 of DividerLineView. Other values keep its
                // default.
                if (!TextUtils.isEmpty(lineElement.getLineStyle())) {
                    if (lineElement.getLineStyle().equalsIgnoreCase("stock")) {
                        lineView.setStyle(4);
                    } else if (lineElement.getLineStyle().equalsIgnoreCase("dot")) {
                        lineView.setStyle(3);
                        // This runs after the element's own colour was applied, so a dotted line
                        // is always #999999.
                        lineView.setColor(Color.parseColor("#999999"));
                    }
                }
                // Lines ignore align and stretch even in a flex parent; only margins are set.
                if (layoutType.equalsIgnoreCase("flex")) {
                    LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(width, height);
                    lineParams.topMargin = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(lineElement.getMarginRight()) + pt);
                    lineParams.leftMargin = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(lineElement.getMarginTop()) + pl);
                    lineParams.bottomMargin = BaseTemplateViewManager.dpToPx(mContext, pb);
                    lineParams.rightMargin = BaseTemplateViewManager.dpToPx(mContext, pr);
                    ((ViewGroup) parentView).addView(lineView, lineParams);
                } else if (layoutType.equalsIgnoreCase("fix")) {
                    RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(width, height);
                    lineParams.topMargin = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(lineElement.getMarginRight()) + pt);
                    lineParams.leftMargin = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(lineElement.getMarginTop()) + pl);
                    lineParams.bottomMargin = BaseTemplateViewManager.dpToPx(mContext, pb);
                    lineParams.rightMargin = BaseTemplateViewManager.dpToPx(mContext, pr);
                    ((ViewGroup) parentView).addView(lineView, lineParams);
                }
            } else if (childs.get(i).getType().equalsIgnoreCase("img")) {
                // Image: a WXNetworkImageView loaded from the element's content string.
                TextElement imageElement = (TextElement) childs.get(i);
                // Unlike labels and buttons, images read padding through parseSize with false, so
                // the padding is real. "0.5" with pixelsPerUnit 28 gives 14, which is subtracted
                // from the size and added to the offsets.
                float pt = parseSize(imageElement.getPaddingTop(), false);
                float pl = parseSize(imageElement.getPaddingLeft(), false);
                float pb = parseSize(imageElement.getPaddingBottom(), false);
                float pr = parseSize(imageElement.getPaddingRight(), false);
                int width = 0;
                int height = 0;
                // Example: a width of 4 units with left and right paddings of 0.5 each, at
                // pixelsPerUnit 28, gives dpToPx(112 - 14 - 14) = dpToPx(84).
                if (imageElement.getMarginBottom().equalsIgnoreCase("FIT")) {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    height = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(imageElement.getMarginLeft()) - pb - pt);
                } else if (imageElement.getMarginLeft().equalsIgnoreCase("FIT")) {
                    width = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(imageElement.getMarginBottom()) - pr - pl);
                    height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    width = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(imageElement.getMarginBottom()) - pr - pl);
                    height = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(imageElement.getMarginLeft()) - pb - pt);
                }

                WXNetworkImageView imageView = new WXNetworkImageView(mContext);
                if (!TextUtils.isEmpty(imageElement.getBgColor())) {
                    imageView.setBackgroundColor(Color.parseColor(imageElement.getBgColor()));
                }
                // getAlignment() picks the scale type: fill gives FIT_XY, al CENTER_CROP, at
                // CENTER_INSIDE and ct CENTER. Anything else keeps the ImageView default.
                if (!TextUtils.isEmpty(imageElement.getAlignment())) {
                    if (imageElement.getAlignment().equalsIgnoreCase("fill")) {
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    } else if (imageElement.getAlignment().equalsIgnoreCase("al")) {
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else if (imageElement.getAlignment().equalsIgnoreCase("at")) {
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    } else if (imageElement.getAlignment().equalsIgnoreCase("ct")) {
                        imageView.setScaleType(ImageView.ScaleType.CENTER);
                    }
                }

                // Same merge as for labels: the image's own actions first, then the container's.
                List<String> actionList = toNonEmptyList(imageElement.getAction(), parentAction);
                if (actionList != null && actionList.size() > 0) {
                    setActionTags(imageView, actionList);
                    imageView.setOnClickListener(itemClickListener);
                }
                if (longClickListener != null) {
                    imageView.setOnLongClickListener(longClickListener);
                    imageView.setTag(position);
                }
                if (layoutType.equalsIgnoreCase("flex")) {
                    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(width, height);
                    imageParams.topMargin = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(imageElement.getMarginRight()) + pt);
                    imageParams.leftMargin = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(imageElement.getMarginTop()) + pl);
                    imageParams.bottomMargin = BaseTemplateViewManager.dpToPx(mContext, pb);
                    imageParams.rightMargin = BaseTemplateViewManager.dpToPx(mContext, pr);
                    if (!TextUtils.isEmpty(imageElement.getAlign())) {
                        if (imageElement.getAlign().equalsIgnoreCase("fs")) {
                            if (orientation == LinearLayout.HORIZONTAL) {
                                imageParams.gravity = Gravity.TOP;
                            } else if (orientation == LinearLayout.VERTICAL) {
                                imageParams.gravity = Gravity.LEFT;
                            }
                        } else if (imageElement.getAlign().equalsIgnoreCase("fe")) {
                            if (orientation == LinearLayout.HORIZONTAL) {
                                imageParams.gravity = Gravity.BOTTOM;
                            } else if (orientation == LinearLayout.VERTICAL) {
                                imageParams.gravity = Gravity.RIGHT;
                            }
                        } else if (imageElement.getAlign().equalsIgnoreCase("ct")) {
                            if (orientation == LinearLayout.HORIZONTAL) {
                                imageParams.gravity = Gravity.CENTER_VERTICAL;
                            } else if (orientation == LinearLayout.VERTICAL) {
                                imageParams.gravity = Gravity.CENTER_HORIZONTAL;
                            }
                        } else if (imageElement.getAlign().equalsIgnoreCase("st")) {
                            if (orientation == LinearLayout.HORIZONTAL) {
                                if (imageElement.getMarginLeft().equalsIgnoreCase("FIT")) {
                                    imageParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                }
                            } else if (orientation == LinearLayout.VERTICAL) {
                                if (imageElement.getMarginBottom().equalsIgnoreCase("FIT")) {
                                    imageParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                }
                            }
                        }
                    } else {
                        if (parentCrossAxisGravity == -3) {
                            if (orientation == LinearLayout.HORIZONTAL) {
                                if (imageElement.getMarginLeft().equalsIgnoreCase("FIT")) {
                                    imageParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                }
                            } else if (orientation == LinearLayout.VERTICAL) {
                                if (imageElement.getMarginBottom().equalsIgnoreCase("FIT")) {
                                    imageParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                }
                            }
                        }
                    }
                    ((ViewGroup) parentView).addView(imageView, imageParams);
                    // Loading starts only after the view has its layout params and its parent. An
                    // empty content string leaves the view showing just its background.
                    if (!TextUtils.isEmpty(imageElement.getContent())) {
                        loadImageView(imageView, imageElement.getContent());
                    }
                } else if (layoutType.equalsIgnoreCase("fix")) {
                    RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(width, height);
                    imageParams.topMargin = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(imageElement.getMarginRight()) + pt);
                    imageParams.leftMargin = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(imageElement.getMarginTop()) + pl);
                    imageParams.bottomMargin = BaseTemplateViewManager.dpToPx(mContext, pb);
                    imageParams.rightMargin = BaseTemplateViewManager.dpToPx(mContext, pr);
                    ((ViewGroup) parentView).addView(imageView, imageParams);
                    if (!TextUtils.isEmpty(imageElement.getContent())) {
                        loadImageView(imageView, imageElement.getContent());
                    }
                }
            } else if (childs.get(i).getType().equalsIgnoreCase("fix")) {
                // Nested fix container: a RelativeLayout that, like images, has real padding. Its
                // background is a flat colour, without the rounded corners the root gets.
                LayoutElement childLayout = childs.get(i);
                float pt = parseSize(childLayout.getPaddingTop(), false);
                float pl = parseSize(childLayout.getPaddingLeft(), false);
                float pb = parseSize(childLayout.getPaddingBottom(), false);
                float pr = parseSize(childLayout.getPaddingRight(), false);
                int width = 0;
                int height = 0;
                if (childLayout.getMarginBottom().equalsIgnoreCase("FIT")) {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    height = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(childLayout.getMarginLeft()) - pb - pt);
                } else if (childLayout.getMarginLeft().equalsIgnoreCase("FIT")) {
                    width = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(childLayout.getMarginBottom()) - pr - pl);
                    height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    width = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(childLayout.getMarginBottom()) - pr - pl);
                    height = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(childLayout.getMarginLeft()) - pb - pt);
                }
                RelativeLayout container = new RelativeLayout(mContext);
                if (!TextUtils.isEmpty(childLayout.getBgColor())) {
                    container.setBackgroundColor(Color.parseColor(childLayout.getBgColor()));
                }
                // Clicks on the container use its own actions followed by its parent's. Its
                // children later inherit only the container's own list.
                List<String> actionList = toNonEmptyList(childLayout.getAction(), parentAction);
                if (actionList != null && actionList.size() > 0) {
                    setActionTags(container, actionList);
                    container.setOnClickListener(itemClickListener);
                }
                if (longClickListener != null) {
                    container.setOnLongClickListener(longClickListener);
                    container.setTag(position);
                }
                // In a flex parent the container gets the same align and stretch treatment as the
                // leaf views.
                if (layoutType.equalsIgnoreCase("flex")) {
                    LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(width, height);
                    containerParams.topMargin = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(childLayout.getMarginRight()) + pt);
                    containerParams.leftMargin = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(childLayout.getMarginTop()) + pl);
                    containerParams.bottomMargin = BaseTemplateViewManager.dpToPx(mContext, pb);
                    containerParams.rightMargin = BaseTemplateViewManager.dpToPx(mContext, pr);
                    if (!TextUtils.isEmpty(childLayout.getAlign())) {
                        if (childLayout.getAlign().equalsIgnoreCase("fs")) {
                            if (orientation == LinearLayout.HORIZONTAL) {
                                containerParams.gravity = Gravity.TOP;
                            } else if (orientation == LinearLayout.VERTICAL) {
                                containerParams.gravity = Gravity.LEFT;
                            }
                        } else if (childLayout.getAlign().equalsIgnoreCase("fe")) {
                            if (orientation == LinearLayout.HORIZONTAL) {
                                containerParams.gravity = Gravity.BOTTOM;
                            } else if (orientation == LinearLayout.VERTICAL) {
                                containerParams.gravity = Gravity.RIGHT;
                            }
                        } else if (childLayout.getAlign().equalsIgnoreCase("ct")) {
                            if (orientation == LinearLayout.HORIZONTAL) {
                                containerParams.gravity = Gravity.CENTER_VERTICAL;
                            } else if (orientation == LinearLayout.VERTICAL) {
                                containerParams.gravity = Gravity.CENTER_HORIZONTAL;
                            }
                        } else if (childLayout.getAlign().equalsIgnoreCase("st")) {
                            if (orientation == LinearLayout.HORIZONTAL) {
                                if (childLayout.getMarginLeft().equalsIgnoreCase("FIT")) {
                                    containerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                }
                            } else if (orientation == LinearLayout.VERTICAL) {
                                if (childLayout.getMarginBottom().equalsIgnoreCase("FIT")) {
                                    containerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                }
                            }
                        }
                    } else {
                        if (parentCrossAxisGravity == -3) {
                            if (orientation == LinearLayout.HORIZONTAL) {
                                if (childLayout.getMarginLeft().equalsIgnoreCase("FIT")) {
                                    containerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                }
                            } else if (orientation == LinearLayout.VERTICAL) {
                                if (childLayout.getMarginBottom().equalsIgnoreCase("FIT")) {
                                    containerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                }
                            }
                        }
                    }
                    // The container's children are built before it is attached. They always use
                    // fix placement with -4 markers, whatever the parent type is.
                    if (childLayout.getChildren() != null && childLayout.getChildren().size() > 0) {
                        addChildViews(container, childLayout.getChildren(), -4, -4, -4, "fix", childLayout.getAction(), position);
                    }
                    ((ViewGroup) parentView).addView(container, containerParams);
                } else if (layoutType.equalsIgnoreCase("fix")) {
                    // In a fix parent the container is placed by absolute offsets only.
                    RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(width, height);
                    containerParams.topMargin = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(childLayout.getMarginRight()) + pt);
                    containerParams.leftMargin = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(childLayout.getMarginTop()) + pl);
                    containerParams.bottomMargin = BaseTemplateViewManager.dpToPx(mContext, pb);
                    containerParams.rightMargin = BaseTemplateViewManager.dpToPx(mContext, pr);
                    container.setLayoutParams(containerParams);
                    if (childLayout.getChildren() != null && childLayout.getChildren().size() > 0) {
                        addChildViews(container, childLayout.getChildren(), -4, -4, -4, "fix", childLayout.getAction(), position);
                    }
                    ((ViewGroup) parentView).addView(container, containerParams);
                }
            } else if (childs.get(i).getType().equalsIgnoreCase("flex")) {
                // Nested flex container: a LinearLayout with real padding whose orientation and
                // gravity follow the same rules as the flex root.
                LayoutElement childLayout = childs.get(i);
                float pt = parseSize(childLayout.getPaddingTop(), false);
                float pl = parseSize(childLayout.getPaddingLeft(), false);
                float pb = parseSize(childLayout.getPaddingBottom(), false);
                float pr = parseSize(childLayout.getPaddingRight(), false);
                int width = 0;
                int height = 0;
                if (childLayout.getMarginBottom().equalsIgnoreCase("FIT")) {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    height = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(childLayout.getMarginLeft()) - pb - pt);
                } else if (childLayout.getMarginLeft().equalsIgnoreCase("FIT")) {
                    width = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(childLayout.getMarginBottom()) - pr - pl);
                    height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    width = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(childLayout.getMarginBottom()) - pr - pl);
                    height = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(childLayout.getMarginLeft()) - pb - pt);

                }
                LinearLayout container = new LinearLayout(mContext);
                // Here getFlexDirection() must be non-null, since equalsIgnoreCase is called on it
                // directly. Values other than row or column keep the horizontal default.
                if (childLayout.getFlexDirection().equalsIgnoreCase("row")) {
                    container.setOrientation(LinearLayout.HORIZONTAL);
                } else if (childLayout.getFlexDirection().equalsIgnoreCase("column")) {
                    container.setOrientation(LinearLayout.VERTICAL);
                }
                // Gravity is combined exactly as for the flex root. The raw markers are passed on
                // so that the recursion can add spacers and apply stretch.
                int mainAxisGravity = parseMainAxisGravity(childLayout.getJustifyContent(), container.getOrientation());
                int crossAxisGravity = parseCrossAxisGravity(childLayout.getImage(), container.getOrientation());
                if (mainAxisGravity == -2 || mainAxisGravity == -1) {
                    if (crossAxisGravity != -3) {
                        container.setGravity(crossAxisGravity);
                    }
                } else {
                    if (crossAxisGravity == -3) {
                        container.setGravity(mainAxisGravity);
                    } else {
                        container.setGravity(mainAxisGravity | crossAxisGravity);
                    }
                }
                if (!TextUtils.isEmpty(childLayout.getBgColor())) {
                    container.setBackgroundColor(Color.parseColor(childLayout.getBgColor()));
                }
                // The container's own actions come first, then its parent's. Its own children
                // inherit only its own list.
                List<String> actionList = toNonEmptyList(childLayout.getAction(), parentAction);
                if (actionList != null && actionList.size() > 0) {
                    setActionTags(container, actionList);
                    container.setOnClickListener(itemClickListener);
                }
                if (longClickListener != null) {
                    container.setOnLongClickListener(longClickListener);
                    container.setTag(position);
                }
                // In a flex parent the container receives the same align and stretch rules as the
                // leaf views.
                if (layoutType.equalsIgnoreCase("flex")) {
                    LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(width, height);
                    containerParams.topMargin = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(childLayout.getMarginRight()) + pt);
                    containerParams.leftMargin = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(childLayout.getMarginTop()) + pl);
                    containerParams.bottomMargin = BaseTemplateViewManager.dpToPx(mContext, pb);
                    containerParams.rightMargin = BaseTemplateViewManager.dpToPx(mContext, pr);
                    if (!TextUtils.isEmpty(childLayout.getAlign())) {
                        if (childLayout.getAlign().equalsIgnoreCase("fs")) {
                            if (orientation == LinearLayout.HORIZONTAL) {
                                containerParams.gravity = Gravity.TOP;
                            } else if (orientation == LinearLayout.VERTICAL) {
                                containerParams.gravity = Gravity.LEFT;
                            }
                        } else if (childLayout.getAlign().equalsIgnoreCase("fe")) {
                            if (orientation == LinearLayout.HORIZONTAL) {
                                containerParams.gravity = Gravity.BOTTOM;
                            } else if (orientation == LinearLayout.VERTICAL) {
                                containerParams.gravity = Gravity.RIGHT;
                            }
                        } else if (childLayout.getAlign().equalsIgnoreCase("ct")) {
                            if (orientation == LinearLayout.HORIZONTAL) {
                                containerParams.gravity = Gravity.CENTER_VERTICAL;
                            } else if (orientation == LinearLayout.VERTICAL) {
                                containerParams.gravity = Gravity.CENTER_HORIZONTAL;
                            }
                        } else if (childLayout.getAlign().equalsIgnoreCase("st")) {
                            if (orientation == LinearLayout.HORIZONTAL) {
                                if (childLayout.getMarginLeft().equalsIgnoreCase("FIT")) {
                                    containerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                }
                            } else if (orientation == LinearLayout.VERTICAL) {
                                if (childLayout.getMarginBottom().equalsIgnoreCase("FIT")) {
                                    containerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                }
                            }
                        }
                    } else {
                        if (parentCrossAxisGravity == -3) {
                            if (orientation == LinearLayout.HORIZONTAL) {
                                if (childLayout.getMarginLeft().equalsIgnoreCase("FIT")) {
                                    containerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                }
                            } else if (orientation == LinearLayout.VERTICAL) {
                                if (childLayout.getMarginBottom().equalsIgnoreCase("FIT")) {
                                    containerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                }
                            }
                        }
                    }
                    // Recurses with this container's gravities, orientation and actions, so its
                    // children are laid out as flex.
                    if (childLayout.getChildren() != null && childLayout.getChildren().size() > 0) {
                        addChildViews(container, childLayout.getChildren(), mainAxisGravity, crossAxisGravity, container.getOrientation(), "flex", childLayout.getAction(), position);
                    }
                    ((ViewGroup) parentView).addView(container, containerParams);
                } else if (layoutType.equalsIgnoreCase("fix")) {
                    // In a fix parent the container is placed by offsets only, but its children
                    // still flow as flex inside it.
                    RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(width, height);
                    containerParams.topMargin = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(childLayout.getMarginRight()) + pt);
                    containerParams.leftMargin = BaseTemplateViewManager.dpToPx(mContext, pixelsPerUnit * Float.parseFloat(childLayout.getMarginTop()) + pl);
                    containerParams.bottomMargin = BaseTemplateViewManager.dpToPx(mContext, pb);
                    containerParams.rightMargin = BaseTemplateViewManager.dpToPx(mContext, pr);
                    if (childLayout.getChildren() != null && childLayout.getChildren().size() > 0) {
                        addChildViews(container, childLayout.getChildren(), mainAxisGravity, crossAxisGravity, container.getOrientation(), "flex", childLayout.getAction(), position);
                    }
                    ((ViewGroup) parentView).addView(container, containerParams);
                }
            }
            // Trailing spacer: for space-around (-2) after every child, and for space-between (-1)
            // after every child except the last. Example with three children and sb: A, spacer, B,
            // spacer, C, which pins A and C to the two ends.
            if ((parentMainAxisGravity == -2 || parentMainAxisGravity == -1) && layoutType.equalsIgnoreCase("flex")) {
                if (i == childs.size() - 1 && parentMainAxisGravity == -1) {

                } else {
                    View tmpView = new View(mContext);

                    if (orientation == LinearLayout.HORIZONTAL) {
                        LinearLayout.LayoutParams tmpParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                        tmpParams.weight = 1.0f;
                        ((ViewGroup) parentView).addView(tmpView, tmpParams);
                    } else if (orientation == LinearLayout.VERTICAL) {
                        LinearLayout.LayoutParams tmpParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                        tmpParams.weight = 1.0f;
                        ((ViewGroup) parentView).addView(tmpView, tmpParams);
                    }
                }
            }
        }
    }

    /**
     * Holds the row's views, found once in createItemView, so bindItemView can reach them on a
     * recycled row without calling findViewById again.
     */
    private class ViewHolder {
        protected TextView time;
        protected ImageView dividerView;

        protected WXNetworkImageView leftHead;
        protected WXNetworkImageView rightHead;
        protected TextView leftName;

        public View sendStateView;
        public View sendProgressView;

        protected RelativeLayout contentLayout;

        /**
         * Shows the payload's from text. bindItemView hides it when that text is empty.
         */
        private TextView fromText;

    }

    /**
     * Sets up the row for the sender side or the receiver side and shows the send indicators. It
     * hides both indicators first, so a recycled row never keeps them, then shows at most one
     * again.
     */
    private void bindMessageState(AvatarLoader avatarLoader, ViewHolder viewHolder, TemplateMessage message, String loginId) {
        // The message counts as outgoing when its sender id equals the login id. TextUtils.equals
        // treats two nulls as equal.
        boolean isSender = TextUtils.equals(loginId, message.getSenderId2());
        String boxType = message.getLayout();
        if (!TextUtils.isEmpty(boxType)) {
            if (boxType.equalsIgnoreCase("side")) {
            }
        }
        viewHolder.sendStateView.setVisibility(View.GONE);
        viewHolder.sendProgressView.setVisibility(View.GONE);
        if (isSender) {
            // 我是发送方
            viewHolder.rightHead.setVisibility(View.GONE);
            viewHolder.contentLayout.setBackgroundResource(ImGlobals.getResourceId("drawable", "aliwx_weitao_msg_bg"));
            // The rules are changed in place on contentLayout's existing
            // RelativeLayout.LayoutParams, so in the inflated row contentLayout must sit inside a
            // RelativeLayout or the cast fails.
            RelativeLayout.LayoutParams textparams = (RelativeLayout.LayoutParams) viewHolder.contentLayout.getLayoutParams();
            textparams.addRule(RelativeLayout.BELOW, ImGlobals.getResourceId("id", "left_head"));
            // Both calls use the BELOW verb, and RelativeLayout keeps one anchor per verb, so the
            // right_head anchor from this second call is the one that stays.
            textparams.addRule(RelativeLayout.BELOW, ImGlobals.getResourceId("id", "right_head"));
            // Only init shows the tappable send_state view, and only sending shows the progress
            // view. Any other state leaves both hidden.
            if (message.getMessageState() == MessageState.init) { // 未发送
                viewHolder.sendStateView.setVisibility(View.VISIBLE);
            } else if (message.getMessageState() == MessageState.sending) { // 发送中
                viewHolder.sendProgressView.setVisibility(View.VISIBLE);
            }
        } else {
            // 我是接收方
            viewHolder.leftHead.setVisibility(View.GONE);
            viewHolder.contentLayout.setBackgroundResource(ImGlobals.getResourceId("drawable", "aliwx_weitao_msg_bg"));
            viewHolder.rightHead.setVisibility(View.GONE);
            // Received messages get the same background and BELOW anchoring, with both avatar
            // views hidden.
            RelativeLayout.LayoutParams textparams = (RelativeLayout.LayoutParams) viewHolder.contentLayout.getLayoutParams();
            textparams.addRule(RelativeLayout.BELOW, ImGlobals.getResourceId("id", "left_head"));
            textparams.addRule(RelativeLayout.BELOW, ImGlobals.getResourceId("id", "right_head"));
        }

    }

    /**
     * Keyed tags are separate from the plain tag, so this list coexists with the position stored
     * by setTag(position) on the same view.
     */
    private void setActionTags(View view, List<String> action) {
        view.setTag(ImGlobals.getResourceId("id", "template_item_action"), action);
    }

    /**
     * Flattens any number of arrays, in argument order, into one new list, skipping null arrays
     * and null or empty strings. Example: (["a", ""], null, ["b"]) gives ["a", "b"]. It never
     * returns null, so the callers' null checks always pass and only the size matters.
     */
    private List<String> toNonEmptyList(String[]... strs) {
        List<String> nonEmptyList = new ArrayList<String>();
        if (strs != null) {
            for (String[] list : strs) {
                if (list != null && list.length > 0) {
                    for (String item : list) {
                        if (!TextUtils.isEmpty(item)) {
                            nonEmptyList.add(item);
                        }
                    }
                }
            }
        }
        return nonEmptyList;
    }

    /**
     * Starts loading url into imageView through the shared imageLoader, and sets the placeholder
     * and error drawables, looked up by resource name.
     */
    private void loadImageView(WXNetworkImageView imageView, String url) {
        imageView.setEnable(true);
        imageView.setImageUrl(url, imageLoader);
        imageView.setDefaultImageResId(ImGlobals.getResourceId("drawable", "aliwx_wq_common_grey_btn_bg"));
        imageView.setErrorImageResId(ImGlobals.getResourceId("drawable", "aliwxwq_common_grey_btn_bg"));
    }

}
