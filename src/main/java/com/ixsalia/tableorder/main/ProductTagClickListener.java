/*
 * Handles clicks on NumberKeypad tag views: the clicked view's TagItem text is shown in the
 * keypad's tag panel, and the item is stored as the selected tag.
 */
package com.ixsalia.tableorder.main;

class ProductTagClickListener implements android.view.View.OnClickListener {

    private final NumberKeypad.TagHolder holder;

    ProductTagClickListener(NumberKeypad.TagHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(android.view.View view) {
        // Each view this listener is attached to must carry a NumberKeypad.TagItem as its tag, or
        // this cast throws.
        final NumberKeypad.TagItem tagItem = (NumberKeypad.TagItem) view.getTag();

        holder.keypad.tagPanel.setVisibility(android.view.View.VISIBLE);
        holder.keypad.tagTextView.setText(tagItem.text);
        holder.keypad.selectedTagView.setTag(tagItem);
    }

}
