/*
 * Supplies promotion entries by delegating to a PromotionListGateway. The gateway is created from
 * the stored Context on the first request and reused afterwards.
 */
package com.ixsalia.promotion.datasource.proxy;

import android.content.Context;

import com.ixsalia.entity.PromotionEntity;
import com.ixsalia.promotion.datasource.PromotionItemSource;
import com.ixsalia.promotion.gateway.PromotionListGateway;

import java.util.ArrayList;

public class PromotionItemSourceProxy implements PromotionItemSource {

    private Context mContext;
    private PromotionItemSource dataSource;

    public PromotionItemSourceProxy(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ArrayList<PromotionEntity> getPromotionItems() {
        return getDataSource().getPromotionItems();
    }

    /**
     * Because creation is lazy, the Context must still be usable when the first promotion list is
     * requested, not only at construction.
     */
    public PromotionItemSource getDataSource() {
        if (dataSource == null) {
            dataSource = new PromotionListGateway(mContext);
        }
        return dataSource;
    }
}
