/*
 * Contract for fetching the full list of promotion entries, taking no arguments.
 */
package com.ixsalia.promotion.datasource;

import com.ixsalia.entity.PromotionEntity;

import java.util.ArrayList;

public interface PromotionItemSource {

    /**
     * 查询满送列表
     */
    ArrayList<PromotionEntity> getPromotionItems();

}
