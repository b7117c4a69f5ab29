/*
 * Runnable posted to the main thread after a successful download, refreshing the task's adapter.
 */
package com.alibaba.mobileim.kit.chat.download;

class DownloadDoneNotifier implements Runnable {

    final ImageDownloadTask task;

    DownloadDoneNotifier(ImageDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.mAdapter.notifyDataSetChanged();
    }
}
