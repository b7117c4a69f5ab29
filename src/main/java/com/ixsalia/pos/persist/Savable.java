/*
 * Declares a change check and two save overloads, one of which takes a UiTitleBar; implementers
 * decide what saving does for each overload.
 */
package com.ixsalia.pos.persist;

import com.ixsalia.ui.container.UiTitleBar;

public interface Savable {
    boolean isChanged();

    void save();

    void save(UiTitleBar titleBar2);
}
