/*
 * A share message: the base message plus share type, URL, item list, time, status, id, title, text
 * and image. Image width and height have no fields of their own; they read and write the base
 * mWidth and mHeight, the same values a ProxyMediaBody reports. Saving keeps every base column
 * except content, which becomes the packed output of an e_2 built over this message.
 */
package app.im.template;

import android.content.ContentValues;

import com.alibaba.mobileim.channel.message.share.b_2;
import com.alibaba.mobileim.channel.message.share.c_2;
import com.alibaba.mobileim.channel.message.share.e_2;

import java.util.List;

public class ShareMessage extends BaseMessage implements c_2{
    private int shareType;
    private String shareUrl;
    /**
     * setShareItems stores the given list itself, so later changes by the caller are seen here.
     */
    private List<b_2> shareItems;
    /**
     * Separate from the base mTime returned by getTime.
     */
    private long shareTime;
    private int shareStatus;
    private long shareId;
    private String title;
    private String text;
    private String image;

    @Override
    public long getShareTime() {
        return shareTime;
    }

    @Override
    public int getImageWidth() {
        // Reads the base mWidth, which toContentValues stores as imageWidth.
        return mWidth;
    }

    @Override
    public void setImageWidth(int width) {
        this.mWidth = width;
    }

    @Override
    public int getImageHeight() {
        return mHeight;
    }

    @Override
    public int getShareStatus() {
        return shareStatus;
    }

    @Override
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    @Override
    public List<b_2> getShareItems() {
        return shareItems;
    }

    @Override
    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    @Override
    public String getShareUrl() {
        return shareUrl;
    }

    @Override
    public ContentValues toContentValues() {
        // Calls the base first, then overwrites only the content column, so all other base columns
        // are saved as usual.
        ContentValues contentValues = super.toContentValues();
        e_2 shareSeq = new e_2(this);
        contentValues.put("content", shareSeq.packData());
        return contentValues;
    }

    @Override
    public void setShareItems(List<b_2> shareItems) {
        this.shareItems = shareItems;
    }

    @Override
    public String getImage() {
        return image;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getShareType() {
        return shareType;
    }

    @Override
    public void setImageHeight(int height) {
        // Writes the base mHeight, which is the same value getImageHeight and getHeight return.
        this.mHeight = height;
    }

    @Override
    public void setShareTime(long time) {
        this.shareTime = time;
    }

    @Override
    public void t(int unused) {

    }

    @Override
    public void setShareStatus(int status) {
        this.shareStatus = status;
    }

    @Override
    public long getShareId() {
        return shareId;
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setShareId(long id) {
        this.shareId = id;
    }

    @Override
    public void setImage(String url) {
        this.image = url;
    }
}
