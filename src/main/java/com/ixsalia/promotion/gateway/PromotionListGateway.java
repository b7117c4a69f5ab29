/*
 * Implements PromotionItemSource by loading promotions through a PromotionDao that is created and
 * closed within each getPromotionItems call.
 */
package com.ixsalia.promotion.gateway;

import android.content.Context;

import com.ixsalia.entity.PromotionEntity;
import com.ixsalia.promotion.dao.PromotionDao;
import com.ixsalia.promotion.datasource.PromotionItemSource;

import java.util.ArrayList;

public class PromotionListGateway implements PromotionItemSource {
    private Context mContext;

    public PromotionListGateway(Context context) {
        mContext = context;
    }

    @Override
    public ArrayList<PromotionEntity> getPromotionItems() {
        // A new DAO on each call means every call reads storage again rather than returning a
        // cached list.
        PromotionDao dao = new PromotionDao(mContext);
        ArrayList<PromotionEntity> entities = dao.loadPromotions(false);
        dao.close();
        return entities;
    }
}
