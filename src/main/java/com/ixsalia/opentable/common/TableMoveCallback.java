package com.ixsalia.opentable.common;

import com.ixsalia.opentable.common.entity.TableEntity;

/**
 * 换桌回调
 *
 */
public interface TableMoveCallback {

    /**
     * 换桌
     * @param theTable 原桌台
     * @param targetTable 新桌台
     */
    void onTableMoved(boolean isExchange, TableEntity theTable, TableEntity targetTable, long newPosNumber);

}
