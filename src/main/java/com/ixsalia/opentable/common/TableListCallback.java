package com.ixsalia.opentable.common;

import com.ixsalia.opentable.common.entity.TableEntity;

import java.util.ArrayList;

/**
 * 桌台列表回调
 *
 */
public interface TableListCallback {

    /**
     * 桌台列表返回
     * @param tables
     */
    void onTableListLoaded(ArrayList<TableEntity> tables);
}
