package com.ixsalia.opentable.pos;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.opentable.R;
import com.ixsalia.opentable.common.ConfirmHelper;
import com.ixsalia.opentable.common.TableOperationException;
import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.print.util.ThreadUtil;
import com.ixsalia.ui.dialog.ChoiceDialog;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;

/**
 * The legacy open-table dialog: the tables of an area (every area when none is given), loaded
 * from the table service. A table is picked from a list, or with useTableActivity on the table-list
 * screen, whose pick comes back to hostActivity under request code 102; its guests are typed in.
 */
public class OpenTableDialog extends Dialog {

    /** Told when the dialog is cancelled. */
    public interface DialogListener {
        void onDialogCancel();
    }

    final Activity mActivity;
    final Activity hostActivity;
    final boolean useTableActivity;
    /** The table picked when the dialog opens (0: none). */
    final long tableId;
    final DialogListener dialogListener;
    private final AreaEntity area;
    private ArrayList<TableEntity> tables = new ArrayList<>();
    String[] tableNames;
    long[] tableKeys;
    long selectedTableKey;
    int selectedIndex = -1;
    ChoiceDialog tableDialog;
    TextView tvTitle;
    TextView tableNameView;
    EditText inputEdit;

    public OpenTableDialog(Activity activity, Activity hostActivity, AreaEntity area, long tableId,
                           boolean useTableActivity, Class<?> tableListClass, DialogListener dialogListener) {
        super(activity);
        this.mActivity = activity;
        this.hostActivity = hostActivity;
        this.area = area;
        this.tableId = tableId;
        this.useTableActivity = useTableActivity;
        this.dialogListener = dialogListener;
        setContentView(R.layout.legacy_open_table_dialog);
        tvTitle = findViewById(R.id.title);
        tableNameView = findViewById(R.id.table_name);
        inputEdit = findViewById(R.id.persons);
        tableNameView.setOnClickListener(new TableSelectClickListener(this, tableListClass));
        findViewById(R.id.refresh).setOnClickListener(new RefreshClickListener(this));
        findViewById(R.id.cancel).setOnClickListener(new DialogCancelClickListener(this));
    }

    @Override
    public void show() {
        super.show();
        refresh();
        inputEdit.post(new ShowSoftInputRunnable(this));
    }

    /** Loads the areas and tables from the table service again and lists the area's tables. */
    void refresh() {
        try {
            ConfirmHelper.initAreaTableNet(false, success -> ThreadUtil.runInMainThread(() -> showTables(success)));
        } catch (TableOperationException e) {
            ToastUtil.showToast(e.getTitle());
        }
    }

    private void showTables(boolean success) {
        if (!success) {
            ToastUtil.showToast(R.string.pos_open_table_load_failed);
            return;
        }
        tables = ConfirmHelper.getTablesByArea(area == null ? "-1" : area.getAreaName());
        tableNames = new String[tables.size()];
        tableKeys = new long[tables.size()];
        selectedIndex = -1;
        for (int i = 0; i < tables.size(); i++) {
            tableNames[i] = tables.get(i).getTableName();
            tableKeys[i] = tables.get(i).getID();
            if (tableKeys[i] == tableId) {
                selectedIndex = i;
            }
        }
        selectedTableKey = selectedIndex < 0 ? 0 : tableKeys[selectedIndex];
        tableNameView.setText(selectedIndex < 0 ? "" : tableNames[selectedIndex]);
    }
}
