package com.ixsalia.tableorder.report.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ixsalia.print.b.ReceiptLayout;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.usage.receipt.model.ReceiptContentProvider;
import com.ixsalia.tableorder.R;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Prints a report as it is shown (its day, title row and rows, each row's texts in order) on the
 * receipt printers, then brings the print button back.
 */
class ConnectionController extends Thread {
    private final ReportRoot report;

    ConnectionController(PrintClickListener listener) {
        this.report = listener.reportRoot;
    }

    @Override
    public void run() {
        ArrayList<String> lines = new ArrayList<>();
        CountDownLatch read = new CountDownLatch(1);
        report.runOnUiThread(() -> {
            lines.add(((TextView) report.findViewById(R.id.report_date)).getText().toString());
            ViewGroup titles = (ViewGroup) report.findViewById(R.id.row_top);
            if (titles.getVisibility() == View.VISIBLE) {
                lines.add(rowText(titles));
            }
            ListAdapter adapter = report.listView.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                lines.add(rowText(adapter.getView(i, null, report.listView)));
            }
            read.countDown();
        });
        try {
            read.await();
            ReceiptLayout layout = new ReceiptLayout(new PrintContent.ContentBuilder());
            layout.addTitle(report.getTitleTextView());
            for (String line : lines) {
                layout.addText(line);
            }
            ReceiptContentProvider.getInstance(report).printToAllPrinters(layout.build());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        report.runOnUiThread(() -> {
            ToastUtil.show(report, R.string.pos_print_end);
            report.printText.setVisibility(View.VISIBLE);
            report.printWait.setVisibility(View.INVISIBLE);
        });
    }

    private static String rowText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String child = group.getChildAt(i).getVisibility() == View.VISIBLE ? rowText(group.getChildAt(i)) : "";
                if (!child.trim().isEmpty()) {
                    text.append(text.length() == 0 ? "" : " ").append(child.trim());
                }
            }
        }
        return text.toString();
    }
}
