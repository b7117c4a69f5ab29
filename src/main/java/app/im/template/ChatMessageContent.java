package app.im.template;

import com.alibaba.mobileim.channel.message.ChatContent;

/*
* 两个接口的合并，用来定义聊天消息的交互接口
* */
public interface ChatMessageContent extends ChatContent, Downloadable {

}
