/*
 * Click handler that clears the reprint screen's search field by setting its text to an empty
 * string.
 */
package com.ixsalia.tableorder.pos;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final ReprintActivity reprintActivity;

    ClearSearchClickListener(ReprintActivity reprintActivity) {
        this.reprintActivity = reprintActivity;
    }

    @Override
    public void onClick(View v) {
        this.reprintActivity.content.etSearch.setText("");
    }
}
