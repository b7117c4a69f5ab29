/*
 * Bitmap reshaping helpers that draw onto a fresh ARGB_8888 bitmap and return it. The rounded and
 * circular crops first draw an opaque mask shape, then paint the source with SRC_IN so only pixels
 * inside the mask survive. grayscale instead draws through a zero-saturation color filter. If any
 * of these allocations runs out of memory, the method returns null. Also included are a helper
 * that detaches images from a view tree and an orientation lookup through EXIF data or the media
 * store.
 */
package app.image;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.mobileim.channel.util.LogUtil;

import java.io.IOException;

public class BitmapTransforms {
	private static final String TAG = "h";

	/**
	 * 圆角的正方形图片
	 * 
	 * @param source
	 * @param adjustSize
	 * @return
	 */
	public static Bitmap roundedSquare(Bitmap source, int adjustSize) {
		if (source == null) {
			return null;
		}
		Bitmap result = null;
		try {
			result = Bitmap.createBitmap(adjustSize, adjustSize,
					Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			return null;
		}
		// The corner radius scales with the output, e.g. size 100 gives corners of about 17.5 px.
		double radius = adjustSize * 0.17544d;
		Canvas canvas = new Canvas(result);
		canvas.drawColor(Color.TRANSPARENT);
		// The whole source is scaled into the square, so a non-square source is stretched rather
		// than cropped.
		Rect rectDst = new Rect(0, 0, adjustSize, adjustSize);
		Rect rectSrc = new Rect(0, 0, source.getWidth(), source.getHeight());
		RectF rectF = new RectF(rectDst);
		Paint pt = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawRoundRect(rectF, (float) radius, (float) radius, pt);
		// SRC_IN keeps source pixels only where the rounded mask already has alpha, leaving the
		// corners transparent.
		pt.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(source, rectSrc, rectDst, pt);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return result;
	}

	/**
	 * 递归清空ViewGroup中所有ImageView的图片
	 * 
	 * @param parent
	 */
	public static void recycleImages(ViewGroup parent) {
		// Walks the tree depth-first; parent must be non-null. Images are only detached, not
		// recycled, so bitmaps still referenced elsewhere stay usable.
		for (int i = 0; i < parent.getChildCount(); i++) {
			View view = parent.getChildAt(i);
			if (view instanceof ViewGroup) {
				recycleImages((ViewGroup) view);
			} else if (view instanceof ImageView) {
				((ImageView) view).setImageBitmap(null);
			}
		}
	}

	/**
	 * 灰度图
	 * 
	 * @param original
	 * @return
	 */
	public static Bitmap grayscale(Bitmap original) {
		if (original == null) {
			return null;
		}
		int bitmapHeight = original.getHeight();
		int bitmapWidth = original.getWidth();

		Bitmap result = null;
		try {
			result = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
					Bitmap.Config.ARGB_8888);

			if (result == null) {
				return null;
			}
		} catch (OutOfMemoryError e) {
			return null;
		}

		Canvas canvas = new Canvas(result);
		Paint p = new Paint();
		ColorMatrix cm = new ColorMatrix();
		// Saturation 0 maps each pixel to its gray level and keeps alpha; the output has the
		// source's size.
		cm.setSaturation(0);
		ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
		p.setColorFilter(f);
		canvas.drawBitmap(original, 0, 0, p);

		return result;
	}

	/**
	 * 圆角矩形
	 * 
	 * @param original
	 * @param adjustSize
	 * @param radius
	 * @return
	 */
	public static Bitmap roundedRect(Bitmap original, int adjustSize,
			float radius) {
		// Unlike roundedSquare there is no null check: original must be non-null or getWidth
		// throws. The radius is used as given, in pixels.
		Bitmap result = null;
		try {
			result = Bitmap.createBitmap(adjustSize, adjustSize,
					Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			return null;
		}
		Canvas canvas = new Canvas(result);
		canvas.drawColor(Color.TRANSPARENT);
		Rect rectDest = new Rect(0, 0, adjustSize, adjustSize);
		Rect rectSource = new Rect(0, 0, original.getWidth(),
				original.getHeight());
		RectF rectF = new RectF(rectDest);
		Paint pt = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawRoundRect(rectF, radius, radius, pt);
		pt.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(original, rectSource, rectDest, pt);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return result;
	}

	/**
	 * 指定宽高的圆角矩形
	 * @return
	 */
	public static Bitmap roundedRectSized(Bitmap original, int adjustSizeW,
			int adjustSizeH, float radius) {
		// Same as roundedRect but with separate width and height; the source is stretched to
		// adjustSizeW by adjustSizeH.
		Bitmap result = null;
		try {
			result = Bitmap.createBitmap(adjustSizeW, adjustSizeH,
					Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			return null;
		}
		Canvas canvas = new Canvas(result);
		canvas.drawColor(Color.TRANSPARENT);
		Rect rectDest = new Rect(0, 0, adjustSizeW, adjustSizeH);
		Rect rectSource = new Rect(0, 0, original.getWidth(),
				original.getHeight());
		RectF rectF = new RectF(rectDest);
		Paint pt = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawRoundRect(rectF, radius, radius, pt);
		pt.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(original, rectSource, rectDest, pt);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return result;
	}

	/** 圆形图片 */
	static Bitmap circle(Bitmap original, float radius) {
		// A border of 0 uses the whole source.
		return circleCrop(original, radius, 0);
	}

	/**
	 * 
	 * @param original 图片
	 * @param radius 圆的半径
	 * @param border
	 * @return
	 */
	public static Bitmap circleCrop(Bitmap original, float radius, int border) {
		if (original == null) {
			return null;
		}
		Bitmap result = null;
		// The cast applies after doubling, so a radius of 10.6 gives a 21 px diameter that holds
		// the circle drawn with 10.6.
		int adjustSize = (int) (radius * 2);// 直径
		// A negative border is clamped, so the source rectangle never extends past the bitmap
		// edges.
		if (border < 0) {
			border = 0;
		}
		try {
			result = Bitmap.createBitmap(adjustSize, adjustSize,
					Bitmap.Config.ARGB_8888);
		} catch (Exception e) {
			LogUtil.w(TAG, e);
			return null;
		} catch (OutOfMemoryError e) {
			LogUtil.w(TAG, e);
			return null;
		}

		if (result == null) {
			return null;
		}

		Canvas canvas = new Canvas(result);
		canvas.drawColor(Color.TRANSPARENT);
		Rect rectDest = new Rect(0, 0, adjustSize, adjustSize);
		// The border is trimmed from every side of the source before scaling, e.g. a 100x100
		// source with border 5 uses (5,5)-(95,95), stretched to the diameter square.
		Rect rectSource = new Rect(border, border, original.getWidth() - border,
				original.getHeight() - border);
		Paint pt = new Paint(Paint.ANTI_ALIAS_FLAG);
		pt.setFilterBitmap(true);
		// The mask circle is centered at (radius, radius), so it touches the edges of the square.
		canvas.drawCircle(radius, radius, radius, pt);
		pt.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(original, rectSource, rectDest, pt);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return result;
	}

	/** 获取图片的旋转角度 */
	public static int getOrientation(String filePath, Context context, Uri uri) {
		// A non-empty file path is used first, and the uri is then ignored. EXIF values other than
		// the three rotations, including missing data, give 0.
		if (!TextUtils.isEmpty(filePath)) {
			try {
				ExifInterface exif = new ExifInterface(filePath);
				int orientation = exif.getAttributeInt(
						ExifInterface.TAG_ORIENTATION, 1);
				if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
					return 180;
				} else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
					return 90;
				} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
					return 270;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (context != null && uri != null) {
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(uri,
						new String[] { MediaStore.Images.ImageColumns.ORIENTATION },
						null, null, null);
				// The media store column is used only when exactly one row comes back; zero or
				// several rows, or any error, give 0.
				if (cursor != null && cursor.getCount() == 1) {
					cursor.moveToFirst();
					return cursor.getInt(0);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return 0;
	}
}
