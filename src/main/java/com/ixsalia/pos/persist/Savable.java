package com.ixsalia.pos.persist;

import com.ixsalia.ui.container.TitleBar2;

public interface Savable {
    boolean isChanged();

    void save();

    void save(TitleBar2 titleBar2);
}
