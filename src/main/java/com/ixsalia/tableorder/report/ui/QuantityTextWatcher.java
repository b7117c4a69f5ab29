/*
 * Keeps a return line's amount in step with its typed quantity, and caps the quantity at the
 * original quantity of the holder's first transaction line.
 */
package com.ixsalia.tableorder.report.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixsalia.util.ToastUtil;

import pos.report.model.OrderTransaction.TransactionLine;

class QuantityTextWatcher implements TextWatcher {
    final OrderDetailsByReturn.ReturnDetailHolder holder;
    final OrderDetailsByReturn orderDetailsByReturn;

    QuantityTextWatcher(OrderDetailsByReturn.ReturnDetailHolder returnDetailHolder, OrderDetailsByReturn orderDetailsByReturn) {
        this.holder = returnDetailHolder;
        this.orderDetailsByReturn = orderDetailsByReturn;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs only while the holder has no order and the field is non-empty, so clearing the
        // field leaves the amount unchanged.
        if (holder.order == null && s.length() > 0) {
            TransactionLine transactionLine = holder.transactionLines.get(0);
            double quantity = ToastUtil.parseNumber(s);
            double dbQuantity = transactionLine.quantity;
            // never allow more than the original line quantity
            if (quantity > dbQuantity) {
                // Setting the text runs this watcher again with the capped value. For example,
                // typing 5 against a line quantity of 3 rewrites the field to "3.0".
                holder.quantity.setText(String.valueOf(dbQuantity));
                ToastUtil.moveCursorToEnd(holder.quantity);
                return;
            }
            holder.amount.setText(transactionLine.formatProfit(quantity));
        }
    }
}
