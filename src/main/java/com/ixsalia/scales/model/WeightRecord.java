/*
 * Weight subtype whose parse turns one line of scale text into a record.
 */
package com.ixsalia.scales.model;

import androidx.annotation.NonNull;

/**
 * 重量数据模型
 */
public class WeightRecord extends Weight {

    public WeightRecord(double weight) {
        super(weight);
    }

    /**
     * Empty text and lines with both kg and -- throw; a line with kg yields the number before the
     * first kg with all spaces removed, e.g. "1 2.50 kg" gives "12.50", so 12.5; a line without kg
     * returns null.
     */
    public static WeightRecord parse(@NonNull String dataStr) throws IllegalArgumentException {
        WeightRecord record = null;
        if ("".equals(dataStr)) {
            throw new IllegalArgumentException("string not complete: " + dataStr);
        } else if (dataStr.contains("kg") && dataStr.contains("--")) {
            // 超重
            throw new IllegalArgumentException("超重");
        } else if (dataStr.contains("kg")) {
            // 称重信息
            StringBuilder strBufer = new StringBuilder(dataStr);
            strBufer = strBufer.delete(dataStr.indexOf("kg"), strBufer.length());
            double weight = Double.valueOf(strBufer.toString().replace(" ",""));
            record = new WeightRecord(weight);
        }
        return record;
    }

}
