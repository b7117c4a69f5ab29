/*
 * Lists table number entries one row per entry with no leading add row, showing the number, the
 * colored creation time and the real people count. It shares the row layout and time formatting
 * with the number rows of TableListAdapter but has no payment status or number name handling.
 */
package com.ixsalia.mealorder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsalia.opentable.R;
import com.ixsalia.opentable.common.entity.TableNumberEntity;

import java.util.List;

/**
 * 桌号列表适配器
 */
class TableNumberAdapter extends BaseAdapter {
    final MealOrderActivity activity;
    final List tableNumbers;
    final LayoutInflater inflater;

    TableNumberAdapter(MealOrderActivity activity, List tableNumbers, LayoutInflater inflater) {
        this.activity = activity;
        this.tableNumbers = tableNumbers;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return tableNumbers.size();
    }

    @Override
    public Object getItem(int position) {
        // Position maps straight to the list index with no offset.
        return tableNumbers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on each call; convertView is not reused.
        View view = inflater.inflate(R.layout.mobile_table_number_item, parent, false);
        TextView tvNumber = view.findViewById(com.ixsalia.tableorder.R.id.tvNumber);
        TextView tvTime = view.findViewById(com.ixsalia.tableorder.R.id.tvTime);
        TextView tvPersons = view.findViewById(com.ixsalia.tableorder.R.id.tvNumOfPeople);
        TableNumberEntity tableNumberEntity = (TableNumberEntity) tableNumbers.get(position);
        // A table number of 0 shows the none label; any other number follows the open table number
        // string, so 7 shows that string then 7.
        if (tableNumberEntity.getTableNumber() == 0) {
            tvNumber.setText(activity.getResources().getString(com.ixsalia.vip.R.string.open_table_number_none));
        } else {
            tvNumber.setText(activity.getResources().getString(com.ixsalia.tableorder.R.string.open_table_number) + tableNumberEntity.getTableNumber());
        }
        tvTime.setText(TableTimeFormatter.formatCreateTimeLabel(tableNumberEntity.getCreateTime(), com.ixsalia.vip.R.color.text_color_grey, com.ixsalia.eleme.R.color.red_color_10500));
        // The people text is the real people count followed by the people-in-meal string.
        tvPersons.setText(tableNumberEntity.getRealPeople() + activity.getResources().getString(R.string.people_in_meal));
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }
}
