/*
 * Opens TagPreviewActivity from the printer edit screen on click; nothing is passed in and no
 * result is requested.
 */
package com.ixsalia.print.type;

import android.content.Intent;
import android.view.View;

import com.ixsalia.print.usage.tag.TagPreviewActivity;

class TagPreviewClickListener implements View.OnClickListener {
    final PrinterEditActivity editActivity;

    TagPreviewClickListener(PrinterEditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onClick(View v) {
        editActivity.startActivity(new Intent(editActivity.getActivity(), TagPreviewActivity.class));
    }
}
