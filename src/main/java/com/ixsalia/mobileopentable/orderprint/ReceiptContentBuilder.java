/*
 * Turns a pending order into receipt print content, and content into print jobs for the saved
 * receipt printers. buildReceipt writes a PageLayout top to bottom: table, title, times, people
 * and staff, products, totals, payment and footer. It then repeats the built content by the
 * settings' copy count. buildRecords and buildRecordsForPrinters spread contents over each receipt
 * printer and that printer's copies for the print type, and createRecord makes each job with the
 * settings' delay. One lazily created instance holds the application context, the printer store
 * and a cached date format.
 */
package com.ixsalia.mobileopentable.orderprint;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.models.ShopModel;
import com.ixsalia.opentable.R;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.print.PrinterUsageConfig;
import com.ixsalia.print.layout.AlignedLayout;
import com.ixsalia.print.layout.BaseLayout;
import com.ixsalia.print.layout.ColumnPrinter;
import com.ixsalia.print.layout.PageLayout;
import com.ixsalia.print.layout.ProportionalLayout;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.printtype.PrintTypeItem;
import com.ixsalia.print.settings.PrintDeviceManager;
import com.ixsalia.print.settings.PrintSettingsFacade;
import com.ixsalia.print.usage.receipt.model.ReceiptPrintSettings;
import com.ixsalia.product.models.ProductAddon;
import com.ixsalia.product.models.ProductOption;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.print.model.PrintManager;
import app.pay.settings.PosSettings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ReceiptContentBuilder {
    /**
     * Created by the first getInstance call; context arguments on later calls are ignored.
     */
    private static ReceiptContentBuilder sInstance;
    private final String separator = "-";
    /**
     * Built on first use by getDateFormat, then reused.
     */
    private SimpleDateFormat dateFormat;
    private Context mContext;
    private PrintManager printManager;
    /**
     * Source of the receipt printers and of each printer's copy settings per print type.
     */
    private PrintDeviceManager printerStore;

    private ReceiptContentBuilder(Context context) {
        mContext = context;
        printManager = PrintManager.INSTANCE;
        printerStore = PrintDeviceManager.getInstance(mContext);
    }

    /**
     * Null or empty names count as "". When the logged-in user's name equals operator, it is
     * masked in the middle. Otherwise operator keeps all but its first character, e.g. "Lena"
     * gives "*ena".
     */
    private String maskOperatorName(String operator) {
        String clerkName = RootApplication.getIxsaliaPreferenceManager().getUserName();
        if (TextUtils.isEmpty(clerkName)) {
            clerkName = "";
        }
        if (clerkName.equals(TextUtils.isEmpty(operator) ? "" : operator)) {
            return maskMiddle(clerkName);
        } else {
            return maskPrefix(operator, 1);
        }

    }

    /**
     * Writes one line: the table label, then area and table joined by "-", e.g. "Hall-12". Always
     * returns true.
     */
    private boolean printTableNumber(ColumnPrinter b, String areaName, String tableNumber) {
        b.addLine(String.format("%s %s-%s", mContext.getString(R.string.print_content_table_number), areaName, tableNumber));
        return true;
    }

    /**
     * The amount uses Java's default double text, e.g. 12.5 or 10.0, not the layout's decimals.
     * printActualPerson, printPaid and printAmountLine work the same way.
     */
    private void printTotal(ColumnPrinter b, double total) {
        b.addColumns(
                mContext.getString(R.string.total_amount),
                "" + total);
    }

    /**
     * Stars replace the first keep characters only when the text is longer than keep, e.g. "Anna"
     * with keep 1 gives "*nna", while "A" stays "A".
     */
    @NonNull
    private String maskPrefix(String clerkName, int keep) {
        if (clerkName.length() > keep) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < keep; i++) {
                sb.append("*");
            }
            clerkName = sb.toString() + clerkName.substring(keep, clerkName.length()).toString();
        }
        return clerkName;
    }

    /**
     * Category 3 names get a "|-" prefix unless they already have one. Non-empty modifier text
     * follows in brackets. When product options are printed, their display texts follow in
     * parentheses, joined with "/" as the separator, and an option with index 1 is marked with
     * "*". Example: "Tea", category 3, modifier "Large", option "Hot" at index 1 gives
     * "|-Tea[Large](Hot*)".
     */
    private static String productLabel(PendingFullOrderDetail.OrderProduct product) {

        String attr = ProductAddon.joinWithSlash(product.modifiers);
        String name = product.name;
        if (product.category == 3 && !name.startsWith("|-")) {
            name = "|-" + name;
        }

        if (!StringUtils.isNull(attr)) {
            name = String.format("%s[%s]", name, attr);
        }
        if (PosSettings.getInstance().isPrintProductOptions()) {
            List<String> taxList = new ArrayList<>();
            for (ProductOption option : product.taxes) {
                if (option.getIndex() == 1) {
                    taxList.add(option.getDisplayText() + "*");
                } else {
                    taxList.add(option.getDisplayText());
                }
            }
            if (taxList.size() > 0) {
                name = name + "(" + StringUtils.join("/", taxList) + ")";
            }
        }
        return name;
    }


    /**
     * Stores the application context, so an Activity passed in is not held.
     */
    public static ReceiptContentBuilder getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ReceiptContentBuilder(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Two decimals, used when quantities are formatted with the layout's decimal count.
     */
    private PageLayout createDefaultFormat(int pageWidth) {
        return createFormat(pageWidth, 2);
    }

    private PageLayout createFormat(int pageWidth, int decimal) {
        PageLayout format = new PageLayout();
        format.setWidth(pageWidth);
        format.setDecimal(decimal);
        return format;
    }

    /**
     * Settings are read on every call, so changed receipt settings apply to the next print. Each
     * printer prints every content as many times as the copies it keeps for printType (one when
     * it keeps none).
     */
    public ArrayList<PrintJob> createPrintRecords(ArrayList<PrintContent> printContents, String printType) {
        ReceiptPrintSettings settings = getPrintSettings();
        ArrayList<PrintJob> records = buildRecords(printContents, settings, printType);
        return records;
    }

    /**
     * The copies of the print type that the saved printer keeps, or one.
     */
    private int getTypeCopies(PrinterInfo printerInfo, String printType) {
        // The first usage config that has this print type and belongs to the same printer wins.
        // Its copies may be 0, and then the callers' copy > 0 loops make no job for that printer.
        for (PrinterUsageConfig config : printerStore.getPrinterUsageConfigs()) {
            PrintTypeItem item = config.findPrintItem(printType);
            if (item != null && config.getPrinter().getIdentifier().equals(printerInfo.getIdentifier())) {
                return item.copies;
            }
        }
        return 1;
    }

    /**
     * Text of four characters or fewer is returned unchanged. Otherwise the last four characters
     * stay, up to four characters before them become stars, and the rest stays in front. Example:
     * "Christopher" (11) gives startIndex 7, four stars over "isto", and "Chr****pher"; "Alexa"
     * gives "*lexa".
     */
    @NonNull
    public String maskMiddle(String text) {
        int len = text.length();
        if (len <= 4) {
            //名字不超过四个字，不打码
            return text;
        }
        int fixedSection = 4;
        int startIndex = len - fixedSection;

        int keepMiddleN = Math.min(4, startIndex);

        StringBuilder maskedMiddle = new StringBuilder();
        for (int i = 0; i < keepMiddleN; i++) {
            maskedMiddle.append('*');
        }
        String maskedText = text.substring(0, Math.max(0, startIndex - keepMiddleN))
                + maskedMiddle.toString()
                + text.substring(startIndex, len);
        return maskedText;
    }


    /**
     * A settlement receipt, not a preview, built with the current settings.
     */
    public ArrayList<PrintContent> buildPrintContents(PendingFullOrderDetail orderDetail) {
        return buildReceipt(orderDetail, false);
    }

    /**
     * The pattern string is read only once, so the cached format keeps it for the life of the
     * instance.
     */
    public SimpleDateFormat getDateFormat() {
        if (dateFormat == null) {
            String datePattern = mContext.getString(R.string.pos_pos_SimpleDateFormat);
            dateFormat = new SimpleDateFormat(datePattern);
        }
        return dateFormat;
    }

    /**
     * Settings are read afresh on each call. A null title falls back to the shop name; an empty
     * title is kept, so printCenteredLine prints no title block.
     */
    public ReceiptPrintSettings getPrintSettings() {
        ReceiptPrintSettings settings = PrintSettingsFacade.create(mContext).getReceiptSettings();
        if (settings.getTitle() == null) {
            settings.setTitle(new ShopModel(mContext).getShopInfo().shopName);
        }
        return settings;
    }

    public List<PrinterInfo> getPrinters() {
        return printerStore.getReceiptPrinters();
    }

    /**
     * Null or empty content prints nothing, not even the dash lines, and returns false. Otherwise
     * the content sits between two dash lines at the given size, with alignment argument 1.
     */
    private boolean printCenteredLine(ColumnPrinter b, String content, int size) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }

        b.addChar('-');
        b.addAligned(content, size, 1);
        b.addChar('-');
        return true;
    }

    /**
     * The line total is qty times price, or qty times finalPrice when a final price is set.
     * Example: price 5, qty 2, finalPrice 4 prints 8 rather than 10. A non-empty name2 goes on its
     * own line, with "|-" for category 3.
     */
    private void printProductLine(ColumnPrinter b, PendingFullOrderDetail.OrderProduct product) {
        double originalMoney, faceMoney;
        String qty = ToastUtil.formatNumber(product.qty, false, false, b.getDecimal());

        double catalogPrice = product.price;
        //原价
        {
            originalMoney = catalogPrice * product.qty;
        }
        //打折后的价格
        {
            faceMoney = originalMoney;
            Double finalPrice = product.finalPrice;
            if (finalPrice != null) {
                faceMoney = product.qty * finalPrice;
            }
        }

        String total = ToastUtil.formatMoney(originalMoney, true, false);
        String actualTotal = ToastUtil.formatMoney(faceMoney, true, false);


        String name = product.name;

        List<String> taxList = new ArrayList<>();

        if (taxList.size() > 0) {
            name = name + "(" + StringUtils.join(",", taxList) + ")";
        }

        b.addColumns(
                name,
                qty,
                actualTotal
        );

        if (!TextUtils.isEmpty(product.name2)) {
            if (product.category == 3) {
                b.addText("|-" + product.name2);
            } else {
                b.addText(product.name2);
            }
        }
    }

    private void printActualPerson(ColumnPrinter b, int actualPerson) {
        b.addColumns(
                mContext.getString(R.string.print_content_actual_person),
                "" + actualPerson);
    }


    /**
     * The rate is appended as raw double text, e.g. discount 90.0 gives the label followed by
     * "90.0%".
     */
    private void printDiscount(ColumnPrinter b, double discount, String discounted) {
        b.addColumns(
                mContext.getString(R.string.discount) + discount + "%",
                discounted);
    }

    /**
     * Written through a separate ProportionalLayout on the same underlying builder, at size 3,
     * copying b's width and decimals so the columns still fit the page.
     */
    private void printPaid(ColumnPrinter b, double paid) {
        ProportionalLayout format = new ProportionalLayout(b.getBuilder());
        format.setWidth(b.getWidth());
        format.setDecimal(b.getDecimal());
        format.setSize(3);
        format.addColumns(
                mContext.getString(R.string.paid),
                "" + paid);
    }

    private void printAmountLine(ColumnPrinter b, String name, double amount) {
        b.addColumns(
                name,
                "" + amount);
    }

    /**
     * The cast needs b to be a BaseLayout. The default AlignedLayout columns are the same as in
     * printProductDetail, so the headings sit over product name, quantity and total.
     */
    private boolean printTableHeader(ColumnPrinter b) {
        AlignedLayout format = new AlignedLayout((BaseLayout) b);
        format.applyDefaults();
        format.addColumns(
                mContext.getString(R.string.print_content_product),
                mContext.getString(R.string.print_content_qty),
                mContext.getString(R.string.print_content_total));
        return true;
    }


    /**
     * A count of zero or less adds nothing. Lines go straight to the underlying builder as empty
     * text.
     */
    private boolean printBlankLines(ColumnPrinter b, int count) {
        for (int i = 0; i < count; i++) {
            b.getBuilder().addText("");
        }
        return true;
    }


    /**
     * Reads the current receipt settings for this build.
     */
    public ArrayList<PrintContent> buildReceipt(PendingFullOrderDetail liveOrder, boolean preview) {
        return buildReceipt(liveOrder, preview, getPrintSettings());
    }

    public ArrayList<PrintContent> buildReceipt(PendingFullOrderDetail liveOrder, boolean preview, ReceiptPrintSettings printSettings) {
        // printState, not order_status, decides which products the orderType 3 sections print.
        final int orderType = liveOrder.header.orderType;
        final int orderStatus = liveOrder.header.printState;

        // Logo size 1 prints products at size 0; any other value prints them at size 1.
        int printerTextSize = printSettings.getLogoSize();
        int smallSize = printerTextSize == 1 ? 0 : 1;
        PageLayout format = createDefaultFormat(printSettings.getWidth());

        final String tableSeq = liveOrder.header.tableNumber;
        // This block depends only on tableNumber being non-null. orderType 7 prints
        // tableCostRemark in place of the area-table line.
        if (tableSeq != null) {
            if (liveOrder.header.orderType==7){
                format.addLine(String.format("%s", liveOrder.header.tableCostRemark));
            }else {
                printTableNumber(format, liveOrder.header.tableAreaCode, tableSeq);
            }
            if (preview) {
                format.addLine(mContext.getString(R.string.pre_print));
            } else {
                format.addLine(mContext.getString(R.string.bill_of_settlement));
            }
        }

        int printerTitleSize = printSettings.getTitleSize();
        // Title size setting 1 maps to size 0; anything else maps to 3.
        int titleSize = printerTitleSize == 1 ? 0 : 3;

        printCenteredLine(format, printSettings.getTitle(), titleSize);

        //本次单据创建时间(下单时间)
        {
            // A null createTime skips only its own line. An exception in the first line also skips
            // the settlement time, but it is caught so the rest of the receipt still builds.
            try {
                printDateLine(format, RootApplication.getApplication().getString(R.string.print_content_new_order_time), liveOrder.header.createTime);  //入单时间
                printDateLine(format, RootApplication.getApplication().getString(R.string.print_content_settlement_time), new Date());  //settlement time
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        // orderType 7 counts realPeople; other types count actualPerson.
        if (liveOrder.header.orderType == 7) {
            printActualPerson(format, liveOrder.header.realPeople);

        } else {
            printActualPerson(format, liveOrder.header.actualPerson);
        }
        printDrawer(liveOrder, format);
        format.addColumns(RootApplication.getApplication().getString(R.string.print_content_cashier), liveOrder.header.operator);
        // spareField1 only switches this line on. What it shows is the masked logged-in user name,
        // not the field's value.
        if (!TextUtils.isEmpty(liveOrder.header.spareField1)) {
            format.addColumns(mContext.getString(R.string.print_content_dcb_label), maskOperatorName(RootApplication.getIxsaliaPreferenceManager().getUserName()));
        }

        format.addChar('-');

        printTableHeader(format);
        format.addChar('-');

        //基础订单
        if (orderType == 2) {
            printProducts(format,
                    liveOrder.baseProducts,
                    smallSize, true);
        } else if (orderType == 7) {
            printProducts(format,
                    liveOrder.baseProducts,
                    smallSize, true);

        } else if (orderType == 3) {
            printRemainingProducts(format,
                    liveOrder.baseProducts,
                    smallSize, true, orderStatus);
        }

        // Each modify entry gets a dash line first, even when its products end up filtered out.
        for (PendingFullOrderDetail.OrderModifyEntry modifyEntry : liveOrder.modifyEntries) {
            format.addChar('-');
            if (orderType == 2) {
                printProducts(format, modifyEntry.products, smallSize, true);
            } else if (orderType == 7) {
                printProducts(format, modifyEntry.products, smallSize, true);
            } else if (orderType == 3) {
                printRemainingProducts(format, modifyEntry.products, smallSize, true, orderStatus);
            }
        }

        // Category 4 products of a type 3 order are printed here, after all entries, and only from
        // the base products. A product is printed when printState is 1 and the product status is
        // 0, or when printState is not 1 and the product status is not 0. The size stays at
        // smallSize for the lines after.
        if (orderType == 3) {
            for (PendingFullOrderDetail.OrderProduct product : liveOrder.baseProducts) {
                if ((orderStatus == 1 && product.orderStatus == 0) || (orderStatus != 1 && product.orderStatus != 0)) {
                    if (product.category == 4) {
                        format.setSize(smallSize);
                        printProductDetail(format, product);
                    }
                }
            }
        }

        format.addChar('-');

        com.ixsalia.pos.model.orders.OrderModel orderModel = liveOrder.merge();

        // The merged order's total feeds the tax split and the discount value below.
        double total = orderModel.getTotal();
        double totalTax = orderModel.buildTaxSummary().grossTotal;
        if (!ToastUtil.isZero((totalTax))) {
            double exTotal = total - totalTax;
            printNumberLine(format, "Sales amount", exTotal);
            printNumberLine(format, "Total tax", totalTax);
        }

        // The total (payable), then any discount other than exactly 100 with what it took off the
        // lines and the charges beyond them (serviceCharge), then what was paid (balanceAmount) and
        // the change given back. The amount kept is the smaller of the two: a settlement paying the
        // discounted amount gives no change, one
        // paying more than is due gets the rest back. A missing discount (NaN) also prints its
        // line. Examples: lines 100, payable 100, paid 90 -> discount value -10; lines 100,
        // payable 90, paid 100 -> discount value -10, change 10.
        double discount = liveOrder.header.discount == null ? Double.NaN : liveOrder.header.discount;
        printTotal(format, liveOrder.header.payable);
        if (100.0 != discount) {
            double kept = Math.min(liveOrder.header.payable, liveOrder.header.balanceAmount);
            printDiscount(format, discount, ToastUtil.formatAmount(kept - total - liveOrder.header.serviceCharge));
        }
        printPaid(format, liveOrder.header.balanceAmount);
        // The 0.000001 margin keeps floating-point noise between equal amounts from printing a
        // change line.
        if (liveOrder.header.balanceAmount - liveOrder.header.payable > 0.000001) {
            printAmountLine(format, mContext.getString(R.string.pos_pay_odd_change_title),
                    ToastUtil.parseAmount(ToastUtil.roundAmount(liveOrder.header.balanceAmount - liveOrder.header.payable)));
        }

        // Pay type 10001 (cash) prints no separate payment line, nor does an order without a
        // payment (type 0). Any other type prints its name with balanceAmount.
        if (liveOrder.header.firstPayType != 10001L && liveOrder.header.firstPayType != 0L) {
            printAmountLine(format, liveOrder.header.firstPayName, liveOrder.header.balanceAmount);
        }
        // The separator depends on the footer, but addAligned below is called even for an empty
        // footer.
        if (!TextUtils.isEmpty(printSettings.getBottom())) {
            format.addChar('-');
        }

        format.addAligned(printSettings.getBottom(), 0, 1);
        printBlankLines(format, printSettings.getBlankLines());

        // The content is built once, and the same object is repeated by the settings' copy count.
        // Zero or fewer copies give an empty list, so nothing is printed.
        ArrayList<PrintContent> output = replicateContent(format.build(), printSettings.getCopies());
        return output;
    }

    /**
     * The given size applies only to the product lines; the previous size is restored before
     * returning.
     */
    private boolean printProducts(ColumnPrinter b, Collection<PendingFullOrderDetail.OrderProduct> products, int productTextSize,
                                  boolean isDetailedPrint) {
        int originalTextSize = b.getSize();
        b.setSize(productTextSize);
        if (isDetailedPrint) {
            for (PendingFullOrderDetail.OrderProduct product : products) {
                printProductDetail(b, product);
            }
        } else {
            for (PendingFullOrderDetail.OrderProduct product : products) {
                printProductLine(b, product);
            }
        }
        b.setSize(originalTextSize);
        return true;
    }

    /**
     * A negative quantity prints as its absolute value, with zero price and the retreat text in
     * place of an amount. Otherwise the amount is the parsed unit price times qty, e.g. "12.50"
     * times 2 gives 25, or finalPrice times |qty| when a final price is set, e.g. 10 times 2 gives
     * 20. A non-empty barcodeAlt is appended in brackets, and name2 goes on its own line.
     */
    private void printProductDetail(ColumnPrinter b, PendingFullOrderDetail.OrderProduct product) {
        double originalMoney, faceMoney;
        double qty = product.qty;
        double absQty = Math.abs(qty);
        double unitPrice = StringUtils.parseDouble(product.formatUnitPrice());
        if (qty < 0) {
            //金额为0
            unitPrice = 0d;
        }
        String sQty = ToastUtil.formatNumber(absQty, false, false, b.getDecimal());

        //原价
        originalMoney = unitPrice * product.qty;

        Double finalPrice = product.finalPrice;
        //打折后的价格
        if (finalPrice != null) {
            originalMoney = finalPrice * absQty;
        }


        String originalMoneyStr = ToastUtil.formatMoney(originalMoney, true, false);
        String name = productLabel(product);
        if (!StringUtils.isNull(product.barcodeAlt)) {
            name = name + "[" + product.barcodeAlt + "]";
        }
        List<String> taxList = new ArrayList<>();

        if (taxList.size() > 0) {
            name = name + "(" + StringUtils.join(",", taxList) + ")";
        }
        //退菜
        AlignedLayout format = new AlignedLayout((BaseLayout) b);
        format.applyDefaults();
        if (qty < 0) {
            format.addColumns(
                    name,
                    sQty,
                    mContext.getString(R.string.pos_retreat_food_text));
        } else {
            format.addColumns(
                    name,
                    sQty,
                    originalMoneyStr);
        }

        if (!TextUtils.isEmpty(product.name2)) {
            if (product.category == 3) {
                b.addText("|-" + product.name2);
            } else {
                b.addText(product.name2);
            }
        }
    }

    /**
     * Adds the same instance times times; zero or negative gives an empty list.
     */
    private ArrayList<PrintContent> replicateContent(PrintContent singleContent, int times) {
        ArrayList<PrintContent> records = new ArrayList<>();
        for (int i = 0; i < times; i++) {
            records.add(singleContent);
        }
        return records;
    }

    /**
     * Each receipt printer gets as many jobs for this content as its copies for printType. The
     * delay comes from settings read here, not from any settings the caller holds.
     */
    public ArrayList<PrintJob> buildRecordsForPrinters(PrintContent content, String printType) {
        ArrayList<PrintJob> records = new ArrayList<>();
        List<PrinterInfo> printers = getPrinters();
        ReceiptPrintSettings printSettings = getPrintSettings();
        for (PrinterInfo printerInfo : printers) {
            for (int copy = getTypeCopies(printerInfo, printType); copy > 0; copy--) {
                records.add(createRecord(printerInfo, content, printSettings));
            }
        }
        return records;
    }

    /**
     * With two or more contents, jobs are grouped by content: all printers for the first, then for
     * the next. With one content or none, they are grouped by printer, and an empty list gives no
     * jobs. Settings copies and printer copies multiply: two settings copies and a printer keeping
     * two copies give that printer four jobs.
     */
    public ArrayList<PrintJob> buildRecords(
            ArrayList<PrintContent> printContents, ReceiptPrintSettings printSettings, String printType) {
        ArrayList<PrintJob> records = new ArrayList<>();
        if (printContents.size() > 1) {
            for (PrintContent printContent : printContents) {
                records.addAll(buildRecordsForPrinters(printContent, printType));
            }
        } else {
            List<PrinterInfo> printers = getPrinters();
            for (PrinterInfo printerInfo : printers) {
                for (int copy = getTypeCopies(printerInfo, printType); copy > 0; copy--) {
                    for (PrintContent printContent : printContents) {
                        records.add(createRecord(printerInfo, printContent, printSettings));
                    }
                }
            }
        }
        return records;
    }

    /**
     * The delay setting is in seconds, e.g. 3 becomes a 3000 ms job delay.
     */
    public PrintJob createRecord(PrinterInfo printerInfo, PrintContent content, ReceiptPrintSettings printSettings) {
        PrintJob record = printManager.getController(printerInfo).createJob(content);
        long periodMillis = printSettings.getDelay();
        record.setDelay(TimeUnit.SECONDS.toMillis(periodMillis));
        return record;
    }

    /**
     * Adds the drawer line only when drawerName passes the StringUtils.isNull check.
     */
    private void printDrawer(PendingFullOrderDetail liveOrder, PageLayout format) {
        if (!StringUtils.isNull(liveOrder.header.drawerName)) {
            format.addColumns(
                    RootApplication.getApplication().getString(R.string.print_content_drawer),
                    liveOrder.header.drawerName);
        }
    }

    /**
     * A null date prints nothing and returns false. Label and date share the width 10:22, so the
     * date gets about two thirds of the line.
     */
    private boolean printDateLine(ColumnPrinter b, String label, Date date) {
        if (date == null) {
            return false;
        }
        ProportionalLayout format = new ProportionalLayout(b.getBuilder());
        format.setWidth(b.getWidth());
        format.setDecimal(b.getDecimal());
        format.setWeights(new int[]{10, 22});
        format.addColumns(label, getDateFormat().format(date));
        return true;
    }

    /**
     * printState 1 keeps products with status 0. printState 0 keeps all. Any other state keeps
     * products with a non-zero status. Category 4 is always skipped here and printed later by
     * buildReceipt. The first kept product adds a dash line at the original size, so a fully
     * filtered list adds nothing.
     */
    private boolean printRemainingProducts(ColumnPrinter b, Collection<PendingFullOrderDetail.OrderProduct> products,
                                           int productTextSize, boolean isDetailedPrint, int orderStatus) {
        int originalTextSize = b.getSize();
        b.setSize(productTextSize);

        boolean first = true;
        for (PendingFullOrderDetail.OrderProduct product : products) {
            if ((orderStatus == 1) && (product.orderStatus != 0)) {
                continue;
            }
            if ((orderStatus != 1) && (product.orderStatus == 0) && orderStatus != 0) {
                continue;
            }
            if (product.category == 4) {
                continue;
            }
            if (first) {
                b.setSize(originalTextSize);
                b.addChar('-');
                b.setSize(productTextSize);
                first = false;
            }
            printProductDetail(b, product);
        }
        b.setSize(originalTextSize);

        return true;
    }

    private boolean printNumberLine(ColumnPrinter b, String label, Number number) {
        return false;
    }
}
