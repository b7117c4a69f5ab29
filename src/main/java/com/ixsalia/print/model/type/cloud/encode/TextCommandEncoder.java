/*
 * Encodes a print content into the cloud printer's tagged text markup. encode walks the content's
 * items in order, asks encodeItem for each item's string and concatenates the results; EncodedItem
 * only carries that string between the two.
 */
package com.ixsalia.print.model.type.cloud.encode;

import android.text.Layout;

import com.ixsalia.print.model.PrintContent;

public class TextCommandEncoder {
    /**
     * A text item is opened with alignment, weight and size tags, then the string plus <BR>, then
     * the tags are closed in reverse order; e.g. a centered, double-width, non-bold "Hi" gives
     * <C><N><WB>Hi<BR></WB></N></C>. An alignment outside the three checked adds no tag, a
     * line-end item becomes <CUT>, and any other item yields an empty string.
     */
    private EncodedItem encodeItem(PrintContent.PrintItem item) {
        StringBuffer sb = new StringBuffer();
        EncodedItem encodedItem = new EncodedItem();
        if (item.isText()) {
            Layout.Alignment alignment = item.getAlignment();
            if (alignment == Layout.Alignment.ALIGN_NORMAL) {
                sb.append("<L>");
            } else if (alignment == Layout.Alignment.ALIGN_OPPOSITE) {
                sb.append("<R>");
            } else if (alignment == Layout.Alignment.ALIGN_CENTER) {
                sb.append("<C>");
            }

            if (item.isBold()) {
                sb.append("<BOLD>");
            } else {
                sb.append("<N>");
            }
            // Both flags together pick the combined tag, so this test must come before the
            // single-flag checks.
            if (item.isDoubleWidth() && item.isDoubleHeight()) {
                sb.append("<B>");
            } else if (item.isDoubleWidth()) {
                sb.append("<WB>");
            } else if (item.isDoubleHeight()) {
                sb.append("<HB>");
            }

            if (item.isBold()) {
                sb.append("<BOLD>");
            }
            sb.append(item.getString());
            sb.append("<BR>");
            if (item.isBold()) {
                sb.append("</BOLD>");
            }

            if (item.isDoubleWidth() && item.isDoubleHeight()) {
                sb.append("</B>");
            } else if (item.isDoubleWidth()) {
                sb.append("</WB>");
            } else if (item.isDoubleHeight()) {
                sb.append("</HB>");
            }

            if (item.isBold()) {
                sb.append("</BOLD>");
            } else {
                sb.append("</N>");
            }

            if (alignment == Layout.Alignment.ALIGN_NORMAL) {
                sb.append("</L>");
            } else if (alignment == Layout.Alignment.ALIGN_OPPOSITE) {
                sb.append("</R>");
            } else if (alignment == Layout.Alignment.ALIGN_CENTER) {
                sb.append("</C>");
            }
        } else if (item.isLineEnd()) {
            sb.append("<CUT>");
        }

        encodedItem.setContent(sb.toString());
        return encodedItem;
    }

    /**
     * An empty item list yields an empty string.
     */
    public String encode(PrintContent printContent) {
        StringBuffer sb = new StringBuffer();
        for (PrintContent.PrintItem item : printContent.getItems()) {
            EncodedItem encodedItem = encodeItem(item);
            sb.append(encodedItem.getItem());
        }
        return sb.toString();
    }

    /**
     * Inner holder for one item's encoded string; getItem returns what setContent stored.
     */
    private class EncodedItem {
        private String content;

        public void setContent(String content) {
            this.content = content;
        }

        public String getItem() {
            return this.content;
        }
    }
}
