/*
 * Outputs of TableOperator's flows: settle results, close progress visibility, delete results, and
 * error titles from handleError.
 */
package com.ixsalia.opentable.tableop;

import com.ixsalia.opentable.common.entity.TableEntity;

/**
 * TableOpView - 桌台操作视图接口<br/>
 */
public interface TableOpView {
    void onTableUpdated(boolean success, TableEntity table, boolean status);

    void setProgressVisible(boolean visible);

    void onLoaded(boolean loaded);

    void toastErrorMessage(String message);
}
