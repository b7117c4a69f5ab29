/*
 * Lets the user choose which product types a promotion covers and hands the choice back to the
 * caller. onCreate reads the caller's selection, builds the list with its decoration and
 * row-toggle listener, then has a ProductTypePresenter load the types. setUpView, the
 * ProductTypeView callback, replaces the adapter's data. The title bar save button and the close
 * dialog's confirm both end in save.
 */
package com.ixsalia.promotion.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.basic.LQKVersion;
import com.ixsalia.product.models.ProductTypeEntity;
import com.ixsalia.promotion.R;
import com.ixsalia.promotion.adapter.PromotionProductTypeAdapter;
import com.ixsalia.promotion.presenter.ProductTypePresenter;
import com.ixsalia.promotion.view.ProductTypeView;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.StartActivityListener;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品类别在 促销商品项 选择分类
 */
public class ProductTypePromotionActivity extends ActivityRoot implements ProductTypeView {

    private List<ProductTypeEntity> mData = new ArrayList<>();
    /**
     * Types the caller already chose; null when the extra is absent, and passed as is to both the
     * adapter and the presenter.
     */
    private List<ProductTypeEntity> selectData;
    private RecyclerView mRecyclerView;
    PromotionProductTypeAdapter mAdapter;
    private ProductTypePresenter mPresenter;

    private ConfirmDialog closeDialog;

    /**
     * Creates the presenter only on the first call and reuses it after, then asks it to load types
     * with the caller's selection.
     */
    private void getData() {

        if (mPresenter == null) {
            mPresenter = new ProductTypePresenter(this, this);
        }
        mPresenter.loadProductTypes(selectData);
    }

    private void initCloseDialog() {
        closeDialog = new ConfirmDialog(this, new CloseDialogListener(this));
        closeDialog.setTitle(getString(R.string.pos_quit_save_hint_dialog_title));
        closeDialog.setMessage(getString(R.string.pos_quit_save_hint_dialog_msg));
        closeDialog.setSureText(getString(R.string.pos_quit_save_hint_dialog_sure));
        closeDialog.setNegativeText(getString(R.string.pos_quit_save_hint_dialog_cancel));
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.body);
        // Tapping the empty view's nodata button starts the class that LQKVersion returns for
        // "productList".
        View view = getActivity().getLayoutInflater().inflate(R.layout.promotion_product_type_nodata, null, false);
        view.findViewById(R.id.nodata).setOnClickListener(new StartActivityListener(this, LQKVersion.getProjectClass("productList")));
        mAdapter = new PromotionProductTypeAdapter(mData);
        mAdapter.setAnimationEnable(false);
        mAdapter.setEmptyView(view);
        mAdapter.addSelectData(selectData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new ProductTypeItemDecoration(this));
        mRecyclerView.addOnItemTouchListener(new ProductTypeItemClickListener(this));
    }

    /**
     * Order matters: selectData is read before initView and getData use it, and mAdapter is built
     * before getData, so setUpView has an adapter to fill even if the presenter answers at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.activity_product_type_promotion);
        setTitleTextView(R.string.pos_promotion_type_setting);
        setTitleTextViewRight(R.string.save, new ProductTypeSaveListener(this));
        selectData = getIntent().getParcelableArrayListExtra("selectData");
        initView();
        initCloseDialog();
        getData();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void setUpView(List<ProductTypeEntity> data) {
        mAdapter.setNewData(data);
    }

    /**
     * An empty selection shows a toast and keeps the screen open; otherwise the selection goes
     * back as the activity result and the screen finishes.
     */
    final void save() {
        ArrayList<ProductTypeEntity> data = mAdapter.getSelectedData();
        int size = data.size();
        // With 5 rows and 5 selected, selectAll is true and the label is the not-limited text;
        // with 3 of 5, the n-types string is formatted with 3.
        boolean selectAll = size == mAdapter.getItemCount();

        if (size == 0) {
            ToastUtil.showToast(R.string.pos_must_select_one_product_type);
            return;
        }
        String text = selectAll
                ? getString(R.string.pos_people_type_not_limit)
                : String.format(getString(R.string.pos_promotion_selected_n_product_type), size);
        Intent intent = new Intent();
        intent.putExtra("typeName", text);
        intent.putExtra("selectAll", selectAll);
        intent.putParcelableArrayListExtra("selectData", data);
        setResult(RESULT_OK, intent);
        finish();
    }

}
