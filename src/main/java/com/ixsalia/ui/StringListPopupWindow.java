/*
 * Shows strings as simple text rows in a ListPopupWindow with the bg_more background. The array
 * constructor delegates to the collection constructor, which copies the items into a new ArrayList
 * for the adapter. show hides the vertical scroll bar once the list view exists.
 */
package com.ixsalia.ui;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import androidx.annotation.NonNull;

import com.ixsalia.infrastructure.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class StringListPopupWindow extends ListPopupWindow {
    private Context context;

    public StringListPopupWindow(Context context, @NonNull String[] items, int width,int height) {
        this(context, Arrays.asList(items),width,height);
    }

    @Override
    public void show() {
        super.show();
        // The list view exists only after super.show, so the scroll bar can only be turned off
        // here.
        if(getListView()!=null){
            getListView().setVerticalScrollBarEnabled(false);
        }
    }

    public StringListPopupWindow(Context context, @NonNull Collection<? extends CharSequence> items, int width,int height) {
        super(context);
        this.context = context;
        setWidth(width);
        setHeight(height);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_more));
        // Copying into an ArrayList gives the adapter a list that grows, unlike the fixed-size
        // Arrays.asList, and keeps it apart from the caller's collection.
        ArrayList<CharSequence> strings = new ArrayList<>();
        strings.addAll(items);
        setAdapter(new ArrayAdapter<>(context, R.layout.item_layout_simple_text, strings));
    }
}
