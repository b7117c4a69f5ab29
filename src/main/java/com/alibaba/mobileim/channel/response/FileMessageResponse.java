/*
 * Builds one image message from a file-transfer JSON notice by composing two fetch URLs on the
 * file server. The content URL asks for the image at its own size, and the preview URL asks for a
 * thumbnail scaled by the service. The uid and tid given at construction go into both URLs, while
 * bounds, format and thumbnail scaling come from the ChannelService. getItem stays null until a
 * packString call gets far enough to create the item.
 */
package com.alibaba.mobileim.channel.response;

import android.graphics.Rect;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.ServerConfig;
import com.alibaba.mobileim.channel.message.MessageItem;
import com.alibaba.mobileim.channel.pack.Packable;
import com.alibaba.mobileim.channel.service.ChannelService;
import com.alibaba.mobileim.channel.util.ChannelUtil;
import com.alibaba.mobileim.channel.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class FileMessageResponse implements Packable {
	private MessageItem item;
	private ChannelService service;
	private String uid;
	private long tid;
	
	/**
	 * The service must be non-null, because packString asks it for image bounds, image format and
	 * thumbnail bounds.
	 */
	public FileMessageResponse(ChannelService service, String uid, long tid) {
		this.service = service;
		this.uid = uid;
		this.tid = tid;
	}

	@Override
	public String packData() {
		return null;
	}

	@Override
	public int packString(String data) {
		try {
			JSONObject obj = new JSONObject(data);
			String fromId = obj.getString("fromId");
			int time = obj.getInt("msgSendTime");
			long uuid = obj.getLong("uuid");
			if (uuid == 0) {
				uuid = ChannelUtil.getUUID();
			}
			JSONObject content = obj.getJSONObject("msgContent");
			String extend = content.getString("fileextend");
			// The file name is the hash followed by the extension; for example, hash "ab12" with
			// ".jpg" gives "ab12.jpg".
			String filename = content.getString("filehash") + extend;
			int filesize = content.getInt("filelen");
			String ip = content.getString("ftsip");
			int port = content.getInt("ftsport");
			String ssession = content.getString("ssession");
			Rect imageBounds = service.getImageBounds();
			String protocol = ServerConfig.getFileServerUrl() + "fetch?";
			String format = service.getImageFormat();
			int originWidth = imageBounds.width();
			int originHeight = imageBounds.height();
			// Width and height default to the service's image bounds and are replaced only when
			// the message carries its own values.
			int offsetWidth = originWidth;
			int offsetHeight = originHeight;
			if (content.has("width")) {
				offsetWidth = content.getInt("width");
			}
			if (content.has("height")) {
				offsetHeight = content.getInt("height");
			}
			// gif的预览图沿用默认格式
			String previewFormat = format;
			// The extension without its dot becomes the requested format. For example, ".png"
			// gives "png" for both URLs, while ".gif" changes only the content URL's format and
			// the preview keeps the service default. An empty extension leaves both URLs on the
			// service format.
			if (!TextUtils.isEmpty(extend)) {
				if (".gif".equals(extend)) {
					format = extend.substring(1, extend.length());
				} else {
					format = extend.substring(1, extend.length());
					previewFormat = format;
				}
			}
			
			// 调整一下图片bounds
			imageBounds.left = 0;
			// The rect is reset to the image's own size so that getThumbnailBounds scales from it;
			// httpImageBounds is the resulting thumbnail size.
			imageBounds.right = offsetWidth;
			imageBounds.top = 0;
			imageBounds.bottom = offsetHeight;
			Rect httpImageBounds = service.getThumbnailBounds(imageBounds);
			
			// 构造图片url
			StringBuilder url = new StringBuilder(128).append(protocol)
					.append("uid=").append(URLEncoder.encode(uid, "UTF-8"))
					.append("&tid=").append(tid).append("&ftsip=").append(ip)
					.append("&ftsport=").append(port).append("&ssession=")
					.append(ssession).append("&filesize=").append(filesize)
					.append("&filename=").append(filename)
					.append("&thumbnail=0&width=").append(offsetWidth)
					.append("&height=").append(offsetHeight).append("&format=")
					.append(format);
			item = new MessageItem();
			item.setFromId(fromId);
			item.setTime(time);
			item.setMsgId(uuid);
			item.setFileSize(filesize);
			item.setFileName(filename);
			item.setMessageType(7);
			// The width and height stored on the item are the thumbnail size, not the original
			// image size.
			item.setWidth(httpImageBounds.width());// 缩略图的尺寸
			item.setHeight(httpImageBounds.height());
			item.setContent(url.toString());
			// The preview URL requests thumbnail=2 using previewFormat. It repeats the thumbnail
			// size as width/height and as thumb_width/thumb_height.
			String hdUrl = protocol + "uid="
					+ URLEncoder.encode(uid, "UTF-8") + "&tid=" + tid
					+ "&ftsip=" + ip + "&ftsport=" + port + "&ssession="
					+ ssession + "&filesize=" + filesize + "&filename="
					+ filename + "&thumbnail=2&width=" + httpImageBounds.width()
					+ "&height=" + httpImageBounds.height() + "&format="
					+ previewFormat + "&thumb_width=" + httpImageBounds.width() + "&thumb_height=" + httpImageBounds.height();
			item.setPreviewUrl(hdUrl);
		} catch (JSONException e) {
			LogUtil.e("WxException", e.getMessage(), e);
		} catch (RemoteException e) {
			LogUtil.e("WxException", e.getMessage(), e);
		} catch (UnsupportedEncodingException e) {
			LogUtil.e("WxException", e.getMessage(), e);
		}
		// All three exceptions are only logged, and the method still returns 0. If the failure
		// happens before the item is created, item keeps its earlier value, which is null on first
		// use.
		return 0;
	}

	public MessageItem getItem() {
		return item;
	}
}
