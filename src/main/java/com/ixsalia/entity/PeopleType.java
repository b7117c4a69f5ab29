/*
 * People-type entry shown in an ItemSelectDialog and mapped by Moshi from the JSON keys
 * peopleTypeID and peopleTypeName. Identity rests on the ID alone.
 */
package com.ixsalia.entity;

import com.ixsalia.ui.dialog.ItemSelectDialog;
import com.squareup.moshi.Json;

public class PeopleType implements ItemSelectDialog.SelectableItem {
    @Json(name = "peopleTypeID")
    private long ID;
    @Json(name = "peopleTypeName")
    private String name;

    public PeopleType(long ID, String name) {
        this.ID = ID;
        this.name = name;
    }

    @Override
    public String toString() {
        return "PeopleTypeEntity{" + "ID=" + ID + ", " + "name='" + name + '\'' + '}';
    }

    @Override
    public long getIdOfItem() {
        return ID;
    }

    @Override
    public CharSequence getTextOfTextView() {
        // The same name is used for the text view and for the dialog list item.
        return name;
    }

    @Override
    public CharSequence getTextOfDialogItem() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PeopleType that = (PeopleType) o;

        // The name is ignored, so entries with the same ID but different names are equal, matching
        // hashCode.
        return ID == that.ID;

    }

    @Override
    public int hashCode() {
        // XORs the high and low 32 bits of the ID into an int, as Long.hashCode does; for example,
        // ID 1 gives 1.
        return (int) (ID ^ (ID >>> 32));
    }
}
