/*
 * Shows the promotion home screen: a three-column grid of promotion types above a list of
 * promotions. onCreate inflates the layout through PromotionListLayout, styles both section
 * headers, then builds both adapters, the grid from parallel resource arrays. onResume creates a
 * PromotionListPresenter and loads promotions, and addDataAll swaps them into the list. Grid taps
 * go to PromotionTypeClickListener; list taps go to PromotionIngItemClickListener, which opens
 * PromotionCreateActivity for that promotion.
 */
package com.ixsalia.promotion.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.TypedEntity;
import com.ixsalia.entity.PromotionEntity;
import com.ixsalia.promotion.R;
import com.ixsalia.promotion.adapter.PromotionIngListAdapter;
import com.ixsalia.promotion.adapter.PromotionTypeListAdapter;
import com.ixsalia.promotion.presenter.PromotionListPresenter;
import com.ixsalia.promotion.view.PromotionListView;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.container.IdViewHolder;
import com.ixsalia.ui.container.IconTextItem;
import com.ixsalia.ui.container.UiTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 新促销活动界面
 */
public class PromotionListActivity extends ActivityRoot implements PromotionListView {
    PromotionListLayout content;
    UiTitleBar titleBar;

    private List<PromotionEntity> list = new ArrayList<>();
    PromotionIngListAdapter mPromotionIngListAdapter;
    private Context mContext;
    /**
     * Grid entries; with promotion style 1 one type is left out, so it may hold fewer items than
     * the resource arrays.
     */
    ArrayList<TypedEntity> data;
    PromotionTypeListAdapter mPromotionTypeListAdapter;
    private PromotionListPresenter mPromotionPresenter;

    private void initView() {
        titleBar.tvTitle.setText(getString(R.string.pos_title_promotion));
        titleBar.tvRight.setVisibility(View.GONE);

        content.promotionIngLayout.leftIcon.getView().setBackgroundColor(getResources().getColor(R.color.red_color_10500));
        content.promotionType.leftIcon.getView().setBackgroundColor(getResources().getColor(R.color.red_color_10500));

        content.promotionIngLayout.text.getView().setText(R.string.pos_promotion_ing);
        content.promotionType.text.getView().setText(R.string.pos_promotion_type);
    }

    private void initViewEvent() {
        mPromotionTypeListAdapter.setOnItemClickListener(new PromotionTypeClickListener(this));
    }

    private void initAdapter() {
        // 促销方式名称
        data = new ArrayList<>();
        // The arrays are read in parallel by index; typeName sets the loop length, so typeCreate
        // and typeID need at least as many entries or indexing them throws.
        String[] typeName = mContext.getResources().getStringArray(R.array.promotion_type_name);
        String[] typeCreate = mContext.getResources().getStringArray(R.array.promotion_type_create);
        int[] typeID = mContext.getResources().getIntArray(R.array.promotion_type_id);
        TypedArray typedArray = mContext.getResources().obtainTypedArray(R.array.promotion_type_list_item_left_icon);
        // 添加促销条目
        for (int i = 0; i < typeName.length; i++) {
            TypedEntity.Builder builder = new TypedEntity.Builder();
            builder.withName(typeName[i]);
            builder.withRemark(typeCreate[i]);
            builder.withLevel(typedArray.getResourceId(i, 0));
            builder.withTypeID(typeID[i]);
            TypedEntity build = builder.build();
            // The entity is built first and then dropped when the promotion style preference is 1
            // and the type name equals the pos_promotion_recharge_gift_some string; the match is
            // by display text, not by type ID.
            if ((RootApplication.getIxsaliaPreferenceManager().getPromotionStyle() == 1 &&
                    (typeName[i].equals(mContext.getString(R.string.pos_promotion_recharge_gift_some)))))
                continue;
            data.add(build);
        }
        // Recycled once all reads are done, as TypedArray requires; it must not be read after
        // this.
        typedArray.recycle();
        mPromotionTypeListAdapter = new PromotionTypeListAdapter(data);
        mPromotionTypeListAdapter.setAnimationEnable(false);

        // 进行中促销适配器
        mPromotionIngListAdapter = new PromotionIngListAdapter(list);
        mPromotionIngListAdapter.setAnimationEnable(false);
        // Both views take the list's parent only for layout params, with attachToRoot false, so
        // the adapter can add them itself.
        View header = getLayoutInflater().inflate(R.layout.pos_promotion_ing_list_title, (ViewGroup) content.listRecyclerView.getParent(), false);
        View rootView = getLayoutInflater().inflate(R.layout.pos_promotion_ing_list_blank, (ViewGroup) content.listRecyclerView.getParent(), false);

        mPromotionIngListAdapter.addHeaderView(header);
        mPromotionIngListAdapter.setEmptyView(rootView);
        // Keeps the header visible alongside the blank view when no promotions are loaded.
        mPromotionIngListAdapter.setHeaderAndEmpty(true);

        LinearLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        content.typeRecyclerView.setLayoutManager(mLayoutManager);
        content.typeRecyclerView.setAdapter(mPromotionTypeListAdapter);

        content.listRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        content.listRecyclerView.setAdapter(mPromotionIngListAdapter);
        mPromotionIngListAdapter.setOnItemClickListener(new PromotionIngItemClickListener(this));
    }

    /**
     * Builds a new presenter on every call, and onResume calls it, so each return to the screen
     * reloads promotions through a fresh presenter.
     */
    private void initData() {
        mPromotionPresenter = new PromotionListPresenter(this, this);
        mPromotionPresenter.loadPromotions();
    }


    @Override
    public void addDataAll(ArrayList<PromotionEntity> mList) {
        mPromotionIngListAdapter.setNewData(mList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before inflate4, which calls setContentView; content and
        // titleBar must exist before initView, and the type adapter must exist before
        // initViewEvent sets its listener.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        content = PromotionListLayout.inflate4(this);
        titleBar = UiTitleBar.create(this);

        mContext = this;

        initView();
        initAdapter();
        initViewEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void showHideNoData(boolean show) {

    }

    /**
     * Holds the screen's views: the two header items are IconTextItem fields given their view ids,
     * and the two RecyclerViews are found in the constructor from the inflated root.
     */
    public static class PromotionListLayout extends IdViewHolder<ViewGroup> {
        public static final int layoutId = R.layout.activity_promotion_list;

        RecyclerView typeRecyclerView;
        public IconTextItem promotionType = new IconTextItem(R.id.layout_promotion_type);
        public IconTextItem promotionIngLayout = new IconTextItem(R.id.layout_promotion_list);
        RecyclerView listRecyclerView;

        /**
         * Calls setContentView, so any window feature must be requested first; the holder id is
         * android.R.id.content, the activity's content frame.
         */
        public static PromotionListLayout inflate4(Activity activity) {
            View view = LayoutInflater.from(activity).inflate(layoutId, null);
            activity.setContentView(view);
            PromotionListLayout layout = new PromotionListLayout(android.R.id.content, view);
            layout.init(view);
            return layout;
        }

        public PromotionListLayout(int id, View view) {
            super(id);
            this.typeRecyclerView = (RecyclerView) ViewUtils.findChildView(view, R.id.rcv_promotion_type);
            this.listRecyclerView = (RecyclerView) ViewUtils.findChildView(view, R.id.rcv_promotion_list);
        }
    }
}
