/*
 * Implements PromotionDataSource by handing each operation to a new PromotionDao or DiscountDao,
 * which is closed before the method returns, so no DAO outlives a call. Promotion queries and
 * edits go to PromotionDao, while rate and price work goes to DiscountDao. Only
 * isDiscountPriceValid adds logic of its own beyond the delegation.
 */
package com.ixsalia.promotion.gateway;

import android.content.Context;

import com.ixsalia.entity.PromotionEntity;
import com.ixsalia.entity.PromotionRequireEntity;
import com.ixsalia.product.models.DiscountDao;
import com.ixsalia.product.models.Product;
import com.ixsalia.promotion.dao.PromotionDao;
import com.ixsalia.promotion.datasource.PromotionDataSource;

import java.util.ArrayList;

public class PromotionDataGateway implements PromotionDataSource {
    private Context mContext;

    public PromotionDataGateway(Context context) {
        mContext = context;
    }

    @Override
    public ArrayList<PromotionEntity> queryItems(int state, PromotionRequireEntity requireEntity) {
        PromotionDao dao = new PromotionDao(mContext);
        ArrayList<PromotionEntity> items = dao.queryPromotions(state, requireEntity);
        // The result list is returned after the DAO is closed, so callers get a plain list with no
        // open DAO behind it.
        dao.close();
        return items;
    }

    @Override
    public boolean delete(long nID) {
        PromotionDao dao = new PromotionDao(mContext);
        boolean success = dao.deletePromotion(nID);
        dao.close();
        return success;
    }

    @Override
    public boolean disable(long nID) {
        PromotionDao dao = new PromotionDao(mContext);
        boolean success = dao.disablePromotion(nID);
        dao.close();
        return success;
    }

    @Override
    public boolean enable(long nID) {
        PromotionDao dao = new PromotionDao(mContext);
        boolean success = dao.enablePromotion(nID);
        dao.close();
        return success;
    }

    @Override
    public boolean insert(PromotionEntity promotion, PromotionRequireEntity requireEntity) {
        PromotionDao dao = new PromotionDao(mContext);
        boolean success = dao.insertPromotion(promotion, requireEntity);
        dao.close();
        return success;
    }

    @Override
    public boolean update(PromotionEntity promotion, PromotionEntity already, PromotionRequireEntity requireEntity) {
        PromotionDao dao = new PromotionDao(mContext);
        boolean success = dao.updatePromotion(promotion, already, requireEntity);
        dao.close();
        return success;
    }

    @Override
    public boolean batchUpdateRate(long[] rateIds, double newRate) {
        DiscountDao dao = new DiscountDao(mContext);
        boolean success = dao.updateRates(rateIds, newRate);
        dao.close();
        return success;
    }

    @Override
    public boolean isDiscountPriceValid(long[] productIds, double price) {
        // A non-positive price or a null id array counts as invalid without touching the database.
        if (price <= 0 || productIds == null) {
            return false;
        }
        // Builds a comma-separated id list. For example, {4, 9, 12} becomes "4,9,12", because the
        // comma is added only once the builder is non-empty.
        StringBuilder ids = new StringBuilder();
        for (long id : productIds) {
            ids.append(ids.length() > 0 ? "," : "").append(id);
        }
        DiscountDao dao = new DiscountDao(mContext);
        // Starts true, so if no products come back the price counts as valid. Every found product
        // must cost strictly more than the price. For example, price 10 against products at 12 and
        // 10 gives false, because 10 < 10 fails. The &= keeps scanning after a failure.
        boolean valid = true;
        for (Product product : dao.getProductsByIds(ids.toString(), true).values()) {
            valid &= price < product.getPrice();
        }
        dao.close();
        return valid;
    }
}
