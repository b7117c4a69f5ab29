package com.ixsalia.print;

/**
 * Create a {@link PrintContentBuilder.PrintPlugin.PrintPluginJobBuilder} to print on the printer.
 */
public class PrintServiceFactory {
    /**
     * Returns a new DefaultPrintJobBuilder on every call.
     */
    public static PrintContentBuilder.PrintPlugin.PrintPluginJobBuilder create() {
        return new DefaultPrintJobBuilder();
    }
}
