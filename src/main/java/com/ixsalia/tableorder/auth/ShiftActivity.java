package com.ixsalia.tableorder.auth;

import android.database.Cursor;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.CheckBox;
import android.widget.TextView;

import app.core.shift.ShiftControl;
import app.pay.settings.PosSettings;

import com.ixsalia.models.ShiftModel;
import com.ixsalia.print.layout.ReceiptLayout;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.usage.receipt.model.ReceiptContentProvider;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;

import java.util.Calendar;
import java.util.Locale;

/**
 * The shift hand-over: the current shift's sales, returns and total; the shift report
 * (ShiftReportClickListener); the hand-over itself (ShiftConfirmClickListener), which stores the
 * shift, prints the day's close when its switch is on (ShiftSwitchListener keeps the choice) and
 * goes back to the main screen.
 */
public class ShiftActivity extends ActivityRoot {
    /** Whether the shift report was opened before the hand-over. */
    static boolean isClickReport;
    ShiftControl.Shift shiftInformation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.pos_shift);
        setTitleTextViewHideRightView(R.string.tm_shift);
        isClickReport = false;
        ShiftControl.clearCache();
        ShiftControl.resetState();
        shiftInformation = ShiftControl.current(this);
        ((TextView) findViewById(R.id.shift_text)).setText(String.join("\n",
                getString(R.string.pos_report_shift_begin, DateFormat.format("yyyy-MM-dd HH:mm", shiftInformation.begin)),
                getString(R.string.pos_report_shift_sales, money(shiftInformation.sales)),
                getString(R.string.pos_report_shift_returns, money(shiftInformation.returns)),
                getString(R.string.pos_report_shift_total, money(shiftInformation.total()))));
        CheckBox printClose = findViewById(R.id.cb_close);
        printClose.setChecked(PosSettings.getInstance().isShiftSwitchEnabled());
        printClose.setOnCheckedChangeListener(new ShiftSwitchListener(this));
        findViewById(R.id.shift_report).setOnClickListener(new ShiftReportClickListener(this));
        findViewById(R.id.shift_confirm).setOnClickListener(new ShiftConfirmClickListener(this));
    }

    private static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    /** Prints the day's close on the receipt printers: the shifts handed over since midnight and their totals. */
    void printDayClose() {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        ReceiptLayout layout = new ReceiptLayout(new PrintContent.ContentBuilder());
        layout.addTitle(getString(R.string.shift_day_close));
        ShiftModel model = new ShiftModel(this);
        try (Cursor c = model.getDatabase().rawQuery("SELECT COUNT(*), SUM(fSaleAmount), SUM(fSaleReturnAmount), SUM(fTotalAmount)"
                + " FROM T_SHIFT WHERE nShopID = ? AND nShiftEndTime >= ?",
                new String[]{model.getShopId(), String.valueOf(midnight.getTimeInMillis())})) {
            c.moveToFirst();
            layout.addText(getString(R.string.shift_day_close_count, c.getInt(0)));
            layout.addText(getString(R.string.pos_report_shift_sales, money(c.getDouble(1))));
            layout.addText(getString(R.string.pos_report_shift_returns, money(c.getDouble(2))));
            layout.addText(getString(R.string.pos_report_shift_total, money(c.getDouble(3))));
        } finally {
            model.close();
        }
        ReceiptContentProvider.getInstance(this).printToAllPrinters(layout.build());
    }
}
