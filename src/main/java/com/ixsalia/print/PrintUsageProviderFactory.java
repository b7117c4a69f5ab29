/*
 * Gives callers outside the package a way to obtain the package-private usage provider. Each call
 * returns a new instance.
 */
package com.ixsalia.print;

import android.content.Context;

public class PrintUsageProviderFactory {
    public static PrintContentBuilder.PrintTypeProvider createProvider(Context context) {
        return new PrintUsageProvider(context);
    }
}
