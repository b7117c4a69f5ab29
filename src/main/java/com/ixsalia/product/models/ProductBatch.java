/*
 * Holds a batch of products as parallel arrays, where the same index in productIDs, names, units,
 * selected and, when set, quantity or extraIds describes one product. The count is stored as given
 * and is not checked against any array length.
 */
package com.ixsalia.product.models;

import java.io.Serializable;

public class ProductBatch implements Serializable {
    public long[] productIDs;
    public String[] names;
    public int count;
    double[] quantity;
    public String[] units;
    public long extraIds[];
    public boolean[] selected;
    /**
     * Returns false when selected is null. Otherwise it stops at the first true flag, so an empty
     * array also gives false.
     */
    public boolean hasSelected(){
        if(selected==null)
            return false;
        for(boolean s:selected){
            if(s)
                return true;
        }
        return false;
    }
    public ProductBatch(long[] productIDs, String[] names, int count){
        // Leaves quantity null and fills units with nulls and selected with false, both sized to
        // productIDs, so productIDs must not be null.
        this(productIDs,names,null,new String[productIDs.length],count,new boolean[productIDs.length]);
    }
    public ProductBatch(long[] productIDs, String[] names, double[] quantity, String[] units, int count,boolean[] selected) {
        this.productIDs = productIDs;
        this.names = names;
        this.count = count;
        this.quantity = quantity;
        this.units = units;
        this.selected = selected;
    }
    /**
     * Leaves quantity null, while the constructor above leaves extraIds null.
     */
    public ProductBatch(long[] productIDs, String[] names, long[] extraIds,int count, String[]units,boolean[] selected) {
        this.productIDs = productIDs;
        this.names = names;
        this.units = units;
        this.selected = selected;
        this.extraIds = extraIds;
        this.count = count;
    }
}
