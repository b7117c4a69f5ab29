/*
 * Models one product line in a sale, with its price, quantity, attribute surcharge, optional
 * promotion and taxes. It extends ProductEntity and derives line totals from those inputs. Every
 * constructor seeds the sale price and a quantity of 1 and then runs calculationValueAmount. That
 * method fills amount, amountOfAddProductPromotion, amountOfNoTax, amountOfAddPrice and
 * amountServiceCharge from the price, quantity, surcharge rules and taxList.
 * getAmountTaxServiceCharge later builds on the stored amountServiceCharge, so it reflects
 * whichever calculation ran last. clone() replaces the mutable lists, builders and promotion with
 * new objects so a copy can be edited without touching the original.
 */
package com.ixsalia.entity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;
import com.ixsalia.product.models.ProductAttributeRuleEntity;
import com.ixsalia.product.models.ProductEntity;
import com.ixsalia.util.ra;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Sale-line entity built from a ProductEntity. Setters such as setSalesVolumes and setAmount keep
 * their formatted strings current. The derived money fields only change when
 * calculationValueAmount is called again.
 */
@Keep
public class PosActivityProductEntity extends ProductEntity implements Cloneable, Serializable, com.ixsalia.ui.a.j.b_2 {
    /**
     * 金额 = 商品数量*价格
     */
    private double amount;
    /**
     * 格式化后的金额
     */
    private String amountString;
    /**
     * 服务费金额
     */
    private double amountServiceCharge;
    /**
     * 服务费的税
     */
    private double amountTaxServiceCharge;
    /**
     * 商品税排除后金额
     */
    private double amountOfNoTax;
    /**
     * 附加税金额
     */
    private double amountOfAddPrice;
    /**
     * 包含商品促销的金额
     */
    private double amountOfAddProductPromotion;
    /**
     * 销售单价
     */
    private double salesPrice;
    /**
     * 商品销售数量
     */
    private double salesVolumes;
    /**
     * 商品销售数量文本
     */
    private String salesVolumesString;
    /**
     * attributeAmount and attributeAmountTax are only written through their setters; no
     * calculation in this class writes them.
     */
    private double attributeAmount;
    private double attributeAmountTax;
    /**
     * Per-unit surcharge from the selected attribute rules, recomputed at the start of every
     * calculationValueAmount call and added to the unit price there.
     */
    private double productAttributeAmount;
    /**
     * Created once and never reassigned outside clone(); setProductAttributeRuleEntities refills
     * this same list instead of keeping the caller's list.
     */
    private ArrayList<ProductAttributeRuleEntity> productAttributeRuleEntities = new ArrayList();
    private StringBuilder attributeRuleNames = new StringBuilder();
    /**
     * When non-null, this promotion's hI() supplies the promotion-inclusive unit price, and the
     * is*Product / gift checks delegate to it; when null, all of those checks return false.
     */
    @Nullable
    private t posActivityProductPromotionentity;
    private long oid;
    private long relatedId;
    private int must;
    private int mustType;
    private double giftPrice;
    private int deleteNo;
    private long deleteRelatedId;
    private boolean isFromPendingOrder = false;
    private boolean isOpenTable = false;
    private int orderStatus;
    private long sItemNo;
    private boolean isNotDiscount;
    private boolean isScaleCodeAmountProduct;
    private boolean isDeleteAll = false;
    /**
     * 是否使用会员价格
     */
    private boolean isUseMemberPrice;
    /**
     * Defaults to -1 until a caller assigns a position.
     */
    public int itemNo = -1;
    private long scanorderItemId;
    /**
     * 本销售项 参与促销数量总和
     */
    private StringBuilder selectedSalesVolumes;
    /**
     * 销售项 参与商品赠送 所需商品的数量
     */
    private StringBuilder joinProductGiftSalesVolumes;
    /**
     * Rebuilt by getAmountTaxServiceCharge on each call, which clears it first, so it only holds
     * the tax modes matched in the latest call.
     */
    private ArrayList<com.ixsalia.product.models.l> serviceChargeTaxList = new ArrayList<>();
    /**
     * Only stored and returned here; the calculationValueAmount overloads read their own parameter
     * of the same name, not this field.
     */
    private boolean isReCalculationValueAmount;
    /**
     * 属性计价规则-设置
     */
    @NonNull
    private com.ixsalia.product.pricing.AttributePriceRuleSet attributePriceRuleSetting = new com.ixsalia.product.pricing.AttributePriceRuleSet(-1);
    /**
     * 套餐商品信息
     */
    private String mealsetProductItemList;
    /**
     * 套餐商品的名称集合
     */
    private String strMealsetProductNameList;

    /**
     * 商品的税列表
     */
    @Nullable
    private ArrayList<com.ixsalia.product.models.l> taxList;
    /**
     * Package-visible flag exposed through isPack/setPack.
     */
    boolean isPack;

    public double getAmount() {
        return amount;
    }


    public String getAmountString() {
        return amountString;
    }

    public double getAmountServiceCharge() {
        return amountServiceCharge;
    }

    public String getSalesVolumesString() {
        return salesVolumesString;
    }

    public double getSalesPrice() {
        return salesPrice;
    }

    public double getSalesVolumes() {
        return salesVolumes;
    }

    public double getAttributeAmount() {
        return attributeAmount;
    }

    public double getAttributeAmountTax() {
        return attributeAmountTax;
    }

    public double getProductAttributeAmount() {
        return productAttributeAmount;
    }

    public ArrayList<ProductAttributeRuleEntity> getProductAttributeRuleEntities() {
        return productAttributeRuleEntities;
    }

    public StringBuilder getAttributeRuleNames() {
        return attributeRuleNames;
    }

    public t getPosActivityProductPromotionEntity() {
        return posActivityProductPromotionentity;
    }

    public void setPosActivityProductPromotionEntity(t posActivityProductPromotionentity) {
        this.posActivityProductPromotionentity = posActivityProductPromotionentity;
    }

    /**
     * Reformats amountString, but formatAmount reads amountOfAddProductPromotion, so the string
     * changes only if that field already holds the intended value.
     */
    public void setAmount(double amount) {
        this.amount = amount;
        formatAmount();
    }

    public void setAmountOfNoTax(double amountOfNoTax) {
        this.amountOfNoTax = amountOfNoTax;
    }

    public void setSalesPrice(double salesPrice) {
        this.salesPrice = salesPrice;

    }

    /**
     * Keeps salesVolumesString in step with the quantity; writing the field directly would leave a
     * stale string.
     */
    public void setSalesVolumes(double salesVolumes) {
        this.salesVolumes = salesVolumes;
        formatSalesVolumes();
    }

    public void setAttributeAmount(double attributeAmount) {
        this.attributeAmount = attributeAmount;
    }

    public void setAttributeAmountTax(double attributeAmountTax) {
        this.attributeAmountTax = attributeAmountTax;
    }

    /**
     * Passes the quantity through com.ixsalia.util.t.b with a null first argument and both flags
     * false.
     */
    public void formatSalesVolumes() {
        salesVolumesString = com.ixsalia.util.t.b(null, salesVolumes, false, false);
    }


    /**
     * The displayed amount is built from amountOfAddProductPromotion, not amount, prefixed with
     * whatever RootApplication.dn() returns.
     */
    public void formatAmount() {
        amountString = RootApplication.dn()+ com.ixsalia.util.t.a(amountOfAddProductPromotion, true, true);
    }

    public void setProductAttributeAmount(double productAttributeAmount) {
        this.productAttributeAmount = productAttributeAmount;
    }

    /**
     * Copies into the owned list, so later changes to the argument do not leak in; a null argument
     * throws NullPointerException from addAll. The names builder is then passed to
     * ProductAttributeRuleEntity.getNames together with the new rules.
     */
    public void setProductAttributeRuleEntities(ArrayList<ProductAttributeRuleEntity> productAttributeRuleEntities) {
        this.productAttributeRuleEntities.clear();
        this.productAttributeRuleEntities.addAll(productAttributeRuleEntities);
        ProductAttributeRuleEntity.getNames(attributeRuleNames, productAttributeRuleEntities);
    }

    /**
     * Hands the caller's selection and this line's full rule list to
     * ProductAttributeRuleEntity.mergeData; the list object itself stays the same.
     */
    public void setSelectedAttributeToAllAttribute(ArrayList<ProductAttributeRuleEntity> selectedAttributes) {
        ProductAttributeRuleEntity.mergeData(selectedAttributes, productAttributeRuleEntities);
    }

    /**
     * 获取关联ID
     *
     * @return 关联ID
     */
    public long getRelatedId() {
        return relatedId;
    }

    /**
     * This setter and the other setters returning this allow chained calls during setup.
     */
    public PosActivityProductEntity setRelatedId(long relatedId) {
        this.relatedId = relatedId;
        return this;
    }

    public PosActivityProductEntity setMust(int must) {
        this.must = must;
        return this;
    }

    public int getMust() {
        return must;
    }

    public long getOid() {
        return this.oid;
    }

    public void setOid(long oid) {
        this.oid = oid;
    }

    public boolean isPack() {
        return this.isPack;
    }

    public void setPack(boolean pack) {
        this.isPack = pack;
    }

    public void setScaleCodeAmountProduct(boolean pack) {
        this.isScaleCodeAmountProduct = pack;
    }

    @Deprecated
    public void setNotDiscount(boolean isNotDiscount) {
        this.isNotDiscount = isNotDiscount;
    }

    @Deprecated
    public boolean isNotDiscount() {
        return isNotDiscount;
    }

    public boolean isScaleCodeAmountProduct() {
        return this.isScaleCodeAmountProduct;
    }

    public int getMustType() {
        return mustType;
    }

    public PosActivityProductEntity setMustType(int mustType) {
        this.mustType = mustType;
        return this;
    }

    public double getGiftPrice() {
        return giftPrice;
    }

    public void setGiftPrice(double giftPrice) {
        this.giftPrice = giftPrice;
    }

    public PosActivityProductEntity setDeleteNo(int deleteNo) {
        this.deleteNo = deleteNo;
        return this;
    }

    public int getDeleteNo() {
        return deleteNo;
    }

    public PosActivityProductEntity setDeleteRelatedId(long deleteRelatedId) {
        this.deleteRelatedId = deleteRelatedId;
        return this;
    }

    public long getDeleteRelatedId() {
        return deleteRelatedId;
    }

    /**
     * Identifies the line by the inherited product ID.
     */
    @Override
    public long getIdOfItem(){
        return ID;
    }

    public boolean isFromPendingOrder() {
        return isFromPendingOrder;
    }

    public void setFromPendingOrder(boolean fromPendingOrder) {
        isFromPendingOrder = fromPendingOrder;
    }

    public boolean isOpenTable() {
        return isOpenTable;
    }

    public void setOpenTable(boolean openTable) {
        isOpenTable = openTable;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public long getsItemNo() {
        return sItemNo;
    }

    public void setsItemNo(long sItemNo) {
        this.sItemNo = sItemNo;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("商品ID:");
        sb.append(ID);
        sb.append(",商品名称：");
        sb.append(name);
        sb.append(",商品销售价：");
        sb.append(salesPrice);
        sb.append(",商品销售数量：");
        sb.append(salesVolumes);
        sb.append(",商品金额：");
        sb.append(amount);
        return sb.toString();
    }

    @Override
    public void updateMultipleProduct(ProductEntity product) {
        // A null product is ignored, leaving the line unchanged.
        if (product==null){
            return;
        }
        // After the parent update, the sale price and quantity are re-synced from the product. The
        // money fields are not recalculated here, so a calculationValueAmount call is still needed
        // for totals.
        super.updateMultipleProduct(product);
        setSalesPrice(product.getPrice());
        setQuantity(product.getQuantity());
    }

    public void setJoinProductGiftSalesVolume(StringBuilder joinProductGiftSalesVolumes){
        this.joinProductGiftSalesVolumes = joinProductGiftSalesVolumes;
    }

    /**
     * Overwrites the shared builder's contents in place, so whoever passed the builder in sees the
     * new number. Without a builder set first, this call does nothing.
     */
    public void setJoinProductGiftSalesVolume(double joinProductGiftSalesVolume) {
        if (joinProductGiftSalesVolumes != null){
            joinProductGiftSalesVolumes.delete(0, joinProductGiftSalesVolumes.length());
            joinProductGiftSalesVolumes.append(joinProductGiftSalesVolume);
        }
    }

    public StringBuilder getJoinProductGiftSalesVolumes(){
        return joinProductGiftSalesVolumes;
    }

    /**
     * Parses the builder's text through t.q; the builder must have been set first, because
     * toString on a null reference throws NullPointerException.
     */
    public double getJoinProductGiftSalesVolume() {
        return com.ixsalia.util.t.q(joinProductGiftSalesVolumes.toString());
    }


    public void setSelectedSalesVolumes(StringBuilder selectedSalesVolumes) {
        this.selectedSalesVolumes = selectedSalesVolumes;
    }


    /**
     * Same in-place overwrite as the gift volume: does nothing until setSelectedSalesVolumes has
     * supplied a builder.
     */
    public void setSumSalesVolumes(double sumSalesVolumes) {
        if (selectedSalesVolumes != null){
            selectedSalesVolumes.delete(0, selectedSalesVolumes.length());
            selectedSalesVolumes.append(sumSalesVolumes);
        }

    }

    public StringBuilder getSelectedSalesVolumes() {
        return selectedSalesVolumes;
    }

    /**
     * Reads back the number stored by setSumSalesVolumes; it throws NullPointerException if no
     * builder was ever set.
     */
    public double getSumSalesVolumes() {
        return com.ixsalia.util.t.q(selectedSalesVolumes.toString());
    }

    @Deprecated
    public double getSalesPriceContainAttribute(){
        return getSalesPrice()+productAttributeAmount;
    }

    /**
     * Promotion-inclusive unit price plus surcharge; for example, a promotion price of 8 and a
     * surcharge of 1 give 9.
     */
    public double getSalesPriceContainAttributeContainProductPromotion(){
        return getContainProductPromotionSalesPrice()+productAttributeAmount;
    }

    public double getAmountOfAddProductPromotion() {
        return amountOfAddProductPromotion;
    }

    public PosActivityProductEntity setAmountOfAddProductPromotion(double amountOfAddProductPromotion) {
        this.amountOfAddProductPromotion = amountOfAddProductPromotion;
        return this;
    }

    public void setReCalculationValueAmount(boolean isReCalculationValueAmount) {
        this.isReCalculationValueAmount = isReCalculationValueAmount;
    }

    public boolean isReCalculationValueAmount(){
        return isReCalculationValueAmount;
    }

    public ArrayList<com.ixsalia.product.models.l> getServiceChargeTaxList() {
        return serviceChargeTaxList;
    }

    public void setServiceChargeTaxList(ArrayList<com.ixsalia.product.models.l> serviceChargeTaxList) {
        this.serviceChargeTaxList = serviceChargeTaxList;
    }

    /**
     * Only lines whose getCategory() is 3 are cleared; any other category returns untouched.
     */
    public void emptyMealSetProductOtherAmount() {
        if (getCategory()!=3) {
            return;
        }
        setTaxList(null);
        // The promotion amount is zeroed before setAmount because setAmount reformats amountString
        // from this field; the reverse order would leave the old value displayed.
        setAmountOfAddProductPromotion(0d);
        setAmount(0d);
        setAmountOfNoTax(0d);
        setTaxValueOfAddPrice(0d);
        setPrice(0d);
        setMemberPrice(0d);
        setProductAttributeAmount(0d);
    }

    @Override
    public CharSequence getTextOfDialogItem() {
        return name;
    }

    public void setMealsetProductItemList(String mealsetProductItemList) {
        this.mealsetProductItemList = mealsetProductItemList;
    }

    /**
     * Parses the stored text on each call. It returns null when nothing is stored or the text is
     * not a valid JSON array; in the second case it prints the stack trace.
     */
    public JSONArray getMealsetProductItemList() {
        try {
            if (mealsetProductItemList==null){
                return null;
            }
            return new JSONArray(mealsetProductItemList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getStrMealsetProductNameList() {
        return strMealsetProductNameList;
    }

    public void setStrMealsetProductNameList(String strMealsetProductNameList) {
        this.strMealsetProductNameList = strMealsetProductNameList;
    }

    /**
     * The surcharge is computed from the promotion-inclusive price even when no promotion applies.
     * In that case getContainProductPromotionSalesPrice falls back to the member price or the sale
     * price.
     */
    public void calculationValueAmount(boolean isReCalculationValueAmount,boolean isFastSettlement) {
        // 属性加价按包含商品促销的单价计算
        productAttributeAmount = ProductAttributeRuleEntity.calculationValue(getContainProductPromotionSalesPrice(), productAttributeRuleEntities, attributePriceRuleSetting);
        // With true, amount must already hold the base line total, because each call adds quantity
        // × surcharge onto it again.
        if (isReCalculationValueAmount){
            this.amount = salesVolumes * productAttributeAmount + this.amount;
        }else {
            // Uses salesPrice plus the surcharge, not the promotion price, although the surcharge
            // itself was computed from the promotion price. Unlike the one-flag overload, this one
            // copies amount into amountOfAddProductPromotion and skips the final t.a step.
            this.amount = salesVolumes * getSalesPriceContainAttribute();
        }
        // The promotion amount simply mirrors amount here, so formatAmount shows the same figure
        // as amount.
        amountOfAddProductPromotion = this.amount;
        formatAmount();
        // No usable taxes: the whole amount is the net, there is no add-on tax, and the service
        // charge is YF() percent of amount. For example, amount 50 with YF() 10 gives a service
        // charge of 5.
        if (amount == 0 || taxList == null || taxList.isEmpty()) {
            amountServiceCharge = this.amount * b.f.e.a_2.getInstance().YF() / 100.0;
            amountOfAddPrice = 0;
            amountOfNoTax=amount;
        } else {
            double tax = 0;
            double TaxOfSeparate = 0;
            String strTaxName = "";
            for (com.ixsalia.product.models.l tax1 : taxList) {
                switch (tax1._R()) {
                    case 0:
                        strTaxName += strTaxName = (ra.isNull(strTaxName) ? "" : "/") + tax1.aS();
                        TaxOfSeparate += tax1.YR();
                        break;
                    case 1:
                        strTaxName += strTaxName = (ra.isNull(strTaxName) ? "" : "/") + tax1.aS();
                        tax += tax1.YR();
                        break;
                }
            }
            // Entries whose _R() is 1 are treated as included in the price and stripped out;
            // entries with 0 are added on top. For example, amount 115, included 15 and added 20,
            // with YF() 10, gives amountOfNoTax 100, amountOfAddPrice 20 and a service charge of
            // 10.
            amountServiceCharge = amount / (tax / 100 + 1) * (b.f.e.a_2.getInstance().YF() / 100.0);
            amountOfNoTax = amount / (tax / 100 + 1);
            amountOfAddPrice = amountOfNoTax * TaxOfSeparate / 100;
        }
    }

    /**
     * The no-argument overload and most constructors use this version. It keeps amount (no
     * promotion) and amountOfAddProductPromotion (with promotion) as separate figures.
     */
    public void calculationValueAmount(boolean isReCalculationValueAmount){
        // 属性加价按包含商品促销的单价计算
        productAttributeAmount = ProductAttributeRuleEntity.calculationValue(getContainProductPromotionSalesPrice(), productAttributeRuleEntities, attributePriceRuleSetting);
        if (isReCalculationValueAmount){
            // For discount-type promotions the existing amount is scaled by the ratio of the
            // promotion unit price to the sale price before the surcharge is added.
            if (isDiscountOrDiscountPriceProduct()) {
                // For example, sale price 10, promotion price 8 and surcharge 1 give a rate of
                // 0.9. An existing amount of 20 then gives a promotion amount of 18; with quantity
                // 2, amount becomes 2 × 1 + 20 = 22.
                double promotionRate = getSalesPriceContainAttributeContainProductPromotion() / salesPrice;
                amountOfAddProductPromotion = promotionRate * this.amount;
                this.amount = salesVolumes * productAttributeAmount + this.amount;
            } else {
                // Other lines have no separate promotion figure, so both fields receive the same
                // surcharged total.
                amountOfAddProductPromotion = this.amount = salesVolumes * productAttributeAmount + this.amount;
            }
        }else {
            // Fresh totals: with quantity 3, sale price 10, promotion price 8 and surcharge 1,
            // amount is 33 and amountOfAddProductPromotion is 27.
            this.amount = salesVolumes * getSalesPriceContainAttributeNotContainProductPromotion();
            amountOfAddProductPromotion = salesVolumes * getSalesPriceContainAttributeContainProductPromotion();
        }
        // formatAmount runs after both fields are set, so the displayed string uses the new
        // promotion amount.
        formatAmount();
        // The tax split below uses the same rules as the two-flag overload, applied to amount,
        // which excludes the promotion.
        if (amount == 0 || taxList == null || taxList.isEmpty()) {
            amountServiceCharge = this.amount * b.f.e.a_2.getInstance().YF() / 100.0;
            amountOfAddPrice = 0;
            amountOfNoTax=amount;
        } else {
            double tax = 0;
            double TaxOfSeparate = 0;
            String strTaxName = "";
            for (com.ixsalia.product.models.l tax1 : taxList) {
                switch (tax1._R()) {
                    case 0:
                        strTaxName += strTaxName = (ra.isNull(strTaxName) ? "" : "/") + tax1.aS();
                        TaxOfSeparate += tax1.YR();
                        break;
                    case 1:
                        strTaxName += strTaxName = (ra.isNull(strTaxName) ? "" : "/") + tax1.aS();
                        tax += tax1.YR();
                        break;
                }
            }
            amountServiceCharge = amount / (tax / 100 + 1) * (b.f.e.a_2.getInstance().YF() / 100.0);
            amountOfNoTax = amount / (tax / 100 + 1);
            amountOfAddPrice = amountOfNoTax * TaxOfSeparate / 100;
        }
        // amount is replaced by parsing the text produced by t.a. The net, add-on tax and service
        // charge above were all derived from the value before this step.
        amount = Double.parseDouble(com.ixsalia.util.t.a(amount, true, false));
    }

    /**
     * Shorthand for a fresh calculation that ignores any previously stored amount.
     */
    public void calculationValueAmount() {
        calculationValueAmount(false);
    }

    /**
     * The rule setting is assigned before the calculation runs, because calculationValueAmount
     * passes it to ProductAttributeRuleEntity.calculationValue.
     */
    public PosActivityProductEntity(ProductEntity p, @NonNull com.ixsalia.product.pricing.AttributePriceRuleSet mAttributePriceRuleSetting) {
        super(p);
        attributePriceRuleSetting = mAttributePriceRuleSetting;
        // Only b_2 products provide the meal-set data; for them the values of GR() and HR() are
        // copied into the meal-set fields.
        if (p instanceof com.ixsalia.product.models.b_2) {
            com.ixsalia.product.models.b_2 productEntity = (com.ixsalia.product.models.b_2) p;
            setMealsetProductItemList(productEntity.GR());
            setStrMealsetProductNameList(productEntity.HR());
        }
        setPriceType(p.priceType);
        setSalesPrice(p.getPrice());
        setSalesVolumes(1d);
        // The sale price and a quantity of 1 must be set before this call, since the totals
        // multiply them.
        calculationValueAmount();
    }

    /**
     * Unlike the first constructor, this one attaches the promotion before calculating, so the
     * promotion's hI() price feeds both the surcharge and amountOfAddProductPromotion. It also
     * copies the spare field, attribute group and member-point flag.
     */
    public PosActivityProductEntity(ProductEntity p, @NonNull com.ixsalia.product.pricing.AttributePriceRuleSet mAttributePriceRuleSetting,
                                    @Nullable t p_posActivityProductPromotionentity) {
        super(p);
        attributePriceRuleSetting = mAttributePriceRuleSetting;
        posActivityProductPromotionentity = p_posActivityProductPromotionentity;
        setPriceType(p.priceType);
        setSalesPrice(p.getPrice());
        setSalesVolumes(1d);
        setsSpareField1(p.getsSpareField1());
        setAttributeGroupID(p.getAttributeGroupID());
        setPartInMemberPoint(p.isPartInMemberPoint());//是否参与积分
        calculationValueAmount();
    }

    public PosActivityProductEntity(ProductEntity p, @NonNull com.ixsalia.product.pricing.AttributePriceRuleSet mAttributePriceRuleSetting,boolean isReCalculationValueAmount){
        super(p);
        attributePriceRuleSetting = mAttributePriceRuleSetting;
        setPriceType(p.priceType);
        // The product price is passed through t.a with the product's numberDecimal and parsed back
        // before it becomes the sale price.
        setSalesPrice(Double.parseDouble(com.ixsalia.util.t.a(p.getPrice(), true, false,p.numberDecimal)));
        setSalesVolumes(1d);
        // Uses the two-flag overload with false first. The amount is therefore computed fresh from
        // the sale price plus surcharge, and the promotion amount equals amount; the caller's flag
        // is passed as the second argument.
        calculationValueAmount(false,isReCalculationValueAmount);
    }

    /**
     * Builds a synthetic line whose name comes from the points-deduction string resource and whose
     * price is the negated argument. A positive amount therefore gives a negative line total.
     */
    public PosActivityProductEntity(double amount) {
        super(0, RootApplication.getApplication()
                        .getString(R.string.pos_activity_settlement_points_deduction_productname),
                null, -amount, 1, 0, 0,
                "", 0, "", 0);
        attributePriceRuleSetting = new com.ixsalia.product.pricing.AttributePriceRuleSet(-1);
        // The sale price is set to the same negated value as the parent's price, so both the
        // no-promotion and with-promotion totals come out negative.
        setSalesPrice(-amount);
        setSalesVolumes(1d);
        calculationValueAmount();
    }

    /**
     * Synthetic line with a caller-given ID, name and unit price, quantity 1 and no taxes or
     * promotion.
     */
    public PosActivityProductEntity(long p_ID, String p_name, double p_amount) {
        super(p_ID, p_name, null, p_amount, 1d, 0, 0L, "", 0.0, "", 0.0);
        attributePriceRuleSetting = new com.ixsalia.product.pricing.AttributePriceRuleSet(-1);
        setSalesPrice(p_amount);
        setSalesVolumes(1d);
        calculationValueAmount();
    }

    @Override
    public long getScanorderItemId() {
        return scanorderItemId;
    }

    @Override
    public void setScanorderItemId(long scanorderItemId) {
        this.scanorderItemId = scanorderItemId;
    }

    @NonNull
    public com.ixsalia.product.pricing.AttributePriceRuleSet getAttributePriceRuleSetting() {
        return attributePriceRuleSetting;
    }

    public void setAttributePriceRuleSetting(com.ixsalia.product.pricing.AttributePriceRuleSet attributePriceRuleSetting) {
        this.attributePriceRuleSetting = attributePriceRuleSetting;
    }

    /**
     * 包含商品促销的销售单价，无促销时按是否使用会员价取会员价或销售价
     */
    public double getContainProductPromotionSalesPrice(){
        // An attached promotion's price wins regardless of isUseMemberPrice; the member-price flag
        // matters only when no promotion is set.
        return posActivityProductPromotionentity == null
                ? isUseMemberPrice
                    ? getMemberPrice()
                    : salesPrice
                : posActivityProductPromotionentity.hI();
    }

    /**
     * 包含属性加价、不包含商品促销的销售单价
     */
    public double getSalesPriceContainAttributeNotContainProductPromotion(){
        return getSalesPrice()+productAttributeAmount;
    }

    /**
     * 是否是商品折扣价或折扣优惠
     * @return true 是
     *              false 否
     */
    public boolean isDiscountOrDiscountPriceProduct(){
        return posActivityProductPromotionentity!=null&&
                posActivityProductPromotionentity.isDiscountOrDiscountPriceProduct();
    }

    /**
     * 是否是商品折扣
     * @return true 是
     *         false 否
     */
    public boolean isDiscountProduct(){
        return posActivityProductPromotionentity!=null&&
                posActivityProductPromotionentity.isDiscountProduct();
    }

    /**
     * 包含商品促销的金额加附加税
     */
    public double getAmountContainTaxOfAddPriceAndProductPromotion() {
        // These two sums differ only in the base: the promotion-inclusive total here versus amount
        // below, each plus the add-on tax from the last calculation.
        return amountOfAddProductPromotion + amountOfAddPrice;
    }

    /**
     * 金额加附加税
     */
    public double getAmountContainTaxOfAddPrice() {
        return amount + amountOfAddPrice;
    }

    /**
     * 是否是商品折扣价
     * @return true 是
     *         false 否
     */
    public boolean isDiscountPriceProduct(){
        return posActivityProductPromotionentity!=null&&
                posActivityProductPromotionentity.isDiscountPriceProduct();
    }

    /**
     * 该商品是否是单品促销商品
     * @return true 是
     *         false 否
     */
    public boolean isProductPromotion(){
        return posActivityProductPromotionentity!=null&&
                posActivityProductPromotionentity.isProductPromotion();
    }

    public boolean hasMultiProductPromotion() {
        if (posActivityProductPromotionentity != null) {
            posActivityProductPromotionentity.hI();
            throw null;
        }
        return false;
    }

    public boolean isUseMemberPrice() {
        return isUseMemberPrice;
    }

    public void setUseMemberPrice(boolean useMemberPrice) {
        isUseMemberPrice = useMemberPrice;
    }

    public boolean isGiftProduct(){
        return posActivityProductPromotionentity != null?posActivityProductPromotionentity.isGiftProduct()
                :false;
    }

    public boolean isBuyGiftProduct(){
        return posActivityProductPromotionentity != null?posActivityProductPromotionentity.isBuyGiftProduct()
                :false;
    }

    public boolean isFormBuyProductGift(){
        return posActivityProductPromotionentity != null?posActivityProductPromotionentity.isFormBuyProductGift()
                :false;
    }

    public boolean isFormBuyOrderGift(){
        return posActivityProductPromotionentity != null?posActivityProductPromotionentity.isFormBuyOrderGift()
                :false;
    }

    public boolean isDeleteAll() {
        return isDeleteAll;
    }

    public void setDeleteAll(boolean deleteAll) {
        isDeleteAll = deleteAll;
    }

    /**
     * 判断是否是桌台费用项目ID
     */
    public boolean isTableCost() {
        return ID == 6;
    }

    public void removeProductPromotionEntity(){
        posActivityProductPromotionentity = null;
    }

    public double getAmountOfNoTax() {
        return amountOfNoTax;
    }

    public double getValueRemoveTax(double original){
        // Without a base value or taxes, the input comes back unchanged.
        if (original==0 || taxList==null || taxList.isEmpty()) return original;
        double tax = 0;
        for (com.ixsalia.product.models.l oneTax:taxList) {
            if (oneTax._R()==1) {
                tax += oneTax.YR();
            }
        }
        // Only entries with _R() equal to 1 are stripped; for example, an original of 115 with 15
        // in total gives 100.
        return original / (tax / 100 + 1);
    }

    /**
     * 获取该商品的税率，其中索引0为明细税率（包含在销售价格内的税）；索引1为附加税率（在销售价格之外）
     * 例如：
     *  商品销售价格为100元，其中15%为明细税，20%为附加税，则该方法return (new double[] {0.15,0.2})
     */
    public double[] getRateOfTax(){
        // Index 0 is filled from entries with _R() 1 and index 1 from entries with _R() 0, which
        // matches how calculationValueAmount treats them.
        double tax0 = 0;
        double tax1 = 0;
        if (taxList!=null && !taxList.isEmpty()) {
            for (com.ixsalia.product.models.l oneTax:taxList) {
                switch (oneTax._R()){
                    case 0:
                        tax1 += oneTax.YR();
                        break;
                    case 1:
                        tax0 += oneTax.YR();
                        break;
                }
            }
            // The conversion to fractions happens only when taxes exist; otherwise both entries
            // stay 0.
            tax0 /= 100;
            tax1 /= 100;
        }
        return new double[] {tax0,tax1};
    }

    public double getTaxValueOfAddPrice() {
        return amountOfAddPrice;
    }

    public void setTaxValueOfAddPrice(double taxValueOfAddPrice) {
        this.amountOfAddPrice = taxValueOfAddPrice;
    }

    @Nullable
    public ArrayList<com.ixsalia.product.models.l> getTaxList() {
        return taxList;
    }

    public void setTaxList(@Nullable ArrayList<com.ixsalia.product.models.l> taxList) {
        this.taxList = taxList;
    }

    /**
     * Adds the stored service charge to its tax, then passes the sum through t.pa and
     * ra.parseDouble. The result depends on the last calculationValueAmount call.
     */
    public double getServiceChargeAndTax(ArrayList<com.ixsalia.product.models.l> taxModes) {
        double serviceCharge = getAmountServiceCharge() + getAmountTaxServiceCharge(taxModes);
        return ra.parseDouble(com.ixsalia.util.t.pa(serviceCharge));
    }

    public double getAmountTaxServiceCharge(ArrayList<com.ixsalia.product.models.l> taxModes){
        // The total and serviceChargeTaxList are reset on each call, so repeated calls do not
        // accumulate.
        amountTaxServiceCharge = 0.0;
        // The IDs are filtered against the taxModes argument, not this line's own taxList.
        long[] arrayTaxTypeID = getProductTypeIDs(taxModes);
        serviceChargeTaxList.clear();
        for (int i = 0; i < arrayTaxTypeID.length; i++) {
            // For each kept ID, only the first matching mode counts. For example, a service charge
            // of 10 and a matching mode whose YR() is 6 add 0.6. An ID that appears twice in the
            // configured string is counted twice.
            for (com.ixsalia.product.models.l mode : taxModes) {
                if (mode.getId() == arrayTaxTypeID[i]) {
                    serviceChargeTaxList.add(mode);//已有服务费税列表添加该商品服务费对应税率值
                    amountTaxServiceCharge += amountServiceCharge * mode.YR() / 100.0;
                    break;
                }
            }
        }
        return amountTaxServiceCharge;
    }

    /**
     * Mutates and returns the same builder. Whether a comma is placed before temp depends on
     * ra.isNull for the builder's current text.
     */
    public StringBuilder getStringBuilder(StringBuilder builder, String temp) {
        builder.append((ra.isNull(builder.toString()) ? "" : ",") + temp);
        return builder;
    }

    /**
     * Splits the string from ZF() and keeps only the tokens that match an ID in the list. Each
     * kept token equals the text of a long ID, so Long.valueOf can parse it. If ra.isNull is true
     * for either string, the result is an empty array.
     */
    private long[] getProductTypeIDs(ArrayList<com.ixsalia.product.models.l> taxList) {
        String productTypes = b.f.e.a_2.getInstance().ZF();
        long[] arrayTaxTypeID = new long[0];
        if (!ra.isNull(productTypes)) {
            String productTypeID = getHideProductTypeID(productTypes, taxList);
            if (!ra.isNull(productTypeID)) {
                String[] tempArray = productTypeID.split(",");
                arrayTaxTypeID = new long[tempArray.length];
                for (int i = 0; i < arrayTaxTypeID.length; i++) {
                    arrayTaxTypeID[i] = Long.valueOf(tempArray[i]);
                }
            }
        }
        return arrayTaxTypeID;
    }

    /**
     * Keeps the order and duplicates of productTypes. For example, "3,7,9" against list IDs {7,3}
     * yields "3,7".
     */
    private String getHideProductTypeID(String productTypes, ArrayList<com.ixsalia.product.models.l> taxList){
        StringBuilder productTypeID = new StringBuilder();
        String[] temp = productTypes.split(",");
        for (int i = 0; i < temp.length; i ++) {
            for (int m = 0; m < taxList.size(); m ++) {
                // IDs are compared as decimal text, so a token with padding or spaces does not
                // match.
                if (temp[i].equals("" + taxList.get(m).getId())) {
                    productTypeID = getStringBuilder(productTypeID, temp[i]);
                    break;
                }
            }
        }
        return productTypeID.toString();
    }

    @NonNull
    @Override
    public PosActivityProductEntity clone() throws CloneNotSupportedException {
        // After super.clone(), every mutable member below is replaced so the copy and the original
        // share no list, builder or promotion object.
        PosActivityProductEntity clone = (PosActivityProductEntity) super.clone();
        if (taxList!=null) {
            clone.taxList = new ArrayList<>();
            clone.taxList = com.ixsalia.util.t.O(taxList);
        }
        if (serviceChargeTaxList!=null) {
            clone.serviceChargeTaxList = new ArrayList<>();
            clone.serviceChargeTaxList = com.ixsalia.util.t.O(serviceChargeTaxList);
        }
        if (productAttributeRuleEntities!=null) {
            clone.productAttributeRuleEntities = new ArrayList<>();
            clone.productAttributeRuleEntities = (ArrayList<ProductAttributeRuleEntity>)com.ixsalia.util.t.O(productAttributeRuleEntities);
        }
        // attributeRuleNames is copied without a null check because it is initialised at
        // declaration and replaced only here.
        clone.attributeRuleNames = new StringBuilder(attributeRuleNames.toString());
        if (selectedSalesVolumes != null){
            clone.selectedSalesVolumes = new StringBuilder(selectedSalesVolumes.toString());
        }
        if (joinProductGiftSalesVolumes != null){
            clone.joinProductGiftSalesVolumes = new StringBuilder(joinProductGiftSalesVolumes.toString());
        }
        // The promotion is copied through its clone_2(), so changing the clone's promotion leaves
        // the original line's pricing unchanged.
        if (posActivityProductPromotionentity != null) {
            clone.posActivityProductPromotionentity = posActivityProductPromotionentity.clone_2();
        }
        return clone;
    }

    @Override
    public CharSequence getTextOfTextView() {
        return name;
    }

}
