package app.db.archive;

/**
 * 归档文件下载是否已结束（下载结束的监听器置位）
 */
final class DownloadState {
    static boolean finished;

    private DownloadState() {
    }
}
