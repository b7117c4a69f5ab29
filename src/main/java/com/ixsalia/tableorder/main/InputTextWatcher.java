/*
 * Keeps a product query panel's clear button in step with its search field and reruns the search
 * after every text change. onTextChanged replaces each newline in the field with a space, trims
 * the text and selects all of it. afterTextChanged then hides the clear button when the text is
 * empty, shows it otherwise, and calls startSearch.
 */
package com.ixsalia.tableorder.main;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class InputTextWatcher implements TextWatcher{
    final ProductQueryPanel productQueryPanel;
    InputTextWatcher(ProductQueryPanel productQueryPanel) {
        this.productQueryPanel = productQueryPanel;
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Visibility is only toggled between VISIBLE and GONE, so a button left INVISIBLE is
        // changed by neither branch.
        if (productQueryPanel.queryEdit.getText().length() == 0) {
            if (productQueryPanel.clearButton.getVisibility() == View.VISIBLE) {
                productQueryPanel.clearButton.setVisibility(View.GONE);
            }
        } else {
            if (productQueryPanel.clearButton.getVisibility() == View.GONE) {
                productQueryPanel.clearButton.setVisibility(View.VISIBLE);
            }
        }
        productQueryPanel.startSearch();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 输入换行时去掉首尾空白并全选
        if (s.toString().contains("\n")) {
            productQueryPanel.queryEdit.setText(productQueryPanel.queryEdit.getText().toString().replace("\n", " ").trim());
            productQueryPanel.queryEdit.selectAll();
        }
    }
}
