/*
 * Turns the part of a string after its first '?' into a map of UTF-8 URL-decoded names and values.
 * Pairs are split on '&' and then on '='. Tokens without '=' are ignored.
 */
package com.alibaba.mobileim.channel.query;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class QueryParser {
	private static QueryTag defaultTag = new DefaultQueryTag();
	public static interface QueryTag {
	}
	public final static Map<String, String> parseQuery(String query) {
		Map<String, String> map = new HashMap<String, String>();
		
		// Null input, empty input and a string without '?' all yield an empty mutable map, never
		// null.
		if(TextUtils.isEmpty(query)){
			return map;
		}

		// get query section
		StringTokenizer token_query;
		String params;
		String name = null;
		String value = null;
		int index = query.indexOf('?');
		if (index >= 0) {
			params = query.substring(index + 1); // without '?'

			// analyse parameter
			token_query = new StringTokenizer(params, "&"); // seperate by '&'
			while (token_query.hasMoreTokens() == true) {
				String token = token_query.nextToken();

				if (token.contains("=") == true) {
					// Only the first two '=' tokens are used, so "a=b=c" maps a to b. "a=" has no
					// second token and is skipped, as is any pair that fails to decode.
					StringTokenizer token_param = new StringTokenizer(token, "=");
					try {
						name = URLDecoder.decode(token_param.nextToken(),
								"UTF-8");
						value = URLDecoder.decode(token_param.nextToken(),
								"UTF-8");
						// A repeated name keeps its last value.
						map.put(name, value);
					} catch (NoSuchElementException e) {
						LogUtil.e("WxException", e.getMessage(), e);
						continue;
					} catch (UnsupportedEncodingException e) {
						LogUtil.e("WxException", e.getMessage(), e);
						continue;
					} catch (IllegalArgumentException e){
						LogUtil.e("WxException", e.getMessage(), e);
						continue;
					}
					
				}
			}
		}
		return map;
	}
	
}
