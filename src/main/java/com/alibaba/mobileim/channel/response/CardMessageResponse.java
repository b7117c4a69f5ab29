/*
 * Parses a card message whose msgContent.content is itself a JSON string. An inner type of 52
 * yields a ProfileMessageItem filled by ProfileCardPacker, and any other type yields a ShareMsg
 * filled by ShareMsgPacker and tagged 55. Each call clears the list and adds one item, unless a
 * JSON error is thrown first.
 */
package com.alibaba.mobileim.channel.response;

import com.alibaba.mobileim.channel.message.MessageItem;
import com.alibaba.mobileim.channel.message.profilecard.ProfileCardPacker;
import com.alibaba.mobileim.channel.message.profilecard.ProfileMessageItem;
import com.alibaba.mobileim.channel.message.share.ShareMsg;
import com.alibaba.mobileim.channel.message.share.ShareMsgPacker;
import com.alibaba.mobileim.channel.pack.Packable;
import com.alibaba.mobileim.channel.util.ChannelUtil;
import com.alibaba.mobileim.channel.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//名片消息
public class CardMessageResponse implements Packable
{
	private List<MessageItem> items = new ArrayList<MessageItem>();

	@Override
	public String packData()
	{
		return null;
	}

	@Override
	public int packString(String data)
	{
		items.clear();
		try
		{
			JSONObject obj = new JSONObject(data);
			String fromId = obj.getString("fromId");
			int time = obj.getInt("msgSendTime");
			long uuid = obj.getLong("uuid");
			if (uuid == 0)
			{
				uuid = ChannelUtil.getUUID();
			}
			
			JSONObject msgContent = obj.getJSONObject("msgContent");
			String extraData = msgContent.getString("content");
			// The nested content arrives as a string holding JSON, so it is parsed a second time,
			// and its own "content" field is what the packers receive.
			JSONObject jon = new JSONObject(extraData);
			String content = jon.getString("content");
			// optInt gives 0 when "type" is missing, so such cards take the share branch.
			int msgType = jon.optInt("type");
			if (msgType == 52)
			{
				ProfileMessageItem item = new ProfileMessageItem(uuid);
				item.setTime(time);
				item.setFromId(fromId);
				item.setMessageType(52);
				Packable packable = new ProfileCardPacker(item);
				// A packer result of 0 means the item was filled and no raw data is stored. Any
				// other result stores the raw content string as ext data, so the payload still
				// travels with the item.
				if (0 == packable.packString(content))
				{
					item.setExtData(null);
				}
				else
				{
					// getBytes() encodes with the platform default charset.
					byte[] bys = content.getBytes();
					item.setExtData(bys);// 存ext
				}
				items.add(item);
			}
			else
			{
				ShareMsg item = new ShareMsg(uuid);
				item.setTime(time);
				item.setFromId(fromId);
				item.setMessageType(55);
				Packable packable = new ShareMsgPacker(item);
				if (0 == packable.packString(content))
				{
					item.setExtData(null);
				}
				else
				{
					byte[] bys = content.getBytes();
					item.setExtData(bys);// 存ext
				}
				items.add(item);
			}
		}
		catch (JSONException e)
		{
			LogUtil.e("WxException", e.getMessage(), e);
		}
		// Returns 0 in every case; a JSON error shows up only as an empty list.
		return 0;
	}

	public List<MessageItem> getItems()
	{
		return items;
	}

}
