/*
 * Concrete TableList that reports its own class and supplies a new OrderToolRouter, built for the
 * current order type from OpenTableUtils, as its order data source.
 */
package com.ixsalia.opentable;

import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.opentable.tablelist.TableList;
import com.ixsalia.ordertool.printer.ReceiptPrinter;
import com.ixsalia.tableorder.ordertool.dispatch.OrderToolRouter;

public class ConcreteTableList extends TableList {

    @Override
    protected Class<? extends TableList> getConcreteTableListClass() {
        return ConcreteTableList.class;
    }

    @Override
    protected ReceiptPrinter getOrderLANDataSource() {
        return new OrderToolRouter(OpenTableUtils.getOrderType());
    }

}
