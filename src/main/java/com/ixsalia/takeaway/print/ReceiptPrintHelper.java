/*
 * Turns receipt content into print jobs for every configured receipt printer, and builds
 * cancellation tickets on the receipt side. Settings are read from PrintSettingsFacade on each
 * call, and the shop name is filled in as the title when none is set. toPrintJobs feeds
 * createJobs, which spreads the contents across the printers through createJob. There each job
 * gets a PrintJobCallback observer and a start delay converted from seconds to milliseconds.
 */
package com.ixsalia.takeaway.print;

import android.content.Context;
import android.text.TextUtils;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.models.ShopModel;
import com.ixsalia.print.layout.BaseLayout;
import com.ixsalia.print.layout.WeightedLayout;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.settings.PrintDeviceManager;
import com.ixsalia.print.settings.PrintSettingsFacade;
import com.ixsalia.print.settings.PrintSettingsProvider;
import com.ixsalia.print.usage.receipt.model.ReceiptPrintSettings;
import com.ixsalia.takeaway.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ReceiptPrintHelper implements PrintSettingsProvider {
    private static ReceiptPrintHelper sInstance;
    private PrintDeviceManager printerRegistry;
    private PrintManager printManager;
    Context mContext;

    private ReceiptPrintHelper(Context mContext) {
        this.mContext = mContext;
        printManager = PrintManager.INSTANCE;
        printerRegistry = PrintDeviceManager.getInstance(mContext);
    }

    /**
     * Created on the first call, holding the application context. Later calls return the same
     * instance and ignore their argument.
     */
    public static ReceiptPrintHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ReceiptPrintHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    private WeightedLayout createTemplate(int width) {
        return createTemplateForWidth(width, RootApplication.fontSizeMode);
    }

    private WeightedLayout createTemplateForWidth(int width, int fontSizeMode) {
        WeightedLayout result = new WeightedLayout();
        result.setWidth(width);
        if (width == 80) {
            result.setWeights(new int[]{7, 2, 3});
        } else {
            result.setWeights(new int[]{2, 1, 1});
        }
        result.setFontSizeMode(fontSizeMode);
        result.getBuilder().setParameter("width", "" + width);
        result.setWeights(new int[]{17, 15});
        return result;
    }


    /**
     * Settings are read once here and passed on to every job.
     */
    public ArrayList<PrintJob> toPrintJobs(ArrayList<PrintContent> goods) {
        ReceiptPrintSettings settings = getReceiptSettings();
        return createJobs(goods, settings);
    }

    public ReceiptPrintSettings getReceiptSettings() {
        ReceiptPrintSettings settings = PrintSettingsFacade.create(mContext).getReceiptSettings();
        // When the settings carry no title, the shop name from ShopModel is used. This happens
        // only if shop info exists and the name is non-empty; otherwise the title stays null.
        if (settings.getTitle() == null) {
            ShopModel shop = new ShopModel(mContext);
            ShopModel.ShopInfo info = shop.getShopInfo();
            if (settings != null && info != null && !TextUtils.isEmpty(info.shopName)) {
                settings.setTitle(info.shopName);
            }
        }
        return settings;
    }

    public ArrayList<PrintContent> buildCancelTicket(String orderId,
                                                     String orderNumber) {
        BaseLayout template = createTemplate(getReceiptSettings().getWidth());
        template.setFontSizeMode(2);
        String notePrefix = mContext.getString(
                R.string.print_content__cancel_order_number);
        template.addTitle(String.format(notePrefix, orderNumber));
        template.addDivider('-');
        String expText = mContext.getString(R.string.print_content_cancel_order);
        template.addLine(expText);
        template.addDivider('-');
        template.addLine(mContext.getString(R.string.print_content_order_no_label) + ":" + orderId);
        // The number of trailing blank lines comes from getBlankLines(), and the settings are read
        // again at each loop check.
        for (int i = 0; i < getReceiptSettings().getBlankLines(); i++) {
            template.addLine("");
        }

        // The number of copies comes from the receipt settings. createJobs later turns each copy
        // into its own job on every printer.
        return copyContent(template.build(), getReceiptSettings().getCopies());
    }

    public List<PrinterInfo> getPrinters() {
        return printerRegistry.getReceiptPrinters();
    }

    /**
     * Repeats one PrintContent count times in a new list, with every slot referring to the same
     * object. For example, a count of 3 gives three references, and a count of 0 or less gives an
     * empty list.
     */
    private ArrayList<PrintContent> copyContent(PrintContent template, int count) {
        ArrayList<PrintContent> result = new ArrayList<PrintContent>();
        for (int i = 0; i < count; i++) {
            result.add(template);
        }
        return result;
    }

    /**
     * Makes one job per receipt printer for a single content, with the settings read once for all
     * of them.
     */
    public ArrayList<PrintJob> createJobsForAllPrinters(
            PrintContent content) {
        ArrayList<PrintJob> results = new ArrayList<>();
        List<PrinterInfo> printers = getPrinters();
        ReceiptPrintSettings settings = getReceiptSettings();
        for (PrinterInfo printerInfo : printers) {
            results.add(createJob(printerInfo, content, settings));
        }
        return results;
    }

    public ArrayList<PrintJob> createJobs(
            ArrayList<PrintContent> contents,
            ReceiptPrintSettings settings) {
        ArrayList<PrintJob> results = new ArrayList<>();
        // With more than one content, createJobsForAllPrinters handles each content and reads its
        // own settings, so the passed settings go unused. With one content or none, the passed
        // settings apply. Both branches give contents × printers jobs; for example, 2 contents on
        // 3 printers give 6 jobs.
        if (contents.size() > 1) {
            for (PrintContent content : contents) {
                results.addAll(createJobsForAllPrinters(content));
            }
        } else {
            for (PrinterInfo printerInfo : getPrinters()) {
                for (PrintContent content : contents) {
                    results.add(createJob(printerInfo, content, settings));
                }
            }

        }
        return results;
    }

    public PrintJob createJob(PrinterInfo printerInfo, PrintContent content,
                              ReceiptPrintSettings settings) {

        // Looks up the printer object for printerInfo in the shared PrintManager and has it build
        // the job for this content.
        PrintJob job = PrintManager.INSTANCE.getPrinter(printerInfo).createJob(content);
        job.setObserver(new PrintJobCallback(this, job));
        // The delay is stored in seconds; for example, 3 becomes 3000 ms.
        job.setDelay(TimeUnit.SECONDS.toMillis(settings.getDelay()));
        return job;
    }

    private int unusedCount = 0;


}
