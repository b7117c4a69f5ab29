/*
 * Forwards the success flag of area initialisation to the main thread, where InitAreaRunnable
 * reports it and clears the waiting state.
 */
package com.ixsalia.opentable.pos;

import com.ixsalia.opentable.common.CompletionCallback;
import com.ixsalia.print.util.ThreadUtil;

/**
 * 初始化区域
 */
class InitAreaCallback implements CompletionCallback {
    final TableOrderPresenter presenter;

    InitAreaCallback(TableOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete(boolean success) {
        ThreadUtil.runInMainThread(new InitAreaRunnable(this, success));
    }
}
