/*
 * Activity opened after a crash, with the crash file path and time passed as extras. With a
 * non-empty path it starts CrashReportThread to send the report and shows a dialog whose
 * dismissal, through CrashDialogCallback, calls restartApp. With an empty path it shows a toast
 * and restarts at once. restartApp chooses the screen to relaunch from the stored login state.
 */
package com.ixsalia.common.crash;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.Toast;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.common.crash.model.CrashReportThread;
import com.ixsalia.common.init.AppInitializer;
import com.ixsalia.smartorder.login.LoginActivity;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

import app.backup.AppContextBase;
import app.core.storage.crash.CrashHelper;

import java.util.Locale;

public class CrashMethod extends Activity {
	CrashHelper crashHelper = new CrashHelper();
	private String path, crashTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 跳转界面传来的值
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		this.path = bundle.getString("path");
		this.crashTime = bundle.getString("crashtime");
		// An empty path means there is no report to send, so the activity goes straight back into
		// the app.
		if (path.length() == 0 || path.equals("")) {
			Toast.makeText(
					getBaseContext(),
					getString(com.ixsalia.tableorder.R.string.crash_m_error_mettion),
					Toast.LENGTH_LONG).show();
			restartApp();
		} else {
			CrashReportHandler crashReportHandler = new CrashReportHandler(this);
			new CrashReportThread(this, crashReportHandler, this.path,
					this.crashTime).start();
			// 提示框
			CrashDialogCallback crashDialogCallback = new CrashDialogCallback(this);
			ConfirmDialog crashSendDialog = new ConfirmDialog(this, 3,
					crashDialogCallback);
			crashSendDialog.setTitle(getString(R.string.crash_m_dialog_t));
			crashSendDialog
					.setMessage(getString(com.ixsalia.tableorder.R.string.crash_m_error_mettion));
			crashSendDialog.setButtonText(getString(com.ixsalia.tableorder.R.string.crash_m_send));
			crashSendDialog.show();
		}
	}

	/**
	 * Relaunches the main activity only when the preferences report an account and the stored
	 * login info for the saved user id has a first row; otherwise it falls back to LoginActivity.
	 */
	final void restartApp() {
		IxsaliaPreferenceManager mIxsaliaPreferenceManager = new IxsaliaPreferenceManager(
				this);
		String userid = mIxsaliaPreferenceManager
				.getUserId();
		boolean haveAccount = mIxsaliaPreferenceManager.hasAccount();
		mIxsaliaPreferenceManager.close();
		AppContextBase lqkappo = new AppContextBase(this);
		Cursor cycleLoginInfo = lqkappo.queryLoginInfo(userid);
		Class mainActivity = AppInitializer.getMainActivityClass(getBaseContext());
		if (cycleLoginInfo == null || !cycleLoginInfo.moveToFirst() || !haveAccount){
			mainActivity = LoginActivity.class;
		}
		if (cycleLoginInfo != null) {
			cycleLoginInfo.close();
		}
		lqkappo.close();
		// When the application's locale is not supported, the default locale falls back to US
		// English before the next screen starts.
		if(!ToastUtil.isLocaleSupported(RootApplication.getApplication())){
			Locale.setDefault(Locale.US);
		}
		Intent bbIntent = new Intent(getBaseContext(), mainActivity);
	    // CLEAR_TOP reuses an existing instance of the target activity in the task and removes the
	    // activities above it.
	    bbIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(bbIntent);
		finish();
	}
}
