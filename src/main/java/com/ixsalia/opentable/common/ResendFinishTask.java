/*
 * Delayed step run on the main looper after a resend result. It notifies the dialog's optional
 * result callback and logs any TableOperationException from it. Then it hides the progress and
 * closes the dialog only on success, leaving it open for another try.
 */
package com.ixsalia.opentable.common;

/*** 发送处理完成后执行的任务*/
class ResendFinishTask implements Runnable {
    final ResendDialog dialog;

    final boolean success;

    ResendFinishTask(ResendDialog dialog, boolean success) {
        this.dialog = dialog;
        this.success = success;
    }

    @Override
    public void run() {
        if (dialog.resultCallback != null) {
            try {
                dialog.resultCallback.onComplete(success);
            } catch (TableOperationException e) {
                e.printStackTrace();
            }
        }
        dialog.hideProgress();
        // 成功则关闭弹窗。
        if (success) {
            dialog.dismiss();
        }
    }
}
