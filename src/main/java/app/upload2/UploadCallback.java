package app.upload2;

/**
 * 上传结果回调接口
 */

public interface UploadCallback {
    /**
     * 上传执行完毕回调
     */
    void onSuccess();
}
