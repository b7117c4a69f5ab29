/*
 * Holds a template message's display fields and turns its JSON content into a typed payload for
 * the card widgets. setContent stores the raw string and then, depending on msgType, parses it
 * into a styled item, a location, an info item, a card header, an info block, a parsed card or a
 * text-link list. msgType is read inside setContent, so it must be set first; otherwise no payload
 * is built. parseMultiTxtPayload and parseLayoutPayload read the image, title, description and
 * action shapes shared by several branches. When the message is saved, toContentValues puts
 * TemplateDataPacker's output for this object in the content column instead of the raw string.
 */
package app.im.template;

import android.content.ContentValues;
import android.text.TextUtils;

import ui.card.widget.CardHeader;
import ui.card.widget.CardParser;
import ui.card.widget.InfoBlock;
import ui.card.widget.InfoItem;
import ui.card.widget.LayoutElement;
import ui.card.widget.ListElement;
import ui.card.widget.LocationItem;
import ui.card.widget.StyledItem;
import ui.card.widget.TemplateContent;
import ui.card.widget.TextLink;
import ui.card.widget.TitleDescription;

import com.alibaba.mobileim.channel.message.template.TemplateDataPacker;
import com.alibaba.mobileim.channel.message.template.TemplateFields;
import com.alibaba.mobileim.channel.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateMessage extends BaseMessage implements TemplateFields,
		Serializable {
	/**
	 * Chooses the parser that setContent uses. It is read only at that moment, so changing it
	 * later does not rebuild payload.
	 */
	private int msgType;
	/** content */
	private String content;

	/** data */
	private String data;

	/**
	 * Null or empty is replaced by "center" the first time getLayout is called.
	 */
	private String layout;
	private String extra2;

	/** 模板消息的头部的内容 */
	private String headerText;
	/** 模板消息尾部的内容 */
	private String footerText;

	private int orderIndex;

	private String summary;
	/** 模板消息的标题 */
	private String title;
	/** 模板消息图标 */
	private String icon;
	/** action */
	private String action;

	private int displayMode;

	/**
	 * Set only by setContent. It stays null until a matching msgType parses without error, and a
	 * failed parse keeps whatever value it held before.
	 */
	private TemplateContent payload;

	public TemplateMessage() {
		super();
	}

	@Override
	public void setHeaderText(String headerText) {
		this.headerText = headerText;
	}

	@Override
	public void setExtra2(String extra2) {
		this.extra2 = extra2;
	}

	@Override
	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public TemplateContent getPayload() {
		return payload;
	}

	/**
	 * Returns the raw string exactly as given to setContent, not the packed form written by
	 * toContentValues.
	 */
	public String getContent2() {
		return content;
	}

	public int getMsgType() {
		return msgType;
	}

	@Override
	public void setFooterText(String footerText) {
		this.footerText = footerText;
	}

	@Override
	public void setOrderIndex(int orderIndex) {
		this.orderIndex = orderIndex;
	}

	@Override
	public ContentValues toContentValues() {
		// Starts from the base class values, then overwrites the content column with the packed
		// template data. The stored content is therefore the packer's output, and packData runs
		// again for the debug log line.
		ContentValues values = super.toContentValues();
		TemplateDataPacker tdp = new TemplateDataPacker(this);
		String finalContent = tdp.packData();
		values.put("content", finalContent);
		LogUtil.d("dxh", "template data save to db:" + tdp.packData());
		return values;
	}

	public String getLayout() {
		// Lazy default: an empty or null layout becomes "center" and is stored back in the field,
		// so later calls return the same value.
		if (TextUtils.isEmpty(layout)) {
			layout = "center";
		}
		return layout;
	}

	public String getSummary() {
		return this.summary;
	}

	public String getTitle() {
		return this.title;
	}

	/**
	 * 保存内容，并按消息类型将内容JSON解析为对应的payload
	 */
	@Override
	public void setContent(String content) {

		// The raw string is kept even when the parsing below fails or msgType matches no branch.
		this.content = content;
		// This branch reads audioUrl, playTime and from. The URL is stored as the item's style and
		// playTime as its spacing; absent keys give "" and 0 through optString and optInt.
		if (msgType == 20006) {
			try {
				StyledItem audioPayload = new StyledItem();
				JSONObject contentObj = new JSONObject(content);
				audioPayload.setStyle(contentObj.optString("audioUrl"));
				audioPayload.setSpacing(contentObj.optInt("playTime"));
				audioPayload.setFrom(contentObj.optString("from"));
				payload = audioPayload;
			} catch (JSONException e) {
				LogUtil.e("WXRuntimeException", e.getMessage(), e);
			}
		} else if (msgType == 20009) {
			try {
				LocationItem locationPayload = new LocationItem();
				JSONObject contentObj = new JSONObject(content);
				locationPayload.setAddress(contentObj.optString("address"));
				// location is expected as "lon,lat". For example, "120.1,30.2" sets longitude
				// 120.1 and latitude 30.2. Any other number of comma parts leaves both unset.
				String lonlatStr = contentObj.optString("location");
				if (!TextUtils.isEmpty(lonlatStr)) {
					String[] strSplits = lonlatStr.split(",");
					if (strSplits != null && strSplits.length == 2) {
						locationPayload.setLongitude(Double
								.parseDouble(strSplits[0]));
						locationPayload.setLatitude(Double
								.parseDouble(strSplits[1]));
					}
				}
				locationPayload.setFrom(contentObj.optString("from"));
				payload = locationPayload;
			} catch (JSONException e) {
				LogUtil.e("WXRuntimeException", e.getMessage(), e);
			} catch (Exception e) {
				LogUtil.e("WXRuntimeException", e.getMessage(), e);
			}
		} else if (msgType == 20010) {
			try {
				JSONObject contentObj = new JSONObject(content);
				// The whole content object is read as one info item, so keys such as image and
				// multiTxt sit at the top level of the content.
				InfoItem infoItem = parseMultiTxtPayload(contentObj);
				payload = infoItem;
			} catch (JSONException e) {
				LogUtil.e("WxException", e.getMessage(), e);
			}
		} else if (msgType == 20011) {
			try {
				JSONObject contentObj = new JSONObject(content);
				CardHeader cardHeader = parseLayoutPayload(contentObj);
				// This is the same value parseLayoutPayload already set from this object's from
				// key.
				cardHeader.setFrom(contentObj.optString("from"));
				payload = cardHeader;
			} catch (JSONException e) {
				LogUtil.e("WxException", e.getMessage(), e);
			}
		} else if (msgType == 20012) {
			try {
				InfoBlock infoBlock = new InfoBlock();
				JSONObject contentObj = new JSONObject(content);
				// header and info are both optional. If header is not an object or info is not an
				// array, getJSONObject or getJSONArray throws, and the whole block is dropped.
				if (contentObj.has("header")) {
					JSONObject headerObj = contentObj.getJSONObject("header");
					CardHeader header = parseLayoutPayload(headerObj);
					infoBlock.setHeader(header);
				}
				if (contentObj.has("info")) {
					JSONArray infoArray = contentObj.getJSONArray("info");
					if (infoArray != null && infoArray.length() > 0) {
						// One InfoItem per JSON entry, in the same order. An entry that is not an
						// object gives an empty item, which the list does not show.
						InfoItem[] infos = new InfoItem[infoArray.length()];
						for (int i = 0; i < infoArray.length(); i++) {
							JSONObject infoObj = infoArray.optJSONObject(i);
							InfoItem infoItem = parseMultiTxtPayload(infoObj != null ? infoObj : new JSONObject());
							infos[i] = infoItem;
						}
						infoBlock.setInfo(infos);
					}
				}
				if (contentObj.has("from")) {
					// getString turns a non-string from value into its text form; has() has
					// already confirmed the key exists.
					String from = contentObj.getString("from");
					infoBlock.setFrom(from);
				}
				payload = infoBlock;
			} catch (JSONException e) {
				LogUtil.e("WxException", e.getMessage(), e);
			}
		} else if (msgType == 20014) {
			try {
				CardParser cardParser = new CardParser();
				JSONObject jsonObj = new JSONObject(content);
				JSONObject bodyJson = null;
				JSONObject layoutJson = null;
				// body, layout and style are each optional. optJSONObject gives null for a missing
				// key or a non-object value, and that null is passed to the parser as is. The card
				// is always parsed as vertical.
				if (jsonObj.has("body")) {
					bodyJson = jsonObj.optJSONObject("body");
				}
				if (jsonObj.has("layout")) {
					layoutJson = jsonObj.optJSONObject("layout");
				}
				JSONObject styleJson = null;
				if (jsonObj.has("style")) {
					styleJson = jsonObj.optJSONObject("style");
				}
				boolean isVerticalCard = true;
				LayoutElement view = cardParser.parseElement(styleJson,
						layoutJson, bodyJson, isVerticalCard);
				if (jsonObj.has("from")) {
					cardParser.setFrom(jsonObj.getString("from"));
				}
				cardParser.setView(view);
				payload = cardParser;
			} catch (Exception e) {
				LogUtil.e("WxException", e.getMessage(), e);
			}
		} else if (msgType == 20013) {
			// Created before the try block, but it is assigned to payload only if the whole body
			// parses.
			ListElement list = new ListElement();
			try {
				JSONObject body = new JSONObject(content);
				if (body.has("alist")) {
					ArrayList<TextLink> list2 = new ArrayList<TextLink>();
					JSONArray jsonArray = body.getJSONArray("alist");
					TextLink textLink = new TextLink();
					// Walks alist and merges runs of consecutive entries into one TextLink each.
					// An entry with br true closes the current link, and so does the last entry.
					// Only the first entry of a link sets color, attr, size and action; later
					// entries only append their label. Example:
					// [{label:"a",color:"red"},{label:"b",br:true},{label:"c"}] gives two links,
					// "ab" in red and "c".
					boolean isBegin = true;
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.optJSONObject(i);
						if (jsonObject == null) {
							continue;
						}
						if (jsonObject.has("label")) {
							if (isBegin) {
								textLink.setLabel(jsonObject
										.optString("label"));
							} else {
								// If the link has no label yet, the new label is set directly
								// rather than joined onto an empty or null value.
								if (!TextUtils
										.isEmpty(textLink.getLabel())) {
									textLink.setLabel(textLink.getLabel()
											+ jsonObject.optString("label"));
								} else {
									textLink.setLabel(jsonObject
											.optString("label"));
								}
							}
						}
						if (jsonObject.has("color") && isBegin) {
							textLink.setColor(jsonObject.optString("color"));
						}
						if (jsonObject.has("attr") && isBegin) {
							textLink.setFontFamily(jsonObject.optString("attr"));
						}
						if (jsonObject.has("size") && isBegin) {
							textLink.setSize(jsonObject.optString("size"));
						}
						// getJSONArray throws when action is not an array, which discards the
						// whole list through the catch below.
						if (jsonObject.has("action") && isBegin) {
							textLink.setAction(jsonObject.getJSONArray("action"));
						}
						if (jsonObject.has("br")) {
							if (jsonObject.optBoolean("br")) {
								list2.add(textLink);
								textLink = new TextLink();
								isBegin = true;
							} else {
								// br false behaves like a missing br: the link stays open unless
								// this is the last entry.
								if (i == jsonArray.length() - 1) {
									list2.add(textLink);
								}
								isBegin = false;
							}
						} else {
							if (i == jsonArray.length() - 1) {
								list2.add(textLink);
							}
							isBegin = false;
						}
					}
					list.setItems(list2);
				}
				if (body.has("from")) {
					list.setFrom(body.getString("from"));
				}
				payload = list;
			} catch (JSONException e) {
				LogUtil.e("WxException", e.getMessage(), e);
			}
		}
	}
	
	/**
	 * Every key is optional: optString gives "" and the optJSON methods give null when a key is
	 * absent, so an empty object yields an item with empty strings and no image or detail.
	 * imageAlign is stored as the subtitle. image, multiTxt.title and multiTxt.description become
	 * TextLinks only when they are objects, and multiTxt's own action array is copied only when
	 * present.
	 */
	private InfoItem parseMultiTxtPayload(JSONObject multiTxtPayloadObj){
		InfoItem infoItem = new InfoItem();
		infoItem.setSubtitle(multiTxtPayloadObj.optString("imageAlign"));
		infoItem.setAction(multiTxtPayloadObj.optJSONArray("action"));
		JSONObject imageObj = multiTxtPayloadObj.optJSONObject("image");
		if (imageObj != null) {
			TextLink image = new TextLink();
			image.setUrl(imageObj.optString("url"));
			image.setAction(imageObj.optJSONArray("action"));
			infoItem.setImage(image);
		}
		infoItem.setFrom(multiTxtPayloadObj.optString("from"));
		JSONObject detailObj = multiTxtPayloadObj.optJSONObject("multiTxt");
		if (detailObj != null) {
			TitleDescription detail = new TitleDescription();
			JSONObject titleObj = detailObj.optJSONObject("title");
			if (titleObj != null) {
				TextLink title = new TextLink();
				title.setLabel(titleObj.optString("label"));
				title.setAction(titleObj.optJSONArray("action"));
				title.setColor(titleObj.optString("color"));
				title.setFontFamily(titleObj.optString("attr"));
				detail.setTitle(title);
			}
			JSONObject descriptionObj = detailObj.optJSONObject("description");
			if (descriptionObj != null) {
				TextLink description = new TextLink();
				description.setLabel(descriptionObj.optString("label"));
				description.setAction(descriptionObj.optJSONArray("action"));
				description.setColor(descriptionObj.optString("color"));
				description.setFontFamily(descriptionObj.optString("attr"));
				detail.setDescription(description);
			}
			JSONArray detailActionArray = detailObj.optJSONArray("action");
			if (detailActionArray != null) {
				detail.setAction(detailActionArray);
			}
			infoItem.setDetail(detail);
		}
		return infoItem;
	}
	
	/**
	 * Builds a card header for the 20011 content and for the 20012 header object. Image and action
	 * handling is the same as in parseMultiTxtPayload, but title and description sit at the top
	 * level, imageDescription becomes the footer, and buttons becomes an array.
	 */
	private CardHeader parseLayoutPayload(JSONObject layoutPayloadObj){
		CardHeader cardHeader = new CardHeader();
		cardHeader.setSubtitle(layoutPayloadObj.optString("imageAlign"));
		cardHeader.setAction(layoutPayloadObj.optJSONArray("action"));
		JSONObject imageObj = layoutPayloadObj.optJSONObject("image");
		if (imageObj != null) {
			TextLink image = new TextLink();
			image.setUrl(imageObj.optString("url"));
			image.setAction(imageObj.optJSONArray("action"));
			cardHeader.setImage(image);
		}
		cardHeader.setFrom(layoutPayloadObj.optString("from"));
		JSONObject titleObj = layoutPayloadObj.optJSONObject("title");
		if (titleObj != null) {
			TextLink title = new TextLink();
			title.setLabel(titleObj.optString("label"));
			title.setAction(titleObj.optJSONArray("action"));
			title.setColor(titleObj.optString("color"));
			title.setFontFamily(titleObj.optString("attr"));
			cardHeader.setTitle(title);
		}
		JSONObject subTitleObj = layoutPayloadObj.optJSONObject("imageDescription");
		if (subTitleObj != null) {
			TextLink description = new TextLink();
			description.setLabel(subTitleObj.optString("label"));
			cardHeader.setFooter(description);
		}
		JSONObject descriptionObj = layoutPayloadObj.optJSONObject("description");
		if (descriptionObj != null) {
			TextLink description = new TextLink();
			description.setLabel(descriptionObj.optString("label"));
			description.setAction(descriptionObj.optJSONArray("action"));
			description.setColor(descriptionObj.optString("color"));
			description.setFontFamily(descriptionObj.optString("attr"));
			cardHeader.setDescription(description);
		}
		JSONArray buttonsJsonArray = layoutPayloadObj.optJSONArray("buttons");
		if (buttonsJsonArray != null && buttonsJsonArray.length() > 0) {
			// The array keeps the JSON length, so a button entry that is not an object leaves a
			// null slot. For example, [{label:"ok"}, 3] gives two slots, with index 1 null.
			TextLink[] buttons = new TextLink[buttonsJsonArray.length()];
			for(int i = 0; i < buttonsJsonArray.length(); i++){
				JSONObject buttonObj = buttonsJsonArray.optJSONObject(i);
				if (buttonObj != null) {
					TextLink button = new TextLink();
					button.setLabel(buttonObj.optString("label"));
					// A missing or non-numeric type gives 0 through optInt.
					button.setType(buttonObj.optInt("type"));
					button.setAction(buttonObj.optJSONArray("action"));
					buttons[i] = button;
				}
			}
			cardHeader.setButtons(buttons);
		}
		return cardHeader;
	}

	@Override
	public void setIcon(String icon) {
		this.icon = icon;
	}

	@Override
	public void setLayout(String layout) {
		this.layout = layout;
	}

	@Override
	public void setAction(String action) {
		this.action = action;
	}

	@Override
	public void setData(String data) {
		this.data = data;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
	}

	@Override
	public void setSummary(String text) {
		this.summary = text;
	}
}
