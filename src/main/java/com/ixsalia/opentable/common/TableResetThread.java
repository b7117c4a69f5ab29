/*
 * Background thread that sets every table returned for area "-1" to state 3 inside one database
 * transaction, then closes the database.
 */
package com.ixsalia.opentable.common;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.opentable.tableop.TableDatabase;

import java.util.ArrayList;

final class TableResetThread extends Thread {

    @Override
    public void run() {
        /**
         * 开启一个子线程，用来处理数据库操作
         */
        final TableDatabase tableDatabase = new TableDatabase(RootApplication.getApplication());
        tableDatabase.beginTransaction();

        final ArrayList<TableEntity> tableList = ConfirmHelper.getTablesByArea("-1");
        for (int i = 0; i < tableList.size(); i++) {
            tableDatabase.updateTableState(tableList.get(i), 3);
        }

        tableDatabase.setTransactionSuccessful();
        tableDatabase.endTransaction();
        tableDatabase.close();
    }
}
