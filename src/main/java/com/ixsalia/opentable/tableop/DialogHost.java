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
 * The legacy table list's table dialog: opens a table of an area, or an empty one to add to the
 * area, with its name and area shown. The table list class is the screen that picks a table.
 */
public class DialogHost {

    /** Told when a table changed area, was updated, or the area's table list changed. */
    public interface TableLoadCallback {
        void onWarehouseSelected(boolean success, TableEntity table);

        void onWarehouseUpdated(boolean success, TableEntity table);

        void onTableListChanged(boolean success, TableEntity table);
    }

    private final Activity activity;
    private final ReceiptPrinter printer;
    private final Class<?> tableListClass;
    private TableLoadCallback callback;
    private Dialog tableDialog;

    public DialogHost(Activity activity, ReceiptPrinter printer, Class<?> tableListClass) {
        this.activity = activity;
        this.printer = printer;
        this.tableListClass = tableListClass;
    }

    public void setCallback(TableLoadCallback callback) {
        this.callback = callback;
    }

    /** A new table in the given area; areaEditable says whether another area may be chosen. */
    public void show(AreaEntity area, boolean areaEditable, ArrayList<AreaEntity> areas, boolean quick) {
        show(null, area, areaEditable, areas, quick);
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
