/*
 * Holds a context, an initialized flag and an insertion-ordered, duplicate-free set of printer
 * ids. Construction only stores the context.
 */
package com.ixsalia.print;

import android.content.Context;

import java.util.LinkedHashSet;

/**
 * 打印机初始化ID缓存
 */
public class PrinterIdCache {
    private Context context;
    private boolean initialized = false;
    private LinkedHashSet<Long> printerIds = new LinkedHashSet<>();

    public PrinterIdCache(Context context) {
        this.context = context;
        initialized = false;
    }

}
