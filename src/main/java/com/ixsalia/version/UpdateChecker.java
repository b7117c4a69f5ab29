/*
 * Drives the update check. checkForUpdate starts a CheckUpdateThread when the network is up, and
 * otherwise goes straight to showNoUpdateNotice. UpdateTask runnables posted to the handler show
 * one shared ConfirmDialog, either for downloading a new version or for installing one already
 * downloaded. The dialog is created lazily and reused, and its confirm button is rebound to a
 * download or install listener each time a task runs.
 */
package com.ixsalia.version;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.UpgradeUtil;

public class UpdateChecker {
	ConfirmDialog dialog;
	protected Activity mActivity;
	@NonNull
	protected String serverUrl;
	private final double dialogRatio;
	private Handler mHandler;
	{
		// A no-argument Handler binds to the looper of the thread that builds the checker, so
		// every posted task runs on that thread.
		mHandler = new Handler();
	}

	public UpdateChecker(Activity activity, @NonNull String serverUrl, double dialogRatio) {
		mActivity = activity;
		this.serverUrl = serverUrl;
		// Ratios outside (0, 1] become 0, which later leaves the dialog width unchanged; for
		// example 0.8 is kept and 1.5 becomes 0.
		if (dialogRatio > 0 && dialogRatio <= 1) {
			this.dialogRatio = dialogRatio;
		} else {
			this.dialogRatio = 0;
		}
	}

	final void showNoUpdateNotice() {
		// Without a downloaded package nothing is shown; with one, a no-argument UpdateTask offers
		// to install it.
		if (UpgradeUtil.isUpgradeDownloaded()) {
			postToHandler(new UpdateTask());
		}
	}

	private void isUpdate() {
		new CheckUpdateThread(this).start();
	}


	/**
	 * 检查升级
	 */
	public void checkForUpdate() {
		if (!NetworkUtils.isNetworkAvailable(mActivity)) {
			showNoUpdateNotice();
		} else {
			//检查版本更新
			isUpdate();
		}

		// The callback from setFinishCallback is posted here right after the check is started,
		// before the background thread has replied.
		if (pendingCallback != null) {
			postToHandler(pendingCallback);
		}
	}

	protected void postToHandler(Runnable r) {
		Message.obtain(mHandler, r).sendToTarget();
	}

	@Nullable
	Runnable finishCallback;
	/**
	 * 设置开始检查后投递到handler线程的回调
	 * @param r
	 */
	public void setFinishCallback(Runnable r) {
		pendingCallback = r;
	}

	private Runnable pendingCallback;

	protected class UpdateTask implements Runnable {
		final UpdateChecker updateChecker = UpdateChecker.this;
		private String versionName;
		String message;
		@Nullable String url;

		public UpdateTask(String versionName, String message, @Nullable String url) {
			this.versionName = versionName;
			this.message = message;
			this.url = url;
		}

		public UpdateTask() {
			this.versionName = UpgradeUtil.getDownloadedVersionName();
			this.message = RootApplication.getIxsaliaPreferenceManager().getUpgradeMessage();
			this.url = null;
		}

		@Override
		public void run() {
			// A null message, for example when no upgrade message was saved, shows nothing.
			if (message == null) {
				return;
			}
			if (ToastUtil.shouldSkipUpgradeDialog(mActivity)) {
				return;
			}
			boolean itIsCurrAnimAuto;
			{
				// When the animation mode is 2, animation is paused before the dialog is shown and
				// resumed after show() returns.
				itIsCurrAnimAuto = RootApplication.getIxsaliaPreferenceManager().getAnimMode() == 2;
			}
			if (itIsCurrAnimAuto) {
				ToastUtil
					.pauseAnimation(mActivity);
			}
			// 没有下载地址时弹出安装提示，否则弹出下载提示
			if (url == null) {
				showInstallDialog();
			} else {
				showDownloadDialog();
			}
			if (itIsCurrAnimAuto) {
				ToastUtil
					.resumeAnimation(mActivity);
			}
		}

		private void showInstallDialog() {
			if (updateDialogText(versionName, message)) {
				return;
			}
			dialog.getConfirmButton().setText(mActivity.getString(R.string.pos_upgrade_install));
			dialog.getConfirmButton().setOnClickListener(new CancelUpdateClickListener(this));
			dialog.show();
		}

		private void showDownloadDialog() {
			if (updateDialogText(versionName, message)) {
				return;
			}
			dialog.getConfirmButton().setText(mActivity.getString(R.string.pos_upgrade_download));
			dialog.getConfirmButton().setOnClickListener(new DownloadUpdateClickListener(this));
			dialog.show();
		}

		/**
		 * Builds the shared dialog once, applying the width ratio only when it is nonzero. It then
		 * replaces the message with "V", the version name, the new-feature label, a newline and
		 * the description; for example, version 2.1 yields "V2.1" followed by the label. It
		 * returns false on every path, so both callers always go on to show the dialog.
		 */
		private boolean updateDialogText(String versionName, String message) {
			if (dialog == null) {
				dialog = new ConfirmDialog(mActivity, null);
				if (dialogRatio!=0) {
					dialog.setWidthRatio(dialogRatio);
				}
				dialog.setTitle(mActivity.getString(R.string.od_updateBtnTxt));
				dialog.setCancelable(true);
			}
			dialog.setMessage("V" + versionName
					+ mActivity.getString(R.string.pos_upgrade_new_feature) + "\n"
					+ message);
			return false;
		}
	}
}
