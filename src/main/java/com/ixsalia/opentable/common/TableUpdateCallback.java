package com.ixsalia.opentable.common;

import com.ixsalia.opentable.common.entity.TableEntity;

/**
 * 桌台信息更新回调
 *
 */
public interface TableUpdateCallback {

    /**
     * 桌台更新
     * @param table
     */
    void onUpdate(TableEntity table) throws TableOperationException;
}
