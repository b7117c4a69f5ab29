/*
 * Registers two broadcast receivers, one for the log-upload action and one for the log-zip action.
 * Each broadcast becomes an UploadLogTask or ZipLogTask posted to the shared WorkerHandler. One
 * instance is built lazily from the first context passed in, and later contexts are ignored.
 * Creating it also initialises LogFileManager.
 */
package com.alibaba.tcms.logupload;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.alibaba.tcms.logtrack.LogFileManager;
import com.alibaba.tcms.service.WorkerHandler;

public class LogAlarmManager {
	final static String TAG = "f";

	class ZipAlarmReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 把压缩打包的工作放到工作线程
			Handler handler = WorkerHandler.getInstance().getHandler();
			// With no worker handler yet, the broadcast is dropped rather than handled on the
			// receiving thread.
			if (handler != null) {
				handler.post(new ZipLogTask(this));
			}

		}

	}

	class UploadAlarmReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 把上传的工作放到工作线程
			Handler handler = WorkerHandler.getInstance().getHandler();
			if (handler != null) {
				handler.post(new UploadLogTask(this));
			}

		}
	}

	private Context context;
	private static LogAlarmManager instance;
	private UploadAlarmReceiver uploadReceiver = new UploadAlarmReceiver();
	private ZipAlarmReceiver zipReceiver = new ZipAlarmReceiver();
	private AlarmManager alarmManager;

	private LogAlarmManager() {
	}

	/**
	 * Synchronized so that concurrent first calls register the receivers only once.
	 */
	public synchronized static LogAlarmManager getInstance(Context context) {
		if (instance == null) {
			instance = new LogAlarmManager();
			instance.init(context);
		}
		return instance;
	}

	private void init(Context context) {
		this.context = context;
		alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		/**
		 * 注册上传日志的alarm
		 */
		IntentFilter uploadIntentFilter = new IntentFilter();
		uploadIntentFilter.addAction("com.alibaba.tcms.LOG_FILE_UPLOAD_ALARM");

		// instance is assigned before init runs, so instance.uploadReceiver is this object's own
		// receiver.
		context.registerReceiver(instance.uploadReceiver,
				uploadIntentFilter);

		/**
		 * 注册压缩日志的alarm
		 */
		IntentFilter zipIntentFilter = new IntentFilter();
		zipIntentFilter.addAction("com.alibaba.tcms.LOG_FILE_ZIP_ALARM");
		context.registerReceiver(instance.zipReceiver,
				zipIntentFilter);
		/**
		 * 初始化日志文件管理器
		 */
		LogFileManager.getInstance().init(context);
	}
}
