package com.ixsalia.opentable.action;

import android.content.Context;

import com.ixsalia.opentable.common.ConfirmHelper;
import com.ixsalia.opentable.common.entity.AreaEntity;

import java.util.ArrayList;

/**
 * The table areas of the open-table mode, as the table service last gave them to this POS
 * ({@link ConfirmHelper}).
 */
public class AreaAction {

    public AreaAction(Context context) {
    }

    public ArrayList<AreaEntity> getAreaList() {
        return ConfirmHelper.getAreas();
    }

    public void close() {
    }
}
