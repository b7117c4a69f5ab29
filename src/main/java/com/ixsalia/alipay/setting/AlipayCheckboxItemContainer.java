package com.ixsalia.alipay.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsalia.payment.R;
import com.ixsalia.ui.container.BaseViewHolder2;

public class AlipayCheckboxItemContainer
  extends BaseViewHolder2<RelativeLayout>
{
  public static final int LAYOUT = R.layout.item_alipay_setting_checkbox;
  public BaseViewHolder2<TextView> bottomText;
  /**
   * The check mark, shown with VISIBLE and hidden with GONE by the activity.
   */
  public BaseViewHolder2<View> selectedView;
  public BaseViewHolder2<ImageView> topImage;
  
  public AlipayCheckboxItemContainer(int id)
  {
    super(id);
    // Every item uses the same child ids, so each holder must be resolved within its own item's
    // view.
    bottomText = new BaseViewHolder2<>(R.id.item_bottom_textview);
    topImage = new BaseViewHolder2<>(R.id.item_top_image);
    selectedView = new BaseViewHolder2<>(R.id.item_selected_view);
  }
}
