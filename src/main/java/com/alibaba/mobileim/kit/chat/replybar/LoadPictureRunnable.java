/*
 * Runs off the UI thread to create a temp image file in the app file directory and store it on the
 * reply bar. It then posts InsertPictureRunnable to the handler to use that file.
 */
package com.alibaba.mobileim.kit.chat.replybar;

import app.image.BitmapFiles;
import app.image.StoragePaths;

class LoadPictureRunnable implements Runnable {

	final AttachmentItemClickListener attachmentItemClickListener;

	LoadPictureRunnable(AttachmentItemClickListener attachmentItemClickListener) {
		this.attachmentItemClickListener = attachmentItemClickListener;
	}

	@Override
	public void run() {
		attachmentItemClickListener.replyBar.cameraFile = BitmapFiles
				.createImageTempFile(StoragePaths.fileDirectory);
		attachmentItemClickListener.replyBar.handler.post(new InsertPictureRunnable(this));

	}
}
