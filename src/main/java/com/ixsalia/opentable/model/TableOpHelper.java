package com.ixsalia.opentable.model;

import android.content.Context;

/**
 * Table operations of one screen; bound to the screen's context.
 */
public class TableOpHelper {

    private final Context context;

    public TableOpHelper(Context context) {
        this.context = context;
    }
}
