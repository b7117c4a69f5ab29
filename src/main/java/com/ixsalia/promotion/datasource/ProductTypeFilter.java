/*
 * Contract for narrowing a list of product categories to a returned list.
 */
package com.ixsalia.promotion.datasource;

import com.ixsalia.product.models.ProductTypeEntity;

import java.util.List;

public interface ProductTypeFilter {
    /**
     * 筛选商品分类
     */
    List<ProductTypeEntity> filterProductTypes(List<ProductTypeEntity> productTypes);
}
