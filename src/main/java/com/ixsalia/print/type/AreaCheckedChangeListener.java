package com.ixsalia.print.type;

import com.ixsalia.ui.ImageCheckBox;

/**
 * A row's switch: on means the kitchen printer prints the area's orders, so the area is left out
 * (checked) when it is switched off.
 */
class AreaCheckedChangeListener implements ImageCheckBox.OnCheckedChangeListener {
    final KitchenAreaIgnoreActivity.AreaAdapter adapter;
    final KitchenAreaIgnoreActivity.AreaAdapter.AreaItem item;

    AreaCheckedChangeListener(KitchenAreaIgnoreActivity.AreaAdapter adapter, KitchenAreaIgnoreActivity.AreaAdapter.AreaItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(ImageCheckBox buttonView, boolean isChecked) {
        item.checked = !isChecked;
    }
}
