/*
 * Product type extended with a sort index and a discount for settlement. fromProductTypes converts
 * plain product types into this form.
 */
package com.ixsalia.mobileopentable;

import com.ixsalia.product.models.ProductTypeEntity;

import java.io.Serializable;
import java.util.ArrayList;

@Deprecated
public class SettlementProductTypeEntity extends ProductTypeEntity implements Serializable {
    public int sortIndex;
    public double discount = 0;

    /**
     * Copies only the ID and name of each input and sets sortIndex and discount to 0. The input
     * list must not be null.
     */
    public static ArrayList<SettlementProductTypeEntity> fromProductTypes(ArrayList<ProductTypeEntity> productTypes) {
        ArrayList<SettlementProductTypeEntity> result = new ArrayList<>();
        for (ProductTypeEntity productType : productTypes) {
            result.add(new SettlementProductTypeEntity(productType.ID, productType.name, 0));
        }
        return result;
    }

    public SettlementProductTypeEntity(long ID, String name, int sortIndex) {
        // The discount defaults to 0 when it is not given.
        this(ID, name, sortIndex, 0);
    }

    public SettlementProductTypeEntity(long ID, String name, int sortIndex, double discount) {
        super(ID, name);
        this.sortIndex = sortIndex;
        this.discount = discount;
    }

    /**
     * 设置打折
     * @param discount
     */
    public void setDiscount(double discount) {
        this.discount = discount;
    }

    /**
     * 获取商品类别打折折扣
     */
    public double getDiscount() {
        return discount;
    }
}
