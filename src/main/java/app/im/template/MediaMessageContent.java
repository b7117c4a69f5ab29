package app.im.template;

import com.alibaba.mobileim.channel.message.MediaContent;

/**
 * 富媒体消息的映像
 *
 */
public interface MediaMessageContent extends MediaContent, Downloadable {
}
