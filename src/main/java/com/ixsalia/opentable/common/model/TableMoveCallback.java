/*
 * Applies the server's reply to a table move described by a TableMoveTask. On success the
 * tableOrderManager is told first, using new TableEntity objects built from source and target. The
 * local tables then have their number entities moved, and both are saved through ConfirmHelper. A
 * numberEntityId of -1 moves every order, while any other value moves only the matching entity.
 * The task's callback is invoked on success or failure, with both tables and the id.
 */
package com.ixsalia.opentable.common.model;

import app.pay.settings.PosSettings;
import com.ixsalia.network.NetworkResponse;
import com.ixsalia.opentable.common.ConfirmHelper;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.opentable.common.ResponseHandler;
import com.ixsalia.opentable.common.TableOperationException;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.opentable.common.entity.TableNumberEntity;

import java.util.Collections;
import java.util.HashMap;

class TableMoveCallback implements ResponseHandler {
    final TableMoveTask tableMoveTask;
    final HashMap logTag;

    TableMoveCallback(TableMoveTask tableMoveTask, HashMap logTag) {
        this.tableMoveTask = tableMoveTask;
        this.logTag = logTag;
    }

    @Override
    public void handleResponse(NetworkResponse response) throws TableOperationException {
        OpenTableUtils.log(logTag.toString(), response.success ? "移桌成功" : "移桌失败");

        if (response.success) {
            TableEntity confirmedSourceTable = new TableEntity(tableMoveTask.sourceTable);
            TableEntity confirmedTargetTable = new TableEntity(tableMoveTask.targetTable);

            // The manager receives entities built before any local change, so it sees the tables
            // as they were before the move.
            tableMoveTask.orderTableController.tableOrderManager.moveTable(confirmedSourceTable, confirmedTargetTable, tableMoveTask.numberEntityId);

            // -1 moves every order of the source table
            if (tableMoveTask.numberEntityId == -1) {
                // The loop only reads the source list and appends each entity, re-pointed to the
                // target's ID, to the target's list.
                for (TableNumberEntity numberEntity : tableMoveTask.sourceTable.getNumberEntities()) {
                    numberEntity.setTableID(tableMoveTask.targetTable.getID());
                    tableMoveTask.targetTable.getNumberEntities().add(numberEntity);
                }

                // Sorting uses TableNumberEntity's natural order, and the first element becomes
                // the current entity. The size check covers both lists being empty.
                Collections.sort(tableMoveTask.targetTable.getNumberEntities());
                if (tableMoveTask.targetTable.getNumberEntities().size() > 0) {
                    tableMoveTask.targetTable.setNumberEntity(tableMoveTask.targetTable.getNumberEntities().get(0));
                }

                // The target inherits the source table's state and create time.
                tableMoveTask.targetTable.setState(tableMoveTask.sourceTable.getState());
                tableMoveTask.targetTable.setCreateTime(tableMoveTask.sourceTable.getCreateTime());
                // clear source table
                tableMoveTask.sourceTable.emptyOrderInfo();
            } else {
                // If no entity matches the id, nothing is moved, but the source cleanup below
                // still runs.
                TableNumberEntity sourceNumberEntity = OpenTableUtils.findNumberEntity(tableMoveTask.sourceTable.getNumberEntities(), tableMoveTask.numberEntityId);
                // remove from source table
                if (sourceNumberEntity != null) {
                    OpenTableUtils.removeNumberEntity(tableMoveTask.sourceTable.getNumberEntities(), tableMoveTask.numberEntityId);

                    // add to target table
                    sourceNumberEntity.setTableNumber(0L);
                    sourceNumberEntity.setTableID(tableMoveTask.targetTable.getID());
                    // The moved entity, with its table number reset to 0, becomes the target's
                    // current entity.
                    tableMoveTask.targetTable.setNumberEntity(sourceNumberEntity);
                    tableMoveTask.targetTable.getNumberEntities().add(sourceNumberEntity);
                    // The target keeps the moved entity's create time, while its state, and the
                    // entity's state, end up as 2.
                    tableMoveTask.targetTable.setState(sourceNumberEntity.getTableState());
                    tableMoveTask.targetTable.setCreateTime(sourceNumberEntity.getCreateTime());

                    tableMoveTask.targetTable.setState(2);
                    tableMoveTask.targetTable.getNumberEntity().setTableState(2);
                }

                // An empty source is reset. Otherwise the shop is marked changed with 1, and the
                // lowest entity after sorting becomes current; the list is non-empty here, so
                // get(0) has an element.
                if (tableMoveTask.sourceTable.getNumberEntities().size() == 0) {
                    // clear source table
                    tableMoveTask.sourceTable.emptyOrderInfo();
                } else {
                    OpenTableUtils.markChanged(PosSettings.getInstance().getShopId(), 1);
                    Collections.sort(tableMoveTask.sourceTable.getNumberEntities());
                    tableMoveTask.sourceTable.setNumberEntity(tableMoveTask.sourceTable.getNumberEntities().get(0));
                }
            }

            // Both tables are saved only after every change above is done.
            ConfirmHelper.save(tableMoveTask.sourceTable);
            ConfirmHelper.save(tableMoveTask.targetTable);
        }

        // On failure the tables are passed back unchanged.
        tableMoveTask.callback.onTableMoved(response.success, tableMoveTask.sourceTable, tableMoveTask.targetTable, tableMoveTask.numberEntityId);
    }
}
