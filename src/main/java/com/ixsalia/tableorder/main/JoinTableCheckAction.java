/*
 * Kotlin no-argument callback. It hides the activity's table-number layout when there is no table
 * or the table has fewer than two numbers; otherwise it runs the activity's join-table step for
 * the current table.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

import com.ixsalia.opentable.common.entity.TableEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

class JoinTableCheckAction implements Function0<Unit> {
    final TableOrderActivity tableOrderActivity;

    JoinTableCheckAction(TableOrderActivity tableOrderActivity) {
        this.tableOrderActivity = tableOrderActivity;
    }

    @Override
    public Unit invoke() {
        TableEntity posTableEntity = tableOrderActivity.posTableEntity;
        if (posTableEntity == null || posTableEntity.getNumberEntities().size() < 2) {
            tableOrderActivity.layoutTableNumbersL.setVisibility(View.GONE);
        } else {
            tableOrderActivity.performJoinTable(tableOrderActivity.posTableEntity);
        }
        return null;
    }
}
