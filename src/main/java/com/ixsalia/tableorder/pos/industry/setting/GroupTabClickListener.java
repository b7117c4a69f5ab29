/*
 * Switches the settings group when a group tab is tapped: it moves the selected state to the
 * tapped view, clears the right-hand scroll container and redraws it for the group stored in the
 * tab's tag.
 */
package com.ixsalia.tableorder.pos.industry.setting;

import android.view.View;

class GroupTabClickListener implements View.OnClickListener {
    final MainSetting mainSetting;

    GroupTabClickListener(MainSetting mainSetting) {
        this.mainSetting = mainSetting;
    }

    @Override
    public void onClick(View view) {
        // Tapping the tab that is already selected returns early, so the container is not cleared
        // and redrawn.
        if (view == mainSetting.selectedView) {
            return;
        }
        // Each tab's tag must hold an Integer group id; any other tag makes this cast throw.
        int group = (int) view.getTag();
        if (mainSetting.selectedView != null) {
            mainSetting.selectedView.setSelected(false);
        }
        mainSetting.selectedView = view;
        mainSetting.selectedView.setSelected(true);
        mainSetting.svMainSetting.removeAllViews();
        mainSetting.drawItemsByGroup(group);
    }
}
