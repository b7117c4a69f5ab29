/*
 * Maps an extra discount to a signed amount: the value is kept when it is income and negated
 * otherwise, so a 5.0 discount that is not income maps to -5.0.
 */
package com.ixsalia.print.usage.receipt.model;

import com.ixsalia.models.ExtraDiscount;
import com.ixsalia.util.CollectionUtils;

class ExtraDiscountValueMapper implements CollectionUtils.Mapper<ExtraDiscount, Double> {

    final ReceiptContentProvider provider;

    ExtraDiscountValueMapper(ReceiptContentProvider provider) {
        this.provider = provider;
    }

    @Override
    public Double map(ExtraDiscount element) {
        double value = element.getValue();
        return value * (element.isIncome() ? 1D : -1D);
    }
}
