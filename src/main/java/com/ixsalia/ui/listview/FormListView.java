package com.ixsalia.ui.listview;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list of database rows: setData runs a query on the app's database and shows one row per
 * result, each a map of column name to text; the listener set by setOnAfterLoadListener then gets
 * the number of rows.
 */
public class FormListView extends ListView {

    /** After a load: position is the number of rows, select 0. */
    public interface OnSelectListener {
        void onSelect(int position, int select);
    }

    /** After a load: the number of rows; refreshType 0 for a load from the first row. */
    public interface OnLoadListener {
        void onLoaded(int totalNum, int refreshType);
    }

    private final List<Map<String, String>> list = new ArrayList<>();
    private OnSelectListener afterLoadListener;
    private OnLoadListener loadListener;
    private View footerView;

    public FormListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Empties the rows before a new query. */
    public void initData() {
        list.clear();
    }

    public List<Map<String, String>> getList() {
        return list;
    }

    public void setOnAfterLoadListener(OnSelectListener listener) {
        afterLoadListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        loadListener = listener;
    }

    @Override
    public void addFooterView(View footer) {
        super.addFooterView(footer);
        footerView = footer;
    }

    /** Shows or hides the footer added last, if any. */
    public void showFooterView() {
        if (footerView != null) {
            footerView.setVisibility(VISIBLE);
        }
    }

    public void hideFooterView() {
        if (footerView != null) {
            footerView.setVisibility(GONE);
        }
    }

    /** Loads the rows of sql (with args) into the list; columns name what the rows show. */
    public void setData(Context context, String sql, String[] args, String[] columns) {
        list.clear();
        try (Cursor cursor = DatabaseHelper.getInstance(context).getWritableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                Map<String, String> row = new HashMap<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.put(cursor.getColumnName(i), cursor.getString(i));
                }
                list.add(row);
            }
        }
        ListAdapter adapter = getAdapter();
        if (adapter instanceof FormDataAdapter) {
            ((FormDataAdapter) adapter).notifyDataSetChanged();
        }
        if (afterLoadListener != null) {
            afterLoadListener.onSelect(list.size(), 0);
        }
        if (loadListener != null) {
            loadListener.onLoaded(list.size(), 0);
        }
    }
}
