/*
 * Holds the running state of one sale or return: line items, payments, amount breakdowns, tax
 * entries grouped by tax id, and an optional VIP member. resetOrder and initDefaultValue restart
 * the record-id counter from the current time. Unless fixBaseRecordID has been called, they also
 * move baseRecordID to that new start. After that, nextRecordID hands out ids one at a time.
 * resetOrder also undoes what balanceDelta and pointsChange did to the attached VipEntity and
 * zeroes both, so these deltas must show what this order added to the member's balance and points.
 */
package app.privilege;

import androidx.annotation.Nullable;

import com.ixsalia.entity.CartItem;
import com.ixsalia.entity.PosActivityPayTypeItem;
import com.ixsalia.entity.VipEntity;
import com.ixsalia.product.models.TaxInSettementEntity;

import java.util.ArrayList;
import java.util.HashMap;

public class Order {
    /**
     * Once set by fixBaseRecordID, it stops resetOrder and initDefaultValue from overwriting
     * baseRecordID.
     */
    private boolean baseRecordIDFixed;
    @Nullable
    public String billNumber;
    /**
     * Amount this order added to the VIP balance; resetOrder subtracts it back.
     */
    public double balanceDelta;
    public double totalAmount;
    public double discount;
    public double discountAmount;
    public double pointsAmount;
    public double couponAmount;
    public double rounding;
    public double paidAmount;
    public double refund;
    public double changeAmount;
    public double cardAmount;
    public double cashAmount;
    private double payable;

    public double tax;
    /**
     * Null until the first addTax call or a setTaxMap call, and set back to null by both reset
     * methods.
     */
    private HashMap<Long, TaxInSettementEntity> taxMap;
    private HashMap<Long,TaxInSettementEntity> discountTaxMap;
    public boolean isSale;
    /**
     * Counter seeded with System.currentTimeMillis and advanced by nextRecordID.
     */
    private long recordID;
    private long baseRecordID;// the beginning of recordID
    public long orderSource;
    public long sequence;
    public String orderNo;
    public boolean isPack;
    public String orderType;
    public String openTableName;

    public String sellerId;
    public String cashierName;
    public String deliveryPersonID;
    public String actualPerson;
    public String shopId;
    private String note;
    public String payer;
    /**
     * Points this order added to the VIP member; resetOrder subtracts it back.
     */
    public int pointsChange;

    @Nullable
    public Long memberId;
    @Nullable
    public String remark;

    public final ArrayList<CartItem> goodsList;
    public final ArrayList<PosActivityPayTypeItem> payTypeList = new ArrayList<>();
    public VipEntity vipEntity;

    public boolean isPrintable = true;
    public boolean isAutoPrint = true;

    /**
     * recordID and baseRecordID stay 0 until resetOrder or initDefaultValue runs.
     */
    public Order(boolean isSale,
                 ArrayList<CartItem> goodsList,
                 double totalAmount, double discount) {
        this.isSale = isSale;
        this.goodsList = goodsList;

        this.totalAmount = totalAmount;
        this.discount = discount;

        this.refund = 0d;

        this.orderSource = 0;
        this.baseRecordIDFixed = false;
        this.sequence = 0;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public double getPayable() {
        return payable;
    }

    public long getBaseRecordID() {
        return baseRecordID;
    }

    /**
     * Post-increment: a counter at 1000 returns 1000 and then holds 1001.
     */
    public long nextRecordID() {
        return recordID++;
    }

    @Nullable
    public HashMap<Long, TaxInSettementEntity> getTaxMap() {
        return taxMap;
    }

    public void resetOrder() {
        this.recordID = System.currentTimeMillis();
        if (!baseRecordIDFixed) {
            this.baseRecordID = recordID;
        }

        this.taxMap = null;
        if (vipEntity != null) {
            // rollback vip balance and points
            vipEntity.balance -= balanceDelta;
            vipEntity.point -= pointsChange;
        }
        // Zeroing after the rollback keeps a second resetOrder from subtracting the same amounts
        // again.
        this.pointsChange = 0;
        this.balanceDelta = 0;
    }

    @Override
    public String toString() {
        return "是否是销售单：" + isSale + "，商品数据：" + goodsList + "，支付数据：" + payTypeList;
    }

    public void setPayable(double payable) {
        this.payable = payable;
    }

    /**
     * add one Tax item, or add the amounts to the existing item with the same id
     *
     * @param taxId      tax id
     * @param text       tax name
     * @param rate       tax rate
     * @param vat        tax amount
     * @param net        amount exclude tax
     * @param taxInPrice included tax
     */
    public void addTax(long taxId, String text, double rate, double vat, double net, double taxInPrice
    ) {
        if (taxMap == null) {
            taxMap = new HashMap<>();
        }

        // Merges by id: two calls with taxId 7 leave one entry whose vat, net and taxInPrice are
        // the sums passed to addAmount.
        TaxInSettementEntity oldEntity = taxMap.get(taxId);
        if (oldEntity == null) {
            taxMap.put(taxId, new TaxInSettementEntity(taxId, text, rate
                    , vat,net,taxInPrice));
        } else {
            oldEntity.addAmount(vat, net, taxInPrice);
        }
    }

    /**
     * Pins the id base, so later resets change only recordID.
     */
    public void fixBaseRecordID(long baseRecordID) {
        this.baseRecordID = baseRecordID;
        this.baseRecordIDFixed = true;
    }

    /**
     * Restarts the counter and clears balanceDelta and taxes, but leaves the VIP member and
     * pointsChange unchanged, unlike resetOrder.
     */
    public void initDefaultValue() {
        this.recordID = System.currentTimeMillis();
        if (!baseRecordIDFixed) {
            this.baseRecordID = recordID;
        }

        this.balanceDelta = 0;
        this.taxMap = null;
    }

    public void setTaxMap(@Nullable HashMap<Long, TaxInSettementEntity> taxMap) {
        this.taxMap = taxMap;
    }

    @Nullable
    public void setDiscountTaxMap(HashMap<Long, TaxInSettementEntity> discountTaxMap) {
        this.discountTaxMap = discountTaxMap;
    }
}
