package com.ixsalia.print.type.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixsalia.common.util.SingleSelectList;
import com.ixsalia.print.PrinterIdIterator;
import com.ixsalia.print.util.ThreadUtil;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.vip.R;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.LinkedHashSet;

/**
 * The change-IP screen's logic: the brand chosen, the printer's old address (from the screen's
 * starter), a free new address in the local network, and the change itself (ChangeIpController).
 */
public class ChangeIpPresenter {
    private static final String KEY_IP = "ip";
    private static final String KEY_PORT = "port";

    final Activity activity;
    final ChangeIpView view;
    final SingleSelectList<Brand> brands = new SingleSelectList<>(Arrays.asList(Brand.values()), 0);
    /**
     * The port of the printer the screen was opened for; the change job goes there.
     */
    int port = 9100;

    /**
     * Opens the change-IP screen for a network printer at the given address and port.
     */
    public static Intent getStarter(Context context, String ip, int port) {
        Intent intent = new Intent(context, ChangeNetPrinterIpActivity.class);
        intent.putExtra(KEY_IP, ip);
        intent.putExtra(KEY_PORT, port);
        return intent;
    }

    ChangeIpPresenter(Activity activity, ChangeIpView view) {
        this.activity = activity;
        this.view = view;
    }

    void init() {
        Intent intent = activity.getIntent();
        port = intent.getIntExtra(KEY_PORT, 9100);
        String ip = intent.getStringExtra(KEY_IP);
        if (ip != null) {
            view.setOldAddress(ip);
        }
        view.showSelectingBrand(getBrandName(brands.getSelectedItem()));
    }

    SingleSelectList<Brand> getBrands() {
        return brands;
    }

    String getBrandName(Brand brand) {
        return brand.name();
    }

    void selectBrand(int position) {
        brands.setSelectedIndex(position);
        view.showSelectingBrand(getBrandName(brands.getSelectedItem()));
    }

    /**
     * Checks that a printer answers at the address, on the printer's port.
     */
    void connect(final String address) {
        new Thread(() -> {
            boolean connected;
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(address, port), 1000);
                connected = true;
            } catch (IOException e) {
                connected = false;
            }
            view.setErrorInfo(activity.getString(connected ? R.string.printer_connected : R.string.printer_disconnected));
        }).start();
    }

    /**
     * Looks for an address in this device's /24 that nothing answers on, the way the printer
     * search moves a new printer (.201 to .254 first, then .2 to .199).
     */
    void generateNewIp() {
        view.showGenerateProgress();
        new Thread(() -> {
            int[] localIp = NetworkUtils.splitIp(NetworkUtils.getLocalIp());
            LinkedHashSet<Long> candidates = new LinkedHashSet<>();
            candidates.addAll(NetworkUtils.ipRange(0xc9, 0xfe, localIp[0], localIp[1], localIp[2]));
            candidates.addAll(NetworkUtils.ipRange(2, 0xc7, localIp[0], localIp[1], localIp[2]));
            Long id = new PrinterIdIterator(candidates).nextId();
            if (id != null) {
                view.setNewAddress(NetworkUtils.formatIp(id));
            } else {
                view.setErrorInfo(activity.getString(R.string.change_ip_modify_failed));
            }
            view.hideGenerateProgress();
        }).start();
    }

    void changeIp(String oldIp, String newIp) {
        view.showModifyProgress();
        new ChangeIpController(activity, brands.getSelectedItem(), oldIp, port, newIp,
                result -> ThreadUtil.runInMainThread(() -> {
                    if (result == 0) {
                        view.notifyModifySuccess();
                    } else {
                        view.notifyModifyFailed();
                    }
                })).start();
    }
}
