/*
 * Describes a product's stock level against a threshold, with a unit name, unit ratio and
 * category. Stock and threshold are each formatted into text once at construction, and with no
 * setters the numbers and texts stay matched. markupRate is the one field open to later changes.
 */
package com.ixsalia.product.models;

import com.ixsalia.util.ToastUtil;

public class ProductStock {
    public final long ID;
    public final double unitRatio;
    /**
     * Neither constructor sets this, so it starts at 0 until a caller assigns it.
     */
    public double markupRate;

    private String name;
    private double stock;
    private String stockText;
    private double threshold;
    private String thresholdText;
    private long categoryId;
    private String unitName;

    public ProductStock(long ID, String name, double stock, double threshold, long categoryId, String unitName) {
        // Uses a unit ratio of 1.
        this(ID,name,stock,threshold,categoryId,unitName,1d);
    }

    public double getThreshold() {
        return threshold;
    }

    public String getThresholdText() {
        return thresholdText;
    }

    public double getStock() {
        return stock;
    }

    public String getStockText() {
        return stockText;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public String getUnitName() {
        return unitName;
    }

    public boolean isStockLow(){
        // The comparison is inclusive, so a stock of 5 against a threshold of 5 counts as low.
        return getStock()<=getThreshold();
    }

    public ProductStock(long ID, String name, double stock, double threshold, long categoryId, String unitName, double unitRatio) {
        this.ID = ID;
        this.name = name;
        this.stock = stock;
        //数值同时保留一份格式化后的文本
        stockText= ToastUtil.formatNumber(null,stock,false,true);
        this.threshold = threshold;
        // Formatted with the same arguments as the stock text, so both texts follow one format.
        this.thresholdText= ToastUtil.formatNumber(null,threshold,false,true);

        this.categoryId = categoryId;
        this.unitName = unitName;
        this.unitRatio = unitRatio;
    }
}
