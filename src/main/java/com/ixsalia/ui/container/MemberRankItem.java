/*
 * Binds the member-rank layout: two upgrade-amount texts and, for each of silver, gold and
 * diamond, a name text, an icon, a discount text and a LinearLayout. All fourteen fields are
 * public IdViewHolders, so init binds every one by id within the root view. Nothing here sets
 * their content.
 */
package com.ixsalia.ui.container;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

public class MemberRankItem extends IdViewHolder<ViewGroup> {
    public static final int LAYOUT_ID = R.layout.item_layout_member_rank;

    /**
     * getFields returns fields in no fixed order, but each holder looks up only its own id, so the
     * binding order does not matter.
     */
    public IdViewHolder<TextView> firstUpgradeAmount = new IdViewHolder<>(R.id.member_rank_first_upgrade_amount);
    public IdViewHolder<TextView> secondUpgradeAmount = new IdViewHolder<>(R.id.member_rank_second_upgrade_amount);
    public IdViewHolder<TextView> silverMemberText = new IdViewHolder<>(R.id.member_rank_silver_member_tv);
    public IdViewHolder<ImageView> silverIcon = new IdViewHolder<>(R.id.member_rank_silver_iv);
    public IdViewHolder<TextView> silverDiscountText = new IdViewHolder<>(R.id.member_rank_silver_discount_tv);
    public IdViewHolder<TextView> goldMemberText = new IdViewHolder<>(R.id.member_rank_gold_member_tv);
    public IdViewHolder<ImageView> goldIcon = new IdViewHolder<>(R.id.member_rank_gold_iv);
    public IdViewHolder<TextView> goldDiscountText = new IdViewHolder<>(R.id.member_rank_gold_discount_tv);
    public IdViewHolder<TextView> diamondMemberText = new IdViewHolder<>(R.id.member_rank_diamond_member_tv);
    public IdViewHolder<ImageView> diamondIcon = new IdViewHolder<>(R.id.member_rank_diamond_iv);
    public IdViewHolder<TextView> diamondDiscountText = new IdViewHolder<>(R.id.member_rank_diamond_discount_tv);
    /**
     * These three LinearLayout holders are found from the item's root, like the other fields, and
     * not from inside any tier's views.
     */
    public IdViewHolder<LinearLayout> silverLayout = new IdViewHolder<>(R.id.member_rank_silver_ll);
    public IdViewHolder<LinearLayout> goldLayout = new IdViewHolder<>(R.id.member_rank_gold_ll);
    public IdViewHolder<LinearLayout> diamondLayout = new IdViewHolder<>(R.id.member_rank_diamond_ll);

    public MemberRankItem(int id) {
        super(id);
    }

}
