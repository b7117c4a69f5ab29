/*
 * Handles a tap in the open-table list, whose first row is the add-new entry followed by one row
 * per table number, and closes the dialog after any tap.
 */
package com.ixsalia.mealorder;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.mobileopentable.dialog.ConfirmDialog;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.opentable.common.entity.TableNumberEntity;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

import java.util.List;

/**
 * 开台列表Item点击回调
 */
class OpenTableItemClickListener implements AdapterView.OnItemClickListener {

    final MealOrderActivity activity;
    final TableEntity tableEntity;
    final List tableNumbers;
    final ConfirmDialog dialog;

    OpenTableItemClickListener(MealOrderActivity activity, TableEntity tableEntity, List tableNumbers, ConfirmDialog dialog) {
        this.activity = activity;
        this.tableEntity = tableEntity;
        this.tableNumbers = tableNumbers;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Row 0 opens a new table when isNewOpenTable is set, otherwise joins the existing table.
        if (position == 0) {
            if (activity.isNewOpenTable) {
                activity.performOpenTable(tableEntity, null);
            } else {
                activity.performJoinTable(tableEntity);
            }
        } else {
            // Rows after the first are shifted by one, so position 3 reads tableNumbers index 2,
            // matching TableListAdapter's layout.
            TableNumberEntity numberEntity = (TableNumberEntity) tableNumbers.get(position - 1);
            tableEntity.setNumberEntity(numberEntity);
            // Entries being paid or already paid only show a toast; only unpaid entries load the
            // order detail.
            if (numberEntity.isNewOpenTableNowPay()) {
                ToastUtil.show(R.string.paying);
            } else if (numberEntity.isNewOpenTablePay()) {
                ToastUtil.show(com.ixsalia.tableorder.R.string.pos_wechat_paid);
            } else {
                activity.getOrderDetailByTableID(numberEntity);
            }
        }
        dialog.dismiss();
    }
}
