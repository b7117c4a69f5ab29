/*
 * Contract for screens that save their edits and report unsaved changes.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import com.ixsalia.ui.container.UiTitleBar;

public interface Savable {
    void save(UiTitleBar titleBarTv2);

    void save();

    boolean isChanged();
}
