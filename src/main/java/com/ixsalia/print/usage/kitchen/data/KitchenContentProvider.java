package com.ixsalia.print.usage.kitchen.data;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ixsalia.opentable.common.ConfirmHelper;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.print.PrintUsage;
import com.ixsalia.print.PrinterUsageConfig;
import com.ixsalia.print.layout.BaseLayout;
import com.ixsalia.print.layout.WeightedLayout;
import com.ixsalia.print.failedjob.CreateJobListener;
import com.ixsalia.print.failedjob.FailedJobMonitor;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.settings.PrintDeviceManager;
import com.ixsalia.print.settings.PrintRangeOptions;
import com.ixsalia.print.settings.PrintSettingsFacade;
import com.ixsalia.print.settings.PrintSettingsProvider;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.model.orders.WeiOrderDetail;
import com.ixsalia.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Builds kitchen tickets from the kitchen print settings (paper width, font size, copies, bottom
 * lines, one ticket per product or not) and lists the printers set up for kitchen use.
 */
public final class KitchenContentProvider
        implements PrintSettingsProvider {
    private static KitchenContentProvider sInstance;

    private final Context mContext;
    private final PrintDeviceManager printerRepository;

    private KitchenContentProvider(Context context) {
        mContext = context;
        printerRepository = PrintDeviceManager.getInstance(mContext);
    }

    /**
     * One shared instance holding the application context, so it never keeps an activity alive.
     */
    public static KitchenContentProvider getInstance(Context context) {
        if (sInstance == null) {
            synchronized (KitchenContentProvider.class) {
                if (sInstance == null) {
                    sInstance = new KitchenContentProvider(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public KitchenSettings loadSettings() {
        // Asks the settings facade on every call; nothing is cached here.
        return PrintSettingsFacade.create(mContext).getKitchenSettings();
    }

    public boolean saveSettings(KitchenSettings settings) {
        return PrintSettingsFacade.create(mContext).saveKitchenSettings(settings);
    }

    public List<PrinterInfo> getPrinters() {
        return printerRepository.getKitchenPrinters();
    }

    /**
     * The tickets of an order for one kitchen printer, less the lines of the product categories
     * that printer skips (its print range), or null when no line is left to print there. Each line
     * map holds sProductName, nProductQty, nProductType (the category) and taste.
     */
    @Nullable
    public ArrayList<PrintContent> getPrintContents(WeiOrderDetail order, String printerIdentifier) {
        PrintRangeOptions.KitchenRange range = getKitchenRange(printerIdentifier);
        List<Long> skipped = range == null ? new ArrayList<>() : range.getPrintRange();
        ArrayList<HashMap<String, String>> lines = new ArrayList<>();
        for (HashMap<String, String> item : order.items) {
            if (!skipped.contains(StringUtils.parseLong(item.get("nProductType")))) {
                lines.add(item);
            }
        }
        return buildTickets(order, lines, null);
    }

    /** The kitchen print range of that printer (the categories and table areas it skips), or null. */
    @Nullable
    private PrintRangeOptions.KitchenRange getKitchenRange(String printerIdentifier) {
        PrintRangeOptions.KitchenRange range = null;
        for (PrinterUsageConfig config : printerRepository.getPrinterUsageConfigs()) {
            if (config.getPrinter().getIdentifier().equals(printerIdentifier) && config.containsUsage(PrintUsage.KITCHEN)) {
                range = (PrintRangeOptions.KitchenRange) config.getSettingsByUsage(PrintUsage.KITCHEN);
            }
        }
        return range;
    }

    @Nullable
    private ArrayList<PrintContent> buildTickets(WeiOrderDetail order, List<HashMap<String, String>> lines,
                                                 @Nullable String table) {
        if (lines.isEmpty()) {
            return null;
        }
        KitchenSettings settings = loadSettings();
        ArrayList<PrintContent> result = new ArrayList<>();
        if (settings.isSplitProducts()) {
            for (HashMap<String, String> item : lines) {
                ArrayList<HashMap<String, String>> single = new ArrayList<>();
                single.add(item);
                result.add(buildTicket(settings, order, single, table));
            }
        } else {
            result.add(buildTicket(settings, order, lines, table));
        }
        return result;
    }

    /**
     * The tickets of an order's products (a modify entry: the ones an edit added or took back) for
     * one kitchen printer, less the product categories that printer skips (its print range), or
     * null when none is left to print there, or when the order's table is in an area the printer
     * skips.
     */
    @Nullable
    public ArrayList<PrintContent> buildKitchenContents(PendingFullOrderDetail.OrderModifyEntry entry,
                                                        PendingFullOrderDetail.OrderHeader header, String printerIdentifier) {
        PrintRangeOptions.KitchenRange range = getKitchenRange(printerIdentifier);
        List<Long> skipped = range == null ? new ArrayList<>() : range.getPrintRange();
        List<Long> skippedAreas = range == null ? new ArrayList<>() : range.getAreaIgnoreList();
        Long area = getTableArea(header);
        if (area != null && skippedAreas.contains(area)) {
            return null;
        }
        WeiOrderDetail order = new WeiOrderDetail();
        order.orderNo = header.orderNo;
        order.orderTime = entry.modifyTime;
        order.contactName = header.partnerName;
        for (PendingFullOrderDetail.OrderProduct product : entry.products) {
            if (!skipped.contains(product.typeId)) {
                order.items.add(ticketLine(product.name, String.valueOf(product.qty), ""));
            }
        }
        // A new open-table order (type 7) keeps its table's id as its number and its area and name
        // in tableCostRemark, which its receipt prints for it.
        return buildTickets(order, order.items, header.orderType == 7 ? header.tableCostRemark : header.tableNumber);
    }

    /**
     * The area of a table order's table (order types 2 and 3 name their table by its id, as the
     * open-table mode keeps it), or null when the order names no table kept there.
     */
    @Nullable
    private static Long getTableArea(PendingFullOrderDetail.OrderHeader header) {
        if ((header.orderType == 2 || header.orderType == 3) && header.tableNumber != null) {
            for (TableEntity table : ConfirmHelper.getTablesByArea("-1")) {
                if (String.valueOf(table.getID()).equals(header.tableNumber)) {
                    return table.getWarehouseID();
                }
            }
        }
        return null;
    }

    /**
     * Sends the tickets of an order's products to every kitchen printer. A job that fails is kept
     * by the failed-job monitor, which lists it for a retry.
     */
    public void print(PendingFullOrderDetail detail) {
        PendingFullOrderDetail.OrderModifyEntry entry = new PendingFullOrderDetail.OrderModifyEntry();
        entry.modifyTime = detail.header.operationTime != null ? detail.header.operationTime : new Date();
        entry.products = detail.baseProducts;
        PendingFullOrderDetail.OrderHeader header = detail.header;
        for (PrinterInfo printer : getPrinters()) {
            ArrayList<PrintContent> contents = buildKitchenContents(entry, header, printer.getIdentifier());
            if (contents == null) {
                continue;
            }
            PrintJob job = PrintManager.INSTANCE.getController(printer).createJob(contents);
            job.setUsage(PrintUsage.KITCHEN.name());
            job.setObserver(new CreateJobListener(FailedJobMonitor.getInstance(mContext)));
            PrintManager.INSTANCE.print(job);
        }
    }

    /**
     * A ticket with made-up lines, for a test print from the printer help.
     */
    public ArrayList<PrintContent> buildSampleContents() {
        return getPrintContent(loadSettings());
    }

    /**
     * The made-up ticket laid out with the given settings, which need not be saved yet, so the
     * settings screen can preview and test-print its edits. Split settings give one ticket per
     * line.
     */
    public ArrayList<PrintContent> getPrintContent(KitchenSettings settings) {
        WeiOrderDetail sample = new WeiOrderDetail();
        sample.type = 5;
        sample.orderNo = "0001";
        sample.orderTime = new Date();
        sample.contactName = mContext.getString(R.string.kitchen_ticket_sample_contact);
        sample.phoneNumber = "13800000000";
        sample.address = mContext.getString(R.string.kitchen_ticket_sample_address);
        sample.items.add(ticketLine(mContext.getString(R.string.kitchen_ticket_sample_product1), "1", ""));
        sample.items.add(ticketLine(mContext.getString(R.string.kitchen_ticket_sample_product2), "2",
                mContext.getString(R.string.kitchen_ticket_sample_taste)));
        ArrayList<PrintContent> result = new ArrayList<>();
        if (settings.isSplitProducts()) {
            for (HashMap<String, String> item : sample.items) {
                ArrayList<HashMap<String, String>> single = new ArrayList<>();
                single.add(item);
                result.add(buildTicket(settings, sample, single, null));
            }
        } else {
            result.add(buildTicket(settings, sample, sample.items, null));
        }
        return result;
    }

    private static HashMap<String, String> ticketLine(String name, String qty, String taste) {
        HashMap<String, String> line = new HashMap<>();
        line.put("sProductName", name);
        line.put("nProductQty", qty);
        line.put("taste", taste);
        return line;
    }

    private PrintContent buildTicket(KitchenSettings settings, WeiOrderDetail order,
                                     List<HashMap<String, String>> lines, @Nullable String table) {
        BaseLayout layout = new WeightedLayout();
        layout.setWidth(settings.getWidth());
        // Name and quantity columns in proportion 3:1.
        layout.setWeights(new int[]{3, 1});
        // Font size 1 (normal) prints at size 0, 2 (large) at double height, as the receipt does.
        layout.setSize(settings.getFontSize() == 1 ? 0 : 1);

        layout.addTitle(mContext.getString(order.type == 5
                ? R.string.kitchen_ticket_phone_order : R.string.kitchen_ticket_order));
        layout.addChar('-');
        if (table != null) {
            layout.addLine(mContext.getString(R.string.kitchen_ticket_table) + table);
        }
        if (order.orderNo != null) {
            layout.addLine(mContext.getString(R.string.kitchen_ticket_order_no) + order.orderNo);
        }
        if (order.orderTime != null) {
            layout.addLine(mContext.getString(R.string.kitchen_ticket_time)
                    + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(order.orderTime));
        }
        if (order.contactName != null) {
            layout.addLine(mContext.getString(R.string.kitchen_ticket_contact) + order.contactName);
        }
        if (order.phoneNumber != null) {
            layout.addLine(mContext.getString(R.string.kitchen_ticket_phone) + order.phoneNumber);
        }
        if (order.address != null) {
            layout.addLine(mContext.getString(R.string.kitchen_ticket_address) + order.address);
        }
        layout.addChar('-');
        layout.addColumns(mContext.getString(R.string.kitchen_ticket_product),
                mContext.getString(R.string.kitchen_ticket_quantity));
        for (HashMap<String, String> line : lines) {
            layout.addColumns(valueOf(line.get("sProductName")), formatQuantity(line.get("nProductQty")));
            String taste = line.get("taste");
            if (taste != null && taste.length() > 0) {
                layout.addLine("  " + taste);
            }
        }
        layout.addChar('-');
        for (int i = 0; i < settings.getBottomLines(); i++) {
            layout.addLine("");
        }
        PrintContent content = layout.build();
        content.setCopies(settings.getCopies());
        // The failed-job list names a ticket by its products and its table.
        StringBuilder names = new StringBuilder();
        for (HashMap<String, String> line : lines) {
            names.append(names.length() > 0 ? "/" : "").append(valueOf(line.get("sProductName")));
        }
        content.putMetaData("name", names.toString());
        content.putMetaData("number", table);
        return content;
    }

    private static String valueOf(String s) {
        return s == null ? "" : s;
    }

    /**
     * Whole quantities lose their ".0", e.g. "2.0" prints as "2"; other text is kept.
     */
    private static String formatQuantity(String qty) {
        if (qty == null) {
            return "";
        }
        try {
            double value = Double.parseDouble(qty);
            if (value == Math.rint(value)) {
                return String.valueOf((long) value);
            }
            return qty;
        } catch (NumberFormatException e) {
            return qty;
        }
    }
}
