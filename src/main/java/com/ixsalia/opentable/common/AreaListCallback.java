/*
 * Callback that receives a list of AreaEntity objects once they are loaded.
 */
package com.ixsalia.opentable.common;

import com.ixsalia.opentable.common.entity.AreaEntity;

import java.util.ArrayList;

public interface AreaListCallback {
    void onTablesLoaded(ArrayList<AreaEntity> areas);
}
