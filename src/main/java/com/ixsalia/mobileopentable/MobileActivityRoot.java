package com.ixsalia.mobileopentable;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

public class MobileActivityRoot extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before any content view is set, so this runs here,
		// ahead of the subclass's setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation();
		MobileActivityHelper.onActivityCreate(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		super.setRequestedOrientation(requestedOrientation);
	}

	protected void setContentViewSetNoTitle(@LayoutRes int layoutResID) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(layoutResID);
	}

	public void setRequestedOrientation() {
		// Sensor-driven portrait exists only from API 9; older devices fall back to fixed
		// portrait.
		if (Build.VERSION.SDK_INT >= 9) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	public MobileActivityRoot getActivity() {
		return this;
	}

	/**
	 * Called on the main thread when a screen's pending load or request has finished (or timed
	 * out) and nothing else is in flight; screens that wait on such a load override it.
	 */
	public void onLoadCompleted() {
	}

}
