package com.ixsalia.member.setting.rank;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.entity.ProductItem;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

import java.util.ArrayList;

/**
 * One member rank edited (extras EXTRA_INDEX, and EXTRA_RANKS the shop's ranks, lowest first): its
 * name, discount and the amount spent that upgrades a member to it. RankPresenterImpl checks the
 * order of the whole list and saves; back with unsaved edits asks first.
 */
public class MemberRankDetailActivity extends ActivityRoot implements MemberRankView {
    public static final String EXTRA_INDEX = "index";
    public static final String EXTRA_RANKS = "ranks";

    MemberRankPresenter mPresenter;
    private TextView title;
    private EditText name, discount, amount;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_rank_detail);
        title = findViewById(R.id.rank_title);
        name = findViewById(R.id.rank_name);
        discount = findViewById(R.id.rank_discount);
        amount = findViewById(R.id.rank_amount);
        mPresenter = new RankPresenterImpl(this, this);
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        ArrayList<ProductItem> ranks = (ArrayList<ProductItem>) getIntent().getSerializableExtra(EXTRA_RANKS);
        mPresenter.onRankListLoaded(index, ranks);

        ProductItem rank = ranks.get(index);
        title.setText(rank.getCode());
        name.setText(rank.getCode());
        boolean convert = getResources().getBoolean(R.bool.is_DiscountConvertion);
        discount.setText(ToastUtil.formatDouble(convert ? 100 - rank.getCost() : rank.getCost()));
        amount.setText(ToastUtil.formatDouble(rank.getPrice()));
        name.addTextChangedListener(new RankNameWatcher(this));
        discount.addTextChangedListener(new RankDiscountWatcher(this));
        amount.addTextChangedListener(new RankAccountWatcher(this));
        findViewById(R.id.rank_save).setOnClickListener(new SaveClickListener(this));
        findViewById(R.id.rank_back).setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void onBackPressed() {
        mPresenter.back();
    }

    @Override
    public void showRankName(String rankName) {
        title.setText(rankName);
    }

    /** The field shows what was typed already. */
    @Override
    public void showAccount(double charge) {
    }

    /** The field shows what was typed already. */
    @Override
    public void showDiscount(double d) {
    }

    @Override
    public boolean checkValues() {
        EditText[] fields = {name, discount, amount};
        for (EditText field : fields) {
            if (TextUtils.isEmpty(field.getText().toString().trim())) {
                field.requestFocus();
                showMessage(getString(R.string.member_rank_fill_in));
                return false;
            }
        }
        return true;
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void saveBack(ArrayList<ProductItem> productItemArrayList) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void saveOrNot(ArrayList<ProductItem> productList) {
        ConfirmDialog dialog = new ConfirmDialog(this, new RankDialogListener(this));
        dialog.setMessage(getString(R.string.member_rank_save_change));
        dialog.show();
    }

    @Override
    public void back() {
        finish();
    }
}
