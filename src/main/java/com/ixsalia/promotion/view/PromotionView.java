/*
 * Callbacks a presenter drives on a promotion screen. They cover showing an entity and its
 * requirements, save progress and outcome, messages, and list edits addressed by position.
 */
package com.ixsalia.promotion.view;

import androidx.annotation.Nullable;

import com.ixsalia.entity.PromotionRequireEntity;
import com.ixsalia.entity.PromotionEntity;

import java.util.ArrayList;

public interface PromotionView {


    void setUpView(PromotionEntity mPromotionItem);

    /**
     * Implementations must accept null, because the parameter is marked Nullable.
     */
    void showMsg(@Nullable String msg);

    void initItemViewShow(PromotionRequireEntity promotionRequireEntity);


    void showHideNoData(boolean show);

    void showSaveButton(boolean show);

    void showSaveProgress();

    void hideSaveProgress();

    void refresh(int positon);

    void onCreateFinish();

    void onUpdateFinish();

    void onRemove(int positon);


    void addData(int position, PromotionEntity promotionEntity);

    void addDataAll(ArrayList<PromotionEntity> promotionEntities, int position);

    void setFitPeople(CharSequence temp);

    void setFirstSelect( );
}
