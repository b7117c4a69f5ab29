package com.ixsalia.ui.container;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

/**
 * Silver, gold and diamond each get name text, an icon, discount text and an enclosing layout, and
 * the two upgrade amounts are bound separately. All fields are public so that init binds them; a
 * renamed or missing id leaves that holder's view null.
 */
public class MemberRankItem extends BaseViewHolder2<ViewGroup> {
    public static final int LAYOUT_ID = R.layout.item_layout_member_rank;

    public BaseViewHolder2<TextView> firstUpgradeAmount = new BaseViewHolder2<>(R.id.member_rank_first_upgrade_amount);
    public BaseViewHolder2<TextView> secondUpgradeAmount = new BaseViewHolder2<>(R.id.member_rank_second_upgrade_amount);
    public BaseViewHolder2<TextView> silverMemberText = new BaseViewHolder2<>(R.id.member_rank_silver_member_tv);
    public BaseViewHolder2<ImageView> silverIcon = new BaseViewHolder2<>(R.id.member_rank_silver_iv);
    public BaseViewHolder2<TextView> silverDiscountText = new BaseViewHolder2<>(R.id.member_rank_silver_discount_tv);
    public BaseViewHolder2<TextView> goldMemberText = new BaseViewHolder2<>(R.id.member_rank_gold_member_tv);
    public BaseViewHolder2<ImageView> goldIcon = new BaseViewHolder2<>(R.id.member_rank_gold_iv);
    public BaseViewHolder2<TextView> goldDiscountText = new BaseViewHolder2<>(R.id.member_rank_gold_discount_tv);
    public BaseViewHolder2<TextView> diamondMemberText = new BaseViewHolder2<>(R.id.member_rank_diamond_member_tv);
    public BaseViewHolder2<ImageView> diamondIcon = new BaseViewHolder2<>(R.id.member_rank_diamond_iv);
    public BaseViewHolder2<TextView> diamondDiscountText = new BaseViewHolder2<>(R.id.member_rank_diamond_discount_tv);
    public BaseViewHolder2<LinearLayout> silverLayout = new BaseViewHolder2<>(R.id.member_rank_silver_ll);
    public BaseViewHolder2<LinearLayout> goldLayout = new BaseViewHolder2<>(R.id.member_rank_gold_ll);
    public BaseViewHolder2<LinearLayout> diamondLayout = new BaseViewHolder2<>(R.id.member_rank_diamond_ll);

    public MemberRankItem(int id) {
        super(id);
    }

}
