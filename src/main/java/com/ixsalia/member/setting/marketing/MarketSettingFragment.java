/*
 * Member-settings marketing page: the fragment inflates its layout through MarketSettingView,
 * wires the marketing button to OpenDiscountMarketListener and returns the root view. Its Savable
 * methods hold nothing to persist.
 */
package com.ixsalia.member.setting.marketing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixsalia.pos.persist.Savable;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.container.IdViewHolder;
import com.ixsalia.ui.container.UiTitleBar;
import com.ixsalia.vip.R;

/**
 * 会员设置-营销
 */
public class MarketSettingFragment extends Fragment implements Savable {

    MarketSettingView content;

    @Override
    public void save(UiTitleBar titleBar) {

    }

    @Override
    public void save() {
    }

    /**
     * Always false, so callers never see unsaved changes on this page.
     */
    @Override
    public boolean isChanged() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = MarketSettingView.inflate3(this);
        setListener();
        return content.getView();
    }

    private void setListener() {
        content.btnMarketing.setOnClickListener(new OpenDiscountMarketListener(this));

    }

    /**
     * Holds the page's views, and inflate3 is the way to create it.
     */
    public static class MarketSettingView extends IdViewHolder<ViewGroup> {

        public static final int LAYOUT_ID = R.layout.fragment_vip_market_setting;

        View btnMarketing;

        public MarketSettingView(int android_content, View view) {
            super(android_content);
            btnMarketing = ViewUtils.findChildView(view, R.id.btn_marketting);
        }

        public static MarketSettingView inflate3(Fragment fragment) {
            // Inflated without a parent; the view returned from onCreateView is attached by the
            // fragment framework.
            View view = LayoutInflater.from(fragment.getActivity()).inflate(LAYOUT_ID, null);
            MarketSettingView content = new MarketSettingView(android.R.id.content, view);
            // init runs after the constructor has already looked up btnMarketing in the same view.
            content.init(view);
            return content;
        }

    }

}
