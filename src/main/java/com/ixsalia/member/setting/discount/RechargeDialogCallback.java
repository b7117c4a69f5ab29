package com.ixsalia.member.setting.discount;

/** Once a rule is created, changed or deleted, the grid shows the rules again from the first page. */
class RechargeDialogCallback implements RechargePrivilegeDialog.CompletionCallback {
    final RechargePrivilegeActivity.RechargePrivilegeAdapter adapter;
    final RechargePrivilegeActivity activity;

    RechargeDialogCallback(RechargePrivilegeActivity.RechargePrivilegeAdapter adapter, RechargePrivilegeActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.refreshData();
    }
}
