package com.ixsalia.opentable.tableop;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.opentable.R;
import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.ordertool.printer.ReceiptPrinter;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;

/**
 * The legacy table list's table dialog: shows a table's name and area (empty name for a new one)
 * and closes on Cancel. Nothing in the legacy table model saves a table's name or area, so it
 * saves neither. A shown table's number can be deleted (TableOperator.deleteTable, asked first),
 * which the callback hears as a changed table list.
 */
public class DialogHost implements TableOpView {

    /** Told when a table changed area, was updated, or the area's table list changed. */
    public interface TableLoadCallback {
        void onWarehouseSelected(boolean success, TableEntity table);

        void onWarehouseUpdated(boolean success, TableEntity table);

        void onTableListChanged(boolean success, TableEntity table);
    }

    private final Activity activity;
    private final TableOperator tableOperator;
    private Dialog tableDialog;
    private TableEntity shownTable;
    private TableLoadCallback callback;
    /** The delete confirmation; DialogCallback answers it. */
    Dialog dialog;

    /** tableListClass is TableList's; the dialog, picking no other table, does not need it. */
    public DialogHost(Activity activity, ReceiptPrinter printer, Class<?> tableListClass) {
        this.activity = activity;
        tableOperator = new TableOperator(activity, this, printer);
    }

    public void setCallback(TableLoadCallback callback) {
        this.callback = callback;
    }

    /** A new table in the given area; areaEditable says whether another area may be chosen. */
    public void show(AreaEntity area, boolean areaEditable, ArrayList<AreaEntity> areas, boolean quick) {
        show(null, area, areaEditable, areas, quick);
    }

    public void showForArea(AreaEntity area, boolean areaEditable, ArrayList<AreaEntity> areas, boolean quick) {
        show(area, areaEditable, areas, quick);
    }

    /** The given table of the given area. */
    public void show(TableEntity table, AreaEntity area, boolean areaEditable, ArrayList<AreaEntity> areas, boolean quick) {
        if (tableDialog == null) {
            tableDialog = new Dialog(activity);
            tableDialog.setContentView(R.layout.legacy_table_dialog);
            tableDialog.findViewById(R.id.cancel).setOnClickListener(v -> tableDialog.dismiss());
            tableDialog.findViewById(R.id.delete).setOnClickListener(v -> {
                ConfirmDialog confirm = new ConfirmDialog(activity, new DialogCallback(this));
                confirm.setTitle(R.string.pos_table_dialog_delete_confirm);
                dialog = confirm;
                dialog.show();
            });
        }
        shownTable = table;
        tableDialog.findViewById(R.id.delete).setVisibility(table == null ? View.GONE : View.VISIBLE);
        ((TextView) tableDialog.findViewById(R.id.title)).setText(table == null
                ? R.string.pos_open_table_add_table : R.string.pos_open_table_edit_table);
        ((EditText) tableDialog.findViewById(R.id.table_name)).setText(table == null ? "" : table.getTableName());
        TextView areaName = tableDialog.findViewById(R.id.area_name);
        areaName.setText(area == null ? "" : area.getAreaName());
        areaName.setEnabled(areaEditable);
        tableDialog.show();
    }

    /** The delete confirmed: the shown table's number goes. */
    void confirm() {
        tableOperator.deleteTable(shownTable.getID());
    }

    @Override
    public void onLoaded(boolean loaded) {
        if (loaded) {
            tableDialog.dismiss();
        }
        if (callback != null) {
            callback.onTableListChanged(loaded, shownTable);
        }
    }

    @Override
    public void toastErrorMessage(String message) {
        ToastUtil.showToast(message);
    }

    /** Only a delete is started here, which reports through onLoaded. */
    @Override
    public void onTableUpdated(boolean success, TableEntity table, boolean status) {
    }

    @Override
    public void setProgressVisible(boolean visible) {
    }
}
