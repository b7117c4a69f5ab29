package com.ixsalia.tableorder.cashflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.cashflow.dao.CashFlowDao;
import com.ixsalia.tableorder.cashflow.dao.CashFlowTypeDao;
import com.ixsalia.tableorder.cashflow.entity.CashFlowType;
import com.ixsalia.tableorder.cashflow.type.CashFlowTypeListActivity;
import com.ixsalia.tableorder.report.FromMainSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

import java.io.File;

import jxl.Sheet;
import jxl.Workbook;

/** Cash flow from the main settings' data group: an entry is saved and listed, or refused. */
@RunWith(RobolectricTestRunner.class)
public class CashFlowReportTest {

    @Before
    public void start() throws Exception {
        FromMainSetting.startApp();
    }

    @After
    public void stop() {
        BackendServer.stop();
    }

    private static Dialog openCreateDialog(CashFlowReport report) {
        report.findViewById(R.id.cashflow_report_create).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void anIncomeIsSavedAndListedWithItsTotalAndAnEmptyAmountIsRefused() throws Exception {
        CashFlowReport report = FromMainSetting.open(2, R.string.main_setting_item_cash_flow);
        CashFlowTypeDao types = new CashFlowTypeDao(report);
        types.insertSubType(1, "Tips", CashFlowType.INCOME);
        types.close();

        Dialog dialog = openCreateDialog(report);
        dialog.findViewById(R.id.sure).performClick();
        assertEquals(report.getString(R.string.cashflow_detail_save_no_amount_input_message), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) report.findViewById(R.id.cashflow_report_list)).getAdapter().getCount());
        dialog.dismiss();

        dialog = openCreateDialog(report);
        dialog.findViewById(R.id.cashflow_type_l).performClick();
        ShadowDialog.getLatestDialog().<ListView>findViewById(R.id.body).performItemClick(null, 1, 0);
        ((TextView) dialog.findViewById(R.id.amount)).setText("12.5");
        ((TextView) dialog.findViewById(R.id.remark)).setText("evening");
        dialog.findViewById(R.id.sure).performClick();

        ListView list = report.findViewById(R.id.cashflow_report_list);
        assertEquals(1, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("Tips", ((TextView) row.findViewById(R.id.cashflow_item_sub_type)).getText().toString());
        assertEquals("12.50", ((TextView) row.findViewById(R.id.cashflow_item_amount)).getText().toString());
        assertEquals(report.getString(R.string.cashflow_report_income_total, report.getString(R.string.pos_money_symbol) + "12.50"),
                ((TextView) report.findViewById(R.id.cashflow_report_income)).getText().toString());

        dialog = openCreateDialog(report);
        dialog.findViewById(R.id.cashflow_type_l).performClick();
        ShadowDialog.getLatestDialog().<ListView>findViewById(R.id.body).performItemClick(null, 1, 0);
        ((TextView) dialog.findViewById(R.id.amount)).setText("8");
        dialog.findViewById(R.id.sure).performClick();
        assertEquals(2, list.getAdapter().getCount());
        int evening = "evening".equals(((com.ixsalia.tableorder.cashflow.entity.CashFlowEntity) list.getAdapter().getItem(0)).getRemark()) ? 0 : 1;
        list.performItemClick(null, evening, 0);
        android.content.Intent open = shadowOf(report).getNextStartedActivityForResult().intent;
        CashFlowDetailActivity detail = org.robolectric.Robolectric.buildActivity(CashFlowDetailActivity.class, open).setup().get();
        ((TextView) detail.findViewById(R.id.amount)).setText("");
        detail.findViewById(R.id.save).performClick();
        assertEquals(report.getString(R.string.cashflow_detail_save_no_amount_input_message), ShadowToast.getTextOfLatestToast());
        ((TextView) detail.findViewById(R.id.amount)).setText("20");
        detail.findViewById(R.id.save).performClick();
        assertEquals("Changes saved", ShadowToast.getTextOfLatestToast());
        shadowOf(report).receiveResult(open, shadowOf(detail).getResultCode(), null);
        assertEquals(report.getString(R.string.cashflow_report_income_total, report.getString(R.string.pos_money_symbol) + "28.00"),
                ((TextView) report.findViewById(R.id.cashflow_report_income)).getText().toString());

        // the backend holds both, the first at 20 as edited, before the other is deleted
        com.ixsalia.common.ServicesTestBase.waitUntil(() -> "[20, 8]".equals(backendAmounts()));
        list.performItemClick(null, "evening".equals(((com.ixsalia.tableorder.cashflow.entity.CashFlowEntity) list.getAdapter().getItem(0)).getRemark()) ? 1 : 0, 0);
        open = shadowOf(report).getNextStartedActivityForResult().intent;
        detail = org.robolectric.Robolectric.buildActivity(CashFlowDetailActivity.class, open).setup().get();
        detail.findViewById(R.id.delete).performClick();
        ((com.ixsalia.ui.dialog.ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        shadowOf(report).receiveResult(open, shadowOf(detail).getResultCode(), null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("20.00", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.cashflow_item_amount)).getText().toString());
        // and leaves the backend
        com.ixsalia.common.ServicesTestBase.waitUntil(() -> "[20]".equals(backendAmounts()));
        assertEquals("[20]", backendAmounts());
    }

    /** The amounts of the backend's cash flow records, in text order. */
    private static String backendAmounts() {
        return String.valueOf(BackendServer.rows("t_cashflow").stream().map(row -> String.valueOf(row.get("fAmount"))).sorted()
                .collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void subTypesAddedAndRenamedInTheTypeListAreOfferedByTheReportsFilterAndARepeatedNameIsRefused() throws Exception {
        CashFlowReport report = FromMainSetting.open(2, R.string.main_setting_item_cash_flow);
        report.findViewById(R.id.cashflow_report_type_manage).performClick();
        android.content.Intent open = shadowOf(report).getNextStartedActivityForResult().intent;
        CashFlowTypeListActivity types = org.robolectric.Robolectric.buildActivity(CashFlowTypeListActivity.class, open).setup().get();
        addSubType(types, "Rent");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        types.<ListView>findViewById(R.id.type_body).performItemClick(null, 1, 0);
        addSubType(types, "Tips");
        addSubType(types, "Rent");
        assertEquals(types.getString(R.string.cashflow_sub_type_name_exists), ShadowToast.getTextOfLatestToast());
        ListView subTypes = types.findViewById(R.id.sub_type_body);
        assertEquals(1, subTypes.getAdapter().getCount());
        subTypes.performItemClick(null, 0, 0);
        Dialog edit = ShadowDialog.getLatestDialog();
        ((TextView) edit.findViewById(R.id.name)).setText("Gratuity");
        edit.findViewById(R.id.sure).performClick();
        assertEquals("Gratuity", ((com.ixsalia.tableorder.cashflow.entity.CashFlowSubType) subTypes.getAdapter().getItem(0)).getName());
        types.findViewById(R.id.back).performClick();
        shadowOf(report).receiveResult(open, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());

        report.findViewById(R.id.cashflow_report_type).performClick();
        ShadowDialog.getLatestDialog().<ListView>findViewById(R.id.body).performItemClick(null, 2, 0);
        report.findViewById(R.id.cashflow_report_sub_type).performClick();
        ListView offered = ShadowDialog.getLatestDialog().findViewById(R.id.body);
        assertEquals(2, offered.getAdapter().getCount());
        assertEquals("Gratuity", ((com.ixsalia.tableorder.cashflow.entity.CashFlowSubType) offered.getAdapter().getItem(1)).getName());
    }

    private static void addSubType(CashFlowTypeListActivity types, String name) {
        types.findViewById(R.id.type_add_small).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.name)).setText(name);
        dialog.findViewById(R.id.sure).performClick();
    }

    @Test
    public void theMoreMenuRefusesToPrintWithoutAPrinterAndExportsTheRecords() throws Exception {
        // no printer, whatever a test before left in the one PrintDeviceManager
        com.ixsalia.print.settings.PrintDeviceManager.getInstance(RuntimeEnvironment.getApplication()).saveSelections(new java.util.ArrayList<>());
        CashFlowDao records = new CashFlowDao(RuntimeEnvironment.getApplication());
        records.insertCashFlow(1, "30", CashFlowType.EXPENSE, 0, "Rent", System.currentTimeMillis(), "May");
        records.close();
        CashFlowReport report = FromMainSetting.open(2, R.string.main_setting_item_cash_flow);

        moreMenuItem(report, 1);
        assertEquals(report.getString(R.string.pos_print_unconnected), ShadowToast.getTextOfLatestToast());

        moreMenuItem(report, 2);
        String path = ShadowToast.getTextOfLatestToast().substring(report.getString(R.string.cashflow_report_exported, "").length());
        Sheet sheet = Workbook.getWorkbook(new File(path)).getSheet(0);
        assertEquals("Rent", sheet.getCell(2, 0).getContents());
        assertEquals("30", sheet.getCell(3, 0).getContents());
    }

    private static void moreMenuItem(CashFlowReport report, int position) {
        report.findViewById(R.id.title_more).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, position, 0);
    }
}
