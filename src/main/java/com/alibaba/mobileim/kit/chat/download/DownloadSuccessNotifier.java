/*
 * Runnable posted from the listener's success callback to refresh the task's adapter on the main
 * thread.
 */
package com.alibaba.mobileim.kit.chat.download;

class DownloadSuccessNotifier implements Runnable {

    final ImageDownloadTask task;

    DownloadSuccessNotifier(ImageDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.mAdapter.notifyDataSetChanged();
    }
}
