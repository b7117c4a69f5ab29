/*
 * Pairs one CardHeader with an array of InfoItem entries; both are stored by reference and
 * returned as given.
 */
package ui.card.widget;

public class InfoBlock extends TemplateContent {

    private CardHeader header;

    private InfoItem[] info;

    public void setHeader(CardHeader header) {
        this.header = header;
    }

    public CardHeader getHeader() {
        return header;
    }

    public InfoItem[] getInfo() {
        return info;
    }

    public void setInfo(InfoItem[] info) {
        this.info = info;
    }
}
