/*
 * Runs doRepair off the UI thread and posts the outcome to the controller's handler. Each worker
 * tags the controller with its thread name, so only the newest worker reports.
 */
package com.ixsalia.repair;

import android.os.Message;

/**
 * 修复线程
 */
class RepairWorkerThread extends Thread {
	private final SelfRepairDialogCallback callback;

	RepairWorkerThread(SelfRepairDialogCallback selfRepairDialogCallback) {
		callback = selfRepairDialogCallback;
	}

	public void run() {
		//保存线程标识。如果新操作开始，线程标识会更改，这个线程的结果被丢弃。
		callback.controller.workerThreadName = this.getName();
		//修复结果为null则表示成功，其他为失败信息。
		String mRetval = callback.controller.doRepair(callback.controller.repairItem);
		if (this.getName() != callback.controller.workerThreadName) {
			//已有新的修复线程，丢弃本次结果。
			return;
		}

		if (callback.controller.mActivity.isFinishing()) {
			//界面已关闭，抛出“取消”结果。
			callback.controller.handler.sendEmptyMessage(0);
		} else {
			// what 1 with a null obj means success, and arg1 carries the item id for the 119007
			// check in the result handler.
			Message msg = new Message();
			msg.what = 1;
			msg.obj = mRetval;
			msg.arg1 = callback.controller.repairItem.id;
			callback.controller.handler.sendMessage(msg);
		}
	}
}
