/*
 * Runs one captcha check through CaptchaSDK and routes the SDK's JSON reply to the listener. A
 * successful check either reports an index directly or continues into
 * CaptchaManager.verifyAuthCode with the returned check code; that call's AuthCodeCallback then
 * reports to the same listener.
 */
package com.alibaba.mobileim.channel.captcha;

import com.alibaba.mobileim.channel.ImageCacheManager;
import com.alibaba.mobileim.channel.listener.TaskListener;
import com.alibaba.mobileim.channel.util.LogUtil;
import com.taobao.omeo.CaptchaSDK;

import org.json.JSONObject;

final class CaptchaCheckTask implements Runnable {
	final ImageCacheManager account;
	final String captchaId;
	final String captchaInput;
	final float clickX1, clickY1, clickX2, clickY2;
	final TaskListener callback;

	CaptchaCheckTask(String captchaId, String captchaInput,
		float clickX1, float clickY1, float clickX2, float clickY2,
		ImageCacheManager account, TaskListener l) {
		this.captchaId = captchaId;
		this.captchaInput = captchaInput;
		this.clickX1 = clickX1;
		this.clickY1 = clickY1;
		this.clickX2 = clickX2;
		this.clickY2 = clickY2;
		this.account = account;
		callback = l;
	}

	@Override
	public void run() {
		try {
			// The type string is the same one CaptchaFetchTask fetches with.
			JSONObject res = CaptchaSDK.getInstance().checkCaptcha(captchaId,
				"wangxin_click",
				captchaInput, clickX1, clickY1, clickX2, clickY2, null);

			// A null reply, or one without "message", gets error 0, the same code CaptchaFetchTask
			// uses for an unusable reply.
			if (res != null && res.has("message")) {
				String message = res.optString("message");
				LogUtil.d("check2 captch", "captch result:" + message);
				// With "checkcode", the result goes on to verifyAuthCode. With only "index", that
				// int goes to onSuccess. With neither key, it is reported as error 5.
				if (message.equalsIgnoreCase("SUCCESS.")) {
					if (res.has("checkcode")) {
						CaptchaManager.verifyAuthCode(account, captchaId, res.optString("checkcode"),
							callback);
					} else if (res.has("index")) {
						int code = res.getInt("index");
						callback.onSuccess(code);

					} else
						callback.onError(5, "");
				}
				// Any message other than "SUCCESS." is reported as error 5.
				else
					callback.onError(5, "");
			} else
				callback.onError(0, "");
		} catch (Exception e) {
			// Any exception, including a non-integer "index" thrown by getInt, is reported as
			// error 5 before it is logged.
			callback.onError(5, "");
			LogUtil.w(CaptchaManager.TAG, e);
		}
	}
}
