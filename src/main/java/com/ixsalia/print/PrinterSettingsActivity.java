/*
 * Android settings screen for choosing printers and assigning each one its print usages, driven by
 * a PrinterSearchPresenter that calls back through the PrinterSearchView methods. The upper table
 * lists a fixed "auto search" item, a fixed "manual add" item and then each printer the presenter
 * has found, possibly still initialising. The lower table lists the saved selections (printer plus
 * usages) and, when the presenter asks for it, an entry for the POS's own receipt printing.
 * Clicking a found printer opens a usage dialog and then either adds the selection at once or
 * opens PrinterEditActivity, whose result is matched back through the editing index fields.
 * Callbacks that may arrive off the main thread are moved onto it before any view is touched.
 */
package com.ixsalia.print;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.pay.config.AppConfig;
import app.pay.settings.PosSettings;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterController;
import com.ixsalia.print.type.PrinterEditActivity;
import com.ixsalia.print.settings.PrintItemUtils;
import com.ixsalia.print.settings.PrintRangeOptions;
import com.ixsalia.ui.ProgressBarCircularIndeterminate;
import com.ixsalia.ui.container.AbstractActivity;
import com.ixsalia.ui.container.IdViewHolder;
import com.ixsalia.ui.dialog.ArraySelectDialog;
import com.ixsalia.ui.dialog.ChoiceDialog;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * 这个Activity的用途是用来做打印选择的。
 */
public class PrinterSettingsActivity extends AbstractActivity implements PrinterSearchView {
    /**
     * Request code whose successful result removes the found printer at editingPrinterPosition.
     */
    private static final int REQUEST_BLUETOOTH = 1;
    /**
     * Request code for PrinterEditActivity; onActivityResult adds, replaces or removes a selection
     * depending on the result code and the editing index fields.
     */
    private static final int REQUEST_PRINTER_EDIT = 2;
    /**
     * Read from PosSettings in onCreate; it changes the connection text and click behaviour of the
     * POS print entry and the position tags given to lower items.
     */
    boolean isNewOpenTable;

    /**
     * True when the preference's table order mode is 2; chooses the mobile layout for every item
     * view this screen inflates.
     */
    boolean isTableOrderMobile;
    LayoutInflater mInflater;
    PrinterSearchPresenter mPresenter;
    TableLayout tableLower;
    private PrinterUsageConfig selection;
    com.ixsalia.common.util.MultiSelectList<PrintUsage> usageSelector;
    /**
     * Most children a row may hold before a new row is started; static, and set again to 4 in each
     * onCreate.
     */
    private static int MAX_COLUMN = 4;
    private TableLayout tableUpper;
    private TextView tvUpper;
    TextView tvLower;
    View vSearch;
    private View vManualAdd;
    /**
     * Views in the upper table in display order: index 0 is the search item, index 1 the manual
     * add item, and found printer i sits at index i + 2.
     */
    private ArrayList<View> upperItems = new ArrayList<View>();
    /**
     * Views in the lower table in display order, including the POS print entry when it has been
     * added.
     */
    ArrayList<View> lowerItems = new ArrayList<View>();

    private ArrayList<TableRow> upperRows = new ArrayList<TableRow>();
    ArrayList<TableRow> lowerRows = new ArrayList<TableRow>();
    /**
     * USB event receiver; registered in onStart and unregistered in onPause.
     */
    private BroadcastReceiver mReceiver;
    private View.OnClickListener generalUpperItemClickListener;
    private View.OnClickListener generalLowerItemClickListener;

    {
        // Instance initialiser: the listener objects get a reference to this activity before any
        // constructor body or lifecycle method runs.
        mReceiver = new UsbEventReceiver(this);
        generalUpperItemClickListener = new PrinterItemClickListener(this);
        generalLowerItemClickListener = new SavedPrinterClickListener(this);
    }

    /**
     * 正在编辑的已选打印机下标，-1表示没有
     */
    int editingSelectionIndex = -1;
    private View.OnClickListener llBackClickListener;

    {
        llBackClickListener = new FinishClickListener(this);
    }

    /**
     * 正在编辑的已搜索打印机位置，编辑完成后从搜索结果中移除
     */
    int editingPrinterPosition = -1;

    /**
     * Inflates an empty row, attaches it to the lower table and records it so getLastLowerRow can
     * find the current last row.
     */
    private TableRow addLowerRow(final LayoutInflater inflater) {
        final TableRow row = (TableRow) inflater.inflate(com.ixsalia.tableorder.R.layout.row_printer_settings, null);

        tableLower.addView(row);
        lowerRows.add(row);
        return row;
    }

    /**
     * Builds the fixed "manual add" item and tags it with position 1. It uses mInflater rather
     * than the parameter, so findViews must set mInflater first.
     */
    private View addManualAddItem(final LayoutInflater inflater, TableRow row) {
        ViewGroup n = (ViewGroup) mInflater.inflate(isTableOrderMobile
                        ? com.ixsalia.tableorder.R.layout.item_printer_manual_add_mobile
                        : com.ixsalia.tableorder.R.layout.item_printer_manual_add,
                null
        );
        TextView tt = n.findViewById(com.ixsalia.tableorder.R.id.item_tv_1);
        tt.setText(getString(com.ixsalia.vip.R.string.printer_manual_add));
        n.setTag(com.ixsalia.vip.R.id.item_position, 1);

        row.addView(n);
        // Inserting at index 1 needs the search item to be at index 0 already; calling this before
        // addSearchItem would throw IndexOutOfBoundsException.
        upperItems.add(1, n);
        return n;
    }

    /**
     * Creates the first upper row and fills it with the two fixed items, search first, then manual
     * add. Together these keep upperItems starting with exactly those two views. It is called on
     * first setup and again whenever the search result is rebuilt.
     */
    private void addPersistItems() {
        TableRow row = addUpperRow(mInflater);
        vSearch = addSearchItem(mInflater, row);
        vManualAdd = addManualAddItem(mInflater, row);
    }

    /**
     * Builds the fixed "auto search" item, tags it with position 0 and puts it at the front of
     * upperItems.
     */
    private View addSearchItem(final LayoutInflater inflater, TableRow row) {
        ViewGroup n = (ViewGroup) inflater.inflate(
                isTableOrderMobile
                        ? com.ixsalia.tableorder.R.layout.item_printer_search_mobile
                        : com.ixsalia.tableorder.R.layout.item_printer_search,
                null
        );
        TextView tt = n.findViewById(com.ixsalia.tableorder.R.id.item_tv_1);
        tt.setText(getString(com.ixsalia.vip.R.string.printer_auto_search));
        n.setTag(com.ixsalia.vip.R.id.item_position, 0);

        row.addView(n);
        upperItems.add(0, n);
        return n;
    }

    /**
     * Inflates an empty row, attaches it to the upper table and records it in upperRows.
     */
    private TableRow addUpperRow(final LayoutInflater inflater) {
        final TableRow row = (TableRow) inflater.inflate(com.ixsalia.tableorder.R.layout.row_printer_settings, null);
        tableUpper.addView(row);
        upperRows.add(row);
        return row;
    }

    /**
     * Adds a saved-selection view to the last lower row, or a new one when that row is full. It
     * tags the view with its position and attaches the shared lower-item click listener.
     */
    final View appendLowerItem(View v) {
        getLastLowerRow().addView(v);
        lowerItems.add(v);
        // With isNewOpenTable the tag is the view's own index in lowerItems. Otherwise one leading
        // entry is skipped. For example, if lowerItems already holds one view, the new view goes
        // to index 1 and is tagged 0.
        if (isNewOpenTable) {
            v.setTag(com.ixsalia.vip.R.id.item_position, lowerItems.size() - 1);
        } else {
            v.setTag(com.ixsalia.vip.R.id.item_position, lowerItems.size() - 2);
        }
        v.setOnClickListener(generalLowerItemClickListener);
        return v;
    }

    /**
     * Adds a found-printer view after the existing upper items and tags it with its index in
     * upperItems. The first found printer therefore gets tag 2, because search and manual add take
     * 0 and 1.
     */
    final View appendUpperItem(View itemView) {
        getLastUpperRow().addView(itemView);
        upperItems.add(itemView);
        int index = upperItems.size() - 1;
        itemView.setTag(com.ixsalia.vip.R.id.item_position, index);
        itemView.setOnClickListener(generalUpperItemClickListener);
        return itemView;
    }

    /**
     * Linear scan of the presenter's found printers for an equal identifier; returns the first
     * match's index, or -1 when none matches, including on an empty list.
     */
    private int findIndex(String identifier) {
        ArrayList<PrinterController> founds = mPresenter.getFoundPrinters();
        int index = -1;
        for (int i = 0; i < founds.size(); i++) {
            PrinterController p = founds.get(i);
            if (p.getIdentifier().equals(identifier)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Maps a found printer's identifier to its upper view by offsetting its list index by 2;
     * returns null when the identifier is not in the found list. This relies on upperItems keeping
     * the same order as the presenter's found printers.
     */
    private UninitializedItemView findUninitializedItem(String identifier) {
        UninitializedItemView unFoundItemView = null;
        int index = findIndex(identifier);
        if (index >= 0) {
            // 前两项是固定的搜索和手动添加
            View uninitialized = upperItems.get(index + 2);
            unFoundItemView = new UninitializedItemView(uninitialized);
        }
        return unFoundItemView;
    }

    /**
     * Sets up the custom title bar (title, hidden help button, back button that finishes) and
     * looks up the two tables and headers. It then creates the inflater and the fixed upper items,
     * so it must run after setContentView and before setViewListeners.
     */
    private void findViews() {
        TextView title = findViewById(com.ixsalia.eleme.R.id.ui_titlebar_txt);
        title.setText(com.ixsalia.tableorder.R.string.mainmenu_printers_setting);
        View helpView = findViewById(com.ixsalia.eleme.R.id.ui_titlebar_help_btn);
        helpView.setVisibility(View.GONE);
        View backView = findViewById(com.ixsalia.eleme.R.id.ui_titlebar_back_btn);
        backView.setOnClickListener(llBackClickListener);
        tvUpper = findViewById(com.ixsalia.tableorder.R.id.tv_upper);
        tvLower = findViewById(com.ixsalia.tableorder.R.id.tv_lower);
        tableUpper = findViewById(com.ixsalia.tableorder.R.id.table_uppper);
        tableLower = findViewById(com.ixsalia.tableorder.R.id.table_lower);
        // Must be set before addPersistItems, which inflates through mInflater.
        mInflater = LayoutInflater.from(this);
        addPersistItems();
    }

    /**
     * Returns the lower row new items should go into, creating the first row on demand since the
     * lower table starts empty.
     */
    private TableRow getLastLowerRow() {
        // 最少要有1行
        int lastIndex = lowerRows.size();
        if (lastIndex == 0) {
            addLowerRow(mInflater);
            lastIndex = lowerRows.size();
        }
        // A new row is added only while the last row holds more than MAX_COLUMN children; a
        // freshly added row is empty, so the loop adds at most one row per call.
        TableRow last_row = lowerRows.get(lastIndex - 1);
        // 如果不够的话就自动加行
        while (last_row.getChildCount() > MAX_COLUMN) {
            Log.i("tag", "no sufficient rows, adding new row");
            addLowerRow(mInflater);
            lastIndex = lowerRows.size();
            last_row = lowerRows.get(lastIndex - 1);
        }
        return lowerRows.get(lastIndex - 1);
    }

    /**
     * Returns the upper row to append into, starting a new row once the last one holds MAX_COLUMN
     * children. It expects at least one row to exist, which addPersistItems provides. With
     * MAX_COLUMN 4 the first row holds search, manual add and two printers.
     */
    private TableRow getLastUpperRow() {
        int lastIndex = upperRows.size();
        TableRow last_row = upperRows.get(lastIndex - 1);

        while (last_row.getChildCount() >= MAX_COLUMN) {
            addUpperRow(mInflater);
            lastIndex = upperRows.size();
            last_row = upperRows.get(lastIndex - 1);
        }
        return upperRows.get(lastIndex - 1);
    }

    final String getPrinterTypeName(int printerType) {
        return getPrinterTypeName(this, printerType);
    }

    /**
     * Maps a usage to its display string; any value outside the four listed cases gives an empty
     * string.
     */
    private String getPrinterUsageName(PrintUsage e) {
        String printerUsage;

        switch (e) {
            case KITCHEN:
                printerUsage = getString(com.ixsalia.vip.R.string.printer_usage_kitchen);
                break;
            case TAG:
                printerUsage = getString(com.ixsalia.vip.R.string.printer_usage_tag);
                break;
            case RECEIPT:
                printerUsage = getString(com.ixsalia.vip.R.string.printer_usage_receipt);
                break;
            case DELIVERY:
                printerUsage = getString(com.ixsalia.vip.R.string.printer_usage_delivery);
                break;
            default:
                printerUsage = "";
        }
        return printerUsage;
    }

    /**
     * Main-thread half of addUninitializedPrinter: appends a printer view that shows the spinner
     * and is tagged as uninitialised until an init callback changes it.
     */
    final void innerAddUninitializedPrinter(PrinterController printerController) {
        final UninitializedItemView uninitializedItemView = UninitializedItemView.createItem(mInflater);
        uninitializedItemView.bindPrinter(printerController);
        // Records in the view's tag that this printer is not yet initialised;
        // innerOnInitPrinterComplete sets it back to false.
        uninitializedItemView.getView().setTag(com.ixsalia.vip.R.id.is_uninitialized, true);
        uninitializedItemView.setLoading(true);
        appendUpperItem(uninitializedItemView.getView());
    }

    /**
     * Main-thread half of onInitPrinterComplete: hides the spinner, shows the "click to use" tip
     * and clears the uninitialised tag. Nothing happens if the printer is no longer in the found
     * list.
     */
    final void innerOnInitPrinterComplete(PrinterController printerController) {
        UninitializedItemView uninitializedItemView = findUninitializedItem(printerController.getIdentifier());
        if (uninitializedItemView != null) {
            uninitializedItemView.bindPrinter(printerController);
            uninitializedItemView.tipText.setText(com.ixsalia.vip.R.string.printer_settings_tip_click_to_use);
            uninitializedItemView.setLoading(false);
            uninitializedItemView.getView().setTag(com.ixsalia.vip.R.id.is_uninitialized, false);
        }
    }

    /**
     * Main-thread half of onInitPrinterFailed: stops the spinner, puts the failure text where the
     * type was shown and asks the user to click to retry. The uninitialised tag stays as it was.
     */
    final void innerOnInitPrinterFailed(PrinterController printerController) {
        UninitializedItemView uninitializedItemView = findUninitializedItem(printerController.getIdentifier());
        if (uninitializedItemView != null) {
            uninitializedItemView.setLoading(false);
            uninitializedItemView.typeText.setText(com.ixsalia.vip.R.string.printer_settings_init_failed);
            uninitializedItemView.tipText.setText(com.ixsalia.vip.R.string.printer_settings_tip_click_to_retry);
        }
    }

    /**
     * Main-thread half of onInitPrinterStart: shows the spinner and the "initialising" tip on the
     * printer's existing view, if it is still found.
     */
    final void innerOnInitPrinterStart(PrinterController printerController) {
        UninitializedItemView uninitializedItemView = findUninitializedItem(printerController.getIdentifier());
        if (uninitializedItemView != null) {
            uninitializedItemView.setLoading(true);
            uninitializedItemView.tipText.setText(com.ixsalia.vip.R.string.printer_initing);
        }
    }

    /**
     * Shows a choice of printer type to add by hand (serial, USB, network), passing the chosen
     * index to PrinterAddChoiceListener. Any exception from showing the dialog is swallowed.
     */
    final void onManualAddItemClick() {
        ChoiceDialog choiceDialog
                = new ChoiceDialog(this, new String[]{
                getString(com.ixsalia.vip.R.string.printer_type_serial),
                getString(com.ixsalia.vip.R.string.printer_type_usb),
                getString(com.ixsalia.vip.R.string.printer_type_net),
        }, new PrinterAddChoiceListener(this));
        choiceDialog.setTitle(getString(com.ixsalia.vip.R.string.printer_type_add_type));
        try {
            choiceDialog.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Same choice as a click but in the order USB, network, serial, with a different title and
     * PrinterSettingsMenuListener handling the chosen index.
     */
    final void onManualAddLongClick() {
        ChoiceDialog choiceDialog
                = new ChoiceDialog(this, new String[]{
                getString(com.ixsalia.vip.R.string.printer_type_usb),
                getString(com.ixsalia.vip.R.string.printer_type_net),
                getString(com.ixsalia.vip.R.string.printer_type_serial),
        }, new PrinterSettingsMenuListener(this));
        choiceDialog.setTitle(getString(com.ixsalia.tableorder.R.string.pos_printer_setting_add_type));
        try {
            choiceDialog.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Handles a click on a found printer: the printer's protocol and whether delivery is enabled
     * decide which usages are offered. Protocol 0 offers receipt, tag and kitchen, protocol 1
     * offers receipt and kitchen, and both add delivery when it is enabled. Protocol 2 goes
     * straight to tag usage; any other protocol does nothing. A null printer for the position also
     * returns without action.
     */
    final void onPrinterItemClick(final int position) {
        final PrinterController printer = mPresenter.getFoundPrinter(position);
        if (printer == null) {
            return;
        }
        if (printer.getProtocol() == 0) {
            ChoiceDialog choiceDialog;
            // Without delivery, type 5 (the value getPrinterTypeName labels as cloud print) may
            // only be used for the kitchen, so a one-item dialog is shown.
            if (!AppConfig.getInstance().isDeliveryEnabled()) {
                if (printer.getType() == 5) {
                    choiceDialog = new ChoiceDialog(this, new String[]{
                            getString(com.ixsalia.vip.R.string.printer_usage_kitchen),
                    }, which -> {
                        if (which == 0) {
                            selectPrinter(position, PrintUsage.KITCHEN);
                        }
                    });
                } else {
                    // Multi-select path: the ToggleIndexListener collects the picked indexes into
                    // selectedIndexes, and the dismiss listener below turns them into print
                    // ranges. The map is passed empty, so no option is disabled here.
                    final HashMap<String, Integer> disableIndex = new HashMap<String, Integer>();
                    final HashSet<Integer> selectedIndexes = new HashSet<Integer>();
                    choiceDialog = new ChoiceDialog(this, new String[]{
                            getString(com.ixsalia.vip.R.string.printer_usage_receipt),
                            getString(com.ixsalia.vip.R.string.printer_usage_tag),
                            getString(com.ixsalia.vip.R.string.printer_usage_kitchen),
                    }, new ToggleIndexListener(this, selectedIndexes), false, true, disableIndex);
                    // Runs when the dialog closes and does nothing if no usage was picked. Dialog
                    // indexes map 0 to receipt, 1 to tag and 2 to kitchen. For example, picking 0
                    // and 1 yields receipt and tag ranges and switches a protocol-0 printer to
                    // protocol 2.
                    choiceDialog.setOnDismissListener(di -> {
                        if (selectedIndexes.isEmpty()) {
                            return;
                        }
                        boolean isForTagPrinting = false;
                        final ArrayList<PrintRangeOptions> printItems = new ArrayList<>();
                        for (Integer selectedIndex : selectedIndexes) {
                            if (selectedIndex == 0) {
                                printItems.add(PrintItemUtils.fromUsage(PrintUsage.RECEIPT));
                            } else if (selectedIndex == 1) {
                                printItems.add(PrintItemUtils.fromUsage(PrintUsage.TAG));
                                isForTagPrinting = true;
                            } else if (selectedIndex == 2) {
                                printItems.add(PrintItemUtils.fromUsage(PrintUsage.KITCHEN));
                            }
                        }
                        // The printer's connection state is refreshed from PrintManager before
                        // being stored in the selection.
                        PrinterController foundPrinter = mPresenter.getFoundPrinters().get(position);
                        foundPrinter.getPrinterInfo().setConnected(PrintManager.INSTANCE.isConnected(foundPrinter.getPrinterInfo()));
                        // 如果选了标签用途且当前协议为0，改用协议2
                        if (foundPrinter.getPrinterInfo().getProtocol() == 0 && isForTagPrinting) {
                            foundPrinter.setProtocol(2);
                        }
                        // Printers of any type but 3 (labelled Bluetooth by getPrinterTypeName)
                        // are moved from the found list straight into the selections. Type 3 first
                        // goes through PrinterEditActivity, and the found printer is removed only
                        // when that screen returns OK.
                        if (foundPrinter.getType() != 3) {
                            mPresenter.removeFoundPrinter(position);
                            final PrinterUsageConfig printerUsageConfig = new PrinterUsageConfig(foundPrinter.getPrinterInfo(), printItems);
                            mPresenter.addSelection(printerUsageConfig);
                        } else {
                            // Remembering the found position and clearing editingSelectionIndex
                            // makes onActivityResult add a new selection and remove this found
                            // printer rather than replace an existing selection.
                            editingPrinterPosition = position;
                            final PrinterUsageConfig printerUsageConfig = new PrinterUsageConfig(foundPrinter.getPrinterInfo(), printItems);
                            editingSelectionIndex = -1;
                            startActivityForResult(PrinterEditActivity.getStarter(getActivity(), printerUsageConfig, 1), REQUEST_PRINTER_EDIT);
                        }
                    });
                }
            } else {
                // With delivery enabled the options are receipt, tag, kitchen and delivery,
                // handled by ReceiptKitchenTagDeliveryChooser for this position.
                choiceDialog = new ChoiceDialog(this, new String[]{
                        getString(com.ixsalia.vip.R.string.printer_usage_receipt),
                        getString(com.ixsalia.vip.R.string.printer_usage_tag),
                        getString(com.ixsalia.vip.R.string.printer_usage_kitchen),
                        getString(com.ixsalia.vip.R.string.printer_usage_delivery),
                }, new ReceiptKitchenTagDeliveryChooser(this, position));
            }
            choiceDialog.setTitle(getString(com.ixsalia.tableorder.R.string.pos_printer_setting_select_use_type));
            try {
                choiceDialog.show();
            } catch (Exception x) {
            }
        } else if (printer.getProtocol() == 1) {
            // Protocol 1 never offers tag printing; delivery is offered only when enabled.
            ChoiceDialog choiceDialog;
            if (!AppConfig.getInstance().isDeliveryEnabled()) {
                choiceDialog = new ChoiceDialog(this, new String[]{
                        getString(com.ixsalia.vip.R.string.printer_usage_receipt),
                        getString(com.ixsalia.vip.R.string.printer_usage_kitchen),
                }, new ReceiptKitchenChooser(this, position));
            } else {
                choiceDialog = new ChoiceDialog(this, new String[]{
                        getString(com.ixsalia.vip.R.string.printer_usage_receipt),
                        getString(com.ixsalia.vip.R.string.printer_usage_kitchen),
                        getString(com.ixsalia.vip.R.string.printer_usage_delivery),
                }, new ReceiptKitchenDeliveryChooser(this, position));
            }
            choiceDialog.setTitle(getString(com.ixsalia.tableorder.R.string.pos_printer_setting_select_use_type));
            try {
                choiceDialog.show();
            } catch (Exception ignored) {
            }
        } else if (printer.getProtocol() == 2) {
            // Protocol-2 printers are assigned tag usage through the presenter without showing a
            // dialog.
            mPresenter.selectPrinter(position, PrintUsage.TAG);
        }
    }

    /**
     * Opens the editor for an existing selection; setting editingSelectionIndex makes an OK result
     * replace that selection, and result code 3 remove it.
     */
    final void onSavedPrinterItemClick(int position) {
        final PrinterUsageConfig oldSelection = mPresenter.getSelection(position);
        editingSelectionIndex = position;
        startActivityForResult(PrinterEditActivity.getStarter(getActivity(), oldSelection), REQUEST_PRINTER_EDIT);
    }

    /**
     * Starts or stops the search through the presenter; exceptions are printed and not rethrown,
     * so the screen stays open.
     */
    final void onSearchItemClick() {
        try {
            mPresenter.toggleSearch();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Retries network initialisation for a found printer; a position with no printer is ignored.
     */
    final void onUninitializedPrinterItemClick(int position) {
        PrinterController printerController = mPresenter.getFoundPrinter(position);
        if (printerController == null) {
            return;
        }
        mPresenter.startNetworkSearch(printerController);
    }

    /**
     * Assigns one usage to the found printer at position, ignoring positions outside the found
     * list. It follows the same steps as the multi-select dismiss handler in onPrinterItemClick,
     * with a single usage.
     */
    final void selectPrinter(final int position, PrintUsage printItem) {
        if (position < 0 || position >= mPresenter.getFoundPrinters().size()) {
            return;
        }
        PrinterController printer = mPresenter.getFoundPrinters().get(position);
        printer.getPrinterInfo().setConnected(PrintManager.INSTANCE.isConnected(printer.getPrinterInfo()));
        // 如果选了标签用途且当前协议为0，改用协议2
        if (printer.getPrinterInfo().getProtocol() == 0 && printItem == PrintUsage.TAG) {
            printer.setProtocol(2);
        }
        // Only type 3 goes through PrinterEditActivity first; any other type becomes a selection
        // at once, for example a network printer chosen for the kitchen.
        if (printer.getType() != 3) {
            mPresenter.removeFoundPrinter(position);
            final PrinterUsageConfig printerUsageConfig = new PrinterUsageConfig(printer.getPrinterInfo(), PrintItemUtils.fromUsage(printItem));
            mPresenter.addSelection(printerUsageConfig);
        } else {
            editingPrinterPosition = position;
            final PrinterUsageConfig printerUsageConfig = new PrinterUsageConfig(printer.getPrinterInfo(), PrintItemUtils.fromUsage(printItem));
            editingSelectionIndex = -1;
            startActivityForResult(PrinterEditActivity.getStarter(getActivity(), printerUsageConfig, 1), REQUEST_PRINTER_EDIT);
        }
    }

    /**
     * Attaches click handlers to the two fixed items. It must run again after they are recreated,
     * as onInvalidateSearchResult does.
     */
    private void setPersistItemListeners() {
        vSearch.setOnClickListener(new SearchClickListener(this));
        vManualAdd.setOnClickListener(new ManualAddClickListener(this));
        vManualAdd.setOnLongClickListener(new ManualAddLongClickListener(this));
    }

    private void setViewListeners() {
        setPersistItemListeners();
    }

    /**
     * View callback for a newly found printer. On the main thread it adds the item at once; from
     * other threads it posts AddPrinterRowTask so views are only touched on the main thread.
     */
    @Override
    public void addFoundPrinter(final PrinterController printer) {
        // Unlike the uninitialised path, this item carries no is_uninitialized tag and no tip
        // text.
        if (calledFromMainThread()) {
            PrinterItemView uninitializedItemView = new PrinterItemView(
                    mInflater);
            uninitializedItemView.nameText.setText(printer.getPrinterInfo().getName());
            int type = printer.getType();
            uninitializedItemView.typeText.setText(getPrinterTypeName(type));
            appendUpperItem(uninitializedItemView.getView());
        } else {
            mHandler.post(new AddPrinterRowTask(this, printer));
        }
    }

    /**
     * Appends the entry for the POS's own receipt printing to the lower table and shows the lower
     * header. Its position tag is its own index in lowerItems. Clicking it lets the user turn the
     * preference on or off, except when isNewOpenTable, where the entry is read-only.
     */
    @Override
    public void addPosPrinterToSelectedPrinter() {
        if (tvLower.getVisibility() != View.VISIBLE) {
            tvLower.setVisibility(View.VISIBLE);
        }
        final String connectionText;
        // With isNewOpenTable the entry always shows the "not available" text; otherwise it shows
        // whether POS receipt printing is currently enabled.
        if (isNewOpenTable) {
            connectionText = getString(com.ixsalia.tableorder.R.string.wifi_connection_not_available);
        } else {
            connectionText = getString(RootApplication.getIxsaliaPreferenceManager().isPosPrintReceiptEnabled() ?
                    com.ixsalia.tableorder.R.string.pos_print_receipt_enabled : com.ixsalia.tableorder.R.string.pos_print_receipt_disabled
            );
        }
        UsageItemView usageItemView = new UsageItemView(0);
        View view = mInflater.inflate(
                isTableOrderMobile
                        ? com.ixsalia.tableorder.R.layout.item_printer_selection_mobile
                        : com.ixsalia.tableorder.R.layout.item_printer_selection,
                null
        );
        usageItemView.init(view);
        usageItemView.usageText.getView().setText(getString(com.ixsalia.vip.R.string.printer_usage_receipt));
        usageItemView.nameText.getView().setText(getString(com.ixsalia.tableorder.R.string.main_pos_print));
        usageItemView.typeText.getView().setText("");
        usageItemView.connectionText.getView().setText(connectionText);
        // Removes any compound drawables, since this entry has no printer connection to show.
        usageItemView.connectionText.getView().setCompoundDrawables(null, null, null, null);
        TableRow tableRow = getLastLowerRow();
        tableRow.addView(usageItemView.getView());
        lowerItems.add(usageItemView.getView());
        usageItemView.getView().setTag(com.ixsalia.vip.R.id.item_position, lowerItems.size() - 1);

        // The dialog opens with the current preference selected, index 0 for enabled and 1 for
        // disabled. The choice is saved to preferences and the entry's text is updated at once.
        usageItemView.getView().setOnClickListener(v -> {
            if (isNewOpenTable) {
                return;
            }
            CharSequence[][] posPrintSelector = new CharSequence[][]{{
                    getString(com.ixsalia.tableorder.R.string.enable_pos_print_receipt),
                    getString(com.ixsalia.tableorder.R.string.disable_pos_print_receipt),
            }};
            boolean usePosPrintReceipt = RootApplication.getIxsaliaPreferenceManager().isPosPrintReceiptEnabled();
            SelectDialog<CharSequence> posPrintDialog = new ArraySelectDialog(getActivity(), posPrintSelector, (dialog, position, item) -> {
                String connectionText2;
                boolean usePosReceiptPrint;
                // The chosen item is recognised by comparing it with the "enable" string; any
                // other item counts as "disable".
                if (item.equals(getString(com.ixsalia.tableorder.R.string.enable_pos_print_receipt))) {
                    usePosReceiptPrint = true;
                    connectionText2 = getString(com.ixsalia.tableorder.R.string.pos_print_receipt_enabled);
                } else {
                    usePosReceiptPrint = false;
                    connectionText2 = getString(com.ixsalia.tableorder.R.string.pos_print_receipt_disabled);
                }
                RootApplication.getIxsaliaPreferenceManager().setPosPrintReceiptEnabled(usePosReceiptPrint);
                usageItemView.connectionText.getView().setText(connectionText2);
            });
            posPrintDialog.selectPosition(usePosPrintReceipt ? 0 : 1);
            posPrintDialog.show();
        });
    }

    /**
     * Always posts the work to the main thread through runInMainThread, even when already on it.
     */
    @Override
    public void addSelectedPrinter(final PrinterController printer, final Collection<PrintUsage> printItems) {
        runInMainThread(new ShowPrinterSelectionTask(this, printer, printItems));
    }

    @Override
    public void addUninitializedPrinter(PrinterController printerController) {
        if (calledFromMainThread()) {
            innerAddUninitializedPrinter(printerController);
        } else {
            runInMainThread(new AddUninitializedPrinterTask(this, printerController));
        }
    }

    @Override
    public void clearSelections() {
        runInMainThread(new ClearLowerTableTask(this));
    }

    /**
     * Shows a toast for an unavailable feature. Codes 1 to 6 select USB, network, Bluetooth,
     * serial, cloud and generic printer messages; any other code toasts an empty message.
     */
    @Override
    public void notifyFeatureNotAvaliable(int type) {
        String message = "";
        switch (type) {
            case 1:
                message = getString(com.ixsalia.vip.R.string.printer_usb_not_avaliable);
                break;
            case 2:
                message = getString(com.ixsalia.vip.R.string.printer_net_not_avaliable);
                break;
            case 3:
                message = getString(com.ixsalia.vip.R.string.printer_bluetooth_not_avaliable);
                break;
            case 4:
                message = getString(com.ixsalia.vip.R.string.printer_serial_not_avaliable);
                break;
            case 5:
                message = getString(com.ixsalia.vip.R.string.printer_cloud_not_avaliable);
                break;
            case 6:
                message = getString(com.ixsalia.tableorder.R.string.printer_not_avaliable);
                break;
        }
        runInMainThread(new ShowMessageToastTask(this, message));
    }

    /**
     * Applies edit results. For REQUEST_PRINTER_EDIT, OK with a selection replaces the edited
     * selection or, when none was being edited, adds a new one and removes the found printer it
     * came from. Result code 3 removes the selection being edited, and a cancel changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_BLUETOOTH:
                if (resultCode == RESULT_OK) {
                    // Only a found printer whose position was recorded is removed; -1 means none
                    // is pending.
                    if (editingPrinterPosition != -1) {
                        mPresenter.removeFoundPrinter(editingPrinterPosition);
                    }
                }
                break;
            case REQUEST_PRINTER_EDIT:
                switch (resultCode) {
                    case RESULT_OK:
                        // The edited configuration comes back as the serializable extra
                        // "selection"; a null value leaves everything unchanged.
                        final PrinterUsageConfig printerUsageConfig = (PrinterUsageConfig) data.getSerializableExtra("selection");
                        if (printerUsageConfig != null) {
                            if (editingSelectionIndex != -1) {
                                mPresenter.replaceSelection(editingSelectionIndex, printerUsageConfig);
                            } else {
                                mPresenter.addSelection(printerUsageConfig);
                                if (editingPrinterPosition != -1) {
                                    mPresenter.removeFoundPrinter(editingPrinterPosition);
                                }
                            }
                        }
                        break;
                    case 3:
                        // 删除已选打印机
                        if (editingSelectionIndex != -1) {
                            mPresenter.removeSelection(editingSelectionIndex);
                        }
                        break;
                    case RESULT_CANCELED:
                        break;
                }
                break;
        }
    }

    /**
     * Settings are read before anything is inflated because the layouts depend on
     * isTableOrderMobile. The custom title feature must be requested before setContentView and set
     * after it. After that, findViews creates the fixed items that setViewListeners then wires up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtil.attach(this);
        // A preference table order mode of 2 means the mobile layouts.
        isNewOpenTable = PosSettings.getInstance().isNewOpenTable();
        isTableOrderMobile = RootApplication.getIxsaliaPreferenceManager().getTableOrderMode() == 2;
        MAX_COLUMN = 4;

        mPresenter = new PrinterSearchPresenter(this, this);

        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(com.ixsalia.tableorder.R.layout.activity_printer_settings);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, com.ixsalia.eleme.R.layout.ui_titlebar);
        findViews();
        initViews();
        setViewListeners();
    }

    @Override
    public void onInitPrinterComplete(final PrinterController printerController) {
        if (calledFromMainThread()) {
            innerOnInitPrinterComplete(printerController);
        } else {
            runInMainThread(new InitPrinterCompleteTask(this, printerController));
        }
    }

    @Override
    public void onInitPrinterFailed(final PrinterController printerController) {
        if (calledFromMainThread()) {
            innerOnInitPrinterFailed(printerController);
        } else {
            runInMainThread(new InitPrinterFailedTask(this, printerController));
        }
    }

    @Override
    public void onInitPrinterStart(final PrinterController printerController) {
        if (calledFromMainThread()) {
            innerOnInitPrinterStart(printerController);
        } else {
            runInMainThread(new InitPrinterStartTask(this, printerController));
        }
    }

    /**
     * Rebuilds the whole upper table from the presenter's current found list: clears rows and
     * items, re-adds the two fixed items with their listeners, then appends each printer.
     * Positions restart at 2, which keeps findUninitializedItem's offset valid.
     */
    @Override
    public void onInvalidateSearchResult() {
        tableUpper.removeAllViews();
        upperRows.clear();
        upperItems.clear();
        addPersistItems();
        setPersistItemListeners();
        final ArrayList<PrinterController> printers = mPresenter.getFoundPrinters();
        for (PrinterController printer : printers) {
            PrinterItemView uninitializedItemView = new PrinterItemView(
                    mInflater);
            uninitializedItemView.bindPrinter(printer);
            appendUpperItem(uninitializedItemView.getView());
        }
    }

    /**
     * Unregisters the USB receiver; the IllegalArgumentException raised when it is not registered
     * is ignored. The presenter's connection observer is also detached.
     */
    @Override
    protected void onPause() {
        try {
            unregisterReceiver(this.mReceiver);
        } catch (IllegalArgumentException iae) {
        }
        mPresenter.detachConnectionObserver();
        super.onPause();
    }

    /**
     * The presenter is initialised on every resume, not only on creation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ToastUtil.attach(this);
        this.mPresenter.init();
    }

    @Override
    public void onSearchCancelled() {
        runInMainThread(new CancelSearchTask(this));
    }

    /**
     * Shows the "search completed" text and stops the spinning search icon started in
     * onSearchStarted.
     */
    @Override
    public void onSearchCompleted() {
        bindView((TextView) vSearch.findViewById(com.ixsalia.tableorder.R.id.item_tv_1), getString(com.ixsalia.vip.R.string.printer_search_completed));
        ImageView progressIView = vSearch.findViewById(com.ixsalia.tableorder.R.id.item_iv_search);
        progressIView.clearAnimation();
    }

    /**
     * Same as onSearchCompleted but with the "search failed" text.
     */
    public void onSearchFailed() {
        bindView((TextView) vSearch.findViewById(com.ixsalia.tableorder.R.id.item_tv_1), getString(com.ixsalia.vip.R.string.printer_search_failed));
        ImageView progressIView = vSearch.findViewById(com.ixsalia.tableorder.R.id.item_iv_search);
        progressIView.clearAnimation();
    }

    /**
     * Starts the search icon rotation and shows the "searching" text.
     */
    @Override
    public void onSearchStarted() {
        ImageView progressIView = vSearch.findViewById(com.ixsalia.tableorder.R.id.item_iv_search);
        android.view.animation.Animation progressAnimation = android.view.animation.AnimationUtils.loadAnimation(this, com.ixsalia.vip.R.anim.reprint_progress);
        // A linear interpolator keeps the rotation at constant speed instead of easing at each
        // repeat.
        LinearInterpolator lin = new LinearInterpolator();
        progressAnimation.setInterpolator(lin);
        progressIView.startAnimation(progressAnimation);
        ((TextView) vSearch.findViewById(com.ixsalia.tableorder.R.id.item_tv_1)).setText(getString(com.ixsalia.vip.R.string.printer_searching));
    }

    /**
     * Listens for USB attach, detach and permission broadcasts; the first and third actions are
     * app-defined and the detach action is the platform's.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // add usb event monitor
        IntentFilter usbFilter = new IntentFilter();
        usbFilter.addAction("com.ixsalia.print.ACTION_USB_DEVICE_ATTACHED");
        usbFilter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
        usbFilter.addAction("com.ixsalia.USB_PERMISSION");
        registerReceiver(mReceiver, usbFilter);
    }

    public void showMessage(String message) {
        runInMainThread(new ShowQueryToastTask(this, message));
    }

    /**
     * Maps a printer type code to a label: 1 USB, 2 network, 3 Bluetooth, 4 serial, 5 cloud print,
     * 6 generic printer. Any other code keeps the "unknown" label. It is static so the static
     * UninitializedItemView can use it with its view's context.
     */
    private static String getPrinterTypeName(Context context, int connectionType) {
        String printerTypeTitle = context.getString(com.ixsalia.vip.R.string.printer_type_unknown);
        switch (connectionType) {
            case 1:
                printerTypeTitle = context.getString(com.ixsalia.vip.R.string.printer_type_usb);
                break;
            case 2:
                printerTypeTitle = context.getString(com.ixsalia.vip.R.string.printer_type_net);
                break;
            case 3:
                printerTypeTitle = context.getString(com.ixsalia.vip.R.string.printer_type_bluetooth);
                break;
            case 4:
                printerTypeTitle = context.getString(com.ixsalia.vip.R.string.printer_type_serial);
                break;
            case 5:
                printerTypeTitle = context.getString(com.ixsalia.vip.R.string.cloud_print);
                break;
            case 6:
                printerTypeTitle = context.getString(com.ixsalia.vip.R.string.main_device_type_printer);
                break;
        }
        return printerTypeTitle;
    }

    private void initViews() {
    }

    public void afterSearch(int searchType) {
    }

    public void beforeSearch(int searchType) {
    }

    public void inSearch(int searchType) {
    }

    /**
     * Holder for a lower-table entry; each IdViewHolder field wraps the text view with the given
     * id once init is called on the inflated view.
     */
    public class UsageItemView extends IdViewHolder<RelativeLayout> {
        public IdViewHolder<TextView> usageText = new IdViewHolder<TextView>(com.ixsalia.tableorder.R.id.item_tv_1);
        public IdViewHolder<TextView> nameText = new IdViewHolder<TextView>(com.ixsalia.tableorder.R.id.item_tv_2);
        public IdViewHolder<TextView> typeText = new IdViewHolder<TextView>(com.ixsalia.tableorder.R.id.item_tv_3);
        public IdViewHolder<TextView> connectionText = new IdViewHolder<TextView>(com.ixsalia.tableorder.R.id.item_ctv);

        public UsageItemView(final int viewType) {
            super(viewType);
        }

        /**
         * Fills the entry from a saved selection: the usages joined with "/", the printer name and
         * type label, and the connection state. The joined order follows the set's iteration
         * order. For example, receipt and kitchen may show as "Receipt/Kitchen".
         */
        @SuppressLint("NewApi")
        public void bindSelection(PrinterUsageConfig selection) {
            Set<PrintUsage> printerUsages = selection.getUsages();
            ArrayList<String> nameList = new ArrayList<String>();
            for (PrintUsage e : printerUsages) {
                String printerUsage = getPrinterUsageName(e);
                nameList.add(printerUsage);
            }
            usageText.getView().setText(StringUtils.join("/", nameList));
            nameText.getView().setText(selection.getPrinter().getName());
            typeText.getView().setText(getPrinterTypeName(selection.getPrinter().getType()));
            // The activated state carries the connection status to the view's styling, alongside
            // the connected or disconnected text.
            connectionText.getView().setActivated(selection.getPrinter().isConnected());
            connectionText.getView().setText(selection.getPrinter().isConnected() ? getString(com.ixsalia.vip.R.string.printer_connected) : getString(com.ixsalia.vip.R.string.printer_disconnected));
        }
    }

    /**
     * 展示一台正在连接中的打印机的容器
     */
    private static class UninitializedItemView {
        /**
         * Wraps one upper-table printer view while it is being initialised; it is static, so it
         * reaches activity data only through the view's context and application preferences.
         */
        private final View mView;
        public TextView nameText;
        public TextView typeText;
        public TextView tipText;
        public ProgressBarCircularIndeterminate progressBar;

        /**
         * Wraps an existing item view, such as one found through findUninitializedItem, by looking
         * up its name, type, tip and progress views.
         */
        public UninitializedItemView(View view) {
            mView = view;
            nameText = mView.findViewById(com.ixsalia.tableorder.R.id.item_tv_1);
            typeText = mView.findViewById(com.ixsalia.tableorder.R.id.item_tv_2);
            tipText = mView.findViewById(com.ixsalia.tableorder.R.id.item_tv_3);
            progressBar = mView.findViewById(com.ixsalia.wallet.R.id.ivProgress);
        }

        /**
         * While loading, only the spinner and tip are visible; name and type are hidden, and they
         * come back when loading ends.
         */
        public void setLoading(boolean loading) {
            if (loading) {
                progressBar.setVisibility(View.VISIBLE);

                nameText.setVisibility(View.GONE);
                typeText.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.GONE);

                nameText.setVisibility(View.VISIBLE);
                typeText.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Shows the printer's name and type label and resets the tip to the "not initialised"
         * text.
         */
        public void bindPrinter(PrinterController printerController) {
            nameText.setText(printerController.getPrinterInfo().getName());
            typeText.setText(getPrinterTypeName(mView.getContext(), printerController.getType()));
            tipText.setText(com.ixsalia.vip.R.string.printer_uninted);
        }

        public View getView() {
            return mView;
        }

        /**
         * Inflates a new item, reading the table order mode from preferences itself, since a
         * static class cannot read isTableOrderMobile.
         */
        public static UninitializedItemView createItem(final LayoutInflater inflater) {
            View v = inflater.inflate(RootApplication.getIxsaliaPreferenceManager().getTableOrderMode() == 2 ? com.ixsalia.tableorder.R.layout.item_printer_settings_mobile : com.ixsalia.tableorder.R.layout.item_printer_settings, null);
            return new UninitializedItemView(v);
        }
    }

    /**
     * Simple found-printer item with name and type only; being an inner class, it uses the
     * activity's isTableOrderMobile and getPrinterTypeName.
     */
    class PrinterItemView {
        private final View mView;
        public final TextView nameText;
        public final TextView typeText;

        public PrinterItemView(final LayoutInflater inflater) {
            mView = inflater.inflate(isTableOrderMobile ? com.ixsalia.tableorder.R.layout.item_printer_settings_mobile : com.ixsalia.tableorder.R.layout.item_printer_settings, null);
            nameText = mView.findViewById(com.ixsalia.tableorder.R.id.item_tv_1);
            typeText = mView.findViewById(com.ixsalia.tableorder.R.id.item_tv_2);
        }

        /**
         * Used when the upper table is rebuilt; addFoundPrinter sets the two texts directly
         * instead.
         */
        public void bindPrinter(PrinterController printerController) {
            nameText.setText(printerController.getPrinterInfo().getName());
            typeText.setText(getPrinterTypeName(printerController.getType()));
        }

        public View getView() {
            return mView;
        }
    }
}
