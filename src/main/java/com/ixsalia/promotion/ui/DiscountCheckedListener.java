/*
 * Turns the two radios of a horizontal radio item into one boolean on the create activity, passed
 * to changeDiscountPriceChecked.
 */
package com.ixsalia.promotion.ui;

import android.widget.CompoundButton;

import com.ixsalia.promotion.R;
import com.ixsalia.ui.container.HorizontalRadioItem;

class DiscountCheckedListener implements HorizontalRadioItem.RadioCheckedListener {
    final PromotionCreateActivity activity;

    DiscountCheckedListener(PromotionCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton source, boolean isChecked) {
        // The left radio reports the inverse, so checking left passes false and checking right
        // passes true; any other source id is ignored.
        if (source.getId() == R.id.apb_left_radio) {
            activity.changeDiscountPriceChecked(!isChecked);
        } else if (source.getId() == R.id.apb_right_radio) {
            activity.changeDiscountPriceChecked(isChecked);
        }
    }
}
