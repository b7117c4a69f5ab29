/*
 * Groups the views of one selectable tile in a payment-setting layout: the tile root plus holders
 * for its top image, bottom caption and selection marker, with LAYOUT naming the item layout
 * resource.
 */
package com.ixsalia.alipay.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsalia.payment.R;
import com.ixsalia.ui.container.IdViewHolder;

public class AlipayCheckboxItemContainer
  extends IdViewHolder<RelativeLayout>
{
  public static final int LAYOUT = R.layout.item_alipay_setting_checkbox;
  public IdViewHolder<TextView> bottomText;
  public IdViewHolder<View> selectedView;
  public IdViewHolder<ImageView> topImage;
  
  public AlipayCheckboxItemContainer(int id)
  {
    super(id);
    bottomText = new IdViewHolder<>(R.id.item_bottom_textview);
    topImage = new IdViewHolder<>(R.id.item_top_image);
    selectedView = new IdViewHolder<>(R.id.item_selected_view);
  }
}
