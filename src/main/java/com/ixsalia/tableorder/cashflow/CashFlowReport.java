package com.ixsalia.tableorder.cashflow;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.print.layout.ReceiptLayout;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.usage.receipt.model.ReceiptContentProvider;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.cashflow.dao.CashFlowDao;
import com.ixsalia.tableorder.cashflow.dao.CashFlowTypeDao;
import com.ixsalia.tableorder.cashflow.entity.CashFlowEntity;
import com.ixsalia.tableorder.cashflow.entity.CashFlowSubType;
import com.ixsalia.tableorder.cashflow.entity.CashFlowType;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ItemSelectDialog;
import com.ixsalia.util.ToastUtil;

import java.io.File;

import java.util.ArrayList;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Cash-flow report: the shop's income and expense records, filtered by type and sub-type, with
 * their totals. New records are entered in CashFlowCreateDialog; a tap on a record opens
 * CashFlowDetailActivity; the sub-types are managed in CashFlowTypeListActivity. The title's more
 * menu syncs, prints or exports the shown records.
 */
public class CashFlowReport extends ActivityRoot {
    /** Filter by first-level type: all, expense, income. */
    ItemSelectDialog<CashFlowType> selectTypeDialog;
    /** Filter by sub-type; data set 0 holds all sub-types, 1 those of income, 2 those of expense. */
    ItemSelectDialog<CashFlowSubType> selectCostDialog;

    private TextView typeText;
    private TextView subTypeText;
    private TextView incomeText;
    private TextView expenseText;
    private ListView listView;
    private final List<CashFlowEntity> records = new ArrayList<>();
    private final RecordAdapter adapter = new RecordAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_cashflow_report);
        setTitleTextView(R.string.cashflow_report_title);
        typeText = findViewById(R.id.cashflow_report_type);
        subTypeText = findViewById(R.id.cashflow_report_sub_type);
        incomeText = findViewById(R.id.cashflow_report_income);
        expenseText = findViewById(R.id.cashflow_report_expense);
        listView = findViewById(R.id.cashflow_report_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RecordClickListener());
        findViewById(R.id.cashflow_report_create).setOnClickListener(new CashFlowCreateOpenListener(this));
        findViewById(R.id.cashflow_report_type_manage).setOnClickListener(new CashFlowTypeListOpenListener(this));
        findViewById(R.id.title_more).setOnClickListener(new CashFlowMoreMenuClickListener(this, findViewById(android.R.id.content)));

        List<CashFlowType> types = new ArrayList<>();
        types.add(new CashFlowType(0, getString(R.string.cashflow_report_all)));
        types.addAll(CashFlowTypeDao.getTypeList());
        selectTypeDialog = new ItemSelectDialog<>(this, types, new CashFlowCostItemSelectListener(this));
        selectTypeDialog.bindTo(typeText, 0);
        typeText.setOnClickListener(new CashFlowTypeFilterClickListener(this));
        subTypeText.setOnClickListener(new CashFlowCostFilterClickListener(this));
        setCostDialog();
        selectCostDialog.selectPosition(0);
        showData();
    }

    /** Builds the sub-type filter from the stored sub-types. */
    void setCostDialog() {
        CashFlowTypeDao dao = new CashFlowTypeDao(this);
        List<CashFlowSubType> income = withAll(dao.getSubTypeList(CashFlowType.INCOME));
        List<CashFlowSubType> expense = withAll(dao.getSubTypeList(CashFlowType.EXPENSE));
        dao.close();
        List<CashFlowSubType> all = new ArrayList<>(income);
        all.addAll(expense.subList(1, expense.size()));
        List<CashFlowSubType>[] data = new List[]{all, income, expense};
        selectCostDialog = new ItemSelectDialog<>(this, data, new CashFlowSubTypeFilterListener(this));
        selectCostDialog.bindTo(subTypeText, -1);
    }

    private List<CashFlowSubType> withAll(List<CashFlowSubType> subTypes) {
        subTypes.add(0, new CashFlowSubType(0, getString(R.string.cashflow_report_all), 0));
        return subTypes;
    }

    /** Reloads the records of the chosen type and sub-type and their totals. */
    void showData() {
        CashFlowType type = selectTypeDialog.getSelectedItem();
        CashFlowSubType subType = selectCostDialog.getSelectedItem();
        CashFlowDao dao = new CashFlowDao(this);
        records.clear();
        records.addAll(dao.getCashFlowList(type == null ? 0 : type.getID(), subType == null ? 0 : subType.getID()));
        dao.close();
        double income = 0;
        double expense = 0;
        for (CashFlowEntity record : records) {
            if (record.getTypeId() == CashFlowType.INCOME) {
                income += record.getAmount();
            } else {
                expense += record.getAmount();
            }
        }
        incomeText.setText(getString(R.string.cashflow_report_income_total, moneySymbol + format(income)));
        expenseText.setText(getString(R.string.cashflow_report_expense_total, moneySymbol + format(expense)));
        adapter.notifyDataSetChanged();
    }

    /** Sends each shown record to the online sync service again. */
    void sync() {
        for (CashFlowEntity record : records) {
            new Thread(new CashFlowDao.CashFlowSyncTask(record.getId(), 2)).start();
        }
        ToastUtil.showToast(R.string.cashflow_report_sync_started);
    }

    /** Prints the shown records and their totals on the receipt printers. */
    void print() {
        ReceiptLayout layout = new ReceiptLayout(new PrintContent.ContentBuilder());
        layout.addTitle(getString(R.string.cashflow_report_title));
        for (CashFlowEntity record : records) {
            layout.addText(DateFormat.format("yyyy-MM-dd HH:mm", record.getTime()) + " " + typeName(record)
                    + " " + record.getSubTypeName() + " " + format(record.getAmount()));
        }
        layout.addText(incomeText.getText().toString());
        layout.addText(expenseText.getText().toString());
        PrintContent content = layout.build();
        new Thread(() -> ReceiptContentProvider.getInstance(this).printToAllPrinters(content)).start();
    }

    /** Writes the shown records to an .xls file in the app's external cache folder and names it. */
    void doExport() {
        File folder = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File file = new File(folder, "cashflow_" + DateFormat.format("yyyyMMddHHmmss", System.currentTimeMillis()) + ".xls");
        try {
            folder.mkdirs();
            WritableWorkbook workbook = Workbook.createWorkbook(file);
            WritableSheet sheet = workbook.createSheet(getString(R.string.cashflow_report_title), 0);
            int row = 0;
            for (CashFlowEntity record : records) {
                sheet.addCell(new Label(0, row, DateFormat.format("yyyy-MM-dd HH:mm", record.getTime()).toString()));
                sheet.addCell(new Label(1, row, typeName(record)));
                sheet.addCell(new Label(2, row, record.getSubTypeName()));
                sheet.addCell(new Number(3, row, record.getAmount()));
                sheet.addCell(new Label(4, row, record.getRemark()));
                row++;
            }
            workbook.write();
            workbook.close();
            ToastUtil.showToast(getString(R.string.cashflow_report_exported, file.getPath()));
        } catch (Exception e) {
            ToastUtil.showToast(getString(R.string.cashflow_report_export_failed, e.getMessage()));
        }
    }

    private String typeName(CashFlowEntity record) {
        return getString(record.getTypeId() == CashFlowType.INCOME ? R.string.cashflow_type_income : R.string.cashflow_type_expense);
    }

    private static String format(double amount) {
        return String.format(java.util.Locale.US, "%.2f", amount);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 111) {
                setCostDialog();
                selectCostDialog.selectPosition(0);
            }
            showData();
        }
    }

    private class RecordClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(CashFlowReport.this, CashFlowDetailActivity.class);
            intent.putExtra("id", records.get(position).getId());
            startActivityForResult(intent, 112);
        }
    }

    private class RecordAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public CashFlowEntity getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            return records.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(CashFlowReport.this, R.layout.pos_cashflow_report_item, null);
            }
            CashFlowEntity record = getItem(position);
            ((TextView) convertView.findViewById(R.id.cashflow_item_time))
                    .setText(DateFormat.format("yyyy-MM-dd HH:mm", record.getTime()));
            ((TextView) convertView.findViewById(R.id.cashflow_item_type)).setText(record.getTypeId() == CashFlowType.INCOME
                    ? R.string.cashflow_type_income : R.string.cashflow_type_expense);
            ((TextView) convertView.findViewById(R.id.cashflow_item_sub_type)).setText(record.getSubTypeName());
            ((TextView) convertView.findViewById(R.id.cashflow_item_amount)).setText(format(record.getAmount()));
            ((TextView) convertView.findViewById(R.id.cashflow_item_remark)).setText(record.getRemark());
            return convertView;
        }
    }
}
