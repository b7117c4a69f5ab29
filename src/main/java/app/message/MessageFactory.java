/*
 * Static factory that builds outgoing BaseMessage objects, one method per kind. Each sets content
 * and a sub type code: 0 text, 1 image, 2 audio, 4 GIF and 67 custom. All but the custom message
 * get a fresh id from IdGenerator.getUUID. Media kinds also record size, MIME type, and dimensions
 * or duration.
 */
package app.message;

import android.graphics.Rect;

import org.json.JSONException;
import org.json.JSONObject;

import app.im.template.BaseMessage;
import com.alibaba.mobileim.channel.util.IdGenerator;
import com.alibaba.mobileim.channel.util.LogUtil;

/**
 * 消息工厂
 */
public class MessageFactory  {

    /**
     * 创建Gif消息
     * @param contentUrl
     * @return
     */
    public static Message2 createGifMessage(String contentUrl) {
        BaseMessage msg = new BaseMessage();
        long msgId = IdGenerator.getUUID();
        msg.setMessageId(msgId);
        msg.setContent(contentUrl);
        // The same URL serves as content and preview, and the size is fixed at 80 by 80 whatever
        // the image is.
        msg.setImagePreUrl(contentUrl);
        msg.setSubType(4);
        msg.setMimeType("gif");
        msg.setHeight(80);
        msg.setWidth(80);
        return msg;
    }
    /**
     * 创建文本消息
     *
     * @param content 文本消息内容
     */
    public static Message2 createTextMessage(String content) {

        BaseMessage msg = new BaseMessage();
        long msgId = IdGenerator.getUUID();
        msg.setMessageId(msgId);
        msg.setContent(content);
        msg.setSubType(0);
        return msg;
    }

    /**
     * 创建图片消息
     *
     * @param imageUrl 图片网络地址
     */
    public static Message2 createImageMessage(String imageUrl, String preViewUrl, int width, int height, int imageSize,
            String mimtType) {
        BaseMessage msg = new BaseMessage();
        long msgId = IdGenerator.getUUID();
        msg.setMessageId(msgId);
        msg.setContent(imageUrl);
        msg.setWidth(width);
        msg.setHeight(height);
        // Bounds span the full image from the origin, so width 200 and height 100 give a Rect with
        // right 200 and bottom 100.
        msg.setBounds(new Rect(0, 0, width, height));
        msg.setMediaSize(imageSize);
        msg.setMimeType(mimtType);
        msg.setSubType(1);
        msg.setImagePreUrl(preViewUrl);
        return msg;
    }


    /**
     * 创建语音消息
     * @param audioUrl
     * @param duration
     * @param audioSize
     * @param mimtType
     */
    public static Message2 createAudioMessage(String audioUrl, int duration, int audioSize,
            String mimtType) {
        BaseMessage msg = new BaseMessage();
        long msgId = IdGenerator.getUUID();
        msg.setMessageId(msgId);
        msg.setContent(audioUrl);
        msg.setMediaSize(audioSize);
        msg.setMimeType(mimtType);
        msg.setDuration(duration);
        msg.setSubType(2);
        return msg;
    }

    public static Message2 createCustomMessage(String serviceType, JSONObject jsonData, String sellerId,
            String sellerName) {
        BaseMessage msg = new BaseMessage();
        JSONObject customMessage = new JSONObject();
        // Wraps the payload in JSON under serviceType, data, fromId and toId, and stores its
        // string form as the content.
        try {
            customMessage.put("serviceType", serviceType);
            customMessage.put("data", jsonData);
            customMessage.put("fromId", sellerId);
            customMessage.put("toId", sellerName);
            msg.setSubType(67);
            msg.setContent(customMessage.toString());
        } catch (JSONException e) {
            LogUtil.e("WxException", e.getMessage(), e);
        }

        return msg;
    }

}
