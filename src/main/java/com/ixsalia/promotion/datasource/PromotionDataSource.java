package com.ixsalia.promotion.datasource;

import com.ixsalia.entity.PromotionRequireEntity;
import com.ixsalia.entity.PromotionEntity;

import java.util.ArrayList;

/**
 * Contract for reading and writing promotions. Every write reports its outcome as a boolean.
 * update takes the original entity first, then the new one, plus the requirement entity.
 */
public interface PromotionDataSource {

    /**
     * 查询满送列表
     */
    ArrayList<PromotionEntity> queryItems(int id, PromotionRequireEntity promotionRequireEntity) ;


    /**
     * 保存满送活动
     *
     * @param promotionEntity    满送
     */
    boolean insert(PromotionEntity promotionEntity, PromotionRequireEntity promotionProductEntity);

    /**
     * 更新满送活动
     *
     * @param oldPromotionEntity    原满送
     * @param newPromotionEntity 新满送
     */
    boolean update(PromotionEntity oldPromotionEntity, PromotionEntity newPromotionEntity, PromotionRequireEntity requireEntity);


    /**
     * 批量修改满送折扣（打折）
     */
    boolean batchUpdateRate(long[] selectedItems, double rate);

    /**
     * 删除满送
     */
    boolean delete(long nCondition);


    /**
     * 禁用满送
     */
    boolean disable(long nCondition);

    /**
     * 启用满送
     */
    boolean enable(long nCondition);


    /** Whether price is above zero and below the sale price of each product. */
    boolean isDiscountPriceValid(long[] productIds, double price);
}
