/*
 * Shows settlement product types as rows with a name and a discount figure, and hides the figure
 * unless it is positive. setData replaces the whole list and redraws it.
 */
package com.ixsalia.mobileopentable.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.MainThread;

import com.ixsalia.mobileopentable.SettlementProductTypeEntity;
import com.ixsalia.opentable.R;

import java.util.ArrayList;
import java.util.List;

public class SettlementTypeAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount returns zero before setData is called.
     */
    List<SettlementProductTypeEntity> data = new ArrayList<>();

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public SettlementProductTypeEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TypeViewHolder holder;
        // New rows inflate the layout and keep their two text views in a TypeViewHolder set as the
        // tag; recycled rows take the holder back from that tag.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.order_type_item, null);
            TextView type_name = convertView.findViewById(R.id.type_name);
            TextView type_number = convertView.findViewById(R.id.type_number);

            holder = new TypeViewHolder();
            holder.type_name = type_name;
            holder.type_number = type_number;
            convertView.setTag(holder);
        } else {
            holder = (TypeViewHolder) convertView.getTag();
        }

        SettlementProductTypeEntity settlementProductTypeEntity = getItem(position);

        double discount =settlementProductTypeEntity.getDiscount();
        // The discount is written as plain double text, so 8 shows as "8.0". The text is set even
        // when the value is zero or negative, but the label is then hidden.
        holder.type_number.setText(discount +"");

        if(discount >0){
            holder.type_number.setVisibility(View.VISIBLE);
        }else{
            holder.type_number.setVisibility(View.GONE);
        }

        holder.type_name.setText(settlementProductTypeEntity.name);
        return convertView;
    }

    @MainThread
    public void setData(List<SettlementProductTypeEntity> data) {
        // Keeps the given list itself rather than a copy; an empty list shows no rows.
        this.data = data;
        notifyDataSetChanged();
    }


    public class TypeViewHolder {
        TextView type_name;
        TextView type_number;
    }
}
