/*
 * Checks, before a combo product is saved, whether each stock-tracked product in it has enough
 * stock. checkSellOff tallies how many times each tracked product ID appears. It then compares
 * each tally with that product's stock and shows a toast for the first shortfall it meets.
 */
package com.ixsalia.common;

import android.content.Context;

import app.pay.settings.PosSettings;
import com.ixsalia.entity.CartItem;
import com.ixsalia.product.models.ComboProduct;
import com.ixsalia.product.models.Product;
import com.ixsalia.product.pricing.AttributePriceRuleSet;
import com.ixsalia.tableorder.R;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class SellOffChecker {
    /**
     * 检测组合商品中的具体商品是否有划单的
     *
     * @param ctx
     * @param comboProduct
     * @return true 库存足够，可以继续保存
     * false 有商品库存不足
     */
    public static boolean checkSellOff(Context ctx, ComboProduct comboProduct) {
        ArrayList<Product> resolvedItems = comboProduct.getResolvedItems();
        // Keyed by product ID, so repeated products share one CartItem whose quantity counts their
        // occurrences.
        HashMap<Long, CartItem> check = new HashMap<>();
        for (Product item : resolvedItems) {
            if (item.trackStock) {
                // A repeat only adds one to the quantity of the CartItem created on first sight.
                // For example, a combo that lists product A twice gives one entry for A, bumped
                // once.
                if (check.containsKey(item.ID)) {
                    CartItem cartItem = check.get(item.ID);
                    if (cartItem != null) {
                        cartItem.setQuantity(cartItem.getQuantity() + 1);
                    }
                    continue;
                } else {
                    check.put(item.ID, new CartItem(item, new AttributePriceRuleSet(PosSettings.getInstance().getPriceRuleConfig())));
                }
            } else {
                // An untracked item is examined only one level down: its own combo items that
                // track stock are tallied the same way. Untracked items with no combo items are
                // skipped.
                ArrayList<Product> combo = item.getComboItems();
                if (combo == null || combo.isEmpty()) {
                    continue;
                }
                for (Product comboItem : combo) {
                    if (comboItem.trackStock) {
                        if (check.containsKey(comboItem.ID)) {
                            CartItem cartItem = check.get(comboItem.ID);
                            if (cartItem != null) {
                                cartItem.setQuantity(cartItem.getQuantity() + 1);
                            }
                            continue;
                        } else {
                            check.put(comboItem.ID, new CartItem(comboItem, new AttributePriceRuleSet(PosSettings.getInstance().getPriceRuleConfig())));
                        }
                    }
                }
            }
        }
        //判断逻辑
        Collection<CartItem> values = check.values();
        // HashMap iteration order is not fixed, so when several products fall short, which one
        // gets reported can vary. The method returns at the first one.
        for (CartItem value : values) {
            if (value.trackStock) {
                String name = value.name;
                // The display name puts name2 in front of name when name2 is not empty.
                if (!value.name2.isEmpty()) {
                    name = value.name2 + value.name;
                }
                // Zero or negative stock counts as sold off, whatever quantity is needed.
                if (value.getStockQuantity() <= 0) {
                    ToastUtil.show(name + ctx.getString(R.string.pos_sell_off_tip2));
                    return false;
                }
                // The format arguments are the display name, the stock on hand and the quantity
                // the combo needs.
                if (value.getStockQuantity() < value.getQuantity()) {
                    ToastUtil.show(String.format(ctx.getString(R.string.pos_sell_off_check_notice_detail) + "\n"
                        , name, value.getStockQuantity(), value.getQuantity()));
                    return false;
                }
            }
        }
        return true;
    }
}
