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
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.ixsalia.util.SystemServices;

public class DualScreenService extends Service {
	PaymentQrPresentation presentation = null;
	/**
	 * The order screen that bound clients drive; created on first request.
	 */
	DualScreenPresentation orderPresentation = null;

	public class LocalBinder extends Binder {
		public DualScreenService getService() {
			return DualScreenService.this;
		}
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
		this.presentation = new PaymentQrPresentation(this, display);
		// 2003 = system alert window type
		this.presentation.getWindow().setType(2003);
		this.presentation.show();
	}

	/**
	 * The order presentation, created on first call. It is shown on the presentation display when
	 * one is routed; without one it is built on the default display and kept hidden, so its views
	 * still take the updates.
	 */
	public DualScreenPresentation getPresentation()
	{
		if (this.orderPresentation == null) {
			Display display = findPresentationDisplay(this);
			boolean external = (display != null) && display.isValid();
			if (!external) {
				WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				display = windowManager.getDefaultDisplay();
			}
			this.orderPresentation = new DualScreenPresentation(this, display);
			if (external) {
				// 2003 = system alert window type
				this.orderPresentation.getWindow().setType(2003);
				this.orderPresentation.show();
			}
		}
		return this.orderPresentation;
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
		if (this.orderPresentation != null) {
			this.orderPresentation.dismiss();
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
