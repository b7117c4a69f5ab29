package com.ixsalia.member.setting.discount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.pay.settings.PosSettings;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.ProductItem;
import com.ixsalia.member.setting.MemberSettingHelper;
import com.ixsalia.member.setting.rank.MemberRankDetailActivity;
import com.ixsalia.ui.container.IdViewHolder;
import com.ixsalia.ui.container.MemberRankItem;
import com.ixsalia.ui.dialog.ChoiceDialog;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

import java.util.ArrayList;

/**
 * Member discounts: the discount mode (the rank's discount rate, or the products' member prices),
 * the first three ranks with their discounts and upgrade amounts (a rank opens
 * MemberRankDetailActivity), upgrading members by amount spent, and the recharge bonus rules
 * (RechargePrivilegeActivity). While the head office manages the member settings
 * (getVipSettingMode 1) nothing here may be changed.
 */
public class VipDiscountFragment extends Fragment {
    Context context;
    DiscountLayout content;
    VipSettingPresenter presenter;
    ChoiceDialog discountTypeDialog;
    /** The shop's ranks, lowest first, as shown. */
    ArrayList<ProductItem> mMemberRankDiscounts = new ArrayList<>();
    private boolean isDiscountConvertion;

    /** A settings row with the value on its right. */
    public static class TextRow extends IdViewHolder<View> {
        public final IdViewHolder<TextView> tvRight;

        TextRow(int rowId, int textId) {
            super(rowId);
            tvRight = new IdViewHolder<>(textId);
        }
    }

    /** A settings row with its switch. */
    public static class SwitchRow extends IdViewHolder<View> {
        public final IdViewHolder<CompoundButton> switchButton;

        SwitchRow(int rowId, int switchId) {
            super(rowId);
            switchButton = new IdViewHolder<>(switchId);
        }
    }

    public static class DiscountLayout extends IdViewHolder<View> {
        public TextRow layoutDiscountType = new TextRow(R.id.vip_discount_type_row, R.id.vip_discount_type);
        public MemberRankItem layoutMemberRank = new MemberRankItem(R.id.vip_member_rank);
        public SwitchRow layoutAutoUpdate = new SwitchRow(R.id.vip_auto_update_row, R.id.vip_auto_update_switch);
        public IdViewHolder<View> layoutRecharge = new IdViewHolder<>(R.id.vip_recharge_privilege_row);

        DiscountLayout() {
            super(0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip_discount_setting, container, false);
        context = getActivity();
        isDiscountConvertion = getResources().getBoolean(R.bool.is_DiscountConvertion);
        content = new DiscountLayout();
        content.init(view);
        presenter = new VipSettingPresenter(context);

        boolean rateMode = PosSettings.getInstance().isDiscountRateMode();
        content.layoutDiscountType.tvRight.getView().setText(rateMode ? R.string.pos_vip_dicount_title : R.string.pos_vip_price);
        showDiscountRateLayout(rateMode);
        content.layoutAutoUpdate.switchButton.getView().setChecked(PosSettings.getInstance().isAutoUpdate());
        onAutoUpdateChanged(PosSettings.getInstance().isAutoUpdate());

        MemberRankItem ranks = content.layoutMemberRank;
        if (RootApplication.getIxsaliaPreferenceManager().getVipSettingMode() == 1) {
            View.OnClickListener disabled = new DisabledEditClickListener(this);
            content.layoutDiscountType.getView().setOnClickListener(disabled);
            ranks.silverLayout.getView().setOnClickListener(disabled);
            ranks.goldLayout.getView().setOnClickListener(disabled);
            ranks.diamondLayout.getView().setOnClickListener(disabled);
        } else {
            content.layoutDiscountType.getView().setOnClickListener(new DiscountTypeClickListener(this));
            ranks.silverLayout.getView().setOnClickListener(new RankZeroClickListener(this));
            ranks.goldLayout.getView().setOnClickListener(new RankOneClickListener(this));
            ranks.diamondLayout.getView().setOnClickListener(new RankTwoClickListener(this));
        }
        content.layoutAutoUpdate.switchButton.getView().setOnCheckedChangeListener(new AutoUpdateCheckedListener(this));
        content.layoutRecharge.getView().setOnClickListener(new RechargePrivilegeClickListener(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showRanks();
    }

    /** Shows the shop's first three ranks: name, discount and the amounts that reach the next two. */
    void showRanks() {
        mMemberRankDiscounts = MemberSettingHelper.getInstance().getMemberRankList();
        MemberRankItem item = content.layoutMemberRank;
        showRank(0, item.silverLayout, item.silverMemberText, item.silverDiscountText);
        showRank(1, item.goldLayout, item.goldMemberText, item.goldDiscountText);
        showRank(2, item.diamondLayout, item.diamondMemberText, item.diamondDiscountText);
        item.firstUpgradeAmount.getView().setText(mMemberRankDiscounts.size() > 1
                ? ToastUtil.formatDouble(mMemberRankDiscounts.get(1).getPrice()) : "");
        item.secondUpgradeAmount.getView().setText(mMemberRankDiscounts.size() > 2
                ? ToastUtil.formatDouble(mMemberRankDiscounts.get(2).getPrice()) : "");
    }

    private void showRank(int index, IdViewHolder<? extends View> layout, IdViewHolder<TextView> name, IdViewHolder<TextView> discount) {
        if (index >= mMemberRankDiscounts.size()) {
            layout.getView().setVisibility(View.INVISIBLE);
            return;
        }
        ProductItem rank = mMemberRankDiscounts.get(index);
        layout.getView().setVisibility(View.VISIBLE);
        name.getView().setText(rank.getCode());
        double cost = isDiscountConvertion ? 100 - rank.getCost() : rank.getCost();
        discount.getView().setText(ToastUtil.formatDouble(cost) + "%");
    }

    /** The ranks' discount rates apply in discount rate mode only. */
    void showDiscountRateLayout(boolean rateMode) {
        content.layoutMemberRank.getView().setVisibility(rateMode ? View.VISIBLE : View.GONE);
    }

    /** The upgrade amounts between the ranks count only while members are upgraded by amount spent. */
    void onAutoUpdateChanged(boolean autoUpdate) {
        int visibility = autoUpdate ? View.VISIBLE : View.INVISIBLE;
        content.layoutMemberRank.firstUpgradeAmount.getView().setVisibility(visibility);
        content.layoutMemberRank.secondUpgradeAmount.getView().setVisibility(visibility);
    }

    /** Opens the rank at index of ranks for editing. */
    void editRankDiscount(int index, ArrayList<ProductItem> ranks) {
        if (index >= ranks.size()) {
            return;
        }
        startActivity(new Intent(context, MemberRankDetailActivity.class)
                .putExtra(MemberRankDetailActivity.EXTRA_INDEX, index)
                .putExtra(MemberRankDetailActivity.EXTRA_RANKS, ranks));
    }
}
