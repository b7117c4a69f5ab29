package com.ixsalia.mobileopentable.dialog;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Lets the user pick one of a table's numbers (orders) from a list; the item click listener
 * decides what happens with the pick and closes the dialog.
 */
public class NumberSelectDialog extends ConfirmDialog {

    private final ListView listView;

    public NumberSelectDialog(Context context) {
        super(context);
        listView = new ListView(context);
        setContent(listView);
    }

    public void setListAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }
}
