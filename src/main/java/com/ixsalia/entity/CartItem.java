/*
 * Holds one cart line for a product: its selling unit price, quantity, add-on attributes and the
 * pricing results derived from them (amount, display amount, net amount, tax and service charge).
 * Both constructors set the price and a quantity of one, then call refreshPricing. That call runs
 * recalculate, which adds the add-on ratio from ProductAddon.applyAddons under priceRule to the
 * base price and multiplies by quantity. The components' index 0 and index 1 rates then split the
 * amount into net, settings-based tax and service charge. Setters such as setUnitPrice,
 * setQuantity, setAttributes and copyFrom store values only, so amounts stay as they were until
 * recalculate runs again. calculateTax works apart from recalculate: it matches the settings'
 * selected rule ids against a given option list and fills selectedItems.
 */
package com.ixsalia.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.pay.settings.PosSettings;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.product.pricing.AttributePriceRuleSet;
import com.ixsalia.product.models.ComboProduct;
import com.ixsalia.product.models.Product;
import com.ixsalia.product.models.ProductAddon;
import com.ixsalia.product.models.ProductOption;
import com.ixsalia.ui.dialog.ItemSelectDialog;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CartItem
        extends Product
        implements Cloneable, Serializable, ItemSelectDialog.SelectableItem
{
    /**
     * Per-unit selling price; getBasePrice uses it unless useDynamicPrice is set.
     */
    private double unitPrice;
    /**
     * When true, getBasePrice returns the parent's dynamic price instead of unitPrice.
     */
    private boolean useDynamicPrice;
    /**
     * Line total shown to the user, formatted into displayText by updateDisplayText.
     */
    private double displayAmount;
    private double unitCost;
    private double quantity;
    private int sortIndex;
    @Deprecated
    private boolean priceFixed = false;
    private boolean gift = false;
    /**
     * Line total used for tax and net amounts; recalculate rounds it with formatMoney as its last
     * step.
     */
    private double amount;
    private String quantityText;
    /**
     * Per-unit price increase from the add-on attributes, recomputed on every recalculate.
     */
    private double ratio;
    private double taxAmount;
    private double netAmount;
    private double discountAmount;
    private double serviceCharge;
    private int orderStatus;
    private long sourceId;

    boolean isPack;
    private boolean selected = false;

    private String attributesJson;
    /**
     * Sum last computed by calculateTax from taxAmount and the selected rule percentages.
     */
    private double selectedTax;
    private StringBuilder extraBuffer;
    private StringBuilder remarkBuffer;
    @Nullable
    private ArrayList<ProductOption> components;
    public int rowIndex = -1;

    /**
     * Refilled by each calculateTax call with the options whose ids match the settings' selected
     * rule ids.
     */
    private ArrayList<ProductOption> selectedItems = new ArrayList<>();

    private long sourceOrderId;
    private long pickId;
    private String remark;

    private boolean locked = false;
    private long lastModified;
    private long lastUpdate;
    /** The order line's group (the time the line was ordered) and kitchen (specification) ids. */
    private long groupId;
    private long kitchenId;
    @NonNull
    private AttributePriceRuleSet priceRule = new AttributePriceRuleSet(-1);

    private StringBuilder attributeText = new StringBuilder();

    private ArrayList<ProductAddon> attributes = new ArrayList<>();

    @Nullable
    private ItemBundle bundle;

    private String displayText;

    public CartItem(Product product, @NonNull AttributePriceRuleSet priceRule) {
        super(product);
        this.priceRule = priceRule;
        if (product instanceof ComboProduct) {
            // the meal set's line is its combo main, which its contents' lines follow
            setCategory(CATEGORY_COMBO_MAIN);
            setAttributesJson(((ComboProduct) product).getPendingJson());
            setRemark(((ComboProduct) product).getProductNames());
        }
        setExtraInfo(product.extraInfo);
        // Price comes from the product and quantity starts at one, so the first refreshPricing
        // gives amount = price plus ratio.
        setUnitPrice(product.getPrice());
        setQuantity(1);
        refreshPricing();
    }

    public CartItem(long _id, String name, double unit_price) {
        super(_id, name, null, unit_price, 1.0, 0, 0L, "", 0.0, "", 0.0);
        // No rule set is passed in here, so the default id -1 set is used, matching the field's
        // initial value.
        priceRule = new AttributePriceRuleSet(-1);
        setUnitPrice(unit_price);
        setQuantity(1);

        refreshPricing();
    }

    /**
     * Keeps the ids from the comma-separated selectedRuleIds that equal some option's id, in input
     * order and with duplicates kept. For example, "3,7,9" with options 3 and 9 gives "3,9". Ids
     * are compared as strings, so "03" or " 3" never matches option 3.
     */
    private String selectExistingIds(String selectedRuleIds, ArrayList<ProductOption> availableRules) {


        String[] ids = selectedRuleIds.split(",");
        StringBuilder ruleIds = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            //noinspection ConstantConditions
            boolean exist = false;
            for (int j = 0; j < availableRules.size(); j++) {
                //noinspection ConstantConditions
                if (ids[i].equals(availableRules.get(j).getId() + "")) {
                    exist = true;
                    break;
                }
            }
            if (exist) {

                getStringBuilder(ruleIds, ids[i]);
            }
        }

        return ruleIds.toString();
    }

    @Deprecated
    public double getRatedPrice() {
        return getUnitPrice() + ratio;
    }

    /**
     * 获取服务费
     *
     * @return serviceCharge
     */
    public double getServiceCharge() {
        return serviceCharge;
    }

    /**
     * @param serviceCharge serviceCharge（服务费）
     */
    public void setServiceCharge(double serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public double getRatedBasePrice() {
        return getBasePrice() + ratio;
    }

    public double getRatedUnitPrice() {
        return getUnitPrice() + ratio;
    }

    /**
     * 产品购买数量
     *
     * @return quantity
     */
    public double getQuantity() {
        return quantity;
    }

    public String getQuantityText() {
        return quantityText;
    }

    @Nullable
    public ArrayList<ProductOption> getComponents() {
        return components;
    }

    public long getSourceId() {
        return sourceId;
    }

    /**
     * 已选中的税费规则
     */
    public ArrayList<ProductOption> getSelectedItems() {
        return selectedItems;
    }

    /**
     * pack product
     *
     * @param isPack isPack
     */
    public void setPack(boolean isPack) {
        this.isPack = isPack;
    }

    public String getRemark() {
        return remark;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getKitchenId() {
        return kitchenId;
    }

    public void setKitchenId(long kitchenId) {
        this.kitchenId = kitchenId;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isSelected() {
        return selected;
    }

    @Deprecated
    public boolean isPriceFixed() {
        return priceFixed;
    }

    public boolean isGift() {
        return gift;
    }

    public boolean isPack() {
        return isPack;
    }


    public double getTaxAmount() {
        return taxAmount;
    }

    /**
     * 产品金额
     *
     * @return amount
     */
    public double getAmount() {
        return amount;
    }

    /**
     * calculate tax
     */
    public double calculateTax(ArrayList<ProductOption> taxs) {
        // total amount
        selectedTax = 0D;

        long[] selectedRules = resolveSelectedIds(taxs);
        selectedItems.clear();
        for (long selectedRule : selectedRules) {
            for (ProductOption tax : taxs) {
                if (tax.getId() == selectedRule) {
                    selectedItems.add(tax);
                    // last total tax amount
                    selectedTax += taxAmount * tax.getPrice() / 100;
                    break;
                }
            }
        }
        return selectedTax;
    }

    /**
     * 税额加上所选税费规则的税额，格式化后返回
     */
    public double getRoundedTotal(ArrayList<ProductOption> taxess) {
        // Calling calculateTax here also refills selectedItems as a side effect.
        return StringUtils.parseDouble(ToastUtil.formatPlain(getTaxAmount() + calculateTax(taxess)));
    }

    public boolean isBundleAdjustable() {
        return null != bundle && bundle.isBundleAdjustable();
    }

    public boolean isBundleLocked() {
        return null != bundle && bundle.isBundleLocked();
    }

    /**
     * replaces all attributes and rebuilds the attribute text
     *
     * @param attributes
     */
    public void setAttributes(ArrayList<ProductAddon> attributes) {
        // Copies the given entries into this line's own list without recalculating. Passing
        // getAttributes() itself leaves the list empty, because it is cleared before addAll.
        this.attributes.clear();
        this.attributes.addAll(attributes);
        ProductAddon.appendNames(attributeText, attributes);
    }

    /**
     * syncs the given attributes with the current ones
     *
     * @param attributes
     */
    public void syncAttributes(ArrayList<ProductAddon> attributes) {
        ProductAddon.syncQuantities(attributes, this.attributes);
    }

    public ArrayList<ProductAddon> getAttributes() {
        return attributes;
    }

    public void setComponents(@Nullable ArrayList<ProductOption> components) {
        this.components = components;
    }

    @Override
    public void copyFrom(Product src) {
        if (null == src) {
            return;
        }
        super.copyFrom(src);
        // Resets the unit price to the source's price without recalculating amounts.
        setUnitPrice(src.getPrice());
        setExtraRate(src.getExtraRate());
    }

    @Override
    public long getIdOfItem() {
        return ID;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    /**
     * appends index to the builder, comma-separated
     *
     * @param sb_ruleID
     * @param index
     */
    public StringBuilder getStringBuilder(StringBuilder sb_ruleID, String index) {

        // Adds a comma only when the builder already has text. For example, an empty builder plus
        // "3" gives "3", then plus "9" gives "3,9".
        sb_ruleID.append((StringUtils.isNull(sb_ruleID.toString()) ? "" : ",") + index);
        return sb_ruleID;

    }

    @Override
    public CharSequence getTextOfDialogItem() {
        return name;
    }

    @Override
    public CharSequence getTextOfTextView() {
        return name;
    }

    public void refreshPricing() {
        recalculate(false);
    }

    /**
     * reset special fields
     */
    public void resetSpecialFields() {
        // Only lines of category 3 are cleared; every other category returns with its values
        // unchanged.
        if (getCategory() != 3) {
            return;
        }
        setComponents(null);
        setDisplayAmount(0D);
        setAmount(0D);
        setNetAmount(0D);
        setServiceCharge(0D);
        setTaxAmount(0D);
        setSelectedTax(0D);
        setRatio(0D);
    }

    public void setAmount(double amount) {
        this.amount = amount;
        // displayText is built from displayAmount, not amount, so setting amount alone does not
        // change the shown text.
        updateDisplayText();
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void updateDisplayText() {
        displayText = RootApplication.getMoneySymbol() + ToastUtil.formatMoney(displayAmount, true, true);
    }

    public void updateQuantityText() {
        this.quantityText = ToastUtil.formatQuantity(null, quantity, false, false);
    }

    /**
     * return amount plus its add-on taxes (serviceCharge) and the settings' service charge (taxAmount)
     *
     * @return
     */
    public double getTotalWithDiscount() {
        // The plain sum of the three fields; discountAmount is not subtracted here.
        return amount + serviceCharge + taxAmount;
    }

    public double getNetAmount() {
        return netAmount;
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public double getUnitCost() {
        return unitCost;
    }

    /** The sales unit of the product, e.g. "cup". */
    public String getUnit() {
        return unit;
    }

    /**
     * Weighed products show how they are priced in the edit dialog; lines sold by the piece show
     * nothing.
     */
    public boolean hasSalePriceType() {
        return isWeighing();
    }

    /**
     * Index into the sale_price_type array: 0 priced per piece, 1 priced by weight.
     */
    public int getSalePriceType() {
        return isWeighing() ? 1 : 0;
    }

    public void setAttributesJson(String attributesJson) {
        this.attributesJson = attributesJson;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public CartItem setSourceOrderId(long sourceOrderId) {
        this.sourceOrderId = sourceOrderId;
        return this;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public AttributePriceRuleSet getPriceRule() {
        return priceRule;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * With appending false, the line is rebuilt from scratch. For example, unitPrice 10, ratio 2
     * and quantity 3 give amount 36 and displayAmount 36 (base price = unitPrice). With appending
     * true, the existing amount is kept and only quantity × ratio is added to it.
     */
    public void recalculate(boolean appending) {
        final double basePrice = getBasePrice();
        //get total increase ratio
        ratio = ProductAddon.applyAddons(basePrice, attributes, priceRule);

        //recalculate displayAmount and amount
        if (!appending) {
            amount = quantity * getRatedUnitPrice();
            displayAmount = quantity * getRatedBasePrice();
        } else {
            if (isBundleAdjustable()) {
                // Scales displayAmount by the rated base price over unitPrice before amount grows;
                // unitPrice must be non-zero, or the result is infinite or NaN.
                displayAmount = getRatedBasePrice() / unitPrice * amount;
                amount = amount + quantity * ratio;
            } else {
                amount = amount + quantity * ratio;
                displayAmount = amount;
            }
        }
        updateDisplayText();

        // Without components, tax is the settings rate on the whole amount and net equals amount.
        // For example, amount 100 at a rate of 6 gives tax 6 and service charge 0.
        if (amount == 0 || components == null || components.isEmpty()) {
            taxAmount = amount * PosSettings.getInstance().getTaxRate() / 100;
            serviceCharge = 0D;
            netAmount = amount;
        } else {
            double feeRate = 0D;
            double taxRate = 0D;
            String playStr = "";
            String taxStr = "";
            for (ProductOption product : components) {
                switch (product.getIndex()) {
                    case 0:
                        taxRate = taxRate + product.getPrice();
                        taxStr = taxStr + (StringUtils.isNull(taxStr) ? "" : "/") + product.getDisplayText();
                        break;

                    case 1:
                        feeRate = feeRate + product.getPrice();
                        playStr = playStr + (StringUtils.isNull(playStr) ? "" : "/") + product.getDisplayText();
                        break;

                    default:
                        break;
                }
            }

            // The index 1 sum divides the amount out to get net, then tax and service charge come
            // from net. For example, amount 110, index 1 sum 10, index 0 sum 5 and settings rate 6
            // give net 100, taxAmount 6 and serviceCharge 5.
            taxAmount = (amount / (feeRate / 100 + 1)) * (PosSettings.getInstance().getTaxRate() / 100.0);
            netAmount = amount / (feeRate / 100 + 1);
            serviceCharge = netAmount * taxRate / 100;
        }

        // Rounding happens after the taxes, so tax and net come from the unrounded amount.
        amount = Double.parseDouble((ToastUtil.formatMoney(amount, true, false)));
    }

    public StringBuilder getAttributeText() {
        return attributeText;
    }

    @Override
    public void setAttributeText(StringBuilder attributeText) {
        // Null becomes an empty builder, so getAttributeText never returns null.
        this.attributeText = attributeText == null ? new StringBuilder() : attributeText;
    }

    public CartItem setPickId(long pickId) {
        this.pickId = pickId;
        return this;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * 启用动态价格时返回父类价格，否则返回销售单价
     *
     * @return 基础价格
     */
    public double getBasePrice() {
        if (null != bundle) {
            bundle.getExtraItems();
        }
        // The bundle does not affect the value returned.
        return useDynamicPrice ? super.getDynamicPrice() : unitPrice;
    }

    /**
     * 按类型为 1 的子项比例还原价格
     *
     * @param price 原始金额
     * @return
     */
    public double removeComponentRate(double price) {
        // Removes only the index 1 rate sum; index 0 rates are ignored. For example, 110 with a
        // sum of 10 gives 100. A zero price or no components returns the price unchanged.
        if (price == 0 || null == components || components.isEmpty()) {
            return price;
        }
        double feeRate = 0D;
        for (ProductOption product : components) {
            switch (product.getIndex()) {
                case 1:
                    feeRate = feeRate + product.getPrice();
                    break;

                default:
                    break;
            }
        }
        return price / (feeRate / 100 + 1);
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * 商品顺序
     *
     * @return sortIndex
     */
    public int getSortIndex() {
        return sortIndex;
    }

    public CartItem setDisplayAmount(double displayAmount) {
        this.displayAmount = displayAmount;
        return this;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    @SuppressWarnings("unused")
    public long getSourceOrderId() {
        return sourceOrderId;
    }

    @SuppressWarnings("unused")
    public void setNetAmount(double netAmount) {
        this.netAmount = netAmount;
    }

    @Deprecated
    public void setPriceFixed(boolean priceFixed) {
        this.priceFixed = priceFixed;
    }

    public void setGift(boolean gift) {
        this.gift = gift;
    }

    @Nullable
    @SuppressWarnings({"unused", "deprecation"})
    public JSONArray getAttributesArray() {
        // Returns null both when no JSON is stored and when parsing fails; the parse error is only
        // printed.
        try {
            if (null != attributesJson) {
                return new JSONArray(attributesJson);
            } else {
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns an empty array when settings hold no ids or none match. Surviving ids are exact
     * option-id strings, so Long.valueOf parses them.
     */
    private long[] resolveSelectedIds(ArrayList<ProductOption> taxess) {
        long[] selectedRules = new long[0];
        String selectedRuleIds = PosSettings.getInstance().getSelectedRuleIds();
        if (!StringUtils.isNull(selectedRuleIds)) {
            // Extract valid intersection
            String existentIds = selectExistingIds(selectedRuleIds, taxess);
            if (!StringUtils.isNull(existentIds)) {
                String[] idArray = existentIds.split(",");
                selectedRules = new long[idArray.length];
                for (int i = 0; i < idArray.length; i++) {
                    selectedRules[i] = Long.valueOf(idArray[i]);
                }
            }
        }
        return selectedRules;
    }

    public void setUnitCost(double unitCost) {
        this.unitCost = unitCost;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    @SuppressWarnings("unused")
    public double getUnitPrice() {
        return unitPrice;
    }

    public double[] getComponentRates() {
        // Gives fractions, not percents. For example, index 0 sum 5 and index 1 sum 10 give {0.10,
        // 0.05}. No components gives {0, 0}.
        double[] rates = new double[2];// 0 - 类型 1 的比例，1 - 类型 0 的比例
        if (null == components || components.isEmpty()) {
            return rates;
        }
        double taxRate = 0D;
        double feeRate = 0D;
        for (ProductOption product : components) {
            switch (product.getIndex()) {
                case 0:
                    taxRate = taxRate + product.getPrice();
                    break;

                case 1:
                    feeRate = feeRate + product.getPrice();
                    break;

                default:
                    break;
            }
        }
        rates[1] = taxRate / 100;
        rates[0] = feeRate / 100;
        return rates;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setSelectedTax(double selectedTax) {
        this.selectedTax = selectedTax;
    }

    /**
     * Refreshes only quantityText; call recalculate to update amounts.
     */
    public void setQuantity(double quantity) {
        this.quantity = quantity;
        updateQuantityText();
    }

    /**
     * @return pickId
     */
    public long getPickId() {
        return pickId;
    }

    @Override
    public CartItem clone()
            throws CloneNotSupportedException {
        // The copy gets its own lists built by ToastUtil.copyList, its own string builders and a
        // cloned bundle, so editing them leaves the original unchanged.
        CartItem item = (CartItem) super.clone();
        if (components != null) {
            item.components = new ArrayList<>();
            item.components = ToastUtil.copyList(components);
        }

        if (selectedItems != null) {
            item.selectedItems = new ArrayList<>();
            item.selectedItems = ToastUtil.copyList(selectedItems);
        }

        if (attributes != null) {
            item.attributes = new ArrayList<>();
            item.attributes = ToastUtil.copyList(attributes);
        }

        item.attributeText = new StringBuilder(attributeText.toString());
        if (null != remarkBuffer) {
            item.remarkBuffer = new StringBuilder(remarkBuffer.toString());
        }
        if (null != extraBuffer) {
            item.extraBuffer = new StringBuilder(extraBuffer.toString());
        }
        if (null != bundle) {
            item.bundle = bundle.clone();
        }

        return item;
    }

    @Override
    public String toString() {
        return "商品ID:" + ID + ",商品名称：" + name
                + ",商品销售价：" + unitPrice + ",商品销售数量：" + quantity + ",商品金额：" + amount;
    }

}
