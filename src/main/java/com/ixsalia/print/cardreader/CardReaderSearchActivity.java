/*
 * Shows card readers in two tables: an upper one with an auto search item followed by readers
 * found in the search, and a lower one with the readers already selected. The activity acts as the
 * view of a ReaderSearchPresenter. It forwards clicks and resume to the presenter, and the
 * presenter calls back through CardReaderSearchView to add, clear or redraw items. Items go into
 * TableRows of up to six items, and each item is tagged with its index in upperItems or
 * lowerItems. A USB broadcast receiver is registered between onStart and onStop.
 */
package com.ixsalia.print.cardreader;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ixsalia.print.model.type.usb.device.UsbDeviceInfo;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.container.AbstractActivity;
import com.ixsalia.ui.container.IdViewHolder;
import com.ixsalia.ui.dialog.ChoiceDialog;

import java.util.ArrayList;

/**
 * Activity for the card reader search and selection
 */
public class CardReaderSearchActivity extends AbstractActivity implements
        CardReaderSearchView {

    /**
     * A row takes another item while it has at most this many children, so each row ends up
     * holding up to six items; see getLastUpperRow.
     */
    private static final int MAX_COLUMN = 5;
    private TextView tvUpper;
    TextView tvLower;
    private TableLayout tableUpper;
    TableLayout tableLower;
    View vSearch;
    LayoutInflater mInflater; // an inflater for creating views

    /**
     * The item lists mirror the item views of each table in display order, and the row lists hold
     * their TableRows; code that empties a table clears both lists too.
     */
    private ArrayList<View> upperItems = new ArrayList<>();
    ArrayList<View> lowerItems = new ArrayList<>();
    private ArrayList<TableRow> upperRows = new ArrayList<>();
    ArrayList<TableRow> lowerRows = new ArrayList<>();

    /**
     * A broadcast receiver for dynamic connection state change.
     */
    private BroadcastReceiver mReceiver = new UsbReceiver(this);

    /**
     * Created in onCreate; clicks, usage choices and each resume go through it.
     */
    ReaderSearchPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /* add the feature of Custom Title */
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // requestWindowFeature has to run before setContentView, and setFeatureInt after it, for
        // the custom title bar layout to be applied.
        setContentView(R.layout.activity_printer_settings);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, com.ixsalia.eleme.R.layout.ui_titlebar);
        mPresenter = new ReaderSearchPresenter(this, this);
        // findViews must come before setViewListeners because it creates vSearch, the item that
        // setPersistItemListeners attaches its listener to.
        findViews();
        initViews();
        setViewListeners();
    }

    /**
     * Appends an empty inflated row to the lower table and records it in lowerRows, where
     * getLastLowerRow looks for it.
     */
    private TableRow addLowerRow(LayoutInflater inflater) {
        TableRow row = (TableRow) inflater.inflate(R.layout.row_printer_settings, null);
        tableLower.addView(row);
        lowerRows.add(row);
        return row;
    }

    /**
     * Adds the first upper row holding only the auto search item; it must run whenever the upper
     * table is empty, because getLastUpperRow expects at least one row.
     */
    private void addPersistItems() {
        TableRow upperRow = addUpperRow(mInflater);
        vSearch = addSearchItem(mInflater, upperRow);
    }

    private View addSearchItem(LayoutInflater inflater, TableRow parent) {
        // Add auto search item
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.item_printer_search, null);
        TextView tv = viewGroup.findViewById(R.id.item_tv_1);
        tv.setText(getString(com.ixsalia.vip.R.string.printer_auto_search));
        // The search item sits at index 0 of upperItems with tag 0, so found readers appended
        // after it get tags starting at 1.
        viewGroup.setTag(com.ixsalia.vip.R.id.item_position, 0);
        parent.addView(viewGroup);
        upperItems.add(0, viewGroup);
        return viewGroup;
    }

    private TableRow addUpperRow(LayoutInflater inflater) {
        TableRow tableRow = (TableRow) inflater.inflate(R.layout.row_printer_settings, null);
        tableUpper.addView(tableRow);
        upperRows.add(tableRow);
        return tableRow;
    }

    /**
     * Puts the item into the last lower row with room, tags it with its index in lowerItems (the
     * first selection after a clear gets 0) and gives it the shared lower click listener.
     */
    final View appendLowerItem(View item) {
        TableRow tableRow = getLastLowerRow();
        tableRow.addView(item);
        lowerItems.add(item);
        item.setTag(com.ixsalia.vip.R.id.item_position, lowerItems.size() - 1);
        item.setOnClickListener(generalLowerItemClickListener);
        return item;
    }

    /**
     * Same as appendLowerItem for the upper table; because the search item holds index 0, the
     * first found reader gets tag 1.
     */
    final View appendUpperItem(View item) {
        TableRow tableRow = getLastUpperRow();
        tableRow.addView(item);
        upperItems.add(item);
        item.setTag(com.ixsalia.vip.R.id.item_position, upperItems.size() - 1);
        item.setOnClickListener(generalUpperItemClickListener);
        return item;
    }

    /**
     * listener for the upper(available) item click.
     */
    private View.OnClickListener generalUpperItemClickListener = new SearchResultClickListener(this);

    /**
     * listener for the lower(selected) item click.
     */
    private View.OnClickListener generalLowerItemClickListener = new SavedReaderClickListener(this);

    /**
     * Sets up the title bar (title text, hidden help button, back button that closes the screen),
     * caches the labels and tables, and creates the inflater that addPersistItems needs.
     */
    private void findViews() {
        TextView title = this.findViewById(com.ixsalia.eleme.R.id.ui_titlebar_txt);
        title.setText(getString(com.ixsalia.vip.R.string.card_reader));
        findViewById(com.ixsalia.eleme.R.id.ui_titlebar_help_btn).setVisibility(View.GONE);
        findViewById(com.ixsalia.eleme.R.id.ui_titlebar_back_btn).setOnClickListener(llBackClickListener);
        tvUpper = findViewById(R.id.tv_upper);
        tvLower = findViewById(R.id.tv_lower);
        tableUpper = findViewById(R.id.table_uppper);
        tableLower = findViewById(R.id.table_lower);
        mInflater = LayoutInflater.from(this);
        addPersistItems();
    }

    /**
     * Returns the row new lower items go into, adding one when there is none or while the last row
     * holds more than MAX_COLUMN children; for example a last row with six items gets a new row
     * after it, and one with five is returned as is.
     */
    private TableRow getLastLowerRow() {
        int rowSize = lowerRows.size();
        // if no row, add a row
        if (rowSize == 0) {
            addLowerRow(mInflater);
            rowSize = lowerRows.size();
        }

        TableRow tableRow = lowerRows.get(rowSize - 1);
        while (tableRow.getChildCount() > MAX_COLUMN) {
            addLowerRow(mInflater);
            rowSize = lowerRows.size();
            tableRow = lowerRows.get(rowSize - 1);
        }

        return lowerRows.get(rowSize - 1);
    }

    /**
     * Works like getLastLowerRow but has no empty case: upperRows must already hold a row, which
     * addPersistItems provides, or get(-1) throws an IndexOutOfBoundsException.
     */
    private TableRow getLastUpperRow() {
        int rowSize = upperRows.size();
        TableRow tableRow = upperRows.get(rowSize - 1);
        while (tableRow.getChildCount() > MAX_COLUMN) {
            addUpperRow(mInflater);
            rowSize = upperRows.size();
            tableRow = upperRows.get(rowSize - 1);
        }

        return upperRows.get(rowSize - 1);
    }

    /**
     * 返回打印机用途
     *
     * @param usage 打印机用途代码
     * @return 打印机用途字符串
     */
    private String getPrinterUsageName(int usage) {
        // Code 2 gives the magnetic name, 1 the IC name, and any other code an empty string;
        // onReaderClick and UsageChoiceListener pass the same two codes.
        String usageName = "";
        switch (usage) {
            case 2:
                usageName = getString(com.ixsalia.vip.R.string.card_reader_usage_magnetic);
                break;
            case 1:
                usageName = getString(com.ixsalia.vip.R.string.card_reader_usage_ic);
                break;
        }
        return usageName;
    }

    private String getReaderTypeName(int type) {
        // Only type 1 has a name (USB); any other type shows the unknown-type text.
        String typeName = getString(com.ixsalia.vip.R.string.card_reader_type_unknown);
        switch (type) {
            case 1:
                typeName = getString(com.ixsalia.vip.R.string.card_reader_type_usb);
                break;
        }

        return typeName;
    }

    private void initViews() {
        tvUpper.setText(getString(com.ixsalia.vip.R.string.card_reader_add_reader));
        tvLower.setText(getString(com.ixsalia.vip.R.string.card_reader_current_reader));
    }

    /**
     * Ignores a position with no search result. Protocol 0 lets the user pick the usage in a
     * dialog, protocols 1 (IC) and 2 (magnetic) are added straight away with that code, and any
     * other protocol is ignored.
     */
    final void onReaderClick(int position) {
        UsbDeviceInfo device = mPresenter.getSearchResult(position);
        if (device == null) {
            return;
        }
        if (device.getProtocol() == 0) {
            // let the user choose the usage
            ChoiceDialog dialog = new ChoiceDialog(
                    CardReaderSearchActivity.this,
                    new String[]{"IC", getString(com.ixsalia.vip.R.string.card_reader_usage_magnetic)},
                    new UsageChoiceListener(
                            CardReaderSearchActivity.this, position));
            dialog.setTitle(getString(R.string.pos_printer_setting_select_use_type));
            dialog.show();
        } else {
            if (device.getProtocol() == 2) {
                // Magnetic
                mPresenter.addSelection(position, 2);
            } else if (device.getProtocol() == 1) {
                // IC
                mPresenter.addSelection(position, 1);
            }
        }
    }

    /**
     * Opens CardReaderEditActivity for the selection at this position, passing it as the extra
     * "selection"; coming back from it triggers onResume again.
     */
    final void onSavedReaderItemClick(int position) {
        ReaderSelection selection = mPresenter.getSelection(position);
        Intent intent = new Intent();
        intent.putExtra("selection", selection);
        intent.setClass(CardReaderSearchActivity.this, CardReaderEditActivity.class);
        startActivity(intent);
    }

    final void onSearchItemClick() {
        mPresenter.toggleSearch();
    }

    private View.OnClickListener llBackClickListener = new BackButtonClickListener(this);

    @Override
    protected void onDestroy() {
        CardReaderManager.getInstance(this).addConnectionObserver(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just once, so init is called again after returning from
        // CardReaderEditActivity.
        mPresenter.init();
    }

    /**
     * This method will add persistent items listeners upon existing layout.
     */
    private void setPersistItemListeners() {
        // addPersistItems replaces vSearch with a new view each time it runs, so this has to be
        // called again after it, as onInvalidateSearchResult does.
        vSearch.setOnClickListener(new SearchItemClickListener(this));
    }

    private void setViewListeners() {
        setPersistItemListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Register receiver
        IntentFilter filter = new IntentFilter();
        // Listens for an app-defined attach action, the system USB detach action and an
        // app-defined USB permission action; onStop unregisters the receiver again.
        filter.addAction("com.ixsalia.print.ACTION_USB_DEVICE_ATTACHED");
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction("com.ixsalia.USB_PERMISSION");
        this.registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onStop() {
        try {
            unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException ignored) {
            // the receiver was not registered
        }
        super.onStop();
    }

    /**
     * to append a found/available/unselected card reader and its info to the layout.
     *
     * @param device
     */
    @Override
    public void addFoundReader(final UsbDeviceInfo device) {
        // Views are only touched directly on the main thread; from any other thread the same steps
        // are posted to mHandler as a FoundReaderRunnable.
        if (calledFromMainThread()) {
            FoundReaderHolder viewHolder = new FoundReaderHolder(mInflater);
            viewHolder.bind(device);
            appendUpperItem(viewHolder.getView());
        } else {
            mHandler.post(new FoundReaderRunnable(this, device));
        }
    }

    /**
     * Inflates one found-reader item and fills its two text views with the device name and its
     * type name, using the enclosing activity's getReaderTypeName.
     */
    class FoundReaderHolder {

        // views
        private final View mView;
        public final TextView nameView;
        public final TextView typeView;

        public FoundReaderHolder(LayoutInflater inflater) {
            mView = inflater.inflate(R.layout.item_printer_settings, null);
            nameView = mView.findViewById(R.id.item_tv_1);
            typeView = mView.findViewById(R.id.item_tv_2);
        }

        public void bind(UsbDeviceInfo device) {
            nameView.setText(device.getName());
            typeView.setText(getReaderTypeName(device.getType()));
        }

        public View getView() {
            return mView;
        }
    }

    /**
     * append a selected card reader and its info to the layout.
     *
     * @param selection
     */
    @Override
    public void addSelectedReader(final ReaderSelection selection) {
        // The work is wrapped in a SelectedReaderRunnable and handed to runInMainThread, like the
        // other view updates below.
        runInMainThread(new SelectedReaderRunnable(this, selection));
    }

    /**
     * clear all the selections
     */
    @Override
    public void clearSelections() {
        runInMainThread(new ClearSelectionsRunnable(this));
    }

    @Override
    public void notifyUsbNotAvaliable() {
        String message = getString(com.ixsalia.vip.R.string.printer_usb_not_avaliable);
        runInMainThread(new ShowMessageToastRunnable(this, message));
    }

    public void onSearchCancelled() {
        runInMainThread(new CardReaderSearchCancelTask(this));
    }

    @Override
    public void onSearchCompleted() {
        // Puts the completed text on the search item and stops the rotation that onSearchStarted
        // began.
        TextView tvSearch = vSearch.findViewById(R.id.item_tv_1);
        bindView(tvSearch, getString(com.ixsalia.vip.R.string.printer_search_completed));
        ImageView ivSearch = vSearch.findViewById(R.id.item_iv_search);
        ivSearch.clearAnimation();
    }

    public void beforeSearch() {

    }

    public void inSearch() {
    }

    public void afterSearch() {
    }

    public void onSearchFailed() {
        TextView tvSearch = vSearch.findViewById(R.id.item_tv_1);
        bindView(tvSearch, getString(com.ixsalia.vip.R.string.printer_search_failed));
        ImageView ivSearch = vSearch.findViewById(R.id.item_iv_search);
        ivSearch.clearAnimation();
    }

    @Override
    public void onSearchStarted() {
        // The linear interpolator keeps the search icon spinning at a constant speed until
        // onSearchCompleted or onSearchFailed clears the animation.
        ImageView imageView = vSearch.findViewById(R.id.item_iv_search);
        Animation rotateAnimation = AnimationUtils.loadAnimation(CardReaderSearchActivity.this,
                com.ixsalia.vip.R.anim.reprint_progress);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        imageView.startAnimation(rotateAnimation);
        TextView tvTitle = vSearch.findViewById(R.id.item_tv_1);
        tvTitle.setText(getString(com.ixsalia.vip.R.string.printer_searching));
    }

    @Override
    public void onInvalidateSearchResult() {
        // Rebuilds the upper table from scratch: views, rows and items are cleared together, then
        // the search item and its listener are recreated before the presenter's current results
        // are appended, tagged from 1 again.
        tableUpper.removeAllViews();
        upperRows.clear();
        upperItems.clear();
        addPersistItems();
        setPersistItemListeners();
        for (UsbDeviceInfo deviceInfo : mPresenter.getSearchResults()) {
            FoundReaderHolder viewHolder = new FoundReaderHolder(mInflater);
            viewHolder.bind(deviceInfo);
            appendUpperItem(viewHolder.getView());
        }
    }

    /**
     * Binds a selected reader's usage, name, type and connection status to four views looked up by
     * id; SelectedReaderRunnable passes its inflated view through init before calling bind.
     */
    public class SelectedReaderHolder extends IdViewHolder<RelativeLayout> {
        public IdViewHolder<TextView> usageView = new IdViewHolder<>(R.id.item_tv_1);
        public IdViewHolder<TextView> nameView = new IdViewHolder<>(R.id.item_tv_2);
        public IdViewHolder<TextView> typeView = new IdViewHolder<>(R.id.item_tv_3);
        public IdViewHolder<TextView> statusView = new IdViewHolder<>(R.id.item_ctv);

        public SelectedReaderHolder(int layout) {
            super(layout);
        }

        public void bind(ReaderSelection selection) {
            usageView.getView().setText(getPrinterUsageName(selection.getUsage().getCode()));
            nameView.getView().setText(selection.getReader().getName());
            typeView.getView().setText(getReaderTypeName(selection.getReader().getType()));
            // A connected reader marks the status view activated and shows the connected text; any
            // other reader shows the disconnected text.
            statusView.getView().setActivated(selection.getReader().isConnected());
            statusView.getView().setText(selection.getReader().isConnected() ? getString(
                    com.ixsalia.vip.R.string.printer_connected) : getString(com.ixsalia.vip.R.string.printer_disconnected));
        }
    }

    public void showMessage(String message) {
        runInMainThread(new ShowMessageToastRunnable(this, message));
    }
}
