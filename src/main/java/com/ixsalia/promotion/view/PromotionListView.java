/*
 * Callbacks for a promotion list screen: toggling the empty-state indicator and appending entries.
 */
package com.ixsalia.promotion.view;

import com.ixsalia.entity.PromotionEntity;

import java.util.ArrayList;

public interface PromotionListView {

    void showHideNoData(boolean show);

    void addDataAll(ArrayList<PromotionEntity> promotionEntities);
}
