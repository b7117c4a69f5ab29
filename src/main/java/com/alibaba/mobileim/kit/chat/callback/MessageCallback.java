/*
 * Reports the results of message and image work, keyed by path: loaded message pages with raw
 * bytes, ready bitmaps, chosen paths, and error reasons.
 */
package com.alibaba.mobileim.kit.chat.callback;

import android.graphics.Bitmap;

import app.message.Message2;

import java.util.List;

public interface MessageCallback {
	void onMessagesLoaded(List<Message2> pageList,byte[] data,String path);
	void onImageReady(Bitmap bitmap,String path);
	void onPathSelected(String path);
	void onError(int reason,String path);
}
