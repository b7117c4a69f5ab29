/*
 * Adjusts the customer list screen once a load finishes. From the reported item count it chooses
 * between an empty-state message and the list, and decides whether the list's footer is shown.
 * Only loads reported with refresh type 0 change anything.
 */
package com.ixsalia.takeaway.phone.setting;

import android.util.Log;
import android.view.Display;
import android.view.View;

import com.ixsalia.ui.listview.FormListView;

class CustomerListLoadListener implements FormListView.OnLoadListener {
    final PhoneListActivity activity;

    CustomerListLoadListener(PhoneListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(int totalNum, int refreshType) {
        if (refreshType == 0) {
            activity.ivProgress.setVisibility(View.GONE);
            /***************屏幕适配*************/
            Display display = activity.getWindowManager().getDefaultDisplay();
            int screenHeight = display.getHeight();
            int screenWidth = display.getWidth();
            int screenTemp = screenWidth / screenWidth;
            Log.e("screenHeight", "" + screenWidth);
            // The blank area is shown first and is hidden again only when the count is zero; a
            // negative count matches no branch below and leaves it visible.
            activity.ll_blank.setVisibility(View.VISIBLE);
            if (totalNum == 0) {//无数据
                activity.ll_blank.setVisibility(View.GONE);
                activity.lv_customer.setVisibility(View.GONE);
                activity.tvNoCustomerData.setVisibility(View.VISIBLE);
            } else if (totalNum > 0 && totalNum < 10) {
                // Fewer than ten items, e.g. 7, hide the footer; ten or more show it.
                activity.lv_customer.hideFooterView();
                activity.lv_customer.setVisibility(View.VISIBLE);
                activity.tvNoCustomerData.setVisibility(View.GONE);

            } else if (totalNum >= 10 && screenWidth <= 760) {//有数据
                activity.lv_customer.showFooterView();
                activity.lv_customer.setVisibility(View.VISIBLE);
                activity.tvNoCustomerData.setVisibility(View.GONE);

            } else if (totalNum >= 10 && screenWidth > 760) {//有数据
                activity.lv_customer.showFooterView();
                activity.lv_customer.setVisibility(View.VISIBLE);
                activity.tvNoCustomerData.setVisibility(View.GONE);

            }

        }
    }
}
