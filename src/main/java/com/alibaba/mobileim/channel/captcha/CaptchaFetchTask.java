/*
 * Fetches a click captcha from CaptchaSDK for an app key and reports its image URL, image id and
 * up to two hint strings to the listener as four onSuccess arguments.
 */
package com.alibaba.mobileim.channel.captcha;

import com.alibaba.mobileim.channel.listener.TaskListener;
import com.alibaba.mobileim.channel.util.LogUtil;
import com.taobao.omeo.CaptchaSDK;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CaptchaFetchTask implements Runnable {
	final TaskListener callback;
	final String appKey;
	CaptchaFetchTask(String key, TaskListener l) {
		appKey = key;
		callback = l;
	}

	@Override
	public void run() {

		JSONObject res = CaptchaSDK.getInstance().getCaptcha(appKey, "wangxin_click",
				"wangxin_click", null);

		// A null or incomplete response is reported as error 0, as CaptchaCheckTask reports a null
		// response.
		if (res == null || !res.has("imgurl") || !res.has("imgid")) {
			callback.onError(0, "");
			return;
		}

		String img = res.optString("imgurl");
		String imgid = res.optString("imgid");

		String tip1 = "";
		String tip2 = "";
		// A "tag" array of length 1 fills only tip1 and one of length 2 fills both; any other
		// length, or a tag that is not an array, leaves both empty.
		if (res.has("tag")) {
			try {
				JSONArray tag = res.getJSONArray("tag");
				if (tag.length() == 1)
					tip1 = tag.optString(0);
				else if (tag.length() == 2) {
					tip1 = tag.optString(0);
					tip2 = tag.optString(1);
				}
			} catch (JSONException e) {
				LogUtil.w("CheckCodeActivity", e.getMessage());
			}
		}
		// The tips are never null here; an absent hint arrives as "".
		callback.onSuccess(img, imgid, tip1, tip2);
	}
}
