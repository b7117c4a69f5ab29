/*
 * Android bound service that exposes the InetIO network layer to client processes through the
 * ServiceStub binder. onBind records whether the wxservice action was used, fills the app id,
 * debug flag and IM version from intent extras when the config lacks them, and loads the native
 * library when no application is configured. onCreate wires InetServiceHelper and a default
 * handler into InetIO. Most stub calls first pass isUidAllowed, which accepts uids registered by
 * introduceMe and retries that registration once per miss, then delegate to InetIO.getInstance().
 * Connections are cached per url in a static map shared by all instances.
 */
package com.alibaba.mobileim.channel.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.alibaba.mobileim.channel.ChannelConfig;
import com.alibaba.mobileim.channel.LoginParam;
import com.alibaba.mobileim.channel.WxSecurity;
import com.alibaba.mobileim.channel.constant.WxSysEvent;
import com.alibaba.mobileim.channel.exception.ChannelException;
import com.alibaba.mobileim.channel.captcha.CaptchaSizePolicy;
import com.alibaba.mobileim.channel.util.AlarmReceiver;
import com.alibaba.mobileim.channel.util.DebugHelper;
import com.alibaba.mobileim.channel.util.LogUtil;
import com.alibaba.mobileim.channel.util.StringUtil;
import com.alibaba.mobileim.channel.util.TraceLogger;
import com.alibaba.tcms.TcmsManager;
import app.context.AppContext;
import lib.core.util.loader.SoLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InetIOService extends Service {

	/**
	 * Handler given to InetIO and to each CountingHttpCallback; starts as a CaptchaSizePolicy from
	 * onCreate and is replaced by setWxHandler.
	 */
	private IWxHandler wxHandler;
	/**
	 * Set by setWxInBound and cleared only by detach with cmd 2.
	 */
	private boolean wxInBound = false;
	/**
	 * Counts binds: up in onBind and onRebind, down in onUnbind; it is only logged.
	 */
	private int boundCount;
	/**
	 * Listeners keyed by app id; adding a second listener for the same id replaces the first in
	 * this map.
	 */
	Map<Integer, IWxSysListener> mListeners = new ConcurrentHashMap<Integer, IWxSysListener>();
	/**
	 * Static, so the latest onBind decides it for every instance: true only when bound with the
	 * wxservice action.
	 */
	private static boolean wxService = false;

	private static void setWxService(boolean isWxService) {
		wxService = isWxService;
	}

	/**
	 * Scans the cached connections and returns the first whose id 0 equals url, or failing that
	 * whose url 0 equals it; null when none match. The id test runs only when both strings are
	 * non-null, and the map's iteration order decides which wins if several match. The cast holds
	 * because getConnection stores InetConnection objects.
	 */
	static InetConnection findConnection(String url) {

		for (Iterator<IInetConnection> it = sConnections.values().iterator(); it
				.hasNext();) {
			InetConnection cnn = (InetConnection) it.next();

			String tmp = cnn.getId(0);
			if (tmp != null && url != null
					&& StringUtil.isEqual(tmp, url))
				return cnn;
			tmp = cnn.getUrl(0);
			if (StringUtil.isEqual(tmp, url))
				return cnn;
		}

		return null;
	}

	/**
	 * On a miss, calls introduceMe directly on this thread, where Binder.getCallingUid() still
	 * gives the same incoming caller, so that caller is vetted again. The list's monitor is
	 * reentrant, so introduceMe's own lock on it does not block here.
	 */
	private boolean isUidAllowed(int uid) {

		boolean re;
		synchronized (allowedUids) {
			if (!allowedUids.contains(uid) && impl != null) {
				try {
					// 尚未授权时，重试一次introduceMe
					impl.introduceMe("");
					LogUtil.w("InetIOService", "retry introduceMe");
				} catch (RemoteException e) {
					LogUtil.e("WxException", e.getMessage(), e);
				}
			}
			// Re-checked after the retry; a failed or refused retry leaves the uid out and yields
			// false.
			re = allowedUids.contains(uid);
		}
		LogUtil.i("InetIOService", uid + "is allow? " + re);
		return re;
	}

	/**
	 * Lists allowed uids for the error message, each followed by a comma: uids 10023 and 10045
	 * give "10023,10045,", and an empty list gives an empty string.
	 */
	private String allowedUidsString() {
		StringBuilder sb = new StringBuilder();
		synchronized (allowedUids) {
			for (Integer i : allowedUids)
				sb.append(i).append(",");
		}
		return sb.toString();
	}

	static boolean isWxService() {
		return wxService;
	}

	/**
	 * Static listener told about the service state in onCreate; clearWxSysListener resets it.
	 */
	private static IWxSysListener wxSysListener;

	public static void clearWxSysListener() {
		wxSysListener = null;
	}

	/**
	 * Connections keyed by url, static so they outlive a single service instance; getConnection
	 * fills it under its own lock on the map.
	 */
	private static Map<String, IInetConnection> sConnections = new ConcurrentHashMap<String, IInetConnection>(
			1);
	/**
	 * Uids that passed introduceMe, guarded by synchronizing on the list itself; the same uid can
	 * be added more than once.
	 */
	private List<Integer> allowedUids = new ArrayList<Integer>(5);

	@Override
	public IBinder onBind(Intent intent) {
		final String action = intent.getAction();
		// Any other action, or none, marks the bind as non-wx.
		if (action != null
				&& action.equals("com.alibaba.mobileim.ACTION_WXSERVICE")) {
			setWxService(true);
		} else {
			setWxService(false);
		}

		boundCount++;

		// An app id already set in ChannelConfig wins over the extra_appid extra.
		if (ChannelConfig.getAppId() == 0) {
			InetIO.setAppId(intent.getIntExtra("extra_appid", 0));
		}

		boolean debug = ChannelConfig.DEBUG;

		// The extra_debug flag is read and pushed to InetIO only when ChannelConfig.DEBUG is off.
		if (!debug) {

			debug = intent.getBooleanExtra("extra_debug", false);
			InetIO.setDebug(debug);
		}

		// Native setup runs only while ChannelConfig has no application.
		if (ChannelConfig.getApplication() == null) {
			InetIO.setContext(this);
			SoLoader.init(this);
			// If the load fails, the thread waits one second and loads once more; a second
			// UnsatisfiedLinkError is not caught and leaves onBind, and an interrupt during the
			// wait is rethrown as UnsatisfiedLinkError.
			try {
				SoLoader.load("inet.1.6.0", 14371177);
			} catch (UnsatisfiedLinkError e) {
				LogUtil.e("InetIOService", "load inet so err.");
				try {
					// 加载失败时等待1秒后重试一次
					Thread.sleep(1000);

					SoLoader.load("inet.1.6.0", 14371177);

				} catch (InterruptedException e1) {
					LogUtil.w("InetIOService", e1);
					throw new UnsatisfiedLinkError("InterruptedException");
				}
			} catch (NoClassDefFoundError f) {
				LogUtil.w("InetIOService", f);
				throw new UnsatisfiedLinkError("cert check error.");
			}
			// Starts the native side with the resolved debug flag, after the library is loaded.
			InetIO.initNative(debug);
		}
		// ChannelConfig's IM version takes precedence; the extra_imversion extra is used only when
		// it is null.
		if (ChannelConfig.getImVersion() == null) {
			InetIO.setImVersion(intent.getStringExtra("extra_imversion"));
		} else {
			InetIO.setImVersion(ChannelConfig.getImVersion());
		}

		LogUtil.i("InetIOService",
				"onBind, It's wx service?" + isWxService());
		// IInetIOService.Stub extends Binder, so the cast holds.
		return (IBinder) impl;
	}

	/**
	 * Created with the service instance, before onCreate and onBind run.
	 */
	private ServiceStub impl = new ServiceStub();

	/**
	 * Binder endpoint; each guarded method rejects unknown uids with an unchecked ChannelException
	 * carrying errorPrefix, the allowed uid list and the caller's uid.
	 */
	class ServiceStub extends IInetIOService.Stub {
		private String errorPrefix = "";
		/**
		 * errorPrefix stays empty unless ChannelConfig.DEBUG is set.
		 */
		private ServiceStub() {
			if (ChannelConfig.DEBUG)
				errorPrefix = "你hack旺信了吗? 签名证书不对吧？";
		}

		@Override
		public void introduceMe(String introduce) throws RemoteException {
			int uid = Binder.getCallingUid();
			if (android.os.Process.myUid() == uid) {
				synchronized (allowedUids) {
					allowedUids.add(uid);
				}
				LogUtil.i("InetIOService", "uid:" + uid
						+ " is same as service, introduceMe ok");
				return;
			}

			if (WxSecurity.getInstance().checkUid(ChannelConfig.getAppId(), uid)) {
				synchronized (allowedUids) {
					allowedUids.add(uid);
				}
				LogUtil.i("InetIOService", "uid:" + uid + " has introduceMe ok");
			} else {
				LogUtil.e("InetIOService", "uid:" + uid
						+ " has introduceMe fail");
			}
		}

		@Override
		public void detach(int cmd) throws RemoteException {
			if (!isUidAllowed(Binder.getCallingUid())) {
				throw new ChannelException(errorPrefix + allowedUidsString()
						+ " uid:" + Binder.getCallingUid());
			}
			if (cmd == 2) {
				wxInBound = false;
			}
			int leftActivities = InetIO.getInstance().detach(cmd);
			if (leftActivities == 0) {
				stopSelf();
			}
		}

		@Override
		public void setWxInBound() throws RemoteException {
			LogUtil.d("InetIOService", "setWxInBound true");
			wxInBound = true;
		}

		@Override
		public boolean isWxInBound() throws RemoteException {
			LogUtil.d("InetIOService", "isWxInBound" + wxInBound);
			return wxInBound;
		}

		@Override
		public synchronized void sendCommand(int code) throws RemoteException {
			if (!isUidAllowed(Binder.getCallingUid())) {
				throw new ChannelException(errorPrefix + allowedUidsString()
						+ " uid:" + Binder.getCallingUid());
			}

			InetIO.getInstance().sendCommand(code);

		}

		@Override
		public void setAccount(String account) throws RemoteException {
			if (!isUidAllowed(Binder.getCallingUid())) {
				throw new ChannelException(errorPrefix + allowedUidsString()
						+ " uid:" + Binder.getCallingUid());
			}

			InetIO.getInstance().setAccount(account);
		}

		@Override
		public void addWxSysListener(IWxSysListener wxSysListener, int appId)
				throws RemoteException {

			if (!isUidAllowed(Binder.getCallingUid())) {
				throw new ChannelException(errorPrefix + allowedUidsString()
						+ " uid:" + Binder.getCallingUid());
			}

			LogUtil.d("InetIOService",
					"addWXSysListener" + wxSysListener.hashCode());
			wxSysListener.asBinder().linkToDeath(new ListenerDeathRecipient(this, appId), 0);
			mListeners.put(appId, wxSysListener);
			if (appId == 2) {
				InetIO.getInstance().addSysListener(wxSysListener, appId);
			}
			serviceHelper.addListener(wxSysListener, appId);

		}

		@Override
		public IInetConnection getNetwork() throws RemoteException {
			if (!isUidAllowed(Binder.getCallingUid())) {
				throw new ChannelException(errorPrefix + allowedUidsString()
						+ " uid:" + Binder.getCallingUid());
			}

			IInetConnection network = InetIO.getInstance()
					.getNetwork();
			return network;
		}

		@Override
		public List<String> getAddressList() throws RemoteException {
			if (!isUidAllowed(Binder.getCallingUid())) {
				throw new ChannelException(errorPrefix + allowedUidsString()
						+ " uid:" + Binder.getCallingUid());
			}

			return InetIO.getInstance().getAddressList();
		}

		@Override
		public synchronized void request(IInetConnection localInet, int flag,
				byte[] detail, int priority, int httpCmd, int retry, int timeout, final IHttpCallback httpCachedListener)
				throws RemoteException {

			if (!isUidAllowed(Binder.getCallingUid())) {
				throw new ChannelException(errorPrefix + allowedUidsString()
						+ " uid:" + Binder.getCallingUid());
			}

			IHttpCallback listener = wrapCallback((InetConnection) localInet, flag,
					httpCmd, retry, httpCachedListener);

			InetIO.getInstance().request(flag, detail,
					priority, httpCmd, retry, timeout, listener);

		}

		@Override
		public IInetConnection getConnection(String url)
				throws RemoteException {

			if (!isUidAllowed(Binder.getCallingUid())) {
				throw new ChannelException(errorPrefix + allowedUidsString()
						+ " uid:" + Binder.getCallingUid());
			}

			synchronized (sConnections) {
				IInetConnection cnn = sConnections
						.get(url);
				if (cnn == null) {
					cnn = new InetConnection(url);
					sConnections
							.put(url, cnn);
				}
				return cnn;
			}

		}

		@Override
		public synchronized void disconnect(IInetConnection localInet,
				int timeout) throws RemoteException {

			if (!isUidAllowed(Binder.getCallingUid())) {
				throw new ChannelException(errorPrefix + allowedUidsString()
						+ " uid:" + Binder.getCallingUid());
			}

			InetIO.getInstance().disconnect(localInet, timeout,
					false);

		}

		@Override
		public synchronized void login(IInetConnection localInet,
				LoginParam param) {

			if (!isUidAllowed(Binder.getCallingUid())) {
				TraceLogger.log("WxLogin", "introduceMe failed");
				throw new ChannelException(errorPrefix + allowedUidsString()
						+ " uid:" + Binder.getCallingUid());
			}

			InetIO.getInstance().login(localInet, param);

		}

		@Override
		public synchronized void setWxHandler(IWxHandler wxHandler)
				throws RemoteException {

			if (!isUidAllowed(Binder.getCallingUid())) {
				throw new ChannelException(errorPrefix + allowedUidsString()
						+ " uid:" + Binder.getCallingUid());
			}

			InetIO.getInstance().setWxHandler(wxHandler);

			InetIOService.this.wxHandler = wxHandler;

		}

		@Override
		public void refresh() throws RemoteException {

			InetIO.getInstance().refresh();
		}

	}

	/**
	 * Wraps the callback in a CountingHttpCallback for the five listed flags and returns it
	 * unchanged for any other flag: flag 0x04000001 is wrapped with the current wxHandler, while
	 * flag 0 passes through as is.
	 */
	private IHttpCallback wrapCallback(InetConnection l,
			int flag, int an, int workMode, IHttpCallback httpCallback) {
		// 仅对以下命令包装回调
		switch (flag) {
		case 0x0100001D:
		case 0x01000211:
		case 0x04000001:
		case 0x01000074:
		case 0x01000081: {
			CountingHttpCallback cc = new CountingHttpCallback(
					httpCallback, l, InetIO.getInstance(), an, workMode);
			cc.setWxHandler(wxHandler);
            return cc;
		}
		}

		return httpCallback;
	}

	InetServiceHelper serviceHelper;

	/**
	 * START_STICKY asks Android to recreate the service after its process is killed, calling this
	 * again with a null intent, which is not read here.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		return START_STICKY;
	}

	/**
	 * Runs before any bind, so InetIO has the default CaptchaSizePolicy handler before a client
	 * calls setWxHandler.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.i("InetIOService", "Service_oncreate");
		AppContext.setContext(ChannelConfig.getApplication());
		if (ChannelConfig.DEBUG && ChannelConfig.getAppId() == 2) {
			DebugHelper.getInstance().setListener(new ServiceDebugListener(this));
		}
		InetIO instance = InetIO.getInstance();
		serviceHelper = InetServiceHelper.getInstance();
		serviceHelper.onServiceCreate(this);
		wxHandler = new CaptchaSizePolicy(this);
		instance.setWxHandler(wxHandler);
		// Notifies the static listener, if any, with the service_state event and value 0; a
		// RemoteException is logged and ignored.
		if (wxSysListener != null) {
			try {
				wxSysListener.onEvent(WxSysEvent.service_state
						.getValue(), 0);
			} catch (RemoteException e) {
				LogUtil.e("WxException", e.getMessage(), e);
			}
		}
		TcmsManager.getInstance(this);
	}

	@Override
	public void onDestroy() {
		LogUtil.i("InetIOService", "onDestroy");
		AlarmReceiver.cancel(getApplicationContext());
		serviceHelper.onServiceDestroy(this);
		super.onDestroy();
	};

	@Override
	public void onRebind(Intent intent) {
		boundCount++;
		LogUtil.i("InetIOService", "onRebind, mBoundCount:"
				+ boundCount);
	};

	@Override
	public boolean onUnbind(Intent intent) {
		boundCount--;
		LogUtil.i("InetIOService", "onUnbind, mBoundCount"
				+ boundCount);
		return true;
	};
}
