package com.ixsalia.print.model.type.net;

import com.ixsalia.print.model.ContentEncoder;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrinterDriver;
import com.ixsalia.print.model.PrinterInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Driver for network printers (type 2): each job opens a socket to the printer's configured
 * address and port, writes the encoded contents in order and closes it. Connect only checks that
 * the printer accepts a connection; nothing is sent.
 */
public enum NetworkPrinterService implements PrinterDriver {
    INSTANCE;

    private static final int CONNECT_TIMEOUT_MILLIS = 3000;
    private static final int WRITE_TIMEOUT_MILLIS = 10000;

    @Override
    public boolean connect(PrinterInfo printer) {
        if (!(printer instanceof NetworkPrinter)) {
            return false;
        }
        NetworkPrinter networkPrinter = (NetworkPrinter) printer;
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(networkPrinter.getAddress(), networkPrinter.getPort()),
                    CONNECT_TIMEOUT_MILLIS);
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The last known state; it is set by connect and by every print.
     */
    @Override
    public boolean isConnected(PrinterInfo printer) {
        return printer instanceof NetworkPrinter && printer.isConnected();
    }

    @Override
    public void print(PrintJob job) {
        job.onStart();
        PrinterInfo printer = job.getPrinter();
        if (!(printer instanceof NetworkPrinter)) {
            // Can't go further, no driver handles the printer.
            job.setResultCode(1);
            job.setErrorMessage("No such printer");
            job.markFailed();
            return;
        }
        NetworkPrinter networkPrinter = (NetworkPrinter) printer;
        ContentEncoder encoder = job.getAdapter();
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(networkPrinter.getAddress(), networkPrinter.getPort()),
                    CONNECT_TIMEOUT_MILLIS);
            socket.setSoTimeout(WRITE_TIMEOUT_MILLIS);
            OutputStream out = socket.getOutputStream();
            for (PrintContent content : job.getContents()) {
                byte[] data = encoder.encode(content, networkPrinter);
                if (data != null) {
                    out.write(data);
                }
            }
            out.flush();
            networkPrinter.setConnected(true);
            job.setResultCode(0);
            job.setErrorMessage("Success");
            job.onComplete();
        } catch (IOException | RuntimeException e) {
            networkPrinter.setConnected(false);
            job.setResultCode(2);
            job.setErrorMessage("Transfer error: " + e.getMessage());
            job.markFailed();
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
