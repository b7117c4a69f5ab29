/*
 * Runs app, patch and OTA upgrade checks around one shared ConfirmDialog. checkForUpdate is the
 * entry point. Offline, it offers to install an APK that is already downloaded. Online, it starts
 * the update check thread, then a patch download and an OTA check, each skipped if its download
 * service is already running. The show methods reuse updateDialog, so createUpdateDialog must run
 * before any of them.
 */
package com.ixsalia.smartorder.login;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.view.View;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.network.service.FileDownloader;
import com.ixsalia.network.service.OssDownloadManager;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.UpgradeUtil;
import com.ixsalia.vip.R;

public class UpgradeManager {

	/**
	 * Must be an Activity, because every show method casts it before checking whether it is
	 * finished.
	 */
	Context mContext;
	public UpgradeManager(Context context) {
		mContext = context;
	}

    /**
     * Shared by every prompt; createUpdateDialog cancels the old one and replaces it.
     */
    ConfirmDialog updateDialog = null;

	String patchDir;
	String patchFileName;
	String otaDir;
	String otaFileName;
	String sApkDir;
	String sApkFileName;

    private ConfirmDialog wifiDialog = null;
	Handler patchHandler = new UpgradeWarningHandler(this);
	/**
	 * 安装更新包
	 */
	private View.OnClickListener btnInstall_Lsn = new InstallClickListener(this);
    /**
     * 安装
     */
    private View.OnClickListener systemUpdateInstallListener = new UpdateAppLauncher(this);
	Handler isUpdateHandler = new UpgradeResultHandler(this);
	private View.OnClickListener btnUpdate_Lsn = new UpdateClickListener(this);
    /**
     * 下载
     */
    private View.OnClickListener systemUpdateDownloadListener = new HelpClickListener(this);
	Handler backupHandler = new BackupHandler(this);
	Handler downloadHandler = new ChangelogHandler(this);

	/**
	 * The offline toast does not stop the method. A ready OTA package goes straight to the
	 * system-update install prompt; otherwise a background OTA check task starts.
	 */
	private void otaCheck(){
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			ToastUtil.showToast("请联网");
		}
        if (UpgradeUtil.isOtaPackageReady()){
            createUpdateDialog();
            showSystemUpdateInstall();
        } else {
            startOtaDownload();
        }
	}
	/**
	 * Replacement happens between ToastUtil's begin and end dialog update calls, and any previous
	 * dialog is cancelled before the new one is created.
	 */
	final ConfirmDialog createUpdateDialog() {
        ToastUtil.beginDialogUpdate(mContext);
        if (updateDialog != null) {
            updateDialog.cancel();
        }
        updateDialog = new ConfirmDialog(mContext, null);
        ToastUtil.endDialogUpdate(mContext);
        return updateDialog;
    }

    private void startOtaDownload() {
        new Thread(new OtaCheckTask(this)).start();
    }

    private void startPatchDownload() {
        new Thread(new PatchCheckTask(this)).start();
    }

    /**
     * Every show method returns early when the activity is finished, so no dialog is shown on a
     * closed screen.
     */
    final void showInstallPrompt() {
	    if (ToastUtil.isActivityFinished((Activity) mContext)) {
            return;
        }
        updateDialog.getConfirmButton().setText(mContext.getString(R.string.pos_upgrade_install));
        updateDialog.getConfirmButton().setOnClickListener(btnInstall_Lsn);
		updateDialog.show();
	}

	private void showSystemUpdateInstall() {
		if (ToastUtil.isActivityFinished((Activity) mContext)) {
			return;
		}
		updateDialog.setTitle(mContext.getString(R.string.pos_system_update));

		// The warning text is followed by the stored system update info, and only the warning
		// prefix is highlighted in the red colour.
		String text = mContext.getString(R.string.pos_system_update_warning) + RootApplication.getIxsaliaPreferenceManager().getSystemUpdateInfo();
		SpannableString spannableString = StringUtils.highlight(text, mContext.getString(R.string.pos_system_update_warning), 20, mContext.getResources().getColor(com.ixsalia.eleme.R.color.red_color_10500));
		updateDialog.setContent(spannableString);
		updateDialog.getConfirmButton().setText(mContext.getString(R.string.pos_upgrade_install));
		updateDialog.getConfirmButton().setOnClickListener(systemUpdateInstallListener);
		updateDialog.show();
	}

	final void showUpdateDownloadPrompt() {
		if (ToastUtil.isActivityFinished((Activity) mContext)) {
			return;
		}
		updateDialog.getConfirmButton().setText(mContext.getString(R.string.pos_upgrade_download));
		updateDialog.getConfirmButton().setOnClickListener(btnUpdate_Lsn);
		updateDialog.show();
	}
	final void showSystemUpdateDownload() {
		if (ToastUtil.isActivityFinished((Activity) mContext)) {
			return;
		}
		updateDialog.setTitle(mContext.getString(R.string.pos_system_update));

		String text = mContext.getString(R.string.pos_system_update_warning) + RootApplication.getIxsaliaPreferenceManager().getSystemUpdateInfo();
		SpannableString spannableString = StringUtils.highlight(text, mContext.getString(R.string.pos_system_update_warning), 20, mContext.getResources().getColor(com.ixsalia.eleme.R.color.red_color_10500));
		updateDialog.setContent(spannableString);
		updateDialog.getConfirmButton().setText(mContext.getString(R.string.pos_upgrade_download));
		updateDialog.getConfirmButton().setOnClickListener(systemUpdateDownloadListener);
		updateDialog.show();
	}

	private void isUpdate() {
		new UpdateCheckThread(this).start();
	}

	/**
	 * Offline, a prompt appears only if an APK is downloaded and a changelog exists for the latest
	 * version code. The message is "V", the formatted version, the new-feature text, a newline,
	 * then the changelog.
	 */
	public void checkForUpdate() {
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			// 无网络时提示安装本地已有的安装包
			if(UpgradeUtil.isApkDownloaded(mContext)) {
				String changelog = UpgradeUtil.getChangelog(mContext, String.valueOf(UpgradeUtil.getLatestVersionCode(mContext)));
				if(changelog == null){
					return;
				}

				createUpdateDialog();
				String updateMsg = "V" + StringUtils.formatVersion(String.valueOf(UpgradeUtil.getLatestVersionCode(mContext)))
						+ mContext.getString(R.string.pos_upgrade_new_feature)
						+"\n"
						+  changelog;
				updateDialog.setContent(updateMsg);
				updateDialog.setTitle(mContext.getString(R.string.od_updateBtnTxt));
				showInstallPrompt();
			}

			return;
		}
		// Online, the update check runs on its own thread, and the patch and OTA steps follow
		// without waiting for it.
		isUpdate();


        // Each service is looked up by its full class name. A download restarts only when its
        // service is not running, after the matching downloader is closed.
        if (!UpgradeUtil.isServiceRunning(mContext, "com.ixsalia.network.service.DownloadPatchService")) {
			OssDownloadManager.close();
			startPatchDownload();
		}
		if (!UpgradeUtil.isServiceRunning(mContext, "com.ixsalia.network.service.DownloadOtaService")) {
			FileDownloader.close();
			otaCheck();
		}
	}
}
