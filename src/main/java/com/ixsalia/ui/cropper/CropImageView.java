package com.ixsalia.ui.cropper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixsalia.infrastructure.R;
import com.edmodo.cropper.util.ImageViewUtil;
import com.edmodo.cropper.cropwindow.CropOverlayView;
import com.edmodo.cropper.cropwindow.edge.Edge;

/**
 * 裁剪组件
 *
 */
public class CropImageView extends FrameLayout {

	/** 空区域 */
	private static final Rect EMPTY_RECT = new Rect();
	/** 要裁剪的图片 */
	private Bitmap mBitmap;
	/** 裁剪的Image */
	private ImageView imageView;
	/** 裁剪框 */
	private CropOverlayView cropOverlayView;
	// Width/Height of this Image View, maintained as a way to remember and
	// restore the view after state changes
	private int forcedWidth;
	private int forcedHeight;
	// The rotation in degrees of the image of this View
	private int rotatedDegrees = 0;
	/** touch事件 */
	private int guidelineMode = 1;
	/** 是否固定裁剪框比例 */
	private boolean aspectRatioFixed = false;
	/** 裁剪框初始宽高 */
	private int aspectRatioX = 1;
	private int aspectRatioY = 1;
	private int imageResId = 0;

	/**
	 * 构造方法1
	 * 
	 * @param context 上下文
	 */
	public CropImageView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * 构造方法2
	 * 
	 * @param context 上下文
	 * @param attrs 参数
	 */
	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// XML attributes are read before init, because init passes them to the overlay. The
		// TypedArray is recycled even if reading fails.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CropImageView, 0, 0);

		try {
			guidelineMode = ta.getInteger(R.styleable.CropImageView_guidelines, 1);
			aspectRatioFixed = ta.getBoolean(R.styleable.CropImageView_fixAspectRatio, false);
			aspectRatioX = ta.getInteger(R.styleable.CropImageView_aspectRatioX, 1);
			aspectRatioY = ta.getInteger(R.styleable.CropImageView_aspectRatioY, 1);
			imageResId = ta.getResourceId(R.styleable.CropImageView_imageResource, 0);
		} finally {
			ta.recycle();
		}

		init(context);
	}

	private void init(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.crop_image_view, this, true);

		imageView = view.findViewById(R.id.ImageView_image);
		// This runs before cropOverlayView is assigned, so setImageBitmap must tolerate a null
		// overlay. An imageResId of 0 means no image.
		setImageResource(imageResId);

		cropOverlayView = view.findViewById(R.id.CropOverlayView);
		cropOverlayView.setInitialAttributeValues(guidelineMode, aspectRatioFixed, aspectRatioX, aspectRatioY);
	}

	/**
	 * EXACTLY takes the parent size, AT_MOST caps the desired size, and anything else uses the
	 * desired size. For example, AT_MOST 800 with desired 600 gives 600.
	 */
	private static int resolveDimension(int mode, int size, int desired) {
		switch (mode) {
		case MeasureSpec.EXACTLY:
			return size;
		case MeasureSpec.AT_MOST:
			return Math.min(size, desired);
		case MeasureSpec.UNSPECIFIED:
		default:
			return desired;
		}
	}

	/**
	 * 固定裁剪比例设置
	 * 
	 * @param fixAspectRatio 是否固定比例
	 */
	public void setFixAspectRatio(boolean fixAspectRatio){
		cropOverlayView.setFixedAspectRatio(fixAspectRatio);
	}
	
	/**
	 * 旋转
	 * 
	 * @param degrees 角度
	 */
	public void rotateImage(int degrees) {
		if (degrees != 0 && mBitmap != null) {
			Matrix matrix = new Matrix();
			matrix.postRotate(degrees);
			try {
				// If creating the rotated bitmap fails, including out of memory, the image and
				// rotatedDegrees stay unchanged. Otherwise the new bitmap resets the overlay.
				mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
				setImageBitmap(mBitmap);

                // The angle is kept modulo 360, so 270 + 90 gives 0.
                rotatedDegrees = (rotatedDegrees + degrees) % 360;
			} catch (OutOfMemoryError e) {
                // Do nothing. We will simply skip rotating the image.
            } catch (Exception e) {
				// Do nothing. We will simply skip rotating the image.
            }
		}
	}

	/**
	 * 设置cropOverlayView 的模式
	 * 
	 * @param guidelines
	 */
	public void setGuidelines(int guidelines) {
		cropOverlayView.setGuidelines(guidelines);
	}

	/**
	 * 获取裁剪的图片
	 * 
	 * @return 裁剪的图片
	 */
	public Bitmap getCroppedImage() {
		// This maps the overlay edges from view coordinates to bitmap pixels, and mBitmap must be
		// non-null. For example, a 2000 px bitmap drawn 500 px wide gives scale 4, so an edge 60
		// px right of a rect starting at 10 becomes x = 200.
		Rect bitmapRect = ImageViewUtil.getBitmapRectCenterInside(mBitmap, imageView);

		float actualImageWidth = bitmapRect.width();
		float actualImageHeight = bitmapRect.height();

		float scaleFactorWidth = mBitmap.getWidth() / actualImageWidth;
		float scaleFactorHeight = mBitmap.getHeight() / actualImageHeight;

		float actualCropX = Edge.LEFT.getCoordinate() - bitmapRect.left;
		float actualCropY = Edge.TOP.getCoordinate() - bitmapRect.top;
		float actualCropWidth = Edge.getWidth();
		float actualCropHeight = Edge.getHeight();

		float actualX = actualCropX * scaleFactorWidth;
		float actualY = actualCropY * scaleFactorHeight;
		actualCropWidth = actualCropWidth * scaleFactorWidth;
		actualCropHeight = actualCropHeight * scaleFactorHeight;

		// if crop x or y is less than 0; crop the whole width or height
		if (actualX < 0) {
			actualCropWidth = mBitmap.getWidth();
			actualX = 0;
		}
		if (actualY < 0) {
			actualCropHeight = mBitmap.getHeight();
			actualY = 0;
		}

		// Clamping keeps the region inside the bitmap, because createBitmap rejects a region that
		// runs past its edges.
		if (actualX + actualCropWidth > mBitmap.getWidth()) {
			actualCropWidth = mBitmap.getWidth() - actualX;
		}
		if (actualY + actualCropHeight > mBitmap.getHeight()) {
			actualCropHeight = mBitmap.getHeight() - actualY;
		}

		// The float values are truncated to whole pixels here.
		return Bitmap.createBitmap(mBitmap, (int) actualX, (int) actualY, (int) actualCropWidth, (int) actualCropHeight);
	}

	/*
	 * Reapply the size remembered in onMeasure to the layout params, only when
	 * a forcedWidth and forcedHeight have been set.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		if (forcedWidth > 0 && forcedHeight > 0) {
			ViewGroup.LayoutParams params = getLayoutParams();
			params.width = forcedWidth;
			params.height = forcedHeight;
			setLayoutParams(params);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int desiredWidth;
		int desiredHeight;
		int width;
		int height;

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// With no bitmap, the overlay gets an empty rect and the view takes the full spec sizes.
		if (mBitmap == null) {
			cropOverlayView.setBitmapRect(EMPTY_RECT);
			// Set desired dimensions to match parent
			width = widthSize;
			height = heightSize;
		} else {

			super.onMeasure(widthMeasureSpec, heightMeasureSpec);

			// Bitmap dimensions
            int bitmapW = mBitmap.getWidth();
            int bitmapH = mBitmap.getHeight();

			// A zero height spec falls back to the bitmap height, so the scale below isn't forced
			// to zero.
			if (heightSize == 0) {
				heightSize = bitmapH;
			}

			// Image views dimensions
			int viewW = widthSize;
			int viewH = heightSize;

			// Compute the scale for width and height separately
			double scaleW = (viewW < bitmapW) ? (double) viewW / (double) bitmapW : Double.POSITIVE_INFINITY;
			double scaleH = (viewH < bitmapH) ? (double) viewH / (double) bitmapH : Double.POSITIVE_INFINITY;

			if ((scaleW == Double.POSITIVE_INFINITY) && (scaleH == Double.POSITIVE_INFINITY)) {
				// Bitmap fits into the boundaries => use its size
				desiredWidth = bitmapW;
				desiredHeight = bitmapH;
			} else if (scaleW <= scaleH) {
				// Scale by width => calculate the corresponding height
				desiredHeight = (int) (scaleW * bitmapH);
				desiredWidth = viewW;
			} else {
				// Scale by height => calculate the corresponding width
				desiredWidth = (int) (scaleH * bitmapW);
				desiredHeight = viewH;
			}

			// Honor the suggested size spec mode
			width = resolveDimension(widthMode, widthSize, desiredWidth);
			height = resolveDimension(heightMode, heightSize, desiredHeight);

			// Remember the desired size for further use
			forcedWidth = width;
			forcedHeight = height;

			// Scale the mask in the crop overlay and request for relayout
			Rect newRect = ImageViewUtil.getBitmapRectCenterInside(mBitmap.getWidth(), mBitmap.getHeight(), forcedWidth, forcedHeight);
			cropOverlayView.setBitmapRect(newRect);
		}

		setMeasuredDimension(width, height);
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			if (mBitmap != null) {
				// rotateImage adds to rotatedDegrees, so the saved value is put back afterwards to
				// avoid doubling it. For example, 90 would otherwise become 180. This happens only
				// if a bitmap is already set.
				rotatedDegrees = bundle.getInt("DEGREES_ROTATED");
				int tempDegrees = rotatedDegrees;
				rotateImage(rotatedDegrees);
				rotatedDegrees = tempDegrees;
			}

			super.onRestoreInstanceState(bundle.getParcelable("instanceState"));
		} else {
			super.onRestoreInstanceState(state);
		}

	}

	@Override
	public Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		bundle.putParcelable("instanceState", super.onSaveInstanceState());
		bundle.putInt("DEGREES_ROTATED", rotatedDegrees);
		return bundle;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Overlay bounds are recomputed whenever the view size changes.
		if (mBitmap != null) {
			Rect bitmapRect = ImageViewUtil.getBitmapRectCenterInside(mBitmap, this);
			cropOverlayView.setBitmapRect(bitmapRect);
		} else {
			cropOverlayView.setBitmapRect(EMPTY_RECT);
		}
	}
	
	/**
	 * 设置imageView image图片
	 * 
	 * @param bitmap 图片
	 */
	public void setImageBitmap(Bitmap bitmap) {
		// A null bitmap is ignored and the previous image stays.
		if(bitmap==null){
			return;
		}
		mBitmap = bitmap;
		imageView.setImageBitmap(mBitmap);

		if (cropOverlayView != null) {
			// Any new image resets the crop window.
			cropOverlayView.resetCropOverlayView();
		}
	}

	/**
	 * 根据资源id设置图片
	 */
	public void setImageResource(int resId) {
		if (resId != 0) {
			setImageBitmap(BitmapFactory.decodeResource(getResources(), resId));
		}
	}

	/**
	 * 设置裁剪盒宽高比例
	 * 
	 * @param aspectRatioX 宽
	 * @param aspectRatioY 高
	 */
	public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
		// Values are stored and forwarded so the overlay uses the new ratio.
		this.aspectRatioX = aspectRatioX;
		cropOverlayView.setAspectRatioX(this.aspectRatioX);

		this.aspectRatioY = aspectRatioY;
		cropOverlayView.setAspectRatioY(this.aspectRatioY);
	}

}
