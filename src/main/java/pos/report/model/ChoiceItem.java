/*
 * Wraps an id, display text, a timestamp array and a label array as an entry for ItemSelectDialog.
 * The same text is shown in the dialog list and in the text view, and the arrays are returned as
 * the same references the constructor stored.
 */
package pos.report.model;

import com.ixsalia.ui.dialog.ItemSelectDialog;

public class ChoiceItem implements ItemSelectDialog.SelectableItem {
    long id;
    long[] datetime;
    String[] labels;
    String text;

    public ChoiceItem(long id, long[] datetime, String[] labels, String text) {
        this.id = id;
        this.datetime = datetime;
        this.labels = labels;
        this.text = text;
    }

    @Override
    public long getIdOfItem() {
        return id;
    }

    @Override
    public CharSequence getTextOfDialogItem() {
        return text;
    }

    @Override
    public CharSequence getTextOfTextView() {
        return text;
    }

    public long[] getDatetimes() {
        return datetime;
    }

    public String[] getLabels() {
        return labels;
    }
}
