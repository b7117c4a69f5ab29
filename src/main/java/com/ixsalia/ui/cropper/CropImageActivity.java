/*
 * Full-screen crop screen: a caller builds the launch intent with one of the starter methods,
 * passing the image path and box ratio, and the activity loads that image into the crop view. The
 * rotate, crop and cancel buttons are wired to listener classes that reach back into the
 * package-private fields here, so those fields are state shared across the package. Every exit
 * goes through setCropResult, which always returns result code PHOTO_CROP and carries success as a
 * boolean extra. The crop is written back to the same path the image was read from.
 */
package com.ixsalia.ui.cropper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.MarkerInterface;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.BitmapFileUtil;

public class CropImageActivity extends ActivityRoot implements MarkerInterface {

	/**裁剪方框宽高是否固定*/
	public static final String FIX_ASPECT_RATIO = "FIX_ASPECT_RATIO";
	/**裁剪方框初始宽度*/
	public static final String ASPECT_RATIO_X = "ASPECT_RATIO_X";
	/**裁剪方框初始高度*/
	public static final String ASPECT_RATIO_Y = "ASPECT_RATIO_Y";
	/**裁剪图片存放路径*/
	public static final String PHOTO_CROP_SAVEPATH = "PHOTO_CROP_SAVEPATH";
	/** 裁剪返回结果 */
	public static final String PHOTO_CROP_RESULT = "PHOTO_CROP_RESULT";
	/** 默认宽高 */
	private static final int DEFAULT_ASPECT_RATIO_VALUES = 1;
	/** 点击触发 */
	private static final int ON_TOUCH = 1;
	/** 旋转角度 */
	private static final int ROTATE_NINETY_DEGREES = 90;
	/** 裁剪结束 */
	public final static int PHOTO_CROP = 13;

    /** 裁剪图片保存路径 */
	String sGetSavedImagePath = null;
	CropImageView cropImageView;//裁剪视图控件
    Bitmap croppedImage;//裁剪图片
    Bitmap decodeBitmap;//要剪裁的图片
    boolean fixAspectRatio;//是否固定宽高比
    int nAspectRatioX, nAspectRatioY;//初始宽高
    private TextView rotateButton, cropButton,cropCancel;

	WaitingDialog mWaitingDialog;
	/**
	 * Created during field initialization, so it is bound to the looper of the thread creating the
	 * activity; the save thread posts here so that dialog cleanup and finish run on that thread.
	 */
	Handler mHand = new CropResultHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Views must be found before listeners are attached and before initData configures the
		// crop view, since both dereference the fields set in setViews.
		setViews();
		setListens();
		initData();
	}
	
	public void initData(){
    	try{
	    	sGetSavedImagePath = getIntent().getStringExtra(PHOTO_CROP_SAVEPATH);
	    	// Missing ratio extras fall back to 1, and a missing fix flag falls back to true.
	    	nAspectRatioX = getIntent().getIntExtra(ASPECT_RATIO_X, DEFAULT_ASPECT_RATIO_VALUES);
	    	nAspectRatioY = getIntent().getIntExtra(ASPECT_RATIO_Y, DEFAULT_ASPECT_RATIO_VALUES);
	    	fixAspectRatio = getIntent().getBooleanExtra(FIX_ASPECT_RATIO, true);
	    	decodeBitmap = BitmapFileUtil.decodeBitmap(sGetSavedImagePath);
	    	cropImageView.setImageBitmap(decodeBitmap);
    	}catch (Exception e) {
    		sGetSavedImagePath = null;
		}
    	// A missing path or a decode failure ends the screen with false, but finish does not stop
    	// this method, so the crop view is still configured below.
    	if (sGetSavedImagePath == null) {
    		// 默认传回false
    		setCropResult(false);
		}
    	cropImageView.setFixAspectRatio(fixAspectRatio);
    	cropImageView.setGuidelines(ON_TOUCH);
    	cropImageView.setAspectRatio(nAspectRatioX, nAspectRatioY);
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		recycleBitmap(croppedImage);
		recycleBitmap(decodeBitmap);
	}
	
	private void recycleBitmap(Bitmap bitmap) {
		// Skipping null and already-recycled bitmaps lets onDestroy run whether or not a crop was
		// made.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed and reported as a cancel; other keys return false without reaching
			// the superclass.
			setCropResult(false);
			return true;
		}
		return false;
	}

	final void setCropResult(boolean bResult){
		Intent retData = new Intent();
		retData.putExtra(PHOTO_CROP_RESULT, bResult);
		setResult(PHOTO_CROP, retData);
		finish();
	}

	public void setListens(){
		rotateButton.setOnClickListener(new RotateClickListener(this));
		cropButton.setOnClickListener(new CropClickListener(this));
		cropCancel.setOnClickListener(new CancelClickListener(this));
	}
	

	public void setViews(){
		setContentView(R.layout.crop_activity_main);
		cropImageView = findViewById(R.id.CropImageView);
		rotateButton = findViewById(R.id.Button_rotate);
	    cropButton = findViewById(R.id.Button_crop);
	    cropCancel = findViewById(R.id.Button_cancel);
	}
	
	/**
	 * 不封装参数，手动传参 并固定裁剪比例
	 * 
	 * @param context context
	 * @param savedPath 目标图片全路径
	 * @param xAspectRatio 宽比例，必须为整型
	 * @param yAspectRatio 高比例，必须为整型
	 * @return intent
	 */
	public static Intent starter(Context context, String savedPath, int xAspectRatio, int yAspectRatio){
		return  starter(context, savedPath, xAspectRatio, yAspectRatio, true);
	}
	
	/**
	 * activity启动器
	 * 
	 * @param context context
	 * @param savedPath 目标图片全路径
	 * @param xAspectRatio 宽比例，必须为整型
	 * @param yAspectRatio 高比例，必须为整型
	 * @param fixAspectRatio 是否固定比例，为true时比例固定与宽高比例，为false时可自由调节裁剪框比例
	 * @return intent
	 */
	public static Intent starter(Context context, String savedPath, int xAspectRatio, int yAspectRatio, boolean fixAspectRatio){
		Intent transferIntent = new Intent(context,CropImageActivity.class);
		transferIntent.putExtra(PHOTO_CROP_SAVEPATH, savedPath);
		transferIntent.putExtra(ASPECT_RATIO_X, xAspectRatio);
		transferIntent.putExtra(ASPECT_RATIO_Y, yAspectRatio);
		transferIntent.putExtra(FIX_ASPECT_RATIO, fixAspectRatio);
		return transferIntent;
	}
	
	/**
	 * 封装设置 父类传进来的参数，默认裁剪比例为1：1
	 * 
	 * @param context context
	 * @param	savePath 目标图片全路径
	 * @param fixAspectRatio 是否固定比例，为true时比例固定与宽高比例，为false时可自由调节裁剪框比例
	 * @return intent
	 */
	public static Intent starter(Context context, String savePath, boolean fixAspectRatio){
		Intent transferIntent = new Intent(context,CropImageActivity.class);
		transferIntent.putExtra(PHOTO_CROP_SAVEPATH, savePath);
		// No ratio extras are put, so initData reads the default of 1 for both and the box starts
		// at 1:1.
		transferIntent.putExtra(FIX_ASPECT_RATIO, fixAspectRatio);
		return transferIntent;
	}
}
