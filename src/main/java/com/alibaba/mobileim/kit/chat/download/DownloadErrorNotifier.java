/*
 * Runnable posted from the error callback so the task's adapter redraws on the main thread.
 */
package com.alibaba.mobileim.kit.chat.download;

class DownloadErrorNotifier implements Runnable {

    final ImageDownloadTask task;

    DownloadErrorNotifier(ImageDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.mAdapter.notifyDataSetChanged();
    }
}
