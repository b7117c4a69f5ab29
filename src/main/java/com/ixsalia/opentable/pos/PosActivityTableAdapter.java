package com.ixsalia.opentable.pos;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.opentable.R;
import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.opentable.common.entity.TableNumberEntity;
import com.ixsalia.opentable.tableop.DialogHost;
import com.ixsalia.ui.dialog.ArraySelectDialog;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;

/**
 * The legacy table screen's table grid: the tables of the current area by name, a busy one in its
 * own colour; a tap on a table goes to the host's TableClickListener (TableItemClickListener), a
 * long press offers its menu (checkout, whole table, edit and, for the boss with the setting on,
 * empty table). The presenter does the table work.
 */
public class PosActivityTableAdapter extends BaseAdapter {

    /** The host screen's answer to a tapped table. */
    public interface TableClickListener {
        void onTableClick(View view, TableEntity table);
    }

    final Activity activity;
    final TableOrderOperations presenter;
    final TableClickListener tableClickListener;
    ArrayList<TableEntity> currentTables;
    /** The area whose tables are shown (AreaPageView sets it), and the areas the table dialog offers. */
    AreaEntity currentArea;
    ArrayList<AreaEntity> areaTables;
    final DialogHost tableDialog;
    int selectedPosition = -1;
    /** The add and quick placeholders: entries of the grid that are no tables and get no menu (none by default). */
    TableEntity excludedEntity;
    TableEntity otherExcludedEntity;
    ArraySelectDialog menuDialog;
    CharSequence[] menuItems;
    final CharSequence edit;
    final CharSequence emptyTableLabel;
    final CharSequence checkoutLabel;
    final CharSequence wholeTableLabel;
    final boolean bBoss;

    public PosActivityTableAdapter(Activity activity, TableOrderOperations presenter, TableClickListener tableClickListener) {
        this.activity = activity;
        this.presenter = presenter;
        this.tableClickListener = tableClickListener;
        tableDialog = new DialogHost(activity, null, null);
        tableDialog.setCallback(new TableRefreshListener(this));
        edit = activity.getString(R.string.pos_table_menu_edit);
        emptyTableLabel = activity.getString(R.string.pos_table_menu_empty);
        checkoutLabel = activity.getString(R.string.pos_table_menu_checkout);
        wholeTableLabel = activity.getString(R.string.pos_table_menu_whole);
        bBoss = "150001".equals(RootApplication.getIxsaliaPreferenceManager().getUserRole());
        menuDialog = createMenuDialog(new CharSequence[][]{new CharSequence[]{edit}});
    }

    /** Shows the tables in the grid, hands a tapped one on and offers their menu on a long press. */
    public void attachTo(GridView grid) {
        grid.setAdapter(this);
        grid.setOnItemClickListener(new TableItemClickListener(this));
        grid.setOnItemLongClickListener(new PosActivityTableLongClickListener(this));
    }

    /** Shows the area's tables (the table service's list, e.g. ConfirmHelper.getTablesByArea). */
    public void setTables(ArrayList<TableEntity> tables) {
        currentTables = tables;
        notifyDataSetChanged();
    }

    void onTableClick(View view, TableEntity table) {
        tableClickListener.onTableClick(view, table);
    }

    void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    ArraySelectDialog createMenuDialog(CharSequence[][] items) {
        return new ArraySelectDialog(activity, items, new TableMenuItemClickListener(this));
    }

    /**
     * Asks which of the table's numbers the menu choice is for; for any choice but edit, the whole
     * table is offered first.
     */
    void showNumberSelectDialog(CharSequence item, TableEntity table) {
        int first = item.equals(edit) ? 0 : 1;
        CharSequence[] names = new CharSequence[first + table.getNumberEntities().size()];
        if (first == 1) {
            names[0] = wholeTableLabel;
        }
        for (int i = 0; i < table.getNumberEntities().size(); i++) {
            TableNumberEntity number = table.getNumberEntities().get(i);
            names[first + i] = StringUtils.isNull(number.getTableNumberName())
                    ? String.valueOf(number.getTableNumber()) : number.getTableNumberName();
        }
        new ArraySelectDialog(activity, names,
                new TableNumberSelectListener(this, item, edit, table, emptyTableLabel, checkoutLabel)).show();
    }

    void showTableMessage(TableEntity table) {
        ToastUtil.showToast(table.getTableName());
    }

    /** Asks before the presenter empties the table (tableId -1: no single number). */
    void confirmEmptyTable(TableEntity table, long tableId) {
        ConfirmDialog dialog = new ConfirmDialog(activity, new EmptyTableConfirmListener(this, table, tableId));
        dialog.setTitle(emptyTableLabel);
        dialog.show();
    }

    @Override
    public int getCount() {
        return currentTables == null ? 0 : currentTables.size();
    }

    @Override
    public TableEntity getItem(int position) {
        return currentTables.get(position);
    }

    @Override
    public long getItemId(int position) {
        return currentTables.get(position).getID();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        view.setPadding(16, 16, 16, 16);
        view.setTextColor(Color.WHITE);
        view.setText(getItem(position).getTableName());
        view.setBackgroundResource(getItem(position).getState() == 0 ? R.color.legacy_table_free : R.color.legacy_table_busy);
        view.setSelected(position == selectedPosition);
        return view;
    }
}
