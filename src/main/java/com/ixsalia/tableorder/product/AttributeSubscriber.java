package com.ixsalia.tableorder.product;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.ixsalia.product.attribute.AttributeRow;

import io.reactivex.annotations.NonNull;

/**
 * Subscriber for managing attribute product quantity changes
 * 属性商品数量变化的订阅者
 */
class AttributeSubscriber implements Consumer<AttributeRow> {
    /** Reference to attribute view model / 属性视图模型引用 */
    final ProductAttributeActivity.AttributeViewModel viewModel;

    /**
     * Constructor for AttributeSubscriber
     * AttributeSubscriber构造函数
     * 
     * @param viewModel attribute view model / 属性视图模型
     */
    AttributeSubscriber(ProductAttributeActivity.AttributeViewModel viewModel) {
        // Keeps the view model so the per-id entries in pendingRequests can be read and replaced.
        this.viewModel = viewModel;
    }

    /**
     * Accept attribute row changes and set up quantity listener
     * 接受属性行变化并设置数量监听器
     * 
     * @param attributeRow attribute row to subscribe to / 要订阅的属性行
     */
    @Override
    public void accept(@NonNull AttributeRow attributeRow) throws Exception {
        long id = attributeRow.getEntity().id;
        Disposable disposable = attributeRow.qty.subscribe(new AttributeQuantityListener(this, id));
        // At most one entry per attribute id is kept. A row arriving again for the same id
        // disposes the earlier entry, so only the latest row's quantity feeds the selection.
        Disposable getDisposable = viewModel.pendingRequests.get(id);
        if (getDisposable != null) {
            getDisposable.dispose();
        }
        // This stores the result of passing a new AttributeQuantityListener to the row's qty.
        viewModel.pendingRequests.put(id, disposable);
    }
}
