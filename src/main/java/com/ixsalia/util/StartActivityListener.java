/*
 * Click listener that starts an activity from a fixed Intent, either with a plain start or for a
 * result when a nonzero request code is given. Subclasses can stop a launch through isBlocked and
 * react after it through onAfterStart, and the final onClick calls both.
 */
package com.ixsalia.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public class StartActivityListener implements View.OnClickListener {

	protected Activity mActivity;
	protected Intent mIntent;
	protected int mRequest;
	
	private StartActivityListener(Activity activity) {
		mActivity = activity;
	}
	
	public StartActivityListener(Activity activity, Class<?> cls) {
		this(activity);
		mRequest = 0;	// 无requestCode
		mIntent = new Intent(activity, cls);
	}
	

	public StartActivityListener(Activity activity, Class<?> cls, int requestCode) {
		this(activity);
		mRequest = requestCode;
		mIntent = new Intent(activity, cls);
	}
	
	
	public StartActivityListener(Activity activity, Intent intent) {
		this(activity);
		mRequest = 0;
		mIntent = intent;
	}
	
	public StartActivityListener(Activity activity, Intent intent, int requestCode) {
		this(activity);
		mRequest = requestCode;
		mIntent = intent;
	}
	

	@Override
	public final void onClick(View v) {
		//监听器被拦截
		if (isBlocked(mIntent)) {
			return;
		}
		
		// A request code of 0 means a plain start, so passing 0 to a requestCode constructor asks
		// for no result.
		if (mRequest == 0) {
			mActivity.startActivity(mIntent);
		} else {
			mActivity.startActivityForResult(mIntent, mRequest);
		}
		
		onAfterStart(mIntent);
	}
	
	/**
	 * 子类覆写本方法实现监听器拦截
	 * */
	protected boolean isBlocked(Intent intent) {
		return false;
	}
	
	/**
	 * 启动目标Activity后
	 * @param intent   启动Activity时使用的Intent
	 * */
	protected void onAfterStart(Intent intent) {
	}

}
