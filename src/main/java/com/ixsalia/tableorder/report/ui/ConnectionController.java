package com.ixsalia.tableorder.report.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ixsalia.print.layout.ReceiptLayout;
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
        ArrayList<ArrayList<String>> rows = new ArrayList<>();
        CountDownLatch read = new CountDownLatch(1);
        report.runOnUiThread(() -> {
            lines.add(((TextView) report.findViewById(R.id.report_date)).getText().toString());
            ViewGroup titles = report.findViewById(R.id.row_top);
            if (titles.getVisibility() == View.VISIBLE) {
                rows.add(cells(titles, new ArrayList<>()));
            }
            ListAdapter adapter = report.listView.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                rows.add(cells(adapter.getView(i, null, report.listView), new ArrayList<>()));
            }
            read.countDown();
        });
        try {
            read.await();
            lines.addAll(rowTexts(rows));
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

    /** The texts of the row's visible cells in order, an empty cell as "". */
    private static ArrayList<String> cells(View view, ArrayList<String> cells) {
        if (view instanceof TextView) {
            cells.add(((TextView) view).getText().toString().trim());
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                    cells(group.getChildAt(i), cells);
                }
            }
        }
        return cells;
    }

    /**
     * Each row's texts joined by a space. Where a column shows an empty cell under a text (the
     * products by hour), every cell is padded to its column's widest text, so each keeps its
     * place under its title as on the screen.
     */
    private static ArrayList<String> rowTexts(ArrayList<ArrayList<String>> rows) {
        int[] widths = new int[rows.stream().mapToInt(ArrayList::size).max().orElse(0)];
        for (ArrayList<String> row : rows) {
            for (int i = 0; i < row.size(); i++) {
                widths[i] = Math.max(widths[i], row.get(i).length());
            }
        }
        boolean aligned = false;
        for (ArrayList<String> row : rows) {
            for (int i = 0; i < row.size(); i++) {
                aligned |= row.get(i).isEmpty() && widths[i] > 0;
            }
        }
        ArrayList<String> texts = new ArrayList<>();
        for (ArrayList<String> row : rows) {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < row.size(); i++) {
                if (aligned) {
                    text.append(String.format("%-" + (widths[i] + 1) + "s", row.get(i)));
                } else if (!row.get(i).isEmpty()) {
                    text.append(text.length() == 0 ? "" : " ").append(row.get(i));
                }
            }
            texts.add(text.toString().replaceAll("\\s+$", ""));
        }
        return texts;
    }
}
