package app.im.template;

import app.message.SendStatus;

/**
 * 可下载的消息内容
 *
 */
public interface Downloadable {
    /**
     * @return 下载状态
     */
    SendStatus getDownloadStatus();
}
