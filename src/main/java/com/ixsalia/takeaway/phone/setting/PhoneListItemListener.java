/*
 * Keeps a reference to the list screen and overrides no ItemListener methods.
 */
package com.ixsalia.takeaway.phone.setting;

import com.ixsalia.ui.listview.FormListView;

class PhoneListItemListener implements FormListView.ItemListener {
    final PhoneListActivity activity;

    PhoneListItemListener(PhoneListActivity activity) {
        this.activity = activity;
    }
}
