/*
 * Passes results from the custom pay-type dialog back to the settings screen. A successful create,
 * delete or update refreshes the other-pay-type adapter, and a failed one changes nothing.
 */
package com.ixsalia.tableorder.pos;

class PayTypeCustomCallback implements PaytypeCustomDialog.PaytypeDialogCallback {
  PayTypeCustomCallback(final PayTypeSetting payTypeSetting) {
    outer = payTypeSetting;
  }

  final PayTypeSetting outer;

  @Override
  public void onCreated(boolean result, long id, String name) {
    if (result) {
      outer.otherAdapter.refresh();
    }
  }

  @Override
  public void onDeleted(boolean result, long id, String name) {
    if (result) {
      outer.otherAdapter.refresh();
    }
  }

  @Override
  public void onUpdated(boolean result, long id, String name) {
    if (result) {
      outer.otherAdapter.refresh();
    }
  }
}
