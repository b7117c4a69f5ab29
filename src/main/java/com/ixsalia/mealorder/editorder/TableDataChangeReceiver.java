/*
 * Listens for table product change broadcasts and asks the activity to show the product merge
 * dialog. It does so only when the table ID and number in the broadcast match the presenter's
 * current table.
 */
package com.ixsalia.mealorder.editorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.util.StringUtils;

class TableDataChangeReceiver extends BroadcastReceiver {
	final OrderConfirmActivity activity;
	TableDataChangeReceiver(OrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("pos_activity_change_data_table_product".equals(intent.getAction())) {
			final long tableID = StringUtils.parseLong(intent.getStringExtra("tableID"));
			final int tableNumber = StringUtils.parseInt(intent.getStringExtra("tableNumber"));
			final TableEntity table = activity.mPresenter.getCurrentTable();
			// With no current table, or with any mismatch, the change belongs to another table and
			// is ignored.
			if (table == null
					|| table.getID() != tableID
					|| table.getNumberEntity().getTableNumber() != tableNumber) {
				return;
			}
			activity.showProductMergeDialog();
		}
	}
}
