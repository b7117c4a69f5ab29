/*
 * Channel factory that wraps any printer in a PrinterController without calling
 * setProtocolFactory.
 */
package com.ixsalia.print.model;

/**
 * 默认的打印会话工厂
 */
class DefaultSessionFactory implements PrintManager.ChannelFactory {
    final PrintManager printManager;

    DefaultSessionFactory(PrintManager manager) {
        this.printManager = manager;
    }

    @Override
    public PrinterController createSession(final PrintManager manager, PrinterInfo printer) {
        // The controller is bound to the manager stored at construction rather than the manager
        // argument.
        return new PrinterController(this.printManager, printer);
    }
}
