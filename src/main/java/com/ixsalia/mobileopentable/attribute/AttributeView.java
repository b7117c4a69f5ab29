/*
 * Callbacks AttributePresenter drives: a loading toggle and one result sink for each of its two
 * load methods.
 */
package com.ixsalia.mobileopentable.attribute;

import com.ixsalia.entity.ProductGroupEntity;

import java.util.ArrayList;

public interface AttributeView {
    void loadLayout(ArrayList<ProductGroupEntity> productGroupEntities);

    void loadCreateAttributeLayout(ArrayList<ProductGroupEntity> productGroupEntities);

    void showLoading(boolean show);

}
