package com.ixsalia.ui.listview;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.Map;

/** Adapter of a FormListView's rows (column name to text); subclasses make the row views. */
public abstract class FormDataAdapter extends BaseAdapter {
    protected final Context context;
    protected List<Map<String, String>> data;
    protected final FormListView listView;

    public FormDataAdapter(Context context, List<Map<String, String>> data, FormListView listView) {
        this.context = context;
        this.data = data;
        this.listView = listView;
    }

    public void replaceData(List<Map<String, String>> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
