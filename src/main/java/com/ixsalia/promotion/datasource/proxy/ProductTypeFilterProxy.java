/*
 * Forwards category filtering to a ProductTypeGateway. The proxy builds that gateway from the
 * stored Context on first use and reuses it for every later call on the same proxy.
 */
package com.ixsalia.promotion.datasource.proxy;

import android.content.Context;

import com.ixsalia.product.models.ProductTypeEntity;
import com.ixsalia.promotion.datasource.ProductTypeFilter;
import com.ixsalia.promotion.gateway.ProductTypeGateway;

import java.util.List;

public class ProductTypeFilterProxy implements ProductTypeFilter {
    private Context mContext;
    private ProductTypeFilter dataSource;

    public ProductTypeFilterProxy(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * Callers may use this accessor directly. It returns the same gateway instance that
     * filterProductTypes uses.
     */
    public ProductTypeFilter getDataSource() {
        if (dataSource == null) {
            dataSource = new ProductTypeGateway(mContext);
        }
        return dataSource;
    }

    @Override
    public List<ProductTypeEntity> filterProductTypes(List<ProductTypeEntity> productTypes) {
        return getDataSource().filterProductTypes(productTypes);
    }
}
