/*
 * Calls the rank detail screen makes into its presenter. Text fields pass raw strings, a product
 * list arrives with an index, and back and save handle leaving the screen.
 */
package com.ixsalia.member.setting.rank;

import java.util.ArrayList;

import com.ixsalia.entity.ProductItem;
import com.ixsalia.member.setting.SettingPresenter;

public interface MemberRankPresenter extends SettingPresenter {
    void setRankName(String rawString);

    void setDiscount(String rawString);

    void onRankListLoaded(int index, ArrayList<ProductItem> productList);

    void back();

    void setAccount(String rawString);

    void save();
}
