package app.download;

public interface Downloader {
    /**
     * 监听器
     */
    public interface Listener {
        /**
         * 下载出错
         */
        public void onError(int errorCode, String errorMsg);

        /**
         * 下载中
         * 
         * @param percent == 下载数量/总数量的百分比
         */
        public void onProgress(int percent);

        /**
         * 下载成功
         * 
         * @param targetFilePath 下载成功的文件路径
         */
        public void onSuccess(String targetFilePath);
    }
}
