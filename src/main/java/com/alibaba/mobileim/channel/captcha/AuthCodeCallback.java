/*
 * Wraps a TaskListener to turn the server's reply to a sent auth code into success or error 5. A
 * single MiscRspGetRequest with return code 0 becomes an argument-less onSuccess. Otherwise the
 * body is unpacked as AuthCodeRsp, and its session id, when present, is passed to the listener as
 * the error info.
 */
package com.alibaba.mobileim.channel.captcha;

import com.alibaba.mobileim.channel.listener.TaskListener;
import com.alibaba.mobileim.channel.itf.mimsc.AuthCodeRsp;
import com.alibaba.mobileim.channel.itf.mimsc.MiscRspGetRequest;
import com.alibaba.mobileim.channel.util.LogUtil;

final class AuthCodeCallback implements TaskListener {
	final TaskListener callback;

	AuthCodeCallback(TaskListener l) {
		callback = l;
	}

	@Override
	public void onSuccess(Object... result) {
		if (result != null && result.length == 1 && result[0] instanceof MiscRspGetRequest) {
			MiscRspGetRequest rsp = (MiscRspGetRequest) result[0];
			if (rsp.getRetCode() == 0) {
				LogUtil.d(CaptchaManager.TAG, "验证码验证成功");
				callback.onSuccess();
				return;
			} else {

				AuthCodeRsp bodyRaw = new AuthCodeRsp();
				if (bodyRaw.unpackData(rsp.getResult()) == 0) {
					final String sessionid = bodyRaw.getSessionId();
					if (sessionid != null) {
						callback.onError(5, sessionid);
						return;
					}
				}
			}
		}
		onError(5, "");
	}

	@Override
	public void onError(int code, String info) {
		callback.onError(code, info);
	}

	@Override
	public void onProgress(int progress) {}
}
