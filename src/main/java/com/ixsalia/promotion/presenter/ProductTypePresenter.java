/*
 * Filters a promotion's product types off the main thread and shows the result: loadProductTypes
 * runs a ProductTypeTask on a new thread, which filters through the repository and posts to the
 * handler, which passes the list to the view. The handler is built in the constructor without a
 * Looper argument, so the presenter must be created on a thread that has one.
 */
package com.ixsalia.promotion.presenter;

import android.content.Context;
import android.os.Handler;

import com.ixsalia.product.models.ProductTypeEntity;
import com.ixsalia.promotion.datasource.ProductTypeFilter;
import com.ixsalia.promotion.datasource.proxy.ProductTypeFilterProxy;
import com.ixsalia.promotion.view.ProductTypeView;

import java.util.List;

/**
 * @see #loadProductTypes(List)
 */
public class ProductTypePresenter {

    Handler handler;

    ProductTypeView mView;

    ProductTypeFilter repository;

    public ProductTypePresenter(Context context, ProductTypeView view) {
        handler = new ProductTypeHandler(this);
        this.mView = view;
        this.repository = new ProductTypeFilterProxy(context);
    }

    /**
     * 加载该促销活动指定商品的分类
     * 加载的线程为子线程
     * @see ProductTypeTask
     * @param templateProduct 完整列表
     */
    public void loadProductTypes(List<ProductTypeEntity> templateProduct) {
        // Each call starts a separate thread; no earlier load is cancelled or waited for.
        new Thread(new ProductTypeTask(this, templateProduct)).start();
    }
}
