/*
 * Posts a parameter map carrying the account's web token as "wx_web_token" through
 * WebTokenHttpRequest, acting as its own response listener.
 */
package com.alibaba.mobileim.channel.request;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.ImageCacheManager;
import com.alibaba.mobileim.channel.listener.TaskListener;
import com.alibaba.mobileim.channel.constant.ProtocolType;

import java.util.Map;

public class WebTokenRequest extends ApiRequest {
	private Map<String, String> mParams;
	private String requestUrl;

	public WebTokenRequest(ImageCacheManager account, String url,
		Map<String, String> params, TaskListener callback) {
		super(account, ProtocolType.webToken, callback);
		requestUrl = url;
		mParams = params;
		if (account != null) {
			String webToken = WebTokenManager.getInstance().getWebToken(account);
			if (TextUtils.isEmpty(webToken)) {
				mParams.put("wx_web_token", "wrongWebToken");
			} else {
				mParams.put("wx_web_token", webToken);
			}
		}
	}

	@Override
	public byte[] execute() {

		// The token is read again here, so a retry from refreshTokenAndExecute sends the newly
		// saved token rather than the one set in the constructor.
		if (account != null) {
			String webToken = WebTokenManager.getInstance().getWebToken(account);
			mParams.put("wx_web_token", webToken);
		}

		byte[] result = new WebTokenHttpRequest(requestUrl, mParams, this).send();

		// If a retry during send() already stored its result in mData, that result is returned
		// instead of the first attempt's.
		if (mData != null) {
			return mData;
		}
		return result;
	}

	@Override
	protected String getURL() {
		return requestUrl;
	}
}
