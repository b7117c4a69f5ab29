/*
 * Implements the promotion data contract by forwarding every call to a PromotionDataGateway, with
 * its arguments in the same order. It returns the gateway's result unchanged. The gateway is built
 * from the stored Context on the first call to any method and then reused, so all operations on
 * one proxy share a single gateway instance.
 */
package com.ixsalia.promotion.datasource.proxy;

import android.content.Context;

import com.ixsalia.entity.PromotionRequireEntity;
import com.ixsalia.entity.PromotionEntity;
import com.ixsalia.promotion.datasource.PromotionDataSource;
import com.ixsalia.promotion.gateway.PromotionDataGateway;

import java.util.ArrayList;

public class PromotionDataSourceProxy implements PromotionDataSource {

    private Context mContext;
    private PromotionDataSource dataSource;

    public PromotionDataSourceProxy(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ArrayList<PromotionEntity> queryItems(int type, PromotionRequireEntity requireEntity) {
        return getDataSource().queryItems(type,requireEntity);
    }

    @Override
    public boolean delete(long nCondition) {
        return getDataSource().delete(nCondition);
    }


    /**
     * Creates the gateway only while the field is still null, so constructing the proxy does no
     * gateway work. Later calls return the cached instance.
     */
    public PromotionDataSource getDataSource() {
        if (dataSource == null) {
            dataSource = new PromotionDataGateway(mContext);
        }
        return dataSource;
    }

    @Override
    public boolean disable(long nCondition) {
        return getDataSource().disable(nCondition);
    }

    @Override
    public boolean enable(long nCondition) {
        return getDataSource().enable(nCondition);
    }

    @Override
    public boolean insert(PromotionEntity promotionEntity, PromotionRequireEntity requireEntity) {
        return getDataSource().insert(promotionEntity, requireEntity);
    }

    @Override
    public boolean update(PromotionEntity promotionEntity, PromotionEntity promotionEntity1, PromotionRequireEntity requireEntity) {
        return getDataSource().update(promotionEntity, promotionEntity1, requireEntity);
    }

    @Override
    public boolean batchUpdateRate(long[] selectedItems, double rate) {
        return getDataSource().batchUpdateRate(selectedItems,rate);
    }

    @Override
    public boolean isDiscountPriceValid(long[] productIds, double price) {
        return getDataSource().isDiscountPriceValid(productIds, price);
    }
}
