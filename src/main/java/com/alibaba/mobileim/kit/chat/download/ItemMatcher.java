/*
 * Pulls a commodity id out of a URL and builds a detail-page URL from it, using match rules read
 * from an XML raw resource. init must run first: it parses the resource once into the rules list,
 * and extractItemId and buildCommodityUrl both return null while that list is empty. Rules are
 * tried in list order, and the first one that matches gives the result. A URL matches a rule when
 * it contains the rule's prefix and the rule's regex finds a hit; the id is the text between the
 * rule's start and end markers after the prefix. MatchRule holds one rule's strings.
 */
package com.alibaba.mobileim.kit.chat.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.alibaba.mobileim.channel.util.LogUtil;
import im.core.ImGlobals;
import im.core.ImKitFacade;
import app.image.ResourceUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * URL匹配器
 */
public class ItemMatcher {
	private static final String TAG = "g";
	/**
	 * 匹配规则的集合
	 */
	private ArrayList<MatchRule> rules = new ArrayList<MatchRule>();
	/**
	 * 上下文
	 */
	private Context mContext;
	
	/**
	 * Base of the built URL; the GBK-encoded login id is appended right after its trailing
	 * parameter.
	 */
	private String commodityInfoUrl = "http://web.shop.example/skip/commodityInfo.do?realm=mobile&unick=";
	/**
	 * 是否已经初始化过了
	 */
	private volatile boolean initialized;
	
	public ItemMatcher(){
		// The application context is what init uses to open the raw resource.
		mContext = ImGlobals.getApplication();
	}
	/**
	 * 从配置文件中初始化
	 */
	public synchronized void init(){
		// Repeat calls return at once, and synchronized keeps two threads from parsing and adding
		// rules twice.
		if(initialized)
			return;
		InputStream inputStream = null;
		try {  
			// The resource name is resolved to an id at run time, and the XML is read as UTF-8
			// pull events.
			inputStream = mContext.getResources().openRawResource(ResourceUtils.getIdentifierWithContext(mContext, "raw", "aliwx_itemmatch"));   //raw文件夹中的xml文件  
			XmlPullParser xmlPullParser = Xml.newPullParser();  
			xmlPullParser.setInput(inputStream, "utf-8");  
			int evn = xmlPullParser.getEventType();  
			// rule is the items element being filled; child tags that come before the first items
			// tag are dropped because rule is still null.
			MatchRule rule = null; 
			while (evn != XmlPullParser.END_DOCUMENT) {  
					switch (evn) {  
							case XmlPullParser.START_DOCUMENT:  
									break;  
							case XmlPullParser.START_TAG: {		
									String name = xmlPullParser.getName();  
									if(TextUtils.equals(name, "items")){  
											rule = new MatchRule();  
									} else if(TextUtils.equals(name, "querytype")){
											if (rule != null){
												// nextText reads the element's text and moves the
												// parser to its end tag.
												String type = xmlPullParser.nextText();
												rule.setQueryType(type);
											}
									}else if(TextUtils.equals(name, "prefix")){
										if (rule != null){
											String prefix = xmlPullParser.nextText();
											rule.setPrefix(prefix);
										}
									}else if(TextUtils.equals(name, "start")){
											if (rule != null){
												String start = xmlPullParser.nextText();
												rule.setStart(start);
										}
									}else if(TextUtils.equals(name, "end")){
											if (rule != null){
												String end = xmlPullParser.nextText();
												rule.setEnd(end);
										}
									}else if(TextUtils.equals(name, "idargument")){
											if (rule != null){
												String idArgument = xmlPullParser.nextText();
												rule.setIdArgument(idArgument);
												
										}
									} else if(TextUtils.equals(name, "regular")){
										if (rule != null){
											String regular = xmlPullParser.nextText();
											rule.setRegex(regular);
									}
									}
									break;  
							}  
							case XmlPullParser.END_TAG: {
									// A rule joins the list only at its closing items tag, so a
									// rule cut short by a parse error is not added.
									if(TextUtils.equals(xmlPullParser.getName(), "items") && rule != null) {
										rules.add(rule);
									}
									break;  
							}  
					    }  
					evn = xmlPullParser.next();  
			    }  
			} catch (IOException e) {  
			    // Parse and I/O errors are only logged, and any rules added before the failure are
			    // kept.
			    LogUtil.w(TAG, e);
			    e.printStackTrace();  
			} catch (XmlPullParserException e) {  
			    LogUtil.w(TAG, e);
			    e.printStackTrace();  
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						LogUtil.w(TAG, e);
					}
				}
			}
		  // This flag is set even after an error, so a failed load is not retried and the matcher
		  // keeps a partial or empty rule list.
		  initialized  = true;
	}
	/**
	 * 抽取商品id
	 */
	public String extractItemId(String url) {
		// Returns null for empty input or when no rules are loaded, which includes before init.
		if(TextUtils.isEmpty(url) || rules.size() == 0)
			return null;
		// Rule strings are matched against this lowercased copy, so a prefix, start or end
		// containing upper-case letters never matches.
		url = url.toLowerCase(Locale.getDefault());
		int rulesCount = rules.size();
		for(int count = 0; count < rulesCount; count++){
			MatchRule rule = rules.get(count);
			int begin = url.indexOf(rule.getPrefix());
			if(begin != -1){
					// The regex may hit anywhere in the URL, not only after the prefix; a miss
					// moves on to the next rule.
					Matcher matcher = Pattern.compile(rule.getRegex()).matcher(url);  
				    if(matcher.find()){
						// The start marker is searched only after the prefix. Example: prefix
						// "shop/", start "id=", end "&" on "shop/a?id=123&k=1" gives the tail
						// "123&k=1", which is cut at "&" to "123"; with no "&" the whole tail is
						// returned.
						int match1 = url.indexOf(rule.getStart(), begin + rule.getPrefix().length());
						if(match1 != -1) {
							String item = url.substring(match1+rule.getStart().length());
							int match2 = item.indexOf(rule.getEnd());
							if(match2 != -1) {
								item = item.substring(0, match2);
							}
							return item;
						}
				    }
			}
		}
		return null;
	}
	/**
	 * 构建跳转商品详情的URL
	 * @param url 包含id的原始URL
	 */
	public synchronized String buildCommodityUrl(String url){
		// Matching is the same as in extractItemId, and only the first matching rule builds the
		// result.
		if(TextUtils.isEmpty(url) || rules.size() == 0)
			return null;
		url = url.toLowerCase(Locale.getDefault());
		StringBuilder builder = new StringBuilder();
		int rulesCount = rules.size();
		for(int count = 0; count < rulesCount; count++){
			MatchRule rule = rules.get(count);
			int begin = url.indexOf(rule.getPrefix());
			if(begin != -1){
					Matcher matcher = Pattern.compile(rule.getRegex()).matcher(url);  
				    if(matcher.find()){
						int match1 = url.indexOf(rule.getStart(), begin + rule.getPrefix().length());
						if(match1 != -1) {
							String item = url.substring(match1+rule.getStart().length());
							int match2 = item.indexOf(rule.getEnd());
							if(match2 != -1) {
								item = item.substring(0, match2);
							}
							// If encoding fails, the login id stays empty and the URL is still
							// built.
							String loginId = "";
							try {
								loginId = URLEncoder.encode(ImKitFacade.getInstance().getLoginId(), "GBK");
							} catch (Exception e) {
							}
							// The result is base + encoded login id + "&" + idArgument + "=" + the
							// raw id. For example, idArgument "id" with item "123" ends in
							// "&id=123"; the id itself is not encoded.
							return builder.append(commodityInfoUrl).append(loginId).append("&")
									.append(rule.getIdArgument()).append("=").append(item).toString();
						}
				    }
			}
		}
		return null;
		
	}
	/**
	 * 配置文件中的节点
	 *
	 */
	public class MatchRule{
		private String queryType;
		/**
		 * The lowercased URL must contain this text, and the start marker is searched only after
		 * it.
		 */
		private String prefix;
		private String regex; //正则表达式
		/**
		 * The id begins right after this marker.
		 */
		private String start;
		/**
		 * The id ends at this marker; if it is absent, the id runs to the end of the URL.
		 */
		private String end;
		/**
		 * Query parameter name that buildCommodityUrl puts in front of the id.
		 */
		private String idArgument;
		
		public String getIdArgument() {
			return idArgument;
		}
		public String getRegex() {
			return regex;
		}
		public String getEnd() {
			return end;
		}
		public String getPrefix() {
			return prefix;
		}
		public String getStart() {
			return start;
		}
		public void setEnd(String end) {
			this.end = end;
		}
		public void setPrefix(String prefix) {
			this.prefix = prefix;
		}
		public void setIdArgument(String idArgument) {
			this.idArgument = idArgument;
		}
		public void setQueryType(String queryType) {
			this.queryType = queryType;
		}
		public void setRegex(String regex) {
			this.regex = regex;
		}
		public void setStart(String start) {
			this.start = start;
		}
		
		
		
	}
}
