/*
 * Accumulates the items of one order into display lines and running totals for transaction
 * reports. Each addItem call signs its amounts by is_add, adds a per-line amount to totalAmount
 * and adds the paid amount to paidAmount. Depending on the item type code, it also adds to
 * serviceCharge, cashAmount or otherAmount, records a tax entry, or appends a TransactionLine. For
 * orders of kind 100001, items with codes 100001 and 100015 are matched by itemId. A later item
 * then lowers the first line's quantity and feeds the in and out counters behind getQuantityState.
 */
package pos.report.model;

import android.text.TextUtils;
import android.text.format.Time;

import androidx.annotation.Nullable;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;
import com.ixsalia.product.models.Product;
import com.ixsalia.product.models.TaxInSettementEntity;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderTransaction {
    public final String orderNo;
    public final int orderKind;// 订单种类
    public final long createTime;
    public final int orderSource;
    public final String note;
    public final ArrayList<TransactionLine> lines = new ArrayList<>();
    public final String dateText;
    @Nullable
    public final String tableNumber;
    public final ArrayList<TaxInSettementEntity> taxes = new ArrayList<>();
    /**
     * Sum of every lineAmount value that addItem computes.
     */
    public double totalAmount;
    public double otherAmount;
    public final String billNumber;
    /**
     * Signed sum of the paidAmount arguments passed to addItem.
     */
    private double paidAmount;
    private double cashAmount;
    /**
     * quantityIn and quantityOut hold magnitudes: positive quantities from code 100001 lines and
     * sign-flipped ones from code 100015 lines, counted only for orders of kind 100001.
     */
    private double quantityIn;
    private double quantityOut;
    private HashMap<Integer, TransactionLine> linesById = new HashMap<>();// 用来保存订单项的内容，因为回退商品的itemId与第一次添加的一致
    private boolean pristine = true;// 默认为true，添加特定类型的订单项后变为false
    public String actualPerson;//实际服务人员
    public double serviceCharge;
    public int scale;
    public String serviceName;
    /**
     * Holds the amount of the most recent addItem call only; each call overwrites it before adding
     * it to totalAmount.
     */
    public double lineAmount;
    public String openTableName;

    public double getOtherAmount() {
        return otherAmount;
    }

    public double getServiceCharge() {
        return serviceCharge;
    }

    public String getServiceName() {
        return serviceName;
    }

    public boolean isPristine() {
        return pristine;
    }

    public boolean isNoQuantityOut() {
        return ToastUtil.isZero(quantityOut);
    }

    /**
     * Tri-state result: true when nothing went out, false when the quantity out equals the
     * quantity in, and null otherwise. Example: in 3 and out 0 give true, in 3 and out 3 give
     * false, in 3 and out 1 give null.
     */
    public Boolean getQuantityState() {
        if (ToastUtil.isZero(quantityOut)) {
            return true;
        }
        if (ToastUtil.isZero(quantityIn - quantityOut)) {
            return false;
        }
        return null;
    }

    public void setActualPerson(String cyname) {
        actualPerson = cyname;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public double getCashAmount() {
        return cashAmount;
    }

    public OrderTransaction(String orderNo, int orderKind, long createTime, int orderSource, String note, String tableNumber, String billnumber, String openTableName) {
        this.orderNo = orderNo;
        this.orderKind = orderKind;
        this.createTime = createTime;
        this.orderSource = orderSource;
        this.note = note;
        Time time = new Time();
        time.set(createTime);
        // Time.set reads createTime as milliseconds, and the pattern puts two spaces between the
        // date and the time.
        dateText = time.format("%Y.%m.%d  %H:%M:%S");
        if (tableNumber != null) {
            this.tableNumber = tableNumber;
        } else {
            this.tableNumber = null;
        }
        cashAmount = 0;
        quantityIn = 0;
        quantityOut = 0;
        billNumber = billnumber;
        this.openTableName = openTableName;
    }

    public void addItem(int _commoditytype, boolean is_add,
                        long name, String nameText,
                        String textItem, double number,
                        double money_, double money_p,
                        double taxrate, int itemId, long productId,
                        int status, double paidAmount, double discountRate, int scale) {
        this.scale = scale;
        // The unit price is rounded to scale places by formatting it to text and parsing it back,
        // so the line price and amount use the rounded value while money_p stays as given.
        double money = Double.parseDouble(ToastUtil.formatDecimal(money_, true, false, scale));
        int tmp;
        if (is_add) {
            tmp = 1;
        } else {
            tmp = -1;
        }
        // Example: money 12.5, number 2 and is_add false give -25.
        double lineAmount = money * number * tmp;
        this.paidAmount += paidAmount * tmp;

        if (_commoditytype == 100068) {
            this.serviceCharge += money_p * tmp;
            this.serviceName = nameText;
        }
        if (_commoditytype == 100045) {
            // For code 100045 the amount comes from money_p and depends on taxrate: 2 makes it
            // negative, 1 keeps it positive, and any other value, including 0, gives 0.
            if (StringUtils.parseDouble(""+taxrate)!=0){
                if (StringUtils.parseDouble(""+taxrate) == 2){
                    lineAmount = -money_p;
                }else if (StringUtils.parseDouble(""+taxrate) == 1){
                    lineAmount = money_p;
                }else {
                    lineAmount = 0;
                }
            }else {
                lineAmount = 0;
            }

        }
        if (_commoditytype != 100001 && _commoditytype != 100015) {
            this.lineAmount = lineAmount;
        } else {
            // For codes 100001 and 100015 the amount blends money_p and the priced amount by
            // discountRate. Example: tmp 1, money_p 10, discountRate 80 and lineAmount 50 give
            // 10*20/80 + 50*80/100 = 2.5 + 40 = 42.5.
            this.lineAmount = (tmp * money_p * (100 - discountRate) / discountRate) + lineAmount * discountRate / 100;
        }
        // A 0/0 above, such as money_p 0 with discountRate 0, gives NaN, which is reset to 0 so
        // totalAmount stays a number.
        if (Double.isNaN(this.lineAmount)) {
            this.lineAmount = 0;
        }
        this.totalAmount += this.lineAmount;
        // The earlier uses took money_p before it was signed; the cash amount, the other amount
        // and the tax entry below get the signed value.
        money_p = money_p * tmp;
        if (pristine && (_commoditytype == 100044 || _commoditytype == 100045 || _commoditytype == 100060)) {
            pristine = false;
        }
        if (_commoditytype == 100060) {
            // The tax rate is signed as well, and code 100060 items produce no TransactionLine.
            TaxInSettementEntity aTax = new TaxInSettementEntity(0, nameText, 0, money_p, taxrate * tmp, lineAmount);
            taxes.add(aTax);
        } else {
            if (_commoditytype == 100045) {
                // For code 100045, an item whose name value is 101 goes to cashAmount and every
                // other one goes to otherAmount.
                if (name == 101L) {
                    cashAmount = cashAmount + money_p;
                } else {
                    otherAmount = otherAmount + money_p;
                }
            }
            // The line is priced with the signed, rounded unit price.
            TransactionLine line = new TransactionLine(
                    _commoditytype,
                    itemId,
                    name ,
                    nameText,
                    textItem,
                    number,
                    tmp * money,
                    productId,
                    status);
            line.scale = scale;
            if (orderKind == 100001) {
                if (_commoditytype == 100001 || _commoditytype == 100015) {
                    // A later code 100015 line with the same itemId lowers the stored line's
                    // quantity. Once that reaches zero, the stored line's isReturn becomes true
                    // and getQuantityText falls back to its original quantity.
                    Product foundItem = linesById.get(itemId);
                    if (foundItem == null) {
                        // 只有第一次添加的订单项才会保存在linesById
                        if (_commoditytype == 100001) {
                            linesById.put(itemId, line);
                        }
                    } else {
                        if (_commoditytype == 100015) {
                            foundItem.quantity = foundItem.quantity -line.quantity;
                        }
                    }
                    double lqty = 0;
                    if (_commoditytype == 100001) {
                        lqty = line.quantity;
                    } else {
                        lqty = -line.quantity;
                    }
                    // Example: a code 100001 line of quantity 3 raises quantityIn to 3, and a code
                    // 100015 line of quantity 1 gives lqty -1 and raises quantityOut to 1. A zero
                    // lqty takes the else branch and adds nothing.
                    if (lqty > 0) {
                        quantityIn += lqty;
                    } else {
                        quantityOut -= lqty;
                    }
                }
            }
            // Code 100068 lines count toward serviceCharge but are not listed.
            if (line.lineKind != 100068) {
                lines.add(line);
            }
        }
    }

    public String getDifferenceText() {
        // Example: totalAmount 50 and paidAmount 45 give the formatted 5, while a negligible
        // difference gives null.
        double diff = totalAmount - paidAmount;
        if (ToastUtil.isNegligible(diff)) {
            return null;
        }
        return ToastUtil.format(diff);
    }

    public String getTotalText() {
        return ToastUtil.format(totalAmount);
    }

    public String getPaidText() {
        return ToastUtil.format(paidAmount);
    }

    public String getOrderIdentifier() {
        // Falls back to the bill number label when orderNo is null or empty.
        if (!TextUtils.isEmpty(orderNo)) {
            return RootApplication.getApplication().getString(R.string.pos_report_transaction_details_orderNo)+orderNo;
        } else {
            return RootApplication.getApplication().getString(R.string.pos_report_transaction_details_billnumber)+billNumber;
        }
    }

    /**
     * An inner rather than static class, so isReturn can read the enclosing order's orderKind.
     */
    public class TransactionLine extends Product {
        public final int lineKind;// 来自订单项的类型
        public final int itemCode;//回退商品的订单项itemId与对应的曾经添加订单项的itemId一致
        /**
         * Quantity at construction, kept so a line whose quantity was reduced to zero still
         * displays and tests as returned.
         */
        private final double originalQuantity;
        public final long lineId;
        /** Decimal places of the line's amounts, the order's. */
        public int scale;

        /**
         * Multiplies the given quantity, not the line's own, by the price and returns the product
         * as text.
         */
        public String formatProfit(double quantity) {
            return String.valueOf(ToastUtil.multiply(quantity, getPrice()));
        }

        /**
         * Code 100066 lines show a fixed text, returned lines show another, and all other lines
         * show the formatted price times the current quantity.
         */
        public String getDisplayAmount() {
            if (lineKind == 100066) {
                return RootApplication.getApplication().getString(R.string.pos_retreat_food);
            } else if (isReturn()) {
                return RootApplication.getApplication().getString(R.string.pos_return_finish);
            } else {
                return ToastUtil.format(getPrice() * quantity);
            }
        }

        public String getQuantityText() {
            // Code 100045 lines show no quantity, and code 100066 lines show the magnitude, so -2
            // displays as X2.
            double quantity = ToastUtil.isZero(this.quantity) ? originalQuantity : this.quantity;// 如果退了公共商品，商品的数量要变成0
            switch (lineKind) {
                case 100045:
                    return "";
                case 100066: {
                    // 回退商品统一显示为正数
                    if (quantity < 0) {
                        quantity = -quantity;
                    }
                    return "X" + ToastUtil.format(quantity);
                }
                default:
                    return "X" + ToastUtil.format(quantity);
            }
        }

        /**
         * Leaves lineId at 0.
         */
        private TransactionLine(int lineKind, int itemCode, long productKind, String productName, String productNameId, double quantity, double price, long productId, int productUnitId) {
            this(lineKind, itemCode, productKind, productName, productNameId, quantity, price, productId, productUnitId, 0);
        }

        private TransactionLine(int lineKind, int itemCode, long productKind, String productName, String productCategoryName, double quantity, double price, long productId, int productUnitId, long lineId) {
            super(productKind, productName, productCategoryName, price, quantity, 600001, productId, null, price, "", productUnitId, 0);
            this.lineKind = lineKind;
            this.itemCode = itemCode;
            originalQuantity = quantity;
            this.lineId = lineId;
        }

        /**
         * True for a code 100015 line in an order of kind 100001, or for any line whose quantity
         * was brought to zero after starting nonzero.
         */
        public boolean isReturn() {
            return (lineKind == 100015 && orderKind == 100001) || (ToastUtil.isZero(quantity) && !ToastUtil.isZero(originalQuantity));
        }
    }
}
