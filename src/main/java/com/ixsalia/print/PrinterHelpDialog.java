/*
 * A dialog that lists USB and network printers, shows a help text for the selected one, connects
 * to it, and can send test or sample prints to it. The constructor copies the given configs and
 * wires views and listeners in setupViews. init then fills the adapter and performs a click on the
 * first row. That click is delivered to the item listener set in setupViews, so setupViews has to
 * run first. A broadcast receiver for the "permission" action is registered only between onStart
 * and onStop.
 */
package com.ixsalia.print;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.usage.kitchen.data.KitchenContentProvider;
import com.ixsalia.print.usage.receipt.model.ReceiptContentProvider;
import com.ixsalia.print.usage.tag.receipt.ProductTagPrinter;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.util.DensityUtil;
import com.ixsalia.vip.R;

import java.util.ArrayList;

import app.pay.config.AppConfig;

public class PrinterHelpDialog extends Dialog {
    /**
     * Holds every config passed in, while the adapter keeps only those of type 1 and 2.
     */
    private final ArrayList<PrinterUsageConfig> printerList = new ArrayList<>();
    PrinterAdapter adapter;
    DialogViews content;

    public PrinterHelpDialog(Context context, ArrayList<PrinterUsageConfig> printerInfos) {
        super(context);
        // requestWindowFeature has to come before DialogViews.create sets the content view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = DialogViews.create(getWindow());
        printerList.addAll(printerInfos);
        setupViews();

        init();
    }

    /**
     * The position indexes the adapter's filtered list, not printerList, so each row maps to the
     * config it shows. The click starts a test print on that printer.
     */
    final void onPrinterClick(int position) {
        PrinterUsageConfig item = adapter.getItem(position);
        printTestPage(item.getPrinter());
    }

    /**
     * Null clears the text. Type 1 and type 2 printers each get their own description. Other types
     * keep the previous text but still connect.
     */
    final void showPrinterHelp(@Nullable PrinterUsageConfig printer) {
        if (printer == null) {
            content.descriptionView.setText("");
            return;
        }

        if (printer.getPrinter().getType() == 1) {
            content.descriptionView.setText(Html.fromHtml(getContext().getString(R.string.printer_help_usb_desc)), TextView.BufferType.SPANNABLE);
        } else if (printer.getPrinter().getType() == 2) {
            content.descriptionView.setText(Html.fromHtml(getContext().getString(R.string.printer_help_net_desc)));
        }

        PrintManager.INSTANCE.connect(printer.getPrinter());
    }


    /**
     * Prints sample content for the first usage the config's iterator yields, so a config with
     * several usages samples only one. An empty usage set makes next() throw
     * NoSuchElementException.
     */
    final void printSampleContent(PrinterUsageConfig printer) {
        PrintUsage usage = printer.getUsages().iterator().next();
        ArrayList<PrintContent> contents = null;
        switch (usage) {
            case KITCHEN:
                contents = KitchenContentProvider.getInstance(getContext()).buildSampleContents();
                break;
            case RECEIPT:
                contents = ReceiptContentProvider.getInstance(getContext()).buildSampleContents();
                break;
            case TAG:
                contents = ProductTagPrinter.getInstance(getContext()).buildSampleTagWithConfig();
                break;
        }
        // Nothing prints for usages outside the three cases, or when a provider returns an empty
        // list.
        if (contents != null && contents.size() > 0) {
            PrintJob job = PrintManager.INSTANCE.getController(printer.getPrinter()).createJob(contents);
            job.setObserver(new UsagePrintCallback(this, printer));
            PrintManager.INSTANCE.print(job);
        }

    }


    /**
     * Test jobs are built from the printer alone and sent through testPrint rather than print. The
     * callback receives this dialog and the printer.
     */
    final void printTestPage(PrinterInfo printerInfo) {
        PrintJob job = new PrintJob(printerInfo);
        job.setObserver(new TestPrintCallback(this, printerInfo));
        PrintManager.INSTANCE.testPrint(job);
    }

    private void init() {
        adapter = new PrinterAdapter(getContext());
        for (PrinterUsageConfig printerInfo : printerList) {
            // Only types 1 and 2 are listed, matching the two help texts in showPrinterHelp.
            if (printerInfo.getPrinter().getType()==1 || printerInfo.getPrinter().getType()==2) {
                adapter.addPrinter(printerInfo);
            }
        }

        content.printerListView.setAdapter(adapter);
        if (adapter.getCount() != 0) {
            // A fresh row view is built only to pass to performItemClick, which invokes the item
            // listener. setItemChecked then marks row 0 as chosen.
            View view = adapter.getView(0, null, content.printerListView);
            content.printerListView.performItemClick(view, 0, adapter.getItemId(0));
            content.printerListView.setItemChecked(0, true);
        }
    }


    private void setupViews() {
        // Width is fixed at 750 dp, converted to pixels for the screen density; height wraps the
        // content.
        getWindow().setLayout(DensityUtil.dpToPx(getContext(), 750.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        content.tvTitle.setText(R.string.printer_help_dialog_title);
        content.btnPrint.setText(R.string.printer_help_test_print);
        content.closeButton.setText(R.string.printer_help_close);

        content.closeButton.setOnClickListener(new CloseClickListener(this));
        content.btnPrint.setOnClickListener(new PrintTestClickListener(this));
        content.printerListView.setOnItemClickListener(new PrinterHelpItemClickListener(this));
        // The QR image shows only when AppConfig allows customer service, and customer type "2"
        // selects a different drawable.
        if (AppConfig.getInstance().showCustomerService()) {
            content.qrCodeView.setVisibility(View.VISIBLE);
            if (RootApplication.getIxsaliaPreferenceManager().getCustomerType().equals("2")) {
                content.qrCodeView.setImageResource(com.ixsalia.tableorder.R.drawable.customer_service_ade);
            } else {
                content.qrCodeView.setImageResource(com.ixsalia.tableorder.R.drawable.customer_service);
            }
        } else {
            content.qrCodeView.setVisibility(View.GONE);
        }
    }

    /**
     * Created with the dialog, registered in onStart and unregistered in onStop, so it receives
     * "permission" broadcasts only while the dialog is started.
     */
    private BroadcastReceiver receiver = new PermissionReceiver(this);

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter("permission");
        getContext().registerReceiver(receiver, filter);
    }

    @Override
    protected void onStop() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException. The
        // catch logs it so that super.onStop still runs.
        try {
            getContext().unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    /**
     * Looks up the dialog's views by ids taken from several modules' R classes. create inflates
     * the layout and makes it the window content before binding.
     */
    static class DialogViews {
        View root;
        TextView tvTitle;
        ListView printerListView;
        TextView descriptionView;
        TextView closeButton;
        TextView btnPrint;
        ImageView qrCodeView;

        DialogViews(View root) {
            this.root = root;
            this.tvTitle = ViewUtils.findChildView(root, R.id.tv_title);
            this.printerListView = ViewUtils.findChildView(root, com.ixsalia.tableorder.R.id.lv_printers);
            this.descriptionView = ViewUtils.findChildView(root, R.id.tv_desc);
            this.closeButton = ViewUtils.findChildView(root, com.ixsalia.meituan.R.id.btn_close);
            this.btnPrint = ViewUtils.findChildView(root, com.ixsalia.tableorder.R.id.btn_print);
            this.qrCodeView = ViewUtils.findChildView(root, R.id.iv_qrcode);
        }

        static DialogViews create(Window window) {
            View root = View.inflate(window.getContext(), com.ixsalia.tableorder.R.layout.dialog_printer_help, null);
            window.setContentView(root);
            return new DialogViews(root);
        }
    }

    /**
     * Backs the printer list with the filtered configs. Positions double as item ids, and
     * selectedPosition stays -1 until setSelectedPosition is called.
     */
    static class PrinterAdapter extends BaseAdapter {
        private final ArrayList<PrinterUsageConfig> items = new ArrayList<>();
        private Context context;
        private int selectedPosition = -1;

        PrinterAdapter(Context context) {
            this.context = context;
        }

        public void addPrinter(PrinterUsageConfig printerInfo) {
            items.add(printerInfo);
        }

        @Override
        public int getCount() {
            return items.size();
        }


        public int getSelectedPosition() {
            return selectedPosition;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ItemViewHolder holder;
            // A new row stores its holder in the view tag, so a recycled convertView can reuse the
            // holder without another view lookup.
            if (convertView == null) {
                holder = ItemViewHolder.create(LayoutInflater.from(context));
                holder.root.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            PrinterUsageConfig item = getItem(position);
            bindItem(item, holder);


            return holder.root;
        }


        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        private void bindItem(PrinterUsageConfig item, ItemViewHolder holder) {
            PrinterInfo printer = item.getPrinter();
            // Type 1 printers show their name as the main line with no subline. Other types show a
            // type label above the name.
            if (printer.getType() == 1){
                holder.subText.setVisibility(View.GONE);
                holder.mainText.setText(printer.getName());
            } else {
                holder.subText.setVisibility(View.VISIBLE);
                holder.subText.setText(printer.getName());
                switch (printer.getType()) {
                    case 1:
                        holder.mainText.setText(R.string.printer_type_usb);
                        break;
                    case 2:
                        holder.mainText.setText(R.string.printer_type_net);
                        break;
                    case 3:
                        holder.mainText.setText(R.string.printer_type_bluetooth);
                        break;
                    case 4:
                        holder.mainText.setText(R.string.printer_type_serial);
                        break;
                    case 5:
                        holder.mainText.setText(R.string.cloud_print);
                        break;
                    case 6:
                        holder.mainText.setText(R.string.main_device_type_printer);
                        break;
                    default:
                        break;
                }
            }
            // Connection state is read at bind time, so the dot colour changes only when the row
            // is rebound.
            if (printer.isConnected()) {
                holder.statusIcon.setImageResource(com.ixsalia.tableorder.R.drawable.shape_round_green);
            } else {
                holder.statusIcon.setImageResource(com.ixsalia.tableorder.R.drawable.shape_round_red);
            }
        }

        @Override
        public PrinterUsageConfig getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private static class ItemViewHolder {
            View root;
            ImageView statusIcon;
            TextView mainText;
            TextView subText;

            ItemViewHolder(View root) {
                this.root = root;
                this.statusIcon = ViewUtils.findChildView(root, R.id.iv_status);
                this.mainText = ViewUtils.findChildView(root, com.ixsalia.tableorder.R.id.tv_main);
                this.subText = ViewUtils.findChildView(root, com.ixsalia.tableorder.R.id.tv_sub);
            }

            static ItemViewHolder create(LayoutInflater from) {
                // Inflated without a parent, so the layout root's layout params are not applied
                // here; the ListView adds the row itself.
                View root = from.inflate(com.ixsalia.tableorder.R.layout.item_printer_help, null);
                return new ItemViewHolder(root);
            }
        }


    }

}
