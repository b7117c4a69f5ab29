/*
 * Represents one selectable product option for ItemSelectDialog, with the same display text used
 * for both dialog texts and the id used as the item id. Status, depth and index are kept as given,
 * and price is only returned. Cloning gives a field-by-field copy that includes the mutable
 * selectedFlag.
 */
package com.ixsalia.product.models;

import com.ixsalia.ui.dialog.ItemSelectDialog;
import com.ixsalia.util.StringUtils;
import app.pay.settings.PosSettings;

import java.io.Serializable;

public class ProductOption implements ItemSelectDialog.SelectableItem, Cloneable, Serializable {
    private long id;
    private String displayText;
    private int index;
    private int status;
    private int depth;
    private double price;
    /**
     * Public and mutable, so callers toggle it directly, and clones copy its current value.
     */
    public boolean selectedFlag = false;

    public ProductOption(long id, String displayText, double price, int index, int status, int depth) {
        this.id = id;
        this.displayText = displayText;
        this.price = price;
        this.index = index;
        this.status = status;
        this.depth = depth;
    }

    public long getId() {
        return id;
    }

    @Override
    public long getIdOfItem() {
        return id;
    }

    public ProductOption(long id, String text, double price, int status) {
        // Index and depth default to 0.
        this(id, text, price, 0, status, 0);
    }

    @Override
    public CharSequence getTextOfDialogItem() {
        return displayText;
    }

    @Override
    public CharSequence getTextOfTextView() {
        return displayText;
    }

    public int getDepth() {
        return depth;
    }

    public double getPrice() {
        return price;
    }

    /**
     * 是否启用，状态停用为false
     * @return true, 状态为启用<br>false：状态为停用
     */
    public boolean isActive() {
        // Only status 0 counts as active; any other value is treated as disabled.
        return status == 0;
    }

    public int getIndex() {
        return index;
    }

    /**
     * @return 选项显示名称
     */
    public String getDisplayText() {
        return displayText;
    }

    /**
     * @param key 要在设置字符串中查找的内容
     * @return 设置字符串是否包含 key
     */
    public boolean matchesKeyword(String key) {
        // Checks the global scanning prefix from PosSettings rather than any field of this option.
        String scanningPrefix = PosSettings.getInstance().getScanningPrefix();
        // When StringUtils.isNull reports the prefix as null, the result is false for every key.
        if (StringUtils.isNull(scanningPrefix)) {
            return false;
        }
        return scanningPrefix.contains(key);
    }

    @Override
    protected ProductOption clone() throws CloneNotSupportedException {
        // Because the class implements Cloneable, Object.clone copies every field, and the String
        // reference is shared rather than duplicated.
        return (ProductOption) super.clone();
    }
}
