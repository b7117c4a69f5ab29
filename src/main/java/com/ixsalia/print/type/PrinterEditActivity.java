package com.ixsalia.print.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.pay.config.AppConfig;
import app.pay.settings.PosSettings;

import com.ixsalia.print.AdvancedPrinterSettingsActivity;
import com.ixsalia.print.PrintUsage;
import com.ixsalia.print.PrinterUsageConfig;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.connection.serial.SerialPrinterInfo;
import com.ixsalia.print.model.type.net.NetworkPrinter;
import com.ixsalia.print.settings.PrintItemUtils;
import com.ixsalia.print.type.net.ChangeIpPresenter;
import com.ixsalia.print.type.net.NetPrinterDiagnoseActivity;
import com.ixsalia.print.type.usb.UsbPrinterDiagnoseActivity;
import com.ixsalia.print.model.type.usb.UsbPrinter2;
import com.ixsalia.print.printtype.PrintTypeSelectionsActivity;
import com.ixsalia.print.settings.PrintRangeOptions;
import com.ixsalia.print.usage.delivery.DeliveryPreviewActivity;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.container.AbstractActivity;
import com.ixsalia.ui.dialog.ChoiceDialog;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Edits one printer: its name, the address and port of a network printer, the device and baud
 * rate of a serial printer, its usages, and a connection test. Save returns the edited
 * configuration as the "selection" extra with RESULT_OK; delete returns RESULT_DELETE (3) for a
 * saved printer.
 */
public class PrinterEditActivity extends AbstractActivity {
    public static final int RESULT_DELETE = 3;

    private static final String KEY_SELECTION = "selection";
    private static final String KEY_MODE = "mode";
    private static final String KEY_PRINTER_TYPE = "printer_type";

    /**
     * Editing a saved printer; the only mode that can delete.
     */
    static final int MODE_EDIT = 0;
    /**
     * Adding a found printer.
     */
    static final int MODE_ADD_FOUND = 1;
    /**
     * Adding a printer by hand.
     */
    static final int MODE_ADD_NEW = 2;

    private static final int DEFAULT_SERIAL_BAUDRATE = 9600;

    PrinterUsageConfig selection;
    boolean isNewOpenTable;
    private int mode;
    private SettingsAdapter adapter;
    private DetailViews detailViews;
    private SettingsAdapter.SettingHolder usageHolder;

    /**
     * Edit a saved printer.
     */
    public static Intent getStarter(Context context, PrinterUsageConfig selection) {
        return getStarter(context, selection, MODE_EDIT);
    }

    /**
     * @param mode 0 edits a saved printer, 1 adds a found printer
     */
    public static Intent getStarter(Context context, PrinterUsageConfig selection, int mode) {
        Intent intent = new Intent(context, PrinterEditActivity.class);
        intent.putExtra(KEY_SELECTION, selection);
        intent.putExtra(KEY_MODE, mode);
        return intent;
    }

    /**
     * Add a printer by hand.
     *
     * @param printerType 2 network, 4 serial
     */
    public static Intent getStarter(Context context, int printerType) {
        Intent intent = new Intent(context, PrinterEditActivity.class);
        intent.putExtra(KEY_PRINTER_TYPE, printerType);
        intent.putExtra(KEY_MODE, MODE_ADD_NEW);
        return intent;
    }

    /**
     * A printer of the given type with default settings, or null for a type that cannot be added
     * by hand.
     */
    private static PrinterInfo createPrinter(int printerType) {
        switch (printerType) {
            case 2:
                NetworkPrinter networkPrinter = new NetworkPrinter("", NetworkPrinter.DEFAULT_PORT);
                networkPrinter.setName("");
                return networkPrinter;
            case 4:
                return new SerialPrinterInfo("", DEFAULT_SERIAL_BAUDRATE);
            default:
                return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtil.attach(this);
        isNewOpenTable = PosSettings.getInstance().isNewOpenTable();
        if (!readArguments(getIntent())) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setContentView(R.layout.activity_printer_edit);
        setupViews();
    }

    private boolean readArguments(Intent intent) {
        mode = intent.getIntExtra(KEY_MODE, MODE_EDIT);
        PrinterUsageConfig source = (PrinterUsageConfig) intent.getSerializableExtra(KEY_SELECTION);
        if (source != null) {
            // A copy, so leaving without saving changes nothing in the caller's list.
            selection = new PrinterUsageConfig(source);
            return true;
        }
        PrinterInfo printer = createPrinter(intent.getIntExtra(KEY_PRINTER_TYPE, 0));
        if (printer == null) {
            return false;
        }
        selection = new PrinterUsageConfig(printer, PrintItemUtils.createUsageList(PrintUsage.RECEIPT));
        return true;
    }

    private void setupViews() {
        TextView title = findViewById(R.id.ui_titlebar_txt);
        title.setText(mode == MODE_EDIT ? R.string.printer_edit_title : R.string.printer_edit_title_add);
        findViewById(R.id.ui_titlebar_help_btn).setOnClickListener(new SaveClickListener(this));
        findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });

        adapter = new SettingsAdapter(LayoutInflater.from(this),
                (LinearLayout) findViewById(R.id.printer_edit_settings));
        detailViews = new DetailViews();
        PrinterInfo printer = selection.getPrinter();

        EditText nameEdit = adapter.addEditRow(R.string.printer_edit_name, printer.getName(), InputType.TYPE_CLASS_TEXT);
        nameEdit.addTextChangedListener(new PrinterNameWatcher(this, printer));

        adapter.addValueRow(R.string.printer_edit_type, getPrinterTypeName(printer.getType()));

        if (printer instanceof NetworkPrinter) {
            NetworkPrinter networkPrinter = (NetworkPrinter) printer;
            EditText addressEdit = adapter.addEditRow(R.string.printer_edit_address, networkPrinter.getAddress(),
                    InputType.TYPE_CLASS_TEXT);
            addressEdit.addTextChangedListener(new PrinterAddressWatcher(this, networkPrinter));
            EditText portEdit = adapter.addEditRow(R.string.printer_edit_port, String.valueOf(networkPrinter.getPort()),
                    InputType.TYPE_CLASS_NUMBER);
            portEdit.addTextChangedListener(new PrinterPortWatcher(this, networkPrinter));
        } else if (printer instanceof SerialPrinterInfo) {
            SerialPrinterInfo serialPrinter = (SerialPrinterInfo) printer;
            SettingsAdapter.SettingHolder deviceHolder = adapter.addValueRow(R.string.printer_edit_device,
                    serialPrinter.getPath());
            detailViews.serialHolder = new DetailViews.SerialHolder(deviceHolder.tvValue);
            deviceHolder.itemView.setOnClickListener(
                    new SerialPortPickClickListener(this, serialPrinter, detailViews.serialHolder));
            SettingsAdapter.SettingHolder baudrateHolder = adapter.addValueRow(R.string.printer_edit_baudrate,
                    String.valueOf(serialPrinter.getBaudrate()));
            baudrateHolder.itemView.setOnClickListener(new BaudrateClickListener(this, serialPrinter, baudrateHolder));
        }

        usageHolder = adapter.addValueRow(R.string.printer_edit_usage, getUsageText());
        usageHolder.itemView.setOnClickListener(v -> showUsageDialog());
        if (selection.containsUsage(PrintUsage.KITCHEN)) {
            adapter.addValueRow(R.string.printer_edit_kitchen_settings, "").itemView
                    .setOnClickListener(new KitchenPreviewClickListener(this));
            adapter.addValueRow(R.string.printer_edit_print_range, "").itemView
                    .setOnClickListener(new KitchenPrintRangeClickListener(this));
            // The table areas it skips, from the old or the new open-table mode's area screen.
            adapter.addValueRow(R.string.printer_edit_area_print_range, "").itemView
                    .setOnClickListener(new KitchenAreaIgnoreClickListener(this));
        }
        if (selection.containsUsage(PrintUsage.TAG)) {
            adapter.addValueRow(R.string.printer_edit_tag_settings, "").itemView
                    .setOnClickListener(new TagPreviewClickListener(this));
            adapter.addValueRow(R.string.printer_edit_print_range, "").itemView
                    .setOnClickListener(new TagPrintRangeClickListener(this));
        }

        adapter.addValueRow(R.string.printer_edit_print_types, "").itemView.setOnClickListener(v ->
                startActivityForResult(PrintTypeSelectionsActivity.getStarter(this, selection), 6));

        if (selection.containsUsage(PrintUsage.DELIVERY)) {
            adapter.addValueRow(R.string.printer_edit_delivery_settings, "").itemView.setOnClickListener(v ->
                    startActivity(new Intent(this, DeliveryPreviewActivity.class)));
        }

        adapter.addValueRow(R.string.printer_settings_advanced_settings, "").itemView.setOnClickListener(v ->
                startActivityForResult(AdvancedPrinterSettingsActivity.getStarter(this, selection.getPrinter()), 5));
        if (printer instanceof NetworkPrinter) {
            NetworkPrinter networkPrinter = (NetworkPrinter) printer;
            adapter.addValueRow(R.string.printer_edit_diagnose, "").itemView.setOnClickListener(v ->
                    NetPrinterDiagnoseActivity.start(this, networkPrinter.getAddress(), networkPrinter.getPort()));
            adapter.addValueRow(R.string.printer_edit_change_ip, "").itemView.setOnClickListener(v ->
                    startActivity(ChangeIpPresenter.getStarter(this, networkPrinter.getAddress(), networkPrinter.getPort())));
        } else if (printer instanceof UsbPrinter2) {
            UsbPrinter2 usbPrinter = (UsbPrinter2) printer;
            adapter.addValueRow(R.string.printer_edit_diagnose, "").itemView.setOnClickListener(v ->
                    UsbPrinterDiagnoseActivity.start(this, usbPrinter.getVendorId(), usbPrinter.getProductId()));
        }

        SettingsAdapter.SettingHolder connectionHolder = adapter.addValueRow(R.string.printer_edit_connection,
                getString(printer.isConnected() ? com.ixsalia.vip.R.string.printer_connected
                        : com.ixsalia.vip.R.string.printer_disconnected));
        connectionHolder.itemView.setOnClickListener(new ConnectClickListener(this, printer, connectionHolder));

        findViewById(R.id.printer_edit_save).setOnClickListener(new SaveClickListener(this));
        View deleteButton = findViewById(R.id.printer_edit_delete);
        deleteButton.setVisibility(mode == MODE_EDIT ? View.VISIBLE : View.GONE);
        deleteButton.setOnClickListener(v -> {
            setResult(RESULT_DELETE);
            finish();
        });
    }

    /**
     * The product categories that a kitchen (request 2) or label (request 3) printer skips, and
     * the table areas a kitchen printer skips (request 4), and the copies of each print type
     * (request 6).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 5) {
            PrinterInfo edited = (PrinterInfo) data.getSerializableExtra("printerInfo");
            selection.getPrinter().setPrintEnabled(edited.isPrintEnabled());
            return;
        }
        if (requestCode == 6) {
            PrinterUsageConfig edited = PrintTypeSelectionsActivity.getResultSelection(data);
            selection.clear();
            selection.addAll(edited.getSettings());
            return;
        }
        if (requestCode == 4) {
            ((PrintRangeOptions.KitchenRange) selection.getSettingsByUsage(PrintUsage.KITCHEN))
                    .setAreaIgnoreList(isNewOpenTable ? KitchenNewAreaIgnoreActivity.getResultAreaIgnoreList(data)
                            : KitchenAreaIgnoreActivity.getResultAreaIgnoreList(data));
            return;
        }
        List<Long> ignored = KitchenPrintRangeActivity.getResultProductTypeIgnoreList(data);
        if (requestCode == 2) {
            ((PrintRangeOptions.KitchenRange) selection.getSettingsByUsage(PrintUsage.KITCHEN)).setPrintRange(ignored);
        } else if (requestCode == 3) {
            ((PrintRangeOptions.TagRange) selection.getSettingsByUsage(PrintUsage.TAG)).setPrintRange(ignored);
        }
    }

    /**
     * Checks the edited printer, then returns it to the caller. A network printer needs a valid
     * address and port, a serial printer a device.
     */
    void saveEditAndExit() {
        PrinterInfo printer = selection.getPrinter();
        if (printer instanceof NetworkPrinter) {
            NetworkPrinter networkPrinter = (NetworkPrinter) printer;
            if (!NetworkPrinter.isValidAddress(networkPrinter.getAddress())) {
                ToastUtil.show(getString(R.string.printer_edit_invalid_address));
                return;
            }
            if (networkPrinter.getPort() <= 0 || networkPrinter.getPort() > 65535) {
                ToastUtil.show(getString(R.string.printer_edit_invalid_port));
                return;
            }
        } else if (printer instanceof SerialPrinterInfo) {
            if (StringUtils.isEmpty(((SerialPrinterInfo) printer).getPath())) {
                ToastUtil.show(getString(R.string.printer_edit_no_device));
                return;
            }
        }
        if (selection.getUsages().isEmpty()) {
            ToastUtil.show(getString(R.string.printer_edit_no_usage));
            return;
        }
        if (StringUtils.isEmpty(printer.getName())) {
            printer.setName(printer.getIdentifier());
        }
        Intent data = new Intent();
        data.putExtra(KEY_SELECTION, selection);
        setResult(RESULT_OK, data);
        finish();
    }

    private List<PrintUsage> getSelectableUsages() {
        List<PrintUsage> usages = new ArrayList<>();
        usages.add(PrintUsage.RECEIPT);
        usages.add(PrintUsage.KITCHEN);
        usages.add(PrintUsage.TAG);
        if (AppConfig.getInstance().isDeliveryEnabled()) {
            usages.add(PrintUsage.DELIVERY);
        }
        return usages;
    }

    /**
     * Multi-choice of the usages. The choice is applied when the dialog closes: usages kept keep
     * their options, usages added get the defaults.
     */
    private void showUsageDialog() {
        final List<PrintUsage> usages = getSelectableUsages();
        final String[] labels = new String[usages.size()];
        final HashMap<String, Integer> checked = new HashMap<>();
        final LinkedHashSet<Integer> chosen = new LinkedHashSet<>();
        for (int i = 0; i < usages.size(); i++) {
            labels[i] = getUsageName(usages.get(i));
            if (selection.containsUsage(usages.get(i))) {
                checked.put(labels[i], i);
                chosen.add(i);
            }
        }
        ChoiceDialog dialog = new ChoiceDialog(this, labels, which -> {
            if (!chosen.remove(which)) {
                chosen.add(which);
            }
        }, false, true, checked);
        dialog.setTitle(getString(R.string.printer_edit_usage));
        dialog.setOnDismissListener(d -> {
            if (chosen.isEmpty()) {
                return;
            }
            ArrayList<PrintRangeOptions> options = new ArrayList<>();
            for (int i = 0; i < usages.size(); i++) {
                if (!chosen.contains(i)) {
                    continue;
                }
                PrintUsage usage = usages.get(i);
                PrintRangeOptions old = selection.getSettingsByUsage(usage);
                options.add(old != null ? old : PrintItemUtils.fromUsage(usage));
            }
            selection.clear();
            selection.addAll(options);
            // A label printer needs the label protocol.
            if (selection.getPrinter().getProtocol() == 0 && selection.containsUsage(PrintUsage.TAG)) {
                selection.getPrinter().setProtocol(2);
            }
            usageHolder.tvValue.setText(getUsageText());
        });
        dialog.show();
    }

    private String getUsageText() {
        ArrayList<String> names = new ArrayList<>();
        for (PrintUsage usage : selection.getUsages()) {
            names.add(getUsageName(usage));
        }
        return StringUtils.join("/", names);
    }

    private String getUsageName(PrintUsage usage) {
        switch (usage) {
            case KITCHEN:
                return getString(com.ixsalia.vip.R.string.printer_usage_kitchen);
            case TAG:
                return getString(com.ixsalia.vip.R.string.printer_usage_tag);
            case DELIVERY:
                return getString(com.ixsalia.vip.R.string.printer_usage_delivery);
            case RECEIPT:
            default:
                return getString(com.ixsalia.vip.R.string.printer_usage_receipt);
        }
    }

    private String getPrinterTypeName(int type) {
        switch (type) {
            case 1:
                return getString(com.ixsalia.vip.R.string.printer_type_usb);
            case 2:
                return getString(com.ixsalia.vip.R.string.printer_type_net);
            case 3:
                return getString(com.ixsalia.vip.R.string.printer_type_bluetooth);
            case 4:
                return getString(com.ixsalia.vip.R.string.printer_type_serial);
            default:
                return getString(com.ixsalia.vip.R.string.printer_type_unknown);
        }
    }

    /**
     * Builds the rows of the settings list: a label with either an edit field or a value.
     */
    static class SettingsAdapter {
        private final LayoutInflater inflater;
        private final LinearLayout container;

        SettingsAdapter(LayoutInflater inflater, LinearLayout container) {
            this.inflater = inflater;
            this.container = container;
        }

        EditText addEditRow(int labelRes, String value, int inputType) {
            View row = inflater.inflate(R.layout.item_printer_edit_input, container, false);
            ((TextView) row.findViewById(R.id.printer_edit_item_name)).setText(labelRes);
            EditText edit = row.findViewById(R.id.printer_edit_item_input);
            edit.setInputType(inputType);
            edit.setText(value);
            container.addView(row);
            return edit;
        }

        SettingHolder addValueRow(int labelRes, String value) {
            View row = inflater.inflate(R.layout.item_printer_edit_value, container, false);
            SettingHolder holder = new SettingHolder(row);
            holder.tvName.setText(labelRes);
            holder.tvValue.setText(value);
            container.addView(row);
            return holder;
        }

        static class SettingHolder {
            final View itemView;
            final TextView tvName;
            final TextView tvValue;

            SettingHolder(View itemView) {
                this.itemView = itemView;
                tvName = itemView.findViewById(R.id.printer_edit_item_name);
                tvValue = itemView.findViewById(R.id.printer_edit_item_value);
            }
        }
    }

    /**
     * Views shown only for one kind of printer.
     */
    static class DetailViews {
        SerialHolder serialHolder;

        static class SerialHolder {
            final TextView tvDevice;

            SerialHolder(TextView tvDevice) {
                this.tvDevice = tvDevice;
            }
        }
    }
}
