package com.ixsalia.tableorder.pos.industry.weiorder;

import com.ixsalia.ui.container.TitleBar2;

public interface Savable {
    /**
     * Both overloads save. isChanged tells callers whether there are edits to save.
     */
    void save(TitleBar2 titleBarTv2);

    void save();

    boolean isChanged();
}
