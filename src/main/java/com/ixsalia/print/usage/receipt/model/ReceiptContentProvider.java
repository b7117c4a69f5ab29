/*
 * Builds receipt print content and print jobs from the stored receipt settings, and sends them to
 * the printers the device manager lists. One process-wide instance holds the application context,
 * the PrintManager singleton and the device manager. Settings are read again on each call through
 * loadSettings, which fills a missing title with the shop name. Order receipts, unpaid bills and a
 * two-product sample are built by ReceiptContentBuilder, while the member charge slip is laid out
 * here row by row. Jobs come from each printer's controller, and those built through buildJob
 * carry the configured delay in milliseconds.
 */
package com.ixsalia.print.usage.receipt.model;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.annotation.Nullable;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.CartItem;
import com.ixsalia.infrastructure.R;
import com.ixsalia.mobileopentable.orderprint.ReceiptContentBuilder;
import com.ixsalia.models.ManagerSettings;
import com.ixsalia.models.ShopModel;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.print.layout.BaseLayout;
import com.ixsalia.print.layout.ReceiptLayout;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.settings.PrintDeviceManager;
import com.ixsalia.print.settings.PrintSettingsFacade;
import com.ixsalia.print.settings.PrintSettingsProvider;
import com.ixsalia.print.util.ThreadUtil;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ReceiptContentProvider implements PrintSettingsProvider {

    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static ReceiptContentProvider sInstance;
    private Context mContext;
    private PrintManager printManager;
    private PrintDeviceManager deviceManager;

    /**
     * Keeps the application context rather than the caller's, so the long-lived instance does not
     * hold on to an activity; once the instance exists, a later caller's context is ignored.
     */
    public static ReceiptContentProvider getInstance(Context context) {
        if (sInstance == null)
            sInstance = new ReceiptContentProvider(context.getApplicationContext());
        return sInstance;
    }

    private ReceiptContentProvider(Context context) {
        mContext = context;
        printManager = PrintManager.INSTANCE;
        deviceManager = PrintDeviceManager.getInstance(mContext);
    }

    /**
     * Loads the settings once and hands every content to buildJobsWithSettings, which makes jobs
     * for every listed printer.
     */
    public ArrayList<PrintJob> createPrintJobs(ArrayList<PrintContent> contents) {
        ReceiptPrintSettings settings = loadSettings();
        return buildJobsWithSettings(contents, settings);
    }

    /**
     * Makes one job per listed printer for the same content, each with the configured delay; with
     * no printers the list is empty.
     */
    public ArrayList<PrintJob> buildJobsForAllPrinters(PrintContent content) {
        ArrayList<PrintJob> jobs = new ArrayList<>();
        List<PrinterInfo> devices = getPrinters();
        ReceiptPrintSettings settings = loadSettings();
        for (PrinterInfo device : devices)
            jobs.add(buildJob(device, content, settings));
        return jobs;
    }

    /**
     * Unlike buildJob, this sets no delay from the settings, and each job is handed to the print
     * manager at once, one per listed printer.
     */
    public void printToAllPrinters(PrintContent content) {
        for (PrinterInfo deviceModel : deviceManager.listPrinters()) {
            PrintJob job = PrintManager.INSTANCE.getController(deviceModel).createJob(content);
            printManager.print(job);
        }
    }

    /**
     * Reads the settings again on each call. A null title is replaced by the shop name from
     * ShopModel; the name is set on the returned object only and is not written back here. A
     * non-null title, even an empty one, is kept.
     */
    public ReceiptPrintSettings loadSettings() {
        ReceiptPrintSettings settings = PrintSettingsFacade.create(mContext).getReceiptSettings();
        String shopName = settings.getTitle();
        if (shopName == null) {
            shopName = new ShopModel(mContext).getShopInfo().shopName;
            settings.setTitle(shopName);
        }
        return settings;
    }

    public List<com.ixsalia.print.model.PrinterInfo> getPrinters() {
        return deviceManager.listPrinters();
    }

    /**
     * The receipt of a pending order, one content per copy: the settlement receipt's layout under
     * the pre-print caption (the order is not paid yet), built from the current receipt settings.
     */
    public ArrayList<PrintContent> getPrintContents(PendingFullOrderDetail orderDetail) {
        return ReceiptContentBuilder.getInstance(mContext).buildReceipt(orderDetail, true);
    }

    /**
     * The change slip of a held order: a copy of its header with the changed lines, and what they
     * come to as an unpaid order's bill.
     */
    public ArrayList<PrintContent> buildReceiptContents(PendingFullOrderDetail.OrderModifyEntry entry, PendingFullOrderDetail.OrderHeader header) {
        // Passes returnsDue as false and no cart, so the lines are priced only through
        // addDueToOrder.
        return buildUnpaidBill(entry.products, header, false, null);
    }

    /**
     * An unpaid order's bill of these lines under a copy of the header, with what they come to
     * (returnsDue: see PendingFullOrderDetail.addDueToOrder), or, given the order's cart lines, what
     * the cart asks for them (PendingFullOrderDetail.addCartDueToOrder).
     */
    public ArrayList<PrintContent> buildUnpaidBill(List<PendingFullOrderDetail.OrderProduct> products, PendingFullOrderDetail.OrderHeader header, boolean returnsDue, @Nullable List<CartItem> cart) {
        PendingFullOrderDetail bill = new PendingFullOrderDetail();
        bill.header = new PendingFullOrderDetail.OrderHeader(header);
        // Copies: the receipt prints a returned line at 0 by setting its price, and the lines given stay as they are.
        for (PendingFullOrderDetail.OrderProduct product : products) {
            bill.baseProducts.add(new PendingFullOrderDetail.OrderProduct(product));
        }
        // Due amounts are worked out on the copy first, so the optional cart step below starts
        // from a priced bill.
        PendingFullOrderDetail.addDueToOrder(bill, returnsDue);
        // With a cart, the content is built from the detail that addCartDueToOrder returns.
        return getPrintContents(cart == null ? bill : PendingFullOrderDetail.addCartDueToOrder(bill, cart));
    }

    /**
     * A receipt for a made-up table order of two products, laid out with the current settings, so
     * a printer can be tried out without a real order.
     */
    public ArrayList<PrintContent> buildSampleContents() {
        return buildSampleContents(loadSettings());
    }

    /**
     * The same sample receipt laid out with the given settings, for a preview of unsaved ones.
     */
    public ArrayList<PrintContent> buildSampleContents(ReceiptPrintSettings settings) {
        PendingFullOrderDetail sample = new PendingFullOrderDetail();
        sample.header.orderType = 2;
        sample.header.tableAreaCode = "A";
        sample.header.tableNumber = "1";
        sample.header.createTime = new Date();
        sample.header.actualPerson = 2;
        sample.header.realPeople = 2;
        sample.header.operator = RootApplication.getIxsaliaPreferenceManager().getUserName();
        // 100 means no discount, and pay type 10001 prints no separate payment line.
        sample.header.discount = 100D;
        sample.header.firstPayType = 10001L;

        String productName = mContext.getString(R.string.pos_sample_product);
        PendingFullOrderDetail.OrderProduct first = new PendingFullOrderDetail.OrderProduct(1, productName, 20, 0);
        PendingFullOrderDetail.OrderProduct second = new PendingFullOrderDetail.OrderProduct(2, productName + " 2", 10, 0);
        sample.baseProducts.add(first);
        sample.baseProducts.add(second);
        // 1 x 20 + 2 x 10
        sample.header.payable = 40D;
        sample.header.balanceAmount = 40D;
        // Unlike getPrintContents, passes false and the settings given by the caller, so a
        // settings object that is not yet stored shapes the sample.
        return ReceiptContentBuilder.getInstance(mContext).buildReceipt(sample, false, settings);
    }

    /**
     * Every content goes to every printer in both branches; only the order differs. With one
     * content or none, jobs follow printer order. With several, the order is content-major:
     * contents C1, C2 and printers P1, P2 give C1P1, C1P2, C2P1, C2P2, so every printer gets C1
     * before any gets C2. Empty contents give an empty list.
     */
    public ArrayList<PrintJob> buildJobsWithSettings(ArrayList<PrintContent> contents, ReceiptPrintSettings settings) {
        ArrayList<PrintJob> jobs = new ArrayList<>();
        if (contents.size() <= 1) {
            for (com.ixsalia.print.model.PrinterInfo device : getPrinters()) {
                for (PrintContent content : contents) {
                    jobs.add(buildJob(device, content, settings));
                }
            }
        } else {
            for (PrintContent content : contents)
                for (com.ixsalia.print.model.PrinterInfo device : getPrinters())
                    jobs.add(buildJob(device, content, settings));
        }
        return jobs;
    }

    public PrintJob buildJob(com.ixsalia.print.model.PrinterInfo device, PrintContent content,
                             ReceiptPrintSettings settings) {
        PrintJob job = PrintManager.INSTANCE.getController(device).createJob(content);
        // The settings' delay is taken as whole seconds, so the default of 1 gives the job a 1000
        // ms delay.
        job.setDelay(TimeUnit.SECONDS.toMillis(settings.getDelay()));
        return job;
    }

    /**
     * Lays out the member charge slip by hand. It prints the title, a dashed rule, the charge, the
     * gift and an optional tip row, then a second rule. Next come the time and shop number, the
     * member details and the balance before. It ends with either the balance after or a code image
     * with its scan tip, then the configured blank lines.
     */
    public PrintContent buildMemberChargeContent(Date time, String name, String phone, String cardNo,
                                                 Double amountBefore, Double amountCharge, Double amountGift, Bitmap imageCodeBitmap, String tipOnBottom) {

        // Null amounts count as 0, so the formatting and the sum below never unbox a null.
        amountBefore = amountBefore == null ? 0 : amountBefore;
        amountCharge = amountCharge == null ? 0 : amountCharge;
        amountGift = amountGift == null ? 0 : amountGift;

        ReceiptPrintSettings settings = loadSettings();
        // A width of 80 gives 48 characters per line; any other width gives 32.
        int lineChars = settings.getWidth() == 80 ? 48 : 32;

        PrintContent.ContentBuilder contentBuilder = new PrintContent.ContentBuilder();

        BaseLayout l = new ReceiptLayout(contentBuilder);
        StringBuilder lineBuilder = new StringBuilder();
        // Builds a dashed rule exactly one line wide, for example 32 dashes when the width is not
        // 80.
        for (int i = lineChars; i > 0; i--) {
            lineBuilder.append("-");
        }
        String line = lineBuilder.toString();

        int[] align = new int[]{0, 2};

        // Labels get 18 characters and values the rest: 14 on a 32-character line, 30 on a
        // 48-character line.
        int[] lines = new int[]{18, lineChars - 18};
        l.addTitle(mContext.getString(R.string.pos_member_charge_print_title));

        contentBuilder.addText(line);
        ThreadUtil.appendRow(contentBuilder, lines, align, new String[]{
                        mContext.getString(R.string.pos_charge_amount),
                        ToastUtil.formatAmount(mContext, amountCharge, true, false)},
                3);
        // The gift row is added only when the gift is not zero.
        if (!ToastUtil.isZero(amountGift)) {
            ThreadUtil.appendRow(contentBuilder, lines, align, new String[]{
                            mContext.getString(R.string.pos_member_charge_print_amount_gift),
                            ToastUtil.formatAmount(mContext, amountGift, true, false)},
                    3);
        }
        // The tip row pairs the caller's text with the charge amount, not with the gift or a
        // balance.
        if (!StringUtils.isNull(tipOnBottom)) {
            ThreadUtil.appendRow(contentBuilder, lines, align, new String[]{
                            "" + tipOnBottom,
                            ToastUtil.formatAmount(mContext, amountCharge, true, false)},
                    1);
        }
        contentBuilder.addText(line);
        SimpleDateFormat formatter = new SimpleDateFormat(mContext.getString(R.string.pos_pos_SimpleDateFormat));
        ManagerSettings managerSettings = new ManagerSettings(mContext);
        String shopNo = managerSettings.getShopNo();
        // ManagerSettings is closed as soon as the shop number is read, so it is not held open
        // while the rest is laid out.
        managerSettings.close();
        ThreadUtil.appendRow(contentBuilder, lines, align, new String[]{
                        formatter.format(time),
                        shopNo},
                0);
        // The name row is skipped for a null or empty name. The phone and card rows below are
        // always added.
        if (name != null && name.length() > 0)
            ThreadUtil.appendRow(contentBuilder, lines, align, new String[]{
                            mContext.getString(R.string.pos_add_member_name_title2),
                            name},
                    0);
        ThreadUtil.appendRow(contentBuilder, lines, align, new String[]{
                        mContext.getString(R.string.pos_member_charge_print_phone),
                        phone},
                0);
        ThreadUtil.appendRow(contentBuilder, lines, align, new String[]{
                        mContext.getString(R.string.pos_member_charge_print_card),
                        cardNo},
                0);
        ThreadUtil.appendRow(contentBuilder, lines, align, new String[]{
                        mContext.getString(R.string.pos_member_charge_print_amount_before),
                        ToastUtil.formatAmount(mContext, amountBefore, true, false)},
                0);

        // Without a code image the slip shows the balance after as before + charge + gift, for
        // example 100 + 50 + 10 = 160. With an image, the image and its scan tip take the place of
        // that row.
        if (imageCodeBitmap == null) {
            ThreadUtil.appendRow(contentBuilder, lines, align, new String[]{
                            mContext.getString(R.string.pos_member_charge_print_amount_after),
                            ToastUtil.formatAmount(mContext, amountBefore + amountCharge + amountGift, true, false)},
                    0);
        } else {
            contentBuilder.addBitmap(imageCodeBitmap);
            contentBuilder.addAlignedFontText(mContext.getString(R.string.print_content_alipay_scan_tip), 0, 1);
        }
        // Adds the configured number of empty lines after the slip; zero or a negative count adds
        // none.
        for (int paperLine = 0; paperLine < settings.getBlankLines(); paperLine++) {
            contentBuilder.addText("");
        }
        return contentBuilder.build();
    }
}
