/*
 * Rich message describing an image by its URL, width and height.
 */
package app.message;

public abstract class ImageMessage extends RichMessage {

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * 图片的Url 地址,
     * @return
     */
    public abstract String getUrl();

}
