/*
 * Data holder for one info row: an image TextLink, a subtitle string and a TitleDescription
 * detail.
 */
package ui.card.widget;

public class InfoItem extends TemplateContent {

    private TextLink image;

    private String subtitle;
    private TitleDescription detail;

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setDetail(TitleDescription detail) {
        this.detail = detail;
    }

    /**
     * Exposes the action array inherited from TemplateContent, which this class never sets itself.
     */
    public String[] getAction() {
        return action;
    }

    public TextLink getImage() {
        return image;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public TitleDescription getDetail() {
        return detail;
    }

    public void setImage(TextLink image) {
        this.image = image;
    }
}
