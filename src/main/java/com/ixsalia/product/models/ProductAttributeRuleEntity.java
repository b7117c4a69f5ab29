/*
 * Represents one selectable product attribute option and the static helpers that price, name,
 * filter and merge lists of such options. The constructors store the fields and build the display
 * string valueShow from the rule type and value. The field qty is the selection state throughout:
 * 0 means not selected, and higher values count repeats. calculationValue copies and reorders a
 * list with sort, then applies each rule in turn to a running price. Because fixed-price and
 * discount steps act on that running total, the chosen order changes the result.
 */
package com.ixsalia.product.models;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;
import com.ixsalia.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 商品属性名称实体类——仅指属性名称，即属性组里的项
 */
@Keep
public class ProductAttributeRuleEntity implements Cloneable, Serializable {
    public long id;//属性名称ID
    public String name;

    /**
     * Zero means unselected: calculationValue stops at the first zero in sorted order, and the
     * getNames variants skip zero entries.
     */
    public int qty; //选中数量
    /**
     * Compared against the PRODUCT_ATTRIBUTE_RULE_* int codes 0–4 below. Some methods test the raw
     * literals 0, 1 and 4 instead.
     */
    public long typeID;
    /**
     * 属性对话框可选的规则类型
     */
    public static final String[] PRODUCT_ATTRIBUTE_RULE = {
            "0",
            "4",
            "3",
    };

    /**
     * Rule codes matched against typeID by formatValue, calculationValue,
     * calculationValueOnlyPlus, getPriceByDiscount, getAmountByDiscount and the click methods.
     */
    public static final int PRODUCT_ATTRIBUTE_RULE_INCREASE = 0;
    public static final int PRODUCT_ATTRIBUTE_RULE_REDUCE = 1;
    public static final int PRODUCT_ATTRIBUTE_RULE_FORCED = 2;
    public static final int PRODUCT_ATTRIBUTE_RULE_DISCOUNT = 3;
    public static final int PRODUCT_ATTRIBUTE_RULE_TASTE = 4;
    /**
     * 零售属性对话框可选的规则类型
     */
    public static final String[] PRODUCT_ATTRIBUTE_RULE_OF_REAIL = {
            "0",
            "1",
            "2",
            "3",
    };

    public long groupTypeID;
    public String groupName;
    public String commodityType;
    public double value;
    public String valueShow;
    /**
     * Read only by getPrefixAddAttributeName, and only when isDefault is true and this id is above
     * zero.
     */
    public long attributePrefixId = 0;
    public String attributePrefixName = "";
    public String secondAttributePrefixName = "";
    public boolean isDefaultSelect;//默认选择
    public boolean isAllowMultipleSelect;//是否允许多选
    public boolean isEditCheck; // 多选 必选
    private static final long serialVersionUID = 1l;
    public boolean isDefault;
    public boolean isCanRemove = true;
    public String secondName;

    public ProductAttributeRuleEntity(long id, String name, int qty, long typeID, double value) {
        // Delegates with an empty commodityType, so valueShow is still built during construction.
        this(id,name,qty,typeID,value,"");
    }

    public ProductAttributeRuleEntity(long id, String name, int qty, long typeID, String groupName, double value) {
        // groupName is set after delegation; formatValue does not read it, so the order here is
        // harmless.
        this(id,name,qty,typeID,value,"");
        this.groupName = groupName;
    }

    public ProductAttributeRuleEntity(long id, String name, int qty, long typeID, double value, String commodityType) {
        super();
        this.id = id;
        this.name = name;
        this.qty = qty;
        this.typeID = typeID;
        this.value = value;
        this.commodityType = commodityType;
        // valueShow is computed once here from typeID and value. Code that later changes either
        // field must call formatValue again, or the shown text goes stale.
        formatValue();
    }
    //格式化值显示
    public void formatValue(){
        String currency = RootApplication.getMoneySymbol();
        String tempValue = ToastUtil.formatNumber(null, value, true, false);

        // A typeID outside 0–4 matches no branch, so valueShow keeps its earlier value, which is
        // null right after construction. Taste is shown like an increase, with a plus sign and the
        // currency symbol.
        if (typeID == PRODUCT_ATTRIBUTE_RULE_INCREASE) {
            valueShow = "+" + currency + tempValue;
        } else if (typeID == PRODUCT_ATTRIBUTE_RULE_REDUCE) {
            valueShow = "-" + currency + tempValue;
        } else if (typeID == PRODUCT_ATTRIBUTE_RULE_FORCED) {
            valueShow = tempValue;
        } else if (typeID == PRODUCT_ATTRIBUTE_RULE_DISCOUNT) {
            valueShow = tempValue + "%";
        }else if (typeID == PRODUCT_ATTRIBUTE_RULE_TASTE){
            valueShow = "+" + currency + tempValue;
        }
    }

    /**
     * 计算属性规则的价格(根据不同的基础价计算不同的价格)
     *
     * @param price 计算基础价
     * @param attributes  属性列表
     * @param taxIncreaseType 排序方式
     * @return 计算属性规则后的价格与基础价的差值
     */
    public static double calculationValue(double price, ArrayList<ProductAttributeRuleEntity> attributes, @NonNull com.ixsalia.product.pricing.AttributePriceRuleSet taxIncreaseType) {
        // A null or empty list means no adjustment, so the returned difference is 0.
        if (attributes==null || attributes.isEmpty()) {
            return 0;
        }
        // The base price is kept so the method can return a difference rather than a final price.
        double initValue = price;
        double result = price;//计算出来的最终值
        // sort works on a copy, so the caller's list keeps its order. From here on, only the copy
        // is walked.
        attributes = sort(attributes, taxIncreaseType);

        for (ProductAttributeRuleEntity entity : attributes) {
            // break rather than continue: every entry after the first unselected one in sorted
            // order is ignored, even if it has a quantity.
            if (entity.qty == 0) {//数量为0，结束计算
                break;
            }
            if (entity.typeID == ProductAttributeRuleEntity.PRODUCT_ATTRIBUTE_RULE_INCREASE||
                    entity.typeID == ProductAttributeRuleEntity.PRODUCT_ATTRIBUTE_RULE_TASTE) {//增加
                // Example: price 10, an increase of 2 with qty 3 gives 10 + 2×3 = 16. Taste
                // entries add in the same way.
                result += entity.value * entity.qty;
            } else if (entity.typeID == ProductAttributeRuleEntity.PRODUCT_ATTRIBUTE_RULE_REDUCE) {//减少
                result -= entity.value * entity.qty;
            } else if (entity.typeID == ProductAttributeRuleEntity.PRODUCT_ATTRIBUTE_RULE_FORCED) {//固定值
                // A fixed price replaces the running total, dropping earlier additions, and its
                // qty is not used.
                result = entity.value;
            } else if (entity.typeID == ProductAttributeRuleEntity.PRODUCT_ATTRIBUTE_RULE_DISCOUNT) {//折扣
                double disCountValue = entity.value;
                // When the resource flag is true, value is read as the percent taken off, not the
                // percent kept. For example, value 20 becomes a factor of 0.8.
                if (RootApplication.getApplication().getResources().getBoolean(R.bool.is_DiscountConvertion)) {
                    disCountValue = 100 - entity.value;
                }
                // The discount compounds qty times. Example: running total 50, factor 90 and qty 2
                // give 50 × 0.9² = 40.5. The result is then passed through formatAmount and
                // parseDouble, so later steps start from the formatted amount.
                result = ToastUtil.parseDouble(ToastUtil.formatAmount(result * Math.pow(disCountValue / 100, entity.qty)));
            }
        }
        // A negative total is clamped, so the returned difference is -price and the final price is
        // 0.
        if (result < 0) {
            return -initValue;
        }
        return result - initValue;
    }

    /**
     * 计算属性规则的价格——只计算增加类型的规则
     */
    public static double calculationValueOnlyPlus(ArrayList<ProductAttributeRuleEntity> attributes) {
        // There is no base price, and only increase and taste entries count. Unselected ones add
        // value×0, so no early stop is needed.
        double result = 0;//计算出来的最终值
        for (ProductAttributeRuleEntity entity : attributes) {
            if (entity.typeID == ProductAttributeRuleEntity.PRODUCT_ATTRIBUTE_RULE_INCREASE||
                    entity.typeID == ProductAttributeRuleEntity.PRODUCT_ATTRIBUTE_RULE_TASTE) {//增加
                result += entity.value * entity.qty;
            }
        }
        return result;
    }

    public String coding = "";

    /**
     * 返回排序后的副本
     *       此处的顺序会影响最终价格的计算
     * @param productAttributeRuleEntityList 原始顺序
     * @return 排序后的顺序
     */
    public static ArrayList<ProductAttributeRuleEntity> sort(ArrayList<ProductAttributeRuleEntity> productAttributeRuleEntityList, @NonNull com.ixsalia.product.pricing.AttributePriceRuleSet taxIncreaseType){
        // This is a new list holding the same element objects. A rule set value other than 0 or 1
        // leaves the original order unchanged.
        ArrayList<ProductAttributeRuleEntity> arrayList = new ArrayList<>(productAttributeRuleEntityList);
        switch (taxIncreaseType.getValue()){
            case 0:
                Collections.sort(arrayList, new AttributeNonDiscountFirstComparator());
                break;
            case 1:
                Collections.sort(arrayList, new AttributeDiscountFirstComparator());
                break;
        }
        return arrayList;
    }

    /**
     * 获取选中的数据（数量大于0的项的副本）
     * @param productAttributeRuleEntityList 原始数据层
     * @return 期望显示的数据
     */
    public static ArrayList<ProductAttributeRuleEntity> getSelectedData(ArrayList<ProductAttributeRuleEntity> productAttributeRuleEntityList){
        // Entries with qty above zero are cloned, so changing a returned item does not change the
        // source entry.
        ArrayList<ProductAttributeRuleEntity> list = new ArrayList<>();
        for (ProductAttributeRuleEntity productAttributeRuleEntity : productAttributeRuleEntityList){
            if (productAttributeRuleEntity.qty>0){
                list.add(productAttributeRuleEntity.clone());
            }
        }
        return list;
    }

    /**
     * 获取属性名称——合成
     * @param sb 可复用的StringBuilder，为null时新建
     * @param productAttributeRuleEntityList 原始数据层
     * @return 属性组合字符串
     */
    public static StringBuilder getNames(StringBuilder sb, ArrayList<ProductAttributeRuleEntity> productAttributeRuleEntityList){
        // A passed-in builder is cleared first, so anything it held before is lost.
        if (sb==null) {
            sb = new StringBuilder();
        }else{
            sb.setLength(0);
        }
        if(productAttributeRuleEntityList==null || productAttributeRuleEntityList.isEmpty()){
            return sb;
        }
          for (ProductAttributeRuleEntity productAttributeRuleEntity : productAttributeRuleEntityList){
            if(productAttributeRuleEntity.qty!=0){
                // This uses the plain name, not the prefixed one. Example: Sugar qty 1 and Ice qty
                // 2 give "Sugar/Icex2" once the trailing slash is removed below.
                sb.append(productAttributeRuleEntity.name).append(productAttributeRuleEntity.qty==1?"":"x" + productAttributeRuleEntity.qty).append("/");
            }
        }
        if(sb.length()>0){
            // This drops the trailing separator. It runs only when something was appended.
            sb.deleteCharAt(sb.length()-1);
        }
        return sb;
    }

    /**
     * 获取属性名称——合成
     * @param productAttributeRuleEntityList 原始数据层
     * @return 属性组合字符串
     */
    public static String getNames(ArrayList<ProductAttributeRuleEntity> productAttributeRuleEntityList){
        // Uses "/" as the default separator.
        return getNames(productAttributeRuleEntityList, "/");
    }

    /**
     * 获取属性名称——合成
     * @param productAttributeRuleEntityList 原始数据层
     * @param mark 间隔格式
     * @return 属性组合字符串
     */
    public static String getNames(ArrayList<ProductAttributeRuleEntity> productAttributeRuleEntityList, String mark ){
        if(productAttributeRuleEntityList==null || productAttributeRuleEntityList.isEmpty()){
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (ProductAttributeRuleEntity productAttributeRuleEntity : productAttributeRuleEntityList){
            if(productAttributeRuleEntity.qty!=0) {
                // Unlike the StringBuilder variant, this uses getPrefixAddAttributeName, so
                // default entries can carry their prefix text.
                sb.append(productAttributeRuleEntity.getPrefixAddAttributeName()).append(productAttributeRuleEntity.qty == 1 ? "" : "x" + productAttributeRuleEntity.qty).append(mark);
            }
        }
        if(sb.length()>0){
            sb.deleteCharAt(sb.length()-1);
        }
        return sb.toString();
    }

    /**
     * Joins the strings with "/" as they are, with no quantity or empty-entry filtering.
     */
    public static String getAttributeNames(ArrayList<String> productAttributeRuleEntityList){
        if(productAttributeRuleEntityList==null || productAttributeRuleEntityList.isEmpty()){
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String productAttributeRuleEntity : productAttributeRuleEntityList){
             sb.append(productAttributeRuleEntity).append("/");
            }
        if(sb.length()>0){
            sb.deleteCharAt(sb.length()-1);
        }
        return sb.toString();
    }

    public double getPriceByDiscount(double price) {
        // Only increase and taste codes yield an amount, read as a percentage of price. Example:
        // price 30 and value 10 give 3.
        if(typeID == 0||typeID == 4){
            return price * value / 100;
        }else {
            return 0;
        }
    }

    public double getAmountByDiscount(double amount) {
        if(typeID==0||typeID==4){
            // Same percentage, scaled by qty. Example: amount 30, value 10 and qty 2 give 6.
            return amount * value / 100 * qty;
        }else {
            return 0;
        }
    }

    /**
     * 按id把attributes中的数量合并到productDefinitions，未找到的项数量置0
     * **/
    public static void mergeData(ArrayList<ProductAttributeRuleEntity> productDefinitions, ArrayList<ProductAttributeRuleEntity> attributes) {
        // Each definition searches attributes linearly by id, and the first match supplies qty. A
        // null attributes list resets every definition to 0.
        for (ProductAttributeRuleEntity definition : productDefinitions) {
            boolean foundAndBreak = false;
            if (attributes != null) {
                for (ProductAttributeRuleEntity entity : attributes) {
                    if (entity.id == definition.id) {
                        definition.qty = entity.qty;
                        foundAndBreak = true;
                        break;
                    }
                }
            }
            if (!foundAndBreak) {//未找到此条规则，需将数量置0
                definition.qty = 0;
            }
        }
    }

    @Override
    public ProductAttributeRuleEntity clone() {
        try {
            // The class implements Cloneable, so super.clone returns a shallow field-by-field copy
            // and the catch is not reached.
            return (ProductAttributeRuleEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取带前缀的属性名称
     *      {@link #isDefault}为true且{@link #attributePrefixId}大于0时，为{@link #attributePrefixName} + 空格 + {@link #name}，否则为{@link #name}
     */
    public String getPrefixAddAttributeName(){
        String name_;
        // Example: prefix "Large" with name "Latte" gives "Large Latte". secondAttributePrefixName
        // and secondName are not used here.
        if(isDefault && attributePrefixId>0){
            name_ = attributePrefixName + " " + name;
        }else{
            name_ = name;
        }
        return name_;
    }

    /**
     *  属性增加数量<br>
     *       未选中时选中；增加和减少类型可继续累加数量
     */
    public boolean performClick(){
        // The first click selects any type. Further clicks only stack quantity for codes 0 and 1.
        // A false return tells the caller that qty did not change.
        if(qty==0){
            ++qty;
            return true;
        }else if(typeID == 0 || typeID == 1){
            ++qty;
            return true;
        }else{
            return false;
        }
    }

    /**
     * Stricter than performClick: after selection, only code 0 keeps counting up. Reduce and taste
     * entries stay at qty 1.
     */
    public boolean performAttributeClick() {
        if (qty == 0) {
            ++qty;
            return true;
        } else if (typeID == 0) {
            ++qty;
            return true;
        } else {
            return false;
        }
    }
}
