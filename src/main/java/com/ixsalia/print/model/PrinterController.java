/*
 * Builds print jobs for one printer by pairing its PrinterInfo and the caller's contents with an
 * encoder made at call time. The encoder comes from the custom factory when one is set, or else
 * from a default shared by every controller. The connection and protocol setters write into the
 * held PrinterInfo, so anyone holding that same instance sees the change.
 */
package com.ixsalia.print.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.print.model.ContentEncoder.EncoderFactory;

import java.util.List;

public class PrinterController {
    /**
     * Static, so one factory serves all controllers; getPrintProtocol uses it whenever
     * protocolFactory is null.
     */
    private static final EncoderFactory DEFAULT_FACTORY = new PrinterProtocolFactory();
    @NonNull
    private final PrintManager manager;

    @NonNull
    private PrinterInfo printerInfo;

    @Nullable
    private EncoderFactory protocolFactory = null;

    public PrinterController(@NonNull PrintManager manager, @NonNull PrinterInfo printerInfo) {
        this.manager = manager;
        this.printerInfo = printerInfo;
    }

    /**
     * The encoder is made fresh for each job, so a setProtocol call before this one decides which
     * encoder the job gets.
     */
    public PrintJob createJob(List<PrintContent> contents) {
        return new PrintJob(getPrinterInfo(), contents, getPrintProtocol());
    }

    public void setProtocolFactory(@Nullable EncoderFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    /**
     * Package-private, and it swaps the whole object: jobs made earlier keep the old PrinterInfo,
     * while later getters and jobs read the new one.
     */
    void setPrinterInfo(PrinterInfo printerInfo) {
        this.printerInfo = printerInfo;
    }

    public String getIdentifier() {
        return printerInfo.getIdentifier();
    }

    public int getProtocol() {
        return printerInfo.getProtocol();
    }

    public int getType() {
        return printerInfo.getType();
    }

    public boolean isConnected() {
        return printerInfo.isConnected();
    }

    public ContentEncoder getPrintProtocol() {
        // Returns a new encoder each call. With no custom factory and protocol 2 the result is an
        // AdvancedPrintProtocol, and with any other value an EscPosPrinter.
        return protocolFactory != null ? protocolFactory.createEncoder(printerInfo) : DEFAULT_FACTORY.createEncoder(printerInfo);
    }

    public PrinterInfo getPrinterInfo() {
        return printerInfo;
    }

    public void setConnected(boolean connected) {
        printerInfo.setConnected(connected);
    }

    public void setProtocol(int protocol) {
        printerInfo.setProtocol(protocol);
    }

    public PrintJob createJob(PrintContent content) {
        return new PrintJob(getPrinterInfo(), content, getPrintProtocol());
    }
}
