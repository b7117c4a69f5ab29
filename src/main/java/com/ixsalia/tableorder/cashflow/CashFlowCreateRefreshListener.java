/*
 * Callback for the create dialog that redraws the owning report's data after a successful create,
 * reaching the report through the listener that opened the dialog; failures are ignored.
 */
package com.ixsalia.tableorder.cashflow;

class CashFlowCreateRefreshListener implements CashFlowCreateDialog.CashFlowCreateCallback {
    final CashFlowCreateOpenListener createOpenListener;

    CashFlowCreateRefreshListener(CashFlowCreateOpenListener createOpenListener) {
        this.createOpenListener = createOpenListener;
    }

    @Override
    public void onCreateSuccess(long id, long typeID, long subTypeID, String message) {
        createOpenListener.report.showData();
    }

    @Override
    public void onCreateFailed(String message) {
    }
}
