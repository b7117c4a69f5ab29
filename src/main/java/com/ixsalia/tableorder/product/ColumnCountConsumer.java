/*
 * Receives integer column counts from an RxJava stream and applies each one to the grid view it
 * was built with. The setNumColumns call lays the grid out again with that many columns.
 */
package com.ixsalia.tableorder.product;

import android.widget.GridView;

import io.reactivex.functions.Consumer;

import io.reactivex.annotations.NonNull;

/**
 * 列数消费者
 */
class ColumnCountConsumer implements Consumer<Integer> {
    final ProductAttributeActivity activity;
    final GridView gridView;

    ColumnCountConsumer(ProductAttributeActivity activity, GridView gridView) {
        this.activity = activity;
        this.gridView = gridView;
    }

    @Override
    public void accept(@NonNull Integer columnCount) throws Exception {
        gridView.setNumColumns(columnCount);
    }
}
