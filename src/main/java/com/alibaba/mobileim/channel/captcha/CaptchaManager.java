/*
 * Static entry points for captcha work. Fetching and checking are each handed to TaskExecutor as a
 * task, and CaptchaCheckTask calls verifyAuthCode to send the resulting check code over
 * ChannelManager.
 */
package com.alibaba.mobileim.channel.captcha;

import com.alibaba.mobileim.channel.ChannelManager;
import com.alibaba.mobileim.channel.ImageCacheManager;
import com.alibaba.mobileim.channel.listener.TaskListener;
import com.alibaba.mobileim.channel.util.LogUtil;
import com.alibaba.mobileim.channel.util.TaskExecutor;

public class CaptchaManager {

	static final String TAG = "d";

	static void verifyAuthCode(ImageCacheManager account, String sessionId, String authCode,
		TaskListener l) {
		// Wrapping makes the server's reply reach the listener as onSuccess, or as error 5
		// carrying the session id, rather than as the raw response.
		TaskListener wrapper = new AuthCodeCallback(l);
		ChannelManager.getInstance().sendAuthCode(account, wrapper, sessionId, authCode,
			10);
	}

	/**
	 * 获取验证码
	 */
	public static void fetchAuthCaptcha(String appKey, TaskListener l) {
		TaskExecutor.getInstance().submit(new CaptchaFetchTask(appKey, l));
		LogUtil.i(TAG, "getAuthCaptcha");
	}

	public static void checkCaptcha(ImageCacheManager account,
		String captchaId, String captchaInput,
		float clickX1, float clickY1, float clickX2, float clickY2,
		TaskListener l) {
		TaskExecutor.getInstance().submit(new CaptchaCheckTask(captchaId, captchaInput,
			clickX1, clickY1, clickX2, clickY2, account, l));

	}

}
