/*
 * Handles a choice in a select dialog whose attached object is the area it was opened for: item 0
 * puts that area's id and name into the page's area dialog, and any other item does nothing.
 */
package com.ixsalia.opentable.pos;

import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.ui.dialog.ArraySelectDialog;
import com.ixsalia.ui.dialog.SelectDialog;

class AreaSelectListener implements SelectDialog.OnSelectListener<CharSequence> {
    final AreaPageView outer;

    AreaSelectListener(AreaPageView outer) { this.outer = outer; }

    @Override
    public void onItemSelected(SelectDialog dialog, int which, CharSequence name) {
        // The dialog must be an ArraySelectDialog holding an AreaEntity, or the casts throw.
        AreaEntity currentAreaEntity = (AreaEntity)((ArraySelectDialog)dialog).getObject();
        switch (which) {
            case 0: {
                // The numeric id becomes a string by concatenation, so id 7 is passed as "7".
                outer.areaDialog.setSelectedArea(currentAreaEntity.getId() + "", currentAreaEntity.getAreaName());
            }
        }
    }
}
