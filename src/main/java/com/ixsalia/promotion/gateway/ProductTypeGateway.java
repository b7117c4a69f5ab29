/*
 * Implements ProductTypeFilter by reading product types through a ProductTypeDao built from the
 * stored Context on each call.
 */
package com.ixsalia.promotion.gateway;

import android.content.Context;

import com.ixsalia.models.ProductTypeDao;
import com.ixsalia.product.models.ProductTypeEntity;
import com.ixsalia.promotion.datasource.ProductTypeFilter;

import java.util.List;

public class ProductTypeGateway implements ProductTypeFilter {
    private Context mContext;

    public ProductTypeGateway(Context context) {
        mContext = context;
    }

    /**
     * @return 返回过滤好的商品目录列表
     */
    @Override
    public List<ProductTypeEntity> filterProductTypes(List<ProductTypeEntity> productTypes) {
        ProductTypeDao dao = new ProductTypeDao(mContext);
        // An empty input loads every product type. A non-empty list is passed to the DAO as the
        // selection. A null list throws on isEmpty.
        List<ProductTypeEntity> productTypeEntityList = productTypes.isEmpty() ?
                dao.loadProductTypes(true, true) : dao.loadProductTypesWithSelection(true, true, productTypes);
        return productTypeEntityList;
    }
}
