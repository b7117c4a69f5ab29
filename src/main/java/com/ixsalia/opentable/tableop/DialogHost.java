package com.ixsalia.opentable.tableop;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.opentable.R;
import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.ordertool.printer.ReceiptPrinter;

import java.util.ArrayList;

/**
 * The legacy table list's table dialog: shows a table's name and area (empty name for a new one)
 * and closes on Cancel. Nothing in the legacy table model saves a table's name or area, so it
 * saves nothing and reports nothing to its callback.
 */
public class DialogHost {

    /** Told when a table changed area, was updated, or the area's table list changed. */
    public interface TableLoadCallback {
        void onWarehouseSelected(boolean success, TableEntity table);

        void onWarehouseUpdated(boolean success, TableEntity table);

        void onTableListChanged(boolean success, TableEntity table);
    }

    private final Activity activity;
    private Dialog tableDialog;

    /** printer and tableListClass are TableList's; the dialog, saving nothing, needs neither. */
    public DialogHost(Activity activity, ReceiptPrinter printer, Class<?> tableListClass) {
        this.activity = activity;
    }

    /** Kept for TableList's call: with no save there is no result to tell. */
    public void setCallback(TableLoadCallback callback) {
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
        }
        ((TextView) tableDialog.findViewById(R.id.title)).setText(table == null
                ? R.string.pos_open_table_add_table : R.string.pos_open_table_edit_table);
        ((EditText) tableDialog.findViewById(R.id.table_name)).setText(table == null ? "" : table.getTableName());
        TextView areaName = (TextView) tableDialog.findViewById(R.id.area_name);
        areaName.setText(area == null ? "" : area.getAreaName());
        areaName.setEnabled(areaEditable);
        tableDialog.show();
    }
}
