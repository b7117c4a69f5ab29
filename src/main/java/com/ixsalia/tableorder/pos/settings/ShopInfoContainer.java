/*
 * Binds the shop name edit row and the shop type and industry text rows by view id. On init, after
 * the base init, it gives them top, middle and bottom rounded backgrounds so they read as one
 * block, and sets each row's left label from a string resource.
 */
package com.ixsalia.tableorder.pos.settings;

import android.view.View;
import android.view.ViewGroup;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.container.IdViewHolder;
import com.ixsalia.ui.container.PrinterEditItem;
import com.ixsalia.ui.container.PrinterTextItem;

public class ShopInfoContainer extends IdViewHolder<ViewGroup> {
    public ShopInfoContainer(int layoutResId) {
        super(layoutResId);
    }

    public PrinterEditItem shopTitleLayout = new PrinterEditItem(R.id.layout_shop_title);
    public PrinterTextItem shopTypeLayout = new PrinterTextItem(R.id.layout_shop_type);
    public PrinterTextItem shopIndustryLayout = new PrinterTextItem(R.id.layout_shop_industry);

    /**
     * Title takes the top shape, type the middle and industry the bottom, matching the order of
     * the rows in the block.
     */
    private void initViewStyle() {
        shopTitleLayout.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_up);
        shopTypeLayout.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_unupdown_click);
        shopIndustryLayout.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_down_click);
    }

    private void initLabels() {
        shopTitleLayout.tvLeft.getView().setText(getContext().getString(R.string.shop_name_label));
        shopIndustryLayout.tvLeft.getView().setText(getContext().getString(R.string.industry_type_label));
        shopTypeLayout.tvLeft.getView().setText(getContext().getString(R.string.shop_type_label));
    }

    @Override
    public void init(View containerView) {
        // The base init binds the items first, so the styling and label steps that follow can
        // reach their views.
        super.init(containerView);

        initViewStyle();
        initLabels();
    }

    public interface Presenter {

    }

    private Presenter presenter = null;
}
