/*
 * Serializable record for one card entry, filled through setters and read back unchanged through
 * matching getters; setUrl2 and getUrl2 write and read the url field.
 */
package ui.card.model;

import java.io.Serializable;

public class CardItem implements Serializable {
    private int index;
    private String text;
    /**
     * Boxed, so it reads null until set, while index reads 0.
     */
    private Long timestamp;
    private String url;

    public void setIndex(int index) {
        this.index = index;
    }

    public void setUrl2(String url) {
        this.url = url;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getUrl2() {
        return url;
    }

    public int getIndex() {
        return index;
    }

    public String getText() {
        return text;
    }
}
