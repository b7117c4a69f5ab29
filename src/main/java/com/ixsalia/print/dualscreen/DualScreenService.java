package com.ixsalia.print.dualscreen;

import android.annotation.TargetApi;
import android.app.Presentation;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRouter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.Display;

import androidx.annotation.Nullable;

import com.ixsalia.util.SystemServices;

public class DualScreenService extends Service {
	DualScreenPresentation2 presentation = null;

	public class LocalBinder extends Binder {
	}

	private final IBinder mBinder = new LocalBinder();

	@TargetApi(17)
	@Nullable
	private static Display findPresentationDisplay(Context context)
	{
		// Below API 17 this always yields null, so hasPresentationDisplay reports false.
		if (Build.VERSION.SDK_INT >= 17)
		{
			MediaRouter mediaRouter = (MediaRouter) SystemServices.getService(context, Context.MEDIA_ROUTER_SERVICE);
			// 2 = live video route type
			MediaRouter.RouteInfo route = mediaRouter.getSelectedRoute(2);
			if (route != null)
			{
				Display display = route.getPresentationDisplay();
				if (display != null) {
					return display;
				}
			}
		}
		return null;
	}

	public static boolean hasPresentationDisplay(Context context)
	{
		return findPresentationDisplay(context) != null;
	}

	public void showPresentation()
	{
		// Repeated start commands reuse a presentation that is still showing instead of stacking a
		// second one.
		if ((this.presentation != null) && (this.presentation.isShowing())) {
			return;
		}
		Display display = findPresentationDisplay(this);
		// The routed display can be gone or no longer valid, so nothing is shown then.
		if ((display == null) || (!display.isValid())) {
			return;
		}
		this.presentation = new DualScreenPresentation2(this, display);
		// 2003 = system alert window type
		this.presentation.getWindow().setType(2003);
		this.presentation.show();
	}

	@Override
	@Nullable
	public IBinder onBind(Intent intent)
	{
		return this.mBinder;
	}

	@Override
	public void onDestroy()
	{
		// Null when no usable display was ever found.
		if (this.presentation != null) {
			this.presentation.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		showPresentation();
		return super.onStartCommand(intent, flags, startId);
	}
}
