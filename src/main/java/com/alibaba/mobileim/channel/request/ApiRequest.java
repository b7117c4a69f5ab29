/*
 * Base for token-authenticated API calls that act as the listener of their own HTTP response.
 * onSuccess parses the JSON reply and passes success through to the caller's listener. On a
 * token-expired code it fetches a fresh token over ChannelManager and runs execute once more. Each
 * request gets its SignalWaiter by token type, and TokenFetchCallback releases it after saving the
 * new token in WebTokenManager. A retried result is left in mData for execute to return.
 */
package com.alibaba.mobileim.channel.request;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.ChannelManager;
import com.alibaba.mobileim.channel.ImageCacheManager;
import com.alibaba.mobileim.channel.listener.TaskListener;
import com.alibaba.mobileim.channel.constant.ProtocolType;
import com.alibaba.mobileim.channel.itf.mimsc.ImRspGetToken;
import com.alibaba.mobileim.channel.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

abstract class ApiRequest implements TaskListener, Runnable {

	protected static final String TAG = "i";

	protected byte[] mData;
	protected ImageCacheManager account;
	private TaskListener mCallback;
	private ProtocolType tokenType;
	private SignalWaiter mLock;
	/**
	 * Limits re-execution to one per request; a later token failure becomes error 255.
	 */
	private boolean retried;

	protected ApiRequest(ImageCacheManager account, ProtocolType tokenType, TaskListener callback) {
		this.account = account;
		mCallback = callback;
		this.tokenType = tokenType;
		mLock = SignalWaiter.getInstance(tokenType);
	}

	protected void refreshTokenAndExecute() {

		if (retried) {
			onError(255, "");
			return;
		}

		try {
			// When awaitSignal returns true, this request sends the token fetch and blocks in
			// awaitNotify until TokenFetchCallback calls notifyAllWaiters. Otherwise it goes
			// straight on to run execute again.
			if (mLock.awaitSignal()) {
				LogUtil.d(TAG, "ReqGetToken retry:" + getURL());
				ChannelManager.getInstance().sendRequest(account, new TokenFetchCallback(), tokenType, 10, null);
				mLock.awaitNotify();
			}

		} catch (final InterruptedException e3) {
			LogUtil.w(TAG, e3);
			LogUtil.e("WxException",e3.getMessage(), e3);
		}

		// Set before calling execute, so a second expired-token reply arriving during that call
		// ends in error 255 instead of another retry.
		retried = true;
		mData = execute();
	}

	protected abstract byte[] execute();

	protected abstract String getURL();

	@Override
	public void onSuccess(Object... res) {

		// "code" 200/0 or "retCode" 0/200 count as success, and 410 or retCode 1 trigger a token
		// refresh; other codes become errors with "msg". A reply with neither key counts as
		// success. No listener, a result count other than one, an empty reply, bad JSON, or a
		// failing code without "msg" (getString throws) all end as error 11.
		if (mCallback != null && res != null && res.length == 1) {
			final String response = (String) res[0];
			LogUtil.i(TAG, getURL() + "  result:" + response);
			if (TextUtils.isEmpty(response)) {
				onError(11, "");
				return;
			}

			try {
				final JSONObject result = new JSONObject(response);

				if (result.has("code")) {
					int code = result.getInt("code");
					if (code == 200 || code == 0) {
						mCallback.onSuccess(response);

					} else if (410 == code) {

						refreshTokenAndExecute();

					} else {
						onError(code, result.getString("msg"));
					}
				} else if (result.has("retCode")) {

					int code = result.getInt("retCode");
					if (code == 0 || code == 200) {
						mCallback.onSuccess(response);

					} else if (1 == code) {
						refreshTokenAndExecute();

					} else {
						onError(code, result.getString("msg"));
					}

				} else {
					mCallback.onSuccess(response);
				}

				return;

			} catch (final JSONException e) {
				LogUtil.w(TAG, e);
			}
		}

		onError(11, "");
	}

	@Override
	public void onError(int code, String info) {
		if (mCallback != null) {
			mCallback.onError(code, info);
		}
	}

	@Override
	public void onProgress(int progress) {
		if (mCallback != null) {
			mCallback.onProgress(progress);
		}
	}

	/**
	 * The bytes returned by execute are discarded here.
	 */
	@Override
	public void run() {
		execute();
	}

	private class TokenFetchCallback implements TaskListener {

		@Override
		public void onProgress(int progress) {}

		@Override
		public void onSuccess(Object... result) {

			if (result != null && result.length == 1) {

				ImRspGetToken response = (ImRspGetToken) result[0];
				if (response != null) {
					LogUtil.d(TAG, "ReqGetToken retcode:" + response.getRetCode() + " token:" + response.getToken() + " type:" + (int) response.getType());
				}
				if (response != null) {

					String token = response.getToken();
					if (!TextUtils.isEmpty(token)) {
						try {
							JSONObject tokens = new JSONObject(token);

							if (tokens.has("wx_web_token")) {
								String webToken = tokens.getString("wx_web_token");
								int expireTime = tokens.optInt("expire");
								WebTokenManager.getInstance().saveWebToken(
									account,
									webToken,
									expireTime);

							} else if (tokens.has("uniqkey") && tokens.has("token") && account != null) {

								String uniqkey = tokens.optString("uniqkey");
								String uniqToken = tokens.optString("token");
								int expireTime = tokens.optInt("expire");

								WebTokenManager.getInstance().saveUniqToken(account, uniqkey, uniqToken, expireTime);
							}
						} catch (JSONException e) {
							LogUtil.e("WxException",e.getMessage(), e);
						}
					}
				}
			}

			// notifyAllWaiters runs after a success of any shape and in onError too, so the thread
			// waiting in refreshTokenAndExecute is released whatever the token reply holds.
			try {
				mLock.notifyAllWaiters();

			} catch (InterruptedException e) {
				LogUtil.e("WxException",e.getMessage(), e);
			}
		}

		@Override
		public void onError(int code, String info) {
			LogUtil.d(TAG, "ReqGetToken onError:" + code + " " + info);
			try {
				mLock.notifyAllWaiters();

			} catch (InterruptedException e) {
				LogUtil.e("WxException",e.getMessage(), e);
			}
		}
	}
}
