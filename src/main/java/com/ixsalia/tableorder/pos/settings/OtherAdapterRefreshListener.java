/*
 * Reloads the activity's otherAdapter after the pay type dialog reports a successful create,
 * update or delete. When ok is false the list is left as it is, and the id and name are not used.
 */
package com.ixsalia.tableorder.pos.settings;

class OtherAdapterRefreshListener implements PayTypeDialog.Callback {
    final OrderTypeSettingActivity activity;

    OtherAdapterRefreshListener(OrderTypeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreated(boolean ok, long id, String name) {
        if (ok) {
            activity.otherAdapter.reload();
        }
    }

    @Override
    public void onUpdated(boolean ok, long id, String name) {
        if (ok) {
            activity.otherAdapter.reload();
        }
    }

    @Override
    public void onDeleted(boolean ok, long id, String name) {
        if (ok) {
            activity.otherAdapter.reload();
        }
    }
}
