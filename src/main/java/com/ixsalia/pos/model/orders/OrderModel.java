/*
 * Keeps one order's header and product lines and derives totals from them. getTotal sums line
 * prices through sumAmount. buildTaxSummary splits each line into a net amount and taxes, then
 * groups the taxes by option id in a TaxSummary. Both walk products at call time, so their results
 * follow any lines added or removed in the meantime.
 */
package com.ixsalia.pos.model.orders;

import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.product.models.ProductOption;
import com.ixsalia.product.models.TaxInSettementEntity;
import com.ixsalia.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderModel {
    public PendingFullOrderDetail.OrderHeader header;
    public ArrayList<PendingFullOrderDetail.OrderProduct> products;
    private ArrayList<Object> items;
    private double extraCharge;
    private double roundingAdjust;

    public OrderModel() {
        header = new PendingFullOrderDetail.OrderHeader();
        products = new ArrayList<>();
        items = new ArrayList<>();
        extraCharge = 0;
        roundingAdjust = 0;
    }

    public PendingFullOrderDetail.OrderHeader getHeader() {
        return header;
    }

    /**
     * Passing -1 skips no line by status, except when orderType is 3: lines at orderStatus 0 are
     * then left out.
     */
    public double getTotal() {
        return sumAmount(-1);
    }

    /**
     * Index 1 tax rates are treated as already included in the price and index 0 rates as added on
     * top. Options with other indexes are ignored in the line totals.
     */
    public TaxSummary buildTaxSummary() {
        double total = 0, tax = 0, tenantAmount = 0, amount;
        TaxSummary taxSummary = new TaxSummary();

        for (PendingFullOrderDetail.OrderProduct product : products) {
            total = product.qty * product.price;
            tenantAmount = 0;
            double taxInc = 0, taxExc = 0;

            for (ProductOption option : product.taxes) {
                if (option.getIndex() == 1) {
                    taxInc += option.getPrice();
                } else if (option.getIndex() == 0) {
                    taxExc += option.getPrice();
                }
            }
            // Example: qty 2 at 55 with 10% included and 5% added gives total 110, net 110 / 1.1 =
            // 100 and tax 5. grossTotal then grows by 110 + 5 - 100 = 15.
            tenantAmount = total / (1 + taxInc / 100);
            tax = tenantAmount * taxExc / 100;
            taxSummary.grossTotal += total + tax - tenantAmount;
            taxSummary.netTotal += tenantAmount;
            taxSummary.taxTotal += tax;

            for (ProductOption option : product.taxes) {
                double itemTax = 0;

                if (option.getIndex() == 0) {
                    itemTax = option.getPrice() * tenantAmount / 100;
                }
                // Every option records its rate's share of the net amount, but only added-on
                // (index 0) options also record it as itemTax. accumulate merges entries that
                // share an option id across lines.
                amount = option.getPrice() * tenantAmount / 100;
                taxSummary.accumulate(option.getId(), option.getDisplayText(), option.getPrice(), amount, tenantAmount, itemTax);
            }
        }

        return taxSummary;
    }

    /**
     * Status 1 drops lines already at status 1. Formatted prices lose their commas before parsing,
     * e.g. "1,234.50" becomes 1234.5; finalPrice is preferred when set. A meal set's contents
     * (category 3) count through their set, whose price holds theirs.
     */
    public double sumAmount(int status) {
        double amount = 0;

        for (PendingFullOrderDetail.OrderProduct product : products) {
            if (status == 1 && product.orderStatus == 1) {
                continue;
            } else if (header.orderType == 3 && (status == 0 || status == -1) && product.orderStatus == 0) {
                continue;
            } else if (product.qty > 0 && product.category != 3) {
                String price = product.finalPrice != null ? product.formatFinalPrice() : product.formatUnitPrice();
                amount += StringUtils.parseDouble(price.replace(",", "")) * product.qty;
            }
        }
        return amount;
    }

    /**
     * taxEntries stays null until the first accumulate call, so an order without tax options
     * returns a summary with a null map.
     */
    public class TaxSummary {
        public double grossTotal, netTotal, taxTotal;
        public HashMap<Long, TaxInSettementEntity> taxEntries;

        public TaxSummary() {
        }

        public void accumulate(long key, String name, double rate, double amount, double taxableAmount, double tax) {
            if (taxEntries == null) {
                taxEntries = new HashMap<>();
            }
            TaxInSettementEntity entity = taxEntries.get(key);

            if (entity == null) {
                taxEntries.put(key, new TaxInSettementEntity(key, name, rate, amount, taxableAmount, tax));
            } else {
                entity.addAmount(amount, taxableAmount, tax);
            }
        }
    }
}
