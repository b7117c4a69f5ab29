/*
 * Forwards each task update to the main thread through ThreadUtil, where UiUpdateRunnable passes
 * it on to this bridge's DiagnoseView.
 */
package com.ixsalia.print.diagnose;

import com.ixsalia.print.util.ThreadUtil;

/**
 * 将回调切换到UI线程处理
 */
class CallbackBridge implements DiagnoseTask.Callback {
    final DiagnoseView view;

    CallbackBridge(DiagnoseView view) {
        this.view = view;
    }

    @Override
    public void onUpdate(TaskInfo info) {
        UiUpdateRunnable runnable = new UiUpdateRunnable(this, info);
        ThreadUtil.runInMainThread(runnable);
    }
}
