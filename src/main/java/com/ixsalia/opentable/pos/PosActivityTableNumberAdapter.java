/*
 * Backs a RecyclerView of open table numbers held in a SortedList, with one extra trailing cell
 * for opening a new table. addTableNumber and replaceTableNumbers change the list and move the
 * single selectedPosition, which onBindViewHolder reads to highlight one row. The click listeners
 * attached during binding receive this adapter, so they reach the selection and the two Kotlin
 * function callbacks given to the constructor through it. Colors are resolved from application
 * resources once for each adapter instance.
 */
package com.ixsalia.opentable.pos;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.opentable.R;
import com.ixsalia.opentable.common.entity.TableNumberEntity;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class PosActivityTableNumberAdapter extends RecyclerView.Adapter {
    Function0<Unit> onNewTableClick;
    Function1<Integer, Unit> onTableSelected;

    public PosActivityTableNumberAdapter(
            @NonNull Function0<Unit> onNewTableClick,
            @NonNull Function1<Integer, Unit> onTableSelected) {
        this.onNewTableClick = onNewTableClick;
        this.onTableSelected = onTableSelected;
    }

    /**
     * 选中项
     */
    @SuppressWarnings("WeakerAccess")
    int selectedPosition = RecyclerView.NO_POSITION;

    /**
     * 当前列表时按照桌位号排序
     */
    @SuppressWarnings("WeakerAccess")
    SortedList<TableNumberEntity> tableNumberList = new SortedList<>(TableNumberEntity.class, new TableNumberSortedCallback(this));

    /**
     * 向列表中添加一个桌位号
     */
    @SuppressWarnings({"unused", "ResultOfMethodCallIgnored"})
    public void addTableNumber(TableNumberEntity tableNumber) {
        // Finds the index the new number will take so the selection can follow it. An empty list,
        // or a number below the first entry, keeps index 0.
        long value = tableNumber.getTableNumber();
        int indexOfInsert = 0;
        if (tableNumberList.size() > 0 && value >= tableNumberList.get(0).getTableNumber()) {
            long lastValue = tableNumberList.get(0).getTableNumber();
            // Scans adjacent pairs. For [3, 5, 8] and value 6, the pair (5, 8) brackets it at i =
            // 2, giving index 2. A matching number met during the scan throws
            // IllegalStateException before anything is added.
            for (int i = 1; i < tableNumberList.size(); i++) {
                long curValue = tableNumberList.get(i).getTableNumber();
                if (value == curValue) {
                    throw new IllegalStateException("Table Number 的重复: " + value);
                }
                if (lastValue < value && value < curValue) {
                    indexOfInsert = i;
                    break;
                } else {
                    lastValue = curValue;
                }
            }
            // With no bracketing pair, a value above the last entry goes at the end: value 10 in
            // [3, 5, 8] gives index 3.
            if (indexOfInsert == 0 && value > lastValue) {
                indexOfInsert = tableNumberList.size();
            }
        }
        int lastSelectedPosition = selectedPosition;
        // The selection is moved before the add, so the inserted row is already the selected one
        // when it is bound.
        selectedPosition = indexOfInsert;
        // Redraws the previously selected row so it loses its highlight. The insertion itself is
        // reported by the SortedList to TableNumberSortedCallback.
        notifyItemChanged(lastSelectedPosition);
        tableNumberList.add(tableNumber);
    }

    /**
     * 重置列表中的桌位号，并将已选中的项设为第0个或者未选中
     */
    @SuppressWarnings("unused")
    public void replaceTableNumbers(Collection<TableNumberEntity> newTableNumbers) {
        // Batching makes the SortedList hold its callback notifications until endBatchedUpdates,
        // so the clear and refill arrive as merged events instead of one per item.
        tableNumberList.beginBatchedUpdates();

        //删除原有的数据
        tableNumberList.clear();
        tableNumberList.addAll(newTableNumbers);

        //调整选中项
        if (tableNumberList.size() > 0) {
            this.selectedPosition = 0;
        } else {
            this.selectedPosition = RecyclerView.NO_POSITION;
        }

        tableNumberList.endBatchedUpdates();
    }

    /**
     * Each table row uses NORMAL, and the single trailing cell uses NEW.
     */
    final int VIEW_TYPE_NORMAL = 0;
    final int VIEW_TYPE_NEW = 1;

    final int textColorGrey;
    final int labelTextColor;
    final int backgroundColor;
    final int pressedColor;

    {
        // The colors come from the application's resources instead of a view context. The
        // background grey is fixed in code.
        Resources resources = RootApplication.getApplication().getResources();
        textColorGrey = resources.getColor(R.color.text_color_grey);
        labelTextColor = resources.getColor(R.color.label_text_color);
        backgroundColor = Color.parseColor("#F8F8F8");
        pressedColor = resources.getColor(R.color.viewgroup_pressed);
    }

    @Override
    public int getItemCount() {
        //新开一个桌位号的ViewHolder要作为一个独特的选项
        return tableNumberList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to size-1 are tables and position size is the new-table cell. For example, 3
        // tables give normal rows at positions 0 to 2 and the new cell at 3.
        if (position < tableNumberList.size()) {
            return VIEW_TYPE_NORMAL;
        } else {
            return VIEW_TYPE_NEW;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_NORMAL) {
            TableNumberEntity tableNumber = tableNumberList.get(position);
            TableNumberViewHolder tableNumberViewHolder = (TableNumberViewHolder) holder;

            // Only the row at selectedPosition gets the label color on the pressed background.
            // Every other row is reset explicitly, because recycled holders may still carry the
            // highlight.
            if (selectedPosition == position) {
                tableNumberViewHolder.tvTableNumber.setTextColor(labelTextColor);
                tableNumberViewHolder.tvTableNumber.setBackgroundColor(pressedColor);
            } else {
                tableNumberViewHolder.tvTableNumber.setTextColor(textColorGrey);
                tableNumberViewHolder.tvTableNumber.setBackgroundColor(backgroundColor);
            }
            Resources resources = RootApplication.getAppResources();
            // Table number 0 shows the no-number text instead of the prefixed number.
            String strTableNumber = tableNumber.getTableNumber() == 0 ?
                    resources.getString(R.string.open_table_number_none) :
                    (resources.getString(R.string.open_table_number) + tableNumber.getTableNumber());
            tableNumberViewHolder.tvTableNumber.setText(strTableNumber);
            // createTime is read as epoch milliseconds and shown as hour:minute in the device's
            // default time zone.
            tableNumberViewHolder.tvTime.setText(new SimpleDateFormat("HH:mm").format(new Date(tableNumber.getCreateTime())));
            tableNumberViewHolder.tvNumOfPeople.setText(tableNumber.getRealPeople() + resources.getString(R.string.person_unit));
            // A new listener is attached on every bind, and it receives the holder instead of the
            // bound position.
            tableNumberViewHolder.itemView.setOnClickListener(new TableNumberItemClickListener(this, tableNumberViewHolder));
        } else {
            // The new-table cell binds no data and only gets its click listener here.
            holder.itemView.setOnClickListener(new TableNumberActionClickListener(this));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_NORMAL) {
            View itemView = layoutInflater.inflate(R.layout.pos_activity_table_number_item_normal, parent, false);
            return new TableNumberViewHolder(itemView);
        } else if (viewType == VIEW_TYPE_NEW) {
            View itemView = layoutInflater.inflate(R.layout.pos_activity_table_number_item_new, parent, false);
            return new NewTableViewHolder(itemView);
        }
        // Not reached with this adapter's own types, since getItemViewType returns only NORMAL or
        // NEW.
        return null;
    }

    class TableNumberViewHolder extends RecyclerView.ViewHolder {
        TextView tvTableNumber;
        TextView tvTime;
        TextView tvNumOfPeople;

        {
            // Instance initializers run after super(itemView) returns, so itemView is already set
            // when the views are looked up.
            tvTableNumber = itemView.findViewById(R.id.tvTableNumber);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvNumOfPeople = itemView.findViewById(R.id.tvNumOfPeople);
        }

        public TableNumberViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class NewTableViewHolder extends RecyclerView.ViewHolder {
        public NewTableViewHolder(View itemView) {
            super(itemView);
        }
    }
}
