/*
 * Makes the cached file behind a chat message available on a background thread. For subtype 4 the
 * image URL's file is decoded into GIF frames, or one still frame, and stored in the shared
 * SmileyHelper frame cache. For subtype 2, an existing file sets the body's read status to
 * success. Otherwise a valid URL is handed to the account notifier for download with this task as
 * listener; onSuccess decodes frames, and onPostExecute clears the pending mark and refreshes the
 * adapter.
 */
package com.alibaba.mobileim.kit.chat.download;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.webkit.URLUtil;

import im.core.ImKitFacade;
import app.gif.decoder.GifDecoder;
import app.gif.decoder.GifFrame;
import app.image.AvatarBitmapCache;
import app.image.BitmapFiles;
import app.image.SmileyHelper;
import app.image.StoragePaths;
import app.message.ChatMessage;
import app.message.ImageMessage;
import app.message.Message2;
import app.message.SendStatus;

import com.alibaba.mobileim.channel.listener.TaskListener;
import com.alibaba.mobileim.channel.util.ChannelUtil;
import com.alibaba.mobileim.channel.util.FileUtil;
import com.alibaba.mobileim.channel.util.LogUtil;
import com.alibaba.mobileim.kit.common.MessageAdapter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

public class MessageImageLoader extends AsyncTask<Message2, Integer, Void> implements TaskListener {
	private static final String TAG = MessageImageLoader.class.getSimpleName();
	private MessageAdapter adapter;
	private Message2 message;

	/**
	 * Static and shared; duplicates are decided by Message2 equality, and checkAndMarkMessage adds
	 * while onPostExecute removes.
	 */
	protected static Set<Message2> pendingMessages = new HashSet<Message2>(8);

	private SmileyHelper frameCache;

	protected static int progressStep = 10;
	protected int lastProgress;

	public MessageImageLoader(MessageAdapter adapter) {
		this.adapter = adapter;
		frameCache = SmileyHelper.getInstance();
	}

	/**
	 * Returns false only when GIF decoding yields no frames and the file also fails to decode as a
	 * still bitmap; the fallback wraps that bitmap in one 50 ms frame.
	 */
	private boolean loadCachedFrames(String url, String name) {
		List<GifFrame> frames = decodeFrames(FileUtil.openStream(StoragePaths.fileDirectory + File.separator + name));
		if (frames != null && frames.size() > 0) {
			if (frameCache != null) {
				frameCache.putFrames(url, frames);
			}
			return true;
		}
		Bitmap b = BitmapFiles.decodeBitmap(name);
		if (b == null)
			return false;
		frames = new Vector<GifFrame>();
		frames.add(new GifFrame(b, 50));
		if (frameCache != null) {
			frameCache.putFrames(url, frames);
		}
		return true;
	}

	/**
	 * 检查并保存Message，如果当前Message已经在保存队列中，则返回true
	 */
	public static boolean checkAndMarkMessage(Message2 message) {
		if (pendingMessages.contains(message)) {
			return true;
		} else {
			pendingMessages.add(message);
			return false;
		}
	}

	/**
	 * Null input gives null. After out-of-memory during read, only the first decoded frame is
	 * kept; the loop stops at index 1, recycling the others, and the avatar cache is cleared.
	 */
	private List<GifFrame> decodeFrames(InputStream input) {
		List<GifFrame> frames = null;
		if (input != null) {
			GifDecoder p = new GifDecoder();
			try {
				p.read(input);
				frames = p.getFrames();
			} catch (OutOfMemoryError e) {
				// skip oom image
				LogUtil.error(TAG, e.getMessage(), e);
				LogUtil.warn(TAG, e);
				frames = p.getFrames();
				if (frames != null) {
					for (int i = frames.size() - 1; i > 0; i--) {
						GifFrame frame = frames.remove(i);
						if (frame != null && frame.getImage() != null) {
							frame.getImage().recycle();
						}
					}
				}
				AvatarBitmapCache.clearCache();
			}
			try {
				// The stream is closed on every path once input is non-null.
				input.close();
			} catch (IOException e) {
				LogUtil.warn(TAG, e);
			}
		}
		if (frames != null) {
			boolean nodelay = true;
			for (GifFrame f : frames) {
				if (f.getDelay() != 0) {
					nodelay = false;
					break;
				}
			}
			// When every frame has delay 0, all are set to 50 ms so playback has a nonzero frame
			// time.
			if (nodelay) {
				for (GifFrame f : frames)
					f.setDelay(50);
			}
			return frames;
		}
		return null;
	}

	@Override
	protected Void doInBackground(Message2... param) {
		if (param != null && param.length == 1) {
			message = param[0];
			String sourceUrl = message.getMessageBody().getContent();

			// Subtype 4 uses the ImageMessage URL instead of the body content, for both lookup and
			// file name.
			if (message.getSubType() == 4) {
				sourceUrl = ((ImageMessage) message.getMessageBody()).getUrl();
			}
			String cacheName = ChannelUtil.encodeName(sourceUrl);
			boolean mExternalStorageAvailable = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
			if (mExternalStorageAvailable) {
				// 在SDCARD查找
				if (message.getSubType() == 4) {
					if (loadCachedFrames(sourceUrl, cacheName))
						return null;
				} else if (message.getSubType() == 2) {
					File file = new File(StoragePaths.fileDirectory, cacheName);
					if (file.exists()) {
						((ChatMessage) message.getMessageBody()).setReadStatus(SendStatus.success);
						return null;
					}
				}
			}
			// An invalid URL starts nothing; onPostExecute still clears the pending mark.
			boolean result = URLUtil.isValidUrl(sourceUrl);
			if (result) {
				ImKitFacade.getInstance().getAccountNotifier()
				        .download(message, StoragePaths.fileDirectory, cacheName, this);
			}
		}
		return null;
	}

	@Override
	public void onError(int errorCode, String information) {

	}

	@Override
	public void onSuccess(Object... result) {
		// Recomputes the same URL and file name as doInBackground; it relies on the message field
		// set there.
		String sourceUrl = message.getMessageBody().getContent();
		if (message.getSubType() == 4) {
			sourceUrl = ((ImageMessage) message.getMessageBody()).getUrl();
		}
		String cacheName = ChannelUtil.encodeName(sourceUrl);
		if (message.getSubType() == 4) {
			loadCachedFrames(sourceUrl, cacheName);
		}
	}

	@Override
	public void onProgress(int progress) {
		// publishProgress hands the value to onProgressUpdate on the UI thread.
		publishProgress(progress);
	}

	@Override
	protected void onPostExecute(Void param) {
		super.onPostExecute(param);
		pendingMessages.remove(message);
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		if (values.length == 1) {
			int progress = values[0];
			// The adapter refreshes only when progress exceeds lastProgress by more than
			// progressStep: with lastProgress 0, 10 does not refresh but 11 does.
			if (progress - lastProgress > progressStep) {
				if (adapter != null) {
					LogUtil.debug(TAG, "onProgressUpdate" + progress);
					adapter.notifyDataSetChanged();
				}
			}
		}
		super.onProgressUpdate(values);
	}

}
