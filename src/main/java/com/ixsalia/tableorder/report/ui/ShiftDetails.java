package com.ixsalia.tableorder.report.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.models.ProductDocDao;
import com.ixsalia.print.layout.ReceiptLayout;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.usage.receipt.model.ReceiptContentProvider;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;

import java.util.Calendar;
import java.util.Locale;

/**
 * The current shift: sales (with their tax and service charge) and returns of the product documents
 * since the last handed-over shift (T_SHIFT) or, with none, since midnight; the print button prints
 * the same lines on the receipt printers.
 */
public class ShiftDetails extends ActivityRoot {
    TextView printText;
    View printWait;
    /** Set while a print runs; ShiftPrintHandler clears it. */
    boolean isPrint;
    final Handler printHandler = new ShiftPrintHandler(this);
    private String[] lines;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_report_shift_details);
        printText = findViewById(R.id.shift_print_text);
        printWait = findViewById(R.id.shift_print_wait);
        findViewById(R.id.shift_print).setOnClickListener(new ShiftPrintClickListener(this));
        lines = loadLines();
        ((TextView) findViewById(R.id.shift_details_text)).setText(String.join("\n", lines));
    }

    private String[] loadLines() {
        ProductDocDao dao = new ProductDocDao(this);
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long begin = midnight.getTimeInMillis();
        Cursor cursor = dao.getDatabase().rawQuery("SELECT MAX(nShiftEndTime) FROM T_SHIFT WHERE nShopID = ?",
                new String[]{dao.getShopID()});
        if (cursor.moveToFirst() && !cursor.isNull(0)) {
            begin = cursor.getLong(0);
        }
        cursor.close();
        cursor = dao.getDatabase().rawQuery("SELECT SUM(CASE WHEN nProductTransacType IN (100001, 100060, 100068) THEN fAmount ELSE 0 END),"
                + " SUM(CASE nProductTransacType WHEN 100015 THEN fAmount ELSE 0 END) FROM T_PRODUCTDOC"
                + " WHERE nShopID = ? AND (nDeletionFlag IS NULL OR nDeletionFlag != 1) AND nDateTime >= ?",
                new String[]{dao.getShopID(), String.valueOf(begin)});
        cursor.moveToFirst();
        double sales = cursor.getDouble(0);
        double returns = cursor.getDouble(1);
        cursor.close();
        dao.close();
        return new String[]{
                getString(R.string.pos_report_shift_begin, DateFormat.format("yyyy-MM-dd HH:mm", begin)),
                getString(R.string.pos_report_shift_sales, String.format(Locale.US, "%.2f", sales)),
                getString(R.string.pos_report_shift_returns, String.format(Locale.US, "%.2f", returns)),
                getString(R.string.pos_report_shift_total, String.format(Locale.US, "%.2f", sales - returns))};
    }

    /** Prints the shift on every receipt printer; called on PrintThread. */
    void print() {
        isPrint = true;
        ReceiptLayout layout = new ReceiptLayout(new PrintContent.ContentBuilder());
        layout.addTitle(getString(R.string.pos_report_shift_title));
        for (String line : lines) {
            layout.addText(line);
        }
        ReceiptContentProvider.getInstance(this).printToAllPrinters(layout.build());
        printHandler.sendEmptyMessage(99);
    }
}
