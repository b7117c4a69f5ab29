package com.ixsalia.print;

/**
 * Create a {@link PrintContentBuilder.PrintSettingsProvider} to read the print type settings.
 */
public class PrintHandlerFactory {
    /**
     * Returns a new ReprintTypeResolver on every call.
     */
    public static PrintContentBuilder.PrintSettingsProvider create() {
        return new ReprintTypeResolver();
    }
}
