/*
 * Second step of the camera flow, posted by LoadPictureRunnable to the reply bar's handler. It
 * starts the camera with the temp file just created, or shows the insert-SD-card toast when that
 * file is null. It reaches the reply bar through the loader and its click listener.
 */
package com.alibaba.mobileim.kit.chat.replybar;

import android.widget.Toast;

import app.image.CameraIntents;
import app.image.ResourceUtils;

class InsertPictureRunnable implements java.lang.Runnable {

	final LoadPictureRunnable loadPictureRunnable;

	InsertPictureRunnable(LoadPictureRunnable loadPictureRunnable) {
		this.loadPictureRunnable = loadPictureRunnable;
	}

	@Override
	public void run() {
		// A null file means the background createImageTempFile call gave nothing; request code 1
		// is passed to the camera.
		if (loadPictureRunnable.attachmentItemClickListener.replyBar.cameraFile != null) {
			CameraIntents
					.startCamera(
							loadPictureRunnable.attachmentItemClickListener.replyBar.context,
							loadPictureRunnable.attachmentItemClickListener.replyBar.mFragment,
							loadPictureRunnable.attachmentItemClickListener.replyBar.cameraFile,
							1);
		} else {
			Toast.makeText(
					loadPictureRunnable.attachmentItemClickListener.replyBar.context,
					ResourceUtils.getIdentifierWithContext(loadPictureRunnable.attachmentItemClickListener.replyBar.context, "string","aliwx_insert_sdcard"),
					Toast.LENGTH_SHORT).show();
		}
	}
}
