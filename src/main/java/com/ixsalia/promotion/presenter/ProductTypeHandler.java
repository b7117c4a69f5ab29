/*
 * Receives the filtered product type list that ProductTypeTask posts and hands it to the
 * presenter's view on this handler's thread; only messages whose what is 1 are acted on.
 */
package com.ixsalia.promotion.presenter;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.product.models.ProductTypeEntity;

import java.util.List;

/**
 * @see ProductTypeTask
 */
class ProductTypeHandler extends Handler {

    final ProductTypePresenter presenter;

    ProductTypeHandler(ProductTypePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            presenter.mView.setUpView((List<ProductTypeEntity>) msg.obj);
        }
    }
}
