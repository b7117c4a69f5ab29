package com.ixsalia.customerdisplay;

import com.ixsalia.customerdisplay.transport.Transport;

import java.io.IOException;

/**
 * A pole (customer) display reached through a transport. It shows one number, in one of the
 * display's modes: unit price, total or change, each of which lights its own label.
 */
public class CustomerDisplay {
    private final Transport transport;
    private boolean opened;

    public CustomerDisplay(Transport transport) {
        this.transport = transport;
    }

    public synchronized void open() throws IOException {
        if (!opened) {
            opened = transport.open();
        }
    }

    public synchronized boolean isOpened() {
        return opened;
    }

    public synchronized void close() {
        if (opened) {
            transport.close();
            opened = false;
        }
    }

    /**
     * Shows the number as it is, in the mode last chosen.
     */
    public void write(double number) throws IOException {
        write(formatNumber(number));
    }

    public synchronized void write(String text) throws IOException {
        send(DisplayCommands.buildLineCommand(text));
    }

    /** Lights the unit price label. */
    public void showPriceMode() throws IOException {
        send(DisplayCommands.getModeOneCommand());
    }

    /** Lights the total label. */
    public void showTotalMode() throws IOException {
        send(DisplayCommands.getModeTwoCommand());
    }

    /** Lights the change label. */
    public void showChangeMode() throws IOException {
        send(DisplayCommands.getModeFourCommand());
    }

    private synchronized void send(byte[] command) throws IOException {
        if (!opened) {
            open();
        }
        transport.write(command, 0, command.length);
    }

    /**
     * Whole numbers are shown without decimals, others with two, e.g. 12 and 12.50.
     */
    static String formatNumber(double number) {
        if (number == Math.rint(number) && Math.abs(number) < 1e15) {
            return String.valueOf((long) number);
        }
        return String.format(java.util.Locale.US, "%.2f", number);
    }
}
