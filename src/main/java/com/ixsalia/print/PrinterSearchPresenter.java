/*
 * Drives printer discovery and the list of configured printers for a PrinterSearchView. Searches
 * are started per transport from a bit mask: startSearchByMask clears the found list and builds
 * fresh searcher sessions from PrintManager with callback objects built on this presenter, then
 * startSearch starts the sessions whose bits are set, and found printers are read from
 * foundPrinters. When a search completes, found network printers whose address is in the preset
 * set are picked out and the first one is probed on a background thread. Selections are loaded
 * from and saved to PrintDeviceManager and connected through the PrintManager singleton, whose
 * connection observer this presenter sets. init must run after construction, since it creates the
 * type manager and id cache and does the first load.
 */
package com.ixsalia.print;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.hardware.usb.UsbDevice;

import app.pay.settings.PosSettings;

import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrintSession;
import com.ixsalia.print.model.PrinterController;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.type.net.NetworkPrinter;
import com.ixsalia.print.model.network.ethernet.NetworkPrinterSearcher;
import com.ixsalia.print.model.type.usb.UsbPrinter2;
import com.ixsalia.print.settings.PrintDeviceManager;
import com.ixsalia.print.settings.PrintItemUtils;
import com.ixsalia.print.type.PrinterEditActivity;
import com.ixsalia.print.type.PrintTypeManager;
import com.ixsalia.print.util.ThreadUtil;
import com.ixsalia.util.NetworkUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

/**
 * foundPrinters is keyed by printer identifier, as the removals by getIdentifier show, and its
 * insertion order gives each found printer the position used by getFoundPrinter, selectPrinter and
 * removeFoundPrinter.
 */
public class PrinterSearchPresenter {
    /**
     * 通过各种方式找到打印机
     */
    LinkedHashMap<String, PrinterController> foundPrinters;
    /**
     * 通过网络找到打印机
     */
    private ArrayList<NetworkPrinter> foundNetworkPrinters;
    /**
     * 已经配置好的打印机
     */
    ArrayList<PrinterUsageConfig> mSelections;
    /**
     * loadSelections replaces mSelections wholesale, and saveSelections writes the current list
     * back after every add, replace or remove.
     */
    PrintDeviceManager selectionStore;
    Context mContext;
    /**
     * Read once from PosSettings in the constructor; a later settings change is not seen by this
     * instance.
     */
    boolean isNewOpenTable;

    /**
     * 打印机管理对象
     */
    PrintManager printManager;
    /**
     * Null until init runs.
     */
    PrintTypeManager printTypeManager = null;
    /**
     * 当前搜索方式的位掩码
     */
    int searchMode = 0;
    /**
     * 用于搜索USB打印机
     */
    PrintSession usbSearcher;
    /**
     * Unlike the other searchers, this one gets the preset address set and uses searchCallback
     * rather than searchListener; each search replaces whichever searchers its mask selects.
     */
    NetworkPrinterSearcher netSearcher;
    /**
     * 用于搜索蓝牙打印机
     */
    PrintSession bluetoothSearcher;
    /**
     * Serial and TCP sessions follow the USB pattern: created by startSearchByMask under mask bits
     * 0x10 and 0x20 and started by startSearch.
     */
    PrintSession serialSearcher;
    PrintSession tcpSearcher;
    /**
     * 预设IP，搜索结束后用于筛选网络打印机
     */
    static final LinkedHashSet<Long> presetIpAddresses = new LinkedHashSet<>();

    static {
        // Filled once at class load; addresses are stored as numbers from NetworkUtils.ipToLong so
        // the net searcher and filterNetworkPrinters both compare numeric values.
        presetIpAddresses.add(NetworkUtils.ipToLong("192.168.1.200"));
    }

    /**
     * 是否正在初始化网络打印机
     */
    boolean isProbing = false;
    private PrinterIdCache localDbHelper;
    /**
     * searchCallback and searchListener are separate PrinterSearchCallback instances on this
     * presenter; the first goes only to the network searcher, the second to all other searchers.
     */
    private PrintSession.SessionListener searchCallback = new PrinterSearchCallback(this);
    PrinterSearchView mView;
    /**
     * Set on PrintManager by attachConnectionObserver and addSelection, and cleared by
     * detachConnectionObserver.
     */
    private PrintManager.ConnectionObserver mConnectionObserver = new PrinterConnectionCallback(this);

    /**
     * Field initializers, including both search callbacks and the connection observer, run before
     * this body; printTypeManager and localDbHelper stay null until init.
     */
    public PrinterSearchPresenter(Context context, PrinterSearchView view) {
        foundPrinters = new LinkedHashMap<>();
        foundNetworkPrinters = new ArrayList<>();
        mSelections = new ArrayList<>();
        mContext = context;
        mView = view;
        isNewOpenTable = PosSettings.getInstance().isNewOpenTable();
        printManager = PrintManager.INSTANCE ;
        selectionStore = PrintDeviceManager.getInstance(mContext);
    }

    public void toggleSearch() {
        if (isSearching()) {
            stopSearch();
        } else {
            startSearchAll();
        }
    }

    public void reloadPrinters() {
        // Runs the refresh through ThreadUtil on the main thread, so it can be called from any
        // thread; the refresh work itself lives in SelectedPrintersRefresher.
        ThreadUtil.runInMainThread(new SelectedPrintersRefresher(this));
    }

    /**
     * A searcher that was never created counts as idle, so before any search this returns false;
     * any one running session makes it true.
     */
    public boolean isSearching() {
        boolean isSearchingNet, isSearchingUsb, isSearchingBluetooth, isSearchingSerial, isSearchingTcp;
        isSearchingNet = netSearcher != null && netSearcher.isRunning();
        isSearchingUsb = usbSearcher != null && usbSearcher.isRunning();
        isSearchingBluetooth = bluetoothSearcher != null && bluetoothSearcher.isRunning();
        isSearchingSerial = serialSearcher != null && serialSearcher.isRunning();
        isSearchingTcp = tcpSearcher != null && tcpSearcher.isRunning();
        return isSearchingNet || isSearchingUsb || isSearchingBluetooth || isSearchingSerial || isSearchingTcp;
    }

    private void refreshSelections() {
        // refresh selection states
        mSelections = selectionStore.loadSelections();
        // loadSelections gives a fresh list, so the connected flags are recomputed from
        // PrintManager rather than taken from stored values.
        for (PrinterUsageConfig config : mSelections) {
            PrinterInfo printerInfo = config.getPrinter();
            printerInfo.setConnected(printManager.isConnected(printerInfo));
        }
    }

    public void init() {
        printTypeManager = PrintTypeManager.getInstance(mContext);
        localDbHelper = new PrinterIdCache(mContext);
        refreshSelections();
        reloadPrinters();
        attachConnectionObserver();
    }

    public PrinterController getFoundPrinter(int pos) {
        // Positions follow foundPrinters insertion order; the values are copied into an array on
        // each call, and an out of range position gives null.
        if (pos >= 0 && pos < foundPrinters.size()) {
            return foundPrinters.values().toArray(new PrinterController[0])[pos];
        }
        return null;
    }

    public PrinterUsageConfig getSelection(int pos) {
        if (pos >= 0 && pos < mSelections.size()) {
            return mSelections.get(pos);
        }
        return null;
    }

    public void removeFoundPrinter(int pos) {
        // No bounds check here: pos must be a valid position, otherwise the array indexing throws
        // ArrayIndexOutOfBoundsException.
        foundPrinters.remove(foundPrinters.values().toArray(new PrinterController[0])[pos].getIdentifier());
        mView.onInvalidateSearchResult();
    }

    public void selectPrinter(int pos, PrintUsage printUsage) {
        if (pos >= 0 && pos < foundPrinters.size()) {
            PrinterController printerController = foundPrinters.values().toArray(new PrinterController[0])[pos];
            // The connected flag is refreshed first so the printer carries PrintManager's current
            // state into the selection.
            printerController.getPrinterInfo().setConnected(printManager.isConnected(printerController.getPrinterInfo()));
            // Controllers of any type other than 3 move from the found list into the selections,
            // which addSelection saves and connects; type 3 instead opens PrinterEditActivity and
            // stays in the found list.
            if (printerController.getType() != 3) {
                foundPrinters.remove(printerController.getIdentifier());
                addSelection(new PrinterUsageConfig(printerController.getPrinterInfo(), PrintItemUtils.createUsageList(printUsage)));
            } else {
                PrinterUsageConfig printerUsageConfig = new PrinterUsageConfig(printerController.getPrinterInfo(), PrintItemUtils.createUsageList(printUsage));
                mContext.startActivity(PrinterEditActivity.getStarter(mContext, 3));
            }
        }
    }

    public void stopSearch() {
        try {
            // Each existing searcher is cancelled and null ones are skipped; the references are
            // kept, so isSearching can still query them.
            if (usbSearcher != null) usbSearcher.cancel();
            if (netSearcher != null) netSearcher.cancel();
            if (bluetoothSearcher != null) bluetoothSearcher.cancel();
            if (serialSearcher != null) serialSearcher.cancel();
            if (tcpSearcher != null) tcpSearcher.cancel();
        } catch (NullPointerException ignored) {
        }
    }

    public void removeSelection(int pos) {
        // pos must be valid, since ArrayList.remove throws IndexOutOfBoundsException otherwise;
        // the change is saved before the view redraws.
        mSelections.remove(pos);
        saveSelections();
        mView.onInvalidateSearchResult();
    }

    /**
     * 根据搜索值开始搜索打印机
     *
     * @param mode 搜索方式的位掩码
     */
    public void startSearch(int mode) {
        // searchMode only records the last mask; startSearchByMask rebuilds the searchers and
        // empties the found list before any session starts.
        searchMode = mode;
        startSearchByMask(mode);
        if ((mode & 1) != 0) {
            if (usbSearcher != null) usbSearcher.start();
        }
        if ((mode & 2) != 0) {
            if (netSearcher != null) netSearcher.start();
        }
        // Bluetooth starts only when the network bit is clear or no net searcher exists: mask 0x25
        // starts USB, Bluetooth and TCP, while 0x27 with a net searcher starts USB, network and
        // TCP but not Bluetooth.
        if ((mode & 2) == 0 || netSearcher == null) {
            if ((mode & 4) != 0) {
                if (bluetoothSearcher != null) bluetoothSearcher.start();
            }
        }
        if ((mode & 0x10) != 0) {
            if (serialSearcher != null) serialSearcher.start();
        }
        if ((mode & 0x20) != 0) {
            if (tcpSearcher != null) tcpSearcher.start();
        }
    }

    /**
     * 开始搜索或者停止搜索打印机
     *
     * @param mode 搜索方式的位掩码
     */
    public void toggleSearchMask(int mode) {
        // Same toggle as toggleSearch, but with a caller-chosen mask instead of every bit.
        if (isSearching()) {
            stopSearch();
        } else {
            startSearch(mode);
        }
    }

    public void detachConnectionObserver() {
        if (printManager != null) {
            // Passing null clears whatever observer PrintManager holds.
            printManager.setConnectionObserver((PrintManager.ConnectionObserver) null);
        }
    }

    public void attachConnectionObserver() {
        // The observer is set before any connect call so state changes from these connections
        // reach this presenter; each selection's flag is refreshed and then a connection is
        // requested.
        printManager.setConnectionObserver(mConnectionObserver);
        // refresh selection states
        for (PrinterUsageConfig config : mSelections) {
            PrinterInfo printerInfo = config.getPrinter();
            printerInfo.setConnected(printManager.isConnected(printerInfo));
            printManager.connect(config.getPrinter());
        }
    }

    public ArrayList<PrinterController> getFoundPrinters() {
        // A copy, so callers can keep or change the list without touching foundPrinters.
        return new ArrayList<>(foundPrinters.values());
    }

    public void startSearchAll() {
        // 65535 sets all low 16 bits, covering every bit startSearch tests (1, 2, 4, 0x10, 0x20);
        // since bit 2 is set, Bluetooth starts only when no net searcher exists.
        startSearchByMask(65535);
        startSearch(65535);
    }

    /**
     * 检查给定打印机是否已经在使用中
     *
     * @param printerInfo 需要检查的打印机
     *
     * @return 如果打印机已经被添加在使用中，则返回true
     */
    final boolean containsPrinter(PrinterInfo printerInfo) {
        // Printers match on getIdentifier equality, so a different PrinterInfo object for the same
        // device still counts as in use.
        synchronized (mSelections) {
            for (PrinterUsageConfig config : mSelections) {
                PrinterInfo selected = config.getPrinter();
                if (printerInfo.getIdentifier().equals(selected.getIdentifier())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 添加一台新的选择打印机
     *
     * @param usageConfig 新选定的打印机配置
     */
    public void addSelection(PrinterUsageConfig usageConfig) {
        // When protocol is 0 and the usages include LABEL_USAGE, the protocol is set to 2 before
        // the config is stored, so the saved selection already carries it; replaceSelection
        // applies the same rule.
        if (usageConfig.getPrinter().getProtocol() == 0
                && usageConfig.getUsages().contains(PrinterProtocol.LABEL_USAGE)) {
            usageConfig.getPrinter().setProtocol(2);
        }
        mSelections.add(usageConfig);
        mView.addSelectedPrinter(PrintManager.INSTANCE.getController(usageConfig.getPrinter()),
                usageConfig.getUsages());
        saveSelections();
        printManager.setConnectionObserver(mConnectionObserver);
        printManager.connect(usageConfig.getPrinter());
        mView.onInvalidateSearchResult();
    }

    private void saveSelections() {
        selectionStore.saveSelections(mSelections);
    }

    private ArrayList<NetworkPrinter> filterNetworkPrinters() {
        ArrayList<NetworkPrinter> addressList = new ArrayList<>();
        for (PrinterController printerController : foundPrinters.values()) {
            // Only controllers of type 2 are considered, and their printer info is cast to
            // NetworkPrinter.
            if (printerController.getType() == 2) {
                NetworkPrinter printerInfo = (NetworkPrinter) printerController.getPrinterInfo();
                String address = printerInfo.getAddress();
                // The preset set was filled with NetworkUtils.ipToLong too, so the numbers match.
                if (presetIpAddresses.contains(NetworkUtils.ipToLong(address))) {
                    addressList.add(printerInfo);
                }
            }
        }
        return addressList;
    }

    final void onSearchCompleted() {
        // The view is told first; only the first preset-address network printer is probed, and
        // startNetworkSearch ignores the request while a probe is running.
        mView.onSearchCompleted();
        foundNetworkPrinters = filterNetworkPrinters();
        if (foundNetworkPrinters.size() > 0) {
            NetworkPrinter firstPrinter = foundNetworkPrinters.get(0);
            startNetworkSearch(PrintManager.INSTANCE.getController(firstPrinter));
        }
    }

    public void startNetworkSearch(PrinterController printerController) {
        if (printerController.getType() != 2) return;
        NetworkPrinter printerInfo = (NetworkPrinter) printerController.getPrinterInfo();
        if (isProbing) return;
        // The flag is set before the view is told and the thread started, so repeated calls cannot
        // start a second probe.
        isProbing = true;
        mView.onInitPrinterStart(printerController);
        //初始化
        int[] localIp = NetworkUtils.splitIp(NetworkUtils.getLocalIp());
        // LinkedHashSet keeps insertion order and drops duplicates, so addresses from the ipRange
        // call with 0xc9 and 0xfe are tried before those from the call with 2 and 0xc7, each at
        // most once.
        LinkedHashSet<Long> testIpSet = new LinkedHashSet<>();
        testIpSet.addAll(NetworkUtils.ipRange(0xc9, 0xfe, localIp[0], localIp[1], localIp[2]));
        testIpSet.addAll(NetworkUtils.ipRange(2, 0xc7, localIp[0], localIp[1], localIp[2]));
        new PrinterInitThread(this, new PrinterIdIterator(testIpSet), printerInfo, printerController).start();
    }

    public void onUsbAttached(UsbDevice device) {
        refreshSelections();
        reloadPrinters();
        attachConnectionObserver();
    }

    /**
     * USB permission was answered: selections are reloaded and reconnected as on attach.
     */
    public void onUsbPermissionReceived() {
        refreshSelections();
        reloadPrinters();
        attachConnectionObserver();
    }

    public void onUsbDetached(UsbDevice device) {
        // A UsbPrinter2 is built from the device only to derive the identifier a selected USB
        // printer would carry; devices matching no selection are ignored.
        UsbPrinter2 usbPrinter = new UsbPrinter2(device.getVendorId(), device.getProductId(),
                device.getDeviceName());
        PrinterController controller = findSelectedPrinter(usbPrinter.getIdentifier());
        if (controller != null) {
            controller.getPrinterInfo().setConnected(false);
            reloadPrinters();
        }
    }

    public void replaceSelection(int pos, PrinterUsageConfig config) {
        if (config.getPrinter().getProtocol() == 0
                && config.getUsages().contains(PrinterProtocol.LABEL_USAGE)) {
            config.getPrinter().setProtocol(2);
        }
        // pos must be valid, otherwise ArrayList.set throws IndexOutOfBoundsException.
        mSelections.set(pos, config);
        saveSelections();
        mView.onInvalidateSearchResult();
    }

    final PrinterController findSelectedPrinter(String identifier) {
        // Returns the PrintManager controller of the first selection whose identifier matches, or
        // null; identifier must not be null.
        for (PrinterUsageConfig config : mSelections) {
            if (identifier.equals(config.getPrinter().getIdentifier())) {
                return PrintManager.INSTANCE.getController(config.getPrinter());
            }
        }
        return null;
    }

    private void startSearchByMask(int mode) {
        // Clearing first keeps results of an earlier search out of the new one, even for
        // transports not in this mask.
        clearFoundPrinters();
        if ((mode & 1) != 0) {
            if (PrintManager.INSTANCE.isUsbSupported()) {
                usbSearcher = printManager.createUsbSearcher();
                if (usbSearcher != null) usbSearcher.setListener(searchListener);
            } else {
                mView.notifyFeatureNotAvaliable(1);
            }
        }
        if ((mode & 2) != 0) {
            // The net searcher is created only when the network is available and supported; it
            // receives the preset address set and searchCallback.
            if (!NetworkUtils.isNetworkAvailable(mContext) || !PrintManager.INSTANCE.isNetSupported()) {
                mView.notifyFeatureNotAvaliable(2);
            } else {
                netSearcher = printManager.createNetSearcher();
                if (netSearcher != null) {
                    netSearcher.setPresetAddresses(presetIpAddresses);
                    netSearcher.setListener(searchCallback);
                }
            }
        }
        if ((mode & 4) != 0) {
            if (PrintManager.INSTANCE.isBluetoothSupported()) {
                // USB, serial and TCP tell the view with a code when unsupported, while Bluetooth
                // that is unsupported or switched off is skipped without notice.
                if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    bluetoothSearcher = printManager.createBluetoothSearcher();
                    if (bluetoothSearcher != null)
                        bluetoothSearcher.setListener(searchListener);
                }
            }
        }
        if ((mode & 0x10) != 0) {
            if (PrintManager.INSTANCE.isSerialSupported()) {
                serialSearcher = printManager.createSerialSearcher();
                if (serialSearcher != null) serialSearcher.setListener(searchListener);
            } else {
                mView.notifyFeatureNotAvaliable(4);
            }
        }
        if ((mode & 0x20) != 0) {
            if (PrintManager.INSTANCE.isTcpSupported()) {
                tcpSearcher = printManager.createTcpSearcher();
                if (tcpSearcher != null) tcpSearcher.setListener(searchListener);
            } else {
                mView.notifyFeatureNotAvaliable(6);
            }
        }
    }

    PrintSession.SessionListener searchListener = new PrinterSearchCallback(this);

    private void clearFoundPrinters() {
        // The view is told to redraw as well, so the emptied list is shown at once.
        foundPrinters.clear();
        mView.onInvalidateSearchResult();
    }
}
