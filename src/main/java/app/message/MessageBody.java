/*
 * Serializable message body holding a summary and content. Both start as empty strings, so a fresh
 * body returns empty strings rather than null until a setter is given null.
 */
package app.message;

import java.io.Serializable;

/**
 * 消息体
 */
public class MessageBody implements Serializable {

    /**
     * 消息的摘要
     */
    private String summary = "";
    /**
     * 消息的实际内容
     */
    private String mContent="";

    /**
     * 获取消息体内容
     */
    public String getContent() {
        return mContent;
    }

    public String getSummary(){
        return summary;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

}
