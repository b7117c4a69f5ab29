/*
 * Builds a picture "card" for a goods link in chat on a background thread. It first looks for a
 * PNG already saved on external storage under a name derived from the source string. Otherwise it
 * resolves an info URL, fetches GBK-encoded JSON, downloads the item picture, draws either a full
 * card or a compact card, saves it as PNG and returns it. On the UI thread the bitmap goes into
 * the avatar cache and the chat adapter is refreshed. A static pending set is filled by
 * checkAndMarkUrl and emptied per URL in onPostExecute.
 */
package com.alibaba.mobileim.kit.chat.download;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.FloatMath;
import android.util.TypedValue;

import app.image.AvatarBitmapCache;
import app.image.BitmapFiles;
import app.image.MessageUtils;
import app.image.StoragePaths;

import com.alibaba.mobileim.channel.util.ChannelUtil;
import com.alibaba.mobileim.channel.util.LogUtil;
import com.alibaba.mobileim.kit.common.ChatAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes exactly one String, the goods source, and yields the card bitmap, or null on any failure.
 */
public class GoodsCardLoader extends AsyncTask<String, Void, Bitmap> {
	private static final String TAG = "e";

	private AvatarBitmapCache imageCache;
	private BitmapCallback callback;
	private ChatAdapter mAdapter;

	private String sourceUrl;
	private String cacheName;

	/**
	 * Shared by every instance; duplicates are detected by String equality.
	 */
	private static final Set<String> pendingUrls = new HashSet<String>(8);

	/**
	 * One resolver shared by all tasks; doInBackground calls init() on it at the start of every
	 * run, before any buildCommodityUrl call.
	 */
	public static final ItemMatcher infoResolver = new ItemMatcher();

	public GoodsCardLoader(AvatarBitmapCache imageCache, ChatAdapter adapter, Context context) {
		this.imageCache = imageCache;
		mAdapter = adapter;
	}

	/**
	 * Returns null for an empty url, a malformed URL, any exception, or running out of memory
	 * while decoding; the connection is disconnected in finally on every path.
	 */
	private static Bitmap loadBitmap(final String url) {
		if (TextUtils.isEmpty(url))
			return null;
		String temp = url;

		// For the two CDN hosts, a suffix after the last underscore of the form "<w>x<h>.png" or
		// ".gif" has its extension swapped: ".../a.jpg_120x120.png" becomes
		// ".../a.jpg_120x120.jpg".
		if (url.contains("taobaocdn.com") || url.contains("taobaocdn.net")) {
			int idx = temp.lastIndexOf("_");
			String s = temp.substring(idx + 1);
			String pattern = "^\\d+x\\d+.(png|gif)$";
			Pattern r = Pattern.compile(pattern);

			Matcher m = r.matcher(s);
			boolean result = m.find();
			if (idx != -1 && result) {
				temp = temp.substring(0, temp.lastIndexOf(".")) + ".jpg";
			}
		}

		HttpURLConnection conn = null;
		try {
			Bitmap bitmap = null;
			URL imageUrl;

			imageUrl = new URL(temp);

			conn = (HttpURLConnection) imageUrl.openConnection();
			// The connect and read phases are each bounded at 5 s.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			// decodeStream yields null for a body it cannot decode, and that null is returned as
			// is.
			bitmap = BitmapFactory.decodeStream(conn.getInputStream());
			return bitmap;

		} catch (MalformedURLException e) {
			LogUtil.warn(TAG, e);
			return null;
		} catch (OutOfMemoryError e) {
			return null;
		} catch (Exception e) {
			LogUtil.warn(TAG, e);
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	/**
	 * 获取商品属性类
	 * 
	 * @param url
	 * @return
	 */
	private static String fetchGoodsInfo(String url) {
		HttpURLConnection conn = null;
		InputStream is = null;
		BufferedReader br = null;
		// The result is "" for a non-200 response, the whole body for 200, and null after any
		// exception; callers test with TextUtils.isEmpty, so both failures look the same.
		String result = "";
		try {
			URL itemURL = new URL(url);
			conn = (HttpURLConnection) itemURL.openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			if (200 == conn.getResponseCode()) {
				is = conn.getInputStream();
				br = new BufferedReader(new InputStreamReader(is, "GBK"));
				String line;
				while ((line = br.readLine()) != null) {
					// readLine drops line terminators, so the lines are joined with no separators.
					result = result + line;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		} finally {
			if (conn != null)
				try {
					conn.disconnect();
				} catch (Exception e) {
				}
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (br != null)
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return result;
	}

	/**
	 * 检查并保存url，如果当前url已经在保存队列中，则返回true
	 */
	public static boolean checkAndMarkUrl(String url) {
		// The first call for a URL marks it and returns false; later calls return true until a
		// finished task whose sourceUrl equals it removes the mark.
		if (pendingUrls.contains(url)) {
			return true;
		} else {
			pendingUrls.add(url);
			return false;
		}
	}

	/**
	 * 绘制宝贝卡片
	 */
	private Bitmap drawGoodsCard(Bitmap itemIcon, JSONObject result, String outputImagePath, int textColor) {
		if (itemIcon == null)
			return null;
		// All sizes are dp scaled by density: at 2.0 the card is 340x240 px with 4 px padding.
		float pixelRatio = Resources.getSystem().getDisplayMetrics().density;
		int width = (int) (170 * pixelRatio);
		int height = (int) (120 * pixelRatio);
		int padding = (int) (2 * pixelRatio);

		Bitmap bitmap = null;
		try {
			// A failed allocation makes the whole card null rather than retrying.
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e1) {
			return null;
		}

		Canvas canvas = new Canvas(bitmap);

		// Colour 0 is fully transparent, so the card keeps a transparent background.
		canvas.drawColor(0);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);// 设置个新的画笔
		paint.setColor(textColor);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, Resources.getSystem()
				.getDisplayMetrics()));
		paint.setStyle(Paint.Style.FILL);// 设置实心

		Paint.FontMetrics fm = paint.getFontMetrics();

		String itemName = "宝贝: " + result.optString("name");
		// breakText counts the characters that fit in the width minus both paddings; fewer than
		// the full length means the name wraps onto two lines.
		int counts = paint.breakText(itemName, true, width - 2 * padding, null);
		if (counts < itemName.length()) {
			drawWrappedText(pixelRatio, width, padding, canvas, paint, fm, itemName, counts,
					(int) (18.6 * pixelRatio));
		} else {
			canvas.drawText(itemName, padding, (int) (18.6 * pixelRatio), paint);
		}

		int imageSize = (int) (70 * pixelRatio);
		Rect src = new Rect(0, 0, itemIcon.getWidth(), itemIcon.getHeight());
		Rect dst = new Rect(padding, (int) (47 * pixelRatio), padding + imageSize, (int) (47 * pixelRatio) + imageSize);
		// The rounded rect (radius 7 px) marks where pixels exist; with SRC_IN the icon is kept
		// only inside it, which rounds its corners. The xfermode is cleared so later text draws
		// normally.
		canvas.drawRoundRect(new RectF(dst), 7, 7, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(itemIcon, src, dst, paint);
		paint.setXfermode(null);
		String promotionPrice = result.optString("pricingAsString");
		// An empty promotion price becomes "0.00"; "0.00" means no promotion, so the regular price
		// takes the first line and no struck-through line is drawn.
		promotionPrice = TextUtils.isEmpty(promotionPrice) ? "0.00" : promotionPrice;
		boolean hasPromotion = true;
		float left = 82 * pixelRatio;
		float top = 64 * pixelRatio;
		if ("0.00".equals(promotionPrice)) {
			promotionPrice = result.optString("priceAsString");
			hasPromotion = false;
		}

		int price_length = promotionPrice.length();

		int index = promotionPrice.indexOf(".");
		// Values longer than 8 characters that contain a dot keep only the integer part:
		// "123456.78" becomes "123456".
		if (price_length > 8 && index != -1 && index <= price_length) {
			promotionPrice = promotionPrice.substring(0, index);
		}
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, Resources.getSystem()
				.getDisplayMetrics()));
		// The first price line sits at 82dp, 64dp. drawLabeledText adds "元" only when the value is
		// shorter than 8 characters.
		drawLabeledText(canvas, paint, promotionPrice, left, top, "价格: ");
		paint.setColor(textColor);

		if (hasPromotion) {
			top = 86 * pixelRatio;
			String originPrice = result.optString("priceAsString");
			originPrice = TextUtils.isEmpty(originPrice) ? "0.00" : originPrice;
			price_length = originPrice.length();
			index = originPrice.indexOf(".");

			if (price_length > 8 && index != -1 && index <= price_length) {
				originPrice = originPrice.substring(0, index);
			}
			paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, Resources.getSystem()
					.getDisplayMetrics()));
			// The original price is struck through. The flag is cleared again so the postage line
			// below it is plain.
			paint.setStrikeThruText(true);
			drawLabeledText(canvas, paint, originPrice, left, top, "原价: ");
			paint.setStrikeThruText(false);
		}
		String postFee = result.optString("postFeeAsString");
		postFee = TextUtils.isEmpty(postFee) ? "0.00" : postFee;
		price_length = postFee.length();
		// Postage moves up to the 86dp line when no original-price line was drawn, else it sits at
		// 108dp.
		top = hasPromotion ? 108 * pixelRatio : 86 * pixelRatio;
		index = postFee.indexOf(".");

		if (price_length > 8 && index != -1 && index <= price_length) {
			postFee = postFee.substring(0, index);
		}
		drawLabeledText(canvas, paint, postFee, left, top, "运费: ");
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		// The file is saved under the same name doInBackground looks up first, so later tasks for
		// this source load it from disk.
		BitmapFiles.saveBitmap(StoragePaths.fileDirectory, outputImagePath, bitmap, "PNG");
		return bitmap;
	}

	/**
	 * The "元" suffix is placed after the label and value widths, measured with the paint's current
	 * text size.
	 */
	private void drawLabeledText(Canvas canvas, Paint paint, String value, float left, float top, String text) {
		drawPriceLine(canvas, paint, text, value, left, top);
		if (value.length() < 8) {
			float textWidth = paint.measureText(text);
			float valueWidth = paint.measureText(value);
			canvas.drawText("元", left + textWidth + valueWidth, top, paint);
		}
		return;
	}

	/**
	 * Draws at most two lines. The remainder after the first counts characters is trimmed and
	 * measured again; if it still does not fit, it is cut to counts-1 characters plus "...". The
	 * second baseline is one line height (descent minus the negative ascent) lower.
	 */
	private void drawWrappedText(float pixelRatio, int width, int padding, Canvas canvas, Paint paint, Paint.FontMetrics fm,
			String text, int counts, int startY) {
		canvas.drawText(text.substring(0, counts), padding, startY, paint);
		text = text.substring(counts).trim();
		counts = paint.breakText(text, true, width - 2 * padding, null);
		if (counts < text.length()) {
			text = text.substring(0, counts - 1) + "...";
		}
		canvas.drawText(text, padding, startY + FloatMath.ceil(fm.descent - fm.ascent), paint);
		return;
	}

	/**
	 * The value starts right where the measured label text ends.
	 */
	private void drawPriceLine(Canvas canvas, Paint paint, String text, String value, float left, float top) {
		canvas.drawText(text, left, top, paint);
		float currencyWitdh = paint.measureText(text);
		canvas.drawText(value, left + currencyWitdh, top, paint);
	}

	/**
	 * 绘制紧凑型商品卡片
	 */
	private Bitmap drawCompactCard(Bitmap itemIcon, JSONObject result, String outputImagePath) {
		// A 293x76dp card: the icon is scaled into a square as tall as the card at its left edge,
		// and the text sits in a 205dp column starting at 87dp.
		if (itemIcon == null)
			return null;

		float pixelRatio = Resources.getSystem().getDisplayMetrics().density;
		int width = (int) (293 * pixelRatio);
		int height = (int) (76 * pixelRatio);
		Bitmap bitmap;

		try {
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e1) {
			// On the first out-of-memory error the avatar cache is cleared and allocation is tried
			// once more; a second error propagates.
			AvatarBitmapCache.clearCache();
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}

		Canvas canvas = new Canvas(bitmap);

		canvas.drawColor(0);

		Rect src = new Rect(0, 0, itemIcon.getWidth(), itemIcon.getHeight());
		Rect dst = new Rect(0, 0, height, height);

		canvas.drawBitmap(itemIcon, src, dst, null);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);// 设置个新的画笔
		paint.setColor(Color.BLACK);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, Resources.getSystem()
				.getDisplayMetrics()));
		paint.setStyle(Paint.Style.FILL);// 设置实心
		Paint.FontMetrics fm = paint.getFontMetrics();
		String itemName = result.optString("name");
		float left = 87 * pixelRatio;
		float top = 15 * pixelRatio;
		int counts = paint.breakText(itemName, true, (int) (205 * pixelRatio), null);
		// Same two-line wrap and "..." rule as drawWrappedText, but in black 13dp text.
		if (counts < itemName.length()) {
			canvas.drawText(itemName.substring(0, counts), left, top, paint);
			itemName = itemName.substring(counts).trim();
			counts = paint.breakText(itemName, true, (int) (205 * pixelRatio), null);
			if (counts < itemName.length()) {
				itemName = itemName.substring(0, counts - 1) + "...";
			}
			canvas.drawText(itemName, left, top + FloatMath.ceil(fm.descent - fm.ascent), paint);

		} else {
			canvas.drawText(itemName, left, (int) (15 * pixelRatio), paint);
		}
		String originPrice = result.optString("priceAsString");
		left = 87 * pixelRatio;
		top = 55 * pixelRatio;
		canvas.drawText("原价: ", left, top, paint);
		// Labels are black, values orange and prefixed with "¥ "; the colour is switched back to
		// black before the next label.
		paint.setColor(Color.argb(255, 255, 128, 0));
		float currencyWitdh = paint.measureText("原价: ");
		canvas.drawText("¥ " + originPrice, left + currencyWitdh, top, paint);

		paint.setColor(Color.BLACK);
		String postfee = result.optString("postFeeAsString");
		canvas.drawText("运费: ", left, 72 * pixelRatio, paint);

		paint.setColor(Color.argb(255, 255, 128, 0));
		currencyWitdh = paint.measureText("运费: ");
		canvas.drawText("¥ " + postfee, left + currencyWitdh, 72 * pixelRatio, paint);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		BitmapFiles.saveBitmap(StoragePaths.fileDirectory, outputImagePath, bitmap, "PNG");
		return bitmap;
	}

	private Bitmap buildGoodsCard(String url, String outputImagePath, final int type, int textColor) {
		if (TextUtils.isEmpty(url))
			return null;
		// Elapsed time is measured from here. Each early return reports it with tracking args
		// (url, plus "e" or "picUrl"), and the success path reports it with null args.
		long start = SystemClock.elapsedRealtime();
		String json = fetchGoodsInfo(url);
		if (TextUtils.isEmpty(json)) {
			// 商品id获取宝贝卡片json失败 方便跟踪
			LogUtil.info(TAG, "get goods info fail url:" + url);
			long end = SystemClock.elapsedRealtime();
			long cost = end - start;
			Map<String, String> args = new HashMap<String, String>();
			args.put("url", url);
			com.alibaba.mobileim.channel.util.TrackUtil.track("Page_Chat", 65112, true, "0",
					"0", String.valueOf(cost), args);
			return null;
		}

		JSONObject resultObject;
		try {
			resultObject = new JSONObject(json);
		} catch (JSONException e) {
			long end = SystemClock.elapsedRealtime();
			long cost = end - start;
			Map<String, String> args = new HashMap<String, String>();
			args.put("url", url);
			args.put("e", "JSONException");
			com.alibaba.mobileim.channel.util.TrackUtil.track("Page_Chat", 65112, true, "0",
					"0", String.valueOf(cost), args);
			return null;
		}

		String iconUrl = resultObject.optString("picUrl");
		Bitmap itemIcon = loadBitmap(iconUrl);

		if (itemIcon == null) {
			long end = SystemClock.elapsedRealtime();
			long cost = end - start;
			Map<String, String> args = new HashMap<String, String>();
			args.put("url", url);
			args.put("picUrl", resultObject.optString("picUrl"));
			com.alibaba.mobileim.channel.util.TrackUtil.track("Page_Chat", 65112, true, "0",
					"0", String.valueOf(cost), args);
			return null;
		}
		long end = SystemClock.elapsedRealtime();
		long cost = end - start;
		com.alibaba.mobileim.channel.util.TrackUtil.track("Page_Chat", 65112, false, "0",
				"1", String.valueOf(cost), null);

		// 类型2为交易("trade:")链接，绘制紧凑卡片
		if (type == 2)
			return drawCompactCard(itemIcon, resultObject, outputImagePath);
		return drawGoodsCard(itemIcon, resultObject, outputImagePath, textColor);
	}

	@Override
	protected Bitmap doInBackground(String... param) {
		infoResolver.init();
		if (param == null || param.length != 1)
			return null;
		Bitmap bitmap = null;
		sourceUrl = param[0];
		// 本地图片文件名加版本号
		cacheName = ChannelUtil.encodeName(sourceUrl) + "v0";
		boolean mExternalStorageAvailable = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		// The disk cache is consulted only when external storage is mounted.
		if (mExternalStorageAvailable) {
			// 在SDCARD查找
			bitmap = BitmapFiles.decodeFile(StoragePaths.fileDirectory + File.separator + cacheName);
			if (bitmap != null)
				return bitmap;
		}

		// 没有缓存则通过网络下载
		String url = null;
		// The 6-character "trade:" prefix is stripped before resolving, and the same prefix later
		// selects the compact card (type 2).
		if (sourceUrl.startsWith("trade:"))
			url = infoResolver.buildCommodityUrl(sourceUrl.substring(6));
		else
			url = infoResolver.buildCommodityUrl(sourceUrl);
		if (TextUtils.isEmpty(url))
			return null;
		// Without mounted storage nothing is built and null is returned; building also saves to
		// that storage.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			int textColor = -1;
			// White text when MessageUtils.hasSelfFlag(sourceUrl) is true, black otherwise.
			if(MessageUtils.hasSelfFlag(sourceUrl)){
				textColor = Color.WHITE;
			}else{
				textColor = Color.BLACK;
			}
			bitmap = buildGoodsCard(url, cacheName, sourceUrl.startsWith("trade:") ? 2 : 1, textColor);
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			imageCache.put(sourceUrl, bitmap);
			if (mAdapter != null)
				mAdapter.notifyDataSetChanged();
		}

		if (callback != null) {
			callback.setBitmap(bitmap);
		}
		super.onPostExecute(bitmap);
		pendingUrls.remove(sourceUrl);
	}

	/**
	 * setBitmap is called on the UI thread from onPostExecute, with null on failure.
	 */
	public interface BitmapCallback {
		public void setBitmap(Bitmap bitmap);
	}

}
