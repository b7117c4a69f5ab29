/*
 * Reprints the first order in the reprint list on click; on an empty list nothing happens, because
 * getItem(0) is reached only when the count is above zero.
 */
package com.ixsalia.tableorder.pos;

import android.view.View;

class ReprintFirstClickListener implements View.OnClickListener {
    final ReprintActivity reprintActivity;

    ReprintFirstClickListener(ReprintActivity reprintActivity) {
        this.reprintActivity = reprintActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.reprintActivity.adapter.getCount() > 0) {
            this.reprintActivity.reprint(this.reprintActivity.adapter.getItem(0));
        }
    }
}
