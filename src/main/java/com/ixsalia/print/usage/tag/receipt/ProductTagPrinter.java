/*
 * Builds label-printer tags for product lines and sends finished tag content to the tag printers.
 * Four sources feed it: sample data, pending-order entries, full orders and settled-order detail.
 * Each public builder first counts how many tags the lines would yield, skipping lines whose type
 * id is in the list `settings.findItems` returns for the printer, and lines ruled out by category
 * or by the printability checks. It returns null when the count is over a cap, and the pending and
 * order builders also return null when the count is zero. Otherwise it picks a one-tag-per-unit
 * path or a one-tag-per-line path by comparing `getCopies()` with `PrintTagSettings.defaultWidth`.
 * Every append path builds each tag the same way: a header row of table text and a "total-index"
 * sequence, a dashed rule, the item text from a fill method, a timestamp and the footer, then
 * size, metadata and direction.
 */
package com.ixsalia.print.usage.tag.receipt;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.pos.model.orders.OrderModel;
import com.ixsalia.pos.model.orders.SettleOrderDetail;
import com.ixsalia.pos.persist.NumberFormatUtils;
import com.ixsalia.print.PrintUsage;
import com.ixsalia.print.layout.ProportionalLayout;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.settings.PrintDeviceManager;
import com.ixsalia.print.settings.PrintSettingsBase;
import com.ixsalia.print.settings.PrintSettingsFacade;
import com.ixsalia.print.settings.PrintSettingsProvider;
import com.ixsalia.print.util.ThreadUtil;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.UserSession;
import com.ixsalia.vip.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as a PrintSettingsProvider only through saveSettings; the rest of the class reads tag
 * settings back through getTagConfig, so saved values show on the next build.
 */
public class ProductTagPrinter implements PrintSettingsProvider {
    /**
     * Set by the first getInstance call and reused after it, so the context given to any later
     * call is never used.
     */
    private static ProductTagPrinter sInstance;
    private Context context;
    private PrintManager printManager;
    private PrintDeviceManager deviceManager;

    /**
     * Private so that instances come only through getInstance; it captures the shared PrintManager
     * and the device manager built from the same context.
     */
    private ProductTagPrinter(Context context) {
        this.context = context;
        this.printManager = PrintManager.INSTANCE;
        this.deviceManager = PrintDeviceManager.getInstance(this.context);
    }

    public static ProductTagPrinter getInstance(Context context) {
        if (sInstance == null) {
            // The application context is stored rather than the caller's, because this object
            // lives as long as the static field holds it.
            sInstance = new ProductTagPrinter(context.getApplicationContext());
        }

        return sInstance;
    }

    /**
     * Settings of any other PrintSettingsBase subtype are ignored without error, since only
     * PrintTagSettings has a save path here.
     */
    public void saveSettings(PrintSettingsBase settings) {
        if (settings instanceof PrintTagSettings) {
            PrintSettingsFacade.create(this.context).saveTagSettings((PrintTagSettings) settings);
        }
    }

    /**
     * Builds a preview from one made-up line with quantity "1", so buildTagsFromMaps yields a
     * single tag. With a total of one the sequence text is empty, and tableNo 123 gives a header
     * of the table label followed by "123".
     */
    public ArrayList<PrintContent> buildSampleTag(PrintTagSettings settings) {
        ArrayList<HashMap<String, Object>> items = new ArrayList<>();
        HashMap<String, Object> item = new HashMap<>();
        String productName = this.context.getString(R.string.pos_sample_product);
        String flavor = this.context.getString(R.string.pos_sample_flavor);
        item.put("sProductName", productName);
        item.put("taste", flavor);
        // Quantity must be a String, because buildTagsFromMaps casts it to String before
        // Double.parseDouble and that cast sits outside any catch.
        item.put("nProductQty", "1");
        item.put("fPrice", "20.05");
        item.put("fAmount", "100");
        item.put("fOriginalPrice", "20");
        // Stored as an Integer; buildTagsFromMaps concatenates it with "" so any non-null value
        // prints as text.
        item.put("tableNo", 123);
        items.add(item);
        // A null printer means no type list is looked up, so no line of the sample is filtered
        // out.
        ArrayList<PrintContent> contents = this.buildTagsFromMaps(null, items, settings);
        // An empty result is reported as null rather than as an empty list, so callers test for
        // null only.
        if (contents != null && contents.size() > 0) {
            return contents;
        }
        return null;
    }

    /**
     * Creates a new facade on each call, so every build reads the settings as currently stored.
     */
    public PrintTagSettings getTagConfig() {
        return PrintSettingsFacade.create(this.context).getTagSettings();
    }

    public ArrayList<PrintContent> buildSampleTagWithConfig() {
        return this.buildSampleTag(this.getTagConfig());
    }

    /**
     * Printers come from the device manager's tag printer list, the same list printToDevices loops
     * over.
     */
    public List<PrinterInfo> getPrinters() {
        return this.deviceManager.getTagPrinters();
    }

    /**
     * Returns null when no product yields a tag or when the tag count passes 1000, and otherwise a
     * list with one tag per unit or one per line. The counting loop here decides only whether to
     * print and what total the per-unit sequence uses; the append methods repeat the filters when
     * they build the tags.
     */
    @Nullable
    public ArrayList<PrintContent> buildPendingOrderTags(PendingFullOrderDetail.OrderModifyEntry entry,
            PendingFullOrderDetail.OrderHeader header, String printerIdentifier) {
        PrintTagSettings settings = this.getTagConfig();
        ArrayList<PrintContent> contents = new ArrayList<>();
        ArrayList<String> foundTypes;
        // With no printer identifier there is no type list, so the null branch leads to an empty
        // list below.
        if (printerIdentifier != null) {
            foundTypes = settings.findItems(printerIdentifier);
        } else {
            foundTypes = null;
        }
        // Replacing null with an empty list lets every later contains check run without a null
        // test.
        ArrayList<String> excludedTypes = foundTypes == null ? new ArrayList<>() : foundTypes;
        settings.getWidth();
        settings.getHeight();
        settings.getFooter();
        UserSession session = new UserSession(this.context);
        session.getTableNumber();
        session.getTagNameMode();
        session.close();
        new Date();
        int total = 0;
        for (PendingFullOrderDetail.OrderProduct product : entry.products) {
            try {
                // typeId is turned into a string so it matches the String entries of the list; a
                // typeId of 5 is looked up as "5".
                if (excludedTypes.contains("" + product.typeId)) {
                    continue;
                }
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            // Category 2 lines never get a tag, and the printability check drops non-pack lines
            // unless all items print or the order is a delivery.
            if (product.category == 2L || !isPendingItemPrintable(header, settings, product.isPack)) {
                continue;
            }
            double qty = product.qty;
            // Counting rounds with DecimalFormat's default half-even mode, so 1.6 counts as 2, 2.5
            // as 2, and 0.4 as 0 (skipped), as appendPendingItemsByQty does.
            int count = Integer.parseInt(NumberFormatUtils.normalizeNumber(new DecimalFormat("0").format(qty)));
            // A quantity that rounds to zero or below adds nothing to the total, so a line of 0.4
            // does not count.
            if (count <= 0) {
                continue;
            }
            total += count;
        }
        // With nothing to print, null tells the caller to skip the job rather than send empty
        // content.
        if (total == 0) {
            return null;
        }
        // More than 1000 tags is refused outright, returning null instead of a partial list.
        if (total > 1000) {
            return null;
        }
        // In this mode one tag is printed per unit of quantity
        if (settings.getCopies() == PrintTagSettings.defaultWidth) {
            // The counted total is passed on so that every tag's sequence reads "total-index", for
            // example "3-1" to "3-3" for quantities 2 and 1.
            this.appendPendingItemsByQty(entry, settings, contents, excludedTypes, total, header);
        } else {
            // The per-line path ignores the counted total and numbers tags against the entry's
            // product count instead.
            this.appendPendingItems(entry, settings, contents, excludedTypes, header);
        }
        return contents;
    }

    /**
     * Same flow as buildPendingOrderTags, but it reads the order's own header and adds filters for
     * order type 3 and category 4. It returns null on a zero total or one above 1000.
     */
    @Nullable
    public ArrayList<PrintContent> buildOrderTags(OrderModel order, String printerIdentifier) {
        PrintTagSettings settings = this.getTagConfig();
        ArrayList<PrintContent> contents = new ArrayList<>();
        int orderType = order.header.orderType;
        ArrayList<String> foundTypes;
        if (printerIdentifier != null) {
            foundTypes = settings.findItems(printerIdentifier);
        } else {
            foundTypes = null;
        }
        ArrayList<String> excludedTypes = foundTypes == null ? new ArrayList<>() : foundTypes;
        int total = 0;
        for (PendingFullOrderDetail.OrderProduct product : order.products) {
            // Since && binds tighter than ||, this skips lines of a type-3 order whose orderStatus
            // is not 0, and it skips every category-4 line whatever the order type.
            if (orderType == 3 && product.orderStatus != 0 || product.category == 4L) {
                continue;
            }
            // Writes each counted product's name to the error log under the tag "productname".
            Log.e("productname", product.name);
            try {
                if (excludedTypes.contains("" + product.typeId)) {
                    continue;
                }
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            if (product.category == 2L || !isPendingItemPrintable(order.header, settings, product.isPack)) {
                continue;
            }
            double qty = product.qty;
            // Rounds as the pending counter does, so a quantity of 2.5 counts two tags and 1.6
            // also counts two.
            int count = Integer.parseInt(NumberFormatUtils.normalizeNumber(new DecimalFormat("0").format(qty)));
            if (count <= 0) {
                continue;
            }
            total += count;
        }
        if (total == 0) {
            return null;
        }
        if (total > 1000) {
            return null;
        }
        // A value of defaultWidth selects one tag per unit; any other value gives one tag per
        // line.
        if (settings.getCopies() == PrintTagSettings.defaultWidth) {
            this.appendOrderItemsByQty(order, settings, contents, excludedTypes, total);
        } else {
            // The per-line path takes its sequence total from order.products.size(), not from the
            // counted total.
            this.appendOrderItems(order, settings, contents, excludedTypes);
        }
        return contents;
    }

    /**
     * Uses the stored tag settings; buildSettleTagsWithConfig takes the settings explicitly for
     * callers that hold their own.
     */
    public ArrayList<PrintContent> buildSettleTags(@Nullable String printerIdentifier, SettleOrderDetail detail) {
        return this.buildSettleTagsWithConfig(printerIdentifier, detail, this.getTagConfig());
    }

    /**
     * Unlike the pending and order builders, this has no zero check, so a detail with nothing
     * printable gives an empty list. The cap is 100 tags, above which it returns null.
     */
    public ArrayList<PrintContent> buildSettleTagsWithConfig(@Nullable String printerIdentifier,
            SettleOrderDetail detail, PrintTagSettings settings) {
        ArrayList<PrintContent> contents = new ArrayList<>();
        ArrayList<String> foundTypes;
        if (printerIdentifier != null) {
            foundTypes = settings.findItems(printerIdentifier);
        } else {
            foundTypes = null;
        }
        ArrayList<String> excludedTypes = foundTypes == null ? new ArrayList<>() : foundTypes;
        int total = 0;
        for (HashMap<String, Object> item : detail.items) {
            try {
                // A non-String nProductType makes the cast throw; the exception is logged and the
                // line is then treated as not in the list, so it can still print.
                if (excludedTypes.contains((String) item.get("nProductType"))) {
                    continue;
                }
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            // The category check runs only when the key exists. The value must be an Integer, and
            // any other type is logged and the line is kept.
            if (item.containsKey("nFoodCategory")) {
                try {
                    if (((Integer) item.get("nFoodCategory")).intValue() == 2) {
                        continue;
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }
            // Passes the whole detail so that a pack order counts every line.
            if (!this.isSettleItemPrintable(detail, settings, item)) {
                continue;
            }
            // The cast truncates, so "2.7" counts as 2. The quantity is read as the tag passes read
            // it, whether stored as text or as a number (the reprint's stored lines).
            int count = (int) StringUtils.parseDouble("" + item.get("nProductQty"));
            if (count <= 0) {
                continue;
            }
            total += count;
        }
        // A total of 101 or more returns null, so a large settled order prints no tags at all
        // rather than some of them.
        if (total > 100) {
            return null;
        }
        if (settings.getCopies() == PrintTagSettings.defaultWidth) {
            // The per-unit path needs the counted total to number tags "total-index" across all
            // lines.
            this.appendSettleItemsByQty(detail, settings, contents, excludedTypes, total);
        } else {
            // The per-line path recomputes the list of printable lines itself, so the total
            // counted above is not passed.
            this.appendSettleItems(detail, settings, contents, excludedTypes);
        }
        return contents;
    }

    /**
     * Emits exactly one tag per qualifying line whatever its quantity, and numbers the tags
     * "size-index" over those lines only.
     */
    private void appendSettleItems(SettleOrderDetail detail, PrintTagSettings settings,
            ArrayList<PrintContent> contents, ArrayList<String> excludedTypes) {
        // The lines that get a tag, so that size counts only those, as index does.
        ArrayList<HashMap<String, Object>> printable = new ArrayList<>();
        for (HashMap<String, Object> item : detail.items) {
            try {
                if (excludedTypes.contains((String) item.get("nProductType"))) {
                    continue;
                }
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            if (item.containsKey("nFoodCategory")) {
                try {
                    if (((Integer) item.get("nFoodCategory")).intValue() == 2) {
                        continue;
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }
            // Only quantities of zero or below are dropped here, so a line of 0.5 still gets one
            // tag on this path. The per-unit path truncates 0.5 to zero copies.
            if (!this.isSettleItemPrintable(detail, settings, item)
                    || StringUtils.parseDouble("" + item.get("nProductQty")) <= 0.0) {
                continue;
            }
            printable.add(item);
        }
        int size = printable.size();
        int index = 1;
        for (HashMap<String, Object> item : printable) {
            // The pack caption is fetched from the tableorder module's string resources, the same
            // text fillSettleItemContent uses for its marker.
            String packText = this.context.getString(com.ixsalia.tableorder.R.string.pos_activity_pack);
            ProportionalLayout layout = new ProportionalLayout();
            layout.setWidth(settings.getWidth());
            // Two weights, matching the two-column header rows added below; the table text gets
            // the wider share.
            layout.setWeights(new int[]{18, 6});
            layout.setSize(3);
            String openTableName;
            // Orders with source 7 take the open-table name. Otherwise the line's own tableNo is
            // used, then the detail's tableNumber, and an empty string when neither is set.
            if (detail.orderSource == 7L) {
                openTableName = detail.openTableName;
            } else if (item.containsKey("tableNo") && item.get("tableNo") != null) {
                openTableName = "" + item.get("tableNo");
            } else if (detail.tableNumber != null) {
                openTableName = "" + detail.tableNumber;
            } else {
                openTableName = "";
            }
            String sequenceText;
            if (size != 1) {
                // size counts only the lines that get a tag, as does index. With 3 lines of which
                // one is skipped, the tags read "2-1" and "2-2".
                sequenceText = String.format("%d-%d", size, index);
            } else {
                sequenceText = "";
            }
            // The header row is laid out at size 1, and the size goes back to 3 for the dashed
            // rule under it.
            layout.setSize(1);
            // With neither table nor sequence text, a pack order still prints its pack caption
            // above the rule, while a non-pack tag has only the rule.
            if (openTableName.isEmpty() && sequenceText.isEmpty()) {
                layout.setSize(1);
                if (detail.isPack) {
                    layout.addColumns(packText);
                }
                layout.setSize(3);
                layout.addChar('-');
            } else {
                // The prefix marks the header as a pack order or as a table number; only one of
                // the two ever shows.
                String prefix;
                if (detail.isPack) {
                    prefix = packText + " ";
                } else {
                    prefix = this.context.getString(R.string.print_content_table_number) + " ";
                }
                if (!openTableName.isEmpty() && !sequenceText.isEmpty()) {
                    // Table and sequence share one row, split by the 18:6 weights, for example the
                    // table label followed by "A2" beside "2-1".
                    layout.addColumns(prefix + openTableName, sequenceText);
                } else if (!openTableName.isEmpty()) {
                    layout.addColumns(prefix + openTableName);
                } else if (!sequenceText.isEmpty()) {
                    if (detail.isPack) {
                        layout.addColumns(prefix, sequenceText);
                    } else {
                        // A lone sequence on a non-pack order is placed with addAligned(…, 1, 2)
                        // instead of being split into columns.
                        layout.addAligned(sequenceText, 1, 2);
                    }
                }
                layout.setSize(3);
                layout.addChar('-');
            }
            // Mode 0 is always passed, so the item name carries its taste in brackets when one is
            // set.
            this.fillSettleItemContent(layout.getBuilder(), item, 0, settings, detail);
            // The timestamp is the settlement's own time, not the moment of printing as on the
            // order paths, so reprints show the original time.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            layout.getBuilder().addText(String.format("%s", format.format(detail.time)));
            layout.getBuilder().addText(settings.getFooter());
            // Size goes both on the builder and into metadata as strings, so readers of either get
            // the label's width and height.
            layout.getBuilder().setWidth(settings.getWidth());
            layout.getBuilder().setHeight(settings.getHeight());
            layout.getBuilder().putMetaData("width", "" + settings.getWidth());
            layout.getBuilder().putMetaData("height", "" + settings.getHeight());
            // Direction comes from the settings for each tag; the second argument is always true
            // on every path in this class.
            layout.getBuilder().setDirections(settings.getDirection(), true);
            contents.add(layout.build());
            index++;
        }
    }

    /**
     * Prints every line when the left-margin setting equals PrintTagSettings.defaultHeight or the
     * whole order is a pack order. Otherwise only lines whose isProductPack value parses true get
     * a tag, so with neither condition an "isProductPack" of "false" or a missing key returns
     * false.
     */
    public boolean isSettleItemPrintable(SettleOrderDetail detail, PrintTagSettings settings,
            HashMap<String, Object> item) {
        boolean allItems = settings.getLeftMargin() == PrintTagSettings.defaultHeight || detail.isPack;
        return allItems || StringUtils.parseBoolean("" + item.get("isProductPack"));
    }

    public boolean isPendingItemPrintable(PendingFullOrderDetail.OrderHeader header, PrintTagSettings settings,
            boolean isPack) {
        // Same rule as isSettleItemPrintable, with a header delivery value of 1 taking the place
        // of the order-level pack flag.
        boolean allItems = settings.getLeftMargin() == PrintTagSettings.defaultHeight || header.delivery == 1L;
        return allItems || isPack;
    }

    /**
     * Writes the item name and an optional quantity and price line for map-based items. The mode
     * comes from the session's tag-name mode, and mode 0 appends the taste in brackets, so a name
     * with taste "mild" becomes "name[mild]".
     */
    private void fillSampleItemContent(PrintContent.ContentBuilder builder, HashMap<String, Object> item, int mode,
            PrintTagSettings settings) {
        String name;
        if (mode == 0) {
            String taste = (String) item.get("taste");
            name = (String) item.get("sProductName");
            if (taste != null && !taste.trim().isEmpty()) {
                name = name + "[" + taste + "]";
            }
        } else {
            name = (String) item.get("sProductName");
        }
        // Values are read through "" + value so that String and numeric map entries parse alike.
        double qty = StringUtils.parseDouble("" + item.get("nProductQty"));
        double price = StringUtils.parseDouble("" + item.get("fPrice"));
        int textWidth = ThreadUtil.getTextWidth(name);
        int length = name.length();
        // The name's width, as ThreadUtil.getTextWidth measures it, picks the style. Up to 12 it
        // gets one line with both trailing flags true, up to 24 one line with the first flag
        // false, and past 24 it splits after the tenth character into two lines.
        if (textWidth <= 12) {
            builder.addStyledText(name, true, false, 0, true, true);
        } else if (textWidth <= 24) {
            builder.addStyledText(name.substring(0, length), true, false, 0, false, true);
        } else {
            builder.addStyledText(name.substring(0, 10), true, false, 0, false, false);
            builder.addStyledText(name.substring(10, name.length()), true, false, 0, false, false);
        }
        // When getCopies() equals the settings' lineSpacing the line total is shown, so price
        // 20.05 at quantity 2 prints 40.1 before formatting. Otherwise the unit price is shown.
        double amount = settings.getCopies() == settings.lineSpacing ? price * qty : price;
        String priceText = RootApplication.getMoneySymbol()
                + ToastUtil.formatAmount(this.context, Double.valueOf(amount), true);
        // The double is concatenated as is, so a quantity of 1 reads "x1.0". The text is dropped
        // when weight printing is off or one tag is printed per unit.
        String qtyText = "x" + qty;
        if (!settings.printWeight || settings.getCopies() == PrintTagSettings.defaultWidth) {
            qtyText = "";
        }
        if (!settings.printPrice) {
            priceText = "";
        }
        // A space separates quantity from price only when quantity text exists. With price
        // printing off this leaves " ", so the line reads "x2.0 ".
        if (!StringUtils.isNull(qtyText)) {
            priceText = " " + priceText;
        }
        // When neither text remains no second line is added, leaving the name alone before the
        // timestamp.
        if (StringUtils.isNull(qtyText) && StringUtils.isNull(priceText)) {
            return;
        }
        builder.addText(qtyText + priceText);
    }

    /**
     * Same layout as fillSampleItemContent, but it also adds the pack marker to pack lines of
     * orders that are not pack orders.
     */
    private void fillSettleItemContent(PrintContent.ContentBuilder builder, HashMap<String, Object> item, int mode,
            PrintTagSettings settings, SettleOrderDetail detail) {
        String name;
        if (mode == 0) {
            String taste = (String) item.get("taste");
            name = (String) item.get("sProductName");
            if (taste != null && !taste.trim().isEmpty()) {
                name = name + "[" + taste + "]";
            }
        } else if (mode == 1) {
            name = (String) item.get("sProductName");
        } else {
            name = null;
        }
        // When the whole order is a pack order the header already carries the pack caption, so the
        // marker is added per line only for mixed orders.
        if (StringUtils.parseBoolean("" + item.get("isProductPack")) && !detail.isPack) {
            int category = StringUtils.parseInt("" + item.get("nFoodCategory"));
            String packText = this.context.getString(com.ixsalia.tableorder.R.string.pos_activity_pack);
            // For category 3 the "|-" lead is stripped and put back in front, so "|-soup" becomes
            // "|-[pack]soup" and keeps its leading mark.
            if (category == 3) {
                String packedName = "[" + packText + "]" + name.replace("|-", "");
                name = "|-" + packedName;
            } else {
                name = "[" + packText + "]" + name;
            }
        }
        double qty = StringUtils.parseDouble("" + item.get("nProductQty"));
        double price = StringUtils.parseDouble("" + item.get("fPrice"));
        int textWidth = ThreadUtil.getTextWidth(name);
        int length = name.length();
        if (textWidth <= 12) {
            builder.addStyledText(name, true, false, 0, true, true);
        } else if (textWidth <= 24) {
            builder.addStyledText(name.substring(0, length), true, false, 0, false, true);
        } else {
            builder.addStyledText(name.substring(0, 10), true, false, 0, false, false);
            builder.addStyledText(name.substring(10, name.length()), true, false, 0, false, false);
        }
        // The amount and quantity rules match the other fill methods, so a settled tag and an
        // order tag for the same line show the same figures.
        double amount = settings.getCopies() == settings.lineSpacing ? price * qty : price;
        String priceText = RootApplication.getMoneySymbol()
                + ToastUtil.formatAmount(this.context, Double.valueOf(amount), true);
        String qtyText = "x" + qty;
        if (!settings.printWeight || settings.getCopies() == PrintTagSettings.defaultWidth) {
            qtyText = "";
        }
        if (!settings.printPrice) {
            priceText = "";
        }
        if (!StringUtils.isNull(qtyText)) {
            priceText = " " + priceText;
        }
        if (StringUtils.isNull(qtyText) && StringUtils.isNull(priceText)) {
            return;
        }
        builder.addText(qtyText + priceText);
    }

    /**
     * Prints one tag per whole unit of each qualifying line, with the quantity truncated so that
     * 2.7 gives two tags. One running index covers all lines, so with a total of 3 the tags read
     * "3-1", "3-2" and "3-3" across lines.
     */
    private void appendSettleItemsByQty(SettleOrderDetail detail, PrintTagSettings settings,
            ArrayList<PrintContent> contents, ArrayList<String> excludedTypes, int total) {
        int index = 1;
        for (HashMap<String, Object> item : detail.items) {
            try {
                if (excludedTypes.contains((String) item.get("nProductType"))) {
                    continue;
                }
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            if (item.containsKey("nFoodCategory")) {
                try {
                    if (((Integer) item.get("nFoodCategory")).intValue() == 2) {
                        continue;
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }
            if (!this.isSettleItemPrintable(detail, settings, item)) {
                continue;
            }
            // This truncation must match the counting pass in buildSettleTagsWithConfig, or the
            // last index would stop short of or run past total.
            int count = (int) StringUtils.parseDouble("" + item.get("nProductQty"));
            if (count <= 0) {
                continue;
            }
            // Fetched once per line and shared by all its copies.
            String packText = this.context.getString(com.ixsalia.tableorder.R.string.pos_activity_pack);
            for (int copy = 0; copy < count; copy++) {
                ProportionalLayout layout = new ProportionalLayout();
                layout.setWidth(settings.getWidth());
                layout.setWeights(new int[]{18, 6});
                layout.setSize(3);
                String openTableName;
                if (detail.orderSource == 7L) {
                    openTableName = detail.openTableName;
                } else if (item.containsKey("tableNo") && item.get("tableNo") != null) {
                    openTableName = "" + item.get("tableNo");
                } else if (detail.tableNumber != null) {
                    openTableName = "" + detail.tableNumber;
                } else {
                    openTableName = "";
                }
                String sequenceText;
                // A total of exactly 1 leaves the sequence blank, so a single tag shows no "1-1".
                if (total != 1) {
                    sequenceText = String.format("%d-%d", total, index);
                } else {
                    sequenceText = "";
                }
                layout.setSize(1);
                if (openTableName.isEmpty() && sequenceText.isEmpty()) {
                    layout.setSize(1);
                    if (detail.isPack) {
                        layout.addColumns(packText);
                    }
                    layout.setSize(3);
                    layout.addChar('-');
                } else {
                    String prefix;
                    if (detail.isPack) {
                        prefix = packText + " ";
                    } else {
                        prefix = this.context.getString(R.string.print_content_table_number) + " ";
                    }
                    if (!openTableName.isEmpty() && !sequenceText.isEmpty()) {
                        layout.addColumns(prefix + openTableName, sequenceText);
                    } else if (!openTableName.isEmpty()) {
                        // A table with no sequence is written as plain text in this path, while
                        // appendSettleItems uses a one-column row for the same case.
                        layout.addText(prefix + openTableName);
                    } else if (!sequenceText.isEmpty()) {
                        if (detail.isPack) {
                            layout.addColumns(prefix, sequenceText);
                        } else {
                            layout.addAligned(sequenceText, 1, 2);
                        }
                    }
                    layout.setSize(3);
                    layout.addChar('-');
                }
                this.fillSettleItemContent(layout.getBuilder(), item, 0, settings, detail);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                layout.getBuilder().addText(String.format("%s", format.format(detail.time)));
                layout.getBuilder().addText(settings.getFooter());
                layout.getBuilder().setWidth(settings.getWidth());
                layout.getBuilder().setHeight(settings.getHeight());
                layout.getBuilder().putMetaData("width", "" + settings.getWidth());
                layout.getBuilder().putMetaData("height", "" + settings.getHeight());
                layout.getBuilder().setDirections(settings.getDirection(), true);
                contents.add(layout.build());
                index++;
            }
        }
    }

    /**
     * Per-unit tags for a full order. The date is taken once, so every tag of the job shows the
     * same time, and the session is read once for a fallback table number.
     */
    private void appendOrderItemsByQty(OrderModel order, PrintTagSettings settings,
            ArrayList<PrintContent> contents, ArrayList<String> excludedTypes, int total) {
        Date date = new Date();
        int width = settings.getWidth();
        int height = settings.getHeight();
        String footer = settings.getFooter();
        UserSession session = new UserSession(this.context);
        String defaultTableNumber = session.getTableNumber();
        session.getTagNameMode();
        session.close();
        int index = 1;
        // The filters mirror the counting loop in buildOrderTags in the same order, so the index
        // runs from 1 up to total.
        for (PendingFullOrderDetail.OrderProduct product : order.products) {
            try {
                if (excludedTypes.contains("" + product.typeId)) {
                    continue;
                }
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            // Lines of a type-3 order print only when orderStatus is 0, and category 4 and 2 lines
            // never print.
            if (order.header.orderType != 3 || product.orderStatus == 0) {
                long category = product.category;
                if (category != 4L && category != 2L && isPendingItemPrintable(order.header, settings, product.isPack)) {
                    double qty = product.qty;
                    // The count rounds as the counting pass does, so a quantity of 1.6 prints two
                    // tags, and 0.4 passes the check below but prints none.
                    int count = Integer.parseInt(NumberFormatUtils.normalizeNumber(new DecimalFormat("0").format(qty)));
                    if (!(qty <= 0.0)) {
                        for (int copy = 0; copy < count; copy++) {
                            PrintContent.ContentBuilder builder = new PrintContent.ContentBuilder();
                            ProportionalLayout layout = new ProportionalLayout(builder);
                            layout.setWeights(new int[]{18, 6});
                            layout.setSize(3);
                            // The empty location is kept for order types other than 2 and 3, and
                            // their table text never reads it.
                            OpenTableUtils.TableLocation location = new OpenTableUtils.TableLocation();
                            int orderType = order.header.orderType;
                            // A type 2 or 3 order with a table number looks up its area and table
                            // on every copy. The table number must be a decimal string, since
                            // Long.parseLong throws otherwise and the exception leaves the method.
                            if ((orderType == 2 || orderType == 3) && order.header.tableNumber != null) {
                                location = OpenTableUtils.getTableLocation(this.context, "" + order.header.userId,
                                        Long.valueOf(Long.parseLong(order.header.tableNumber)), true,
                                        order.header.realPeople);
                                // The lookup's people count is written into the order header's
                                // operator field, so the caller's header object changes as a side
                                // effect of printing.
                                order.header.operator = location.realPeople;
                            }
                            PendingFullOrderDetail.OrderHeader header = order.header;
                            int headerOrderType = header.orderType;
                            String tableText;
                            // Orders other than types 2 and 3 use the header's table number, then
                            // the session's non-blank default, and an empty string when neither is
                            // set.
                            if (headerOrderType != 2 && headerOrderType != 3) {
                                if (header.tableNumber != null) {
                                    tableText = "" + order.header.tableNumber;
                                } else if (defaultTableNumber != null && !defaultTableNumber.trim().isEmpty()) {
                                    tableText = defaultTableNumber;
                                } else {
                                    tableText = "";
                                }
                            } else if (order.header.sequenceNo == 0L) {
                                tableText = location.areaName + "-" + location.tableName;
                            } else {
                                // A sequence number joins with a dot, so area "A", table "3" and
                                // sequence 2 give "A-3.2".
                                tableText = location.areaName + "-" + location.tableName + "."
                                        + order.header.sequenceNo;
                            }
                            String sequenceText;
                            if (total != 1) {
                                sequenceText = String.format("%d-%d", total, index);
                            } else {
                                sequenceText = "";
                            }
                            layout.setSize(1);
                            int labelOrderType = order.header.orderType;
                            String label;
                            // Types 2 and 3 use the tableorder module's table caption, and other
                            // types the print module's. A delivery value of 1 replaces either with
                            // the pack caption.
                            if (labelOrderType != 3 && labelOrderType != 2) {
                                label = this.context.getString(R.string.print_content_table_number);
                            } else {
                                label = this.context.getString(com.ixsalia.tableorder.R.string.pos_table_number);
                            }
                            if (order.header.delivery == 1L) {
                                label = this.context.getString(com.ixsalia.tableorder.R.string.pos_activity_pack);
                            }
                            // When both texts are empty the header and its 20-dash rule are left
                            // out, and the tag starts with the item name.
                            if (!tableText.isEmpty() || !sequenceText.isEmpty()) {
                                if (!TextUtils.isEmpty(tableText) && !TextUtils.isEmpty(sequenceText)) {
                                    layout.addColumns(label + tableText, sequenceText);
                                } else if (!TextUtils.isEmpty(tableText)) {
                                    layout.getBuilder().addSizedText(label + tableText, 1);
                                } else if (!TextUtils.isEmpty(sequenceText)) {
                                    if (order.header.delivery == 1L) {
                                        layout.addColumns(label, sequenceText);
                                    } else {
                                        // A lone sequence on a non-delivery order is placed at a
                                        // fixed alignment and font rather than in columns.
                                        layout.getBuilder().addAlignedFontText(sequenceText, 1, 2);
                                    }
                                }
                                layout.setSize(3);
                                builder.addText("--------------------");
                            }
                            // The OrderModel overload is chosen here, which adds the pack marker
                            // to every pack product whatever the delivery flag.
                            this.fillOrderItemContent(builder, product, settings, order);
                            // The date pattern comes from a string resource, so its format can
                            // differ by locale, unlike the fixed pattern of the settle paths.
                            builder.addText(String.format("%s",
                                    new SimpleDateFormat(this.context.getString(R.string.pos_pos_SimpleDateFormat))
                                            .format(date)));
                            builder.addText(footer);
                            builder.setWidth(width);
                            builder.setHeight(height);
                            builder.putMetaData("width", "" + width);
                            builder.putMetaData("height", "" + height);
                            builder.setDirections(settings.getDirection(), true);
                            contents.add(builder.build());
                            index++;
                        }
                    }
                }
            }
        }
    }

    /**
     * Per-unit tags for a pending entry. The header comes in separately because the entry holds
     * only products, and only order type 2 triggers a table lookup here.
     */
    private void appendPendingItemsByQty(PendingFullOrderDetail.OrderModifyEntry entry, PrintTagSettings settings,
            ArrayList<PrintContent> contents, ArrayList<String> excludedTypes, int total,
            PendingFullOrderDetail.OrderHeader header) {
        Date date = new Date();
        int width = settings.getWidth();
        int height = settings.getHeight();
        String footer = settings.getFooter();
        UserSession session = new UserSession(this.context);
        String defaultTableNumber = session.getTableNumber();
        session.getTagNameMode();
        session.close();
        int index = 1;
        for (PendingFullOrderDetail.OrderProduct product : entry.products) {
            try {
                if (excludedTypes.contains("" + product.typeId)) {
                    continue;
                }
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            // Unlike appendOrderItemsByQty, no orderStatus or category-4 filter applies, matching
            // the counting loop in buildPendingOrderTags.
            if (product.category != 2L && isPendingItemPrintable(header, settings, product.isPack)) {
                double qty = product.qty;
                // The count rounds as the counting pass does, so a quantity of 1.6 prints two
                // tags, and 0.4 passes the check below but prints none.
                int count = Integer.parseInt(NumberFormatUtils.normalizeNumber(new DecimalFormat("0").format(qty)));
                if (!(qty <= 0.0)) {
                    for (int copy = 0; copy < count; copy++) {
                        PrintContent.ContentBuilder builder = new PrintContent.ContentBuilder();
                        ProportionalLayout layout = new ProportionalLayout(builder);
                        layout.setWeights(new int[]{18, 6});
                        layout.setSize(3);
                        OpenTableUtils.TableLocation location = new OpenTableUtils.TableLocation();
                        if (header.orderType == 2 && header.tableNumber != null) {
                            location = OpenTableUtils.getTableLocation(this.context, "" + header.userId,
                                    Long.valueOf(Long.parseLong(header.tableNumber)), true, header.realPeople);
                            // As on the order paths, the people count from the lookup overwrites
                            // the caller's header.operator.
                            header.operator = location.realPeople;
                        }
                        String tableText;
                        if (header.orderType == 2) {
                            tableText = location.areaName + "-" + location.tableName;
                            if (header.sequenceNo != 0L) {
                                // For type 2 the sequence number is written as its own line, such
                                // as ".2", before the header row instead of being joined to the
                                // table text.
                                layout.addText(String.format("%s", "." + header.sequenceNo));
                            }
                        } else if (header.tableNumber != null) {
                            tableText = "" + header.tableNumber;
                        } else if (defaultTableNumber != null && !defaultTableNumber.trim().isEmpty()) {
                            tableText = defaultTableNumber;
                        } else {
                            tableText = "";
                        }
                        String sequenceText;
                        if (total != 1) {
                            sequenceText = String.format("%d-%d", total, index);
                        } else {
                            sequenceText = "";
                        }
                        String label;
                        // The tableorder caption is used for type 2, and the delivery override
                        // below wins over both captions.
                        if (header.orderType == 2) {
                            label = this.context.getString(com.ixsalia.tableorder.R.string.pos_table_number);
                        } else {
                            label = this.context.getString(R.string.print_content_table_number);
                        }
                        if (header.delivery == 1L) {
                            label = this.context.getString(com.ixsalia.tableorder.R.string.pos_activity_pack);
                        }
                        layout.setSize(1);
                        if (!tableText.isEmpty() || !sequenceText.isEmpty()) {
                            if (!TextUtils.isEmpty(tableText) && !TextUtils.isEmpty(sequenceText)) {
                                layout.addColumns(label + tableText, sequenceText);
                            } else if (!TextUtils.isEmpty(tableText)) {
                                layout.getBuilder().addSizedText(label + tableText, 1);
                            } else if (!TextUtils.isEmpty(sequenceText)) {
                                if (header.delivery == 1L) {
                                    layout.addColumns(label, sequenceText);
                                } else {
                                    layout.getBuilder().addAlignedFontText(sequenceText, 1, 2);
                                }
                            }
                            layout.setSize(3);
                            builder.addText("--------------------");
                        }
                        // The header overload is chosen, so a delivery order gets no per-line pack
                        // marker because its header caption already says pack.
                        this.fillOrderItemContent(builder, product, settings, header);
                        builder.addText(String.format("%s",
                                new SimpleDateFormat(this.context.getString(R.string.pos_pos_SimpleDateFormat))
                                        .format(date)));
                        builder.addText(footer);
                        builder.setWidth(width);
                        builder.setHeight(height);
                        builder.putMetaData("width", "" + width);
                        builder.putMetaData("height", "" + height);
                        builder.setDirections(settings.getDirection(), true);
                        contents.add(builder.build());
                        index++;
                    }
                }
            }
        }
    }

    /**
     * One tag per printable product of a pending entry. The sequence total is
     * entry.products.size(), which counts every product including those skipped, so 3 products
     * with one skipped print "3-1" and "3-2".
     */
    private void appendPendingItems(PendingFullOrderDetail.OrderModifyEntry entry, PrintTagSettings settings,
            ArrayList<PrintContent> contents, ArrayList<String> excludedTypes,
            PendingFullOrderDetail.OrderHeader header) {
        Date date = new Date();
        int width = settings.getWidth();
        int height = settings.getHeight();
        String footer = settings.getFooter();
        UserSession session = new UserSession(this.context);
        String defaultTableNumber = session.getTableNumber();
        session.close();
        int size = entry.products.size();
        int orderType = header.orderType;
        int index = 1;
        for (PendingFullOrderDetail.OrderProduct product : entry.products) {
            // Type-3 orders keep only products with orderStatus 0, and category-4 products are
            // left out here, though the pending counting loop does not check either.
            if ((orderType != 3 || product.orderStatus == 0) && product.category != 4L) {
                try {
                    if (excludedTypes.contains("" + product.typeId)) {
                        continue;
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                if (product.category != 2L && isPendingItemPrintable(header, settings, product.isPack)
                        && !(product.qty <= 0.0)) {
                    PrintContent.ContentBuilder builder = new PrintContent.ContentBuilder();
                    ProportionalLayout layout = new ProportionalLayout(builder);
                    layout.setWeights(new int[]{18, 6});
                    layout.setSize(3);
                    OpenTableUtils.TableLocation location = new OpenTableUtils.TableLocation();
                    if (header.orderType == 2 && header.tableNumber != null) {
                        location = OpenTableUtils.getTableLocation(this.context, "" + header.userId,
                                Long.valueOf(Long.parseLong(header.tableNumber)), true, header.realPeople);
                        header.operator = location.realPeople;
                    }
                    String tableText;
                    if (header.orderType == 2) {
                        tableText = location.areaName + "-" + location.tableName;
                        if (header.sequenceNo != 0L) {
                            // As in the per-unit pending path, a non-zero sequence number goes on
                            // a line of its own above the header row.
                            layout.addText(String.format("%s", "." + header.sequenceNo));
                        }
                    } else if (header.tableNumber != null) {
                        tableText = "" + header.tableNumber;
                    } else if (defaultTableNumber != null && !defaultTableNumber.trim().isEmpty()) {
                        tableText = defaultTableNumber;
                    } else {
                        tableText = "";
                    }
                    String sequenceText;
                    if (size != 1) {
                        sequenceText = String.format("%d-%d", size, index);
                    } else {
                        sequenceText = "";
                    }
                    String label;
                    if (header.orderType == 2) {
                        label = this.context.getString(com.ixsalia.tableorder.R.string.pos_table_number);
                    } else {
                        label = this.context.getString(R.string.print_content_table_number);
                    }
                    if (header.delivery == 1L) {
                        label = this.context.getString(com.ixsalia.tableorder.R.string.pos_activity_pack);
                    }
                    layout.setSize(1);
                    if (!tableText.isEmpty() || !sequenceText.isEmpty()) {
                        if (!TextUtils.isEmpty(tableText) && !TextUtils.isEmpty(sequenceText)) {
                            layout.addColumns(label + tableText, sequenceText);
                        } else if (!TextUtils.isEmpty(tableText)) {
                            layout.getBuilder().addSizedText(label + tableText, 1);
                        } else if (!TextUtils.isEmpty(sequenceText)) {
                            if (header.delivery == 1L) {
                                layout.addColumns(label, sequenceText);
                            } else {
                                layout.getBuilder().addAlignedFontText(sequenceText, 1, 2);
                            }
                        }
                        layout.setSize(3);
                        builder.addText("--------------------");
                    }
                    this.fillOrderItemContent(builder, product, settings, header);
                    // A new formatter is built per tag from the resource pattern, and every tag
                    // formats the same captured date.
                    SimpleDateFormat format = new SimpleDateFormat(
                            this.context.getString(R.string.pos_pos_SimpleDateFormat));
                    builder.addText(String.format("%s", format.format(date)));
                    builder.addText(footer);
                    builder.setWidth(width);
                    builder.setHeight(height);
                    builder.putMetaData("width", "" + width);
                    builder.putMetaData("height", "" + height);
                    builder.setDirections(settings.getDirection(), true);
                    contents.add(builder.build());
                    index++;
                }
            }
        }
    }

    /**
     * One tag per printable product of a full order, with its sequence total taken from
     * order.products.size(), which includes products the filters skip.
     */
    private void appendOrderItems(OrderModel order, PrintTagSettings settings, ArrayList<PrintContent> contents,
            ArrayList<String> excludedTypes) {
        Date date = new Date();
        int width = settings.getWidth();
        int height = settings.getHeight();
        String footer = settings.getFooter();
        UserSession session = new UserSession(this.context);
        String defaultTableNumber = session.getTableNumber();
        session.close();
        int size = order.products.size();
        int orderType = order.header.orderType;
        int index = 1;
        for (PendingFullOrderDetail.OrderProduct product : order.products) {
            if ((orderType != 3 || product.orderStatus == 0) && product.category != 4L) {
                try {
                    if (excludedTypes.contains("" + product.typeId)) {
                        continue;
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                if (product.category != 2L && isPendingItemPrintable(order.header, settings, product.isPack)
                        && !(product.qty <= 0.0)) {
                    PrintContent.ContentBuilder builder = new PrintContent.ContentBuilder();
                    ProportionalLayout layout = new ProportionalLayout(builder);
                    layout.setWeights(new int[]{18, 6});
                    layout.setSize(3);
                    OpenTableUtils.TableLocation location = new OpenTableUtils.TableLocation();
                    int lookupOrderType = order.header.orderType;
                    // Types 2 and 3 both look up the table location, and the lookup rewrites
                    // order.header.operator for the caller.
                    if ((lookupOrderType == 2 || lookupOrderType == 3) && order.header.tableNumber != null) {
                        location = OpenTableUtils.getTableLocation(this.context, "" + order.header.userId,
                                Long.valueOf(Long.parseLong(order.header.tableNumber)), true,
                                order.header.realPeople);
                        order.header.operator = location.realPeople;
                    }
                    PendingFullOrderDetail.OrderHeader header = order.header;
                    int headerOrderType = header.orderType;
                    String tableText;
                    if (headerOrderType != 2 && headerOrderType != 3) {
                        if (header.tableNumber != null) {
                            tableText = "" + order.header.tableNumber;
                        } else if (defaultTableNumber != null && !defaultTableNumber.trim().isEmpty()) {
                            tableText = defaultTableNumber;
                        } else {
                            tableText = "";
                        }
                    } else {
                        tableText = location.areaName + "-" + location.tableName;
                        // Here the sequence number is joined to the table text, for example
                        // "A-3.2", rather than written on its own line.
                        if (order.header.sequenceNo != 0L) {
                            tableText = tableText + "." + order.header.sequenceNo;
                        }
                    }
                    String sequenceText;
                    if (size != 1) {
                        sequenceText = String.format("%d-%d", size, index);
                    } else {
                        sequenceText = "";
                    }
                    layout.setSize(1);
                    // The caption is chosen only when a header row is printed. This path never
                    // swaps it for the pack caption on delivery orders.
                    if (!tableText.isEmpty() || !sequenceText.isEmpty()) {
                        int labelOrderType = order.header.orderType;
                        String label;
                        if (labelOrderType != 3 && labelOrderType != 2) {
                            label = this.context.getString(R.string.print_content_table_number);
                        } else {
                            label = this.context.getString(com.ixsalia.tableorder.R.string.pos_table_number);
                        }
                        if (!TextUtils.isEmpty(tableText) && !TextUtils.isEmpty(sequenceText)) {
                            layout.addColumns(label + tableText, sequenceText);
                        } else if (!TextUtils.isEmpty(tableText)) {
                            layout.getBuilder().addSizedText(label + tableText, 1);
                        } else if (!TextUtils.isEmpty(sequenceText)) {
                            // A lone sequence always goes at the fixed alignment, since this path
                            // has no pack-caption variant.
                            layout.getBuilder().addAlignedFontText(sequenceText, 1, 2);
                        }
                        layout.setSize(3);
                        builder.addText("--------------------");
                    }
                    this.fillOrderItemContent(builder, product, settings, order.header);
                    builder.addText(String.format("%s",
                            new SimpleDateFormat(this.context.getString(R.string.pos_pos_SimpleDateFormat))
                                    .format(date)));
                    builder.addText(footer);
                    builder.setWidth(width);
                    builder.setHeight(height);
                    builder.putMetaData("width", "" + width);
                    builder.putMetaData("height", "" + height);
                    builder.setDirections(settings.getDirection(), true);
                    contents.add(builder.build());
                    index++;
                }
            }
        }
    }

    /**
     * Overload for full orders: every pack product gets the marker, even on delivery orders,
     * unlike the header overload below.
     */
    private void fillOrderItemContent(PrintContent.ContentBuilder builder, PendingFullOrderDetail.OrderProduct product,
            PrintTagSettings settings, OrderModel order) {
        String name = product.name;
        if (product.isPack) {
            String packText = this.context.getString(com.ixsalia.tableorder.R.string.pos_activity_pack);
            // For category 3 the "|-" lead is moved in front of the marker, so "|-soup" prints as
            // "|-[pack]soup".
            if (product.category == 3L) {
                String packedName = "[" + packText + "]" + name.replace("|-", "");
                name = "|-" + packedName;
            } else {
                name = "[" + packText + "]" + name;
            }
        }
        double qty = product.qty;
        double price = product.price;
        int textWidth = ThreadUtil.getTextWidth(name);
        int length = name.length();
        if (textWidth <= 12) {
            builder.addStyledText(name, true, false, 0, true, true);
        } else if (textWidth <= 24) {
            builder.addStyledText(name.substring(0, length), true, false, 0, false, true);
        } else {
            builder.addStyledText(name.substring(0, 10), true, false, 0, false, false);
            builder.addStyledText(name.substring(10, name.length()), true, false, 0, false, false);
        }
        // The amount and quantity rules are the same as in the other fill methods; see
        // fillSampleItemContent for worked values.
        double amount = settings.getCopies() == settings.lineSpacing ? price * qty : price;
        String priceText = RootApplication.getMoneySymbol()
                + ToastUtil.formatAmount(this.context, Double.valueOf(amount), true);
        String qtyText = "x" + qty;
        if (!settings.printWeight || settings.getCopies() == PrintTagSettings.defaultWidth) {
            qtyText = "";
        }
        if (!settings.printPrice) {
            priceText = "";
        }
        if (!StringUtils.isNull(qtyText)) {
            priceText = " " + priceText;
        }
        if (StringUtils.isNull(qtyText) && StringUtils.isNull(priceText)) {
            return;
        }
        builder.addText(qtyText + priceText);
    }

    /**
     * Overload for pending entries and per-unit full orders: the pack marker is skipped when the
     * header's delivery value is 1, because the header caption already reads as pack.
     */
    private void fillOrderItemContent(PrintContent.ContentBuilder builder, PendingFullOrderDetail.OrderProduct product,
            PrintTagSettings settings, PendingFullOrderDetail.OrderHeader header) {
        String name = product.name;
        if (product.isPack && header.delivery != 1L) {
            String packText = this.context.getString(com.ixsalia.tableorder.R.string.pos_activity_pack);
            if (product.category == 3L) {
                String packedName = "[" + packText + "]" + name.replace("|-", "");
                name = "|-" + packedName;
            } else {
                name = "[" + packText + "]" + name;
            }
        }
        double qty = product.qty;
        double price = product.price;
        int textWidth = ThreadUtil.getTextWidth(name);
        int length = name.length();
        if (textWidth <= 12) {
            builder.addStyledText(name, true, false, 0, true, true);
        } else if (textWidth <= 24) {
            builder.addStyledText(name.substring(0, length), true, false, 0, false, true);
        } else {
            builder.addStyledText(name.substring(0, 10), true, false, 0, false, false);
            builder.addStyledText(name.substring(10, name.length()), true, false, 0, false, false);
        }
        double amount = settings.getCopies() == settings.lineSpacing ? price * qty : price;
        String priceText = RootApplication.getMoneySymbol()
                + ToastUtil.formatAmount(this.context, Double.valueOf(amount), true);
        String qtyText = "x" + qty;
        if (!settings.printWeight || settings.getCopies() == PrintTagSettings.defaultWidth) {
            qtyText = "";
        }
        if (!settings.printPrice) {
            priceText = "";
        }
        if (!StringUtils.isNull(qtyText)) {
            priceText = " " + priceText;
        }
        if (StringUtils.isNull(qtyText) && StringUtils.isNull(priceText)) {
            return;
        }
        builder.addText(qtyText + priceText);
    }

    /**
     * Builds tags from loose item maps such as the sample line. Each line gets as many tags as its
     * rounded quantity, numbered "total-index" over all lines, and null is returned above 1000
     * tags. With no printer no type list is used.
     */
    public ArrayList<PrintContent> buildTagsFromMaps(PrinterInfo printer, ArrayList<HashMap<String, Object>> items,
            PrintTagSettings settings) {
        ArrayList<PrintContent> contents = new ArrayList<>();
        ArrayList<String> excludedTypes;
        if (printer != null) {
            excludedTypes = settings.findItems(printer.getIdentifier());
        } else {
            excludedTypes = null;
        }
        if (excludedTypes == null) {
            excludedTypes = new ArrayList<>();
        }
        int width = settings.getWidth();
        int height = settings.getHeight();
        String footer = settings.getFooter();
        UserSession session = new UserSession(this.context);
        String defaultTableNumber = session.getTableNumber();
        // The session's tag-name mode is passed to fillSampleItemContent, where 0 adds the taste
        // to the name.
        int nameMode = session.getTagNameMode();
        session.close();
        Date date = new Date();
        int size = items.size();
        int total = 0;
        for (int i = 0; i < size; i++) {
            HashMap<String, Object> item = items.get(i);
            try {
                if (excludedTypes.contains((String) item.get("nProductType"))) {
                    continue;
                }
            } catch (ClassCastException e) {
                // no operation
            }
            // The String cast and parse sit outside the catch, so a missing, numeric or
            // non-numeric quantity throws out of the method. The total here can include negative
            // rounded quantities.
            double qty = Double.parseDouble((String) item.get("nProductQty"));
            total += Integer.parseInt(NumberFormatUtils.normalizeNumber(new DecimalFormat("0").format(qty)));
        }
        // Unlike the order builders, no zero check follows, so an all-zero input returns an empty
        // list.
        if (total > 1000) {
            return null;
        }
        int index = 1;
        for (int i = 0; i < size; i++) {
            HashMap<String, Object> item = items.get(i);
            try {
                if (excludedTypes.contains((String) item.get("nProductType"))) {
                    continue;
                }
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            double qty = Double.parseDouble((String) item.get("nProductQty"));
            // The same half-even rounding as the counting loop, so a line of 1.6 gives two copies.
            // A zero or negative count makes the copy loop run zero times.
            int count = Integer.parseInt(new DecimalFormat("0").format(qty));
            for (int copy = 0; copy < count; copy++) {
                PrintContent.ContentBuilder builder = new PrintContent.ContentBuilder();
                ProportionalLayout layout = new ProportionalLayout(builder);
                layout.setWeights(new int[]{18, 6});
                layout.setSize(3);
                String tableText;
                // The line's own tableNo wins over the session default table number, and an empty
                // string is used when neither is set.
                if (item.containsKey("tableNo") && item.get("tableNo") != null) {
                    tableText = "" + item.get("tableNo");
                } else if (defaultTableNumber != null && !defaultTableNumber.trim().isEmpty()) {
                    tableText = defaultTableNumber;
                } else {
                    tableText = "";
                }
                String sequenceText;
                if (total != 1) {
                    sequenceText = String.format("%d-%d", total, index);
                } else {
                    sequenceText = "";
                }
                // Size 1 is set only when a header is printed; otherwise the layout stays at its
                // initial size 3.
                if (!tableText.isEmpty() || !sequenceText.isEmpty()) {
                    layout.setSize(1);
                    if (!TextUtils.isEmpty(tableText) && !TextUtils.isEmpty(sequenceText)) {
                        layout.addColumns(new String[]{
                                this.context.getString(R.string.print_content_table_number) + tableText,
                                sequenceText});
                    } else if (!TextUtils.isEmpty(tableText)) {
                        layout.getBuilder().addSizedText(
                                this.context.getString(R.string.print_content_table_number) + tableText, 1);
                    } else if (!TextUtils.isEmpty(sequenceText)) {
                        layout.getBuilder().addAlignedFontText(sequenceText, 1, 2);
                    }
                    layout.setSize(3);
                    builder.addText("--------------------");
                }
                // The session mode picks the name form here, while the order paths read product
                // names directly.
                this.fillSampleItemContent(builder, item, nameMode, settings);
                builder.addText(String.format("%s",
                        new SimpleDateFormat(this.context.getString(R.string.pos_pos_SimpleDateFormat))
                                .format(date)));
                builder.addText(footer);
                builder.setWidth(width);
                builder.setHeight(height);
                builder.putMetaData("width", "" + width);
                builder.putMetaData("height", "" + height);
                builder.setDirections(settings.getDirection(), true);
                contents.add(builder.build());
                index++;
            }
        }
        return contents;
    }

    /**
     * Sends the same content to every tag printer the device manager lists, one job per printer,
     * and does nothing when the list is empty. The flag picks the job's device info string, and
     * each job is marked with the TAG usage name before the shared PrintManager prints it.
     */
    public void printToDevices(PrintContent content, boolean openCashDrawer) {
        for (PrinterInfo printer : this.deviceManager.getTagPrinters()) {
            PrintJob job = PrintManager.INSTANCE.getController(printer).createJob(content);
            if (openCashDrawer) {
                job.setDeviceInfo("cash_drawer");
            } else {
                job.setDeviceInfo("tag_not_specified");
            }
            job.setUsage(PrintUsage.TAG.name());
            this.printManager.print(job);
        }
    }
}
