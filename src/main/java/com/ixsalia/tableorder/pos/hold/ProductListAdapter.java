/*
 * Shows one pending order's products in a list grouped under date headers, with one section for
 * the order's creation and one per modify entry. setOrder flattens the order into products,
 * reports a quantity total to the listener and builds sectionDates. The header, section and
 * position methods count base products first and then each modify entry's products in turn, so
 * they rely on products being in that order. Each row's subtract icon gets a
 * PendingOrderItemClickListener; printModifyEntry appends negated rows to a modify entry, prints
 * it and hands it to the listener.
 */
package com.ixsalia.tableorder.pos.hold;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.print.failedjob.FailedJobMonitor;
import com.ixsalia.print.failedjob.PrintResultDispatcher;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.usage.kitchen.data.KitchenContentProvider;
import com.ixsalia.print.usage.receipt.model.ReceiptContentProvider;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.stickylistheaders.StickyListHeadersAdapter;
import com.ixsalia.ui.stickylistheaders.StickyListHeadersListView;
import com.ixsalia.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.pay.settings.PosSettings;

public class ProductListAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    /**
     * Used for headers whose date is today; other days use a pattern read from a string resource.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("HH:mm");

    Context context;
    double totalAmount;
    double discountAmount;
    private PendingFullOrderDetail order;
    private ArrayList<PendingFullOrderDetail.OrderProduct> products;
    private LayoutInflater inflater;
    /**
     * Index 0 holds the order's creation time and index i+1 holds modifyEntries[i]'s modify time;
     * after setOrder it always has at least one element.
     */
    private ArrayList<Date> sectionDates;
    private OrderChangeListener listener;
    private StickyListHeadersListView listView;
    PendingFullOrderDetail.OrderModifyEntry currentModifyEntry;

    /**
     * onTotalChanged receives calcTotalQuantity's result; onModifyConfirmed receives the entry
     * that printModifyEntry has just filled and printed, together with the order header.
     */
    public interface OrderChangeListener {
        void onTotalChanged(double total);

        void onModifyConfirmed(PendingFullOrderDetail.OrderModifyEntry entry, PendingFullOrderDetail.OrderHeader header);
    }

    public ProductListAdapter(Context context, StickyListHeadersListView listView, @NonNull PendingFullOrderDetail order, OrderChangeListener listener) {
        super();
        this.context = context;
        this.listener = listener;
        this.listView = listView;
        this.inflater = LayoutInflater.from(context);
        // This call must come after listener is assigned, because setOrder calls
        // calcTotalQuantity, which calls listener.onTotalChanged.
        setOrder(order);
    }

    /**
     * Starts from amount and adds the qty of each product whose qty is positive and whose category
     * is at most 2, so negative rows and category 3 rows are left out. With amount 0 and rows of
     * qty 2 (category 0), -1 (category 1) and 1 (category 3), the result is 2.
     */
    final double calcTotalQuantity(double amount, double discountAmount) {
        double totalQty = amount;
        for (PendingFullOrderDetail.OrderProduct product : this.products) {
            if (product.qty > 0 && product.category <= 2) {
                totalQty += product.qty;
            }
        }
        listener.onTotalChanged(totalQty);
        return totalQty;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder headerViewHolder;
        if (convertView == null) {
            headerViewHolder = new HeaderViewHolder();
            convertView = inflater.inflate(R.layout.header, parent, false);
            headerViewHolder.text = convertView.findViewById(R.id.text);
            convertView.setTag(headerViewHolder);
        } else {
            headerViewHolder = (HeaderViewHolder) convertView.getTag();
        }
        // The date of the row's section picks the label: the HH:mm form if it falls on today's
        // year and day of year, otherwise the resource pattern. A header dated yesterday at 23:50
        // takes the resource pattern.
        Date date = this.sectionDates.get(getSectionForPosition(position));
        Calendar today = Calendar.getInstance();
        Calendar headerDay = Calendar.getInstance();
        headerDay.setTime(date);
        if (headerDay.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && headerDay.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
            headerViewHolder.text.setText(DATE_FORMAT.format(date));
        } else {
            final String SimpleDateFormatDDMM = context.getString(R.string.pos_pos_SimpleDateFormatDDMM);
            headerViewHolder.text.setText(new SimpleDateFormat(SimpleDateFormatDDMM).format(date));
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The section date's milliseconds serve as the id, so every row in one section reports the
        // same header id.
        return this.sectionDates.get(getSectionForPosition(position)).getTime();
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Out-of-range indexes are clamped to the first or last section before lookup.
        if (sectionIndex >= sectionDates.size()) {
            sectionIndex = sectionDates.size() - 1;
        } else if (sectionIndex < 0) {
            sectionIndex = 0;
        }
        Date date = sectionDates.get(sectionIndex);
        // Sections are matched by date equality: the creation time maps to row 0. Otherwise the
        // row count runs past the base products and each earlier modify entry. With 3 base
        // products and entries of 2 and 4 products, section 2 gives 3 + 2 = 5. A date with no
        // match also gives 0.
        if (this.order.header.createTime.equals(date)) {
            return 0;
        }
        int position = 0;
        position += this.order.baseProducts.size();
        for (PendingFullOrderDetail.OrderModifyEntry modifyEntry : this.order.modifyEntries) {
            if (modifyEntry.modifyTime.equals(date)) {
                return position;
            }
            position += modifyEntry.products.size();
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int pos) {
        // Clamps pos into the row range first. Worked case: with 3 base products and entries of 2
        // and 4, pos 4 falls below the running count 5 and gives section 1, pos 7 falls below 9
        // and gives section 2, and pos 2 gives section 0.
        if (pos >= getCount()) {
            pos = getCount() - 1;
        } else if (pos < 0) {
            pos = 0;
        }
        getItem(pos);
        if (pos < this.order.baseProducts.size()) {
            return 0;
        }
        int position = 0;
        position += this.order.baseProducts.size();
        for (int i = 0; i < this.order.modifyEntries.size(); i++) {
            position += this.order.modifyEntries.get(i).products.size();
            if (pos < position) {
                return i + 1;
            }
        }
        return 0;
    }

    @Override
    public PendingFullOrderDetail.OrderProduct getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Date[] getSections() {
        return sectionDates.toArray(new Date[sectionDates.size()]);
    }

    class HeaderViewHolder {
        TextView text;
    }

    /**
     * Row views are cached in the row's tag, so a recycled row skips the findViewById lookups.
     */
    class ProductViewHolder {
        TextView tvPosProductName;
        TextView tvPosQuantity;
        TextView tvPosAmount;
        TextView tvPosRetreatFood;
        ImageView ivSubtract;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder holder;
        if (convertView == null) {
            holder = new ProductViewHolder();
            convertView = inflater.inflate(R.layout.pos_hold_listview_line_in_listview, parent, false);
            holder.tvPosProductName = convertView.findViewById(R.id.tvPosProductName);
            holder.tvPosQuantity = convertView.findViewById(R.id.tvPosQuantity);
            holder.tvPosAmount = convertView.findViewById(R.id.tvPosAmount);
            holder.tvPosRetreatFood = convertView.findViewById(R.id.tvPosRetreatFood);
            holder.ivSubtract = convertView.findViewById(R.id.ivSubtract);
            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }
        // Binding runs on every call, because a recycled row may have shown a different product
        // before.
        bindProductView(getItem(position), holder, position);
        return convertView;
    }

    public void setOrder(PendingFullOrderDetail order) {
        // A null order is ignored, and the adapter keeps whatever order it already had.
        if (order == null) {
            return;
        }
        this.order = order;
        this.products = order.flattenProducts();
        // Reports a fresh quantity total for the new products, starting from zero.
        calcTotalQuantity(0.0, 0.0);

        sectionDates = new ArrayList<>();
        sectionDates.add(order.header.createTime);

        // Section dates are appended in modifyEntries order, matching the order in which the
        // position and section methods walk the entries.
        for (PendingFullOrderDetail.OrderModifyEntry entry : order.modifyEntries) {
            sectionDates.add(entry.modifyTime);
        }
    }

    private void bindProductView(PendingFullOrderDetail.OrderProduct product, ProductViewHolder holder, int position) {
        // The second name is shown only when it is non-empty and the preference enables second
        // names; otherwise the primary name is shown.
        if (product.name2 != null && product.name2.length() > 0 && RootApplication.getIxsaliaPreferenceManager().isSecondNameEnabled()) {
            holder.tvPosProductName.setText(product.name2);
        } else {
            holder.tvPosProductName.setText(product.name);
        }
        final double qty;
        // A negative qty shows the tvPosRetreatFood label, hides the subtract icon and displays
        // the absolute quantity. Category 3 rows then hide both views whatever their qty.
        if (product.qty < 0) {
            holder.tvPosRetreatFood.setVisibility(View.VISIBLE);
            holder.ivSubtract.setVisibility(View.GONE);
            qty = -product.qty;
        } else {
            qty = product.qty;
            holder.ivSubtract.setVisibility(View.VISIBLE);
            holder.tvPosRetreatFood.setVisibility(View.GONE);
        }

        if (product.category == 3) {
            holder.ivSubtract.setVisibility(View.GONE);
            holder.tvPosRetreatFood.setVisibility(View.GONE);
        }

        holder.tvPosQuantity.setText(String.format(
                "X%s",
                ToastUtil.formatNumber(qty, false, false, RootApplication.sStartCount)
        ));
        // The amount uses the displayed absolute qty: price 4.5 with qty -2 shows X2 and the money
        // symbol followed by 9.
        double amount = product.price * qty;
        holder.tvPosAmount.setText(
                RootApplication.getMoneySymbol() + ToastUtil.formatNumber(amount, true, false, RootApplication.sStartCount));
        // A new listener is attached on each bind, so a recycled icon acts on the product and
        // position it currently shows.
        holder.ivSubtract.setOnClickListener(new PendingOrderItemClickListener(this, product, position));
    }

    final void printModifyEntry(PendingFullOrderDetail.OrderModifyEntry modifyEntry, double qty, int position, double stockQty, boolean isOverSale) {
        // Nothing is added, printed or reported when qty is below stockQty.
        if (qty - stockQty < 0) {
            return;
        }
        // Add a negated copy of the product and of the add-ons (category 3) that directly follow it
        int i = position;
        // Each copy gets qty -stockQty and isGift set to isOverSale. A category 0 row stops after
        // itself; any other row continues only while the next row is category 3. For rows [A cat
        // 1, B cat 3, C cat 3, D cat 1] and position 0, the copies are A, B and C.
        for (; i < this.products.size(); i++) {
            final PendingFullOrderDetail.OrderProduct deletedProduct = new PendingFullOrderDetail.OrderProduct(this.products.get(i));
            deletedProduct.qty = -stockQty;
            deletedProduct.isGift = isOverSale;
            modifyEntry.products.add(deletedProduct);
            if (this.products.get(i).category == 0) {
                break;
            }
            if (i + 1 != this.products.size() && this.products.get(i + 1).category == 3) {
                continue;
            }
            break;
        }
        // Scrolls the list to the row the modification started from.
        listView.setSelection(position);

        FailedJobMonitor failedJobManager = FailedJobMonitor.getInstance(this.context);
        PrintResultDispatcher resultDispatcher = PrintResultDispatcher.getInstance();
        PrintManager printManager = PrintManager.INSTANCE;
        // Receipt jobs are built and sent only when receipt printing is enabled in PosSettings,
        // and each one is observed by a PrintCompleteListener.
        if (PosSettings.getInstance().isReceiptPrintEnabled()) {
            ReceiptContentProvider provider = ReceiptContentProvider.getInstance(this.context);
            ArrayList<PrintContent> contents = provider.buildReceiptContents(modifyEntry, this.order.header);
            for (PrintJob job : ReceiptContentProvider.getInstance(this.context).createPrintJobs(contents)) {
                job.setObserver(new PrintCompleteListener(this, job, resultDispatcher));
                printManager.print(job);
            }
        }

        // Print to kitchen printers
        KitchenContentProvider kitchenProvider = KitchenContentProvider.getInstance(this.context);
        // Each kitchen printer gets content built for its own identifier; a null result means
        // nothing is sent to that printer. Kitchen jobs are also observed through the
        // FailedJobMonitor.
        for (PrinterInfo printerInfo : kitchenProvider.getPrinters()) {
            ArrayList<PrintContent> contents = kitchenProvider.buildKitchenContents(modifyEntry, this.order.header, printerInfo.getIdentifier());
            if (contents == null)
                continue;
            PrintJob job = PrintManager.INSTANCE.forPrinter(printerInfo).createJob(contents);
            job.setObserver(new PrintReceiptListener(this, job, failedJobManager, resultDispatcher));
            printManager.print(job);
        }
        // The listener hears about the modification only after every job has been handed to
        // PrintManager.
        this.listener.onModifyConfirmed(modifyEntry, this.order.header);
    }
}
