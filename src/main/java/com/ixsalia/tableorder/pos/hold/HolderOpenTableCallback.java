/*
 * Completion callback that hides the open-table settings fragment's waiting dialog when an
 * operation finishes, whether or not it succeeded, since the flag is not checked.
 */
package com.ixsalia.tableorder.pos.hold;

import com.ixsalia.opentable.common.CompletionCallback;
import com.ixsalia.opentable.common.TableOperationException;

class HolderOpenTableCallback implements CompletionCallback{
    final HolderOpenTableSettingFragment fragment;
    HolderOpenTableCallback(HolderOpenTableSettingFragment fragment){
        this.fragment =fragment;
    }
    @Override
    public void onComplete(boolean success) throws TableOperationException {
        fragment.hideWaitingDialog();
    }
};
