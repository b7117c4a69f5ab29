/*
 * Loads product types from the local database through ProductTypeDao, closes the DAO, and converts
 * them with SettlementProductTypeEntity.fromProductTypes. It is a no-argument function object, so
 * each call runs a fresh query.
 */
package com.ixsalia.mealorder.createorder

import com.ixsalia.basic.RootApplication
import com.ixsalia.mobileopentable.SettlementProductTypeEntity
import com.ixsalia.product.models.ProductTypeEntity
import com.ixsalia.models.ProductTypeDao

internal object LoadTypesSupplier : () -> ArrayList<SettlementProductTypeEntity> {
    override fun invoke(): ArrayList<SettlementProductTypeEntity> {
        val productTypeDao = ProductTypeDao(RootApplication.getApplication())
        val productTypes: ArrayList<ProductTypeEntity> = productTypeDao.queryProductTypes(true, null)
        productTypeDao.close()
        return SettlementProductTypeEntity.fromProductTypes(productTypes)
    }
}
