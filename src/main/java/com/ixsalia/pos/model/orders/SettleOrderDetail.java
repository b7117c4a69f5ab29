package com.ixsalia.pos.model.orders;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A settled order as kept for reprinting (stored as JSON, keyed by order number): its lines as
 * column maps (nProductType, nProductQty, isProductPack, tableNo ...) and the header values the
 * tags print.
 */
public class SettleOrderDetail {
    /** The lines of the order, one column map per line. */
    public ArrayList<HashMap<String, Object>> items = new ArrayList<>();
    /** Where the order came from; 7 is an open-table order, named by openTableName. */
    public long orderSource;
    @Nullable
    public String openTableName;
    @Nullable
    public String tableNumber;
    /** The whole order is packed to take away. */
    public boolean isPack;
    /** Settlement time, in milliseconds. */
    public long time;
}
