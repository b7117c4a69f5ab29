/*
 * A chat message held as flat fields, written out as ContentValues for a database update, and read
 * through a MessageBody built lazily from subType. For subtypes 2, 1 and 4 the body is a proxy
 * that reads this message's fields live and writes its send status into downloadState, so state
 * changed through the body shows up in toContentValues. Sender ids carry an 8-character prefix
 * that getSenderAppKey resolves through AccountPrefixCache, while getSenderName returns the rest.
 */
package app.im.template;

import android.content.ContentValues;
import android.graphics.Rect;
import android.text.TextUtils;

import im.db.update.ContentValuesSource;
import app.image.AccountPrefixCache;
import app.message.Message2;
import app.message.MessageBody;
import app.message.MessageState;
import app.message.ReadStatus;
import app.message.SendStatus;


import org.json.JSONObject;

public class BaseMessage extends Message2 implements ContentValuesSource,
        ChatMessageContent, MediaMessageContent, ProfileCardMarker {
    /**
     * Package-private so ProxyMessageBody can return it as its status code.
     */
    int duration;
    private transient Rect bounds;

    /**
     * Returned as the message id by getMsgId and written to the conversationId column by
     * toContentValues.
     */
    private String cid;
    private String extra;
    /**
     * Persisted as messageId and also returned by getSendTime.
     */
    private long messageId;
    /**
     * Picks the MessageBody variant in initMessageBody and is persisted in the mimeType column;
     * the mMimeType string goes to mediamimetype instead.
     */
    private int subType;
    private int mediaSize;
    /**
     * Cached after the first getMessageBody call; setSubType and setContent do not reset it, so a
     * plain MessageBody keeps the content it was built from.
     */
    private MessageBody messageBody;
    private byte[] block;
    private String mFrom;
    private String mMimeType;
    private long mTime;
    /**
     * Package-private, as are position, imagePreUrl, readState and downloadState, so the proxy
     * bodies in this package read them directly.
     */
    String mContent;
    int position;
    protected double longitude;
    protected double latitude;
    /**
     * A ProxyMediaBody returns this as its content and mContent as its URL.
     */
    String imagePreUrl;
    protected int mHeight;
    protected int mWidth;
    private String conversationId;
    private String senderId;

    ReadStatus readState = ReadStatus.init;
    private MessageState sendState = MessageState.init;
    /**
     * Serves as the send status of both proxy bodies; their setSendStatus writes here.
     */
    SendStatus downloadState = SendStatus.init;
    private boolean isCloudMsg;

    @Override
    public String getMsgId() {
        return cid;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setImagePreUrl(String preUrl) {
        // Null or empty input is ignored, so an earlier URL is kept.
        if (!TextUtils.isEmpty(preUrl)) {
            this.imagePreUrl = preUrl;
        }
    }

    public String getSenderAppKey() {
        // senderId starts with an 8-character prefix resolved through AccountPrefixCache, and
        // getSenderName returns the remainder. A non-null id shorter than 8 characters throws.
        if (senderId != null) {
            return AccountPrefixCache.resolvePrefix(senderId.substring(0, 8));
        } else {
            return null;
        }
    }

    @Override
    public String getSenderName() {
        if (senderId != null) {
            // Drops the 8-character prefix: "abcdefghjoe" gives "joe".
            return senderId.substring(8);
        } else {
            return null;
        }
    }

    @Override
    public String getMsgConversationId() {
        return conversationId;
    }

    @Override
    public MessageState getMessageState() {
        return sendState;
    }

    public ReadStatus getReadState() {
        return readState;
    }


    public String getExtra() {
        return extra;
    }


    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    @Override
    public SendStatus getDownloadStatus() {
        return downloadState;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // Subclasses start from this map and then overwrite the content column with their own
        // packed data.
        values.put("messageId", messageId);
        values.put("conversationId", cid);
        values.put("sendId", senderId);
        values.put("content", mContent);
        values.put("duration", duration);
        values.put("mimeType", subType);
        values.put("mediaSize", mediaSize);
        values.put("imagePreUrl", imagePreUrl);
        // Status enums are stored as their getValue() codes.
        values.put("hasRead", readState.getValue());
        values.put("hasSend", sendState.getValue());
        values.put("hasDownLoad", downloadState.getValue());
        values.put("time", mTime);
        values.put("mediamimetype", mMimeType);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("imageHeight", mHeight);
        values.put("imageWidth", mWidth);
        values.put("isCloudMsg", isCloudMsg);
        values.put("block", block);
        values.put("msgFrom", mFrom);
        return values;
    }

    @Override
    public String getContent() {
        return mContent;
    }

    @Override
    public String getFrom() {
        return mFrom;
    }

    @Override
    public MessageBody getMessageBody() {
        // Builds the body once; later calls return the same object.
        if (null == messageBody) {
            initMessageBody();
        }
        return messageBody;
    }

    private void initMessageBody() {
        // Subtype 2 gives a ProxyMessageBody, 1 or 4 a ProxyMediaBody, 66 or 17 a body parsed from
        // JSON, anything else a plain copy of mContent.
        if (subType == 2) {
            messageBody = new ProxyMessageBody(this);
        } else if (subType == 1
                || subType == 4) {
            messageBody = new ProxyMediaBody(this);
        } else if(subType == 66 || subType == 17){
            messageBody = new MessageBody();
            // Expects {"customize":"x","header":{"summary":"y"}}, giving content x and summary y.
            // Any parse failure falls back to the raw mContent with no summary, replacing a
            // customize value already set.
            try {
                JSONObject object = new JSONObject(mContent);
                messageBody.setContent(object.getString("customize"));
                JSONObject jsonObject = object.getJSONObject("header");
                messageBody.setSummary(jsonObject.getString("summary"));
            } catch (Exception e) {
                messageBody.setContent(mContent);
            }
        }else {
            // Raw content serves as both content and summary.
            messageBody = new MessageBody();
            messageBody.setContent(mContent);
            messageBody.setSummary(mContent);
        }
    }

    @Override
    public int getSubType() {
        return subType;
    }

    @Override
    public long getTime() {
        return mTime;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    @Override
    public String getSenderId() {
        return senderId;
    }

    public String getImagePreUrl() {
        return imagePreUrl;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public void setMimeType(String mimeType) {
        this.mMimeType = mimeType;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public void setMediaSize(int size) {
        this.mediaSize = size;
    }

    /**
     * Returns messageId, not mTime.
     */
    @Override
    public long getSendTime() {
        return messageId;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    public void setReadState(ReadStatus readState) {
        this.readState = readState;
    }

    public void setDownloadState(SendStatus downloadState) {
        this.downloadState = downloadState;
    }
}
