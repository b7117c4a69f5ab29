/*
 * Renders and plays audio chat messages in a list adapter. createView inflates one row with left,
 * center and right audio variants and caches its child views in an AudioViewHolder. bindItemView
 * fills a row for a message of type 20006: it picks the variant from the message layout and
 * sender, and shows a progress, failure or play icon from the download state. Rows still waiting
 * for their file go into pendingDownloads, which downloadPending drains. A tap on a row's content
 * goes through onClick to playAudio, which drives a single AudioPlayer and remembers the animating
 * flipper, its play icon and the row position until stopAudio or onCompletion resets them.
 */
package com.alibaba.mobileim.kit.flex;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import im.core.ImGlobals;
import im.core.ImKitFacade;

import ui.card.widget.StyledItem;
import ui.card.widget.TemplateContent;
import app.message.Message2;
import app.message.MessageState;
import app.message.ReadStatus;
import app.message.SendStatus;
import app.im.template.BaseMessage;
import app.im.template.Downloadable;
import app.im.template.TemplateMessage;
import app.db.provider.MessageContract;
import im.db.update.DbUpdater;
import app.image.MessageUtils;
import app.image.StoragePaths;

import com.alibaba.mobileim.channel.ChannelContext;
import com.alibaba.mobileim.channel.util.ChannelUtil;
import com.alibaba.mobileim.channel.util.LogUtil;
import com.alibaba.mobileim.kit.avatar.AvatarLoader;
import com.alibaba.mobileim.kit.chat.download.ImageDownloadTask;
import com.alibaba.mobileim.kit.common.AudioPlayer;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;

public class AudioViewManager extends BaseTemplateViewManager implements MediaPlayer.OnCompletionListener,
        View.OnClickListener {
    /**
     * Created on the first playAudio call. Until then isPlaying returns false and stopAudio does
     * nothing.
     */
    private AudioPlayer player;
    /**
     * The flipper animating for the current clip, together with the play icon it replaced. Both
     * point into a row view and are swapped when another row is played.
     */
    private ViewFlipper flipper;
    private ImageView playingIcon;
    /**
     * Display density, used by layoutAudioItem to turn dp sizes into pixels.
     */
    private float scale = 0f;
    /**
     * Insertion-ordered and free of duplicates, so a message bound several times before
     * downloadPending runs is queued only once.
     */
    private Set<Downloadable> pendingDownloads;
    /**
     * Set to false just before a clip starts and back to true in onCompletion. It is only touched
     * through the synchronized accessors below.
     */
    private boolean idle = true;
    /**
     * Created from the raw play_completed resource on the first completion that needs it, then
     * reused.
     */
    private MediaPlayer completionPlayer;
    /**
     * Row index of the playing message. It becomes -1 after stopAudio or onCompletion, and is 0
     * before any playback because it has no initializer.
     */
    private int playingPosition;
    private BaseAdapter mAdapter;
    private View.OnLongClickListener longClickListener;
    private View.OnClickListener headClickListener;
    private View.OnClickListener sendStateClickListener;
    /**
     * Read once at construction. Rows are sorted into right and left by comparing each sender name
     * with it.
     */
    private String currentUserId = ImKitFacade.getInstance().getLoginId();

    public AudioViewManager(Context context, List<Message2> messages, BaseAdapter adapter,
            View.OnLongClickListener longClickListener, View.OnClickListener headClickListener,
                            View.OnClickListener sendStateClickListener) {
        super(context, messages);
        scale = context.getResources().getDisplayMetrics().density;
        pendingDownloads = new LinkedHashSet<>();
        mAdapter = adapter;
        this.longClickListener = longClickListener;
        this.headClickListener = headClickListener;
        this.sendStateClickListener = sendStateClickListener;
    }

    /**
     * Both idle accessors lock on this manager, so reads and writes of the flag never interleave.
     */
    private synchronized void setIdle(boolean v) {
        idle = v;
    }

    private synchronized boolean isIdle() {
        return idle;
    }

    /**
     * The view must come from createView, because the holder is read from its plain tag. Returns
     * true whenever position lies inside messages, even when the message is not type 20006 and the
     * row is left as it was. Returns false when messages is null or position is out of range.
     */
    public boolean bindItemView(final View view, int position, AvatarLoader avatarLoader) {
        boolean b = false;
        AudioViewHolder holder = (AudioViewHolder) view.getTag();
        if (messages != null && position >= 0 && position < messages.size()) {
            // 设置内容
            final Message2 m = messages.get(position);
            TemplateContent payload = null;
            int msgType = 0;
            String layout = null;
            if (m instanceof TemplateMessage) {
                TemplateMessage tm = (TemplateMessage) m;
                msgType = tm.getMsgType();
                payload = tm.getPayload();
            }

            // onClick reads this keyed tag back to find the tapped message.
            holder.contentLayout.setTag(ImGlobals.getResourceId("id", "pubplat_list_position"), position);
            holder.contentLayout.setOnClickListener(this);

            if (longClickListener != null) {
                holder.contentLayout.setOnLongClickListener(longClickListener);
                // The plain tag of the content layout carries the position for the long-click
                // listener. The item view's own plain tag still holds the holder.
                holder.contentLayout.setTag(position);
            }

            if (msgType == 20006) {
                // Without a TemplateMessage or an avatar loader, the header and bubble are not
                // laid out and the row falls back to the center variant.
                if (m instanceof TemplateMessage && avatarLoader != null) {
                    layout = ((TemplateMessage) m).getLayout();
                    layoutAudioItem(avatarLoader, holder, (StyledItem) payload, ImKitFacade.getInstance().getLoginId(), layout, m.getSenderName(), m);
                    bindTimeHeader(position, holder.time, holder.divider);
                }else {
                    //默认layout 为居中
                    layout = "center";
                }
                boolean isLocal = false;

                // Any layout other than "center", including null, is replaced by the sender's
                // side: "right" when the current user sent it, "left" otherwise. After this step
                // layout is one of three values.
                if(!"center".equals(layout)){
                    isLocal = TextUtils.equals(currentUserId, m.getSenderName());
                    layout = isLocal? "right":"left";
                }

                // The same row view can be bound to different messages, so every indicator is
                // hidden first and only the one matching the current state is shown below.
                holder.leftFail.setVisibility(View.GONE);
                holder.leftNotPlaying.setVisibility(View.GONE);

                holder.centerFail.setVisibility(View.GONE);
                holder.centerNotPlaying.setVisibility(View.GONE);

                holder.rightProgress.setVisibility(View.GONE);
                holder.rightFail.setVisibility(View.GONE);
                holder.rightNotPlaying.setVisibility(View.GONE);

                holder.centerProgress.setVisibility(View.GONE);
                holder.leftProgress.setVisibility(View.GONE);

                // Example of the chain: status init shows the progress bar and queues the message
                // for downloadPending; status fail shows the failure icon. Any other status shows
                // the play icon, unless audio is playing at this same position, in which case none
                // of the three indicators is visible.
                if (layout.equals("center")) {
                    // 判断下载状态
                    Downloadable downloadable = (Downloadable) m;
                    boolean isAudioplaying = isPlaying();
                    if (downloadable.getDownloadStatus() == SendStatus.init) {
                        // 显示下载中提示
                        holder.centerProgress.setVisibility(View.VISIBLE);
                        pendingDownloads.add(downloadable);
                    } else if (downloadable.getDownloadStatus() == SendStatus.fail) {
                        // 显示下载错误提示
                        holder.centerFail.setVisibility(View.VISIBLE);
                    } else if (!isAudioplaying) {
                        // 显示播放按钮
                        holder.centerNotPlaying.setVisibility(View.VISIBLE);
                    } else if (isAudioplaying && position != getPlayingPosition()) {
                        // 显示播放按钮
                        holder.centerNotPlaying.setVisibility(View.VISIBLE);
                    }
                } else if (layout.equals("right")) {
                    // 判断下载状态
                    Downloadable downloadable = (Downloadable) m;
                    // Same state chain as the center branch, using the right-side indicators.
                    boolean isAudioplaying = isPlaying();
                    if (downloadable.getDownloadStatus() == SendStatus.init) {
                        // 显示下载中提示
                        holder.rightProgress.setVisibility(View.VISIBLE);
                        pendingDownloads.add(downloadable);
                    } else if (downloadable.getDownloadStatus() == SendStatus.fail) {
                        // 显示下载错误提示
                        holder.rightFail.setVisibility(View.VISIBLE);
                    } else if (!isAudioplaying) {
                        // 显示播放按钮
                        holder.rightNotPlaying.setVisibility(View.VISIBLE);
                    } else if (isAudioplaying && position != getPlayingPosition()) {
                        // 显示播放按钮
                        holder.rightNotPlaying.setVisibility(View.VISIBLE);
                    }
                } else if (layout.equals("left")) {
                    // 判断下载状态
                    Downloadable downloadable = (Downloadable) m;
                    // Same state chain as the center branch, using the left-side indicators.
                    boolean isAudioplaying = isPlaying();
                    if (downloadable.getDownloadStatus() == SendStatus.init) {
                        // 显示下载中提示
                        holder.leftProgress.setVisibility(View.VISIBLE);
                        pendingDownloads.add(downloadable);
                    } else if (downloadable.getDownloadStatus() == SendStatus.fail) {
                        // 显示下载错误提示
                        holder.leftFail.setVisibility(View.VISIBLE);
                    } else if (!isAudioplaying) {
                        // 显示播放按钮
                        holder.leftNotPlaying.setVisibility(View.VISIBLE);
                    } else if (isAudioplaying && position != getPlayingPosition()) {
                        // 显示播放按钮
                        holder.leftNotPlaying.setVisibility(View.VISIBLE);
                    }
                }

                // msgType is only set from a TemplateMessage, so payload here came from
                // getPayload. An empty from value hides the label, so text from an earlier binding
                // of this row does not remain.
                String from = payload.getFrom();
                if(!TextUtils.isEmpty(from)){
                    holder.fromText.setText(from);
                    holder.fromText.setVisibility(View.VISIBLE);
                }else{
                    holder.fromText.setVisibility(View.GONE);
                }
            }
            b = true;
        }
        return b;
    }

    /**
     * Acts only while the player is playing and a flipper is remembered. It resets the animation
     * to its first frame and hides it, shows the play icon again, pauses rather than releases the
     * player, and clears the position. The idle flag is not changed.
     */
    public void stopAudio() {
        if (player != null && player.isPlaying()) {
            ViewFlipper aniView = flipper;
            if (aniView != null) {
                aniView.stopFlipping();
                aniView.setDisplayedChild(0);
                aniView.setVisibility(View.GONE);
                if (playingIcon != null) {
                    playingIcon.setVisibility(View.VISIBLE);
                }
                player.pause();
                playingPosition = -1;
            }
        }
    }

    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the content layout triggers playback, since that is the view bindItemView registers
        // this listener on.
        if (v.getId() == ImGlobals.getResourceId("id", "content_layout")) {
            LogUtil.debug("test", "" + v.getId());
            Object tag = v.getTag(ImGlobals.getResourceId("id", "pubplat_list_position"));
            if (tag != null && tag instanceof Integer) {
                int position = (Integer) tag;
                // The stored position is checked against the current list size before the message
                // is fetched.
                if (messages != null && position >= 0 && position < messages.size()) {
                    Message2 m = messages.get(position);
                    playAudio(m, v, position);
                }
            }
        }
    }

    /**
     * The remembered row is always returned to its not-playing look. The completion sound plays
     * only when a clip started by playAudio (idle false) ends while its flipper is still flipping.
     * idle then becomes true, so a repeated callback without a new playAudio call makes no sound.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (flipper != null) {
            flipper.setVisibility(View.GONE);
        }
        if (playingIcon != null) {
            playingIcon.setVisibility(View.VISIBLE);
        }
        playingPosition = -1;
        if (!isIdle()) {
            ViewFlipper aniView = flipper;
            if (aniView != null && aniView.isFlipping()) {
                aniView.stopFlipping();
                aniView.setDisplayedChild(0);
                // If create returns null, the sound is skipped this time and creation is tried
                // again on the next completion.
                if (completionPlayer == null && mContext != null) {
                    completionPlayer = MediaPlayer.create(mContext, ImGlobals.getResourceId("raw", "play_completed"));
                }
                if (completionPlayer != null) {
                    completionPlayer.setLooping(false);
                    completionPlayer.start();
                }
            }
        }
        setIdle(true);
    }

    /**
     * Each call inflates a new row, caches its child views in a holder and stores the holder as
     * the row's plain tag, which bindItemView reads back. The head and send-state listeners are
     * attached here, once per row, not on every bind.
     */
    public View createView() {
        View itemView = View.inflate(mContext, ImGlobals.getResourceId("layout", "aliwx_template_audio_item"), null);
        AudioViewHolder holder = new AudioViewHolder();

        holder.rightTime = (TextView) itemView.findViewById(ImGlobals.getResourceId("id", "audio_right_time"));
        holder.rightProgress = (ProgressBar) itemView.findViewById(ImGlobals.getResourceId("id", "download_right_audio_progress"));
        holder.rightFail = (ImageView) itemView.findViewById(ImGlobals.getResourceId("id", "download_right_audio_fail"));
        holder.rightNotPlaying = (ImageView) itemView.findViewById(ImGlobals.getResourceId("id", "right_audio_notplaying"));
        holder.rightFlipper = (ViewFlipper) itemView.findViewById(ImGlobals.getResourceId("id", "right_audio"));
        holder.rightLayout = itemView.findViewById(ImGlobals.getResourceId("id", "right_audio_layout"));

        holder.leftTime = (TextView) itemView.findViewById(ImGlobals.getResourceId("id", "audio_left_time"));
        holder.leftProgress = (ProgressBar) itemView.findViewById(ImGlobals.getResourceId("id", "download_audio_progress"));
        holder.leftFail = (ImageView) itemView.findViewById(ImGlobals.getResourceId("id", "download_audio_fail"));
        holder.leftNotPlaying = (ImageView) itemView.findViewById(ImGlobals.getResourceId("id", "left_audio_notplaying"));
        holder.leftFlipper = (ViewFlipper) itemView.findViewById(ImGlobals.getResourceId("id", "left_audio"));
        holder.leftAudioLayout = itemView.findViewById(ImGlobals.getResourceId("id", "left_audio_layout"));

        holder.centerTime = (TextView) itemView.findViewById(ImGlobals.getResourceId("id", "audio_center_time"));
        holder.centerProgress = (ProgressBar) itemView.findViewById(ImGlobals.getResourceId("id", "center_audio_progress"));
        holder.centerFail = (ImageView) itemView.findViewById(ImGlobals.getResourceId("id", "center_audio_fail"));
        holder.centerNotPlaying = (ImageView) itemView.findViewById(ImGlobals.getResourceId("id", "center_audio_notplaying"));
        holder.centerFlipper = (ViewFlipper) itemView.findViewById(ImGlobals.getResourceId("id", "center_audio"));
        holder.centerLayout = itemView.findViewById(ImGlobals.getResourceId("id", "center_audio_layout"));

        holder.sendState = itemView.findViewById(ImGlobals.getResourceId("id", "send_state"));
        holder.sendProgress = itemView.findViewById(ImGlobals.getResourceId("id", "send_state_progress"));
        holder.leftHead = (ImageView) itemView.findViewById(ImGlobals.getResourceId("id", "left_head"));
        holder.rightHead = (ImageView) itemView.findViewById(ImGlobals.getResourceId("id", "right_head"));


        // 添加监听器
        if (headClickListener != null) {
            holder.leftHead.setOnClickListener(headClickListener);
            holder.rightHead.setOnClickListener(headClickListener);
        }
        holder.time = (TextView) itemView.findViewById(ImGlobals.getResourceId("id", "show_time"));
        holder.divider = (ImageView) itemView.findViewById(ImGlobals.getResourceId("id", "line"));
        holder.contentLayout = itemView.findViewById(ImGlobals.getResourceId("id", "content_layout"));
        holder.fromText = (TextView) itemView.findViewById(ImGlobals.getResourceId("id", "left_from"));
        holder.leftName = (TextView) itemView.findViewById(ImGlobals.getResourceId("id", "left_name"));

        if (sendStateClickListener != null) {
            holder.sendState.setOnClickListener(sendStateClickListener);
        }

        itemView.setTag(holder);

        return itemView;
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    /**
     * Each queued message whose payload is a StyledItem with a non-empty style string gets an
     * ImageDownloadTask for that URL. The task is started only when tryMarkDownloading returns
     * false for the URL.
     */
    public void downloadPending() {
        // 只取10个开始下载

        if (pendingDownloads.size() > 0) {
            MessageUtils.trimSet(pendingDownloads, 10);
            Iterator<Downloadable> itererator = pendingDownloads.iterator();
            while (itererator.hasNext()) {
                Downloadable item = itererator.next();
                TemplateContent payload = null;

                try {
                    if (item instanceof TemplateMessage) {
                        payload = ((TemplateMessage) item).getPayload();
                    }

                    if(payload instanceof StyledItem){
                        String hdUrl = ((StyledItem) payload).getStyle();
                        LogUtil.debug("AudioViewManagerLOAD_URL ",hdUrl);
                        if (item != null && !TextUtils.isEmpty(hdUrl)
                                && !ImageDownloadTask.tryMarkDownloading(hdUrl)) {
                            new ImageDownloadTask(mAdapter, (BaseMessage) item).execute(hdUrl);
                        }
                    }
                } catch (RejectedExecutionException e) {
                    LogUtil.warning("AudioViewManager", e);
                }
            }
            // The whole set is cleared, including items that got no task. Messages still in init
            // status are queued again the next time their row is bound.
            pendingDownloads.clear();
        }
    }

    /**
     * Child views of one row from createView. The row holds all three audio variants, and binding
     * decides which one is visible.
     */
    private class AudioViewHolder {
        private ImageView centerNotPlaying;

        private ProgressBar centerProgress;

        protected TextView time;
        protected ImageView divider;

        private TextView centerTime;
        private TextView rightTime;

        private TextView leftTime;

        private ImageView rightNotPlaying;

        private ImageView leftNotPlaying;

        private ProgressBar rightProgress;

        private ProgressBar leftProgress;

        private ImageView rightFail;

        private ImageView leftFail;

        private ImageView centerFail;

        private View contentLayout;

        private View centerLayout;

        private View rightLayout;

        private View leftAudioLayout;

        private TextView fromText;

        public View sendState;

        public View sendProgress;

        private ViewFlipper rightFlipper;

        private ViewFlipper leftFlipper;

        private ViewFlipper centerFlipper;

        protected ImageView leftHead;

        protected ImageView rightHead;

        protected TextView leftName;
    }


    /**
     * Chooses one of three arrangements. A "side" layout (any case) sent by the current user gets
     * a right bubble with avatar and send state. A "side" layout from anyone else gets a left
     * bubble with avatar and sender name. Any other layout shows the full-width center bubble
     * without an avatar.
     */
    protected void layoutAudioItem(AvatarLoader avatarLoader,
                                   AudioViewHolder holder, StyledItem item, String userAccount, String layout, String senderName,Message2 m) {
        boolean isSpecInfo = !TextUtils.isEmpty(layout)
                && layout.equalsIgnoreCase("side");

        // All containers, heads and send indicators are hidden first, because the row may still
        // show an earlier message's arrangement.
        holder.sendState.setVisibility(View.GONE);
        holder.sendProgress.setVisibility(View.GONE);
        holder.leftAudioLayout.setVisibility(View.GONE);
        holder.centerLayout.setVisibility(View.GONE);
        holder.rightLayout.setVisibility(View.GONE);

        holder.leftHead.setVisibility(View.GONE);
        holder.rightHead.setVisibility(View.GONE);
        // The mask keeps the low 32 bits as a non-negative number, so -1 reads as 4294967295. The
        // value is shown with a trailing quote, so 12 gives the label 12".
        long time = item.getSpacing() & 0xFFFFFFFFL;
        String length = time + "\"";
        long duration = time;

        // Only the bubble width is capped at 60. The label still shows the full value.
        if(time > 60) {
            duration = 60;
        }
        // Width grows linearly with duration in dp and is scaled to pixels, and the added 0.5
        // rounds on the int cast. Duration 10 at density 2 gives (54 + 16.949) * 2 + 0.5 = 142.4,
        // so 142 px; at the cap of 60 the width is about 155.7 dp. Height is a fixed 30 dp, which
        // is 60 px at density 2.
        double width = (54.0 + 1.694915254237288*duration)*scale + 0.5;
        double height = 30f*scale + 0.5;

        RelativeLayout.LayoutParams missionLayoutParams =
                new RelativeLayout.LayoutParams((int) (width), (int) (height));

        // userAccount is the login id that bindItemView passes in.
        boolean isMe = TextUtils.equals(userAccount, senderName);
        if(isMe) {
            if (isSpecInfo) {
                holder.rightTime.setText(length);
                avatarLoader.loadAvatarByKey(holder.rightHead, senderName, m.getSenderId(), false);
                holder.rightHead.setVisibility(View.VISIBLE);
                holder.rightHead.setTag(ImGlobals.getResourceId("id", "head"), senderName);
                holder.rightLayout.setVisibility(View.VISIBLE);
                holder.rightLayout.setLayoutParams(missionLayoutParams);
                RelativeLayout.LayoutParams contentLp =
                        (RelativeLayout.LayoutParams) holder.contentLayout.getLayoutParams();
                contentLp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                contentLp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                // An anchor of 0 removes any RIGHT_OF rule left by an earlier left-side binding,
                // so the bubble is anchored only to the left of the right avatar.
                contentLp.addRule(RelativeLayout.RIGHT_OF, 0);
                contentLp.addRule(RelativeLayout.LEFT_OF, ImGlobals.getResourceId("id", "right_head"));
                holder.contentLayout.setLayoutParams(contentLp);
                holder.contentLayout
                        .setBackgroundResource(ImGlobals.getResourceId("drawable", "aliwx_comment_r"));

                // An unsent message shows the send-state view, tagged with the message so
                // sendStateClickListener can reach it. A message still sending shows the progress
                // view instead.
                if (m.getMessageState() == MessageState.init) {
                    holder.sendState.setVisibility(View.VISIBLE);
                    holder.sendState.setTag(m);
                } else if (m.getMessageState() == MessageState.sending) {
                    holder.sendProgress.setVisibility(View.VISIBLE);
                }

            } else {
                // Center variant for the current user's own message: no avatar, and the bubble
                // spans the full width.
                holder.rightHead.setVisibility(View.GONE);
                holder.centerLayout.setVisibility(View.VISIBLE);
                holder.centerTime.setText(length);
                ViewGroup.LayoutParams contentLp = holder.contentLayout.getLayoutParams();
                contentLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                contentLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                holder.contentLayout.setLayoutParams(contentLp);
                holder.contentLayout
                        .setBackgroundResource(ImGlobals.getResourceId("drawable", "aliwx_center_audio_backgroud_from"));
            }
        }else {
            if (isSpecInfo) {
                holder.leftTime.setText(length);
                holder.leftTime.setVisibility(View.VISIBLE);
                holder.leftHead.setTag(ImGlobals.getResourceId("id", "head"), senderName);
                avatarLoader.loadAvatarByKey(holder.leftHead, senderName, m.getSenderId(), false);
                holder.leftHead.setVisibility(View.VISIBLE);
                holder.leftAudioLayout.setVisibility(View.VISIBLE);
                holder.leftAudioLayout.setLayoutParams(missionLayoutParams);

                RelativeLayout.LayoutParams contentLp =
                        (RelativeLayout.LayoutParams) holder.contentLayout.getLayoutParams();
                contentLp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                contentLp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                // Clears any LEFT_OF rule left by an earlier right-side binding before anchoring
                // to the left avatar.
                contentLp.addRule(RelativeLayout.LEFT_OF, 0);
                contentLp.addRule(RelativeLayout.RIGHT_OF, ImGlobals.getResourceId("id", "left_head"));

                holder.contentLayout.setLayoutParams(contentLp);
                holder.contentLayout
                        .setBackgroundResource(ImGlobals.getResourceId("drawable", "aliwx_comment_l"));
                bindSenderName(holder.leftName, m);
            } else {
                // Center variant for others' messages, the same as the own-message center case but
                // with the time label forced visible.
                holder.leftHead.setVisibility(View.GONE);
                holder.centerLayout.setVisibility(View.VISIBLE);
                holder.centerTime.setText(length);

                holder.centerTime.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams contentLp = holder.contentLayout.getLayoutParams();
                contentLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                contentLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                holder.contentLayout.setLayoutParams(contentLp);
                holder.contentLayout
                        .setBackgroundResource(ImGlobals.getResourceId("drawable", "aliwx_center_audio_backgroud_from"));

            }
        }

    }

    /**
     * Does nothing unless the download status is success and the message is a BaseMessage. It then
     * marks the message read, but plays audio only for a TemplateMessage whose payload is a
     * StyledItem. A tap on the row that is playing pauses it; a tap on another row pauses the
     * current clip and starts the new one.
     */
    public void playAudio(Message2 message2, View view, int position) {
        // The message must implement Downloadable, or this cast throws ClassCastException.
        Downloadable itemMsg = (Downloadable) message2;
        if (itemMsg.getDownloadStatus() != SendStatus.success) {
            return;
        }
        // Registering this manager as completion listener means onCompletion handles every clip
        // that finishes.
        if (player == null) {
            player = new AudioPlayer();
            player.setOnCompletionListener(this);
        }
        if(message2 instanceof BaseMessage){
            BaseMessage baseMessage = (BaseMessage) message2;
            // The read state is written only once. The in-memory message is updated and persisted
            // through DbUpdater with three selection values, then the unread marker inside the
            // tapped view is hidden.
            if (baseMessage.getReadState() != ReadStatus.read) {
                baseMessage.setReadState(ReadStatus.read);
                DbUpdater.update(ChannelContext.getApplication(), MessageContract.CONTENT_URI,
                        ImKitFacade.getInstance().getLoginId(), "messageId=? and sendId=? and conversationId=?", new String[]{
                                String.valueOf(baseMessage.getSendTime()),
                                baseMessage.getSenderId(),baseMessage.getMsgId()
                        }, baseMessage);

                ImageView unReadImg = view.findViewById(ImGlobals.getResourceId("id", "audio_unread"));
                if(unReadImg != null) {
                    unReadImg.setVisibility(View.GONE);
                }
            }
        }else {
            return;
        }

        String layout = null;
        TemplateContent payload = null;
        // Non-template messages get "center" and a null payload, so the StyledItem check below
        // skips playback for them.
        if(message2 instanceof TemplateMessage) {
            payload = ((TemplateMessage) message2).getPayload();
            layout = ((TemplateMessage) message2).getLayout();
        }else {
            //默认居中显示
            layout = "center";
        }

        if (payload instanceof StyledItem) {
            StyledItem audioItem = (StyledItem) payload;
            String path = audioItem.getStyle();

            // Same resolution as in bindItemView, so the views looked up below match the
            // indicators bound for this row.
            boolean isLocal = "center".equals(layout);
            if(!isLocal){
                isLocal = TextUtils.equals(currentUserId, message2.getSenderName());
                layout = isLocal? "right":"left";
            }
            // Set before the toggle below, so it keeps this position even when the tap only pauses
            // the current clip.
            playingPosition = position;
            ViewFlipper aniView = null;
            ImageView icon = null;
            // A non-empty path outside StoragePaths.fileDirectory is replaced by the file in that
            // directory named by ChannelUtil.toFileName(path). A path already under the directory
            // is used as it is.
            if (!TextUtils.isEmpty(path) && !path.startsWith(StoragePaths.fileDirectory)) {
                // 获取audio文件名
                String fileName = ChannelUtil.toFileName(path);
                path = StoragePaths.fileDirectory + File.separator + fileName;
            }
            // The views are looked up under the tapped view, so these ids must lie inside
            // content_layout.
            if ("right".equals(layout)) {
                aniView = (ViewFlipper) view.findViewById(ImGlobals.getResourceId("id", "right_audio"));
                icon = (ImageView) view.findViewById(ImGlobals.getResourceId("id", "right_audio_notplaying"));
            } else if ("left".equals(layout)) {
                aniView = (ViewFlipper) view.findViewById(ImGlobals.getResourceId("id", "left_audio"));
                icon = (ImageView) view.findViewById(ImGlobals.getResourceId("id", "left_audio_notplaying"));
            } else if ("center".equals(layout)) {
                aniView = (ViewFlipper) view.findViewById(ImGlobals.getResourceId("id", "center_audio"));
                icon = (ImageView) view.findViewById(ImGlobals.getResourceId("id", "center_audio_notplaying"));
            }
            // While a clip plays, the remembered row is reset and paused first. Playback restarts
            // only when the tapped row's flipper differs from the remembered one, so a second tap
            // on the playing row stops it.
            if (player.isPlaying()) {
                if (flipper != null) {
                    flipper.stopFlipping();
                    flipper.setDisplayedChild(0);
                    flipper.setVisibility(View.GONE);
                    if (playingIcon != null) {
                        playingIcon.setVisibility(View.VISIBLE);
                    }
                    player.pause();
                }

                if (aniView != flipper) {
                    flipper = aniView;
                    flipper.setVisibility(View.VISIBLE);
                    flipper.startFlipping();
                    if (icon != playingIcon) {
                        playingIcon = icon;
                        playingIcon.setVisibility(View.GONE);
                    }
                    // idle is cleared before play, so onCompletion can tell that this clip was
                    // started here.
                    setIdle(false);
                    player.play(path);
                }
            } else {
                // Nothing is playing, so the tapped row's flipper and icon become the remembered
                // ones before playback starts.
                flipper = aniView;
                playingIcon = icon;
                flipper.setVisibility(View.VISIBLE);
                playingIcon.setVisibility(View.GONE);
                flipper.startFlipping();
                setIdle(false);
                player.play(path);
            }
        }

    }

}
