/*
 * Callback that receives a list of product categories to display.
 */
package com.ixsalia.promotion.view;

import com.ixsalia.product.models.ProductTypeEntity;

import java.util.List;

public interface ProductTypeView {
    void setUpView(List<ProductTypeEntity> clickedItems);

}
