/*
 * Base class for one repairable item. Subclasses decide canRepair, run doRepair and show
 * onRepairResult. The controller owns the confirm and waiting dialogs, the repairing flag and a
 * result handler, all shared with its callback and worker thread. Control flows from
 * showRepairConfirm to the confirm callback, then the worker thread, the handler and finally
 * onRepairResult.
 */
package com.ixsalia.repair;

import android.app.Dialog;
import android.os.Handler;

import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.WaitingDialog;

/**
 * 自修复控制。
 */
public abstract class SelfRepairController<E extends RepairItem> {
	protected ActivityRoot mActivity;
	//显示等待对话框。
	Dialog waitingDialog;
	//显示修复确认对话框。
	ConfirmDialog confirmDialog;
	//修复对象
	E repairItem;
	//工作线程名
	String workerThreadName;

	public SelfRepairController(ActivityRoot activity, E obj) {
		mActivity = activity;
		repairItem = obj;
		waitingDialog = new WaitingDialog(mActivity);

		repairing = false;
	}

	//此标记用以标记，是否正在修复中；
	boolean repairing;


	private final int COMPLETE = 1;
	private final int FAILED = 0;
	/**
	 * Created during construction, so it binds to the looper of the thread that builds the
	 * controller.
	 */
	Handler handler = new RepairResultHandler(this);

	//弹出能否自修复的提示
	public void showRepairConfirm() {
		//自修复确认窗口
		if (confirmDialog == null) {
			confirmDialog = new ConfirmDialog(mActivity,
					1,
					new SelfRepairDialogCallback(this),
					false);
			confirmDialog.getConfirmButton().setText(R.string.pos_repair_self_self);
			confirmDialog.setTitle(repairItem.title);
			confirmDialog.setMessage(repairItem.content);
		}
		confirmDialog.show();
	}

	/**
	 * 是否可以自修复。
	 */
	protected abstract boolean canRepair(E repairCandidate);

	/**
	 * 执行修复，成功返回null，失败返回可以显示给用户的错误信息。
	 */
	protected abstract String doRepair(E repairCandidate);

	//显示给用户修复结果
	protected abstract void onRepairResult(E repairCandidate, boolean resultOfDoRepair);
}
