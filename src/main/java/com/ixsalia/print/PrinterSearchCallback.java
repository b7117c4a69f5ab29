/*
 * Receives search session events and sorts each newly seen printer into the presenter and view.
 * Known printers are skipped. For protocol 0, properties from the type manager can rename and
 * resize the printer, then a default name may replace it. Protocols 1 and 2 become selections with
 * fixed usage lists. Others are recorded as found, and a network printer at a preset address is
 * shown as uninitialized. Session completion and failure reach the presenter or view only while it
 * is not still searching.
 */
package com.ixsalia.print;

import android.text.TextUtils;

import com.ixsalia.print.model.PrintSession;
import com.ixsalia.print.model.PrinterController;
import com.ixsalia.print.model.type.net.NetworkPrinter;
import com.ixsalia.print.model.type.usb.PrinterProperty;
import com.ixsalia.print.settings.PrintItemUtils;
import com.ixsalia.util.NetworkUtils;

/**
 * 打印机搜索结果回调
 */
class PrinterSearchCallback implements PrintSession.SessionListener {

    final PrinterSearchPresenter presenter;

    PrinterSearchCallback(PrinterSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSessionStart() {
        presenter.mView.onSearchStarted();
    }

    @Override
    public void onChannelReady(PrinterController controller) {
        // Already known printers are ignored entirely, so repeated announcements change nothing.
        if (!presenter.containsPrinter(controller.getPrinterInfo())) {
            // 更新名称
            if (presenter.printTypeManager != null && controller.getProtocol() == 0) {
                PrinterProperty properties = presenter.printTypeManager.findProperty(controller.getIdentifier());
                if (properties != null) {
                    // Types 5 and 6 keep their name here, though width and height below still
                    // apply. A zero width or height leaves the current value.
                    if (controller.getType() != 5 &&
                            controller.getType() != 6) {
                        controller.getPrinterInfo().setName(properties.getName());
                    }
                    int width = properties.getWidth();
                    if (width != 0) {
                        controller.getPrinterInfo().setWidth(width);
                    }
                    int height = properties.getHeight();
                    if (height != 0) {
                        controller.getPrinterInfo().setHeight(height);
                    }
                }
            }
            // && binds tighter than ||, so the default name is set when the type is not 3, 5 or 6,
            // or when the name is empty. Example: a type 3 printer named from its properties keeps
            // that name, while a type 1 printer always gets the default name, overwriting any
            // property name set above.
            if (controller.getType() != 3 &&
                    controller.getType() != 5 &&
                    controller.getType() != 6 ||
                    TextUtils.isEmpty(controller.getPrinterInfo().getName())) {
                controller.getPrinterInfo().setName(presenter.selectionStore.getDefaultName(controller.getPrinterInfo()));
            }
            PrinterUsageConfig config = null;
            if (controller.getProtocol() == 1) {
                config = new PrinterUsageConfig(controller.getPrinterInfo(), PrintItemUtils.getLqPrinterUsages());
            } else if (controller.getProtocol() == 2) {
                config = new PrinterUsageConfig(controller.getPrinterInfo(), PrintItemUtils.getTscPrinterUsages());
            }
            if (config != null) {
                presenter.addSelection(config);
            } else {
                // put returns the previous controller, so only the first sighting of an identifier
                // reaches the view. A later one silently replaces the stored controller.
                if (presenter.foundPrinters.put(controller.getIdentifier(), controller) == null) {
                    // Type 2 is cast to NetworkPrinter, and its address is parsed to a number and
                    // compared against the preset list.
                    if (controller.getType() == 2 &&
                            PrinterSearchPresenter.presetIpAddresses.contains(
                                    NetworkUtils.parseIp(((NetworkPrinter) controller.getPrinterInfo())
                                            .getAddress()))) {
                        presenter.mView.addUninitializedPrinter(controller);
                    } else {
                        presenter.mView.addFoundPrinter(controller);
                    }
                }
            }

        }
    }

    @Override
    public void onSessionComplete() {
        if (!presenter.isSearching()) {
            presenter.onSearchCompleted();
        }
    }

    @Override
    public void onSessionFail() {
        if (!presenter.isSearching()) {
            presenter.mView.onSearchCancelled();
        }
    }
}
