/*
 * Receives the worker thread's outcome for a SelfRepairController and closes both dialogs before
 * acting on the message code. Code 0 is a silent cancel, and code 1 reports success or failure.
 */
package com.ixsalia.repair;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;
import com.ixsalia.util.ToastUtil;

class RepairResultHandler extends Handler {

	final SelfRepairController controller;

	RepairResultHandler(SelfRepairController selfRepairController) {
		controller = selfRepairController;
	}

	@Override
	public void handleMessage(Message msg) {
		//隐藏等待提示框
		controller.waitingDialog.cancel();
		//隐藏是否修复的提框
		controller.confirmDialog.cancel();

		// Clearing the flag here lets the next confirm start a new repair.
		controller.repairing = false;

		switch (msg.what) {
			case 0:
				break;

			case 1:
				// Id 119007 also clears the stored VIP repair flag, whether the repair succeeded
				// or not.
				if (msg.arg1 == 119007) {
					RootApplication.getIxsaliaPreferenceManager().setVipRepairNeeded(false);
				}

				if (null == msg.obj) {
					//提示成功
					ToastUtil.show(controller.mActivity, R.string.pos_repair_self_repairing_suc);
					controller.onRepairResult(controller.repairItem, true);
				} else {
					//自修复失败
					ToastUtil.showText(controller.mActivity, msg.obj + "");
					controller.onRepairResult(controller.repairItem, false);
				}
				break;
			default:
				break;
		}

	}
}
