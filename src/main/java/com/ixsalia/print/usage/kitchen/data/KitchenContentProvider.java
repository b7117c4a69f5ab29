package com.ixsalia.print.usage.kitchen.data;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ixsalia.print.b.BaseLayout;
import com.ixsalia.print.b.WeightedLayout;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.settings.PrintDeviceManager;
import com.ixsalia.print.settings.PrintSettingsFacade;
import com.ixsalia.print.settings.PrintSettingsProvider;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.model.orders.WeiOrderDetail;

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
     * The tickets of an order for one kitchen printer, or null when the order has no lines, so
     * there is nothing to print there. Each line map holds sProductName, nProductQty and taste.
     */
    @Nullable
    public ArrayList<PrintContent> getPrintContents(WeiOrderDetail order, String printerIdentifier) {
        if (order == null || order.items == null || order.items.isEmpty()) {
            return null;
        }
        KitchenSettings settings = loadSettings();
        ArrayList<PrintContent> result = new ArrayList<>();
        if (settings.isSplitProducts()) {
            for (HashMap<String, String> item : order.items) {
                ArrayList<HashMap<String, String>> single = new ArrayList<>();
                single.add(item);
                result.add(buildTicket(settings, order, single));
            }
        } else {
            result.add(buildTicket(settings, order, order.items));
        }
        return result;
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
        sample.items.add(sampleLine(mContext.getString(R.string.kitchen_ticket_sample_product1), "1", ""));
        sample.items.add(sampleLine(mContext.getString(R.string.kitchen_ticket_sample_product2), "2",
                mContext.getString(R.string.kitchen_ticket_sample_taste)));
        ArrayList<PrintContent> result = new ArrayList<>();
        if (settings.isSplitProducts()) {
            for (HashMap<String, String> item : sample.items) {
                ArrayList<HashMap<String, String>> single = new ArrayList<>();
                single.add(item);
                result.add(buildTicket(settings, sample, single));
            }
        } else {
            result.add(buildTicket(settings, sample, sample.items));
        }
        return result;
    }

    private static HashMap<String, String> sampleLine(String name, String qty, String taste) {
        HashMap<String, String> line = new HashMap<>();
        line.put("sProductName", name);
        line.put("nProductQty", qty);
        line.put("taste", taste);
        return line;
    }

    private PrintContent buildTicket(KitchenSettings settings, WeiOrderDetail order,
                                     List<HashMap<String, String>> lines) {
        BaseLayout layout = new WeightedLayout();
        layout.setWidth(settings.getWidth());
        // Name and quantity columns in proportion 3:1.
        layout.setWeights(new int[]{3, 1});
        layout.setSize(settings.getFontSize());

        layout.addTitle(mContext.getString(order.type == 5
                ? R.string.kitchen_ticket_phone_order : R.string.kitchen_ticket_order));
        layout.addChar('-');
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
