/*
 * Runs on a worker thread: filters the given list through the presenter's repository and posts the
 * result to the presenter's handler as a message with what 1, the only code ProductTypeHandler
 * acts on.
 */
package com.ixsalia.promotion.presenter;

import android.os.Message;

import com.ixsalia.product.models.ProductTypeEntity;

import java.util.List;

/**
 * 加载该促销活动指定商品的分类
 */
class ProductTypeTask implements Runnable {

    final ProductTypePresenter presenter;
    final List productTypes;


    ProductTypeTask(ProductTypePresenter presenter, List productTypes) {
        this.presenter = presenter;
        this.productTypes = productTypes;
    }

    @Override
    public void run() {
        List<ProductTypeEntity> entity = presenter.repository.filterProductTypes(productTypes);
        Message msg = presenter.handler.obtainMessage();
        msg.what = 1;
        msg.obj = entity;
        presenter.handler.sendMessage(msg);
    }
}
