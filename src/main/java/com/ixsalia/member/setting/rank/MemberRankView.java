/*
 * Display side of the rank detail screen. It shows the name, charge and discount and validates
 * input with checkValues. It reports messages and offers saveBack, saveOrNot and back for leaving.
 */
package com.ixsalia.member.setting.rank;

import java.util.ArrayList;

import com.ixsalia.entity.ProductItem;
import com.ixsalia.member.setting.SettingView;

public interface MemberRankView extends SettingView<MemberRankPresenter> {
    void showRankName(String name);

    void showAccount(double charge);

    void showDiscount(double d);

    boolean checkValues();


    void showMessage(String message);

    void saveBack(ArrayList<ProductItem> productItemArrayList);

    void saveOrNot(ArrayList<ProductItem> productList);

    void back();
}
