/*
 * Answers the repair confirm dialog. Confirming logs an analytics event with the item id, then
 * starts a RepairWorkerThread unless the item cannot be repaired or a repair is already running.
 */
package com.ixsalia.repair;

import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class SelfRepairDialogCallback implements ConfirmDialog.ConfirmDialogListener {

	final SelfRepairController controller;

	SelfRepairDialogCallback(SelfRepairController selfRepairController) {
		controller = selfRepairController;
	}

	@Override
	public void onConfirm() { //是的
		HashMap<String, String> tdMap = new HashMap<String, String>();
		tdMap.put("code", "" + controller.repairItem.id);
		MobclickAgent.onEvent(controller.mActivity, "repair_code", tdMap);

		if (!controller.canRepair(controller.repairItem)) {
			//不能修复时关闭确认框
			controller.confirmDialog.cancel();
			return;
		}
		if (controller.repairing) {
			ToastUtil.show(controller.mActivity, R.string.pos_repair_self_repairing_again);
			return;
		}
		// The flag is set before the thread starts and RepairResultHandler clears it, so repeated
		// taps only show a toast until a result arrives.
		controller.repairing = true;

		//显示等待提示框
		controller.waitingDialog.show();
		//开启工作线程
		RepairWorkerThread mRepairThread = new RepairWorkerThread(this);
		mRepairThread.start();
	}

	@Override
	public void onCancel() { //取消
		controller.confirmDialog.cancel();
	}

	@Override
	public void onDismiss() {

	}
}
