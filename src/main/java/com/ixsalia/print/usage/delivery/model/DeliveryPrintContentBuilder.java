package com.ixsalia.print.usage.delivery.model;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Bitmap;

import com.ixsalia.print.layout.WeightedLayout;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.settings.PrintDeviceManager;
import com.ixsalia.tableorder.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Lays out the delivery slip with the delivery print settings (title and its size, text size,
 * footer, QR code, blank lines, copies) and turns it into jobs for the delivery printers.
 */
public class DeliveryPrintContentBuilder {
    private static DeliveryPrintContentBuilder sInstance;
    private final Context mContext;

    private DeliveryPrintContentBuilder(Context context) {
        mContext = context;
    }

    public static synchronized DeliveryPrintContentBuilder getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DeliveryPrintContentBuilder(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * A delivery slip for a made-up order of two products, one content per copy.
     */
    public ArrayList<PrintContent> getPrintContents(DeliveryPrintSettings settings) {
        WeightedLayout layout = new WeightedLayout();
        layout.setWidth(settings.getWidth());
        // Product, quantity, amount: the product name takes most of the line.
        layout.setTabStops(new int[]{5, 1, 2});
        // Title size 1 prints at normal size, 2 at double width and height; the text likewise.
        layout.addAligned(settings.getTitle(), settings.getTitleSize() == 1 ? 0 : 3, 1);
        layout.addAligned(mContext.getString(R.string.delivery_slip_heading), 0, 1);
        layout.setSize(settings.getFontSize() == 1 ? 0 : 1);
        layout.addChar('-');
        layout.addColumns(mContext.getString(R.string.delivery_slip_order_no), "1001");
        layout.addColumns(mContext.getString(R.string.delivery_slip_time),
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
        layout.addLine(mContext.getString(R.string.delivery_slip_sample_customer));
        layout.addLine(mContext.getString(R.string.delivery_slip_sample_address));
        layout.addChar('-');
        String product = mContext.getString(R.string.pos_sample_product);
        layout.addColumns(product, "x1", "20.00");
        layout.addColumns(product + " 2", "x2", "20.00");
        layout.addChar('-');
        layout.addColumns(mContext.getString(R.string.delivery_slip_total), "40.00");
        if (settings.getBottom() != null && !settings.getBottom().isEmpty()) {
            layout.addAligned(settings.getBottom(), 0, 1);
        }
        // QR code 2 is an image file the user chose.
        if (settings.getQrCode() == 2 && settings.getQrCodePath() != null) {
            Bitmap qrCode = BitmapFactory.decodeFile(settings.getQrCodePath());
            if (qrCode != null) {
                layout.getBuilder().addBitmap(qrCode);
            }
        }
        for (int i = 0; i < settings.getBottomLines(); i++) {
            layout.addLine("");
        }
        PrintContent content = layout.build();
        ArrayList<PrintContent> contents = new ArrayList<>();
        for (int i = 0; i < Math.max(1, settings.getCopies()); i++) {
            contents.add(content);
        }
        return contents;
    }

    /**
     * Each content on each delivery printer; the delay is kept in seconds and the job takes
     * milliseconds.
     */
    public ArrayList<PrintJob> getPrintJobs(ArrayList<PrintContent> contents, DeliveryPrintSettings settings) {
        ArrayList<PrintJob> jobs = new ArrayList<>();
        for (PrinterInfo printer : PrintDeviceManager.getInstance(mContext).getDeliveryPrinters()) {
            for (PrintContent content : contents) {
                PrintJob job = PrintManager.INSTANCE.getController(printer).createJob(content);
                job.setDelay(TimeUnit.SECONDS.toMillis(settings.getDelay()));
                jobs.add(job);
            }
        }
        return jobs;
    }
}
