/*
 * Holds a customer's id, name and phone and supplies the id and display texts that a selection
 * dialog reads through SelectableItem. Dialog rows lead with the phone, while the text view
 * prefers the name.
 */
package com.ixsalia.entity;

import com.ixsalia.ui.dialog.ItemSelectDialog.SelectableItem;

public class CustomerEntity implements SelectableItem{

    long ID;
    String name;
    String phone;

    public CustomerEntity(long id, String name, String phone) {
        this.ID = id;
        this.name = name;
        this.phone = phone;
    }

    public long getID() {
        return ID;
    }

    @Override
    public long getIdOfItem() {
        return ID;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public CharSequence getTextOfDialogItem() {
        // Gives the phone alone when the name is null, empty or equal to the phone; otherwise
        // gives the phone, two spaces, then the name, e.g. "123  Ann".
        if (name == null || name.length() == 0) {
            return phone;
        } else if (name.equals(phone)) {
            return phone;
        } else {
            return phone + "  " + name;
        }
    }

    @Override
    public CharSequence getTextOfTextView() {
        // Falls back to the phone only when the name is null or empty.
        if (name == null || name.length() == 0) {
            return phone;
        } else {
            return name;
        }
    }
}
