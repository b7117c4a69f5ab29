/*
 * Turns message codes into dialog, toast and lookup actions on SelfRepairMain. Every message first
 * swaps the progress indicator back to the networking text, so a search started by
 * SearchClickListener ends its progress display whatever the code.
 */
package com.ixsalia.repair;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.dialog.ChoiceDialog;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;

class RepairMessageHandler extends Handler {

	final SelfRepairMain main;

	RepairMessageHandler(SelfRepairMain main) {
		this.main = main;
	}

	@Override
	public void handleMessage(Message msg) {
		// The reset happens before the switch, so even unmatched codes restore the text view.
		main.repairNetworking_text.setVisibility(View.VISIBLE);
		main.repairNetworking_progress.setVisibility(View.GONE);

		switch (msg.what) {
			case 9://关闭等待框
				if (main.mWaitingDialog.isShowing())
					main.mWaitingDialog.dismiss();
				break;

			case 8: //关闭等待框并重新查询
				if (main.mWaitingDialog.isShowing())
					main.mWaitingDialog.dismiss();
				// Re-runs the lookup with the last keyword that the search click stored in mKw.
				String key = main.mKw;
				main.new LookupThread(key).start();
				break;

			case 6://显示等待框
				if (!main.mWaitingDialog.isShowing()) {
					main.mWaitingDialog.show();
				}
				break;

			case 4://操作失败，是否重试
				main.mFailedRetryDialog.show();
				break;

			// Code 1 carries the lookup results in obj: none shows a toast, one goes straight to
			// confirmation, and several open a choice dialog whose titles keep the list order, so
			// the chosen index maps back to the same candidate.
			case 1:
				@SuppressWarnings("unchecked")
				ArrayList models = (ArrayList) msg.obj;

				if (models.size() == 0) {//没有搜索到
					ToastUtil.show(main, R.string.pos_repair_self_find_no);
				} else if (models.size() == 1) { //只有一个时直接弹出修复确认
					unfoldImage((RepairCandidate) models.get(0));
				} else {

					String[] strChoiceDialog = new String[models.size()];
					for (int a = 0; a < strChoiceDialog.length; a++) {
						strChoiceDialog[a] = ((RepairCandidate) models.get(a)).title;
					}

					new ChoiceDialog(main,
							strChoiceDialog,
							new RepairChoiceListener(this, models))
							.show();
				}
				break;

			case -1:
				ToastUtil.showText(main, msg.obj + "");
				break;
		}
	}

	private void unfoldImage(RepairCandidate model) {
		ImageCacheManager imageCacheManager = new ImageCacheManager(main, model);
		imageCacheManager.showRepairConfirm();
	}


}
