package app.im.template;

import com.alibaba.mobileim.channel.message.d_2;

/**
 * 富媒体消息的映像
 *
 */
public interface MediaMessageContent extends d_2, Downloadable {
}
